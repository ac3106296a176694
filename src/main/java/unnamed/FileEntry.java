/*
 * Wraps a java.io.File and answers what the browser, the transfers and the walks ask of a file,
 * mostly by forwarding to File or java.nio.file.Files. Subclasses override the methods a local
 * File cannot answer, together with wrap, so that parents, children and link targets keep the
 * subclass's type. apply drives recursive operations: it reports each entry, descends into folders
 * down to the operation's depth while keeping the context's rename stack, and processes each entry
 * after its children. Entries are equal by class and absolute path.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermissions;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.filechooser.FileSystemView;

import org.jclouds.io.Payload;
import org.jclouds.io.payloads.InputStreamPayload;

/**
 * A file of the program: a local file here, an entry inside an archive (ArchiveEntry) or a
 * remote one (AccountConfig, which overrides what a local java.io.File cannot answer).
 */
public class FileEntry {

    /**
     * Null for entries made with the protected no-argument constructor; every method here reads
     * it, so such a subclass has to override what it uses.
     */
    protected File file;

    protected FileEntry() {
    }

    protected FileEntry(File file) {
        this.file = file;
    }

    public static FileEntry fromFile(File f) {
        return f == null ? null : new FileEntry(f);
    }

    public static FileEntry fromPath(String path) {
        return path == null ? null : new FileEntry(new File(path));
    }

    /** The entry of the canonical form of f. */
    public static FileEntry of(File f) throws IOException {
        // The canonical form resolves "." and ".." and, on common platforms, symbolic links, so
        // two paths to one file give equal entries.
        return new FileEntry(f.getCanonicalFile());
    }

    public static FileEntry child(FileEntry parent, String name) {
        // Built through the parent's wrap, so the child is of the parent's kind.
        return parent.wrap(new File(parent.getFile(), name));
    }

    /**
     * Where a remote object downloads to: its path below the parent of the selected entry it was
     * listed from, placed in dir (a selected folder "/b/photos" sends "/b/photos/x/a.jpg" to
     * dir/photos/x/a.jpg).
     */
    public static FileEntry resolveTarget(FileEntry object, FileEntry selection, FileEntry dir) {
        String base = selection.getParentPath();
        String path = object.getPath();
        // An object whose path does not start with base falls back to its bare name and lands
        // directly in dir.
        String rel = base != null && path.startsWith(base) ? path.substring(base.length()) : object.getName();
        FileEntry target = dir;
        // Separators are turned into '/', and empty, '.' and '..' parts are dropped: a relative
        // path "photos/../x/a.jpg" yields dir/photos/x/a.jpg.
        for (String part : rel.replace(File.separatorChar, '/').split("/")) {
            if (part.length() > 0 && !part.equals(".") && !part.equals("..")) {
                target = child(target, part);
            }
        }
        return target;
    }

    /** Wraps a file of the same kind as this entry. */
    protected FileEntry wrap(File f) {
        // Every method that builds a related entry (parent, child, listing, link target) goes
        // through here, so overriding it keeps those entries in the subclass.
        return new FileEntry(f);
    }

    public File getFile() {
        return file;
    }

    public String getName() {
        String name = file.getName();
        // A root such as "/" has an empty name, so its path is shown instead.
        return name.length() == 0 ? file.getPath() : name;
    }

    public String getPath() {
        return file.getAbsolutePath();
    }

    public String getDisplayName() {
        return getName();
    }

    public FileEntry getParent() {
        // Taken from the absolute file so that a relative path such as "a.txt" still has a parent.
        File p = file.getAbsoluteFile().getParentFile();
        return p == null ? null : wrap(p);
    }

    public String getParentPath() {
        return file.getAbsoluteFile().getParent();
    }

    public String getCanonicalPath() throws IOException {
        return file.getCanonicalPath();
    }

    public String getRootPath() {
        File r = file.getAbsoluteFile();
        // Climbs to the topmost ancestor: /home/u/a gives "/".
        while (r.getParentFile() != null) {
            r = r.getParentFile();
        }
        return r.getPath();
    }

    public String getPathSeparator() {
        return File.separator;
    }

    public boolean exists() {
        return file.exists();
    }

