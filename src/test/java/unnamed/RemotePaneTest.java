/*
 * Drives a RemoteDirectoryPanel against FTP, WebDAV and SFTP servers started by the tests:
 * browsing, creating, renaming, sorting, deleting, queuing, viewing, searching, locking and
 * copying between sites. openPane points the program's AppContext at a fresh config folder, a
 * mocked MainContainer and a new queue panel. stop() restores the AppContext fields captured when
 * the test object was built. Swing calls go through onEdt, and since the pane works in the
 * background, checks poll through assertShown and logHolding instead of asserting once. Every test
 * is skipped without a display.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeFalse;
import static org.mockito.Mockito.mock;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.apache.catalina.startup.Tomcat;
import org.apache.ftpserver.DataConnectionConfigurationFactory;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.impl.DefaultFtpServer;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.apache.sshd.server.SshServer;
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
    private Tomcat tomcat;
    private SshServer sftp;
    private RemoteDirectoryPanel pane;
    private final AppContext app = AppContext.getInstance();
    /**
     * Read when JUnit builds the test object, which it does once per test, so stop() puts back the
     * values from before this test. parentFrame is not among them, so a frame created by openPane
     * stays for later tests.
     */
    private final Object[] previous = { app.mainContainer, app.queuePanel, app.queueModel, app.logTextPane };

    @After
    public void stop() throws Exception {
        app.mainContainer = (MainContainer) previous[0];
        app.queuePanel = (QueuePanel) previous[1];
        app.queueModel = (QueueTableModel) previous[2];
        app.logTextPane = (JTextPane) previous[3];
        // Each resource is checked for null because every test starts only the servers it needs.
        if (pane != null) {
            pane.directoryModel.release();
        }
        if (server != null) {
            server.stop();
        }
        if (tomcat != null) {
            tomcat.stop();
            tomcat.destroy();
        }
        if (sftp != null) {
            sftp.stop(true);
        }
    }

    /**
     * Starts the FTP server for home and returns a new site of protocol type 1, aimed at the
     * server's loopback port with its user and password.
     */
    private AwsContext startServer(File home) throws Exception {
        server = startFtp(home, tmp.newFile("users"));
        AwsContext site = AwsContext.create();
        site.protocolType = 1;
        site.setHost("127.0.0.1");
        site.setPort(server.getListener("default").getPort());
        site.setUserName("user");
        site.setPassword("secret");
        return site;
    }

    /** An FTP server on 127.0.0.1 at a free port, with user "user" (password "secret") at home. */
    static DefaultFtpServer startFtp(File home, File usersFile) throws Exception {
        // Port 0 picks a free port. Passive data connections are bound to loopback and announced
        // on it.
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
        users.setFile(usersFile);
        BaseUser user = new BaseUser();
        user.setName("user");
        user.setPassword("secret");
        user.setHomeDirectory(home.getAbsolutePath());
        user.setAuthorities(Arrays.<Authority>asList(new WritePermission()));
        factory.setUserManager(users.createUserManager());
        factory.getUserManager().save(user);
        DefaultFtpServer server = (DefaultFtpServer) factory.createServer();
        server.start();
        return server;
    }

    /** Asserts that the pane shows folder path listing names, once it does or after 10 s. */
    private void assertShown(String path, String... names) throws Exception {
        // The expected list starts with the folder path, followed by the names in display order,
        // in the same shape as the snapshot built below.
        List<String> want = new ArrayList<String>(Arrays.asList(names));
        want.add(0, path);
        List<String> now = null;
        // Up to 200 snapshots, the first at once and then every 50 ms. The loop stops as soon as a
        // snapshot equals the expectation, and when none does, assertEquals shows the last one.
        for (int i = 0; i < 200 && !want.equals(now); i++) {
            Thread.sleep(i == 0 ? 0 : 50);
            now = onEdt(() -> {
                List<String> l = new ArrayList<String>();
                // A null folder gives a null path. The directory model has no "[..]" row, so its
                // row r is table row r+1: with "new" and b.txt listed, b.txt is table row 2.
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
        // invokeAndWait runs the callable on the event dispatch thread and blocks until it ends.
        // The result comes back through a one-element array because the lambda can't assign a
        // local, and checked exceptions are wrapped in RuntimeException. It must not be called on
        // the event dispatch thread itself, where invokeAndWait throws an Error.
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
        // Each test gets a config folder of its own inside its temporary folder.
        ConfigPaths.setConfigDir(tmp.newFolder("config").getAbsolutePath());
        Preferences.getInstance().recoveryDisabled = true;
        app.mainContainer = mock(MainContainer.class);
        // The parent frame is created once and then reused by later tests.
        if (app.parentFrame == null) {
            app.parentFrame = new JFrame();
        }
        app.queuePanel = onEdt(() -> new QueuePanel(app.parentFrame));
        // The program's queue model becomes the new panel's own, so items dispatched from the pane
        // show up in the queue that the test runs.
        app.queueModel = app.queuePanel.queueModel;
        pane = onEdt(() -> new RemoteDirectoryPanel(app.mainContainer, dir, new SortRequest(0, true), false));
    }

    /** Selects the table row and deletes it, answering the pane's question with the given option. */
    private void deleteSelected(int row, int option) throws Exception {
        onEdt(() -> {
            pane.table.setRowSelectionInterval(row, row);
            return null;
        });
        answer(pane::deleteSelected, option);
    }

    /** Runs the job on a thread of its own and answers the question it asks with the given option. */
    private void answer(Runnable job, int option) throws Exception {
        // The job runs on its own thread because the question it asks blocks until it is answered.
        // Meanwhile the test thread looks every 50 ms for a showing dialog whose first content
        // component is a JOptionPane.
        Thread asking = new Thread(job);
        asking.start();
        JOptionPane question = null;
        // Polling also stops when the job ends without asking, which assertNotNull then reports.
        while (question == null && asking.isAlive()) {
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
        assertNotNull("no question asked", question);
        JOptionPane q = question;
        onEdt(() -> {
            // Setting the option pane's value to the chosen entry of getOptions answers the
            // question, counted from 0. join then waits for the job to finish acting on it.
            q.setValue(q.getOptions()[option]);
            return null;
        });
        asking.join();
    }

    /** The program's log, once it holds the text or after 10 s. */
    private String logHolding(String text) throws Exception {
        // Returns the last text read, even if it never came to hold the text, so callers make
        // their own assertion on the result.
        String log = "";
        for (int i = 0; i < 200 && !log.contains(text); i++) {
            Thread.sleep(50);
            log = onEdt(() -> app.logTextPane.getText());
        }
        return log;
    }

    /**
     * Finds a listed entry by its exact name in the directory model. A name that isn't listed
     * fails the test with an AssertionError.
     */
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
        // The root lists the folder before the file, although "a.txt" sorts before "docs" by name.
        assertShown("/", "docs", "a.txt");
        assertTrue(pane.isConnected());

        onEdt(() -> {
            pane.setCurrentDirectory((AccountConfig) entry("docs"));
            return null;
        });
        assertShown("/docs", "b.txt");

        // The create task runs through DirectoryModel.runTask. The listing then shows "new" above
        // b.txt, and the folder exists on disk.
        DirectoryModel.runTask(new CreateDirectoryTask(pane.directoryModel, AccountConfig.child(pane.currentDirectory, "new"), null));
        assertShown("/docs", "new", "b.txt");
        assertTrue(new File(home, "docs/new").isDirectory());

        onEdt(() -> {
            // Editing the name cell renames the entry: table row 2 is b.txt, after "[..]" and
            // "new".
            pane.table.getModel().setValueAt("c.txt", 2, 0); // row 0 is "[..]"
            return null;
        });
        assertShown("/docs", "new", "c.txt");
        assertTrue(new File(home, "docs/c.txt").isFile());

        onEdt(() -> {
            // With false as the last argument, the listing afterwards holds both c.txt and d.txt,
            // and d.txt has the content first written as b.txt.
            pane.renameEntry(entry("c.txt"), "d.txt", false);
            return null;
        });
        assertShown("/docs", "new", "c.txt", "d.txt");
        onEdt(() -> {
            ((ParentRowTableModel) pane.table.getModel()).sortByColumn(0, false); // header click: name, descending
            return null;
        });
        // Descending order swaps the two files but keeps the folder "new" first.
        assertShown("/docs", "new", "d.txt", "c.txt");
        assertArrayEquals("hello".getBytes("UTF-8"), Files.readAllBytes(new File(home, "docs/d.txt").toPath()));

        deleteSelected(1, 0); // "new", Yes
        assertShown("/docs", "d.txt", "c.txt");
        assertFalse(new File(home, "docs/new").exists());

        // A fresh log pane, so logHolding sees only the output of the scan below.
        app.logTextPane = onEdt(() -> new JTextPane());
        pane.scanCurrentDirectory(); // the raw listing goes to the log
        String log = logHolding("d.txt");
        // Each file name must end a line that starts with -rw, and the first pattern also needs a
        // line break after c.txt.
        assertTrue(log, log.matches("(?s).*\\n-rw\\S* .* c\\.txt\\n.*") && log.matches("(?s).*\\n-rw\\S* .* d\\.txt.*"));

        File local = tmp.newFolder("local");
        // Downloading c.txt to the local folder and queueing the delete of d.txt leave the queue
        // with exactly two items. One worker then runs them until the queue is empty.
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
        // The workers are stopped before checking that c.txt arrived locally and d.txt is gone
        // from the server. The listing is refreshed before it is checked.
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
        // A file written straight into the server's folder must be listed after reconnect, still
        // sorted by name in descending order.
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
        // After disconnect, the directory model's sidecar is cleared.
        assertNull(pane.directoryModel.sidecar);
    }

    @Test(timeout = 30000)
    public void disconnectingABundledPanePausesItsQueueWorker() throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless());
        openPane(null);
        // The worker is never started as a thread. bundle ties it to the pane and must return
        // true.
        ControllerState worker = new ControllerState(app.queuePanel.queueController, false, app.queuePanel.queueModel, null, (short) 0);
        worker.startTransfer(); // waits to run
        assertTrue(pane.bundle(worker));
        onEdt(() -> {
            pane.disconnect();
            return null;
        });
        assertEquals(1, worker.status); // paused
    }

    /** The text of the viewer window that opens within 10 s (null when none does); the window is closed. */
    private static String viewerText() throws Exception {
        // Up to 200 looks, 50 ms apart, over all frames. The first showing ViewerFrame has its
        // text read and is then disposed on the event dispatch thread.
        for (int i = 0; i < 200; i++) {
            Thread.sleep(50);
            for (Frame f : Frame.getFrames()) {
                if (f instanceof ViewerFrame && f.isShowing()) {
                    String text = onEdt(() -> textOf(f));
                    SwingUtilities.invokeAndWait(f::dispose);
                    return text;
                }
            }
        }
        return null;
    }

    /**
     * Searches depth first and returns the first JTextArea's text, or null when there is none.
     * JTextArea is tested before Container because it is itself a Container.
     */
    private static String textOf(Container c) {
        for (Component child : c.getComponents()) {
            String s = child instanceof JTextArea ? ((JTextArea) child).getText() : child instanceof Container ? textOf((Container) child) : null;
            if (s != null) {
                return s;
            }
        }
        return null;
    }

    /** F3 on a file of the FTP pane shows its content. */
    @Test(timeout = 30000)
    public void f3ViewsARemoteFile() throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless());
        File home = tmp.newFolder("home");
        Files.write(new File(home, "one.txt").toPath(), "remote one".getBytes("UTF-8"));
        AwsContext site = startServer(home);
        openPane(AccountConfig.create(site, site.remotePath));
        assertShown("/", "one.txt");
        onEdt(() -> {
            pane.table.setRowSelectionInterval(1, 1);
            // The F3 action is found the way a key press would find it: the table's WHEN_FOCUSED
            // input map gives the key into the action map, and the action then runs with a null
            // event. With CommandAction.bind, that key is the action itself. Row 1 is one.txt, the
            // first row after "[..]".
            Object f3 = pane.table.getInputMap(JComponent.WHEN_FOCUSED).get(KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0));
            pane.table.getActionMap().get(f3).actionPerformed(null);
            return null;
        });
        assertEquals("remote one", viewerText());
    }

    /**
     * Search Files from the site's root lists the files by their paths, View opens a result and
     * Open Containing Folder shows the folder that holds it.
     */
    @Test(timeout = 30000)
    public void searchesTheSiteAndViewsAResult() throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless());
        File home = tmp.newFolder("home");
        new File(home, "d1").mkdir();
        Files.write(new File(home, "d1/one.txt").toPath(), "remote one".getBytes("UTF-8"));
        AwsContext site = startServer(home);
        openPane(AccountConfig.create(site, site.remotePath));
        assertShown("/", "d1");
        // LocalPaneTest.search runs the "*.txt" search from the pane. The single hit is listed by
        // its full path from the site's root.
        SearchDialog dialog = LocalPaneTest.search(pane, "*.txt");
        assertEquals("[/d1/one.txt]", String.valueOf(dialog.results.getItems()));
        onEdt(() -> {
            dialog.resultTable.setRowSelectionInterval(0, 0);
            // View and Open Containing Folder are inner actions of the dialog, created with
            // dialog.new and run on the selected first result.
            dialog.new ViewAction().actionPerformed(null);
            dialog.new OpenFolderAction().actionPerformed(null);
            dialog.dispose();
            return null;
        });
        // View must open a viewer with the remote file's text, and the pane must now show /d1, the
        // folder holding the result.
        assertEquals("remote one", viewerText());
        assertShown("/d1", "one.txt");
    }

    /** Home goes back to the folder the connection opened in, not to the first one entered. */
    @Test(timeout = 60000)
    public void homeGoesToTheFolderTheConnectionOpenedIn() throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless());
        File home = tmp.newFolder("home");
        new File(home, "docs/sub").mkdirs();
        AwsContext site = startServer(home);
        openPane(AccountConfig.create(site, site.remotePath));
        assertShown("/", "docs");
        onEdt(() -> {
            pane.setCurrentDirectory((AccountConfig) entry("docs"));
            return null;
        });
        assertShown("/docs", "sub");
        onEdt(() -> {
            pane.setCurrentDirectory((AccountConfig) entry("sub"));
            return null;
        });
        assertShown("/docs/sub");
        onEdt(() -> {
            // Home is run two folders deep and must return to "/", where the connection opened,
            // not to /docs.
            pane.getHomeAction().actionPerformed(null);
            return null;
        });
        assertShown("/", "docs");
    }

    /** A WebDAV pane lists the sub-folders too; Locks writes the locks of the selected file to the pane's log. */
    @Test(timeout = 60000)
    public void aWebDavPaneListsFoldersAndLogsTheLocks() throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless());
        File root = tmp.newFolder("dav");
        Files.write(new File(root, "a.txt").toPath(), "top".getBytes("UTF-8"));
        new File(root, "docs").mkdir();
        tomcat = DavSessionImplTest.startServer(root, tmp.newFolder("tomcat"));
        AwsContext site = DavSessionImplTest.site(tomcat);
        app.logTextPane = onEdt(() -> new JTextPane());
        openPane(AccountConfig.create(site, site.remotePath));
        assertShown("/", "docs", "a.txt");
        // The lock is taken on a.txt through a separate session with the arguments 600,
        // "exclusive" and "me". That session is closed before the pane asks for the locks.
        SessionHolder locker = SessionHolder.open(entry("a.txt"), null);
        locker.lockResource((AccountConfig) entry("a.txt"), 600, "exclusive", "me");
        SessionHolder.close(locker, true);
        onEdt(() -> {
            pane.table.setRowSelectionInterval(2, 2); // row 0 is "[..]"
            // The LockAction is built directly with its label and the value 2, then run on the
            // selected file.
            pane.new LockAction(Messages.get("Locks"), 2).actionPerformed(null);
            return null;
        });
        // Waits for the owner to show up in the pane's log. The log must name both the file's path
        // and the owner.
        String log = logHolding("owner: me");
        assertTrue(log, log.contains("Locks for /a.txt:") && log.contains("owner: me"));
    }

    /** Behind the licence gate: a file goes from an FTP to an SFTP site through a local temp file. */
    @Test(timeout = 60000)
    public void copiesAFileFromAnFtpToAnSftpSite() throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless());
        File home = tmp.newFolder("home");
        Files.write(new File(home, "a.txt").toPath(), "top".getBytes("UTF-8"));
        AwsContext site = startServer(home);
        openPane(AccountConfig.create(site, site.remotePath));
        assertShown("/", "a.txt");
        File sftpHome = tmp.newFolder("sftp");
        sftp = SftpTransferTest.startServer(sftpHome, tmp.getRoot().toPath().resolve("hostkey"));
        AccountConfig target = AccountConfig.create(SftpTransferTest.site(sftp), "/");
        target.setType((short) 2);
        // The licence fields are saved, set to a valid enterprise licence for the copy, and
        // restored in finally.
        LicenseInfo licence = LicenseInfo.getInstance();
        boolean valid = licence.valid;
        int type = licence.type;
        licence.valid = true; // the licensed state that the key check sets
        licence.type = LicenseInfo.LICENSE_ENTERPRISE;
        try {
            answer(() -> DirectoryModel.dispatchTransfer(pane, Arrays.asList(entry("a.txt")), target, pane.currentDirectory,
                    pane, null), 1); // "Site-local-site"
            QueueTableModel queue = app.queuePanel.queueModel;
            // The queued item must be of type 16. One worker runs the queue until it is empty, and
            // the file must then be in the SFTP home with its bytes.
            assertEquals(16, ((Transfer) queue.items.get(0)).type);
            app.queuePanel.queueController.resizeWorkers(1, null);
            app.queuePanel.startQueue();
            while (!queue.items.isEmpty()) {
                Thread.sleep(100);
            }
            app.queuePanel.queueController.stop();
        } finally {
            licence.valid = valid;
            licence.type = type;
        }
        assertArrayEquals("top".getBytes("UTF-8"), Files.readAllBytes(new File(sftpHome, "a.txt").toPath()));
    }

    /** Refreshes close together (two workers ending a queue run) leave an SFTP pane able to list again. */
    @Test(timeout = 60000)
    public void sftpPaneListsAgainAfterRefreshesCloseTogether() throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless());
        File home = tmp.newFolder("sftp");
        openPane(null);
        sftp = SftpTransferTest.startServer(home, tmp.getRoot().toPath().resolve("hostkey"));
        AwsContext site = SftpTransferTest.site(sftp);
        app.logTextPane = onEdt(() -> new JTextPane());
        // The pane opens with no folder and is then sent to the SFTP site's remote path on the
        // event dispatch thread.
        onEdt(() -> {
            pane.setCurrentDirectory(AccountConfig.create(site, site.remotePath));
            return null;
        });
        assertShown("/");
        // Twenty rounds each start two reloads 0 to 3 ms apart (i % 4) and require the empty root
        // to be listed afterwards.
        for (int i = 0; i < 20; i++) {
            pane.restartLoading();
            Thread.sleep(i % 4);
            pane.restartLoading();
            assertShown("/");
        }
        // A file written after the rounds must show up on the next reload, and the log must not
        // contain "Pipe closed".
        Files.write(new File(home, "new.txt").toPath(), "x".getBytes("UTF-8"));
        pane.restartLoading();
        assertShown("/", "new.txt");
        String log = onEdt(() -> app.logTextPane.getText());
        assertFalse(log, log.contains("Pipe closed"));
    }

    @Test(timeout = 30000)
    public void batchDownloadPreselectsTheSiteOfTheRemotePane() throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless());
        AwsContext site = startServer(tmp.newFolder("home"));
        site.setName("rw site");
        // The site is registered in the program's site map under its id. The finally block removes
        // it and restores the active tab.
        app.siteMap.put(site.getId(), site);
        BaseFileBrowser active = app.activeTab;
        try {
            openPane(AccountConfig.create(site, site.remotePath));
            assertShown("/");
            // The pane becomes the active tab before the dialog is built, and the dialog's text
            // fields must include the site's display name.
            app.activeTab = pane;
            List<String> fields = new ArrayList<String>();
            onEdt(() -> { // File > Add Batch Download...
                BatchDownloadDialog dialog = new BatchDownloadDialog(app.parentFrame);
                texts(dialog.getContentPane(), fields);
                dialog.dispose();
                return null;
            });
            assertTrue(fields.toString(), fields.contains(site.getDisplayName()));
        } finally {
            app.siteMap.remove(site.getId());
            app.activeTab = active;
        }
    }

    /**
     * Collects the text of each JTextField under the container, depth first. A text field's own
     * children are not searched.
     */
    private static void texts(Container c, List<String> out) {
        for (Component child : c.getComponents()) {
            if (child instanceof javax.swing.JTextField) {
                out.add(((javax.swing.JTextField) child).getText());
            } else if (child instanceof Container) {
                texts((Container) child, out);
            }
        }
    }
}
