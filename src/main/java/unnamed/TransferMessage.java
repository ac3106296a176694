/*
 * Holds one message string; subclasses cannot override the final setter.
 */
package unnamed;

/**
 * A message about a transfer; subclasses fix the text.
 */
public class TransferMessage {
	private String message = null;

	public final void setMessage(String message) {
		this.message = message;
	}
}
