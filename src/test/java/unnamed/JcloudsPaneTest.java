/*
 * Runs an upload, list, download and delete cycle for a container through the remote pane, with
 * jclouds switched to its in-process store by a system property. The property is set only after
 * the headless check and is cleared in @After, so other tests in the same JVM do not see it.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assume.assumeFalse;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** An Azure site in the remote pane, pointed at jclouds' in-process store by -Djclouds.transient=true. */
public class JcloudsPaneTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private PaneDriver ui;

    @After
    public void close() {
        System.clearProperty("jclouds.transient");
        if (ui != null) {
            ui.close();
        }
    }

    @Test(timeout = 60000)
    public void containerUploadListDownloadDelete() throws Exception {
        // The assumption comes before the property is set, so a skipped run leaves nothing to
        // undo.
        assumeFalse(GraphicsEnvironment.isHeadless());
        System.setProperty("jclouds.transient", "true");
        AwsContext site = AwsContext.create();
        site.protocolType = 14;
        site.setHost("127.0.0.1");
        site.setUserName("me");
        site.setPassword("secret");
        File down = tmp.newFolder("down");
        ui = new PaneDriver(site, tmp.newFolder("config"), down);
        // Connected is not enough on its own; the listing must also show the root path first
        // before folders are made.
        PaneDriver.await("connected", () -> ui.pane.isConnected() && "/".equals(ui.shown().get(0)));

        ui.newFolder("pane-box");
        // An await on contains is used instead of assertShown, since other containers made earlier
        // in the run can be listed too.
        PaneDriver.await("container listed", () -> ui.shown().contains("pane-box")); // the store is shared within a run
        ui.openRow("pane-box");
        ui.assertShown("/pane-box");
        ui.upload(tmp.newFolder("src"), "a.txt");

        ui.select("a.txt");
        // This queues a download of the selected entries from the pane's current directory into
        // the local down folder. Nothing moves until runQueue.
        DirectoryModel.dispatchTransfer(ui.pane, ui.pane.getSelectedEntries(), FileEntry.fromFile(down), ui.pane.currentDirectory,
                ui.pane, ui.local);
        ui.runQueue();
        // The download counts as done only when the queue is empty and the file exists.
        PaneDriver.await("downloaded", () -> ui.app.queueModel.items.isEmpty() && new File(down, "a.txt").isFile());
        assertArrayEquals("bytes of a.txt".getBytes("UTF-8"), Files.readAllBytes(new File(down, "a.txt").toPath()));

        ui.select("a.txt");
        ui.deleteSelected();
        ui.assertShown("/pane-box");
    }
}
