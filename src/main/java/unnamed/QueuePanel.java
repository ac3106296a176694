/*
 * Shows the transfer queue as a table with a context menu, and runs the commands that edit,
 * reorder, schedule, save and run its items. Each command is an inner CommandAction subclass. It
 * reads the table selection, maps the row numbers onto queueModel.items, and then calls either the
 * QueueTableModel or the WorkerPool in queueController. The constructor creates the model and
 * hands it to the controller. It then builds the table, the popup menu and the key bindings, and
 * starts a one-minute timer that rewrites the session recovery file. The rest of the class saves,
 * loads, restores and auto-saves queue files, sends edits to the right dialog, and turns picked
 * files into Transfer items through enqueueItems.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Selected row numbers from the table are used as they are, as indices into queueModel.items.
 * Several actions guard against a row past the end of the list, and each of those guards stops the
 * loop at the first such row.
 */
public class QueuePanel extends JPanel
{
	/**
	 * The pause command is enabled only when the controller or its primary worker has status 3 and
	 * the queue holds at least one row.
	 */
	public final class PauseTransferAction extends CommandAction
	{
		protected PauseTransferAction()
		{
			super(Messages.get("Pause Transfer"), AppContext.pauseIcon,
			Messages.get("Pause the queue after current item"), 80,
			"queue_pause");
		}

		@Override
		public void actionPerformed(ActionEvent e)
		{
			pauseQueue();
		}

		/**
		 * This value is computed on every call from live state. updateActionStates copies it into
		 * the stored enabled flag, so menu items and buttons pick up the change.
		 */
		@Override
		public boolean isEnabled()
		{
			boolean availability = (queueController.status == 3 ||
			queueController.getPrimaryWorker().status == 3) &&
			queueModel.getRowCount() > 0;

			return availability;
		}
	}

	/**
	 * Both press and release are checked because Swing platforms differ on which of the two mouse
	 * events reports isPopupTrigger.
	 */
	final class PopupMouseListener extends MouseAdapter
	{
		@Override
		public void mousePressed(MouseEvent e)
		{
			showPopupIfTrigger(e);
		}

		@Override
		public void mouseReleased(MouseEvent e)
		{
			showPopupIfTrigger(e);
		}

		private void showPopupIfTrigger(MouseEvent e)
		{
			if(e.isPopupTrigger())
				popupMenu.show(e.getComponent(), e.getX(), e.getY());
		}
	}

	/**
	 * Extension for the timestamped snapshots that autoSaveQueue(false) writes into the QueueStore
	 * folder.
	 */
	public static String QUEUE_STORE_POSTFIX = "cfq";

	/**
	 * Extension for the one recovery file per session, named after the session id and rewritten by
	 * autoSaveQueue(true).
	 */
	public static String QUEUE_RECOVERY_STORE_POSTFIX = "crq";

	/**
	 * Extension that the Load and Save dialogs filter on; Save also appends it when the chosen
	 * name lacks it.
	 */
	public static String QUEUE_POSTFIX = "que";

	/**
	 * Assigned in the constructor. The action fields below are built before that, so their
	 * isEnabled checks read this field only when Swing calls them later.
	 */
	public QueueTableModel queueModel = null;

	// created before the model exists; the model is attached in the constructor
	public WorkerPool queueController = new WorkerPool(this.queueModel);

	public static Log log = LogFactory.getLog(QueuePanel.class);

	SortableTable table = null;

	private JScrollPane scrollPane = null;

	/**
	 * Shared menu, filled in the constructor and shown by PopupMouseListener at the mouse
	 * position.
	 */
	JPopupMenu popupMenu = new JPopupMenu();

	/**
	 * These action objects are built during field initialisation, before the constructor body
	 * runs. Their constructors only pass labels, icons and keys to CommandAction.
	 */
	public AbortTransferAction abortTransferAction = new AbortTransferAction();

	public ClearQueueAction clearQueueAction = new ClearQueueAction();

	public QueuePropertiesAction queuePropertiesAction = new QueuePropertiesAction();

	public AbortSelectedAction abortSelectedAction = new AbortSelectedAction();

	public DeleteItemAction deleteItemAction = new DeleteItemAction();

	public EditItemAction editItemAction = new EditItemAction();

	private ChangeGlacierTierAction changeGlacierTierAction = new ChangeGlacierTierAction();

	public DeleteAllFailedAction deleteAllFailedAction = new DeleteAllFailedAction();

	public MarkFailedAction markFailedAction = new MarkFailedAction();

	public ResetSelectionAction resetSelectionAction = new ResetSelectionAction();

	public ResetAllFailedAction resetAllFailedAction = new ResetAllFailedAction();

	public SelectAllAction selectAllAction = new SelectAllAction();

	public UnselectAllAction unselectAllAction = new UnselectAllAction();

	public InvertSelectionAction invertSelectionAction = new InvertSelectionAction();

	public SelectSameSourceSiteAction selectSameSourceSiteAction = new SelectSameSourceSiteAction();

	public SelectSameTargetSiteAction selectSameTargetSiteAction = new SelectSameTargetSiteAction();

	public MoveToBottomAction moveToBottomAction = new MoveToBottomAction();

	public MoveDownAction moveDownAction = new MoveDownAction();

	public MoveToTopAction moveToTopAction = new MoveToTopAction();

	public MoveUpAction moveUpAction = new MoveUpAction();

	public LoadQueueAction loadQueueAction = new LoadQueueAction();

	public PauseTransferAction pauseTransferAction = new PauseTransferAction();

	public RestoreQueueAction restoreQueueAction = new RestoreQueueAction();

	public SaveQueueAction saveQueueAction = new SaveQueueAction();

	public StartTransferAction startTransferAction = new StartTransferAction();

	public ScheduleAction scheduleAction = new ScheduleAction();

	/**
	 * Owner window for some dialogs. Other actions use AppContext's parentFrame instead.
	 */
	JFrame frame = null;

