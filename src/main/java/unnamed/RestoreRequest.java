/*
 * Immutable pair of restore days and an optional tier, set once in the constructor.
 */
package unnamed;

/** Restore of an archived S3 object: days the copy stays, and the retrieval tier (or null). */
public class RestoreRequest {
    public final int days;
    public final String tier;

    public RestoreRequest(int days, String tier) {
        this.days = days;
        this.tier = tier;
    }
}
