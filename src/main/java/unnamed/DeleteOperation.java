package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the {@link Transfer} delete operation.
 */
public final class DeleteOperation implements QueueItemHandler {

    /**
     * Returns true if the source is a symlink, hidden, or of type 5.
     *
     * @param item
     * @return
     */
    @Override
    public final boolean isDone(Transfer item) {
        FileEntry fileentry = item.source;
        // Queued deletes are remote, so the entry is an AccountConfig.
        AccountConfig entry = (AccountConfig) fileentry;
        if (!entry.isSymlink() && !entry.isHidden()) {
            if (entry.getType() != 5) {
                return false;
            }
        }
        return true;
    }

    /**
     * Indicate that delete items should not be done in a batch.
     *
     * @return
     */
    @Override
    public final boolean supportsBatch() {
        return false;
    }

    /**
     * Executes the delete. Throws an IOException if the delete was unsuccessful.
     *
     * @param item
     */
    @Override
    public final void process(Transfer item, SessionHolder session) throws ClientException, IOException {
        // Directories are deleted through the session. Files are deleted by the entry (a remote one
        // through the session), and a false
        // result becomes an IOException.
        if (item.source.isDirectory()) {
            session.deleteDirectory((AccountConfig) item.source);
            return;
        }
        if (!item.source.delete(session)) {
            throw new IOException("Failed to delete " + item.source.getPath());
        }
    }

    /**
     * Create a {@link Transfer} for each file, create task groups for them and replace the item with them.
     * Without files the item itself is deleted and removed.
     *
     * @param item an item in the queue to split.
     * @param session
     * @param otherSession
     * @param files the items to replace the current item.
     * @param context a controller callback.
     */
    @Override
    public final void splitItems(Transfer item, SessionHolder session, SessionHolder otherSession, FileEntry[] files, QueueTableModel context) throws ClientException, IOException {
        // One extra slot holds the item itself, which is appended after its children.
        List list = new ArrayList<>(files.length + 1);
        StatusSink sourceLimiter = item.sourceLimiter;
        StatusSink targetLimiter = item.targetLimiter;
        for (int i = 0; i < files.length; i++) {
            Transfer child = new Transfer();
            child.source = files[i];
            child.sourceLimiter = sourceLimiter;
            child.type = Transfer.EXTENSION_TYPE_DELETE;
            child.overwriteMode = item.overwriteMode;
            list.add(child);
        }

        // With nothing to split, the item is deleted at once and removed from the context.
        if (list.size() == 0) {
            process(item, session);
            context.removeItem(item, false, (StringHolder) null);
            return;
        }
        List remoteItems = new ArrayList<>(list.size());
        for (int j = 0; j < list.size(); j++) {
            Transfer child = (Transfer) list.get(j);
            // Remote children share a single task group. Each local child gets a group of its own.
            if (child.source.isRemote()) {
                remoteItems.add(child);
            } else {
                context.taskRegistry.createGroup(item, list.subList(j, j + 1), true);
            }
        }

        if (remoteItems.size() > 0) {
            context.taskRegistry.createGroup(item, remoteItems, true);
        }

        // The item gets status 2 and is placed last in the replacement, after the entries it was
        // split into.
        item.status = (short) 2;
        list.add(item);
        context.replaceItem(item, list.toArray());
    }

    @Override
    public final void validateItem(Transfer item) {
    }

    @Override
    public final boolean shouldSkip(Transfer item) {
        // Delete items are always skipped.
        return true;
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
