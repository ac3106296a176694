/*
 * Keeps title listeners in the order they were added and, whenever a file is set, hands each of
 * them that file's name.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Tells the title listeners the name of the file a viewer shows.
 */
public class DefaultViewerListener {
    private final List<TitleListener> listeners = new ArrayList<TitleListener>();

    public void addTitleListener(TitleListener listener) {
        listeners.add(listener);
    }

    public void setFile(File file) {
        // A null file clears the title: every listener receives an empty string.
        for (TitleListener l : listeners)
            l.onTitleChanged(file == null ? "" : file.getName());
    }
}
