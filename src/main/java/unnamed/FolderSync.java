package unnamed;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jclouds.blobstore.domain.StorageMetadata;

/**
 * Performs folder synchronization between local and remote locations.
 */
public class FolderSync implements TransferListener
{
	private static Log LOG = LogFactory.getLog(FolderSync.class);

    static final Collator collator = Collator.getInstance();

    public static final String uniqueSep = "\u0001";

    public static final int MIRROR_BI_DIR       = 0x00;
    public static final int RIGHT_TO_LEFT       = 0x01;
    public static final int LEFT_TO_RIGHT       = 0x02;

    public static final int INTERVAL_TYPE_DAY   = 0x00;
    public static final int INTERVAL_TYPE_HOUR  = 0x01;
    public static final int INTERVAL_TYPE_MIN   = 0x02;

    public SyncEditDialog syncDialog = null;

    public boolean recurseDirs = false;
    public int direction = MIRROR_BI_DIR;
    public boolean copyAttributes = false;
    public boolean keepDeleted = false;
    public boolean dryRun = false;
    public boolean checkHashes = true;
    public boolean sortBySide = false;

    public boolean allowLeftCopy = true;
    public boolean allowRightCopy = true;
    public boolean allowDelete = true;
    public boolean allowEqual = true;

    public boolean limitByTime = false;
    public int timeAmount = 1;
    public int timeUnit = INTERVAL_TYPE_DAY;

    public String includeMask = "";
    public String excludeMask = "";
    public boolean followLinks = false;
    public boolean deleteUnmatched = false;
    public boolean ignoreDate = false;
    public boolean overwriteWhenMirror = false;
    public boolean localFxp = false;
    public boolean paused = false;

    public FileEntry leftRoot = null;
    public FileEntry rightRoot = null;

    boolean leftEncrypted = false;
    boolean rightEncrypted = false;

    private String statusText = null;
    private boolean active = true;
    public boolean showHidden = false;

    public boolean leftScanned = false;
    public boolean rightScanned = false;

    private List<DiffEntry> diffs = null;
    ListSource listSource = null;

    public boolean cancelled = false;
    public boolean completed = false;

    public String[] dirExcludes = null;
    public String[] fileExcludes = null;

    private SideScanner leftScanner = null;
    private SideScanner rightScanner = null;

    private NullHandler nullHandler = new NullHandler();

    private static Comparator entryOrder = new Comparator() {
        @Override
        public final int compare(Object obj1, Object obj2) {
            if (obj1 == null) {
                return (obj2 == null ? 0 : 1);
            } else if (obj2 == null) {
                return -1;
            }

            FileEntry entry1 = (FileEntry) obj1;
            FileEntry entry2 = (FileEntry) obj2;

            String path1 = ByteCodec.encode(entry1.getPath(), entry1.getRootPath(), uniqueSep);
            String path2 = ByteCodec.encode(entry2.getPath(), entry2.getRootPath(), uniqueSep);

            return collator.compare(path1, path2);
        }
    };

    /**
     * Clones a new Sync with the same settings (exclusions, options).
     * Transients (scanners, etc) are not shared.
     */
    @Override
    public Object clone() {

        final FolderSync ret = new FolderSync();

        ret.syncDialog = this.syncDialog;
        ret.recurseDirs = this.recurseDirs;
        ret.direction = this.direction;
        ret.copyAttributes = this.copyAttributes;
        ret.keepDeleted = this.keepDeleted;
        ret.showHidden = this.showHidden;
        ret.dirExcludes = this.dirExcludes;
        ret.fileExcludes = this.fileExcludes;
        ret.allowLeftCopy = this.allowLeftCopy;
        ret.allowRightCopy = this.allowRightCopy;
        ret.allowDelete = this.allowDelete;
        ret.allowEqual = this.allowEqual;
        ret.limitByTime = this.limitByTime;
        ret.timeAmount = this.timeAmount;
        ret.timeUnit = this.timeUnit;
        ret.leftRoot = this.leftRoot;
        ret.rightRoot = this.rightRoot;
        ret.active = this.active;
        ret.includeMask = this.includeMask;
        ret.excludeMask = this.excludeMask;
        ret.followLinks = this.followLinks;
        ret.deleteUnmatched = this.deleteUnmatched;
        ret.ignoreDate = this.ignoreDate;
        ret.overwriteWhenMirror = this.overwriteWhenMirror;
        ret.localFxp = this.localFxp;
        ret.checkHashes = this.checkHashes;

        return ret;
    }

