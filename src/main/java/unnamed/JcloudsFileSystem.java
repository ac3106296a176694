package unnamed;

import org.jclouds.ContextBuilder;
import org.jclouds.blobstore.BlobStoreContext;

/**
 * A jclouds blob store session of one provider ("azureblob", "openstack-swift", "atmos", or
 * "transient" for an in-process store). The endpoint comes from the site's host and port.
 */
public class JcloudsFileSystem extends BlobStoreFileSystem {

    private final String provider;

    public JcloudsFileSystem(String provider) {
        super("/");
        this.provider = provider;
    }

    @Override
    protected BlobStoreContext createContext(String id, String key) {
        ContextBuilder builder = ContextBuilder.newBuilder(provider).credentials(id, key);
        AwsContext site = getAccount();
        if (!"transient".equals(provider) && site != null && site.getHost() != null
                && !site.getHost().equals("")) {
            builder.endpoint((site.isSecure() ? "https://" : "http://") + site.getHost()
                    + (site.getPort() > 0 ? ":" + site.getPort() : ""));
        }
        return builder.buildView(BlobStoreContext.class);
    }
}
