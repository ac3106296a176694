package unnamed;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpURL;
import org.apache.commons.httpclient.HttpsURL;
import org.apache.commons.httpclient.NTCredentials;
import org.apache.commons.httpclient.URIException;
import org.apache.webdav.lib.Lock;
import org.apache.webdav.lib.PropertyName;
import org.apache.webdav.lib.WebdavResource;
import org.apache.webdav.lib.properties.LockDiscoveryProperty;

public class DavSessionImpl implements DavSession {

    private static Log log = LogFactory.getLog(DavSessionImpl.class);
    private boolean enabled = true;
    private String basePath = "";
    private String serverName = null;
    private HttpURL httpConnection;
    private int maxRetries = 6;
    private WebDavClient davClient = null;
    private File workDir = new File(".");
    private long timeoutMillis = 60000;
    private ProgressMonitor transferContext = new ProgressMonitor();
    private long bufferSize = 32768L;
    private AwsContext serverInfo = null;
    private TransferMode transferMode = TransferMode.BINARY;
    private boolean resume = false;
    private String encoding = "UTF-8";
    private ActivityListener activityListener = null;
    private String lineSeparator = "\n";

    /**
     * Handle exception thrown by webdavlib
     *
     * @param orig original exception
     */
    private static void handleException(Exception orig) throws ClientException, IOException {
        // Always throws and never returns normally. HTTP errors become a ClientException whose
        // prefix depends on the status code. IOException and ClientException are rethrown
        // unchanged, and anything else is wrapped with its cause. Every exception is first logged
        // at error level, including the ones rethrown as is.
        log.error(orig.getMessage(), orig);
        if (orig instanceof HttpException) {
            HttpException he = (HttpException) orig;
            String txt = "";
            final String hReasonCode = String.valueOf(he.getReasonCode());
            if (he.getReasonCode() == 405) {
                txt = "Warning: Not WebDAV-enabled? " + he.getMessage();
            } else if (he.getReasonCode() == 401) {
                txt = "Warning: Unauthorized. " + he.getMessage();
            } else if (he.getReasonCode() == 404) {
                txt = "Info: Path not found. " + he.getMessage();
            } else {
                txt = "Warning: " + he.getMessage();
            }

            // The HttpException is not attached as a cause, so only its message text reaches the
            // caller.
            throw new ClientException(txt);

        } else if (orig instanceof IOException) {
            throw (IOException) orig;
        } else if (orig instanceof ClientException) {
            throw (ClientException) orig;
        }

        throw new ClientException(orig.getMessage(), orig);
    }

    public final void listLocks(String path) throws ClientException, IOException {
        try {
            String remotePath = resolvePath(path);
            LockDiscoveryProperty lockProp = davClient.lockDiscoveryPropertyFindMethod(remotePath);
            // A null property means the server sent no lock discovery, so its last status is
            // logged instead.
            if (lockProp == null) {
                logMessage("Server did not return a LockDiscoveryProperty.", false);
                logMessage(davClient.getStatusMessage(), false);
            } else {
                Lock[] linfo = lockProp.getActiveLocks();
                if ((linfo == null) || (linfo.length == 0)) {
                    logMessage("No locks on " + remotePath, false);
                } else {
                    logMessage("Locks for " + remotePath + ":", false);
                    logMessage("------------------------------------------------------------", false);
                    for (int i = 0; i < linfo.length; i++) {
                        // scope: 0 = exclusive, 1 = shared, -1 = unknown
                        switch (linfo[i].getLockScope()) {
                            case 0:
                                logMessage("Exclusive ", false);
                                break;
                            case 1:
                                logMessage("Shared ", false);
                                break;
                            case -1:
                                logMessage("Unknown scope ", false);
                                break;
                            // An unexpected scope ends the whole listing, so locks after this one
                            // are not printed.
                            default:
                                logWarning("!!! Internal error !!!");
                                return;
                        }

                        // type: 0 = write, -1 = unknown
                        switch (linfo[i].getLockType()) {
                            case 0:
                                logMessage("write lock", false);
                                break;
                            case -1:
                                logMessage("unknown type", false);
                                break;
                            default:
                                logWarning("!!! Internal error !!!");
                                return;
                        }

                        int depth = linfo[i].getDepth();
                        // Integer.MAX_VALUE is printed as infinity. A depth of -1 means none was
                        // reported, and it is left out.
                        if (depth == Integer.MAX_VALUE) {
                            logMessage("   depth: infinity", false);
                        } else if (depth != -1) {
                            logMessage("   depth: " + depth, false);
                        }

                        String owner = linfo[i].getOwner();
                        if (owner != null) {
                            logMessage("   owner: " + owner, false);
                        }

                        int timeout = linfo[i].getTimeout();
                        // A timeout of -1 means none was reported, and the line is omitted.
                        if (timeout != -1) {
                            logMessage("   timeout: " + timeout, false);
                        }

                        String token = linfo[i].getLockToken();
                        if (token != null) {
                            logMessage("   token: " + token, false);
                        }
                    }
                }
            }
        } catch (Exception e) {
            handleException(e);
        }
    }

