/*
 * Builds a modal dialog with a file field, a read-only category field and, for export only, a
 * password check box. Both fields are filled through browse buttons: a file chooser and a site
 * selection dialog. category stays null, shown as "All", until one is chosen. OK passes the
 * trimmed path and the category to importBookmarks or exportBookmarks, which hand the work to
 * BookmarkTreeModel; it then shows Done or Failed and closes.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Imports a bookmarks file into a chosen category (none: merge by site and category id), or
 * exports a category (none: Quick and Site) to a file, with or without the site passwords.
 */
public final class BookmarksDialog extends JDialog {

	/** The bookmarks file types: name and file extension. */
	public static final String[] BOOKMARKS_TYPE_DALRINEX = { "DalriNex", "xml" };

	public enum PasswordMode {
		INCLUDE_USER_PASSWORD, NO_PASSWORD
	}

	private final JTextField fileField = new JTextField(30);
	private final JTextField categoryField = new JTextField(20);
	private final JCheckBox passwordCheckBox = new JCheckBox(Messages.get("Include passwords"));
	/**
	 * null until a category is picked in the selection dialog; it is passed on as is, so null
	 * stands for all categories.
	 */
	private Bookmark category = null;

	public BookmarksDialog(Frame parent, final boolean importMode) {
		super(parent, Messages.get(importMode ? "Import Bookmarks" : "Export Bookmarks"), true);
		categoryField.setEditable(false);
		categoryField.setText(Messages.get("All"));
		JButton browseFile = new JButton("...");
		browseFile.addActionListener(e -> {
			FileChooser chooser = new FileChooser();
			chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
			if (chooser.showDialog(this) == JFileChooser.APPROVE_OPTION) {
				fileField.setText(chooser.getSelectedFile().getAbsolutePath());
			}
		});
		JButton browseCategory = new JButton("...");
		browseCategory.addActionListener(e -> {
			SiteSelectionDialog d = new SiteSelectionDialog(this, null, true);
			d.centerOnParent();
			// Only a result of 0 together with a selected category replaces the current choice;
			// otherwise the previous choice is kept.
			if (d.result == 0 && d.sitePanel.getSelectedCategory() != null) {
				category = d.sitePanel.getSelectedCategory();
				categoryField.setText(BookmarkTreeModel.getCategoryDisplayName(category));
			}
		});
		JPanel fields = new JPanel(new GridLayout(0, 1, 3, 3));
		JPanel fileRow = new JPanel(new BorderLayout(3, 3));
		fileRow.add(new JLabel(Messages.get("File")), BorderLayout.WEST);
		fileRow.add(fileField, BorderLayout.CENTER);
		fileRow.add(browseFile, BorderLayout.EAST);
		JPanel categoryRow = new JPanel(new BorderLayout(3, 3));
		categoryRow.add(new JLabel(Messages.get("Category")), BorderLayout.WEST);
		categoryRow.add(categoryField, BorderLayout.CENTER);
		categoryRow.add(browseCategory, BorderLayout.EAST);
		fields.add(fileRow);
		fields.add(categoryRow);
		if (!importMode) {
			fields.add(passwordCheckBox);
		}
		JButton ok = new JButton(Messages.get("ok"));
		JButton cancel = new JButton(Messages.get("cancel"));
		ok.addActionListener(e -> {
			String path = fileField.getText().trim();
			// A blank path leaves the dialog open and does nothing, so the user can still type
			// one.
			if (path.equals("")) {
				return;
			}
			boolean done;
			if (importMode) {
				// Success means at least one item was imported; a valid file with nothing in it
				// reports Failed.
				done = importBookmarks(BOOKMARKS_TYPE_DALRINEX[0], path, category) > 0;
			} else {
				done = exportBookmarks(BOOKMARKS_TYPE_DALRINEX[0], path, category, "UTF-8",
						passwordCheckBox.isSelected() ? PasswordMode.INCLUDE_USER_PASSWORD : PasswordMode.NO_PASSWORD);
			}
			DialogHelper.showMessageDialog(this, Messages.get(done ? "Done" : "Failed"),
					getTitle(), done ? 1 : 0);
			// The dialog closes after the message whether the operation succeeded or not.
			dispose();
		});
		cancel.addActionListener(e -> dispose());
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(ok);
		buttons.add(cancel);
		getContentPane().add(fields, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		pack();
	}

	/** Offers to import an existing bookmarks file. */
	public static void showImportExisting(boolean importMode) {
		Frame frame = AppContext.getInstance().parentFrame;
		// The dialog is attached to the application's main frame.
		DialogHelper.showDialog(new BookmarksDialog(frame, importMode), frame);
	}

	/** Writes category (null: Quick and Site) to path; the file is always UTF-8. */
	public static boolean exportBookmarks(String type, String path, Bookmark category, String encoding,
			PasswordMode mode) {
		// Only the password choice reaches BookmarkTreeModel, as a boolean that is true exactly
		// for INCLUDE_USER_PASSWORD.
		return BookmarkTreeModel.exportBookmarks(FileEntry.fromFile(new File(path)), category,
				mode == PasswordMode.INCLUDE_USER_PASSWORD);
	}

	/** Imports path into parent, or with a null parent merges it by site and category id. */
	public static int importBookmarks(String type, String path, Bookmark parent) {
		// Returns BookmarkTreeModel's count of imported items, which the dialog treats as success
		// when it is above 0.
		return BookmarkTreeModel.getInstance().importBookmarks(parent, FileEntry.fromFile(new File(path)));
	}
}
