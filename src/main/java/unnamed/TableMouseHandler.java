/*
 * Routes mouse events from a pane's table. A press makes the enclosing BaseFileBrowser the active
 * tab, and a left double click opens the row under the pointer. The popup trigger is checked on
 * both press and release, because platforms differ in which event carries it; it then selects the
 * clicked row if needed and shows the pane's popup menu.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

/**
 * Mouse on a pane's table: a double click opens the row, the popup trigger shows the pane's menu.
 */
final class TableMouseHandler extends MouseAdapter {
    private final JList list;

    TableMouseHandler(JList list) {
        this.list = list;
    }

    /**
     * Returns null when the table is outside any BaseFileBrowser, and every handler checks for
     * that.
     */
    private BaseFileBrowser pane(MouseEvent e) {
        return (BaseFileBrowser) SwingUtilities.getAncestorOfClass(BaseFileBrowser.class, (JTable) e.getSource());
    }

    public void mouseClicked(MouseEvent e) {
        if (e.getClickCount() == 2 && BrowserLauncher.isLeftClick(e)) {
            int row = list.locationToIndex(e.getPoint());
            BaseFileBrowser pane = pane(e);
            if (row >= 0 && pane != null) {
                pane.openRow(row);
            }
        }
    }

    public void mousePressed(MouseEvent e) {
        if (pane(e) != null) AppContext.getInstance().setActiveTab(pane(e));
        popup(e);
    }

    public void mouseReleased(MouseEvent e) {
        popup(e);
    }

    private void popup(MouseEvent e) {
        BaseFileBrowser pane = pane(e);
        if (pane == null || !BrowserLauncher.isPopupTrigger(e)) {
            return;
        }
        int row = list.locationToIndex(e.getPoint());
        // An existing multi-row selection is kept when the click lands inside it; only an
        // unselected row replaces it.
        if (row > 0 && !list.isSelectedIndex(row)) {
            list.getSelectionModel().setSelectionInterval(row, row); // the list model has no parent row
        }
        pane.showHeaderMenu();
        pane.popupMenu.show(e.getComponent(), e.getX(), e.getY());
    }
}
