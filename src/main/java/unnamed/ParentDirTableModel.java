/*
 * Shifts FileTable's rows down by one, so row 0 stands for the parent entry, reads as null and
 * ignores edits. When the listing changes, it reselects the rows that are pending or in the
 * selection map. applySort records a new sort request in the list model and restarts its sort
 * thread with it.
 */
package unnamed;

import javax.swing.event.ListDataEvent;

/**
 * The local table: row 0 is the parent folder ("[..]"), the listing follows. After each change
 * the rows of the pane's selection map and its pending entry are selected again.
 */
public class ParentDirTableModel extends FileTable {
    /** The column and direction the listing is sorted by. */
    public int sortColumn;
    public boolean ascending;

    private final FileBrowserPanel browser;

    public ParentDirTableModel(FileBrowserPanel panel) {
        super(panel);
        browser = panel;
        // The list model's comparator must already be a SortRequest, or this cast throws
        // ClassCastException.
        SortRequest request = (SortRequest) panel.directoryModel.comparator;
        sortColumn = request.column;
        ascending = request.ascending;
    }

    public int getRowCount() {
        // With no directory the table is empty; otherwise it has one more row than the listing, so
        // 5 entries give 6 rows.
        return browser.getCurrentDirectory() == null ? 0 : super.getRowCount() + 1;
    }

    public Object getValueAt(int row, int column) {
        // Row 0 gives null, and row 3 reads listing entry 2.
        return row == 0 ? null : super.getValueAt(row - 1, column);
    }

    public void setValueAt(Object value, int row, int column) {
        if (row > 0) {
            // FileTable reads the entry back through getValueAt, which applies the offset.
            super.setValueAt(value, row, column);
        }
    }

    public void contentsChanged(ListDataEvent e) {
        fireTableDataChanged();
        SortableTable table = browser.table;
        if (table == null) {
            return;
        }
        FileEntry pending = browser.pendingSelection;
        int first = -1;
        // Starts at 1 to skip the parent row, whose value is null.
        for (int row = 1; row < getRowCount(); row++) {
            FileEntry entry = (FileEntry) getValueAt(row, 0);
            if (entry != null && (entry.equals(pending) || browser.getSelectionMap().containsKey(entry))) {
                table.addRowSelectionInterval(row, row);
                if (first < 0) {
                    first = row;
                }
            }
        }
        // The pending entry and the selection map are cleared only when at least one row matched.
        // An entry not yet listed therefore stays pending for the next change, and the view
        // scrolls to the first match.
        if (first >= 0) {
            browser.pendingSelection = null;
            browser.getSelectionMap().clear();
            table.scrollRectToVisible(table.getCellRect(first, 0, true));
        }
    }

    /** Sorts the listing by the column on a sort thread. */
    public final void applySort(int column, boolean ascending) {
        sortColumn = column;
        this.ascending = ascending;
        FileListModel model = browser.directoryModel;
        SortRequest request = new SortRequest(column, ascending);
        model.comparator = request;
        if (browser.table != null && browser.table.isSortSupported()) {
            browser.table.sortByColumn(column, ascending);
        }
        // Any running sort thread is interrupted before a new one replaces it, so only the latest
        // request keeps sorting. The new thread gets the model's current loadGeneration.
        if (model.sortThread != null) {
            model.sortThread.interrupt();
        }
        model.sortThread = model.new SortThread(request, model.loadGeneration);
        model.sortThread.start();
    }
}
