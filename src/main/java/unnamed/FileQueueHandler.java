/*
 * Adds every non-directory entry it is given to a list model, skips folders, and has no work at
 * completion. Its depth stays at Integer.MAX_VALUE, because nothing reassigns it.
 */
package unnamed;

import java.io.IOException;

public final class FileQueueHandler implements FileOperation
{
    private int depth = Integer.MAX_VALUE;
    /**
     * Owned by the caller; entries are only appended here, never removed.
     */
    private final GenericListModel<FileEntry> queue;

    public FileQueueHandler(GenericListModel<FileEntry> queue)
    {
        this.queue = queue;
    }
    
    @Override
    public final void process(FileEntry file, ExecutionContext context) throws IOException, ClientException
    {
        // Folders are left out, so the queue holds files only.
        if ( ! file.isDirectory())
        {
            this.queue.addItem(file);
        }
    }
    
    @Override
    public final void complete(ExecutionContext context) throws IOException, ClientException
    {
    }
    
    @Override
    public final int getMaxDepth()
    {
        return this.depth;
    }
    
    @Override
    public final boolean isConcurrent()
    {
        return true;
    }

    @Override
    public final boolean hasFailed()
    {
        return false;
    }

    @Override
    public final boolean isDryRun()
    {
        return false;
    }

    @Override
    public final boolean requiresRefresh()
    {
        return true;
    }
}
