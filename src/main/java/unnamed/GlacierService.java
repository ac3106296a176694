/*
 * Wraps the AWS SDK Glacier client behind small package-private holder classes: each public method
 * copies a holder's fields into an SDK request, makes exactly one client call, and copies only the
 * needed parts of the SDK result into another holder. All calls share the one client and its
 * endpoint, and upload and uploadPart also share the progress monitor. The ids returned set the
 * order of calls: a retrieval is getObject to start a job, then describeJob to poll it, then
 * download to read its output. A multipart upload is initiateMultipart, then uploadPart once per
 * range, then completeMultipart or abortMultipart with the same upload id.
 */
package unnamed;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.services.glacier.AmazonGlacierClient;
import com.amazonaws.services.glacier.model.AbortMultipartUploadRequest;
import com.amazonaws.services.glacier.model.CompleteMultipartUploadRequest;
import com.amazonaws.services.glacier.model.CompleteMultipartUploadResult;
import com.amazonaws.services.glacier.model.DeleteArchiveRequest;
import com.amazonaws.services.glacier.model.DescribeJobResult;
import com.amazonaws.services.glacier.model.DescribeVaultOutput;
import com.amazonaws.services.glacier.model.GetJobOutputRequest;
import com.amazonaws.services.glacier.model.GetJobOutputResult;
import com.amazonaws.services.glacier.model.InitiateJobRequest;
import com.amazonaws.services.glacier.model.InitiateMultipartUploadRequest;
import com.amazonaws.services.glacier.model.JobParameters;
import com.amazonaws.services.glacier.model.UploadArchiveRequest;
import com.amazonaws.services.glacier.model.UploadMultipartPartRequest;

/**
 * The Glacier calls GlacierBlobStore and GlacierRestoreHandler make, over the AWS SDK client.
 * Request and result holders are the small classes below; a null account id means the
 * credentials' own account ("-"). Bodies sent report their bytes to the progress monitor.
 */
public class GlacierService {
    /**
     * The single SDK client behind every call; setEndpoint and shutdown act on it for all later
     * calls.
     */
    private final AmazonGlacierClient client;
    /**
     * Read at each upload and uploadPart call, so a monitor set later applies only to bodies sent
     * after it is set.
     */
    private ProgressMonitor progress;

    public GlacierService(AWSCredentialsProvider credentials, ClientConfiguration config) {
        // Only the credentials and configuration are given here; the endpoint is changed
        // afterwards through setEndpoint.
        client = new AmazonGlacierClient(credentials, config);
    }

    /** Host or URL of the Glacier endpoint, e.g. glacier.eu-west-1.amazonaws.com or http://127.0.0.1:5000. */
    public void setEndpoint(String endpoint) {
        client.setEndpoint(endpoint);
    }

    public void setProgressMonitor(ProgressMonitor progress) {
        this.progress = progress;
    }

    public void shutdown() {
        client.shutdown();
    }

    private static String account(String accountId) {
        return accountId == null ? "-" : accountId;
    }

    public ListVaultsResult listVaults(ListVaultsRequest request) {
        // Returns one page per call; a marker taken from an earlier result asks for the page after
        // it.
        com.amazonaws.services.glacier.model.ListVaultsResult r = client.listVaults(
                new com.amazonaws.services.glacier.model.ListVaultsRequest()
                        .withAccountId(account(request.accountId)).withMarker(request.marker));
        ListVaultsResult result = new ListVaultsResult();
        for (DescribeVaultOutput v : r.getVaultList()) {
            VaultInfo info = new VaultInfo();
            info.vaultName = v.getVaultName();
            info.arn = v.getVaultARN();
            info.creationDate = v.getCreationDate();
            info.lastInventoryDate = v.getLastInventoryDate();
            // The SDK reports these counts as boxed Longs, and unboxing a null would throw, so a
            // missing count becomes 0.
            info.archiveCount = v.getNumberOfArchives() == null ? 0 : v.getNumberOfArchives();
            info.sizeInBytes = v.getSizeInBytes() == null ? 0 : v.getSizeInBytes();
            result.vaults.add(info);
        }
        // Callers pass this marker back in the next request to continue; Glacier leaves it null
        // after the last page.
        result.marker = r.getMarker();
        return result;
    }

