/*
 * Runs MetadataHandler against an in-memory MetadataProvider: collect hands out the server map, or
 * null while it is empty, and store keeps the map the handler writes back. The handler drops the
 * keys named in the remove map, overlays the add map and stores the result without server-only
 * headers; missing metadata and an entry without a site each end in their own exception.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

public class MetadataHandlerTest {
    private final Map<String, String> server = new LinkedHashMap<>();
    private Map stored;

    private final MetadataProvider store = new MetadataProvider() {
        public Map collect(SessionHolder holder, FileEntry file) {
            // An empty server map stands for missing metadata: collect returns null, and
            // missingMetadataFails expects that to raise ClientException.
            return server.isEmpty() ? null : server;
        }

        public void store(SessionHolder holder, FileEntry file, Map metadata) {
            stored = metadata;
        }
    };

    private void update(AccountConfig file, Map remove, Map add) throws Exception {
        new MetadataHandler(remove, add, store, false, false).process(file, new ExecutionContext(null));
    }

    @Test
    public void removesKeysOverlaysNewOnesAndKeepsServerHeadersOut() throws Exception {
        server.put("ETag", "\"e1\"");
        server.put("Cache-Control", "no-cache");
        server.put("color", "red");
        server.put("size", "L");
        Map<String, String> remove = new HashMap<>();
        remove.put("size", "");
        Map<String, String> add = new LinkedHashMap<>();
        add.put("Cache-Control", "max-age=60");
        add.put("x-amz-storage-class", "STANDARD_IA (Infrequent access)");
        AccountConfig file = AccountConfig.create(new AwsContext(), "/bucket/a.txt");
        update(file, remove, add);
        // ETag is gone, size is removed, Cache-Control takes the added value, color survives and
        // the storage class is added; Map.equals ignores the order.
        Map<String, String> expected = new LinkedHashMap<>();
        expected.put("Cache-Control", "max-age=60");
        expected.put("color", "red");
        expected.put("x-amz-storage-class", "STANDARD_IA (Infrequent access)");
        assertEquals(expected, stored);
        // The entry's storage class keeps only the leading token of the added value, STANDARD_IA.
        assertEquals("STANDARD_IA", file.getStorageClass());
    }

    @Test(expected = ClientException.class)
    public void missingMetadataFails() throws Exception {
        update(AccountConfig.create(new AwsContext(), "/bucket/a.txt"), new HashMap(), new HashMap());
    }

    @Test(expected = TransferException.class)
    public void entryWithoutSiteFails() throws Exception {
        update(AccountConfig.create(null, "/bucket/a.txt"), new HashMap(), new HashMap());
    }
}
