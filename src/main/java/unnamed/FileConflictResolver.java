/*
 * Conflict handling in two steps. resolveConflict picks an action without asking, from forcing
 * flags, the item's mode or the site's stored rule. confirmOverwrite opens the overwrite dialog
 * only when that action is 0. mapTargetCode then turns the final action into the code the transfer
 * step uses. resolveOutcome, resolveTransfer and resolveTargetConflict all delegate to
 * confirmOverwrite.
 */
package unnamed;

import java.io.File;

/**
 * Decides what happens when a transfer's target already exists. Action codes: 0 ask, 1 overwrite,
 * 2 skip, 3 resume, 4 rename. Item overwrite modes are the same codes plus 5 (overwrite once).
 */
public final class FileConflictResolver {

	/** Conditions that force an overwrite without looking at the mode or the rules. */
	public static final class ConflictFlags {
		final boolean overwrite;
		final boolean replace;

		public ConflictFlags(boolean overwrite, boolean replace) {
			this.overwrite = overwrite;
			this.replace = replace;
		}

		public static ConflictFlags withOverwrite(boolean overwrite) {
			return new ConflictFlags(overwrite, false);
		}

		public static ConflictFlags none() {
			return new ConflictFlags(false, false);
		}
	}

	/** The action chosen without asking (0 when the user must be asked); resumeFlag: the target is not larger. */
	public static final class ConflictResult {
		public final int resultCode;
		public final boolean resumeFlag;

		ConflictResult(int resultCode, boolean resumeFlag) {
			this.resultCode = resultCode;
			this.resumeFlag = resumeFlag;
		}
	}

	/**
	 * status (also resultCode) 0 keeps the resolver's action, 1 stops the item (the user cancelled),
	 * 2 uses the action the user chose, held in detail.
	 */
	public static final class ConflictOutcome {
		public final int status;
		public final int resultCode;
		public final int detail;

		ConflictOutcome(int status, int detail) {
			this.status = status;
			this.resultCode = status;
			this.detail = detail;
		}
	}

	/**
	 * The item's own mode wins; mode 0 takes the stored rule of the site for this direction and size
	 * order (AppContext.compareSizes), which is 0 when none is stored.
	 */
	public static ConflictResult resolveConflict(short mode, AwsContext site, long sourceSize, long targetSize,
			int direction, ConflictFlags flags) {
		// Resume counts as possible when the target is no larger than the source: source 100 and
		// target 40 give true, source 40 and target 100 false.
		boolean resume = sourceSize >= targetSize;
		// Either flag forces overwrite (1) before the mode or the site rule is looked at.
		if (flags.overwrite || flags.replace) {
			return new ConflictResult(1, resume);
		}
		int action;
		// Mode 5 (overwrite once) becomes plain overwrite; modes 1 to 4 are used as they are.
		if (mode == 5) {
			action = 1;
		} else if (mode > 0 && mode <= 4) {
			action = mode;
		} else {
			// Mode 0, a negative mode or one above 5 asks the site; with no site the action is 0,
			// so the user will be asked.
			action = site == null ? 0 : site.resolve(AppContext.compareSizes(sourceSize, targetSize), direction);
		}
		return new ConflictResult(action, resume);
	}

	/** Asks the user when no action was chosen (resultCode 0). */
	public static ConflictOutcome confirmOverwrite(Transfer item, int resultCode, boolean resumeFlag, File target,
			AwsContext site, long sourceSize, long targetSize, int direction) {
		// An action already chosen passes through with status 0 and the action in detail.
		if (resultCode != 0) {
			return new ConflictOutcome(0, resultCode);
		}
		OverwriteDialog dialog = OverwriteDialog.createForItem(item, false);
		// No dialog, or any answer other than OK, counts as a cancel: status 1, detail 0.
		if (dialog == null || dialog.status != javax.swing.JOptionPane.OK_OPTION) {
			return new ConflictOutcome(1, 0);
		}
		// an "All" button leaves the action at -1 and stores the site's rule, which answers this file too
		int action = dialog.action == -1 && site != null
				? site.resolve(AppContext.compareSizes(sourceSize, targetSize), direction) : dialog.action;
		return new ConflictOutcome(2, action);
	}

	public static ConflictOutcome resolveOutcome(Transfer item, int resultCode, boolean resumeFlag, long sourceTime,
			AwsContext site, long sourceSize, long targetSize, int direction) {
		// Same as confirmOverwrite with a null target; sourceTime is not passed on.
		return confirmOverwrite(item, resultCode, resumeFlag, null, site, sourceSize, targetSize, direction);
	}

	public static ConflictOutcome resolveTransfer(Transfer item, int resultCode, boolean resumeFlag, File target,
			AwsContext site, long sourceSize, long targetSize, int direction) {
		return confirmOverwrite(item, resultCode, resumeFlag, target, site, sourceSize, targetSize, direction);
	}

	public static ConflictOutcome resolveTargetConflict(Transfer item, int resultCode, boolean resumeFlag, File target,
			AwsContext site, long sourceSize, long targetSize, int direction) {
		return confirmOverwrite(item, resultCode, resumeFlag, target, site, sourceSize, targetSize, direction);
	}

	/**
	 * The step code for an action: a resume that is not possible (the target is larger than the
	 * source) overwrites instead, and an action still undecided skips.
	 */
	public static int mapTargetCode(int action, boolean resumeFlag) {
		// A resume onto a target larger than the source becomes an overwrite: action 3 with
		// resumeFlag false gives 1.
		if (action == 3 && !resumeFlag) {
			return 1;
		}
		// Any value outside 1 to 4, such as 0 or -1, becomes 2 (skip).
		return action >= 1 && action <= 4 ? action : 2;
	}
}
