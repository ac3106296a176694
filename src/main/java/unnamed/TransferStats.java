/*
 * Keeps running counters for each kind of file transfer and builds a text summary from them. Each
 * record method adds one to its kind's count and adds the FileEntry size to that kind's file-byte
 * counter. All record methods except the FXP download one also feed the totals through
 * recordTotals. Counters live in one map keyed by the int constants, where a missing key reads as
 * zero; summary reads them, and reset clears them and notes the time.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

// Keeps counts of transfers and transferred bytes by type.
public final class TransferStats {

    /**
     * These ints are keys into counters. For each kind, NUM counts transfers and FILE_BYTES sums
     * FileEntry sizes; the record methods never write the plain BYTES keys.
     */
    public static final int CONNECTION_NUM = 0;

    public static final int UPLOAD_NUM = 1;
    public static final int UPLOAD_FILE_BYTES = 2;
    public static final int UPLOAD_BYTES = 3;

    public static final int DOWNLOAD_NUM = 4;
    public static final int DOWNLOAD_FILE_BYTES = 5;
    public static final int DOWNLOAD_BYTES = 6;

    public static final int FXP_UPLOAD_NUM = 7;
    public static final int FXP_UPLOAD_FILE_BYTES = 8;
    public static final int FXP_UPLOAD_BYTES = 9;

    public static final int FXP_DOWNLOAD_NUM = 10;
    public static final int FXP_DOWNLOAD_FILE_BYTES = 11;
    public static final int FXP_DOWNLOAD_BYTES = 12;

    public static final int LOCAL_TRANSFER_NUM = 13;
    public static final int LOCAL_TRANSFER_FILE_BYTES = 14;
    public static final int LOCAL_TRANSFER_BYTES = 15;

    public static final int TOTAL_NUM = 16;
    public static final int TOTAL_FILE_BYTES = 17;
    public static final int TOTAL_BYTES = 18;

    public static final int API_NUM = 19;

    /**
     * One past the highest key (API_NUM is 19), so it equals the number of stat types.
     */
    public static final int MAX_STATS_TYPE = 20;

    /**
     * Set to System.currentTimeMillis() by reset and 0 until then; reset also sets elapsed back to
     * 0.
     */
    private long resetTime = 0;
    private long elapsed = 0;
    /**
     * Entries are created on the first getCount or addToCount for a key, so the map holds only
     * keys that have been touched.
     */
    private Map<Integer, Long> counters = new HashMap<>();

    /**
     * Builds one line as title, count, a space, the "Files" message, " / ", the formatted byte
     * size and a newline.
     */
    private static void appendLine(StringBuilder b, String title, long num, long bytes) {
        b
            .append(title)
                .append(num)
                    .append(" ")
                        .append(Messages.get("Files")).append(" / ")
                            .append(AppUtils.formatSize(bytes)).append("\n");
    }

    /**
     * Returns a text summary of the upload, download, FXP and local
     * transfer counts.
     */
    public final String summary() {
        StringBuilder sb = new StringBuilder();
        // A kind with a zero count gets no line, so a new or just-reset instance returns an empty
        // string.
        if (this.getCount(UPLOAD_NUM) > 0) {
            appendLine(sb,Messages.get("Upload")+": ",
                       this.getCount(UPLOAD_NUM),
                       this.getCount(UPLOAD_FILE_BYTES));
        }
        if (this.getCount(DOWNLOAD_NUM) > 0) {
            appendLine(sb,Messages.get("Download")+": ",
                       this.getCount(DOWNLOAD_NUM),
                       this.getCount(DOWNLOAD_FILE_BYTES));
        }
        if (this.getCount(FXP_UPLOAD_NUM) > 0) {
            appendLine(sb,"FXP "+Messages.get("Upload")+": ",
                       this.getCount(FXP_UPLOAD_NUM),
                       this.getCount(FXP_UPLOAD_FILE_BYTES));
        }
        if (this.getCount(FXP_DOWNLOAD_NUM) > 0) {
            appendLine(sb,"FXP "+Messages.get("Download")+": ",
                       this.getCount(FXP_DOWNLOAD_NUM),
                       this.getCount(FXP_DOWNLOAD_FILE_BYTES));
        }
        if (this.getCount(LOCAL_TRANSFER_NUM) > 0) {
            appendLine(sb,Messages.get("Local to Local")+": ",
                       this.getCount(LOCAL_TRANSFER_NUM),
                       this.getCount(LOCAL_TRANSFER_FILE_BYTES));
        }
        return sb.toString();
    }

    /**
     * A missing key is stored as 0 before it is read, so even a read adds an entry to the map.
     */
    public final long getCount(int statsType) {
        if (!this.counters.containsKey(statsType)) {
            this.counters.put(statsType,0L);
        }
        return (this.counters.get(statsType)).longValue();
    }

    public final void addToCount(int statsType, long num) {
        if (!this.counters.containsKey(statsType)) {
            this.counters.put(statsType,0L);
        }
        // The new value is the old one plus num; for example, a counter at 3 with num 2 becomes 5,
        // and a negative num lowers it.
        long old = (this.counters.get(statsType)).longValue();
        this.counters.put(statsType,new Long(old+num));
    }

    public synchronized final void reset() {
        this.resetTime = System.currentTimeMillis();
        this.elapsed = 0;
        // With the map empty, every getCount returns 0 until new records arrive.
        this.counters.clear();
    }

    public final void recordUpload(FileEntry o) {
        this.addToCount(UPLOAD_NUM,1);
        this.addToCount(UPLOAD_FILE_BYTES,o.getSize());
        this.recordTotals(o);
    }

    public final void recordDownload(FileEntry o) {
        this.addToCount(DOWNLOAD_NUM,1);
        this.addToCount(DOWNLOAD_FILE_BYTES,o.getSize());
        this.recordTotals(o);
    }

    public final void recordFxpUpload(FileEntry o) {
        this.addToCount(FXP_UPLOAD_NUM, 1);
        this.addToCount(FXP_UPLOAD_FILE_BYTES, o.getSize());
        this.recordTotals(o);
    }

    public final void recordFxpDownload(FileEntry o) {
        this.addToCount(FXP_DOWNLOAD_NUM, 1);
        this.addToCount(FXP_DOWNLOAD_FILE_BYTES, o.getSize());
        // not added to the totals
    }

    public final void recordLocalTransfer(FileEntry o) {
        this.addToCount(LOCAL_TRANSFER_NUM, 1);
        this.addToCount(LOCAL_TRANSFER_FILE_BYTES, o.getSize());
        this.recordTotals(o);
    }

    /**
     * Only the count and the file bytes are totalled; TOTAL_BYTES is left unchanged here.
     */
    private void recordTotals(FileEntry o) {
        this.addToCount(TOTAL_NUM, 1);
        this.addToCount(TOTAL_FILE_BYTES, o.getSize());
    }

}
