/*
 * Builds a modal form for one origin, prefilled from an existing S3Origin or CustomOrigin or, when
 * none is given, from the current bucket. The two radio buttons choose which kind onOk builds,
 * while the fields of both kinds stay on screen together. onOk builds a new object into the origin
 * field instead of editing the one passed in, and only then sets confirmed. A caller therefore
 * checks confirmed after the dialog closes. Cancel, or a port that does not parse, leaves both
 * fields as they were.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * Edits one origin of a distribution: an S3 bucket (with an optional origin access identity) or a
 * custom web server (domain, protocol policy, ports). On OK, origin holds the edited origin and
 * confirmed is set.
 */
public class OriginDialog extends JDialog {
    /**
     * Set only after onOk has built origin, so it stays false on Cancel and on an unparsable port.
     */
    public boolean confirmed = false;
    /**
     * Null until OK succeeds; the constructor's origin argument shadows this field and is only
     * read to prefill the form, never stored here.
     */
    public Origin origin;

    private final JRadioButton s3Radio = new JRadioButton(Messages.get("S3 Origin"), true);
    private final JRadioButton customRadio = new JRadioButton(Messages.get("Custom Origin"));
    private final JTextField idField = new JTextField();
    private final JComboBox bucketCombo = new JComboBox();
    private final JComboBox identityCombo = new JComboBox();
    private final JTextField domainField = new JTextField();
    private final JComboBox policyCombo = new JComboBox(CustomOrigin.ProtocolPolicy.values());
    private final JTextField httpPortField = new JTextField("80");
    private final JTextField httpsPortField = new JTextField("443");

    /** "S3-bucket" for a bucket origin, "Custom-domain" for a web server. */
    public static String defaultOriginName(boolean isS3, String bucket) {
        // defaultOriginName(true, "media") gives "S3-media"; for a web server onOk passes the
        // domain, so "example.org" gives "Custom-example.org".
        return (isS3 ? "S3-" : "Custom-") + bucket;
    }

    public OriginDialog(Window parent, Origin origin, String[] buckets, String bucket, AccountConfig account,
                        BaseFileBrowser browser, List<OriginIdentity> identities) {
        super(parent, Messages.get("Origin"), ModalityType.APPLICATION_MODAL);
        ButtonGroup group = new ButtonGroup();
        group.add(s3Radio);
        group.add(customRadio);
        if (buckets != null) {
            for (String b : buckets) {
                bucketCombo.addItem(b);
            }
        }
        // The empty first item stands for no identity, and onOk turns it back into null.
        identityCombo.addItem("");
        if (identities != null) {
            for (OriginIdentity i : identities) {
                // Every id is listed with the "origin-access-identity/cloudfront/" prefix whether
                // or not it already carries it, so a bare "abc" shows as
                // "origin-access-identity/cloudfront/abc" and a prefixed id is not prefixed twice.
                identityCombo.addItem(i.id.startsWith("origin-access-identity/cloudfront/") ? i.id
                        : "origin-access-identity/cloudfront/" + i.id);
            }
        }
        bucketCombo.setEditable(true);
        bucketCombo.setSelectedItem(bucket);
        // Default id from the current bucket; an existing origin's own id replaces it further
        // down.
        idField.setText(defaultOriginName(true, bucket));
        if (origin instanceof CustomOrigin) {
            CustomOrigin c = (CustomOrigin) origin;
            customRadio.setSelected(true);
            domainField.setText(c.domainName);
            policyCombo.setSelectedItem(c.protocolPolicy);
            httpPortField.setText(String.valueOf(c.httpPort));
            httpsPortField.setText(String.valueOf(c.httpsPort));
        } else if (origin instanceof S3Origin) {
            String name = origin.domainName;
            // An S3 origin's domain is the bucket plus ".s3.amazonaws.com", so stripping the
            // suffix recovers the bucket: "photos.s3.amazonaws.com" selects "photos". Any other
            // domain is shown whole, which the editable combo accepts even if it is not in the
            // list.
            bucketCombo.setSelectedItem(name.endsWith(".s3.amazonaws.com")
                    ? name.substring(0, name.length() - ".s3.amazonaws.com".length()) : name);
            // A null identity selects the empty item.
            identityCombo.setSelectedItem(((S3Origin) origin).identity == null ? "" : ((S3Origin) origin).identity);
        }
        // For either kind of origin, its stored id wins over the bucket-based default.
        if (origin != null) {
            idField.setText(origin.id);
        }
        bucketCombo.setEditable(true);

        // Two columns and as many rows as needed, so each label sits beside its field in the order
        // added.
        JPanel fields = new JPanel(new GridLayout(0, 2, 6, 3));
        fields.add(s3Radio);
        fields.add(customRadio);
        fields.add(new JLabel(Messages.get("Origin ID")));
        fields.add(idField);
        fields.add(new JLabel(Messages.get("Bucket")));
        fields.add(bucketCombo);
        fields.add(new JLabel(Messages.get("Origin Access Identity")));
        fields.add(identityCombo);
        fields.add(new JLabel(Messages.get("Domain Name")));
        fields.add(domainField);
        fields.add(new JLabel(Messages.get("Origin Protocol Policy")));
        fields.add(policyCombo);
        fields.add(new JLabel(Messages.get("HTTP port")));
        fields.add(httpPortField);
        fields.add(new JLabel(Messages.get("HTTPS port")));
        fields.add(httpsPortField);

        JButton ok = new JButton(Messages.get("OK"));
        ok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onOk();
            }
        });
        JButton cancel = new JButton(Messages.get("Cancel"));
        cancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Closes without touching origin or confirmed.
                dispose();
            }
        });
        JPanel buttons = new JPanel();
        buttons.add(ok);
        buttons.add(cancel);
        getContentPane().add(fields, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
    }

    private void onOk() {
        String id = idField.getText().trim();
        try {
            if (s3Radio.isSelected()) {
                String bucket = String.valueOf(bucketCombo.getSelectedItem()).trim();
                String identity = String.valueOf(identityCombo.getSelectedItem());
                // An empty id falls back to the default name. The domain is rebuilt from the
                // bucket, reversing the suffix stripping done in the constructor.
                origin = new S3Origin(id.equals("") ? defaultOriginName(true, bucket) : id,
                        bucket + ".s3.amazonaws.com", identity.equals("") ? null : identity);
            } else {
                String domain = domainField.getText().trim();
                CustomOrigin custom = new CustomOrigin(id.equals("") ? defaultOriginName(false, domain) : id,
                        domain, (CustomOrigin.ProtocolPolicy) policyCombo.getSelectedItem());
                // parseInt throws NumberFormatException on text such as "" or "80a". The catch
                // reports it and returns before origin and confirmed change, and the dialog stays
                // open for a correction.
                custom.httpPort = Integer.parseInt(httpPortField.getText().trim());
                custom.httpsPort = Integer.parseInt(httpsPortField.getText().trim());
                origin = custom;
            }
        } catch (NumberFormatException e) {
            DialogHelper.showMessageDialog(this, Messages.get("Invalid port") + ": " + e.getMessage(),
                    Messages.get("Error"), 0);
            return;
        }
        confirmed = true;
        dispose();
    }
}
