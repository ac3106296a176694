package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Random;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class EngineLocalCopyTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test(timeout = 30000)
	public void queuedLocalCopyIsRunByTheLocalWorkerAndLeavesTheQueue() throws Exception {
		byte[] data = new byte[300000];
		new Random(1).nextBytes(data);
		File src = tmp.newFile("a.bin");
		Files.write(src.toPath(), data);
		File dst = new File(new File(tmp.getRoot(), "out"), "a.bin");

		QueueTableModel model = new QueueTableModel();
		AppContext.getInstance().queueModel = model;
		Transfer item = ControllerState.newTransfer((short) 0, FileEntry.fromFile(src), null,
				FileEntry.fromFile(dst), null, (short) 1, false);
		assertEquals(Transfer.DIRECTION_LOCAL, item.getDirection());
		model.addItems(Collections.singletonList(item));

		WorkerPool pool = new WorkerPool(model);
		ControllerState worker = pool.getPrimaryWorker();
		worker.startTransfer();
		while (!model.items.isEmpty()) {
			Thread.sleep(100);
		}
		worker.abortTransfer(7, true);

		assertArrayEquals(data, Files.readAllBytes(dst.toPath()));
	}
}
