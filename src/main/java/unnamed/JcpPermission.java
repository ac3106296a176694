package unnamed;

import org.jclouds.blobstore.domain.BlobAccess;
import org.jclouds.blobstore.domain.ContainerAccess;

/** Access of a jclouds container or blob; the value is PRIVATE or PUBLIC_READ. */
public final class JcpPermission extends RemotePermission {
    public ContainerAccess containerAccess;
    public BlobAccess blobAccess;

    public JcpPermission(ContainerAccess access) {
        this.containerAccess = access;
    }

    public JcpPermission(BlobAccess access) {
        this.blobAccess = access;
    }

    public static JcpPermission create() {
        return new JcpPermission((ContainerAccess) null);
    }

    @Override
    public String getValue() {
        if (containerAccess != null) {
            return containerAccess.name();
        }
        return blobAccess == null ? null : blobAccess.name();
    }

    @Override
    public void setValue(String value) {
        containerAccess = value == null ? null : ContainerAccess.valueOf(value);
        blobAccess = value == null ? null : BlobAccess.valueOf(value);
    }
}
