/*
 * Comparator for file listings. It keeps directories ahead of files, orders the rest by the chosen
 * column, and breaks ties by case-insensitive name.
 */
package unnamed;

import java.util.Comparator;
import java.util.Date;

/**
 * Order of a listing by one table column, folders always first: 0 name, 1 size, 2 type,
 * 3 modified, 4 permissions.
 */
public class SortRequest implements Comparator<FileEntry> {
    public int column;
    public boolean ascending;

    public SortRequest(int column, boolean ascending) {
        this.column = column;
        this.ascending = ascending;
    }

    public int compare(FileEntry a, FileEntry b) {
        // Directories come first whatever ascending says, because this early return skips the
        // reversal at the end.
        if (a.isDirectory() != b.isDirectory()) {
            return a.isDirectory() ? -1 : 1;
        }
        int c = 0;
        switch (column) {
            case 1:
                c = Long.compare(a.getSize(), b.getSize());
                break;
            case 2:
                c = ColumnModelFactory.typeOf(a).compareToIgnoreCase(ColumnModelFactory.typeOf(b));
                break;
            case 3:
                c = Long.compare(a.lastModified(), b.lastModified());
                break;
            case 4:
                c = String.valueOf(a.getPermissions()).compareTo(String.valueOf(b.getPermissions()));
                break;
            // Column 0 and any unknown column number leave c at 0, so the name comparison alone
            // decides.
            default:
                break;
        }
        if (c == 0) {
            c = a.getName().compareToIgnoreCase(b.getName());
        }
        // Negating reverses every column order. For example, sizes 10 and 20 give -1, and
        // descending returns 1.
        return ascending ? c : -c;
    }
}
