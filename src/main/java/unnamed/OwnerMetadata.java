/*
 * Extends jclouds' StorageMetadataImpl, passing every constructor argument straight through. It
 * adds a mutable owner field that the constructor leaves null, so callers set the owner's display
 * name after building the metadata.
 */
package unnamed;

import java.net.URI;
import java.util.Date;
import java.util.Map;

import org.jclouds.blobstore.domain.StorageType;
import org.jclouds.blobstore.domain.internal.StorageMetadataImpl;
import org.jclouds.domain.Location;

/** Bucket or object metadata with the owner's display name. */
public class OwnerMetadata extends StorageMetadataImpl {
    public String owner;

    public OwnerMetadata(StorageType type, String id, String name, Location location, URI uri,
                         String eTag, Date creationDate, Date lastModified,
                         Map<String, String> userMetadata, Long size) {
        super(type, id, name, location, uri, eTag, creationDate, lastModified, userMetadata, size);
    }
}
