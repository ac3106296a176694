/*
 * Shows one local directory as a sortable table, with an editable path combo box above it. All
 * navigation goes through setCurrentDirectory. It picks a fallback when given null, climbs to a
 * directory that can be entered, records history and fires "directoryChanged". Both the panel's
 * own property listener and directoryModel (also registered as a listener) react to that event.
 * The listener stops editing, drops cached icons, updates the combo and the Go Up and New Folder
 * actions, and recounts folders and files. The table and a TableListView share one selection
 * model, and SelectionStatusListener turns each settled selection into the status line. The
 * constructor order matters: currentDir is resolved before the PathEditor is built from it, and
 * table exists before TableListView reads it.
 */
package unnamed;

import dalrinex.ui.MainContainer;

import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.ComboBoxEditor;
import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;
import javax.swing.text.JTextComponent;

/**
 * File browser panel listing local files in a table with an editable
 * path combo box.
 */
public final class FileBrowserPanel extends BaseFileBrowser {
    /**
     * Filled once in the constructor from the file system view's roots. On macOS it also holds the
     * user's Downloads and Pictures folders and /Volumes.
     */
    FileEntry[] roots;
    /**
     * Handles the "directoryChanged", "fileFilterChanged", "fileSelectionChanged",
     * "componentOrientation" and "ancestor" events fired on this panel.
     */
    private PropertyChangeListener propertyListener = null;

    /**
     * Assigned as the last step of the constructor, so it is null while the constructor runs;
     * TableModelForwarder checks for that.
     */
    TableListView fileList;

    /**
     * Holds the loaded directory listing (directories, plainFiles, totalSize) and the active
     * comparator. It is also registered as a property change listener on this panel, so it sees
     * the same events as propertyListener.
     */
    public FileListModel directoryModel = null;
    private boolean initialized = false;
    // Statistics info.
    long folderCount = 0;
    /**
     * folderCount and fileCount are refreshed on "directoryChanged" and by TableModelForwarder.
     * selectedCount and selectedBytes are recomputed from the current selection on each settled
     * selection change.
     */
    long fileCount = 0;
    long selectedCount = 0;
    long selectedBytes = 0;

    /**
     * Changed only through setCurrentDirectory. It is null until the constructor's
     * setCurrentDirectory(null) call resolves a starting directory.
     */
    FileEntry currentDir = null;
    // File pending to be selected in the next directory refresh.
    FileEntry pendingSelection = null;
    // Initial directory after connection.
    private FileEntry initialDir = null;

    private int lastRow = 0;

    /**
     * Still null during the constructor's first setCurrentDirectory call, which is why the
     * "directoryChanged" handler tests it before touching the combo.
     */
    FileComboBoxModel pathComboModel = null;

    private int selectedRow = -1;

    /**
     * When true, updateSelection collects the selection but skips the model reload.
     * setCurrentDirectory resets it to false on every call that gets past the existence check.
     */
    boolean keepSelection = false;

    /**
     * Given to the name cell editor. A temporary focus loss, such as switching windows, leaves the
     * edit open; a permanent one commits it, or cancels it if the commit is refused.
     */
    private FocusAdapter focusHandler = new FocusAdapter() {
        @Override
        public final void focusLost(FocusEvent e) {
            if (!e.isTemporary()) {
                // User clicked outside of the table
                stopEditing();
            }
        }
    };

