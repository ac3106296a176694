/*
 * Shared plumbing for stores addressed by paths of the form /bucket/key. The static helpers split,
 * clean and resolve such paths against the current folder and work out multipart part counts and
 * lengths. The instance state holds the account, resume flag, timeout and current folder.
 * Subclasses supply isConnected, which ensureConnected checks before work. Status and failures go
 * both to the commons-logging log and to an optional ActivityListener, and handleException funnels
 * every failure into IOException or ClientException.
 */
package unnamed;

import java.io.IOException;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Common base of the bucket stores (S3, jclouds, Glacier): paths of the form /bucket/key, the
 * site, the current folder, the log and the part arithmetic of multipart uploads.
 */
public abstract class BaseBlobStore {
    /**
     * Shared by every subclass; a single logger is keyed on this base class.
     */
    protected static final Log logger = LogFactory.getLog(BaseBlobStore.class);

    /**
     * Source of the proxy settings through getProxy; null until setAccount is called.
     */
    private AwsContext account;
    /**
     * Always stored in the form cleanPath gives, so it starts with "/"; relative paths in
     * normalizePath are resolved against it.
     */
    private String currentPath = "/";
    private ActivityListener activityListener;
    private boolean resume;
    /**
     * Milliseconds, as the setter's parameter name states; zero until set.
     */
    private int timeout;
    private boolean folderPlaceholderEnabled = true;

    public AwsContext getAccount() {
        return account;
    }

    public void setAccount(AwsContext account) throws IOException, ClientException {
        this.account = account;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int millis) throws IOException, ClientException {
        this.timeout = millis;
    }

    public void setKeepAlive(boolean enable) {
    }

    public void setActivityListener(ActivityListener listener) {
        this.activityListener = listener;
    }

    public void setTransferMode(TransferMode mode) throws IOException, ClientException {
    }

    public void setEncoding(String encoding) throws ClientException {
    }

    public void setLineSeparator(String lineSeparator) {
    }

    public void enableResume() throws ClientException {
        resume = true;
    }

    public boolean isResume() {
        return resume;
    }

    public void disableResume() {
        resume = false;
    }

    public String[] getAllowedMethods() throws IOException, ClientException {
        return null;
    }

    public abstract boolean isConnected();

    /** Throws unless the connected state is the one asked for. */
    protected void ensureConnected(boolean connected) throws ClientException {
        // Checks both directions: passing true fails when disconnected, passing false fails when a
        // connection is already open.
        if (connected && !isConnected()) {
            throw new ClientException("Not connected");
        }
        if (!connected && isConnected()) {
            throw new ClientException("Already connected");
        }
    }

    /** command: the line is a request (shown as sent), else a result. */
    protected void logStatus(String msg, boolean command) {
        // The message is always logged; the listener, when one is set, gets requests through
        // message and results through success.
        logger.info(msg);
        if (activityListener != null) {
            if (command) {
                activityListener.message(msg);
            } else {
                activityListener.success(msg);
            }
        }
    }

    protected void warn(String msg) {
        logger.warn(msg);
        if (activityListener != null) {
            activityListener.warning(msg);
        }
    }

    /** Rethrows e as a ClientException, or as itself when it is one or an IOException. */
    protected void handleException(Exception e) throws IOException, ClientException {
        // Logged as a result line before rethrowing, so the listener sees every failure that
        // passes through here.
        logStatus("Failed: " + e.getMessage(), false);
        if (e instanceof ClientException) {
            throw (ClientException) e;
        }
        if (e instanceof IOException) {
            throw (IOException) e;
        }
        // Wraps any other exception, keeping it as the cause; when its message is null, toString
        // supplies text so the ClientException always has one.
        throw new ClientException(e.getMessage() == null ? e.toString() : e.getMessage(), e);
    }

    protected String getBucketNotFoundMessage(String bucket) {
        return "Bucket not found: " + bucket;
    }

    protected String getObjectNotFoundMessage(String key) {
        return "Not a file: " + key;
    }

    protected void setCurrentPath(String path) {
        // Cleaned on the way in so getWorkingDirectory and normalizePath can rely on the leading
        // slash.
        this.currentPath = cleanPath(path);
    }

    protected String getWorkingDirectory() {
        return currentPath;
    }

    protected ProxyConfig getProxy() {
        // Null when no account is set, so callers must allow for a missing proxy.
        return account == null ? null : account.getProxyConfig();
    }

    protected boolean isFolderPlaceholderEnabled() {
        return folderPlaceholderEnabled;
    }

