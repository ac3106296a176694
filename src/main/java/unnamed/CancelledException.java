/*
 * Signals a user cancel as a TransferException that carries the given message.
 */
package unnamed;

/**
 * The user cancelled the operation.
 */
public class CancelledException extends TransferException {
    public CancelledException(String message) {
        super(message);
    }
}
