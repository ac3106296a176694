/*
 * Paints file-browser table cells. Colours are chosen from selection, focus, connection state and
 * alternating rows, then text and icon are set according to the value's type. When showParent is
 * set, row 0 is drawn as the "[..]" parent link; column 1 shows a placeholder for missing values.
 * setValue reads the selected flag set in getTableCellRendererComponent, so the flag must be set
 * before setValue runs.
 */
package unnamed;

import java.awt.Component;
import java.util.Date;

import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public final class FileTableCellRenderer extends DefaultTableCellRenderer
{
	private StatusSink source = null;
	private boolean selected = false,showParent = true;

	FileTableCellRenderer (BaseFileBrowser b, boolean showParent)
	{
		source = b;
		// The JTable makes a component border for us,
		// so don't make one ourselves...
    	setBorder(null);
		// Should the table show ".." at the top of the directory listing
    	// (the subscriptions table does not support this)
    	this.showParent = showParent;
	}

	public final String getToolTipText()
    { return getText(); }

	public final Component getTableCellRendererComponent
    (JTable table, Object value, boolean isSelected, boolean hasFocus,
     int row, int column)
	{
		// Columns 1 and 7 are trailing-aligned and all other columns leading-aligned.
		int align = (column != 1 && column != 7)?
			SwingConstants.LEADING: SwingConstants.TRAILING;
		setHorizontalAlignment (align);
		// Selection is read from the table for this row, not from the isSelected argument.
		selected = table.isRowSelected (row);
		if (!selected)
        {
            // Unselected rows use disconnectedColor while the browser is disconnected; even rows
            // take the table background and odd rows take the alternate colour from preferences.
            if(!((BaseFileBrowser)source).isConnected())
                setForeground(AppContext.disconnectedColor);
            else
                setForeground (table.getForeground());
            // Alternate row shading
            if((row%2)==0)
                setBackground(table.getBackground());
            else
                setBackground(Preferences.getInstance().getAlternateRowColor());
        }
		else if (selected 
			&& (table.isFocusOwner() ||
			source.equals (AppContext.getInstance().activeTab)))
		{
			setForeground (table.getSelectionForeground ());
			setBackground (table.getSelectionBackground ());
		}
		else if(selected)
		{
			setForeground (table.getForeground());
			setBackground (AppContext.tableRowUnfocusedColor);
		}
		setFont (Preferences.getInstance().getTableFont());
		// In column 0 the parent row shows "[..]" plus the up icon when one exists, and its other
		// columns are blanked.
		if (row == 0 && showParent) // "../" row...
		{
			if (column == 0)
			{
				Icon i = null;
				setText ("[..]");
				if ((i = AppContext.upFolderIcon ) != null)
					setIcon (i);
			}
			else
			{
				setIcon (null);	
				setText ("");
			}
		}
		else if (column == 1)
		{
			setIcon (null);
			// A missing value shows "-- " only when BrowserLauncher.isAvailable() is true, and nothing
			// otherwise.
			if (value == null)
                setText((BrowserLauncher.isAvailable())?"-- ":"");
			else
		   		setValue (value);
		}
		else
			setValue (value);
		return this;
	}

	/**
	 * Special case for Folder/File Entry icons
	 */
	public final void setValue (Object v)
	{
		boolean connected = ((BaseFileBrowser)source).isConnected();
		setIcon (null); // default
		if ( v instanceof AccountConfig)
		{
			AccountConfig t = (AccountConfig) v ;
			String s = t.getName ();
			
			{
                // A symlink shows its target, for example "lib ---> usr/lib", and takes the
                // highlight colour only while connected and unselected.
                if(t.isSymlink())
                {
                    s += " ---> ";
                    s += t.getLinkName();
                    if(connected && !selected) setForeground(Preferences.getInstance().getHighlightColor());
                }
            }
			
			setText (s);
			Icon i = null;
			if ((i = AppContext.getInstance().getIconProvider()
				.getIcon (t)) != null)
				setIcon (i);
		}
		else if (v instanceof FileEntry)
		{
			FileEntry t = (FileEntry) v ;
			String s = t.getDisplayName ();
			// A null or empty display name falls back to the entry's name.
			if (s == null || s.equals (""))
				s = t.getName ();			
			// Archive names are highlighted whenever they are not selected, whatever the
			// connection state.
			if(!selected && ArchiveEntry.isArchive(s))
                setForeground(Preferences.getInstance().getHighlightColor());
			setText (s);
			Icon i = null;
			if ((i = AppContext.getInstance().getIconProvider().
				getIcon(t)) != null)
				setIcon (i);
		}
		else if (v instanceof Date)
		{
			// Dates are formatted with the date format from preferences.
			setText((v == null)?"":(Preferences.getInstance().getDateFormat().format((Date)v)));
		}
		// Size is displayed with a one space pad
		else if(v instanceof Long)
		{
			Long l = (Long)v;
			setText(AppUtils.formatSize(l.longValue())+' ');
		}
		else
			super.setValue (v);
	}
}
