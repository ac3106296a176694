/*
 * Both connection tests treat a null session like a disconnected one. The abort helpers pass their
 * text to ControllerState.applyMessages as the first or second message, always with the final flag
 * true.
 */
package unnamed;

/**
 * Checks that a worker's session is still connected before it starts on an item, and ends the
 * item with a retry when it is not.
 */
public final class FtpConnectionChecks {

	public static boolean isDisconnected(SessionHolder session) {
		return session == null || !session.isConnected();
	}

	public static boolean isNotConnected(SessionHolder session) {
		return isDisconnected(session);
	}

	public static void failNotConnected(ControllerState controller, Transfer item, SessionHolder session) {
		// Uses the fixed first message "Not connected".
		abortWithMessage(controller, item, session, "Not connected");
	}

	public static void abortWithMessage(ControllerState controller, Transfer item, SessionHolder session, String message) {
		controller.applyMessages(message, null, true);
	}

	public static void abortWithSecondaryMessage(ControllerState controller, Transfer item, SessionHolder session,
			String message) {
		controller.applyMessages(null, message, true);
	}
}
