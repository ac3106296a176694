/*
 * Swing panel that shows a tree of bookmark categories and sites from a shared BookmarkTreeModel,
 * and lets the user create, rename, delete, move, color and search entries. Each tree node holds a
 * Bookmark (a category), a SelectedSite (a site entry) or a BookmarkRoot. A site entry is matched
 * by its id to an AwsContext held in AppContext. Selecting a site loads that context into the
 * SiteSettingsPanel form, and the actions write form values back and save the model. Edits set the
 * unsaved and reload flags through markChanged. In read-only mode the panel has no selection
 * handler, popup menu or key bindings, so it only displays and searches.
 */
package unnamed;

import static java.awt.event.KeyEvent.VK_A;
import static java.awt.event.KeyEvent.VK_C;
import static java.awt.event.KeyEvent.VK_D;
import static java.awt.event.KeyEvent.VK_F;
import static java.awt.event.KeyEvent.VK_I;
import static java.awt.event.KeyEvent.VK_P;
import static java.awt.event.KeyEvent.VK_R;
import static java.awt.event.KeyEvent.VK_S;
import static java.awt.event.KeyEvent.VK_U;
import static java.awt.event.KeyEvent.VK_Y;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultCellEditor;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellEditor;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeCellEditor;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Every action below works on the tree's single current selection, and the selection handler keeps
 * the settings form showing whichever site that selection points to.
 */
public class SitePanel extends JPanel {

	static Log LOG = LogFactory.getLog(SitePanel.class);

	/**
	 * The constructor builds this model's nodes only when it is not yet initialized, and it adds a
	 * listener to it, so several panels can share one model and each receives its events.
	 */
	protected BookmarkTreeModel model;
	/**
	 * Settings form for the selected site: loadSite fills it from an AwsContext, saveSite writes
	 * it back, and isModified compares it with one.
	 */
	protected SiteSettingsPanel options;

	/**
	 * Starts hidden, and SearchAction shows it; its search listener is attached in the
	 * constructor.
	 */
	protected SearchBar searchBar = new SearchBar();

	public BookmarkTree tree;

	/**
	 * Each action is created once with the panel, so the popup menu, the key bindings and the
	 * public getters all share the same instances.
	 */
	private ApplyAction applyAction = new ApplyAction();
	private DeleteAction deleteAction = new DeleteAction();
	private NewCategoryAction newCategoryAction = new NewCategoryAction();
	private NewSiteAction newSiteAction = new NewSiteAction();
	private CopyUrlAction copyUrlAction = new CopyUrlAction();
	private CopySiteIdAction copySiteIdAction = new CopySiteIdAction();
	private CopyPasswordAction copyPasswordAction = new CopyPasswordAction();
	private RenameAction renameAction = new RenameAction();
	private DuplicateAction duplicateAction = new DuplicateAction();
	private PasteAction pasteAction = new PasteAction();
	private CutAction cutAction = new CutAction();
	private SearchAction searchAction = new SearchAction();

	/**
	 * Source path recorded by CutAction and moved by pasteNode; the node stays in place until the
	 * paste happens.
	 */
	TreePath cutPath;

	/**
	 * Set to true by markChanged; nothing in this class sets it back to false.
	 */
	boolean unsaved = false;

	boolean reload = false;

	/**
	 * Owner component for every dialog this panel opens.
	 */
	final Component parent;

	/**
	 * Sets both flags to true whatever the argument is, so a call with false also marks the panel
	 * changed.
	 */
	public final void markChanged(boolean changed) {
		unsaved = true;
		this.reload = true;
	}

	/**
	 * Selects the Quick node and adds a new site under it through addSite. The name is the
	 * Messages text for Untitled plus the child count plus one: with 3 sites already there, the
	 * new one gets the suffix 4. The path assumes the Quick node sits directly under the root.
	 * Without a Quick node, only an error is logged.
	 */
	public final void addCategory() {
		TreeNode root = (TreeNode) model.getRoot();
		TreeNode quickNode = model.getQuickNode();
		if (quickNode != null) {
			TreePath quickPath = new TreePath(new Object[] { root, quickNode });
			tree.setSelectionPath(quickPath);
			AwsContext newSite = AwsContext.createNew();
			newSite.setName(Messages.get("Untitled") + " " + (quickNode.getChildCount() + 1));
			addSite(newSite);
		} else {
			LOG.error("Cannot find the quick category!");
		}
	}

