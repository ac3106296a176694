/*
 * Plain holder of a transfer state, name, source, byte range and paused flag.
 */
package unnamed;

public final class QueueSlot {
    TransferState state = null;
    String name = null;
    FileEntry source = null;
    ByteRange byteRange = null;
    boolean paused = false;

    public QueueSlot() {
    }
}
