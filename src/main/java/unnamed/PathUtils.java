/*
 * Recognises and splits off local path roots: a drive letter followed by a colon, or a leading
 * double backslash.
 */
package unnamed;

/**
 * Root prefixes of local paths: a drive ("C:") or a network share ("\\server").
 */
public final class PathUtils {
    public static boolean hasPrefix(String path) {
        // "C:" and "c:\x" have a prefix; a lone "C", "1:" and null do not.
        return path != null && (path.length() >= 2 && path.charAt(1) == ':' && Character.isLetter(path.charAt(0))
                || path.startsWith("\\\\"));
    }

    /** {prefix, rest}: the rest starts at the separator after the prefix. */
    public static String[] splitPrefix(String path, char separator) {
        // Meant for paths hasPrefix accepts, since a one-character path throws here. A drive
        // prefix is always two characters, so "C:\dir" splits into "C:" and "\dir". With separator
        // '\', "\\srv\share" splits into "\\srv" and "\share", and "\\srv" alone gives "\\srv" and
        // "".
        int end = 2;
        if (path.startsWith("\\\\")) {
            end = path.indexOf(separator, 2);
            if (end < 0)
                end = path.length();
        }
        return new String[] { path.substring(0, end), path.substring(end) };
    }
}
