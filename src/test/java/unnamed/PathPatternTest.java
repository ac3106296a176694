/*
 * Checks PathPattern's static wildcard matcher, including its case-sensitivity flag, and the
 * instance path splitter. Each splitPath call reads whatever separator field the test set just
 * before it.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

public class PathPatternTest {
    @Test
    public void wildcardsMatchForSyncExcludes() {
        // The third argument selects case-sensitive matching. With false, "*.tmp" accepts
        // "cache.TMP"; with true, the same pair fails.
        assertTrue(PathPattern.matchWildcard("*.tmp", "cache.TMP", false));
        assertFalse(PathPattern.matchWildcard("*.tmp", "cache.TMP", true));
        // Worked case: the first star takes "xx", "?" takes exactly "c", and the trailing star
        // absorbs "yy". In the next line there is no trailing star, and "abd" leaves nothing
        // between b and d for "?" to consume.
        assertTrue(PathPattern.matchWildcard("a*b?d*", "axxbcdyy", true));
        assertFalse(PathPattern.matchWildcard("a*b?d", "abd", true));
        assertTrue(PathPattern.matchWildcard("a?c", "abc", true));
        assertFalse(PathPattern.matchWildcard("a?c", "abbc", true));
        assertTrue(PathPattern.hasWildcard("x?"));
        assertFalse(PathPattern.hasWildcard("x.txt"));
    }

    @Test
    public void splitPathKeepsPrefixAndDropsEmptySegments() {
        PathPattern p = new PathPattern();
        p.separator = "/";
        // Leading, doubled and trailing separators produce no empty segments in the result.
        assertArrayEquals(new String[] {"a", "b"}, p.splitPath("/a//b/"));
        // With no separator set, the expected split is on File.separator, and the drive prefix
        // "C:" is kept as the first segment.
        p.separator = null;
        assertArrayEquals(new String[] {"C:", "a"}, p.splitPath("C:" + File.separator + "a"));
    }
}
