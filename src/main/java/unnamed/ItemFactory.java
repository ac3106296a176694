package unnamed;

public final class ItemFactory {
    public ItemFactory() {
    }

    /**
     * A site-local choice yields a LocalFxpItem. Every other case, including the root-folder
     * test, yields a plain Transfer.
     */
    public static Transfer create(FileEntry source, StatusSink sourceLimiter, FileEntry target, StatusSink targetLimiter, SiteLocalChoice siteLocal) {
        Transfer transfer;
        if (siteLocal.isSiteLocal()) {
            LocalFxpItem item;
            transfer = (Transfer)(item = new LocalFxpItem());
        } else if (source.isArchive() && !target.isArchive() && source.getParent() != null) {
            transfer = new Transfer();
        } else {
            transfer = new Transfer();
        }

        // Set after creation, so the same four fields are filled whichever class was built.
        transfer.source = source;
        transfer.sourceLimiter = sourceLimiter;
        transfer.target = target;
        transfer.targetLimiter = targetLimiter;
        return transfer;
    }
}
