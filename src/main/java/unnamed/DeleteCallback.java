/*
 * Creates the delete progress dialog, places it relative to the remote pane's window and shows it,
 * then returns the dialog to whoever runs this Callable.
 */
package unnamed;

import java.util.concurrent.Callable;

import javax.swing.SwingUtilities;

/**
 * Builds and shows the progress dialog of a delete started from a remote pane.
 */
final class DeleteCallback implements Callable<ProgressDialog> {
    private final DirectoryModel model;

    DeleteCallback(DirectoryModel model) {
        this.model = model;
    }

    public ProgressDialog call() {
        ProgressDialog dlg = new ProgressDialog(AppContext.getInstance().parentFrame, Messages.get("Delete"),
            Messages.get("Deleting"));
        // The dialog is positioned before setVisible, so it first appears at its final place.
        DialogHelper.positionWindow(SwingUtilities.getWindowAncestor(model.owner), dlg);
        dlg.setVisible(true);
        return dlg;
    }
}
