/*
 * Shows a modal table of distributions for one account, with filters for delivery method, status
 * and search text, and buttons to create, edit, delete and reload entries. The constructor builds
 * the Swing layout and wires each control to the shared DistributionTableModel. It ends by
 * starting a RefreshThread for the first load. RefreshThread and DeleteThread run off the event
 * thread: each opens a SessionHolder for the account, shows a ProgressDialog, and calls the
 * service before touching the table model. The bucket names a refresh fetches are kept in origins
 * and handed to the DistributionDialog opened by New and Edit.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Modal dialog to list, add, edit, and delete distributions.
 */
public final class DistributionListDialog extends JDialog {

    /**
     * Header labels in column order; the COL_ constants and DISTRIBUTION_TABLE_COLUMN_WIDTHS use
     * the same indexes, so all three must change together.
     */
    public static final String[] DISTRIBUTION_TABLE_COLUMN_NAMES = {Messages.get("Delivery Method"), /* 0 */
        Messages.get("Domain Name"), Messages.get("Comments"), Messages.get("Origin"), Messages.get("Status"),
        Messages.get("Enabled"), Messages.get("Last Modified")};

    /**
     * The selected index, not the text, is copied into the model's deliveryFilter, so reordering
     * these entries changes which filter is applied; index 0 is the catch-all entry.
     */
    public static final String[] DISTRIBUTION_DELIVERY_METHOD = {Messages.get("Any Delivery Method"),
        Messages.get("Streaming"), Messages.get("Download")};

    /**
     * As with the delivery combo, only the selected index reaches the model's statusFilter, with
     * index 0 as the catch-all entry.
     */
    public static final String[] DISTRIBUTION_STATUS = {Messages.get("Any Status"), Messages.get("Enabled"),
        Messages.get("Disabled")};
    /**
     * Preferred column widths in pixels; the constructor indexes this array by the model's column
     * count, so it needs an entry for every model column.
     */
    public static final int[] DISTRIBUTION_TABLE_COLUMN_WIDTHS = {90, 160, 120, 150, 50, 30, 70};

    public static final int COL_DELIVERY_METHOD = 0;
    public static final int COL_DOMAIN_NAME = 1;
    public static final int COL_COMMENT = 2;
    public static final int COL_ORIGIN = 3;
    public static final int COL_STATUS = 4;
    public static final int COL_ENABLED = 5;
    public static final int COL_LAST_MODIFIED = 6;

    /**
     * Shared by the filter listeners and both worker threads, which read and write its
     * distributions list and filter fields directly.
     */
    DistributionTableModel tableModel = null;
    /**
     * Bucket names from the last refresh, passed to DistributionDialog by New and Edit; null until
     * a RefreshThread has got past its listing step.
     */
    private String[] origins = null;
    private AccountConfig account;
    private JFrame owner = null;
    private BaseFileBrowser context = null;
    private ButtonGroup buttonGroup;
    private JButton closeButton;
    private JButton deleteButton;
    private JButton editButton;
    private JButton newButton;
    private JButton refreshButton;
    private JButton searchButton;
    private JComboBox statusCombo;
    private JComboBox deliveryCombo;
    private JLabel queryLabel;
    private JPanel buttonPanel;
    private JPanel mainPanel;
    private JPanel filterPanel;
    private JScrollPane tableScroll;
    private JTable table;
    private JTextField searchField;

