/*
 * Renders table cells as the default renderer does and adds a tooltip with the value's full text,
 * so text cut off by a narrow column can still be read.
 */
package unnamed;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/** Text cells of the distribution editor's tables, with the cell text as tooltip. */
public class CellRenderer extends DefaultTableCellRenderer {
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                                                   boolean hasFocus, int row, int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        // A null value clears any tooltip left by an earlier cell, because this one component
        // paints every cell.
        setToolTipText(value == null ? null : value.toString());
        return this;
    }
}
