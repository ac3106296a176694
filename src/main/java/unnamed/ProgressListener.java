/*
 * Callback through which a transfer's progress monitor reports the running byte position of a
 * file.
 */
package unnamed;

public interface ProgressListener {
    /** pos: bytes of the file done so far, counting a resumed part. */
    void onProgress(long pos);
}
