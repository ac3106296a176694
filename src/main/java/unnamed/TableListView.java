/*
 * Presents the file table through the JList interface. Code written against a list, such as the
 * table's mouse handler, then works on table rows. Hit testing, cell bounds, the selected value,
 * repainting, the transfer handler and drag state are all taken from the table. The table is read
 * from the panel in the constructor, so the panel must create it first. Any override called from
 * the JList constructor runs before table is set, hence the null checks that fall back to JList.
 */
package unnamed;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.TransferHandler;

/**
 * JList facade over the file table, used for selection handling.
 */
final class TableListView extends JList {
    /**
     * Null only while the JList superclass constructor is running.
     */
    private SortableTable table;
    private FileBrowserPanel panel;

    TableListView(FileBrowserPanel panel, ListModel fileListModel) {
        super(fileListModel);
        this.panel = panel;

        this.table = this.panel.table;
    }

    @Override
    public final int locationToIndex(Point location) {
        // Unlike JList, which picks the nearest cell, this returns -1 when the point is below the
        // last row.
        return this.table.rowAtPoint(location);
    }

    @Override
    public final Rectangle getCellBounds(int index0, int index1) {
        // Uses column 0 of both rows; the union gives the same box in either argument order.
        Rectangle union = this.table.getCellRect(index0, 0, false).union(
                this.table.getCellRect(index1, 0, false));

        return union;
    }

    @Override
    public final Object getSelectedValue() {
        // Returns the first selected row's column-0 value, or null with no selection.
        int row = this.table.getSelectedRow();

        return row < 0 ? null : this.table.getValueAt(row, 0);
    }

    // Editor text fields are added to the table instead of the list.
    @Override
    public final Component add(Component comp) {
        // Text fields, such as a cell editor's, are placed in the table, where editing happens.
        if (comp instanceof JTextField) {
            return this.table.add(comp);
        }

        return super.add(comp);
    }

    @Override
    public final void repaint() {
        // Repaints the table instead of this list, which is never shown on its own.
        if (this.table != null) {
            this.table.repaint();
        }
    }

    @Override
    public final TransferHandler getTransferHandler() {
        if (this.table != null) {
            return this.table.getTransferHandler();
        }

        return super.getTransferHandler();
    }

    @Override
    public final void setTransferHandler(TransferHandler arg) {
        if (this.table != null) {
            this.table.setTransferHandler(arg);
        } else {
            super.setTransferHandler(arg);
        }
    }

    @Override
    public final boolean getDragEnabled() {
        if (this.table != null) {
            return this.table.getDragEnabled();
        }

        return super.getDragEnabled();
    }

    @Override
    public final void setDragEnabled(boolean arg) {
        if (this.table != null) {
            this.table.setDragEnabled(arg);
        } else {
            super.setDragEnabled(arg);
        }
    }
}
