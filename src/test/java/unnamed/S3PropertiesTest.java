/*
 * Exercises the S3 jobs behind the properties dialog through a SessionHolder connected to a moto
 * server: object metadata edits, bucket lifecycle rules, bucket access logging and the filling of
 * the dialog's S3 tab. Each test gets a fresh server, a holder connected on the root of a loopback
 * site, and a bucket "bkt" made before the test body runs. Teardown closes the holder before it
 * stops the server. Objects come from upload, which sends a three-byte local file and returns the
 * entry for its key under "/bkt/".
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeFalse;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;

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
        // If setup stops here, moto and holder are still null, which is why the teardown checks
        // both before using them.
        MotoServer.assumeAvailable();
        moto = new MotoServer();
        int port = moto.port;
        site = new AwsContext();
        // Protocol type 8 is one of the types that SessionFactoryTest maps to S3StorageService.
        // With virtual hosting off, bucket names travel in the request path and not in the host
        // name.
        site.protocolType = 8;
        site.setHost("127.0.0.1");
        site.setPort(port);
        site.virtualHosting = false;
        site.setUserName("testing");
        site.setPassword("testing");
        holder = SessionHolder.open(AccountConfig.create(site, "/"), null);
        holder.connect();
        // Every test relies on "bkt" existing, including upload, which writes into it.
        holder.makeDirectory(AccountConfig.create(site, "/bkt"), null);
    }

    @After
    public void stop() throws Exception {
        // The holder is closed while the server is still up, and only then is the server stopped.
        if (holder != null) {
            SessionHolder.close(holder, true);
        }
        if (moto != null) {
            moto.stop();
        }
    }

    /** Uploads a small object into the bucket and gives its entry. */
    private AccountConfig upload(String name) throws Exception {
        File local = tmp.newFile(name);
        Files.write(local.toPath(), "abc".getBytes("UTF-8"));
        holder.upload(FileEntry.fromFile(local), "/bkt/" + name, false, new CacheRequest(null, null));
        return AccountConfig.create(site, "/bkt/" + name);
    }

    @Test
    public void metadataEditReachesTheObject() throws Exception {
        AccountConfig file = upload("a.txt");
        MetadataCollector collector = new MetadataCollector();
        Map<String, String> add = new HashMap<>();
        add.put("color", "red");
        ExecutionContext context = new ExecutionContext(null);
        context.current = holder;
        // The first map holds keys to remove and the second holds keys to add, so this pass only
        // adds color=red. The same collector is later used to read the metadata back.
        new MetadataHandler(new HashMap(), add, collector, false, false).process(file, context);
        assertEquals("red", collector.collect(holder, file).get("color"));

        Map<String, String> remove = new HashMap<>();
        // The second pass swaps the roles: "color" is in the removal map and nothing is added, so
        // the key must be gone on the next read.
        remove.put("color", "");
        new MetadataHandler(remove, new HashMap(), collector, false, false).process(file, context);
        assertFalse(collector.collect(holder, file).containsKey("color"));
    }

    @Test
    public void lifecycleRulesAreSavedAndLoaded() throws Exception {
        AccountConfig bucket = AccountConfig.create(site, "/bkt");
        // A new bucket may report either no configuration at all or one with no rules, and both
        // count as empty.
        assertTrue(holder.getLifecycleRules(bucket) == null || holder.getLifecycleRules(bucket).getRules().isEmpty());
        LifecycleConfig rules = new LifecycleConfig();
        LifecycleConfig.Rule rule = rules.newRule("old-logs", "logs/", Boolean.TRUE);
        rule.newExpiration().setDays(30);
        holder.setLifecycleRules(bucket, rules);
        LifecycleConfig.Rule read = holder.getLifecycleRules(bucket).getRules().get(0);
        assertEquals("old-logs", read.getId());
        assertEquals("logs/", read.getPrefix());
        assertEquals(Integer.valueOf(30), read.getExpiration().getDays());
        // Only an expiration of 30 days was set, so the rule read back must carry no transition.
        assertNull(read.getTransition());
    }

    @Test
    public void bucketLoggingIsTurnedOnAndOff() throws Exception {
        // The target bucket "logs" is made first so that logging for "bkt" has somewhere to point.
        holder.makeDirectory(AccountConfig.create(site, "/logs"), null);
        holder.setLogConfig("bkt", new S3BucketLoggingStatus("logs", "access/"), true);
        StorageBucketLoggingStatus status = holder.getLogConfig("bkt");
        assertTrue(status.isLoggingEnabled());
        assertEquals("logs", status.getTargetBucketName());
        assertEquals("access/", status.getLogfilePrefix());
        // Logging is turned off by passing an empty status together with false.
        holder.setLogConfig("bkt", new S3BucketLoggingStatus(), false);
        assertFalse(holder.getLogConfig("bkt").isLoggingEnabled());
    }

    /** Content-Type edited under the name the server gives it (moto: "content-type") reaches the object. */
    @Test
    public void contentTypeEditReachesTheObject() throws Exception {
        AccountConfig file = upload("c.txt");
        String shown = null;
        // The key is matched ignoring case and its exact spelling is kept. If no key matches,
        // shown stays null.
        for (Object key : new MetadataCollector().collect(holder, file).keySet()) {
            if ("Content-Type".equalsIgnoreCase((String) key)) {
                shown = (String) key;
            }
        }
        MetadataItem item = new MetadataItem();
        item.source = file;
        item.metadata.put(shown, "application/json");
        new MetadataItemHandler().process(item, holder);
        assertEquals("application/json", holder.getHeader("Content-Type", file));
    }

    /** The properties of a bucket fill its S3 tab: location, access logging and requester pays. */
    @Test
    public void bucketPropertiesFillTheS3Tab() throws Exception {
        // Skipped without a display, because the test builds a real Swing dialog.
        assumeFalse(GraphicsEnvironment.isHeadless());
        // Requester pays is set on the site before the bucket entry is listed from it.
        site.requesterPays = true;
        // The root listing's first child is the only bucket, "bkt".
        FileEntry bucket = AccountConfig.create(site, "/").listChildren(false, false, holder)[0];
        PropertiesDialog dialog = RemotePaneTest.onEdt(() -> new PropertiesDialog(null, Arrays.asList(bucket)));
        try {
            ResourceBundle strings = ResourceBundle.getBundle("resources/bundle/strings");
            // The tab fills in after the dialog is built, so this polls every 50 ms for up to 400
            // rounds (about 20 s) until the requester-pays control shows, and then asserts all
            // three controls. Components are only read on the EDT through RemotePaneTest.onEdt.
            for (int i = 0; i < 400 && !RemotePaneTest.onEdt(() -> shown(find(dialog, strings.getString("Requester_pay")))); i++) {
                Thread.sleep(50);
            }
            assertTrue(RemotePaneTest.onEdt(() -> shown(find(dialog, strings.getString("Requester_pay")))));
            assertTrue(RemotePaneTest.onEdt(() -> shown(find(dialog, Messages.get("Enable Bucket Access Logging")))));
            assertTrue(RemotePaneTest.onEdt(() -> shown(find(dialog, Messages.get("Location") + ":"))));
        } finally {
            // Disposal runs on the EDT and in finally, so the window goes even when an assertion
            // fails.
            RemotePaneTest.onEdt(() -> {
                dialog.dispose();
                return null;
            });
        }
    }

    /** The button or label showing text, else null. */
    private static Component find(Container c, String text) {
        // Depth-first over the component tree in child order. Each child is tested before its own
        // children, and the first match wins.
        for (Component x : c.getComponents()) {
            if (x instanceof AbstractButton && text.equals(((AbstractButton) x).getText())
                    || x instanceof JLabel && text.equals(((JLabel) x).getText())) {
                return x;
            }
            Component in = x instanceof Container ? find((Container) x, text) : null;
            if (in != null) {
                return in;
            }
        }
        return null;
    }

    /** Visible within its tab of the dialog. */
    private static boolean shown(Component c) {
        // Walks up from the component and stops at the component whose parent is a JTabbedPane,
        // failing on any hidden component along the way. The tab's own component is never tested,
        // so a control on a tab that isn't selected still counts as shown. It returns false for
        // null, or for a component that has no JTabbedPane above it.
        for (; c != null && !(c.getParent() instanceof JTabbedPane); c = c.getParent()) {
            if (!c.isVisible()) {
                return false;
            }
        }
        return c != null;
    }
}
