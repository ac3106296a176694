/*
 * Filter stream that counts every byte read and passes the running total to the monitor, so a
 * cancelled monitor aborts the read with its exception.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/** Passes a stream through and reports the bytes read to a progress monitor. */
public final class RangeInputStream extends FilterInputStream {
    private final ProgressMonitor monitor;
    private long count;

    public RangeInputStream(InputStream in, ProgressMonitor monitor) {
        super(in);
        this.monitor = monitor;
    }

    @Override
    public int read() throws IOException {
        int b = super.read();
        if (b >= 0) {
            advance(1);
        }
        return b;
    }

    @Override
    public int read(byte[] buf, int off, int len) throws IOException {
        // FilterInputStream's read(byte[]) delegates here, so whole-array reads are counted too;
        // end of stream (-1) and zero-length reads add nothing.
        int n = super.read(buf, off, len);
        if (n > 0) {
            advance(n);
        }
        return n;
    }

    @Override
    public synchronized void reset() throws IOException {
        super.reset();
        // After rewinding to the mark, the count starts again at zero.
        count = 0;
    }

    private void advance(long n) throws IOException {
        count += n;
        if (monitor != null) {
            monitor.update(count);
        }
    }
}
