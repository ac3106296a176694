/*
 * Renders table header cells with a sort-direction triangle and bold text for the column that is
 * sorted, and plain text with no icon for the others. The sortStates table maps column index to UP
 * or DOWN, and toggleSort clears it first, so at most one column is sorted at a time. For each
 * cell, getTableCellRendererComponent sets the sorted and ascending fields, which the inner
 * SortIcon reads when Swing asks for its size and paints it. Columns listed in numericColumns are
 * trailing-aligned, and all others are leading-aligned.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.util.Hashtable;

import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

public final class SortHeaderRenderer extends DefaultTableCellRenderer
{
  public static final int NONE = 0;
  public static final int DOWN = 1;
  public static final int UP = 2;
  /**
   * Maps a column index to UP or DOWN. Columns that are absent read as NONE.
   */
  private Hashtable sortStates;
  private SortIcon sortIcon = new SortIcon();
  public int iconSize = 9;
  /**
   * Set per cell by getTableCellRendererComponent and read by SortIcon. The one shared renderer
   * therefore draws the state of whichever column it was last set up for.
   */
  boolean ascending;
  boolean sorted;
  /**
   * Derived from the preference font on first use and then reused for every later cell.
   */
  private Font plainFont = null;
  private Font boldFont = null;
  private int[] numericColumns = null;

  public SortHeaderRenderer(int column, boolean ascending)
  {
    // This constructor always treats columns 1 and 7 as numeric.
    this.numericColumns = new int[2];
    this.numericColumns[0] = 1;
    this.numericColumns[1] = 7;
    // The value 2 is SwingConstants.LEFT, so the header text sits to the left of the sort icon.
    setHorizontalTextPosition(2);
    setIcon(this.sortIcon);
    setBorder(UIManager.getBorder("TableHeader.cellBorder"));
    this.sortStates = new Hashtable();
    this.sortStates.put(column, ascending ? UP : DOWN);
  }

  public SortHeaderRenderer(int[] numericColumns) {
    this.numericColumns = numericColumns;
    setHorizontalTextPosition(2);
    setIcon(this.sortIcon);
    setBorder(UIManager.getBorder("TableHeader.cellBorder"));
    this.sortStates = new Hashtable();
    // Marks column 0 as sorted ascending from the start, since an absent entry toggles to UP.
    toggleSort(0);
  }

  @Override
  public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
  {
    super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
    setBorder(UIManager.getBorder("TableHeader.cellBorder"));
    int i;
    // Breaks on a match, so i ends below the array length exactly when the column is numeric. 11
    // is SwingConstants.TRAILING and 10 is LEADING.
    for (i = 0; i < this.numericColumns.length; i++) {
      if (column == this.numericColumns[i]) {
        setHorizontalAlignment(11);
        break;
      }
    }

    if (i >= this.numericColumns.length) {
      setHorizontalAlignment(10);
    }
    setFont(Preferences.getInstance().getFont());
    int state = getSortState(column);
    if (state != 0) {
      this.sorted = true;
      // Style 1 is Font.BOLD. The int literal selects the style overload of deriveFont, not the
      // size overload.
      setFont(this.boldFont != null ? this.boldFont : (this.boldFont = getFont().deriveFont(1)));
      // A stored DOWN means descending and draws a downward triangle. Anything else means
      // ascending.
      if (state == 1)
        this.ascending = false;
      else
        this.ascending = true;
    }
    else
    {
      this.sorted = false;
      setFont(this.plainFont != null ? this.plainFont : (this.plainFont = getFont().deriveFont(0)));
    }

    if (table != null) {
      JTableHeader header = table.getTableHeader();
      if (header != null) {
        setForeground(header.getForeground());
        setBackground(header.getBackground());
      }
    }

    if (value == null)
      setText("");
    else {
      setText(value.toString());
    }
    return this;
  }

  public final void toggleSort(int column)
  {
    // Negative columns, such as a header click outside any column, leave the current sort
    // untouched.
    if (column < 0)

      return;
    Object       object = this.sortStates.get(column);
    Integer newState;
    // Cycles the state. Absent becomes UP, DOWN becomes UP and UP becomes DOWN. For example,
    // clicking column 3 twice gives UP and then DOWN.
    if (object == null) {
      newState = UP;
    }
    else if (((Integer) object).intValue() == DOWN) {
      newState = UP;
    }
    else {
      newState = DOWN;
    }

    // Clearing first drops every other column's state, so only this column stays sorted.
    this.sortStates.clear();
    this.sortStates.put(column, newState);
  }

  public final int getSortState(int column)
  {
    Object obj = this.sortStates.get(column);
    int sortState;
    if (obj == null)
    { sortState = NONE;}
    else if (((Integer)obj).intValue() == DOWN)  {
      sortState = DOWN;
    }
    else {
      sortState = UP;
    }
    return sortState;
  }

  final class SortIcon
    implements Icon
  {
    private SortHeaderRenderer renderer;

    private SortIcon()
    {
      this.renderer = SortHeaderRenderer.this;
    }

    @Override
    public final int getIconWidth()
    {
      // Reporting a size of 0 when unsorted keeps the label from reserving space for an icon.
      if (this.renderer.sorted) {
        return this.renderer.iconSize;
      }
      return 0;
    }

    @Override
    public final int getIconHeight()
    {
      if (this.renderer.sorted) {
        return this.renderer.iconSize;
      }
      return 0;
    }

    @Override
    public final void paintIcon(Component component, Graphics graphics, int x, int y)
    {
      if (this.renderer.sorted) {
        Color light = component.getBackground().brighter();
        Color dark = component.getBackground().darker();
        int size = this.renderer.iconSize;
        // With the default size of 9, half is 4. The descending triangle has its top edge from x
        // to x+9 and its apex at (x+4, y+9). The ascending one has its apex at (x+4, y) and its
        // base along y+9. Dark and light edges give a bevelled look against the header background.
        int half = size / 2;
        if (!this.renderer.ascending) {
          graphics.setColor(dark);
          graphics.drawLine(x, y, x + size, y);
          graphics.drawLine(x, y, x + half, y + size);
          graphics.setColor(light);
          graphics.drawLine(x + size, y, x + half, y + size);
        }
        else {
          graphics.setColor(dark);
          graphics.drawLine(x + half, y, x, y + size);
          graphics.setColor(light);
          graphics.drawLine(x, y + size, x + size, y + size);
          graphics.drawLine(x + half, y, x + size, y + size);
        }
      }
    }
  }
}
