package unnamed;
import java.io.IOException;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.ResourceBundle;

import javax.mail.MessagingException;
import javax.swing.JTextPane;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Worker thread that walks the queue and handles one item per scan, moving between numbered states
 * in run().
 */
public class ControllerState extends Thread {

	private static Log log = LogFactory.getLog(ControllerState.class);

	private boolean cancelled = false;

	QueueTableModel manager = null;

	private WorkerPool listener = null;

	/**
	 * Starts at 5, which only waits until an interrupt moves it to status 4.
	 */
	int status = 5;

	/**
	 * -1 makes this thread handle only direction-2 items; -2 makes it take only finished items.
	 */
	public short status2 = 0;

	private long startTime = 0L;

	private SessionHolder session = null;

	private SessionHolder secondarySession = null;

	private StatusHandler cancelHook = null;

	private Transfer currentItem = null;

	private Transfer lastItem = null;

	private FileEntry currentDirectory = null;

	private RequestComparator fileComparator = new RequestComparator(0, true);

	private DirectoryListing bandwidthMonitor = new DirectoryListing(
			fileComparator);

	private JTextPane logPane = null;

	private PanelModel filterA = null;

	private PanelModel backupMonitor = null;

	private RemoteFile rightSource = null;

	private long attempts = 0L;

	long totalBytes = 0L;

	private MainWindow bundleLeft = null;

	private MainWindow bundleRight = null;

