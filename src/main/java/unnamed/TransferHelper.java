/*
 * Static helpers that test an AwsContext for being unset, timed out or out of retries, and that
 * mark a Transfer finished or set or clear its limiter references.
 */
package unnamed;

public final class TransferHelper {

    /**
     * A null entry counts as unset, as does one whose URL is the string "-1".
     */
    public static boolean isUnset(AwsContext entry) {
        if (entry != null) {
            if (!entry.getUrl().equals("-1")) {
                return false;
            }
        }
        return true;
    }

    public static boolean isWithinTimeout(AwsContext entry, long now) {
        // The timeout is in seconds and is converted to milliseconds: with lastUsed 10000 and a 30
        // s timeout, now 39999 is within it and 40000 is not.
        if (now - entry.getLastUsed() < entry.getTimeoutSeconds() * 1000L) {
            return true;
        }

        return false;
    }

    public static boolean isAtLimit(AwsContext entry, int count) {
        // Reaching the limit counts, so a retry limit of 3 is hit at count 3.
        if (count >= entry.getRetryLimit()) {
            return true;
        } else {
            return false;
        }
    }

    public static void finishItem(ControllerState controller, Transfer item, QueueTableModel context) {
        short s = 2;
        item.status = s;
        controller.applyMessages(null, null, false);
        context.tick();
    }

    public static void setPrimaryRef(Transfer item, boolean enabled, RemoteDirectoryPanel limiter) {
        // Passing false clears the reference instead of keeping the old one.
        if (enabled) {
            item.sourceLimiter = limiter;
        } else {
            item.sourceLimiter = null;
        }
    }

    public static void setSecondaryRef(Transfer item, boolean enabled, RemoteDirectoryPanel limiter) {
        if (enabled) {
            item.targetLimiter = limiter;
        } else {
            item.targetLimiter = null;
        }
    }
}
