/*
 * Parses a fixed INI text from a temporary file with IniFile and checks both key lookup per
 * section and that writing the tree back with toString reproduces the text.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class IniFileTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The text has a line before any section, a header with a trailing comment, comment lines, an
     * inline comment, a dash-separated key, a blank line and a value with a leading space.
     */
    private static final String TEXT = "top line\n[main] ; head\n; note\nname=alpha ;c\ncount=12\nspeed-fast\n"
        + "\n[other]\ncount= 5\n; last comment\n";

    private IniFile parse() throws Exception {
        File f = tmp.newFile("a.ini");
        Files.write(f.toPath(), TEXT.getBytes(StandardCharsets.UTF_8));
        return new IniFile(f, "UTF-8");
    }

    @Test
    public void readsKeysPerSection() throws Exception {
        IniFile ini = parse();
        // Entry 0 of the root is the line before any section, so the sections sit at indexes 1 and
        // 2.
        IniFile.Section main = (IniFile.Section) ini.root.entries.get(1);
        assertEquals("main", main.name);
        // Asking for "NAME" finds "name=alpha", so lookup ignores case, and the inline ";c" is not
        // part of the value.
        assertEquals("alpha", main.getString("NAME", null));
        assertEquals(12, main.getInt("count", -1));
        assertEquals("fast", main.getString("speed", null));
        assertEquals("x", main.getString("absent", "x"));
        IniFile.Section other = (IniFile.Section) ini.root.entries.get(2);
        assertEquals(7, other.getInt("count", 7));
    }

    @Test
    public void writesBackWhatItRead() throws Exception {
        // Output equals the input except that the dash separator is written back as "=".
        assertEquals(TEXT.replace("speed-fast", "speed=fast"), parse().toString());
    }
}
