/*
 * Rewrites the metadata of each entry. It reads the current map through the MetadataProvider,
 * removes the keys listed in removeKeys, adds every pair from newMetadata, writes the result back
 * and copies any new storage class onto the entry. The same remove-then-add step runs on each
 * write path. When replaceAll is false, a new key that already exists sends the entry through the
 * site's overwrite rule. That rule may ask the user, skip the entry or end processing with a
 * TransferException.
 */
package unnamed;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

public final class MetadataHandler implements FileOperation
{
    private int depth = Integer.MAX_VALUE;
    /**
     * Only the keys of this map are read; its values are ignored.
     */
    private Map removeKeys = null;
    private Map newMetadata = null;

    private MetadataProvider metadataStore = null;
    private boolean replaceAll = false;

    public MetadataHandler(Map removeKeys, Map newMetadata, MetadataProvider m, boolean isDirectory, boolean recursive)
    {
        this.removeKeys = removeKeys;
        this.newMetadata = newMetadata;
        this.metadataStore = m;

        // Every instance writes without the overwrite check and reports a depth of 1.
        this.replaceAll = true;
        
        this.depth = 1;
    }

    @Override
    public final void process(FileEntry file, ExecutionContext context) throws IOException, ClientException
    {
        SessionHolder cs = context.current;
        
        AwsContext site = file.getSite();
        // A missing site is caught before any metadata is read, because the overwrite rule comes
        // from the site.
        if (site == null)
        {
            throw new TransferException("Site is null");
        }
        
        Map metadata = this.metadataStore.collect(cs, file);
        if (metadata == null)
        {
            throw new ClientException("Metadata map is null");
        }
        
        Map oldMetadata = PathUtil.normalize(metadata);

        if (this.replaceAll)
        {
            // Removal runs before putAll, so a key in both maps keeps the new value. Example: old
            // {a=1, b=2}, removeKeys {b} and newMetadata {c=3} give {a=1, c=3}.
            for (Iterator i = this.removeKeys.keySet().iterator(); i.hasNext(); /**/)
            {
                oldMetadata.remove(i.next());
            }

            oldMetadata.putAll(this.newMetadata);

            this.metadataStore.store(cs, file, oldMetadata);
            this.applyStorageClass(file);
            
            context.notifyMessage(Messages.get("ok") + " " + file);
        }
        else
        {
            Object k = null;
            // Finds the first new key that already exists; later code only checks whether one was
            // found.
            for (Iterator i = this.newMetadata.keySet().iterator(); i.hasNext(); /**/)
            {
                Object key = i.next();
                if (oldMetadata.containsKey(key))
                {
                    k = key;
                    break;
                }
            }

            boolean canWrite = false;
            if (k != null)
            {
                int action;
                // Rule 0 means ask: a dialog shows the old and new maps, and a non-zero status
                // ends processing with a TransferException.
                if ((action = site.getOverwriteRule()) == 0)
                {
                    OverwriteDialog sd = OverwriteDialog.createForFiles(file, oldMetadata, this.newMetadata);
                    
                    if (sd.status != 0)
                    {
                        throw new TransferException("Overwrite canceled");
                    }

                    // A dialog action of -1 falls back to the site rule. If the site rule is still
                    // 0, only a warning is logged, and the 0 then reaches the final else below.
                    if ((action = sd.action) == -1 && (action = site.getOverwriteRule()) == 0)
                    {
                        Cleanup.warn("File overwrite rule should not be FILE_EXIST_ASK");
                    }
                }

                // 1 writes. 2 notifies onStart and skips the entry. Any other value calls
                // Cleanup.fail and writes nothing.
                if (action == 1)
                {
                    canWrite = true;
                }
                else if (action == 2)
                {
                    // Skipping leaves the stored metadata as it was.
                    if (context.listener != null)
                    {
                        context.listener.onStart(file);
                    }
                    
                    return;
                }
                else
                {
                    Cleanup.fail();
                }
                
                if (canWrite)
                {
                    for (Iterator i = this.removeKeys.keySet().iterator(); i.hasNext(); /**/)
                    {
                        oldMetadata.remove(i.next());
                    }

                    oldMetadata.putAll(this.newMetadata);

                    this.metadataStore.store(cs, file, oldMetadata);
                    this.applyStorageClass(file);
                    
                    context.notifyMessage(Messages.get("ok") + " " + file);
                }
            }
            else
            {
                // No new key clashes, so the write happens without asking.
                for (Iterator i = this.removeKeys.keySet().iterator(); i.hasNext(); /**/)
                {
                    oldMetadata.remove(i.next());
                }

                oldMetadata.putAll(this.newMetadata);

                this.metadataStore.store(cs, file, oldMetadata);
                this.applyStorageClass(file);
                
                context.notifyMessage(Messages.get("ok") + " " + file);
            }
        }
    }

    /**
     * Copies a new x-amz-storage-class value, normalized, onto AccountConfig entries. Does nothing
     * when newMetadata is null or lacks that key.
     */
    private void applyStorageClass(FileEntry file)
    {
        if (this.newMetadata == null)
        {
            return;
        }
        
        if (!this.newMetadata.containsKey("x-amz-storage-class"))
        {
            return;
        }
        
        // Entries that are not AccountConfig keep their storage class, although the store call has
        // already run for them.
        if (file instanceof AccountConfig)
        {
            ((AccountConfig) file).setStorageClass(S3StorageService.normalizeStorageClass((String) this.newMetadata.get("x-amz-storage-class")));
        }
    }

    @Override
    public final void complete(ExecutionContext context) throws IOException, ClientException
    {
        // Nothing to do here
    }

    @Override
    public final int getMaxDepth()
    {
        return this.depth;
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
