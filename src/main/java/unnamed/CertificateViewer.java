/*
 * Shows a modal, read-only text area with a certificate's subject, issuer, serial number, validity
 * dates and signature algorithm, placed relative to its owner.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.security.cert.X509Certificate;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Shows the fields of a server certificate.
 */
public final class CertificateViewer extends JDialog {
    public CertificateViewer(Frame owner, X509Certificate cert, int messageType) {
        super(owner, Messages.get("Certificate"), true);
        // The serial number is printed in hex, so 255 shows as "ff".
        JTextArea text = new JTextArea(Messages.get("Subject") + ": " + cert.getSubjectX500Principal().getName()
                + "\n" + Messages.get("Issuer") + ": " + cert.getIssuerX500Principal().getName()
                + "\n" + Messages.get("Serial number") + ": " + cert.getSerialNumber().toString(16)
                + "\n" + Messages.get("Valid from") + ": " + cert.getNotBefore()
                + "\n" + Messages.get("Valid until") + ": " + cert.getNotAfter()
                + "\n" + Messages.get("Signature algorithm") + ": " + cert.getSigAlgName(), 8, 60);
        text.setEditable(false);
        getContentPane().add(new JScrollPane(text), BorderLayout.CENTER);
        // For the error message type the text takes a darker shade of the disconnected color.
        if (messageType == JOptionPane.ERROR_MESSAGE)
            text.setForeground(AppContext.disconnectedColor.darker());
        pack();
        DialogHelper.positionWindow(owner, this);
    }
}
