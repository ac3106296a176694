package unnamed;

import com.google.protobuf.AbstractParser;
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

public final class GlacierProtos {

  public static final class MultiUploadRequest extends GeneratedMessage implements
      MultiUploadRequestOrBuilder {
    public static Parser<MultiUploadRequest> PARSER = new AbstractParser<MultiUploadRequest>() {
      @Override
      public MultiUploadRequest parsePartialFrom(CodedInputStream input,
          ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return new MultiUploadRequest(input, extensionRegistry);
      }
    };

    private static final MultiUploadRequest DEFAULT_INSTANCE;

    final UnknownFieldSet unknownFields;

    private MultiUploadRequest(GeneratedMessage.Builder<?> builder) {
      super((byte) 0);
      this.unknownFields = builder.unknownFields;
    }

    private MultiUploadRequest() {
      this.unknownFields = UnknownFieldSet.getDefaultInstance();
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
      return unknownFields;
    }

    private MultiUploadRequest(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            default: {
              // Unrecognised fields are kept rather than dropped, so reserializing reproduces
              // them. A false result (end-group tag) ends parsing.
              if (!parseUnknownField(input, unknownFieldsBuilder, extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
          }
        }
      }
      catch (InvalidProtocolBufferException e) {
        e.unfinishedMessage = this;
        throw e;
      }
      catch (java.io.IOException e) {
        InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e.getMessage());
        wrapped.unfinishedMessage = this;
        throw wrapped;
      }
      finally {
        this.unknownFields = unknownFieldsBuilder.build();
        makeExtensionsImmutable();
      }
    }

