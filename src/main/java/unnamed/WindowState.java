/*
 * Persists the main window layout with Java serialization as one lazily loaded singleton.
 * getInstance reads the saved object the first time it is called, save writes the whole object
 * back, and the tab lists for the local and remote sides are read and replaced through the local
 * flag.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The main window's size, dividers and open tabs, saved at exit to the file "window" in the
 * config folder and restored at the next start.
 */
public final class WindowState implements Serializable {
    /**
     * Kept fixed so a saved file still loads as long as the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;
    private static Log log = LogFactory.getLog(WindowState.class);
    private static WindowState instance;

    /**
     * Defaults used on a first start or when the saved file cannot be read.
     */
    public int width = 1000, height = 700, dividerX = 500, bottomDivider = 450, threadDivider = 0;
    private List<TabSnapshot> localTabs = new ArrayList<TabSnapshot>(), remoteTabs = new ArrayList<TabSnapshot>();
    private int localSelected, remoteSelected;

    public static synchronized WindowState getInstance() {
        if (instance == null) {
            // Set before reading, so any read failure leaves these defaults in place.
            instance = new WindowState();
            File file = getFile();
            if (file.exists()) {
                try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                    // A file holding some other class fails here with ClassCastException, which
                    // the catch below also handles.
                    instance = (WindowState) in.readObject();
                } catch (Exception e) {
                    log.error("Failed to read the window state: " + e.getMessage());
                }
            }
        }
        return instance;
    }

    /**
     * A new File each call, so a change of the config folder is followed.
     */
    private static File getFile() {
        return new File(ConfigPaths.getConfigDir(), "window");
    }

    public List<TabSnapshot> getTabs(boolean local) {
        return local ? localTabs : remoteTabs;
    }

    public int getSelectedTab(boolean local) {
        return local ? localSelected : remoteSelected;
    }

    /**
     * The list is copied, so later changes to the caller's list do not change the saved state.
     */
    public void setTabs(boolean local, List<TabSnapshot> tabs, int selected) {
        if (local) {
            localTabs = new ArrayList<TabSnapshot>(tabs);
            localSelected = selected;
        } else {
            remoteTabs = new ArrayList<TabSnapshot>(tabs);
            remoteSelected = selected;
        }
    }

    public synchronized void save() {
        // Every TabSnapshot must be serializable; otherwise writeObject throws
        // NotSerializableException, an IOException that is only logged.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(getFile()))) {
            out.writeObject(this);
        } catch (IOException e) {
            log.error("Failed to save the window state: " + e.getMessage());
        }
    }
}
