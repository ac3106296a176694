/*
 * Shows a checkbox over a multi-select list of values, preselecting those already in the chosen
 * list; OK rewrites that list in place and saves the preferences. The public constructor edits the
 * preferences' cipher list against the cipher suites of the default SSL context. The package
 * constructor accepts any list and any set of values, but only the preferences' cipher list also
 * sets useCustomCiphers.
 */
package unnamed;

import java.awt.BorderLayout;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Chooses the cipher suites of secure connections (useCustomCiphers and ciphers of the
 * preferences), or TLS protocols with {@link TlsSettingsDialog}: the values are those this Java
 * supports.
 */
public class CipherSettingsDialog extends JDialog
{
	public CipherSettingsDialog(JFrame owner, boolean modal)
	{
		this(owner, modal, Messages.get("Cipher Settings"), Preferences.getInstance().ciphers,
				SSLContextValues.supported(false));
	}

	CipherSettingsDialog(JFrame owner, boolean modal, String title, final List<String> chosen, String[] supported)
	{
		super(owner, title, modal);
		final Preferences prefs = Preferences.getInstance();
		// The box starts checked exactly when something is already chosen; leaving it unchecked
		// makes OK empty the list.
		final JCheckBox custom = new JCheckBox(Messages.get("Use only the selected ones"), !chosen.isEmpty());
		final JList<String> list = new JList<String>(supported);
		for (int i = 0; i < supported.length; i++)
			if (chosen.contains(supported[i]))
				list.addSelectionInterval(i, i);
		JButton ok = new JButton(Messages.get("ok"));
		ok.addActionListener(e -> {
			chosen.clear();
			if (custom.isSelected())
				chosen.addAll(list.getSelectedValuesList());
			// This is an identity test, not equality: the flag follows only the preferences' own
			// cipher list, and any other list passed in is saved without touching it.
			if (chosen == prefs.ciphers)
				prefs.useCustomCiphers = !chosen.isEmpty();
			prefs.save();
			dispose();
		});
		JButton cancel = new JButton(Messages.get("cancel"));
		cancel.addActionListener(e -> dispose());
		JPanel buttons = new JPanel();
		buttons.add(ok);
		buttons.add(cancel);
		getContentPane().add(custom, BorderLayout.NORTH);
		getContentPane().add(new JScrollPane(list), BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		setSize(450, 400);
	}

	static final class SSLContextValues
	{
		static String[] supported(boolean protocols)
		{
			try
			{
				SSLContext context = SSLContext.getDefault();
				return protocols ? context.getSupportedSSLParameters().getProtocols()
						: context.getSupportedSSLParameters().getCipherSuites();
			}
			catch (java.security.NoSuchAlgorithmException e)
			{
				// Without a default context the dialog simply lists nothing to choose.
				return new String[0];
			}
		}
	}
}
