/*
 * A modal Swing dialog that creates a CloudFront distribution or edits an existing one, across
 * General, Origin, Cache Behavior and Private Content tabs. The constructor builds the widgets. It
 * then either pre-fills a new form with an S3 origin and a dated comment, or starts a thread that
 * fetches the live configuration and the origin access identities into the form. Two table models
 * hold the origins and cache behaviors, which the tab buttons edit in place. saveTrustSigners
 * copies the private-content choices onto the S3 origin and the default behavior. OK starts a
 * worker that builds a Distribution with buildDistribution, sends it and updates the owner's
 * table.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.WindowConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import com.amazonaws.services.cloudfront.model.AmazonCloudFrontException;

/**
 * Needs a non-null session, since the constructor calls session.getSite() at once. In update mode
 * the distribution must be non-null too, because its domain name and status are read right away.
 */
public final class DistributionDialog extends JDialog {
    /**
     * Opened in the browser by the Help button.
     */
    public static final String URL_HELP = "http://docs.example/how-to-manage-cloudfront-distribution.html";

    /**
     * Mode values. COMMAND_CREAT makes the constructor pre-fill a new form and makes OK call
     * createDistribution. COMMAND_UPDATE loads the live configuration and makes OK call
     * updateDistribution. Any other value skips both setups, and OK then does nothing.
     */
    public static final int COMMAND_CREAT = 1;
    public static final int COMMAND_UPDATE = 2;

    public static final String HTTPS_PROTOCOL = "https";

    /**
     * Fixed by the constructor and read by the OK button to choose which worker thread to start.
     */
    private int mode = COMMAND_CREAT;

    /**
     * Backing list for the CNAME JList. getCnames copies it into the configuration in display
     * order. Both the constructor and ConfigLoader clear it before refilling it, so entries are
     * not doubled.
     */
    DefaultListModel cnameModel = new DefaultListModel();

    /**
     * The distribution being edited, or null when creating. ConfigLoader replaces its config with
     * the fetched one. DistributionUpdater uses it both for its id and to find its row in the
     * owner's table.
     */
    Distribution distribution = null;
    /**
     * Account settings handed to SessionHolder.open by every worker thread. Its site object also
     * keeps the map from prefixed identity ID to OriginIdentity, which the identity combo and the
     * loaders share.
     */
    AccountConfig session = null;
    private BaseFileBrowser credentials = null;
    /**
     * The list dialog that opened this one. The workers add or replace rows in its tableModel
     * after a successful call.
     */
    private DistributionListDialog owner = null;
    /**
     * Access-log controls. They are built after initComponents and placed into logsPanel at the
     * end of the constructor, and the delivery radios hide them for streaming.
     */
    AccessLogPanel loggingPanel = null;

    /**
     * Bucket choices and the preselected bucket, passed on to the logging panel and to each
     * OriginDialog. In create mode a non-null bucketName seeds the first S3 origin, and
     * IdentityLister puts it into the comment of any identity it creates.
     */
    private String[] bucketNames = null;
    private String bucketName = null;

    /**
     * Origin access identities known to this dialog. ConfigLoader fills it in update mode;
     * otherwise it stays null until IdentityLister creates an identity and starts the list.
     * IdentityLister creates a new identity only while this is null or empty.
     */
    private List<OriginIdentity> identities;

    /**
     * Rows of the origins table; buildDistribution copies its origins list in table order.
     */
    OriginTableModel originsModel = new OriginTableModel();
    /**
     * The behaviors list holds the ordered, non-default behaviors, and defaultBehavior appears
     * after them as the last row. This is why several handlers reach the default behavior through
     * behaviorAt(getRowCount() - 1).
     */
    BehaviorTableModel behaviorsModel = new BehaviorTableModel();

