/*
 * Advances archive restore items for the transfer queue by one step per process call, keeping the
 * state in the item's jobType: 1 and 5 start a restore, 2 polls it, 3 means ready and 4 means
 * stopped. Restorable sites are handled through object metadata and the x-amz-restore header.
 * Glacier vault sites use initiate-job and describe-job calls, optionally tagged with a
 * notification topic from the shared TransferRegistry. dispatch then reads jobType to set the
 * queue status and, once the item is ready, swaps it for a follow-up transfer built by
 * ItemFactory. jobId ties together the Glacier start, the registry cache and dispatch, which
 * removes the id from the registry.
 */
package unnamed;

import com.amazonaws.AmazonServiceException;
import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.AWSStaticCredentialsProvider;
import com.amazonaws.services.glacier.model.ResourceNotFoundException;
import com.amazonaws.services.glacier.model.StatusCode;
import com.amazonaws.services.sns.model.AuthorizationErrorException;

import java.io.IOException;
import java.util.Date;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jclouds.blobstore.domain.StorageMetadata;
import org.jets3t.service.ServiceException;

/**
 * Holds no per-item state besides the static logger: everything about a job lives on the
 * GlacierRestoreOptions item passed in, so one handler can serve many items.
 */
public class GlacierRestoreHandler implements QueueItemHandler{

	private static Log log=LogFactory.getLog(GlacierRestoreHandler.class);

    public final void validateItem(Transfer item){
        //No need
    }

    /**
     * Never reports done; completion is signalled through jobType and acted on in dispatch.
     */
    public final boolean isDone(Transfer item){
        return false;
    }

    /**
     * Restore items are always processed one at a time, never batched together.
     */
    public final boolean supportsBatch(){
        return false;
    }

    public final boolean shouldSkip(Transfer item){
        return false;
    }

	/**
     * Check remote Glacier job status
     * @return True for completed, false for not yet, null for unknown
     */
    private static Boolean checkRestoreStatus(GlacierRestoreOptions item, SessionHolder client) throws IOException, ClientException{
        // lastCheckDate is stamped right after the metadata fetch, even when the result below
        // turns out to be null.
        StorageMetadata dirObj = client.getObjectMetadata(item.source.getPath());
        item.lastCheckDate = new Date();
        Map objMeta = dirObj.getUserMetadata();
        String sc = (String)objMeta.get("x-amz-storage-class");
        // A DEEP_ARCHIVE object with tier 1 is moved to tier 0 on the item itself, so the change
        // is in place before process builds its RestoreRequest.
        if("DEEP_ARCHIVE".equals(sc) && 1 == item.tier) {
            item.tier = 0;
        }
        // Objects whose storage class is not an archive class need no restore and count as
        // complete.
        if(S3StorageService.isArchiveStorageClass(sc)){
            String status = (String)objMeta.get("x-amz-restore");
            if(status!=null){
                // The header reads like ongoing-request="false" and the parsed value keeps its
                // quotes, hence the quoted comparison: "false" gives true (restored), any other
                // value such as "true" gives false (still running).
                Map m = TemplateUtil.parseRestoreHeader(status);
                String onReq = (String)m.get("ongoing-request");
                if(onReq!=null){
                    return onReq.toLowerCase().equals("\"false\"");
                }
                else{
                    // A missing ongoing-request key, like a missing header below, yields null,
                    // which process treats as a cue to request a restore.
                    return null;
                }
            }
            else{
                return null;
            }
        }
        else{
            return Boolean.TRUE;
        }
    }

    /**
     * Registers the item under jobId only for Glacier sites while the registry is enabled, so
     * jobId must already be set.
     */
    private synchronized void cacheJob(GlacierRestoreOptions item){
        AwsContext context=((AccountConfig)item.source).getSite();
        if(context.isGlacier()){
            TransferRegistry registry=TransferRegistry.getInstance();
            // The method locks on the handler instance, so concurrent calls through the same
            // handler don't interleave their puts into the shared jobs map.
            if(registry.enabled)
                TransferRegistry.getInstance().jobs.put(item.jobId, item);
        }
            }

