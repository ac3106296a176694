package dalrinex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.nio.file.Files;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.SwingUtilities;

import org.junit.Assume;
import org.junit.Test;

import unnamed.AppContext;
import unnamed.ConfigPaths;
import unnamed.Preferences;

/**
 * The program's start opens the main window with its menus, both file panes and the queue.
 */
public class MainTest
{
	@Test
	public void startOpensTheMainWindow() throws Exception
	{
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
		ConfigPaths.setConfigDir(Files.createTempDirectory("config").toString());
		// the user's own "don't ask again" answer to the evaluation prompt
		Preferences.getInstance().evalLicensePrompted = true;
		Preferences.getInstance().checkUpdate = false;
		// a first start has no sites file: reset the bookmarks without asking
		Preferences.getInstance().recoveryDisabled = true;
		Main.main(new String[0]);
		JFrame frame = null;
		for (int i = 0; i < 200 && frame == null; i++)
		{
			Thread.sleep(100);
			// the user closes the notices shown at start (such as the upgrade notice)
			for (java.awt.Window w : java.awt.Window.getWindows())
				if (w instanceof JDialog && w.isVisible())
					SwingUtilities.invokeLater(w::dispose);
			for (Frame f : Frame.getFrames())
				if (f instanceof JFrame && f.isVisible() && ((JFrame) f).getJMenuBar() != null)
					frame = (JFrame) f;
		}
		assertNotNull(frame);
		final JFrame shown = frame;
		SwingUtilities.invokeAndWait(() -> {
			StringBuilder menus = new StringBuilder();
			for (int i = 0; i < shown.getJMenuBar().getMenuCount(); i++)
			{
				JMenu menu = shown.getJMenuBar().getMenu(i);
				menus.append(menu.getText()).append(',');
			}
			assertTrue(menus.toString(), menus.indexOf("Queue") >= 0 && menus.indexOf("Sites") >= 0);
			AppContext ctx = AppContext.getInstance();
			assertNotNull(ctx.leftTab);
			assertNotNull(ctx.rightTab);
			assertTrue(ctx.rightTab.isRemote());
			assertEquals(false, ctx.leftTab.isRemote());
			assertNotNull(ctx.queuePanel);
			shown.dispose();
		});
	}
}
