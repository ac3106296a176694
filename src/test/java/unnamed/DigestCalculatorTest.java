/*
 * Checks that one calculate pass over a file fills every checksum: MD5, SHA-1, SHA-256 and CRC32
 * of the ASCII bytes "abc" are then read by algorithm name as lower-case hex.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DigestCalculatorTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void onePassGivesEveryChecksum() throws Exception {
        File f = tmp.newFile("abc.txt");
        Files.write(f.toPath(), "abc".getBytes(StandardCharsets.US_ASCII));
        DigestCalculator d = new DigestCalculator();
        d.calculate(FileEntry.fromFile(f), false);
        assertEquals("900150983cd24fb0d6963f7d28e17f72", d.digest("MD5"));
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", d.digest("SHA-1"));
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", d.digest("SHA-256"));
        assertEquals("352441c2", d.digest("CRC32"));
    }
}
