package unnamed;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * First-start prompt without a licence. choice: 0 personal evaluation, 1 business evaluation,
 * 2 don't ask again, -1 closed.
 */
public final class LicenseChoiceDialog extends JDialog
{
	public int choice = -1;

	public LicenseChoiceDialog(JFrame owner)
	{
		super(owner, Messages.get("Evaluation License"), true);
		JPanel buttons = new JPanel(new GridLayout(0, 1, 5, 5));
		buttons.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		String[] labels = { Messages.get("Personal Evaluation License"),
				Messages.get("Business Evaluation License"), Messages.get("Don't ask again") };
		for (int i = 0; i < labels.length; i++)
		{
			final int index = i;
			JButton button = new JButton(labels[i]);
			button.addActionListener(e -> {
				this.choice = index;
				dispose();
			});
			buttons.add(button);
		}
		getContentPane().add(new JLabel(Messages.get("No license is installed. Request a free evaluation license?")),
				BorderLayout.NORTH);
		getContentPane().add(buttons, BorderLayout.CENTER);
		pack();
	}
}
