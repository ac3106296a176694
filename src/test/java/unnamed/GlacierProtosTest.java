/*
 * Round-trips the GlacierProtos messages through their binary and text forms. The job helper wraps
 * any command variant in a JobProgress whose status, source, target, progress and common options
 * are fixed. The bundle test puts one job of each command kind into a Bundle's tasks and items
 * lists, serializes it, parses it back, and compares both the whole message and chosen fields by
 * index. The last test checks the text form that toString gives.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class GlacierProtosTest {

  /**
   * Every job gets the same Common block, holding the given extension type, the resume overwrite
   * rule and a range of 10 to 20. The jobs differ only in their command and extension type, so the
   * equality check after parsing covers each command case. The source size 5L << 20 is 5,242,880
   * bytes.
   */
  private static GlacierProtos.JobProgress job(GlacierProtos.ExtensionTypes.ExtensionType type,
      GlacierProtos.Command.Builder command) {
    return GlacierProtos.JobProgress.newBuilder()
        .setJobStatus(GlacierProtos.TransferMessage.TransferStatus.STATUS_QUEUING)
        .setSource(GlacierProtos.PathEntry.newBuilder().setSiteId("0").setPath("/tmp/a.bin")
            .setSizeBytes(5L << 20)
            .setFtpFileType(GlacierProtos.FtpFileTypes.FtpFileType.FTP_FILE_TYPE_FILE).build())
        .setTarget(GlacierProtos.PathEntry.newBuilder().setSiteId("site-1").setPath("/vault/a.bin").build())
        .setBytesFinishedBytes(1024L)
        .setOptions(command.setCommon(GlacierProtos.Common.newBuilder().setExtensionType(type)
            .setOverwriteRule(GlacierProtos.OverwriteRules.OverwriteRule.OVERWRITE_RULE_RESUME)
            .setRange(GlacierProtos.PartialRange.newBuilder().setRangeStartBytes(10).setRangeEndBytes(20).build()).build()).build())
        .build();
  }

  @Test
  public void bundleOfSeveralCommandKindsReadsBackEqual() throws Exception {
    // Command holds one case at a time, which is why each kind has its own job. The tasks hold the
    // task and sync commands. The items hold chmod, metadata, multi-upload parent and child, and
    // Glacier download, at indexes 0 to 4.
    GlacierProtos.Bundle bundle = GlacierProtos.Bundle.newBuilder()
        .addTasks(job(GlacierProtos.ExtensionTypes.ExtensionType.EXTENSION_TYPE_UNKNOWN,
            GlacierProtos.Command.newBuilder().setTask(GlacierProtos.CommandOptions.newBuilder()
                .setTaskId(7).setTotalItemNumber(3).addSubTaskId(8).addSubTaskId(9).build())))
        .addTasks(job(GlacierProtos.ExtensionTypes.ExtensionType.EXTENSION_SYNC,
            GlacierProtos.Command.newBuilder().setSync(GlacierProtos.MirrorSettings.newBuilder()
                .setIncludeMask("*.txt").setExcludeMask("*.tmp").setDirRight(true)
                .setMirrorDirection(GlacierProtos.MirrorOptions.MirrorDirection.MIRROR_LEFT_TO_RIGHT).build())))
        .addItems(job(GlacierProtos.ExtensionTypes.ExtensionType.EXTENSION_TYPE_CHMOD,
            GlacierProtos.Command.newBuilder().setChmod(GlacierProtos.ChmodCommand.newBuilder()
                .setChmodMask("755").setOwner(GlacierProtos.Principal.newBuilder().setId("id").setDisplayName("me").build())
                .setRecursive(true).build())))
        .addItems(job(GlacierProtos.ExtensionTypes.ExtensionType.EXTENSION_METADATA,
            GlacierProtos.Command.newBuilder().setMetadata(GlacierProtos.MetadataCommand.newBuilder()
                .addAddOrUpdate(GlacierProtos.KeyValue.newBuilder().setKey("k").setValue("v").build())
                .addRemove(GlacierProtos.KeyValue.newBuilder().setKey("old").build()).build())))
        .addItems(job(GlacierProtos.ExtensionTypes.ExtensionType.EXTENSION_MULTI_UPLOAD_PARENT,
            GlacierProtos.Command.newBuilder().setMultiUploadParent(GlacierProtos.MultiUploadParentCommand.newBuilder()
                .setPartSizeBytes(1 << 20).setFileLengthBytes(5L << 20).setUploadId("up-1")
                .setUploadStep(GlacierProtos.MultiUploadRequest.MultiUploadStep.MULTI_UPLOAD_STEP_UPLOAD_PARTS)
                .addPartChecksum("abc").build())))
        .addItems(job(GlacierProtos.ExtensionTypes.ExtensionType.EXTENSION_MULTI_UPLOAD_CHILD,
            GlacierProtos.Command.newBuilder().setMultiUploadChild(
                GlacierProtos.MultiUploadChildCommand.newBuilder().setPartIndex(4).build())))
        .addItems(job(GlacierProtos.ExtensionTypes.ExtensionType.EXTENSION_GLACIER_DOWNLOAD,
            GlacierProtos.Command.newBuilder().setGlacierDownload(GlacierProtos.GlacierDownloadCommand.newBuilder()
                .setGlacierStatusCode(GlacierProtos.GlacierJobStatusMessage.GlacierJobStatus.GLACIER_JOB_STATUS_IN_PROGRESS)
                .setInventoryRetrieval(true).setJobCreationDateMs(1234L)
                .setRetrievalTier(GlacierProtos.GlacierRetrievalRequest.RetrievalTier.GLACIER_RETRIEVAL_TIER_BULK).build())))
        .build();

    // Parsing goes through the static PARSER from the raw bytes. Message equality then compares
    // every field, including which Command case is set.
    GlacierProtos.Bundle read = GlacierProtos.Bundle.PARSER.parseFrom(bundle.toByteArray());

    assertEquals(bundle, read);
    // Index 3 in items is the multi-upload child, since items run chmod, metadata, parent, child
    // and download.
    assertEquals(GlacierProtos.Command.ExtensionCase.MULTI_UPLOAD_CHILD,
        read.getItems(3).getOptions().getExtensionCase());
    assertEquals(4, read.getItems(3).getOptions().getMultiUploadChild().getPartIndex());
    // Task 1 is the sync job, whose exclude mask was set to "*.tmp".
    assertEquals("*.tmp", read.getTasks(1).getOptions().getSync().getExcludeMask());
    // Item 0 is the chmod job, but its range comes from the Common block that all jobs share.
    assertEquals(20L, read.getItems(0).getOptions().getCommon().getRange().getRangeEndBytes());
  }

  @Test
  public void toStringShowsTheFields() {
    // toString gives protobuf text format, with snake_case field names and quoted strings, which
    // the two contains checks rely on.
    String text = GlacierProtos.RestoreObjectCommand.newBuilder().setStorageClass("DEEP_ARCHIVE")
        .setRestoreDays(3).build().toString();

    assertTrue(text, text.contains("storage_class: \"DEEP_ARCHIVE\""));
    assertTrue(text, text.contains("restore_days: 3"));
  }
}
