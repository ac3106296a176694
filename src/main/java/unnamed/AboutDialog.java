/*
 * Builds a modal About box: one HTML label with the logo on its left, and a Close button below
 * that disposes the dialog.
 */
package unnamed;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import java.awt.Frame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The program's name, version, licence holder and home page.
 */
public final class AboutDialog extends JDialog
{
	public AboutDialog(Frame owner)
	{
		// The true argument makes the dialog modal, so the owner frame is blocked until it closes.
		super(owner, Messages.get("About"), true);
		LicenseInfo license = LicenseInfo.getInstance();
		// The licence line depends only on LicenseInfo.valid; the label's HTML breaks give one
		// line per item.
		JLabel text = new JLabel("<html>" + AppContext.getInstance().getTitle() + "<br>"
				+ Messages.get("Version") + " " + "2.01.2<br>"
				+ (license.valid ? Messages.get("Licensed") : Messages.get("Unregistered")) + "<br>"
				+ AppContext.HOME_PAGE + "</html>", AppContext.logoIcon, JLabel.LEFT);
		text.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		JButton close = new JButton(Messages.get("Close"));
		// Dispose rather than hide, so each opening builds a new dialog.
		close.addActionListener(e -> dispose());
		JPanel buttons = new JPanel();
		buttons.add(close);
		getContentPane().add(text, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		pack();
	}
}
