package unnamed;

import static org.junit.Assert.*;

import java.net.ServerSocket;
import java.net.Socket;

import org.jets3t.service.Constants;
import org.jets3t.service.Jets3tProperties;
import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The distribution calls of the S3 session against moto's CloudFront API on loopback. */
public class CloudFrontTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Process moto;
    private S3StorageService session;

    @Before
    public void start() throws Exception {
        Process check = new ProcessBuilder("python3", "-c", "import moto.server").start();
        Assume.assumeTrue("moto server not available", check.waitFor() == 0);
        int port;
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        moto = new ProcessBuilder("python3", "-m", "moto.server", "-H", "127.0.0.1", "-p", String.valueOf(port))
                .redirectErrorStream(true).redirectOutput(tmp.newFile("moto.log")).start();
        for (int i = 0; i < 100; i++) {
            try (Socket s = new Socket("127.0.0.1", port)) {
                break;
            } catch (Exception e) {
                Thread.sleep(100);
            }
        }
        Jets3tProperties.getInstance(Constants.JETS3T_PROPERTIES_FILENAME)
                .setProperty(CloudFront.ENDPOINT_PROPERTY, "http://127.0.0.1:" + port);
        AwsContext site = new AwsContext();
        site.protocolType = 8;
        site.setHost("127.0.0.1");
        site.setPort(port);
        site.virtualHosting = false;
        site.setUserName("testing");
        site.setPassword("testing");
        session = (S3StorageService) SessionFactory.create(site);
        session.connect();
    }

    @After
    public void stop() throws Exception {
        Jets3tProperties.getInstance(Constants.JETS3T_PROPERTIES_FILENAME).clearProperty(CloudFront.ENDPOINT_PROPERTY);
        if (moto != null) {
            moto.destroy();
            moto.waitFor();
        }
    }

    @Test
    public void createListUpdateInvalidateDelete() throws Exception {
        CacheBehavior behavior = new CacheBehavior();
        behavior.originId = "S3-photos";
        behavior.trustedSigners = new String[] {"self"};
        DistributionSpec spec = new DistributionSpec(
                new Origin[] {new S3Origin("S3-photos", "photos.s3.amazonaws.com", null)}, null,
                new String[] {"cdn.example.test"}, "first", true, null, "index.html", behavior, null);

        Distribution created = session.createDistribution(spec);
        assertNotNull(created.id);

        Distribution[] listed = session.listDistributions(false, null);
        assertEquals(1, listed.length);
        assertEquals(created.id, listed[0].id);

        DistributionSpec config = session.getDistributionConfig(false, created.id);
        assertEquals("S3-photos", config.defaultBehavior.originId);
        assertTrue(config.isPrivate());
        config.comment = "second";
        session.updateDistributionConfig(created.id, config);
        assertEquals("second", session.getDistributionConfig(false, created.id).comment);

        InvalidationResult result = session.invalidateObjects(created.id, new String[] {"a.jpg"}, "batch-1");
        assertNotNull(result.status);

        session.deleteDistribution(created);
        assertEquals(0, session.listDistributions(false, null).length);
    }
}
