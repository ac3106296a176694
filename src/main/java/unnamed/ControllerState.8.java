package unnamed;
import java.io.IOException;
import java.net.SocketException;
import java.util.Collections;
import java.util.List;

/**
 * Worker thread that copies queued items from a source client session to a target client session.
 * It reuses both sessions from one item to the next until a failure closes them.
 */
public class ControllerState extends Thread {
    
    private boolean cancelled=false;
    
    QueueTableModel manager=null;

    private WorkerPool listener=null;

    int status=5;

    public short status2=0;

    private FileEntry currentFile=null;
    private long startTime=0;

    /**
     * The reusable source client session.
     */
    private CloudFrontClient session=null;

    /**
     * The reusable target client session.
     */
    private CloudFrontClient secondarySession=null;

    private FileCopier cancelHook=null;

    private Transfer currentItem=null;

    private Transfer pendingTransfer=null;

    private Transfer lastItem=null;

    /**
     * Holds the last listed directory.
     */
    private FileEntry currentDirectory=null;

    /**
     * The file comparator
     */
    private SortRequest fileComparator=new SortRequest(0, true);

    private DirectoryListing bandwidthMonitor=new DirectoryListing(fileComparator);

    private TextPaneLogCollector backupMonitor=null;

    private AccountConfig leftSource=null;

    private long attempts=0;

    private boolean bundled=false;

