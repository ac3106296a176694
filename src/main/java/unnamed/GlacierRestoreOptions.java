/*
 * Holds the state of a restore from an archive storage class and decides, each time the transfer
 * is offered a start, whether it may proceed. applyOptions and toOptionString move the fields to
 * and from a comma-separated key=value string, layered on the parent's keys. tryStart chooses a
 * rule by jobType: type 2 waits for a status-check window measured from jobCreated and set by
 * storageClass and tier, while types 1 and 5 pass through checkQuota. checkQuota works on a byte
 * budget kept in static counters that every instance shares. Only addToQuota makes those counters
 * grow, so a caller must call it after a start for the quota to have any effect.
 */
package unnamed;

import java.util.Date;
import java.util.HashMap;

/** Glacier restore transfer options */
public final class GlacierRestoreOptions extends Transfer {

    /** Check every minute for Glacier expedited reads */
    public static final long CHECK_INTERVAL_STORAGE_CLASS_GLACIER_TIER_EXPEDITED = 60000L;

    /** Check every half an hour for Glacier standard reads */
    public static final long CHECK_INTERVAL_STORAGE_CLASS_GLACIER_TIER_STANDARD = 1800000L;

    /** Check every hour for Glacier bulk reads */
    public static final long CHECK_INTERVAL_STORAGE_CLASS_GLACIER_TIER_BULK = 3600000L;

    /** Check every hour for Deep Archive standard reads */
    public static final long CHECK_INTERVAL_STORAGE_CLASS_DEEP_ARCHIVE_TIER_STANDARD = 3600000L;

    /** Check every two hours for Deep Archive bulk reads */
    public static final long CHECK_INTERVAL_STORAGE_CLASS_DEEP_ARCHIVE_TIER_BULK = 7200000L;

    /** 48 hours */
    public static final long RETRIEVAL_INTERVAL_EXPIRED =
        172800000L;

    /**
     * Each MIN/MAX pair below bounds, measured from jobCreated, the window in which tryStart
     * expects the job to finish; the plain CHECK_INTERVAL values above are the least gap between
     * two checks, as returned by getCheckInterval.
     */
    public static final long CHECK_INTERVAL_STORAGE_CLASS_GLACIER_TIER_EXPEDITED_MIN =
        60000L; // One minute

    public static final long CHECK_INTERVAL_STORAGE_CLASS_GLACIER_TIER_EXPEDITED_MAX =
        300000L; // Five minutes

    public static final long CHECK_INTERVAL_STORAGE_CLASS_GLACIER_TIER_STANDARD_MIN =
        10800000L; // Three hours

    public static final long CHECK_INTERVAL_STORAGE_CLASS_GLACIER_TIER_STANDARD_MAX =
        18000000L; // Five hours

    public static final long CHECK_INTERVAL_STORAGE_CLASS_GLACIER_TIER_BULK_MIN =
        18000000L; // Five hours

    public static final long CHECK_INTERVAL_STORAGE_CLASS_GLACIER_TIER_BULK_MAX =
        43200000L; // Twelve hours

    public static final long CHECK_INTERVAL_STORAGE_CLASS_DEEP_ARCHIVE_TIER_STANDARD_MIN =
        32400000L; // Nine hours

    public static final long CHECK_INTERVAL_STORAGE_CLASS_DEEP_ARCHIVE_TIER_STANDARD_MAX =
        54000000L; // Fifteen hours

    public static final long CHECK_INTERVAL_STORAGE_CLASS_DEEP_ARCHIVE_TIER_BULK_MIN =
        129600000L; // Thirty-six hours

    public static final long CHECK_INTERVAL_STORAGE_CLASS_DEEP_ARCHIVE_TIER_BULK_MAX =
        216000000L; // Sixty hours

    /** Default number of days to keep key restored from Glacier */
    public static final int GLACIER_RESTORE_DEFAULT_DAYS = 7;

    /** Local quota tracking fields */
    private static long bytesThisHour = 0;
    /**
     * bytesThisHour and bytesThisDay count the bytes added by addToQuota since hourWindowStart and
     * dayWindowStart; all four are static, so every instance reads and resets the same totals.
     */
    private static long bytesThisDay = 0;
    private static long hourWindowStart = 0;
    private static long dayWindowStart = 0;

    /** Restore storage class: GLACIER or DEEP_ARCHIVE */
    public String storageClass = "GLACIER";

    /** Glacier restore tier: 0 Standard, 1 Expedited, 2 Bulk */
    public short tier = 0; // Standard

    /** Job status */
    public short jobType = 1;

    /** Job created timestamp */
    public Date jobCreated = null;

    /** Last check timestamp */
    public Date lastCheckDate = null;

