/*
 * Handles queue transfers whose only work is making a directory: validation, splitting and
 * batching do nothing, and isDone and shouldSkip report false. process creates the source
 * directory, through the session client when the source is remote and locally otherwise. dispatch
 * then removes the transfer from the queue model.
 */
package unnamed;

import java.io.IOException;

public final class PassThroughHandler
    implements QueueItemHandler
{

    @Override
    public final void validateItem(Transfer transfer)
    {
    }

    @Override
    public final boolean isDone(Transfer transfer)
    {
        return false;
    }

    @Override
    public final boolean supportsBatch()
    {
        return false;
    }

    @Override
    public final boolean shouldSkip(Transfer transfer)
    {
        return false;
    }

    /**
     * Remote sources go through the client, the remote branch casting the source to AccountConfig;
     * any other source creates the local directory.
     */
    @Override
    public final void process(Transfer transfer, SessionHolder cloudfrontclient)
        throws ClientException, IOException
    {
        if(transfer.source.isRemote())
        {
            // The client call needs an AccountConfig, so this branch relies on remote sources
            // being of that type.
            cloudfrontclient.makeDirectory((AccountConfig)transfer.source, null);
            return;
        } else
        {
            (transfer.source).createDirectory(null, null);
            return;
        }
    }

    @Override
    public final void splitItems(Transfer transfer, SessionHolder cloudfrontclient, SessionHolder cloudfrontclient1, FileEntry entries[], QueueTableModel queuetablemodel)
        throws ClientException, IOException
    {
    }

    @Override
    public final void dispatch(Transfer transfer, QueueTableModel queuetablemodel)
    {
        // Removal from the model is the whole of dispatch; nothing here requeues or forwards the
        // transfer.
        queuetablemodel.removeItem(transfer, false, null);
    }

    public PassThroughHandler()
    {
    }
}
