package unnamed;

/**
 * A job notification that could not be read.
 */
public class JobStatusException extends Exception {

	public JobStatusException(String message, Throwable cause) {
		super(message, cause);
	}
}
