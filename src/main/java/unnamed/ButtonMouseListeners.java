/*
 * Creates a mouse listener that fills a button's content area while the pointer is over it and
 * clears it when the pointer leaves.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.AbstractButton;

/**
 * Rollover for flat buttons: the button's area is painted while the mouse is over it.
 */
public final class ButtonMouseListeners {
    public static MouseListener create() {
        return new MouseAdapter() {
            public void mouseEntered(MouseEvent e) {
                // The event source is cast to AbstractButton, so attach this only to buttons.
                AbstractButton b = (AbstractButton) e.getSource();
                // A disabled button is never filled on entry, but exit always clears, so a button
                // disabled while hovered goes flat.
                if (b.isEnabled())
                    b.setContentAreaFilled(true);
            }

            public void mouseExited(MouseEvent e) {
                ((AbstractButton) e.getSource()).setContentAreaFilled(false);
            }
        };
    }
}
