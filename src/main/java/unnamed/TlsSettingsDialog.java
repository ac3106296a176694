/*
 * Protocol chooser built on CipherSettingsDialog, editing the preferences' tlsProtocols list
 * against the choices SSLContextValues.supported gives.
 */
package unnamed;

import javax.swing.JFrame;

/**
 * Chooses the TLS/SSL protocols of secure connections (tlsProtocols of the preferences).
 */
public final class TlsSettingsDialog extends CipherSettingsDialog
{
	public TlsSettingsDialog(JFrame owner)
	{
		super(owner, true, Messages.get("TLS/SSL Protocols"), Preferences.getInstance().tlsProtocols,
				SSLContextValues.supported(true));
	}
}
