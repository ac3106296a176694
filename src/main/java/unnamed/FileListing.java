/*
 * Expands a directory item of the transfer queue. listSorted enters the directory on the worker's
 * session, lists it and sorts the entries. transferEach then turns each listed entry into a
 * transfer and swaps those for the directory item in the queue. The result code says which step
 * failed, so the caller runs listSorted first and passes its files to transferEach.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lists a source directory for a worker and replaces the directory's item by one item per entry.
 */
public final class FileListing {

	/** resultCode 0: listed into files; 1: the directory could not be entered; 2: not listed. */
	public static final class ListResult {
		public final int resultCode;
		public final FileEntry[] files;

		ListResult(int resultCode, FileEntry[] files) {
			this.resultCode = resultCode;
			this.files = files;
		}
	}

	public static ListResult listSorted(AccountConfig dir, SessionHolder session, boolean bundled, StatusSink sink,
			SortRequest order) {
		try {
			// Changing into the directory first separates a directory that cannot be entered (code
			// 1) from a listing that throws or returns null (code 2).
			session.changeDirectory(dir.getPath());
		} catch (Exception e) {
			return new ListResult(1, null);
		}
		FileEntry[] files;
		try {
			files = session.list(dir.getPath());
		} catch (Exception e) {
			return new ListResult(2, null);
		}
		if (files == null) {
			return new ListResult(2, null);
		}
		// Sorted in place by the caller's comparator, so the child transfers below are built in
		// that order.
		Arrays.sort(files, order);
		return new ListResult(0, files);
	}

	/**
	 * Each entry becomes an item of the same type, options and sinks, aimed at the entry's name in
	 * target (the item's target when null); mode (0 upload, 1 download, 2 FXP, 3 local) only names
	 * the caller. The items take the directory item's place and the worker lets it go.
	 */
	public static void transferEach(ControllerState controller, QueueTableModel queue, Transfer item,
			FileEntry[] files, int mode, FileEntry target) {
		FileEntry folder = target != null ? target : item.target;
		List<Transfer> children = new ArrayList<Transfer>();
		// A null files array builds no children, so replaceItem gets an empty array.
		for (int i = 0; files != null && i < files.length; i++) {
			children.add(ControllerState.newTransfer(item.type, files[i], item.sourceLimiter,
					childOf(folder, files[i].getName()), item.targetLimiter, item.overwriteMode, item.isFlag()));
		}
		queue.replaceItem(item, children.toArray());
		controller.applyMessages(null, null, false);
	}

	/** The entry of name inside folder, on the folder's own site. */
	static FileEntry childOf(FileEntry folder, String name) {
		return folder instanceof AccountConfig ? AccountConfig.child((AccountConfig) folder, name)
				: FileEntry.child(folder, name);
	}
}
