/*
 * Saves the queue table model as a magic header followed by one protobuf bundle, and loads such a
 * bundle back into the model. writeSnapshot turns each registered task group and then each queue
 * item into a JobProgress entry through toProtoTask, which stores status, source and target paths,
 * byte position and a Command holding a Common block plus either group options or one per-type
 * extension. readSnapshot checks the magic, parses the bundle and passes the group entries and
 * then the item entries to fromProtoTask. fromProtoTask builds each Transfer, fills it through the
 * apply methods, registers groups, and links each item to a group that must already be registered.
 * Paired enum tables translate the model's numeric codes to protobuf enums and back, and codes
 * outside a table fall to that table's default.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.apache.commons.logging.LogFactory;

/**
 * Converts queue rows to and from the Protocol Buffers queue snapshot format.
 *
 * <p>A snapshot is {@link FormatDetector#MAGIC} followed by one
 * {@link GlacierProtos.Bundle} that holds the task groups and then the queue
 * items. Task groups are read first, so an item can be linked to the group it
 * names.</p>
 */
public final class QueueSnapshotCodec {
    static {
        LogFactory.getLog(QueueSnapshotCodec.class);
    }

    /**
     * Every member is static, so the private constructor only keeps the class from being
     * instantiated.
     */
    private QueueSnapshotCodec() {
    }

    /** Write the whole model as a protobuf bundle (task groups plus items). */
    public static void writeSnapshot(OutputStream out, QueueTableModel model) throws IOException {
        // Groups go into the tasks list before any item goes into the items list, and readSnapshot
        // depends on that split because items find their group by id during loading.
        GlacierProtos.Bundle.Builder bundle = GlacierProtos.Bundle.newBuilder();
        // The version is written as 1, and readSnapshot never reads it back.
        bundle.setFormatVersion(1);
        // Every group in the registry map is written, in whatever order the map's values iterate,
        // through the same toProtoTask used for items.
        for (Transfer group : model.taskRegistry.tasksById.values()) {
            bundle.addTasks(toProtoTask(group));
        }
        // Items are written in table order, so loading appends them to model.items in that same
        // order.
        for (int i = 0; i < model.items.size(); i++) {
            bundle.addItems(toProtoTask(model.items.get(i)));
        }
        // The magic bytes go out raw and the message follows with no length prefix, so the bundle
        // runs to the end of the stream and nothing else may be written after it.
        out.write(FormatDetector.MAGIC);
        bundle.build().writeTo(out);
        // The stream is flushed but not closed, so the caller still owns it.
        out.flush();
    }

    /** Load a protobuf bundle into the model. */
    public static void readSnapshot(InputStream in, QueueTableModel model) throws IOException {
        // Exactly MAGIC.length bytes are read before parsing starts; the loop is needed because
        // InputStream.read may return fewer bytes than asked, for example 3 and then 1 for a
        // four-byte header.
        byte[] magic = new byte[FormatDetector.MAGIC.length];
        int got = 0;
        while (got < magic.length) {
            int n = in.read(magic, got, magic.length - got);
            // A negative count means end of stream; the loop stops and the short count fails the
            // check below.
            if (n < 0) {
                break;
            }
            got += n;
        }
        // A stream shorter than the header and a stream with the wrong header both end in the same
        // IOException, before anything is parsed or added to the model.
        if (got < magic.length || !FormatDetector.hasMagic(magic)) {
            throw new IOException("Invalid or missing queue protobuf magic header");
        }
        // parseFrom takes everything after the header as one bundle, which matches the raw layout
        // writeSnapshot produces.
        GlacierProtos.Bundle bundle = GlacierProtos.Bundle.parseFrom(in);
        if (bundle == null) {
            throw new IOException("Truncated queue protobuf snapshot");
        }

        // Collects each TaskGroup built during this load so they can be handed to the model
        // together once every entry has been read.
        Set<TaskGroup> rebuilt = new HashSet<TaskGroup>();
        // Task entries are read first so that their groups are in model.taskRegistry before any
        // item looks one up; an IOException from a later entry leaves the entries read before it
        // in the model.
        for (int i = 0; i < bundle.tasks.size(); i++) {
            fromProtoTask(bundle.tasks.get(i), model, rebuilt);
        }
        for (int i = 0; i < bundle.items.size(); i++) {
            fromProtoTask(bundle.items.get(i), model, rebuilt);
        }
        // Runs only after every item has been read, so each group's remaining count already
        // includes all of its loaded children.
        model.addTasks(rebuilt);
    }

    // --------------------------------------------------------- item / group to proto

    private static GlacierProtos.JobProgress toProtoTask(Transfer item) {
        // Used for groups and for items alike; whether the Command gets group options or an
        // extension is decided in toProtoExtension.
        GlacierProtos.JobProgress.Builder b = GlacierProtos.JobProgress.newBuilder();
        // statusFromCode maps 1 and 2 to QUEUING, 6 to SUCCESS, and 4 and every other code to
        // FAIL; statusToCode turns QUEUING back into 2, so a row saved with 1 reloads as 2 and one
        // saved with 3 reloads as 4.
        b.setJobStatus(statusFromCode(item.status));
        if (item.source != null || item.target != null) {
            // includeSize only matters for the placeholder of a missing path; a real AccountConfig
            // writes its size on either side, but fromProtoPath applies size and file type only to
            // the source.
            b.setSource(toProtoPath(item.source, true));
            b.setTarget(toProtoPath(item.target, false));
        } else {
            b.setSource(toProtoPath(null, true));
            b.setTarget(toProtoPath(null, false));
        }
        // The byte position goes into bytesFinished, and a missing value reads back as 0.
        b.setBytesFinishedBytes(item.position);
        // Options are always set, so every written entry carries a Command with at least the
        // Common block.
        b.setOptions(toProtoExtension(item));
        return b.build();
    }

    /**
     * Site ids: "-3" marks a missing path, "-1" a path without a site,
     * "-2" an archive path and "0" a local path.
     */
    private static GlacierProtos.PathEntry toProtoPath(FileEntry path, boolean includeSize) {
        // The order of tests matters: a remote path without a site gets "-1" before the archive
        // test runs, and the archive test runs before the local test, so a non-remote archive gets
        // "-2", not "0".
        GlacierProtos.PathEntry.Builder b = GlacierProtos.PathEntry.newBuilder();
        if (path == null) {
            b.setSiteId("-3");
            // The single-space path of the placeholder is turned back into an empty string by
            // fromProtoPath.
            b.setPath(" ");
            if (includeSize) {
                b.setSizeBytes(0L);
            }
            return b.build();
        }
        if (path.getSite() == null && path.isRemote()) {
            b.setSiteId("-1");
        } else if (path.isArchive()) {
            b.setSiteId("-2");
        } else if (!path.isRemote()) {
            b.setSiteId("0");
        } else {
            // Only remote paths that have a site reach this branch; fromProtoPath turns the stored
            // id back into a site through AppContext.getSite.
            b.setSiteId(path.getSite().getId());
        }
        b.setPath(path.getPath());
        // Only AccountConfig paths carry a size and file type; local and archive entries store
        // just the site id and the path text.
        if (path instanceof AccountConfig) {
            AccountConfig ftp = (AccountConfig) path;
            b.setSizeBytes(ftp.getSize());
            GlacierProtos.FtpFileTypes.FtpFileType fileType = fileTypeFromCode(ftp.getType());
            // Codes outside 1 to 3 map to UNKNOWN and stay unset, so on reading the source file
            // type stays 0 and is not applied.
            if (fileType != GlacierProtos.FtpFileTypes.FtpFileType.FTP_FILE_TYPE_UNKNOWN) {
                b.setFtpFileType(fileType);
            }
        }
        return b.build();
    }

    /**
     * A task group gets its CommandOptions and never an extension; any other item gets at most one
     * extension from addExtension, and none when its class matches no branch there.
     */
    private static GlacierProtos.Command toProtoExtension(Transfer item) {
        GlacierProtos.Command.Builder cmd = GlacierProtos.Command.newBuilder();
        cmd.setCommon(toProtoTaskBase(item));
        if (item instanceof TaskGroup) {
            cmd.setTask(toProtoTaskGroup((TaskGroup) item));
        } else {
            addExtension(cmd, item);
        }
        return cmd.build();
    }

