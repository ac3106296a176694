/*
 * Shows a non-modal file search dialog over a browser pane. It gathers name, path, depth, text,
 * date, size and attribute criteria into a SearchOptions object and hands it either to a remote
 * panel's operation thread or to a local panel's directory model. The search reports back through
 * the TransferListener callbacks; onTransfer updates the status line and aborts the run by
 * throwing CancelledException once the shared searching flag has been cleared. The results list
 * model travels inside the options and is shown by a single-selection table that borrows the
 * owner's column model and font. From that table the user can view, edit, open the containing
 * folder, or replace the owner pane's listing with every match. Paths and patterns are kept in
 * Preferences history lists, with the newest shown first in the combo boxes.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The dialog is also the listener of the search it starts. The owner browser supplies the starting
 * selection and receives view, edit, folder and feed requests. The searching flag is the one
 * switch shared by the Start/Stop button, the transfer callbacks, the selection listener and the
 * result actions.
 */
public class SearchDialog extends JDialog implements TransferListener {

    /**
     * Receives date parse errors and path resolution errors from startButtonActionPerformed.
     */
    private static Log log = LogFactory.getLog(SearchDialog.class);
    /**
     * The first, localized entry means no depth limit. startButtonActionPerformed compares the
     * combo's selection to it with equals and maps a match to Integer.MAX_VALUE. Any other entry,
     * including text typed into the editable combo, must parse as an int.
     */
    private String[] depthOptions = {
        Messages.get("Unlimited"), "2", "3", "4"
    };
    /**
     * True from a validated Start until Stop, closeDialog, setBusy or a license refusal. While it
     * is true, the result buttons are disabled, selection changes leave the status line alone and
     * feedToPane does nothing. Clearing it makes the next onTransfer throw CancelledException.
     */
    boolean searching = false;
    /**
     * The browser pane that opened the dialog. Whether it is a RemoteDirectoryPanel decides how
     * paths are resolved, which attribute controls appear, and how results are fed back or folders
     * opened.
     */
    BaseFileBrowser owner = null;
    /**
     * Shared with the search through SearchOptions.results and displayed by resultTable.
     * updateControlState empties it each time a search starts.
     */
    protected GenericListModel results;
    /**
     * Built in the constructor rather than in initComponents because it needs the owner's column
     * model and renderer.
     */
    JTable resultTable = null;
    private JButton viewButton = null;
    private JButton editButton = null;
    private JButton openFolderButton = null;
    private JButton feedButton = null;
    /**
     * Only one set of these ends up in advancedPanel: permissionsField for remote owners,
     * readOnlyCheck and hiddenCheck otherwise. updateAttributeControls still toggles all three.
     */
    private JCheckBox hiddenCheck = new JCheckBox();
    private JCheckBox readOnlyCheck = new JCheckBox();
    private JTextField permissionsField = new JTextField();
    private int matchCount = 0;
    /**
     * These are created during field initialization, before the constructor body runs. That lets
     * the same instances back the buttons and also be bound to resultTable.
     */
    private ViewAction viewAction = new ViewAction();
    private EditAction editAction = new EditAction();

    /**
     * Keeps its own reference to the enclosing dialog, so owner.owner reaches the browser pane.
     * With no selected row, getSelectedRow returns -1 and the action does nothing.
     */
    protected final class ViewAction extends CommandAction {

        private SearchDialog owner;

        protected ViewAction() {
            super(Messages.get("View"), null, Messages.get("View the selected file"), null, "view");
            this.owner = SearchDialog.this;
        }

        @Override
        public final void actionPerformed(ActionEvent ae) {
            int row = owner.resultTable.getSelectedRow();

            if (row >= 0) {
                // The view row is used directly as the model index. This holds because the shown
                // code installs no row sorter on resultTable.
                FileEntry f = (FileEntry) owner.results.getElementAt(row);
                owner.owner.view(f);
            }
        }
    }

    /**
     * Same shape as ViewAction, but passes the selected entry to the browser's edit instead of
     * view.
     */
    protected final class EditAction extends CommandAction {

        private SearchDialog owner;

        protected EditAction() {
            super(Messages.get("Edit"), null, Messages.get("Edit the selected file"), null, "edit");
            this.owner = SearchDialog.this;
        }

        @Override
        public final void actionPerformed(ActionEvent ae) {
            int row = owner.resultTable.getSelectedRow();

            if (row >= 0) {
                FileEntry f = (FileEntry) owner.results.getElementAt(row);
                owner.owner.edit(f);
            }
        }
    }

    /**
     * Passes no tooltip text, unlike the view, edit and feed actions. All the work is in
     * openContainingFolder.
     */
    protected final class OpenFolderAction extends CommandAction {

        private SearchDialog owner;

        protected OpenFolderAction() {
            super(Messages.get("Open Containing Folder"), null, null, null, "open_folder");
            this.owner = SearchDialog.this;
        }

        @Override
        public final void actionPerformed(ActionEvent ae) {
            owner.openContainingFolder();
        }
    }

    /**
     * Delegates to feedToPane, which ignores the request while a search runs or when there are no
     * results.
     */
    protected final class FeedToPaneAction extends CommandAction {

        private SearchDialog owner;

        protected FeedToPaneAction() {
            super(Messages.get("Feed to Pane"), null, Messages.get("Feed the result to the current pane"), null, "feed_to_pane");
            this.owner = SearchDialog.this;
        }

        @Override
        public final void actionPerformed(ActionEvent ae) {
            owner.feedToPane();
        }
    }

