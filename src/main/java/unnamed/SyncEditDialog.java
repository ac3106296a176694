/*
 * Lets the user pick a left and a right root (a local folder or a path on a site), set the
 * comparison options, compare both sides in the background, filter the differences and queue them
 * as transfers. settings() turns the form into a new FolderSync. compare() scans with it on a
 * daemon thread, and the sync reports back through showList and setStatus, which move the work to
 * the event thread. The four filter boxes act on the shared listSource that backs the table. When
 * opened for a queue item, the form starts from that item's roots and stored settings, and Save
 * writes the form back into the item.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.io.File;
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

/**
 * Synchronize Directories: two folders (local or on a site), the sync options, the comparison
 * table and the queueing of the chosen actions. With a queued sync item it edits that item.
 */
public final class SyncEditDialog extends JDialog implements Refresher {

	public static final Border bevelBorder = BorderFactory.createBevelBorder(BevelBorder.LOWERED);
	/**
	 * Seven columns: name, size and date for the left side, a middle column with an empty header,
	 * then date, size and name mirrored for the right side.
	 */
	public static final String[] columnNames = { Messages.get("Name"), Messages.get("Size"), Messages.get("Modified"),
			"", Messages.get("Modified"), Messages.get("Size"), Messages.get("Name") };
	/**
	 * load and settings use the index of this array as FolderSync's direction: 0 both ways, 1
	 * right to left, 2 left to right.
	 */
	static final String[] DIRECTIONS = { Messages.get("Both ways"), Messages.get("Right to left"),
			Messages.get("Left to right") };
	/**
	 * applyFilters reads the index the same way: 0 days, 1 hours, 2 minutes.
	 */
	static final String[] UNITS = { Messages.get("days"), Messages.get("hours"), Messages.get("minutes") };

	/**
	 * Holds the compared entries. The table model and the cell renderer both read it, and the
	 * filters and queueing act on it.
	 */
	public final ListSource listSource = new ListSource();
	/**
	 * These four boxes choose which kinds of difference are shown. They are also copied into the
	 * FolderSync's allow flags and restored from them.
	 */
	public final JCheckBox leftCopyBox = new JCheckBox("<=", true);
	public final JCheckBox rightCopyBox = new JCheckBox("=>", true);
	public final JCheckBox deleteBox = new JCheckBox(Messages.get("Delete"), true);
	public final JCheckBox equalBox = new JCheckBox("==", true);

	/**
	 * The queue item being edited, or null for a fresh comparison. Null also hides the Save
	 * button.
	 */
	private final NotificationOptions item;
	private final Side left = new Side();
	private final Side right = new Side();
	private final JComboBox directionCombo = new JComboBox(DIRECTIONS);
	private final JCheckBox subfoldersBox = new JCheckBox(Messages.get("Include subfolders"), true);
	private final JCheckBox caseBox = new JCheckBox(Messages.get("Case sensitive"), true);
	private final JCheckBox hashBox = new JCheckBox(Messages.get("Compare checksums"), true);
	private final JCheckBox ignoreDateBox = new JCheckBox(Messages.get("Ignore dates"));
	private final JCheckBox deleteUnmatchedBox = new JCheckBox(Messages.get("Delete files missing on the source"));
	private final JCheckBox overwriteBox = new JCheckBox(Messages.get("Overwrite newer files when mirroring"));
	private final JCheckBox linksBox = new JCheckBox(Messages.get("Follow links"));
	private final JTextField includeField = new JTextField(15);
	private final JTextField excludeField = new JTextField(15);
	private final JCheckBox timeBox = new JCheckBox(Messages.get("Modified within"));
	private final JSpinner timeSpinner = new JSpinner(new SpinnerNumberModel(1, 1, 9999, 1));
	private final JComboBox unitCombo = new JComboBox(UNITS);
	private final JLabel statusLabel = new JLabel(" ");
	private final JTable table;
	/**
	 * The most recently started comparison, replaced on each compare and read by applyFilters and
	 * queueShown. Null until the first compare.
	 */
	private FolderSync sync;

