/*
 * Starts the whole program as a user would and checks what appears. The config folder is pointed
 * at a new temporary directory, Preferences flags are preset so start-up prompts stay away, and
 * one transfer is saved as a queue file so start-up has a queue to offer. After Main.main the loop
 * polls the open windows for up to 200 × 100 ms, about 20 seconds, closing every visible dialog
 * and noting a RestoreQueueDialog, until a visible JFrame with a menu bar has been found as well.
 * The final checks run on the Swing event thread.
 */
package dalrinex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.SwingUtilities;

import org.junit.Assume;
import org.junit.Test;

import unnamed.AppContext;
import unnamed.ConfigPaths;
import unnamed.ControllerState;
import unnamed.FileEntry;
import unnamed.Preferences;
import unnamed.QueuePanel;
import unnamed.QueueStore;
import unnamed.QueueTableModel;
import unnamed.RestoreQueueDialog;

/**
 * The program's start opens the main window with its menus, both file panes and the queue, and offers
 * the queue an earlier session saved.
 */
public class MainTest
{
	@Test
	public void startOpensTheMainWindow() throws Exception
	{
		// With no display the run is skipped rather than failed.
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
		// A fresh directory means no sites, queues or window state from earlier runs are read.
		ConfigPaths.setConfigDir(Files.createTempDirectory("config").toString());
		// the user's own "don't ask again" answer to the evaluation prompt
		Preferences.getInstance().evalLicensePrompted = true;
		Preferences.getInstance().checkUpdate = false;
		// a first start has no sites file: reset the bookmarks without asking
		Preferences.getInstance().recoveryDisabled = true;
		// a queue saved at the exit of an earlier session, offered at start (Restore Queue's "Show on startup")
		Preferences.getInstance().showOnStartup = true;
		QueueTableModel saved = new QueueTableModel();
		AppContext.getInstance().queueModel = saved;
		saved.addItems(Collections.singletonList(ControllerState.newTransfer((short) 0,
				FileEntry.fromFile(new File(ConfigPaths.getConfigDir(), "a")), null,
				FileEntry.fromFile(new File(ConfigPaths.getConfigDir(), "b")), null, (short) 1, false)));
		// The file name is a timestamp one minute in the past, a dot and
		// QueuePanel.QUEUE_STORE_POSTFIX.
		saved.saveQueue(FileEntry.fromFile(new File(QueueStore.getFolder(),
				(System.currentTimeMillis() - 60000) + "." + QueuePanel.QUEUE_STORE_POSTFIX)));
		Main.main(new String[0]);
		JFrame frame = null;
		boolean offered = false;
		// Stops as soon as both the main frame and the restore dialog have been seen.
		for (int i = 0; i < 200 && (frame == null || !offered); i++)
		{
			Thread.sleep(100);
			// the user closes the notices shown at start (such as the upgrade notice)
			for (java.awt.Window w : java.awt.Window.getWindows())
				if (w instanceof JDialog && w.isVisible())
				{
					offered |= w instanceof RestoreQueueDialog;
					// Disposal is handed to the event thread rather than done from this thread.
					SwingUtilities.invokeLater(w::dispose);
				}
			for (Frame f : Frame.getFrames())
				if (f instanceof JFrame && f.isVisible() && ((JFrame) f).getJMenuBar() != null)
					frame = (JFrame) f;
		}
		assertNotNull(frame);
		assertTrue(offered);
		final JFrame shown = frame;
		// invokeAndWait rethrows a failed assertion wrapped in InvocationTargetException, so the
		// run still fails.
		SwingUtilities.invokeAndWait(() -> {
			StringBuilder menus = new StringBuilder();
			for (int i = 0; i < shown.getJMenuBar().getMenuCount(); i++)
			{
				JMenu menu = shown.getJMenuBar().getMenu(i);
				menus.append(menu.getText()).append(',');
			}
			// The comma-joined menu titles become the failure message.
			assertTrue(menus.toString(), menus.indexOf("Queue") >= 0 && menus.indexOf("Sites") >= 0);
			AppContext ctx = AppContext.getInstance();
			assertNotNull(ctx.leftTab);
			assertNotNull(ctx.rightTab);
			// The right pane must be the remote one and the left pane local.
			assertTrue(ctx.rightTab.isRemote());
			assertEquals(false, ctx.leftTab.isRemote());
			assertNotNull(ctx.queuePanel);
			shown.dispose();
		});
	}
}
