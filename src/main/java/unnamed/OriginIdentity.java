/*
 * Holds an origin access identity as plain fields. The constructor copies the comment into details
 * as well, so both start equal, while details.callerReference stays null until set.
 */
package unnamed;

/** A CloudFront origin access identity: its id, the S3 canonical user id and its comment. */
public class OriginIdentity {
    public static class Details {
        public String callerReference;
        public String comment;
    }

    public String id;
    public String canonicalId;
    public String comment;
    public Details details = new Details();

    public OriginIdentity(String id, String canonicalId, String comment) {
        this.id = id;
        this.canonicalId = canonicalId;
        this.comment = comment;
        this.details.comment = comment;
    }
}
