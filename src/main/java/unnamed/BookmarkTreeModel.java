/*
 * Keeps the saved sites as a Swing tree model: a BookmarkRoot holds top-level categories (normally
 * Quick and Site), which hold nested categories and sites, read from and written to an XML file in
 * the configuration directory with a backup copy beside it. getInstance builds one shared model
 * and loads it once; load parses the file, recovers or creates defaults on failure, and then
 * applyMasterPassword decides which master password unlocks the stored site passwords by comparing
 * against a sample kept as the root's id. reload turns bookmark objects into tree nodes and
 * registers every category and site in the shared categoryTable and siteMap, which the import and
 * merge methods consult and extend to keep ids unique. save sorts and writes the tree and can
 * rebuild it, while changeMasterPassword re-encrypts every site password and replaces the sample.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The tree root is a DefaultMutableTreeNode whose user object is the BookmarkRoot; child nodes
 * hold Bookmark categories or SiteProperties sites.
 */
public class BookmarkTreeModel extends DefaultTreeModel {
	private static Log log = LogFactory.getLog(BookmarkTreeModel.class);

	/**
	 * Collator for the default locale, used by insertCategory and insertSite to find the sorted
	 * position of a new name.
	 */
	public static Collator collator = Collator.getInstance();

	/**
	 * Comparators used by sortCategory when save orders categories and sites.
	 */
	public static CollatorComparator catComp = new CollatorComparator();

	public static SiteComparator siteComp = new SiteComparator();

	public static String BOOKMARKS_FILE_NAME = "sites.xml";
	/**
	 * Derived name of the backup file, the bookmarks file name with ".bak" appended, in the same
	 * directory.
	 */
	public static String BOOKMARKS_BACKUP_FILE_NAME = BOOKMARKS_FILE_NAME + ".bak";

	public final static String BOOKMARKS_NAME = "Bookmarks";
	/**
	 * Looked up through Messages once, when the class is initialized.
	 */
	public final static String BOOKMARKS_DISPLAY_NAME = "DalriNex " + Messages.get("Sites");
	/**
	 * QUICK_CAT_NAME and SITE_CAT_NAME serve as both the id and the stored name of the two
	 * top-level categories; lookups such as getQuickCategory accept a match on either.
	 */
	public final static String QUICK_CAT_NAME = "Quick";
	public final static String QUICK_CAT_DISPLAY_NAME = Messages.get("Quick_History");	
	public final static String SITE_CAT_NAME = "Site";
	public final static String SITE_CAT_DISPLAY_NAME = Messages.get("Sites");
	/**
	 * Counted as a default id by isDefaultId.
	 */
	public final static String SYNC_CAT_ID = "*";
	public final static String DEFAULT_CAT_NAME = "Default";
	/**
	 * Name of the environment variable read by tryEnvironmentPassword.
	 */
	public static final String DALRINEX_BOOKMARKS_MASTER_PASSWORD = "DALRINEX_BOOKMARKS_MASTER_PASSWORD";
	public static final String MCP_LOAD_ERR_MASTER_REQUIRED = "master_password_required";
	public static final String MCP_LOAD_ERR_MASTER_INCORRECT = "master_password_incorrect";

	/**
	 * Shared by all instances and set to true before the first load in getInstance, so a load that
	 * fails or is cancelled is not tried again.
	 */
	private static boolean loaded = false;
	private String legacyPassword = null;
	private BookmarkTreeModel backupModel = null;

	private BookmarkRoot bookmarks = null;
	/**
	 * Set lazily by getCachedBookmarksFile; importBookmarks assigns a different file on a
	 * temporary model so that its load reads that file.
	 */
	private FileEntry bookmarksFile = null;
	private FileEntry backupFile = null;
	/**
	 * Password that currently encrypts the site passwords; set by applyMasterPassword,
	 * tryEnvironmentPassword or changeMasterPassword, and null before a load.
	 */
	public String masterPassword = null;
	private static BookmarkTreeModel instance = null;

	/**
	 * Null, "", "0" and SYNC_CAT_ID all count as default ids; for example "0" gives true and "12"
	 * gives false.
	 */
	static public boolean isDefaultId(String id) {
		if (id == null || id.equals("") || id.equals("0") || BookmarkTreeModel.SYNC_CAT_ID.equals(id)) {
			return true;
		}
		return false;
	}

	static public String getUserName() {
		Preferences config = Preferences.getInstance();
		return config.userName;
	}

	static public boolean isCurrentUser(String id) {
		boolean result = false;
		if (id != null && id.equals(getUserName()))
			result = true;
		return result;
	}

	/**
	 * True when id equals the current user name or the master password held by Preferences; a null
	 * id gives false.
	 */
	static public boolean isAuthorizedUser(String id) {
		boolean isMasterPassword = id != null && id.equals(Preferences.getInstance().getMasterPassword());
		
		if (!BookmarkTreeModel.isCurrentUser(id) && !isMasterPassword)
			return false;
		else
			return true;
	}

	/** The store is keyed to the default master password, the user name. */
	static public boolean isDefaultPassword(String password) {
		return isCurrentUser(password);
	}

	static public String getDefaultPassword() {
		return getUserName();
	}

	/** The user name and the legacy password may not become the master password. */
	static public boolean isForbiddenPassword(String password) {
		// Rejects exactly what isAuthorizedUser accepts, the current user name or the master
		// password from Preferences; null is never forbidden.
		return isAuthorizedUser(password);
	}

	public final boolean changePassword(String oldPassword, String newPassword) {
		return changeMasterPassword(oldPassword, newPassword);
	}

	public final boolean store(boolean syncTree) {
		return save(syncTree);
	}

	/**
	 * Matches the two system categories by id, not name; any other category shows its stored name,
	 * and a null category gives null.
	 */
	static public String getCategoryDisplayName(Bookmark cat) {
		if (cat == null) {
			return null;
		}

		if (QUICK_CAT_NAME.equals(cat.getId())) {
			return QUICK_CAT_DISPLAY_NAME;
		} else if (SITE_CAT_NAME.equals(cat.getId())) {
			return SITE_CAT_DISPLAY_NAME;
		}

		return cat.getName();
	}

	/**
	 * Builds a new FileEntry on each call; load and save use it as the reference path of the real
	 * bookmarks file.
	 */
	public static FileEntry createBookmarksFile() {
		File file = new File(ConfigPaths.getConfigDir(), BOOKMARKS_FILE_NAME);
		return FileEntry.fromFile(file);
	}

	private FileEntry getCachedBookmarksFile() {
		if (bookmarksFile == null) {
			bookmarksFile = createBookmarksFile();
		}
		return bookmarksFile;
	}

	private FileEntry getBackupBookmarksFile() {
		if (backupFile == null) {
			File customFile = new File(ConfigPaths.getConfigDir(), BOOKMARKS_BACKUP_FILE_NAME);
			backupFile = FileEntry.fromFile(customFile);
		}

		return backupFile;
	}

