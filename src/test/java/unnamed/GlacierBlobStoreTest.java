/*
 * Runs the Glacier blob store against a moto server that each test starts on loopback and stops
 * afterwards, so no vault outlives its test. connect() builds a store for the server's port, and
 * both tests call it first. One test creates, lists and removes a vault through the store's
 * directory calls at the root. The other uploads a file as an archive, starts an archive-retrieval
 * job for its id, polls until moto reports the job complete, and downloads the job output to
 * compare the bytes.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Runs against moto's Glacier on loopback, started here (python3 -m moto.server). */
public class GlacierBlobStoreTest {
  private MotoServer moto;
  private int port;

  @Before
  public void startMoto() throws Exception {
    moto = new MotoServer();
    port = moto.port;
  }

  @After
  public void stopMoto() throws Exception {
    moto.stop();
  }

  /**
   * The site points at the moto port for this test with protocol type 12 and fixed credentials,
   * and the account has to be set on the store before connect() is called.
   */
  private GlacierBlobStore connect() throws Exception {
    AwsContext site = new AwsContext();
    site.address = "127.0.0.1:" + port;
    site.protocolType = 12;
    site.setUserName("key");
    site.password = "secret";
    GlacierBlobStore store = new GlacierBlobStore();
    store.setAccount(site);
    store.connect();
    return store;
  }

  @Test
  public void vaultsAreCreatedListedAndDeleted() throws Exception {
    GlacierBlobStore store = connect();

    store.makeDirectory("/vault-a", null);
    // At the root, list returns one entry per vault, so a fresh server with one made vault gives
    // exactly one entry.
    AccountConfig[] vaults = store.list("/");
    assertEquals(1, vaults.length);
    assertEquals("vault-a", vaults[0].getName());

    store.removeDirectory("/vault-a");
    assertEquals(0, store.list("/").length);
  }

  @Test
  public void uploadedArchiveComesBackThroughARetrievalJob() throws Exception {
    GlacierBlobStore store = connect();
    store.makeDirectory("/vault-b", null);
    File local = File.createTempFile("archive", ".txt");
    local.deleteOnExit();
    Files.write(local.toPath(), "hello glacier".getBytes("UTF-8"));

    String archiveId = store.upload(FileEntry.fromFile(local), "/vault-b/a.txt", false,
        new CacheRequest(null, null)).value;
    JobRequest job = new JobRequest().setType("archive-retrieval");
    job.archiveId = archiveId;
    DescribeJobRequest describe = new DescribeJobRequest();
    describe.vaultName = "vault-b";
    describe.jobId = store.getContent("vault-b", job);
    // Polls up to 60 times at 500 ms, about 30 seconds in all. Boolean.TRUE.equals treats a null
    // completed flag as not done. If the limit runs out, the loop just ends and the download is
    // tried anyway.
    for (int i = 0; i < 60 && !Boolean.TRUE.equals(store.describeJob(describe).completed); i++) {
      Thread.sleep(500);
    }
    File out = new File(local.getPath() + ".out");
    out.deleteOnExit();
    DownloadListener listener = new DownloadListener();
    listener.jobId = describe.jobId;
    // The listener carries the job id, so the download fetches that job's output rather than
    // naming the archive; the vault path tells the store where the job lives.
    store.download(out.getPath(), "/vault-b", listener);

    assertEquals("hello glacier", new String(Files.readAllBytes(out.toPath()), "UTF-8"));
  }
}
