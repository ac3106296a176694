/*
 * Checked exception for a failed request, carrying a message and optionally the underlying cause.
 */
package unnamed;

/**
 * Checked exception of a failed request to a site or service.
 */
public class ClientException extends Exception {
    public ClientException(String message) {
        super(message);
    }

    public ClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
