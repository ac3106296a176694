/*
 * Drives a real QueuePanel on the Swing event thread against local files and a refused port. Setup
 * points configuration at a temporary folder and installs the panel and its model on the shared
 * AppContext. Teardown stops the queue controller and closes any dialogs. The static helpers
 * showing and button poll for a window and search it for a button, and other tests reuse them.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeFalse;
import static unnamed.RemotePaneTest.onEdt;
import static org.mockito.Mockito.mock;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import dalrinex.ui.MainContainer;

/** The queue panel's Edit, Pause Transfer and overwrite prompt, on local files. */
public class QueuePanelTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final AppContext app = AppContext.getInstance();
    private QueuePanel queue;

    @Before
    public void openQueue() throws Exception {
        // Skips the test when no display is available, because real frames and dialogs are
        // created.
        assumeFalse(GraphicsEnvironment.isHeadless());
        ConfigPaths.setConfigDir(tmp.newFolder("config").getAbsolutePath());
        // Recovery is turned off on the preferences singleton before the panel is built.
        Preferences.getInstance().recoveryDisabled = true;
        app.mainContainer = mock(MainContainer.class);
        // The frame is created once and reused by later tests, since AppContext is a shared
        // singleton.
        if (app.parentFrame == null) {
            app.parentFrame = new JFrame();
        }
        // Swing components are constructed on the event thread through onEdt, which blocks until
        // the constructor returns.
        queue = onEdt(() -> new QueuePanel(app.parentFrame));
        app.queuePanel = queue;
        app.queueModel = queue.queueModel;
    }

    @After
    public void stopQueue() throws Exception {
        // Clears the RootNode singleton so later tests start from an empty tree.
        RootNode.getInstance().clear();
        if (queue != null) {
            queue.queueController.stop();
            onEdt(() -> {
                // Disposes every leftover JDialog on the event thread, so a later showing() call
                // cannot find a prompt from this test.
                for (Window w : Window.getWindows()) {
                    if (w instanceof javax.swing.JDialog) {
                        w.dispose();
                    }
                }
                return null;
            });
        }
    }

    /** The showing window of the class, once there is one or after 10 s (null). */
    static <W extends Window> W showing(Class<W> type) throws Exception {
        // Polls up to 200 times at 50 ms, about 10 s, checking windows on the event thread each
        // time.
        for (int i = 0; i < 200; i++) {
            W found = onEdt(() -> {
                for (Window w : Window.getWindows()) {
                    if (type.isInstance(w) && w.isShowing()) {
                        return type.cast(w);
                    }
                }
                return null;
            });
            if (found != null) {
                return found;
            }
            Thread.sleep(50);
        }
        return null;
    }

    /**
     * Depth-first search of the container tree. It returns the first button whose text equals text
     * exactly, or null when there is none.
     */
    static AbstractButton button(Container c, String text) {
        for (Component child : c.getComponents()) {
            if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText())) {
                return (AbstractButton) child;
            }
            if (child instanceof Container) {
                AbstractButton b = button((Container) child, text);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    /**
     * Writes the source into the temporary root and places the target in a new folder, so names
     * never clash. When existing is not null, the target already exists with that content, which
     * sets up an overwrite decision.
     */
    private Transfer copy(String name, String content, String existing) throws Exception {
        File src = new File(tmp.getRoot(), name);
        Files.write(src.toPath(), content.getBytes("UTF-8"));
        File dst = new File(tmp.newFolder(), name);
        if (existing != null) {
            Files.write(dst.toPath(), existing.getBytes("UTF-8"));
        }
        return ControllerState.newTransfer((short) 0, FileEntry.fromFile(src), null, FileEntry.fromFile(dst), null,
                (short) 0, false);
    }

    @Test(timeout = 30000)
    public void editOpensForItemsWithALocalSide() throws Exception {
        // the overwrite choices, as the main window sets them at start
        AppContext.FILE_EXIST_STRINGS = new String[] { "Ask", "Overwrite", "Skip", "Resume", "Rename", "Overwrite once" };
        queue.queueModel.addItems(Arrays.asList(copy("a.txt", "a", null), copy("b.txt", "b", null)));
        // invokeLater, not onEdt, so the test thread returns at once and can poll for the dialog
        // that the action opens.
        SwingUtilities.invokeLater(() -> {
            queue.table.selectAll();
            queue.editItemAction.actionPerformed(null);
        });
        EditItemDialog dialog = showing(EditItemDialog.class);
        // The dialog must be both showing and marked accepted for the selected items.
        assertTrue(dialog != null && dialog.accepted);
    }

    @Test(timeout = 30000)
    public void pauseTransferIsOfferedWhileTheQueueRuns() throws Exception {
        // Binding port 0 takes a port the system chooses, and closing the socket leaves nothing
        // listening there, so a connection to it is refused.
        int closed;
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        AwsContext site = AwsContext.create();
        site.protocolType = 1;
        site.setHost("127.0.0.1");
        site.setPort(closed);
        site.retryCount = 5;
        site.retryDelay = 600; // the refused download waits, queued
        queue.queueModel.addItems(Collections.singletonList(ControllerState.newTransfer((short) 0,
                AccountConfig.create(site, "/a.txt"), null, FileEntry.fromFile(tmp.newFile("a.txt")), null, (short) 1, false)));
        // A menu item built from the action follows the action's enabled state, so it reports
        // whether Pause Transfer is offered.
        JMenuItem pause = onEdt(() -> new JMenuItem(queue.pauseTransferAction));
        assertFalse(pause.isEnabled());

        onEdt(() -> {
            queue.startTransferAction.actionPerformed(null);
            return null;
        });
        // Once the queue is started, the pause action becomes enabled while the item retries.
        assertTrue(onEdt(pause::isEnabled));
        onEdt(() -> {
            pause.doClick();
            return null;
        });
        // After the pause click, the controller status must differ from 3, and the pause action is
        // disabled again.
        assertNotEquals(3, queue.queueController.status);
        assertFalse(onEdt(pause::isEnabled));
    }

    @Test(timeout = 30000)
    public void overwriteAllAnswersTheAskedFileToo() throws Exception {
        // The target already holds "old", so starting the queue raises the overwrite prompt.
        Transfer item = copy("a.txt", "new content", "old");
        queue.queueModel.addItems(Collections.singletonList(item));
        queue.startQueue();
        OverwriteDialog prompt = showing(OverwriteDialog.class);
        onEdt(() -> {
            button(prompt.getContentPane(), "Overwrite All").doClick();
            return null;
        });
        // Waits up to about 10 s for the queue to empty before reading the target.
        for (int i = 0; i < 200 && !queue.queueModel.items.isEmpty(); i++) {
            Thread.sleep(50);
        }
        // The asked file itself is overwritten, so the target ends up with the new content.
        assertArrayEquals("new content".getBytes("UTF-8"), Files.readAllBytes(item.target.getFile().toPath()));
    }
}
