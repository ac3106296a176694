/*
 * A listed streaming distribution: the base distribution fields plus the map of active trusted
 * signers, stored as given.
 */
package unnamed;

import java.util.Date;
import java.util.Map;

/** A streaming distribution as listed. */
public class StreamingDistributionEntry extends Distribution {
    public Map<String, String> activeTrustedSigners;

    public StreamingDistributionEntry(String id, String status, Date lastModified, String domainName,
                                      Map<String, String> activeTrustedSigners, DistributionSpec config) {
        // For streaming entries the numeric argument after lastModified is always 0.
        super(id, status, lastModified, 0L, domainName, config);
        this.activeTrustedSigners = activeTrustedSigners;
    }
}
