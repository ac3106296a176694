/*
 * Holds an origin's id and domain name as plain mutable fields.
 */
package unnamed;

/** A CloudFront origin: its id within the distribution and its domain name. */
public class Origin {
    public String id;
    public String domainName;

    public Origin(String id, String domainName) {
        this.id = id;
        this.domainName = domainName;
    }
}
