/*
 * Opens a CertificateViewer for one certificate when the prompt's view button is pressed, keeping
 * the viewer on the prompt while the prompt dialog stays open.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.security.cert.X509Certificate;

import javax.swing.JOptionPane;

/**
 * The ActionListener for the CertificateViewButton. Shows a dialog with all the information from
 * the certificate.
 */
final class CertificateViewListener implements ActionListener
{
	private X509Certificate certificate;
	
    private CertificatePrompt prompt;
    
	CertificateViewListener(CertificatePrompt prompt, X509Certificate certificate)
	{
		this.prompt = prompt;
		this.certificate = certificate;
	}
	
    @Override
	public final void actionPerformed(ActionEvent event)
    {
		// A new viewer is built on every press and replaces the one stored in the prompt; its
		// owner is the prompt's frame.
		this.prompt.certificateViewer = new CertificateViewer(this.prompt.owner, this.certificate, JOptionPane.ERROR_MESSAGE);
        this.prompt.certificateViewer.setVisible(true);
	}
}