    /**
     * Locks a resource.
     *
     * @param resource reosurce to lock
     * @param timeout lock timeout
     * @param mode lock mode (shared/exclusive)
     * @param owner owner string
     * @throws ClientException an error occurs while communicating with the
     * server
     * @throws IOException resource local problem
     */
    public final void lock(String resource, String timeout, String mode, String owner) throws ClientException, IOException {
        try {
            int realTimeOut;

            /*
             * determine timeout
             */
            if ((timeout != null) && (timeout.length() >= 5) && (timeout.toLowerCase().substring(0, 5).equals("-tinf"))) {
                realTimeOut = Integer.MAX_VALUE;
            } else {
                if (timeout == null) {
                    // Without a timeout option the lock timeout is 120.
                    realTimeOut = 120;
                } else {
                    // The two-character option prefix is dropped, so "-t300" gives 300.
                    // Non-numeric or too-short input throws and reaches the caller as a
                    // ClientException via handleException.
                    realTimeOut = Integer.parseInt(timeout.substring(2));
                }
            }

            /*
             * determine locking mode
             */
            int realMode;

            // After the two-character prefix, "shared" in any case selects 1 (shared). Anything
            // else, including null, selects 0 (exclusive), matching the scope codes printed by
            // listLocks. A non-null mode shorter than two characters throws.
            if ((mode != null) && (mode.substring(2).toLowerCase().equals("shared"))) {
                realMode = 1;
            } else {
                realMode = 0;
            }

            // strip the two-character option prefix
            if (owner != null) {
                owner = owner.substring(2);
            }
            resource = resolvePath(resource);

            String ownerMsg = "";
            String msg = "Locking '" + resource + "' ";
            if (owner != null) {
                ownerMsg += ("owner:'" + owner + "' ");
            }
            msg += (ownerMsg
                    + "scope:" + realMode
                    + " timeout:" + realTimeOut + " :");
            logMessage(msg, true);

            /*
             * execute action
             */
            if (davClient.lockMethod(resource, owner, realTimeOut, (short) realMode, Integer.MAX_VALUE)) {
                logMessage("Succeeded", false);
            } else {
                throw new ClientException("Failed: status=" + davClient.getStatusMessage());
            }
        } catch (Exception e) {
            handleException(e);
        }
    }

    /**
     * Unlocks a resource.
     *
     * @param resource reource to unlock
     * @param owner owner string
     * @throws ClientException an error occurs while communicating with the
     * server
     * @throws IOException resource local problem
     */
    public final void unlock(String resource, String owner) throws ClientException, IOException {
        try {
            // strip the two-character option prefix
            if (owner != null) {
                owner = owner.substring(2);
            }

            resource = resolvePath(resource);
            String msg = "Unlocking '" + resource + "'";
            msg += (owner != null) ? " owner:" + owner + ": " : ": ";
            logMessage(msg, true);
            if (davClient.unlockMethod(resource, owner)) {
                logMessage("Succeeded", false);
            } else {
                throw new ClientException("Failed: status=" + davClient.getStatusMessage());
            }
        } catch (Exception e) {
            handleException(e);
        }
    }

    /**
     * Resolve path to absolute path
     *
     * @param path path to resolve
     * @return resolved path
     * @throws IOException
     */
    private String resolvePath(String path) throws IOException {
        // The disconnected state is reported as an IOException, not a ClientException. Methods
        // that do not call checkConnected, such as rename, lock and setLastModified, get this
        // error when called before connect.
        if (davClient == null) {
            throw new IOException("Not connected yet.");
        }

        //set default path if necessary
        if (path == null) {
            path = basePath;
        }

        // Relative paths are joined to basePath, which always ends in "/". Example: "/docs/" +
        // "f.txt" gives "/docs/f.txt". Absolute paths ignore basePath.
        if (!path.startsWith("/")) {
            path = basePath + path;
        }

        return normalizePath(path);
    }

    /**
     * Sets the startup-path
     *
     * @param path path for startup
     */
    private void setBasePath(String path) {
        // The trailing "/" lets resolvePath join basePath and a relative name without adding a
        // separator.
        if (!path.endsWith("/")) {
            path += "/";
        }
        basePath = normalizePath(path);
    }

