/*
 * Binds the S3Permission behaviour to a jets3t Google Storage ACL.
 */
package unnamed;

import org.jets3t.service.acl.gs.GSAccessControlList;

/**
 * A Google Storage access control list; its grantees are the jets3t GS grantee kinds.
 */
public final class GspPermission extends S3Permission {
    public GspPermission(GSAccessControlList acl) {
        super(acl);
    }

    public static GspPermission create() {
        return new GspPermission(new GSAccessControlList());
    }

    public static GspPermission getDefault() {
        // Same as create: a new list on each call, so changing one never affects another.
        return create();
    }
}
