package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.jets3t.service.model.LifecycleConfig;
import org.jets3t.service.model.S3BucketLoggingStatus;
import org.jets3t.service.model.StorageBucketLoggingStatus;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The properties dialog's S3 jobs through the session, against a moto S3 server on loopback. */
public class S3PropertiesTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private MotoServer moto;
    private SessionHolder holder;
    private AwsContext site;

    @Before
    public void start() throws Exception {
        MotoServer.assumeAvailable();
        moto = new MotoServer();
        int port = moto.port;
        site = new AwsContext();
        site.protocolType = 8;
        site.setHost("127.0.0.1");
        site.setPort(port);
        site.virtualHosting = false;
        site.setUserName("testing");
        site.setPassword("testing");
        holder = SessionHolder.open(AccountConfig.create(site, "/"), null);
        holder.connect();
        holder.makeDirectory(AccountConfig.create(site, "/bkt"), null);
    }

    @After
    public void stop() throws Exception {
        if (holder != null) {
            SessionHolder.close(holder, true);
        }
        if (moto != null) {
            moto.stop();
        }
    }

    @Test
    public void metadataEditReachesTheObject() throws Exception {
        File local = tmp.newFile("a.txt");
        Files.write(local.toPath(), "abc".getBytes("UTF-8"));
        holder.upload(FileEntry.fromFile(local), "/bkt/a.txt", false, new CacheRequest(null, null));
        AccountConfig file = AccountConfig.create(site, "/bkt/a.txt");
        MetadataCollector collector = new MetadataCollector();
        Map<String, String> add = new HashMap<>();
        add.put("color", "red");
        ExecutionContext context = new ExecutionContext(null);
        context.current = holder;
        new MetadataHandler(new HashMap(), add, collector, false, false).process(file, context);
        assertEquals("red", collector.collect(holder, file).get("color"));

        Map<String, String> remove = new HashMap<>();
        remove.put("color", "");
        new MetadataHandler(remove, new HashMap(), collector, false, false).process(file, context);
        assertFalse(collector.collect(holder, file).containsKey("color"));
    }

    @Test
    public void lifecycleRulesAreSavedAndLoaded() throws Exception {
        AccountConfig bucket = AccountConfig.create(site, "/bkt");
        assertTrue(holder.getLifecycleRules(bucket) == null || holder.getLifecycleRules(bucket).getRules().isEmpty());
        LifecycleConfig rules = new LifecycleConfig();
        LifecycleConfig.Rule rule = rules.newRule("old-logs", "logs/", Boolean.TRUE);
        rule.newExpiration().setDays(30);
        holder.setLifecycleRules(bucket, rules);
        LifecycleConfig.Rule read = holder.getLifecycleRules(bucket).getRules().get(0);
        assertEquals("old-logs", read.getId());
        assertEquals("logs/", read.getPrefix());
        assertEquals(Integer.valueOf(30), read.getExpiration().getDays());
        assertNull(read.getTransition());
    }

    @Test
    public void bucketLoggingIsTurnedOnAndOff() throws Exception {
        holder.makeDirectory(AccountConfig.create(site, "/logs"), null);
        holder.setLogConfig("bkt", new S3BucketLoggingStatus("logs", "access/"), true);
        StorageBucketLoggingStatus status = holder.getLogConfig("bkt");
        assertTrue(status.isLoggingEnabled());
        assertEquals("logs", status.getTargetBucketName());
        assertEquals("access/", status.getLogfilePrefix());
        holder.setLogConfig("bkt", new S3BucketLoggingStatus(), false);
        assertFalse(holder.getLogConfig("bkt").isLoggingEnabled());
    }
}
