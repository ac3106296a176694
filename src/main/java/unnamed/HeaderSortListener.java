package unnamed;

import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

/**
 * Event listener that will sort a JTable when the column headers are clicked.
 */
public final class HeaderSortListener extends MouseAdapter {
  private JTableHeader header;

  private SortHeaderRenderer sorter;

  HeaderSortListener(JTableHeader h, SortHeaderRenderer s) {
    header = h;
    sorter = s;
  }

  /**
   * Sorts on a click inside a header cell. Clicks outside any column, or within 3 pixels of a
   * column border, do nothing.
   */
  public final void mouseClicked(MouseEvent mouseEvent) {
    JTableHeader clickedHeader = (JTableHeader) mouseEvent.getSource();
    JTable table = clickedHeader.getTable();
    TableColumnModel columnModel = table.getColumnModel();
    // Get column index on screen. This is a column index relative to
    // the view.
    int viewColumn = columnModel.getColumnIndexAtX(mouseEvent.getX());
    table.convertColumnIndexToModel(viewColumn);
    if (viewColumn == -1) {
      return;
    }

    // Ignore clicks within 3 pixels of a column border.
    Rectangle headerRect = table.getTableHeader().getHeaderRect(viewColumn);

    // The first column is trimmed only on its right edge; others lose 3 pixels on both sides. A
    // column at x 200 with width 100 then accepts 203 to 296.
    if (viewColumn == 0) {
      headerRect.width -= 3; // Hard-code constant indent
    } else {
      headerRect.grow(-3, 0); // Hard-code constant indent
    }

    if (headerRect.contains(mouseEvent.getX(), mouseEvent.getY())) {
      int modelIndex = header.getTable().convertColumnIndexToModel(viewColumn);

      sorter.toggleSort(viewColumn);
      // Stops the edit before rows reorder.
      if (header.getTable().isEditing()) {
        header.getTable().getCellEditor().stopCellEditing();
      }
      // Sort state 1 means descending; any other state sorts ascending. Toggling uses the view
      // index, while sorting uses the model index.
      boolean isAscent = (1 == sorter.getSortState(viewColumn)) ? false
          : true;
      ((QueueTableModel) header.getTable().getModel()).startSorting(modelIndex,
          isAscent);

      header.repaint();
    }
  }
}