	/**
	 * Reads bookmarksFile into a temporary model, re-encrypts its passwords under this model's
	 * master password, then either copies it into importToE or syncs it by category and site ids,
	 * saves with a tree rebuild and returns the number of sites counted by the merge. A null file,
	 * a failed load or a failed re-encryption returns 0 before anything is changed.
	 */
	public final int importBookmarks(Bookmark importToE, FileEntry bookmarksFile) {
		if (bookmarksFile == null) {
			return 0;
		}

		// Setting bookmarksFile before load makes the temporary model read the given file; because
		// its path differs from the default file, a read error makes load return false without
		// recovery dialogs or defaults.
		BookmarkTreeModel importModel = new BookmarkTreeModel();

		if (bookmarksFile != null) {
			importModel.bookmarksFile = bookmarksFile;

			if (!importModel.load(false)) {
				importModel = null;
			}
		} else {
			importModel.setBookmarks(BookmarkRootImpl.createInstance());
		}

		if (importModel == null) {
			AppContext.getInstance().getLogCollector(null).message("Failed to import from file " + bookmarksFile.getPath() + ".");
			return 0;
		}

		// Re-encrypt the imported passwords if the master passwords differ
		if (!this.masterPassword.equals(importModel.masterPassword)) {
			// The old password passed is the one the temporary model was unlocked with, so the
			// sample check in changeMasterPassword passes unless that model has no sample.
			if (!importModel.changeMasterPassword(importModel.masterPassword, this.masterPassword)) {
				return 0;
			}
		}

		BookmarkRoot importRoot = importModel.getBookmarks();
		int count = 0;
		if (importToE != null) {
			// Import into the given category
			String logOutput = "Process the bookmarks import to category " + importToE.getName() + ".";
			if (AppContext.getInstance().getLogCollector(null) != null) {
				AppContext.getInstance().getLogCollector(null).message(logOutput);
			} else {
				if (!DebugMode.enabled)
					System.out.println(logOutput);
			}
			

			List<Bookmark> categories = importRoot.getCategories();

			// Special case. Import a whole category.
			if (categories.size() == 1) {
				// A file with one top-level category has that category's contents placed directly
				// into importToE, without an extra wrapping category.
				count += mergeCategoryInto(importToE, categories.get(0), true);
			} else {
				// Otherwise each imported top-level category gets a counterpart under importToE:
				// an existing child with the same id is reused and renamed, or else a new category
				// takes the imported id, that id with "1" appended, or a time-based id free in
				// categoryTable.
				for (Bookmark cat : categories) {
					Bookmark tempImportToE = Category.createInstance();
					tempImportToE.setName(cat.getName());

					if (cat.getId() == null || cat.getId().equals("")) {
						// An imported category without an id gets the current time in
						// milliseconds, so the lookups below have a key.
						cat.setId(String.valueOf(System.currentTimeMillis()));
					}

					if (AppContext.getInstance().categoryTable.get(cat.getId()) != null) {
						// category id exists
						List<Bookmark> childCats = importToE.getCategories();
						boolean catExists = false;
						for (Bookmark bookmark : childCats) {
							if (bookmark.getId().equals(cat.getId())) {
								bookmark.setName(cat.getName());
								tempImportToE = bookmark;
								catExists = true;

								log.debug("Update category " + tempImportToE.getName() + " to category " + importToE.getName());
								break;
							}
						}
						if (catExists == false) {
							// Set to new id
							tempImportToE.setId(cat.getId() + "1");

							// Handle with id collision
							for (Bookmark bookmark : childCats) {
								if (bookmark.getId().equals(tempImportToE.getId())) {
									bookmark.setName(tempImportToE.getName());
									tempImportToE = bookmark;
									catExists = true;
									break;
								}
							}
							if (catExists == false) {
								long sysTime = System.currentTimeMillis();
								// Counts up from the current time until categoryTable has no
								// entry, which keeps the new id unique among registered
								// categories.
								while (AppContext.getInstance().categoryTable.get(tempImportToE.getId()) != null) {
									// category id exists
									sysTime++;
									tempImportToE.setId(String.valueOf(sysTime));
								}
								AppContext.getInstance().categoryTable.put(tempImportToE.getId(), tempImportToE);
								importToE.addCategory(tempImportToE);
								log.debug("Added category " + tempImportToE.getName() + " to category " + importToE.getName());
							}
						}
					} else {
						// category id not exists
						tempImportToE.setId(cat.getId());
						AppContext.getInstance().categoryTable.put(tempImportToE.getId(), tempImportToE);
						importToE.addCategory(tempImportToE);
						log.debug("Added category " + tempImportToE.getName() + " to category " + importToE.getName());
					}
					// The contents are merged the same way whether the counterpart was reused or
					// created.
					count += mergeCategoryInto(tempImportToE, cat, true);
				}
			}
		} else {
			// No target category, merge by site and category id
			if (AppContext.getInstance().getLogCollector(null) != null) {
				AppContext.getInstance().getLogCollector(null).message("Processing bookmark sync (merge by site and category id).");
			}


			// Sync mode: top-level categories with equal ids are merged in place by
			// mergeCategoryRecursive, and dealedCatID records each imported id that found a local
			// match.
			List<Bookmark> importCategories = importRoot.getCategories();
			List<Bookmark> localCategories = this.getBookmarks().getCategories();

			Set<String> dealedCatID = new HashSet<String>();

			for (Bookmark localCategory : localCategories) {
				for (Bookmark importCategory : importCategories) {
					if (localCategory.getId().equals(importCategory.getId())) {
						count += mergeCategoryRecursive(localCategory, importCategory);
						dealedCatID.add(importCategory.getId());
					}
				}
			}

			// Imported top-level categories with no local match are added as subcategories of the
			// Site category; if the Site category is missing they are not imported.
			Bookmark bm = this.getSiteCategory();
			if (bm != null) {
				for (Bookmark cat : importCategories) {
					if (!dealedCatID.contains(cat.getId())) {
						if (AppContext.getInstance().getLogCollector(null) != null) {
							AppContext.getInstance().getLogCollector(null).message(Messages.get("Bookmark_sync_legacy_category_import", cat.getName()));
						}
						
						count += this.mergeCategoryInto(bm, cat, true);
					}
				}
			}
			
			// Write the merged live sites back into their stored entries
			List<SiteProperties> home = this.getAllSites();
			// Each site id needs a siteMap entry here; reload and both merge methods put one for
			// every site they add.
			for (SiteProperties t : home)
			{
				AwsContext get = AppContext.getInstance().getSite(t.getId());
				get.copyTo(t, true);
			}
		}

		// Writes the merged tree to the bookmarks file, also when count is 0.
		this.save(true);
		initTree();
		return count;
	}

