/*
 * Builds a modal dialog that edits an EmailSettings object: the constructor copies the object's
 * fields into text fields, a spinner and check boxes, and the buttons read them back.
 * collectSettings copies the widgets into a settings object, and validateSettings reports the
 * first field that fails its rule. Test copies the widgets into a fresh object, validates it, and
 * sends one message on a background thread, with a progress dialog driven from the event thread.
 * OK writes the widgets into the object passed in, validates it, stores it in Preferences and
 * saves. Cancel and the window close button only dispose the dialog.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Window;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;
import java.util.concurrent.Callable;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JSeparator;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.WindowConstants;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EmailSettingsDialog extends JDialog {
    /**
     * Shared class logger; in the shown code it records only the exception from a failed test
     * send.
     */
    static final Log log = LogFactory.getLog(EmailSettingsDialog.class);

    /**
     * Object handed in by the caller. The constructor reads from it, and the OK handler later
     * writes the edited values back into this same instance before storing it in Preferences.
     */
    private EmailSettings settings = null;

    /**
     * The widgets must exist before their values are set, so initComponents runs first.
     * APPLICATION_MODAL makes the dialog block input to the application's other windows while it
     * is shown.
     */
    public EmailSettingsDialog(Window owner, EmailSettings settings) {
        super(owner, Messages.get("Email Notification Settings"), ModalityType.APPLICATION_MODAL);

        this.settings = settings;

        initComponents();

        emailFromField.setText(settings.emailFrom);
        emailToField.setText(settings.emailTo);
        subjectField.setText(settings.subject);
        hostField.setText(settings.host);
        portSpinner.setValue(settings.port);
        tlsSslCheckBox.setSelected(settings.useTlsSsl);
        startTlsCheckBox.setSelected(settings.startTls);
        authCheckBox.setSelected(settings.auth);
        usernameField.setText(settings.username);
        passwordField.setText(settings.password);

        // JCheckBox.setSelected does not fire an ActionEvent, so the auth listener never runs
        // while loading. Without this call the username and password fields would stay editable
        // even when the loaded settings have auth off.
        updateAuthFields();

        // Runs after initComponents has called pack(), so the dialog already has its final size
        // when it is placed relative to the owner.
        DialogHelper.positionWindow(owner, this);
    }

    /**
     * Returns null when the address passes and a fixed English message otherwise. The only test is
     * whether an '@' is present: "a@" passes and "user.example" fails.
     */
    private static String validateEmailAddress(String s) {
        if (s.indexOf("@") < 0)
            return "Email address should contain @";
        return null;
    }

    /**
     * Checks from, to, subject and host in that order and returns the localized label of the first
     * failing field, or null if all pass. For example, from "me@host" and to "" yields the "Email
     * to" label. Port, the TLS flags and the credentials are not checked. The label, not the text
     * from validateEmailAddress, is what reaches the error dialog.
     */
    private String validateSettings(EmailSettings s) {
        if (s.emailFrom.equals(""))
            return Messages.get("Email from");
        if (validateEmailAddress(s.emailFrom) != null) {
            return Messages.get("Email from");
        }
        if (s.emailTo.equals(""))
            return Messages.get("Email to");
        if (validateEmailAddress(s.emailTo) != null) {
            return Messages.get("Email to");
        }
        if (s.subject.equals(""))
            return Messages.get("Email subject");
        if (s.host.equals(""))
            return Messages.get("Host");
        return null;
    }

    /**
     * Overwrites every field of s from the widgets. Text fields are trimmed, so a value of only
     * spaces becomes "" and then fails validateSettings. Username and password are copied even
     * when authentication is off.
     */
    private void collectSettings(EmailSettings s) {
        s.emailFrom = emailFromField.getText().trim();
        s.emailTo = emailToField.getText().trim();
        s.subject = subjectField.getText().trim();
        s.host = hostField.getText().trim();
        // The spinner uses a SpinnerNumberModel built from an int, so its value is an Integer and
        // the cast holds.
        s.port = (Integer) portSpinner.getValue();
        s.useTlsSsl = tlsSslCheckBox.isSelected();
        s.startTls = startTlsCheckBox.isSelected();
        s.auth = authCheckBox.isSelected();
        s.username = usernameField.getText().trim();
        // Unlike the text fields, the password is copied from its char array without trimming, so
        // leading and trailing spaces are kept.
        s.password = String.valueOf(passwordField.getPassword());
    }

    /**
     * Uses setEditable rather than setEnabled, so the credential fields stay visible with their
     * text while authentication is off.
     */
    private void updateAuthFields() {
        boolean auth = authCheckBox.isSelected();
        usernameField.setEditable(auth);
        passwordField.setEditable(auth);
    }

    private HintTextArea messageArea;
    private JLabel titleLabel;
    private JSeparator separator;
    private JPanel centerPanel;
    private JPanel smtpPanel;
    private JLabel hostLabel;
    private JTextField hostField;
    private JLabel portLabel;
    private JSpinner portSpinner;
    private JCheckBox tlsSslCheckBox;
    private JCheckBox startTlsCheckBox;
    private JCheckBox authCheckBox;
    private JLabel usernameLabel;
    private JTextField usernameField;
    private JLabel passwordLabel;
    private JPasswordField passwordField;
    private JPanel emailPanel;
    private JLabel emailToLabel;
    private JTextField emailToField;
    private JLabel emailFromLabel;
    private JTextField emailFromField;
    private JLabel subjectLabel;
    private JTextField subjectField;
    private JPanel buttonPanel;
    private JButton testButton;
    private JButton okButton;
    private JButton cancelButton;
    private JPanel headerPanel;
    private JPanel mainPanel;

    /**
     * Creates every widget and lays out the dialog. The header sits north; centerPanel holds the
     * email panel north and the SMTP panel in the centre; the buttons sit south. It then wires the
     * listeners and ends with pack(). The constructor relies on every field being assigned here.
     */
    private void initComponents() {
        mainPanel = new JPanel();
        headerPanel = new JPanel();
        messageArea = new HintTextArea();
        titleLabel = new JLabel();
        separator = new JSeparator();
        centerPanel = new JPanel();
        smtpPanel = new JPanel();
        hostLabel = new JLabel();
        hostField = new JTextField();
        portLabel = new JLabel();
        tlsSslCheckBox = new JCheckBox();
        authCheckBox = new JCheckBox();
        usernameLabel = new JLabel();
        usernameField = new JTextField();
        passwordLabel = new JLabel();
        passwordField = new JPasswordField();
        startTlsCheckBox = new JCheckBox();
        portSpinner = new JSpinner();
        emailPanel = new JPanel();
        emailToLabel = new JLabel();
        emailToField = new JTextField();
        emailFromLabel = new JLabel();
        emailFromField = new JTextField();
        subjectLabel = new JLabel();
        subjectField = new JTextField();
        buttonPanel = new JPanel();
        testButton = new JButton();
        okButton = new JButton();
        cancelButton = new JButton();


        // Closing the window discards the edits just as Cancel does, because nothing is collected
        // on close.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        mainPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        mainPanel.setLayout(new BorderLayout());

        headerPanel.setLayout(new BorderLayout());

        messageArea.setColumns(20);
        messageArea.setRows(2);
        // ResourceBundle.getString throws MissingResourceException if a key is absent, so every
        // key used below must exist in this bundle.
        ResourceBundle stringBundle = ResourceBundle.getBundle("resources/bundle/strings");
        messageArea.setText(stringBundle.getString("Manage_Email_notification_settings"));
        headerPanel.add(messageArea, BorderLayout.CENTER);

        // Style 1 is Font.BOLD, at 13 points.
        titleLabel.setFont(new Font("Lucida Grande", 1, 13));
        titleLabel.setText(stringBundle.getString("Email_Notification_Settings"));
        headerPanel.add(titleLabel, BorderLayout.NORTH);
        headerPanel.add(separator, BorderLayout.PAGE_END);

        mainPanel.add(headerPanel, BorderLayout.NORTH);

        centerPanel.setLayout(new BorderLayout());

        smtpPanel.setBorder(BorderFactory.createTitledBorder(stringBundle.getString("SMTP_Server_Options")));
        smtpPanel.setLayout(new GridBagLayout());

        // Host label and field take the first two cells of row 0 through the default relative
        // placement. The port label is then put explicitly at column 2 of the same row.
        hostLabel.setText(stringBundle.getString("Host"));
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints1.insets = new Insets(3, 3, 3, 3);
        smtpPanel.add(hostLabel, gridBagConstraints1);

        hostField.setColumns(10);
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints2.insets = new Insets(3, 3, 3, 3);
        smtpPanel.add(hostField, gridBagConstraints2);

        portLabel.setText(stringBundle.getString("Port"));
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 2;
        gridBagConstraints3.gridy = 0;
        gridBagConstraints3.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints3.insets = new Insets(3, 3, 3, 3);
        smtpPanel.add(portLabel, gridBagConstraints3);

        tlsSslCheckBox.setText(stringBundle.getString("Use_TLS/SSL_connection"));
        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.gridy = 1;
        gridBagConstraints4.gridwidth = 2;
        gridBagConstraints4.anchor = GridBagConstraints.LINE_START;
        // A left inset of 0, where the labels use 3, lines the check box text up with the panel
        // edge.
        gridBagConstraints4.insets = new Insets(3, 0, 3, 3);
        smtpPanel.add(tlsSslCheckBox, gridBagConstraints4);

        authCheckBox.setText(stringBundle.getString("User_authentication"));
        // Keeps the credential fields' editability in step with the check box whenever the user
        // toggles it.
        authCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                updateAuthFields();
            }
        });
        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.gridy = 3;
        gridBagConstraints5.gridwidth = 4;
        gridBagConstraints5.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints5.insets = new Insets(3, 0, 3, 3);
        smtpPanel.add(authCheckBox, gridBagConstraints5);

        usernameLabel.setText(stringBundle.getString("Username"));
        GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
        gridBagConstraints6.gridx = 0;
        gridBagConstraints6.gridy = 4;
        gridBagConstraints6.insets = new Insets(3, 3, 3, 3);
        smtpPanel.add(usernameLabel, gridBagConstraints6);

        usernameField.setColumns(10);
        GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
        gridBagConstraints7.gridx = 1;
        gridBagConstraints7.gridy = 4;
        gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints7.insets = new Insets(3, 3, 3, 3);
        smtpPanel.add(usernameField, gridBagConstraints7);

        passwordLabel.setText(stringBundle.getString("Password"));
        GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
        gridBagConstraints8.gridx = 2;
        gridBagConstraints8.gridy = 4;
        gridBagConstraints8.insets = new Insets(3, 3, 3, 3);
        smtpPanel.add(passwordLabel, gridBagConstraints8);

        passwordField.setColumns(10);
        GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
        gridBagConstraints9.gridx = 3;
        gridBagConstraints9.gridy = 4;
        gridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints9.insets = new Insets(3, 3, 3, 3);
        smtpPanel.add(passwordField, gridBagConstraints9);

        startTlsCheckBox.setText(stringBundle.getString("Enable_STARTTLS"));
        GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
        gridBagConstraints10.gridx = 2;
        gridBagConstraints10.gridy = 1;
        gridBagConstraints10.gridwidth = 2;
        gridBagConstraints10.anchor = GridBagConstraints.LINE_START;
        smtpPanel.add(startTlsCheckBox, gridBagConstraints10);

        // The default SpinnerNumberModel starts at 0 with step 1 and sets no minimum or maximum.
        portSpinner.setModel(new SpinnerNumberModel());
        GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
        gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
        smtpPanel.add(portSpinner, gridBagConstraints11);

        centerPanel.add(smtpPanel, BorderLayout.CENTER);

        // An empty title still draws the titled border's frame, matching the look of the SMTP
        // panel.
        emailPanel.setBorder(BorderFactory.createTitledBorder(""));
        emailPanel.setLayout(new GridBagLayout());

        emailToLabel.setText(stringBundle.getString("Email_to"));
        GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
        gridBagConstraints12.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints12.insets = new Insets(3, 3, 3, 3);
        emailPanel.add(emailToLabel, gridBagConstraints12);

        emailToField.setColumns(10);
        GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints13.insets = new Insets(3, 3, 3, 3);
        emailPanel.add(emailToField, gridBagConstraints13);

        emailFromLabel.setText(stringBundle.getString("Email_from"));
        GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
        gridBagConstraints14.gridx = 2;
        gridBagConstraints14.gridy = 0;
        gridBagConstraints14.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints14.insets = new Insets(3, 3, 3, 3);
        emailPanel.add(emailFromLabel, gridBagConstraints14);

        emailFromField.setColumns(10);
        GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
        gridBagConstraints15.gridx = 3;
        gridBagConstraints15.gridy = 0;
        gridBagConstraints15.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints15.insets = new Insets(3, 3, 3, 3);
        emailPanel.add(emailFromField, gridBagConstraints15);

        subjectLabel.setText(stringBundle.getString("Email_subject"));
        GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
        gridBagConstraints16.gridx = 0;
        gridBagConstraints16.gridy = 1;
        emailPanel.add(subjectLabel, gridBagConstraints16);

        GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
        gridBagConstraints17.gridx = 1;
        gridBagConstraints17.gridy = 1;
        gridBagConstraints17.gridwidth = 3;
        gridBagConstraints17.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints17.insets = new Insets(3, 3, 3, 3);
        emailPanel.add(subjectField, gridBagConstraints17);

        centerPanel.add(emailPanel, BorderLayout.NORTH);

        mainPanel.add(centerPanel, BorderLayout.CENTER);

        getContentPane().add(mainPanel, BorderLayout.CENTER);

        testButton.setText(stringBundle.getString("Test"));
        // Works on a new EmailSettings, so a test never changes the object being edited or the
        // stored preferences.
        testButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                final EmailSettings s = new EmailSettings();
                collectSettings(s);
                final String error = validateSettings(s);
                if (error != null) {
                    DialogHelper.showMessageDialog(EmailSettingsDialog.this, Messages.get("Please fix the input error for field", error), Messages.get("Error"),
                            JOptionPane.ERROR_MESSAGE);
                    return;
                }
                // The send runs off the event thread so the dialog stays responsive while the SMTP
                // exchange is in progress. Every widget change is passed back to the event thread.
                Thread t = new Thread(new Runnable() {
                    public void run() {
                        EmailSender sender = new EmailSender();
                        // The progress dialog is built and shown on the event thread, and the
                        // reference it returns is used by both result paths below.
                        final ProgressDialog progressDialog = DialogHelper.callOnEventThread(new Callable<ProgressDialog>() {
                            public ProgressDialog call() throws Exception {
                                ProgressDialog progressDialog = new ProgressDialog(EmailSettingsDialog.this, Messages.get("Test"), Messages.get("Test"));
                                progressDialog.setExpanded(false, true);
                                progressDialog.setVisible(true);
                                return progressDialog;
                            }
                        });
                        // A one-element array gives the anonymous Runnables below a mutable flag,
                        // because captured locals must be effectively final. It stays false unless
                        // send returns normally.
                        final boolean[] finished = {false};

                        try {
                            // The subject gets a "[Test] " prefix, so "Alerts" is sent as "[Test]
                            // Alerts". The body is a fixed text.
                            EmailSender.send(s, "[Test] " + s.subject, "This is a test Email. Do NOT reply. This is a notification test.\n\n--\nSample Team\nhttp://www.sampleapp.example");
                            finished[0] = true;
                            DialogHelper.runOnEventThread(new Runnable() {
                                public void run() {
                                    progressDialog.setBusy(finished[0]);
                                    progressDialog.dispose();
                                    DialogHelper.showMessageDialog(EmailSettingsDialog.this, Messages.get("Success"), Messages.get("Test"), JOptionPane.INFORMATION_MESSAGE);
                                }
                            });
                        } catch (Exception ex) {
                            // Any exception from the send lands here. It is logged with its stack
                            // trace before the progress dialog is switched to show the error.
                            log.error(ex.getMessage(), ex);
                            final Exception ex2 = ex;
                            // On failure the progress dialog is left open and expanded with the
                            // exception message as its status, so the user can read the cause.
                            DialogHelper.runOnEventThread(new Runnable() {
                                public void run() {
                                    progressDialog.setBusy(finished[0]);
                                    progressDialog.setStatusText(Messages.get("Error"));
                                    progressDialog.setExpanded(true, true);
                                    progressDialog.setStatus(Messages.get("Error") + " " + ex2.getMessage());
                                }
                            });
                        }
                    }
                });
                t.start();
            }
        });
        buttonPanel.add(testButton);

        okButton.setText(stringBundle.getString("ok"));
        // collectSettings writes into the caller's settings object before validation, so after a
        // rejected OK that object already holds the edited values. Only a valid set is put into
        // Preferences, saved, and followed by dispose.
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                collectSettings(settings);
                final String error = validateSettings(settings);
                if (error != null) {
                    DialogHelper.showMessageDialog(EmailSettingsDialog.this, Messages.get("Please fix the input error for field", error), Messages.get("Error"),
                            JOptionPane.ERROR_MESSAGE);
                    return;
                }
                // Preferences then refers to the same object that was passed to the constructor,
                // not a copy.
                Preferences.getInstance().emailSettings = settings;
                Preferences.getInstance().save();
                dispose();
            }
        });
        buttonPanel.add(okButton);

        cancelButton.setText(stringBundle.getString("cancel"));
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                dispose();
            }
        });
        buttonPanel.add(cancelButton);

        getContentPane().add(buttonPanel, BorderLayout.SOUTH);

        // Sizes the dialog to its components' preferred sizes. The constructor positions the
        // window after this.
        pack();
    }
}
