/*
 * Shows a modal warning dialog asking whether to trust a server's X.509 certificate, and turns the
 * pressed button into one of the int codes below. Each call to prompt builds fresh buttons. The
 * three answer buttons share one OptionValueListener, which sets the pane's value to the pressed
 * button and so ends the dialog. The view button instead opens a CertificateViewer through
 * CertificateViewListener, leaving the pane's value untouched. Once the dialog returns, the pane's
 * value is compared by identity with the buttons.
 */
package unnamed;

import java.awt.Frame;
import java.security.cert.X509Certificate;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

public final class CertificatePrompt
{
	// Possible return values

	public static final int REJECT = 0;

	public static final int ACCEPT_ONCE = 1;

	public static final int ACCEPT_ALWAYS = 2;

	public static final int PAD_SIZE_LIMIT = 30;

	JButton rejectButton;

	JButton acceptOnceButton;

	JButton acceptAlwaysButton;

	JButton viewButton;

	ContentPanel panel;

	/**
	 * Set by CertificateViewListener each time the view button is pressed; null until then.
	 */
	CertificateViewer certificateViewer;

	Frame owner;

	public CertificatePrompt(Frame owner)
	{
		this.owner = owner;
	}

	/**
	 * Asks whether to trust the server's certificate; View opens the certificate and leaves the
	 * question open. Returns REJECT, ACCEPT_ONCE or ACCEPT_ALWAYS.
	 */
	public int prompt(String host, X509Certificate cert)
	{
		rejectButton = new JButton(Messages.get("Reject"));
		acceptOnceButton = new JButton(Messages.get("Accept Once"));
		acceptAlwaysButton = new JButton(Messages.get("Accept Always"));
		viewButton = new JButton(Messages.get("View Certificate"));
		OptionValueListener choice = new OptionValueListener(this);
		rejectButton.addActionListener(choice);
		acceptOnceButton.addActionListener(choice);
		acceptAlwaysButton.addActionListener(choice);
		viewButton.addActionListener(new CertificateViewListener(this, cert));
		panel = new ContentPanel();
		panel.addContent(new JLabel(Messages.get("The server certificate is not trusted") + ": " + host));
		panel.addContent(new JLabel(cert.getSubjectX500Principal().getName()));
		// rejectButton is passed as the initial value, so the safe answer is preselected rather
		// than either accept button.
		JOptionPane pane = new JOptionPane(panel, JOptionPane.WARNING_MESSAGE, JOptionPane.DEFAULT_OPTION, null,
				new Object[] { acceptOnceButton, acceptAlwaysButton, rejectButton, viewButton }, rejectButton);
		DialogHelper.showDialog(pane.createDialog(owner, Messages.get("Certificate")), owner);
		Object value = pane.getValue();
		// Only the two accept buttons map to accept codes; the reject button or any other value
		// left on the pane yields REJECT.
		return value == acceptOnceButton ? ACCEPT_ONCE : value == acceptAlwaysButton ? ACCEPT_ALWAYS : REJECT;
	}
}