    private static GlacierProtos.Common toProtoTaskBase(Transfer item) {
        // Optional fields are set only when they carry a value, so the reader can tell a real
        // value from an absent one with the has checks in applyTaskBase.
        GlacierProtos.Common.Builder b = GlacierProtos.Common.newBuilder();
        // A type of 0 or less is left out and reads back as 0; codes above 19 are written as
        // UNKNOWN, which extensionToCode also turns into 0.
        if (item.type > 0) {
            b.setExtensionType(extensionFromCode(item.type));
        }
        // The link name is written only for a remote source with an account, which is cast to
        // AccountConfig. applyTaskBase restores it under the same test.
        if (item.source != null && item.source.isRemote() && item.source.hasSite()) {
            String account = ((AccountConfig) item.source).getLinkName();
            if (account != null) {
                b.setLinkName(account);
            }
        }
        // Only the path text of the site reference is kept, and applyTaskBase rebuilds it with
        // FileEntry.fromPath.
        if (item.getSiteRef() != null) {
            b.setTempFilePath(item.getSiteRef().getPath());
        }
        // Only codes 1, 2, 3 and 5 are written; any other code, including 4 although the tables
        // list it, is left out and reloads as 0.
        if ((item.overwriteMode > 0 && item.overwriteMode <= 3) || item.overwriteMode == 5) {
            b.setOverwriteRule(overwriteRuleFromCode(item.overwriteMode));
        }
        // Restore items keep their job id in the restore command as jobId. The reader skips this
        // field for them in the same way.
        if (!(item instanceof GlacierRestoreOptions) && item.getJobId() != null) {
            b.setGlacierJobId(item.getJobId());
        }
        // An empty schedule makes toProtoSchedule return null, and the field then stays unset.
        if (item.getSchedule() != null) {
            GlacierProtos.Schedule schedule = toProtoSchedule(item.getSchedule());
            if (schedule != null) {
                b.setSchedule(schedule);
            }
        }
        if (item.getOriginMd5() != null) {
            b.setOriginFileMd5(item.getOriginMd5());
        }
        // The flag is written only when true, so false and absent look the same on reading.
        if (item.isFlag()) {
            b.setToMove(true);
        }
        // An item stores the id of its group here, while a group keeps its own id in
        // CommandOptions, so the two are never mixed.
        if (item.taskId != null && !(item instanceof TaskGroup)) {
            b.setRefTaskId(item.taskId);
        }
        // Both ends of the range are always written together, because the reader rejects a range
        // that lacks either one.
        if (item.getRange() != null) {
            b.setRange(GlacierProtos.PartialRange.newBuilder()
                    .setRangeStartBytes(item.getRange().start)
                    .setRangeEndBytes(item.getRange().end)
                    .build());
        }
        return b.build();
    }

    private static GlacierProtos.Schedule toProtoSchedule(TransferState schedule) {
        // A schedule with neither a positive timestamp nor a positive interval yields null; for
        // example timestamp 0 and index 0 give null, while timestamp 5000 with index 0 is still
        // written.
        if (schedule.timestamp <= 0 && schedule.index <= 0) {
            return null;
        }
        GlacierProtos.Schedule.Builder facts = GlacierProtos.Schedule.newBuilder();
        // Every schedule that gets written is marked enabled.
        facts.setEnabled(true);
        facts.setScheduleTimeMs(schedule.timestamp);
        // The interval and its unit are written only for a repeating schedule; a one-shot schedule
        // keeps just its time.
        if (schedule.active) {
            facts.setRepeatEnabled(true);
            facts.setScheduleInterval(schedule.index);
            GlacierProtos.ScheduleIntervals.ScheduleIntervalType intervalType = scheduleIntervalFromCode(schedule.count);
            // Day is code 1 and also the fallback for unlisted codes such as 7, and it is left
            // unset; on reading, count then keeps the value TransferState starts with.
            if (intervalType != GlacierProtos.ScheduleIntervals.ScheduleIntervalType.SCHEDULE_INTERVAL_DAY) {
                facts.setIntervalType(intervalType);
            }
        }
        return facts.build();
    }

    private static GlacierProtos.CommandOptions toProtoTaskGroup(TaskGroup item) {
        // Zero counts and a false flag are left out, so on reading the group keeps its own
        // defaults for them.
        GlacierProtos.CommandOptions.Builder b = GlacierProtos.CommandOptions.newBuilder();
        if (item.taskId != null) {
            b.setTaskId(item.taskId);
        }
        if (item.total > 0) {
            b.setTotalItemNumber(item.total);
        }
        if (item.completed > 0) {
            b.setTotalChildItemNumber(item.completed);
        }
        if (item.sameDest) {
            b.setStrongDependency(true);
        }
        // Dependency ids are written in list order, and applyTaskGroup drops repeats when it reads
        // them.
        for (int i = 0; i < item.dependencies.size(); i++) {
            b.addSubTaskId(item.dependencies.get(i));
        }
        return b.build();
    }

    // ------------------------------------------------- per-extension encoders

    private static void addExtension(GlacierProtos.Command.Builder cmd, Transfer item) {
        // The instanceof checks run in this order and the first match wins, so an item that is an
        // instance of more than one listed type is written under the earliest one.
        if (item instanceof NotificationOptions) {
            NotificationOptions notify = (NotificationOptions) item;
            // A notification item whose settings are null writes no extension at all, so on
            // reading its settings stay as the new object created them.
            if (notify.settings != null) {
                cmd.setSync(toProtoFileInfo(notify.settings));
            }
        } else if (item instanceof PermissionMask) {
            cmd.setChmod(toProtoPermission((PermissionMask) item));
        } else if (item instanceof MetadataItem) {
            cmd.setMetadata(toProtoMap((MetadataItem) item));
        } else if (item instanceof ShellCommandOptions) {
            cmd.setSendCommand(toProtoText((ShellCommandOptions) item));
        } else if (item instanceof ModifiedDateItem) {
            cmd.setMfmt(toProtoDate((ModifiedDateItem) item));
        } else if (item instanceof MultiUploadItem) {
            cmd.setMultiUploadParent(toProtoTransfer((MultiUploadItem) item));
        } else if (item instanceof UploadItem) {
            cmd.setMultiUploadChild(toProtoCount((UploadItem) item));
        } else if (item instanceof MultiDownloadItem) {
            cmd.setMultiDownloadParent(toProtoCounter((MultiDownloadItem) item));
        } else if (item instanceof RetrievalOptions) {
            cmd.setGlacierDownload(toProtoDownload((RetrievalOptions) item));
        } else if (item instanceof GlacierRestoreOptions) {
            cmd.setRestoreObject(toProtoGlacier((GlacierRestoreOptions) item));
        } else if (item instanceof LocalFxpItem) {
            cmd.setLocalFxp(toProtoLocalFxp((LocalFxpItem) item));
        } else if (item instanceof CategoryOptions) {
            cmd.setSitesBackup(toProtoSubject((CategoryOptions) item));
        }
    }

    private static GlacierProtos.MirrorSettings toProtoFileInfo(FolderSync settings) {
        if (settings == null) {
            return GlacierProtos.MirrorSettings.getDefaultInstance();
        }
        GlacierProtos.MirrorSettings.Builder b = GlacierProtos.MirrorSettings.newBuilder();
        // Empty name and exclude mask are left unset.
        if (!FolderSync.orEmpty(settings.includeMask).equals("")) {
            b.setIncludeMask(FolderSync.orEmpty(settings.includeMask));
        }
        if (!FolderSync.orEmpty(settings.excludeMask).equals("")) {
            b.setExcludeMask(FolderSync.orEmpty(settings.excludeMask));
        }
        b.setIncludeSubDirs(settings.recurseDirs);
        b.setFollowSymlinks(settings.followLinks);
        b.setCaseSensitive(settings.isCaseSensitive());
        // Direction 1 and 2 map to the two one-way modes, and any other code becomes
        // bidirectional, which reads back as 0.
        b.setMirrorDirection(mirrorModeFromCode(settings.direction));
        b.setDeleteUnnecessary(settings.deleteUnmatched);
        b.setIgnoreDate(settings.ignoreDate);
        b.setCompareContent(settings.checkHashes);
        b.setOverwriteWhenMirror(settings.overwriteWhenMirror);
        b.setFilterLastModified(settings.limitByTime);
        // Interval count and unit are written only when filtering by last-modified time. The reader
        // applies them only when present, so otherwise FolderSync keeps its defaults.
        if (settings.limitByTime) {
            b.setLastModifiedIntervalCount(settings.timeAmount);
            // Unit 1 is hours and 2 is minutes; any other unit is written as days and reads back
            // as 0.
            b.setLastModifiedIntervalType(lastModifiedIntervalFromCode(settings.timeUnit));
        }
        b.setLocalFxp(settings.localFxp);
        b.setDirLeft(settings.allowLeftCopy);
        b.setDirRight(settings.allowRightCopy);
        b.setDirEqual(settings.allowEqual);
        b.setDirUnequal(settings.allowDelete);
        return b.build();
    }

