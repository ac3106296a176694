package unnamed;

import java.util.HashMap;
import java.util.Map;

/** Options for a new folder or bucket. */
public final class DirectoryAttributes {
    public short type;
    public Origin2 permission;
    /** Bucket region (location constraint). */
    public String region;
    /** Permissions collected for entries below the new folder. */
    public Map<Object, Origin2> permissions = new HashMap<Object, Origin2>();
}
