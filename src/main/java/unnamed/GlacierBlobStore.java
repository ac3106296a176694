/*
 * Runs a file-style session against Amazon Glacier, in which the first path segment names a vault
 * and the rest is an archive key. connect must run before the remote operations: it builds
 * credentials and a ClientConfiguration from the account and creates the GlacierService client
 * that the other calls use, and disconnect or release clears it. Vault listings come from the
 * service and are cached per account and endpoint in a static map that every instance shares.
 * Archive listings, deletes and metadata read a local inventory kept by SnapshotManager. Single
 * uploads send a tree hash with the body, downloads fetch a retrieval job's output and compare
 * tree hashes, and multipart uploads run initiateUpload, then uploadPart per part, then
 * completeUpload or abortUpload.
 */
package unnamed;

import com.amazonaws.AmazonClientException;
import com.amazonaws.AmazonServiceException;
import com.amazonaws.ClientConfiguration;
import com.amazonaws.Protocol;
import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.auth.AWSStaticCredentialsProvider;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.services.glacier.internal.TreeHashInputStream;
import com.google.common.base.Preconditions;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jclouds.blobstore.domain.StorageMetadata;
import org.jclouds.blobstore.domain.StorageType;
import org.jclouds.blobstore.domain.internal.StorageMetadataImpl;
import org.jclouds.domain.LocationScope;
import org.jclouds.domain.internal.LocationImpl;

/**
 * Glacier object
 *
 * The path hierarchy of glacier is: /<vault name>/<object key>
 */
public final class GlacierBlobStore extends BaseBlobStore implements MultipartBlobStore, DavSession {
    /**
     * Host names of the regional endpoints; ENDPOINTS pairs each one with a display label.
     */
    public static final String ENDPOINT_US_EAST_NORTHERN_VIRGINIA ="glacier.us-east-1.amazonaws.com";
    public static final String ENDPOINT_US_WEST_OREGON = "glacier.us-west-2.amazonaws.com";
    public static final String ENDPOINT_US_WEST_NORTHERN_CALIFORNIA = "glacier.us-west-1.amazonaws.com";
    public static final String ENDPOINT_EU_IRELAND = "glacier.eu-west-1.amazonaws.com";
    public static final String ENDPOINT_ASIA_PACIFIC_TOKYO = "glacier.ap-northeast-1.amazonaws.com";

    /**
     * Each row is {display label, endpoint host}. regionNameOf matches on the second column and
     * returns the first, and row 0 is the answer when no endpoint is given.
     */
    public static final String[][] ENDPOINTS = new String[][] {
            { "US East (Northern Virginia)", ENDPOINT_US_EAST_NORTHERN_VIRGINIA },
            { "US West (Oregon)", ENDPOINT_US_WEST_OREGON },
            { "US West (Northern California)", ENDPOINT_US_WEST_NORTHERN_CALIFORNIA },
            { "EU (Ireland)", ENDPOINT_EU_IRELAND },
            { "Asia Pacific (Tokyo)", ENDPOINT_ASIA_PACIFIC_TOKYO },
    };

    /**
     * Maps an endpoint host to its display label by exact string match. Null gives the label of
     * row 0, "US East (Northern Virginia)". A host not in the table, such as
     * "glacier.sa-east-1.amazonaws.com", comes back unchanged, so a non-null input never yields
     * null.
     */
    public static String regionNameOf(String url) {
        if (url == null) {
            return ENDPOINTS[0][0];
        }
        for (int i = 0; i < ENDPOINTS.length; i++) {
            if (url.equals(ENDPOINTS[i][1])) {
                return ENDPOINTS[i][0];
            }
        }
        return url;
    }

    /**
     * Replaces the "glacier." head of a standard endpoint with another prefix; substring(8) drops
     * exactly the eight characters of "glacier.". For example "glacier.eu-west-1.amazonaws.com"
     * with prefix "abc." gives "abc.eu-west-1.amazonaws.com". Null, or any host not shaped like
     * glacier.*.amazonaws.com, gives null.
     */
    public static String withPrefix(String endPoint, String prefix) {
        String result;
        if ((endPoint != null) && endPoint.startsWith("glacier.") && endPoint.endsWith(".amazonaws.com")) {
            result = prefix + endPoint.substring(8);
        }
        else {
            result = null;
        }
        return result;
    }

    /**
     * Set by connect and cleared by disconnect or release; isConnected looks only at whether this
     * field is non-null.
     */
    public GlacierService glacierClient = null;
    /**
     * Static, so all instances share it. The key is "accountId@endpoint" and the value is the last
     * vault listing for that pair; listVaults and removeDirectory lock on the map itself while
     * reading or changing it.
     */
    private static Map<String, List<VaultInfo>> vaultCache;
    private ClientConfiguration connectionSettings = null;
    private AWSCredentialsProvider credentials = null;
    /**
     * One monitor per instance. It is handed to the client for transfer progress, and its
     * cancelled flag ends vault paging and stops multipart checksum work.
     */
    private ProgressMonitor progress = new ProgressMonitor();

    static {
        vaultCache = new HashMap<String, List<VaultInfo>>();
    }

    @Override
    public void setProgressListener(ProgressListener prog, long offset) {
        progress.listener = prog;
    }

    @Override
    public void setProgressListener(ProgressListener progress) {
        this.progress.listener = progress;
    }

    @Override
    public void connect() throws IOException, ClientException {
        // The credentials and connection settings must exist before the client is built. The
        // endpoint and progress monitor are set before setCurrentPath("/") runs.
        ensureConnected(false);
        credentials = createCredentials(this.getAccount());

        connectionSettings = createConnectionSettings(this.getAccount());

        glacierClient = new GlacierService(credentials, connectionSettings);
        glacierClient.setEndpoint(getAccount().getEndpoint());
        glacierClient.setProgressMonitor(progress);
        // The session starts at the root path, where list and listNames return vaults rather than
        // archives.
        setCurrentPath("/");
    }

