/*
 * Checked exception that carries only a message and no cause.
 */
package unnamed;

/**
 * A directory could not be scanned.
 */
public class ScanException extends Exception {
    public ScanException(String message) {
        super(message);
    }
}
