/*
 * Chooses the icon for an entry. An existing local file gets the system icon from Swing's
 * FileSystemView, remembered per path. A directory gets AppContext's shared icon. Null, remote or
 * missing entries get the file.png icon, loaded once per instance. getIcon(FileEntry) and clear()
 * hold the instance lock, so the map is only touched under it; clear() makes later calls fetch
 * system icons again.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.filechooser.FileSystemView;

/**
 * Icons of files and sites in the panes and the queue: the system icon of a local file (cached by
 * path), the shared directory icon for folders, the protocol icon of a site, a default icon
 * otherwise.
 */
public final class FileIconProvider {
    private final Icon defaultIcon = resources.images.ImageLoader.installIcon("file.png");
    /**
     * Keyed by FileEntry.getPath(). A path whose system icon was null holds defaultIcon, so the
     * system is not asked again for that path.
     */
    private final Map<String, Icon> cache = new HashMap<String, Icon>();

    public synchronized Icon getIcon(FileEntry file) {
        if (file == null)
            return defaultIcon;
        if (file.isDirectory())
            return getDirectoryIcon();
        if (!file.isRemote() && file.getFile() != null && file.getFile().exists()) {
            Icon icon = cache.get(file.getPath());
            if (icon == null) {
                icon = FileSystemView.getFileSystemView().getSystemIcon(file.getFile());
                if (icon == null)
                    icon = defaultIcon;
                cache.put(file.getPath(), icon);
            }
            return icon;
        }
        return defaultIcon;
    }

    public Icon getIcon(String path) {
        // Only a trailing slash marks a directory here: "a/b/" gets the folder icon, while "a/b"
        // and null get the default icon.
        return path != null && path.endsWith("/") ? getDirectoryIcon() : defaultIcon;
    }

    public Icon iconFor(AwsContext site) {
        if (site == null)
            return defaultIcon;
        return site.isGlacier() ? AppContext.protocolGlacier : site.isGoogle() ? AppContext.protocolGS
                : site.isS3() ? AppContext.protocolS3 : AppContext.protocolFTP;
    }

    /** The system's description of a local file's type, else null. */
    public String getTypeDescription(FileEntry file) {
        if (file == null || file.isRemote() || file.getFile() == null)
            return null;
        return FileSystemView.getFileSystemView().getSystemTypeDescription(file.getFile());
    }

    public Icon getDirectoryIcon() {
        return AppContext.directoryIcon;
    }

    public Icon getDefaultIcon() {
        return defaultIcon;
    }

    public synchronized void clear() {
        cache.clear();
    }
}
