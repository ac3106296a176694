/*
 * A Swing pane that browses one remote site's folders in a sortable table with an editable path
 * combo, and swaps in a SiteManagerPanel placeholder while there is nothing to show. Navigation
 * goes through setCurrentDirectory, which hands the folder to the DirectoryModel or to
 * enterDirectory; setDirectory then assigns currentDirectory and reaches onDirectoryChanged,
 * either directly or through a "directoryChanged" property event, and that resyncs the combo,
 * actions, counts and tab title. Folder creation, deletion, renaming, locks and the cloud actions
 * run as DirectoryModel tasks, FileOperationThread jobs or items in the shared transfer queue. The
 * count fields are shared with the status builders updateStatus and SelectionStatusListener, and
 * the constructor must build fileTable before RemoteFileList, which reads it.
 */
package unnamed;

import dalrinex.ui.MainContainer;

import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.ComboBoxEditor;
import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.filechooser.FileSystemView;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class RemoteDirectoryPanel extends BaseFileBrowser {

    /**
     * Assigned in the static initializer at the end of the class, and also used by the inner
     * classes.
     */
    static Log LOG;

    private FileSystemView fileSystemView;
    /**
     * Set by bundle and cleared only by unbundle(false); while it is set, both status builders
     * append a thread suffix to the status line.
     */
    public boolean bundled = false;

    /**
     * The queue controller recorded by bundle. unbundle(true) pauses its transfer, and
     * unbundle(false) reads its status2 for the log line before dropping it.
     */
    private ControllerState bundledQueue = null;
    /**
     * Shown in place of fileView by showPlaceholder after a disconnect, or when the constructor
     * gets no browsable start folder.
     */
    private SiteManagerPanel placeholderPanel;
    private PropertyChangeListener propertyListener = null;
    /**
     * Shares selectionModel with the table, so its selected indices are table row numbers. Both
     * status builders return early while it is still null.
     */
    RemoteFileList fileList;
    public DirectoryModel directoryModel = null;
    private boolean ready = false;

    /**
     * These status-line figures are written here and by the status builders: the folder and file
     * counts come from directoryModel, and the selection figures are recomputed on each selection
     * or table change.
     */
    long folderCount = 0;

    long fileCount = 0;

    long selectedCount = 0;

    long selectedBytes = 0;

    long totalBytes = 0;

    private long cachedSize = 0;
    /**
     * Null until a folder is entered. change, createDirectory, goUp and scanCurrentDirectory do
     * nothing while it is null, and getFileSystemAccess then returns null.
     */
    public AccountConfig currentDirectory = null;
    public AccountConfig initialDirectory = null;
    /**
     * The folder that goToParent leaves, recorded just before it navigates up.
     */
    FileEntry backupDirectory = null;

    private int pendingIndex = 0;

    /**
     * Its selected entry is what the Enter handler compares typed text against, and its depths
     * array sets the indent of each drop-down icon.
     */
    PathComboModel directoryComboModel = null;

    /** The pane's table, path combo and name editor; the base class holds the same objects. */
    SortableTable fileTable;
    JComboBox directoryCombo;
    FileTableCellEditor cellEditor;


    private int lastRow = -1;

    // stops cell editing once the editor loses focus for good
    private FocusAdapter focusLostHandler = new FocusAdapter() {
        @Override
        public final void focusLost(FocusEvent event)
        {
            // A temporary focus loss, such as focus moving to another window, keeps the edit open;
            // only a permanent loss commits or cancels it.
            if(!event.isTemporary())
                stopEditing();
        }
    };

    /**
     * The base class's selection map; queueSelection clears it and refills it with each selected
     * entry mapped to itself.
     */
    Map getSelectionSet()
    {
        return getSelectionMap();
    }

    /** A progress window shown on the event thread; FileOperationThread reports to it and closes it. */
    private static ProgressDialog progress(final String title)
    {
        // progress is also called from inside the Runnable that LockAction hands to
        // DirectoryModel.runTask, so creating and showing the window goes through
        // callOnEventThread, which returns the dialog.
        return DialogHelper.callOnEventThread(() -> {
            ProgressDialog p = new ProgressDialog(AppContext.getInstance().parentFrame, title, title);
            p.setVisible(true);
            return p;
        });
    }

    /**
     * Called on a header popup trigger, so the menu is rebuilt for the site that is current at
     * that moment.
     */
    private void preparePopupMenu()
    {
        showHeaderMenu();
    }

    private void installTable(JTable t)
    {
        configureTable(t);
    }

    @Override
    public final boolean isBundled()
    {
        return bundled;
    }

    /**
     * Returns false and changes nothing when the pane is already bundled or when directoryModel
     * reports itself available. Otherwise it clears the status sink of the model's sidecar
     * session, records the queue, sets bundled and refreshes the tab title, then returns true.
     */
    public final boolean bundle(ControllerState bundledQueue) {
        if(bundled) {
            LOG.debug("already bundled");
            return false;
        }
        if(directoryModel.isAvailable()) {
            return false;
        } else {
            SessionHolder sidecar = directoryModel.sidecar;
            if(sidecar != null)
                sidecar.setStatusSink((StatusSink) null);
            this.bundledQueue = bundledQueue;
            bundled = true;
            AppContext.getInstance().mainContainer.refreshTabTitle(this);
            return true;
        }
    }

    /**
     * With flag true it only pauses the recorded queue's transfer and leaves bundled set;
     * disconnect relies on this. With flag false it clears bundled, logs the thread number as
     * status2 + 1 (status2 0 is reported as thread 1), drops the queue and refreshes the title.
     */
    public final synchronized void unbundle(boolean flag) {
        if(!bundled) {
            Cleanup.warn("Try to unbundle but already unbundeled.");
            return;
        }
        if(flag) {
            if(bundledQueue != null)
                bundledQueue.pauseTransfer();
            else
                Cleanup.warn("The bundled Queue Executor is null!");
        } else {
            bundled = false;
            TextPaneLogCollector statuspane = AppContext.getInstance().getLogCollector((StatusSink) this);
            statuspane.message("Unbundled from the Queue transfer thread " + (bundledQueue.status2 + 1));
            bundledQueue = null;
            setQueueLeft(false);
            AppContext.getInstance().mainContainer.refreshTabTitle(this);
        }
    }

    /**
     * The caller must ensure that a parent exists; goUp and activateRow(0) check this before
     * calling.
     */
    private void goToParent()
    {
        AccountConfig parentDir = (AccountConfig)currentDirectory.getParent();
        AccountConfig current = currentDirectory;
        backupDirectory = current;
        setCurrentDirectory(parentDir);
    }

    @Override
    public final FileEntry getCurrentDirectory()
    {
        return currentDirectory;
    }

    @Override
    protected final void openPath(String s)
    {
        change(s);
    }

    /**
     * Resolves the text against the current folder with AccountConfig.resolve and navigates there.
     * It does nothing before any folder is entered.
     */
    protected final void change(String s)
    {
        if(currentDirectory != null)
        {
            AccountConfig current = currentDirectory;
            AccountConfig directory = AccountConfig.resolve(current, s);
            setCurrentDirectory(directory);
        }
    }

    /**
     * There are three cases. Null clears the selection, the model and the field. When not
     * connected, the field is set and enterDirectory loads the folder. When connected, this branch
     * does not assign currentDirectory itself; setDirectory and onDirectoryChanged are where the
     * panel does that.
     */
    public final void setCurrentDirectory(AccountConfig currentDir1)
    {
        if(currentDir1 == null)
        {
            clearSelection();
            directoryModel.clear();
            currentDirectory = null;
        } else
        if(!isConnected())
        {
            currentDirectory = currentDir1;
            enterDirectory(currentDir1, true);
        } else
        {
            LOG.info("Set current directory:" + (currentDir1 == null ? "NULL" : currentDir1.getPath()));
            if(directoryCombo != null && (directoryCombo.getEditor() instanceof DirectoryComboEditor))
            {
                DirectoryComboEditor editorComp = (DirectoryComboEditor)directoryCombo.getEditor();
                editorComp.setWarning(false);
            }
            // Asking again for the folder already shown triggers no reload; only the combo text is
            // reset, and only if the user typed something else into it.
            if(currentDir1.equals(currentDirectory))
            {
                if(isEditorTextChanged(currentDir1))
                    updateComboText(currentDir1);
            } else
            {
                // A different folder clears the status message, records the old and new folders in
                // the history, and asks the model to load the new one.
                AccountConfig old = currentDirectory;
                setStatusMessage("");
                addToHistory(old, currentDir1);
                directoryModel.setDirectory(currentDir1);
            }
        }
    }

    /**
     * The reverse of showPlaceholder: the placeholder is removed and fileView goes back under the
     * "Center" constraint with the scroll pane visible.
     */
    private void showFileTable(SiteManagerPanel comp)
    {
        remove(comp);
        add(fileView, "Center");
        scrollPane.setVisible(true);
    }

    private void showPlaceholder()
    {
        remove(fileView);
        scrollPane.setVisible(false);
        add(placeholderPanel, "Center");
    }

    @Override
    public final void enterDirectory(AccountConfig config, boolean flag)
    {
        // Null or non-browsable entries are ignored, leaving the current view as it is.
        if(config == null || !config.isBrowsable())
            return;
        boolean exist = false;
        // The loop checks whether fileView is already a child, so that it is swapped in only once.
        for(int i = 0; i < getComponents().length; i++)
        {
            Component comp = getComponents()[i];
            if(fileView == comp)
            {
                exist = true;
                break;
            }
        }

        if(!exist)
            showFileTable(placeholderPanel);
        // The flag is passed inverted; the constructor's first entry passes false, and the
        // not-connected paths pass true.
        directoryModel.setCurrentDirectory(config, !flag);
        AwsContext directory = config.getSite();
        setFileSystemAccess(directory);
        // Only on the constructor's first entry (flag false), a non-empty site path names an entry
        // to highlight. The active tab is used if it is a FileBrowserPanel; otherwise the other
        // tab is used if it is one.
        if(!flag && !directory.path.equals(""))
        {
            FileEntry path = FileEntry.fromPath(directory.path);
            if(path != null && path.getSite() != null)
            {
                StatusSink statuspane = AppContext.getInstance().activeTab;
                if(statuspane instanceof FileBrowserPanel)
                {
                    FileBrowserPanel browserPanel = (FileBrowserPanel)statuspane;
                    browserPanel.select(path);
                } else
                {
                    statuspane = AppContext.getInstance().getOtherTab();
                    if(statuspane instanceof FileBrowserPanel)
                    {
                        FileBrowserPanel browserPanel = (FileBrowserPanel)statuspane;
                        browserPanel.select(path);
                    }
                }
            }
        }
    }

    @Override
    public final void applyTypedPath()
    {
        queueSelection();
    }

    /**
     * When connected, the call with the same folder only resyncs the combo text. The selection map
     * is then rebuilt from the selected rows, and the model queues it. When not connected, the
     * current folder is re-entered instead.
     */
    public final void queueSelection()
    {
        if(isConnected())
        {
            setCurrentDirectory(currentDirectory);
            int selectedRows[] = fileTable.getSelectedRows();
            getSelectionSet().clear();
            for(int i = 0; i < selectedRows.length; i++)
            {
                FileEntry file = (FileEntry)fileTable.getValueAt(selectedRows[i], 0);
                // Rows without an entry are skipped, so the map holds only real entries.
                if(file == null)
                    continue;
                try
                {
                    getSelectionSet().put(file, file);
                }
                catch(Exception exception)
                {
                    LOG.error(exception.getMessage());
                }
            }

            directoryModel.queueAll(true);
        } else
        {
            enterDirectory(currentDirectory, true);
        }
    }

    @Override
    protected final void createNewFolder()
    {
        createDirectory();
    }

    /**
     * The table gets focus back on every exit path. At a bucket root (a bucket site whose path
     * equals its root path) the user picks a bucket name and location; elsewhere the user types a
     * folder name, and null or blank input cancels.
     */
    protected final void createDirectory()
    {
        table.requestFocus();
        AccountConfig parentDir = currentDirectory;
        if(parentDir == null)
            return;
        String destPath = null;
        String result = null;
        if(parentDir.getSite().isBucketRoot() && parentDir.getPath().equals(parentDir.getRootPath()))
        {
            // The location choices are the first column of each S3Regions.LOCATIONS row.
            String locations[] = new String[S3Regions.LOCATIONS.length];
            for(int i = 0; i < locations.length; i++)
                locations[i] = S3Regions.LOCATIONS[i][0];

            BucketNameDialog dlg = new BucketNameDialog(AppContext.getInstance().parentFrame, Messages.get("Input"), Messages.get("Bucket Name"), Messages.get("S3 Location"), locations);
            dlg.hintLabel.setText("<HTML>Hint: Bucket names are globally unique. Try to<BR>choose a bucket name like a valid host name and<BR>everything should be lower case.</HTML>");
            dlg.hintLabel.setVisible(true);
            DialogHelper.showDialog((JDialog)dlg, (Component)AppContext.getInstance().parentFrame);
            if(dlg.result == null)
            {
                table.requestFocus();
                return;
            }
            result = dlg.result;
            destPath = dlg.location;
        } else
        {
            result = DialogHelper.showInputDialogWithType(AppContext.getInstance().parentFrame, Messages.get("New directory name") + ":", Messages.get("New Folder"), 3);
            if(result == null || result.trim().equals(""))
            {
                table.requestFocus();
                return;
            }
        }
        AccountConfig newDir = AccountConfig.child(parentDir, result);
        newDir.setType((short)2);
        DirectoryAttributes attributes = null;
        // Attributes carrying the chosen region are created only for a new bucket; an ordinary
        // folder is created with null attributes.
        if(destPath != null)
        {
            attributes = new DirectoryAttributes();
            attributes.region = destPath;
        }
        DirectoryModel.runTask(new CreateDirectoryTask(directoryModel, newDir, attributes));
    }

    @Override
    protected final void reloadDirectory()
    {
        reloadCurrent();
    }

    /**
     * Does nothing while the model has no current folder; otherwise it schedules a
     * ReloadDirectoryTask for that folder.
     */
    protected final void reloadCurrent()
    {
        AccountConfig current = directoryModel.owner.currentDirectory;
        if(current != null)
            DirectoryModel.runTask(new ReloadDirectoryTask(directoryModel, current));
    }

    @Override
    protected final void deleteSelected()
    {
        // An empty selection only logs a debug line. Row 0 is the parent-folder row (activateRow
        // treats it as going up), so the loop below skips it along with rows that hold no entry.
        int actualRows[] = directoryModel.owner.fileTable.getSelectedRows();
        if(actualRows.length == 0)
        {
            DirectoryModel.LOG.debug("No file was selected to delete.");
            return;
        }
        List selectedNodes = new ArrayList(actualRows.length);
        for(int i = 0; i < actualRows.length; i++)
        {
            if(actualRows[i] <= 0)
                continue;
            AccountConfig file = (AccountConfig)directoryModel.owner.fileTable.getModel().getValueAt(actualRows[i], 0);
            if(file == null)
                continue;
            selectedNodes.add(file);
        }

        String message1 = "";
        // The dialog lists at most three names and adds "..." after them. For example, five
        // entries show three names and then "...", while one entry is named inline instead.
        for(int i = 0; i < selectedNodes.size() && i < 3; i++)
            message1 = message1 + "\n   " + ((FileEntry)selectedNodes.get(i)).getName();

        if(selectedNodes.size() > 3)
            message1 = message1 + "\n   ...";
        // This check comes after the message is built, so selecting only row 0 ends here with no
        // dialog.
        if(selectedNodes.isEmpty())
            return;
        Object options[] = {
                Messages.get("Yes"), Messages.get("Queue"), Messages.get("cancel")
        };
        String message = Messages.get("Do you really want to PERMANENTLY delete") + " " + (selectedNodes.size() != 1 ? Messages.get("these") + " " + selectedNodes.size() + " " + Messages.get("file(s)/folder(s)") + "?" + message1 : ((FileEntry)selectedNodes.get(0)).getName() + "?") + "\n" + Messages.get("Deleted files CANNOT be recovered") + "!";
        int choice = DialogHelper.showFullOptionDialog(AppContext.getInstance().parentFrame, message, Messages.get("Confirm"), -1, 2, null, options, options[0]);
        // Choice 2 (cancel) and -1 return; 1 queues the deletions, and 0 deletes at once.
        if(choice == -1 || choice == 2)
            return;
        boolean queue = choice == 1;
        boolean sendNow = choice == 0;
        if(queue)
        {
            // Each entry becomes its own delete Transfer, and the whole batch is added to the
            // shared queue by priority.
            List transferList = new ArrayList();
            for(int i = 0; i < selectedNodes.size(); i++)
            {
                Transfer transfer = new Transfer();
                transfer.source = (FileEntry)selectedNodes.get(i);
                transfer.sourceLimiter = directoryModel.owner;
                transfer.type = Transfer.EXTENSION_TYPE_DELETE;
                transferList.add(transfer);
            }

            Transfer transfers[] = new Transfer[transferList.size()];
            transferList.toArray(transfers);
            AppContext.getInstance().queueModel.addItemsByPriority(((Object []) (transfers)));
        } else
        if(sendNow)
        {
            // The progress dialog comes from a DeleteCallback run through callOnEventThread and is
            // passed to the FileOperationThread that deletes the entries with a DeleteHandler.
            ProgressDialog dlg = DialogHelper.callOnEventThread(new DeleteCallback(directoryModel));
            FileOperationThread.startWithOptions(directoryModel.owner, selectedNodes, new DeleteHandler(), dlg, true, true);
        }
    }

    @Override
    protected final void renameEntry(FileEntry node, String newName, boolean moveFlag)
    {
        copyEntry(node, newName, moveFlag);
    }

    /**
     * Both renaming and copying come here: moveFlag queues a move, and otherwise the model copies
     * the entry. In either case the new entry is resolved against the source's parent and keeps
     * its storage class.
     */
    protected final void copyEntry(FileEntry node, String newName, boolean moveFlag)
    {
        AccountConfig node1 = (AccountConfig)node;
        // The scan stops at the first row whose name equals newName. Any answer other than 0 to
        // the overwrite question aborts the whole operation.
        for(int i = 0; i < fileTable.getRowCount(); i++)
        {
            AccountConfig node2 = (AccountConfig)fileTable.getValueAt(i, 0);
            if(node2 == null)
                continue;
            if(newName.equals(node2.getName()))
            {
                String message = "File already exists, do you want to overwrite it?";
                String title = "Overwrite Confirm";
                int oc = DialogHelper.showOptionDialog(AppContext.getInstance().parentFrame, message, title, 1);
                if(oc != 0)
                    return;
                break;
            }
        }

        AccountConfig parent = (AccountConfig)node1.getParent();
        AccountConfig newNode = AccountConfig.resolve(parent, newName);
        newNode.setStorageClass(node1.getStorageClass());
        if(moveFlag)
        {
            Transfer transfer = new Transfer();
            transfer.type = Transfer.EXTENSION_TYPE_MOVE_TO;
            transfer.source = node1;
            transfer.sourceLimiter = this;
            transfer.target = newNode;
            AppContext.getInstance().queueModel.addItemsByPriority(new Object[] {
                    transfer
            });
        } else
        {
            // The model's copy takes parallel source and target lists; here each holds one
            // element.
            List sources = new Vector();
            List targets = new Vector();
            sources.add(node1);
            targets.add(newNode);
            directoryModel.copy(sources, targets);
        }
    }

    @Override
    protected final void changeClass(List files, String storageClass)
    {
        // One MetadataItem per file sets the x-amz-storage-class header to the requested class.
        // The items go to the shared queue, which then fires a full table refresh, even when the
        // list is empty.
        List transferList = new ArrayList();
        for(int i = 0; i < files.size(); i++)
        {
            MetadataItem transfer = new MetadataItem();
            transfer.source = (FileEntry)files.get(i);
            transfer.metadata.put("x-amz-storage-class", storageClass);
            transfer.sourceLimiter = directoryModel.owner;
            transferList.add(transfer);
        }

        AppContext.getInstance().queueModel.addItems(transferList);
        AppContext.getInstance().queueModel.fireTableDataChanged();
    }

    @Override
    protected final void dispatchTransfer(List transferNodes, FileEntry fileEntry, FileEntry sourceFileEntry, BaseFileBrowser sourceFileBrowser, BaseFileBrowser targetFileBrowser)
    {
        DirectoryModel.dispatchTransfer(this, transferNodes, fileEntry, sourceFileEntry, sourceFileBrowser, targetFileBrowser);
    }

    /** On a WebDAV site the menu also locks, unlocks and lists the locks of the selected entry. */
    @Override
    public final void showHeaderMenu()
    {
        // The base menu is built first, and the site-specific entries are appended after it.
        super.showHeaderMenu();
        AwsContext site = getFileSystemAccess();
        if(site != null && (site.protocolType == 6 || site.protocolType == 7))
        {
            popupMenu.addSeparator();
            popupMenu.add(new LockAction(Messages.get("Lock") + "...", 0));
            popupMenu.add(new LockAction(Messages.get("Unlock"), 1));
            popupMenu.add(new LockAction(Messages.get("Locks"), 2));
        }
        if(site != null && site.isS3())
        {
            popupMenu.addSeparator();
            popupMenu.add(new LockAction(Messages.get("Lifecycle Rules") + "...", 3));
            popupMenu.add(new LockAction(Messages.get("Distributions") + "...", 5));
            popupMenu.add(new LockAction(Messages.get("CloudFront Invalidation"), 7));
        }
        // The URL entry appears whenever there is a current folder; without one,
        // getFileSystemAccess returns null and none of these entries is added.
        if(site != null)
            popupMenu.add(new LockAction(Messages.get("URL") + "...", 6));
        if(site != null && site.isAwsSite())
            popupMenu.add(new LockAction(Messages.get("Restore") + "...", 4));
    }

    /**
     * kind 0 asks for and sets a lock, 1 removes the entry's lock, 2 logs the entry's locks, 3 edits
     * the lifecycle rules of the entry's bucket, 4 restores the selected archived objects (or, on a
     * vault opened with nothing selected or selected at the root, retrieves its inventory) into the
     * other pane's folder, 5 lists the
     * account's CloudFront distributions, 6 builds URLs of the selected entries, 7 invalidates the
     * selected objects on the distributions of the entry's bucket.
     */
    final class LockAction extends AbstractAction
    {
        /**
         * The menu entry's kind, fixed when showHeaderMenu creates it.
         */
        private final int kind;

        LockAction(String name, int kind)
        {
            super(name);
            this.kind = kind;
        }

        public void actionPerformed(ActionEvent e)
        {
            List selected = getSelectedEntries();
            // The action works on the first selected entry, or on the current folder when nothing
            // is selected.
            final AccountConfig entry = selected.isEmpty() ? currentDirectory : (AccountConfig)selected.get(0);
            if(entry == null)
                return;
            // Kinds 3, 5, 6 and 4 only open dialogs on the calling thread and then return.
            if(kind == 3)
            {
                new LifecycleRulesDialog(AppContext.getInstance().parentFrame, RemoteDirectoryPanel.this, entry).setVisible(true);
                return;
            }
            if(kind == 5)
            {
                new DistributionListDialog(AppContext.getInstance().parentFrame, entry, RemoteDirectoryPanel.this).setVisible(true);
                return;
            }
            if(kind == 6)
            {
                // URLs are built for the whole selection, or for the folder alone when nothing is
                // selected.
                new SignedUrlDialog(AppContext.getInstance().parentFrame, selected.isEmpty() ? Arrays.asList(entry) : selected).setVisible(true);
                return;
            }
            if(kind == 4)
            {
                GenericListModel<FileEntry> objects = new GenericListModel<FileEntry>();
                // Only non-folder entries of the selection are offered for restore.
                for(Object o : selected)
                    if(!((FileEntry)o).isDirectory())
                        objects.addItem((FileEntry)o);
                BaseFileBrowser other = AppContext.getInstance().getOtherTab();
                // The restore target is the other tab's current folder, or null when there is no
                // other tab.
                FileEntry target = other == null ? null : other.getCurrentDirectory();
                SiteLocalChoice choice = new SiteLocalChoice();
                // A vault, opened with nothing selected or selected at the root, retrieves its inventory.
                choice.flagged = (selected.isEmpty() || entry.isDirectory()) && entry.getSite().isGlacier()
                        && BaseBlobStore.getBucketName(entry.getPath()) != null && BaseBlobStore.getObjectKey(entry.getPath()) == null;
                // In the vault-inventory case, the vault entry itself becomes the item to restore.
                if(choice.flagged)
                    objects.addItem(entry);
                // The site-to-local choice is filled in only when there is a target folder.
                if(target != null)
                    choice.updateSiteLocal(entry, target);
                // Without a target folder the dialog shows its message and disposes itself.
                GlacierRestoreDialog dialog = new GlacierRestoreDialog(AppContext.getInstance().parentFrame, objects,
                        entry, target, RemoteDirectoryPanel.this, other, choice);
                if(target != null)
                    dialog.setVisible(true);
                return;
            }
            // Errors from the lock dialog are reported to this pane's log rather than propagated.
            if(kind == 0)
            {
                try
                {
                    LockDialog.lock(AppContext.getInstance().parentFrame, entry, RemoteDirectoryPanel.this);
                }
                catch(Exception ex)
                {
                    AppContext.getInstance().getLogCollector(RemoteDirectoryPanel.this).error(ex.getMessage());
                }
                return;
            }
            // Kinds 1, 2 and 7 need a session, so they run inside a task that opens one for the
            // entry. The finally block removes the log listener and closes the session whether the
            // call succeeds or fails.
            DirectoryModel.runTask(new Runnable() {
                public void run()
                {
                    SessionHolder session = SessionHolder.open(entry, RemoteDirectoryPanel.this);
                    // When no session can be opened, nothing is done or logged here.
                    if(session == null)
                        return;
                    // the session's lines (the locks listed) go to the pane's log
                    TextPaneLogCollector paneLog = AppContext.getInstance().getLogCollector(RemoteDirectoryPanel.this);
                    session.addListener(paneLog);
                    try
                    {
                        // Unlocking passes the owner of the entry's lock, or null when the entry
                        // carries no lock.
                        if(kind == 1)
                            session.unlockResource(entry, entry.getLock() == null ? null : entry.getLock().getOwner());
                        else if(kind == 7)
                            FileOperationThread.start2(RemoteDirectoryPanel.this, new ArrayList<FileEntry>(selected.isEmpty() ? Arrays.asList(entry) : selected), new BatchCollector(Arrays.asList(
                                    session.listDistributions(false, S3StorageService.getBucketName(entry.getPath())))), progress(Messages.get("CloudFront Invalidation")), true);
                        else
                            session.listLocks(entry);
                    }
                    catch(Exception ex)
                    {
                        AppContext.getInstance().getLogCollector(RemoteDirectoryPanel.this).error(ex.getMessage());
                    }
                    finally
                    {
                        session.removeListener(paneLog);
                        session.close();
                    }
                }
            });
        }
    }

    /**
     * Shows the folder's listing as the server sent it, one line per entry (the name where the
     * protocol sends no line).
     */
    @Override
    public final void scanCurrentDirectory()
    {
        // The folder is captured before the task is scheduled, so navigating away in the meantime
        // does not change which folder is listed.
        final AccountConfig dir = currentDirectory;
        if(dir == null)
            return;
        DirectoryModel.runTask(new Runnable() {
            public void run()
            {
                try
                {
                    StringBuilder text = new StringBuilder(Messages.get("Show_Raw_Directory") + " \"" + dir + "\"");
                    // Each child's long name (the server's listing line) is used, falling back to
                    // the plain name when it is null. The whole text goes to the pane log as one
                    // message, and any exception goes there as an error.
                    for(FileEntry f : dir.listChildren(true, false, directoryModel.session(dir)))
                    {
                        String line = ((AccountConfig)f).getLongName();
                        text.append('\n').append(line != null ? line : f.getName());
                    }
                    AppContext.getInstance().getLogCollector(RemoteDirectoryPanel.this).message(text.toString());
                }
                catch(Exception e)
                {
                    AppContext.getInstance().getLogCollector(RemoteDirectoryPanel.this).error(e.getMessage());
                }
            }
        });
    }

    @Override
    public final void refreshDirectory()
    {
        directoryModel.refresh();
    }

    @Override
    protected final void reconnect()
    {
        // The model refreshes first and then reconnects.
        refreshDirectory();
        directoryModel.reconnect();
    }

    @Override
    public final void disconnect()
    {
        // A bundled pane only pauses its queue, because unbundle(true) leaves bundled set. If the
        // queue controller's status is not 1, it swaps in the placeholder and returns without
        // disconnecting the model.
        if(bundled)
        {
            unbundle(true);
            QueuePanel queuePanel = AppContext.getInstance().queuePanel;
            if(queuePanel.queueController.status != 1)
            {
                SiteManagerPanel comp = placeholderPanel;
                showPlaceholder();
                return;
            }
        }
        Stopwatch stopWatch = null;
        AccountConfig currentNode = currentDirectory;
        if("true".equals("false"))
        {
            stopWatch = new Stopwatch();
            stopWatch.startTime = System.currentTimeMillis();
        }
        // The model is told which folder was open when it disconnects.
        directoryModel.disconnect(this, currentNode);
        if(stopWatch != null)
            LOG.info("Timer--RemoteDirectoryPanel:doDisconnectCommand:getRemoteBasicDirectoryModel().disconnect: " + stopWatch.elapsedMillis());
        if(stopWatch != null)
            stopWatch.startTime = System.currentTimeMillis();
        setQueueLeft(false);
        if(stopWatch != null)
            LOG.info("Timer--RemoteDirectoryPanel:doDisconnectCommand:getRemoteBasicDirectoryModel().setConnected: " + stopWatch.elapsedMillis());
        SiteManagerPanel comp = placeholderPanel;
        showPlaceholder();
    }

    @Override
    protected final void goUp()
    {
        FileEntry currentNode = currentDirectory;
        // Does nothing with no folder or at a folder without a parent.
        if(currentNode == null || currentNode.getParent() == null)
            return;
        goToParent();
    }

    /**
     * Resolves the combo editor's text against dir and reports whether that names another folder.
     * It returns false when there is no combo or it uses a different editor.
     */
    private boolean isEditorTextChanged(AccountConfig dir)
    {
        if(directoryCombo != null && (directoryCombo.getEditor() instanceof DirectoryComboEditor))
        {
            AccountConfig editDir = AccountConfig.resolve(dir, (String)((DirectoryComboEditor)directoryCombo.getEditor()).getItem());
            if(!dir.equals(editDir))
                return true;
        }
        return false;
    }

    /**
     * Sets both the combo model's selected entry and the editor's text to dir, so the next Enter
     * compares against it.
     */
    private void updateComboText(AccountConfig dir)
    {
        if(directoryComboModel != null)
            directoryComboModel.selected = dir;
        if(directoryCombo != null && (directoryCombo.getEditor() instanceof DirectoryComboEditor))
            ((DirectoryComboEditor)directoryCombo.getEditor()).setItem(dir);
    }

    @Override
    protected final boolean canGoUp()
    {
        return hasParent();
    }

    /**
     * With no folder this is true only while connected; otherwise it is true when the folder has a
     * parent.
     */
    protected final boolean hasParent()
    {
        if(currentDirectory == null)
            return isConnected();
        return currentDirectory.getParent() != null;
    }

    /**
     * The site of the current folder, or null before any folder is entered.
     */
    @Override
    public final AwsContext getFileSystemAccess()
    {
        FileEntry location = currentDirectory;
        if(location != null)
            return location.getSite();
        return null;
    }

    @Override
    public final boolean isRemote()
    {
        return isAvailable();
    }

    /**
     * Always true, and isRemote reports the same value.
     */
    public final boolean isAvailable()
    {
        return true;
    }

    /**
     * Order matters here: directoryModel must exist before the listeners and the table model,
     * fileTable before RemoteFileList (whose constructor reads it), and every component before
     * initBaseLayout.
     */
    public RemoteDirectoryPanel(MainContainer queuePanel, FileEntry file, Comparator fileComparator, boolean rootOnly)
    {
        super(queuePanel);
        placeholderPanel = new SiteManagerPanel(this);
        fileSystemView = AppContext.getInstance().getFileSystem().getFileSystemView();
        leftSide = rootOnly;
        directoryModel = new DirectoryModel(this, fileComparator);
        // The property listener routes directory changes to onDirectoryChanged. Filter and
        // selection changes end editing and clear the selection, and orientation changes are
        // applied to the source, the table and the table's grandparent container.
        propertyListener = new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent e)
            {
                String s = e.getPropertyName();
                if(s.equals("directoryChanged"))
                {
                    onDirectoryChanged(e);
                    return;
                }
                if(s.equals("fileFilterChanged"))
                {
                    stopEditing();
                    selectionModel.clearSelection();
                    return;
                }
                if(s.equals("fileSelectionChanged"))
                {
                    stopEditing();
                    selectionModel.clearSelection();
                    return;
                }
                if(s.equals("componentOrientation"))
                {
                    ComponentOrientation o = (ComponentOrientation)e.getNewValue();
                    Component cc = (Component)e.getSource();
                    if(o != (ComponentOrientation)e.getOldValue())
                        cc.applyComponentOrientation(o);
                    if(fileTable != null)
                    {
                        fileTable.setComponentOrientation(o);
                        fileTable.getParent().getParent().setComponentOrientation(o);
                    }
                    return;
                }
                if(s.equals("ancestor") && e.getOldValue() == null)
                    e.getNewValue();
            }

            
        };
        if(propertyListener != null)
            addPropertyChangeListener(propertyListener);
        // The model is registered as a property listener too, so it also receives directoryChanged
        // events fired by setDirectory.
        addPropertyChangeListener(directoryModel);
        ActionMap am = new ActionMap();
        am.put("Go Up", getGoUpAction());
        // Replaces the UI action map with one that holds only Go Up.
        SwingUtilities.replaceUIActionMap(this, am);
        directoryModel.clear();

        directoryCombo = new JComboBox();
        pathComboBox = directoryCombo;
        directoryCombo.putClientProperty("JComboBox.lightweightKeyboardNavigation", "Lightweight");
        directoryCombo.setEditable(true);
        directoryComboModel = new PathComboModel(this);
        directoryCombo.setModel(directoryComboModel);
        directoryCombo.setRenderer(new DirectoryCellRenderer());
        // currentDirectory is still null at this point, so the editor starts through the null
        // branch of EditorTextField, with no icon or text.
        directoryCombo.setEditor(new DirectoryComboEditor(currentDirectory));
        directoryCombo.setAlignmentX(0);
        directoryCombo.setAlignmentY(0.5F);
        directoryCombo.setMaximumRowCount(8);

        ColumnModelFactory factory = new ParentRowTableModel(this);
        fileTable = new SortableTable(factory);
        // fileTable and the base class's table field name the same object from here on.
        table = fileTable;
        Action goUpAction = getGoUpAction();
        // The Go Up and Refresh actions are bound to their own accelerator keys through the
        // action's Name, for the table's focused-input map.
        fileTable.getInputMap(0).put((KeyStroke)goUpAction.getValue("AcceleratorKey"), goUpAction.getValue("Name"));
        fileTable.getActionMap().put(goUpAction.getValue("Name"), goUpAction);
        installTable(fileTable);
        Action refreshAction = getRefreshAction();
        fileTable.getInputMap(0).put((KeyStroke)refreshAction.getValue("AcceleratorKey"), refreshAction.getValue("Name"));
        fileTable.getActionMap().put(refreshAction.getValue("Name"), refreshAction);
        table.setComponentOrientation(AppContext.getInstance().getFileSystem().getComponentOrientation());
        // Mode 0 is JTable.AUTO_RESIZE_OFF, so columns keep their widths and the table can scroll
        // sideways.
        fileTable.setAutoResizeMode(0);
        table.setShowGrid(false);
        table.setSelectionModel(selectionModel);
        selectionModel.addListSelectionListener(new SelectionStatusListener(statusLabel, selectionModel));
        // Typing into a focused cell does not start editing; editing has to start some other way.
        fileTable.putClientProperty("JTable.autoStartsEdit", Boolean.FALSE);
        Font tableFont = Preferences.getInstance().getFont();
        // The row height is the larger of the font size and 17, plus 2. For example, a 12-point
        // font gives 19, and a 20-point font gives 22.
        fileTable.setRowHeight(Math.max(tableFont.getSize(), 17) + 2);
        table.setRowMargin(0);
        fileTable.setColumnModel(getColumnModel());
        SortRequest model = (SortRequest)directoryModel.sortRequest;
        // The header renderer starts from the model's current sort column and direction, so the
        // arrow matches the initial order.
        SortHeaderRenderer headerRenderer = new SortHeaderRenderer(model.column, model.ascending);
        JTableHeader header = table.getTableHeader();
        header.setDefaultRenderer(headerRenderer);
        header.setReorderingAllowed(false);
        header.addMouseListener(new HeaderClickListener(header, headerRenderer));
        FileTableCellRenderer cellRenderer = new FileTableCellRenderer(this, true);
        // One renderer instance serves the column class of each of columns 0 through 7.
        for(int column = 0; column <= 7; column++)
            fileTable.setDefaultRenderer(factory.getColumnClass(column), cellRenderer);

        cellEditor = new FileTableCellEditor(fileTable, focusLostHandler);
        nameCellEditor = cellEditor;
        // Only the name column gets the editor, which ends edits through focusLostHandler.
        getColumnModel().getColumn(0).setCellEditor(cellEditor);
        RemoteFileList l = new RemoteFileList(this, factory.listModel);
        l.setSelectionModel(selectionModel);
        table.addMouseListener(new TableMouseHandler(l));
        fileList = l;
        initBaseLayout();

        // A browsable start entry records initialDirectory and is entered with flag false, which
        // also highlights the site's path in another tab; any other entry leaves the placeholder
        // showing.
        if(file != null && file.isBrowsable())
        {
            initialDirectory = (AccountConfig)file;
            setFileSystemAccess(file.getSite());
            enterDirectory((AccountConfig)file, false);
        } else
        {
            SiteManagerPanel comp = placeholderPanel;
            showPlaceholder();
        }
    }

    @Override
    public final Comparator getComparator()
    {
        return directoryModel.sortRequest;
    }

    @Override
    public final void activateSelected()
    {
        activateSelectedRow();
    }

    /**
     * Acts only when exactly one row is selected.
     */
    public final void activateSelectedRow()
    {
        int selectedRow = fileTable.getSelectedRow();
        if(selectedRow >= 0 && fileTable.getSelectedRowCount() == 1)
            activateRow(selectedRow);
    }

    @Override
    public final void openRow(int rowIndex)
    {
        activateRow(rowIndex);
    }

    /**
     * Row 0 goes up when there is a parent. A folder row navigates into it, and a symlink on a
     * site that resolves links navigates to its target, resolved against the link's parent or
     * against the link itself when it has no parent. Other rows follow the double-click
     * preferences, and negative rows are ignored.
     */
    public final void activateRow(int rowIndex)
    {
        if(rowIndex == 0)
        {
            AccountConfig parent = currentDirectory;
            if(parent.getParent() != null)
                goToParent();
        } else
        if(rowIndex > 0)
        {
            AccountConfig node = (AccountConfig)fileTable.getModel().getValueAt(rowIndex, 0);
            if(node.isDirectory())
            {
                fileList.clearSelection();
                setCurrentDirectory(node);
                return;
            }
            if(node.isSymlink() && node.getSite().resolveLinks)
            {
                AccountConfig parentDir = (AccountConfig)node.getParent();
                AccountConfig current = parentDir != null ? parentDir : node;
                String s = node.getLinkName();
                AccountConfig newDir = AccountConfig.resolve(current, s);
                fileList.clearSelection();
                setCurrentDirectory(newDir);
                return;
            }
            Preferences settings = Preferences.getInstance();
            if(settings.doubleClickAction == 1)
            {
                showAdvancedSettings();
                return;
            }
            settings = Preferences.getInstance();
            if(settings.doubleClickMode == 0)
            {
                transferSelected(false, false);
                return;
            }
            settings = Preferences.getInstance();
            if(settings.doubleClickMode != 3)
                LOG.debug("#2. Not traversable.");
        }
    }

    private void initBaseLayout()
    {
        super.initLayout();
    }

    /**
     * The edit is committed first. If the editor refuses and is still editing, it is cancelled, so
     * the table is never left mid-edit.
     */
    private void stopEditing()
    {
        if((fileTable != null) && fileTable.isEditing())
        {
            fileTable.getCellEditor().stopCellEditing();
        }
        if((fileTable != null) && fileTable.isEditing())
        {
            fileTable.getCellEditor().cancelCellEditing();
        }
    }

    public final void setDirectory(AccountConfig newDir, boolean sendEvent)
    {
        AccountConfig oldDir = currentDirectory;
        // Asking again for the shown folder only checks the combo text, turning the editor's
        // warning colour on when the text names a different folder.
        if(oldDir != null && newDir.equals(oldDir))
        {
            AccountConfig editDir = AccountConfig.resolve(newDir, (String)((DirectoryComboEditor)directoryCombo.getEditor()).getItem());
            if(!newDir.equals(editDir))
            {
                ((DirectoryComboEditor)directoryCombo.getEditor()).setWarning(true);
                LOG.info("ComboBox's show text is not same to the current directory");
            }
            return;
        }
        if(newDir.isDirectory())
        {
            currentDirectory = newDir;
            getBackAction().setEnabled(getBackAction().isEnabled());
            AppContext.getInstance().mainContainer.refreshTabTitle(this);
            // With sendEvent, the change goes to every property listener, including
            // directoryModel; without it, only this panel's handler runs.
            if(sendEvent)
                firePropertyChange("directoryChanged", oldDir, currentDirectory);
            else
                onDirectoryChanged(new PropertyChangeEvent(this, "directoryChanged", oldDir, currentDirectory));
        } else
        {
            LOG.error("The existed dir is not a directory. May need to put it in queue and switch the directory to its father.");
        }
    }

    /**
     * Always clears the selection and scrolls to the top. currentDirectory is replaced here only
     * when there was none or the new folder is on a different site, because setDirectory has
     * already assigned it for same-site moves.
     */
    final void onDirectoryChanged(PropertyChangeEvent event)
    {
        LOG.debug("Do directory changed");
        updateSelection(event);
        stopEditing();
        AccountConfig newDir = (AccountConfig)event.getNewValue();
        if(currentDirectory != null)
            currentDirectory.getSite().setCurrentEntry(newDir);
        if(currentDirectory != null && !currentDirectory.getSite().getKey().equals(newDir.getSite().getKey()))
            currentDirectory = newDir;
        else
        if(currentDirectory == null)
            currentDirectory = newDir;
        selectionModel.clearSelection();
        scrollToRow(0);
        // When the combo model already shows newDir, or either is null, the combo, Home action and
        // counts are left as they are.
        if(!(directoryComboModel == null || newDir == null || newDir.equals(directoryComboModel.getSelectedItem())))
        {
            directoryComboModel.setPath(newDir);
            BaseFileBrowser.NavigationAction p = getHomeAction();
            p.setEnabled(true);
            getGoUpAction().setEnabled(getGoUpAction().isEnabled());
            folderCount = directoryModel.directories.size();
            fileCount = directoryModel.getFileCount();
            setFileSystemAccess(getFileSystemAccess());
            MainContainer queuePanel = AppContext.getInstance().mainContainer;
            queuePanel.refreshTabTitle(this);
        } else
        {
            LOG.error("#3 Error: Current Directory is null");
        }
    }

    private void scrollToRow(int rowIndex)
    {
        if(fileTable != null)
            AppUtils.scrollToRow(fileTable, 0);
    }

    @Override
    public final void refresh()
    {
        restartLoading();
    }

    /**
     * Interrupts any running loader and starts a new LoadWorker with the next generation number;
     * for example, generation 4 becomes 5. Each worker therefore carries a number that differs
     * from those of all earlier workers.
     */
    public final void restartLoading()
    {
        DirectoryModel dm = directoryModel;
        if(dm.worker != null)
            dm.worker.interrupt();
        dm.generation = dm.generation + 1;
        dm.worker = dm.new LoadWorker(dm.generation);
        dm.worker.start();
    }

    /**
     * Runs on every table model change through TableChangeListener. The model becomes read-only
     * while more than one row is selected. Bytes are summed only for files and symlinks: two files
     * of 100 and 250 bytes plus a folder give 3 Selected with 350 bytes, shown through
     * AppUtils.formatSize.
     */
    static void updateStatus(RemoteDirectoryPanel panel, TableModelEvent event)
    {
        if(panel.fileList == null)
            return;
        panel.folderCount = panel.directoryModel.directories.size();
        panel.fileCount = panel.directoryModel.getFileCount();
        panel.totalBytes = panel.directoryModel.totalBytes;
        int selected[] = panel.fileList.getSelectedIndices();
        StringBuffer buffer = new StringBuffer();
        if(selected.length > 1)
            ((RenameTableModel)panel.fileTable.getModel()).setReadOnly(true);
        else
            ((RenameTableModel)panel.fileTable.getModel()).setReadOnly(false);
        panel.selectedCount = selected.length;
        panel.selectedBytes = 0L;
        for(int i = 0; i < selected.length; i++)
        {
            FileEntry file = (FileEntry)panel.fileTable.getModel().getValueAt(selected[i], 0);
            if(file == null)
                continue;
            if(file.isFile() || file.isSymlink())
                panel.selectedBytes += file.getSize();
        }

        buffer.append(panel.folderCount + " " + Messages.get("Folders") + ", " + panel.fileCount + " " + Messages.get("Files") + ", " + panel.selectedCount + " " + Messages.get("Selected") + " (" + AppUtils.formatSize(panel.selectedBytes) + " / " + AppUtils.formatSize(panel.totalBytes) + ")");
        if(panel.bundled)
            buffer.append("[" + Messages.get("Thread") + " 1]");
        panel.statusLabel.setText(buffer.toString());
    }

    static
    {
        LOG = LogFactory.getLog(RemoteDirectoryPanel.class);
    }

    /**
     * getItem returns the raw text, which setCurrentDirectory, setDirectory and
     * isEditorTextChanged resolve against a folder themselves.
     */
    protected final class DirectoryComboEditor
            implements ComboBoxEditor
    {
        private EditorTextField editorField;

        public final void setWarning(boolean flag)
        {
            editorField.setWarningState(flag);
        }

        @Override
        public final void setItem(Object obj)
        {
            // A null item leaves the text and icon unchanged.
            if(obj == null)
                return;
            AccountConfig value = (AccountConfig)obj;
            // After an Enter, the flag is reset here, so only the Enter that set it is consumed.
            if(editorField.enterPressed)
            {
                editorField.setText2(value.getPath());
                editorField.enterPressed = false;
            } else
            {
                Vector nameVector = new Vector();
                nameVector.addAll(Arrays.asList(directoryComboModel.items));
                editorField.setText2(value.getPath());
            }
            // The provider's folder icon is used, or AppContext.directoryIcon when it has none.
            Icon icon = AppContext.getInstance().getIconProvider().getDirectoryIcon();
            if(icon != null)
            {
                editorField.setIcon2(icon);
            } else
            {
                editorField.setIcon2(AppContext.directoryIcon);
            }
        }

        @Override
        public final Component getEditorComponent()
        {
            return editorField;
        }

        @Override
        public final Object getItem()
        {
            return editorField.getText();
        }

        @Override
        public final void selectAll()
        {
            editorField.selectAllText();
        }

        @Override
        public final void addActionListener(ActionListener al)
        {
            editorField.addActionListener2(al);
        }

        @Override
        public final void removeActionListener(ActionListener al)
        {
            editorField.removeActionListener2(al);
        }

        public DirectoryComboEditor(FileEntry f)
        {
            super();
            editorField = new EditorTextField(f);
        }


        final class EditorTextField extends LabeledTextField
        {

            /**
             * Set by onEnterKey and cleared by the next setItem.
             */
            boolean enterPressed = false;
            /**
             * Captured at construction, so a cleared warning restores the field's own colour.
             */
            private Color originalBackground = null;

            public final void setWarningState(boolean flag)
            {
                textField.setBackground(flag ? AppContext.warningColor : originalBackground);
                // The icon label follows the field's colour, so the whole editor shows the
                // warning.
                iconLabel.setBackground(textField.getBackground());
            }

            /**
             * Key code 10 is KeyEvent.VK_ENTER. Text equal to the combo's selected folder name is
             * expanded to its full path without navigating; for example, "docs" becomes that
             * folder's path. Any other non-empty text is resolved against the current folder and
             * opened.
             */
            final void onEnterKey(KeyEvent evt)
            {
                if(evt.getKeyCode() == 10)
                {
                    enterPressed = true;
                    if(currentDirectory == null)
                    {
                        LOG.error("jTextField_keyPressed, currentDir is null. Probably has not connected");
                        return;
                    }
                    if(textField.getText() == null || textField.getText().equals(""))
                        return;
                    if(textField.getText().equals(directoryComboModel.selected.getName()))
                    {
                        textField.setText(directoryComboModel.selected.getPath());
                        return;
                    } else
                    {
                        AccountConfig target = AccountConfig.resolve(currentDirectory, textField.getText());
                        setCurrentDirectory(target);
                        return;
                    }
                } else
                {
                    evt.getKeyCode();
                }
            }

            /**
             * Both branches remove the border, disable focus traversal keys so that Tab reaches
             * the key handler, and route key presses to onEnterKey; only a non-null value sets the
             * icon and the "/"-prefixed name.
             */
            public EditorTextField(Object value)
            {
                super();
                originalBackground = textField.getBackground();
                if(value == null)
                {
                    LOG.debug("# 1, directory value is null!");
                    textField.setBorder(null);
                    textField.setFocusTraversalKeysEnabled(false);
                    textField.addKeyListener(new EditorKeyHandler());
                    return;
                } else
                {
                    FileEntry file = (AccountConfig)value;
                    iconLabel.setIcon(AppContext.getInstance().getIconProvider().getDirectoryIcon());
                    iconLabel.setText(" ");
                    textField.setText("/" + file.getName());
                    textField.setBorder(null);
                    textField.setFocusTraversalKeysEnabled(false);
                    textField.addKeyListener(new EditorKeyHandler());
                    return;
                }
            }


            final class EditorKeyHandler extends KeyAdapter
            {

                @Override
                public final void keyPressed(KeyEvent evt)
                {
                    onEnterKey(evt);
                }

                EditorKeyHandler()
                {

                }
            }
        }
    }

    /**
     * Selected rows use the table's selection colours so that the drop-down matches the table;
     * other rows use the combo's colours.
     */
    protected final class DirectoryCellRenderer extends DefaultListCellRenderer
    {

        private SortArrowIcon iconHolder;

        @Override
        public final Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
        {
            super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            if(isSelected)
            {
                setForeground(fileTable.getSelectionForeground());
                setBackground(fileTable.getSelectionBackground());
            } else
            {
                setBackground(directoryCombo.getBackground());
                setForeground(directoryCombo.getForeground());
            }
            setFont(directoryCombo.getFont());
            if(value == null)
            {
                setText("");
                return this;
            }
            setText(((AccountConfig)value).getName());
            Icon icon = AppContext.getInstance().getIconProvider().getDirectoryIcon();
            // A single icon instance is reconfigured on each call. Index -1, which JComboBox uses
            // for the shown value, and indexes outside depths get no indent.
            iconHolder.baseIcon = icon;
            PathComboModel comboModel = directoryComboModel;
            iconHolder.indentLevel = comboModel.depths != null && index >= 0 && index < comboModel.depths.length ? comboModel.depths[index] : 0;
            setIcon(iconHolder);
            return this;
        }

        public DirectoryCellRenderer()
        {
            super();
            iconHolder = new SortArrowIcon();
        }
    }

    /**
     * Mirrors updateStatus on selection changes, and also records the last single selected row,
     * the anchor row and the time of the update. Events that are still adjusting are skipped.
     */
    public final class SelectionStatusListener
            implements ListSelectionListener
    {

        private JLabel statusLabel;
        private ListSelectionModel selectionModel;

        @Override
        public final void valueChanged(ListSelectionEvent e)
        {
            if(e.getValueIsAdjusting())
                return;
            if(owner.fileList == null)
                return;
            int selected[] = owner.fileList.getSelectedIndices();
            StringBuffer buffer = new StringBuffer();
            if(selected.length > 1)
            {
                ((RenameTableModel)owner.fileTable.getModel()).setReadOnly(true);
            } else
            {
                // lastSelectedRow is only updated when exactly one row is selected.
                if(selected.length == 1)
                    owner.lastSelectedRow = selected[0];
                ((RenameTableModel)owner.fileTable.getModel()).setReadOnly(false);
            }
            owner.selectedCount = selected.length;
            owner.selectedBytes = 0L;
            if(selected.length > 0)
                owner.anchorRow = selected[0];
            for(int i = 0; i < selected.length; i++)
            {
                FileEntry file = (FileEntry)owner.fileTable.getModel().getValueAt(selected[i], 0);
                if(file == null)
                    continue;
                if(file.isFile() || file.isSymlink())
                    owner.selectedBytes += file.getSize();
            }

            buffer.append(owner.folderCount + " " + Messages.get("Folders") + ", " + owner.fileCount + " " + Messages.get("Files") + ", " + owner.selectedCount + " " + Messages.get("Selected") + " (" + AppUtils.formatSize(owner.selectedBytes) + " / " + AppUtils.formatSize(owner.totalBytes) + ")");
            if(owner.bundled)
                buffer.append("[" + Messages.get("Thread") + " 1]");
            statusLabel.setText(buffer.toString());
            owner.lastStatusUpdate = System.currentTimeMillis();
        }

        private RemoteDirectoryPanel owner;

        public SelectionStatusListener(JLabel statusLabel, ListSelectionModel selectionModel)
        {
            super();
            // The listener always reports for the enclosing panel.
            owner = RemoteDirectoryPanel.this;
            this.statusLabel = statusLabel;
            this.selectionModel = selectionModel;
        }
    }

    final class HeaderClickListener extends MouseAdapter
    {

        private JTableHeader header;
        private SortHeaderRenderer headerRenderer;

        HeaderClickListener(JTableHeader header, SortHeaderRenderer headerRenderer)
        {
            super();
            this.header = header;
            this.headerRenderer = headerRenderer;
        }

        @Override
        public final void mouseClicked(MouseEvent event)
        {
            // Only a single left click sorts; a click outside any column (index -1) is ignored.
            if(BrowserLauncher.isLeftClick(event) && event.getClickCount() == 1)
            {
                JTable table = ((JTableHeader)event.getSource()).getTable();
                TableColumnModel columnModel = table.getColumnModel();
                int columnIndex = columnModel.getColumnIndexAtX(event.getX());
                table.convertColumnIndexToModel(columnIndex);
                if(columnIndex == -1)
                    return;
                Rectangle headerRect = table.getTableHeader().getHeaderRect(columnIndex);
                // leave a small margin so clicks on the column border do not sort
                if(columnIndex == 0)
                    headerRect.width -= 3;
                else
                    headerRect.grow(-3, 0);
                // For example, a column at x 200 that is 100 wide keeps x 203 to 296, so clicks on
                // either border pixel band are ignored. Column 0 loses only its right 3 pixels.
                if(headerRect.contains(event.getX(), event.getY()))
                {
                    int modelIndex = header.getTable().convertColumnIndexToModel(columnIndex);
                    // The renderer toggles the clicked view column. Sort state 1 then sorts
                    // descending and any other state ascending, on the model column.
                    headerRenderer.toggleSort(columnIndex);
                    if(header.getTable().isEditing())
                        header.getTable().getCellEditor().stopCellEditing();
                    boolean ascending;
                    if(1 == headerRenderer.getSortState(columnIndex))
                        ascending = false;
                    else
                        ascending = true;
                    ((ParentRowTableModel)header.getTable().getModel()).sortByColumn(modelIndex, ascending);
                    header.repaint();
                }
            }
        }

        @Override
        public final void mousePressed(MouseEvent event)
        {
            // The popup trigger rebuilds the menu before showing it at the click point.
            if(BrowserLauncher.isPopupTrigger(event))
            {
                preparePopupMenu();
                popupMenu.show(event.getComponent(), event.getX(), event.getY());
            }
        }

        @Override
        public final void mouseReleased(MouseEvent event)
        {
        }
    }

    /**
     * Despite its name, this icon indents the combo's folder icon by 10 pixels per depth level:
     * depth 2 with a 16-pixel icon gives a width of 36, painted at x + 20. In right-to-left
     * layouts the icon is painted without the offset, though the width still includes it. baseIcon
     * must be set before painting.
     */
    final class SortArrowIcon
            implements Icon
    {

        Icon baseIcon;
        int indentLevel;

        @Override
        public final void paintIcon(Component c, Graphics g, int x, int y)
        {
            if(c.getComponentOrientation().isLeftToRight())
                baseIcon.paintIcon(c, g, x + indentLevel * 10, y);
            else
                baseIcon.paintIcon(c, g, x, y);
        }

        @Override
        public final int getIconWidth()
        {
            return baseIcon.getIconWidth() + indentLevel * 10;
        }

        @Override
        public final int getIconHeight()
        {
            return baseIcon.getIconHeight();
        }

        SortArrowIcon()
        {
            super();
            baseIcon = null;
            indentLevel = 0;
        }
    }
}
