/*
 * Modal dialog with a message, an Upgrade button that opens AppContext.BUY_URL in the browser, and
 * a Close button that disposes the dialog.
 */
package unnamed;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Shown when the stored licence is for another version than this one: the licence may need an
 * upgrade, which the Upgrade button opens the shop page for.
 */
public final class UpgradeDialog extends JDialog
{
	public UpgradeDialog(JFrame owner)
	{
		super(owner, Messages.get("Upgrade"), true);
		JLabel text = new JLabel(Messages.get("Your license is for an earlier version. Please upgrade it."));
		text.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		JButton upgrade = new JButton(Messages.get("Upgrade"));
		upgrade.addActionListener(e -> BrowserLauncher.openUrl(AppContext.BUY_URL));
		JButton close = new JButton(Messages.get("Close"));
		close.addActionListener(e -> dispose());
		JPanel buttons = new JPanel();
		buttons.add(upgrade);
		buttons.add(close);
		getContentPane().add(text, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		// pack must come after the components are added, because it sizes the window from the
		// content's preferred sizes.
		pack();
	}
}