    public FileBrowserPanel(MainContainer mainContainer,
                            FileEntry theInitialDir, Comparator initialComparator, boolean showParentDir) {
        super(mainContainer);
        leftSide = showParentDir;

        // Created first so it can be registered as a listener below, and so its comparator can
        // seed the header renderer.
        directoryModel = new FileListModel(this, initialComparator);

        initialDir = theInitialDir;

        propertyListener =
                new PropertyChangeListener() {
                    public void propertyChange(PropertyChangeEvent e) {
                        String propertyName = e.getPropertyName();

                        // Runs once per successful setCurrentDirectory. That includes the
                        // constructor's own call, made before the combo and table exist.
                        if (propertyName.equals("directoryChanged")) {
                            log.debug("Do directory changed");
                            updateSelection(e);

                            // Do the following before the "slow" rescan to prevent
                            // having to wait for it when typing keystrokes arrive.
                            //
                            stopEditing();

                            // Icons cached for the previous directory are no longer needed.
                            clearThumbnailCache();

                            AppContext.getInstance().mainContainer.refreshTabTitle(FileBrowserPanel.this);

                            AwsContext server = getFileSystemAccess();
                            // The shared RootNode context is told the new directory, so other
                            // users of that context see where this panel is.
                            server.setCurrentEntry(currentDir);

                            // Otherwise row indexes selected in the old listing would stay
                            // selected over unrelated rows of the new one.
                            selectionModel.clearSelection();

                            // Skipped on the first, constructor-time event (pathComboModel still
                            // null) and when the combo already shows currentDir. In that second
                            // case the actions and statistics are not refreshed here.
                            if (pathComboModel != null && currentDir != null && !currentDir.equals(pathComboModel.getSelectedItem())) {
                                pathComboModel.insertItem(currentDir);

                                // New Folder is available only in a writable directory.
                                getNewFolderAction().setEnabled(currentDir.canWrite());
                                // Inside an archive, Go Up stays enabled so the user can leave it.
                                // On disk it is disabled only at a file-system root, as judged by
                                // the file system view.
                                if (currentDir.isArchive()) {
                                    getGoUpAction().setEnabled(true);
                                } else {
                                    getGoUpAction().setEnabled(!AppContext.getInstance().getFileSystem().
                                            getFileSystemView().isRoot(currentDir.getFile()));
                                }

                                //
                                // Do directory statistics.
                                //
                                folderCount = directoryModel.directories.size();
                                // Both counts are read from the model's lists as they stand when
                                // the event arrives.
                                fileCount = directoryModel.plainFiles.size();
                                setFileSystemAccess(RootNode.get());

                                // Makes this panel the target of the command bar's commands.
                                AppContext.getInstance().mainContainer.commandBar.setActivePanel(FileBrowserPanel.this);
                            } else {
                                if (currentDir == null) {
                                    log.debug("#3 Error: Current Directory is null");
                                }
                            }
                        } else if (propertyName.equals("fileFilterChanged")) {
                            // A filter change keeps the directory but resets editing, cached icons
                            // and the selection, like a directory change.
                            stopEditing();

                            clearThumbnailCache();

                            selectionModel.clearSelection();
                        } else if (propertyName.equals("fileSelectionChanged")) {
                            // Same reset steps as for a filter change.
                            stopEditing();

                            clearThumbnailCache();

                            selectionModel.clearSelection();

                            File selectedFile = currentDir.getFile();
                        } else if (propertyName.equals("componentOrientation")) {
                            // Applies a new orientation to the event source's component tree, then
                            // to the table and to the table's parent's parent (the scroll pane
                            // when the table sits in a viewport).
                            ComponentOrientation o = (ComponentOrientation) e.getNewValue();
                            Component cc = (Component) e.getSource();
                            if (o != (ComponentOrientation) e.getOldValue()) {
                                cc.applyComponentOrientation(o);
                            }
                            // The table may not exist yet if the event fires during construction.
                            if (table != null) {
                                table.setComponentOrientation(o);
                                table.getParent().getParent().setComponentOrientation(o);
                            }
                        } else if (propertyName.equals("ancestor") && e.getOldValue() == null) {
                            e.getNewValue();
                        }
                    }
                };

        // Install the property listener to listen for directory change
        //
        if (propertyListener != null) {
            addPropertyChangeListener(propertyListener);
        }

        // Install the property listener to listen for other changes
        //
        this.addPropertyChangeListener(directoryModel);

        // A fresh ActionMap replaces the UI-installed one for this panel, so "Go Up" is the only
        // action bound through it at this level.
        ActionMap actionMap = new ActionMap();
        actionMap.put("Go Up", getGoUpAction());
        SwingUtilities.replaceUIActionMap(this, actionMap);

        // Initialize roots.
        //
        AppContext.useShellFolder = false;
        // Every file-system root becomes a FileEntry; a null result just leaves the list empty.
        File[] fileRoots = AppContext.getInstance().getFileSystem().getFileSystemView().getRoots();
        List rootList = new ArrayList();
        if (fileRoots != null) {
            for (int ii = 0; ii < fileRoots.length; ii++) {
                rootList.add(FileEntry.fromFile(fileRoots[ii]));
            }
        }

        // macOS extras are added after the standard roots, so they appear after them in roots.
        if (BrowserLauncher.isMac()) {
            // On MAC add the user's folders and mounted volumes to the roots list
            String usr_home = System.getProperty("user.home");
            if (usr_home != null) {
                FileEntry e = FileEntry.fromPath(usr_home);
                rootList.add(FileEntry.child(e, "Downloads"));
                rootList.add(FileEntry.child(e, "Pictures"));
            }
            rootList.add(FileEntry.fromFile(new File("/Volumes")));
        }

        // Convert roots to an array
        //
        roots = new FileEntry[rootList.size()];
        // Copied into an array in list order.
        for (int ii = 0; ii < rootList.size(); ii++) {
            FileEntry el = (FileEntry) rootList.get(ii);
            roots[ii] = el;

        }

        // With null, setCurrentDirectory tries initialDir, then the configured download path, then
        // the view's default directory. The event it fires finds table and pathComboModel still
        // null, so only the null-safe steps run.
        setCurrentDirectory(null);
        //
        // Create typed text box.
        //
        pathComboBox = new JComboBox();
        // Combo box UI hint for its lightweight keyboard navigation mode.
        pathComboBox.putClientProperty("JComboBox.lightweightKeyboardNavigation", "Lightweight");

        // Editable so a path can be typed; the custom editor below handles the typed text.
        pathComboBox.setEditable(true);

        pathComboModel = new FileComboBoxModel(this);
        pathComboBox.setModel(pathComboModel);
        pathComboBox.setRenderer(new IconCellRenderer());
        // currentDir is already resolved here. If it were null, PathTextField would call
        // setCurrentDirectory(null) again itself.
        pathComboBox.setEditor(new PathEditor(currentDir));

        pathComboBox.setAlignmentX(0.0f);

        pathComboBox.setAlignmentY(0.5f);
        // The drop-down shows at most 8 entries before scrolling.
        pathComboBox.setMaximumRowCount(8);

        // openRow treats row 0 of this model as the parent-directory row.
        ColumnModelFactory tableModel = new ParentDirTableModel(this);
        table = new SortableTable(tableModel);
        //
        // Bind Keystrokes to custom file browser actions.
        //
        Action goUpAction = getGoUpAction();
        // Binds Go Up's accelerator key to its action name in the table's focused input map, and
        // the name to the action in the action map. Both halves are needed for the keystroke to
        // trigger the action.
        table.getInputMap(JComponent.WHEN_FOCUSED).put(
                (KeyStroke) goUpAction.getValue(javax.swing.Action.ACCELERATOR_KEY),
                goUpAction.getValue(Action.NAME));
        table.getActionMap().put(goUpAction.getValue(Action.NAME), goUpAction);

        configureTable(table);

        // Refresh gets the same two-step keystroke binding as Go Up.
        Action refreshAction = getRefreshAction();
        table.getInputMap(JComponent.WHEN_FOCUSED).put(
                (KeyStroke) refreshAction.getValue(javax.swing.Action.ACCELERATOR_KEY),
                refreshAction.getValue(Action.NAME));
        table.getActionMap().put(refreshAction.getValue(Action.NAME), refreshAction);

        table.setComponentOrientation(AppContext.getInstance().getFileSystem().getComponentOrientation());

        // Columns keep their own widths and the table scrolls horizontally instead of squeezing
        // them.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        table.setShowGrid(false);

        // Update status bar if selection is manually modified
        table.setSelectionModel(selectionModel);
        // This selection model is shared with fileList below, so a change made through either one
        // updates the status line.
        selectionModel.addListSelectionListener(
                new SelectionStatusListener(statusLabel, selectionModel));

        // Disable auto-start editing mode.
        //
        table.putClientProperty("JTable.autoStartsEdit", Boolean.FALSE);

        // Collect the UI font size and adjust row height accordingly.
        //
        Font font = Preferences.getInstance().getFont();
        // Row height is the larger of the font size and 17, plus 2. For example, a 12-point font
        // gives 19 and a 20-point font gives 22.
        table.setRowHeight(Math.max(font.getSize(), 17) + 2);

        table.setRowMargin(0);

        table.setColumnModel(getColumnModel());
        // The comparator passed to the constructor must be a SortRequest, or this cast fails. Its
        // column and direction set the initial header arrow.
        SortRequest request = (SortRequest) directoryModel.comparator;
        SortHeaderRenderer headerRenderer = new SortHeaderRenderer(request.column, request.ascending);
        JTableHeader header = table.getTableHeader();
        // With reordering off, view and model column indexes stay equal. HeaderClickListener
        // relies on this when it toggles by view index but sorts by model index.
        header.setReorderingAllowed(false);
        header.setDefaultRenderer(headerRenderer);

        // Left clicks on a header sort by that column; a popup trigger shows the header menu.
        HeaderClickListener headerListener = new HeaderClickListener(header, headerRenderer);
        header.addMouseListener(headerListener);

        FileTableCellRenderer fileTableCellRenderer = new FileTableCellRenderer(this, true);
        // The same renderer is installed for the column class of each of model columns 0 to 7, so
        // every column type draws through it.
        for (int ii = 0; ii <= 7; ii++) {
            table.setDefaultRenderer(tableModel.getColumnClass(ii), fileTableCellRenderer);
        }

        // Only the name column (column 0) is editable through this editor. The focus handler
        // decides when an edit ends.
        nameCellEditor = new FileTableCellEditor(table, focusHandler);
        getColumnModel().getColumn(0).setCellEditor(nameCellEditor);

        // Needs table to be set already, because the TableListView constructor reads panel.table.
        // The local name shadows the field until the assignment below.
        TableListView fileList = new TableListView(this, tableModel.listModel);
        fileList.setSelectionModel(selectionModel);
        // The mouse handler works on the list facade, which maps list indexes to table rows.
        table.addMouseListener(new TableMouseHandler(fileList));

        this.fileList = fileList;

        // Perform completed initialization sequence.
        //
        initLayout();

    }

