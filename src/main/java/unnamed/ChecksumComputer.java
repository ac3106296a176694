/*
 * A subclass supplies a java.util.zip.Checksum. compute streams a file into it in 64 KiB blocks
 * and keeps the final value, which getChecksum formats. The value stays until the next successful
 * compute.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.Checksum;

/**
 * Checksum of a file's content.
 */
public abstract class ChecksumComputer {
    /** Its cancel stops a cancellable reading. */
    public ProgressDialog progress;
    private boolean upperCase;
    private long value;

    protected abstract Checksum createChecksum();

    /** "hexup" gives upper case hex, anything else lower case. */
    public void setFormat(String format) {
        upperCase = "hexup".equals(format);
    }

    public void compute(FileEntry file, boolean cancellable) throws IOException, CancelledException {
        Checksum sum = createChecksum();
        byte[] buf = new byte[65536];
        InputStream in = file.openInputStream();
        try {
            int n;
            while ((n = in.read(buf)) > 0) {
                // Cancellation is checked once per block before that block is added, so a cancel
                // takes effect at the next block and leaves the previous value unchanged.
                if (cancellable && progress != null && progress.isCancelled()) {
                    throw new CancelledException(Messages.get("User canceled"));
                }
                sum.update(buf, 0, n);
            }
        } finally {
            in.close();
        }
        value = sum.getValue();
    }

    /** The last result as 8 hex digits. */
    public String getChecksum() {
        // The value is padded to at least 8 digits, so 0x1a2b gives "00001a2b".
        String hex = String.format("%08x", value);
        return upperCase ? hex.toUpperCase() : hex;
    }
}
