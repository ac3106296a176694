/*
 * Lets the user choose, for one site, whether the global "file exists" rule applies or which of
 * ACTIONS the site uses instead. Both buttons only hide the dialog. The caller reads accepted and
 * changed afterwards and calls save to write the choice into the AwsContext, which also clears
 * changed. Cancel restores the controls from the site, so showing the dialog again starts from the
 * stored values.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** The site's own "file exists" rule, or the global one. */
public class OverwriteRulesDialog extends JDialog {

	/**
	 * The order matters: the combo's selected index is the site's overwrite rule number, 0 for Ask
	 * through 4 for Rename.
	 */
	static final String[] ACTIONS = { Messages.get("Ask"), Messages.get("Overwrite"), Messages.get("Skip"),
			Messages.get("Resume"), Messages.get("Rename") };

	private final JCheckBox globalCheckBox = new JCheckBox(Messages.get("Use_Global_Setting"));
	private final JComboBox actionCombo = new JComboBox(ACTIONS);
	public boolean changed = false;
	public boolean accepted = false;

	public OverwriteRulesDialog(Frame parent, boolean modal, AwsContext site) {
		super(parent, Messages.get("File Exists Rules"), modal);
		init(site);
	}

	public OverwriteRulesDialog(Dialog parent, boolean modal, AwsContext site) {
		super(parent, Messages.get("File Exists Rules"), modal);
		init(site);
	}

	private void init(AwsContext site) {
		globalCheckBox.setSelected(site.overwriteGlobal);
		// The rule is clamped into 0..4, so a stored 7 selects Rename and a negative rule selects
		// Ask instead of throwing.
		actionCombo.setSelectedIndex(Math.max(0, Math.min(ACTIONS.length - 1, site.getOverwriteRule())));
		// The combo is disabled while the global setting is in use, and the listener below keeps
		// it in step with the box.
		actionCombo.setEnabled(!site.overwriteGlobal);
		globalCheckBox.addActionListener(e -> actionCombo.setEnabled(!globalCheckBox.isSelected()));
		JPanel fields = new JPanel(new GridLayout(0, 1, 3, 3));
		fields.add(globalCheckBox);
		JPanel action = new JPanel(new FlowLayout(FlowLayout.LEFT));
		action.add(new JLabel(Messages.get("When the file exists")));
		action.add(actionCombo);
		fields.add(action);
		JButton ok = new JButton(Messages.get("OK"));
		JButton cancel = new JButton(Messages.get("Cancel"));
		ok.addActionListener(e -> {
			changed = hasChanges(site);
			accepted = true;
			setVisible(false);
		});
		cancel.addActionListener(e -> {
			init2(site);
			setVisible(false);
		});
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(ok);
		buttons.add(cancel);
		getContentPane().add(fields, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		pack();
	}

	private void init2(AwsContext site) {
		globalCheckBox.setSelected(site.overwriteGlobal);
		actionCombo.setSelectedIndex(Math.max(0, Math.min(ACTIONS.length - 1, site.getOverwriteRule())));
	}

	public final boolean hasChanges(AwsContext site) {
		// Compares against the raw stored rule. A stored 7 shown clamped as index 4 therefore
		// reports a change even when the user touched nothing.
		return site.overwriteGlobal != globalCheckBox.isSelected()
				|| site.getOverwriteRule() != actionCombo.getSelectedIndex();
	}

	/**
	 * Same as save.
	 */
	public final void applySettings(AwsContext site) {
		save(site);
	}

	public final void save(AwsContext site) {
		site.overwriteGlobal = globalCheckBox.isSelected();
		site.choose(actionCombo.getSelectedIndex());
		changed = false;
	}
}
