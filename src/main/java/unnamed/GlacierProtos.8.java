package unnamed;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageLite;
import com.google.protobuf.Parser;
import com.google.protobuf.SingleFieldBuilder;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.ObjectStreamException;

public final class GlacierProtos {
  private static GeneratedMessage.FieldAccessorTable fieldAccessorTable;
  private static GeneratedMessage.FieldAccessorTable secondFieldAccessorTable;
  private static final Descriptors.Descriptor partIndexDescriptor;
  private static GeneratedMessage.FieldAccessorTable partIndexAccessors;
  private static final Descriptors.Descriptor fileSplitInfoDescriptor;
  private static GeneratedMessage.FieldAccessorTable fileSplitInfoAccessors;
  private static Descriptors.FileDescriptor descriptor;

  public static final class FileSplitInfo extends GeneratedMessage implements FileSplitInfoOrBuilder {
    private static final FileSplitInfo DEFAULT_INSTANCE;
    public static Parser<FileSplitInfo> PARSER;
    private static final long serialVersionUID = 0L;
    final UnknownFieldSet unknownFields;
    private int bitField0;
    public static final int PART_SIZE_BYTES_FIELD_NUMBER = 1;
    public long partSizeBytes;
    public static final int FILE_LENGTH_BYTES_FIELD_NUMBER = 2;
    public long fileLengthBytes;
    private byte memoizedIsInitialized;
    private int memoizedSerializedSize;

    static {
      PARSER = new AbstractParser() {
        @Override
        public final MessageLite parsePartialFrom(CodedInputStream stream, ExtensionRegistryLite lite)
                throws InvalidProtocolBufferException {
          return new FileSplitInfo(stream, lite, (byte) 0);
        }
      };
      (DEFAULT_INSTANCE = new FileSplitInfo()).initFields();
    }

    /**
     * The has-bits and field values start at zero here and are filled in by Builder.buildPartial.
     */
    private FileSplitInfo(GeneratedMessage.Builder<?> builder) {
      super((byte) 0);
      this.memoizedIsInitialized = -1;
      this.memoizedSerializedSize = -1;
      this.unknownFields = builder.unknownFields;
    }

    private FileSplitInfo() {
      this.memoizedIsInitialized = -1;
      this.memoizedSerializedSize = -1;
      // A message made this way only serves as the shared default instance, which has no fields
      // set and no unknown fields.
      this.unknownFields = UnknownFieldSet.getDefaultInstance();
    }

    public static FileSplitInfo getDefaultInstance() {
      return FileSplitInfo.DEFAULT_INSTANCE;
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
      return this.unknownFields;
    }

    private FileSplitInfo(CodedInputStream stream, ExtensionRegistryLite lite) throws InvalidProtocolBufferException {
      this.memoizedIsInitialized = -1;
      this.memoizedSerializedSize = -1;
      this.initFields();
      UnknownFieldSet.Builder builder = UnknownFieldSet.newBuilder();
      try {
        int i = 0;
        while (i == 0) {
          int tag;
          // Tag 0 marks end of input, so a clean end stops the loop. Any other tag packs the field
          // number and wire type as (number << 3) | type.
          switch (tag = stream.readTag()) {
          case 0: {
            i = 1;
            continue;
          }
          // 8 is field 1 as a varint: (1 << 3) | 0. A repeated field 1 on the wire overwrites the
          // earlier value, so the last one wins.
          case 8: {
            this.bitField0 |= 0x1;
            this.partSizeBytes = stream.readInt64();
            continue;
          }
          // 16 is field 2 as a varint: (2 << 3) | 0. No range check is applied, so a zero or
          // negative length is stored as read.
          case 16: {
            this.bitField0 |= 0x2;
            this.fileLengthBytes = stream.readInt64();
            continue;
          }
          default: {
            // Unrecognised tags are kept in the unknown set so they are written back out by
            // writeTo. A false return means an end-group tag was read, which also ends this
            // message.
            if (!this.parseUnknownField(stream, builder, lite, tag)) {
              i = 1;
              continue;
            }
            continue;
          }
          }
        }
      }
      catch (InvalidProtocolBufferException ex) {
        ex.unfinishedMessage = this;
        throw ex;
      }
      catch (IOException copy) {
        final InvalidProtocolBufferException ex2 = new InvalidProtocolBufferException(copy.getMessage());
        ex2.unfinishedMessage = this;
        throw ex2;
      }
      finally {
        this.unknownFields = builder.build();
        this.makeExtensionsImmutable();
      }
    }

