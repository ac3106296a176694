/*
 * Holds what one uploaded part returned (its number, time, etag and size) in final fields set
 * once.
 */
package unnamed;

import java.util.Date;

public final class MultipartPartResult {
    public final int partNumber;
    public final Date lastModified;
    public final String etag;
    public final long size;

    public MultipartPartResult(int partNumber, Date lastModified, String etag, long size) {
        this.partNumber = partNumber;
        this.lastModified = lastModified;
        this.etag = etag;
        this.size = size;
    }
}
