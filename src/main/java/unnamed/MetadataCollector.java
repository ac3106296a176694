/*
 * Implements MetadataProvider for remote entries. collect asks the session for the object's
 * storage metadata and copies its user metadata into a new LinkedHashMap. store writes a map back
 * as a blob's user metadata at the same path.
 */
package unnamed;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.jclouds.blobstore.domain.StorageMetadata;
import org.jclouds.blobstore.domain.StorageType;
import org.jclouds.blobstore.domain.internal.StorageMetadataImpl;

/**
 * Metadata of an object as its store reports it (user metadata and the headers the store adds);
 * store replaces it with the given map.
 */
public final class MetadataCollector implements MetadataProvider {
    @Override
    public Map collect(SessionHolder holder, FileEntry file) throws IOException, ClientException {
        // The cast requires an AccountConfig, and a null from the session gives null instead of a
        // map.
        StorageMetadata meta = holder.getObjectMetadata(((AccountConfig) file).getRemotePath());
        return meta == null ? null : new LinkedHashMap(meta.getUserMetadata());
    }

    @Override
    public void store(SessionHolder holder, FileEntry file, Map metadata) throws IOException, ClientException {
        String path = ((AccountConfig) file).getRemotePath();
        holder.updateObjectMetadata(path, new StorageMetadataImpl(StorageType.BLOB, path,
            BaseBlobStore.getObjectKey(path), null, null, null, null, null, metadata, null));
    }
}
