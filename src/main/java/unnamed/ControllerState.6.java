package unnamed;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.SocketException;
import java.util.Date;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jclouds.blobstore.domain.StorageMetadata;

public class ControllerState extends Thread {
    private static Log log = LogFactory.getLog(ControllerState.class);

    private boolean cancelled = false;
    QueueTableModel userActionHandler = null;
    private WorkerPool listener = null;
    int status = 5;
    public short status2 = 0;
    private FileEntry currentFile = null;
    private long lastTime = 0L;
    private RemoteClient session = null;
    private RemoteClient secondarySession = null;
    private TransferContext transferContext = null;
    private Transfer currentItem = null;
    private Transfer pendingTransfer = null;
    private Transfer lastItem = null;
    private FileEntry currentDirectory = null;
    private List<FileEntry> fileList = null;
    private SortRequest fileComparator = new SortRequest(0, true);
    private FileSorter fileSorter = new FileSorter(fileComparator);
    private ActionHandler actionHandler = null;
    private AccountConfig lastSource = null;
    private long lastCount = 0L;
    private boolean bundled = false;

    private void processTask(Transfer item) throws CancelledException, ClientException {
        final boolean canDispatch = true;

        // Later failure paths move an item still at status 1 to status 2, so this must be set
        // before any step that can throw.
        item.status = 1;

        // Connect to the server
        if (!connectSession(session, item))
            return;

        Settings profile = Settings.getInstance();
        // Make sure timeouts are defined
        if (session.getTimeout() != (profile.timeout * 1000)) {
            try {
                session.setTimeout(Settings.getInstance().timeout * 1000);
            } catch (IOException e) {
                applyMessages(e.getMessage(), null, true);
                return;
            }
        }

        DavSession sftpSession = session.davSession;
        AccountConfig source = (AccountConfig) item.source;
        FileEntry target = item.target;
        Cloudaccess server = (Cloudaccess) source.getContext();

        String error = null;

        boolean isFatalError = false;

        // Stop if the connection is not usable
        if (FtpConnectionChecks.isNotConnected(session)) {
            FtpConnectionChecks.failNotConnected(this, item, session);
            return;
        }

        boolean isImport = false;
        boolean isRestore = false;
        // Make sure we have a valid source and its type is known.
        LinkResolver.LinkResult linkResult = LinkResolver.resolveLink(item, source);
        // Result code 1 clears the messages without an error. Any other non-zero code reports the
        // resolver's message.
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

        // A Glacier target that is not readable but has a CSV in the host folder is also handled
        // as a restore.
        if (server.isGlacier() && !target.isReadable() && SnapshotManager.isCsvInHostFolder(target.getPath())) {
            isRestore = true;
        }

        // A directory source is expanded into per-entry transfers and this item ends. Restores
        // skip the expansion even for a directory source.
        if (source.isDirectory() && (!isRestore)) {
            if (!target.exists()) {
                target.create(null, null);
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
            currentDirectory = source;
            FileListing.transferEach(this, userActionHandler, item, listResult.files, 1, null);
            return;
        } else {
            FileEntry[] listing = null;
            // Refresh the listing of the parent folder when it is not the current one
            AccountConfig parentFolder;
            // The parent listing is refreshed only when the parent differs from the directory
            // listed last.
            if (currentDirectory == null || !currentDirectory.equals(source.getParent())) {
                parentFolder = (AccountConfig) source.getParent();
                if (parentFolder == null) {
                    error = "Parent file is null!";
                    applyMessages(error, null, false);
                    return;
                }

                // The cached or fetched listing is pushed to the remote panel only for bundled
                // items that carry a source limiter.
                if (bundled && item.sourceLimiter != null) {
                    if (parentFolder.matches(parentFolder.getRemotePath(), session)) {
                        currentDirectory = parentFolder;
                        List<FileEntry> cachedListing;
                        // Check the local cache first
                        if ((cachedListing = CacheManager.getInstance().getCachedListing(parentFolder)) != null) {
                            listing = cachedListing.toArray(new FileEntry[0]);
                            if (session.client != null) {
                                session.client.log("---> LIST (cached)");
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

            // A source of kind 0 is not transferred here. It is replaced by the parent-listing
            // entry with the same name, and the method returns. If no entry matches, the item
            // fails.
            if (source.getKind() == 0) {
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
                userActionHandler.repaintVisible();
                return;
            }
        }

        // Importing the synced bookmarks file
        if (item.type == 5 && ((CategoryOptions) item).category != null && target.equals(BookmarkSyncDialog.getSyncFile())) {
            isImport = true;
        }

        if (target.exists()) {
            FileConflictResolver.ConflictFlags flags;
            if (isImport) {
                flags = new FileConflictResolver.ConflictFlags(false, true);
            } else
                flags = FileConflictResolver.ConflictFlags.withOverwrite(server.isPending(source.getPath()) || item.canSkipTransfer());
            FileConflictResolver.ConflictResult decision = FileConflictResolver.resolveConflict(item.overwriteMode, server, source.length(), target.length(), 0, flags);
            int overwriteDecision = decision.resultCode;
            boolean fileExists = decision.resumeFlag;
            FileConflictResolver.ConflictOutcome outcome = FileConflictResolver.resolveTransfer(item, overwriteDecision, fileExists, target.toFile(), server, source.length(), target.length(), 0);
            // Outcome status 1 finishes the job without transferring anything.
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
                userActionHandler.tick();
            }
        }
        try {
            // An empty source is never downloaded. A missing target only has to be writable, and
            // an existing target must already be empty.
            if (source.length() == 0) {
                // Create empty file
                if (!target.exists()) {
                    if (!isAccessible(target))
                        error = describeEntry(target);
                    else {
                        try {
                            if (!target.canWrite())
                                error = describeEntry(target);
                        } catch (IOException e) {
                            error = describeEntry(target) + ": " + e.getMessage();
                        }
                    }
                } else if (target.length() != 0)
                    error = "Failed to create the file: " + target.getPath();
            } else {
                // The item is split into several jobs and the method returns. Each job later comes
                // back with its own range.
                if (MultiDownloadItem.canMultiDownload(item)) {
                    // Split the queue item into several jobs according to the number of threads
                    MultiDownloadItem.splitItem(userActionHandler, item);
                    applyMessages(null, null, false);
                    return;
                }

                // Transfer the file from source to the target
                FileEntry targetFile = item.getTargetForJob();

                if (!targetFile.isReadable() && !isAccessible(targetFile)) {
                    applyMessages(describeEntry(targetFile), null, false);
                    return;
                } else {
                    DownloadResult result;
                    // The requested range is already on disk
                    if (item.getRange() != null && item.target.exists() && (item.getRange().getSize() == item.target.length())) {
                        userActionHandler.removeItem(item, true, null);
                        applyMessages(null, null, false);
                        return;
                    }

                    session.setProgressListener(new ProgressUpdater(item), QueueTableModel.UPDATE_BYTES_INTERVAL);
                    if (item.canSkipTransfer()) {
                        item.resolveSite();
                    }
                    DownloadListener transferProgressListener = new DownloadListener();
                    // Pass the requested range of the queue item to the listener
                    transferProgressListener.metadata = item.getRange();

                    // With relative paths, the session first moves to the source's parent folder,
                    // or to the root when there is none, and then downloads by name. It changes
                    // directory only when the current one differs. Glacier retrievals are rejected
                    // in this mode.
                    if (server.relativePaths) {
                        if (item instanceof RetrievalOptions) {
                            applyMessages("Relative path is not supported for Glacier", null, false);
                            return;
                        }
                        AccountConfig parent = (AccountConfig) source.getParent();
                        String currentRemotePath = session.currentDir;
                        if (parent == null) {
                            if (!currentRemotePath.equals(server.getRootPath()))
                                session.changeDirectory(server.getRootPath());
                        } else if (!parent.equals(AccountConfig.forPath((Cloudaccess) parent.getContext(), currentRemotePath))) {
                            session.changeDirectory(parent.getRemotePath());
                        }
                        result = session.download(item.getTargetForJob().getRemotePath(), source.getName(), transferProgressListener);
                    } else {
                        // A Glacier retrieval needs both a vault and a job ID before the download
                        // can start.
                        if (item instanceof RetrievalOptions) {
                            String vault = GlacierPaths.vaultNameOf(source.getRemotePath());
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
                        result = session.download(item.getTargetForJob().getRemotePath(), source.getRemotePath(), transferProgressListener);
                    }
                    // Range jobs hand their result to the parent MultiDownloadItem. Only a
                    // whole-file download with a pending status has its temporary file converted
                    // here.
                    if (item.getRange() != null) {
                        TaskGroup job = item.findJob(userActionHandler);
                        if (job != null && job.task != null) {
                            if (job.task instanceof MultiDownloadItem) {
                                MultiDownloadItem multiItem = (MultiDownloadItem) job.task;
                                multiItem.setSource(result);
                            } else {
                                log.error("Failed to find the multi-download parent item");
                            }
                        }
                    } else if (result.status.isPending()) {
                        if ((error = convertTempFile(item, session, result)) != null) {
                            applyMessages(error, null, false);
                            item.status = 4;
                            return;
                        }
                    }
                }
            }

            if (!(error != null)) {
                if ((server.preserveDates)) {
                    // Without date support, the source attributes are copied. With it, the remote
                    // date is read only for empty sources.
                    if (!server.supportsDates())
                        target.setAttributes(source.getAttributes());
                    else if ((source.length() == 0)) {
                        Date remoteDate = session.getRemoteDate(source.getPath(), (StorageMetadata) null);
                        if (remoteDate != null)
                            target.setLastModified(remoteDate);
                    }
                }

                if (isImport) {
                    // Import the synced bookmarks
                    String destinationParentID = ((CategoryOptions) item).category;
                    Bookmark destinationParent = null;
                    // A non-default category ID that has no bookmark falls back to the site
                    // category. A default ID leaves the parent null.
                    if (!BookmarkTreeModel.isDefaultId(destinationParentID) && (destinationParent = (Bookmark) AppContext.getInstance().bookmarkMap.get(destinationParentID)) == null) {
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

                // A checksum failure detaches the target from its session and is reported as
                // fatal.
                try {
                    verifyChecksum(target);
                } catch (IOException e) {
                    target.setSession(null);
                    error = e.getMessage();
                    isFatalError = true;
                    applyMessages(error, null, true);
                    userActionHandler.tick();
                    return;
                }

                setPendingTask(item);

                // Open file if Auto-open is specified
                if (Settings.getInstance().externalOpener) {
                    // An empty command disables auto-open.
                    String cmd = Settings.getInstance().entries[1][3].trim();
                    if (!cmd.equals("")) {
                        String args = Settings.getInstance().entries[2][3].trim();
                        File file = target.toFile();

                        try {
                            Browser.execute(cmd, args, null, new File[]{file});

                        } catch (IOException e) {
                            if (AppContext.getInstance().getStatusSink(null) != null)
                                AppContext.getInstance().getStatusSink(null).write("Failed to execute: " + cmd);
                        }
                    }
                }

                // When status is 1, the item is dispatched only if its queue size equals its
                // position. Otherwise it is left at status 2.
                if (status != 1) {
                    dispatch(item, null, true);
                } else {
                    if (item.getSizeBasedOnQueue(userActionHandler) != item.position)
                        item.status = 2;
                    else
                        dispatch(item, null, true);
                }

                if (item.type == 3) {
                    FileEntry edited = item.target;
                    List editors = TempFileEditor.getInstance().editors;
                    EditorEntry editor = null;
                    int i;
                    // Look for the last registered editor that accepts the file
                    for (i = editors.size() - 1; i >= 0 && !(editor = (EditorEntry) editors.get(i)).matcher.accepts(edited); i--) {}
                    if (i >= 0 && editor != null) {
                        new EditorLauncher(editor, edited, null).run();
                    }
                } else if (item.type == 4) {
                    FileEntry file = item.target;
                    FileType type = FileTypeRegistry.getType(file);
                    if (type == null)
                        ((BaseFileBrowser) AppContext.getInstance().fileBrowser).removeEntry(file);
                    else
                        ((BaseFileBrowser) AppContext.getInstance().fileBrowser).setFileType(file, type);
                }
            }
        } catch (CancelledException e) {
            // On cancellation the controller status becomes 1, and the finally block still reports
            // and repaints.
            setStatus(1);
            return;
        } catch (ClientException e) {
            // Looks like a file error
            if ((!(target.isReadable() || isAccessible(target)))) {
                isFatalError = false;
                error = describeEntry(target) + ": " + e.getMessage();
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
            // The session is closed and the item marked failed when the target file cannot be
            // found.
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
                        if (!parent.create(null, null)) {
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
            // An item that has already written bytes under overwrite mode 5 is switched to mode 3
            // for any later run.
            if (item.overwriteMode == 5 && item.lastPosition > 0)
                item.overwriteMode = 3;
            RemoteClient activeSession = session;
            applyMessages(error, null, isFatalError);

            // Only fatal errors release the session that ran this item.
            if (isFatalError)
                RemoteClient.release(activeSession, false);
            if (status == 1)
                userActionHandler.repaintVisible();
            else
                userActionHandler.tick();
        }
    }
}
