package unnamed;

/** An invalidation batch: its id and status ("InProgress", "Completed"). */
public class InvalidationResult {
    public String id;
    public String status;

    public InvalidationResult(String id, String status) {
        this.id = id;
        this.status = status;
    }
}
