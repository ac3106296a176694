/*
 * Checks SpanTable geometry with a span model in which row 0 spans all three columns from column
 * 0, and row 1 has plain cells. With column widths 50, 60 and 70, any cell of row 0 covers x from
 * 0 to 180, and row 1's middle cell is 60 wide.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.table.DefaultTableModel;

import org.junit.Test;

public class SpanTableTest {
    @Test
    public void spanningRowCoversItsColumnsAndPointsHitTheStartColumn() {
        SpanModel span = new SpanModel() {
            public int getColumnSpan(int row) {
                return row == 0 ? 3 : 1;
            }

            public int getStartColumn(int row, int col) {
                return row == 0 ? 0 : col;
            }
        };
        SpanTable t = new SpanTable(span, new DefaultTableModel(2, 3));
        int[] widths = {50, 60, 70};
        for (int i = 0; i < widths.length; i++) {
            t.getColumnModel().getColumn(i).setWidth(widths[i]);
        }
        Rectangle r = t.getCellRect(0, 2, true);
        assertEquals(0, r.x);
        assertEquals(180, r.width);
        assertEquals(60, t.getCellRect(1, 1, true).width);
        // x = 130 lies in column 2 (50+60 = 110 ≤ 130 < 180). In row 0 that column maps back to
        // start column 0, while in row 1, one row height lower, it stays 2.
        assertEquals(0, t.columnAtPoint(new Point(130, 2)));
        assertEquals(2, t.columnAtPoint(new Point(130, t.getRowHeight() + 2)));
    }
}