	/**
	 * Returns the Bookmark held by the selected node. It returns null when nothing is selected or
	 * when the node holds a site or the root object.
	 */
	public final Bookmark getSelectedCategory() {
		DefaultMutableTreeNode token = null;
		TreePath path = tree.getSelectionPath();
		Bookmark selectedSite = null;
		if (path != null) {
			token = (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();
			Object userObject = token.getUserObject();
			if (userObject instanceof Bookmark) {
				selectedSite = (Bookmark) userObject;
			}
		}
		return selectedSite;
	}

	/**
	 * Same lookup as getSelectedCategory, but for a SelectedSite, so a selected category or the
	 * root gives null.
	 */
	public final SelectedSite getSelectedSite() {
		DefaultMutableTreeNode token = null;
		TreePath path = tree.getSelectionPath();
		SelectedSite selectedSite = null;
		if (path != null) {
			token = (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();
			Object userObject = token.getUserObject();
			if (userObject instanceof SelectedSite) {
				selectedSite = (SelectedSite) userObject;
			}
		}
		return selectedSite;
	}

	/**
	 * The model is initialized before the listener and the tree are attached, so the tree is built
	 * over existing nodes. The read-only flag decides whether the selection handler, the popup and
	 * the key bindings are installed at all.
	 */
	public SitePanel(Component parent, BookmarkTreeModel model, SiteSettingsPanel options, boolean readOnly) {

		this.parent = parent;
		this.options = options;
		this.model = model;

		// The tree model is built once; later panels over the same model reuse it.
		if (!this.model.initialized) {
			this.model.initTree();
		}

		model.addTreeModelListener(new TreeModelHandler());

		this.tree = new BookmarkTree(model, this);

		SiteTreeCellRenderer renderer = new SiteTreeCellRenderer();
		tree.setCellRenderer(renderer);

		if (readOnly) {
			tree.setEditable(false);
		} else {

			tree.setEditable(true);
			tree.addTreeSelectionListener(new TreeSelectionHandler());

			JPopupMenu menu = new JPopupMenu();

			JMenu menu1 = new JMenu(Messages.get("New"));
			menu.add(menu1);
			menu1.add(newSiteAction);
			// This check runs once, against whatever selection the new tree has at construction,
			// and it is not repeated each time the popup opens.
			Bookmark b = getSelectedCategory();
			if (b == null || !"Quick".equals(b.getId())) {
				menu1.add(newCategoryAction);
			}

			menu.add(copyUrlAction);
			menu.add(copySiteIdAction);
			if ("false".equals("true")) {
				menu.add(copyPasswordAction);
			}

			menu.add(searchAction);

			menu.addSeparator();

			menu.add(deleteAction);
			menu.add(renameAction);
			JMenu menu2 = new JMenu(Messages.get("Color Categorize"));
			menu.add(menu2);

			menu2.add(new ColorAction(null));
			menu2.addSeparator();

			menu2.add(new ColorAction(Color.RED));
			menu2.add(new ColorAction(Color.BLUE));
			menu2.add(new ColorAction(Color.GREEN));
			menu2.add(new ColorAction(Color.ORANGE));
			menu2.add(new ColorAction(Color.YELLOW));
			menu2.add(new ColorAction(Color.MAGENTA));
			menu2.add(new ColorAction(Color.BLACK));

			menu.addSeparator();

			menu.add(cutAction);
			menu.add(duplicateAction);
			menu.add(pasteAction);

			// Binds the same action objects the popup uses, so a key press and a menu click run
			// the same actionPerformed.
			CommandAction.bind(tree, newSiteAction);
			CommandAction.bind(tree, newCategoryAction);
			CommandAction.bind(tree, copyUrlAction);
			CommandAction.bind(tree, copySiteIdAction);
			CommandAction.bind(tree, deleteAction);
			CommandAction.bind(tree, renameAction);
			CommandAction.bind(tree, cutAction);
			CommandAction.bind(tree, duplicateAction);
			CommandAction.bind(tree, pasteAction);

			tree.addMouseListener(new PopupMouseListener(menu));

		}

		// Renaming happens in place through a text field, and the DefaultTreeCellEditor wrapper
		// uses the renderer to draw the node icon next to it.
		NodeCellEditor editor = new NodeCellEditor(new JTextField());
		DefaultTreeCellEditor dEditor = new DefaultTreeCellEditor(tree, renderer, editor);
		tree.setCellEditor(dEditor);

		// Single selection matches the rest of the class, where every action reads only
		// getSelectionPath.
		tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

		tree.setShowsRootHandles(true);
		TreeNode root = (TreeNode) model.getRoot();
		TreeNode node = null;

		boolean found = false;
		// Only the root's direct children are checked for a category whose id is "Site", and that
		// one is expanded. If none matches, found stays false and nothing is expanded, even though
		// node then holds the last child.
		for (int i = 0; i < root.getChildCount(); i++) {
			node = root.getChildAt(i);
			DefaultMutableTreeNode amn = (DefaultMutableTreeNode) node;
			Object userObject = amn.getUserObject();
			if (userObject instanceof Bookmark && "Site".equals(((Bookmark) userObject).getId())) {
				found = true;
				break;
			}
		}
		if (found) {
			TreeNode[] toPath = { root, node };
			TreePath tnPath = new TreePath(toPath);
			tree.expandPath(tnPath);
		}

		JScrollPane scroll = new JScrollPane(tree);

		setLayout(new BorderLayout());
		add(scroll, "Center");

		searchBar.setListener(new SearchListener() {

			@Override
			public final void onSearch(String text, boolean forward, boolean caseSensitive) {
				SearchFilter filter = new SearchFilter(text, caseSensitive);
				filter.forward = forward;
				DefaultMutableTreeNode token = null;
				TreePath path = tree.getSelectionPath();
				if (path != null) {
					token = (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();
					// The selected node becomes the anchor, so findNode skips every node up to and
					// including it and the search starts just after the selection. Example: with
					// root children A, B and C and B selected, a forward search skips A and its
					// subtree, then tests B's children, then C.
					filter.anchor = token;
				}
				TreeNode node = findNode((TreeNode) model.getRoot(), filter);
				// When nothing matches after the anchor, the selection stays where it is, because
				// the search does not wrap back to the start.
				if (node != null) {
					TreePath path2 = getTreePath(node);
					tree.setSelectionPath(path2);
					tree.scrollPathToVisible(path2);
				}
			}
		});
		searchBar.optionsPanel.setVisible(false);
		add(searchBar, "South");
		searchBar.setVisible(false);
		// Bound on the panel rather than the tree, so the search key also works in read-only mode.
		CommandAction.bind(this, searchAction, 1);

	}

	/**
	 * Climbs from the node to the root and then reverses the list into a root-first array.
	 * Example: a site under a category under the root collects [site, cat, root] and yields the
	 * path [root, cat, site]. A null node gives a null path.
	 */
	public static TreePath getTreePath(TreeNode node) {
		TreePath path = null;
		if (node != null) {
			List<TreeNode> nodePath = new ArrayList<TreeNode>();
			nodePath.add(node);
			TreeNode p = node.getParent();
			while (p != null) {
				nodePath.add(p);
				p = p.getParent();
			}
			int j = 0;
			Object[] objs = new Object[nodePath.size()];
			for (int i = nodePath.size() - 1; i >= 0; --i) {
				objs[j++] = nodePath.get(i);
			}
			path = new TreePath(objs);
		}
		return path;
	}

	/** Quick connect: a new untitled site in the Quick category. */
	public final void addNewSite() {
		addCategory();
	}

	public final void select(AwsContext site) {
		selectSite(site);
	}

	/**
	 * A null site selects the root, which makes the selection handler hide the form. Otherwise the
	 * first node in tree order whose SelectedSite id equals the site's id is selected and scrolled
	 * into view. If no node matches, the selection does not change.
	 */
	public final void selectSite(AwsContext site) {
		if (site == null) {
			tree.setSelectionPath(new TreePath(new Object[] { model.getRoot() }));
		} else {
			NameMatchFilter filter = new NameMatchFilter(site);
			TreeNode node = findNode((TreeNode) model.getRoot(), filter);
			if (node != null) {
				TreePath path2 = getTreePath(node);
				tree.setSelectionPath(path2);
				tree.scrollPathToVisible(path2);
			}
		}
	}

	/**
	 * Depth-first search below parent. The parent itself is never tested, only its descendants,
	 * and the first node that passes the filter after the anchor has been seen is returned, or
	 * null if none does.
	 */
	final TreeNode findNode(TreeNode parent, NodeFilter filter) {

		// A backward scan reverses only the sibling order. Each node is still tested before its
		// own children.
		int from = filter.forward ? 0 : parent.getChildCount() - 1;
		int to = filter.forward ? parent.getChildCount() - 1 : 0;
		int step = filter.forward ? 1 : -1;

		for (int i = from; filter.forward ? (i <= to) : (i >= to); i = i + step) {

			TreeNode node = parent.getChildAt(i);

			// Matching is allowed only once the anchor has been cleared, so the anchor node itself
			// can never be returned.
			if (filter.anchor == null && filter.matches(node)) {
				return node;
			}

			if (node == filter.anchor) {
				filter.anchor = null;
			}

			// Recursion follows the node's own test, so a node's subtree is searched before its
			// next sibling.
			TreeNode child = findNode(node, filter);
			if (child != null) {
				return child;
			}
		}
		return null;
	}

	/**
	 * Removes the last node of path only when its parent holds a Bookmark and the node holds a
	 * site or a category. It updates the parent Bookmark's data and the tree model together. A
	 * root path, which has no parent, or any other case returns false and leaves everything as it
	 * is.
	 */
	private boolean removeNode(TreePath path) {
		boolean removed = false;
		if (path != null) {
			DefaultMutableTreeNode token = (DefaultMutableTreeNode) path.getLastPathComponent();
			DefaultMutableTreeNode parent = (DefaultMutableTreeNode) token.getParent();
			if (parent != null) {
				Object userObject = parent.getUserObject();
				if (userObject != null) {
					if (userObject instanceof Bookmark) {
						Bookmark selectedSite = (Bookmark) userObject;
						Object childUserObject = token.getUserObject();
						if (childUserObject instanceof SelectedSite) {
							SelectedSite mySite = (SelectedSite) childUserObject;
							selectedSite.removeSite(mySite);
							model.removeNodeFromParent(token);
							removed = true;
						} else if (childUserObject instanceof Bookmark) {
							Bookmark childCategory = (Bookmark) childUserObject;
							selectedSite.removeCategory(childCategory);
							model.removeNodeFromParent(token);
							removed = true;
						}
					} else {
						LOG.error("Unknown type of Parent node's user object");
					}
				}
			}
		}
		return removed;
	}

	/**
	 * Inserts under the selected category, or under the selected site's parent category. With
	 * nothing selected it does nothing and shows no message.
	 */
	public final void addSite(AwsContext newSite) {
		TreePath path = tree.getSelectionPath();
		if (path != null) {
			DefaultMutableTreeNode token = (DefaultMutableTreeNode) path.getLastPathComponent();
			Object instance = token.getUserObject();
			if (instance instanceof SelectedSite) {
				token = (DefaultMutableTreeNode) token.getParent();
			}
			// insertSite returns the new child's index, and a negative value means the model
			// refused the insert.
			boolean inserted = model.insertSite(token, newSite) >= 0;
			if (inserted) {
				// The path the model reports right after the insert is selected, and the host
				// field gets focus so the new site can be filled in at once.
				TreePath spath = new TreePath(model.getSelectedPath());
				tree.scrollPathToVisible(spath);
				tree.setSelectionPath(spath);
				options.hostField.requestFocus();
				markChanged(true);
			} else {
				DialogHelper.showMessageDialog(parent, Messages.get("Site cannot be added here"), Messages.get("Error"),
						JOptionPane.WARNING_MESSAGE);
			}
		}
	}

	/**
	 * Writes the whole model through model.save(false).
	 */
	private void saveSites() {
		model.save(false);
	}

	/**
	 * Offers to save the selected site when the form differs from its stored AwsContext. It
	 * returns false only when the user picks Cancel. YES writes the form into the context and
	 * copies that into the tree entry. NO goes on without saving or reloading the form. No
	 * selection, a category or an unmodified site returns true without a dialog.
	 */
	private boolean promptSaveSite() {
		TreePath path = tree.getSelectionPath();
		DefaultMutableTreeNode token = null;
		if (path != null) {
			token = (DefaultMutableTreeNode) path.getLastPathComponent();
			Object userObject = token.getUserObject();
			if (userObject instanceof SelectedSite) {
				SelectedSite site = (SelectedSite) userObject;
				AwsContext target = AppContext.getInstance().getSite(site.getId());
				if (options.isModified(target)) {
					int result = DialogHelper.showOptionDialog(parent,
							Messages.get("Do you want to save the changes for the site?"),
							Messages.get("Confirm Saving") + ": " + target.getName(), JOptionPane.YES_NO_CANCEL_OPTION);
					if (result == JOptionPane.YES_OPTION) {
						options.saveSite(target);
						target.copyTo(site, true);
					} else if (result == JOptionPane.CANCEL_OPTION) {
						return false;
					}
				}
			}
		}
		return true;
	}

	/**
	 * Stops if the save prompt is cancelled, then adds a new site named with the Messages text for
	 * Untitled, with no number, at the selected spot.
	 */
	public final void newSite() {

		if (!promptSaveSite()) {
			return;
		}

		TreePath path = tree.getSelectionPath();
		// A path count above 1 means a node below the root is selected.
		if (path != null && path.getPathCount() > 1) {
			AwsContext newSite = AwsContext.createNew();
			newSite.setName(Messages.get("Untitled"));
			addSite(newSite);
		} else {
			DialogHelper.showMessageDialog(parent, Messages.get("Please select a category first!"), Messages.get("Error"),
					JOptionPane.WARNING_MESSAGE);
		}
	}

	/**
	 * Stops if the save prompt is cancelled. It then asks for a name and inserts a new category
	 * under the selected category, or under the selected site's parent.
	 */
	protected final void newCategory() {
		if (!promptSaveSite()) {
			return;
		}
		TreePath path = tree.getSelectionPath();
		DefaultMutableTreeNode token = null;
		if (path != null && path.getPathCount() > 1) {
			String catname = DialogHelper.showInputDialogWithType(parent, Messages.get("Category Name"),
					"Create new category", JOptionPane.QUESTION_MESSAGE);
			// A cancelled dialog (null) or a name of only spaces creates nothing. Other names are
			// kept as typed, untrimmed.
			if (catname != null && !catname.trim().equals("")) {
				TreePath path2 = tree.getSelectionPath();
				if (path2 != null) {
					token = (DefaultMutableTreeNode) path2.getLastPathComponent();
					Object instance = token.getUserObject();
					if (instance instanceof SelectedSite) {
						token = (DefaultMutableTreeNode) token.getParent();
					}

					Bookmark category = Category.createInstance();
					category.setName(catname);

					// generating new cat id:
					long id = System.currentTimeMillis();
					while (AppContext.getInstance().categoryTable.get(String.valueOf(id)) != null)
						id++;
					String idString = String.valueOf(id);

					category.setId(idString);

					boolean inserted = model.insertCategory(token, category) >= 0;
					if (inserted) {
						TreePath spath = new TreePath(model.getSelectedPath());
						tree.scrollPathToVisible(spath);
						tree.setSelectionPath(spath);
						markChanged(true);
					} else {
						DialogHelper.showMessageDialog(parent, Messages.get("Category cannot be added here"),
								Messages.get("Error"), JOptionPane.WARNING_MESSAGE);
					}
				}
			}
		} else {
			DialogHelper.showMessageDialog(parent, Messages.get("Please select a category first!"), Messages.get("Error"),
					JOptionPane.WARNING_MESSAGE);
		}
	}

	/**
	 * Asks for confirmation, then removes the selected site or category with all its children. The
	 * Quick and Site categories, and any node holding neither a Bookmark nor a SelectedSite, are
	 * refused with an error.
	 */
	public final void deleteSelected() {
		boolean isCategory = true;
		TreePath path = tree.getSelectionPath();
		if (path != null) {
			DefaultMutableTreeNode token = (DefaultMutableTreeNode) path.getLastPathComponent();
			Object instance = token.getUserObject();
			if (instance instanceof Bookmark) {
				// Compared by identity with the model singleton's own category objects, so only
				// those exact instances are protected.
				if (instance == BookmarkTreeModel.getInstance().getQuickCategory()
						|| instance == BookmarkTreeModel.getInstance().getSiteCategory()) {
					DialogHelper.showMessageDialog(parent, Messages.get("This item cannot be deleted."),
							Messages.get("Error"), JOptionPane.ERROR_MESSAGE);
					return;
				}
			} else if (instance instanceof SelectedSite) {
				isCategory = false;
			} else {
				DialogHelper.showMessageDialog(parent, Messages.get("This item cannot be deleted."), Messages.get("Error"),
						JOptionPane.ERROR_MESSAGE);
				return;
			}
		}
		String message = isCategory ? Messages.get("Do you want to delete the selected category and its children?")
				: Messages.get("Do you want to delete the selected site?");
		int choice = DialogHelper.showOptionDialog(parent, message, "Confirm Deletion",
				JOptionPane.YES_NO_OPTION);
		if (choice == JOptionPane.YES_OPTION) {
			removeNode(tree.getSelectionPath());
			markChanged(true);
			if (options != null) {
				options.setPlaceholderVisible(false);
			}

		}
		// Runs whether or not the deletion was confirmed, so the selection always moves to the
		// root afterwards.
		selectSite(null);
	}

	protected final void applyChanges() {
		saveSelectedSite();
	}

	/**
	 * Copies the selected site into a new AwsContext named with the source name plus the Messages
	 * text for Duplicate, and adds it next to the source through addSite. A category or no
	 * selection shows an error.
	 */
	protected final void duplicateSelected() {
		SelectedSite selected = getSelectedSite();

		if (selected != null) {
			String copyText = Messages.get("Duplicate");
			String name = selected.getName();
			name = name + " " + copyText;

			AwsContext newSite = AwsContext.createNew();
			// The fresh id is kept aside and written back after copyFrom, so the copy ends up with
			// its own id whatever copyFrom copies.
			final String newId = newSite.getId();
			newSite.copyFrom(selected);
			newSite.setId(newId);
			newSite.setName(name);
			addSite(newSite);
		} else {
			DialogHelper.showMessageDialog(parent, Messages.get("Category duplication is not allowed!"), Messages.get("Error"),
					JOptionPane.WARNING_MESSAGE);
		}
	}

	/**
	 * A move is refused for identical paths, for the root as source or destination, and for a
	 * destination inside the source's own subtree. A site as the destination means its parent
	 * category. The node is removed first and only then inserted. When the insert is refused, the
	 * node is put back under its old parent and the move returns false.
	 */
	public final boolean moveNode(TreePath destPath, TreePath sourcePath) {
		boolean movedOK = false;
		if (destPath != null && sourcePath != null && !destPath.equals(sourcePath)) {
			if (sourcePath.getPathCount() <= 1) {
				return false;
			}
			if (destPath.getPathCount() <= 1) {
				return false;
			}
			TreePath destParentPath = destPath.getParentPath();
			// Walks the destination's parent path up to the source's length. If it then equals the
			// source, the destination lies inside the source. Example: source [root, A] and
			// destination [root, A, B, s] give parent [root, A, B], then [root, A], which equals
			// the source, so the move is refused.
			while (destParentPath.getPathCount() > sourcePath.getPathCount()) {
				destParentPath = destParentPath.getParentPath();
			}
			if (destParentPath.equals(sourcePath)) {

				return false;
			}

			DefaultMutableTreeNode removedToken = (DefaultMutableTreeNode) sourcePath.getLastPathComponent();
			Object removedUserObject = removedToken.getUserObject();
			if ((removedUserObject instanceof SelectedSite || removedUserObject instanceof Bookmark)
					&& destPath != null) {
				DefaultMutableTreeNode insertNode = (DefaultMutableTreeNode) destPath.getLastPathComponent();
				Object insertUserObject = insertNode.getUserObject();
				if (insertUserObject instanceof SelectedSite) {
					insertNode = (DefaultMutableTreeNode) insertNode.getParent();
				}
				Object insertObject = insertNode.getUserObject();
				if (insertObject instanceof Bookmark) {
					// Captured before removeNode detaches the node, because it is needed to
					// restore a category whose insert is refused.
					DefaultMutableTreeNode sourceParent = (DefaultMutableTreeNode) removedToken.getParent();
					movedOK = removeNode(sourcePath);
					if (movedOK) {
						int index = -1;
						if (removedUserObject instanceof SelectedSite) {
							SelectedSite selSite = (SelectedSite) removedUserObject;
							// Sites are reinserted from their AwsContext, looked up by id, and the
							// model builds the new node from it.
							AwsContext myFtpSite = AppContext.getInstance().getSite(selSite.getId());
							index = model.insertSite(insertNode, myFtpSite);
						} else if (removedUserObject instanceof Bookmark) {
							index = model.insertCategory(insertNode, (Bookmark) removedUserObject);
							if (index < 0) {
								model.insertCategory(sourceParent, (Bookmark) removedUserObject);
							}
						}
						movedOK = index >= 0;
						if (movedOK) {
							markChanged(true);
						}
					}
				}
			}
		}
		return movedOK;
	}

	/**
	 * Colors the selected site, not a category: the color goes on its AwsContext. A null color
	 * clears it. saveSelectedSite then also saves the current form values. When a category is
	 * selected, nothing happens.
	 */
	protected final void setCategoryColor(Color color) {
		SelectedSite selected = getSelectedSite();

		if (selected != null) {
			String cid = selected.getId();
			if (cid == null) {
				LOG.error("Ftp site id is null!");
				return;
			}
			AwsContext target = AppContext.getInstance().getSite(cid);
			target.setColor(color);

			saveSelectedSite();
		}
	}

	/**
	 * Moves the cut node to the current selection, under the rules of moveNode. cutPath stays set
	 * after the paste.
	 */
	protected final void pasteNode() {
		if (cutPath != null) {
			moveNode(tree.getSelectionPath(), cutPath);
		}
	}

	/**
	 * The form values go into the live site first, and copyTo then copies them into the tree entry.
	 * The site list is saved even when no site is selected.
	 */
	private void saveSelectedSite() {
		SelectedSite selected = getSelectedSite();
		if (selected != null) {
			String cid = selected.getId();
			if (cid == null) {
				return;
			}
			AwsContext target = AppContext.getInstance().getSite(cid);
			options.saveSite(target);
			target.copyTo(selected, true);

			// refresh tree node for new site name:

			TreePath path = tree.getSelectionPath();
			if (path != null) {
				DefaultMutableTreeNode token = (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();
				if (token != null) {
					// A structure change makes the tree fetch the node's text again, so a renamed
					// site shows its new name.
					model.nodeStructureChanged(token);
				}
			}
		}

		// Called outside the null check, so the whole model is saved even when the selected site
		// has no id.
		saveSites();
	}

	public final ApplyAction getApplyAction() {
		return applyAction;
	}

	public final DeleteAction getDeleteAction() {
		return deleteAction;
	}

	public final NewCategoryAction getNewCategoryAction() {
		return newCategoryAction;
	}

	public final NewSiteAction getNewSiteAction() {
		return newSiteAction;
	}

	/**
	 * Offers to save the site held by token, and returns the dialog result for the caller to act
	 * on. A null token, the root, a category or an unmodified site returns NO_OPTION without a
	 * dialog. YES saves the form into the context, copies it to the tree entry and marks the panel
	 * changed. NO reloads the form from the stored context, dropping the edits. CANCEL leaves both
	 * as they are.
	 */
	public final int checkUnsavedSite(DefaultMutableTreeNode token) {
		int result = JOptionPane.NO_OPTION;
		if (token != null) {
			if (token.getParent() == null) {
				return JOptionPane.NO_OPTION;
			}
			Object obj = token.getUserObject();
			if (obj instanceof SelectedSite) {
				SelectedSite selected = (SelectedSite) obj;
				AwsContext target = AppContext.getInstance().getSite(selected.getId());
				if (options != null && options.isModified(target)) {
					result = DialogHelper.showOptionDialog(parent,
							Messages.get("Do you want to save the changes for the site?"),
							Messages.get("Confirm Saving") + ": " + target.getName(), JOptionPane.YES_NO_CANCEL_OPTION);
					if (result == JOptionPane.YES_OPTION) {
						options.saveSite(target);
						target.copyTo(selected, true);
						markChanged(true);
					} else if (result == JOptionPane.NO_OPTION) {
						options.loadSite(target);
					}
				}
			}
		}
		return result;
	}

	/**
	 * Each action below passes its label, tooltip, key constant and command id to CommandAction,
	 * and its actionPerformed forwards to one panel method.
	 */
	protected final class ApplyAction extends CommandAction {
		protected ApplyAction() {
			super(Messages.get("Apply"), null, Messages.get("Apply changes"), VK_A, "bookmark_apply");
		}

		@Override
		public final void actionPerformed(ActionEvent e) {
			applyChanges();
		}
	}

	protected final class NewSiteAction extends CommandAction {
		protected NewSiteAction() {
			super(Messages.get("New Site"), null, Messages.get("Create new site"), VK_S, "bookmark_create_site");
		}

		@Override
		public final void actionPerformed(ActionEvent e) {
			newSite();
		}
	}

	protected final class NewCategoryAction extends CommandAction {
		protected NewCategoryAction() {
			super(Messages.get("New Category"), null, Messages.get("Create new category"), VK_C,
					"bookmark_create_category");
		}

		@Override
		public final void actionPerformed(ActionEvent e) {
			newCategory();
		}
	}

	protected final class DeleteAction extends CommandAction {
		protected DeleteAction() {
			super(Messages.get("Delete"), null, Messages.get("Delete selected node"), VK_D,
					"bookmark_delete_node");
		}

		@Override
		public final void actionPerformed(ActionEvent e) {
			deleteSelected();
		}
	}

	protected final class DuplicateAction extends CommandAction {
		protected DuplicateAction() {
			super(Messages.get("Duplicate"), null, Messages.get("Duplicate selected node"), VK_C, "bookmark_deplicate_node");
		}

		@Override
		public final void actionPerformed(ActionEvent e) {
			duplicateSelected();
		}
	}

	protected final class PasteAction extends CommandAction {
		protected PasteAction() {
			super(Messages.get("Paste"), null, Messages.get("Paste the node"), VK_P, "bookmark_paste_node");
		}

		@Override
		public final void actionPerformed(ActionEvent e) {
			pasteNode();
		}
	}

	protected final class CutAction extends CommandAction {
		protected CutAction() {
			super(Messages.get("Cut"), null, Messages.get("Cut selected node"), VK_U, "bookmark_cut_node");
		}

		@Override
		public final void actionPerformed(ActionEvent e) {
			// Only remembers the selected path; the node moves later, when pasteNode runs.
			cutPath = tree.getSelectionPath();
		}
	}

	protected final class SearchAction extends CommandAction {
		protected SearchAction() {
			super(Messages.get("Search") + "...", null, null, VK_F, "bookmark_search_site");
		}

		@Override
		public final void actionPerformed(ActionEvent e) {
			// Shows the bar and moves focus into its search field so the user can type at once.
			searchBar.setVisible(true);
			searchBar.getSearchField().requestFocus();
		}
	}

	protected final class CopyUrlAction extends CommandAction {
		protected CopyUrlAction() {
			super(Messages.get("Copy URL"), null, Messages.get("Copy the bookmark URL to the clipboard"),
					VK_Y, "bookmark_copy_url_to_clipboard");
		}

		@Override
		public final void actionPerformed(ActionEvent e) {
			SelectedSite selected = getSelectedSite();

			if (selected != null) {
				String cid = selected.getId();
				AwsContext target = AppContext.getInstance().getSite(cid);
				if (target != null) {
					LOG.info(target.getUrl(false, true));
					ClipboardUtil clipboardUtil = new ClipboardUtil();
					// Stays true unless the dialog below is shown and answered YES, so without the
					// prompt the URL is built with both getUrl flags true.
					boolean includeSequrePass = true;
					// While the store is keyed to the default master password (the user name) the
					// user is asked. YES copies the URL with both getUrl flags false.
					if (BookmarkTreeModel.isCurrentUser(model.masterPassword)) {
						String message = Messages.get("Do_you_want_to_remain_user_name");
						String title = Messages.get("Question");
						int result = DialogHelper.showOptionDialog(parent, message, title, JOptionPane.YES_NO_OPTION);
						includeSequrePass = (result == JOptionPane.YES_OPTION ? false : true);
					}
					clipboardUtil.copy(target.getUrl(includeSequrePass, includeSequrePass));
				} else {
					LOG.error("Ftp site not found in the hash table!");
				}
			}
		}

	}

	protected final class CopySiteIdAction extends CommandAction {
		protected CopySiteIdAction() {
			super(Messages.get("Copy Site ID"), null, null, VK_I, "bookmark_copy_site_id_to_clipboard");
		}

		@Override
		public final void actionPerformed(ActionEvent e) {
			SelectedSite selected = getSelectedSite();
			if (selected != null) {
				ClipboardUtil clipboardUtil = new ClipboardUtil();
				clipboardUtil.copy(selected.getId());
			}
		}

	}

	protected final class CopyPasswordAction extends CommandAction {
		protected CopyPasswordAction() {
			super("Copy Password Encrypted", null, null, null, "bookmark_copy_password_encrypted_to_clipboard");
		}

		@Override
		public final void actionPerformed(ActionEvent e) {
			if ("false".equals("true")) {
				SelectedSite selected = getSelectedSite();
				if (selected != null) {
					String cid = selected.getId();
					AwsContext wsite = AppContext.getInstance().getSite(cid);
					if (wsite != null) {
						ClipboardUtil clipboardUtil = new ClipboardUtil();
						clipboardUtil.copy(wsite.password);
					} else {
						LOG.error("Ftp site not found in the hash table!");
					}
				}
			}
		}

	}

	protected final class RenameAction extends CommandAction {
		protected RenameAction() {
			super(Messages.get("Rename"), null, Messages.get("Rename selected node"), VK_R, "bookmark_rename_node");
		}

		@Override
		public final void actionPerformed(ActionEvent e) {
			// Starts in-place editing on the selected node; NodeCellEditor supplies the starting
			// text and applies the result.
			TreePath path = tree.getSelectionPath();
			if (path != null) {
				tree.startEditingAtPath(path);
			}
		}
	}

	protected final class ColorAction extends CommandAction {
		private Color color = null;

		protected ColorAction(Color color) {
			// A null color gives a text-only Clear entry. Each real color gives an entry with
			// empty text and a ColorIcon built from the color and 16.
			super(color == null ? Messages.get("Clear") : "", color == null ? null : new ColorIcon(color, 16), null, null, null);
			this.color = color;
		}

		@Override
		public final void actionPerformed(ActionEvent e) {
			setCategoryColor(this.color);
		}
	}

	/**
	 * Keeps the form's name field in step with renames made in the tree. Insert, remove and
	 * structure events are ignored.
	 */
	final class TreeModelHandler implements TreeModelListener {
		@Override
		public final void treeNodesChanged(TreeModelEvent e) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.getTreePath().getLastPathComponent();

			LOG.debug("Old value:" + node.getUserObject());
			/*
			 * If the event lists children, then the changed node is the child of
			 * the node we've already gotten. Otherwise, the changed node and the
			 * specified node are the same.
			 */
			try {
				// When the event lists no child indices, getChildIndices returns null. The catch
				// then leaves node as the event's own path node, as the comment above describes.
				int index = e.getChildIndices()[0];
				node = (DefaultMutableTreeNode) (node.getChildAt(index));
			} catch (NullPointerException exc) {
			}

			Object userObject = node.getUserObject();
			if (userObject != null && userObject instanceof SelectedSite) {
				SelectedSite selSite = (SelectedSite) userObject;
				// Reads siteMap directly by the entry's id, and the name field changes only when
				// both the context and the form panel exist.
				AwsContext target = AppContext.getInstance().siteMap.get(selSite.getId());
				if (target != null && options != null) {
					String name = target.getName();
					if (name != null) {
						options.getNameField().setText(name);
					}
				} else {
					LOG.error("ftp site is null, or options panel is null");
				}
			}
			
			LOG.debug("The user has finished editing the node.");
			LOG.debug("New value: " + node.getUserObject());

		}

		@Override
		public final void treeNodesInserted(TreeModelEvent e) {
		}

		@Override
		public final void treeNodesRemoved(TreeModelEvent e) {
		}

		@Override
		public final void treeStructureChanged(TreeModelEvent e) {
		}
	}

	/**
	 * Loads the newly selected site into the form, after first offering to save the site that was
	 * selected before.
	 */
	final class TreeSelectionHandler implements TreeSelectionListener {

		private TreePath previousPath = null;
		/**
		 * Set right before the handler restores the old selection itself, so the selection event
		 * this causes is skipped instead of prompting a second time.
		 */
		private boolean suppressNext = false;

		@Override
		public final void valueChanged(TreeSelectionEvent e) {

			if (suppressNext) {
				suppressNext = false;
				return;
			}

			LOG.debug("Selection changed. Previous path: " + previousPath);

			if (previousPath != null) {
				DefaultMutableTreeNode token = (DefaultMutableTreeNode) previousPath.getLastPathComponent();
				// Cancel puts the old path back. previousPath is not updated, so the next change
				// prompts for the same site again.
				int result = checkUnsavedSite(token);
				if (result == JOptionPane.CANCEL_OPTION) {
					suppressNext = true;
					tree.setSelectionPath(previousPath);
					return;
				}
			}

			// Recorded only after the prompt succeeds, so it always names the site whose form
			// edits are pending.
			previousPath = tree.getSelectionPath();

			DefaultMutableTreeNode token = (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();

			Object instance = null;
			if (token != null) {
				instance = token.getUserObject();
				if (instance != null && instance instanceof SelectedSite) {
					SelectedSite site = (SelectedSite) instance;

					if (site.getId() != null) {
						AwsContext target = AppContext.getInstance().getSite(site.getId());

						// A site with an id shows the form and fills it. A site without an id, a
						// category or the root hides it. When the selection is cleared (token
						// null), the form is left as it is.
						options.setPlaceholderVisible(true);
						options.loadSite(target);
					} else {
						LOG.error("Site id is null!");
						options.setPlaceholderVisible(false);
					}
				} else {
					boolean isCategory = (instance instanceof Bookmark);
					options.setPlaceholderVisible(false);
				}
			}
		}

	}

	/**
	 * Draws categories by display name, the Quick category with its own icon, sites by name with
	 * an icon from the icon provider, and the root with a fixed display name.
	 */
	final class SiteTreeCellRenderer extends DefaultTreeCellRenderer {
		public SiteTreeCellRenderer() {
		}

		@Override
		public final Component getTreeCellRendererComponent(JTree tree, Object value,
                boolean selected, boolean expanded, boolean leaf, int row,
                boolean hasFocus) {

			// Called first so selection colors, the default icon and the text from the node's
			// toString are set before the overrides below.
			super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);

			if (value instanceof DefaultMutableTreeNode) {
				DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
				Object userObject = node.getUserObject();
				if (userObject instanceof Bookmark) {
					Bookmark category = (Bookmark) userObject;

					if ("Quick".equals(category.getId())) {
						this.setIcon(AppContext.bookmarksQuickIcon);
						this.setText(BookmarkTreeModel.getCategoryDisplayName(category));
					} else {
						// For other categories the display name string is passed as the value, so
						// the default renderer uses it as the text with its standard icons.
						return super.getTreeCellRendererComponent(tree, BookmarkTreeModel.getCategoryDisplayName(category),
								selected, expanded, leaf, row, hasFocus);
					}
				} else if (userObject instanceof SelectedSite) {
					SelectedSite selSite = (SelectedSite) userObject;
					this.setText(selSite.getName());
					// The site's icon comes from its AwsContext, looked up by the entry's id,
					// through the context's icon provider.
					AwsContext ftpSite = AppContext.getInstance().getSite(selSite.getId());
					AppContext context = AppContext.getInstance();
					this.setIcon(context.getIconProvider().iconFor(ftpSite));

				} else if (userObject instanceof BookmarkRoot) {
					return super.getTreeCellRendererComponent(
						tree, BookmarkTreeModel.BOOKMARKS_DISPLAY_NAME, selected, expanded, leaf, row, hasFocus);
				}
			}
			return this;
		}
	}

	/**
	 * Shows the popup on both press and release, because Swing reports the popup trigger on press
	 * on some platforms and on release on others.
	 */
	final class PopupMouseListener extends MouseAdapter {
		private JPopupMenu popup = null;

		public PopupMouseListener(JPopupMenu popup) {
			this.popup = popup;
		}

		@Override
		public final void mousePressed(MouseEvent e) {
			showPopupIfTriggered(e);
		}

		@Override
		public final void mouseReleased(MouseEvent e) {
			showPopupIfTriggered(e);
		}

		private void showPopupIfTriggered(MouseEvent e) {
			if (e.isPopupTrigger()) {
				popup.show(e.getComponent(), e.getX(), e.getY());
			}
		}
	}

	/**
	 * Text-field editor that starts with the node's name and, when editing stops, hands the tree
	 * the node's own user object after renaming it.
	 */
	final class NodeCellEditor extends DefaultCellEditor implements TreeCellEditor {

		private JTextField textField;
		private Object editingValue = null;

		public NodeCellEditor(JTextField textField) {
			super(textField);
			this.textField = textField;
		}

		@Override
		public final Component getTreeCellEditorComponent(JTree tree, Object value, boolean selected, boolean expanded,
				boolean leaf, int row) {
			// Stored here because getCellEditorValue, called when editing stops, needs the node
			// that was being edited.
			editingValue = value;
			if (editingValue instanceof DefaultMutableTreeNode) {
				DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
				Object userObject = node.getUserObject();
				if (userObject instanceof Bookmark) {
					Bookmark selectedSite = (Bookmark) userObject;
					textField.setText(selectedSite.getName());
				} else if (userObject instanceof SelectedSite) {
					SelectedSite mySite = (SelectedSite) userObject;
					textField.setText(mySite.getName());
				}
			}
			return textField;
		}

		/**
		 * Returns the node's own user object so the tree keeps it instead of replacing it with a
		 * String. A change is marked only when the text differs, and a site rename is also applied
		 * to its AwsContext. Nodes of any other type get the plain text.
		 */
		@Override
		public final Object getCellEditorValue() {
			String newText = textField.getText();
			if (editingValue != null && editingValue instanceof DefaultMutableTreeNode) {
				DefaultMutableTreeNode node = (DefaultMutableTreeNode) editingValue;
				Object userObject = node.getUserObject();
				if (userObject instanceof Bookmark) {
					Bookmark selectedSite = (Bookmark) userObject;
					if (!newText.equals(selectedSite.getName())) {
						selectedSite.setName(newText);
						markChanged(true);
					}
					return selectedSite;
				} else if (userObject instanceof SelectedSite) {
					SelectedSite mySite = (SelectedSite) userObject;
					if (!newText.equals(mySite.getName())) {
						mySite.setName(newText);
						markChanged(true);

						AwsContext myFtpSite = AppContext.getInstance().getSite(mySite.getId());
						myFtpSite.setName(newText);
					}
					return mySite;
				}
			}
			return newText;
		}
	}

	/**
	 * Base filter for findNode, where forward sets the sibling order and anchor marks where
	 * matching may begin. On its own, matches accepts every node, so a fresh instance stops at the
	 * first node after the anchor.
	 */
	class NodeFilter {
		boolean forward = true;
		TreeNode anchor = null;

		public NodeFilter() {
		}

		public boolean matches(TreeNode node) {
			return true;
		}
	}

	/**
	 * Matches site entries whose id equals the given site's id. The field holds that id, not a
	 * display name.
	 */
	final class NameMatchFilter extends NodeFilter {
		private String name;

		public NameMatchFilter(AwsContext site) {
			name = site.getId();
		}

		@Override
		public final boolean matches(TreeNode node) {
			DefaultMutableTreeNode token = (DefaultMutableTreeNode) node;

			Object userObject = token.getUserObject();
			if (userObject instanceof SelectedSite) {
				SelectedSite selectedSite = (SelectedSite) userObject;
				if (selectedSite == null) {
					return false;
				}
				if (name.equals(selectedSite.getId())) {
					return true;
				}
			}
			return false;
		}
	}

	/**
	 * Matches site entries whose name, getHName or getComm value contains the text, and it never
	 * matches categories or the root.
	 */
	final class SearchFilter extends NodeFilter {
		private String text;
		private boolean caseSensitive = false;

		public SearchFilter(String text, boolean caseSensitive) {
			this.text = text;
			this.caseSensitive = caseSensitive;
		}

		/**
		 * Null fields count as empty strings, so a site missing a field can still match on its
		 * others.
		 */
		private static String nullToEmpty(String s) {
			return (s == null ? "" : s);
		}

		@Override
		public final boolean matches(TreeNode node) {
			DefaultMutableTreeNode token = (DefaultMutableTreeNode) node;
			Object userObject = token.getUserObject();
			if (userObject instanceof SelectedSite) {
				SelectedSite selectedSite = (SelectedSite) userObject;
				if (selectedSite == null) {
					return false;
				}
				// An empty search text matches every site, since indexOf of an empty string is 0.
				if (caseSensitive) {
					if (nullToEmpty(selectedSite.getName()).indexOf(text) >= 0 ||
						nullToEmpty(selectedSite.getHName()).indexOf(text) >= 0 ||
						nullToEmpty(selectedSite.getComm()).indexOf(text) >= 0) {
						return true;
					}
				} else {
					// Both sides are lowercased in the default locale. Example: "Prod" finds
					// "my-prod-box" here but not in case-sensitive mode.
					String lower = text.toLowerCase();
					if (nullToEmpty(selectedSite.getName()).toLowerCase().indexOf(lower) >= 0 ||
						nullToEmpty(selectedSite.getHName()).toLowerCase().indexOf(lower) >= 0 ||
						nullToEmpty(selectedSite.getComm()).toLowerCase().indexOf(lower) >= 0) {
						return true;
					}
				}
			}
			return false;
		}
	}
}