    /**
     * Each call runs a single step and returns; the caller calls again later and finally dispatch,
     * which acts on the jobType left here. An exception leaves jobType as it was last set.
     */
    public final void process(Transfer item, SessionHolder client) throws ClientException, IOException {
        GlacierRestoreOptions gro=(GlacierRestoreOptions)item;
        AccountConfig config=(AccountConfig)gro.source;
        AwsContext context=config.getSite();
        // Restorable sites use the in-place restore path, Glacier vaults use the job API below,
        // and any other site is rejected.
        if(context.isRestorable()) {
            switch (gro.jobType) {
                case 1:
                case 5:
                    // A configured storage class that is not an archive class means no restore is
                    // needed, so the item jumps to ready (3) without contacting the store.
                    if(config.getStorageClass()!=null && !S3StorageService.isArchiveStorageClass(config.getStorageClass())){
                        gro.jobType=3;
                        return;
                    }
                    try {
                        Boolean b = checkRestoreStatus(gro, client);
                        // null means no restore is known yet, so one is requested for restoreDays
                        // at the item's tier and the item moves to polling (2). On a store that is
                        // not an S3StorageService no request is sent, but the state still
                        // advances.
                        if(b==null){
                            RestoreRequest request = new RestoreRequest(gro.restoreDays, gro.getTierName());
                            gro.jobCreated=new Date();
                            if(client.store instanceof S3StorageService){
                                try{
                                    ((S3StorageService) client.store).restoreObject(config.getPath(), request);
                                }catch(ClientException e){
                                    SessionHolder.log.error(e);
                                    throw e;
                                }catch(IOException e){
                                    SessionHolder.log.error(e);
                                    throw e;
                                }finally{
                                    // Last access is refreshed whether the request succeeds or
                                    // throws.
                                    client.setLastAccess(System.currentTimeMillis());
                                }
                            }
                            gro.jobType=2;
                            break;
                        }
                        else if(b){
                            if(client.activityListener!=null)
                                client.activityListener.success("RESTORE Succeeded");
                            gro.jobType=3;
                            break;
                        }
                        else{
                            // Restore still running: jobType stays at 1 or 5, so the next call
                            // checks again.
                            if(client.activityListener!=null){
                                client.activityListener.success("RESTORE In-Progress");
                            }
                            break;
                        }
                    }
                    catch (ClientException ce) {
                            // Assumes every ClientException here carries a ServiceException cause.
                            ServiceException se = (ServiceException) ce.getCause();
                            // On 409 (Conflict), jobCreated is backdated by 1000*3600*60 ms =
                            // 216,000,000 ms, i.e. 60 hours, and jobType is set to polling.
                            if (se.getResponseCode() == 409) {
                                //Conflict
                                Date d = new Date();
                                d.setTime(d.getTime() - 1000 * 3600 * 60);
                                gro.jobCreated=d;
                                gro.jobType = 2;
                            }
                            // A 503 stores the error message as the item name and stops the item
                            // (4); any other response code is rethrown.
                            if (((ServiceException) ce.getCause()).getResponseCode() == 503) {
                                gro.setName(ce.getMessage());
                                gro.jobType=4;
                            }else{
                                throw (ce);
                            }
                    }
                    break;
                case 2:
                    // Polling: null (no restore header) stops the item, true makes it ready, and
                    // false leaves it at 2 for another poll.
                    Boolean b = checkRestoreStatus(gro, client);
                    if (b == null)
                        gro.jobType = 4;
                    else if (b)
                        gro.jobType = 3;
                    break;
                case 3:
                    return;
                case 4:
                    // Stopped items get queue status 4; on this path no registry entry is
                    // involved.
                    gro.status = 4;
                    break;
                default:
                    throw new IllegalArgumentException("Unknown Glacier restore status: "
                            + gro.getStatusText());

            }
        }
        else if(context.isGlacier()) {
            switch (gro.jobType) {
                case 1:
                case 5:
                    try {
                        // Assumes the session's store is a GlacierBlobStore; a failed cast lands
                        // in the generic catch below and stops the item.
                        GlacierBlobStore glacierBlobStore = (GlacierBlobStore) client.store;
                        JobRequest jobRequest = null;
                        String region, vaultName, key, archiveId = null;
                        if(config.getSite()==null)
                        	throw new ClientException("Source file's site is null");
                        region=config.getSite().getEndpoint();
                        vaultName = GlacierBlobStore.getBucketName(config.getPath());
                        if(vaultName==null)
                        	throw new ClientException("Vault name is null");
                        key = GlacierBlobStore.getObjectKey(config.getPath());
                        // A key names one archive, whose archiveId must come from the local
                        // SnapshotManager cache; without a key, the request is for the vault
                        // inventory.
                        if(key!=null){
                            VaultArchive entry = SnapshotManager.getInstance().getEntry(config.getSite(),
                                region, vaultName, key);
                            // A cache miss, or an entry without an archiveId, stops the item at
                            // once (jobType and status 4) without contacting Glacier.
                            if(entry==null){
                                gro.setName("StorageObject key not found in cache");
                                gro.jobType=4;
                                gro.status=4;
                                break;
                            }
                            archiveId = entry.archiveId;
                            if(archiveId==null){
                                gro.setName("archiveId is null");
                                gro.jobType=4;
                                gro.status=4;
                                break;
                            }
                            JobRequest archiveRequest = new JobRequest();
                            archiveRequest.archiveId = archiveId;
                            jobRequest = archiveRequest.setType("archive-retrieval");
                            // Items flagged inRetrieval send no tier field.
                            if(!gro.inRetrieval) {
                                jobRequest.tier = gro.getTierName();
                            }
                            // A range limits retrieval to part of the archive, and describe() must
                            // yield a non-null string or the start fails.
                            if(gro.getRange()!=null){
                                String strRange = gro.getRange().describe();
                                if(strRange==null) {
                                    throw new ClientException("The range string for archieve retrieval is null");
                                }
                                jobRequest.range = strRange;
                            }
                        }else{
                            if(gro.inRetrieval) {
                                // The inventory format follows the target path: a name ending in
                                // .csv gives CSV, and anything else gives JSON.
                                if (item.target.getPath().endsWith(".csv")) {
                                    jobRequest = new JobRequest().setFormat("CSV").setType("inventory-retrieval");
                                } else {
                                    jobRequest = new JobRequest().setFormat("JSON").setType("inventory-retrieval");
                                }
                            }
                        }//if key==null

                        // Process glacier job notification
                        TransferRegistry registry=TransferRegistry.getInstance();
                        // While the registry is enabled, one notification channel per
                        // endpoint@region key is created lazily, only when the site has an SQS
                        // endpoint. It is cached in the registry, and its topic ARN is attached to
                        // the job request.
                        if(registry.enabled) {
                            try{	
                                TransferRegistry.QueueTopicChannel channel=TransferRegistry.getInstance().channels.get(context.getEndpoint()+"@"+context.getRegion());
                                if(channel==null){
                                    if(TransferRegistry.endpointOf(context, "sqs.")!=null){
                                        AWSStaticCredentialsProvider cred=GlacierBlobStore.createCredentials(context);
                                        ClientConfiguration cs = GlacierBlobStore.createConnectionSettings(context);
                                        channel=TransferRegistry.getInstance().new QueueTopicChannel(cred.getCredentials(), cs, context);
                                        TransferRegistry.getInstance().channels.put(context.getEndpoint()+"@"+context.getRegion(),channel);
                                    }
                                }					
                                if(channel!=null){
                                    jobRequest=jobRequest.setSnsTopic(channel.topicArn);
                                }
                            }
                            catch(AmazonServiceException ex1){
                                // A service error while setting up the channel switches the
                                // registry off for all later jobs; this job still starts, without
                                // a topic.
                                if(!TransferRegistry.getInstance().enabled) {
                                    log.error(ex1.getMessage(), ex1);
                                }else {
                                    TransferRegistry.getInstance().enabled=false;
                                }                          
                            }
                        }
                        String msg = "InitiateJob for " + config.getPath() +
                            (archiveId==null?"":(",archiveId="+archiveId)) +
                            (gro.getRange()==null?"":(",range="+gro.getRange().describe())) +
                            ",tier="+gro.getTierName();
                        if(client.activityListener!=null)
                            client.activityListener.message(msg);
                        log.info(msg);
                        String jobId;
                        // getContent initiates the Glacier job and returns its jobId.
                        try{
                        jobId = glacierBlobStore.getContent(vaultName, jobRequest);
                        }catch(AuthorizationErrorException authErr){
                             // user don't have authorization to access sns service, turn off sns and retry
                             if(!TransferRegistry.getInstance().enabled) {
                                 // If the registry is already off there is no topic to drop, so
                                 // the error is logged and rethrown, landing in the generic catch
                                 // below.
                                 log.error(authErr.getMessage(), authErr);
                                 throw authErr;
                             }
                             TransferRegistry.getInstance().enabled=false;
                             jobRequest.setSnsTopic(null); //clear topic and try again
                             // The retry happens only once; a second failure propagates to the
                             // generic catch.
                             jobId = glacierBlobStore.getContent(vaultName, jobRequest);
                        }    
                        // Start succeeded: the item moves to polling, jobCreated and lastCheckDate
                        // both get the current time, and the job counts against the quota. jobId
                        // must be set before cacheJob registers the item under it.
                        gro.jobId = jobId;
                        gro.jobCreated = new Date(System.currentTimeMillis());                    
                        gro.jobType = 2;
                        gro.lastCheckDate=gro.jobCreated;
                        gro.addToQuota();
                        if(client.activityListener!=null)
                            client.activityListener.success("Succeeded");
                        log.info("Successed");
                        //Cache
                        cacheJob(gro);
                    }
                    catch (ResourceNotFoundException resNotFound){
                        if(client.activityListener!=null)
                            client.activityListener.error(resNotFound.getMessage());
                        // A missing vault or archive is final, so status 4 is set regardless of
                        // retries.
                        gro.updateProgress(-1);
                        gro.setName(resNotFound.getMessage());
                        gro.jobType=4;
                        gro.status=4;
                    }
                    catch(Exception ex){
                        if(client.activityListener!=null)
                            client.activityListener.error(ex.getMessage());
                        log.trace(ex);
                        gro.updateProgress(-1);
                        gro.setName(ex.getMessage());
                        gro.jobType=4;
                        // Other failures set jobType 4, but queue status is set here only once
                        // retryCount reaches the site's retry limit.
                        if(gro.retryCount>=gro.source.getSite().getMaxRetries())
                            gro.status=4;
                    }
                    break;
                case 2:
                    try {
                        GlacierBlobStore glacierBlobStore = (GlacierBlobStore) client.store;
                        // Polling requires a store with a Glacier client and an active session.
                        // Otherwise an error is logged and jobType is left unchanged for the next
                        // call.
                        if (glacierBlobStore != null && glacierBlobStore.glacierClient != null && client.active) {
                            String vaultName = GlacierBlobStore.getBucketName(config.getPath());
                            DescribeJobRequest req = new DescribeJobRequest();
                            req.vaultName = vaultName;
                            req.jobId = gro.jobId;
                            req.accountId = null;//Set to current account
                            JobDescription job = glacierBlobStore.describeJob(req);
                            String statusCode = job.statusCode;
                            gro.lastCheckDate=new Date();
                            // Succeeded or the completed flag makes the item ready, Failed stops
                            // it and InProgress keeps it polling; any other status code leaves
                            // jobType as it is.
                            if (StatusCode.Succeeded.toString().equals(statusCode) ||
                                    (job.completed != null && job.completed))
                                gro.jobType = 3;
                            else if(StatusCode.Failed.toString().equals(statusCode))
                                   gro.jobType = 4;
                            else if (StatusCode.InProgress.toString().equals(statusCode))
                                gro.jobType = 2;                   
                            break;
                        }
                        log.error("FTP client is not connected!");
                    }
                    catch (ResourceNotFoundException rnfe) {
                        // An unknown job or vault is final and is also reported as a
                        // ClientException.
                        gro.jobType = 4;
                        gro.status = 4;
                        throw new ClientException(rnfe.getMessage());
                    }
                    catch (AmazonServiceException ge) {
                        // Other service errors stop the job only after the retry limit, but they
                        // are always rethrown as ClientException.
                        if (gro.retryCount >= gro.source.getSite().getMaxRetries())
                            gro.jobType = 4;
                        throw new ClientException(ge.getMessage());
                    }
                    catch (Exception ge) {
                        throw new ClientException(ge.getMessage());
                    }
                    break;
                case 3:
                    return;
                case 4:
                    // Drops the registry entry and clears jobId so a later pass does not remove
                    // it again.
                    if(gro.jobId!=null) {
                        TransferRegistry.getInstance().removeJob(gro.jobId);
                        gro.jobId=null;    
                    }
                    gro.status = 4;
                    break;
                default:
                    throw new IllegalArgumentException("Unknown Glacier restore status: "
                            + gro.getStatusText());

            }
        } else {
            // Sites that are neither restorable nor Glacier are rejected with their protocol type.
            throw new IllegalArgumentException("Unsupported Site Protocol: "
                    + context.protocolType);
        }
    }

