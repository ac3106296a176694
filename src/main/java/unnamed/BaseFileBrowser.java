/*
 * A Swing panel that is the base of a file-listing pane: a table in a scroll pane, a path combo, a
 * status label, and the pane's navigation and file actions. Subclasses supply the listing through
 * the abstract hooks, such as getCurrentDirectory, openPath, reloadDirectory and renameEntry. Each
 * NavigationAction is created lazily per kind constant, and its actionPerformed dispatches to a
 * hook. Folder changes are reported through addToHistory, which feeds Back and fixes Home. Row 0
 * of the table is treated as the parent row, so it is left out of select-all, invert and rename.
 * configureTable must run before initLayout, because it creates the fileView that initLayout adds.
 */
package unnamed;

import dalrinex.ui.MainContainer;

import java.awt.BorderLayout;
import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Base of the local and the remote file pane: table, path combo, status line, selection map,
 * history and the pane's actions, which call the hooks each pane implements.
 */
public abstract class BaseFileBrowser extends JPanel implements StatusSink {
    protected static Log log = LogFactory.getLog(BaseFileBrowser.class);

    protected MainContainer mainContainer;
    public SortableTable table;
    protected JComboBox pathComboBox;
    protected FileTableCellEditor nameCellEditor;
    /**
     * Entry-to-entry map of pending selections: select stores an entry here when its row is not
     * yet listed. updateSelection, clearSelection and removeEntry remove entries from it.
     */
    protected Map selectedEntries = new HashMap();
    protected ListSelectionModel selectionModel = new DefaultListSelectionModel();
    /** The pane sits on the left side of the window. */
    public boolean leftSide;
    /**
     * Starts as a single space, not an empty string, so the label keeps a text line's height
     * before any status arrives.
     */
    public JLabel statusLabel = new JLabel(" ");
    protected JPopupMenu popupMenu = new JPopupMenu();
    int anchorRow = -1;
    int lastSelectedRow = -1;
    long lastStatusUpdate;
    protected JComponent fileView;
    protected JScrollPane scrollPane;

    private AwsContext siteRef;
    /**
     * Never null: setFilterText maps null to the empty string, and an empty filter shows
     * everything.
     */
    private String filterText = "";
    /**
     * Built lazily by getColumnModel and kept afterwards.
     */
    private TableColumnModel columnModel;
    private final NavigationHistory history = new NavigationHistory();
    /**
     * Set once, by the first addToHistory call; Home does nothing until then.
     */
    private FileEntry homeDir;
    /**
     * True only while back() is inside openPath, so the folder change it causes is not pushed onto
     * the history again.
     */
    private boolean goingBack;
    /**
     * One action per kind, so the Back action's enabled state is shared by every menu item and key
     * bound to it.
     */
    private final Map<Integer, NavigationAction> actions = new HashMap<Integer, NavigationAction>();

    /**
     * Each constant indexes both NAMES and KEYS, so the three must stay in the same order and
     * length (17 entries); for example, RENAME = 6 gives "Rename" bound to F2.
     */
    static final int GO_UP = 0, BACK = 1, HOME = 2, REFRESH = 3, NEW_FOLDER = 4, DELETE = 5, RENAME = 6,
            RENAME_TO = 7, VIEW = 8, EDIT = 9, OPEN = 10, SHELL = 11, RAW = 12, SEARCH = 13,
            PROPERTIES = 14, TRANSFER = 15, MENU = 16;

    protected BaseFileBrowser(MainContainer mainContainer) {
        this.mainContainer = mainContainer;
    }

    // ---- hooks of the two panes
    public abstract java.util.Comparator getComparator();

    public abstract FileEntry getCurrentDirectory();

    public abstract void openRow(int row);

    public abstract void activateSelected();

    /** Refilters and reloads the listing. */
    public abstract void refresh();

    protected abstract void openPath(String path);

    protected abstract void reloadDirectory();

    protected abstract void renameEntry(FileEntry entry, String newName, boolean move);

    protected abstract void createNewFolder();

    protected abstract void deleteSelected();

    protected abstract boolean canGoUp();

