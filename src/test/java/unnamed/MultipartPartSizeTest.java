/*
 * Checks how MultiUploadItem sizes its parts and builds its Glacier tree hash, comparing the hash
 * with the SDK's TreeHashGenerator over the whole file.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.amazonaws.services.glacier.TreeHashGenerator;

public class MultipartPartSizeTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void lastPartOfAnExactMultipleIsAFullPart() {
		// An 8 MiB file in 4 MiB parts has two parts; the last, index 1, must report 8 - 4 = 4
		// MiB, a full part, rather than the remainder 8 mod 4 = 0.
		QueueTableModel model = new QueueTableModel();
		MultiUploadItem parent = new MultiUploadItem();
		parent.setPartSize(4L * 1048576L);
		parent.setFileLength(8L * 1048576L);
		UploadItem first = new UploadItem();
		first.setPartIndex(0);
		UploadItem last = new UploadItem();
		last.setPartIndex(1);
		model.taskRegistry.createGroup(parent, Arrays.<Transfer>asList(first, last), true);

		assertEquals(4L * 1048576L, first.getSize(model));
		assertEquals(4L * 1048576L, last.getSize(model));
	}

	@Test
	public void treeHashFillsTheMissingPartsOfEveryPart() throws Exception {
		// 3 MiB + 1000 bytes in 2 MiB parts gives a 2 MiB part and a 1 MiB + 1000 part; checksums
		// are asked for part 0 only, and computeTreeHash must still match the whole-file hash.
		MultiUploadItem item = itemOf("big.bin", 3 * 1048576 + 1000, 2);
		item.getChecksums(0, false, null);

		assertEquals(TreeHashGenerator.calculateTreeHash(new File(tmp.getRoot(), "big.bin")), item.computeTreeHash());
	}

	@Test
	public void savedChecksumsWithEmptySlotsLoadBackIntoTheirSlots() throws Exception {
		// 4 MiB in 2 MiB parts, with checksums asked for part 1 only, leaves slot 0 empty in the
		// saved option string; the item rebuilt from it must put them back in slot 1 for the hash
		// to match.
		MultiUploadItem item = itemOf("gap.bin", 4 * 1048576, 3);
		item.getChecksums(1, false, null);

		MultiUploadItem loaded = (MultiUploadItem) Transfer.createTransfer((short) 0, item.getSource(), null, 0L,
				item.toOptionString());

		assertEquals(TreeHashGenerator.calculateTreeHash(new File(tmp.getRoot(), "gap.bin")), loaded.computeTreeHash());
	}

	/** A multipart upload item over a new file of random bytes, in 2 MB parts. */
	private MultiUploadItem itemOf(String name, int length, int seed) throws Exception {
		// Seeded, so each test writes the same bytes on every run.
		byte[] data = new byte[length];
		new Random(seed).nextBytes(data);
		File f = tmp.newFile(name);
		Files.write(f.toPath(), data);
		MultiUploadItem item = new MultiUploadItem();
		item.setSource(FileEntry.fromFile(f));
		item.setFileLength(length);
		item.setPartSize(2L * 1048576L);
		return item;
	}
}
