/*
 * Runs queue items that apply metadata to remote entries: splitItems can replace an item with one
 * per listed entry, process applies each item's maps through a MetadataHandler on the session, and
 * dispatch removes the finished item. validateItem marks any item that is not a MetadataItem with
 * status 4, since the other methods cast to MetadataItem.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class MetadataItemHandler implements QueueItemHandler{

    public final void validateItem(Transfer item){
        if(!(item instanceof MetadataItem)){
            item.setName("The queue item is not a metadata item");
            item.status=4;
        }
    }

    public final boolean isDone(Transfer item){
        return false;
    }

    public final boolean supportsBatch(){
        return true;
    }

    public final boolean shouldSkip(Transfer item){
        MetadataItem mti=(MetadataItem)item;
        // Returns the recursive flag, so every recursive item reports that it should be skipped.
        return mti.recursive;
    }

    public final void process(Transfer item, SessionHolder client) throws ClientException, IOException {
        MetadataItem mti=(MetadataItem)item;
        MetadataCollector fc=new MetadataCollector();
        // A fresh MetadataCollector and ExecutionContext are built on each call, with the context
        // pointed at this session, so no state carries over between items.
        MetadataHandler handler=new MetadataHandler(mti.repeatMetadata, mti.metadata, fc, true, false);
        ExecutionContext context=new ExecutionContext(null);
        context.current=client;
        handler.process(mti.source, context);
    }

    /**
     * Replaces the item with one MetadataItem per listed entry, copying both metadata maps,
     * recursive and overwriteMode into each. An empty list leaves nothing in its place.
     */
    public final void splitItems(Transfer item, SessionHolder srcClient, SessionHolder dstClient, FileEntry[] list, QueueTableModel model) throws ClientException, IOException {
        MetadataItem mti=(MetadataItem)item;
        List filtered=new ArrayList(list.length);
        FileEntry entry;
        MetadataItem newItem;
        StatusSink sl=item.sourceLimiter;
        StatusSink tl=item.targetLimiter;
        for(int i=0;i<list.length;i++){
            entry=list[i];
            newItem=new MetadataItem();
            newItem.source=entry;
            newItem.sourceLimiter=sl;
            // putAll copies the entries into each new item's own maps, so later changes to one
            // item's maps don't reach the others.
            newItem.metadata.putAll(mti.metadata);
            newItem.repeatMetadata.putAll(mti.repeatMetadata);
            newItem.recursive=mti.recursive;
            newItem.overwriteMode=mti.overwriteMode;
            filtered.add(newItem);
        }
        model.replaceItem(item, filtered.toArray());
    }

    public final void dispatch(Transfer item, QueueTableModel model){
        // Finished items are always removed from the model, whatever process did.
        model.removeItem(item, false, null);
    }
}
