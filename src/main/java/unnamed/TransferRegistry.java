package unnamed;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * TransferRegistry represents a collection of transfer objects created by this application.  
 * 
 * It is used to track them and match them to jobs that we poll on via JobStatusPoller
 */
public class TransferRegistry {

	static final Log LOG = LogFactory.getLog(TransferRegistry.class);

	Map<String, Transfer>          jobs     = new HashMap<String, Transfer>();
	Map<String, QueueTopicChannel> channels = new HashMap<String, QueueTopicChannel>();

	boolean enabled = true;

	/**
	 * Created on first call; every later call returns that same registry.
	 */
	private static TransferRegistry instance = null;
	public static TransferRegistry getInstance() {
		if(instance == null) {
			instance = new TransferRegistry();
		}
		return (instance);
	}

	final public void removeJob(String key) {
		jobs.remove(key);
	}

	public final class QueueTopicChannel {
		SqsClient sqsClient;
		private SnsClient snsClient;

		String queueUrl;
		String topicArn;

		private AwsContext accountContext;

		/**
		 * Sets up a per-region queue subscribed to one shared topic. The queue ARN must be read
		 * before the policy and subscription can name it, and the topic must exist first so its
		 * ARN can go into the policy condition.
		 */
		public QueueTopicChannel(AwsCredentials credentials, ClientConfig config, AwsContext accountContext) {

			sqsClient = new SqsClient(credentials, config);
			sqsClient.setPrefix(GlacierBlobStore.withPrefix(accountContext.getAccountId(), "sqs."));

			snsClient = new SnsClient(credentials, config);
			snsClient.setPrefix(GlacierBlobStore.withPrefix(accountContext.getAccountId(), "sns."));

			this.accountContext = accountContext;

			// With region "us-east-1" the queue name is
			// "glacier-archive-transfer-dalrinex-us-east-1".
			StringBuilder queueBuilder = new StringBuilder().append("glacier-archive-transfer-dalrinex-").append(accountContext.getRegion());

			String queueName = queueBuilder.toString();
			String topicName = "glacier-archive-transfer-dalrinex";

			CreateQueueRequest qRequest = new CreateQueueRequest(queueName);
			CreateQueueResult result = sqsClient.createQueue(qRequest);
			this.queueUrl = result.queueUrl;

			CreateTopicRequest tRequest = new CreateTopicRequest(topicName);
			CreateTopicResult tResult = snsClient.createTopic(tRequest);
			this.topicArn = tResult.topicArn;

			String queueArn;

			GetQueueAttributesRequest req = new GetQueueAttributesRequest(this.queueUrl).withAttributeNames("QueueArn");
			GetQueueAttributesResult res = sqsClient.getQueueAttributes(req);

			queueArn = res.getAttributes().get("QueueArn");

			SetQueuePolicyRequest queuePolicyrequest = null;
			AccessPolicy policy = new AccessPolicy();
			// Any principal may send, but only when the source ARN is this topic, so only its
			// notifications reach the queue.
			policy.withStatements(new PolicyStatement(PolicyStatement.Effect.Allow)
			.withPrincipals(PrincipalType.AllUsers)
			.withActions(SqsAction.SendMessage)
			.withResources(new QueueArnResource(queueArn))
			.withConditions(ConditionFactory.newSourceArnCondition(topicArn)));

			queuePolicyrequest = new SetQueuePolicyRequest(this.queueUrl, toMap("Policy", new PolicyJsonBuilder().toJson(policy)));
			sqsClient.setQueuePolicy(queuePolicyrequest);

			SubscribeRequest subRequest = new SubscribeRequest(this.topicArn, "sqs", queueArn);
			snsClient.subscribe(subRequest);
		}

		/**
		 * Any failure is ignored, leaving the message on the queue to be received again.
		 */
		void deleteMessage(QueueMessage m) {
			try {
				sqsClient.deleteMessage(new DeleteMessageRequest(queueUrl, m.receiptHandle));
			} catch (Exception e) {
			}
		}


		/**
		 * Reads arguments as key/value pairs; an odd trailing key is dropped, so ("a","b","c")
		 * gives {a=b}.
		 */
		private static Map<String, String> toMap(String... attributes) {
			Map<String, String> map = new HashMap<String, String>();
			for (int ii = 0; ii + 1 < attributes.length; ii += 2) {
				map.put(attributes[ii], attributes[ii + 1]);
			}
			return (map);
		}

	}


}
