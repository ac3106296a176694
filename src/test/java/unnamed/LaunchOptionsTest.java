/*
 * Starts an FTP server on a temporary home folder, points the config at an empty folder and turns
 * off the start-up prompts. It then launches Main with the site given as key=value arguments and
 * polls the right-hand tab on the event thread until it lists the login folder.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assume.assumeFalse;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.apache.ftpserver.impl.DefaultFtpServer;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import dalrinex.ui.Main;

/** A start with a site given on the command line opens a tab on that site. */
public class LaunchOptionsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private DefaultFtpServer server;

    /**
     * The server is stopped even when the test failed after starting it.
     */
    @After
    public void stop() {
        if (server != null) {
            server.stop();
        }
    }

    /** Without remotePath and without a saved bookmark, the tab lists the login folder. */
    @Test
    public void aSiteWithoutRemotePathListsTheLoginFolder() throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless());
        File home = tmp.newFolder("home");
        Files.write(new File(home, "hello.txt").toPath(), "hi".getBytes("UTF-8"));
        server = RemotePaneTest.startFtp(home, tmp.newFile("users"));

        // The config folder is set before Preferences is read. Then the licence prompt, update
        // check and recovery are turned off, so fewer start-up dialogs get in the way.
        ConfigPaths.setConfigDir(tmp.newFolder("config").getAbsolutePath());
        Preferences.getInstance().evalLicensePrompted = true;
        Preferences.getInstance().checkUpdate = false;
        Preferences.getInstance().recoveryDisabled = true;
        // The port is read from the server's "default" listener.
        Main.main(new String[] { "host=127.0.0.1", "protocol=ftp",
                "port=" + server.getListener("default").getPort(), "user=user", "password=secret" });
        List<String> want = Arrays.asList("/", "hello.txt");
        final List<String> now = new ArrayList<String>();
        // The loop makes up to 200 tries 50 ms apart, about ten seconds, and stops early once the
        // listing matches.
        for (int i = 0; i < 200 && !want.equals(now); i++) {
            Thread.sleep(50);
            // invokeAndWait blocks until the event thread has filled now, so the loop condition
            // never reads a half-built list.
            SwingUtilities.invokeAndWait(() -> {
                // the user closes the notices shown at start
                for (java.awt.Window w : java.awt.Window.getWindows())
                    if (w instanceof JDialog && w.isVisible())
                        w.dispose();
                now.clear();
                BaseFileBrowser tab = AppContext.getInstance().rightTab;
                // Until the right tab is a remote panel with a current directory, now stays empty
                // and the loop goes on.
                if (tab instanceof RemoteDirectoryPanel && tab.getCurrentDirectory() != null) {
                    now.add(tab.getCurrentDirectory().getPath());
                    DirectoryModel model = ((RemoteDirectoryPanel) tab).directoryModel;
                    for (int r = 0; r < model.getSize(); r++)
                        now.add(((FileEntry) model.getElementAt(r)).getName());
                }
            });
        }
        // Comparing whole lists prints both listings if the tab never reached the login folder.
        assertEquals(want, now);
    }
}
