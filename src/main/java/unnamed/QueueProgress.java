/*
 * Process-wide singleton holding queue counters that other code sets through its public fields;
 * update records how many rows are running, and flush renders the counters into the status bar,
 * doing nothing when that bar is not a StatusBar.
 */
package unnamed;

import java.awt.Component;
import java.util.List;

/**
 * The queue summary in the status bar: bytes left, items counted, running workers and speed.
 */
public final class QueueProgress {
	private static final QueueProgress instance = new QueueProgress();

	public long elapsedSum = 0;
	public long calculations = 0;
	public double speed = 0d;
	public double averageSpeed = 0d;
	public long bytesTransferred = 0;
	private int running = 0;

	public static QueueProgress getInstance() {
		return instance;
	}

	/** The rows (ThreadItem) of the items now running. */
	public void update(List rows) {
		running = rows == null ? 0 : rows.size();
	}

	public void flush() {
		Component bar = AppContext.getInstance().statusBar;
		// averageSpeed is shown in whole KB/s, truncated: 2560 bytes per second shows as 2.
		if (bar instanceof StatusBar) {
			((StatusBar) bar).setText(Messages.get("Queue") + ": " + calculations + ", " + Messages.get("Size") + ": "
					+ elapsedSum + ", " + Messages.get("thread") + ": " + running + ", "
					+ (long) (averageSpeed / 1024d) + " KB/s");
		}
	}
}
