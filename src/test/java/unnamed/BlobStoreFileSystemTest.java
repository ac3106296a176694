/*
 * Runs a file session on the jclouds "transient" provider, which keeps its blobs inside the test
 * process. Before each test it connects and creates "/box", and after each test it closes the
 * session. The tests push local files from a TemporaryFolder through upload, list, size, download,
 * rename, delete and multipart upload, and compare what comes back byte for byte.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The jclouds session on the in-process "transient" provider. */
public class BlobStoreFileSystemTest {
    /**
     * Gives each test its own local directory, which JUnit deletes after the test, so the source
     * and download files never meet those of another test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private JcloudsFileSystem store;

    /**
     * Every path the tests use starts under "/box", so this directory has to exist before any
     * upload or listing.
     */
    @Before
    public void connect() throws Exception {
        AwsContext site = new AwsContext();
        site.setUserName("identity");
        site.setPassword("credential");
        store = new JcloudsFileSystem("transient");
        store.setAccount(site);
        store.connect();
        store.makeDirectory("/box", null);
    }

    @After
    public void close() throws Exception {
        store.close();
    }

    /**
     * Keeps the listing order, so the list printed as a failure message shows the entries as the
     * store returned them.
     */
    private static List<String> paths(AccountConfig[] entries) {
        List<String> paths = new ArrayList<String>();
        for (AccountConfig e : entries) {
            paths.add(e.getPath());
        }
        return paths;
    }

    @Test
    public void uploadListDownloadRenameDelete() throws Exception {
        File local = tmp.newFile("a.txt");
        Files.write(local.toPath(), "hello blob".getBytes("UTF-8"));
        store.upload(FileEntry.fromFile(local), "/box/dir/a.txt", false, new CacheRequest(null, null));

        // Only the file was uploaded, yet listing "/box" must show "/box/dir" as an entry, taken
        // from the file's key.
        assertTrue(paths(store.list("/box")).contains("/box/dir"));
        // "hello blob" is 10 ASCII characters, so its UTF-8 form is 10 bytes.
        assertEquals(10L, store.getFileSize("/box/dir/a.txt"));

        File back = new File(tmp.getRoot(), "back.txt");
        store.download(back.getPath(), "/box/dir/a.txt", new DownloadListener());
        assertEquals("hello blob", new String(Files.readAllBytes(back.toPath()), "UTF-8"));

        store.rename("/box/dir/a.txt", "/box/dir/b.txt");
        // Exactly one entry is left, so the rename must also have removed the "/box/dir/a.txt"
        // key; on failure the message prints the paths found.
        assertEquals(paths(store.list("/box/dir")).toString(), 1, store.list("/box/dir").length);
        assertTrue(paths(store.list("/box/dir")).contains("/box/dir/b.txt"));

        store.deleteFile("/box/dir/b.txt");
        assertFalse(paths(store.list("/box/dir")).contains("/box/dir/b.txt"));
    }

    @Test
    public void multipartUploadJoinsThePartsInOrder() throws Exception {
        // With the pattern i % 251 over 2500 bytes, the three 1000-byte parts start at values 0,
        // 247 and 243, so parts joined in the wrong order would fail the array comparison.
        byte[] data = new byte[2500];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) (i % 251);
        }
        File local = tmp.newFile("big.bin");
        Files.write(local.toPath(), data);
        FileEntry file = FileEntry.fromFile(local);

        // A part size of 1000 splits the 2500 bytes into parts 0, 1 and 2 of 1000, 1000 and 500
        // bytes, and the loop sends exactly those three before completing with the full length.
        MultipartUploadHandle upload = store.initiateUpload(file, "/box/big.bin", new CacheRequest(null, null), 1000);
        for (int part = 0; part < 3; part++) {
            store.uploadPart(upload, file, part, 1000);
        }
        store.completeUpload(upload, data.length, null);

        File back = new File(tmp.getRoot(), "big.back");
        store.download(back.getPath(), "/box/big.bin", new DownloadListener());
        assertArrayEquals(data, Files.readAllBytes(back.toPath()));
    }

    @Test
    public void downloadWithoutListenerWritesTheFile() throws Exception {
        File local = tmp.newFile("n.txt");
        Files.write(local.toPath(), "no listener".getBytes("UTF-8"));
        store.upload(FileEntry.fromFile(local), "/box/n.txt", false, new CacheRequest(null, null));

        File back = new File(tmp.getRoot(), "n.back");
        // A null listener is passed here, and the file must still be written in full.
        store.download(back.getPath(), "/box/n.txt", null);
        assertEquals("no listener", new String(Files.readAllBytes(back.toPath()), "UTF-8"));
    }
}
