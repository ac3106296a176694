/*
 * Tests an SFTP client session against an embedded Apache SSHD server on loopback, whose SFTP
 * paths are rooted in a temporary home folder. Before each test, the program's config folder is
 * pointed into the temporary folder, the server is started, and its public host key is written to
 * the known-hosts file. A session is then opened and connected with the password the server
 * accepts, and after each test it is closed before the server stops. Each test acts through the
 * session or the transfer queue and checks the outcome against the real files under home.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.PosixFilePermissions;
import java.security.KeyPair;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

import org.apache.sshd.common.config.keys.PublicKeyEntry;
import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.server.shell.ProcessShellCommandFactory;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The SFTP session through SessionHolder against an SSH server on loopback. */
public class SftpTransferTest {
    static {
        // the server's EC curves come from the JDK; the BouncyCastle jar of the program has none for it
        System.setProperty("org.apache.sshd.security.provider.BC.enabled", "false");
    }

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private SshServer server;
    private File home;
    private SessionHolder session;

    @Before
    public void startServer() throws Exception {
        home = tmp.newFolder("home");
        // This must run before startServer, which writes the known-hosts file into the folder
        // ConfigPaths names.
        ConfigPaths.setConfigDir(tmp.newFolder("config").getAbsolutePath());
        // The host key file lies outside home, the folder the server exposes, so it never shows up
        // in remote listings.
        server = startServer(home, tmp.getRoot().toPath().resolve("hostkey"));
        session = SessionHolder.open(AccountConfig.create(site(server), "/"), null);
        session.connect();
    }

    /** An SSH server with SFTP serving home on 127.0.0.1; the program's config folder is set. */
    static SshServer startServer(File home, Path hostKey) throws Exception {
        SshServer server = SshServer.setUpDefaultServer();
        server.setHost("127.0.0.1");
        // Port 0 lets the system pick a free port; getPort reports the real one only after start.
        server.setPort(0);
        SimpleGeneratorHostKeyProvider keys = new SimpleGeneratorHostKeyProvider(hostKey);
        server.setKeyPairProvider(keys);
        // Only user/secret is accepted, which are the credentials site() puts on the connection.
        server.setPasswordAuthenticator((user, password, s) -> "user".equals(user) && "secret".equals(password));
        server.setSubsystemFactories(Collections.singletonList(new SftpSubsystemFactory()));
        // Remote paths resolve under home, so "/docs" is home/docs and tests can check results
        // with plain File calls.
        server.setFileSystemFactory(new VirtualFileSystemFactory(home.toPath()));
        // Commands run as local processes; runsARemoteCommand depends on this.
        server.setCommandFactory(new ProcessShellCommandFactory());
        server.start();

        // the server's host key is known, so the connection is made without asking
        KeyPair key = keys.loadKeys(null).iterator().next();
        // The "[host]:port" form is needed because the port is not 22; writing the file replaces
        // any earlier content.
        Files.write(ConfigPaths.getKnownHostsFile().toPath(), Collections.singletonList(
                "[127.0.0.1]:" + server.getPort() + " " + PublicKeyEntry.toString(key.getPublic())));
        return server;
    }

    static AwsContext site(SshServer server) {
        AwsContext site = AwsContext.create();
        site.protocolType = 5;
        site.setHost("127.0.0.1");
        site.setPort(server.getPort());
        site.setUserName("user");
        site.setPassword("secret");
        return site;
    }

    @After
    public void stopServer() throws Exception {
        // The session is closed first so it can disconnect while the server is still running.
        SessionHolder.close(session, true);
        server.stop(true);
    }

    private static byte[] bytes(int n) {
        byte[] b = new byte[n];
        for (int i = 0; i < n; i++) {
            // Values wrap modulo 256 (i = 20 gives 261, stored as 5), so the pattern varies enough
            // that a shifted or dropped block would change the content.
            b[i] = (byte) (i * 13 + 1);
        }
        return b;
    }

    private File local(String name, byte[] data) throws Exception {
        File f = new File(tmp.getRoot(), name);
        Files.write(f.toPath(), data);
        return f;
    }

    @Test
    public void uploadsListsRenamesDownloadsAndDeletes() throws Exception {
        assertTrue(session.isConnected());
        // 80000 bytes is large enough that the upload and download may span several SFTP reads and
        // writes.
        byte[] data = bytes(80000);
        AccountConfig dir = AccountConfig.create(session.site, "/docs");
        session.makeDirectory(dir, null);
        session.upload(FileEntry.fromFile(local("up.bin", data)), "/docs/a.bin", false, null);

        AccountConfig[] list = session.list("/docs");
        assertEquals(1, list.length);
        assertEquals("/docs/a.bin", list[0].getPath());
        // The listed size must match the local file byte for byte, proving the upload was
        // complete.
        assertEquals(data.length, list[0].getSize());
        assertTrue(list[0].isFile());

        session.rename(list[0], "/docs/b.bin");
        // Changing directory updates the session's currentDir, which the next assertion reads.
        session.changeDirectory("/docs");
        assertEquals("/docs", session.currentDir);
        File down = new File(tmp.getRoot(), "down.bin");
        session.download(down.getPath(), "/docs/b.bin", new DownloadListener());
        assertArrayEquals(data, Files.readAllBytes(down.toPath()));

        session.deleteFile(AccountConfig.create(session.site, "/docs/b.bin"));
        session.changeDirectory("/");
        // The folder is deleted only after its file is removed and the session has left it.
        session.deleteDirectory(dir);
        assertFalse(new File(home, "docs").exists());
    }

