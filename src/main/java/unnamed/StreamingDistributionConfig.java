/*
 * Builds a distribution configuration that reports itself as streaming. Its default behaviour is
 * taken from the supplied list.
 */
package unnamed;

/** The configuration of a streaming (RTMP) distribution; its behaviours hold the trusted signers. */
public class StreamingDistributionConfig extends DistributionSpec {

    public StreamingDistributionConfig(Origin[] origins, String identity, String[] cnames,
                                       String comment, boolean enabled, LogSettings logSettings,
                                       CacheBehavior[] behaviors) {
        // The last behaviour becomes the default, and the whole array is passed as well. A null or
        // empty array gives no default. The argument before the default is always null here.
        super(origins, identity, cnames, comment, enabled, logSettings, null,
                behaviors == null || behaviors.length == 0 ? null : behaviors[behaviors.length - 1],
                behaviors);
    }

    @Override
    public boolean isStreaming() {
        return true;
    }
}
