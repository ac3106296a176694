/*
 * Turns an overwrite, skip, resume or rename choice into a StepResult. The four public entry
 * points differ only in which target and which DavSession they pass to step, and in whether
 * appending is allowed. On resume, step sets the item's start offset to the target's current size.
 */
package unnamed;

/**
 * Carries out the action chosen for an existing target (1 overwrite, 2 skip, 3 resume, 4 rename)
 * before a transfer starts. The result codes are the ones ControllerState.handleOutcome reads.
 */
public final class TransferActions {

	public static final class StepResult {
		/** 0 go on; 2 rename to renameTarget; 3 the item is done; 5 retry with message. */
		public int resultCode = 0;
		/** The item's progress changed. */
		public boolean finished = false;
		/** The transfer appends to the existing target. */
		public boolean ok = false;
		public FileEntry renameTarget = null;
		public String message = null;

		public boolean isStopped() {
			return resultCode != 0;
		}
	}

	/** Upload to an existing remote file; object stores cannot append, so resume overwrites there. */
	public static StepResult handleTransferStep(int code, boolean resumeFlag, Transfer item, SessionHolder session,
			DavSession store, AwsContext provider, FileEntry target) {
		// For S3, S3-compatible and Glacier sites no store is passed, so a resume choice falls
		// through to code 0 and the upload overwrites.
		boolean canAppend = !(provider.isS3() || provider.isS3Compatible() || provider.isGlacier());
		return step(code, item, target, canAppend ? store : null, canAppend);
	}

	/** Download to an existing local file. */
	public static StepResult handleSimpleStep(int code, boolean resumeFlag, Transfer item, SessionHolder session,
			DavSession store) {
		return step(code, item, item.target, store, true);
	}

	/** Server-to-server copy onto an existing file of the target site. */
	public static StepResult handleUploadStep(int code, boolean resumeFlag, Transfer item, SessionHolder target,
			DavSession sourceStore, DavSession targetStore, FileEntry targetFile) {
		return step(code, item, targetFile, null, true);
	}

	/** Local copy onto an existing file. */
	public static StepResult handleResumeStep(int code, Transfer item, FileEntry target, FileCopier copier) {
		return step(code, item, target, null, true);
	}

	private static StepResult step(int code, Transfer item, FileEntry target, DavSession store, boolean canAppend) {
		StepResult r = new StepResult();
		long sourceSize = item.source.getSize();
		long targetSize = target.getSize();
		if (code == 2) {
			r.resultCode = 3;
		} else if (code == 4) {
			r.renameTarget = freeName(target);
			r.resultCode = 2;
		} else if (code == 3 && canAppend && targetSize >= sourceSize) {
			r.resultCode = 3;
		} else if (code == 3 && canAppend) {
			try {
				if (store != null) {
					store.enableResume();
				}
			} catch (ClientException e) {
				r.message = e.getMessage();
				r.resultCode = 5;
				return r;
			}
			// With a 100-byte source and a 40-byte target, the transfer restarts at byte 40 and
			// appends. A ClientException from enableResume returns code 5 before the offset is
			// changed.
			item.startOffset = targetSize;
			r.ok = true;
			r.finished = true;
		} else if (store != null) {
			store.disableResume();
		}
		return r;
	}

	/** "name (n).ext" with the first n from 1 whose file does not exist. */
	static FileEntry freeName(FileEntry target) {
		// report.txt yields report (1).txt, then report (2).txt and so on. A name whose only dot
		// comes first, such as .profile, is not split and becomes .profile (1).
		String name = target.getName();
		int dot = name.lastIndexOf('.');
		String base = dot > 0 ? name.substring(0, dot) : name;
		String ext = dot > 0 ? name.substring(dot) : "";
		FileEntry candidate;
		int n = 1;
		do {
			candidate = FileListing.childOf(target.getParent(), base + " (" + n++ + ")" + ext);
		} while (candidate.exists());
		return candidate;
	}
}