	/** The root of one side: a site (null: this machine) and a path. */
	private final class Side extends JPanel {
		/**
		 * Also decides what getRoot returns: a local file entry when null, otherwise a remote
		 * AccountConfig for this site.
		 */
		AwsContext site = null;
		final JTextField pathField = new JTextField(25);
		final JLabel siteLabel = new JLabel(Messages.get("Local"));

		Side() {
			super(new BorderLayout(3, 3));
			JButton siteButton = new JButton(Messages.get("Site..."));
			JButton localButton = new JButton("...");
			siteButton.addActionListener(e -> {
				SiteSelectionDialog d = new SiteSelectionDialog(SyncEditDialog.this, site, false);
				d.centerOnParent();
				// Only a result of 0 with a selected site changes the root. The site is looked up
				// again by id, and the path resets to that site's default path.
				if (d.result == 0 && d.sitePanel.getSelectedSite() != null) {
					setRoot(AppContext.getInstance().getSite(d.sitePanel.getSelectedSite().getId()), null);
				}
			});
			localButton.addActionListener(e -> {
				FileChooser chooser = new FileChooser();
				chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
				if (chooser.showDialog(SyncEditDialog.this) == JFileChooser.APPROVE_OPTION) {
					// Choosing a local folder clears the site, so the side becomes local with the
					// folder's absolute path.
					setRoot(null, chooser.getSelectedFile().getAbsolutePath());
				}
			});
			JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 0));
			buttons.add(localButton);
			buttons.add(siteButton);
			add(siteLabel, BorderLayout.WEST);
			add(pathField, BorderLayout.CENTER);
			add(buttons, BorderLayout.EAST);
		}

		void setRoot(AwsContext newSite, String path) {
			site = newSite;
			siteLabel.setText(site == null ? Messages.get("Local") : site.getDisplayName());
			// An explicit path wins. Otherwise a site's default path is used, or an empty string
			// for local.
			pathField.setText(path != null ? path : site != null ? site.getDefaultPath() : "");
		}

		void setRoot(FileEntry root) {
			if (root != null) {
				// A remote entry keeps its site, and anything else counts as local. A null root
				// leaves the side unchanged.
				setRoot(root.isRemote() ? root.getSite() : null, root.getPath());
			}
		}

		FileEntry getRoot() {
			String path = pathField.getText().trim();
			if (site == null) {
				return FileEntry.fromFile(new File(path));
			}
			// An empty path on a site falls back to that site's default path, matching what
			// setRoot shows.
			AccountConfig root = AccountConfig.create(site, path.equals("") ? site.getDefaultPath() : path);
			root.setType((short) 2);
			return root;
		}
	}

	public SyncEditDialog(Frame parent, NotificationOptions item, boolean compareNow) {
		super(parent, Messages.get("Synchronize Directories"), true);
		this.item = item;

		JPanel roots = new JPanel(new GridLayout(0, 1, 3, 3));
		roots.add(left);
		roots.add(right);
		JPanel options = new JPanel(new GridLayout(0, 3, 3, 3));
		options.add(directionCombo);
		options.add(subfoldersBox);
		options.add(caseBox);
		options.add(hashBox);
		options.add(ignoreDateBox);
		options.add(linksBox);
		options.add(deleteUnmatchedBox);
		options.add(overwriteBox);
		JPanel time = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 0));
		time.add(timeBox);
		time.add(timeSpinner);
		time.add(unitCombo);
		options.add(time);
		options.add(labeled(Messages.get("Include"), includeField));
		options.add(labeled(Messages.get("Exclude"), excludeField));
		JPanel north = new JPanel(new BorderLayout(3, 3));
		north.add(roots, BorderLayout.NORTH);
		north.add(options, BorderLayout.CENTER);

		// The model reads listSource and receives this dialog as its Refresher, so it can call
		// refreshSelection and refreshStatus.
		table = new JTable(new ListTableModel(listSource, this));
		DiffCellRenderer renderer = new DiffCellRenderer(table.getBackground());
		// The renderer is given the same listSource the table reads, and it draws the cells of
		// type DiffEntry.
		renderer.diffModel = listSource;
		table.setDefaultRenderer(DiffEntry.class, renderer);

		JPanel filters = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 0));
		for (JCheckBox box : new JCheckBox[] { leftCopyBox, rightCopyBox, deleteBox, equalBox }) {
			filters.add(box);
			// Any change to a filter box re-applies all four filters together.
			box.addActionListener(e -> applyFilters());
		}
		JButton compare = new JButton(Messages.get("Compare"));
		JButton queue = new JButton(Messages.get("Queue"));
		JButton save = new JButton(Messages.get("Save"));
		JButton close = new JButton(Messages.get("Close"));
		compare.addActionListener(e -> compare());
		queue.addActionListener(e -> queueShown());
		save.addActionListener(e -> saveItem());
		close.addActionListener(e -> dispose());
		// Save is shown only when editing an item, because saveItem writes into item.
		save.setVisible(item != null);
		filters.add(compare);
		filters.add(queue);
		filters.add(save);
		filters.add(close);
		JPanel south = new JPanel(new BorderLayout());
		south.add(filters, BorderLayout.NORTH);
		south.add(statusLabel, BorderLayout.SOUTH);

		getContentPane().add(north, BorderLayout.NORTH);
		getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);
		getContentPane().add(south, BorderLayout.SOUTH);
		setSize(900, 600);

		// An edited item restores its roots and, when present, its stored settings. Otherwise the
		// roots come from the current folders of the active tab and the other tab.
		if (item != null) {
			left.setRoot(item.getSource());
			right.setRoot(item.getTarget());
			if (item.getExtra() != null) {
				load(item.getExtra());
			}
		} else {
			AppContext context = AppContext.getInstance();
			if (context.activeTab != null) {
				left.setRoot(context.activeTab.getCurrentDirectory());
			}
			if (context.getOtherTab() != null) {
				right.setRoot(context.getOtherTab().getCurrentDirectory());
			}
		}
		// The first comparison runs after the form is filled, so it uses the restored settings and
		// roots.
		if (compareNow) {
			compare();
		}
	}

	private static JPanel labeled(String label, JTextField field) {
		JPanel p = new JPanel(new BorderLayout(3, 3));
		p.add(new JLabel(label), BorderLayout.WEST);
		p.add(field, BorderLayout.CENTER);
		return p;
	}

	private void load(FolderSync s) {
		// Stored indexes are applied as they are. A direction or timeUnit outside the combo's
		// range makes setSelectedIndex throw.
		directionCombo.setSelectedIndex(s.direction);
		subfoldersBox.setSelected(s.recurseDirs);
		caseBox.setSelected(s.isCaseSensitive());
		hashBox.setSelected(s.checkHashes);
		ignoreDateBox.setSelected(s.ignoreDate);
		deleteUnmatchedBox.setSelected(s.deleteUnmatched);
		overwriteBox.setSelected(s.overwriteWhenMirror);
		linksBox.setSelected(s.followLinks);
		includeField.setText(s.includeMask);
		excludeField.setText(s.excludeMask);
		timeBox.setSelected(s.limitByTime);
		// Raised to at least 1 because setting a spinner value below its minimum of 1 throws. For
		// example, a stored 0 is shown as 1.
		timeSpinner.setValue(Integer.valueOf(Math.max(1, s.timeAmount)));
		unitCombo.setSelectedIndex(s.timeUnit);
		leftCopyBox.setSelected(s.allowLeftCopy);
		rightCopyBox.setSelected(s.allowRightCopy);
		deleteBox.setSelected(s.allowDelete);
		equalBox.setSelected(s.allowEqual);
	}

	/** A FolderSync with the form's settings and roots. */
	private FolderSync settings() {
		// A new FolderSync is built on every call, so a running comparison keeps its own settings
		// while the form is edited.
		FolderSync s = new FolderSync();
		s.setDirection(directionCombo.getSelectedIndex());
		s.recurseDirs = subfoldersBox.isSelected();
		s.setCaseSensitive(caseBox.isSelected());
		s.checkHashes = hashBox.isSelected();
		s.ignoreDate = ignoreDateBox.isSelected();
		s.deleteUnmatched = deleteUnmatchedBox.isSelected();
		s.overwriteWhenMirror = overwriteBox.isSelected();
		s.followLinks = linksBox.isSelected();
		s.setIncludeMask(includeField.getText());
		s.setExcludeMask(excludeField.getText());
		s.limitByTime = timeBox.isSelected();
		s.timeAmount = ((Integer) timeSpinner.getValue()).intValue();
		s.timeUnit = unitCombo.getSelectedIndex();
		s.allowLeftCopy = leftCopyBox.isSelected();
		s.allowRightCopy = rightCopyBox.isSelected();
		s.allowDelete = deleteBox.isSelected();
		s.allowEqual = equalBox.isSelected();
		s.setLeftRoot(left.getRoot());
		s.setRightRoot(right.getRoot());
		return s;
	}

	/** Scans both sides in the background; the sync calls showList when both are compared. */
	private void compare() {
		// An unfinished earlier comparison is told to cancel before the new one replaces it. After
		// that, only the newest sync is referenced here.
		if (sync != null && !sync.completed) {
			sync.setCancelled(true);
		}
		final FolderSync s = settings();
		// Registers this dialog so the sync can send its status and results back here.
		s.setSyncDialog(this);
		sync = s;
		setStatus(Messages.get("Comparing..."));
		// Both sides are scanned on one thread, left first and then right. An exception from
		// either side ends the scan and its message goes to the status line.
		Thread worker = new Thread(() -> {
			try {
				s.scanSide(true, null, null, null);
				s.scanSide(false, null, null, null);
			} catch (Exception ex) {
				setStatus(ex.getMessage());
			}
		}, "folder-sync");
		// A daemon thread, so an unfinished scan does not keep the JVM running after the windows
		// close.
		worker.setDaemon(true);
		worker.start();
	}

	private void applyFilters() {
		Calendar since = null;
		// The time limit comes from the last compared sync, not from the current form, so edits to
		// it take effect only after Compare.
		if (sync != null && sync.limitByTime) {
			since = Calendar.getInstance();
			// The cutoff is counted back from now. For example, an amount of 3 with unit 1 (hours)
			// gives now minus 3 hours.
			since.add(sync.timeUnit == 0 ? Calendar.DAY_OF_MONTH : sync.timeUnit == 1 ? Calendar.HOUR : Calendar.MINUTE,
					-sync.timeAmount);
		}
		// listSource receives the negation of each box, and 0 when no time limit applies.
		listSource.setFlags(!leftCopyBox.isSelected(), !rightCopyBox.isSelected(), !deleteBox.isSelected(),
				!equalBox.isSelected(), since == null ? 0L : since.getTimeInMillis(), true);
	}

	private void queueShown() {
		// Transfers are built from the last compared sync. Only a non-empty result is queued and
		// logged, but the status always shows the count, including 0.
		Transfer[] transfers = listSource.buildTransfers(sync);
		if (transfers.length > 0) {
			AppContext.getInstance().queueModel.addItemsByPriority(transfers);
			AppContext.getInstance().queueModel.logBuffer.add(listSource.buildEntries(true));
		}
		setStatus(Messages.get("Queued") + ": " + transfers.length);
	}

	/** Writes the form into the edited queue item. */
	private void saveItem() {
		// The form's current settings replace the item's settings, and their roots become the
		// item's source and target. The dialog then closes.
		FolderSync s = settings();
		item.settings = s;
		item.source = s.leftRoot;
		item.target = s.rightRoot;
		dispose();
	}

	public final void setStatus(final String text) {
		// Posts the update to the event thread, so the scan thread can call this directly.
		SwingUtilities.invokeLater(() -> statusLabel.setText(text));
	}

	public final void showList(final ListSource source) {
		// On the event thread, redraws the whole table from listSource, then updates the counts in
		// the status line.
		SwingUtilities.invokeLater(() -> {
			((ListTableModel) table.getModel()).fireTableDataChanged();
			refreshStatus();
		});
	}

	@Override
	public final void refreshSelection() {
		// Clears the selection, since selected rows may no longer refer to the same entries after
		// the list changes.
		table.clearSelection();
	}

	@Override
	public final void refreshStatus() {
		// Overwrites any earlier status message with the per-kind counts listSource keeps for
		// copies, deletes, conflicts and equal entries.
		statusLabel.setText("<=: " + listSource.leftCopies + "  =>: " + listSource.rightCopies + "  "
				+ Messages.get("Delete") + ": " + listSource.deletes + "  !=: " + listSource.conflicts + "  ==: "
				+ listSource.equals);
	}
}
