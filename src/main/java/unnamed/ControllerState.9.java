package unnamed;
import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import javax.swing.filechooser.FileSystemView;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Runs the queued transfers and keeps track of the transfer status.
 */
public class ControllerState extends Thread {
    private static Log log = LogFactory.getLog(ControllerState.class);

	////////////////////////////////////////////////////////////////////////////////////////////////
	// -- BEGIN fields
	////////////////////////////////////////////////////////////////////////////////////////////////
	private boolean cancelled = false;
	TransferManager manager = null;
	private StatusListener listener = null;
	int status = 5;
	public short status2 = 0;
	private FileEntry currentFile = null;
	private long startTime = 0L;
	private SessionHolder session = null;
	private SessionHolder secondarySession = null;
	private StatusHandler cancelHook = null;

	private TransferItem currentItem = null;
    private TransferItem pendingTransfer = null;
    private TransferItem lastItem = null;
    private FileEntry currentDirectory = null;
    private List<FileEntry> fileList = null;
    private QueueProducer bandwidthMonitor = new QueueProducer(queueSource);
    private PanelModel leftModel = null;
    private PanelModel rightModel = null;

   private RemoteFile leftSource = null; //the source on left
   private RemoteFile rightSource = null; //the source on right

   private long attempts = 0L;
   private boolean bundled = false;
   long totalBytes = 0L;
   private MainWindow bundleLeft = null;
   private MainWindow bundleRight = null;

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
	 * @throws ServiceException 
	 */
	public final boolean transfer(RemoteFile file, TransferItem srcItem,
            SessionHolder src, SessionHolder dst) throws ServiceException, IOException {
		return this.doTransfer(file, srcItem, src, dst);
	}

	////////////////////////////////////////////////////////////////////////////////////////////////
	// -- BEGIN Normal operations
	////////////////////////////////////////////////////////////////////////////////////////////////
    private boolean doTransfer(RemoteFile remoteFile, TransferItem itemToTransfer,
            SessionHolder sessionA, SessionHolder sessionB) throws ServiceException, IOException {
        boolean first;

        // A null file or entry returns false without creating anything.
        if (remoteFile == null) return false;
        // Any entry that is not a FolderEntry fails here with ClassCastException.
        FolderEntry srcEntry = (FolderEntry) remoteFile.getEntry();
        if (srcEntry == null) return false;

        DirectoryAttributes attribs = new DirectoryAttributes();
        attribs.type = srcEntry.getType();

        PermissionTarget permission = null;
        // Permissions are gathered only for entry types 3 and 4, and only those types can lead to
        // chmod tasks below.
        if (srcEntry.getType() == 3 || srcEntry.getType() == 4) {
            permission = connectSession(itemToTransfer, sessionA, sessionB);
        }

        if (permission != null) {
            attribs.permission = permission;
            attribs.permissions.put(remoteFile, permission);
        }
        
        SessionHolder useSession;
        // Direction 3 creates on sessionB, the destination passed to transfer(); every other
        // direction uses sessionA.
        if (itemToTransfer.getDirection() == 3) {
            useSession = sessionB;
        } else {
            useSession = sessionA;
        }
        first = remoteFile.create(attribs, useSession);
        
        // Create a chmod transfer task for each collected permission
        if (!srcEntry.hasOwnPermissions()) {
            // One ChmodTransfer child is queued per collected permission. The result turns false
            // whenever any was queued, whatever create returned.
            if (!attribs.permissions.isEmpty()) {
                for (Map.Entry entry : attribs.permissions.entrySet()) {
                    ChmodTransfer chmodTransfer = new ChmodTransfer();
                    chmodTransfer.source = itemToTransfer.target;
                    chmodTransfer.targetLimiter = itemToTransfer.targetLimiter;
                    chmodTransfer.source2 = (PermissionTarget) entry.getValue();
                    this.manager.addChildren(itemToTransfer, false, new Object[] { chmodTransfer });
                }
                first = false;
            }
        }

        return first;
    }
	
