package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Implementation of the chmod operation for a {@link Transfer}.
 */
public final class ChmodOperation implements QueueItemHandler {

    /**
     * Accepts only CHMOD items of inheritance type 5; any other item gets an error name and status 4.
     */
    @Override
    public final void validateItem(Transfer item) {
        if (item instanceof PermissionMask) {
            PermissionMask chmodItem = (PermissionMask) item;
            if (chmodItem.priority == 5) {
                return;
            }
            item.setName("Unsupported permission inheritance type: " + chmodItem.priority);
        } else {
            item.setName("The item is not a CHMOD item");
        }
        // Both rejection paths reach this line. An accepted item returns early with its status
        // unchanged.
        short s = 4;
        item.status = s;
    }

    @Override
    public final boolean isDone(Transfer item) {
        // Chmod items are never treated as already done.
        return false;
    }

    /**
     * Tell controller that this is a batch item.
     *
     * @return
     */
    @Override
    public final boolean supportsBatch() {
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
        // Removes the item without passing a result.
        context.removeItem(item, false, (StringHolder) null);
    }

    /**
     * Performs a CHMOD on the item's source.
     *
     * @param item a PermissionMask in fact.
     */
    @Override
    public final void process(Transfer item, SessionHolder session) throws ClientException, IOException {
        PermissionMask chmodItem = (PermissionMask) item;
        // The inheritance type is checked again here, and the call throws instead of relying on
        // validateItem having run.
        if (chmodItem.priority == 5) {
            RemotePermission permissionTarget = chmodItem.source2;
            if (permissionTarget == null) {
                throw new ClientException("Permission is null");
            }
            // The source must be a AccountConfig for this cast to succeed.
            session.setPermissions((AccountConfig) item.source, permissionTarget);
        } else {
            throw new ClientException("Unsupported permission inheritance type: " + chmodItem.priority);
        }
    }

    /**
     * Create a PermissionMask for each of the files and replaces the item with them.
     *
     * @param item an item in the queue to split.
     * @param session
     * @param otherSession
     * @param files the files to replace the item.
     * @param context the controller.
     */
    @Override
    public final void splitItems(Transfer item, SessionHolder session, SessionHolder otherSession, FileEntry[] files, QueueTableModel context) throws ClientException, IOException {
        // Each child takes the permission target, inheritance type, recursive flag, overwrite mode
        // and source limiter from the parent, with type 7.
        List list = new ArrayList<>(files.length);
        PermissionMask chmodItem = (PermissionMask) item;
        StatusSink sourceLimiter = item.sourceLimiter;
        StatusSink targetLimiter = item.targetLimiter;
        for (int i = 0; i < files.length; i++) {
            PermissionMask child = new PermissionMask();
            child.source = files[i];
            child.sourceLimiter = sourceLimiter;
            child.type = Transfer.EXTENSION_TYPE_CHMOD;
            child.source2 = chmodItem.source2;
            child.priority = chmodItem.priority;
            child.recursive = chmodItem.recursive;
            child.overwriteMode = chmodItem.overwriteMode;
            list.add(child);
        }

        // The parent is replaced by its children. With no files, it is replaced by an empty array.
        context.replaceItem(item, list.toArray());
    }

    /**
     * Return true if the item is recursive.
     *
     * @param item
     */
    @Override
    public final boolean shouldSkip(Transfer item) {
        // A recursive item is skipped; a non-recursive one is not.
        PermissionMask chmodItem = (PermissionMask) item;
        return chmodItem.recursive;
    }
}
