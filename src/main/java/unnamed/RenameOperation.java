/*
 * Queue handler for rename and move items. process renames one source to its target through a
 * session, while splitItems expands a folder into one move child per entry, groups them, and
 * replaces the folder's queue row with the children followed by the folder itself; an empty folder
 * is renamed directly instead. Items are checked by validateItem, removed by dispatch, and never
 * batched.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class RenameOperation
    implements QueueItemHandler
{

    /**
     * Reports done whenever the source context's handlesRename is true.
     */
    @Override
    public final boolean isDone(Transfer transfer)
    {
        // The answer depends only on the source site and never on the transfer's own state.
        if(transfer.source.getSite().handlesRename())
            return true;
        else
            return false;
    }

    @Override
    public final boolean supportsBatch()
    {
        return false;
    }

    @Override
    public final void process(Transfer transfer, SessionHolder session)
        throws ClientException, IOException
    {
        AccountConfig accountconfig;
        // A false result from renameTo becomes a ClientException naming the source path.
        if(!(accountconfig = (AccountConfig)transfer.source).renameTo(transfer.target, session))
            throw new ClientException((new StringBuilder("Failed to rename ")).append(accountconfig.getPath()).toString());
        else
            return;
    }

    @Override
    public final void splitItems(Transfer transfer, SessionHolder srcSession, SessionHolder dstSession, FileEntry entries[], QueueTableModel queuetablemodel)
        throws ClientException, IOException
    {
        AccountConfig accountconfig;
        AwsContext awscontext = (accountconfig = (AccountConfig)transfer.source).getSite();
        AccountConfig targetDir = (AccountConfig)transfer.target;
        
        // One child Transfer per entry renames it to the same name under the target; size,
        // modified time and permissions are copied onto each target.
        List list = new ArrayList(entries.length + 1);
        // entries stays locked while it is read.
        synchronized(entries)
        {
            StatusSink sourceLimiter = transfer.sourceLimiter;
            StatusSink targetLimiter = transfer.targetLimiter;
            // Entries are cast to AccountConfig, so any other FileEntry type throws
            // ClassCastException.
            for(int i = 0; i < entries.length; i++)
            {
                AccountConfig from = (AccountConfig)entries[i];
                Transfer to = new Transfer();
                to.source = from;
                to.sourceLimiter = sourceLimiter;
                to.type = Transfer.EXTENSION_TYPE_MOVE_TO;
                AccountConfig target;
                (target = AccountConfig.resolve(targetDir, entries[i].getName())).setSize(from.getSize());
                target.setLastModified(from.getLastModified());
                target.setPermissions(from.getPermissions());
                to.target = target;
                list.add(to);
            }

        }
        // No entries: the item itself is renamed and removed from the queue.
        if(list.size() == 0)
        {
            // process throws on failure, so the item is removed only after a successful rename.
            process(transfer, srcSession);
            queuetablemodel.removeItem(transfer, false, null);
            return;
        }
        // list1 collects the remote children in their original order.
        List list1 = new ArrayList(list.size());
        // Remote children are grouped together; every other child gets a group of its own as a
        // one-element sublist.
        for(int j = 0; j < list.size(); j++)
        {
            Transfer copy = (Transfer)list.get(j);
            if(copy.source.isRemote())
                list1.add(copy);
            else
                queuetablemodel.taskRegistry.createGroup(transfer, list.subList(j, j + 1), true);
        }

        // No group is created when every child is local.
        if(list1.size() > 0)
            queuetablemodel.taskRegistry.createGroup(transfer, list1, true);
        // The parent goes after its children in the list that replaces it in the queue.
        transfer.status = 2;
        list.add(transfer);
        // Example: entries r1 (remote), l1 (local) and r2 (remote) give the groups {l1} and {r1,
        // r2}, and the queue row becomes r1, l1, r2, parent.
        queuetablemodel.replaceItem(transfer, list.toArray());
        
    }

    @Override
    public final void validateItem(Transfer transfer)
    {
        // A Glacier remote source gets status 4 with the message as the item's name.
        if(transfer.source.isRemote() && transfer.source.getSite().isGlacier())
        {
            transfer.setName("Amazon Glacier site does not allow the rename operation");
            transfer.status = 4;
        }
    }

    @Override
    public final boolean shouldSkip(Transfer transfer)
    {
        return true;
    }

    @Override
    public final void dispatch(Transfer transfer, QueueTableModel queuetablemodel)
    {
        // Removed with the same arguments as an empty folder in splitItems.
        queuetablemodel.removeItem(transfer, false, null);
    }

    /**
     * There are no fields, so one instance can serve any number of items.
     */
    public RenameOperation()
    {
    }
}
