/*
 * Declares the calls a store needs for multipart uploads and for object and bucket metadata.
 * initiateUpload or openUpload yields a MultipartUploadHandle. That handle goes to uploadPart for
 * each numbered part, then to completeUpload or abortUpload.
 */
package unnamed;

import java.io.IOException;
import org.jclouds.blobstore.domain.StorageMetadata;

/**
 * A bucket/container store: multipart upload and object/bucket metadata.
 */
public interface MultipartBlobStore {

    MultipartUploadHandle initiateUpload(FileEntry file, String remotePath, CacheRequest request, long partSize) throws IOException, ClientException;

    /** Re-opens an upload that was started earlier. */
    MultipartUploadHandle openUpload(String uploadId, AccountConfig file) throws IOException, ClientException;

    MultipartPartResult uploadPart(MultipartUploadHandle upload, FileEntry file, int partNumber, long partSize) throws IOException, ClientException;

    MultipartCompleteResult completeUpload(MultipartUploadHandle upload, long length, String hash) throws IOException, ClientException;

    void abortUpload(MultipartUploadHandle upload) throws IOException, ClientException;

    StorageMetadata getObjectMetadata(String remotePath) throws IOException, ClientException;

    StorageMetadata getBucketMetadata(String remotePath) throws IOException, ClientException;
}
