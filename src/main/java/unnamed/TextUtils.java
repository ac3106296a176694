/*
 * Treats null and the empty string alike as empty, joins parts with String.join, and gives
 * exception text for display that is never empty.
 */
package unnamed;

import java.util.List;

/** Small string helpers of the SFTP session. */
public final class TextUtils {
    private TextUtils() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static String join(String separator, List<String> parts) {
        return String.join(separator, parts);
    }

    /** The exception's message, or its class name when it has none. */
    public static String getErrorMessage(Exception e) {
        String m = e.getMessage();
        return isEmpty(m) ? e.getClass().getSimpleName() : m;
    }
}
