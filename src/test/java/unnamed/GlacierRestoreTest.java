/*
 * Drives the application's remote pane through PaneDriver against moto on loopback. Setup starts
 * moto, clears the registry's notice channels, builds a Glacier site (protocol type 12) for moto's
 * port and opens the pane at the root. Teardown closes the pane, clears the channels again and
 * stops moto. Helpers make and fill a vault, open the Restore dialog, read the queued restore
 * items on the event thread, and check Glacier jobs and SNS/SQS resources straight through AWS SDK
 * clients built with the store's own credential and connection helpers. The retrieval tests end on
 * jobs found done either by a due status check or by a published SNS notice.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assume.assumeFalse;
import static unnamed.PaneDriver.await;
import static unnamed.PaneDriver.clickMenu;
import static unnamed.PaneDriver.showing;
import static unnamed.RemotePaneTest.onEdt;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.amazonaws.services.glacier.AmazonGlacierClient;
import com.amazonaws.services.glacier.model.GlacierJobDescription;
import com.amazonaws.services.glacier.model.ListJobsRequest;
import com.amazonaws.services.sns.AmazonSNSClient;
import com.amazonaws.services.sqs.AmazonSQSClient;

/**
 * Glacier vaults from the remote pane against moto on loopback (started here): vault listing,
 * deletes, and retrieval jobs queued from the Restore dialog.
 */