    /**
     * Copies one item from the source site to the target site. Directories are listed and
     * their children handed on; site-local-site transfers are split into a download to a
     * local temp file and an upload from it.
     */
    private void transfer(Transfer transfer) throws IOException, CancelledException, ClientException{
        // Type 16 (site-local-site) needs the full license. The item is marked with status 4 and
        // rejected before any connection is made.
        if(transfer.type==16 && !LicenseInfo.getInstance().isFullLicense()){
            transfer.status=4;
            AppContext.getAppLog().forSink((StatusSink)null).log(Messages.get("Site-local-site transfer is available in DalriNex Enterprise only"));
            applyMessages("Site-local-site transfer is available in DalriNex Enterprise only.", null, false);
            return;
        }
        LicenseInfo info=LicenseInfo.getInstance();
        if(!info.valid){
            transfer.status=4;
            AppContext.getAppLog().forSink((StatusSink)null).log(Messages.get("FXP is available in DalriNex Pro only"));
            applyMessages("FXP is available in DalriNex Pro only.", null, false);
            return;
        }
        // Status 1 marks the item as running. The failure handlers below only move an item that is
        // still at 1 to status 2.
        transfer.status=1;

        // Both sessions must connect before anything else runs. A false result ends this item with
        // no further reporting here.
        if(!connectSession(this.session, transfer)){
            return;
        }

        if(!connectSession(this.secondarySession, transfer)){
            return;
        }

        // Streaming is switched on for a blob-store target before any data moves.
        if(secondarySession.store instanceof BaseBlobStore)((BaseBlobStore)secondarySession.store).streaming=true;

        // Leftover pending work on a reused session is cleared with reset(0) before the new item
        // starts. A reset error ends the item but leaves the session open.
        if (this.session.getPendingCount()!=0) {
            try {
                this.session.reset(0);
            } catch (java.io.IOException e) {
                applyMessages(e.getMessage(), null, true);
                return;
            }
            catch (ClientException ot1) {
                applyMessages(ot1.getMessage(), null, true);
                return;
            }
        }

        if (this.secondarySession.getPendingCount()!=0) {
            try {
                this.secondarySession.reset(0);
            } catch (java.io.IOException e) {
                applyMessages(null, e.getMessage(), true);
                return;
            }
            catch (ClientException ot1) {
                applyMessages(ot1.getMessage(), null, true);
                return;
            }
        }

        // The raw stores are captured here because the resume step further down needs both of
        // them.
        DavSession p4session=this.session.store;
        DavSession p4secondarySession=this.secondarySession.store;

        AccountConfig remote1=(AccountConfig)transfer.source;
        AccountConfig remote2=(AccountConfig)transfer.target;

        AwsContext context1=(AwsContext)remote1.getContext();
        AwsContext context2=(AwsContext)remote2.getContext();

        String message=null;
        boolean failed=false;

        if(FtpConnectionChecks.isDisconnected(this.session)){
            FtpConnectionChecks.abortWithMessage(this, transfer, session, "Source FTP client is not connected!");
            return;
        }else if (FtpConnectionChecks.isDisconnected(this.secondarySession)) {
            FtpConnectionChecks.abortWithSecondaryMessage(this, transfer, secondarySession, "Target FTP client is not connected!");
            return;
        }

        // Result code 0 continues. Code 1 stops with no message, and any other code stops and
        // reports the resolver's message.
        LinkResolver.LinkResult resolution = LinkResolver.resolveLink(transfer, remote1);
        if (resolution.resultCode != 0) {
            applyMessages(resolution.resultCode == 1? null : resolution.message, null, false);
            return;
        }

        // The source type must be fetched before isDirectory() and getType() below can be relied
        // on.
        remote1.fetchType(session);

        // A source directory never reaches the file copy. The target directory is checked or
        // created, the source is listed, and the children are queued as new items.
        if(remote1.isDirectory()){
            try {
                remote2.refreshStatus(secondarySession);
            }
            catch (ClientException ot1) {
            }
            catch (java.io.IOException ex2) {
                applyMessages(null, ex2.getMessage(), true);
                return;
            }
            // A false result from doTransfer is reported with the target session's mkdir error.
            if(!remote2.exists()){
                try {
                    boolean res=doTransfer(remote2, transfer, session, secondarySession);
                    if(!res){
                        String msg=DirectoryErrors.getMkdirError(secondarySession);
                        DirectoryErrors.abortWithMessages(this, transfer, null, msg, true);
                        return;
                    }
                }
                catch (ClientException ClientException) {
                    DirectoryErrors.abortWithMessages(this, transfer, null, ClientException.getMessage(), false);
                    return;
                }
                catch (java.io.IOException ioe) {
                    DirectoryErrors.abortWithMessages(this, transfer, null, ioe.getMessage(), true);
                    return;
                }

            }else{
                // An existing target must be a directory. Type 0 means the type is unknown and is
                // reported with the failure flag set.
                if(!remote2.isDirectory() && remote2.getType()!=0){
                    applyMessages(null, "Target already exists and it is not a directory!", false);
                    return;
                }else if(remote2.getType()==0){
                    applyMessages(null, "Target file type is unknown", true);
                    return;
                }
            }
            // Result code 1 means the source directory could not be entered, and code 2 means it
            // could not be listed.
            FileListing.ListResult result=FileListing.listSorted(remote1, session, bundled, transfer.sourceLimiter, fileComparator);
            if(result.resultCode==1){
                applyMessages("Failed to change to the source directory!", null, false);
                return;
            }
            else if(result.resultCode==2){
                applyMessages("Failed to retrieve the source directory", null, true);
                return;
            }
            // Remembering the listed directory lets later files from the same directory skip the
            // relisting at the next check.
            currentDirectory=remote1;
            FileListing.transferEach(this, manager, transfer, result.files, 2, null);
            return;
        }else{
            FileEntry[] resourceEntries=null;
            // The parent is relisted only when it differs from the last listed directory.
            if(currentDirectory==null || !currentDirectory.equals(remote1.getParent())){
                AccountConfig remoteParent1=(AccountConfig)remote1.getParent();
                if(remoteParent1==null){
                    applyMessages("Parent file is null!", null, false);
                    return;
                }
                // reuse the cached listing of the parent directory when possible
                if(bundled && transfer.sourceLimiter!=null && remoteParent1.isCached(remoteParent1.getPath(), session)){
                    currentDirectory=remoteParent1;
                    List<FileEntry> list=CacheManager.getInstance().lookup(remoteParent1);
                    if(list!=null){
                        resourceEntries=list.toArray(new FileEntry[0]);
                        if(session.logger!=null)session.logger.log("---> LIST (cached)");
                        ((RemoteDirectoryPanel)transfer.sourceLimiter).directoryModel.refresh(resourceEntries, remoteParent1, false, false);
                    }else{
                        resourceEntries=remoteParent1.listChildren(true, true, session);//raw listing
                        if(resourceEntries!=null){
                            ((RemoteDirectoryPanel)transfer.sourceLimiter).directoryModel.refresh(resourceEntries, remoteParent1, false, false);
                        }
                    }
                }
            }
            // A file of unknown type (0) is matched by name in its parent's listing. On a match
            // transfer.source is replaced and the call returns without copying anything in this
            // pass.
            if(remote1.getType()==0){
                AccountConfig remoteParent1=(AccountConfig)remote1.getParent();
                if(remoteParent1==null){
                    applyMessages("Parent file is null!", null, false);
                    return;
                }
                if(resourceEntries==null)resourceEntries=remoteParent1.listChildren(true, true, session);
                if(resourceEntries!=null){
                    for(int i=0;i<resourceEntries.length;i++){
                        AccountConfig reEntry=(AccountConfig)resourceEntries[i];
                        if(reEntry.getName().equals(remote1.getName())){
                            transfer.source=reEntry;
                            applyMessages((String)null, (String)null, false);
                            return;
                        }
                    }
                }
                applyMessages("Unknown source type. It should be either directory or file", null, false);
                this.manager.repaintVisible();
                return;
            }
        }

        AccountConfig remoteParent2 =(AccountConfig) remote2.getParent();
        if(remoteParent2==null){
            applyMessages(null, "Parent file is null!", false);
            return;
        }

        try {
            // Status 1 means the target parent could not be listed, and status 2 means creating it
            // failed.
            DirectoryListing.ListingStatus listing = bandwidthMonitor.listDirectory(remoteParent2, secondarySession, 1, this, transfer, session, secondarySession);
            if(listing.status==1){
                applyMessages("Failed to retrieve the target directory", null, true);
                return;
            }
            else if(listing.status==2){
                DirectoryErrors.abortWithMessages(this, transfer, null, DirectoryErrors.getMkdirError(secondarySession), true);
                return;
            }

        }
        catch (ClientException ot1) {
            DirectoryErrors.abortWithMessages(this, transfer, null, ot1.getMessage(), false);
            return;
        }
        catch (java.io.IOException ioe) {
            DirectoryErrors.abortWithMessages(this, transfer, null, ioe.getMessage(), true);
            return;
        }

        try {
            boolean append=false;

            int resolution2=transfer.overwriteMode;

            // an existing partial target found in the listing allows resumption
            AccountConfig oldTarget=null;
            // A previous target is only looked up when a listing is actually held.
            if(bandwidthMonitor.isListed()){
                oldTarget=bandwidthMonitor.findByTime(remote2, transfer.startTime);
            }

            // Only a non-empty existing target goes through conflict resolution. A zero-size entry
            // is handled as if no target existed.
            if(oldTarget!=null && oldTarget.getSize()>0L){

                // The listed entry replaces the target so that later path and size reads use its
                // real state.
                remote2=oldTarget;

                transfer.target=remote2;

                AwsContext context=(AwsContext)oldTarget.getContext();

                boolean checksum= context2.supportsChecksum(remote1.getChecksum());

                FileConflictResolver.ConflictResult result=FileConflictResolver.resolveConflict(transfer.overwriteMode, context, remote1.getSize(), remote2.getSize(), 3, FileConflictResolver.ConflictFlags.withOverwrite(checksum));

                FileConflictResolver.ConflictOutcome outcome=FileConflictResolver.resolveTargetConflict(transfer, result.resultCode, result.resumeFlag,
                    null, context, remote1.getSize(), remote2.getSize(), 3);
                if(outcome.resultCode==1){
                    skipTransfer(transfer, true);
                    return;
                }
                resolution2=chooseAction(result, outcome);

                TransferActions.StepResult step=TransferActions.handleUploadStep(resolution2, result.resumeFlag, transfer, secondarySession, p4session, p4secondarySession, remote2);

                if(step.isStopped()){
                    handleOutcome(step, transfer, null);
                    return;
                }
                if(step.finished)this.manager.tick();
                // Append mode is used only when the resume step reports success.
                append=step.ok;
            }

            String sourcePath=remote1.getPath();
            String targetPath=remote2.getPath();

            // With a home context the session's working directory is moved to the item's parent,
            // or to the home path when there is no parent. The bare name is then used instead of
            // the full path.
            if(context1.hasHome){
                FileEntry home1=(AccountConfig)remote1.getParent();
                String workingDir=session.currentPath;
                if(home1==null){
                    if(!workingDir.equals(context1.getHomePath())){
                        session.changeDirectory(context1.getHomePath());//restore back to the home directory
                    }
                }else{
                    if(!home1.equals(AccountConfig.resolve((AwsContext)home1.getContext(), workingDir))){
                        session.changeDirectory(home1.getPath());
                    }
                }
                sourcePath=remote1.getName();
            }

            if(context2.hasHome){
                FileEntry home1=(AccountConfig)remote2.getParent();
                String workingDir=secondarySession.currentPath;
                if(home1==null){
                    if(!workingDir.equals(context2.getHomePath())){
                        secondarySession.changeDirectory(context2.getHomePath());//restore back to the home directory
                    }
                }else{
                    if(!home1.equals(AccountConfig.resolve((AwsContext)home1.getContext(), workingDir))){
                        secondarySession.changeDirectory(home1.getPath());
                    }
                }
                targetPath=remote2.getName();
            }

            TransferStream relayStream=null;
            TransferStream localOutputStream=processTransfer(transfer, session, secondarySession);

            // relayed or indirect targets get the stream through the source client instead
            if(context2.isRelayed() || context2.isIndirect()){
                relayStream=localOutputStream;
                localOutputStream=null;
            }

            // Type 16 is split into a download of the source to a local temp file (mode 3) and an
            // upload of that file to the target with the resolved mode. Both are grouped with the
            // original item and inserted after it. The original is set to status 2 and nothing is
            // copied in this call.
            if(transfer.type==16){
                transfer.createTempFile();
                if(transfer.getSiteRef()==null)throw new ClientException("Local FXP temp file is null");

                Transfer habibi=newTransfer(transfer.source, transfer.sourceLimiter, transfer.getSiteRef(), null, (short) 3, false);
                if(transfer.getJobId()!=null)habibi.setJobId(transfer.getJobId());

                Transfer habibi2=newTransfer(transfer.getSiteRef(), null, transfer.target, transfer.targetLimiter, (short) resolution2, false);

                TaskTableModel taskRegistry=this.manager.taskRegistry;
                TaskGroup dependencies=taskRegistry.createGroup(transfer, Collections.singletonList(habibi2), true);
                dependencies.task=transfer;

                dependencies=taskRegistry.createGroup(habibi2, Collections.singletonList(habibi), true);

                TaskGroup job=transfer.findJob(this.manager);
                if(job!=null)job.dependencies.add(dependencies.rootTask);
                dependencies.task=transfer;
                transfer.status=2;
                this.manager.insertAfter(transfer, true, new Object[]{habibi, habibi2});
                return;
            }

            this.session.transferFile(sourcePath, secondarySession, targetPath, append, remote2.getSize(), relayStream);

            if(localOutputStream!=null){
                secondarySession.upload(remote2, localOutputStream);
            }

            // After success the target size is taken to equal the source size, and that size
            // counts toward elapsed progress.
            remote2.setSize(remote1.getSize());
            long updateTime=System.currentTimeMillis();
            manager.addElapsed(remote1.getSize());
            manager.lastUpdateTime=updateTime;
            CloudFrontClient proc1=this.session;
            CloudFrontClient proc2=this.secondarySession;
            setPendingTask(transfer);
            bandwidthMonitor.insertOrUpdate(remoteParent2, remote2);
            CachedListing core=null;
            // Only a newly created target is added to the cached parent listing, because a resumed
            // entry is already in it.
            if(oldTarget==null && (core=CacheManager.getInstance().find(remoteParent2))!=null){
                core.add(remote2);
                if(bundled && transfer.targetLimiter!=null)
                    ((RemoteDirectoryPanel)transfer.targetLimiter).directoryModel.refresh(core.items.toArray(new FileEntry[0]), bandwidthMonitor.currentDir, false, false);
            }

            if(status!=1){
                dispatch(transfer, null, true);
            }else{
                dispatch(transfer, null, true);
            }
        }
        catch (CancelledException m) {
            // A cancel invalidates the cached listing and records status 1. It sets no message, so
            // the sessions stay open.
            CacheManager.getInstance().invalidate(remoteParent2);
            setStatus(1);
        }
        catch (ClientException ot1) {
            CacheManager.getInstance().invalidate(remoteParent2);
            if(transfer.status==1)transfer.status=2;
            failed=true;
            message=ot1.getMessage();
            setStatus(4);
            // The cached listing is dropped because the target may now be partial. Its size is set
            // to the position the target side reached.
            remote2.setSize(transfer.secondaryPosition);
        }
        catch (SocketException ex) {
            CacheManager.getInstance().invalidate(remoteParent2);
            if(transfer.status==1)transfer.status=2;
            failed=true;
            message=ex.getMessage();
            setStatus(4);
            remote2.setSize(transfer.secondaryPosition);
        }
        catch (java.io.IOException ex2) {
            CacheManager.getInstance().invalidate(remoteParent2);
            if(transfer.status==1)transfer.status=2;
            failed=true;
            message=ex2.getMessage()+" (Please make sure you have good network connection)";
            setStatus(4);
            remote2.setSize(transfer.secondaryPosition);
        }
        finally{
            // Mode 5 is changed to mode 3 once any data has been written, so a retry of this item
            // uses mode 3.
            if(transfer.overwriteMode==5){
                if(transfer.lastPosition>0L){
                    transfer.overwriteMode=3;
                }
            }
            CloudFrontClient proc1=this.session;
            CloudFrontClient proc2=this.secondarySession;
            applyMessages(message, null, failed);
            if(status==1)
                manager.repaintVisible();
            else
                manager.tick();
            // After a failure both sessions are closed and cleared so that neither is reused for
            // the next item.
            if(failed){
                if(session!=null){
                    CloudFrontClient.close(proc1, true);
                    session=null;
                }
                if(secondarySession!=null){
                    CloudFrontClient.close(proc2, true);
                    secondarySession=null;
                }
            }
        }
    }


    /**
     * Convenience overload that uses overwrite mode 0.
     */
    private static Transfer newTransfer(FileEntry file, StatusSink start, FileEntry end, StatusSink dest, boolean nodummy){
        return newTransfer(file, start, end, dest, (short) 0, nodummy);
    }

    /**
     * creates a new item
     */
    public static Transfer newTransfer(FileEntry item1, StatusSink label1, FileEntry instance2, StatusSink label2, short instruction, boolean dummy){
        return newTransfer((short)0, item1, label1, instance2, label2, instruction, dummy);
    }

    /**
     * Builds a transfer of the given type and copies the endpoints, their status sinks, the
     * overwrite mode and the dummy flag into it.
     */
    public static Transfer newTransfer(short transferType, FileEntry item1, StatusSink label1, FileEntry instance2, StatusSink label2, short instruction, boolean dummy){
        Transfer transf=Transfer.newOfType(transferType);
        transf.source=item1;
        transf.sourceLimiter=label1;
        transf.target=instance2;
        transf.targetLimiter=label2;
        transf.overwriteMode=instruction;
        transf.setFlag(dummy);
        return transf;
    }


}
