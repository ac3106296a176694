/*
 * Checks the two ways a GlacierCache is filled, both keyed by path in cache.entries. A Glacier
 * inventory CSV is read by loadCsvSnapshot, where an archive description of the form key=<hex
 * path>;... gives the entry's path and an empty description falls back to "/" plus the archive id.
 * A dump written by save() is read by loadDump, which must give back the archive id, the
 * modification date and the metadata.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

import org.junit.Test;

public class GlacierCacheTest {

  @Test
  public void inventoryArchivesKeepTheirArchiveId() throws Exception {
    File csv = File.createTempFile("inventory", ".csv");
    csv.deleteOnExit();
    // The description stores the path hex-encoded, so the entry can only be found under
    // "/docs/a.txt" if loadCsvSnapshot decodes it back.
    String name = DateUtil.toHex("/docs/a.txt".getBytes("UTF-8"));
    try (Writer w = new OutputStreamWriter(new FileOutputStream(csv), "UTF-8")) {
      w.write("ArchiveId,ArchiveDescription,CreationDate,Size,SHA256TreeHash\n");
      w.write("id-1,key=" + name + ";lm=x,2012-03-20T17:03:43.221Z,42,"
          + "fb847ff5db2a4fa46ba71380f37a8acd8320468f2aced210b3a586c8dc795e36\n");
      // A row with no description, a date without milliseconds and a short hash must still load,
      // under the fallback key "/id-2".
      w.write("id-2,,2012-03-20T17:03:43Z,7,00\n");
    }
    GlacierCache cache = new GlacierCache();

    assertEquals(true, cache.loadCsvSnapshot(new AwsContext(), csv));

    VaultArchive named = cache.entries.get("/docs/a.txt");
    assertEquals("id-1", named.archiveId);
    assertEquals(42L, named.size);
    assertEquals("id-2", cache.entries.get("/id-2").archiveId);
  }

  @Test
  public void dumpReadsBackArchiveIdDateAndMetadata() throws Exception {
    File dump = File.createTempFile("cache", ".dmp");
    dump.deleteOnExit();
    GlacierCache cache = new GlacierCache();
    VaultArchive entry = new VaultArchive();
    entry.archiveId = "id-9";
    entry.size = 5;
    entry.lastModified = DateUtil.parseTimestamp("20261215T032400Z");
    // The metadata value holds an '=' itself, and the test expects it to read back whole from the
    // dump.
    entry.putMetadata("md5", "a=b");
    cache.addEntry("/dir/f.bin", entry);

    assertEquals(true, cache.save(dump));
    GlacierCache loaded = new GlacierCache();
    assertEquals(true, loaded.loadDump(new AwsContext(), dump));

    VaultArchive read = loaded.entries.get("/dir/f.bin");
    assertEquals("id-9", read.archiveId);
    // The date is compared by equality, so the dump must keep it to the precision that
    // parseTimestamp produced.
    assertEquals(entry.lastModified, read.lastModified);
    assertEquals("a=b", read.getMetadata().get("md5"));
  }
}
