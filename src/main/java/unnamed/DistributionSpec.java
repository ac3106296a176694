/*
 * Holds a distribution's settings as public fields and answers three questions from them: whether
 * it is streaming, whether its URLs are private, and whether it reads an S3 origin through an
 * access identity. Null cname and behaviour arrays become empty arrays, so callers can loop over
 * them without null checks.
 */
package unnamed;

/** The configuration of a download distribution; identity is its caller reference. */
public class DistributionSpec {
    public Origin[] origins;
    public String identity;
    public String[] cnames;
    public String comment;
    public boolean enabled;
    public LogSettings logSettings;
    public String defaultRoot;
    public CacheBehavior defaultBehavior;
    public CacheBehavior[] behaviors;

    public DistributionSpec(Origin[] origins, String identity, String[] cnames, String comment,
                            boolean enabled, LogSettings logSettings, String defaultRoot,
                            CacheBehavior defaultBehavior, CacheBehavior[] behaviors) {
        this.origins = origins;
        this.identity = identity;
        this.cnames = cnames == null ? new String[0] : cnames;
        this.comment = comment;
        this.enabled = enabled;
        this.logSettings = logSettings;
        this.defaultRoot = defaultRoot;
        this.defaultBehavior = defaultBehavior;
        this.behaviors = behaviors == null ? new CacheBehavior[0] : behaviors;
    }

    public boolean isStreaming() {
        // A plain download spec always answers false.
        return false;
    }

    /** URLs must be signed: the default behaviour has trusted signers. */
    public boolean isPrivate() {
        // Without a default behaviour the distribution is not private.
        return defaultBehavior != null && defaultBehavior.isPrivate();
    }

    /** An S3 origin is read through an origin access identity. */
    public boolean isOriginAccess() {
        if (origins != null) {
            for (Origin o : origins) {
                // One S3 origin with an identity is enough; other origin types are skipped, and a
                // null origins array gives false.
                if (o instanceof S3Origin && ((S3Origin) o).identity != null) {
                    return true;
                }
            }
        }
        return false;
    }
}