    @Override
    public final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
      // The message and its builder share one accessor table. It is bound to both classes on first
      // use.
      return GlacierProtos.fileSplitInfoAccessors.ensureFieldAccessorsInitialized(FileSplitInfo.class, Builder.class);
    }

    @Override
    public final Parser<FileSplitInfo> getParserForType() {
      return FileSplitInfo.PARSER;
    }

    public final boolean hasPartSizeBytes() {
      return (this.bitField0 & 0x1) == 0x1;
    }

    public final boolean hasFileLengthBytes() {
      return (this.bitField0 & 0x2) == 0x2;
    }

    private void initFields() {
      this.partSizeBytes = 0L;
      this.fileLengthBytes = 0L;
    }

    @Override
    public final boolean isInitialized() {
      byte memoizedIsInitialized;
      // -1 means not yet checked, 0 means false and 1 means true. No field here is required, so
      // the first check always stores 1.
      if ((memoizedIsInitialized = this.memoizedIsInitialized) == 1) {
        return true;
      }
      if (memoizedIsInitialized == 0) {
        return false;
      }
      this.memoizedIsInitialized = 1;
      return true;
    }

    @Override
    public final void writeTo(CodedOutputStream stream) throws IOException {
      // The size is computed and cached before any bytes are written; it must run first so the
      // cached value matches what is written.
      this.getSerializedSize();
      if ((this.bitField0 & 0x1) == 0x1) {
        stream.writeInt64(1, this.partSizeBytes);
      }
      if ((this.bitField0 & 0x2) == 0x2) {
        stream.writeInt64(2, this.fileLengthBytes);
      }
      this.unknownFields.writeTo(stream);
    }

    @Override
    public final int getSerializedSize() {
      int memoizedSerializedSize;
      // -1 means the size is not computed yet. The fields are not changed after construction, so
      // the cache stays valid. For example, partSizeBytes = 1048576 (2^20, 21 bits) takes 3 varint
      // bytes plus 1 tag byte, which is 4. A present fileLengthBytes of 0 adds 2 more.
      if ((memoizedSerializedSize = this.memoizedSerializedSize) != -1) {
        return memoizedSerializedSize;
      }
      int computeInt64Size = 0;
      // A field is written only when its has-bit is set, so an explicitly set zero is written and
      // an unset field is skipped. A negative int64 always encodes as 10 varint bytes plus the
      // tag.
      if ((this.bitField0 & 0x1) == 0x1) {
        computeInt64Size = CodedOutputStream.computeInt64Size(1, this.partSizeBytes);
      }
      if ((this.bitField0 & 0x2) == 0x2) {
        computeInt64Size += CodedOutputStream.computeInt64Size(2, this.fileLengthBytes);
      }
      final int n = computeInt64Size + this.unknownFields.getSerializedSize();
      this.memoizedSerializedSize = n;
      return n;
    }

    @Override
    public final Object writeReplace() throws ObjectStreamException {
      return super.writeReplace();
    }

    public static Builder newBuilder() {
      return Builder.create();
    }

    public static Builder newBuilder(final FileSplitInfo fileSplitInfo) {
      return Builder.create().mergeFrom(fileSplitInfo);
    }

    public final Builder toBuilder() {
      return Builder.create().mergeFrom(this);
    }

    @Override
    public final GeneratedMessage.Builder newBuilderForType(final SingleFieldBuilder singleFieldBuilder) {
      final Builder builder;
      return builder = new Builder(singleFieldBuilder, (byte) 0);
    }

    @Override
    public final AbstractMessage.Builder newBuilderForType() {
      return Builder.create();
    }

    @Override
    public final MessageLite.Builder a_11() {
      return this.toBuilder();
    }

    @Override
    public final AbstractMessage getDefaultInstanceForType() {
      return FileSplitInfo.DEFAULT_INSTANCE;
    }

    FileSplitInfo(final CodedInputStream codedInputStream, final ExtensionRegistryLite extensionRegistryLite, final byte b) throws InvalidProtocolBufferException {
      this(codedInputStream, extensionRegistryLite);
    }

    // Field builders are never forced for this message.
    static boolean alwaysUseFieldBuilders() {
      return false;
    }

    FileSplitInfo(final Builder builder) {
      this((GeneratedMessage.Builder) builder);
    }

