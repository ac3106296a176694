package unnamed;

/** An S3 bucket origin, with the origin access identity ("origin-access-identity/cloudfront/ID") or null. */
public class S3Origin extends Origin {
    public String identity;

    public S3Origin(String id, String domainName, String identity) {
        super(id, domainName);
        this.identity = identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }
}
