/*
 * Deletes each entry through the current folder's session and reports each success; failures end
 * processing with an IOException. When a delete fails for an entry whose parent path is an
 * archive, the archive is closed and the delete is retried without a session. If any entry deleted
 * on the first attempt was itself an archive, complete calls ArchiveEntry.saveArchive once after
 * all entries.
 */
package unnamed;

import java.io.IOException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DeleteHandler implements FileOperation
{
    private static Log log = LogFactory.getLog(DeleteHandler.class);

    /**
     * Set when an entry deleted on the first attempt is an archive; read only by complete.
     */
    private boolean needsCleanup = false;

    @Override
    public final void process(FileEntry file, ExecutionContext context) throws IOException, ClientException
    {
        if (!file.delete(context.current))
        {
            // An undeletable entry ends processing with an IOException. A deletable entry outside
            // an archive whose delete failed also ends processing with an IOException.
            if (!file.isDeletable())
            {
                throw new IOException("Failed to delete " + file.getPath());
            }
            else if (ArchiveEntry.isArchive(file.getParentPath()))
            {
                try
                {
                    // Closing comes before the retry. A failure to close is logged and passed to
                    // the log collector, and the retry still runs.
                    ArchiveEntry.closeArchive();
                }
                catch (IOException ioe)
                {
                    log.error(ioe.getMessage());

                    if (AppContext.getInstance().getLogCollector((StatusSink) null) != null)
                    {
                        AppContext.getInstance().getLogCollector((StatusSink) null).message(ioe.getMessage());
                    }
                }

                if (!file.delete())
                {
                    throw new IOException("Failed to delete " + file.getPath());
                }
            }
            else
            {
                throw new IOException("Failed to delete " + file.getPath());
            }
        }
        else
        {
            // Only a first-attempt success is checked here; an entry deleted on the retry path
            // never sets needsCleanup.
            if (file.isArchive())
            {
                this.needsCleanup = true;
            }
            
            context.notifyMessage(Messages.get("ok") + " " + file.getPath());
        }
    }

    @Override
    public final void complete(ExecutionContext context) throws IOException, ClientException
    {
        if (this.needsCleanup)
        {
            try
            {
                // A save failure is logged and not rethrown, so complete does not fail because of
                // it.
                ArchiveEntry.saveArchive();
            }
            catch (IOException ex)
            {
                log.error(ex);
            }
        }
    }

    @Override
    public final int getMaxDepth()
    {
        return Integer.MAX_VALUE;
    }

    @Override
    public final boolean isConcurrent()
    {
        return false;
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
