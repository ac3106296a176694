/*
 * Backs a remote pane's list. It owns the pane's SessionHolder, starts a LoadWorker thread for
 * each folder load, and publishes sorted results on the event thread. Every load request takes a
 * new generation number. The worker checks that number before and after its read, and show checks
 * it once more on the event thread, so only the newest request ever replaces entries. Loads run
 * one at a time under loadLock, and opening a session runs under sessionLock. Copy, rename and
 * logging changes run on plain threads, and copy and rename end with refresh, which reads the
 * folder again.
 */
package unnamed;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.InterruptedIOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractListModel;
import javax.swing.SwingUtilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jets3t.service.model.StorageBucketLoggingStatus;

/**
 * The listing of a remote pane. It holds the pane's session (sidecar), connects it, loads folder
 * listings on a worker thread and shows them folders first in the pane's sort order. A load is
 * shown only while its generation is the latest, so a superseded load is dropped.
 */
public class DirectoryModel extends AbstractListModel implements PropertyChangeListener {
    public static final Log LOG = LogFactory.getLog(DirectoryModel.class);

    /**
     * This pane supplies the cursor, selection map and current folder that this model reads and
     * updates.
     */
    final RemoteDirectoryPanel owner;
    /**
     * The pane's session, or null. openSession replaces it; release and setCurrentDirectory with a
     * new session clear it.
     */
    SessionHolder sidecar = null;
    /**
     * show sorts with this order. The constructor falls back to SortRequest(0, true) when it is
     * given any other comparator type.
     */
    Comparator sortRequest;
    /**
     * Holds all shown rows. show and clear replace the whole vector rather than edit it.
     */
    Vector entries = new Vector();
    /**
     * The folder subset of entries; getFileCount subtracts its size.
     */
    Vector directories = new Vector();
    /**
     * The sum of file sizes among the shown rows; folders add nothing.
     */
    long totalBytes = 0;
    /**
     * Raised by every load request, by setEntries and by disconnect. A load or show whose number
     * no longer matches is dropped.
     */
    int generation = 0;
    /**
     * The latest LoadWorker; start interrupts the previous one before replacing it.
     */
    Thread worker = null;
    /** The thread that shows the listing again in a new sort order. */
    Thread loader = null;
    private boolean loading = false;

    public DirectoryModel(RemoteDirectoryPanel owner, Comparator comparator) {
        this.owner = owner;
        this.sortRequest = comparator instanceof SortRequest ? comparator : new SortRequest(0, true);
    }

    /** Hidden-file and filter changes reload the listing. */
    public void propertyChange(PropertyChangeEvent e) {
        String s = e.getPropertyName();
        // The property names are compared exactly, including the capital letters of
        // FileHidingChanged.
        if (s.equals("fileFilterChanged") || s.equals("FileHidingChanged")) {
            refresh();
        }
    }

    public int getSize() {
        return entries.size();
    }

    public Object getElementAt(int i) {
        // An index out of range gives null instead of throwing.
        return i >= 0 && i < entries.size() ? entries.get(i) : null;
    }

    public int getFileCount() {
        return entries.size() - directories.size();
    }

    /** True while a listing loads; the pane cannot be bundled with a queue worker then. */
    public boolean isAvailable() {
        return worker != null && worker.isAlive();
    }

    /** An operation on the pane's folder ends (false): the folder is read again. */
    public void setLoading(boolean loading) {
        busy(loading);
        if (!loading) {
            refresh();
        }
    }

    private void busy(boolean loading) {
        this.loading = loading;
        owner.setCursor(loading ? AppContext.hourglassCursor : AppContext.normalCursor);
    }

    public void clear() {
        entries = new Vector();
        directories = new Vector();
        totalBytes = 0;
        // The range 0 to -1 is passed because the list is now empty.
        fireContentsChanged(this, 0, -1);
    }

    /** Opens the folder of a site that is not connected yet; newSession drops a session kept from before. */
    public void setCurrentDirectory(AccountConfig dir, boolean newSession) {
        if (newSession && sidecar != null) {
            // sidecar is cleared first so the next load opens a fresh session. The old one is
            // released on its own thread, so this caller does not wait for the disconnect.
            final SessionHolder old = sidecar;
            sidecar = null;
            runTask(new Runnable() {
                public void run() {
                    SessionHolder.release(old, true);
                }
            });
        }
        setDirectory(dir);
    }

