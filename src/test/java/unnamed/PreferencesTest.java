/*
 * Writes preferences to a temporary config directory and reads them back with a fresh load. This
 * covers a plain field, per-site bookmarks, email settings and a named proxy.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class PreferencesTest {
    @Test
    public void savedPreferencesAreReadBack() throws Exception {
        File dir = Files.createTempDirectory("prefs").toFile();
        // The config directory is set before getInstance and save, so the file goes to the
        // temporary folder and not to the user's real configuration.
        ConfigPaths.setConfigDir(dir.getPath());
        Preferences prefs = Preferences.getInstance();
        prefs.threadCount = 5;
        prefs.getBookmarks("site1").add("/docs");
        prefs.emailSettings.host = "127.0.0.1";
        ProxyConfig proxy = new ProxyConfig();
        proxy.setName("office");
        prefs.proxies.add(proxy);
        prefs.save();

        // load builds a new object from the saved file, so the assertions test what was persisted,
        // not the singleton edited above.
        Preferences read = Preferences.load();
        assertEquals(5, read.getThreadCount());
        assertEquals("/docs", read.getBookmarks("site1").get(0));
        assertEquals("127.0.0.1", read.emailSettings.host);
        assertTrue(read.getProxy("office") != null);
    }
}
