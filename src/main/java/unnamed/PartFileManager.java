package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Acts as a part file container.
 */
public final class PartFileManager implements TransferStore {

    /**
     * Postfix of the part file.
     */
    public static final String PART_POSTFIX = ".cfpart";
    private static final Log log = LogFactory.getLog(PartFileManager.class);

    /**
     * Return a list of part file names based on the file length and the part size.
     *
     * @param baseName the base filename of the parts.
     * @param length long value, file length.
     * @param partSize long value, part size.
     * @return
     */
    @Override
    public final List<String> fetchLines(String baseName, long length, long partSize) {
        // Part names are numbered from 1. For baseName "a" and a count of 3, the names are
        // a.cfpart1, a.cfpart2 and a.cfpart3.
        int count = countParts(length, partSize);
        List list = new ArrayList<>(count);
        for (int k = 0; k < count; k++) {
            list.add(baseName + PART_POSTFIX + (k + 1));
        }

        return list;
    }

    /** Number of parts of partSize that hold length bytes; the last part may be shorter. */
    public static int countParts(long length, long partSize) {
        return (int) ((length + partSize - 1) / partSize);
    }

    /**
     * Delete parts in the list.
     *
     * @param list a list of file entries.
     */
    @Override
    public final void updateItems(List<FileEntry> list) {
        // Only existing entries are deleted. A failed delete is ignored, so the remaining parts
        // are still tried.
        for (FileEntry fileentry : list) {
            if (fileentry.exists()) {
                try {
                    fileentry.delete();
                } catch (TransferException e) {
                }
            }
        }
    }

    /**
     * Create a temp file for a part, falling back to a ".tmp" file beside the given entry.
     */
    @Override
    public final FileEntry addItem(FileEntry fileentry) {
        // Returns null when neither the temp folder nor the ".tmp" file beside the entry can be
        // created.
        FileEntry tempFile = IoUtils.createTempFile(null);
        if (tempFile == null) {
            log.error("Failed to create file in tmp folder, try to use the same folder. ");
            tempFile = FileEntry.fromPath(fileentry.getPath() + ".tmp");
            boolean created = false;
            try {
                created = tempFile.createNewFile();
            } catch (IOException ioexception) {
                log.error(ioexception);
                AppContext.getInstance().getLogCollector((StatusSink) null)
                        .message("Failed to create temp file: " + ioexception.getMessage()
                        + "; Please go Tools -> Global Options -> General -> Temp File Folder to choose a proper folder to put Transferly's temp files.");
            }
            // A failed createNewFile, whether it returned false or threw, yields null, even when
            // the ".tmp" file already exists.
            if (!created) {
                tempFile = null;
            }
        }

        return tempFile;
    }

    /**
     * Delete a part item.
     */
    @Override
    public final void removeItem(FileEntry fileentry) {
        // Null entries and failed deletes are ignored.
        if (fileentry != null) {
            try {
                fileentry.delete();
            } catch (TransferException e) {
            }
        }
    }
}
