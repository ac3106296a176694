/*
 * Starts the program: reads the command-line options, prepares the config folder, preferences,
 * window state, licence check, bookmarks and ident server on the main thread, then builds the
 * window on the Swing event thread. The order matters: the window is only created after these
 * shared objects exist, and its tabs, sync, update check and queue offer run once the frame is
 * shown.
 */
package dalrinex.ui;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import unnamed.AwsContext;
import unnamed.AccountConfig;
import unnamed.AppContext;
import unnamed.BookmarkSyncDialog;
import unnamed.BookmarkTreeModel;
import unnamed.ConfigPaths;
import unnamed.IdentServerDialog;
import unnamed.LaunchOptions;
import unnamed.LicenseValidator;
import unnamed.Preferences;
import unnamed.WindowState;

/**
 * The program's start: config folder, preferences, window state, bookmarks and the stored licence
 * key, then the main window from the command-line options (name=value, see LaunchOptions) with the
 * tabs of the last session.
 */
public final class Main
{
	public static void main(String[] args)
	{
		// The options are parsed before anything else so the event-thread lambda can read them
		// later; the variable is final for that capture.
		final LaunchOptions options = LaunchOptions.parse(args);
		ConfigPaths.initialize();
		Preferences prefs = Preferences.getInstance();
		// Called only to create the singleton now, on the main thread, before the window needs it.
		WindowState.getInstance();
		LicenseValidator.checkLicense(prefs.getLicenseKey());
		BookmarkTreeModel.getInstance();
		IdentServerDialog.restartIdentServer();
		// All Swing work is queued to the event dispatch thread; main returns right after queuing
		// it.
		SwingUtilities.invokeLater(() -> {
			JFrame frame = new JFrame();
			MainContainer main = new MainContainer(frame, frame.getContentPane(), options);
			main.restoreTabs();
			if (Preferences.getInstance().isSyncAutoRun())
				BookmarkSyncDialog.sendSyncFile();
			// A null argument centres the frame on the screen.
			frame.setLocationRelativeTo(null);
			frame.setVisible(true);
			AwsContext site = options.selectedSite;
			// A site named on the command line opens in a new tab after the saved tabs are
			// restored.
			if (site != null)
				main.addTab(true, false, AccountConfig.create(site, site.remotePath), null, true);
			if (Preferences.getInstance().checkUpdate)
				MainContainer.checkForUpdate(false);
			// Restore Queue's "Show on startup": offers the queue saved by an earlier session
			if (Preferences.getInstance().showOnStartup && AppContext.getInstance().queuePanel != null)
				AppContext.getInstance().queuePanel.restoreQueue(false);
		});
	}
}
