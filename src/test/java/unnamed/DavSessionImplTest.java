/*
 * Runs the WebDAV session through SessionHolder against Tomcat's WebdavServlet on a free loopback
 * port, with a fresh served root for each test. Each test opens a holder through open(), which
 * records it so @After can close it before Tomcat stops. The tests cover transfers, moves and
 * copies, resumed and ranged downloads, the current directory, retrying a failed connect, and
 * locks. Results are checked on the server's disk or through listings.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.apache.catalina.Context;
import org.apache.catalina.Wrapper;
import org.apache.catalina.servlets.WebdavServlet;
import org.apache.catalina.startup.Tomcat;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The WebDAV session through SessionHolder against Tomcat's WebDAV servlet on loopback. */
public class DavSessionImplTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Tomcat tomcat;
    private File root;
    private AwsContext site;
    private SessionHolder session;

    @Before
    public void startServer() throws Exception {
        root = tmp.newFolder("root");
        tomcat = startServer(root, tmp.newFolder("tomcat"));
        site = site(tomcat);
    }

    /** Tomcat's WebDAV servlet, writable, serving root on a free port of 127.0.0.1. */
    static Tomcat startServer(File root, File base) throws Exception {
        // Port 0 lets the system pick a free port, and site() reads back the one actually bound.
        Tomcat tomcat = new Tomcat();
        tomcat.setBaseDir(base.getAbsolutePath());
        tomcat.getConnector().setPort(0);
        tomcat.getConnector().setProperty("address", "127.0.0.1");
        Context context = tomcat.addContext("", root.getAbsolutePath());
        Wrapper dav = Tomcat.addServlet(context, "dav", new WebdavServlet());
        dav.addInitParameter("readonly", "false");
        dav.addInitParameter("listings", "true");
        context.addServletMappingDecoded("/*", "dav");
        tomcat.start();
        return tomcat;
    }

    static AwsContext site(Tomcat tomcat) {
        AwsContext site = AwsContext.create();
        site.protocolType = 6;
        site.setHost("127.0.0.1");
        site.setPort(tomcat.getConnector().getLocalPort());
        site.setUserName("user");
        site.setPassword("secret");
        // Connecting starts in remotePath, which the retry test points at a missing folder and
        // then back here.
        site.remotePath = "/";
        return site;
    }

    @After
    public void stopServer() throws Exception {
        // The session is closed before Tomcat stops, so the close can still reach the server.
        if (session != null) {
            SessionHolder.close(session, true);
        }
        tomcat.stop();
        tomcat.destroy();
    }

    private SessionHolder open() throws Exception {
        session = SessionHolder.open(AccountConfig.create(site, "/"), null);
        session.connect();
        return session;
    }

    /**
     * The pattern (i * 7 + 3) as a byte starts at 3, not 0, so a region left zero-filled shows up
     * in a comparison.
     */
    private static byte[] bytes(int n) {
        byte[] b = new byte[n];
        for (int i = 0; i < n; i++) {
            b[i] = (byte) (i * 7 + 3);
        }
        return b;
    }

    @Test
    public void uploadsListsMovesCopiesDownloadsAndDeletes() throws Exception {
        SessionHolder s = open();
        assertTrue(s.isConnected());
        assertTrue(Arrays.asList(s.getDavSession().getAllowedMethods()).contains("PROPFIND"));
        byte[] data = bytes(40000);
        File up = new File(tmp.getRoot(), "up.bin");
        Files.write(up.toPath(), data);

        AccountConfig dir = AccountConfig.create(site, "/docs");
        s.makeDirectory(dir, null);
        s.upload(FileEntry.fromFile(up), "/docs/a.bin", false, null);
        AccountConfig[] list = s.list("/docs");
        assertEquals(1, list.length);
        assertEquals("a.bin", list[0].getName());
        // The listed size must equal the 40000 bytes uploaded.
        assertEquals(data.length, list[0].getSize());
        assertTrue(list[0].isFile());

        s.rename(list[0], "/docs/b.bin");
        // The copy stays within the one session, and the result is read straight from the served
        // directory on disk.
        s.transferFile("/docs/b.bin", s, "/docs/c.bin", false, data.length, null);
        assertArrayEquals(data, Files.readAllBytes(new File(root, "docs/c.bin").toPath()));

        File down = new File(tmp.getRoot(), "down.bin");
        s.download(down.getPath(), "/docs/b.bin", new DownloadListener());
        assertArrayEquals(data, Files.readAllBytes(down.toPath()));

        s.deleteFile(AccountConfig.create(site, "/docs/b.bin"));
        s.deleteFile(AccountConfig.create(site, "/docs/c.bin"));
        s.deleteDirectory(dir);
        // deleteDirectory runs only after both files are gone, and the folder must then be missing
        // from disk.
        assertFalse(new File(root, "docs").exists());
    }

    /** A resumed download keeps the bytes already there (zeros here) and adds only the rest. */
    @Test
    public void resumesAPartialDownload() throws Exception {
        byte[] data = bytes(30000);
        Files.write(new File(root, "r.bin").toPath(), data);
        SessionHolder s = open();
        File part = new File(tmp.getRoot(), "part.bin");
        // The 30000-byte file meets a local file of 10000 zero bytes, so only bytes 10000 to 29999
        // should be fetched and appended.
        Files.write(part.toPath(), new byte[10000]);
        s.getDavSession().enableResume();
        s.download(part.getPath(), "/r.bin", new DownloadListener());
        byte[] expected = data.clone();
        Arrays.fill(expected, 0, 10000, (byte) 0);
        assertArrayEquals(expected, Files.readAllBytes(part.toPath()));
    }

    /** A range whose bytes do not all arrive (the file is shorter now) fails instead of passing short. */
    @Test
    public void aRangeCutShortFails() throws Exception {
        Files.write(new File(root, "s.bin").toPath(), bytes(1500));
        SessionHolder s = open();
        DownloadListener range = new DownloadListener();
        // The range 1000 to 1999 asks for 1000 bytes, but the 1500-byte file can supply only 500
        // of them, so the download must throw ClientException.
        range.metadata = new ByteRange(1000, 1999);
        try {
            s.download(new File(tmp.getRoot(), "short.bin").getPath(), "/s.bin", range);
            fail("a short range passed as complete");
        } catch (ClientException expected) {
        }
    }

    @Test
    public void listingAnotherFolderKeepsTheCurrentOne() throws Exception {
        new File(root, "docs").mkdir();
        new File(root, "other").mkdir();
        SessionHolder s = open();
        s.changeDirectory("/docs");
        s.list("/other");
        // Listing "/other" must not move the session's current path away from "/docs".
        assertEquals("/docs", s.getDavSession().getCurrentPath());
    }

    @Test
    public void aFailedConnectCanBeRetried() throws Exception {
        // With a missing start folder, open() returns a holder that is not connected instead of
        // throwing. The same holder then connects once the site points back to "/".
        site.remotePath = "/missing/";
        SessionHolder s = open();
        assertFalse(s.isConnected());
        site.remotePath = "/";
        s.connect();
        assertTrue(s.isConnected());
    }

    @Test
    public void locksAndUnlocksAFile() throws Exception {
        Files.write(new File(root, "l.txt").toPath(), bytes(10));
        SessionHolder s = open();
        AccountConfig file = AccountConfig.create(site, "/l.txt");
        // Locks with a 600 timeout and the owner "me". The listing must show a lock whose owner
        // text contains "me", and after the unlock it must show no lock.
        s.lockResource(file, 600, "exclusive", "me");
        AccountConfig listed = s.list("/")[0];
        assertNotNull(listed.getLock());
        assertTrue(listed.getLock().getOwner().contains("me"));
        s.unlockResource(file, "me");
        assertNull(s.list("/")[0].getLock());
    }

    /** An unlock that finds no lock of its owner says so, not the status of the upload before it. */
    @Test
    public void anUnlockFindingNoLockOfItsOwnerReportsThat() throws Exception {
        Files.write(new File(root, "l.txt").toPath(), bytes(10));
        AccountConfig file = AccountConfig.create(site, "/l.txt");
        // The lock is held by the first session, and a second holder for the same site then tries
        // to unlock with a null owner.
        open().lockResource(file, 600, "exclusive", "me");
        SessionHolder other = SessionHolder.open(file, null);
        try {
            File up = new File(tmp.getRoot(), "up.bin");
            Files.write(up.toPath(), bytes(100));
            other.upload(FileEntry.fromFile(up), "/up.bin", false, null); // 201
            other.unlockResource(file, null);
            fail("unlocked without a lock of the login");
        } catch (ClientException e) {
            // The message must name the missing lock of this login on "/l.txt", not the status
            // left over from the upload.
            assertEquals("Failed: status=no lock of this login on /l.txt", e.getMessage());
        } finally {
            SessionHolder.close(other, true);
        }
    }
}
