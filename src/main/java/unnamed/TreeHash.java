/*
 * Wraps the AWS SDK's TreeHashGenerator. The stream form reads through RangeInputStream so
 * progress is reported, and the list form combines per-chunk hashes that were already computed.
 */
package unnamed;

import java.io.InputStream;
import java.util.List;

import com.amazonaws.services.glacier.TreeHashGenerator;

/** SHA-256 tree hashes (per MiB, as Glacier checks uploads), in hex. */
public final class TreeHash {
    private TreeHash() {
    }

    /** Reads the stream to its end; the bytes read are reported to the monitor. */
    public static String compute(InputStream in, ProgressMonitor progress) {
        return TreeHashGenerator.calculateTreeHash(new RangeInputStream(in, progress));
    }

    /** The tree hash of consecutive 1 MiB chunks from their own SHA-256 hashes. */
    public static String compute(List<byte[]> chunkHashes) {
        return TreeHashGenerator.calculateTreeHash(chunkHashes);
    }
}
