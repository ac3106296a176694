/*
 * Wraps an InputStream and copies it into a growable shared buffer on a daemon thread, so the
 * source is drained even while nobody reads. The pump appends at writePos and readers consume from
 * readPos, both under lock. Readers wait on lock until bytes arrive, end of stream is marked, or a
 * stored IOException appears. Buffered bytes are always handed out before that failure or the end
 * is reported.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

// This Class is used to drain the buffer for incoming streams.

public final class StreamDrainer extends InputStream
{
	// Background thread that copies the source stream into the shared buffer
	final class PumpThread extends Thread
	{

	    private StreamDrainer owner;

	    PumpThread()
	    {
	        super();
	        owner = StreamDrainer.this;
	    }

	    @Override
	    public final void run()
	    {
	        byte chunk[] = new byte[8192];
	        try
	        {
	            do
	            {
	            	// read the next chunk from the source
	                int i;
	                // A read result of zero or below ends pumping and marks end of stream.
	                if((i = owner.source.read(chunk)) <= 0)
	                    break;
	                synchronized(owner.lock)
	                {
	                	int free;
	                    // When the tail lacks room, unread bytes are slid to index 0, in place if
	                    // they fit. For example, readPos 1500, writePos 2000 and 100 incoming in a
	                    // 2048 buffer gives pending 500. That needs 600, so the same array is
	                    // reused.
	                    if((free = owner.buffer.length - owner.writePos) < i)
	                    {
	                    	int pending;
	                        int needed = (pending = owner.writePos - owner.readPos) + i;
	                        byte newBuffer[] = owner.buffer;
	                        if(needed > owner.buffer.length)
	                        {
	                        	int half;
	                            // Extra headroom is a third of the need, clamped to 256 through
	                            // 8192; for example, needed 3000 yields a new array of 4000.
	                            int growBy = (half = needed / 3) >= 256 ? half : 256;
	                            growBy = growBy <= 8192 ? growBy : 8192;
	                            newBuffer = new byte[needed + growBy];
	                        }
	                        if(pending > 0)
	                            System.arraycopy(owner.buffer, owner.readPos, newBuffer, 0, pending);
	                        owner.buffer = newBuffer;
	                        owner.readPos = 0;
	                        owner.writePos = pending;
	                    }
	                    System.arraycopy(chunk, 0, owner.buffer, owner.writePos, i);
	                    owner.writePos += i;
	                    // Wakes readers blocked in lock.wait().
	                    owner.lock.notifyAll();
	                }
	            } while(true);
	            synchronized(owner.lock)
	            {
	                owner.eof = true;
	                owner.lock.notifyAll();
	            }
	        }
	        catch(IOException e)
	        {
	            synchronized(owner.lock)
	            {
	                // The failure is stored rather than thrown here; readers rethrow it once the
	                // buffer is empty.
	                owner.failure = e;
	                owner.lock.notifyAll();
	            }
	        }
	    }
	}
	
	@Override
	public final int read()
    throws IOException
{
	int value;
    synchronized(lock)
    {
        if(closed)
            throw new IOException("This StreamGobbler is closed.");
    	while (readPos == writePos)
    	{
            // Check if there's an error, if there is throw the exception
            if(failure != null)
                throw failure;
            // Check if we're at the end of the file
            if(eof)
                return -1;
            try
            {
                // Interrupts are swallowed and the loop rechecks the buffer state.
                lock.wait();
            }
            catch(InterruptedException _ex)
            {
            }
        }
    	// The mask returns the byte as 0–255, keeping -1 free for end of stream.
    	return value = buffer[readPos++] & 0xff;
    }
}

@Override
public final int available()
    throws IOException
{
    int i;
    synchronized(lock)
    {
        if(closed)
            throw new IOException("This StreamGobbler is closed.");
        // Counts only bytes already pumped, never the source's own availability.
        i = writePos - readPos;
    }
    return i;
}

@Override
public final int read(byte dest[])
    throws IOException
{
    return read(dest, 0, dest.length);
}

// Close it
@Override
public final void close()
    throws IOException
{
    synchronized(lock)
    {
        if(closed)
        {
            return;
        } else
        {
            closed = true;
            // end of file
            eof = true;
            // Waiting readers wake and see eof; if the buffer is empty they return -1 instead of
            // blocking.
            lock.notifyAll();
            // close the underlying stream
            source.close();
            return;
        }
    }
}

// Read in the data
@Override
public final int read(byte dest[], int i, int j)
    throws IOException
{
    if(dest == null)
        throw new NullPointerException();
    // The check i + j < 0 catches int overflow of the end index.
    if(i < 0 || j < 0 || i + j > dest.length || i + j < 0 || i > dest.length)
        throw new IndexOutOfBoundsException();
    if(j == 0)
        return 0;
    // lock
    synchronized(lock)
    {
        // Is it closed?
        if(closed)
            throw new IOException("This StreamGobbler is closed.");
        while(readPos == writePos)
        {
            if(failure != null)
                throw failure;
            // is it the end of the file?
            if(eof)
                return -1;
            try
            {
                lock.wait();
            }
            catch(InterruptedException _ex) { }
        }

        int k;
        // copy no more than requested
        if((k = writePos - readPos) > j)
            k = j;
        System.arraycopy(buffer, readPos, dest, i, k);
        readPos += k; // move the read pointer
        return k;
    }
}

public StreamDrainer(InputStream inputstream)
{
    lock = new Object();
    eof = false;
    closed = false;
    failure = null;
    // Starting capacity; the pump thread grows the buffer as needed.
    buffer = new byte[2048];
    readPos = 0;
    writePos = 0;
    source = inputstream;
    pumpThread = new PumpThread();
    // As a daemon, the pump thread does not keep the JVM alive.
    pumpThread.setDaemon(true);
    pumpThread.start();
}

private InputStream source;
private PumpThread pumpThread;
private final Object lock;
private boolean eof;
private boolean closed;
private IOException failure;
private byte buffer[];
private int readPos;
private int writePos;
}
