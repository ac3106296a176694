package unnamed;
import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;

/**
 * This holder class stores descriptors and field accessor tables.
 */
public final class GlacierProtos {
  /**
   * Each message type has a final Descriptor followed by its FieldAccessorTable. Keep each pair
   * together and in the same order when a type is added or removed. These descriptors are final
   * and have no initializer, so Java requires each to be assigned exactly once before class
   * initialization finishes.
   */
  private static final Descriptors.Descriptor
    descriptor;
  /**
   * The accessor tables are not final, so they can be assigned after their descriptors exist, or
   * later replaced. A FieldAccessorTable serves the fields of one message Descriptor, so each must
   * be built from the descriptor declared just above it, not from a neighbouring one.
   */
  private static
    GeneratedMessage.FieldAccessorTable
      aFieldAccessorTable;
  private static final Descriptors.Descriptor
    bDescriptor;
  private static com.google.protobuf.GeneratedMessage.FieldAccessorTable
    accessorTable2;
  private static final Descriptors.Descriptor
    cDescriptor;
  private static com.google.protobuf.GeneratedMessage.FieldAccessorTable
    accessorTable3;
  private static final Descriptors.Descriptor
    entryDescriptor;
  private static com.google.protobuf.GeneratedMessage.FieldAccessorTable
    accessorTable4;
  private static final Descriptors.Descriptor
    fileEntryDescriptor;
  private static com.google.protobuf.GeneratedMessage.FieldAccessorTable
    fAccessorTable;
  private static final Descriptors.Descriptor
    extensionTypesDescriptor;
  private static
    GeneratedMessage.FieldAccessorTable
      extensionTypesAccessors;
  private static final Descriptors.Descriptor
    byteRangeDescriptor;
  private static
    GeneratedMessage.FieldAccessorTable
      byteRangeAccessors;
  private static final Descriptors.Descriptor
    hDescriptor;
  private static com.google.protobuf.GeneratedMessage.FieldAccessorTable
    hAccessorTable;
  private static final Descriptors.Descriptor
    ackDescriptor;
  private static
    GeneratedMessage.FieldAccessorTable
      ackAccessors;
  private static final Descriptors.Descriptor
    descriptor2;
  private static
    GeneratedMessage.FieldAccessorTable
      messageAccessors9;
  private static final Descriptors.Descriptor
    messageDescriptor10;
  private static
    GeneratedMessage.FieldAccessorTable
      messageAccessors10;
  private static final Descriptors.Descriptor
    heartbeatDescriptor;
  private static com.google.protobuf.GeneratedMessage.FieldAccessorTable
    heartbeatAccessors;
  private static final Descriptors.Descriptor
    lastModifiedConfigDescriptor;
  private static
      GeneratedMessage.FieldAccessorTable
          lastModifiedConfigTable;
  private static final Descriptors.Descriptor
    messageDescriptor13;
  private static
    GeneratedMessage.FieldAccessorTable
      accessorTable5;
  private static final Descriptors.Descriptor
    messageDescriptor14;
  private static
    GeneratedMessage.FieldAccessorTable
      messageAccessors14;
  private static final Descriptors.Descriptor
    messageDescriptor15;
  private static GeneratedMessage.FieldAccessorTable
      messageAccessors15;
  private static final Descriptors.Descriptor
    messageDescriptor16;
  private static com.google.protobuf.GeneratedMessage.FieldAccessorTable
    messageAccessors16;
  private static final Descriptors.Descriptor
            keyValueDescriptor;
  private static com.google.protobuf.GeneratedMessage.FieldAccessorTable
            keyValueAccessors;
  private static final Descriptors.Descriptor
      messageDescriptor18;
  private static GeneratedMessage.FieldAccessorTable
      messageAccessors18;
  private static final Descriptors.Descriptor
    commandDescriptor;
  private static com.google.protobuf.GeneratedMessage.FieldAccessorTable
    commandAccessors;
  private static final Descriptors.Descriptor
    lastModifiedDescriptor;
  private static
      com.google.protobuf.GeneratedMessage.FieldAccessorTable
          lastModifiedAccessorTable;
  private static final Descriptors.Descriptor
    markerDescriptor;
  private static com.google.protobuf.GeneratedMessage.FieldAccessorTable
    markerAccessors;
  private static final Descriptors.Descriptor
    messageDescriptor22;
  private static com.google.protobuf.GeneratedMessage.FieldAccessorTable
    messageAccessors22;
  private static final Descriptors.Descriptor
    partIndexDescriptor;
  private static com.google.protobuf.GeneratedMessage.FieldAccessorTable
    partIndexAccessors;
  private static final Descriptors.Descriptor
    fileSplitInfoDescriptor;
  private static com.google.protobuf.GeneratedMessage.FieldAccessorTable
    fileSplitInfoAccessors;
  private static final Descriptors.Descriptor
    doneDescriptor;
  private static com.google.protobuf.GeneratedMessage.FieldAccessorTable
    doneAccessors;
  private static final Descriptors.Descriptor
          glacierJobInfoDescriptor;
  private static com.google.protobuf.GeneratedMessage.FieldAccessorTable
          glacierJobInfoFieldAccessorTable;
  private static final Descriptors.Descriptor
          glacierRestoreDescriptor;
  private static com.google.protobuf.GeneratedMessage.FieldAccessorTable
          glacierRestoreAccessors;
  private static final Descriptors.Descriptor
          messageDescriptor28;
  private static GeneratedMessage.FieldAccessorTable
          messageAccessors28;
  private static final Descriptors.Descriptor
          categoryDescriptor;
  private static
          com.google.protobuf.GeneratedMessage.FieldAccessorTable
          categoryAccessors;
  private static final Descriptors.Descriptor
          messageDescriptor30;
  private static GeneratedMessage.FieldAccessorTable
          messageAccessors30;
  private static final Descriptors.Descriptor
          jobDescriptor;
  private static com.google.protobuf.GeneratedMessage.FieldAccessorTable
          jobAccessors;
  private static final Descriptors.Descriptor
          bundleDescriptor;
  private static GeneratedMessage.FieldAccessorTable
          bundleFieldAccessors;

  /**
   * File-level descriptor for the message types above. Unlike them it is not final, so nothing
   * here stops it being reassigned. Because the message descriptors are final, reassigning it
   * would leave them referring to the earlier file.
   */
  private static Descriptors.FileDescriptor fileDescriptor;
}
