/*
 * Holds a remote entry as plain fields, created by factory methods from listing data or from a
 * path. Path helpers (child, resolve, getName, getParentPath, getLinkTarget) work only on the
 * slash-separated string, with no call to the server. The methods that do reach the server take a
 * SessionHolder: listChildren, reload, changeDirectory, delete and renameTo. They turn protocol
 * failures into ClientException, or into a false result. Equality combines path and site, and
 * copyFrom refreshes attributes without changing identity.
 */
package unnamed;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.webdav.lib.Lock;

/**
 * An entry of a remote site, as a session lists it: its absolute remote path, type (1 file,
 * 2 folder, 3 link, 0 other), size, date and the attributes the protocol reports.
 */
public class AccountConfig extends FileEntry {
    private AwsContext site;
    private String path;
    /**
     * 0 other or not yet known, 1 file, 2 folder, 3 link; the is* methods and isKnownType test
     * these codes.
     */
    private short type;
    private String longName;
    /**
     * -1 means unknown; together with type 0 it makes exists() false.
     */
    private long size;
    private Date lastModified;
    private String permissions;
    private String owner;
    private String group;
    private String linkName;
    private String storageClass;
    private String eTag;
    private String contentType;
    private Lock lock;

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
        // Type 0 and size -1 mark the entry as not yet read from the server, so exists() is false
        // until reload or copyFrom fills it.
        AccountConfig e = create((short) 0, null, path, -1L, null);
        e.site = site;
        return e;
    }

    public static AccountConfig child(AccountConfig parent, String name) {
        String p = parent.getPath();
        // Adds a slash only when the parent lacks one: "/a" and "x" give "/a/x", "/" and "x" give
        // "/x".
        AccountConfig e = create(parent.site, (p.endsWith("/") ? p : p + "/") + name);
        return e;
    }

    /** The entry at path, relative to the folder base unless it starts with "/"; "." and ".." resolved. */
    public static AccountConfig resolve(AccountConfig base, String path) {
        // A relative path is joined to the base folder first; for example base "/a/b" and
        // "../c/./d" give "/a/b/../c/./d".
        String full = path.startsWith("/") ? path
                : (base.getPath().endsWith("/") ? base.getPath() : base.getPath() + "/") + path;
        List<String> parts = new ArrayList<String>();
        // Empty and "." segments are skipped, and ".." drops the last kept one, so "/a/b/../c/./d"
        // becomes a, c, d and then "/a/c/d".
        for (String part : full.split("/")) {
            if (part.isEmpty() || part.equals(".")) {
                continue;
            }
            if (part.equals("..")) {
                // ".." at the root is ignored, so "/.." resolves to "/".
                if (!parts.isEmpty()) {
                    parts.remove(parts.size() - 1);
                }
            } else {
                parts.add(part);
            }
        }
        // The result is always absolute and has no trailing slash.
        return create(base.site, "/" + String.join("/", parts));
    }

    @Override
    public AwsContext getSite() {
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
        // A trailing slash is dropped first, so "/a/b/" names "b"; "/" stays "/", and a path
        // without a slash is its own name.
        if (p.length() > 1 && p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        int slash = p.lastIndexOf('/');
        return slash < 0 || p.length() == 1 ? p : p.substring(slash + 1);
    }

    @Override
    public String getParentPath() {
        // "/a/b/" and "/a/b" give "/a"; "/a" gives "/" because its only slash is at index 0; "/"
        // and slashless paths give null.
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
        // The root has no parent and gives null; the parent is a new entry of unknown type on the
        // same site.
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
        // True once the type is known or a size was read, which create(site, path) leaves unset.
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
        // Only folders can be entered; links are not, even when they point to a folder.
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
        // An unknown date counts as 0 (the epoch) for comparisons.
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
        // A relative link target is joined to the entry's folder without resolving "." or "..":
        // "/a/l" linking to "t" gives "/a/t".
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

    /** The name matches one of the file name filters of the preferences (* and ? wildcards). */
    public boolean isIgnored() {
        // The first matching filter decides; with no filters nothing is ignored.
        for (String filter : Preferences.getInstance().filters) {
            if (PathPattern.matchWildcard(filter, getName(), true)) {
                return true;
            }
        }
        return false;
    }

    /** Takes the type, size, date and attributes of another entry (not its path or site). */
    public void copyFrom(AccountConfig other) {
        // Path and site are left alone so the entry keeps its identity (equals, hashCode) while
        // its attributes are refreshed.
        type = other.type;
        longName = other.longName;
        size = other.size;
        lastModified = other.lastModified;
        permissions = other.permissions;
        owner = other.owner;
        group = other.group;
        linkName = other.linkName;
        storageClass = other.storageClass;
        eTag = other.eTag;
        contentType = other.contentType;
        lock = other.lock;
    }

    /** The WebDAV lock on the entry, if the listing reported one. */
    public Lock getLock() {
        return lock;
    }

    public void setLock(Lock lock) {
        this.lock = lock;
    }

    /**
     * Lists the folder through the session. Hidden entries (".name") are left out unless
     * includeHidden; cache stores the listing in the directory cache when the site caches.
     */
    public FileEntry[] listChildren(boolean includeHidden, boolean cache, SessionHolder session) throws IOException, ClientException {
        AccountConfig[] files;
        try {
            // A listing the client cannot parse is rethrown as ClientException, so callers handle
            // only IOException and ClientException.
            files = session.list(path);
        } catch (ParseException e) {
            throw new ClientException("Cannot read the listing of " + path + ": " + e.getMessage(), e);
        }
        List<FileEntry> result = new ArrayList<FileEntry>(files.length);
        for (AccountConfig f : files) {
            if (!f.path.startsWith("/")) f.path = "/" + f.path; // the root's buckets/vaults/containers come by bare name
            // The hidden test runs after the path is made absolute, because getName works on that
            // path.
            if (includeHidden || !f.isHidden()) {
                result.add(f);
            }
        }
        FileEntry[] children = result.toArray(new FileEntry[result.size()]);
        // Only a call that asks for caching, on a site that uses the cache, stores the filtered
        // result; hidden entries left out are not cached.
        if (cache && site != null && site.usesCache()) {
            CacheManager.getInstance().store(this, children);
        }
        return children;
    }

    @Override
    public FileEntry[] listFiles(ExecutionContext context) throws IOException, ClientException {
        // The generic listing keeps hidden entries and never writes the cache.
        return listChildren(true, false, context.current);
    }

    /** Makes path the session's current folder; false when the server refuses it. */
    public boolean changeDirectory(String path, SessionHolder session) throws IOException {
        // A refusal (ClientException) gives false, while an IOException still reaches the caller.
        try {
            session.changeDirectory(path);
            return true;
        } catch (ClientException e) {
            return false;
        }
    }

    /** Reads the entry's type, size, date and attributes from its parent's listing on the server. */
    public void reload(SessionHolder session) throws IOException, ClientException {
        String parent = getParentPath();
        // The root has no parent listing to read, so it is marked as a folder without asking the
        // server.
        if (parent == null) {
            type = 2;
            return;
        }
        AccountConfig[] files;
        try {
            files = session.list(parent);
        } catch (ParseException e) {
            throw new ClientException("Cannot read the listing of " + parent + ": " + e.getMessage(), e);
        }
        for (AccountConfig f : files) {
            // Entries are matched by name in the parent's listing; the first match is copied.
            if (f.getName().equals(getName())) {
                copyFrom(f);
                return;
            }
        }
        // Reached when the parent listing has no entry of this name.
        throw new ClientException("Not found: " + path);
    }

    /**
     * Called after a failed attempt: waits the site's retry delay and reconnects the context's
     * session, or gives up (CancelledException) once the site's retries are used up.
     */
    public void retry(String message, int attempt, ExecutionContext context) throws CancelledException {
        // A null site gives up at once. Otherwise attempts start at 0, so with 3 retries attempts
        // 0, 1 and 2 wait and reconnect, and attempt 3 cancels.
        if (site == null || attempt >= site.getRetries()) {
            throw new CancelledException(message);
        }
        try {
            // The long multiplier keeps seconds times 1000 in long arithmetic.
            Thread.sleep(site.getWaitSeconds() * 1000L);
        } catch (InterruptedException e) {
            // An interrupt during the wait is reported as a cancel, with the same message.
            throw new CancelledException(message);
        }
        // The session is reconnected only when it has dropped; a live one is reused.
        if (context.current != null && !context.current.isConnected()) {
            context.current.connect();
        }
    }

    @Override
    public boolean delete(SessionHolder session) throws IOException {
        try {
            // Folders and files go through different session calls, so the entry's type must be
            // known for a folder to be removed.
            if (isDirectory()) {
                session.deleteDirectory(this);
            } else {
                session.deleteFile(this);
            }
            return true;
        } catch (ClientException e) {
            return false;
        }
    }

    @Override
    public boolean renameTo(FileEntry target, SessionHolder session) throws CancelledException {
        try {
            session.rename(this, target.getPath());
            return true;
        } catch (CancelledException e) {
            // A cancel is passed on so the caller stops; only IOException and ClientException
            // become false.
            throw e;
        } catch (IOException | ClientException e) {
            return false;
        }
    }

    @Override
    public boolean isKnownType() {
        // Links and entries of type 0 are not known types.
        return type == 1 || type == 2;
    }

    @Override
    public boolean isDeletable() {
        return true;
    }

    @Override
    public boolean equals(Object o) {
        // Entries are equal when their paths match and their sites are both null or equal.
        return o instanceof AccountConfig && path.equals(((AccountConfig) o).path)
                && (site == null ? ((AccountConfig) o).site == null : site.equals(((AccountConfig) o).site));
    }

    @Override
    public int hashCode() {
        // Hashing on the path alone agrees with equals; the same path on two sites shares a hash
        // but stays unequal.
        return path.hashCode();
    }

    @Override
    public String toString() {
        return path;
    }
}
