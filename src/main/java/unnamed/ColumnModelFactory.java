/*
 * Adapts a ListModel of FileEntry objects into a five-column Swing table model. Cells are not
 * stored; each one is computed from the row's entry when the table asks for it. The constructor
 * registers the model as a listener on the list, and every list event becomes a full data-changed
 * event, so the table re-reads all rows after any change. The column order in COLUMNS, CLASSES and
 * COLUMN_WIDTH must match the cases in getValueAt.
 */
package unnamed;

import javax.swing.ListModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.table.AbstractTableModel;

/**
 * Table over a pane's listing: one row per entry, columns name, size, type, modified and
 * permissions (the order SortRequest sorts by).
 */
public class ColumnModelFactory extends AbstractTableModel implements ListDataListener {
    /**
     * Index i here, in CLASSES, in COLUMN_WIDTH and in the switch of getValueAt all refer to the
     * same column, so a column is added or moved in all four places together.
     */
    static final String[] COLUMNS = {"Name", "Size", "Type", "Modified", "Permissions"};
    /**
     * Column 0 reports FileEntry so that its cells carry the whole entry rather than a plain name
     * string.
     */
    static final Class[] CLASSES = {FileEntry.class, Long.class, String.class, java.util.Date.class, Object.class};
    public static final int[] COLUMN_WIDTH = {250, 90, 60, 130, 90};
    /** The order of the name column: folders first, then by name. */
    public static final java.util.Comparator FILEX_COMPARATOR = new SortRequest(0, true);

    public ListModel listModel;
    protected BaseFileBrowser owner;

    public ColumnModelFactory(ListModel listModel, BaseFileBrowser owner) {
        this.listModel = listModel;
        this.owner = owner;
        listModel.addListDataListener(this);
    }

    /** The extension of a file, empty for folders and names without one. */
    static String typeOf(FileEntry f) {
        String name = f.getName();
        int dot = name.lastIndexOf('.');
        // A dot at index 0 counts as no extension, so "notes.txt" gives "txt", "archive.tar.gz"
        // gives "gz", and both ".profile" (dot 0) and "README" (dot -1) give "".
        return f.isDirectory() || dot <= 0 ? "" : name.substring(dot + 1);
    }

    public int getRowCount() {
        return listModel.getSize();
    }

    public int getColumnCount() {
        return COLUMNS.length;
    }

    public String getColumnName(int column) {
        return Messages.get(COLUMNS[column]);
    }

    public Class getColumnClass(int column) {
        return column < CLASSES.length ? CLASSES[column] : Object.class;
    }

    public Object getValueAt(int row, int column) {
        // A row outside the current list size yields an empty cell rather than an exception from
        // getElementAt.
        if (row < 0 || row >= listModel.getSize()) {
            return null;
        }
        FileEntry f = (FileEntry) listModel.getElementAt(row);
        switch (column) {
            case 0:
                return f;
            case 1:
                // Folders get a null size cell, so they show nothing in the size column.
                return f.isDirectory() ? null : Long.valueOf(f.getSize());
            case 2:
                return typeOf(f);
            case 3:
                return f.getLastModified();
            default:
                // Column 4, and any index past it, falls through to the permissions.
                return f.getPermissions();
        }
    }

    public void contentsChanged(ListDataEvent e) {
        // None of the three events maps its interval to table rows; each one makes the table
        // reload every row.
        fireTableDataChanged();
    }

    public void intervalAdded(ListDataEvent e) {
        fireTableDataChanged();
    }

    public void intervalRemoved(ListDataEvent e) {
        fireTableDataChanged();
    }
}