    /**
     * Fullyqualifies, normalizes and sanitizes path strings.
     *
     * @param path path
     * @return normalized path
     */
    private static String normalizePath(String path) {
        // Null passes through unchanged, and every non-null result starts with "/".
        if (path == null) {
            return null;
        }

        //change conventions from windows to "unix"
        String ret = path;

        // Backslashes are converted first so Windows-style input goes through the same "/./" and
        // "/../" reductions.
        if (path.indexOf('\\') >= 0) {
            ret = ret.replace('\\', '/');
        }
        //if ret is empty the resulting path is considered as root by convention
        if (!ret.startsWith("/")) {
            ret = "/" + ret;
        }

        int pos;

        //now remove all pathes of ".." and "." to make path as short as possible
        while ((pos = ret.indexOf("/./")) >= 0) {
            ret = ret.substring(0, pos) + ret.substring(pos + 2);
        }

        // Each "/../" removes itself and the segment before it. Example: for "/a/b/c/../d", pos is
        // 6 and pos2 is 4, giving "/a/b/d". This pass runs after the "/./" pass so that a "."
        // segment is never the one removed. Otherwise "/a/./../b" would give "/a/b" instead of
        // "/b".
        while ((pos = ret.indexOf("/../")) >= 0) {
            int pos2;

            // Only the ".." itself is dropped at root, so "/../x" returns "/x".
            if (pos == 0) { // ".." above root resolves to root
                pos2 = 0;
            } else {
                pos2 = ret.lastIndexOf('/', pos - 1);
            }
            ret = ret.substring(0, pos2) + ret.substring(pos + 3);
        }

        //remove double-slashes
        while ((pos = ret.indexOf("//")) >= 0) {
            ret = ret.substring(0, pos) + ret.substring(pos + 1);
        }

        return ret;
    }

    /**
     * Creates a connection to the webdav server. Supports http and https
     * depending on the serverInfo's protocol.
     *
     * @param serverInfo completion information
     * @return HttpURL or HttpsURL
     * @throws URIException if the URL cannot be built
     */
    private static HttpURL createConnection(AwsContext serverInfo) throws URIException {

        HttpURL httpConnection = null;
        // A missing or empty base path becomes the bare separator, and a trailing separator is
        // always added. Example: with "/" as the separator, "dav" becomes "dav/".
        String localBasePath = serverInfo.remotePath;
        if ((localBasePath == null) || localBasePath.equals("")) {
            localBasePath = serverInfo.getPathSeparator();
        }
        if (!localBasePath.endsWith(serverInfo.getPathSeparator())) {
            localBasePath += serverInfo.getPathSeparator();
        }

        // protocol 6 = http, 7 = https
        if (serverInfo.protocolType == 6) {
            httpConnection = new HttpURL(
                    serverInfo.getUsername(), serverInfo.getPassword(),
                    serverInfo.getHost(), serverInfo.getPort(), localBasePath);
        } else if (serverInfo.protocolType == 7) {
            httpConnection = new HttpsURL(
                    serverInfo.getUsername(), serverInfo.getPassword(),
                    serverInfo.getHost(), serverInfo.getPort(), localBasePath);
        }

        return httpConnection;
    }

    /**
     * Returns the timeout in milliseconds for all possible socket operations
     *
     * @return the timeout in milliseconds
     * @see #setTimeout(int)
     */
    @Override
    public final int getTimeout() {
        // The narrowing cast loses nothing because timeoutMillis is only ever set from an int. The
        // default is 60000 ms.
        return (int) timeoutMillis;
    }

    /**
     * Sets the socket timeout in milliseconds. Break blocking socket operations
     * after defined timeout occurs.
     *
     * @param millis timeout in milliseconds
     * @throws IOException
     * @throws ClientException
     */
    @Override
    public final void setTimeout(int millis) throws IOException, ClientException {
        // The new value is also applied to a live client. Before connect it is only stored.
        timeoutMillis = millis;
        if (davClient != null) {
            davClient.setTimeout(timeoutMillis);
        }
    }

    /**
     * Checks whether the requested action can be performed or not. Nothing
     * happens if all consitions are quite ok. Please set appropriated
     * parameters because this method tests them against internal attributes.
     *
     * @param mustBeConnected requires a valid WebDAV connection for action to be
     * performed
     * @throws ClientException if action cannot be performed under
     * current conditions
     */
    private void checkConnected(boolean mustBeConnected) throws ClientException {
        // This check works both ways: true requires an open connection, false forbids one for
        // settings that must come before connect.
        if (mustBeConnected && !isConnected()) {
            throw new ClientException(
                    "The WebDav client has not yet connected to the server."
                    + "  The requested action cannot be performed until after a connection has been established.");
        } else if (!mustBeConnected && isConnected()) {
            throw new ClientException(
                    "The WebDav client has already been connected to the server."
                    + "  The requested action must be performed before a connection is established.");
        }
    }