    /** A resumed transfer keeps the bytes already there (zeros here) and adds only the rest. */
    @Test
    public void resumesPartialDownloadAndUpload() throws Exception {
        byte[] data = bytes(60000);
        Files.write(new File(home, "r.bin").toPath(), data);
        // The local file already holds 20000 zero bytes; with resume on, only bytes 20000 to 59999
        // are fetched, so the zeros stay where the server has data.
        File part = local("part.bin", new byte[20000]);
        session.getDavSession().enableResume();
        session.download(part.getPath(), "/r.bin", new DownloadListener());
        byte[] expected = data.clone();
        Arrays.fill(expected, 0, 20000, (byte) 0);
        assertArrayEquals(expected, Files.readAllBytes(part.toPath()));

        Files.write(new File(home, "u.bin").toPath(), new byte[25000]);
        // Resume is enabled again before the upload, just as before the download.
        session.getDavSession().enableResume();
        // The remote file already has 25000 zero bytes, so a resumed upload appends local bytes
        // 25000 onward and leaves the zero prefix.
        session.upload(FileEntry.fromFile(local("full.bin", data)), "/u.bin", true, null);
        expected = data.clone();
        Arrays.fill(expected, 0, 25000, (byte) 0);
        assertArrayEquals(expected, Files.readAllBytes(new File(home, "u.bin").toPath()));
    }

    @Test
    public void listsLinksWithTheirTargetsInAFolder() throws Exception {
        File docs = new File(home, "docs");
        docs.mkdir();
        Files.write(new File(docs, "target.txt").toPath(), bytes(5));
        // The link target is relative, so getLinkName must return the stored text "target.txt",
        // not a resolved path.
        Files.createSymbolicLink(new File(docs, "link").toPath(), Paths.get("target.txt"));
        AccountConfig link = null;
        for (AccountConfig f : session.list("/docs")) {
            if (f.getName().equals("link")) {
                link = f;
            }
        }
        // If no entry named "link" was listed, link is still null and this line throws.
        assertTrue(link.isSymlink());
        assertEquals("target.txt", link.getLinkName());
    }

    @Test
    public void setsModeAndModifiedTime() throws Exception {
        File f = new File(home, "m.txt");
        Files.write(f.toPath(), bytes(10));
        AccountConfig entry = AccountConfig.create(session.site, "/m.txt");
        // Octal 640 gives owner read-write, group read, others none, which is the string checked
        // on the real file.
        session.setPermissions(entry, new ChpPermission("640"));
        assertEquals("rw-r-----", PosixFilePermissions.toString(Files.getPosixFilePermissions(f.toPath())));
        assertEquals("rw-r-----", session.getPermissions(entry).toPermissionString());

        Date when = new Date(1400000000000L);
        session.setModifiedTime(entry, when);
        // The exact millisecond value is compared, so the time must survive the round trip without
        // truncation.
        assertEquals(when.getTime(), f.lastModified());
    }

    /** A folder queued to a site whose new folders get its default permission arrives whole. */
    @Test(timeout = 60000)
    public void aFolderUploadedWithTheSiteDefaultPermissionArrivesWhole() throws Exception {
        File dir = tmp.newFolder("up");
        Files.write(new File(dir, "b.txt").toPath(), bytes(10));
        AwsContext site = site(server);
        site.permissionInheritance = 4; // Permission inheritance: Default Permission
        // Octal 750 becomes rwxr-x---, the mode asserted on the created folder below.
        site.permission = new ChpPermission("750");
        QueueTableModel model = new QueueTableModel();
        AppContext.getInstance().queueModel = model;
        Transfer item = ControllerState.newTransfer((short) 0, FileEntry.fromFile(dir), null,
                AccountConfig.create(site, "/up"), null, (short) 1, false);
        model.addItems(Collections.singletonList(item));
        Preferences prefs = Preferences.getInstance();
        int retries = prefs.maxRetryCount;
        prefs.maxRetryCount = 1; // a folder reported as not made fails on its first try
        ControllerState worker = new ControllerState(new WorkerPool(model), false, model, null, (short) 0);
        worker.start();
        worker.startTransfer();
        // Polls every 100 ms until the queue empties or any item fails; the test's 60-second
        // timeout stops a hang.
        for (boolean ended = false; !ended; Thread.sleep(100)) {
            // The worker changes the item list on its own thread, so it is read under the list's
            // lock.
            synchronized (model.items) {
                ended = model.items.isEmpty() || model.items.stream().anyMatch(t -> t.status == Transfer.STATUS_FAIL);
            }
        }
        worker.abortTransfer(7, true);
        // The shared preference is restored before the assertions run, so a failed check does not
        // leak the changed value.
        prefs.maxRetryCount = retries;

        assertArrayEquals(bytes(10), Files.readAllBytes(new File(home, "up/b.txt").toPath()));
        // The folder carries the site's default mode, and the earlier check shows its file arrived
        // intact.
        assertEquals("rwxr-x---", PosixFilePermissions.toString(Files.getPosixFilePermissions(new File(home, "up").toPath())));
    }

    @Test
    public void runsARemoteCommand() throws Exception {
        File made = new File(tmp.getRoot(), "made");
        // The command runs in the server's process outside the SFTP root, so it needs the absolute
        // local path.
        session.sendCommand("mkdir " + made.getAbsolutePath());
        assertTrue(made.isDirectory());
    }
}