    /** Loads dir and makes it the pane's folder once its listing is read. */
    public synchronized void setDirectory(AccountConfig dir) {
        // Incrementing under the model's lock gives each request a unique number and makes every
        // earlier worker stale.
        start(new LoadWorker(++generation, dir));
    }

    /** Loads the pane's folder again. */
    public synchronized void refresh() {
        start(new LoadWorker(++generation));
    }

    /** Reloads the folder; the pane has put the rows to select again into its selection map. */
    public void queueAll(boolean keepSelection) {
        refresh();
    }

    private void start(LoadWorker w) {
        if (worker != null) {
            // A worker interrupted in the middle of a read may fail with an
            // InterruptedIOException, which load handles by dropping the session.
            worker.interrupt();
        }
        worker = w;
        w.start();
    }

    /** Drops the connection (keeping the session) and loads the folder over a new one. */
    public synchronized void reconnect() {
        // A null dir reloads the pane's current folder.
        start(new LoadWorker(++generation, null, true));
    }

    /** Closes the pane's session and empties the pane. */
    public void disconnect(RemoteDirectoryPanel panel, AccountConfig dir) {
        // The generation is raised first, so any running load or pending show discards its result.
        generation++;
        release();
        panel.setCurrentDirectory(null);
    }

    /** Gives the session back, disconnecting it; the pane is being closed or disconnected. */
    public void release() {
        final SessionHolder s = sidecar;
        sidecar = null;
        if (s != null) {
            runTask(new Runnable() {
                public void run() {
                    SessionHolder.release(s, true);
                }
            });
        }
    }

    /**
     * Shows entries as the listing of dir when the pane shows dir (a listing the queue or a search
     * read); a load still running is dropped. The flags are false from every caller.
     */
    public void setEntries(FileEntry[] list, AccountConfig dir, boolean append, boolean select) {
        if (dir == null || !dir.equals(owner.currentDirectory)) {
            return;
        }
        // A new generation supersedes any load in flight, so that load's later result cannot
        // overwrite this listing.
        show(list, dir, ++generation);
    }

    /** The session of the pane's site, opened and connected when needed (one thread at a time). */
    SessionHolder session(AccountConfig dir) throws CancelledException {
        synchronized (sessionLock) {
            return openSession(dir);
        }
    }

    private final Object sessionLock = new Object();

    private final Object loadLock = new Object();

    private SessionHolder openSession(AccountConfig dir) throws CancelledException {
        // the pane may drop the session (release) while this thread opens or connects it
        SessionHolder s = sidecar;
        // A session for a different site is released and replaced; the sites are compared by
        // identity.
        if (s == null || s.site != dir.getSite()) {
            if (s != null) {
                SessionHolder.release(s, true);
            }
            // The new session is assigned to sidecar at once, so a release on another thread can
            // see it and drop it.
            s = sidecar = SessionHolder.open(dir, owner);
            if (s == null) {
                throw new CancelledException(Messages.get("Failed to create connection session"));
            }
        }
        if (!s.isConnected()) {
            s.connect();
            if (!s.isConnected()) {
                // the failed connect (a rejected certificate, a refused login) is told, not tried again
                throw new CancelledException(s.info.comment);
            }
            // The identity check against sidecar detects a release that happened during connect.
            if (s != sidecar) {
                // dropped while connecting: its release has given it back; the connection goes too
                s.disconnect();
                throw new CancelledException(Messages.get("Failed to create connection session"));
            }
        }
        return s;
    }

