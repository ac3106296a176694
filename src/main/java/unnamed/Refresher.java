/*
 * Callback pair a list model uses to make its view update the selection and the status text.
 */
package unnamed;

/** Told by ListTableModel when its list changed (the folder-sync edit dialog). */
public interface Refresher {
    void refreshSelection();

    void refreshStatus();
}
