package unnamed;

import org.jclouds.ContextBuilder;
import org.jclouds.blobstore.BlobStoreContext;

/**
 * A jclouds blob store session of one provider ("azureblob", "openstack-swift", "atmos", or
 * "transient" for an in-process store). The endpoint comes from the site's host and port.
 */
public class JcloudsFileSystem extends BlobStoreFileSystem {

    private final String provider;
    /** The sessions of one run share the in-process store, as they would share a server. */
    private static BlobStoreContext transientContext;

    public JcloudsFileSystem(String provider) {
        super("/");
        this.provider = provider;
    }

    @Override
    protected BlobStoreContext createContext(String id, String key) {
        if ("transient".equals(provider)) {
            synchronized (JcloudsFileSystem.class) {
                if (transientContext == null) {
                    transientContext = ContextBuilder.newBuilder(provider).credentials(id, key).buildView(BlobStoreContext.class);
                }
                return transientContext;
            }
        }
        ContextBuilder builder = ContextBuilder.newBuilder(provider).credentials(id, key);
        AwsContext site = getAccount();
        if (site != null && site.getHost() != null && !site.getHost().equals("")) {
            builder.endpoint((site.isSecure() ? "https://" : "http://") + site.getHost()
                    + (site.getPort() > 0 ? ":" + site.getPort() : ""));
        }
        return builder.buildView(BlobStoreContext.class);
    }
}