    /** The absolute form of a path, relative ones taken from the current folder. */
    protected String normalizePath(String path) {
        // Null or empty means the current folder itself.
        if (path == null || path.isEmpty()) {
            return currentPath;
        }
        // Backslashes become slashes before the absolute check, so "\bkt\a" counts as absolute.
        path = path.replace('\\', '/');
        if (!path.startsWith("/")) {
            // Adds a separator only when the current folder lacks one: current "/bkt" with "x"
            // gives "/bkt/x", and current "/" with "x" gives "/x".
            path = currentPath + (currentPath.endsWith("/") ? "" : "/") + path;
        }
        return cleanPath(path);
    }

    /** One leading slash and no doubled slashes; a trailing slash stays. */
    public static String cleanPath(String path) {
        // Null or empty collapses to the root.
        if (path == null || path.isEmpty()) {
            return "/";
        }
        path = path.replace('\\', '/');
        // Repeats until no pair remains, since a single replace pass can leave doubles behind;
        // "a////b" needs two passes to become "a/b", and the result here is "/a/b".
        while (path.contains("//")) {
            path = path.replace("//", "/");
        }
        return path.startsWith("/") ? path : "/" + path;
    }

    public static boolean isRoot(String path) {
        // Null, empty and "/" all count as the root, matching what cleanPath turns null and empty
        // into.
        return path == null || path.isEmpty() || "/".equals(path);
    }

    /** "/bucket/a/b" gives "bucket"; the root gives null. */
    public static String getBucketName(String path) {
        if (isRoot(path)) {
            return null;
        }
        String p = path.startsWith("/") ? path.substring(1) : path;
        int slash = p.indexOf('/');
        // With no further slash the whole remainder is the bucket; "/bkt" gives "bkt". An empty
        // name, as in "//x" left uncleaned, gives null.
        String name = slash < 0 ? p : p.substring(0, slash);
        return name.isEmpty() ? null : name;
    }

    /** "/bucket/a/b" gives "a/b"; a bucket alone gives null. */
    public static String getObjectKey(String path) {
        if (isRoot(path)) {
            return null;
        }
        String p = path.startsWith("/") ? path.substring(1) : path;
        int slash = p.indexOf('/');
        // A bucket followed only by a slash, such as "/bkt/", has no key and gives null, like
        // "/bkt".
        if (slash < 0 || slash == p.length() - 1) {
            return null;
        }
        return p.substring(slash + 1);
    }

    /** A key ending in "/" of no length is a folder placeholder. */
    public static boolean isDirectory(String path, long size) {
        // A key ending in "/" with a size above zero is treated as a file.
        return path != null && path.endsWith("/") && size <= 0;
    }

    /** The key under which the archive catalogue stores a name: with one leading slash. */
    public static String toStoragePath(String key) {
        // Null maps to the root "/"; "a/b" becomes "/a/b", and "/a/b" is returned unchanged.
        if (key == null) {
            return "/";
        }
        return key.startsWith("/") ? key : "/" + key;
    }

    /** Names not starting with "/" are encoded bytes of a UTF-8 string; undecodable ones stay. */
    public static String decodePath(String name) {
        // Names already in storage form, with a leading slash, pass through untouched.
        if (name == null || name.startsWith("/")) {
            return name;
        }
        try {
            // A null result from the decoder, or any exception while decoding or building the
            // string, leaves the name as it was.
            byte[] bytes = DateUtil.decodeBytes(name);
            return bytes == null ? name : new String(bytes, "UTF-8");
        } catch (Exception e) {
            return name;
        }
    }

    public static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** Number of parts of the given size needed for length bytes. */
    public static int ceilDiv(long length, long partSize) {
        // Rounds up. For length 10 and partSize 4 this is 2 + 1 = 3 parts. Length 0 gives 0 parts.
        // A partSize of 0 throws ArithmeticException. The int cast assumes the part count fits in
        // an int.
        return (int) (length / partSize + (length % partSize > 0 ? 1 : 0));
    }

    /** Length of part index (from 0) when length bytes are cut into parts of partSize. */
    public static long partLength(long length, long partSize, int index) {
        // The int index is widened to long before multiplying, so large offsets don't overflow
        // int.
        long start = index * partSize;
        // An index past the end gives 0. With length 10 and partSize 4, index 2 starts at 8 and
        // gets min(4, 2) = 2 bytes, and index 3 starts at 12 and gets 0.
        if (start >= length) {
            return 0;
        }
        return Math.min(partSize, length - start);
    }
}