    /**
     * Sets the progress listener for binary transfers.
     *
     * @param progressListener the listener
     * @param sizeChanges not used
     */
    @Override
    public final void setProgressListener(ProgressListener progressListener, long sizeChanges) {
        // sizeChanges is ignored. Progress always goes to the one ProgressMonitor shared by every
        // transfer.
        transferContext.listener = progressListener;
    }

    /**
     * Sets the progress listener for binary transfers.
     */
    @Override
    public final void setProgressListener(ProgressListener progressListener) {
        transferContext.listener = progressListener;
    }

    @Override
    public final void setKeepAlive(boolean silent) {
    }

    /**
     * Connects to the WebDAV server and opens a working connection. The
     * connection must be closed after work has been done to avoid resource
     * drain.
     *
     * @exception IOException resource local problem
     * @exception ClientException something goes wrong in communication
     */
    @Override
    public final void connect() throws IOException, ClientException {
        // Connecting while already connected is refused; disconnect first.
        checkConnected(false);

        logMessage("Connecting to " + serverInfo.getHost() + ", Port=" + serverInfo.getPort() + ", Path=" + serverInfo.remotePath, true);

        //connect and set Basepath
        try {
            httpConnection = createConnection(serverInfo);
            if (davClient == null) {
                davClient = new WebDavClient(httpConnection, serverInfo, activityListener);

                // The first attempt runs with zero retries. Only the NTLM attempt below uses
                // maxRetries.
                davClient.setRetries(0);
                setBasePath(davClient.getPath());
                if (davClient.getResourceType() == null) {
                    davClient.close();
                    throw new ClientException("Remote path's resource type is not properly defined. "
                            + "You may specify a better remote path at "
                            + Messages.get("Sites")
                            + " -> "
                            + Messages.get("Site Manager")
                            + " -> "
                            + Messages.get("General")
                            + " -> "
                            + Messages.get("Remote Path")
                    );
                } else if (!davClient.getResourceType().isCollection()) {
                    // The fields are cleared so isConnected reports false after a non-collection
                    // path is rejected.
                    davClient = null;
                    httpConnection = null;
                    throw new ClientException("Error: the remote path is not a collection! Use connect only for collections!");
                }
            } else {
                davClient.close();
                davClient.setHttpURL(httpConnection);
            }

        } catch (HttpException he) {

            // A 401 on the first attempt triggers exactly one more attempt. It uses the username
            // and password, plus NTLM credentials built from them, the local host name and the
            // server host.
            if (he.getReasonCode() == 401) {
                logWarning("HttpException.getReasonCode(): " + he.getReasonCode() + ", retrying with NTLM credentials");

                try {
                    try {
                        if (davClient != null) {
                            davClient.close();
                        }
                    } catch (IOException ex) {
                    } finally {
                        // The fields are cleared in finally so the state resets even when close
                        // fails. The close error itself is ignored.
                        httpConnection = null;
                        davClient = null;
                    }

                    httpConnection = createConnection(serverInfo);
                    httpConnection.setUserinfo(serverInfo.getUsername(), serverInfo.getPassword());

                    // try to open the connection again with NTLM credentials
                    davClient = new WebDavClient(httpConnection, serverInfo, activityListener);
                    WebdavResource ntlm = davClient;
                    ntlm.setCredentials(
                            new NTCredentials(
                                    serverInfo.getUsername(),
                                    serverInfo.getPassword(),
                                    InetAddress.getLocalHost().getHostName(),
                                    serverInfo.getDomain()));
                    davClient.setRetries(maxRetries);

                    setBasePath(davClient.getPath());

                    if (!davClient.getResourceType().isCollection()) {
                        davClient = null;
                        httpConnection = null;
                        throw new ClientException("Error: the remote path is not a collection! Use connect only for collections!");
                    }

                } catch (Exception e) {
                    // The fields are cleared before the error is thrown, so a failed connect
                    // leaves the session disconnected.
                    httpConnection = null;
                    davClient = null;
                    handleException(e);
                }
            } else {
                httpConnection = null;
                davClient = null;
                handleException(he);
            }
        } catch (Exception e) {
            davClient = null;
            httpConnection = null;
            handleException(e);
        }
    }

