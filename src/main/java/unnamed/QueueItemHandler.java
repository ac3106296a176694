package unnamed;

import java.io.IOException;

/**
 * One implementation per kind of queue item. process advances the item, and dispatch then decides
 * from its state whether it stays, is replaced or is removed.
 */
public interface QueueItemHandler{
    /**
     * Initialize the newly added queue item.
     */
    void validateItem(Transfer item);

    /**
     * Check if the item is done and should dispose
     */
    boolean isDone(Transfer item);

    /**
     * Check if the item supports being seen together in the same queue item set
     */
    boolean supportsBatch();

    /**
     * Check if the item should be skipped
     */
    boolean shouldSkip(Transfer item);

    /**
     * Process the queue item
     */
    void process(Transfer item, SessionHolder session) throws ClientException, IOException;

    /**
     * Replace the item with items for the listed source files
     */
    void splitItems(Transfer item, SessionHolder srcSession, SessionHolder dstSession, FileEntry[] list, QueueTableModel model) throws ClientException, IOException;

    /**
     * Dispatch the queue item
     */
    void dispatch(Transfer item, QueueTableModel model);

}
