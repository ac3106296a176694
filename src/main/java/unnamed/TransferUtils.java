/*
 * Static helpers for the transfer sessions. They prepare local target files and their start
 * offsets, skip and copy streams with progress, and convert object metadata between JetS3t's typed
 * values and plain strings, including the stored local file date.
 */
package unnamed;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import org.jclouds.blobstore.domain.StorageMetadata;
import org.jets3t.service.Constants;
import org.jets3t.service.utils.Mimetypes;
import org.jets3t.service.utils.ServiceUtils;

/** File and metadata helpers shared by the sessions' uploads and downloads. */
public final class TransferUtils {

    private TransferUtils() {
    }

    /**
     * Makes the target's folder and returns the offset the download starts at: the start of the
     * requested range, plus the bytes already in the file when resuming.
     */
    public static long prepareLocalFile(File file, boolean resume, DownloadListener listener) {
        return prepareLocalFile(file, resume, listener, true);
    }

    public static long prepareLocalFile(File file, boolean resume, DownloadListener listener,
                                        boolean makeDirs) {
        // getAbsoluteFile lets a bare relative name still find its folder; the parent is null only
        // for a filesystem root.
        File parent = file.getAbsoluteFile().getParentFile();
        if (makeDirs && parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        long offset = listener != null && listener.metadata != null ? listener.metadata.start : 0L;
        // With a range start of 1000 and 500 bytes already on disk, resume gives 1500; without
        // resume, or with no existing file, the offset is 1000.
        return resume && file.exists() ? offset + file.length() : offset;
    }

    /** Appends when resuming, else truncates. */
    public static OutputStream openOutputStream(File file, boolean resume) throws IOException {
        // FileOutputStream's append flag keeps the existing bytes when resuming; the caller closes
        // the stream.
        return new BufferedOutputStream(new FileOutputStream(file, resume));
    }

    /** Skips n bytes, reading a byte where skip makes no progress; false when the stream ends first. */
    public static boolean skipFully(InputStream in, long n) throws IOException {
        while (n > 0) {
            long s = in.skip(n);
            // skip may return 0 without the stream having ended, so one read tells a stall from
            // the end. For example, with n at 10, skip returns 0, read gets a byte, and n becomes
            // 9.
            if (s <= 0) {
                if (in.read() < 0) {
                    return false;
                }
                s = 1;
            }
            n -= s;
        }
        return true;
    }

    /** Copies in to out, reporting the bytes moved to the monitor (which may cancel). */
    public static long copy(InputStream in, OutputStream out, ProgressMonitor monitor)
            throws IOException {
        byte[] buf = new byte[32768];
        long total = 0;
        int n;
        // The monitor gets the running total, not the chunk size: after chunks of 32768 and 100
        // bytes it sees 32768, then 32868.
        while ((n = in.read(buf)) >= 0) {
            out.write(buf, 0, n);
            total += n;
            if (monitor != null) {
                monitor.update(total);
            }
        }
        // Flushes but leaves both streams open for the caller to close.
        out.flush();
        return total;
    }

    /** The local file date stored with the object at upload, or null when none was stored. */
    public static Date parseLastModified(String key, Map<String, ?> metadata) {
        Object value = metadata == null ? null : metadata.get(Constants.METADATA_JETS3T_LOCAL_FILE_DATE);
        if (value == null) {
            return null;
        }
        // The value may already be a Date or the ISO 8601 text that buildMetadata writes;
        // unparsable text becomes an IllegalArgumentException naming the key.
        if (value instanceof Date) {
            return (Date) value;
        }
        try {
            return ServiceUtils.parseIso8601Date(value.toString());
        } catch (ParseException e) {
            throw new IllegalArgumentException(key + ": " + value, e);
        }
    }

    /** The stored local file date, else the object's own date. */
    public static Date parseLastModified(StorageMetadata metadata) {
        Date date = parseLastModified(metadata.getName(), metadata.getUserMetadata());
        return date != null ? date : metadata.getLastModified();
    }

    public static Map<String, String> toUserMetadata(Map<String, Object> metadata) {
        Map<String, String> result = new LinkedHashMap<String, String>();
        for (Map.Entry<String, Object> e : metadata.entrySet()) {
            Object v = e.getValue();
            if (v instanceof Map) {
                continue; // JetS3t's own views (user, service, http) of the same headers
            }
            // Dates become RFC 822 text and other values become String.valueOf text, so a null
            // value becomes the string null.
            result.put(e.getKey(), v instanceof Date ? ServiceUtils.formatRfc822Date((Date) v)
                    : String.valueOf(v));
        }
        return result;
    }

    /** The headers an update sends: one per name, spelled as the store expects, the later of two spellings winning. */
    public static Map<String, Object> fromUserMetadata(Map<String, String> metadata) {
        // The LinkedHashMap keeps the first spelling's position while put replaces its value with
        // the later one.
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        for (Map.Entry<String, String> e : metadata.entrySet()) {
            result.put(PathUtil.headerName(e.getKey()), e.getValue());
        }
        return result;
    }

    /**
     * The user metadata an upload stores: the site's default metadata, the local file date when
     * the site keeps dates, the MD5 of the original data when known, and how the engine
     * compressed or encrypted the uploaded bytes.
     */
    public static Map<String, String> buildMetadata(FileEntry file, FileEntry source, String md5,
                                                    AwsContext site, boolean placeholder,
                                                    Map<String, String> userMetadata,
                                                    ProgressMonitor monitor) {
        Map<String, String> metadata = new LinkedHashMap<String, String>();
        if (userMetadata != null) {
            // Caller entries go in first, so the date, md5-hash, compression and crypto keys below
            // replace any user values with the same name.
            metadata.putAll(userMetadata);
        }
        FileEntry original = source != null ? source : file;
        // Placeholders get no local date; the date comes from source when one is given, otherwise
        // from file.
        if (site != null && site.keepDate && !placeholder && original != null
                && original.getLastModified() != null) {
            metadata.put(Constants.METADATA_JETS3T_LOCAL_FILE_DATE,
                    ServiceUtils.formatIso8601Date(original.getLastModified()));
        }
        if (md5 != null) {
            metadata.put("md5-hash", md5);
        }
        if (site != null && site.isGzip()) {
            metadata.put(Constants.METADATA_JETS3T_COMPRESSED, "gzip");
        }
        if (site != null && site.isEncryptionEnabled()) {
            metadata.put(Constants.METADATA_JETS3T_CRYPTO_ALGORITHM, "AES");
        }
        return metadata;
    }

    /** The content type by the name of the original file. */
    public static String contentType(FileEntry file, FileEntry source, AwsContext site) {
        FileEntry original = source != null ? source : file;
        // The type is looked up from the name's extension through JetS3t's Mimetypes.
        return Mimetypes.getInstance().getMimetype(original.getName());
    }
}
