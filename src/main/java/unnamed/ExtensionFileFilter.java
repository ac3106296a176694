/*
 * Swing chooser filter: folders always pass so the user can navigate, and a file passes when the
 * text after its last dot, lower-cased, is one of the stored extensions.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.filechooser.FileFilter;

/**
 * Chooser filter that accepts folders and the files with one of the added extensions.
 */
public class ExtensionFileFilter extends FileFilter {
    private final List<String> extensions = new ArrayList<String>();
    private String description = "";

    /** ext without the dot, compared ignoring case. */
    public void addExtension(String ext) {
        extensions.add(ext.toLowerCase());
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean accept(File f) {
        if (f.isDirectory()) {
            return true;
        }
        String name = f.getName().toLowerCase();
        int dot = name.lastIndexOf('.');
        // dot > 0 rejects names with no dot and names such as ".gz" whose only dot is first;
        // "A.TAR.GZ" is checked as "gz".
        return dot > 0 && extensions.contains(name.substring(dot + 1));
    }

    public String getDescription() {
        // With description "Archives" and extensions zip and gz this reads "Archives (*.zip,
        // *.gz)"; with no extensions it ends in " (*.)".
        return description + " (*." + String.join(", *.", extensions) + ")";
    }
}
