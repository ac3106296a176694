/*
 * Table over the panel's directory model that lets the first column rename an entry in place.
 * setValueAt trims the typed text, resolves the new name in the entry's parent (through
 * ArchiveEntry for archive parents), settles a clash with an existing directory or file, and hands
 * the rename to FileListModel.renameFile, which reloads the listing. Editing is allowed only in
 * column 0, never in row 0, and not while locked.
 */
package unnamed;

import javax.swing.JOptionPane;
import javax.swing.event.ListDataListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

// for file manipulating
public class FileTable extends ColumnModelFactory implements ListDataListener {
    private static Log log = LogFactory.getLog(FileTable.class);
    /**
     * Set by setLocked; while true no cell is editable.
     */
    private boolean locked;

    public FileTable(FileBrowserPanel fileBrowserPanel){
       super(fileBrowserPanel.directoryModel, fileBrowserPanel);
       FileBrowserPanel filechooserui1 = fileBrowserPanel;

       // Table model events are forwarded to the panel through a TableModelForwarder.
       addTableModelListener(new TableModelForwarder(fileBrowserPanel));
    }

    public final void setLocked(boolean flag) {
       locked = flag;
    }

    public void setValueAt(Object obj, int i, int j) {
       if(j == 0) {
          FileEntry fileentry = (FileEntry)getValueAt(i, j);
          String name = fileentry.getName();
          String s1 = fileentry.getName();
          // The new value must be a String; whitespace around it is dropped before comparing with
          // the current name, so adding only spaces changes nothing.
          String newText = ((String)obj).trim();
          // if newName given
          if(newText.equals(name)) {
              return;
          }
          String newName = newText;
          // s1 is old file name
          int j1 = s1.length();
          int k1 = name.length();
          // check file extension
          if(j1 > k1 && s1.charAt(k1) == '.') {
              newName = newText + s1.substring(k1);
          }
          FileEntry filex3 = fileentry.getParent();
          FileEntry dest;
          // An entry without a parent cannot be renamed, so it is logged and left alone.
          if(filex3 == null) {
              log.error("Parent is null");
              return;
          }
          if(!filex3.isArchive()){
              dest = FileEntry.child(filex3, newName);
          }else{
              dest = ArchiveEntry.childOf((ArchiveEntry)filex3, newName, false);
          }

          boolean flag = true;
          // An existing directory at the target blocks the rename. An existing file asks for
          // confirmation; answering yes deletes it first, and a cancelled delete is only logged
          // before the rename is still tried.
          if(dest.exists()){
             if(dest.isDirectory()) {
                AppContext appcontext1 = AppContext.getInstance();
                DialogHelper.showMessageDialog(
                  appcontext1.parentFrame, Messages.get("Directory already exists") + "!",
                  Messages.get("Target Exists"), JOptionPane.WARNING_MESSAGE
                );
                flag = false;
             }
             else
             if(!(BrowserLauncher.isWindows() || BrowserLauncher.isMac())
                || dest.getName().compareToIgnoreCase(fileentry.getName()) != 0)
             {
                // ask before overwriting an existing file, unless on Windows or Mac the name differs only in case
                AppContext appcontext2 = AppContext.getInstance();
                int k2 = DialogHelper.showOptionDialog(
                  appcontext2.parentFrame, Messages.get("Overwrite the existing file") + "?",
                  Messages.get("Confirm"), JOptionPane.YES_NO_CANCEL_OPTION);
                if(k2 == JOptionPane.YES_OPTION) {
                    try {
                        dest.delete();
                    } catch(CancelledException cancelled) {
                        log.error(cancelled);
                    }
                    flag = true;
                } else {
                    flag = false;
                }
             }
          }

          if(flag) {
              FileBrowserPanel filechooserui3 = (FileBrowserPanel)owner;
              if(filechooserui3.directoryModel.renameFile(fileentry, dest)) {
                  if(filex3.equals(owner.getCurrentDirectory()))
                      ;
              }
          }
       }
    }

    public boolean isCellEditable(int i, int j) {
       if(j == 0 && i != 0 && !locked) {
           return true;
       }
       else{
           return false;
       }
    }

}
