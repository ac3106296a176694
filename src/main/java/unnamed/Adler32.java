/*
 * Computes the Adler-32 running sum over a slice of a byte array, starting from a previous
 * checksum, so a stream can be summed in pieces.
 */
package unnamed;

/**
 * Adler-32 checksum (RFC 1950) carried on from a previous value.
 */
public final class Adler32 {
    private static final int BASE = 65521;

    public long update(long adler, byte[] buf, int index, int len) {
        // The low 16 bits hold the byte sum and the high 16 bits the sum of sums; a new checksum
        // starts from 1.
        long s1 = adler & 0xffff, s2 = (adler >> 16) & 0xffff;
        for (int i = index; i < index + len; i++) {
            // Bytes are masked to 0..255 before adding; both sums stay below the modulus.
            s1 = (s1 + (buf[i] & 0xff)) % BASE;
            s2 = (s2 + s1) % BASE;
        }
        return (s2 << 16) | s1;
    }
}
