/*
 * Edits a site's S3 API settings in a modal dialog. load copies a site's values into the controls
 * and remembers that site. OK only hides the dialog, and the caller then reads the public controls
 * and can test hasChanges. Cancel reloads the remembered site first, so edits made since the last
 * load are discarded.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/** The S3 "API set" of a site: S3-compatible server, virtual hosting, extended API, endpoint. */
public final class ApiSetDialog extends JDialog {

	/**
	 * The controls are public so the owner can read them once the modal dialog returns.
	 */
	public final JCheckBox compatibleCheckBox = new JCheckBox(Messages.get("S3 compatible server"));
	public final JCheckBox virtualHostingCheckBox = new JCheckBox(Messages.get("Virtual hosting of buckets"));
	public final JCheckBox extendedCheckBox = new JCheckBox(Messages.get("Extended API"));
	public final JTextField endpointField = new JTextField(25);
	/**
	 * The site last passed to load, kept so Cancel can restore its values.
	 */
	private AwsContext loaded;

	/**
	 * Two constructors exist because the dialog may be opened from a frame or from another dialog;
	 * both are modal.
	 */
	public ApiSetDialog(Frame parent) {
		super(parent, Messages.get("API_Set"), true);
		init();
	}

	public ApiSetDialog(Dialog parent) {
		super(parent, Messages.get("API_Set"), true);
		init();
	}

	private void init() {
		JPanel fields = new JPanel(new GridLayout(0, 1, 3, 3));
		fields.add(compatibleCheckBox);
		fields.add(virtualHostingCheckBox);
		fields.add(extendedCheckBox);
		JPanel endpoint = new JPanel(new BorderLayout(3, 3));
		endpoint.add(new JLabel(Messages.get("Endpoint")), BorderLayout.WEST);
		endpoint.add(endpointField, BorderLayout.CENTER);
		fields.add(endpoint);
		JButton ok = new JButton(Messages.get("OK"));
		JButton cancel = new JButton(Messages.get("Cancel"));
		// OK only hides the dialog; nothing is written back to the site here.
		ok.addActionListener(e -> setVisible(false));
		cancel.addActionListener(e -> {
			// Before any load there is nothing to restore, and Cancel just hides the dialog.
			if (loaded != null) {
				load(loaded);
			}
			setVisible(false);
		});
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(ok);
		buttons.add(cancel);
		getContentPane().add(fields, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		pack();
	}

	public final void load(AwsContext site) {
		loaded = site;
		compatibleCheckBox.setSelected(site.apiCompatible);
		virtualHostingCheckBox.setSelected(site.virtualHosting);
		extendedCheckBox.setSelected(site.apiExtended);
		// A null endpoint is shown as an empty field.
		endpointField.setText(site.apiEndpoint == null ? "" : site.apiEndpoint);
	}

	public final boolean hasChanges(AwsContext site) {
		// The endpoint is compared trimmed, and null counts as empty, so a null endpoint with a
		// field of spaces is no change.
		return site.apiCompatible != compatibleCheckBox.isSelected()
				|| site.virtualHosting != virtualHostingCheckBox.isSelected()
				|| site.apiExtended != extendedCheckBox.isSelected()
				|| !endpointField.getText().trim().equals(site.apiEndpoint == null ? "" : site.apiEndpoint);
	}
}
