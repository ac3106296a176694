/*
 * Asserts that compareVersions orders versions numerically segment by segment, not as text, and
 * treats a trailing newline as insignificant.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class UpdateCheckerTest {
    @Test
    public void versionsAreComparedByNumber() {
        // String order would put "10" before "2".
        assertTrue(UpdateChecker.compareVersions("2.01.10", "2.01.2") > 0);
        assertTrue(UpdateChecker.compareVersions("10.0.0", "2.01.2") > 0);
        assertTrue(UpdateChecker.compareVersions("2.01.1", "2.01.2") < 0);
        assertEquals(0, UpdateChecker.compareVersions("2.01.2\n", "2.01.2"));
    }
}
