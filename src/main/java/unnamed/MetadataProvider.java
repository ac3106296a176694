/*
 * Declares collect, which returns the header map of a remote entry, and store, which writes one
 * back through a SessionHolder.
 */
package unnamed;

import java.io.IOException;
import java.util.Map;

/**
 * Reads and writes the metadata headers of a remote entry through its session.
 */
public interface MetadataProvider {
    Map collect(SessionHolder holder, FileEntry file) throws IOException, ClientException;

    void store(SessionHolder holder, FileEntry file, Map metadata) throws IOException, ClientException;
}
