package unnamed;

import java.io.IOException;

public final class AttributeOperation implements QueueItemHandler {

    /**
     * Always validate ok.
     *
     * @param item
     */
    @Override
    public final void validateItem(Transfer item) {
    }

    @Override
    public final boolean isDone(Transfer item) {
        return false;
    }

    /**
     * Tell controller that this is not a batch item.
     *
     * @return
     */
    @Override
    public final boolean supportsBatch() {
        return false;
    }

    /**
     * Check if the item should be skipped when processed.
     *
     * @param item
     */
    @Override
    public final boolean shouldSkip(Transfer item) {
        return false;
    }

    /**
     * Perform update of last modified date.
     *
     * @param item
     */
    @Override
    public final void process(Transfer item, SessionHolder session) throws ClientException, IOException {
        // The item must be a ModifiedDateItem, since the modification date is read from it.
        ModifiedDateItem mkdirItem = (ModifiedDateItem) item;
        // A directory's date is set through the session as a AccountConfig. A plain file's date is
        // set on the entry itself.
        if (item.source.isDirectory()) {
            AccountConfig remotefile = (AccountConfig) mkdirItem.source;
            session.setModifiedTime(remotefile, mkdirItem.modifiedDate);
            return;
        }
        FileEntry fileentry = item.source;
        fileentry.setLastModified(mkdirItem.modifiedDate);
    }

    @Override
    public final void splitItems(Transfer item, SessionHolder session, SessionHolder otherSession, FileEntry[] files, QueueTableModel context) throws ClientException, IOException {
    }

    /**
     * Removes the item from the context.
     *
     * @param item
     * @param context
     */
    @Override
    public final void dispatch(Transfer item, QueueTableModel context) {
        context.removeItem(item, false, (StringHolder) null);
    }
}
