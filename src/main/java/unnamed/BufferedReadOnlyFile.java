package unnamed;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import de.schlichtherle.io.rof.FilterReadOnlyFile;
import de.schlichtherle.io.rof.ReadOnlyFile;

/**
 * Read-only file that buffers all reads from an underlying seekable file
 * in blocks of 4096 bytes.
 *
 */
public class BufferedReadOnlyFile
extends FilterReadOnlyFile {
	
	/* namespace for static methods */
	
	private static final long min(long a, long b) {
		return (a < b)
			? a
			: b;
	}
	
	/* properties */
	
	/**
	 * Buffer holds a part of the currently read data.
	 */
	private final byte[] buffer;
	
	/**
	 * File offset of the first byte in the buffer. Always a multiple of the
	 * buffer size while the buffer is valid.
	 */
	private long bufferStart;
	
	/**
	 * Length can change. This value is the last known length of the source
	 * file.
	 */
	private long cachedLength;
	
	/**
	 * True if container has been closed.
	 */
	private boolean closed;
	
	/**
	 * This pointer-variable stores the position of the next byte that will
	 * be read.
	 */
	private long pointer;
	
	/**
	 * Creates a buffered read-only file on the given source.
	 *
	 * @param source Underlying seekable file.
	 * @throws NullPointerException If source is <code>null</code>.
	 * @throws IOException If the length or the file pointer of the source
	 *   cannot be read.
	 */
	public BufferedReadOnlyFile(ReadOnlyFile source)
	throws NullPointerException, FileNotFoundException, IOException {
		this(source, null, 4096);
	}
	
	/**
	 * The buffer size is always 4096; <code>tempDirFile</code> and
	 * <code>bufferSize</code> are not used.
	 *
	 * @param source Underlying seekable file stream. The pointer of this stream
	 *   will be modified!
	 * @throws NullPointerException If source is <code>null</code>.
	 * @throws IOException If the length or the file pointer of the source
	 *   cannot be read.
	 */
	private BufferedReadOnlyFile(ReadOnlyFile source, File tempDirFile, int bufferSize)
	throws NullPointerException, FileNotFoundException, IOException {
		super(source);
		if (source == null) {
			throw new NullPointerException();
		}
		this.rof = source;
		this.cachedLength = source.length();
		this.pointer = source.getFilePointer();
		this.buffer = new byte[4096];
		// Long.MIN_VALUE marks the buffer empty: no non-negative pointer falls in its range, so
		// the first read fills it.
		this.bufferStart = Long.MIN_VALUE;
		assert(this.buffer.length > 0);
	}
	
	/**
	 * Returns the length of this seekable file.
	 */
	public long length()
	throws IOException {
		long length = this.rof.length();
		if (length != this.cachedLength) {
			this.cachedLength = length;
			// A changed length can make the buffered block stale, so it is discarded.
			this.bufferStart = Long.MIN_VALUE;
		}
		return this.cachedLength;
	}
	
	/**
	 * Gets the value of the file pointer of this file.
	 *
	 * @return The position of the next byte to read.
	 */
	public long getFilePointer()
	throws IOException {
		this.ensureOpen();
		return this.pointer;
	}
	
	/**
	 * Sets the <code>pointer</code>-field (position pointer) to the given
	 * value.
	 *
	 * @param pos Value that should be set to <code>pointer</code>.
	 * @throws IOException If the given position is smaller than 0 or greater than
	 *   <code>this.length()</code>, or if the file is closed.
	 * @see #getFilePointer()
	 */
	public void seek(long pos)
	throws IOException {
		if( pos < 0 ) {
			throw new IOException("File pointer must not be negative!");
		} else {
			this.ensureOpen();
			long length = length();
			// pos equal to the length is allowed; the next read then returns -1.
			if (pos > length) {
				throw new IOException(
					"File pointer (" + pos + ") is larger than file length ("
					+ length + ")!");
			}
			this.pointer = pos;
		}
	}
	
	/**
	 * Reads 1 byte.
	 *
	 * @return The byte read or -1 at the end of the file.
	 * @throws IOException If anything goes wrong or if the file is closed.
	 */
	public int read()
	throws IOException {
		this.ensureOpen();
		if (this.pointer >= length()) {
			return -1;
		}
		this.fillBuffer();
		// fillBuffer aligns the block to a multiple of 4096, so pointer modulo the buffer length
		// indexes into it. Example: pointer 5000 reads buffer[904] of the block starting at 4096.
		return this.buffer[(int) (this.pointer++ % this.buffer.length)] & 0xFF;
	}
	
	/**
	 * Reads up to the specified length of bytes to the given buffer.
	 *
	 * @throws NullPointerException If buffer (<code>b</code>) is null.
	 * @throws IOException If any IOException occurs or if the file is closed.
	 *
	 * @return Number of read bytes or -1 if nothing is read (stream is at end).
	 */
	public int read(byte[] buffer, int offset, int length)
	throws IOException {
		if ( buffer == null ) {
			throw new NullPointerException("buf");
		}

		// end can overflow to a negative value; the check below catches that along with a negative
		// offset or length and an end past the array.
		final int end = offset + length;
		// test for several possible integer overflows
		if ( (offset | length | end | (buffer.length - end)) < 0 ) {
			throw new IndexOutOfBoundsException();
		}
		
		// return 0 on read 0
		if (length == 0) {
			return 0;
		}

		this.ensureOpen();
		long fileLength = length();

		// begin at filePointer
		int totalReadCount = 0;
		if ( this.pointer >= fileLength ) {
			return -1;
		}
		
		// used while bulk read (performance)
		final int bufferLength = this.buffer.length;

		// offset for handling half-buffer at start and end
		int unbuffOffset = (int) (this.pointer % bufferLength);
		// A pointer inside a block is served first up to the block end, the request length or the
		// file end. Example: pointer 5000 copies at most 3192 bytes, up to 8192.
		if (unbuffOffset != 0) {
			// first read buffer
			this.fillBuffer();
			int bufferedCopyCount =
				(int) min(length, bufferLength - unbuffOffset);
			bufferedCopyCount =
				(int) min(bufferedCopyCount, fileLength - this.pointer);
			System.arraycopy(
				this.buffer, unbuffOffset,
				buffer, offset, bufferedCopyCount);
			totalReadCount += bufferedCopyCount;
			this.pointer += bufferedCopyCount;
		}

		// read as many buffered (big) blocks as possible
		while ((totalReadCount + bufferLength < length)
			&& (this.pointer + bufferLength <= fileLength)) {
			
			// Whole blocks are copied only while more than a full block is still wanted; an
			// exactly fitting last block goes through the tail step.
			this.fillBuffer();
			System.arraycopy(
				this.buffer, 0,
				buffer, offset + totalReadCount, bufferLength);
			totalReadCount += bufferLength;
			this.pointer += bufferLength;
		}
		if (totalReadCount >= length) {
			return totalReadCount;
		}

		// read "half buffered" (same as half-buffer at start but now at end)
		if (this.pointer < fileLength) {
			// The pointer is block-aligned here, because the first step reached a block boundary
			// or already ended the request or the file, so copying starts at buffer index 0.
			this.fillBuffer();
			unbuffOffset = (int) min(
				(length - totalReadCount), (fileLength - this.pointer));
			System.arraycopy(
				this.buffer, 0, buffer, offset + totalReadCount, unbuffOffset);
			totalReadCount += unbuffOffset;
			this.pointer += unbuffOffset;
		}
		// pointer < fileLength and length > 0 ensure at least one byte was copied.
		assert(totalReadCount > 0);
		return totalReadCount;
	}
	
	/**
	 * Skips the specified amount of bytes, but not beyond the end of the
	 * file.
	 *
	 * @param index Number of bytes to skip.
	 * @return The number of bytes actually skipped; 0 if <code>index</code>
	 *         is not positive or the pointer is at the end of the file.
	 * @throws IOException If anything goes wrong or if the file is closed.
	 */
	public int skipBytes(int index)
	throws IOException {
		if ( index <= 0 ) {
			return 0;
		} else {
			this.ensureOpen();
			if ( this.pointer >= length() ) {
				return 0;
			}
			// The skip is capped at the bytes left, so the pointer never passes the length.
			long skipDiff = (length() - this.pointer);
			if ( index > skipDiff ) {
				index = (int) skipDiff;
			}
			this.pointer += index;
			return index;
		}
	}
	
	private final void ensureOpen()
	throws IOException {
		if (this.closed) {
			throw new IOException("RaesReadOnlyFile has been closed!");
		}
	}
	
	/**
	 * Closes the input stream.
	 */
	public void close()
	throws IOException {
		// Further close calls after the first do nothing.
		if (this.closed == false) {
			this.closed = true;
			this.rof.close();
		}
	}
	
	private void fillBuffer()
	throws IOException {
		final long thisPointer = this.pointer;
		final int bsSize = this.buffer.length;
		// end of the currently buffered block
		long startFP = this.bufferStart + bsSize;
		// Nothing to do if the pointer already lies within the buffered block.
		if ((this.bufferStart <= thisPointer)
			&& (thisPointer < startFP)) {

			return;
		}
		try {
			// buffer aligned contentbuffer
			this.bufferStart = (thisPointer / bsSize) * bsSize;
			
			// read file block; no seek if it directly follows the last one
			if (this.bufferStart != startFP) {
				this.rof.seek( this.bufferStart );
			}
			int readCount = 0;
			int fillRead;
			// At end of file the block is left partly filled; bytes after it are never returned
			// because every read stops at the file length.
			while (
				(readCount < bsSize)
				&& ( (fillRead =
					this.rof.read(
						this.buffer, readCount, bsSize - readCount))
					>= 0 ) ) {

				readCount += fillRead;
			}
		} catch (IOException e) {
			// A failed fill leaves the buffer invalid: -4097 is not aligned and its range ends at
			// -1, so the next fill retries with a seek.
			this.bufferStart = -bsSize - 1;
			throw e;
		}
	}
	
}
