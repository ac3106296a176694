/*
 * Runs the S3 session's distribution calls and the distribution list and edit dialogs against a
 * moto server. start() connects a fresh session before each test, and stop() shuts moto down
 * afterwards. The first test walks one distribution through its whole life: create, list, read,
 * update, invalidate and delete. The second test drives the dialogs on the event dispatch thread,
 * then polls the server with waitFor until their work has reached it.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.junit.Assume.assumeFalse;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The distribution calls of the S3 session against moto's CloudFront API on loopback, reached at the site's host and port. */
public class CloudFrontTest {
    private MotoServer moto;
    private S3StorageService session;

    @Before
    public void start() throws Exception {
        // Runs before any server object exists, so if it ends the test early, moto is still null
        // and stop() skips it.
        MotoServer.assumeAvailable();
        moto = new MotoServer();
        int port = moto.port;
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
        if (moto != null) {
            moto.stop();
        }
    }

    /**
     * Builds the spec that both tests create. It has one S3 origin with id "S3-photos", a default
     * cache behaviour routed to that origin with the trusted signer "self", and one alias. The
     * first test expects the config read back from this spec to report itself private.
     */
    private static DistributionSpec spec() {
        CacheBehavior behavior = new CacheBehavior();
        behavior.originId = "S3-photos";
        behavior.trustedSigners = new String[] {"self"};
        return new DistributionSpec(
                new Origin[] {new S3Origin("S3-photos", "photos.s3.amazonaws.com", null)}, null,
                new String[] {"cdn.example.test"}, "first", true, null, "index.html", behavior, null);
    }

    @Test
    public void createListUpdateInvalidateDelete() throws Exception {
        Distribution created = session.createDistribution(spec());
        assertNotNull(created.id);

        // Without a bucket filter, the one created distribution is the whole list. Passing
        // "photos" instead must still find it, through its photos.s3.amazonaws.com origin.
        Distribution[] listed = session.listDistributions(false, null);
        assertEquals(1, listed.length);
        assertEquals(created.id, listed[0].id);
        assertEquals("photos.s3.amazonaws.com", listed[0].config.origins[0].domainName);
        // the bucket's distributions, whose objects the pane's invalidation sends
        assertEquals(created.id, session.listDistributions(false, "photos")[0].id);

        // The config is read back, edited in place and written with updateDistributionConfig. A
        // second read must show the new comment.
        DistributionSpec config = session.getDistributionConfig(false, created.id);
        assertEquals("S3-photos", config.defaultBehavior.originId);
        assertTrue(config.isPrivate());
        config.comment = "second";
        session.updateDistributionConfig(created.id, config);
        assertEquals("second", session.getDistributionConfig(false, created.id).comment);

        // The invalidation of one object is only required to come back with a non-null status.
        InvalidationResult result = session.invalidateObjects(created.id, new String[] {"a.jpg"}, "batch-1");
        assertNotNull(result.status);

        // After deletion, the unfiltered list must be empty again.
        session.deleteDistribution(created);
        assertEquals(0, session.listDistributions(false, null).length);
    }

