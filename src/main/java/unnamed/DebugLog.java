/*
 * Writes drag-and-drop trace lines at debug level only while DebugMode.enabled is set, and turns
 * DnD action codes into readable names for those lines.
 */
package unnamed;

import java.awt.dnd.DnDConstants;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/** Debug trace of the bookmark tree's drag and drop, written only in debug mode. */
public final class DebugLog {

	private static final Log log = LogFactory.getLog(DebugLog.class);

	public static void log(String message) {
		if (DebugMode.enabled) {
			log.debug(message);
		}
	}

	public static String describeAction(int action) {
		switch (action) {
		case DnDConstants.ACTION_NONE:
			return "NONE";
		case DnDConstants.ACTION_COPY:
			return "COPY";
		case DnDConstants.ACTION_MOVE:
			return "MOVE";
		case DnDConstants.ACTION_COPY_OR_MOVE:
			return "COPY_OR_MOVE";
		case DnDConstants.ACTION_LINK:
			return "LINK";
		default:
			// Any other bit mix is shown in hex, for example COPY together with LINK as
			// 0x40000001.
			return "0x" + Integer.toHexString(action);
		}
	}
}