    public void createVault(CreateVaultRequest request) {
        client.createVault(new com.amazonaws.services.glacier.model.CreateVaultRequest(
                account(request.accountId), request.vaultName));
    }

    public void deleteVault(DeleteVaultRequest request) {
        client.deleteVault(new com.amazonaws.services.glacier.model.DeleteVaultRequest(
                account(request.accountId), request.vaultName));
    }

    public ArchiveResult upload(UploadRequest request) {
        ArchiveResult result = new ArchiveResult();
        // The body is wrapped in RangeInputStream so the bytes the SDK reads reach the progress
        // monitor. Only the new archive id is kept from the SDK result.
        result.archiveId = client.uploadArchive(new UploadArchiveRequest()
                .withAccountId(account(request.accountId)).withVaultName(request.vaultName)
                .withArchiveDescription(request.description).withChecksum(request.checksum)
                .withBody(new RangeInputStream(request.body, progress))
                .withContentLength(request.contentLength)).getArchiveId();
        return result;
    }

    public void deleteArchive(DeleteRequest request) {
        client.deleteArchive(new DeleteArchiveRequest(account(request.accountId),
                request.vaultName, request.archiveId));
    }

    /** Starts a retrieval job; content is the new job's id. */
    public GetResult getObject(GetRequest request) {
        JobRequest job = request.jobRequest;
        GetResult result = new GetResult();
        // The call returns as soon as the job is started, without waiting for it. The job id is
        // what describeJob polls and download later reads from.
        result.content = client.initiateJob(new InitiateJobRequest()
                .withAccountId(account(request.accountId)).withVaultName(request.objectKey)
                .withJobParameters(new JobParameters().withType(job.type).withFormat(job.format)
                        .withArchiveId(job.archiveId).withTier(job.tier)
                        .withRetrievalByteRange(job.range).withSNSTopic(job.snsTopic))).getJobId();
        return result;
    }

    public JobDescription describeJob(DescribeJobRequest request) {
        DescribeJobResult r = client.describeJob(
                new com.amazonaws.services.glacier.model.DescribeJobRequest(
                        account(request.accountId), request.vaultName, request.jobId));
        JobDescription d = new JobDescription();
        d.statusCode = r.getStatusCode();
        // Only the status code and the completed flag are copied; callers keep polling until
        // completed is true before calling download.
        d.completed = r.getCompleted();
        return d;
    }

    public DownloadResponse download(DownloadRequest request) {
        // A null range asks for the whole job output; a range such as bytes=0-1048575 asks for the
        // first MiB only.
        GetJobOutputResult r = client.getJobOutput(new GetJobOutputRequest()
                .withAccountId(account(request.accountId)).withVaultName(request.vaultName)
                .withJobId(request.jobId).withRange(request.range));
        DownloadResponse response = new DownloadResponse();
        // The body is the live response stream, not a copy, so the caller reads it and then closes
        // it.
        response.body = r.getBody();
        response.checksum = r.getChecksum();
        return response;
    }

    public InitiateMultipartResult initiateMultipart(InitiateMultipartRequest request) {
        InitiateMultipartResult result = new InitiateMultipartResult();
        // partSize is passed as a string of bytes, for example "1048576" for 1 MiB parts, and
        // every later uploadPart of this upload uses that size.
        result.uploadId = client.initiateMultipartUpload(new InitiateMultipartUploadRequest(
                account(request.accountId), request.vaultName, request.archiveDescription,
                request.partSize)).getUploadId();
        return result;
    }

    public void uploadPart(UploadPartRequest request) {
        client.uploadMultipartPart(new UploadMultipartPartRequest()
                .withAccountId(account(request.accountId)).withVaultName(request.vaultName)
                .withUploadId(request.uploadId).withChecksum(request.checksum)
                .withRange(request.range).withBody(new RangeInputStream(request.body, progress)));
    }

