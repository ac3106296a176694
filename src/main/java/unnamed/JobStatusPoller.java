/*
 * Background thread that, while the application is running and the registry is enabled, receives
 * job-status notifications from each registered queue channel, updates the matching transfer, then
 * waits about 150 seconds before the next round. A message body is Base64-decoded unless it
 * already starts with a brace. Its "Message" field is then parsed as a second JSON document, and
 * the "JobId" in it is looked up in the registry's jobs map. The status is written into either a
 * RetrievalOptions or a GlacierRestoreOptions, and the message is deleted once handled or when
 * parsing fails.
 */
package unnamed;

import com.amazonaws.services.glacier.model.StatusCode;
import com.amazonaws.services.sqs.model.Message;
import com.amazonaws.services.sqs.model.ReceiveMessageRequest;
import com.amazonaws.services.sqs.model.ReceiveMessageResult;
import com.amazonaws.util.Base64;
import com.amazonaws.util.json.Jackson;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.Date;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * JobStatusPoller runs in the background and polls SQS for job completion notifications
 * from Amazon.
 */
public class JobStatusPoller extends Thread {

	private static Log LOG = LogFactory.getLog(JobStatusPoller.class);

	private static JobStatusPoller instance = null;
	/**
	 * Creates and starts the thread on the first call; later calls return the same running
	 * instance.
	 */
	public static JobStatusPoller getInstance() {
		if(instance == null) {
			instance = new JobStatusPoller();
			instance.start();
		}
		return(instance);
	}

	/**
	 * Checked before each channel is polled; once set, the remaining channels in that round are
	 * skipped, but the outer loop keeps running while the application runs.
	 */
	public boolean stopRequested = false;
	/**
	 * Remaining one-second pauses before the next polling round; lowering it from another thread
	 * shortens the wait.
	 */
	public long pollCountdown = 0;

	/**
	 * Waits on the thread's own monitor for up to one second, so a notify on this object ends the
	 * pause early.
	 */
	private void pause() throws InterruptedException {
		synchronized(this) {
			wait(1000);
		}
	}

	@Override
	public void run() {
		while(AppContext.getInstance().running) {

			try {
				TransferRegistry r = TransferRegistry.getInstance();
				if(r.enabled) {

					try {

						TransferRegistry q = TransferRegistry.getInstance();
						for(TransferRegistry.QueueTopicChannel c : q.channels.values()) {
							if (stopRequested) {
								break;
							}

							ReceiveMessageRequest req = new ReceiveMessageRequest(c.queueUrl);
							ReceiveMessageResult result = c.sqsClient.receiveMessage(req);
							for (Message m : result.getMessages()) {
								String mbody = m.getBody();
								try {
									// Bodies not starting with a brace are treated as
									// Base64-encoded JSON and decoded first.
									if(!mbody.startsWith("{")) {
										mbody = new String(Base64.decode(m.getBody()));
									}

									JsonNode obj = Jackson.jsonNodeOf(mbody);
									// The SNS envelope carries the job status as a JSON string in
									// "Message"; escaped quotes are unescaped so it can be parsed
									// again.
									String strBody = obj.get("Message").asText();
									strBody = strBody.replace("\\\"", "\"");

									JsonNode statusObj = Jackson.jsonNodeOf(strBody);
									String jobId = statusObj.get("JobId").asText();
									String statusMessage = statusObj.get("StatusCode").asText();

									if(jobId != null) {
										// look up the transfer registered for this job
										Transfer item = TransferRegistry.getInstance().jobs.get(jobId);
										if(item == null) {
											TransferRegistry.LOG.warn("Item not found, jobId = " + jobId);
											// Moves to the next message without deleting this one,
											// so it stays in the queue and is received again in a
											// later round.
											continue;
										}

										if(item instanceof RetrievalOptions) {
											RetrievalOptions options = (RetrievalOptions)item;	

											try {
												options.completionDate = new Date();

												// Succeeded maps to 3, Failed to 4 and InProgress to
												// 2; any other status leaves statusCode unchanged,
												// though completionDate is still set.
												if(StatusCode.Succeeded.toString().equals(statusMessage)) {
													options.statusCode = 3;
												}
												if(StatusCode.Failed.toString().equals(statusMessage)) {
													options.statusCode = 4;
												}  
												if(StatusCode.InProgress.toString().equals(statusMessage)) {  
													options.statusCode = 2;
												}      
											}
											finally {
												// Runs in finally so the message is removed even if
												// updating the options throws.
												c.deleteMessage(m);
											}
										} // is retrival options
										else if(item instanceof  GlacierRestoreOptions) {
											GlacierRestoreOptions options = (GlacierRestoreOptions)item;	

											try {
												options.lastCheckDate = new Date();

												// Same mapping as for retrievals, stored in jobType
												// instead of statusCode.
												if(StatusCode.Succeeded.toString().equals(statusMessage)) {
													options.jobType = 3;
												}
												if(StatusCode.Failed.toString().equals(statusMessage)) {
													options.jobType = 4;
												}  
												if(StatusCode.InProgress.toString().equals(statusMessage)) {  
													options.jobType = 2;
												}      
											}
											finally {
												c.deleteMessage(m);
											}										
										}

									} // end JobId != null
								} catch(Exception ex) {
									// A message that cannot be handled is logged and removed from
									// the queue so the remaining messages are still processed.
									LOG.error("Unable to parse status message: " + mbody, ex);
									c.deleteMessage(m);
								}  
							}
						}
					} catch(Exception ex) {
						LOG.error(ex);
					}    
				}


			} catch(Exception ex) {
				LOG.error(ex.getMessage(), ex);
			}

			try {
				// The loop runs 151 times (150 down to 0 inclusive), each pausing up to one
				// second, giving roughly 151 seconds between rounds.
				this.pollCountdown = 150;
				while(this.pollCountdown >= 0) {
					this.pollCountdown--;
					pause();
				}
			} catch(InterruptedException iex) {
				// An interrupt only cuts this wait short; the outer loop continues with the next
				// round.
				LOG.error(iex.getMessage(), iex);
			}
		}
	}


}
