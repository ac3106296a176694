/*
 * Modal dialog that collects a name and an e-mail address; once it closes, the caller reads
 * accepted and the two public text fields.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Asks for the name and e-mail address an evaluation licence is requested for.
 */
public final class EvalLicenseDialog extends JDialog
{
	public boolean accepted = false;
	public JTextField nameField = new JTextField(25);
	public JTextField emailField = new JTextField(25);

	public EvalLicenseDialog(JFrame owner)
	{
		// Modal, so making it visible blocks the caller until dispose.
		super(owner, Messages.get("Retrieve Evaluation License"), true);
		JPanel form = new JPanel(new GridLayout(2, 2, 5, 5));
		form.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		form.add(new JLabel(Messages.get("Name")));
		form.add(this.nameField);
		form.add(new JLabel(Messages.get("Email")));
		form.add(this.emailField);
		JButton ok = new JButton(Messages.get("ok"));
		ok.addActionListener(e -> {
			// OK closes the dialog only when both fields hold text that is not blank after
			// trimming; otherwise it stays open with accepted false.
			this.accepted = this.nameField.getText().trim().length() > 0
					&& this.emailField.getText().trim().length() > 0;
			if (this.accepted)
				dispose();
		});
		JButton cancel = new JButton(Messages.get("cancel"));
		// Cancel disposes without touching accepted, so it stays false.
		cancel.addActionListener(e -> dispose());
		JPanel buttons = new JPanel();
		buttons.add(ok);
		buttons.add(cancel);
		getContentPane().add(form, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		// pack sizes the dialog to the grid and the button row; showing it is left to the caller.
		pack();
	}
}
