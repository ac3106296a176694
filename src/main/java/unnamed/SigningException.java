package unnamed;

/** A URL could not be signed (bad key, bad policy). */
public class SigningException extends Exception {
    public SigningException(String message, Throwable cause) {
        super(message, cause);
    }
}
