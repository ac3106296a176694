package unnamed;

/**
 * Spans are per row: every span in a row has the same width, and getStartColumn maps each column
 * inside a span to the column holding its value.
 */
public interface SpanModel
{
	/**
	 * Returns the number of horizontal cells spanned by a cell.
	 * 
	 * @param row the row of the cell to check
	 * @return the width of this cell
	 */
	int getColumnSpan(int row);

	/**
	 * Returns the column from which the value to be displayed in the cell is taken.
	 * 
	 * @param row the row number of the cell to check
	 * @param col the column number of the cell to check
	 * @return the column number of the cell displaying the 'real' value for the cell
	 */
	int getStartColumn(int row, int col);
}
