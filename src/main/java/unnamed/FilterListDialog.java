/*
 * A modal dialog edits one preference list through a working copy. The list is copied into a
 * DefaultListModel, and Add and Remove change only that model. OK writes the model back into the
 * same Preferences list and saves before closing. Cancel closes without touching the preferences,
 * so its edits are lost.
 */
package unnamed;

import java.awt.BorderLayout;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Edits one list of the preferences: kind 0 the file name filters, kind 1 the extra host names a
 * server certificate may be issued for.
 */
public final class FilterListDialog extends JDialog
{
	public FilterListDialog(JFrame owner, int kind)
	{
		super(owner, kind == 0 ? Messages.get("Filters") : Messages.get("Extra Allowed Hostnames"), true);
		final Preferences prefs = Preferences.getInstance();
		// Any kind other than 0 edits extraHostnames.
		final List<String> values = kind == 0 ? prefs.filters : prefs.extraHostnames;
		final DefaultListModel<String> model = new DefaultListModel<String>();
		for (String value : values)
			model.addElement(value);
		final JList<String> list = new JList<String>(model);
		JButton add = new JButton(Messages.get("Add"));
		add.addActionListener(e -> {
			String value = DialogHelper.showInputDialog(this, Messages.get("Add"), "");
			// A cancelled or blank input adds nothing. Values are trimmed, so " a " is stored as
			// "a". Duplicates are not checked.
			if (value != null && value.trim().length() > 0)
				model.addElement(value.trim());
		});
		JButton remove = new JButton(Messages.get("Remove"));
		remove.addActionListener(e -> {
			for (String value : list.getSelectedValuesList())
				model.removeElement(value);
		});
		JButton ok = new JButton(Messages.get("ok"));
		ok.addActionListener(e -> {
			// The list is cleared and refilled in place rather than replaced, so code holding
			// prefs.filters or prefs.extraHostnames sees the new entries.
			values.clear();
			for (int i = 0; i < model.size(); i++)
				values.add(model.get(i));
			prefs.save();
			dispose();
		});
		JButton cancel = new JButton(Messages.get("cancel"));
		cancel.addActionListener(e -> dispose());
		JPanel buttons = new JPanel();
		buttons.add(add);
		buttons.add(remove);
		buttons.add(ok);
		buttons.add(cancel);
		getContentPane().add(new JScrollPane(list), BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		setSize(400, 300);
	}
}
