package unnamed;

import java.awt.BorderLayout;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.util.Collections;
import java.util.Properties;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Lists the entries of a key store file and imports or deletes them: server certificates for the
 * trust store, private keys with their certificates (from a PKCS#12 file) for the client store.
 */
public final class KeyStoreDialog extends JDialog
{
	private final File file;
	private final char[] password;
	private final KeyStore store;
	private final DefaultListModel<String> aliases = new DefaultListModel<String>();

	public KeyStoreDialog(JFrame owner, Properties props, String path, char[] password, String type,
			String title, final boolean client, Object unused)
	{
		super(owner, title, true);
		this.file = new File(path);
		this.password = password;
		KeyStore ks = null;
		try
		{
			ks = KeyStore.getInstance(type);
			if (this.file.exists())
				try (InputStream in = new FileInputStream(this.file))
				{
					ks.load(in, password);
				}
			else
				ks.load(null, password);
		}
		catch (Exception e)
		{
			DialogHelper.showMessageDialog(owner, e.getMessage(), title, 0);
		}
		this.store = ks;
		final JList<String> list = new JList<String>(this.aliases);
		JButton importButton = new JButton(Messages.get("Import") + "...");
		importButton.addActionListener(e -> importEntry(client));
		JButton delete = new JButton(Messages.get("Delete"));
		delete.addActionListener(e -> {
			try
			{
				for (String alias : list.getSelectedValuesList())
					this.store.deleteEntry(alias);
				save();
			}
			catch (Exception ex)
			{
				DialogHelper.showMessageDialog(this, ex.getMessage(), getTitle(), 0);
			}
		});
		JButton close = new JButton(Messages.get("Close"));
		close.addActionListener(e -> dispose());
		JPanel buttons = new JPanel();
		buttons.add(importButton);
		buttons.add(delete);
		buttons.add(close);
		getContentPane().add(new JScrollPane(list), BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		refresh();
	}

	private void importEntry(boolean client)
	{
		JFileChooser chooser = new JFileChooser();
		if (this.store == null || chooser.showOpenDialog(this) != JFileChooser.APPROVE_OPTION)
			return;
		File source = chooser.getSelectedFile();
		try (InputStream in = new FileInputStream(source))
		{
			if (client)
			{
				String pass = DialogHelper.showInputDialog(this, Messages.get("Password"), "");
				if (pass == null)
					return;
				KeyStore pkcs12 = KeyStore.getInstance("PKCS12");
				pkcs12.load(in, pass.toCharArray());
				for (String alias : Collections.list(pkcs12.aliases()))
					if (pkcs12.isKeyEntry(alias))
						this.store.setKeyEntry(alias, pkcs12.getKey(alias, pass.toCharArray()), this.password,
								pkcs12.getCertificateChain(alias));
			}
			else
				this.store.setCertificateEntry(source.getName(),
						CertificateFactory.getInstance("X.509").generateCertificate(in));
			save();
		}
		catch (Exception e)
		{
			DialogHelper.showMessageDialog(this, e.getMessage(), getTitle(), 0);
		}
	}

	private void save() throws Exception
	{
		try (OutputStream out = new FileOutputStream(this.file))
		{
			this.store.store(out, this.password);
		}
		refresh();
	}

	private void refresh()
	{
		this.aliases.clear();
		try
		{
			if (this.store != null)
				for (String alias : Collections.list(this.store.aliases()))
					this.aliases.addElement(alias);
		}
		catch (java.security.KeyStoreException e)
		{
			// an unloaded store lists nothing
		}
	}
}
