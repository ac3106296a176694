/*
 * Static helpers giving the folder for queue files, which is the cache directory, and a session id
 * taken from the current time in milliseconds.
 */
package unnamed;

import java.io.File;

/**
 * Where the program keeps its own queue files: the auto-saved queues (QueuePanel.QUEUE_STORE_POSTFIX)
 * and this session's recovery file (QueuePanel.QUEUE_RECOVERY_STORE_POSTFIX), named by time.
 */
public final class QueueStore {

	public static File getFolder() {
		return ConfigPaths.getCacheDir(null);
	}

	/** The id of this session, which names its recovery file. */
	public static long getSessionId() {
		// Nothing is cached here, so callers must keep the returned id to refer to the same
		// recovery file.
		return QueueTableModel.getNowMillis();
	}
}