	/**
	 * Copies src's subcategories and sites into dest, registering every new category and site in
	 * the shared id tables. Returns the number of sites handled in the whole subtree, counting
	 * updated sites as well as added ones. preserve is passed to copyTo for added sites. A null
	 * dest or src logs an error and yields 0.
	 */
	private int mergeCategoryInto(Bookmark dest, Bookmark src, boolean preserve) {
		int count = 0;

		if (dest == null || src == null) {
			log.error("processed cat is null!");
			return 0;
		}

		List<Bookmark> categories = src.getCategories();
		for (Bookmark cat : categories) {
			Bookmark tempCat = Category.createInstance();
			tempCat.setName(cat.getName());

			if (cat.getId() == null || cat.getId().equals("")) {
				cat.setId(String.valueOf(System.currentTimeMillis()));
			}

			if (AppContext.getInstance().categoryTable.get(cat.getId()) != null) {
				// category id exists
				List<Bookmark> childCats = dest.getCategories();
				boolean catExists = false;
				for (Bookmark bookmark : childCats) {
					if (bookmark.getId().equals(cat.getId())) {
						catExists = true;
						bookmark.setName(cat.getName());
						tempCat = bookmark;

						log.debug("Updated category " + tempCat.getName() + " to category " + dest.getName());
						break;
					}
				}
				if (catExists == false) {
					// Set to new id
					tempCat.setId(cat.getId() + "1");

					// Handle with id collision
					for (Bookmark bookmark : childCats) {
						if (bookmark.getId().equals(tempCat.getId())) {
							catExists = true;
							bookmark.setName(tempCat.getName());
							tempCat = bookmark;
							break;
						}
					}
					if (catExists == false) {
						long sysTime = System.currentTimeMillis();
						while (AppContext.getInstance().categoryTable.get(tempCat.getId()) != null) {
							// category id exists
							sysTime++;
							tempCat.setId(String.valueOf(sysTime));
						}
						AppContext.getInstance().categoryTable.put(tempCat.getId(), tempCat);
						dest.addCategory(tempCat);
						log.debug("Added category " + tempCat.getName() + " to category " + dest.getName());
					}
				}
			} else {
				// category id not exists
				tempCat.setId(cat.getId());
				AppContext.getInstance().categoryTable.put(tempCat.getId(), tempCat);
				dest.addCategory(tempCat);
				log.debug("Added category " + tempCat.getName() + " to category " + dest.getName());
			}
			count += mergeCategoryInto(tempCat, cat, preserve);
		}

		List<SiteProperties> sites = src.getSites();
		for (SiteProperties site : sites) {
			// siteClone refers to the imported object itself, so that object is what gets added to
			// dest.
			SiteProperties siteClone = site;
			AwsContext towrap = AwsContext.wrap(siteClone);

			// A known site id either overwrites the site with the same id in dest, or, when dest
			// has none, is added under a new id; both cases count one site.
			if (AppContext.getInstance().siteMap.get(towrap.getId()) != null) {
				// Update
				boolean siteExists = false;
				List<SiteProperties> destSites = dest.getSites();
				for (SiteProperties destSite : destSites) {
					if (destSite.getId().equals(siteClone.getId())) {
						// Override
						towrap.copyTo(destSite, true);

						siteExists = true;

						log.debug("Updated site " + towrap.getName() + " to category " + dest.getName());
						break;
					}
				}
				if (siteExists == false) {
					// Set to new id
					towrap.assignNewId();

					((Map) AppContext.getInstance().siteMap).put(towrap.getId(), towrap);

					// Writes the wrapper's values, including the id just assigned, into the entry
					// before it is added to dest.
					towrap.copyTo(siteClone, preserve);

					dest.addSite(siteClone);

					log.debug("Added site " + towrap.getName() + " to category " + dest.getName());
				}
				count++;
			} else {
				// New Site
				((Map) AppContext.getInstance().siteMap).put(towrap.getId(), towrap);

				towrap.copyTo(siteClone, preserve);

				dest.addSite(siteClone);

				count++;

				log.debug("Added site " + towrap.getName() + " to category " + dest.getName());
			}
		}

		return count;
	}

	/**
	 * Searches only the direct children of parent; a null parent or id gives null.
	 */
	private static Bookmark findCategoryById(Bookmark parent, String catId) {
		if (parent == null || catId == null) {
			return null;
		}

		for (Bookmark cat : parent.getCategories()) {
			if (catId.equals(cat.getId())) {
				return cat;
			}
		}

		return null;
	}

	/**
	 * <br>
	 * 方法名称: generateUniqueId<br>
	 * 方法说明: 生成一个唯一的ID<br>
	 * 
	 * @param baseId
	 *            基础ID，如果为空则用System.currentTimeMillis()
	 * @return 唯一ID
	 */
	private static String generateUniqueId(String baseId) {
		String id = baseId;
		if (id == null || id.equals("")) {
			id = String.valueOf(System.currentTimeMillis());
		}

		// Numeric ids count up by one until free, so a taken "1001" becomes "1002"; a non-numeric
		// id such as "Site1" switches to the current time in milliseconds and counts up from
		// there.
		while (AppContext.getInstance().categoryTable.get(id) != null) {
			try {
				long numId = Long.parseLong(id);
				id = String.valueOf(numId + 1);
			} catch (NumberFormatException e) {
				id = String.valueOf(System.currentTimeMillis());
			}
		}

		return id;
	}