    /**
     * Wraps the account's access and secret key in a fixed provider. The keys are read once, so a
     * later change to the context does not reach a client that is already built.
     */
    public static AWSStaticCredentialsProvider createCredentials(AwsContext context) {
        String accessKey = context.getAccessKey();
        String secretKey = context.getSecretKey();
        BasicAWSCredentials credentials = new BasicAWSCredentials(accessKey, secretKey);
        return new AWSStaticCredentialsProvider(credentials);
    }

    /**
     * Builds the client settings from the account: protocol, plus proxy settings when a proxy is
     * configured.
     */
    public static ClientConfiguration createConnectionSettings(AwsContext context) {
        ClientConfiguration config = new ClientConfiguration();
        // protocolCode 13 selects HTTPS and 12 selects HTTP. Any other value leaves the
        // ClientConfiguration default.
        if (context.protocolType == 13) {
            config.setProtocol(Protocol.HTTPS);
        }
        else
        if (context.protocolType == 12) {
            config.setProtocol(Protocol.HTTP);
        }
        // With a proxy config present, its user name, timeout, host and port are always applied,
        // but the password only when non-null. The proxy timeout becomes the client's general
        // connection timeout.
        if (context.getProxyConfig() != null) {
            ProxyConfig pc = context.getProxyConfig();
            if (pc.getPassword() != null) {
                config.setProxyPassword(pc.getPassword());
            }
            config.setProxyUsername(pc.getUserName());
            config.setConnectionTimeout(pc.getTimeout());
            config.setProxyHost(pc.getHost());
            config.setProxyPort(pc.getPort());
        }
        return config;
    }

    @Override
    public long getFileSize(String remoteKey) throws IOException, ClientException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Returns the cached list for this account and endpoint, creating an empty one on first use.
     * With refresh false no request is made, so the list can be empty. With refresh true it pages
     * through the service and replaces the list's contents in place, so the same list object stays
     * in the map and callers holding it see the new contents.
     */
    public List<VaultInfo> listVaults(boolean refresh) throws ClientException, IOException {
        synchronized (GlacierBlobStore.vaultCache) {
            String key = getAccount().getAccountId() + "@" + getAccount().getEndpoint();
            List<VaultInfo> v = GlacierBlobStore.vaultCache.get(key);
            if (v == null) {
                v = new ArrayList<VaultInfo>();
                GlacierBlobStore.vaultCache.put(key, v);
            }
            if (refresh) {
                String endUrl;

                ensureConnected(true);
                endUrl = regionNameOf(getAccount().getEndpoint());
                endUrl = (endUrl == null) ? getAccount().getEndpoint() : endUrl;
                logStatus("LIST Vaults for endpoint " + endUrl, true);
                // Pages are collected in a separate list and copied into the cached one only after
                // the loop ends, so a request that fails partway leaves the previous cached
                // entries in place.
                List<VaultInfo> listResult = new ArrayList<VaultInfo>();
                try {
                    String marker = null;
                    ListVaultsResult result;
                    do {
                        ListVaultsRequest request = new ListVaultsRequest();
                        // "-" is the Glacier convention for the account that owns the credentials
                        // in use.
                        request.accountId = "-";
                        request.marker = marker;
                        result = glacierClient.listVaults(request);
                        listResult.addAll(result.vaults);
                    }
                    while (((marker = result.marker) != null) && !progress.isCancelled());
                    synchronized (GlacierBlobStore.vaultCache) {
                        v.clear();
                        v.addAll(listResult);
                    }
                }
                catch (AmazonServiceException e) {
                    handleException(e);
                }
                catch (AmazonClientException e) {
                    handleException(e);
                }
                logStatus("Succeeded", false);
            }
            else {
                logStatus("LIST Vaults (cached)", true);
            }
            return v;
        }
    }

    /**
     * Resolves the vault named by the path's first segment. It searches the cached list first and,
     * only on a miss, refreshes from the service and searches once more. Null means the path is
     * the root, its vault segment is the root, or no vault has that name. Because of the refresh,
     * a name that does not exist costs a listing request on every call.
     */
    public synchronized VaultInfo findVault(String name) throws ClientException, IOException {
        if (this.isRoot(name)) {
            return null;
        }
        String vaultName = getBucketName(name);
        if (this.isRoot(vaultName)) {
            return null;
        }
        List<VaultInfo> vaults = listVaults(false);
        if (vaults != null) {
            for (int i = 0; i < vaults.size(); i++) {
                if (vaults.get(i).vaultName.equals(vaultName)) {
                    return vaults.get(i);
                }
            }
        }
        // vaults = null? or not up to date? Let's relocate it once again.
        vaults = listVaults(true);
        for (int i = 0; i < vaults.size(); i++) {
            if (vaults.get(i).vaultName.equals(vaultName)) {
                return vaults.get(i);
            }
        }
        logger.warn("Vault not found with name:" + vaultName);
        return null;
    }

    @Override
    public void cancel() {
        logger.debug("cancel Transfer performed");
        // Sets the cancelled flag on the shared monitor; running transfers and the vault paging
        // loop read that flag.
        this.progress.cancel();
    }

    /**
     * Only remoteKey, oldEntry and context reach ExtraMetadata.createKey; source and oldKey are
     * not used. Callers send the returned string as the archive description.
     */
    private static String buildRemoteKey(String remoteKey, FileEntry source, FileEntry oldEntry, String oldKey, AwsContext context) {
        return ExtraMetadata.createKey(remoteKey, oldEntry, context, true);
    }

