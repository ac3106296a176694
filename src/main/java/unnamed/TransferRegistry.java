/*
 * Holds the application-wide map from job id to transfer that the poller consults, plus the map of
 * queue-topic channels it polls. Each channel, when constructed, creates an SQS queue named after
 * its region and an SNS topic. An existing queue or topic with the same name is reused. The
 * channel then grants the topic permission to send to the queue and subscribes the queue to the
 * topic, so notifications published to the topic arrive in the queue. The poller receives from
 * each channel's queueUrl and calls deleteMessage once a message is handled.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.policy.Policy;
import com.amazonaws.auth.policy.Principal;
import com.amazonaws.auth.policy.Resource;
import com.amazonaws.auth.policy.Statement;
import com.amazonaws.auth.policy.actions.SQSActions;
import com.amazonaws.auth.policy.conditions.ConditionFactory;
import com.amazonaws.services.sns.AmazonSNSClient;
import com.amazonaws.services.sns.model.CreateTopicRequest;
import com.amazonaws.services.sns.model.CreateTopicResult;
import com.amazonaws.services.sns.model.SubscribeRequest;
import com.amazonaws.services.sqs.AmazonSQSClient;
import com.amazonaws.services.sqs.model.CreateQueueRequest;
import com.amazonaws.services.sqs.model.CreateQueueResult;
import com.amazonaws.services.sqs.model.DeleteMessageRequest;
import com.amazonaws.services.sqs.model.GetQueueAttributesRequest;
import com.amazonaws.services.sqs.model.GetQueueAttributesResult;
import com.amazonaws.services.sqs.model.Message;
import com.amazonaws.services.sqs.model.SetQueueAttributesRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * TransferRegistry represents a collection of transfer objects created by this application.  
 * 
 * It is used to track them and match them to jobs that we poll on via JobStatusPoller
 */
public class TransferRegistry {

	static final Log LOG = LogFactory.getLog(TransferRegistry.class);

	/**
	 * Keyed by job id; the poller looks up incoming JobId values here and logs and skips messages
	 * whose id has no entry.
	 */
	Map<String, Transfer>          jobs     = new HashMap<String, Transfer>();
	/**
	 * Every channel in this map is polled in each round of the poller.
	 */
	Map<String, QueueTopicChannel> channels = new HashMap<String, QueueTopicChannel>();

	/**
	 * When false, the poller skips receiving entirely but keeps its wait cycle.
	 */
	boolean enabled = true;

	private static TransferRegistry instance = null;
	/**
	 * Lazily creates the single registry on the first call; nothing is populated here.
	 */
	public static TransferRegistry getInstance() {
		if(instance == null) {
			instance = new TransferRegistry();
		}
		return (instance);
	}

	final public void removeJob(String key) {
		jobs.remove(key);
	}

	/**
	 * The SQS or SNS endpoint of the site's region: the AWS host beside the Glacier host, or the
	 * site's own endpoint when it is another host (one server for all services).
	 */
	static String endpointOf(AwsContext site, String prefix) {
		// A non-null prefixed host is preferred; a null result falls back to the site's endpoint
		// unchanged.
		String aws = GlacierBlobStore.withPrefix(site.getEndpoint(), prefix);
		return aws != null ? aws : site.getEndpoint();
	}

	/**
	 * Inner class, so each channel is tied to the registry instance that created it.
	 */
	public final class QueueTopicChannel {
		AmazonSQSClient sqsClient;
		private AmazonSNSClient snsClient;

		String queueUrl;
		String topicArn;

		private AwsContext accountContext;

		public QueueTopicChannel(AWSCredentials credentials, ClientConfiguration config, AwsContext accountContext) {

			// Both clients share the credentials and configuration, and each is pointed at its own
			// service endpoint derived from the site.
			sqsClient = new AmazonSQSClient(credentials, config);
			sqsClient.setEndpoint(endpointOf(accountContext, "sqs."));

			snsClient = new AmazonSNSClient(credentials, config);
			snsClient.setEndpoint(endpointOf(accountContext, "sns."));

			this.accountContext = accountContext;

			// With region "us-east-1" the queue name is
			// "glacier-archive-transfer-dalrinex-us-east-1".
			StringBuilder queueBuilder = new StringBuilder().append("glacier-archive-transfer-dalrinex-").append(accountContext.getRegion());

			String queueName = queueBuilder.toString();
			// Unlike the queue name, the topic name has no region suffix.
			String topicName = "glacier-archive-transfer-dalrinex";

			CreateQueueRequest qRequest = new CreateQueueRequest(queueName);
			CreateQueueResult result = sqsClient.createQueue(qRequest);
			this.queueUrl = result.getQueueUrl();

			CreateTopicRequest tRequest = new CreateTopicRequest(topicName);
			CreateTopicResult tResult = snsClient.createTopic(tRequest);
			this.topicArn = tResult.getTopicArn();

			String queueArn;

			// The queue ARN is needed both as the policy resource and as the subscription
			// endpoint, and createQueue returns only the URL.
			GetQueueAttributesRequest req = new GetQueueAttributesRequest(this.queueUrl).withAttributeNames("QueueArn");
			GetQueueAttributesResult res = sqsClient.getQueueAttributes(req);

			queueArn = res.getAttributes().get("QueueArn");

			SetQueueAttributesRequest queuePolicyrequest = null;
			Policy policy = new Policy();
			// Allows any principal to send to this queue, but only when the source ARN is this
			// topic, which lets SNS deliver into it.
			policy.withStatements(new Statement(Statement.Effect.Allow)
			.withPrincipals(Principal.AllUsers)
			.withActions(SQSActions.SendMessage)
			.withResources(new Resource(queueArn))
			.withConditions(ConditionFactory.newSourceArnCondition(topicArn)));

			// Setting the Policy attribute replaces any policy the queue already had.
			queuePolicyrequest = new SetQueueAttributesRequest(this.queueUrl, toMap("Policy", policy.toJson()));
			sqsClient.setQueueAttributes(queuePolicyrequest);

			// Subscribing after the policy is set means deliveries from the topic are accepted
			// from the start.
			SubscribeRequest subRequest = new SubscribeRequest(this.topicArn, "sqs", queueArn);
			snsClient.subscribe(subRequest);
		}

		/**
		 * Failures are swallowed so callers in finally blocks and catch handlers carry on; a
		 * message that fails to delete will be received again.
		 */
		void deleteMessage(Message m) {
			try {
				sqsClient.deleteMessage(new DeleteMessageRequest(queueUrl, m.getReceiptHandle()));
			} catch (Exception e) {
			}
		}


		/**
		 * Pairs consecutive arguments as key and value, and a trailing unpaired argument is
		 * dropped; for example, toMap("Policy", json) gives {Policy=json}.
		 */
		private Map<String, String> toMap(String... attributes) {
			Map<String, String> map = new HashMap<String, String>();
			for (int ii = 0; ii + 1 < attributes.length; ii += 2) {
				map.put(attributes[ii], attributes[ii + 1]);
			}
			return (map);
		}

	}


}
