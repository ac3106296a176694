/*
 * Builds a two-pane setup in the AppContext singleton, with a real queue panel and model, a local
 * FileBrowserPanel on the left and a RemoteDirectoryPanel on a site's root on the right, and
 * offers actions that go through the same dialogs and queue a user would. Swing objects are
 * created and read on the event thread through RemotePaneTest.onEdt, while the test thread waits
 * by polling with await(). A driver must be closed, which stops the queue, releases the remote
 * model and puts back every replaced AppContext field.
 */
package unnamed;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

import dalrinex.ui.MainContainer;

/**
 * Acts on a remote pane of a site beside a local pane, with the program's queue, as a user does:
 * for the tests of the cloud sites. Restores the program's state on close.
 */
final class PaneDriver {
    final AppContext app = AppContext.getInstance();
    /**
     * Captured when the driver is built, before the constructor replaces these fields; close()
     * restores them by index, so the order here and there must match. parentFrame is not among
     * them, so a frame made here stays.
     */
    private final Object[] previous = { app.mainContainer, app.queuePanel, app.queueModel, app.logTextPane, app.leftTab,
            app.rightTab, app.activeTab };
    final RemoteDirectoryPanel pane;
    final FileBrowserPanel local;

    /** Opens the site's root in the remote pane and the folder in the local pane, the remote one active. */
    PaneDriver(AwsContext site, File config, File localFolder) throws Exception {
        // Configuration points at the test's folder before any panel is built.
        ConfigPaths.setConfigDir(config.getAbsolutePath());
        Preferences.getInstance().recoveryDisabled = true;
        MainContainer container = mock(MainContainer.class);
        container.commandBar = mock(CommandPanel.class);
        app.mainContainer = container;
        if (app.parentFrame == null) {
            app.parentFrame = new JFrame();
        }
        app.logTextPane = RemotePaneTest.onEdt(() -> new JTextPane());
        app.queuePanel = RemotePaneTest.onEdt(() -> new QueuePanel(app.parentFrame));
        // The driver and the queue panel share one QueueTableModel, so upload() can watch its
        // items empty out.
        app.queueModel = app.queuePanel.queueModel;
        local = RemotePaneTest.onEdt(() -> new FileBrowserPanel(container, FileEntry.fromFile(localFolder), new SortRequest(0, true), true));
        pane = RemotePaneTest.onEdt(() -> new RemoteDirectoryPanel(container, AccountConfig.create(site, "/"), new SortRequest(0, true), false));
        app.leftTab = local;
        app.rightTab = pane;
        // The remote pane starts as the active tab.
        app.activeTab = pane;
    }

    void close() {
        // Stops the queue workers and releases the remote model first, then restores the fields in
        // the order they were captured.
        app.queuePanel.queueController.stop();
        pane.directoryModel.release();
        app.mainContainer = (MainContainer) previous[0];
        app.queuePanel = (QueuePanel) previous[1];
        app.queueModel = (QueueTableModel) previous[2];
        app.logTextPane = (JTextPane) previous[3];
        app.leftTab = (BaseFileBrowser) previous[4];
        app.rightTab = (BaseFileBrowser) previous[5];
        app.activeTab = (BaseFileBrowser) previous[6];
    }

    /** Polls (90 s at most) until the condition holds. */
    static void await(String what, Callable<Boolean> condition) throws Exception {
        // Up to 900 rounds 100 ms apart, about 90 s; the condition is evaluated once more for the
        // assertion, so a state reached during the last sleep still passes, and a failure reports
        // what.
        for (int i = 0; i < 900 && !condition.call(); i++) {
            Thread.sleep(100);
        }
        assertTrue(what, condition.call());
    }

    /**
     * Element 0 is the current directory's path, or null before one is set; the rest are the
     * model's names in display order, all read on the event thread.
     */
    List<String> shown() throws Exception {
        return RemotePaneTest.onEdt(() -> {
            List<String> l = new ArrayList<String>();
            l.add(pane.currentDirectory == null ? null : pane.currentDirectory.getPath());
            for (int r = 0; r < pane.directoryModel.getSize(); r++) {
                l.add(((FileEntry) pane.directoryModel.getElementAt(r)).getName());
            }
            return l;
        });
    }

    void assertShown(String path, String... names) throws Exception {
        List<String> want = new ArrayList<String>(Arrays.asList(names));
        want.add(0, path);
        // The failure message lists the expected entries and the listing as it stood when waiting
        // began.
        await("pane shows " + want + ", not " + shown(), () -> want.equals(shown()));
    }

