/*
 * Parent entry of a download split into byte-range parts. splitItem replaces a queued transfer
 * with this parent, followed by one ranged child transfer per part file, all grouped under the
 * parent in the task registry. The part file list is fetched from the TransferStore by target
 * path, total length and part size on first use and then cached, so those fields must be set
 * before getParts is first called. isBlocked and prepare compare the part files on disk against
 * BaseBlobStore.partLength. The mdps and mdl options persist the layout.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MultiDownloadItem extends Transfer {
    private static Log log = LogFactory.getLog(MultiDownloadItem.class);
    public static final short STEP_DOWNLOAD_PARTS = 1;
    public static final short STEP_DOWNLOAD_COMPLETE = 2;
    /**
     * Both stay -1 until set; setState treats a negative length or a non-positive part size as an
     * unknown layout.
     */
    long partSize = -1L;
    long totalLength = -1L;
    CipherKey cipherKey = null;
    private List<String> parts = null;
    /** Checksum of the whole file, checked after the parts are merged; null when unknown. */
    ChecksumInfo checksum = null;
    private short step = 0;

    public MultiDownloadItem() {
        super.setType(EXTENSION_MULTI_DOWNLOAD_PARENT);
    }

    public final void setCipherKey(DownloadResult result) {
        this.cipherKey = result.key;
    }

    // Rounds down to whole MiB, with a minimum of 1 MiB.
    public final void setPartSize(long size) {
        // Example: 5767168 bytes (5.5 MiB) drops its 524288 remainder and becomes 5242880. A
        // negative input, such as the -1 default from applyOptions, has a negative remainder, so
        // subtracting it raises the value to 0, and the minimum then lifts it to 1 MiB.
        if (size % 1048576L != 0L) {
            size -= size % 1048576L;
        }

        if (size < 1048576L) {
            size = 1048576L;
        }

        this.partSize = size;
    }

    private void loadParts() {
        // The cached list is never refreshed, so later changes to totalLength or partSize do not
        // change which part files are used.
        if (this.parts == null) {
            TransferStore transferStore = StoreHolder.getStore();
            String path = this.getTarget().getPath();
            long totalLength = this.totalLength;
            this.parts = transferStore.fetchLines(path, totalLength, this.partSize);
        }
    }

    public final List<FileEntry> getDetails() {
        return LongParser.toFileEntries(this.getParts());
    }

    public final List<String> getParts() {
        if (this.parts == null) {
            this.loadParts();
        }

        return this.parts;
    }

    @Override
    public final void detachSource() {
        super.detachSource();
    }

    /** Deletes the part files. */
    public final void cleanup() {
        TransferStore store = StoreHolder.getStore();
        store.updateItems(LongParser.toFileEntries(this.getParts()));
    }

    // True only if every part file exists with its expected length; oversized parts are deleted.
    public final boolean isBlocked() {
        List<FileEntry> parts = LongParser.toFileEntries(this.getParts());
        boolean blocked = true;

        // The loop stops at the first bad part, so at most one oversized file is deleted per call;
        // an empty part list returns true.
        for(int i = 0; blocked && i < parts.size(); ++i) {
            FileEntry entry;
            long partSize = BaseBlobStore.partLength(this.totalLength, this.partSize, i);
            if (!(entry = parts.get(i)).exists()) {
                blocked = false;
                log.error("Multi-Download part doesn't exist: " + entry.getPath());
            } else {
                long curSize;
                if ((curSize = entry.getSize()) > partSize) {
                    blocked = false;
                    log.error("Multi-Download part too large: " + entry.getPath());

                    // A cancelled delete is ignored, because the result is already false.
                    try {
                        entry.delete();
                    } catch (CancelledException e) {
                    }
                } else if (curSize < partSize) {
                    blocked = false;
                    log.error("Multi-Download part too small: " + entry.getPath());
                }
            }
        }

        return blocked;
    }

    /** Step STEP_DOWNLOAD_PARTS or STEP_DOWNLOAD_COMPLETE; without a part layout the item fails (status 4). */
    public final void setState(int step) {
        // The step is recorded even when the item is then marked failed.
        this.step = (short) step;
        if (this.totalLength < 0L || this.partSize <= 0L) {
            this.status = Transfer.STATUS_FAIL;
        }
    }

    /** Queues again, ahead of the item, the parts whose files are missing or short. */
    public static void prepare(QueueTableModel queueModel, MultiDownloadItem item) {
        // Any length other than the expected one, larger or smaller, re-queues that part; unlike
        // isBlocked, nothing is deleted here.
        List<FileEntry> parts = LongParser.toFileEntries(item.getParts());
        List<Transfer> items = new ArrayList<>();
        for (int i = 0; i < parts.size(); ++i) {
            long length = BaseBlobStore.partLength(item.totalLength, item.partSize, i);
            if (!parts.get(i).exists() || parts.get(i).getSize() != length) {
                Transfer partItem = ControllerState.newTransfer(item.getSource(), item.getSourceLimiter(), parts.get(i), item.getTargetLimiter(), (short)3, false);
                // The ByteRange end is inclusive. For example, with 1048576-byte parts, a full
                // part 2 covers bytes 2097152 through 3145727.
                partItem.setRange(new ByteRange(i * item.partSize, i * item.partSize + length - 1L));
                items.add(partItem);
            }
        }
        // When every part file is already complete, the queue is left untouched.
        if (!items.isEmpty()) {
            queueModel.taskRegistry.createGroup(item, items, true);
            queueModel.insertAfter(item, false, items.toArray());
        }
    }

    @Override
    public final String toOptionString() {
        String options;
        // mdps and mdl are written every time, even while still -1, so applyOptions finds both
        // keys when it reloads this output.
        if ((options = super.toOptionString()).length() > 0) {
            options = options + ",";
        }

        options = options + "mdps=";
        options = options + String.valueOf(this.partSize);
        options = options + ",";
        options = options + "mdl=";
        options = options + String.valueOf(this.totalLength);
        return options;
    }

    @Override
    protected final void applyOptions(HashMap options) {
        super.applyOptions(options);
        if (options.containsKey("mdps")) {
            // The stored value passes through setPartSize, so it is rounded down to whole MiB
            // again and an unparsable value becomes 1 MiB. When the key is absent, partSize stays
            // -1 and setState later fails the item.
            this.setPartSize(LongParser.parseLong((String)options.get("mdps"), -1L));
        } else {
            log.error("Multi-Download item failed to load the field mdps");
        }

        if (options.containsKey("mdl")) {
            long length = LongParser.parseLong((String)options.get("mdl"), -1L);
            this.totalLength = length;
        } else {
            log.error("Multi-Download item failed to load the field mdl");
        }

    }

    /**
     * Multi-download applies only to a whole-file download (no range, start offset 0) of a source
     * that has a parent folder. The license must also be valid, the folder's site must support it,
     * the preference must be on, and the size must be strictly above the multi-download size
     * preference.
     */
    public static boolean canMultiDownload(Transfer transfer) {
        if (transfer.getSource() == null) {
            return false;
        } else {
            FileEntry folder;
            if ((folder = transfer.getSource().getParent()) == null) {
                return false;
            } else {
                LicenseInfo license;
                Preferences settings;
                if (transfer.getRange() == null && transfer.getStartOffset() == 0L && (license = LicenseInfo.getInstance()).valid && folder.getSite().supportsMultiDownload() && (settings = Preferences.getInstance()).multiDownloadEnabled && transfer.getSource().getSize() > Preferences.getInstance().getMultiDownloadSize()) {
                    return true;
                } else {
                    return false;
                }
            }
        }
    }

    public static void splitItem(QueueTableModel queueModel, Transfer transfer) {
        MultiDownloadItem multiDownloadItem = new MultiDownloadItem();
        long sourceSize = transfer.getSource().getSize();
        multiDownloadItem.totalLength = sourceSize;
        // The multi-download size preference also serves as the part size, after being rounded
        // down to whole MiB.
        multiDownloadItem.setPartSize(Preferences.getInstance().getMultiDownloadSize());
        multiDownloadItem.setSource(transfer.getSource());
        multiDownloadItem.setSourceLimiter(transfer.getSourceLimiter());
        multiDownloadItem.setTarget(transfer.getTarget());
        multiDownloadItem.setTargetLimiter(transfer.getTargetLimiter());
        multiDownloadItem.setSiteRef(transfer.getSiteRef());
        multiDownloadItem.setTaskId(transfer.getTaskId());
        multiDownloadItem.setRetryCount(transfer.getRetryCount());
        multiDownloadItem.setFlag(transfer.isFlag());
        multiDownloadItem.setJobId(transfer.getJobId());
        RetrievalOptions options = null;
        // For a Glacier download the original transfer is itself the RetrievalOptions, and its
        // tier is copied to each child, which is created with type 14.
        if (transfer.getType() == Transfer.EXTENSION_GLACIER_DOWNLOAD) {
            options = (RetrievalOptions)transfer;
        }

        // getParts runs only after totalLength and partSize are set, because loadParts builds and
        // caches the list from them.
        List<FileEntry> parts = LongParser.toFileEntries(multiDownloadItem.getParts());
        List<Transfer> items = new ArrayList<>(parts.size());
        long totalLength = multiDownloadItem.totalLength;
        long partSize = multiDownloadItem.partSize;

        for(int i = 0; i < parts.size(); ++i) {
            // partSize is a long, so i * partSize is computed in long arithmetic and does not
            // overflow for large files.
            long offset = i * partSize;
            Transfer partItem = ControllerState.newTransfer(options != null ? (short)14 : (short)0, transfer.getSource(), transfer.getSourceLimiter(), parts.get(i), transfer.getTargetLimiter(), (short)3, false);
            if (transfer.getJobId() != null) {
                partItem.setJobId(transfer.getJobId());
            }

            long length = BaseBlobStore.partLength(totalLength, partSize, i);
            partItem.setRange(new ByteRange(offset, offset + length - 1L));
            if (options != null) {
                RetrievalOptions partOptions;
                partOptions = (RetrievalOptions)partItem;
                short tier = options.tier;
                partOptions.tier = tier;
            }

            items.add(partItem);
        }

        // The group is created from the children alone; the parent is then put at the front, so
        // replaceItem places it ahead of its parts in the queue.
        queueModel.taskRegistry.createGroup(multiDownloadItem, items, true);
        items.add(0, multiDownloadItem);
        queueModel.replaceItem(transfer, items.toArray());
        log.info("Replace the queue item with multi-download items" + transfer.getSource().getPath());
    }
}