    /**
     * Queries the length of the given file.
     *
     * @param fileSpec filespec to check
     * @return size of file
     * @exception IOException resource local problem
     * @exception ClientException remote server reported problem
     */
    @Override
    public final long getFileSize(String fileSpec) throws IOException, ClientException {
        checkConnected(true);

        try {
            // The size is read at the resolved path; the current folder stays basePath.
            davClient.setPath(resolvePath(fileSpec));
            return davClient.getGetContentLength();

        } catch (Exception e) {
            handleException(e);
        }
        // This line is not reached, because handleException always throws; Java still requires a
        // return value.
        return 0;
    }

    /**
     * Set the transfer mode. The given mode is ignored; binary mode is always
     * used.
     *
     * @param mode requested transfer mode
     */
    @Override
    public final void setTransferMode(TransferMode mode) throws IOException, ClientException {
        // The requested mode is ignored and transfer type 2 (binary) is always set. A null
        // lineSeparator keeps the client's current value.
        transferMode = TransferMode.BINARY;
        if (davClient != null) {
            // 2 = binary transfer type
            davClient.transferType = 2;
            davClient.lineSeparator = (lineSeparator != null) ? lineSeparator : davClient.lineSeparator;
        }
    }

    /**
     * Enforces binary mode. Sets binary mode if currently not set.
     */
    private void ensureBinaryMode() throws IOException, ClientException {
        if (!TransferMode.BINARY.equals(transferMode)) {
            setTransferMode(TransferMode.BINARY);
        } else {
            if (davClient != null) {
                // Binary mode is re-applied on the client in case its transfer type was changed
                // directly.
                if (davClient.transferType != 2) {
                    davClient.transferType = 2;
                }
            }
        }
    }

    /**
     * Sets the completion information.
     *
     * @param serverInfo completion information
     */
    @Override
    public final void setAccount(AwsContext serverInfo) throws IOException, ClientException {
        this.serverInfo = serverInfo;
    }

    /**
     * Gets the completion information.
     *
     */
    @Override
    public final AwsContext getAccount() {
        return serverInfo;
    }

    /**
     * Enables the automatic resume feature. It depends on disposition of server
     * features.
     *
     */
    @Override
    public final void enableResume() throws ClientException {
        resume = true;
    }

    /**
     * cancel a file transfer, if currently no file is transferred it has no
     * consequences.
     */
    @Override
    public final void cancel() {
        log.debug("cancel Transfer performed");
        transferContext.cancel();
    }

    /**
     * Transfer file to server.
     *
     * @param file local file entry to upload
     * @param targetPath fileSpec to remote file.
     * @exception IOException resource local problem
     * @exception ClientException remote server reported problem
     */
    @Override
    public final StringValue upload(FileEntry file, String targetPath, boolean autoClose, CacheRequest thumbnailCacheRequest) throws IOException, ClientException {
        checkConnected(true);

        try {
            ensureBinaryMode();

            logMessage("PUT  to " + targetPath + ", Transfer Mode:" + TransferMode.BINARY.getName(), true);

            /*
             * prepare transfer
             */
            long resumePos = 0;

            // On resume, the upload continues from the remote file's current length.
            if (resume) {
                resumePos = getFileSize(targetPath);
            }

            boolean overWrite = serverInfo.overwrite;

            if (davClient.putFile(file.openInputStream(), targetPath, transferContext, autoClose, resume, resumePos, file.getSize(), overWrite, thumbnailCacheRequest)) {
                logMessage("Succeeded", false);
            } else {
                throw new ClientException("Failed: status=" + davClient.getStatusMessage());
            }

        } catch (Exception e) {
            handleException(e);
        } finally {
            // Resume is reset after every upload, successful or not, so enableResume covers only
            // the next transfer.
            resume = false;
        }

        // Always returns null.
        return null;
    }

    private WebdavResource[] listResources(String path) throws ClientException, IOException {
        try {
            // "/" is appended so a trailing "." or ".." is reduced. A null path lists the current
            // base directory via "./".
            if (path != null) {
                path = resolvePath(path + "/");
                davClient.setPath(path);
            } else {
                path = resolvePath("./");
                davClient.setPath(path);
            }

            return davClient.listWebdavResources();
        } catch (Exception e) {
            handleException(e);
        }
        return null;
    }