public class GlacierRestoreTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private MotoServer moto;
    private AwsContext site;
    private PaneDriver ui;
    private File down;

    @Before
    public void open() throws Exception {
        // GUI tests are skipped, not failed, on a headless JVM; the assumption throws before moto
        // or the pane exist.
        assumeFalse(GraphicsEnvironment.isHeadless());
        moto = new MotoServer();
        TransferRegistry.getInstance().channels.clear(); // the notice channels of servers gone with earlier tests
        site = AwsContext.create();
        site.protocolType = 12;
        site.setHost("127.0.0.1:" + moto.port);
        site.setUserName("key");
        site.setPassword("secret");
        down = tmp.newFolder("down");
        ui = new PaneDriver(site, tmp.newFolder("config"), down);
        ui.assertShown("/");
    }

    @After
    public void close() throws Exception {
        // @After still runs when the headless assumption or a failing setup step stopped before
        // anything was made, hence the null checks.
        if (ui != null) {
            ui.close();
        }
        TransferRegistry.getInstance().channels.clear();
        if (moto != null) {
            moto.stop();
        }
    }

    /** A vault made from the pane, holding files uploaded through the queue. */
    private void vaultWith(String... files) throws Exception {
        // At the root a new folder is a vault, and the tests that call this rely on its name being
        // "vault".
        ui.newFolder("vault");
        ui.assertShown("/", "vault");
        ui.openRow("vault");
        ui.assertShown("/vault");
        ui.upload(tmp.newFolder("src"), files);
    }

    private List<GlacierRestoreOptions> queuedRestores() throws Exception {
        // The queue model is read on the event thread. Only the restore items are kept, in queue
        // order.
        return onEdt(() -> {
            List<GlacierRestoreOptions> l = new ArrayList<GlacierRestoreOptions>();
            for (Object o : ui.app.queueModel.items) {
                if (o instanceof GlacierRestoreOptions) {
                    l.add((GlacierRestoreOptions) o);
                }
            }
            return l;
        });
    }

    /** Restore... from the pane's menu, answered with the dialog's button. */
    private void restore(String button) throws Exception {
        // The header menu is shown on the event thread, and clickMenu then finds "Restore..." in
        // the pane's popup. The dialog button is clicked through invokeLater, so the test thread
        // returns at once instead of waiting inside the click's handling.
        onEdt(() -> {
            ui.pane.showHeaderMenu();
            return null;
        });
        clickMenu(ui.pane.popupMenu, "Restore...");
        AbstractButton b = showing(AbstractButton.class, button);
        SwingUtilities.invokeLater(b::doClick);
    }

    private List<GlacierJobDescription> jobs() {
        // A new SDK client is built on each call, so the job list comes from moto and not from
        // anything the application holds.
        AmazonGlacierClient glacier = new AmazonGlacierClient(GlacierBlobStore.createCredentials(site).getCredentials(),
                GlacierBlobStore.createConnectionSettings(site));
        glacier.setEndpoint(site.getEndpoint());
        // Only the vault named "vault" is listed, which is the one vaultWith makes.
        return glacier.listJobs(new ListJobsRequest("vault")).getJobList();
    }

    /** Waits until moto has run the jobs of the items. */
    private void awaitJobsDone(List<GlacierRestoreOptions> items) throws Exception {
        for (GlacierRestoreOptions item : items) {
            // The queue worker fills jobId once it has started the job. Moto is polled for
            // completion only after that, matching by id.
            await("job started", () -> item.jobId != null);
            await("job done", () -> {
                for (GlacierJobDescription job : jobs()) {
                    if (job.getJobId().equals(item.jobId) && job.isCompleted()) {
                        return true;
                    }
                }
                return false;
            });
        }
    }

    private AmazonSNSClient sns() {
        AmazonSNSClient sns = new AmazonSNSClient(GlacierBlobStore.createCredentials(site).getCredentials(),
                GlacierBlobStore.createConnectionSettings(site));
        sns.setEndpoint(site.getEndpoint());
        return sns;
    }

    /** The topic the handler made for job notices, after checking that the queue it feeds is there too. */
    private String noticeTopic() {
        // The two counts must each be exactly one, so get(0) can only be the handler's topic.
        // listTopics is called a second time to read its ARN.
        AmazonSQSClient sqs = new AmazonSQSClient(GlacierBlobStore.createCredentials(site).getCredentials(),
                GlacierBlobStore.createConnectionSettings(site));
        sqs.setEndpoint(site.getEndpoint());
        assertEquals("the handler's queue", 1, sqs.listQueues().getQueueUrls().size());
        assertEquals("the handler's topic", 1, sns().listTopics().getTopics().size());
        return sns().listTopics().getTopics().get(0).getTopicArn();
    }

    @Test(timeout = 120000)
    public void newVaultsAreListed() throws Exception {
        ui.newFolder("vault-one");
        ui.assertShown("/", "vault-one");
        ui.newFolder("vault-two");
        ui.assertShown("/", "vault-one", "vault-two");
    }

    @Test(timeout = 120000)
    public void aDeletedArchiveLeavesTheListing() throws Exception {
        vaultWith("a.txt", "b.txt");
        ui.select("b.txt");
        ui.deleteSelected();
        ui.assertShown("/vault", "a.txt");
    }

    /** Restore and Download, with the tier changed in the queue: retrieval jobs, their check, the bytes. */
    @Test(timeout = 120000)
    public void restoredArchivesDownloadOnceTheirJobsAreDone() throws Exception {
        vaultWith("a.txt", "b.txt");
        // With the queue controller stopped, the restores stay queued while their tier is changed.
        // runQueue starts them later.
        ui.app.queuePanel.queueController.stop();
        ui.select("a.txt", "b.txt");
        // "Restore and Download" on two selected archives queues one restore item for each.
        restore("Restore and Download");
        await("two restores queued", () -> queuedRestores().size() == 2);

        onEdt(() -> {
            ui.app.queuePanel.table.selectAll();
            return null;
        });
        // The tier change applies to every selected queue row, so both rows are selected first.
        clickMenu(ui.app.queuePanel.popupMenu, "Change Glacier Retrieve Tier");
        // A null label finds the only showing combo box, which is the tier chooser.
        JComboBox tiers = showing(JComboBox.class, null);
        onEdt(() -> {
            tiers.setSelectedItem("Expedited");
            return null;
        });
        AbstractButton ok = showing(AbstractButton.class, "OK");
        SwingUtilities.invokeLater(ok::doClick);
        JOptionPane told = showing(JOptionPane.class, null);
        // The message count must match the two restores selected.
        assertEquals("2 queue item(s) have been updated", told.getMessage());
        onEdt(() -> {
            // Setting the option pane's value closes it as if OK had been pressed.
            told.setValue(JOptionPane.OK_OPTION);
            return null;
        });

        List<GlacierRestoreOptions> items = queuedRestores();
        ui.runQueue();
        awaitJobsDone(items);
        // Called only for its checks that the handler's queue and topic exist; no notice is
        // published in this test.
        noticeTopic();
        for (GlacierRestoreOptions item : items) {
            synchronized (item) { // as if the tier's first check time had come, with no notice
                // Backdating both dates by 3,600,000 ms, one hour, makes the next status check due
                // at once.
                item.jobCreated = item.lastCheckDate = new Date(System.currentTimeMillis() - 3600000L);
            }
        }
        // Items leave the queue only after their job was checked and the archive downloaded.
        await("jobs checked and downloaded", () -> ui.app.queueModel.items.isEmpty());
        // Exactly two jobs means the status checks and downloads started no extra retrievals.
        assertEquals(2, jobs().size());
        for (GlacierJobDescription job : jobs()) {
            assertEquals("ArchiveRetrieval", job.getAction());
            assertEquals("Expedited", job.getTier());
        }
        assertArrayEquals("bytes of a.txt".getBytes("UTF-8"), Files.readAllBytes(new File(down, "a.txt").toPath()));
        assertArrayEquals("bytes of b.txt".getBytes("UTF-8"), Files.readAllBytes(new File(down, "b.txt").toPath()));
    }

    /**
     * Retrieve Vault Metadata on a vault selected at the root: the inventory job, done on its SNS/SQS
     * notice, refills the local inventory.
     */
    @Test(timeout = 120000)
    public void vaultInventoryRefillsTheListing() throws Exception {
        vaultWith("a.txt");
        // A second store on the same site uploads straight to Glacier, so the pane's inventory
        // never hears of c.txt.
        GlacierBlobStore other = new GlacierBlobStore(); // another machine's upload, unknown here
        other.setAccount(site);
        other.connect();
        File c = tmp.newFile("c.txt");
        Files.write(c.toPath(), "bytes of c.txt".getBytes("UTF-8"));
        other.upload(FileEntry.fromFile(c), "/vault/c.txt", false, new CacheRequest(null, null));
        // After a refresh the listing still shows only a.txt, which shows that it comes from the
        // local inventory and not from a live listing.
        ui.pane.refreshDirectory();
        ui.assertShown("/vault", "a.txt");

        onEdt(() -> {
            // Opening row 0 of the vault listing goes back to the root, where the vault itself can
            // be selected.
            ui.pane.openRow(0);
            return null;
        });
        ui.assertShown("/", "vault");
        ui.select("vault");
        // "Retrieve Vault Metadata" on a selected vault queues one inventory item.
        restore("Retrieve Vault Metadata");
        await("inventory queued", () -> queuedRestores().size() == 1);
        List<GlacierRestoreOptions> items = queuedRestores();
        ui.runQueue();
        awaitJobsDone(items);
        // The completion notice is published by the test, as JSON with JobId and StatusCode, to
        // the topic that feeds the handler's queue.
        sns().publish(noticeTopic(), "{\"JobId\":\"" + items.get(0).jobId + "\",\"StatusCode\":\"Succeeded\"}");
        JobStatusPoller poller = JobStatusPoller.getInstance();
        await("notice read, inventory imported", () -> {
            // as WorkerPool.start() wakes the poller
            poller.stopRequested = false;
            // Clearing the stop flag and setting the countdown to -1 makes the poller's next pass
            // read the queue. Notify needs the poller's monitor held. Each await retry repeats the
            // wake-up.
            poller.pollCountdown = -1;
            synchronized (poller) {
                poller.notify();
            }
            return ui.app.queueModel.items.isEmpty();
        });
        // The vault has only the one job, so get(0) is the inventory retrieval.
        assertEquals("InventoryRetrieval", jobs().get(0).getAction());
        ui.openRow("vault");
        // c.txt showing up proves the imported inventory refilled the listing.
        ui.assertShown("/vault", "a.txt", "c.txt");
    }
}
