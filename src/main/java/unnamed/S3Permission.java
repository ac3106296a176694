package unnamed;

import org.jets3t.service.acl.AccessControlList;
import org.jets3t.service.acl.CanonicalGrantee;
import org.jets3t.service.acl.EmailAddressGrantee;
import org.jets3t.service.acl.GrantAndPermission;
import org.jets3t.service.acl.GranteeInterface;
import org.jets3t.service.acl.GroupGrantee;
import org.jets3t.service.acl.Permission;
import org.jets3t.service.model.StorageOwner;

/**
 * An S3 access control list. Its value lists the grants as "kind:id=PERMISSION" joined by ";",
 * kind being id (canonical user), email or group (a group's URI).
 */
public class S3Permission extends Origin2 {
    private AccessControlList acl;
    private PoiPod poiPod;

    public S3Permission(AccessControlList acl) {
        this.acl = acl;
    }

    public static S3Permission create() {
        return new S3Permission(new AccessControlList());
    }

    public static S3Permission getDefault() {
        return create();
    }

    public StorageOwner getOwner() {
        return acl.getOwner();
    }

    public GrantAndPermission[] getGrants() {
        return acl.getGrantAndPermissions();
    }

    public PoiPod getPoiPod() {
        return poiPod;
    }

    public void setPoiPod(PoiPod poiPod) {
        this.poiPod = poiPod;
    }

    @Override
    public String getValue() {
        StringBuilder sb = new StringBuilder();
        for (GrantAndPermission g : acl.getGrantAndPermissions()) {
            GranteeInterface grantee = g.getGrantee();
            String kind = grantee instanceof GroupGrantee ? "group"
                    : grantee instanceof EmailAddressGrantee ? "email" : "id";
            if (sb.length() > 0) {
                sb.append(';');
            }
            sb.append(kind).append(':').append(grantee.getIdentifier()).append('=')
                    .append(g.getPermission().toString());
        }
        return sb.toString();
    }

    @Override
    public void setValue(String value) {
        AccessControlList list = new AccessControlList();
        list.setOwner(acl.getOwner());
        if (value != null) {
            for (String grant : value.split(";")) {
                int colon = grant.indexOf(':');
                int eq = grant.lastIndexOf('=');
                if (colon < 0 || eq < colon) {
                    continue;
                }
                String kind = grant.substring(0, colon);
                String id = grant.substring(colon + 1, eq);
                GranteeInterface grantee = "group".equals(kind) ? new GroupGrantee(id)
                        : "email".equals(kind) ? new EmailAddressGrantee(id) : new CanonicalGrantee(id);
                list.grantPermission(grantee, Permission.parsePermission(grant.substring(eq + 1)));
            }
        }
        this.acl = list;
    }
}
