/*
 * Table model that turns an edit of a column-0 cell into a rename through the owner panel's
 * directory model. The new name is trimmed. If another row already has that name, the user is
 * asked whether to overwrite, and any answer but 0 cancels the rename. isCellEditable allows edits
 * only in column 0, never in row 0, and never while the read-only flag is set.
 */
package unnamed;

import java.util.List;
import java.util.Vector;

import javax.swing.event.ListDataListener;

public class RenameTableModel extends ColumnModelFactory implements ListDataListener {

  private boolean readOnly;

  public RenameTableModel(RemoteDirectoryPanel remotePanel) {
    super(remotePanel.directoryModel, remotePanel);
    // Table changes are forwarded to a listener built for the same panel.
    this.addTableModelListener(new TableChangeListener(remotePanel));
  }

  public final void setReadOnly(boolean b) {
    this.readOnly = b;
  }

  public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
    FileEntry entry;
    String oldName;
    if (columnIndex == 0) {
      oldName = (entry = (AccountConfig) getValueAt(rowIndex, columnIndex)).getName();
      // An unchanged name after trimming does nothing. A non-String value throws
      // ClassCastException.
      if (!(aValue = ((String) aValue).trim()).equals(oldName)) {
        String name = (String) aValue;
        boolean rename = true;
        // Every row whose name matches brings up its own dialog, and any answer other than 0
        // cancels the rename.
        for (int i = 0; i < getRowCount(); i++) {
          FileEntry tmp = (AccountConfig) getValueAt(i, columnIndex);
          if (tmp != null && name.equals(tmp.getName())) {
            int answer = DialogHelper.showOptionDialog(AppContext.getInstance().parentFrame, "File already exists, do you want to overwrite it?",
                                                       "Overwrite Confirm", 1);
            if (answer != 0) {
              rename = false;
            }
          }
        }
        if (rename) {
          List<FileEntry> newNames;
          (newNames = new Vector<FileEntry>()).add(entry);
          List<FileEntry> renames;
          (renames = new Vector<FileEntry>()).add(AccountConfig.child((AccountConfig) entry.getParent(), name));

          ((RemoteDirectoryPanel) this.owner).directoryModel.rename(newNames, renames);
        }
      }
    }
  }

  @Override
  public boolean isCellEditable(int row, int column) {
    // Editing is allowed only in column 0, never in row 0, and never while read-only is set.
    if (column == 0 && row != 0 && !this.readOnly) {
      return true;
    }
    return false;
  }
}
