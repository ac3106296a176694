/*
 * InputStream over a window of a file. A RandomAccessFile is opened and positioned at offset, and
 * pos counts the bytes handed out so that reads stop after length bytes. reset rewinds to the
 * window's start so it can be read again.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

/** Reads length bytes of a file from offset on; reset() starts over. */
public class FileByteRange extends InputStream {
    private final RandomAccessFile file;
    private final long offset;
    private final long length;
    private long pos;

    public FileByteRange(File file, long offset, long length) throws IOException {
        this.file = new RandomAccessFile(file, "r");
        this.offset = offset;
        this.length = length;
        // The file is positioned only here and in reset; each read continues from where the last
        // one stopped.
        this.file.seek(offset);
    }

    public FileByteRange(String path, long offset, long length) throws IOException {
        this(new File(path), offset, length);
    }

    public long getLength() {
        return length;
    }

    @Override
    public int read() throws IOException {
        // End of stream is reported once pos reaches length, even if the file has more bytes.
        if (pos >= length) {
            return -1;
        }
        int b = file.read();
        if (b >= 0) {
            pos++;
        }
        return b;
    }

    @Override
    public int read(byte[] buf, int off, int len) throws IOException {
        if (pos >= length) {
            return -1;
        }
        // The request is capped to the bytes left in the window: with length 100, pos 90 and len
        // 64, only 10 are asked for. The minimum never exceeds len, so the cast to int keeps its
        // value.
        int n = file.read(buf, off, (int) Math.min(len, length - pos));
        if (n > 0) {
            pos += n;
        }
        return n;
    }

    @Override
    public int available() {
        // Counts what is left in the window, capped at Integer.MAX_VALUE, without checking how
        // much the file really holds.
        return (int) Math.min(Integer.MAX_VALUE, length - pos);
    }

    @Override
    public boolean markSupported() {
        // mark is not supported, yet reset still works because it always returns to offset rather
        // than to a mark.
        return false;
    }

    @Override
    public synchronized void reset() throws IOException {
        file.seek(offset);
        pos = 0;
    }

    @Override
    public void close() throws IOException {
        file.close();
    }
}