    @Override
    public final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
      // The reflection accessors are bound lazily on the first call. Later calls return the
      // already prepared table.
      return GlacierProtos.multiUploadRequestAccessorTable
          .ensureFieldAccessorsInitialized(MultiUploadRequest.class, Builder.class);
    }

    public static MultiUploadRequest getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    @Override
    public final Parser<MultiUploadRequest> getParserForType() {
      return PARSER;
    }

    /**
     * -1 is unknown, 0 is false, 1 is true. With no required fields, the first call always stores
     * 1.
     */
    private byte memoizedIsInitialized = -1;

    @Override
    public final boolean isInitialized() {
      final byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      memoizedIsInitialized = 1;
      return true;
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws java.io.IOException {
      // The size is memoized before writing. Only unknown fields are written, since this message
      // declares no fields of its own.
      getSerializedSize();
      unknownFields.writeTo(output);
    }

    private int memoizedSerializedSize = -1;

    private static final long serialVersionUID = 0L;

    @Override
    public final int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    @Override
    public final Object writeReplace() throws java.io.ObjectStreamException {
      return super.writeReplace();
    }

    @Override
    public final Builder newBuilderForType(SingleFieldBuilder parent) {
      Builder builder = new Builder(parent);
      return builder;
    }

    @Override
    public Builder newBuilderForType() {
      return Builder.create();
    }

    @Override
    public Builder toBuilder() {
      return Builder.create().mergeFrom(this);
    }

    @Override
    public MultiUploadRequest getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

    public static final class Builder extends GeneratedMessage.Builder<Builder> implements
        MultiUploadRequestOrBuilder {
      @Override
      public final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
        return GlacierProtos.multiUploadRequestAccessorTable
            .ensureFieldAccessorsInitialized(MultiUploadRequest.class, Builder.class);
      }

      private Builder() {
        maybeForceBuilderInitialization();
      }

      private Builder(GeneratedMessage.BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }

      private void maybeForceBuilderInitialization() {
        if (GeneratedMessage.alwaysUseFieldBuilders) {
        }
      }

      @Override
      public Builder clone() {
        // This goes through buildPartial, so cloning never throws for missing fields.
        return Builder.create().mergeFrom(buildPartial());
      }

      @Override
      public com.google.protobuf.Descriptors.Descriptor getDescriptorForType() {
        return GlacierProtos.multiUploadRequestDescriptor;
      }

      private static Builder create() {
        return new Builder();
      }

      @Override
      public MultiUploadRequest getDefaultInstanceForType() {
        return MultiUploadRequest.getDefaultInstance();
      }

      @Override
      public MultiUploadRequest build() {
        // isInitialized is always true here, so this throw cannot currently happen.
        MultiUploadRequest result = buildPartial();
        if(!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      @Override
      public MultiUploadRequest buildPartial() {
        MultiUploadRequest result = new MultiUploadRequest(this);
        onBuilt();
        return result;
      }

      @Override
      public Builder mergeFrom(Message other) {
        if(other instanceof MultiUploadRequest) {
          return mergeFrom((MultiUploadRequest) other);
        }
        else {
          super.mergeFrom(other);
          return this;
        }
      }

      public Builder mergeFrom(MultiUploadRequest other) {
        // Merging the default instance would add nothing, so it returns at once.
        if(other == MultiUploadRequest.getDefaultInstance()) return this;
        this.mergeUnknownFields(other.unknownFields);
        return this;
      }

      @Override
      public final boolean isInitialized() {
        return true;
      }

      @Override
      public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
          throws IOException {
        MultiUploadRequest parsedMessage = null;
        try {
          parsedMessage = MultiUploadRequest.PARSER.parsePartialFrom(input, extensionRegistry);
        }
        catch (InvalidProtocolBufferException e) {
          // The partial message is merged in the finally block before the exception leaves, so
          // fields read before the error stay in the builder.
          parsedMessage = (MultiUploadRequest) e.unfinishedMessage;
          throw e;
        }
        finally {
          if(parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
    }

    static {
      DEFAULT_INSTANCE = new MultiUploadRequest();
    }

    /**
     * Each constant's index equals its wire number, so getNumber and ordinal order agree.
     */
    public enum MultiUploadStep implements ProtocolMessageEnum {
      MULTI_UPLOAD_STEP_START(0, 0),
      MULTI_UPLOAD_STEP_UPLOAD_PARTS(1, 1),
      MULTI_UPLOAD_STEP_COMPLETE(2, 2),
      MULTI_UPLOAD_STEP_ABORT(3, 3),
      ;

      @Override
      public final int getNumber() {
        return value;
      }

      /**
       * Numbers outside 0..3 return null, for example forNumber(4). Callers must handle null
       * rather than expect an exception.
       */
      public static MultiUploadStep forNumber(int value) {
        switch (value) {
          case 0: return MULTI_UPLOAD_STEP_START;
          case 1: return MULTI_UPLOAD_STEP_UPLOAD_PARTS;
          case 2: return MULTI_UPLOAD_STEP_COMPLETE;
          case 3: return MULTI_UPLOAD_STEP_ABORT;
          default: return null;
        }
      }

      // Both results are discarded.
      static {
        new Object() {};
        values();
      }

      private final int index;
      final int value;

      private MultiUploadStep(int index, int value) {
        this.index = index;
        this.value = value;
      }
      public static final int MULTI_UPLOAD_STEP_START_VALUE = 0;
      public static final int MULTI_UPLOAD_STEP_UPLOAD_PARTS_VALUE = 1;
      public static final int MULTI_UPLOAD_STEP_COMPLETE_VALUE = 2;
      public static final int MULTI_UPLOAD_STEP_ABORT_VALUE = 3;

    }

  }

  private static GeneratedMessage.FieldAccessorTable extraAccessorTable;
  private static GeneratedMessage.FieldAccessorTable markerAccessors;
  private static final Descriptors.Descriptor lastModifiedDescriptor;
  private static GeneratedMessage.FieldAccessorTable lastModifiedAccessorTable;
  private static final Descriptors.Descriptor multiUploadRequestDescriptor;
  private static GeneratedMessage.FieldAccessorTable multiUploadRequestAccessorTable;

  public static final class FileLastModified extends GeneratedMessage implements
      FileLastModifiedOrBuilder {
    public static Parser<FileLastModified> PARSER = new AbstractParser<FileLastModified>() {
      @Override
      public FileLastModified parsePartialFrom(CodedInputStream input,
          ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return new FileLastModified(input, extensionRegistry);
      }
    };

    private static final FileLastModified DEFAULT_INSTANCE;

    final UnknownFieldSet unknownFields;

    private FileLastModified(GeneratedMessage.Builder<?> builder) {
      super((byte) 0);
      this.unknownFields = builder.unknownFields;
    }

    private FileLastModified() {
      this.unknownFields = UnknownFieldSet.getDefaultInstance();
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
      return unknownFields;
    }

    private FileLastModified(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // Starts at 0 so that a stream without field 1 yields 0, the same as the default instance.
      lastModifiedMs = 0L;
      UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            default: {
              // parseUnknownField keeps unrecognised fields so they are written back out by
              // writeTo, and returns false on an end-group tag, which ends this message.
              if (!parseUnknownField(input, unknownFieldsBuilder, extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
            // Tag 8 is field number 1 with wire type 0 ((1 << 3) | 0 = 8). A case's position in a
            // Java switch does not change matching, so this case is still reached even though it
            // follows default.
            case 8: {
              // The presence bit is set before the value is read. If that read throws, the
              // unfinished message reports the field as present and still holds the 0 assigned
              // above.
              bitField0_ |= 1;
              lastModifiedMs = input.a_6();
              break;
            }
          }
        }
      }
      catch (InvalidProtocolBufferException e) {
        e.unfinishedMessage = this;
        throw e;
      }
      catch (java.io.IOException e) {
        InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e.getMessage());
        wrapped.unfinishedMessage = this;
        throw wrapped;
      }
      finally {
        // This runs even on failure, so a message handed out through unfinishedMessage still has a
        // non-null unknown field set.
        this.unknownFields = unknownFieldsBuilder.build();
        makeExtensionsImmutable();
      }
    }

    @Override
    public final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
      return GlacierProtos.lastModifiedAccessorTable
          .ensureFieldAccessorsInitialized(FileLastModified.class, Builder.class);
    }

    public static FileLastModified getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    @Override
    public final Parser<FileLastModified> getParserForType() {
      return PARSER;
    }

    private int bitField0_;

    public static final int LAST_MODIFIED_MS_FIELD_NUMBER = 1;

    public long lastModifiedMs;

    public final boolean hasLastModifiedMs() {
      return((bitField0_ & 1) == 1);
    }

    /**
     * -1 is unknown, 0 is false, 1 is true. This message has no required fields, so the first
     * check always stores 1.
     */
    private byte memoizedIsInitialized = -1;

    @Override
    public final boolean isInitialized() {
      final byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      memoizedIsInitialized = 1;
      return true;
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws java.io.IOException {
      // Computing the size first memoizes it before any bytes are written.
      getSerializedSize();
      // Field 1 is written only when its presence bit is set. A value explicitly set to 0 is still
      // written, while an unset field writes nothing.
      if (((bitField0_ & 1) == 1)) {
        output.b(1, lastModifiedMs);
      }
      unknownFields.writeTo(output);
    }

    private int memoizedSerializedSize = -1;

    private static final long serialVersionUID = 0L;

    @Override
    public final int getSerializedSize() {
      // -1 means "not yet computed". Any real size is 0 or more, so the sentinel cannot collide
      // with a result.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      // This must test the same bit as writeTo. Otherwise the memoized size would not match the
      // bytes written.
      if (((bitField0_ & 1) == 1)) {
        size += CodedOutputStream.b_2(1, lastModifiedMs);
      }
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    @Override
    public final Object writeReplace() throws java.io.ObjectStreamException {
      return super.writeReplace();
    }

    public static Builder newBuilder() {
      return Builder.create();
    }

    public static Builder newBuilder(FileLastModified prototype) {
      return Builder.create().mergeFrom(prototype);
    }

    @Override
    public final Builder newBuilderForType(SingleFieldBuilder parent) {
      Builder builder = new Builder(parent);
      return builder;
    }

    @Override
    public Builder newBuilderForType() {
      return newBuilder();
    }

    @Override
    public final Builder toBuilder() {
      return newBuilder(this);
    }

    @Override
    public FileLastModified getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

    public static final class Builder extends GeneratedMessage.Builder<Builder> implements
        FileLastModifiedOrBuilder {
      @Override
      public final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
        return GlacierProtos.lastModifiedAccessorTable
            .ensureFieldAccessorsInitialized(FileLastModified.class, Builder.class);
      }

      private Builder() {
        maybeForceBuilderInitialization();
      }

      private Builder(GeneratedMessage.BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }

      private void maybeForceBuilderInitialization() {
        if (GeneratedMessage.alwaysUseFieldBuilders) {
        }
      }

      @Override
      public Builder clone() {
        // This goes through buildPartial, so cloning skips the initialization check.
        return Builder.create().mergeFrom(buildPartial());
      }

      @Override
      public com.google.protobuf.Descriptors.Descriptor getDescriptorForType() {
        return GlacierProtos.lastModifiedDescriptor;
      }

      private static Builder create() {
        return new Builder();
      }

      @Override
      public FileLastModified getDefaultInstanceForType() {
        return FileLastModified.getDefaultInstance();
      }

      @Override
      public final FileLastModified build() {
        FileLastModified result = buildPartial();
        if(!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      @Override
      public final FileLastModified buildPartial() {
        FileLastModified result = new FileLastModified(this);
        // Only bit 1 is carried over, so the built message reports hasLastModifiedMs exactly as
        // this builder does.
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if(((from_bitField0_ & 1) == 1)) {
          to_bitField0_ |= 1;
        }
        result.lastModifiedMs = lastModifiedMs_;
        result.bitField0_ = to_bitField0_;
        onBuilt();
        return result;
      }

      @Override
      public Builder mergeFrom(Message other) {
        if(other instanceof FileLastModified) {
          return mergeFrom((FileLastModified) other);
        }
        else {
          super.mergeFrom(other);
          return this;
        }
      }

      public Builder mergeFrom(FileLastModified other) {
        // Merging the default instance would add nothing, so the identity check skips the work.
        if(other == FileLastModified.getDefaultInstance()) return this;
        // An unset field in other leaves this builder's value untouched, rather than resetting it
        // to 0.
        if(other.hasLastModifiedMs()) {
          setLastModifiedMs(other.lastModifiedMs);
        }
        this.mergeUnknownFields(other.unknownFields);
        return this;
      }

      @Override
      public final boolean isInitialized() {
        return true;
      }

      @Override
      public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
          throws IOException {
        FileLastModified parsedMessage = null;
        try {
          parsedMessage = FileLastModified.PARSER.parsePartialFrom(input, extensionRegistry);
        }
        catch (InvalidProtocolBufferException e) {
          // On failure, the partial message is taken from the exception. The finally block merges
          // it before the exception propagates, so the builder keeps every field read before the
          // error.
          parsedMessage = (FileLastModified) e.unfinishedMessage;
          throw e;
        }
        finally {
          // Null when the exception carried no partial message. In that case there is nothing to
          // merge.
          if(parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }

      private int bitField0_;

      private long lastModifiedMs_;

      /**
       * Setting marks the field present even for 0. That makes writeTo emit it, whereas the
       * default instance emits nothing.
       */
      public Builder setLastModifiedMs(long value) {
        bitField0_ |= 1;
      lastModifiedMs_ = value;
        onChanged();
        return this;
      }
    }

    static {
      // The default instance has no presence bit set. It reads lastModifiedMs as 0 and serializes
      // to zero bytes when it has no unknown fields.
      DEFAULT_INSTANCE = new FileLastModified();
      DEFAULT_INSTANCE.lastModifiedMs = 0L;
    }
  }

  private static Descriptors.FileDescriptor fileDescriptor;
}
