/*
 * Thin JFileChooser subclass that adds a byte-typed constructor and a one-argument showDialog.
 */
package unnamed;

import java.awt.Component;

import javax.swing.JFileChooser;

/**
 * The program's file chooser; showDialog answers JFileChooser's APPROVE_OPTION (0) on a choice.
 */
public class FileChooser extends JFileChooser {
    public FileChooser() {
    }

    /** type: JFileChooser's dialog type, 0 for an open dialog. */
    public FileChooser(byte type) {
        setDialogType(type);
    }

    public int showDialog(Component parent) {
        // A null approve text keeps the chooser's own button label for its dialog type.
        return showDialog(parent, null);
    }
}
