/*
 * Window listener that re-raises the shower's dialog through DialogHelper.bringToFront each time
 * the watched window is activated.
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class WindowActivationAdapter
        extends WindowAdapter {

    private DialogShower shower;

    WindowActivationAdapter(DialogShower o) {
        shower = o;
    }

    @Override
    public final void windowActivated(WindowEvent event) {
        DialogHelper.bringToFront(shower.dialog);
    }
}