    private static GlacierProtos.ChmodCommand toProtoPermission(PermissionMask settings) {
        // The mask text goes into one of four fields picked by the permission's class, and
        // applyPermission picks the class from whichever field is present; a null or empty value
        // writes no mask, and source2 then keeps its existing value on reading.
        GlacierProtos.ChmodCommand.Builder b = GlacierProtos.ChmodCommand.newBuilder();
        RemotePermission item = settings.source2;
        if (item != null) {
            String path = item.getValue();
            if (path != null && path.length() > 0) {
                // Gsp is tested before S3 and Jcp, and any other RemotePermission class falls
                // through to the plain chmod field, which reloads as a ChpPermission.
                if (item instanceof GspPermission) {
                    b.setGsPermissionMask(path);
                    GspPermission gspItem = (GspPermission) item;
                    // Only the GS and S3 kinds store an owner, and applyPermission reads the owner
                    // back only for those two.
                    if (gspItem.getPoiPod() != null) {
                        b.setOwner(toProtoNamePair(gspItem.getPoiPod()));
                    }
                } else if (item instanceof S3Permission) {
                    b.setS3PermissionMask(path);
                    S3Permission s3Item = (S3Permission) item;
                    if (s3Item.getPoiPod() != null) {
                        b.setOwner(toProtoNamePair(s3Item.getPoiPod()));
                    }
                } else if (item instanceof JcpPermission) {
                    b.setJcloudPermissionMask(path);
                } else {
                    b.setChmodMask(path);
                }
            }
        }
        if (settings.recursive) {
            b.setRecursive(true);
        }
        // Priorities 1 to 4 map to their own values; 5 and any other code become USE_SPECIFIC,
        // which is left unset, so on reading priority keeps its existing value.
        GlacierProtos.PermissionInfo.PermissionInheritance inheritanceEnum = permissionInheritanceFromCode(settings.priority);
        if (inheritanceEnum != GlacierProtos.PermissionInfo.PermissionInheritance.PERMISSION_INHERITANCE_USE_SPECIFIC) {
            b.setPermissionInheritance(inheritanceEnum);
        }
        return b.build();
    }

    private static GlacierProtos.Principal toProtoNamePair(PoiPod pair) {
        // The display name is written only when present, and fromProtoPrincipal falls back to the
        // id, so a pair ("abc", null) reloads as ("abc", "abc").
        GlacierProtos.Principal.Builder b = GlacierProtos.Principal.newBuilder();
        b.setId(pair.poi);
        if (pair.pod != null) {
            b.setDisplayName(pair.pod);
        }
        return b.build();
    }

    /** The display name falls back to the id when it is unset. */
    private static PoiPod fromProtoPrincipal(GlacierProtos.Principal poi) {
        // A missing id gives null, and with no display name both parts of the pair are then null.
        String id = poi.hasId() ? poi.getId() : null;
        String displayName = poi.hasDisplayName() ? poi.getDisplayName() : id;
        return new PoiPod(id, displayName);
    }

    private static GlacierProtos.MetadataCommand toProtoMap(MetadataItem settings) {
        // Entries of metadata go to addOrUpdate and entries of repeatMetadata go to remove, each
        // with its key and value, and applyMap puts them back into the same two maps.
        GlacierProtos.MetadataCommand.Builder b = GlacierProtos.MetadataCommand.newBuilder();
        for (Map.Entry<String, String> entry : settings.metadata.entrySet()) {
            b.addAddOrUpdate(GlacierProtos.KeyValue.newBuilder()
                    .setKey(entry.getKey())
                    .setValue(entry.getValue())
                    .build());
        }
        for (Map.Entry<String, String> entry : settings.repeatMetadata.entrySet()) {
            b.addRemove(GlacierProtos.KeyValue.newBuilder()
                    .setKey(entry.getKey())
                    .setValue(entry.getValue())
                    .build());
        }
        // Recursion is written only when true, and applyMap changes the field only when it is
        // present.
        if (settings.recursive) {
            b.setRecursive(true);
        }
        return b.build();
    }

    private static GlacierProtos.SendCommand toProtoText(ShellCommandOptions settings) {
        GlacierProtos.SendCommand.Builder b = GlacierProtos.SendCommand.newBuilder();
        // The command is only written when it is set and non-empty.
        if (settings.command != null && !settings.command.equals("")) {
            b.setCommand(settings.command);
        }
        return b.build();
    }

    private static GlacierProtos.FileLastModified toProtoDate(ModifiedDateItem settings) {
        // The date is stored as epoch milliseconds from getTime; a null date leaves the field
        // unset, and applyDate then keeps the current value.
        GlacierProtos.FileLastModified.Builder b = GlacierProtos.FileLastModified.newBuilder();
        if (settings.modifiedDate != null) {
            b.setLastModifiedMs(settings.modifiedDate.getTime());
        }
        return b.build();
    }

    private static GlacierProtos.MultiUploadParentCommand toProtoTransfer(MultiUploadItem settings) {
        // Part size and file length are always written, while the upload id is written only when
        // set.
        GlacierProtos.MultiUploadParentCommand.Builder b = GlacierProtos.MultiUploadParentCommand.newBuilder();
        b.setPartSizeBytes(settings.partSize);
        b.setFileLengthBytes(settings.fileLength);
        // Step 0 and any unlisted code become START, which reads back as 0.
        b.setUploadStep(multiUploadStepFromCode(settings.step));
        if (settings.uploadId != null) {
            b.setUploadId(settings.uploadId);
        }
        // A null checksum becomes an empty string so that later checksums keep their index; for
        // example [a, null, c] is stored as a, empty, c.
        if (settings.checksums != null) {
            for (int i = 0; i < settings.checksums.length; i++) {
                if (settings.checksums[i] != null) {
                    b.addPartChecksum(settings.checksums[i]);
                } else {
                    b.addPartChecksum("");
                }
            }
        }
        return b.build();
    }

    private static GlacierProtos.MultiUploadChildCommand toProtoCount(UploadItem settings) {
        GlacierProtos.MultiUploadChildCommand.Builder b = GlacierProtos.MultiUploadChildCommand.newBuilder();
        // A multi-upload child stores only its part index.
        return b.setPartIndex(settings.partIndex).build();
    }

    private static GlacierProtos.FileSplitInfo toProtoCounter(MultiDownloadItem settings) {
        GlacierProtos.FileSplitInfo.Builder b = GlacierProtos.FileSplitInfo.newBuilder();
        // A multi-download parent stores its part size and total length, and both are always
        // written.
        return b.setPartSizeBytes(settings.partSize).setFileLengthBytes(settings.totalLength).build();
    }

    private static GlacierProtos.GlacierDownloadCommand toProtoDownload(RetrievalOptions settings) {
        GlacierProtos.GlacierDownloadCommand.Builder b = GlacierProtos.GlacierDownloadCommand.newBuilder();
        // Status codes 0 to 5 map one to one; any other code is written as NOT_STARTED and reloads
        // as 1.
        b.setGlacierStatusCode(glacierJobStatusFromCode(settings.statusCode));
        if (settings.creationDate != null) {
            b.setJobCreationDateMs(settings.creationDate.getTime());
        }
        if (settings.inventoryRetrieval) {
            b.setInventoryRetrieval(true);
        }
        // The completion date goes into the last-check field, and applyDownload reads that field
        // back into completionDate.
        if (settings.completionDate != null) {
            b.setLastCheckDateMs(settings.completionDate.getTime());
        }
        // Standard is tier code 0 and also the fallback for any code other than 1 and 2, and it is
        // left unset; in that case applyDownload keeps the current tier.
        GlacierProtos.GlacierRetrievalRequest.RetrievalTier tierEnum = glacierTierFromCode(settings.tier);
        if (tierEnum != GlacierProtos.GlacierRetrievalRequest.RetrievalTier.GLACIER_RETRIEVAL_TIER_STANDARD) {
            b.setRetrievalTier(tierEnum);
        }
        return b.build();
    }

