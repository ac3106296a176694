/*
 * Gathers object keys from the entries it is given and publishes them in batches to every
 * Distribution in the target list, using the session of the current folder. process buffers keys
 * until 1000 are pending, then publishes that batch and starts a new one with the current entry.
 * complete publishes whatever remains. Each published key is reported as a status message.
 */
package unnamed;

import java.io.IOException;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class BatchCollector implements FileOperation
{
    private List<Distribution> targets = null;
    /**
     * Batch size. With 2500 entries, the 1001st and 2001st calls to process each publish 1000
     * keys, and complete publishes the last 500.
     */
    public static final int MAX_NUM_OBJECT = 1000;
    
    /**
     * This is a set, so an entry whose key is already pending adds nothing and is published once
     * for that batch.
     */
    private Set<String> pendingPaths = new HashSet<String>();

    public BatchCollector(List<Distribution> targets)
    {
        this.targets = targets;
    }

    @Override
    public final void process(FileEntry file, ExecutionContext context) throws IOException, ClientException
    {
        if (this.pendingPaths.size() < MAX_NUM_OBJECT)
        {
            this.addPath((AccountConfig) file);
            
            return;
        }
        
        SessionHolder cs = context.current;
        // Without a session, the pending batch is kept and the current entry is not added.
        if (cs == null)
        {
            return;
        }
        
        String[] paths = this.toStringArray(this.pendingPaths);
        for (int i = 0; i < this.targets.size(); i++)
        {
            Distribution root = this.targets.get(i);
            String bucketId = root.id;
            
            // Each target gets the same key array, but buildLabel runs on every call, so labels
            // can differ in the time they contain.
            cs.publish(bucketId, paths, buildLabel());
        }
        
        for (int i = 0; i < paths.length; i++)
        {
            context.notifyMessage(Messages.get("ok") + " " + paths[i]);
        }

        this.pendingPaths.clear();
        // The current entry starts the next batch
        this.addPath((AccountConfig) file);
    }

    private static String buildLabel()
    {
        return AppContext.getInstance().appName + " " + (new Date());
    }

    @Override
    public final void complete(ExecutionContext context) throws IOException, ClientException
    {
        if (this.pendingPaths.size() > 0)
        {
            SessionHolder cs = context.current;
            if (cs == null)
            {
                return;
            }
            
            String[] paths = this.toStringArray(this.pendingPaths);
            for (int i = 0; i < this.targets.size(); i++)
            {
                Distribution root = this.targets.get(i);
                String bucketId = root.id;
                
                cs.publish(bucketId, paths, buildLabel());
            }
            
            for (int i = 0; i < paths.length; i++)
            {
                context.notifyMessage(Messages.get("ok") + " " + paths[i]);
            }

            this.clearPending();
        }
    }

    /**
     * Directories get a trailing slash after their object key, so a folder and a file with the
     * same key stay distinct in the set.
     */
    private synchronized void addPath(AccountConfig t)
    {
        if (t.isDirectory())
        {
            this.pendingPaths.add(S3StorageService.getObjectKey(t.getPath()) + "/");
        }
        else
        {
            this.pendingPaths.add(S3StorageService.getObjectKey(t.getPath()));
        }
    }

    /**
     * Copies the set into an array in the set's iteration order, which HashSet does not define.
     */
    private synchronized String[] toStringArray(Set<String> set)
    {
        String[] result = new String[set.size()];
        int i = 0;
        for (Iterator<String> it = set.iterator(); it.hasNext(); i++)
        {
            result[i] = it.next();
        }
        
        return result;
    }

    private synchronized void clearPending()
    {
        this.pendingPaths.clear();
    }

    @Override
    public final int getMaxDepth()
    {
        return Integer.MAX_VALUE;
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
        return false;
    }

    @Override
    public final boolean isConcurrent()
    {
        return false;
    }
}
