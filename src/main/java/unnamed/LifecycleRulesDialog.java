/*
 * Shows a modal dialog that lists a bucket's lifecycle rules, lets the user add, edit and delete
 * them, and writes them back. The constructor lays out a table over a RuleTableModel. It then
 * starts a background thread that opens a SessionHolder for the bucket, loads the rules into
 * model.rules and refreshes the table. Add, Edit and Delete change model.rules in memory and call
 * markModified, which enables Save and makes Close ask before discarding changes. Save sends the
 * whole model.rules to the bucket on another thread and disposes the dialog once the call
 * succeeds.
 */
package unnamed;

import java.awt.Frame;
import java.io.IOException;
import java.util.Date;
import java.util.ResourceBundle;

import org.jets3t.service.model.LifecycleConfig;

/**
 * Dialog for viewing and editing the lifecycle rules of a bucket.
 */
public final class LifecycleRulesDialog extends javax.swing.JDialog {
    /** The help site used by this dialog */
    public static String URL_HELP = "";

    /**
     * Table model whose rules field holds the LifecycleConfig that is displayed, edited and saved;
     * the load thread replaces it when the bucket returns rules.
     */
    private RuleTableModel model = new RuleTableModel();

    /**
     * Bucket passed to SessionHolder.open and to the get and set calls, and whose path supplies
     * the name in the header.
     */
    private AccountConfig bucket = null;

    /**
     * Package-private session handed to SessionHolder.open by both the load and the save thread.
     */
    StatusSink session = null;

    private Frame frame = null;

    private javax.swing.JButton addButton;
    private javax.swing.JButton closeButton;
    private javax.swing.JButton deleteButton;
    private javax.swing.JButton editButton;
    private javax.swing.JButton helpButton;
    private javax.swing.JButton saveButton;
    private javax.swing.JLabel headerLabel;
    private javax.swing.JLabel titleLabel;
    private HintTextArea descriptionArea;
    private javax.swing.JPanel bottomPanel;
    private javax.swing.JPanel leftButtons;
    private javax.swing.JPanel rightButtons;
    private javax.swing.JPanel mainPanel;
    private javax.swing.JPanel tablePanel;
    private javax.swing.JPanel headerPanel;
    private javax.swing.JPanel titlePanel;
    private javax.swing.JScrollPane tableScrollPane;
    private javax.swing.JSeparator separator;
    private javax.swing.JTable rulesTable;

    /**
     * Set by markModified and read by the Close handler; nothing resets it while the dialog lives.
     */
    private boolean modified = false;