    private static GlacierProtos.RestoreObjectCommand toProtoGlacier(GlacierRestoreOptions settings) {
        GlacierProtos.RestoreObjectCommand.Builder b = GlacierProtos.RestoreObjectCommand.newBuilder();
        // The restore job type uses the same status table as the download status code.
        b.setGlacierStatusCode(glacierJobStatusFromCode(settings.jobType));
        if (settings.jobCreated != null) {
            b.setJobCreationDateMs(settings.jobCreated.getTime());
        }
        if (settings.lastCheckDate != null) {
            b.setLastCheckDateMs(settings.lastCheckDate.getTime());
        }
        // The storage class is written only when it differs from "GLACIER"; if it is left out,
        // applyGlacier keeps the object's current value.
        if (!"GLACIER".equals(settings.storageClass)) {
            b.setStorageClass(settings.storageClass);
        }
        GlacierProtos.GlacierRetrievalRequest.RetrievalTier tierEnum = glacierTierFromCode(settings.tier);
        if (tierEnum != GlacierProtos.GlacierRetrievalRequest.RetrievalTier.GLACIER_RETRIEVAL_TIER_STANDARD) {
            b.setRetrievalTier(tierEnum);
        }
        // Days are always written, but applyGlacier applies only values above zero, so 0 or a
        // negative count keeps the object's current value.
        b.setRestoreDays(settings.restoreDays);
        // For restore items the job id lives here; toProtoTaskBase and applyTaskBase both skip the
        // common job-id field for them.
        if (settings.jobId != null) {
            b.setGlacierJobId(settings.jobId);
        }
        if (settings.inRetrieval) {
            b.setInventoryRetrieval(true);
        }
        // expiresLocal is kept in the localFxp field, and applyGlacier restores it from that same
        // field.
        if (settings.expiresLocal) {
            b.setLocalFxp(true);
        }
        return b.build();
    }

    private static GlacierProtos.LocalFxpCommand toProtoLocalFxp(LocalFxpItem settings) {
        GlacierProtos.LocalFxpCommand.Builder b = GlacierProtos.LocalFxpCommand.newBuilder();
        // retrievalTier is encoded with the retrieval-tier table, so only codes 1 and 2 survive.
        // Every other value reads back as 0.
        GlacierProtos.GlacierRetrievalRequest.RetrievalTier tierEnum = glacierTierFromCode(settings.retrievalTier);
        if (tierEnum != GlacierProtos.GlacierRetrievalRequest.RetrievalTier.GLACIER_RETRIEVAL_TIER_STANDARD) {
            b.setRetrievalTier(tierEnum);
        }
        return b.build();
    }

    private static GlacierProtos.SitesBackupCommand toProtoSubject(CategoryOptions settings) {
        GlacierProtos.SitesBackupCommand.Builder b = GlacierProtos.SitesBackupCommand.newBuilder();
        // The category is written only when set; otherwise applySubject leaves the field
        // untouched.
        if (settings.category != null) {
            b.setCategory(settings.category);
        }
        return b.build();
    }

    // --------------------------------------------------------- item / group from proto

    private static void applyExtension(Transfer item, GlacierProtos.Command cmd) throws IOException {
        // The common block is applied first, so type and link name are in place before group
        // options or extension data are set.
        if (cmd.hasCommon()) {
            applyTaskBase(item, cmd.getCommon());
        }
        // Group options are used only when the new object really is a TaskGroup, and groups never
        // take extension data.
        if (cmd.hasTask() && item instanceof TaskGroup) {
            applyTaskGroup((TaskGroup) item, cmd.getTask());
        }
        if (!(item instanceof TaskGroup)) {
            applyExtensionSwitch(item, cmd);
        }
    }

    private static void applyExtensionSwitch(Transfer item, GlacierProtos.Command cmd) {
        // The casts require that the object made by Transfer.newOfType has the class matching the
        // stored extension; if it does not, a ClassCastException propagates out of readSnapshot.
        GlacierProtos.Command.ExtensionCase kind = cmd.getExtensionCase();
        switch (kind) {
            case SYNC:
                applyFileInfo((NotificationOptions) item, cmd.getSync());
                return;
            case CHMOD:
                applyPermission((PermissionMask) item, cmd.getChmod());
                return;
            case METADATA:
                applyMap((MetadataItem) item, cmd.getMetadata());
                return;
            case SEND_COMMAND:
                applyText((ShellCommandOptions) item, cmd.getSendCommand());
                return;
            case MFMT:
                applyDate((ModifiedDateItem) item, cmd.getMfmt());
                return;
            case MULTI_UPLOAD_PARENT:
                applyTransfer((MultiUploadItem) item, cmd.getMultiUploadParent());
                return;
            case MULTI_UPLOAD_CHILD:
                applyCount((UploadItem) item, cmd.getMultiUploadChild());
                return;
            case MULTI_DOWNLOAD_PARENT:
                applyCounter((MultiDownloadItem) item, cmd.getMultiDownloadParent());
                return;
            case GLACIER_DOWNLOAD:
                applyDownload((RetrievalOptions) item, cmd.getGlacierDownload());
                return;
            case RESTORE_OBJECT:
                applyGlacier((GlacierRestoreOptions) item, cmd.getRestoreObject());
                return;
            case LOCAL_FXP:
                applyLocalFxp((LocalFxpItem) item, cmd.getLocalFxp());
                return;
            case SITES_BACKUP:
                applySubject((CategoryOptions) item, cmd.getSitesBackup());
                return;
            // When no extension is set the item keeps the state it was created with.
            default:
                return;
        }
    }

    private static void applyFileInfo(NotificationOptions item, GlacierProtos.MirrorSettings proto) {
        // A fresh FolderSync replaces any settings the item already had, and masks are set only
        // when present, so their defaults stay otherwise.
        FolderSync settings = new FolderSync();
        if (proto.hasIncludeMask()) {
            settings.setIncludeMask(proto.getIncludeMask());
        }
        if (proto.hasExcludeMask()) {
            settings.setExcludeMask(proto.getExcludeMask());
        }
        settings.recurseDirs = proto.enabled;
        settings.followLinks = proto.followSymlinks;
        settings.setCaseSensitive(proto.caseSensitive);
        // Mirror directions map to 1 and 2 for the one-way modes and 0 for bidirectional or any
        // other value.
        settings.setMode(mirrorModeToCode(proto.mirrorMode));
        settings.deleteUnmatched = proto.deleteUnnecessary;
        settings.ignoreDate = proto.compressed;
        settings.checkHashes = proto.archived;
        settings.overwriteWhenMirror = proto.deleteExtra;
        settings.limitByTime = proto.dryRun;
        if (proto.hasLastModifiedIntervalCount()) {
            settings.timeAmount = proto.retryCount;
        }
        if (proto.hasLastModifiedIntervalType()) {
            settings.timeUnit = lastModifiedIntervalToCode(proto.intervalUnit);
        }
        settings.localFxp = proto.localFxp;
        settings.allowLeftCopy = proto.deleted;
        settings.allowRightCopy = proto.checksum;
        settings.allowEqual = proto.dirEqual;
        settings.allowDelete = proto.dirUnequal;
        // The settings are assigned only after every field is filled, replacing the item's
        // previous settings object as a whole.
        item.settings = settings;
    }

    private static void applyPermission(PermissionMask settings, GlacierProtos.ChmodCommand proto) {
        // The mask fields are checked in the order chmod, S3, GS, jcloud, and the first one
        // present decides the permission class.
        RemotePermission item = null;
        if (proto.hasChmodMask()) {
            RemotePermission cpItem = ChpPermission.create();
            item = cpItem;
            cpItem.setValue(proto.getChmodMask());
        } else if (proto.hasS3PermissionMask()) {
            S3Permission s3Item = S3Permission.create();
            // The owner is read only for the S3 and GS kinds, matching the two kinds that write
            // one.
            if (proto.hasOwner()) {
                s3Item.setPoiPod(fromProtoPrincipal(proto.getOwner()));
            }
            item = s3Item;
            s3Item.setValue(proto.getS3PermissionMask());
        } else if (proto.hasGsPermissionMask()) {
            GspPermission gspItem = GspPermission.create();
            if (proto.hasOwner()) {
                gspItem.setPoiPod(fromProtoPrincipal(proto.getOwner()));
            }
            item = gspItem;
            gspItem.setValue(proto.getGsPermissionMask());
        } else if (proto.hasJcloudPermissionMask()) {
            RemotePermission jcpItem = JcpPermission.create();
            item = jcpItem;
            jcpItem.setValue(proto.getJcloudPermissionMask());
        }
        // With no mask field present, source2 keeps whatever the item already held.
        if (item != null) {
            settings.source2 = item;
        }
        if (proto.hasRecursive()) {
            settings.recursive = proto.recursive;
        }
        if (proto.hasPermissionInheritance()) {
            // UNKNOWN and USE_SPECIFIC both become 5.
            settings.priority = permissionInheritanceToCode(proto.getPermissionInheritance());
        }
    }

