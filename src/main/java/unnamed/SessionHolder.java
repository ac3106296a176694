/*
 * Keeps a static, process-wide pool of per-site connections and the state of each one. Callers get
 * a holder from open or findSession, use its instance methods, and hand it back with release,
 * unlock or close. open blocks while the site's login limit is reached, and wakes on notifyAll
 * from unlock and close or after one second. Every operation goes through connected(), which
 * connects or reconnects on demand when the store is missing, disconnected or marked inactive, and
 * stamps lastAccess. Store-specific calls check the store's type after connecting and fail with a
 * ClientException when it does not match.
 */
package unnamed;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jclouds.blobstore.domain.StorageMetadata;
import org.jets3t.service.model.LifecycleConfig;
import org.jets3t.service.model.StorageBucketLoggingStatus;

/**
 * A pooled connection to one site. open() hands a free session of the entry's site to one user at
 * a time (locked) and close() gives it back; the back-end session (store) is made by
 * SessionFactory on the first connect.
 */
public final class SessionHolder {
    public static final Log log = LogFactory.getLog(SessionHolder.class);

    /**
     * In this class, pool membership and the locked flags change only while this list's monitor is
     * held, so open and unlock never hand one holder to two callers.
     */
    private static final List<SessionHolder> pool = new ArrayList<SessionHolder>();

    /** What a thread shows for the session: the site and the last status message. */
    public static final class Info {
        public String path;
        public String comment;
    }

    /**
     * Compared by identity in open, findSession and close lookups, so two distinct AwsContext
     * objects get separate holders even when they describe the same site.
     */
    public final AwsContext site;
    /**
     * Created on the first connect and then kept. Disconnecting or closing does not drop it, so a
     * reconnect reuses the same store object.
     */
    public DavSession store;
    /**
     * False makes connected() reconnect on the next use. It is set by connect, disconnect, close
     * and setValid.
     */
    public boolean active;
    public boolean locked;
    public boolean reconnectable = true;
    public boolean ready;
    public Info info = new Info();
    /**
     * Empty until selectBucket stores a path.
     */
    public String bucket = "";
    public String currentDir = "/";
    public final CollectorGroup activityListener = new CollectorGroup();
    private StatusSink statusSink;
    /**
     * In milliseconds. It is applied to the store on every connect, and at once by setTimeout when
     * a store exists.
     */
    private int timeout = 30000;
    private long lastAccess;

    private SessionHolder(AwsContext site) {
        this.site = site;
        this.info.path = site.getDisplayName();
    }

    /**
     * Locks a free session of the entry's site, making one when none is free and the site's login
     * limit allows it, else waiting for one. Null when the entry has no site or the sink cancels.
     */
    public static SessionHolder open(FileEntry entry, StatusSink sink) {
        // A null entry, or one without a site, gives null without touching the pool.
        AwsContext site = entry == null ? null : entry.getSite();
        if (site == null) {
            return null;
        }
        synchronized (pool) {
            while (true) {
                // The holders of this site are counted again on every pass, and the first unlocked
                // one is taken.
                int count = 0;
                for (SessionHolder s : pool) {
                    if (s.site == site) {
                        count++;
                        if (!s.locked) {
                            s.locked = true;
                            s.statusSink = sink;
                            return s;
                        }
                    }
                }
                // A maxLogins of 0 or less means no limit. E.g. with maxLogins 2 and two locked
                // holders, no new holder is made and the loop waits.
                if (site.maxLogins <= 0 || count < site.maxLogins) {
                    SessionHolder s = new SessionHolder(site);
                    s.locked = true;
                    s.statusSink = sink;
                    pool.add(s);
                    return s;
                }
                // Cancellation is only checked once the pool is full, before each wait.
                if (sink != null && sink.isCancelled()) {
                    return null;
                }
                try {
                    // The wait releases the pool monitor, and the one-second limit lets a cancel
                    // be seen even when no notifyAll arrives. An interrupt ends the wait with
                    // null.
                    pool.wait(1000);
                } catch (InterruptedException e) {
                    return null;
                }
            }
        }
    }

    /** A session of the entry's site, locked or not; null when there is none. */
    public static SessionHolder findSession(FileEntry entry, StatusSink sink) {
        // Returns the first holder of the site even when it is locked, and does not lock it, so
        // the caller shares it with its current user.
        synchronized (pool) {
            for (SessionHolder s : pool) {
                if (entry != null && s.site == entry.getSite()) {
                    return s;
                }
            }
        }
        return null;
    }

