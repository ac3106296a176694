/*
 * Tests FileConflictResolver's choice when a transfer's target exists, and
 * TransferActions.handleResumeStep for resuming and renaming. resolveConflict takes the item's
 * mode, the site, the source and target sizes, a further number and flags, and the item's own mode
 * wins over the rule stored on the site.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class OverwriteDecisionTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void itemModeComesFirstThenTheSiteRule() {
		AwsContext site = new AwsContext();
		// size order 2: the source is larger; direction 0: download
		site.applyChoice(2, 0, 2);
		// Mode 0 leaves the choice to the site rule stored above, giving 2; mode 3 gives 3
		// whatever that rule says, and the overwrite flag turns that into 1.
		assertEquals(2, FileConflictResolver.resolveConflict((short) 0, site, 100, 40, 0,
				FileConflictResolver.ConflictFlags.none()).resultCode);
		assertEquals(3, FileConflictResolver.resolveConflict((short) 3, site, 100, 40, 0,
				FileConflictResolver.ConflictFlags.none()).resultCode);
		assertEquals(1, FileConflictResolver.resolveConflict((short) 3, site, 100, 40, 0,
				FileConflictResolver.ConflictFlags.withOverwrite(true)).resultCode);
	}

	@Test
	public void resumeOntoALargerTargetOverwrites() {
		// A 40-byte source onto a 100-byte target cannot resume, so resumeFlag is off and
		// mapTargetCode gives 1, the overwrite this test is named for.
		FileConflictResolver.ConflictResult r = FileConflictResolver.resolveConflict((short) 3, null, 40, 100, 0,
				FileConflictResolver.ConflictFlags.none());
		assertFalse(r.resumeFlag);
		assertEquals(1, FileConflictResolver.mapTargetCode(r.resultCode, r.resumeFlag));
	}

	@Test
	public void resumeAppendsFromTheTargetSize() throws Exception {
		File src = tmp.newFile("s.bin");
		Files.write(src.toPath(), new byte[10]);
		File dst = tmp.newFile("d.bin");
		Files.write(dst.toPath(), new byte[4]);
		// A 10-byte source onto a 4-byte target in mode 3 resumes, so copying starts at offset 4,
		// the target's size.
		Transfer item = ControllerState.newTransfer((short) 0, FileEntry.fromFile(src), null,
				FileEntry.fromFile(dst), null, (short) 3, false);

		TransferActions.StepResult step = TransferActions.handleResumeStep(3, item, item.target, new FileCopier());

		assertFalse(step.isStopped());
		assertTrue(step.ok);
		assertEquals(4L, item.startOffset);
	}

	@Test
	public void renameTakesTheFirstFreeName() throws Exception {
		File src = tmp.newFile("s.txt");
		File dst = tmp.newFile("a.txt");
		// a.txt and a (1).txt are both taken, so mode 4 picks a (2).txt and reports code 2.
		tmp.newFile("a (1).txt");
		Transfer item = ControllerState.newTransfer((short) 0, FileEntry.fromFile(src), null,
				FileEntry.fromFile(dst), null, (short) 4, false);

		TransferActions.StepResult step = TransferActions.handleResumeStep(4, item, item.target, new FileCopier());

		assertEquals(2, step.resultCode);
		assertEquals("a (2).txt", step.renameTarget.getName());
	}
}