    public static final class Builder extends GeneratedMessage.Builder implements FileSplitInfoOrBuilder {
      private int bitField0;
      private long partSizeBytes;
      private long fileLengthBytes;

      @Override
      public final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
        return GlacierProtos.fileSplitInfoAccessors.ensureFieldAccessorsInitialized(FileSplitInfo.class, Builder.class);
      }

      private Builder() {
        FileSplitInfo.alwaysUseFieldBuilders();
      }

      private Builder(final BuilderParent parent) {
        super(parent);
        FileSplitInfo.alwaysUseFieldBuilders();
      }

      private Builder cloneBuilder() {
        // The copy goes through buildPartial, so the clone shares no mutable state with this
        // builder.
        return new Builder().mergeFrom(this.buildPartial());
      }

      @Override
      public final Descriptors.Descriptor getDescriptorForType() {
        return GlacierProtos.fileSplitInfoDescriptor;
      }

      public final FileSplitInfo build() {
        final FileSplitInfo buildPartial;
        if ((buildPartial = this.buildPartial()).isInitialized()) {
          return buildPartial;
        }
        // isInitialized above always returns true, so this throw is never reached for this
        // message.
        throw AbstractMessage.Builder.newUninitializedMessageException((AbstractMessage) buildPartial);
      }

      @Override
      public final FileSplitInfo buildPartial() {
        // The message constructor only takes the unknown fields. The values and has-bits are
        // copied in below.
        final FileSplitInfo fileSplitInfo = new FileSplitInfo(this);
        final int bitField0 = this.bitField0;
        int n = 0;
        if ((bitField0 & 0x1) == 0x1) {
          n = 1;
        }
        // The value is copied whether or not its bit is set. When it is unset, hasPartSizeBytes()
        // reports false and writeTo skips it.
        fileSplitInfo.partSizeBytes = this.partSizeBytes;
        if ((bitField0 & 0x2) == 0x2) {
          n |= 0x2;
        }
        fileSplitInfo.fileLengthBytes = this.fileLengthBytes;
        fileSplitInfo.bitField0 = n;
        this.onBuilt();
        return fileSplitInfo;
      }

      private Builder mergeFromMessage(final Message message) {
        // A message of another type is merged field by field through the descriptor by the
        // superclass.
        if (message instanceof FileSplitInfo) {
          return this.mergeFrom((FileSplitInfo)message);
        }
        super.mergeFrom(message);
        return this;
      }

      public final Builder mergeFrom(final FileSplitInfo fileSplitInfo) {
        // The shared default instance has no fields set, so merging it changes nothing.
        if (fileSplitInfo == FileSplitInfo.getDefaultInstance()) {
          return this;
        }
        // Only fields set in the source overwrite this builder. Fields that are unset there keep
        // their current values here.
        if (fileSplitInfo.hasPartSizeBytes()) {
          this.setPartSizeBytes(fileSplitInfo.partSizeBytes);
        }
        if (fileSplitInfo.hasFileLengthBytes()) {
          this.setFileLengthBytes(fileSplitInfo.fileLengthBytes);
        }
        this.mergeUnknownFields(fileSplitInfo.unknownFields);
        return this;
      }

      @Override
      public final boolean isInitialized() {
        return true;
      }

      private Builder mergeFromStream(final CodedInputStream codedInputStream, final ExtensionRegistryLite extensionRegistryLite) throws IOException {
        FileSplitInfo parsePartialFrom = null;
        try {
          parsePartialFrom = FileSplitInfo.PARSER.parsePartialFrom(codedInputStream, extensionRegistryLite);
        }
        catch (InvalidProtocolBufferException ex) {
          parsePartialFrom = (FileSplitInfo) ex.unfinishedMessage;
          throw ex;
        }
        finally {
          if (parsePartialFrom != null) {
            this.mergeFrom(parsePartialFrom);
          }
        }
        return this;
      }

      public final Builder setPartSizeBytes(final long partSizeBytes) {
        // The has-bit is set before the value so the field counts as present even when the value
        // is 0. onChanged notifies any parent builder.
        this.bitField0 |= 0x1;
        this.partSizeBytes = partSizeBytes;
        this.onChanged();
        return this;
      }

      public final Builder setFileLengthBytes(final long fileLengthBytes) {
        this.bitField0 |= 0x2;
        this.fileLengthBytes = fileLengthBytes;
        this.onChanged();
        return this;
      }

