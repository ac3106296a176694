package unnamed;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.Callable;

import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Static helpers that place windows and show option-pane dialogs; every show method runs its
 * dialog on the event dispatch thread and blocks the caller until it closes.
 */
public final class DialogHelper {

    // -------------------------------------------------------------------------
    // Dialog & window utilities
    // -------------------------------------------------------------------------

    /**
     * Centres {@code window} on the screen.
     * The window is clamped to the screen dimensions.
     *
     * @param window the window to centre
     */
    public static void centerWindow(Window window) {
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension wSize = window.getSize();
        // getSize returns a copy, so clamping only affects the arithmetic. An oversized window
        // gets origin 0 instead of a negative one: 2000 wide on a 1920 screen gives x = 0, not
        // -40.
        if (wSize.height > screen.height) wSize.height = screen.height;
        if (wSize.width > screen.width) wSize.width = screen.width;
        window.setLocation((screen.width - wSize.width) / 2,
                (screen.height - wSize.height) / 2);
    }

    /**
     * Positions {@code window} centred over {@code master}.
     * Falls back to centring on the screen if {@code master} is {@code null}.
     *
     * @param master the window to centre over (may be {@code null})
     * @param window the window to position
     */
    public static void positionWindow(Window master, Window window) {
        if (master == null) {
            centerWindow(window);
            return;
        }

        Point masterLoc = master.getLocation();
        Dimension masterSize = master.getSize();

        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension wSize = window.getSize();
        if (wSize.height > screen.height) wSize.height = screen.height;
        if (wSize.width > screen.width) wSize.width = screen.width;

        // Starts at the master's top-left corner and centres only along an axis where the window
        // is smaller. Master at (100,100), 800x600, window 400x300: result (300,250).
        int x = masterLoc.x;
        int y = masterLoc.y;
        if (wSize.width < masterSize.width)
            x += (masterSize.width - wSize.width) / 2;
        if (wSize.height < masterSize.height)
            y += (masterSize.height - wSize.height) / 2;

        window.setLocation(new Point(x, y));
    }

    // -------------------------------------------------------------------------
    // EDT dispatch helpers
    // -------------------------------------------------------------------------

    /**
     * Runs {@code r} on the EDT: directly if already on the EDT,
     * otherwise via {@link SwingUtilities#invokeAndWait(Runnable)}.
     */
    public static void runOnEventThread(Runnable r) {
        // Runs directly on the event thread because invokeAndWait throws an Error when called from
        // it.
        if (SwingUtilities.isEventDispatchThread()) {
            r.run();
            return;
        }
        try {
            SwingUtilities.invokeAndWait(r);
        } catch (InterruptedException ex) {
            // Restores the interrupt flag so callers further up can still see it.
            Thread.currentThread().interrupt();
            throw new RuntimeException(ex);
        } catch (InvocationTargetException ex) {
            // Exceptions thrown by r reach the caller without the InvocationTargetException
            // wrapper.
            throw unwrapException(ex);
        }
    }

    /**
     * Calls {@code callable} on the EDT and returns its result.
     * Runs directly if already on the EDT.
     * Checked exceptions are wrapped in {@link RuntimeException}.
     */
    public static <T> T callOnEventThread(Callable<T> callable) {
        if (SwingUtilities.isEventDispatchThread()) {
            try {
                return callable.call();
            } catch (Exception ex) {
                throw new RuntimeException(ex);
            }
        }

        // One-element arrays carry the result and exception out of the anonymous Runnable, whose
        // captured locals must be effectively final.
        @SuppressWarnings("unchecked")
        T[] result = (T[]) new Object[1];
        Exception[] exception = new Exception[1];

        try {
            SwingUtilities.invokeAndWait(new Runnable() {
                @Override
                public void run() {
                    try {
                        result[0] = callable.call();
                    } catch (Exception ex) {
                        // Catching Exception here also catches RuntimeException, so on both paths
                        // any exception from callable reaches the caller wrapped once in
                        // RuntimeException. Only Errors come back through
                        // InvocationTargetException.
                        exception[0] = ex;
                    }
                }
            });
        } catch (InterruptedException ex) {
            Thread.currentThread().interrupt();
            throw new RuntimeException(ex);
        } catch (InvocationTargetException ex) {
            throw unwrapException(ex);
        }

        if (exception[0] != null)
            throw new RuntimeException(exception[0]);
        return result[0];
    }