    /** Gives the session back to the pool, first disconnecting it when asked. */
    public static void release(SessionHolder s, boolean disconnect) {
        if (s == null) {
            return;
        }
        // Disconnects before unlocking, so the next user finds the holder disconnected and
        // connected() reconnects it.
        if (disconnect) {
            s.disconnect();
        }
        s.unlock();
    }

    /** Cancels and closes the connection; remove also drops the session from the pool. */
    public static void close(SessionHolder s, boolean remove) {
        if (s == null) {
            return;
        }
        // Errors while closing the store are only logged, and the holder is still marked inactive
        // and unlocked.
        if (s.store != null && s.store.isConnected()) {
            try {
                s.store.close();
            } catch (Exception e) {
                log.debug("close", e);
            }
        }
        s.active = false;
        // Removal and unlocking happen under the pool monitor. notifyAll wakes callers waiting in
        // open, and a removed holder frees a slot under maxLogins.
        synchronized (pool) {
            if (remove) {
                pool.remove(s);
            }
            s.locked = false;
            pool.notifyAll();
        }
    }

    /** An invalid session reconnects on its next use. */
    public static void setValid(SessionHolder s, boolean valid) {
        if (s != null) {
            // Validity only holds while connected: setValid(s, true) on a dropped connection still
            // leaves active false.
            s.active = valid && s.isConnected();
        }
    }

    public static void printStatus() {
        synchronized (pool) {
            System.out.println("Sessions: " + pool.size());
            for (SessionHolder s : pool) {
                System.out.println(s);
            }
        }
    }

    @Override
    public String toString() {
        // Gives for example "name [connected, locked, active] /dir - message" and leaves out the
        // parts that do not apply.
        return site.getDisplayName() + " [" + (isConnected() ? "connected" : "disconnected")
                + (locked ? ", locked" : "") + (active ? ", active" : "") + "] " + currentDir
                + (info.comment == null ? "" : " - " + info.comment);
    }

    public void unlock() {
        synchronized (pool) {
            // The sink belongs to the caller that took the lock, so it is dropped together with
            // the lock.
            locked = false;
            statusSink = null;
            pool.notifyAll();
        }
    }

