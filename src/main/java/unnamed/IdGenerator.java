/*
 * Shared singleton that hands out consecutive integer ids from 0; synchronization stops concurrent
 * calls reading the same counter value.
 */
package unnamed;

public final class IdGenerator {
    private static final IdGenerator instance = new IdGenerator();
    private int counter = 0;

    private IdGenerator() {
    }

    public static IdGenerator getInstance() {
        return instance;
    }

    public final synchronized Integer nextId() {
        int c = counter++;
        return c;
    }
}