    /**
     * The list dialog shows the web distributions although moto has no streaming list; its editor
     * loads one (moto has no origin access identities either) and saves it disabled, with a cache
     * behaviour added.
     */
    @Test
    public void listAndEditDialogsReachTheServer() throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless());
        Distribution created = session.createDistribution(spec());
        AccountConfig account = AccountConfig.create(session.getAccount(), "/photos");
        // The dialogs are built on the event dispatch thread through RemotePaneTest.onEdt. The
        // list fills its table model in the background, so the test waits until the model holds
        // the one distribution.
        DistributionListDialog list = RemotePaneTest.onEdt(() -> new DistributionListDialog(null, account, null));
        try {
            waitFor(() -> list.tableModel.distributions.size() == 1);
            Distribution listed = list.tableModel.distributions.get(0);
            assertEquals(created.id, listed.id);
            // a key typed into the search field filters the rows by the field's new text
            java.lang.reflect.Field search = DistributionListDialog.class.getDeclaredField("searchField");
            search.setAccessible(true);
            JTextField field = (JTextField) search.get(list);
            RemotePaneTest.onEdt(() -> {
                // Press, typed and release events go through the focus manager to the field, as a
                // real key stroke would. The typed event carries VK_UNDEFINED because AWT rejects
                // a KEY_TYPED event with any other key code. The typed '#' becomes the field's
                // text and matches no row.
                for (int id : new int[] {KeyEvent.KEY_PRESSED, KeyEvent.KEY_TYPED, KeyEvent.KEY_RELEASED}) {
                    KeyboardFocusManager.getCurrentKeyboardFocusManager().redispatchEvent(field, new KeyEvent(field, id, 0, 0,
                            id == KeyEvent.KEY_TYPED ? KeyEvent.VK_UNDEFINED : KeyEvent.VK_NUMBER_SIGN, '#'));
                }
                return null;
            });
            assertEquals("#", field.getText());
            assertEquals(0, list.tableModel.getRowCount());

            DistributionDialog edit = RemotePaneTest.onEdt(() -> new DistributionDialog(list, 2, listed, account, null, null, "photos"));
            // Waits for the single origin and for the progress window to close, so the edits below
            // are made only after the editor has finished loading.
            waitFor(() -> edit.originsModel.origins.size() == 1 && !loading(edit));
            CacheBehavior images = new CacheBehavior();
            images.pathPattern = "images/*";
            images.originId = "S3-photos";
            // The OK button is found by the "ok" text from the strings bundle. Every button with
            // that text anywhere in the editor's component tree is clicked.
            String ok = ResourceBundle.getBundle("resources/bundle/strings").getString("ok");
            RemotePaneTest.onEdt(() -> {
                edit.behaviorsModel.behaviors.add(images);
                edit.enabledCheckBox.setSelected(false);
                for (AbstractButton b : buttons(edit)) {
                    if (ok.equals(b.getText())) {
                        b.doClick();
                    }
                }
                return null;
            });
            // The server is polled until the config reports disabled. The added behaviour must
            // then be first in its behaviours array.
            waitFor(() -> !session.getDistributionConfig(false, created.id).enabled);
            assertEquals("images/*", session.getDistributionConfig(false, created.id).behaviors[0].pathPattern);
        } finally {
            // Disposes every window the list dialog owns, such as the editor and its progress
            // window, before the list itself, even when an assertion failed.
            RemotePaneTest.onEdt(() -> {
                for (Window w : list.getOwnedWindows()) {
                    w.dispose();
                }
                list.dispose();
                return null;
            });
        }
    }

    /** The editor's progress window is open while it loads the distribution. */
    private static boolean loading(Window dialog) {
        // True while any owned ProgressDialog is still displayable; false once all of them are
        // disposed or when there are none.
        for (Window w : dialog.getOwnedWindows()) {
            if (w instanceof ProgressDialog && w.isDisplayable()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Collects every button under the container, depth first. Buttons are containers too, so their
     * children are searched as well.
     */
    private static List<AbstractButton> buttons(Container c) {
        List<AbstractButton> found = new ArrayList<>();
        for (Component x : c.getComponents()) {
            if (x instanceof AbstractButton) {
                found.add((AbstractButton) x);
            }
            if (x instanceof Container) {
                found.addAll(buttons((Container) x));
            }
        }
        return found;
    }

    /** Polls the condition for 20 s at most. */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Up to 400 checks, 50 ms apart. The final call comes after the loop, so a condition that
        // turns true during the last sleep still passes, and one that never does fails the
        // assertion.
        for (int i = 0; i < 400 && !condition.call(); i++) {
            Thread.sleep(50);
        }
        assertTrue(condition.call());
    }
}
