/*
 * Checked IOException subtype with an optional message, so IOException handlers also catch it.
 */
package unnamed;

import java.io.IOException;

/**
 * Stops a transfer or a walk over files.
 */
public class TransferException extends IOException {
    public TransferException() {
    }

    public TransferException(String message) {
        super(message);
    }
}
