/*
 * Holds what finishing a multipart upload returned: location, bucket, key, etag and an archive id
 * kept in code.
 */
package unnamed;

public final class MultipartCompleteResult {
    public final String location;
    public final String bucket;
    public final String key;
    public final String etag;
    /** Archive id of a Glacier upload (what a plain upload returns), else null. */
    public final String code;

    /**
     * Leaves code null.
     */
    public MultipartCompleteResult(String location, String bucket, String key, String etag) {
        this(location, bucket, key, etag, null);
    }

    public MultipartCompleteResult(String location, String bucket, String key, String etag, String archiveId) {
        this.location = location;
        this.bucket = bucket;
        this.key = key;
        this.etag = etag;
        this.code = archiveId;
    }
}
