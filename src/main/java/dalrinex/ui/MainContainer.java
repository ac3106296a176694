/*
 * Builds the main window of a file-transfer client. The constructor applies launch options to
 * Preferences, may run the evaluation-license and upgrade prompts, then lays out a quick-connect
 * bar, a split of file panes against a log/queue panel, a status bar and the menu bar, and
 * registers itself in the AppContext singleton. While a side holds one file panel, that panel sits
 * directly in mainSplit; from the second panel on, all of that side's panels live in its
 * ClosableTabbedPane, and localTabCount and remoteTabCount tell which layout holds. addTab,
 * removeTab and TabChangeListener keep AppContext's leftTab, rightTab and activeTab current for
 * the static helpers behind the inner CommandAction classes.
 */
package dalrinex.ui;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JApplet;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import resources.images.ImageLoader;

import unnamed.AboutDialog;
import unnamed.ActivityLog;
import unnamed.AppContext;
import unnamed.ConfigPaths;
import unnamed.AppUtils;
import de.schlichtherle.io.ArchiveDetector;
import unnamed.BatchDownloadDialog;
import unnamed.BookmarkNode;
import unnamed.BookmarkSyncDialog;
import unnamed.BookmarkTreeModel;
import unnamed.BookmarksDialog;
import unnamed.BrowserLauncher;
import unnamed.CacheManager;
import unnamed.FileListModel;
import unnamed.ChecksumSaveDialog;
import unnamed.CipherSettingsDialog;
import unnamed.ClearCacheDialog;
import unnamed.ClosableTabbedPane;
import unnamed.CombineFilesDialog;
import unnamed.CommandPanel;
import unnamed.CopyableMessageDialog;
import unnamed.DialogHelper;
import unnamed.CommandAction;
import unnamed.EvalLicenseDialog;
import unnamed.FileEntry;
import unnamed.FileNames;
import unnamed.FilterListDialog;
import unnamed.AwsContext;
import unnamed.HttpClientUtils;
import unnamed.IdentServerDialog;
import unnamed.KeyStoreDialog;
import unnamed.LaunchOptions;
import unnamed.LicenseChoiceDialog;
import unnamed.LicenseInfo;
import unnamed.LicenseValidator;
import unnamed.GlobalOptionsDialog;
import unnamed.MemoryMonitorModel;
import unnamed.Messages;
import unnamed.MimeTypes;
import unnamed.MonitorPanel;
import unnamed.LongParser;
import unnamed.PasswordChangeDialog;
import unnamed.PasswordDialog;
import unnamed.PoliciesDialog;
import unnamed.Preferences;
import unnamed.ProgressDialog;
import unnamed.ProxyConfig;
import unnamed.QueuePanel;
import unnamed.QueueStore;
import unnamed.QuickConnectBar;
import unnamed.RegisterDialog;
import unnamed.RemoteDirectoryPanel;
import unnamed.AccountConfig;
import unnamed.SelectedSite;
import unnamed.SessionHolder;
import unnamed.SiteManagerDialog;
import unnamed.SortRequest;
import unnamed.SpeedMonitorModel;
import unnamed.SplitFileDialog;
import unnamed.StatusBar;
import unnamed.BaseFileBrowser;
import unnamed.FileBrowserPanel;
import unnamed.SupportReportDialog;
import unnamed.SyncEditDialog;
import unnamed.TabCloseListener;
import unnamed.TabSnapshot;
import unnamed.TempFileManager;
import unnamed.TextPaneLogCollector;
import unnamed.ThreadTabPanel;
import unnamed.TlsSettingsDialog;
import unnamed.TransferException;
import unnamed.TransferLogDialog;
import unnamed.UpdateChecker;
import unnamed.UpgradeDialog;
import unnamed.WebClient;
import unnamed.WebClientConfig;
import unnamed.WebConnectionParams;
import unnamed.WebGetRequest;
import unnamed.WebRequest;
import unnamed.WindowHolder;
import unnamed.WindowState;

/**
 * Main application container: menus, split panes and the local and remote file tabs.
 */
public class MainContainer
{
	// //////////////////////////////////////////////////////
	// variables
	// //////////////////////////////////////////////////////

	static Log log = LogFactory.getLog(MainContainer.class);

	/**
	 * Container the whole layout is built into, given a BorderLayout in the constructor; it also
	 * receives the resize listener and the wait cursor shown in doGlobalOptionsCommand.
	 */
	private Container rootPanel = null;

	/** Host window holding the whole application - JFrame or JApplet */
	Container hostWindow = null;

	private FileBrowserPanel localPanel = null;

	private RemoteDirectoryPanel remotePanel = null;

	/** between the left and right tabs */
	JSplitPane mainSplit = new JSplitPane();

	/** split between the file panes and the log / queue panel */
	JSplitPane bottomSplit = new JSplitPane(0);

	/**
	 * Holds mainSplit in its centre and the command bar below it; setQueuePosition moves this
	 * whole block to the top or bottom of bottomSplit, always opposite logPanel.
	 */
	private JPanel queueHolder = null;

	/** Command line panel */
	public CommandPanel commandBar = null;

	/** Quick connect toolbar */
	QuickConnectBar quickConnectBar = null;

	/** Log and queue panel */
	ThreadTabPanel logPanel = null;

	/** Status bar */
	private StatusBar statusBar = new StatusBar();

	// /////////////////////////////////////////
	// Menus & Actions
	// /////////////////////////////////////////

	public SiteManagerAction siteManagerAction = new SiteManagerAction(null, "TAB_GENERAL");

	private GlobalOptionsAction globalOptionsAction = new GlobalOptionsAction();

	private AboutAction aboutAction = new AboutAction();

	private FeedbackAction feedbackAction = new FeedbackAction();

	private NewWindowAction newWindowAction = new NewWindowAction();

	private FtpServerAction ftpServerAction = new FtpServerAction();

	private IdentServerAction identServerAction = new IdentServerAction();

	private ExitAction exitAction = new ExitAction();

	/**
	 * Package-visible because RegisterAction reads and updates its own enabled state through this
	 * field, which is also reached through AppContext's mainContainer.
	 */
	RegisterAction registerAction = new RegisterAction();

	private ReleaseLicenseAction releaseLicenseAction = new ReleaseLicenseAction();

	// bookmarks import/export
	private ImportBookmarksAction importBookmarksAction = new ImportBookmarksAction();

	private ImportExistingBookmarksAction importExistingBookmarksAction = new ImportExistingBookmarksAction();

	// bookmarks online
	private PushBookmarksAction pushBookmarksAction = new PushBookmarksAction();

	private PullBookmarksAction pullBookmarksAction = new PullBookmarksAction();

	private ExportBookmarksAction exportBookmarksAction = new ExportBookmarksAction();

	private FiltersAction filtersAction = new FiltersAction();

	private MimeTypesAction mimeTypesAction = new MimeTypesAction();

	private PoliciesAction policiesAction = new PoliciesAction();

	private SplitFileAction splitFileAction = new SplitFileAction();

	private CombineFilesAction combineFilesAction = new CombineFilesAction();

	// security menu actions
	private ExtraHostnamesAction trustedHostnamesAction = new ExtraHostnamesAction();

	// tools menu actions
	private ClearCacheAction clearCacheAction = new ClearCacheAction();

	private CheckUpdateAction checkUpdateAction = new CheckUpdateAction();

	private DiskReportAction diskReportAction = new DiskReportAction();

	private SupportReportAction supportReportAction = new SupportReportAction();

	private WhatsNewAction whatsNewAction = new WhatsNewAction();

	private BatchDownloadAction batchDownloadAction = new BatchDownloadAction();

	private HelpContentsAction helpContentsAction = new HelpContentsAction();

	private TransferLogsAction transferLogsAction = new TransferLogsAction();

	private ConfigWebStartAction configWebStartAction = new ConfigWebStartAction();

	// new tab actions
	private NewTabAction newLocalTabAction = new NewTabAction(false);

	/**
	 * Together with the local variant, these back the File > Tab menu through getNewTabAction;
	 * they are built with the one-argument constructor, so each click picks the side of the
	 * current active tab.
	 */
	private NewTabAction newRemoteTabAction = new NewTabAction(true);

	private RawDirectoryAction rawDirectoryAction = new RawDirectoryAction();

	private SynchronizeDirectoriesAction synchronizeDirectoriesAction = new SynchronizeDirectoriesAction();

	public ShowThreadWorkersAction showThreadWorkersAction = new ShowThreadWorkersAction();

	private CreateCrcAction createCrcAction = new CreateCrcAction();

	private VerifyCrcAction verifyCrcAction = new VerifyCrcAction();

	private ClientCertificatesAction clientCertificatesAction = new ClientCertificatesAction();

	private TrustedServersAction trustedServersAction = new TrustedServersAction();

	// /////////////////////////////////////////
	// main panel & Tabs
	// /////////////////////////////////////////

	/** left tabs */
	public ClosableTabbedPane localTabs = new ClosableTabbedPane();

	/** right tabs */
	public ClosableTabbedPane remoteTabs = new ClosableTabbedPane();

	/** Number of tabs on the left side */
	public int localTabCount = 0;

	/** Number of tabs on the right side */
	public int remoteTabCount = 0;

	/**
	 * Host window size seen at the previous resize event. Both stay 0 until the first
	 * componentResized call, which only records them, so later events can scale the dividers by
	 * the ratio of old to new size.
	 */
	int lastWidth = 0;

	int lastHeight = 0;

	public QuickConnectAction quickConnectAction = new QuickConnectAction();

	/**
	 * Monitor panels and their dialogs are built lazily on the first toggle in MemoryMonitorAction
	 * and SpeedMonitorAction and then reused; they stay null until then.
	 */
	MonitorPanel memoryMonitor = null;

	MonitorPanel speedMonitor = null;

	JDialog memoryDialog = null;

	JDialog speedDialog = null;

	/**
	 * Kept as fields so the monitor dialogs' window listeners can untick the matching View >
	 * Monitor item when the user closes a dialog.
	 */
	JMenuItem memoryMenuItem;

	JMenuItem speedMenuItem;

	// /////////////////////////////////////////
	// configs
	// /////////////////////////////////////////

	private LaunchOptions config = null;

	// //////////////////////////////////////////////////////
	// implementation
	// //////////////////////////////////////////////////////

	/**
	 * Constructor
	 * 
	 * @param host
	 *            Applet or Frame
	 * @param parent
	 *            Container for the root panel
	 * @param config
	 *            Launch options
	 */
	public MainContainer(Container host, Container parent, LaunchOptions config)
	{
		this.config = config;

		// applyConfig must run before any Preferences value is read below: it can turn off the
		// local panel, menu bar and toolbar, add a proxy and bookmark a site from the launch
		// options.
		this.applyConfig(this.config);

		// //////////////////////////////////////////////////////
		// Constants for file-exist strings
		// //////////////////////////////////////////////////////

		AppContext.FILE_EXIST_STRING_USE_SITE = Messages.get("Use Site Rules");

		// Localised file-exist labels are published as static AppContext fields before any panel
		// is created; their index order is fixed by this array literal.
		AppContext.FILE_EXIST_STRINGS = new String[]
		{ Messages.get("Ask"), Messages.get("Overwrite"), Messages.get("Skip"), Messages.get("Resume"),
				Messages.get("Rename"), Messages.get("Overwrite_once") };

		// Both containers are kept: rootPanel receives the layout, while hostWindow is the JFrame
		// or JApplet whose size, title, menu bar and visibility are changed.
		this.rootPanel = parent;
		this.hostWindow = host;

		// Published in the AppContext singleton; RegisterAction later reaches registerAction
		// through this reference.
		AppContext.getInstance().mainContainer = this;

		// icon
		if (this.hostWindow instanceof JFrame)
		{
			// In a frame, the frame itself parents every dialog. Its size comes from the saved
			// WindowState, and closing goes through doExitCommand so the queue confirmation and
			// state saving run first.
			AppContext.getInstance().parentFrame = (JFrame) this.hostWindow;
			((JFrame) this.hostWindow).setSize(
					WindowState.getInstance().width,
					WindowState.getInstance().height);
			((JFrame) this.hostWindow).setIconImage(AppContext.logoIcon.getImage());

			// closing is handled by the window listener
			((JFrame) this.hostWindow).setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);

			((JFrame) this.hostWindow).addWindowListener(new WindowAdapter()
			{
				// Routes the window close button through the normal exit path with force false, so
				// an active queue still triggers the confirmation.
				public final void windowClosing(WindowEvent e)
				{
					doExitCommand(false);
				}
			});
		}
		else
		{
			// In an applet, the dialog parent comes from WindowHolder, and the applet gets a fixed
			// 950 by 650 size instead of the saved window size.
			AppContext.getInstance().parentFrame = WindowHolder.getInstance().frame;
			((JApplet) this.hostWindow).setSize(950, 650);
		}

		// //////////////////////////////////////////////////////
		// check Evaluation license
		// //////////////////////////////////////////////////////

		boolean evalPrompted = false;

		// The evaluation prompt appears only when all four conditions hold: no valid license, the
		// user has not asked to stop prompting, no license key is stored, and BrowserLauncher does
		// not ask to skip it.
		if (!LicenseInfo.getInstance().valid
				&& !Preferences.getInstance().evalLicensePrompted
				&& Preferences.getInstance().getLicenseKey().equals("")
				&& !BrowserLauncher.skipsEvalPrompt())
		{
			// Recorded so the upgrade check below is skipped on the same start, and no two license
			// dialogs follow each other.
			evalPrompted = true;

			LicenseChoiceDialog choiceDialog = new LicenseChoiceDialog(
					AppContext.getInstance().parentFrame);
			DialogHelper.showDialog(choiceDialog, AppContext
					.getInstance().parentFrame);

			// Choices 0 and 1 both request an evaluation license and differ only in the type sent;
			// 2 stores the do-not-ask flag; any other value does nothing.
			switch (choiceDialog.choice)
			{
			case 0:
			case 1:
				EvalLicenseDialog evalDialog = new EvalLicenseDialog(
						AppContext.getInstance().parentFrame);
				DialogHelper.showDialog(evalDialog, AppContext
						.getInstance().parentFrame);

				if (evalDialog.accepted)
				{
					// Name and email are trimmed here and later URL-encoded into the request by
					// fetchEvalLicense.
					String name = evalDialog.nameField.getText().trim();
					String email = evalDialog.emailField.getText().trim();

					ProgressDialog progress = new ProgressDialog(
							AppContext.getInstance().parentFrame,
							Messages.get("Retrieve Evaluation License"),
							Messages.get("Retrieving"), true);
					DialogHelper.centerWindow(progress);
					progress.setExpanded(false, true);

					// License type sent to the server: choice 1 sends 3, and the only other choice
					// reaching here, 0, sends 0.
					int type = 0;
					if (choiceDialog.choice == 1)
					{
						type = 3;
					}

					// The fetch runs on its own thread while the progress dialog is shown here;
					// the thread disposes the dialog once fetchEvalLicense returns.
					EvalFetchThread eft = new EvalFetchThread(name, email, type, progress);
					eft.start();

					DialogHelper.showDialog(progress, AppContext
							.getInstance().parentFrame);

					// finished is only true when the fetch completed before the dialog went away;
					// if the dialog was closed first, no failure message is offered.
					if (eft.finished)
					{
						// On failure the user is offered the web page; an answer of 0 opens
						// AppContext.GET_EVAL_LICENSE in the browser.
						if (!eft.success
								&& DialogHelper.showOptionDialog(
										AppContext.getInstance().parentFrame,
										Messages.get("Failed to retrieve the evaluation license. Press OK to go to web site and get one."),
										Messages.get("Message"),
										0) == 0)
						{
							BrowserLauncher.openUrl(AppContext.GET_EVAL_LICENSE);
						}
					}
				}
				break;

			case 2:
				// don't prompt again
				Preferences.getInstance().evalLicensePrompted = true;
				// Saved at once, so the do-not-ask flag is on disk before the rest of startup
				// continues.
				Preferences.getInstance().save();
				break;

			default:
				break;
			}
		}

		// check for upgrade
		if (!evalPrompted)
		{
			// Without a valid license, the upgrade notice is always considered.
			boolean checkVersion = true;
			if (LicenseInfo.getInstance().valid)
			{
				// Example: type 0 with expiry Long.MAX_VALUE or 0 gets no notice, type 0 with a
				// positive finite expiry does, and types 3, 5 and 10 always do.
				LicenseInfo license = LicenseInfo.getInstance();
				// only time-limited and evaluation licenses get the upgrade notice
				checkVersion = (license.type == 0 && license.expiry != Long.MAX_VALUE && license.expiry > 0L)
						|| license.type == 3 || license.type == 5 || license.type == 10;
			}

			// The literal matches the version fetchEvalLicense stores on success, and
			// releaseLicense clears it, so after a release the notice shows again on the next
			// start.
			if (checkVersion && !"2.01.2".equals(Preferences.getInstance().licenseVersion))
			{
				UpgradeDialog upgradeDialog = new UpgradeDialog(
						AppContext.getInstance().parentFrame);
				DialogHelper.showDialog(upgradeDialog, AppContext
						.getInstance().parentFrame);
			}
		}

		// //////////////////////////////////////////////////////
		// initialize GUI
		// //////////////////////////////////////////////////////

		// title
		if (this.hostWindow instanceof JFrame)
			((JFrame) this.hostWindow)
					.setTitle(AppContext.getInstance().getTitle());

		// The log/queue panel is created before the layout because setQueuePosition and
		// showLogPanel below place and show it.
		this.logPanel = new ThreadTabPanel(
				AppContext.getInstance().parentFrame);
		this.logPanel.refreshTabs();

		// layout everything from top to bottom
		this.rootPanel.setLayout(new BorderLayout());

		// Created before the archive check below, which reports its error through AppContext's
		// getLogCollector.
		AppContext.getInstance().logCollector = new TextPaneLogCollector(
				AppContext.getInstance().logTextPane);
		AppContext.getInstance().logCollector.setSourcePanel(true, false);

		// A null ArchiveDetector.ALL from the TrueZIP library turns archive browsing off for the
		// whole session, and the reason is logged.
		if (ArchiveDetector.ALL == null)
		{
			AppContext.getInstance().archiveSupport = false;
			AppContext.getInstance().getLogCollector((BaseFileBrowser) null).error("Please upgrade your Java to support archive browsing and operating.");
		}

		// ///////////////////////////////////////////////////////
		// tabs
		// ///////////////////////////////////////////////////////

		ChangeListener listener = new TabChangeListener();