    public abstract void applyTypedPath();

    protected abstract void goUp();

    public abstract AwsContext getFileSystemAccess();

    protected void handleGoUp() {
        if (canGoUp()) {
            goUp();
        }
    }

    public boolean isRemote() {
        return false;
    }

    public boolean isFolderSelectable() {
        return true;
    }

    public boolean isBundled() {
        return false;
    }

    /**
     * Any pane with a current folder counts as connected.
     */
    public boolean isConnected() {
        return getCurrentDirectory() != null;
    }

    public boolean isLeft() {
        return leftSide;
    }

    /** A local pane has no shell to open elsewhere; the local one overrides this. */
    protected void openShell() {
    }

    /** Shows the raw listing of the current folder in a message. */
    public void scanCurrentDirectory() {
        // Does nothing without a current folder.
        final FileEntry dir = getCurrentDirectory();
        if (dir == null) {
            return;
        }
        // Fetches the listing on a separate thread rather than the calling one; results and errors
        // go to the log collector, not to the status label.
        new Thread() {
            public void run() {
                try {
                    String[] lines = dir.getRawListing();
                    // A null listing shows nothing.
                    if (lines != null) {
                        AppContext.getInstance().getLogCollector(BaseFileBrowser.this)
                                .message(Messages.get("Show_Raw_Directory") + " \"" + dir + "\"\n" + String.join("\n", lines));
                    }
                } catch (Exception e) {
                    AppContext.getInstance().getLogCollector(BaseFileBrowser.this).error(e.getMessage());
                }
            }
        }.start();
    }

    protected void reconnect() {
        reloadDirectory();
    }

    public void disconnect() {
    }

    public void refreshDirectory() {
        reloadDirectory();
    }

    public void enterDirectory(AccountConfig dir, boolean flag) {
        openPath(dir.getPath());
    }

    /** Only entries of an S3 pane have a storage class. */
    protected void changeClass(List files, String storageClass) {
    }

    /** Queues a copy of each entry into the target folder. */
    protected void dispatchTransfer(List entries, FileEntry targetDir, FileEntry sourceDir,
                                    BaseFileBrowser source, BaseFileBrowser target) {
        // Queues all entries as one batch; a TransferException or UnsupportedOperationException is
        // logged rather than thrown to the action.
        try {
            AppContext.getInstance().queuePanel.enqueueItems((FileEntry[]) entries.toArray(new FileEntry[0]),
                    source, targetDir, target, (short) 0, null, false);
        } catch (TransferException | UnsupportedOperationException e) {
            AppContext.getInstance().getLogCollector(this).error(e.getMessage());
        }
    }

    /** Hands the selected entries to the other pane's folder. */
    public void transferSelected(boolean move, boolean start) {
        // The other pane is the target. The dispatch goes to the target when it is remote, and
        // otherwise to this pane, so a remote pane's override of dispatchTransfer handles any
        // transfer that involves it.
        BaseFileBrowser target = AppContext.getInstance().getOtherTab();
        List entries = getSelectedEntries();
        // Nothing is queued when there is no other pane, when it has no open folder, or when
        // nothing is selected.
        if (target == null || target.getCurrentDirectory() == null || entries.isEmpty()) {
            return;
        }
        (target.isRemote() ? target : this).dispatchTransfer(entries, target.getCurrentDirectory(),
                getCurrentDirectory(), this, target);
    }

    // ---- StatusSink: a pane holds no cancellable work of its own
    public void reset() {
        // A space, not "", keeps the status line from collapsing.
        setStatusMessage(" ");
    }

    public boolean isCancelled() {
        return false;
    }

    public boolean isFinished() {
        return true;
    }