    /**
     * Errors are rethrown at once. A RuntimeException cause is returned as is, and any other cause
     * is wrapped. The return type lets callers write "throw unwrapException(ex)".
     */
    private static RuntimeException unwrapException(InvocationTargetException ex) {
        Throwable cause = ex.getCause();
        if (cause instanceof RuntimeException)
            return (RuntimeException) cause;
        else if (cause instanceof Error)
            throw (Error) cause;
        else
            return new RuntimeException(cause);
    }

    // -------------------------------------------------------------------------
    // JDialog show
    // -------------------------------------------------------------------------

    /**
     * Shows {@code dialog} as an application-modal dialog and blocks the
     * caller until it is closed. A dialog without an owner is placed
     * relative to {@code parent}.
     *
     * <p>When {@code BrowserLauncher.needsAlwaysOnTop()} is {@code true} and a parent
     * window is known, the dialog is kept always on top while shown and is
     * raised again whenever the parent window is activated, focused or
     * clicked.</p>
     *
     * @param dialog the {@link JDialog} to show
     * @param parent the component to place the dialog relative to (may be {@code null})
     */
    public static void showDialog(JDialog dialog, Component parent) {
        // Off the event thread, invokeAndWait keeps the caller blocked until the modal dialog
        // closes.
        Runnable r = new DialogShower(dialog, parent);
        if (SwingUtilities.isEventDispatchThread()) {
            r.run();
        } else {
            try {
                SwingUtilities.invokeAndWait(r);
            } catch (InterruptedException ex) {
                Thread.currentThread().interrupt();
                throw new RuntimeException(ex);
            } catch (InvocationTargetException ex) {
                throw unwrapException(ex);
            }
        }
    }

    // -------------------------------------------------------------------------
    // JOptionPane wrappers
    // -------------------------------------------------------------------------

    /**
     * Like {@link JOptionPane#showInputDialog(Component, Object, Object)}
     * but shown through {@link #showDialog(JDialog, Component)}.
     */
    public static String showInputDialog(
            final Component parentComponent,
            final Object message,
            final Object initialSelectionValue) {

        return callOnEventThread(new Callable<String>() {
            @Override
            public String call() {
                JOptionPane pane = new JOptionPane(message,
                        JOptionPane.QUESTION_MESSAGE, JOptionPane.OK_CANCEL_OPTION);
                pane.setWantsInput(true);
                pane.setInitialSelectionValue(initialSelectionValue);
                showDialog(pane.createDialog(parentComponent, null), parentComponent);
                // A cancelled or closed pane leaves the input value null or UNINITIALIZED_VALUE;
                // both give null, so null always means no input.
                Object value = pane.getInputValue();
                if (value == null || value == JOptionPane.UNINITIALIZED_VALUE)
                    return null;
                return value.toString();
            }
        });
    }

    /**
     * Like
     * {@link JOptionPane#showInputDialog(Component, Object, String, int)}
     * but shown through {@link #showDialog(JDialog, Component)}.
     */
    public static String showInputDialogWithType(
            final Component parentComponent,
            final Object message,
            final String title,
            final int messageType) {

        return showInputDialogWithInitial(parentComponent, message, title,
                messageType, null);
    }

    /**
     * Like {@link #showInputDialogWithType(Component, Object, String, int)}
     * with an optional initial selection value ({@code null} for none).
     */
    public static String showInputDialogWithInitial(
            final Component parentComponent,
            final Object message,
            final String title,
            final int messageType,
            final Object initialSelectionValue) {

        return callOnEventThread(new Callable<String>() {
            @Override
            public String call() {
                JOptionPane pane = new JOptionPane(message, messageType,
                        JOptionPane.OK_CANCEL_OPTION);
                pane.setWantsInput(true);
                // A null argument leaves the pane's own default selection untouched.
                if (initialSelectionValue != null)
                    pane.setInitialSelectionValue(initialSelectionValue);
                showDialog(pane.createDialog(parentComponent, title), parentComponent);
                Object value = pane.getInputValue();
                if (value == null || value == JOptionPane.UNINITIALIZED_VALUE)
                    return null;
                return value.toString();
            }
        });
    }

