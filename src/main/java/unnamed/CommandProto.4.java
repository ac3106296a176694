package unnamed;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.SingleFieldBuilder;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.ObjectStreamException;

public final class CommandProto {

  private static GeneratedMessage.FieldAccessorTable
    commandFieldAccessorTable;
  private static final Descriptors.Descriptor
    jobDescriptor;
  private static GeneratedMessage.FieldAccessorTable
    jobFieldAccessorTable;
  private static GeneratedMessage.FieldAccessorTable
    siteFieldAccessorTable;
  private static final Descriptors.Descriptor
    overwriteRuleDescriptor;
  private static GeneratedMessage.FieldAccessorTable
    overwriteRuleFieldAccessorTable;
  private static final Descriptors.Descriptor
    fileEntryDescriptor;
  private static GeneratedMessage.FieldAccessorTable
    fileEntryFieldAccessorTable;
  private static Descriptors.FileDescriptor
    descriptor;

  public static final class FileEntry extends
      GeneratedMessage implements EndpointOrBuilder {
    // Use FileEntry.newBuilder() to construct.
    private FileEntry(GeneratedMessage.Builder<?> builder) {
      super(builder);
      this.unknownFields = builder.unknownFields;
    }
    private FileEntry() { this.unknownFields = UnknownFieldSet.getDefaultInstance(); }

    private static final FileEntry defaultInstance;
    public static FileEntry getDefaultInstance() {
      return defaultInstance;
    }

    public FileEntry getDefaultInstanceForType() {
      return defaultInstance;
    }

    final UnknownFieldSet unknownFields;
    @Override
    public final UnknownFieldSet
    getUnknownFields() {
      return this.unknownFields;
    }
    private FileEntry(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // Defaults are set before reading, so fields absent from the input keep them and their has
      // bits stay clear.
      initFields();
      UnknownFieldSet.Builder unknownFields =
          UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            default: {
              // parseUnknownField returns false on an end-group tag, which also ends this message.
              // Any other unknown field is kept in unknownFields.
              if (!parseUnknownField(input, unknownFields,
                                         extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
            // Each tag is the field number shifted left by 3, plus the wire type. So 10 = 1<<3|2
            // and 18 = 2<<3|2 are length-delimited, and 24 = 3<<3|0 and 32 = 4<<3|0 are varints. A
            // known field sent with another wire type falls to the default branch.
            case 10: {
              ByteString bs = input.readBytes();
              bitField0_ |= 0x00000001;
              siteId_ = bs;
              break;
            }
            case 18: {
              ByteString bs = input.readBytes();
              bitField0_ |= 0x00000002;
              path_ = bs;
              break;
            }
            case 24: {
              bitField0_ |= 0x00000004;
              sizeBytes_ = input.a_6();
              break;
            }
            case 32: {
              int rawValue = input.readEnum();
              // An enum number this code does not know is kept as an unknown varint under field 4
              // instead of being dropped, so it survives re-serialization. The has bit stays clear
              // and the field keeps FTP_FILE_TYPE_UNKNOWN.
              FtpFileInfo.FtpFileType value = FtpFileInfo.FtpFileType.forNumber(rawValue);
              if (value == null) {
                unknownFields.mergeVarintField(4, rawValue);
              } else {
                bitField0_ |= 0x00000008;
                ftpFileType_ = value;
              }
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // The partly read message is attached so Builder.mergeFrom can keep the fields read before
        // the error.
        e.unfinishedMessage = this;
        throw e;
      } catch (java.io.IOException e) {
        InvalidProtocolBufferException exception =
            new InvalidProtocolBufferException(e.getMessage());
        exception.unfinishedMessage = this;
        throw exception;
      } finally {
        // Runs on success and on failure, so even a partial message gets a non-null unknown field
        // set.
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }

    @Override
    public GeneratedMessage.FieldAccessorTable
        internalGetFieldAccessorTable() {
      return CommandProto.fileEntryFieldAccessorTable
          .ensureFieldAccessorsInitialized(FileEntry.class, Builder.class);
    }

    public static Parser<FileEntry> PARSER =
        new AbstractParser<FileEntry>() {
      @Override
      public FileEntry parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return new FileEntry(input, extensionRegistry);
      }
    };

    @Override
    public Parser<FileEntry> getParserForType() {
      return PARSER;
    }

    private int bitField0_;
    // string site_id = 1;
    public static final int SITE_ID_FIELD_NUMBER = 1;
    private Object siteId_;
    public boolean hasSiteId() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    public String getSiteId() {
      Object ref = siteId_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        // The decoded String replaces the bytes only when they are valid UTF-8. Otherwise the raw
        // bytes are kept, so writeTo emits them unchanged, and every call decodes again.
        if (bs.isValidUtf8()) {
          siteId_ = s;
        }
        return s;
      }
    }
    /**
     * Caches the UTF-8 encoding in place of the String, so later size and write calls reuse it.
     */
    private ByteString
        getSiteIdBytes() {
      Object ref = siteId_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8((String) ref);
        siteId_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    // string path = 2;
    public static final int PATH_FIELD_NUMBER = 2;
    private Object path_;
    public boolean hasPath() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    public String getPath() {
      Object ref = path_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          path_ = s;
        }
        return s;
      }
    }
    private ByteString
        getPathBytes() {
      Object ref = path_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8((String) ref);
        path_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    // size_bytes = 3;
    public static final int SIZE_BYTES_FIELD_NUMBER = 3;
    public long sizeBytes_;
    public boolean hasSizeBytes() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }

    // ftp_file_type = 4;
    public static final int FTP_FILE_TYPE_FIELD_NUMBER = 4;
    public FtpFileInfo.FtpFileType ftpFileType_;
    public boolean hasFtpFileType() {
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }

    private void initFields() {
      siteId_ = "";
      path_ = "";
      sizeBytes_ = 0L;
      ftpFileType_ = FtpFileInfo.FtpFileType.FTP_FILE_TYPE_UNKNOWN;
    }
    /**
     * -1 means not yet checked, 0 false, 1 true. No field is required, so this always ends up
     * true.
     */
    private byte memoizedIsInitialized = -1;
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      memoizedIsInitialized = 1;
      return true;
    }

    public void writeTo(CodedOutputStream output)
                        throws java.io.IOException {
      // Computing the size first fills memoizedSize and caches the byte forms of both string
      // fields before anything is written.
      getSerializedSize();
      // Fields are written in ascending field number. Unknown fields, including unrecognised
      // field-4 enum numbers, follow them.
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeBytes(1, getSiteIdBytes());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeBytes(2, getPathBytes());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.b(3, sizeBytes_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        output.writeEnum(4, ftpFileType_.value);
      }
      this.unknownFields.writeTo(output);
    }

    private int memoizedSize = -1;
    /**
     * -1 means "not yet computed". Caching is sound because a built message is never changed.
     */
    public int getSerializedSize() {
      int size = memoizedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += CodedOutputStream
          .computeBytesSize(1, getSiteIdBytes());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += CodedOutputStream
          .computeBytesSize(2, getPathBytes());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += CodedOutputStream
          .b_2(3, sizeBytes_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        size += CodedOutputStream
          .computeEnumSize(4, ftpFileType_.value);
      }
      size += this.unknownFields.getSerializedSize();
      memoizedSize = size;
      return size;
    }

    private static final long serialVersionUID = 0L;
    @Override
    public Object writeReplace()
        throws ObjectStreamException {
      // Java serialization is handed to the base class's replacement object.
      return super.writeReplace();
    }

    public static Builder newBuilder() { return new Builder(); }
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder(FileEntry prototype) {
      return new Builder().mergeFrom(prototype);
    }
    public Builder toBuilder() { return newBuilder(this); }

    @Override
    public Builder newBuilderForType(
        SingleFieldBuilder parent) {
      Builder builder = new Builder(parent);
      return builder;
    }

    public static final class Builder extends
        GeneratedMessage.Builder<Builder>
       implements EndpointOrBuilder {
      public GeneratedMessage.FieldAccessorTable
          internalGetFieldAccessorTable() {
        return CommandProto.fileEntryFieldAccessorTable
            .ensureFieldAccessorsInitialized(FileEntry.class, Builder.class);
      }
      private Builder() { }
      private Builder(
          GeneratedMessage.BuilderParent parent) {
        super(parent);
      }
      private static Builder create() {
        return new Builder();
      }

      public Builder clone() {
        // Cloning goes through a built message, so the copy carries the same has bits and values.
        return create().mergeFrom(buildPartial());
      }

      public Descriptors.Descriptor
          getDescriptorForType() {
        return CommandProto.fileEntryDescriptor;
      }

      public FileEntry getDefaultInstanceForType() {
        return FileEntry.getDefaultInstance();
      }

      public FileEntry build() {
        FileEntry result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Values are copied whatever the has bits say. Only the bits decide what hasX reports and
       * what writeTo emits.
       */
      public FileEntry buildPartial() {
        FileEntry result = new FileEntry(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.siteId_ = siteId_;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        result.path_ = path_;
        if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
          to_bitField0_ |= 0x00000004;
        }
        result.sizeBytes_ = sizeBytes_;
        if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
          to_bitField0_ |= 0x00000008;
        }
        result.ftpFileType_ = ftpFileType_;
        result.bitField0_ = to_bitField0_;
        onBuilt();
        return result;
      }

      public Builder mergeFrom(Message other) {
        if (other instanceof FileEntry) {
          return mergeFrom((FileEntry)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      public Builder mergeFrom(FileEntry other) {
        // The shared default instance has no fields set, so merging it would change nothing.
        if (other == FileEntry.getDefaultInstance()) return this;
        if (other.hasSiteId()) {
          bitField0_ |= 0x00000001;
          // The stored object, String or ByteString, is taken over as is, without decoding.
          siteId_ = other.siteId_;
          onChanged();
        }
        if (other.hasPath()) {
          bitField0_ |= 0x00000002;
          path_ = other.path_;
          onChanged();
        }
        if (other.hasSizeBytes()) {
          // Going through the setter sets the has bit and calls onChanged, the same as a caller's
          // set.
          setSizeBytes(other.sizeBytes_);
        }
        if (other.hasFtpFileType()) {
          setFtpFileType(other.ftpFileType_);
        }
        // Unknown fields from other are merged into this builder's, not substituted for them.
        this.mergeUnknownFields(other.unknownFields);
        return this;
      }

      public final boolean isInitialized() {
        return true;
      }

      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        // On a parse error the fields read so far are still merged into this builder before the
        // exception propagates.
        FileEntry parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (FileEntry) e.unfinishedMessage;
          throw e;
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
      private int bitField0_;

      // string site_id = 1;
      private Object siteId_ = "";
      public Builder setSiteId(
          String value) {
        // Null is rejected. An unset string reads as "" instead.
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000001;
        siteId_ = value;
        onChanged();
        return this;
      }

      // string path = 2;
      private Object path_ = "";
      public Builder setPath(
          String value) {
        // Null is rejected. An unset path reads as "".
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000002;
        path_ = value;
        onChanged();
        return this;
      }

      // size_bytes = 3;
      private long sizeBytes_ ;
      /**
       * Any long is accepted, including zero and negatives. Zero still sets the has bit and is
       * written.
       */
      public Builder setSizeBytes(long value) {
        bitField0_ |= 0x00000004;
        sizeBytes_ = value;
        onChanged();
        return this;
      }

      // ftp_file_type = 4;
      private FtpFileInfo.FtpFileType ftpFileType_ = FtpFileInfo.FtpFileType.FTP_FILE_TYPE_UNKNOWN;
      /**
       * Null is rejected. The builder starts at FTP_FILE_TYPE_UNKNOWN.
       */
      public Builder setFtpFileType(FtpFileInfo.FtpFileType value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000008;
        ftpFileType_ = value;
        onChanged();
        return this;
      }
    }

    static {
      // The no-arg constructor sets no field values, so initFields supplies the defaults for the
      // shared instance.
      defaultInstance = new FileEntry();
      defaultInstance.initFields();
    }
  }

  /**
   * Declares no fields. Everything parsed lands in unknownFields and is written back out
   * unchanged.
   */
  public static final class OverwriteRule extends
      GeneratedMessage implements OverwriteSettingsOrBuilder {
    private OverwriteRule(GeneratedMessage.Builder<?> builder) {
      super(builder);
      this.unknownFields = builder.unknownFields;
    }
    private OverwriteRule() { this.unknownFields = UnknownFieldSet.getDefaultInstance(); }

    private static final OverwriteRule defaultInstance;
    public static OverwriteRule getDefaultInstance() {
      return defaultInstance;
    }

    public OverwriteRule getDefaultInstanceForType() {
      return defaultInstance;
    }

    final UnknownFieldSet unknownFields;
    @Override
    public final UnknownFieldSet
    getUnknownFields() {
      return this.unknownFields;
    }
    private OverwriteRule(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      UnknownFieldSet.Builder unknownFields =
          UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            default: {
              if (!parseUnknownField(input, unknownFields,
                                         extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        e.unfinishedMessage = this;
        throw e;
      } catch (java.io.IOException e) {
        InvalidProtocolBufferException exception =
            new InvalidProtocolBufferException(e.getMessage());
        exception.unfinishedMessage = this;
        throw exception;
      } finally {
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }

    @Override
    public GeneratedMessage.FieldAccessorTable
        internalGetFieldAccessorTable() {
      return CommandProto.overwriteRuleFieldAccessorTable
          .ensureFieldAccessorsInitialized(OverwriteRule.class, Builder.class);
    }

    public static Parser<OverwriteRule> PARSER =
        new AbstractParser<OverwriteRule>() {
      @Override
      public OverwriteRule parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return new OverwriteRule(input, extensionRegistry);
      }
    };

    @Override
    public Parser<OverwriteRule> getParserForType() {
      return PARSER;
    }

    private byte memoizedIsInitialized = -1;
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      memoizedIsInitialized = 1;
      return true;
    }

    public void writeTo(CodedOutputStream output)
                        throws java.io.IOException {
      // Fills memoizedSize before writing, matching FileEntry.writeTo.
      getSerializedSize();
      this.unknownFields.writeTo(output);
    }

    private int memoizedSize = -1;
    public int getSerializedSize() {
      int size = memoizedSize;
      if (size != -1) return size;

      size = 0;
      // With no declared fields, the size is just the size of the unknown fields.
      size += this.unknownFields.getSerializedSize();
      memoizedSize = size;
      return size;
    }

    private static final long serialVersionUID = 0L;
    @Override
    public Object writeReplace()
        throws ObjectStreamException {
      return super.writeReplace();
    }

    public Builder newBuilderForType() { return Builder.create(); }
    public Builder toBuilder() { return Builder.create().mergeFrom(this); }

    @Override
    public Builder newBuilderForType(
        SingleFieldBuilder parent) {
      Builder builder = new Builder(parent);
      return builder;
    }

    public static final class Builder extends
        GeneratedMessage.Builder<Builder>
       implements OverwriteSettingsOrBuilder {
      public GeneratedMessage.FieldAccessorTable
          internalGetFieldAccessorTable() {
        return CommandProto.overwriteRuleFieldAccessorTable
            .ensureFieldAccessorsInitialized(OverwriteRule.class, Builder.class);
      }
      private Builder() { }
      private Builder(
          GeneratedMessage.BuilderParent parent) {
        super(parent);
      }
      private static Builder create() {
        return new Builder();
      }

      public Builder clone() {
        return create().mergeFrom(buildPartial());
      }

      public Descriptors.Descriptor
          getDescriptorForType() {
        return CommandProto.overwriteRuleDescriptor;
      }

      public OverwriteRule getDefaultInstanceForType() {
        return OverwriteRule.getDefaultInstance();
      }

      public OverwriteRule build() {
        OverwriteRule result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      public OverwriteRule buildPartial() {
        OverwriteRule result = new OverwriteRule(this);
        onBuilt();
        return result;
      }

      public Builder mergeFrom(Message other) {
        if (other instanceof OverwriteRule) {
          return mergeFrom((OverwriteRule)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      public Builder mergeFrom(OverwriteRule other) {
        // Only unknown fields exist to merge.
        if (other == OverwriteRule.getDefaultInstance()) return this;
        this.mergeUnknownFields(other.unknownFields);
        return this;
      }

      public final boolean isInitialized() {
        return true;
      }

      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        OverwriteRule parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (OverwriteRule) e.unfinishedMessage;
          throw e;
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
    }

    static {
      defaultInstance = new OverwriteRule();
    }

    /**
     * index and value are equal for every constant, running 0 to 5.
     */
    public enum Rule
        implements ProtocolMessageEnum {
      OVERWRITE_RULE_USE_DEFAULT(0, 0),
      OVERWRITE_RULE_OVERWRITE(1, 1),
      OVERWRITE_RULE_SKIP(2, 2),
      OVERWRITE_RULE_RESUME(3, 3),
      OVERWRITE_RULE_RENAME(4, 4),
      OVERWRITE_RULE_OVERWRITE_ONCE(5, 5),
      ;

      public static final int OVERWRITE_RULE_USE_DEFAULT_VALUE = 0;
      public static final int OVERWRITE_RULE_OVERWRITE_VALUE = 1;
      public static final int OVERWRITE_RULE_SKIP_VALUE = 2;
      public static final int OVERWRITE_RULE_RESUME_VALUE = 3;
      public static final int OVERWRITE_RULE_RENAME_VALUE = 4;
      public static final int OVERWRITE_RULE_OVERWRITE_ONCE_VALUE = 5;

      private final int index;
      final int value;

      // Leftover of the value table setup; has no effect.
      static {
        new Object() {};
        values();
      }

      public final int getNumber() { return value; }

      /**
       * Any number outside 0 to 5 gives null, so callers must check for it before use.
       */
      public static Rule forNumber(int value) {
        switch (value) {
          case 0: return OVERWRITE_RULE_USE_DEFAULT;
          case 1: return OVERWRITE_RULE_OVERWRITE;
          case 2: return OVERWRITE_RULE_SKIP;
          case 3: return OVERWRITE_RULE_RESUME;
          case 4: return OVERWRITE_RULE_RENAME;
          case 5: return OVERWRITE_RULE_OVERWRITE_ONCE;
          default: return null;
        }
      }

      private Rule(int index, int value) {
        this.index = index;
        this.value = value;
      }
    }
  }
}
