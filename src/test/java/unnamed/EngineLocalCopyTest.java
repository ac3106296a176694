package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class EngineLocalCopyTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** Queues a local copy of src to dst and runs the queue until the item has left it or failed. */
	private void copy(FileEntry src, File dst) throws Exception {
		QueueTableModel model = new QueueTableModel();
		AppContext.getInstance().queueModel = model;
		Transfer item = ControllerState.newTransfer((short) 0, src, null,
				FileEntry.fromFile(dst), null, (short) 1, false);
		assertEquals(Transfer.DIRECTION_LOCAL, item.getDirection());
		model.addItems(Collections.singletonList(item));

		WorkerPool pool = new WorkerPool(model);
		ControllerState worker = pool.getPrimaryWorker();
		worker.startTransfer();
		while (!model.items.isEmpty() && item.status != 4) {
			Thread.sleep(100);
		}
		worker.abortTransfer(7, true);
	}

	@Test(timeout = 30000)
	public void queuedLocalCopyIsRunByTheLocalWorkerAndLeavesTheQueue() throws Exception {
		byte[] data = new byte[300000];
		new Random(1).nextBytes(data);
		File src = tmp.newFile("a.bin");
		Files.write(src.toPath(), data);
		File dst = new File(new File(tmp.getRoot(), "out"), "a.bin");
		copy(FileEntry.fromFile(src), dst);
		assertArrayEquals(data, Files.readAllBytes(dst.toPath()));
	}

	/** A file inside a zip is extracted by stream; an entry that cannot be read leaves no target. */
	@Test(timeout = 30000)
	public void extractsAFileFromAZip() throws Exception {
		File zip = new File(tmp.getRoot(), "arch.zip");
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
		out.putNextEntry(new ZipEntry("inner/in.txt"));
		out.write("inside".getBytes("UTF-8"));
		out.close();
		File dst = new File(tmp.newFolder("out"), "in.txt");
		copy(ArchiveEntry.fromPath(new File(zip, "inner/in.txt").getPath()), dst);
		assertArrayEquals("inside".getBytes("UTF-8"), Files.readAllBytes(dst.toPath()));

		File missing = new File(dst.getParentFile(), "gone.txt");
		copy(ArchiveEntry.fromPath(new File(zip, "inner/gone.txt").getPath()), missing);
		assertFalse(missing.exists());
	}
}
