/*
 * One shared empty border that gives two pixels of padding on each side.
 */
package unnamed;

import javax.swing.BorderFactory;
import javax.swing.border.Border;

/**
 * Shared borders.
 */
public final class UiBorders {
    public static final Border DEFAULT_BORDER = BorderFactory.createEmptyBorder(2, 2, 2, 2);
}
