/*
 * Modal dialog that lets the user pick a saved remote site and path. In push mode it exports the
 * bookmarks to a local sync file and queues that file's upload; in pull mode it queues a download
 * of the remote file into the local sync file, tagged with the sync category. The constructor
 * builds the grid-bag form, wires the button handlers, removes the category row and prefills the
 * fields from preferences, or else from a remote tab's current directory. selectedSite is the
 * shared state: the site browser, the URL input and the prefill set it, and OK checks it, saves
 * the choice to preferences and disposes. sendSyncFile repeats the pull from preferences alone.
 */
package unnamed;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.Collection;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Pushes the site bookmarks to, or pulls and merges them from, a sync file
 * in a remote directory.
 * 
 * @see BookmarksDialog
 */
public class BookmarkSyncDialog extends JDialog {
	// define a static logger variable so that it references the corresponding
	// instance
	private static Log log = LogFactory.getLog(BookmarkSyncDialog.class);

	// Hierarchy: Object -Component -Container -Window -Dialog
	private JPanel buttonPanel;
	private JButton cancelButton;
	private JTextField categoryField;
	private JLabel categoryLabel;
	private JButton okButton;
	private JButton inputUrlButton;
	private JTextField remotePathField;
	private JLabel remotePathLabel;
	private JTextField remoteSiteField;
	private JButton browseSiteButton;
	private JButton browseDirButton;
	private JLabel remoteSiteLabel;
	private JPanel siteFieldsPanel;
	private JLabel messageLabel;
	private JCheckBox autoRunCheckBox;

	/**
	 * Null until a site is picked, typed as a URL or restored; OK refuses to proceed while it is
	 * null.
	 */
	private AwsContext selectedSite;
	private Bookmark selectedDirectory;

	// Name of the bookmark sync file, locally and in the remote directory
	public static String SYNC_FILE = "SiteSync.xml";
	/**
	 * Created lazily by getSyncFile and then reused, so push, pull and sendSyncFile all read or
	 * write the same FileEntry.
	 */
	private static FileEntry syncFileCache = null;

	/**
	 * Fixed at construction; it chooses the title, the message text, whether the auto-run box
	 * shows and which transfer OK queues.
	 */
	private boolean pushMode;

	private JFrame parentFrame = null;

	private CancelAction cancelAction = new CancelAction();

