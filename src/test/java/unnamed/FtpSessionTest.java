package unnamed;

import static org.junit.Assert.*;
import static org.junit.Assume.assumeFalse;

import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.apache.ftpserver.DataConnectionConfigurationFactory;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.impl.DefaultFtpServer;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.ssl.SslConfiguration;
import org.apache.ftpserver.ssl.SslConfigurationFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The FTP session through SessionHolder against an FTP server on loopback. */
public class FtpSessionTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private DefaultFtpServer server;
    private int port;
    private File home;
    private SessionHolder session;

    @Before
    public void startServer() throws Exception {
        home = tmp.newFolder("home");
        server = start(home);
        port = server.getListener("default").getPort();
    }

    private int idleSeconds = 300;
    private SslConfiguration ssl;
    private int protocol = 1;
    private String host = "127.0.0.1";

    /** TLS from the first byte (implicit FTPS) on the server's listener and data connections. */
    private SslConfiguration implicitTls;

    private DefaultFtpServer start(File root) throws Exception {
        FtpServerFactory factory = new FtpServerFactory();
        ListenerFactory listener = new ListenerFactory();
        listener.setIdleTimeout(idleSeconds);
        listener.setServerAddress("127.0.0.1");
        listener.setPort(0);
        listener.setSslConfiguration(ssl);
        DataConnectionConfigurationFactory data = new DataConnectionConfigurationFactory();
        data.setPassiveAddress("127.0.0.1");
        data.setPassiveExternalAddress("127.0.0.1");
        if (implicitTls != null) {
            listener.setSslConfiguration(implicitTls);
            listener.setImplicitSsl(true);
            data.setSslConfiguration(implicitTls);
            data.setImplicitSsl(true);
        }
        listener.setDataConnectionConfiguration(data.createDataConnectionConfiguration());
        factory.addListener("default", listener.createListener());
        PropertiesUserManagerFactory users = new PropertiesUserManagerFactory();
        File userFile = new File(root.getParentFile(), root.getName() + ".users");
        userFile.createNewFile();
        users.setFile(userFile);
        BaseUser user = new BaseUser();
        user.setName("user");
        user.setPassword("secret");
        user.setHomeDirectory(root.getAbsolutePath());
        user.setAuthorities(Arrays.<Authority>asList(new WritePermission()));
        factory.setUserManager(users.createUserManager());
        factory.getUserManager().save(user);
        DefaultFtpServer s = (DefaultFtpServer) factory.createServer();
        s.start();
        return s;
    }

    @After
    public void stopServer() {
        if (session != null) {
            SessionHolder.close(session, true);
        }
        server.stop();
    }

    private SessionHolder open(String password) throws Exception {
        session = open(port, password);
        return session;
    }

    private SessionHolder open(int port, String password) throws Exception {
        AwsContext site = new AwsContext();
        site.protocolType = protocol;
        site.setHost(host);
        site.setPort(port);
        site.setUserName("user");
        site.setPassword(password);
        SessionHolder s = SessionHolder.open(AccountConfig.create(site, "/"), null);
        s.connect();
        return s;
    }

    private File localFile(String name, byte[] data) throws Exception {
        File f = new File(tmp.getRoot(), name);
        Files.write(f.toPath(), data);
        return f;
    }

    private static byte[] bytes(int n) {
        byte[] b = new byte[n];
        for (int i = 0; i < n; i++) {
            b[i] = (byte) (i * 31 + 7);
        }
        return b;
    }

    @Test
    public void uploadsListsRenamesDownloadsAndDeletes() throws Exception {
        SessionHolder s = open("secret");
        assertTrue(s.isConnected());
        byte[] data = bytes(100000);
        AccountConfig dir = AccountConfig.create(s.site, "/docs");
        s.makeDirectory(dir, null);
        s.upload(FileEntry.fromFile(localFile("up.bin", data)), "/docs/a.bin", false, null);

        AccountConfig[] list = s.list("/docs");
        assertEquals(1, list.length);
        assertEquals("/docs/a.bin", list[0].getPath());
        assertEquals(data.length, list[0].getSize());
        assertTrue(list[0].isFile());
        assertSame(s.site, list[0].getSite());

        s.rename(list[0], "/docs/b.bin");
        s.changeDirectory("/docs");
        assertEquals("/docs", s.currentDir);

        File down = new File(tmp.getRoot(), "down.bin");
        s.download(down.getPath(), "/docs/b.bin", new DownloadListener());
        assertArrayEquals(data, Files.readAllBytes(down.toPath()));

        s.deleteFile(AccountConfig.create(s.site, "/docs/b.bin"));
        s.changeDirectory("/");
        s.deleteDirectory(dir);
        assertFalse(new File(home, "docs").exists());
    }

    /** After the server closed an idle connection, the next call reconnects. */
    @Test
    public void reconnectsAfterTheServerClosedAnIdleConnection() throws Exception {
        idleSeconds = 1;
        DefaultFtpServer idle = start(tmp.newFolder("idle"));
        try {
            SessionHolder s = open(idle.getListener("default").getPort(), "secret");
            Thread.sleep(2500);
            assertEquals(0, s.list("/").length);
            assertTrue(s.isConnected());
            SessionHolder.close(s, true);
        } finally {
            idle.stop();
        }
    }

    /** A resumed transfer keeps the bytes already there (zeros here) and adds only the rest. */
    @Test
    public void resumesPartialDownloadAndUpload() throws Exception {
        byte[] data = bytes(70000);
        Files.write(new File(home, "r.bin").toPath(), data);
        SessionHolder s = open("secret");

        File part = localFile("part.bin", new byte[30000]);
        s.getDavSession().enableResume();
        s.download(part.getPath(), "/r.bin", new DownloadListener());
        byte[] expected = data.clone();
        Arrays.fill(expected, 0, 30000, (byte) 0);
        assertArrayEquals(expected, Files.readAllBytes(part.toPath()));

        Files.write(new File(home, "u.bin").toPath(), new byte[50000]);
        s.getDavSession().enableResume();
        s.upload(FileEntry.fromFile(localFile("full.bin", data)), "/u.bin", false, null);
        expected = data.clone();
        Arrays.fill(expected, 0, 50000, (byte) 0);
        assertArrayEquals(expected, Files.readAllBytes(new File(home, "u.bin").toPath()));
    }

    @Test
    public void downloadsOnlyTheRequestedRange() throws Exception {
        byte[] data = bytes(50000);
        Files.write(new File(home, "g.bin").toPath(), data);
        SessionHolder s = open("secret");
        DownloadListener range = new DownloadListener();
        range.metadata = new ByteRange(1000, 1999);
        File out = new File(tmp.getRoot(), "range.bin");
        s.download(out.getPath(), "/g.bin", range);
        assertArrayEquals(Arrays.copyOfRange(data, 1000, 2000), Files.readAllBytes(out.toPath()));
        // the aborted data transfer leaves the control connection usable
        assertEquals(1, s.list("/").length);
    }

    /** A range whose bytes do not all arrive (the file is shorter now) fails instead of passing short. */
    @Test
    public void aRangeCutShortFails() throws Exception {
        Files.write(new File(home, "s.bin").toPath(), bytes(1500));
        SessionHolder s = open("secret");
        DownloadListener range = new DownloadListener();
        range.metadata = new ByteRange(1000, 1999);
        try {
            s.download(new File(tmp.getRoot(), "short.bin").getPath(), "/s.bin", range);
            fail("a short range passed as complete");
        } catch (ClientException expected) {
        }
    }

    @Test
    public void setsTheModifiedTime() throws Exception {
        Files.write(new File(home, "t.txt").toPath(), bytes(10));
        SessionHolder s = open("secret");
        Date when = new Date(1500000000000L);
        s.setModifiedTime(AccountConfig.create(s.site, "/t.txt"), when);
        assertEquals(when.getTime(), new File(home, "t.txt").lastModified());
    }

    /** FXP: the file goes from this server straight to a second one. */
    @Test
    public void copiesBetweenTwoServers() throws Exception {
        byte[] data = bytes(20000);
        Files.write(new File(home, "x.bin").toPath(), data);
        File otherHome = tmp.newFolder("other");
        DefaultFtpServer other = start(otherHome);
        SessionHolder target = open(other.getListener("default").getPort(), "secret");
        try {
            open("secret").transferFile("/x.bin", target, "/y.bin", false, data.length, null);
            assertArrayEquals(data, Files.readAllBytes(new File(otherHome, "y.bin").toPath()));
        } finally {
            SessionHolder.close(target, true);
            other.stop();
        }
    }

    /** An ftps:// URL, as typed in the URL bar, connects with implicit TLS. */
    @Test
    public void anFtpsUrlConnectsWithImplicitTls() throws Exception {
        File keys = new File(tmp.getRoot(), "keys.p12");
        Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                "-genkeypair", "-alias", "ftp", "-keyalg", "RSA", "-dname", "CN=127.0.0.1", "-ext", "san=ip:127.0.0.1", "-keystore", keys.getPath(),
                "-storepass", "secret", "-keypass", "secret").inheritIO().start();
        assertEquals(0, keytool.waitFor());
        // the server's certificate stands in Trusted Servers (cacerts), so the connection asks nothing
        ConfigPaths.setConfigDir(tmp.newFolder("config").getAbsolutePath());
        KeyStore p12 = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(keys)) {
            p12.load(in, "secret".toCharArray());
        }
        KeyStore cacerts = KeyStore.getInstance(ConfigPaths.KEYSTORE_TYPE);
        cacerts.load(null, null);
        cacerts.setCertificateEntry("ftp", p12.getCertificate("ftp"));
        try (FileOutputStream out = new FileOutputStream(new File(ConfigPaths.getConfigDir(), ConfigPaths.CACERTS))) {
            cacerts.store(out, Preferences.getInstance().keyStorePassword.toCharArray());
        }
        SslConfigurationFactory tls = new SslConfigurationFactory();
        tls.setKeystoreFile(keys);
        tls.setKeystorePassword("secret");
        implicitTls = tls.createSslConfiguration();
        File tlsHome = tmp.newFolder("tls");
        Files.write(new File(tlsHome, "a.txt").toPath(), bytes(10));
        DefaultFtpServer server = start(tlsHome);
        try {
            AwsContext site = AwsContext.create();
            site.parseUrl("ftps://user:secret@127.0.0.1:" + server.getListener("default").getPort() + "/");
            session = SessionHolder.open(AccountConfig.create(site, site.remotePath), null);
            session.connect();
            assertEquals("a.txt", session.list("/")[0].getName());
        } finally {
            server.stop();
        }
    }

    @Test
    public void wrongPasswordLeavesTheSessionClosedWithTheReason() throws Exception {
        SessionHolder s = open("wrong");
        assertFalse(s.isConnected());
        assertNotNull(s.info.comment);
        try {
            s.list("/");
            fail("listing without a connection");
        } catch (ClientException expected) {
        }
    }

    /**
     * FTPS (explicit TLS) with a server that needs a client key (the one in clientcerts): its
     * certificate, in no store, is asked about; rejected, the connection fails; accepted always, it
     * goes to cacerts and the next connection does not ask. A host name that the certificate does
     * not name connects only as an extra allowed host name.
     */
    @Test(timeout = 60000)
    public void ftpsTrustsCacertsElseAsks() throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless());
        ConfigPaths.setConfigDir(tmp.newFolder("config").getAbsolutePath());
        File jks = new File(ConfigPaths.getConfigDir(), ConfigPaths.CLIENT_CERTS);
        Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                "-genkeypair", "-keystore", jks.getPath(), "-storetype", "JKS", "-storepass", "secret", "-keypass", "secret",
                "-alias", "s", "-keyalg", "RSA", "-dname", "CN=test", "-ext", "san=ip:127.0.0.1").inheritIO().start();
        assertEquals(0, keytool.waitFor());
        Preferences.getInstance().clientKeyPassword = "secret";
        SslConfigurationFactory factory = new SslConfigurationFactory();
        factory.setKeystoreFile(jks);
        factory.setKeystorePassword("secret");
        factory.setTruststoreFile(jks);
        factory.setTruststorePassword("secret");
        factory.setClientAuthentication("NEED");
        ssl = factory.createSslConfiguration();
        protocol = 4;
        DefaultFtpServer secure = start(tmp.newFolder("secure"));
        int securePort = secure.getListener("default").getPort();
        AtomicInteger asked = new AtomicInteger();
        int[] answer = { 2 }; // the options: accept once, accept always, reject, view
        Thread answering = new Thread(() -> {
            while (true) {
                try {
                    Thread.sleep(50);
                    SwingUtilities.invokeAndWait(() -> {
                        for (Window w : Window.getWindows()) {
                            if (w.isShowing() && w instanceof JDialog && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane) {
                                JOptionPane q = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
                                if (q.getValue() == JOptionPane.UNINITIALIZED_VALUE) {
                                    asked.incrementAndGet();
                                    q.setValue(q.getOptions()[answer[0]]);
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    return;
                }
            }
        });
        answering.setDaemon(true);
        answering.start();
        try {
            SessionHolder s = open(securePort, "secret");
            assertFalse(s.isConnected());
            assertTrue(s.info.comment, s.info.comment.contains("rejected"));
            assertEquals(1, asked.get());
            SessionHolder.close(s, true);

            answer[0] = 1;
            s = open(securePort, "secret");
            assertTrue(s.info.comment, s.isConnected());
            assertEquals(0, s.list("/").length);
            assertEquals(2, asked.get());
            SessionHolder.close(s, true);
            KeyStore cacerts = KeyStore.getInstance("JKS");
            try (FileInputStream in = new FileInputStream(new File(ConfigPaths.getConfigDir(), ConfigPaths.CACERTS))) {
                cacerts.load(in, new char[0]);
            }
            assertNotNull(cacerts.getCertificate("127.0.0.1"));

            answer[0] = 2;
            s = open(securePort, "secret");
            assertTrue(s.info.comment, s.isConnected());
            SessionHolder.close(s, true);

            host = "localhost";
            s = open(securePort, "secret");
            assertFalse(s.isConnected());
            SessionHolder.close(s, true);
            Preferences.getInstance().extraHostnames.add("localhost");
            s = open(securePort, "secret");
            assertTrue(s.info.comment, s.isConnected());
            SessionHolder.close(s, true);
            assertEquals(2, asked.get());
        } finally {
            answering.interrupt();
            secure.stop();
        }
    }
}
