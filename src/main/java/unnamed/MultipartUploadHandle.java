/*
 * Identifies a multipart upload by a final id, container and object key. It also carries mutable
 * extras set after construction: blob metadata, put options and the queue item.
 */
package unnamed;

import org.jclouds.blobstore.domain.BlobMetadata;
import org.jclouds.blobstore.options.PutOptions;

/** One multipart upload in progress: its id, bucket (container, vault) and key. */
public final class MultipartUploadHandle {
    public final String uploadId;
    public final String containerName;
    public final String objectKey;
    public BlobMetadata metadata;
    public PutOptions putOptions;
    /** The queue item of the upload, with its part size, length and part hashes. */
    public MultiUploadItem uploadItem;

    public MultipartUploadHandle(String uploadId, String containerName, String objectKey) {
        this.uploadId = uploadId;
        this.containerName = containerName;
        this.objectKey = objectKey;
    }

    public String getUploadId() {
        return uploadId;
    }

    /**
     * Sets the same field that the public uploadItem exposes.
     */
    public void setItem(MultiUploadItem item) {
        this.uploadItem = item;
    }
}
