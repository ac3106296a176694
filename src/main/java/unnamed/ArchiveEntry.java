/*
 * Extends FileEntry so an archive and the entries inside it behave as folders and files. It uses
 * TrueZIP's File, whose archive detector decides whether a name opens as an archive. Streams read
 * and write through the archive driver, and changes reach the archive file only through
 * saveArchive or closeArchive. Parents inside an archive stay ArchiveEntry, while the archive's
 * own parent is an ordinary FileEntry.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;

import de.schlichtherle.io.ArchiveDetector;
import de.schlichtherle.io.ArchiveException;
import de.schlichtherle.io.FileInputStream;
import de.schlichtherle.io.FileOutputStream;

/**
 * An archive browsed as a folder, or an entry inside one, over TrueZIP's archive file system.
 */
public class ArchiveEntry extends FileEntry {

    /**
     * Protected; callers use fromPath, childOf or wrap.
     */
    protected ArchiveEntry(de.schlichtherle.io.File file) {
        super(file);
    }

    public static ArchiveEntry fromPath(String path) {
        return new ArchiveEntry(new de.schlichtherle.io.File(path));
    }

    /** The child name of parent; with detect false a nested archive is a plain entry. */
    public static ArchiveEntry childOf(ArchiveEntry parent, String name, boolean detect) {
        // ArchiveDetector.NULL stops a nested archive name from opening as an archive, so it is
        // handled as a plain entry.
        return new ArchiveEntry(new de.schlichtherle.io.File(parent.getFile(), name,
                detect ? ArchiveDetector.DEFAULT : ArchiveDetector.NULL));
    }

    /** A name or path with a known archive suffix. */
    public static boolean isArchive(String name) {
        // A null name gives false; otherwise the name must have a suffix the default detector has
        // a driver for.
        return name != null && ArchiveDetector.DEFAULT.getArchiveDriver(name) != null;
    }

    /** A path that is an archive or lies inside one. */
    public static boolean isArchivePath(String path) {
        de.schlichtherle.io.File f = new de.schlichtherle.io.File(path);
        // True both for the archive file itself and for any path inside it.
        return f.isArchive() || f.isEntry();
    }

    /** Writes all changes to the archives and releases them. */
    public static void closeArchive() throws ArchiveException {
        // Unmounts every archive TrueZIP has open, not only this one.
        de.schlichtherle.io.File.umount();
    }

    /** Writes all changes to the archives, keeping them open. */
    public static void saveArchive() throws ArchiveException {
        // Flushes every open archive, not only this one.
        de.schlichtherle.io.File.update();
    }

    @Override
    protected FileEntry wrap(File f) {
        // A TrueZIP File is reused as is; a plain java.io.File is wrapped so archive detection
        // applies.
        return new ArchiveEntry(f instanceof de.schlichtherle.io.File ? (de.schlichtherle.io.File) f
                : new de.schlichtherle.io.File(f));
    }

    @Override
    public FileEntry getParent() {
        de.schlichtherle.io.File f = (de.schlichtherle.io.File) file;
        // Inside an archive the parent stays an ArchiveEntry; for the archive itself the parent
        // folder is an ordinary FileEntry.
        if (f.isEntry()) {
            return wrap(f.getParentFile());
        }
        return FileEntry.fromPath(f.getAbsoluteFile().getParent());
    }

    @Override
    public boolean isArchive() {
        // True for entries inside the archive too, not only for the archive file.
        return true;
    }

    @Override
    public boolean isAccessible() {
        // TrueZIP reports an archive as a directory, so both the archive and its folders can be
        // entered.
        return file.isDirectory();
    }

    @Override
    public boolean canWrite() {
        return true;
    }

    @Override
    public InputStream openInputStream() throws IOException {
        // TrueZIP streams, so reads and writes go through the archive driver.
        return new FileInputStream(file);
    }

    @Override
    public OutputStream openOutputStream(boolean append) throws IOException {
        return new FileOutputStream(file, append);
    }

    @Override
    public FileChannel openChannel(String mode) throws IOException {
        // Channels are not supported, so callers must use the streams.
        throw new IOException("No channel into an archive: " + getPath());
    }
}