    public final FolderSync setCancelled(final boolean cancel) {
        if (cancel != this.cancelled) this.cancelled = cancel;
        return this;
    }

    @Override
    public final void onTransfer(final FileEntry e) throws CancelledException {

        if (cancelled) {

            if (syncDialog != null) syncDialog.setStatus("User canceled");

            throw new CancelledException(Messages.get("Sync operation aborted"));

        } else if (e != null && syncDialog != null) {
            syncDialog.setStatus("Reading " + e.getPath());
        }
    }

    @Override
    public final void onStart(final FileEntry e) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public final void setStatus(final String string) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public final void setBusy(final boolean busy) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public final void onError(final FileEntry e, final Exception ex) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public final synchronized boolean isActive() {
        return active;
    }

    public final synchronized FolderSync setActive(final boolean flag) {
        this.active = flag;
        return this;
    }

    public final FolderSync setSyncDialog(final SyncEditDialog dialog) {
        this.syncDialog = dialog;
        return this;
    }

    public final FolderSync setLeftRoot(final FileEntry root) {
        this.leftRoot = root;
        this.leftEncrypted = false;
        if (root != null && root.hasSite() ) {
        	this.leftEncrypted = root.getSite().isEncrypted();
        }
        return this;
    }

    public final FolderSync setDirection(final int type) {
        if ((type != RIGHT_TO_LEFT) && (type != LEFT_TO_RIGHT) && (type != MIRROR_BI_DIR)) {
            LOG.error("Mirror Direction Unknown, set as Bidirectional");
        } else {
            this.direction = type;
        }
        return this;
    }

    public final boolean isSyncable(final FileEntry entry, final boolean left) {

        final String name = entry.getName();

        if ((left && leftEncrypted) || (!left && rightEncrypted)) {

        	if (entry.isDirectory()) {
        		return true;
        	}

        	if (name.length() < 4) {
        		return false;
        	}

        	final String ext = name.substring(name.length() - 4, name.length());

        	if (ext.compareToIgnoreCase(".aes") == 0) {
        		return true;
        	} else {
        		return false;
        	}
        }

        return true;
    }

    public final FolderSync setRightRoot(final FileEntry root) {
        this.rightRoot = root;
        this.rightEncrypted = false;
        if (root != null && root.hasSite()) {
            this.rightEncrypted = root.getSite().isEncrypted();
        }
        return this;
    }

    public final FolderSync setDirExcludes(final String input) {
        this.dirExcludes = split(input);
        return this;
    }

    public final String getDirExcludes() {
        return join(this.dirExcludes);
    }

    public final FolderSync setFileExcludes(final String input) {
        this.fileExcludes = split(input);
        return this;
    }

    public final String getFileExcludes() {
        return join(this.fileExcludes);
    }

    /** The file name patterns to sync (comma list; empty: all files). */
    public final FolderSync setIncludeMask(final String mask) {
        this.includeMask = normalize(mask);
        return this;
    }

    /** The file and folder patterns to leave out (comma list; a folder pattern ends with "/"). */
    public final FolderSync setExcludeMask(final String mask) {
        this.excludeMask = normalize(mask);
        setDirExcludes(this.excludeMask);
        setFileExcludes(this.excludeMask);
        return this;
    }

    /** Whether names and patterns are compared case-sensitively. */
    public final boolean isCaseSensitive() {
        return isActive();
    }

    public final FolderSync setCaseSensitive(final boolean caseSensitive) {
        return setActive(caseSensitive);
    }

    public final int getMode() {
        return direction;
    }

    public final FolderSync setMode(final int mode) {
        return setDirection(mode);
    }

    /** The shown actions as bits: 1 copy to left, 2 copy to right, 4 delete, 8 equal. */
    public final int getFlags() {
        return (allowLeftCopy ? 1 : 0) | (allowRightCopy ? 2 : 0) | (allowDelete ? 4 : 0) | (allowEqual ? 8 : 0);
    }

    public final FolderSync setFlags(final int flags) {
        allowLeftCopy = (flags & 1) != 0;
        allowRightCopy = (flags & 2) != 0;
        allowDelete = (flags & 4) != 0;
        allowEqual = (flags & 8) != 0;
        return this;
    }

    public final FolderSync setSource(final FileEntry root) {
        return setLeftRoot(root);
    }

    public final FolderSync setTarget(final FileEntry root) {
        return setRightRoot(root);
    }

