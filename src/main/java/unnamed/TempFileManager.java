/*
 * Deletes the program's temp files from the configured temp folder, falling back to java.io.tmpdir
 * when none is set. A file is removed only when its name has the temp prefix and extension and its
 * absolute path is not held by a queue item. With all set, the kept set stays empty, so every
 * matching file is deleted.
 */
package unnamed;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * Removes the temp files the program made (IoUtils.createTempFile) from the temp folder.
 */
public final class TempFileManager {

	/** Unless all is set, the temp files that queue items still hold stay for the next run. */
	public static void cleanup(boolean all) {
		String dir = Preferences.getInstance().getTempDirectory();
		File folder = new File(dir != null ? dir : System.getProperty("java.io.tmpdir"));
		Set<String> kept = new HashSet<String>();
		QueueTableModel queue = AppContext.getInstance().queueModel;
		if (!all && queue != null) {
			for (Transfer t : queue.items) {
				if (t.getSiteRef() != null) {
					kept.add(t.getSiteRef().getFile().getAbsolutePath());
				}
			}
		}
		File[] files = folder.listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			String name = files[i].getName();
			if (name.startsWith(IoUtils.LOCAL_TMP_FILENAME_PREFIX) && name.endsWith(IoUtils.LOCAL_TMP_FILENAME_EXTENSION)
					&& !kept.contains(files[i].getAbsolutePath())) {
				files[i].delete();
			}
		}
	}
}
