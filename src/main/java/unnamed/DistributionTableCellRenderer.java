/*
 * Renders the rows of a distributions table, where each cell value is a Distribution and columns 0
 * to 6 hold type, domain, comment, first origin, status, enabled flag and last-modified date.
 * columnText builds the plain text for a column and serves both the cell text and the tooltip. The
 * renderer adds an icon in column 0 and swaps in a checkbox for column 5.
 */
package unnamed;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

final class DistributionTableCellRenderer extends DefaultTableCellRenderer
{
	/**
	 * Returns null for a null distribution or for a column outside 0 to 6. For example, column 3
	 * gives the domainName of origins[0], or "" if that slot is null.
	 */
	static String columnText (Distribution dist, int column)
	{
		if (dist == null)
			return null;
		switch (column)
		{
			case 0:
				return
				(dist instanceof StreamingDistributionEntry)?
						Messages.get("Streaming"):
						Messages.get("Download");
			case 1:
				return dist.domainName;
			case 2:
				return (dist.config.comment == null)?
					"":
					dist.config.comment;
			case 3:
				return (dist.config.origins[0] == null)?
					"":
					dist.config.origins[0].domainName;
			case 4:
				return dist.status;
			case 5:
				return dist.config.enabled?
					Messages.get("Enabled"):
					Messages.get("Disabled");
			case 6:
				// The date format is read from Preferences on each call, so a changed format shows
				// on the next repaint.
				return Preferences.getInstance().getDateFormat().format(
					(dist.lastModified));
			default:
				return null;
		}
	}
			

	/**
	 * Renders one column of a distribution row
	 */
	public final Component getTableCellRendererComponent
	(JTable table, Object value, boolean isSelected,
	boolean hasFocus, int row, int column)
	{
		JComponent c = this;
		if (value != null) 
		{
			Distribution dist = (Distribution) value;
			// One renderer component serves every cell, so the icon left by an earlier column 0
			// cell must be cleared first.
			setIcon (null);
			switch (column)
			{
				case 0:
					setIcon ((dist instanceof StreamingDistributionEntry)?
							AppContext.bucketStreamingDistIcon:
							AppContext.bucketDownloadDistIcon);
					setText (columnText (dist,column));
					break;
				case 1:
					setText (columnText (dist,column));
					break;
				case 2:
					setText (columnText (dist,column));
					break;
				case 3:
					setText (columnText (dist,column));
					break;
				case 4:
					setText (columnText (dist,column));
					break;
				case 5:
					// Column 5 returns a new JCheckBox instead of this label; c then refers to it,
					// so the tooltip, colours and font below are applied to the checkbox.
					JCheckBox cb = new JCheckBox ();
					cb.setSelected (dist.config.enabled);
					cb.setHorizontalAlignment (SwingConstants.CENTER);
					c = cb;
					break;
				case 6:
					setText (columnText (dist,column));
					break;
			}
		}
		// The tooltip repeats the column text, which is "Enabled" or "Disabled" for column 5; for
		// a null value it uses the label's current text.
		if (value instanceof Distribution)
			c.setToolTipText (columnText ((Distribution)value, column));
		else
			c.setToolTipText (getText());
        if (isSelected)
        {
        	c.setForeground(table.getSelectionForeground());
			c.setBackground(table.getSelectionBackground());
        }
		else
		{
			c.setForeground(table.getForeground());
			c.setBackground (table.getBackground());
		}
		c.setFont (table.getFont());
        return c;
    }
}
