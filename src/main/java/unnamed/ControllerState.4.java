package unnamed;
import java.io.IOException;
import java.net.SocketException;
import java.util.Date;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ControllerState extends Thread {
	private static Log log = LogFactory.getLog(ControllerState.class);
	private boolean cancelled = false;
	QueueTableModel manager = null;
	private FileCopier cancelHook = null;
	int status = 5;
	public short mode = 0;
	private FileEntry progressSource = null;
	private long b = 0L;
	private CloudFrontClient session = null;
	private CloudFrontClient secondarySession = null;
	private WorkerPool listener = null;
	private Transfer pendingTransfer = null;
	private Transfer currentItem = null;
	private Transfer lastItem = null;
	private List<FileEntry> fileList = null;
	private DirectoryListing bandwidthMonitor = new DirectoryListing(siteConfig);
	private TextPaneLogCollector logCollector = null;
	private TextPaneLogCollector backupMonitor = null;
	private AccountConfig leftSource = null;
	private long startTime = 0L;
	private boolean bundled = false;

	/**
	 * Uploads the source of the given transfer to its target.
	 */
	private void processTransferTask(Transfer newTask) throws IOException, CancelledException {
		newTask.state = 1;
		if (!connectSession(this.session, newTask)) {
			return;
		}

		if (this.session.connection instanceof PathUtil) {
			((PathUtil) this.session.connection).keepAlive = true;
		}

		// The setting is in seconds and the session timeout in milliseconds, so 30 becomes 30000.
		// It is only reset when the two differ, and a failure to set it ends the task before any
		// transfer.
		if (this.session.getTimeout() != Settings.getInstance().timeoutSeconds * 1000) {
			try {
				this.session.setTimeout(Settings.getInstance().timeoutSeconds * 1000);
			} catch (IOException e) {
				applyMessages(e.getMessage(), null, true);
				return;
			} catch (ClientException e) {
				applyMessages(e.getMessage(), null, true);
				return;
			}
		}

		DavSession ss = this.session.connection;
		FileEntry tSrc = newTask.source;
		AccountConfig tfo = (AccountConfig) newTask.target;
		AwsContext provider = (AwsContext) tfo.getContext();
		String errMessage = null;
		boolean failed = false;

		if (FtpConnectionChecks.isDisconnected(this.session)) {
			FtpConnectionChecks.failNotConnected(this, newTask, this.session);
			return;
		}

		if (!tSrc.exists()) {
			notifyTaskDone(newTask);
			newTask.state = 4;
			applyMessages("Source file is missing", null, false);
			return;
		}

		// A directory is never uploaded itself. The target directory is found or created, and then
		// the children are queued as their own tasks.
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
				// Type 0 means the type is unknown. A known non-directory type is rejected first,
				// so this message only covers the non-directory case.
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
			FileEntry[] s = tSrc.listChildren();
			FileListing.enqueueChildren(this, this.manager, newTask, s, 0, null);
			return;
		}

		AccountConfig parentDir = (AccountConfig) tfo.getParent();
		if (parentDir == null) {
			applyMessages("parent file is null!", null, false);
			return;
		}

		try {
			// The parent is listed before the upload so that an existing target can be detected.
			// Status 1, 2 and 3 each end the task in a different way.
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
			// The existing target is looked up only when the parent listing succeeded. Otherwise
			// the file is treated as new.
			if (this.bandwidthMonitor.isListed()) { // File listing retrieved OK
				existing = this.bandwidthMonitor.findByTime(tfo, newTask.startTime);
			}

			// A listed entry of size 0 skips conflict resolution and is overwritten. It still
			// counts as existing, so the cache add below is skipped for it.
			if (existing != null && existing.getSize() > 0L) {
				tfo = existing;
				newTask.target = tfo;
				AwsContext existingContext = (AwsContext) existing.getContext();
				boolean hasLocal = provider.matchesOverwriteRule(tSrc.getName());
				FileConflictResolver.ConflictResult result = FileConflictResolver.resolveConflict(newTask.overwriteMode,
						existingContext, tSrc.getSize(), tfo.getSize(), 1,
						FileConflictResolver.ConflictFlags.withOverwrite(hasLocal));
				FileConflictResolver.ConflictOutcome outcome = FileConflictResolver.resolveOutcome(newTask,
						result.resultCode, result.resumeFlag, tSrc.getTimestamp(), existingContext,
						tSrc.getSize(), tfo.getSize(), 1);
				if (outcome.status == 1) {
					// Skip the file transfer task
					finishJob(newTask, true);
					return;
				}

				int mappedResult = mapCodeOf(result, outcome);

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

			if ((errMessage = encodeTempFile(newTask, this.session)) != null) {
				applyMessages(errMessage, null, false);
				newTask.state = 4;
				return;
			}

			// A file larger than the part size is not uploaded here. The task is replaced in the
			// queue by a multipart item, and a file exactly equal to the part size still goes as a
			// single put.
			if ((provider.isS3() || provider.isGlacier() || provider.supportsMultipart())
					&& LicenseInfo.getInstance().valid
					&& Settings.getInstance().multipartUpload
					&& newTask.getSourceFile().getSize() > Settings.getInstance().getPartSize()) {
				MultiUploadItem item = new MultiUploadItem();
				item.source = newTask.source;
				item.sourcePanel = newTask.sourcePanel;
				item.target = newTask.target;
				item.targetPanel = newTask.targetPanel;
				item.setTransferOptions(newTask.getTransferOptions());
				item.queueId = newTask.queueId;
				long avgs = Settings.getInstance().getPartSize();
				long fileSize = item.getSourceFile().getSize();
				// keep the number of parts at or below 10000
				long min = 1L + fileSize / 10000L;
				if (avgs < min) {
					avgs = Settings.roundPartSize(min);
					if (this.session.messageLog != null) {
						this.session.messageLog.debug("Multi-part upload part size changed to " + avgs);
					}
				}
				item.setPartSize(avgs);
				item.totalSize = fileSize;
				this.manager.replaceItem(newTask, new Object[] { item });
				return;
			}

			// Without a valid license, an oversized S3 or Glacier file with multipart enabled
			// fails instead of falling back to a single put. Providers that only report
			// supportsMultipart are not stopped here.
			if (!LicenseInfo.getInstance().valid
					&& (provider.isS3() || provider.isGlacier())
					&& Settings.getInstance().multipartUpload
					&& newTask.getSourceFile().getSize() > Settings.getInstance().getPartSize()) {
				applyMessages(Messages.get("Multipart upload is available in DalriNex Pro/Enterprise only"),
						null, false);
				newTask.state = 4;
				return;
			}

			// 5368709120 is 5 × 2^30 bytes, the largest single put allowed here for S3.
			if (provider.isS3() && newTask.getSourceFile().getSize() > 5368709120L) {
				applyMessages("S3 doesn't allow object larger than 5GB to be uploaded in a single put. Please use Multipart upload instead.",
						null, false);
				newTask.state = 4;
				return;
			}

			// 4294967296 is 4 × 2^30 bytes, the Glacier single put limit used here.
			if (provider.isGlacier() && newTask.getSourceFile().getSize() > 4294967296L) {
				applyMessages("Amazon Glacier doesn't allow object larger than 4GB to be uploaded in a single put. Please use Multipart upload instead.",
						null, false);
				newTask.state = 4;
				return;
			}

			Origin2 requestOrigin = null;
			// Set the progress listener for this upload process
			this.session.setProgressListener(new ProgressListener(newTask), QueueTableModel.UPDATE_BYTES_INTERVAL);

			UploadResult uploadResult = null;
			Origin2 rpd;
			if (provider.bucketBased) {
				FileEntry tempTarget = (AccountConfig) tfo.getParent();
				String bucket = this.session.bucket;
				if (tempTarget == null) {
					if (!bucket.equals(provider.getBucketName())) {
						this.session.selectBucket(provider.getBucketName());
					}
				} else if (!tempTarget.equals(AccountConfig.forBucket(
						(AwsContext) tempTarget.getContext(), bucket))) {
					this.session.selectBucket(tempTarget.getPath());
				}

				rpd = processTransfer(newTask, this.session,
						this.secondarySession);

				// For S3 and S3-compatible providers the origin goes with the upload request.
				// Clearing rpd stops it from being applied a second time after the upload.
				if (provider.isS3() || provider.isS3Compatible()) {
					requestOrigin = rpd;
					rpd = null;
				}

				CacheRequest req = new CacheRequest(requestOrigin, newTask.source);
				StringValue dvd;
				if ((dvd = this.session.upload(newTask.getSourceFile(),
						tfo.getKeyPath(), uploaded, req)) != null) {
					uploadResult = new UploadResult(dvd.value);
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
				if ((dvd = this.session.upload(newTask.getSourceFile(),
						tfo.getPath(), uploaded, req)) != null) {
					uploadResult = new UploadResult(dvd.value);
				}
			}

			if (rpd != null) {
				try {
					this.session.applyOrigin(tfo, rpd);
				} catch (Exception e) {
					PermissionMask item = new PermissionMask();
					item.source = newTask.target;
					item.sourcePanel = newTask.targetPanel;
					item.origin = rpd;
					this.manager.insertAfter(newTask, true, new Object[] { item });
				}
			}

			tfo.setSize(newTask.totalBytes);

			if (provider.preserveModifiedTime && !provider.ignoresModifiedTime()) {
				try {
					this.session.setModifiedTime(tfo, tSrc.getLastModified());
				} catch (Exception e) {
					ModifiedDateItem item = new ModifiedDateItem();
					item.source = tfo;
					item.sourcePanel = newTask.targetPanel;
					Date modified = tSrc.getLastModified();
					item.modifiedDate = modified;
					this.manager.insertAfter(newTask, true, new Object[] { item });
				}
			}

			onTransferCompleted(newTask);
			this.bandwidthMonitor.insertOrUpdate(parentDir, tfo);

			// a new file is added to the cached folder and shown in the target panel
			CacheEntry tCache;
			if (existing == null && (tCache = CacheManager.getInstance().get(parentDir)) != null) {
				tCache.add(tfo);
				if (newTask.targetPanel != null && tCache.entries != null) {
					RemoteDirectoryPanel panel = (RemoteDirectoryPanel) newTask.targetPanel;
					if (this.bundled
							|| (this.bandwidthMonitor.workingDirectory != null
									&& this.bandwidthMonitor.workingDirectory.equals(panel.currentDirectory))) {
						panel.directoryTree.insertEntries(tCache.entries.toArray(new FileEntry[0]),
								this.bandwidthMonitor.workingDirectory, false, false);
					}
				}
			}

			if (this.status != 1) {
				completeTransfer(newTask, uploadResult);
				return;
			}

			// When status is 1, the upload counts as complete only if every byte arrived.
			// Otherwise the task goes back to state 2.
			if (newTask.getTransferredBytes(this.manager) == newTask.totalBytes) {
				completeTransfer(newTask, uploadResult);
				return;
			}

			newTask.state = 2;
		} catch (CancelledException m) {
			CacheManager.getInstance().remove(parentDir);
			setStatus(1);
		} catch (ClientException e) {
			// Dropping the cached parent listing forces a fresh listing. Only a task still in
			// progress (state 1) is moved to state 2.
			CacheManager.getInstance().remove(parentDir);
			if (newTask.state == 1) {
				newTask.state = 2;
			}
			failed = true;
			errMessage = e.getMessage();
			setStatus(4);
			tfo.setSize(newTask.totalBytes);
		} catch (SocketException e) {
			CacheManager.getInstance().remove(parentDir);
			if (newTask.state == 1) {
				newTask.state = 2;
			}
			failed = true;
			errMessage = e.getMessage();
			tfo.setSize(newTask.totalBytes);
			setStatus(4);
		} catch (IOException e) {
			CacheManager.getInstance().remove(parentDir);
			if (newTask.state == 1) {
				newTask.state = 2;
			}
			failed = true;
			errMessage = e.getMessage()
					+ " (Please make sure you have the read/write permission, and the network has good connection)";
			setStatus(4);
			tfo.setSize(newTask.totalBytes);
		} catch (Exception e) {
			// Unlike the other handlers, this one leaves the target size unchanged.
			CacheManager.getInstance().remove(parentDir);
			if (newTask.state == 1) {
				newTask.state = 2;
			}
			failed = true;
			errMessage = e.getMessage();
			setStatus(4);
		} finally {
			// A mode 5 task that has already resumed from an offset is switched to mode 3 for any
			// later attempt.
			if (newTask.overwriteMode == 5 && newTask.resumeOffset > 0L) {
				newTask.overwriteMode = 3;
			}
			CloudFrontClient current = this.session;
			// This runs on every exit, and errMessage is null when nothing failed. A failure also
			// marks the session as not valid.
			applyMessages(errMessage, null, failed);
			if (failed) {
				CloudFrontClient.setValid(current, false);
			}
			if (this.status == 1) {
				this.manager.update();
			} else {
				this.manager.tick();
			}
		}
	}
}