    @Override
    public final AccountConfig[] list(String path) throws IOException, ClientException, ParseException {
        checkConnected(true);


        path = resolvePath(path);

        String msg = "LIST " + path;
        logMessage(msg, true);

        WebdavResource[] children = listResources(path);

        List<FileEntry> coll = new ArrayList<FileEntry>(children.length);

        for (int i = 0; i < children.length; i++) {

            WebdavResource child = children[i];
            String childName = child.getName();
            // The children can include dot entries and an empty name, which are never listed.
            if (childName.equals(".") || childName.equals("..") || childName.equals("")) {
                // do not add dummy entry and it's backref to the list
            } else {
                Date mdTime = new Date(child.getGetLastModified());

                AccountConfig entry;

                // 1 = file, 2 = directory
                short fsType;
                if (!child.isCollection()) {
                    fsType = 1;
                } else {
                    fsType = 2;
                }
                entry = AccountConfig.create(fsType, child.toString(), child.getPath(), child.getGetContentLength(), mdTime);
                entry.setContentType(child.getGetContentType());
                LockDiscoveryProperty locks = child.getLockDiscovery();
                if (locks != null && locks.getActiveLocks() != null && locks.getActiveLocks().length > 0) {
                    entry.setLock(locks.getActiveLocks()[0]);
                }

                /*
                 * skip the entry of the requested directory itself
                 */
                boolean add = true;
                // The requested directory can appear among its own children with a trailing "/".
                // Trimming that slash lets "/docs/" match the request "/docs" so it is skipped.
                if (entry.isDirectory() && path != null) {
                    String remotePath = entry.getPath();
                    int rplen = remotePath.length();

                    if (remotePath.charAt(rplen - 1) == '/') {
                        remotePath = remotePath.substring(0, rplen - 1);
                    }

                    if (path.equals(remotePath) || path.equals(remotePath + "/")) {
                        add = false;
                    }
                }

                if (add) {
                    coll.add(entry);
                }
            }
        }

        AccountConfig list[] = new AccountConfig[coll.size()];
        coll.toArray(list);

        logMessage("Succeeded", false);
        return list;
    }

    @Override
    public final String[] listNames(String path, boolean queryTimestamp) throws IOException, ClientException {
        checkConnected(true);

        // Unlike list, nothing is filtered: the result holds every child href, which can include
        // the requested directory itself. queryTimestamp is not used.
        WebdavResource[] children = listResources(resolvePath(path));
        String[] ret = new String[children.length];
        for (int i = 0; i < children.length; i++) {
            ret[i] = children[i].getPath();
        }

        return ret;
    }

    /**
     * Renames a resource.
     *
     * @throws ClientException an error occurs while communicating with the
     * server
     * @throws IOException resource local problem
     */
    @Override
    public final void rename(String from, String to) throws IOException, ClientException {

        try {
            from = resolvePath(from);
            to = resolvePath(to);

            logMessage("RENAME " + from + " to " + to, true);

            if (davClient.moveMethod(from, to)) {
                logMessage("Succeeded", false);
            } else {
                throw new ClientException("Failed: status=" + davClient.getStatusMessage());
            }

        } catch (Exception e) {
            handleException(e);
        }
    }

    /**
     * Deletes a file
     *
     * @param fileSpec file to delete
     * @exception IOException resource local problem
     * @exception ClientException remote server reported problem
     */
    @Override
    public final void deleteFile(String fileSpec) throws IOException, ClientException {
        checkConnected(true);

        try {
            fileSpec = resolvePath(fileSpec);

            String deleteDir;

            // Without a trailing separator, the collection form is tried first. If the server
            // refuses it, the path is deleted as given. Example: "/a/b" tries "/a/b/" and then
            // "/a/b". An exception on the first attempt skips the second.
            if (fileSpec.endsWith(serverInfo.getPathSeparator())) {
                deleteDir = fileSpec;
            } else {
                deleteDir = fileSpec + serverInfo.getPathSeparator();

                logMessage("DELETE " + deleteDir, true);

                if (davClient.deleteMethod(deleteDir)) {
                    logMessage("Succeeded", false);
                    return;
                }
            }

            deleteDir = fileSpec;

            logMessage("DELETE " + deleteDir, true);
            if (davClient.deleteMethod(deleteDir)) {
                logMessage("Succeeded", false);
            } else {
                throw new ClientException("Failed: status=" + davClient.getStatusMessage());
            }

        } catch (Exception e) {
            handleException(e);
        }
    }

    /**
     * Creates a new directory on remote server.
     *
     * @param dir name of new directory
     * @exception IOException resource local problem
     * @exception ClientException remote server reported problem
     */
    @Override
    public final void makeDirectory(String dir, DirectoryAttributes attrs) throws IOException, ClientException {
        checkConnected(true);

        try {
            dir = resolvePath(dir);

            logMessage("MKDIR " + dir, true);
            if (davClient.mkcolMethod(dir)) {
                logMessage("Succeeded", false);
            } else {
                throw new ClientException("Failed: status=" + davClient.getStatusMessage());
            }

        } catch (Exception e) {
            handleException(e);
        }
    }

