/*
 * Callback for the log lines of a session, one method per kind of line.
 */
package unnamed;

/**
 * Receives a session's log lines: commands sent (message), replies (success), warnings and errors.
 */
public interface ActivityListener {
    void message(String s);

    void success(String s);

    void warning(String s);

    void error(String s);

    void fatal(String s);
}