    public final FolderSync setSyncTable(final ListSource table) {
        this.listSource = table;
        return this;
    }

    /** Scans one side for a queued sync item; the second side's scan compares and queues. */
    public final void compare(final boolean leftSide, final BaseFileBrowser browser, final TextPaneLogCollector log,
            final Transfer transfer) throws ScanException, CancelledException {
        scanSide(leftSide, browser, log, transfer);
    }

    /** A mask as a comma list without blanks: " a, ,b " gives "a,b". */
    public static String normalize(final String mask) {
        return join(split(mask));
    }

    public static String orEmpty(final String s) {
        return s == null ? "" : s;
    }

    private static String[] split(final String input) {
        if (input == null || input.trim().equals("")) return new String[0];
        final StringTokenizer tokens = new StringTokenizer(input, ",");
        final Vector _tokens = new Vector();
        while (tokens.hasMoreTokens()) {
            final String token = tokens.nextToken().trim();
            if (!token.equals(""))
                _tokens.add(token);
        }
        final String[] ret = new String[_tokens.size()];
        _tokens.toArray(ret);
        return ret;
    }

    public static String join(final String[] array) {
        String val = "";
        if (array != null) {
            for (int i = 0; i < array.length; i++) {
                val += array[i];
                if (i != array.length - 1) val += ",";
            }
        }
        return val;
    }

    public final void scanSide(final boolean _leftSide, final BaseFileBrowser browser, final TextPaneLogCollector log,
            final Transfer transfer) throws ScanException, CancelledException {

        setCancelled(false);
        completed = false;

        try {
            if (_leftSide) {
                leftScanner = new SideScanner(browser, leftRoot.getRootPath(), log);
                leftScanner.setDirExcludes(dirExcludes);
                leftScanner.setFileExcludes(fileExcludes);
                leftScanner.scan(leftRoot, leftRoot.getRootPath(), false);
                onScanned(_leftSide, transfer, log);

                if (transfer == null && browser != null && browser.isRemote()) {
                    // update the panel
                    ((RemoteDirectoryPanel) browser).setCurrentDirectory((AccountConfig) leftRoot);
                }

            } else {
                rightScanner = new SideScanner(browser, rightRoot.getRootPath(), log);
                rightScanner.setDirExcludes(dirExcludes);
                rightScanner.setFileExcludes(fileExcludes);
                rightScanner.scan(rightRoot, rightRoot.getRootPath(), false);
                onScanned(_leftSide, transfer, log);

                if (transfer == null && browser != null && browser.isRemote()) {
                    // update the panel
                    ((RemoteDirectoryPanel) browser).setCurrentDirectory((AccountConfig) rightRoot);
                }
            }
        } catch (final ScanException ex) {
            if (log != null) {
                log.error(ex.getMessage());
            }

            throw ex;
        }
    }

    private void onScanned(final boolean _leftSide, final Transfer transfer, final TextPaneLogCollector log)
            throws CancelledException {

        if (_leftSide) {
            leftScanned = true;
        } else {
            rightScanned = true;
        }
        
        if (leftScanned && rightScanned && !cancelled) {

            compareLists(leftScanner.includedFiles, rightScanner.includedFiles, transfer, log);
        }
    }

