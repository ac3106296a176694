/*
 * Sends a file's bytes once through five MessageDigest instances and one CRC32, then keeps a hex
 * string for each algorithm name so that digest can look it up. Each calculate call first resets
 * every digest and clears the old results, so one instance can be reused for file after file. The
 * digests and results are shared fields, so two calculations must not run on one instance at the
 * same time.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.CRC32;

/**
 * Computes MD5, SHA-1, SHA-256, SHA-384, SHA-512 and CRC32 of a file in one pass. A progress
 * dialog, when set, shows the percentage and cancels the pass.
 */
public final class DigestCalculator {
    private static final String[] ALGORITHMS = {"MD5", "SHA-1", "SHA-256", "SHA-384", "SHA-512"};

    public ProgressDialog progress = null;

    private final Map<String, MessageDigest> digests = new LinkedHashMap<>();
    private final CRC32 crc = new CRC32();
    private final Map<String, String> results = new LinkedHashMap<>();

    /**
     * Construction fails at once if the platform lacks any of the algorithms.
     */
    public DigestCalculator() throws NoSuchAlgorithmException {
        for (String alg : ALGORITHMS) {
            digests.put(alg, MessageDigest.getInstance(alg));
        }
    }

    /** Reads the whole file; showProgress puts the percentage in the progress dialog's status line. */
    public void calculate(FileEntry file, boolean showProgress) throws IOException, CancelledException {
        results.clear();
        crc.reset();
        for (MessageDigest d : digests.values()) {
            d.reset();
        }
        long size = file.getSize();
        long done = 0;
        byte[] buf = new byte[65536];
        try (InputStream in = file.openInputStream()) {
            int n;
            while ((n = in.read(buf)) > 0) {
                // Cancellation is checked once per block of up to 64 KiB; on cancel the stream is
                // closed and results stay empty because they were cleared above.
                if (progress != null && progress.isCancelled()) {
                    throw new CancelledException(Messages.get("User canceled"));
                }
                for (MessageDigest d : digests.values()) {
                    d.update(buf, 0, n);
                }
                crc.update(buf, 0, n);
                done += n;
                if (showProgress && progress != null && size > 0) {
                    // For example, 32768 of 65536 bytes gives done*100/size = 50; the product is a
                    // long, so large files do not overflow, and a size of 0 skips the division.
                    progress.setStatusText(file.getName() + ": " + (done * 100 / size) + "%");
                }
            }
        }
        for (Map.Entry<String, MessageDigest> e : digests.entrySet()) {
            results.put(e.getKey(), toHex(e.getValue().digest()));
        }
        // CRC32 is padded to eight hex digits, so a value of 0x1f appears as 0000001f.
        results.put("CRC32", String.format("%08x", crc.getValue()));
    }

    /** The last result of the named algorithm, or null before calculate. */
    public String digest(String algorithm) {
        return results.get(algorithm);
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // The mask turns a negative byte such as -1 into 255, which prints as ff instead of a
            // sign-extended value.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
