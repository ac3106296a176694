/*
 * Runnable that calls reload on the given file list model when run.
 */
package unnamed;

/** Reloads the local listing. */
final class ReloadRunnable implements Runnable {
    private final FileListModel model;

    ReloadRunnable(FileListModel model) {
        this.model = model;
    }

    public void run() {
        model.reload();
    }
}