    private void compareLists(final List<FileEntry> left, final List<FileEntry> right, Transfer transfer,
            ActivityListener log) throws CancelledException {

        int rightIndex = 0;
        FileEntry file1 = null;
        FileEntry file2 = null;
        DiffEntry diff;
        diffs = new ArrayList<DiffEntry>();
        final NameComparator comparator = newComparator();
        int compare = 0;

        Collections.sort(left, entryOrder);
        Collections.sort(right, entryOrder);

        for (int leftIndex = 0; !cancelled && leftIndex < left.size();) {

            if (rightIndex >= right.size()) {

                file1 = left.get(leftIndex);
                diff = new DiffEntry(file1, null);
                diff.action = diff.decide(this, log);
                diffs.add(diff);

            } else {

                file1 = left.get(leftIndex);
                file2 = null;

                if (rightIndex < right.size()) {
                    file2 = right.get(rightIndex);
                }

                while (!cancelled && (compare = comparator.compare(file1, file2)) > 0) {

                    diff = new DiffEntry(null, file2);
                    diff.action = diff.decide(this, log);
                    diffs.add(diff);
                    rightIndex++;

                    if (rightIndex < right.size()) {
                        file2 = right.get(rightIndex);

                    } else {

                        file2 = null;
                        break;
                    }
                }

                if (compare == 0) {

                    if (file1.isDirectory() && file2.isDirectory()) {

                        diff = new DiffEntry(file1, file2);
                        diff.action = diff.decide(this, log);
                        diffs.add(diff);

                    } else if (!file1.isDirectory() && !file2.isDirectory()) {

                        diff = new DiffEntry(file1, file2);
                        diff.action = diff.decide(this, log);
                        diffs.add(diff);

                    } else {

                        diff = new DiffEntry(file1, null);
                        diff.action = diff.decide(this, log);
                        diffs.add(diff);

                        diff = new DiffEntry(null, file2);
                        diff.action = diff.decide(this, log);
                        diffs.add(diff);
                    }

                    rightIndex++;

                } else if ((compare < 0) || (file2 == null)) {

                    diff = new DiffEntry(file1, null);
                    diff.action = diff.decide(this, log);
                    diffs.add(diff);

                } else {

                    continue;
                }
            }

            leftIndex++;
        }

        if (rightIndex < right.size()) {

            for (int i = rightIndex; i < right.size(); i++) {
                file2 = right.get(i);
                diff = new DiffEntry(null, file2);
                diff.action = diff.decide(this, log);
                diffs.add(diff);
            }
        }

        final ListSource listSource = syncDialog != null ? syncDialog.listSource : new ListSource();

        allowLeftCopy = syncDialog != null ? syncDialog.leftCopyBox.isSelected() : allowLeftCopy;
        allowRightCopy = syncDialog != null ? syncDialog.rightCopyBox.isSelected() : allowRightCopy;
        allowDelete = syncDialog != null ? syncDialog.deleteBox.isSelected() : allowDelete;
        allowEqual = syncDialog != null ? syncDialog.equalBox.isSelected() : allowEqual;

        listSource.setSides(leftRoot.getPath().length(), rightRoot.getPath()
                .length(), leftRoot, rightRoot);

        listSource.setDiffs(diffs);
        listSource.sync = this;

        Calendar modified = null;

        if (limitByTime) {

            modified = new GregorianCalendar();
            modified.setTimeInMillis(System.currentTimeMillis());

            int field = Calendar.DAY_OF_MONTH;

            switch (timeUnit) {
                case INTERVAL_TYPE_DAY:
                    field = Calendar.DAY_OF_MONTH;
                    break;
                case INTERVAL_TYPE_HOUR:
                    field = Calendar.HOUR;
                    break;
                case INTERVAL_TYPE_MIN:
                    field = Calendar.MINUTE;
            }

            modified.add(field, timeAmount * -1);
        }

        listSource.setFlags(!allowLeftCopy ? true : false,
                !allowRightCopy ? true : false,
                !allowDelete ? true : false,
                !allowEqual ? true : false,
                modified == null ? 0L : modified.getTimeInMillis(), true);


        final String summary = "Summary for sync between " + leftRoot.getName() + " and " + rightRoot.getName() + ":" + "\n" +
            "Num of original file(s) on left side: " + left.size() + "\n" +
            "Num of original file(s) on right side: " + right.size() + "\n" +
            "Sync actions: <=: " + listSource.leftCopies + ", =>: " + listSource.rightCopies +
            ", Delete: " + listSource.deletes + ", !=: " + listSource.conflicts + ", ==: " + listSource.equals;
        
        if (leftScanner.log != null) {
            leftScanner.log.message(summary);
        } else if (AppContext.getInstance().getLogCollector((StatusSink) null) != null) {
        	AppContext.getInstance().getLogCollector((StatusSink) null).message(summary);
        } else {
            LOG.info(summary);
            System.out.println(summary);
        }

        completed = true;

        if (syncDialog == null) {

            if (transfer != null && !cancelled) {

                this.listSource = null;
                setCancelled(true);

                final Transfer[] transfers = listSource.buildTransfers(this);

                AppContext.getInstance().queueModel.replaceItem(transfer, transfers);

                AppContext.getInstance().queueModel.logBuffer.add(listSource.buildEntries(true));

            } else if (transfer == null) {

                this.listSource = listSource;
            }

        } else {

            this.listSource = null;
            setCancelled(true);
            listSource.clear();

            syncDialog.showList(listSource);
        }
    }