    /**
     * Shows a plain message with the given option type through
     * {@link #showDialog(JDialog, Component)}.
     *
     * @return the index of the button pressed, or {@link JOptionPane#CLOSED_OPTION}
     */
    public static int showOptionDialog(
            final Component parentComponent,
            final Object message,
            final String title,
            final int optionType) {

        return callOnEventThread(new Callable<Integer>() {
            @Override
            public Integer call() {
                JOptionPane pane = new JOptionPane(message,
                        JOptionPane.PLAIN_MESSAGE, optionType);
                showDialog(pane.createDialog(parentComponent, title), parentComponent);
                // With no custom options the pane's value is the Integer index of a standard
                // button.
                return selectedIndex(pane, null);
            }
        }).intValue();
    }

    /**
     * Like
     * {@link JOptionPane#showConfirmDialog(Component, Object, String, int, int)}
     * but shown through {@link #showDialog(JDialog, Component)}.
     *
     * @return the index of the button pressed, or {@link JOptionPane#CLOSED_OPTION}
     */
    public static int showOptionDialogWithType(
            final Component parentComponent,
            final Object message,
            final String title,
            final int optionType,
            final int messageType) {

        return callOnEventThread(new Callable<Integer>() {
            @Override
            public Integer call() {
                JOptionPane pane = new JOptionPane(message, messageType, optionType);
                showDialog(pane.createDialog(parentComponent, title), parentComponent);
                return selectedIndex(pane, null);
            }
        }).intValue();
    }

    /**
     * Like
     * {@link JOptionPane#showOptionDialog(Component, Object, String, int, int,
     * Icon, Object[], Object)}, but shown through
     * {@link #showDialog(JDialog, Component)}.
     *
     * @return the index of the button pressed, or {@link JOptionPane#CLOSED_OPTION}
     */
    public static int showFullOptionDialog(
            final Component parentComponent,
            final Object message,
            final String title,
            final int optionType,
            final int messageType,
            final Icon icon,
            final Object[] options,
            final Object initialValue) {

        return callOnEventThread(new Callable<Integer>() {
            @Override
            public Integer call() {
                JOptionPane pane = new JOptionPane(message, messageType,
                        optionType, icon, options, initialValue);
                showDialog(pane.createDialog(parentComponent, title), parentComponent);
                // With custom options the pane's value is the chosen option object, which is
                // mapped back to its index in options.
                return selectedIndex(pane, options);
            }
        }).intValue();
    }

    /**
     * Like
     * {@link JOptionPane#showMessageDialog(Component, Object, String, int)}
     * but shown through {@link #showDialog(JDialog, Component)}.
     */
    public static void showMessageDialog(
            final Component parentComponent,
            final Object message,
            final String title,
            final int messageType) {

        runOnEventThread(new Runnable() {
            @Override
            public void run() {
                JOptionPane pane = new JOptionPane(message, messageType,
                        JOptionPane.DEFAULT_OPTION);
                showDialog(pane.createDialog(parentComponent, title), parentComponent);
            }
        });
    }

    // -------------------------------------------------------------------------
    // Internal helpers
    // -------------------------------------------------------------------------

    /**
     * Brings {@code dialog} to the front and gives it keyboard focus.
     * A no-op if the dialog is not currently showing.
     */
    static void bringToFront(JDialog dialog) {
        // Parent-window events can arrive while the dialog is not showing; this check makes them
        // do nothing then.
        if (dialog.isShowing()) {
            dialog.toFront();
            dialog.requestFocus();
        }
    }

    /**
     * Maps the value chosen in {@code pane} to a button index, looking it up
     * in {@code options} when it is not an {@link Integer}.
     */
    static int selectedIndex(JOptionPane pane, Object[] options) {
        // Both null and UNINITIALIZED_VALUE mean no button was chosen.
        Object value = pane.getValue();
        if (value == null || value == JOptionPane.UNINITIALIZED_VALUE)
            return JOptionPane.CLOSED_OPTION;
        if (value instanceof Integer)
            return ((Integer) value).intValue();
        if (options != null) {
            for (int i = 0; i < options.length; i++) {
                // Matches with equals on each element, so options must not contain null. A value
                // not found gives CLOSED_OPTION.
                if (options[i].equals(value))
                    return i;
            }
        }
        return JOptionPane.CLOSED_OPTION;
    }
}
