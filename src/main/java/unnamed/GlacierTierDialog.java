/*
 * Modal dialog: the constructor builds and packs it, the caller shows it, and after it closes the
 * caller reads tier. OK stores the combo box index, so 0 is Standard, 1 Expedited and 2 Bulk;
 * Cancel or closing the window leaves the initial value.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Asks for a Glacier retrieval tier (Transfer.GLACIER_RETRIEVE_TIER_*); tier stays -1 when cancelled.
 */
public final class GlacierTierDialog extends JDialog {
	public short tier = -1;

	public GlacierTierDialog(JFrame owner) {
		super(owner, Messages.get("Change Glacier Retrieve Tier"), true);
		final JComboBox<String> tiers = new JComboBox<String>(new String[] { Messages.get("Standard"),
				Messages.get("Expedited"), Messages.get("Bulk") });
		JPanel center = new JPanel(new FlowLayout());
		center.add(new JLabel(Messages.get("Tier")));
		center.add(tiers);
		JButton ok = new JButton(Messages.get("OK"));
		JButton cancel = new JButton(Messages.get("Cancel"));
		ok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The stored value is the position in the combo array, so reordering that array
				// changes what each tier means to callers.
				tier = (short) tiers.getSelectedIndex();
				dispose();
			}
		});
		cancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Closes without touching tier, so the caller sees the cancelled value.
				dispose();
			}
		});
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(ok);
		buttons.add(cancel);
		getContentPane().add(center, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		pack();
	}
}