    public final String computeHash(final FileEntry entry, ActivityListener listener) {

        String hash = null;

        if (!entry.isRemote()) {

            InputStream stream = null;

            try {

                stream = new BufferedInputStream(entry.openInputStream());
                hash = DateUtil.toHex(DateUtil.digest(stream, nullHandler));

            } catch (final Exception ex) {

                LOG.error(ex);

            } finally {

                try {

                    if (stream != null) stream.close();

                } catch (final IOException iOException) {
                }
            }

        } else {

            final AwsContext accountConfig = entry.getSite();
            final AccountConfig config = (AccountConfig) entry;

            if (accountConfig.usesCache() || accountConfig.isPublic()) {

                hash = config.getETag();

            } else {

                int attempt = 0;
                while (hash == null && attempt++ < accountConfig.getRetries()) {
                    SessionHolder client = null;
                    try {
                        if ((client = SessionHolder.open(config, null)) != null) {

                            if (listener != null) client.addListener(listener);

                            hash = client.computeDigest("MD5", config);
                        }

                    } catch (final Exception ex) {
                        if (client != null) client.close();
                        if (client != null) SessionHolder.release(client, false);
                        client = null;
                    } finally {
                        if (client != null) {
                            if (listener != null) client.removeListener(listener);
                            client.setStatusSink((StatusSink) null);
                            client.close();
                        }
                    }
                    if (hash == null) {
                        try {
                            for (int i = 0; i < accountConfig.getWaitSeconds(); i++) {
                                onTransfer(entry);
                                synchronized (this) {
                                    wait(1000);
                                }
                            }

                        } catch (final InterruptedException ex) {

                        } catch (final CancelledException ex) {

                            return null;
                        }
                    }
                }
            }
        }

        return hash;
    }

    public final Date getModified(final FileEntry entry, ActivityListener listener) {
        Date date = null;
        if (!entry.isRemote()) {
            date = entry.getLastModified();
        } else {
            final AwsContext accountConfig = entry.getSite();
            if (accountConfig.usesCache() || accountConfig.isPublic()) {
                date = entry.getLastModified();
            } else {
                final AccountConfig config = (AccountConfig) entry;
                int attempt = 0;
                while (date == null && attempt++ < accountConfig.getRetries()) {
                    SessionHolder client = null;
                    try {
                        if ((client = SessionHolder.open(config, null)) != null) {
                            if (listener != null) client.addListener(listener);
                            final StorageMetadata meta = client.getObjectMetadata(config.getPath());
                            date = TransferUtils.parseLastModified(meta);
                        }
                    } catch (final Exception ex) {
                        if (client != null) client.close();
                        if (client != null) SessionHolder.release(client, false);
                        client = null;
                    } finally {
                        if (client != null) {
                            if (listener != null) client.removeListener(listener);
                            client.setStatusSink((StatusSink) null);
                            client.close();
                        }
                    }
                    if (date == null) {
                        try {
                            for (int i = 0; i < accountConfig.getWaitSeconds(); i++) {
                                onTransfer(entry);
                                synchronized (this) {
                                    wait(1000);
                                }
                            }
                        } catch (final InterruptedException ex) {
                        } catch (final CancelledException ex) {
                            return null;
                        }
                    }
                }
            }
        }
        return date;
    }

    private NameComparator newComparator() {
        return new NameComparator(leftRoot.getPath().length(), rightRoot.getPath().length());
    }

    final class NullHandler implements StreamHandler {

        @Override
        public final boolean isFinished() {
            return cancelled;
        }

        @Override
        public final boolean needsMore(final long position) {
            return false;
        }

        @Override
        public final void finish() {
        }

        @Override
        public final void process(final ByteRange bytes, final long position) {
        }

        @Override
        public final void reset() {
        }

        @Override
        public final long compute(final long position, final long requested) {
            throw new UnsupportedOperationException("Not supported yet.");
        }
    }

    final class NameComparator implements Comparator {

        private int a = 0;
        private int b = 0;

        public NameComparator(final int preA, final int preB) {
            this.a = preA;
            this.b = preB;
        }