    public DistributionListDialog(JFrame owner, AccountConfig account, BaseFileBrowser context) {
        super(owner, Messages.get("List Distributions"), true);
        this.owner = owner;
        this.account = account;
        this.context = context;
        this.tableModel = new DistributionTableModel();
        // self lets the anonymous listeners below refer to this dialog without writing
        // DistributionListDialog.this.
        DistributionListDialog self = this;
        buttonGroup = new ButtonGroup();
        self.mainPanel = new JPanel();
        self.tableScroll = new JScrollPane();
        self.table = new JTable();
        self.filterPanel = new JPanel();
        self.queryLabel = new JLabel();
        self.deliveryCombo = new JComboBox();
        self.statusCombo = new JComboBox();
        self.searchField = new JTextField();
        self.searchButton = new JButton();
        self.buttonPanel = new JPanel();
        self.newButton = new JButton();
        self.editButton = new JButton();
        self.deleteButton = new JButton();
        self.refreshButton = new JButton();
        self.closeButton = new JButton();
        self.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        self.mainPanel.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
        self.mainPanel.setLayout(new BorderLayout());
        self.table.setModel(tableModel);
        self.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        self.tableScroll.setViewportView(self.table);
        self.mainPanel.add(self.tableScroll, BorderLayout.CENTER);
        // Button and label texts come from this bundle, while table and combo texts go through
        // Messages.
        ResourceBundle bundle = ResourceBundle.getBundle("resources/bundle/strings");
        self.queryLabel.setText(bundle.getString("Query"));
        self.filterPanel.add(self.queryLabel);
        self.deliveryCombo.setModel(new DefaultComboBoxModel(DISTRIBUTION_DELIVERY_METHOD));
        self.deliveryCombo.addActionListener(new ActionListener() {

            @Override
            public final void actionPerformed(ActionEvent e) {
                // Stores the selected index as the model's filter and calls refresh() so the table
                // reflects the new choice.
                self.tableModel.deliveryFilter = self.deliveryCombo.getSelectedIndex();
                self.tableModel.refresh();
            }
        });
        self.filterPanel.add(self.deliveryCombo);
        self.statusCombo.setModel(new DefaultComboBoxModel(DISTRIBUTION_STATUS));
        self.statusCombo.addActionListener(new ActionListener() {

            @Override
            public final void actionPerformed(ActionEvent e) {
                // Same pattern as the delivery combo, for the status filter.
                self.tableModel.statusFilter = self.statusCombo.getSelectedIndex();
                self.tableModel.refresh();
            }
        });
        self.filterPanel.add(self.statusCombo);
        // A fixed preferred size keeps the field usable in the panel's default flow layout, which
        // would otherwise size it to its empty text.
        self.searchField.setPreferredSize(new Dimension(200, 22));
        // keyReleased fires once the field holds the typed character, so the filter follows the
        // search field as the user types.
        self.searchField.addKeyListener(new KeyAdapter() {

            @Override
            public final void keyReleased(KeyEvent e) {
                self.updateFilter();
            }
        });
        this.filterPanel.add(this.searchField);
        this.searchButton.setIcon(AppContext.searchIcon);
        this.searchButton.setText(bundle.getString("Search"));
        this.searchButton.addActionListener(new ActionListener() {

            @Override
            public final void actionPerformed(ActionEvent e) {
                // Gives the same result as typing: applies the trimmed field text through
                // updateFilter.
                self.updateFilter();
            }
        });
        self.filterPanel.add(self.searchButton);
        self.mainPanel.add(self.filterPanel, BorderLayout.NORTH);
        self.getContentPane().add(self.mainPanel, BorderLayout.CENTER);
        self.newButton.setText(bundle.getString("New"));
        self.newButton.addActionListener(new ActionListener() {

            @Override
            public final void actionPerformed(ActionEvent e) {
                // A new distribution proposes the bucket of the entry the list was opened on.
                String defaultBucket = S3StorageService.getBucketName(self.account.getPath());
                // The second argument is 1 here and 2 in the Edit handler, and null stands in for
                // the distribution that Edit passes.
                DistributionDialog editor = new DistributionDialog(self, 1, null,
                        self.account, self.context, self.origins, defaultBucket);
                DialogHelper.centerWindow(editor);
                DialogHelper.showDialog(editor, self);
            }
        });
        self.buttonPanel.add(self.newButton);
        self.editButton.setText(bundle.getString("Edit"));
        self.editButton.addActionListener(new ActionListener() {

            @Override
            public final void actionPerformed(ActionEvent e) {
                int row = self.table.getSelectedRow();
                // With no selected row, Edit does nothing.
                if (row < 0) {
                    return;
                }
                // The model returns the whole Distribution object for column 1; both Edit and
                // Delete rely on that for their cast.
                Distribution distribution = (Distribution) self.table.getValueAt(row, 1);
                // The editor needs the distribution's config and at least one origin; without them
                // the user is asked to refresh instead.
                if ((distribution.config == null) || (distribution.config.origins == null)
                        || (distribution.config.origins.length == 0)) {
                    DialogHelper.showMessageDialog(self, Messages.get("Please refresh the list first"),
                            Messages.get("Refresh"), 1);
                    return;
                }
                // The bucket is the S3 origin's domain name with the 17-character
                // .s3.amazonaws.com suffix cut off, e.g. photos.s3.amazonaws.com gives photos.
                // When several origins are S3Origin the last one wins, and with none bucketName
                // stays null.
                String bucketName = null;
                for (int i = 0; i < distribution.config.origins.length; i++) {
                    if (distribution.config.origins[i] instanceof S3Origin) {
                        S3Origin o = (S3Origin) distribution.config.origins[i];
                        bucketName = o.domainName;
                        if (bucketName.endsWith(".s3.amazonaws.com")) {
                            bucketName = bucketName.substring(0, (bucketName.length() - 17));
                        }
                    }
                }
                DistributionDialog editor = new DistributionDialog(self, 2, distribution,
                        self.account, self.context, self.origins, bucketName);
                DialogHelper.centerWindow(editor);
                DialogHelper.showDialog(editor, self);
            }
        });
        self.buttonPanel.add(self.editButton);
        self.deleteButton.setText(bundle.getString("Delete"));
        self.deleteButton.addActionListener(new ActionListener() {

            @Override
            public final void actionPerformed(ActionEvent e) {
                int row = self.table.getSelectedRow();
                if (row < 0) {
                    return;
                }
                Distribution distribution = (Distribution) self.table.getValueAt(row, 1);
                // The distribution id goes into the confirmation text; only answer 0 starts a
                // DeleteThread, and any other answer leaves the list untouched.
                int answer = DialogHelper.showOptionDialogWithType(self, Messages
                        .get("Are you sure to delete the distribution")
                        + " " + distribution.id + "?", Messages.get("Confirm"), 0, 2);
                if (answer == 0) {
                    new DeleteThread(distribution).start();
                }
            }
        });
        self.buttonPanel.add(self.deleteButton);
        self.refreshButton.setText(bundle.getString("Refresh"));
        self.refreshButton.addActionListener(new ActionListener() {

            @Override
            public final void actionPerformed(ActionEvent e) {
                // Reload runs on its own thread, so the dialog stays responsive while the service
                // is queried.
                new RefreshThread().start();
            }
        });
        self.buttonPanel.add(self.refreshButton);
        self.closeButton.setText(bundle.getString("Close"));
        self.closeButton.addActionListener(new ActionListener() {

            @Override
            public final void actionPerformed(ActionEvent e) {
                self.dispose();
            }
        });
        self.buttonPanel.add(self.closeButton);
        self.getContentPane().add(self.buttonPanel, BorderLayout.SOUTH);
        // pack() lays out the components, but setSize at the end of the constructor replaces the
        // packed size with 850 by 400.
        self.pack();
        TableCellRenderer renderer = new DistributionTableCellRenderer();
        // One renderer is installed as the default for each column class the model reports, and
        // each column's width is taken from DISTRIBUTION_TABLE_COLUMN_WIDTHS by the same index.
        for (int i = 0; i < self.tableModel.getColumnCount(); i++) {
            self.table.setDefaultRenderer(self.tableModel.getColumnClass(i), renderer);
            TableColumn col = self.table.getColumnModel().getColumn(i);
            col.setPreferredWidth(DISTRIBUTION_TABLE_COLUMN_WIDTHS[i]);
        }
        // The viewport gets the same preference colour as the table, so the area below the last
        // row matches the rows.
        self.tableScroll.getViewport().setBackground(Preferences.getInstance().getBackgroundColor());
        self.table.setBackground(Preferences.getInstance().getBackgroundColor());
        self.table.addMouseMotionListener(new MouseMotionAdapter() {

            @Override
            public final void mouseMoved(MouseEvent e) {
                // The tooltip follows the mouse. Outside any cell it is cleared; a Distribution
                // value gets the same per-column text the renderer uses, any other value gets its
                // toString, and null gets no tooltip.
                String tooltip;
                Point point = e.getPoint();
                int row = self.table.rowAtPoint(point);
                int column = self.table.columnAtPoint(point);
                if ((row < 0) || (column < 0)) {
                    self.table.setToolTipText(null);
                    return;
                }
                Object value;
                if ((value = self.table.getValueAt(row, column)) instanceof Distribution) {
                    tooltip = DistributionTableCellRenderer.columnText((Distribution) value, column);
                }
                else {
                    tooltip = (value != null) ? value.toString() : null;
                }
                self.table.setToolTipText(tooltip);
            }
        });
        // The initial load starts as soon as the dialog is built, without waiting for a Refresh
        // click.
        self.new RefreshThread().start();
        setSize(850, 400);
    }

