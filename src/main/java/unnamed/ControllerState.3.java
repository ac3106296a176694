package unnamed;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

// Part 3 of 9 of the ControllerState class, a worker thread that locks and releases
// sessions, applies session messages and aborts transfers. The members below are
// used here but declared in other parts:
//   public final synchronized void setStatus(int)
//   statusName(int)
public class ControllerState extends Thread
{
	// Debug switch for timing the session lock
	private static final String LOCK_SESSION_TIME_OUT = "false";

	private static Log log = LogFactory.getLog(ControllerState.class);

	private boolean    cancelled = false;
	QueueTableModel    remote    = null;

	private WorkerPool listener    = null;

	int          status   = 5;
	public short status2  = 0;

	private FileEntry currentFile    = null;
	private long      startTime      = 0L;

	private SessionClient    session          = null;
	private SessionClient    secondarySession = null;
	private FileCopier       cancelHook       = null;    // cancelled when the transfer is aborted
	private Transfer         currentItem      = null;
	private Transfer         lastItem         = null;
	private List<FileEntry>  fileList         = null;

	private TextPaneLogCollector filterA      = null;
	private TextPaneLogCollector backupMonitor = null;


	/**
	 * Precondition: this thread holds no item, and Cleanup.require is called otherwise. On success
	 * the item records this thread through status2, and waitingTime is passed to tryStart.
	 */
	private synchronized boolean lockItem(Transfer item, long waitingTime)
	{
		if (currentItem != null)
		{
			Cleanup.require("currentItem is not null!");
		}
		if (item != null && item.tryStart(true, waitingTime))
		{
			log.debug("Thread " + status2 + " Lock success: " + ((item.source != null) ? item.source.getDisplayName() : item.getFullDescription()));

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
	 * Ends this thread's work on currentItem. A non-null message from either session means the
	 * item was interrupted. It is failed (status 4) unless haveRetried is set, and then the
	 * sessions are released. With no current item it only logs an error.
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
				remote.repaintVisible();
			}

			// Apply session message
			if (statusMessage != null)
			{
				if (session != null)
				{
					session.setMessage(statusMessage);
					currentItem.setPriority((int) currentItem.threadId);

					if (haveRetried)
					{
						session.notifier.addMessage("Reconnect in "
								+ Settings.getInstance().getReconnectDelay()
								+ " seconds at attempt #" + currentItem.retryCount);
					}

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
						secondarySession.notifier.addMessage("Reconnect in " + Settings.getInstance().getReconnectDelay() + " seconds at attempt #" + currentItem.retryCount);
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

			// Clearing currentItem here lets lockItem take a new item without tripping its check.
			currentItem = null;
		}
		else
		{
			log.error("Current item is null.");
		}
	} // end applyMessages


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
		// For example, 99 rows give 2, 100 to 999 rows give 11, and 1000 or more give 31.
		if (remote.getRowCount() < 100)
		{
			return 2;
		}
		if (remote.getRowCount() < 1000)
		{
			return 11;
		}
		return 31;
	}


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
			// Numbers shown to the user start at one, so status2 0 prints "Thread 1".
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
		// Status 2 or 4 becomes 3, and status 5 becomes 4.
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
			// Wakes a thread waiting in waitBriefly before its one-second timeout.
			this.notify();
		}
	}


	/**
	 * Detaches the collector, info and sink before unlocking. Unlock is called only if the session
	 * is locked. Nulling the field makes a second call return at once.
	 */
	private synchronized void releaseFirstSession()
	{
		if (session == null)
		{
			return;
		}
		session.removeLogCollector(filterA);
		session.releaseInfo(session.info);
		session.setStatusSink(null);

		if (session != null && session.store != null && session.store instanceof RemoteStore)
		{
			((RemoteStore) session.store).connected = false;
		}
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
		secondarySession.removeLogCollector(backupMonitor);
		secondarySession.releaseInfo(secondarySession.info);
		secondarySession.setStatusSink(null);

		if (secondarySession != null && secondarySession.store != null && secondarySession.store instanceof RemoteStore)
		{
			((RemoteStore) secondarySession.store).connected = false;
		}
		if (secondarySession.locked)
		{
			secondarySession.unlock();
		}
		secondarySession = null;
	}


	private boolean connectSession(SessionClient connection, Transfer item)
	{
		try
		{
			// A session with no store gets connect then setReady(false). An existing but inactive
			// one is only reconnected.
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

			// Pauses the thread. applyMessages then marks the current item failed and releases its
			// sessions, since no retry is passed.
			setStatus(1);
			applyMessages(e.getMessage(), null, false);
			return false;
		}
		return true;
	}


	private boolean lockFirstSession(AccountConfig account, StatusSink sink)
	{
		Stopwatch clock = null;
		// The timing logs run only when the constant equals "true".
		if (LOCK_SESSION_TIME_OUT.equals("true"))
		{
			log.info("Try to lock session: index = " + status2 + ";file = " + account.getDisplayName()
					+ "; Time = " + System.currentTimeMillis());
			clock = new Stopwatch();
			clock.startTime = System.currentTimeMillis();
		}
		session = SessionClient.open(account, sink);
		if (clock != null)
		{
			log.info("Lock session used time: " + clock.elapsedMillis());
		}

		// open returns null when no session is obtained, and the caller gets false.
		if (session != null)
		{
			if (filterA != null)
			{
				session.setLogCollector(filterA);
			}
			session.setInfo(session.info);
			return true;
		}
		return false;
	}


	private synchronized boolean lockSecondSession(AccountConfig config, StatusSink sink)
	{
		secondarySession = SessionClient.open(config, sink);
		if (secondarySession != null)
		{
			if (backupMonitor != null)
			{
				secondarySession.setLogCollector(backupMonitor);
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
		// Statuses 2 and 5 leave nothing to abort.
		if (status == 2 || status == 5)
		{
			log.warn("The thread is already in idle or offline, need not abort");
			return;
		}

		if (cancelHook != null)
		{
			cancelHook.cancel();
		}

		synchronized (this)
		{
			if (currentItem != null && currentItem.status == 1)
			{
				FolderSync dirMonitor;
				// An upload item is cast to NotificationOptions, so its settings can be flagged as
				// cancelled.
				if (currentItem.isUpload() && (dirMonitor = ((NotificationOptions) currentItem).settings) != null)
				{
					dirMonitor.setCancelled(true);
				}
				if (session != null && session.active)
				{
					log.debug("Issues the abort command in transferAbort.");
					short direction = currentItem.getDirection();
					// The store cancel is sent only after some data has moved (lastPosition > 0)
					// and only for directions 0, 1 and 3.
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

			// Here the sessions are dropped without releaseFirstSession or releaseSecondSession.
			// They are closed only when forceCancel is set.
			if (session != null)
			{
				if (forceCancel)
				{
					SessionClient.close(session, true);
				}
				session = null;
			}

			if (secondarySession != null)
			{
				if (forceCancel)
				{
					SessionClient.close(secondarySession, true);
				}
				secondarySession = null;
			}

			// Reset the item in transit
			if (currentItem != null)
			{
				// An in-transit item goes back to status 2, and its owner is cleared with
				// Short.MIN_VALUE.
				if (currentItem.status == 1)
				{
					currentItem.status = 2;
				}
				currentItem.threadId = Short.MIN_VALUE;

				currentItem.reset();
				currentItem = null;

				remote.repaintVisible();
			}
		}

		// Set thread status and go to sleep
		if (action == 1)
		{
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
}
