/*
 * Sets up a text area in its constructor so a hint wraps at word boundaries, takes no edits or
 * focus, and uses the label font over the parent's background.
 */
package unnamed;

import javax.swing.JTextArea;
import javax.swing.UIManager;

/**
 * A read-only, wrapped text area that shows a hint like a label.
 */
public class HintTextArea extends JTextArea {
    public HintTextArea() {
        setEditable(false);
        setLineWrap(true);
        setWrapStyleWord(true);
        setOpaque(false);
        setFocusable(false);
        setFont(UIManager.getFont("Label.font"));
    }
}