    private void updateFilter() {
        // Trimming means leading or trailing spaces in the field never change which rows match.
        tableModel.searchText = searchField.getText().trim();
        tableModel.refresh();
    }


    /**
     * Retrieves the list of distributions and bulk add them into the table model .
     */
    final class RefreshThread extends Thread {

        /**
         * The outer dialog, used for its account, context, combo boxes, search field and table
         * model.
         */
        private DistributionListDialog owner = DistributionListDialog.this;

        @Override
        public final void run() {
            // Progress starts collapsed; the log is expanded only when an error line is added.
            ProgressDialog progress = new ProgressDialog(this.owner, Messages.get("List Distributions"), Messages.get("Retrieve"));
            progress.setExpanded(false, true);
            DialogHelper.centerWindow(progress);
            progress.setVisible(true);
            SessionHolder client;
            // Without a session, the error is logged and the progress dialog is switched to its
            // finished state and expanded. The thread then ends before the try, so the finally
            // block never runs with a null client.
            if ((client = SessionHolder.open(this.owner.account, this.owner.context)) == null) {
                progress.setStatus(Messages.get("Error") + " " + Messages.get("Failed to create connection session"));
                progress.setBusy(true);
                progress.setExpanded(true, true);
                return;
            }

            try {
                List list = new ArrayList();
                // The delivery filter is read here on the worker thread; status and search text
                // are read later, inside the event-thread task.
                int deliveryFilter = this.owner.deliveryCombo.getSelectedIndex();
                // Two listings, with the flag false and then true, are concatenated into one list
                // in that order.
                Distribution[] distributions = client.listDistributions(false, null);
                for (int i = 0; i < distributions.length; i++) {
                    list.add(distributions[i]);
                }
                distributions = client.listDistributions(true, null);
                for (int i = 0; i < distributions.length; i++) {
                    list.add(distributions[i]);
                }
                // The table model is changed on the event thread, which paints and filters it.
                SwingUtilities.invokeLater(() -> {
                    // Clearing and refreshing first empties the table. The filters are then set
                    // again before setDistributions, so the new rows are filtered by the controls'
                    // current selections.
                    this.owner.tableModel.distributions.clear();
                    this.owner.tableModel.refresh();
                    DistributionTableModel model = this.owner.tableModel;
                    model.deliveryFilter = deliveryFilter;
                    model.statusFilter = this.owner.statusCombo.getSelectedIndex();
                    model.searchText = this.owner.searchField.getText().trim();
                    this.owner.tableModel.setDistributions(list);
                });
                // Bucket names are fetched after the table update is queued, so rows can appear
                // before origins is set; New or Edit used in that gap get the previous or null
                // origins.
                this.owner.origins = client.listBucketNames(true);

                // On success the progress dialog is switched to its finished state and closed at
                // once.
                progress.setBusy(true);
                progress.cancel();
            }
            catch (IOException e) {
                // IO and client errors are handled alike: the message is logged and the dialog is
                // finished and expanded, left open for the user to read and close.
                progress.setStatus(Messages.get("Error") + ": " + e.getMessage());
                progress.setBusy(true);
                progress.setExpanded(true, true);
            }
            catch (ClientException e) {
                progress.setStatus(Messages.get("Error") + ": " + e.getMessage());
                progress.setBusy(true);
                progress.setExpanded(true, true);
            }
            finally {
                // Reached only once a session exists, on success or failure alike: status output
                // is detached and the connection closed.
                client.setStatusSink(null);
                client.disconnect();
            }
        }
    }