    /** Sorts the listing into the model on the event thread and makes dir the pane's folder. */
    private void show(final FileEntry[] list, final AccountConfig dir, final int gen) {
        // The sort works on a copy, so the caller's array stays untouched and the sort runs on the
        // calling thread, not the event thread.
        final FileEntry[] sorted = list.clone();
        Arrays.sort(sorted, sortRequest);
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                // Checked again here because a newer request may have started after this listing
                // was read.
                if (gen != generation) {
                    return;
                }
                Vector all = new Vector(sorted.length);
                Vector dirs = new Vector();
                long bytes = 0;
                for (FileEntry e : sorted) {
                    // Rows the pane says not to show are left out of entries and out of the
                    // counts.
                    if (!owner.isShown(e.getName())) {
                        continue;
                    }
                    all.add(e);
                    if (e.isDirectory()) {
                        dirs.add(e);
                    } else {
                        bytes += e.getSize();
                    }
                }
                entries = all;
                directories = dirs;
                totalBytes = bytes;
                // A newly loaded folder becomes the pane's folder only here, after its listing has
                // arrived.
                if (!dir.equals(owner.currentDirectory)) {
                    owner.setDirectory(dir, true);
                } else if (owner.directoryComboModel != null && !dir.equals(owner.directoryComboModel.getSelectedItem())) {
                    // the pane set its folder before connecting; the combo and counts follow now
                    owner.onDirectoryChanged(new PropertyChangeEvent(owner, "directoryChanged", null, dir));
                }
                // An empty listing fires the range 0 to -1.
                fireContentsChanged(DirectoryModel.this, 0, entries.size() - 1);
            }
        });
    }

    /** Reads one folder listing (the pane's folder when none is given) and shows it. */
    final class LoadWorker extends Thread {
        private final int gen;
        private final AccountConfig dir;

        private final boolean reconnect;

        LoadWorker(int gen) {
            this(gen, null);
        }

        LoadWorker(int gen, AccountConfig dir) {
            this(gen, dir, false);
        }

        LoadWorker(int gen, AccountConfig dir, boolean reconnect) {
            this.gen = gen;
            this.dir = dir;
            this.reconnect = reconnect;
        }

        /** One load at a time uses the pane's session; a load superseded while it waited reads nothing. */
        public void run() {
            // The generation is read only after loadLock is held, so a request that waited behind
            // a slower load reads nothing if newer requests arrived meanwhile.
            synchronized (loadLock) {
                if (gen == generation) {
                    load();
                }
            }
        }

        private void load() {
            AccountConfig target = dir != null ? dir : owner.currentDirectory;
            if (target == null) {
                return;
            }
            // The hourglass cursor stays until the finally block resets it, whatever the outcome.
            busy(true);
            try {
                // On reconnect only the connection is dropped; session() keeps the holder and
                // connects it again.
                if (reconnect && sidecar != null) {
                    sidecar.disconnect();
                }
                SessionHolder s = session(target);
                if (target.getPath().length() == 0) {
                    // a site without a remote path opens at the folder its login lands in
                    target = AccountConfig.create(target.getSite(), s.currentDir == null ? "/" : s.currentDir);
                }
                // a folder entered again shows its cached listing; a refresh reads the server
                List<FileEntry> cached = dir != null && target.getSite().usesCache()
                    ? CacheManager.getInstance().lookup(target) : null;
                if (cached == null) {
                    // When there is no cached listing, the cache entry for the folder is removed
                    // before the server is read.
                    CacheManager.getInstance().remove(target);
                }
                FileEntry[] list = cached != null ? cached.toArray(new FileEntry[0])
                    : target.listChildren(Preferences.getInstance().showHiddenFiles, true, s);
                // listChildren may return null; a load superseded during the read shows nothing.
                if (list != null && gen == generation) {
                    // a folder opened by path (a bookmark's) has no type until it lists
                    target.setType((short) 2);
                    show(list, target, gen);
                }
            } catch (Exception e) {
                LOG.error(e.getMessage(), e);
                if (gen != generation || interruptedRead(e)) {
                    // a load superseded meanwhile fails unseen; one interrupted in its read (SFTP)
                    // leaves the server's reply unread, so the session is dropped and the next connects anew
                    release();
                } else {
                    AppContext.getInstance().getLogCollector(owner).error(e.getMessage());
                }
            } finally {
                busy(false);
            }
        }
    }

    private static boolean interruptedRead(Throwable t) {
        // Walks the cause chain, so an InterruptedIOException wrapped inside another exception
        // still counts.
        for (; t != null; t = t.getCause()) {
            if (t instanceof InterruptedIOException) {
                return true;
            }
        }
        return false;
    }

    /** Shows the current listing again in the order of the given comparator. */
    final class Loader extends Thread {
        private final Comparator comparator;
        private final int gen;

        Loader(Comparator comparator, int gen) {
            this.comparator = comparator;
            this.gen = gen;
        }

        public void run() {
            // The new order is stored before show, so later loads use it too.
            sortRequest = comparator;
            if (owner.currentDirectory != null) {
                // Sorts the rows already shown again rather than reading the server. The caller
                // supplies the generation, so a stale one shows nothing.
                show((FileEntry[]) entries.toArray(new FileEntry[0]), owner.currentDirectory, gen);
            }
        }
    }

    /**
     * Copies each source to the target at the same index on the server, then reloads. The targets
     * are written through a second session of the site (an FTP server-to-server copy needs two).
     */
    public void copy(final List sources, final List targets) {
        runTask(new Runnable() {
            public void run() {
                SessionHolder target = null;
                try {
                    // sources and targets are parallel lists; targets must have at least as many
                    // items as sources.
                    for (int i = 0; i < sources.size(); i++) {
                        AccountConfig from = (AccountConfig) sources.get(i);
                        AccountConfig to = (AccountConfig) targets.get(i);
                        SessionHolder s = session(from);
                        // The second session is opened once, for the first target, and reused for
                        // the rest. If it cannot be opened, the loop stops without any message.
                        if (target == null && (target = SessionHolder.open(to, owner)) == null) {
                            break;
                        }
                        // connect is called for every item, even when the session is already
                        // connected.
                        target.connect();
                        s.transferFile(from.getRemotePath(), target, to.getRemotePath(), false,
                            from.getSize(), null);
                        // Each copied target is marked so the pane can select it after the reload.
                        owner.getSelectionMap().put(to, to);
                    }
                } catch (Exception e) {
                    LOG.error(e.getMessage(), e);
                    AppContext.getInstance().getLogCollector(owner).error(e.getMessage());
                } finally {
                    // Released with false, whereas the pane's own sessions are released with true.
                    SessionHolder.release(target, false);
                }
                // The reload runs even after a failure, so whatever was already done is shown.
                refresh();
            }
        });
    }

    /** Renames each entry to the one at the same index, then reloads with the new names selected. */
    public void rename(final List from, final List to) {
        runTask(new Runnable() {
            public void run() {
                try {
                    for (int i = 0; i < from.size(); i++) {
                        FileEntry target = (FileEntry) to.get(i);
                        AccountConfig source = (AccountConfig) from.get(i);
                        // A CancelledException ends the loop. Earlier renames stay done, and the
                        // reload still runs.
                        if (source.renameTo(target, session(source))) {
                            owner.getSelectionMap().put(target, target);
                        }
                    }
                } catch (CancelledException e) {
                    AppContext.getInstance().getLogCollector(owner).error(e.getMessage());
                }
                refresh();
            }
        });
    }

    /** Sets the permission on the entries (and below them when recursive) and reloads. */
    public void changePermissions(List list, RemotePermission permission, boolean recursive) {
        // The dialog is built on the event thread and handed back to this thread for the
        // operation.
        ProgressDialog progress = DialogHelper.callOnEventThread(() -> {
            ProgressDialog p = new ProgressDialog(AppContext.getInstance().parentFrame, Messages.get("Permission"),
                Messages.get("Change the files permission"));
            p.setVisible(true);
            return p;
        });
        FileOperationThread.startWithOptions(owner, list, new ActionHandler(permission, recursive), progress, true, true);
    }

    /** Turns the access logging of a bucket on (to config's target) or off. */
    public void setLogging(final String bucket, final StorageBucketLoggingStatus config, final boolean enable) {
        runTask(new Runnable() {
            public void run() {
                try {
                    // The pane's current sidecar is used directly, not through session(), so it is
                    // neither opened nor connected here.
                    sidecar.setLogConfig(bucket, config, enable);
                } catch (Exception e) {
                    LOG.error(e.getMessage(), e);
                    AppContext.getInstance().getLogCollector(owner).error(e.getMessage());
                }
            }
        });
    }

    public static void runTask(Runnable task) {
        // Each task gets its own new thread; nothing waits for it to finish.
        new Thread(task).start();
    }

    /** Queues the entries into the target folder. */
    public static void dispatchTransfer(RemoteDirectoryPanel panel, List nodes, FileEntry targetDir,
            FileEntry sourceDir, BaseFileBrowser source, BaseFileBrowser target) {
        try {
            AppContext.getInstance().queuePanel.enqueueItems((FileEntry[]) nodes.toArray(new FileEntry[0]),
                source, targetDir, target, (short) 0, null, false);
        } catch (TransferException | UnsupportedOperationException e) {
            AppContext.getInstance().getLogCollector(panel).error(e.getMessage());
        }
    }
}
