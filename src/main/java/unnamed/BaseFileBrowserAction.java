/*
 * Forwards every action event to the owner's activateSelected, ignoring the event details; the
 * owner is fixed at construction.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class BaseFileBrowserAction implements ActionListener {
    private BaseFileBrowser owner;
    BaseFileBrowserAction(BaseFileBrowser basefilebrowser){
       owner = basefilebrowser;
    }
    public final void actionPerformed(ActionEvent actionevent1) {
        owner.activateSelected();
    }
}
