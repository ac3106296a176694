/*
 * Splits names on the last dot and, for base names, on the last slash of either kind.
 */
package unnamed;

/**
 * Parts of a file name.
 */
public final class FileNames {
    /** The text after the last dot, or "" when there is none. */
    public static String getExtension(String name) {
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    /** The name without its extension and without any leading folders. */
    public static String getBaseName(String name) {
        // For example "dir/a.tar.gz" gives "a.tar". With no slash, the index -1 plus 1 keeps the
        // whole name.
        name = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? name : name.substring(0, dot);
    }
}