    public boolean isDirectory() {
        return file.isDirectory();
    }

    public boolean isFile() {
        return file.isFile();
    }

    /** Not known to be a plain file: a folder, a link or a remote entry of unknown type. */
    public boolean isBrowsable() {
        // Anything that is not an existing plain file counts, including a path that does not
        // exist.
        return !isFile();
    }

    /** A folder the system shows as one item, such as a macOS application package. */
    public boolean isBundled() {
        // Only folders that the file system view marks as not traversable; a null answer counts as
        // not bundled.
        return file.isDirectory() && Boolean.FALSE.equals(FileSystemView.getFileSystemView().isTraversable(file));
    }

    public boolean isHidden() {
        return file.isHidden();
    }

    public boolean isReadable() {
        return file.canRead();
    }

    /** An existing folder that can be listed. */
    public boolean isAccessible() {
        return file.isDirectory() && file.canRead();
    }

    public boolean canWrite() {
        return file.canWrite();
    }

    /** Browsed through the archive layer (an archive or an entry inside one). */
    public boolean isArchive() {
        return false;
    }

    public boolean isRemote() {
        return false;
    }

    /** An entry that stands for no real file, whose size is unknown. */
    public boolean isVirtual() {
        return false;
    }

    /** A plain file or folder, not a device or other special file. */
    public boolean isKnownType() {
        return file.isFile() || file.isDirectory();
    }

    public boolean isSymlink() {
        return Files.isSymbolicLink(file.toPath());
    }

    /** The entry a symbolic link points to, or null. */
    public FileEntry getLinkTarget() {
        if (!isSymlink()) {
            return null;
        }
        try {
            // A relative link target resolves against the link's own folder; a link that cannot be
            // read gives null.
            return wrap(file.toPath().resolveSibling(Files.readSymbolicLink(file.toPath())).toFile());
        } catch (IOException e) {
            return null;
        }
    }

    public long getSize() {
        return file.length();
    }

    public long lastModified() {
        return file.lastModified();
    }

    public Date getLastModified() {
        long t = lastModified();
        // A time of 0, which File returns for a missing file or on an I/O error, becomes null.
        return t == 0 ? null : new Date(t);
    }

    /** The site the entry belongs to; none for a local file. */
    public AwsContext getSite() {
        return null;
    }

    public final boolean hasSite() {
        return getSite() != null;
    }

    /** Unix style permissions ("drwxr-xr-x"), or null where the file system has none. */
    public String getPermissions() {
        try {
            // Reading POSIX attributes throws on file systems without them and on a missing file;
            // both cases give null.
            return (isDirectory() ? "d" : "-")
                    + PosixFilePermissions.toString(Files.getPosixFilePermissions(file.toPath()));
        } catch (Exception e) {
            return null;
        }
    }

    public FileEntry[] listFiles() {
        return listFiles((FilenameFilter) null);
    }

    public FileEntry[] listFiles(FilenameFilter filter) {
        File[] files = file.listFiles(filter);
        // Gives null, not an empty array, when the entry is not a folder or cannot be listed.
        if (files == null) {
            return null;
        }
        FileEntry[] result = new FileEntry[files.length];
        for (int i = 0; i < files.length; i++) {
            result[i] = wrap(files[i]);
        }
        return result;
    }

    /** The children as a walk sees them; a remote entry lists through the context's session. */
    public FileEntry[] listFiles(ExecutionContext context) throws IOException, ClientException {
        return listFiles();
    }

    /** One line per child: permissions, size, date, name. */
    public String[] getRawListing() {
        FileEntry[] children = listFiles();
        if (children == null) {
            return null;
        }
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        List<String> lines = new ArrayList<String>();
        for (FileEntry c : children) {
            String perm = c.getPermissions();
            // Without permission bits the line starts with just 'd' or '-'; the size is
            // right-aligned in 12 columns.
            lines.add((perm == null ? (c.isDirectory() ? "d" : "-") : perm) + " "
                    + String.format("%12d", c.getSize()) + " "
                    + fmt.format(new Date(c.lastModified())) + " " + c.getName());
        }
        return lines.toArray(new String[lines.size()]);
    }

    public InputStream openInputStream() throws IOException {
        return new FileInputStream(file);
    }

