/*
 * Carries what a download needs to the code that performs it; getRangeEnd reads the end of the
 * requested range and gives null when no range is set.
 */
package unnamed;

/**
 * What a download asks for: the byte range of the file (null for all of it), the expected size
 * and, for an archive retrieval, the job id.
 */
public final class DownloadListener {
    public ByteRange metadata;
    public long totalSize = -1L;
    public String jobId;

    /** Last byte of the requested range, or null for the rest of the file. */
    public Long getRangeEnd() {
        return metadata == null ? null : Long.valueOf(metadata.end);
    }
}