	@Override
	public void run() {
		// The queue model is required; without it the thread does nothing.
		if (this.manager == null) {
			Preconditions.fail();
			return;
		}

		// The loop ends when the application stops running or the status becomes 7.
		while (AppContext.getInstance().isRunning() && status != 7) {

			if (status == 4) {
				// count down before the queue is scanned again
				this.startTime = this.startTime - 1L;
				if (this.startTime <= 0L) {
					this.startTime = calcBufferSize();
					setStatus(3);
				}
				else {
					try {
						waitOneSecond();
					}
					catch (InterruptedException ex) {
						// An interrupt skips the rest of the countdown and scans at once.
						log.debug("Thread interupted, change status from "
								+ statusName(status) + " to "
								+ statusName(3));
						this.startTime = calcBufferSize();
						setStatus(3);
					}
				}
			}
			else if (status == 2) {
				// attempts counts the passes spent in status 2.
				this.attempts = this.attempts + 1L;
				try {
					waitOneSecond();
				}
				catch (InterruptedException ex) {
					log.debug("Thread Interupted, change status from "
							+ statusName(status) + " to "
							+ statusName(3));
					// An interrupt in status 2 starts a scan at once.
					setStatus(3);
				}
			}
			else if (status == 5) {
				try {
					waitOneSecond();
				}
				catch (InterruptedException ex) {
					log.debug("Thread Interupted, change status from "
							+ statusName(status) + " to "
							+ statusName(4));
					// With startTime 0 the next pass counts down to -1 and goes straight to
					// scanning.
					this.startTime = 0L;
					setStatus(4);
				}
			}
			else if (status == 1) {
				// Status 1 moves to 2 on the next pass without waiting.
				log.debug("Thread Interupted, change status from "
						+ statusName(status) + " to "
						+ statusName(2));
				setStatus(2);
			}
			else if (status == 3) {

				// One timestamp is taken per scan, so every item is compared against the same
				// time.
				long now = System.currentTimeMillis();
				int i = 0;
				// a processed item ends the scan; skipped items move on to the next one
				scan: for (; i < this.manager.items.size(); i++) {
					// Cleared on each item so the handlers below report only against an item set
					// again during this iteration.
					this.currentItem = null;
					// A switch to status 1 from elsewhere stops the scan between items.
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

					// With status2 == -2 only finished items are taken, otherwise only unfinished
					// ones, and in both cases only if lockItem succeeds for this scan time.
					if ((status2 != -2 || item.isFinished()) && (!item.isFinished() || status2 == -2)
							&& lockItem(item, now)) {
						if (item.getAction() == 2) {
							this.manager.removeItem(item, true, (StringHolder) null);
							applyMessages(null, null, false);
							// removeItem shifts the next item down into index i, so i is stepped
							// back to avoid skipping it.
							i--;
						}
						else if (item.getStatus() == 4) {
							applyMessages(null, null, false);
						}
						else {
							if (item.getSchedule() != null) {
								// Without a valid license, scheduled items are skipped with a
								// message and the scan goes on.
								if (!LicenseInfo.getInstance().isValid()) {
									String message = "#001. " + Messages.get("Schedule function is available in DalriNex Pro only.");
									applyMessages(message, null, false);

									PanelModel panel = AppContext.getInstance().getPanel((ViewContext) null);
									if (panel != null) {
										panel.appendLog(message);
									}
									continue;
								}
								// Items scheduled for later are skipped in this pass.
								if (item.getSchedule().getTimestamp() > now) {
									applyMessages(null, null, false);
									continue;
								}
								if (item.getSchedule().isActive()) {
									/* queue a copy for the next planned run */
									Transfer op;
									nextRun: {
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

											// The copy gets a fresh Schedule with the same active
											// flag, index and count, timed at the next run found
											// below.
											Schedule sched = new Schedule();
											copy.setSchedule(sched);

											Calendar planDate = new GregorianCalendar();
											planDate.setTime(new Date(item
													.getSchedule()
													.getTimestamp()));
											int countIndex;
											// Maps the stored interval kind to a Calendar field;
											// any other value rejects the schedule.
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
											// Moves the planned time forward by whole intervals
											// until it is no longer in the past. The index > 0
											// check above makes the loop end. E.g. timestamp
											// 09:00, hourly, index 2, now 14:30 gives 11:00,
											// 13:00, then 15:00.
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

									// On failure the item keeps its schedule and its name holds
									// the error; the scan moves on and the item is tried again on
									// the next pass.
									if (op == null) {
										applyMessages(item.getName(), null, false);
										continue;
									}
									this.manager.addItemsByPriority((Object[]) new Transfer[] { op });
								}
								// The schedule is cleared only after the follow-up copy is queued,
								// so this item runs now and the copy carries the next run.
								item.setSchedule((Schedule) null);
							}

							short direction = item.getDirection();
							try {
								// A plain break in a case leaves only this switch, so setStatus(6)
								// and break scan are skipped and the scan goes on to the next
								// item. Reaching the end of a case ends the whole scan with status
								// 6.
								switch (direction) {
									case 0: {
										if (item.getType() == 17) {
											item.setStartTime(now);
											if (this.cancelHook == null) {
												this.cancelHook = new StatusHandler();
											}
											this.cancelHook.reset();
											String msg = null;
											boolean retry = false;
											try {
												merge: {
													if (item.getType() == 17) {
														MultiDownloadItem download = (MultiDownloadItem) item;
														// Parts are prepared only once; an item already in
														// status 4 after state 1 is reported invalid
														// instead.
														if (!download.isPrepared()) {
															download.setState(1);
															if (download.getStatus() == 4) {
																msg = "Invalid multi-part download.";
																break merge;
															}
															MultiDownloadItem.prepare(this.manager, download);
														}
														List parts = download.getParts();
														// With checksum checking enabled, parts are merged
														// into the download target and then verified;
														// otherwise they are merged into the target.
														if (download.checksum != null && download.checksum.isEnabled()) {
															this.cancelHook.mergeParts(parts, item.getDownloadTarget(), false, true);
															FolderEntry site = (FolderEntry) download.getSource().getSite();
															verifyChecksum(item, null,
																	new ChecksumVerifier(new ChecksumInfo(site,
																			download.checksum.algorithm,
																			download.checksum.value,
																			download.checksum.format,
																			download.checksum.scope)));
														}
														else {
															this.cancelHook.mergeParts(parts, download.getTarget(), false, true);
														}
													}
													finishItem(item);
												}
											}
											catch (IOException ex) {
												msg = ex.getMessage();
											}
											catch (TransferException ex) {
												msg = ex.getMessage();
												retry = true;
											}
											finally {
												applyMessages(msg, null, retry);
												if (getStatus() == 1) {
													this.manager.repaintVisible();
												}
												else {
													this.manager.tick();
												}
											}
										}
										else {
											FolderEntry site = (FolderEntry) item.getSource().getSite();
											if (TransferChecks.isUnset(site)) {
												applyMessages("Source site is not found", null, true);
												break;
											}
											if (TransferChecks.isWithinTimeout(site, now)) {
												applyMessages(null, null, false);
												break;
											}
											if (item instanceof JobDownloadItem) {
												JobDownloadItem jobItem = (JobDownloadItem) item;
												// Archived sources with content, or items that need
												// a job, wait until the job state is 3 and must have
												// a job id.
												if (jobItem.getSource().isArchived() && jobItem.getSource().getLength() != 0L
														|| jobItem.isJobRequired()) {
													if (jobItem.getJobState() != 3) {
														applyMessages(null, null, false);
														break;
													}
													if (jobItem.getJobId() == null) {
														applyMessages("JobID is null", null, false);
														break;
													}
												}
											}
											// Once the site's retry limit is reached, the item is
											// set to status 4 instead of being tried again.
											if (TransferChecks.isAtLimit(site, item.getRetryCount())) {
												item.setStatus((short) 4);
												applyMessages(null, null, true);
												break;
											}
											TransferChecks.applySourceContext(item, isBundled(), this.bundleLeft);
											lockFirstSession((RemoteFile) item.getSource(), item.getSourceLimiter());
											if (this.session == null) {
												TransferChecks.handleNoSession(this, item, this.manager);
												break;
											}
											this.manager.repaintVisible();
											item.setStartTime(now);
											downloadItem(item);
										}
										setStatus(6);
										break scan;
									}
									case 1: {
										// Type-12 items use the target site of the item held by
										// their task group.
										if (item.getType() == 12) {
											Integer taskId = item.getTaskId();
											TaskGroup group = this.manager.getTaskRegistry().get(taskId);
											if (group == null || group.getExtra() == null) {
												item.setStatus((short) 4);
												applyMessages(null, null, false);
												break;
											}
											Transfer primary = group.getExtra();
											FolderEntry site = (FolderEntry) primary.getTarget().getSite();
											if (TransferChecks.isUnset(site)) {
												applyMessages("Target site is not found", null, false);
												break;
											}
											if (TransferChecks.isWithinTimeout(site, now)) {
												applyMessages(null, null, false);
												break;
											}
											if (TransferChecks.isAtLimit(site, item.getRetryCount())) {
												item.setStatus((short) 4);
												applyMessages(null, null, false);
												break;
											}
											TransferChecks.applyTargetContext(item, isBundled(), this.bundleLeft);
											lockFirstSession((RemoteFile) primary.getTarget(), item.getTargetLimiter());
											if (this.session == null) {
												TransferChecks.handleNoSession(this, item, this.manager);
												break;
											}
										}
										else {
											FolderEntry site = (FolderEntry) item.getTarget().getSite();
											if (TransferChecks.isUnset(site)) {
												applyMessages("Target site is not found", null, false);
												break;
											}
											if (TransferChecks.isWithinTimeout(site, now)) {
												applyMessages(null, null, false);
												break;
											}
											if (TransferChecks.isAtLimit(site, item.getRetryCount())) {
												item.setStatus((short) 4);
												applyMessages(null, null, false);
												break;
											}
											TransferChecks.applyTargetContext(item, isBundled(), this.bundleLeft);
											lockFirstSession((RemoteFile) item.getTarget(), item.getTargetLimiter());
											if (this.session == null) {
												TransferChecks.handleNoSession(this, item, this.manager);
												break;
											}
										}
										this.manager.repaintVisible();
										item.setStartTime(now);
										upload: {
											if (item.getType() != 12 && item.getType() != 13) {
												uploadItem(item);
											}
											else {
												item.setStatus((short) 1);
												if (connectSession(this.session, item)) {
													// The preference is in seconds and the session
													// timeout in milliseconds, e.g. 30 becomes 30000. It
													// is only set when it differs.
													if (this.session.getTimeout() != Preferences.getInstance().getTimeoutSeconds() * 1000) {
														try {
															this.session.setTimeout(Preferences.getInstance().getTimeoutSeconds() * 1000);
														}
														catch (IOException ex) {
															applyMessages(ex.getMessage(), null, true);
															break upload;
														}
														catch (ServiceException ex) {
															applyMessages(ex.getMessage(), null, true);
															break upload;
														}
													}
													Session service = this.session.getDavSession();
													String msg = null;
													boolean retry = false;
													if (FtpConnectionChecks.isDisconnected(this.session)) {
														FtpConnectionChecks.failNotConnected(this, item, this.session);
													}
													else {
														MultipartStore store = (MultipartStore) service;
														try {
															multipart: {
																if (item.getType() == 13) {
																	/* the item that starts, completes or aborts the multi-part upload */
																	MultiUploadItem multiItem = (MultiUploadItem) item;
																	RemoteFile remote = (RemoteFile) item.getTarget();
																	// Step 0 starts the upload and queues its parts.
																	// Steps 1 and 2 both fall out of the switch into the
																	// completion code below, with step 1 first advanced
																	// to 2. Step 3 aborts the upload and returns to step
																	// 0.
																	switch (multiItem.getStep()) {
																		case 0:
																			try {
																				FileEntry local = item.getFile();
																				if ((msg = copySorted(multiItem, this.session)) != null) {
																					applyMessages(msg, null, false);
																					multiItem.setStatus((short) 4);
																					break multipart;
																				}
																				long size = multiItem.getFileLength();
																				long maxPartSize = multiItem.getPartSize();
																				// Ceiling division, e.g. 10485760 bytes in
																				// 4194304-byte parts gives 2 full parts plus a
																				// remainder, so 3 parts. A size of 0 gives 0 parts.
																				// maxPartSize must be positive, since 0 throws
																				// ArithmeticException.
																				long numParts = size / maxPartSize + (size % maxPartSize > 0L ? 1 : 0);
																				if (log.isDebugEnabled()) {
																					log.debug("Splitting file " + local.getName()
																							+ " of " + size + " bytes into " + numParts
																							+ " object parts with a maximum part size of " + maxPartSize);
																				}
																				PermissionTarget permission = buildPermission(item, this.session, this.secondarySession);
																				CacheRequest req = new CacheRequest(permission, item.getSource());
																				req.path = item.getOriginMd5();
																				MultipartUploadHandle upload;
																				try {
																					// A ServiceException fails the item without retry;
																					// an IOException leaves it retryable.
																					upload = store.initiateUpload(local, remote.getPathName(), req, maxPartSize);
																				}
																				catch (ServiceException ex) {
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
																				// Upload id, part size and length are stored before
																				// the parts are queued, because each part item reads
																				// them from this parent.
																				multiItem.setUploadId(upload.getUploadId());
																				multiItem.setPartSize(maxPartSize);
																				multiItem.setFileLength(size);
																				multiItem.setStep((short) 1);

																				List newItems = new ArrayList<>((int) (numParts + 1L));
																				// The extra type-15 item is added only when there
																				// are more than 2 parts; numParts + 1 leaves room
																				// for it.
																				if (numParts > 2L) {
																					Transfer extraItem = new Transfer();
																					extraItem.setType((short) 15);
																					newItems.add(extraItem);
																				}
																				for (int index = 0; index < numParts; index++) {
																					UploadItem newFileItem = new UploadItem();
																					newFileItem.setPartIndex(index);
																					newItems.add(newFileItem);
																				}
																				// Parts are registered under this item before
																				// insertion, so findJob can lead each part back to
																				// it.
																				this.manager.getTaskRegistry().registerTasks(multiItem, newItems, true);
																				this.manager.insertAfter(multiItem, true, newItems.toArray());
																				item.setStatus((short) 2);
																				break multipart;
																			}
																			catch (ServiceException ex) {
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
																		case 1:
																			multiItem.setStep((short) 2);
																			break;
																		case 2:
																			break;
																		case 3: {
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
																			catch (ServiceException ex) {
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
																		FolderEntry site = (FolderEntry) multiItem.getTarget().getSite();
																		String sha256TreeHash = null;
																		// On a secure site the tree hash is required to
																		// complete; if it cannot be computed, the upload is
																		// not completed.
																		if (site.isSecure() && (sha256TreeHash = multiItem.computeTreeHash()) == null) {
																			applyMessages("Failed to calculate the checksum to finish Multipart Upload",
																					null, false);
																			break multipart;
																		}
																		MultipartCompleteResult multiResult = store.completeUpload(uploadObject,
																				multiItem.getFileLength(), sha256TreeHash);
																		RemoteFile target1 = (RemoteFile) multiItem.getTarget();
																		target1.setSize(multiItem.getFileLength());
																		RemoteFile parent = (RemoteFile) target1.getParent();
																		if (parent != null) {
																			// Keeps the cached listing of the parent folder in
																			// step with the finished upload.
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
																	catch (ServiceException ex) {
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
																	if ((msg = copySorted(parentItem, this.session)) != null) {
																		applyMessages(msg, null, false);
																		parentItem.setStatus((short) 4);
																		break multipart;
																	}
																	FileEntry local = parentItem.getFile();
																	RemoteFile target1 = (RemoteFile) parentItem.getTarget();
																	MultipartUploadHandle uploadObject = store.openUpload(parentItem.getUploadId(), target1);
																	if (uploadObject != null) {
																		long size = parentItem.getFileLength();
																		long maxPartSize = parentItem.getPartSize();
																		ChunkSource source = new ChunkSource(maxPartSize);
																		// A local file that changed length since the upload
																		// started cannot be resumed part by part, so this
																		// fails without retry.
																		if (size != parentItem.getFile().getLength()) {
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
																			long numParts = size / maxPartSize + (size % maxPartSize > 0L ? 1 : 0);
																			int partIndex = childItem.getPartIndex();
																			// Valid indexes run from 0 to numParts - 1, e.g.
																			// 0..2 for 3 parts.
																			if (partIndex >= 0 && partIndex < numParts) {
																				this.session.schedule(new ProgressListener(childItem),
																						QueueTableModel.UPDATE_BYTES_INTERVAL);
																				FolderEntry site = (FolderEntry) target1.getSite();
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
																					// A part leaves the queue only after a successful
																					// upload; on failure it stays for a retry.
																					this.manager.removeItem((Transfer) childItem, false, (StringHolder) null);
																				}
																				catch (ServiceException ex) {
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
																// A non-retryable part failure also fails the
																// parent, and the parent's name records which part
																// failed.
																if (msg != null && !retry && parentItem.getStatus() != 4) {
																	parentItem.setStatus((short) 4);
																	parentItem.setName("#112. Child Item " + childItem.getPartIndex()
																			+ " failed: " + msg);
																}
															}
														}
														finally {
															applyMessages(msg, null, retry);
															// A retryable failure releases the session before
															// the next attempt.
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
									case 2: {
										this.manager.repaintVisible();
										item.setStartTime(now);
										runJob(item);
										setStatus(6);
										this.manager.tick();
										break scan;
									}
									case 3: {
										boolean sameSite = false;
										FolderEntry src = (FolderEntry) item.getSource().getSite();
										if (TransferChecks.isUnset(src)) {
											applyMessages("Source site is not found", null, true);
											break;
										}
										if (TransferChecks.isWithinTimeout(src, now)) {
											applyMessages(null, null, false);
											break;
										}
										if (TransferChecks.isAtLimit(src, item.getRetryCount())) {
											item.setStatus((short) 4);
											applyMessages(null, null, false);
											break;
										}
										FolderEntry tgt = (FolderEntry) item.getTarget().getSite();
										if (TransferChecks.isUnset(tgt)) {
											applyMessages(null, "Target site is not found", false);
											break;
										}
										if (TransferChecks.isWithinTimeout(tgt, now)) {
											applyMessages(null, null, false);
											break;
										}
										if (TransferChecks.isAtLimit(tgt, item.getRetryCount())) {
											item.setStatus((short) 4);
											applyMessages(null, null, false);
											break;
										}
										// In bundled mode the left and right windows limit source
										// and target; otherwise both limiters are cleared.
										boolean sameBoundsMode = isBundled();

										MainWindow l = this.bundleLeft;
										MainWindow r = this.bundleRight;
										if (sameBoundsMode) {
											item.setSourceLimiter(l);
											item.setTargetLimiter(r);
										}
										else {
											item.setSourceLimiter((ViewContext) null);
											item.setTargetLimiter((ViewContext) null);
										}

										lockFirstSession((RemoteFile) item.getSource(), item.getSourceLimiter());
										// A type-8 item within one site needs only the first
										// session and runs as a task; otherwise a second session
										// for the target is required.
										if (item.getType() == 8 && item.getSource().getSite().equals(item.getTarget().getSite())) {
											sameSite = true;
										}
										else {
											lockSecondSession((RemoteFile) item.getTarget(), item.getTargetLimiter());
										}
										if (this.session == null) {
											TransferChecks.handleNoSession(this, item, this.manager);
											break;
										}
										if (this.secondarySession == null && !sameSite) {
											TransferChecks.handleNoSession(this, item, this.manager);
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
										// A site URL of "-1" is treated like a missing site.
										if (src == null || src.getSite().getUrl().equals("-1")) {
											applyMessages("Source site is not found", null, true);
											break;
										}
										if (src.isRemote()
												&& TransferChecks.isWithinTimeout((FolderEntry) item.getSource().getSite(), now)) {
											applyMessages(null, null, false);
											break;
										}

										FileEntry tgt = item.getTarget();
										if (tgt == null || tgt.getSite().getUrl().equals("-1")) {
											applyMessages("Target site is not found", null, true);
											break;
										}
										if (tgt.isRemote()) {
											FolderEntry e = (FolderEntry) item.getTarget().getSite();
											// The target site is skipped while less than its
											// timeout has passed since last use, e.g. 30 seconds
											// means 30000 ms.
											if (now - e.getLastUsed() < e.getTimeoutSeconds() * 1000L) {
												applyMessages(null, null, false);
												break;
											}
										}
										this.manager.repaintVisible();
										item.setStartTime(now);
										if (!LicenseInfo.getInstance().isValid()) {
											item.setStatus((short) 4);
											AppContext.getInstance().getPanel((ViewContext) null)
													.appendLog(ResourceBundle.getBundle("resources/bundle/strings")
															.getString("This_function_is_available_in_DalriNex_Pro_only"));
											applyMessages("Synchronize is available only in DalriNex Pro.", null, false);
										}
										else {
											item.setStatus((short) 1);
											// Synchronization runs only for an upload item that
											// carries sync settings.
											if (item.isUpload() && ((UploadTransfer) item).getSettings() != null) {
												String msg = null;
												try {
													FolderSync worker = ((UploadTransfer) item).getSettings();
													worker.setSource(item.getSource());
													worker.setTarget(item.getTarget());
													// Worker state from any earlier run is reset before
													// comparing, first against the left view and then
													// the right.
													worker.setSyncTable((SyncTable) null);
													worker.stopped = false;
													worker.paused = false;
													worker.setMode(worker.getMode());
													worker.setFlags(worker.getFlags());
													worker.compare(true, this.bundleLeft, this.filterA, item);
													worker.compare(false, this.bundleRight, this.backupMonitor, item);
													item.setStatus((short) 2);
												}
												catch (FolderSyncException ex) {
													msg = ex.getMessage();
													item.setStatus((short) 2);
												}
												catch (TransferException ex) {
													msg = ex.getMessage();
													item.setStatus((short) 2);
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
										if (src.isRemote()) {
											FolderEntry srcEntry = (FolderEntry) item.getSource().getSite();
											if (TransferChecks.isAtLimit(srcEntry, item.getRetryCount())) {
												item.setStatus((short) 4);
												applyMessages(null, null, false);
												this.manager.repaintVisible();
												break;
											}
											if (TransferChecks.isWithinTimeout(srcEntry, now)) {
												applyMessages(null, null, false);
												break;
											}
											TransferChecks.applySourceContext(item, isBundled(), this.bundleLeft);
											lockFirstSession((RemoteFile) item.getSource(), item.getSourceLimiter());
											if (this.session == null) {
												item.setStatus((short) 2);
												applyMessages(null, null, false);
												break;
											}
										}
										else {
											// A local source has no site, so the retry limit comes
											// from the preferences.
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
													// A null or empty command is reported instead of
													// being sent.
													if (cmd != null && !cmd.equals("")) {
														this.session.sendCommand(cmd);
														this.manager.removeItem(item, false, (StringHolder) null);
													}
													else {
														msg = "Command is empty";
													}
												}
												catch (IOException ex) {
													if (item.getStatus() == 1) {
														item.setStatus((short) 2);
													}
													msg = ex.getMessage();
													setStatus(4);
												}
												catch (ServiceException ex) {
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
											if (item.getType() != 15) {
												applyMessages("Not a compute checksum item", null, false);
											}
											else if (item.getTaskId() == null) {
												applyMessages("Task id is empty", null, false);
											}
											else {
												item.setStatus((short) 1);
												if (this.cancelHook == null) {
													this.cancelHook = new StatusHandler();
												}
												this.cancelHook.reset();
												String msg = null;
												TaskGroup group = this.manager.getTaskRegistry().get(item.getTaskId());
												if (group != null && group.getExtra() != null) {
													bindSession(group.getExtra(), (SessionHolder) null);
													try {
														try {
															this.cancelHook.computeChecksums(item, this.manager.getTaskRegistry(), 256L);
															this.manager.removeItem(item, false, (StringHolder) null);
														}
														catch (TransferException ex) {
															item.setStatus((short) 2);
															setStatus(1);
														}
														catch (ServiceException ex) {
															msg = ex.getMessage();
															AppContext.getInstance().getPanel((ViewContext) null).appendLog(ex.getMessage());
														}
														catch (IOException ex) {
															msg = ex.getMessage();
															AppContext.getInstance().getPanel((ViewContext) null).appendLog(ex.getMessage());
														}
														catch (Exception ex) {
															msg = ex.getMessage();
															AppContext.getInstance().getPanel((ViewContext) null).appendLog(ex.getMessage());
															log.error(ex, ex);
														}
													}
													catch (Throwable ex) {
														// any other failure ends the item without being rethrown
														applyMessages(msg, null, false);
														break checksum;
													}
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
								log.error(ex, ex);
								if (this.currentItem != null) {
									applyMessages(ex.getMessage(), null, true);
								}
								try {
									waitOneSecond();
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
									waitOneSecond();
								}
								catch (InterruptedException ex2) {
									log.debug("wait interrupted");
								}
								break scan;
							}
							catch (ServiceException ex) {
								log.error("Thread " + status2 + " caught FTPException at run()");
								log.error(ex, ex);
								if (this.currentItem != null) {
									applyMessages(ex.getMessage(), null, true);
								}
								try {
									waitOneSecond();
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
									waitOneSecond();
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
									waitOneSecond();
								}
								catch (InterruptedException ex2) {
									log.debug("wait interrupted");
								}
								break scan;
							}
						}
					}
				}
				// Reached only when the whole list was walked without a handled item; a break scan
				// leaves i below the size and skips this idle work.
				if (i >= this.manager.items.size()) {
					/* check if there is still something to do */
					boolean hasSomething2 = false;
					boolean hasInstant = false;
					for (int k = 0; k < this.manager.items.size(); k++) {
						Transfer queued = this.manager.items.get(k);
						// hasSomething2 means any item not in status 4; hasInstant means such an
						// item without a schedule.
						if (queued.getStatus() != 4) {
							hasSomething2 = true;
							if (queued.getSchedule() == null) {
								hasInstant = true;
								break;
							}
						}
					}
					if (this.lastItem != null) {
						// Refreshes each side panel showing the last target's site; a remote panel
						// only if a connected session for it exists.
						if (i >= this.manager.items.size()) {
							/* refresh the panels showing the site of the last finished item */
							FileEntry lastTgt = this.lastItem.getTarget();
							if (lastTgt != null) {
								ServerRef lastTgtHost = lastTgt.getSite();
								if (lastTgtHost != null) {
									FilePanel q = (FilePanel) AppContext.getInstance().getLeftSource();
									FileEntry lastTgtDir;
									if (q != null && (lastTgtDir = q.getCurrent()) != null
											&& lastTgtHost.equals(lastTgtDir.getSite())) {
										if (lastTgtDir instanceof RemoteFile) {
											SessionHolder conn = SessionHolder.findSession((RemoteFile) lastTgt, null);
											if (conn != null && conn.isConnected()) {
												conn.refresh();
												q.refresh();
											}
										}
										else {
											q.refresh();
										}
									}
									q = (FilePanel) AppContext.getInstance().getRightSource();
									if (q != null && (lastTgtDir = q.getCurrent()) != null
											&& lastTgtHost.equals(lastTgtDir.getSite())) {
										if (lastTgtDir instanceof RemoteFile) {
											SessionHolder conn = SessionHolder.findSession((RemoteFile) lastTgt, null);
											if (conn != null && conn.isConnected()) {
												conn.refresh();
												q.refresh();
											}
										}
										else {
											q.refresh();
										}
									}
								}
							}
						}
						// Cleared so the refresh runs once per finished item.
						this.lastItem = null;
					}
					// The report mail goes out only when no unscheduled work is left and log
					// entries are pending.
					if (!hasInstant && this.manager.pendingLogCount != 0) {
						try {
							MailNotifier.getInstance().sendReport(this.manager);
						}
						catch (IOException ioe) {
							log.error(ioe, ioe);
						}
						catch (MessagingException e) {
							log.error(e, e);
						}
					}
					// Nothing left to run: the thread goes to status 1 and the listener is paused.
					if (!hasSomething2) {
						setStatus(1);
						this.listener.pause(false);
						if (AppContext.getInstance().getWindow() != null) {
							AppContext.getInstance().getWindow().refresh();
						}
					}
				}
				// A full pass without a handled item restarts the countdown from the value set
				// when it last ran out.
				if (getStatus() == 3 && i >= this.manager.items.size()) {
					this.manager.repaintVisible();
					setStatus(4);
				}
			}
		}
		log.info("Finished running on thread " + this.status2);
	}

}
