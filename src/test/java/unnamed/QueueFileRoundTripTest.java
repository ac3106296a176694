/*
 * Saves a queue holding a local copy transfer and a modified-date item to a file, loads it into a
 * second model, and compares the fields item by item. It also checks that saving leaves no
 * temporary file behind.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class QueueFileRoundTripTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void savedQueueLoadsBackWithItsItems() throws Exception {
		File a = tmp.newFile("a.txt");
		File b = new File(tmp.getRoot(), "b.txt");
		QueueTableModel model = new QueueTableModel();
		// The model is installed on the shared AppContext before any transfer is built.
		AppContext.getInstance().queueModel = model;
		// The arguments are direction 0, overwrite mode 3 and flag true. The loaded copy must
		// report these as DIRECTION_LOCAL, overwriteMode 3 and isFlag true.
		Transfer copy = ControllerState.newTransfer((short) 0, FileEntry.fromFile(a), null, FileEntry.fromFile(b),
				null, (short) 3, true);
		ModifiedDateItem mfmt = new ModifiedDateItem();
		mfmt.source = FileEntry.fromFile(a);
		// A fixed millisecond timestamp, so the loaded item's getTime can be compared exactly.
		mfmt.modifiedDate = new java.util.Date(1000000000000L);
		model.addItems(Arrays.asList(copy, mfmt));

		File q = new File(tmp.getRoot(), "saved.que");
		model.saveQueue(FileEntry.fromFile(q));
		QueueTableModel loaded = new QueueTableModel();
		loaded.loadQueue(FileEntry.fromFile(q));

		assertEquals(2, loaded.items.size());
		Transfer c = loaded.items.get(0);
		assertEquals(a.getPath(), c.source.getPath());
		assertEquals(b.getPath(), c.target.getPath());
		assertEquals(Transfer.DIRECTION_LOCAL, c.getDirection());
		assertEquals(3, c.overwriteMode);
		assertTrue(c.isFlag());
		assertEquals(1000000000000L, ((ModifiedDateItem) loaded.items.get(1)).modifiedDate.getTime());
		// No leftover "saved.que.tmp" may remain beside the saved file once saveQueue returns.
		assertTrue(!new File(q.getPath() + ".tmp").exists());
	}
}
