/*
 * TransferMessage whose text is fixed at construction to the completion marker.
 */
package unnamed;

public final class TransferCompleteMessage extends TransferMessage {
	public TransferCompleteMessage() {
		super.setMessage("TRANSFER COMPLETE");
	}
}
