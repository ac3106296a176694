package unnamed;

/**
 * Output waiting to be copied into the stream's output buffer.
 */
public final class InflateBlocks {
    public int available;
    public byte[] buffer;
    public int readPos;
    public int mode;
}