    /**
     * Delete a distribution.
     */
    final class DeleteThread extends Thread {

        private DistributionListDialog owner = DistributionListDialog.this;
        /**
         * The distribution chosen in the table, handed in by the Delete button handler.
         */
        private Distribution distribution = null;

        public DeleteThread(Distribution distribution) {
            this.distribution = distribution;
        }

        @Override
        public final void run() {
            ProgressDialog progress = new ProgressDialog(this.owner, Messages.get("Delete Distribution"), Messages.get("Delete"));
            progress.setExpanded(false, true);
            DialogHelper.centerWindow(progress);
            progress.setVisible(true);
            SessionHolder client;
            if ((client = SessionHolder.open(this.owner.account, this.owner.context)) == null) {
                progress.setStatus(Messages.get("Error") + " " + Messages.get("Failed to create connection session"));
                progress.setBusy(true);
                progress.setExpanded(true, true);
                return;
            }
            try {
                // The row is removed from the model's list only after the service call returns. If
                // the entry was still in the list the model is refreshed, while a failed call
                // jumps to the catch blocks and leaves the row in place.
                client.deleteDistribution(distribution);
                if (this.owner.tableModel.distributions.remove(distribution)) {
                    this.owner.tableModel.refresh();
                }
                progress.setBusy(true);
                progress.cancel();
            }
            catch (IOException e) {
                progress.setStatus(Messages.get("Error") + ": " + e.getMessage());
                progress.setBusy(true);
                progress.setExpanded(true, true);
            }
            catch (ClientException e) {
                progress.setStatus(Messages.get("Error") + ": " + e.getMessage());
                progress.setBusy(true);
                progress.setExpanded(true, true);
            }
            finally {
                client.setStatusSink(null);
                client.disconnect();
            }
        }
    }
}