    @Override
    public final Comparator getComparator() {
        return directoryModel.comparator;
    }

    @Override
    public final FileEntry getCurrentDirectory() {
        return currentDir;
    }

    @Override
    public final boolean isFolderSelectable() {
        return true;
    }

    @Override
    public final AwsContext getFileSystemAccess() {
        // A local panel always works through the shared root context.
        return RootNode.get();
    }

    @Override
    public final boolean isRemote() {
        return false;
    }

    @Override
    public final void activateSelected() {
        // Opens only when exactly one row is selected; a multi-row selection does nothing.
        int row = table.getSelectedRow();
        if (row >= 0 && table.getSelectedRowCount() == 1) {
            openRow(row);
        }
    }

    /**
     * Activates the file at the specified table row. Does folder navigation, or
     * opens the file, depending on the configured defaultOpenMode.
     */
    @Override
    public final void openRow(int row) {
        // Row 0 is the parent entry. It navigates up only when there is a parent, so at the top of
        // the tree row 0 does nothing.
        if (row == 0) {
            //
            // In case of a parent.
            //
            if (currentDir.getParent() != null) {
                goUp();
                return;
            }
        } else if (row > 0) {
            //
            // In case of a normal table row.
            //
            FileEntry file = (FileEntry) table.getModel().getValueAt(row, 0);

            // A folder is entered right away, with the selection cleared first so no row stays
            // selected across the listing change.
            if (file.isDirectory()) {
                // Navigate in the directory.
                //
                fileList.clearSelection();

                setCurrentDirectory(file);
                return;
            }

            // If the canonical path cannot be resolved, the error is logged and fileName stays
            // null for the archive check.
            String fileName = null;
            try {
                fileName = file.getCanonicalPath();
            } catch (IOException e) {
                log.error(e);
            }
            FileEntry zipFile = null;
            // A file whose path names an archive is opened as a directory when the archive entry
            // reports itself as one.
            if (ArchiveEntry.isArchivePath(fileName)) {
                zipFile = ArchiveEntry.fromPath(fileName);
            }
            if (zipFile != null && zipFile.isDirectory()) {
                // Archive files behave as directories.
                setCurrentDirectory(zipFile);
                return;
            }
            // Plain files are opened according to doubleClickMode: 3 calls openFileAction, 0 calls
            // openWithDefault and 1 calls openFile. Any other value does nothing, and so does an
            // archive that did not open as a directory.
            if (!file.isArchive()) {
                //
                // Here we handle the default configured opening mode
                // for normal files.
                //
                if (Preferences.getInstance().doubleClickMode == 3) {
                    openFileAction(file, false);
                    return;
                }
                if (Preferences.getInstance().doubleClickMode == 0) {
                    openWithDefault(false, false);
                    return;
                }
                if (Preferences.getInstance().doubleClickMode == 1) {
                    openFile();
                }
            }
        }
    }

    /**
     * Tries to commit the edit first. If the editor refuses, so editing is still active, the edit
     * is cancelled, so editing never survives this call.
     */
    private void stopEditing() {
        if (table != null && table.isEditing()) {
            table.getCellEditor().stopCellEditing();
        }
        if (table != null && table.isEditing()) {
            table.getCellEditor().cancelCellEditing();
        }
    }

    /**
     * The cache belongs to the icon provider in the shared AppContext, so it is cleared for
     * everything that uses that provider.
     */
    private static void clearThumbnailCache() {
        AppContext.getInstance().getIconProvider().clear();
    }

    @Override
    public final void refresh() {
        // Interrupts any load still running and bumps loadGeneration. The new thread gets the new
        // number, so it can be told apart from superseded loads.
        FileListModel model = directoryModel;
        if (model.loadThread != null) {
            model.loadThread.interrupt();
        }
        model.loadGeneration++;
        model.loadThread = model.new FileLoadThread(currentDir, model.loadGeneration);
        model.loadThread.start();
    }

