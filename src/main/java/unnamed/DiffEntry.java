/*
 * Classifies one relative path of a folder comparison into an action code, which decide also
 * stores as status. rule tests the cases in a fixed order: an excluded entry, an entry on one side
 * only, a pair of folders, equal content, and then date order under the sync's direction.
 * sameContent and compareDates ask the sync for checksums and modification dates, so one decide
 * call may read both files.
 */
package unnamed;

/**
 * One row of a folder comparison: the left and/or right entry of a relative path and what the
 * sync does with it. Status (= action): 0 equal, 1 copy right to left, 2 copy left to right,
 * 3 differ and left alone, 4 delete the entry that stands alone.
 */
public final class DiffEntry {

	public static final int EQUAL = 0;
	public static final int TO_LEFT = 1;
	public static final int TO_RIGHT = 2;
	public static final int UNEQUAL = 3;
	public static final int DELETE = 4;

	/** Dates closer than this count as equal (servers keep whole seconds). */
	static final long DATE_TOLERANCE = 1000L;

	public final FileEntry leftFile;
	public final FileEntry rightFile;
	public int action = EQUAL;
	public int status = EQUAL;

	public DiffEntry(FileEntry leftFile, FileEntry rightFile) {
		this.leftFile = leftFile;
		this.rightFile = rightFile;
	}

	/** Decides the action under the sync's direction and options; it is also the status shown. */
	public int decide(FolderSync sync, ActivityListener log) {
		status = rule(sync, log);
		return status;
	}

	private int rule(FolderSync sync, ActivityListener log) {
		// An entry the sync excludes, on either side, makes the whole row EQUAL, so nothing is
		// done with it.
		if ((leftFile != null && !sync.isSyncable(leftFile, true))
				|| (rightFile != null && !sync.isSyncable(rightFile, false))) {
			return EQUAL;
		}
		if (rightFile == null) {
			// Only on the left: copied to the right, unless a right-to-left mirror makes the right
			// side the one to follow.
			return alone(sync, FolderSync.RIGHT_TO_LEFT, TO_RIGHT);
		}
		if (leftFile == null) {
			return alone(sync, FolderSync.LEFT_TO_RIGHT, TO_LEFT);
		}
		if (leftFile.isDirectory() && rightFile.isDirectory()) {
			return EQUAL;
		}
		if (sameContent(sync, log)) {
			return EQUAL;
		}
		// With ignoreDate, every pair whose content differs counts as the same age (0).
		int newer = sync.ignoreDate ? 0 : compareDates(sync, log);
		switch (sync.direction) {
		case FolderSync.LEFT_TO_RIGHT:
			// A left-to-right mirror copies unless the right side is newer; overwriteWhenMirror
			// copies even then.
			return newer >= 0 || sync.overwriteWhenMirror ? TO_RIGHT : UNEQUAL;
		case FolderSync.RIGHT_TO_LEFT:
			return newer <= 0 || sync.overwriteWhenMirror ? TO_LEFT : UNEQUAL;
		default:
			// Two-way: the newer side wins; the same or an unknown date with different content
			// stays UNEQUAL.
			return newer > 0 ? TO_RIGHT : newer < 0 ? TO_LEFT : UNEQUAL;
		}
	}

	/** An entry on one side only: copied across, or on a mirror's target deleted or left alone. */
	private int alone(FolderSync sync, int mirrorOntoThisSide, int copy) {
		if (sync.direction == mirrorOntoThisSide) {
			return sync.deleteUnmatched ? DELETE : UNEQUAL;
		}
		return copy;
	}

	/** Same checksum when both are known and checksums are compared; else same size and date. */
	private boolean sameContent(FolderSync sync, ActivityListener log) {
		if (sync.checkHashes) {
			String leftHash = sync.computeHash(leftFile, log);
			String rightHash = sync.computeHash(rightFile, log);
			if (leftHash != null && rightHash != null) {
				return leftHash.equalsIgnoreCase(rightHash);
			}
		}
		// Without two usable checksums, the sizes must match and, unless dates are ignored, the
		// dates must fall within DATE_TOLERANCE.
		return leftFile.getSize() == rightFile.getSize() && (sync.ignoreDate || compareDates(sync, log) == 0);
	}

	/** 1 if the left entry is newer, -1 if the right one is, 0 if equal or unknown. */
	private int compareDates(FolderSync sync, ActivityListener log) {
		java.util.Date left = sync.getModified(leftFile, log);
		java.util.Date right = sync.getModified(rightFile, log);
		if (left == null || right == null) {
			return 0;
		}
		long diff = left.getTime() - right.getTime();
		// For example, 10:00:00.400 against 10:00:00.000 differs by 400 ms and counts as equal; a
		// 1500 ms difference makes the left side newer.
		return Math.abs(diff) < DATE_TOLERANCE ? 0 : diff > 0 ? 1 : -1;
	}
}
