/*
 * Provides static helpers on a class that cannot be instantiated. The parse methods turn text into
 * numbers, booleans or strings and return the fallback instead of throwing. escape quotes an
 * option value, and copyFile, toFileEntries and the timer pair serve file and timing needs. The
 * timer keeps one static start time shared by all callers.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Parsing of option and settings values with a fallback, the quoting of option values
 * (Transfer.createTransfer undoes it), and a few small file helpers.
 */
public final class LongParser {
    /**
     * It is 0 until the first startTimer.
     */
    private static long timerStart;

    private LongParser() {
    }

    /** null, blank or unparsable text gives the fallback. */
    public static int parseInt(String s, int fallback) {
        try {
            // Text is trimmed first, so " 42 " gives 42, while "4.2" or "" throws inside and gives
            // the fallback.
            return s == null ? fallback : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public static int parse(String s, int fallback) {
        return parseInt(s, fallback);
    }

    public static int parseOrDefault(String s, int fallback) {
        return parseInt(s, fallback);
    }

    public static short parseShort(String s, short fallback) {
        try {
            // Out-of-range text such as 40000 fails Short.parseShort and gives the fallback, not a
            // wrapped value.
            return s == null ? fallback : Short.parseShort(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public static long parseLong(String s, long fallback) {
        try {
            return s == null ? fallback : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public static long parseLongOrDefault(String s, long fallback) {
        return parseLong(s, fallback);
    }

    /** "true" or "false" in any case; anything else gives the fallback. */
    public static boolean parseBoolean(String s, boolean fallback) {
        if (s == null) {
            return fallback;
        }
        String t = s.trim();
        if (t.equalsIgnoreCase("true")) {
            return true;
        }
        if (t.equalsIgnoreCase("false")) {
            return false;
        }
        return fallback;
    }

    public static boolean parseOrDefault(String s, boolean fallback) {
        return parseBoolean(s, fallback);
    }

    public static String parseString(String s, String fallback) {
        // Only null takes the fallback; an empty string is returned as it is.
        return s == null ? fallback : s;
    }

    public static boolean isNumeric(String s) {
        if (s == null || s.isEmpty()) {
            return false;
        }
        // Every char must pass Character.isDigit, so a sign or decimal point gives false.
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isDigit(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * An option value as written into a comma-separated key=value string: a value holding a comma
     * or a quote is quoted and its quotes doubled, e.g. a,"b" gives "a,""b""".
     */
    public static String escape(String value) {
        // Values with neither comma nor quote come back unchanged, e.g. abc stays abc.
        if (value == null || (value.indexOf(',') < 0 && value.indexOf('"') < 0)) {
            return value;
        }
        return "\"" + value.replace("\"", "\"\"") + "\"";
    }

    public static String encode(String value) {
        return escape(value);
    }

    public static boolean copyFile(FileEntry from, FileEntry to) {
        // Both streams close when the block ends, even on failure; an IOException gives false, and
        // bytes already written stay in the target.
        try (InputStream in = from.openInputStream(); OutputStream out = to.openOutputStream()) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1;) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static List<FileEntry> toFileEntries(List<String> paths) {
        List<FileEntry> entries = new ArrayList<FileEntry>();
        // A null list gives an empty list, never null.
        if (paths != null) {
            for (String path : paths) {
                entries.add(FileEntry.fromPath(path));
            }
        }
        return entries;
    }

    public static void startTimer() {
        timerStart = System.currentTimeMillis();
    }

    /** Milliseconds since the last startTimer. */
    public static long elapsedTime() {
        return System.currentTimeMillis() - timerStart;
    }
}
