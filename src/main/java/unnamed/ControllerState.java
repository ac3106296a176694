/*
 * Runs one queue worker thread that keeps scanning the shared transfer queue, locks the first item
 * its index (status2) and the item's kind allow, and carries it out: a download, upload,
 * site-to-site copy, local copy, synchronization, shell command, extended operation or checksum
 * job. The run loop is a state machine over status; setStatus changes it, and UI calls such as
 * startTransfer, pauseTransfer and abortTransfer wake the thread through notify. Each handler
 * opens one or two sessions into session and secondarySession and ends in applyMessages, which
 * writes the outcome to the item and releases those sessions. Large uploads become multipart
 * items, temp files are encoded or decoded for sites needing compression or encryption, and
 * ItemProgressListener counts bytes and throttles to the configured rates.
 */
package unnamed;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketException;
import java.security.DigestInputStream;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import javax.mail.MessagingException;
import javax.swing.JTextPane;
import javax.swing.filechooser.FileSystemView;

import com.amazonaws.util.BinaryUtils;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jclouds.blobstore.domain.StorageMetadata;
import org.jets3t.service.io.GZipDeflatingInputStream;
import org.jets3t.service.io.GZipInflatingOutputStream;

/**
 * Each instance is one worker thread. The status field is read by UI callers without locking,
 * while setStatus, applyMessages, lockItem, bundle, unbundle and the session release methods
 * synchronize on the instance, which is also the monitor waitBriefly waits on.
 */
public class ControllerState extends Thread {

	private static Log log = LogFactory.getLog(ControllerState.class);

	/**
	 * Compared with "true" in lockFirstSession; only then is the time taken to open a session
	 * logged.
	 */
	private static final String LOCK_SESSION_TIME_OUT = "false";

	/**
	 * Status codes for the run loop; run, setStatus, startTransfer and statusName compare status
	 * against these values as plain literals, so 3 is TRANSFERRING, 4 TO_CONNECT and so on.
	 */
	public static final int STATUS_PAUSED = 1;
	public static final int STATUS_IDLE = 2;
	public static final int STATUS_TRANSFERRING = 3;
	public static final int STATUS_TO_CONNECT = 4;
	public static final int STATUS_OFFLINE = 5;
	/**
	 * Passing 6 to setStatus does not store it: status stays TRANSFERRING and only the configured
	 * after-transfer command runs, so a handler that calls setStatus(6) and breaks the scan makes
	 * the loop start a new scan.
	 */
	public static final int STATUS_CURRENT_TRANSFER_FINISHED = 6;
	/**
	 * Stored by setStatus(7) from any state and ends the while loop in run; statusName has no text
	 * for it.
	 */
	public static final int STATUS_QUIT = 7;

	/**
	 * Values of status2 for the two special workers: -1 alone takes direction 2 items, -2 takes
	 * only items whose isDownload() is true; toString names them Local Thread and Assist Thread.
	 */
	public static final short INDEX_FILE_TRANSFER = -1;
	public static final short INDEX_ASSIST_TRANSFER = -2;

	/**
	 * Same value, 65535, as the literal checked in ItemProgressListener.onProgress: once the bytes
	 * counted since the last checkpoint exceed it, a checkpoint runs.
	 */
	public static final long CHECK_POINT_THRESHOLD = 65535;

	/**
	 * Starts as the constructor's toBundle flag; setStatus(3) bundles panels only while it is true
	 * and syncPanels is on, and setBundled(false) clears it, so after unbundling no automatic
	 * bundling happens again.
	 */
	private boolean cancelled = false;

	/**
	 * Queue shared with the other workers; the constructor and run report a null one through
	 * Cleanup.fail.
	 */
	QueueTableModel manager = null;

	/**
	 * Pool told about pauses and visible status changes; setStatus and finishJob call it.
	 */
	private WorkerPool listener = null;

	/**
	 * Starts OFFLINE, so startTransfer must first move it to TO_CONNECT, and the countdown then
	 * moves it to TRANSFERRING before any scan happens.
	 */
	int status = STATUS_OFFLINE;

	/**
	 * Worker index: -1 and -2 are the special workers, other values numbered threads. lockItem
	 * writes it into the item's threadId and toString shows it as index + 1.
	 */
	public short status2 = 0;

	/**
	 * Target of the current local job; setCurrentRequest compares it with the next target to
	 * decide whether the open archive must be closed.
	 */
	private FileEntry currentFile = null;

	/**
	 * Not a timestamp: in TO_CONNECT it counts down by one per loop pass, each pass waiting up to
	 * one second, and is reloaded from queueSizeStep.
	 */
	private long startTime = 0;

	/**
	 * Session for the first side of an item (the source, or the target of an upload), held from
	 * lockFirstSession until releaseFirstSession, abortTransfer or a failed site-to-site copy
	 * drops it.
	 */
	private SessionHolder session = null;

	/**
	 * Session for the target side of a site-to-site copy, opened by lockSecondSession and released
	 * with releaseSecondSession.
	 */
	private SessionHolder secondarySession = null;

	/**
	 * Created on first use by local copies, multi-download merges, checksum jobs and temp-file
	 * conversion; abortTransfer cancels it, and each use calls reset before starting.
	 */
	private FileCopier cancelHook = null;

	/**
	 * Item locked by this worker; lockItem sets it and applyMessages or abortTransfer clears it.
	 * applyMessages only acts while it is set, otherwise it just logs.
	 */
	private Transfer currentItem = null;

	private Transfer pendingTransfer = null;

	/**
	 * Last finished item whose source was detached; after a scan that ran nothing, its target's
	 * site decides which file panels are refreshed, then it is cleared.
	 */
	private Transfer lastItem = null;

	/**
	 * Remote directory last listed, so another file of the same folder does not force a new
	 * listing of its parent.
	 */
	private FileEntry currentDirectory = null;

	/**
	 * Listing replaced by copySorted in setStatus(2) when it matches a bundled directory;
	 * setStatus(2) then sets it to null.
	 */
	private List<FileEntry> fileList = null;

	/**
	 * Default order for listings and sorting, used whenever no bundled panel supplies its own
	 * comparator.
	 */
	private SortRequest fileComparator = new SortRequest(0, true);

	/**
	 * Target-folder listing helper: listDirectory loads a parent folder, findByTime looks for an
	 * earlier target of the same item, insertOrUpdate records a finished one, and currentDir and
	 * entries hold the last listing.
	 */
	private DirectoryListing bandwidthMonitor = new DirectoryListing(
			fileComparator);

	/**
	 * Pane receiving session logs; when it is null no log collectors are made and sessions get no
	 * listeners.
	 */
	private JTextPane logPane = null;
	private TextPaneLogCollector leftLogCollector = null;
	private TextPaneLogCollector backupMonitor = null;

	/**
	 * Directories shown in the bundled panels when a transfer started; setStatus(2) lists them
	 * again when the worker goes idle.
	 */
	private AccountConfig leftSource = null;
	private AccountConfig rightSource = null;

	/**
	 * Counts idle loop passes; setStatus(2) resets it to zero.
	 */
	private long attempts = 0;

	/**
	 * True while panels are bound to this worker; items then use the panels as status sinks and
	 * new listings are pushed into them.
	 */
	private boolean bundled = false;

	/**
	 * Bytes since the last checkpoint, shared by every ItemProgressListener of this worker and
	 * reset to zero once it passes 65535.
	 */
	long totalBytes = 0;

	/**
	 * Panels bound by bundle; unbundle detaches them from both sessions and sets both to null.
	 */
	private RemoteDirectoryPanel bundleLeft = null;

	private RemoteDirectoryPanel bundleRight = null;

	/**
	 * The thread name only reflects toBundle. A null manager is reported at once through
	 * Cleanup.fail, and log collectors for the left and right panels are made only when a log pane
	 * is given.
	 */
	public ControllerState(WorkerPool listener, boolean toBundle,
			QueueTableModel manager, JTextPane logPane, short status) {
		super(toBundle ? "ToBundle Thread" : "Not to Bundle Thread");
		this.cancelled = toBundle;
		this.listener = listener;
		this.manager = manager;
		if (manager == null) {
			Cleanup.fail();
		}
		this.logPane = logPane;
		this.status2 = status;
		if (logPane != null) {
			// Both sides log into the same pane; the panel tag tells the first-session collector
			// from the second-session one.
			this.leftLogCollector = new TextPaneLogCollector(logPane);
			this.leftLogCollector.panel = TextPaneLogCollector.LEFT_SOURCE_PANEL;
			this.backupMonitor = new TextPaneLogCollector(logPane);
			this.backupMonitor.panel = TextPaneLogCollector.RIGHT_SOURCE_PANEL;
		}
	}

	/**
	 * Clearing the bundle also clears cancelled, and only the constructor sets cancelled, so
	 * setStatus(3) never bundles this worker again afterwards.
	 */
	private void setBundled(boolean bundled) {
		this.bundled = bundled;
		if (!bundled) {
			this.cancelled = false;
		}
	}

	private boolean isBundled() {
		return bundled;
	}