	/**
	 * The order matters. The model must exist and be handed to the controller as taskManager
	 * before the SortableTable is built on top of it.
	 */
	public QueuePanel(JFrame mainFrame)
	{
		super();
		frame = mainFrame;

		queueModel = new QueueTableModel(this);
		queueController.taskManager = queueModel;

		table = new SortableTable(queueModel);
		table.setFont(Preferences.getInstance().getTableFont());
		table.setBackground(Preferences.getInstance().getBackgroundColor());
		table.setComponentOrientation(AppContext.getInstance().parentFrame.getComponentOrientation());
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		table.setShowGrid(false);
		DefaultListSelectionModel sel = new DefaultListSelectionModel();
		table.setSelectionModel(sel);
		table.setRowMargin(0);

		TableColumnModel colModel0 = table.getColumnModel();
		colModel0.setColumnMargin(0);

		// The loops below assume the model has at least queueColumnNames.length columns and that
		// QUEUE_COLUMN_WIDTHS is at least that long. Otherwise getColumn or the array lookup
		// throws during construction.
		TableColumn[] columns = new TableColumn[AppContext.queueColumnNames.length];
		// An empty array goes to the header renderer, so no column number is listed for it.
		int[] sortable = {};
		SortHeaderRenderer headerRenderer = new SortHeaderRenderer(sortable);

		JTableHeader headers = table.getTableHeader();
		headers.setMinimumSize(new Dimension(22, 10));
		headers.addMouseListener(new HeaderSortListener(headers, headerRenderer));
		headers.setReorderingAllowed(false);

		TransferTableRenderer transferTableRenderer = new TransferTableRenderer(table);
		// Renderers are keyed by column class, so columns that share a class share one entry;
		// every entry gets the same renderer instance.
		for(int i = 0; i < AppContext.queueColumnNames.length; i++)
			table.setDefaultRenderer(table.getModel().getColumnClass(i), transferTableRenderer);

		for(int i = 0; i < AppContext.queueColumnNames.length; i++ )
		{
			columns[i] = colModel0.getColumn(i);
			columns[i].setPreferredWidth(AppContext.QUEUE_COLUMN_WIDTHS[i]);
		}

		// Losing focus triggers a repaint so the renderer can redraw the selected rows in their
		// unfocused look.
		table.addFocusListener(new FocusListener()
		{

			final public void focusGained(FocusEvent e)
			{
				/* nothing */
			}

			final public void focusLost(FocusEvent e)
			{
				table.repaint();
			}
		});

		// Double-click editing is attached to the table body, not to the header, despite the
		// listener's name.
		table.addMouseListener(new HeaderClickListener());

		scrollPane = new JScrollPane(table);
		scrollPane.setComponentOrientation(AppContext.getInstance().parentFrame
		.getComponentOrientation());
		scrollPane.getViewport().setBackground(
		Preferences.getInstance().getBackgroundColor());
		scrollPane.setBorder(null);
		// Runs only once. On the first resize it grows column 10 by the gap between the viewport
		// width and the table's preferred width, then removes itself. For example, a viewport of
		// 900 and a table of 800 make column 10 100 pixels wider. Later resizes leave the widths
		// alone. This needs at least 11 columns.
		scrollPane.addComponentListener(new ComponentAdapter()
		{
			public void componentResized(ComponentEvent e)
			{
				JScrollPane resized = (JScrollPane) e.getComponent();
				int viewportWidth = resized.getViewport().getSize().width;
				// widen column 10 so the table fills the viewport
				TableColumn column = table.getColumnModel().getColumn(10);
				int w = table.getPreferredSize().width;
				if(w < viewportWidth)
					column.setPreferredWidth(column.getPreferredWidth() + viewportWidth - w);
				resized.removeComponentListener(this);
			}
		});

		// Menu order: the run controls, then the Select, Failed, edit, tier, Move and delete
		// entries, then Manage_Queue and the properties item.
		JMenuItem item = new JMenuItem(startTransferAction);
		popupMenu.add(item);

		item = new JMenuItem(pauseTransferAction);
		popupMenu.add(item);

		item = new JMenuItem(abortTransferAction);
		popupMenu.add(item);

		item = new JMenuItem(abortSelectedAction);
		popupMenu.add(item);

		item = new JMenuItem(scheduleAction);
		popupMenu.add(item);

		popupMenu.addSeparator();
		JMenu selectMenu = new JMenu(Messages.get("Select"));
		popupMenu.add(selectMenu);
		selectMenu.add(new JMenuItem(selectAllAction));
		selectMenu.add(new JMenuItem(unselectAllAction));
		selectMenu.add(new JMenuItem(invertSelectionAction));
		selectMenu.add(new JMenuItem(selectSameSourceSiteAction));
		selectMenu.add(new JMenuItem(selectSameTargetSiteAction));

		JMenu mi = new JMenu(Messages.get("Failed"));
		popupMenu.add(mi);
		mi.add(new JMenuItem(resetSelectionAction));
		mi.addSeparator();
		mi.add(new JMenuItem(resetAllFailedAction));
		mi.add(new JMenuItem(deleteAllFailedAction));
		mi.add(new JMenuItem(markFailedAction));

		item = new JMenuItem(editItemAction);
		popupMenu.add(item);

		item = new JMenuItem(changeGlacierTierAction);
		popupMenu.add(item);

		mi = new JMenu(Messages.get("Move"));
		popupMenu.add(mi);
		mi.add(new JMenuItem(moveUpAction));
		mi.add(new JMenuItem(moveDownAction));
		mi.add(new JMenuItem(moveToTopAction));
		mi.add(new JMenuItem(moveToBottomAction));

		item = new JMenuItem(deleteItemAction);
		popupMenu.add(item);

		popupMenu.addSeparator();
		mi = new JMenu(Messages.get("Manage_Queue"));
		popupMenu.add(mi);

		mi.add(new JMenuItem(restoreQueueAction));
		mi.add(new JMenuItem(loadQueueAction));
		mi.add(new JMenuItem(saveQueueAction));
		mi.addSeparator();
		mi.add(new JMenuItem(clearQueueAction));

		item = new JMenuItem(queuePropertiesAction);
		popupMenu.add(item);

		// The same listener is also added to the scroll pane, so a right-click in the empty area
		// below the last row still opens the menu.
		PopupMouseListener popupListener = new PopupMouseListener();
		table.addMouseListener(popupListener);
		scrollPane.addMouseListener(popupListener);

		// Only the actions listed here get keys on the table. Select, Schedule, Abort Transfer,
		// Clear, Delete All Failed and the Glacier tier action are reachable from the menu alone.
		CommandAction.bind(table, queuePropertiesAction);
		CommandAction.bind(table, editItemAction);
		CommandAction.bind(table, deleteItemAction);
		CommandAction.bind(table, moveUpAction);
		CommandAction.bind(table, moveDownAction);
		CommandAction.bind(table, moveToTopAction);
		CommandAction.bind(table, moveToBottomAction);
		CommandAction.bind(table, restoreQueueAction);
		CommandAction.bind(table, loadQueueAction);
		CommandAction.bind(table, saveQueueAction);
		CommandAction.bind(table, resetSelectionAction);
		CommandAction.bind(table, markFailedAction);
		CommandAction.bind(table, resetAllFailedAction);
		CommandAction.bind(table, startTransferAction);
		CommandAction.bind(table, pauseTransferAction);
		CommandAction.bind(table, abortSelectedAction);

		setLayout(new BorderLayout());
		add(scrollPane, BorderLayout.CENTER);

		// While the queue runs, this session's recovery file is written again every minute.
		new javax.swing.Timer(60000, new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				if (queueController.status == 3)
					autoSaveQueue(true);
			}
		}).start();
	}

	/**
	 * Stops the whole controller through abortQueue, which also refreshes the start and pause
	 * states.
	 */
	public final class AbortTransferAction extends CommandAction
	{
		protected AbortTransferAction()
		{
			super(Messages.get("Abort Transfer"), AppContext.abortIcon,
			Messages.get("Abort the queue operation"), 66, "abort");
		}

		@Override
		public void actionPerformed(ActionEvent e)
		{
			abortQueue();
		}
	}

	/**
	 * Does nothing on an empty table. After Yes, the model's removeFinished decides which rows go.
	 */
	public final class ClearQueueAction extends CommandAction
	{
		protected ClearQueueAction()
		{
			super(Messages.get("Clear Queue") + "...", null, null, 67, "queue_clear");
		}

		@Override
		public void actionPerformed(ActionEvent e)
		{
			if (queueModel.getRowCount() > 0)
			{
				int r = DialogHelper.showOptionDialog(frame, Messages
				.get("Are_you_sure_to_clear_the_items"), Messages.get("Confirm_Clear"), JOptionPane.YES_NO_OPTION);
				if (r == JOptionPane.YES_OPTION)
					queueModel.removeFinished();
			}
		}
	}

	public final class QueuePropertiesAction extends CommandAction
	{
		protected QueuePropertiesAction()
		{
			super(Messages.get("Queue Properties") + "...", null, null, 82,
			"queue_properties");
		}

		@Override
		public void actionPerformed(ActionEvent e)
		{
			QueuePropertiesDialog queueProps = new QueuePropertiesDialog(frame, true, QueuePanel.this);
			DialogHelper.positionWindow(frame, queueProps);
			DialogHelper.showDialog(queueProps, AppContext.getInstance().parentFrame);
		}
	}

	/**
	 * Stops only the selected items whose isRunning() is true and whose status is 1. Each of these
	 * gets status 4, and its worker, found by threadId, is set to state 3.
	 */
	public final class AbortSelectedAction extends CommandAction
	{
		protected AbortSelectedAction()
		{
			super(Messages.get("Abort Selected"), AppContext.abortIcon,
			Messages.get("Abort the selected transfer"), 66, "queue_item_abort");
		}

		@Override
		public void actionPerformed(ActionEvent e)
		{
			// Selected items are copied into a separate list first. The status changes that follow
			// then work on fixed Transfer objects, whatever happens to the row order meanwhile.
			List items = queueModel.items;
			int[] selected = table.getSelectedRows();
			Vector list = new Vector(selected.length);

			if (selected.length == 0)
				return;
			for ( int i = 0; i < selected.length; i++)
			{
				if (selected[i] >= items.size())
				{
					log.error("selected row bigger than the queue size");
					break;
				}

				list.add(items.get(selected[i]));
			}

			for ( int i = 0; i < list.size(); i++)
			{
				Transfer tr = (Transfer) list.get(i);

				if (tr.isRunning() && tr.status == 1)
				{
					short threadId = tr.threadId;
					tr.status = 4;
					queueController.setWorkerState(threadId, 3, true);
				}
			}
		}

		/**
		 * Always enabled; with nothing selected the action returns at once.
		 */
		@Override
		public boolean isEnabled()
		{
			return true;
		}
	}

	/**
	 * The selection is read twice: once to check that it is not empty, and again after the
	 * confirmation dialog when the rows are removed.
	 */
	public final class DeleteItemAction extends CommandAction
	{
		protected DeleteItemAction()
		{
			super(Messages.get("Delete"), null, Messages
			.get("Delete selected queue item"), KeyEvent.VK_DELETE,
			"queue_item_delete");
		}

		@Override
		public void actionPerformed(ActionEvent e)
		{
			int[] selected = table.getSelectedRows();
			if ((selected.length > 0)
			&& (DialogHelper.showOptionDialogWithType(QueuePanel.this, Messages
			.get("Do you want to delete the selected queue item(s)?"), Messages
			.get("Confirm Deletion"), JOptionPane.YES_NO_OPTION,
			JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION))
			{
				queueModel.removeItems(table.getSelectedRows());
			}
		}
	}

	/**
	 * The argument -1 makes editItem fall back to the current table selection.
	 */
	public final class EditItemAction extends CommandAction
	{
		protected EditItemAction()
		{
			super(Messages.get("Edit"), null, Messages.get("Edit selected queue item"),
			KeyEvent.VK_E, "queue_item_edit");
		}

		@Override
		public void actionPerformed(ActionEvent e)
		{
			editItem(-1);
		}
	}

	/**
	 * Changes the retrieval tier only on selected items of type EXTENSION_RESTORE_OBJECT, and
	 * counts only those whose tier actually changes. Suppose three rows are selected: one restore
	 * item already on the new tier, one item of another type, and one restore item on a different
	 * tier. The message then reports 1.
	 */
	protected final class ChangeGlacierTierAction extends CommandAction
	{
		protected ChangeGlacierTierAction()
		{
			super(Messages.get("Change Glacier Retrieve Tier"), null, Messages
			.get("Change Glacier Retrieve Tier"), null, null);
		}

		@Override
		public void actionPerformed(ActionEvent e)
		{
			GlacierTierDialog tierDlg = new GlacierTierDialog(AppContext.getInstance().parentFrame);
			DialogHelper.showDialog(tierDlg, AppContext.getInstance().parentFrame);
			// A negative tier from the dialog is treated as cancelled, and nothing is touched.
			if(tierDlg.tier < 0)
				return;

			List items = queueModel.items;
			int[] selected = table.getSelectedRows();

			if (selected.length == 0)
				return;

			short newTier = tierDlg.tier;
			int nItems = 0;
			for ( int i = 0; i < selected.length; i++)
			{
				if (selected[i] >= items.size())
				{
					log.error("selected row bigger than the queue size");
					break;
				}

				Transfer item = (Transfer) items.get(selected[i]);

				if(item.type != Transfer.EXTENSION_RESTORE_OBJECT)
					continue;

				GlacierRestoreOptions restore = (GlacierRestoreOptions)item;
				if(restore.tier == newTier)
					continue;

				restore.tier = newTier;
				nItems++;
			}
			// The summary is shown even when nothing changed, in which case it reports 0.
			DialogHelper.showMessageDialog(AppContext.getInstance().parentFrame, 
				Messages.get("{0} queue item(s) have been updated", Integer.valueOf(nItems)),
				Messages.get("Change Glacier Retrieve Tier"), 
				JOptionPane.INFORMATION_MESSAGE);
		}
	}

	/**
	 * After confirmation, removes every item with status 4, whatever the selection.
	 */
	public final class DeleteAllFailedAction extends CommandAction
	{
		protected DeleteAllFailedAction()
		{
			super(Messages.get("Delete All Failed"), null, null, 67,
			"queue_item_fail_delete_all");
		}

		@Override
		public void actionPerformed(ActionEvent e)
		{
			int r = DialogHelper.showOptionDialog(AppContext.getInstance().parentFrame, 
				Messages.get("Are you sure to delete all"),
				Messages.get("Confirm Delete"),
				JOptionPane.YES_NO_OPTION);
			if(r == JOptionPane.YES_OPTION)
				queueModel.removeItemsByStatus(4);
		}
	}

	/**
	 * Mark as Failed and Reset Selection pass the same two status codes, 2 and 4, to changeStatus
	 * in opposite order. Reset All Failed passes them in the Reset Selection order to
	 * changeStatusAll.
	 */
	public final class MarkFailedAction extends CommandAction
	{
		protected MarkFailedAction()
		{
			super(Messages.get("Mark as Failed"), null, null, 77,
			"queue_item_fail_mark");
		}

		@Override
		public void actionPerformed(ActionEvent e)
		{
			queueModel.changeStatus(table.getSelectedRows(), (short) 2,
			(short) 4);
		}
	}

	public final class ResetSelectionAction extends CommandAction
	{
		protected ResetSelectionAction()
		{
			super(Messages.get("Reset Selection"), null, null, 84,
			"queue_item_fail_reset");
		}

		@Override
		public void actionPerformed(ActionEvent e)
		{
			queueModel.changeStatus(table.getSelectedRows(), (short) 4,
			(short) 2);
		}
	}

	public final class ResetAllFailedAction extends CommandAction
	{
		protected ResetAllFailedAction()
		{
			super(Messages.get("Reset All Failed"), null, null, 65,
			"queue_item_fail_reset_all");
		}

		@Override
		public void actionPerformed(ActionEvent e)
		{
			queueModel.changeStatusAll((short) 4,
			(short) 2);
		}
	}

	/**
	 * Adds the range from row 0 to the last row to the current selection.
	 */
	public final class SelectAllAction extends CommandAction
	{
		protected SelectAllAction()
		{
			super(Messages.get("Select All"), null, Messages.get("Select All"), null,
			"queue_item_selection_select_all");
		}

		@Override
		public void actionPerformed(ActionEvent e)
		{
			table.getSelectionModel().addSelectionInterval(0,
			table.getModel().getRowCount() - 1);
		}
	}

	public final class UnselectAllAction extends CommandAction
	{
		protected UnselectAllAction()
		{
			super(Messages.get("Unselect All"), null, Messages.get("Unselect All"),
			null, "queue_item_selection_unselect_all");
		}

		@Override
		public void actionPerformed(ActionEvent e)
		{
			// Clear the selection
			table.getSelectionModel().removeSelectionInterval(0,
			table.getModel().getRowCount() - 1);
		}
	}

	/**
	 * Selects every row, then deselects each row that was selected before. With rows 0 to 4 and
	 * {1, 3} selected, the result is {0, 2, 4}.
	 */
	public final class InvertSelectionAction extends CommandAction
	{
		protected InvertSelectionAction()
		{
			super(Messages.get("Invert Selection"), null, Messages
			.get("Invert Selection"), null, "queue_item_selection_invert_selection");
		}

		@Override
		public void actionPerformed(ActionEvent e)
		{
			int[] selection = table.getSelectedRows();
			ListSelectionModel sel = table.getSelectionModel();

			// Invert the selection
			sel.addSelectionInterval(0, table.getModel().getRowCount() - 1);

			for ( int i = 0; i < selection.length; i++)
				sel.removeSelectionInterval(selection[i], selection[i]);
		}
	}

	public final class SelectSameSourceSiteAction extends CommandAction
	{
		protected SelectSameSourceSiteAction()
		{
			super(Messages.get("Select Same Source Site"), null, Messages
			.get("Select Same Source Site"), null,
			"queue_item_selection_select_same_source_site");
		}

		@Override
		public void actionPerformed(ActionEvent e)
		{
			selectSameSite(true);
		}
	}

	public final class SelectSameTargetSiteAction extends CommandAction
	{
		protected SelectSameTargetSiteAction()
		{
			super(Messages.get("Select Same Target Site"), null, Messages
			.get("Select Same Target Site"), null,
			"queue_item_selection_select_same_target_site");
		}

		@Override
		public void actionPerformed(ActionEvent e)
		{
			selectSameSite(false);
		}
	}

	/**
	 * Gathers the parent entry of the chosen side, source or target, of every selected item into a
	 * HashSet, so matching relies on the equals and hashCode of those parents. An item with no
	 * entry or no parent sets noSite instead. Every row whose parent is in the set is then added
	 * to the selection. If any selected item lacked a parent, every parent-less row is added too.
	 * Existing selection is never removed.
	 */
	protected final void selectSameSite(boolean source)
	{
		List items = queueModel.items;
		int[] selectedRows = table.getSelectedRows();
		boolean noSite = false;
		// sites of the selected items
		Set list = new HashSet();

		for ( int i = 0; i < selectedRows.length; ++i)
		{
			Transfer tr = (Transfer) items.get(selectedRows[i]);
			FileEntry fe = null;

			if (source)
				fe = tr.source;
			else
				fe = tr.target;

			// collect the site
			if ((fe == null) || (fe.getParent() == null))
				noSite = true;
			else
				list.add(fe.getParent());
		}

		// This is false only when nothing was selected, since every selected row either adds a
		// parent or sets noSite.
		if ((noSite == true) || (list.size() != 0))
		{
			ListSelectionModel sel = table.getSelectionModel();

			for ( int i = 0; i < items.size(); i++)
			{
				Transfer tr = (Transfer) items.get(i);
				FileEntry fe = null;

				if (source)
					fe = tr.source;
				else
					fe = tr.target;

				if ((fe != null) && (fe.getParent() != null))
				{
					if (list.contains(fe.getParent()))
						sel.addSelectionInterval(i, i);
				}
				else
				{
					if (noSite == true)
						sel.addSelectionInterval(i, i);
				}
			}
		}
	}

	/**
	 * A left double-click edits the row under the pointer. Outside any row, rowAtPoint gives -1,
	 * and editItem then falls back to the selection.
	 */
	protected final class HeaderClickListener extends MouseAdapter
	{
		@Override
		public void mouseClicked(MouseEvent e)
		{
			if (SwingUtilities.isLeftMouseButton(e) && (e.getClickCount() >= 2))
			{
				int row = table.rowAtPoint(e.getPoint());
				editItem(row);
			}
		}
	}

	/**
	 * The four move actions pass these codes to queueModel.moveItems: up 0, down 1, top 2, bottom
	 * 3.
	 */
	public final class MoveToBottomAction extends CommandAction
	{
		protected MoveToBottomAction()
		{
			super(Messages.get("Move to Bottom"), null, null, null,
			"queue_item_move_bottom");
		}

		@Override
		public void actionPerformed(ActionEvent e)
		{
			queueModel.moveItems(table.getSelectedRows(), 3);
		}
	}

	public final class MoveDownAction extends CommandAction
	{
		protected MoveDownAction()
		{
			super(Messages.get("Move Down"), null, null, null, "queue_item_move_down");
		}

		@Override
		public void actionPerformed(ActionEvent e)
		{
			queueModel.moveItems(table.getSelectedRows(), 1);
		}
	}

	public final class MoveToTopAction extends CommandAction
	{
		protected MoveToTopAction()
		{
			super(Messages.get("Move to Top"), null, null, null, "queue_item_move_top");
		}

		@Override
		public void actionPerformed(ActionEvent e)
		{
			queueModel.moveItems(table.getSelectedRows(), 2);
		}
	}

	public final class MoveUpAction extends CommandAction
	{
		protected MoveUpAction()
		{
			super(Messages.get("Move Up"), null, null, null, "queue_item_move_up");
		}

		@Override
		public void actionPerformed(ActionEvent e)
		{
			queueModel.moveItems(table.getSelectedRows(), 0);
		}
	}

	/**
	 * Without a valid license the label gets Messages.PRO_PREFIX and isEnabled returns false. The
	 * label is fixed when the action is created.
	 */
	public final class LoadQueueAction extends CommandAction
	{
		protected LoadQueueAction()
		{
			super((LicenseInfo.getInstance().valid ? "" : Messages.PRO_PREFIX) +
			Messages.get("Load Queue") + "...", null, null, 76, "queue_load");
		}

		@Override
		public void actionPerformed(ActionEvent e)
		{
			JFrame frame = AppContext.getInstance().parentFrame;

			// This description is used as it is, while Save passes the same text through
			// Messages.get.
			String descrip = "Queue File";
			FileChooser loadChooser = new FileChooser((byte) 0);
			ExtensionFileFilter filter = new ExtensionFileFilter();

			loadChooser.setFileSelectionMode(0);
			filter.addExtension(QueuePanel.QUEUE_POSTFIX);
			filter.setDescription(descrip);
			loadChooser.setFileFilter(filter);

			int ret = loadChooser.showOpenDialog(AppContext.getInstance().parentFrame);

			if (ret == 0)
			{
				// The chosen file is loaded into the model.
				FileEntry file = FileEntry.fromFile(loadChooser.getSelectedFile());
				loadQueue(file);
			}
		}

		@Override
		public boolean isEnabled()
		{
			return LicenseInfo.getInstance().valid;
		}
	}

	/**
	 * Passes true as userAction to the scanner started by restoreQueue.
	 */
	public final class RestoreQueueAction extends CommandAction
	{
		protected RestoreQueueAction()
		{
			super(Messages.get("Restore Queue") + "...", null, null, 82,
			"queue_restore");
		}

		@Override
		public void actionPerformed(ActionEvent e)
		{
			restoreQueue(true);
		}
	}

	/**
	 * Starts a RestoreQueueDialog.QueueScanner for the current session id. The listener's run
	 * method builds the restore dialog and centres it on the parent frame: with a frame 1000 wide
	 * and a dialog 400 wide, the dialog sits 300 pixels in from the frame's left edge.
	 * onQueuesLoaded ignores what it is given.
	 */
	public final void restoreQueue(boolean userAction)
	{

		RestoreQueueDialog.QueueListener listener = new RestoreQueueDialog.QueueListener()
		{
			@Override
			public void onQueuesLoaded(List<FileEntry> fileEntries)
			{
			}

			@Override
			public void run()
			{
				RestoreQueueDialog restoreDialog = new RestoreQueueDialog(QueuePanel.this);

				int x = (AppContext.getInstance().parentFrame.getWidth() - restoreDialog.getWidth()) / 2;
				int y = (AppContext.getInstance().parentFrame.getHeight() - restoreDialog.getHeight()) / 2;
				restoreDialog.setLocation(AppContext.getInstance().parentFrame.getX() + x, AppContext
				.getInstance().parentFrame.getY()
				+ y);
				DialogHelper.showDialog(restoreDialog, AppContext.getInstance().parentFrame);
			}
		};

		RestoreQueueDialog.QueueScanner scanner = new RestoreQueueDialog.QueueScanner(
		QueueStore.getSessionId(), listener, userAction);
		scanner.start();
	}

	/**
	 * Synchronized, so the timer's recovery saves and any other callers never write at the same
	 * time.
	 */
	public final synchronized void autoSaveQueue(boolean recoveryStore)
	{
		FileEntry file = null;

		// A snapshot file is named after the current millisecond time. The loop tries again until
		// no file of that name exists, so two saves in the same millisecond get different files.
		if (!recoveryStore)
		{
			do
			{
				// Use a timestamp as filename
				String filename = String.valueOf(System.currentTimeMillis());
				// add extension
				file = FileEntry.fromFile(new File(QueueStore.getFolder(), filename
				+ '.' + QUEUE_STORE_POSTFIX));
			} while ((file != null) && file.exists());
		}
		else
		{

			String filename = String.valueOf(QueueStore.getSessionId());
			// add extension
			file = FileEntry.fromFile(new File(QueueStore.getFolder(), filename
			+ '.' + QUEUE_RECOVERY_STORE_POSTFIX));
		}

		// An empty queue writes nothing. Instead any existing file at that path is deleted, so a
		// recovery file does not keep items that are no longer queued.
		if (queueModel.getRowCount() > 0)
		{
			// Save failures are logged and reported to the log collector when one exists. They are
			// never passed on to the caller.
			try
			{
				queueModel.saveQueue(file);
			}
			catch (Exception e)
			{
				log.error("Queue auto-save error, " + e.getMessage(), e);
				if (AppContext.getInstance().getLogCollector(null) != null)
					AppContext.getInstance().getLogCollector(null).message(
					"Queue auto-save error, " + e.getMessage());
			}
		}
		else if (file.exists())
			try
			{
				file.delete();
			}
			catch (TransferException e1)
			{
				log.error(e1);
			}
	}

	/**
	 * Lets the user pick a file, forces the .que extension, asks before overwriting, and saves
	 * through the model. Unlike autoSaveQueue, it also writes when the queue is empty.
	 */
	public final class SaveQueueAction extends CommandAction
	{
		protected SaveQueueAction()
		{
			super(Messages.get("Save Queue") + "...", null, null, 83, "queue_save");
		}

		@Override
		public void actionPerformed(ActionEvent e)
		{
			JFrame frame = AppContext.getInstance().parentFrame;
			String descrip = Messages.get("Queue File");
			FileChooser saveChooser = new FileChooser((byte) 0);
			ExtensionFileFilter filter2 = new ExtensionFileFilter();

			saveChooser.setFileSelectionMode(0);
			filter2.addExtension(QUEUE_POSTFIX);
			filter2.setDescription(descrip);
			saveChooser.setFileFilter(filter2);

			int ret = saveChooser.showSaveDialog(AppContext.getInstance().parentFrame);

			if (ret == 0)
			{
				File file = saveChooser.getSelectedFile();
				String name = file.getName();
				// The check ignores case, so "JOBS.QUE" is kept while "jobs" becomes "jobs.que" in
				// the same folder.
				if (!name.toLowerCase().endsWith("." + QUEUE_POSTFIX))
					file = new File(file.getParentFile(), name + '.' + QUEUE_POSTFIX);

				FileEntry saveFile = FileEntry.fromFile(file);
				if (saveFile.exists())
				{
					String message = Messages.get("Overwrite the existing file") + "?";
					String confMessage = Messages.get("Overwrite Confirm");
					int r = DialogHelper.showOptionDialog(QueuePanel.this, message, confMessage,
					JOptionPane.YES_NO_OPTION);
					// Any answer other than Yes, closing the dialog included, cancels the save.
					if (r != JOptionPane.YES_OPTION)
						return;
				}
				try
				{
					queueModel.saveQueue(saveFile);
				}
				catch (Exception e1)
				{
					log.error("Queue Save error! " + e1.getMessage(), e1);
					if (AppContext.getInstance().getLogCollector(null) != null)
						AppContext.getInstance().getLogCollector(null).message(e1.getMessage());
				}
			}
		}
	}

	public final class StartTransferAction extends CommandAction
	{
		protected StartTransferAction()
		{
			super(Messages.get("Start Transfer"), AppContext.startIcon, Messages
			.get("Start the queue transfer"), 84, "queue_start");
		}

		@Override
		public void actionPerformed(ActionEvent e)
		{
			startQueue();
		}

		/**
		 * Enabled when the controller status is 1 or 2, and disabled when there is no controller.
		 */
		@Override
		public boolean isEnabled()
		{

			if (queueController != null)
			{
				boolean availability = (queueController.status == 2) ||
				(queueController.status == 1);

				return availability;
			}
			else
				return false;
		}
	}

	/**
	 * Applies one schedule to all selected items. The dialog opens with the first selected item's
	 * schedule, and on acceptance the dialog's schedule value goes to every selected item.
	 */
	public final class ScheduleAction extends CommandAction
	{
		protected ScheduleAction()
		{
			super((LicenseInfo.getInstance().valid ? "" : Messages.PRO_PREFIX) + Messages.get("Schedule"), 
				AppContext.statusScheduledIcon, 
				null,
				null,
				"queue_item_schedule");
		}

		@Override
		public void actionPerformed(ActionEvent e)
		{
			List items = queueModel.items;
			int[] seleted = table.getSelectedRows();
			List list = new ArrayList(seleted.length);

			if (seleted.length == 0)
			{
				DialogHelper.showMessageDialog(AppContext.getInstance().parentFrame, Messages
				.get("Please select some queue items first")
				+ "!", Messages.get("Message"), JOptionPane.INFORMATION_MESSAGE);

				return;
			}

			for ( int i = 0; i < seleted.length; i++)
			{
				if (seleted[i] >= items.size())
				{
					log.error("selected row bigger than the queue size");
					break;
				}

				list.add(items.get(seleted[i]));
			}

			if (list.size() == 0)
				return;

			ScheduleDialog scheduleDialog = new ScheduleDialog(AppContext.getInstance().parentFrame,
			((Transfer) list.get(0)).getSchedule());

			DialogHelper.showDialog(scheduleDialog, AppContext.getInstance().parentFrame);

			if (scheduleDialog.accepted == true)
			{
				for ( int i = 0; i < list.size(); i++)
					((Transfer) list.get(i)).setSchedule(scheduleDialog.schedule);

				// Status is read from AppContext's queuePanel, not from this instance. Any status
				// other than 3 leads to an offer to start the controller so the schedule can take
				// effect.
				if (AppContext.getInstance().queuePanel.queueController.status != 3)
				{
					int r = DialogHelper.showOptionDialog(QueuePanel.this, Messages
					.get("Do you want to start the queue transfer to enable scheduling?"),
					Messages.get("Start Transfer"), JOptionPane.YES_NO_OPTION);
					if (r == JOptionPane.YES_OPTION)
						AppContext.getInstance().queuePanel.queueController.start();
				}
			}
		}

		@Override
		public boolean isEnabled()
		{
			return LicenseInfo.getInstance().valid;
		}
	}

	/**
	 * Builds the list of items to edit, from the given row or from the selection, checks that they
	 * can be edited together, and then opens the sync, multipart-parent or general edit dialog.
	 */
	protected final void editItem(int index)
	{
		List items = queueModel.items;
		List list = new ArrayList();

		// Items are collected while holding the model's lock, so the size checks and get calls see
		// one consistent list.
		synchronized (queueModel)
		{
			if ((index < 0) || (index >= items.size()))
			{
				// no valid row given: edit the selected rows
				int[] seleted = table.getSelectedRows();

				if (seleted.length == 0)
					return;

				for ( int i = 0; i < seleted.length; i++)
				{
					if (seleted[i] >= items.size())
					{
						log.error("selected row bigger than the queue size");
						break;
					}

					list.add(items.get(seleted[i]));
				}
			}
			else
				list.add(items.get(index)); // edit the given row
		}

		if (list.isEmpty())
			return;

		String err = null;
		Transfer[] trs = new Transfer[list.size()];
		// Every item must match the first item's direction and type. The first mismatch records an
		// error and stops the scan.
		short lastDir = ((Transfer) list.get(0)).getDirection();
		short exType = ((Transfer) list.get(0)).type;

		for ( int i = 0; i < trs.length; i++ )
		{
			trs[i] = (Transfer) list.get(i);
			if (lastDir != trs[i].getDirection())
			{
				err = "Items cannot have different direction";
				break;
			}

			if (exType != trs[i].type)
			{
				err = "Items cannot have different extension type";
				break;
			}
		}

		// Items with direction 4 are edited one at a time in SyncEditDialog, and only if tryStart
		// accepts the current time. In that case the method returns here. Otherwise the error set
		// here is shown below.
		if(lastDir == 4)
		{
			Date scanTime = new Date();
			if(trs.length > 1)
				err = "Cannot edit multiple sync items";
			else if(!trs[0].tryStart(false, scanTime.getTime()))
				err = "The item is locked";
			else
			{
				SyncEditDialog dlg = new SyncEditDialog(AppContext.getInstance().parentFrame, (NotificationOptions)trs[0], false);
				DialogHelper.showDialog(dlg, AppContext.getInstance().parentFrame);
				return;
			}
		}

		// Items of type 12 or 15 are parts of a multipart upload. Editing redirects to the parent
		// task found in taskRegistry by taskId. A missing id, a missing entry, or a parent that is
		// not a MultiUploadItem each produce an error instead.
		if ((trs[0].type == Transfer.EXTENSION_MULTI_UPLOAD_CHILD)
		|| (trs[0].type == Transfer.EXTENSION_COMPUTE_CHECKSUM))
		{
			if (trs[0].taskId != null)
			{
				TaskGroup uploadItem = queueModel.taskRegistry
				.getTaskById(trs[0].taskId);

				if (uploadItem != null)
				{
					Transfer task = uploadItem.task;
					if (task instanceof MultiUploadItem)
					{
						int errCode = DialogHelper.showOptionDialog(AppContext.getInstance().parentFrame,
						"This is a multipart upload part.\nDo you want to edit the main item?", Messages
						.get("Confirm"), JOptionPane.YES_NO_CANCEL_OPTION);

						// JOptionPane's YES_OPTION and OK_OPTION share a value, so Yes goes on to
						// edit the parent item, while No or Cancel return without showing
						// anything.
						if (errCode != JOptionPane.OK_OPTION)
							return;

						trs = new Transfer[] { task };
					}
					else
						err = "Reference Item is not a multipart upload parent item";
				}
				else
					err = "Task Item is null";
			}
			else
				err = "Task ID is null";
		}

		if (err != null)
		{
			DialogHelper.showMessageDialog(AppContext.getInstance().parentFrame, Messages.get(err),
			Messages.get("Error"), JOptionPane.ERROR_MESSAGE);
		}
		else
		{
			// The dialog's constructor decides whether it is shown: accepted must already be true
			// once construction is done.
			EditItemDialog itemDialog = new EditItemDialog(AppContext.getInstance().parentFrame,
			this, trs, queueModel);

			if (itemDialog.accepted)
			{
				DialogHelper.positionWindow(frame, itemDialog);
				DialogHelper.showDialog(itemDialog, AppContext.getInstance().parentFrame);
			}
		}
	}

	/**
	 * Each of the three queue controls calls the controller first, then refreshes the start and
	 * pause states from the controller's new status.
	 */
	public final void startQueue()
	{
		queueController.start();
		updateActionStates();
	}

	protected final void pauseQueue()
	{
		queueController.pause(false);
		updateActionStates();
	}

	protected final void abortQueue()
	{
		queueController.stop();
		updateActionStates();
	}

	/**
	 * Copies the computed isEnabled values into each action's stored enabled state so the menu
	 * items bound to them update. Only start and pause are refreshed here.
	 */
	public final void updateActionStates()
	{
		startTransferAction.setEnabled(startTransferAction.isEnabled());
		pauseTransferAction.setEnabled(pauseTransferAction.isEnabled());
	}

	public final void loadQueue(FileEntry saveFile)
	{
		try
		{
			// Loads saveFile into the model. Errors are logged to the sink and the log, and the
			// table is repainted whether or not loading succeeded.
			queueModel.loadQueue(saveFile);
		}
		catch (FileNotFoundException ex)
		{
			AppContext.getInstance().getLogCollector(null).message(ex.getMessage());
			log.error(ex);
		}
		catch (IOException e)
		{
			AppContext.getInstance().getLogCollector(null).message(e.getMessage());
			log.error(e);
		}

		queueModel.repaintVisible();
	}

	/**
	 * Set in the constructor, so after construction this returns the same pane every time.
	 */
	public final JScrollPane getScrollPane()
	{
		if (scrollPane != null)
			return scrollPane;
		else
			return null;
	}

	/**
	 * Turns the chosen entries into Transfer items aimed at children of targetFile and adds them
	 * to the model by priority. A null or empty array does nothing. An archive source, a remote
	 * folder, an archive file or a local target each take a different path.
	 */
	public final void enqueueItems(FileEntry[] allFiles, StatusSink sourceSink, FileEntry targetFile,
	StatusSink targetSink, short overwriteMode, TransferState schedule, boolean append) throws TransferException
	{
		if ((allFiles == null) || (allFiles.length == 0))
			return;

		// When the first entry is a file and the target is the root path of a bucket-root site, an
		// UnsupportedOperationException is thrown before anything is queued.
		if(!allFiles[0].isDirectory() && targetFile.isDirectory())
		{
			AwsContext parent = targetFile.getSite();
			if(parent != null && parent.isBucketRoot() && PathUtil.isRootPath(targetFile.getPath()))
				throw new UnsupportedOperationException(Messages.get("Upload to the root folder is not allowed."));
		}

		ArrayList transfers = new ArrayList(allFiles.length);
		boolean enquqeBlocked = false;
		// When the first entry is a folder inside an archive, the whole batch is copied out of the
		// archive into the local target folder at once and skips the queue.
		boolean fileInArchive = allFiles[0].isDirectory() ? 
			(allFiles[0].getParent() != null && allFiles[0].getParent().isArchive()) : false;

		if (fileInArchive)
		{
			// Copies are made one entry at a time. The first failed copy throws TransferException
			// and leaves the entries already copied in place.
			for (int i = 0; i < allFiles.length; i++)
				if (!new de.schlichtherle.io.File(allFiles[i].getFile()).copyAllTo(new File(targetFile.getFile(), allFiles[i].getName())))
					throw new TransferException("Failed to copy " + allFiles[i].getPath());
		}
		else
		{
			SiteLocalChoice siteLocalChoice = new SiteLocalChoice();
			// The site-or-local choice is computed once, from the first entry and the target, and
			// is reused for every entry.
			siteLocalChoice.updateSiteLocal(allFiles[0], targetFile);
			for (int i = 0; i < allFiles.length; i++)
			{
				String name = NameResolver.resolve(allFiles[i].getName(), allFiles[i], targetFile, 
					siteLocalChoice.isSiteLocal());
				// A null name from NameResolver skips just that entry.
				if (name == null)
					continue;

				FileEntry target;
				if (targetFile.isRemote() && targetFile.isDirectory())
				{
					target = AccountConfig.child((AccountConfig) targetFile, name);
				}
				else if(targetFile.isArchive())
				{
					if(allFiles[i].isDirectory())
					{
						// A single folder aimed at an archive target marks the whole batch. After
						// the loop the method returns without adding any of the transfers built so
						// far.
						enquqeBlocked = true; // don't support enque a folder to archive file
						continue;
					}
					else
						target = ArchiveEntry.childOf((ArchiveEntry) targetFile, name, false);
				}
				else
					target = FileEntry.child(targetFile, name);

				Transfer tr = ItemFactory.create(allFiles[i], sourceSink, target, targetSink, siteLocalChoice);
				tr.overwriteMode = overwriteMode;
				tr.setSchedule(schedule);
				// When append is set, it replaces the given overwriteMode with 3.
				if (append)
					tr.overwriteMode = 3;

				// Items whose direction is -1 are dropped from the batch.
				if (tr.getDirection() != -1)
					transfers.add(tr);
			}

			if (enquqeBlocked)
			{
				String msg = "FTP download to the archive file is not allowed.";
				AppContext.getInstance().getLogCollector(null).message(msg);
				log.warn(msg);
				return;
			}

			queueModel.addItemsByPriority(transfers.toArray());

			// The count reports the transfers handed to the model, which may be fewer than
			// allFiles after skipped names and dropped directions.
			if (AppContext.getInstance().getLogCollector(null) != null)
			{
				AppContext.getInstance().getLogCollector(null).message(
				transfers.size() + " item(s) enqueued.");
			}
		}

	}
}