    public OutputStream openOutputStream() throws IOException {
        return openOutputStream(false);
    }

    public OutputStream openOutputStream(boolean append) throws IOException {
        return new FileOutputStream(file, append);
    }

    /** The content as a jclouds payload whose reads are reported to the monitor. */
    public Payload toPayload(ProgressMonitor monitor) throws IOException {
        Payload p = new InputStreamPayload(new RangeInputStream(openInputStream(), monitor));
        // The content length is taken from getSize at the moment of the call.
        p.getContentMetadata().setContentLength(getSize());
        return p;
    }

    public FileChannel openChannel(String mode) throws IOException {
        // Closing the returned channel also closes the RandomAccessFile behind it.
        return new RandomAccessFile(file, mode).getChannel();
    }

    /** Empties the file. */
    public void truncate(SessionHolder session) throws IOException {
        // Mode "rw" creates the file if it is missing; the session is not needed for a local file.
        RandomAccessFile raf = new RandomAccessFile(file, "rw");
        try {
            raf.setLength(0);
        } finally {
            raf.close();
        }
    }

    public boolean createNewFile() throws IOException {
        return file.createNewFile();
    }

    /** Makes this folder and any missing parent. */
    public boolean createDirectory(ProgressListener listener, Object options) {
        // mkdirs returns false when the folder already exists; listener and options are not used
        // here.
        return file.mkdirs();
    }

    public void setLastModified(Date date) {
        // date must not be null, since getTime is called on it.
        file.setLastModified(date.getTime());
    }

    public boolean delete() throws CancelledException {
        return file.delete();
    }

    /** Deletes through the session; a local file needs none. */
    public boolean delete(SessionHolder session) throws IOException {
        return delete();
    }

    /** A parent that can be written, so the entry can be removed. */
    public boolean isDeletable() {
        File parent = file.getAbsoluteFile().getParentFile();
        // Whether the entry can be removed is judged by the parent folder's write permission, not
        // by the entry's own.
        return parent != null && parent.canWrite();
    }

    public boolean renameTo(FileEntry target, SessionHolder session) throws CancelledException {
        // File.renameTo reports failure only as false, for example when moving across file
        // systems.
        return file.renameTo(target.getFile());
    }

    /**
     * Walks the entry for the operation: a folder's children first (down to the operation's
     * depth, with the context's rename stack following the folders), then the entry itself.
     * Failures are reported to the context; a cancel stops the walk.
     */
    public void apply(FileOperation op, int depth, ExecutionContext context) throws CancelledException {
        try {
            // Each entry is reported before its children, although it is processed after them.
            context.notifyItem(this);
            // Children are walked only while depth is below getMaxDepth, so a maximum of 0 with a
            // starting depth of 0 processes the entry alone.
            if (isDirectory() && depth < op.getMaxDepth()) {
                // The context-aware listing lets remote subclasses list through their session.
                FileEntry[] children = listFiles(context);
                if (children != null) {
                    // The folder stays on the rename stack while its children are processed and is
                    // popped before the folder itself is processed.
                    if (context.renameStack != null) {
                        context.renameStack.push(this);
                    }
                    for (FileEntry child : children) {
                        child.apply(op, depth + 1, context);
                    }
                    if (context.renameStack != null) {
                        context.renameStack.pop();
                    }
                }
            }
            // Processing the folder after its contents lets an operation that removes entries
            // empty it first.
            op.process(this, context);
        } catch (CancelledException e) {
            // A cancel is rethrown so it ends the whole walk; an I/O or client failure is reported
            // and the walk moves on to the next sibling.
            throw e;
        } catch (IOException | ClientException e) {
            context.notifyError(this, e);
        }
    }

    @Override
    public boolean equals(Object o) {
        // The same class is required as well as the same path, so a local entry never equals an
        // entry of another subclass with that path; hashCode uses only the path, which stays
        // consistent with this.
        return o instanceof FileEntry && o.getClass() == getClass()
                && getPath().equals(((FileEntry) o).getPath());
    }

    @Override
    public int hashCode() {
        return getPath().hashCode();
    }

    @Override
    public String toString() {
        return getPath();
    }
}
