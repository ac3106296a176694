/*
 * Carries the settings chosen for a folder or bucket that is about to be created.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/** Options for a new folder or bucket. */
public final class DirectoryAttributes {
    public short type;
    public RemotePermission permission;
    /** Bucket region (location constraint). */
    public String region;
    /** Permissions collected for entries below the new folder. */
    public Map<Object, RemotePermission> permissions = new HashMap<Object, RemotePermission>();
}
