/*
 * Plain mutable record of an active flag, a timestamp, an index and a count, read and written
 * through getters and setters with no synchronization; timestamp and index start at -1 and count
 * at 1.
 */
package unnamed;

public final class TransferState {
    boolean active = false;
    long timestamp = -1;
    int index = -1;
    int count = 1;

    public final void setIndex(int i) {
        index = i;
    }

    public final int getIndex() {
        return index;
    }

    public final boolean isActive() {
        return active;
    }

    public final void setActive(boolean a) {
        this.active = a;
    }

    public final void setCount(int count) {
        this.count = count;
    }

    public final int getCount() {
        return count;
    }

    public final void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public final long getTimestamp() {
        return timestamp;
    }
}
