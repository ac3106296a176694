/*
 * Table that, when sorting is reported as supported, marks a sort column and direction on its
 * header through client properties. It takes these from the model when the model is one of two
 * parent-table types. It also removes an open editor before select-all. After each layout, it
 * scrolls its scroll pane to bring the selected row, or row 0 when none is selected, near the
 * middle of the view.
 */
package unnamed;

import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

public class SortableTable extends JTable
{
    private boolean initialized = false;
    public JScrollPane scrollPane = null;

    public SortableTable(TableModel dm)
    {
        super(dm);

        setAutoResizeMode(AUTO_RESIZE_ALL_COLUMNS);

        if(isSortSupported())
        {
            if(getModel() instanceof ParentDirTableModel)
            {
                ParentDirTableModel model = ((ParentDirTableModel)getModel());
                sortByColumn(model.sortColumn, model.ascending);
            }
            else if(getModel() instanceof ParentRowTableModel)
            {
                ParentRowTableModel model = ((ParentRowTableModel)getModel());
                // For this model type, rowOffset and showParentRow are passed as the column and
                // the direction.
                sortByColumn(model.rowOffset, model.showParentRow);
            }
            else
            {
                // A column of -1 makes sortByColumn return at once, so no header marker is set.
                sortByColumn(-1, false);
            }
        }
    }

    // overrided
    public void selectAll()
    {
        if (isEditing())
        {
            removeEditor();
        }
        super.selectAll();
    }

    public final void sortByColumn(int c, boolean ascending)
    {
        if (isSortSupported())
        {
            if (c < 0) return;

            JTableHeader header = getTableHeader();
            if (header == null) return;

            TableModel model = getModel();

            // The model column is converted to its view position, so the marker stays on the right
            // header cell after columns are moved.
            header.putClientProperty("JTableHeader.selectedColumn", new Integer (convertColumnIndexToView(c)));
            header.putClientProperty("JTableHeader.sortDirection", ascending ? "ascending" : "descending");
        }
    }

    /**
     * Depends only on BrowserLauncher reporting both browse and open support.
     */
    public static boolean isSortSupported()
    {
        if (BrowserLauncher.isBrowseSupported() && BrowserLauncher.isOpenSupported()) return true;
        return false;
    }

    public void doLayout()
    {
        super.doLayout();

        Rectangle caret = getVisibleRect();
        int row = getSelectedRow();
        if (row < 0) row = 0;
        final Rectangle cellRect = getCellRect(row, 0, false);
        // Scrolls only when the row's top is above the visible area or its bottom is below it.
        if (cellRect.y < caret.y || cellRect.y + getRowHeight() > caret.y + caret.height)
        {
            if (scrollPane != null)
            {
                final JScrollPane pane = scrollPane;
                SwingUtilities.invokeLater(new Runnable()
                {
                    public final void run()
                    {
                        // Deferred to the event queue so the scroll runs after the current layout.
                        // The new top is clamped at 0. Example: cell y 900, pane height 400 and
                        // row height 16 give 900 - 200 - 8 = 692.
                        pane.getViewport().setViewPosition(new Point(0, Math.max(0, cellRect.y - pane.getHeight()/2 - getRowHeight()/2)));
                    }
                });
            }
        }
    }
}
