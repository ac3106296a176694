/*
 * Checks the Glacier job-notice path end to end against moto on loopback. A notice channel is
 * built for the site and registered under its endpoint@region key, and a retrieval item is
 * registered under "job-1". A Succeeded notice for that job is then published to the channel's
 * topic. The test keeps waking the JobStatusPoller until the item's status code becomes 3.
 */
package unnamed;

import static org.junit.Assert.assertEquals;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.amazonaws.services.sns.AmazonSNSClient;

/** Glacier job notices through SNS and SQS, against moto on loopback (started here). */
public class JobNotificationTest {
	private MotoServer moto;
	private int port;

	@Before
	public void startMoto() throws Exception {
		moto = new MotoServer();
		port = moto.port;
	}

	@After
	public void stopMoto() throws Exception {
		moto.stop();
	}

	@Test(timeout = 60000)
	public void aCompletedJobNoticeMarksItsQueueItem() throws Exception {
		AwsContext site = new AwsContext();
		site.address = "127.0.0.1:" + port;
		site.protocolType = 12;
		site.setUserName("key");
		site.password = "secret";
		TransferRegistry registry = TransferRegistry.getInstance();
		// The channel is an inner class, so it is created on the registry instance with
		// registry.new. Its topicArn is where the notice is published.
		TransferRegistry.QueueTopicChannel channel = registry.new QueueTopicChannel(
				GlacierBlobStore.createCredentials(site).getCredentials(), GlacierBlobStore.createConnectionSettings(site), site);
		registry.channels.put(site.getEndpoint() + "@" + site.getRegion(), channel);
		RetrievalOptions item = new RetrievalOptions();
		// registry.jobs maps the job id in a notice to the item that the notice updates.
		registry.jobs.put("job-1", item);

		AmazonSNSClient sns = new AmazonSNSClient(GlacierBlobStore.createCredentials(site).getCredentials(),
				GlacierBlobStore.createConnectionSettings(site));
		sns.setEndpoint(site.getEndpoint());
		// The message body is JSON carrying the job id and status fields.
		sns.publish(channel.topicArn, "{\"JobId\":\"job-1\",\"StatusCode\":\"Succeeded\",\"StatusMessage\":\"Succeeded\"}");

		JobStatusPoller poller = JobStatusPoller.getInstance();
		// The loop has no limit of its own; the test's 60-second timeout ends it if the notice
		// never lands.
		while (item.getStatusCode() != 3) {
			// as WorkerPool.start() wakes the poller
			poller.stopRequested = false;
			poller.pollCountdown = -1;
			synchronized (poller) {
				poller.notify();
			}
			Thread.sleep(200);
		}
		assertEquals(3, item.getStatusCode());
	}
}