    /**
     * Constructor.
     *
     * @param frame window with the bucket
     * @param session browser panel passed to the client
     * @param bucket bucket being processed
     */
    public LifecycleRulesDialog(Frame frame,
                                BaseFileBrowser session,
                                AccountConfig bucket) {
        // The third argument makes the dialog modal over the frame.
        super(frame,
              Messages.get("Lifecycle Rules"),
              true);

        this.frame = frame;
        this.bucket = bucket;
        this.session = session;

        // Alias used by listeners and worker threads, where this would mean the anonymous object.
        final LifecycleRulesDialog inst = this;

        mainPanel = new javax.swing.JPanel();
        headerPanel = new javax.swing.JPanel();
        titlePanel = new javax.swing.JPanel();
        titleLabel = new javax.swing.JLabel();
        descriptionArea = new HintTextArea();
        separator = new javax.swing.JSeparator();
        tablePanel = new javax.swing.JPanel();
        headerLabel = new javax.swing.JLabel();
        tableScrollPane = new javax.swing.JScrollPane();
        rulesTable = new javax.swing.JTable();
        bottomPanel = new javax.swing.JPanel();
        leftButtons = new javax.swing.JPanel();
        addButton = new javax.swing.JButton();
        editButton = new javax.swing.JButton();
        deleteButton = new javax.swing.JButton();
        rightButtons = new javax.swing.JPanel();
        saveButton = new javax.swing.JButton();
        closeButton = new javax.swing.JButton();
        helpButton = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        mainPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        mainPanel.setLayout(new java.awt.BorderLayout());

        headerPanel.setLayout(new java.awt.BorderLayout());

        titlePanel.setLayout(new java.awt.BorderLayout());

        titleLabel.setFont(new java.awt.Font("Lucida Grande", 1, 13)); // NOI18N
        ResourceBundle bundle =
            ResourceBundle.getBundle("resources/bundle/strings");
        titleLabel.setText(
            bundle.getString("Lifecycle_Rules"));
        titlePanel.add(titleLabel, java.awt.BorderLayout.NORTH);

        descriptionArea.setColumns(20);
        descriptionArea.setRows(4);
        descriptionArea.setText(
            bundle.getString("Bucket_Lifecycle_Rules_Description"));

        titlePanel.add(descriptionArea, java.awt.BorderLayout.PAGE_END);

        headerPanel.add(titlePanel, java.awt.BorderLayout.CENTER);
        headerPanel.add(separator, java.awt.BorderLayout.SOUTH);

        mainPanel.add(headerPanel, java.awt.BorderLayout.NORTH);

        tablePanel.setLayout(new java.awt.BorderLayout());

        headerLabel.setText("Head");
        headerLabel.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 3, 5, 3));
        tablePanel.add(headerLabel, java.awt.BorderLayout.NORTH);

        rulesTable.setModel(model);
        tableScrollPane.setViewportView(rulesTable);

        tablePanel.add(tableScrollPane, java.awt.BorderLayout.CENTER);

        mainPanel.add(tablePanel, java.awt.BorderLayout.CENTER);

        getContentPane().add(mainPanel, java.awt.BorderLayout.CENTER);

        bottomPanel.setLayout(new java.awt.BorderLayout());

        addButton.setText(
            bundle.getString("Add"));
        addButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // A separate LifecycleConfig serves only as a factory for the draft rule, named
                // "rule-" plus a timestamp, with an empty prefix and enabled. Cancelling therefore
                // leaves model.rules untouched.
                LifecycleConfig store =
                    new LifecycleConfig();
                LifecycleConfig.Rule rule =
                    store.newRule("rule-" + DateUtil.formatTimestamp(
                        new Date()),
                    "",
                    Boolean.TRUE);
                LifecycleRuleDialog dlg = new LifecycleRuleDialog(inst, rule);
                DialogHelper.showDialog(dlg, inst);
                if (dlg.confirmed == true) {
                    LifecycleConfig.Rule dlgRule =
                        dlg.rule;
                    if (dlgRule != null) {
                        // The confirmed draft is copied into a rule made by model.rules.newRule;
                        // expiration and transition are set afterwards because newRule takes only
                        // id, prefix and enabled.
                        LifecycleConfig.Rule newRule =
                            model.rules.newRule(
                                dlgRule.getId(),
                                dlgRule.getPrefix(),
                                dlgRule.getEnabled());
                        newRule.setExpiration(dlgRule.getExpiration());
                        newRule.setTransition(dlgRule.getTransition());

                        // Refresh the whole table, then mark the rules as changed so Save becomes
                        // available.
                        model.fireTableDataChanged();

                        markModified(true);
                    }
                }
            }
        });
        leftButtons.add(addButton);

        editButton.setText(
            bundle.getString("Edit"));
        editButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // The selected view row is used directly as the index into getRules(); -1 means no
                // selection and the click does nothing.
                int row = rulesTable.getSelectedRow();
                if (row >= 0) {
                    LifecycleConfig.Rule rule =
                        model.rules.getRules().get(
                            row);
                    // The listed rule object itself goes to the dialog with no copy, and on
                    // confirmation the table is only refreshed and marked modified.
                    LifecycleRuleDialog dlg = new LifecycleRuleDialog(inst, rule);
                    DialogHelper.showDialog(dlg, inst);
                    if (dlg.confirmed == true) {
                        model.fireTableDataChanged();
                        markModified(true);
                    }
                }
            }
        });
        leftButtons.add(editButton);

        deleteButton.setText(
            bundle.getString("Delete"));
        deleteButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                int row = rulesTable.getSelectedRow();
                if (row >= 0) {
                    // Deletion happens only when the first option, index 0, is chosen.
                    int r = DialogHelper.showOptionDialog(inst, Messages.get(
                        "Are you sure to delete the rule?"),
                        Messages.get("Confirm Deletion"), 1);
                    if (r == 0) {
                        model.removeRow(row);
                        markModified(true);
                    }
                  }
              }
          });
        leftButtons.add(deleteButton);

        bottomPanel.add(leftButtons, java.awt.BorderLayout.WEST);

        saveButton.setText(
            bundle.getString("Save"));
        // Stays disabled until markModified runs after the first add, edit or delete.
        saveButton.setEnabled(false);
        saveButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Both references are taken on the event thread when Save is clicked, so the
                // worker saves the configuration object that was in the model at that moment.
                AccountConfig bucketLocal = bucket;
                LifecycleConfig rule =
                    model.rules;

                // The network call runs off the event thread so the dialog keeps repainting while
                // the progress dialog is shown.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        ProgressDialog pd =
                            new ProgressDialog(inst,
                                Messages.get("List"),
                                                 Messages.get("Save"));

                        // The progress dialog starts collapsed; the error paths expand it to show
                        // the message.
                        pd.setExpanded(false, true);
                        DialogHelper.centerWindow(pd);
                        pd.setVisible(true);

                        SessionHolder client =
                            SessionHolder.open(bucketLocal,
                                                        inst.session);
                        if (client != null) {
                            try {
                                // The whole configuration is sent at once, so rules deleted
                                // locally are absent from what is written.
                                client.setLifecycleRules(bucketLocal, rule);

                                pd.setBusy(true);
                                pd.cancel();

                                // The rules dialog closes only on success; on an error it stays
                                // open with the message in the expanded progress dialog.
                                inst.dispose();
                            } catch (IOException e) {
                                pd.setStatus(Messages.get(
                                    "Error") + ": " + e.getMessage());
                                pd.setBusy(true);
                                pd.setExpanded(true, true);
                                return;
                            } catch (ClientException se) {
                                pd.setStatus(Messages.get(
                                    "Error") + ": " + se.getMessage());
                                pd.setBusy(true);
                                pd.setExpanded(true, true);
                                return;
                            } finally {
                                // Runs on success and on both error paths: detaches the status
                                // sink, then closes the session.
                                client.setStatusSink((StatusSink) null);
                                client.close();
                            }
                        }
                    }
                }).start();
            }
        });
        rightButtons.add(saveButton);

        closeButton.setText(
            bundle.getString("Close"));
        closeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Unsaved changes need a confirmation, where option 0 means close anyway; with no
                // changes the dialog closes at once.
                if (modified) {
                    int r = DialogHelper.showOptionDialog(inst, Messages.get(
                        "Lifecycle rule(s) have been modified. Do you want to close the dialog without saving them?"),
                        Messages.get("Confirm"), 1);
                    if (r == 0) {
                        dispose();
                    }
                } else {
                    dispose();
                }
            }
        });
        rightButtons.add(closeButton);

        helpButton.setText(
            bundle.getString("help"));
        helpButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Opens the help address held in URL_HELP in the system browser.
                BrowserLauncher.openUrl(URL_HELP);
            }
        });
        rightButtons.add(helpButton);

        bottomPanel.add(rightButtons, java.awt.BorderLayout.EAST);

        getContentPane().add(bottomPanel, java.awt.BorderLayout.SOUTH);

        pack();

        RuleCellRenderer cellRenderer =
            new RuleCellRenderer();

        // Registers one renderer for the class of each column, so every column type draws through
        // RuleCellRenderer; columns sharing a class just repeat the same registration.
        for (int i = 0; i < RuleTableModel.COL_NAMES.length; i++) {
            rulesTable.setDefaultRenderer(
                rulesTable.getModel().getColumnClass(i),
                cellRenderer);
        }

        // The header names the bucket, taken from the bucket's path.
        String bucketName = S3StorageService.getBucketName(bucket.
            getPath());
        headerLabel.setText(Messages.get("Lifecycle_rules_for_bucket",
                                                 bucketName));

        // Loading runs on its own thread, started before the constructor returns, so the table
        // fills in after the dialog is built.
        new Thread(new Runnable() {
            public void run() {
                ProgressDialog pd =
                    new ProgressDialog(inst,
                                       Messages.get("List"),
                                         Messages.get("Get Properties"));

                pd.setExpanded(false, true);
                DialogHelper.centerWindow(pd);
                pd.setVisible(true);

                SessionHolder client =
                    SessionHolder.open(bucket, inst.session);
                if (client != null) {
                    try {
                        LifecycleConfig rs =
                            client.getLifecycleRules(bucket);
                        // A null result keeps the model's initial configuration and still closes
                        // the progress dialog.
                        if (rs != null) {
                            model.rules = rs;
                            model.fireTableDataChanged();
                        }

                        pd.setBusy(true);
                        pd.cancel();
                    } catch (IOException e) {
                        pd.setStatus(Messages.get(
                            "Error") + ": " + e.getMessage());
                        pd.setBusy(true);
                        pd.setExpanded(true, true);
                        return;
                    } catch (ClientException se) {
                        pd.setStatus(Messages.get(
                            "Error") + ": " + se.getMessage());
                        pd.setBusy(true);
                        pd.setExpanded(true, true);
                        return;
                    } finally {
                        client.setStatusSink((StatusSink) null);
                        client.close();
                    }
                }
            }
        }).start();

        // Fixed size set after pack, replacing the packed size.
        setSize(700, 600);

        // Places the dialog relative to the frame.
        DialogHelper.positionWindow(frame, this);
    }

    /**
     * Records that rules changed and enables Save; the flag is set to true whatever argument is
     * passed.
     */
    private void markModified(boolean m) {
        modified = true;
        saveButton.setEnabled(true);
    }
}
