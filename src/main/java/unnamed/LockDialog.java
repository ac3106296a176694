/*
 * Shows a modal dialog that asks for a lock's scope, owner and expiry, then locks an account entry
 * through a WebDAV session. The static lock method builds the dialog and blocks on setVisible
 * until the user clicks OK or Cancel. Only the OK handler fills lockScope, lockOwner and
 * lockSeconds from the widgets and sets confirmed. After the dialog returns, lock reads those
 * fields, opens a session for the entry and passes them to lockResource.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerDateModel;

public final class LockDialog extends JDialog {

  /**
   * Lock length in seconds handed to lockResource; it keeps Integer.MAX_VALUE until the OK handler
   * computes it from the spinner date.
   */
  int lockSeconds = Integer.MAX_VALUE;

  String lockOwner = "";

  /**
   * Either "shared" or "exclusive". The OK handler rewrites it from the radio buttons, where
   * exclusive is preselected.
   */
  String lockScope = "shared";

  /**
   * Only the OK handler sets this to true. Cancel or closing the window leaves it false, so lock
   * returns without touching the server.
   */
  boolean confirmed = false;

  public LockDialog(Frame parent, AccountConfig entry) {
    super(parent, Messages.get("Lock"), true);
    initComponents();
    // Default expiry is seven days from now. It replaces the spinner value that initComponents
    // set, so the model must already exist here.
    Calendar cal = Calendar.getInstance();
    cal.add(Calendar.DATE, 7);
    this.expirationSpinner.setValue(cal.getTime());

    // Prefills the owner from the entry's current lock; with no entry or no lock the field stays
    // empty.
    if (entry != null && entry.getLock() != null) {
      this.ownerField.setText(entry.getLock().getOwner());
    }

    this.expirationSpinner.requestFocus();

    setSize(300, 200);
    // The cast requires the parent to be a JFrame at run time, or it throws ClassCastException.
    DialogHelper.positionWindow((JFrame) parent, this);
  }

  /**
   * Asks for the scope, owner and expiry of a lock and locks the entry on its site's WebDAV
   * session.
   */
  public static void lock(Frame parent, AccountConfig entry, StatusSink sink) throws IOException, ClientException {
    LockDialog dialog = new LockDialog(parent, entry);
    // The dialog was built modal, so this call blocks until dispose runs; by then confirmed and
    // the lock fields hold the user's choice.
    dialog.setVisible(true);
    if (!dialog.confirmed) {
      return;
    }
    // A null session means nothing is locked and no error is raised here.
    SessionHolder session = SessionHolder.open(entry, sink);
    if (session != null) {
      try {
        session.lockResource(entry, dialog.lockSeconds, dialog.lockScope, dialog.lockOwner);
      } finally {
        // Closing in finally releases the session even when lockResource throws.
        session.close();
      }
    }
  }

  private void initComponents() {
    this.scopeGroup = new ButtonGroup();

    this.formPanel = new JPanel();
    this.scopeLabel = new JLabel();
    this.exclusiveButton = new JRadioButton();
    this.sharedButton = new JRadioButton();
    this.expirationLabel = new JLabel();
    this.ownerLabel = new JLabel();
    this.ownerField = new JTextField();
    this.expirationSpinner = new JSpinner();

    this.buttonPanel = new JPanel();
    this.okButton = new JButton();
    this.cancelButton = new JButton();

    // 2 is WindowConstants.DISPOSE_ON_CLOSE, so the window close box acts like Cancel and leaves
    // confirmed false.
    setDefaultCloseOperation(2);

    this.formPanel.setLayout(new GridBagLayout());

    // All labels come from this bundle; a missing key throws MissingResourceException while the
    // dialog is built.
    ResourceBundle bundle = ResourceBundle.getBundle("resources/bundle/strings");
    this.scopeLabel.setText(bundle.getString("Scope"));
    GridBagConstraints gridBagConstraints;
    (gridBagConstraints = new GridBagConstraints()).anchor = GridBagConstraints.EAST;
    gridBagConstraints.insets = new Insets(3, 3, 3, 3);
    this.formPanel.add(this.scopeLabel, gridBagConstraints);

    // Grouping the buttons keeps exactly one scope selected, and that selection decides lockScope.
    this.scopeGroup.add(this.exclusiveButton);
    this.exclusiveButton.setSelected(true);
    this.exclusiveButton.setText(bundle.getString("Exclusive"));
    GridBagConstraints gridBagConstraints2;
    (gridBagConstraints2 = new GridBagConstraints()).insets = new Insets(3, 3, 3, 3);
    this.formPanel.add(this.exclusiveButton, gridBagConstraints2);

    this.scopeGroup.add(this.sharedButton);
    this.sharedButton.setText(bundle.getString("Share"));
    GridBagConstraints gridBagConstraints3;
    (gridBagConstraints3 = new GridBagConstraints()).insets = new Insets(3, 3, 3, 3);
    this.formPanel.add(this.sharedButton, gridBagConstraints3);

    this.expirationLabel.setText(bundle.getString("Expiration"));
    GridBagConstraints gridBagConstraints4;
    (gridBagConstraints4 = new GridBagConstraints()).gridx = 0;
    gridBagConstraints4.gridy = 1;
    gridBagConstraints4.anchor = GridBagConstraints.EAST;
    gridBagConstraints4.insets = new Insets(3, 3, 3, 3);
    this.formPanel.add(this.expirationLabel, gridBagConstraints4);

    this.ownerLabel.setText(bundle.getString("Owner"));
    GridBagConstraints gridBagConstraints5;
    (gridBagConstraints5 = new GridBagConstraints()).gridx = 0;
    gridBagConstraints5.gridy = 2;
    gridBagConstraints5.anchor = GridBagConstraints.EAST;
    gridBagConstraints5.insets = new Insets(3, 3, 3, 3);
    this.formPanel.add(this.ownerLabel, gridBagConstraints5);

    GridBagConstraints gridBagConstraints6;
    (gridBagConstraints6 = new GridBagConstraints()).gridx = 1;
    gridBagConstraints6.gridy = 2;
    gridBagConstraints6.gridwidth = 2;
    gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints6.insets = new Insets(3, 3, 3, 3);
    this.formPanel.add(this.ownerField, gridBagConstraints6);

    // No lower or upper bound is set. Field 5 is Calendar.DATE, so the arrow keys step the date by
    // one day. The constructor overwrites the initial value.
    this.expirationSpinner.setModel(new SpinnerDateModel(new Date(1308240100480L), null, null, 5));
    GridBagConstraints gridBagConstraints7;
    (gridBagConstraints7 = new GridBagConstraints()).gridx = 1;
    gridBagConstraints7.gridy = 1;
    gridBagConstraints7.gridwidth = 2;
    gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints7.insets = new Insets(3, 3, 3, 3);
    this.formPanel.add(this.expirationSpinner, gridBagConstraints7);

    getContentPane().add(this.formPanel, BorderLayout.CENTER);

    this.okButton.setText(bundle.getString("ok"));
    this.okButton.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        if (LockDialog.this.exclusiveButton.isSelected()) {
          LockDialog.this.lockScope = "exclusive";
        } else {
          LockDialog.this.lockScope = "shared";
        }
        LockDialog.this.lockOwner = LockDialog.this.ownerField.getText();
        // Seconds from now to the chosen date, truncated by integer division. For example, a date
        // 2 hours ahead gives 7,200,000 ms / 1000 = 7200. A date in the past yields a negative
        // count.
        LockDialog.this.lockSeconds = (int) ((((Date) LockDialog.this.expirationSpinner.getValue()).getTime() - System.currentTimeMillis()) / 1000L);

        // This is set before dispose so that lock, resuming after the modal call, sees true.
        LockDialog.this.confirmed = true;
        LockDialog.this.dispose();
      }
    });
    this.buttonPanel.add(this.okButton);

    this.cancelButton.setText(bundle.getString("cancel"));
    this.cancelButton.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        // Only disposes, so every lock field keeps its default and confirmed stays false.
        LockDialog.this.dispose();
      }
    });
    this.buttonPanel.add(this.cancelButton);

    getContentPane().add(this.buttonPanel, BorderLayout.SOUTH);

    pack();
  }

  private ButtonGroup scopeGroup;

  private JButton cancelButton;

  private JButton okButton;

  private JLabel ownerLabel;

  private JLabel scopeLabel;

  private JLabel expirationLabel;

  private JPanel buttonPanel;

  private JPanel formPanel;

  private JRadioButton exclusiveButton;

  private JRadioButton sharedButton;

  private JSpinner expirationSpinner;

  private JTextField ownerField;
}