    /** Number of days to keep key restored from Glacier */
    public int restoreDays = GLACIER_RESTORE_DEFAULT_DAYS;

    /** Glacier restore job ID */
    public String jobId = null;

    /** In-retrieval flag */
    public boolean inRetrieval = false;

    /** Local flag, serialized as lfxp */
    public boolean expiresLocal = false;

    public GlacierRestoreOptions() {
        setType(EXTENSION_RESTORE_OBJECT);
    }

    /**
     * Checks whether the transfer may start now.
     *
     * @param overwrite boolean overwrite flag
     * @param now       current time
     * @return true if the transfer may start, false otherwise
     */
    @Override
    public final synchronized boolean tryStart(final boolean overwrite, final long now) {
        // The parent decides first, and the job-type rules below run only when it accepts; each
        // refusal below also sets running to false.
        boolean started = super.tryStart(overwrite, now);
        if (!started) {
            return false;
        }
        // Type 2 uses the time window, types 1 and 5 use the quota, and any other jobType falls
        // through to return true.
        if (jobType == 2) {
            // Decide whether the job status is due for a check
            boolean checkDue;
            if (jobCreated != null) {
                long earliest;
                long latest;
                // A tier other than 1 or 2 is treated as Standard here, whereas getTierName throws
                // for it.
                if ("GLACIER".equals(storageClass)) {
                    switch (tier) {
                        case 1:
                            earliest = jobCreated.getTime() + CHECK_INTERVAL_STORAGE_CLASS_GLACIER_TIER_EXPEDITED_MIN;
                            latest = jobCreated.getTime() + CHECK_INTERVAL_STORAGE_CLASS_GLACIER_TIER_EXPEDITED_MAX;
                            break;
                        case 2:
                            earliest = jobCreated.getTime() + CHECK_INTERVAL_STORAGE_CLASS_GLACIER_TIER_BULK_MIN;
                            latest = jobCreated.getTime() + CHECK_INTERVAL_STORAGE_CLASS_GLACIER_TIER_BULK_MAX;
                            break;
                        default:
                            earliest = jobCreated.getTime() + CHECK_INTERVAL_STORAGE_CLASS_GLACIER_TIER_STANDARD_MIN;
                            latest = jobCreated.getTime() + CHECK_INTERVAL_STORAGE_CLASS_GLACIER_TIER_STANDARD_MAX;
                            break;
                    }
                } else {
                    // An unknown storage class throws here, unlike in getCheckInterval, which only
                    // logs; this can happen only when jobType is 2 and jobCreated is set.
                    if (!"DEEP_ARCHIVE".equals(storageClass)) {
                        throw new IllegalArgumentException("Unknown Glacier retrieval storage class: " + storageClass);
                    }
                    // Deep Archive has no expedited branch, so tier 1 gets the Standard window.
                    switch (tier) {
                        case 2:
                            earliest = jobCreated.getTime() + CHECK_INTERVAL_STORAGE_CLASS_DEEP_ARCHIVE_TIER_BULK_MIN;
                            latest = jobCreated.getTime() + CHECK_INTERVAL_STORAGE_CLASS_DEEP_ARCHIVE_TIER_BULK_MAX;
                            break;
                        default:
                            earliest = jobCreated.getTime() + CHECK_INTERVAL_STORAGE_CLASS_DEEP_ARCHIVE_TIER_STANDARD_MIN;
                            latest = jobCreated.getTime() + CHECK_INTERVAL_STORAGE_CLASS_DEEP_ARCHIVE_TIER_STANDARD_MAX;
                            break;
                    }
                }
                // On the first check the job is due as soon as now is strictly past earliest; for
                // example, a GLACIER Standard job created at T becomes due after T+10800000.
                if (lastCheckDate == null) {
                    checkDue = now > earliest;
                } else {
                    // Worked numbers for GLACIER Standard created at T: earliest is T+10800000,
                    // latest is T+18000000, midpoint is T+14400000, and graceEnd is
                    // T+18000000+3600000 = T+21600000.
                    long midpoint = (earliest + latest) / 2L;
                    long graceEnd = latest + (latest - earliest) / 2L;
                    // With the numbers above, a last check at T+11000000 and now at T+14500000
                    // give a gap of 3500000, which is more than 1800000, so the check is due; with
                    // now at T+13000000 the midpoint has not been reached and it is not due.
                    if (lastCheckDate.getTime() >= earliest && lastCheckDate.getTime() <= graceEnd && now <= graceEnd) {
                        // Within the expected window: wait until its midpoint before checking again
                        checkDue = now >= midpoint
                            && now - lastCheckDate.getTime() > getCheckInterval(storageClass, tier);
                    } else {
                        // Outside the window, including every call after graceEnd, only the gap
                        // since the last check counts.
                        checkDue = now - lastCheckDate.getTime() > getCheckInterval(storageClass, tier);
                    }
                }
            } else {
                // Without jobCreated there is no window to measure from, so tryStart keeps
                // refusing type 2 until jobCreated is set.
                checkDue = false;
            }
            if (checkDue) {
                return true;
            }
            // Not yet time to check status
            running = false;
            return false;
        }
        else if (jobType == 5 || jobType == 1) {
            // checkQuota only tests this transfer against the limits; the bytes are counted later,
            // by addToQuota.
            if (this.checkQuota(now)) {
                return true;
            }
            else {
                // Stay not started and check again later
                running = false;
                return false;
            }
        }
        return true;
    }

