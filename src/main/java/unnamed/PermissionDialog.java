/*
 * Shows a PermissionEditPanel for one RemotePermission in a modal dialog with a recursive check
 * box and OK/Cancel. Both buttons only hide the dialog. confirmed tells the caller which button
 * was pressed, and the caller then reads recursiveCheckBox and getPermission.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;

/** Edits a permission in a PermissionEditPanel; the recursive box is the extra option. */
public final class PermissionDialog extends JDialog {

	public final JCheckBox recursiveCheckBox = new JCheckBox(Messages.get("Recursive"));
	public boolean confirmed = false;
	private final RemotePermission permission;
	private PermissionEditPanel panel;

	public PermissionDialog(Frame parent, RemotePermission permission, boolean recursive) {
		super(parent, Messages.get("Permissions"), true);
		this.permission = permission;
		init(recursive);
	}

	public PermissionDialog(Dialog parent, RemotePermission permission, boolean recursive) {
		super(parent, Messages.get("Permissions"), true);
		this.permission = permission;
		init(recursive);
	}

	private void init(boolean recursive) {
		// The panel and the check box both start from the same recursive flag.
		panel = new PermissionEditPanel(permission, recursive, null);
		recursiveCheckBox.setSelected(recursive);
		JButton ok = new JButton(Messages.get("OK"));
		JButton cancel = new JButton(Messages.get("Cancel"));
		ok.addActionListener(e -> {
			confirmed = true;
			setVisible(false);
		});
		cancel.addActionListener(e -> setVisible(false));
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(recursiveCheckBox);
		buttons.add(ok);
		buttons.add(cancel);
		getContentPane().add(panel, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		pack();
	}

	/** The edited permission; a chmod permission takes the panel's octal value. */
	public final RemotePermission getPermission() {
		// Only a ChpPermission is updated, and only when this is called. The value is written into
		// the object given to the constructor; any other kind is returned as passed.
		if (permission instanceof ChpPermission) {
			permission.setValue(panel.getPermissionValue());
		}
		return permission;
	}
}