    public CompleteMultipartResult completeMultipart(CompleteMultipartRequest request) {
        // archiveSize is the total byte count of all parts as a string, and checksum covers the
        // whole archive rather than one part.
        CompleteMultipartUploadResult r = client.completeMultipartUpload(
                new CompleteMultipartUploadRequest(account(request.accountId), request.vaultName,
                        request.uploadId, request.archiveSize, request.checksum));
        CompleteMultipartResult result = new CompleteMultipartResult();
        result.archiveId = r.getArchiveId();
        result.location = r.getLocation();
        return result;
    }

    public void abortMultipart(AbortMultipartRequest request) {
        // The request holder carries no account id, so the abort always goes to the credentials'
        // own account.
        client.abortMultipartUpload(new AbortMultipartUploadRequest(account(null),
                request.vaultName, request.uploadId));
    }
}

class ListVaultsRequest {
    String accountId;
    String marker;
}

class ListVaultsResult {
    /**
     * Starts empty and is never null, so listVaults only has to add to it.
     */
    List<VaultInfo> vaults = new ArrayList<VaultInfo>();
    String marker;
}

class CreateVaultRequest {
    String accountId;
    String vaultName;
}

class DeleteVaultRequest {
    String accountId;
    String vaultName;
}

class UploadRequest {
    String accountId;
    String description;
    String vaultName;
    String checksum;
    InputStream body;
    /**
     * Boxed, so the holder can be built before the length is known; it is passed unchanged to the
     * SDK request.
     */
    Long contentLength;

    UploadRequest setAccountId(String accountId) { this.accountId = accountId; return this; }
    UploadRequest setDescription(String description) { this.description = description; return this; }
    UploadRequest setVaultName(String vaultName) { this.vaultName = vaultName; return this; }
    UploadRequest setChecksum(String checksum) { this.checksum = checksum; return this; }
    UploadRequest setBody(InputStream body) { this.body = body; return this; }
    UploadRequest setContentLength(Long contentLength) { this.contentLength = contentLength; return this; }
}

class ArchiveResult {
    String archiveId;
}

class DeleteRequest {
    String accountId;
    String vaultName;
    String archiveId;

    DeleteRequest setAccountId(String accountId) { this.accountId = accountId; return this; }
    DeleteRequest setVaultName(String vaultName) { this.vaultName = vaultName; return this; }
    DeleteRequest setArchiveId(String archiveId) { this.archiveId = archiveId; return this; }
}

/** A retrieval job: "archive-retrieval" (archiveId, range, tier) or "inventory-retrieval" (format). */
class JobRequest {
    String type;
    String format;
    String archiveId;
    String tier;
    String range;
    String snsTopic;

    JobRequest setType(String type) { this.type = type; return this; }
    JobRequest setFormat(String format) { this.format = format; return this; }
    JobRequest setSnsTopic(String snsTopic) { this.snsTopic = snsTopic; return this; }
}

class GetRequest {
    String accountId;
    /** The vault. */
    String objectKey;
    JobRequest jobRequest;
}

class GetResult {
    String content;
}

class DescribeJobRequest {
    String accountId;
    String vaultName;
    String jobId;
}

class JobDescription {
    String statusCode;
    Boolean completed;
}

class DownloadRequest {
    String accountId;
    String vaultName;
    String jobId;
    String range;
}

class DownloadResponse {
    InputStream body;
    String checksum;
}

class InitiateMultipartRequest {
    String accountId;
    String archiveDescription;
    String vaultName;
    /**
     * A string of bytes, as the SDK request takes it.
     */
    String partSize;
}

class InitiateMultipartResult {
    String uploadId;
}

class UploadPartRequest {
    String accountId;
    String checksum;
    InputStream body;
    String range;
    String uploadId;
    String vaultName;
}

class CompleteMultipartRequest {
    String accountId;
    /**
     * A string of total bytes, as the SDK request takes it.
     */
    String archiveSize;
    String vaultName;
    String checksum;
    String uploadId;
}

class CompleteMultipartResult {
    String archiveId;
    String location;
}

class AbortMultipartRequest {
    /**
     * Set once in the constructor, so both values are fixed before abortMultipart reads them.
     */
    final String vaultName;
    final String uploadId;

    AbortMultipartRequest(String vaultName, String uploadId) {
        this.vaultName = vaultName;
        this.uploadId = uploadId;
    }
}
