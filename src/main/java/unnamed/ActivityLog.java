/*
 * Adds one line per event to the activity log file, opening it in append mode for each record and
 * closing it again.
 */
package unnamed;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.Date;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Appends dated entries to the file "activity.log" in the config folder; a null event marks the
 * end of a session.
 */
public final class ActivityLog {
    private static Log log = LogFactory.getLog(ActivityLog.class);
    private static final ActivityLog instance = new ActivityLog();

    public static ActivityLog getInstance() {
        return instance;
    }

    /**
     * Synchronized so lines written from different threads do not interleave.
     */
    public synchronized void record(String event, Date when) {
        try (Writer out = new FileWriter(new File(ConfigPaths.getConfigDir(), "activity.log"), true)) {
            // Each line holds the local time, then the event text or "session end" for a null
            // event.
            out.write(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(when) + " " + (event == null ? "session end" : event) + "\n");
        } catch (IOException e) {
            // A write failure only goes to the general log; the caller never sees it.
            log.error(e.getMessage());
        }
    }
}