    /**
     * Derives the defaults from the owner's current state. Selected directories and archives
     * become the search paths, the owner's columns and the preference font shape the result table,
     * and remote owners get a permissions field where local ones get read-only and hidden boxes.
     */
    public SearchDialog(BaseFileBrowser owner) {
        super(AppContext.getInstance().parentFrame, Messages.get("Search Files"), false);
        this.owner = owner;

        // Without a current directory, the dialog is disposed before any component or model is
        // created, so the caller ends up holding an empty, disposed window.
        if (owner.getCurrentDirectory() == null) {
            dispose();
            return;
        }
        results = new GenericListModel();
        // initComponents must run before the rest of this constructor, which reads archivesCheck,
        // advancedPanel, buttonPanel, resultScroll and the combos that method creates.
        initComponents();

        String paths = "";
        boolean remoteSearch = false;

        if (owner instanceof RemoteDirectoryPanel) {
            remoteSearch = true;
        }
        // For local panes without a valid license, archive search is locked off and the label gets
        // the PRO_PREFIX marker. Remote panes disable the box further down in any case.
        if (!(LicenseInfo.getInstance().valid) && !remoteSearch) {
            this.archivesCheck.setSelected(false);
            this.archivesCheck.setEnabled(false);
            this.archivesCheck.setText(Messages.PRO_PREFIX + this.archivesCheck.getText());
        }

        String defaultPermission = "";

        // Reads each selected entry from column 0 of the owner's table. Null cells are skipped in
        // the next loop.
        FileEntry[] files = new FileEntry[owner.table.getSelectedRows().length];

        for (int x = 0; x < files.length; x++) {
            files[x] = (FileEntry) owner.table.getValueAt(owner.table.getSelectedRows()[x], 0);
        }

        // Only directories and archives join the path list, separated by semicolons and given by
        // name only. For example, selecting folders src and docs plus a plain file gives
        // "src;docs", which is later resolved against the current directory. For remote panes, the
        // first non-null permission string among the selected entries, plain files included,
        // becomes the default permission pattern.
        for (int x = 0; x < files.length; x++) {
            if (files[x] != null) {
                if (files[x].isDirectory() || ArchiveEntry.isArchive(files[x].getPath())) {
                    if (!paths.trim().equals("")) {
                        paths += ";";
                    }
                    paths += files[x].getName();
                }

                if (remoteSearch) {
                    if ("".equals(defaultPermission) && files[x].getPermissions() != null) {
                        defaultPermission = files[x].getPermissions();
                    }
                }
            }
        }

        // When no selected entry qualifies, the current directory's path is searched, and for
        // remote panes its permissions seed the default.
        if (paths.trim().equals("")) {
            paths += owner.getCurrentDirectory().getPath();
            if (remoteSearch) {
                if ("".equals(defaultPermission) && owner.getCurrentDirectory().getPermissions() != null) {
                    defaultPermission = owner.getCurrentDirectory().getPermissions();
                }
            }
        }
        // The owner's column model replaces the one the table built from the model, so the columns
        // match the owner's view. Header reordering is turned off.
        resultTable = new JTable(new ColumnModelFactory(results, owner));
        resultTable.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
        resultTable.setColumnModel(owner.getColumnModel());
        TableColumnModel cm = resultTable.getColumnModel();
        cm.setColumnMargin(0);
        resultTable.setFont(Preferences.getInstance().getTableFont());
        Font font = resultTable.getFont();
        // Row height is the font size floored at 17, plus 2. For example, a 12-point font gives 19
        // pixels and a 20-point font gives 22.
        resultTable.setRowHeight(Math.max(font.getSize(), 17) + 2);
        resultTable.setRowMargin(0);
        resultTable.setComponentOrientation(AppContext.getInstance().parentFrame.getComponentOrientation());
        resultTable.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
        resultTable.setShowGrid(false);
        JTableHeader header = resultTable.getTableHeader();
        header.setReorderingAllowed(false);

        FileTableCellRenderer cr = new FileTableCellRenderer(owner, false);

        // One renderer instance is registered for every column class the model reports, so every
        // cell goes through FileTableCellRenderer.
        for (int x = 0; x < resultTable.getModel().getColumnCount(); x++) {
            resultTable.setDefaultRenderer(resultTable.getModel().getColumnClass(x), cr);
        }

        resultScroll.getViewport().add(resultTable);
        resultScroll.getViewport().setBackground(Preferences.getInstance().getBackgroundColor());

        // Single selection keeps ViewAction, EditAction and openContainingFolder tied to exactly
        // one row.
        DefaultListSelectionModel sm = new DefaultListSelectionModel();
        sm.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        resultTable.setSelectionModel(sm);
        // Once a selection settles, shows the result count and the selected file's name. This is
        // skipped during a search so the progress text written by onTransfer is not overwritten.
        sm.addListSelectionListener(new ListSelectionListener() {

            @Override
            public void valueChanged(ListSelectionEvent e) {
                if (!searching) {
                    if (e.getValueIsAdjusting() == false) {
                        int row = resultTable.getSelectedRow();

                        if (row >= 0) {
                            FileEntry f = (FileEntry) results.getElementAt(row);
                            statusLabel.setText("[" + results.getSize() + " file(s) found] " + f.getName());
                        }
                    }
                }
            }
        });

        this.viewButton = new JButton(viewAction);
        this.editButton = new JButton(editAction);
        this.openFolderButton = new JButton(new OpenFolderAction());
        this.feedButton = new JButton(new FeedToPaneAction());

        // Remote panes have no local folder to browse, so the browse button is off. The
        // permissions field takes the default found above, or a fixed rw pattern when none was
        // found, and is checked as a regular expression on Start, matching the label placed beside
        // it.
        if (remoteSearch) {
            this.browseButton.setEnabled(false);
            this.permissionsField.setPreferredSize(new Dimension(100, 20));

            if (defaultPermission == null || defaultPermission.equals("")) {
                defaultPermission = "-rw-rw-rw-";
            }
            this.permissionsField.setText(defaultPermission);
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.gridx = 1;
            gridBagConstraints.gridy = 2;
            gridBagConstraints.insets = new Insets(3, 3, 3, 3);
            advancedPanel.add(this.permissionsField, gridBagConstraints);
            JLabel label = new JLabel();
            label.setText(Messages.get("in RegEx"));
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 2;
            gridBagConstraints.gridy = 2;
            gridBagConstraints.insets = new Insets(3, 3, 3, 3);
            advancedPanel.add(label, gridBagConstraints);

            // Text search and archive search are not offered for remote panes.
            notContainingCheck.setEnabled(false);
            archivesCheck.setEnabled(false);
        } else {
            readOnlyCheck.setText(Messages.get("Read Only"));
            readOnlyCheck.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
            readOnlyCheck.setMargin(new Insets(0, 0, 0, 0));
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.gridx = 1;
            gridBagConstraints.gridy = 2;
            gridBagConstraints.insets = new Insets(3, 3, 3, 3);
            advancedPanel.add(readOnlyCheck, gridBagConstraints);

            hiddenCheck.setText(Messages.get("Hidden"));
            hiddenCheck.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
            hiddenCheck.setMargin(new Insets(0, 0, 0, 0));
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.gridx = 2;
            gridBagConstraints.gridy = 2;
            gridBagConstraints.insets = new Insets(3, 3, 3, 3);
            advancedPanel.add(hiddenCheck, gridBagConstraints);
        }

        buttonPanel.add(viewButton);
        buttonPanel.add(editButton);
        buttonPanel.add(openFolderButton);
        buttonPanel.add(feedButton);

        // Syncs each option group with its checkbox. None of those boxes is selected at this
        // point, so the dependent controls start disabled or read-only.
        updateTextControls();
        updateDateControls();
        updateSizeControls();
        updateAttributeControls();

        CommandAction.bind(resultTable, this.viewAction);

        CommandAction.bind(resultTable, this.editAction);
        Preferences pref = Preferences.getInstance();

        // Histories are appended at the end, so walking each list backwards puts the most recent
        // entry at the top of its combo.
        for (int x = pref.searchInHistory.size() - 1; x >= 0; x--) {
            String s = (String) pref.searchInHistory.get(x);
            searchInCombo.addItem(s);
        }

        for (int x = pref.findTextHistory.size() - 1; x >= 0; x--) {
            String s = (String) pref.findTextHistory.get(x);
            findTextCombo.addItem(s);
        }

        for (int x = pref.searchForHistory.size() - 1; x >= 0; x--) {
            String s = (String) pref.searchForHistory.get(x);
            searchForCombo.addItem(s);
        }
        // Enter in the name editor acts like the Start button. Because startButtonActionPerformed
        // toggles, pressing Enter during a search stops it.
        searchForCombo.getEditor().getEditorComponent().addKeyListener(new KeyAdapter() {

            @Override
            public void keyReleased(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    startButtonActionPerformed(null);
                }
            }
        });

