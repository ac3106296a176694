/*
 * Resetting a task and querying its cancelled and finished state.
 */
package unnamed;

public interface StatusSink {
    void reset();

    boolean isCancelled();

    boolean isFinished();
}