		// local tabs
		this.localTabs.addChangeListener(listener);
		// A scrolling tab layout keeps many tabs on one row; borders are removed and the font
		// follows the global preference.
		this.localTabs.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
		this.localTabs.setBorder(null);
		this.localTabs.setFont(Preferences.getInstance().getFont());
		// Each pane gets its own mouse listener, which works out its side by comparing the pane
		// with localTabs.
		this.localTabs.addMouseListener(new TabMouseListener(this.localTabs));

		// remote tabs
		this.remoteTabs.addChangeListener(listener);
		this.remoteTabs.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
		this.remoteTabs.setBorder(null);
		this.remoteTabs.setFont(Preferences.getInstance().getFont());
		this.remoteTabs.addMouseListener(new TabMouseListener(this.remoteTabs));

		// Applied to both panes at once, so left and right tabs always share one placement.
		this.setTabPlacement(Preferences.getInstance().tabPlacement);

		AppUtils.styleSplitPane(this.mainSplit);

		// ///////////////////////////////////////////////////
		// bottom split between file panes & log / queue
		// ///////////////////////////////////////////////////

		AppUtils.styleSplitPane(this.bottomSplit);
		// One-touch arrows let the user collapse either the file area or the log/queue area with a
		// single click.
		this.bottomSplit.setOneTouchExpandable(true);

		// ///////////////////////////////////////////////////
		// quick connect and command bars
		// ///////////////////////////////////////////////////

		this.queueHolder = new JPanel(new BorderLayout());

		// The bar is always created and added, and only its visibility follows the preference, so
		// ToggleQuickConnectAction can show it later without rebuilding the layout.
		this.quickConnectBar = new QuickConnectBar();

		// only visible if the global option is set
		this.quickConnectBar.setVisible(Preferences.getInstance().showQuickConnectBar);

		// Root layout: quick-connect bar north, bottomSplit centre, status bar south; the file
		// panes themselves sit inside queueHolder within bottomSplit.
		this.rootPanel.add(this.quickConnectBar, BorderLayout.NORTH);

		this.queueHolder.add(this.mainSplit, BorderLayout.CENTER);

		// Command Bar
		this.commandBar = new CommandPanel();
		// The command bar sits under the file panes inside queueHolder, so it moves together with
		// them when the queue position changes.
		this.queueHolder.add(this.commandBar, BorderLayout.SOUTH);
		this.commandBar.setVisible(Preferences.getInstance().showCommandLine);

		// status bar
		AppContext.getInstance().statusBar = this.statusBar;

		this.rootPanel.add(this.statusBar, BorderLayout.SOUTH);

		// ///////////////////////////////////////////////////
		// bottom container
		// ///////////////////////////////////////////////////

		this.setQueuePosition(Preferences.getInstance().queuePosition);

		// setQueuePosition above runs before bottomSplit is added to the root and sized, so with
		// no saved divider it computes from a height of 0; showLogPanel and showQueuePanel below
		// then move any divider lying within 20 pixels of an edge.
		this.rootPanel.add(this.bottomSplit, BorderLayout.CENTER);

		// Called with update false, so the stored preference is only applied, not rewritten; the
		// queue call after it applies the same divider check again.
		this.showLogPanel(Preferences.getInstance().showLogPanel, false);

		this.showQueuePanel(Preferences.getInstance().showQueuePanel, false);

		this.rootPanel.addComponentListener(new ComponentListener()
		{
			public final void componentResized(ComponentEvent evt)
			{
				// keep the split pane dividers proportional on resize
				if (lastHeight != 0 && lastWidth != 0)
				{
					// Example: a divider at 400 with lastHeight 800 gives 0.5, and after resizing
					// to 1000 the divider moves to 500. The ratio is taken before lastHeight is
					// updated.
					double topScale = (double) bottomSplit.getDividerLocation() / lastHeight;
					lastHeight = hostWindow.getHeight();
					bottomSplit.setDividerLocation((int) (lastHeight * topScale));

					// The same scaling applies horizontally to the left/right divider: 300 of 1200
					// becomes 250 at a width of 1000.
					double leftScale = (double) mainSplit.getDividerLocation() / lastWidth;
					lastWidth = hostWindow.getWidth();
					mainSplit.setDividerLocation((int) (lastWidth * leftScale));
				}
				else
				{
					// The first event only records the size, since there is no previous size to
					// scale from.
					lastWidth = hostWindow.getWidth();
					lastHeight = hostWindow.getHeight();
				}
			}

			public final void componentMoved(ComponentEvent e)
			{
			}

			public final void componentShown(ComponentEvent e)
			{
			}

			public final void componentHidden(ComponentEvent e)
			{
			}
		});

		// ///////////////////////////////////////////////////
		// menu bar
		// ///////////////////////////////////////////////////

		JMenuBar mainTitleBar = new JMenuBar();

		// File Menu

		JMenu fileMenu = new JMenu(Messages.get("File"));
		// The Tab submenu uses the two shared NewTabAction fields, which choose the side at click
		// time.
		JMenu newTabMenu = new JMenu(Messages.get("Tab"));
		newTabMenu.add(this.getNewTabAction(false));
		newTabMenu.add(this.getNewTabAction(true));
		fileMenu.add(newTabMenu);
		JMenuItem quickConnectItem = new JMenuItem(this.quickConnectAction);
		quickConnectItem.setIcon(null);
		fileMenu.add(quickConnectItem);
		fileMenu.add(new JMenuItem(this.batchDownloadAction));

		// Exit appears only in a standalone frame and only when BrowserLauncher does not hide it;
		// an applet gets no exit item.
		if (this.hostWindow instanceof JFrame && !BrowserLauncher.hidesExitMenu())
		{
			fileMenu.addSeparator();
			fileMenu.add(this.exitAction);
		}

		mainTitleBar.add(fileMenu);

		// Edit Menu
		JMenu editMenu = new JMenu(Messages.get("Edit"));
		// Edit items are built fresh here; when clicked, they act on AppContext's activeTab, or on
		// leftTab and rightTab for the matched and diff name items.
		editMenu.add(new JMenuItem(new SelectAllAction()));
		editMenu.add(new JMenuItem(new UnselectAllAction()));
		editMenu.add(new JMenuItem(new InvertSelectionAction()));
		editMenu.add(new JMenuItem(new SelectSameFileTypesAction()));
		editMenu.add(new JMenuItem(new SelectMatchedNamesAction()));
		editMenu.add(new JMenuItem(new UnselectMatchedNamesAction()));
		editMenu.add(new JMenuItem(new SelectDiffNamesAction()));
		mainTitleBar.add(editMenu);

		// View Menu
		JMenu viewMenu = new JMenu(Messages.get("View"));
		// Each View checkbox is preselected from the preference it toggles, so the menu state
		// matches the layout set up above.
		JCheckBoxMenuItem quickConnectMenuItem = new JCheckBoxMenuItem(
				new ToggleQuickConnectAction());
		viewMenu.add(quickConnectMenuItem);

		quickConnectMenuItem.setSelected(Preferences.getInstance().showQuickConnectBar);

		JCheckBoxMenuItem commandLineMenuItem = new JCheckBoxMenuItem(
				new ToggleCommandLineAction());
		viewMenu.add(commandLineMenuItem);
		commandLineMenuItem.setSelected(Preferences.getInstance().showCommandLine);
		viewMenu.addSeparator();
		JCheckBoxMenuItem queueMenuItem = new JCheckBoxMenuItem(
				new ToggleQueueAction());
		queueMenuItem.setSelected(Preferences.getInstance().showQueuePanel);
		viewMenu.add(queueMenuItem);

		JCheckBoxMenuItem logMenuItem = new JCheckBoxMenuItem(
				new ToggleLogAction());
		logMenuItem.setSelected(Preferences.getInstance().showLogPanel);
		viewMenu.add(logMenuItem);

		JMenu queuePositionMenu = new JMenu(Messages.get("Queue Position"));
		viewMenu.add(queuePositionMenu);

		JCheckBoxMenuItem queueBottomMenuItem = new JCheckBoxMenuItem(
				new QueueBottomAction());
		queuePositionMenu.add(queueBottomMenuItem);
		// Bottom is ticked only for queue position 3, the value setQueuePosition uses to put the
		// file panes on top.
		queueBottomMenuItem.setSelected(Preferences.getInstance().queuePosition == 3);

		JCheckBoxMenuItem queueLeftMenuItem = new JCheckBoxMenuItem(
				new QueueLeftAction());
		queuePositionMenu.add(queueLeftMenuItem);
		// The Left item reflects queueSide 2, the value setQueueSide writes for the left side.
		queueLeftMenuItem.setSelected(Preferences.getInstance().queueSide == 2);

		mainTitleBar.add(viewMenu);

		// monitor
		viewMenu.addSeparator();
		JMenu monitorMenu = new JMenu(Messages.get("Monitor"));
		viewMenu.add(monitorMenu);
		// Both monitor items start unticked because their dialogs are only built on first use.
		this.memoryMenuItem = new JCheckBoxMenuItem(new MemoryMonitorAction());
		monitorMenu.add(this.memoryMenuItem);
		this.speedMenuItem = new JCheckBoxMenuItem(new SpeedMonitorAction());
		monitorMenu.add(this.speedMenuItem);

		// Site Menu
		JMenu siteMenu = new JMenu(Messages.get("Sites"));
		siteMenu.add(new JMenuItem(this.siteManagerAction));
		siteMenu.addSeparator();
		JMenu passwordMenu = new JMenu(Messages.get("Password Protection"));
		siteMenu.add(passwordMenu);
		// Set, change and clear master password go into the Password Protection submenu, next to
		// Lock; all of them work on BookmarkTreeModel's master password.
		passwordMenu.add(new SetMasterPasswordAction());
		passwordMenu.add(new ChangeMasterPasswordAction());
		passwordMenu.add(new ClearMasterPasswordAction());
		siteMenu.add(new LockAction());
		siteMenu.addSeparator();

		siteMenu.add(new JMenuItem(this.importExistingBookmarksAction));
		siteMenu.add(new JMenuItem(this.importBookmarksAction));
		siteMenu.add(new JMenuItem(this.exportBookmarksAction));

		JMenu onlineMenu = new JMenu(Messages.get("Online Bookmarks"));
		siteMenu.add(onlineMenu);
		onlineMenu.add(this.pushBookmarksAction);
		onlineMenu.add(this.pullBookmarksAction);
		mainTitleBar.add(siteMenu);

		// Security menu
		JMenu securityMenu = new JMenu(Messages.get("Security"));
		securityMenu.add(new JMenuItem(this.trustedServersAction));
		securityMenu.add(new JMenuItem(this.clientCertificatesAction));
		securityMenu.add(new JMenuItem(this.trustedHostnamesAction));
		securityMenu.addSeparator();
		securityMenu.add(new JMenuItem(new CipherSettingsAction()));
		securityMenu.add(new JMenuItem(new TlsProtocolsAction()));
		mainTitleBar.add(securityMenu);

		// Queue menu
		if (AppContext.getInstance().queuePanel != null)
		{
			// The Queue menu is built only when AppContext already holds a queue panel at this
			// point. Its items reuse that panel's own Action objects, so their enabled state is
			// shared with the panel.
			QueuePanel qp = AppContext.getInstance().queuePanel;

			JMenu queueMenu = new JMenu(Messages.get("Queue"));

			queueMenu.add(new JMenuItem(qp.startTransferAction));
			queueMenu.add(new JMenuItem(qp.pauseTransferAction));
			queueMenu.add(new JMenuItem(qp.abortTransferAction));
			queueMenu.add(new JMenuItem(qp.abortSelectedAction));
			queueMenu.add(new JMenuItem(qp.scheduleAction));
			queueMenu.addSeparator();

			JMenu qSelectMenu = new JMenu(Messages.get("Select"));
			queueMenu.add(qSelectMenu);
			qSelectMenu.add(new JMenuItem(qp.selectAllAction));
			qSelectMenu.add(new JMenuItem(qp.unselectAllAction));
			qSelectMenu.add(new JMenuItem(qp.invertSelectionAction));
			qSelectMenu.add(new JMenuItem(qp.selectSameSourceSiteAction));
			qSelectMenu.add(new JMenuItem(qp.selectSameTargetSiteAction));

			JMenu failedMenu = new JMenu(Messages.get("Failed"));
			queueMenu.add(failedMenu);

			failedMenu.add(new JMenuItem(qp.resetSelectionAction));
			failedMenu.addSeparator();
			failedMenu.add(new JMenuItem(qp.resetAllFailedAction));
			failedMenu.add(new JMenuItem(qp.deleteAllFailedAction));
			failedMenu.add(new JMenuItem(qp.markFailedAction));

			queueMenu.add(new JMenuItem(qp.editItemAction));

			JMenu qMoveMenu = new JMenu(Messages.get("Move"));
			queueMenu.add(qMoveMenu);
			qMoveMenu.add(new JMenuItem(qp.moveUpAction));
			qMoveMenu.add(new JMenuItem(qp.moveDownAction));
			qMoveMenu.add(new JMenuItem(qp.moveToTopAction));
			qMoveMenu.add(new JMenuItem(qp.moveToBottomAction));

			queueMenu.add(new JMenuItem(qp.deleteItemAction));
			queueMenu.addSeparator();

			JMenu manageQueueMenu = new JMenu(Messages.get("Manage_Queue"));
			queueMenu.add(manageQueueMenu);
			manageQueueMenu.add(new JMenuItem(qp.restoreQueueAction));
			manageQueueMenu.add(new JMenuItem(qp.loadQueueAction));
			manageQueueMenu.add(new JMenuItem(qp.saveQueueAction));
			manageQueueMenu.addSeparator();

			manageQueueMenu.add(new JMenuItem(qp.clearQueueAction));

			queueMenu.add(new JMenuItem(qp.queuePropertiesAction));

			mainTitleBar.add(queueMenu);
		}

		// Log Menu
		JMenu logsMenu = new JMenu(Messages.get("Logs"));
		logsMenu.add(new JMenuItem(this.transferLogsAction));
		mainTitleBar.add(logsMenu);

		// Tools menu
		JMenu toolsMenu = new JMenu(Messages.get("Tools"));

		toolsMenu.add(new JMenuItem(this.synchronizeDirectoriesAction));

		// CRC
		toolsMenu.add(new JMenuItem(this.createCrcAction));
		toolsMenu.add(new JMenuItem(this.verifyCrcAction));

		toolsMenu.add(new JMenuItem(this.splitFileAction));
		toolsMenu.add(new JMenuItem(this.combineFilesAction));

		toolsMenu.addSeparator();

		// The raw directory item acts on the active tab, and the thread-worker item acts on the
		// queue controller.
		toolsMenu.add(new JMenuItem(this.rawDirectoryAction));
		toolsMenu.add(new JMenuItem(this.showThreadWorkersAction));
		toolsMenu.add(new JMenuItem(this.clearCacheAction));

		toolsMenu.addSeparator();

		toolsMenu.add(new JMenuItem(this.ftpServerAction));
		toolsMenu.add(new JMenuItem(this.identServerAction));
		toolsMenu.add(new JMenuItem(this.diskReportAction));
		toolsMenu.addSeparator();

		toolsMenu.add(new JMenuItem(this.globalOptionsAction));
		toolsMenu.add(new JMenuItem(this.policiesAction));
		toolsMenu.add(new JMenuItem(this.filtersAction));
		toolsMenu.add(new JMenuItem(this.mimeTypesAction));
		JMenuItem configWebStartItem = new JMenuItem(this.configWebStartAction);
		configWebStartItem.setIcon(null);
		toolsMenu.add(configWebStartItem);

		mainTitleBar.add(toolsMenu);

		// Help menu

		JMenu helpMenu = new JMenu(Messages.get("help"));

		helpMenu.add(new JMenuItem(this.helpContentsAction));
		helpMenu.add(new JMenuItem(this.feedbackAction));

		// License items are hidden when BrowserLauncher says so; Release License is added only
		// when a valid license exists at startup.
		if (!BrowserLauncher.hidesLicenseMenus())
		{
			helpMenu.add(new JMenuItem(this.registerAction));
			if (LicenseInfo.getInstance().valid)
			{
				helpMenu.add(new JMenuItem(this.releaseLicenseAction));
			}
		}

		JMenuItem helpItem = new JMenuItem(this.supportReportAction);
		helpMenu.add(helpItem);
		helpMenu.addSeparator();

		// without the update item the support report item is moved below the separator
		if (!BrowserLauncher.hidesLicenseMenus())
		{
			helpItem = new JMenuItem(this.checkUpdateAction);
		}
		helpMenu.add(helpItem);
		helpMenu.add(new JMenuItem(this.whatsNewAction));
		helpMenu.addSeparator();
		helpMenu.add(new JMenuItem(this.aboutAction));

		mainTitleBar.add(helpMenu);

		// The finished menu bar is installed only when the preference allows it, and applyConfig
		// may have turned that preference off from the launch options.
		if (Preferences.getInstance().showMenuBar)
		{
			if (this.hostWindow instanceof JApplet)
			{
				((JApplet) this.hostWindow).setJMenuBar(mainTitleBar);
			}
			else
			{
				((JFrame) this.hostWindow).setJMenuBar(mainTitleBar);
			}
		}

		// ////////////////////////////////////////////
		// finalize
		// ////////////////////////////////////////////

		this.quickConnectAction.setEnabled(this.quickConnectAction.isEnabled());

		// tabs
		this.localTabs.addCloseListener(new TabCloser(true));

		// Close listeners carry their side, so TabCloser can look up the panel in the right pane
		// and call removeTab with the matching flag.
		this.remoteTabs.addCloseListener(new TabCloser(false));

		// With the local panel hidden, as in mini mode, the left side is emptied and the divider
		// gets zero width; addTab also refuses left tabs then.
		if (Preferences.getInstance().showLocalPanel)
		{
			this.mainSplit.add(this.localTabs, JSplitPane.LEFT);
			AppUtils.styleSplitPane(this.mainSplit);
		}
		else
		{
			this.mainSplit.setLeftComponent(null);
			this.mainSplit.setDividerSize(0);
		}

