/*
 * Exposes S3 buckets and objects as a path-based remote file session built on a JetS3t client.
 * Most operations follow one pattern: normalize a "/bucket/key" path, split it into bucket name
 * and object key, resolve the bucket, call the client, report progress through logStatus and pass
 * failures to handleException. Shared state ties the methods together: s3Service is created by
 * connect and cleared by disconnect, cachedBuckets is refilled by bucket listings and extended by
 * getBucket, one ProgressMonitor serves every transfer, and a CloudFront client is built on first
 * use. Multipart uploads need the order initiateUpload, uploadPart for each part, then
 * completeUpload or abortUpload.
 */
package unnamed;

import com.amazonaws.services.cloudfront.model.AmazonCloudFrontException;
import com.google.common.base.Preconditions;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jclouds.blobstore.domain.StorageMetadata;
import org.jclouds.blobstore.domain.StorageType;
import org.jclouds.blobstore.domain.internal.StorageMetadataImpl;
import org.jclouds.domain.LocationScope;
import org.jclouds.domain.internal.LocationImpl;
import org.jets3t.service.Constants;
import org.jets3t.service.Jets3tProperties;
import org.jets3t.service.S3ServiceException;
import org.jets3t.service.ServiceException;
import org.jets3t.service.StorageObjectsChunk;
import org.jets3t.service.acl.AccessControlList;
import org.jets3t.service.acl.CanonicalGrantee;
import org.jets3t.service.acl.GrantAndPermission;
import org.jets3t.service.model.LifecycleConfig;
import org.jets3t.service.model.MultipartUpload;
import org.jets3t.service.model.S3Bucket;
import org.jets3t.service.model.S3BucketLoggingStatus;
import org.jets3t.service.model.S3Object;
import org.jets3t.service.model.S3WebsiteConfig;
import org.jets3t.service.model.StorageBucketLoggingStatus;
import org.jets3t.service.model.StorageObject;
import org.jets3t.service.model.StorageOwner;
import org.jets3t.service.security.AWSCredentials;
import org.jets3t.service.security.AWSDevPayCredentials;
import org.jets3t.service.utils.ServiceUtils;

public class S3StorageService extends BaseBlobStore implements MultipartBlobStore, DavSession {
    private static Log log = LogFactory.getLog(S3StorageService.class);

    /**
     * Identifiers of the two S3 request-signing schemes, signature version 2 and the HMAC-SHA256
     * based version 4.
     */
    public static final String SIGNATURE_VERSION2 = "AWS2";
    public static final String SIGNATURE_VERSION4 = "AWS4-HMAC-SHA256";

    /**
     * Answer labels from Messages.get; the four index constants below address this array by
     * position, so their values must follow this order.
     */
    public static final String[] PLACEHOLDER_OPTIONS = {
            Messages.get("Yes"),
            Messages.get("Yes to All"),
            Messages.get("No"),
            Messages.get("No to All"),
    };

    /**
     * Positions in PLACEHOLDER_OPTIONS: 0 Yes, 1 Yes to All, 2 No, 3 No to All.
     */
    public static final int PLACEHOLDER_OPTOIN_YES = 0;
    public static final int PLACEHOLDER_OPTION_YES_TO_ALL = 1;
    public static final int PLACEHOLDER_OPTION_NO = 2;
    public static final int PLACEHOLDER_OPTION_NO_TO_ALL = 3;

    /**
     * S3 accepts at most 10000 parts in one multipart upload.
     */
    public static final long MAX_MULTIPART_UPLOAD_PART_NUM = 10000L;

    /**
     * Header name under which getObjectMetadata places the normalized storage class in the user
     * metadata map, and from which updateObjectMetadata removes it again before writing the
     * remaining entries.
     */
    public static final String HEADER_STORAGE_CLASS = "x-amz-storage-class";
    /**
     * Key under which getObjectMetadata exposes the restore status of an archived object.
     */
    public static final String HEADER_RESTORE_OBJECT_STATUS = "x-amz-restore";

    public static final String STORAGE_CLASS_STANDARD = "STANDARD";
    public static final String STORAGE_CLASS_INFREQUENT_ACCESS = "STANDARD_IA";
    public static final String STORAGE_CLASS_ONE_ZONE_INFREQUENT_ACCESS = "ONEZONE_IA";
    public static final String STORAGE_CLASS_INTELLIGENT_TIERING = "INTELLIGENT_TIERING";
    public static final String STORAGE_CLASS_GLACIER_INSTANT_RETRIEVAL = "GLACIER_IR";
    public static final String STORAGE_CLASS_GLACIER = "GLACIER";
    public static final String STORAGE_CLASS_DEEP_ARCHIVE = "DEEP_ARCHIVE";
    public static final String STORAGE_CLASS_REDUCED_REDUNDANCY = "REDUCED_REDUNDANCY";

    /**
     * Holds the same string as STORAGE_CLASS_ONE_ZONE_INFREQUENT_ACCESS, so a comparison against
     * either constant gives the same result.
     */
    @Deprecated
    public static final String STORAGE_CLASS_ONE_ZONE_IN_FREQUENT_ACCESS =
            STORAGE_CLASS_ONE_ZONE_INFREQUENT_ACCESS;

    /**
     * Pairs of storage class id and short text; describeStorageClass scans the pairs in order and
     * takes the first id that matches.
     */
    private static final String[][] storageClassDescriptions = {
            {STORAGE_CLASS_STANDARD, "Frequent access, general purpose"},
            {STORAGE_CLASS_INFREQUENT_ACCESS, "Infrequent access, multi-AZ"},
            {STORAGE_CLASS_ONE_ZONE_INFREQUENT_ACCESS, "Infrequent access, single AZ"},
            {STORAGE_CLASS_INTELLIGENT_TIERING, "Auto-tiering by access pattern"},
            {STORAGE_CLASS_GLACIER_INSTANT_RETRIEVAL, "Archive, instant retrieval"},
            {STORAGE_CLASS_GLACIER, "Archive, minutes to hours retrieval"},
            {STORAGE_CLASS_DEEP_ARCHIVE, "Long-term archive, lowest cost"},
            {STORAGE_CLASS_REDUCED_REDUNDANCY, "Legacy, not recommended"},
    };

    /**
     * The order here fixes the order of getStorageClassDescriptions output, and this array is the
     * only set isStorageClass accepts.
     */
    public static final String[] S3_STORAGE_CLASSES = {
            STORAGE_CLASS_STANDARD,
            STORAGE_CLASS_INFREQUENT_ACCESS,
            STORAGE_CLASS_ONE_ZONE_INFREQUENT_ACCESS,
            STORAGE_CLASS_INTELLIGENT_TIERING,
            STORAGE_CLASS_GLACIER_INSTANT_RETRIEVAL,
            STORAGE_CLASS_GLACIER,
            STORAGE_CLASS_DEEP_ARCHIVE,
            STORAGE_CLASS_REDUCED_REDUNDANCY,
    };

    /**
     * One monitor for every transfer on this session: upload and initiateUpload reset it, the
     * client reports to it, and cancel flags it, which also ends the paging loop in list.
     */
    private ProgressMonitor progressListener = new ProgressMonitor();
    /**
     * Null means not connected; isConnected tests only this field. connect assigns it and
     * disconnect clears it after shutdown.
     */
    public S3ServiceClient s3Service = null;

    /**
     * Bucket cache. list, refresh and listBuckets replace its contents inside synchronized(this)
     * blocks, and the synchronized getBucket appends name-only buckets to it.
     */
    private List<S3Bucket> cachedBuckets = new ArrayList<S3Bucket>();
    /**
     * Created on the first getCloudFrontService call and reused after that.
     */
    private CloudFront cloudFrontService;

    /**
     * Trims the value, cuts a " (description)" suffix of the kind describeStorageClass adds, and
     * maps known ids and two long aliases to the constants. Example: "STANDARD_IA (Infrequent
     * access, multi-AZ)" becomes "STANDARD_IA", and "STANDARD_INFREQUENT_ACCESS" also becomes
     * "STANDARD_IA". Null returns null.
     */
    public static String normalizeStorageClass(String storageClass) {
        if (storageClass == null)
            return null;

        int pos = 0;
        String clazz = storageClass.trim();
        // The test is "> 0", so a value that begins with " (" is left uncut instead of being cut
        // down to an empty string.
        if ((pos = clazz.indexOf(" (")) > 0) {
            clazz = clazz.substring(0, pos);
        }

        if (STORAGE_CLASS_STANDARD.equals(clazz)) {
            clazz = STORAGE_CLASS_STANDARD;
        } else if (STORAGE_CLASS_INFREQUENT_ACCESS.equals(clazz)) {
            clazz = STORAGE_CLASS_INFREQUENT_ACCESS;
        } else if (STORAGE_CLASS_ONE_ZONE_INFREQUENT_ACCESS.equals(clazz)) {
            clazz = STORAGE_CLASS_ONE_ZONE_INFREQUENT_ACCESS;
        } else if (STORAGE_CLASS_ONE_ZONE_IN_FREQUENT_ACCESS.equals(clazz)) {
            clazz = STORAGE_CLASS_ONE_ZONE_IN_FREQUENT_ACCESS;
        } else if (STORAGE_CLASS_INTELLIGENT_TIERING.equals(clazz)) {
            clazz = STORAGE_CLASS_INTELLIGENT_TIERING;
        } else if (STORAGE_CLASS_GLACIER_INSTANT_RETRIEVAL.equals(clazz)) {
            clazz = STORAGE_CLASS_GLACIER_INSTANT_RETRIEVAL;
        } else if (STORAGE_CLASS_GLACIER.equals(clazz)) {
            clazz = STORAGE_CLASS_GLACIER;
        } else if (STORAGE_CLASS_DEEP_ARCHIVE.equals(clazz)) {
            clazz = STORAGE_CLASS_DEEP_ARCHIVE;
        } else if (STORAGE_CLASS_REDUCED_REDUNDANCY.equals(clazz)) {
            clazz = STORAGE_CLASS_REDUCED_REDUNDANCY;
        } else if ("STANDARD_INFREQUENT_ACCESS".equals(clazz)) {
            clazz = STORAGE_CLASS_INFREQUENT_ACCESS;
        } else if ("ONE_ZONE_IN_FREQUENT_ACCESS".equals(clazz)) {
            clazz = STORAGE_CLASS_ONE_ZONE_IN_FREQUENT_ACCESS;
        } else {
            // Unknown values come back as the original argument, not the trimmed or cut copy, so "
            // FOO (x)" is returned exactly as given.
            clazz = storageClass;
        }

        return clazz;
    }

