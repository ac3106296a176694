/*
 * Static helpers between transfers and stored metadata. They build the S3Object of an upload from
 * a FileEntry and read a download's user metadata to decide whether it must be decompressed or
 * decrypted. They also write and read the two text forms that tag an archive with its name, id and
 * date. build and parseMetadata form a pair: parseExtra splits what build joined, and
 * parseMetadata then takes the date out of the entry's metadata.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.util.Date;
import java.util.Map;

import org.jclouds.blobstore.domain.StorageMetadata;
import org.jets3t.service.Constants;
import org.jets3t.service.acl.AccessControlList;
import org.jets3t.service.model.S3Object;

/**
 * Builds the upload object of an S3 put and reads back what a download has to undo; writes and
 * reads the metadata of uploads that the archive catalogue keeps: the Glacier archive description
 * ("key=NAME;lm=DATE", NAME hex-encoded UTF-8 when encoded) and the transfer log's metadata column
 * ("archiveid=ID,lm=DATE").
 */
public final class ExtraMetadata {

    private ExtraMetadata() {
    }

    /** The object to put: the file's data, its length, content type, metadata and ACL. */
    public static S3Object createUploadObject(String key, FileEntry file, FileEntry source,
                                              String md5, AwsContext site, boolean placeholder,
                                              Map<String, String> userMetadata,
                                              AccessControlList acl, ProgressMonitor monitor)
            throws IOException {
        S3Object object = new S3Object(key);
        // TransferUtils produces the metadata map, which is copied entry by entry onto the object.
        Map<String, String> metadata = TransferUtils.buildMetadata(file, source, md5, site,
                placeholder, userMetadata, monitor);
        for (Map.Entry<String, String> e : metadata.entrySet()) {
            object.addMetadata(e.getKey(), e.getValue());
        }
        object.setContentType(TransferUtils.contentType(file, source, site));
        // The content length is the entry's size, taken up front rather than counted from the
        // stream.
        object.setContentLength(file.getSize());
        // The stream is opened here and handed to the object; this method never closes it.
        object.setDataInputStream(file.openInputStream());
        // A null acl leaves the object's ACL unset.
        if (acl != null) {
            object.setAcl(acl);
        }
        return object;
    }

    /** How the stored bytes were compressed or encrypted at upload, from the object's metadata. */
    public static DownloadResult createDownloadHandler(StorageMetadata metadata, File file,
                                                       AwsContext site) {
        // Null metadata, or metadata without a user map, reads as neither compressed nor
        // encrypted.
        Map<String, String> meta = metadata == null ? null : metadata.getUserMetadata();
        // Compression counts only when the jets3t compressed marker is exactly "gzip"; any other
        // value is treated as uncompressed.
        boolean compressed = meta != null && "gzip".equals(meta.get(Constants.METADATA_JETS3T_COMPRESSED));
        // Any value of the crypto algorithm marker counts as encrypted, and only then is a
        // CipherKey built from the site.
        boolean encrypted = meta != null && meta.get(Constants.METADATA_JETS3T_CRYPTO_ALGORITHM) != null;
        return new DownloadResult(new TransferOptions(site, compressed, encrypted),
                encrypted ? new CipherKey(site) : null);
    }

    /** The archive description of an upload to remoteKey, dated by the replaced entry when known. */
    public static String createKey(String remoteKey, FileEntry oldEntry, AwsContext site, boolean encode) {
        // Falls back to the current time when there is no replaced entry or it carries no date.
        Date date = oldEntry != null && oldEntry.getLastModified() != null ? oldEntry.getLastModified() : new Date();
        return createKeyWithDate(remoteKey, date, encode);
    }

    public static String createKeyWithDate(String key, Date lastModified, boolean encode) {
        String name = key;
        if (encode) {
            try {
                // Encoded names are DateUtil.toHex of the key's UTF-8 bytes.
                name = DateUtil.toHex(key.getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
                // Every JVM supports UTF-8, so this branch is not expected to run.
                throw new IllegalStateException(e);
            }
        } else if (!name.startsWith("/")) {
            name = "/" + name;
        }
        // The two fields are joined by CsvWriter with ';' as the separator.
        return new CsvWriter(';').toCsvLine(new String[] {"key=" + name, "lm=" + DateUtil.formatDate(lastModified)});
    }

    /** The log's metadata column of a finished upload: the archive id it returned and the file date. */
    public static String build(Transfer transfer, StringHolder result) {
        StringBuilder meta = new StringBuilder();
        // archiveid is written first, and only when the upload returned an id.
        if (result != null && result.value != null) {
            meta.append("archiveid=").append(result.value);
        }
        FileEntry source = transfer.getSource();
        if (source != null && source.getLastModified() != null) {
            // The comma is written only after an archive id. A result without an id gives just
            // "lm=DATE", and with neither part the string is empty.
            meta.append(meta.length() > 0 ? "," : "").append("lm=").append(DateUtil.formatDate(source.getLastModified()));
        }
        return meta.toString();
    }

    /** Reads what build wrote into entry. */
    public static void parseMetadata(String extra, VaultArchive entry) throws IOException {
        parseExtra(extra, entry);
        // lm is taken out via getMetadata().remove and, when present, parsed into lastModified; a
        // missing lm leaves lastModified as it was.
        String date = entry.getMetadata().remove("lm");
        if (date != null) {
            try {
                entry.lastModified = DateUtil.parseDate(date);
            } catch (ParseException e) {
                // A malformed date becomes an IOException that quotes the whole text.
                throw new IOException("Bad date in " + extra, e);
            }
        }
    }

    /** k=v pairs split at ','; archiveid is the entry's archive id, the others its metadata. */
    public static void parseExtra(String extra, VaultArchive entry) throws IOException {
        // The text is split at every comma, so a value that itself contains ',' breaks into
        // separate pairs.
        for (String pair : extra.split(",")) {
            int eq = pair.indexOf('=');
            // Pairs with no '=' or with an empty key ("=x") are skipped. For "archiveid=A1, lm=D"
            // the id becomes A1 and lm=D goes to the metadata, both trimmed.
            if (eq <= 0) {
                continue;
            }
            String key = pair.substring(0, eq).trim();
            String value = pair.substring(eq + 1).trim();
            if (key.equals("archiveid")) {
                entry.archiveId = value;
            } else {
                entry.putMetadata(key, value);
            }
        }
    }
}
