/*
 * Checks Trie on four path keys: exact lookup, put on an existing key, prefix lookups split at
 * '/', removal, and the order of writeTo's walk.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class TrieTest {
    private static Trie<String, String> trie() {
        Trie<String, String> t = new Trie<>();
        t.put("photos/a.jpg", "1");
        t.put("photos/b.jpg", "2");
        t.put("photos/old/c.jpg", "3");
        t.put("docs/d.txt", "4");
        return t;
    }

    @Test
    public void putGetAndPrefixLookups() {
        Trie<String, String> t = trie();
        assertEquals("2", t.get("photos/b.jpg"));
        // "photos/" is only a prefix of stored keys, not a key, so get returns null.
        assertNull(t.get("photos/"));
        // Putting an existing key returns false and leaves the old value "4" in place.
        assertFalse(t.put("docs/d.txt", "5"));
        assertEquals("4", t.get("docs/d.txt"));
        List<String> keys = new ArrayList<>();
        // entriesWithPrefix gives only the entries directly under "photos/", that is a.jpg and
        // b.jpg but not old/c.jpg. keysWithPrefix gives the next-level branch "photos/old/", which
        // keeps its trailing separator.
        for (Pair<String, String> p : t.entriesWithPrefix("photos/", '/')) {
            keys.add(p.first + "=" + p.second);
        }
        assertEquals(List.of("photos/a.jpg=1", "photos/b.jpg=2"), keys);
        assertEquals(List.of("photos/old/"), t.keysWithPrefix("photos/", '/'));
        assertTrue(t.entriesWithPrefix("none/", '/').isEmpty());
    }

    @Test
    public void removeDropsOnlyThatKey() {
        Trie<String, String> t = trie();
        assertTrue(t.remove("photos/old/c.jpg"));
        assertNull(t.get("photos/old/c.jpg"));
        assertEquals("1", t.get("photos/a.jpg"));
        // Removing c.jpg also drops the "photos/old/" branch, because no key is left under it.
        assertTrue(t.keysWithPrefix("photos/", '/').isEmpty());
        assertFalse(t.remove("missing"));
    }

    @Test
    public void writeToVisitsEveryKeyWithItsValue() throws Exception {
        List<String> out = new ArrayList<>();
        // The callback can be handed null values, and those are skipped. Keys come out in
        // lexicographic order.
        trie().writeTo((b, v) -> {
            if (v != null) {
                out.add(b + "=" + v);
            }
        });
        assertEquals(List.of("docs/d.txt=4", "photos/a.jpg=1", "photos/b.jpg=2", "photos/old/c.jpg=3"), out);
    }
}