	/**
	 * Binds this worker to the left panel and, only when the left panel accepts, to the right
	 * panel as well; a null or refusing left panel leaves the worker unbundled, and an already
	 * bundled worker is left as it is.
	 */
	private synchronized boolean bundle(RemoteDirectoryPanel left,
			RemoteDirectoryPanel right) {
		if (bundled) {
			log.debug("QueueExecutorThread already bundled.");
			return false;
		}
		if (left != null) {
			// The right panel's own bundle result is not checked; it is kept as bundleRight
			// whenever the left one succeeded.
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

	/**
	 * Detaches both panels from whichever sessions are open and from this worker, then clears
	 * bundled and cancelled. Calling it while not bundled reports through Cleanup.fail before
	 * continuing.
	 */
	public final synchronized void unbundle() {
		if (!bundled) {
			Cleanup.fail("Already unbundled");
		}
		// Each open session is unbound from both panel references before the references are
		// cleared.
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

	/**
	 * Replaces the list's contents with files and sorts them with fileComparator; list must not be
	 * null since clear is called on it.
	 */
	private void copySorted(List list, FileEntry[] files) {
		list.clear();
		for (int i = 0; i < files.length; i++) {
			list.add(files[i]);
		}
		Collections.sort(list, fileComparator);
	}

	// Closes the open archive entry when switching away from a locked file.
	private void setCurrentRequest(FileEntry file) {
		// The archive closes only when the current file is an archive and the next is null or not
		// an archive; between two archive entries it stays open. A close failure is logged to the
		// panel log and the class log, and the new file is still recorded.
		if (currentFile != null && currentFile.isArchive()
				&& (file == null || !file.isArchive())) {
			try {
				ArchiveEntry.closeArchive();
			} catch (IOException e) {
				AppContext.getInstance().getLogCollector(null).error(e.getMessage());
				log.error(e.getMessage());
			}
		}
		currentFile = file;
	}


	/**
	 * Loops until the application stops or status becomes 7. Each pass handles one state:
	 * TO_CONNECT counts startTime down, IDLE and OFFLINE wait up to a second, PAUSED drops to
	 * IDLE, and TRANSFERRING scans the queue from the top for one item to run.
	 */
	@Override
	public void run() {
		// A null manager is reported and the thread ends without running any pass.
		if (this.manager == null) {
			Cleanup.fail();
			return;
		}

		while (AppContext.getInstance().running && status != 7) {

			// TO_CONNECT countdown: with step 2 (under 100 rows) startTime goes 2 to 1 and waits a
			// second, then 1 to 0 reloads 2 and switches to TRANSFERRING, so scans repeat about
			// once a second; with step 31 (1000 rows or more) about every 30 seconds.
			if (status == 4) {
				// count down before the queue is scanned again
				this.startTime = this.startTime - 1L;
				if (this.startTime <= 0L) {
					this.startTime = queueSizeStep();
					setStatus(3);
				}
				else {
					try {
						// notify from startTransfer, pauseTransfer or abortTransfer ends this wait
						// early; an interrupt skips the rest of the countdown and starts a scan.
						waitBriefly();
					}
					catch (InterruptedException ex) {
						log.debug("Thread interupted, change status from "
								+ statusName(status) + " to "
								+ statusName(3));
						this.startTime = queueSizeStep();
						setStatus(3);
					}
				}
			}
			else if (status == 2) {
				// attempts only counts idle passes; nothing in the loop reads it and setStatus(2)
				// resets it.
				this.attempts = this.attempts + 1L;
				try {
					waitBriefly();
				}
				catch (InterruptedException ex) {
					log.debug("Thread Interupted, change status from "
							+ statusName(status) + " to "
							+ statusName(3));
					setStatus(3);
				}
			}
			else if (status == 5) {
				// OFFLINE waits until startTransfer moves it to TO_CONNECT; an interrupt does the
				// same with startTime 0, so the first countdown pass takes it below zero and scans
				// at once.
				try {
					waitBriefly();
				}
				catch (InterruptedException ex) {
					log.debug("Thread Interupted, change status from "
							+ statusName(status) + " to "
							+ statusName(4));
					this.startTime = 0L;
					setStatus(4);
				}
			}
			else if (status == 1) {
				// PAUSED is not waited in: the next pass moves it to IDLE, which setStatus allows
				// from 1, and the idle branch does the waiting.
				log.debug("Thread Interupted, change status from "
						+ statusName(status) + " to "
						+ statusName(2));
				setStatus(2);
			}
			else if (status == 3) {

				// now is taken once per scan, so every item of this scan is compared with the same
				// time for locking, schedules and site timeouts.
				long now = System.currentTimeMillis();
				// i outlives the loop: i at or past the queue size means the scan ran nothing,
				// which triggers the end-of-queue checks below.
				int i = 0;
				// a processed item ends the scan; skipped items move on to the next one
				scan: for (; i < this.manager.items.size(); i++) {
					this.currentItem = null;
					// A pause set by another thread stops the scan between two items.
					if (status == 1) {
						break;
					}

					Transfer item = this.manager.items.get(i);

					// direction 2 items are handled only by the thread with index -1
					if (item.getDirection() != 2 && status2 == -1) {
						if (item.getSchedule() != null) {
						}
						continue;
					}
					if (item.getDirection() == 2 && status2 != -1) {
						if (item.getSchedule() != null) {
						}
						continue;
					}

					// With status2 == -2 only view/edit/diff/backup items are taken, otherwise only the other
					// ones, and in both cases only if lockItem succeeds for this scan time.
					if ((status2 != -2 || item.isDownload()) && (!item.isDownload() || status2 == -2)
							&& lockItem(item, now)) {
						// Action 2 removes the item; i is decremented so the loop's increment
						// lands on the item that moved into this slot, and applyMessages releases
						// the lock.
						if (item.getAction() == 2) {
							this.manager.removeItem(item, true, (StringHolder) null);
							applyMessages(null, null, false);
							i--;
						}
						else if (item.getStatus() == 4) {
							applyMessages(null, null, false);
						}
						else {
							// Scheduled items: without a valid license the item gets a message,
							// which fails it, and is passed over; before its time it is unlocked
							// silently and the scan moves on.
							if (item.getSchedule() != null) {
								if (!LicenseInfo.getInstance().isValid()) {
									String message = "#001. " + Messages.get("Schedule function is available in DalriNex Pro only.");
									applyMessages(message, null, false);

									TextPaneLogCollector panel = AppContext.getInstance().getLogCollector((StatusSink) null);
									if (panel != null) {
										panel.message(message);
									}
									continue;
								}
								if (item.getSchedule().getTimestamp() > now) {
									applyMessages(null, null, false);
									continue;
								}
								// A repeating schedule queues a copy timed at the next planned run
								// before this item runs now. Any error leaves op null, and the
								// item is then unlocked with its own name as the message, which
								// fails it.
								if (item.getSchedule().isActive()) {
									/* queue a copy for the next planned run */
									Transfer op;
									nextRun: {
										// Checked again though the enclosing if already ensured
										// it; the index must be positive, since an index of 0 or
										// less would keep the while loop below from ever passing
										// now.
										if (!item.getSchedule().isActive()) {
											item.setName("Schedule repeat is not enabled");
											op = null;
										}
										else if (item.getSchedule().getIndex() <= 0) {
											item.setName("Schedule interval should be larger than 0");
											op = null;
										}
										else {
											Transfer copy = Transfer.createTransfer(
													(short) 2,
													item.getSource(),
													item.getTarget(), 0L,
													item.toOptionString());
											copy.setSourceLimiter(item.getSourceLimiter());
											copy.setTargetLimiter(item.getTargetLimiter());

											// The copy gets a fresh TransferState with the same active
											// flag, index and count, timed at the next run found
											// below.
											TransferState sched = new TransferState();
											copy.setSchedule(sched);

											// Example: timestamp 09:00, count 0 (hours), index 2
											// and now 14:30 step to 11:00, 13:00 and 15:00, so the
											// copy is timed at 15:00.
											Calendar planDate = new GregorianCalendar();
											planDate.setTime(new Date(item
													.getSchedule()
													.getTimestamp()));
											int countIndex;
											// count picks the Calendar unit: -1 minutes, 0 hours,
											// 1 days, 2 weeks, 3 months and 4 years; any other
											// value names the item with an error and skips the
											// copy.
											switch (item.getSchedule().getCount()) {
												case -1:
													countIndex = Calendar.MINUTE;
													break;
												case 0:
													countIndex = Calendar.HOUR;
													break;
												case 1:
													countIndex = Calendar.DATE;
													break;
												case 2:
													countIndex = Calendar.WEEK_OF_YEAR;
													break;
												case 3:
													countIndex = Calendar.MONTH;
													break;
												case 4:
													countIndex = Calendar.YEAR;
													break;
												default:
													item.setName("Schedule interval type is wrong");
													op = null;
													break nextRun;
											}
											while (planDate.getTimeInMillis() < now) {
												planDate.add(countIndex, item.getSchedule().getIndex());
											}

											sched.setTimestamp(planDate.getTimeInMillis());
											sched.setActive(item.getSchedule().isActive());
											sched.setIndex(item.getSchedule().getIndex());
											sched.setCount(item.getSchedule().getCount());
											op = copy;
										}
									}

									if (op == null) {
										applyMessages(item.getName(), null, false);
										continue;
									}
									// The copy goes in by priority; the original then loses its
									// schedule so it runs once as an ordinary item.
									this.manager.addItemsByPriority((Object[]) new Transfer[] { op });
								}
								item.setSchedule((TransferState) null);
							}

							// direction selects the handler: 0 download, 1 upload, 2 local copy, 3
							// site-to-site, 4 synchronize, 5, 6, 8, 9, 11, 12 and 13 commands and
							// extended operations, 10 checksum. A plain break, taken after the
							// item was released, continues with the next item; break scan ends the
							// scan.
							short direction = item.getDirection();
							try {
								switch (direction) {
									case 0: {
										// The parent of a multi-part download opens no session
										// here; it works through cancelHook on the part files.
										if (item.getType() == Transfer.EXTENSION_MULTI_DOWNLOAD_PARENT) {
											item.setStartTime(now);
											if (this.cancelHook == null) {
												this.cancelHook = new FileCopier();
											}
											this.cancelHook.reset();
											String msg = null;
											boolean retry = false;
											try {
												merge: {
													if (item.getType() == Transfer.EXTENSION_MULTI_DOWNLOAD_PARENT) {
														MultiDownloadItem download = (MultiDownloadItem) item;
														// Until every part is complete, the missing parts are
														// queued again and the merge waits; an item without a
														// part layout is reported invalid instead.
														if (!download.isBlocked()) {
															download.setState(1);
															if (download.getStatus() == 4) {
																msg = "Invalid multi-part download.";
																break merge;
															}
															MultiDownloadItem.prepare(this.manager, download);
															break merge;
														}
														List parts = download.getParts();
														// With checksum info from the source, the parts are
														// joined into the job target and verified against
														// it; otherwise they are joined straight into the
														// item's target.
														if (download.checksum != null && download.checksum.isEnabled()) {
															this.cancelHook.concatFiles(parts, item.getTargetForJob(), false, true);
															AwsContext site = download.getSource().getSite();
															verifyChecksum(item, null,
																	new ChecksumVerifier(new ChecksumInfo(site,
																			download.checksum.algorithm,
																			download.checksum.value,
																			download.checksum.format,
																			download.checksum.scope)));
														}
														else {
															this.cancelHook.concatFiles(parts, download.getTarget(), false, true);
														}
													}
													// sendTask removes the finished parent from the
													// queue; both break merge exits above skip it.
													sendTask(item);
												}
											}
											catch (TransferException ex) {
												msg = ex.getMessage();
												retry = true;
											}
											catch (IOException ex) {
												msg = ex.getMessage();
											}
											finally {
												applyMessages(msg, null, retry);
												// A paused worker only repaints the queue; any other
												// status calls tick instead.
												if (getStatus() == 1) {
													this.manager.repaintVisible();
												}
												else {
													this.manager.tick();
												}
											}
										}
										else {
											// Plain downloads check the source site in order: a
											// missing site retries with a message, a site still
											// inside its timeout window is skipped quietly,
											// retrieval items wait for job status 3 and need a job
											// id, and a site at its retry limit fails the item.
											AwsContext site = item.getSource().getSite();
											if (TransferHelper.isUnset(site)) {
												applyMessages("Source site is not found", null, true);
												break;
											}
											if (TransferHelper.isWithinTimeout(site, now)) {
												applyMessages(null, null, false);
												break;
											}
											if (item instanceof RetrievalOptions) {
												RetrievalOptions jobItem = (RetrievalOptions) item;
												if (jobItem.getSource().isArchive() && jobItem.getSource().getSize() != 0L
														|| jobItem.isInventoryRetrieval()) {
													if (jobItem.getStatusCode() != 3) {
														applyMessages(null, null, false);
														break;
													}
													if (jobItem.getJobId() == null) {
														applyMessages("JobID is null", null, false);
														break;
													}
												}
											}
											if (TransferHelper.isAtLimit(site, item.getRetryCount())) {
												item.setStatus((short) 4);
												applyMessages(null, null, true);
												break;
											}
											// The bundle state and left panel go to setPrimaryRef
											// before the source session opens with the item's
											// source sink; without a session TransferHelper
											// finishes the item without running it.
											TransferHelper.setPrimaryRef(item, isBundled(), this.bundleLeft);
											lockFirstSession((AccountConfig) item.getSource(), item.getSourceLimiter());
											if (this.session == null) {
												TransferHelper.finishItem(this, item, this.manager);
												break;
											}
											this.manager.repaintVisible();
											item.setStartTime(now);
											processTask(item);
										}
										// setStatus(6) keeps status TRANSFERRING, so break scan
										// makes the while loop start a new scan from the first
										// item.
										setStatus(6);
										break scan;
									}
									case 1: {
										// A part of a multipart upload takes its target and site
										// from the parent held as extra in its task group; a part
										// without a group or parent is failed.
										if (item.getType() == Transfer.EXTENSION_MULTI_UPLOAD_CHILD) {
											Integer taskId = item.getTaskId();
											TaskGroup group = this.manager.getTaskRegistry().getTaskById(taskId);
											if (group == null || group.getExtra() == null) {
												item.setStatus((short) 4);
												applyMessages(null, null, false);
												break;
											}
											Transfer primary = group.getExtra();
											AwsContext site = primary.getTarget().getSite();
											if (TransferHelper.isUnset(site)) {
												applyMessages("Target site is not found", null, false);
												break;
											}
											if (TransferHelper.isWithinTimeout(site, now)) {
												applyMessages(null, null, false);
												break;
											}
											if (TransferHelper.isAtLimit(site, item.getRetryCount())) {
												item.setStatus((short) 4);
												applyMessages(null, null, false);
												break;
											}
											TransferHelper.setSecondaryRef(item, isBundled(), this.bundleLeft);
											// Parts open the session for the parent's target, so
											// every part uses the parent's site.
											lockFirstSession((AccountConfig) primary.getTarget(), item.getTargetLimiter());
											if (this.session == null) {
												TransferHelper.finishItem(this, item, this.manager);
												break;
											}
										}
										else {
											AwsContext site = item.getTarget().getSite();
											if (TransferHelper.isUnset(site)) {
												applyMessages("Target site is not found", null, false);
												break;
											}
											if (TransferHelper.isWithinTimeout(site, now)) {
												applyMessages(null, null, false);
												break;
											}
											if (TransferHelper.isAtLimit(site, item.getRetryCount())) {
												item.setStatus((short) 4);
												applyMessages(null, null, false);
												break;
											}
											TransferHelper.setSecondaryRef(item, isBundled(), this.bundleLeft);
											lockFirstSession((AccountConfig) item.getTarget(), item.getTargetLimiter());
											if (this.session == null) {
												TransferHelper.finishItem(this, item, this.manager);
												break;
											}
										}
										this.manager.repaintVisible();
										item.setStartTime(now);
										upload: {
											// Other uploads go to processTransferTask, which does
											// its own connecting, error handling and
											// applyMessages.
											if (item.getType() != Transfer.EXTENSION_MULTI_UPLOAD_CHILD && item.getType() != Transfer.EXTENSION_MULTI_UPLOAD_PARENT) {
												processTransferTask(item);
											}
											else {
												item.setStatus((short) 1);
												if (connectSession(this.session, item)) {
													// The session timeout is reset to the preference
													// only when it differs; seconds are multiplied by
													// 1000, so 30 gives 30000 ms.
													if (this.session.getTimeout() != Preferences.getInstance().getTimeoutSeconds() * 1000) {
														try {
															this.session.setTimeout(Preferences.getInstance().getTimeoutSeconds() * 1000);
														}
														catch (IOException ex) {
															applyMessages(ex.getMessage(), null, true);
															break upload;
														}
														catch (ClientException ex) {
															applyMessages(ex.getMessage(), null, true);
															break upload;
														}
													}
													DavSession service = this.session.getDavSession();
													String msg = null;
													boolean retry = false;
													if (FtpConnectionChecks.isDisconnected(this.session)) {
														FtpConnectionChecks.failNotConnected(this, item, this.session);
													}
													else {
														// The cast assumes the session's DAV interface is a
														// MultipartBlobStore.
														MultipartBlobStore store = (MultipartBlobStore) service;
														try {
															multipart: {
																if (item.getType() == Transfer.EXTENSION_MULTI_UPLOAD_PARENT) {
																	/* the item that starts, completes or aborts the multi-part upload */
																	MultiUploadItem multiItem = (MultiUploadItem) item;
																	AccountConfig remote = (AccountConfig) item.getTarget();
																	// Parent steps: 0 encodes the file, starts the
																	// upload and queues its parts; 1 and 2 leave the
																	// switch and run the completion code below; 3 aborts
																	// the upload and resets to step 0; any other step
																	// does nothing.
																	switch (multiItem.getStep()) {
																		case 0:
																			try {
																				FileEntry local = item.getSourceForJob();
																				if ((msg = encodeTempFile(multiItem, this.session)) != null) {
																					applyMessages(msg, null, false);
																					multiItem.setStatus((short) 4);
																					break multipart;
																				}
																				long size = multiItem.getFileLength();
																				long maxPartSize = multiItem.getPartSize();
																				// Example: 25 MiB with 10 MiB parts gives 2 full
																				// parts plus 1 for the 5 MiB remainder, 3 in all;
																				// exactly 20 MiB gives 2.
																				long numParts = size / maxPartSize + (size % maxPartSize > 0L ? 1 : 0);
																				if (log.isDebugEnabled()) {
																					log.debug("Splitting file " + local.getName()
																							+ " of " + size + " bytes into " + numParts
																							+ " object parts with a maximum part size of " + maxPartSize);
																				}
																				RemotePermission permission = processTransfer(item, this.session, this.secondarySession);
																				CacheRequest req = new CacheRequest(permission, item.getSource());
																				// The MD5 recorded by encodeTempFile travels with
																				// the start request.
																				req.path = item.getOriginMd5();
																				MultipartUploadHandle upload;
																				try {
																					// A ClientException fails the item without retry;
																					// an IOException leaves it retryable.
																					upload = store.initiateUpload(local, remote.getPath(), req, maxPartSize);
																				}
																				catch (ClientException ex) {
																					msg = "Failed to start Multipart Upload" + ex.getMessage();
																					retry = false;
																					item.setStatus((short) 4);
																					applyMessages(msg, null, false);
																					break multipart;
																				}
																				catch (IOException ex) {
																					msg = "Failed to start Multipart Upload" + ex.getMessage();
																					retry = true;
																					item.setStatus((short) 2);
																					applyMessages(msg, null, true);
																					break multipart;
																				}
																				multiItem.setUploadId(upload.getUploadId());
																				multiItem.setPartSize(maxPartSize);
																				multiItem.setFileLength(size);
																				multiItem.setStep((short) 1);

																				// Uploads of three or more parts also get an
																				// EXTENSION_COMPUTE_CHECKSUM item ahead of the part
																				// items, which is why the list is sized for numParts
																				// + 1.
																				List newItems = new ArrayList<>((int) (numParts + 1L));
																				if (numParts > 2L) {
																					Transfer extraItem = new Transfer();
																					extraItem.setType(Transfer.EXTENSION_COMPUTE_CHECKSUM);
																					newItems.add(extraItem);
																				}
																				for (int index = 0; index < numParts; index++) {
																					UploadItem newFileItem = new UploadItem();
																					newFileItem.setPartIndex(index);
																					newItems.add(newFileItem);
																				}
																				// The parts are grouped under the parent and
																				// inserted right after it, and the parent goes back
																				// to waiting (status 2).
																				this.manager.getTaskRegistry().createGroup(multiItem, newItems, true);
																				this.manager.insertAfter(multiItem, true, newItems.toArray());
																				item.setStatus((short) 2);
																				break multipart;
																			}
																			catch (ClientException ex) {
																				msg = ex.getMessage();
																				retry = true;
																				item.setStatus((short) 2);
																				break multipart;
																			}
																			catch (IOException ex) {
																				msg = ex.getMessage();
																				retry = true;
																				item.setStatus((short) 2);
																				break multipart;
																			}
																		// Step 1 becomes 2 and, like step 2, falls out of
																		// the switch into the completion code.
																		case 1:
																			multiItem.setStep((short) 2);
																			break;
																		case 2:
																			break;
																		case 3: {
																			// Aborting needs the upload id; without it the
																			// message is applied without retry in finally, which
																			// fails the item.
																			if (multiItem.getUploadId() == null) {
																				msg = "#114. UploadId is null";
																				retry = false;
																				break multipart;
																			}
																			MultipartUploadHandle uploadObject = store.openUpload(multiItem.getUploadId(), remote);
																			try {
																				store.abortUpload(uploadObject);
																				multiItem.setStep((short) 0);
																				break multipart;
																			}
																			catch (ClientException ex) {
																				msg = ex.getMessage();
																				retry = true;
																				item.setStatus((short) 2);
																				break multipart;
																			}
																			catch (IOException ex) {
																				msg = ex.getMessage();
																				retry = true;
																				item.setStatus((short) 2);
																				break multipart;
																			}
																		}
																		default:
																			break multipart;
																	}

																	/* all parts are done, complete the upload */
																	if (multiItem.getUploadId() == null) {
																		msg = "#113. UploadId is null";
																		retry = false;
																		item.setStatus((short) 4);
																		break multipart;
																	}
																	MultipartUploadHandle uploadObject = store.openUpload(multiItem.getUploadId(), remote);
																	uploadObject.setItem(multiItem);
																	try {
																		AwsContext site = multiItem.getTarget().getSite();
																		String sha256TreeHash = null;
																		if (site.isSecure() && (sha256TreeHash = multiItem.computeTreeHash()) == null) {
																			applyMessages("Failed to calculate the checksum to finish Multipart Upload",
																					null, false);
																			break multipart;
																		}
																		// After completion the target's size and its parent
																		// listing are updated, the parent is dispatched with
																		// the server's result code, and it becomes lastItem
																		// for the panel refresh.
																		MultipartCompleteResult multiResult = store.completeUpload(uploadObject,
																				multiItem.getFileLength(), sha256TreeHash);
																		AccountConfig target1 = (AccountConfig) multiItem.getTarget();
																		target1.setSize(multiItem.getFileLength());
																		AccountConfig parent = (AccountConfig) target1.getParent();
																		if (parent != null) {
																			this.bandwidthMonitor.insertOrUpdate(parent, target1);
																		}
																		StringHolder resultCode;
																		if (multiResult != null) {
																			resultCode = new StringHolder(multiResult.code);
																		}
																		else {
																			resultCode = null;
																		}
																		dispatchTask(multiItem, resultCode);
																		setPendingTask(multiItem);
																		break multipart;
																	}
																	catch (ClientException ex) {
																		msg = ex.getMessage();
																		retry = true;
																		item.setStatus((short) 2);
																		break multipart;
																	}
																	catch (IOException ex) {
																		msg = ex.getMessage();
																		retry = true;
																		item.setStatus((short) 2);
																		break multipart;
																	}
																}

																/* one part of a multi-part upload */
																UploadItem childItem = (UploadItem) item;
																if (childItem.getTaskId() == null) {
																	msg = "#107. Child task Id is null";
																	retry = false;
																	item.setStatus((short) 4);
																	break multipart;
																}
																TaskGroup group = childItem.findJob(this.manager);
																if (group == null) {
																	msg = "#106. Child Task Item is null";
																	retry = false;
																	item.setStatus((short) 4);
																	break multipart;
																}
																MultiUploadItem parentItem = (MultiUploadItem) group.getExtra();
																if (parentItem == null) {
																	msg = "#105. ParentItem is null";
																	retry = false;
																	item.setStatus((short) 4);
																	break multipart;
																}
																if (parentItem.getStatus() == 4) {
																	msg = "#110. Parent Item failed";
																	retry = false;
																}
																else if (parentItem.getUploadId() == null) {
																	msg = "#111. UploadId is null";
																	retry = false;
																}
																else {
																	// encodeTempFile reuses the parent's temp file once
																	// it exists, so only the first part to get here
																	// encodes it.
																	if ((msg = encodeTempFile(parentItem, this.session)) != null) {
																		applyMessages(msg, null, false);
																		parentItem.setStatus((short) 4);
																		break multipart;
																	}
																	FileEntry local = parentItem.getSourceForJob();
																	AccountConfig target1 = (AccountConfig) parentItem.getTarget();
																	MultipartUploadHandle uploadObject = store.openUpload(parentItem.getUploadId(), target1);
																	if (uploadObject != null) {
																		long size = parentItem.getFileLength();
																		long maxPartSize = parentItem.getPartSize();
																		ChunkSource source = new ChunkSource(maxPartSize);
																		// The local file must still have the length recorded
																		// at step 0, and the part size must equal what
																		// ChunkSource reports from open.
																		if (size != parentItem.getSourceForJob().getSize()) {
																			msg = "#101. File length changed";
																			retry = false;
																		}
																		else if (size < 0L) {
																			msg = "#102. File length should be bigger than zero";
																			retry = false;
																		}
																		else if (maxPartSize != source.open()) {
																			msg = "#103. Part Size is not correct";
																			retry = false;
																		}
																		if (msg == null) {
																			// Same part count as at step 0; with 3 parts the
																			// valid indexes are 0, 1 and 2, and anything else
																			// fails with #108.
																			long numParts = size / maxPartSize + (size % maxPartSize > 0L ? 1 : 0);
																			int partIndex = childItem.getPartIndex();
																			if (partIndex >= 0 && partIndex < numParts) {
																				this.session.setProgressListener(new ItemProgressListener(childItem),
																						QueueTableModel.UPDATE_BYTES_INTERVAL);
																				AwsContext site = target1.getSite();
																				// On a secure site the handle carries the parent
																				// item, as it does at completion.
																				if (site.isSecure()) {
																					uploadObject.setItem(parentItem);
																				}
																				try {
																					MultipartPartResult partResult = store.uploadPart(uploadObject, local,
																							partIndex, maxPartSize);
																					if (partResult == null) {
																						applyMessages("Failed to do multipart upload", null, false);
																						break multipart;
																					}
																					// A stored part leaves the queue; a null result
																					// fails it without retry.
																					this.manager.removeItem((Transfer) childItem, false, (StringHolder) null);
																				}
																				catch (ClientException ex) {
																					msg = ex.getMessage();
																					retry = true;
																					item.setStatus((short) 2);
																				}
																				catch (IOException ex) {
																					msg = ex.getMessage();
																					retry = true;
																					item.setStatus((short) 2);
																				}
																			}
																			else {
																				msg = "#108. Part Index out of bound";
																				retry = false;
																			}
																		}
																	}
																	else {
																		msg = "#104. Failed to load multipartUpload info";
																		retry = false;
																		item.setStatus((short) 4);
																	}
																}
																// A part failure without retry also fails the parent
																// and names it with the part index and reason, e.g.
																// "#112. Child Item 4 failed: #101. File length
																// changed".
																if (msg != null && !retry && parentItem.getStatus() != 4) {
																	parentItem.setStatus((short) 4);
																	parentItem.setName("#112. Child Item " + childItem.getPartIndex()
																			+ " failed: " + msg);
																}
															}
														}
														finally {
															// finally applies the outcome once for every
															// multipart path, including the break multipart
															// exits.
															applyMessages(msg, null, retry);
															if (retry) {
																SessionHolder.release(this.session, false);
															}
															if (getStatus() == 1) {
																this.manager.repaintVisible();
															}
															else {
																this.manager.tick();
															}
														}
													}
												}
											}
										}
										setStatus(6);
										break scan;
									}
									// Local copies open no session; runJob applies its own
									// outcome.
									case 2: {
										this.manager.repaintVisible();
										item.setStartTime(now);
										runJob(item);
										setStatus(6);
										this.manager.tick();
										break scan;
									}
									case 3: {
										// Site-to-site items check both sites like downloads; a
										// missing target site is reported through the comment
										// argument, which fails the item.
										boolean sameSite = false;
										AwsContext src = item.getSource().getSite();
										if (TransferHelper.isUnset(src)) {
											applyMessages("Source site is not found", null, true);
											break;
										}
										if (TransferHelper.isWithinTimeout(src, now)) {
											applyMessages(null, null, false);
											break;
										}
										if (TransferHelper.isAtLimit(src, item.getRetryCount())) {
											item.setStatus((short) 4);
											applyMessages(null, null, false);
											break;
										}
										AwsContext tgt = item.getTarget().getSite();
										if (TransferHelper.isUnset(tgt)) {
											applyMessages(null, "Target site is not found", false);
											break;
										}
										if (TransferHelper.isWithinTimeout(tgt, now)) {
											applyMessages(null, null, false);
											break;
										}
										if (TransferHelper.isAtLimit(tgt, item.getRetryCount())) {
											item.setStatus((short) 4);
											applyMessages(null, null, false);
											break;
										}
										boolean sameBoundsMode = isBundled();

										RemoteDirectoryPanel l = this.bundleLeft;
										RemoteDirectoryPanel r = this.bundleRight;
										// Bundled workers attach the left and right panels as
										// sinks; unbundled ones clear any sinks left on the item.
										if (sameBoundsMode) {
											item.setSourceLimiter(l);
											item.setTargetLimiter(r);
										}
										else {
											item.setSourceLimiter((StatusSink) null);
											item.setTargetLimiter((StatusSink) null);
										}

										lockFirstSession((AccountConfig) item.getSource(), item.getSourceLimiter());
										// A move within one site needs only the source session and
										// runs as an extended task; otherwise the target session
										// opens too and transfer copies between the sites.
										if (item.getType() == Transfer.EXTENSION_TYPE_MOVE_TO && item.getSource().getSite().equals(item.getTarget().getSite())) {
											sameSite = true;
										}
										else {
											lockSecondSession((AccountConfig) item.getTarget(), item.getTargetLimiter());
										}
										if (this.session == null) {
											TransferHelper.finishItem(this, item, this.manager);
											break;
										}
										if (this.secondarySession == null && !sameSite) {
											TransferHelper.finishItem(this, item, this.manager);
											break;
										}
										this.manager.repaintVisible();
										item.setStartTime(now);
										if (sameSite) {
											executeTask(item);
										}
										else {
											transfer(item);
										}
										setStatus(6);
										this.manager.tick();
										break scan;
									}
									case 4: {
										FileEntry src = item.getSource();
										// A site whose url is "-1" counts as missing; a remote
										// side inside its timeout window is skipped quietly.
										if (src == null || src.getSite().getUrl().equals("-1")) {
											applyMessages("Source site is not found", null, true);
											break;
										}
										if (src.isRemote()
												&& TransferHelper.isWithinTimeout(item.getSource().getSite(), now)) {
											applyMessages(null, null, false);
											break;
										}

										FileEntry tgt = item.getTarget();
										if (tgt == null || tgt.getSite().getUrl().equals("-1")) {
											applyMessages("Target site is not found", null, true);
											break;
										}
										if (tgt.isRemote()) {
											AwsContext e = item.getTarget().getSite();
											// Same timeout rule written out: with a 30-second
											// timeout and a last use 10 seconds ago, 10000 < 30000
											// and the item is skipped.
											if (now - e.getLastUsed() < e.getTimeoutSeconds() * 1000L) {
												applyMessages(null, null, false);
												break;
											}
										}
										this.manager.repaintVisible();
										item.setStartTime(now);
										// Without a valid license the item fails with a message.
										if (!LicenseInfo.getInstance().isValid()) {
											item.setStatus((short) 4);
											AppContext.getInstance().getLogCollector((StatusSink) null)
													.message(ResourceBundle.getBundle("resources/bundle/strings")
															.getString("This_function_is_available_in_DalriNex_Pro_only"));
											applyMessages("Synchronize is available only in DalriNex Pro.", null, false);
										}
										else {
											item.setStatus((short) 1);
											// Only upload items carrying a FolderSync worker are
											// compared, left panel side first and then right, each
											// with its own log collector; any other item fails
											// with a message.
											if (item.isUpload() && ((NotificationOptions) item).getExtra() != null) {
												String msg = null;
												try {
													FolderSync worker = ((NotificationOptions) item).getExtra();
													worker.setSource(item.getSource());
													worker.setTarget(item.getTarget());
													worker.setSyncTable((ListSource) null);
													worker.setCancelled(false);
													worker.paused = false;
													worker.setMode(worker.getMode());
													worker.setFlags(worker.getFlags());
													worker.compare(true, this.bundleLeft, this.leftLogCollector, item);
													worker.compare(false, this.bundleRight, this.backupMonitor, item);
													item.setStatus((short) 2);
												}
												catch (ScanException ex) {
													msg = ex.getMessage();
													item.setStatus((short) 2);
												}
												catch (TransferException ex) {
													msg = ex.getMessage();
													item.setStatus((short) 2);
												}
												finally {
													// Sync errors pass retry true, so the item is only
													// set waiting; success passes no message and just
													// unlocks it.
													applyMessages(msg, null, true);
													if (getStatus() == 1) {
														this.manager.repaintVisible();
													}
													else {
														this.manager.tick();
													}
												}
											}
											else {
												applyMessages("Sychronization information is not correct.", null, false);
											}
										}
										setStatus(6);
										break scan;
									}
									case 5:
									case 6:
									case 8:
									case 9:
									case 11:
									case 12:
									case 13: {
										FileEntry src = item.getSource();
										if (src == null || src.getSite().getUrl().equals("-1")) {
											applyMessages("Source site is not found", null, false);
											break;
										}
										// Remote sources check the retry limit before the timeout,
										// then open the source session; local sources only compare
										// the retry count with the preference.
										if (src.isRemote()) {
											AwsContext srcEntry = item.getSource().getSite();
											if (TransferHelper.isAtLimit(srcEntry, item.getRetryCount())) {
												item.setStatus((short) 4);
												applyMessages(null, null, false);
												this.manager.repaintVisible();
												break;
											}
											if (TransferHelper.isWithinTimeout(srcEntry, now)) {
												applyMessages(null, null, false);
												break;
											}
											TransferHelper.setPrimaryRef(item, isBundled(), this.bundleLeft);
											lockFirstSession((AccountConfig) item.getSource(), item.getSourceLimiter());
											// No session here leaves the item waiting (status 2)
											// instead of finishing it.
											if (this.session == null) {
												item.setStatus((short) 2);
												applyMessages(null, null, false);
												break;
											}
										}
										else {
											boolean sessionLimitExceeded = item.getRetryCount() >= Preferences.getInstance().getMaxRetryCount();
											if (sessionLimitExceeded) {
												item.setStatus((short) 4);
												applyMessages(null, null, false);
												this.manager.repaintVisible();
												break;
											}
										}
										this.manager.repaintVisible();
										item.setStartTime(now);
										command: {
											// Direction 9 sends the item's shell command over the
											// source session; every other direction of this group
											// runs through executeTask.
											if (direction == 9) {
												item.setStatus((short) 1);
												FileEntry src1 = item.getSource();
												if (src1.isRemote()) {
													if (this.session == null) {
														log.error("Session is null!");
														applyMessages("Session is null", null, true);
														break command;
													}
													if (!connectSession(this.session, item)) {
														break command;
													}
													if (this.session.getTimeout() != Preferences.getInstance().getTimeoutSeconds() * 1000) {
														try {
															this.session.setTimeout(Preferences.getInstance().getTimeoutSeconds() * 1000);
														}
														catch (IOException ex1) {
															applyMessages(ex1.getMessage(), null, true);
															break command;
														}
													}
													this.session.getDavSession();
													if (FtpConnectionChecks.isDisconnected(this.session)) {
														FtpConnectionChecks.failNotConnected(this, item, this.session);
														break command;
													}
												}
												String msg = null;
												try {
													String cmd = ((ShellCommandOptions) item).getCommand();
													// An empty or null command is reported as a message;
													// a sent command removes the item from the queue.
													if (cmd != null && !cmd.equals("")) {
														this.session.sendCommand(cmd);
														this.manager.removeItem(item, false, (StringHolder) null);
													}
													else {
														msg = "Command is empty";
													}
												}
												catch (IOException ex) {
													// Send errors put a running item back to waiting and
													// the worker to TO_CONNECT; finally then releases
													// the item for a retry.
													if (item.getStatus() == 1) {
														item.setStatus((short) 2);
													}
													msg = ex.getMessage();
													setStatus(4);
												}
												catch (ClientException ex) {
													if (item.getStatus() == 1) {
														item.setStatus((short) 2);
													}
													msg = ex.getMessage();
													setStatus(4);
												}
												finally {
													applyMessages(msg, null, true);
													if (getStatus() == 1) {
														this.manager.repaintVisible();
													}
													else {
														this.manager.tick();
													}
												}
											}
											else {
												executeTask(item);
											}
										}
										setStatus(6);
										break scan;
									}
									case 10: {
										this.manager.repaintVisible();
										item.setStartTime(now);
										checksum: {
											// Direction 10 takes only compute-checksum items with
											// a task id whose group still holds its parent item.
											if (item.getType() != Transfer.EXTENSION_COMPUTE_CHECKSUM) {
												applyMessages("Not a compute checksum item", null, false);
											}
											else if (item.getTaskId() == null) {
												applyMessages("Task id is empty", null, false);
											}
											else {
												item.setStatus((short) 1);
												if (this.cancelHook == null) {
													this.cancelHook = new FileCopier();
												}
												this.cancelHook.reset();
												String msg = null;
												TaskGroup group = this.manager.getTaskRegistry().getTaskById(item.getTaskId());
												if (group != null && group.getExtra() != null) {
													try {
														try {
															// On success the item leaves the queue; 256 is
															// passed through as computeChecksums' last argument.
															this.cancelHook.computeChecksums(item, this.manager.getTaskRegistry(), 256L);
															this.manager.removeItem(item, false, (StringHolder) null);
														}
														catch (TransferException ex) {
															// A TransferException leaves the item waiting and
															// pauses the worker.
															item.setStatus((short) 2);
															setStatus(1);
														}
														catch (ClientException ex) {
															msg = ex.getMessage();
															AppContext.getInstance().getLogCollector((StatusSink) null).message(ex.getMessage());
														}
														catch (IOException ex) {
															msg = ex.getMessage();
															AppContext.getInstance().getLogCollector((StatusSink) null).message(ex.getMessage());
														}
														catch (Exception ex) {
															msg = ex.getMessage();
															AppContext.getInstance().getLogCollector((StatusSink) null).message(ex.getMessage());
															log.error(ex, ex);
														}
													}
													catch (Throwable ex) {
														// any other failure ends the item without being rethrown
														applyMessages(msg, null, false);
														break checksum;
													}
													// msg stays null on success and after a
													// TransferException, so both only unlock the item;
													// other errors apply their message without retry,
													// which fails it.
													applyMessages(msg, null, false);
												}
												else {
													applyMessages("Task's reference queue item is null", null, false);
												}
											}
										}
										setStatus(6);
										this.manager.tick();
										break scan;
									}
									default:
										log.error("Unknown job transfer direction.");
										break scan;
								}
							}
							catch (SocketException ex) {
								// Errors escaping a handler report only while the item is still
								// locked, then wait up to a second and end the scan; a
								// NullPointerException fails the item, the other kinds leave it
								// retryable.
								log.error(ex, ex);
								if (this.currentItem != null) {
									applyMessages(ex.getMessage(), null, true);
								}
								try {
									waitBriefly();
								}
								catch (InterruptedException ex2) {
									log.debug("wait interrupted");
								}
								break scan;
							}
							catch (IOException ex) {
								log.error(ex, ex);
								if (this.currentItem != null) {
									applyMessages(ex.getMessage(), null, true);
								}
								try {
									waitBriefly();
								}
								catch (InterruptedException ex2) {
									log.debug("wait interrupted");
								}
								break scan;
							}
							catch (ClientException ex) {
								log.error("Thread " + status2 + " caught FTPException at run()");
								log.error(ex, ex);
								if (this.currentItem != null) {
									applyMessages(ex.getMessage(), null, true);
								}
								try {
									waitBriefly();
								}
								catch (InterruptedException ex2) {
									log.debug("wait interrupted");
								}
								break scan;
							}
							catch (NullPointerException ex) {
								log.error(ex, ex);
								if (this.currentItem != null) {
									applyMessages(ex.getMessage(), null, false);
								}
								try {
									waitBriefly();
								}
								catch (InterruptedException ex2) {
									log.debug("wait interrupted");
								}
								break scan;
							}
							catch (Exception ex) {
								log.error(ex, ex);
								if (this.currentItem != null) {
									applyMessages(ex.getMessage(), null, true);
								}
								try {
									waitBriefly();
								}
								catch (InterruptedException ex2) {
									log.debug("wait interrupted");
								}
								break scan;
							}
						}
					}
				}
				// Reached only when the scan passed every item without running one.
				if (i >= this.manager.items.size()) {
					/* check if there is still something to do */
					boolean hasSomething2 = false;
					boolean hasInstant = false;
					for (int k = 0; k < this.manager.items.size(); k++) {
						Transfer queued = this.manager.items.get(k);
						if (queued.getStatus() != 4) {
							hasSomething2 = true;
							if (queued.getSchedule() == null) {
								hasInstant = true;
								break;
							}
						}
					}
					// The finished item's target site is compared with the site of each file
					// panel's current directory; matching panels are refreshed, remote ones
					// through a connected session for that target.
					if (this.lastItem != null) {
						if (i >= this.manager.items.size()) {
							/* refresh the panels showing the site of the last finished item */
							FileEntry lastTgt = this.lastItem.getTarget();
							if (lastTgt != null) {
								// A local target has no site (null), like the local panes' folders.
								AwsContext lastTgtHost = lastTgt.getSite();
								{
									BaseFileBrowser q = AppContext.getInstance().leftTab;
									FileEntry lastTgtDir;
									if (q != null && (lastTgtDir = q.getCurrentDirectory()) != null
											&& java.util.Objects.equals(lastTgtHost, lastTgtDir.getSite())) {
										if (lastTgtDir instanceof AccountConfig) {
											// A remote panel is refreshed only when a connected
											// session exists for the item's target; a session
											// refresh error is logged and the panel still
											// refreshes.
											SessionHolder conn = SessionHolder.findSession((AccountConfig) lastTgt, null);
											if (conn != null && conn.isConnected()) {
												try { conn.refresh(); } catch (Exception e) { log.error(e.getMessage()); }
												q.refresh();
											}
										}
										else {
											q.refreshDirectory();
										}
									}
									q = AppContext.getInstance().rightTab;
									if (q != null && (lastTgtDir = q.getCurrentDirectory()) != null
											&& java.util.Objects.equals(lastTgtHost, lastTgtDir.getSite())) {
										if (lastTgtDir instanceof AccountConfig) {
											SessionHolder conn = SessionHolder.findSession((AccountConfig) lastTgt, null);
											if (conn != null && conn.isConnected()) {
												try { conn.refresh(); } catch (Exception e) { log.error(e.getMessage()); }
												q.refresh();
											}
										}
										else {
											q.refreshDirectory();
										}
									}
								}
							}
						}
						this.lastItem = null;
					}
					// The report is mailed only when no unscheduled work remains and log entries
					// are pending.
					if (!hasInstant && this.manager.pendingLogCount != 0) {
						try {
							EmailSender.sendReport(this.manager);
						}
						catch (MessagingException e) {
							log.error(e, e);
						}
					}
					// With only failed items left, the worker pauses, the pool is paused and the
					// main window refreshes its actions.
					if (!hasSomething2) {
						setStatus(1);
						this.listener.pause(false);
						if (AppContext.getInstance().mainContainer != null) {
							AppContext.getInstance().mainContainer.refreshActions();
						}
					}
				}
				// A scan that ran nothing goes to TO_CONNECT, so the countdown spaces out the next
				// scan.
				if (getStatus() == 3 && i >= this.manager.items.size()) {
					this.manager.repaintVisible();
					setStatus(4);
				}
			}
		}
		log.info("Finished running on thread " + this.status2);
	}

	/**
	 * Precondition: this thread holds no item, and Cleanup.fail is called otherwise. On success
	 * the item records this thread through status2, and waitingTime is passed to tryStart.
	 */
	private synchronized boolean lockItem(Transfer item, long waitingTime)
	{
		if (currentItem != null)
		{
			Cleanup.fail("currentItem is not null!");
		}
		if (item != null && item.tryStart(true, waitingTime))
		{
			log.debug("Thread " + status2 + " Lock success: " + ((item.source != null) ? item.source.getDisplayName() : item.getFullDescription()));

			// The scan clears currentItem before each item, so the precondition holds there.
			currentItem = item;
			currentItem.threadId = status2;

			return true;
		}
		else
		{
			log.debug("Thread " + status2 + " Lock Failed: " + ((item.source != null) ? item.source.getDisplayName() : item.getFullDescription()));
			return false;
		}
	}


	/**
	 * Ends this worker's hold on the current item. statusMessage belongs to the first-session side
	 * and comment to the second; either one turns a running item (1) into waiting (2) and records
	 * progress, and with haveRetried false also fails it (4). Messages go to the sessions and item
	 * fields, then the sessions are released and currentItem cleared.
	 */
	public final synchronized void applyMessages(String statusMessage, String comment, boolean haveRetried)
	{
		if (currentItem != null)
		{
			// No thread owns the item any more
			currentItem.threadId = Short.MIN_VALUE;
			// Finish this thread's use
			currentItem.reset();

			// Update progress
			if (statusMessage != null || comment != null)
			{
				if (currentItem.status == 1)
				{
					currentItem.status = 2;
				}

				currentItem.updateProgress(status2);
			}

			// A message without a retry marks the item as failed
			if (! haveRetried && (statusMessage != null || comment != null))
			{
				currentItem.status = 4;
				manager.repaintVisible();
			}

			// Apply session message
			if (statusMessage != null)
			{
				if (session != null)
				{
					session.setMessage(statusMessage);
					currentItem.setPriority((int) currentItem.threadId);

					// On a retry the session log announces the reconnect delay and the item's
					// retry count.
					if (haveRetried)
					{
						session.log("Reconnect in "
								+ Preferences.getInstance().getReconnectDelay()
								+ " seconds at attempt #" + currentItem.retryCount);
					}

					// The item shows the session's current path and comment beside the message;
					// without a session both are cleared.
					currentItem.setPath(session.info.path);
					currentItem.setComment(session.info.comment);

					currentItem.setName(statusMessage);
				}
				else
				{
					currentItem.setPath(null);
					currentItem.setComment(null);
					currentItem.setName(statusMessage);
				}
			}

			// Apply secondary session message
			if (comment != null)
			{
				if (secondarySession != null)
				{
					secondarySession.setMessage(comment);

					currentItem.setPriority((int) currentItem.threadId);

					if (haveRetried)
					{
						secondarySession.log("Reconnect in " + Preferences.getInstance().getReconnectDelay() + " seconds at attempt #" + currentItem.retryCount);
					}

					currentItem.setTimestamp(secondarySession.info.path);
					currentItem.setTag(secondarySession.info.comment);

					currentItem.setDestination(comment);
				}
				else
				{
					currentItem.setTimestamp(null);
					currentItem.setTag(null);

					currentItem.setDestination(comment);
				}
			}

			// Free connection lock(s)
			switch (currentItem.getDirection())
			{
				case 0:
				case 1:
				case 5:
					releaseFirstSession();
					break;

				default:
					releaseFirstSession();
					releaseSecondSession();
					break;
			}

			currentItem = null;
		}
		else
		{
			log.error("Current item is null.");
		}
	} // end applyMessages


	/**
	 * Waits up to one second on this object's monitor, ending early on notify;
	 * InterruptedException goes to the caller.
	 */
	private void waitBriefly() throws InterruptedException
	{
		synchronized (this)
		{
			wait(1000L);
		}
	}


	// Step that grows with the number of rows in the queue
	private int queueSizeStep()
	{
		// Under 100 rows the step is 2, under 1000 rows 11, otherwise 31; 450 rows give 11.
		if (manager.getRowCount() < 100)
		{
			return 2;
		}
		if (manager.getRowCount() < 1000)
		{
			return 11;
		}
		return 31;
	}


	/**
	 * Example: worker 0 transferring an item gives "Thread 1: Status=TRANSFERRING; Item=" followed
	 * by the source's display name and ";".
	 */
	@Override
	public String toString()
	{
		String text;
		if (status2 == -1)
		{
			text = "Local Thread";
		}
		else if (status2 == -2)
		{
			text = "Assist Thread";
		}
		else
		{
			text = "Thread " + (status2 + 1);
		}
		text = text + ": " + "Status=" + statusName(status) + "; ";
		text = text + "Item=";

		if (currentItem == null)
		{
			text = text + "null";
		}
		else if (currentItem.source != null)
		{
			text = text + currentItem.source.getDisplayName();
		}
		else
		{
			text = text + "null";
		}
		return text + ";";
	}


	/**
	 * Start the transfer or resume the paused transfer.
	 */
	public final void startTransfer()
	{
		// IDLE and TO_CONNECT start a scan, OFFLINE starts the countdown, PAUSED resumes scanning;
		// TRANSFERRING and QUIT only log.
		if (status == 2 || status == 4)
		{
			setStatus(3);
		}
		else if (status == 5)
		{
			setStatus(4);
		}
		// When paused, deposit a message to resume.
		else if (status == 1)
		{
			setStatus(3);
		}
		else
		{
			// The transfer is already running.
			log.warn("The transfer has already started.");
		}

		// === wake up the sleeping thread ===
		synchronized(this)
		{
			// notify wakes waitBriefly so the new state takes effect at once instead of after the
			// one-second wait.
			this.notify();
		}
	}


	/**
	 * Detaches the log listener, info and status sink from the first session, unlocks it if it is
	 * locked, and forgets it; nothing happens when none is held.
	 */
	private synchronized void releaseFirstSession()
	{
		if (session == null)
		{
			return;
		}
		session.removeListener(leftLogCollector);
		session.releaseInfo(session.info);
		session.setStatusSink(null);

		if (session.locked)
		{
			log.info("Thread " + status2 + " unlocked the session");
			session.unlock();
		}
		session = null;
	}


	private synchronized void releaseSecondSession()
	{
		if (secondarySession == null)
		{
			return;
		}
		secondarySession.removeListener(backupMonitor);
		secondarySession.releaseInfo(secondarySession.info);
		secondarySession.setStatusSink(null);

		if (secondarySession.locked)
		{
			secondarySession.unlock();
		}
		secondarySession = null;
	}


	/**
	 * Connects when the session has no store yet (then marks it not ready) or is inactive; an
	 * active session is left alone. A cancel puts a running item back to waiting, pauses the
	 * worker and applies the message without retry, which fails the item, and returns false so the
	 * caller stops.
	 */
	private boolean connectSession(SessionHolder connection, Transfer item)
	{
		try
		{
			if (connection.store == null)
			{
				connection.connect();
				connection.setReady(false);
			}
			else if (! connection.active)
			{
				connection.connect();
			}
		}
		catch (CancelledException e)
		{
			if (item.status == 1)
			{
				item.status = 2;
			}

			setStatus(1);
			applyMessages(e.getMessage(), null, false);
			return false;
		}
		return true;
	}


	/**
	 * Stores SessionHolder.open's result in session and attaches the left log collector; when
	 * nothing is available, session ends up null and false is returned.
	 */
	private boolean lockFirstSession(AccountConfig account, StatusSink sink)
	{
		Stopwatch clock = null;
		// Timing runs only when LOCK_SESSION_TIME_OUT equals "true".
		if (LOCK_SESSION_TIME_OUT.equals("true"))
		{
			log.info("Try to lock session: index = " + status2 + ";file = " + account.getDisplayName()
					+ "; Time = " + System.currentTimeMillis());
			clock = new Stopwatch();
			clock.startTime = System.currentTimeMillis();
		}
		session = SessionHolder.open(account, sink);
		if (clock != null)
		{
			log.info("Lock session used time: " + clock.elapsedMillis());
		}

		if (session != null)
		{
			if (leftLogCollector != null)
			{
				session.addListener(leftLogCollector);
			}
			session.setInfo(session.info);
			return true;
		}
		return false;
	}


	/**
	 * Same as lockFirstSession for the target side, with the right log collector.
	 */
	private synchronized boolean lockSecondSession(AccountConfig config, StatusSink sink)
	{
		secondarySession = SessionHolder.open(config, sink);
		if (secondarySession != null)
		{
			if (backupMonitor != null)
			{
				secondarySession.addListener(backupMonitor);
			}

			secondarySession.setInfo(secondarySession.info);
			return true;
		}
		return false;
	}

	/**
	 * Pauses the transfer.
	 */
	public final void pauseTransfer()
	{
		// Do not pause the transfer that has already paused or stopped.
		if (status == 2
				|| status == 1
				|| status == 5)
		{
			log.warn("The thread has already paused or stopped, should not pause again.");
			return;
		}
		// Only TRANSFERRING and TO_CONNECT actually change state in setStatus(1); other states
		// there only log.
		setStatus(1);

		// === wake up the sleeping thread ===
		synchronized (this)
		{
			this.notify();
		}
	}

	/**
	 * Aborts the transfer in progress, then pauses (action 1), sets status 7 (action 7)
	 * or sets status 3 and wakes the thread.
	 */
	public final void abortTransfer(int action, boolean forceCancel)
	{
		if (status == 2 || status == 5)
		{
			log.warn("The thread is already in idle or offline, need not abort");
			return;
		}

		// The copier is cancelled outside the synchronized block, which stops a running local copy
		// or temp-file conversion.
		if (cancelHook != null)
		{
			cancelHook.cancel();
		}

		synchronized (this)
		{
			// Only an item in progress (status 1) gets its folder sync cancelled and, when bytes
			// have already moved for direction 0, 1 or 3, the stores of active sessions told to
			// cancel.
			if (currentItem != null && currentItem.status == 1)
			{
				FolderSync dirMonitor;
				if (currentItem.isUpload() && (dirMonitor = ((NotificationOptions) currentItem).settings) != null)
				{
					dirMonitor.setCancelled(true);
				}
				if (session != null && session.active)
				{
					log.debug("Issues the abort command in transferAbort.");
					short direction = currentItem.getDirection();
					if (currentItem.lastPosition > 0
							&& (direction == 0 || direction == 1 || direction == 3))
					{
						session.store.cancel();
					}
				}

				if (secondarySession != null && secondarySession.active)
				{
					log.debug("Issues the abort command in transferAbort.");
					short direction = currentItem.getDirection();

					if (currentItem.lastPosition > 0
							&& (direction == 0 || direction == 1 || direction == 3))
					{
						secondarySession.store.cancel();
					}
				}
			}

			// Sessions are closed only with forceCancel; in both cases the worker drops its
			// references.
			if (session != null)
			{
				if (forceCancel)
				{
					SessionHolder.close(session, true);
				}
				session = null;
			}

			if (secondarySession != null)
			{
				if (forceCancel)
				{
					SessionHolder.close(secondarySession, true);
				}
				secondarySession = null;
			}

			// Reset the item in transit
			if (currentItem != null)
			{
				if (currentItem.status == 1)
				{
					currentItem.status = 2;
				}
				currentItem.threadId = Short.MIN_VALUE;

				currentItem.reset();
				currentItem = null;

				manager.repaintVisible();
			}
		}

		// Set thread status and go to sleep
		if (action == 1)
		{
			// Action 1 pauses, action 7 quits, and anything else restarts scanning at once.
			pauseTransfer();
		}
		else if (action == 7)
		{
			setStatus(7);
		}
		else
		{
			setStatus(3);

			// === wake up the sleeping thread ===
			synchronized (this)
			{
				this.notify();
			}
		}
	}

	/**
	 * Uploads the source of the given transfer to its target.
	 */
	private void processTransferTask(Transfer newTask) throws IOException, CancelledException {
		// Marked running before connecting; connectSession itself handles a cancel.
		newTask.status = 1;
		if (!connectSession(this.session, newTask)) {
			return;
		}

		if (this.session.store != null) {
			this.session.store.setKeepAlive(true);
		}

		if (this.session.getTimeout() != Preferences.getInstance().timeoutSeconds * 1000) {
			try {
				this.session.setTimeout(Preferences.getInstance().timeoutSeconds * 1000);
			} catch (IOException e) {
				applyMessages(e.getMessage(), null, true);
				return;
			} catch (ClientException e) {
				applyMessages(e.getMessage(), null, true);
				return;
			}
		}

		DavSession ss = this.session.store;
		FileEntry tSrc = newTask.source;
		AccountConfig tfo = (AccountConfig) newTask.target;
		AwsContext provider = tfo.getSite();
		String errMessage = null;
		boolean failed = false;

		if (FtpConnectionChecks.isDisconnected(this.session)) {
			FtpConnectionChecks.failNotConnected(this, newTask, this.session);
			return;
		}

		// A vanished source is first removed when its task is a local-FXP task, then failed.
		if (!tSrc.exists()) {
			notifyTaskDone(newTask);
			newTask.status = 4;
			applyMessages("Source file is missing", null, false);
			return;
		}

		// Directory sources: the target is reloaded (a ClientException is ignored), created
		// through doTransfer when missing, rejected when it is a non-directory of known type, and
		// retried when its type is unknown (0); the children are then queued with transferEach
		// mode 0.
		if (tSrc.isDirectory()) {
			try {
				tfo.reload(this.session);
			} catch (ClientException e) {
				// ignored, the existence check below decides
			} catch (IOException e) {
				applyMessages(e.getMessage(), null, true);
				return;
			}

			if (!tfo.exists()) {
				try {
					if (!doTransfer(tfo, newTask, this.session, this.secondarySession)) {
						DirectoryErrors.abortWithMessages(this, newTask, DirectoryErrors.getMkdirError(this.session), null, true);
						return;
					}
				} catch (ClientException e) {
					DirectoryErrors.abortWithMessages(this, newTask, e.getMessage(), null, true);
					return;
				} catch (IOException e) {
					DirectoryErrors.abortWithMessages(this, newTask, e.getMessage(), null, true);
					return;
				}
			} else {
				if (!tfo.isDirectory() && tfo.getType() != 0) {
					applyMessages("Target already exists and it is not a directory!", null, false);
					return;
				}
				if (tfo.getType() == 0) {
					applyMessages("Target file type is unknown.", null, true);
					return;
				}
			}

			// expand and add the directory content to the file list
			FileEntry[] s = tSrc.listFiles();
			FileListing.transferEach(this, this.manager, newTask, s, 0, null);
			return;
		}

		AccountConfig parentDir = (AccountConfig) tfo.getParent();
		if (parentDir == null) {
			applyMessages("parent file is null!", null, false);
			return;
		}

		// The target's parent is listed with mode 0; status 1 retries, 2 reports the mkdir error
		// and 3 aborts through DirectoryErrors.
		try {
			DirectoryListing.ListingStatus status = this.bandwidthMonitor.listDirectory(
					parentDir, this.session, 0, this, newTask, this.session,
					this.secondarySession);
			// if list directories failed, let's stop it here
			if (status.status == 1) {
				applyMessages("Failed to retrieve the target directory", null, true);
				return;
			}
			if (status.status == 2) {
				DirectoryErrors.abortWithMessages(this, newTask, DirectoryErrors.getMkdirError(this.session), null, true);
				return;
			}
			if (status.status == 3) {
				DirectoryErrors.abort(this, newTask);
				return;
			}
		} catch (ClientException e) {
			DirectoryErrors.abortWithMessages(this, newTask, e.getMessage(), null, true);
			return;
		} catch (IOException e) {
			DirectoryErrors.abortWithMessages(this, newTask, e.getMessage(), null, true);
			return;
		}

		try {
			boolean uploaded = false;
			// Let's check if the file exists already
			AccountConfig existing = null;
			// Only when the listing succeeded is an earlier target looked up, with the item's
			// start time.
			if (this.bandwidthMonitor.isListed()) { // File listing retrieved OK
				existing = this.bandwidthMonitor.findByTime(tfo, newTask.startTime);
			}

			// A non-empty earlier target goes through conflict resolution: a skip finishes the
			// item and pauses, a stopped step goes to handleOutcome, and otherwise step.ok is
			// passed on to session.upload.
			if (existing != null && existing.getSize() > 0L) {
				tfo = existing;
				newTask.target = tfo;
				AwsContext existingContext = existing.getSite();
				boolean hasLocal = provider.matchesOverwriteRule(tSrc.getName());
				FileConflictResolver.ConflictResult result = FileConflictResolver.resolveConflict(newTask.overwriteMode,
						existingContext, tSrc.getSize(), tfo.getSize(), 1,
						FileConflictResolver.ConflictFlags.withOverwrite(hasLocal));
				FileConflictResolver.ConflictOutcome outcome = FileConflictResolver.resolveOutcome(newTask,
						result.resultCode, result.resumeFlag, tSrc.lastModified(), existingContext,
						tSrc.getSize(), tfo.getSize(), 1);
				if (outcome.status == 1) {
					// Skip the file transfer task
					finishJob(newTask, true);
					return;
				}

				int mappedResult = chooseAction(result, outcome);

				TransferActions.StepResult step = TransferActions.handleTransferStep(mappedResult, result.resumeFlag,
						newTask, this.session, ss, provider, tfo);
				if (step.isStopped()) {
					handleOutcome(step, newTask, null);
					return;
				}
				if (step.finished) {
					this.manager.tick();
				}

				uploaded = step.ok;
			}

			// A failed temp-file encoding fails the item with its message before any network
			// upload starts.
			if ((errMessage = encodeTempFile(newTask, this.session)) != null) {
				applyMessages(errMessage, null, false);
				newTask.status = 4;
				return;
			}

			// With a supporting site, a valid license and the preference on, a source larger than
			// the preferred part size is replaced in the queue by a MultiUploadItem that a later
			// scan runs.
			if ((provider.isS3() || provider.isGlacier() || provider.supportsMultipart())
					&& LicenseInfo.getInstance().valid
					&& Preferences.getInstance().multipartUpload
					&& newTask.getSourceForJob().getSize() > Preferences.getInstance().getPartSize()) {
				MultiUploadItem item = new MultiUploadItem();
				item.source = newTask.source;
				item.sourceLimiter = newTask.sourceLimiter;
				item.target = newTask.target;
				item.targetLimiter = newTask.targetLimiter;
				item.setTransferOptions(newTask.getTransferOptions());
				item.taskId = newTask.taskId;
				long avgs = Preferences.getInstance().getPartSize();
				long fileSize = item.getSourceForJob().getSize();
				// keep the number of parts at or below 10000
				long min = 1L + fileSize / 10000L;
				// Example: a 107374182400-byte file gives min 10737419; a 5242880-byte preference
				// is below it, so the part size is rounded up from min.
				if (avgs < min) {
					avgs = Preferences.roundPartSize(min);
					if (this.session != null) {
						this.session.log("Multi-part upload part size changed to " + avgs);
					}
				}
				item.setPartSize(avgs);
				item.fileLength = fileSize;
				this.manager.replaceItem(newTask, new Object[] { item });
				return;
			}

			// Without a valid license, the same large S3 or Glacier uploads fail instead.
			if (!LicenseInfo.getInstance().valid
					&& (provider.isS3() || provider.isGlacier())
					&& Preferences.getInstance().multipartUpload
					&& newTask.getSourceForJob().getSize() > Preferences.getInstance().getPartSize()) {
				applyMessages(Messages.get("Multipart upload is available in DalriNex Pro/Enterprise only"),
						null, false);
				newTask.status = 4;
				return;
			}

			// Single-put ceilings: 5368709120 bytes is 5 GiB for S3 and 4294967296 is 4 GiB for
			// Glacier; larger sources fail without retry.
			if (provider.isS3() && newTask.getSourceForJob().getSize() > 5368709120L) {
				applyMessages("S3 doesn't allow object larger than 5GB to be uploaded in a single put. Please use Multipart upload instead.",
						null, false);
				newTask.status = 4;
				return;
			}

			if (provider.isGlacier() && newTask.getSourceForJob().getSize() > 4294967296L) {
				applyMessages("Amazon Glacier doesn't allow object larger than 4GB to be uploaded in a single put. Please use Multipart upload instead.",
						null, false);
				newTask.status = 4;
				return;
			}

			RemotePermission requestOrigin = null;
			// Set the progress listener for this upload process
			this.session.setProgressListener(new ItemProgressListener(newTask), QueueTableModel.UPDATE_BYTES_INTERVAL);

			StringHolder uploadResult = null;
			RemotePermission rpd;
			// Bucket-root sites first select the bucket: the site's own bucket when the target has
			// no parent, else the parent's path when it differs from the session's bucket.
			if (provider.isBucketRoot()) {
				FileEntry tempTarget = (AccountConfig) tfo.getParent();
				String bucket = this.session.bucket;
				if (tempTarget == null) {
					if (!bucket.equals(provider.getBucketName())) {
						this.session.selectBucket(provider.getBucketName());
					}
				} else if (!tempTarget.equals(AccountConfig.create(
						tempTarget.getSite(), bucket))) {
					this.session.selectBucket(tempTarget.getPath());
				}

				rpd = processTransfer(newTask, this.session,
						this.secondarySession);

				// S3 and S3-compatible sites send the permission with the upload request; other
				// sites set it on the target afterwards.
				if (provider.isS3() || provider.isS3Compatible()) {
					requestOrigin = rpd;
					rpd = null;
				}

				CacheRequest req = new CacheRequest(requestOrigin, newTask.source);
				StringValue dvd;
				if ((dvd = this.session.upload(newTask.getSourceForJob(),
						tfo.getPath(), uploaded, req)) != null) {
					uploadResult = new StringHolder(dvd.value);
				}
			} else {
				rpd = processTransfer(newTask, this.session,
						this.secondarySession);

				if (provider.isS3() || provider.isS3Compatible()) {
					requestOrigin = rpd;
					rpd = null;
				}

				CacheRequest req = new CacheRequest(requestOrigin, newTask.source);
				StringValue dvd;
				if ((dvd = this.session.upload(newTask.getSourceForJob(),
						tfo.getPath(), uploaded, req)) != null) {
					uploadResult = new StringHolder(dvd.value);
				}
			}

			// If setting permissions or the modified time fails, a follow-up PermissionMask or
			// ModifiedDateItem is queued right after this item instead of failing the upload.
			if (rpd != null) {
				try {
					this.session.setPermissions(tfo, rpd);
				} catch (Exception e) {
					PermissionMask item = new PermissionMask();
					item.source = newTask.target;
					item.sourceLimiter = newTask.targetLimiter;
					item.source2 = rpd;
					this.manager.insertAfter(newTask, true, new Object[] { item });
				}
			}

			// The remote size becomes the position actually reached.
			tfo.setSize(newTask.position);

			if (provider.keepDate && provider.supportsDates()) {
				try {
					this.session.setModifiedTime(tfo, tSrc.getLastModified());
				} catch (Exception e) {
					ModifiedDateItem item = new ModifiedDateItem();
					item.source = tfo;
					item.sourceLimiter = newTask.targetLimiter;
					Date modified = tSrc.getLastModified();
					item.modifiedDate = modified;
					this.manager.insertAfter(newTask, true, new Object[] { item });
				}
			}

			setPendingTask(newTask);
			this.bandwidthMonitor.insertOrUpdate(parentDir, tfo);

			// a new file is added to the cached folder and shown in the target panel
			CacheManager.CacheEntry tCache;
			// A new file is added to the cached parent listing and, when bundled or when the panel
			// shows that folder, pushed into the target panel.
			if (existing == null && (tCache = CacheManager.getInstance().get(parentDir)) != null) {
				tCache.add(tfo);
				if (newTask.targetLimiter != null && tCache.entries != null) {
					RemoteDirectoryPanel panel = (RemoteDirectoryPanel) newTask.targetLimiter;
					if (this.bundled
							|| (this.bandwidthMonitor.currentDir != null
									&& this.bandwidthMonitor.currentDir.equals(panel.currentDirectory))) {
						panel.directoryModel.setEntries(tCache.entries.toArray(new FileEntry[0]),
								this.bandwidthMonitor.currentDir, false, false);
					}
				}
			}

			// Not paused: remove the item. Paused: remove it only if fully sent, else leave it
			// waiting (status 2).
			if (this.status != 1) {
				dispatchTask(newTask, uploadResult);
				return;
			}

			if (newTask.getSize(this.manager) == newTask.position) {
				dispatchTask(newTask, uploadResult);
				return;
			}

			newTask.status = 2;
		} catch (CancelledException m) {
			// A cancel drops the cached parent listing and pauses; the other errors also drop it,
			// set a running item waiting, keep the message, go to TO_CONNECT and record the
			// position as the size.
			CacheManager.getInstance().remove(parentDir);
			setStatus(1);
		} catch (ClientException e) {
			CacheManager.getInstance().remove(parentDir);
			if (newTask.status == 1) {
				newTask.status = 2;
			}
			failed = true;
			errMessage = e.getMessage();
			setStatus(4);
			tfo.setSize(newTask.position);
		} catch (SocketException e) {
			CacheManager.getInstance().remove(parentDir);
			if (newTask.status == 1) {
				newTask.status = 2;
			}
			failed = true;
			errMessage = e.getMessage();
			tfo.setSize(newTask.position);
			setStatus(4);
		} catch (IOException e) {
			CacheManager.getInstance().remove(parentDir);
			if (newTask.status == 1) {
				newTask.status = 2;
			}
			failed = true;
			errMessage = e.getMessage()
					+ " (Please make sure you have the read/write permission, and the network has good connection)";
			setStatus(4);
			tfo.setSize(newTask.position);
		} catch (Exception e) {
			CacheManager.getInstance().remove(parentDir);
			if (newTask.status == 1) {
				newTask.status = 2;
			}
			failed = true;
			errMessage = e.getMessage();
			setStatus(4);
		} finally {
			// An upload in overwrite mode 5 with a start offset switches to mode 3 for its next
			// attempt.
			if (newTask.overwriteMode == 5 && newTask.startOffset > 0L) {
				newTask.overwriteMode = 3;
			}
			// The session is captured before applyMessages releases it, so a failed session can
			// still be marked not valid.
			SessionHolder current = this.session;
			applyMessages(errMessage, null, failed);
			if (failed) {
				SessionHolder.setValid(current, false);
			}
			if (this.status == 1) {
				this.manager.repaintVisible();
			} else {
				this.manager.tick();
			}
		}
	}

    /**
     * Removes the item from the queue, first queueing a type 2 item for its
     * source if requested and the item is flagged.
     */
    private void dispatch(Transfer item, StringHolder report, boolean runReport)
    {
        if (runReport && item != null && item.isFlag())
        {
            // The follow-up item shares the source and has type 2; the queue places it by
            // priority.
            Transfer reportItem = new Transfer();
            reportItem.source = item.source;
            reportItem.type = 2;
            this.manager.addItemsByPriority(new Object[] { reportItem});
        }

        this.manager.removeItem(item, false, report);
    }

    /**
     * Removes the item from the queue, handling the task item of its group
     * first when that task item has type 16.
     */
    private void dispatchTask(Transfer item, StringHolder report)
    {
        // If this item belongs to a task whose task item has type 16,
        // dispatch the task item first, then the item itself.
        if (item.taskId != null)
        {
            TaskGroup group = this.manager.taskRegistry.getTaskById(item.taskId);
            if (group != null && group.task != null)
            {
                if (group.task.type == Transfer.EXTENSION_LOCAL_FXP)
                {
                    dispatch(group.task, report, true);
                    dispatch(item, report, false);
                    return;
                }
            }
        }

        dispatch(item, report, true);
    }

    /**
     * Removes the item from the queue without a report context.
     */
    private void sendTask(Transfer item)
    {
        dispatch(item, (StringHolder) null, true);
    }

    /**
     * Removes the item from the queue if its task item has type 16.
     */
    private void notifyTaskDone(Transfer item)
    {
        if (item.taskId != null)
        {
            TaskGroup group = this.manager.taskRegistry.getTaskById(item.taskId);
            if (group != null && group.task != null)
            {
                if (group.task.type == Transfer.EXTENSION_LOCAL_FXP)
                {
                    this.manager.removeItem(item, true, (StringHolder) null);
                }
            }
        }
    }

    /**
     * Resolves the permission target for the specified transfer. Only items
     * with direction 1 or 3 are resolved.
     * 
     * <i>Returns <tt>null</tt> if the transfer cannot operate on the specified 
     * sites.</i>
     * 
     * @param item to process
     * @param source first session
     * @param target second session
     * @return the target resolved from the specified <tt>Transfer</tt> or
     * <tt>null</tt> if it does not have a target or is invalid
     */
    private static RemotePermission processTransfer(Transfer item, SessionHolder source,
            SessionHolder target) throws ClientException, IOException
    {
        RemotePermission targetURL = null;

        short direction = item.getDirection();
        // Example: an upload (direction 1) to a site with inheritance 2 reads the target parent's
        // permissions through the source session; a site-to-site copy (3) reads them through the
        // target session, and with inheritance 3 reads the source file's own through the source
        // session.
        if (direction == 1 || direction == 3)
        {
            // Choose the sessions used for resolving, depending on the direction.
            SessionHolder sourceSession = null;
            SessionHolder resolvingSession;
            if (direction == 3)
            {
                resolvingSession = target;
                sourceSession = source;
            }
            else
            {
                resolvingSession = source;
            }

            // Cast the target file.
            AccountConfig targetFile = (AccountConfig) item.target;

            // Check if the target file is null.
            if (targetFile == null)
            {
                log.error("Target file is null.");
                return null;
            }

            // Resolve the target site.
            AwsContext site = targetFile.getSite();

            // Check if the site is null.
            if (site == null)
            {
                log.error("Target site is null.");
                return null;
            }

            // Resolve the URL.
            if (site.permissionInheritance == 4)
            {
                targetURL = site.getPermission();
            }
            else if (site.permissionInheritance == 2)
            {
                /* Nothing is inherited on a WebDAV site (protocol 6 or 7). */
                if (site.getProtocol() == 6 || site.getProtocol() == 7)
                {
                    return null;
                }

                /* Resolve the URL. */
                targetURL = resolvingSession.getPermissions((AccountConfig) targetFile.getParent());
            }
            else if (site.permissionInheritance == 3 && direction == 3)
            {
                /* Nothing is inherited on a WebDAV site (protocol 6 or 7). */
                if (site.getProtocol() == 6 || site.getProtocol() == 7)
                {
                    return null;
                }

                targetURL = sourceSession.getPermissions((AccountConfig) item.source);
            }
        }

        // Return the target URL.
        return targetURL;
    }

    /**
     * Detaches the source of the item and stores it as the last item.
     * 
     * @param next to store
     */
    private void setPendingTask(Transfer next)
    {
        next.detachSource();

        // Keeping lastItem lets the end-of-scan check refresh the panels that show its target.
        this.lastItem = next;
    }

    /**
     * Lists the items in a directory, returning them.
     * 
     * @param item to list
     * @return first-level file list
     */
    private FileEntry[] listDirectory(Transfer item) throws ClientException, IOException
    {
        FileEntry dir = item.source;

        // Failing to change into or list the directory raises IOException; a good listing is
        // cached before it is sorted.
        if (!((AccountConfig) dir).changeDirectory(dir.getPath(), this.session))
            throw new IOException("Failed to change to the remote directory!");

        FileEntry[] items = ((AccountConfig) dir).listChildren(true, true, this.session);
        if (items == null)
            throw new IOException("Failed to retrieve the remote directory");

        this.currentDirectory = dir;

        CacheManager.getInstance().store(dir, items);

        /* Sort with the panel's comparator when bundled, otherwise with the default one. */

        Comparator comparator = null;

        if (this.bundled)
            comparator = ((RemoteDirectoryPanel) item.sourceLimiter).directoryModel.sortRequest;
        else
            comparator = this.fileComparator;

        // Sort.
        Arrays.sort(items, comparator);

        // If controlled by the bundle, update the current directory listing.
        if (this.bundled && item.sourceLimiter != null)
        {
            RemoteDirectoryPanel panel = (RemoteDirectoryPanel) item.sourceLimiter;

            panel.directoryModel.setEntries(items, (AccountConfig) dir, false, false);
        }

        return items;
    }

    /**
     * Executes a single extended task.
     * 
     * @param item to execute
     * @throws TransferException if the execution proved to cause a problem
     *             with the element
     * @throws ClientException if connection problems occur
     */
    private void executeTask(Transfer item) throws TransferException, ClientException
    {
        // Initializes the handler based on the current type.
        QueueItemHandler hnd = null;
        // Each extended type maps to one handler; an unknown type fails the item.
        switch (item.type)
        {
            case Transfer.EXTENSION_TYPE_DELETE:
                hnd = new DeleteOperation();
                break;
            case Transfer.EXTENSION_TYPE_CHMOD:
                hnd = new ChmodOperation();
                break;
            case Transfer.EXTENSION_TYPE_MOVE_TO:
                hnd = new RenameOperation();
                break;
            case Transfer.EXTENSION_METADATA:
                hnd = new MetadataItemHandler();
                break;
            case Transfer.EXTENSION_MFMT:
                hnd = new AttributeOperation();
                break;
            case Transfer.EXTENSION_TYPE_MKDIR:
                hnd = new PassThroughHandler();
                break;
            case Transfer.EXTENSION_RESTORE_OBJECT:
                hnd = new GlacierRestoreHandler();
                break;
            default:
                log.error("Unknown extension type: " + item.type);
                applyMessages("Unknown extension type", null, false);
                return;
        }

        // Validate this transfer.
        hnd.validateItem(item);

        // If validation left the item with status 4, report its name and stop.
        if (item.status == 4)
        {
            applyMessages(item.getName(), null, false);
            return;
        }

        // Set the item's status to 1.
        item.status = 1;

        // For remote sources, check the session first.
        FileEntry src = item.source;
        if (src.isRemote())
        {
            if (this.session == null)
            {
                // No session is available, abort handling.
                log.error("Session is null!");
                applyMessages("Session is null", null, true);
                return;
            }

            // Establish a connection.
            if (!connectSession(this.session, item))
                return;

            // Ensure that the current connection is using the intended timeout
            // setting.
            if (this.session.getTimeout() != Preferences.getInstance().timeoutSeconds * 1000)
            {
                try
                {
                    this.session.setTimeout(Preferences.getInstance().timeoutSeconds * 1000);
                }
                catch (IOException e)
                {
                    applyMessages(e.getMessage(), null, true);
                    return;
                }
            }

            // Retrieve the underlying DAV interface.
            DavSession dav = this.session.store;

            // Stop here if the connection check reports a problem.
            if (FtpConnectionChecks.isDisconnected(this.session))
            {
                FtpConnectionChecks.failNotConnected(this, item, this.session);
                return;
            }
        }

        // Processes the transfer and handles the data.
        String errorMessage = null;
        try
        {
            if (src.isRemote())
            {
                // Directory sources of handlers with shouldSkip: if isDone is false the directory
                // is processed and, for batch handlers, its children are split off as new items;
                // if isDone is true only the split happens. Splitting returns before hnd.dispatch.
                if (hnd.shouldSkip(item) && src.isDirectory())
                {
                    if (!hnd.isDone(item))
                    {
                        hnd.process(item, this.session);

                        // If the handler supports batching, split the directory
                        // contents into subitems and stop here.
                        if (hnd.supportsBatch())
                        {
                            // List directory targets for this item.
                            FileEntry[] subItems = listDirectory(item);

                            // Let the handler split subitems.
                            hnd.splitItems(item, this.session, this.secondarySession, subItems, this.manager);
                            return;
                        }
                    }
                    else
                    {
                        // List the directory contents and let the handler split them off.
                        FileEntry[] subItems = listDirectory(item);

                        // Let the handler split subitems.
                        hnd.splitItems(item, this.session, this.secondarySession, subItems, this.manager);
                        return;
                    }
                }
                else
                {
                    hnd.process(item, this.session);
                }
            }
            else
            {
                hnd.process(item, this.session);
            }

            // Hand the item back to the handler together with the queue.
            hnd.dispatch(item, this.manager);
        }
        catch (IOException e)
        {
            // Errors set a running item waiting and the worker to TO_CONNECT; finally always
            // passes retry true, so nothing here fails the item.
            if (item.status == 1)
                item.status = 2;
            errorMessage = e.getMessage();
            setStatus(4);
        }
        catch (ClientException e)
        {
            if (item.status == 1)
                item.status = 2;
            errorMessage = e.getMessage();
            setStatus(4);
        }
        finally
        {
            // Apply relevant modifications to the controller state,
            // depending on the execution result.
            applyMessages(errorMessage, null, true);

            // Refresh the queue depending on the controller status.
            if (this.status == 1)
                this.manager.repaintVisible();
            else
                this.manager.tick();
        }
    }

    /**
     * Downloads one item over the source session. Directories create the local target and queue
     * their children, unknown source types are looked up in the parent listing, and files go
     * through conflict resolution, the download and post-processing (dates, bookmark import,
     * snapshot import, checksum, auto-open, view or edit). Paths inside the try end in the single
     * applyMessages of finally.
     */
    private void processTask(Transfer item) throws CancelledException, ClientException, IOException {
        // Passed to finishJob, so a skipped file also repaints the queue.
        final boolean canDispatch = true;

        item.status = 1;

        // Connect to the server
        if (!connectSession(session, item))
            return;

        Preferences profile = Preferences.getInstance();
        // Make sure timeouts are defined
        if (session.getTimeout() != (profile.timeoutSeconds * 1000)) {
            try {
                session.setTimeout(Preferences.getInstance().timeoutSeconds * 1000);
            } catch (IOException e) {
                applyMessages(e.getMessage(), null, true);
                return;
            }
        }

        DavSession sftpSession = session.store;
        AccountConfig source = (AccountConfig) item.source;
        FileEntry target = item.target;
        AwsContext server = source.getSite();

        String error = null;

        boolean isFatalError = false;

        // Stop if the connection is not usable
        if (FtpConnectionChecks.isNotConnected(session)) {
            FtpConnectionChecks.failNotConnected(this, item, session);
            return;
        }

        // isRestore is set for inventory retrievals and for Glacier items whose unreadable local
        // target passes SnapshotManager.isCsvInHostFolder; such sources are not expanded as
        // directories and their snapshot is imported after the download.
        boolean isImport = false;
        boolean isRestore = false;
        // Make sure we have a valid source and its type is known.
        LinkResolver.LinkResult linkResult = LinkResolver.resolveLink(item, source);
        // resultCode 1 releases the item without a message; any other non-zero code fails it with
        // the resolver's message.
        if (linkResult.resultCode != 0) {
            if (linkResult.resultCode == 1)
                applyMessages(null, null, false);
            else
                applyMessages(linkResult.message, null, false);
            return;
        }

        // Glacier Restore
        if (item instanceof RetrievalOptions && ((RetrievalOptions) item).inventoryRetrieval) {
            isRestore = true;
        }

        if (server.isGlacier() && !target.isReadable() && SnapshotManager.isCsvInHostFolder(target.getPath())) {
            isRestore = true;
        }

        if (source.isDirectory() && (!isRestore)) {
            if (!target.exists()) {
                target.createDirectory(null, null);
            } else if (!target.isDirectory())
                error = "Target already exists and it is not a directory!";

            if (error != null) {
                applyMessages(error, null, false);
                return;
            }

            // Need to retrieve the list of files first
            FileListing.ListResult listResult = FileListing.listSorted(source, session, bundled, item.sourceLimiter, fileComparator);
            if (listResult.resultCode == 1) {
                applyMessages("Failed to change to the remote directory!", null, false);
                return;
            } else if (listResult.resultCode == 2) {
                applyMessages("Failed to retrieve the remote directory", null, true);
                return;
            }
            // Children were listed in sorted order and go out with transferEach mode 1;
            // currentDirectory remembers the source so files of that folder skip a new listing.
            currentDirectory = source;
            FileListing.transferEach(this, manager, item, listResult.files, 1, null);
            return;
        } else {
            FileEntry[] listing = null;
            // Refresh the listing of the parent folder when it is not the current one
            AccountConfig parentFolder;
            // When bundled, the parent listing comes from the cache if possible and is shown in
            // the source panel, so files of one folder do not each send a LIST.
            if (currentDirectory == null || !currentDirectory.equals(source.getParent())) {
                parentFolder = (AccountConfig) source.getParent();
                if (parentFolder == null) {
                    error = "Parent file is null!";
                    applyMessages(error, null, false);
                    return;
                }

                if (bundled && item.sourceLimiter != null) {
                    if (parentFolder.changeDirectory(parentFolder.getRemotePath(), session)) {
                        currentDirectory = parentFolder;
                        List<FileEntry> cachedListing;
                        // Check the local cache first
                        if ((cachedListing = CacheManager.getInstance().lookup(parentFolder)) != null) {
                            listing = cachedListing.toArray(new FileEntry[0]);
                            if (session != null) {
                                session.log("---> LIST (cached)");
                            }
                            RemoteDirectoryPanel table = (RemoteDirectoryPanel) item.sourceLimiter;
                            table.directoryModel.setEntries(listing, parentFolder, false, false);
                        } else if ((listing = parentFolder.listChildren(true, true, session)) != null) {
                            RemoteDirectoryPanel table = (RemoteDirectoryPanel) item.sourceLimiter;
                            table.directoryModel.setEntries(listing, parentFolder, false, false);
                        }
                    }
                }
            }

            // Type 0 (unknown): the source is swapped for the same-named entry of the parent
            // listing and the item released, so a later scan runs it with a known type; no match
            // fails it.
            if (source.getType() == 0) {
                parentFolder = (AccountConfig) source.getParent();
                if (parentFolder == null) {
                    error = "Parent file is null!";
                    applyMessages(error, null, false);
                    return;
                }

                if (listing == null)
                    listing = parentFolder.listChildren(true, true, session);

                // Replace the source with the matching entry of the parent listing
                if (listing != null) {
                    for (int i = 0; i < listing.length; i++) {
                        AccountConfig entry = (AccountConfig) listing[i];
                        if (entry.getName().equals(source.getName())) {
                            item.source = entry;
                            applyMessages(null, null, false);
                            return;
                        }
                    }
                }

                error = "Unknown source type. It should be either directory or file";
                applyMessages(error, null, false);
                manager.repaintVisible();
                return;
            }
        }

        // Importing the synced bookmarks file
        if (item.type == Transfer.EXTENSION_SITES_BACKUP && ((CategoryOptions) item).category != null && target.equals(BookmarkSyncDialog.getSyncFile())) {
            isImport = true;
        }

        // A sites-backup item with a category whose target is the bookmark sync file is an import
        // and uses fixed flags. An existing target may skip the file (finishJob pauses) or stop
        // through handleOutcome; a finished step ticks the queue.
        if (target.exists()) {
            FileConflictResolver.ConflictFlags flags;
            if (isImport) {
                flags = new FileConflictResolver.ConflictFlags(false, true);
            } else
                flags = FileConflictResolver.ConflictFlags.withOverwrite(server.isPending(source.getPath()) || item.canSkipTransfer());
            FileConflictResolver.ConflictResult decision = FileConflictResolver.resolveConflict(item.overwriteMode, server, source.getSize(), target.getSize(), 0, flags);
            int overwriteDecision = decision.resultCode;
            boolean fileExists = decision.resumeFlag;
            FileConflictResolver.ConflictOutcome outcome = FileConflictResolver.resolveTransfer(item, overwriteDecision, fileExists, target.getFile(), server, source.getSize(), target.getSize(), 0);
            if (outcome.status == 1) {
                finishJob(item, canDispatch);
                return;
            }

            int OverwriteSingle = chooseAction(decision, outcome);
            TransferActions.StepResult result = TransferActions.handleSimpleStep(OverwriteSingle, fileExists, item, session, sftpSession);
            if (result.isStopped()) {
                handleOutcome(result, item, target);
                return;
            }

            if (result.finished) {
                manager.tick();
            }
        }
        try {
            // An empty source is never downloaded. A missing target is created empty, and an
            // existing target must already be empty.
            if (source.getSize() == 0) {
                // Create empty file
                if (!target.exists()) {
                    if (!isTargetReady(target))
                        error = buildCreateError(target);
                    else {
                        try {
                            if (!target.createNewFile())
                                error = buildCreateError(target);
                        } catch (SecurityException e) {
                            error = buildCreateError(target) + ": " + e.getMessage();
                        }
                    }
                } else if (target.getSize() != 0)
                    error = "Failed to create the file: " + target.getPath();
            } else {
                // Items that can be split become a multi-part download and are released; the parts
                // run on later scans.
                if (MultiDownloadItem.canMultiDownload(item)) {
                    // Split the queue item into several jobs according to the number of threads
                    MultiDownloadItem.splitItem(manager, item);
                    applyMessages(null, null, false);
                    return;
                }

                // Transfer the file from source to the target
                FileEntry targetFile = item.getTargetForJob();

                if (!targetFile.isReadable() && !isTargetReady(targetFile)) {
                    applyMessages(buildCreateError(targetFile), null, false);
                    return;
                } else {
                    DownloadResult result;
                    // The requested range is already on disk
                    if (item.getRange() != null && item.target.exists() && (item.getRange().getLength() == item.target.getSize())) {
                        manager.removeItem(item, true, null);
                        applyMessages(null, null, false);
                        return;
                    }

                    session.setProgressListener(new ItemProgressListener(item), QueueTableModel.UPDATE_BYTES_INTERVAL);
                    if (item.canSkipTransfer()) {
                        item.resolveSite();
                    }
                    DownloadListener transferProgressListener = new DownloadListener();
                    // Pass the requested range of the queue item to the listener
                    transferProgressListener.metadata = item.getRange();

                    // Relative-path sites download by name after changing to the parent, or to the
                    // root when there is no parent; other sites use the full remote path, with the
                    // Glacier job id passed in the listener.
                    if (server.useRelativePath) {
                        if (item instanceof RetrievalOptions) {
                            applyMessages("Relative path is not supported for Glacier", null, false);
                            return;
                        }
                        AccountConfig parent = (AccountConfig) source.getParent();
                        String currentRemotePath = session.currentDir;
                        if (parent == null) {
                            if (!currentRemotePath.equals(server.getRootPath()))
                                session.changeDirectory(server.getRootPath());
                        } else if (!parent.equals(AccountConfig.create(parent.getSite(), currentRemotePath))) {
                            session.changeDirectory(parent.getRemotePath());
                        }
                        result = session.download(item.getTargetForJob().getPath(), source.getName(), transferProgressListener);
                    } else {
                        if (item instanceof RetrievalOptions) {
                            String vault = GlacierBlobStore.getBucketName(source.getRemotePath());
                            if (vault == null) {
                                applyMessages("Vault is null", null, false);
                                return;
                            }
                            String jobID = ((RetrievalOptions) item).getJobId();
                            if (jobID == null) {
                                applyMessages("JobID is null", null, false);
                                return;
                            }
                            transferProgressListener.jobId = jobID;
                        } else if (server.isGlacier() && (item.getJobId() != null)) {
                            transferProgressListener.jobId = item.getJobId();
                        }
                        result = session.download(item.getTargetForJob().getPath(), source.getRemotePath(), transferProgressListener);
                    }
                    // Range items are parts of a multi-download, whose parent keeps the cipher key
                    // from the result; whole downloads that need conversion are decoded from the
                    // temp file into the target.
                    if (item.getRange() != null) {
                        TaskGroup job = item.findJob(manager);
                        if (job != null && job.task != null) {
                            if (job.task instanceof MultiDownloadItem) {
                                MultiDownloadItem multiItem = (MultiDownloadItem) job.task;
                                multiItem.setCipherKey(result);
                            } else {
                                log.error("Failed to find the multi-download parent item");
                            }
                        }
                    } else if (result != null && result.options.needsConversion()) {
                        if ((error = convertTempFile(item, session, result)) != null) {
                            applyMessages(error, null, false);
                            item.status = 4;
                            return;
                        }
                    }
                }
            }

            if (!(error != null)) {
                // With keepDate, sites without date support stamp the local file from the source;
                // sites with it get a date here only for empty files.
                if ((server.keepDate)) {
                    if (!server.supportsDates())
                        target.setLastModified(source.getLastModified());
                    else if ((source.getSize() == 0)) {
                        Date remoteDate = source.getLastModified();
                        if (remoteDate != null)
                            target.setLastModified(remoteDate);
                    }
                }

                if (isImport) {
                    // Import the synced bookmarks
                    String destinationParentID = ((CategoryOptions) item).category;
                    // The import goes under the given category when found; an unknown non-default
                    // id falls back to the site category, and without one the item fails. A
                    // default id imports with no parent.
                    Bookmark destinationParent = null;
                    if (!BookmarkTreeModel.isDefaultId(destinationParentID) && (destinationParent = (Bookmark) AppContext.getInstance().categoryTable.get(destinationParentID)) == null) {
                        if ((destinationParent = BookmarkTreeModel.getInstance().getSiteCategory()) == null) {
                            applyMessages("Failed to retrieve the bookmarks", null, false);
                            return;
                        }
                    }
                    BookmarksDialog.importBookmarks(BookmarksDialog.BOOKMARKS_TYPE_DALRINEX[0], BookmarkSyncDialog.getSyncFile().getPath(), destinationParent);
                }

                if (isRestore) {
                    SnapshotManager.getInstance().importSnapshot(item);
                }

                // A checksum failure marks the session not valid and is reported as
                // fatal.
                try {
                    verifyChecksum(target);
                } catch (IOException e) {
                    SessionHolder.setValid(this.session, false);
                    error = e.getMessage();
                    isFatalError = true;
                    applyMessages(error, null, true);
                    manager.tick();
                    return;
                }

                setPendingTask(item);

                // Open file if Auto-open is specified
                if (Preferences.getInstance().externalOpener) {
                    // Auto-open runs the configured command and arguments on the downloaded file;
                    // an empty command skips it and a failure is only logged.
                    String cmd = Preferences.getInstance().entries[1][3].trim();
                    if (!cmd.equals("")) {
                        String args = Preferences.getInstance().entries[2][3].trim();
                        File file = target.getFile();

                        try {
                            BrowserLauncher.exec(cmd, args, null, new File[]{file});

                        } catch (IOException e) {
                            if (AppContext.getInstance().getLogCollector(null) != null)
                                AppContext.getInstance().getLogCollector(null).message("Failed to execute: " + cmd);
                        }
                    }
                }

                // Same removal rule as uploads: while paused, a partly downloaded item stays
                // waiting.
                if (status != 1) {
                    dispatch(item, null, true);
                } else {
                    if (item.getSize(manager) != item.position)
                        item.status = 2;
                    else
                        dispatch(item, null, true);
                }

                // View items open in the last registered editor that accepts the file; when none
                // accepts, nothing opens.
                if (item.type == Transfer.EXTENSION_TYPE_VIEW) {
                    FileEntry edited = item.target;
                    List editors = ModeRegistry.getInstance().modes;
                    ModeEntry editor = null;
                    int i;
                    // Look for the last registered editor that accepts the file
                    for (i = editors.size() - 1; i >= 0 && !(editor = (ModeEntry) editors.get(i)).accepts(edited); i--) {}
                    if (i >= 0 && editor != null) {
                        new WindowLauncher(editor, edited, null).run();
                    }
                } else if (item.type == Transfer.EXTENSION_TYPE_EDIT) {
                    FileEntry file = item.target;
                    // The pane showing the edited copy is listed again.
                    AppContext.getInstance().activeTab.removeEntry(file);
                }
            }
        } catch (CancelledException e) {
            setStatus(1);
            return;
        } catch (ClientException e) {
            // Looks like a file error
            if ((!(target.isReadable() || isTargetReady(target)))) {
                // A ClientException with an unusable target fails the item; otherwise a running
                // item waits and the worker goes to TO_CONNECT.
                isFatalError = false;
                error = buildCreateError(target) + ": " + e.getMessage();
                item.status = 4;
                return;
            } else {
                if (item.status == 1)
                    item.status = 2;
                isFatalError = true;
                error = e.getMessage();
                setStatus(4);
                return;
            }
        } catch (FileNotFoundException e) {
            // A missing local file closes the session and fails the item.
            session.close();
            item.status = 4;
            error = "Target file is not found on the disk: " + e.getMessage();
            return;
        } catch (SocketException e) {
            isFatalError = true;
            error = e.getMessage();
            item.status = 2;
            setStatus(4);
        } catch (IOException e) {
            // IO errors on a reconnectable session: an existing target parent means a retry, a
            // missing parent that can be created retries too, and one that cannot be created fails
            // the item; a null parent leaves no message. Other sessions retry and reconnect.
            isFatalError = true;
            // Check whether it's a network or file error
            if (session.reconnectable) {
                FileEntry parent;
                if ((parent = target.getParent()) != null) {
                    if (parent.exists()) {
                        if (item.status == 1)
                            item.status = 2;
                        error = e.getMessage() + " (Please make sure you have enough disk space, read/write permission, and the network has good connection)";
                        setStatus(4);
                    } else {
                        if (!parent.createDirectory(null, null)) {
                            isFatalError = false;
                            error = e.getMessage() + " (Please make sure the target path exists and is writable)";
                        } else {
                            if (item.status == 1)
                                item.status = 2;
                            error = e.getMessage();
                        }
                    }
                }
            } else {
                if (item.status == 1)
                    item.status = 2;
                error = e.getMessage();
                setStatus(4);
            }
        } finally {
            // A download in overwrite mode 5 that already moved bytes switches to mode 3 for its
            // next attempt.
            if (item.overwriteMode == 5 && item.lastPosition > 0)
                item.overwriteMode = 3;
            SessionHolder activeSession = session;
            applyMessages(error, null, isFatalError);

            if (isFatalError)
                SessionHolder.release(activeSession, false);
            if (status == 1)
                manager.repaintVisible();
            else
                manager.tick();
        }
    }

	// Writes the temporary file into the target, undoing compression and encryption where set.
	private String convertTempFile(Transfer transfer, SessionHolder f,
	                               DownloadResult downloadResult) {
		AwsContext s = null;

		if( (s = transfer.source.getSite()) == null) {
			return "#121. Source site is null";
		}

		try {
			if(downloadResult.options.needsConversion()) {
				FileEntry src   = transfer.getSiteRef();
				FileEntry dst   = transfer.target;
				TransferOptions opts  = downloadResult.options;
				// The site reference is read and the target written through the wrappers: with
				// both options set, writes pass the cipher first and then the gzip inflater,
				// undoing the compress-then-encrypt order of encodeTempFile.
				InputStream                      in  = src.openInputStream();
				OutputStream                     out = dst.openOutputStream();

				String                           actionName = "";

				if( ( opts != null ) && opts.isCompressed() ) {
					out = new GZipInflatingOutputStream(out);
					actionName = "Decompress";
				}

				if( ( opts != null ) && opts.isEncrypted() ) {
					out = opts.getCipher().wrapOutput(out);
					// Compressed and encrypted gives "Decompress and decrypt"; neither gives
					// "Convert".
					actionName += ( actionName.length() == 0 ? "Decrypt" : " and decrypt" );
				}

				if( actionName.length() == 0 ) {
					actionName += "Convert";
				}

				if( AppContext.getInstance().getLogCollector( null ) != null) {
					AppContext.getInstance().getLogCollector( null ).message(actionName + " temp file to " + 
							dst.getPath());
				}

				log.info( actionName + " temp file to " + dst.getPath() );

				if( cancelHook == null ) {
					cancelHook = new FileCopier();
				}

				this.cancelHook.reset();
				this.cancelHook.copyStream(out, in, 0L);

				if( AppContext.getInstance().getLogCollector( null ) != null) {
					AppContext.getInstance().getLogCollector( null ).message("Succeeded");
				}

				log.info( "Succeeded");
			} //if

			// detachSource runs after a conversion and also when none was needed; any exception
			// returns its message instead of null.
			transfer.detachSource();
		} catch (InvalidKeyException e0) {
			// An InvalidKeyException gets a hint to install the Java unlimited-strength policy
			// files, which stronger keys need.
			return e0.getMessage() +
			       ". Please download and apply the \"JCE Unlimited Strength Jurisdiction Policy Files\"";
		}
		catch (Exception e0) {
			return e0.getMessage();
		}

		return null;
	}

	// Writes the source into a temporary file, compressing and encrypting it as the target requires.
	private String encodeTempFile(Transfer transfer, SessionHolder f) {
		AwsContext s = null;

		if( (s = transfer.target.getSite()) == null) {
			return "#120. Target site is null";
		}

		// Conversion depends only on the target site's options; when none is needed the method
		// returns null at once.
		TransferOptions options = new TransferOptions(s);

		if(options.needsConversion()) {
			// An existing temp file is reused as is, so repeated calls, such as one per multipart
			// part, encode only once.
			if(transfer.getSiteRef() == null || transfer.getSiteRef() != null && !transfer.getSiteRef().exists()) {
				transfer.resolveSite();

				if(transfer.getSiteRef() == null) {
					return "#119. Failed to create the temporary file";
				} //if

				try {
					FileEntry       src    = transfer.source;
					FileEntry       dst    = transfer.getSiteRef();
					TransferOptions opts   = options;
					InputStream     in     = new BufferedInputStream(src.openInputStream());
					OutputStream    out    = new BufferedOutputStream(dst.openOutputStream());
					MessageDigest   md5Sum = null;

					try {
						md5Sum = MessageDigest.getInstance("MD5");
					} catch (NoSuchAlgorithmException e) {
						if( log.isWarnEnabled() ) {
							log.warn( "Unable to calculate MD5 hash of data sent as algorithm is not available", e );
						}
					}

					// The digest wraps the raw source before compression and encryption, so the
					// recorded MD5 is of the original bytes.
					if( md5Sum != null ) {
						in = new DigestInputStream( in, md5Sum );
					}

					String actionName = "";

					if(opts.isCompressed()) {
						in = new GZipDeflatingInputStream(in);
						actionName = "Compress";
					} //if

					if(opts.isEncrypted()) {
						in = opts.getCipher().wrapInput(in);
						actionName += ( actionName.length() == 0 ? "Encrypt" : " and encrypt" );
					} //if

					if( AppContext.getInstance().getLogCollector( null ) != null) {
						AppContext.getInstance().getLogCollector( null ).message(actionName + " " + 
								src.getPath());
					}

					log.info( actionName + " " + src.getPath() );

					if( cancelHook == null ) {
						cancelHook = new FileCopier();
					}

					this.cancelHook.reset();
					this.cancelHook.copyStream(out, in, 0L);

					if( md5Sum != null ) {
						// The hex MD5 is kept as the item's origin MD5, which the multipart start
						// request carries.
						transfer.setOriginMd5( BinaryUtils.toHex( md5Sum.digest() ) );
					}

					if( AppContext.getInstance().getLogCollector( null ) != null) {
						AppContext.getInstance().getLogCollector( null ).message("Succeeded");
					}

					log.info( "Succeeded");
				} catch (InvalidKeyException e0) {
					return e0.getMessage() +
					       ". Please download and apply the \"JCE Unlimited Strength Jurisdiction Policy Files\"";
				}
				catch (Exception e0) {
					return e0.getMessage();
				}
			}
		}

		return null;
	}

    /**
     * Copies one item from the source site to the target site. Directories are listed and
     * their children handed on; site-local-site transfers are split into a download to a
     * local temp file and an upload from it.
     */
    private void transfer(Transfer transfer) throws IOException, CancelledException, ClientException{
        // Local-FXP items (type 16) need a full license and every site-to-site item a valid one;
        // otherwise the item fails with a message.
        if(transfer.type==16 && !LicenseInfo.getInstance().isFullLicense()){
            transfer.status=4;
            AppContext.getInstance().getLogCollector((StatusSink)null).message(Messages.get("Site-local-site transfer is available in DalriNex Enterprise only"));
            applyMessages("Site-local-site transfer is available in DalriNex Enterprise only.", null, false);
            return;
        }
        LicenseInfo info=LicenseInfo.getInstance();
        if(!info.valid){
            transfer.status=4;
            AppContext.getInstance().getLogCollector((StatusSink)null).message(Messages.get("FXP is available in DalriNex Pro only"));
            applyMessages("FXP is available in DalriNex Pro only.", null, false);
            return;
        }
        transfer.status=1;

        // Both sessions must connect; a cancel on either stops the item inside connectSession.
        if(!connectSession(this.session, transfer)){
            return;
        }

        if(!connectSession(this.secondarySession, transfer)){
            return;
        }

        // A reused session is refreshed before the new item starts, which clears leftover replies.
        // A refresh error ends the item but leaves the session open.
        if (this.session.isConnected()) {
            try {
                this.session.refresh();
            } catch (java.io.IOException e) {
                applyMessages(e.getMessage(), null, true);
                return;
            }
            catch (ClientException ot1) {
                applyMessages(ot1.getMessage(), null, true);
                return;
            }
        }

        if (this.secondarySession.isConnected()) {
            try {
                this.secondarySession.refresh();
            } catch (java.io.IOException e) {
                // Target-side errors go in the comment argument so they show on the second-session
                // side.
                applyMessages(null, e.getMessage(), true);
                return;
            }
            catch (ClientException ot1) {
                applyMessages(null, ot1.getMessage(), true);
                return;
            }
        }

        DavSession p4session=this.session.store;
        DavSession p4secondarySession=this.secondarySession.store;

        AccountConfig remote1=(AccountConfig)transfer.source;
        AccountConfig remote2=(AccountConfig)transfer.target;

        AwsContext context1=remote1.getSite();
        AwsContext context2=remote2.getSite();

        String message=null;
        boolean failed=false;

        if(FtpConnectionChecks.isDisconnected(this.session)){
            FtpConnectionChecks.abortWithMessage(this, transfer, session, "Source FTP client is not connected!");
            return;
        }else if (FtpConnectionChecks.isDisconnected(this.secondarySession)) {
            FtpConnectionChecks.abortWithSecondaryMessage(this, transfer, secondarySession, "Target FTP client is not connected!");
            return;
        }

        LinkResolver.LinkResult resolution = LinkResolver.resolveLink(transfer, remote1);
        if (resolution.resultCode != 0) {
            applyMessages(resolution.resultCode == 1? null : resolution.message, null, false);
            return;
        }

        // The source is reloaded so its type is current before choosing directory or file
        // handling.
        remote1.reload(session);

        if(remote1.isDirectory()){
            try {
                remote2.reload(secondarySession);
            }
            catch (ClientException ot1) {
            }
            catch (java.io.IOException ex2) {
                applyMessages(null, ex2.getMessage(), true);
                return;
            }
            // A missing target directory is created through doTransfer; a ClientException fails
            // it, IO errors and a failed mkdir retry.
            if(!remote2.exists()){
                try {
                    boolean res=doTransfer(remote2, transfer, session, secondarySession);
                    if(!res){
                        String msg=DirectoryErrors.getMkdirError(secondarySession);
                        DirectoryErrors.abortWithMessages(this, transfer, null, msg, true);
                        return;
                    }
                }
                catch (ClientException ClientException) {
                    DirectoryErrors.abortWithMessages(this, transfer, null, ClientException.getMessage(), false);
                    return;
                }
                catch (java.io.IOException ioe) {
                    DirectoryErrors.abortWithMessages(this, transfer, null, ioe.getMessage(), true);
                    return;
                }

            }else{
                if(!remote2.isDirectory() && remote2.getType()!=0){
                    applyMessages(null, "Target already exists and it is not a directory!", false);
                    return;
                }else if(remote2.getType()==0){
                    applyMessages(null, "Target file type is unknown", true);
                    return;
                }
            }
            // Children are queued with transferEach mode 2, and currentDirectory remembers the
            // source folder.
            FileListing.ListResult result=FileListing.listSorted(remote1, session, bundled, transfer.sourceLimiter, fileComparator);
            if(result.resultCode==1){
                applyMessages("Failed to change to the source directory!", null, false);
                return;
            }
            else if(result.resultCode==2){
                applyMessages("Failed to retrieve the source directory", null, true);
                return;
            }
            currentDirectory=remote1;
            FileListing.transferEach(this, manager, transfer, result.files, 2, null);
            return;
        }else{
            FileEntry[] resourceEntries=null;
            if(currentDirectory==null || !currentDirectory.equals(remote1.getParent())){
                AccountConfig remoteParent1=(AccountConfig)remote1.getParent();
                if(remoteParent1==null){
                    applyMessages("Parent file is null!", null, false);
                    return;
                }
                // reuse the cached listing of the parent directory when possible
                if(bundled && transfer.sourceLimiter!=null && remoteParent1.changeDirectory(remoteParent1.getPath(), session)){
                    currentDirectory=remoteParent1;
                    List<FileEntry> list=CacheManager.getInstance().lookup(remoteParent1);
                    if(list!=null){
                        resourceEntries=list.toArray(new FileEntry[0]);
                        if(session!=null)session.log("---> LIST (cached)");
                        ((RemoteDirectoryPanel)transfer.sourceLimiter).directoryModel.setEntries(resourceEntries, remoteParent1, false, false);
                    }else{
                        resourceEntries=remoteParent1.listChildren(true, true, session);//raw listing
                        if(resourceEntries!=null){
                            ((RemoteDirectoryPanel)transfer.sourceLimiter).directoryModel.setEntries(resourceEntries, remoteParent1, false, false);
                        }
                    }
                }
            }
            // Unknown type (0): replaced by the parent listing's entry of the same name and
            // released for a later scan; no match fails it.
            if(remote1.getType()==0){
                AccountConfig remoteParent1=(AccountConfig)remote1.getParent();
                if(remoteParent1==null){
                    applyMessages("Parent file is null!", null, false);
                    return;
                }
                if(resourceEntries==null)resourceEntries=remoteParent1.listChildren(true, true, session);
                if(resourceEntries!=null){
                    for(int i=0;i<resourceEntries.length;i++){
                        AccountConfig reEntry=(AccountConfig)resourceEntries[i];
                        if(reEntry.getName().equals(remote1.getName())){
                            transfer.source=reEntry;
                            applyMessages((String)null, (String)null, false);
                            return;
                        }
                    }
                }
                applyMessages("Unknown source type. It should be either directory or file", null, false);
                this.manager.repaintVisible();
                return;
            }
        }

        AccountConfig remoteParent2 =(AccountConfig) remote2.getParent();
        if(remoteParent2==null){
            applyMessages(null, "Parent file is null!", false);
            return;
        }

        try {
            // The target parent is listed through the target session with mode 1; status 1 retries
            // and 2 reports the mkdir error.
            DirectoryListing.ListingStatus listing = bandwidthMonitor.listDirectory(remoteParent2, secondarySession, 1, this, transfer, session, secondarySession);
            if(listing.status==1){
                applyMessages("Failed to retrieve the target directory", null, true);
                return;
            }
            else if(listing.status==2){
                DirectoryErrors.abortWithMessages(this, transfer, null, DirectoryErrors.getMkdirError(secondarySession), true);
                return;
            }

        }
        catch (ClientException ot1) {
            DirectoryErrors.abortWithMessages(this, transfer, null, ot1.getMessage(), false);
            return;
        }
        catch (java.io.IOException ioe) {
            DirectoryErrors.abortWithMessages(this, transfer, null, ioe.getMessage(), true);
            return;
        }

        try {
            boolean append=false;

            int resolution2=transfer.overwriteMode;

            // an existing partial target found in the listing allows resumption
            AccountConfig oldTarget=null;
            if(bandwidthMonitor.isListed()){
                oldTarget=bandwidthMonitor.findByTime(remote2, transfer.startTime);
            }

            // A non-empty earlier target found for this start time becomes the target and goes
            // through conflict resolution with mode 3; a skip pauses, stopped steps go to
            // handleOutcome, and step.ok decides appending.
            if(oldTarget!=null && oldTarget.getSize()>0L){

                remote2=oldTarget;

                transfer.target=remote2;

                AwsContext context=oldTarget.getSite();

                boolean checksum= context2.supportsChecksum(remote1.getETag());

                FileConflictResolver.ConflictResult result=FileConflictResolver.resolveConflict(transfer.overwriteMode, context, remote1.getSize(), remote2.getSize(), 3, FileConflictResolver.ConflictFlags.withOverwrite(checksum));

                FileConflictResolver.ConflictOutcome outcome=FileConflictResolver.resolveTargetConflict(transfer, result.resultCode, result.resumeFlag,
                    null, context, remote1.getSize(), remote2.getSize(), 3);
                if(outcome.resultCode==1){
                    finishJob(transfer, true);
                    return;
                }
                resolution2=chooseAction(result, outcome);

                TransferActions.StepResult step=TransferActions.handleUploadStep(resolution2, result.resumeFlag, transfer, secondarySession, p4session, p4secondarySession, remote2);

                if(step.isStopped()){
                    handleOutcome(step, transfer, null);
                    return;
                }
                if(step.finished)this.manager.tick();
                append=step.ok;
            }

            String sourcePath=remote1.getPath();
            String targetPath=remote2.getPath();

            // Sites with a home directory transfer by plain name after changing into the parent,
            // or back to the home path when there is no parent.
            if(context1.hasHome()){
                FileEntry home1=(AccountConfig)remote1.getParent();
                String workingDir=session.currentDir;
                if(home1==null){
                    if(!workingDir.equals(context1.getHomePath())){
                        session.changeDirectory(context1.getHomePath());//restore back to the home directory
                    }
                }else{
                    if(!home1.equals(AccountConfig.create(home1.getSite(), workingDir))){
                        session.changeDirectory(home1.getPath());
                    }
                }
                sourcePath=remote1.getName();
            }

            if(context2.hasHome()){
                FileEntry home1=(AccountConfig)remote2.getParent();
                String workingDir=secondarySession.currentDir;
                if(home1==null){
                    if(!workingDir.equals(context2.getHomePath())){
                        secondarySession.changeDirectory(context2.getHomePath());//restore back to the home directory
                    }
                }else{
                    if(!home1.equals(AccountConfig.create(home1.getSite(), workingDir))){
                        secondarySession.changeDirectory(home1.getPath());
                    }
                }
                targetPath=remote2.getName();
            }

            // Relayed or indirect targets get the permission passed with transferFile; other
            // targets have it set after the copy.
            RemotePermission relayStream=null;
            RemotePermission localOutputStream=processTransfer(transfer, session, secondarySession);

            // relayed or indirect targets get the stream through the source client instead
            if(context2.isRelayed() || context2.isIndirect()){
                relayStream=localOutputStream;
                localOutputStream=null;
            }

            // Local FXP: instead of copying, a download to a local temp file (overwrite mode 3)
            // and an upload from it (the resolved mode) are queued after this item, which is left
            // waiting. Two task groups link this item to the upload and the upload to the
            // download, each with this item as task.
            if(transfer.type==Transfer.EXTENSION_LOCAL_FXP){
                transfer.resolveSite();
                if(transfer.getSiteRef()==null)throw new ClientException("Local FXP temp file is null");

                Transfer localDownload=newTransfer(transfer.source, transfer.sourceLimiter, transfer.getSiteRef(), null, (short) 3, false);
                if(transfer.getJobId()!=null)localDownload.setJobId(transfer.getJobId());

                Transfer localUpload=newTransfer(transfer.getSiteRef(), null, transfer.target, transfer.targetLimiter, (short) resolution2, false);

                TaskTableModel taskRegistry=this.manager.taskRegistry;
                TaskGroup dependencies=taskRegistry.createGroup(transfer, Collections.singletonList(localUpload), true);
                dependencies.task=transfer;

                dependencies=taskRegistry.createGroup(localUpload, Collections.singletonList(localDownload), true);

                TaskGroup job=transfer.findJob(this.manager);
                // The upload's group is added to the dependencies of the job this item belongs to,
                // if any.
                if(job!=null)job.dependencies.add(dependencies.taskId);
                dependencies.task=transfer;
                transfer.status=2;
                this.manager.insertAfter(transfer, true, new Object[]{localDownload, localUpload});
                return;
            }

            this.session.transferFile(sourcePath, secondarySession, targetPath, append, remote2.getSize(), relayStream);

            if(localOutputStream!=null){
                secondarySession.setPermissions(remote2, localOutputStream);
            }

            // The full source size is added to the elapsed bytes at once after the copy.
            remote2.setSize(remote1.getSize());
            long updateTime=System.currentTimeMillis();
            manager.addElapsed(remote1.getSize());
            manager.lastUpdateTime=updateTime;
            SessionHolder proc1=this.session;
            SessionHolder proc2=this.secondarySession;
            setPendingTask(transfer);
            bandwidthMonitor.insertOrUpdate(remoteParent2, remote2);
            CacheManager.CacheEntry core=null;
            if(oldTarget==null && (core=CacheManager.getInstance().get(remoteParent2))!=null){
                core.add(remote2);
                if(bundled && transfer.targetLimiter!=null)
                    ((RemoteDirectoryPanel)transfer.targetLimiter).directoryModel.setEntries(core.entries.toArray(new FileEntry[0]), bandwidthMonitor.currentDir, false, false);
            }

            // Paused items stay queued unless fully copied; others are removed.
            if(status!=1){
                dispatch(transfer, null, true);
            }else if(transfer.getSize(this.manager)==transfer.position){
                dispatch(transfer, null, true);
            }
        }
        catch (CancelledException m) {
            CacheManager.getInstance().remove(remoteParent2);
            setStatus(1);
        }
        catch (ClientException ot1) {
            CacheManager.getInstance().remove(remoteParent2);
            if(transfer.status==1)transfer.status=2;
            failed=true;
            message=ot1.getMessage();
            setStatus(4);
            remote2.setSize(transfer.position);
        }
        catch (SocketException ex) {
            CacheManager.getInstance().remove(remoteParent2);
            if(transfer.status==1)transfer.status=2;
            failed=true;
            message=ex.getMessage();
            setStatus(4);
            remote2.setSize(transfer.position);
        }
        catch (java.io.IOException ex2) {
            CacheManager.getInstance().remove(remoteParent2);
            if(transfer.status==1)transfer.status=2;
            failed=true;
            message=ex2.getMessage()+" (Please make sure you have good network connection)";
            setStatus(4);
            remote2.setSize(transfer.position);
        }
        finally{
            if(transfer.overwriteMode==5){
                if(transfer.lastPosition>0L){
                    transfer.overwriteMode=3;
                }
            }
            SessionHolder proc1=this.session;
            SessionHolder proc2=this.secondarySession;
            applyMessages(message, null, failed);
            if(status==1)
                manager.repaintVisible();
            else
                manager.tick();
            // On failure both sessions are closed with force and dropped.
            if(failed){
                if(proc1!=null){
                    SessionHolder.close(proc1, true);
                    session=null;
                }
                if(proc2!=null){
                    SessionHolder.close(proc2, true);
                    secondarySession=null;
                }
            }
        }
    }


    /**
     * Overwrite mode 0 variant, used by handleOutcome for auto-rename items.
     */
    private static Transfer newTransfer(FileEntry source, StatusSink sourceLimiter, FileEntry target, StatusSink targetLimiter, boolean paused){
        return newTransfer(source, sourceLimiter, target, targetLimiter, (short) 0, paused);
    }

    /**
     * creates a new item
     */
    public static Transfer newTransfer(FileEntry source, StatusSink sourceLimiter, FileEntry target, StatusSink targetLimiter, short overwriteMode, boolean paused){
        return newTransfer(Transfer.EXTENSION_TYPE_UNKNOWN, source, sourceLimiter, target, targetLimiter, overwriteMode, paused);
    }

    /**
     * Builds a transfer of the given type and copies the endpoints, their status sinks, the
     * overwrite mode and the paused flag into it.
     */
    public static Transfer newTransfer(short transferType, FileEntry source, StatusSink sourceLimiter, FileEntry target, StatusSink targetLimiter, short overwriteMode, boolean paused){
        Transfer transf=Transfer.newOfType(transferType);
        transf.source=source;
        transf.sourceLimiter=sourceLimiter;
        transf.target=target;
        transf.targetLimiter=targetLimiter;
        transf.overwriteMode=overwriteMode;
        transf.setFlag(paused);
        return transf;
    }


    ////////////////////////////////////////////////////////////////////////////////////////////////
	// -- BEGIN Public operations
	////////////////////////////////////////////////////////////////////////////////////////////////
    
	/**
	 * Transfer the file and its children (if available) to local or remote.
	 * 
	 * @param file the directory or file to be transfered
	 * @param srcItem the transfer item of the file
	 * @param src the session of the source side
	 * @param dst the session of the destination side
	 * @return whether the transfer of the file succeeded
	 * @throws ClientException 
	 */
	public final boolean transfer(AccountConfig file, Transfer srcItem,
            SessionHolder src, SessionHolder dst) throws ClientException, IOException {
		return this.doTransfer(file, srcItem, src, dst);
	}

	////////////////////////////////////////////////////////////////////////////////////////////////
	// -- BEGIN Normal operations
	////////////////////////////////////////////////////////////////////////////////////////////////
    private boolean doTransfer(AccountConfig remoteFile, Transfer itemToTransfer,
            SessionHolder sessionA, SessionHolder sessionB) throws ClientException, IOException {
        // Creates remoteFile as a directory, on the target session for site-to-site items
        // (direction 3) and on the first session otherwise. Returns false only when the file or
        // its site is null; once makeDirectory returns it reports true.
        boolean first;

        if (remoteFile == null) return false;
        // The site decides how permissions are inherited.
        AwsContext srcEntry = remoteFile.getSite();
        if (srcEntry == null) return false;

        DirectoryAttributes attribs = new DirectoryAttributes();
        attribs.type = srcEntry.permissionInheritance;

        RemotePermission permission = null;
        // Permissions are gathered only for inheritance modes 3 and 4, and only those can lead to
        // chmod tasks below.
        if (srcEntry.permissionInheritance == 3 || srcEntry.permissionInheritance == 4) {
            permission = processTransfer(itemToTransfer, sessionA, sessionB);
        }

        if (permission != null) {
            attribs.permission = permission;
            attribs.permissions.put(remoteFile, permission);
        }
        
        SessionHolder useSession;
        if (itemToTransfer.getDirection() == 3) {
            useSession = sessionB;
        } else {
            useSession = sessionA;
        }
        useSession.makeDirectory(remoteFile, attribs);
        first = true;
        
        // Create a chmod transfer task for each collected permission
        if (!srcEntry.isBucketRoot()) {
            // One PermissionMask child is queued per collected permission.
            if (!attribs.permissions.isEmpty()) {
                for (Map.Entry entry : attribs.permissions.entrySet()) {
                    PermissionMask chmodTransfer = new PermissionMask();
                    chmodTransfer.source = itemToTransfer.target;
                    chmodTransfer.targetLimiter = itemToTransfer.targetLimiter;
                    chmodTransfer.source2 = (RemotePermission) entry.getValue();
                    this.manager.insertAfter(itemToTransfer, false, new Object[] { chmodTransfer });
                }
            }
        }

        return first;
    }
	
    /**
     * Copies one item between local files or archive entries with cancelHook. Directories create
     * the target and queue their children, existing targets go through conflict resolution, and
     * files are copied or appended as the resolution allows. Every outcome passes applyMessages
     * with retry false, so any error fails the item.
     */
    private void runJob(Transfer item) throws TransferException {
        item.status = (short) 1;

        if (this.cancelHook == null){
            this.cancelHook = new FileCopier();
        }
        this.cancelHook.reset();

        FileEntry src = item.source;

        FileEntry dst = item.target;
        String error = null;
        // Recording the target closes an open archive when this target is not an archive entry.
        this.setCurrentRequest(dst);

        if (src.isDirectory()) {
            // need to create directory before downloading
            if (!dst.exists()) {
                dst.createDirectory(null, null);
            } else if (!dst.isDirectory()) {
                item.status = (short) 4;
                String errmsg = "Target already exists and it is not a directory!";
                item.setName(errmsg);

                AppContext.getInstance().getLogCollector((StatusSink) null).error(errmsg);
                
                // reset the view
                this.applyMessages((String) null, (String) null, false);
                
                return;
            }
            
            // the children are queued as transfers of their own
            FileEntry[] children;
            // Local directories are listed through the file-system view, hiding hidden files
            // unless the preference shows them; remote ones through listFiles. Children are queued
            // with transferEach mode 3 into dst.
            if (!src.isRemote()) {
                FileSystemView fsv = AppContext.getInstance()
                        .getFileSystem().getFileSystemView();
                File[] kids = fsv.getFiles(src.getFile(),
                        !Preferences.getInstance().showHiddenFiles);
                children = new FileEntry[kids.length];
                for (int k = 0; k < kids.length; k++) {
                    children[k] = FileEntry.fromFile(kids[k]);
                }
            } else {
                children = src.listFiles();
            }
            FileListing.transferEach(this, this.manager, item, children, 3, dst);
            return;
        }

        boolean append = false;
        if (!dst.exists()) {
            // check if the parent folder exist
            FileEntry parent = dst.getParent();
            if (parent != null && !parent.exists()) {
                parent.createDirectory(null, null);
            }
        } else {
            // file exists, behave as selected overwrite mode
            RootNode root = RootNode.getInstance();
            // Conflicts use the root node's rules with mode 2 and no flags; a skip finishes the
            // item without repainting.
            FileConflictResolver.ConflictResult resolved = FileConflictResolver.resolveConflict(
                    item.overwriteMode,
                    root,
                    src.getSize(),
                    dst.getSize(),
                    2,
                    FileConflictResolver.ConflictFlags.none()
            );

            FileConflictResolver.ConflictOutcome outcomeObj = FileConflictResolver
                    .confirmOverwrite(item, resolved.resultCode, false, dst.getFile(),
                            root, src.getSize(),
                            dst.getSize(), 2);

            if (outcomeObj.status == 1) {
                finishJob(item, false);
                return;
            }

            int chosenAction = chooseAction(resolved, outcomeObj);
            TransferActions.StepResult resumeResult =
                    TransferActions.handleResumeStep(chosenAction, item, dst, this.cancelHook);

            if (resumeResult.isStopped()) {
                handleOutcome(resumeResult, item, null);
                return;
            } else if (resumeResult.finished) {
                this.manager.tick();
            }

            append = resumeResult.ok;
        }
        
        // A remote target is copied whole with TrueZIP's File.cp and dispatched on success.
        if (dst.isRemote()) {
            //if the target is remote, copy the source straight into its stream
            File localSource;
            if (src.isRemote()) {
                localSource = src.getFile();
            } else {
                localSource = src.getFile();
            }
            
            File output =
                    dst.getFile();
            
            try {
                de.schlichtherle.io.File.cp(localSource, output);
                dispatch(item, null, true);
            } catch (IOException e) {
                error = e.getMessage();
                AppContext.getInstance().getLogCollector((StatusSink) null)
                        .error(e.getMessage());
            } finally {
                this.applyMessages(error, null, false);
            }
            return;
        }
        
        //Do actual file transfer here
        this.cancelHook.progressListener = new ItemProgressListener(item);
        // Remote sources stream into the target from its current size, appending when resuming;
        // local sources use copyFile with the append flag.
        try {
            if (src.isRemote()) {
                this.cancelHook.resuming = append;
                this.cancelHook.copyStream(dst.openOutputStream(append),
                    src.openInputStream(),
                    dst.getSize());
            } else {
                this.cancelHook.copyFile(dst, src, append);
            }
            
            // Same removal rule: a paused item stays unless fully copied; the item then becomes
            // lastItem.
            if (this.status != 1) {
                dispatch(item, null, true);
            } else {
                if (item.getSize(this.manager) == item.position) {
                    dispatch(item, null, true);
                }
            }
            setPendingTask(item);
        } catch (TransferException e) {
            error = e.getMessage();
            AppContext.getInstance().getLogCollector((StatusSink) null)
                    .error(e.getMessage());
        } catch (IOException e) {
            error = e.getMessage();
            AppContext.getInstance().getLogCollector((StatusSink) null)
                    .error(e.getMessage());
        } finally {
            if (item.overwriteMode == 5 && item.lastPosition > 0L) {
                item.overwriteMode = (short) 3;
            }
            this.applyMessages(error, null, false);
        }
    }

	
	/**
	 * Returns an empty string for 7 and any unknown code.
	 */
	private static String statusName(int status) {
		String s = "";
		switch (status) {
		case 1:
			s = "PAUSED";
			break;
		case 2:
			s = "IDLE";
			break;
		case 3:
			s = "TRANSFERRING";
			break;
		case 4:
			s = "TO_CONNECT";
			break;
		case 5:
			s = "OFFLINE";
			break;
		case 6:
			s = "Current_Transfer_Finished";
			break;
		}
		
		return s;
	}
	
	/**
	 * Switch the status of the controller and do the post processing.
	 * 
	 * @param newStatus
	 *            The new status indicator.
	 */
	public final synchronized void setStatus(int newStatus) {
		// 6 does not change status: it runs the after-transfer command when enabled and not blank,
		// then returns.
		if (newStatus == 6) {
			Preferences pnf = Preferences.getInstance();
			if (pnf.runCommands && !Preferences.getInstance().commands[0][3].trim().equals("")) { 
				try { BrowserLauncher.exec(Preferences.getInstance().commands[0][3].trim(), null, null, null); } catch (IOException e) { log.error(e.getMessage(), e); }
			}
			if (status != 3 && status == 1) {
				return;
			}
		} else if (newStatus == 1) {
			// The local worker (-1) closes any open archive when pausing or reconnecting.
			if (status2 == -1) {
				this.setCurrentRequest((FileEntry) null);
			}

			// Pause: TRANSFERRING or PAUSED become PAUSED and the pool is told; TO_CONNECT becomes
			// PAUSED with its countdown cleared; other states only log.
			if (status == 3 || status == 1) {
				status = 1;
				//send message to refresh the view
				listener.setStatus(1); 
			} else if (status == 4) {
				// actually paused before running
				status = 1;
				this.startTime = 0L;
			} else {
				log.warn("Try to pause from wrong status: " + status);
			}
		} else if (newStatus == 2) {
			// Idle is allowed from TRANSFERRING, PAUSED or OFFLINE; anything else logs and changes
			// nothing.
			if (status == 3 || status == 1 || status == 5) {
			} else {
				log.warn("Try to idle from wrong status: " + status);
				return;
			}

            this.attempts = 0L;
            status = 2;
			
            listener.setStatus(1);
			
			// Bundled workers list the remembered left and right directories again through a
			// short-lived first session and copy the result into any listing showing the same
			// directory; errors are logged.
			if (this.bundled) {
				//synchronize the bundled directories when the transfer completed
				AccountConfig leftFile = this.leftSource;
				AccountConfig rightFile = this.rightSource;
				
				if (leftFile != null) {
					lockFirstSession(leftFile, this.bundleLeft);
					
					if (this.session != null) {
						try {
	                	leftFile.changeDirectory(leftFile.getPath(), this.session);
							FileEntry[] updated = leftFile.listChildren(true, false, this.session);
	                		if (updated != null) {
								if (this.currentDirectory != null && leftFile.equals(this.currentDirectory)) {
									this.copySorted(this.fileList, updated);
								}
								if (this.bandwidthMonitor.currentDir != null && leftFile.equals(this.bandwidthMonitor.currentDir)) {
									this.copySorted(this.bandwidthMonitor.entries, updated);
								}
	                		}
	                	} catch (Exception e) {
	                 		ControllerState.log.error(e);
	                	}
	                	
	                	this.releaseFirstSession();
					}
				}
				
				if (rightFile != null) {
					lockFirstSession(rightFile, this.bundleRight);
					
					if (this.session != null) {
						try {
	                	rightFile.changeDirectory(rightFile.getPath(), this.session);
							FileEntry[] updated = rightFile.listChildren(true, false, this.session);
	                		if (updated != null) {
								if (this.currentDirectory != null && rightFile.equals(this.currentDirectory)) {
									this.copySorted(this.fileList, updated);
								}
								if (this.bandwidthMonitor.currentDir != null && rightFile.equals(this.bandwidthMonitor.currentDir)) {
									this.copySorted(this.bandwidthMonitor.entries, updated);
								}
	                		}
	                	} catch (Exception e) {
	                 		ControllerState.log.error(e);
	                	}
	                	
	                	this.releaseFirstSession();
					}
				}
			}

            // release the files
            this.bandwidthMonitor.currentDir = null;
            this.bandwidthMonitor.entries = null;
            this.currentDirectory = null;
            this.fileList = null;
		} else if (newStatus == 3) {
			// Transferring is allowed from PAUSED, IDLE or TO_CONNECT; other states only log.
			if (status == 1 || status == 2 || status == 4) { 
			} else {
				log.warn("Try to transfer from wrong status: " + status);
				return;
			}
			
			// Panels are bundled only when starting after a cancel with syncPanels set. The active
			// panel, or the focused one when the active one is not a RemoteDirectoryPanel, is paired with
			// the opposite panel if it is connected, else with null.
			if (cancelled && Preferences.getInstance().syncPanels) {
				if (!this.bundled) {
					// select left and right
					StatusSink active = AppContext.getInstance().activeTab;
					if (active instanceof RemoteDirectoryPanel) {
						if (active == AppContext.getInstance().leftTab) {
							this.bundle((RemoteDirectoryPanel) active, 
								(AppContext.getInstance().rightTab != null && AppContext.getInstance().rightTab.isConnected()) 
								? (RemoteDirectoryPanel) AppContext.getInstance().rightTab 
								: null);		
						} else if (active == AppContext.getInstance().rightTab) {
							this.bundle((RemoteDirectoryPanel) active, 
								(AppContext.getInstance().leftTab != null && AppContext.getInstance().leftTab.isConnected()) 
								? (RemoteDirectoryPanel) AppContext.getInstance().leftTab 
								: null);
						} else {
							log.error("Cannot find the active panel's remote panel");
						}
					} else {
						StatusSink panel = AppContext.getInstance().activeTab;
						if (panel instanceof RemoteDirectoryPanel) {
							if (panel == AppContext.getInstance().leftTab) {
								this.bundle((RemoteDirectoryPanel) panel, 
									(AppContext.getInstance().rightTab != null && AppContext.getInstance().rightTab.isConnected()) 
									? (RemoteDirectoryPanel) AppContext.getInstance().rightTab 
									: null);	
							} else if (panel == AppContext.getInstance().rightTab) {
								this.bundle((RemoteDirectoryPanel) panel, 
									(AppContext.getInstance().leftTab != null && AppContext.getInstance().leftTab.isConnected()) 
									? (RemoteDirectoryPanel) AppContext.getInstance().leftTab 
									: null);
							} else {
								log.error("Cannot find the active panel's remote panel");
							}
						}
					}
				
					AppContext.getInstance().queueModel.repaintVisible();
				}
			}
			
			// The directories the bundled panels show now are remembered for the relisting done
			// when the worker goes idle.
			if (this.bundled) {
				//when a new transfer start, remember the target directories
				if (this.bundleLeft != null) {
					if (this.bundleLeft.currentDirectory != null) {
						this.leftSource = this.bundleLeft.currentDirectory;
					}
				}

				if (this.bundleRight != null) {
					if (this.bundleRight.currentDirectory != null) {
						this.rightSource = this.bundleRight.currentDirectory;
					}
				}
			}
			
            status = 3;
		} else if (newStatus == 5) {
			// OFFLINE and QUIT are set from any state.
			status = 5;
		} else if (newStatus == 4) {
			if (status2 == -1) {
				this.setCurrentRequest((FileEntry) null);
			}
			
			// To-connect is allowed from OFFLINE, TRANSFERRING or itself; from PAUSED or IDLE it
			// only logs.
			if (status == 5 || status == 3 || status == 4) { 
			} else {
				log.warn("Try to transfer from wrong status: " + status);
				return;
			}

			// From transferring or connecting, startTime comes from queueSizeStep(); from offline
			// it is left as it was.
			if (status == 3 || status == 4) {
				// from TRANSFERRING or connecting, just wait to connect again
				this.startTime = this.queueSizeStep();
			}

            status = 4;
		} else if (newStatus == 7) {
			status = 7;
		} else {
			log.error("Unknown new status.");
		}
	}
	
	public final int getStatus() {
		return this.status;
	}
	
    /**
     * Stop the item, pause the controller and update the view.
     *
     * @param item
     *            The current transfer item
     * @param reset
     *            true if the transfer table is to be reset as well
     */
    private void finishJob(Transfer item, boolean reset) {
        item.status = (short) 2;
        this.setStatus(1);
        // the whole queue pauses, so that no other worker takes the item and asks again
        this.listener.pause(false);

        // Reset and update the view
        applyMessages((String) null, (String) null, false);

        if (reset) {
            AppContext.getInstance().queueModel.repaintVisible();
        }
    }

    /**
     * Applies a stopped conflict step: 1 pauses the worker with the item waiting, 2 replaces the
     * item by an auto-rename copy aimed at result.renameTarget, 3 removes it, 4 checks the
     * existing target's checksum and removes it on a match, 5 retries with the message on the
     * target side, 6 logs and fails it. Other codes do nothing.
     */
    private void handleOutcome(TransferActions.StepResult result, Transfer item,
                               FileEntry dst) throws TransferException {
        if (result.resultCode == 1) {
            item.status = (short) 2;
            this.setStatus(1);

            AppContext.getInstance().queueModel.repaintVisible();
            applyMessages((String) null, (String) null, false);
        } else if (result.resultCode == 2) {
            // Create new auto rename item
            Transfer rto = newTransfer(item.source, item.sourceLimiter, result.renameTarget,
                    item.targetLimiter, item.isFlag());
            this.manager.replaceItem(item, new Transfer[]{rto});

            applyMessages((String) null, (String) null, false);
        } else if (result.resultCode == 3) {
            this.manager.removeItem(item, true, (StringHolder) null);

            applyMessages((String) null, (String) null, false);
        } else if (result.resultCode == 4) {
            try {
                verifyChecksum(dst);
            } catch (IOException e) {
                // On a checksum failure the session is marked not valid and the item stays
                // unfinished.
                SessionHolder.setValid(this.session, false);

                applyMessages(e.getMessage(), null, true);

                this.manager.tick();
                return;
            }

            // checksum verified
            this.manager.removeItem(item, true, (StringHolder) null);

            applyMessages((String) null, (String) null, false);
        } else if (result.resultCode == 5) {
            applyMessages(null, result.message, true);
        } else if (result.resultCode == 6) {
            TextPaneLogCollector panel = AppContext.getInstance().getLogCollector((StatusSink) null);
            panel.error(result.message);

            applyMessages(result.message, null, false);
        }
    }
	
    /**
     * Takes the resolver's code unless the outcome has status 2, whose detail then overrides it;
     * the result is mapped with the resume flag. Code 1 with outcome status 2 and detail 3 maps 3.
     */
    private static int chooseAction(
            FileConflictResolver.ConflictResult resolved,
            FileConflictResolver.ConflictOutcome outcomeObj
    ) {
        int action = resolved.resultCode;
        if (outcomeObj.status == 2) {
            action = outcomeObj.detail;
        }
        return FileConflictResolver.mapTargetCode(action, resolved.resumeFlag);
    }

    /**
     * True for an existing file; otherwise a missing parent is created and its success returned,
     * and an existing or null parent counts as ready.
     */
    private static boolean isTargetReady(FileEntry dst) {
        if (dst.isFile()) {
            return true;
        }
        FileEntry parent = dst.getParent();
        if (parent != null && !parent.exists()) {
            //create the folder if not exist
            return parent.createDirectory(null, null);
        }
        return true;
    }

    private static String buildCreateError(FileEntry dst) {
        String error = "Failed to create the file: " + dst.getPath();

        return error;
    }
        
    /**
     * Verify the target file's checksum value
     *
     * @param dst
     * @throws IOException
     * @throws TransferException
     */
    private void verifyChecksum(FileEntry dst) throws IOException, TransferException {
        Preferences pref = Preferences.getInstance();
        // Runs only when checksums are enabled and the parent's cached listing holds a checksum
        // for this file; the local file's digest in the "hexup" format is compared ignoring case,
        // and a mismatch throws IOException.
        if (pref.isChecksumEnabled()) {
            FileEntry parent = dst.getParent();
            if (parent != null) {
                CacheManager.getInstance().load(parent);
                String targetChecksum = CacheManager.getInstance().getChecksum(dst);
                if (targetChecksum != null) {
                    this.session.log("Verify checksum for " + dst.getName());
                    Checksum checksum = new Checksum();
                    checksum.setFormat("hexup");
                    checksum.update(dst, true);
                    String downloadedChecksum = checksum.hexDigest();

                    if (!targetChecksum.equalsIgnoreCase(downloadedChecksum)) {
                        String error = "Checksum error for " + dst.getName();
                        throw new IOException(error);
                    }
                    this.session.log("Checksum OK: " + dst.getName());
                }
            }

        }
    }

    /** Checks the item's target (or file) against a checksum the source site gave. */
    private void verifyChecksum(Transfer item, FileEntry file, ChecksumVerifier verifier) throws IOException {
        verifier.verify(file != null ? file : item.getTargetForJob());
    }

    /**
     * Receives the progress of a transfer and applies the bandwidth limits
     */
    public final class ItemProgressListener implements ProgressListener {
        private Transfer job;
        private long lastReported;
        private ControllerState owner;

        /**
         * lastReported starts at 0, so the first reported position counts in full.
         */
        ItemProgressListener(Transfer request) {
            owner = ControllerState.this;
            job = null;
            lastReported = 0L;
            job = request;
        }

        @Override
        public final void onProgress(long pos) {
            // pos is cumulative; only the change since the last call is counted, so positions
            // 40000 then 70000 add 40000 and 30000.
            long bytes = pos - this.lastReported;
            this.lastReported = pos;

            this.owner.manager.addElapsed(bytes);

            job.setPosition(pos);

            // count the bytes per direction for the checkpoint
            QueueTableModel counter = this.owner.manager;
            // Direction 0 (download) feeds lastBytesA and direction 1 (upload) lastBytesB. Any other
            // direction counts toward the totals only and is never throttled.
            short direction = job.getDirection();
            if (direction == 0) {
                counter.lastBytesA += bytes;
            } else if (direction == 1) {
                counter.lastBytesB += bytes;
            }

            // Checkpoint: in the example the total reaches 70000 > 65535, so it resets to 0, the
            // queue ticks and the job's end time is stamped.
            this.owner.totalBytes += bytes;
            if (this.owner.totalBytes > 65535L) {
                //reset
                this.owner.totalBytes = 0L;
                this.owner.manager.tick();
                job.endTime = this.owner.manager.lastUpdateTime;

                // limit the data rate
                QueueTableModel manager = this.owner.manager;
                short type = job.getDirection();
                boolean limited = false;
                long limit = 0L;
                long current = 0L;
                if (type == 0) {
                    limited = Preferences.getInstance().isDownloadLimited();
                    // Limits are in KiB: shifting left by 10 multiplies by 1024, so 100 gives
                    // 102400 bytes per one-second window.
                    limit = (long) Preferences.getInstance().downloadLimit << 10;
                    current = manager.lastBytesA;
                } else if (type == 1) {
                    limited = Preferences.getInstance().isUploadLimited();
                    limit = (long) Preferences.getInstance().uploadLimit << 10;
                    current = manager.lastBytesB;
                }
                if (limited) {
                    // Synchronized on the shared queue, so every worker uses the same one-second
                    // window starting at lastBytesC.
                    synchronized (manager) {
                        // Over the limit inside the window: wait out the rest. A window started at
                        // 10000 ms with a checkpoint at 10400 ms waits 600 ms, then opens a new
                        // window and resets the counter; a window older than one second simply
                        // restarts.
                        if (current > limit && manager.lastUpdateTime - manager.lastBytesC < 1000L) {
                            // over the limit within one second: wait for the rest of it
                            try {
                                long wait = manager.lastBytesC + 1000L - manager.lastUpdateTime;
                                QueueTableModel.log.debug("Checkpoint transferred: " + current + ", wait time: " + wait);

                                if (wait > 0L) {
                                    manager.wait(wait);
                                }
                            } catch (InterruptedException ex) {
                                QueueTableModel.log.error(ex);
                            }
                            manager.lastBytesC = System.currentTimeMillis();
                            // reset the data measurement
                            manager.resetCounter(type);
                        } else if (manager.lastUpdateTime - manager.lastBytesC > 1000L) {
                            manager.lastBytesC = manager.lastUpdateTime;
                            // reset the data measurement
                            manager.resetCounter(type);
                        }
                    }
                } else {
                    //reset the data measurement
                    manager.resetCounter(type);
                }
            }
        }

    }
}
