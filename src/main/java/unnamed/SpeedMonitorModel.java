/*
 * Gives the speed monitor a ceiling and a current value in KB/s, read from the preferences and the
 * queue.
 */
package unnamed;

/**
 * Transfer speed of the queue in KB/s: the download limit set in the preferences (0 when none) and
 * the queue's current speed.
 */
public final class SpeedMonitorModel extends MonitorPanel.Model
{
	@Override
	public long total()
	{
		Preferences prefs = Preferences.getInstance();
		return prefs.isDownloadLimited() ? prefs.downloadLimit : 0;
	}

	@Override
	public long used()
	{
		QueueTableModel queue = AppContext.getInstance().queueModel;
		// The speed is divided by 1024 and truncated, so 1500 reads as 1. A missing queue reads as
		// 0.
		return queue == null ? 0 : (long) (queue.getSpeed() / 1024);
	}
}
