/*
 * Holds a distribution's logging settings, enabled by default; getTarget turns the stored domain
 * into a bucket name.
 */
package unnamed;

/** CloudFront access logging: the target bucket's domain ("bucket.s3.amazonaws.com") and prefix. */
public class LogSettings {
    public boolean enabled = true;
    public String targetDomain;
    public String prefix;

    public LogSettings(String targetDomain, String prefix) {
        this.targetDomain = targetDomain;
        this.prefix = prefix;
    }

    /** The target bucket's name, as the bucket lists show it. */
    public String getTarget() {
        // E.g. logs.s3.amazonaws.com gives logs; null or any other domain comes back unchanged.
        if (targetDomain != null && targetDomain.endsWith(".s3.amazonaws.com")) {
            return targetDomain.substring(0, targetDomain.length() - ".s3.amazonaws.com".length());
        }
        return targetDomain;
    }
}
