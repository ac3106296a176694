/*
 * Backs the file browser's list with the entries of the panel's current directory, split into
 * directories shown first and plain files after, both filtered through the panel's isShown. reload
 * starts a background load thread whose result is handed to the event thread as a SortedUpdate,
 * which sorts, filters and fires a contents-changed event; a generation counter bumped by reload
 * and filesChanged lets only the latest update apply. The files array, the two vectors and
 * totalSize are shared between these threads, the sort and search threads and the Swing readers of
 * the list. Other helpers run file operations, checksum creation and verification, and a
 * raw-listing callback on their own threads, with checksum creation reloading the view when done.
 */
package unnamed;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractListModel;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileSystemView;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FileListModel extends AbstractListModel
    implements PropertyChangeListener
{
    static Log log = LogFactory.getLog(FileListModel.class);

    /**
     * Supplies the current directory, the isShown filter and the cursor; set once by the
     * constructor.
     */
    FileBrowserPanel panel = null;

    /**
     * Full listing before filtering; it starts empty so getSize and filterFiles work before the
     * first load finishes, and SortedUpdate replaces it with a new array.
     */
    FileEntry[] files = new FileEntry[0];
    FileLoadThread loadThread = null;
    SortThread sortThread = null;
    SearchThread searchThread = null;
    Vector plainFiles = new Vector();
    Vector directories = new Vector();
    long totalSize = 0; // summed size of the shown plain files
    /**
     * Each update captures the value current when it was created and does nothing when it runs if
     * the value has moved on.
     */
    int loadGeneration = 0;
    int pendingCount = 0;
    int selectionCount = 0;
    public Comparator comparator;

    Vector pendingThreads = new Vector(10);

    public FileListModel(FileBrowserPanel fileBrowserPanel, Comparator comparator){
       panel = fileBrowserPanel;
       this.comparator = comparator;
       // The constructor starts a load at once; reload returns without loading while the panel has
       // no current directory.
       reload();
    }

    // reload when the directory, view, filter, hiding or selection changes
    public void propertyChange(PropertyChangeEvent propertychangeevent) {
        String s = propertychangeevent.getPropertyName();
        if(s == "directoryChanged"
            ||s == "fileViewChanged"
            ||s == "fileFilterChanged"
            ||s == "FileHidingChanged"
            ||s == "fileSelectionChanged"
        ) {
            reload();
        }
    }

    /**
     * Rebuilds the directory and plain-file vectors from files, keeping only names the panel
     * shows, and sums the sizes of the kept plain files. New vectors are assigned rather than
     * cleared, so a vector fetched earlier keeps its old contents. Both callers hold the files
     * lock and fire the change event themselves afterwards.
     */
    public final void filterFiles() {
        LongParser.startTimer();
        plainFiles = new Vector();
        directories = new Vector();
        totalSize = 0L;
        for(int i = 0; i < files.length; i++) {
            if(panel.isShown(files[i].getName())) {
               if(files[i].isDirectory()) {
                    directories.add(files[i]);
               } else {
                   totalSize += files[i].getSize();
                   plainFiles.add(files[i]);
               }
            }
        }

        log.debug("Search time: " + LongParser.elapsedTime());
    }

    /**
     * Interrupts the previous load thread and bumps the generation, so that thread's update is
     * discarded even if already queued, then drops the directory from the cache before starting
     * the new load.
     */
    public final void reload() {
        FileBrowserPanel fileBrowserPanel = panel;
        FileEntry fileentry = fileBrowserPanel.currentDir;
        if(fileentry == null) {
            return;
        }
        if(loadThread != null) {
            loadThread.interrupt();
        }
        loadGeneration++;
        CacheManager.getInstance().remove(fileentry);
        loadThread = new FileLoadThread(fileentry, loadGeneration);
        loadThread.start();
    }

    /**
     * Lists one directory in the background and queues the result to the event thread; the
     * generation captured at construction ties the result to one reload.
     */
    final class FileLoadThread extends Thread {
        private FileEntry file = null;
        private int generation;
        /**
         * Holds at most the one update this thread queues, so it can be cancelled if the thread is
         * interrupted after queuing.
         */
        private Vector pendingUpdates = new Vector(10);
        private FileListModel owner;

        public FileLoadThread(FileEntry fileentry, int currentGeneration) {
            super("Basic L&F File Loading Thread");
            owner = FileListModel.this;
            file = fileentry;
            generation = currentGeneration;
            // Runs one step below the creating thread's priority but never below 1; for example
            // priority 5 gives 4, and priority 1 stays 1.
            setPriority(getPriority() - 1 > 0? getPriority() - 1 : 1);
        }

        public final void run() {
            FileEntry result[] = null;
            FileBrowserPanel filechooserui = owner.panel;
            filechooserui.setCursor(AppContext.hourglassCursor);

            LongParser.startTimer();
            // Plain folders are listed through the platform FileSystemView, which leaves out
            // hidden files unless showHiddenFiles is on; archives, and any listing that throws,
            // use the entry's own listFiles instead.
            if(!file.isArchive()) {
                FileSystemView filesystemview =
                    AppContext.getInstance().getFileSystem().getFileSystemView();
                try {
                    File afile[] = filesystemview.getFiles(
                        file.getFile(), ! Preferences.getInstance().showHiddenFiles
                    );
                    // reload interrupts this thread when it starts a newer load, so the listing is
                    // discarded without touching the model.
                    if(isInterrupted()) {
                        return;
                    }
                    // wrap the files as entries
                    result = new FileEntry[afile.length];
                    for(int j = 0; j < afile.length; j++) {
                        result[j] = FileEntry.fromFile(afile[j]);
                    }

                } catch(Exception exception) {
                    result = file.listFiles();
                }
            } else {
                result = file.listFiles();
            }
            log.debug("File list and Filex creation time: " + LongParser.elapsedTime());
            if(isInterrupted()) {
                return;
            }

            // 根据原有的 file判断是否有变化
            if(result != null && !files.equals(result)) {
               // The current files are passed as the previous listing, with offsets of 0 and sort
               // set, so this update always sorts.
               SortedUpdate sortedupdate = owner.new SortedUpdate(result, 0, owner.files, 0, generation, true);
               pendingUpdates.addElement(sortedupdate);
               javax.swing.SwingUtilities.invokeLater(sortedupdate);
            } else {
                // A null result leaves the model unchanged and only restores the cursor.
                filechooserui.setCursor(AppContext.normalCursor);
            }
            // cancel the queued updates when interrupted
            if(isInterrupted()) {
               // Cancelling makes the queued update do nothing if it has not run yet.
               Vector updates = pendingUpdates;
               for(int j = 0; j < updates.size(); j++) {
                   SortedUpdate sortedupdate1 = (SortedUpdate)updates.elementAt(j);
                   sortedupdate1.cancel();
               }
            }
        }
    }

    // applies a loaded file list on the event thread
    final class SortedUpdate implements Runnable {
        private FileEntry results[];
        private FileEntry previous[];
        /**
         * Cleared by cancel; run checks it together with the generation under the same monitor.
         */
        private boolean valid;
        private int generation;
        private int spareIndex;
        private int spareCount;
        private boolean sort;
        private FileListModel owner;

        /**
         * valid starts true, so the update applies unless cancelled or outdated; flag decides
         * whether run sorts the new listing.
         */
        public SortedUpdate(FileEntry fileentrys[], int resultsOffset, FileEntry fileentrys1[], int previousOffset, int updateGeneration, boolean flag){
            owner = FileListModel.this;
            valid = true;
            spareIndex = 0;
            spareCount = 0;
            sort = true;
            results = fileentrys;
            spareIndex = 0;
            previous = fileentrys1;
            spareCount = 0;
            generation = updateGeneration;
            sort = flag;
        }

        /**
         * Synchronized with run, so a cancel lands either before run checks valid or after the
         * update has finished.
         */
        final synchronized void cancel() {
           valid = false;
        }

        public final synchronized void run() {
            // Example: reload has bumped loadGeneration to 4 while this update carries 3; the
            // check fails and the listing stays as it is.
            if(owner.loadGeneration == generation && valid) {
               synchronized(files){
                   files = results; // files are changing, lock

                   Comparator comparator = owner.comparator;
                   try {
                       FileBrowserPanel filebrowserpanel = owner.panel;

                       filebrowserpanel.setCursor(AppContext.hourglassCursor);
                       // A null listing skips sorting and filtering; getSize then reports 0.
                       if(files != null) {
                          if(sort) {
                             Arrays.sort(files, comparator);
                          }
                         filterFiles();
                       }
                   } finally {
                       // The cursor is restored even if sorting or filtering throws.
                       FileBrowserPanel filebrowserpanel1 = owner.panel;
                       filebrowserpanel1.setCursor(AppContext.normalCursor);
                   }
                   // 知会主线程更新list
                   owner.refreshContents();
               }// file lock
            }
        }
    }

    /**
     * Re-sorts the current listing in place and rebuilds the shown vectors; with a null comparator
     * the order is kept and the listing is only re-filtered.
     */
    final class SortThread extends Thread{
       private int generation;
       private Comparator comparator = null;
       private Vector pending = new Vector(10);
       private FileListModel owner;

       public SortThread(Comparator comparator1, int currentGeneration) {
          super("SortFilesThread");
          owner = FileListModel.this;
          generation = currentGeneration;
          comparator = comparator1;
          setPriority(getPriority() - 1 > 0? getPriority() - 1 : 1);
       }

       public final void run() {
            synchronized(files) {
               FileBrowserPanel filechooserui = owner.panel;

               filechooserui.setCursor(AppContext.hourglassCursor);
               if(files != null && comparator != null) {
                  Arrays.sort(files, comparator);
               }
               // An interrupt after sorting returns before filtering and before the change event,
               // leaving the vectors built from the earlier order.
               if(isInterrupted()) {
                  return;
               }

               filterFiles();
               filechooserui.setCursor(AppContext.normalCursor);
            } // files lock
            // The change event is fired after the lock is released.
            refreshContents();
        }
    }

    /**
     * Re-applies the panel's isShown filter to the current listing without sorting; unlike
     * filterFiles it leaves totalSize unchanged.
     */
    final class SearchThread extends Thread{
       private int generation = 0;
       private FileListModel owner;

       public SearchThread(int currentGeneration){
          super("GetSearchFilesThread");
          owner = FileListModel.this;
          generation = currentGeneration;
       }

       public final void run() {
            synchronized(files) {
               FileBrowserPanel filechooserui = owner.panel;

               filechooserui.setCursor(AppContext.hourglassCursor);
               plainFiles = new Vector();
               directories = new Vector();

               for(int i = 0; i < files.length; i++) {
                   if(panel.isShown(files[i].getName())) {
                      if(files[i].isDirectory()) {
                         directories.add(files[i]);
                      } else {
                        plainFiles.add(files[i]);
                      }
                   }
               }

               filechooserui.setCursor(AppContext.normalCursor);
            }
            refreshContents();
        }
    }

    /**
     * Renames under the lock of the current files array; on success the destination goes into the
     * panel's selection map as both key and value and a reload starts. Returns false when renameTo
     * fails or is cancelled.
     */
    public final boolean renameFile(FileEntry file, FileEntry file1) {
        FileEntry afilex[] = files;
        synchronized(afilex) {
           try {
              if(file.renameTo(file1, null)){
                 panel.getSelectionMap().put(file1, file1);
                 reload();
                 return true;
              }
              return false;
            }catch(CancelledException cancelled) {
              return false;
            }
        }
    }


    /**
     * Shows the given entries as the listing of dir (the search results fed to the pane), unless
     * the pane has moved on to another folder. A load still running is dropped.
     */
    public final void filesChanged(FileEntry entries[], FileEntry dir, int offset, int previousOffset, boolean sort) {
        if(dir == null || !dir.equals(panel.currentDir)) {
            return;
        }
        // The bump makes any update queued by a running load fail its generation check, while the
        // update built here carries the new value.
        loadGeneration++;
        SwingUtilities.invokeLater(new SortedUpdate(entries, offset, files, previousOffset, loadGeneration, sort));
    }

    public final void refreshContents() {
       // With no shown entries the range passed is 0 to -1.
       fireContentsChanged(this, 0, getSize() - 1);
    }

    /**
     * Hands one entry to a RawContentCallback on its own thread, so the raw listing is fetched off
     * the caller's thread.
     */
    final class CallbackThread extends Thread {
        private ResultCallback callback = null;
        private FileEntry file = null;
        private FileEntry otherFile = null;
        private FileListModel owner;

        public CallbackThread(RawContentCallback rawCallback, FileEntry file, FileEntry otherFile) {
            super();
            owner = FileListModel.this;
            callback = rawCallback;
            this.file = file;
            this.otherFile = null;
        }

        public final void run() {
            ResultCallback resultCallback = callback;
            FileEntry file = this.file;
            FileEntry other = otherFile;
            resultCallback.accept(file);
        }
    }

    /**
     * Applies the operation to each entry in list order, passing 0 and one shared ExecutionContext
     * built on the listener, then calls complete once. Failures in complete are logged, reported
     * to the context and rethrown as CancelledException; a cancellation from any step is logged,
     * shown in the log collector and rethrown. On any throwable the listener gets setBusy(false)
     * before it propagates; after success it gets setBusy(true).
     */
    public static void processFiles(
       List<FileEntry> files, FileOperation operation, TransferListener transferlistener
    ) throws CancelledException {
        try {

           ExecutionContext executioncontext = new ExecutionContext(transferlistener);

           try {
             for(int i = 0; i < files.size(); i++) {
                 FileEntry fileentry = files.get(i);
                 fileentry.apply(operation, 0, executioncontext);
             }
             try{
                operation.complete(executioncontext);
               } catch(ClientException clientexception) {
                  log.error(clientexception.getMessage(), clientexception);
                  executioncontext.notifyError(null, clientexception);
                  throw new CancelledException(clientexception.getMessage());
               } catch(IOException ioexception) {
                  log.error(ioexception.getMessage(), ioexception);
                  executioncontext.notifyError(null, ioexception);
                  throw new CancelledException(ioexception.getMessage());
               }
           } catch(CancelledException cancelledexception) {
              log.info(cancelledexception.getMessage(), cancelledexception);
              // 假如取消则显示消息, 不用update操作
              AppContext.getInstance().getLogCollector(null).message(cancelledexception.getMessage());
              throw cancelledexception;
           }
        }
        catch(Throwable throwable){
           transferlistener.setBusy(false);
           throw throwable;
        }
        transferlistener.setBusy(true);
    }

    /**
     * Runs processFiles on its own thread; a CancelledException is dropped here because
     * processFiles has already logged and shown it.
     */
    final class OperationThread extends Thread {
        private List<FileEntry> targets = null;
        private FileOperation operation = null;
        private TransferListener listener = null;
        private FileListModel owner;

        public OperationThread(
          List<FileEntry> targets, FileOperation operation, TransferListener listener
        ) {
            super();
            owner = FileListModel.this;
            this.targets = targets;
            this.operation = operation;
            this.listener = listener;
        }

        public final void run() {
            try {
                processFiles(targets, operation, listener);
            }
            catch(CancelledException cancelledexception) { }
        }
    }

    /**
     * CallbackThread calls accept once from its run with the entry it was given.
     */
    interface ResultCallback {
        void accept(FileEntry fileentry);
    }

    /**
     * Starts a new verification thread per call and returns at once; each element must be a
     * FileEntry naming a checksum listing.
     */
    public final void verifyChecksums(List list) {
        ChecksumVerifyThread checksumverifyhread = new ChecksumVerifyThread(list);
        checksumverifyhread.start();
    }

    /**
     * Checks each listing against the CRC of the files it names, resolved in the listing's own
     * folder, and reports per-file and summary status in one progress dialog shared by all
     * listings.
     */
    final class ChecksumVerifyThread extends Thread {
       private List targets = null;
       private FileListModel owner;

       public ChecksumVerifyThread(List list) {
           super();
           owner = FileListModel.this;
           targets = list;
       }

       public final void run() {
          ChecksumComputer computer = new CrcComputer();
          computer.setFormat("hexup");
          AppContext appcontext = AppContext.getInstance();
          ProgressDialog progressdialog = new ProgressDialog(
            appcontext.parentFrame, Messages.get("Verify CRC Checksums"),
            Messages.get("Verifying CRC for"));
          progressdialog.setExpanded(true, true);
          progressdialog.setVisible(true);
          computer.progress = progressdialog;
          for(int i = 0; i < targets.size(); i++) {
             LineNumberReader linereader = null;
             try {
                String checksumPath = null;
                String checksumSaved = null;
                FileEntry fileentry = null;

                FileEntry fileentry1 = (FileEntry)targets.get(i);
                FileEntry fileentry2 = fileentry1.getParent();
                // A listing without a parent has no folder to resolve names in, so it is reported
                // and skipped.
                if(fileentry2 == null) {
                  AppContext.getInstance().getLogCollector(null)
                     .error("Cannot find the parent dir for " + fileentry1.getPath());
                  continue;
                }
                try {
                    Preferences settings = Preferences.getInstance();
                    linereader = new LineNumberReader(
                      new InputStreamReader(fileentry1.openInputStream(), settings.encoding)
                    );
                } catch(FileNotFoundException filenotfoundexception) {
                    // A listing that cannot be opened is skipped without a message.
                    continue;
                }

                // okCount counts listed files that exist and were checked; fileOkCount counts
                // those whose checksum matched.
                int okCount = 0, fileOkCount = 0;
                int crcErrorCount = 0,ioErrorCount = 0, notExistErrorCount = 0;
                while((checksumPath = linereader.readLine()) != null) {
                    // Lines are trimmed first, so a comment marker after leading spaces is still
                    // recognised and trailing spaces do not split the line.
                    checksumPath = checksumPath.trim();
                    if(checksumPath.startsWith(";")) {
                        continue; // comments
                    }
                    try {
                        // The line is split at its last space: the text before it is the file
                        // name, so names may contain spaces, and the text after it is the expected
                        // checksum. Example: "my file.txt 1A2B3C4D" gives name "my file.txt" and
                        // checksum "1A2B3C4D"; a line with no space is skipped.
                        int separator = checksumPath.lastIndexOf(32);
                        if(separator <= 0) {
                            continue;
                        }
                        checksumSaved = checksumPath.substring(0, separator);
                        checksumPath = checksumPath.substring(separator + 1);
                        fileentry = FileEntry.child(fileentry2, checksumSaved);
                        // Names missing from the folder count as not-exist errors and are not
                        // checksummed.
                        if(fileentry == null || ! fileentry.exists()) {
                            notExistErrorCount++;
                            continue;
                        }
                        okCount++;
                        computer.compute(fileentry, true);
                        String s2 = computer.getChecksum();
                        // Compared without regard to case, so a listing written in either case
                        // matches.
                        if(s2.equalsIgnoreCase(checksumPath)) {
                            fileOkCount++;
                            progressdialog.setStatus(
                              Messages.get("ok") + " " + fileentry.getName()
                            );
                        } else {
                            crcErrorCount++;
                            progressdialog.setStatus(
                              Messages.get("Error") + " " + fileentry.getName()
                            );
                        }
                    } catch(CancelledException cancelled) {
                        AppContext.getInstance().getLogCollector(null)
                          .error(Messages.get("User canceled"));
                        // Cancelling stops only the current listing; the outer loop goes on with
                        // the next one.
                        break;
                    } catch(IOException ioexception1) {
                        // An IO error counts against this line and reading goes on with the next
                        // line.
                        ioErrorCount++;
                        if(fileentry != null) {
                            progressdialog.setStatus(
                              Messages.get("Error") + " " + fileentry.getName()
                            );
                        }
                    }
                }

                progressdialog.setStatus(" ");

                // Example: 4 found, 3 matching and 1 missing gives "ok 3/4, Error 2 (CRC Error 1,
                // IO Error 0, File Not Exist Error 1)".
                int errCount = ioErrorCount + notExistErrorCount + crcErrorCount;
                progressdialog.setStatus(Messages.get("ok") + " " + fileOkCount + "/" + okCount +
                        ", " + Messages.get("Error") + " " +  errCount + " (" +
                        Messages.get("CRC Error") + " " + crcErrorCount + ", " +
                        Messages.get("IO Error") + " " + ioErrorCount + ", " +
                        Messages.get("File Not Exist Error") + " " +notExistErrorCount + ")"
                );
               if(errCount > 0){
                  progressdialog.setBusy(false);
               } else{
                  progressdialog.setBusy(true);
               }
            } catch(IOException ioexception) {
                AppContext.getInstance().getLogCollector(null).error(ioexception.getMessage());
                log.error(ioexception.getMessage());
            } finally{
                // The reader is closed for every listing, including those left by continue, since
                // continue still runs the finally block.
                if(linereader != null) {
                    try {
                        linereader.close();
                    } catch(IOException ioexception2) {
                    }
                }
            }
        }
    }
    }

    /**
     * Writes a checksum listing to file for the given entries: two comment lines starting with
     * ';', which the verifier skips, then one "name checksum" line per plain file. Directories and
     * the output file itself are left out. The view is reloaded at the end whether or not writing
     * succeeded.
     */
    public final class ChecksumCreateThread extends Thread{
       private FileEntry file = null;
       private List targets = null;
       private FileListModel owner;
       public ChecksumCreateThread(FileEntry fileentry, List list) {
           super();
           owner = FileListModel.this;
           file = fileentry;
           targets = list;
       }

       public final void run() {
           ChecksumComputer computer = new CrcComputer();
           computer.setFormat("hexup");
           // Lines use the platform separator and text is encoded with the encoding preference,
           // the same one the verifier reads with.
           String s1 = System.getProperty("line.separator");
           BufferedOutputStream bufferedoutputstream = null;
           ProgressDialog progressdialog = null;
           FileEntry fileentry1 = null;
           String s2 = null;
           try {
               AppContext appcontext = AppContext.getInstance();
               progressdialog = new ProgressDialog(
                 appcontext.parentFrame, Messages.get("Create CRC Checksums"),
                 Messages.get("Generating CRC for")
               );
               progressdialog.setExpanded(true, true);
               progressdialog.setVisible(true);
               computer.progress = progressdialog;
               OutputStream outputstream = file.openOutputStream();
               bufferedoutputstream = new BufferedOutputStream(outputstream);
               Preferences settings = Preferences.getInstance();
               String s = settings.encoding;
               s2 = AppContext.getInstance().appName;
               StringBuilder line = new StringBuilder();
               line.append("; Generated by ").append(s2).append(" 2.01.2").append(s1);
               bufferedoutputstream.write(line.toString().getBytes(s));

               StringBuilder line2 = new StringBuilder();
               line2.append("; (Compatible: Total Commander 7)").append(s1);
               bufferedoutputstream.write(line2.toString().getBytes(s));

               for(int j = 0; j < targets.size(); j++) {
                   fileentry1 = (FileEntry)targets.get(j);
                   if(fileentry1.isDirectory() || fileentry1.equals(file)) {
                      continue;
                   }
                   progressdialog.setStatus(fileentry1.getName());
                   computer.compute(fileentry1, true);
                   String s4 = computer.getChecksum();
                   s4 = fileentry1.getName() + " " + s4;
                   // No separator follows the entry at the last index; with three plain files the
                   // output ends right after the third checksum, but if the last target is a
                   // directory or the output file, the file ends with a separator.
                   if(j < targets.size() - 1) {
                      s4 += s1;
                   }
                   bufferedoutputstream.write(s4.getBytes(s));
                   progressdialog.updateLastLine(
                     Messages.get("ok") + " " + fileentry1.getName()
                   );
               }

               // The dialog is disposed only on success; after a cancel or IO error it stays open
               // with setBusy(false).
               progressdialog.dispose();
               progressdialog = null;
           } catch(CancelledException cancelled) {
               AppContext.getInstance().getLogCollector(null).error(cancelled.getMessage());
               progressdialog.setBusy(false);
           } catch(IOException ioexception) {
               AppContext.getInstance().getLogCollector(null).error(ioexception.getMessage());
               // fileentry1 is the entry being processed when the error hit, or null if it came
               // while writing the header.
               if(fileentry1 != null) {
                   progressdialog.updateLastLine(Messages.get("Error") + " " + fileentry1.getName());
               }
               progressdialog.setBusy(false);
           } finally{
               if(bufferedoutputstream != null) {
                   try {
                       bufferedoutputstream.close();
                   } catch(IOException ioexception1) {
                   }
               }
           }
           reload();
       }
    }

    /**
     * Runs processFiles on a new thread and returns at once; no reload follows here.
     */
    public final void runOperation(List<FileEntry> list, FileOperation fileoperation, TransferListener transferlistener)
    {
        OperationThread operationthread = new OperationThread(list, fileoperation, transferlistener);
        operationthread.start();
    }

    /**
     * Every element must be a SortedUpdate; any other type throws ClassCastException midway,
     * leaving later ones uncancelled.
     */
    public static void cancelUpdates(Vector vector) {
        for(int i = 0; i < vector.size(); i++) {
            SortedUpdate sortedupdate = (SortedUpdate)vector.elementAt(i);
            sortedupdate.cancel();
        }
    }

    /**
     * Reports the filtered count, not the length of files.
     */
    public int getSize() {
       if(files == null)
           return 0;
       return plainFiles.size() + directories.size();
    }

    public Object getElementAt(int i) {
        // directories come first, then plain files; a negative index gives null
        if(i >= directories.size()){ // files
           return plainFiles.get(i - directories.size());
        }
        if(i >= 0){
           return directories.get(i);
        }
        return null;
    }
}