    private static void applyMap(MetadataItem settings, GlacierProtos.MetadataCommand proto) {
        // Entries are added with put, so existing map contents stay and a repeated key keeps the
        // last value read.
        for (int i = 0; i < proto.getAddOrUpdateCount(); i++) {
            GlacierProtos.KeyValue entry = proto.getAddOrUpdate(i);
            settings.metadata.put(entry.getKey(), entry.getValue());
        }
        for (int i = 0; i < proto.getRemoveCount(); i++) {
            GlacierProtos.KeyValue entry = proto.getRemove(i);
            settings.repeatMetadata.put(entry.getKey(), entry.getValue());
        }
        if (proto.hasRecursive()) {
            settings.recursive = proto.getRecursive();
        }
    }

    private static void applyText(ShellCommandOptions settings, GlacierProtos.SendCommand proto) {
        // A missing command leaves the item's current command unchanged.
        if (proto.hasCommand()) {
            settings.command = proto.getCommand();
        }
    }

    private static void applyDate(ModifiedDateItem settings, GlacierProtos.FileLastModified proto) {
        if (proto.hasLastModifiedMs()) {
            settings.modifiedDate = new Date(proto.lastModifiedMs);
        }
    }

    private static void applyTransfer(MultiUploadItem settings, GlacierProtos.MultiUploadParentCommand proto) {
        // Each field is applied only when present, so absent ones keep the item's current values.
        if (proto.hasPartSizeBytes()) {
            settings.setPartSize(proto.getPartSizeBytes());
        }
        if (proto.hasFileLengthBytes()) {
            settings.fileLength = proto.getFileLengthBytes();
        }
        if (proto.hasUploadStep()) {
            settings.step = multiUploadStepToCode(proto.getUploadStep());
        }
        if (proto.hasUploadId()) {
            settings.uploadId = proto.getUploadId();
        }
        // An empty string marks a missing checksum and is skipped, so the stored list a, empty, c
        // sets index 0 to a and index 2 to c, and index 1 stays unset.
        for (int i = 0; i < proto.getPartChecksumCount(); i++) {
            String checksum = proto.getPartChecksum(i);
            if (checksum != null && checksum.length() > 0) {
                settings.setChecksum(checksum, i);
            }
        }
    }

    private static void applyCount(UploadItem settings, GlacierProtos.MultiUploadChildCommand proto) {
        // Without a part index the child keeps the index it was created with.
        if (proto.hasPartIndex()) {
            settings.partIndex = proto.partIndex;
        }
    }

    private static void applyCounter(MultiDownloadItem settings, GlacierProtos.FileSplitInfo proto) {
        if (proto.hasPartSizeBytes()) {
            settings.setPartSize(proto.partSizeBytes);
        }
        if (proto.hasFileLengthBytes()) {
            settings.totalLength = proto.fileLengthBytes;
        }
    }

    private static void applyDownload(RetrievalOptions settings, GlacierProtos.GlacierDownloadCommand proto) {
        // Each field is applied only when present, mirroring the writer, which leaves a standard
        // tier and null dates unset.
        if (proto.hasGlacierStatusCode()) {
            settings.statusCode = glacierJobStatusToCode(proto.statusCode);
        }
        if (proto.hasJobCreationDateMs()) {
            settings.creationDate = new Date(proto.jobCreationDateMs);
        }
        if (proto.hasInventoryRetrieval()) {
            settings.inventoryRetrieval = proto.inventoryRetrieval;
        }
        if (proto.hasLastCheckDateMs()) {
            settings.completionDate = new Date(proto.lastCheckDateMs);
        }
        if (proto.hasRetrievalTier()) {
            settings.tier = glacierTierToCode(proto.retrievalTier);
        }
        settings.isBlocked();
    }

    private static void applyGlacier(GlacierRestoreOptions settings, GlacierProtos.RestoreObjectCommand proto) {
        // Fields are applied only when present, so a standard tier or a "GLACIER" storage class
        // that was left out keeps the object's current value.
        if (proto.hasGlacierStatusCode()) {
            settings.jobType = glacierJobStatusToCode(proto.getGlacierStatusCode());
        }
        if (proto.hasJobCreationDateMs()) {
            settings.jobCreated = new Date(proto.jobCreationDateMs);
        }
        if (proto.hasLastCheckDateMs()) {
            settings.lastCheckDate = new Date(proto.lastCheckDateMs);
        }
        if (proto.hasStorageClass()) {
            settings.storageClass = proto.getStorageClass();
        }
        if (proto.hasRetrievalTier()) {
            settings.tier = glacierTierToCode(proto.getRetrievalTier());
        }
        if (proto.hasRestoreDays()) {
            int days = proto.restoreDays;
            // Only positive day counts are passed to setRestoreDays.
            if (days > 0) {
                settings.setRestoreDays(days);
            }
        }
        if (proto.hasGlacierJobId()) {
            settings.jobId = proto.getGlacierJobId();
        }
        if (proto.hasInventoryRetrieval()) {
            settings.inRetrieval = proto.getInventoryRetrieval();
        }
        if (proto.hasLocalFxp()) {
            settings.expiresLocal = proto.getLocalFxp();
        }
    }

    private static void applyLocalFxp(LocalFxpItem settings, GlacierProtos.LocalFxpCommand proto) {
        // Only tier codes 1 and 2 are ever stored, so a missing field leaves the current tier in
        // place.
        if (proto.hasRetrievalTier()) {
            settings.retrievalTier = glacierTierToCode(proto.retrievalTier);
        }
    }

    private static void applySubject(CategoryOptions settings, GlacierProtos.SitesBackupCommand proto) {
        // A missing category leaves the current value in place.
        if (proto.hasCategory()) {
            settings.category = proto.getCategory();
        }
    }

    private static void fromProtoTask(GlacierProtos.JobProgress proto, QueueTableModel model,
            Set<TaskGroup> rebuilt) throws IOException {
        // The file type is taken from the source entry only and is passed to fromProtoPath for the
        // source; the target never gets one.
        short fileType = 0;
        if (proto.hasSource() && proto.getSource().hasFtpFileType()) {
            fileType = fileTypeToCode(proto.getSource().getFtpFileType());
        }

        // The decoded status can still be overridden below, first by the source site check and
        // later by the blocked-target rule.
        short status = statusToCode(proto.getJobStatus());
        FileEntry source = fromProtoPath(proto.hasSource() ? proto.getSource() : null, fileType, true);
        // A source on the site with id "-1" is marked as failed.
        if (source instanceof AccountConfig) {
            AwsContext context = source.getSite();
            if (context != null && context.getId().equals("-1")) {
                status = 4;
            }
        }
        // The target gets file type 0 and no inheritance, so fromProtoPath never applies a type or
        // size to it.
        FileEntry target = fromProtoPath(proto.hasTarget() ? proto.getTarget() : null, (short) 0, false);
        // A target on the site with id "-1" blocks the row.
        boolean blocked = false;
        if (target != null && target.getSite() != null
                && target.getSite().getId().equals("-1")) {
            blocked = true;
        }
        long bytesFinished = proto.hasBytesFinishedBytes() ? proto.getBytesFinishedBytes() : 0L;

        // Whether an entry becomes a group depends only on whether its options carry task data,
        // not on which list of the bundle it came from.
        boolean isTaskGroup = proto.hasOptions() && proto.getOptions().hasTask();
        Transfer result;
        if (isTaskGroup) {
            result = new TaskGroup();
        } else {
            // With no stored extension type, type 0 is passed to Transfer.newOfType.
            short type = 0;
            if (proto.hasOptions() && proto.getOptions().hasCommon() && proto.getOptions().getCommon().hasExtensionType()) {
                type = extensionToCode(proto.getOptions().getCommon().getExtensionType());
            }
            result = Transfer.newOfType(type);
        }
        result.status = status;
        result.source = source;
        result.target = target;
        // A missing byte position was read as 0 above, so every row gets a position.
        result.setPosition(bytesFinished);
        // Extension data is applied after source and target are set, because applyTaskBase sets
        // the link name on the source.
        if (proto.hasOptions()) {
            applyExtension(result, proto.getOptions());
        }

        if (result instanceof TaskGroup) {
            TaskGroup group = (TaskGroup) result;
            // The group is registered at once so that items read later can find it by id, and it
            // is kept in rebuilt for the final addTasks call.
            model.taskRegistry.addTask(group);
            rebuilt.add(group);
        } else {
            if (result.taskId != null) {
                // If idMapping holds an entry for the stored id, the item is moved to the mapped
                // id before its group is looked up.
                Integer mapped = (Integer) model.taskRegistry.idMapping.get(result.taskId);
                if (mapped != null) {
                    result.taskId = mapped;
                }
                TaskGroup parent = model.taskRegistry.tasksById.get(result.taskId);
                if (parent == null) {
                    // An item whose group cannot be found aborts the whole load, and the rows
                    // already added stay in the model.
                    throw new IOException("Queue file references missing task id: " + result.taskId);
                }
                // Each linked item adds one to its group's remaining count.
                parent.remaining++;
            }
            // A blocked target sets status 4 only for rows that are not queuing, and chmod,
            // metadata and send-command rows keep their status; the row is then added in file
            // order.
            if (blocked && !result.isQueuing()) {
                if (result.type != Transfer.EXTENSION_TYPE_CHMOD && result.type != Transfer.EXTENSION_METADATA && result.type != Transfer.EXTENSION_SEND_COMMAND) {
                    result.status = 4;
                }
            }
            model.items.add(result);
        }
    }

