/*
 * Maps file-system operations onto a jclouds BlobStore: the first path segment names a container,
 * the rest is a blob key, and a folder is a zero-length blob whose key ends in "/". connect builds
 * the context through the overridable createContext and must run before the other calls. Most
 * operations then follow one path: check the connection, normalize the path, split it with
 * getBucketName and getObjectKey, call the store, log a start and a "Succeeded" status, and pass
 * any exception to handleException. Listings and transfers share one ProgressMonitor, and
 * container lookups are cached in knownContainers. Multipart uploads go from initiateUpload (or
 * openUpload for an existing id) through uploadPart to completeUpload or abortUpload, with the
 * handle carrying the container, key, id and metadata between calls.
 */
package unnamed;

import com.google.common.base.Preconditions;
import com.google.common.io.ByteSource;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jclouds.blobstore.BlobStore;
import org.jclouds.blobstore.BlobStoreContext;
import org.jclouds.blobstore.domain.Blob;
import org.jclouds.blobstore.domain.BlobAccess;
import org.jclouds.blobstore.domain.BlobBuilder;
import org.jclouds.blobstore.domain.BlobMetadata;
import org.jclouds.blobstore.domain.ContainerAccess;
import org.jclouds.blobstore.domain.MultipartPart;
import org.jclouds.blobstore.domain.MultipartUpload;
import org.jclouds.blobstore.domain.PageSet;
import org.jclouds.blobstore.domain.StorageMetadata;
import org.jclouds.blobstore.domain.StorageType;
import org.jclouds.blobstore.domain.internal.BlobMetadataImpl;
import org.jclouds.blobstore.options.CopyOptions;
import org.jclouds.blobstore.options.GetOptions;
import org.jclouds.blobstore.options.ListContainerOptions;
import org.jclouds.blobstore.options.PutOptions;
import org.jclouds.io.MutableContentMetadata;
import org.jclouds.io.Payload;
import org.jclouds.io.payloads.BaseMutableContentMetadata;
import org.jclouds.io.payloads.InputStreamPayload;

/**
 * BlobStore client that exposes containers and blobs through a file-system
 * like interface.
 * <p/>
 *
 * The root directory "/" lists the containers as folders. Other paths have
 * the form /container_name/key, where keys ending with "/" are folder
 * placeholders.
 */