    /**
     * Item state is 1 while running, 4 when a non-directory blocks a directory target, and 2 when
     * finishJob stops it.
     */
    private void runJob(TransferItem item) throws TransferException {
        item.state = (short) 1;

        // The handler is kept across jobs and reset for each one, so a cancel or progress left
        // from the previous item does not affect this one.
        if (this.cancelHook == null){
            this.cancelHook = new StatusHandler();
        }
        this.cancelHook.reset();

        FileEntry src = item.source;

        FileEntry dst = item.target;
        String error = null;
        this.setCurrentRequest(dst);

        // Directories are not copied here. The target folder is made first so the children have a
        // place to land, then each child is queued as its own transfer and this item returns.
        if (src.isDirectory()) {
            // need to create directory before downloading
            if (!dst.exists()) {
                dst.mkdirs();
            } else if (!dst.isDirectory()) {
                item.state = (short) 4;
                String errmsg = "Target already exists and it is not a directory!";
                item.setError(errmsg);

                AppContext.instance().getPanelModel((ErrorLogger) null).logError(errmsg);
                
                // reset the view
                this.applyMessages((String) null, (String) null, false);
                
                return;
            }
            
            // the children are queued as transfers of their own
            FileEntry[] children;
            if (!src.isRemote()) {
                FileSystemView fsv = AppContext.instance()
                        .getFileChooser().getFileSystemView();
                // The second argument hides hidden files unless showHiddenFiles is set, so those
                // local children are then not queued.
                File[] kids = fsv.getFiles(src.toFile(),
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
                parent.mkdirs();
            }
        } else {
            // file exists, behave as selected overwrite mode
            RootNode root = RootNode.getInstance();
            FileConflictResolver.ConflictResult resolved = FileConflictResolver.resolveConflict(
                    item.overwriteMode,
                    root,
                    src.getInfo(),
                    dst.getInfo(),
                    2,
                    FileConflictResolver.ConflictFlags.none()
            );

            FileConflictResolver.ConflictOutcome outcomeObj = FileConflictResolver
                    .confirmOverwrite(item, resolved.resultCode, false, dst.toFile(),
                            root, src.getInfo(),
                            dst.getInfo(), 2);

            // Outcome status 1 pauses the controller and marks the item stopped without copying
            // anything.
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
                this.manager.refresh();
            }

            // Only a successful resume step appends to the existing target; otherwise the target
            // is written from the start.
            append = resumeResult.ok;
        }
        
        // Remote targets are filled by one stream copy. Errors are logged and shown, not rethrown,
        // and the item is left incomplete.
        if (dst.isRemote()) {
            //if the target is remote, copy the source straight into its stream
            File localSource;
            if (src.isRemote()) {
                localSource = ((AbstractDataPopulator) src).file;
            } else {
                localSource = src.toFile();
            }
            
            FileStreamer output =
                    ((AbstractDataPopulator) dst).file;
            
            try {
                FileStreamer.copy(localSource, output);
                completeJob(item, null, true);
            } catch (IOException e) {
                error = e.getMessage();
                AppContext.instance().getPanelModel((ErrorLogger) null)
                        .logError(e.getMessage());
            } finally {
                this.applyMessages(error, null, false);
            }
            return;
        }
        
        //Do actual file transfer here
        this.cancelHook.progressListener = new ItemProgressListener(item);
        try {
            if (src.isRemote()) {
                this.cancelHook.canResume = append;
                this.cancelHook.concatFiles(dst.openOutput(append),
                    src.openInput(),
                    dst.getInfo());
            } else {
                this.cancelHook.copyFile(dst, src, append);
            }
            
            // If the controller was paused during the copy, the item completes only when its
            // position has reached the full size; a partial file stays queued.
            if (this.status != 1) {
                completeJob(item, null, true);
            } else {
                if (item.getSize(this.manager) == item.position) {
                    completeJob(item, null, true);
                }
            }
            afterTransfer(item);
        } catch (IOException e) {
            error = e.getMessage();
            AppContext.instance().getPanelModel((ErrorLogger) null)
                    .logError(e.getMessage());
        } catch (TransferException e) {
            error = e.getMessage();
            AppContext.instance().getPanelModel((ErrorLogger) null)
                    .logError(e.getMessage());
        } finally {
            // Runs after success and failure alike: an item in overwrite mode 5 that has already
            // written bytes switches to mode 3 for later runs.
            if (item.overwriteMode == 5 && item.lastPosition > 0L) {
                item.overwriteMode = (short) 3;
            }
            this.applyMessages(error, null, false);
        }
    }

	
	private static String statusName(int status) {
		// Unknown codes give an empty string.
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
		// Codes follow statusName: 1 paused, 2 idle, 3 transferring, 4 waiting to connect, 5
		// offline, 6 current transfer finished; 7 has no name there. Code 6 checks the finish
		// command but never changes status. Refused transitions are logged and leave status
		// unchanged.
		if (newStatus == 6) {
			Preferences pnf = Preferences.getInstance();
			if (pnf.runCommands && !Preferences.getInstance().commands[0][3].trim().equals("")) { 
				SizeFormatter.showError(Preferences.getInstance().commands[0][3]);
			}
			if (status != 3 && status == 1) {
				return;
			}
		} else if (newStatus == 1) {
			// A status2 of -1 clears the current request, here and before reconnecting.
			if (status2 == -1) {
				this.setCurrentRequest((FileEntry) null);
			}

			// Pausing from 4 skips the listener but resets startTime to 0. From states other than
			// 1, 3 and 4 it only logs.
			if (status == 3 || status == 1) {
				status = 1;
				//send message to refresh the view
				listener.update(1); 
			} else if (status == 4) {
				// actually paused before running
				status = 1;
				this.startTime = 0L;
			} else {
				log.warn("Try to pause from wrong status: " + status);
			}
		} else if (newStatus == 2) {
			if (status == 3 || status == 1 || status == 5) {
			} else {
				log.warn("Try to idle from wrong status: " + status);
				return;
			}

            this.attempts = 0L;
            status = 2;
			
            listener.update(1);
			
			// For bundled panels, each remembered side directory is bound, reopened and reloaded
			// on the controller's session. The new listing is copied into whichever file list
			// shows that directory. A failed reload is logged and the controller still goes idle.
			if (this.bundled) {
				//synchronize the bundled directories when the transfer completed
				RemoteFile leftFile = this.leftSource;
				RemoteFile rightFile = this.rightSource;
				
				if (leftFile != null) {
					bindDirectory(leftFile, this.bundleLeft);
					
					if (this.session != null) {
	                	leftFile.open(leftFile.getLocation(), this.session);
						
						try {
							FileEntry[] updated = leftFile.reload(true, false, this.session);
	                		if (updated != null) {
								if (this.currentDirectory != null && leftFile.equals(this.currentDirectory)) {
									this.copySorted(this.fileList, updated);
								}
								if (this.bandwidthMonitor.currentDir != null && leftFile.equals(this.bandwidthMonitor.currentDir)) {
									this.copySorted(this.bandwidthMonitor.files, updated);
								}
	                		}
	                	} catch (Exception e) {
	                 		ControllerState.log.error(e);
	                	}
	                	
	                	this.releaseFirstSession();
					}
				}
				
				if (rightFile != null) {
					bindDirectory(rightFile, this.bundleRight);
					
					if (this.session != null) {
	                	rightFile.open(rightFile.getLocation(), this.session);
						
						try {
							FileEntry[] updated = rightFile.reload(true, false, this.session);
	                		if (updated != null) {
								if (this.currentDirectory != null && rightFile.equals(this.currentDirectory)) {
									this.copySorted(this.fileList, updated);
								}
								if (this.bandwidthMonitor.currentDir != null && rightFile.equals(this.bandwidthMonitor.currentDir)) {
									this.copySorted(this.bandwidthMonitor.files, updated);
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
            // The cached directory and listings are dropped on every idle transition, bundled or
            // not.
            this.bandwidthMonitor.files = null;
            this.currentDirectory = null;
            this.fileList = null;
		} else if (newStatus == 3) {
			if (status == 1 || status == 2 || status == 4) { 
			} else {
				log.warn("Try to transfer from wrong status: " + status);
				return;
			}
			
			// Panels are bundled only when starting after a cancel with syncPanels set. The active
			// panel, or the focused one when the active one is not a MainWindow, is paired with
			// the opposite panel if it is connected, else with null.
			if (cancelled && Preferences.getInstance().syncPanels) {
				if (!this.bundled) {
					// select left and right
					ErrorLogger active = AppContext.instance().activePanel;
					if (active instanceof MainWindow) {
						if (active == AppContext.instance().leftPanel) {
							this.bundle((MainWindow) active, 
								(AppContext.instance().rightPanel != null && AppContext.instance().rightPanel.isConnected()) 
								? (MainWindow) AppContext.instance().rightPanel 
								: null);		
						} else if (active == AppContext.instance().rightPanel) {
							this.bundle((MainWindow) active, 
								(AppContext.instance().leftPanel != null && AppContext.instance().leftPanel.isConnected()) 
								? (MainWindow) AppContext.instance().leftPanel 
								: null);
						} else {
							log.error("Cannot find the active panel's remote panel");
						}
					} else {
						ErrorLogger panel = AppContext.instance().getFocusedPanel();
						if (panel instanceof MainWindow) {
							if (panel == AppContext.instance().leftPanel) {
								this.bundle((MainWindow) panel, 
									(AppContext.instance().rightPanel != null && AppContext.instance().rightPanel.isConnected()) 
									? (MainWindow) AppContext.instance().rightPanel 
									: null);	
							} else if (panel == AppContext.instance().rightPanel) {
								this.bundle((MainWindow) panel, 
									(AppContext.instance().leftPanel != null && AppContext.instance().leftPanel.isConnected()) 
									? (MainWindow) AppContext.instance().leftPanel 
									: null);
							} else {
								log.error("Cannot find the active panel's remote panel");
							}
						}
					}
				
					AppContext.instance().transferView.update();
				}
			}
			
			// These start-time directories are what the idle branch reloads later.
			if (this.bundled) {
				//when a new transfer start, remember the target directories
				if (this.bundleLeft != null) {
					if (this.bundleLeft.currentDirectory != null) {
						this.leftSource = (RemoteFile) this.bundleLeft.currentDirectory;
					}
				}

				if (this.bundleRight != null) {
					if (this.bundleRight.currentDirectory != null) {
						this.rightSource = (RemoteFile) this.bundleRight.currentDirectory;
					}
				}
			}
			
            status = 3;
		} else if (newStatus == 5) {
			status = 5;
		} else if (newStatus == 4) {
			if (status2 == -1) {
				this.setCurrentRequest((FileEntry) null);
			}
			
			if (status == 5 || status == 3 || status == 4) { 
			} else {
				log.warn("Try to transfer from wrong status: " + status);
				return;
			}

			// From transferring or connecting, startTime comes from calcBufferSize(); from offline
			// it is left as it was.
			if (status == 3 || status == 4) {
				// from TRANSFERRING or connecting, just wait to connect again
				this.startTime = this.calcBufferSize();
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
    private void finishJob(TransferItem item, boolean reset) {
        item.state = (short) 2;
        this.setStatus(1);

        // Reset and update the view
        applyMessages((String) null, (String) null, false);

        if (reset) {
            AppContext.instance().transferTable.reset();
        }
    }

    /**
     * Result codes: 1 pauses and marks the item stopped, 2 replaces it with a copy aimed at
     * renameTarget, 3 finishes it, 4 verifies the checksum and then finishes, 5 shows a message, 6
     * logs and shows an error. Other codes do nothing.
     */
    private void handleOutcome(TransferActions.StepResult result, TransferItem item,
                               FileEntry dst) throws TransferException {
        if (result.resultCode == 1) {
            item.state = (short) 2;
            this.setStatus(1);

            AppContext.instance().transferTable.refresh();
            applyMessages((String) null, (String) null, false);
        } else if (result.resultCode == 2) {
            // Create new auto rename item
            TransferItem rto = createTransferTask(item.source, item.sourcePanel, result.renameTarget,
                    item.targetLimiter, item.getSpeed());
            this.manager.replace(item, new TransferItem[]{rto});

            applyMessages((String) null, (String) null, false);
        } else if (result.resultCode == 3) {
            this.manager.finish(item, true, (CompletionHandler) null);

            applyMessages((String) null, (String) null, false);
        } else if (result.resultCode == 4) {
            try {
                verifyChecksum(dst);
            } catch (IOException e) {
                // On a checksum failure the target's session is dropped and the item stays
                // unfinished.
                dst.setSession((SessionHolder) null);

                applyMessages(e.getMessage(), null, true);

                this.manager.refresh();
                return;
            }

            // checksum verified
            this.manager.finish(item, true, (CompletionHandler) null);

            applyMessages((String) null, (String) null, false);
        } else if (result.resultCode == 5) {
            applyMessages(null, result.message, true);
        } else if (result.resultCode == 6) {
            PanelModel panel = AppContext.instance().getPanelModel((ErrorLogger) null);
            panel.logError(result.message);

            applyMessages(result.message, null, false);
        }
    }
	
    private static int chooseAction(
            FileConflictResolver.ConflictResult resolved,
            FileConflictResolver.ConflictOutcome outcomeObj
    ) {
        // Outcome status 2 means the confirm step chose its own action in detail, which overrides
        // the resolver's code.
        int action = resolved.resultCode;
        if (outcomeObj.status == 2) {
            action = outcomeObj.detail;
        }
        return FileConflictResolver.mapTargetCode(action, resolved.resumeFlag);
    }

    private static boolean isTargetReady(FileEntry dst) {
        // Files need no preparation. For anything else a missing parent is created and the result
        // of that call returned.
        if (dst.isFile()) {
            return true;
        }
        FileEntry parent = dst.getParent();
        if (parent != null && !parent.exists()) {
            //create the folder if not exist
            return parent.create((DirectoryAttributes) null, null);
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
        // Verification is skipped when disabled, when there is no parent, or when the cache holds
        // no checksum for the file. The comparison ignores case.
        if (pref.isChecksumEnabled()) {
            FileEntry parent = dst.getParent();
            if (parent != null) {
                CacheManager.getInstance().load(parent);
                String targetChecksum = CacheManager.getInstance().getChecksum(dst);
                if (targetChecksum != null) {
                    this.session.session.log("Verify checksum for " + dst.getName());
                    Checksum checksum = new ChecksumImpl();
                    checksum.setFormat("hexup");
                    checksum.update(dst, true);
                    String downloadedChecksum = checksum.hexDigest();

                    if (!targetChecksum.equalsIgnoreCase(downloadedChecksum)) {
                        String error = "Checksum error for " + dst.getName();
                        throw new IOException(error);
                    }
                    this.session.session.log("Checksum OK: " + dst.getName());
                }
            }

        }
    }

    /**
     * Receives the progress of a transfer and applies the bandwidth limits
     */
    public final class ItemProgressListener implements ProgressListener {
        private TransferItem job;
        private long lastReported;
        private ControllerState owner;

        ItemProgressListener(TransferItem request) {
            owner = ControllerState.this;
            job = null;
            lastReported = 0L;
            job = request;
        }

        @Override
        public final void onProgress(long pos) {
            // Progress arrives as an absolute position, so only the difference from the previous
            // report is counted. Reports of 40000 and then 100000 add 40000 and then 60000 bytes.
            long bytes = pos - this.lastReported;
            this.lastReported = pos;

            this.owner.manager.addElapsed(bytes);

            job.setPosition(pos);

            // count the bytes per direction for the checkpoint
            TransferManager counter = this.owner.manager;
            // Direction 0 feeds the upload counter and direction 1 the download counter. Any other
            // direction counts toward the totals only and is never throttled.
            short direction = job.getDirection();
            if (direction == 0) {
                counter.lastBytesA += bytes;
            } else if (direction == 1) {
                counter.lastBytesB += bytes;
            }

            // totalBytes lives on the controller, not the item, so all items share the 64 KB
            // checkpoint. Once it passes 65535 it is cleared, the view is refreshed and the rate
            // check runs.
            this.owner.totalBytes += bytes;
            if (this.owner.totalBytes > 65535L) {
                //reset
                this.owner.totalBytes = 0L;
                this.owner.manager.refresh();
                job.endTime = this.owner.manager.lastUpdateTime;

                // limit the data rate
                TransferManager manager = this.owner.manager;
                short type = job.getDirection();
                boolean limited = false;
                long limit = 0L;
                long current = 0L;
                if (type == 0) {
                    limited = Preferences.getInstance().isUploadLimited();
                    // Shifting by 10 multiplies by 1024, so a limit of 100 becomes 102400 bytes
                    // per one-second window.
                    limit = (long) Preferences.getInstance().uploadLimit << 10;
                    current = manager.lastBytesA;
                } else if (type == 1) {
                    limited = Preferences.getInstance().isDownloadLimited();
                    limit = (long) Preferences.getInstance().downloadLimit << 10;
                    current = manager.lastBytesB;
                }
                if (limited) {
                    // The check and the wait both hold the manager's monitor. wait() requires it
                    // and releases it while sleeping, so other listeners can still reach the
                    // counters.
                    synchronized (manager) {
                        // Throttles only when this window's bytes exceed the limit and less than a
                        // second has passed since the window start kept in lastBytesC.
                        if (current > limit && manager.lastUpdateTime - manager.lastBytesC < 1000L) {
                            // over the limit within one second: wait for the rest of it
                            try {
                                // Sleeps out the rest of the window: with lastBytesC 5000 and
                                // lastUpdateTime 5300 the wait is 700 ms. A value of zero or less
                                // skips the wait.
                                long wait = manager.lastBytesC + 1000L - manager.lastUpdateTime;
                                TransferManager.log.debug("Checkpoint transferred: " + current + ", wait time: " + wait);

                                if (wait > 0L) {
                                    manager.wait(wait);
                                }
                            } catch (InterruptedException ex) {
                                TransferManager.log.error(ex);
                            }
                            // The new window is measured from the real clock, not lastUpdateTime,
                            // because time has passed while waiting.
                            manager.lastBytesC = System.currentTimeMillis();
                            // reset the data measurement
                            manager.resetCounter(type);
                        } else if (manager.lastUpdateTime - manager.lastBytesC > 1000L) {
                            // Under the limit with a window older than a second, a new window
                            // starts without waiting. A gap of exactly 1000 ms matches neither
                            // branch and keeps counting.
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
