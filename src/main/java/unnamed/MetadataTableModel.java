/*
 * A two-column name/value table model built from four insertion-ordered maps: constant,
 * modifiable, to-be-removed and to-be-added headers, shown in that order. Each non-empty map is
 * shown as one label row followed by one row per entry. Every row lookup subtracts each earlier
 * section's size plus its label row, so the four maps are the only state and any change to them
 * must be followed by a table event. SpanProvider makes label rows span both columns, and
 * HeaderCellRenderer draws them centred on a highlight colour. Only to-be-added rows are editable,
 * and removeHeader moves rows between sections or asks for a key.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

public final class MetadataTableModel extends DefaultTableModel
{
	public static final String[] METADATA_COL_NAMES = 
		{Messages.get("Name"),Messages.get("Value")};
	public static final int METADATA_COL_KEY = 0;
	public static final int METADATA_COL_VALUE = 1;
	public static final int[] METADATA_COL_WIDTHS = {40,80};

	public boolean editable = true;

	/**
	 * LinkedHashMap keeps insertion order, which the iterator walks in getValueAt rely on to map a
	 * row index to an entry.
	 */
	final Map constantHeaders = new LinkedHashMap();
	final Map modifiableHeaders = new LinkedHashMap();
	public final Map headersToRemove = new LinkedHashMap();
	public final Map headersToAdd = new LinkedHashMap();

	final SpanProvider spanProvider = new SpanProvider();

  String constantHeadersLabel = Messages.get("Constant Headers");
  private String toBeRemovedLabel = Messages.get("To be Removed Headers");
  String modifiableHeadersLabel = Messages.get("Modifiable Headers");
  private String toBeAddedLabel = Messages.get("To be Added_Updated Metadata Headers");

	public final void clearAll()
	{
		constantHeaders.clear();
		modifiableHeaders.clear();
		headersToRemove.clear();
		headersToAdd.clear();
	}

	@Override
	public final int getRowCount()
	{
		try{
			// Example: constant 2, modifiable 0, to-remove 1, to-add 3 gives 2+1 + 0+0 + 1+1 + 3+1
			// = 9 rows.
			return
				constantHeaders.size() +
					(constantHeaders.size() > 0 ? 1 : 0) +
				modifiableHeaders.size() +
					(modifiableHeaders.size() > 0 ? 1 : 0) +
				headersToRemove.size() +
					(headersToRemove.size() > 0 ? 1 : 0) +
				headersToAdd.size() +
					(headersToAdd.size() > 0 ? 1 : 0);
		}catch (Exception e){
			// Returns an empty table if the maps fail while being read.
			return 0;
		}
	}

	@Override
	public final int getColumnCount()
	{
		return METADATA_COL_NAMES.length;
	}

	@Override
	public final String getColumnName(int col)
	{
		return METADATA_COL_NAMES[col];
	}

	@Override
	public final Class getColumnClass(int col)
	{
		return String.class;
	}

	@Override
	public final Object getValueAt(int row, int col)
	{
		// entry stays null for label rows and for rows past the end, which makes the method return
		// null.
		Map.Entry entry = null;

		int temp = row;

		if ((row < constantHeaders.size() + 1) && constantHeaders.size() > 0)
		{
			if (temp == 0){
				return constantHeadersLabel;
			}

			// Row r in a section maps to that section's entry number r-1, found by a linear walk
			// because maps have no index access.
			int i = 0;
			Iterator it = constantHeaders.entrySet().iterator();
			while(it.hasNext())
			{
				entry = (Map.Entry)it.next();
				if (i == temp - 1)
				{
					break;
				}
				i++;
			}
		}

		// temp becomes the row relative to the modifiable section. Example: with 2 constant
		// headers, row 4 becomes 4-3 = 1, the first modifiable entry. Rows in the constant section
		// go negative, so the `temp >= 0` checks skip every later section.
		temp = temp - (constantHeaders.size() + (constantHeaders.size() > 0 ? 1 : 0));

		if (temp >= 0 && temp < modifiableHeaders.size() + 1 && modifiableHeaders.size() > 0)
		{

			if (temp == 0){
				return modifiableHeadersLabel;
			}

			int i = 0;
			Iterator it = modifiableHeaders.entrySet().iterator();
			while(it.hasNext())
			{
				entry = (Map.Entry)it.next();
				if (i == temp - 1)
				{
					break;
				}
				i++;
			}
		}

		temp = temp - (modifiableHeaders.size() + (modifiableHeaders.size() > 0 ? 1 : 0));

		if (temp >= 0 && temp < headersToRemove.size() + 1 && headersToRemove.size() > 0)
		{
			if (temp == 0)
			{
				return toBeRemovedLabel;
			}
			int i = 0;
			Iterator it = headersToRemove.entrySet().iterator();
			while(it.hasNext())
			{
				entry = (Map.Entry)it.next();
				if (i == temp - 1)
				{
					break;
				}
				i++;
			}
		}

		temp = temp - (headersToRemove.size() + (headersToRemove.size() > 0 ? 1 : 0));

		if (temp >= 0 && temp < headersToAdd.size() + 1 && headersToAdd.size() > 0)
		{
			if (temp == 0)
			{
				return toBeAddedLabel;
			}
			int i = 0;
			Iterator it = headersToAdd.entrySet().iterator();
			while(it.hasNext())
			{
				entry = (Map.Entry)it.next();
				if (i == temp - 1)
				{
					break;
				}
				i++;
			}
		}
			
		// Any column other than key or value yields null.
		if (entry != null)
		{
			if (col == METADATA_COL_KEY)
				return entry.getKey();
			else if (col == METADATA_COL_VALUE)
				return entry.getValue();	
		}
		
		return null;
	}

	@Override
	public final void setValueAt(Object value, int row, int col)
	{
		int temp = row;

		// Only rows in the to-be-added section can be edited
		int offset = row - (constantHeaders.size() + (constantHeaders.size() > 0 ? 1 : 0));
		offset = offset - (modifiableHeaders.size() + (modifiableHeaders.size() > 0 ? 1 : 0));
		offset = offset - (headersToRemove.size() + (headersToRemove.size() > 0 ? 1 : 0));

		// offset 0 is the section's label row, so only offsets 1..size are real entries.
		if (offset > 0 && offset < headersToAdd.size() + 1 && headersToAdd.size() > 0)
		{
			// The key is read back through getValueAt so it names exactly the entry shown on this
			// row.
			Object key = getValueAt(row, 0);
			if (key != null){
				if (col == METADATA_COL_KEY)
				{
					// Renaming rebuilds the map so the entry keeps its position and value.
					Map copy = new LinkedHashMap(headersToAdd);
					headersToAdd.clear();
					Iterator it = copy.entrySet().iterator();
					while(it.hasNext())
					{
						Map.Entry e = (Map.Entry)it.next();
						// If the new name equals another existing key, put merges the two into one
						// entry that keeps the earlier position and takes the later entry's value.
						headersToAdd.put(e.getKey().equals(key) ? value : e.getKey(), e.getValue());
					}
					// A full data-changed event is used because a key change may reorder or merge
					// rows.
					fireTableDataChanged();
					return;
				}
				// Editing the value column keeps the key, so the entry keeps its position and only
				// this row needs repainting.
				headersToAdd.put(key, value);
				// Fire rows updated on this row to ensure
				// that the value is grabbed again.
				fireTableRowsUpdated(row, row);
			}
		}
	}

	@Override
	public final boolean isCellEditable(int row, int col)
	{
		// editable is a global switch that overrides the section check below.
		if (!editable) return false;

		int offset = row - (constantHeaders.size() + (constantHeaders.size() > 0 ? 1 : 0));
		offset = offset - (modifiableHeaders.size() + (modifiableHeaders.size() > 0 ? 1 : 0));
		offset = offset - (headersToRemove.size() + (headersToRemove.size() > 0 ? 1 : 0));

		// No upper bound is needed because to-be-added is the last section: every row past its
		// label row belongs to it, and getRowCount caps the rest. Both columns are editable.
		if (offset > 0 && headersToAdd.size() > 0)
		{
			return true;
		}

		return false;
	}

	public final void removeHeader(Dialog parentDialog, int row)
	{
		boolean changed = false;
		int offset = row;
		// The row's key is read before any map changes, while the row index still points at it.
		Object obj = getValueAt(row, 0);
		
		offset = offset - (constantHeaders.size() + (constantHeaders.size() > 0 ? 1 : 0));

		if (offset > 0 && offset < modifiableHeaders.size() + 1 && modifiableHeaders.size() > 0)
		{
			// Keys not present in modifiableHeaders are dropped from the list; k-- re-checks the
			// index that the removal shifted down.
			List keysToRemove = new ArrayList();
			if (obj != null) keysToRemove.add(obj);

			if (keysToRemove.size() > 0){
				for (int k = 0; k < keysToRemove.size(); k++)
				{
					if (!modifiableHeaders.containsKey(keysToRemove.get(k)))
					{
						keysToRemove.remove(k);
						k--;
					}
				}
			}

			for (int k = 0; k < keysToRemove.size(); k++)
			{
				modifiableHeaders.remove(keysToRemove.get(k));
				// Moving a modifiable header marks it for removal with an empty value instead of
				// just dropping it.
				headersToRemove.put(keysToRemove.get(k), "");
				changed = true;
			}

			if (changed) this.fireTableDataChanged();
			return;
		}

		offset = offset - (modifiableHeaders.size() + (modifiableHeaders.size() > 0 ? 1 : 0));

		if (offset > 0 && offset < headersToRemove.size() + 1 && headersToRemove.size() > 0)
		{
			// Removing from to-be-removed or to-be-added just discards the pending change.
			headersToRemove.remove(obj);
			this.fireTableDataChanged();
			return;
		}

		offset = offset - (headersToRemove.size() + (headersToRemove.size() > 0 ? 1 : 0));

		if (offset > 0 && offset < headersToAdd.size() + 1 && headersToAdd.size() > 0)
		{
			headersToAdd.remove(obj);
			this.fireTableDataChanged();
			return;
		}

		// Reached for label rows, constant rows, or any out-of-range row such as -1. It asks for a
		// key, and a blank or cancelled answer changes nothing.
		String newStr = DialogHelper.showInputDialog(parentDialog, Messages.get("Input the key to be removed") + ":", "");
		if (newStr != null && !newStr.trim().equals("")){
			headersToRemove.put(newStr.trim(), "");
			this.fireTableDataChanged();
		}
	}

	/**
	 * True only for entry rows of the modifiable section; its label row gives offset 0 and is
	 * excluded.
	 */
	public final boolean isModifiableRow(int row)
	{
		int offset = row;
		offset = offset - (constantHeaders.size() + (constantHeaders.size() > 0 ? 1 : 0));
		if (offset > 0 && offset < modifiableHeaders.size() + 1 && modifiableHeaders.size() > 0)	return true;

		return false;
	}

	public final boolean isSectionLabelRow(int row)
	{
		int offset = row;
		// Checks each section start in turn. Example: constant 2, modifiable 1 gives label rows 0
		// and 3.
		if ((offset == 0) && constantHeaders.size() > 0) return true;

		offset = offset - (constantHeaders.size() + (constantHeaders.size() > 0 ? 1 : 0));

		if (offset == 0 && modifiableHeaders.size() > 0) return true;

		offset = offset - (modifiableHeaders.size() + (modifiableHeaders.size() > 0 ? 1 : 0));

		if (offset == 0 && headersToRemove.size() > 0) return true;

		offset = offset - (headersToRemove.size() + (headersToRemove.size() > 0 ? 1 : 0));

		if (offset == 0 && headersToAdd.size() > 0) return true;

		return false;
	}

	/**
	 * Each stored array holds a description first, followed by any suggested values.
	 */
	public static void addDefaults(Map store) 
	{
		store.put("Allow", new String[] {"Valid actions for a specified resource", "GET","HEAD"});
		store.put("Cache-Control", new String[] {"Whether proxies/client may cache this object", "no-cache"});
		store.put("Content-Language", new String[] {"The language the content is in"});

		// Expires is suggested as the current time, formatted in GMT.
		Date date = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz");
		sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
		String dateStr = sdf.format(date);

		store.put("Expires", new String[] {"Gives the date/time after which the response is considered stale", dateStr});
		store.put("From", new String[] {"The email address of the user making the request"});
		List classList = new ArrayList();
		classList.add("S3 storage class for the object");
		// The storage class entry is the description followed by every description that
		// S3StorageService supplies.
		classList.addAll(Arrays.asList(S3StorageService.getStorageClassDescriptions()));
		store.put("x-amz-storage-class", classList.toArray(new String[]{}));
	}

	public final HeaderCellRenderer createCellRenderer(Color color)
	{
		return new HeaderCellRenderer(color);
	}

	/**
	 * Label rows span both columns from column 0, and other cells span only their own column.
	 */
	final class SpanProvider implements SpanModel
	{

    private MetadataTableModel owner;
  
		SpanProvider()
		{
      this.owner = MetadataTableModel.this;
    }

		@Override
		public final int getColumnSpan(int row)
		{
			if (owner.isSectionLabelRow(row))
			{
				return 2;
			}
			else return 1;
		}

		@Override
		public final int getStartColumn(int row, int col)
		{
			if (owner.isSectionLabelRow(row))
			{
				return 0;
			}
			else{
				return col;
			}
		}
	}

	// Render an instance of JLabel
	// sets alignment and background color.
	final class HeaderCellRenderer extends DefaultTableCellRenderer
	{

		/**
		 * Background colour used for section label rows, whether selected or not.
		 */
		private Color highlight = null;
    
    private MetadataTableModel owner;

		public HeaderCellRenderer(Color color)
		{
      
      this.owner = MetadataTableModel.this;
    
			highlight = color;
		}

		@Override
		public final String getToolTipText()
		{
			// When no tooltip is set, which is each time the renderer clears it, the tooltip shows
			// the cell's text.
			if (super.getToolTipText() == null || super.getToolTipText().equals(""))
			{
				return getText();
			}
			else{
				return super.getToolTipText();
			}
		}

		@Override
		public final Component getTableCellRendererComponent(
			JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column)
		{
			// One renderer component paints every cell, so state left from the previous cell is
			// reset first.
			setToolTipText("");
			setBorder(null);
			setIcon(null);

			boolean isSectionLabelRow = owner.isSectionLabelRow(row);

			if (isSectionLabelRow)
			{
				setHorizontalAlignment(JLabel.CENTER);
			}
			else{
				setHorizontalAlignment(JLabel.LEADING);
			}

			if (!isSelected){
				setForeground(table.getForeground());
				if (isSectionLabelRow){
					setBackground(highlight);
				}else{
					setBackground(table.getBackground());
				}
			}
			else{
				// Label rows keep the highlight colour even when selected, so only entry rows show
				// selection colours.
				if (isSectionLabelRow){
					setForeground(table.getForeground());
					setBackground(highlight);
				}
				else{
					setForeground(table.getSelectionForeground());
					setBackground(table.getSelectionBackground());
				}
			}

			// Set font unconditionally.
			setFont(Preferences.getInstance().getTableFont());
			
			// Null cells, such as the unused second column of a label row, render as empty text.
			if (value == null)
			{
				setText("");
			}
			else
			{
				setText(value.toString());
			}

			return this;
		}
	}
}
