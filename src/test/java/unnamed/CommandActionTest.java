/*
 * Checks that a CommandAction built for the FIND shortcut carries Ctrl+F, or Cmd+F on a Mac, as
 * its accelerator, and that bind registers that keystroke so the panel's input map leads back to
 * the same action.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

import org.junit.Test;

public class CommandActionTest {
    @Test
    public void shortcutOfTheCommandStartsTheActionInTheComponent() {
        CommandAction find = new CommandAction("Find", null, null, null, ShortcutProfiles.FIND) {
            public void actionPerformed(ActionEvent e) {
            }
        };
        // The menu shortcut modifier depends on the platform, so the expected keystroke is built
        // the same way.
        int menu = BrowserLauncher.isMac() ? InputEvent.META_DOWN_MASK : InputEvent.CTRL_DOWN_MASK;
        KeyStroke key = KeyStroke.getKeyStroke(KeyEvent.VK_F, menu);
        assertEquals(key, find.getValue(Action.ACCELERATOR_KEY));

        JPanel panel = new JPanel();
        CommandAction.bind(panel, find, JComponent.WHEN_IN_FOCUSED_WINDOW);
        // Looks up the action via the key that the input map stores for the keystroke, which shows
        // that bind filled both maps under one shared key.
        assertSame(find, panel.getActionMap().get(panel.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).get(key)));
    }
}
