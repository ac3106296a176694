package unnamed;

import static org.junit.Assert.assertEquals;

import java.net.ServerSocket;
import java.net.Socket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Runs against moto's Glacier on loopback, started here (python3 -m moto.server). */
public class GlacierBlobStoreTest {
  private Process moto;
  private int port;

  @Before
  public void startMoto() throws Exception {
    try (ServerSocket s = new ServerSocket(0)) {
      port = s.getLocalPort();
    }
    moto = new ProcessBuilder("python3", "-m", "moto.server", "-H", "127.0.0.1", "-p", String.valueOf(port))
        .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
    for (int i = 0; i < 100; i++) {
      try (Socket s = new Socket("127.0.0.1", port)) {
        return;
      } catch (Exception notYet) {
        Thread.sleep(100);
      }
    }
  }

  @After
  public void stopMoto() {
    moto.destroy();
  }

  @Test
  public void vaultsAreCreatedListedAndDeleted() throws Exception {
    AwsContext site = new AwsContext();
    site.address = "127.0.0.1:" + port;
    site.protocolType = 12;
    site.setUserName("key");
    site.password = "secret";
    GlacierBlobStore store = new GlacierBlobStore();
    store.setAccount(site);
    store.connect();

    store.makeDirectory("/vault-a", null);
    AccountConfig[] vaults = store.list("/");
    assertEquals(1, vaults.length);
    assertEquals("vault-a", vaults[0].getName());

    store.removeDirectory("/vault-a");
    assertEquals(0, store.list("/").length);
  }
}
