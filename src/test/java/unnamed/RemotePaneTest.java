package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeFalse;
import static org.mockito.Mockito.mock;

import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

import org.apache.ftpserver.DataConnectionConfigurationFactory;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.impl.DefaultFtpServer;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import dalrinex.ui.MainContainer;

/** The remote pane browses and acts on an FTP site on loopback (started here) through its DirectoryModel. */
public class RemotePaneTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private DefaultFtpServer server;
    private RemoteDirectoryPanel pane;
    private final AppContext app = AppContext.getInstance();
    private final Object[] previous = { app.mainContainer, app.queuePanel, app.queueModel, app.logTextPane };

    @After
    public void stop() {
        app.mainContainer = (MainContainer) previous[0];
        app.queuePanel = (QueuePanel) previous[1];
        app.queueModel = (QueueTableModel) previous[2];
        app.logTextPane = (JTextPane) previous[3];
        if (pane != null) {
            pane.directoryModel.release();
        }
        if (server != null) {
            server.stop();
        }
    }

    private AwsContext startServer(File home) throws Exception {
        FtpServerFactory factory = new FtpServerFactory();
        ListenerFactory listener = new ListenerFactory();
        listener.setServerAddress("127.0.0.1");
        listener.setPort(0);
        DataConnectionConfigurationFactory data = new DataConnectionConfigurationFactory();
        data.setPassiveAddress("127.0.0.1");
        data.setPassiveExternalAddress("127.0.0.1");
        listener.setDataConnectionConfiguration(data.createDataConnectionConfiguration());
        factory.addListener("default", listener.createListener());
        PropertiesUserManagerFactory users = new PropertiesUserManagerFactory();
        users.setFile(tmp.newFile("users"));
        BaseUser user = new BaseUser();
        user.setName("user");
        user.setPassword("secret");
        user.setHomeDirectory(home.getAbsolutePath());
        user.setAuthorities(Arrays.<Authority>asList(new WritePermission()));
        factory.setUserManager(users.createUserManager());
        factory.getUserManager().save(user);
        server = (DefaultFtpServer) factory.createServer();
        server.start();
        AwsContext site = AwsContext.create();
        site.protocolType = 1;
        site.setHost("127.0.0.1");
        site.setPort(server.getListener("default").getPort());
        site.setUserName("user");
        site.setPassword("secret");
        return site;
    }

    /** Asserts that the pane shows folder path listing names, once it does or after 10 s. */
    private void assertShown(String path, String... names) throws Exception {
        List<String> want = new ArrayList<String>(Arrays.asList(names));
        want.add(0, path);
        List<String> now = null;
        for (int i = 0; i < 200 && !want.equals(now); i++) {
            Thread.sleep(i == 0 ? 0 : 50);
            now = onEdt(() -> {
                List<String> l = new ArrayList<String>();
                l.add(pane.currentDirectory == null ? null : pane.currentDirectory.getPath());
                for (int r = 0; r < pane.directoryModel.getSize(); r++) {
                    l.add(((FileEntry) pane.directoryModel.getElementAt(r)).getName());
                }
                return l;
            });
        }
        assertEquals(want, now);
    }

    static <T> T onEdt(Callable<T> c) throws Exception {
        Object[] out = new Object[1];
        SwingUtilities.invokeAndWait(() -> {
            try {
                out[0] = c.call();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        return (T) out[0];
    }

    /** Gives the program a queue panel and opens a remote pane at dir (none when null). */
    private void openPane(AccountConfig dir) throws Exception {
        ConfigPaths.setConfigDir(tmp.newFolder("config").getAbsolutePath());
        Preferences.getInstance().recoveryDisabled = true;
        app.mainContainer = mock(MainContainer.class);
        if (app.parentFrame == null) {
            app.parentFrame = new JFrame();
        }
        app.queuePanel = onEdt(() -> new QueuePanel(app.parentFrame));
        app.queueModel = app.queuePanel.queueModel;
        pane = onEdt(() -> new RemoteDirectoryPanel(app.mainContainer, dir, new SortRequest(0, true), false));
    }

    /** Selects the table row and deletes it, answering the pane's question with the given option. */
    private void deleteSelected(int row, int option) throws Exception {
        onEdt(() -> {
            pane.table.setRowSelectionInterval(row, row);
            return null;
        });
        Thread asking = new Thread(pane::deleteSelected);
        asking.start();
        JOptionPane question = null;
        while (question == null) {
            Thread.sleep(50);
            question = onEdt(() -> {
                for (Window w : Window.getWindows()) {
                    if (w.isShowing() && w instanceof JDialog && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane) {
                        return (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
                    }
                }
                return null;
            });
        }
        JOptionPane q = question;
        onEdt(() -> {
            q.setValue(q.getOptions()[option]);
            return null;
        });
        asking.join();
    }

    private FileEntry entry(String name) {
        for (int r = 0; r < pane.directoryModel.getSize(); r++) {
            FileEntry e = (FileEntry) pane.directoryModel.getElementAt(r);
            if (e.getName().equals(name)) {
                return e;
            }
        }
        throw new AssertionError(name + " not listed");
    }

    @Test(timeout = 60000)
    public void connectsBrowsesAndActsOnAnFtpSite() throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless());
        File home = tmp.newFolder("home");
        Files.write(new File(home, "a.txt").toPath(), "top".getBytes("UTF-8"));
        new File(home, "docs").mkdir();
        Files.write(new File(home, "docs/b.txt").toPath(), "hello".getBytes("UTF-8"));
        AwsContext site = startServer(home);
        openPane(AccountConfig.create(site, site.remotePath));
        assertShown("/", "docs", "a.txt");
        assertTrue(pane.isConnected());

        onEdt(() -> {
            pane.setCurrentDirectory((AccountConfig) entry("docs"));
            return null;
        });
        assertShown("/docs", "b.txt");

        DirectoryModel.runTask(new CreateDirectoryTask(pane.directoryModel, AccountConfig.child(pane.currentDirectory, "new"), null));
        assertShown("/docs", "new", "b.txt");
        assertTrue(new File(home, "docs/new").isDirectory());

        onEdt(() -> {
            pane.table.getModel().setValueAt("c.txt", 2, 0); // row 0 is "[..]"
            return null;
        });
        assertShown("/docs", "new", "c.txt");
        assertTrue(new File(home, "docs/c.txt").isFile());

        onEdt(() -> {
            pane.renameEntry(entry("c.txt"), "d.txt", false);
            return null;
        });
        assertShown("/docs", "new", "c.txt", "d.txt");
        onEdt(() -> {
            ((ParentRowTableModel) pane.table.getModel()).sortByColumn(0, false); // header click: name, descending
            return null;
        });
        assertShown("/docs", "new", "d.txt", "c.txt");
        assertArrayEquals("hello".getBytes("UTF-8"), Files.readAllBytes(new File(home, "docs/d.txt").toPath()));

        deleteSelected(1, 0); // "new", Yes
        assertShown("/docs", "d.txt", "c.txt");
        assertFalse(new File(home, "docs/new").exists());

        app.logTextPane = onEdt(() -> new JTextPane());
        pane.scanCurrentDirectory(); // the raw listing goes to the log
        String log = "";
        for (int i = 0; i < 200 && !log.contains("d.txt"); i++) {
            Thread.sleep(50);
            log = onEdt(() -> app.logTextPane.getText());
        }
        assertTrue(log, log.matches("(?s).*\\n-rw\\S* .* c\\.txt\\n.*") && log.matches("(?s).*\\n-rw\\S* .* d\\.txt.*"));

        File local = tmp.newFolder("local");
        DirectoryModel.dispatchTransfer(pane, Arrays.asList(entry("c.txt")), FileEntry.fromFile(local), pane.currentDirectory,
                pane, null);
        deleteSelected(1, 1); // "d.txt", Queue
        QueueTableModel queue = app.queuePanel.queueModel;
        assertEquals(2, queue.items.size());
        app.queuePanel.queueController.resizeWorkers(1, null);
        app.queuePanel.startQueue();
        while (!queue.items.isEmpty()) {
            Thread.sleep(100);
        }
        app.queuePanel.queueController.stop();
        assertArrayEquals("hello".getBytes("UTF-8"), Files.readAllBytes(new File(local, "c.txt").toPath()));
        assertFalse(new File(home, "docs/d.txt").exists());
        pane.refreshDirectory();
        assertShown("/docs", "c.txt");

        onEdt(() -> {
            pane.openRow(0); // "[..]"
            return null;
        });
        assertShown("/", "docs", "a.txt");
        assertEquals(1, (int) onEdt(() -> pane.table.getSelectedRow())); // the folder left
        Files.write(new File(home, "b.txt").toPath(), "b".getBytes("UTF-8"));
        onEdt(() -> {
            pane.reconnect();
            return null;
        });
        assertShown("/", "docs", "b.txt", "a.txt");
        onEdt(() -> {
            pane.disconnect();
            return null;
        });
        assertNull(pane.directoryModel.sidecar);
    }

    @Test(timeout = 30000)
    public void disconnectingABundledPanePausesItsQueueWorker() throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless());
        openPane(null);
        ControllerState worker = new ControllerState(app.queuePanel.queueController, false, app.queuePanel.queueModel, null, (short) 0);
        worker.startTransfer(); // waits to run
        assertTrue(pane.bundle(worker));
        onEdt(() -> {
            pane.disconnect();
            return null;
        });
        assertEquals(1, worker.status); // paused
    }
}
