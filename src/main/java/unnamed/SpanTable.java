/*
 * Table whose rows may span columns: cell rectangles and hit columns are redirected to each span's
 * start column according to SpanModel, and SpanTableUI paints them.
 */
package unnamed;

import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.table.TableModel;

/**
 * A {@link SortableTable} which supports horizontal cell span
 */
public final class SpanTable extends SortableTable
{
	public SpanModel spanModel;

	public SpanTable(SpanModel spanModel, TableModel tableModel)
	{
		super(tableModel);
		this.spanModel = spanModel;
		setUI(new SpanTableUI());
	}

	public final Rectangle getCellRect(int row, int column, boolean includeSpacing)
	{
		if (spanModel == null) {
			return super.getCellRect(row, column, includeSpacing);
		}
		// Example: start column 2 with span 3 gives column 2's rectangle widened by the widths of
		// columns 3 and 4.
		column = spanModel.getStartColumn(row, column);
		Rectangle r = super.getCellRect(row, column, includeSpacing);
		if (spanModel.getColumnSpan(row) != 1) {
			for (int i = 1; i < spanModel.getColumnSpan(row); i++) {
				r.width += getColumnModel().getColumn(column + i).getWidth();
			}
		}
		return r;
	}

	/**
	 * Returns the start column of the span under the point
	 */
	public final int columnAtPoint(Point p)
	{
		int col = super.columnAtPoint(p);
		// Negative results, meaning outside every column, are returned unchanged.
		if (col < 0) {
			return col;
		}
		int origRow = super.rowAtPoint(p);
		col = spanModel.getStartColumn(origRow, col);
		return col;
	}
}
