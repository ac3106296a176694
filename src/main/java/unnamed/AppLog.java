/*
 * One shared Apache Commons Logging log named "unnamed" for general messages.
 */
package unnamed;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/** The program's general log. */
public final class AppLog {
    public static final Log log = LogFactory.getLog("unnamed");

    private AppLog() {
    }
}