    /**
     * Restore items are never split; this method does nothing.
     */
    public final void splitItems(Transfer item, SessionHolder srcClient, SessionHolder dstClient, FileEntry[] list, QueueTableModel model) throws ClientException, IOException {
    }

    /**
     * Maps the jobType left by process to a queue status; only ready and stopped items are changed
     * beyond that.
     */
    public final void dispatch(Transfer item, QueueTableModel model){
        GlacierRestoreOptions gro=(GlacierRestoreOptions)item;
        switch(gro.jobType) {
            case 1:
            case 2:
            case 5:
                // Pending start or poll states get status 2, and the item stays in the model.
                gro.status = 2;
                return;
            case 3: {
                gro.status = 6;
                // The follow-up transfer reuses the source, target and limiters, with the choice
                // flagged for inventory retrievals and carrying expiresLocal.
                SiteLocalChoice choice = new SiteLocalChoice();
                choice.flagged = gro.inRetrieval;
                choice.setSiteLocal(gro.expiresLocal);
                Transfer newItem = ItemFactory.create(gro.source, gro.sourceLimiter, gro.target, gro.targetLimiter, choice);
                AwsContext context = gro.source.getSite();
                if(context.isGlacier()) {
                    // A Glacier follow-up takes over the jobId, and the registry entry is dropped
                    // before the item is swapped in the model.
                    if(gro.jobId!=null) {
                        newItem.setJobId(gro.jobId);
                        TransferRegistry.getInstance().removeJob(gro.jobId);
                        model.replaceItem(gro, new Object[]{newItem});
                        return;
                    }
                    // Without a jobId, the Glacier item is stopped instead of replaced.
                    gro.jobType = 4;
                    gro.setName("JobId is null");
                    gro.status = 4;
                    return;
                }
                model.replaceItem(gro, new Object[]{newItem});
                return;
            }
            // Stopped: the registry entry is removed and jobId cleared so later passes skip it,
            // then control falls through to the default break.
            case 4:
                gro.status=4;
                if(gro.jobId!=null) {
                    TransferRegistry.getInstance().removeJob(gro.jobId);
                    gro.jobId = null;
                }
            default:
                break;
        }
    }
}
