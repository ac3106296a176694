package unnamed;

import static org.junit.Assert.*;

import org.jets3t.service.Constants;
import org.jets3t.service.Jets3tProperties;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The distribution calls of the S3 session against moto's CloudFront API on loopback. */
public class CloudFrontTest {
    private MotoServer moto;
    private S3StorageService session;

    @Before
    public void start() throws Exception {
        MotoServer.assumeAvailable();
        moto = new MotoServer();
        int port = moto.port;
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
            moto.stop();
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
