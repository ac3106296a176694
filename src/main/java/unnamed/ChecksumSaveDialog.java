/*
 * Offers the given names in a combo box, which may be editable, and a browse button. The button
 * opens a save chooser filtered by the extension and description fields, and a chosen file's path
 * becomes the combo selection. OK reads the editor text when the combo is editable, trims it and
 * sets result to 0 only when it is non-empty. Cancel and closing leave result at 1.
 */
package unnamed;

import java.awt.BorderLayout;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Asks for the file a result is saved to: one of the offered names, typed, or browsed for with
 * the extension and description set by the caller. result is 0 after OK, 1 otherwise, and
 * selectedPath holds the chosen name.
 */
public final class ChecksumSaveDialog extends JDialog
{
	public String extension = null;
	public String description = null;
	public int result = 1;
	public String selectedPath = null;

	public ChecksumSaveDialog(JFrame owner, boolean modal, String title, String label, String[] choices,
			String defaultChoice, boolean editable)
	{
		super(owner, title, modal);
		final JComboBox<String> combo = new JComboBox<String>(choices);
		combo.setEditable(editable);
		combo.setSelectedItem(defaultChoice);
		JButton browse = new JButton(Messages.get("Browse") + "...");
		browse.addActionListener(e -> {
			JFileChooser chooser = new JFileChooser();
			// extension and description are read at click time, so the caller may set them after
			// construction, before showing the dialog.
			if (this.extension != null)
				chooser.setFileFilter(new FileNameExtensionFilter(this.description, this.extension));
			// The chooser starts at the name currently selected.
			chooser.setSelectedFile(new File(String.valueOf(combo.getSelectedItem())));
			if (chooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION)
				combo.setSelectedItem(chooser.getSelectedFile().getPath());
		});
		JButton ok = new JButton(Messages.get("ok"));
		ok.addActionListener(e -> {
			// An editable combo is read through its editor so that text typed without pressing
			// Enter still counts.
			Object chosen = combo.isEditable() ? combo.getEditor().getItem() : combo.getSelectedItem();
			this.selectedPath = chosen == null ? null : chosen.toString().trim();
			// A blank entry also sets result to 1, the same as cancelling.
			this.result = this.selectedPath == null || this.selectedPath.length() == 0 ? 1 : 0;
			dispose();
		});
		JButton cancel = new JButton(Messages.get("cancel"));
		cancel.addActionListener(e -> dispose());
		JPanel form = new JPanel(new BorderLayout(5, 5));
		form.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		form.add(new JLabel(label), BorderLayout.WEST);
		form.add(combo, BorderLayout.CENTER);
		form.add(browse, BorderLayout.EAST);
		JPanel buttons = new JPanel();
		buttons.add(ok);
		buttons.add(cancel);
		getContentPane().add(form, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		pack();
	}
}
