/*
 * Runs as a task that asks the model's session for the folder's own entry to create it, with the
 * given attributes. On success it records the entry in the owner's selection map. On failure it
 * logs the error to the logger and to the pane's log.
 */
package unnamed;

/**
 * Creates a folder (or a bucket, with attributes giving its region) through the pane's session,
 * then reloads the pane with the new folder selected.
 */
final class CreateDirectoryTask implements Runnable {
    private final DirectoryModel model;
    private final AccountConfig dir;
    private final DirectoryAttributes attributes;

    CreateDirectoryTask(DirectoryModel model, AccountConfig dir, DirectoryAttributes attributes) {
        this.model = model;
        this.dir = dir;
        this.attributes = attributes;
    }

    public void run() {
        try {
            model.session(dir).makeDirectory(dir, attributes);
            // The entry is put into the selection map only after the create succeeds, so the
            // reload below selects the new folder.
            model.owner.getSelectionMap().put(dir, dir);
        } catch (Exception e) {
            DirectoryModel.LOG.error(e.getMessage(), e);
            AppContext.getInstance().getLogCollector(model.owner).error(e.getMessage());
        }
        // The refresh runs whether or not the create failed, so the pane always reflects the
        // server's current state.
        model.refresh();
    }
}
