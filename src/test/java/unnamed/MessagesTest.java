/*
 * Messages.get reads texts from the bundle by key, fills in a given argument and returns a key it
 * does not know unchanged.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MessagesTest {
    @Test
    public void keysAreReadFromTheBundle() {
        assertEquals("Email from", Messages.get("Email_from"));
        assertEquals("MKDIR at /tmp", Messages.get("MKDIR_at", "/tmp"));
        assertEquals("no such key", Messages.get("no such key"));
    }
}
