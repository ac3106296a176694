/*
 * Dialog that shows a proxy's host, port, type, user and password and, on OK, checks the host and
 * copies the fields back into the ProxyConfig, either the one passed in or a new one. Nothing is
 * written until OK passes its checks, so Cancel leaves an edited proxy untouched. The dialog only
 * hides itself; the caller reads confirmed and proxy afterwards.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/** Enters a new proxy server (or edits one); the host doubles as the name sites refer to. */
public final class ProxyEditDialog extends JDialog {

	/**
	 * Position in this array is the stored proxy type minus one, so type 1 is Direct and type 6 is
	 * FTP (site).
	 */
	static final String[] TYPES = { "Direct", "HTTP", "SOCKS4", "SOCKS5", "FTP (open)", "FTP (site)" };

	private final JTextField hostField = new JTextField(20);
	private final JTextField portField = new JTextField(6);
	private final JComboBox typeCombo = new JComboBox(TYPES);
	private final JTextField userField = new JTextField(15);
	private final JPasswordField passwordField = new JPasswordField(15);
	public boolean confirmed = false;
	public ProxyConfig proxy;

	public ProxyEditDialog(Frame parent, boolean modal, List proxies, ProxyConfig edit) {
		super(parent, Messages.get("Proxy Server"), modal);
		proxy = edit == null ? new ProxyConfig() : edit;
		hostField.setText(proxy.getHost());
		portField.setText(String.valueOf(proxy.getPort()));
		// A stored type of 3 selects index 2, SOCKS4; a type of 0 or below is clamped to index 0,
		// Direct.
		typeCombo.setSelectedIndex(Math.max(0, proxy.getProxyType() - 1));
		userField.setText(proxy.getUserName());
		passwordField.setText(proxy.getPassword());
		JPanel fields = new JPanel(new GridLayout(0, 2, 3, 3));
		fields.add(new JLabel(Messages.get("Host")));
		fields.add(hostField);
		fields.add(new JLabel(Messages.get("Port")));
		fields.add(portField);
		fields.add(new JLabel(Messages.get("Type")));
		fields.add(typeCombo);
		fields.add(new JLabel(Messages.get("User_Name")));
		fields.add(userField);
		fields.add(new JLabel(Messages.get("Password")));
		fields.add(passwordField);
		JButton ok = new JButton(Messages.get("OK"));
		JButton cancel = new JButton(Messages.get("Cancel"));
		ok.addActionListener(e -> {
			String host = hostField.getText().trim();
			if (host.equals("")) {
				DialogHelper.showMessageDialog(this, Messages.get("Please input the host"), Messages.get("Error"), 0);
				return;
			}
			// Every element of proxies must be a ProxyConfig; the proxy being edited is skipped by
			// identity so it can keep its own host.
			for (Object o : proxies) {
				if (o != edit && host.equals(((ProxyConfig) o).getName())) {
					DialogHelper.showMessageDialog(this, Messages.get("Proxy already exists"), Messages.get("Error"), 0);
					return;
				}
			}
			proxy.setHost(host);
			// The name is set to the host, so the uniqueness check above compares later hosts
			// against it.
			proxy.setName(host);
			proxy.setPort(LongParser.parseInt(portField.getText().trim(), proxy.getPort()));
			// Inverse of the selection in the constructor: index 2 is stored as type 3.
			proxy.setProxyType(typeCombo.getSelectedIndex() + 1);
			proxy.setUserName(userField.getText());
			proxy.setPassword(new String(passwordField.getPassword()));
			confirmed = true;
			setVisible(false);
		});
		cancel.addActionListener(e -> setVisible(false));
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(ok);
		buttons.add(cancel);
		getContentPane().add(fields, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		pack();
	}
}
