/*
 * Static helpers a transfer worker calls to finish an item whose target folder failed: they either
 * requeue the item quietly or pass messages to the controller.
 */
package unnamed;

/**
 * Ends a worker's item when its target directory could not be listed or created.
 */
public final class DirectoryErrors {

	/** The directory was created just now: the item goes back to the queue without a failure. */
	public static void abort(ControllerState controller, Transfer item) {
		item.status = Transfer.STATUS_QUEUING;
		controller.applyMessages(null, null, false);
	}

	public static void abortWithMessages(ControllerState controller, Transfer item, String message, String secondary,
			boolean retry) {
		// Only the messages and the retry flag reach the controller; the item's status is left as
		// it is.
		controller.applyMessages(message, secondary, retry);
	}

	public static String getMkdirError(SessionHolder session) {
		String reply = session == null ? null : session.info.comment;
		// For example, a server reply of "Permission denied" gives "Failed to create the
		// directory: Permission denied"; a null session or a null reply gives the bare text.
		return "Failed to create the directory" + (reply == null ? "" : ": " + reply);
	}
}
