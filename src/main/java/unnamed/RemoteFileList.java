/*
 * Presents the pane's SortableTable as a JList: hit testing, cell bounds, the selected value,
 * repaint, drag and the transfer handler all go to the table's first column. The constructor reads
 * owner.fileTable, so the panel must create the table first.
 */
package unnamed;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.TransferHandler;

final class RemoteFileList extends JList
{

    private SortableTable table;

    @Override
    public final int locationToIndex(Point location)
    {
        return table.rowAtPoint(location);
    }

    @Override
    public final Rectangle getCellBounds(int index0, int index1)
    {
        // The rectangle covering both rows' name cells.
        return table.getCellRect(index0, 0, false).union(table.getCellRect(index1, 0, false));
    }

    @Override
    public final Object getSelectedValue()
    {
        int row = table.getSelectedRow();
        return row < 0 ? null : table.getValueAt(row, 0);
    }

    @Override
    public final Component add(Component comp)
    {
        // Text fields, such as inline editors, are placed on the table rather than on this
        // invisible list.
        if(comp instanceof JTextField)
            return table.add(comp);
        else
            return super.add(comp);
    }

    @Override
    public final void repaint()
    {
        // Until the constructor assigns table, these methods fall back to JList's own behaviour.
        if(table != null)
            table.repaint();
    }

    @Override
    public final TransferHandler getTransferHandler()
    {
        return table == null ? super.getTransferHandler() : table.getTransferHandler();
    }

    @Override
    public final void setTransferHandler(TransferHandler transferHandler)
    {
        if(table != null)
            table.setTransferHandler(transferHandler);
        else
            super.setTransferHandler(transferHandler);
    }

    @Override
    public final boolean getDragEnabled()
    {
        return table == null ? super.getDragEnabled() : table.getDragEnabled();
    }

    @Override
    public final void setDragEnabled(boolean b)
    {
        if(table != null)
            table.setDragEnabled(b);
        else
            super.setDragEnabled(b);
    }

    private RemoteDirectoryPanel owner;

    RemoteFileList(RemoteDirectoryPanel owner, ListModel dataModel)
    {
        super(dataModel);
        this.owner = owner;
        table = owner.fileTable;
    }
}