        @Override
        public final int compare(final Object obj1, final Object obj2) {
            if (obj1 == null) {
                return (obj2 == null ? 0 : 1);
            } else if (obj2 == null) {
                return -1;
            }

            final FileEntry file1 = (FileEntry) obj1;
            final FileEntry file2 = (FileEntry) obj2;

            String path1 = file1.getPath();
            String path2 = file2.getPath();

            if ((a > 0)) path1 = path1.substring(a);
            if ((b > 0)) path2 = path2.substring(b);

            path1 = ByteCodec.encode(path1, file1.getRootPath(), uniqueSep);
            path2 = ByteCodec.encode(path2, file2.getRootPath(), uniqueSep);

            boolean remoteIsFirst = false;

            if (direction == LEFT_TO_RIGHT) {

                // left remote, right local: depends on left encryption
                if (!leftRoot.isRemote() || rightRoot.isRemote()) {
                    remoteIsFirst = true;
                } else {
                    remoteIsFirst = leftEncrypted ? false : true;
                }

            } else if (direction == RIGHT_TO_LEFT) {

                // left local, right remote: depends on right encryption
                if (leftRoot.isRemote() || !rightRoot.isRemote()) {
                    remoteIsFirst = false;
                } else {
                    remoteIsFirst = rightEncrypted ? true : false;
                }

            } else {

                // bidirectional
                if (!leftRoot.isRemote()) {
                    remoteIsFirst = true;
                } else if (leftRoot.isRemote() && !rightRoot.isRemote()) {
                     remoteIsFirst = false;
                } else {
                    if (sortBySide) {
                        if (leftEncrypted && rightEncrypted || !leftEncrypted && !rightEncrypted) {
                            remoteIsFirst = true;
                        } else if (!leftEncrypted && rightEncrypted) {
                            remoteIsFirst = true;
                        } else if (leftEncrypted && !rightEncrypted) {
                            remoteIsFirst = false;
                        }
                    } else {
                        remoteIsFirst = true;
                    }
                }
            }

            try {
                if (remoteIsFirst) {
                    path1 = NameResolver.resolve(path1, file1, file2, leftRoot.isRemote(), leftEncrypted, rightRoot
                            .isRemote(), rightEncrypted, sortBySide, remoteIsFirst);
                } else {
                    path2 = NameResolver.resolve(path2, file1, file2, leftRoot.isRemote(), leftEncrypted, rightRoot
                            .isRemote(), rightEncrypted, sortBySide, remoteIsFirst);
                }
            } catch (final IllegalArgumentException ex) {
                LOG.warn("SyncFilexComparator file name convert error: " + ex.getMessage());
            }

            return collator.compare(path1, path2);
        }
    }

    final class SideScanner {

        private BaseFileBrowser browser = null;
        private String root = null;
        TextPaneLogCollector log = null;
        private FileEntry base = null;
        private PathPattern pattern = null;
        private boolean allIncluded = true;
        private Map cache = new HashMap();
        private Set visited = new HashSet();
        private Set excludedDirNames = new HashSet();
        private Set excludedFileNames = new HashSet();
        private String[] dirPatterns;
        private String[] filePatterns;
        private boolean patternsReady = false;
        protected List<FileEntry> includedFiles = null;
        private List<FileEntry> includedDirs = null;
        private List<FileEntry> excludedFiles = null;
        private List<FileEntry> excludedDirs = null;
        private List<FileEntry> errors = null;
        private List<FileEntry> pendingA = null;
        private List<FileEntry> pendingB = null;
        private List<FileEntry> excludedEntries = null;

        private String[] dirExcludes = null;
        private String[] fileExcludes = null;

        public SideScanner(final BaseFileBrowser panel, final String _root, final TextPaneLogCollector _log) {
            this.browser = panel;
            this.root = _root;
            this.log = _log;
            this.pattern = new PathPattern();
            this.pattern.separator = _root;
            reset();
        }

        public final synchronized void setDirExcludes(final String[] s) {

            if (s == null) {
                dirExcludes = null;
                return;
            }

            dirExcludes = new String[s.length];
            for (int i = 0; i < s.length; i++) {
                dirExcludes[i] = normalize(s[i]);
            }
        }

        public final synchronized void setFileExcludes(final String[] s) {

            if (s == null) {
                fileExcludes = null;
                return;
            }

            fileExcludes = new String[s.length];
            for (int i = 0; i < s.length; i++) {
                fileExcludes[i] = normalize(s[i]);
            }
        }

        private String normalize(final String string) {
            String ret = string.replace('/', root.charAt(0));
            ret = ret.replace('\\', root.charAt(0));
            if (ret.endsWith(root)) ret += "**";
            return ret;
        }

