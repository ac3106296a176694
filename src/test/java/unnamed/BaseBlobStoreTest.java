/*
 * Checks the static path and part arithmetic of BaseBlobStore with fixed examples.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

/** The path and part rules every bucket store's multipart upload rests on. */
public class BaseBlobStoreTest {
    private static final long MB = 1048576L;

    @Test
    public void splitsPathsIntoBucketAndKey() {
        assertEquals("b", BaseBlobStore.getBucketName("/b/x/y.txt"));
        assertEquals("x/y.txt", BaseBlobStore.getObjectKey("/b/x/y.txt"));
        assertEquals("x/", BaseBlobStore.getObjectKey("/b/x/"));
        assertNull(BaseBlobStore.getObjectKey("/b/"));
        assertNull(BaseBlobStore.getBucketName("/"));
        // Repeated slashes collapse and a leading slash is added: "a//b/" becomes "/a/b/".
        assertEquals("/a/b/", BaseBlobStore.cleanPath("a//b/"));
    }

    @Test
    public void cutsAFileIntoParts() {
        // 10 MB in 4 MB parts needs 3 parts; 8 MB needs exactly 2.
        assertEquals(3, BaseBlobStore.ceilDiv(10 * MB, 4 * MB));
        assertEquals(2, BaseBlobStore.ceilDiv(8 * MB, 4 * MB));
        // Parts are numbered from 0; part 2 of 10 MB is the 2 MB remainder.
        assertEquals(2 * MB, BaseBlobStore.partLength(10 * MB, 4 * MB, 2));
        assertEquals(4 * MB, BaseBlobStore.partLength(8 * MB, 4 * MB, 1));
        // Part 2 of 8 MB lies past the end, so its length is 0.
        assertEquals(0, BaseBlobStore.partLength(8 * MB, 4 * MB, 2));
    }
}
