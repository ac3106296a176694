package unnamed;

import java.io.IOException;

/**
 * Reads unsigned 1, 2 and 4 byte values in the order set by byteOrder; subclasses supply seek,
 * readBytesAt and close.
 */
public abstract class EndianReader {

    /**
     * Big endian
     */
    public static final int BIG_ENDIAN = 0;
    /**
     * Little endian
     */
    public static final int LITTLE_ENDIAN = 1;

    /**
     * Starts as BIG_ENDIAN, and any value other than BIG_ENDIAN is read as little-endian.
     */
    public int byteOrder = 0;


    protected long position;
    /**
     * The single shared 4-byte buffer limits readUnsigned to 4 bytes and means one reader must not
     * serve two reads at once.
     */
    private final byte[] scratch = new byte[4];

    /**
     * Reads one unsigned byte from the source.
     *
     * @return the byte's unsigned value.
     * @throws IOException if a read error occurs.
     */
    public final short readUnsignedByte() throws IOException {
        // A value of 0 to 255 always fits in a short.
        return (short)(int)readUnsigned(1);
    }

    /**
     * Reads an unsigned 2-byte value from the source in the current byte order.
     *
     * @return the unsigned value.
     * @throws IOException if a read error occurs.
     */
    public final int readUnsignedShort() throws IOException {
        return (int)readUnsigned(2);
    }

    /**
     * Reads an unsigned 4-byte value from the source in the current byte order.
     *
     * @return the unsigned value as a long.
     * @throws IOException if a read error occurs.
     */
    public final long readLong() throws IOException {
        // Despite the name it reads 4 bytes; the unsigned range 0 to 4294967295 needs a long to
        // stay non-negative.
        return readUnsigned(4);
    }


    /**
     * Returns the current position in the source.
     *
     * @return a <code>long</code> indicating the current position in the
     *         source.
     */
    public final long getPosition() {
        return this.position;
    }

    /**
     * Seeks to the position indicated by <code>position</code>.  The position
     * is interpreted as an offset in bytes, with <code>position equal to zero
     * </code> representing the start of the source.
     *
     * @param position the desired new position in the source, >= 0.
     * @throws IOException if a read error occurs.
     */
    public abstract void seek(long position) throws IOException;

    /**
     * Reads <code>length</code> bytes from the source, using <code>b</code>
     * as the buffer where one is given, and returns the array holding them.
     *
     * @param length the number of bytes to read.
     * @param b      the byte array to receive the data, or <code>null</code>.
     * @return the array holding the data.
     * @throws IOException if a read error occurs.
     */
    public abstract byte[] readBytesAt(long length, byte[] b) throws IOException;

    /**
     * Reads an unsigned value of the specified number of bytes (up to 4) from
     * the source.  The bytes are interpreted in the order given by
     * <code>byteOrder</code>.
     *
     * @param numBytes the number of bytes to read and interpret.
     * @return the specified datum as a long.
     * @throws IOException if a read error occurs.
     */
    private long readUnsigned(int numBytes) throws IOException {
        // The returned array is ignored; the bytes are taken from scratch.
        readBytesAt(numBytes, this.scratch);

        if (numBytes == 1) {
            return scratch[0] & 0xFF;
        }

        long result = 0;

        if (byteOrder == BIG_ENDIAN) {
            for (int i = 0; i < numBytes; i++) {
                // Bytes 0x12 0x34 give 0x1234 big-endian and 0x3412 little-endian; masking with
                // 0xFF stops sign extension.
                result = (result << 8) + (scratch[i] & 0xFF);
            }
        } else {
            for (int i = numBytes - 1; i >= 0; i--) {
                result = (result << 8) + (scratch[i] & 0xFF);
            }
        }

        return result;
    }

    public abstract void close() throws IOException;
}
