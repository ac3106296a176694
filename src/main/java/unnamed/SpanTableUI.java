package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicTableUI;
import javax.swing.table.TableCellRenderer;

/**
 * Overrides the default implementation to add rectangle drawing.
 * Cell span is handled by SpanTable instance.
 */
public final class SpanTableUI extends BasicTableUI
{
	/**
	 * Paints the rows within the clip, one outlined rectangle per span. Each span shows the value
	 * of its start column, using the editor if that cell is being edited and otherwise a renderer
	 * stamped through rendererPane.
	 */
	public final void paint(Graphics g, JComponent c)
	{
		// Paint method is overridden to draw rectangles around cells
		Rectangle clip = g.getClipBounds();
		int firstRow = table.rowAtPoint(new Point(0, clip.y));
		int lastRow = table.rowAtPoint(new Point(0, clip.y + clip.height));
		if (lastRow < 0) {
			// A clip bottom below the last row gives -1, so painting continues to the table's last
			// row.
			lastRow = table.getRowCount() - 1;
		}
		for (int row = firstRow; row <= lastRow; row++) {
			Graphics cellG = g;
			int row2 = row;
			SpanTableUI stui = this;
			clip = g.getClipBounds();
			for (int col = 0; col < stui.table.getColumnCount(); col++) {
				// getCellRect already returns the whole span, so any column inside a span yields
				// the same rectangle.
				Rectangle cellRect = stui.table.getCellRect(row2, col, true);
				if (cellRect.intersects(clip)) {
					int startCol = ((SpanTable) stui.table).spanModel.getStartColumn(row2, col);
					Rectangle cellRect2 = cellRect;
					Graphics cellG2 = cellG;
					int startCol2 = startCol;
					int row3 = row2;
					int rowMargin = stui.table.getRowMargin();
					int colMargin = stui.table.getColumnModel().getColumnMargin();

					// Save original values
					Color origColor = cellG2.getColor();

					// Draw cell rectangle
					cellG2.drawRect(cellRect2.x, cellRect2.y, cellRect2.width-1, cellRect2.height-1);

					// Reset values
					cellG2.setColor(origColor);

					// Insets by half of each margin, e.g. column margin 1 leaves x unchanged and
					// narrows width by 1.
					cellRect2.setBounds(cellRect2.x + colMargin/2, cellRect2.y + rowMargin/2, cellRect2.width - colMargin, cellRect2.height - rowMargin);
					// Only the start column of a span is matched against the editing cell.
					if (stui.table.isEditing() && stui.table.getEditingRow() == row3 && stui.table.getEditingColumn() == startCol2) {
						Component component = stui.table.getEditorComponent();
						component.setBounds(cellRect2);
						component.validate();
					}
					else {
						TableCellRenderer renderer = stui.table.getCellRenderer(row3, startCol2);
						Component component = stui.table.prepareRenderer(renderer, row3, startCol2);
						// A renderer is added to rendererPane only the first time.
						if (component.getParent() == null) {
							stui.rendererPane.add(component);
						}
						stui.rendererPane.paintComponent(cellG2, component, stui.table, cellRect2.x, cellRect2.y, cellRect2.width, cellRect2.height, true);
					}
					// Skips the rest of the span; with span 3 at column 0, col becomes 2 and the
					// loop moves on to 3.
					col += ((SpanTable) stui.table).spanModel.getColumnSpan(row2) - 1;
				}
			}
		}
	}

}
