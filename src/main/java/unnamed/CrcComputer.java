/*
 * Supplies a java.util.zip CRC32 as the checksum that ChecksumComputer runs.
 */
package unnamed;

import java.util.zip.CRC32;
import java.util.zip.Checksum;

/** The CRC-32 of SFV files. */
public class CrcComputer extends ChecksumComputer {
    protected Checksum createChecksum() {
        return new CRC32();
    }
}