	/**
	 * Sync merge of src into dest: subcategories are matched by id among dest's direct children
	 * and renamed to the source name, unknown ones are created with their own id or, when that id
	 * is registered elsewhere, with one from generateUniqueId. The result counts added sites only;
	 * sites that update an existing one are not counted.
	 */
	private static int mergeCategoryRecursive(Bookmark dest, Bookmark src) {
		int count = 0;

		List<Bookmark> categories = src.getCategories();
		for (Bookmark srcCat : categories) {
			Bookmark destCat = findCategoryById(dest, srcCat.getId());

			if (destCat != null) {
				destCat.setName(srcCat.getName());

				count += mergeCategoryRecursive(destCat, srcCat);
			} else {
				if (AppContext.getInstance().categoryTable.get(srcCat.getId()) != null) {
					// ID collision
					destCat = Category.createInstance();
					destCat.setName(srcCat.getName());

					String newId = generateUniqueId(srcCat.getId() + "1");
					destCat.setId(newId);

					AppContext.getInstance().categoryTable.put(destCat.getId(), destCat);
					dest.addCategory(destCat);
					log.debug("Added category " + destCat.getName() + " with new id (id collision) to category " + dest.getName());

					if (AppContext.getInstance().getLogCollector(null) != null) {
						AppContext.getInstance().getLogCollector(null).message(Messages.get("Bookmark_sync_category_id_collision", srcCat.getName()));
					}

					count += mergeCategoryRecursive(destCat, srcCat);
				} else {
					destCat = Category.createInstance();
					destCat.setName(srcCat.getName());
					destCat.setId(srcCat.getId());

					AppContext.getInstance().categoryTable.put(destCat.getId(), destCat);
					dest.addCategory(destCat);
					log.debug("Added category " + destCat.getName() + " to category " + dest.getName());

					count += mergeCategoryRecursive(destCat, srcCat);
				}
			}
		}

		List<SiteProperties> sites = src.getSites();
		for (SiteProperties site : sites) {
			SiteProperties siteClone = site;
			AwsContext towrap = AwsContext.wrap(siteClone);

			// The site is looked up in the shared siteMap, not within dest, so a match may sit in
			// another category; that site is then updated in place and the imported one is not
			// added to dest.
			AwsContext destSite = AppContext.getInstance().siteMap.get(siteClone.getId());
			
			if (destSite == null) {
				// Add site
				dest.addSite(siteClone);
				AppContext.getInstance().siteMap.put(towrap.getId(), towrap);
				count++;
				log.debug("Added site " + siteClone.getName() + " to category " + dest.getName());
			} else {				
				// matches decides whether the incoming site is the same site. If it is not, the
				// site is kept as a separate copy with a new id instead of overwriting the
				// existing one.
				if (destSite.matches(towrap, false)) {
					// Update site
					destSite.copyFrom(siteClone);
					log.debug("Updated site " + destSite.getName() + " in category " + dest.getName());
				} else {
					// Id collision
					towrap.assignNewId();
					// Copies the wrapper's new id into the stored entry so that the tree and
					// siteMap use the same key.
					siteClone.setId(towrap.getId());
					dest.addSite(siteClone);
					AppContext.getInstance().siteMap.put(towrap.getId(), towrap);
					
					count++;
					log.debug("Added site " + towrap.getName() + " with new id (id collision) to category " + dest.getName());
					if (AppContext.getInstance().getLogCollector(null) != null) {
						AppContext.getInstance().getLogCollector(null).message(Messages.get("Bookmark_sync_site_id_collision", towrap.getName()));
					}					
				}				
			}
		}

		return count;
	}

	/**
	 * Ensures the Quick and Site categories exist, creating each with its constant as id and name,
	 * then wraps the bookmarks in a new root node and rebuilds every node below it. Missing
	 * categories are added before the nodes are built so they appear in the tree.
	 */
	public final void initTree() {
		{
			boolean configModified = false;

			Bookmark quickCategory = getQuickCategory();

			if (quickCategory == null) {
				quickCategory = Category.createInstance();
				quickCategory.setId(QUICK_CAT_NAME);
				quickCategory.setName(QUICK_CAT_NAME);
				this.bookmarks.addCategory(quickCategory);
				configModified = true;
			}

			Bookmark siteCategory = getSiteCategory();

			if (siteCategory == null) {
				siteCategory = Category.createInstance();
				siteCategory.setId(SITE_CAT_NAME);
				siteCategory.setName(SITE_CAT_NAME);
				this.bookmarks.addCategory(siteCategory);
				configModified = true;
			}

			if (configModified) {
				// Saves with syncTree false, because save(true) calls initTree and would recurse.
				save(false);
			}
		}

		// root is the protected field of DefaultTreeModel; setRoot notifies listeners that the
		// structure changed.
		root = new DefaultMutableTreeNode(bookmarks);

		this.setRoot(root);

		// Rebuilding every level registers all category and site ids in the shared tables as a
		// side effect.
		reloadAll(root);

		// Set only after the root and all nodes exist.
		initialized = true;
	}

	/**
	 * Set by insertCategory and insertSite to the path of the new node.
	 */
	TreeNode[] selectedPath = null;

	/** The path of the node inserted last. */
	public final TreeNode[] getSelectedPath() {
		return selectedPath;
	}

	boolean initialized = false;

	/**
	 * Starts with no tree root and an empty bookmark root; initTree must run before the model
	 * shows anything.
	 */
	public BookmarkTreeModel() {
		super(null);
		this.setBookmarks(BookmarkRootImpl.createInstance());
	}

	/**
	 * reload recreates node's children from the bookmark objects first, then each new child is
	 * rebuilt in turn, so the whole tree is rebuilt from the top down.
	 */
	private void reloadAll(TreeNode node) {
		reload(node);
		for (int i = 0; i < node.getChildCount(); i++) {
			if (!isLeaf(node)) {
				reloadAll(node.getChildAt(i));
			}
		}
	}

	/**
	 * Collects sites from the top-level categories only, depth first, with a category's
	 * subcategory sites before its own sites.
	 */
	public final List<SiteProperties> getAllSites() {
		List<SiteProperties> ret = new ArrayList<SiteProperties>();
		List<Bookmark> categories = getBookmarks().getCategories();
		for (Bookmark bookmark : categories) {
			ret.addAll(getSitesInCategory(bookmark));
		}

		return ret;
	}

	/** Every stored site; the launch options look them up as BookmarkNodes. */
	public final List<SiteProperties> getSites() {
		return getAllSites();
	}

	/**
	 * A null category gives null rather than an empty list.
	 */
	public final List<SiteProperties> getSitesInCategory(Bookmark category) {
		if (category == null)
			return null;

		List<SiteProperties> ret = new ArrayList<SiteProperties>();

		List<Bookmark> categories = category.getCategories();
		for (Bookmark cat : categories) {
			ret.addAll(getSitesInCategory(cat));
		}

		ret.addAll(category.getSites());

		return ret;
	}

	@Override
	public boolean isLeaf(Object node) {
		DefaultMutableTreeNode n = (DefaultMutableTreeNode) node;
		Object o = n.getUserObject();
		if (o instanceof SiteProperties) {
			return true;
		}
		return false;
	}

