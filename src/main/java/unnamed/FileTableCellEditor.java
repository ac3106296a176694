/*
 * Supplies an in-place rename editor for a file table, built from a LabeledTextField showing the
 * entry's icon and name. Editing is allowed only while the package-visible editable flag is set,
 * and the edited value is the raw text in the field.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.FocusListener;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.border.LineBorder;
import javax.swing.table.TableCellEditor;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FileTableCellEditor 
	extends AbstractCellEditor 
	implements TableCellEditor
{
	private static Log log =
      LogFactory.getLog(FileTableCellEditor.class);
	private JTable table = null;
    LabeledTextField editorPanel = null;
	private int editingRow = -1;
	
	/**
	 * Every edit request checks this flag, whatever the event is, and it starts out false.
	 */
	boolean editable = false;

	/**
	 * The Constructor
	 * @param table The table for which we're being used
	 */
	public FileTableCellEditor (SortableTable table, FocusListener actionListener)
	{
		super();
		this.table = table;
		editorPanel = new LabeledTextField ();
		// The border uses the table's foreground colour at construction time and does not follow
		// later colour changes.
		LineBorder lb = new LineBorder(table.getForeground(), 1);
		editorPanel.setBorder (lb);
		editorPanel.addFocusListener (actionListener);
	}

	/**
	 * Is the cell editable ? 
	 */
	public boolean isCellEditable (EventObject e)
	{
		return editable;
	}

	/**
	 * Indicate that editing has been cancelled
	 */
	public void cancelCellEditing ()
	{
		fireEditingCanceled ();
	}

	/**
	 * Get the value of the editor
	 * @return the Object
	 */
	public Object getCellEditorValue ()
	{
		return editorPanel.getText ();
	}

	public Component getTableCellEditorComponent 
	(JTable table, Object obj, boolean isSelected, int row, int column)
	{
		// Initially, set up default values for the fields
		editorPanel.setText2 (obj!=null?obj.toString():"");

		if (obj instanceof AccountConfig) 
		{
			AccountConfig fp = (AccountConfig) obj;
			Icon i = null;
			if (fp.isDirectory ())
				i = AppContext.getInstance()
					.getIconProvider().getDirectoryIcon();
			else
				i = AppContext.getInstance()
					.getIconProvider().getIcon (fp.getName());
			editorPanel.setIcon2 (i);
			editorPanel.setText2 (fp.getName());
			editorPanel.selectBaseName ();
			// selectAllText runs after selectBaseName, so the selection that remains covers the
			// whole name.
			editorPanel.selectAllText ();
		}
		else if (obj instanceof FileEntry) 
		{
			FileEntry f = (FileEntry) obj;
			// Entries of unknown type keep the toString text and whatever icon the shared field
			// last held; only a warning is logged.
			if( f.isKnownType())
			{
				editorPanel.setIcon2 (AppContext.getInstance().
					getIconProvider().getIcon(f));
				editorPanel.setText2 (f.getName());
				editorPanel.selectBaseName ();
				editorPanel.selectAllText ();
			}
			else
			    log.warn("Warning: Unknown File type!");
		}
		
		return editorPanel;
	}
}
