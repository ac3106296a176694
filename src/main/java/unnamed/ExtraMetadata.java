package unnamed;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import org.jclouds.blobstore.domain.StorageMetadata;
import org.jets3t.service.Constants;
import org.jets3t.service.acl.AccessControlList;
import org.jets3t.service.model.S3Object;

/** Builds the upload object of an S3 put and reads back what a download has to undo. */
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
        Map<String, String> metadata = TransferUtils.buildMetadata(file, source, md5, site,
                placeholder, userMetadata, monitor);
        for (Map.Entry<String, String> e : metadata.entrySet()) {
            object.addMetadata(e.getKey(), e.getValue());
        }
        object.setContentType(TransferUtils.contentType(file, source, site));
        object.setContentLength(file.getSize());
        object.setDataInputStream(file.openInputStream());
        if (acl != null) {
            object.setAcl(acl);
        }
        return object;
    }

    /** How the stored bytes were compressed or encrypted at upload, from the object's metadata. */
    public static DownloadResult createDownloadHandler(StorageMetadata metadata, File file,
                                                       AwsContext site) {
        Map<String, String> meta = metadata == null ? null : metadata.getUserMetadata();
        boolean compressed = meta != null && "gzip".equals(meta.get(Constants.METADATA_JETS3T_COMPRESSED));
        boolean encrypted = meta != null && meta.get(Constants.METADATA_JETS3T_CRYPTO_ALGORITHM) != null;
        return new DownloadResult(new TransferOptions(site, compressed, encrypted),
                encrypted ? new CipherKey(site) : null);
    }
}
