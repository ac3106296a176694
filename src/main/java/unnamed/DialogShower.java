/*
 * Shows a JDialog as application-modal, placing an ownerless dialog relative to the given
 * component, and blocks in setVisible until it closes. When BrowserLauncher.needsAlwaysOnTop() is
 * true and a parent window is found, the dialog is made always on top. In that case three
 * listeners re-raise it through DialogHelper.bringToFront when that window is activated, gains
 * focus or gets a mouse press. They are registered just before showing and removed in a finally
 * block, so they are released even if showing throws.
 */
package unnamed;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

final class DialogShower
        implements Runnable {

    final JDialog dialog;
    private Component component;

    DialogShower(JDialog dialog, Component component) {
        this.dialog = dialog;
        this.component = component;
    }

    @Override
    public final void run() {
        final JDialog dlg = dialog;
        // Only ownerless dialogs are placed here, and only when a component was given.
        if (this.component != null && dlg.getOwner() == null)
            dlg.setLocationRelativeTo(this.component);

        // Falls back to setModal(true) if setting the modality type throws.
        try {
            dlg.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
        } catch (Exception ex) {
            dlg.setModal(true);
        }


        // Prefers the dialog's owner, then the component's window ancestor; both may be missing,
        // leaving null.
        Window parentWindow = dialog.getOwner();
        if (parentWindow == null && this.component != null)
            parentWindow = SwingUtilities.getWindowAncestor(this.component);

        final Window parentWindowFixed = parentWindow;
        boolean needsAlwaysOnTop = BrowserLauncher.needsAlwaysOnTop();
        // Listeners and always-on-top apply only when BrowserLauncher.needsAlwaysOnTop() is true and a
        // parent window was found.
        final boolean applyAlwaysOnTop = needsAlwaysOnTop && parentWindow != null;

        // Listeners are always built but registered only in the applyAlwaysOnTop case below.
        WindowActivationAdapter o = new WindowActivationAdapter(this);
        WindowFocusListener o1 = new WindowFocusListener() {
            private DialogShower shower;

            {
                this.shower = DialogShower.this;
            }

            @Override
            public final void windowGainedFocus(WindowEvent event) {
                DialogHelper.bringToFront(this.shower.dialog);
            }

            @Override
            public final void windowLostFocus(WindowEvent event) {
            }
        };
        final Window finalParentWindow = parentWindowFixed;
        // Raises the dialog again when the parent window is clicked.
        AWTEventListener o2 = new AWTEventListener() {
            private DialogShower shower;

            {
                this.shower = DialogShower.this;
            }

            @Override
            public final void eventDispatched(AWTEvent awtEvent) {
                // Ignores events once the dialog is hidden, and every event except a mouse press.
                if (!this.shower.dialog.isShowing())
                    return;
                if (awtEvent.getID() != MouseEvent.MOUSE_PRESSED)
                    return;

                Object obj = awtEvent.getSource();
                if (!(obj instanceof Component))
                    return;
                // Only presses inside the parent window raise the dialog; presses elsewhere are
                // ignored.
                Window window = SwingUtilities.getWindowAncestor((Component) obj);
                if (window == finalParentWindow)
                    DialogHelper.bringToFront(this.shower.dialog);
            }
        };
        if (applyAlwaysOnTop) {
            dialog.setAlwaysOnTop(true);
            parentWindow.addWindowListener(o);
            parentWindow.addWindowFocusListener(o1);
            Toolkit.getDefaultToolkit().addAWTEventListener(o2, AWTEvent.MOUSE_EVENT_MASK);
        }

        try {
            dialog.setVisible(true);
        } finally {
            // Teardown mirrors registration so the global AWT listener and window listeners do not
            // outlive this dialog.
            if (applyAlwaysOnTop) {
                Toolkit.getDefaultToolkit().removeAWTEventListener(o2);
                parentWindow.removeWindowListener(o);
                parentWindow.removeWindowFocusListener(o1);
                dialog.setAlwaysOnTop(false);
            }
        }
    }
}