    /**
     * Exact, case-sensitive match against S3_STORAGE_CLASSES with no trimming or normalizing, so
     * "standard" and "STANDARD (Frequent access, general purpose)" both return false; null returns
     * false.
     */
    public static boolean isStorageClass(String storageClass) {
        if (storageClass == null)
            return false;

        for (int i = 0; i< S3_STORAGE_CLASSES.length; i++) {
            if (S3_STORAGE_CLASSES[i].equals(storageClass)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Normalizes first, so an already described value is not described twice. Example: "GLACIER"
     * yields "GLACIER (Archive, minutes to hours retrieval)"; an unknown "FOO" yields "FOO"; null
     * yields null, because no id equals null and the final branch returns the null argument.
     */
    public static String describeStorageClass(String storageClass) {
        String clazz = storageClass;
        clazz = normalizeStorageClass(clazz);

        String description = null;
        for (int i = 0; i < storageClassDescriptions.length; i++) {
            if (storageClassDescriptions[i][0].equals(normalizeStorageClass(clazz))) {
                description = storageClassDescriptions[i][1];
                break;
            }
        }

        // Three results: the id with its text, the normalized id alone when no text matches, or
        // the argument itself when normalizing gave null.
        if (description != null) {
            return clazz + " (" + description + ")";
        } else if (clazz != null) {
            return clazz;
        } else {
            return storageClass;
        }
    }

    /**
     * Null passes through; any other value gets the same result as normalizeStorageClass.
     */
    public static String toStorageClass(String clazz) {
        if (clazz == null)
            return null;
        return normalizeStorageClass(clazz);
    }

    /**
     * One described label per entry of S3_STORAGE_CLASSES, in the same order; each label turns
     * back into its id when passed to normalizeStorageClass.
     */
    public static String[] getStorageClassDescriptions() {
        String[] classes = new String[S3_STORAGE_CLASSES.length];
        for (int i = 0; i < classes.length; i++) {
            classes[i] = describeStorageClass(S3_STORAGE_CLASSES[i]);
        }
        return classes;
    }

    /**
     * Determine whether the given storage class is an Archive class
     */
    public static boolean isArchiveStorageClass(String storageClass) {
        // Exact match on the two archive ids only: GLACIER_IR and described forms such as "GLACIER
        // (…)" return false, so callers should normalize first.
        return (STORAGE_CLASS_GLACIER.equals(storageClass)
                || STORAGE_CLASS_DEEP_ARCHIVE.equals(storageClass));
    }

    /**
     * The length argument is not read; both overloads only swap the listener inside the shared
     * monitor.
     */
    @Override
    public final void setProgressListener(ProgressListener listener, long length) {
        this.progressListener.listener = listener;
    }

    @Override
    public final void setProgressListener(ProgressListener listener) {
        this.progressListener.listener = listener;
    }


    /**
     * Builds DevPay credentials when the account asks for them and plain key pair credentials
     * otherwise, creates the client with the JetS3t properties, the session proxy and the account,
     * sets keep-alive, and starts at the root path.
     */
    @Override
    public final void connect() throws IOException, ClientException {
        ensureConnected(false);

        String accessKey = getAccount().getAccessKey();
        String secretKey = getAccount().getSecretKey();
        AWSCredentials credentials = null;
        if (getAccount().useDevPay) {
            credentials = new AWSDevPayCredentials(accessKey, secretKey,
                    getAccount().devPayUserToken,
                    getAccount().devPayProductToken);

            logStatus("USE DevPay token", false);

        } else {
            credentials = new AWSCredentials(accessKey, secretKey);
        }

        try {

            s3Service = new S3ServiceClient(credentials,
                    null, // Use default user-agent
                    null, // Don't use a ProviderCredentials
                    Jets3tProperties.getInstance(Constants.JETS3T_PROPERTIES_FILENAME),
                    getAccount());

            s3Service.setProxy(getProxy());

            // Keep-alive is decided by PathUtil.isKeepAlive from the client's properties together
            // with the proxy settings.
            boolean keepalive = PathUtil.isKeepAlive(
                    s3Service.getProperties(),
                    getProxy());
            s3Service.setKeepAlive(keepalive);

            // At the root "/" no bucket is selected, so list returns the bucket list from here.
            setCurrentPath("/");

        } catch (Exception e) {
            // Any failure, including in the client constructor, goes to handleException.
            handleException(e);
        }
    }

    /**
     * Sends a details request for the object and returns its content length; only the bucket name
     * is taken from the path, with no bucket lookup. Returns -1 only when handleException returns
     * instead of throwing.
     */
    @Override
    public final long getFileSize(String remoteFile)
            throws IOException,
                   ClientException {
        String file = normalizePath(remoteFile);

        try {
            logStatus("GET SIZE for " + file, true);

            String objectKey = getObjectKey(file);
            // A null key means the path names the root or a bucket, which have no size.
            if (objectKey == null)
                throw new ClientException("This is not a file");

            String bucketName = getBucketName(file);
            if (bucketName == null)
                throw new ClientException("Bucket not found");

            StorageObject s3Obj = s3Service.getObjectDetails(bucketName, objectKey);

            logStatus("Succeeded", false);

            return s3Obj.getContentLength();
        } catch (ServiceException e) {
            handleException(e);
        }

        return -1;
    }

    @Override
    public final void cancel()  {
        log.debug("cancel Transfer performed");
        progressListener.cancel();
    }

    /**
     * Single-request upload: resolves bucket and key, resets the monitor, builds the ACL from
     * request.origin, gives the monitor to the client, builds the object through
     * ExtraMetadata.createUploadObject and puts it. Returns null whenever it returns normally.
     */
    @Override
    public final StringValue upload(FileEntry file,
                                        String remoteFile,
                                        boolean lastAttemptGZIP,
                                        CacheRequest request)
            throws IOException,
                   ClientException {

        S3Object s3Obj = null;

        ensureConnected(true);

        try {
            remoteFile = normalizePath(remoteFile);

            logStatus("PUT  to " + remoteFile + ((this.getAccount().isGzip()
                    ? ", GZip Compressed" : "")), true);

            String path = normalizePath(remoteFile);

            S3Bucket bucket = getBucket(path);
            // getBucket returns null only for a root path, so this check fails only when the path
            // has no bucket part.
            if (bucket == null) {
                throw new ClientException(
                        getBucketNotFoundMessage(getBucketName(remoteFile)));
            }

            String objectKey = getObjectKey(path);
            if (objectKey == null) {
                throw new ClientException(getObjectNotFoundMessage(objectKey));
            }

            if (this.progressListener != null)
                this.progressListener.reset();

            // A null request or origin leads to the private canned ACL through toCannedAcl's
            // fallback.
            AccessControlList acls =
                    toCannedAcl(request == null ? null : request.origin);

            // The client reports upload progress to the same monitor that cancel flags.
            this.s3Service.progressMonitor =
                    this.progressListener;

            s3Obj =
                    ExtraMetadata.createUploadObject(
                            objectKey, file,
                            request == null ? null : request.behavior,
                            request == null ? null : request.path,
                            getAccount(),
                            false,
                            getAccount().hasUserMetadata()
                                    ? getAccount().metadata : null,
                            acls,
                            this.progressListener);

            // The account storage class is set first and applyRequestOptions runs after it, so the
            // account's reduced-redundancy flag replaces it with REDUCED_REDUNDANCY.
            s3Obj.setStorageClass(getAccount().storageClass);
            applyRequestOptions(getAccount(), s3Obj);
            this.s3Service.putObject(bucket, s3Obj);
            logStatus("Succeeded", false);
        } catch (Exception e) {
            handleException(e);

        } finally {
            // Runs after success and after failure alike.
            disableResume();
        }

        return null;
    }

    /**
     * Validates the path, reads the object's metadata, prepares the local file, builds the
     * download handler, then fetches a byte range and streams it through the shared monitor. The
     * range starts at the offset prepareLocalFile returns and ends at listener.getRangeEnd(). With
     * keepDate set, the object's last-modified time is copied to the local file.
     */
    @Override
    public final DownloadResult download(String localFile,
                                          String remoteFile,
                                          DownloadListener listener)
            throws IOException,
                   ClientException {
        ensureConnected(true);

        InputStream bis = null;
        OutputStream bos = null;
        Date lastModified = null;
        DownloadResult result = null;

        File file = null;

        try {

            String file1 = normalizePath(remoteFile);
            String file2 = localFile;

            S3Bucket bucket = getBucket(file1);
            if (bucket == null)
                throw new ClientException(
                        getBucketNotFoundMessage(getBucketName(file1)));

            String objectKey = getObjectKey(file1);
            // Keys ending in "/" are folder placeholders, so they are refused here as not found.
            if (objectKey == null || objectKey.endsWith("/"))
                throw new ClientException(getObjectNotFoundMessage(objectKey));


            // Metadata is fetched before the local file is touched; an unknown object fails before
            // any output is opened.
            StorageMetadata so = getObjectMetadata(file1);

            long size  = -1;
            {
                file = new File(file2);
                // The returned offset becomes the start of the requested range; for example, 1024
                // asks the service for bytes from 1024 on.
                size = TransferUtils.prepareLocalFile(file, isResume(), listener);

                result = ExtraMetadata.createDownloadHandler(
                        so
                        , file
                        , getAccount());

                // Checked before the output stream is opened, so a missing handler leaves no open
                // stream behind.
                if (result == null) {
                    throw new ClientException("Cannot get the download handler");
                }

                bos = TransferUtils.openOutputStream(file, isResume());
            }

            logStatus("GET " + file1, true);
            // JetS3t's argument order: no if-modified-since, if-unmodified-since, if-match or
            // if-none-match conditions, then the range start and range end.
            S3Object result_ = s3Service.
                    getObject(bucket, objectKey, null, null,
                            null, null, new Long(size), listener.getRangeEnd());

            bis = result_.getDataInputStream();

            // The monitor gets the listener's total size and the starting offset of this range.
            if (this.progressListener != null)
                this.progressListener.start(
                        listener.totalSize, size);

            TransferUtils.copy(bis, bos, this.progressListener);

            // A last-modified value that cannot be parsed only produces a warning; the download
            // still counts as a success.
            if (getAccount().keepDate) {
                try {
                    lastModified = TransferUtils.parseLastModified(objectKey,
                            Collections.unmodifiableMap(
                                    result_.getMetadataMap()));
                } catch (IllegalArgumentException iae) {
                    warn("Warning: Failed to parse the last modified date for " + file1 +  ": " + iae.getMessage());
                }
            }

            logStatus("Succeeded", false);

        } catch (Exception e) {

            handleException(e);

        } finally {

            // Close errors are swallowed so the second stream is still closed and the timestamp
            // step still runs.
            try {

                if (bos != null)
                    bos.close();

            } catch (Exception e1) {
            }

            try {

                if (bis != null)
                    bis.close();

            } catch (Exception e2) {
            }

            // The timestamp is set only after both streams are closed, so no later write to the
            // file changes it.
            if (file != null && lastModified != null) {
                try {
                    file.setLastModified(lastModified.getTime());
                } catch (Exception ex) {
                    log.error(ex);
                }

            }

            // Runs after success and after failure alike, like the finally block in upload.
            disableResume();
        }

        // The handler from ExtraMetadata; it stays null when a failure is handled before it is
        // created.
        return result;
    }

    /**
     * Two modes. Inside a bucket, objects and common prefixes under the path are listed page by
     * page with "/" as delimiter. At the root, the bucket list is fetched, the cache is replaced,
     * and the account's custom buckets are added. Example: "/photos/2020" lists with prefix
     * "2020/"; object "2020/a.jpg" becomes "/photos/2020/a.jpg" with type 1, and prefix
     * "2020/raw/" becomes folder "/photos/2020/raw" with type 2.
     */
    @SuppressWarnings("Since15")
    @Override
    public final AccountConfig[] list(String prefix)
            throws IOException,
                   ClientException, ParseException {
        java.util.List<AccountConfig> remoteFiles =
                null;


        java.util.List<AccountConfig> folders =
                null;

        ensureConnected(true);

        try {
            prefix = normalizePath(prefix);
            String file = prefix;

            logStatus("LIST " + file, true);

            S3Bucket bucket = getBucket(file);
            if (bucket != null) {
                // List objects only in the bucket

                String objectKey = getObjectKey(file);
                // A null key means the bucket's top level, listed with an empty prefix.
                if (objectKey == null) {
                    objectKey = "";
                } else {
                    // The slash is appended so that "docs" does not also match keys under
                    // "docs2/".
                    if (!objectKey.endsWith("/"))
                        objectKey += "/";
                }

                String priorLastKey = null;
                remoteFiles = new ArrayList<AccountConfig>();
                folders = new ArrayList<AccountConfig>();

                StorageObjectsChunk objects;


                do {

                    // Each request returns at most 1000 entries; priorLastKey carries the position
                    // from one page to the next.
                    objects = s3Service.listObjectsChunked(
                            bucket.getName(),
                            objectKey,
                            "/",
                            1000L, priorLastKey);

                    for (int i = 0; i < objects.getObjects().length; i++) {

                        StorageObject o = objects.getObjects()[i];
                        String key = o.getKey();

                        // The name of objects and folders can be the same, do not include here
                        if (key.equals(objectKey))
                            continue;

                        AccountConfig remoteFile =
                                AccountConfig.create(
                                        (short) 1,
                                        null,
                                        "/" + bucket.getName() + "/" + key,
                                        o.getContentLength(),
                                        o.getLastModifiedDate());

                        // Owner, storage class and ETag are copied only for objects; folders carry
                        // just their path.
                        if (o.getOwner() != null) {
                            remoteFile.setOwner(o.getOwner().getDisplayName());
                        }

                        remoteFile.setStorageClass(o.getStorageClass());
                        remoteFile.setETag(o.getETag());
                        remoteFiles.add(remoteFile);
                    }

                    for (int i = 0; i < objects.getCommonPrefixes().length; i++) {
                        String key = objects.getCommonPrefixes()[i];

                        // A common prefix of exactly "/" would give an entry with an empty name,
                        // so it is skipped.
                        if (key.equals("/")) {
                            log.warn("Skipping prefix " + objects.getCommonPrefixes()[i]);
                            continue;
                        }

                        // The trailing slash is removed so a folder path has the same form as a
                        // path given by the user.
                        if (key.endsWith("/"))
                            key = key.substring(0, key.length() - 1);

                        AccountConfig remoteFile =
                                AccountConfig.create(
                                        (short) 2,
                                        null,
                                        "/" + bucket.getName() + "/" + key,
                                        0,
                                        null);

                        folders.add(remoteFile);
                    }

                    // The loop ends when the service reports no further page or when cancel has
                    // flagged the monitor; after a cancel the result holds only the pages read so
                    // far.
                    priorLastKey = objects.getPriorLastKey();

                } while (priorLastKey != null &&
                        !progressListener.isCancelled());

            } else {

                S3Bucket[] buckets = s3Service.listAllBuckets();

                // Same lock object as the synchronized getBucket and the blocks in listBuckets, so
                // a lookup never sees a half-filled cache.
                synchronized (this) {
                    this.cachedBuckets.clear();


                    for (int i = 0; i < buckets.length; i++) {
                        this.cachedBuckets.add(buckets[i]);
                    }
                }

                // Bucket entries carry the bare bucket name, while object and folder entries carry
                // "/bucket/key" paths.
                java.util.List<AccountConfig> rfiles = new ArrayList<AccountConfig>(buckets.length);
                for (int i = 0; i< buckets.length;i++) {
                    final AccountConfig remoteFile =
                            AccountConfig.create((short) 2,
                                    null,
                                    buckets[i].getName(),
                                    0,
                                    buckets[i].getCreationDate());

                    if (buckets[i].getOwner() != null) {
                        remoteFile.setOwner(buckets[i].getOwner().getDisplayName());
                    }

                    rfiles.add(remoteFile);
                }

                // Custom buckets from the account are added after the listed ones with no check
                // for names already present, so a name found in both appears twice.
                Enumeration en = getAccount().getCustomBuckets().keys();


                while (en.hasMoreElements()) {
                    String bucketName = (String) en.nextElement();
                    S3Bucket bucket1 =
                            getAccount().getCustomBuckets().get(bucketName);

                    final AccountConfig remoteFile =
                            AccountConfig.create
                                    ((short) 2,
                                            null,
                                            bucket1.getName(),
                                            0,
                                            bucket1.getCreationDate());

                    if (bucket1.getOwner() != null) {
                        remoteFile.setOwner(bucket1.getOwner().getDisplayName());
                    }

                    rfiles.add(remoteFile);
                }

                remoteFiles = rfiles;
            }

        } catch (ServiceException e) {
            handleException(e);
        }


        // Folders exist only in bucket mode; they are placed ahead of the files in the result.
        if (folders != null) {

            remoteFiles.addAll(0, folders);
        }

        AccountConfig[] array = new AccountConfig[remoteFiles.size()];
        remoteFiles.toArray(array);

        logStatus("Succeeded", false);

        return array;
    }

    /**
     * At the root, returns every bucket name from the service without touching the cache. Inside a
     * bucket, returns the keys that start with the object key as given, with no slash appended,
     * using the account path separator as delimiter.
     */
    @Override
    public final String[] listNames(String prefix, boolean recursively)
            throws IOException,
                   ClientException {
        ensureConnected(true);
        String[] names = null;
        try {
            String file = normalizePath(prefix);
            logStatus("LIST " + file, true);

            S3Bucket bucket = getBucket(file);
            if (bucket == null) {

                S3Bucket[] buckets = s3Service.listAllBuckets();
                names = new String[buckets.length];

                for (int i = 0; i < names.length; i++) {
                    names[i] = buckets[i].getName();
                }

                logStatus("Succeeded", false);

                return names;
            }

            String objectKey = getObjectKey(file);
            String separatorChar = getAccount().getPathSeparator();

            S3Object[] result =
                    s3Service.listObjects(bucket.getName(),
                            objectKey, separatorChar);

            names = new String[result.length];
            for (int i = 0; i < names.length; i++) {
                names[i] = result[i].getKey();
            }

            logStatus("Succeeded", false);

            return names;

        } catch (S3ServiceException e) {
            handleException(e);
            // Whatever handleException does, this method never returns normally after a failure.
            throw new ClientException("Should not reach here");
        }
    }

    /**
     * For an object, returns a BLOB or FOLDER entry with location, ETag, last-modified time, size
     * and user metadata. For a bare bucket path, returns getBucketMetadata instead. getBucket
     * returns null only at the root, so the bucket check fails only there.
     */
    @Override
    public final StorageMetadata getObjectMetadata(String remoteFile)
            throws IOException, ClientException {

        ensureConnected(true);

        try {
            String file = normalizePath(remoteFile);
            logStatus("GET Object details: " + file, true);

            S3Bucket bucket = getBucket(file);
            Preconditions.checkArgument(bucket != null,
                    getBucketNotFoundMessage(getBucketName(file)));

            String objectKey = getObjectKey(file);
            // A bucket alone has no object: its own details (location, owner) stand for it.
            if (objectKey == null) {
                return getBucketMetadata(file);
            }
            Preconditions.checkArgument(objectKey != null, getObjectNotFoundMessage(objectKey));

            StorageObject objectInfo = s3Service.getObjectDetails(bucket.getName(), objectKey);

            // Directory placeholder objects are reported as FOLDER and everything else as BLOB.
            StorageType type =
                    objectInfo.isDirectoryPlaceholder()
                            ? StorageType.FOLDER : StorageType.BLOB;

            // Region id and description both use the bucket location, or "" when it is unknown.
            LocationImpl location =
                    new LocationImpl(LocationScope.REGION,
                            (bucket.getLocation() != null)
                                    ? bucket.getLocation() : "",
                            (bucket.getLocation() != null)
                                    ? bucket.getLocation() : "", null,
                            new ArrayList<String>(), Collections.unmodifiableMap(bucket.getMetadataMap()));

            // Storage class is added to user metadata under HEADER_STORAGE_CLASS, normalized, so a
            // caller can edit it and send it back through updateObjectMetadata.
            Map<String, String> userMetadata = TransferUtils.toUserMetadata(objectInfo.getMetadataMap());

            if (objectInfo.getStorageClass() != null) {
                userMetadata.put(HEADER_STORAGE_CLASS,
                        S3StorageService.normalizeStorageClass(objectInfo.getStorageClass()));
            }

            // Likewise the restore status of an archived object, which JetS3t keeps as "restore".
            Object restore = objectInfo.getServiceMetadataMap().get("restore");
            if (restore != null) {
                userMetadata.put(HEADER_RESTORE_OBJECT_STATUS, restore.toString());
            }

            StorageMetadataImpl storageSo =
                    new StorageMetadataImpl(
                            type,
                            file,
                            objectKey,
                            location,
                            null,
                            objectInfo.getETag(),
                            null,
                            objectInfo.getLastModifiedDate(),
                            userMetadata,
                            objectInfo.getContentLength());

            logStatus("GET Object details Succeeded", false);

            return storageSo;

        } catch (Exception e) {
            handleException(e);
            // Null only when handleException returns instead of throwing.
            return null;
        }
    }

    /**
     * Rewrites all metadata of one object: the storage class header is taken out of the user
     * metadata and set as the object's storage class, and the rest is converted with
     * TransferUtils.fromUserMetadata and replaces the existing metadata. objectDetails.getName()
     * must equal the key taken from the path. The bucket name is used directly, with no bucket
     * lookup.
     */
    public final void updateObjectMetadata(String remoteFile, StorageMetadata
            objectDetails)
            throws IOException,
                   ClientException {
        ensureConnected(true);
        try {
            String file = normalizePath(remoteFile);
            logStatus("UPDATE Metadata: " + file, true);

            String bucketName = getBucketName(file);
            Preconditions.checkArgument(bucketName != null, getBucketNotFoundMessage(bucketName));

            String objectKey = getObjectKey(file);
            Preconditions.checkArgument(objectKey != null, "Object key is not available");
            Preconditions.checkArgument(objectKey.equals(objectDetails.getName()),
                    "Object key does not match the path");

            // A copy, so removing the storage class header leaves the caller's map unchanged;
            // LinkedHashMap keeps the original entry order.
            Map<String, String> metadata = new LinkedHashMap<String, String>(objectDetails.getUserMetadata());
            String storageClass =
                    S3StorageService.normalizeStorageClass(
                            metadata.remove(HEADER_STORAGE_CLASS));

            StorageObject objectInfo = new StorageObject(objectDetails.getName());
            objectInfo.replaceAllMetadata(
                    TransferUtils.fromUserMetadata(metadata));

            // A missing or empty storage class leaves the class unset on the request.
            if (storageClass != null && !storageClass.equals("")) {
                objectInfo.setStorageClass(storageClass);
            }

            s3Service.updateObjectMetadata(bucketName, objectInfo);

            logStatus("Succeeded", false);

        } catch (Exception e) {
            handleException(e);
        }
    }

    /**
     * Deletes one object. The key must be non-null, so a bare bucket path fails here; buckets are
     * removed through removeDirectory.
     */
    @Override
    public final void deleteFile(String remoteFile) throws IOException,
            ClientException {
        ensureConnected(true);
        try {
            String file = normalizePath(remoteFile);
            logStatus("DELETE " + file, true);

            S3Bucket bucket = getBucket(file);
            Preconditions.checkArgument(bucket != null,
                    getBucketNotFoundMessage(getBucketName(file)));

            String objectKey = getObjectKey(file);
            Preconditions.checkArgument(objectKey != null, getObjectNotFoundMessage(objectKey));

            s3Service.deleteObject(bucket, objectKey);

            logStatus("Succeeded", false);

        } catch (Exception e) {
            handleException(e);
        }
    }

    /**
     * Moves an object with one server-side move call, also between buckets. All four checks run
     * before the call, and replaceMetadata is false.
     */
    @Override
    public final void rename(String atSourceFilePath,
                                   String atTargetFilePath) throws IOException,
            ClientException {
        ensureConnected(true);
        atSourceFilePath = normalizePath(atSourceFilePath);
        atTargetFilePath = normalizePath(atTargetFilePath);

        logStatus("RENAME " + atSourceFilePath + " to " + atTargetFilePath, true);

        try {
            S3Bucket srcBucket = getBucket(atSourceFilePath);
            S3Bucket destBucket = getBucket(atTargetFilePath);

            String srcKey = getObjectKey(atSourceFilePath);
            String destKey = getObjectKey(atTargetFilePath);

            Preconditions.checkArgument(srcBucket != null, "Source bucket is not found");
            Preconditions.checkArgument(destBucket != null, "Target bucket is not found");

            Preconditions.checkArgument(srcKey != null, "Source key is not found");
            Preconditions.checkArgument(destKey != null, "Target key is not found");

            S3Object dest = new S3Object(destKey);

            s3Service.moveObject(srcBucket.getName(), srcKey,
                    destBucket.getName(), dest, false);

            logStatus("Succeeded", false);

        } catch (Exception e) {
            handleException(e);
        }
    }

    /**
     * A bucket path deletes the bucket. Any other path first deletes the placeholder "key/"; if
     * that call throws S3ServiceException, it tries the key without the slash. Example: "/b/docs"
     * tries "docs/" and then "docs".
     */
    @Override
    public final void removeDirectory(String remotePath) throws IOException,
            ClientException {
        ensureConnected(true);
        try {

            remotePath = normalizePath(remotePath);
            logStatus("RMDIR " + remotePath, true);

            S3Bucket bucket =
                    getBucket(remotePath);

            Preconditions.checkArgument(bucket != null,
                    getBucketNotFoundMessage(getBucketName(remotePath)));

            String objectKey = getObjectKey(remotePath);

            if (objectKey == null) {
                // Delete the bucket
                s3Service.deleteBucket(bucket);

            } else {
                try {
                    // Delete a folder
                    if (!objectKey.endsWith("/")) {
                        objectKey += "/";
                    }

                    s3Service.deleteObject(bucket, objectKey);

                } catch (S3ServiceException se) {
                    if (objectKey.endsWith("/"))
                        objectKey = objectKey.substring(
                                0, objectKey.length() - 1);

                    logStatus("Failed, retry to delete the path without /", true);

                    // Delete a path
                    s3Service.deleteObject(bucket, objectKey);
                }
            }

            logStatus("Succeeded", false);

        } catch (Exception e) {
            handleException(e);
        }
    }

    /**
     * At the root, does nothing. A bucket path creates the bucket in the region from attr. Any
     * deeper path puts an empty placeholder object whose key ends in "/", with the account request
     * options and the ACL from attr's permission.
     */
    @Override
    public final void makeDirectory(String remotePath,
                                      DirectoryAttributes attr)
            throws IOException,
                   ClientException {
        ensureConnected(true);
        try {
            remotePath = normalizePath(remotePath);
            if (isRoot(remotePath)) {
                logStatus("No need to created the root directory", false);
                return;
            }

            logStatus("MKDIR " + remotePath, true);

            String bucketName = getBucketName(remotePath);
            String objectKey = getObjectKey(remotePath);
            // Without attributes or a permission, toCannedAcl returns the private canned ACL.
            RemotePermission permissions =
                    (attr != null && attr.permission != null) ? attr.permission : null;

            AccessControlList acls =
                    toCannedAcl(permissions);

            if (objectKey == null) {

                String bucketLocation =
                        attr != null && attr.region != null
                                ? attr.region : null;

                if (bucketLocation == null) {
                    bucketLocation = attr != null && attr.region != null
                            ? attr.region : null;
                }

                // The library's US location constant is used both when no region is given and for
                // "us-east-1".
                if (bucketLocation == null
                        || bucketLocation.equals("us-east-1")) {
                    bucketLocation = S3Bucket.LOCATION_US;
                }
                /* Create a bucket */

                s3Service.createBucket(bucketName, bucketLocation, acls);

            } else {

                S3Bucket bucket =
                        getBucket(remotePath);

                if (bucket == null) {

                    throw new ClientException("Bucket does not exist");
                }

                /* Create a folder placeholder object */

                if (objectKey != null && !objectKey.endsWith("/")) {
                    objectKey += "/";
                }

                S3Object object =
                        new S3Object(objectKey);

                applyRequestOptions(getAccount(), object);

                object.setAcl(acls);

                s3Service.putObject(bucketName, object);
            }

            logStatus("Succeeded", false);

        } catch (ServiceException e) {
            handleException(e);
        }
    }

    /**
     * Fetches the account owner once and stores it on the account; later calls reuse it. If the
     * fetch fails and handleException returns, null is returned.
     */
    private StorageOwner getOwnerCanonicalId()
            throws ClientException,
                   IOException {
        if (getAccount().owner == null) {
            try {
                getAccount()
                        .owner = s3Service.getAccountOwner();

            } catch (ServiceException e) {
                handleException(e);
            }
        }

        return getAccount().owner;
    }

    /**
     * Turns an S3Permission into a full ACL: the owner is the permission's owner or, failing that,
     * the account owner, and the permission's grants are added. Any other permission type only
     * produces a warning. Whenever no ACL was built, including for a null permission, the private
     * canned ACL is returned.
     */
    private AccessControlList toCannedAcl(RemotePermission permissions)
            throws ClientException,
                   IOException {

        AccessControlList acls = null;
        if (permissions != null) {
            if (permissions instanceof
                    S3Permission) {
                S3Permission s3Permission = (S3Permission) permissions;
                acls = new AccessControlList();

                if (s3Permission.getOwner() != null) {
                    acls.setOwner(s3Permission.getOwner());
                } else {
                    acls.setOwner(getOwnerCanonicalId());
                }

                // Grants with an empty id are given to the account owner
                GrantAndPermission[] grants = s3Permission.getGrants();
                for (int i = 0; i < grants.length; i++) {
                    if (grants[i].getGrantee() instanceof CanonicalGrantee) {
                        CanonicalGrantee grantee = (CanonicalGrantee) grants[i].getGrantee();
                        if ("".equals(grantee.getIdentifier())) {
                            grants[i] = new GrantAndPermission(
                                    new CanonicalGrantee(getOwnerCanonicalId().getId()),
                                    grants[i].getPermission());
                        }
                    }
                }

                acls
                        .grantAllPermissions(
                                grants);

            } else {
                // The permission is ignored, so the private canned ACL below applies.
                warn("Warning: Permission type is not S3.");
            }
        }

        if (acls == null)
            acls =
                    AccessControlList.REST_CANNED_PRIVATE;

        return acls;
    }

    /**
     * Relative paths are joined to the working directory. A root or bucket path becomes current
     * once the bucket is accessible, with one more check in alternate-access mode when the account
     * allows it. A folder path becomes current once its bucket resolves; when placeholders are
     * enabled and the placeholder object is missing, it is created first.
     */
    @Override
    public final void changeDirectory(String remotePath)
            throws IOException, ClientException {
        ensureConnected(true);

        logStatus("CD " + remotePath, true);

        if (!remotePath.startsWith("/"))
            remotePath = getWorkingDirectory() + remotePath;

        try {
            // A "/" is appended before normalizing so the key taken from a folder path can carry
            // the trailing slash that placeholder keys have.
            String path = normalizePath(remotePath + "/");

            String objectKey = getObjectKey(path);
            if (objectKey == null) {

                // The path to be verified is root
                if (isRoot(path)) {
                    setCurrentPath(path);

                } else {

                    // sub-directories in a bucket
                    String bucketName = getBucketName(path);
                    if (bucketName != null) {

                        if (s3Service.isBucketAccessible(bucketName)) {
                            setCurrentPath(path);

                        } else {
                            // Without retryBucketCheck, one failed accessibility check is final.
                            if (!getAccount().retryBucketCheck)
                                throw new ClientException(
                                        getBucketNotFoundMessage(bucketName));

                            // The client switches to alternate access for the second check, and
                            // nothing here switches it back.
                            s3Service.alternateAccess = true;

                            if (s3Service.isBucketAccessible(bucketName)) {
                                setCurrentPath(remotePath);
                            } else {
                                throw new ClientException(
                                        bucketName != null
                                                ? "Bucket is not accessible: " + bucketName
                                                : "Bucket is not accessible");
                            }
                        }
                    }
                }

            } else {

                S3Bucket bucket =
                        getBucket(path);

                if (bucket == null) {
                    throw new ClientException(
                            getBucketNotFoundMessage(getBucketName(path)));
                }

                if (isFolderPlaceholderEnabled()) {
                    StorageMetadata object = null;
                    try {
                        // Exceptions are swallowed so that a missing placeholder simply leaves
                        // object null.
                        object = getObjectMetadata(path);

                    } catch (Exception e) {}

                    if (object == null) {
                        warn("Warning: Folder placeholder does not exist. You can suppress this warning by creating the folder: " + path);

                        // createFolderPlaceholder returns true after makeDirectory returns, so the
                        // recursive call repeats the check; once the placeholder exists the second
                        // pass finds it and does not recurse again.
                        if (createFolderPlaceholder(path)) {
                            changeDirectory(remotePath);
                        }
                    }
                }

                setCurrentPath(path);

            }

            logStatus("Succeeded", false);

        } catch (ServiceException e) {
            handleException(e);

        }
    }

    /**
     * Only reports the working directory; no connection check and no request.
     */
    @Override
    public final String getCurrentPath() throws IOException, ClientException {
        logStatus("Current path: " + getWorkingDirectory(), false);

        return getWorkingDirectory();
    }

    /**
     * Shuts the client down and then clears it; if shutdown throws, the field keeps the old
     * client.
     */
    @Override
    public final void disconnect() throws IOException, ClientException {
        ensureConnected(true);
        try {
            s3Service.shutdown();
            this.s3Service = null;

        } catch (ServiceException e) {
            handleException(e);
        }
    }

    /**
     * Replaces the bucket cache with a fresh listing, under the same lock as list and getBucket.
     */
    @Override
    public final void refresh()
            throws IOException, ClientException {
        ensureConnected(true);

        try {

            S3Bucket[] buckets = s3Service.listAllBuckets();

            synchronized (this) {
                this.cachedBuckets.clear();
                for (int i = 0; i < buckets.length; i++) {
                    this.cachedBuckets.add(buckets[i]);
                }
            }

        } catch (ServiceException e) {
            handleException(e);
        }
    }

    /**
     * Cancels first so a running transfer sees the flag, then disconnects.
     */
    @Override
    public final void close() throws IOException, ClientException {

        cancel();
        disconnect();
    }

    /**
     * Supports only "del <path>", with the prefix matched case-insensitively. Everything after the
     * first four characters is the path with no trimming: "DEL /b/a.txt" deletes "/b/a.txt", and
     * "del  x" gives " x".
     */
    @Override
    public final String executeCommand(String command)
            throws ClientException, IOException {
        if (command != null
                && command.toLowerCase().startsWith("del ")) {
            // 'del ' usage
            String name = command.substring(4);
            deleteFile(name);
            return "OK";

        } else
            throw new ClientException(
                    "Operation not supported.");

    }

    /**
     * Server-side copy. The destination session must be another S3StorageService; the copy runs on
     * this session's client, while the destination session's account supplies metadata, storage
     * class and encryption options. The ACL comes from permissions, with the private canned ACL as
     * fallback.
     */
    @Override
    public final void transferFile(String atSourceFilePath,
                                 DavSession destAccount, String atTargetFilePath,
                                 boolean recursively, long size,
                                 RemotePermission permissions)
            throws IOException, ClientException {
        if (destAccount == null
                || !(destAccount instanceof
                S3StorageService)) {
            throw new ClientException(
                    "Operation not supported.");
        }

        ensureConnected(true);
        atSourceFilePath = normalizePath(atSourceFilePath);
        atTargetFilePath = normalizePath(atTargetFilePath);

        try {
            logStatus(
                    "COPY " + atSourceFilePath + " to " + atTargetFilePath, true);

            S3Bucket srcBucket =
                    getBucket(atSourceFilePath);

            S3Bucket destBucket =
                    getBucket(atTargetFilePath);

            String srcKey = getObjectKey(atSourceFilePath);
            String destKey = getObjectKey(atTargetFilePath);

            Preconditions.checkArgument(srcBucket != null, "Source bucket is not found");
            Preconditions.checkArgument(destBucket != null, "Target bucket is not found");

            Preconditions.checkArgument(srcKey != null, "Source key is not found");
            Preconditions.checkArgument(destKey != null, "Target key is not found");

            S3Object dest = new S3Object(destBucket, destKey);
            AccessControlList acls = toCannedAcl(permissions);
            dest.setAcl(acls);

            AwsContext entry = destAccount.getAccount();
            applyRequestOptions(entry, dest);

            // The destination account's reduced-redundancy flag decides the storage class of the
            // copy.
            if (entry != null && entry.isReducedRedundancy())
                dest.setStorageClass("REDUCED_REDUNDANCY");

            s3Service.copyObject(srcBucket.getName(), srcKey,
                    destBucket.getName(), dest, false);

            logStatus("Succeeded", false);

        } catch (Exception e) {
            handleException(e);
        }
    }

    /**
     * True exactly when s3Service is set; no request is made.
     */
    @Override
    public final boolean isConnected() {
        if (this.s3Service != null)
            return true;
        else
            return false;
    }

    /**
     * Same as disconnect, without the cancel that close performs.
     */
    @Override
    public final void release() throws IOException, ClientException {
        this.disconnect();
    }

    /**
     * A bucket path sets the bucket ACL and any other path sets the object ACL, both built by
     * toCannedAcl.
     */
    @SuppressWarnings("Since15")
    @Override
    public final void setPermissions(String remoteFile,
                                     RemotePermission permission)
            throws IOException,
                   ClientException {
        ensureConnected(true);
        remoteFile = normalizePath(remoteFile);

        logStatus("CHMOD " + remoteFile, true);

        try {
            S3Bucket bucket =
                    getBucket(remoteFile);

            if (bucket == null)
                throw new ClientException(
                        getBucketNotFoundMessage(getBucketName(remoteFile)));

            String objectKey = getObjectKey(remoteFile);
            AccessControlList acls = toCannedAcl(permission);

            if (objectKey == null) {
                s3Service.putBucketAcl(bucket.getName(), acls);
            } else {
                s3Service.putObjectAcl(bucket.getName(), objectKey, acls);
            }

            logStatus("Succeeded", false);

        } catch (ServiceException e) {
            // A permission failure is reported as-is when the object exists or folder placeholders
            // are disabled. Otherwise the
            // target may be a folder with no placeholder object. In that case a placeholder is
            // created and the call is retried once. If the placeholder now exists, a second
            // failure reaches handleError.
            StorageMetadata object = null;
            try {
                object = getObjectMetadata(remoteFile);

            } catch (Exception e1) {}

            if (object != null) {
                handleException(e);
                return;
            }

            if (isFolderPlaceholderEnabled()) {
                warn("Warning: Folder's placeholder does not exist. You can suppress this warning by creating the folder: " + remoteFile);

                if (createFolderPlaceholder(remoteFile)) {
                    // The retry uses the path with a trailing slash, so the ACL lands on the
                    // placeholder key; for example "/b/docs" is retried as "/b/docs/".
                    setPermissions(remoteFile.endsWith("/") ? remoteFile : remoteFile + "/", permission);
                }
            } else {
                handleException(e);
            }
        }
    }

    /**
     * With update, fetches all buckets and replaces the cache. Without it, only logs and uses the
     * cache as it is. Both cases return a new array: cached buckets first, then the account's
     * custom buckets.
     */
    private S3Bucket[] listBuckets(boolean update)
            throws ClientException, IOException {
        if (update) {
            ensureConnected(true);

            logStatus("LIST All Buckets", true);

            try {
                S3Bucket[] buckets = s3Service.listAllBuckets();

                synchronized (this) {
                    this.cachedBuckets.clear();
                    for (int i = 0; i < buckets.length; i++) {
                        this.cachedBuckets.add(buckets[i]);
                    }
                }

            } catch (S3ServiceException e) {
                handleException(e);
            }

            logStatus("Succeeded", false);

        } else {
            logStatus("LIST All Buckets (cached)", true);

            logStatus("Succeeded", false);
        }

        synchronized (this) {
            Enumeration e =
                    getAccount().getCustomBuckets().elements();

            int size =
                    getAccount().getCustomBuckets().size();

            S3Bucket[] buckets = new S3Bucket[this.cachedBuckets.size()
                    + size];

            this.cachedBuckets.toArray(buckets);

            int count = this.cachedBuckets.size();
            // The loop stops at whichever runs out first, the recorded size or the enumeration, so
            // it never writes past the array.
            for (int i = 0; i < size && e.hasMoreElements(); i++) {
                buckets[count + i] = (S3Bucket) e.nextElement();
            }

            return buckets;
        }
    }

    /**
     * Bucket names in listBuckets order; refresh decides whether the service is asked again.
     * Returns null only when handleException returns.
     */
    public final String[] listBucketNamesCached(boolean refresh)
            throws ClientException, IOException {

        try {

            S3Bucket[] buckets = listBuckets(refresh);
            String[] names = new String[buckets.length];

            for (int i = 0; i < names.length; i++) {
                names[i] = buckets[i].getName();
            }

            return names;

        } catch (Exception e) {
            handleException(e);
        }

        return null;
    }

    /**
     * Appends the S3 host suffix to each name, e.g. "media" becomes "media.s3.amazonaws.com". A
     * null array gives null; elements are not checked.
     */
    public static String[] toS3Hostnames(String[] urls) {

        String[] hostnames = null;
        if (urls != null) {

            hostnames = new String[urls.length];

            for (int i = 0; i < urls.length; i++) {
                // Append S3 suffix
                hostnames[i] = (urls[i] +
                        (".s3.amazonaws.com"));
            }
        }

        return hostnames;
    }


    /**
     * Returns a CONTAINER entry for the bucket with location, creation date, user metadata from
     * the bucket's metadata map, and the owner's display name when known.
     */
    @Override
    public final StorageMetadata getBucketMetadata(final String path)
            throws ClientException, IOException {
        ensureConnected(true);

        // Called outside the try, so exceptions from the lookup reach the caller directly.
        S3Bucket bucket = getBucket(path);

        try {
            Preconditions.checkArgument(bucket != null,
                    "Bucket " + path + " not found.");

            // The location is asked for only once per bucket object; setLocation stores it on the
            // object getBucket returned, which lives in the cache or the account, so later calls
            // skip the request until the cache is replaced.
            if (!bucket.isLocationKnown()) {
                logStatus("Get bucket details: " + bucket.getName(), true);

                String zone =
                        s3Service.getBucketLocation(bucket.getName());

                logStatus("Succeeded", false);

                bucket.setLocation(zone);
            }

            StorageType type = StorageType.CONTAINER;
            LocationImpl location =
                    new LocationImpl(LocationScope.REGION,
                            (bucket.getLocation() != null)
                                    ? bucket.getLocation() : "",
                            (bucket.getLocation() != null)
                                    ? bucket.getLocation() : "", null,
                            new ArrayList<String>(), Collections.unmodifiableMap(bucket.getMetadataMap()));

            OwnerMetadata container =
                    new OwnerMetadata(
                            type,
                            bucket.getName(),
                            bucket.getName(),
                            location,
                            null,
                            null,
                            bucket.getCreationDate(),
                            null,
                            TransferUtils.toUserMetadata(Collections.unmodifiableMap(bucket.getMetadataMap())),
                            null);

            if (bucket.getOwner() != null) {
                container.owner = bucket.getOwner().getDisplayName();
            }

            return container;

        } catch (ServiceException e) {
            handleException(e);
        }

        return null;
    }

    /**
     * Returns null only for a root path or a root bucket name. Otherwise a bucket is always
     * returned, from the account, the cache or a fresh listing. If none matches, a name-only
     * bucket is returned and cached, so callers' null checks fail only at the root. The method is
     * synchronized on this, the same lock listBuckets takes, which Java allows the same thread to
     * take again.
     */
    @SuppressWarnings("Since15")
    private synchronized S3Bucket getBucket(String path)
            throws ClientException, IOException {

        if (isRoot(path))
            return null;

        String bucketName =
                getBucketName(path);

        if (isRoot(bucketName))
            return null;

        S3Bucket bucket =
                getAccount().getCustomBuckets().containsKey(bucketName)
                        ? getAccount().getCustomBuckets().get(bucketName)
                        : null;


        //  1. Use the buckets configured in the account
        if (bucket != null)
            return bucket;

        // 2. Look in the cached bucket list
        try {
            S3Bucket[] buckets =
                    listBuckets(false);

            // Lookup errors here are ignored so the search moves on to a fresh listing.
            for (int i = 0; i < buckets.length; i++) {
                if (buckets[i].getName()
                        .equals(bucketName)) {
                    return buckets[i];
                }
            }

        } catch (Exception e) {}

        // 3. Refresh buckets and check if it's available
        try {

            S3Bucket[] buckets = listBuckets(true);
            for (int i = 0; i < buckets.length; i++) {
                if (buckets[i].getName()
                        .equals(bucketName)) {
                    return buckets[i];
                }
            }

        } catch (Exception e) {}

        // 4. Cache the bucket name to avoid unnecessary check
        log.warn("Bucket not found with name:" + bucketName);
        // The name-only bucket stays in the cache until the next full listing replaces the cache.
        bucket = new S3Bucket(bucketName);
        this.cachedBuckets.add(bucket);

        return bucket;
    }

    /**
     * Builds a presigned GET URL that expires at expiredDate, converted to whole seconds since the
     * epoch by integer division; for example 90500 ms becomes 90. Null bucket or key gives null,
     * and any RuntimeException, including a null expiredDate, is logged and gives null.
     */
    public final String getSignedUrl(
            String bucket, String objectKey,
            Date expiredDate, boolean withToken) {
        String url = null;

        if (bucket != null && objectKey != null) {

            try {

                long secs =
                        expiredDate
                                .getTime() / 1000L;

                url =
                        s3Service.createSignedUrl(
                                "GET",
                                bucket, objectKey,
                                null,
                                null,
                                secs,
                                withToken);

            } catch (RuntimeException e) {
                log.error(e.getMessage(), e);
            }
        }

        return url;
    }

    /**
     * Bucket arguments in the policy, requester-pays, lifecycle and website methods are plain
     * bucket names, not paths. Returns the policy text, or null when a handled failure returns.
     */
    public final String getBucketPolicy(String bucket)
            throws IOException, ClientException {
        ensureConnected(true);

        String policy = null;

        logStatus("GET bucket policy: " + bucket, true);

        try {

            policy = s3Service.getBucketPolicy(bucket);
            logStatus("Succeeded", false);

        } catch (S3ServiceException e) {
            handleException(e);
        }

        return policy;
    }

    /**
     * Sends the policy text as given.
     */
    public final void setBucketPolicy(String bucket, String policy)
            throws IOException, ClientException {
        ensureConnected(true);

        logStatus("SET bucket policy: " + bucket, true);

        try {
            s3Service.setBucketPolicy(bucket, policy);
            logStatus("Succeeded", false);

        } catch (S3ServiceException e) {
            handleException(e);
        }
    }

    /**
     * Removes the bucket's policy.
     */
    public final void deleteBucketPolicy(String bucket)
            throws IOException, ClientException {
        ensureConnected(true);

        logStatus("DELETE bucket policy: " + bucket, true);

        try {
            s3Service.deleteBucketPolicy(bucket);
            logStatus("Succeeded", false);

        } catch (S3ServiceException e) {
            handleException(e);
        }
    }

    /**
     * Turns requester-pays on or off for the bucket.
     */
    public final void setRequesterPays(String bucket, boolean requesterPays)
            throws IOException, ClientException {
        ensureConnected(true);

        logStatus("Set requester pay: " + bucket, true);

        try {
            s3Service.setRequesterPaysBucket(bucket, requesterPays);
            logStatus("Succeeded", false);

        } catch (S3ServiceException e) {
            handleException(e);
        }
    }

    /**
     * False is also the result when a handled failure returns.
     */
    public final boolean isRequesterPays(String bucketName)
            throws IOException, ClientException {

        ensureConnected(true);

        boolean requesterPays = false;

        logStatus("CHECK requester pay: " + bucketName, true);

        try {
            requesterPays = s3Service.isRequesterPaysBucket(bucketName);
            logStatus("Succeeded", false);

        } catch (S3ServiceException e) {
            handleException(e);
        }

        return requesterPays;
    }

    /**
     * An empty rule list deletes the lifecycle configuration instead of storing an empty one;
     * ruleStore must be non-null.
     */
    public final void setLifecycleConfig(String bucket, LifecycleConfig ruleStore)
            throws IOException, ClientException {
        ensureConnected(true);

        try {
            if (ruleStore.getRules().size() == 0) {
                logStatus("Delete life cycle config: " + bucket, true);

                s3Service.deleteLifecycleConfig(bucket);
            } else {
                logStatus("Set life cycle config: " + bucket, true);

                s3Service.setLifecycleConfig(bucket,
                        ruleStore);
            }

            logStatus("Succeeded", false);

        } catch (S3ServiceException e) {
            handleException(e);
        }
    }

    /**
     * Null when a handled failure returns.
     */
    public final LifecycleConfig getLifecycleConfig(String bucket)
            throws IOException,
                   ClientException {
        ensureConnected(true);

        LifecycleConfig ruleStore = null;

        try {
            logStatus("Get life cycle config: " + bucket, true);

            ruleStore =
                    s3Service.getLifecycleConfig(bucket);

            logStatus("Succeeded", false);

        } catch (S3ServiceException e) {
            handleException(e);
        }

        return ruleStore;
    }

    /**
     * Stores the website configuration for the bucket.
     */
    public final void setWebsiteConfig(String bucket, S3WebsiteConfig config)
            throws IOException, ClientException {
        ensureConnected(true);

        logStatus("Set website config: " + bucket, true);

        try {

            s3Service.setWebsiteConfig(bucket, config);

            logStatus("Succeeded", false);

        } catch (S3ServiceException e) {
            handleException(e);
        }
    }

    /**
     * Null when a handled failure returns.
     */
    public final S3WebsiteConfig
    getWebsiteConfig(String bucket)
            throws IOException, ClientException {
        ensureConnected(true);

        S3WebsiteConfig config = null;

        logStatus("Get website config: " + bucket, true);

        try {

            config = s3Service.getWebsiteConfig(bucket);

            logStatus("Succeeded", false);

        } catch (S3ServiceException e) {
            handleException(e);
        }

        return config;
    }

    /**
     * Removes the bucket's website configuration.
     */
    public final void deleteWebsiteConfig(String bucket)
            throws IOException, ClientException {
        ensureConnected(true);

        logStatus("Delete website config: " + bucket, true);

        try {

            s3Service.deleteWebsiteConfig(bucket);

            logStatus("Succeeded", false);

        } catch (S3ServiceException e) {
            handleException(e);
        }
    }

    /**
     * Order matters: user metadata first, then the storage class override, then the encryption
     * header.
     */
    private void applyRequestOptions(AwsContext account, S3Object object) {
        applyUserMetadata(account, object);
        applyReducedRedundancy(account, object);
        applyEncryption(account, object);
    }

    /**
     * Overrides any storage class set earlier on the object.
     */
    private static void applyReducedRedundancy(AwsContext account, StorageObject object) {
        if (account != null && account.isReducedRedundancy()) {
            object.setStorageClass("REDUCED_REDUNDANCY");
        }
    }

    /**
     * Requests server-side encryption with S3-managed AES-256 keys through the standard header.
     */
    private void applyEncryption(AwsContext account, StorageObject object) {
        if (account != null && account.serverSideEncryption) {
            object.addMetadata(
                    "x-amz-server-side-encryption",
                    "AES256");
        }
    }

    /**
     * Adds each entry of the account metadata map to the object.
     */
    private static void applyUserMetadata(AwsContext account, StorageObject object) {
        if (account != null && account.hasUserMetadata()) {
            for (Map.Entry<String, String> metadata : account.metadata.entrySet()) {
                object.addMetadata(metadata.getKey(), metadata.getValue());
            }
        }
    }

    /**
     * Builds a handle from the given values without contacting the service; bucket and key come
     * from the file's path. Null bucketName or file gives null.
     */
    @Override
    public final MultipartUploadHandle openUpload(String bucketName, AccountConfig file) {

        MultipartUploadHandle handle = null;

        if (bucketName != null && file != null) {

            String remoteFile = file.getPath();
            String bucketName_ = getBucketName(remoteFile);
            String objectKey = getObjectKey(remoteFile);
            handle = new MultipartUploadHandle(bucketName,
                    bucketName_, objectKey);
        }

        return handle;
    }

    /**
     * Starts a multipart upload. The upload object is built as in upload only to collect metadata,
     * ACL and storage class for the start call; no file data is sent here. Unlike upload, request
     * must be non-null, since its fields are read directly. Returns a handle holding the upload
     * id, bucket and key; this handle is the one uploadPart, completeUpload and abortUpload
     * expect.
     */
    @Override
    public final MultipartUploadHandle
    initiateUpload(FileEntry file,
                         String remoteFile, CacheRequest request, long timeout)
            throws IOException,
                   ClientException {
        ensureConnected(true);
        remoteFile = normalizePath(remoteFile);

        String bucketName = getBucketName(remoteFile);
        String objectKey = getObjectKey(remoteFile);

        try {

            Preconditions.checkArgument(bucketName != null,
                    getBucketNotFoundMessage(bucketName));

            Preconditions.checkArgument(objectKey != null,
                    "object is not found");

            if (this.progressListener != null) {

                this.progressListener.reset();

            }

            logStatus("Multipart Start Upload for " + remoteFile, true);

            AccessControlList acls =
                    toCannedAcl(request.origin);

            S3Object s3Obj =
                    ExtraMetadata.createUploadObject(
                            objectKey, file,
                            request.behavior,
                            request.path,
                            getAccount(),
                            false,
                            getAccount().hasUserMetadata()
                                    ? getAccount().metadata : null,
                            acls,
                            this.progressListener);

            s3Obj.setStorageClass(getAccount().storageClass);
            applyRequestOptions(getAccount(), s3Obj);

            MultipartUpload upload = s3Service.multipartStartUpload(bucketName, objectKey,
                    Collections.unmodifiableMap(
                            s3Obj.getMetadataMap()),
                    s3Obj.getAcl(),
                    s3Obj.getStorageClass());
            return new MultipartUploadHandle(upload.getUploadId(), bucketName, objectKey);

        } catch (Exception e) {
            handleException(e);
            return null;
        }
    }

    /**
     * partNumber counts from zero: the part starts at byte partNumber * partSize and is sent as
     * part partNumber + 1. Example: partSize 5242880 and partNumber 2 read from byte 10485760 and
     * send part 3. The product is computed as long, so large offsets do not overflow int.
     */
    @Override
    public final MultipartPartResult uploadPart(MultipartUploadHandle handle, FileEntry file, int partNumber, long partSize)
            throws IOException, ClientException {

        ensureConnected(true);

        logStatus("Multipart Upload Part " + partNumber, true);

        try {

            S3Object part =
                    new S3Object(handle.objectKey);

            part.setStorageClass(
                    getAccount().storageClass);

            long size = partLength(file.getSize(),
                    partSize, partNumber);

            part.setContentLength(size);

            // The part body is a window of the local file, from the offset above for the length
            // partLength gave.
            FileByteRange range =
                    new FileByteRange(file.getFile(),
                            partNumber * partSize, size);

            part.setDataInputStream(range);

            // Computing the MD5 reads through the range, so the range must be rewound before
            // upload or the body would be empty.
            byte[] md5 = DateUtil.
                    computeMd5(range, this.progressListener);

            part.addMetadata("md5-hash",
                    DateUtil.toHex(md5));

            // Content-MD5 carries the base64 digest so the service can check the part's integrity.
            part.addMetadata("Content-MD5",
                    DateUtil.toBase64(md5));

            // Rewind the part data after computing the MD5
            range.reset();

            if (this.progressListener != null) {
                this.progressListener.total =
                        Long.MAX_VALUE;

                this.s3Service.progressMonitor =
                        this.progressListener;
            }

            MultipartPartResult
                    result = s3Service
                    .multipartUploadPart(
                            handle,
                            Integer
                                    .valueOf(
                                            partNumber + 1),
                            part);

            logStatus("Succeeded", false);

            return result;

        } catch (S3ServiceException e) {
            handleException(e);

        } catch (NoSuchAlgorithmException e) {
            // This failure is turned into a ClientException directly rather than passed to
            // handleException.
            throw new ClientException(
                    "#109. No such algorithm: " + e.getMessage());

        }

        return null;
    }


    /**
     * Asks the service to join the uploaded parts into the final object; null when a handled
     * failure returns.
     */
    @Override
    public final MultipartCompleteResult
    completeUpload(MultipartUploadHandle handle,
                            long timeout, String fileMD5)
            throws IOException, ClientException {
        ensureConnected(true);

        logStatus("Multipart Complete Upload", true);

        try {

            MultipartCompleteResult result =
                    s3Service.multipartCompleteUpload(handle);

            logStatus("Succeeded", false);

            return result;

        } catch (S3ServiceException e) {
            handleException(e);
        }

        return null;
    }

    /**
     * Asks the service to abort the multipart upload the handle names.
     */
    @Override
    public final void abortUpload(MultipartUploadHandle handle)
            throws IOException, ClientException {
        ensureConnected(true);

        logStatus("Multipart Abort Upload", true);

        try {
            this.s3Service.multipartAbortUpload(handle);

            logStatus("Succeeded", false);

        } catch (S3ServiceException e) {
            handleException(e);
        }
    }

    /**
     * Reads the bucket ACL for a bucket path and the object ACL otherwise, wrapped as
     * S3Permission. A missing ACL produces a warning and null, as does a handled failure.
     */
    @Override
    public final RemotePermission getPermissions(String remoteFile)
            throws IOException, ClientException {

        AccessControlList acls;
        RemotePermission permissions = null;

        ensureConnected(true);

        remoteFile = normalizePath(remoteFile);

        logStatus("GET Permission: " + remoteFile, true);

        try {
            S3Bucket bucket =
                    getBucket(remoteFile);

            String objectKey = getObjectKey(remoteFile);
            if (bucket == null) {
                throw new ClientException(
                        getBucketNotFoundMessage(getBucketName(remoteFile)));
            }

            acls = (objectKey == null)
                    ? s3Service.getBucketAcl(bucket)
                    : s3Service.getObjectAcl(bucket, objectKey);

            if (acls == null) {
                warn("Warning: Access Control List is not found for " + remoteFile);
                return null;
            } else {
                logStatus("Succeeded", false);
                return new S3Permission(acls);
            }

        } catch (ServiceException e) {
            handleException(e);
        }

        return permissions;
    }


    /**
     * Always throws; timestamps cannot be set on stored objects through this session.
     */
    @Override
    public final void setModifiedTime(String path, Date dateMod)
            throws IOException, ClientException {
        // nothing to be done here.
        throw new ClientException("Operation is not available");
    }

    /**
     * The config must be an S3BucketLoggingStatus; any other type fails the cast, and that
     * failure, like any other, goes to handleException. No connection check is made first.
     */
    public final void setLoggingStatus(String bucketName,
                                       StorageBucketLoggingStatus config, boolean enable)
            throws IOException, ClientException {

        try {

            logStatus("SET Bucket Logging Status: " + bucketName, true);

            s3Service.setBucketLoggingStatus(bucketName,
                    (S3BucketLoggingStatus)config, enable);

            logStatus("Succeeded", false);

        } catch (Exception e) {
            handleException(e);
        }
    }

    /**
     * Returns the bucket's logging status; a failure never ends in a normal return.
     */
    public final StorageBucketLoggingStatus getLoggingStatus(String bucketName)
            throws IOException, ClientException {
        try {

            logStatus("GET Bucket Logging Status: " + bucketName, true);

            S3BucketLoggingStatus config =
                    s3Service.getBucketLoggingStatus(bucketName);

            logStatus("Succeeded", false);

            return config;

        } catch (Exception e) {
            handleException(e);
            throw new ClientException("Should not reach here");
        }
    }


    /**
     * streaming picks the streaming or download distribution request for the same id.
     */
    public final DistributionSpec getDistributionConfig(boolean streaming,
                                                        String id) throws IOException, ClientException {

        try {

            logStatus("GET " + (streaming ? "Streaming " : "") + "Distribution config", true);
            DistributionSpec config = streaming
                    ? getCloudFrontService().getStreamingDistributionConfig(id)
                    : getCloudFrontService().getDistributionConfig(id);
            logStatus("Succeeded", false);

            return config;

        } catch (Exception e) {
            handleException(e);
            throw new ClientException("Should not reach here");
        }
    }

    /**
     * Only AmazonCloudFrontException is handled here; other runtime exceptions reach the caller.
     */
    public final Distribution createDistribution(DistributionSpec config)
            throws IOException, ClientException {

        try {

            logStatus(config.isStreaming()
                    ? "CREAT Streaming Distribution"
                    : "CREAT Download Distribution", true);

            Distribution distribution =
                    getCloudFrontService().createDistribution(
                            config);

            logStatus("Succeeded", false);

            return distribution;

        } catch (AmazonCloudFrontException e) {
            handleException(e);
            throw new ClientException("Should not reach here");
        }
    }

    /**
     * Sends the new configuration for the given id and returns what the service reports back.
     */
    public final DistributionSpec updateDistributionConfig(
            String id, DistributionSpec config)
            throws IOException, ClientException {
        try {

            logStatus("UPDATE Distribution config", true);

            DistributionSpec updated =
                    getCloudFrontService().updateDistributionConfig(
                            id, config);

            logStatus("Succeeded", false);

            return updated;

        } catch (Exception e) {
            handleException(e);
            throw new ClientException("Should not reach here");
        }
    }

    /**
     * With no bucket, lists every distribution of the chosen kind. Otherwise the name is reduced
     * with getBucketName and the root is refused.
     */
    public final Distribution[] listDistributions(boolean streaming,
                                                  String bucketName)
            throws IOException, ClientException {

        try {

            String message = streaming
                    ? "LIST Streaming Distributions"
                    : "LIST Download Distributions";

            if (bucketName == null) {
                // List all distribution configurations

                logStatus(message, true);

                Distribution[] config =
                        streaming ? getCloudFrontService().listStreamingDistributions()
                                : getCloudFrontService().listDistributions();

                logStatus("Succeeded", false);

                return config;

            } else {
                // List the distributions of the specified bucket

                bucketName = getBucketName(bucketName);

                // Not supported in the root directory
                if (bucketName == null
                        || bucketName.equals("")
                        || bucketName.equals(getAccount().getPathSeparator())) {
                    throw new ClientException(
                            "S3 Bucket name is not found");
                }

                logStatus(
                        message + " for bucket " + bucketName, true);

                java.util.List<? extends Distribution> config =
                        streaming ? getCloudFrontService().listDistributionsByBucket(true, bucketName)
                                : getCloudFrontService().listDistributionsByBucket(false, bucketName);

                // For streaming the result array has element type StreamingDistributionEntry, so
                // every list element must be of that type or toArray throws ArrayStoreException.
                Distribution[] array = streaming
                        ? new StreamingDistributionEntry[config.size()] :
                        new Distribution[config.size()];

                array = config.toArray(array);

                logStatus("Succeeded", false);

                return array;
            }

        } catch (Exception e) {
            handleException(e);
            throw new ClientException("Should not reach here");
        }
    }

    /**
     * The distribution's runtime type decides which delete request is sent.
     */
    public final void deleteDistribution(Distribution distribution)
            throws IOException, ClientException {
        try {
            logStatus("DELETE Distribution", true);

            if (distribution instanceof
                    StreamingDistributionEntry) {
                getCloudFrontService().deleteStreamingDistribution(
                        distribution.id);
            } else {
                getCloudFrontService().deleteDistribution(
                        distribution.id);
            }

            logStatus("Succeeded", false);

        } catch (Exception e) {
            handleException(e);
        }

    }

    /**
     * Built on first use with plain key pair credentials, even when the session uses DevPay. The
     * proxy is applied again on every call, so a changed proxy takes effect on the next request.
     */
    public final CloudFront getCloudFrontService()
            throws AmazonCloudFrontException {

        if (cloudFrontService == null) {
            String accessKey = getAccount().getAccessKey();
            String secretKey = getAccount().getSecretKey();
            AWSCredentials awsCredentials =
                    new AWSCredentials(
                            accessKey, secretKey);

            cloudFrontService =
                    new CloudFront(
                            awsCredentials,
                            Jets3tProperties.getInstance(
                                    Constants.JETS3T_PROPERTIES_FILENAME),
                            this.getAccount());
        }

        cloudFrontService.proxy =
                getProxy();

        return cloudFrontService;
    }

    public final InvalidationResult invalidateObjects(String distributionId,
                                                      String[] objectKeys, String invalidationId)
            throws IOException, ClientException {

        InvalidationResult result = null;
        try {

            // The joined keys are used only in the log message.
            String path = ServiceUtils.join(Arrays.asList(objectKeys), ",");
            logStatus("Invalidate object " + path + " on distribution " + distributionId, true);
            result = getCloudFrontService().
                    invalidateObjects(distributionId, objectKeys, invalidationId);

            // Reached only after the call returns a result, so result is non-null here.
            logStatus("Invalidate status: " + result.status, false);

        } catch (AmazonCloudFrontException e) {
            handleException(e);
        }

        return result;
    }

    /**
     * Asks the service to restore an archived object using config. Bucket and key checks match
     * upload; no connection check is made first.
     */
    public final void restoreObject(String remoteFile,
                                    RestoreRequest config)
            throws IOException,
                   ClientException {
        try {

            remoteFile = normalizePath(remoteFile);

            logStatus("RESTORE object " + remoteFile, true);

            S3Bucket bucket =
                    getBucket(remoteFile);

            if (bucket == null) {
                throw new ClientException(
                        getBucketNotFoundMessage(getBucketName(remoteFile)));
            }

            String objectKey = getObjectKey(remoteFile);
            if (objectKey == null) {
                throw new ClientException(getObjectNotFoundMessage(objectKey));
            }

            s3Service.restoreObject(bucket.getName(), objectKey,
                    config);

            logStatus("Succeeded", false);

        } catch (Exception e) {
            handleException(e);
        }
    }

    /**
     * Creates the folder through makeDirectory with no attributes, so it gets the private ACL;
     * every normal return is true, and failures surface through makeDirectory.
     */
    private boolean createFolderPlaceholder(String remoteFile)
            throws IOException, ClientException {
        makeDirectory(remoteFile,
                (DirectoryAttributes)null);

        return true;
    }
}
