/*
 * Reports wall-clock milliseconds elapsed since startTime, which callers set before reading it.
 */
package unnamed;

public final class Stopwatch {
	
    public long startTime;
    private long endTime;

	public Stopwatch()
    {
        startTime = 0L;
        endTime = 0L;
    }
    
    public final long elapsedMillis()
    {
        return System.currentTimeMillis() - startTime;
    }

}