	@Override
	public void reload(TreeNode node) {
		if (node == null) {
			return;
		}

		DefaultMutableTreeNode n = (DefaultMutableTreeNode) node;
		n.removeAllChildren();
		Object o = n.getUserObject();

		if (o instanceof Bookmark) {
			Bookmark cat = (Bookmark) o;
			List<Bookmark> categories = cat.getCategories();
			for (int i = 0; i < categories.size(); i++) {
				Bookmark c = categories.get(i);
				n.add(new DefaultMutableTreeNode(c));

				if (c.getId() != null && !c.getId().equals("")) {
					if (AppContext.getInstance().categoryTable.get(c.getId()) == null) {
						AppContext.getInstance().categoryTable.put(c.getId(), c);
						log.debug("Put category " + c.getName() + " in hashtable. id: " + c.getId());
					} else {
						// id already in the category table, update it
						AppContext.getInstance().categoryTable.put(c.getId(), c);
						log.debug("Duplicated category id. Update category " + c.getName() + " in hashtable. id: " + c.getId());
					}
				} else {
					if (c.getName() != null && !c.getName().equals("")) {
						log.error("Category id is null!");
						long sysTime = System.currentTimeMillis();
						while (AppContext.getInstance().categoryTable.get(String.valueOf(sysTime)) != null) {
							// category id exists
							sysTime++;
						}
						c.setId(String.valueOf(sysTime));
						
						// 更新到映射表中
						AppContext.getInstance().categoryTable.put(c.getId(), c);
						log.debug("Put category " + c.getName() + " in hashtable, id: " + c.getId());
					} else {
						c.setName("Category");
						log.error("Category name is null or empty!");
					}
				}

				log.debug("Add category node " + c.getName());
			}

			List<SiteProperties> sites = cat.getSites();
			for (int i = 0; i < sites.size(); i++) {
				SiteProperties site = sites.get(i);
				n.add(new DefaultMutableTreeNode(site));

				// Sites without an id get a new id through their wrapper; a site whose id is
				// already in siteMap keeps the wrapper stored there.
				Map siteTable = AppContext.getInstance().siteMap;
				if (site.getId() == null || site.getId().equals("")) {
					log.error("site id is null!");
					if (site.getName() == null)
						site.setName("Empty Site");

					AwsContext towrap = AwsContext.wrap(site);
					towrap.assignNewId();
					
					siteTable.put(towrap.getId(), towrap);
					
					log.debug("Put site " + site.getName() + " in siteTable, id = " + site.getId());
				} else {
					if (siteTable.get(site.getId()) == null) {
						AwsContext towrap = AwsContext.wrap(site);
						siteTable.put(towrap.getId(), towrap);
						
						log.debug("Put site " + site.getName() + " in siteTable, id = " + site.getId());
					}
				}

				log.debug("Add site node " + site.getName());
			}
		} else if (o instanceof BookmarkRoot) {
			// The root shows at most two top-level categories, those with a non-blank name and the
			// id "Quick" or "Site"; any other top-level category gets no node.
			BookmarkRoot manager = (BookmarkRoot) o;
			List<Bookmark> categories = manager.getCategories();
			int sysCatNum = 0;
			for (int i = 0; i < categories.size() && sysCatNum < 2; i++) {
				Bookmark cat = categories.get(i);
				if (cat.getName() == null || cat.getName().trim().equals("")) {
					continue;
				}

				if (!("Quick".equals(cat.getId()) || "Site".equals(cat.getId()))) {
					continue;
				}

				if (cat.getId() != null && !cat.getId().equals("")) {
					if (AppContext.getInstance().categoryTable.get(cat.getId()) == null) {
						AppContext.getInstance().categoryTable.put(cat.getId(), cat);
						log.debug("Put category " + cat.getName() + " in hashtable. id: " + cat.getId());
					}
				} else {
					log.error("Category id is null!");
					long sysTime = System.currentTimeMillis();
					while (AppContext.getInstance().categoryTable.get(String.valueOf(sysTime)) != null) {
						// category id exists
						sysTime++;
					}
					cat.setId(String.valueOf(sysTime));
					
					// 更新到映射表中
					AppContext.getInstance().categoryTable.put(cat.getId(), cat);
					log.debug("Put category " + cat.getName() + "in hashtable, id: " + cat.getId());
				}

				n.add(new DefaultMutableTreeNode(cat));

				sysCatNum++;
				log.debug("Add Category node " + cat.getName() + " in bookmark, children cat num: " + cat.getCategories().size());
			}
		}
		// DefaultTreeModel.reload fires a structure change for node so that views refresh.
		super.reload(node);
	}

	/**
	 * Sorts subcategories with catComp and sites with siteComp, then recurses into every
	 * subcategory.
	 */
	private void sortCategory(Bookmark category) {
		List<Bookmark> categories = category.getCategories();
		List<SiteProperties> sites = category.getSites();

		Collections.sort(categories, catComp);
		Collections.sort(sites, siteComp);

		for (Bookmark bookmark : categories) {
			sortCategory(bookmark);
		}
	}

	/**
	 * Uses a new table per call, so recorded names do not carry over between copies.
	 */
	private static Bookmark copyCategory(Bookmark src, boolean withPassword) {
		Hashtable<String, String> hash = new Hashtable<String, String>();
		return copyCategoryTree(src, hash, withPassword);
	}

	/**
	 * Copies the category with its ids, sites and whole subtree; ht records the category names
	 * copied. Passwords are copied only if withPassword.
	 */
	private static Category copyCategoryTree(Bookmark catOrg, Hashtable<String, String> ht, boolean withPassword) {
		Category catNew = Category.createInstance();
		catNew.setId(catOrg.getId());
		catNew.setName(catOrg.getName());
		ht.put(catOrg.getName(), catOrg.getName());

		List<SiteProperties> sites = catOrg.getSites();
		// Each site is copied into a new ConnectionOptions through its wrapper; withPassword
		// decides whether the password is copied.
		for (SiteProperties org : sites) {
			AwsContext towrap = AwsContext.wrap(org);
			ConnectionOptions site = ConnectionOptions.createInstance();
			SiteProperties dest = site;
			towrap.copyTo(dest, withPassword);
			catNew.addSite((SiteProperties) site);
		}

		List<Bookmark> categories = catOrg.getCategories();
		for (Bookmark cat : categories) {
			catNew.addCategory((Bookmark) copyCategoryTree(cat, ht, withPassword));
		}

		return catNew;
	}

	/**
	 * Builds a separate model holding copies of catOrg, or of the Quick and Site categories when
	 * catOrg is null, moves it to the user name as master password and writes it to destFile.
	 * toConfigURI is passed to the copies as withPassword. The shared model and its file are not
	 * changed.
	 */
	public static boolean exportBookmarks(FileEntry destFile, Bookmark catOrg, boolean toConfigURI) {
		BookmarkTreeModel srcManager = getInstance();

		BookmarkTreeModel exManager = new BookmarkTreeModel();
		exManager.masterPassword = srcManager.masterPassword;

		// Copying the root id carries over the password sample, so changeMasterPassword below
		// accepts the source master password as the old one.
		exManager.getBookmarks().setId(srcManager.getBookmarks().getId());
		if (catOrg != null) {
			// Export the specified category
			exManager.getBookmarks().addCategory(copyCategory(catOrg, toConfigURI));
		} else {
			// Export the quick category
			Bookmark quattro = srcManager.getQuickCategory();
			if (quattro != null) {
				exManager.getBookmarks().addCategory(copyCategory(quattro, toConfigURI));
			}

			// Export the site category
			Bookmark mansion = srcManager.getSiteCategory();
			if (mansion != null) {
				exManager.getBookmarks().addCategory(copyCategory(mansion, toConfigURI));
			}
		}

		// When the master password already is the user name the check short-circuits and no
		// re-encryption happens.
		boolean result = isCurrentUser(exManager.masterPassword) ||
				exManager.changeMasterPassword(exManager.masterPassword, getUserName()); // 认证改变为用户名

		if (!result) {
			log.warn("Failed to normalize export bookmarks to default master password");
			return false;
		}

		return exManager.writeBookmarks(destFile);
	}

