package unnamed;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.GeneratedMessage;

public final class GlacierProtos {
	private static final Descriptors.Descriptor messageDescriptor0;
	private static GeneratedMessage.FieldAccessorTable messageAccessors0;
	private static final Descriptors.Descriptor messageDescriptor1;
	private static  GeneratedMessage.FieldAccessorTable accessorTable2;
	private static final Descriptors.Descriptor messageDescriptor2;
	private static GeneratedMessage.FieldAccessorTable accessorTable3;
	private static final Descriptors.Descriptor entryDescriptor;
	private static GeneratedMessage.FieldAccessorTable accessorTable4;
	private static final Descriptors.Descriptor fileEntryDescriptor;
	private static GeneratedMessage.FieldAccessorTable fileEntryAccessors;
	private static final Descriptors.Descriptor extensionTypesDescriptor;
	private static GeneratedMessage.FieldAccessorTable extensionTypesAccessors;
	private static final Descriptors.Descriptor byteRangeDescriptor;
	private static GeneratedMessage.FieldAccessorTable byteRangeAccessors;
	private static final Descriptors.Descriptor taskExtrasDescriptor;
	private static GeneratedMessage.FieldAccessorTable taskExtrasAccessors;
	private static final Descriptors.Descriptor ackDescriptor;
	private static GeneratedMessage.FieldAccessorTable ackAccessors;
	private static final Descriptors.Descriptor descriptor2;
	private static GeneratedMessage.FieldAccessorTable messageAccessors9;
	private static final Descriptors.Descriptor messageDescriptor10;
	private static GeneratedMessage.FieldAccessorTable messageAccessors10;
	private static final Descriptors.Descriptor heartbeatDescriptor;
	private static GeneratedMessage.FieldAccessorTable heartbeatAccessors;
	private static final Descriptors.Descriptor lastModifiedConfigDescriptor;
	private static GeneratedMessage.FieldAccessorTable lastModifiedConfigTable;
	private static final Descriptors.Descriptor messageDescriptor13;
	private static  GeneratedMessage.FieldAccessorTable accessorTable5;
	private static final Descriptors.Descriptor messageDescriptor14;
	private static  GeneratedMessage.FieldAccessorTable messageAccessors14;
	private static final Descriptors.Descriptor messageDescriptor15;
	private static GeneratedMessage.FieldAccessorTable messageAccessors15;
	private static final Descriptors.Descriptor messageDescriptor16;
	private static GeneratedMessage.FieldAccessorTable messageAccessors16;
	private static final Descriptors.Descriptor keyValueDescriptor;
	private static  GeneratedMessage.FieldAccessorTable keyValueAccessors;
	private static final Descriptors.Descriptor messageDescriptor18;
	private static GeneratedMessage.FieldAccessorTable messageAccessors18;
	private static final Descriptors.Descriptor commandDescriptor;
	private static GeneratedMessage.FieldAccessorTable commandAccessors;
	private static final Descriptors.Descriptor lastModifiedDescriptor;
	private static GeneratedMessage.FieldAccessorTable lastModifiedAccessorTable;
	private static final Descriptors.Descriptor markerDescriptor;
	private static GeneratedMessage.FieldAccessorTable markerAccessors;
	private static final Descriptors.Descriptor messageDescriptor22;
	private static GeneratedMessage.FieldAccessorTable messageAccessors22;
	private static final Descriptors.Descriptor partIndexDescriptor;
	private static GeneratedMessage.FieldAccessorTable partIndexAccessors;
	private static final Descriptors.Descriptor fileSplitInfoDescriptor;
	private static GeneratedMessage.FieldAccessorTable fileSplitInfoAccessors;
	private static final Descriptors.Descriptor doneDescriptor;
	private static GeneratedMessage.FieldAccessorTable doneAccessors;
	private static final Descriptors.Descriptor glacierJobInfoDescriptor;
	private static GeneratedMessage.FieldAccessorTable glacierJobInfoFieldAccessorTable;
	private static final Descriptors.Descriptor glacierRestoreDescriptor;
	private static GeneratedMessage.FieldAccessorTable glacierRestoreAccessors;
	private static final Descriptors.Descriptor messageDescriptor28;
	private static GeneratedMessage.FieldAccessorTable messageAccessors28;
	private static final Descriptors.Descriptor categoryDescriptor;
	private static GeneratedMessage.FieldAccessorTable categoryAccessors;
	private static final Descriptors.Descriptor messageDescriptor30;
	private static  GeneratedMessage.FieldAccessorTable messageAccessors30;
	private static final Descriptors.Descriptor jobDescriptor;
	private static GeneratedMessage.FieldAccessorTable jobAccessors;
	private static final Descriptors.Descriptor bundleDescriptor;
	private static GeneratedMessage.FieldAccessorTable bundleFieldAccessors;
	private static Descriptors.FileDescriptor fileDescriptor;
	static {
		String[] descriptorData = { "",
				"",
				"",
				"",
				"",
				"",
				"",
				"",
				"",
				"",
				"",
				"",
				"",
				"",
				"",
				"",
				"",
				"", };
		Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
			@Override
			public final ExtensionRegistry assignDescriptors(
					Descriptors.FileDescriptor root) {
				fileDescriptor = root;
				return null;
			}
		};
		Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData,
				new Descriptors.FileDescriptor[] {}, assigner);
		messageDescriptor0 = (Descriptors.Descriptor) fileDescriptor.getMessageTypes().get(0);
		messageAccessors0 = new GeneratedMessage.FieldAccessorTable(
				messageDescriptor0, new String[] {});
		messageDescriptor1 = (Descriptors.Descriptor) fileDescriptor.getMessageTypes().get(1);
		accessorTable2 = new GeneratedMessage.FieldAccessorTable(messageDescriptor1,
				new String[] {});
		messageDescriptor2 = (Descriptors.Descriptor) fileDescriptor.getMessageTypes().get(2);
		accessorTable3 = new GeneratedMessage.FieldAccessorTable(messageDescriptor2,
				new String[] {});
		entryDescriptor = (Descriptors.Descriptor) fileDescriptor.getMessageTypes().get(3);
		accessorTable4 = new GeneratedMessage.FieldAccessorTable(
				entryDescriptor, new String[] {});
		fileEntryDescriptor = (Descriptors.Descriptor) fileDescriptor.getMessageTypes().get(
				4);
		fileEntryAccessors = new GeneratedMessage.FieldAccessorTable(
				fileEntryDescriptor, new String[] { "SiteId", "Path",
						"SizeBytes", "FtpFileType", });
		extensionTypesDescriptor = (Descriptors.Descriptor) fileDescriptor
				.getMessageTypes().get(5);
		extensionTypesAccessors = new GeneratedMessage.FieldAccessorTable(
				extensionTypesDescriptor, new String[] {});
		byteRangeDescriptor = (Descriptors.Descriptor) fileDescriptor.getMessageTypes().get(6);
		byteRangeAccessors = new GeneratedMessage.FieldAccessorTable(
				byteRangeDescriptor, new String[] { "RangeStartBytes",
						"RangeEndBytes", });
		taskExtrasDescriptor = (Descriptors.Descriptor) fileDescriptor.getMessageTypes().get(7);
		taskExtrasAccessors = new GeneratedMessage.FieldAccessorTable(
				taskExtrasDescriptor, new String[] { "ExtensionType", "LinkName",
						"TempFilePath", "OverwriteRule", "GlacierJobId",
						"Schedule", "OriginFileMd5", "ToMove", "RefTaskId",
						"Range", });
		ackDescriptor = (Descriptors.Descriptor) fileDescriptor.getMessageTypes().get(8);
		ackAccessors = new GeneratedMessage.FieldAccessorTable(ackDescriptor,
				new String[] {});
		descriptor2 = (Descriptors.Descriptor) fileDescriptor.getMessageTypes().get(9);
		messageAccessors9 = new GeneratedMessage.FieldAccessorTable(
				descriptor2, new String[] { "Enabled", "ScheduleTimeMs",
						"ScheduleInterval", "RepeatEnabled", "IntervalType",
						});
		messageDescriptor10 = (Descriptors.Descriptor) fileDescriptor.getMessageTypes().get(
				10);
		messageAccessors10 = new GeneratedMessage.FieldAccessorTable(
				messageDescriptor10, new String[] { "TaskId",
						"TotalItemNumber", "TotalChildItemNumber",
						"StrongDependency", "SubTaskId", });
		heartbeatDescriptor = (Descriptors.Descriptor) fileDescriptor.getMessageTypes().get(
				11);
		heartbeatAccessors = new GeneratedMessage.FieldAccessorTable(
				heartbeatDescriptor, new String[] {});
		lastModifiedConfigDescriptor = (Descriptors.Descriptor) fileDescriptor
				.getMessageTypes().get(12);
		lastModifiedConfigTable = new GeneratedMessage.FieldAccessorTable(
				lastModifiedConfigDescriptor, new String[] {});
		messageDescriptor13 = (Descriptors.Descriptor) fileDescriptor.getMessageTypes().get(
				13);
		accessorTable5 = new GeneratedMessage.FieldAccessorTable(
				messageDescriptor13, new String[] { "IncludeMask",
						"ExcludeMask", "IncludeSubDirs", "FollowSymlinks",
						"CaseSensitive", "MirrorDirection",
						"DeleteUnnecessary", "IgnoreDate", "CompareContent",
						"OverwriteWhenMirror", "FilterLastModified",
						"LastModifiedIntervalCount",
						"LastModifiedIntervalType", "LocalFxp", "DirLeft",
						"DirRight", "DirEqual", "DirUnequal",});
		messageDescriptor14 = (Descriptors.Descriptor) fileDescriptor.getMessageTypes().get(
				14);
		messageAccessors14 = new GeneratedMessage.FieldAccessorTable(
				messageDescriptor14, new String[] { "", "DisplayName", });
		messageDescriptor15 = (Descriptors.Descriptor) fileDescriptor.getMessageTypes().get(
				15);
		messageAccessors15 = new GeneratedMessage.FieldAccessorTable(
				messageDescriptor15, new String[] {});
		messageDescriptor16 = (Descriptors.Descriptor) fileDescriptor.getMessageTypes().get(
				16);
		messageAccessors16 = new GeneratedMessage.FieldAccessorTable(
				messageDescriptor16, new String[] { "ChmodMask",
						"S3PermissionMask", "GsPermissionMask",
						"JcloudPermissionMask", "Owner", "Recursive",
						"PermissionInheritance", });
		keyValueDescriptor = (Descriptors.Descriptor) fileDescriptor.getMessageTypes().get(17);
		keyValueAccessors = new GeneratedMessage.FieldAccessorTable(
				keyValueDescriptor, new String[] { "Key", "Value" });
		messageDescriptor18 = (Descriptors.Descriptor) fileDescriptor.getMessageTypes().get(
				18);
		messageAccessors18 = new GeneratedMessage.FieldAccessorTable(
				messageDescriptor18, new String[] { "AddOrUpdate", "Remove",
						"Recursive", });
		commandDescriptor = (Descriptors.Descriptor) fileDescriptor.getMessageTypes().get(19);
		commandAccessors = new GeneratedMessage.FieldAccessorTable(
				commandDescriptor, new String[] { "Command" });
		lastModifiedDescriptor = (Descriptors.Descriptor) fileDescriptor.getMessageTypes().get(
				20);
		lastModifiedAccessorTable = new GeneratedMessage.FieldAccessorTable(
				lastModifiedDescriptor, new String[] { "LastModifiedMs" });
		markerDescriptor = (Descriptors.Descriptor) fileDescriptor.getMessageTypes().get(21);
		markerAccessors = new GeneratedMessage.FieldAccessorTable(
				markerDescriptor, new String[] {});
		messageDescriptor22 = (Descriptors.Descriptor) fileDescriptor.getMessageTypes().get(
				22);
		messageAccessors22 = new GeneratedMessage.FieldAccessorTable(
				messageDescriptor22, new String[] { "PartSizeBytes",
						"FileLengthBytes", "UploadStep", "UploadId",
						"PartChecksum", });
		partIndexDescriptor = (Descriptors.Descriptor) fileDescriptor.getMessageTypes().get(
				23);
		partIndexAccessors = new GeneratedMessage.FieldAccessorTable(
				partIndexDescriptor, new String[] { "PartIndex" });
		fileSplitInfoDescriptor = (Descriptors.Descriptor) fileDescriptor.getMessageTypes().get(
				24);
		fileSplitInfoAccessors = new GeneratedMessage.FieldAccessorTable(
				fileSplitInfoDescriptor, new String[] { "PartSizeBytes",
						"FileLengthBytes" });
		doneDescriptor = (Descriptors.Descriptor) fileDescriptor.getMessageTypes().get(25);
		doneAccessors = new GeneratedMessage.FieldAccessorTable(
				doneDescriptor, new String[] {});
		glacierJobInfoDescriptor = (Descriptors.Descriptor) fileDescriptor
				.getMessageTypes().get(26);
		glacierJobInfoFieldAccessorTable = new GeneratedMessage.FieldAccessorTable(
				glacierJobInfoDescriptor, new String[] {
						"GlacierStatusCode", "JobCreationDateMs",
						"InventoryRetrieval", "LastCheckDateMs",
						"RetrievalTier", });
		glacierRestoreDescriptor = (Descriptors.Descriptor) fileDescriptor.getMessageTypes()
				.get(27);
		glacierRestoreAccessors = new GeneratedMessage.FieldAccessorTable(
				glacierRestoreDescriptor, new String[] {
						"GlacierStatusCode", "JobCreationDateMs",
						"LastCheckDateMs", "StorageClass", "RetrievalTier",
						"RestoreDays", "GlacierJobId",
						"InventoryRetrieval", "LocalFxp" });
		messageDescriptor28 = (Descriptors.Descriptor) fileDescriptor.getMessageTypes().get(
				28);
		messageAccessors28 = new GeneratedMessage.FieldAccessorTable(
				messageDescriptor28, new String[] { "RetrievalTier", });
		categoryDescriptor = (Descriptors.Descriptor) fileDescriptor.getMessageTypes().get(29);
		categoryAccessors = new GeneratedMessage.FieldAccessorTable(
				categoryDescriptor, new String[] { "Category" });
		messageDescriptor30 = (Descriptors.Descriptor) fileDescriptor.getMessageTypes().get(
				30);
		messageAccessors30 = new GeneratedMessage.FieldAccessorTable(
				messageDescriptor30, new String[] { "Common", "Task", "Sync",
						"Chmod", "Metadata", "SendCommand", "",
						"MultiUploadParent", "MultiUploadChild",
						"MultiDownloadParent", "GlacierDownload",
						"RestoreObject", "LocalFxp", "SitesBackup",
						"Extension", });
		jobDescriptor = (Descriptors.Descriptor) fileDescriptor.getMessageTypes().get(31);
		jobAccessors = new GeneratedMessage.FieldAccessorTable(jobDescriptor,
				new String[] { "JobStatus", "Source", "Target",
						"BytesFinishedBytes", "Options" });
		bundleDescriptor = (Descriptors.Descriptor) fileDescriptor.getMessageTypes().get(32);
		bundleFieldAccessors = new GeneratedMessage.FieldAccessorTable(
				bundleDescriptor, new String[] { "FormatVersion", "Tasks",
						"Items" });
	}
}