    @Override
    public StringValue upload(FileEntry source, String remoteKey, boolean preservePermissions, CacheRequest request) throws IOException, ClientException {
        ensureConnected(true);
        InputStream in = null;
        try {
            logStatus("PUT  to " + remoteKey + (this.getAccount().isGzip() ? ", GZip Compressed" : ""), true);
            String fullPath = normalizePath(remoteKey);
            VaultInfo vault = findVault(fullPath);
            if (vault == null) {
                throw new ClientException("Vault is not found:" + getBucketName(fullPath));
            }
            String key = getObjectKey(fullPath);

            if (key == null) {
                throw new ClientException(getObjectNotFoundMessage(key));
            }

            // An empty source is replaced by the one-character stream "\n", and the content length
            // below is set to 1 to match, so the hash and the body describe the same single byte.
            if (source.getSize() == 0) {
                in = IoUtils.toStream("\n");
            }
            else {
                in = source.openInputStream();
            }

            // Hashing reads the stream to its end, so the upload body is opened again.
            String checksum = TreeHash.compute(in, progress);
            in.close();
            in = source.getSize() == 0 ? IoUtils.toStream("\n") : source.openInputStream();

            if (progress != null) {
                // The same monitor was given to the hashing pass above; it is reset before the
                // client uses it for the upload itself.
                progress.reset();
            }

            glacierClient.setProgressMonitor(progress);
            String description = buildRemoteKey(key, source, request.behavior, request.path, this.getAccount());

            // The request carries the tree hash, the description and the vault name, with the
            // account id left null. The returned archive id is wrapped as the method's result.
            String archiveId =
                    glacierClient.upload(new UploadRequest()
                        .setAccountId(null)
                        .setDescription(description)
                        .setVaultName(vault.vaultName)
                        .setChecksum(checksum)
                        .setBody(in).setContentLength(source.getSize() == 0 ? 1 : source.getSize())).archiveId;
            logStatus("Succeeded", false);
            StringValue result = new StringValue(archiveId);
            return result;
        }
        catch (Exception e) {
            handleException(e);
        }
        finally {
            // disableResume and the stream close run on every exit path, after success and after
            // failure alike.
            disableResume();
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {}
            }
        }
        // Reached only when handleException returns without throwing; the caller then gets null.
        return null;
    }

    /**
     * Fetches a job's output for the given vault through getObject and returns it as a string. The
     * vault name travels in the request's objectKey field.
     */
    public String getContent(String vaultName, JobRequest job) throws ClientException, IOException {
        ensureConnected(true);
        try {
            GetRequest request = new GetRequest();
            request.accountId = null;
            request.objectKey = vaultName;
            request.jobRequest = job;
            return glacierClient.getObject(request).content;
        }
        catch (Exception e) {
            handleException(e);
            return null;
        }
    }

    /**
     * Asks the service for a job's state by id and logs its status code; the result is null only
     * if handleException returns without throwing.
     */
    public JobDescription describeJob(DescribeJobRequest job) throws ClientException, IOException {
        ensureConnected(true);
        try {
            logStatus("DescribeJob JobId: " + job.jobId, true);
            JobDescription desc = glacierClient.describeJob(job);
            logStatus("Status code: " + desc.statusCode, false);
            return desc;
        }
        catch (Exception e) {
            handleException(e);
            return null;
        }
    }

    @Override
    public DownloadResult download(String localPath, String remoteFullPath, DownloadListener request) throws IOException, ClientException {
        Date lastModifiedDate = null;
        File out = null;
        String vaultName = getBucketName(remoteFullPath);
        String prefix = getObjectKey(remoteFullPath);
        String jobId = (request != null) ? request.jobId : null;
        OutputStream outputStream = null;
        TreeHashInputStream hashedin = null;
        DownloadResponse response = null;
        if (vaultName == null) {
            throw new ClientException("Vault name is null");
        }
        // Past this check request is non-null, because a null request leaves jobId null. The later
        // request.getRangeEnd() and request.totalSize rely on that.
        if (jobId == null) {
            throw new ClientException("JobID is null");
        }

        DownloadResult result = null;
        try {
            out = new File(localPath);
            // prepareLocalFile returns the byte offset to continue from; a value above zero means
            // part of the file is already on disk.
            long offset = TransferUtils.prepareLocalFile(out, isResume(), request, true);
            logStatus("GET Job " + jobId + " to: " + localPath, true);
            String range = null;
            {
                DownloadRequest job = new DownloadRequest();
                job.vaultName = vaultName;
                job.jobId = jobId;
                if (offset > 0) {
                    // With offset 1048576 and no range end the header is "bytes=1048576-"; with
                    // range end 2097151 it becomes "bytes=1048576-2097151". At offset 0 no range
                    // is set and the whole job output is requested.
                    range = "bytes=" + offset +"-";
                    if (request.getRangeEnd() != null) {
                        range += request.getRangeEnd().toString();
                    }
                    job.range = range;
                }
                response = glacierClient.download(job);
            }
            StorageMetadata metadata = null;
            // A path with no key names a vault, so vault metadata is used; otherwise the archive's
            // inventory entry is used. This metadata feeds the download handler and, when keepDate
            // is set, the file's modification time.
            if (prefix == null) {
                metadata = getBucketMetadata(remoteFullPath);
            } else {
                metadata = getObjectMetadata(remoteFullPath);
            }
            
            if (metadata != null) {
                result =
                        ExtraMetadata.createDownloadHandler(metadata, out, this.getAccount());
                if (result == null) {
                    throw new ClientException("Cannot get the download handler");
                }
            }
            // TreeHashInputStream hashes exactly the bytes read through it, which are the bytes
            // copy writes to the file.
            hashedin = new TreeHashInputStream(new BufferedInputStream (response.body));
            outputStream = TransferUtils.openOutputStream(out, isResume());
            if (progress != null) {
                // The monitor starts at the resume offset so that progress counts the bytes
                // already on disk.
                progress.start(request.totalSize, offset);
            }
            TransferUtils.copy(hashedin, outputStream, progress);
            // Only the date is parsed here. It is applied to the file in finally, after the output
            // stream is closed, so that no later write on the open stream changes the time again.
            if (this.getAccount().keepDate) {
                try {
                    lastModifiedDate = TransferUtils.parseLastModified(metadata);
                }
                catch (IllegalArgumentException e) {
                    warn("Warning: Failed to parse the last modified date for " + remoteFullPath + ": " + e.getMessage());
                }
            }
            logStatus("Succeeded", false);
        }
        catch (IOException e) {
            handleException(e);
        }
        catch (NoSuchAlgorithmException e) {
            handleException(e);
        }
        catch (Exception e) {
            handleException(e);
        }
        finally {
            try {
                if (hashedin != null) {
                    hashedin.close();
                }
            } catch (Exception e) {}
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (Exception e) {}
            try {
                if ((out != null) && (lastModifiedDate != null)) {
                    out.setLastModified(lastModifiedDate.getTime());
                }
            }
            catch (Exception e) {
                logger.error(e);
            }
            // The local tree hash is compared case-insensitively with the checksum from the
            // response. A mismatch throws ClientException out of finally, so the caller gets no
            // result. When the response has no checksum, nothing is compared.
            if ((hashedin != null) && (response != null)) {
                try {
                    String actual = hashedin.getTreeHash();
                    String expected = response.checksum;
                    if ((expected != null) && !actual.equalsIgnoreCase(expected)) {
                        throw new ClientException("Client side computed hash doesn't match server side hash; possible data corruption");
                    }
                }
                catch (IOException e) {
                    throw e;
                }
            }
        }
        return result;
    }

    /**
     * Lists one folder level from the local inventory, without any request to the service. A key
     * with no object part lists the top of the vault. Otherwise a trailing slash is added, so
     * "/v/a" and "/v/a/" both list under "a/". Entries from listEntries are made with code 1,
     * prefixes from listKeys with code 2, and the prefixes come first in the result.
     */
    public static List<FileEntry> listObjects(AwsContext context, String key) {
        String keyPrefix = "";
        String vaultName = getBucketName(key);
        String objectKey = getObjectKey(key);
        String remoteKey;
        if (objectKey == null) {
            keyPrefix = "";
        }
        else {
            if (!objectKey.endsWith("/")) {
                keyPrefix = objectKey + "/";
            }
            else {
                keyPrefix = objectKey;
            }
        }
        remoteKey = toStoragePath(keyPrefix);
        List result = new ArrayList();
        List prefixes = new ArrayList();
        List<VaultArchive> snapshotContent =
                SnapshotManager.getInstance().listEntries(context, context.getEndpoint(), vaultName, remoteKey, '/');
        for (int i = 0; i < snapshotContent.size(); i++) {
            VaultArchive entry = snapshotContent.get(i);
            String entryKey = entry.key;
            // An entry whose key equals the listed prefix is left out of its own listing.
            if (!entryKey.equals(remoteKey)) { // just in case
                String fullPath;
                // Keys may or may not begin with "/"; either way exactly one slash separates vault
                // and key. For example "a/b" and "/a/b" in vault "v" both give "/v/a/b".
                if (entryKey.startsWith("/")) {
                    fullPath = "/" + vaultName + entryKey;
                }
                else {
                    fullPath = "/" + vaultName + "/" + entryKey;
                }
                result.add(AccountConfig.create((short) 1, null, fullPath, entry.size, entry.lastModified));
            }
        }

        List<String> keys =
                SnapshotManager.getInstance().listKeys(context, context.getEndpoint(), vaultName, remoteKey, '/');
        for (int i = 0; i < keys.size(); i++) {
            String objKey = keys.get(i);
            // A bare "/" prefix would map to the vault itself, so it is skipped with a warning.
            if (objKey.equals("/")) {
                logger.warn("Skipping prefix " + keys.get(i));
                continue;
            }
            // The trailing slash is dropped, so prefix "a/b/" in vault "v" becomes the path
            // "/v/a/b".
            if (objKey.endsWith("/")) {
                objKey = objKey.substring(0, objKey.length() - 1);
            }
            String fullPath;
            if (objKey.startsWith("/")) {
                fullPath = "/" + vaultName + objKey;
            }
            else {
                fullPath = "/" + vaultName + "/" + objKey;
            }
            AccountConfig o = AccountConfig.create((short) 2, null, fullPath, 0, null);
            prefixes.add(o);
        }
        // Inserting at index 0 puts every prefix before every file while keeping each group's
        // order.
        result.addAll(0, prefixes);
        return result;
    }

    private static Date parseDate(String dateString)
    {
        // Null or empty input gives null. A string that is not ISO 8601 is logged and also gives
        // null, so callers receive null dates rather than an exception.
        if ((dateString == null) || dateString.equals("")) {
            return null;
        }
        Date result = null;
        try {
            result = DateUtil.parseIsoDate(dateString);
        }
        catch(ParseException e) {
            logger.warn("Failed to parse vault creation date: " + dateString);
        }
        return result;
    }

    @Override
    public AccountConfig[] list(String key) throws IOException, ClientException, ParseException {
        ensureConnected(true);
        String remoteKey;
        List<AccountConfig> files = null;
        try {
            remoteKey = normalizePath(key);
            logStatus("LIST " + remoteKey, true);
            String vaultName = getBucketName(remoteKey);
            if (this.isRoot(remoteKey)) {
                List<VaultInfo> vaults = listVaults(false);

                // An empty cached list triggers one refresh, so the first root listing of a fresh
                // session reaches the service. An account with no vaults makes that request on
                // every root listing.
                if ((vaults == null) || (vaults.size() == 0)) {
                    vaults = listVaults(true);
                }
                files = new ArrayList<AccountConfig>(vaults.size());
                for (int i = 0; i < vaults.size(); i++) {
                    VaultInfo v = vaults.get(i);
                    files.add(AccountConfig.create((short) 2, null, v.vaultName, v.sizeInBytes, parseDate(v.creationDate)));
                }
            }
            else {
                String keyPrefix = "";
                String objectKey = getObjectKey(remoteKey);
                if (objectKey == null) {
                    keyPrefix = "";
                }
                else {
                    if (!objectKey.endsWith("/")) {
                        keyPrefix = objectKey + "/";
                    }
                    else {
                        keyPrefix = objectKey;
                    }
                }
                // toStoragePath is applied to the slash-terminated prefix before both inventory
                // lookups, so entries and sub-prefixes are matched against the same string.
                String objPrefix = toStoragePath(keyPrefix);
                files = new ArrayList<AccountConfig>();
                List<AccountConfig> dirs = new ArrayList<AccountConfig>();
                List<VaultArchive> snapshotContent =
                        SnapshotManager.getInstance().listEntries(this.getAccount(), this.getAccount().getEndpoint(), vaultName, objPrefix, '/');
                for (int i = 0; i < snapshotContent.size(); i++) {
                    VaultArchive entry = snapshotContent.get(i);
                    String fileName = entry.key;
                    if (!fileName.equals(objPrefix)) { // just in case
                        String fullPath;
                        if (fileName.startsWith("/")) {
                            fullPath = "/" + vaultName + fileName;
                        }
                        else {
                            fullPath = "/" + vaultName + "/" + fileName;
                        }
                        AccountConfig f = AccountConfig.create((short) 1, null, fullPath, entry.size, entry.lastModified);
                        files.add(f);
                    }
                }

                List<String> keys =
                        SnapshotManager.getInstance().listKeys(this.getAccount(), this.getAccount().getEndpoint(), vaultName, objPrefix, '/');
                for (int i = 0; i < keys.size(); i++) {
                    String objKey = keys.get(i);
                    if (objKey.equals("/")) {
                        logger.warn("Skipping prefix " + keys.get(i));
                        continue;
                    }
                    if (objKey.endsWith("/")) {
                        objKey = objKey.substring(0, objKey.length() - 1);
                    }
                    String fullPath;
                    if (objKey.startsWith("/")) {
                        fullPath = "/" + vaultName + objKey;
                    }
                    else {
                        fullPath = "/" + vaultName + "/" + objKey;
                    }
                    AccountConfig o = AccountConfig.create((short) 2, null, fullPath, 0, null);
                    dirs.add(o);
                }
                // Directories are placed before files, matching the order that listObjects
                // returns.
                files.addAll(0, dirs);
            }
        }
        catch(Exception e) {
            handleException(e);
        }
        AccountConfig[] res = new AccountConfig[files.size()];
        files.toArray(res);
        logStatus("Succeeded", false);
        return res;
    }

    @Override
    public String[] listNames(String path, boolean showHidden) throws IOException, ClientException {
        try {
            String remoteKey = normalizePath(path);
            logStatus("LIST " + remoteKey, true);
            if (this.isRoot(remoteKey)) {
                List<VaultInfo> vaults = listVaults(false);

                if ((vaults == null) || (vaults.size() == 0)) {
                    vaults = listVaults(true);
                }
                String[] entries = new String[vaults.size()];
                for (int i = 0; i < entries.length; i++) {
                    entries[i] = vaults.get(i).vaultName;
                }
                logStatus("Succeeded", false);
                return entries;
            }
            VaultInfo vault = findVault(remoteKey);
            String objectKey = getObjectKey(remoteKey);
            // Unlike list, the object key is passed to listEntries as it is, without a trailing
            // slash or toStoragePath.
            List<VaultArchive> snapshotContent =
                    SnapshotManager.getInstance().listEntries(this.getAccount(), this.getAccount().getEndpoint(), getBucketName(remoteKey), objectKey, '/');
            String[] entries = new String[snapshotContent.size()];
            for (int i = 0; i < entries.length; i++) {
                entries[i] = snapshotContent.get(i).key;
            }
            logStatus("Succeeded", false);
            return entries;
        }
        catch (ClientException e) {
            // The new exception keeps the message only; the original cause and stack trace are not
            // attached.
            throw new ClientException(e.getMessage());
        }
    }

    @Override
    public void deleteFile(String remote) throws IOException, ClientException {
        ensureConnected(true);
        remote = normalizePath(remote);
        String vaultName = getBucketName(remote);
        String objectKey = getObjectKey(remote);
        if ((vaultName == null) || (objectKey == null)) {
            throw new ClientException("Cannot delete file: vaultName or objectKey is null");
        }
        VaultArchive entry =
                SnapshotManager.getInstance().getEntry(this.getAccount(), this.getAccount().getEndpoint(), vaultName, objectKey);
        if ((entry != null) && (entry.archiveId != null)) {
            try {
                logStatus("Delete " + remote + ", archiveId=" + entry.archiveId, true);
                glacierClient.deleteArchive(new DeleteRequest().setAccountId(null).setVaultName(vaultName).setArchiveId(entry.archiveId));
                // The local inventory drops the archive through the same log line later loads replay.
                SnapshotManager.logChange("d", this.getAccount(), remote, true, entry.size, null);

                logStatus("Succeeded", false);
            }
            catch (Exception e) {
                handleException(e);
            }
        }
        else {
            throw new ClientException("Cannot delete file: archiveId is not know.");
        }
    }

    @Override
    public void rename(String oldName, String newName) throws IOException, ClientException {
        throw new ClientException("Rename is not supported.");
    }

    @Override
    public void removeDirectory(String remote) throws IOException, ClientException {
        ensureConnected(true);
        if (!remote.endsWith("/")) {
            remote = remote + "/";
        }
        remote = normalizePath(remote);
        String vaultName = getBucketName(remote);
        String objectKey = getObjectKey(remote);
        try {
            if ((vaultName == null) || (objectKey == null)) {
                if (vaultName == null) {
                    throw new ClientException("Cannot Rmdir: vaultName and objectKey is null");
                }
                logStatus("Rm vault " + vaultName, true);
                DeleteVaultRequest deleteVault = new DeleteVaultRequest();
                deleteVault.accountId = null;
                deleteVault.vaultName = vaultName;
                glacierClient.deleteVault(deleteVault);
                // Only the first cached entry with that name is removed, and the break ends the
                // loop right after the removal shifts the remaining indexes.
                synchronized (GlacierBlobStore.vaultCache) {
                    String key = getAccount().getAccountId() + "@" + getAccount().getEndpoint();
                    List<VaultInfo> v = GlacierBlobStore.vaultCache.get(key);
                    if (v != null) {
                        for (int i = 0; i < v.size(); i++) {
                            if (vaultName.equals(v.get(i).vaultName)) {
                                v.remove(i);
                                break;
                            }
                        }
                    }
                }
                logStatus("Succeeded", false);
                return;
            }
            VaultArchive entry =
                    SnapshotManager.getInstance().getEntry(this.getAccount(), this.getAccount().getEndpoint(), vaultName, objectKey);
            if ((entry != null) && (entry.archiveId != null)) {
                try {
                    logStatus("Rmdir " + remote + ", archiveId=" + entry.archiveId, true);
                    glacierClient.deleteArchive(new DeleteRequest().setAccountId(null).setVaultName(vaultName).setArchiveId(entry.archiveId));
                    SnapshotManager.logChange("d", this.getAccount(), remote, true, entry.size, null);
                    logStatus("Succeeded", false);
                }
                catch (Exception e) {
                    handleException(e);
                }
            }
            else {
                // This ClientException is caught by the outer catch below and goes through
                // handleException like any other failure.
                throw new ClientException("Cannot Rmdir: archiveId is not know.");
            }
        }
        catch (Exception e) {
            handleException(e);
        }
    }

    @Override
    public void makeDirectory(String remote, DirectoryAttributes attributes) throws IOException, ClientException {
        ensureConnected(true);
        InputStream in = null;
        try {
            logStatus("Mkdir " + remote, true);
            String path = normalizePath(remote);
            if (!path.endsWith("/")) {
                path = path + "/";
            }
            VaultInfo vault = findVault(path);
            if (this.isRoot(remote)) {
                return;
            }
            // The key taken from the raw remote path decides between creating a vault and creating
            // a folder placeholder.
            String objKey = getObjectKey(remote);
            if (objKey == null) {
                String vaultName = getBucketName(path);
                // no object key: create the vault itself
                if (vaultName != null) {
                    CreateVaultRequest createVault = new CreateVaultRequest();
                    createVault.accountId = null;
                    createVault.vaultName = vaultName;
                    glacierClient.createVault(createVault);
                    // The cached vault list is refilled so that listings show the new vault.
                    listVaults(true);
                }
                else {
                    throw new ClientException("Cannot find the vault");
                }
            }
            else {
                // create a place holder
                objKey = getObjectKey(path);
                // The placeholder body is a single fixed byte; its length, 1, is also what the
                // inventory entry records as the size.
                byte[] data = new byte[] { 48 };
                in = new ByteArrayInputStream(data);
                // mark before hashing and reset afterwards return the same stream to its start, so
                // it can serve as the upload body; ByteArrayInputStream ignores the read-ahead
                // limit given to mark.
                in.mark(-1);
                String checksum = TreeHash.compute(in, progress);
                in.reset();
                Date lastModified = new Date();

                String description = ExtraMetadata.createKeyWithDate(objKey, lastModified, true);
                String archiveId = glacierClient.upload(new UploadRequest()
                                   .setAccountId(null)
                                   .setDescription(description)
                                   .setVaultName(vault.vaultName)
                                   .setChecksum(checksum)
                                   .setBody(in)
                                   .setContentLength(new Long(data.length == 0 ? 1 : data.length))).archiveId;

                VaultArchive entry = new VaultArchive();
                entry.setKey(objKey);
                entry.lastModified = lastModified;
                entry.size = (data.length == 0 ? 1 : data.length);
                entry.archiveId = archiveId;
                // The entry is stored locally at once, so listings and changeDirectory see the
                // folder without waiting for a new inventory. The change-log line carries the
                // archive id in its meta field.
                SnapshotManager.getInstance().putEntry(this.getAccount(), this.getAccount().getEndpoint(), vault.vaultName, objKey, entry);
                String meta = "archiveid=" + entry.archiveId;
                SnapshotManager.logChange("m", this.getAccount(), "/" + vault.vaultName + "/" + objKey, true, entry.size, meta);
                logStatus("Succeeded", false);
            }
        }
        catch (Exception e) {
            handleException(e);
        }
        finally {
            disableResume();
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {}
            }
        }
    }

    /**
     * Always returns true; a failure shows up only through makeDirectory's own exception handling.
     */
    private boolean ensureFolder(String remoteKey) throws IOException, ClientException {
        makeDirectory(remoteKey, null);
        return true;
    }

    @Override
    public void changeDirectory(String remote) throws IOException, ClientException {
        ensureConnected(true);
        if (!remote.startsWith("/")) {
            remote = getWorkingDirectory() + remote;
        }
        try {
            String path = normalizePath(remote + "/");
            if (this.isRoot(path)) {
                this.setCurrentPath(path);
                return;
            }
            String bucketName;
            if ((bucketName = getBucketName(path)) == null) {
                throw new ClientException("Vault is not found");
            }
            String prefix;
            if ((prefix = getObjectKey(path)) == null) {
                this.setCurrentPath(path);
                return;
            }
            VaultArchive entry =
                    SnapshotManager.getInstance().getEntry(this.getAccount(), this.getAccount().getEndpoint(), bucketName, prefix);
            // If the inventory has no entry and placeholders are enabled, the folder is created
            // and changeDirectory runs again on the same input. After that call returns, the
            // current path is set once more below.
            if ((entry == null) && isFolderPlaceholderEnabled()) {
                warn("Warning: Folder placeholder does not exist. You can suppress this warning by creating the folder: " + path);
                if (ensureFolder(path)) {
                    this.changeDirectory(remote);
                }
            }
            this.setCurrentPath(path);
        }
        catch (Exception e) {
            handleException(e);
        }
    }

    @Override
    public String getCurrentPath() throws IOException, ClientException {
        // Only logs and returns the working directory; no request is made.
        logStatus("Current path: " + this.getWorkingDirectory(), false);
        return this.getWorkingDirectory();
    }

    @Override
    public void disconnect() throws IOException, ClientException {
        if (glacierClient != null) {
            glacierClient.shutdown();
            glacierClient = null;
        }
    }

    @Override
    public void refresh() throws IOException, ClientException {
        ensureConnected(true);
        listVaults(true);
    }

    @Override
    public void close() throws IOException, ClientException {
        // cancel in progress activities
        this.cancel();
        // and flush all connections
        this.disconnect();
    }

    @Override
    public String executeCommand(String vaultName) throws ClientException, IOException {
        throw new ClientException("Operation not supported.");
    }

    @Override
    public void transferFile(String remoteDir, DavSession dest, String destDir, boolean delete, long lastSnaphotTime, RemotePermission origin) throws IOException, ClientException {
        throw new ClientException("Operation not supported.");
    }

    @Override
    public boolean isConnected() {
        if (this.glacierClient != null) {
            return true;
        }
        return false;
    }

    @Override
    public void release() throws IOException, ClientException {
        if (glacierClient != null) {
            glacierClient.shutdown();
            glacierClient = null;
        }
    }

    @Override
    public void setModifiedTime(String fileName, Date date) throws IOException, ClientException {
        throw new ClientException("Operation is not available");
    }

    @Override
    public void setPermissions(String fileName, RemotePermission metadata) throws IOException, ClientException {
        throw new ClientException("Operation is not available");
    }

    @Override
    public RemotePermission getPermissions(String fileName) throws IOException, ClientException {
        throw new ClientException("Operation is not available");
    }

    @Override
    public MultipartUploadHandle openUpload(String uploadId, AccountConfig fileStatus) {
        if ((uploadId != null) && (fileStatus != null)) {
            String fullPath = fileStatus.getPath();
            String vaultName = getBucketName(fullPath);
            String objectKey = getObjectKey(fullPath);
            return new MultipartUploadHandle(uploadId, vaultName, objectKey);
        }
        return null;
    }

    @Override
    public MultipartUploadHandle initiateUpload(FileEntry file, String fullPath, CacheRequest request, long partSize) throws IOException, ClientException {
        ensureConnected(true);
        fullPath = normalizePath(fullPath);
        String vaultName = getBucketName(fullPath);
        String objectKey = getObjectKey(fullPath);
        if ((vaultName == null) || (objectKey == null)) {
            if (vaultName == null) {
                throw new ClientException("Vault Name is null");
            }
            throw new ClientException("Object key is null");
        }

        try {
            if (progress != null) {
                progress.reset();
            }
            logStatus("Multipart Start Upload for " + fullPath, true);
            String partSizeString = Long.toString(partSize);
            String description = buildRemoteKey(objectKey, file, request.behavior, request.path, this.getAccount());
            InitiateMultipartRequest initiate = new InitiateMultipartRequest();
            initiate.accountId = null;
            initiate.archiveDescription = description;
            initiate.vaultName = vaultName;
            initiate.partSize = partSizeString;
            InitiateMultipartResult result =
                    glacierClient.initiateMultipart(initiate);
            String uploadId = result.uploadId;
            return new MultipartUploadHandle(uploadId, vaultName, objectKey);
        }
        catch (Exception e) {
            handleException(e);
        }
        return null;
    }

    @Override
    public MultipartPartResult uploadPart(MultipartUploadHandle uploadRef, FileEntry local, int partNumber, long transferSize) throws IOException, ClientException {
        ensureConnected(true);
        FileByteRange src = null;
        logStatus("Multipart Upload Part " + partNumber, true);
        try {
            String objectKey = uploadRef.objectKey;
            String vaultName = uploadRef.containerName;
            long length = local.getSize();
            long offset = transferSize * partNumber;
            long partLength = partLength(length, transferSize, partNumber);
            String partHash;
            int mbSize = (1024*1024);
            // Only onTransfer does any work in this listener: it turns a cancelled monitor into
            // CancelledException, which stops the checksum computation below.
            TransferListener listener = new TransferListener() {

                @Override
                public void onStart(FileEntry file) {
                    throw new UnsupportedOperationException("Not supported yet.");
                }

                @Override
                public void onTransfer(FileEntry file) throws CancelledException {
                    if ((progress != null) && progress.isCancelled()) {
                        throw new CancelledException("User canceled");
                    }
                }

                @Override
                public void onError(FileEntry file, Exception error) {
                    throw new UnsupportedOperationException("Not supported yet.");
                }

                @Override
                public void setBusy(boolean busy) {
                    throw new UnsupportedOperationException("Not supported yet.");
                }

                @Override
                public void setStatus(String status) {
                    throw new UnsupportedOperationException("Not supported yet.");
                }
            };

            // Cached per-megabyte checksums are reused only when their count equals
            // ceil(partLength / 1 MiB). A 5 MiB part needs 5, and a 4718592-byte part (4.5 MiB)
            // also needs 5. Otherwise they are fetched again with the flag set to true, and the
            // part's tree hash is built from those.
            List<byte[]> partHashes = uploadRef.uploadItem.getChecksums(partNumber, false, listener);
            if ((partHashes != null) && (partHashes.size() == ceilDiv(partLength, mbSize))) {
                partHash = TreeHash.compute(partHashes);
            }
            else {
                partHashes = uploadRef.uploadItem.getChecksums(partNumber, true, listener);
                partHash = TreeHash.compute(partHashes);
            }

            src = new FileByteRange(local.getPath(), offset, partLength);
            if (progress != null) {
                progress.total = Long.MAX_VALUE;
                glacierClient.setProgressMonitor(progress);
            }
            UploadPartRequest part = new UploadPartRequest();
            part.accountId = null;
            part.checksum = partHash;
            part.body = src;
            part.range = "bytes " + offset + "-" + (offset + partLength-1) + "/*";
            part.uploadId = uploadRef.uploadId;
            part.vaultName = vaultName;
            glacierClient.uploadPart(part);
            logStatus("Succeeded", false);
            return new MultipartPartResult(partNumber, new Date(), partHash, partLength);
        }
        catch (Exception e) {
            handleException(e);
        }
        finally {
            // The file range is closed after success and after failure alike.
            if (src != null) {
                try {
                    src.close();
                } catch (Exception e) {}
            }
        }
        return null;
    }

    @Override
    public MultipartCompleteResult completeUpload(MultipartUploadHandle uploadRef, long contentLength, String hash) throws IOException, ClientException {
        ensureConnected(true);
        logStatus("Multipart Complete Upload", true);
        
        try {
            CompleteMultipartRequest complete = new CompleteMultipartRequest();
            complete.accountId = null;
            complete.archiveSize = Long.toString(contentLength);
            complete.vaultName = uploadRef.containerName;
            complete.checksum = hash;
            complete.uploadId = uploadRef.uploadId;
            CompleteMultipartResult result =
                    glacierClient.completeMultipart(complete);
            String archiveId = result.archiveId;

            MultipartCompleteResult response = new MultipartCompleteResult(result.location, uploadRef.containerName, uploadRef.objectKey, hash, archiveId);
            logStatus("Succeeded", false);
            return response;
        }
        catch (Exception e) {
            handleException(e);
        }
        return null;
    }

    @Override
    public void abortUpload(MultipartUploadHandle uploadRef) throws IOException, ClientException {
        ensureConnected(true);
        logStatus("Multipart Abort Upload", true);
        try {
            AbortMultipartRequest abort = new AbortMultipartRequest(uploadRef.containerName, uploadRef.uploadId);
            glacierClient.abortMultipart(abort);
            logStatus("Succeeded", false);
        }
        catch (Exception e) {
            handleException(e);
        }
    }

    @Override
    public StorageMetadata getBucketMetadata(String bucketName) throws ClientException, IOException {
        VaultInfo info = findVault(bucketName);
        try {
            // A failed precondition throws IllegalArgumentException, which the catch below hands
            // to handleException like any other failure.
            Preconditions.checkArgument(info != null, "Vault " + bucketName + " is not available");
            StorageType s3ObjectType = StorageType.CONTAINER;
            LocationImpl region = new LocationImpl(LocationScope.REGION, info.vaultName, info.toString(), null, new ArrayList<String>(), new HashMap<String, Object>());

            StorageMetadata metadata =
            new StorageMetadataImpl(s3ObjectType, info.vaultName, info.vaultName, region, null, null,
                    GlacierBlobStore.parseDate(info.creationDate),
                    GlacierBlobStore.parseDate(info.lastInventoryDate),
                    new HashMap(),
                    info.sizeInBytes);
            return metadata;
        }
        catch (Exception e) {
            handleException(e);
        }
        return null;
    }

    @Override
    public StorageMetadata getObjectMetadata(String remoteKey) throws IOException, ClientException {
        String bucketName = getBucketName(remoteKey);
        try {
            Preconditions.checkArgument(bucketName != null, "Vault is not found");
            String prefix = getObjectKey(remoteKey);
            
            Preconditions.checkArgument(prefix != null, getObjectNotFoundMessage(prefix));
            VaultArchive entry =
                    SnapshotManager.getInstance().getEntry(getAccount(), getAccount().getEndpoint(), bucketName, prefix);
            if (entry == null) {
                return null;
            }
            StorageType type;
            if (this.isDirectory(prefix, entry.size)) {
                type = StorageType.FOLDER;
            }
            else {
                type = StorageType.BLOB;
            }
            LocationImpl region = new LocationImpl(LocationScope.REGION, getAccount().getRegion(), bucketName, null, new ArrayList<String>(), new HashMap<String, Object>());
            StorageMetadataImpl metadata =
                    new StorageMetadataImpl(type, remoteKey, prefix, region, null, HexUtil.encode(entry.hash), entry.lastModified, entry.lastModified, entry.getMetadata(), entry.size);
            return metadata;
        }
        catch (Exception e) {
            handleException(e);
        }
        return null;
    }
}
