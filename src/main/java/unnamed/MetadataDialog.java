/*
 * Runs a modal dialog whose table model holds copies of the headers to add and to remove. Add asks
 * for a name and a value and puts them in the add map, Remove passes the selected row to the
 * model, and the check box starts from the given flag. The caller reads tableModel, flagCheckBox
 * and confirmed once the dialog is hidden.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * Edits the metadata headers to add and to remove. The flag box (the queue item's flag) is the
 * extra option the site form hides.
 */
public final class MetadataDialog extends JDialog {

	public final MetadataTableModel tableModel = new MetadataTableModel();
	public final JCheckBox flagCheckBox = new JCheckBox(Messages.get("Apply to all files in subfolders"));
	public boolean confirmed = false;

	public MetadataDialog(Frame parent, Map toAdd, Map toRemove, boolean flag) {
		super(parent, Messages.get("Metadata"), true);
		init(toAdd, toRemove, flag);
	}

	public MetadataDialog(Dialog parent, Map toAdd, Map toRemove, boolean flag) {
		super(parent, Messages.get("Metadata"), true);
		init(toAdd, toRemove, flag);
	}

	private void init(Map toAdd, Map toRemove, boolean flag) {
		// The entries are copied, so the caller's maps change only if it reads these back after
		// OK.
		tableModel.headersToAdd.putAll(toAdd);
		tableModel.headersToRemove.putAll(toRemove);
		flagCheckBox.setSelected(flag);
		final JTable table = new JTable(tableModel);
		JButton add = new JButton(Messages.get("Add"));
		JButton remove = new JButton(Messages.get("Remove"));
		add.addActionListener(e -> {
			String key = DialogHelper.showInputDialog(this, Messages.get("Name") + ":", "");
			// A blank name or a cancelled prompt adds nothing, and an existing name gets its value
			// replaced; the name is trimmed but the value is not.
			if (key != null && !key.trim().equals("")) {
				String value = DialogHelper.showInputDialog(this, Messages.get("Value") + ":", "");
				if (value != null) {
					tableModel.headersToAdd.put(key.trim(), value);
					tableModel.fireTableDataChanged();
				}
			}
		});
		remove.addActionListener(e -> tableModel.removeHeader(this, table.getSelectedRow()));
		JButton ok = new JButton(Messages.get("OK"));
		JButton cancel = new JButton(Messages.get("Cancel"));
		ok.addActionListener(e -> {
			if (table.isEditing()) {
				// An edit still open in a cell is committed first, so the typed value is in the
				// model when confirmed is read.
				table.getCellEditor().stopCellEditing();
			}
			confirmed = true;
			setVisible(false);
		});
		cancel.addActionListener(e -> setVisible(false));
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(add);
		buttons.add(remove);
		buttons.add(flagCheckBox);
		buttons.add(ok);
		buttons.add(cancel);
		getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		setSize(520, 360);
	}
}