	public static BookmarkTreeModel getInstance() {
		if (instance == null) {
			instance = new BookmarkTreeModel();
		}
		// Loaded once on first use, so no panel can save an empty tree over the file.
		if (!loaded) {
			loaded = true;
			// initTree runs whatever load returns, so a cancelled password prompt still leaves a
			// tree built from the parsed file.
			instance.load(true);
			instance.initTree();
		}
		return instance;
	}

	/**
	 * Parses the file as UTF-8 XML. On a read error a file other than the default one returns
	 * false; for the default file, the GUI may offer to restore the backup, and otherwise a new
	 * root with Quick, Site and a Default subcategory under Site is created and saved. Then
	 * top-level ids are normalized and applyMasterPassword decides the result.
	 */
	public final boolean load(boolean consentInteract) {
		try {
			InputStreamReader in = new InputStreamReader(getCachedBookmarksFile().openInputStream(), "UTF-8");
			setBookmarks(BookmarkRootImpl.parse(in, false));
			
			log.debug("Load bookmarks from file " + getCachedBookmarksFile().getName());
		} catch (IOException e) {
			log.error("Failed to load bookmarks", e);

			// A file other than the bookmarks file is left untouched and reported as not loaded.
			if (!getCachedBookmarksFile().getPath().equals(createBookmarksFile().getPath())) {
				return false;
			}

			if (!ConfigPaths.isConsoleMode()) {
				Preferences config = Preferences.getInstance();

				if (!config.recoveryDisabled) {
					int result = DialogHelper.showOptionDialog(AppContext.getInstance().parentFrame, "Failed to load sites, press Yes to recover the lastest backup, press No to reset the bookmarks.",
							"Recover sites", javax.swing.JOptionPane.YES_NO_OPTION);
					if (result == javax.swing.JOptionPane.YES_OPTION) {
						// Copies the backup over the bookmarks file and parses it again; on
						// success the result comes straight from applyMasterPassword, skipping the
						// id normalization below. A second read error falls through to the
						// defaults.
						if (LongParser.copyFile(getBackupBookmarksFile(), getCachedBookmarksFile())) {
							try {
								InputStreamReader in = new InputStreamReader(getCachedBookmarksFile().openInputStream(), "UTF-8");
								setBookmarks(BookmarkRootImpl.parse(in, false));
								log.debug("Load bookmarks from file " + getCachedBookmarksFile().getName());
								return applyMasterPassword(consentInteract);
							} catch (IOException ee) {
							}
						}
					}
				}
			} else {
				log.warn("Failed to load bookmarks, initialize default bookmarks");
			}
			
			log.debug("Initialize the bookmarks");
			this.bookmarks = BookmarkRootImpl.createInstance();
			
			List<Bookmark> topCategories = this.bookmarks.getCategories();
			if (topCategories.size() == 0) {
				long systemTime = System.currentTimeMillis();
				
				// 默认快速访问
				Bookmark quickCategory = Category.createInstance();
				quickCategory.setName(QUICK_CAT_NAME);
				quickCategory.setId(QUICK_CAT_NAME);
				
				AppContext.getInstance().categoryTable.put(quickCategory.getId(), quickCategory);
				topCategories.add(quickCategory);
				
				Bookmark siteCategory = Category.createInstance();
				siteCategory.setName(SITE_CAT_NAME);
				siteCategory.setId(SITE_CAT_NAME);
				
				AppContext.getInstance().categoryTable.put(siteCategory.getId(), siteCategory);
				topCategories.add(siteCategory);
				
				Bookmark subCategory = Category.createInstance();
				subCategory.setName(DEFAULT_CAT_NAME);
				// The Default subcategory takes the current time in milliseconds as its id.
				subCategory.setId(String.valueOf(systemTime));
				
				AppContext.getInstance().categoryTable.put(subCategory.getId(), subCategory);
				siteCategory.addCategory(subCategory);
				
				if (ConfigPaths.isConsoleMode()) {
					this.bookmarks.setName("1");
				} else {
					this.bookmarks.setName("1");
				}
				this.save(false);
			
			}
		}

		boolean needSave = false;

		List<Bookmark> categories = this.bookmarks.getCategories();
		Iterator<Bookmark> it = categories.iterator();
		while (it.hasNext()) {
			Bookmark cat = it.next();

			// A top-level category named Site or Quick gets the matching id, because reload's root
			// level and the id checks in save select these categories by id.
			if (cat.getName().equals(SITE_CAT_NAME) && !SITE_CAT_NAME.equals(cat.getId())) {
				cat.setId(SITE_CAT_NAME);
				needSave = true;
			}

			if (cat.getName().equals(QUICK_CAT_NAME) && !QUICK_CAT_NAME.equals(cat.getId())) {
				cat.setId(QUICK_CAT_NAME);
				needSave = true;
			}
		}

		if (needSave) {
			this.save(false);
		}

		return applyMasterPassword(consentInteract);
	}

	/**
	 * The root's id holds the sample of the master password. An empty sample means no master
	 * password yet: every stored password is encrypted under the user name, and saved only when
	 * consentInteract. Otherwise the sample is checked against the user name, the legacy password
	 * from Preferences, the environment variable and finally a prompt; the legacy password is
	 * moved to the user name only when consentInteract.
	 */
	private boolean applyMasterPassword(boolean consentInteract) {
		String userName = getUserName();
		String legacyMasterPassword = Preferences.getInstance().getMasterPassword();
		String storedSample = bookmarks.getId();
		
		if (storedSample == null || storedSample.trim().equals("")) {
			if (changeMasterPassword(null, userName) && consentInteract) {
				save(false);
			}

			// Returns true even when changeMasterPassword fails.
			return true;
		} else {
			if (storedSample.equals(LicenseValidator.sampleChars(LicenseValidator.sha(userName)))) {
				masterPassword = userName;

				return true;
			} else if (storedSample.equals(LicenseValidator.sampleChars(LicenseValidator.sha(legacyMasterPassword)))) {
				masterPassword = legacyMasterPassword;
				
				if (consentInteract) {
					if (changeMasterPassword(legacyMasterPassword, userName)) {
						save(false);
					} else {
						// Re-encryption failed; masterPassword stays the legacy password and
						// nothing is saved.
						return false;
					}
				}
				
				return true;
			} else if (this.tryEnvironmentPassword(storedSample)) {
				return true;
			}
			
			// The prompt runs regardless of consentInteract; a wrong password shows an error and
			// asks again, and cancel returns false with masterPassword unchanged.
			while (true) {
				PasswordDialog pd = PasswordDialog.create("Master key for site manager", false);
				if (!pd.cancelled) {
					String secured = pd.password;
					if (secured != null && storedSample.equals(LicenseValidator.sampleChars(LicenseValidator.sha(secured)))) {
						masterPassword = secured;
						
						return true;
					} else {
						AppUtils.showError(null, "Incorrect password entered?", null);
					}
				} else {
					return false;
				}
			}
		}
	}