public class BlobStoreFileSystem extends BaseBlobStore implements MultipartBlobStore,
        DavSession {

    protected String rootPath;

    /**
     * One monitor shared by every transfer and listing of this session. upload and initiateUpload
     * reset it, download starts it with a total and an offset, and cancel sets the flag that
     * listEntries checks between pages. setProgressListener only swaps the listener inside this
     * same monitor.
     */
    private ProgressMonitor transferListener = new ProgressMonitor();

    /**
     * A set of container names that have been checked if it exists
     */
    private Set<String> knownContainers = new HashSet<String>();

    /**
     * Both are set by connect and cleared together by disconnect; isConnected looks only at
     * blobStore.
     */
    protected BlobStoreContext context = null;
    protected BlobStore blobStore = null;

    public BlobStoreFileSystem(String rootPath) {
        this.rootPath = rootPath;
    }

    /**
     * For overridden only
     */
    protected BlobStoreContext createContext(String id, String key) {
        // connect obtains its context from here, so a subclass has to override it; otherwise the
        // exception is passed to handleException inside connect.
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Gives the builder its own copy of the account's user metadata, and sets nothing when there
     * is no account or it has no metadata. Only makeDirectory calls it, so folder placeholders
     * carry the account metadata.
     */
    private void applyUserMetadata(BlobBuilder blobBuilder) {
        AwsContext fe = this.getAccount();

        if (fe != null) {
            if (fe.hasUserMetadata()) {
                Map metas = new HashMap(fe.metadata);
                blobBuilder.userMetadata(metas);
            }
        }
    }

    /**
     * Subclass can provide additional metadata. The values of the map
     * will be set as user metadata of the object in the cloud.
     */
    protected void customizeMetadata(Map<String, String> originalMeta) {

    }

    /**
     * Returns the container and a listing prefix. A missing key becomes "", so the whole container
     * is listed; any other key gets a trailing "/", so only entries under that folder match. For
     * the key "docs", the prefix "docs/" excludes a sibling "docs-old" that the bare prefix would
     * include.
     */
    private static Pair<String, String> splitPath(String remoteFile) {
        String containerName = getBucketName(remoteFile);
        String objectKey = getObjectKey(remoteFile);
        if (objectKey == null) {
            objectKey = "";
        } else {
            if (!objectKey.endsWith("/")) {
                objectKey = objectKey + "/";
            }
        }
        Pair<String, String> p = new Pair<String, String>(containerName, objectKey);
        return p;
    }

    /**
     * Returns raw store entries: containers at the root, or one level under the folder prefix. The
     * "/" delimiter makes deeper keys come back grouped as folder entries rather than as every
     * descendant.
     */
    private List<StorageMetadata> listEntries(String path) throws IOException, ClientException {
        ensureConnected(true);
        try {
            String fullPath = normalizePath(path);

            logStatus("LIST " + fullPath, true);

            if (this.isRoot(fullPath)) {
                //List all containers
                PageSet<? extends StorageMetadata> contents = blobStore.list();
                logStatus("Succeeded", false);

                List<StorageMetadata> result = new ArrayList<StorageMetadata>();
                result.addAll(contents);

                // A root listing is the complete set of containers, so the cache is replaced
                // rather than merged, which drops names that no longer exist.
                knownContainers.clear();
                for (int i = 0; i < result.size(); i++) {
                    knownContainers.add(result.get(i).getName());
                }
                return result;
            }

            Pair<String, String> pair = splitPath(fullPath);
            String containerName = pair.first;
            String objectKey = pair.second;

            ListContainerOptions options = new ListContainerOptions();
            options = options.delimiter("/");
            options = options.prefix(objectKey);
            List<StorageMetadata> result = new ArrayList<StorageMetadata>();
            // Pages are fetched until the store returns no next marker. A cancel on the shared
            // monitor stops the loop, and the pages read so far are still returned.
            while (transferListener == null || !transferListener.isCancelled()) {
                PageSet<? extends StorageMetadata> contents = blobStore.list(containerName, options);
                result.addAll(contents);
                String nextMarker = contents.getNextMarker();
                if (nextMarker == null) {
                    break;
                }
                // afterMarker continues after the last page, while prefix and delimiter stay set
                // on the same options object.
                options = options.afterMarker(nextMarker);
                logStatus("LIST with next marker " + nextMarker, true);
            }

            logStatus("Succeeded", false);
            return result;

        } catch (Exception e) {
            handleException(e);
        }

        // Reached only if handleException returns instead of throwing, so the method never returns
        // normally without a list.
        throw new ClientException("Should not reach here");
    }

    /**
     * Only positive answers are cached. A missing container costs a store call on every check,
     * while a cached name is trusted without asking the store again. It needs a connected
     * blobStore, because it calls it directly.
     */
    final protected boolean ensureContainer(String containerName) {
        if (this.knownContainers.contains(containerName)) {
            return true;
        } else {
            if (blobStore.containerExists(containerName)) {
                knownContainers.add(containerName);
                return true;
            }
        }
        return false;
    }

    /**
     * Always reports true; failures surface as exceptions from makeDirectory. changeDirectory uses
     * it to create a missing placeholder.
     */
    private boolean createDirectory(String fullPath) throws IOException, ClientException {
        this.makeDirectory(fullPath, null);
        return true;
    }

    /**
     * A blob counts as a folder when the name-and-length rule in BaseBlobStore.isDirectory accepts
     * it, or when the store itself types it as FOLDER.
     */
    public static boolean isDirectoryBlob(Blob blob) {
        if (BaseBlobStore.isDirectory(blob.getMetadata().getName(), blob.getMetadata().getContentMetadata().getContentLength())) {
            return true;
        }
        if (blob.getMetadata().getType() == StorageType.FOLDER) {
            return true;
        }
        return false;
    }

    /**
     * Sets the progress listener for a transfer.
     *
     * @param listener callback object
     * @param id transfer id
     */
    @Override
    public final void setProgressListener(ProgressListener listener, long id) {
        // The id plays no part. All transfers share the one monitor, so the listener set last
        // receives progress for whichever transfer runs.
        this.transferListener.listener = listener;
    }

    /**
     * Sets the progress listener for a single transfer.
     *
     * @param listener callback object
     */
    @Override
    public final void setProgressListener(ProgressListener listener) {
        this.transferListener.listener = listener;
    }

    /*  BEGIN OPERATION INTERFACE */
    @Override
    public void connect() throws IOException, ClientException {
        ensureConnected(false);

        AwsContext fe = getAccount();

        String identityKey = fe.getIdentity();
        String credentialKey = fe.getCredential();

        try {
            // blobStore is assigned only after createContext succeeds, so a failed first connect
            // leaves isConnected false.
            context = createContext(identityKey, credentialKey);
            blobStore = context.getBlobStore();

            // A new session starts at the root, where listings show containers.
            setCurrentPath("/");

        } catch (Exception e) {
            handleException(e);
        }
    }

    @Override
    final public boolean isConnected() {
        if (blobStore != null) {
            return true;
        }
        return false;
    }

    /**
     * Get a object size
     */
    @Override
    final public long getFileSize(String remoteFile) throws IOException,
            ClientException {
        // The size comes from getObjectMetadata, so the same container and key checks apply here.
        StorageMetadata metadata = getObjectMetadata(remoteFile);
        return metadata.getSize();
    }

    @Override
    final public void cancel() {
        logger.debug("cancel Transfer performed");
        // Flags the shared monitor. listEntries checks the flag between pages, and the next upload
        // or initiateUpload resets it.
        transferListener.cancel();
    }

    /**
     * Upload a file to object storage cloud.
     *
     * @return always null
     */
    @Override
    final public StringValue upload(FileEntry localFile, String remoteFile,
            boolean append, CacheRequest request) throws IOException, ClientException {
        ensureConnected(true);
        try {

            remoteFile = this.normalizePath(remoteFile);

            logStatus("PUT  to " + remoteFile + (getAccount().isGzip() ? ", GZip Compressed" : ""), true);

            String containerName = getBucketName(remoteFile);
            // The container must be cached or confirmed by the store. A key ending in "/" is
            // refused here because that form is a folder placeholder, which makeDirectory creates.
            Preconditions.checkArgument(containerName != null && this.ensureContainer(containerName), "Container is not available");
            String objectKey = getObjectKey(remoteFile);
            Preconditions.checkArgument(objectKey != null && !objectKey.endsWith("/"), "Object key is not valid: %s", objectKey);

            // Reset before the metadata and payload are built, since both receive the monitor, so
            // counting starts from zero for this file.
            if (transferListener != null) {
                transferListener.reset();
            }

            // Account user metadata is passed only when the account has some, together with the
            // local file, the request's behavior and path, and the monitor. The returned map
            // becomes the blob's user metadata.
            Map objectMeta = TransferUtils.buildMetadata(localFile, request.behavior, request.path, this.getAccount(),
                    false, this.getAccount().hasUserMetadata() ? getAccount().metadata : null, transferListener);

            // The hook runs after buildMetadata and before the builder, so any entries a subclass
            // adds or replaces are sent to the store.
            this.customizeMetadata(objectMeta);

            // The payload reads the local file and reports progress to the monitor. The declared
            // length is the local file size.
            BlobBuilder blobBuilder = blobStore.blobBuilder(objectKey)
                    .payload(localFile.toPayload(transferListener))
                    .contentLength(localFile.getSize())
                    .userMetadata(objectMeta);

            Blob blob = blobBuilder.build();

            PutOptions putOpts = PutOptions.NONE;
            if (putOpts == null) {
                blobStore.putBlob(containerName, blob);
            } else {
                blobStore.putBlob(containerName, blob, putOpts);
            }
            logStatus("Succeeded", false);

        } catch (Exception e) {
            handleException(e);
        }

        return null;
    }

    @Override
    public StorageMetadata getBucketMetadata(String remoteFile) throws ClientException, IOException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Retrieve BlobStore blob metadata
     */
    @Override
    final public StorageMetadata getObjectMetadata(String remoteFile) throws IOException, ClientException {
        ensureConnected(true);
        try {
            remoteFile = this.normalizePath(remoteFile);
            logStatus("GET blob metadata: " + remoteFile, true);

            String containerName = getBucketName(remoteFile);
            // Unlike upload and download, a key ending in "/" is accepted here, so folder
            // placeholders can be inspected.
            Preconditions.checkArgument(containerName != null && this.ensureContainer(containerName), "Container is not available");
            String objectKey = getObjectKey(remoteFile);
            Preconditions.checkArgument(objectKey != null, "Object key is not valid");

            BlobMetadata origin = this.blobStore.blobMetadata(containerName, objectKey);

            // The store's user metadata is copied before editing. The system fields added below
            // overwrite any user entries with the same names.
            Map<String, String> meta = new HashMap<String, String>(origin.getUserMetadata());

            // Attach system metadata
            Map<String, String> sysMeta = new LinkedHashMap<String, String>();
            if (origin.getETag() != null) {
                sysMeta.put("ETag", origin.getETag());
            }
            if (origin.getContentMetadata().getContentLength() != null) {
                sysMeta.put("Content-Length", origin.getContentMetadata().getContentLength().toString());
            }
            meta.putAll(sysMeta);

            // The result repeats the store's values but carries the merged map as its user
            // metadata, so callers that read only user metadata also see ETag and Content-Length.
            // The blob name fills both the id and the name.
            BlobMetadata o2 = new BlobMetadataImpl(origin.getName(),
                    origin.getName(),
                    origin.getLocation(),
                    origin.getPublicUri(),
                    origin.getETag(),
                    origin.getCreationDate(),
                    origin.getLastModified(),
                    meta,
                    origin.getPublicUri(),
                    origin.getContainer(),
                    origin.getContentMetadata(),
                    origin.getSize());

            logStatus("Succeeded", false);
            return o2;

        } catch (Exception e) {
            handleException(e);
        }
        // Returned only when handleException returns without throwing.
        return null;
    }

    @Override
    final public DownloadResult download(String localFile, String remoteFile, DownloadListener listener) throws IOException, ClientException {
        ensureConnected(true);
        DownloadResult res = null;
        InputStream in = null;
        OutputStream out = null;
        Payload content = null;
        Date lastModified = null;
        File localPathObj = null;

        try {
            remoteFile = this.normalizePath(remoteFile);

            logStatus("GET " + remoteFile, true);

            String containerName = getBucketName(remoteFile);
            Preconditions.checkArgument(containerName != null && this.ensureContainer(containerName), "Container is not available");
            String objectKey = getObjectKey(remoteFile);
            Preconditions.checkArgument(objectKey != null && !objectKey.endsWith("/"), "Object key is not valid: %s", objectKey);
            localPathObj = new File(localFile);
            // The offset returned here starts the ranged request and the monitor's count. If it is
            // 1000 and the listener's range end is 4999, GetOptions asks for bytes 1000 through
            // 4999.
            long offset = TransferUtils.prepareLocalFile(localPathObj, isResume(), listener, true);
            GetOptions getOptions = null;
            // A range is requested only when a listener supplies an end; otherwise getBlob is
            // called without options.
            if (listener != null && listener.getRangeEnd() != null) {
                getOptions = GetOptions.Builder.range(offset, listener.getRangeEnd());
            }

            Blob blob = null;
            if (getOptions != null) {
                blob = this.blobStore.getBlob(containerName, objectKey, getOptions);
            } else {
                blob = this.blobStore.getBlob(containerName, objectKey);
            }

            // The handler is built from the blob's metadata before any output stream opens. A null
            // handler aborts the download before anything is written.
            res = ExtraMetadata.createDownloadHandler(blob.getMetadata(), localPathObj, getAccount());

            if (res == null) {
                throw new ClientException("Cannot get the download handler");
            }

            content = blob.getPayload();

            in = content.openStream();

            // isResume is passed here as it was to prepareLocalFile, so the way the local file is
            // opened matches the offset used for the request.
            out = TransferUtils.openOutputStream(localPathObj, isResume());

            if (transferListener != null) {
                // The total is -1 when there is no listener, and the offset sets where the count
                // starts.
                transferListener.start(listener == null ? -1 : listener.totalSize, offset);
            }

            TransferUtils.copy(in, out, transferListener);

            // A date that fails to parse only logs a warning, and the download still counts as
            // succeeded.
            if (getAccount().keepDate) {
                try {
                    lastModified = TransferUtils.parseLastModified(objectKey,
                            blob.getMetadata().getUserMetadata());
                } catch (IllegalArgumentException e) {
                    warn("Warning: Failed to parse the last modified date for "
                            + remoteFile + ": " + e.getMessage());
                }
            }

            logStatus("Succeeded", false);
        } catch (Exception e) {
            handleException(e);
        } finally {
            // Each close has its own catch, so one failing close does not stop the others from
            // being attempted.
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                }
            }
            if (content != null) {
                try {
                    content.close();
                } catch (IOException e) {
                }
            }

            // Set the timestamp after the file is closed.
            if (localPathObj != null && lastModified != null) {
                try {
                    // A close that flushes data would update the file's modified time, which is
                    // why the time is set only after all closes. A failure here is only logged.
                    localPathObj.setLastModified(lastModified.getTime());
                } catch (Exception e) {
                    logger.error(e);
                }
            }
        }

        return res;
    }

    @Override
    final public AccountConfig[] list(String remoteFile) throws IOException, ClientException, ParseException {
        // The entries are fetched first; then the path is normalized again and split, giving the
        // container and the prefix used to recognise the listed folder's own placeholder.
        List<StorageMetadata> list = listEntries(remoteFile);

        List<AccountConfig> result = new ArrayList<AccountConfig>();

        remoteFile = this.normalizePath(remoteFile);
        boolean isRoot = this.isRoot(remoteFile);

        Pair<String, String> p = splitPath(remoteFile);

        for (int i = 0; i < list.size(); i++) {
            StorageMetadata meta = list.get(i);
            if (isRoot) {
                // At the root every entry is a container, reported as a folder (type 2) with size
                // 0 and its bare name.
                AccountConfig fi = AccountConfig.create(
                        (short) 2,
                        null,
                        meta.getName(),
                        0,
                        meta.getLastModified());

                result.add(fi);
            } else {
                String name = meta.getName();
                // Listing the prefix "a/" can return the key "a/" itself when its placeholder
                // exists. It is skipped so that a folder does not list itself.
                if (name.equals(p.second)) {
                    // The folder placeholder
                    continue;
                }
                // Keys are full paths inside the container, so in container "c" the key "a/x.txt"
                // becomes "/c/a/x.txt". A null size counts as 0.
                String path = "/" + p.first + "/" + name;
                long size = meta.getSize() != null ? meta.getSize() : 0;
                Date lastModified = meta.getLastModified();
                int type = isDirectory(path, size)
                        ? 2
                        : 1;
                // The trailing "/" is removed only after the type is chosen, so isDirectory sees
                // the path as stored. For example, "/c/a/sub/" is reported as "/c/a/sub".
                if (path.endsWith("/")) {
                    path = path.substring(0, path.length() - 1);
                }

                AccountConfig fi = AccountConfig.create((short) type, null, path, size, lastModified);

                result.add(fi);
            }
        }

        return result.toArray(new AccountConfig[result.size()]);
    }

    @Override
    public final String[] listNames(String remoteFile, boolean appendType)
            throws IOException, ClientException {
        List<StorageMetadata> list = listEntries(remoteFile);
        // The store's names are returned unchanged. Unlike list, nothing is skipped or trimmed, so
        // the listed folder's own placeholder can appear.
        String[] result = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            result[i] = list.get(i).getName();
        }

        return result;
    }

    @Override
    final public void deleteFile(String remoteFile) throws IOException, ClientException {
        ensureConnected(true);
        try {
            remoteFile = this.normalizePath(remoteFile);
            logStatus("DELETE " + remoteFile, true);

            String containerName = getBucketName(remoteFile);
            // Only the presence of a container name is checked, not that the container exists. A
            // path with no key is rejected, so containers are removed through removeDirectory.
            Preconditions.checkArgument(containerName != null, "Container is not found");
            String objectKey = getObjectKey(remoteFile);
            Preconditions.checkArgument(objectKey != null,
                    this.getObjectNotFoundMessage(objectKey));
            blobStore.removeBlob(containerName, objectKey);

            logStatus("Succeeded", false);
        } catch (Exception e) {
            handleException(e);
        }
    }

    @Override
    final public void rename(String oldRemotePath, String newRemotePath) throws IOException, ClientException {
        ensureConnected(true);
        oldRemotePath = this.normalizePath(oldRemotePath);
        newRemotePath = this.normalizePath(newRemotePath);

        logStatus("RENAME " + oldRemotePath + " to " + newRemotePath, true);
        try {
            // Rename is a copy followed by a delete. If copyBlob throws, control jumps to the
            // catch before removeBlob, so the source is removed only after the copy call returns.
            // The two paths may name different containers.
            String oldConatinerName = this.getBucketName(oldRemotePath);
            String newContainerName = this.getBucketName(newRemotePath);
            String oldKey = this.getObjectKey(oldRemotePath);
            String newKey = this.getObjectKey(newRemotePath);

            Preconditions.checkArgument(oldConatinerName != null, "Source container is not found");
            Preconditions.checkArgument(newContainerName != null, "Target bucket is not found");
            Preconditions.checkArgument(oldKey != null, "Source key is not found");
            Preconditions.checkArgument(newKey != null, "Target key is not found");

            blobStore.copyBlob(oldConatinerName, oldKey, newContainerName, newKey, CopyOptions.NONE);
            blobStore.removeBlob(oldConatinerName, oldKey);

            logStatus("Succeeded", false);
        } catch (Exception e) {
            handleException(e);
        }
    }

    @Override
    final public void removeDirectory(String remotePath) throws IOException, ClientException {
        ensureConnected(true);
        try {
            remotePath = this.normalizePath(remotePath);
            logStatus("RMDIR " + remotePath, true);

            String containerName = this.getBucketName(remotePath);
            Preconditions.checkArgument(containerName != null, "Container is not found");
            String folderKey = this.getObjectKey(remotePath);
            // A path with no key deletes the whole container. Otherwise only the folder's
            // placeholder blob is removed, not the keys beneath it.
            if (folderKey == null) {
                this.blobStore.deleteContainer(containerName);
            } else {
                // The placeholder is first tried as "key/". If that call throws, the key without
                // the slash is removed instead. An exception from this second attempt goes to the
                // outer handler.
                try {
                    if (!folderKey.endsWith("/")) {
                        folderKey = folderKey + "/";
                    }
                    blobStore.removeBlob(containerName, folderKey);
                } catch (Exception e) {
                    if (folderKey.endsWith("/")) {
                        folderKey = folderKey.substring(0, folderKey.length() - 1);
                    }
                    this.logStatus("Failed, retry to delete the path without /", true);
                    blobStore.removeBlob(containerName, folderKey);
                }
            }

            logStatus("Succeeded", false);
        } catch (Exception e) {
            handleException(e);
        }
    }

    @Override
    final public void makeDirectory(String remotePath, DirectoryAttributes attrs) throws IOException, ClientException {
        ensureConnected(true);
        try {
            remotePath = this.normalizePath(remotePath);
            // The root is the list of containers and has no object of its own, so nothing is
            // created for it.
            if (this.isRoot(remotePath)) {
                this.logStatus("No need to created the root directory", false);
                return;
            }

            logStatus("MKDIR " + remotePath, true);
            Blob folderBlob;

            String containerName = getBucketName(remotePath);
            String folderKey = getObjectKey(remotePath);
            if (folderKey == null) {
                // A path naming only a container creates that container; a null location means the
                // store's default.
                blobStore.createContainerInLocation(null, containerName);
            } else {
                if (!folderKey.endsWith("/")) {
                    folderKey = folderKey + "/";
                }

                // The folder is stored as a zero-length blob under the key with a trailing "/".
                // For "/c/a", the key "a/" is put into container "c", and the account's user
                // metadata is attached to it.
                ByteSource payload = ByteSource.empty();
                BlobBuilder blobBuilder = blobStore.blobBuilder(folderKey).payload(payload).contentLength(0);
                applyUserMetadata(blobBuilder);
                folderBlob = blobBuilder.build();

                PutOptions putOpts = PutOptions.NONE;
                if (putOpts == null) {
                    blobStore.putBlob(containerName, folderBlob);
                } else {
                    blobStore.putBlob(containerName, folderBlob, putOpts);
                }
            }

            logStatus("Succeeded", false);
        } catch (Exception e) {
            handleException(e);
        }
    }

    @Override
    final public void changeDirectory(String path) throws IOException, ClientException {
        ensureConnected(true);
        // Resolve a relative path against the working directory
        if (!path.startsWith("/")) {
            path = this.getWorkingDirectory() + path;
        }

        try {
            // A "/" is appended before normalizing, so the key read from the result has the
            // placeholder form checked below.
            String current = this.normalizePath(path + "/");

            String folderKey = getObjectKey(current);

            if (folderKey != null) {
                // If it is not root
                String containerName = this.getBucketName(current);
                if (!this.ensureContainer(containerName)) {
                    throw new ClientException("Container is not found");
                }
                // When placeholders are enabled and this one is missing, it is created and the
                // method calls itself on the same path, which repeats the checks. After that call
                // returns, the outer call still sets the current path itself.
                if (this.isFolderPlaceholderEnabled() && !blobStore.blobExists(containerName, folderKey)) {
                    this.warn("Warning: Folder placeholder does not exist. You can suppress this warning by creating the folder: "
                            + current);
                    // We need to auto-create a virtual folder
                    this.createDirectory(current);
                    // Retest directory
                    this.changeDirectory(path);
                }
                // If the folder does not exist, however we still allow to go to
                // the folder.
            } else {
                if (this.isRoot(current)) {
                    // Root
                    this.setCurrentPath(current);
                    return;
                }

                // When a bucket is specified
                String bucket = this.getBucketName(current);
                // A non-root path without a container name returns quietly and leaves the current
                // path unchanged.
                if (bucket == null) {
                    return;
                }

                if (!this.ensureContainer(bucket)) {
                    throw new ClientException("Container is not found");
                }
            }

            // Reached for an existing container, or for a folder whose container exists.
            this.setCurrentPath(current);
        } catch (Exception e) {
            handleException(e);
        }
    }

    @Override
    final public String getCurrentPath() throws IOException, ClientException {
        logStatus("Current path: " + this.getWorkingDirectory(), false);
        return this.getWorkingDirectory();
    }

    @Override
    final public void disconnect() throws IOException, ClientException {
        ensureConnected(true);
        try {
            // The fields are cleared only after close returns. If close throws, blobStore stays
            // set and isConnected still reports true.
            context.close();
            blobStore = null;
            context = null;
        } catch (Exception e) {
            handleException(e);
        }
    }

    @Override
    public final void refresh() throws IOException, ClientException {
        this.ensureConnected(true);
        // The listing is discarded. The call matters only for its side effects, such as rebuilding
        // knownContainers when the null path resolves to the root.
        this.listEntries(null);
    }

    @Override
    final public void close() throws IOException, ClientException {
        // Cancel flags the shared monitor before the connection is dropped.
        this.cancel();
        this.disconnect();
    }

    @Override
    final public String executeCommand(String cmd) throws ClientException,
            IOException {
        // Only "del <path>" is understood, matched without regard to case. The text after the
        // four-character prefix keeps its case, so "DEL /c/a.txt" deletes "/c/a.txt". Anything
        // else, including null, throws.
        if (cmd != null && cmd.toLowerCase().startsWith("del ")) {
            String remoteFile = cmd.substring(4);
            this.deleteFile(remoteFile);
            return "OK";
        }

        throw new ClientException("Operation not supported.");
    }

    /**
     * Copies a single object
     *
     * @param fromFile source file/folder path
     * @param toFile target file/folder path
     */
    @Override
    final public void transferFile(String fromFile, DavSession foldSession, String toFile,
            boolean srcType, long size, RemotePermission srcOrigin)
            throws IOException, ClientException {

        // The other session must be of this class, but the copy runs through this session's
        // blobStore. The paths are split as given, without normalizePath, and one key is copied;
        // folder contents are not expanded.
        if (foldSession == null || !(foldSession instanceof BlobStoreFileSystem)) {
            throw new ClientException("Operation not supported.");
        }

        try {
            logStatus("COPY " + fromFile + " to " + toFile, true);

            String sourceContainerName = this.getBucketName(fromFile);
            String targetContainerName = this.getBucketName(toFile);
            String sourceKey = this.getObjectKey(fromFile);
            String targetKey = this.getObjectKey(toFile);

            Preconditions.checkArgument(sourceContainerName != null,
                    "Source container is not found");
            Preconditions.checkArgument(targetContainerName != null,
                    "Target container is not found");
            Preconditions
                    .checkArgument(sourceKey != null, "Source key is not found");
            Preconditions
                    .checkArgument(targetKey != null, "Target key is not found");

            blobStore.copyBlob(sourceContainerName, sourceKey,
                    targetContainerName, targetKey, CopyOptions.NONE);

            logStatus("Succeeded", false);

        } catch (Exception e) {
            handleException(e);
        }
    }

    @Override
    final public void release() throws IOException, ClientException {
        this.disconnect();
    }

    @Override
    final public void setModifiedTime(String remoteFileOrFolder, Date date)
            throws IOException, ClientException {
        // Object dates cannot be set here. download's keepDate option reads the date from user
        // metadata instead.
        throw new ClientException("Operation is not available");
    }

    /**
     * Set the given permission to a file or folder.
     *
     * @param path file or folder path
     * @param origin permission to set
     */
    @Override
    public void setPermissions(String path, RemotePermission origin) throws IOException, ClientException {
        this.ensureConnected(true);
        path = this.normalizePath(path);
        logStatus("CHMOD " + path, true);
        try {
            Preconditions.checkArgument(origin instanceof JcpPermission, "Invalid permission type: " + origin);
            JcpPermission permission = (JcpPermission) origin;

            String containerName = getBucketName(path);
            Preconditions.checkArgument(containerName != null, "Container is not found");
            String key = getObjectKey(path);

            // A path without a key sets the container's access; otherwise only that blob's access
            // changes. In each case the matching field of the JcpPermission must be non-null.
            if (key == null) {
                Preconditions.checkArgument(permission.containerAccess != null,
                        "Container access is null");
                blobStore.setContainerAccess(containerName, permission.containerAccess);
            } else {
                Preconditions.checkArgument(permission.blobAccess != null, "Blob access is null");
                blobStore.setBlobAccess(containerName, key, permission.blobAccess);
            }

            this.logStatus("Succeeded", false);
        } catch (Exception e) {
            handleException(e);
        }
    }

    /**
     * Get the permission of a container or blob.
     */
    @Override
    public RemotePermission getPermissions(String path) throws IOException, ClientException {
        this.ensureConnected(true);
        path = this.normalizePath(path);
        this.logStatus("GET Permission: " + path, true);
        try {
            // The JcpPermission returned holds container access for a container path and blob
            // access for a key path, the same split that setPermissions uses.
            String containerName = getBucketName(path);
            Preconditions.checkArgument(containerName != null, "Cannot find container");

            String key = getObjectKey(path);

            if (key == null) {
                // Get all container permission
                ContainerAccess access = blobStore.getContainerAccess(containerName);
                return new JcpPermission(access);
            } else {
                BlobAccess access = blobStore.getBlobAccess(containerName, key);
                return new JcpPermission(access);
            }
        } catch (Exception e) {
            handleException(e);
        }
        // Returned only when handleException returns without throwing.
        return null;
    }
    /*  END OPERATION INTERFACE */

    /*  BEGIN MULTI PART INTERFACE  */
    @Override
    public final MultipartUploadHandle openUpload(
            String uploadId, AccountConfig accountConfig) {

        // Rebuilds a handle for an upload the store already knows by id, without contacting the
        // store. Null inputs give null rather than an exception.
        if (uploadId == null || accountConfig == null) {
            return null;
        }
        String remoteFile = accountConfig.getPath();

        String containerName = getBucketName(remoteFile);
        String objectKey = getObjectKey(remoteFile);

        MultipartUploadHandle remoteFileToUplodedItem
                = new MultipartUploadHandle(
                        uploadId,
                        containerName,
                        objectKey);
        // The account entry serves as the file source for size and date. With no behavior, no
        // content type is set, and putOptions is not assigned here, unlike in initiateUpload.
        BlobMetadata fileMeta = this.buildBlobMetadata(
                containerName,
                objectKey,
                accountConfig,
                null);

        remoteFileToUplodedItem.metadata = fileMeta;
        return remoteFileToUplodedItem;
    }

    @Override
    public final MultipartUploadHandle initiateUpload(
            FileEntry localFile, String remoteFile, CacheRequest request,
            long partSize) throws IOException, ClientException {
        ensureConnected(true);

        remoteFile = this.normalizePath(remoteFile);
        String containerName = getBucketName(remoteFile);
        String objectKey = getObjectKey(remoteFile);

        try {
            Preconditions.checkArgument(containerName != null,
                    "Container is not found");
            Preconditions.checkArgument(objectKey != null,
                    "Blob key is not found");

            if (transferListener != null) {
                transferListener.reset();
            }

            this.logStatus("Multipart Start Upload for " + remoteFile, true);

            // Metadata comes from the local file alone, with an empty user map. Neither account
            // metadata nor customizeMetadata is applied, unlike a single-part upload.
            BlobMetadata fileMeta = this.buildBlobMetadata(
                    containerName,
                    objectKey,
                    localFile,
                    request.behavior);

            // The Payload is no need to be set here
            MultipartUpload multipartUpload = this.blobStore.initiateMultipartUpload(containerName, fileMeta, PutOptions.NONE);

            // The container and key come from the store's response. The handle keeps the metadata
            // and options that uploadPart, completeUpload and abortUpload pass back to
            // MultipartUpload.create.
            MultipartUploadHandle multipartUploadHandle = new MultipartUploadHandle(
                    multipartUpload.id(),
                    multipartUpload.containerName(),
                    multipartUpload.blobName());
            multipartUploadHandle.metadata = fileMeta;
            multipartUploadHandle.putOptions = PutOptions.NONE;
            return multipartUploadHandle;
        } catch (Exception e) {
            handleException(e);
        }

        return null;
    }

    private BlobMetadata buildBlobMetadata(
            String containerName,
            String objectKey,
            FileEntry localFile,
            FileEntry behaviorTuple) {
        // Create the metadata
        BaseMutableContentMetadata contentMeta = new BaseMutableContentMetadata();
        ((MutableContentMetadata) contentMeta).setContentLength(localFile.getSize());
        if (behaviorTuple != null) {
            ((MutableContentMetadata) contentMeta).setContentType(
                    TransferUtils.contentType(localFile, behaviorTuple, this.getAccount()));
        }

        // The key must parse as a URI. A key with a space, such as "a b.txt", makes new URI throw,
        // and the error is rethrown as IllegalArgumentException naming the key.
        URI uri;
        try {
            uri = new URI(objectKey);
        } catch (Exception e) {
            throw new IllegalArgumentException("Failed to create URI for BlobMetadata: " + objectKey, e);
        }

        // The ETag is empty and the user metadata is a new empty map; the size and last-modified
        // date come from the local file.
        BlobMetadata fileMeta = new BlobMetadataImpl(
                objectKey,
                objectKey,
                null,
                uri,
                "",
                null,
                localFile.getLastModified(),
                new HashMap<String, String>(),
                null,
                containerName,
                contentMeta,
                localFile.getSize());

        return fileMeta;
    }

    @Override
    public final MultipartPartResult uploadPart(
            MultipartUploadHandle uploadItem, FileEntry fileToUpload,
            int partNumber, long partSize) throws IOException, ClientException {
        ensureConnected(true);
        this.logStatus("Multipart Upload " + fileToUpload.getName() + " part " + partNumber, true);

        try {
            long fileSize = fileToUpload.getSize();
            // Part numbers are zero-based offsets into the file, and partSize is long, so the
            // product is computed in long. For example, part 2 with a 5 MiB part size starts at
            // byte 10,485,760. The store numbers parts from 1.
            long partStart = partNumber * partSize;
            // partLength derives this part's byte count from the file size, the part size and the
            // zero-based number. The stream then reads only that range of the file and reports to
            // the monitor.
            long thisPartSize = partLength(fileSize, partSize, partNumber);

            FileByteRange range = new FileByteRange(fileToUpload.getFile(),
                    partStart, thisPartSize);
            InputStream source = new RangeInputStream(range, transferListener);

            InputStreamPayload p = new InputStreamPayload(source);
            // An input stream carries no length of its own, so the part size is set on the payload
            // explicitly.
            p.getContentMetadata().setContentLength(thisPartSize);

            if (this.transferListener != null) {
                // Max limit
                this.transferListener.total = Long.MAX_VALUE;
            }

            // The store's upload object is rebuilt from the handle on every call, so any handle
            // carrying the same id, container, key, metadata and options can send parts.
            MultipartUpload multipartUploadHandle = MultipartUpload.create(
                    uploadItem.containerName,
                    uploadItem.objectKey,
                    uploadItem.uploadId,
                    uploadItem.metadata,
                    uploadItem.putOptions);
            MultipartPart multipartPart = this.blobStore.uploadMultipartPart(multipartUploadHandle, partNumber + 1, p);

            this.logStatus("Succeeded", false);

            // The result carries the part number from the store, which is one above the argument,
            // together with the current time and the store's ETag and size.
            return new MultipartPartResult(multipartPart.partNumber(),
                    new Date(),
                    multipartPart.partETag(),
                    multipartPart.partSize());

        } catch (Exception e) {
            handleException(e);
        }

        return null;
    }

    @Override
    public final MultipartCompleteResult completeUpload(
            MultipartUploadHandle uploadItem, long localFileSize, String originETag)
            throws IOException, ClientException {
        ensureConnected(true);
        this.logStatus("Multipart Complete Upload", true);
        try {
            MultipartUpload multipartUploadHandle = MultipartUpload.create(
                    uploadItem.containerName,
                    uploadItem.objectKey,
                    uploadItem.uploadId,
                    uploadItem.metadata,
                    uploadItem.putOptions);

            // The parts as the store holds them: their numbers from 1 and their ETags.
            List<MultipartPart> parts = this.blobStore.listMultipartUpload(multipartUploadHandle);

            // The part list sent back is the one the store reports, so the object is assembled
            // from every part the store holds for this id, whichever calls uploaded them. The
            // result carries the ETag the store returns.
            String eTag = this.blobStore.completeMultipartUpload(multipartUploadHandle, parts);

            this.logStatus("Succeeded", false);

            return new MultipartCompleteResult(
                    null,
                    uploadItem.containerName,
                    uploadItem.objectKey,
                    eTag);

        } catch (Exception e) {
            handleException(e);
        }

        return null;
    }

    @Override
    public final void abortUpload(MultipartUploadHandle uploadItem) throws IOException, ClientException {
        ensureConnected(true);

        this.logStatus("Multipart Abort Upload", true);
        try {
            MultipartUpload multipartUploadHandle
                    = MultipartUpload.create(
                            uploadItem.containerName,
                            uploadItem.objectKey,
                            uploadItem.uploadId,
                            uploadItem.metadata,
                            uploadItem.putOptions);

            // The upload is identified by the same rebuilt object that uploadPart and
            // completeUpload use.
            this.blobStore.abortMultipartUpload(multipartUploadHandle);
            this.logStatus("Succeeded", false);

        } catch (Exception e) {
            handleException(e);
        }
    }

    /*  END MULTIPART INTERFACE  */
}