    /** Gives the session back to the pool. */
    public void close() {
        // Unlike the static close, this keeps the connection open and the holder in the pool.
        unlock();
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public void setStatusSink(StatusSink sink) {
        this.statusSink = sink;
    }

    public void setMessage(String message) {
        info.comment = message;
    }

    public void setInfo(Info info) {
        this.info = info;
    }

    /**
     * Clears the comment of the Info passed in, which need not be this holder's current one.
     */
    public void releaseInfo(Info info) {
        info.comment = null;
    }

    public void setLastAccess(long time) {
        this.lastAccess = time;
    }


    /** Writes a line to the session's log. */
    public void log(String message) {
        activityListener.message(message);
    }

    public void addListener(ActivityListener listener) {
        activityListener.addCollector(listener);
    }

    public void removeListener(ActivityListener listener) {
        activityListener.removeCollector(listener);
    }

    /** Drops a panel's binding: the panel no longer gets the session's status. */
    public void unbind(Object panel) {
        // Compared by identity, and cleared only when this panel is the current sink.
        if (panel != null && statusSink == panel) {
            statusSink = null;
        }
    }

    public DavSession getDavSession() {
        return store;
    }

    public boolean isConnected() {
        return store != null && store.isConnected();
    }

    /**
     * Connects (or reconnects) the back-end session. A failure is logged and leaves the session
     * unconnected; only a cancel by the user is thrown.
     */
    public void connect() throws CancelledException {
        // A cancelled sink stops before any network work.
        if (statusSink != null && statusSink.isCancelled()) {
            throw new CancelledException("Connection cancelled");
        }
        try {
            // The store is created only once and gets the shared activity listener, so the log
            // lines of every later connect reach the same listeners.
            if (store == null) {
                store = SessionFactory.create(site);
                store.setActivityListener(activityListener);
            }
            // A store that is already connected is released first, so connect always connects
            // again.
            if (store.isConnected()) {
                store.release();
            }
            store.setTimeout(timeout);
            store.connect();
            // currentDir takes the store's starting directory after each connect.
            currentDir = store.getCurrentPath();
            active = true;
            setMessage(null);
        } catch (CancelledException e) {
            active = false;
            throw e;
        } catch (Exception e) {
            active = false;
            // Falls back to toString when there is no message, so after a failure the status
            // message is never null.
            String msg = e.getMessage() == null ? e.toString() : e.getMessage();
            setMessage(msg);
            activityListener.error(msg);
            log.info("Connect to " + site.getDisplayName() + " failed", e);
        }
    }

    public void disconnect() {
        active = false;
        if (store != null && store.isConnected()) {
            try {
                store.disconnect();
            } catch (Exception e) {
                log.debug("disconnect", e);
            }
        }
    }

    private DavSession connected() throws IOException, ClientException {
        // Reconnects when the store is missing, disconnected, or marked inactive by setValid or a
        // failed connect.
        if (!isConnected() || !active) {
            connect();
        }
        // connect does not throw on failure, so this check turns a failed connect into a
        // ClientException carrying the message it stored.
        if (!isConnected()) {
            throw new ClientException(info.comment == null ? "Not connected" : info.comment);
        }
        lastAccess = System.currentTimeMillis();
        return store;
    }

    private MultipartBlobStore blobStore() throws IOException, ClientException {
        DavSession s = connected();
        if (!(s instanceof MultipartBlobStore)) {
            throw new ClientException("Operation not supported");
        }
        return (MultipartBlobStore) s;
    }

    private S3StorageService s3() throws IOException, ClientException {
        DavSession s = connected();
        if (!(s instanceof S3StorageService)) {
            throw new ClientException("Operation not supported");
        }
        return (S3StorageService) s;
    }

    public int getTimeout() {
        // Before the first connect the stored value is returned, and after it the store's own
        // value.
        return store == null ? timeout : store.getTimeout();
    }

    public void setTimeout(int millis) throws IOException, ClientException {
        timeout = millis;
        if (store != null) {
            store.setTimeout(millis);
        }
    }

    public void refresh() throws IOException, ClientException {
        connected().refresh();
    }

    public void setProgressListener(ProgressListener listener, long interval) throws IOException, ClientException {
        // Connects only when no store exists yet. If the store could not be created, the listener
        // is dropped without an error.
        if (store == null) {
            connect();
        }
        if (store != null) {
            store.setProgressListener(listener, interval);
        }
    }

    public String sendCommand(String command) throws IOException, ClientException {
        String reply = connected().executeCommand(command);
        // A reply that is not null is logged as a success after trimming, but the untrimmed reply
        // is returned.
        if (reply != null) {
            activityListener.success(reply.trim());
        }
        return reply;
    }

    public void changeDirectory(String path) throws IOException, ClientException {
        DavSession s = connected();
        s.changeDirectory(path);
        // Read back from the store, so currentDir holds the path the server reports, not the
        // argument.
        currentDir = s.getCurrentPath();
    }

    /** Moves to the bucket (or container, vault) of the path. */
    public void selectBucket(String path) throws IOException, ClientException {
        // The slash is only added for the directory change: "photos" changes to "/photos", but
        // bucket stores "photos".
        changeDirectory(path.startsWith("/") ? path : "/" + path);
        bucket = path;
    }

    public AccountConfig[] list(String path) throws IOException, ClientException, ParseException {
        AccountConfig[] files = connected().list(path);
        // Each listed entry is tagged with this holder's site.
        for (AccountConfig f : files) {
            f.setSite(site);
        }
        return files;
    }

    public StringValue upload(FileEntry source, String remotePath, boolean append, CacheRequest request) throws IOException, ClientException {
        return connected().upload(source, remotePath, append, request);
    }

    public DownloadResult download(String localPath, String remotePath, DownloadListener listener) throws IOException, ClientException {
        return connected().download(localPath, remotePath, listener);
    }

    /** Copies on the server, or server to server, to the target session's path. */
    public void transferFile(String sourcePath, SessionHolder target, String targetPath, boolean append, long size, RemotePermission permissions) throws IOException, ClientException {
        // Both holders are connected first, and the source store is given the target's store.
        connected().transferFile(sourcePath, target.connected(), targetPath, append, size, permissions);
    }

    public void deleteFile(AccountConfig file) throws IOException, ClientException {
        connected().deleteFile(file.getPath());
    }

    public void deleteDirectory(AccountConfig dir) throws IOException, ClientException {
        connected().removeDirectory(dir.getPath());
    }

    public void rename(AccountConfig file, String newPath) throws IOException, ClientException {
        connected().rename(file.getPath(), newPath);
    }

    public void makeDirectory(AccountConfig dir, DirectoryAttributes attributes) throws IOException, ClientException {
        connected().makeDirectory(dir.getPath(), attributes);
    }

    public void setModifiedTime(AccountConfig file, Date date) throws IOException, ClientException {
        connected().setModifiedTime(file.getPath(), date);
    }

    public void setPermissions(AccountConfig file, RemotePermission permissions) throws IOException, ClientException {
        connected().setPermissions(file.getPath(), permissions);
    }

    public RemotePermission getPermissions(AccountConfig file) throws IOException, ClientException {
        return connected().getPermissions(file.getPath());
    }

    public StorageMetadata getObjectMetadata(String path) throws IOException, ClientException {
        return blobStore().getObjectMetadata(path);
    }

    public StorageMetadata getBucketMetadata(String path) throws IOException, ClientException {
        return blobStore().getBucketMetadata(path);
    }

    public LifecycleConfig getLifecycleRules(AccountConfig bucket) throws IOException, ClientException {
        // The bucket name is taken from the entry's path by BaseBlobStore.
        return s3().getLifecycleConfig(BaseBlobStore.getBucketName(bucket.getPath()));
    }

    public void setLifecycleRules(AccountConfig bucket, LifecycleConfig rules) throws IOException, ClientException {
        s3().setLifecycleConfig(BaseBlobStore.getBucketName(bucket.getPath()), rules);
    }

    public boolean isRequesterPays(String bucket) throws IOException, ClientException {
        return s3().isRequesterPays(bucket);
    }

    public void setRequesterPays(String bucket, boolean requesterPays) throws IOException, ClientException {
        s3().setRequesterPays(bucket, requesterPays);
    }

    private DavSessionImpl dav() throws IOException, ClientException {
        DavSession s = connected();
        if (!(s instanceof DavSessionImpl)) {
            throw new ClientException("Locks are a WebDAV function");
        }
        return (DavSessionImpl) s;
    }

    /** WebDAV LOCK; scope is "exclusive" or "shared". */
    public void lockResource(AccountConfig entry, int seconds, String scope, String owner) throws IOException, ClientException {
        // Options are passed as flags, e.g. 600 seconds, exclusive scope and owner x give "-t600",
        // "-sexclusive" and "-ox". A null owner passes null.
        dav().lock(entry.getPath(), "-t" + seconds, "-s" + scope, owner == null ? null : "-o" + owner);
    }

    public void unlockResource(AccountConfig entry, String owner) throws IOException, ClientException {
        dav().unlock(entry.getPath(), owner == null ? null : "-o" + owner);
    }

    /** Writes the locks on the entry to the session's log. */
    public void listLocks(AccountConfig entry) throws IOException, ClientException {
        dav().listLocks(entry.getPath());
    }

    /** Stores changed metadata of an object (S3). */
    public void updateObjectMetadata(String path, StorageMetadata metadata) throws IOException, ClientException {
        s3().updateObjectMetadata(path, metadata);
    }

    /** CloudFront invalidation of the paths of a distribution. */
    public void publish(String distributionId, String[] paths, String callerReference) throws IOException, ClientException {
        s3().invalidateObjects(distributionId, paths, callerReference);
    }

    /** Closes the pooled sessions of a host, so that they reconnect with changed settings. */
    public static void reset(String host) {
        // Matches are collected under the pool monitor and closed after leaving it, so the pool is
        // not held while stores close over the network.
        List<SessionHolder> sessions = new ArrayList<SessionHolder>();
        synchronized (pool) {
            for (SessionHolder s : pool) {
                // Hosts are compared exactly, and a null host matches nothing.
                if (host != null && host.equals(s.site.getHost())) {
                    sessions.add(s);
                }
            }
        }
        for (SessionHolder s : sessions) {
            close(s, true);
        }
    }

    public StorageBucketLoggingStatus getLogConfig(String bucket) throws IOException, ClientException {
        return s3().getLoggingStatus(bucket);
    }

    public void setLogConfig(String bucket, StorageBucketLoggingStatus config, boolean enable) throws IOException, ClientException {
        s3().setLoggingStatus(bucket, config, enable);
    }

    /** The account's bucket names (for access-log targets and distribution origins). */
    public String[] listBucketNames(boolean refresh) throws IOException, ClientException {
        return s3().listBucketNamesCached(refresh);
    }

    /** A metadata header of a stored object, or null when it has none or cannot be read. */
    public String getHeader(String header, FileEntry file) {
        try {
            StorageMetadata meta = getObjectMetadata(file.getPath());
            if (meta != null) {
                // Header names are compared without case, and the first match wins. Any error,
                // including a failed connect or a store that is not a blob store, gives null.
                for (Map.Entry<String, String> e : meta.getUserMetadata().entrySet()) {
                    if (e.getKey().equalsIgnoreCase(header)) {
                        return e.getValue();
                    }
                }
            }
        } catch (Exception e) {
            log.debug(header, e);
        }
        return null;
    }

    /**
     * The server's checksum of a file: the ETag of a stored object (MD5), or the reply to the FTP
     * XMD5/XSHA1/XCRC commands.
     */
    public String computeDigest(String algorithm, AccountConfig file) throws IOException, ClientException {
        DavSession s = connected();
        if (s instanceof MultipartBlobStore) {
            // Blob stores only offer MD5, taken from the ETag with its quote marks removed.
            if (!"MD5".equalsIgnoreCase(algorithm)) {
                throw new ClientException(algorithm + " checksums are not kept by the store");
            }
            StorageMetadata meta = ((MultipartBlobStore) s).getObjectMetadata(file.getPath());
            String etag = meta == null ? null : meta.getETag();
            return etag == null ? null : etag.replace("\"", "");
        }
        if (s instanceof FtpSession) {
            // E.g. "sha-1" sends "XSHA1 " followed by the path, and a reply "250 abc" returns
            // "abc", the last word of the reply.
            String reply = s.executeCommand("X" + algorithm.toUpperCase().replace("-", "") + " " + file.getPath());
            String line = reply == null ? "" : reply.trim();
            // Any reply not starting with 2, including no reply, fails with the reply text as the
            // message.
            if (!line.startsWith("2")) {
                throw new ClientException(line);
            }
            String[] words = line.split("\\s+");
            return words[words.length - 1];
        }
        throw new ClientException("The server computes no checksums");
    }

    /**
     * Writes a transfer-log line for a change a session made itself (status "m": metadata), which
     * the archive catalogue replays.
     */
    public static void logChange(String status, AwsContext site, String path, boolean success, long size, String meta) {
        QueueTableModel queue = AppContext.getInstance().queueModel;
        // Only successful changes are written, and only when a queue model exists.
        if (!success || queue == null) {
            return;
        }
        // A row of full width. Columns not set here stay null when the CSV line is built.
        String[] cols = new String[Transfer.LOG_COL_MAX];
        cols[Transfer.LOG_COL_DIRECTION] = status;
        cols[Transfer.LOG_COL_TIMESTAMP] = DateUtil.format(new Date());
        cols[Transfer.LOG_COL_SRC_SITE] = site.getHost();
        cols[Transfer.LOG_COL_SRC_PATH] = path;
        cols[Transfer.LOG_COL_LENGTH] = String.valueOf(size);
        cols[Transfer.LOG_COL_METADATA] = meta;
        queue.addLog(Transfer.csvLineBuilder.toCsvLine(cols));
    }

    /** The connected S3 store of the session; null when the site is no S3 site or cannot connect. */
    public S3StorageService getStorageService() {
        try {
            return s3();
        } catch (IOException | ClientException e) {
            // Failures are logged at debug level and turned into null, so callers must check for
            // null.
            log.debug(e.getMessage(), e);
            return null;
        }
    }

    public CloudFront getCloudFrontService() throws IOException, ClientException {
        return s3().getCloudFrontService();
    }

    public Distribution[] listDistributions(boolean streaming, String bucket) throws IOException, ClientException {
        return s3().listDistributions(streaming, bucket);
    }


    public DistributionSpec getDistributionConfig(boolean streaming, String id) throws IOException, ClientException {
        return s3().getDistributionConfig(streaming, id);
    }

    public Distribution createDistribution(DistributionSpec config) throws IOException, ClientException {
        return s3().createDistribution(config);
    }

    public DistributionSpec updateDistribution(String id, DistributionSpec config) throws IOException, ClientException {
        return s3().updateDistributionConfig(id, config);
    }

    public void deleteDistribution(Distribution distribution) throws IOException, ClientException {
        s3().deleteDistribution(distribution);
    }
}