    /**
     * Adds this transfer's size to the quota counters.
     */
    public final synchronized void addToQuota() {
        // Uses the range length when a range is set and the whole source size otherwise, the same
        // figure checkQuota tests against the limits.
        long known = this.getSource().getSize();

        if (this.getRange() != null) {
            known = this.getRange().getLength();
        }
        // Nothing resets here; the windows roll over only inside checkQuota.
        bytesThisDay += known;
        bytesThisHour += known;
    }

    private synchronized boolean checkQuota(final long now) {
        Preferences settings = Preferences.getInstance();
        // With quota disabled every call passes, and the windows and counters are left untouched.
        if (!settings.quotaEnabled) {
            return true;
        }

        // Shifting quotaMb left by 10 twice multiplies it by 1048576; for example, quotaMb 100
        // gives quotaHour 104857600 and a quotaDay four times that, 419430400.
        final long quotaHour = (long) Preferences.getInstance().quotaMb << 10 << 10;
        final long quotaDay = quotaHour << 2;

        // The day window is tested only inside the hour reset, so dayWindowStart can roll over
        // only on a call that also rolls over the hour window.
        if (now - hourWindowStart > 3615000L) {
            hourWindowStart = now;
            bytesThisHour = 0;

            if (now - dayWindowStart > 14460000L) {
                dayWindowStart = now;
                bytesThisDay = 0;
            }
        }
        // An empty daily count admits the transfer whatever its size, even one above both limits.
        if (bytesThisDay == 0) {
            // Nothing counted since the last reset
            return true;
        }

        FileEntry source = this.getSource();
        long known = source.getSize();
        if (this.getRange() != null) {
            known = this.getRange().getLength();
        }

        // With quotaMb 100, bytesThisDay 300000000, bytesThisHour 50000000 and a 10000000-byte
        // transfer pass both tests; with bytesThisHour at 100000000, the hour test fails because
        // 110000000 is more than 104857600, and the transfer waits.
        if (bytesThisDay + known <= quotaDay) {
            if (bytesThisHour + known <= quotaHour) {
                return true;
            }
            // Let at least one job through per hour window
            if (bytesThisHour == 0) {
                // bytesThisHour can be 0 here only after an hour reset with a nonzero day count,
                // so a transfer larger than quotaHour still passes once per hour window, as long
                // as it fits the day.
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * @param restoreDays number of days to keep restored key
     */
    public final void setRestoreDays(final int restoreDays) {
        // Zero or negative values are ignored and the previous value is kept.
        if (restoreDays > 0) {
            this.restoreDays = restoreDays;
        }
    }

    /**
     * Reset job in status 4 to status 1, clearing its job ID
     */
    public final void resetJob() {
        // Only status 4 is reset; from any other status the call does nothing.
        if (jobType == 4) {
            this.jobId = null;
            this.jobType = (short) 1;
        }
    }

    /**
     * @param jobId Job ID string
     */
    @Override
    public final void setJobId(final String jobId) {
        this.jobId = jobId;
    }

    /**
     * @return Job ID string
     */
    @Override
    public final String getJobId() {
        return this.jobId;
    }

    /**
     * @return text name string for selected storage tier
     */
    public final String getTierName() {
        switch (tier) {
            case 0:
                return "Standard";
            case 1:
                return "Expedited";
            case 2:
                return "Bulk";
            default:
                throw new IllegalArgumentException("Unkown Tier: " + tier);
        }
    }

    /**
     * @param storageClass restore storage class
     * @param tier         restore tier
     * @return minimum time between status checks
     */
    private static long getCheckInterval(String storageClass, short tier) {
        // Returns the least gap between two status checks; Deep Archive has no case for tier 1,
        // which falls to Standard.
        if ("GLACIER".equals(storageClass)) {

            switch(tier) {
                case 1:
                    return (CHECK_INTERVAL_STORAGE_CLASS_GLACIER_TIER_EXPEDITED);
                case 2:
                    return (CHECK_INTERVAL_STORAGE_CLASS_GLACIER_TIER_BULK);
                default:
                    return (CHECK_INTERVAL_STORAGE_CLASS_GLACIER_TIER_STANDARD);
            }

        } else if ("DEEP_ARCHIVE".equals(storageClass)) {

            switch(tier) {
                case 2:
                    return CHECK_INTERVAL_STORAGE_CLASS_DEEP_ARCHIVE_TIER_BULK;
                default:
                    return CHECK_INTERVAL_STORAGE_CLASS_DEEP_ARCHIVE_TIER_STANDARD;
            }

        } else {
            // An unknown class is only logged, and the GLACIER Standard gap below is returned for
            // it.
            log.warn("Unknown Glacier retrieval storage class: " + storageClass);
        }
        return (CHECK_INTERVAL_STORAGE_CLASS_GLACIER_TIER_STANDARD);
    }

    /**
     * Deserialize options.
     *
     * @param map Options map.
     */
    @Override
    public final void applyOptions(final HashMap map) {
        super.applyOptions(map);

        if (map.containsKey("gjsc")) {
            // Every key is optional, and an absent key leaves its field as it was.
            this.jobType = LongParser.parseShort((String) map.get("gjsc"), (short) 1);
        }
        if (map.containsKey("gjcd")) {
            Long modified = LongParser.parseLong((String) map.get("gjcd"), 0L);
            // The value is epoch milliseconds, the same form toOptionString writes with
            // Long.toString(getTime()).
            this.jobCreated = new Date(modified.longValue());
        }
        if (map.containsKey("glcd")) {
            Long modified = LongParser.parseLong((String) map.get("glcd"), 0L);
            this.lastCheckDate = new Date(modified.longValue());
        }
        if (map.containsKey("gsc")) {
            this.storageClass = LongParser.parseString((String) map.get("gsc"), "GLACIER");
        }
        if (map.containsKey("grt")) {
            this.tier = LongParser.parseShort((String) map.get("grt"), (short) 0);
        }
        if (map.containsKey("grd")) {
            // setRestoreDays repeats the days > 0 test, so a non-positive value leaves restoreDays
            // unchanged.
            int days = LongParser.parseInt((String) map.get("grd"), GLACIER_RESTORE_DEFAULT_DAYS);
            if (days > 0) {
                this.setRestoreDays(days);
            }
        }
        if (map.containsKey("gjid")) {
            // The job ID is stored as read, with no unescaping, just as toOptionString writes it
            // without escaping.
            this.jobId = (String) map.get("gjid");
        }
        if (map.containsKey("gir")) {
            this.inRetrieval = LongParser.parseBoolean((String) map.get("gir"), false);
        }
        if (map.containsKey("lfxp")) {
            this.expiresLocal = LongParser.parseBoolean((String) map.get("lfxp"), false);
        }
    }

    /**
     * Serialize options.
     *
     * @return Serialized options.
     */
    @Override
    public final String toOptionString() {
        String value = "";

        value += super.toOptionString();

        if (value.length() > 0) {
            value += ",";
        }
        // gjsc and grd are always written; after gjsc the string is never empty, so every later
        // length test adds a comma.
        value += "gjsc=";
        value += jobType;

        if (jobCreated != null) {
            if (value.length() > 0) {
                value += ",";
            }
            String modified = Long.toString(jobCreated.getTime());
            value += "gjcd=" + modified;
        }
        if (lastCheckDate != null) {
            if (value.length() > 0) {
                value += ",";
            }
            String modified = Long.toString(lastCheckDate.getTime());
            value += "glcd=" + modified;
        }
        // Keys whose value equals the default used on reading are left out: gsc when GLACIER, grt
        // when 0, and gir and lfxp when false. For example, jobType 2, tier 1, restoreDays 7 and
        // an empty parent string give gjsc=2,grt=1,grd=7.
        if (!"GLACIER".equals(storageClass)) {
            if (value.length() > 0) {
                value += ",";
            }
            value += "gsc=";
            value += storageClass;
        }
        if (tier != 0) {
            if (value.length() > 0) {
                value += ",";
            }
            value += "grt=";
            value += tier;
        }
        if (value.length() > 0) {
            value += ",";
        }
        value += "grd=";
        value += String.valueOf(restoreDays);

        if (this.jobId != null) {
            if (value.length() > 0) {
                value += ",";
            }
            value += "gjid=";
            value += this.jobId;
        }

        if (this.inRetrieval) {
            if (value.length() > 0) {
                value += ",";
            }
            value += "gir=T";
        }

        if (this.expiresLocal) {
            if (value.length() > 0) {
                value += ",";
            }
            value += "lfxp=T";
        }
        return value;
    }
}