    /**
     * Records the selected entries, keyed by themselves, then reloads the directory model unless
     * keepSelection is set. Does nothing before the table exists.
     */
    public final void updateSelection() {
        if (table == null) {
            return;
        }

        // These are view row indexes, and the values are read through table.getValueAt, so they
        // match what the user sees.
        int[] selectedRows = table.getSelectedRows();

        selectedEntries.clear();

        for (int a = 0; a < selectedRows.length; a++) {
            FileEntry w;
            w = (FileEntry) table.getValueAt(selectedRows[a], 0);
            if (w != null) {
                try {
                    selectedEntries.put(w, w);
                } catch (Exception e1) {
                    log.error(e1.getMessage());
                }
            }
        }
        // Reload unless the selection should be kept.
        if (!keepSelection) {
            // Reload failures are logged and do not reach the caller.
            try {
                directoryModel.reload();
            } catch (Exception ex) {
                log.error(ex.getMessage());
                System.out.println("Validate File Cache exception: " + ex.getMessage());
            }
        }
    }

    /**
     * Navigates to the parent of the current directory.
     */
    public final void goUp() {
        // For a file on disk, the parent comes from the file system view. For an archive, or when
        // that lookup gives null, the entry's own getParent is used.
        final FileEntry current = currentDir;
        FileEntry parent;
        if (current.isArchive() || (parent = FileEntry.fromFile(AppContext.getInstance().getFileSystem()
                .getFileSystemView().getParentDirectory(current.getFile()))) == null) {
            parent = current.getParent();
        }
        if (parent != null) {
            // Copied to a final variable so the deferred chooser code below can use it.
            final FileEntry target = parent;
            // In a sandbox an unreadable parent cannot be listed. The user is asked through a
            // chooser, later on the event thread, to pick a directory, which grants access. If the
            // chooser is dismissed and the current directory is still unreadable, navigation
            // climbs one level further, to the parent's own parent.
            if (BrowserLauncher.isSandboxed() && !target.isReadable()) {
                // Ask the user to pick the directory so that access is granted.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public final void run() {
                        // Runs later on the event thread, so currentDir may have changed by the
                        // time the checks below are made.
                        JFrame frame = AppContext.getInstance().parentFrame;
                        FileChooser chooser = new FileChooser((byte) 0);
                        chooser.setCurrentDirectory(target.getFile());
                        chooser.setFileSelectionMode(1);
                        // On approval with a chosen directory, the panel navigates there and the
                        // directory it came from is marked for selection.
                        if (chooser.showDialog(frame) == 0 && chooser.getSelectedFile() != null) {
                            pendingSelection = current;
                            setCurrentDirectory(FileEntry.fromPath(chooser.getSelectedFile().getAbsolutePath()));
                            return;
                        }
                        // Climbs one more level only if the panel still has no readable current
                        // directory, and only when that parent exists.
                        if (currentDir == null || !currentDir.isReadable()) {
                            FileEntry next = target.getParent();
                            if (next != null) {
                                pendingSelection = current;
                                setCurrentDirectory(next);
                            }
                        }
                    }
                });
                return;
            }
            // The directory just left is selected again once the parent's listing is loaded.
            pendingSelection = current;
            setCurrentDirectory(target);
        }
    }

    @Override
    protected final void openPath(String path) {
        // Typed or requested paths are ignored until a current directory exists.
        if (currentDir != null) {
            setCurrentDirectory(FileEntry.fromPath(path));
        }
    }

    public final void setCurrentDirectory(FileEntry dir) {
        // A non-null dir that does not exist is dropped silently, with no event and no change.
        log.debug("Set current directory:" + (dir == null ? "NULL" : dir.getPath()));
        FileEntry oldDir = currentDir;
        if (dir != null && !dir.exists()) {
            return;
        }
        keepSelection = false;
        // Null picks the starting directory in this order: initialDir if it exists, the download
        // path if it exists, else the file system view's default directory.
        if (dir == null) {
            if (initialDir != null && initialDir.exists()) {
                dir = initialDir;
            } else if (!(dir = FileEntry.fromPath(Preferences.getInstance().getDownloadPath())).exists()) {
                dir = null;
            }
            if (dir == null) {
                dir = FileEntry.fromFile(AppContext.getInstance().getFileSystem().getFileSystemView().getDefaultDirectory());
            }
        }
        // Moving to the directory already shown fires nothing.
        if (currentDir != null && currentDir.equals(dir)) {
            return;
        }
        // Walk up until a directory that can be entered is found.
        FileEntry previous = null;
        // For a disk path, it climbs through view parents until a traversable directory is found.
        // For example, if /a/b/c cannot be entered but /a/b can, the result is /a/b. If the parent
        // chain ends without a match, the topmost entry tried is used. An archive path climbs
        // through getParent until it reaches an entry that reports itself as a directory.
        search: {
            if (!dir.isArchive()) {
                do {
                    // The reference check against previous ends the climb when the lookup hands
                    // back the entry it was given.
                    if (AppContext.getInstance().getFileSystem().isTraversable(dir.getFile()) || previous == dir) {
                        break search;
                    }
                    previous = dir;
                } while ((dir = FileEntry.fromFile(AppContext.getInstance().getFileSystem().getFileSystemView()
                        .getParentDirectory(dir.getFile()))) != null);
                dir = previous;
            } else {
                while (!dir.isDirectory() && previous != dir) {
                    previous = dir;
                    dir = dir.getParent();
                }
            }
        }
        // History gets the old and new directory before currentDir is replaced.
        addToHistory(currentDir, dir);
        currentDir = dir;
        // Any type-ahead filter from the old directory is cleared.
        setFilterText("");
        // The old value is the directory before this call, null on the first call. Both listeners
        // react to this event.
        firePropertyChange("directoryChanged", oldDir, currentDir);
    }

    @Override
    public final void reloadDirectory() {
        // The reload runs on its own thread, so the event thread is not blocked.
        new Thread(new ReloadRunnable(directoryModel)).start();
    }

    /**
     * The target is built inside the entry's parent, using archive children when the parent is an
     * archive. An existing directory target aborts the rename. On Windows and macOS an existing
     * file target needs confirmation unless the names differ only in case, which lets a case-only
     * rename go through. A result of 0 is taken as consent, and the existing file is deleted
     * first; if the delete fails, the rename stops. On other platforms an existing file target
     * always needs confirmation.
     */
    @Override
    protected final void renameEntry(FileEntry entry, String newName, boolean flag) {
        String oldName = entry.getName();
        FileEntry parent = entry.getParent();
        // An entry without a parent cannot be renamed; the error is only logged.
        if (parent == null) {
            log.error("Parent is null");
            return;
        }
        FileEntry target;
        if (!parent.isArchive()) {
            target = FileEntry.child(parent, newName);
        } else {
            target = ArchiveEntry.childOf((ArchiveEntry) parent, newName, false);
        }
        boolean proceed = true;
        // For example, renaming "a.txt" to "A.txt" on macOS finds an existing target whose names
        // differ only in case. No prompt is shown, proceed stays true and the model performs the
        // rename.
        if (target.exists()) {
            if (target.isDirectory()) {
                DialogHelper.showMessageDialog(AppContext.getInstance().parentFrame, Messages.get("Directory already exists") + "!",
                        Messages.get("Target Exists"), 2);
                proceed = false;
            } else if (!(BrowserLauncher.isWindows() || BrowserLauncher.isMac()) || target.getName().compareToIgnoreCase(oldName) != 0) {
                if (DialogHelper.showOptionDialog(AppContext.getInstance().parentFrame, Messages.get("Overwrite the existing file") + "?",
                        Messages.get("Confirm"), 1) == 0) {
                    try {
                        target.delete();
                    } catch (TransferException ex) {
                        log.error(ex);
                        proceed = false;
                    }
                } else {
                    proceed = false;
                }
            }
        }
        // Only this call actually renames; every refusal above just leaves proceed false.
        if (proceed) {
            directoryModel.renameFile(entry, target);
        }
    }

    /** Deletes the selected rows after confirmation, on a thread of its own. */
    @Override
    protected final void deleteSelected() {
        new Thread(new DeleteAction(directoryModel)).start();
    }

    @Override
    public final void scanCurrentDirectory() {
        FileListModel model = directoryModel;
        // Reads the directory through the model's panel reference and starts a callback thread for
        // it. Nothing happens when no directory is set.
        FileEntry dir = model.panel.currentDir;
        if (dir != null) {
            RawContentCallback callback = new RawContentCallback(model);
            model.new CallbackThread(callback, dir, null).start();
        }
    }

    @Override
    protected final void openShell() {
        FileEntry dir = currentDir;
        // The command and arguments come from the preferences. A null or blank command leads to
        // the configuration prompt below instead.
        String command = Preferences.getInstance().getShellCommand();
        String arguments = Preferences.getInstance().getShellArguments();
        if (dir == null) {
            return;
        }
        // Each platform branch makes the same exec call, passing the current directory's file.
        if (command != null && !command.trim().equals("")) {
            try {
                if (BrowserLauncher.isMac()) {
                    BrowserLauncher.exec(command, arguments, dir.getFile(), null);
                    return;
                }
                if (BrowserLauncher.isWindows()) {
                    BrowserLauncher.exec(command, arguments, dir.getFile(), null);
                    return;
                }
                BrowserLauncher.exec(command, arguments, dir.getFile(), null);
                return;
            } catch (IOException ex) {
                // A launch failure is reported through the log collector when one exists;
                // otherwise it is only swallowed.
                if (AppContext.getInstance().getLogCollector((StatusSink) null) != null) {
                    AppContext.getInstance().getLogCollector((StatusSink) null).message("Failed to execute: " + command);
                }
                return;
            }
        }
        // Choosing the first option opens the global options dialog on tab 3.
        if (DialogHelper.showOptionDialog(AppContext.getInstance().parentFrame,
                Messages.get("Your shell command has not been properly configured. Press Yes to configure it."),
                Messages.get("Shell Configuration"), 0) == 0) {
            GlobalOptionsDialog dialog = new GlobalOptionsDialog(AppContext.getInstance().parentFrame);
            dialog.selectTab(3);
            dialog.display();
        }
    }

    @Override
    protected final void createNewFolder() {
        FileEntry dir = currentDir;
        if (dir == null) {
            return;
        }
        // Focus returns to the table on every exit path after the dialog, except when creation
        // fails.
        table.requestFocus();
        String name = DialogHelper.showInputDialogWithType(AppContext.getInstance().parentFrame, Messages.get("New directory name") + ":",
                Messages.get("New Folder"), 3);
        // Cancel or a blank name skips creation and just refocuses the table.
        if (name != null && !name.trim().equals("")) {
            try {
                FileEntry folder;
                // Inside an archive, the folder is built as an archive child, mirroring
                // renameEntry.
                if (!dir.isArchive()) {
                    folder = FileEntry.child(dir, name);
                } else {
                    folder = ArchiveEntry.childOf((ArchiveEntry) dir, name, false);
                }
                ProgressListener listener = null;
                // A false result shows an error dialog and stops; exceptions show the same title
                // with the message appended.
                if (!folder.createDirectory(listener, null)) {
                    DialogHelper.showMessageDialog(AppContext.getInstance().parentFrame, Messages.get("Failed to create the new folder."),
                            AppContext.newFolderErrorText, 0);
                    return;
                }
                table.clearSelection();
                // The new folder is selected once updateSelection below has reloaded the listing.
                pendingSelection = folder;
            } catch (Exception ex) {
                DialogHelper.showMessageDialog(AppContext.getInstance().parentFrame,
                        AppContext.newFolderErrorText + AppContext.newFolderErrorSeparator + ex.getMessage(),
                        AppContext.newFolderErrorText, 0);
                return;
            }
            table.requestFocus();
            updateSelection();
            return;
        }
        table.requestFocus();
    }

    @Override
    protected final void handleGoUp() {
        // Only logs the parent's path and last-modified time, or its absence.
        if (currentDir.getParent() == null) {
            log.info("parent file is null");
        } else {
            log.info("parent file: " + currentDir.getParent().getPath());
            log.info("parent file's last modified is: " + currentDir.getParent().lastModified());
        }
        // Do not navigate while a text component has the focus.
        Component focusOwner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
        // Skips navigation while any text component has the focus, so the shortcut does not fire
        // while a path or a name is being typed.
        if (focusOwner == null || !(focusOwner instanceof JTextComponent)) {
            if (currentDir.getParent() != null) {
                goUp();
            }
        }
    }

    @Override
    protected final boolean canGoUp() {
        // True whenever the current directory has a parent entry.
        if (currentDir.getParent() != null) {
            return true;
        }
        return false;
    }

    @Override
    public final void applyTypedPath() {
        // Make sure this is a valid path before submission.
        //

        String txtValue = null;

        // Uses the combo model's selected item, not the raw typed text, and only when it exists
        // and is a directory.
        if (pathComboBox != null && pathComboModel.selectedItem.exists() &&
                pathComboModel.selectedItem.isDirectory()) {
            String path = pathComboModel.selectedItem.getPath();
            String name = pathComboModel.selectedItem.getName();

            // The full path is kept when it ends with the entry's name, for example "/home/u/docs"
            // with the name "docs". Otherwise only the name is used.
            txtValue = path.endsWith(name) ? path : name;
        }
        if (txtValue == null) {
            return;
        }

        // A string the file system view can turn into a File is used as an absolute entry.
        // Otherwise it is resolved as a child of currentDir.
        File f = AppContext.getInstance().getFileSystem().getFileSystemView().createFileObject(txtValue);
        FileEntry w = null;
        if (f != null) {
            // absolute path found.
            //
            w = FileEntry.fromFile(f);

        } else {
            w = FileEntry.child(currentDir, txtValue);
        }

        //
        // Set the final directory.
        //
        setCurrentDirectory(w);

        // Refreshes the selection and reloads the listing after navigation.
        updateSelection();
    }

    /**
     * Sorts the table when a header cell is left-clicked, and opens the header menu on a popup
     * trigger.
     */
    final class HeaderClickListener extends MouseAdapter {
        private JTableHeader header;
        private SortHeaderRenderer sortRenderer;
        private FileBrowserPanel panel;

        HeaderClickListener(JTableHeader header, SortHeaderRenderer sortRenderer) {
            super();

            this.panel = FileBrowserPanel.this;

            this.header = header;
            this.sortRenderer = sortRenderer;
        }

        @Override
        public final void mouseClicked(MouseEvent e) {
            if (BrowserLauncher.isLeftClick(e)) {
                JTableHeader h = (JTableHeader) e.getSource();
                JTable that = h.getTable();

                TableColumnModel columnModel = that.getColumnModel();
                // The result is -1 when the click falls to the right of the last column.
                int viewColumn = columnModel.getColumnIndexAtX(e.getX());
                that.convertColumnIndexToModel(viewColumn);

                if (viewColumn == -1) {
                    return; // clicked outside row.
                }

                // Shrink the bounding box slightly so the user won't hit the resize area
                // by accident and sort the column.
                //
                Rectangle headerBox = that.getTableHeader().getHeaderRect(viewColumn);
                // The hit box is trimmed by 3 pixels where column resize handles sit. Column 0 is
                // trimmed only on its right edge. Other columns lose 3 pixels on each side, so a
                // 100-pixel column starting at x=200 accepts clicks from 203 to 296.
                if (viewColumn == 0) {
                    headerBox.width -= 3;
                } else {
                    headerBox.grow(-3, 0);
                }

                if (headerBox.contains(e.getX(), e.getY())) {
                    // With reordering disabled this equals viewColumn, so the renderer and the
                    // model agree on the column.
                    int column = this.header.getTable().convertColumnIndexToModel(viewColumn);
                    this.sortRenderer.toggleSort(viewColumn);

                    // A running edit is committed before rows are reordered, so the value stays
                    // with the row being edited.
                    if (this.header.getTable().isEditing()) {
                        this.header.getTable().getCellEditor().stopCellEditing();
                    }

                    int state = this.sortRenderer.getSortState(viewColumn);
                    // Sort state 1 means descending; any other state sorts ascending.
                    boolean ascending = (1 != state);

                    ParentDirTableModel cc = (ParentDirTableModel) this.header.getTable().getModel();
                    cc.applySort(column, ascending);

                    //
                    // Update header graphics.
                    //
                    this.header.repaint();
                }
            }
        }

        @Override
        public final void mousePressed(MouseEvent e) {
            FileBrowserPanel self = this.panel;
            MouseEvent event = e;

            // The menu is rebuilt first, then shown at the click point within the header.
            if (BrowserLauncher.isPopupTrigger(event)) {
                self.showHeaderMenu();
                self.popupMenu.show(event.getComponent(),
                        event.getX(),
                        event.getY());
            }
        }

        @Override
        public final void mouseReleased(MouseEvent e) {
        }
    }

    /**
     * Wraps another icon and shifts it right by 10 pixels per depth level. The reported width
     * grows by the same amount, so the label leaves room for the indent.
     */
    final class IndentedIcon implements Icon {
        Icon icon;
        int depth;
        private FileBrowserPanel panel;

        IndentedIcon() {
            super();
            this.panel = FileBrowserPanel.this;

            this.icon = null;
            this.depth = 0;
        }

        /**
         * @see Icon#paintIcon(java.awt.Component, java.awt.Graphics, int, int)
         */
        public final void paintIcon(Component c, Graphics g, int x, int y) {
            // In right-to-left layouts the icon is painted at x with no shift, though the width
            // still includes the indent. For example, a 16-pixel icon at depth 2 is 36 wide and is
            // painted at x+20 only in left-to-right layouts.
            if (c.getComponentOrientation().isLeftToRight()) {
                this.icon.paintIcon(c,
                        g,
                        x + (this.depth * 10),
                        y);
            } else {
                this.icon.paintIcon(c,
                        g,
                        x,
                        y);
            }
        }

        /**
         * @see Icon#getIconWidth()
         */
        public final int getIconWidth() {
            return this.icon.getIconWidth() + (this.depth * 10);
        }

        /**
         * @see Icon#getIconHeight()
         */
        public final int getIconHeight() {
            return this.icon.getIconHeight();
        }
    }

    /**
     * Custom cell renderer for the path combo box.
     */
    protected final class IconCellRenderer extends DefaultListCellRenderer {
        private IndentedIcon indentedIcon;
        private FileBrowserPanel panel;

        public IconCellRenderer() {
            super();
            this.panel = FileBrowserPanel.this;

            // One IndentedIcon is reused for every cell, and its icon and depth are overwritten on
            // each render call.
            this.indentedIcon = this.panel.new IndentedIcon();
        }

        /**
         * Draws each path entry with its display name and an icon indented by its depth in the
         * combo model.
         */
        @Override
        public final Component getListCellRendererComponent(
                JList list,
                Object value,
                int index,
                boolean isSelected,
                boolean cellHasFocus) {
            super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

            // Apply active selection color to the current renderer.
            //
            if (isSelected) {
                // Selected rows use the table's selection colours, so the drop-down matches the
                // file table.
                this.setForeground(this.panel.table.getSelectionForeground());
                this.setBackground(this.panel.table.getSelectionBackground());
            } else {
                this.setBackground(this.panel.pathComboBox.getBackground());
                this.setForeground(this.panel.pathComboBox.getForeground());
            }
            this.setFont(this.panel.pathComboBox.getFont());

            // Shows an empty cell for a null value, without the custom icon.
            if (value == null) {
                this.setText("");

                return this;
            }
            Icon icon;

            // File entries use their display name plus the archive icon or the provider icon. Any
            // other value shows its toString text with the directory icon.
            if (value instanceof FileEntry) {
                FileEntry f = (FileEntry) value;
                this.setText(f.getDisplayName());
                if (f.isArchive()) {
                    icon = AppContext.archiveIcon;
                } else {
                    icon = AppContext.getInstance().getIconProvider().getIcon(f);
                }
            } else {
                this.setText(value.toString());
                icon = AppContext.directoryIcon;
            }

            this.indentedIcon.icon = icon;
            // Depth comes from pathComboModel.depths at this index. It is 0 when the array is
            // missing or the index is out of range, including the -1 used for the closed combo's
            // own display.
            this.indentedIcon.depth = ((this.panel.pathComboModel.depths != null) && (index >= 0) && (index < this.panel.pathComboModel.depths.length)) ? this.panel.pathComboModel.depths[index] : 0;
            this.setIcon(this.indentedIcon);

            return this;
        }
    }

    /**
     * Provides a text editor enabled icon labels.
     */
    protected final class PathEditor implements ComboBoxEditor {
        /**
         * The editor component: an icon label next to an editable text field.
         */
        private PathTextField field;

        public PathEditor(FileEntry value) {
            super();

            this.field = this.new PathTextField(value);
        }

        /** @see ComboBoxEditor#setItem(Object) */
        @Override
        public final void setItem(Object value) {
            // Items given to this editor must be FileEntry instances, or the cast fails. A null
            // item is ignored.
            if (value != null) {
                FileEntry root = (FileEntry) value;
                FileEntry inputEntry = FileEntry.fromPath(this.field.getText());
                // After Enter, the typed path stays unless it names a different entry than the
                // selected item. The flag is then cleared.
                if (this.field.enterPressed) {
                    if (!root.equals(inputEntry)) {
                        this.field.setText2(root.getPath());
                    }
                    this.field.enterPressed = false;
                } else {
                    // Otherwise root items show their display name and any other entry its full
                    // path.
                    List list = new ArrayList();
                    list.addAll(Arrays.asList(FileBrowserPanel.this.pathComboModel.rootItems));
                    if (list.contains(root)) {
                        this.field.setText2(root.getDisplayName());
                    } else {
                        this.field.setText2(root.getPath());
                    }
                }

                // Display the matching document icon.
                Icon icon;
                if (root.isArchive()) {
                    icon = AppContext.archiveIcon;
                } else {
                    icon = AppContext.getInstance().getIconProvider().getIcon(root);
                }
                // Falls back to the directory icon when the provider has no icon for the entry.
                if (icon != null) {
                    this.field.setIcon2(icon);
                } else {
                    this.field.setIcon2(AppContext.directoryIcon);
                }
            }
        }

        /** @see ComboBoxEditor#getEditorComponent() */
        @Override
        public final Component getEditorComponent() {
            return this.field;
        }

        /**
         * Returns the typed text.
         */
        @Override
        public final Object getItem() {
            // Returns the raw text as a String, not a FileEntry.
            return this.field.getText();
        }

        /** @see ComboBoxEditor#selectAll() */
        @Override
        public final void selectAll() {
            this.field.selectAllText();
        }

        /** @see ComboBoxEditor#addActionListener(ActionListener) */
        @Override
        public final void addActionListener(ActionListener l) {
            this.field.addActionListener2(l);
        }

        /** @see ComboBoxEditor#removeActionListener(ActionListener) */
        @Override
        public final void removeActionListener(ActionListener l) {
            this.field.removeActionListener2(l);
        }

        /**
         * Lets the nested field and key listener reach the panel's combo model and current
         * directory.
         */
        final FileBrowserPanel getOuter() {
            return FileBrowserPanel.this;
        }

        /**
         * Editor component with an icon label and editable text.
         */
        final class PathTextField extends LabeledTextField {
            /**
             * Set by Enter and read and cleared by the next setItem, so the text shown after Enter
             * is kept.
             */
            boolean enterPressed = false;
            private PathEditor editor;

            public PathTextField(Object value) {
                super();
                this.editor = PathEditor.this;

                // Without an entry, the field falls back to setCurrentDirectory(null) and gets no
                // icon or text. It still gets the same border, focus and key setup as the normal
                // path.
                if (value == null) {
                    FileBrowserPanel.log.debug("# 1, value is null!");
                    setCurrentDirectory(null);
                    this.textField.setBorder(null);
                    // Turning off focus traversal keys lets keystrokes such as Tab reach the key
                    // listener instead of moving focus.
                    this.textField.setFocusTraversalKeysEnabled(false);
                    this.textField.addKeyListener(this.editor.new EditorKeyListener(this));
                    return;
                }
                FileEntry root = (FileEntry) value;
                Icon icon;
                if (root.isArchive()) {
                    icon = AppContext.archiveIcon;
                } else {
                    icon = AppContext.getInstance().getIconProvider().getIcon(root);
                }

                //
                // The icon is shown on the left of the text box
                // to show the type of the file shown.
                //
                super.iconLabel.setIcon(icon);
                super.iconLabel.setText(" ");

                //
                // Set up the editable path text box.
                //
                this.textField.setText(root.getDisplayName());
                this.textField.setBorder(null);
                this.textField.setFocusTraversalKeysEnabled(false);
                this.textField.addKeyListener(this.editor.new EditorKeyListener(this));
            }

            final void handleKey(KeyEvent e) {
                // Only Enter is handled; other keys fall through with no effect.
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    this.enterPressed = true;

                    FileBrowserPanel browser = this.editor.getOuter();

                    // Before a directory is set, the press is only logged.
                    if (browser.currentDir == null) {
                        FileBrowserPanel.log.error("jTextField_keyPressed, currentDir is null. " +
                                "Probably has not connected");
                        return;
                    }
                    String inputTxt = textField.getText();
                    // Empty text is ignored.
                    if ((inputTxt != null) && !inputTxt.equals("")) {
                        String selName = editor.getOuter().pathComboModel.selectedItem.getName();
                        // Text equal to the selected item's name is expanded to its canonical path
                        // and marked as a pending selection. If that path is not a directory, the
                        // field is cleared instead.
                        if (textField.getText().equals(selName)) {
                            try {
                                String selectedPath = editor.getOuter().pathComboModel.selectedItem.getCanonicalPath();
                                File f_selPath = new File(selectedPath);
                                if (!f_selPath.isDirectory()) {
                                    textField.setText("");
                                    return;
                                }

                                textField.setText(editor.getOuter().pathComboModel.selectedItem.getCanonicalPath());
                                editor.getOuter().pathComboModel.selectionPending = true;
                            } catch (IOException ex) {
                                FileBrowserPanel.log.error(ex);
                                return;
                            }

                        } else {
                            // Other text is read as a path.
                            FileEntry w = FileEntry.fromPath(textField.getText());
                            // An accessible directory is added to the combo unless it is already
                            // selected, and its path is shown.
                            if (w != null && w.isAccessible()) {
                                if (w.isDirectory()) {
                                    if (!w.equals(editor.getOuter().pathComboModel.selectedItem)) {
                                        editor.getOuter().pathComboModel.insertItem(w);
                                    }
                                    textField.setText(w.getPath());
                                    return;
                                } else {
                                    // An accessible file is replaced by its parent, which is added
                                    // to the combo and shown. For example, typing /tmp/x.txt
                                    // leaves /tmp in the field. With no parent, the selected
                                    // item's canonical path is shown instead.
                                    w = w.getParent();
                                    if (w != null) {
                                        editor.getOuter().pathComboModel.insertItem(w);
                                        textField.setText(w.getPath());
                                        return;
                                    }
                                    try {
                                        textField.setText(editor.getOuter().pathComboModel.selectedItem.getCanonicalPath());
                                        return;
                                    } catch (IOException ex) {
                                        FileBrowserPanel.log.error(ex);
                                    }
                                }
                            } else {
                                // Text that does not name an accessible entry reverts to the
                                // selected item's canonical path. If that is not a directory, the
                                // field is cleared.
                                try {
                                    String selectedPath = editor.getOuter().pathComboModel.selectedItem.getCanonicalPath();
                                    File f_selPath = new File(selectedPath);
                                    if (!f_selPath.isDirectory()) {
                                        textField.setText("");
                                        return;
                                    }
                                    textField.setText(editor.getOuter().pathComboModel.selectedItem.getCanonicalPath());
                                } catch (IOException ex) {
                                    FileBrowserPanel.log.error(ex);
                                    return;
                                }
                            }
                        }
                        return;
                    }
                } else {
                    e.getKeyCode();
                }
            }
        }

        final class EditorKeyListener extends KeyAdapter {
            private PathTextField field;
            private PathEditor editor;

            EditorKeyListener(PathTextField field) {
                super();
                this.editor = PathEditor.this;

                this.field = field;
            }

            /**
             * Handler for keystroke commands.
             */
            @Override
            public final void keyPressed(KeyEvent e) {
                // Every key press is passed to the field's handler, which acts only on Enter.
                this.field.handleKey(e);
            }
        }
    }

    /**
     * Rebuilds the status line and the panel's selection counters once a selection change has
     * settled.
     */
    public final class SelectionStatusListener implements ListSelectionListener {
        private JLabel statusLabel;
        private ListSelectionModel selectionModel;
        private FileBrowserPanel panel;

        public SelectionStatusListener(JLabel statusLabel,
                                       ListSelectionModel selectionModel) {
            super();
            this.panel = FileBrowserPanel.this;

            this.statusLabel = statusLabel;
            this.selectionModel = selectionModel;
        }

        /** @see ListSelectionListener#valueChanged(ListSelectionEvent) */
        @Override
        public final void valueChanged(ListSelectionEvent e) {
            // Intermediate events during a drag are skipped, so the sums run once per finished
            // selection.
            if (!e.getValueIsAdjusting()) {
                // fileList shares the table's selection model, so these are the table's selected
                // rows.
                int[] rows = this.panel.fileList.getSelectedIndices();
                StringBuffer message = new StringBuffer();

                // Lock if multi selection has applied.
                //
                if (rows.length > 1) {
                    ((FileTable) this.panel.table.getModel()).setLocked(true);
                } else {
                    // With more than one row selected the table model is locked; with one or none
                    // it is unlocked. A single selection also becomes lastSelectedRow.
                    if (rows.length == 1) {
                        this.panel.lastSelectedRow = rows[0];
                    }
                    // Unlock to allow normal operation.
                    ((FileTable) this.panel.table.getModel()).setLocked(false);
                }

                // Counters are reset before summing, so the result reflects only the current rows.
                this.panel.selectedCount = rows.length;
                this.panel.selectedBytes = 0;

                if (rows.length > 0) {
                    // The first selected row becomes the anchor.
                    this.panel.anchorRow = rows[0];
                }

                for (int a = 0; a < rows.length; a++) {
                    FileEntry w = (FileEntry) this.panel.table.getModel().getValueAt(rows[a], 0);
                    // Folders and entries that no longer exist add 0 bytes. For example, two files
                    // of 1024 and 2048 bytes plus a folder give 3072.
                    if ((w != null) && w.exists() && !w.isDirectory()) {
                        this.panel.selectedBytes += w.getSize();
                    }
                }

                // The format is "<folders> Folders, <files> Files, <selected> Selected (<selected
                // size> / <total size>)", with the labels localised.
                message.append(this.panel.folderCount + " " + Messages.get("Folders") +
                        ", " + this.panel.fileCount + " " + Messages.get("Files") + ", " +
                        +this.panel.selectedCount + " " + Messages.get("Selected") +
                        " (" + AppUtils.formatSize(this.panel.selectedBytes) + " / " +
                        AppUtils.formatSize(this.panel.directoryModel.totalSize) + ")");

                this.statusLabel.setText(message.toString());

                // Records when the status line was last written.
                this.panel.lastStatusUpdate = System.currentTimeMillis();
            }
        }
    }
}
