/*
 * A plain holder for one distribution's listed fields; toString shows the id with the domain name,
 * such as "ABC (x.cloudfront.net)".
 */
package unnamed;

import java.util.Date;

/** A download distribution as listed: id, status, CloudFront domain name and configuration. */
public class Distribution {
    public String id;
    public String status;
    public Date lastModified;
    /**
     * Boxed, so the count can be absent as null.
     */
    public Long inProgressInvalidations;
    public String domainName;
    public DistributionSpec config;

    public Distribution(String id, String status, Date lastModified, Long inProgressInvalidations,
                        String domainName, DistributionSpec config) {
        this.id = id;
        this.status = status;
        this.lastModified = lastModified;
        this.inProgressInvalidations = inProgressInvalidations;
        this.domainName = domainName;
        this.config = config;
    }

    @Override
    public String toString() {
        return id + " (" + domainName + ")";
    }
}
