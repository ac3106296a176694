/*
 * Exercises ArchiveEntry on a zip built in a temporary folder with the entries "dir/a.txt" and
 * "b.txt". The checks cover recognising an archive path, listing it as a folder, reading an entry,
 * moving to parents, writing and deleting entries that reach the zip only on closeArchive, and
 * refusing a channel into an entry.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ArchiveEntryTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * No entry is written for "dir" itself, so the folder must be derived from the path of
     * "dir/a.txt".
     */
    private File makeZip() throws IOException {
        File zip = new File(tmp.getRoot(), "docs.zip");
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
        out.putNextEntry(new ZipEntry("dir/a.txt"));
        out.write("inside".getBytes("UTF-8"));
        out.putNextEntry(new ZipEntry("b.txt"));
        out.write("bee".getBytes("UTF-8"));
        out.close();
        return zip;
    }

    /**
     * A set makes the listing checks independent of entry order.
     */
    private static Set<String> names(FileEntry[] entries) {
        Set<String> set = new HashSet<String>();
        for (FileEntry e : entries) {
            set.add(e.getName());
        }
        return set;
    }

    @Test
    public void browsesAnArchiveAsAFolder() throws Exception {
        File zip = makeZip();
        // A plain directory is not an archive path.
        assertTrue(ArchiveEntry.isArchivePath(zip.getPath()));
        assertFalse(ArchiveEntry.isArchivePath(tmp.getRoot().getPath()));

        FileEntry root = ArchiveEntry.fromPath(zip.getPath());
        assertTrue(root.isArchive() && root.isDirectory());
        assertEquals(new HashSet<String>(Arrays.asList("dir", "b.txt")), names(root.listFiles()));

        // The false flag is passed for a child that exists in the zip.
        FileEntry dir = ArchiveEntry.childOf((ArchiveEntry) root, "dir", false);
        // "dir" holds one child, so index 0 is a.txt.
        FileEntry a = dir.listFiles()[0];
        InputStream in = a.openInputStream();
        byte[] buf = new byte[16];
        // "inside" is 6 bytes, so one read into a 16-byte buffer gives n = 6.
        int n = in.read(buf);
        in.close();
        assertEquals("inside", new String(buf, 0, n, "UTF-8"));

        // Up from an entry stays in the archive; up from the archive leaves it.
        assertTrue(a.getParent().isArchive());
        assertEquals(dir, a.getParent());
        // The parent of the archive root is the folder that holds the zip.
        FileEntry outside = root.getParent();
        assertFalse(outside.isArchive());
        // Canonical paths are compared so different spellings of the temporary folder still match.
        assertEquals(tmp.getRoot().getCanonicalPath(), new File(outside.getPath()).getCanonicalPath());
    }

    @Test
    public void writesIntoTheArchiveWhenClosed() throws Exception {
        File zip = makeZip();
        ArchiveEntry root = ArchiveEntry.fromPath(zip.getPath());
        // c.txt is new; writing to it adds an entry.
        OutputStream out = ArchiveEntry.childOf(root, "c.txt", false).openOutputStream();
        out.write("sea".getBytes("UTF-8"));
        out.close();
        assertTrue(ArchiveEntry.childOf(root, "b.txt", false).delete());
        // The changes are written to the zip file here, so only after this call can ZipFile see
        // them.
        ArchiveEntry.closeArchive();

        ZipFile check = new ZipFile(zip);
        try {
            assertTrue(check.getEntry("c.txt") != null);
            assertTrue(check.getEntry("b.txt") == null);
            // Entries not touched must survive the rewrite.
            assertTrue(check.getEntry("dir/a.txt") != null);
        } finally {
            check.close();
        }
    }

    @Test(expected = IOException.class)
    public void refusesAChannelIntoAnArchive() throws Exception {
        // An entry cannot be opened as a channel; openChannel must throw IOException.
        ArchiveEntry.childOf(ArchiveEntry.fromPath(makeZip().getPath()), "b.txt", false).openChannel("r");
    }
}
