/*
 * Runs queued transfers through a ControllerState worker against an embedded FTP server. The tests
 * cover a resumed download, a folder upload, an empty-file download, a remote move, retries after
 * a failure, and Cancel in the overwrite prompt. startServer gives each test a fresh home folder
 * holding a 200000-byte a.bin, served to a user with write permission. Most tests point the
 * program's shared queue model at a QueueTableModel of their own, add one Transfer, start a
 * worker, poll until the queue empties or the item fails, and abort the worker before checking
 * files.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import org.apache.ftpserver.DataConnectionConfigurationFactory;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.impl.DefaultFtpServer;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Queued items run by a worker thread against an FTP server on loopback (started here). */
public class EngineFtpTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private DefaultFtpServer server;
	private AwsContext site;
	private File home;

	@Before
	public void startServer() throws Exception {
		home = tmp.newFolder("home");
		FtpServerFactory factory = new FtpServerFactory();
		ListenerFactory listener = new ListenerFactory();
		// Port 0 lets the listener pick a free port, which is read back from the "default"
		// listener for the site. The passive data address and the address announced to clients are
		// both loopback, so data connections stay on 127.0.0.1.
		listener.setServerAddress("127.0.0.1");
		listener.setPort(0);
		DataConnectionConfigurationFactory data = new DataConnectionConfigurationFactory();
		data.setPassiveAddress("127.0.0.1");
		data.setPassiveExternalAddress("127.0.0.1");
		listener.setDataConnectionConfiguration(data.createDataConnectionConfiguration());
		factory.addListener("default", listener.createListener());
		// Users are kept in a properties file inside the temporary folder. The one user gets write
		// permission, which the tests that create or rename files on the server depend on.
		PropertiesUserManagerFactory users = new PropertiesUserManagerFactory();
		File userFile = tmp.newFile("users");
		users.setFile(userFile);
		BaseUser user = new BaseUser();
		user.setName("user");
		user.setPassword("secret");
		user.setHomeDirectory(home.getAbsolutePath());
		user.setAuthorities(Arrays.<Authority>asList(new WritePermission()));
		factory.setUserManager(users.createUserManager());
		factory.getUserManager().save(user);
		server = (DefaultFtpServer) factory.createServer();
		server.start();
		site = new AwsContext();
		site.protocolType = 1;
		site.setHost("127.0.0.1");
		site.setPort(server.getListener("default").getPort());
		site.setUserName("user");
		site.setPassword("secret");
		// Each byte is (i*31+7) cut to a byte: 7, 38, 69 for i = 0, 1, 2. The file is not all
		// zeros, and a resume from an offset that is wrong by anything other than a multiple of
		// 256 gives different bytes.
		byte[] content = new byte[200000];
		for (int i = 0; i < content.length; i++) {
			content[i] = (byte) (i * 31 + 7);
		}
		Files.write(new File(home, "a.bin").toPath(), content);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test(timeout = 60000)
	public void aQueuedDownloadResumesAPartialTarget() throws Exception {
		byte[] content = Files.readAllBytes(new File(tmp.getRoot(), "home/a.bin").toPath());
		File target = tmp.newFile("a.bin");
		// The local target already holds the first 50000 bytes of the remote file.
		Files.write(target.toPath(), Arrays.copyOf(content, 50000));

		QueueTableModel model = new QueueTableModel();
		AppContext.getInstance().queueModel = model;
		// The item downloads /a.bin into the partial target with the value 3. The worker must
		// record a start offset of 50000 and end with all 200000 bytes.
		Transfer item = ControllerState.newTransfer((short) 0, AccountConfig.create(site, "/a.bin"), null,
				FileEntry.fromFile(target), null, (short) 3, false);
		model.addItems(Collections.singletonList(item));
		// The worker is started and given the transfer, and the test then polls every 100 ms until
		// the queue model drops the finished item. The test's timeout ends a run that never
		// empties.
		ControllerState worker = new ControllerState(new WorkerPool(model), false, model, null, (short) 0);
		worker.start();
		worker.startTransfer();
		while (!model.items.isEmpty()) {
			Thread.sleep(100);
		}
		// Stops the worker once the queue has emptied, before any file is checked.
		worker.abortTransfer(7, true);

		assertEquals(50000L, item.startOffset);
		assertArrayEquals(content, Files.readAllBytes(target.toPath()));
	}

	@Test(timeout = 60000)
	public void aQueuedUploadOfAFolderCreatesItsTreeOnTheServer() throws Exception {
		File dir = tmp.newFolder("up");
		Files.write(new File(dir, "b.txt").toPath(), "hello".getBytes("UTF-8"));

		QueueTableModel model = new QueueTableModel();
		AppContext.getInstance().queueModel = model;
		// Uploads the local folder to /up. The file inside it must then exist on the server under
		// up/ with the same bytes.
		Transfer item = ControllerState.newTransfer((short) 0, FileEntry.fromFile(dir), null,
				AccountConfig.create(site, "/up"), null, (short) 1, false);
		model.addItems(Collections.singletonList(item));
		ControllerState worker = new ControllerState(new WorkerPool(model), false, model, null, (short) 0);
		worker.start();
		worker.startTransfer();
		while (!model.items.isEmpty()) {
			Thread.sleep(100);
		}
		worker.abortTransfer(7, true);

		assertArrayEquals("hello".getBytes("UTF-8"), Files.readAllBytes(new File(home, "up/b.txt").toPath()));
	}

	@Test(timeout = 60000)
	public void aQueuedDownloadOfAnEmptyFileCreatesIt() throws Exception {
		Files.write(new File(home, "empty.txt").toPath(), new byte[0]);
		File target = new File(tmp.getRoot(), "empty.txt");

		QueueTableModel model = new QueueTableModel();
		AppContext.getInstance().queueModel = model;
		Transfer item = ControllerState.newTransfer((short) 0, AccountConfig.create(site, "/empty.txt"), null,
				FileEntry.fromFile(target), null, (short) 0, false);
		model.addItems(Collections.singletonList(item));
		ControllerState worker = new ControllerState(new WorkerPool(model), false, model, null, (short) 0);
		worker.start();
		worker.startTransfer();
		// The wait also ends on STATUS_FAIL, so a failed item doesn't keep the test polling until
		// its timeout. The asserts below then report the missing or non-empty file.
		while (!model.items.isEmpty() && item.status != Transfer.STATUS_FAIL) {
			Thread.sleep(100);
		}
		worker.abortTransfer(7, true);

		assertTrue(target.isFile());
		assertEquals(0L, target.length());
	}

	@Test(timeout = 60000)
	public void aQueuedMoveRenamesTheRemoteFile() throws Exception {
		QueueTableModel model = new QueueTableModel();
		AppContext.getInstance().queueModel = model;
		// A move between two paths on the same site. Afterwards b.bin exists in the server's home
		// and a.bin does not.
		Transfer item = ControllerState.newTransfer(Transfer.EXTENSION_TYPE_MOVE_TO, AccountConfig.create(site, "/a.bin"),
				null, AccountConfig.create(site, "/b.bin"), null, (short) 0, false);
		model.addItems(Collections.singletonList(item));
		ControllerState worker = new ControllerState(new WorkerPool(model), false, model, null, (short) 0);
		worker.start();
		worker.startTransfer();
		while (!model.items.isEmpty()) {
			Thread.sleep(100);
		}
		worker.abortTransfer(7, true);

		assertTrue(new File(home, "b.bin").exists());
		assertFalse(new File(home, "a.bin").exists());
	}

	@Test(timeout = 60000)
	public void aFailingDownloadRetriesAsTheGlobalOptionsSay() throws Exception {
		Preferences prefs = Preferences.getInstance();
		// The global retry count and delay are saved, set to 2 retries 1 s apart, and put back
		// after the worker is aborted.
		int retries = prefs.maxRetryCount, delay = prefs.reconnectDelay;
		prefs.maxRetryCount = 2; // Tools > Global Options: Retries, Retry delay (seconds)
		prefs.reconnectDelay = 1;
		QueueTableModel model = new QueueTableModel();
		AppContext.getInstance().queueModel = model;
		AccountConfig missing = AccountConfig.create(site, "/missing.bin");
		missing.setType((short) 1); // a file listed before it was removed from the server
		Transfer item = ControllerState.newTransfer((short) 0, missing, null,
				FileEntry.fromFile(new File(tmp.getRoot(), "missing.bin")), null, (short) 1, false);
		model.addItems(Collections.singletonList(item));
		ControllerState worker = new ControllerState(new WorkerPool(model), false, model, null, (short) 0);
		worker.start();
		worker.startTransfer();
		// Polls at most 200 times, 100 ms apart, for the failure. The item must then report
		// exactly the 2 retries that the option allows.
		for (int i = 0; i < 200 && item.status != Transfer.STATUS_FAIL; i++) {
			Thread.sleep(100);
		}
		worker.abortTransfer(7, true);
		prefs.maxRetryCount = retries;
		prefs.reconnectDelay = delay;

		assertEquals(Transfer.STATUS_FAIL, item.status);
		assertEquals(2, item.getRetryCount());
	}

	@Test(timeout = 60000)
	public void cancelInTheOverwritePromptPausesTheQueue() throws Exception {
		org.junit.Assume.assumeFalse(java.awt.GraphicsEnvironment.isHeadless());
		// Because a local file already exists at the target, the download shows the overwrite
		// prompt.
		File target = tmp.newFile("a.bin");
		Files.write(target.toPath(), "old".getBytes("UTF-8"));
		QueueTableModel model = new QueueTableModel();
		AppContext.getInstance().queueModel = model;
		Transfer item = ControllerState.newTransfer((short) 0, AccountConfig.create(site, "/a.bin"), null,
				FileEntry.fromFile(target), null, (short) 0, false);
		model.addItems(Collections.singletonList(item));
		WorkerPool pool = new WorkerPool(model);
		// The pool gets two workers before it starts, so the wait below covers both of them.
		pool.resizeWorkers(2, null);
		pool.start();
		// Waits for the overwrite prompt and clicks its Cancel button on the event dispatch
		// thread.
		OverwriteDialog prompt = QueuePanelTest.showing(OverwriteDialog.class);
		RemotePaneTest.onEdt(() -> {
			QueuePanelTest.button(prompt.getContentPane(), Messages.get("cancel")).doClick();
			return null;
		});
		// until every worker of the queue is idle (the other worker would take the item and ask again)
		for (int i = 0; i < 100 && pool.status != 2; i++) {
			Thread.sleep(100);
		}
		assertEquals(2, pool.status);
		// An overwrite prompt still showing means the question came again. It is disposed so it
		// doesn't stay open, and asked must be false.
		boolean asked = RemotePaneTest.onEdt(() -> {
			for (java.awt.Window w : java.awt.Window.getWindows()) {
				if (w instanceof OverwriteDialog && w.isShowing()) {
					w.dispose();
					return true;
				}
			}
			return false;
		});
		pool.stop();

		assertFalse(asked);
		// The item stays queued, and the local file keeps its old content.
		assertEquals(Transfer.STATUS_QUEUING, item.status);
		assertArrayEquals("old".getBytes("UTF-8"), Files.readAllBytes(target.toPath()));
	}
}
