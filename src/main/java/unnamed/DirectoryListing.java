package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A cache for the folder path and last listed items.
 */
public final class DirectoryListing {

    private static final Log log = LogFactory.getLog(DirectoryListing.class);
    /**
     * The comparator used to sort and search the entries.
     */
    private final Comparator comparator;
    /**
     * The listed directory.
     */
    public AccountConfig currentDir;
    /**
     * Listed files in the current directory.
     */
    public List<FileEntry> entries;

    /**
     * Entries are sorted by this comparator and searched with it, so both must agree on ordering.
     */
    public DirectoryListing(Comparator comparator) {
        this.comparator = comparator;
    }

    /**
     * Test if the current folder is listed.
     * @return
     */
    public final boolean isListed() {
        // True once a listing exists, even an empty one.
        boolean flag;
        if (entries != null) {
            flag = true;
        } else {
            flag = false;
        }
        return flag;
    }

    /**
     * List the updated items in the specified directory and prepare for sorting.
     *
     * @param dir AccountConfig, the target directory;
     * @param session SessionHolder, session pool;
     * @return ListingStatus, the listing status.
     * @throws ClientException
     * @throws IOException
     */
    public final ListingStatus listDirectory(AccountConfig dir, SessionHolder session, int count, ControllerState controller, Transfer item, SessionHolder sourceSession, SessionHolder targetSession) throws ClientException, IOException {
        // The same directory is already loaded, so it is not listed again.
        if (currentDir != null && currentDir.equals(dir)) {
            return ListingStatus.ready();
        }
        if (dir.changeDirectory(dir.getPath(), session)) {
            if (!loadSortedEntries(dir, session)) {
                return ListingStatus.listingFailed();
            }
            return ListingStatus.ready();
        }
        // The controller could not prepare the directory.
        if (!controller.transfer(dir, item, sourceSession, targetSession)) {
            return ListingStatus.mkdirFailed();
        }
        // With a zero count the request is requeued. currentDir is left unchanged, so the next
        // call tries this directory again.
        if (count == 0) {
            return ListingStatus.mkdirRequeue();
        }
        // A directory prepared here starts with an empty sorted list, so insertOrUpdate can add to
        // it.
        currentDir = dir;
        entries = new ArrayList<>();
        return ListingStatus.ready();
    }

    /**
     * Load and sort listed entries.
     * @param dir
     * @param session SessionHolder, session pool
     * @throws ClientException
     * @throws IOException
     * @return
     */
    private boolean loadSortedEntries(AccountConfig dir, SessionHolder session) throws ClientException, IOException {
        List list;
        // A cached listing is preferred. The directory is only listed when the cache has nothing
        // for it.
        list = CacheManager.getInstance().lookup(dir);
        if (list == null) {
            FileEntry[] files = dir.listChildren(true, true, session);
            if (files == null) {
                return false;
            }
            list = Arrays.asList(files);
        }
        currentDir = dir;
        entries = new ArrayList<>();
        // Holds the list's monitor while copying, so writers synchronizing on the same list cannot
        // change it mid-copy.
        synchronized (list) {
            for (int i = 0; i < list.size(); i++) {
                // Every element is cast to AccountConfig, and ignored files are dropped from the
                // copy.
                AccountConfig file = (AccountConfig) list.get(i);
                if (!file.isIgnored()) {
                    entries.add(file);
                }
            }
        }
        log.debug("Sort the listed dir for comparison.");
        // Sorting is required because findInsertPoint is a binary search over this order.
        Collections.sort(entries, comparator);
        return true;
    }

    /**
     * Find the matching entry and the insertion index by binary search.
     * @param target AccountConfig, the item to look up.
     * @return SearchResult, the matching entry (or null) and the insertion index.
     */
    private SearchResult findInsertPoint(AccountConfig target) {
        // Binary search with nodeBound as the low index and target_cmp as the high index. On a
        // miss, nodeBound ends at the index that keeps the order. For entries [a, c, e] and target
        // d: mid 1 (c < d) gives low 2; mid 2 (e > d) gives high 1; the result is index 2.
        int nodeBound = 0, nodeOffset;
        int target_cmp = entries.size() - 1;
        AccountConfig found = null;
        while (nodeBound <= target_cmp) {
            nodeOffset = (nodeBound + target_cmp) / 2;
            int k = comparator.compare(target, entries.get(nodeOffset));
            if (k > 0) {
                //The target is greater than the compared item
                nodeBound = nodeOffset + 1;
            } else if (k >= 0) {
                found = (AccountConfig) entries.get(nodeOffset);
                break;
            } else {
                //The target is less than the compared item
                target_cmp = nodeOffset - 1;
            }
        }
        return new SearchResult(found, nodeBound);
    }

    /**
     * Find the listed entry matching the target as a file with the given modification time.
     * @param target AccountConfig, the item to look up.
     * @param time long
     * @return
     */
    public final AccountConfig findByTime(AccountConfig target, long time) {
        if (entries == null) {
            return null;
        }
        // The target itself is changed. Its type and modification time are overwritten before the
        // search, so the comparison sees these values.
        target.setType((short) 1);
        target.setLastModified(new Date(time));
        SearchResult ps = findInsertPoint(target);
        return ps.item;
    }

    /**
     * Insert the entry into the sorted list, or update the modification time of the matching entry.
     * @param target AccountConfig
     * @param entry AccountConfig
     */
    public final void insertOrUpdate(AccountConfig target, AccountConfig entry) {
        // Only acts when a listing exists for this exact directory. Otherwise the call does
        // nothing.
        if (entries != null && currentDir != null && currentDir.equals(target)) {
            entry.setType((short) 1);
            SearchResult s2 = findInsertPoint(entry);
            // A matching entry only gets its modification time updated, so no duplicate is added.
            if (s2.item != null) {
                s2.item.setLastModified(entry.getLastModified());
                return;
            }
            List list = entries;
            // Inserting at the search index keeps the list sorted without re-sorting.
            list.add(s2.index, entry);
        }
    }

    static final class SearchResult {

        /**
         * The matching entry, or null.
         */
        final AccountConfig item;
        /**
         * The insertion index.
         */
        final int index;

        private SearchResult(AccountConfig item, int index) {
            this.item = item;
            this.index = index;
        }
    }

    /**
     * Result of listDirectory. Callers read the status field and compare it to these codes.
     */
    public static final class ListingStatus {

        public static final int READY = 0;
        public static final int LISTING_FAILED = 1;
        public static final int MKDIR_FAILED = 2;
        public static final int MKDIR_REQUEUE = 3;
        public final int status;

        private ListingStatus(int status) {
            this.status = status;
        }

        public static ListingStatus ready() {
            return new ListingStatus(READY);
        }

        public static ListingStatus listingFailed() {
            return new ListingStatus(LISTING_FAILED);
        }

        public static ListingStatus mkdirFailed() {
            return new ListingStatus(MKDIR_FAILED);
        }

        public static ListingStatus mkdirRequeue() {
            return new ListingStatus(MKDIR_REQUEUE);
        }
    }
}