        /**
         * Matches a path and a pattern considering wildcards. Asterisk, '*',
         * wildcard means any character(s) within an element and '**' matches
         * any number of path elements.
         */
        private boolean matchPath(final String pattern, final String path, final boolean ignoreCase) {

            final String[] parts = this.pattern.splitPath(pattern);
            final String[] paths = this.pattern.splitPath(path);

            int partStart = 0;
            int partEnd = parts.length - 1;
            int pathStart = 0;
            int pathEnd = paths.length - 1;
            String part;

            // Begin matching part before first "**".
            for (; partStart <= partEnd && pathStart <= pathEnd && !(part = parts[partStart]).equals("**");
                    partStart++, pathStart++) {
                if (!PathPattern.matchWildcard(part, paths[pathStart], ignoreCase)) {
                    return false;
                }
            }

            // path is exhausted: only "**" may remain in the pattern.
            if (pathStart > pathEnd) {
                for (int k = partStart; k <= partEnd; k++) {
                    if (!parts[k].equals("**")) {
                        return false;
                    }
                }

                return true;
            }

            // pattern is exhausted first. Obviously no match.
            if (partStart > partEnd) {
                return false;
            }

            // start at the end of pattern and path, work up until last "**" found.
            for (; partStart <= partEnd && pathStart <= pathEnd && !(part = parts[partEnd]).equals("**");
                    partEnd--, pathEnd--) {
                if (!PathPattern.matchWildcard(part, paths[pathEnd], ignoreCase)) {
                    return false;
                }
            }

            if (pathStart > pathEnd) {
                for (int k = partStart; k <= partEnd; k++) {
                    if (!parts[k].equals("**")) {
                        return false;
                    }
                }

                return true;
            }

            // Match any text between "**"s.
            while (partStart != partEnd && pathStart <= pathEnd) {

                int next = -1;
                for (int k = partStart + 1; k <= partEnd; k++) {
                    if (parts[k].equals("**")) {
                        next = k;
                        break;
                    }
                }

                if (next == partStart + 1) {
                    // "**" next to "**"
                    partStart++;
                } else {

                    // number of elements between "**"s.
                    final int size = next - partStart - 1;
                    // number of path elements left to match.
                    final int rem = pathEnd - pathStart + 1;
                    int pos = -1;

                    // try every alignment of the elements between "**"s in the path.
                    int offset = 0;
                    search:
                    while (offset <= rem - size) {
                        for (int k = 0; k < size; k++) {
                            if (!PathPattern.matchWildcard(parts[partStart + k + 1], paths[pathStart + offset + k],
                                    ignoreCase)) {
                                offset++;
                                continue search;
                            }
                        }

                        pos = pathStart + offset;
                        break;
                    }

                    if (pos == -1) {
                        return false;
                    }

                    // continue to find the next "**" or final text of pattern.
                    partStart = next;
                    pathStart = pos + size;
                }
            }

            for (int k = partStart; k <= partEnd; k++) {

                if (!parts[k].equals("**")) {
                    return false;
                }
            }

            return true;
        }

        private synchronized void reset() {

            includedFiles = new Vector<FileEntry>();

            includedDirs = new Vector<FileEntry>();

            excludedFiles = new Vector<FileEntry>();

            pendingB = new Vector<FileEntry>();

            excludedDirs = new Vector<FileEntry>();

            errors = new Vector<FileEntry>();

            pendingA = new Vector<FileEntry>();

            excludedEntries = new Vector<FileEntry>();

            allIncluded = false;

            visited.clear();
        }

        private synchronized void prepare() {
            if (!patternsReady) {
                dirPatterns = splitPatterns(excludedDirNames, dirExcludes);
                filePatterns = splitPatterns(excludedFileNames, fileExcludes);
                patternsReady = true;
            }
        }

        private String[] splitPatterns(final Set set, final String[] patterns) {
            if (patterns == null) return new String[0];

            final ArrayList list = new ArrayList(patterns.length);

            for (int i = 0; i < patterns.length; i++) {
                if (!PathPattern.hasWildcard(patterns[i])) {
                    set.add(isActive() ? patterns[i] : patterns[i].toUpperCase());
                } else {
                    list.add(patterns[i]);
                }
            }

            if (set.size() == 0) {
                return patterns;
            }

            return (String[]) list.toArray(new String[list.size()]);
        }

        private boolean isExcludedDir(final String dir) {

            prepare();

            if (
                    (isActive() ? excludedDirNames.contains(dir) : excludedDirNames.contains(dir.toUpperCase()))
            ) {
                return true;
            }

            for (int i = 0; i < dirPatterns.length; i++) {
                if (matchPath(dirPatterns[i], dir, isActive())) {

                    return true;
                }
            }

            return false;
        }

