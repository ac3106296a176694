package unnamed;

/**
 * The sliding output window of the inflater and its bit buffer.
 */
public final class InflateWindow {
    public int bitBuffer;
    public int bitCount;
    public int writePos;
    public int readPos;
    public int end;
    public byte[] data;
}
