/*
 * Combo model for the local path box. items holds the roots, and insertItem splices the chain of
 * folders from a root down to the chosen folder directly under that root. depths runs parallel to
 * items and gives each row's indent. Choosing or typing a folder updates selectedItem, notifies
 * listeners and then calls back into the panel.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

/**
 * The local path combo: the roots, with the chain of folders down to the current one inserted
 * under its root, each indented by its depth.
 */
final class FileComboBoxModel extends AbstractListModel implements ComboBoxModel {
    FileEntry[] rootItems;
    /**
     * depths[i] is the indent of items.get(i): 0 for a root or for any item whose parent is not
     * listed above it.
     */
    int[] depths;
    FileEntry selectedItem;
    /** Enter on the selected item's name asks to enter it again. */
    boolean selectionPending;

    private final FileBrowserPanel panel;
    private final List<FileEntry> items = new ArrayList<FileEntry>();

    FileComboBoxModel(FileBrowserPanel panel) {
        this.panel = panel;
        // Null roots give an empty list rather than a null array.
        rootItems = panel.roots == null ? new FileEntry[0] : panel.roots;
        items.addAll(Arrays.asList(rootItems));
        calculateDepths();
        if (panel.currentDir != null) {
            insertItem(panel.currentDir);
        }
    }

    /** Shows dir with its parents below the root they lie under, and selects it. */
    void insertItem(FileEntry dir) {
        if (dir == null) {
            return;
        }
        // Each call rebuilds from the roots, so only one folder chain is listed at a time.
        items.clear();
        items.addAll(Arrays.asList(rootItems));
        List<FileEntry> path = new ArrayList<FileEntry>();
        // path runs from dir up to its topmost ancestor: for /home/u/docs it is docs, u, home, /.
        for (FileEntry f = dir; f != null; f = f.getParent()) {
            path.add(f);
        }
        // The first path element found in the list anchors the chain; if none is found, nothing is
        // inserted but dir is still selected.
        for (int i = 0; i < path.size(); i++) {
            int top = items.indexOf(path.get(i));
            if (top >= 0) {
                for (int j = i - 1; j >= 0; j--) {
                    // Inserts the ancestors below the anchor in top-down order. With the anchor at
                    // index top and path index 2, path[1] goes to top+1 and path[0] to top+2.
                    items.add(top + i - j, path.get(j));
                }
                break;
            }
        }
        calculateDepths();
        selectedItem = dir;
        // The range -1, -1 tells listeners the whole list may have changed.
        fireContentsChanged(this, -1, -1);
    }

    /**
     * Each item's depth is one more than that of the nearest earlier item equal to its parent, so
     * depths follow the listed chain.
     */
    private void calculateDepths() {
        depths = new int[items.size()];
        for (int i = 0; i < items.size(); i++) {
            FileEntry parent = items.get(i).getParent();
            for (int j = i - 1; parent != null && j >= 0; j--) {
                if (parent.equals(items.get(j))) {
                    depths[i] = depths[j] + 1;
                    break;
                }
            }
        }
    }

    /**
     * A choice from the list, or a path typed in the editor (a String, sent on Enter): the pane
     * enters it. A typed path that is no folder is ignored.
     */
    public void setSelectedItem(Object item) {
        FileEntry f;
        if (item instanceof String) {
            f = FileEntry.fromPath((String) item);
            if (f == null || !f.isDirectory()) {
                return;
            }
        } else if (item instanceof FileEntry && (!item.equals(selectedItem) || selectionPending)) {
            f = (FileEntry) item;
        } else {
            return;
        }
        selectionPending = false;
        selectedItem = f;
        fireContentsChanged(this, -1, -1);
        // applyTypedPath runs only after selectedItem is updated and listeners are told.
        panel.applyTypedPath();
    }

    public Object getSelectedItem() {
        return selectedItem;
    }

    public int getSize() {
        return items.size();
    }

    public Object getElementAt(int index) {
        return items.get(index);
    }
}
