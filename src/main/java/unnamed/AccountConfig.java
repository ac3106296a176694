package unnamed;

import java.util.Date;

/**
 * An entry of a remote site, as a session lists it: its absolute remote path, type (1 file,
 * 2 folder, 3 link, 0 other), size, date and the attributes the protocol reports.
 */
public class AccountConfig extends FileEntry {
    private AwsContext site;
    private String path;
    private short type;
    private String longName;
    private long size;
    private Date lastModified;
    private String permissions;
    private String owner;
    private String group;
    private String linkName;
    private String storageClass;
    private String eTag;
    private String contentType;

    protected AccountConfig() {
    }

    /** An entry read from a listing; longName is the server's listing line where it sends one. */
    public static AccountConfig create(short type, String longName, String path, long size, Date lastModified) {
        AccountConfig e = new AccountConfig();
        e.type = type;
        e.longName = longName;
        e.path = path;
        e.size = size;
        e.lastModified = lastModified;
        return e;
    }

    /** The entry of a path on a site, of unknown type. */
    public static AccountConfig create(AwsContext site, String path) {
        AccountConfig e = create((short) 0, null, path, -1L, null);
        e.site = site;
        return e;
    }

    public static AccountConfig child(AccountConfig parent, String name) {
        String p = parent.getPath();
        AccountConfig e = create(parent.site, (p.endsWith("/") ? p : p + "/") + name);
        return e;
    }

    @Override
    public AwsContext getSite() {
        return site;
    }

    public AwsContext getContext() {
        return site;
    }

    public void setSite(AwsContext site) {
        this.site = site;
    }

    @Override
    public String getPath() {
        return path;
    }

    public String getRemotePath() {
        return path;
    }

    @Override
    public String getName() {
        String p = path;
        if (p.length() > 1 && p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        int slash = p.lastIndexOf('/');
        return slash < 0 || p.length() == 1 ? p : p.substring(slash + 1);
    }

    @Override
    public String getParentPath() {
        String p = path.endsWith("/") && path.length() > 1 ? path.substring(0, path.length() - 1) : path;
        int slash = p.lastIndexOf('/');
        if (slash < 0 || p.length() == 1) {
            return null;
        }
        return slash == 0 ? "/" : p.substring(0, slash);
    }

    @Override
    public FileEntry getParent() {
        String p = getParentPath();
        return p == null ? null : create(site, p);
    }

    @Override
    public String getPathSeparator() {
        return "/";
    }

    @Override
    public String getRootPath() {
        return "/";
    }

    @Override
    public boolean isRemote() {
        return true;
    }

    @Override
    public boolean exists() {
        return type != 0 || size >= 0;
    }

    public short getType() {
        return type;
    }

    public void setType(short type) {
        this.type = type;
    }

    @Override
    public boolean isDirectory() {
        return type == 2;
    }

    @Override
    public boolean isFile() {
        return type == 1;
    }

    @Override
    public boolean isSymlink() {
        return type == 3;
    }

    @Override
    public boolean isHidden() {
        return getName().startsWith(".");
    }

    @Override
    public boolean isReadable() {
        return true;
    }

    @Override
    public boolean canWrite() {
        return true;
    }

    @Override
    public boolean isAccessible() {
        return isDirectory();
    }

    @Override
    public String getCanonicalPath() {
        return path;
    }

    public String getLongName() {
        return longName;
    }

    @Override
    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    @Override
    public long lastModified() {
        return lastModified == null ? 0L : lastModified.getTime();
    }

    @Override
    public Date getLastModified() {
        return lastModified;
    }

    @Override
    public void setLastModified(Date date) {
        this.lastModified = date;
    }

    @Override
    public String getPermissions() {
        return permissions;
    }

    public void setPermissions(String permissions) {
        this.permissions = permissions;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    /** The target of a link as the server reports it. */
    public String getLinkName() {
        return linkName;
    }

    public void setLinkName(String linkName) {
        this.linkName = linkName;
    }

    @Override
    public FileEntry getLinkTarget() {
        if (linkName == null) {
            return null;
        }
        String parent = getParentPath();
        return create(site, linkName.startsWith("/") || parent == null ? linkName
                : (parent.endsWith("/") ? parent : parent + "/") + linkName);
    }

    public String getStorageClass() {
        return storageClass;
    }

    public void setStorageClass(String storageClass) {
        this.storageClass = storageClass;
    }

    public String getETag() {
        return eTag;
    }

    public void setETag(String eTag) {
        this.eTag = eTag;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AccountConfig && path.equals(((AccountConfig) o).path)
                && (site == null ? ((AccountConfig) o).site == null : site.equals(((AccountConfig) o).site));
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }

    @Override
    public String toString() {
        return path;
    }
}
