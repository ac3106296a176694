/*
 * Adapts a ListModel to the diff table: each row is one list element, and every column returns
 * that same element, leaving the split by column to the renderer. Column count and names come from
 * SyncEditDialog.columnNames. Any list change, whatever its interval, fires a full table data
 * change and then asks the refresher to restore the selection and the status.
 */
package unnamed;

import javax.swing.ListModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.table.DefaultTableModel;

final class ListTableModel extends DefaultTableModel implements
    ListDataListener {
  private ListModel listModel = null;

  private Refresher changeListener  = null;

  /**
   * Registers itself on the list at once, so listSource must be non-null; the dialog is kept as
   * the Refresher called after each change.
   */
  ListTableModel( ListModel listSource, SyncEditDialog changeListener) {
    super();
    listModel = listSource;
    this.changeListener = changeListener;
    listModel.addListDataListener(this);
  } // end constructor

  @Override
public final int getRowCount() {
    return listModel != null ? listModel.getSize() : 0;
  }

  @Override
public final int getColumnCount() {
    return SyncEditDialog.columnNames.length;
  }

  @Override
public final String getColumnName( int aCol) {
    return SyncEditDialog.columnNames[aCol];
  }

  /**
   * Every column reports DiffEntry, so the table looks up one renderer for all columns.
   */
  @Override
public final Class getColumnClass( int aCol) {
    return DiffEntry.class;
  }

  @Override
public final Object getValueAt( int aRow, int aCol) {
    return listModel.getElementAt(aRow);
  }

  @Override
public final boolean isCellEditable( int aRow, int aCol) {
    return false;
  }

  /**
   * A full data change clears the JTable selection, so the selection is refreshed after the event
   * fires, and the status after that.
   */
  @Override
public final void intervalAdded( ListDataEvent event) {
    fireTableDataChanged();
    changeListener.refreshSelection();
    changeListener.refreshStatus();
  }

  @Override
public final void intervalRemoved( ListDataEvent event) {
    fireTableDataChanged();
    changeListener.refreshSelection();
    changeListener.refreshStatus();
  }

  @Override
public final void contentsChanged( ListDataEvent event) {
    fireTableDataChanged();
    changeListener.refreshSelection();
    changeListener.refreshStatus();
  }
}
