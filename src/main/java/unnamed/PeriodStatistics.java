/*
 * Keeps transfer counters in thirteen buckets, one for the session and one for each calendar
 * month. Each transfer is recorded in both the session bucket and the bucket for the month in
 * which the call is made. Each record method is synchronized, so both updates happen under the
 * object's lock.
 */
package unnamed;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

public final class PeriodStatistics
{
    /**
     * Bucket keys: SESSION is 0 and JAN to DEC are 1 to 12. The constructor relies on this when it
     * fills every key in that range.
     */
    public static final Integer SESSION = 0;
    public static final Integer JAN = 1;
    public static final Integer FEB = 2;
    public static final Integer MAR = 3;
    public static final Integer APR = 4;
    public static final Integer MAY = 5;
    public static final Integer JUN = 6;
    public static final Integer JUL = 7;
    public static final Integer AUG = 8;
    public static final Integer SEP = 9;
    public static final Integer OCT = 10;
    public static final Integer NOV = 11;
    public static final Integer DEC = 12;
    
    private Map<Integer, TransferStats> statsByPeriod = null;

    public PeriodStatistics()
    {
        this.statsByPeriod = new HashMap<Integer, TransferStats>();
        for (int i = SESSION; i <= DEC; i++)
        {
            this.statsByPeriod.put(i, new TransferStats());
        }
    }
    
    public final TransferStats getSessionStats()
    {
        return this.statsByPeriod.get(SESSION);
    }

    /**
     * The month is read from the clock on every call, so in March Calendar.MONTH gives 2 and the
     * key is 3. Nothing here clears a month bucket when a new month begins.
     */
    private TransferStats getMonthlyStats()
    {
        GregorianCalendar dateTime = new GregorianCalendar();
        // Calendar months are zero based, the month keys start at JAN = 1
        int month = dateTime.get(Calendar.MONTH) + 1;
        return this.statsByPeriod.get(month);
    }

    public final synchronized void recordUpload(FileEntry file)
    {
        this.getSessionStats().recordUpload(file);
        this.getMonthlyStats().recordUpload(file);
    }

    public final synchronized void recordDownload(FileEntry file)
    {
        this.getSessionStats().recordDownload(file);
        this.getMonthlyStats().recordDownload(file);
    }

    public final synchronized void recordFxpUpload(FileEntry file)
    {
        this.getSessionStats().recordFxpUpload(file);
        this.getMonthlyStats().recordFxpUpload(file);
    }

    public final synchronized void recordFxpDownload(FileEntry file)
    {
        this.getSessionStats().recordFxpDownload(file);
        this.getMonthlyStats().recordFxpDownload(file);
    }

    public final synchronized void recordLocalTransfer(FileEntry file)
    {
        this.getSessionStats().recordLocalTransfer(file);
        this.getMonthlyStats().recordLocalTransfer(file);
    }
}