        // The path editor gets the computed default rather than a history item. dateFromField is
        // prefilled with today's date in the preference date format.
        searchInCombo.getEditor().setItem(paths);
        dateFromField.setText(Preferences.getInstance().getDateFormat().format(new Date(System.currentTimeMillis())));
        permissionsField.addMouseListener(new TextPopupHandler(permissionsField));
        searchForCombo.getEditor().getEditorComponent().addMouseListener(new TextPopupHandler(searchForCombo.getEditor().getEditorComponent()));
        searchInCombo.getEditor().getEditorComponent().addMouseListener(new TextPopupHandler(searchInCombo.getEditor().getEditorComponent()));
        findTextCombo.getEditor().getEditorComponent().addMouseListener(new TextPopupHandler(findTextCombo.getEditor().getEditorComponent()));
        searchForCombo.requestFocus();

        // This fixed size replaces the size chosen by pack at the end of initComponents.
        this.setSize(650, 550);

        DialogHelper.positionWindow(AppContext.getInstance().parentFrame, this);

    }

    /**
     * Clears the searching flag and refreshes the controls, which restores the Start label and
     * re-enables the result actions.
     */
    @Override
    public final void setBusy(boolean value) {
        this.searching = false;
        updateControlState();
    }

    /**
     * Errors reported for individual entries produce no message in this dialog.
     */
    @Override
    public final void onError(FileEntry f, Exception e) {
    }

    /**
     * permissionsField is made non-editable rather than disabled, so its default text stays
     * visible while attribute filtering is off.
     */
    private void updateAttributeControls() {
        this.readOnlyCheck.setEnabled(attributesCheck.isSelected());
        this.hiddenCheck.setEnabled(attributesCheck.isSelected());
        this.permissionsField.setEditable(attributesCheck.isSelected());
    }

    private void updateSizeControls() {
        this.sizeOperatorCombo.setEnabled(fileSizeCheck.isSelected());
        this.sizeUnitCombo.setEnabled(fileSizeCheck.isSelected());
        this.sizeSpinner.setEnabled(fileSizeCheck.isSelected());
    }

    /**
     * Only editability changes, so the prefilled date stays visible while the date filter is off.
     */
    private void updateDateControls() {
        dateToField.setEditable(dateBetweenCheck.isSelected());
        dateFromField.setEditable(dateBetweenCheck.isSelected());
    }

    /**
     * The text search controls follow notContainingCheck, whose state also becomes
     * SearchOptions.textSearch.
     */
    private void updateTextControls() {
        findTextCombo.setEnabled(notContainingCheck.isSelected());
        regexTextCheck.setEnabled(notContainingCheck.isSelected());
        caseSensitiveTextCheck.setEnabled(notContainingCheck.isSelected());
        invertTextCheck.setEnabled(notContainingCheck.isSelected());
    }

    /**
     * Clearing searching before disposing makes a running search stop at its next onTransfer
     * callback, which throws CancelledException.
     */
    private void closeDialog() {
        this.searching = false;
        this.dispose();
    }

    /**
     * Entering the searching state empties results so a new run starts from an empty table;
     * leaving it keeps the matches. In both cases the status line then shows the current result
     * count.
     */
    private void updateControlState() {
        if (this.searching) {
            this.startButton.setText(ResourceBundle.getBundle("resources/bundle/strings").getString("Stop"));

            results.clear();
        } else {
            this.startButton.setText(ResourceBundle.getBundle("resources/bundle/strings").getString("Start"));
        }

        this.viewButton.setEnabled(!this.searching);
        this.editButton.setEnabled(!this.searching);
        this.feedButton.setEnabled(!this.searching);
        this.openFolderButton.setEnabled(!this.searching);

        statusLabel.setText("[" + results.getSize() + " " + ResourceBundle.getBundle("resources/bundle/strings").getString("files_found") + "]");

    }

    /**
     * Cancellation takes effect here: once searching is false, the thrown CancelledException
     * unwinds the search. Otherwise the status shows the number of results so far and, when an
     * entry is given, the name being searched.
     */
    @Override
    public final void onTransfer(FileEntry entry) throws CancelledException {
        if (!this.searching) {
            throw new CancelledException("File Search Aborted");
        }
        matchCount++;

        String msg = results.getSize() + " " + Messages.get("files found") + ".";
        if (entry != null) {
            msg += " " + Messages.get("Searching") + " " + entry.getName();
        }
        statusLabel.setText(msg);
    }

    @Override
    public final void setStatus(String text) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public final void onStart(FileEntry entry) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Replaces the owner pane's listing with all matches and then closes the dialog. Nothing
     * happens while a search runs or when the result list is empty.
     */
    protected final void feedToPane() {
        if (this.searching) {
            return;
        }
        List files = results.getItems();

        if (files.size() == 0) {
            return;
        }

        // Any owner that is not a RemoteDirectoryPanel is cast to FileBrowserPanel, so the dialog
        // supports only those two owner kinds; another BaseFileBrowser subclass would raise
        // ClassCastException here.
        FileEntry[] entries = (FileEntry[]) files.toArray(new FileEntry[0]);

        if (owner instanceof RemoteDirectoryPanel) {
            RemoteDirectoryPanel panel = (RemoteDirectoryPanel) owner;

            panel.directoryModel.setEntries(entries, (AccountConfig) owner.getCurrentDirectory(), false, false);
        } else {
            FileBrowserPanel panel = (FileBrowserPanel) owner;
            // keepSelection is set before filesChanged, so the pane already carries the flag while
            // its listing is replaced.
            panel.keepSelection = true;
            panel.directoryModel.filesChanged(entries, owner.getCurrentDirectory(), 0, 0, false);

        }
        // Closing also clears searching, which is already false on this path.
        this.closeDialog();
    }

    /**
     * Sets the owner's current directory to the selected folder, the folder holding the selected
     * file, or the link target when it has one. Does nothing without a selection.
     */
    protected final void openContainingFolder() {
        int row = resultTable.getSelectedRow();

        if (row >= 0) {
            FileEntry f = (FileEntry) results.getElementAt(row);
            // A link's target takes precedence over the entry itself; without one, a directory
            // opens itself and a file opens its parent.
            FileEntry target = f.getLinkTarget();

            if (target == null) {
                target = f.isDirectory() ? f : f.getParent();
            }

            // The owner stays where it is when neither a link target nor a parent is available.
            if (target == null) {
                return;
            }

            if (owner instanceof RemoteDirectoryPanel) {
                RemoteDirectoryPanel panel = (RemoteDirectoryPanel) owner;
                panel.setCurrentDirectory((AccountConfig) target);
            } else {
                FileBrowserPanel panel = (FileBrowserPanel) owner;
                panel.setCurrentDirectory(target);
            }
        }
    }
    /**
     * Components created by initComponents. The constructor and the start handler assume they are
     * non-null, so nothing may touch them before initComponents runs.
     */
    private javax.swing.JButton browseButton;
    private javax.swing.JButton closeButton;
    private javax.swing.JCheckBox archivesCheck;
    private javax.swing.JPanel archivesPanel;
    private javax.swing.JPanel advancedPanel;
    private javax.swing.JLabel andLabel;
    private javax.swing.JCheckBox attributesCheck;
    private javax.swing.JPanel buttonPanel;
    private javax.swing.JCheckBox caseSensitiveCheck;
    private javax.swing.JCheckBox caseSensitiveTextCheck;
    private javax.swing.JPanel centerPanel;
    private javax.swing.JComboBox depthCombo;
    private javax.swing.JLabel depthLabel;
    private javax.swing.JPanel depthPanel;
    private javax.swing.JCheckBox dateBetweenCheck;
    private javax.swing.JTextField dateFromField;
    private javax.swing.JTextField dateToField;
    private javax.swing.JCheckBox fileSizeCheck;
    private javax.swing.JComboBox findTextCombo;
    private javax.swing.JPanel generalPanel;
    private javax.swing.JButton helpButton;
    private javax.swing.JCheckBox invertTextCheck;
    private javax.swing.JPanel mainPanel;
    /**
     * Labelled Find_Text. When selected, it enables the text search controls and switches on
     * SearchOptions.textSearch.
     */
    private javax.swing.JCheckBox notContainingCheck;
    private javax.swing.JCheckBox regexCheck;
    private javax.swing.JCheckBox regexTextCheck;
    private javax.swing.JScrollPane resultScroll;
    private javax.swing.JLabel searchForLabel;
    private javax.swing.JComboBox searchForCombo;
    private javax.swing.JLabel searchInLabel;
    private javax.swing.JComboBox searchInCombo;
    private javax.swing.JLabel separatorLabel;
    /**
     * Shows AppContext.proIcon beside the archive checkbox to mark archive search as a licensed
     * feature.
     */
    private javax.swing.JLabel proIconLabel;
    private javax.swing.JTabbedPane tabs;
    private javax.swing.JComboBox sizeOperatorCombo;
    private javax.swing.JSpinner sizeSpinner;
    private javax.swing.JComboBox sizeUnitCombo;
    private javax.swing.JButton startButton;
    private javax.swing.JPanel sideButtonPanel;
    private javax.swing.JPanel southPanel;
    private javax.swing.JLabel statusLabel;

    /**
     * Creates every component and arranges two regions. mainPanel, in the north, holds the General
     * and Advanced tabs plus a column of Start, Close and Help buttons. centerPanel holds the
     * result scroll pane, the row of result action buttons and the status label.
     */
    protected void initComponents() {

        this.centerPanel = new javax.swing.JPanel();
        this.resultScroll = new javax.swing.JScrollPane();
        this.southPanel = new javax.swing.JPanel();
        this.statusLabel = new javax.swing.JLabel();
        this.buttonPanel = new javax.swing.JPanel();
        this.mainPanel = new javax.swing.JPanel();
        this.tabs = new javax.swing.JTabbedPane();
        this.generalPanel = new javax.swing.JPanel();
        this.searchForLabel = new javax.swing.JLabel();
        this.searchForCombo = new javax.swing.JComboBox();
        this.searchInLabel = new javax.swing.JLabel();
        this.searchInCombo = new javax.swing.JComboBox();
        this.regexCheck = new javax.swing.JCheckBox();
        this.browseButton = new javax.swing.JButton();
        this.caseSensitiveCheck = new javax.swing.JCheckBox();
        this.separatorLabel = new javax.swing.JLabel();
        this.notContainingCheck = new javax.swing.JCheckBox();
        this.findTextCombo = new javax.swing.JComboBox();
        this.caseSensitiveTextCheck = new javax.swing.JCheckBox();
        this.regexTextCheck = new javax.swing.JCheckBox();
        this.invertTextCheck = new javax.swing.JCheckBox();

        this.depthPanel = new javax.swing.JPanel();
        this.depthLabel = new javax.swing.JLabel();
        this.depthCombo = new javax.swing.JComboBox(this.depthOptions);

        this.archivesPanel = new JPanel();
        this.archivesCheck = new javax.swing.JCheckBox();
        this.proIconLabel = new JLabel();

        this.advancedPanel = new javax.swing.JPanel();
        this.dateBetweenCheck = new javax.swing.JCheckBox();
        this.dateToField = new javax.swing.JTextField();
        this.andLabel = new javax.swing.JLabel();
        this.dateFromField = new javax.swing.JTextField();
        this.fileSizeCheck = new javax.swing.JCheckBox();
        this.sizeOperatorCombo = new javax.swing.JComboBox();
        this.sizeSpinner = new javax.swing.JSpinner();
        this.sizeUnitCombo = new javax.swing.JComboBox();
        this.attributesCheck = new javax.swing.JCheckBox();
        this.sideButtonPanel = new javax.swing.JPanel();
        this.startButton = new javax.swing.JButton();
        this.closeButton = new javax.swing.JButton();
        this.helpButton = new javax.swing.JButton();

        this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        this.centerPanel.setLayout(new java.awt.BorderLayout());

        this.centerPanel.add(resultScroll, java.awt.BorderLayout.CENTER);

        this.southPanel.setLayout(new java.awt.BorderLayout());

        // A single space keeps the status label at text height before any status is written.
        this.statusLabel.setText(" ");
        this.statusLabel.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        this.southPanel.add(statusLabel, java.awt.BorderLayout.SOUTH);

        this.southPanel.add(buttonPanel, java.awt.BorderLayout.CENTER);

        this.centerPanel.add(southPanel, java.awt.BorderLayout.SOUTH);


        // With the form in the north and the results in the center, resizing the dialog grows only
        // the result area.
        this.getContentPane().add(centerPanel, java.awt.BorderLayout.CENTER);

        this.mainPanel.setLayout(new java.awt.BorderLayout());

        this.generalPanel.setLayout(new java.awt.GridBagLayout());

        ResourceBundle b = ResourceBundle.getBundle("resources/bundle/strings");

        // General tab grid: row 0 holds the name pattern, row 1 the search path with the browse
        // button at column 3, row 2 the case and regex boxes, and row 3 archives and depth. Row 4
        // is a separator spanning all four columns, and rows 5 to 7 hold the text search controls.
        this.searchForLabel.setText(b.getString("Search_For"));
        GridBagConstraints gridBagConstraints;
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        this.generalPanel.add(searchForLabel, gridBagConstraints);

        // Editable so a new pattern can be typed. startButtonActionPerformed reads the editor item
        // rather than the selected item.
        this.searchForCombo.setEditable(true);
        this.searchForCombo.setPreferredSize(new java.awt.Dimension(290, 22));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        this.generalPanel.add(searchForCombo, gridBagConstraints);

        this.searchInLabel.setText(b.getString("Search_In"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        this.generalPanel.add(searchInLabel, gridBagConstraints);

        this.searchInCombo.setEditable(true);
        searchInCombo.setPreferredSize(new java.awt.Dimension(290, 22));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        this.generalPanel.add(searchInCombo, gridBagConstraints);

        this.regexCheck.setText(b.getString("RegEx"));
        this.regexCheck.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        this.regexCheck.setMargin(new Insets(0, 0, 0, 0));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        this.generalPanel.add(regexCheck, gridBagConstraints);

        // The chosen directory replaces the whole path text rather than being added to the
        // semicolon list.
        this.browseButton.setText("...");
        this.browseButton.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                FileChooser chooser = new FileChooser();
                chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

                if (chooser.showOpenDialog(SearchDialog.this) == JFileChooser.APPROVE_OPTION) {
                    searchInCombo.getEditor().setItem(chooser.getSelectedFile().getAbsolutePath());
                }
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        this.generalPanel.add(browseButton, gridBagConstraints);

        this.caseSensitiveCheck.setText(b.getString("Case_Sensitive"));
        this.caseSensitiveCheck.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        this.caseSensitiveCheck.setMargin(new Insets(0, 0, 0, 0));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        this.generalPanel.add(caseSensitiveCheck, gridBagConstraints);

        // An empty label with a raised bevel border serves as the horizontal separator between
        // name and text criteria.
        this.separatorLabel.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridwidth = 4;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        this.generalPanel.add(separatorLabel, gridBagConstraints);

        this.notContainingCheck.setText(b.getString("Find_Text"));
        this.notContainingCheck.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        this.notContainingCheck.setMargin(new Insets(0, 0, 0, 0));
        this.notContainingCheck.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                notContainingCheckActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        this.generalPanel.add(notContainingCheck, gridBagConstraints);

        this.findTextCombo.setEditable(true);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        this.generalPanel.add(findTextCombo, gridBagConstraints);

        this.caseSensitiveTextCheck.setText(b.getString("Case_Sensitive"));
        this.caseSensitiveTextCheck.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        this.caseSensitiveTextCheck.setMargin(new Insets(0, 0, 0, 0));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        this.generalPanel.add(caseSensitiveTextCheck, gridBagConstraints);

        this.regexTextCheck.setText(b.getString("RegEx"));
        this.regexTextCheck.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        this.regexTextCheck.setMargin(new Insets(0, 0, 0, 0));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        this.generalPanel.add(regexTextCheck, gridBagConstraints);

        this.invertTextCheck.setText(b.getString("Find_files_NOT_having_the_text"));
        this.invertTextCheck.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        this.invertTextCheck.setMargin(new Insets(0, 0, 0, 0));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        this.generalPanel.add(invertTextCheck, gridBagConstraints);

        //depth option
        this.depthPanel.setLayout(new BorderLayout());
        this.depthLabel.setText(b.getString("Depth"));
        this.depthPanel.add(this.depthLabel, BorderLayout.WEST);
        // Editable so any depth can be typed. Non-numeric text is rejected with an error dialog
        // when Start is pressed.
        this.depthCombo.setEditable(true);
        this.depthPanel.add(this.depthCombo, BorderLayout.CENTER);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        this.generalPanel.add(this.depthPanel, gridBagConstraints);

        //archives option
        this.archivesPanel.setLayout(new BorderLayout());
        this.archivesCheck.setText(b.getString("Search_Archives"));
        this.archivesCheck.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        this.archivesCheck.setMargin(new Insets(0, 0, 0, 0));
        this.archivesPanel.add(this.archivesCheck, BorderLayout.WEST);

        this.proIconLabel.setIcon(AppContext.proIcon);
        this.archivesPanel.add(this.proIconLabel, BorderLayout.CENTER);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        this.generalPanel.add(this.archivesPanel, gridBagConstraints);

        this.tabs.addTab(b.getString("General"), generalPanel);

        // The date controls use default relative placement, so the checkbox, dateToField, the and
        // label and dateFromField sit side by side in the first row. Rows 1 and 2 hold size and
        // attributes, and the constructor later adds the attribute inputs at columns 1 and 2 of
        // row 2.
        this.advancedPanel.setLayout(new java.awt.GridBagLayout());

        this.dateBetweenCheck.setText(b.getString("Date_between"));
        this.dateBetweenCheck.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        this.dateBetweenCheck.setMargin(new Insets(0, 0, 0, 0));
        this.dateBetweenCheck.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dateBetweenCheckActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        this.advancedPanel.add(dateBetweenCheck, gridBagConstraints);

        dateToField.setPreferredSize(new java.awt.Dimension(100, 20));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        this.advancedPanel.add(dateToField, gridBagConstraints);

        this.andLabel.setText(b.getString("and"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        this.advancedPanel.add(andLabel, gridBagConstraints);

        this.dateFromField.setPreferredSize(new java.awt.Dimension(100, 20));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        this.advancedPanel.add(dateFromField, gridBagConstraints);

        this.fileSizeCheck.setText(b.getString("File_size"));
        this.fileSizeCheck.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        this.fileSizeCheck.setMargin(new Insets(0, 0, 0, 0));
        this.fileSizeCheck.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                fileSizeCheckActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        this.advancedPanel.add(fileSizeCheck, gridBagConstraints);

        // The index order here is what SearchOptions.sizeOperator receives: 0 for =, 1 for > and 2
        // for <.
        this.sizeOperatorCombo.setModel(new javax.swing.DefaultComboBoxModel(new String[]{
                    "=", ">", "<"
                }));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        this.advancedPanel.add(sizeOperatorCombo, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        this.advancedPanel.add(sizeSpinner, gridBagConstraints);

        // The index order drives the multiplier in startButtonActionPerformed: 0 bytes times 1, 1
        // Kbytes times 1024, 2 Mbytes times 1048576.
        this.sizeUnitCombo.setModel(new javax.swing.DefaultComboBoxModel(new String[]{
                    "bytes", "Kbytes", "Mbytes"
                }));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        this.advancedPanel.add(sizeUnitCombo, gridBagConstraints);

        this.attributesCheck.setText(b.getString("Attributes"));
        this.attributesCheck.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        this.attributesCheck.setMargin(new Insets(0, 0, 0, 0));
        this.attributesCheck.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                attributesCheckActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        this.advancedPanel.add(attributesCheck, gridBagConstraints);

        this.tabs.addTab(b.getString("Advanced"), advancedPanel);

        this.mainPanel.add(tabs, java.awt.BorderLayout.CENTER);

        this.sideButtonPanel.setLayout(new java.awt.GridBagLayout());

        // updateControlState later swaps this label between Start and Stop to match the searching
        // flag.
        this.startButton.setText(b.getString("Start"));
        this.startButton.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                startButtonActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        this.sideButtonPanel.add(startButton, gridBagConstraints);

        this.closeButton.setText(b.getString("Close"));
        this.closeButton.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                closeButtonActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        this.sideButtonPanel.add(closeButton, gridBagConstraints);

        this.helpButton.setText(b.getString("help"));
        this.helpButton.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                helpButtonActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        this.sideButtonPanel.add(helpButton, gridBagConstraints);

        this.mainPanel.add(sideButtonPanel, java.awt.BorderLayout.EAST);

        this.getContentPane().add(mainPanel, java.awt.BorderLayout.NORTH);

        this.pack();
    }

    private void closeButtonActionPerformed(java.awt.event.ActionEvent evt) {

        this.closeDialog();
    }

    /**
     * Also works as Stop: while searching, it only clears the flag and refreshes the controls, and
     * the running search ends at its next onTransfer. Otherwise it validates the inputs, builds
     * SearchOptions, records history and launches the search. Every validation failure returns
     * before searching is set, so the dialog stays idle and no old results are cleared.
     */
    private void startButtonActionPerformed(java.awt.event.ActionEvent evt) {

        if (this.searching) {
            this.searching = false;
            this.updateControlState();
            return;
        }
        String paths = (String) this.searchInCombo.getEditor().getItem();

        // A blank path or an empty name pattern starts nothing and shows no message.
        if (paths.trim().equals("")) {
            return;
        }

        String findFor = (String) this.searchForCombo.getEditor().getItem();

        if (findFor.equals("")) {
            return;
        }
        // Splits on semicolons and drops blank pieces. For example, "src; ;docs" yields src and
        // docs. Kept tokens are not trimmed, so "src; docs" yields a second token with a leading
        // space.
        StringTokenizer st = new StringTokenizer(paths, ";");
        Vector all = new Vector();

        while (st.hasMoreTokens()) {
            String temp = st.nextToken();

            if (!temp.trim().equals("")) {
                all.add(temp);
            }
        }
        SearchOptions option = new SearchOptions();

        if (this.owner instanceof RemoteDirectoryPanel) {
            option.remote = true;
        } else {
            option.remote = false;
        }
        option.results = results;
        option.caseSensitive = this.caseSensitiveCheck.isSelected();
        // depthCombo is editable, so the selection may be typed text. For example, 3 gives depth
        // 3, while abc shows the NumberFormatException message and returns focus to the combo.
        Object value = this.depthCombo.getSelectedItem();
        int depth = Integer.MAX_VALUE;

        if (!value.equals(this.depthOptions[0])) {
            try {
                depth = Integer.parseInt(value.toString());
            } catch (NumberFormatException e) {
                DialogHelper.showMessageDialog(this, e.getMessage(), "Search Depth Error", JOptionPane.ERROR_MESSAGE);
                this.depthCombo.requestFocus();
                return;
            }
        }
        option.depth = depth;
        option.namePattern = findFor;
        option.regex = this.regexCheck.isSelected();

        // Compiling the pattern is only a syntax check; the compiled Pattern is discarded and the
        // raw text stays in namePattern.
        if (option.regex) {
            try {
                java.util.regex.Pattern.compile(findFor);
            } catch (java.util.regex.PatternSyntaxException e) {
                DialogHelper.showMessageDialog(this, e.getMessage(), "Regular Expression Pattern Error", JOptionPane.ERROR_MESSAGE);
                this.searchForCombo.requestFocus();
                return;
            }
        } else {
            // For wildcard patterns, *.* is normalized to *, and the normalized form is what later
            // goes into the name history.
            if (option.namePattern.equals("*.*")) {
                option.namePattern = "*";
            }
        }
        option.searchArchives = this.archivesCheck.isSelected();
        option.textSearch = this.notContainingCheck.isSelected();

        if (option.textSearch) {
            String text = (String) this.findTextCombo.getEditor().getItem();

            // An empty text with text search on returns silently, with focus moved to the text
            // combo.
            if (text.equals("")) {
                this.findTextCombo.requestFocus();
                return;
            }
            option.text = text;
            option.caseSensitiveText = this.caseSensitiveTextCheck.isSelected();
            option.regexText = this.regexTextCheck.isSelected();

            if (option.regexText) {
                try {
                    java.util.regex.Pattern.compile(text);
                } catch (java.util.regex.PatternSyntaxException e) {
                    DialogHelper.showMessageDialog(this, e.getMessage(), "Regular Expression Pattern Error", JOptionPane.ERROR_MESSAGE);
                    this.findTextCombo.requestFocus();
                    return;
                }
            }
            option.invertText = this.invertTextCheck.isSelected();
        }
        option.dateBetween = this.dateBetweenCheck.isSelected();

        // An empty date field leaves that bound null. A field that fails to parse is logged and
        // sent to the log collector, and the search does not start.
        if (option.dateBetween) {
            Date dateFrom = null;

            Date dateTo = null;

            if (!this.dateFromField.getText().equals("")) {
                try {
                    dateFrom = Preferences.getInstance().getDateFormat().parse(this.dateFromField.getText());
                } catch (java.text.ParseException ex) {
                    log.error(ex);
                    AppContext.getInstance().getLogCollector(null).message(ex.getMessage());
                    return;
                }
            }

            if (!this.dateToField.getText().equals("")) {
                try {
                    dateTo = Preferences.getInstance().getDateFormat().parse(this.dateToField.getText());
                } catch (java.text.ParseException ex) {
                    log.error(ex);
                    AppContext.getInstance().getLogCollector(null).message(ex.getMessage());
                    return;
                }
            }
            // The left field (dateToField) holds the start of the range, the right one, prefilled
            // with today, its end.
            option.dateTo = dateFrom;
            option.dateFrom = dateTo;
        }
        option.fileSize = this.fileSizeCheck.isSelected();

        if (option.fileSize) {
            // The spinner value is cast to Integer, which the default number model of JSpinner
            // produces. Multiplying by the long factor widens the result, e.g. 5 with Mbytes gives
            // 5 * 1048576 = 5242880 bytes.
            int size = (Integer) this.sizeSpinner.getValue();
            long mul = 1;

            switch (this.sizeUnitCombo.getSelectedIndex()) {
                case 0:
                    mul = 1;
                    break;
                case 1:
                    mul = 1024;
                    break;
                case 2:
                    mul = 1024 * 1024;
                    break;
            }
            option.size = size * mul;
            option.sizeOperator = this.sizeOperatorCombo.getSelectedIndex();
        }
        option.attributes = this.attributesCheck.isSelected();

        // Remote searches carry a permissions pattern validated here as a regex. Local searches
        // carry the read-only and hidden flags instead, and neither set is filled for the other
        // mode.
        if (option.attributes) {
            if (option.remote) {
                option.permissions = this.permissionsField.getText();

                try {
                    java.util.regex.Pattern.compile(this.permissionsField.getText());
                } catch (java.util.regex.PatternSyntaxException e) {
                    DialogHelper.showMessageDialog(this, e.getMessage(), ResourceBundle.getBundle("resources/bundle/strings").getString("Regular_Expression_Pattern_Error"), JOptionPane.ERROR_MESSAGE);
                    this.permissionsField.requestFocus();
                    return;
                }
            } else {
                option.readOnly = this.readOnlyCheck.isSelected();
                option.hidden = this.hiddenCheck.isSelected();
            }
        }
        // The flag must be true before the search is launched, or the first onTransfer would throw
        // CancelledException. updateControlState also empties results from the previous run.
        this.searching = true;
        this.updateControlState();

        AppUtils.addToHistory(this.searchInCombo, paths);
        Preferences pref = Preferences.getInstance();

        // Each preference history skips a value only when it equals the latest entry. For example,
        // searches for a, a, b, a store a, b, a.
        if ((paths != null) && !paths.equals("")) {
            String last = null;

            if (pref.searchInHistory.size() > 0) {
                last = (String) pref.searchInHistory.get(pref.searchInHistory.size() - 1);
            }

            if (!paths.equals(last)) {
                pref.searchInHistory.add(paths);
            }
        }

        AppUtils.addToHistory(this.searchForCombo, option.namePattern);
        // paths is reused for the name pattern and then for the text. option.text stays null when
        // text search is off, which the null check below covers.
        paths = option.namePattern;

        if ((paths != null) && !paths.equals("")) {
            String last = null;

            if (pref.searchForHistory.size() > 0) {
                last = (String) pref.searchForHistory.get(pref.searchForHistory.size() - 1);
            }

            if (!paths.equals(last)) {
                pref.searchForHistory.add(paths);
            }
        }

        AppUtils.addToHistory(this.findTextCombo, option.text);
        paths = option.text;

        if ((paths != null) && !paths.equals("")) {
            String last = null;

            if (pref.findTextHistory.size() > 0) {
                last = (String) pref.findTextHistory.get(pref.findTextHistory.size() - 1);
            }

            if (!paths.equals(last)) {
                pref.findTextHistory.add(paths);
            }
        }

        // Each path is resolved against the remote current directory and its type is set before
        // the operation thread runs the search with this dialog as the listener.
        if (option.remote) {
            RemoteDirectoryPanel panel = (RemoteDirectoryPanel) owner;

            AccountConfig dir = panel.currentDirectory;
            List selectedFiles = new ArrayList();

            for (int x = 0; x < all.size(); x++) {
                AccountConfig entry = AccountConfig.resolve(dir, (String) all.get(x));
                entry.setType((short) 2);
                selectedFiles.add(entry);
            }

            FileOperationThread.start2(panel, selectedFiles, option, this, false);
        } else {
            FileBrowserPanel panel = (FileBrowserPanel) owner;

            FileEntry dir = panel.currentDir;

            List selectedFiles = new ArrayList();

            // Absolute paths are wrapped directly; relative ones are resolved as children of the
            // current directory. A path that raises IOException is logged and skipped, and the
            // remaining paths are still searched.
            for (int x = 0; x < all.size(); x++) {
                try {
                    String name = (String) all.get(x);
                    FileEntry entry = new java.io.File(name).isAbsolute() ? dir.wrap(new java.io.File(name)) : FileEntry.child(dir, name);
                    selectedFiles.add(FileEntry.of(entry.getFile()));
                } catch (IOException ex) {
                    log.error(ex.getMessage());
                    continue;
                }
                FileEntry f = (FileEntry) selectedFiles.get(selectedFiles.size() - 1);

                // Meeting an archive path without a valid license abandons the whole search, even
                // when other paths were fine. The user may open AppContext.BUY_URL, and then the
                // flag and buttons are reset.
                if (f.isArchive()) {
                    LicenseInfo license = LicenseInfo.getInstance();

                    if (!license.valid) {
                        AppContext ctx = AppContext.getInstance();

                        int result = DialogHelper.showOptionDialog(ctx.parentFrame,
                                Messages.get("This function is available in DalriNex Pro only"),
                                Messages.get("Get License"), JOptionPane.YES_NO_OPTION);

                        if (result == JOptionPane.YES_OPTION) {
                            BrowserLauncher.openUrl(AppContext.BUY_URL);
                        }
                        this.searching = false;
                        this.updateControlState();
                        return;
                    }
                }
            }
            // The local directory model runs the search with the collected entries, reporting back
            // to this dialog as its listener.
            panel.directoryModel.runOperation(selectedFiles, option, this);
        }
    }

    private void helpButtonActionPerformed(java.awt.event.ActionEvent evt) {

        // Opens the help URL with a fixed section anchor appended.
        BrowserLauncher.openUrl(AppContext.HELP_URL + "#2_8");
    }

    /**
     * Each checkbox handler only re-syncs the controls that depend on its box.
     */
    private void dateBetweenCheckActionPerformed(java.awt.event.ActionEvent evt) {

        this.updateDateControls();
    }

    private void fileSizeCheckActionPerformed(java.awt.event.ActionEvent evt) {

        this.updateSizeControls();

    }

    private void attributesCheckActionPerformed(java.awt.event.ActionEvent evt) {

        this.updateAttributeControls();

    }

    private void notContainingCheckActionPerformed(java.awt.event.ActionEvent evt) {

        this.updateTextControls();
    }
}