    /**
     * Switch to new working directory
     *
     * @param path file path or ".." for parent of currently working directory
     */
    @Override
    public final void changeDirectory(String path) throws IOException, ClientException {
        checkConnected(true);

        // The current href is kept so the client can be pointed back at it when the target is
        // missing or is not a collection.
        String oldpath = basePath;
        try {
            //set basepath and hope it is a collection but test this explicitly
            String newPath = resolvePath(path + "/");
            logMessage("CHDIR " + path, true);

            davClient.setPath(newPath);

            if (davClient.exists()) {
                if (davClient.isCollection()) {
                    setBasePath(davClient.getPath());
                } else {
                    logWarning("Warning: Not a collection");
                    davClient.setPath(oldpath);
                }
            } else {
                logWarning("Info: Path not found");
                davClient.setPath(oldpath);
            }
        } catch (Exception e) {
            // The path is restored before the error is thrown.
            try {
                davClient.setPath(oldpath);
            } //restore valid path
            catch (Exception e1) {
                log.debug(e1.getMessage(), e1);
            }
            handleException(e);
        }
    }

    /**
     * Get the current path.
     *
     *
     */
    @Override
    public final String getCurrentPath() throws IOException, ClientException {
        checkConnected(true);
        // Listings and size queries move the client's own path, so the current folder is basePath.
        String path = basePath.length() > 1 ? basePath.substring(0, basePath.length() - 1) : basePath;
        logMessage("Current path:" + path, false);
        return path;
    }

    /**
     * Closes connection.
     *
     */
    @Override
    public final void disconnect() throws IOException, ClientException {
        logMessage("Disconnect", true);
        try {
            if (davClient != null) {
                davClient.close();
            }
        } catch (IOException ioe) {
            // ignore
        } finally {
            // The fields are cleared in finally so the session counts as disconnected even when
            // close fails.
            httpConnection = null;
            davClient = null;
        }
    }

    /**
     * Refresh data.
     *
     * @exception IOException resource local problem
     * @exception ClientException remote server reported problem
     */
    @Override
    public final void refresh() throws IOException, ClientException {
        checkConnected(true);
        davClient.setPath(basePath);
    }

    @Override
    public final void setActivityListener(ActivityListener activityListener) {
        this.activityListener = activityListener;
    }

    /**
     * Cancels a running transfer and closes the connection.
     *
     */
    @Override
    public final void close() throws IOException, ClientException {
        // The running transfer is cancelled before the connection goes away.
        cancel();
        disconnect();
    }

    /**
     * Gets an arbitrary property. Not supported.
     */
    @Override
    public final String executeCommand(String property) throws ClientException, IOException {
        checkConnected(true);
        throw new ClientException("Operation not supported");
    }

    @Override
    public final void transferFile(String srcPath, DavSession to, String destPath, boolean autoClose, long offset, RemotePermission thumbnailDataStream) throws IOException, ClientException {
        checkConnected(true);

        /*
         * check if source and target session use the same server
         */
        AwsContext otherServer = to.getAccount();
        // Only a server-side copy within the same server is supported. autoClose, offset and
        // thumbnailDataStream are not used.
        if (!otherServer.equals(this.serverInfo)) {
            throw new ClientException("Operation not supported");
        }

        try {
            srcPath = resolvePath(srcPath);
            destPath = resolvePath(destPath);

            logMessage("COPY '" + srcPath + "' to '" + destPath + "': ", true);
            if (davClient.copyMethod(srcPath, destPath)) {
                logMessage("Succeeded", false);
            } else {
                throw new ClientException("Failed: status=" + davClient.getStatusMessage());
            }

        } catch (Exception e) {
            handleException(e);
        }
    }

    /**
     * Returnes <code>true</code> if automatic resume feature is activated.
     *
     *
     */
    @Override
    public final boolean isResume() {
        return resume;
    }

    /**
     * Disables the reume feature.
     *
     */
    @Override
    public final void disableResume() {
        this.resume = false;
    }

    @Override
    public final boolean isConnected() {
        // The connected state depends only on davClient being non-null.
        if (davClient != null) {
            return true;
        }
        return false;
    }

    @Override
    public final void release() throws IOException, ClientException {
        disconnect();
    }