      @Override
      public final GeneratedMessage.Builder a_9() {
        return this.cloneBuilder();
      }

      @Override
      public final AbstractMessage.Builder mergeFrom(final CodedInputStream codedInputStream, final ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return this.mergeFromStream(codedInputStream, extensionRegistryLite);
      }

      @Override
      public final AbstractMessage.Builder mergeFrom(final Message message) {
        return this.mergeFromMessage(message);
      }

      @Override
      public final AbstractMessage.Builder a_10() {
        return this.cloneBuilder();
      }

      @Override
      public final AbstractMessage c() {
        return this.build();
      }

      @Override
      public final AbstractMessage.Builder b(final Message message) {
        return this.mergeFromMessage(message);
      }

      @Override
      public final MessageLite a_8() {
        return this.buildPartial();
      }

      @Override
      public final MessageLite b_2() {
        return this.build();
      }

      @Override
      public final AbstractMessage getDefaultInstanceForType() {
        return FileSplitInfo.getDefaultInstance();
      }

      @Override
      public final AbstractMessage.Builder b(final CodedInputStream codedInputStream, final ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return this.mergeFromStream(codedInputStream, extensionRegistryLite);
      }

      @Override
      public final AbstractMessage.Builder b_5() {
        return this.cloneBuilder();
      }

      @Override
      public final Object clone() throws CloneNotSupportedException {
        return this.cloneBuilder();
      }

      static Builder create() {
        return new Builder();
      }

