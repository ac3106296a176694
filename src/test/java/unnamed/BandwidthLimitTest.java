/*
 * Checks that progress reports from a download go through the download limit and slow the worker.
 * The Preferences singleton is changed for the run and restored in finally, since other code reads
 * the same instance.
 */
package unnamed;

import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

public class BandwidthLimitTest {

	/**
	 * The timeout fails the run if throttling waits far too long.
	 */
	@Test(timeout = 20000)
	public void downloadsAreThrottledByTheDownloadLimit() {
		Preferences prefs = Preferences.getInstance();
		prefs.downloadLimited = true;
		// 64 KB/s is 64 × 1024 = 65536 bytes a second, the rate the timing below is worked from.
		prefs.downloadLimit = 64; // KB/s
		prefs.uploadLimited = false;
		try {
			QueueTableModel model = new QueueTableModel();
			ControllerState worker = new ControllerState(new WorkerPool(model), false, model, null, (short) 0);
			Transfer item = ControllerState.newTransfer((short) 0, AccountConfig.create(new AwsContext(), "/a.bin"),
					null, FileEntry.fromFile(new File("a.bin")), null, (short) 1, false);
			ControllerState.ItemProgressListener listener = worker.new ItemProgressListener(item);

			long start = System.currentTimeMillis();
			// onProgress receives running totals, so the three calls report 70000, 140000 and
			// 210000 bytes.
			for (int i = 1; i <= 3; i++) {
				listener.onProgress(i * 70000L);
			}
			// 210000 bytes at 65536 bytes a second: two full one-second waits after the first window
			assertTrue(System.currentTimeMillis() - start >= 1500);
		} finally {
			prefs.downloadLimited = false;
			prefs.downloadLimit = 0;
		}
	}
}