    private static FileEntry fromProtoPath(GlacierProtos.PathEntry proto, short ftpFileType, boolean inheritFileType) throws IOException {
        // A null entry, a missing site id or the id "-3" yields no path, which is how an absent
        // source or target comes back as null.
        if (proto == null || !proto.hasSiteId() || proto.getSiteId().equals("-3")) {
            return null;
        }
        FileEntry path;
        String siteId = proto.getSiteId();
        String entryPath = proto.hasPath() ? proto.getPath() : " ";
        if (entryPath.equals(" ")) {
            // A single space stands for an empty path.
            entryPath = "";
        }
        // Site "0" gives a local path and "-2" an archive path; any other id, "-1" included, is
        // looked up through AppContext.getSite and wrapped in an AccountConfig.
        if (siteId.equals("0")) {
            path = FileEntry.fromPath(entryPath);
        } else if (siteId.equals("-2")) {
            path = ArchiveEntry.fromPath(entryPath);
        } else {
            AwsContext context = AppContext.getInstance().getSite(siteId);
            AccountConfig accountPath = AccountConfig.create(context, entryPath);
            // Only the source inherits the type and size, and a type of 0 is treated as unknown
            // and not applied.
            if (inheritFileType && ftpFileType != 0) {
                accountPath.setType(ftpFileType);
            }
            if (inheritFileType && proto.hasSizeBytes()) {
                accountPath.setSize(proto.getSizeBytes());
            }
            path = accountPath;
        }
        return path;
    }

    private static void applyTaskBase(Transfer item, GlacierProtos.Common common) throws IOException {
        // A stored type overrides the type field of the object already created by newOfType from
        // that same value.
        if (common.hasExtensionType()) {
            item.type = extensionToCode(common.getExtensionType());
        }
        // The link name is applied only under the same remote-with-site test the writer uses, so
        // the cast to AccountConfig matches the writer's.
        if (common.hasLinkName() && item.source != null && item.source.isRemote() && item.source.hasSite()) {
            ((AccountConfig) item.source).setLinkName(common.getLinkName());
        }
        if (common.hasTempFilePath()) {
            item.setSiteRef(FileEntry.fromPath(common.getTempFilePath()));
        }
        if (common.hasOverwriteRule()) {
            item.overwriteMode = overwriteRuleToCode(common.overwriteRule);
        }
        if (common.hasGlacierJobId() && !(item instanceof GlacierRestoreOptions)) {
            item.setJobId(common.getGlacierJobId());
        }
        if (common.hasSchedule()) {
            // A schedule that fromProtoSchedule rejects as empty leaves the item's schedule
            // untouched.
            TransferState schedule = fromProtoSchedule(common.schedule);
            if (schedule != null) {
                item.setSchedule(schedule);
            }
        }
        if (common.hasOriginFileMd5()) {
            item.setOriginMd5(common.getOriginFileMd5());
        }
        if (common.hasToMove() && common.enabled) {
            item.setFlag(true);
        }
        if (common.hasRefTaskId()) {
            item.taskId = common.priority;
        }
        if (common.hasRange()) {
            GlacierProtos.PartialRange range = common.retry;
            // Both ends must be present; a half range throws IOException and aborts the load.
            if (!range.hasRangeStartBytes() || !range.hasRangeEndBytes()) {
                throw new IOException("Invalid partial-download range in queue snapshot");
            }
            item.setRange(new ByteRange(range.rangeStartBytes, range.rangeEndBytes));
        }
    }

    private static TransferState fromProtoSchedule(GlacierProtos.Schedule proto) {
        // Returns null when the schedule is not marked enabled and has neither a positive time nor
        // a positive interval; otherwise fields are copied only when present, so TransferState
        // keeps its defaults for the rest.
        if (!proto.hasEnabled() && proto.scheduleTimeMs <= 0 && proto.scheduleInterval <= 0) {
            return null;
        }
        TransferState schedule = new TransferState();
        if (proto.hasScheduleTimeMs()) {
            schedule.timestamp = proto.scheduleTimeMs;
        }
        if (proto.hasScheduleInterval()) {
            schedule.index = proto.scheduleInterval;
        }
        if (proto.hasRepeatEnabled()) {
            schedule.active = proto.repeatEnabled;
        }
        if (proto.hasIntervalType()) {
            schedule.count = scheduleIntervalToCode(proto.intervalType);
        }
        return schedule;
    }

    private static void applyTaskGroup(TaskGroup item, GlacierProtos.CommandOptions proto) {
        // Each field is applied only when present, so zero counts and a false flag that the writer
        // left out keep the group's defaults.
        if (proto.hasTaskId()) {
            item.taskId = proto.getTaskId();
        }
        if (proto.hasTotalItemNumber()) {
            item.total = proto.getTotalItemNumber();
        }
        if (proto.hasTotalChildItemNumber()) {
            item.completed = proto.getTotalChildItemNumber();
        }
        if (proto.hasStrongDependency()) {
            item.sameDest = proto.getStrongDependency();
        }
        // Ids already in the list are skipped, so a stored list 3, 3, 5 added to an empty list
        // gives 3, 5.
        for (int i = 0; i < proto.getSubTaskIdCount(); i++) {
            Integer dependsId = Integer.valueOf(proto.getSubTaskId(i));
            if (!item.dependencies.contains(dependsId)) {
                item.dependencies.add(dependsId);
            }
        }
    }

    // --------------------------------------------------------- enum tables

    private static GlacierProtos.TransferMessage.TransferStatus statusFromCode(short code) {
        // Codes 1 and 2 both become QUEUING, so the pair cannot be told apart after saving; every
        // code without a case, such as 3 or 5, becomes FAIL.
        switch (code) {
            case 1:
                return GlacierProtos.TransferMessage.TransferStatus.STATUS_QUEUING;
            case 2:
                return GlacierProtos.TransferMessage.TransferStatus.STATUS_QUEUING;
            case 4:
                return GlacierProtos.TransferMessage.TransferStatus.STATUS_FAIL;
            case 6:
                return GlacierProtos.TransferMessage.TransferStatus.STATUS_SUCCESS;
            default:
                return GlacierProtos.TransferMessage.TransferStatus.STATUS_FAIL;
        }
    }

    private static short statusToCode(GlacierProtos.TransferMessage.TransferStatus proto) {
        // A null status reads as 4, the same as FAIL.
        if (proto == null) {
            return 4;
        }
        switch (proto) {
            case STATUS_QUEUING:
                return 2;
            case STATUS_FAIL:
                return 4;
            case STATUS_SUCCESS:
                return 6;
            // TRANSFERING reads back as 2, like QUEUING, so a row caught mid-transfer reloads as
            // waiting.
            case STATUS_TRANSFERING:
                return 2;
            default:
                return 4;
        }
    }

    private static GlacierProtos.FtpFileTypes.FtpFileType fileTypeFromCode(short code) {
        // Codes 1 to 3 have their own types; anything else becomes UNKNOWN, which toProtoPath does
        // not write.
        switch (code) {
            case 1:
                return GlacierProtos.FtpFileTypes.FtpFileType.FTP_FILE_TYPE_FILE;
            case 2:
                return GlacierProtos.FtpFileTypes.FtpFileType.FTP_FILE_TYPE_DIRECTORY;
            case 3:
                return GlacierProtos.FtpFileTypes.FtpFileType.FTP_FILE_TYPE_LINK;
            default:
                return GlacierProtos.FtpFileTypes.FtpFileType.FTP_FILE_TYPE_UNKNOWN;
        }
    }

