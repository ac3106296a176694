/*
 * Runnable that drops one folder's cached listing, then sets that folder on the model.
 */
package unnamed;

/**
 * Reloads a folder listing bypassing the directory cache.
 */
final class ReloadDirectoryTask implements Runnable {
    private final DirectoryModel model;
    private final AccountConfig dir;

    ReloadDirectoryTask(DirectoryModel model, AccountConfig dir) {
        this.model = model;
        this.dir = dir;
    }

    public void run() {
        // Done before setDirectory so the reload finds no cached entry for this folder.
        CacheManager.getInstance().remove(dir);
        model.setDirectory(dir);
    }
}
