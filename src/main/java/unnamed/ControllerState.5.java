package unnamed;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Worker thread that processes the items of the transfer queue.
 */
public class ControllerState extends Thread
{
    private static Log log = LogFactory.getLog(ControllerState.class);

    private boolean running = false;

    /**
     * Parent queue manager.
     */
    QueueTableModel manager = null;

    private QueueController controller = null;

    int status = 5;

    private FileEntry currentEntry = null;

    private long timestamp = 0L;

    private SessionHolder session = null;

    private SessionHolder secondarySession = null;

    private QueueListener listener = null;

    private Transfer currentItem = null;

    private Transfer lastItem = null;

    private FileEntry currentDirectory = null;

    private FileComparator fileComparator = new FileComparator(0, true);

    private FileSorter fileSorter = new FileSorter(fileComparator);

    private boolean bundled = false;

    /**
     * Removes the item from the queue, first queueing a type 2 item for its
     * source if requested and the item is flagged.
     */
    private void dispatch(Transfer item, ReportContext report, boolean runReport)
    {
        // A type 2 item, which executeTask handles with DeleteOperation, is queued for the same
        // source only when runReport is set and the item is non-null and flagged; it is added
        // before the item is removed.
        if (runReport && item != null && item.isFlag())
        {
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
    private void dispatchTask(Transfer item, ReportContext report)
    {
        // If this item belongs to a task whose task item has type 16,
        // dispatch the task item first, then the item itself.
        if (item.taskId != null)
        {
            TaskGroup group = this.manager.taskRegistry.getTaskById(item.taskId);
            if (group != null && group.task != null)
            {
                if (group.task.type == 16)
                {
                    // The task item goes first with runReport set, while the item itself goes with
                    // runReport cleared, so only the task item can queue a type 2 item here.
                    dispatch(group.task, report, true);
                    dispatch(item, report, false);
                    return;
                }
            }
        }

        // Items without a task, or whose task item is missing or of another type, may queue their
        // own type 2 item.
        dispatch(item, report, true);
    }

    /**
     * Removes the item from the queue without a report context.
     */
    private void sendTask(Transfer item)
    {
        dispatch(item, (ReportContext) null, true);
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
                if (group.task.type == 16)
                {
                    // Nothing happens for items outside a type 16 task; unlike dispatch, this
                    // never queues a type 2 item.
                    this.manager.removeItem(item, true, (ReportContext) null);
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
    private static PermissionTarget processTransfer(Transfer item, SessionHolder source,
            SessionHolder target) throws ServiceException, IOException
    {
        PermissionTarget targetURL = null;

        short direction = item.getDirection();
        // Every other direction falls through and returns null.
        if (direction == 1 || direction == 3)
        {
            // Choose the sessions used for resolving, depending on the direction.
            SessionHolder sourceSession = null;
            SessionHolder resolvingSession;
            // Direction 3 resolves through the target session and keeps the source session for the
            // protocol 3 branch; direction 1 leaves sourceSession null.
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
            RemoteFile targetFile = (RemoteFile) item.target;

            // Check if the target file is null.
            if (targetFile == null)
            {
                log.error("Target file is null.");
                return null;
            }

            // Resolve the target site.
            FolderEntry site = (FolderEntry) targetFile.getFolder();

            // Check if the site is null.
            if (site == null)
            {
                log.error("Target site is null.");
                return null;
            }

            // Resolve the URL.
            if (site.getProtocol() == 4)
            {
                // Protocol 4 takes the site's own permission and uses no session.
                targetURL = site.getPermission();
            }
            else if (site.getProtocol() == 2)
            {
                /* Nothing is resolved while the site is in state 6 or 7. */
                if (site.state == 6 || site.state == 7)
                {
                    return null;
                }

                /* Resolve the URL. */
                targetURL = resolvingSession.resolve((RemoteFile) targetFile.getParent());
            }
            else if (site.getProtocol() == 3 && direction == 3)
            {
                /* Nothing is resolved while the site is in state 6 or 7. */
                if (site.state == 6 || site.state == 7)
                {
                    return null;
                }

                // This branch is reached only for direction 3, where sourceSession was set from
                // source; any other protocol leaves the result null.
                targetURL = sourceSession.resolve(item.source);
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
        // The source is detached before the item is stored as the last item.
        next.detachSource();

        this.lastItem = next;
    }

    /**
     * Lists the items in a directory, returning them.
     * 
     * @param item to list
     * @return first-level file list
     */
    private FileEntry[] listDirectory(Transfer item) throws ServiceException, IOException
    {
        FileEntry dir = item.source;

        // The listing is read from the directory just changed into; failure surfaces as
        // IOException, which executeTask turns into item status 2 and controller status 4.
        if (!((RemoteFile) dir).changeDirectory(dir.getPath(), this.session))
            throw new IOException("Failed to change to the remote directory!");

        FileEntry[] items = ((RemoteFile) dir).listFiles(true, true, this.session);
        if (items == null)
            throw new IOException("Failed to retrieve the remote directory");

        // The current directory and cache entry are updated only after a successful listing.
        this.currentDirectory = dir;

        CacheManager.getInstance().store(dir);

        /* Sort with the panel's comparator when bundled, otherwise with the default one. */

        Comparator comparator = null;

        // When bundled, the panel's comparator is used so the listing handed to the panel below is
        // in that panel's order.
        if (this.bundled)
            comparator = ((RemoteDirectoryPanel) item.sourceLimiter).directoryModel.sortComparator;
        else
            comparator = this.fileComparator;

        // Sort.
        Arrays.sort(items, comparator);

        // If controlled by the bundle, update the current directory listing.
        if (this.bundled && item.sourceLimiter != null)
        {
            RemoteDirectoryPanel panel = (RemoteDirectoryPanel) item.sourceLimiter;

            panel.directoryModel.updateListing(items, (RemoteFile) dir, false, false);
        }

        return items;
    }

    /**
     * Executes a single extended task.
     * 
     * @param item to execute
     * @throws TransferException if the execution proved to cause a problem
     *             with the element
     * @throws ServiceException if connection problems occur
     */
    private void executeTask(Transfer item) throws TransferException, ServiceException
    {
        // Initializes the handler based on the current type.
        QueueItemHandler hnd = null;
        // Types outside this switch are reported and dropped without changing the item status.
        switch (item.type)
        {
            case 2:
                hnd = new DeleteOperation();
                break;
            case 7:
                hnd = new PassThroughHandler();
                break;
            case 8:
                hnd = new ChmodOperation();
                break;
            case 9:
                hnd = new AttributeOperation();
                break;
            case 11:
                hnd = new MetadataItemHandler();
                break;
            case 18:
                hnd = new RenameHandler2();
                break;
            case 19:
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
            // A status of 4 left by validation stops handling before the status is set to 1.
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
            DavSession dav = this.session.davSession;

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
                // A skipped directory is split into subitems: if not yet done it is processed
                // first and split only when the handler batches; if already done it is split
                // without processing.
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
                            // Returning here skips hnd.dispatch, but the finally block still runs.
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
            // Only a status of 1 becomes 2, so a status set by the handler itself is kept.
            if (item.status == 1)
                item.status = 2;
            errorMessage = e.getMessage();
            setStatus(4);
        }
        catch (ServiceException e)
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
}