	/**
	 * Tries the master password given in the DALRINEX_BOOKMARKS_MASTER_PASSWORD environment variable.
	 * @param storedSample 校验值
	 * @return true if the password matches the stored sample
	 */
	private boolean tryEnvironmentPassword(String storedSample) {
		// getenv gives null when the variable is not set, which skips the check.
		String mcToTry = System.getenv(DALRINEX_BOOKMARKS_MASTER_PASSWORD);
		if (mcToTry != null && storedSample.equals(LicenseValidator.sampleChars(LicenseValidator.sha(mcToTry)))) {
			this.masterPassword = mcToTry;
			return true;
		}
		
		return false;
	}

	/**
	 * Writes the current root as UTF-8 XML without the backup and sorting steps of save; a null
	 * file or an IOException gives false.
	 */
	private boolean writeBookmarks(FileEntry outputFile) {
		if (outputFile == null) {
			return false;
		}

		// The categories are already copies with their own ids; they are written as they are.
		BookmarkRoot br = this.getBookmarks();
		br.setEncoding("UTF-8");
		try {
			br.writeXml(new OutputStreamWriter(outputFile.openOutputStream(), "UTF-8"));

			log.info("Bookmarks Saved successfully");
			return true;
		} catch (IOException e) {
			log.warn("Bookmarks saved failed");
			return false;
		}
	}

	/**
	 * Copies site, passwords included, over the first stored site with the same id, then saves the
	 * shared model without rebuilding the tree; the save happens even when no site matched.
	 */
	public static boolean saveSiteToBookmarks(AwsContext site, boolean info) {
		// 全部站点里边同步bookmark
		List<SiteProperties> all = getInstance().getAllSites();
		for (SiteProperties siteProperties : all) {
			if (siteProperties.getId().equals(site.getId())) {
				SiteProperties dest = siteProperties;
				
				site.copyTo(dest, true);
				
				break;
			}
		}

		return getInstance().save(false);
	}

	public final boolean save(boolean syncTree) {
		
		try {
			// Back up the bookmarks file when it is larger than the backup
			if (createBookmarksFile().getSize() > getBackupBookmarksFile().getSize()) {				
				if (LongParser.copyFile(createBookmarksFile(), getBackupBookmarksFile())) {
					log.debug("Site bookmarks backup sucessfully");
				} else {
					log.warn("Site bookmarks backup failed");
				}
			}
		} catch (Exception ee) {
			log.error("Failed to save bookmarks: " + ee.getMessage(), ee);
		}

		List<Bookmark> categories = this.getBookmarks().getCategories();
		for (Bookmark category : categories) {
			// Every top-level category except Quick is sorted recursively, so Quick keeps its
			// insertion order.
			if (!category.getId().equals(QUICK_CAT_NAME)) {
				sortCategory(category);
			}
		}

		this.getBookmarks().setEncoding("UTF-8");
		try {
			getBookmarks().writeXml(new OutputStreamWriter(getCachedBookmarksFile().openOutputStream(), "UTF-8"));

			log.debug("Sites saved successfully");
			
			if (AppContext.getInstance().getLogCollector(null) != null) {
				AppContext.getInstance().getLogCollector(null).message("Sites saved.");
			}
		} catch (IOException e) {
			log.warn("Sites saved failed");
			// A failed write returns false before any tree rebuild.
			return false;
		}

		if (syncTree) {
			initTree();
		}

		return true;
	}

	/**
	 * Three guards keep old and sample consistent: a non-null old needs an existing sample, a null
	 * old needs none, and old must produce the stored sample. Then every site in every category is
	 * re-encrypted, and masterPassword and the sample switch to newField. A cipher error on one
	 * site is only logged, and the method still returns true.
	 */
	public final boolean changeMasterPassword(String oldField, String newField) {
		BookmarkRoot target = this.getBookmarks();

		if (oldField != null && (target.getId() == null || target.getId().trim().equals(""))) {
			return false;
		}
		if (oldField == null && target.getId() != null && !target.getId().trim().equals("")) {
			return false;
		}
		if (oldField != null && !LicenseValidator.sampleChars(LicenseValidator.sha(oldField)).equals(target.getId())) {
			return false;
		}

		List<Bookmark> categories = target.getCategories();
		Iterator<Bookmark> it = categories.iterator();
		while (it.hasNext()) {
			Bookmark cat = it.next();
			reencryptCategory(oldField, newField, cat);
		}

		masterPassword = newField;
		target.setId(LicenseValidator.sampleChars(LicenseValidator.sha(masterPassword)));

		return true;
	}

	/**
	 * Handles subcategories before sites; blank passwords are skipped. With oldpw null the stored
	 * value is treated as plain text and encrypted under newpw; otherwise it is decrypted with
	 * oldpw and encrypted with newpw.
	 */
	private void reencryptCategory(String oldpw, String newpw, Bookmark cat) {

		List<Bookmark> categories = cat.getCategories();
		Iterator<Bookmark> it = categories.iterator();
		while (it.hasNext()) {
			Bookmark c = it.next();
			reencryptCategory(oldpw, newpw, c);
		}

		List<SiteProperties> sites = cat.getSites();
		Iterator<SiteProperties> itr = sites.iterator();
		while (itr.hasNext()) {
			SiteProperties site = itr.next();
			
			if (site.getPw() == null || site.getPw().trim().equals(""))
				continue;

			String pw = site.getPw();
			if (oldpw == null) {
				// from empty password to new password
				try {
					String encrypted = PasswordCipher.of(newpw).encrypt(pw);
					site.setPw(encrypted);
				} catch (PasswordCipher.CipherException ex) {
					log.error(ex);
				}
			} else {
				try {
					String decrypted = PasswordCipher.of(oldpw).decrypt(pw);
					String encrypted = PasswordCipher.of(newpw).encrypt(decrypted);
					site.setPw(encrypted);
				} catch (PasswordCipher.CipherException ee) {
					log.error(ee);
				}
			}
		}

		return;
	}

