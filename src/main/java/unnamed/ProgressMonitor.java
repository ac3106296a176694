/*
 * Tracks one transfer for its listener: start sets the total and resume offset and reports the
 * offset at once, and update reports offset plus bytes moved and throws once cancel has been
 * called, which may come from another thread. reset clears everything but the listener so the
 * monitor can serve the next transfer.
 */
package unnamed;

/**
 * Counts the bytes of one transfer, reports them to its listener and carries the cancel flag.
 */
public final class ProgressMonitor {
    public ProgressListener listener;
    /** Byte count above which no further progress is reported. */
    public long total = Long.MAX_VALUE;
    private long offset;
    private volatile boolean cancelled;

    public void start(long total, long offset) {
        this.total = total > 0 ? total : Long.MAX_VALUE;
        this.offset = offset;
        if (listener != null) {
            listener.onProgress(offset);
        }
    }

    /** bytes: bytes moved since start. */
    public void update(long bytes) throws CancelledException {
        if (cancelled) {
            throw new CancelledException("Transfer cancelled");
        }
        if (listener != null) {
            // Example: offset 1000, bytes 500 and total 1200 report 1200; a total of zero or less
            // was stored as Long.MAX_VALUE, so no cap applies then.
            listener.onProgress(Math.min(offset + bytes, total));
        }
    }

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void reset() {
        cancelled = false;
        offset = 0;
        total = Long.MAX_VALUE;
    }
}