	/**
	 * Modal dialog that builds, fills and shows itself. Everything the user should see is set
	 * before the DialogHelper.showDialog call at the end.
	 */
	public BookmarkSyncDialog(JFrame parent, boolean push) {
		super(parent, push ? Messages.get("Push_Site_Bookmarks") : Messages
				.get("Pull_and_Merge_Site_Bookmarks"), true);
		pushMode = push;
		parentFrame = parent;

		messageLabel = new JLabel();
		siteFieldsPanel = new JPanel();
		remoteSiteLabel = new JLabel();
		remoteSiteField = new JTextField();
		browseSiteButton = new JButton();
		remotePathLabel = new JLabel();
		remotePathField = new JTextField();
		categoryLabel = new JLabel();
		categoryField = new JTextField();
		browseDirButton = new JButton();
		buttonPanel = new JPanel();
		autoRunCheckBox = new JCheckBox();
		inputUrlButton = new JButton();
		okButton = new JButton();
		cancelButton = new JButton();
		// Captured so the anonymous listeners below can use the dialog as the parent of their
		// popups and can dispose it.
		final BookmarkSyncDialog dialog = this;

		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		getContentPane().setLayout(new GridBagLayout());

		messageLabel.setText("Label");
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.anchor = GridBagConstraints.WEST;
		gridBagConstraints1.insets = new Insets(3, 3, 3, 3);
		getContentPane().add(messageLabel, gridBagConstraints1);

		siteFieldsPanel.setLayout(new GridBagLayout());
		ResourceBundle bundle = ResourceBundle.getBundle("resources/bundle/strings");
		
		remoteSiteLabel.setText(bundle.getString("Remote_Site"));
		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints2.insets = new Insets(2, 2, 2, 2);
		siteFieldsPanel.add(remoteSiteLabel, gridBagConstraints2);

		remoteSiteField.setEditable(false);
		remoteSiteField.setMinimumSize(new Dimension(200, 24));
		remoteSiteField.setPreferredSize(new Dimension(200, 24));
		GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
		gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints4.insets = new Insets(2, 2, 2, 2);
		siteFieldsPanel.add(remoteSiteField, gridBagConstraints4);

		browseSiteButton.setText("...");
		browseSiteButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				SiteSelectionDialog fcd = new SiteSelectionDialog(dialog, null,
						false);
				fcd.centerOnParent();
				// user canceled ?
				if (fcd.result == 0) {
					// A null selection returns and leaves the previous site and field text as they
					// were.
					SelectedSite site = fcd.sitePanel.getSelectedSite();
					if (site == null) {
						return;
					}

					// Here site is saved site, get AwsContext.
					AppContext context = AppContext.getInstance();
					// selectedSite is overwritten even when the id is absent from the site map; it
					// then becomes null while the field keeps its old text, and OK reports that no
					// site is selected.
					selectedSite = context.siteMap.get(site.getId());
					if (selectedSite != null) {
						remoteSiteField.setText(site.getName());
					}
				}
			}
		});
		GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
		gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints5.insets = new Insets(2, 2, 2, 2);
		siteFieldsPanel.add(browseSiteButton, gridBagConstraints5);

		remotePathLabel.setText(bundle.getString("Remote_Path"));
		GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
		gridBagConstraints11.gridx = 0;
		gridBagConstraints11.gridy = 1;
		gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints11.insets = new Insets(2, 2, 2, 2);
		siteFieldsPanel.add(remotePathLabel, gridBagConstraints11);

		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 1;
		c.gridy = 1;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(2, 2, 2, 2);
		siteFieldsPanel.add(remotePathField, c);

		categoryLabel.setText(bundle.getString("Category"));
		GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		gridBagConstraints3.gridx = 0;
		gridBagConstraints3.gridy = 2;
		gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints3.insets = new Insets(2, 2, 2, 2);
		siteFieldsPanel.add(categoryLabel, gridBagConstraints3);

		categoryField.setEditable(false);
		categoryField.setText("                                                                                     ");
		GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
		gridBagConstraints6.gridx = 1;
		gridBagConstraints6.gridy = 2;
		gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints6.insets = new Insets(2, 2, 2, 2);
		siteFieldsPanel.add(categoryField, gridBagConstraints6);

		browseDirButton.setText("...");
		browseDirButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				SiteSelectionDialog fcd = new SiteSelectionDialog(dialog, null,
						true);
				fcd.centerOnParent();
				// user canceled ?
				if (fcd.result == 0) {
					Bookmark site = fcd.sitePanel.getSelectedCategory();
					if (site == null) {
						return;
					}

					// The picked category is stored and its display name shown; this row is
					// removed from the panel near the end of the constructor.
					selectedDirectory = site;
					categoryField.setText(BookmarkTreeModel.getCategoryDisplayName(site));
				}

			}
		});
		GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
		gridBagConstraints7.gridx = 2;
		gridBagConstraints7.gridy = 2;
		gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints7.insets = new Insets(2, 2, 2, 2);
		siteFieldsPanel.add(browseDirButton, gridBagConstraints7);

		GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
		gridBagConstraints13.gridx = 0;
		gridBagConstraints13.gridy = 1;
		gridBagConstraints13.insets = new Insets(3, 3, 3, 3);
		getContentPane().add(siteFieldsPanel, gridBagConstraints13);

		autoRunCheckBox.setText(bundle.getString("Auto-run_on_start"));
		autoRunCheckBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				Preferences p = Preferences.getInstance();
				// Toggling the box saves the preference at once, independent of OK or Cancel.
				p.syncAutoRun = autoRunCheckBox.isSelected();
				Preferences.getInstance().save();
			}
		});
		buttonPanel.add(autoRunCheckBox);

		inputUrlButton.setText(bundle.getString("Input_URL"));
		inputUrlButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				String defURL = "ftp://user@hostname:port/";
				String path = "/";
				AppContext context = AppContext.getInstance();
				// The input prompt is prefilled from the active tab's current remote directory
				// when that tab is a remote directory panel; otherwise it shows the placeholder
				// URL with path "/".
				RemoteDirectoryPanel mainForm = context.activeTab instanceof RemoteDirectoryPanel ? (RemoteDirectoryPanel) context.activeTab : null;
				if (mainForm != null) {
					AccountConfig cdir = mainForm.currentDirectory;
					if (cdir != null) {
						defURL = cdir.getSite().getUrl(false, true);
						path = cdir.getPath();
					}
				}
				String input = DialogHelper
						.showInputDialog(
								dialog,
								Messages
										.get("Please input the bookmarks' share point (FTP URL) to import"),
								defURL);
				// A null or empty answer leaves both fields unchanged.
				if (input != null && !input.equals("")) {
					AwsContext fe = AwsContext.create();
					try {
						// The typed URL is parsed into a fresh context, and its path replaces the
						// one taken from the tab; a malformed URL shows the error and returns
						// before any field changes.
						fe.parseUrl(input);
						path = fe.path;
					} catch (MalformedURLException e1) {
						DialogHelper.showMessageDialog(dialog, e1.getMessage(),
								Messages.get("Error"), 0);
						return;
					}
					AppContext context2 = AppContext.getInstance();
					Collection<AwsContext> values = context2.siteMap.values();
					AwsContext e2 = null;
					// e2 is reset to null at the end of every iteration, so after the loop it is
					// non-null only when a stored site matched the parsed one and the loop broke.
					for (AwsContext fe1 : values) {
						e2 = fe1;
						
						if (e2.matches(fe, true)) {
							fe = e2;
							break;
						}
						e2 = null;
					}
					if (e2 == null) {
						// With no match, the new entry gets default options, is registered under
						// its id and added to the bookmark panel, and the sites are saved.
						ConnectionOptions options = ConnectionOptions.createDefault();
						// An unmatched URL becomes a new site: its settings are copied into
						// default connection options, it is stored in the site map under its id,
						// the options are added to the site category, and the bookmark model is
						// saved.
						fe.copyTo(options, true);
						AppContext context3 = AppContext.getInstance();
						context3.siteMap.put(fe.getId(), fe);
						BookmarkTreeModel s = BookmarkTreeModel.getInstance();
						Bookmark bookmarkDirectory = s.getSiteCategory();
						bookmarkDirectory.addSite(options);
						BookmarkTreeModel.getInstance().save(true);
					} else {
						fe = e2;
					}
					selectedSite = fe;
					remoteSiteField.setText(selectedSite.getName());
					// An empty path in the URL falls back to the site's default path, so a bare
					// host URL still gives a path that passes the check in OK.
					if (path == null || path.equals("")) {
						path = selectedSite.getDefaultPath();
					}
					remotePathField.setText(path);
				}
			}
		});
		buttonPanel.add(inputUrlButton);

		okButton.setText(bundle.getString("ok"));
		okButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				if (selectedSite == null) {
					DialogHelper.showMessageDialog(dialog, Messages
									.get("Site has not been selected"), Messages
									.get("Site Not Selected"),
							JOptionPane.WARNING_MESSAGE);
					return;
				}

				// The trimmed path must begin with the site's default path. For example, with a
				// default of "/home/u", "/home/u/sync" passes and "/tmp" is rejected; each
				// rejection returns before anything is queued or saved.
				if (!remotePathField.getText().trim().startsWith(
						selectedSite.getDefaultPath())) {
					DialogHelper.showMessageDialog(dialog, Messages
									.get("Path should start with")
									+ " " + selectedSite.getDefaultPath(), Messages
									.get("Path Not Correct"),
							JOptionPane.WARNING_MESSAGE);
					return;
				}

				// Now PUSH:
				if (pushMode) {
					// The bookmarks are written to the local sync file in UTF-8 with user
					// passwords included. This happens before the upload is queued, so the
					// transfer source is the file just exported.
					BookmarksDialog.exportBookmarks(
							BookmarksDialog.BOOKMARKS_TYPE_DALRINEX[0],
							getSyncFile().getPath(), null, "UTF-8",
							BookmarksDialog.PasswordMode.INCLUDE_USER_PASSWORD);

					AccountConfig parent = AccountConfig.create(selectedSite,
							remotePathField.getText().trim());
					// The remote target is the sync file name resolved under the chosen remote
					// path; push uploads from the local file to it.
					AccountConfig rf = AccountConfig.resolve(parent, SYNC_FILE);
					CategoryOptions t = new CategoryOptions();
					t.source = getSyncFile();
					t.target = rf;
					t.type = Transfer.EXTENSION_SITES_BACKUP;
					AppContext context = AppContext.getInstance();
					// The queue controller is started right after the item is added, so the
					// transfer runs without any further user action.
					context.queueModel.addItemsByPriority(new Transfer[] { t });
					AppContext context2 = AppContext.getInstance();
					QueuePanel q = context2.queuePanel;
					q.queueController.start();
				} else { // PULL:
					// Same remote target as push, but queued as a download of the remote
					// file to getSyncFile(), merged by id (category "*") when it arrives.
					AccountConfig parent = AccountConfig.create(selectedSite,
							remotePathField.getText().trim());
					AccountConfig rf = AccountConfig.resolve(parent, SYNC_FILE);
					rf.setType((short) 1);
					CategoryOptions t = new CategoryOptions();
					t.target = getSyncFile();
					t.source = rf;
					t.category = BookmarkTreeModel.SYNC_CAT_ID;
					t.type = Transfer.EXTENSION_SITES_BACKUP;
					AppContext context = AppContext.getInstance();
					context.queueModel.addItemsByPriority(new Transfer[] { t });
					AppContext context2 = AppContext.getInstance();
					QueuePanel q = context2.queuePanel;
					q.queueController.start();
				}

				// Save setting
				Preferences p = Preferences.getInstance();
				// Site id, path, a filter fixed at "*" and the auto-run flag are saved only after
				// a transfer has been queued; sendSyncFile and the next opening of this dialog
				// read them back.
				p.syncSiteId = selectedSite.getId();
				p = Preferences.getInstance();
				p.syncPath = remotePathField.getText().trim();
				p = Preferences.getInstance();
				p.syncFilter = "*";
				p = Preferences.getInstance();
				p.syncAutoRun = autoRunCheckBox.isSelected();
				Preferences.getInstance().save();

				dialog.dispose();
			}
		});

		buttonPanel.add(okButton);

		cancelButton.setText(bundle.getString("cancel"));
		cancelButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				dialog.dispose();
			}
		});
		buttonPanel.add(cancelButton);

		GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
		gridBagConstraints10.gridx = 0;
		gridBagConstraints10.gridy = 2;
		gridBagConstraints10.anchor = 13;
		gridBagConstraints10.insets = new Insets(3, 3, 3, 3);
		getContentPane().add(buttonPanel, gridBagConstraints10);

		pack();

		// Binds cancelAction on the root pane so that key binding closes the dialog the same way
		// the Cancel button does.
		CommandAction.bind(getRootPane(), cancelAction, 1);

		// The category row is not used by this dialog
		siteFieldsPanel.remove(categoryLabel);
		siteFieldsPanel.remove(categoryField);
		siteFieldsPanel.remove(browseDirButton);

		if (pushMode) {
			messageLabel
					.setText(Messages
							.get("Please_choose_the_site_and_directory_to_push_bookmarks"));
			// The auto-run option is shown only in pull mode; there it starts from the saved
			// preference.
			autoRunCheckBox.setVisible(false);
		} else {
			messageLabel
					.setText(Messages
							.get("Please_choose_the_site_and_directory_to_pull_and_merge_bookmarks"));
			Preferences p = Preferences.getInstance();
			autoRunCheckBox.setSelected(p.isSyncAutoRun());
		}

		// Add default value
		Preferences p = Preferences.getInstance();
		String siteid = p.syncSiteId;
		// A saved site id whose site is no longer in the map leaves selectedSite null and the site
		// field empty.
		if (siteid != null) {
			// Here site is saved site, get AwsContext.
			AppContext context = AppContext.getInstance();
			selectedSite = context.siteMap.get(siteid);
			if (selectedSite != null) {
				remoteSiteField.setText(selectedSite.getName());
			}
		}

		p = Preferences.getInstance();
		String path = p.syncPath;
		if (path != null) {
			remotePathField.setText(path);
		}

		// The fallback runs only when neither a site nor a non-empty path came from preferences.
		// When the active tab is a local file browser, the other tab is tried, and it is used only
		// if it is a remote directory panel.
		if (selectedSite == null
				&& (path == null || path.equals(""))) {
			AppContext context = AppContext.getInstance();
			Component side = context.activeTab;
			if (side instanceof FileBrowserPanel)
				side = AppContext.getInstance().getOtherTab();

			if (side instanceof RemoteDirectoryPanel) {
				AccountConfig cdir = ((RemoteDirectoryPanel) side).currentDirectory;
				if (cdir != null) {
					String sid = cdir.getSite().getId();
					AppContext context2 = AppContext.getInstance();
					selectedSite = context2.siteMap.get(sid);
					if (selectedSite != null) {
						remoteSiteField.setText(selectedSite.getName());
					}
					// If the canonical path lookup throws, the error is logged and path keeps its
					// earlier null or empty value, so the field is left as it was.
					try {
						path = cdir.getCanonicalPath();
					} catch (RuntimeException ex) {
						log.error(ex);
					}

					if (path != null) {
						remotePathField.setText(path);
					}
				}
			}
		}

		remotePathField.addMouseListener(new TextPopupHandler(remotePathField));

		setSize(550, 200);
	}

	/**
	 * The file is SYNC_FILE inside the configuration directory and is resolved once per run of the
	 * program.
	 */
	public static FileEntry getSyncFile() {
		if (syncFileCache == null) {
			syncFileCache = FileEntry.fromFile(new File(ConfigPaths.getConfigDir(),
					SYNC_FILE));
		}
		return syncFileCache;
	}

	/**
	 * Queues the same download as the dialog's pull, using only the saved site and path and never
	 * showing any UI. It returns silently when no site id is saved or the id is not in the site
	 * map. A missing path falls back to the site's default path, and unlike OK it does no prefix
	 * check.
	 */
	public static void sendSyncFile() {
		Preferences p = Preferences.getInstance();
		AwsContext selectedSite = null;
		String siteid = p.syncSiteId;
		if (siteid != null) {
			// Here site is saved site, get AwsContext.
			AppContext context = AppContext.getInstance();
			selectedSite = context.siteMap.get(siteid);
		}

		if (selectedSite == null) {
			return;
		}

		p = Preferences.getInstance();
		String path = p.syncPath;
		if (path == null) {
			path = selectedSite.getDefaultPath();
		}

		AccountConfig parent = AccountConfig.create(selectedSite, path);
		AccountConfig rf = AccountConfig.resolve(parent, SYNC_FILE);

		rf.setType((short) 1);
		CategoryOptions t = new CategoryOptions();
		t.target = getSyncFile();
		t.source = rf;
		t.category = BookmarkTreeModel.SYNC_CAT_ID;
		t.type = Transfer.EXTENSION_SITES_BACKUP;
		AppContext context = AppContext.getInstance();
		context.queueModel.addItemsByPriority(new Transfer[] { t });
		AppContext context2 = AppContext.getInstance();
		QueuePanel q = context2.queuePanel;
		q.queueController.start();
	}

	/**
	 * Registered on the root pane through CommandAction.register, so that binding disposes the dialog
	 * like Cancel.
	 */
	protected final class CancelAction extends CommandAction {
		private BookmarkSyncDialog dialog;

		protected CancelAction() {
			super(Messages.get("cancel"), null, null, null, "cancel");
			// Holds the enclosing dialog so actionPerformed disposes that window.
			dialog = BookmarkSyncDialog.this;
		}

		public void actionPerformed(ActionEvent event) {
			dialog.dispose();
		}
	}
}
