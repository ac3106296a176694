package unnamed;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

/**
 * Base of the program's actions: name, icon, tooltip, mnemonic, and the shortcut key that the
 * shortcut profile gives the command id.
 */
public abstract class CommandAction extends AbstractAction {
    static {
        ShortcutProfiles.loadProfile(ShortcutProfiles.PROFILE_DALRINEX);
    }

    public CommandAction(String name, Icon icon, String tooltip, Integer mnemonic, String commandId) {
        super(name, icon);
        if (tooltip != null)
            putValue(SHORT_DESCRIPTION, tooltip);
        if (mnemonic != null)
            putValue(MNEMONIC_KEY, mnemonic);
        KeyStroke key = commandId == null ? null : ShortcutProfiles.lookupKeyStroke(commandId);
        if (key != null)
            putValue(ACCELERATOR_KEY, key);
    }

    /**
     * Tells the bound components even when the stored flag stays the same, as actions that
     * override isEnabled() are refreshed through setEnabled(isEnabled()).
     */
    @Override
    public void setEnabled(boolean newValue) {
        enabled = newValue;
        firePropertyChange("enabled", null, newValue);
    }

    public static void bind(JComponent comp, Action action) {
        bind(comp, action, JComponent.WHEN_FOCUSED);
    }

    /**
     * Makes the action's shortcut key start it in the component under the given condition; a null
     * action binds nothing.
     */
    public static void bind(JComponent comp, Action action, int condition) {
        KeyStroke key = action == null ? null : (KeyStroke) action.getValue(ACCELERATOR_KEY);
        if (key == null)
            return;
        comp.getInputMap(condition).put(key, action);
        comp.getActionMap().put(action, action);
    }
}
