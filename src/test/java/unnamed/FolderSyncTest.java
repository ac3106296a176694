package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FolderSyncTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File file(File dir, String name, String content, long modified) throws Exception {
		File f = new File(dir, name);
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), content.getBytes("UTF-8"));
		f.setLastModified(modified);
		return f;
	}

	private FolderSync sync(int direction) {
		FolderSync s = new FolderSync();
		s.setDirection(direction);
		return s;
	}

	private static int decide(FolderSync s, File left, File right) {
		return new DiffEntry(left == null ? null : FileEntry.fromFile(left),
				right == null ? null : FileEntry.fromFile(right)).decide(s, null);
	}

	@Test
	public void comparesTwoLocalFoldersWithMasks() throws Exception {
		File a = tmp.newFolder("a");
		File b = tmp.newFolder("b");
		long t = 1600000000000L;
		file(a, "same.txt", "x", t);
		file(b, "same.txt", "x", t);
		file(a, "note.log", "log", t);
		file(a, "sub/c.txt", "c", t);
		file(a, "skip/d.txt", "d", t);
		file(b, "only.txt", "o", t);

		FolderSync s = sync(FolderSync.MIRROR_BI_DIR);
		s.recurseDirs = true;
		s.setIncludeMask("*.txt");
		s.setExcludeMask("skip/");
		s.setLeftRoot(FileEntry.fromFile(a));
		s.setRightRoot(FileEntry.fromFile(b));
		s.scanSide(true, null, null, null);
		s.scanSide(false, null, null, null);

		Map<String, Integer> actions = new HashMap<String, Integer>();
		for (int i = 0; i < s.listSource.getSize(); i++) {
			Object row = s.listSource.getElementAt(i);
			if (row instanceof DiffEntry) {
				DiffEntry d = (DiffEntry) row;
				actions.put((d.leftFile != null ? d.leftFile : d.rightFile).getName(), d.action);
			}
		}
		assertEquals(Integer.valueOf(DiffEntry.EQUAL), actions.get("same.txt"));
		assertEquals(Integer.valueOf(DiffEntry.TO_LEFT), actions.get("only.txt"));
		assertEquals(Integer.valueOf(DiffEntry.TO_RIGHT), actions.get("c.txt"));
		assertEquals(null, actions.get("note.log"));
		assertEquals(null, actions.get("d.txt"));
		assertEquals(null, actions.get("skip"));
		assertEquals(3, s.listSource.buildTransfers(s).length);
	}

	@Test
	public void decidesByDirectionDatesAndOptions() throws Exception {
		File a = tmp.newFolder("l");
		File b = tmp.newFolder("r");
		long t = 1600000000000L;
		File oldLeft = file(a, "f.txt", "old", t);
		File newRight = file(b, "f.txt", "newer", t + 60000);
		File rightOnly = file(b, "g.txt", "g", t);

		assertEquals(DiffEntry.TO_LEFT, decide(sync(FolderSync.MIRROR_BI_DIR), oldLeft, newRight));
		assertEquals(DiffEntry.UNEQUAL, decide(sync(FolderSync.LEFT_TO_RIGHT), oldLeft, newRight));
		FolderSync overwrite = sync(FolderSync.LEFT_TO_RIGHT);
		overwrite.overwriteWhenMirror = true;
		assertEquals(DiffEntry.TO_RIGHT, decide(overwrite, oldLeft, newRight));

		assertEquals(DiffEntry.UNEQUAL, decide(sync(FolderSync.LEFT_TO_RIGHT), null, rightOnly));
		FolderSync delete = sync(FolderSync.LEFT_TO_RIGHT);
		delete.deleteUnmatched = true;
		assertEquals(DiffEntry.DELETE, decide(delete, null, rightOnly));
		assertEquals(DiffEntry.TO_LEFT, decide(sync(FolderSync.RIGHT_TO_LEFT), null, rightOnly));

		File sameRight = file(b, "h.txt", "old", t + 60000);
		File sameLeft = file(a, "h.txt", "old", t);
		assertEquals(DiffEntry.EQUAL, decide(sync(FolderSync.MIRROR_BI_DIR), sameLeft, sameRight));
		FolderSync noHash = sync(FolderSync.MIRROR_BI_DIR);
		noHash.checkHashes = false;
		assertEquals(DiffEntry.TO_LEFT, decide(noHash, sameLeft, sameRight));
	}
}