    /** Selects the rows of the names, or opens the row of the one name when open. */
    private void rows(boolean open, String... names) throws Exception {
        RemotePaneTest.onEdt(() -> {
            pane.table.clearSelection();
            // Row 0 is the parent row, so the scan starts at 1. With open set, the first matching
            // row is opened and the scan stops; otherwise every matching row joins the selection
            // cleared above, so no match leaves nothing selected.
            for (int r = 1; r < pane.table.getRowCount(); r++) {
                if (Arrays.asList(names).contains(((FileEntry) pane.table.getValueAt(r, 0)).getName())) {
                    if (open) {
                        pane.openRow(r);
                        return null;
                    }
                    pane.table.addRowSelectionInterval(r, r);
                }
            }
            return null;
        });
    }

    void openRow(String name) throws Exception {
        rows(true, name);
    }

    void select(String... names) throws Exception {
        rows(false, names);
    }

    void newFolder(String name) throws Exception {
        // Creates the folder under the pane's current directory through the directory model's task
        // runner.
        DirectoryModel.runTask(new CreateDirectoryTask(pane.directoryModel, AccountConfig.child(pane.currentDirectory, name), null));
    }

    void runQueue() {
        // One worker, then start, so the queued items run one at a time.
        app.queuePanel.queueController.resizeWorkers(1, null);
        app.queuePanel.startQueue();
    }

    /** Uploads new files of these names into the pane's folder through the queue, and waits until it lists them. */
    void upload(File src, String... names) throws Exception {
        List<FileEntry> entries = new ArrayList<FileEntry>();
        for (String f : names) {
            Files.write(new File(src, f).toPath(), ("bytes of " + f).getBytes("UTF-8"));
            entries.add(FileEntry.fromFile(new File(src, f)));
        }
        // The local pane is the source and the remote pane the target, at its current directory.
        DirectoryModel.dispatchTransfer(pane, entries, pane.currentDirectory, FileEntry.fromFile(src), local, pane);
        runQueue();
        await("uploads done", () -> app.queueModel.items.isEmpty());
        // the idle worker reads the pane again; this read comes after it, and lands before a row is selected
        await("queue idle", () -> Arrays.asList(1, 2).contains(app.queuePanel.queueController.getPrimaryWorker().getStatus()));
        // Refreshes and waits until isAvailable is false, which this driver takes as the listing
        // having been read, before comparing.
        pane.refreshDirectory();
        await("listing read", () -> !pane.directoryModel.isAvailable());
        assertShown(pane.currentDirectory.getPath(), names);
    }

    /** Deletes the selected entries, answering Yes. */
    void deleteSelected() throws Exception {
        // deleteSelected blocks on its question, so it runs on its own thread while this one finds
        // the JOptionPane and picks its first option.
        Thread asking = new Thread(pane::deleteSelected);
        asking.start();
        JOptionPane question = showing(JOptionPane.class, null);
        RemotePaneTest.onEdt(() -> {
            question.setValue(question.getOptions()[0]); // Yes
            return null;
        });
        // join ensures the deletion call has returned before the pane is read again.
        asking.join();
        pane.refreshDirectory();
    }

    /** Clicks the popup menu item the way a user does. */
    static void clickMenu(JPopupMenu menu, String text) throws Exception {
        // Only the menu's direct items are searched, by exact text; a missing item stops the test
        // at assertNotNull.
        JMenuItem item = RemotePaneTest.onEdt(() -> {
            for (Component c : menu.getComponents()) {
                if (c instanceof JMenuItem && text.equals(((JMenuItem) c).getText())) {
                    return (JMenuItem) c;
                }
            }
            return null;
        });
        assertNotNull(text, item);
        // invokeLater rather than invokeAndWait, so an action that opens a modal dialog does not
        // hold the test thread until it closes.
        SwingUtilities.invokeLater(item::doClick);
    }

    /** Waits for a component of the type (a button: with the text) in a showing window. */
    static <T extends Component> T showing(Class<T> type, String text) throws Exception {
        // The lambda cannot assign a local, so the hit is passed out through a one-element array;
        // await's 90 s limit applies.
        Object[] found = new Object[1];
        await("a showing " + type.getSimpleName() + " " + text, () -> (found[0] = RemotePaneTest.onEdt(() -> {
            for (Window w : Window.getWindows()) {
                Component c = w.isShowing() ? find(w, type, text) : null;
                if (c != null) {
                    return c;
                }
            }
            return null;
        })) != null);
        return (T) found[0];
    }

    private static Component find(Component c, Class<?> type, String text) {
        // Depth-first from c itself. A null text matches any component of the type; otherwise it
        // must also be a button whose text equals text exactly.
        if (type.isInstance(c) && (text == null || c instanceof AbstractButton && text.equals(((AbstractButton) c).getText()))) {
            return c;
        }
        if (c instanceof Container) {
            for (Component k : ((Container) c).getComponents()) {
                Component f = find(k, type, text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }
}