    private static short fileTypeToCode(GlacierProtos.FtpFileTypes.FtpFileType proto) {
        // Null and any unlisted type give 0, which fromProtoPath treats as no type.
        if (proto == null) {
            return 0;
        }
        switch (proto) {
            case FTP_FILE_TYPE_FILE:
                return 1;
            case FTP_FILE_TYPE_DIRECTORY:
                return 2;
            case FTP_FILE_TYPE_LINK:
                return 3;
            default:
                return 0;
        }
    }

    private static GlacierProtos.OverwriteRules.OverwriteRule overwriteRuleFromCode(short code) {
        // Codes 1 to 5 each have their own rule; anything else gives USE_DEFAULT, which
        // overwriteRuleToCode turns into 0.
        switch (code) {
            case 1:
                return GlacierProtos.OverwriteRules.OverwriteRule.OVERWRITE_RULE_OVERWRITE;
            case 2:
                return GlacierProtos.OverwriteRules.OverwriteRule.OVERWRITE_RULE_SKIP;
            case 3:
                return GlacierProtos.OverwriteRules.OverwriteRule.OVERWRITE_RULE_RESUME;
            case 4:
                return GlacierProtos.OverwriteRules.OverwriteRule.OVERWRITE_RULE_RENAME;
            case 5:
                return GlacierProtos.OverwriteRules.OverwriteRule.OVERWRITE_RULE_OVERWRITE_ONCE;
            default:
                return GlacierProtos.OverwriteRules.OverwriteRule.OVERWRITE_RULE_USE_DEFAULT;
        }
    }

    private static short overwriteRuleToCode(GlacierProtos.OverwriteRules.OverwriteRule proto) {
        // Null, USE_DEFAULT and any unlisted rule all become 0.
        if (proto == null) {
            return 0;
        }
        switch (proto) {
            case OVERWRITE_RULE_OVERWRITE:
                return 1;
            case OVERWRITE_RULE_SKIP:
                return 2;
            case OVERWRITE_RULE_RESUME:
                return 3;
            case OVERWRITE_RULE_RENAME:
                return 4;
            case OVERWRITE_RULE_OVERWRITE_ONCE:
                return 5;
            default:
                return 0;
        }
    }

    private static GlacierProtos.ExtensionTypes.ExtensionType extensionFromCode(short code) {
        // Codes 1 to 19 map one to one to the extension types; any other code gives UNKNOWN, which
        // extensionToCode turns into 0.
        switch (code) {
            case 1:
                return GlacierProtos.ExtensionTypes.ExtensionType.EXTENSION_SYNC;
            case 2:
                return GlacierProtos.ExtensionTypes.ExtensionType.EXTENSION_TYPE_DELETE;
            case 3:
                return GlacierProtos.ExtensionTypes.ExtensionType.EXTENSION_TYPE_VIEW;
            case 4:
                return GlacierProtos.ExtensionTypes.ExtensionType.EXTENSION_TYPE_EDIT;
            case 5:
                return GlacierProtos.ExtensionTypes.ExtensionType.EXTENSION_SITES_BACKUP;
            case 6:
                return GlacierProtos.ExtensionTypes.ExtensionType.EXTENSION_TYPE_DIFF;
            case 7:
                return GlacierProtos.ExtensionTypes.ExtensionType.EXTENSION_TYPE_CHMOD;
            case 8:
                return GlacierProtos.ExtensionTypes.ExtensionType.EXTENSION_TYPE_MOVE_TO;
            case 9:
                return GlacierProtos.ExtensionTypes.ExtensionType.EXTENSION_METADATA;
            case 10:
                return GlacierProtos.ExtensionTypes.ExtensionType.EXTENSION_SEND_COMMAND;
            case 11:
                return GlacierProtos.ExtensionTypes.ExtensionType.EXTENSION_MFMT;
            case 12:
                return GlacierProtos.ExtensionTypes.ExtensionType.EXTENSION_MULTI_UPLOAD_CHILD;
            case 13:
                return GlacierProtos.ExtensionTypes.ExtensionType.EXTENSION_MULTI_UPLOAD_PARENT;
            case 14:
                return GlacierProtos.ExtensionTypes.ExtensionType.EXTENSION_GLACIER_DOWNLOAD;
            case 15:
                return GlacierProtos.ExtensionTypes.ExtensionType.EXTENSION_COMPUTE_CHECKSUM;
            case 16:
                return GlacierProtos.ExtensionTypes.ExtensionType.EXTENSION_LOCAL_FXP;
            case 17:
                return GlacierProtos.ExtensionTypes.ExtensionType.EXTENSION_MULTI_DOWNLOAD_PARENT;
            case 18:
                return GlacierProtos.ExtensionTypes.ExtensionType.EXTENSION_TYPE_MKDIR;
            case 19:
                return GlacierProtos.ExtensionTypes.ExtensionType.EXTENSION_RESTORE_OBJECT;
            default:
                return GlacierProtos.ExtensionTypes.ExtensionType.EXTENSION_TYPE_UNKNOWN;
        }
    }

    private static short extensionToCode(GlacierProtos.ExtensionTypes.ExtensionType proto) {
        // Each listed type returns its code from extensionFromCode, so codes 1 to 19 round-trip
        // unchanged, and null or an unlisted type gives 0.
        if (proto == null) {
            return 0;
        }
        switch (proto) {
            case EXTENSION_SYNC:
                return 1;
            case EXTENSION_TYPE_DELETE:
                return 2;
            case EXTENSION_TYPE_VIEW:
                return 3;
            case EXTENSION_TYPE_EDIT:
                return 4;
            case EXTENSION_SITES_BACKUP:
                return 5;
            case EXTENSION_TYPE_DIFF:
                return 6;
            case EXTENSION_TYPE_CHMOD:
                return 7;
            case EXTENSION_TYPE_MOVE_TO:
                return 8;
            case EXTENSION_METADATA:
                return 9;
            case EXTENSION_SEND_COMMAND:
                return 10;
            case EXTENSION_MFMT:
                return 11;
            case EXTENSION_MULTI_UPLOAD_CHILD:
                return 12;
            case EXTENSION_MULTI_UPLOAD_PARENT:
                return 13;
            case EXTENSION_GLACIER_DOWNLOAD:
                return 14;
            case EXTENSION_COMPUTE_CHECKSUM:
                return 15;
            case EXTENSION_LOCAL_FXP:
                return 16;
            case EXTENSION_MULTI_DOWNLOAD_PARENT:
                return 17;
            case EXTENSION_TYPE_MKDIR:
                return 18;
            case EXTENSION_RESTORE_OBJECT:
                return 19;
            default:
                return 0;
        }
    }

    private static GlacierProtos.ScheduleIntervals.ScheduleIntervalType scheduleIntervalFromCode(int code) {
        // Code -1 is minutes, 0 hours, 2 weeks, 3 months and 4 years; 1 and every other code give
        // DAY, which the writer leaves unset.
        switch (code) {
            case -1:
                return GlacierProtos.ScheduleIntervals.ScheduleIntervalType.SCHEDULE_INTERVAL_MINUTE;
            case 0:
                return GlacierProtos.ScheduleIntervals.ScheduleIntervalType.SCHEDULE_INTERVAL_HOUR;
            case 2:
                return GlacierProtos.ScheduleIntervals.ScheduleIntervalType.SCHEDULE_INTERVAL_WEEK;
            case 3:
                return GlacierProtos.ScheduleIntervals.ScheduleIntervalType.SCHEDULE_INTERVAL_MONTH;
            case 4:
                return GlacierProtos.ScheduleIntervals.ScheduleIntervalType.SCHEDULE_INTERVAL_YEAR;
            default:
                return GlacierProtos.ScheduleIntervals.ScheduleIntervalType.SCHEDULE_INTERVAL_DAY;
        }
    }

    private static int scheduleIntervalToCode(GlacierProtos.ScheduleIntervals.ScheduleIntervalType proto) {
        // Day, null and any unlisted unit give 1, so code 1 round-trips although it never has its
        // own case on the writing side.
        if (proto == null) {
            return 1;
        }
        switch (proto) {
            case SCHEDULE_INTERVAL_MINUTE:
                return -1;
            case SCHEDULE_INTERVAL_HOUR:
                return 0;
            case SCHEDULE_INTERVAL_DAY:
                return 1;
            case SCHEDULE_INTERVAL_WEEK:
                return 2;
            case SCHEDULE_INTERVAL_MONTH:
                return 3;
            case SCHEDULE_INTERVAL_YEAR:
                return 4;
            default:
                return 1;
        }
    }

