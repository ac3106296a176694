/*
 * Holds the ordered list of transfer items behind the queue table, where each row's value is its
 * Transfer, and keeps selection, sorting, statistics and a transfer log in step with it. Mutators
 * run under the model's monitor and notify the table either directly or by posting a RefreshTask
 * to the Swing event thread. scheduleRefresh and markRefreshDone keep only the latest posted
 * refresh active. Selection survives reordering: selected items are flagged with setPaused(true)
 * before a change, and updateSelection rebuilds the table selection from those flags afterwards.
 * tick drives the periodic speed and remaining-bytes figures pushed to QueueProgress, while
 * removed items become CSV lines buffered by addLog and appended to a per-session file by
 * flushLog.
 */
package unnamed;

import java.awt.Point;
import java.awt.Rectangle;
import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class QueueTableModel extends DefaultTableModel {

	static Log log = LogFactory.getLog(QueueTableModel.class);

	/**
	 * Upper bound on the items rebuildSortedView counts in one pass; its loop stops once
	 * calculations reaches this value, so later items contribute nothing.
	 */
	public static int MAX_CALCULATION_LIMIT = 15000;
	/**
	 * Minimum gap in milliseconds between two statistics passes; the check is strictly greater, so
	 * calls 1,000 ms apart are skipped and calls 1,001 ms apart run.
	 */
	public static long UPDATE_INTERVAL = 1000;
	public static long UPDATE_BYTES_INTERVAL = 4096;
	/**
	 * Direction codes for moveItems, whose switch matches them as the literals 0 to 3.
	 */
	public static final int MOVE_UP = 0;
	public static final int MOVE_DOWN = 1;
	public static final int MOVE_TOP = 2;
	public static final int MOVE_BOTTOM = 3;

	/**
	 * Table row order: index i of this list is table row i, and every insert, move and removal
	 * works on it by position or by identity (==).
	 */
	List<Transfer> items = new ArrayList<Transfer>();

	/**
	 * Time of the last statistics pass; because it starts at 0, the first tick always passes the
	 * interval check.
	 */
	long lastUpdateTime = 0;
	/**
	 * Incremented for each RefreshTask created and passed to its constructor.
	 */
	private long version = 0;

	/**
	 * Owning panel; null for a scratch model such as the one loadQueue parses into, so every table
	 * access checks it first.
	 */
	private QueuePanel view = null;

	private QueueTableModel.RowComparator sorter = null;
	/**
	 * Incremented for each sort started and handed to the new SortTask.
	 */
	private long sortGeneration = 0;
	private Thread sortThread = null;
	private long totalTime = 0;
	/**
	 * Bytes counted by addElapsed since the last statistics pass; updateStatistics turns it into
	 * an overall rate and then zeroes it.
	 */
	private long bytesTransferred;
	long lastBytesA = 0;
	long lastBytesB = 0;
	long lastBytesC = 0;
	/**
	 * Last computed queue speed in bytes a second; it keeps its previous value when a pass finds
	 * neither active transfer speed nor counted bytes.
	 */
	private double speed = 0d;

	/**
	 * Sum of bytes still to transfer over the items rebuildSortedView counted; calculations holds
	 * how many items it counted.
	 */
	private long elapsedSum = 0;
	private long calculations = 0;
	/**
	 * Number of log lines added since the last successful flushLog.
	 */
	int pendingLogCount = 0;
	
	/**
	 * CSV lines waiting to be appended to the log file; they stay here until a flush writes all of
	 * them.
	 */
	private List logLines = new ArrayList();

	// task registry
    public TaskTableModel taskRegistry = new TaskTableModel();

    private CsvParser csvParser = new CsvParser('\u003b');

	/**
	 * Orders per-thread status rows by queue position with nulls first; positions are list
	 * indexes, so the subtraction cannot overflow.
	 */
	private Comparator orderComparator = new Comparator() {
		public final int compare(Object o1, Object o2) {
			if (o1 == null && o2 != null)
				return -1;
			if (o1 != null && o2 == null)
				return 1;
			if (o1 == null && o2 == null)
				return 0;

			ThreadItem i1 = (ThreadItem) o1;
			ThreadItem i2 = (ThreadItem) o2;

			return i1.position - i2.position;
		}
	};

	/**
	 * Returns the task registry.
	 */
	public final TaskTableModel getTaskRegistry() {
		return taskRegistry;
	}

    /**
     * Column comparator for sorting items: null items go last in both directions, and columns
     * without a case compare equal, so the stable Collections.sort leaves their relative order
     * unchanged.
     */
    final class RowComparator implements Comparator {
        private int column = 0;
        private boolean ascending = true;
        private Collator collator = Collator.getInstance();
        private QueueTableModel owner = QueueTableModel.this;

        RowComparator(int column, boolean ascending) {
            this.column = column;
            this.ascending = ascending;
        }

        public final int compare(Object o1, Object o2) {
            if (o1 == null)
                return (o2 == null) ? 0 : 1;
            else if (o2 == null)
                return -1;

            Transfer i1 = (Transfer) o1;
            Transfer i2 = (Transfer) o2;
            int result = 0;
            switch (this.column) {
                case 0: // status
                {
                    // The arguments are swapped, so an ascending sort puts higher status codes
                    // first.
                    result = compareInts(i2.status, i1.status);
                    return ascending ? result : -result;
                }
                case 1: // direction
                {
                    result = compareInts(i1.getDirection(), i2.getDirection());
                    return ascending ? result : -result;
                }
                case 2: // name
                {
                    // Names are compared with the default-locale Collator, so their order follows
                    // that locale's rules rather than raw character codes.
                    result = this.collator.compare(i1.source.getName(), i2.source.getName());
					return ascending ? result : -result;
				}
				case 9: // target
				{
					// Unlike the name column, this uses String.compareTo, a case-sensitive
					// code-unit order.
					result = i1.target.getName().compareTo(i2.target.getName());
					return ascending ? result : -result;
				}
				// Column 3 compares source sizes numerically; for example, sizes 10 and 200 give
				// -1 ascending and 1 descending.
				case 3: {
					long s1 = i1.source.getSize();
					long s2 = i2.source.getSize();
					result = (s1 > s2) ? 1 : ((s1 == s2) ? 0 : -1);
					return ascending ? result : -result;
				}
				case 4: // progress
				{
					// Ratios come from getProgressRatio with the owning model and are fetched anew
					// for each comparison.
					double p1 = i1.getProgressRatio(owner);
					double p2 = i2.getProgressRatio(owner);
					int i = (p1 > p2) ? 1 : ((p1 == p2) ? 0 : -1);
					return ascending ? i : -i;
				}
				case 10: // details
				{
					String d1 = i1.getFullDescription();
					String d2 = i2.getFullDescription();

					result = this.collator.compare(d1, d2);
					return ascending ? result : -result;
				}
			}
			return 0;
		}

		/**
		 * Returns only the sign by explicit comparison, which avoids the overflow a subtraction
		 * could hit at the int extremes.
		 */
		private static int compareInts(int i1, int i2) {
			if (i1 > i2)
				return 1;
			if (i1 == i2)
				return 0;
			return -1;
		}
	}

	/**
	 * Runnable posted to the Swing event thread. It notifies the table and restores the selection;
	 * when finished is set, it also rebuilds the per-thread rows, pushes their totals to
	 * QueueProgress and repaints the visible rows. It does nothing once markRefreshDone has
	 * cleared active.
	 */
	final class RefreshTask implements Runnable {
		private long time;
		/**
		 * Cleared by markRefreshDone when a newer refresh replaces this one, which turns the
		 * already queued run into a no-op.
		 */
		boolean active;
		private boolean finished;
		private QueueTableModel owner;

		RefreshTask(long version) {
			this(version, false);
		}

		RefreshTask(long version, boolean finished) {
			owner = QueueTableModel.this;
			active = true;
			this.finished = false;
			this.time = version;
			this.finished = finished;
		}

		public final void run() {
			if (this.active) {
				this.owner.fireTableDataChanged();
				// The selection is restored after fireTableDataChanged, because a JTable drops its
				// selection on a full data-changed event.
				this.owner.updateSelection();
				if (this.finished) {
					this.owner.rebuildSortedView();
					
					if (QueueProgress.getInstance() != null) {
						// These sums come from the rebuildSortedView call just above, so
						// QueueProgress receives the freshly computed figures.
						QueueProgress.getInstance().elapsedSum = this.owner.elapsedSum;
						QueueProgress.getInstance().calculations = this.owner.calculations;
						QueueProgress.getInstance().flush();
					}
					this.owner.repaintVisible();
				}
			}
		}
	}

	/**
	 * Background sort that sorts the item list under the model's monitor and the list's own lock,
	 * which getRowCount and getValueAt also take. It then replaces any pending refresh with a new
	 * one so the table redraws in the new order.
	 */
	final class SortTask implements Runnable {
		private long generation;
		private boolean enabled;
		private Comparator comparator;
		private QueueTableModel owner = null;

		SortTask(Comparator comparator, long generation) {
			this.owner = QueueTableModel.this;
			this.enabled = false;
			this.comparator = null;
			this.enabled = true;
			this.generation = generation;
			this.comparator = comparator;
		}

		public final void run() {
			if (this.owner.items!=null && this.enabled) {
				synchronized (this.owner) {
					synchronized (this.owner.items) {
						Collections.sort(this.owner.items, this.comparator);
					}

					// Disables the previously posted refresh before scheduling one for the sorted
					// order, all still under the model's monitor.
					this.owner.markRefreshDone();
					this.owner.scheduleRefresh(this.owner.new RefreshTask(++this.owner.version));
				}
			}
		}
	}

	public QueueTableModel(QueuePanel view) {
		this.view = view;
	}

	/**
	 * View-less model; loadQueue parses into one of these, so a parse error leaves this model's
	 * item list untouched.
	 */
	public QueueTableModel() {
	}

	/**
	 * Returns a copy so callers can iterate while addLog and flushLog keep changing the list under
	 * the monitor.
	 */
	public final synchronized List getLogLines() {
		List list = new ArrayList();
		list.addAll(this.logLines);
		return list;
	}

	/**
	 * Removes every item whose tryStart(false, now) succeeds: its source is detached, it is
	 * dropped from the list and it is released in the task registry. The i-- after a removal makes
	 * the loop revisit the index the next item slid into.
	 */
	public final synchronized void removeFinished() {
		Date now = new Date();

		for (int i = 0; i < this.items.size(); ++i) {
			Transfer item = this.items.get(i);

			if (item.tryStart(false, now.getTime())) {
				finishItem(item);
				items.remove(i--);

				taskRegistry.releaseTask(item);
			}
		}
		this.fireTableDataChanged();
	}

	/** The queue's current speed in bytes a second. */
	public final double getSpeed() {
		return speed;
	}

	/** At exit: stops the workers and writes the pending transfer log lines. */
	public final void shutdown() {
		// Without a view there is no controller to stop; the log is flushed in either case.
		if (view != null) {
			view.queueController.stop();
		}
		flushLog();
	}

	/**
	 * Returns the snapshot manager's start time in milliseconds, not the current clock.
	 */
	public static long getNowMillis() {
		return SnapshotManager.getInstance().getStartTime().getTime();
	}

	/**
	 * The file name is built from the snapshot start time, so every flush in one session appends
	 * to the same file; the method returns null when there is no reports directory.
	 */
	public static File getLogFile() {
		File logDir = ConfigPaths.getReportsDir();
		if (logDir == null) {
			return null;
		}
		Date now = SnapshotManager.getInstance().getStartTime();
		String logFileName = DateUtil.formatDate(now) + ".log.csv";
		return new File(logDir, logFileName);
	}

	/**
	 * Appends all pending lines in UTF-8 and writes the CSV header first when the file is empty.
	 * Lines are cleared only after a successful flush, so after an I/O failure they stay queued
	 * for the next call. Nothing is written when no lines are pending or getLogFile returns null.
	 */
	public final synchronized void flushLog() {
		if (logLines.size() > 0) {
			Writer writer = null;
			File logFile = null;

			if ((logFile = getLogFile()) != null) {
				try {
					String newLineLiteral = System.getProperty("line.separator");
					writer = new BufferedWriter(new OutputStreamWriter(
							new FileOutputStream(logFile, true), "UTF-8"));

					// length() is read after the append-mode stream has created the file, so 0
					// means nothing has been written to it yet.
					if (logFile.length() == 0) {
						writer.write(Transfer.csvHeader());
						writer.write(newLineLiteral);
					}

					for (int i = 0; i < logLines.size(); i++) {

						writer.write((String) logLines.get(i));
						writer.write(newLineLiteral);
					}
					writer.flush();

					logLines.clear();
					resetLogCount();
				} catch (FileNotFoundException e) {
					if (writer != null) {
						try {
							writer.close();
						} catch (IOException e1) {
						}
					}
				} catch (IOException e) {
					if (writer != null) {
						try {
							writer.close();
						} catch (IOException e1) {
						}
					}
				} finally {
					if (writer != null) {
						try {
							writer.close();
						} catch (IOException e1) {
						}
					}
				}
			}
		}
	}

	/**
	 * Detaches the item's source and, for a multi-download item, runs its cleanup; removals in
	 * this class go through here directly or through removeItemAt.
	 */
	private static void finishItem(Transfer item) {
		item.detachSource();

		if (item instanceof MultiDownloadItem) {
			((MultiDownloadItem) item).cleanup();
		}
	}

	/**
	 * atomically replace the queue file, keeping a backup of the old one while the new one is moved in place
	 */
	public final synchronized void saveQueue(FileEntry qFile) throws FileNotFoundException, IOException {
		// The snapshot is written next to the target as name.tmp, and the existing queue file is
		// touched only after that write has succeeded.
		FileEntry tmpFile = FileEntry.of(new File(qFile.getFile().getAbsolutePath() + ".tmp"));
		try {
			OutputStream out = tmpFile.openOutputStream();
			try {
				QueueSnapshotCodec.writeSnapshot(out, this);
			} finally {
				out.close();
			}

			final File oldQ = tmpFile.getFile();
			final File newQ = qFile.getFile();
			// The steps run in this order: delete any stale .bak, rename the current file to .bak,
			// rename .tmp to the target, then delete .bak. If the last rename fails, .bak is
			// renamed back so the previous queue survives.
			final File bakFile = new File(newQ.getAbsolutePath() + ".bak");

			// nuke existing .bak if any (ignore failures)
			deleteQuietly(FileEntry.of(bakFile));

			if (newQ.exists()) {
				if (!newQ.renameTo(bakFile)) {
					throw new IOException("Unable to backup existing queue file: " + newQ.getAbsolutePath());
				}
			}

			// move tmp.q -> q
			if (oldQ.renameTo(newQ)) {
				// remove bak after successful save
				deleteQuietly(FileEntry.of(bakFile));
			} else {
				// rollback: restore bak
				if (bakFile.exists()) {
					bakFile.renameTo(newQ); // ignore result
				}
				throw new IOException("Unable to replace queue file: " + newQ.getAbsolutePath());
			}

			log.debug("Queue saved");
		} catch (IOException e) {
			// if we failed, nuke tmp file so it doesn't stick around
			deleteQuietly(tmpFile);
			// Any IOException, including the rename failures above, removes the .tmp file before
			// it propagates.
			throw e;
		}
	}

	/**
	 * Deletes the entry if it exists; a CancelledException from delete is logged and swallowed, so
	 * cleanup never aborts a save.
	 */
	private static void deleteQuietly(FileEntry entry) {
		if (entry != null && entry.exists()) {
			try {
				entry.delete();
			} catch (CancelledException e) {
				// log and continue
				log.warn("Failed to delete temporary queue file: " + entry, e);
			}
		}
	}

	/**
	 * Parses the file into a fresh view-less model and only afterwards appends its items and tasks
	 * to this model, after any items already present. Format 2 is read by QueueSnapshotCodec,
	 * format 1 as tab-separated lines, and any other value throws. A missing file is logged, and
	 * the method returns without posting a refresh.
	 */
	public final synchronized void loadQueue(FileEntry qFile) throws FileNotFoundException, IOException {
		clearSelection();
		syncSelection();

		Transfer item = null;
		// This registry's id map is emptied before the parse; entries from the scratch model's
		// registry are copied in after a successful parse.
		taskRegistry.idMapping.clear();
		InputStream in;
		try {
			in = qFile.openInputStream();
		} catch (FileNotFoundException e) {
			log.error(e);
			return;
		}
		BufferedInputStream bytesInput = new BufferedInputStream(in);
		try {
			QueueTableModel other = new QueueTableModel();
			int kind = FormatDetector.detectFormat(bytesInput);
			if (kind == 2) {
				QueueSnapshotCodec.readSnapshot(bytesInput, other);
			} else if (kind == 1) {
				BufferedReader reader = new BufferedReader(new InputStreamReader(bytesInput, "UTF-8"));
				try {
					String line = null;
					Set taskLinkRoots = new HashSet();
					while ((line = reader.readLine()) != null) {
						// Each line holds, in order: status, direction, source account, source
						// path, source size, file size, target account, target path and an
						// optional task id. A missing required field throws
						// NoSuchElementException, which is turned into an IOException below.
						StringTokenizer writer = new StringTokenizer(line, "\t");
						short state = 0, direction = 0;
						String accountIdentifier = null;
						FileEntry fileEntry = null;
						long threadCount = 0;
						long fileSize = 0;
						String taskIdentifier = null;

						try {
							// An unparsable status defaults to 4. Status 1 is loaded as 2,
							// statuses 2, 4 and 6 are kept, and any other value becomes 4; for
							// example, "1" gives 2 and "7" gives 4.
							int statusCode = LongParser.parse(writer.nextToken(), 4);
							switch (statusCode) {
								case 1:
									statusCode = 2;
									break;
								case 2:
								case 4:
								case 6:
									break;
								default:
									statusCode = 4;
									break;
							}
							state = (short) statusCode;

							int psi = LongParser.parse(writer.nextToken(), 0);
							// A direction outside 0 to 3, or one that cannot be parsed, becomes 0.
							direction = (psi >= 0 && psi <= 3) ? (short) psi : 0;

							accountIdentifier = writer.nextToken();
							String pathStr = writer.nextToken();
							boolean notLoggedIn = false;

							// Account "0" selects a local path, "-2" an archive path and "-3" no
							// entry; any other value is looked up as an account, and a looked-up
							// account whose id is "-1" forces status 4.
							if (accountIdentifier.equals("0")) {
								fileEntry = FileEntry.fromPath(pathStr);
							} else if (accountIdentifier.equals("-2")) {
								fileEntry = ArchiveEntry.fromPath(pathStr);

							} else if (accountIdentifier.equals("-3")) {
								fileEntry = null;
							} else {
								AwsContext account = AppContext.getInstance().getSite(accountIdentifier);
								AccountConfig as3 = AccountConfig.create(account, pathStr);
								if (account.getId().equals("-1")) {
									state = 4;
								}
								as3.setType(direction);
								fileEntry = as3;
							}

							// The first numeric field is the source size, with default -1, and is
							// stored only on account entries; the variable is then reused for the
							// file size, with default 0.
							threadCount = LongParser.parseLong(writer.nextToken(), -1L);
							if (fileEntry instanceof AccountConfig) {
								((AccountConfig) fileEntry).setSize(threadCount);
							}
							threadCount = LongParser.parseLong(writer.nextToken(), 0L);
							fileSize = threadCount;

							accountIdentifier = writer.nextToken();
							pathStr = writer.nextToken();
							notLoggedIn = false;
							FileEntry targetEntry;
							if (accountIdentifier.equals("0")) {
								targetEntry = FileEntry.fromPath(pathStr);
							} else if (accountIdentifier.equals("-2")) {
								targetEntry = ArchiveEntry.fromPath(pathStr);

							} else if (accountIdentifier.equals("-3")) {
								targetEntry = null;
							} else {
								AwsContext account2 = AppContext.getInstance().getSite(accountIdentifier);
								targetEntry = AccountConfig.create(account2, pathStr);
								// A target account with id "-1" does not change the status here;
								// it is applied after the item is built, and only to some item
								// kinds.
								notLoggedIn = account2.getId().equals("-1");
							}

							taskIdentifier = null;
							if (writer.hasMoreTokens()) {
								taskIdentifier = writer.nextToken();
							}

							item = Transfer.createTransfer(state, fileEntry, targetEntry, fileSize, taskIdentifier);

							// handle loaded item types
							if (item instanceof TaskGroup) {
								// save task entry
								other.taskRegistry.addTask((TaskGroup) item);
								// Task rows are registered in the scratch registry and kept for
								// linking, but they never become queue rows.
								taskLinkRoots.add(item);
								continue;
							} else {
								// normal item - link to task via taskId
								if (item.taskId != null) {
									// remap old task ID to new one
									Integer newTaskId = (Integer) other.taskRegistry.idMapping.get(item.taskId);

									// If the scratch registry maps the file's task id to a new id,
									// the item takes the new one. The task must already be
									// registered, so a task row has to appear before the items
									// that refer to it, or the load fails.
									if (newTaskId != null) {
										item.taskId = newTaskId;
									}

									TaskGroup entry = other.taskRegistry.tasksById.get(item.taskId);
									if(entry != null) {
										// Counts one more pending item for this task.
										entry.remaining++;
									} else {
										throw new IOException("Queue file references missing task id: " + item.taskId);
									}
								}
							}

							// target account not logged in: mark the item with status 4
							if (notLoggedIn && !item.isQueuing() && item.type != Transfer.EXTENSION_TYPE_CHMOD
									&& item.type != Transfer.EXTENSION_METADATA && item.type != Transfer.EXTENSION_SEND_COMMAND) {
								item.status = 4;
							}
							other.items.add(item);

						} catch (NoSuchElementException e) {
							// Wraps a line with too few fields into an IOException that carries
							// the line text.
							throw new IOException("Invalid queue row (missing fields): " + line, e);
						}
					}

					// link tasks with their children
					other.addTasks(taskLinkRoots);

				} finally {
					reader.close();
				}
			} else {
				throw new IOException("Unknown or corrupt queue file format: " + qFile.getName());
			}

			// Move other's items to this (keeps same object identity for items)
			// Move other's task registry to this
			QueueTableModel src = other;
			// Items are moved by reference, and tasks are keyed by their own taskId in this
			// registry, replacing any task already stored under the same id.
			QueueTableModel dest = this;

			// Transfer tasks from src to dest
			TaskTableModel srcReg = src.taskRegistry;
			TaskTableModel destReg = dest.taskRegistry;

			destReg.idMapping.putAll(srcReg.idMapping);
			for (Iterator it = srcReg.tasksById.values().iterator(); it.hasNext(); ) {
				TaskGroup entry = (TaskGroup) it.next();
				destReg.tasksById.put(entry.taskId, entry);
			}

			// Transfer items from src to dest
			dest.items.addAll(src.items);

		} catch (Throwable e) {
			// On any failure the stream is closed and a non-finished refresh is posted before
			// rethrowing, so the table still redraws without rebuilding the thread rows.
			bytesInput.close();
			markRefreshDone();
			this.scheduleRefresh(new RefreshTask(++version, false));
			throw e;
		}

		bytesInput.close();
		markRefreshDone();
		// A successful load posts a finished refresh, which also rebuilds the per-thread rows and
		// the progress totals.
		this.scheduleRefresh(new RefreshTask(++version, true));
	}

	/**
	 * Link task
	 *
	 * @param taskLinkRoots
	 */
	final void addTasks(Set taskLinkRoots) {
		// Remap dependency IDs using task registry
		taskRegistry.remapDependencies(taskLinkRoots);

		// link tasks with their output items
		linkTasks();
	}

	/**
	 * Link task entries to their output items
	 */
	private void linkTasks() {
		// For each parent or FXP item that has a task, every dependency task of that task gets the
		// item as its related task; dependency ids with no registered task are skipped.
		TaskTableModel reg = taskRegistry;
		for (int i = 0; i < items.size(); i++) {
			Transfer item = items.get(i);
			if (item.taskId != null &&
					(item.type == Transfer.EXTENSION_MULTI_UPLOAD_PARENT || item.type == Transfer.EXTENSION_MULTI_DOWNLOAD_PARENT || item.type == Transfer.EXTENSION_LOCAL_FXP)) {
				TaskGroup entry = reg.getTaskById(item.taskId);
				if (entry != null) {
					List deps = entry.dependencies;
					for (int j = 0; j < deps.size(); j++) {
						Integer depId = (Integer) deps.get(j);
						// link task to output item
						TaskGroup t = reg.getTaskById(depId);
						if (t != null) {
							t.task = item;
						}
					}
				}
			}
		}
	}

	/**
	 * Appends in list order and reports the new rows as one inserted range at the end; for
	 * example, 5 existing items plus 3 new ones fire rows 5 to 7.
	 */
	public final synchronized void addItems(List items_) {
		this.items.addAll(items_);
		this.fireTableRowsInserted(this.items.size() - items_.size(), this.items.size() - 1);
	}

	/**
	 * Inserting from last to first at index 0 keeps the array's order at the top; for example, [A,
	 * B] added over [X] gives [A, B, X] and fires rows 0 to 1.
	 */
	public final synchronized void addItemsFirst(Transfer[] items) {
		int priorityIndex = 0;

		for (int i = items.length - 1; i >= 0; --i) {
			Transfer item = items[i];
			this.items.add(0, item);
		}

		this.fireTableRowsInserted(0, priorityIndex + items.length - 1);
	}

	/**
	 * Appends the batch with downloads that have a source first and every other entry after them,
	 * each group in its original order. Walking [U1, D1, U2, D2] backwards: D2 goes at the old
	 * end, U2 after it, D1 before D2, then U1 after D2, giving D1, D2, U1, U2.
	 */
	public final synchronized void addItemsByPriority(Object[] values) {
		int priorityIndex = 0;

		int startIndex = this.items.size();

		for (int i = values.length - 1; i >= 0; --i) {
			Transfer item = (Transfer) values[i];

			if (item != null && item.source != null && item.isDownload()) {
				priorityIndex++;
				this.items.add(startIndex, item);
			} else {
				this.items.add(startIndex + priorityIndex, item);
			}
		}

		this.fireTableRowsInserted(this.items.size() - values.length, this.items.size() - 1);
	}

	/**
	 * Inserts the batch just before the identical item current, or just after it when after is
	 * true, with the same downloads-first ordering as addItemsByPriority. Nothing happens if
	 * current is not in the list.
	 */
	public final synchronized void insertAfter(Transfer current, boolean after, Object[] newItems) {
		int currentIndex = 0;

		currentIndex = after ? 1 : 0;

		for (int i = 0; i < this.items.size(); ++i) {
			if (current == this.items.get(i)) {
				int priorityIndex = 0;

				for (int k = newItems.length - 1; k >= 0; --k) {
					Transfer item = (Transfer) newItems[k];

					if (item != null && item.source != null) {
						// rebind a remote source whose account requires re-authentication
						if (item.source.isRemote() && item.source instanceof AccountConfig) {
							// The replacement account is the one AppContext currently returns for
							// the same id, and the remote path is kept.
							AccountConfig oldAs3 = (AccountConfig) item.source;
							AwsContext oldAccount = oldAs3.getSite();
							AwsContext replacement;

							if (oldAccount != null && oldAccount.reauthRequired
									&& (replacement = AppContext.getInstance().getSite(oldAccount.getId())) != null) {
								AccountConfig newAs3 = AccountConfig.create(replacement, oldAs3.getRemotePath());
								item.source = newAs3;
							}
						}

						if (item.isDownload()) {
							priorityIndex++;
							this.items.add(i + currentIndex, item);
						} else {
							this.items.add(i + currentIndex + priorityIndex, item);
						}
					} else if (item != null && (item.type == Transfer.EXTENSION_MULTI_UPLOAD_CHILD || item.type == Transfer.EXTENSION_COMPUTE_CHECKSUM)) {
						this.items.add(i + currentIndex, item);
					}
				}

				this.fireTableRowsInserted(i + currentIndex, i + newItems.length - 1 + currentIndex);
				break;
			}
		}
	}

	/**
	 * Replaces the identical item with the batch at its index, downloads first and the rest after,
	 * each group in its original order. Entries that are null or have no source are dropped. The
	 * deletion is fired before the inserts, so the table sees the row count shrink and then grow.
	 */
	public final synchronized void replaceItem(Transfer item, Object[] items) {
		for (int i = 0; i < this.items.size(); ++i) {
			if (item == this.items.get(i)) {
				this.items.remove(i);
				this.fireTableRowsDeleted(i, i);
				int k = 0;

				for (int m = items.length - 1; m >= 0; --m) {
					Transfer newItem = (Transfer) items[m];

					if (newItem != null && newItem.source != null) {
						// rebind a remote source whose account requires re-authentication
						if (newItem.source.isRemote() && newItem.source instanceof AccountConfig) {
							AccountConfig oldAs3 = (AccountConfig) newItem.source;
							AwsContext oldAccount = oldAs3.getSite();
							AwsContext replacement;

							if (oldAccount != null && oldAccount.reauthRequired
									&& (replacement = AppContext.getInstance().getSite(oldAccount.getId())) != null) {
								AccountConfig newAs3 = AccountConfig.create(replacement, oldAs3.getRemotePath());
								newItem.source = newAs3;
							}
						}

						if (newItem.isDownload()) {
							++k;
							this.items.add(i, newItem);
						} else {
							this.items.add(i + k, newItem);
						}
					}
				}

				this.fireTableRowsInserted(i, i + items.length - 1);
				break;
			}
		}
	}

	/**
	 * Moves the items at the given rows in the given direction.
	 *
	 * @param rows
	 * @param direction
	 */
	public final synchronized void moveItems(int[] rows, int direction) {
		// The index arithmetic below assumes rows is in ascending order.
		if (rows.length <= 0) {
			return;
		}
		Transfer item;

		// All flags are cleared and the moved items flagged again, so the RefreshTask's
		// updateSelection reselects them at their new positions.
		this.clearSelection();

		for (int i = 0; i < rows.length; i++) {
			item = this.items.get(rows[i]);
			if (item != null) {
				item.setPaused(true);
			}
		}

		switch (direction) {
			case 0:

				// Move up: a row already packed against the top (rows[i] == i) stays, and the
				// others move one place up; for example, rows {0, 1, 4} keep 0 and 1 and move 4 to
				// 3.
				for (int i = 0; i < rows.length; i++) {
					if (rows[i] != i) {
						item = this.items.remove(rows[i]);
						this.items.add(rows[i] - 1, item);
					}
				}
				break;
			case 1:
				// Move down mirrors move up from the last row and leaves rows packed against the
				// bottom; with 10 items, rows {5, 9} keep 9 and move 5 to 6.
				for (int i = rows.length - 1; i >= 0; i--) {
					if (rows[i] != (this.items.size() - (rows.length - i))) {
						item = this.items.remove(rows[i]);
						this.items.add(rows[i] + 1, item);
					}
				}
				break;
			case 2:
				Transfer[] tmp = new Transfer[rows.length];
				// Removing from the highest index down keeps the lower indexes valid; re-inserting
				// at 0 in reverse then restores the rows' relative order at the top.
				for (int i = rows.length - 1; i >= 0; i--) {
					tmp[i] = this.items.remove(rows[i]);
				}
				for (int i = tmp.length - 1; i >= 0; i--) {
					this.items.add(0, tmp[i]);
				}
				break;
			case 3:
				tmp = new Transfer[rows.length];
				for (int i = rows.length - 1; i >= 0; i--) {
					tmp[i] = this.items.remove(rows[i]);
				}
				// The removed items are appended in their original relative order.
				for (int i = 0; i < tmp.length; i++) {
					this.items.add(tmp[i]);
				}
				break;
		}

		// Replaces any pending refresh with one that restores the selection from the flags.
		markRefreshDone();
		this.scheduleRefresh(new RefreshTask(++version));
	}

	/**
	 * Each row's item is flagged for reselection. If tryStart succeeds and the status equals
	 * oldStatus, the item takes newStatus, and a change from 4 to 2 also clears Glacier retrieval
	 * or restore state and the retry count. reset() follows for every item tryStart accepted. A
	 * locked item in oldStatus makes the failure message appear once; the loop stops at the
	 * smaller of the row count and the item count.
	 */
	public final synchronized void changeStatus(int[] rows, short oldStatus, short newStatus) {
		boolean f = false;

		Date now = new Date();
		for (int i = 0; i < rows.length && i < items.size(); i++) {
			Transfer item = this.items.get(rows[i]);
			item.setPaused(true);
			if (item.tryStart(false, now.getTime())) {
				if (item.status == oldStatus) {
					item.status = newStatus;
					if (newStatus == 2 && oldStatus == 4) {
						if (item.type == Transfer.EXTENSION_GLACIER_DOWNLOAD) {
							((RetrievalOptions) item).resetFailed();
						} else if (item.type == Transfer.EXTENSION_RESTORE_OBJECT) {
							((GlacierRestoreOptions) item).resetJob();
						}
						item.retryCount = 0;
					}
					this.fireTableRowsUpdated(rows[i], rows[i]);
				}
				item.reset();
			} else if (item.status == oldStatus) {
				f = true;
			}
		}
		if (f) {
			AppContext.getInstance().getLogCollector(null).message("Failed to change status of some selected items, which are locked.");
		}
	}

	/**
	 * Moves every unlocked item in status 4 to status 2 with the same retry resets as
	 * changeStatus; a locked status-4 item triggers one failure message.
	 */
	public final synchronized void changeStatusAll(short oldStatus, short newStatus) {
		boolean locked = false;
		Date now = new Date();
		for (int i = 0; i < items.size(); i++) {
			Transfer item = this.items.get(i);
			if (item.tryStart(false, now.getTime())) {
				if (item.status == 4) {
					if (item.type == Transfer.EXTENSION_GLACIER_DOWNLOAD) {
						((RetrievalOptions) item).resetFailed();
					} else if (item.type == Transfer.EXTENSION_RESTORE_OBJECT) {
						((GlacierRestoreOptions) item).resetJob();
					}
					item.retryCount = 0;
					item.status = 2;
					this.fireTableRowsUpdated(i, i);
				}
				item.reset();
			} else if (item.status == 4) {
				locked = true;
			}
		}
		if (locked) {
			AppContext.getInstance().getLogCollector(null).message("Failed to change status of some selected items, which are locked.");
		}
	}

	/**
	 * Counts the line and feeds it to the SnapshotManager at once, while the file write waits for
	 * flushLog.
	 */
	public final synchronized void addLog(String line) {
		pendingLogCount++;

		logLines.add(line);

		// update the snapshot state for each log line
		SnapshotManager.getInstance().applyLogLine(line);
	}

	public final synchronized void resetLogCount() {
		this.pendingLogCount = 0;
	}

	/**
	 * Removes the item, logs it and records its statistics.
	 */
	public final synchronized void removeItem(Transfer item, boolean retryRenew, StringHolder holder) {
		// Finds the item by identity. When found, it is removed, finished and released from its
		// task, and its CSV line, if toCsvLine returns one, is queued for the log and recorded in
		// stats unless retryRenew is set. A missing item is reported together with its CSV line.
		boolean f = false;

		for (int i = 0; i < this.items.size(); i++) {
			if (item == this.items.get(i)) {
				removeItemAt(i);

				taskRegistry.releaseTask(item);

				String line;
				if ((line = item.toCsvLine(holder)) != null) {
					this.addLog(line);
					if (!retryRenew) {
						SiteTracker.recordTask(item, this.stats);
					}
				}

				this.fireTableRowsDeleted(i, i);
				f = true;

				break;
			}
		}

		if (!f) {
			String s = item.toCsvLine(holder);
			AppContext.getInstance().getLogCollector(null).message("Failed to delete the queue item: " + s);
			log.warn("Failed to deleted the queue item: " + s);
		}
	}

	/**
	 * Removes the unlocked items with status 4, together with their related task items.
	 */
	public final synchronized void removeItemsByStatus(int statusType) {
		// Remember which tasks are affected by deletion (tasks whose outputs we remove)
		HashSet relatedTaskIds = new HashSet();
		List failed = new ArrayList();
		Date now = new Date();
		// Walks from the end so that removals never shift an index not yet visited; only items in
		// status 4 are taken.
		int i = this.items.size() - 1;

		while (i >= 0) {
			Transfer item = this.items.get(i);
			if (item.status == 4) {
				if (item.tryStart(false, now.getTime())) {
					collectRemoval(item, i, relatedTaskIds);
					item.reset();
				} else {
					failed.add(item);
				}
			}
			i--;
		}
		// A second pass removes the other items of every collected task; locked ones join failed
		// and trigger the message.
		removeTasks(relatedTaskIds, failed);
		if (failed.size() > 0) {
			AppContext.getInstance().getLogCollector(null).message("Failed to delete the selected item(s) because of locking.");
		}
	}

	/**
	 * Removes the unlocked items at the given rows, together with their related task items.
	 */
	public final synchronized void removeItems(int[] rows) {
		HashSet relatedTaskIds = new HashSet();
		List failed = new ArrayList();
		Date now = new Date();

		// Rows are walked from the last, so removing at a higher index leaves the lower rows valid
		// when rows is ascending.
		for (int i = rows.length - 1; i >= 0; i--) {
			Transfer item = this.items.get(rows[i]);
			if (item.tryStart(false, now.getTime())) {
				collectRemoval(item, rows[i], relatedTaskIds);
				item.reset();
			} else {
				failed.add(item);
			}
		}
		removeTasks(relatedTaskIds, failed);
		if (failed.size() > 0) {
			AppContext.getInstance().getLogCollector(null).message("Failed to delete the selected item(s) because of locking.");
		}
	}

	/**
	 * Removes item at index.
	 */
	private synchronized void removeItemAt(int index) {
		// Callers fire the deletion event for this index after the list has changed.
		Transfer item = items.remove(index);
		finishItem(item);
	}

	/**
	 * Adds the dependency ids of the given task; it goes one level deep, so dependencies of those
	 * dependencies are not followed.
	 */
	private void collectTaskIds(Integer taskId, Set taskIds) {
		if (taskId != null) {
			// get task and collect dependency taskIds
			TaskGroup task = taskRegistry.getTaskById(taskId);
			if (task != null) {
				taskIds.addAll(task.dependencies);
			}
		}
	}

	// collect the task ids affected by removing the item, then remove it unless it has to finish first
	private void collectRemoval(Transfer item, int i, Set docIds) {
		// f tells whether the item is removed now; the type switch below can clear it.
		boolean f = true;

		// The ids collected are the item's own task, that task's dependencies and, when the task's
		// related item is a local FXP item with its own task, that task's dependencies together
		// with each of their dependencies.
		if (item.taskId != null) {
			docIds.add(item.taskId);

			// get task and collect dependency docIds
			TaskGroup task = taskRegistry.getTaskById(item.taskId);
			if (task != null) {
				docIds.addAll(task.dependencies);

				// collect docIds from the task's related item of type 16
				Transfer related = task.task;
				if (related != null) {
					Integer taskId;
					if (related.type == Transfer.EXTENSION_LOCAL_FXP && (taskId = ((LocalFxpItem) related).taskId) != null) {
						// get related task and collect its docIds
						TaskGroup relatedTask = taskRegistry.getTaskById(taskId);
						if (relatedTask != null) {
							for (Iterator it = relatedTask.dependencies.iterator(); it.hasNext(); ) {
								Integer id = (Integer) it.next();
								docIds.add(id);
								collectTaskIds(id, docIds);
							}
						}
					}
				}
			}
		}

		switch (item.type) {
			// For type 12, if the task's related multi-upload item has a step other than 0, that
			// item is set to step 3 and this item stays in the list.
			case 12:
				if (item.taskId != null) {
					TaskGroup task = taskRegistry.getTaskById(item.taskId);
					if (task != null) {
						// mark the task's related item instead of removing this one
						if (task.task != null) {
							MultiUploadItem related = (MultiUploadItem) task.task;
							if (related.step != 0) {
								related.step = 3;
								f = false;
							}
						}
					}
				}
				break;
			// Type 13 applies the same rule to itself: step 3 and no removal unless its step is 0.
			case 13:
				MultiUploadItem transfer = (MultiUploadItem) item;
				if (transfer.step != 0) {
					transfer.step = 3;
					f = false;
				}
				break;

			default:
				break;
		}

		// Removal fires a per-row deletion at index i, which the callers' descending walks keep
		// valid.
		if (f) {
			removeItemAt(i);

			taskRegistry.releaseTask(item);

			this.fireTableRowsDeleted(i, i);
		}
	}

	/**
	 * Removes the items belonging to the given tasks; locked ones are added to removeItems.
	 */
	private void removeTasks(Set docIds, List removeItems) {
		// Scans from the end and removes each unlocked item whose task id was collected, releasing
		// it first; an empty set skips the scan.
		Date now = new Date();

		if (docIds.size() > 0) {
			for (int j = this.items.size() - 1; j >= 0; j--) {
				Transfer item = this.items.get(j);

				if (item.taskId != null && docIds.contains(item.taskId)) {
					if (item.tryStart(false, now.getTime())) {
						taskRegistry.releaseTask(item);

						removeItemAt(j);

						this.fireTableRowsDeleted(j, j);
					} else {
						removeItems.add(item);
					}
				}
			}
		}
	}

	/**
	 * Flags the selected items, asks the table to sort by the column when SortableTable supports
	 * it, interrupts any running sort thread and starts a new SortTask with a fresh generation;
	 * the refresh posted after the sort restores the selection.
	 */
	public final synchronized void startSorting( int columnIndex, boolean ascending) {
		// clear previous selection
		clearSelection();
		// mark the items of the selected rows
		syncSelection();

		// create sorter
		this.sorter = new QueueTableModel.RowComparator( columnIndex, ascending);

		if (this.view != null) {
			if (SortableTable.isSortSupported()) {
				this.view.table.sortByColumn( columnIndex, ascending);
			}
		}

		if (this.sortThread != null) {
			this.sortThread.interrupt();
		}

		this.sortThread = new Thread(this.new SortTask( this.sorter, ++sortGeneration));
		this.sortThread.start();
	}

	// mark the items of the selected table rows
	private synchronized void syncSelection() {
		// Without a view, nothing is flagged.
		if (this.view != null) {
			int[] rows = this.view.table.getSelectedRows();

			for (int i = 0; i < rows.length; i++) {
				// check row index against actual data size (table might be out of sync)
				if (rows[i] >= this.items.size()) {
					continue;
				}

				Transfer item = this.items.get(rows[i]);
				if (item != null) {
					item.setPaused(true);
				}
			}
		}
	}

	/**
	 * Clears the flag on every item, so only items flagged afterwards are reselected.
	 */
	private synchronized void clearSelection() {
		for (Iterator i = this.items.iterator(); i.hasNext(); ) {
			Transfer item = (Transfer) i.next();

			item.setPaused(false);
		}
	}

	// restore the table selection from the marked items
	public final synchronized void updateSelection() {
		// Merges consecutive flagged items into ranges; for example, flags at 2, 3, 4 and 7 give
		// addRowSelectionInterval(2, 4) and (7, 7).
		int firstIndex = -1;
		int rangeLength = 0;

		// table selections must be updated
		for (int i = 0; i < this.items.size(); i++) {
			Transfer item = this.items.get(i);

			if (item != null) {
				if (item.isPaused()) {
					if (firstIndex >= 0) {
						rangeLength++;
					} else {
						firstIndex = i;
						rangeLength = 0;
					}
				} else {
					if (firstIndex >= 0) {
						if (this.view != null) {
							this.view.table.addRowSelectionInterval(firstIndex, firstIndex + rangeLength);
						}

						firstIndex = -1;
					}
				}
			}
		}

		// A range still open at the end of the list is added here.
		if (firstIndex >= 0) {
			if (this.view != null) {
				this.view.table.addRowSelectionInterval(firstIndex, firstIndex + rangeLength);
			}
		}
	}

	/**
	 * Fires update events only for rows between the top and bottom edges of the visible rectangle,
	 * capped at the list size. Nothing is fired if either edge has no row, as when the rows end
	 * above the bottom edge, but the action states are always updated.
	 */
	public final void repaintVisible() {
		if (this.view != null) {
			QueuePanel view = this.view;
			JTable table = view.table;
			Rectangle rect = table.getVisibleRect();
			Point p = rect.getLocation();
			int i = table.rowAtPoint(p);

			if (i >= 0) {
				p.setLocation(p.getX(), p.getY() + rect.getHeight() - 1);

				int j = table.rowAtPoint(p);
				if (j >= 0) {
					for (; i <= j && i < this.items.size(); i++) {
						Transfer item = this.items.get(i);

						this.fireTableRowsUpdated(i, i);
					}
				}
			}
			this.view.updateActionStates();
		}
	}

	/**
	 * Recomputes the remaining bytes and builds a status row for each running item whose threadId
	 * is at least -1, then sorts those rows by queue position and hands them to updateDisplay.
	 */
	public final synchronized void rebuildSortedView() {
		this.elapsedSum = 0;
		this.calculations = 0;
		Vector rows = new Vector();

		for (int i = 0; i < this.items.size() && this.calculations < MAX_CALCULATION_LIMIT; i++) {
			Transfer item = this.items.get(i);

			if (item.isRunning()) {
				short index = item.threadId;

				if (index >= -1) {
					ThreadItem line = new ThreadItem();
					line.position = i;
					line.line = item.getFullDescription() + "; " + item.getStatusText();
					line.threadIndex = index;
					rows.add(line);
				}
			}
			// Each item not in status 4 counts toward calculations. Only those without a schedule
			// and outside the listed types add size minus position, and only when getSize returns
			// a non-negative value; for example, size 10,000 at position 2,500 adds 7,500.
			if (item.status != 4) {
				if (!((item.getSchedule() != null)
						|| (item.type == Transfer.EXTENSION_MULTI_DOWNLOAD_PARENT)
						|| (item.type == Transfer.EXTENSION_MULTI_UPLOAD_CHILD)
						|| (item.type == Transfer.EXTENSION_TYPE_DELETE)
						|| (item.type == Transfer.EXTENSION_METADATA)
						|| (item.type == Transfer.EXTENSION_MFMT)
						|| (item.type == Transfer.EXTENSION_SEND_COMMAND)
						|| (item.type == Transfer.EXTENSION_TYPE_CHMOD))) {
					this.calculations++;
					long size = item.getSize(this);
					if (size >= 0) {
						this.elapsedSum += size - item.position;
					}
					continue;
				}
				this.calculations++;
			}
		}
		Collections.sort(rows, this.orderComparator);
		updateDisplay(rows);
	}

	/**
	 * Blanks labels 1 up to the thread count, then writes each row at threadIndex + 1, so
	 * threadIndex -1 lands on label 0. The blanking loop returns early, before
	 * QueueProgress.update, when AppContext has no row labels.
	 */
	public final void updateDisplay(Vector rows) {
		this.addElapsed(0);

		for (int i = 0; i < Preferences.getInstance().getThreadCount(); i++) {
			if(AppContext.getInstance().rowLabels == null) return ;
			AppContext.getInstance().rowLabels.setRow(i + 1, "");
		}
		if (rows != null) {
			for (int k = 0; k < rows.size(); k++) {
				ThreadItem row = (ThreadItem) rows.get(k);

				AppContext.getInstance().rowLabels.setRow(row.threadIndex + 1, row.line);
			}
		}
		QueueProgress.getInstance().update(rows);
	}

	// resets one of the byte counters
	void resetCounter(int index) {
		// Only indexes 0 and 1 have a counter here; any other index is ignored.
		if (index == 0) {
			this.lastBytesA = 0;
		} else if (index == 1) {
			this.lastBytesB = 0;
		}
	}

	/**
	 * Periodic entry point that passes the current clock to updateStatistics.
	 */
	public final synchronized void tick() {
		this.updateStatistics(System.currentTimeMillis());
	}

	private synchronized void updateStatistics(long now) {
		// Speed is the sum of getSpeed over status-1 items with positive speed. When there are
		// none, the bytes counted over the elapsed interval are used instead; for example,
		// 2,048,000 bytes in 1,600 ms give 1,280,000 bytes a second.
		if ((now - this.lastUpdateTime) > UPDATE_INTERVAL) {
			this.repaintVisible();
			this.rebuildSortedView();

			// compute overall speed using the bytesTransferred accumulated since the last update
			long dt = now - this.lastUpdateTime;
			this.lastUpdateTime = now;

			double overall = 0d;
			if (dt > 0) {
				overall = (double) this.bytesTransferred / (double) dt * 1000d; // bytes per second
			}

			// compute instantaneous aggregated speed from currently running transfers
			double instantAgg = 0d;
			boolean anyActive = false;
			for (int j = 0; j < this.items.size(); j++) {
				Transfer it = this.items.get(j);
				if (it == null) continue;
				if (it.status == 1) {
					double s = it.getSpeed();
					if (s > 0d) {
						instantAgg += s;
						anyActive = true;
					}
				}
			}

			// choose candidate
			double candidate = anyActive ? instantAgg : 0d;
			// if candidate positive, use it; otherwise fall back to overall measured
			if (candidate > 0d) {
				this.speed = candidate;
			} else if (overall > 0d) {
				this.speed = overall;
			}

			// update UI summary view with speed
			if (QueueProgress.getInstance() != null) {
				QueueProgress.getInstance().elapsedSum = this.elapsedSum;
				QueueProgress.getInstance().calculations = this.calculations;
				QueueProgress.getInstance().speed = this.speed;
				QueueProgress.getInstance().averageSpeed = this.speed;
				// Bytes are added to the running total in QueueProgress rather than replacing it.
				QueueProgress.getInstance().bytesTransferred += this.bytesTransferred;
				// flush progress report
				QueueProgress.getInstance().flush();
			}
			// reset bytes counter for the next interval
			this.bytesTransferred = 0;
		}
	}

	public int getRowCount() {
		// The null check covers calls made while the DefaultTableModel constructor runs, before
		// this class's field initializers have assigned items.
		if (this.items == null) {
			return 0;
		} else {
			// Locks the list itself, as SortTask does, so the count is never read in the middle of
			// a sort.
			synchronized (this.items) {
				return this.items.size();
			}
		}
	}

	public int getColumnCount() {
		// The column count and names both come from AppContext.queueColumnNames.
		return AppContext.queueColumnNames.length;
	}

	public String getColumnName(int columnIndex) {
		return AppContext.queueColumnNames[columnIndex];
	}

	public Class getColumnClass(int columnIndex) {
		// Every column reports Transfer because getValueAt returns the whole item for each cell.
		return Transfer.class;
	}

	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return false;
	}

	public Object getValueAt(int rowIndex, int columnIndex) {
		if (this.items != null) {
			synchronized (this.items) {
				// A row past the end, which can happen when the table lags behind list changes, is
				// logged and yields null.
				if (rowIndex >= this.items.size()) {
					log.error("The rowIndex is outrange in getValueAt, rowIndex = " + rowIndex);
					return null;
				}
				Transfer item = this.items.get(rowIndex);

				return item;
			}
		} else {
			return null;
		}
	}

	/**
	 * Adds q to the running total and to the interval byte count that updateStatistics turns into
	 * a rate.
	 */
	public final void addElapsed(long q) {
		this.totalTime += q;
		this.bytesTransferred += q;
	}

	/**
	 * Remembers the task so that markRefreshDone can disable it, then posts it to the Swing event
	 * thread.
	 */
	private void scheduleRefresh(QueueTableModel.RefreshTask value) {
		this.refreshTask = value;
		SwingUtilities.invokeLater(value);
	}

	/**
	 * Disables the last posted refresh; each call site runs this just before scheduling a new one,
	 * so at most one queued refresh does any work.
	 */
	private void markRefreshDone() {
		if ( refreshTask!= null) {
			this.refreshTask.active = false;
		}
	}

	/**
	 * The latest posted refresh, kept so that it can be deactivated.
	 */
	private QueueTableModel.RefreshTask refreshTask = null;


	/**
	 * Statistics that removeItem feeds through SiteTracker.recordTask.
	 */
	public TransferStats stats = new TransferStats();

	public List<String> logBuffer = new ArrayList<>();

}
