/*
 * Shows a dialog listing the objects picked for restore, estimates the retrieval cost, and queues
 * one transfer per object when Restore is pressed. The constructor stores its inputs, builds the
 * widgets through initComponents, wraps the shared object list in a sortable table and fills in
 * the cost summary. updateSummary runs again whenever a tier combo fires or the table model
 * changes, and it shows or hides the tier and day controls. On Restore, each object becomes either
 * a direct download or a restore task from createRestoreTask, whose tier codes come from
 * glacierTierCode. When restoreOptions is flagged, the dialog instead retrieves vault inventory
 * metadata.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.Arrays;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableRowSorter;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class GlacierRestoreDialog extends JDialog {
	private static Log log = LogFactory.getLog(GlacierRestoreDialog.class);
	/**
	 * Opened in the system browser when the fees link in the button row is clicked.
	 */
	private String pricingUrl = "https://aws.amazon.com/s3/pricing/";
	
	// Per tier: retrieval prices in USD per GB and request prices in USD per 1000 requests
	private static final double[] glacierRetrievalPricePerGb = new double[] { 0.003, 0.01, 0.03 };
	private static final double[] glacierRequestPricePerThousand = new double[] { 0.025, 0.05, 10 };
	private static final double[] deepArchiveRetrievalPricePerGb = new double[] { 0.003, 0.02 };
	private static final double[] deepArchiveRequestPricePerThousand = new double[] { 0.025, 0.1 };
	
	/**
	 * Combo labels for Glacier tiers, built once when the class loads from the price arrays above;
	 * their positions are the indexes updateSummary and glacierTierCode rely on.
	 */
	public static final String[] RESTORE_S3_GLACIER_CLASS = new String[] {
		Messages.get("Bulk (available typically within 5-12 hours) - ${0} per GB", new Object[] { glacierRetrievalPricePerGb[0], glacierRequestPricePerThousand[0] }),
		Messages.get("Standard (available typically within 3-5 hours) - ${0} per GB", new Object[] { glacierRetrievalPricePerGb[1], glacierRequestPricePerThousand[1] }),
		Messages.get("Expedited (available typically within 1-5 minutes when retrieving less than 250MB) - ${0} per GB", new Object[] { 
		glacierRetrievalPricePerGb[2], glacierRequestPricePerThousand[2] })
	};

	/**
	 * Deep Archive labels; only two entries, so the Deep Archive combo can only yield index 0 or
	 * 1.
	 */
	private static final String[] deepArchiveTierLabels = new String[] {
		Messages.get("Bulk (available typically within 48 hours) - ${0} per GB", new Object[] { deepArchiveRetrievalPricePerGb[0], deepArchiveRequestPricePerThousand[0] }),
		Messages.get("Standard (available typically within 12 hours) - ${0} per GB", new Object[] { deepArchiveRetrievalPricePerGb[1], deepArchiveRequestPricePerThousand[1] })
	};

	/**
	 * The list behind the table. updateSummary sums it, restoreButtonActionPerformed walks it, and
	 * RemoveSelectionAction removes rows from it.
	 */
	private final GenericListModel<FileEntry> objectList;
	private JTable fileTable;
	private JPopupMenu popupMenu = null;
	/**
	 * Its site decides whether the source is a Glacier vault, which changes both pricing and task
	 * building.
	 */
	private FileEntry sourceSelection;
	/**
	 * Parent directory for downloads; a null value aborts the dialog in the constructor.
	 */
	private FileEntry targetDirectory;
	private StatusSink storageClient;
	private StatusSink transferOptions;
	/**
	 * When flagged is set, the dialog retrieves vault metadata instead of restoring objects;
	 * isSiteLocal also feeds each task's expiresLocal.
	 */
	private SiteLocalChoice restoreOptions;
	/**
	 * One shared action instance, added to every freshly built popup menu.
	 */
	private RemoveSelectionAction removeSelectionAction = new RemoveSelectionAction();
	private JButton cancelButton;
	private JButton restoreButton;
	private JComboBox glacierTierCombo;
	private JComboBox deepArchiveTierCombo;
	private JLabel daysLabel;
	private JLabel daysUnitLabel;
	private JLabel glacierFeesLink;
	private JLabel restoreLabel;
	private JLabel targetDirectoryLabel;
	private JLabel glacierTierLabel;
	private JLabel deepArchiveTierLabel;
	private JLabel titleLabel;
	private HintTextArea descriptionArea;
	private JPanel buttonPanel;
	private JPanel contentPanel;
	private JPanel centerPanel;
	private JPanel tablePanel;
	private JPanel northPanel;
	private JPanel optionsPanel;
	private JPanel headerPanel;
	private JScrollPane tableScrollPane;
	private JSeparator headerSeparator;
	private JSpinner daysSpinner;

	public GlacierRestoreDialog(Frame parent, GenericListModel<FileEntry> objectList, FileEntry sourceSelection,
		FileEntry targetDirectory, StatusSink storageClient, StatusSink transferOptions, SiteLocalChoice restoreOptions) {
		super(parent);
		this.objectList = objectList;
		this.sourceSelection = sourceSelection;
		this.targetDirectory = targetDirectory;
		this.storageClient = storageClient;
		this.transferOptions = transferOptions;
		this.restoreOptions = restoreOptions;
		
		// Without a target there is nowhere to download to, so the dialog reports the error,
		// disposes itself and returns before any component is built.
		if (targetDirectory == null) {
			DialogHelper.showMessageDialog(parent, Messages.get("Please choose a target directory on the other panel"), Messages.get("Error"),
				0);
			dispose();
			return;
		}

		// objectList and sourceSelection must already be assigned here, because combo selection
		// changes made below fire listeners that call updateSummary.
		initComponents();

		// Flagged mode replaces the default restore texts set in initComponents, so this must run
		// after that call.
		if (restoreOptions.flagged) {
			titleLabel.setText(Messages.get("Retrieve Vault Metadata"));
			descriptionArea.setText(Messages.get("Retrieve_vault_inventory_metadata_description"));
			restoreButton.setText(Messages.get("Retrieve Vault Metadata"));
		}
		// Appends the chosen directory's name to the base label text that initComponents loaded
		// from the bundle.
		targetDirectoryLabel.setText(targetDirectoryLabel.getText() + ": " + targetDirectory.getDisplayName());

		// Defaults to Standard (index 1). Changing the selection fires the combo's action
		// listener, so updateSummary already runs here, before the table exists; it uses only the
		// list and combos.
		glacierTierCombo.setSelectedIndex(1);
		if (restoreOptions.flagged) {
			// In metadata mode the tier is fixed at the default shown, and createRestoreTask still
			// reads this index.
			glacierTierCombo.setEnabled(false);
		}

		deepArchiveTierCombo.setSelectedIndex(1);
		// Table model over the same objectList, so rows removed from the list are the rows that
		// are removed from the table.
		ColumnModelFactory fileTableModel = new ColumnModelFactory(objectList, null);
		fileTable = new JTable(fileTableModel);

		TableRowSorter<ColumnModelFactory> sorter = new TableRowSorter<ColumnModelFactory>(fileTableModel);
		// Column 0 is sorted with the factory's own file comparator instead of the default string
		// order.
		sorter.setComparator(0, ColumnModelFactory.FILEX_COMPARATOR);
		fileTable.setRowSorter(sorter);
		fileTable.setAutoResizeMode(2);
		TableColumnModel columnModel = fileTable.getColumnModel();
		columnModel.setColumnMargin(0);
		// Assumes COLUMN_WIDTH has at least as many entries as the model has columns.
		for (int i = 0; i < columnModel.getColumnCount(); i++) {
			TableColumn column = columnModel.getColumn(i);
			column.setPreferredWidth(ColumnModelFactory.COLUMN_WIDTH[i]);
		}

		fileTable.setFont(Preferences.getInstance().getTableFont());

		Font font = fileTable.getFont();
		// Rows are at least 19 pixels high: a 12-point font gives max(12,17)+2 = 19, and a
		// 20-point font gives 22.
		int fontHeight = Math.max(font.getSize(), 17);
		fileTable.setRowHeight(fontHeight + 2);
		fileTable.setRowMargin(0);
		fileTable.setComponentOrientation(AppContext.getInstance().parentFrame.getComponentOrientation());
		fileTable.setAutoResizeMode(2);
		fileTable.setShowGrid(false);

		JTableHeader header = fileTable.getTableHeader();
		header.setReorderingAllowed(false);

		// The cast requires storageClient to be a BaseFileBrowser at runtime; otherwise a
		// ClassCastException is thrown here.
		FileTableCellRenderer cellRenderer = new FileTableCellRenderer((BaseFileBrowser) storageClient, false);
		// One renderer is registered for every column class the model reports, so all cells render
		// alike.
		for (int i = 0; i < fileTableModel.getColumnCount(); i++) {
			fileTable.setDefaultRenderer(fileTable.getModel().getColumnClass(i), cellRenderer);
		}

		// initComponents left the scroll pane empty; the table is only attached once it has been
		// built here.
		tableScrollPane.getViewport().add(fileTable);
		tableScrollPane.getViewport().setBackground(Preferences.getInstance().getBackgroundColor());
		// Any table model change, such as rows being removed, recomputes counts, sizes and cost.
		fileTableModel.addTableModelListener(new TableModelListener() {
			public void tableChanged(TableModelEvent e) {
				GlacierRestoreDialog.this.updateSummary();
			}
		});
		DefaultListSelectionModel selectionModel = new DefaultListSelectionModel();
		// Mode 1 is SINGLE_INTERVAL_SELECTION, so removal works on one contiguous block of rows.
		selectionModel.setSelectionMode(1);
		fileTable.setSelectionModel(selectionModel);

		// Listening on the scroll pane as well lets a right-click in the empty area below the rows
		// still open the menu.
		PopupListener popupListener = new PopupListener();
		fileTable.addMouseListener(popupListener);
		tableScrollPane.addMouseListener(popupListener);

		// Refresh once more now that the table and listeners are in place.
		updateSummary();

		DialogHelper.positionWindow(parent, this);
	}

	private void initComponents() {
		contentPanel = new JPanel();
		headerPanel = new JPanel();
		titleLabel = new JLabel();
		descriptionArea = new HintTextArea();
		headerSeparator = new JSeparator();
		centerPanel = new JPanel();
		tablePanel = new JPanel();
		tableScrollPane = new JScrollPane();
		optionsPanel = new JPanel();
		daysLabel = new JLabel();
		daysSpinner = new JSpinner();
		daysUnitLabel = new JLabel();
		glacierTierLabel = new JLabel();
		glacierTierCombo = new JComboBox<>();
		deepArchiveTierLabel = new JLabel();
		deepArchiveTierCombo = new JComboBox<>();
		restoreLabel = new JLabel();
		targetDirectoryLabel = new JLabel();
		northPanel = new JPanel();
		buttonPanel = new JPanel();
		glacierFeesLink = new JLabel();
		restoreButton = new JButton();
		cancelButton = new JButton();

		// DISPOSE_ON_CLOSE, so closing the window behaves like Cancel.
		setDefaultCloseOperation(2);

		contentPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		contentPanel.setLayout(new BorderLayout());

		headerPanel.setLayout(new BorderLayout());
		titleLabel.setFont(new Font("Lucida Grande", 1, 13));
		// Most static texts come from this bundle, while dynamic and flagged-mode texts go through
		// Messages.
		ResourceBundle bundle = ResourceBundle.getBundle("resources/bundle/strings");
		titleLabel.setText(bundle.getString("Restore_and_Download"));
		headerPanel.add(titleLabel, "North");

		descriptionArea.setColumns(20);
		descriptionArea.setRows(3);
		descriptionArea.setText(bundle.getString("Restore_file(s)_from_Glacier"));
		headerPanel.add(descriptionArea, "Center");
		headerPanel.add(headerSeparator, "Last");

		contentPanel.add(headerPanel, "North");

		centerPanel.setLayout(new BorderLayout());

		tablePanel.setPreferredSize(new Dimension(600, 200));
		tablePanel.setLayout(new BorderLayout());
		tablePanel.add(tableScrollPane, "Center");

		centerPanel.add(tablePanel, "Center");

		optionsPanel.setLayout(new GridBagLayout());

		daysLabel.setText(bundle.getString("Number_of_days_the_restored_copy_is_available"));
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.gridwidth = 4;
		gridBagConstraints.anchor = 17;
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		optionsPanel.add(daysLabel, gridBagConstraints);

		// Starts at 2 days, with a minimum of 1, no maximum and a step of 1; createRestoreTask
		// reads the value as an Integer.
		daysSpinner.setModel(new SpinnerNumberModel(Integer.valueOf(2), Integer.valueOf(1), null, Integer.valueOf(1)));
		daysSpinner.setPreferredSize(new Dimension(50, 26));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.anchor = 17;
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		optionsPanel.add(daysSpinner, gridBagConstraints);

		daysUnitLabel.setText(bundle.getString("Days"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.gridwidth = 3;
		gridBagConstraints.anchor = 17;
		optionsPanel.add(daysUnitLabel, gridBagConstraints);

		glacierTierLabel.setText(bundle.getString("Choose_restore_retrieve_tier_for_files_with_GLACIER_storage_class"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 8;
		gridBagConstraints.gridwidth = 4;
		gridBagConstraints.anchor = 21;
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		optionsPanel.add(glacierTierLabel, gridBagConstraints);

		// The listener is added after the model is set, so loading the model does not trigger a
		// summary before the constructor is ready.
		glacierTierCombo.setModel(new DefaultComboBoxModel<>(RESTORE_S3_GLACIER_CLASS));
		glacierTierCombo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				updateSummary();
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 9;
		gridBagConstraints.gridwidth = 5;
		gridBagConstraints.fill = 2;
		gridBagConstraints.anchor = 21;
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		optionsPanel.add(glacierTierCombo, gridBagConstraints);

		deepArchiveTierLabel.setText(bundle.getString("Choose_restore_retrieve_tier_for_files_with_DEEP_ARCHIVE_storage_class"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 10;
		gridBagConstraints.gridwidth = 5;
		gridBagConstraints.anchor = 21;
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		optionsPanel.add(deepArchiveTierLabel, gridBagConstraints);

		deepArchiveTierCombo.setModel(new DefaultComboBoxModel<>(deepArchiveTierLabels));
		// A tier change reprices only Deep Archive objects, but the whole summary is recomputed.
		deepArchiveTierCombo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				updateSummary();
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 21;
		gridBagConstraints.gridwidth = 5;
		gridBagConstraints.fill = 2;
		gridBagConstraints.anchor = 21;
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		optionsPanel.add(deepArchiveTierCombo, gridBagConstraints);

		restoreLabel.setText(bundle.getString("Restore"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 22;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.anchor = 21;
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		optionsPanel.add(restoreLabel, gridBagConstraints);

		targetDirectoryLabel.setText(bundle.getString("Target_directory"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridwidth = 4;
		gridBagConstraints.fill = 2;
		gridBagConstraints.anchor = 21;
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		optionsPanel.add(targetDirectoryLabel, gridBagConstraints);

		centerPanel.add(optionsPanel, "South");

		northPanel.setLayout(new BorderLayout());
		centerPanel.add(northPanel, "North");

		contentPanel.add(centerPanel, "Center");

		getContentPane().add(contentPanel, "Center");

		glacierFeesLink.setForeground(Color.blue);
		glacierFeesLink.setText(bundle.getString("More_information_about_Glacier_fees"));
		// Styled like a link; a click anywhere on the label opens the pricing page.
		glacierFeesLink.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				BrowserLauncher.openUrl(pricingUrl);
			}
		});
		buttonPanel.add(glacierFeesLink);

		restoreButton.setText(bundle.getString("Restore_and_Download"));
		restoreButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				restoreButtonActionPerformed();
			}
		});
		buttonPanel.add(restoreButton);

		cancelButton.setText(bundle.getString("cancel"));
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		buttonPanel.add(cancelButton);

		getContentPane().add(buttonPanel, "South");

		// Sizes the dialog to the preferred sizes set above, including the 600x200 table panel.
		pack();
	}

	/**
	 * Recomputes the cost estimate and control visibility from every object in the list, using the
	 * prices of the tiers currently selected. Objects in no archive class count toward the
	 * selected totals only.
	 */
	private void updateSummary() {
		int index = glacierTierCombo.getSelectedIndex();
		// Uses the selected index directly, so each combo needs a selection when this runs; the
		// constructor ensures this for both combos.
		double glacierRetrievalPricePerGb = GlacierRestoreDialog.glacierRetrievalPricePerGb[index];
		double glacierRequestPricePerThousand = GlacierRestoreDialog.glacierRequestPricePerThousand[index];
		int deepArchiveIndex = deepArchiveTierCombo.getSelectedIndex();
		
		double deepArchiveRetrievalPricePerGb = GlacierRestoreDialog.deepArchiveRetrievalPricePerGb[deepArchiveIndex];
		double deepArchiveRequestPricePerThousand = GlacierRestoreDialog.deepArchiveRequestPricePerThousand[deepArchiveIndex];
		double estimatedTotalCost = 0.0D;
		long totalBytesSelected = 0L;
		int totalObjectsSelected = 0;
		long totalBytesToRestore = 0L;
		int totalObjectsToRestore = 0;
		boolean storageClassesChanging = false;
		boolean hasGlacierObjects = false;
		boolean hasDeepArchiveObjects = false;
		AwsContext context = sourceSelection.getSite();
		// Each object costs size × price-per-GB / 1,073,741,824, plus one request at
		// price-per-thousand / 1000.
		for (int i = 0; i < objectList.items.size(); i++) {
			AccountConfig obj = (AccountConfig) objectList.getElementAt(i);
			totalBytesSelected += obj.getSize();
			totalObjectsSelected++;
			// In a Glacier vault every archive is priced as Glacier (archives carry no storage
			// class), and that marks the storage classes as changing: a vault has no day count.
			if (context.isGlacier()) {
				// Example: a 2 GiB object at Standard costs 2 × 0.01 = 0.02 for retrieval, plus
				// 0.05/1000 = 0.00005 for the request, for a total of 0.02005, which is shown as
				// 0.02.
				estimatedTotalCost += obj.getSize() * glacierRetrievalPricePerGb / 1.073741824E9D;
				estimatedTotalCost += glacierRequestPricePerThousand * 1.0D / 1000.0D;
				totalBytesToRestore += obj.getSize();
				totalObjectsToRestore++;
				hasGlacierObjects = true;
				storageClassesChanging = true;
			} else if ("GLACIER".equals(obj.getStorageClass())) {
				estimatedTotalCost += obj.getSize() * glacierRetrievalPricePerGb / 1.073741824E9D;
				estimatedTotalCost += glacierRequestPricePerThousand * 1.0D / 1000.0D;
				totalBytesToRestore += obj.getSize();
				totalObjectsToRestore++;
				hasGlacierObjects = true;
			} else if ("DEEP_ARCHIVE".equals(obj.getStorageClass())) {
				estimatedTotalCost += obj.getSize() * deepArchiveRetrievalPricePerGb / 1.073741824E9D;
				estimatedTotalCost += deepArchiveRequestPricePerThousand * 1.0D / 1000.0D;
				totalBytesToRestore += obj.getSize();
				totalObjectsToRestore++;
				hasDeepArchiveObjects = true;
			}
		}
		
		// Each tier chooser is shown only when at least one object would be priced with it.
		glacierTierLabel.setVisible(hasGlacierObjects);
		glacierTierCombo.setVisible(hasGlacierObjects);
		deepArchiveTierLabel.setVisible(hasDeepArchiveObjects);
		deepArchiveTierCombo.setVisible(hasDeepArchiveObjects);
		boolean showDaysControl = true;
		// The days control is hidden for vault sources and when nothing needs restoring, such as
		// an all-STANDARD selection, where the summary shows 0 objects to restore.
		if (storageClassesChanging || !hasGlacierObjects && !hasDeepArchiveObjects) {
			showDaysControl = false;
		}
		daysLabel.setVisible(showDaysControl);
		daysSpinner.setVisible(showDaysControl);
		daysUnitLabel.setVisible(showDaysControl);
		
		// The cost is rounded to two decimals here; the totals keep their full precision.
		restoreLabel.setText(Messages.get("Restore_summary", new Object[] { Integer.valueOf(totalObjectsToRestore),
			Integer.valueOf(totalObjectsSelected), AppUtils.formatSize(totalBytesToRestore), AppUtils.formatSize(totalBytesSelected),
			String.format("%.2f", new Object[] { Double.valueOf(estimatedTotalCost) }) }));
	}

	/**
	 * Queues one item per listed object, then repaints the queue and closes the dialog.
	 */
	private void restoreButtonActionPerformed() {
		QueueTableModel queue = AppContext.getInstance().queueModel;
		AwsContext context = sourceSelection.getSite();
		for (int i = 0; i < objectList.getSize(); i++) {
			AccountConfig obj = (AccountConfig) objectList.getElementAt(i);
			// Vault archives always need retrieval; for buckets, the storage class decides.
			boolean needsRestore = context.isGlacier() || S3StorageService.isArchiveStorageClass(obj.getStorageClass());
			// Goes straight to download when, outside metadata mode, the object is empty, or when
			// no restore is needed.
			if (!restoreOptions.flagged && obj.getSize() == 0L || !needsRestore) {
				// Nothing to restore: download directly
				queue.addItemsByPriority(new Object[] { ItemFactory.create(obj, storageClient,
					FileEntry.resolveTarget(obj, sourceSelection, targetDirectory), transferOptions, restoreOptions) });
			} else {
				queue.addItemsByPriority(new Object[] { createRestoreTask(context, obj) });
			}
		}
		// The queue view is repainted once after all items are added, not once per item.
		AppContext.getInstance().queueModel.repaintVisible();
		dispose();
	}

	/**
	 * Builds the restore task for one object; returns null when the vault name cannot be parsed
	 * in flagged Glacier mode.
	 */
	private GlacierRestoreOptions createRestoreTask(AwsContext context, AccountConfig obj) {
		GlacierRestoreOptions task = new GlacierRestoreOptions();
		// Inventory retrieval: the target is a CSV named after the vault in the site's cache folder,
		// which the queue imports into the local inventory; the storage class is always GLACIER,
		// and no day count is set.
		if (context.isGlacier() && restoreOptions.flagged) {
			// The CSV is placed in the cache folder for the site's host, and its name is taken
			// from the vault name parsed out of the object's path.
			File file = ConfigPaths.getCacheDir(context.getHost());
			String value = BaseBlobStore.getBucketName(obj.getPath());
			if (value == null) {
				log.error("Failed to parse vaule for file: " + obj.getPath());
				return null;
			}
			task.source = obj;
			task.sourceLimiter = storageClient;
			((Transfer) task).target = FileEntry.fromFile(SnapshotManager.createTimestampedCsvFile(file, value));
			task.targetLimiter = transferOptions;
			task.storageClass = "GLACIER";
			task.inRetrieval = true;
			// Reads the disabled Glacier combo, which the constructor left at index 1, so the tier
			// code is 0.
			task.tier = glacierTierCode(glacierTierCombo.getSelectedIndex());
			task.jobType = 1;
		} else {
			task.source = obj;
			task.sourceLimiter = storageClient;
			((Transfer) task).target = FileEntry.resolveTarget(obj, sourceSelection, targetDirectory);
			task.targetLimiter = transferOptions;
			// The day count applies only in this branch; metadata retrievals carry none.
			task.setRestoreDays(((Integer) daysSpinner.getModel().getValue()).intValue());
			// A Glacier vault always retrieves as GLACIER, matching how updateSummary priced it.
			if (context.isGlacier()) {
				task.storageClass = "GLACIER";
			} else {
				task.storageClass = obj.getStorageClass();
			}
			if ("GLACIER".equals(task.storageClass)) {
				// Each archive class takes its tier from its own combo, but both go through the
				// same mapping: a Deep Archive index of 0 gives code 2, and 1 gives code 0.
				task.tier = glacierTierCode(glacierTierCombo.getSelectedIndex());
			} else if ("DEEP_ARCHIVE".equals(task.storageClass)) {
				task.tier = glacierTierCode(deepArchiveTierCombo.getSelectedIndex());
			}
		}
		// Set in both branches from the same options, so direct restores and metadata retrievals
		// agree.
		task.expiresLocal = restoreOptions.isSiteLocal();
		return task;
	}

	/**
	 * Converts a combo position into the task's tier code: 0 maps to 2, 1 to 0 and 2 to 1. The
	 * combo order and these codes are independent, so reordering the labels requires changing this
	 * mapping.
	 */
	public static short glacierTierCode(int comboBoxIndex) {
		switch (comboBoxIndex) {
			case 0:
				return 2;
			case 1:
				return 0;
			case 2:
				return 1;
		}
		// Any other index, including -1 for no selection, is rejected.
		throw new IllegalArgumentException("Invalid Glacier Tier choice: " + comboBoxIndex);
	}

	/**
	 * Popup action that deletes the selected rows from the shared list, after which the table
	 * change triggers a new summary.
	 */
	protected final class RemoveSelectionAction extends CommandAction
		{		
		protected RemoveSelectionAction() {
			super(Messages.get("Remove Selection"), null, Messages.get("Remove Selection"), null, null);
		}
		public final void actionPerformed(ActionEvent e) {
			// Selected rows are in view order, which the sorter can reorder, so each one is mapped
			// back to its model index before removal.
			int[] selectedRows = fileTable.getSelectedRows();
			int[] modelRowIndices = new int[selectedRows.length];
			for (int i = 0; i < selectedRows.length; i++) {
				modelRowIndices[i] = fileTable.convertRowIndexToModel(selectedRows[i]);
			}
			// The model indices are passed to removeIndices in ascending order, whatever order the
			// sorted view gave them in.
			Arrays.sort(modelRowIndices);
			objectList.removeIndices(modelRowIndices);
		}
	}

	/**
	 * Opens the context menu on both press and release, since platforms differ on which event is
	 * the popup trigger.
	 */
	final class PopupListener extends MouseAdapter {
		PopupListener() {
		}

		public final void mousePressed(MouseEvent e) {
			showPopupIfTriggered(e);
		}

		public final void mouseReleased(MouseEvent e) {
			showPopupIfTriggered(e);
		}

		private void showPopupIfTriggered(MouseEvent e) {
			if (e.isPopupTrigger()) {
				fileTable.requestFocus();
				// A new menu is built on each trigger, so the popupMenu field always holds the
				// most recently shown one.
				createPopupMenu();
				popupMenu.show(e.getComponent(), e.getX(), e.getY());
			}
		}
	}

	/**
	 * Only the remove action is offered; it is public so callers can rebuild the menu outside the
	 * listener.
	 */
	public final void createPopupMenu() {
		popupMenu = new JPopupMenu();
		popupMenu.add(removeSelectionAction);
	}
}