    /**
     * Set the lastmodified-property for a remote file.
     *
     * @param path the remote path
     * @param date date of last access
     */
    @Override
    public final void setModifiedTime(String path, java.util.Date date) throws IOException, ClientException {
        // The first entry of WebDavClient.formats sets the text sent as DAV:getlastmodified.
        String datestring = WebDavClient.formats[0].format(date);

        String property = "getlastmodified";

        try {
            //resolve path
            path = resolvePath(path);

            logMessage("Putting property(" + property + ", " + datestring + ") to '" + path + "': ", true);

            Hashtable properties = new Hashtable<>();
            properties.put(new PropertyName("DAV:", property), datestring);
            if (davClient.proppatchMethod(path, properties, true)) {
                logMessage("Succeeded", false);
            } else {
                throw new ClientException("Failed: status=" + davClient.getStatusMessage());
            }

        } catch (Exception e) {
            handleException(e);
        }
    }

    /**
     * Get a list of commands that are supported by the server. It can be omitted
     * because normally it is not interesting for user but useful for
     * developers.
     *
     */
    @Override
    public final String[] getAllowedMethods() throws IOException, ClientException {
        checkConnected(true);

        ArrayList<String> retStringArray = new ArrayList<String>();

        try {

            boolean supportsOptions = false;
            if (davClient != null) {
                supportsOptions = davClient.supportsMethod("*");
            } else {
                logWarning("Not connected yet.");
            }

            // When the server does not report "*" as supported, the result is an empty array.
            if (supportsOptions) {
                //Capabilities and HTTP methodes
                String msg = "";
                logMessage("Allowed methods by http OPTIONS: ", false);

                Enumeration methodes = davClient.getAllowedMethods();
                while (methodes.hasMoreElements()) {
                    String methodeName = methodes.nextElement().toString();
                    // Method names are joined with ", " for the log, e.g. "GET, PUT".
                    msg += (methodeName);
                    retStringArray.add(methodeName);

                    if (methodes.hasMoreElements()) {
                        msg += (", ");
                    }

                }
                logMessage(msg, false);

                msg = "";

                //DAV-Capabilities
                Enumeration capabilities = davClient.getDavCapabilities();
                if (capabilities.hasMoreElements()) {
                    logMessage("DAV: ", false);
                }

                while (capabilities.hasMoreElements()) {
                    msg += (capabilities.nextElement().toString());
                    if (capabilities.hasMoreElements()) {
                        msg += (", ");
                    }
                }

                if (!msg.equals("")) {
                    logMessage(msg, false);
                }
            }
        } catch (Exception e) {
            handleException(e);
        }

        String retString[] = new String[retStringArray.size()];
        retStringArray.toArray(retString);
        return retString;
    }

    /**
     * Sets an arbitrary property. Not supported.
     */
    @Override
    public final void setPermissions(String property, RemotePermission data) throws IOException, ClientException {
        checkConnected(true);
        throw new ClientException("Operation not supported");
    }

    @Override
    public final void setEncoding(String encoding) throws ClientException {
        this.encoding = encoding;
    }

    private void logMessage(String msg, boolean silent) {
        log.info(msg);
        if (activityListener != null) {
            // silent=true goes to onInfo, used for command lines; false goes to onMessage, used
            // for results. Both cases always write to the info log.
            if (silent) {
                activityListener.message(msg);
            } else {
                activityListener.success(msg);
            }
        }
    }

    private void logWarning(String msg) {
        log.warn(msg);
        if (activityListener != null) {
            activityListener.warning(msg);
        }
    }

    @Override
    public final void removeDirectory(String path) throws IOException, ClientException {
        checkConnected(true);

        try {
            path = resolvePath(path);

            logMessage("DELETE '" + path + "': ", true);
            if (davClient.deleteMethod(path)) {
                logMessage("Succeeded", false);
            } else {
                throw new ClientException("Failed: status=" + davClient.getStatusMessage());
            }

        } catch (Exception e) {
            handleException(e);
        }
    }

    @Override
    public final DownloadResult download(String target, String sourceFileSpec, DownloadListener downloadListener) throws IOException, ClientException {
        checkConnected(true);

        try {
            sourceFileSpec = resolvePath(sourceFileSpec);

            ensureBinaryMode();

            logMessage("GET " + sourceFileSpec + ", Transfer Mode:" + TransferMode.BINARY.getName(), true);

            if (davClient.downloadFile(sourceFileSpec, target, transferContext, resume, downloadListener)) {
                logMessage("Succeeded", false);
            } else {
                throw new ClientException("Failed: status=" + davClient.getStatusMessage());
            }

        } catch (Exception e) {
            handleException(e);
        } finally {
            // The same single-transfer resume rule as putFile applies here.
            resume = false;
        }

        return null;
    }

    @Override
    public final void setLineSeparator(String lineSeparator) {
        this.lineSeparator = lineSeparator;
    }

    @Override
    public final RemotePermission getPermissions(String sourceFileSpec) throws IOException, ClientException {
	throw new UnsupportedOperationException("Not supported yet.");
    }
}