	/**
	 * Refuses a direct child of the root named Quick. Otherwise finds the first sibling whose name
	 * does not collate after the new name and inserts there, keeping a sorted list sorted; for
	 * example [Apps, Web] with "Mail" gives index 1. The category index equals the node index
	 * because category nodes come before site nodes.
	 */
	public final int insertCategory(MutableTreeNode parent, Bookmark cat) {
		DefaultMutableTreeNode n = (DefaultMutableTreeNode) parent;
		Object o = n.getUserObject();

		if (o instanceof Bookmark) {
			Bookmark c = (Bookmark) o;
			List<Bookmark> categories = c.getCategories();
			// parent.getParent() is called here, so parent must not be the root node.
			if (parent.getParent().equals(getRoot()) && c.getName().equals(QUICK_CAT_NAME)) {
				log.error("Category cannot be added in Quick.");
				return -1;
			}
			int index = 0;
			Iterator<Bookmark> it = categories.iterator();
			String toinsertName = cat.getName();
			for (int end = categories.size(); index < end;) {
				Bookmark category = it.next();
				if (collator.compare(toinsertName, category.getName()) > 0) {
					index++;
				} else {
					break;
				}
			}
			categories.add(index, cat);
			
			AppContext.getInstance().categoryTable.put(cat.getId(), cat);
			
			DefaultMutableTreeNode element = new DefaultMutableTreeNode(cat);
			insertNodeInto(element, parent, index);
			// Builds the nodes for any subcategories and sites the new category already holds.
			reloadAll(element);
			selectedPath = element.getPath();
			return index;
		} else {
			log.error("Parent is not a category, cannot insert!");
			return -1;
		}
	}

	/**
	 * Matches the root's direct children by name, not id, and gives null when no child is named
	 * Quick.
	 */
	public final TreeNode getQuickNode() {
		TreeNode retNode = null;
		TreeNode rootNode = (TreeNode) getRoot();
		for (int i = 0; i < rootNode.getChildCount(); i++) {
			TreeNode node = rootNode.getChildAt(i);
			DefaultMutableTreeNode n = (DefaultMutableTreeNode) node;
			Object o = n.getUserObject();
			if (o instanceof Bookmark) {
				Bookmark cat = (Bookmark) o;
				if (cat.getName().equals(QUICK_CAT_NAME)) {
					retNode = node;
					break;
				}
			}
		}

		return retNode;
	}

	/** The node of the Site category's Default sub-category, else of the Site category. */
	public final MutableTreeNode getDefaultNode() {
		TreeNode rootNode = (TreeNode) getRoot();
		Bookmark siteCategory = getSiteCategory();
		for (int i = 0; i < rootNode.getChildCount(); i++) {
			DefaultMutableTreeNode n = (DefaultMutableTreeNode) rootNode.getChildAt(i);
			if (siteCategory != null && n.getUserObject() == siteCategory) {
				for (int j = 0; j < n.getChildCount(); j++) {
					Object o = ((DefaultMutableTreeNode) n.getChildAt(j)).getUserObject();
					if (o instanceof Bookmark && DEFAULT_CAT_NAME.equals(((Bookmark) o).getName())) {
						return (MutableTreeNode) n.getChildAt(j);
					}
				}
				return n;
			}
		}
		return null;
	}

	/**
	 * Returns the first top-level category whose id or name is SITE_CAT_NAME; when none exists the
	 * failure goes to the log collector, the log or standard output, and null is returned.
	 */
	public final Bookmark getSiteCategory() {
		if (bookmarks != null) {
			List<Bookmark> category = bookmarks.getCategories();
			for (Bookmark sites : category) {
				if (sites.getId().equals(BookmarkTreeModel.SITE_CAT_NAME)) {
					return sites;
				} else if (sites.getName().equals(BookmarkTreeModel.SITE_CAT_NAME)) {
					return sites;
				}
			}
		}

		String msg = "Cannot find the category " + BookmarkTreeModel.SITE_CAT_NAME;
		if (AppContext.getInstance().getLogCollector(null) != null) {
			AppContext.getInstance().getLogCollector(null).error(msg);
		} else {
			if (DebugMode.enabled) {
				log.error(msg);
			} else {
				System.out.println(msg);
			}
		}
		return null;
	}

	// 快速访问或历史纪录
	public final Bookmark getQuickCategory() {
		if (bookmarks != null) {
			List<Bookmark> categories = bookmarks.getCategories();
			for (Bookmark quick : categories) {
				if (quick.getId().equals(BookmarkTreeModel.QUICK_CAT_NAME)) {
					return quick;
				} else if (quick.getName().equals(BookmarkTreeModel.QUICK_CAT_NAME)) {
					return quick;
				}
			}
		}

		String msg = "Cannot find the category " + BookmarkTreeModel.QUICK_CAT_NAME;
		if (AppContext.getInstance().getLogCollector(null) != null) {
			AppContext.getInstance().getLogCollector(null).error(msg);
		} else {
			if (DebugMode.enabled) {
				log.error(msg);
			} else {
				System.out.println(msg);
			}
		}
		return null;
	}

	/**
	 * Adds a new ConnectionOptions filled through copyTo to the parent category, not site
	 * itself. The site table maps the new entry's id to site. Returns the index in the site list,
	 * or -1 when parent is not a category.
	 */
	public final int insertSite(MutableTreeNode parent, AwsContext site) {
		DefaultMutableTreeNode n = (DefaultMutableTreeNode) parent;
		Object o = n.getUserObject();
		if (o instanceof Bookmark) {
			Bookmark c = (Bookmark) o;
			int index = 0;
			List<SiteProperties> categories = c.getSites();
			Iterator<SiteProperties> it = categories.iterator();

			SiteProperties s = ConnectionOptions.createInstance();
			AwsContext towrap = site;
			SiteProperties dest = s;
			
			towrap.copyTo(dest, true);
			
			String toinsertName = s.getName();
			// Sites in the top-level Quick category are not sorted, so each new one goes to index
			// 0 and the newest comes first; elsewhere the collator finds its sorted position.
			if (!parent.getParent().equals(getRoot()) || !c.getName().equals(QUICK_CAT_NAME)) {
				for (int end = categories.size(); index < end;) {
					SiteProperties site2 = it.next();
					if (collator.compare(toinsertName, site2.getName()) > 0) {
						index++;
					} else {
						break;
					}
				}
			}

			categories.add(index, s);

			DefaultMutableTreeNode element = new DefaultMutableTreeNode(s);
			// The node index adds the number of subcategories because reload puts category nodes
			// before site nodes; for example with two subcategories, site index 1 becomes node
			// index 3.
			insertNodeInto(element, parent, index + c.getCategories().size());

			AppContext.getInstance().siteMap.put(s.getId(), towrap);
			
			selectedPath = element.getPath();

			return index;
		} else {
			log.error("Parent is not a category, cannot insert!");
			return -1;
		}
	}

	/**
	 * The getter and setBookmarks both synchronize on the model.
	 */
	public final synchronized BookmarkRoot getBookmarks() {
		return this.bookmarks;
	}

	private synchronized void setBookmarks(BookmarkRoot root) {
		this.bookmarks = root;
	}
}
