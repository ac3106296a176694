/*
 * Builds a modal dialog that edits the ident server preferences (enabled flag, user ID, system and
 * port) and keeps a single running IdentServer in a static field. The constructor loads the
 * current values from Preferences. A check box toggles whether the other inputs can be edited. OK
 * compares each widget with the stored value and, only if something differs, writes all four back,
 * saves, and calls restartIdentServer. restartIdentServer is static and also callable without a
 * dialog; it stops any current server and creates a new one from Preferences when enabled.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.WindowConstants;

public final class IdentServerDialog extends JDialog {
    /**
     * One slot shared by every dialog instance and by static callers. It holds the server created
     * by the last restart, or null when none exists.
     */
    private static IdentServer currentServer = null;

    /**
     * The dialog is modal to its owner frame. The stored values are applied after initComponents,
     * because the widgets are created there.
     */
    public IdentServerDialog(JFrame owner) {
        super(owner, Messages.get("Ident Server"), true);

        initComponents();

        // Set checkbox state
        enableCheckBox.setSelected(Preferences.getInstance().identEnabled);

        // Set User ID
        userIdField.setText(Preferences.getInstance().getUserId());

        // Set system ID
        systemField.setText(Preferences.getInstance().getSystem());

        // Set port
        portSpinner.setValue(new Integer(Preferences.getInstance().identPort));

        // setSelected does not fire the check box's ActionListener, so the field states must be
        // refreshed by hand after loading.
        updateFieldStates();
        // Replaces the packed size from initComponents with a fixed 350 by 200 before the window
        // is positioned.
        setSize(350, 200);
        DialogHelper.positionWindow(owner, this);
    }

    /**
     * The text fields are made read-only, while the spinner is disabled outright, since a spinner
     * has no editable flag of its own.
     */
    private void updateFieldStates() {
        if (enableCheckBox.isSelected()) {
            userIdField.setEditable(true);
            systemField.setEditable(true);
            portSpinner.setEnabled(true);
        } else {
            userIdField.setEditable(false);
            systemField.setEditable(false);
            portSpinner.setEnabled(false);
        }
    }

    /**
     * Stops and clears any existing server first, so at most one is held at a time. A replacement
     * is built only when Preferences has ident enabled, so turning the option off leaves
     * currentServer null.
     */
    public static void restartIdentServer() {
        if (currentServer != null) {
            currentServer.stop();
            currentServer = null;
        }

        if (Preferences.getInstance().identEnabled) {
            currentServer = new IdentServer(Preferences.getInstance().getUserId(), Preferences.getInstance().identPort, Preferences.getInstance().getSystem());
        }
    }

    private JCheckBox enableCheckBox;
    private JLabel userIdLabel;
    private JLabel systemLabel;
    private JLabel portLabel;
    private JTextField userIdField;
    private JTextField systemField;
    private JSpinner portSpinner;
    private JButton okButton;
    private JButton cancelButton;
    private JPanel buttonPanel;
    private JPanel mainPanel;

    private void initComponents() {
        mainPanel = new JPanel();
        enableCheckBox = new JCheckBox();
        userIdLabel = new JLabel();
        systemLabel = new JLabel();
        portLabel = new JLabel();
        userIdField = new JTextField();
        systemField = new JTextField();
        portSpinner = new JSpinner();
        buttonPanel = new JPanel();
        okButton = new JButton();
        cancelButton = new JButton();


        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        mainPanel.setLayout(new GridBagLayout());

        ResourceBundle stringBundle = ResourceBundle.getBundle("resources/bundle/strings");

        enableCheckBox.setText(stringBundle.getString("Enable_Ident_Server"));
        enableCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                updateFieldStates();
            }
        });
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridwidth = 3;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.insets = new Insets(3, 3, 3, 3);
        mainPanel.add(enableCheckBox, gridBagConstraints1);

        userIdLabel.setText(stringBundle.getString("User_ID"));
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 1;
        gridBagConstraints2.insets = new Insets(3, 3, 3, 3);
        mainPanel.add(userIdLabel, gridBagConstraints2);

        systemLabel.setText(stringBundle.getString("System"));
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 1;
        gridBagConstraints3.gridy = 1;
        gridBagConstraints3.insets = new Insets(3, 3, 3, 3);
        mainPanel.add(systemLabel, gridBagConstraints3);

        portLabel.setText(stringBundle.getString("Port"));
        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 2;
        gridBagConstraints4.gridy = 1;
        gridBagConstraints4.insets = new Insets(3, 3, 3, 3);
        mainPanel.add(portLabel, gridBagConstraints4);

        userIdField.setPreferredSize(new Dimension(100, 28));
        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.gridy = 2;
        gridBagConstraints5.insets = new Insets(3, 3, 3, 3);
        mainPanel.add(userIdField, gridBagConstraints5);

        systemField.setPreferredSize(new Dimension(80, 28));
        GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
        gridBagConstraints6.gridx = 1;
        gridBagConstraints6.gridy = 2;
        gridBagConstraints6.insets = new Insets(3, 3, 3, 3);
        mainPanel.add(systemField, gridBagConstraints6);

        // Starts at 113 with a range of 1 to 65535 and step 1. The constructor replaces the start
        // value with the stored port.
        portSpinner.setModel(new SpinnerNumberModel(113, 1, 65535, 1));
        portSpinner.setPreferredSize(new Dimension(70, 28));
        GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
        gridBagConstraints7.gridx = 2;
        gridBagConstraints7.gridy = 2;
        gridBagConstraints7.insets = new Insets(3, 3, 3, 3);
        mainPanel.add(portSpinner, gridBagConstraints7);

        getContentPane().add(mainPanel, BorderLayout.CENTER);

        okButton.setText(stringBundle.getString("ok"));
        // The four comparisons only decide whether to save. If, for example, only the port goes
        // from 113 to 1113, all four values are written, saved, and the server is restarted. With
        // no differences the dialog just closes.
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                boolean changed = false;

                if (Preferences.getInstance().identEnabled != enableCheckBox.isSelected()) {
                    changed = true;
                }
                if (!userIdField.getText().equals(Preferences.getInstance().getUserId())) {
                    changed = true;
                }
                if (!systemField.getText().equals(Preferences.getInstance().getSystem())) {
                    changed = true;
                }
                if (((Integer) portSpinner.getValue()).intValue() != Preferences.getInstance().identPort) {
                    changed = true;
                }

                // Writes the public fields userId and system while the comparisons above read
                // through getUserId() and getSystem().
                if (changed == true) {
                    Preferences.getInstance().identEnabled = enableCheckBox.isSelected();
                    Preferences.getInstance().userId = userIdField.getText();
                    Preferences.getInstance().system = systemField.getText();
                    Preferences.getInstance().identPort = ((Integer) portSpinner.getValue()).intValue();
                    Preferences.getInstance().save();

                    // Runs after save(), so the restarted server reads the values just written to
                    // Preferences.
                    restartIdentServer();
                }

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

        pack();
    }
}
