/*
 * Store contract for adding, removing and batch-updating FileEntry items and fetching text lines.
 */
package unnamed;

import java.util.List;

public interface TransferStore {
    FileEntry addItem(FileEntry entry);
    void removeItem(FileEntry entry);
    List<String> fetchLines(String startAfter, long fromLong, long toLong);

    void updateItems(List<FileEntry> entries);
}