      Builder(final BuilderParent builderParent, final byte b) {
        this(builderParent);
      }
    }
  }

  public static final class MultiUploadChildCommand extends GeneratedMessage implements PartIndexOrBuilder {
    private static final MultiUploadChildCommand DEFAULT_INSTANCE;
    public static Parser<MultiUploadChildCommand> PARSER;
    private static final long serialVersionUID = 0L;
    final UnknownFieldSet unknownFields;
    private int bitField0;
    public static final int PART_INDEX_FIELD_NUMBER = 1;
    public int partIndex;
    private byte memoizedIsInitialized;
    private int memoizedSerializedSize;

    static {
      PARSER = new AbstractParser() {
        @Override
        public final MessageLite parsePartialFrom(CodedInputStream stream, ExtensionRegistryLite lite)
                throws InvalidProtocolBufferException {
          return new MultiUploadChildCommand(stream, lite, (byte) 0);
        }
      };
      (DEFAULT_INSTANCE = new MultiUploadChildCommand()).partIndex = 0;
    }

    private MultiUploadChildCommand(GeneratedMessage.Builder<?> builder) {
      super((byte) 0);
      this.memoizedIsInitialized = -1;
      this.memoizedSerializedSize = -1;
      this.unknownFields = builder.unknownFields;
    }

    private MultiUploadChildCommand() {
      this.memoizedIsInitialized = -1;
      this.memoizedSerializedSize = -1;
      this.unknownFields = UnknownFieldSet.getDefaultInstance();
    }

    public static MultiUploadChildCommand getDefaultInstance() {
      return MultiUploadChildCommand.DEFAULT_INSTANCE;
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
      return this.unknownFields;
    }

    private MultiUploadChildCommand(CodedInputStream stream, ExtensionRegistryLite lite) throws InvalidProtocolBufferException {
      this.memoizedIsInitialized = -1;
      this.memoizedSerializedSize = -1;
      this.partIndex = 0;
      UnknownFieldSet.Builder builder = UnknownFieldSet.newBuilder();
      try {
        int i = 0;
        while (i == 0) {
          int tag;
          switch (tag = stream.readTag()) {
          case 0: {
            i = 1;
            continue;
          }
          // 8 is field 1 as a varint: (1 << 3) | 0. A repeated field 1 overwrites the earlier
          // value, and any int32, including a negative one, is stored as read.
          case 8: {
            this.bitField0 |= 0x1;
            this.partIndex = stream.readInt32();
            continue;
          }
          default: {
            // Unrecognised tags are kept so they survive re-serialisation. A false return means an
            // end-group tag was read, which ends this message.
            if (!this.parseUnknownField(stream, builder, lite, tag)) {
              i = 1;
              continue;
            }
            continue;
          }
          }
        }
      }
      catch (InvalidProtocolBufferException ex) {
        ex.unfinishedMessage = this;
        throw ex;
      }
      catch (IOException copy) {
        final InvalidProtocolBufferException ex2 = new InvalidProtocolBufferException(copy.getMessage());
        ex2.unfinishedMessage = this;
        throw ex2;
      }
      finally {
        this.unknownFields = builder.build();
        this.makeExtensionsImmutable();
      }
    }

    @Override
    public final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
      return GlacierProtos.partIndexAccessors.ensureFieldAccessorsInitialized(MultiUploadChildCommand.class, Builder.class);
    }

    @Override
    public final Parser<MultiUploadChildCommand> getParserForType() {
      return MultiUploadChildCommand.PARSER;
    }

    public final boolean hasPartIndex() {
      return (this.bitField0 & 0x1) == 0x1;
    }

    @Override
    public final boolean isInitialized() {
      byte memoizedIsInitialized;
      // No field is required, so after the first call this always returns true.
      if ((memoizedIsInitialized = this.memoizedIsInitialized) == 1) {
        return true;
      }
      if (memoizedIsInitialized == 0) {
        return false;
      }
      this.memoizedIsInitialized = 1;
      return true;
    }

    @Override
    public final void writeTo(CodedOutputStream stream) throws IOException {
      // The size is computed and cached before writing.
      this.getSerializedSize();
      if ((this.bitField0 & 0x1) == 0x1) {
        // A negative partIndex is sign-extended to 10 varint bytes. With the tag, partIndex = -1
        // takes 11 bytes, while partIndex = 5 takes 2.
        stream.writeInt32(1, this.partIndex);
      }
      this.unknownFields.writeTo(stream);
    }

    @Override
    public final int getSerializedSize() {
      int memoizedSerializedSize;
      // -1 means not yet computed. The fields are not changed after construction, so the cached
      // size stays valid.
      if ((memoizedSerializedSize = this.memoizedSerializedSize) != -1) {
        return memoizedSerializedSize;
      }
      int computeInt32Size = 0;
      if ((this.bitField0 & 0x1) == 0x1) {
        computeInt32Size = CodedOutputStream.computeInt32Size(1, this.partIndex);
      }
      final int n = computeInt32Size + this.unknownFields.getSerializedSize();
      this.memoizedSerializedSize = n;
      return n;
    }

    @Override
    public final Object writeReplace() throws ObjectStreamException {
      return super.writeReplace();
    }

    public static Builder newBuilder() {
      return Builder.create();
    }

    public static Builder newBuilder(final MultiUploadChildCommand multiUploadChildCommand) {
      return Builder.create().mergeFrom(multiUploadChildCommand);
    }

    public final Builder toBuilder() {
      return Builder.create().mergeFrom(this);
    }

    @Override
    public final GeneratedMessage.Builder newBuilderForType(final SingleFieldBuilder singleFieldBuilder) {
      final Builder builder;
      return builder = new Builder(singleFieldBuilder, (byte) 0);
    }

    @Override
    public final AbstractMessage.Builder newBuilderForType() {
      return Builder.create();
    }

    @Override
    public final MessageLite.Builder a_11() {
      return this.toBuilder();
    }

    @Override
    public final AbstractMessage getDefaultInstanceForType() {
      return MultiUploadChildCommand.DEFAULT_INSTANCE;
    }

    MultiUploadChildCommand(final CodedInputStream codedInputStream, final ExtensionRegistryLite extensionRegistryLite, final byte b) throws InvalidProtocolBufferException {
      this(codedInputStream, extensionRegistryLite);
    }

    // Field builders are never forced for this message.
    static boolean alwaysUseFieldBuilders() {
      return false;
    }

    MultiUploadChildCommand(final Builder builder) {
      this((GeneratedMessage.Builder) builder);
    }

    public static final class Builder extends GeneratedMessage.Builder implements PartIndexOrBuilder {
      private int bitField0;
      private int partIndex;

      @Override
      public final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
        return GlacierProtos.partIndexAccessors.ensureFieldAccessorsInitialized(MultiUploadChildCommand.class, Builder.class);
      }

      private Builder() {
        MultiUploadChildCommand.alwaysUseFieldBuilders();
      }

      private Builder(final BuilderParent parent) {
        super(parent);
        MultiUploadChildCommand.alwaysUseFieldBuilders();
      }

      private Builder cloneBuilder() {
        return new Builder().mergeFrom(this.buildPartial());
      }

      @Override
      public final Descriptors.Descriptor getDescriptorForType() {
        return GlacierProtos.partIndexDescriptor;
      }

      public final MultiUploadChildCommand build() {
        final MultiUploadChildCommand buildPartial;
        if ((buildPartial = this.buildPartial()).isInitialized()) {
          return buildPartial;
        }
        throw AbstractMessage.Builder.newUninitializedMessageException((AbstractMessage) buildPartial);
      }

      @Override
      public final MultiUploadChildCommand buildPartial() {
        final MultiUploadChildCommand multiUploadChildCommand = new MultiUploadChildCommand(this);
        final int bitField0 = this.bitField0;
        int n = 0;
        if ((bitField0 & 0x1) == 0x1) {
          n = 1;
        }
        // The value is copied even when it is unset. The has-bit decides whether it counts as
        // present and whether it is written.
        multiUploadChildCommand.partIndex = this.partIndex;
        multiUploadChildCommand.bitField0 = n;
        this.onBuilt();
        return multiUploadChildCommand;
      }

      private Builder mergeFromMessage(final Message message) {
        if (message instanceof MultiUploadChildCommand) {
          return this.mergeFrom((MultiUploadChildCommand)message);
        }
        super.mergeFrom(message);
        return this;
      }

      public final Builder mergeFrom(final MultiUploadChildCommand multiUploadChildCommand) {
        // The default instance has nothing set, so merging it is a no-op.
        if (multiUploadChildCommand == MultiUploadChildCommand.getDefaultInstance()) {
          return this;
        }
        // partIndex is copied only when the source has it set, so an unset source keeps this
        // builder's value.
        if (multiUploadChildCommand.hasPartIndex()) {
          this.setPartIndex(multiUploadChildCommand.partIndex);
        }
        this.mergeUnknownFields(multiUploadChildCommand.unknownFields);
        return this;
      }

      @Override
      public final boolean isInitialized() {
        return true;
      }

      private Builder mergeFromStream(final CodedInputStream codedInputStream, final ExtensionRegistryLite extensionRegistryLite) throws IOException {
        MultiUploadChildCommand parsePartialFrom = null;
        try {
          parsePartialFrom = MultiUploadChildCommand.PARSER.parsePartialFrom(codedInputStream, extensionRegistryLite);
        }
        catch (InvalidProtocolBufferException ex) {
          parsePartialFrom = (MultiUploadChildCommand) ex.unfinishedMessage;
          throw ex;
        }
        finally {
          if (parsePartialFrom != null) {
            this.mergeFrom(parsePartialFrom);
          }
        }
        return this;
      }

      public final Builder setPartIndex(final int partIndex) {
        // Setting 0 still marks the field present, so it is written out.
        this.bitField0 |= 0x1;
        this.partIndex = partIndex;
        this.onChanged();
        return this;
      }

      @Override
      public final GeneratedMessage.Builder a_9() {
        return this.cloneBuilder();
      }

      @Override
      public final AbstractMessage.Builder mergeFrom(final CodedInputStream codedInputStream, final ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return this.mergeFromStream(codedInputStream, extensionRegistryLite);
      }

      @Override
      public final AbstractMessage.Builder mergeFrom(final Message message) {
        return this.mergeFromMessage(message);
      }

      @Override
      public final AbstractMessage.Builder a_10() {
        return this.cloneBuilder();
      }

      @Override
      public final AbstractMessage c() {
        return this.build();
      }

      @Override
      public final AbstractMessage.Builder b(final Message message) {
        return this.mergeFromMessage(message);
      }

      @Override
      public final MessageLite a_8() {
        return this.buildPartial();
      }

      @Override
      public final MessageLite b_2() {
        return this.build();
      }

      @Override
      public final AbstractMessage getDefaultInstanceForType() {
        return MultiUploadChildCommand.getDefaultInstance();
      }

      @Override
      public final AbstractMessage.Builder b(final CodedInputStream codedInputStream, final ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return this.mergeFromStream(codedInputStream, extensionRegistryLite);
      }

      @Override
      public final AbstractMessage.Builder b_5() {
        return this.cloneBuilder();
      }

      @Override
      public final Object clone() throws CloneNotSupportedException {
        return this.cloneBuilder();
      }

      static Builder create() {
        return new Builder();
      }

      Builder(final BuilderParent builderParent, final byte b) {
        this(builderParent);
      }
    }
  }
}