    /**
     * Order matters here. initComponents must run first because every later step reads its
     * widgets, and the logging panel is created only after it, so the log area is filled in at the
     * end. In update mode the streaming radio is set before ConfigLoader starts, because the
     * loader reads it to choose which kind of configuration to fetch.
     */
    public DistributionDialog(DistributionListDialog owner, int mode, Distribution distribution,
                              AccountConfig session, BaseFileBrowser credentials,
                              String[] bucketNames, String bucketName) {
        super(owner, Messages.get("Distribution"), true);

        this.owner = owner;
        this.mode = mode;
        this.distribution = distribution;
        this.session = session;
        this.credentials = credentials;
        this.bucketNames = bucketNames;
        this.bucketName = bucketName;
        initComponents();

        loggingPanel = new AccessLogPanel(session.getSite(),
                                          Messages.get("Enable CloudFront Access Logging"),
                                          bucketNames, bucketName);

        // One shared renderer is registered for each column class. Columns that share a class
        // simply register it again, so every class ends up with this renderer.
        CellRenderer cellRenderer = new CellRenderer();
        for (int i = 0; i < OriginTableModel.COL_NAMES.length; i++) {
            originsTable.setDefaultRenderer(originsTable.getModel().getColumnClass(i), cellRenderer);
        }

        for (int i = 0; i < BehaviorTableModel.COL_NAMES.length; i++) {
            behaviorsTable.setDefaultRenderer(behaviorsTable.getModel().getColumnClass(i), cellRenderer);
        }

        // Keeps the behavior buttons in step with the selection. With three listed behaviors plus
        // the default, the table has four rows. Delete is enabled for rows 0 to 2, Move Up for
        // rows 1 and 2, and Move Down for rows 0 and 1. The default row can therefore never be
        // deleted or moved, and no listed row can be swapped with it. With no selection the row is
        // -1, but each handler rechecks its range.
        ListSelectionModel selectionModel = behaviorsTable.getSelectionModel();
        selectionModel.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                //last row is default cache behavior
                behaviorDeleteButton.setEnabled(behaviorsTable.getSelectedRow() != behaviorsTable.getRowCount() - 1);
                moveUpButton.setEnabled(behaviorsTable.getSelectedRow() != 0
                        && behaviorsTable.getSelectedRow() != behaviorsTable.getRowCount() - 1);
                moveDownButton.setEnabled(behaviorsTable.getSelectedRow() < behaviorsTable.getRowCount() - 2);
            }
        });

        // Update mode. The log settings are reset here and later replaced by ConfigLoader with the
        // fetched ones.
        if (mode == COMMAND_UPDATE) {
            loggingPanel.setLogSettings((LogSettings) null);
            //check Download distribution or Streaming distribution
            if (distribution instanceof StreamingDistributionEntry) {
                this.streamingRadio.setSelected(true);
            } else {
                this.streamingRadio.setSelected(false);
            }

            // Runs in the background. The fields filled below from the cached config appear at
            // once, and the loader overwrites them when its fetch succeeds.
            ConfigLoader configLoader = new ConfigLoader();
            configLoader.start();

            //can not modify distribution type
            this.streamingRadio.setEnabled(false);
            this.downloadRadio.setEnabled(false);

            // Uses the cached config, if any, so the form is not empty while the fetch runs. The
            // loop requires cnames to be non-null whenever config is.
            if (distribution.config != null) {
                String[] cnames = distribution.config.cnames;
                cnameModel.clear();
                for (int i = 0; i < cnames.length; i++) {
                    cnameModel.addElement(cnames[i]);
                }

                this.enabledCheckBox.setSelected(distribution.config.enabled);

                if (distribution.config.comment != null) {
                    this.commentsField.setText(distribution.config.comment);
                }
            }

            // Domain name and status are read-only fields, shown only in update mode.
            this.domainNameField.setText(distribution.domainName);
            this.statusField.setText(distribution.status);
        } else if (mode == COMMAND_CREAT) {
            // Create mode. The domain name and status do not exist yet, so their labels and fields
            // are hidden.
            this.domainLabel.setVisible(false);
            this.domainNameField.setVisible(false);
            this.statusLabel.setVisible(false);
            this.statusField.setVisible(false);

            // With a preselected bucket, the form starts with one S3 origin for it, and the
            // default behavior points at that origin. For a bucket named media, the origin's
            // domain becomes media.s3.amazonaws.com and its ID comes from
            // OriginDialog.defaultOriginName.
            if (this.bucketName != null) {
                String originId = OriginDialog.defaultOriginName(true, this.bucketName);
                S3Origin s3Origin = new S3Origin(originId, this.bucketName + ".s3.amazonaws.com", null);
                this.originsModel.addOrigin(s3Origin);

                CacheBehavior defaultBehavior = this.behaviorsModel.defaultBehavior;
                defaultBehavior.originId = originId;
            }

            loggingPanel.setLogSettings((LogSettings) null);

            // Pre-fills the comment with the current time in the user's preferred date format,
            // followed by a creation note. The user can edit it before saving.
            String now = Preferences.getInstance().getDateFormat().format(new Date(System.currentTimeMillis()));
            this.commentsField.setText(now + " created by SkyTransfer");
        }

        // Added only now because loggingPanel does not exist yet while initComponents runs.
        this.logsPanel.add(loggingPanel, BorderLayout.CENTER);

        // A fixed size that overrides the one pack() computed at the end of initComponents.
        this.setSize(700, 650);
    }

    /**
     * Copies the CNAME list in display order into a new array; an empty list gives an empty array
     * rather than null.
     */
    private String[] getCnames() {
        String[] cnames = new String[cnameModel.size()];
        for (int i = 0; i < cnameModel.size(); i++) {
            cnames[i] = (String) cnameModel.get(i);
        }
        return cnames;
    }

    /**
     * Writes the Private Content tab back into the model: the selected identity goes onto the S3
     * origin and the signer list onto the default behavior. It runs after each add, remove, Add
     * Myself toggle and selection of a known identity. With Add Myself checked and accounts A and
     * B listed, the default behavior gets [self, A, B]; with it unchecked, it gets [A, B].
     */
    private void saveTrustSigners() {
        String shortId = (String) this.identityCombo.getSelectedItem();

        // While the combo is empty nothing is selected, and the origin's identity is left as it
        // is.
        if (shortId != null) {
            S3Origin s3Origin = this.originsModel.getS3Origin();
            if (s3Origin != null) {
                s3Origin.setIdentity(shortId);
            }
        }

        List<String> list = new ArrayList<String>();

        // 'self' always comes first, ahead of the listed accounts. It is never kept in the list
        // widget; the checkbox stands for it.
        if (this.addSelfCheckBox.isSelected()) {
            list.add("self");
        }

        DefaultListModel model = (DefaultListModel) this.trustSignersList.getModel();
        for (int i = 0; i < model.getSize(); i++) {
            list.add(model.get(i).toString());
        }

        // The default behavior is the last table row. The array is sized to the list so that
        // toArray fills it in place.
        CacheBehavior defaultBehavior = this.behaviorsModel.behaviorAt(this.behaviorsModel.getRowCount() - 1);
        String[] signers = new String[list.size()];

        if (defaultBehavior != null) {
            defaultBehavior.trustedSigners = list.toArray(signers);
        }
    }

    /**
     * Assembles a Distribution from the form without contacting the service. id is null when
     * creating and the existing ID when updating, and the entry is stamped with status inProgress
     * and the current time. Throws RuntimeException when logging is on with a blank prefix. The
     * worker threads catch it and show it in their progress dialog while this dialog stays open.
     */
    public Distribution buildDistribution(String id) {
        String comments = commentsField.getText().trim();
        // A blank default root object is sent as null rather than as an empty string.
        String defaultRoot = defaultRootField.getText().trim().equals("") ? null : defaultRootField.getText().trim();
        LogSettings logging = null;

        // The logging target is the chosen bucket, or the panel's defaultPrefix when none is
        // chosen, turned into an S3 domain. Choosing logs gives logs.s3.amazonaws.com, and a null
        // target stays null.
        if (loggingPanel.accessLogCheckBox.isSelected()) {
            String targetDomain = (String) loggingPanel.logTargetCombo.getSelectedItem();
            if (targetDomain == null) {
                targetDomain = loggingPanel.defaultPrefix;
            }

            if (targetDomain != null) {
                targetDomain = targetDomain + ".s3.amazonaws.com";
            }

            // A blank prefix is refused. The field is highlighted, and the exception aborts the
            // whole build, so nothing is sent.
            if (loggingPanel.prefixField.getText().trim().equals("")) {
                loggingPanel.prefixField.setBackground(AppContext.warningColor);
                throw new RuntimeException("Prefix is empty");
            }

            logging = new LogSettings(targetDomain, loggingPanel.prefixField.getText().trim());
        }

        // The distribution-level identity is carried over unchanged from the loaded config; it is
        // null in create mode.
        String identityId = null;

        if (this.distribution != null && this.distribution.config != null) {
            identityId = this.distribution.config.identity;
        }

        // Origins keep their table order.
        Origin[] origins = new Origin[this.originsModel.origins.size()];
        origins = this.originsModel.origins.toArray(origins);

        Distribution distribution;

        // Streaming gets all behaviors, the default included, in one array from getAllBehaviors,
        // and no default root object. Download sends the listed behaviors and the default one
        // separately, together with the default root object.
        if (this.streamingRadio.isSelected()) {
            StreamingDistributionConfig config = new StreamingDistributionConfig(origins, identityId,
                                                                        getCnames(),
                                                                        comments, this.enabledCheckBox.isSelected(), logging,
                                                                        this.behaviorsModel.getAllBehaviors());
            distribution = new StreamingDistributionEntry(id, "inProgress", new Date(System.currentTimeMillis()),
                                                          this.domainNameField.getText(), null, config);
        } else {
            // toArray fills the pre-sized array in place, so its return value is not needed.
            CacheBehavior[] behaviors = new CacheBehavior[this.behaviorsModel.behaviors.size()];
            this.behaviorsModel.behaviors.toArray(behaviors);

            DistributionSpec config = new DistributionSpec(origins, identityId,
                                                           getCnames(), comments,
                                                           this.enabledCheckBox.isSelected(), logging, defaultRoot,
                                                           this.behaviorsModel.defaultBehavior, behaviors);
            distribution = new Distribution(id, "inProgress", new Date(System.currentTimeMillis()), Long.valueOf(0L),
                                            this.domainNameField.getText(), config);
        }

        return distribution;
    }

    /**
     * Creates and lays out every widget and wires its listeners; the constructor calls it before
     * anything reads a widget field. Texts come from the strings resource bundle. The final pack()
     * gives a size that the constructor later overrides.
     */
    private void initComponents() {

        deliveryGroup = new ButtonGroup();
        buttonPanel = new JPanel();
        okButton = new JButton();
        cancelButton = new JButton();
        helpButton = new JButton();
        tabbedPane = new JTabbedPane();
        generalTab = new JPanel();
        generalContentPanel = new JPanel();
        distributionHeaderPanel = new JPanel();
        distributionTitleLabel = new JLabel();
        distributionDescription = new HintTextArea();
        distributionSeparator = new JSeparator();
        mainFormPanel = new JPanel();
        domainLabel = new JLabel();
        domainNameField = new JTextField();
        statusLabel = new JLabel();
        statusField = new JTextField();
        commentsLabel = new JLabel();
        commentsField = new JTextField();
        enabledCheckBox = new JCheckBox();
        cnameLabel = new JLabel();
        cnameScroll = new JScrollPane();
        cnameList = new JList();
        deliveryLabel = new JLabel();
        deliveryPanel = new JPanel();
        downloadRadio = new JRadioButton();
        streamingRadio = new JRadioButton();
        defaultRootLabel = new JLabel();
        defaultRootField = new JTextField();
        exampleLabel = new JLabel();
        cnameButtonPanel = new JPanel();
        cnameAddButton = new JButton();
        cnameRemoveButton = new JButton();
        logsPanel = new JPanel();
        originTab = new JPanel();
        originTablePanel = new JPanel();
        originTableScroll = new JScrollPane();
        originsTable = new JTable();
        originButtonPanel = new JPanel();
        originAddButton = new JButton();
        originEditButton = new JButton();
        originDeleteButton = new JButton();
        originHeaderPanel = new JPanel();
        originSeparator = new JSeparator();
        originTextPanel = new JPanel();
        originTitleLabel = new JLabel();
        originDescription = new HintTextArea();
        behaviorTab = new JPanel();
        behaviorTablePanel = new JPanel();
        behaviorTableScroll = new JScrollPane();
        behaviorsTable = new JTable();
        behaviorButtonsPanel = new JPanel();
        behaviorEditButtonsPanel = new JPanel();
        behaviorAddButton = new JButton();
        behaviorEditButton = new JButton();
        behaviorDeleteButton = new JButton();
        moveButtonsPanel = new JPanel();
        moveUpButton = new JButton();
        moveDownButton = new JButton();
        behaviorSeparator = new JSeparator();
        behaviorHeaderPanel = new JPanel();
        behaviorTitleLabel = new JLabel();
        behaviorDescription = new HintTextArea();
        privateTab = new JPanel();
        privateContentPanel = new JPanel();
        privateCheckBox = new JCheckBox();
        trustedSignersPanel = new JPanel();
        trustAddButton = new JButton();
        trustRemoveButton = new JButton();
        trustSignersScroll = new JScrollPane();
        trustSignersList = new JList();
        addSelfCheckBox = new JCheckBox();
        identityPanel = new JPanel();
        identityLabel = new JLabel();
        identityCombo = new JComboBox();
        canonicalIdLabel = new JLabel();
        canonicalIdField = new JTextField();
        commentLabel = new JLabel();
        identityCommentField = new JTextField();
        privateHeaderPanel = new JPanel();
        privateTitleLabel = new JLabel();
        privateDescription = new HintTextArea();
        privateSeparator = new JSeparator();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        ResourceBundle bundle = ResourceBundle.getBundle("resources/bundle/strings"); // NOI18N
        okButton.setText(bundle.getString("ok")); // NOI18N
        // OK does not block. It starts a worker thread for the current mode, and that worker
        // closes this dialog only after the service call succeeds.
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                if (mode == COMMAND_UPDATE) {
                    new DistributionUpdater().start();
                } else if (mode == COMMAND_CREAT) {
                    new DistributionCreator().start();
                }
            }
        });

        buttonPanel.add(okButton);

        cancelButton.setText(bundle.getString("cancel")); // NOI18N
        // Cancel only closes the dialog; no service call is made.
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                DistributionDialog.this.dispose();
            }
        });

        buttonPanel.add(cancelButton);

        helpButton.setText(bundle.getString("help")); // NOI18N
        helpButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                BrowserLauncher.openUrl(DistributionDialog.URL_HELP);
            }
        });

        buttonPanel.add(helpButton);

        getContentPane().add(buttonPanel, BorderLayout.SOUTH);

        generalTab.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        generalTab.setLayout(new BorderLayout());

        generalContentPanel.setLayout(new BorderLayout());

        distributionHeaderPanel.setLayout(new BorderLayout());

        distributionTitleLabel.setFont(new java.awt.Font("Lucida Grande", 1, 13)); // NOI18N
        distributionTitleLabel.setText(bundle.getString("CloudFront_Distribution")); // NOI18N
        distributionHeaderPanel.add(distributionTitleLabel, BorderLayout.NORTH);

        distributionDescription.setColumns(20);
        distributionDescription.setRows(5);
        distributionDescription.setText(bundle.getString("CloudFront_is_a_web_service_for_content_delivery")); // NOI18N
        distributionHeaderPanel.add(distributionDescription, BorderLayout.CENTER);

        distributionHeaderPanel.add(distributionSeparator, BorderLayout.SOUTH);

        generalContentPanel.add(distributionHeaderPanel, BorderLayout.NORTH);

        mainFormPanel.setBorder(BorderFactory.createTitledBorder(bundle.getString("Main")));
        mainFormPanel.setLayout(new GridBagLayout());

        domainLabel.setText(bundle.getString("Domain_Name")); // NOI18N
        // Rows of the Main grid: delivery method is row 1, domain name and status row 2, and
        // comments row 3. The CNAME list spans rows 4 to 6 with its buttons on row 7, and the
        // default root object is row 9.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        mainFormPanel.add(domainLabel, gridBagConstraints);

        domainNameField.setEditable(false);
        domainNameField.setMaximumSize(new Dimension(300, 28));
        domainNameField.setPreferredSize(new Dimension(300, 22));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        mainFormPanel.add(domainNameField, gridBagConstraints);

        statusLabel.setText(bundle.getString("Status")); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        mainFormPanel.add(statusLabel, gridBagConstraints);

        statusField.setEditable(false);
        statusField.setPreferredSize(new Dimension(80, 22));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = GridBagConstraints.RELATIVE;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        mainFormPanel.add(statusField, gridBagConstraints);

        commentsLabel.setText(bundle.getString("Comments")); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        mainFormPanel.add(commentsLabel, gridBagConstraints);

        commentsField.setPreferredSize(new Dimension(300, 22));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        mainFormPanel.add(commentsField, gridBagConstraints);

        // New distributions start enabled; update mode replaces this with the loaded value.
        enabledCheckBox.setSelected(true);
        enabledCheckBox.setText(bundle.getString("Enable_Amazon_CloudFront_Distribution")); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridwidth = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(9, 3, 9, 3);
        mainFormPanel.add(enabledCheckBox, gridBagConstraints);

        cnameLabel.setText("CNAME");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        mainFormPanel.add(cnameLabel, gridBagConstraints);

        cnameScroll.setPreferredSize(new Dimension(300, 68));
        // Single selection, because the remove button deletes only the one selected index.
        cnameList.setModel(cnameModel);
        cnameList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        cnameList.setVisibleRowCount(4);
        cnameScroll.setViewportView(cnameList);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridheight = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        mainFormPanel.add(cnameScroll, gridBagConstraints);

        deliveryLabel.setText(bundle.getString("Delivery_Method")); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        mainFormPanel.add(deliveryLabel, gridBagConstraints);

        deliveryPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

        deliveryGroup.add(downloadRadio);
        downloadRadio.setSelected(true);
        downloadRadio.setText(bundle.getString("Download")); // NOI18N
        // Both radio listeners apply the same rule. Whichever radio is clicked, the log panel is
        // hidden exactly when streaming is selected.
        downloadRadio.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                if (streamingRadio.isSelected()) {
                    loggingPanel.setVisible(false);
                } else {
                    loggingPanel.setVisible(true);
                }
            }
        });

        deliveryPanel.add(downloadRadio);

        deliveryGroup.add(streamingRadio);
        streamingRadio.setText(bundle.getString("Streaming")); // NOI18N
        streamingRadio.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                if (streamingRadio.isSelected()) {
                    loggingPanel.setVisible(false);
                } else {
                    loggingPanel.setVisible(true);
                }
            }
        });

        deliveryPanel.add(streamingRadio);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        mainFormPanel.add(deliveryPanel, gridBagConstraints);

        defaultRootLabel.setText(bundle.getString("Default_root_object")); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 9;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        mainFormPanel.add(defaultRootLabel, gridBagConstraints);

        defaultRootField.setPreferredSize(new Dimension(11, 22));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 9;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        mainFormPanel.add(defaultRootField, gridBagConstraints);

        exampleLabel.setText(Messages.get("e.g.") + ", index.htm");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 9;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        mainFormPanel.add(exampleLabel, gridBagConstraints);

        cnameButtonPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

        cnameAddButton.setText("+");
        cnameAddButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                // Cancel or blank input adds nothing; any other input is added as typed, without
                // trimming.
                String cname = DialogHelper.showInputDialogWithType(DistributionDialog.this,
                                                                    Messages.get("Please_input_your_alternative_domain_name_(CNAME)"),
                                                                    "CNAME",
                                                                    1);
                if (cname != null && !cname.trim().equals("")) {
                    cnameModel.addElement(cname);
                }
            }
        });

        cnameButtonPanel.add(cnameAddButton);

        cnameRemoveButton.setText("-");
        cnameRemoveButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                // Removal needs a selection and an explicit Yes; No and Cancel keep the entry.
                int selectedIndex = cnameList.getSelectedIndex();
                if (selectedIndex >= 0) {
                    int sel = DialogHelper.showOptionDialog(DistributionDialog.this, Messages.get("Do you want to remove the CNAME?"), Messages.get("Confirm"), JOptionPane.YES_NO_CANCEL_OPTION);

                    if (sel == JOptionPane.YES_OPTION) {
                        cnameModel.remove(selectedIndex);
                    }
                }
            }
        });

        cnameButtonPanel.add(cnameRemoveButton);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        mainFormPanel.add(cnameButtonPanel, gridBagConstraints);

        generalContentPanel.add(mainFormPanel, BorderLayout.CENTER);

        generalTab.add(generalContentPanel, BorderLayout.CENTER);

        logsPanel.setBorder(BorderFactory.createTitledBorder(bundle.getString("Logs")));
        logsPanel.setLayout(new BorderLayout());

        generalTab.add(logsPanel, BorderLayout.SOUTH);

        tabbedPane.addTab(bundle.getString("General"), generalTab); // NOI18N

        originTab.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        originTab.setLayout(new BorderLayout());

        originTablePanel.setLayout(new BorderLayout());

        originsTable.setModel(originsModel);
        originsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        originTableScroll.setViewportView(originsTable);

        originTablePanel.add(originTableScroll, BorderLayout.CENTER);

        originButtonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

        originAddButton.setText(bundle.getString("Add")); // NOI18N
        // A null origin opens the dialog for a new origin. The result is appended only when the
        // user confirmed and the dialog produced an origin.
        originAddButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                OriginDialog dialog;
                dialog = new OriginDialog(DistributionDialog.this, null, bucketNames, bucketName, session, credentials, identities);
                DialogHelper.showDialog(dialog, DistributionDialog.this);

                if (dialog.confirmed) {
                    if (dialog.origin != null) {
                        Origin origin = dialog.origin;
                        originsModel.addOrigin(origin);
                    }
                }
            }
        });

        originButtonPanel.add(originAddButton);

        originEditButton.setText(bundle.getString("Edit")); // NOI18N
        originEditButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                // The selected origin is edited in a dialog. On confirmation its row is replaced
                // by the returned object, and the range is checked again before writing.
                int selectedRow = originsTable.getSelectedRow();
                List<Origin> origins = originsModel.origins;
                if (origins != null && selectedRow >= 0 && selectedRow < origins.size()) {
                    OriginDialog dialog;
                    dialog = new OriginDialog(DistributionDialog.this, origins.get(selectedRow), bucketNames, bucketName, session, credentials, identities);
                    DialogHelper.showDialog(dialog, DistributionDialog.this);

                    if (dialog.confirmed) {
                        if (dialog.origin != null) {
                            List<Origin> current = originsModel.origins;
                            if (current != null && selectedRow >= 0 && selectedRow < current.size()) {
                                current.set(selectedRow, dialog.origin);
                                originsModel.fireTableDataChanged();
                            }
                        }
                    }
                }
            }
        });

        originButtonPanel.add(originEditButton);

        originDeleteButton.setText(bundle.getString("Delete")); // NOI18N
        originDeleteButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                // Deletes the selected origin at once, without confirmation; with no selection the
                // row is -1 and nothing happens.
                int selectedRow = originsTable.getSelectedRow();
                List<Origin> origins = originsModel.origins;
                if (origins != null && selectedRow >= 0 && selectedRow < origins.size()) {
                    origins.remove(selectedRow);
                    originsModel.fireTableDataChanged();
                }
            }
        });

        originButtonPanel.add(originDeleteButton);

        originTablePanel.add(originButtonPanel, BorderLayout.SOUTH);

        originTab.add(originTablePanel, BorderLayout.CENTER);

        originHeaderPanel.setLayout(new BorderLayout());

        originHeaderPanel.add(originSeparator, BorderLayout.SOUTH);

        originTextPanel.setLayout(new BorderLayout());
        originHeaderPanel.add(originTextPanel, BorderLayout.CENTER);

        originTitleLabel.setFont(new java.awt.Font("Lucida Grande", 1, 13)); // NOI18N
        originTitleLabel.setText(bundle.getString("Origin")); // NOI18N
        originHeaderPanel.add(originTitleLabel, BorderLayout.NORTH);

        originDescription.setColumns(20);
        originDescription.setRows(5);
        originDescription.setText(bundle.getString("Origin_can_be_either_an_Amazon_S3_bucket_or_a_web_server")); // NOI18N
        originHeaderPanel.add(originDescription, BorderLayout.CENTER);

        originTab.add(originHeaderPanel, BorderLayout.NORTH);

        tabbedPane.addTab(bundle.getString("Origin"), originTab); // NOI18N

        behaviorTab.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        behaviorTab.setLayout(new BorderLayout());

        behaviorTablePanel.setLayout(new BorderLayout());

        behaviorsTable.setModel(behaviorsModel);
        behaviorsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        behaviorTableScroll.setViewportView(behaviorsTable);

        behaviorTablePanel.add(behaviorTableScroll, BorderLayout.CENTER);

        behaviorButtonsPanel.setLayout(new BorderLayout());

        behaviorAddButton.setText(bundle.getString("Add")); // NOI18N
        // A new behavior goes to index 0, ahead of all existing listed behaviors, while the
        // default behavior stays last. false tells the dialog this is not the default behavior,
        // and the current origins are passed in.
        behaviorAddButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                CacheBehavior behavior = new CacheBehavior();
                CacheBehaviorDialog dialog;
                dialog = new CacheBehaviorDialog(DistributionDialog.this, behavior, false, originsModel.origins);
                DialogHelper.showDialog(dialog, DistributionDialog.this);

                if (dialog.confirmed) {
                    behaviorsModel.behaviors.add(0, dialog.behavior);
                    behaviorsModel.fireTableDataChanged();
                }
            }
        });

        behaviorEditButtonsPanel.add(behaviorAddButton);

        behaviorEditButton.setText(bundle.getString("Edit")); // NOI18N
        behaviorEditButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                // Edits any row, the default one included; the flag is true only for the last row.
                // On confirmation a listed row is replaced in the list. The row just after the
                // list, index behaviors.size(), replaces defaultBehavior instead.
                int selectedRow = behaviorsTable.getSelectedRow();
                CacheBehavior behavior = behaviorsModel.behaviorAt(selectedRow);
                if (behavior != null) {
                    CacheBehaviorDialog dialog;
                    dialog = new CacheBehaviorDialog(DistributionDialog.this,
                                                     behavior,
                                                     selectedRow == behaviorsModel.getRowCount() - 1,
                                                     originsModel.origins);
                    DialogHelper.showDialog(dialog, DistributionDialog.this);

                    if (dialog.confirmed) {
                        List<CacheBehavior> behaviors = behaviorsModel.behaviors;
                        if (selectedRow >= 0 && selectedRow < behaviors.size()) {
                            behaviors.set(selectedRow, dialog.behavior);
                            behaviorsModel.fireTableDataChanged();
                        } else if (selectedRow == behaviors.size()) {
                            //the row after the listed behaviors is the default behavior
                            behaviorsModel.defaultBehavior = dialog.behavior;
                            behaviorsModel.fireTableDataChanged();
                        }
                    }
                }
            }
        });

        behaviorEditButtonsPanel.add(behaviorEditButton);

        behaviorDeleteButton.setText(bundle.getString("Delete")); // NOI18N
        behaviorDeleteButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                // Only listed behaviors can be deleted; the default row's index equals
                // behaviors.size() and fails the range check.
                int selectedRow = behaviorsTable.getSelectedRow();
                List<CacheBehavior> behaviors = behaviorsModel.behaviors;
                if (selectedRow >= 0 && selectedRow < behaviors.size()) {
                    behaviors.remove(selectedRow);
                    behaviorsModel.fireTableDataChanged();
                }
            }
        });

        behaviorEditButtonsPanel.add(behaviorDeleteButton);

        behaviorButtonsPanel.add(behaviorEditButtonsPanel, BorderLayout.WEST);

        moveUpButton.setText(bundle.getString("Move_Up")); // NOI18N
        moveUpButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                // Swaps the selected behavior with the one above it and reselects it at its new
                // row, because the full data-change event clears the table selection. Repeated
                // clicks therefore keep moving the same behavior. Row 0 and the default row fail
                // the range check.
                int selectedRow = behaviorsTable.getSelectedRow();
                List<CacheBehavior> behaviors = behaviorsModel.behaviors;
                boolean moved = false;
                if (selectedRow > 0 && selectedRow < behaviors.size()) {
                    CacheBehavior previous = behaviors.get(selectedRow - 1);
                    behaviors.set(selectedRow - 1, behaviors.get(selectedRow));
                    behaviors.set(selectedRow, previous);
                    behaviorsModel.fireTableDataChanged();
                    moved = true;
                }
                if (moved) {
                    behaviorsTable.setRowSelectionInterval(selectedRow - 1, selectedRow - 1);
                }
            }
        });

        moveButtonsPanel.add(moveUpButton);

        moveDownButton.setText(bundle.getString("Move_Down")); // NOI18N
        moveDownButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                // Mirror of Move Up. The bound size - 1 stops the last listed behavior from being
                // swapped past the end of the list into the default row.
                int selectedRow = behaviorsTable.getSelectedRow();
                List<CacheBehavior> behaviors = behaviorsModel.behaviors;
                boolean moved = false;
                if (selectedRow >= 0 && selectedRow < behaviors.size() - 1) {
                    CacheBehavior next = behaviors.get(selectedRow + 1);
                    behaviors.set(selectedRow + 1, behaviors.get(selectedRow));
                    behaviors.set(selectedRow, next);
                    behaviorsModel.fireTableDataChanged();
                    moved = true;
                }
                if (moved) {
                    behaviorsTable.setRowSelectionInterval(selectedRow + 1, selectedRow + 1);
                }
            }
        });

        moveButtonsPanel.add(moveDownButton);

        behaviorButtonsPanel.add(moveButtonsPanel, BorderLayout.EAST);

        behaviorTablePanel.add(behaviorButtonsPanel, BorderLayout.PAGE_END);

        behaviorTablePanel.add(behaviorSeparator, BorderLayout.PAGE_START);

        behaviorTab.add(behaviorTablePanel, BorderLayout.CENTER);

        behaviorHeaderPanel.setLayout(new BorderLayout());

        behaviorTitleLabel.setFont(new java.awt.Font("Lucida Grande", 1, 13)); // NOI18N
        behaviorTitleLabel.setText(bundle.getString("Cache_Behavior")); // NOI18N
        behaviorHeaderPanel.add(behaviorTitleLabel, BorderLayout.CENTER);

        behaviorDescription.setColumns(20);
        behaviorDescription.setRows(5);
        behaviorDescription.setText(bundle.getString("A_cache_behavior_lets_you_configure_a_variety_of_CloudFront_functionality")); // NOI18N
        behaviorHeaderPanel.add(behaviorDescription, BorderLayout.PAGE_END);

        behaviorTab.add(behaviorHeaderPanel, BorderLayout.NORTH);

        tabbedPane.addTab(bundle.getString("Cache_Behavior"), behaviorTab); // NOI18N

        privateTab.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        privateTab.setLayout(new BorderLayout());

        privateContentPanel.setLayout(new BorderLayout());

        privateCheckBox.setText(bundle.getString("Enable_Private_Distribution")); // NOI18N
        // Checking the box needs an S3 origin; without one a warning is shown and the box is
        // cleared again. Otherwise IdentityLister starts in the background to select or create an
        // identity, while the default behavior's existing trusted signers are shown at once.
        // Unchecking only disables the signer buttons and leaves the origin's identity and the
        // signers as they are.
        privateCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                if (privateCheckBox.isSelected()) {
                    S3Origin s3Origin = originsModel.getS3Origin();
                    if (s3Origin == null) {
                        DialogHelper.showMessageDialog(DistributionDialog.this,
                                                       Messages.get("Private distribution needs to have at least one S3 origin."), Messages.get("Warning"),
                                                       JOptionPane.ERROR_MESSAGE);

                        //disable private distribution
                        privateCheckBox.setSelected(false);
                        return;
                    }

                    IdentityLister identityLister = new IdentityLister();
                    identityLister.start();

                    CacheBehavior defaultBehavior = behaviorsModel.behaviorAt(behaviorsModel.getRowCount() - 1);
                    // Only a default behavior that supports trusted signers is loaded. 'self' is
                    // skipped because the Add Myself checkbox stands for it.
                    if (defaultBehavior != null && defaultBehavior.supportsTrustedSigners()) {
                        addSelfCheckBox.setEnabled(defaultBehavior.canAddSelf());
                        String[] signers = defaultBehavior.trustedSigners;

                        if (signers != null && signers.length > 0) {
                            DefaultListModel model = (DefaultListModel) trustSignersList.getModel();
                            for (int i = 0; i < signers.length; i++) {
                                if (!"self".equals(signers[i])) {
                                    model.addElement(signers[i]);
                                }
                            }
                        }
                    }
                }

                trustAddButton.setEnabled(privateCheckBox.isSelected());
                trustRemoveButton.setEnabled(privateCheckBox.isSelected());
            }
        });

        privateContentPanel.add(privateCheckBox, BorderLayout.NORTH);

        trustedSignersPanel.setBorder(BorderFactory.createTitledBorder(bundle.getString("Trusted_Signers")));
        trustedSignersPanel.setPreferredSize(new Dimension(390, 200));
        trustedSignersPanel.setLayout(new GridBagLayout());

        trustAddButton.setText("+");
        trustAddButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                DefaultListModel model = (DefaultListModel) trustSignersList.getModel();
                int size = model.getSize();
                // At most five accounts can be listed, not counting self, which lives in the
                // checkbox. Cancelling the input adds nothing, and any added account is written
                // back through saveTrustSigners at once.
                if (size >= 5) {
                    DialogHelper.showMessageDialog(DistributionDialog.this,
                                                   Messages.get("You can add up to 5 trust signers other than you"),
                                                   Messages.get("Message"),
                                                   JOptionPane.INFORMATION_MESSAGE);
                } else {
                    String account = DialogHelper.showInputDialogWithType(DistributionDialog.this,
                                                                          Messages.get("Trust Signer's Account Number (e.g., XXXX-XXXX-XXXX)"),
                                                                          Messages.get("Add Trust Signer"),
                                                                          3);
                    if (account != null) {
                        model.addElement(account);

                        //SAVE TRUST SIGNERS
                        saveTrustSigners();
                    }
                }
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(3, 6, 3, 6);
        trustedSignersPanel.add(trustAddButton, gridBagConstraints);

        trustRemoveButton.setText("-");
        trustRemoveButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                // Removes the selected account and writes the shortened list back to the default
                // behavior.
                int selectedIndex = trustSignersList.getSelectedIndex();
                if (selectedIndex >= 0) {
                    DefaultListModel model = (DefaultListModel) trustSignersList.getModel();
                    model.remove(trustSignersList.getSelectedIndex());

                    //SAVE TRUST SIGNERS
                    saveTrustSigners();
                }
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        trustedSignersPanel.add(trustRemoveButton, gridBagConstraints);

        trustSignersScroll.setPreferredSize(new Dimension(400, 82));
        // A DefaultListModel is installed here because the signer handlers and saveTrustSigners
        // cast the list's model to that type.
        trustSignersList.setModel(new DefaultListModel());
        trustSignersList.setVisibleRowCount(5);
        trustSignersScroll.setViewportView(trustSignersList);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(3, 6, 6, 6);
        trustedSignersPanel.add(trustSignersScroll, gridBagConstraints);

        // Checked by default; each toggle rewrites the default behavior's signers.
        addSelfCheckBox.setSelected(true);
        addSelfCheckBox.setText(bundle.getString("Add_Myself_as_a_Trusted_Signer")); // NOI18N
        addSelfCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                //SAVE TRUST SIGNERS
                saveTrustSigners();
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(6, 6, 3, 6);
        trustedSignersPanel.add(addSelfCheckBox, gridBagConstraints);

        privateContentPanel.add(trustedSignersPanel, BorderLayout.SOUTH);

        identityPanel.setBorder(BorderFactory.createTitledBorder(bundle.getString("Origin_Access_Identity")));
        identityPanel.setPreferredSize(new Dimension(390, 180));
        identityPanel.setLayout(new GridBagLayout());

        identityLabel.setText(bundle.getString("ID")); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        identityPanel.add(identityLabel, gridBagConstraints);

        identityCombo.setPreferredSize(new Dimension(400, 22));
        // Looks up the selected prefixed ID in the site's identity map. A known identity fills the
        // comment and the canonical user ID and is written onto the S3 origin through
        // saveTrustSigners; an unknown one just blanks both fields. setSelectedItem also fires
        // this listener, which ConfigLoader has to allow for.
        identityCombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                String shortId = (String) identityCombo.getSelectedItem();
                if (shortId != null) {
                    AwsContext context = session.getSite();
                    OriginIdentity identity = context.identities.get(shortId);

                    if (identity != null) {
                        identityCommentField.setText(identity.comment);
                        canonicalIdField.setText(identity.canonicalId);
                        saveTrustSigners();
                    } else {
                        identityCommentField.setText("");
                        canonicalIdField.setText("");
                    }
                }
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        identityPanel.add(identityCombo, gridBagConstraints);

        canonicalIdLabel.setText(bundle.getString("S3_Canonical_User_ID")); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        identityPanel.add(canonicalIdLabel, gridBagConstraints);

        canonicalIdField.setEditable(false);
        canonicalIdField.setPreferredSize(new Dimension(400, 22));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        identityPanel.add(canonicalIdField, gridBagConstraints);

        commentLabel.setText(bundle.getString("Comment")); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        identityPanel.add(commentLabel, gridBagConstraints);

        identityCommentField.setEditable(false);
        identityCommentField.setPreferredSize(new Dimension(400, 28));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        identityPanel.add(identityCommentField, gridBagConstraints);

        privateContentPanel.add(identityPanel, BorderLayout.CENTER);

        privateTab.add(privateContentPanel, BorderLayout.CENTER);

        privateHeaderPanel.setLayout(new BorderLayout());

        privateTitleLabel.setFont(new java.awt.Font("Lucida Grande", 1, 13)); // NOI18N
        privateTitleLabel.setText(bundle.getString("Private_Distribution")); // NOI18N
        privateHeaderPanel.add(privateTitleLabel, BorderLayout.NORTH);

        privateDescription.setColumns(20);
        privateDescription.setRows(5);
        privateDescription.setText(bundle.getString("This_private_distribution_wizard_helps_to_create_a_default_private_distribution")); // NOI18N
        privateHeaderPanel.add(privateDescription, BorderLayout.CENTER);

        privateHeaderPanel.add(privateSeparator, BorderLayout.SOUTH);

        privateTab.add(privateHeaderPanel, BorderLayout.PAGE_START);

        tabbedPane.addTab(bundle.getString("Private_Content"), privateTab); // NOI18N

        getContentPane().add(tabbedPane, BorderLayout.CENTER);

        pack();
    }


    /**
     * Update-mode loader, started once from the constructor. It fetches the distribution
     * configuration and the list of origin access identities, then fills every tab from them. It
     * shows a progress dialog while working and closes it on success; on failure it leaves the
     * dialog open with the error message.
     */
    final class ConfigLoader extends Thread {
        private DistributionDialog dialog;

        ConfigLoader() {
            super();
            this.dialog = DistributionDialog.this;
        }

        public void run() {
            ProgressDialog progress = new ProgressDialog(dialog, Messages.get("Get distribution config"), Messages.get("Get distribution config"));
            progress.setExpanded(false, true);
            DialogHelper.centerWindow(progress);
            progress.setVisible(true);

            // Each worker opens its own session and disconnects it in finally; a null session or a
            // missing distribution only shows an error.
            SessionHolder client = SessionHolder.open(dialog.session, dialog.credentials);
            if (client != null && dialog.distribution != null) {

                try {
                    Distribution distribution = dialog.distribution;

                    // The radio was set from the entry's class before this thread started, and it
                    // chooses between the streaming and the download configuration call.
                    boolean streaming = dialog.streamingRadio.isSelected();
                    DistributionSpec config = client.getDistributionConfig(streaming, distribution.id);

                    if (config != null) {
                        progress.setTitle(Messages.get("Retrieve Origin Access Identity List"));

                        CloudFront identityService = client.getCloudFrontService();
                        if (identityService != null) {
                            // The fetched list replaces dialog.identities, which IdentityLister
                            // later checks before creating a new identity.
                            dialog.identities = identityService.listIdentities();
                            if (dialog.identities != null && dialog.identities.size() > 0) {
                                for (int i = 0; i < dialog.identities.size(); i++) {
                                    OriginIdentity identity = dialog.identities.get(i);
                                    String shortId = identity.id;
                                    if (shortId != null) {
                                        // Identity IDs are stored and shown with a fixed prefix. A
                                        // bare ID gets the prefix added, so E123 becomes
                                        // origin-access-identity/cloudfront/E123, while an already
                                        // prefixed ID is kept. The combo and the site's map use
                                        // the same key.
                                        if (!shortId.startsWith("origin-access-identity/cloudfront/")) {
                                            shortId = "origin-access-identity/cloudfront/" + shortId;
                                        }

                                        dialog.identityCombo.addItem(shortId);
                                        AwsContext context = dialog.session.getSite();
                                        context.identities.put(shortId, identity);
                                    }
                                }
                            }
                        }

                        // The fetched config replaces the cached one on the shared distribution
                        // object.
                        distribution.config = config;

                        dialog.loggingPanel.setLogSettings(config.logSettings);

                        // The default root object field gets the fetched value; a null value
                        // leaves the field empty.
                        dialog.defaultRootField.setText(config.defaultRoot);

                        // Origins and behaviors are replaced, not merged. Behaviors are touched
                        // only when the config has a default behavior, and then its listed
                        // behaviors array must be non-null.
                        if (config.origins != null) {
                            OriginTableModel model = dialog.originsModel;
                            model.origins.clear();
                            model.origins.addAll(Arrays.asList(config.origins));
                            model.fireTableDataChanged();
                        }

                        if (config.defaultBehavior != null) {
                            BehaviorTableModel model = dialog.behaviorsModel;
                            model.defaultBehavior = config.defaultBehavior;
                            model.behaviors.clear();
                            for (int i = 0; i < config.behaviors.length; i++) {
                                model.behaviors.add(config.behaviors[i]);
                            }
                            model.fireTableDataChanged();
                        }

                        // Cleared first, so the CNAMEs the constructor added from the cached
                        // config are not listed twice.
                        String[] cnames = distribution.config.cnames;
                        dialog.cnameModel.clear();
                        for (int i = 0; i < cnames.length; i++) {
                            dialog.cnameModel.addElement(cnames[i]);
                        }

                        // Enabled state and comment follow the fetched config; a null comment
                        // keeps the text shown before.
                        dialog.enabledCheckBox.setSelected(config.enabled);

                        if (config.comment != null) {
                            dialog.commentsField.setText(config.comment);
                        }

                        // The signers are saved before the identity combo is set. setSelectedItem
                        // fires the combo listener, and its saveTrustSigners call rebuilds the
                        // default behavior's signers from the still-empty list widget. The saved
                        // signers are restored below.
                        CacheBehavior defaultBehavior = dialog.behaviorsModel.behaviorAt(dialog.behaviorsModel.getRowCount() - 1);
                        String[] loadedSigners = defaultBehavior != null ? defaultBehavior.trustedSigners : null;

                        // The private-content checkbox is derived rather than stored: it is
                        // checked only when an S3 origin exists and already carries an identity.
                        S3Origin s3Origin = dialog.originsModel.getS3Origin();
                        if (s3Origin != null) {
                            if (s3Origin.identity != null) {
                                // setSelected does not fire the checkbox's action listener, so no
                                // IdentityLister starts here. An empty combo first gets the
                                // origin's identity added so that it can be selected.
                                dialog.privateCheckBox.setSelected(true);

                                String shortId = s3Origin.identity;
                                if (dialog.identityCombo.getItemCount() == 0) {
                                    dialog.identityCombo.addItem(shortId);
                                }

                                dialog.identityCombo.setSelectedItem(shortId);
                                AwsContext context = dialog.session.getSite();
                                OriginIdentity originIdentity = context.identities.get(shortId);

                                // Canonical ID and comment are shown only for identities in the
                                // site's map, which the loop above has just filled. The comment
                                // here comes from the identity's details.
                                if (originIdentity != null) {
                                    dialog.canonicalIdField.setText(originIdentity.canonicalId);

                                    if (originIdentity.details != null && originIdentity.details.comment != null) {
                                        dialog.identityCommentField.setText(originIdentity.details.comment);
                                    }
                                }
                            } else {
                                dialog.privateCheckBox.setSelected(false);
                            }
                        } else {
                            dialog.privateCheckBox.setSelected(false);
                        }

                        if (defaultBehavior != null) {
                            defaultBehavior.trustedSigners = loadedSigners;
                            // Add Myself follows canAddSelf of the restored behavior, and the
                            // other signers fill the list, with self left out.
                            dialog.addSelfCheckBox.setSelected(defaultBehavior.canAddSelf());
                            String[] signers = defaultBehavior.trustedSigners;

                            if (signers != null) {
                                DefaultListModel model = (DefaultListModel) dialog.trustSignersList.getModel();

                                for (int i = 0; i < signers.length; i++) {
                                    if (!"self".equals(signers[i])) {
                                        model.addElement(signers[i]);
                                    }
                                }
                            }
                        }
                    }

                    // Success closes the progress dialog. The error path below instead shows the
                    // message and expands the dialog so the user can read it.
                    progress.setBusy(true);
                    progress.cancel();
                    progress.dispose();
                } catch (Exception e) {
                    // Any exception, runtime ones included, leaves the form filled only as far as
                    // the loader got.
                    progress.setStatus(Messages.get("Error") + " " + e.getMessage());
                    progress.setBusy(true);
                    progress.setExpanded(true, true);
                } finally {
                    client.setStatusSink(null);
                    client.disconnect();
                }
            } else {
                progress.setStatus(Messages.get("Error") + " " + Messages.get("Failed to create connection session"));
                progress.setBusy(true);
                progress.setExpanded(true, true);
            }
        }
    }

    /**
     * OK handler in update mode: rebuilds the distribution from the form under its existing ID and
     * sends its configuration.
     */
    final class DistributionUpdater extends Thread {
        private DistributionDialog dialog;

        DistributionUpdater() {
            super();
            this.dialog = DistributionDialog.this;
        }

        public void run() {
            ProgressDialog progress = new ProgressDialog(dialog, Messages.get("Update Distribution"),
                                                         Messages.get("Update"));
            progress.setExpanded(false, true);
            DialogHelper.centerWindow(progress);
            progress.setVisible(true);

            SessionHolder client = SessionHolder.open(dialog.session, dialog.credentials);
            if (client != null) {
                try {
                    // dialog.distribution must be non-null here, as update mode requires.
                    Distribution distribution = dialog.buildDistribution(dialog.distribution.id);
                    String id = distribution.id;
                    DistributionSpec config = distribution.config;

                    // Only the configuration is sent; the locally stamped status and time stay on
                    // the entry put into the table.
                    client.updateDistribution(id, config);

                    // The old entry's row is found with indexOf on the object this dialog was
                    // opened with, and the rebuilt entry replaces it. If the row is not found, the
                    // table is left alone.
                    DistributionTableModel tableModel = dialog.owner.tableModel;
                    int row = tableModel.distributions.indexOf(dialog.distribution);
                    if (row >= 0) {
                        tableModel.distributions.set(row, distribution);
                        tableModel.refresh();
                    }

                    progress.setBusy(true);
                    progress.cancel();
                    // This dialog closes only after the call succeeded. On failure it stays open,
                    // so the form can be corrected and OK pressed again.
                    dialog.dispose();
                } catch (IOException e) {
                    progress.setStatus(Messages.get("Error") + ": " + e.getMessage());
                    progress.setBusy(true);
                    progress.setExpanded(true, true);
                } catch (ClientException e) {
                    progress.setStatus(Messages.get("Error") + ": " + e.getMessage());
                    progress.setBusy(true);
                    progress.setExpanded(true, true);
                } catch (RuntimeException e) {
                    // This branch also catches the blank log prefix error from buildDistribution,
                    // along with other runtime failures.
                    progress.setStatus(Messages.get("Error") + ": " + e.getMessage());
                    progress.setBusy(true);
                    progress.setExpanded(true, true);
                } finally {
                    client.setStatusSink(null);
                    client.disconnect();
                }
            } else {
                progress.setStatus(Messages.get("Error") + " " + Messages.get("Failed to create connection session"));
                progress.setBusy(true);
                progress.setExpanded(true, true);
            }
        }
    }

    /**
     * OK handler in create mode: builds the distribution without an ID and sends only its
     * configuration. The entry the service returns, not the local one, is appended to the owner's
     * table.
     */
    final class DistributionCreator extends Thread {
        private DistributionDialog dialog;

        DistributionCreator() {
            super();
            this.dialog = DistributionDialog.this;
        }

        public void run() {
            ProgressDialog progress = new ProgressDialog(dialog, Messages.get("New Distribution"), Messages.get("New"));
            progress.setExpanded(false, true);
            DialogHelper.centerWindow(progress);
            progress.setVisible(true);

            SessionHolder client = SessionHolder.open(dialog.session, dialog.credentials);
            if (client != null) {
                try {
                    // Any build error, such as a blank log prefix, is thrown before the service is
                    // contacted.
                    Distribution distribution = dialog.buildDistribution(null);

                    DistributionSpec config = distribution.config;
                    Distribution entry = client.createDistribution(config);

                    dialog.owner.tableModel.distributions.add(entry);
                    dialog.owner.tableModel.refresh();
                    progress.setBusy(true);
                    progress.cancel();
                    dialog.dispose();
                } catch (IOException e) {
                    progress.setStatus(Messages.get("Error") + ": " + e.getMessage());
                    progress.setBusy(true);
                    progress.setExpanded(true, true);
                } catch (ClientException e) {
                    progress.setStatus(Messages.get("Error") + ": " + e.getMessage());
                    progress.setBusy(true);
                    progress.setExpanded(true, true);
                } catch (RuntimeException e) {
                    progress.setStatus(Messages.get("Error") + ": " + e.getMessage());
                    progress.setBusy(true);
                    progress.setExpanded(true, true);
                } finally {
                    client.setStatusSink(null);
                    client.disconnect();
                }
            } else {
                progress.setStatus(Messages.get("Error") + " " + Messages.get("Failed to create connection session"));
                progress.setBusy(true);
                progress.setExpanded(true, true);
            }
        }
    }

    /**
     * Started each time the Private Content checkbox is checked. When identities are already
     * known, it selects the S3 origin's identity in the combo. When none are known, it creates a
     * new identity for the bucket, registers it under its prefixed ID and attaches it to the S3
     * origin, so later checks reuse it.
     */
    final class IdentityLister extends Thread {
        private DistributionDialog dialog;

        IdentityLister() {
            super();
            this.dialog = DistributionDialog.this;
        }

        public void run() {
            ProgressDialog progress = new ProgressDialog(dialog, Messages.get("List"),
                                                         Messages.get("List Origin Access Identity"));
            progress.setExpanded(false, true);
            DialogHelper.centerWindow(progress);
            progress.setVisible(true);

            SessionHolder client = SessionHolder.open(this.dialog.session, dialog.credentials);
            AwsContext context = this.dialog.session.getSite();

            if (client != null) {
                try {
                    CloudFront identityService = client.getCloudFrontService();
                    if (identityService != null) {
                        // In create mode the list stays null until an identity is created here, so
                        // the first check in a new form always creates one.
                        if (dialog.identities != null && dialog.identities.size() > 0) {
                            S3Origin s3Origin = dialog.originsModel.getS3Origin();
                            if (s3Origin != null) {
                                if (s3Origin.identity != null) {
                                    // If the origin already names an identity, that identity is
                                    // selected, after being added when the combo is empty. An
                                    // origin without an identity leaves the combo as it is.
                                    if (dialog.identityCombo.getItemCount() == 0) {
                                        dialog.identityCombo.addItem(s3Origin.identity);
                                    }

                                    dialog.identityCombo.setSelectedItem(s3Origin.identity);
                                    OriginIdentity identity = context.identities.get(s3Origin.identity);

                                    if (identity != null) {
                                        dialog.canonicalIdField.setText(identity.canonicalId);
                                        dialog.identityCommentField.setText(identity.comment);
                                    }
                                }
                            }
                        } else {
                            //no identity yet: create one for the bucket
                            String comment = "Automatically generated by SkyTransfer for bucket " + dialog.bucketName;

                            // The identity is created with a generated comment naming the bucket.
                            // A null result leaves the form unchanged, and the progress dialog
                            // still closes.
                            OriginIdentity identity = identityService.createIdentity(null, comment);
                            if (identity != null) {
                                String shortId = identity.id;

                                // Same prefix rule as in ConfigLoader, applied only to a non-null
                                // ID.
                                if (shortId != null && !shortId.startsWith("origin-access-identity/cloudfront/")) {
                                    shortId = "origin-access-identity/cloudfront/" + shortId;
                                }

                                context.identities.put(shortId, identity);

                                dialog.identityCombo.addItem(shortId);
                                dialog.canonicalIdField.setText(identity.canonicalId);
                                dialog.identityCommentField.setText(comment);

                                // The new identity is set on the S3 origin, which
                                // buildDistribution sends along with the other origins.
                                S3Origin s3Origin = dialog.originsModel.getS3Origin();
                                if (s3Origin != null) {
                                    s3Origin.setIdentity(shortId);
                                }

                                // Recording the new identity makes the list non-empty, so the next
                                // check takes the select branch instead of creating another
                                // identity.
                                if (dialog.identities == null) {
                                    dialog.identities = new ArrayList<OriginIdentity>();
                                }
                                dialog.identities.add(identity);
                            }
                        }

                        progress.setBusy(true);
                        progress.cancel();
                    } else {
                        // A missing CloudFront service is reported in the progress dialog, and
                        // nothing is created.
                        progress.setStatus(Messages.get("Error") + ": Failed to create the Cloud Front Service");
                        progress.setBusy(true);
                        progress.setExpanded(true, true);
                    }
                } catch (IOException e) {
                    progress.setStatus(Messages.get("Error") + ": " + e.getMessage());
                    progress.setBusy(true);
                    progress.setExpanded(true, true);
                } catch (ClientException e) {
                    progress.setStatus(Messages.get("Error") + ": " + e.getMessage());
                    progress.setBusy(true);
                    progress.setExpanded(true, true);
                } catch (AmazonCloudFrontException e) {
                    progress.setStatus(Messages.get("Error") + ": " + e.getMessage());
                    progress.setBusy(true);
                    progress.setExpanded(true, true);
                } finally {
                    client.setStatusSink(null);
                    client.disconnect();
                }
            } else {
                progress.setStatus(Messages.get("Error") + " " + Messages.get("Failed to create connection session"));
                progress.setBusy(true);
                progress.setExpanded(true, true);
            }
        }
    }

    /**
     * Widget fields, all created by initComponents before the constructor or any thread reads
     * them; the worker threads reach them through their dialog reference.
     */
    JCheckBox addSelfCheckBox;
    JTextField canonicalIdField;
    private JLabel canonicalIdLabel;
    private JLabel cnameLabel;
    private JButton cnameAddButton;
    private JButton cnameRemoveButton;
    private JPanel cnameButtonPanel;
    private JList cnameList;
    private JScrollPane cnameScroll;
    private JButton behaviorAddButton;
    private JButton behaviorDeleteButton;
    private JButton behaviorEditButton;
    private JPanel behaviorButtonsPanel;
    private JPanel behaviorEditButtonsPanel;
    private JTable behaviorsTable;
    private JPanel moveButtonsPanel;
    private JButton moveDownButton;
    private JButton moveUpButton;
    private JScrollPane behaviorTableScroll;
    private HintTextArea behaviorDescription;
    private JLabel behaviorTitleLabel;
    private JPanel behaviorHeaderPanel;
    private JPanel behaviorTab;
    private JPanel behaviorTablePanel;
    private JSeparator behaviorSeparator;
    private JButton okButton;
    private JButton cancelButton;
    /**
     * Items are prefixed identity IDs, the same keys the site's identity map uses.
     */
    JComboBox identityCombo;
    JTextField commentsField;
    private JLabel commentsLabel;
    private ButtonGroup deliveryGroup;
    private JLabel deliveryLabel;
    private JPanel deliveryPanel;
    JTextField defaultRootField;
    JTextField identityCommentField;
    private JLabel commentLabel;
    private JLabel defaultRootLabel;
    private JLabel exampleLabel;
    private JTextField domainNameField;
    private JLabel domainLabel;
    private HintTextArea distributionDescription;
    private JLabel distributionTitleLabel;
    private JPanel distributionHeaderPanel;
    private JSeparator distributionSeparator;
    private JRadioButton downloadRadio;
    JCheckBox enabledCheckBox;
    private JPanel generalContentPanel;
    private JPanel generalTab;
    private JButton helpButton;

    private JLabel identityLabel;
    private JPanel identityPanel;
    private JPanel buttonPanel;
    private HintTextArea originDescription;
    private JLabel originTitleLabel;
    private JButton originAddButton;
    private JButton originDeleteButton;
    private JButton originEditButton;
    private JPanel originButtonPanel;
    private JTable originsTable;
    private JScrollPane originTableScroll;
    private JPanel originTablePanel;
    private JSeparator originSeparator;
    private JPanel originHeaderPanel;
    private JPanel originTab;
    private JPanel originTextPanel;
    private JLabel privateTitleLabel;
    private JPanel privateHeaderPanel;
    private JSeparator privateSeparator;
    private JPanel privateTab;
    private JPanel privateContentPanel;
    private JScrollPane trustSignersScroll;
    /**
     * Set by ConfigLoader from whether the S3 origin has an identity; checking it by hand starts
     * IdentityLister.
     */
    JCheckBox privateCheckBox;
    private JButton trustAddButton;
    private JButton trustRemoveButton;
    /**
     * Holds account numbers other than self; saveTrustSigners reads them in order after the self
     * entry.
     */
    JList trustSignersList;
    private JPanel trustedSignersPanel;
    private JLabel statusLabel;
    private JPanel mainFormPanel;
    private JPanel logsPanel;
    private JRadioButton streamingRadio;
    private HintTextArea privateDescription;
    private JTextField statusField;
    private JTabbedPane tabbedPane;
}
