/*
 * Exercises the S3 session that SessionFactory builds for protocol type 8 against a moto server on
 * loopback. The tests cover upload, listing, ranged download, server-side copy, delete, multipart
 * upload, signed URLs, the URL dialog, archive restore and storage class. Setup connects a
 * DavSession directly and makes bucket "bkt", and teardown closes the session before it stops the
 * server. Tests cast the session to MultipartBlobStore or S3StorageService when they need calls
 * beyond DavSession.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.junit.Assume.assumeFalse;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The S3 session from SessionFactory against a moto S3 server on loopback. */
public class S3StorageServiceTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private MotoServer moto;
    private DavSession session;

    @Before
    public void start() throws Exception {
        // If setup stops here, session and moto stay null, which is why the teardown checks them.
        MotoServer.assumeAvailable();
        moto = new MotoServer();
        int port = moto.port;
        AwsContext site = new AwsContext();
        site.protocolType = 8;
        site.setHost("127.0.0.1");
        site.setPort(port);
        site.virtualHosting = false;
        site.setUserName("testing");
        site.setPassword("testing");
        session = SessionFactory.create(site);
        session.connect();
        session.makeDirectory("/bkt", null);
    }

    @After
    public void stop() throws Exception {
        if (session != null) {
            session.close();
        }
        if (moto != null) {
            moto.stop();
        }
    }

    /**
     * TemporaryFolder.newFile fails when the name already exists, so each name is used once per
     * test.
     */
    private File write(String name, byte[] data) throws Exception {
        File f = tmp.newFile(name);
        Files.write(f.toPath(), data);
        return f;
    }

    /**
     * Keeps the listing's order, so equality checks also check order.
     */
    private static List<String> paths(AccountConfig[] entries) {
        List<String> paths = new ArrayList<String>();
        for (AccountConfig e : entries) {
            paths.add(e.getPath());
        }
        return paths;
    }

    @Test
    public void uploadListRangedDownloadCopyDelete() throws Exception {
        File local = write("a.txt", "0123456789".getBytes("UTF-8"));
        session.upload(FileEntry.fromFile(local), "/bkt/dir/a.txt", false, new CacheRequest(null, null));

        // The root listing is checked with contains, and its paths are printed as the failure
        // message.
        assertTrue(paths(session.list("/")).toString(), paths(session.list("/")).contains("bkt"));
        // Listing the bucket gives the folder implied by the key "dir/a.txt", not the object
        // itself.
        assertEquals(Arrays.asList("/bkt/dir"), paths(session.list("/bkt")));
        assertEquals(Arrays.asList("/bkt/dir/a.txt"), paths(session.list("/bkt/dir")));

        DownloadListener range = new DownloadListener();
        // Over "0123456789", ByteRange(2, 5) must yield "2345", which is four bytes, so both ends
        // of the range are inclusive.
        range.metadata = new ByteRange(2, 5);
        File part = new File(tmp.getRoot(), "part");
        session.download(part.getPath(), "/bkt/dir/a.txt", range);
        assertEquals("2345", new String(Files.readAllBytes(part.toPath()), "UTF-8"));

        // Copy within the same session. The size check of 10 matches the ten source bytes.
        session.transferFile("/bkt/dir/a.txt", session, "/bkt/copy.txt", false, 10, null);
        assertEquals(10L, session.getFileSize("/bkt/copy.txt"));

        session.deleteFile("/bkt/dir/a.txt");
        assertFalse(paths(session.list("/bkt/dir")).contains("/bkt/dir/a.txt"));
    }

    /** An upload into a bucket entered in the pane goes to "/bucket/name", not "bucket/bucket/name". */
    @Test
    public void aBucketListedForThePaneHasAnAbsolutePath() throws Exception {
        // A separate SessionHolder is opened on the same account, and it is closed in finally
        // whatever the assertion does.
        SessionHolder pane = SessionHolder.open(AccountConfig.create(session.getAccount(), "/"), null);
        pane.connect();
        try {
            FileEntry[] root = AccountConfig.create(session.getAccount(), "/").listChildren(false, false, pane);
            assertEquals("/bkt", root[0].getPath());
        } finally {
            SessionHolder.close(pane, true);
        }
    }

    @Test
    public void multipartUploadJoinsThePartsInOrder() throws Exception {
        // A part size of 5 MiB (5,242,880 bytes), with one full part plus a 1000-byte tail. Bytes
        // repeat every 251, and 5,242,880 mod 251 is 243, so part 1 starts with a different byte
        // than part 0 and swapped parts would fail the compare.
        int partSize = 5 * 1024 * 1024;
        byte[] data = new byte[partSize + 1000];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) (i % 251);
        }
        FileEntry file = FileEntry.fromFile(write("big.bin", data));
        MultipartBlobStore store = (MultipartBlobStore) session;

        MultipartUploadHandle upload = store.initiateUpload(file, "/bkt/big.bin", new CacheRequest(null, null), partSize);
        store.uploadPart(upload, file, 0, partSize);
        store.uploadPart(upload, file, 1, partSize);
        // completeUpload is given the total length, 5,243,880 bytes.
        store.completeUpload(upload, data.length, null);

        File back = new File(tmp.getRoot(), "big.back");
        session.download(back.getPath(), "/bkt/big.bin", new DownloadListener());
        assertArrayEquals(data, Files.readAllBytes(back.toPath()));
    }

    @Test
    public void signedUrlFetchesTheObject() throws Exception {
        File local = write("s.txt", "signed".getBytes("UTF-8"));
        session.upload(FileEntry.fromFile(local), "/bkt/s.txt", false, new CacheRequest(null, null));

        // The URL expires 600,000 ms (ten minutes) ahead. It is fetched as a plain URL with no
        // credentials.
        String url = ((S3StorageService) session).getSignedUrl("bkt", "s.txt",
                new Date(System.currentTimeMillis() + 600000L), false);
        try (InputStream in = new URL(url).openStream()) {
            assertEquals("signed", new String(in.readAllBytes(), "UTF-8"));
        }
    }

    /** Without signing, the URL dialog gives the object's path-style address on the site's port. */
    @Test
    public void urlDialogGivesThePathStyleAddressOnTheSitesPort() throws Exception {
        // Skipped without a display, because a real dialog is built.
        assumeFalse(GraphicsEnvironment.isHeadless());
        List<AccountConfig> entries = Arrays.asList(AccountConfig.create(session.getAccount(), "/bkt/u.txt"));
        SignedUrlDialog dialog = RemotePaneTest.onEdt(() -> new SignedUrlDialog(null, entries));
        try {
            String want = "http://127.0.0.1:" + moto.port + "/bkt/u.txt";
            String shown = null;
            // The first read is immediate, then reads follow every 50 ms for up to 400 tries until
            // the text equals want. Each read happens on the EDT.
            for (int i = 0; i < 400 && !want.equals(shown); i++) {
                Thread.sleep(i == 0 ? 0 : 50);
                shown = RemotePaneTest.onEdt(() -> output(dialog).getText());
            }
            assertEquals(want, shown);
        } finally {
            SwingUtilities.invokeAndWait(dialog::dispose);
        }
    }

    /**
     * Returns the first JTextArea found depth-first, or null.
     */
    private static JTextArea output(Container c) {
        for (Component x : c.getComponents()) {
            JTextArea in = x instanceof JTextArea ? (JTextArea) x : x instanceof Container ? output((Container) x) : null;
            if (in != null) {
                return in;
            }
        }
        return null;
    }

    @Test
    public void restoreOfAnArchivedObjectIsUnderWay() throws Exception {
        // The storage class is set on the account before the upload, so the object is stored as
        // GLACIER, and a restore then has something to work on.
        session.getAccount().storageClass = "GLACIER";
        File local = write("cold.txt", "cold".getBytes("UTF-8"));
        session.upload(FileEntry.fromFile(local), "/bkt/cold.txt", false, new CacheRequest(null, null));

        S3StorageService s3 = (S3StorageService) session;
        s3.restoreObject("/bkt/cold.txt", new RestoreRequest(2, "Standard"));
        // The status is read from the user metadata under the service's restore-status key. An
        // accepted restore reports "ongoing-request" in it.
        String status = s3.getObjectMetadata("/bkt/cold.txt").getUserMetadata().get(S3StorageService.HEADER_RESTORE_OBJECT_STATUS);
        assertNotNull(status);
        assertTrue(status, status.contains("ongoing-request"));
    }

    @Test
    public void multipartUploadKeepsTheSitesStorageClass() throws Exception {
        // One part smaller than 5 MiB is enough here because it is also the last part. The class
        // set on the account must carry through initiateUpload to the stored object.
        session.getAccount().storageClass = "STANDARD_IA";
        byte[] data = "multipart in infrequent access".getBytes("UTF-8");
        FileEntry file = FileEntry.fromFile(write("ia.bin", data));
        MultipartBlobStore store = (MultipartBlobStore) session;

        MultipartUploadHandle upload = store.initiateUpload(file, "/bkt/ia.bin", new CacheRequest(null, null), data.length);
        store.uploadPart(upload, file, 0, data.length);
        store.completeUpload(upload, data.length, null);

        // The bucket holds only this object, so it is entry [0].
        assertEquals("STANDARD_IA", session.list("/bkt")[0].getStorageClass());
    }
}
