/*
 * Tests for the bookmark store: saving and reloading the sites file, changing the master password,
 * reading back a copied URL, the site settings form, export and import, and moving a category in
 * the site tree. setUp builds one BookmarkTreeModel against a fresh config folder, and every test
 * shares that instance. Sites added by one test therefore stay for the others, so each test finds
 * its own site by id rather than by count or position. Tests that build Swing components are
 * skipped when no display is available.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BookmarkStoreTest {

	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();

	private static BookmarkTreeModel model;

	@BeforeClass
	public static void setUp() throws Exception {
		// The config folder sits inside the class-wide temporary folder, so the store reads and
		// writes only there, and JUnit deletes the folder after the last test.
		ConfigPaths.setConfigDir(tmp.newFolder("config").getAbsolutePath());
		Preferences.getInstance().userName = "tester";
		Preferences.getInstance().recoveryDisabled = true;
		model = BookmarkTreeModel.getInstance();
		model.initTree();
	}

	/**
	 * Adds a site under the model's default node, with a host built from its name ("alpha" gets
	 * "alpha.example"), and returns it so the caller can look up the stored entry by its id.
	 */
	private static AwsContext addSite(String name, int protocolType, String password) {
		AwsContext site = AwsContext.createNew();
		site.setName(name);
		site.setHost(name + ".example");
		site.setUserName("bob");
		site.setPassword(password);
		site.protocolType = protocolType;
		model.insertSite(model.getDefaultNode(), site);
		return site;
	}

	/**
	 * Scans every site in turn and returns null when no id matches; the tests turn that null into
	 * an assertNotNull failure.
	 */
	private static SiteProperties entry(BookmarkTreeModel m, String id) {
		for (SiteProperties p : m.getAllSites()) {
			if (id.equals(p.getId())) {
				return p;
			}
		}
		return null;
	}

	private static File sitesXml() {
		return new File(ConfigPaths.getConfigDir(), BookmarkTreeModel.BOOKMARKS_FILE_NAME);
	}

	@Test
	public void sitesXmlIsSavedAndLoadedBack() throws Exception {
		AwsContext site = addSite("alpha", 5, "s3cret");
		// The plain password must not appear anywhere in the saved XML text. A second model
		// reading the file back through AwsContext.wrap must still yield it, so the file holds it
		// in some other form.
		assertTrue(model.save(false));
		String xml = new String(Files.readAllBytes(sitesXml().toPath()), "UTF-8");
		assertFalse(xml.contains("s3cret"));

		// A separate model, not the shared one, so these assertions check what load parses from
		// disk.
		BookmarkTreeModel reread = new BookmarkTreeModel();
		assertTrue(reread.load(false));
		assertNotNull(reread.getQuickCategory());
		assertEquals(1, reread.getSiteCategory().getCategories().size());
		SiteProperties stored = entry(reread, site.getId());
		assertNotNull(stored);
		AwsContext live = AwsContext.wrap(stored);
		assertEquals("s3cret", live.getPassword());
		assertEquals("alpha.example", live.getHost());
		assertEquals(5, live.protocolType);
	}

	@Test
	public void masterPasswordChangeReencryptsPasswords() throws Exception {
		AwsContext site = addSite("beta", 1, "pw1");
		String before = entry(model, site.getId()).getPw();
		// A wrong current password is refused with false. The right one is read from the model
		// itself.
		assertFalse(model.changeMasterPassword("wrong", "n3w"));
		assertTrue(model.changeMasterPassword(model.masterPassword, "n3w"));
		try {
			String after = entry(model, site.getId()).getPw();
			assertFalse(before.equals(after));
			assertEquals("pw1", PasswordCipher.of("n3w").decrypt(after));
			model.save(false);
			// The file is parsed directly, without the model, to check that its root id is the
			// value that sha and then sampleChars derive from the new master password.
			BookmarkRoot reread = BookmarkRootImpl.parse(new java.io.InputStreamReader(
					new java.io.FileInputStream(sitesXml()), "UTF-8"), false);
			assertEquals(LicenseValidator.sampleChars(LicenseValidator.sha("n3w")), reread.getId());
		} finally {
			// Changes the master password back and saves, so the shared model and the sites file
			// don't keep the new password into later tests.
			assertTrue(model.changeMasterPassword("n3w", "tester"));
			model.save(false);
		}
	}

	/** A site's URL, as Copy URL gives it, reads back to the same protocol and port. */
	@Test
	public void aCopiedUrlReadsBackToTheSameSite() throws Exception {
		AwsContext site = AwsContext.createNew();
		site.setHost("ftp.example");
		site.protocolType = 3; // FTPS over explicit SSL, on its default port
		site.setPort(21);
		AwsContext pasted = AwsContext.createNew();
		// The pasted site starts out empty, so its protocol type and port can come only from the
		// parsed URL.
		pasted.parseUrl(site.getUrl(false, true));
		assertEquals(3, pasted.protocolType);
		assertEquals(21, pasted.getPort());
	}

	@Test
	public void atmosSiteStaysAtmosWhenSaved() {
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
		AwsContext site = addSite("gamma", 16, "x");
		site.setPort(443);
		SiteSettingsPanel form = new SiteSettingsPanel(null);
		form.loadSite(site);
		// Loading type 16 and port 443 into the form and saving back must change neither value,
		// and the form must then report no unsaved change.
		form.saveSite(site);
		assertEquals(16, site.protocolType);
		assertEquals(443, site.getPort());
		assertFalse(form.isModified(site));
	}

	@Test
	public void exportThenPullKeepsIdsAndSubcategories() throws Exception {
		AwsContext site = addSite("delta", 9, "k");
		Bookmark sub = Category.createInstance();
		sub.setName("Default");
		sub.setId("sub-1");
		model.getSiteCategory().getCategories().get(0).addCategory(sub);
		// The model is saved with true before the export. The site count taken next is the
		// baseline that the import must not grow.
		model.save(true);
		int before = model.getAllSites().size();

		File out = tmp.newFile("SiteSync.xml");
		assertTrue(BookmarkTreeModel.exportBookmarks(FileEntry.fromFile(out), null, true));
		String xml = new String(Files.readAllBytes(out.toPath()), "UTF-8");
		assertTrue(xml.contains("id=\"" + site.getId() + "\""));
		assertTrue(xml.contains("id=\"sub-1\""));

		// The exported file carries the site's id and the sub-category's id. Importing it back
		// into the same model must leave the site count unchanged, and the site's password must
		// still read back.
		model.importBookmarks(null, FileEntry.fromFile(out));
		List<SiteProperties> after = model.getAllSites();
		assertEquals(before, after.size());
		assertEquals("k", AwsContext.wrap(entry(model, site.getId())).getPassword());
	}

	@Test
	public void unreadableImportFileIsLeftAsItWas() throws Exception {
		File bad = tmp.newFile("broken.xml");
		Files.write(bad.toPath(), "not xml".getBytes("UTF-8"));
		// The app's log collector is swapped for one that writes into a throwaway text pane, and
		// the finally block puts the old one back.
		TextPaneLogCollector saved = AppContext.getInstance().logCollector;
		AppContext.getInstance().logCollector = new TextPaneLogCollector(new javax.swing.JTextPane());
		try {
			assertEquals(0, model.importBookmarks(null, FileEntry.fromFile(bad)));
		} finally {
			AppContext.getInstance().logCollector = saved;
		}
		// Import returns 0 for the file that can't be parsed and must leave its bytes as they
		// were.
		assertEquals("not xml", new String(Files.readAllBytes(bad.toPath()), "UTF-8"));
	}

	@Test
	public void categoryPastedOnQuickStaysInItsCategory() {
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
		SitePanel panel = new SitePanel(null, model, null, true);
		Bookmark cat = Category.createInstance();
		cat.setName("kept");
		cat.setId("kept-1");
		model.insertCategory(model.getDefaultNode(), cat);
		TreePath source = new TreePath(model.getSelectedPath());
		TreePath quick = new TreePath(((DefaultMutableTreeNode) model.getQuickNode()).getPath());
		// The source path is taken from the model's selected path right after the insert. moveNode
		// with the Quick node's path first and that path second is refused, and the category must
		// still be among the default node's categories.
		assertFalse(panel.moveNode(quick, source));
		assertTrue(((Bookmark) ((DefaultMutableTreeNode) model.getDefaultNode()).getUserObject()).getCategories().contains(cat));
	}
}
