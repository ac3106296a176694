/*
 * A read-only table model listing the policies held in a PolicyDocument, one row per policy, with
 * name, type and sub type columns. load parses a UTF-8 stream from a FileEntry and appends its
 * policies to the store. save writes the whole store out. Both return false after logging an I/O
 * failure.
 */
package unnamed;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.swing.table.DefaultTableModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class RecordTableModel
extends DefaultTableModel
{
	private static Log log = LogFactory.getLog(RecordTableModel.class);

	public static final String[] COLUMN_NAMES = {Messages.get("Name"), Messages.get("Type"), Messages.get("Sub Type")};
	public static final int[] COLUMN_WIDTHS = {40,30,30};
	public static final int COL_NAME = 0;
	public static final int COL_TYPE = 1;
	public static final int COL_SUB_TYPE = 2;
	PolicyDocument store;

	public RecordTableModel()
	{
		store = PolicyDocument.newInstance();	
	}

	public final boolean load(FileEntry fe)
	{
		try{
			InputStream is = fe.openInputStream();
			InputStreamReader isr = new InputStreamReader(is, "UTF-8");
			// Validation is on only when the system property is "true", ignoring case; any other
			// value or an absent property disables it.
			String prop = System.getProperty("org.enhydra.zeus.validation", "false"); 
			boolean validate = false;
			if (prop.equalsIgnoreCase("true")){
				validate = true;	
			}
			if (validate){
				PolicyDocument.setErrorHandler(new ValidationHandler());
			}
			ParseResult pr = PolicyDocument.parse(isr, validate);
			// Parsed policies are appended, so loading into a model that already holds policies
			// adds to them.
			for (int i=0;i<pr.getPolicies().size();i++){
				store.addPolicy((Policy)pr.getPolicies().get(i));
			}
			this.fireTableDataChanged();
		}
		catch (FileNotFoundException fnfe){
			log.error(fnfe);
			return false;
		}
		catch (IOException ioe){
			log.error(ioe);
			return false;
		}
		return true;	
	}

	public final boolean save(FileEntry fe)
	{
		try{
			store.write(fe.openOutputStream());
		}
		catch (IOException ioe){
			log.error(ioe);
			return false;
		}
		return true;	
	}

	@Override
	public int getColumnCount()
	{
		return COLUMN_NAMES.length;
	}

	@Override
	public String getColumnName(int col)
	{
		return COLUMN_NAMES[col];	
	}

	@Override
	public Class getColumnClass(int col)
	{
		return String.class;	
	}

	@Override
	public void removeRow(int row)
	{
		// Out-of-range rows are ignored and fire no event.
		if (row >= 0 && row < store.getPolicies().size()){
			store.getPolicies().remove(row);
			this.fireTableDataChanged();
		}
	}

	@Override
	public int getRowCount()
	{
		// Reports an empty table while no store is set.
		if (store == null) return 0;
		return store.getPolicies().size();
	}

	@Override
	public Object getValueAt(int row, int col)
	{
		if (row >= 0 && row < store.getPolicies().size()){
			Policy ce = (Policy)store.getPolicies().get(row);
			// Unmatched column indexes fall through to return null.
			switch (col){
				case (COL_NAME):
					return ce.getName();
				case (COL_TYPE):
					return ce.getType();
				case (COL_SUB_TYPE):
					return ce.getSubType();	
			}
		}
		return null;
	}

	@Override
	public boolean isCellEditable(int row, int col)
	{
		return false;	
	}
}
