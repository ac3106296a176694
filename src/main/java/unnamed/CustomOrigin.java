/*
 * An origin with a domain name, a protocol policy and its HTTP and HTTPS ports.
 */
package unnamed;

/** A web server origin. */
public class CustomOrigin extends Origin {
    public enum ProtocolPolicy {
        HTTP_ONLY, MATCH_VIEWER
    }

    public ProtocolPolicy protocolPolicy;
    /**
     * The ports stay at the standard 80 and 443 unless they are set after construction.
     */
    public int httpPort = 80;
    public int httpsPort = 443;

    public CustomOrigin(String id, String domainName, ProtocolPolicy protocolPolicy) {
        super(id, domainName);
        this.protocolPolicy = protocolPolicy;
    }
}
