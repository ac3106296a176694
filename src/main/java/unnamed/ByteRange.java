/*
 * Holds an inclusive byte range and converts it to and from the "start-end" text form.
 */
package unnamed;

/** An inclusive byte range of a file, written "start-end". */
public final class ByteRange {
    public final long start;
    public final long end;

    public ByteRange(long start, long end) {
        this.start = start;
        this.end = end;
    }

    /** Parses "start-end". */
    public ByteRange(String range) {
        int dash = range.indexOf('-');
        if (dash < 0) {
            throw new IllegalArgumentException("Invalid range: " + range);
        }
        // "100-199" gives start 100 and end 199; "5" has no dash and "-5" leaves an empty start,
        // and both are rejected.
        this.start = Long.parseLong(range.substring(0, dash).trim());
        this.end = Long.parseLong(range.substring(dash + 1).trim());
        // Reversed ranges such as "10-5" fail here; the long constructor checks nothing.
        if (start < 0 || end < start) {
            throw new IllegalArgumentException("Invalid range: " + range);
        }
    }

    public long getLength() {
        // Both ends count, so "7-7" has length 1.
        return end - start + 1;
    }

    public String describe() {
        return start + "-" + end;
    }

    @Override
    public String toString() {
        return describe();
    }
}
