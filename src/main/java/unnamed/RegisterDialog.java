/*
 * Modal dialog collecting a registration code in a wrapped text area; OK stores the trimmed text
 * in code and closes, Cancel closes without touching it, and Buy opens buyUrl in a browser while
 * leaving the dialog open. Because the dialog is modal, a caller can read code right after
 * setVisible(true) returns.
 */
package unnamed;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Takes a registration code; code stays null when the dialog is cancelled or left empty. Buy
 * opens the shop page.
 */
public final class RegisterDialog extends JDialog
{
	public String code = null;

	public RegisterDialog(JFrame owner, final String buyUrl)
	{
		super(owner, Messages.get("Register"), true);
		final JTextArea text = new JTextArea(8, 40);
		text.setLineWrap(true);
		JPanel panel = new JPanel(new BorderLayout(5, 5));
		panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panel.add(new JLabel(Messages.get("Registration code") + ":"), BorderLayout.NORTH);
		panel.add(new JScrollPane(text), BorderLayout.CENTER);
		JButton ok = new JButton(Messages.get("ok"));
		ok.addActionListener(e -> {
			String entered = text.getText().trim();
			// Text made only of whitespace trims to empty and is stored as null, the same result
			// as a cancel.
			this.code = entered.length() == 0 ? null : entered;
			dispose();
		});
		JButton buy = new JButton(Messages.get("Buy"));
		buy.addActionListener(e -> BrowserLauncher.openUrl(buyUrl));
		JButton cancel = new JButton(Messages.get("cancel"));
		cancel.addActionListener(e -> dispose());
		JPanel buttons = new JPanel();
		buttons.add(ok);
		buttons.add(buy);
		buttons.add(cancel);
		getContentPane().add(panel, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		pack();
	}
}