    // ---- layout
    protected void configureTable(JTable t) {
        // Enter is bound only while the table has focus.
        t.registerKeyboardAction(new BaseFileBrowserAction(this),
                KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), JComponent.WHEN_FOCUSED);
        // The shortcut of each of these actions is routed through the table's input and action
        // maps under the action's name, so F2, F3, F4 and Delete work while the table has focus.
        for (int kind : new int[] {DELETE, RENAME, VIEW, EDIT}) {
            Action a = action(kind);
            t.getInputMap(JComponent.WHEN_FOCUSED).put((KeyStroke) a.getValue(Action.ACCELERATOR_KEY), a.getValue(Action.NAME));
            t.getActionMap().put(a.getValue(Action.NAME), a);
        }
        // Assumes t is a SortableTable: the cast gives the table a link back to its scroll pane.
        scrollPane = new JScrollPane(t);
        ((SortableTable) t).scrollPane = scrollPane;
        // initLayout places fileView in the centre, so this must run first.
        fileView = scrollPane;
    }

    protected void initLayout() {
        setLayout(new BorderLayout());
        if (pathComboBox != null) {
            add(pathComboBox, BorderLayout.NORTH);
        }
        add(fileView, BorderLayout.CENTER);
        add(statusLabel, BorderLayout.SOUTH);
    }

    /** The table's columns, built once from the table model. */
    public TableColumnModel getColumnModel() {
        // Built from the model's column count at first use; later model changes do not rebuild it.
        if (columnModel == null) {
            columnModel = new DefaultTableColumnModel();
            for (int i = 0; i < table.getModel().getColumnCount(); i++) {
                // Widths come from ColumnModelFactory.COLUMN_WIDTH by model index, so that array
                // needs at least as many entries as the model has columns.
                TableColumn c = new TableColumn(i, ColumnModelFactory.COLUMN_WIDTH[i]);
                c.setHeaderValue(table.getModel().getColumnName(i));
                columnModel.addColumn(c);
            }
        }
        return columnModel;
    }

    public void showHeaderMenu() {
        // Rebuilt on every call, so the menu always matches isRemote at the time it is shown.
        popupMenu.removeAll();
        // Remote panes get Rename... and leave out View, Edit, Open and Open Shell; local panes
        // get those four and leave out Rename....
        int[] kinds = isRemote()
                ? new int[] {GO_UP, BACK, HOME, REFRESH, NEW_FOLDER, RENAME, RENAME_TO, DELETE, TRANSFER, RAW, SEARCH, PROPERTIES}
                : new int[] {GO_UP, BACK, HOME, REFRESH, NEW_FOLDER, RENAME, DELETE, VIEW, EDIT, OPEN, TRANSFER, SHELL, RAW, SEARCH, PROPERTIES};
        for (int kind : kinds) {
            // Separators go before these kinds. A remote menu has no View entry, so it gets three
            // groups breaks (before Refresh, Rename and Transfer) where a local menu gets four.
            if (kind == REFRESH || kind == RENAME || kind == VIEW || kind == TRANSFER) {
                popupMenu.addSeparator();
            }
            popupMenu.add(action(kind));
        }
    }

    public Action getMenuAction() {
        return action(MENU);
    }

    public NavigationAction getGoUpAction() {
        return action(GO_UP);
    }

    public NavigationAction getBackAction() {
        return action(BACK);
    }

    public NavigationAction getHomeAction() {
        return action(HOME);
    }

    public NavigationAction getRefreshAction() {
        return action(REFRESH);
    }

    public NavigationAction getNewFolderAction() {
        return action(NEW_FOLDER);
    }

    private NavigationAction action(int kind) {
        // Created on first request and cached in actions.
        NavigationAction a = actions.get(kind);
        if (a == null) {
            actions.put(kind, a = new NavigationAction(kind));
        }
        return a;
    }

    // ---- status, filter, history
    public void setStatusMessage(String s) {
        statusLabel.setText(s);
    }

    public void setFileSystemAccess(AwsContext site) {
        siteRef = site;
    }

    public void setQueueLeft(boolean left) {
        if (mainContainer != null) {
            mainContainer.refreshTabTitle(this);
        }
    }

    public void setFilterText(String text) {
        String old = filterText;
        filterText = text == null ? "" : text;
        // Fires "fileFilterChanged" only on a real change, so setting the same text twice causes
        // no refiltering.
        if (!filterText.equals(old)) {
            firePropertyChange("fileFilterChanged", old, filterText);
        }
    }

    /** A name passes the filter when it holds the filter text, case ignored. */
    public boolean isShown(String name) {
        // Substring test, case ignored: the filter "TXT" shows "notes.txt" but hides "notes.md".
        return filterText.length() == 0 || name.toLowerCase().contains(filterText.toLowerCase());
    }

    /** Records the folder being left, for Back; the folder the pane opened in is Home. */
    protected void addToHistory(FileEntry oldDir, FileEntry newDir) {
        // The first change fixes Home: the folder being left, or the new one when there was none
        // before.
        if (homeDir == null) {
            homeDir = oldDir == null ? newDir : oldDir;
        }
        if (!goingBack) {
            history.addEntry(oldDir);
        }
        // Back is enabled only while the history has an entry to return to.
        getBackAction().setEnabled(history.hasBack());
    }

    private void back() {
        // Takes the most recent entry off the end of the back stack; an empty stack gives null,
        // and then only the button state is refreshed.
        FileEntry dir = history.backStack.pollLast();
        if (dir != null) {
            goingBack = true;
            try {
                openPath(dir.getPath());
            } finally {
                // Cleared in finally so a failing openPath doesn't leave recording switched off.
                goingBack = false;
            }
        }
        getBackAction().setEnabled(history.hasBack());
    }

    protected void updateSelection(PropertyChangeEvent e) {
        // Any property change drops the pending selections.
        selectedEntries.clear();
    }

    // ---- selection
    public Map getSelectionMap() {
        return selectedEntries;
    }

    /** The selected entries, without the parent row. */
    public List getSelectedEntries() {
        // Keeps only FileEntry values of column 0 in selected-row order, which drops the parent
        // row. The result is empty, not null, when nothing is selected.
        List list = new ArrayList();
        for (int row : table.getSelectedRows()) {
            Object o = table.getValueAt(row, 0);
            if (o instanceof FileEntry) {
                list.add(o);
            }
        }
        return list;
    }

    /** Selects the entry's row, entering its folder first when it lies elsewhere. */
    public void select(FileEntry entry) {
        // An entry already listed is selected and scrolled into view, with no folder change.
        for (int row = 0; row < table.getRowCount(); row++) {
            if (entry.equals(table.getValueAt(row, 0))) {
                table.setRowSelectionInterval(row, row);
                table.scrollRectToVisible(table.getCellRect(row, 0, true));
                return;
            }
        }
        // Opens the parent only when it differs from the current folder; the entry is recorded
        // either way.
        FileEntry parent = entry.getParent();
        if (parent != null && !parent.equals(getCurrentDirectory())) {
            openPath(parent.getPath());
        }
        // Selected when the listing holding it arrives.
        selectedEntries.put(entry, entry);
    }

    public void selectAll() {
        // With one row or none there is only the parent row, so nothing is selected.
        if (table.getRowCount() > 1) {
            table.selectAll();
            // Selects everything, then deselects row 0, which is the parent row.
            table.removeRowSelectionInterval(0, 0);
        }
    }

    public void clearSelection() {
        selectionModel.clearSelection();
        selectedEntries.clear();
    }

    public void invertSelection() {
        // Starts at row 1 so the parent row is never toggled.
        for (int row = 1; row < table.getRowCount(); row++) {
            if (table.isRowSelected(row)) {
                table.removeRowSelectionInterval(row, row);
            } else {
                table.addRowSelectionInterval(row, row);
            }
        }
    }

    public void removeEntry(FileEntry entry) {
        // Removes the entry from the pending selections, then reloads the listing.
        selectedEntries.remove(entry);
        reloadDirectory();
    }

    public void activate() {
        if (table != null) {
            table.requestFocusInWindow();
        }
    }

    /** Panes always stay inside the window. */
    public boolean isDetached() {
        return false;
    }

    public void attach() {
    }

    // ---- opening files
    private FileEntry selectedFile() {
        // Returns a file only when exactly one entry is selected and it is not a folder; otherwise
        // null, which makes View and Edit do nothing.
        List list = getSelectedEntries();
        return list.size() == 1 && !((FileEntry) list.get(0)).isDirectory() ? (FileEntry) list.get(0) : null;
    }

    /** Opens the selected file in the viewer. */
    public void openFile() {
        FileEntry f = selectedFile();
        if (f != null) {
            view(f);
        }
    }

    public void openFileAction(FileEntry f, boolean viewOnly) {
        if (viewOnly) {
            view(f);
        } else {
            edit(f);
        }
    }

    /** Opens the selected files in their system application. */
    public void openWithDefault(boolean edit, boolean all) {
        List list = getSelectedEntries();
        // With all false, only the first selected entry is opened.
        for (int i = 0; i < list.size() && (all || i == 0); i++) {
            desktop((FileEntry) list.get(i), edit);
        }
    }

    /** Opens the file in the viewer its mode picks (text or image); a remote file from a local copy. */
    public void view(FileEntry f) {
        // Remote entries are cast to AccountConfig, so a remote FileEntry here must be one.
        if (f.isRemote()) {
            viewCopy((AccountConfig) f);
            return;
        }
        // The current selection goes along with the file, so the viewer gets the whole selected
        // set.
        new WindowLauncher(ModeRegistry.getInstance().getMode(f), f, getSelectedEntries()).start();
    }

    /** Downloads the remote file through a session of its site into a temp folder (of the preferences) and views the copy. */
    private void viewCopy(final AccountConfig f) {
        // The download runs as a DirectoryModel task.
        DirectoryModel.runTask(new Runnable() {
            public void run() {
                // Without a session nothing is downloaded; the return also skips release, since
                // there is nothing to release.
                SessionHolder s = SessionHolder.open(f, BaseFileBrowser.this);
                if (s == null) {
                    return;
                }
                try {
                    String tmp = Preferences.getInstance().getTempDirectory();
                    // Uses the temp folder from the preferences when set, otherwise the system
                    // default; a new uniquely named folder is made each time, so copies of the
                    // same name do not clash.
                    File dir = (tmp == null ? Files.createTempDirectory(IoUtils.LOCAL_TMP_FILENAME_PREFIX)
                            : Files.createTempDirectory(new File(tmp).toPath(), IoUtils.LOCAL_TMP_FILENAME_PREFIX)).toFile();
                    File copy = new File(dir, f.getName());
                    // deleteOnExit removes files in the reverse order of registration, so
                    // registering the folder first means the copy is deleted before the folder is
                    // removed.
                    dir.deleteOnExit();
                    copy.deleteOnExit();
                    s.download(copy.getPath(), f.getRemotePath(), null);
                    FileEntry local = FileEntry.fromFile(copy);
                    new WindowLauncher(ModeRegistry.getInstance().getMode(local), local, Collections.singletonList(local)).start();
                } catch (IOException | ClientException e) {
                    AppContext.getInstance().getLogCollector(BaseFileBrowser.this).error(e.getMessage());
                } finally {
                    // Runs whether the download succeeded or failed.
                    SessionHolder.release(s, false);
                }
            }
        });
    }

    public void edit(FileEntry f) {
        desktop(f, true);
    }

    private void desktop(FileEntry f, boolean edit) {
        // Only local, non-archive files can go to the system application, and only where
        // java.awt.Desktop is supported; anything else is logged as "Cannot open".
        if (f.isRemote() || f.isArchive() || !Desktop.isDesktopSupported()) {
            AppContext.getInstance().getLogCollector(this).error(Messages.get("Cannot open") + " " + f.getPath());
            return;
        }
        try {
            // Folders are always opened, even when edit is asked for.
            if (edit && !f.isDirectory()) {
                Desktop.getDesktop().edit(f.getFile());
            } else {
                Desktop.getDesktop().open(f.getFile());
            }
        } catch (IOException | UnsupportedOperationException e) {
            AppContext.getInstance().getLogCollector(this).error(e.getMessage());
        }
    }

    protected void showAdvancedSettings() {
        List list = getSelectedEntries();
        if (!list.isEmpty()) {
            new PropertiesDialog(this, list).setVisible(true);
        }
    }

    private void startRename() {
        // Row 0 is the parent row and is never renamed in place; exactly one row must be selected.
        int row = table.getSelectedRow();
        if (row > 0 && table.getSelectedRowCount() == 1) {
            // The editor sees editable as true only during this editCellAt call; it is reset in
            // finally, even if editing fails.
            nameCellEditor.editable = true;
            try {
                table.editCellAt(row, 0);
            } finally {
                nameCellEditor.editable = false;
            }
            if (nameCellEditor.editorPanel != null) {
                nameCellEditor.editorPanel.requestFocus();
            }
        }
    }

    private void renameTo() {
        List list = getSelectedEntries();
        if (list.size() != 1) {
            return;
        }
        FileEntry entry = (FileEntry) list.get(0);
        // Cancelling returns null, which like a blank name leaves the entry unchanged; the name is
        // trimmed and passed with move set to true.
        String name = DialogHelper.showInputDialogWithType(AppContext.getInstance().parentFrame,
                Messages.get("New name") + ":", Messages.get("Rename"), 3);
        if (name != null && name.trim().length() > 0) {
            renameEntry(entry, name.trim(), true);
        }
    }

    /** The pane's actions; each calls one hook of the pane. */
    public class NavigationAction extends AbstractAction {
        /**
         * One of the kind constants; it picks the label, the shortcut and the branch in
         * actionPerformed.
         */
        final int kind;

        NavigationAction(int kind) {
            super(Messages.get(NAMES[kind]));
            this.kind = kind;
            // A 0 in KEYS means no shortcut.
            if (KEYS[kind] != 0) {
                putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KEYS[kind], 0));
            }
            // Back starts disabled; addToHistory and back() turn it on when there is a folder to
            // return to.
            if (kind == BACK) {
                setEnabled(false);
            }
        }

        public void actionPerformed(ActionEvent e) {
            switch (kind) {
                case GO_UP: handleGoUp(); break;
                case BACK: back(); break;
                // Home does nothing until addToHistory has recorded the first folder.
                case HOME: if (homeDir != null) openPath(homeDir.getPath()); break;
                case REFRESH: reloadDirectory(); break;
                case NEW_FOLDER: createNewFolder(); break;
                case DELETE: deleteSelected(); break;
                case RENAME: startRename(); break;
                case RENAME_TO: renameTo(); break;
                case VIEW: openFile(); break;
                // Edit opens only a single selected file, and it always opens in the system
                // editor.
                case EDIT: { FileEntry f = selectedFile(); if (f != null) openFileAction(f, false); break; }
                case OPEN: openWithDefault(false, true); break;
                case SHELL: openShell(); break;
                case RAW: scanCurrentDirectory(); break;
                // Search opens only in a pane with an open folder.
                case SEARCH: if (getCurrentDirectory() != null) new SearchDialog(BaseFileBrowser.this).setVisible(true); break;
                case PROPERTIES: showAdvancedSettings(); break;
                case TRANSFER: transferSelected(false, false); break;
                // Rebuilds the menu and shows it at the pane's top-left corner.
                case MENU:
                    showHeaderMenu();
                    popupMenu.show(BaseFileBrowser.this, 0, 0);
                    break;
            }
        }
    }

    /**
     * Message keys passed to Messages.get, indexed by the kind constants.
     */
    static final String[] NAMES = {"Go Up", "Back", "Home", "Refresh", "New Folder", "Delete", "Rename",
            "Rename...", "View", "Edit", "Open", "Open Shell", "Show_Raw_Directory", "Search Files",
            "Properties", "Transfer", "Menu"};
    /**
     * Shortcut key codes by kind; all are pressed without modifiers.
     */
    static final int[] KEYS = {KeyEvent.VK_BACK_SPACE, 0, 0, KeyEvent.VK_F5, KeyEvent.VK_F7, KeyEvent.VK_DELETE,
            KeyEvent.VK_F2, 0, KeyEvent.VK_F3, KeyEvent.VK_F4, 0, 0, 0, 0, 0, 0, 0};
}
