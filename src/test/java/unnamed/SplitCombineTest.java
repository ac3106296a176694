/*
 * Checks that SplitFileDialog.split cuts a file into numbered parts of a fixed size and that
 * CombineFilesDialog.combine rebuilds the file from any one of those parts. It also checks that
 * both refuse bad input with IOException.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SplitCombineTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void splitsIntoNumberedPartsAndCombinesThemBack() throws Exception {
        // 2,560 bytes cut into 1,024-byte parts give 1,024 + 1,024 + 512, so three parts, the last
        // named "data.bin.003". Seed 7 makes the data the same on every run.
        byte[] data = new byte[2560];
        new Random(7).nextBytes(data);
        File src = tmp.newFile("data.bin");
        Files.write(src.toPath(), data);
        File partsDir = tmp.newFolder("parts");

        List<FileEntry> parts = SplitFileDialog.split(FileEntry.fromFile(src), 1024, FileEntry.fromFile(partsDir));
        assertEquals(3, parts.size());
        assertEquals("data.bin.003", parts.get(2).getName());
        assertEquals(1024, parts.get(0).getSize());
        assertEquals(512, parts.get(2).getSize());

        // Any part names the set; the joined file replaces what stood at the target.
        File joined = tmp.newFile("joined.bin");
        Files.write(joined.toPath(), "old content that is longer".getBytes("UTF-8"));
        // The middle part is passed, and combine still returns all three parts it used.
        List<FileEntry> used = CombineFilesDialog.combine(parts.get(1), FileEntry.fromFile(joined));
        assertEquals(3, used.size());
        assertArrayEquals(data, Files.readAllBytes(joined.toPath()));
    }

    @Test(expected = IOException.class)
    public void refusesToCombineAFileThatIsNoPart() throws Exception {
        // "plain.txt" carries no part number, so combine has no set to rebuild.
        CombineFilesDialog.combine(FileEntry.fromFile(tmp.newFile("plain.txt")),
                FileEntry.fromFile(new File(tmp.getRoot(), "out")));
    }

    @Test(expected = IOException.class)
    public void refusesToSplitAMissingFile() throws Exception {
        // The source file does not exist, so split must fail before writing any part.
        SplitFileDialog.split(FileEntry.fromFile(new File(tmp.getRoot(), "missing")), 10,
                FileEntry.fromFile(tmp.getRoot()));
    }
}