        /** A file name passes when the include mask is empty or one of its patterns matches it. */
        private boolean isIncluded(final String name) {
            final String[] patterns = split(includeMask);
            for (int i = 0; i < patterns.length; i++) {
                if (PathPattern.matchWildcard(patterns[i], name, isActive())) return true;
            }
            return patterns.length == 0;
        }

        private boolean isExcludedFile(final String file) {

            prepare();

            if (
                    (isActive() ? excludedFileNames.contains(file) : excludedFileNames.contains(file.toUpperCase()))
            ) {
                return true;
            }

            for (int i = 0; i < filePatterns.length; i++) {
                if (matchPath(filePatterns[i], file, isActive())) {

                    return true;
                }
            }

            return false;
        }

        protected final void scan(final FileEntry parent, final String relative, final boolean bookmarking) throws
                ScanException {

            try {
                if (parent == null)
                    throw new ScanException("dir must not be null.");

                boolean isRemote = parent.isRemote();

                FileEntry[] list = null;

                if (!isRemote) {

                    if (!parent.isDirectory())
                        throw new ScanException(parent + " is not a directory!");
                    list = parent.listFiles();

                } else {

                    final AccountConfig config = (AccountConfig) parent;
                    final AwsContext accountConfig = config.getSite();
                    int attempt = 0;

                    while (list == null && attempt++ < accountConfig.getRetries()) {

                        list = null;

                        onTransfer(parent);

                        SessionHolder client;

                        if ((client = SessionHolder.open(config, browser)) != null) {

                            if (log != null) {
                                client.addListener(log);
                                if (browser != null && browser.isRemote()) {
                                    client.addListener(AppContext.getInstance().getLogCollector((StatusSink) browser));
                                }

                            }

                            onTransfer(parent);

                            if ((list = listing(config, client)) == null) {

                                LOG.error("Failed to retrieve the directory content: " + config.getName());

                                client.close();
                                SessionHolder.release(client, false);
                                client = null;
                            }

                            if (client != null) {

                                if (log != null) {
                                    client.removeListener(log);
                                    if (browser != null && browser.isRemote()) {
                                        client.removeListener(AppContext.getInstance().getLogCollector((StatusSink) browser));
                                    }
                                }

                                client.setStatusSink((StatusSink) null);
                                client.close();
                            }
                        }

                        if (list == null) {
                            try {
                                for (int i = 0; i < accountConfig.getWaitSeconds(); i++) {
                                    onTransfer(parent);
                                    synchronized (this) {
                                        wait(1000);
                                    }
                                }

                            } catch (final InterruptedException ex) {
                            }
                        }
                    }
                }

                if (list == null)
                    throw new ScanException("IO error scanning directory '" + parent.getPath() + "'");

                if (!showHidden) {
                    final Vector vector = new Vector();
                    for (int i = 0; i < list.length; i++) {
                        if (!list[i].isHidden()) vector.addElement(list[i]);
                    }
                    list = new FileEntry[vector.size()];
                    vector.toArray(list);
                }

                for (int i = 0; i < list.length; i++) {

                    final String child = relative + list[i].getName();

                    if (list[i].isDirectory()) {

                        onTransfer(list[i]);

                        if (recurseDirs && !isExcludedDir(child + "/")) {

                            handleFile(child + "/", list[i]);
                        }

                        if (!bookmarking && recurseDirs && !isExcludedDir(child + "/")) {

                            scan(list[i], child + root, bookmarking);
                        }

                    } else {

                        handleFile(child, list[i]);
                    }
                }

            } catch (final CancelledException ex) {
            }
        }

        /** The folder's entries, or null when the listing fails (logged). */
        private FileEntry[] listing(final AccountConfig dir, final SessionHolder client) {
            try {
                return dir.listChildren(true, false, client);
            } catch (final Exception ex) {
                LOG.error(ex.getMessage(), ex);
                return null;
            }
        }

        private void handleFile(final String child, final FileEntry entry) {

            classify(child, entry, includedFiles, excludedFiles, pendingB);
        }

        private void classify(final String child, final FileEntry entry, final List<FileEntry> included,
                final List<FileEntry> excluded, final List<FileEntry> entries) {

            boolean include = false;

            if (isExcludedFile(child) || (!entry.isDirectory() && !isIncluded(entry.getName()))) {

                excluded.add(entry);

            } else {

                include = true;

                included.add(entry);
            }

            allIncluded &= include;
        }
    }
}