    private static GlacierProtos.MirrorOptions.MirrorDirection mirrorModeFromCode(int code) {
        // Codes 1 and 2 are the one-way directions, and everything else is bidirectional.
        switch (code) {
            case 1:
                return GlacierProtos.MirrorOptions.MirrorDirection.MIRROR_RIGHT_TO_LEFT;
            case 2:
                return GlacierProtos.MirrorOptions.MirrorDirection.MIRROR_LEFT_TO_RIGHT;
            default:
                return GlacierProtos.MirrorOptions.MirrorDirection.MIRROR_BI_DIR;
        }
    }

    private static int mirrorModeToCode(GlacierProtos.MirrorOptions.MirrorDirection proto) {
        // Null, bidirectional and any unlisted value all give 0.
        if (proto == null) {
            return 0;
        }
        switch (proto) {
            case MIRROR_RIGHT_TO_LEFT:
                return 1;
            case MIRROR_LEFT_TO_RIGHT:
                return 2;
            case MIRROR_BI_DIR:
            default:
                return 0;
        }
    }

    private static GlacierProtos.LastModifiedConfig.IntervalType lastModifiedIntervalFromCode(int code) {
        // Code 1 is hours and 2 is minutes; everything else, including 0, is days.
        switch (code) {
            case 1:
                return GlacierProtos.LastModifiedConfig.IntervalType.LAST_MODIFIED_INTERVAL_HOUR;
            case 2:
                return GlacierProtos.LastModifiedConfig.IntervalType.LAST_MODIFIED_INTERVAL_MINUTE;
            default:
                return GlacierProtos.LastModifiedConfig.IntervalType.LAST_MODIFIED_INTERVAL_DAY;
        }
    }

    private static int lastModifiedIntervalToCode(GlacierProtos.LastModifiedConfig.IntervalType proto) {
        // Null, days and any unlisted unit give 0.
        if (proto == null) {
            return 0;
        }
        switch (proto) {
            case LAST_MODIFIED_INTERVAL_HOUR:
                return 1;
            case LAST_MODIFIED_INTERVAL_MINUTE:
                return 2;
            case LAST_MODIFIED_INTERVAL_DAY:
            default:
                return 0;
        }
    }

    private static GlacierProtos.PermissionInfo.PermissionInheritance permissionInheritanceFromCode(short code) {
        // Codes 1 to 4 each have their own value; any other code gives USE_SPECIFIC, which
        // toProtoPermission leaves unset.
        switch (code) {
            case 1:
                return GlacierProtos.PermissionInfo.PermissionInheritance.PERMISSION_INHERITANCE_NONE;
            case 2:
                return GlacierProtos.PermissionInfo.PermissionInheritance.PERMISSION_INHERITANCE_PARENT;
            case 3:
                return GlacierProtos.PermissionInfo.PermissionInheritance.PERMISSION_INHERITANCE_SOURCE;
            case 4:
                return GlacierProtos.PermissionInfo.PermissionInheritance.PERMISSION_INHERITANCE_USE_DEFAULT;
            default:
                return GlacierProtos.PermissionInfo.PermissionInheritance.PERMISSION_INHERITANCE_USE_SPECIFIC;
        }
    }

    private static short permissionInheritanceToCode(GlacierProtos.PermissionInfo.PermissionInheritance proto) {
        // Null and UNKNOWN are handled before the switch and give 5, the same code as
        // USE_SPECIFIC.
        if (proto == null || proto == GlacierProtos.PermissionInfo.PermissionInheritance.PERMISSION_INHERITANCE_UNKNOWN) {
            return 5;
        }
        switch (proto) {
            case PERMISSION_INHERITANCE_NONE:
                return 1;
            case PERMISSION_INHERITANCE_PARENT:
                return 2;
            case PERMISSION_INHERITANCE_SOURCE:
                return 3;
            case PERMISSION_INHERITANCE_USE_DEFAULT:
                return 4;
            case PERMISSION_INHERITANCE_USE_SPECIFIC:
            default:
                return 5;
        }
    }

    private static GlacierProtos.MultiUploadRequest.MultiUploadStep multiUploadStepFromCode(short code) {
        // Codes 1 to 3 are the later steps; 0 and any unlisted code are START.
        switch (code) {
            case 1:
                return GlacierProtos.MultiUploadRequest.MultiUploadStep.MULTI_UPLOAD_STEP_UPLOAD_PARTS;
            case 2:
                return GlacierProtos.MultiUploadRequest.MultiUploadStep.MULTI_UPLOAD_STEP_COMPLETE;
            case 3:
                return GlacierProtos.MultiUploadRequest.MultiUploadStep.MULTI_UPLOAD_STEP_ABORT;
            default:
                return GlacierProtos.MultiUploadRequest.MultiUploadStep.MULTI_UPLOAD_STEP_START;
        }
    }

    private static short multiUploadStepToCode(GlacierProtos.MultiUploadRequest.MultiUploadStep proto) {
        // Null, START and any unlisted step give 0.
        if (proto == null) {
            return 0;
        }
        switch (proto) {
            case MULTI_UPLOAD_STEP_UPLOAD_PARTS:
                return 1;
            case MULTI_UPLOAD_STEP_COMPLETE:
                return 2;
            case MULTI_UPLOAD_STEP_ABORT:
                return 3;
            case MULTI_UPLOAD_STEP_START:
            default:
                return 0;
        }
    }

    private static GlacierProtos.GlacierJobStatusMessage.GlacierJobStatus glacierJobStatusFromCode(short code) {
        // Codes 0 to 5 map one to one; any other code falls back to NOT_STARTED rather than
        // UNKNOWN.
        switch (code) {
            case 0:
                return GlacierProtos.GlacierJobStatusMessage.GlacierJobStatus.GLACIER_JOB_STATUS_UNKNOWN;
            case 1:
                return GlacierProtos.GlacierJobStatusMessage.GlacierJobStatus.GLACIER_JOB_STATUS_NOT_STARTED;
            case 2:
                return GlacierProtos.GlacierJobStatusMessage.GlacierJobStatus.GLACIER_JOB_STATUS_IN_PROGRESS;
            case 3:
                return GlacierProtos.GlacierJobStatusMessage.GlacierJobStatus.GLACIER_JOB_STATUS_SUCCEEDED;
            case 4:
                return GlacierProtos.GlacierJobStatusMessage.GlacierJobStatus.GLACIER_JOB_STATUS_FAILED;
            case 5:
                return GlacierProtos.GlacierJobStatusMessage.GlacierJobStatus.GLACIER_JOB_STATUS_POOLING;
            default:
                return GlacierProtos.GlacierJobStatusMessage.GlacierJobStatus.GLACIER_JOB_STATUS_NOT_STARTED;
        }
    }

    private static short glacierJobStatusToCode(GlacierProtos.GlacierJobStatusMessage.GlacierJobStatus proto) {
        // Null and any unlisted status give 1, the NOT_STARTED code.
        if (proto == null) {
            return 1;
        }
        switch (proto) {
            case GLACIER_JOB_STATUS_UNKNOWN:
                return 0;
            case GLACIER_JOB_STATUS_NOT_STARTED:
                return 1;
            case GLACIER_JOB_STATUS_IN_PROGRESS:
                return 2;
            case GLACIER_JOB_STATUS_SUCCEEDED:
                return 3;
            case GLACIER_JOB_STATUS_FAILED:
                return 4;
            case GLACIER_JOB_STATUS_POOLING:
                return 5;
            default:
                return 1;
        }
    }

    private static GlacierProtos.GlacierRetrievalRequest.RetrievalTier glacierTierFromCode(short code) {
        // Code 1 is expedited and 2 is bulk; every other code is standard, which the writers leave
        // unset.
        switch (code) {
            case 1:
                return GlacierProtos.GlacierRetrievalRequest.RetrievalTier.GLACIER_RETRIEVAL_TIER_EXPEDITED;
            case 2:
                return GlacierProtos.GlacierRetrievalRequest.RetrievalTier.GLACIER_RETRIEVAL_TIER_BULK;
            default:
                return GlacierProtos.GlacierRetrievalRequest.RetrievalTier.GLACIER_RETRIEVAL_TIER_STANDARD;
        }
    }

    private static short glacierTierToCode(GlacierProtos.GlacierRetrievalRequest.RetrievalTier proto) {
        // Null, standard and any unlisted tier give 0.
        if (proto == null) {
            return 0;
        }
        switch (proto) {
            case GLACIER_RETRIEVAL_TIER_EXPEDITED:
                return 1;
            case GLACIER_RETRIEVAL_TIER_BULK:
                return 2;
            case GLACIER_RETRIEVAL_TIER_STANDARD:
            default:
                return 0;
        }
    }
}