		// The right side always exists, and the divider position comes from the saved WindowState.
		this.mainSplit.add(this.remoteTabs, JSplitPane.RIGHT);
		this.mainSplit.setBorder(null);
		this.mainSplit.setDividerLocation(WindowState.getInstance().dividerX);
		this.mainSplit.setRightComponent(this.remoteTabs);
	}

	/**
	 * Apply the launch options to the preferences, proxies and bookmarks
	 */
	private void applyConfig(LaunchOptions options)
	{
		// Every step runs inside one try block. Any exception, such as an unknown protocol, stops
		// the remaining steps and is only printed, while changes already made to Preferences stay.
		try
		{
			// Mini mode hides the local panel and sidebar; only the exact lowercase string "mini"
			// triggers it, unlike the case-insensitive flags below.
			if ("mini".equals(options.mode))
			{
				Preferences.getInstance().showLocalPanel = false;
				Preferences.getInstance().showSidebar = false;
			}
			if ("false".equalsIgnoreCase(options.showMenuBar))
			{
				Preferences.getInstance().showMenuBar = false;
			}
			if ("false".equalsIgnoreCase(options.showToolbar))
			{
				Preferences.getInstance().showToolbar = false;
			}
			// checkUpdate has three states: "false" and "true" in any case override the
			// preference, and any other value leaves it unchanged.
			if ("false".equalsIgnoreCase(options.checkUpdate))
			{
				Preferences.getInstance().checkUpdate = false;
			}
			else if ("true".equalsIgnoreCase(options.checkUpdate))
			{
				Preferences.getInstance().checkUpdate = true;
			}

			// proxy
			if (options.proxyHost != null)
			{
				// A proxy is added only when a host is given. It gets the fixed name "_proxy_" and
				// is selected by that name; the other proxy fields are copied as given and may be
				// null.
				ProxyConfig proxy = new ProxyConfig();
				proxy.setName("_proxy_");
				proxy.setProxyTypeByName(options.proxyType);
				proxy.setHost(options.proxyHost);
				proxy.setPort(LongParser.parseInt(options.proxyPort, 21));
				proxy.setUserName(options.proxyUser);
				proxy.setPassword(options.proxyPassword);
				proxy.setAccount(options.proxyDomain);
				Preferences.getInstance().proxies.add(proxy);
				Preferences.getInstance().selectedProxyId = proxy.getName();
			}

			// site
			if (options.host != null)
			{
				// Builds a site from the launch options. The protocol text is matched
				// case-insensitively to codes 1 to 16; anything else throws, the outer catch
				// prints the stack trace, and no site is created.
				AwsContext site = AwsContext.createDefault();
				String protocol = options.protocol;
				if (protocol.equalsIgnoreCase("ftp"))
					site.protocolType = 1;
				else if (protocol.equalsIgnoreCase("ftps_ssl_implicit"))
					site.protocolType = 2;
				else if (protocol.equalsIgnoreCase("ftps_ssl"))
					site.protocolType = 3;
				else if (protocol.equalsIgnoreCase("ftps"))
					site.protocolType = 4;
				else if (protocol.equalsIgnoreCase("sftp"))
					site.protocolType = 5;
				else if (protocol.equalsIgnoreCase("webdav_http"))
					site.protocolType = 6;
				else if (protocol.equalsIgnoreCase("webdav"))
					site.protocolType = 7;
				else if (protocol.equalsIgnoreCase("s3_http"))
					site.protocolType = 8;
				else if (protocol.equalsIgnoreCase("s3"))
					site.protocolType = 9;
				else if (protocol.equalsIgnoreCase("gs_http"))
					site.protocolType = 10;
				else if (protocol.equalsIgnoreCase("gs"))
					site.protocolType = 11;
				else if (protocol.equalsIgnoreCase("glacier_http"))
					site.protocolType = 12;
				else if (protocol.equalsIgnoreCase("glacier"))
					site.protocolType = 13;
				else if (protocol.equalsIgnoreCase("azure"))
					site.protocolType = 14;
				else if (protocol.equalsIgnoreCase("swift"))
					site.protocolType = 15;
				else if (protocol.equalsIgnoreCase("atmos"))
					site.protocolType = 16;
				else
					throw new IllegalArgumentException("Unknown protocol type: " + protocol);

				// The host doubles as the site's display name.
				site.name = options.host;
				site.setHost(options.host);
				// As with the proxy, 21 is passed to LongParser.parseInt as the second argument,
				// whatever the protocol.
				site.setPort(LongParser.parseInt(options.port, 21));
				// A user of exactly "anonymous" marks the site anonymous and ignores the password.
				// With no user at all, anonymous is false and no credentials are set.
				if (options.user != null)
				{
					if (options.user.equals("anonymous"))
					{
						site.anonymous = true;
					}
					else
					{
						site.anonymous = false;
						site.setUser(options.user);
						site.setPassword(options.password);
					}
				}
				else
				{
					site.anonymous = false;
				}
				site.remotePath = options.remotePath;
				// without remotePath the site opens at its login folder, as a saved site does
				if (site.remotePath == null)
					site.remotePath = "";
				// passive: absent gives 0, "true" in any case gives 1, and any other text gives 2.
				if (options.passive == null)
					site.passiveMode = 0;
				else if (options.passive.equalsIgnoreCase("true"))
					site.passiveMode = 1;
				else
					site.passiveMode = 2;

				// reuse an existing bookmark with the same address
				List sites = BookmarkTreeModel.getInstance().getSites();
				// Matching compares toUrl(false, true) ignoring case, so a bookmark with the same
				// address is reused instead of a duplicate being added on each launch.
				String url = site.toUrl(false, true);
				boolean found = false;
				Iterator iterator = sites.iterator();
				while (iterator.hasNext())
				{
					BookmarkNode node = (BookmarkNode) iterator.next();
					AwsContext existing = AppContext.getInstance().getSite(node.getSiteId());
					if (existing != null && url != null && url.equalsIgnoreCase(existing.toUrl(false, true)))
					{
						// The first match wins, and the newly built site is discarded.
						options.selectedSite = existing;
						found = true;
						break;
					}
				}
				if (!found)
				{
					// New sites go under the default bookmark node, and the tree is stored at
					// once, so the bookmark persists after this session.
					BookmarkTreeModel.getInstance().insertSite(BookmarkTreeModel.getInstance().getDefaultNode(), site);
					options.selectedSite = site;
					BookmarkTreeModel.getInstance().store(false);
				}

				// A launch local path is copied only when the chosen site has none, so a path
				// saved in an existing bookmark is never replaced.
				if (options.selectedSite != null && options.localPath != null && !options.localPath.equals("")
						&& (options.selectedSite.localPath == null || options.selectedSite.localPath.equals("")))
				{
					options.selectedSite.localPath = options.localPath;
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	// //////////////////////////////////////////////////////
	// public routines
	// //////////////////////////////////////////////////////

	public final void showLogPanel(boolean show, boolean update)
	{
		// With update true the choice is saved; with false, as in the constructor, only the stored
		// preference is applied.
		if (update)
		{
			Preferences.getInstance().showLogPanel = show;
			Preferences.getInstance().save();
		}

		// The bottom area disappears only when both log and queue are off, since logPanel hosts
		// both; hiding just one of them still keeps the panel.
		if (!Preferences.getInstance().showLogPanel
				&& !Preferences.getInstance().showQueuePanel)
		{
			// hide log viewer
			this.bottomSplit.setDividerSize(0);
			this.logPanel.setVisible(false);
		}
		else
		{
			// show log viewer
			AppUtils.styleSplitPane(this.bottomSplit);
			this.logPanel.setVisible(true);

			// check if the divider position is reasonable
			int pos = this.bottomSplit.getDividerLocation();
			// Example: window height 700 with the divider at 690 leaves 10 pixels, so the divider
			// resets to 466 (two thirds) with queue position 3, and to 233 (one third) otherwise.
			if (hostWindow.getHeight() - pos <= 20
					|| pos <= 20)
			{
				if (Preferences.getInstance().queuePosition == 3)
				{
					pos = hostWindow.getHeight() * 2 / 3;
				}
				else
				{
					pos = hostWindow.getHeight() / 3;
				}
			}

			this.bottomSplit.setDividerLocation(pos);
		}

		// Only the log tabs follow this method's flag; showQueuePanel drives the queue part
		// through setPanelVisible.
		AppContext.getInstance().threadPanel.setTabsVisible(show);
	}

	/**
	 * Mirror of showLogPanel for the queue preference, with the same shared hide and divider
	 * rules; the two must stay in step because either one can hide the whole bottom area.
	 */
	public final void showQueuePanel(boolean show, boolean update)
	{
		if (update)
		{
			Preferences.getInstance().showQueuePanel = show;
			Preferences.getInstance().save();
		}

		if (!Preferences.getInstance().showLogPanel
				&& !Preferences.getInstance().showQueuePanel)
		{
			// hide log viewer
			this.bottomSplit.setDividerSize(0);
			this.logPanel.setVisible(false);
		}
		else
		{
			// show log viewer
			AppUtils.styleSplitPane(this.bottomSplit);
			this.logPanel.setVisible(true);

			// check if the divider position is reasonable
			int pos = this.bottomSplit.getDividerLocation();
			if (hostWindow.getHeight() - pos <= 20
					|| pos <= 20)
			{
				if (Preferences.getInstance().queuePosition == 3)
				{
					pos = hostWindow.getHeight() * 2 / 3;
				}
				else
				{
					pos = hostWindow.getHeight() / 3;
				}
			}

			this.bottomSplit.setDividerLocation(pos);
		}

		AppContext.getInstance().threadPanel.setPanelVisible(show);
	}

	/**
	 * Set the queue position
	 * 
	 * @param pos
	 *            3 puts the file panes on top and the log panel at the bottom
	 */
	public final void setQueuePosition(int pos)
	{
		// Both children are removed first so they can be added back at the opposite ends;
		// JSplitPane keeps one component per side.
		this.bottomSplit.remove(this.queueHolder);
		this.bottomSplit.remove(this.logPanel);

		// add again to correct side
		if (pos == 3)
		{
			this.bottomSplit.add(this.queueHolder, JSplitPane.TOP);
			this.bottomSplit.add(this.logPanel, JSplitPane.BOTTOM);
		}
		else
		{
			this.bottomSplit.add(this.queueHolder, JSplitPane.BOTTOM);
			this.bottomSplit.add(this.logPanel, JSplitPane.TOP);
		}

		this.bottomSplit.setBorder(null);

		// set bottom divider location
		int divloc = WindowState.getInstance().bottomDivider;
		// A saved divider of 0 means none was stored, and two thirds of the current height is used
		// instead; for example, 400 for a 600-pixel split.
		if (divloc == 0)
		{
			divloc = (this.bottomSplit.getHeight() / 3) * 2;
		}

		if (pos == 3)
		{
			// With the files on top, the larger of the two candidates keeps the file area the
			// bigger part; otherwise the smaller is used. For example, 400 against 200 gives 400
			// here and 200 below.
			divloc = Math.max(divloc, this.bottomSplit.getHeight() - divloc);
			this.bottomSplit.setDividerLocation(divloc);
		}
		else
		{
			divloc = Math.min(divloc, this.bottomSplit.getHeight() - divloc);
			this.bottomSplit.setDividerLocation(divloc);
		}
	}

	/**
	 * Static because it only touches AppContext's thread panel and Preferences. 2 marks the left
	 * side and 4 any other; the value is applied at once and saved.
	 */
	public static void setQueueSide(boolean left)
	{
		int side = left ? 2 : 4;

		// set the display position
		AppContext.getInstance().threadPanel.setSplitSide(side);

		// save it
		Preferences.getInstance().queueSide = side;
		Preferences.getInstance().save();
	}

	/**
	 * @return Queue Panel
	 */
	public final QueuePanel getQueuePanel()
	{
		// Null before the constructor has built logPanel; doExitCommand checks for that before
		// using the queue.
		if (this.logPanel == null)
			return null;
		return this.logPanel.threadView;
	}

	// //////////////////////////////////////////////////////
	// Tabs Operations
	// //////////////////////////////////////////////////////

	/**
	 * Add the tabs of the last session
	 */
	protected final void restoreTabs()
	{
		// With restore on, each side is rebuilt from the saved snapshots; otherwise a fresh remote
		// tab goes on the right and a local tab on the left.
		if (Preferences.getInstance().restoreTabsOnStart)
		{
			this.restorePane(true);
			this.restorePane(false);
		}
		else
		{
			this.addTab(true, false, null, null, false);
			this.addTab(false, true, null, null, false);
		}
	}

	/**
	 * Restore the tabs of one pane
	 */
	private void restorePane(boolean isLocal)
	{
		// An error in any snapshot ends the restore for this side and is logged; the fallback
		// after the try still adds a tab to an empty side whenever addTab accepts it.
		try
		{
			if (Preferences.getInstance().restoreTabsOnStart)
			{
				List<TabSnapshot> previouss = WindowState.getInstance()
						.getTabs(isLocal);
				// Each snapshot becomes a tab in this pane; the snapshot's site id, not the side,
				// decides whether the panel is remote or local.
				for (TabSnapshot prev : previouss)
				{
					boolean isRemote = true;

					FileEntry dir = null;

					// "-1" is a remote tab without site, "0" a local tab
					if (prev.siteId.equals("-1"))
					{
						isRemote = true;
					}
					else
					{
						// Any id other than "-1" and "0" names a bookmarked site and stays remote.
						if (prev.siteId.equals("0"))
							isRemote = false;

						if (prev.path != null)
						{
							if (isRemote)
							{
								// A site id missing from siteMap skips that tab entirely.
								AwsContext target = AppContext.getInstance().siteMap.get(prev.siteId);
								if (target == null)
								{
									continue;
								}
								dir = AccountConfig.create(target, prev.path);
							}
							else
							{
								dir = FileEntry.fromPath(prev.path);
								// not existing, when the path is not mounted
								if (dir != null && !dir.isAccessible())
								{
									dir = null;
								}
							}
						}
					}

					// reuseExisting is false, so every saved tab is recreated even when several
					// show the same site; dir may be null.
					this.addTab(isRemote, isLocal, dir, new SortRequest(prev.sortColumn, prev.ascending), false);
				}

				JTabbedPane targetPane = isLocal ? this.localTabs : this.remoteTabs;

				// select the previously selected tab
				if (targetPane.getTabCount() > 0)
				{
					int selected = WindowState.getInstance().getSelectedTab(isLocal);
					// The saved index is applied only when it is still in range, since skipped
					// snapshots can leave fewer tabs than were saved.
					if (selected < targetPane.getTabCount())
					{
						targetPane.setSelectedIndex(selected);
					}
				}
			}
		}
		catch (Exception e)
		{
			AppContext.getInstance().getLogCollector((BaseFileBrowser) null).error(e.getMessage());
		}

		// still have no tabs
		if (isLocal && this.localTabCount == 0)
		{
			// Fallback tab for an empty side: a local panel on the left, a remote panel on the
			// right.
			this.addTab(false, true, null, null, false);
		}

		if (!isLocal && this.remoteTabCount == 0)
		{
			this.addTab(true, false, null, null, false);
		}
	}

	protected static void openSiteDialog(AwsContext site, String tab)
	{
		try
		{
			// Preselects the given site and tab before display; any failure, including in dialog
			// construction, is shown as an error message instead of propagating.
			SiteManagerDialog bookmarksDialog = new SiteManagerDialog(
					AppContext.getInstance().parentFrame);
			if (site != null)
			{
				bookmarksDialog.getSitePanel().select(site);
			}
			bookmarksDialog.getTabPanel().selectTab(tab);
			bookmarksDialog.display();
		}
		catch (Exception ex)
		{
			DialogHelper.showMessageDialog(
					AppContext.getInstance().parentFrame,
					ex.getMessage(), Messages.get("Error"),
					0);
		}
	}

	protected static void importExistingBookmarks()
	{
		BookmarksDialog.showImportExisting(true);
	}

	protected static void importBookmarks()
	{
		DialogHelper.showDialog(new BookmarksDialog(AppContext.getInstance().parentFrame, true),
					AppContext.getInstance().parentFrame);
	}

	protected static void showBatchDownload()
	{
		DialogHelper.showDialog(new BatchDownloadDialog(AppContext.getInstance().parentFrame),
					AppContext.getInstance().parentFrame);
	}

	protected static void showThreadWorkers()
	{
		// Writes the queue controller's text form into the log, then lets SessionHolder print its
		// own status.
		String str = AppContext.getInstance().queuePanel.queueController.toString();
		AppContext.getInstance().getLogCollector((BaseFileBrowser) null).message(str);
		SessionHolder.printStatus();
	}

	protected static void showPolicies()
	{
		DialogHelper.showDialog(new PoliciesDialog(AppContext.getInstance().parentFrame),
					AppContext.getInstance().parentFrame);
	}

	protected static void splitFile()
	{
		// A file is preselected only if the active panel is in a real, non-virtual directory and
		// has a selected row; otherwise the dialog starts with null.
		FileEntry f = null;
		BaseFileBrowser panel = AppContext.getInstance().activeTab;
		if (panel != null)
		{
			FileEntry parent = panel.getCurrentDirectory();
			if (parent != null && !parent.isVirtual())
			{
				// get currently selected file
				panel = AppContext.getInstance().activeTab;
				// getSelectedRow gives the first selected row, so with several rows selected only
				// the topmost is passed.
				int row = panel.table.getSelectedRow();
				if (row >= 0)
				{
					f = (FileEntry) panel.table.getValueAt(row, 0);
				}
			}
		}

		SplitFileDialog splitDialog = new SplitFileDialog(
				AppContext.getInstance().parentFrame, f);
		DialogHelper.showDialog(splitDialog, AppContext
				.getInstance().parentFrame);

		// The panel is refreshed after the dialog returns, so files written by the split show up.
		if (panel != null)
		{
			panel.refresh();
		}
	}

	protected static void combineFiles()
	{
		// Same preselection rule as splitFile: the topmost selected row of a non-virtual current
		// directory, or null.
		FileEntry f = null;
		BaseFileBrowser panel = AppContext.getInstance().activeTab;
		if (panel != null)
		{
			FileEntry parent = panel.getCurrentDirectory();
			if (parent != null && !parent.isVirtual())
			{
				// get currently selected file
				panel = AppContext.getInstance().activeTab;
				int row = panel.table.getSelectedRow();
				if (row >= 0)
				{
					f = (FileEntry) panel.table.getValueAt(row, 0);
				}
			}
		}

		CombineFilesDialog combineDialog = new CombineFilesDialog(
				AppContext.getInstance().parentFrame, f);
		DialogHelper.showDialog(combineDialog, AppContext
				.getInstance().parentFrame);

		if (panel != null)
		{
			panel.refresh();
		}
	}

	protected static void showMimeTypes()
	{
		// A null result from getUserFile ends the action silently.
		FileEntry f = MimeTypes.getUserFile();
		// user cancelled?
		if (f == null)
		{
			return;
		}

		BaseFileBrowser panel = AppContext.getInstance().activeTab;
		if (panel != null)
		{
			// The file is selected in the active panel before the reload question; without an
			// active tab, nothing is asked.
			panel.select(f);

			int result = DialogHelper.showOptionDialog(AppContext.getInstance().parentFrame,
					Messages.get("Press Yes to reload the MIME types immediately")
							+ ":\n" + f.getPath(), Messages.get("MIME types"),
					0);

			// An answer of 0 reloads the MIME table now; any other answer leaves the current table
			// in place.
			if (result == 0)
			{
				MimeTypes.reload();
			}
		}
	}

	protected static void showExtraHostnames()
	{
		// FilterListDialog is opened with 1 here and with 0 in showFilterDialog; that argument is
		// the only difference between the two entries.
		DialogHelper.showDialog(new FilterListDialog(AppContext
				.getInstance().parentFrame, 1),
					AppContext.getInstance().parentFrame);
	}

	protected static void exportBookmarks()
	{
		DialogHelper.showDialog(new BookmarksDialog(AppContext.getInstance().parentFrame, false),
					AppContext.getInstance().parentFrame);
	}

	protected static void pullBookmarks()
	{
		DialogHelper.showDialog(new BookmarkSyncDialog(AppContext.getInstance().parentFrame, false),
					AppContext.getInstance().parentFrame);
	}

	public static void checkForUpdate(boolean explicit)
	{
		// Skipped entirely when license menus are hidden; otherwise the check runs on its own
		// UpdateChecker thread, with explicit set to true from the menu item.
		if (!BrowserLauncher.hidesLicenseMenus())
		{
			UpdateChecker uc = new UpdateChecker(explicit);
			uc.start();
		}
	}

	public static void showCipherSettings()
	{
		DialogHelper.showDialog(new CipherSettingsDialog(AppContext
				.getInstance().parentFrame, true), AppContext
				.getInstance().parentFrame);
	}

	public static void showTlsSettings()
	{
		DialogHelper.showDialog(new TlsSettingsDialog(AppContext.getInstance().parentFrame),
					AppContext.getInstance().parentFrame);
	}

	protected static void selectAll()
	{
		BaseFileBrowser panel = AppContext.getInstance().activeTab;
		if (panel != null)
		{
			panel.selectAll();
		}
	}

	protected static void selectSameFileTypes()
	{
		BaseFileBrowser panel = AppContext.getInstance().activeTab;
		if (panel == null)
			return;

		// The reference file is the first selected row; with nothing selected, or a file without
		// an extension, nothing changes.
		int row = panel.table.getSelectedRow();
		if (row < 0)
			return;
		FileEntry tmpFile = (FileEntry) panel.table.getValueAt(row, 0);
		if (tmpFile == null)
			return;
		// Extensions are compared with equals, so case matters: "a.JPG" and "b.jpg" are not
		// grouped.
		String ext = FileNames.getExtension(tmpFile.getName());
		if (ext == null)
			return;

		// Row 0 is deselected and the loop starts at 1, matching the other helpers that treat the
		// first row as the ".." entry.
		panel.table.removeRowSelectionInterval(0, 0);

		// traverse files
		for (int i = 1; i < panel.table.getRowCount(); i++)
		{
			tmpFile = (FileEntry) panel.table.getValueAt(i, 0);
			if (tmpFile != null && ext.equals(FileNames.getExtension(tmpFile.getName())))
			{
				// Table selection and the panel's selection map are changed together, and every
				// row after the first is either added or removed. Example: a first selection of
				// "a.txt" selects "b.txt" and deselects "c.log".
				panel.table.addRowSelectionInterval(i, i);
				panel.getSelectionMap().put(tmpFile, tmpFile);
			}
			else
			{
				panel.table.removeRowSelectionInterval(i, i);
				panel.getSelectionMap().remove(tmpFile);
			}
		}
	}

	protected static void selectMatchedNames(boolean match)
	{
		// get two panels
		BaseFileBrowser leftPanel = AppContext.getInstance().leftTab;
		BaseFileBrowser rightPanel = AppContext.getInstance().rightTab;

		// A panel is needed on both sides; with either one missing, nothing happens.
		if (leftPanel == null || rightPanel == null)
		{
			return;
		}

		String name;
		// Names from the left panel, skipping row 0, start as FALSE. The right-side pass flips
		// them to TRUE when found, and the left-side pass then reads those flags.
		HashMap<String, Boolean> hm = new HashMap<String, Boolean>();
		// first put all names of left panel into hashmap, key=fileName;
		// value=Boolean.FALSE
		for (int i = 1; i < leftPanel.table.getRowCount(); i++)
		{
			FileEntry file = (FileEntry) leftPanel.table.getValueAt(i, 0);
			if (file != null)
			{
				hm.put(file.getName(), Boolean.FALSE);
			}
		}

		FileEntry file = null;

		// Traverse the right panel, search for the files with the same name
		for (int i = 0; i < rightPanel.table.getRowCount(); i++)
		{
			file = (FileEntry) rightPanel.table.getValueAt(i, 0);
			if (file != null)
			{
				name = file.getName();

				// a file with the same name in left and right panels
				if (hm.containsKey(name))
				{
					// Example with left {a, b} and right {b, c}: b becomes TRUE. With match true,
					// b is selected on both sides and a and c are deselected; with match false,
					// only the two b rows are deselected and a and c keep their state.
					hm.put(name, Boolean.TRUE);

					if (match)
					{
						rightPanel.table.addRowSelectionInterval(i, i);
						rightPanel.getSelectionMap().put(file, file);
					}
					else
					{
						rightPanel.table.removeRowSelectionInterval(i, i);
						rightPanel.getSelectionMap().remove(file);
					}
				}
				else if (match)
				{
					// not present on the other side
					rightPanel.table.removeRowSelectionInterval(i, i);
					rightPanel.getSelectionMap().remove(file);
				}
			}
		}

		// Traverse the left panel, search for the files with the same name in
		// right panel
		for (int i = 0; i < leftPanel.table.getRowCount(); i++)
		{
			file = (FileEntry) leftPanel.table.getValueAt(i, 0);
			if (file != null)
			{
				name = file.getName();

				if (hm.get(name) != null && hm.get(name).booleanValue() == true)
				{
					if (match)
					{
						leftPanel.table.addRowSelectionInterval(i, i);
						leftPanel.getSelectionMap().put(file, file);
					}
					else
					{
						leftPanel.table.removeRowSelectionInterval(i, i);
						leftPanel.getSelectionMap().remove(file);
					}
				}
				else if (match)
				{
					// not present on the other side
					leftPanel.table.removeRowSelectionInterval(i, i);
					leftPanel.getSelectionMap().remove(file);
				}
			}
		}

		// Row 0 is cleared only when selecting; unselect mode never adds a selection there.
		if (match)
		{
			// remove the selection of the first row (".." folder)
			leftPanel.table.removeRowSelectionInterval(0, 0);
			rightPanel.table.removeRowSelectionInterval(0, 0);
		}
	}

	protected static void selectDiffNames()
	{
		// get two panels
		BaseFileBrowser leftPanel = AppContext.getInstance().leftTab;
		BaseFileBrowser rightPanel = AppContext.getInstance().rightTab;

		if ((leftPanel == null) || (rightPanel == null))
		{
			return;
		}

		String name;
		// Same name map as selectMatchedNames, but each side then selects the rows whose name is
		// missing on the other side and deselects shared names.
		HashMap<String, Boolean> hm = new HashMap<String, Boolean>();
		// first put all names of left panel into hashmap, key=fileName;
		// value=Boolean.FALSE
		for (int i = 1; i < leftPanel.table.getRowCount(); i++)
		{
			FileEntry file = (FileEntry) leftPanel.table.getValueAt(i, 0);
			if (file != null)
			{
				hm.put(file.getName(), Boolean.FALSE);
			}
		}

		FileEntry file = null;

		// Traverse the right panel, search for the files with the same name
		for (int i = 0; i < rightPanel.table.getRowCount(); i++)
		{
			file = (FileEntry) rightPanel.table.getValueAt(i, 0);
			if (file != null)
			{
				name = file.getName();

				if (hm.containsKey(name))
				{
					hm.put(name, Boolean.TRUE);

					// present on both sides: unselect
					rightPanel.table.removeRowSelectionInterval(i, i);
					rightPanel.getSelectionMap().remove(file);
				}
				else
				{
					// Example: left {a, b} and right {b, c} selects a and c and deselects both b
					// rows.
					rightPanel.table.addRowSelectionInterval(i, i);
					rightPanel.getSelectionMap().put(file, file);
				}
			}
		}

		// Traverse the left panel, search for the files with the same name in right
		// panel
		for (int i = 0; i < leftPanel.table.getRowCount(); i++)
		{
			file = (FileEntry) leftPanel.table.getValueAt(i, 0);
			if (file != null)
			{
				name = file.getName();

				// present on both sides: unselect
				if (hm.get(name) != null && hm.get(name).booleanValue() == true)
				{
					leftPanel.table.removeRowSelectionInterval(i, i);
					leftPanel.getSelectionMap().remove(file);
				}
				else
				{
					leftPanel.table.addRowSelectionInterval(i, i);
					leftPanel.getSelectionMap().put(file, file);
				}
			}
		}

		// remove the selection of the first row (".." folder)
		leftPanel.table.removeRowSelectionInterval(0, 0);
		// Row 0 is cleared on both sides at the end, since the passes above may have selected it.
		rightPanel.table.removeRowSelectionInterval(0, 0);
	}

	protected static void createCrcChecksums()
	{
		// Checksums are written only for local panels; the cast to FileBrowserPanel further down relies
		// on this check.
		if (AppContext.getInstance().activeTab.isRemote())
		{
			DialogHelper.showMessageDialog(AppContext.getInstance().parentFrame,
					Messages.get("Please select only LOCAL files") + ".",
					Messages.get("Error"), 2);
			return;
		}

		// Without a current directory there is nowhere to write the SFV file, so the action stops.
		FileEntry parent = AppContext.getInstance().activeTab.getCurrentDirectory();

		if (parent == null)
		{
			return;
		}

		// get currently selected files
		BaseFileBrowser panel = AppContext.getInstance().activeTab;
		// Every selected row holding a file is collected, in table order.
		int[] rows = panel.table.getSelectedRows();
		Vector<FileEntry> files = new Vector<FileEntry>();
		for (int i = 0; i < rows.length; i++)
		{
			FileEntry file = (FileEntry) panel.table.getValueAt(rows[i], 0);
			if (file != null)
			{
				files.add(file);
			}
		}

		if (files.size() == 0)
		{
			DialogHelper.showMessageDialog(AppContext.getInstance().parentFrame,
					Messages.get("Please select some files first") + ".",
					Messages.get("Error"), 2);
			return;
		}

		FileEntry f = null;
		// Default name: one file gives its base name plus .sfv, e.g. movie.avi becomes movie.sfv;
		// several files use the folder name, e.g. photos.sfv inside folder photos.
		if (files.size() == 1)
		{
			FileEntry one = files.get(0);
			String nameOnly = FileNames.getBaseName(one.getName());
			f = FileEntry.child(parent, nameOnly + ".sfv");
		}
		else
		{
			f = FileEntry.child(parent, parent.getName() + ".sfv");
		}

		// f is what should be saved
		String defFile = f.getName();

		// ask user to confirm or change the filename to use
		ChecksumSaveDialog saveDialog = new ChecksumSaveDialog(
				AppContext.getInstance().parentFrame, true,
				Messages.get("Create CRC Checksums"), Messages
						.get("Save CRC file to")
						+ ":", new String[]
				{ defFile }, defFile, true);

		// extension and description are set after construction but before the dialog is shown, so
		// they are in place when it is displayed.
		saveDialog.extension = "sfv";
		saveDialog.description = Messages.get("SFV Checksum File(s)");
		DialogHelper.showDialog(saveDialog, AppContext
				.getInstance().parentFrame);
		// Only result 0 writes a file, and the chosen path is resolved against the current
		// directory.
		if (saveDialog.result == 0)
		{
			try
			{
				f = FileEntry.child(parent, saveDialog.selectedPath);

				// no file selected?
				if (f == null)
				{
					return;
				}

				// file exists? -> overwrite?
				if (f.exists())
				{
					// Overwriting needs an answer of 0. The old file is deleted first; a delete
					// failure is logged and ends the action.
					int result = DialogHelper.showOptionDialog(
							AppContext.getInstance().parentFrame,
							Messages.get("Overwrite the existing file") + "?",
							Messages.get("Confirm"),
							1);

					// user cancelled?
					if (result != 0)
					{
						return;
					}
					try
					{
						f.delete();
					}
					catch (Exception fsException)
					{
						AppContext.getInstance().getLogCollector((BaseFileBrowser) null).error(fsException.getMessage());
						return;
					}
				}

				// create the file, so we can stream to it
				f.createNewFile();

				// The cast depends on the remote check at the top. The checksum thread is an inner
				// class of the panel's directory model and writes into f in the background.
				FileBrowserPanel ls = (FileBrowserPanel) panel;
				FileListModel.ChecksumCreateThread createThread = ls.directoryModel.new ChecksumCreateThread(f, files);
				createThread.start();
			}
			catch (IOException ex)
			{
				AppContext.getInstance().getLogCollector((BaseFileBrowser) null).error(ex.getMessage());
				return;
			}
		}
	}

	protected static void verifyCrcChecksums()
	{
		if (AppContext.getInstance().activeTab.isRemote())
		{
			DialogHelper.showMessageDialog(AppContext.getInstance().parentFrame,
					Messages.get("Please select only LOCAL files") + ".",
					Messages.get("Error"), 2);
			return;
		}

		// get currently selected files
		BaseFileBrowser panel = AppContext.getInstance().activeTab;
		// Only selected files with an .sfv extension, in any case, are kept; other selected rows
		// are ignored, and a message appears only when none remain.
		int[] rows = panel.table.getSelectedRows();
		Vector<FileEntry> files = new Vector<FileEntry>();
		for (int i = 0; i < rows.length; i++)
		{
			FileEntry file = (FileEntry) panel.table.getValueAt(rows[i], 0);
			if ((file != null) && "SFV".equalsIgnoreCase(FileNames.getExtension(file.getName())))
			{
				files.add(file);
			}
		}

		if (files.size() == 0)
		{
			DialogHelper.showMessageDialog(AppContext.getInstance().parentFrame,
					Messages.get("Please select only SFV files") + ".",
					Messages.get("Error"), 2);
			return;
		}

		((FileBrowserPanel) panel).directoryModel.verifyChecksums((List) files);
	}

	protected final void setMasterPassword()
	{
		// A non-default master password already exists, so setting becomes a change, and the
		// change dialog with its forbidden-password check takes over.
		if (BookmarkTreeModel.getInstance().masterPassword != null
				&& !BookmarkTreeModel.isDefaultPassword(BookmarkTreeModel.getInstance().masterPassword))
		{
			changeMasterPassword();
			return;
		}

		PasswordChangeDialog pcd =
			new PasswordChangeDialog(
				AppContext.getInstance().parentFrame, ResourceBundle
						.getBundle("resources/bundle/strings").getString(
								"Set_Master_Password"), new String[]
				{ Messages.get("This screen allows you to enter"),
						Messages.get("a new master password") + ".",
						Messages.get("Make sure you remember!") }, false);
		// The dialog is reused across attempts, and the loop ends only on success or cancel;
		// cancelled is tested both before and after showing.
		while (true)
		{
			if (pcd.cancelled)
				return;
			DialogHelper.showDialog(pcd,
					AppContext.getInstance().parentFrame);
			if (pcd.cancelled)
				return;
			char[] oldPassword = pcd.oldPassword.getPassword();
			char[] newPassword = pcd.newPassword.getPassword();
			// The new password must match its confirmation exactly, compared as char arrays; a
			// mismatch shows an error and loops again.
			if (Arrays.equals(newPassword, pcd.confirmPassword.getPassword()))
			{
				// changePassword checks the old password; on success the bookmark tree is stored
				// at once.
				if (BookmarkTreeModel.getInstance().changePassword(String.valueOf(oldPassword),
						String.valueOf(newPassword)))
				{
					BookmarkTreeModel.getInstance().store(false);
					DialogHelper.showMessageDialog(AppContext.getInstance().parentFrame, Messages
							.get("Passwords successfully set up!"), "Success!",
							1);
					return;
				}

				AppUtils.showError(AppContext.getInstance().parentFrame,
						Messages.get("Unable to change password - incorrect password entered?"), null);
				continue;
			}

			AppUtils.showError(AppContext.getInstance().parentFrame,
					Messages.get("The new passwords were not identical!"), null);
		}
	}

	protected static void changeMasterPassword()
	{
		PasswordChangeDialog pcd =
			new PasswordChangeDialog(
				AppContext.getInstance().parentFrame, Messages
						.get("Change Master Password"),
						new String[]
						{ Messages.get("This screen allows you to change"),
								Messages.get("a new master password") + ".",
								Messages.get("Make sure you remember!") }, true);
		while (true)
		{
			if (pcd.cancelled)
				return;
			DialogHelper.showDialog(pcd,
					AppContext.getInstance().parentFrame);
			if (pcd.cancelled)
				return;
			char[] oldPassword = pcd.oldPassword.getPassword();
			char[] newPassword = pcd.newPassword.getPassword();
			if (Arrays.equals(newPassword, pcd.confirmPassword.getPassword()))
			{
				// Passwords that BookmarkTreeModel forbids are rejected before the old password is
				// checked.
				if (BookmarkTreeModel.isForbiddenPassword(String.valueOf(newPassword)))
				{
					AppUtils.showError(AppContext.getInstance().parentFrame,
							Messages
									.get("Unable to change password - password not allowed."), null);
					continue;
				}
				if (BookmarkTreeModel.getInstance().changePassword(String.valueOf(oldPassword),
						String.valueOf(newPassword)))
				{
					BookmarkTreeModel.getInstance().store(false);
					DialogHelper.showMessageDialog(AppContext.getInstance().parentFrame, Messages
							.get("Passwords successfully changed!"), "Success!",
							1);
					return;
				}

				AppUtils.showError(AppContext.getInstance().parentFrame,
						Messages.get("Unable to change password - incorrect password entered?"), null);
				continue;
			}

			AppUtils.showError(AppContext.getInstance().parentFrame,
					Messages.get("The new passwords were not identical!"), null);
		}
	}

	protected static void clearMasterPassword()
	{
		// There is nothing to clear when the stored password is already the default.
		if (BookmarkTreeModel.getInstance().masterPassword != null
				&& BookmarkTreeModel.isDefaultPassword(BookmarkTreeModel.getInstance().masterPassword))
		{
			DialogHelper.showMessageDialog(AppContext.getInstance().parentFrame, Messages
					.get("There is no need to clear the default password."),
					Messages.get("Message"), 1);
			return;
		}

		PasswordDialog pd;
		while (true)
		{
			pd = PasswordDialog.create(
					"Master password for site manager", false);
			if (pd.cancelled)
				return;
			String mp = pd.password;
			// The entered password is first compared with the stored one; only then is it replaced
			// with the default and the tree stored.
			if (mp != null && mp.equals(BookmarkTreeModel.getInstance().masterPassword))
			{
				if (BookmarkTreeModel.getInstance().changePassword(mp,
						BookmarkTreeModel.getDefaultPassword()))
				{
					BookmarkTreeModel.getInstance().store(false);
					DialogHelper.showMessageDialog(AppContext.getInstance().parentFrame, Messages
							.get("The master password has been cleared."),
							Messages.get("Clear_Master_Password"),
							1);
					return;
				}
				AppUtils.showError(AppContext.getInstance().parentFrame,
						Messages.get("Unable to clear password - incorrect password entered?"), null);
				continue;
			}
			AppUtils.showError(AppContext.getInstance().parentFrame,
					Messages.get("Unable to clear password - incorrect password entered?"), null);
		}
	}

	protected static void showTransferLogs()
	{
		TransferLogDialog dlg = new TransferLogDialog(
				AppContext.getInstance().parentFrame);
		// The dialog is positioned relative to the main frame before it is shown.
		DialogHelper.positionWindow(AppContext.getInstance().parentFrame, dlg);
		DialogHelper.showDialog(dlg, AppContext
				.getInstance().parentFrame);
	}

	protected static void lockSession()
	{
		// Locking requires a real master password; with the default one, the user is told to set
		// one up first.
		if (BookmarkTreeModel.getInstance().masterPassword != null
				&& BookmarkTreeModel.isDefaultPassword(BookmarkTreeModel.getInstance().masterPassword))
		{
			DialogHelper.showMessageDialog(AppContext.getInstance().parentFrame,
					Messages.get("Please setup a master password first"),
					Messages.get("Message"), 1);
			return;
		}
		PasswordDialog pd;
		// The session stays blocked in this loop until the master password is entered correctly or
		// the dialog is cancelled; each wrong entry shows an error and asks again.
		while (true)
		{
			pd = PasswordDialog.create(Messages
					.get("Master password for site manager"), false);
			if (pd.cancelled)
				return;
			String masterPassword = pd.password;
			if (masterPassword != null && masterPassword.equals(BookmarkTreeModel.getInstance().masterPassword))
				return;
			AppUtils.showError(AppContext.getInstance().parentFrame,
					Messages.get("Unable to unlock because of incorrect password"), null);
		}
	}

	protected static void invertSelection()
	{
		BaseFileBrowser panel = AppContext.getInstance().activeTab;
		if (panel != null)
		{
			panel.invertSelection();
		}
	}

	protected static void unselectAll()
	{
		BaseFileBrowser panel = AppContext.getInstance().activeTab;
		if (panel != null)
		{
			panel.clearSelection();
		}
	}

	protected static void openDiskReport()
	{
		try
		{
			// Launches the external javaws tool with a JNLP address; a launch failure is only
			// logged, and only when a log collector is present.
			String cmd = "javaws";
			BrowserLauncher.exec(cmd,
					"http://www.jgoodies.com/download/jdiskreport/jdiskreport.jnlp",
					null, null);
		}
		catch (IOException ex)
		{
			if (AppContext.getInstance().getLogCollector((BaseFileBrowser) null) != null)
			{
				AppContext.getInstance().getLogCollector((BaseFileBrowser) null).error("Failed to execute: " + "javaws");
			}
		}
	}

	protected static void configJavaWebStart()
	{
		try
		{
			String cmd = "javaws";
			// Same launcher as openDiskReport, passing -viewer instead of a JNLP address.
			BrowserLauncher.exec(cmd, "-viewer",
					null, null);
		}
		catch (IOException ex)
		{
			if (AppContext.getInstance().getLogCollector((BaseFileBrowser) null) != null)
			{
				AppContext.getInstance().getLogCollector((BaseFileBrowser) null).error("Failed to execute: " + "javaws");
			}
		}
	}

	protected static void pushBookmarks()
	{
		DialogHelper.showDialog(new BookmarkSyncDialog(AppContext.getInstance().parentFrame, true),
					AppContext.getInstance().parentFrame);
	}

	protected static void synchronizeDirectories()
	{
		DialogHelper.showDialog(new SyncEditDialog(AppContext
				.getInstance().parentFrame, null, false),
				AppContext.getInstance().parentFrame);
	}

	/**
	 * Open global options dialog
	 */
	public void doGlobalOptionsCommand()
	{
		// The wait cursor covers only the dialog's construction and is reset before display.
		this.rootPanel.setCursor(AppContext.hourglassCursor);

		GlobalOptionsDialog mainWindow = new GlobalOptionsDialog(AppContext.getInstance().parentFrame);

		this.rootPanel.setCursor(AppContext.normalCursor);

		mainWindow.display();
	}

	public final void setTabPlacement(int placement)
	{
		this.localTabs.setTabPlacement(placement);
		this.remoteTabs.setTabPlacement(placement);
	}

	/**
	 * Open the about dialog
	 */
	public void doAboutCommand()
	{
		AboutDialog about = new AboutDialog(
				AppContext.getInstance().parentFrame);
		DialogHelper.showDialog(about, AppContext
				.getInstance().parentFrame);
	}

	/**
	 * Send a diagnose report
	 */
	protected static void sendDiagnoseReport()
	{
		SupportReportDialog srd = new SupportReportDialog(AppContext.getInstance().parentFrame);
		DialogHelper.showDialog(srd, AppContext
				.getInstance().parentFrame);
	}

	protected static void openWhatsNew()
	{
		BrowserLauncher.openUrl(AppContext.WHATNEW_URL);
	}

	protected static void openForum()
	{
		BrowserLauncher.openUrl(AppContext.FORUM_URL);
	}

	/**
	 * Manage Trusted Server Certificates
	 */
	protected static void manageTrustedServers()
	{
		// A null keystore file ends the action; otherwise the dialog opens the JKS file with the
		// shared keystore password.
		File trustKeyStore = ConfigPaths.getKeystoreFile(true, false,
				Preferences.getInstance().keyStorePath, Preferences.getInstance().keyStorePassword);
		if (trustKeyStore == null)
			return;
		KeyStoreDialog ksd = new KeyStoreDialog(AppContext
				.getInstance().parentFrame, new Properties(), trustKeyStore
				.getAbsolutePath(), Preferences.getInstance().keyStorePassword
				.toCharArray(), "JKS", Messages
				.get("Manage Your Trusted Server Certificates"), false, null);
		ksd.setSize(450, 320);
		DialogHelper.positionWindow(AppContext.getInstance().parentFrame, ksd);
		DialogHelper.showDialog(ksd, AppContext
				.getInstance().parentFrame);
	}

	protected static void showIdentServer()
	{
		DialogHelper.showDialog(new IdentServerDialog(AppContext.getInstance().parentFrame),
					AppContext.getInstance().parentFrame);
	}

	/**
	 * Manage the client certificates keystore
	 */
	protected static void manageClientCertificates()
	{
		// The second argument is true when a keystore path is configured. This dialog uses the
		// client key password rather than the keystore password, and it is taller than the
		// trusted-servers one.
		File clientKeyStore = ConfigPaths.getKeystoreFile(false, !Preferences.getInstance().keyStorePath.isEmpty(),
				Preferences.getInstance().keyStorePath, Preferences.getInstance().keyStorePassword);
		if (clientKeyStore == null)
			return;
		KeyStoreDialog ksd = new KeyStoreDialog(AppContext
				.getInstance().parentFrame, new Properties(), clientKeyStore
				.getAbsolutePath(), Preferences.getInstance().getClientKeyPassword()
				.toCharArray(), "JKS", Messages
				.get("Manage Your Own Private Keys and Certificates"), true, null);
		ksd.setSize(450, 440);
		DialogHelper.positionWindow(AppContext.getInstance().parentFrame, ksd);
		DialogHelper.showDialog(ksd, AppContext
				.getInstance().parentFrame);
	}

	// /////////////////////////////////////////////////////
	// Public methods
	// /////////////////////////////////////////////////////

	public final int getSelectedTabIndex(boolean local)
	{
		if (local)
			return this.localTabs.getSelectedIndex();
		else
			return this.remoteTabs.getSelectedIndex();
	}

	public final List<TabSnapshot> getTabSnapshots(boolean leftSide)
	{
		// Produces the list that doExitCommand hands to WindowState and that restorePane reads
		// back at the next start.
		List<TabSnapshot> previouss = new ArrayList<TabSnapshot>();

		JTabbedPane targetPane = null;
		String host = null;
		int tabCount = 0;
		int col = 0;
		boolean asc = true;

		if (leftSide)
		{
			tabCount = this.localTabCount;
			targetPane = this.localTabs;
		}
		else
		{
			tabCount = this.remoteTabCount;
			targetPane = this.remoteTabs;
		}

		// a single tab sits directly in the split pane
		if (tabCount <= 1)
		{
			// With at most one tab on this side, the panel is taken from AppContext because it is
			// not inside the tabbed pane; a null panel yields an empty list.
			BaseFileBrowser panel = (leftSide ? AppContext
					.getInstance().leftTab : AppContext.getInstance().rightTab);
			if (panel == null)
				return previouss;

			// Site id "-1" marks a remote panel and "0" a local one; the directory's own site id
			// replaces either when it has a site. restorePane decodes the same values.
			String id = "-1";
			if (!panel.isRemote())
			{
				id = "0";
			}

			FileEntry me = panel.getCurrentDirectory();
			if (me != null)
			{
				id = me.hasSite() ? me.getSite().getId() : id;
				host = me.getPath();

				// get sorting
				SortRequest sort = (SortRequest) panel.getComparator();
				col = sort.column;
				asc = sort.ascending;
			}

			previouss.add(new TabSnapshot(id, host, col, asc));
		}
		else
		// multiple tabs
		{
			// With several tabs, one snapshot is made per tab in tab order, and restorePane
			// reproduces that order.
			for (int i = 0; i < targetPane.getTabCount(); i++)
			{
				BaseFileBrowser panel = (BaseFileBrowser) targetPane.getComponentAt(i);
				String id = "-1";

				if (!panel.isRemote())
				{
					id = "0";
				}

				FileEntry me = panel.getCurrentDirectory();
				if (me != null)
				{
					id = me.hasSite() ? me.getSite().getId() : id;
					host = me.getPath();

					// get sorting
					SortRequest sort = (SortRequest) panel.getComparator();
					col = sort.column;
					asc = sort.ascending;
				}

				previouss.add(new TabSnapshot(id, host, col, asc));
			}
		}

		return previouss;
	}

	/**
	 * Refresh all tab titles of one side
	 */
	public final void refreshTabTitles(boolean local)
	{
		JTabbedPane targetPane = local ? this.localTabs : this.remoteTabs;

		for (int i = 0; i < targetPane.getTabCount(); i++)
		{
			BaseFileBrowser panel = (BaseFileBrowser) targetPane.getComponentAt(i);
			refreshTabTitle(panel);
		}
	}

	/**
	 * Refresh a particular tab title, or all titles when panel is null
	 */
	public final void refreshTabTitle(BaseFileBrowser panel)
	{
		if (panel == null)
		{
			// Titles exist only while a side has more than one tab; a single panel sits in the
			// split pane with no tab to label.
			if (this.localTabCount > 1)
			{
				setTabTitle(this.localTabs, null);
			}
			if (this.remoteTabCount > 1)
			{
				setTabTitle(this.remoteTabs, null);
			}
		}
		else
		{
			if (panel.leftSide)
			{
				if (this.localTabCount <= 1)
					return;
				setTabTitle(this.localTabs, panel);
			}
			else
			{
				if (this.remoteTabCount <= 1)
					return;
				setTabTitle(this.remoteTabs, panel);
			}
		}
	}

	private static void setTabTitle(ClosableTabbedPane tabs, BaseFileBrowser panel)
	{
		// With panel null, every tab is relabelled; otherwise only the matching tab is, and the
		// method returns right after it.
		for (int i = 0; i < tabs.getTabCount(); i++)
		{
			BaseFileBrowser tab = (BaseFileBrowser) tabs.getComponentAt(i);

			if (panel == null || tab == panel)
			{
				// Tooltip prefix: side letter and 1-based position, so the second left tab gets
				// [L2].
				String prefix = tab.leftSide ? "[L" : "[R";
				prefix += (i + 1) + "]";
				String content = Messages.get("Untitled");
				String tip = "";
				Icon icon = AppContext.bookmarksGenericIcon;

				FileEntry me = tab.getCurrentDirectory();
				if (me != null)
				{
					AwsContext bookmark = me.getSite();

					// Mode 1 shows the site's display name and icon when the folder belongs to a
					// site. Any other mode shows the folder name, falling back to the full path
					// when the name is empty.
					switch (Preferences.getInstance().tabTitleMode)
					{
					case 1:
						if (bookmark != null)
						{
							icon = bookmark.getIcon();
							content = bookmark.getDisplayName();
							tip = bookmark.getProtocolName() + ": " + me.getPath();
						}
						break;

					default:
						if (bookmark != null)
						{
							icon = bookmark.getIcon();
							tip = bookmark.getProtocolName() + ": " + me.getPath();
						}

						content = me.getName();

						if (content == null || content.equals(""))
						{
							content = me.getPath();
						}
					}
				}

				String thread = "";
				// A bundled tab gets a thread marker after its name.
				if (tab.isBundled())
				{
					thread += "[" + Messages.get("Thread") + " 1]";
				}

				// shorten very long titles
				if (content.length() < 5)
				{
					// Example: "tmp" becomes " tmp ", and "very_long_folder_name" (21 characters)
					// becomes "...g_folder_name", the last 13 characters behind three dots; names
					// of 5 to 15 characters stay unchanged.
					content = " " + content + " ";
				}
				else
				{
					if (content.length() > 15)
					{
						content = "..."
								+ content
										.substring(content.length() - 13);
					}
				}

				// The final title pads once more and appends the thread marker, so "tmp" ends up
				// as "  tmp  " followed by an empty marker.
				content = " " + content + " " + thread;

				tabs.setTitleAt(i, content);
				tabs.setIconAt(i, icon);
				tabs.setToolTipTextAt(i, prefix + " " + tip);

				if (panel != null)
				{
					tabs.invalidate();
					return;
				}
			}
		}

		// Reaching here with a panel means it was not in this pane; with null, all tabs were done
		// and the pane is invalidated once.
		if (panel == null)
		{
			tabs.invalidate();
		}
		else
		{
			log.error("Failed to find the Panel in Tabs");
		}
	}

	/**
	 * Return the index of the tab
	 */
	public final int getTabIndex(BaseFileBrowser panel)
	{
		if (panel == null)
			return -1;

		JTabbedPane targetPane = null;
		// A side with one panel has no tabbed pane entry, so index 0 is returned only when the
		// panel is that side's AppContext tab.
		if (panel.leftSide)
		{
			if (this.localTabCount <= 1)
			{
				if (AppContext.getInstance().leftTab == panel)
				{
					return 0;
				}
				else
				{
					return -1;
				}
			}

			targetPane = this.localTabs;
		}
		else
		{
			if (this.remoteTabCount <= 1)
			{
				if (AppContext.getInstance().rightTab == panel)
				{
					return 0;
				}
				else
				{
					return -1;
				}
			}

			targetPane = this.remoteTabs;
		}

		for (int i = 0; i < targetPane.getTabCount(); i++)
		{
			BaseFileBrowser eachPanel = (BaseFileBrowser) targetPane.getComponentAt(i);
			if (eachPanel == panel)
				return i;
		}

		return -1;
	}

	/**
	 * Remove an existing tab
	 */
	public final void removeTab(BaseFileBrowser panel, boolean isLocal)
	{
		if (panel == null)
		{
			log.error("panel is null and cannot be removed");
			return;
		}

		JTabbedPane targetPane;
		int tabNum;

		// The last panel on a side is never removed; the call returns without changes.
		if (isLocal)
		{
			if (this.localTabCount == 1)
				return;
			targetPane = this.localTabs;
			// The counter is lowered before removal, so tabNum is the count after this tab is
			// gone.
			tabNum = --this.localTabCount;
		}
		else
		{
			if (this.remoteTabCount == 1)
				return;
			targetPane = this.remoteTabs;
			tabNum = --this.remoteTabCount;
		}

		targetPane.remove(panel);

		// a single remaining tab moves back into the split pane
		if (tabNum == 1)
		{
			// If the pane does not hold exactly one component, the count and the pane disagree,
			// and the method stops after logging.
			if (targetPane.getTabCount() != 1)
			{
				log.error("Tab count is not consistent!");
				return;
			}

			BaseFileBrowser lastTab = (BaseFileBrowser) targetPane.getComponentAt(0);
			targetPane.remove(0);

			// The divider is saved and restored around moving the last panel into the split pane,
			// so the left/right split keeps its position.
			int divLoc = this.mainSplit.getDividerLocation();

			if (isLocal)
			{
				this.mainSplit.add(lastTab, JSplitPane.LEFT);
				AppContext.getInstance().leftTab = lastTab;
			}
			else
			{
				this.mainSplit.add(lastTab, JSplitPane.RIGHT);
				AppContext.getInstance().rightTab = lastTab;
			}

			// The moved panel becomes both the side's tab and the active tab, so menu actions keep
			// a target.
			AppContext.getInstance().setActiveTab(lastTab);
			lastTab.activate();

			this.mainSplit.setDividerLocation(divLoc);
		}
		else
		{
			// set as new active tab
			BaseFileBrowser selectedComponent = (BaseFileBrowser) targetPane.getSelectedComponent();
			// With two or more tabs left, whichever tab the pane now selects becomes the side's
			// tab and the active one.
			if (isLocal)
			{
				AppContext.getInstance().leftTab = selectedComponent;
			}
			else
			{
				AppContext.getInstance().rightTab = selectedComponent;
			}

			AppContext.getInstance().setActiveTab(selectedComponent);
			selectedComponent.activate();
		}

		// A detached panel is attached again before its connection is dealt with.
		if (panel.isDetached())
		{
			panel.attach();
		}

		// Remote cleanup takes only one path: a bundled panel is unbundled, a connected one is
		// disconnected, and only an idle one has its directory model released here.
		if (panel.isRemote())
		{
			RemoteDirectoryPanel rdp = (RemoteDirectoryPanel) panel;
			if (rdp.bundled)
			{
				rdp.unbundle(true);
				return;
			}
			if (rdp.isConnected())
			{
				rdp.disconnect();
				return;
			}
			rdp.directoryModel.release();
		}
	}

	/**
	 * Add a new tab
	 * 
	 * @param remote
	 *            Create a remote panel, otherwise a local one
	 * @param leftSide
	 *            Add to the left tabs
	 * @param dir
	 *            Directory to open - can be null
	 * @param sort
	 *            Sorting - can be null
	 * @param reuseExisting
	 *            Skip if a remote tab of the same site is open already
	 */
	public final void addTab(boolean remote, boolean leftSide, FileEntry dir, Comparator sort, boolean reuseExisting)
	{
		// Left tabs are refused while the local panel is hidden, which keeps localTabCount at 0 in
		// mini mode.
		if (!Preferences.getInstance().showLocalPanel && leftSide)
		{
			return;
		}

		// Default sort: column 0, ascending.
		if (sort == null)
		{
			sort = new SortRequest(0, true);
		}

		JTabbedPane targetPane;
		int tabCount;
		if (leftSide)
		{
			targetPane = this.localTabs;
			tabCount = this.localTabCount;
		}
		else
		{
			targetPane = this.remoteTabs;
			tabCount = this.remoteTabCount;
		}

		// The divider position is read before any component is swapped and restored at the end.
		int divLoc = this.mainSplit.getDividerLocation();

		// The reuse check applies only to remote tabs with a directory: if a remote panel on this
		// side already shows the same site, as decided by matches(..., false), no tab is added.
		if (reuseExisting && remote && dir != null)
		{
			if (tabCount == 1)
			{
				// With one panel on this side, that panel sits in the split pane, so it is read
				// from there rather than from the tabbed pane.
				BaseFileBrowser existing = leftSide ? (BaseFileBrowser) this.mainSplit.getLeftComponent()
						: (BaseFileBrowser) this.mainSplit.getRightComponent();
				if (existing != null && existing.isRemote()
						&& ((RemoteDirectoryPanel) existing).currentDirectory != null)
				{
					FileEntry lastDir = ((RemoteDirectoryPanel) existing).currentDirectory;
					if (lastDir.getSite() != null && dir.getSite() != null
							&& dir.getSite().matches(lastDir.getSite(), false))
					{
						return;
					}
				}
			}
			else if (tabCount > 1)
			{
				for (int i = 0; i < targetPane.getTabCount(); i++)
				{
					BaseFileBrowser existing = (BaseFileBrowser) targetPane.getComponentAt(i);
					if (existing != null && existing.isRemote()
							&& ((RemoteDirectoryPanel) existing).currentDirectory != null)
					{
						FileEntry lastDir = ((RemoteDirectoryPanel) existing).currentDirectory;
						if (lastDir.getSite() != null && dir.getSite() != null
								&& dir.getSite().matches(lastDir.getSite(), false))
						{
							return;
						}
					}
				}
			}
		}

		// The counter is raised before the panel is built; tabCount keeps the old value and picks
		// the layout case below.
		if (leftSide)
		{
			this.localTabCount++;
		}
		else
		{
			this.remoteTabCount++;
		}

		// The panel receives this container, its directory, sort and side in its constructor.
		BaseFileBrowser panel = remote ? new RemoteDirectoryPanel(this, dir, sort, leftSide)
				: new FileBrowserPanel(this, dir, sort, leftSide);

		// Old count 0: the panel replaces whatever is on that side of mainSplit, including the
		// empty tabbed pane the constructor placed there.
		if (tabCount == 0)
		{
			// first panel goes directly into the split pane
			if (leftSide)
			{
				this.mainSplit.setLeftComponent(panel);
			}
			else
			{
				this.mainSplit.setRightComponent(panel);
			}
		}
		else if (tabCount == 1)
		{
			// second panel: move the existing one into the tabbed pane
			BaseFileBrowser existing = leftSide ? (BaseFileBrowser) this.mainSplit.getLeftComponent()
					: (BaseFileBrowser) this.mainSplit.getRightComponent();
			// Old count 1: the lone panel leaves the split pane, the tabbed pane takes its place,
			// and the panel becomes tab 0 with a title.
			this.mainSplit.remove(existing);
			if (leftSide)
			{
				this.mainSplit.add(targetPane, JSplitPane.LEFT);
			}
			else
			{
				this.mainSplit.add(targetPane, JSplitPane.RIGHT);
			}
			targetPane.add(existing, 0);
			refreshTabTitle(existing);
		}

		if (tabCount > 0)
		{
			// New tabs go right after the selected one and are then selected; with three tabs and
			// index 1 selected, the new tab lands at index 2.
			int index = targetPane.getSelectedIndex() + 1;
			targetPane.add(panel, index);
			refreshTabTitle(panel);
			targetPane.setSelectedIndex(index);
		}

		// The new panel becomes its side's tab and the active tab, then gets keyboard focus on its
		// table.
		if (panel.leftSide)
		{
			AppContext.getInstance().leftTab = panel;
		}
		else
		{
			AppContext.getInstance().rightTab = panel;
		}

		AppContext.getInstance().setActiveTab(panel);
		panel.activate();
		if (panel.table != null)
		{
			panel.table.requestFocus();
		}

		// -1 means no divider position was set yet, so half the split width is used instead.
		if (divLoc == -1)
		{
			divLoc = this.mainSplit.getWidth() / 2;
		}
		this.mainSplit.setDividerLocation(divLoc);
	}

	public static void openQuickConnect()
	{
		// Quick connect reuses the site manager: the selection is cleared, then a new site is
		// started before display.
		SiteManagerDialog dialog = new SiteManagerDialog(AppContext.getInstance().parentFrame);
		dialog.getSitePanel().selectSite((AwsContext) null);
		dialog.getSitePanel().addNewSite();
		dialog.display();
	}

	protected static void openNewWindow()
	{
		try
		{
			// Starts another client through javaws with -offline and the client JNLP address;
			// failures are only logged.
			BrowserLauncher.exec("javaws", "-offline " + AppContext.getInstance().clientJnlpUrl, null, null);
		}
		catch (IOException ex)
		{
			if (AppContext.getInstance().getLogCollector((BaseFileBrowser) null) != null)
			{
				AppContext.getInstance().getLogCollector((BaseFileBrowser) null).error("Failed to execute: javaws");
			}
		}
	}

	protected static void openHelp()
	{
		BrowserLauncher.openUrl(AppContext.HELP_URL);
	}

	protected static void startFtpServer()
	{
		try
		{
			BrowserLauncher.exec("javaws", AppContext.getInstance().serverJnlpUrl, null, null);
		}
		catch (IOException ex)
		{
			if (AppContext.getInstance().getLogCollector((BaseFileBrowser) null) != null)
			{
				AppContext.getInstance().getLogCollector((BaseFileBrowser) null).error("Failed to execute: javaws");
			}
		}
	}

	public final void refreshActions()
	{
		// Re-applies the quick-connect action's enabled state and lets the bar refresh itself; the
		// bar is null only before the constructor creates it.
		this.quickConnectAction.setEnabled(this.quickConnectAction.isEnabled());
		if (this.quickConnectBar != null)
		{
			this.quickConnectBar.refresh();
		}
	}

	/**
	 * Release the license after confirmation
	 */
	protected static void releaseLicense()
	{
		JFrame parentFrame = AppContext.getInstance().parentFrame;
		String message = Messages.get("Do you want to release the license?");
		String title = Messages.get("Release License");
		String licenseCode = Preferences.getInstance().getLicenseKey();
		String copyLabel = Messages.get("Copy to Clipboard");

		// The dialog runs on the event thread, shows licenseCode with a copy label, and returns
		// its answer as an Integer.
		int result = DialogHelper.callOnEventThread(
				new CopyableMessageDialog(message, licenseCode, copyLabel, 1, parentFrame, title)).intValue();
		if (result == 0)
		{
			Preferences prefs = Preferences.getInstance();
			// Clearing licenseText and licenseVersion and marking the license invalid takes effect
			// now; the empty version also makes the startup upgrade check show its dialog again.
			prefs.licenseText = "";
			prefs.licenseVersion = "";
			LicenseInfo.getInstance().valid = false;
			prefs.save();
		}
	}

	protected static void showFilterDialog()
	{
		DialogHelper.showDialog(new FilterListDialog(AppContext.getInstance().parentFrame, 0),
					AppContext.getInstance().parentFrame);
	}

	protected static void showClearCache()
	{
		DialogHelper.showDialog(new ClearCacheDialog(AppContext.getInstance().parentFrame),
					AppContext.getInstance().parentFrame);
	}

	public void doExitCommand(boolean force)
	{
		boolean exit = true;
		// Unless forced, a queue whose controller status is not 2 asks for confirmation, and an
		// answer of 1 cancels the exit.
		if (!force && getQueuePanel() != null
				&& getQueuePanel().queueController.status != 2
				&& DialogHelper.showOptionDialog(AppContext.getInstance().parentFrame,
						Messages.get("Are you sure to exit while the queue is still transferring?"),
						Messages.get("Confirm"), 0) == 1)
		{
			exit = false;
		}

		if (exit)
		{
			AppContext.getInstance().running = false;
			try
			{
				// A non-empty queue is saved before this session's recovery file is deleted.
				if (AppContext.getInstance().queueModel.getRowCount() > 0)
				{
					getQueuePanel().autoSaveQueue(false);
				}

				// remove the recovery file of this session
				if (getQueuePanel() != null)
				{
					// The recovery file is named after the session id plus the recovery postfix,
					// inside QueueStore's folder; a delete failure is only logged.
					String sessionId = String.valueOf(QueueStore.getSessionId());
					FileEntry recovery = FileEntry.fromFile(new File(QueueStore.getFolder(), sessionId + "."
							+ QueuePanel.QUEUE_RECOVERY_STORE_POSTFIX));
					if (recovery.exists())
					{
						try
						{
							recovery.delete();
						}
						catch (TransferException ex)
						{
							QueuePanel.log.error(ex);
						}
					}
				}

				// save window layout
				WindowState state = WindowState.getInstance();
				// Window size, both dividers, the thread panel divider, and each side's tabs and
				// selection are written to WindowState, which the constructor and restorePane read
				// at the next start.
				state.width = this.hostWindow.getWidth();
				state.height = this.hostWindow.getHeight();
				state.bottomDivider = this.bottomSplit.getDividerLocation();
				state.dividerX = this.mainSplit.getDividerLocation();
				state.threadDivider = AppContext.getInstance().threadPanel.splitPane.getDividerLocation();
				state.setTabs(true, getTabSnapshots(true), getSelectedTabIndex(true));
				state.setTabs(false, getTabSnapshots(false), getSelectedTabIndex(false));
				state.save();

				// The window is hidden before the shutdown work, so it disappears at once for the
				// user.
				this.hostWindow.setVisible(false);

				AppContext.getInstance().queueModel.shutdown();
				ActivityLog.getInstance().record(null, new Date());
				CacheManager.cleanup();
				TempFileManager.cleanup(false);

				// disconnect the open connections in the background
				Runnable disconnect = new Runnable()
				{
					public final void run()
					{
						BaseFileBrowser active = AppContext.getInstance().activeTab;
						if (active instanceof RemoteDirectoryPanel && ((RemoteDirectoryPanel) active).isConnected())
						{
							((RemoteDirectoryPanel) active).disconnect();
						}
						BaseFileBrowser other = AppContext.getInstance().getOtherTab();
						if (other instanceof RemoteDirectoryPanel && ((RemoteDirectoryPanel) other).isConnected())
						{
							((RemoteDirectoryPanel) other).disconnect();
						}
					}
				};
				// Remote panels are disconnected on a daemon thread so the exit does not wait for
				// them; only the active tab and the other side's tab are checked.
				Thread thread = new Thread(disconnect);
				thread.setDaemon(true);
				thread.start();

				if (this.hostWindow instanceof JFrame)
				{
					((JFrame) this.hostWindow).dispose();
				}
			}
			catch (Exception ex)
			{
				log.error(ex.getMessage(), ex);
				return;
			}
			finally
			{
				log.info("Exit");
				// Once exit is chosen, the finally block calls System.exit(0) on every path,
				// including after a logged exception.
				System.exit(0);
			}
		}
	}

	public final DuplicateToOtherAction createDuplicateToOtherAction(boolean remote,
			boolean leftSide, FileEntry sourceFile, Comparator sort)
	{
		return new DuplicateToOtherAction(remote, leftSide, sourceFile, sort);
	}

	public final DuplicateTabAction createDuplicateAction(boolean remote,
			boolean leftSide, FileEntry sourceFile, Comparator sort)
	{
		return new DuplicateTabAction(remote, leftSide, sourceFile, sort);
	}

	private NewTabAction getNewTabAction(boolean remote)
	{
		return remote ? this.newRemoteTabAction : this.newLocalTabAction;
	}

	public final NewTabAction createNewTabAction(boolean remote,
			boolean leftSide, FileEntry tabFile, Comparator sort)
	{
		return new NewTabAction(remote, leftSide, null, sort);
	}

	public final TabTitleModeAction createTabTitleAction(int mode)
	{
		// Mode 1 builds the site-name action; every other value builds the folder-name action with
		// mode 0.
		switch (mode)
		{
		case 1:
			return new TabTitleModeAction(Messages.get("Site name"), 1);

		default:
			return new TabTitleModeAction(Messages.get("Folder name"), 0);
		}
	}

	// //////////////////////////////////////////////////////////
	// Implementations
	// /////////////////////////////////////////////////////////

	/**
	 * Synchronous GET of the requested URL
	 * 
	 * @param urlString
	 *            Url to get
	 * @return Content of the requested URL, null unless the status is 2xx
	 */
	public static String httpGet(String urlString) throws IOException
	{
		String result = null;

		// Redirects are followed, and the client uses the currently selected proxy and a 30000
		// millisecond connection timeout.
		WebRequest request = new WebGetRequest(urlString);
		request.setFollowRedirects(true);

		BufferedInputStream inputStream = null;
		ByteArrayOutputStream bis = null;

		WebClient client = new WebClient(new WebClientConfig());
		HttpClientUtils.configureProxy(client, Preferences.getInstance().getProxy(
				Preferences.getInstance().getSelectedProxyId()));
		client.getConnectionManager().getParams()
				.setIntParameter("http.connection.timeout", 30000);

		try
		{
			int statusCode = client.execute(request);

			// Non-2xx statuses return null without reading the body.
			if (statusCode >= 200 && statusCode < 300)
			{
				bis = new ByteArrayOutputStream();

				inputStream = new BufferedInputStream(request.getResponseStream());

				byte[] buffer = new byte[1024];
				int bytesRead = 0;
				// Reads in 1024-byte blocks until read returns -1; the bytes are turned into text
				// with the platform default charset.
				while ((bytesRead = inputStream.read(buffer, 0, buffer.length)) >= 0)
				{
					bis.write(buffer, 0, bytesRead);
				}
				result = bis.toString();
			}
		}
		finally
		{
			// The request is released and both streams are closed on every path; close errors are
			// ignored.
			request.release();
			if (inputStream != null)
			{
				try
				{
					inputStream.close();
				}
				catch (IOException ex2)
				{
					// not very important
				}
			}

			if (bis != null)
			{
				try
				{
					bis.close();
				}
				catch (IOException ex2)
				{
					// not very important
				}
			}
		}
		return result;
	}

	/**
	 * URL-encode a string using UTF-8
	 * 
	 * @param str
	 *            String to be encoded
	 * @return URL encoded string
	 */
	private static String urlEncode(String str)
	{
		String encoded = str;

		try
		{
			// Example: "a b@c" encodes to "a+b%40c". If UTF-8 were unavailable, the raw string
			// would be returned after logging.
			encoded = URLEncoder.encode(str, "UTF-8");
		}
		catch (UnsupportedEncodingException ex)
		{
			MainContainer.log
					.error("URL Encode error:" + ex.getMessage());
		}

		return (encoded == null) ? "" : encoded;
	}

	/**
	 * Get an evaluation license from the server and store it
	 */
	private static boolean fetchEvalLicense(String userName, String email,
			int type)
	{
		// Builds a GET query carrying version, OS, user name, email and license type, with each
		// value after the version URL-encoded.
		String url = AppContext.HOME_PAGE
				+ "geteval.php?";

		url += "ver=2.01.2";
		url += "&os=";

		String osName = System.getProperty("os.name");
		if (osName == null)
			osName = "Unknown";
		// The OS text is the name, " v " and the version, as in "<name> v <version>", with
		// "Unknown" as the name when os.name is absent.
		osName += " v " + System.getProperty("os.version");

		// OS and version
		url += urlEncode(osName);

		// name and email
		url += "&userName=" + urlEncode(userName);
		url += "&email=" + urlEncode(email);
		url += "&licType=" + urlEncode(String.valueOf(type));

		try
		{
			String content = httpGet(url);

			// An empty reply still records the check time. Only content that LicenseValidator
			// accepts is saved, together with the version string the upgrade check compares
			// against.
			if (content == null || content.equals(""))
			{
				Preferences.getInstance().lastEvalCheck = System
						.currentTimeMillis();
				Preferences.getInstance().save();

				return false;
			}
			else if (LicenseValidator.checkLicense(content))
			{
				Preferences.getInstance().licenseText = content;
				Preferences.getInstance().lastEvalCheck = System
						.currentTimeMillis();
				Preferences.getInstance().licenseVersion = "2.01.2";
				Preferences.getInstance().save();
				return true;
			}
			// A non-empty reply that fails validation returns false without saving anything.
			return false;
		}
		catch (Exception ex)
		{
			// Network or parse errors are logged as warnings and reported as false.
			MainContainer.log.warn(
					"Failed to retrieve evaluation license", ex);
			return false;
		}
	}

	// //////////////////////////////////////////////////////////
	// Actions
	// /////////////////////////////////////////////////////////

	public final class SiteManagerAction extends CommandAction
	{
		/**
		 * Tab key passed to openSiteDialog, which selects that page in the site manager.
		 */
		private String tab = "TAB_GENERAL";

		private AwsContext site = null;

		protected SiteManagerAction(AwsContext site, String tab)
		{
			super(Messages.get("Site Manager") + "...", AppContext.siteManagerIcon,
					Messages.get("Open the site manager"), 83, "site_manager");
			this.tab = tab;
		}

		public final void actionPerformed(ActionEvent evt)
		{
			MainContainer.openSiteDialog(this.site, this.tab);
		}
	}

	protected final class GlobalOptionsAction extends CommandAction
	{

		public final void actionPerformed(ActionEvent evt)
		{
			MainContainer.this.doGlobalOptionsCommand();
		}

		protected GlobalOptionsAction()
		{
			super(Messages.get("Global Options") + "...", null,
					Messages.get("Change global options"), 79,
					"global_options");
		}
	}

	protected final class AboutAction extends CommandAction
	{

		public final void actionPerformed(ActionEvent evt)
		{
			MainContainer.this.doAboutCommand();
		}

		protected AboutAction()
		{
			super(Messages.get("About"), null, Messages
					.get("About_the_DalriNex"), null, "about");
		}
	}

	protected final class FeedbackAction extends CommandAction
	{

		public final void actionPerformed(ActionEvent evt)
		{
			MainContainer.openForum();
		}

		protected FeedbackAction()
		{
			super(Messages.get("Feedback"), null, Messages
					.get("Feedback on the Forum"), null, "feedback");
		}
	}

	protected final class NewWindowAction extends CommandAction
	{

		public final void actionPerformed(ActionEvent evt)
		{
			MainContainer.openNewWindow();
		}

		protected NewWindowAction()
		{
			super(Messages.get("New Window"), null, Messages
					.get("Open a new DalriNex client Window"), null,
					"new_session");
		}
	}

	protected final class FtpServerAction extends CommandAction
	{

		public final void actionPerformed(ActionEvent evt)
		{
			MainContainer.startFtpServer();
		}

		protected FtpServerAction()
		{
			super(Messages.get("DalriNex Server"),
					AppContext.serverLogoIcon, Messages
							.get("Launch DalriNex Server"), null,
					"new_ftp_server");
		}
	}

	protected final class IdentServerAction extends CommandAction
	{

		public final void actionPerformed(ActionEvent evt)
		{
			MainContainer.showIdentServer();
		}

		protected IdentServerAction()
		{
			super(Messages.get("Ident Server"), null, null, null,
					"ident_server");
		}
	}

	protected final class ExitAction extends CommandAction
	{

		public final void actionPerformed(ActionEvent evt)
		{
			MainContainer.this.doExitCommand(false);
		}

		protected ExitAction()
		{
			super(Messages.get("Exit"), null, null, null, "exit");
		}
	}

	protected final class RegisterAction extends CommandAction
	{

		public final void actionPerformed(ActionEvent e)
		{
			// Works on the container's registerAction field, which the menu uses as this same
			// action; when it is disabled, the action only disables itself again.
			if (MainContainer.this.registerAction.isEnabled())
			{
				RegisterDialog reg = new RegisterDialog(
						AppContext.getInstance().parentFrame,
						AppContext.BUY_URL);
				DialogHelper.showDialog(reg,
						AppContext.getInstance().parentFrame);

				// A null code skips registration entirely.
				if (reg.code != null)
				{
					String message = Messages
							.get("The_registration_code_is_not_correct") + "!";

					String code = reg.code;
					// A successful register thanks the licensee by name and re-applies the
					// action's enabled state.
					if (Preferences.getInstance().register(code))
					{
						DialogHelper.showMessageDialog(
								MainContainer.this.hostWindow,
								Messages.get("Dear_someone", LicenseInfo.getInstance().name) + ":\n"
										+ Messages.get("Thank_you_for_the_registration"),
								Messages.get("Message"),
								1);

						AppContext.getInstance().mainContainer.registerAction
								.setEnabled(MainContainer.this.registerAction.isEnabled());
						return;
					}

					DialogHelper.showMessageDialog(
							MainContainer.this.hostWindow,
							message,
							Messages.get("Error"),
							0);
				}
				return;
			}

			MainContainer.this.registerAction.setEnabled(false);
		}

		protected RegisterAction()
		{
			super(Messages.get("Register") + "...", null, Messages
					.get("Register") + "...", null, "register");
		}
	}

	protected final class ReleaseLicenseAction extends CommandAction
	{

		public final void actionPerformed(ActionEvent evt)
		{
			MainContainer.releaseLicense();
		}

		protected ReleaseLicenseAction()
		{
			super(Messages.get("Release License") + "...",
					null, Messages.get("Release License")
							+ "...", null, "release_license");
		}
	}

	protected final class ImportBookmarksAction extends CommandAction
	{

		public final void actionPerformed(ActionEvent evt)
		{
			MainContainer.importBookmarks();
		}

		protected ImportBookmarksAction()
		{
			super(Messages.get("Import") + "...", null, Messages
					.get("Import the bookmarks"), 73,
					"bookmarks_import");
		}
	}

	protected final class ImportExistingBookmarksAction extends CommandAction
	{

		public final void actionPerformed(ActionEvent evt)
		{
			MainContainer.importExistingBookmarks();
		}

		protected ImportExistingBookmarksAction()
		{
			super(Messages.get("Import_Existing_Bookmarks"),
					null, Messages
							.get("Import_Existing_Bookmarks"),
					null, null);
		}
	}

	protected final class PushBookmarksAction extends CommandAction
	{

		public final void actionPerformed(ActionEvent evt)
		{
			MainContainer.pushBookmarks();
		}

		/**
		 * The enabled state is read from the license on every call, while the label prefix is
		 * fixed when the action is built.
		 */
		public final boolean isEnabled()
		{
			return LicenseInfo.getInstance().valid;
		}

		protected PushBookmarksAction()
		{
			super((LicenseInfo.getInstance().valid ? "" : Messages.PRO_PREFIX)
					+ Messages.get("Push") + "...",
					AppContext.proIcon, Messages
							.get("Push_bookmarks"), null,
					"bookmarks_commit");
		}
	}

	protected final class PullBookmarksAction extends CommandAction
	{

		public final void actionPerformed(ActionEvent evt)
		{
			MainContainer.pullBookmarks();
		}

		public final boolean isEnabled()
		{
			return LicenseInfo.getInstance().valid;
		}

		protected PullBookmarksAction()
		{
			super((LicenseInfo.getInstance().valid ? "" : Messages.PRO_PREFIX)
					+ Messages.get("Pull_and_Merge") + "...",
					AppContext.proIcon, Messages
							.get("Pull_and_merge_bookmarks"), null,
					"bookmarks_retrieve");
		}
	}

	protected final class ExportBookmarksAction extends CommandAction
	{

		public final void actionPerformed(ActionEvent evt)
		{
			MainContainer.exportBookmarks();
		}

		public final boolean isEnabled()
		{
			return LicenseInfo.getInstance().valid;
		}

		protected ExportBookmarksAction()
		{
			super((LicenseInfo.getInstance().valid ? "" : Messages.PRO_PREFIX)
					+ Messages.get("Export") + "...",
					AppContext.proIcon, Messages
							.get("Export the bookmarks"), 69,
					"bookmarks_export");
		}
	}

	protected final class FiltersAction extends CommandAction
	{

		public final void actionPerformed(ActionEvent evt)
		{
			MainContainer.showFilterDialog();
		}

		protected FiltersAction()
		{
			super(Messages.get("Filters") + "...", null, Messages
					.get("Modify Filters"), null, "filters");
		}
	}

	protected final class MimeTypesAction extends CommandAction
	{

		public final void actionPerformed(ActionEvent evt)
		{
			MainContainer.showMimeTypes();
		}

		protected MimeTypesAction()
		{
			super(Messages.get("MIME Types") + "...", null,
					null, null, "mime_types");
		}
	}

	protected final class PoliciesAction extends CommandAction
	{

		public final void actionPerformed(ActionEvent evt)
		{
			MainContainer.showPolicies();
		}

		protected PoliciesAction()
		{
			super(Messages.get("Policies") + "...", null, null,
					null, "policies");
		}
	}

	/**
	 * Split file
	 */
	protected final class SplitFileAction extends CommandAction
	{
		public final boolean isEnabled()
		{
			return LicenseInfo.getInstance().valid;
		}

		public final void actionPerformed(ActionEvent evt)
		{
			MainContainer.splitFile();
		}

		protected SplitFileAction()
		{
			super((LicenseInfo.getInstance().valid ? "" : Messages.PRO_PREFIX)
					+ Messages.get("Split File") + "...", null,
					null, null, "split");
		}
	}

	/**
	 * Combine split files
	 */
	protected final class CombineFilesAction extends CommandAction
	{
		public final boolean isEnabled()
		{
			return LicenseInfo.getInstance().valid;
		}

		public final void actionPerformed(ActionEvent evt)
		{
			MainContainer.combineFiles();
		}

		protected CombineFilesAction()
		{
			super((LicenseInfo.getInstance().valid ? "" : Messages.PRO_PREFIX)
					+ Messages.get("Combine Files") + "...", null,
					null, null, "combine");
		}
	}

	protected final class ExtraHostnamesAction extends CommandAction
	{

		public final void actionPerformed(ActionEvent evt)
		{
			MainContainer.showExtraHostnames();
		}

		protected ExtraHostnamesAction()
		{
			super(Messages.get("Extra Allowed Hostnames"), null, null, null,
					"extra_allowed_hostnames");
		}
	}

	protected final class ClearCacheAction extends CommandAction
	{

		public final void actionPerformed(ActionEvent evt)
		{
			MainContainer.showClearCache();
		}

		protected ClearCacheAction()
		{
			super(Messages.get("Clear Cached Data") + "...",
					null, null, null, "clear_cache");
		}
	}

	protected final class CheckUpdateAction extends CommandAction
	{

		public final void actionPerformed(ActionEvent evt)
		{
			MainContainer.checkForUpdate(true);
		}

		protected CheckUpdateAction()
		{
			super(Messages.get("Check for Update"), null, Messages
					.get("Check for CrossFTPs update"), null,
					"update");
		}
	}

	protected final class DiskReportAction extends CommandAction
	{

		public final void actionPerformed(ActionEvent evt)
		{
			MainContainer.openDiskReport();
		}

		protected DiskReportAction()
		{
			super(Messages.get("Disk Report"), null, null, null,
					"disk_report");
		}
	}

	protected final class SupportReportAction extends CommandAction
	{

		public final void actionPerformed(ActionEvent evt)
		{
			MainContainer.sendDiagnoseReport();
		}

		protected SupportReportAction()
		{
			super(Messages.get("Send Diagnose Report"), null,
					null, null, "support");
		}
	}

	protected final class WhatsNewAction extends CommandAction
	{

		public final void actionPerformed(ActionEvent evt)
		{
			MainContainer.openWhatsNew();
		}

		protected WhatsNewAction()
		{
			super(Messages.get("What's New"), null, null, null,
					"what_new");
		}
	}

	protected final class BatchDownloadAction extends CommandAction
	{

		public final void actionPerformed(ActionEvent evt)
		{
			MainContainer.showBatchDownload();
		}

		protected BatchDownloadAction()
		{
			super(Messages.get("Add Batch Download") + "...",
					null, Messages
							.get("Add Batch Download URL to the Queue"),
					null, "batch_download");
		}
	}

	protected final class HelpContentsAction extends CommandAction
	{

		public final void actionPerformed(ActionEvent evt)
		{
			MainContainer.openHelp();
		}

		protected HelpContentsAction()
		{
			super(Messages.get("Help Contents"), null, null,
					null, "help_contents");
		}
	}

	protected final class TransferLogsAction extends CommandAction
	{

		public final void actionPerformed(ActionEvent evt)
		{
			MainContainer.showTransferLogs();
		}

		protected TransferLogsAction()
		{
			super(Messages.get("Transfer Logs") + "...", null,
					null, null, "reports_manager");
		}
	}

	protected final class ConfigWebStartAction extends CommandAction
	{

		public final void actionPerformed(ActionEvent evt)
		{
			MainContainer.configJavaWebStart();
		}

		protected ConfigWebStartAction()
		{
			super(Messages.get("Config Java Web Start"),
					AppContext.javaIcon, null, null,
					"config_java_web_start");
		}
	}

	public final class NewTabAction extends CommandAction
	{
		private boolean remote = false;

		/** true when the side was fixed at creation */
		private boolean fixedSide = false;

		private boolean leftSide = false;

		/**
		 * Directory for the new tab; it stays null for the shared menu actions.
		 */
		private FileEntry dir = null;

		private Comparator sort = null;

		/**
		 * Create a new general tab
		 * 
		 * @param remote
		 *            Create a remote panel
		 */
		protected NewTabAction(boolean remote)
		{
			super(remote ? Messages.get("New Remote Tab") : Messages
					.get("New Local Tab"), null, null, null,
					remote ? "new_remote_tab" : "new_local_tab");
			this.remote = remote;
		}

		protected NewTabAction(boolean remote, boolean leftSide,
				FileEntry dir, Comparator sort)
		{
			// The four-argument form fixes the side, so actionPerformed never overrides it.
			this(remote);
			this.leftSide = leftSide;
			this.fixedSide = true;
			this.dir = dir;
			this.sort = sort;
		}

		public final void actionPerformed(ActionEvent e)
		{
			// Example: if the active tab is the left one, the new tab opens on the left, otherwise
			// on the right. The side is recomputed on each click.
			if (!this.fixedSide)
			{
				// open on the side of the active tab
				this.leftSide = false;
				if (AppContext.getInstance().activeTab == AppContext.getInstance().leftTab)
				{
					this.leftSide = true;
				}
			}

			MainContainer.this.addTab(this.remote, this.leftSide, this.dir,
					this.sort, false);
		}
	}

	protected final class RawDirectoryAction extends CommandAction
	{

		public final void actionPerformed(ActionEvent e)
		{
			BaseFileBrowser panel = AppContext.getInstance().activeTab;
			// Asks the active tab to scan its current directory.
			panel.scanCurrentDirectory();
		}

		protected RawDirectoryAction()
		{
			super(Messages.get("Show_Raw_Directory"), null,
					null, null, "raw_directory");
		}
	}

	protected final class SynchronizeDirectoriesAction extends CommandAction
	{

		public final void actionPerformed(ActionEvent e)
		{
			MainContainer.synchronizeDirectories();
		}

		public final boolean isEnabled()
		{
			return LicenseInfo.getInstance().valid;
		}

		protected SynchronizeDirectoriesAction()
		{
			super((LicenseInfo.getInstance().valid ? "" : Messages.PRO_PREFIX)
					+ Messages.get("Synchronize Directories") + "...", AppContext.proIcon,
					null, null, "synchronize_directories");
		}
	}

	public final class ShowThreadWorkersAction extends CommandAction
	{
		public final void actionPerformed(ActionEvent e)
		{
			MainContainer.showThreadWorkers();
		}

		protected ShowThreadWorkersAction()
		{
			super(Messages.get("Show Thread Workers"), null,
					Messages.get("Show Thread Workers"), null,
					"show_thread_workers");
		}
	}

	protected final class CreateCrcAction extends CommandAction
	{
		public final void actionPerformed(ActionEvent e)
		{
			MainContainer.createCrcChecksums();
		}

		protected CreateCrcAction()
		{
			super(Messages.get("Create CRC Checksums") + "...",
					null, null, null, "create_crc_checksums");
		}
	}

	protected final class VerifyCrcAction extends CommandAction
	{
		public final void actionPerformed(ActionEvent e)
		{
			MainContainer.verifyCrcChecksums();
		}

		public final boolean isEnabled()
		{
			return LicenseInfo.getInstance().valid;
		}

		protected VerifyCrcAction()
		{
			super((LicenseInfo.getInstance().valid ? "" : Messages.PRO_PREFIX)
					+ Messages.get("Verify CRC Checksums")
					+ "...", AppContext.proIcon, null, null, "verify_crc_checksums");
		}
	}

	protected final class ClientCertificatesAction extends CommandAction
	{

		public final void actionPerformed(ActionEvent evt)
		{
			MainContainer.manageClientCertificates();
		}

		protected ClientCertificatesAction()
		{
			super(Messages.get("Client_Certificates"), ImageLoader.installIcon("sslkeycert.gif"),
					null, null, "client_cert_ssl");
		}
	}

	protected final class TrustedServersAction extends CommandAction
	{

		public final void actionPerformed(ActionEvent evt)
		{
			MainContainer.manageTrustedServers();
		}

		protected TrustedServersAction()
		{
			super(Messages.get("Trusted Servers and CAs"), ImageLoader.installIcon("sslcert.gif"),
					null, null, "server_cert_ssl");
		}
	}

	public final class QuickConnectAction extends CommandAction
	{

		public final void actionPerformed(ActionEvent evt)
		{
			MainContainer.openQuickConnect();
		}

		protected QuickConnectAction()
		{
			super(Messages.get("Connect") + "...", AppContext.connectIcon,
					Messages.get("Connect_to_a_new_site") + "...", null,
					"new_quick_connect");
		}
	}

	/**
	 * Evaluation license retriever thread
	 */
	final class EvalFetchThread extends Thread
	{
		/**
		 * Both flags are written by the fetch thread and read by the constructor after the
		 * progress dialog closes; finished is set only after success has its final value.
		 */
		boolean success = false;

		boolean finished = false;

		private ProgressDialog progress = null;

		private String userName;

		private String email;

		private int type;

		public EvalFetchThread(String userName, String email, int type,
				ProgressDialog progress)
		{
			this.progress = progress;
			this.userName = userName;
			this.email = email;
			this.type = type;
		}

		public final void run()
		{
			this.success = MainContainer.fetchEvalLicense(this.userName, this.email,
					this.type);
			this.finished = true;
			// The progress dialog is disposed only if it is still visible; if the user closed it
			// earlier, nothing is done here.
			if (this.progress.isVisible())
			{
				this.progress.dispose();
			}
		}
	}

	protected final class TabChangeListener implements ChangeListener
	{
		protected TabChangeListener()
		{
		}

		public final void stateChanged(ChangeEvent changeevent)
		{
			JTabbedPane panel = (JTabbedPane) changeevent.getSource();
			// The source pane's selected component becomes the active tab; null selections are
			// ignored.
			BaseFileBrowser selected = (BaseFileBrowser) panel.getSelectedComponent();
			if (selected == null)
			{
				return;
			}

			// return if no change is made
			if (selected == AppContext.getInstance().activeTab)
			{
				return;
			}

			// The matching side's tab is updated before activation, so leftTab and rightTab always
			// name the visible panels.
			if (selected.leftSide)
			{
				AppContext.getInstance().leftTab = selected;
			}
			else
			{
				AppContext.getInstance().rightTab = selected;
			}

			AppContext.getInstance().setActiveTab(selected);

			selected.activate();

			// set cursor on table
			if (selected.table != null)
			{
				selected.table.requestFocus();
			}
		}
	}

	/**
	 * Tab mouse listener for right click operations
	 */
	protected final class TabMouseListener extends MouseAdapter
	{
		private JTabbedPane tabs = null;

		private boolean leftSide = false;

		public TabMouseListener(ClosableTabbedPane tabs)
		{
			this.tabs = tabs;
			// The side is derived by comparing the pane with localTabs, so any other pane counts
			// as the right side.
			if (tabs == MainContainer.this.localTabs)
			{
				this.leftSide = true;
				return;
			}
			this.leftSide = false;
		}

		/**
		 * Both press and release call showPopup, because platforms differ on which event is the
		 * popup trigger.
		 */
		public final void mousePressed(MouseEvent evt)
		{
			this.showPopup(evt);
		}

		public final void mouseReleased(MouseEvent evt)
		{
			this.showPopup(evt);
		}

		private void showPopup(MouseEvent evt)
		{
			if (evt.isPopupTrigger())
			{
				int index = this.tabs.indexAtLocation(evt.getX(), evt.getY());
				// Clicks outside any tab give index -1 and are logged and ignored.
				if (index >= this.tabs.getTabCount() || index < 0)
				{
					MainContainer.log.error("Out of tabbed pane's index");
					return;
				}

				BaseFileBrowser tab = (BaseFileBrowser) this.tabs.getComponentAt(index);
				JPopupMenu popupmenu = new JPopupMenu();

				popupmenu.add(tab.getMenuAction());
				popupmenu.addSeparator();
				// New tabs from this menu keep the clicked tab's side and sort. The duplicate
				// entries copy its directory and type, one into this pane and one into the
				// opposite pane.
				popupmenu.add(createNewTabAction(false, this.leftSide, null, tab.getComparator()));
				popupmenu.add(createNewTabAction(true, this.leftSide, null, tab.getComparator()));

				// duplicate
				popupmenu.addSeparator();
				popupmenu.add(createDuplicateAction(tab.isRemote(), this.leftSide, tab.getCurrentDirectory(), tab
						.getComparator()));
				popupmenu.add(createDuplicateToOtherAction(tab.isRemote(), !this.leftSide, tab.getCurrentDirectory(),
						tab.getComparator()));

				// Tab title
				popupmenu.addSeparator();

				JMenu mode = new JMenu(Messages.get("Tab title"));
				JCheckBoxMenuItem checkMode = new JCheckBoxMenuItem(
						createTabTitleAction(0));
				checkMode.setSelected(Preferences.getInstance().tabTitleMode == 0);
				mode.add(checkMode);

				checkMode = new JCheckBoxMenuItem(createTabTitleAction(1));
				checkMode.setSelected(Preferences.getInstance().tabTitleMode == 1);
				mode.add(checkMode);

				popupmenu.add(mode);

				popupmenu.show(evt.getComponent(), evt.getX(), evt.getY());
			}
		}
	}

	/**
	 * Tab close handler
	 */
	public final class TabCloser implements TabCloseListener
	{
		private boolean leftSide;

		public TabCloser(boolean leftSide)
		{
			this.leftSide = false;
			this.leftSide = leftSide;
		}

		@Override
		public final boolean canClose(int index)
		{
			JTabbedPane ownerPane = null;
			if (this.leftSide)
			{
				ownerPane = MainContainer.this.localTabs;
			}
			else
			{
				ownerPane = MainContainer.this.remoteTabs;
			}

			// Returning true accepts the close; removeTab does the actual removal and cleanup.
			BaseFileBrowser panel = (BaseFileBrowser) ownerPane.getComponentAt(index);
			if (panel != null)
			{
				MainContainer.this.removeTab(panel, this.leftSide);
				return true;
			}
			return false;
		}
	}

	/**
	 * Select all action
	 */
	protected final class SelectAllAction extends CommandAction
	{

		public final void actionPerformed(ActionEvent evt)
		{
			MainContainer.selectAll();
		}

		protected SelectAllAction()
		{
			super(Messages.get("Select All"), null, null, null, "select_all");
		}
	}

	/**
	 * Unselect all action
	 */
	protected final class UnselectAllAction extends CommandAction
	{

		public final void actionPerformed(ActionEvent evt)
		{
			MainContainer.unselectAll();
		}

		protected UnselectAllAction()
		{
			super(Messages.get("Unselect All"), null, null, null, "unselect_all");
		}
	}

	/**
	 * Invert selection action
	 */
	protected final class InvertSelectionAction extends CommandAction
	{

		public final void actionPerformed(ActionEvent evt)
		{
			MainContainer.invertSelection();
		}

		protected InvertSelectionAction()
		{
			super(Messages.get("Invert Selection"), null, null,
					null, "invert_selection");
		}
	}

	/**
	 * Select files with the same file extension
	 */
	protected final class SelectSameFileTypesAction extends CommandAction
	{

		public final void actionPerformed(ActionEvent evt)
		{
			MainContainer.selectSameFileTypes();
		}

		protected SelectSameFileTypesAction()
		{
			super(Messages.get("Select Same File Types"), null,
					null, null, "select_same_file_types");
		}
	}

	/**
	 * Select files with the same filename on the other side
	 */
	protected final class SelectMatchedNamesAction extends CommandAction
	{

		protected SelectMatchedNamesAction()
		{
			super((LicenseInfo.getInstance().valid ? "" : Messages.PRO_PREFIX)
					+ Messages.get("Select Matched Names"), null, null, null, "select_matched_names");
		}

		public final boolean isEnabled()
		{
			return LicenseInfo.getInstance().valid;
		}

		public final void actionPerformed(ActionEvent e)
		{
			MainContainer.selectMatchedNames(true);
		}
	}

	/**
	 * Unselect files with the same file name on the other side
	 */
	protected final class UnselectMatchedNamesAction extends CommandAction
	{

		protected UnselectMatchedNamesAction()
		{
			super((LicenseInfo.getInstance().valid ? "" : Messages.PRO_PREFIX)
					+ Messages.get("Unselect Matched Names"), null, null, null, "unselect_matched_names");
		}

		public final boolean isEnabled()
		{
			return LicenseInfo.getInstance().valid;
		}

		public final void actionPerformed(ActionEvent evt)
		{
			MainContainer.selectMatchedNames(
					false);
		}
	}

	/**
	 * Select files whose names are only on one side
	 */
	protected final class SelectDiffNamesAction extends CommandAction
	{

		protected SelectDiffNamesAction()
		{
			super((LicenseInfo.getInstance().valid ? "" : Messages.PRO_PREFIX)
					+ Messages.get("Select Diff Names"), null, null, null, "select_diff_names");
		}

		public final boolean isEnabled()
		{
			return LicenseInfo.getInstance().valid;
		}

		public final void actionPerformed(ActionEvent evt)
		{
			MainContainer.selectDiffNames();
		}
	}

	/**
	 * Toggle quick connect bar
	 */
	protected final class ToggleQuickConnectAction extends CommandAction
	{

		public final void actionPerformed(ActionEvent evt)
		{
			// The new state comes from the checkbox item that fired the event, so the action
			// expects a JCheckBoxMenuItem source.
			boolean isShow = ((JCheckBoxMenuItem) evt.getSource()).isSelected();

			Preferences.getInstance().showQuickConnectBar = isShow;
			Preferences.getInstance().save();

			MainContainer.this.quickConnectBar.setVisible(isShow);
		}

		protected ToggleQuickConnectAction()
		{
			super(Messages.get("Quick Connect"), null, Messages
					.get("View Quick Connect Toolbar"), null,
					"view_quick_connect_bar");
		}
	}

	/**
	 * Toggle command line bar
	 */
	protected final class ToggleCommandLineAction extends CommandAction
	{

		public final void actionPerformed(ActionEvent evt)
		{
			boolean isShow = ((JCheckBoxMenuItem) evt.getSource()).isSelected();

			MainContainer.this.commandBar.setVisible(isShow);
			Preferences.getInstance().showCommandLine = isShow;
			Preferences.getInstance().save();
		}

		protected ToggleCommandLineAction()
		{
			super(Messages.get("Command Line"), null, Messages
					.get("View Command Line ToolBar"), null,
					"view_toolbar_input");
		}
	}

	/**
	 * Show / Hide queue panel
	 */
	protected final class ToggleQueueAction extends CommandAction
	{

		public final void actionPerformed(ActionEvent evt)
		{
			// update true makes showQueuePanel save the choice.
			MainContainer.this.showQueuePanel(((JCheckBoxMenuItem) evt
					.getSource()).isSelected(), true);
		}

		protected ToggleQueueAction()
		{
			super(Messages.get("Queue"), null, null, null,
					"view_queue_panel");
		}
	}

	/**
	 * Show / Hide Log Panel
	 */
	protected final class ToggleLogAction extends CommandAction
	{

		public final void actionPerformed(ActionEvent evt)
		{
			MainContainer.this.showLogPanel(((JCheckBoxMenuItem) evt
					.getSource()).isSelected(), true);
		}

		protected ToggleLogAction()
		{
			super(Messages.get("Log Message"), null, null, null,
					"view_queue_panel");
		}
	}

	/**
	 * Queue position at bottom
	 */
	protected final class QueueBottomAction extends CommandAction
	{

		public final void actionPerformed(ActionEvent evt)
		{
			boolean isChecked = ((JCheckBoxMenuItem) evt
					.getSource()).isSelected();

			// Ticked gives 3, files on top with the log below; unticked gives 1, which
			// setQueuePosition handles like any position other than 3.
			int pos = isChecked ? 3 : 1;

			Preferences.getInstance().queuePosition = pos;
			Preferences.getInstance().save();

			MainContainer.this.setQueuePosition(pos);
		}

		protected QueueBottomAction()
		{
			super(Messages.get("Bottom"), null, null, null,
					"queue_panel_bottom");
		}
	}

	/**
	 * Queue position at left
	 */
	protected final class QueueLeftAction extends CommandAction
	{

		public final void actionPerformed(ActionEvent evt)
		{
			boolean left = ((JCheckBoxMenuItem) evt.getSource())
					.isSelected();

			MainContainer.setQueueSide(left);
		}

		protected QueueLeftAction()
		{
			super(Messages.get("Left"), null, null, null,
					"queue_panel_left");
		}
	}

	/**
	 * Show memory monitor
	 */
	protected final class MemoryMonitorAction extends CommandAction
	{

		public final void actionPerformed(ActionEvent evt)
		{
			boolean show = ((JCheckBoxMenuItem) evt.getSource())
					.isSelected();

			// created on first use
			if (MainContainer.this.memoryMonitor == null)
			{
				// Built once on the first toggle and reused; the dialog is non-modal so it can
				// stay open beside the main window.
				MainContainer.this.memoryMonitor = new MonitorPanel(
						new MemoryMonitorModel(), "K allocated",
						"K used");
				MainContainer.this.memoryDialog = new JDialog(
						AppContext.getInstance().parentFrame,
						ResourceBundle.getBundle("resources/bundle/strings").getString(
								"Memory"), false);

				MainContainer.this.memoryDialog
						.addWindowListener(new WindowAdapter()
						{
							// Closing the dialog stops the model and unticks the menu item, so the
							// checkbox matches what is on screen.
							public final void windowClosing(
									WindowEvent e)
							{
								MainContainer.this.memoryMonitor.model.stop();
								MainContainer.this.memoryMenuItem.setSelected(false);
							}
						});

				MainContainer.this.memoryDialog.getContentPane().add(
						MainContainer.this.memoryMonitor);
				MainContainer.this.memoryDialog.setSize(400, 180);
			}

			// Start and stop follow the checkbox, so the model only runs while the dialog is
			// shown.
			if (show)
			{
				MainContainer.this.memoryMonitor.model.start();
				MainContainer.this.memoryDialog.setVisible(true);
			}
			else
			{
				MainContainer.this.memoryMonitor.model.stop();
				MainContainer.this.memoryDialog.setVisible(false);
			}
		}

		protected MemoryMonitorAction()
		{
			super(Messages.get("Memory"), null, null, null,
					"memory_monitor");
		}
	}

	/**
	 * Show speed monitor
	 */
	protected final class SpeedMonitorAction extends CommandAction
	{

		public final void actionPerformed(ActionEvent evt)
		{
			boolean show = ((JCheckBoxMenuItem) evt.getSource())
					.isSelected();

			// created on first use
			if (MainContainer.this.speedMonitor == null)
			{
				// Same lazy setup as the memory monitor, with a speed model and its own labels.
				MainContainer.this.speedMonitor = new MonitorPanel(
						new SpeedMonitorModel(), "KB/s limit",
						"KB/s current");
				MainContainer.this.speedDialog = new JDialog(
						AppContext.getInstance().parentFrame,
						ResourceBundle.getBundle("resources/bundle/strings").getString(
								"Speed"), false);

				MainContainer.this.speedDialog
						.addWindowListener(new WindowAdapter()
						{
							public final void windowClosing(
									WindowEvent e)
							{
								MainContainer.this.speedMonitor.model.stop();
								MainContainer.this.speedMenuItem.setSelected(false);
							}
						});

				MainContainer.this.speedDialog.getContentPane().add(
						MainContainer.this.speedMonitor);
				MainContainer.this.speedDialog.setSize(400, 180);
			}

			if (show)
			{
				MainContainer.this.speedMonitor.model.start();
				MainContainer.this.speedDialog.setVisible(true);
			}
			else
			{
				MainContainer.this.speedMonitor.model.stop();
				MainContainer.this.speedDialog.setVisible(false);
			}
		}

		protected SpeedMonitorAction()
		{
			super(Messages.get("Speed"), null, null, null,
					"speed_monitor");
		}
	}

	// Sites
	protected final class SetMasterPasswordAction extends CommandAction
	{

		public final void actionPerformed(ActionEvent evt)
		{
			// An instance call because setMasterPassword is not static, unlike the change and
			// clear helpers.
			MainContainer.this.setMasterPassword();
		}

		protected SetMasterPasswordAction()
		{
			super(Messages.get("Set Master Password") + "...",
					null, null, null, "set_master_password");
		}
	}

	protected final class ChangeMasterPasswordAction extends CommandAction
	{

		public final void actionPerformed(ActionEvent evt)
		{
			MainContainer.changeMasterPassword();
		}

		protected ChangeMasterPasswordAction()
		{
			super(Messages.get("Change Master Password")
					+ "...", null, null, null,
					"change_master_password");
		}
	}

	protected final class ClearMasterPasswordAction extends CommandAction
	{

		public final void actionPerformed(ActionEvent evt)
		{
			MainContainer.clearMasterPassword();
		}

		protected ClearMasterPasswordAction()
		{
			super(Messages.get("Clear Master Password") + "...",
					null, null, null, "clear_master_password");
		}
	}

	protected final class LockAction extends CommandAction
	{

		public final void actionPerformed(ActionEvent evt)
		{
			MainContainer.lockSession();
		}

		protected LockAction()
		{
			super(Messages.get("Lock") + "...", null, null, null, "lock");
		}
	}

	// SECURITY MENU

	/**
	 * Cipher selection
	 */
	protected final class CipherSettingsAction extends CommandAction
	{
		protected CipherSettingsAction()
		{
			super(Messages.get("Cipher Settings") + "...",
					null, null, null, "cipher_settings");
		}

		public final void actionPerformed(ActionEvent evt)
		{
			MainContainer.showCipherSettings();
		}
	}

	/**
	 * TLS/SSL protocol selection
	 */
	protected final class TlsProtocolsAction extends CommandAction
	{

		public final void actionPerformed(ActionEvent evt)
		{
			MainContainer.showTlsSettings();
		}

		protected TlsProtocolsAction()
		{
			super(Messages.get("TLS/SSL Protocols") + "...",
					null, null, null, "tls_ssl_protocols");
		}
	}

	/**
	 * Duplicate a tab into the other pane
	 */
	public final class DuplicateToOtherAction extends CommandAction
	{
		private boolean remote = false;

		private boolean duplicate = false;

		private boolean leftSide = false;

		private FileEntry dir = null;

		private Comparator sort = null;

		protected DuplicateToOtherAction(boolean remote, boolean leftSide,
				FileEntry sourceFile, Comparator sort)
		{
			super(Messages.get("Duplicate to Other Pane"), null,
					null, null, "duplicate_tab_to_other");

			this.remote = remote;
			this.leftSide = leftSide;
			this.dir = sourceFile;
			this.sort = sort;
		}

		/**
		 * The side passed in is already the opposite one, chosen by TabMouseListener; the action
		 * only forwards it to addTab.
		 */
		public final void actionPerformed(ActionEvent e)
		{
			MainContainer.this.addTab(this.remote, this.leftSide, this.dir,
					this.sort, false);
		}
	}

	/**
	 * Duplicate a tab in the same pane
	 */
	public final class DuplicateTabAction extends CommandAction
	{
		private boolean remote = false;

		private boolean leftSide = false;

		private FileEntry dir = null;

		private Comparator sort = null;

		protected DuplicateTabAction(boolean remote, boolean leftSide,
				FileEntry sourceFile, Comparator sort)
		{
			super(Messages.get("Duplicate"), null, null, null,
					"duplicate_tab");

			this.remote = remote;
			this.leftSide = leftSide;
			this.dir = sourceFile;
			this.sort = sort;
		}

		public final void actionPerformed(ActionEvent e)
		{
			MainContainer.this.addTab(this.remote, this.leftSide, this.dir,
					this.sort, false);
		}
	}

	/**
	 * Choose what the tab titles show: 0 folder name, 1 site name
	 */
	protected final class TabTitleModeAction extends CommandAction
	{
		private int mode = 0;

		protected TabTitleModeAction(String title, int mode)
		{
			super(title, null, null, null, "change_tab_title_content_" + mode);
			this.mode = mode;
		}

		public final void actionPerformed(ActionEvent e)
		{
			// The mode is saved globally and both sides are relabelled, since every tab title
			// follows the same mode.
			Preferences.getInstance().tabTitleMode = this.mode;
			Preferences.getInstance().save();
			MainContainer.this.refreshTabTitles(true);
			MainContainer.this.refreshTabTitles(false);
		}
	}
}
