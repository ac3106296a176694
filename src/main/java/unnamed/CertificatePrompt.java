package unnamed;

import java.awt.Frame;

import javax.swing.JButton;

public final class CertificatePrompt
{
	// Possible return values

	public static final int REJECT = 0;

	public static final int ACCEPT_ONCE = 1;

	public static final int ACCEPT_ALWAYS = 2;

	public static final int PAD_SIZE_LIMIT = 30;

	/**
	 * Package-private so the listeners in this package can reach owner and certificateViewer.
	 */
	JButton rejectButton;

	JButton acceptOnceButton;

	JButton acceptAlwaysButton;

	JButton viewButton;

	ContentPanel panel;

	CertificateViewer certificateViewer;

	Frame owner;

	public CertificatePrompt(Frame owner)
	{
		this.owner = owner;
	}
}
