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
		listener.setServerAddress("127.0.0.1");
		listener.setPort(0);
		DataConnectionConfigurationFactory data = new DataConnectionConfigurationFactory();
		data.setPassiveAddress("127.0.0.1");
		data.setPassiveExternalAddress("127.0.0.1");
		listener.setDataConnectionConfiguration(data.createDataConnectionConfiguration());
		factory.addListener("default", listener.createListener());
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
		Files.write(target.toPath(), Arrays.copyOf(content, 50000));

		QueueTableModel model = new QueueTableModel();
		AppContext.getInstance().queueModel = model;
		Transfer item = ControllerState.newTransfer((short) 0, AccountConfig.create(site, "/a.bin"), null,
				FileEntry.fromFile(target), null, (short) 3, false);
		model.addItems(Collections.singletonList(item));
		ControllerState worker = new ControllerState(new WorkerPool(model), false, model, null, (short) 0);
		worker.start();
		worker.startTransfer();
		while (!model.items.isEmpty()) {
			Thread.sleep(100);
		}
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
	public void aQueuedMoveRenamesTheRemoteFile() throws Exception {
		QueueTableModel model = new QueueTableModel();
		AppContext.getInstance().queueModel = model;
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
}
