/*
 * Sends unexpected states to the commons-logging log. fail never throws; it attaches a fresh
 * IllegalStateException only so the log records the stack of the calling code.
 */
package unnamed;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Logs states the program does not expect: warnings, and failed assumptions with the stack of
 * the caller.
 */
public final class Cleanup {
    private static Log log = LogFactory.getLog(Cleanup.class);

    public static void warn(String message) {
        log.warn(message);
    }

    public static void fail() {
        fail("Unexpected state");
    }

    public static void fail(String message) {
        log.error(message, new IllegalStateException(message));
    }
}
