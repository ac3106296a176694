package unnamed;
import java.io.IOException;
import java.util.Collections;
import java.util.List;
import javax.swing.JTextPane;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ControllerState extends Thread {

	private static Log log = LogFactory.getLog(ControllerState.class);

	public static final int STATUS_PAUSED = 1;
	public static final int STATUS_IDLE = 2;
	public static final int STATUS_TRANSFERRING = 3;
	public static final int STATUS_TO_CONNECT = 4;
	public static final int STATUS_OFFLINE = 5;
	public static final int STATUS_CURRENT_TRANSFER_FINISHED = 6;
	public static final int STATUS_QUIT = 7;

	public static final short INDEX_FILE_TRANSFER = -1;
	public static final short INDEX_ASSIST_TRANSFER = -2;

	public static final long CHECK_POINT_THRESHOLD = 65535;

	private boolean cancelled = false;

	QueueTableModel manager = null;

	private WorkerPool listener = null;

	int status = STATUS_OFFLINE;

	public short status2 = 0;

	private FileEntry currentFile = null;

	private long startTime = 0;

	private CloudFrontClient session = null;

	private CloudFrontClient secondarySession = null;

	private FileCopier cancelHook = null;

	private Transfer currentItem = null;

	private Transfer pendingTransfer = null;

	private Transfer lastItem = null;

	private FileEntry currentDirectory = null;

	private List<FileEntry> fileList = null;

	/**
	 * Declared before bandwidthMonitor on purpose: field initializers run in order, so moving this
	 * below would pass null to the DirectoryListing. The same comparator also orders copySorted.
	 */
	private SortRequest fileComparator = new SortRequest(0, true);

	private DirectoryListing bandwidthMonitor = new DirectoryListing(
			fileComparator);

	private JTextPane logPane = null;
	private TextPaneLogCollector leftLogCollector = null;
	private TextPaneLogCollector backupMonitor = null;

	private AccountConfig leftSource = null;
	private AccountConfig rightSource = null;

	private long attempts = 0;

	private boolean bundled = false;

	long totalBytes = 0;

	private RemoteDirectoryPanel bundleLeft = null;

	private RemoteDirectoryPanel bundleRight = null;

	public ControllerState(WorkerPool listener, boolean toBundle,
			QueueTableModel manager, JTextPane logPane, short status) {
		// The thread name records the toBundle flag, which also seeds cancelled; setBundled(false)
		// clears cancelled again.
		super(toBundle ? "ToBundle Thread" : "Not to Bundle Thread");
		this.cancelled = toBundle;
		this.listener = listener;
		this.manager = manager;
		// A null manager is passed to Cleanup.fail() instead of being stored silently.
		if (manager == null) {
			Cleanup.fail();
		}
		this.logPane = logPane;
		this.status2 = status;
		// Without a log pane both collectors stay null; otherwise the left and right collectors
		// share one pane, told apart by their panel tag.
		if (logPane != null) {
			this.leftLogCollector = new TextPaneLogCollector(logPane);
			this.leftLogCollector.panel = TextPaneLogCollector.LEFT_SOURCE_PANEL;
			this.backupMonitor = new TextPaneLogCollector(logPane);
			this.backupMonitor.panel = TextPaneLogCollector.RIGHT_SOURCE_PANEL;
		}
	}

	private void setBundled(boolean bundled) {
		this.bundled = bundled;
		// The app-wide log filter is switched on and off together with the bundled flag.
		AppContext.getInstance().logFilter.setEnabled(bundled);
		if (!bundled) {
			this.cancelled = false;
		}
	}

	private boolean isBundled() {
		return bundled;
	}

	private synchronized boolean bundle(RemoteDirectoryPanel left,
			RemoteDirectoryPanel right) {
		if (bundled) {
			log.debug("QueueExecutorThread already bundled.");
			return false;
		}
		// The right panel is attached only after the left one accepts; a null or refusing left
		// panel leaves all state unchanged.
		if (left != null) {
			if (left.bundle(this)) {
				setBundled(true);
				bundleLeft = left;
				if (right != null) {
					right.bundle(this);
					bundleRight = right;
				}
				return false;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	public final synchronized void unbundle() {
		if (!bundled) {
			Cleanup.fail("Already unbundled");
		}
		// Sessions are unbound while bundleLeft and bundleRight still hold their panels; nulling
		// them first would pass null to unbind.
		if (session != null) {
			session.unbind(bundleLeft);
			session.unbind(bundleRight);
		}
		if (secondarySession != null) {
			secondarySession.unbind(bundleLeft);
			secondarySession.unbind(bundleRight);
		}
		if (bundleLeft != null) {
			bundleLeft.unbundle(false);
			bundleLeft = null;
		}
		if (bundleRight != null) {
			bundleRight.unbundle(false);
			bundleRight = null;
		}
		setBundled(false);
	}

	private void copySorted(List list, FileEntry[] files) {
		// Existing contents are discarded, so the list holds exactly the given files.
		list.clear();
		for (int i = 0; i < files.length; i++) {
			list.add(files[i]);
		}
		Collections.sort(list, fileComparator);
	}

	// Closes the open archive entry when switching away from a locked file.
	private void setCurrentRequest(FileEntry file) {
		// Moving from one locked file to another keeps the entry open.
		if (currentFile != null && currentFile.isLocked()
				&& (file == null || !file.isLocked())) {
			try {
				ArchiveEntry.closeEntry();
			} catch (IOException e) {
				// The error is logged and the switch still happens, so currentFile is updated even
				// when closing fails.
				AppContext.getInstance().getSink(null).logError(e.getMessage());
				log.error(e.getMessage());
			}
		}
		currentFile = file;
	}

}
