package unnamed;
import com.google.protobuf.AbstractMessage;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.LazyStringArrayList;
import com.google.protobuf.LazyStringList;
import com.google.protobuf.Message;
import com.google.protobuf.MessageLite;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.RepeatedFieldBuilder;
import com.google.protobuf.SingleFieldBuilder;
import com.google.protobuf.UnknownFieldSet;
import java.io.IOException;
import java.io.ObjectStreamException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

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
    messageDescriptor0;
  /**
   * The accessor tables are not final, so they can be assigned after their descriptors exist, or
   * later replaced. A FieldAccessorTable serves the fields of one message Descriptor, so each must
   * be built from the descriptor declared just above it, not from a neighbouring one.
   */
  private static
    GeneratedMessage.FieldAccessorTable
      messageAccessors0;
  private static final Descriptors.Descriptor
    messageDescriptor1;
  private static com.google.protobuf.GeneratedMessage.FieldAccessorTable
    accessorTable2;
  private static final Descriptors.Descriptor
    messageDescriptor2;
  private static com.google.protobuf.GeneratedMessage.FieldAccessorTable
    accessorTable3;
  private static final Descriptors.Descriptor
    entryDescriptor;
  private static com.google.protobuf.GeneratedMessage.FieldAccessorTable
    accessorTable4;
  private static final Descriptors.Descriptor
    fileEntryDescriptor;
  private static com.google.protobuf.GeneratedMessage.FieldAccessorTable
    fileEntryAccessors;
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
    taskExtrasDescriptor;
  private static com.google.protobuf.GeneratedMessage.FieldAccessorTable
    taskExtrasAccessors;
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

  public interface TransferMessageOrBuilder extends com.google.protobuf.MessageOrBuilder {}
  /**
   * Declares no fields of its own, so everything it reads or writes travels in unknownFields.
   */
  public static final class TransferMessage extends
      com.google.protobuf.GeneratedMessage
      implements TransferMessageOrBuilder {
    private TransferMessage(com.google.protobuf.GeneratedMessage.Builder<?> builder) {
      super(builder);
      this.unknownFields = builder.getUnknownFields();
    }
    private TransferMessage() { this.unknownFields = com.google.protobuf.UnknownFieldSet.getDefaultInstance(); }

    /**
     * Set once when the class initialises; Builder.mergeFrom compares against this exact instance
     * by identity.
     */
    private static final TransferMessage defaultInstance;
    public static TransferMessage getDefaultInstance() {
      return defaultInstance;
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
      return this.unknownFields;
    }
    final com.google.protobuf.UnknownFieldSet unknownFields;
    private TransferMessage(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      // Collects into a local builder so the finally block can still store whatever was read when
      // parsing fails part way.
      com.google.protobuf.UnknownFieldSet.Builder unknownFields =
          com.google.protobuf.UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            // Tag 0 means the input is exhausted and ends the loop.
            case 0:
              done = true;
              break;
            default: {
              // Any other tag goes to parseUnknownField(...), and a false result also stops reading.
              if (!parseUnknownField(input, unknownFields,
                     extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
          }
        }
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        // Attaches this partly built message to the exception so a caller can recover what was
        // parsed before the failure.
        e.setUnfinishedMessage(this);
        throw e;
      } catch (java.io.IOException e) {
        // Plain IOExceptions are rethrown as InvalidProtocolBufferException with the same message,
        // so callers handle one exception type.
        InvalidProtocolBufferException wrapped =
            new InvalidProtocolBufferException(e.getMessage());
        wrapped.setUnfinishedMessage(this);
        throw wrapped;
      } finally {
        // Runs on success and on failure alike, so the message attached to a thrown exception
        // holds every field read up to that point.
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }

    @Override
    public final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
      return messageAccessors0
          .ensureFieldAccessorsInitialized(
              TransferMessage.class, Builder.class);
    }

    /**
     * Each parse creates a new TransferMessage straight from the stream.
     */
    public static com.google.protobuf.Parser<TransferMessage> PARSER =
        new AbstractParser() {
      @Override
      public final MessageLite parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return new TransferMessage(input, extensionRegistry);
      }
    };

    @Override
    public final Parser<TransferMessage> getParserForType() {
      return PARSER;
    }

    /**
     * index is the declaration position and value is the wire number; they differ for
     * STATUS_SUCCESS, which has index 5 but value 6.
     */
    public enum TransferStatus
        implements ProtocolMessageEnum {
      UNKNOWN(0, 0),
      STATUS_TRANSFERING(1, 1),
      STATUS_QUEUING(2, 2),
      @Deprecated STATUS_SUSPEND(3, 3),
      STATUS_FAIL(4, 4),
      STATUS_SUCCESS(5, 6),
      ;

      public static final int UNKNOWN_VALUE = 0;
      public static final int STATUS_TRANSFERING_VALUE = 1;
      public static final int STATUS_QUEUING_VALUE = 2;
      public static final int STATUS_SUSPEND_VALUE = 3;
      public static final int STATUS_FAIL_VALUE = 4;
      public static final int STATUS_SUCCESS_VALUE = 6;

      static {
        new Object() {};
        values();
      }

      @Override
      public final int getNumber() { return value; }

      /**
       * Returns null for any number not listed, including 5 and all negatives, so callers must
       * handle null.
       */
      public static TransferStatus forNumber(int value) {
        switch (value) {
          case 0: return UNKNOWN;
          case 1: return STATUS_TRANSFERING;
          case 2: return STATUS_QUEUING;
          case 3: return STATUS_SUSPEND;
          case 4: return STATUS_FAIL;
          case 6: return STATUS_SUCCESS;
          default: return null;
        }
      }

      private final int index;
      final int value;

      private TransferStatus(int index, int value) {
        this.index = index;
        this.value = value;
      }

  public final Descriptors.EnumValueDescriptor getValueDescriptor() {
    return getDescriptorForType().getValues().get(index);
  }
  public final Descriptors.EnumDescriptor getDescriptorForType() {
    return messageDescriptor0.getEnumTypes().get(0);
  }
  public static TransferStatus valueOf(Descriptors.EnumValueDescriptor desc) {
    return values()[desc.getIndex()];
  }
    }

    /**
     * -1 means not yet computed.
     */
    private byte memoizedIsInitialized = -1;
    @Override
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      memoizedIsInitialized = 1;
      return true;
    }

    @Override
    public final void writeTo(CodedOutputStream output)
                        throws IOException {
      // Computing the size first fills memoizedSerializedSize before the bytes are written.
      getSerializedSize();
      unknownFields.writeTo(output);
    }

    /**
     * -1 means not yet computed; once set it is reused, since unknownFields is final.
     */
    private int memoizedSerializedSize = -1;
    @Override
    public final int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    private static final long serialVersionUID = 0L;
    @java.lang.Override
    public final Object writeReplace()
                              throws ObjectStreamException {
      return super.writeReplace();
    }

    @Override
    public final Builder newBuilderForType(
        GeneratedMessage.BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }
    @Override
    public final Builder newBuilderForType() { return new Builder(); }
    @Override
    public final Builder toBuilder() { return new Builder().mergeFrom(this); }
    @Override
    public final TransferMessage getDefaultInstanceForType() { return defaultInstance; }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessage.Builder
       implements TransferMessageOrBuilder {
      @Override
      public final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
        return messageAccessors0
            .ensureFieldAccessorsInitialized(
                TransferMessage.class, Builder.class);
      }

      private Builder() {
      }

      private Builder(
          com.google.protobuf.GeneratedMessage.BuilderParent parent) {
        super(parent);
      }

      /**
       * Produces a separate builder from a snapshot of this one's current state.
       */
      public Builder clone() {
        return new Builder().mergeFrom(buildPartial());
      }

      @Override
      public final Descriptors.Descriptor getDescriptorForType() {
        return messageDescriptor0;
      }

      public TransferMessage build() {
        TransferMessage result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      public TransferMessage buildPartial() {
        TransferMessage result = new TransferMessage(this);
        onBuilt();
        return result;
      }

      public Builder mergeFrom(com.google.protobuf.Message other) {
        if (other instanceof TransferMessage) {
          return mergeFrom((TransferMessage)other);
        } else {
          // Messages of any other type go to the generic merge.
          super.mergeFrom(other);
          return this;
        }
      }

      public final Builder mergeFrom(TransferMessage other) {
        // Merging the default instance adds nothing, so it returns at once.
        if (other == TransferMessage.getDefaultInstance()) return this;
        this.mergeUnknownFields(other.unknownFields);
        return this;
      }

      @Override
      public final boolean isInitialized() {
        return true;
      }

      public Builder mergeFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        TransferMessage parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
          // On failure the partly parsed message is taken from the exception and still merged in
          // the finally block before the exception propagates.
          parsedMessage = (TransferMessage) e.getUnfinishedMessage();
          throw e;
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }










      @Override
      public final TransferMessage getDefaultInstanceForType() {
        return TransferMessage.getDefaultInstance();
      }



    }

    static {
      defaultInstance = new TransferMessage();
    }
  }

  public interface OverwriteRulesOrBuilder extends com.google.protobuf.MessageOrBuilder {}
  /**
   * Declares no fields. Everything parsed lands in unknownFields and is written back out
   * unchanged.
   */
  public static final class OverwriteRules extends
      GeneratedMessage implements OverwriteRulesOrBuilder {
    private OverwriteRules(GeneratedMessage.Builder<?> builder) {
      super(builder);
      this.unknownFields = builder.getUnknownFields();
    }
    private OverwriteRules() { this.unknownFields = UnknownFieldSet.getDefaultInstance(); }

    private static final OverwriteRules defaultInstance;
    public static OverwriteRules getDefaultInstance() {
      return defaultInstance;
    }

    public OverwriteRules getDefaultInstanceForType() {
      return defaultInstance;
    }

    final UnknownFieldSet unknownFields;
    @Override
    public final UnknownFieldSet
    getUnknownFields() {
      return this.unknownFields;
    }
    private OverwriteRules(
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
        e.setUnfinishedMessage(this);
        throw e;
      } catch (java.io.IOException e) {
        InvalidProtocolBufferException exception =
            new InvalidProtocolBufferException(e.getMessage());
        exception.setUnfinishedMessage(this);
        throw exception;
      } finally {
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }

    @Override
    public GeneratedMessage.FieldAccessorTable
        internalGetFieldAccessorTable() {
      return accessorTable2
          .ensureFieldAccessorsInitialized(OverwriteRules.class, Builder.class);
    }

    public static Parser<OverwriteRules> PARSER =
        new AbstractParser<OverwriteRules>() {
      @Override
      public OverwriteRules parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return new OverwriteRules(input, extensionRegistry);
      }
    };

    @Override
    public Parser<OverwriteRules> getParserForType() {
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
      // Fills memoizedSize before writing, matching PathEntry.writeTo.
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
        GeneratedMessage.BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }

    public static final class Builder extends
        GeneratedMessage.Builder<Builder>
       implements OverwriteRulesOrBuilder {
      public GeneratedMessage.FieldAccessorTable
          internalGetFieldAccessorTable() {
        return accessorTable2
            .ensureFieldAccessorsInitialized(OverwriteRules.class, Builder.class);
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
        return messageDescriptor1;
      }

      public OverwriteRules getDefaultInstanceForType() {
        return OverwriteRules.getDefaultInstance();
      }

      public OverwriteRules build() {
        OverwriteRules result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      public OverwriteRules buildPartial() {
        OverwriteRules result = new OverwriteRules(this);
        onBuilt();
        return result;
      }

      public Builder mergeFrom(Message other) {
        if (other instanceof OverwriteRules) {
          return mergeFrom((OverwriteRules)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      public Builder mergeFrom(OverwriteRules other) {
        // Only unknown fields exist to merge.
        if (other == OverwriteRules.getDefaultInstance()) return this;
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
        OverwriteRules parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (OverwriteRules) e.getUnfinishedMessage();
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
      defaultInstance = new OverwriteRules();
    }

    /**
     * index and value are equal for every constant, running 0 to 5.
     */
    public enum OverwriteRule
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
      public static OverwriteRule forNumber(int value) {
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

      private OverwriteRule(int index, int value) {
        this.index = index;
        this.value = value;
      }
    public final Descriptors.EnumValueDescriptor getValueDescriptor() {
      return getDescriptorForType().getValues().get(index);
    }
    public final Descriptors.EnumDescriptor getDescriptorForType() {
      return messageDescriptor1.getEnumTypes().get(0);
    }
    public static OverwriteRule valueOf(Descriptors.EnumValueDescriptor desc) {
      return values()[desc.getIndex()];
    }
    }
  }

  public interface FtpFileTypesOrBuilder extends com.google.protobuf.MessageOrBuilder {}
    /**
     * This is structured like GlacierRetrievalRequest: parsing, sizing and writing touch only
     * unknown fields. It nests its builder and the FtpFileType enum.
     */
    public static final class FtpFileTypes extends GeneratedMessage implements FtpFileTypesOrBuilder {
        private static final FtpFileTypes defaultInstance;
        final UnknownFieldSet unknownFields;
        public static Parser<FtpFileTypes> PARSER = new AbstractParser() {
            @Override
            public final MessageLite parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                // The byte argument only picks the package-private overload that forwards to the
                // private parse constructor.
                return new FtpFileTypes(input, extensionRegistry, (byte) 0);
            }
        };
        private byte memoizedIsInitialized = -1;
        private int memoizedSize = -1;
        private static final long serialVersionUID = 0L;

        static {
            // Single shared instance. mergeFromFileInfo relies on identity with it.
            defaultInstance = new FtpFileTypes();
        }

        private FtpFileTypes(GeneratedMessage.Builder<?> builder) {
            super(builder);
            GeneratedMessage.Builder builder2 = builder;
            // The builder's unknown-field set becomes this message's unknownFields.
            unknownFields = builder.getUnknownFields();
        }

        private FtpFileTypes() {
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        public static FtpFileTypes getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return unknownFields;
        }

        private FtpFileTypes(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
            try {
                boolean z = false;
                while (!z) {
                    int tag;
                    // No field number has its own case, so all nonzero tags go to the
                    // unknown-field set, and tag 0 stops the loop.
                    switch (tag = codedInputStream.readTag()) {
                        case 0:
                            z = true;
                            break;
                        default:
                            // stop once an unknown field cannot be parsed
                            if (!parseUnknownField(codedInputStream, unknownFields, extensionRegistryLite, tag)) {
                                z = true;
                            }
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                InvalidProtocolBufferException invalidProtocolBufferException = e;
                FtpFileTypes unfinishedMessage = this;
                // The unfinished message rides on the exception so mergeFrom can merge it.
                // The finally block below has already set its unknown fields.
                invalidProtocolBufferException.setUnfinishedMessage(unfinishedMessage);
                throw invalidProtocolBufferException;
            } catch (IOException e2) {
                IOException iOException = e2;
                InvalidProtocolBufferException invalidProtocolBufferException3 = new InvalidProtocolBufferException(iOException.getMessage());
                InvalidProtocolBufferException invalidProtocolBufferException = invalidProtocolBufferException3;
                invalidProtocolBufferException3.setUnfinishedMessage(this);
                throw invalidProtocolBufferException;
            } finally {
                // This runs on every path, so the final unknownFields field is assigned even when
                // parsing fails.
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        @Override
        public final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
            // This must match Builder.internalGetFieldAccessorTable, which uses the same table and classes.
            return accessorTable3.ensureFieldAccessorsInitialized(FtpFileTypes.class, Builder.class);
        }

        @Override
        public final Parser<FtpFileTypes> getParserForType() {
            return PARSER;
        }

        @Override
        public final boolean isInitialized() {
            // Same caching as in GlacierRetrievalRequest. The field starts at -1 and only 1 is
            // ever stored here.
            byte b = memoizedIsInitialized;
            if (b == 1) {
                return true;
            }
            if (b == 0) {
                return false;
            }
            memoizedIsInitialized = (byte) 1;
            return true;
        }

        @Override
        public final void writeTo(CodedOutputStream codedOutputStream) throws IOException {
            getSerializedSize();
            FtpFileTypes ftpFileInfo = this;
            unknownFields.writeTo(codedOutputStream);
        }

        @Override
        public final int getSerializedSize() {
            // The size is the unknown fields' size alone, cached after the first call with -1 as
            // the "not computed" mark.
            int i = memoizedSize;
            if (i != -1) {
                return i;
            }
            FtpFileTypes ftpFileInfo = this;
            i = 0 + unknownFields.getSerializedSize();
            memoizedSize = i;
            return i;
        }

        @Override
        public final Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        @Override
        public final Builder newBuilderForType(GeneratedMessage.BuilderParent singleFieldBuilder) {
            Builder ftpFileInfoBuilder;
            return ftpFileInfoBuilder = new Builder(singleFieldBuilder, (byte) 0);
        }

        @Override
        public final Builder newBuilderForType() {
            return new Builder();
        }

        @Override
        public final Builder toBuilder() {
            FtpFileTypes ftpFileInfo = this;
            return new Builder().mergeFrom(this);
        }

        @Override
        public final FtpFileTypes getDefaultInstanceForType() {
            return defaultInstance;
        }

        FtpFileTypes(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite, byte b) throws InvalidProtocolBufferException {
            this(codedInputStream, extensionRegistryLite);
        }


        public static final class Builder extends GeneratedMessage.Builder implements FtpFileTypesOrBuilder {
            @Override
            public final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
                return accessorTable3.ensureFieldAccessorsInitialized(FtpFileTypes.class, Builder.class);
            }

            private Builder() {
            }

            private Builder(GeneratedMessage.BuilderParent builderParent) {
                super(builderParent);
            }

            public Builder clone() {
                // Same round trip as GlacierRetrievalRequest.Builder.clone. Every copy method
                // and clone end up here.
                return new Builder().mergeFrom(buildPartial());
            }

            @Override
            public final Descriptors.Descriptor getDescriptorForType() {
                return messageDescriptor2;
            }

            public FtpFileTypes build() {
                FtpFileTypes buildPartial = buildPartial();
                if (buildPartial.isInitialized()) {
                    return buildPartial;
                }
                throw newUninitializedMessageException(buildPartial);
            }

            public FtpFileTypes buildPartial() {
                FtpFileTypes ftpFileInfo = new FtpFileTypes(this);
                onBuilt();
                return ftpFileInfo;
            }

            public Builder mergeFrom(Message message) {
                if (message instanceof FtpFileTypes) {
                    return mergeFrom((FtpFileTypes) message);
                }
                super.mergeFrom(message);
                return this;
            }

            public final Builder mergeFrom(FtpFileTypes ftpFileInfo) {
                // This is an identity check against the shared default instance, as in
                // mergeFromRequest. Equal but distinct empty messages are still merged.
                if (ftpFileInfo == FtpFileTypes.getDefaultInstance()) {
                    return this;
                }
                FtpFileTypes ftpFileInfo2 = ftpFileInfo;
                mergeUnknownFields(ftpFileInfo.unknownFields);
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            public Builder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
                FtpFileTypes ftpFileInfo = null;
                try {
                    ftpFileInfo = FtpFileTypes.PARSER.parsePartialFrom(codedInputStream, extensionRegistryLite);
                } catch (InvalidProtocolBufferException e) {
                    InvalidProtocolBufferException invalidProtocolBufferException = e;
                    // The partial message attached in the parse constructor is recovered here and
                    // merged in the finally block before the exception propagates, the same as in
                    // GlacierRetrievalRequestBuilder.
                    ftpFileInfo = (FtpFileTypes) e.getUnfinishedMessage();
                    throw invalidProtocolBufferException;
                } finally {
                    if (ftpFileInfo != null) {
                        mergeFrom(ftpFileInfo);
                    }
                }
                return this;
            }










            @Override
            public final FtpFileTypes getDefaultInstanceForType() {
                return FtpFileTypes.getDefaultInstance();
            }




            Builder(GeneratedMessage.BuilderParent builderParent, byte b) {
                this(builderParent);
            }
        }

        public enum FtpFileType implements ProtocolMessageEnum {
            /**
             * The index and number are equal for every constant. Keep them aligned with
             * FTP_FILE_TYPE_*_VALUE and forNumber.
             */
            FTP_FILE_TYPE_UNKNOWN(0, 0),
            FTP_FILE_TYPE_FILE(1, 1),
            FTP_FILE_TYPE_DIRECTORY(2, 2),
            FTP_FILE_TYPE_LINK(3, 3);

            public static final int FTP_FILE_TYPE_UNKNOWN_VALUE = 0;
            public static final int FTP_FILE_TYPE_FILE_VALUE = 1;
            public static final int FTP_FILE_TYPE_DIRECTORY_VALUE = 2;
            public static final int FTP_FILE_TYPE_LINK_VALUE = 3;
            private final int index;
            final int value;

            static {
                new Object() {
                };
                values();
            }

            @Override
            public final int getNumber() {
                return value;
            }

            /**
             * This returns null for any number outside 0 to 3. Note that 3 is valid here but gives
             * null in RetrievalTier.forNumber.
             */
            public static FtpFileType forNumber(int i) {
                switch (i) {
                    case 0:
                        return FTP_FILE_TYPE_UNKNOWN;
                    case 1:
                        return FTP_FILE_TYPE_FILE;
                    case 2:
                        return FTP_FILE_TYPE_DIRECTORY;
                    case 3:
                        return FTP_FILE_TYPE_LINK;
                    default:
                        return null;
                }
            }

            private FtpFileType(int i, int i2) {
                index = i;
                value = i2;
            }
      public final Descriptors.EnumValueDescriptor getValueDescriptor() {
        return getDescriptorForType().getValues().get(index);
      }
      public final Descriptors.EnumDescriptor getDescriptorForType() {
        return messageDescriptor2.getEnumTypes().get(0);
      }
      public static FtpFileType valueOf(Descriptors.EnumValueDescriptor desc) {
        return values()[desc.getIndex()];
      }
        }
    }

  public interface GlacierRetrievalRequestOrBuilder extends com.google.protobuf.MessageOrBuilder {}
    /**
     * This is a message type whose parse, size and write paths handle only unknown fields. It
     * nests its builder and the RetrievalTier enum.
     */
    public static final class GlacierRetrievalRequest extends GeneratedMessage implements GlacierRetrievalRequestOrBuilder {
        private static final GlacierRetrievalRequest defaultInstance;
        final UnknownFieldSet unknownFields;
        public static Parser<GlacierRetrievalRequest> PARSER = new AbstractParser() {
            @Override
            public final MessageLite parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                // The trailing (byte) 0 only selects the package-private constructor overload, and
                // its value is ignored.
                return new GlacierRetrievalRequest(input, extensionRegistry, (byte) 0);
            }
        };
        private byte memoizedIsInitialized = -1;
        private int memoizedSize = -1;
        private static final long serialVersionUID = 0L;

        static {
            // This is the shared empty instance. mergeFromRequest compares against it with ==, so
            // it must stay a single object.
            defaultInstance = new GlacierRetrievalRequest();
        }

        private GlacierRetrievalRequest(GeneratedMessage.Builder<?> builder) {
            super(builder);
            GeneratedMessage.Builder builder2 = builder;
            // The message keeps the builder's unknown-field set as its own.
            unknownFields = builder.getUnknownFields();
        }

        private GlacierRetrievalRequest() {
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        public static GlacierRetrievalRequest getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return unknownFields;
        }

        private GlacierRetrievalRequest(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
            try {
                boolean z = false;
                while (!z) {
                    int tag;
                    // The switch has no case for any field number, so every nonzero tag takes the
                    // unknown-field path. A tag of 0 ends the loop.
                    switch (tag = codedInputStream.readTag()) {
                        case 0:
                            z = true;
                            break;
                        default:
                            // stop once an unknown field cannot be parsed
                            if (!parseUnknownField(codedInputStream, unknownFields, extensionRegistryLite, tag)) {
                                z = true;
                            }
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                InvalidProtocolBufferException invalidProtocolBufferException = e;
                GlacierRetrievalRequest unfinishedMessage = this;
                // Attaching the unfinished message to the exception lets mergeFrom keep the
                // fields read so far. The finally block below still runs first, so unknownFields
                // is already set on the message the caller receives.
                invalidProtocolBufferException.setUnfinishedMessage(unfinishedMessage);
                throw invalidProtocolBufferException;
            } catch (IOException e2) {
                IOException iOException = e2;
                // Any other I/O failure is rewrapped with the same message text and carries the
                // partial message the same way, so callers of the parser only deal with
                // InvalidProtocolBufferException.
                InvalidProtocolBufferException invalidProtocolBufferException3 = new InvalidProtocolBufferException(iOException.getMessage());
                InvalidProtocolBufferException invalidProtocolBufferException = invalidProtocolBufferException3;
                invalidProtocolBufferException3.setUnfinishedMessage(this);
                throw invalidProtocolBufferException;
            } finally {
                // This runs on success and on both failure paths. unknownFields is final, so it
                // must be assigned exactly once on every path, including the one where the object
                // escapes through an exception.
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        @Override
        public final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
            // The builder's internalGetFieldAccessorTable passes the same accessor table and class pair, so keep the two
            // calls in step.
            return accessorTable4.ensureFieldAccessorsInitialized(GlacierRetrievalRequest.class, Builder.class);
        }

        @Override
        public final Parser<GlacierRetrievalRequest> getParserForType() {
            return PARSER;
        }

        @Override
        public final boolean isInitialized() {
            // -1 means not yet computed. This class only ever stores 1, so after the first call
            // the answer comes from the cached byte.
            byte b = memoizedIsInitialized;
            if (b == 1) {
                return true;
            }
            if (b == 0) {
                return false;
            }
            memoizedIsInitialized = (byte) 1;
            return true;
        }

        @Override
        public final void writeTo(CodedOutputStream codedOutputStream) throws IOException {
            // The size is computed and cached before writing. The bytes written come only from the
            // unknown fields.
            getSerializedSize();
            GlacierRetrievalRequest glacierRetrievalRequest = this;
            unknownFields.writeTo(codedOutputStream);
        }

        @Override
        public final int getSerializedSize() {
            // -1 means not yet computed. The size is just the unknown fields' size; for example, 7
            // bytes of unknown fields gives 7. unknownFields is final, so this class cannot make
            // the cached value stale.
            int i = memoizedSize;
            if (i != -1) {
                return i;
            }
            GlacierRetrievalRequest glacierRetrievalRequest = this;
            i = 0 + unknownFields.getSerializedSize();
            memoizedSize = i;
            return i;
        }

        @Override
        public final Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        @Override
        public final Builder newBuilderForType(GeneratedMessage.BuilderParent singleFieldBuilder) {
            Builder glacierRetrievalRequestBuilder;
            return glacierRetrievalRequestBuilder = new Builder(singleFieldBuilder, (byte) 0);
        }

        @Override
        public final Builder newBuilderForType() {
            return new Builder();
        }

        @Override
        public final Builder toBuilder() {
            GlacierRetrievalRequest glacierRetrievalRequest = this;
            // A new builder is seeded from this message, so edits to the builder go to that new
            // object.
            return new Builder().mergeFrom(this);
        }

        @Override
        public final GlacierRetrievalRequest getDefaultInstanceForType() {
            return defaultInstance;
        }

        /**
         * The byte parameter is never read. It only gives this overload a signature distinct from
         * the private constructor it forwards to.
         */
        GlacierRetrievalRequest(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite, byte b) throws InvalidProtocolBufferException {
            this(codedInputStream, extensionRegistryLite);
        }


        public static final class Builder extends GeneratedMessage.Builder implements GlacierRetrievalRequestOrBuilder {
            @Override
            public final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
                return accessorTable4.ensureFieldAccessorsInitialized(GlacierRetrievalRequest.class, Builder.class);
            }

            private Builder() {
            }

            private Builder(GeneratedMessage.BuilderParent builderParent) {
                super(builderParent);
            }

            public Builder clone() {
                // The copy goes through a partial build and a merge into a new builder, so the
                // result is a separate builder object. clone returns it.
                return new Builder().mergeFrom(buildPartial());
            }

            @Override
            public final Descriptors.Descriptor getDescriptorForType() {
                return entryDescriptor;
            }

            public GlacierRetrievalRequest build() {
                GlacierRetrievalRequest buildPartial = buildPartial();
                // The partial message is returned when isInitialized reports it initialized. Otherwise the
                // result of newUninitializedMessageException(...) is thrown.
                if (buildPartial.isInitialized()) {
                    return buildPartial;
                }
                throw newUninitializedMessageException(buildPartial);
            }

            public GlacierRetrievalRequest buildPartial() {
                // The message is made from this builder before onBuilt() runs, so it takes the
                // builder's unknown-field set as it stands at that point.
                GlacierRetrievalRequest glacierRetrievalRequest = new GlacierRetrievalRequest(this);
                onBuilt();
                return glacierRetrievalRequest;
            }

            public Builder mergeFrom(Message message) {
                // Messages of this type take the direct path. Any other Message goes to the
                // superclass's generic merge.
                if (message instanceof GlacierRetrievalRequest) {
                    return mergeFrom((GlacierRetrievalRequest) message);
                }
                super.mergeFrom(message);
                return this;
            }

            public final Builder mergeFrom(GlacierRetrievalRequest glacierRetrievalRequest) {
                // This is a reference check. Merging the shared default instance returns early
                // with no change, while an empty message that is a different object still goes
                // through the merge call.
                if (glacierRetrievalRequest == GlacierRetrievalRequest.getDefaultInstance()) {
                    return this;
                }
                GlacierRetrievalRequest glacierRetrievalRequest2 = glacierRetrievalRequest;
                mergeUnknownFields(glacierRetrievalRequest.unknownFields);
                return this;
            }

            @Override
            public final boolean isInitialized() {
                // The builder has nothing to check and always reports true.
                return true;
            }

            public Builder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
                // This stays null when the exception carried no message, and then nothing is
                // merged.
                GlacierRetrievalRequest glacierRetrievalRequest = null;
                try {
                    glacierRetrievalRequest = GlacierRetrievalRequest.PARSER.parsePartialFrom(codedInputStream, extensionRegistryLite);
                } catch (InvalidProtocolBufferException e) {
                    InvalidProtocolBufferException invalidProtocolBufferException = e;
                    // The parse constructor stores the half-built message in e.a before
                    // rethrowing, so this cast gets it back, and the finally block merges whatever
                    // was read before the exception leaves this method.
                    glacierRetrievalRequest = (GlacierRetrievalRequest) e.getUnfinishedMessage();
                    throw invalidProtocolBufferException;
                } finally {
                    if (glacierRetrievalRequest != null) {
                        mergeFrom(glacierRetrievalRequest);
                    }
                }
                return this;
            }










            @Override
            public final GlacierRetrievalRequest getDefaultInstanceForType() {
                return GlacierRetrievalRequest.getDefaultInstance();
            }




            /**
             * The byte parameter is never read. It only separates this overload from the private
             * constructor.
             */
            Builder(GeneratedMessage.BuilderParent builderParent, byte b) {
                this(builderParent);
            }
        }

        public enum RetrievalTier implements ProtocolMessageEnum {
            /**
             * The first argument is the declaration index and the second is the number returned by
             * getNumber(). Both must match the ordinal, the *_VALUE constant and the forNumber case, or
             * lookups and reported numbers will disagree.
             */
            GLACIER_RETRIEVAL_TIER_STANDARD(0, 0),
            GLACIER_RETRIEVAL_TIER_EXPEDITED(1, 1),
            GLACIER_RETRIEVAL_TIER_BULK(2, 2);

            public static final int GLACIER_RETRIEVAL_TIER_STANDARD_VALUE = 0;
            public static final int GLACIER_RETRIEVAL_TIER_EXPEDITED_VALUE = 1;
            public static final int GLACIER_RETRIEVAL_TIER_BULK_VALUE = 2;
            private final int index;
            /**
             * This is the number getNumber() reports. Unlike index, it is package-visible.
             */
            final int value;

            static {
                new Object() {
                };
                values();
            }

            @Override
            public final int getNumber() {
                return value;
            }

            /**
             * This returns null instead of throwing for any number outside 0 to 2, such as 3 or
             * -1, so callers must check the result before use.
             */
            public static RetrievalTier forNumber(int i) {
                switch (i) {
                    case 0:
                        return GLACIER_RETRIEVAL_TIER_STANDARD;
                    case 1:
                        return GLACIER_RETRIEVAL_TIER_EXPEDITED;
                    case 2:
                        return GLACIER_RETRIEVAL_TIER_BULK;
                    default:
                        return null;
                }
            }

            private RetrievalTier(int i, int i2) {
                index = i;
                value = i2;
            }
      public final Descriptors.EnumValueDescriptor getValueDescriptor() {
        return getDescriptorForType().getValues().get(index);
      }
      public final Descriptors.EnumDescriptor getDescriptorForType() {
        return entryDescriptor.getEnumTypes().get(0);
      }
      public static RetrievalTier valueOf(Descriptors.EnumValueDescriptor desc) {
        return values()[desc.getIndex()];
      }
        }
    }

  public interface PathEntryOrBuilder extends com.google.protobuf.MessageOrBuilder {}
  public static final class PathEntry extends
      GeneratedMessage implements PathEntryOrBuilder {
    // Use PathEntry.newBuilder() to construct.
    private PathEntry(GeneratedMessage.Builder<?> builder) {
      super(builder);
      this.unknownFields = builder.getUnknownFields();
    }
    private PathEntry() { this.unknownFields = UnknownFieldSet.getDefaultInstance(); }

    private static final PathEntry defaultInstance;
    public static PathEntry getDefaultInstance() {
      return defaultInstance;
    }

    public PathEntry getDefaultInstanceForType() {
      return defaultInstance;
    }

    final UnknownFieldSet unknownFields;
    @Override
    public final UnknownFieldSet
    getUnknownFields() {
      return this.unknownFields;
    }
    private PathEntry(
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
              sizeBytes_ = input.readInt64();
              break;
            }
            case 32: {
              int rawValue = input.readEnum();
              // An enum number this code does not know is kept as an unknown varint under field 4
              // instead of being dropped, so it survives re-serialization. The has bit stays clear
              // and the field keeps FTP_FILE_TYPE_UNKNOWN.
              FtpFileTypes.FtpFileType value = FtpFileTypes.FtpFileType.forNumber(rawValue);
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
        e.setUnfinishedMessage(this);
        throw e;
      } catch (java.io.IOException e) {
        InvalidProtocolBufferException exception =
            new InvalidProtocolBufferException(e.getMessage());
        exception.setUnfinishedMessage(this);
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
      return fileEntryAccessors
          .ensureFieldAccessorsInitialized(PathEntry.class, Builder.class);
    }

    public static Parser<PathEntry> PARSER =
        new AbstractParser<PathEntry>() {
      @Override
      public PathEntry parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return new PathEntry(input, extensionRegistry);
      }
    };

    @Override
    public Parser<PathEntry> getParserForType() {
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
    public FtpFileTypes.FtpFileType ftpFileType_;
    public boolean hasFtpFileType() {
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }

    private void initFields() {
      siteId_ = "";
      path_ = "";
      sizeBytes_ = 0L;
      ftpFileType_ = FtpFileTypes.FtpFileType.FTP_FILE_TYPE_UNKNOWN;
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
        output.writeInt64(3, sizeBytes_);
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
          .computeInt64Size(3, sizeBytes_);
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
    public static Builder newBuilder(PathEntry prototype) {
      return new Builder().mergeFrom(prototype);
    }
    public Builder toBuilder() { return newBuilder(this); }

    @Override
    public Builder newBuilderForType(
        GeneratedMessage.BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }

    public static final class Builder extends
        GeneratedMessage.Builder<Builder>
       implements PathEntryOrBuilder {
      public GeneratedMessage.FieldAccessorTable
          internalGetFieldAccessorTable() {
        return fileEntryAccessors
            .ensureFieldAccessorsInitialized(PathEntry.class, Builder.class);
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
        return fileEntryDescriptor;
      }

      public PathEntry getDefaultInstanceForType() {
        return PathEntry.getDefaultInstance();
      }

      public PathEntry build() {
        PathEntry result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Values are copied whatever the has bits say. Only the bits decide what hasX reports and
       * what writeTo emits.
       */
      public PathEntry buildPartial() {
        PathEntry result = new PathEntry(this);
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
        if (other instanceof PathEntry) {
          return mergeFrom((PathEntry)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      public Builder mergeFrom(PathEntry other) {
        // The shared default instance has no fields set, so merging it would change nothing.
        if (other == PathEntry.getDefaultInstance()) return this;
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
        PathEntry parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (PathEntry) e.getUnfinishedMessage();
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
      private FtpFileTypes.FtpFileType ftpFileType_ = FtpFileTypes.FtpFileType.FTP_FILE_TYPE_UNKNOWN;
      /**
       * Null is rejected. The builder starts at FTP_FILE_TYPE_UNKNOWN.
       */
      public Builder setFtpFileType(FtpFileTypes.FtpFileType value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000008;
        ftpFileType_ = value;
        onChanged();
        return this;
      }
      public final String getSiteId() { Object ref = siteId_; return ref instanceof String ? (String) ref : ((ByteString) ref).toStringUtf8(); }
      public final boolean hasSiteId() { return (bitField0_ & 0x00000001) == 0x00000001; }
      public final Builder clearSiteId() { bitField0_ &= ~0x00000001; siteId_ = getDefaultInstance().getSiteId(); onChanged(); return this; }
      public final String getPath() { Object ref = path_; return ref instanceof String ? (String) ref : ((ByteString) ref).toStringUtf8(); }
      public final boolean hasPath() { return (bitField0_ & 0x00000002) == 0x00000002; }
      public final Builder clearPath() { bitField0_ &= ~0x00000002; path_ = getDefaultInstance().getPath(); onChanged(); return this; }
      public final long getSizeBytes() { return sizeBytes_; }
      public final boolean hasSizeBytes() { return (bitField0_ & 0x00000004) == 0x00000004; }
      public final Builder clearSizeBytes() { bitField0_ &= ~0x00000004; sizeBytes_ = getDefaultInstance().getSizeBytes(); onChanged(); return this; }
      public final FtpFileTypes.FtpFileType getFtpFileType() { return ftpFileType_; }
      public final boolean hasFtpFileType() { return (bitField0_ & 0x00000008) == 0x00000008; }
      public final Builder clearFtpFileType() { bitField0_ &= ~0x00000008; ftpFileType_ = getDefaultInstance().getFtpFileType(); onChanged(); return this; }
    }

    static {
      // The no-arg constructor sets no field values, so initFields supplies the defaults for the
      // shared instance.
      defaultInstance = new PathEntry();
      defaultInstance.initFields();
    }
    public final long getSizeBytes() { return sizeBytes_; }
    public final FtpFileTypes.FtpFileType getFtpFileType() { return ftpFileType_; }
  }

  public interface ExtensionTypesOrBuilder extends com.google.protobuf.MessageOrBuilder {}
	/**
	 * Message without fields that holds the {@link ExtensionType} enum.
	 */
	public static final class ExtensionTypes extends
		GeneratedMessage
		implements ExtensionTypesOrBuilder
	{
		private ExtensionTypes(GeneratedMessage.Builder<?> builder)
		{
			super(builder);
			this.unknownFields = builder.getUnknownFields();
		}

		private ExtensionTypes()
		{
			this.unknownFields = UnknownFieldSet.getDefaultInstance();
		}

		private static final ExtensionTypes defaultInstance;

		static
		{
			// The default instance has no fields and an empty unknown-field set.
			defaultInstance = new ExtensionTypes();
		}

		public static ExtensionTypes getDefaultInstance()
		{
			return defaultInstance;
		}

		@Override
		public final ExtensionTypes getDefaultInstanceForType()
		{
			return defaultInstance;
		}

		final UnknownFieldSet unknownFields;

		@Override
		public final UnknownFieldSet getUnknownFields()
		{
			return this.unknownFields;
		}

		public static Parser<ExtensionTypes> PARSER = new AbstractParser<ExtensionTypes>()
		{
			@Override
			public final ExtensionTypes parsePartialFrom(
					CodedInputStream input,
					ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException
			{
				return new ExtensionTypes(input, extensionRegistry);
			}
		};

		/**
		 * The message declares no fields, so every tag other than 0 goes into unknownFields.
		 * Writing the message back gives the same bytes.
		 */
		private ExtensionTypes(
				CodedInputStream input,
				ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException
		{
			UnknownFieldSet.Builder unknownFields =
					UnknownFieldSet.newBuilder();
			try
			{
				boolean done = false;
				while (!done)
				{
					int tag = input.readTag();
					switch (tag)
					{
					case 0:
						done = true;
						break;
					default:
					{
						if (!parseUnknownField(input, unknownFields,
							extensionRegistry, tag))
						{
							done = true;
						}
						break;
					}
					}
				}
			}
			catch (InvalidProtocolBufferException e1)
			{
				// As with PartialRange, the finally block below sets unknownFields even when parsing
				// fails.
				throw e1.setUnfinishedMessage(this);
			}
			catch (IOException e)
			{
				InvalidProtocolBufferException e1 = 
						new InvalidProtocolBufferException(e.getMessage());
				throw e1.setUnfinishedMessage(this);
			}
			finally
			{
				this.unknownFields = unknownFields.build();
				makeExtensionsImmutable();
			}
		}

		@Override
		public final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
		{
			return GlacierProtos.extensionTypesAccessors.ensureFieldAccessorsInitialized(
					ExtensionTypes.class,
					ExtensionTypes.Builder.class);
		}

		@Override
		public final Parser<ExtensionTypes> getParserForType()
		{
			return PARSER;
		}

		public static enum ExtensionType
			implements ProtocolMessageEnum
		{
			/**
			 * <code>EXTENSION_TYPE_UNKNOWN = 0;</code>
			 */
			EXTENSION_TYPE_UNKNOWN(0, 0),
			/**
			 * <code>EXTENSION_SYNC = 1;</code>
			 */
			EXTENSION_SYNC(1, 1),
			/**
			 * <code>EXTENSION_TYPE_DELETE = 2;</code>
			 */
			EXTENSION_TYPE_DELETE(2, 2),
			/**
			 * <code>EXTENSION_TYPE_VIEW = 3;</code>
			 */
			EXTENSION_TYPE_VIEW(3, 3),
			/**
			 * <code>EXTENSION_TYPE_EDIT = 4;</code>
			 */
			EXTENSION_TYPE_EDIT(4, 4),
			/**
			 * <code>EXTENSION_SITES_BACKUP = 5;</code>
			 */
			EXTENSION_SITES_BACKUP(5, 5),
			/**
			 * <code>EXTENSION_TYPE_DIFF = 6;</code>
			 */
			EXTENSION_TYPE_DIFF(6, 6),
			/**
			 * <code>EXTENSION_TYPE_CHMOD = 7;</code>
			 */
			EXTENSION_TYPE_CHMOD(7, 7),
			/**
			 * <code>EXTENSION_TYPE_MOVE_TO = 8;</code>
			 */
			EXTENSION_TYPE_MOVE_TO(8, 8),
			/**
			 * <code>EXTENSION_METADATA = 9;</code>
			 */
			EXTENSION_METADATA(9, 9),
			/**
			 * <code>EXTENSION_SEND_COMMAND = 10;</code>
			 */
			EXTENSION_SEND_COMMAND(10, 10),
			/**
			 * <code>EXTENSION_MFMT = 11;</code>
			 */
			EXTENSION_MFMT(11, 11),
			/**
			 * <code>EXTENSION_MULTI_UPLOAD_CHILD = 12;</code>
			 */
			EXTENSION_MULTI_UPLOAD_CHILD(12, 12),
			/**
			 * <code>EXTENSION_MULTI_UPLOAD_PARENT = 13;</code>
			 */
			EXTENSION_MULTI_UPLOAD_PARENT(13, 13),
			/**
			 * <code>EXTENSION_GLACIER_DOWNLOAD = 14;</code>
			 */
			EXTENSION_GLACIER_DOWNLOAD(14, 14),
			/**
			 * <code>EXTENSION_COMPUTE_CHECKSUM = 15;</code>
			 */
			EXTENSION_COMPUTE_CHECKSUM(15, 15),
			/**
			 * <code>EXTENSION_LOCAL_FXP = 16;</code>
			 */
			EXTENSION_LOCAL_FXP(16, 16),
			/**
			 * <code>EXTENSION_MULTI_DOWNLOAD_PARENT = 17;</code>
			 */
			EXTENSION_MULTI_DOWNLOAD_PARENT(17, 17),
			/**
			 * <code>EXTENSION_TYPE_MKDIR = 18;</code>
			 */
			EXTENSION_TYPE_MKDIR(18, 18),
			/**
			 * <code>EXTENSION_RESTORE_OBJECT = 19;</code>
			 */
			EXTENSION_RESTORE_OBJECT(19, 19);

			/**
			 * <code>EXTENSION_TYPE_UNKNOWN = 0;</code>
			 */
			public static final int EXTENSION_TYPE_UNKNOWN_VALUE = 0;
			/**
			 * <code>EXTENSION_SYNC = 1;</code>
			 */
			public static final int EXTENSION_SYNC_VALUE = 1;
			/**
			 * <code>EXTENSION_TYPE_DELETE = 2;</code>
			 */
			public static final int EXTENSION_TYPE_DELETE_VALUE = 2;
			/**
			 * <code>EXTENSION_TYPE_VIEW = 3;</code>
			 */
			public static final int EXTENSION_TYPE_VIEW_VALUE = 3;
			/**
			 * <code>EXTENSION_TYPE_EDIT = 4;</code>
			 */
			public static final int EXTENSION_TYPE_EDIT_VALUE = 4;
			/**
			 * <code>EXTENSION_SITES_BACKUP = 5;</code>
			 */
			public static final int EXTENSION_SITES_BACKUP_VALUE = 5;
			/**
			 * <code>EXTENSION_TYPE_DIFF = 6;</code>
			 */
			public static final int EXTENSION_TYPE_DIFF_VALUE = 6;
			/**
			 * <code>EXTENSION_TYPE_CHMOD = 7;</code>
			 */
			public static final int EXTENSION_TYPE_CHMOD_VALUE = 7;
			/**
			 * <code>EXTENSION_TYPE_MOVE_TO = 8;</code>
			 */
			public static final int EXTENSION_TYPE_MOVE_TO_VALUE = 8;
			/**
			 * <code>EXTENSION_METADATA = 9;</code>
			 */
			public static final int EXTENSION_METADATA_VALUE = 9;
			/**
			 * <code>EXTENSION_SEND_COMMAND = 10;</code>
			 */
			public static final int EXTENSION_SEND_COMMAND_VALUE = 10;
			/**
			 * <code>EXTENSION_MFMT = 11;</code>
			 */
			public static final int EXTENSION_MFMT_VALUE = 11;
			/**
			 * <code>EXTENSION_MULTI_UPLOAD_CHILD = 12;</code>
			 */
			public static final int EXTENSION_MULTI_UPLOAD_CHILD_VALUE = 12;
			/**
			 * <code>EXTENSION_MULTI_UPLOAD_PARENT = 13;</code>
			 */
			public static final int EXTENSION_MULTI_UPLOAD_PARENT_VALUE = 13;
			/**
			 * <code>EXTENSION_GLACIER_DOWNLOAD = 14;</code>
			 */
			public static final int EXTENSION_GLACIER_DOWNLOAD_VALUE = 14;
			/**
			 * <code>EXTENSION_COMPUTE_CHECKSUM = 15;</code>
			 */
			public static final int EXTENSION_COMPUTE_CHECKSUM_VALUE = 15;
			/**
			 * <code>EXTENSION_LOCAL_FXP = 16;</code>
			 */
			public static final int EXTENSION_LOCAL_FXP_VALUE = 16;
			/**
			 * <code>EXTENSION_MULTI_DOWNLOAD_PARENT = 17;</code>
			 */
			public static final int EXTENSION_MULTI_DOWNLOAD_PARENT_VALUE = 17;
			/**
			 * <code>EXTENSION_TYPE_MKDIR = 18;</code>
			 */
			public static final int EXTENSION_TYPE_MKDIR_VALUE = 18;
			/**
			 * <code>EXTENSION_RESTORE_OBJECT = 19;</code>
			 */
			public static final int EXTENSION_RESTORE_OBJECT_VALUE = 19;

			static
			{
				new Object() {};
				values();
			}

			@Override
			public final int getNumber()
			{
				// This is the number written on the wire and used by valueOf.
				return value;
			}

			/**
			 * Maps a wire number to its constant. Each case must match the number given to the
			 * constant above.
			 */
			public static ExtensionType forNumber(int value)
			{
				switch (value)
				{
				case 0:
					return EXTENSION_TYPE_UNKNOWN;
				case 1:
					return EXTENSION_SYNC;
				case 2:
					return EXTENSION_TYPE_DELETE;
				case 3:
					return EXTENSION_TYPE_VIEW;
				case 4:
					return EXTENSION_TYPE_EDIT;
				case 5:
					return EXTENSION_SITES_BACKUP;
				case 6:
					return EXTENSION_TYPE_DIFF;
				case 7:
					return EXTENSION_TYPE_CHMOD;
				case 8:
					return EXTENSION_TYPE_MOVE_TO;
				case 9:
					return EXTENSION_METADATA;
				case 10:
					return EXTENSION_SEND_COMMAND;
				case 11:
					return EXTENSION_MFMT;
				case 12:
					return EXTENSION_MULTI_UPLOAD_CHILD;
				case 13:
					return EXTENSION_MULTI_UPLOAD_PARENT;
				case 14:
					return EXTENSION_GLACIER_DOWNLOAD;
				case 15:
					return EXTENSION_COMPUTE_CHECKSUM;
				case 16:
					return EXTENSION_LOCAL_FXP;
				case 17:
					return EXTENSION_MULTI_DOWNLOAD_PARENT;
				case 18:
					return EXTENSION_TYPE_MKDIR;
				case 19:
					return EXTENSION_RESTORE_OBJECT;
				}
				// Any number outside 0 to 19, such as one from a newer schema, gives null. Callers
				// have to handle that case.
				return null;
			}

			private final int index;

			/**
			 * Every constant passes the same number as index and value, for example
			 * EXTENSION_TYPE_MKDIR(18, 18).
			 */
			private ExtensionType(int index, int value)
			{
				this.index = index;
				this.value = value;
			}

			final int value;
  public final Descriptors.EnumValueDescriptor getValueDescriptor() {
    return getDescriptorForType().getValues().get(index);
  }
  public final Descriptors.EnumDescriptor getDescriptorForType() {
    return extensionTypesDescriptor.getEnumTypes().get(0);
  }
  public static ExtensionType valueOf(Descriptors.EnumValueDescriptor desc) {
    return values()[desc.getIndex()];
  }
		}

		private byte memoizedIsInitialized = -1;

		@Override
		public final boolean isInitialized()
		{
			byte isInitialized = this.memoizedIsInitialized;
			if (isInitialized == 1)
				return true;
			if (isInitialized == 0)
				return false;

			this.memoizedIsInitialized = 1;
			return true;
		}

		@Override
		public final void writeTo(CodedOutputStream out)
				throws IOException
		{
			getSerializedSize();
			getUnknownFields().writeTo(out);
		}

		private int memoizedSerializedSize = -1;

		@Override
		public final int getSerializedSize()
		{
			int size = this.memoizedSerializedSize;
			if (size != -1)
				return size;

			size = 0;
			// With no fields of its own, the size is just the size of the unknown fields. An empty
			// input gives 0.
			size += getUnknownFields().getSerializedSize();
			this.memoizedSerializedSize = size;
			return size;
		}

		private static final long serialVersionUID = 0L;

		@Override
		public final Object writeReplace()
				throws ObjectStreamException
		{
			return super.writeReplace();
		}

		@Override
		public final Builder newBuilderForType()
		{
			return new Builder();
		}

		@Override
		public final Builder toBuilder()
		{
			return new Builder().mergeFrom(this);
		}

		@Override
		public final Builder newBuilderForType(GeneratedMessage.BuilderParent parent)
		{
			Builder builder = new Builder(parent);
			return builder;
		}

		/**
		 * Builder for {@link ExtensionTypes}.
		 */
		public static final class Builder extends
				GeneratedMessage.Builder<Builder>
				implements ExtensionTypesOrBuilder
		{
			@Override
			public final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
			{
				return GlacierProtos.extensionTypesAccessors.ensureFieldAccessorsInitialized(
						ExtensionTypes.class,
						ExtensionTypes.Builder.class);
			}

			private Builder()
			{
			}

			private Builder(GeneratedMessage.BuilderParent parent)
			{
				super(parent);
			}

			@Override
			public final Builder clone()
			{
				return new Builder().mergeFrom(buildPartial());
			}

			@Override
			public final Descriptors.Descriptor getDescriptorForType()
			{
				return GlacierProtos.extensionTypesDescriptor;
			}

			@Override
			public final ExtensionTypes getDefaultInstanceForType()
			{
				return ExtensionTypes.getDefaultInstance();
			}

			@Override
			public final ExtensionTypes build()
			{
				ExtensionTypes result = buildPartial();
				if (result.isInitialized())
				{
					return result;
				}
				throw newUninitializedMessageException(result);
			}

			@Override
			public final ExtensionTypes buildPartial()
			{
				ExtensionTypes result = new ExtensionTypes(this);
				onBuilt();
				return result;
			}

			@Override
			public final Builder mergeFrom(Message other)
			{
				if ((other instanceof ExtensionTypes))
				{
					return mergeFrom((ExtensionTypes) other);
				}
				super.mergeFrom(other);
				return this;
			}

			public final Builder mergeFrom(ExtensionTypes other)
			{
				if (other == ExtensionTypes.getDefaultInstance())
					return this;

				// Merging only adds unknown fields, since this message has nothing else to copy.
				mergeUnknownFields(other.getUnknownFields());
				return this;
			}

			@Override
			public final boolean isInitialized()
			{
				return true;
			}

			@Override
			public final Builder mergeFrom(
					CodedInputStream input,
					ExtensionRegistryLite extensionRegistry)
				throws IOException
			{
				ExtensionTypes parsedMessage = null;
				try
				{
					parsedMessage = ExtensionTypes.PARSER.parsePartialFrom(input, extensionRegistry);
				}
				catch (InvalidProtocolBufferException e)
				{
					// Whatever was parsed before the error is merged into this builder before the
					// exception is rethrown.
					parsedMessage = (ExtensionTypes) e.getUnfinishedMessage();
					throw e;
				}
				finally
				{
					if (parsedMessage != null)
					{
						mergeFrom(parsedMessage);
					}
				}
				return this;
			}
		}
	}

  public interface PartialRangeOrBuilder extends com.google.protobuf.MessageOrBuilder {}
	/**
	 * Message holding a byte range given by a start and an end offset.
	 */
	public static final class PartialRange extends
		GeneratedMessage
		implements PartialRangeOrBuilder
	{
		// Use PartialRange.newBuilder() to construct.
		private PartialRange(GeneratedMessage.Builder<?> builder)
		{
			super(builder);
			// The unknown fields are taken from the builder, so fields the builder didn't
			// recognize survive build().
			this.unknownFields = builder.getUnknownFields();
		}

		private PartialRange()
		{
			this.unknownFields = UnknownFieldSet.getDefaultInstance();
		}

		private static final PartialRange defaultInstance;

		static
		{
			// The default instance has both values at 0 and no has-bits set. mergeFrom compares
			// against it by identity.
			defaultInstance = new PartialRange();
			defaultInstance.initFields();
		}

		public static PartialRange getDefaultInstance()
		{
			return defaultInstance;
		}

		@Override
		public final PartialRange getDefaultInstanceForType()
		{
			return defaultInstance;
		}

		final UnknownFieldSet unknownFields;

		@Override
		public final UnknownFieldSet getUnknownFields()
		{
			return this.unknownFields;
		}

		public static Parser<PartialRange> PARSER = new AbstractParser<PartialRange>()
		{
			@Override
			public final PartialRange parsePartialFrom(
					CodedInputStream input,
					ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException
			{
				return new PartialRange(input, extensionRegistry);
			}
		};

		private PartialRange(
				CodedInputStream input,
				ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException
		{
			// Fields start at 0 before the loop, so a field absent from the input reads as 0 and
			// its has-bit stays clear.
			initFields();
			UnknownFieldSet.Builder unknownFields =
					UnknownFieldSet.newBuilder();
			try
			{
				boolean done = false;
				while (!done)
				{
					int tag = input.readTag();
					switch (tag)
					{
					// Tag 0 means the input has ended, so the loop stops. An empty input gives a
					// message with both has-bits clear and both values 0.
					case 0:
						done = true;
						break;
					default:
					{
						// A false result ends parsing at an end-group tag. Anything else not
						// matched above is kept in unknownFields, so writeTo sends it back
						// unchanged.
						if (!parseUnknownField(input, unknownFields,
							extensionRegistry, tag))
						{
							done = true;
						}
						break;
					}
					// Tag 8 is field 1 with wire type 0 (varint): (1 << 3) | 0 = 8. If field 1
					// appears more than once, the last value read wins.
					case 8:
					{
						bitField0_ |= 0x00000001;
						rangeStartBytes = input.readInt64();
						break;
					}
					// Tag 16 is field 2 as a varint: (2 << 3) | 0 = 16. Renumbering the field in
					// the schema would need this case to change too.
					case 16:
					{
						bitField0_ |= 0x00000002;
						rangeEndBytes = input.readInt64();
						break;
					}
					}
				}
			}
			catch (InvalidProtocolBufferException e1)
			{
				// The finally block below still runs, so the unfinished message attached here
				// carries every field and unknown field read before the failure.
				throw e1.setUnfinishedMessage(this);
			}
			catch (IOException e)
			{
				InvalidProtocolBufferException e1 = 
						new InvalidProtocolBufferException(e.getMessage());
				throw e1.setUnfinishedMessage(this);
			}
			finally
			{
				// This runs on both success and failure. Without it, a partly parsed message would
				// keep the empty unknown-field set from the field initializer.
				this.unknownFields = unknownFields.build();
				makeExtensionsImmutable();
			}
		}

		@Override
		public final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
		{
			return GlacierProtos.byteRangeAccessors.ensureFieldAccessorsInitialized(
					PartialRange.class,
					PartialRange.Builder.class);
		}

		@Override
		public final Parser<PartialRange> getParserForType()
		{
			return PARSER;
		}

		private int bitField0_;
		// range_start_bytes = 1
		public static final int RANGE_START_BYTES_FIELD_NUMBER = 1;

		public long rangeStartBytes;

		public final boolean hasRangeStartBytes()
		{
			// This tells an explicit 0 apart from an absent field. rangeStartBytes reads 0 in both
			// cases.
			return (this.bitField0_ & 0x00000001) == 0x00000001;
		}

		// range_end_bytes = 2
		public static final int RANGE_END_BYTES_FIELD_NUMBER = 2;

		public long rangeEndBytes;

		public final boolean hasRangeEndBytes()
		{
			return (this.bitField0_ & 0x00000002) == 0x00000002;
		}

		private void initFields()
		{
			rangeStartBytes = 0L;
			rangeEndBytes = 0L;
		}

		private byte memoizedIsInitialized = -1;

		@Override
		public final boolean isInitialized()
		{
			byte isInitialized = this.memoizedIsInitialized;
			if (isInitialized == 1)
				return true;
			if (isInitialized == 0)
				return false;

			// With no required fields, the first call stores 1 and later calls return true at
			// once.
			this.memoizedIsInitialized = 1;
			return true;
		}

		@Override
		public final void writeTo(CodedOutputStream out)
				throws IOException
		{
			// Computing the size first fills the cached value before any bytes are written. Fields
			// go out in field-number order, then the unknown fields.
			getSerializedSize();
			if ((this.bitField0_ & 0x00000001) == 0x00000001)
				out.writeInt64(1, this.rangeStartBytes);

			if ((this.bitField0_ & 0x00000002) == 0x00000002)
				out.writeInt64(2, this.rangeEndBytes);

			getUnknownFields().writeTo(out);
		}

		private int memoizedSerializedSize = -1;

		@Override
		public final int getSerializedSize()
		{
			// The size is cached after the first call. It stays valid only while the fields keep
			// the values they had at that point.
			int size = this.memoizedSerializedSize;
			if (size != -1)
				return size;

			size = 0;
			if ((this.bitField0_ & 0x00000001) == 0x00000001)
				size += CodedOutputStream.computeInt64Size(1, this.rangeStartBytes);

			if ((this.bitField0_ & 0x00000002) == 0x00000002)
				size += CodedOutputStream.computeInt64Size(2, this.rangeEndBytes);

			size += getUnknownFields().getSerializedSize();
			this.memoizedSerializedSize = size;
			return size;
		}

		private static final long serialVersionUID = 0L;

		@Override
		public final Object writeReplace()
				throws ObjectStreamException
		{
			return super.writeReplace();
		}

		public static Builder newBuilder()
		{
			return new Builder();
		}

		@Override
		public final Builder newBuilderForType()
		{
			return newBuilder();
		}

		public static Builder newBuilder(PartialRange prototype)
		{
			return newBuilder().mergeFrom(prototype);
		}

		@Override
		public final Builder toBuilder()
		{
			return newBuilder(this);
		}

		@Override
		public final Builder newBuilderForType(GeneratedMessage.BuilderParent parent)
		{
			Builder builder = new Builder(parent);
			return builder;
		}

		/**
		 * Builder for {@link PartialRange}.
		 */
		public static final class Builder extends
				GeneratedMessage.Builder<Builder>
				implements PartialRangeOrBuilder
		{
			@Override
			public final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
			{
				return GlacierProtos.byteRangeAccessors.ensureFieldAccessorsInitialized(
						PartialRange.class,
						PartialRange.Builder.class);
			}

			private Builder()
			{
			}

			private Builder(GeneratedMessage.BuilderParent parent)
			{
				super(parent);
			}

			@Override
			public final Builder clone()
			{
				// Cloning goes through buildPartial and mergeFrom, so only fields whose has-bit is
				// set carry over to the copy.
				return new Builder().mergeFrom(buildPartial());
			}

			@Override
			public final Descriptors.Descriptor getDescriptorForType()
			{
				return GlacierProtos.byteRangeDescriptor;
			}

			@Override
			public final PartialRange getDefaultInstanceForType()
			{
				return PartialRange.getDefaultInstance();
			}

			@Override
			public final PartialRange build()
			{
				// The message has no required fields, so isInitialized is always true and this
				// never throws.
				PartialRange result = buildPartial();
				if (result.isInitialized())
				{
					return result;
				}
				throw newUninitializedMessageException(result);
			}

			@Override
			public final PartialRange buildPartial()
			{
				PartialRange result = new PartialRange(this);
				// Only has-bits that were set are carried over. The values are copied either way,
				// so an unset field brings the builder's 0.
				int from_bitField0_ = this.bitField0_;
				int to_bitField0_ = 0;
				if ((from_bitField0_ & 0x00000001) == 0x00000001)
					to_bitField0_ |= 0x00000001;

				result.rangeStartBytes = this.rangeStartBytes;
				if ((from_bitField0_ & 0x00000002) == 0x00000002)
					to_bitField0_ |= 0x00000002;

				result.rangeEndBytes = this.rangeEndBytes;
				result.bitField0_ = to_bitField0_;
				onBuilt();
				return result;
			}

			@Override
			public final Builder mergeFrom(Message other)
			{
				if ((other instanceof PartialRange))
				{
					return mergeFrom((PartialRange) other);
				}
				super.mergeFrom(other);
				return this;
			}

			public final Builder mergeFrom(PartialRange other)
			{
				// The default instance has no fields set, so merging it would change nothing. The
				// identity check skips that work.
				if (other == PartialRange.getDefaultInstance())
					return this;

				// Only fields the other message has set are copied. An unset field there never
				// clears a value already set in this builder.
				if (other.hasRangeStartBytes())
					setRangeStartBytes(other.rangeStartBytes);

				if (other.hasRangeEndBytes())
					setRangeEndBytes(other.rangeEndBytes);

				// Unknown fields are merged as well, so data from fields this class doesn't know
				// is kept across merges.
				mergeUnknownFields(other.getUnknownFields());
				return this;
			}

			@Override
			public final boolean isInitialized()
			{
				return true;
			}

			@Override
			public final Builder mergeFrom(
					CodedInputStream input,
					ExtensionRegistryLite extensionRegistry)
				throws IOException
			{
				PartialRange parsedMessage = null;
				try
				{
					parsedMessage = PartialRange.PARSER.parsePartialFrom(input, extensionRegistry);
				}
				catch (InvalidProtocolBufferException e)
				{
					// A failed parse still merges whatever was read before the exception is
					// rethrown, so this builder keeps those partial values.
					parsedMessage = (PartialRange) e.getUnfinishedMessage();
					throw e;
				}
				finally
				{
					if (parsedMessage != null)
					{
						mergeFrom(parsedMessage);
					}
				}
				return this;
			}

			private int bitField0_;
			private long rangeStartBytes;

			/**
			 * Setting a value also sets its has-bit, so even an explicit 0 is written by writeTo
			 * and kept by mergeFrom.
			 */
			public final Builder setRangeStartBytes(long value)
			{
				this.bitField0_ = (this.bitField0_ | 0x00000001);
				this.rangeStartBytes = value;
				onChanged();
				return this;
			}

			private long rangeEndBytes;

			/**
			 * Setting a value also sets its has-bit, so even an explicit 0 is written by writeTo
			 * and kept by mergeFrom.
			 */
			public final Builder setRangeEndBytes(long value)
			{
				this.bitField0_ = (this.bitField0_ | 0x00000002);
				this.rangeEndBytes = value;
				onChanged();
				return this;
			}
			public final long getRangeStartBytes() { return rangeStartBytes; }
			public final boolean hasRangeStartBytes() { return (bitField0_ & 0x00000001) == 0x00000001; }
			public final Builder clearRangeStartBytes() { bitField0_ &= ~0x00000001; rangeStartBytes = getDefaultInstance().getRangeStartBytes(); onChanged(); return this; }
			public final long getRangeEndBytes() { return rangeEndBytes; }
			public final boolean hasRangeEndBytes() { return (bitField0_ & 0x00000002) == 0x00000002; }
			public final Builder clearRangeEndBytes() { bitField0_ &= ~0x00000002; rangeEndBytes = getDefaultInstance().getRangeEndBytes(); onChanged(); return this; }
		}
		public final long getRangeStartBytes() { return rangeStartBytes; }
		public final long getRangeEndBytes() { return rangeEndBytes; }
	}

  public interface CommonOrBuilder extends com.google.protobuf.MessageOrBuilder {}
  /**
   * Message with ten fields numbered 1 to 10. Each field has a presence bit in bitField, so a
   * field set to its default value still counts as present and is still serialized.
   */
  public static final class Common extends GeneratedMessage implements CommonOrBuilder {
    private static final Common defaultInstance;
    final UnknownFieldSet unknownFields;
    /**
     * Parses without checking initialization, and attaches partial results to any
     * InvalidProtocolBufferException.
     */
    public static Parser<Common> PARSER = new AbstractParser() {
      @Override
      public final MessageLite parsePartialFrom(CodedInputStream input,
                                                ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        // Each parse builds a new immutable message.
        return new Common(input, extensionRegistry);
      }
    };
    /**
     * Presence bits: 1 type, 2 name, 4 path, 8 overwriteRule, 0x10 value, 0x20 schedule, 0x40
     * description, 0x80 enabled, 0x100 priority, 0x200 retry.
     */
    private int bitField;
    public ExtensionTypes.ExtensionType type;
    private Object name;
    private Object path;
    public OverwriteRules.OverwriteRule overwriteRule;
    private Object value;
    public Schedule schedule;
    private Object description;
    public boolean enabled;
    public int priority;
    public PartialRange retry;
    /**
     * -1 marks a value that has not been computed yet. Both fields are filled lazily on first use.
     */
    private byte memoizedIsInitialized = -1;
    private int memoizedSerializedSize = -1;

    /**
     * Used only for the shared default instance, which has no fields present and no unknown
     * fields.
     */
    private Common() {
      unknownFields = UnknownFieldSet.getDefaultInstance();
    }

    public static Common getDefaultInstance() {
      return defaultInstance;
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
      return unknownFields;
    }

    private Common(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      initFields();
      UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        while (!done) {
          // A tag is the field number shifted left by three, plus the wire type. For example 18 =
          // (2 << 3) | 2 is field 2 as length-delimited bytes, and 72 = (9 << 3) | 0 is field 9 as
          // a varint.
          int tag = input.readTag();
          switch (tag) {
            // tag 0 marks the end of the input
            case 0:
              done = true;
              break;
            case 8: {
              int rawValue = input.readEnum();
              ExtensionTypes.ExtensionType typeValue = ExtensionTypes.ExtensionType.forNumber(rawValue);
              if (typeValue == null) {
                // An enum number this build does not know is kept under its own field number, so
                // it round-trips on reserialization. The presence bit stays clear and the field
                // keeps its default.
                unknownFieldsBuilder.mergeVarintField(1, rawValue);
                break;
              }
              bitField |= 1;
              type = typeValue;
              break;
            }
            case 18: {
              ByteString bytes = input.readBytes();
              bitField |= 2;
              name = bytes;
              break;
            }
            case 26: {
              ByteString bytes = input.readBytes();
              bitField |= 4;
              path = bytes;
              break;
            }
            case 32: {
              int rawValue = input.readEnum();
              OverwriteRules.OverwriteRule ruleValue = OverwriteRules.OverwriteRule.forNumber(rawValue);
              if (ruleValue == null) {
                unknownFieldsBuilder.mergeVarintField(4, rawValue);
                break;
              }
              bitField |= 8;
              overwriteRule = ruleValue;
              break;
            }
            case 42: {
              ByteString bytes = input.readBytes();
              bitField |= 0x10;
              value = bytes;
              break;
            }
            case 50: {
              Schedule.Builder subBuilder = null;
              // When field 6 appears more than once, the later occurrence is merged into the
              // earlier one instead of replacing it. Field 10 below follows the same rule.
              if ((bitField & 0x20) == 32) {
                subBuilder = Schedule.newBuilder(schedule);
              }
              schedule = input.readMessage(Schedule.PARSER, extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(schedule);
                schedule = subBuilder.buildPartial();
              }
              bitField |= 0x20;
              break;
            }
            case 58: {
              ByteString bytes = input.readBytes();
              bitField |= 0x40;
              description = bytes;
              break;
            }
            case 64:
              // The bit is set before the value is read. If the read fails, the unfinished message
              // reports the field as present with its default value. Case 72 behaves the same way.
              bitField |= 0x80;
              enabled = input.readBool();
              break;
            case 72:
              bitField |= 0x100;
              priority = input.readInt32();
              break;
            case 82: {
              PartialRange.Builder subBuilder = null;
              if ((bitField & 0x200) == 512) {
                subBuilder = PartialRange.newBuilder(retry);
              }
              retry = input.readMessage(PartialRange.PARSER, extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(retry);
                retry = subBuilder.buildPartial();
              }
              bitField |= 0x200;
              break;
            }
            default:
              // A false return ends parsing at this tag, as for tag 0. Any other unrecognized tag
              // is kept in the unknown fields.
              if (!parseUnknownField(input, unknownFieldsBuilder, extensionRegistry, tag)) {
                done = true;
              }
              break;
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // The partly filled message is attached to the exception, so a caller such as
        // mergeFrom can still use the fields read before the failure.
        e.setUnfinishedMessage(this);
        throw e;
      } catch (IOException e) {
        InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e.getMessage());
        wrapped.setUnfinishedMessage(this);
        throw wrapped;
      } finally {
        // This runs on failure too, so even an unfinished message has a usable unknown-field set.
        unknownFields = unknownFieldsBuilder.build();
        makeExtensionsImmutable();
      }
    }

    @Override
    public final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
      return GlacierProtos.taskExtrasAccessors.ensureFieldAccessorsInitialized(Common.class, Builder.class);
    }

    @Override
    public final Parser<Common> getParserForType() {
      return PARSER;
    }

    public final boolean hasExtensionType() {
      return (bitField & 1) == 1;
    }

    public final boolean hasLinkName() {
      return (bitField & 2) == 2;
    }

    public final String getLinkName() {
      Object ref = name;
      if (ref instanceof String) {
        return (String) ref;
      }
      ByteString bytes = (ByteString) ref;
      String s = bytes.toStringUtf8();
      // The decoded String replaces the bytes only when they are valid UTF-8. Invalid bytes stay
      // as they are and are decoded again on each call, so reserializing writes the original bytes
      // unchanged.
      if (bytes.isValidUtf8()) {
        name = s;
      }
      return s;
    }

    private ByteString getLinkNameBytes() {
      Object ref = name;
      if (ref instanceof String) {
        // The encoded form replaces the String, so later serialization does not encode it again.
        // The field switches between String and ByteString, and callers must not rely on either
        // type.
        ByteString bytes = ByteString.copyFromUtf8((String) ref);
        name = bytes;
        return bytes;
      }
      return (ByteString) ref;
    }

    public final boolean hasTempFilePath() {
      return (bitField & 4) == 4;
    }

    public final String getTempFilePath() {
      Object ref = path;
      if (ref instanceof String) {
        return (String) ref;
      }
      ByteString bytes = (ByteString) ref;
      String s = bytes.toStringUtf8();
      if (bytes.isValidUtf8()) {
        path = s;
      }
      return s;
    }

    private ByteString getTempFilePathBytes() {
      Object ref = path;
      if (ref instanceof String) {
        ByteString bytes = ByteString.copyFromUtf8((String) ref);
        path = bytes;
        return bytes;
      }
      return (ByteString) ref;
    }

    public final boolean hasOverwriteRule() {
      return (bitField & 8) == 8;
    }

    public final boolean hasGlacierJobId() {
      return (bitField & 0x10) == 16;
    }

    public final String getGlacierJobId() {
      Object ref = value;
      if (ref instanceof String) {
        return (String) ref;
      }
      ByteString bytes = (ByteString) ref;
      String s = bytes.toStringUtf8();
      if (bytes.isValidUtf8()) {
        value = s;
      }
      return s;
    }

    private ByteString getGlacierJobIdBytes() {
      Object ref = value;
      if (ref instanceof String) {
        ByteString bytes = ByteString.copyFromUtf8((String) ref);
        value = bytes;
        return bytes;
      }
      return (ByteString) ref;
    }

    public final boolean hasSchedule() {
      return (bitField & 0x20) == 32;
    }

    public final boolean hasOriginFileMd5() {
      return (bitField & 0x40) == 64;
    }

    public final String getOriginFileMd5() {
      Object ref = description;
      if (ref instanceof String) {
        return (String) ref;
      }
      ByteString bytes = (ByteString) ref;
      String s = bytes.toStringUtf8();
      if (bytes.isValidUtf8()) {
        description = s;
      }
      return s;
    }

    private ByteString getOriginFileMd5Bytes() {
      Object ref = description;
      if (ref instanceof String) {
        ByteString bytes = ByteString.copyFromUtf8((String) ref);
        description = bytes;
        return bytes;
      }
      return (ByteString) ref;
    }

    public final boolean hasToMove() {
      return (bitField & 0x80) == 128;
    }

    public final boolean hasRefTaskId() {
      return (bitField & 0x100) == 256;
    }

    public final boolean hasRange() {
      return (bitField & 0x200) == 512;
    }

    /**
     * Defaults for absent fields: empty strings, zero, false, the zero-named enum constants, and
     * the shared default instances of the nested messages.
     */
    private void initFields() {
      type = ExtensionTypes.ExtensionType.EXTENSION_TYPE_UNKNOWN;
      name = "";
      path = "";
      overwriteRule = OverwriteRules.OverwriteRule.OVERWRITE_RULE_USE_DEFAULT;
      value = "";
      schedule = Schedule.getDefaultInstance();
      description = "";
      enabled = false;
      priority = 0;
      retry = PartialRange.getDefaultInstance();
    }

    @Override
    public final boolean isInitialized() {
      // States: -1 means not yet checked, 1 means valid, 0 means invalid. This message has no
      // required fields, and 0 is never stored, so the result is always true.
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) {
        return true;
      }
      if (isInitialized == 0) {
        return false;
      }
      memoizedIsInitialized = 1;
      return true;
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
      // Sizes are computed and memoized before any byte is written, so nested length prefixes are
      // already known during the write.
      getSerializedSize();
      if ((bitField & 1) == 1) {
        output.writeEnum(1, type.value);
      }
      if ((bitField & 2) == 2) {
        output.writeBytes(2, getLinkNameBytes());
      }
      if ((bitField & 4) == 4) {
        output.writeBytes(3, getTempFilePathBytes());
      }
      if ((bitField & 8) == 8) {
        output.writeEnum(4, overwriteRule.value);
      }
      if ((bitField & 0x10) == 16) {
        output.writeBytes(5, getGlacierJobIdBytes());
      }
      if ((bitField & 0x20) == 32) {
        output.writeMessage(6, schedule);
      }
      if ((bitField & 0x40) == 64) {
        output.writeBytes(7, getOriginFileMd5Bytes());
      }
      if ((bitField & 0x80) == 128) {
        output.writeBool(8, enabled);
      }
      if ((bitField & 0x100) == 256) {
        output.writeInt32(9, priority);
      }
      if ((bitField & 0x200) == 512) {
        output.writeMessage(10, retry);
      }
      // Unknown fields are written after all known fields in ascending number order, keeping those
      // that were preserved during parsing.
      unknownFields.writeTo(output);
    }

    @Override
    public final int getSerializedSize() {
      // The size is memoized once and never recomputed. This relies on the message not changing
      // after it is built.
      int size = memoizedSerializedSize;
      if (size != -1) {
        return size;
      }
      size = 0;
      if ((bitField & 1) == 1) {
        size += CodedOutputStream.computeEnumSize(1, type.value);
      }
      if ((bitField & 2) == 2) {
        size += CodedOutputStream.computeBytesSize(2, getLinkNameBytes());
      }
      if ((bitField & 4) == 4) {
        size += CodedOutputStream.computeBytesSize(3, getTempFilePathBytes());
      }
      if ((bitField & 8) == 8) {
        size += CodedOutputStream.computeEnumSize(4, overwriteRule.value);
      }
      if ((bitField & 0x10) == 16) {
        size += CodedOutputStream.computeBytesSize(5, getGlacierJobIdBytes());
      }
      if ((bitField & 0x20) == 32) {
        size += CodedOutputStream.computeMessageSize(6, schedule);
      }
      if ((bitField & 0x40) == 64) {
        size += CodedOutputStream.computeBytesSize(7, getOriginFileMd5Bytes());
      }
      if ((bitField & 0x80) == 128) {
        size += CodedOutputStream.computeBoolSize(8, enabled);
      }
      if ((bitField & 0x100) == 256) {
        // A negative int32 is sign-extended to a 64-bit varint. For example, priority = -1 costs
        // 10 value bytes plus 1 tag byte.
        size += CodedOutputStream.computeInt32Size(9, priority);
      }
      if ((bitField & 0x200) == 512) {
        size += CodedOutputStream.computeMessageSize(10, retry);
      }
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    @Override
    public final Object writeReplace() throws ObjectStreamException {
      return super.writeReplace();
    }

    public static Builder newBuilder() {
      return Builder.create();
    }

    public static Builder newBuilder(Common prototype) {
      return Builder.create().mergeFrom(prototype);
    }

    public final Builder toBuilder() {
      return Builder.create().mergeFrom(this);
    }

    @Override
    public final Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
      return new Builder(parent);
    }

    @Override
    public final AbstractMessage.Builder newBuilderForType() {
      return Builder.create();
    }


    @Override
    public final AbstractMessage getDefaultInstanceForType() {
      return defaultInstance;
    }

    // nested field builders are only created on demand
    static boolean useFieldBuilders() {
      return false;
    }


    /**
     * Mutable counterpart of Common. Setters reject null and set the presence bit, and getters never
     * expose the builder's raw state as a built message.
     */
    public static final class Builder extends GeneratedMessage.Builder implements CommonOrBuilder {
      private int bitField;
      private ExtensionTypes.ExtensionType type = ExtensionTypes.ExtensionType.EXTENSION_TYPE_UNKNOWN;
      private Object name = "";
      private Object path = "";
      private OverwriteRules.OverwriteRule overwriteRule = OverwriteRules.OverwriteRule.OVERWRITE_RULE_USE_DEFAULT;
      private Object value = "";
      private Schedule schedule = Schedule.getDefaultInstance();
      private SingleFieldBuilder<Schedule, Schedule.Builder, ScheduleOrBuilder> scheduleBuilder;
      private Object description = "";
      private boolean enabled;
      private int priority;
      private PartialRange retry = PartialRange.getDefaultInstance();
      private SingleFieldBuilder<PartialRange, PartialRange.Builder, PartialRangeOrBuilder> retryBuilder;

      @Override
      public final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
        return GlacierProtos.taskExtrasAccessors.ensureFieldAccessorsInitialized(Common.class, Builder.class);
      }

      private Builder() {
        maybeForceBuilderInitialization();
      }

      private Builder(GeneratedMessage.BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }

      private void maybeForceBuilderInitialization() {
        if (Common.useFieldBuilders()) {
          getScheduleFieldBuilder();
          getRangeFieldBuilder();
        }
      }

      public Builder clone() {
        // Copies by snapshotting the current state into a message and merging that message into a
        // fresh builder.
        return new Builder().mergeFrom(buildPartial());
      }

      @Override
      public final Descriptors.Descriptor getDescriptorForType() {
        return GlacierProtos.taskExtrasDescriptor;
      }

      public final Common build() {
        Common result = buildPartial();
        // Common.isInitialized never returns false, so this check does not throw.
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      @Override
      public final Common buildPartial() {
        Common result = new Common(this);
        // Only the presence bits are translated. Values are copied whether or not their bit is
        // set, so unset fields carry the builder's defaults into the message.
        int from = bitField;
        int to = 0;
        if ((from & 1) == 1) {
          to = 1;
        }
        result.type = type;
        if ((from & 2) == 2) {
          to |= 2;
        }
        result.name = name;
        if ((from & 4) == 4) {
          to |= 4;
        }
        result.path = path;
        if ((from & 8) == 8) {
          to |= 8;
        }
        result.overwriteRule = overwriteRule;
        if ((from & 0x10) == 16) {
          to |= 0x10;
        }
        result.value = value;
        if ((from & 0x20) == 32) {
          to |= 0x20;
        }
        // Once a field builder exists it holds the current value, and the plain field has been set
        // to null.
        if (scheduleBuilder == null) {
          result.schedule = schedule;
        } else {
          result.schedule = scheduleBuilder.build();
        }
        if ((from & 0x40) == 64) {
          to |= 0x40;
        }
        result.description = description;
        if ((from & 0x80) == 128) {
          to |= 0x80;
        }
        result.enabled = enabled;
        if ((from & 0x100) == 256) {
          to |= 0x100;
        }
        result.priority = priority;
        if ((from & 0x200) == 512) {
          to |= 0x200;
        }
        if (retryBuilder == null) {
          result.retry = retry;
        } else {
          result.retry = retryBuilder.build();
        }
        result.bitField = to;
        onBuilt();
        return result;
      }

      public Builder mergeFrom(Message other) {
        if (other instanceof Common) {
          return mergeFrom((Common) other);
        }
        super.mergeFrom(other);
        return this;
      }

      public final Builder mergeFrom(Common other) {
        // Identity check only. An equal but distinct empty message goes through the full merge,
        // which changes nothing.
        if (other == Common.getDefaultInstance()) {
          return this;
        }
        if (other.hasExtensionType()) {
          setExtensionType(other.type);
        }
        if (other.hasLinkName()) {
          // The stored representation, String or ByteString, is shared as it is, with no decoding
          // or encoding.
          bitField |= 2;
          name = other.name;
          onChanged();
        }
        if (other.hasTempFilePath()) {
          bitField |= 4;
          path = other.path;
          onChanged();
        }
        if (other.hasOverwriteRule()) {
          setOverwriteRule(other.overwriteRule);
        }
        if (other.hasGlacierJobId()) {
          bitField |= 0x10;
          value = other.value;
          onChanged();
        }
        if (other.hasSchedule()) {
          mergeSchedule(other.schedule);
        }
        if (other.hasOriginFileMd5()) {
          bitField |= 0x40;
          description = other.description;
          onChanged();
        }
        if (other.hasToMove()) {
          setToMove(other.enabled);
        }
        if (other.hasRefTaskId()) {
          setRefTaskId(other.priority);
        }
        if (other.hasRange()) {
          // Message fields merge recursively, while scalar and string fields are overwritten.
          mergeRange(other.retry);
        }
        // Unknown fields from other are combined with this builder's own unknown fields.
        mergeUnknownFields(other.unknownFields);
        return this;
      }

      @Override
      public final boolean isInitialized() {
        return true;
      }

      public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
          throws IOException {
        Common parsedMessage = null;
        try {
          // On a parse error the partial message is still merged in the finally block before the
          // exception propagates. The builder then keeps every field read before the failure.
          parsedMessage = Common.PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (Common) e.getUnfinishedMessage();
          throw e;
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }

      public final Builder setExtensionType(ExtensionTypes.ExtensionType value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField |= 1;
        type = value;
        onChanged();
        return this;
      }

      public final Builder setLinkName(String name) {
        if (name == null) {
          throw new NullPointerException();
        }
        bitField |= 2;
        this.name = name;
        onChanged();
        return this;
      }

      public final Builder setTempFilePath(String path) {
        if (path == null) {
          throw new NullPointerException();
        }
        bitField |= 4;
        this.path = path;
        onChanged();
        return this;
      }

      public final Builder setOverwriteRule(OverwriteRules.OverwriteRule overwriteRule) {
        if (overwriteRule == null) {
          throw new NullPointerException();
        }
        bitField |= 8;
        this.overwriteRule = overwriteRule;
        onChanged();
        return this;
      }

      public final Builder setGlacierJobId(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField |= 0x10;
        this.value = value;
        onChanged();
        return this;
      }

      public final Schedule getSchedule() {
        if (scheduleBuilder == null) {
          return schedule;
        }
        return scheduleBuilder.getMessage();
      }

      public final Builder setSchedule(Schedule schedule) {
        // The null check runs only when no field builder exists. Otherwise the argument is passed
        // straight to setMessage.
        if (scheduleBuilder == null) {
          if (schedule == null) {
            throw new NullPointerException();
          }
          this.schedule = schedule;
          onChanged();
        } else {
          scheduleBuilder.setMessage(schedule);
        }
        bitField |= 0x20;
        return this;
      }

      private Builder mergeSchedule(Schedule schedule) {
        if (scheduleBuilder == null) {
          // The default instance is never merged into. An unset or default value is simply
          // replaced by the incoming message.
          if ((bitField & 0x20) == 32 && this.schedule != Schedule.getDefaultInstance()) {
            this.schedule = Schedule.newBuilder(this.schedule).mergeFrom(schedule).buildPartial();
          } else {
            this.schedule = schedule;
          }
          onChanged();
        } else {
          scheduleBuilder.mergeFrom(schedule);
        }
        bitField |= 0x20;
        return this;
      }

      private SingleFieldBuilder<Schedule, Schedule.Builder, ScheduleOrBuilder> getScheduleFieldBuilder() {
        if (scheduleBuilder == null) {
          // The field builder starts from the current value, unset fields included, and reports
          // later changes to the parent builder.
          scheduleBuilder = new SingleFieldBuilder<>(getSchedule(), getParentForChildren(), isClean());
          // From here on scheduleBuilder owns the value. Every read must go through getSchedule,
          // never through the nulled field.
          schedule = null;
        }
        return scheduleBuilder;
      }

      public final Builder setOriginFileMd5(String description) {
        if (description == null) {
          throw new NullPointerException();
        }
        bitField |= 0x40;
        this.description = description;
        onChanged();
        return this;
      }

      public final Builder setToMove(boolean enabled) {
        // The bit is set even for false, so an explicit false is serialized. The same holds for
        // priority = 0 in setPriority.
        bitField |= 0x80;
        this.enabled = enabled;
        onChanged();
        return this;
      }

      public final Builder setRefTaskId(int priority) {
        bitField |= 0x100;
        this.priority = priority;
        onChanged();
        return this;
      }

      public final PartialRange getRange() {
        if (retryBuilder == null) {
          return retry;
        }
        return retryBuilder.getMessage();
      }

      public final Builder setRange(PartialRange retry) {
        if (retryBuilder == null) {
          if (retry == null) {
            throw new NullPointerException();
          }
          this.retry = retry;
          onChanged();
        } else {
          retryBuilder.setMessage(retry);
        }
        bitField |= 0x200;
        return this;
      }

      private Builder mergeRange(PartialRange retry) {
        if (retryBuilder == null) {
          if ((bitField & 0x200) == 512 && this.retry != PartialRange.getDefaultInstance()) {
            // Unlike the parse path, a builder that already holds a non-default retry merges the
            // new one into it.
            this.retry = PartialRange.newBuilder(this.retry).mergeFrom(retry).buildPartial();
          } else {
            this.retry = retry;
          }
          onChanged();
        } else {
          retryBuilder.mergeFrom(retry);
        }
        bitField |= 0x200;
        return this;
      }

      private SingleFieldBuilder<PartialRange, PartialRange.Builder, PartialRangeOrBuilder> getRangeFieldBuilder() {
        if (retryBuilder == null) {
          retryBuilder = new SingleFieldBuilder<>(getRange(), getParentForChildren(), isClean());
          retry = null;
        }
        return retryBuilder;
      }









      @Override
      public final AbstractMessage getDefaultInstanceForType() {
        return Common.getDefaultInstance();
      }




      static Builder create() {
        return new Builder();
      }
      public final ExtensionTypes.ExtensionType getExtensionType() { return type; }
      public final boolean hasExtensionType() { return (bitField & 1) == 1; }
      public final Builder clearExtensionType() { bitField &= ~1; type = getDefaultInstance().getExtensionType(); onChanged(); return this; }
      public final String getLinkName() { Object ref = name; return ref instanceof String ? (String) ref : ((ByteString) ref).toStringUtf8(); }
      public final boolean hasLinkName() { return (bitField & 2) == 2; }
      public final Builder clearLinkName() { bitField &= ~2; name = getDefaultInstance().getLinkName(); onChanged(); return this; }
      public final String getTempFilePath() { Object ref = path; return ref instanceof String ? (String) ref : ((ByteString) ref).toStringUtf8(); }
      public final boolean hasTempFilePath() { return (bitField & 4) == 4; }
      public final Builder clearTempFilePath() { bitField &= ~4; path = getDefaultInstance().getTempFilePath(); onChanged(); return this; }
      public final OverwriteRules.OverwriteRule getOverwriteRule() { return overwriteRule; }
      public final boolean hasOverwriteRule() { return (bitField & 8) == 8; }
      public final Builder clearOverwriteRule() { bitField &= ~8; overwriteRule = getDefaultInstance().getOverwriteRule(); onChanged(); return this; }
      public final String getGlacierJobId() { Object ref = value; return ref instanceof String ? (String) ref : ((ByteString) ref).toStringUtf8(); }
      public final boolean hasGlacierJobId() { return (bitField & 0x10) == 0x10; }
      public final Builder clearGlacierJobId() { bitField &= ~0x10; value = getDefaultInstance().getGlacierJobId(); onChanged(); return this; }
      public final String getOriginFileMd5() { Object ref = description; return ref instanceof String ? (String) ref : ((ByteString) ref).toStringUtf8(); }
      public final boolean hasOriginFileMd5() { return (bitField & 0x40) == 0x40; }
      public final Builder clearOriginFileMd5() { bitField &= ~0x40; description = getDefaultInstance().getOriginFileMd5(); onChanged(); return this; }
      public final boolean getToMove() { return enabled; }
      public final boolean hasToMove() { return (bitField & 0x80) == 0x80; }
      public final Builder clearToMove() { bitField &= ~0x80; enabled = getDefaultInstance().getToMove(); onChanged(); return this; }
      public final int getRefTaskId() { return priority; }
      public final boolean hasRefTaskId() { return (bitField & 0x100) == 0x100; }
      public final Builder clearRefTaskId() { bitField &= ~0x100; priority = getDefaultInstance().getRefTaskId(); onChanged(); return this; }
      public final boolean hasSchedule() { return (bitField & 0x20) == 0x20; }
      public final Builder clearSchedule() { if (scheduleBuilder == null) { schedule = Schedule.getDefaultInstance(); onChanged(); } else { scheduleBuilder.clear(); } bitField &= ~0x20; return this; }
      public final Schedule.Builder getScheduleBuilder() { bitField |= 0x20; onChanged(); return getScheduleFieldBuilder().getBuilder(); }
      public final boolean hasRange() { return (bitField & 0x200) == 0x200; }
      public final Builder clearRange() { if (retryBuilder == null) { retry = PartialRange.getDefaultInstance(); onChanged(); } else { retryBuilder.clear(); } bitField &= ~0x200; return this; }
      public final PartialRange.Builder getRangeBuilder() { bitField |= 0x200; onChanged(); return getRangeFieldBuilder().getBuilder(); }
    }
        public static final int EXTENSION_TYPE_FIELD_NUMBER = 1;
        public static final int LINK_NAME_FIELD_NUMBER = 2;
        public static final int TEMP_FILE_PATH_FIELD_NUMBER = 3;
        public static final int OVERWRITE_RULE_FIELD_NUMBER = 4;
        public static final int GLACIER_JOB_ID_FIELD_NUMBER = 5;
        public static final int SCHEDULE_FIELD_NUMBER = 6;
        public static final int ORIGIN_FILE_MD5_FIELD_NUMBER = 7;
        public static final int TO_MOVE_FIELD_NUMBER = 8;
        public static final int REF_TASK_ID_FIELD_NUMBER = 9;
        public static final int RANGE_FIELD_NUMBER = 10;
        private static final long serialVersionUID = 0L;

        static {
            (defaultInstance = new Common()).initFields();
        }

        private Common(GeneratedMessage.Builder<?> builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }
    public final ExtensionTypes.ExtensionType getExtensionType() { return type; }
    public final OverwriteRules.OverwriteRule getOverwriteRule() { return overwriteRule; }
    public final boolean getToMove() { return enabled; }
    public final int getRefTaskId() { return priority; }
    public final Schedule getSchedule() { return schedule; }
    public final PartialRange getRange() { return retry; }
  }

  public interface ScheduleIntervalsOrBuilder extends com.google.protobuf.MessageOrBuilder {}
    public static final class ScheduleIntervals extends GeneratedMessage implements ScheduleIntervalsOrBuilder {
        /**
         * index is the declaration position and value is the wire number. They coincide here, but
         * parsing and writing use value.
         */
        public enum ScheduleIntervalType implements ProtocolMessageEnum {
            SCHEDULE_INTERVAL_MINUTE(0, 0),
            SCHEDULE_INTERVAL_HOUR(1, 1),
            SCHEDULE_INTERVAL_DAY(2, 2),
            SCHEDULE_INTERVAL_WEEK(3, 3),
            SCHEDULE_INTERVAL_MONTH(4, 4),
            SCHEDULE_INTERVAL_YEAR(5, 5);
            /**
             * <p>TYPE OF INTERVAL MINUTE</p>
             * <code>SCHEDULE_INTERVAL_MINUTE = 0;</code>
             */
            public static final int SCHEDULE_INTERVAL_MINUTE_VALUE = 0;
            /**
             * <p>TYPE OF INTERVAL HOUR</p>
             * <code>SCHEDULE_INTERVAL_HOUR = 1;</code>
             */
            public static final int SCHEDULE_INTERVAL_HOUR_VALUE = 1;
            /**
             * <p>TYPE OF INTERVAL DAY</p>
             * <code>SCHEDULE_INTERVAL_DAY = 2;</code>
             */
            public static final int SCHEDULE_INTERVAL_DAY_VALUE = 2;
            /**
             * <p>TYPE OF INTERVAL WEEK</p>
             * <code>SCHEDULE_INTERVAL_WEEK = 3;</code>
             */
            public static final int SCHEDULE_INTERVAL_WEEK_VALUE = 3;
            /**
             * <p>TYPE OF INTERVAL MONTH</p>
             * <code>SCHEDULE_INTERVAL_MONTH = 4;</code>
             */
            public static final int SCHEDULE_INTERVAL_MONTH_VALUE = 4;
            /**
             * <p>TYPE OF INTERVAL YEAR</p>
             * <code>SCHEDULE_INTERVAL_YEAR = 5;</code>
             */
            public static final int SCHEDULE_INTERVAL_YEAR_VALUE = 5;
            private final int index;
            final int value;

            static {
                // neither result is kept
                new Object() {};
                values();
            }

            ScheduleIntervalType(int index, int value) {
                this.index = index;
                this.value = value;
            }

            @Override
            public final int getNumber() {
                return this.value;
            }

            /**
             * Returns null for any number outside 0 to 5. The parser then keeps that number as an
             * unknown field.
             */
            public static ScheduleIntervalType forNumber(int value) {
                switch (value) {
                    case 0:
                        return SCHEDULE_INTERVAL_MINUTE;
                    case 1:
                        return SCHEDULE_INTERVAL_HOUR;
                    case 2:
                        return SCHEDULE_INTERVAL_DAY;
                    case 3:
                        return SCHEDULE_INTERVAL_WEEK;
                    case 4:
                        return SCHEDULE_INTERVAL_MONTH;
                    case 5:
                        return SCHEDULE_INTERVAL_YEAR;
                    default:
                        return null;
                }
            }
  public final Descriptors.EnumValueDescriptor getValueDescriptor() {
    return getDescriptorForType().getValues().get(index);
  }
  public final Descriptors.EnumDescriptor getDescriptorForType() {
    return ackDescriptor.getEnumTypes().get(0);
  }
  public static ScheduleIntervalType valueOf(Descriptors.EnumValueDescriptor desc) {
    return values()[desc.getIndex()];
  }
        }

        /**
         * Builder for a message with no declared fields. Only unknown fields pass through it.
         */
        public static final class Builder extends GeneratedMessage.Builder implements ScheduleIntervalsOrBuilder {
            @Override
            public final Descriptors.Descriptor getDescriptorForType() {
                return ackDescriptor;
            }

            @Override
            public final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
                return ackAccessors.ensureFieldAccessorsInitialized(ScheduleIntervals.class, Builder.class);
            }

            private Builder() {
            }

            private Builder(GeneratedMessage.BuilderParent builderParent) {
                super(builderParent);
            }

            @Override
            public final ScheduleIntervals getDefaultInstanceForType() {
                return ScheduleIntervals.getDefaultInstance();
            }

            /**
             * isInitialized() always returns true here, so build never throws.
             */
            public ScheduleIntervals build() {
                ScheduleIntervals result;
                if (!(result = this.buildPartial()).isInitialized()) {
                    throw newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            public ScheduleIntervals buildPartial() {
                ScheduleIntervals resultMessage = new ScheduleIntervals(this);
                onBuilt();
                return resultMessage;
            }

            public Builder clone() {
                return new Builder().mergeFrom(this.buildPartial());
            }

            /**
             * Only unknown fields can be merged, since the message declares no fields.
             */
            public final Builder mergeFrom(ScheduleIntervals scheduleIntervals) {
                if (scheduleIntervals == ScheduleIntervals.getDefaultInstance()) {
                    return this;
                }
                this.mergeUnknownFields(scheduleIntervals.unknownFields);
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }


            public Builder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
                ScheduleIntervals scheduleIntervals = null;

                try {
                    scheduleIntervals = ScheduleIntervals.PARSER.parsePartialFrom(codedInputStream, extensionRegistryLite);
                } catch (InvalidProtocolBufferException invalidProtocolBufferException) {
                    scheduleIntervals = (ScheduleIntervals) invalidProtocolBufferException.getUnfinishedMessage();
                    throw invalidProtocolBufferException;
                } finally {
                    if (scheduleIntervals != null) {
                        this.mergeFrom(scheduleIntervals);
                    }
                }

                return this;
            }


            public Builder mergeFrom(Message message) {
                if (message instanceof ScheduleIntervals) {
                    return this.mergeFrom((ScheduleIntervals) message);
                } else {
                    super.mergeFrom(message);
                    return this;
                }
            }










        }

        private static final ScheduleIntervals defaultInstance;
        final UnknownFieldSet unknownFields;
        public static Parser<ScheduleIntervals> PARSER = new AbstractParser() {
            @Override
            public final MessageLite parsePartialFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
                return new ScheduleIntervals(codedInputStream, extensionRegistryLite);
            }
        };
        private byte memoizedIsInitialized;
        private int memoizedSerializedSize;
        private static final long serialVersionUID = 0L;

        static {
            // There is no initFields call because the message has no fields to default.
            defaultInstance = new ScheduleIntervals();
        }

        private ScheduleIntervals(GeneratedMessage.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            this.unknownFields = builder.getUnknownFields();
        }

        private ScheduleIntervals() {
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        public static ScheduleIntervals getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private ScheduleIntervals(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            UnknownFieldSet.Builder builder = UnknownFieldSet.newBuilder();

            try {
                boolean done = false;
                while (!done) {
                    int flag;
                    // Every nonzero tag is unknown to this message and is kept through
                    // unknown-field handling.
                    switch (flag = codedInputStream.readTag()) {
                        case 0:
                            done = true;
                            break;

                        default:
                            if (!this.parseUnknownField(codedInputStream, builder, extensionRegistryLite, flag)) {
                                done = true;
                            }
                    }
                }
            } catch (InvalidProtocolBufferException ex) {
                ex.setUnfinishedMessage(this);
                throw ex;
            } catch (IOException ex) {
                InvalidProtocolBufferException parseException = new InvalidProtocolBufferException(ex.getMessage());
                parseException.setUnfinishedMessage(this);
                throw parseException;
            } finally {
                this.unknownFields = builder.build();
                this.makeExtensionsImmutable();
            }
        }

        @Override
        public final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
            return ackAccessors.ensureFieldAccessorsInitialized(ScheduleIntervals.class, Builder.class);
        }

        @Override
        public final Parser<ScheduleIntervals> getParserForType() {
            return PARSER;
        }

        @Override
        public final boolean isInitialized() {
            byte isInitialized;
            if ((isInitialized = this.memoizedIsInitialized) == 1) {
                return true;
            } else if (isInitialized == 0) {
                return false;
            } else {
                this.memoizedIsInitialized = 1;
                return true;
            }
        }

        @Override
        public final void writeTo(CodedOutputStream output) throws IOException {
            getSerializedSize();
            this.unknownFields.writeTo(output);
        }

        @Override
        public final int getSerializedSize() {
            int size;
            if ((size = this.memoizedSerializedSize) != -1) {
                return size;
            } else {
                size = 0;
                size += this.unknownFields.getSerializedSize();
                this.memoizedSerializedSize = size;
                return size;
            }
        }

        @Override
        public final Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        @Override
        public final Builder newBuilderForType() {
            return new Builder();
        }

        @Override
        public final Builder newBuilderForType(GeneratedMessage.BuilderParent builderScopeImpl) {
            return new Builder(builderScopeImpl);
        }

        @Override
        public final Builder toBuilder() {
            return new Builder().mergeFrom(this);
        }

        @Override
        public final ScheduleIntervals getDefaultInstanceForType() {
            return defaultInstance;
        }
    }

  public interface ScheduleOrBuilder extends com.google.protobuf.MessageOrBuilder {}
    /**
     * Message with five optional fields. Each has a presence bit in bitField: 1 enabled, 2
     * scheduleTimeMs, 4 scheduleInterval, 8 repeatEnabled, 0x10 intervalType. Only fields whose
     * bit is set are reported by the has methods or written out.
     */
    public static final class Schedule extends GeneratedMessage implements ScheduleOrBuilder {
        /**
         * Builder for Schedule. Its bitField uses the same bit layout as the message, so buildPartial()
         * copies the bits one to one.
         */
        public static final class Builder extends GeneratedMessage.Builder implements ScheduleOrBuilder {
            // one bit per field that has been set
            private int bitField;
            private boolean enabled;
            private long scheduleTimeMs;
            private int scheduleInterval;
            private boolean repeatEnabled;
            /**
             * Starts at DAY to match initFields, so an unset interval type reads the same in a
             * builder and in a built message.
             */
            private ScheduleIntervals.ScheduleIntervalType intervalType = ScheduleIntervals.ScheduleIntervalType.SCHEDULE_INTERVAL_DAY;

            @Override
            public final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
                return messageAccessors9.ensureFieldAccessorsInitialized(Schedule.class, Builder.class);
            }

            private Builder() {
            }

            private Builder(GeneratedMessage.BuilderParent builderParent) {
                super(builderParent);
            }

            /**
             * Copies through buildPartial(), so the copy gets the current values, presence bits and unknown
             * fields without the check done by build().
             */
            public Builder clone() {
                return new Builder().mergeFrom(this.buildPartial());
            }

            @Override
            public final Descriptors.Descriptor getDescriptorForType() {
                return descriptor2;
            }

            /**
             * Throws when isInitialized() reports the result uninitialized. Schedule's isInitialized() always returns
             * true, so this never throws for unset fields.
             */
            public final Schedule build() {
                Schedule result;
                if (!(result = this.buildPartial()).isInitialized()) {
                    throw newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            @Override
            public final Schedule buildPartial() {
                Schedule result = new Schedule(this);
                // Builder bits are mapped onto message bits one at a time. All five keep the same
                // position here, so builder bits 0b10101 give message bits 0b10101.
                int fromBitField = bitField;
                int toBitField = 0;
                if ((fromBitField & 1) == 1) {
                    toBitField = 1;
                }

                // Values are copied whether or not their bit is set. The bits alone decide what
                // counts as present and what gets serialized.
                result.enabled = enabled;
                if ((fromBitField & 2) == 2) {
                    toBitField |= 2;
                }

                result.scheduleTimeMs = scheduleTimeMs;
                if ((fromBitField & 4) == 4) {
                    toBitField |= 4;
                }

                result.scheduleInterval = scheduleInterval;
                if ((fromBitField & 8) == 8) {
                    toBitField |= 8;
                }

                result.repeatEnabled = repeatEnabled;
                if ((fromBitField & 0x10) == 16) {
                    toBitField |= 0x10;
                }

                result.intervalType = intervalType;
                result.bitField = toBitField;
                onBuilt();
                return result;
            }

            public Builder mergeFrom(Message message) {
                if (message instanceof Schedule) {
                    return mergeFrom((Schedule) message);
                } else {
                    super.mergeFrom(message);
                    return this;
                }
            }

            public final Builder mergeFrom(Schedule scheduleSettings) {
                // Merging the shared default instance changes nothing, so it is skipped by an
                // identity check.
                if (scheduleSettings == Schedule.getDefaultInstance()) {
                    return this;
                } else {
                    // Only fields present in the source overwrite this builder. Absent source
                    // fields leave the builder's values and bits untouched.
                    if (scheduleSettings.hasEnabled()) {
                        this.setEnabled(scheduleSettings.enabled);
                    }

                    if (scheduleSettings.hasScheduleTimeMs()) {
                        this.setScheduleTimeMs(scheduleSettings.scheduleTimeMs);
                    }

                    if (scheduleSettings.hasScheduleInterval()) {
                        this.setScheduleInterval(scheduleSettings.scheduleInterval);
                    }

                    if (scheduleSettings.hasRepeatEnabled()) {
                        this.setRepeatEnabled(scheduleSettings.repeatEnabled);
                    }

                    if (scheduleSettings.hasIntervalType()) {
                        this.setIntervalType(scheduleSettings.intervalType);
                    }

                    // Unknown fields of the source are merged too, including unrecognized interval
                    // type numbers, so they survive a round trip.
                    mergeUnknownFields(scheduleSettings.unknownFields);
                    return this;
                }
            }

            @Override
            public final boolean isInitialized() {
                // There are no required fields, so a builder is always complete.
                return true;
            }

            public Builder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
                Schedule protoMessage = null;

                try {
                    // On a parse error the exception carries the partly read message. The finally
                    // block merges it before the exception propagates, so the builder keeps every
                    // field read before the failure.
                    protoMessage = Schedule.PARSER.parsePartialFrom(codedInputStream, extensionRegistryLite);
                } catch (InvalidProtocolBufferException invalidProtocolBufferException) {
                    protoMessage = (Schedule) invalidProtocolBufferException.getUnfinishedMessage();
                    throw invalidProtocolBufferException;
                } finally {
                    if (protoMessage != null) {
                        this.mergeFrom(protoMessage);
                    }
                }

                return this;
            }

            public final Builder setEnabled(boolean value) {
                bitField |= 1;
                enabled = value;
                onChanged();
                return this;
            }

            public final Builder setScheduleTimeMs(long value) {
                bitField |= 2;
                scheduleTimeMs = value;
                onChanged();
                return this;
            }

            public final Builder setScheduleInterval(int value) {
                bitField |= 4;
                scheduleInterval = value;
                onChanged();
                return this;
            }

            public final Builder setRepeatEnabled(boolean value) {
                bitField |= 8;
                repeatEnabled = value;
                onChanged();
                return this;
            }

            public final Builder setIntervalType(ScheduleIntervals.ScheduleIntervalType value) {
                // Null is rejected before the bit is set, so a failed call leaves the builder
                // unchanged.
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField |= 0x10;
                intervalType = value;
                onChanged();
                return this;
            }









            @Override
            public final Schedule getDefaultInstanceForType() {
                return Schedule.getDefaultInstance();
            }



          public final boolean getEnabled() { return enabled; }
          public final boolean hasEnabled() { return (bitField & 1) == 1; }
          public final Builder clearEnabled() { bitField &= ~1; enabled = getDefaultInstance().getEnabled(); onChanged(); return this; }
          public final long getScheduleTimeMs() { return scheduleTimeMs; }
          public final boolean hasScheduleTimeMs() { return (bitField & 2) == 2; }
          public final Builder clearScheduleTimeMs() { bitField &= ~2; scheduleTimeMs = getDefaultInstance().getScheduleTimeMs(); onChanged(); return this; }
          public final int getScheduleInterval() { return scheduleInterval; }
          public final boolean hasScheduleInterval() { return (bitField & 4) == 4; }
          public final Builder clearScheduleInterval() { bitField &= ~4; scheduleInterval = getDefaultInstance().getScheduleInterval(); onChanged(); return this; }
          public final boolean getRepeatEnabled() { return repeatEnabled; }
          public final boolean hasRepeatEnabled() { return (bitField & 8) == 8; }
          public final Builder clearRepeatEnabled() { bitField &= ~8; repeatEnabled = getDefaultInstance().getRepeatEnabled(); onChanged(); return this; }
          public final ScheduleIntervals.ScheduleIntervalType getIntervalType() { return intervalType; }
          public final boolean hasIntervalType() { return (bitField & 0x10) == 0x10; }
          public final Builder clearIntervalType() { bitField &= ~0x10; intervalType = getDefaultInstance().getIntervalType(); onChanged(); return this; }
        }

        /**
         * Shared instance whose fields hold the initFields defaults and whose bitField is 0, so
         * every has method on it returns false.
         */
        private static final Schedule defaultInstance;
        final UnknownFieldSet unknownFields;
        /**
         * Each call parses into a new Schedule through the stream constructor.
         */
        public static Parser<Schedule> PARSER = new AbstractParser() {
            @Override
            public final MessageLite parsePartialFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
                return new Schedule(codedInputStream, extensionRegistryLite);
            }
        };
        // one bit per field that has been set
        private int bitField;
        public static final int ENABLED_FIELD_NUMBER = 1;
        boolean enabled;
        public static final int SCHEDULE_TIME_MS_FIELD_NUMBER = 2;
        public long scheduleTimeMs;
        public static final int SCHEDULE_INTERVAL_FIELD_NUMBER = 3;
        public int scheduleInterval;
        public static final int REPEAT_ENABLED_FIELD_NUMBER = 4;
        public boolean repeatEnabled;
        public static final int INTERVAL_TYPE_FIELD_NUMBER = 5;
        public ScheduleIntervals.ScheduleIntervalType intervalType;
        private byte memoizedIsInitialized;
        private int memoizedSerializedSize;
        private static final long serialVersionUID = 0L;

        static {
            (defaultInstance = new Schedule()).initFields();
        }

        private Schedule(GeneratedMessage.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            this.unknownFields = builder.getUnknownFields();
        }

        /**
         * Used only for the default instance. Field defaults are applied afterwards by initFields
         * in the static block.
         */
        private Schedule() {
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        public static Schedule getDefaultInstance() {
            return Schedule.defaultInstance;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private Schedule(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            // Defaults are set before reading, so fields absent from the input keep them and
            // intervalType is never null.
            this.initFields();
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();

            try {
                boolean done = false;
                while (!done) {
                    int code;
                    // Each tag is the field number shifted left by 3 plus the wire type. All five
                    // fields use wire type 0 (varint), so for example 40 = 5 << 3 | 0 for the
                    // interval type. Tag 0 signals the end of input.
                    switch (code = codedInputStream.readTag()) {
                        case 0:
                            done = true;
                            continue;
                        case 8:
                            this.bitField = 1 | this.bitField;
                            this.enabled = codedInputStream.readBool();
                            continue;
                        case 16:
                            this.bitField = 2 | this.bitField;
                            this.scheduleTimeMs = codedInputStream.readInt64();
                            continue;
                        case 24:
                            this.bitField = 4 | this.bitField;
                            this.scheduleInterval = codedInputStream.readInt32();
                            continue;
                        case 32:
                            this.bitField = 8 | this.bitField;
                            this.repeatEnabled = codedInputStream.readBool();
                            continue;
                        case 40:
                            int code1 = codedInputStream.readInt32();
                            ScheduleIntervals.ScheduleIntervalType intervalType;
                            // unknown enum numbers are kept as unknown fields
                            if ((intervalType = ScheduleIntervals.ScheduleIntervalType.forNumber(code1)) == null) {
                                // Stored under field 5 with the raw number, so it is written back
                                // on serialization. Bit 0x10 stays clear and intervalType keeps
                                // its DAY default.
                                unknownFields.mergeVarintField(5, code1);
                            } else {
                                this.bitField = 0x10 | this.bitField;
                                this.intervalType = intervalType;
                            }
                            continue;
                        default:
                            // Any other tag goes to unknown-field handling. Parsing stops when
                            // that call returns false.
                            if (!this.parseUnknownField(codedInputStream, unknownFields, extensionRegistryLite, code)) {
                                done = true;
                            }
                            continue;
                    }
                }
            } catch (InvalidProtocolBufferException parseException) {
                // The partly built message travels with the exception so a builder can merge what
                // was read.
                parseException.setUnfinishedMessage(this);
                throw parseException;
            } catch (IOException ioException) {
                // Other I/O failures are rethrown as InvalidProtocolBufferException with the same
                // message, also carrying the partial message.
                InvalidProtocolBufferException parseException = new InvalidProtocolBufferException(ioException.getMessage());
                parseException.setUnfinishedMessage(this);
                throw parseException;
            } finally {
                // Runs on success and on failure alike, so even a partial message has its unknown
                // fields set.
                this.unknownFields = unknownFields.build();
                this.makeExtensionsImmutable();
            }
        }

        @Override
        public final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
            return messageAccessors9.ensureFieldAccessorsInitialized(Schedule.class, Builder.class);
        }

        @Override
        public final Parser<Schedule> getParserForType() {
            return PARSER;
        }

        public final boolean hasEnabled() {
            return (bitField & 1) == 1;
        }

        public final boolean hasScheduleTimeMs() {
            return (bitField & 2) == 2;
        }

        public final boolean hasScheduleInterval() {
            return (bitField & 4) == 4;
        }

        public final boolean hasRepeatEnabled() {
            return (bitField & 8) == 8;
        }

        public final boolean hasIntervalType() {
            return (bitField & 0x10) == 16;
        }

        private void initFields() {
            enabled = false;
            scheduleTimeMs = 0L;
            scheduleInterval = 0;
            repeatEnabled = false;
            // The default is DAY (number 2), not MINUTE, whose number is 0. An unset interval type
            // therefore reads as DAY.
            intervalType = ScheduleIntervals.ScheduleIntervalType.SCHEDULE_INTERVAL_DAY;
        }

        /**
         * memoizedIsInitialized is -1 when not yet checked, 1 for true and 0 for false. With no
         * required fields, the first call always stores 1.
         */
        @Override
        public final boolean isInitialized() {
            byte result;
            if ((result = this.memoizedIsInitialized) == 1) {
                return true;
            } else if (result == 0) {
                return false;
            } else {
                this.memoizedIsInitialized = 1;
                return true;
            }
        }

        @Override
        public final void writeTo(CodedOutputStream output) throws IOException {
            // The size is computed first so it is cached before any bytes are written.
            getSerializedSize();
            // A set field is written even if it holds its default value. An unset field is never
            // written.
            if ((bitField & 0x00000001) == 0x00000001) {
                output.writeBool(1, enabled);
            }
            if ((bitField & 0x00000002) == 0x00000002) {
                output.writeInt64(2, scheduleTimeMs);
            }
            if ((bitField & 0x00000004) == 0x00000004) {
                output.writeInt32(3, scheduleInterval);
            }
            if ((bitField & 0x00000008) == 0x00000008) {
                output.writeBool(4, repeatEnabled);
            }
            if ((bitField & 0x00000010) == 0x00000010) {
                // The enum is written by its wire number value, not its declaration index.
                output.writeEnum(5, intervalType.value);
            }
            this.unknownFields.writeTo(output);
        }

        @Override
        public final int getSerializedSize() {
            int size;
            // -1 means not yet computed. After that the cached size is reused, so it matches only
            // the field values present when it was first computed.
            if ((size = this.memoizedSerializedSize) != -1)
                return size;

            size = 0;
            if ((this.bitField & 0x00000001) == 0x00000001) {
                size += CodedOutputStream.computeBoolSize(1, enabled);
            }
            if ((this.bitField & 0x00000002) == 0x00000002) {
                size += CodedOutputStream.computeInt64Size(2, scheduleTimeMs);
            }
            if ((this.bitField & 0x00000004) == 0x00000004) {
                size += CodedOutputStream.computeInt32Size(3, scheduleInterval);
            }
            if ((this.bitField & 0x00000008) == 0x00000008) {
                size += CodedOutputStream.computeBoolSize(4, repeatEnabled);
            }
            if ((this.bitField & 0x00000010) == 0x00000010) {
                size += CodedOutputStream.computeEnumSize(5, intervalType.value);
            }
            size += this.unknownFields.getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        @Override
        public final Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        /**
         * Copies only the fields present in the prototype, plus its unknown fields.
         */
        public static Builder newBuilder(Schedule scheduleSettings) {
            return new Builder().mergeFrom(scheduleSettings);
        }

        @Override
        public final Builder newBuilderForType() {
            return new Builder();
        }

        @Override
        public final Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
            return new Builder(parent);
        }

        public final Builder toBuilder() {
            return new Builder().mergeFrom(this);
        }


        @Override
        public final Schedule getDefaultInstanceForType() {
            return defaultInstance;
        }
      public final boolean getEnabled() { return enabled; }
      public final long getScheduleTimeMs() { return scheduleTimeMs; }
      public final int getScheduleInterval() { return scheduleInterval; }
      public final boolean getRepeatEnabled() { return repeatEnabled; }
      public final ScheduleIntervals.ScheduleIntervalType getIntervalType() { return intervalType; }
    }

  public interface CommandOptionsOrBuilder extends com.google.protobuf.MessageOrBuilder {}
  public static final class CommandOptions extends
      com.google.protobuf.GeneratedMessage
      implements CommandOptionsOrBuilder {
    private CommandOptions(com.google.protobuf.GeneratedMessage.Builder<?> builder) {
      super(builder);
      this.unknownFields = builder.getUnknownFields();
    }
    private CommandOptions() { this.unknownFields = com.google.protobuf.UnknownFieldSet.getDefaultInstance(); }

    private static final CommandOptions defaultInstance;
    public static CommandOptions getDefaultInstance() {
      return defaultInstance;
    }

    @Override
    public final CommandOptions getDefaultInstanceForType() {
      return defaultInstance;
    }

    final com.google.protobuf.UnknownFieldSet unknownFields;
    @Override
    public final com.google.protobuf.UnknownFieldSet
        getUnknownFields() {
      return this.unknownFields;
    }
    private CommandOptions(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      // Must run before the loop: subTaskId_ has no initializer, and both the loop and
      // getSubTaskIdCount need it to be a non-null list.
      initFields();
      int mutable_bitField0_ = 0;
      com.google.protobuf.UnknownFieldSet.Builder unknownFields =
          com.google.protobuf.UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            // tag 0 marks the end of the input
            case 0:
              done = true;
              break;
            // The position of default among the cases does not matter in a Java switch. Any tag
            // not listed goes to parseUnknownField(...), and a false result stops the loop just as tag 0 does.
            default: {
              if (!parseUnknownField(input, unknownFields,
                                     extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
            // Tag is field number << 3 | wire type. So 8, 16, 24 and 32 are fields 1 to 4 as
            // varints (type 0). 40 is field 5 as a varint, and 42 is field 5 length-delimited (5
            // << 3 | 2).
            case 8: {
              bitField0_ |= 0x00000001;
              taskId_ = input.readInt32();
              break;
            }
            case 16: {
              bitField0_ |= 0x00000002;
              totalItemNumber_ = input.readInt32();
              break;
            }
            case 24: {
              bitField0_ |= 0x00000004;
              totalChildItemNumber_ = input.readInt32();
              break;
            }
            case 32: {
              bitField0_ |= 0x00000008;
              strongDependency_ = input.readBool();
              break;
            }
            case 40: {
              // Bit 0x10 of mutable_bitField0_ records that subTaskId_ is a new ArrayList owned by
              // this parse. Until then it is the immutable empty list from initFields, and adding
              // to that would throw UnsupportedOperationException.
              if (!((mutable_bitField0_ & 0x00000010) == 0x00000010)) {
                subTaskId_ = new java.util.ArrayList<Integer>();
                mutable_bitField0_ |= 0x00000010;
              }
              subTaskId_.add(input.readInt32());
              break;
            }
            // packed encoding of field 5
            case 42: {
              int length = input.pushLimit(input.readInt32());
              // The packed form and the one-per-tag form (case 40) append to the same list, so
              // input that mixes them keeps every value in arrival order. The list is created here
              // only when the loop below will add to it, so an empty packed run leaves the empty
              // list in place.
              if (!((mutable_bitField0_ & 0x00000010) == 0x00000010) && input.getBytesUntilLimit() > 0) {
                subTaskId_ = new java.util.ArrayList<Integer>();
                mutable_bitField0_ |= 0x00000010;
              }
              while (input.getBytesUntilLimit() > 0) {
                subTaskId_.add(input.readInt32());
              }
              input.popLimit(length);
              break;
            }
          }
        }
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        // The partial message is attached so the builder's mergeFrom can keep the fields read
        // before the failure.
        e.setUnfinishedMessage(this);
        throw e;
      } catch (java.io.IOException e) {
        com.google.protobuf.InvalidProtocolBufferException wrapped =
            new com.google.protobuf.InvalidProtocolBufferException(e.getMessage());
        wrapped.setUnfinishedMessage(this);
        throw wrapped;
      } finally {
        // Runs even when parsing fails, so the partial message attached to the exception holds a
        // read-only list and a built unknown-field set, never a half-filled ArrayList.
        if (((mutable_bitField0_ & 0x00000010) == 0x00000010)) {
          subTaskId_ = java.util.Collections.unmodifiableList(subTaskId_);
        }
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }

    @Override
    public final com.google.protobuf.GeneratedMessage.FieldAccessorTable
    internalGetFieldAccessorTable() {
      return messageAccessors10
          .ensureFieldAccessorsInitialized(
              CommandOptions.class, Builder.class);
    }

    public static com.google.protobuf.Parser<CommandOptions> PARSER =
        new com.google.protobuf.AbstractParser() {
      @Override
      public final com.google.protobuf.MessageLite parsePartialFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return new CommandOptions(input, extensionRegistry);
      }
    };

    @Override
    public final com.google.protobuf.Parser<CommandOptions> getParserForType() {
      return PARSER;
    }

    /**
     * bitField0_ bits are 0x01 taskId, 0x02 totalItemNumber, 0x04 totalChildItemNumber and 0x08
     * strongDependency. A set bit means the field was read or set, even to 0 or false, and only
     * set fields are written.
     */
    private int bitField0_;
    public static final int TASK_ID_FIELD_NUMBER = 1;
    public int taskId_;
    public final boolean hasTaskId() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }

    public static final int TOTAL_ITEM_NUMBER_FIELD_NUMBER = 2;
    public int totalItemNumber_;
    public final boolean hasTotalItemNumber() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }

    public static final int TOTAL_CHILD_ITEM_NUMBER_FIELD_NUMBER = 3;
    public int totalChildItemNumber_;
    public final boolean hasTotalChildItemNumber() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }

    public static final int STRONG_DEPENDENCY_FIELD_NUMBER = 4;
    public boolean strongDependency_;
    public final boolean hasStrongDependency() {
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }

    public static final int SUB_TASK_ID_FIELD_NUMBER = 5;
    private java.util.List<Integer> subTaskId_;
    public final int getSubTaskIdCount() {
      return subTaskId_.size();
    }
    /**
     * Throws IndexOutOfBoundsException for an index outside 0 to getSubTaskIdCount() - 1.
     */
    public final int getSubTaskId(int index) {
      return subTaskId_.get(index);
    }

    private void initFields() {
      taskId_ = 0;
      totalItemNumber_ = 0;
      totalChildItemNumber_ = 0;
      strongDependency_ = false;
      subTaskId_ = java.util.Collections.emptyList();
    }
    private byte memoizedIsInitialized = -1;
    @Override
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      // There are no required fields, so the check always ends true and caches 1;
      // memoizedIsInitialized is never set to 0.
      memoizedIsInitialized = 1;
      return true;
    }

    @Override
    public final void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      // Fills memoizedSerializedSize before any bytes are written; the returned value is not used
      // here.
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeInt32(1, taskId_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeInt32(2, totalItemNumber_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeInt32(3, totalChildItemNumber_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        output.writeBool(4, strongDependency_);
      }
      // Elements are always written one tag each (unpacked), even if they were read in packed
      // form; getSerializedSize counts them the same way.
      for (int i = 0; i < subTaskId_.size(); i++) {
        output.writeInt32(5, subTaskId_.get(i));
      }
      getUnknownFields().writeTo(output);
    }

    private int memoizedSerializedSize = -1;
    @Override
    public final int getSerializedSize() {
      int size = memoizedSerializedSize;
      // -1 marks the size as not yet computed; after the first call the cached value is returned
      // without recounting.
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += com.google.protobuf.CodedOutputStream
                     .computeInt32Size(1, taskId_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += com.google.protobuf.CodedOutputStream
                     .computeInt32Size(2, totalItemNumber_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += com.google.protobuf.CodedOutputStream
                     .computeInt32Size(3, totalChildItemNumber_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        size += com.google.protobuf.CodedOutputStream
                     .computeBoolSize(4, strongDependency_);
      }
      {
        int dataSize = 0;
        for (int i = 0; i < subTaskId_.size(); i++) {
          dataSize += com.google.protobuf.CodedOutputStream
            .computeInt32SizeNoTag(subTaskId_.get(i));
        }
        size += dataSize;
        // one tag byte per element
        size += 1 * subTaskId_.size();
      }
      size += getUnknownFields().getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    private static final long serialVersionUID = 0L;
    @Override
    public final java.lang.Object writeReplace()
        throws java.io.ObjectStreamException {
      return super.writeReplace();
    }

    public static CommandOptions.Builder newBuilder() {
      return new CommandOptions.Builder();
    }

    public static CommandOptions.Builder newBuilder(CommandOptions prototype) {
      return new CommandOptions.Builder().mergeFrom(prototype);
    }

    public final CommandOptions.Builder toBuilder() {
      return newBuilder().mergeFrom(this);
    }

    @Override
    public final Builder newBuilderForType(
        GeneratedMessage.BuilderParent builder) {
      return new CommandOptions.Builder(builder);
    }

    @Override
    public final Builder newBuilderForType() {
      return new CommandOptions.Builder();
    }


    public static final class Builder extends
        com.google.protobuf.GeneratedMessage.Builder
         implements CommandOptionsOrBuilder {

      private int bitField0_;
      private int taskId_;
      private int totalItemNumber_;
      private int totalChildItemNumber_;
      private boolean strongDependency_;
      private java.util.List<Integer> subTaskId_ = java.util.Collections.emptyList();

      @Override
      public final com.google.protobuf.GeneratedMessage.FieldAccessorTable
          internalGetFieldAccessorTable() {
        return messageAccessors10
            .ensureFieldAccessorsInitialized(
                CommandOptions.class, Builder.class);
      }

      private Builder() {
        super();
      }

      private Builder(BuilderParent parent) {
        super(parent);

      }

      public CommandOptions.Builder clone() {
        // The copy is taken through buildPartial(), which freezes the list, so both builders share it until
        // either one adds, which copies it first.
        return new CommandOptions.Builder().mergeFrom(buildPartial());
      }

      @Override
      public final com.google.protobuf.Descriptors.Descriptor
          getDescriptorForType() {
        return messageDescriptor10;
      }

      public final CommandOptions build() {
        CommandOptions result = buildPartial();
        // result.isInitialized() always returns true, so build() never throws from this check.
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      @Override
      public final CommandOptions buildPartial() {
        CommandOptions result = new CommandOptions(this);
        // Only presence bits 0x01 to 0x08 carry over to the message. The scalar values are copied
        // whether set or not, so an unset field reads as its zero value while its has method
        // returns false.
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.taskId_ = taskId_;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        result.totalItemNumber_ = totalItemNumber_;
        if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
          to_bitField0_ |= 0x00000004;
        }
        result.totalChildItemNumber_ = totalChildItemNumber_;
        if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
          to_bitField0_ |= 0x00000008;
        }
        result.strongDependency_ = strongDependency_;
        // Freezes the builder's list and clears bit 0x10, so the built message and this builder
        // share one read-only list. The next addSubTaskId copies it first through
        // ensureSubTaskIdIsMutable, leaving the message unchanged.
        if (((bitField0_ & 0x00000010) == 0x00000010)) {
          subTaskId_ = java.util.Collections.unmodifiableList(subTaskId_);
          bitField0_ = (bitField0_ & ~0x00000010);
        }
        result.subTaskId_ = subTaskId_;
        // The message's bitField0_ never holds 0x10; for the list, only emptiness matters.
        result.bitField0_ = to_bitField0_;
        onBuilt();
        return result;
      }

      public CommandOptions.Builder mergeFrom(com.google.protobuf.Message other) {
        if (other instanceof CommandOptions) {
          return mergeFrom((CommandOptions)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      public final CommandOptions.Builder mergeFrom(CommandOptions other) {
        // Merging the default instance changes nothing, so it returns early.
        if (other == CommandOptions.getDefaultInstance()) return this;
        // Scalars are overwritten only when set in other, so fields unset in other keep the
        // builder's values.
        if (other.hasTaskId()) {
          setTaskId(other.taskId_);
        }
        if (other.hasTotalItemNumber()) {
          setTotalItemNumber(other.totalItemNumber_);
        }
        if (other.hasTotalChildItemNumber()) {
          setTotalChildItemNumber(other.totalChildItemNumber_);
        }
        if (other.hasStrongDependency()) {
          setStrongDependency(other.strongDependency_);
        }
        if (!other.subTaskId_.isEmpty()) {
          // An empty builder list adopts the other message's read-only list without copying, and
          // clearing 0x10 forces a copy before any later add. A non-empty list is made mutable and
          // extended, so repeated values are concatenated rather than replaced.
          if (subTaskId_.isEmpty()) {
            subTaskId_ = other.subTaskId_;
            bitField0_ = (bitField0_ & ~0x00000010);
          } else {
            ensureSubTaskIdIsMutable();
            subTaskId_.addAll(other.subTaskId_);
          }
          onChanged();
        }
        this.mergeUnknownFields(other.unknownFields);
        return this;
      }

      @Override
      public final boolean isInitialized() {
        return true;
      }

      public CommandOptions.Builder mergeFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        CommandOptions parsedMessage = null;
        try {
          parsedMessage = CommandOptions.PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
          // On a parse failure the partial message carried by the exception is still merged in the
          // finally block before the exception propagates, so the builder keeps the fields read so
          // far.
          parsedMessage = (CommandOptions) e.getUnfinishedMessage();
          throw e;
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }

      public final Builder setTaskId(int value) {
        bitField0_ |= 0x00000001;
        taskId_ = value;
        onChanged();
        return this;
      }

      public final Builder setTotalItemNumber(int value) {
        bitField0_ |= 0x00000002;
        totalItemNumber_ = value;
        onChanged();
        return this;
      }

      public final Builder setTotalChildItemNumber(int value) {
        bitField0_ |= 0x00000004;
        totalChildItemNumber_ = value;
        onChanged();
        return this;
      }

      public final Builder setStrongDependency(boolean value) {
        bitField0_ |= 0x00000008;
        strongDependency_ = value;
        onChanged();
        return this;
      }

      // copies the shared list before the first change
      private void ensureSubTaskIdIsMutable() {
        // Bit 0x10 set means subTaskId_ is already this builder's own ArrayList. Otherwise it may
        // be the shared empty list, a list adopted from another message, or the list handed to a
        // built result.
        if (!((bitField0_ & 0x00000010) == 0x00000010)) {
          subTaskId_ = new java.util.ArrayList<Integer>(subTaskId_);
          bitField0_ |= 0x00000010;
         }
      }

      public final Builder addSubTaskId(int value) {
        ensureSubTaskIdIsMutable();
        subTaskId_.add(value);
        onChanged();
        return this;
      }









      @Override
      public final CommandOptions getDefaultInstanceForType() {
        return CommandOptions.getDefaultInstance();
      }



      public final int getTaskId() { return taskId_; }
      public final boolean hasTaskId() { return (bitField0_ & 0x00000001) == 0x00000001; }
      public final Builder clearTaskId() { bitField0_ &= ~0x00000001; taskId_ = getDefaultInstance().getTaskId(); onChanged(); return this; }
      public final int getTotalItemNumber() { return totalItemNumber_; }
      public final boolean hasTotalItemNumber() { return (bitField0_ & 0x00000002) == 0x00000002; }
      public final Builder clearTotalItemNumber() { bitField0_ &= ~0x00000002; totalItemNumber_ = getDefaultInstance().getTotalItemNumber(); onChanged(); return this; }
      public final int getTotalChildItemNumber() { return totalChildItemNumber_; }
      public final boolean hasTotalChildItemNumber() { return (bitField0_ & 0x00000004) == 0x00000004; }
      public final Builder clearTotalChildItemNumber() { bitField0_ &= ~0x00000004; totalChildItemNumber_ = getDefaultInstance().getTotalChildItemNumber(); onChanged(); return this; }
      public final boolean getStrongDependency() { return strongDependency_; }
      public final boolean hasStrongDependency() { return (bitField0_ & 0x00000008) == 0x00000008; }
      public final Builder clearStrongDependency() { bitField0_ &= ~0x00000008; strongDependency_ = getDefaultInstance().getStrongDependency(); onChanged(); return this; }
      public final java.util.List<Integer> getSubTaskIdList() { return java.util.Collections.unmodifiableList(subTaskId_); }
      public final int getSubTaskIdCount() { return subTaskId_.size(); }
      public final int getSubTaskId(int index) { return subTaskId_.get(index); }
      public final Builder setSubTaskId(int index, int value) { ensureSubTaskIdIsMutable(); subTaskId_.set(index, value); onChanged(); return this; }
      public final Builder clearSubTaskId() { subTaskId_ = java.util.Collections.emptyList(); bitField0_ &= ~0x00000010; onChanged(); return this; }
    }

    static {
      defaultInstance = new CommandOptions();
      // The private constructor leaves subTaskId_ null; without initFields, getSubTaskIdCount on
      // the default instance would throw NullPointerException.
      defaultInstance.initFields();
    }
    public final int getTaskId() { return taskId_; }
    public final int getTotalItemNumber() { return totalItemNumber_; }
    public final int getTotalChildItemNumber() { return totalChildItemNumber_; }
    public final boolean getStrongDependency() { return strongDependency_; }
    public final java.util.List<Integer> getSubTaskIdList() { return subTaskId_; }
  }

  public interface MirrorOptionsOrBuilder extends com.google.protobuf.MessageOrBuilder {}
  public static final class MirrorOptions extends
      com.google.protobuf.GeneratedMessage
      implements MirrorOptionsOrBuilder {
    private MirrorOptions(com.google.protobuf.GeneratedMessage.Builder<?> builder) {
      super(builder);
      this.unknownFields = builder.getUnknownFields();
    }
    private MirrorOptions() { this.unknownFields = com.google.protobuf.UnknownFieldSet.getDefaultInstance(); }

    private static final MirrorOptions defaultInstance;
    public static MirrorOptions getDefaultInstance() {
      return defaultInstance;
    }

    @Override
    public final MirrorOptions getDefaultInstanceForType() {
      return defaultInstance;
    }

    final com.google.protobuf.UnknownFieldSet unknownFields;
    @Override
    public final com.google.protobuf.UnknownFieldSet
        getUnknownFields() {
      return this.unknownFields;
    }
    private MirrorOptions(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      com.google.protobuf.UnknownFieldSet.Builder unknownFields =
          com.google.protobuf.UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            // tag 0 marks the end of the input
            case 0:
              done = true;
              break;
            // Every nonzero tag lands here, as this message lists no fields; a false result from
            // parseUnknownField(...) ends parsing like tag 0.
            default: {
              if (!parseUnknownField(input, unknownFields,
                                     extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
          }
        }
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        e.setUnfinishedMessage(this);
        throw e;
      } catch (java.io.IOException e) {
        com.google.protobuf.InvalidProtocolBufferException wrapped =
            new com.google.protobuf.InvalidProtocolBufferException(e.getMessage());
        wrapped.setUnfinishedMessage(this);
        throw wrapped;
      } finally {
        // Runs on failure too, so the partial message attached to the exception holds the unknown
        // fields read before the error.
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }

    @Override
    public final com.google.protobuf.GeneratedMessage.FieldAccessorTable
    internalGetFieldAccessorTable() {
      return heartbeatAccessors
          .ensureFieldAccessorsInitialized(
              MirrorOptions.class, Builder.class);
    }

    public static com.google.protobuf.Parser<MirrorOptions> PARSER =
        new com.google.protobuf.AbstractParser() {
      @Override
      public final com.google.protobuf.MessageLite parsePartialFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return new MirrorOptions(input, extensionRegistry);
      }
    };

    @Override
    public final com.google.protobuf.Parser<MirrorOptions> getParserForType() {
      return PARSER;
    }

    public enum MirrorDirection
        implements com.google.protobuf.ProtocolMessageEnum {
      /**
       * <code>MIRROR_BI_DIR = 0;</code>
       */
      MIRROR_BI_DIR(0, 0),
      /**
       * <code>MIRROR_RIGHT_TO_LEFT = 1;</code>
       */
      MIRROR_RIGHT_TO_LEFT(1, 1),
      /**
       * <code>MIRROR_LEFT_TO_RIGHT = 2;</code>
       */
      MIRROR_LEFT_TO_RIGHT(2, 2),
      ;

      /**
       * <code>MIRROR_BI_DIR = 0;</code>
       */
      public static final int MIRROR_BI_DIR_VALUE = 0;
      /**
       * <code>MIRROR_RIGHT_TO_LEFT = 1;</code>
       */
      public static final int MIRROR_RIGHT_TO_LEFT_VALUE = 1;
      /**
       * <code>MIRROR_LEFT_TO_RIGHT = 2;</code>
       */
      public static final int MIRROR_LEFT_TO_RIGHT_VALUE = 2;

      // has no lasting effect
      static {
        new Object() {};
        values();
      }

      /**
       * Returns value, the wire number that forNumber maps back to a constant.
       */
      @Override
      public final int getNumber() { return value; }

    /**
     * Returns null for any number other than 0, 1 or 2, so callers must handle unknown wire
     * values.
     */
    public static MirrorDirection forNumber(int value) {
      switch (value) {
        case 0: return MIRROR_BI_DIR;
        case 1: return MIRROR_RIGHT_TO_LEFT;
        case 2: return MIRROR_LEFT_TO_RIGHT;
        default: return null;
      }
    }

    private final int index;
      final int value;

      private MirrorDirection(int index, int value) {
        this.index = index;
        this.value = value;
      }
  public final Descriptors.EnumValueDescriptor getValueDescriptor() {
    return getDescriptorForType().getValues().get(index);
  }
  public final Descriptors.EnumDescriptor getDescriptorForType() {
    return heartbeatDescriptor.getEnumTypes().get(0);
  }
  public static MirrorDirection valueOf(Descriptors.EnumValueDescriptor desc) {
    return values()[desc.getIndex()];
  }
    }

    private byte memoizedIsInitialized = -1;
    @Override
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      // No fields are required, so this always caches 1 and returns true.
      memoizedIsInitialized = 1;
      return true;
    }

    @Override
    public final void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      getSerializedSize();
      getUnknownFields().writeTo(output);
    }

    private int memoizedSerializedSize = -1;
    @Override
    public final int getSerializedSize() {
      int size = memoizedSerializedSize;
      // -1 marks the size as not yet computed; after the first call the cached value is returned.
      if (size != -1) return size;

      size = 0;
      size += getUnknownFields().getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    private static final long serialVersionUID = 0L;
    @Override
    public final java.lang.Object writeReplace()
        throws java.io.ObjectStreamException {
      return super.writeReplace();
    }

    @Override
    public final Builder newBuilderForType(
        GeneratedMessage.BuilderParent builder) {
      return new Builder(builder);
    }

    @Override
    public final Builder newBuilderForType() {
      return new Builder();
    }

    @Override
    public final Builder toBuilder() {
      return new Builder().mergeFrom(this);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessage.Builder
         implements MirrorOptionsOrBuilder {
      @Override
      public final com.google.protobuf.GeneratedMessage.FieldAccessorTable
          internalGetFieldAccessorTable() {
        return heartbeatAccessors
            .ensureFieldAccessorsInitialized(
                MirrorOptions.class, Builder.class);
      }

      private Builder() {
        super();
      }

      private Builder(BuilderParent parent) {
        super(parent);

      }

      public MirrorOptions.Builder clone() {
        return new MirrorOptions.Builder().mergeFrom(buildPartial());
      }

      @Override
      public final com.google.protobuf.Descriptors.Descriptor
          getDescriptorForType() {
        return heartbeatDescriptor;
      }

      public MirrorOptions build() {
        MirrorOptions result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      public MirrorOptions buildPartial() {
        MirrorOptions result = new MirrorOptions(this);
        onBuilt();
        return result;
      }

      public MirrorOptions.Builder mergeFrom(com.google.protobuf.Message other) {
        if (other instanceof MirrorOptions) {
          return mergeFrom((MirrorOptions)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      public final MirrorOptions.Builder mergeFrom(MirrorOptions other) {
        // Merging the default instance changes nothing. Otherwise only unknown fields are carried
        // over, since the parser keeps every tag as unknown.
        if (other == MirrorOptions.getDefaultInstance()) return this;
        this.mergeUnknownFields(other.unknownFields);
        return this;
      }

      @Override
      public final boolean isInitialized() {
        return true;
      }

      public MirrorOptions.Builder mergeFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        MirrorOptions parsedMessage = null;
        try {
          parsedMessage = MirrorOptions.PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
          // As in CommandOptions, a failed parse still merges the partial message before the
          // exception propagates.
          parsedMessage = (MirrorOptions) e.getUnfinishedMessage();
          throw e;
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }










      @Override
      public final MirrorOptions getDefaultInstanceForType() {
        return MirrorOptions.getDefaultInstance();
      }



    }

    static {
      defaultInstance = new MirrorOptions();
    }
  }

  public interface LastModifiedConfigOrBuilder extends com.google.protobuf.MessageOrBuilder {}
  /**
   * Message with no declared fields. All of its content is kept in unknownFields, and this type
   * round-trips it.
   */
  public static final class LastModifiedConfig extends GeneratedMessage implements LastModifiedConfigOrBuilder {
    final UnknownFieldSet unknownFields;
    public static Parser<LastModifiedConfig> PARSER = new AbstractParser() {
      @Override
      public final MessageLite parsePartialFrom(CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return new LastModifiedConfig(input, extensionRegistry, (byte) 0);
      }
    };
    private static final LastModifiedConfig defaultInstance;

    /**
     * Takes the unknown fields collected by the builder.
     */
    private LastModifiedConfig(GeneratedMessage.Builder<?> builder) {
      super(builder);this.unknownFields = builder.getUnknownFields();
    }

    private LastModifiedConfig() {      this.unknownFields = UnknownFieldSet.getDefaultInstance();
    }

    public static LastModifiedConfig getDefaultInstance() {
      return defaultInstance;
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
      return unknownFields;
    }

    /**
     * Parsing constructor. Tag 0 ends the input. Every other tag goes into unknownFields, because
     * this type defines no fields.
     */
    private LastModifiedConfig(CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      UnknownFieldSet.Builder unknownFields =
          UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            case 0: {
              done = true;
              break;
            }
            default: {
              // A false result stops the loop at that tag and does not raise an error.
              if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // Attaches this partly built message so callers can recover what was read.
        e.setUnfinishedMessage(this);
        throw e;
      } catch (IOException e) {
        // Any other I/O failure is rethrown as InvalidProtocolBufferException, with this message
        // attached in the same way.
        InvalidProtocolBufferException ex = new InvalidProtocolBufferException(e.getMessage());ex.setUnfinishedMessage(this);
        throw ex;
      } finally {
        // Runs on success and on failure. This ensures the attached partial message always has its
        // unknownFields assigned.
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }

    @Override
    public final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
      return lastModifiedConfigTable
          .ensureFieldAccessorsInitialized(LastModifiedConfig.class, Builder.class);
    }

    public static final class Builder extends GeneratedMessage.Builder
       implements LastModifiedConfigOrBuilder {
      @Override
      public final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
        return lastModifiedConfigTable
            .ensureFieldAccessorsInitialized(LastModifiedConfig.class, Builder.class);
      }


      private Builder() {
        // The flag is only read; there are no nested field builders to set up
        LastModifiedConfig.alwaysUseFieldBuilders();
      }

      private Builder(GeneratedMessage.BuilderParent parent) {
        super(parent);
        LastModifiedConfig.alwaysUseFieldBuilders();
      }

      public Builder clone() {
        return new Builder().mergeFrom(buildPartial());
      }

      @Override
      public final Descriptors.Descriptor getDescriptorForType() {
        return lastModifiedConfigDescriptor;
      }

      public LastModifiedConfig build() {
        LastModifiedConfig result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      public LastModifiedConfig buildPartial() {
        LastModifiedConfig result = new LastModifiedConfig(this);
        onBuilt();
        return result;
      }

      public Builder mergeFrom(Message other) {
        if (other instanceof LastModifiedConfig) {
          return mergeFrom((LastModifiedConfig)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      /**
       * Only unknown fields can be merged. Passing the default instance returns at once.
       */
      public final Builder mergeFrom(LastModifiedConfig other) {
        if (other == LastModifiedConfig.getDefaultInstance()) return this;
        mergeUnknownFields(other.unknownFields);
        return this;
      }

      @Override
      public final boolean isInitialized() {
        return true;
      }

      public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        LastModifiedConfig parsedMessage = null;try {
          parsedMessage = LastModifiedConfig.PARSER.parsePartialFrom(input,  extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (LastModifiedConfig) e.getUnfinishedMessage();
          throw e;
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }










      @Override
      public final LastModifiedConfig getDefaultInstanceForType() {
        return LastModifiedConfig.getDefaultInstance();
      }




      static Builder create() {
        return new Builder();
      }

      Builder(GeneratedMessage.BuilderParent parent, byte ignored) {
        this(parent);
      }
    }

    /**
     * Unit for a refresh interval. Here each constant's index equals its wire number.
     */
    public enum IntervalType
       implements ProtocolMessageEnum {
      LAST_MODIFIED_INTERVAL_DAY(0, 0),
      LAST_MODIFIED_INTERVAL_HOUR(1, 1),
      LAST_MODIFIED_INTERVAL_MINUTE(2, 2),
      ;

      public static final int LAST_MODIFIED_INTERVAL_DAY_VALUE = 0;
      public static final int LAST_MODIFIED_INTERVAL_HOUR_VALUE = 1;
      public static final int LAST_MODIFIED_INTERVAL_MINUTE_VALUE = 2;

      private final int index;
      final int value;

      static {
        // Runs the enum's static setup; the results are not kept
        new Object() {};
        values();
      }

      @Override
      public final int getNumber() { return value; }

      /**
       * Returns null for any number other than 0, 1 or 2, so callers must handle null for values
       * from newer senders.
       */
      public static IntervalType forNumber(int value) {
        switch (value) {
          case 0: return LAST_MODIFIED_INTERVAL_DAY;
          case 1: return LAST_MODIFIED_INTERVAL_HOUR;
          case 2: return LAST_MODIFIED_INTERVAL_MINUTE;
          default: return null;
        }
      }

      IntervalType(int index, int value) {
        this.index = index;
        this.value = value;
      }
  public final Descriptors.EnumValueDescriptor getValueDescriptor() {
    return getDescriptorForType().getValues().get(index);
  }
  public final Descriptors.EnumDescriptor getDescriptorForType() {
    return lastModifiedConfigDescriptor.getEnumTypes().get(0);
  }
  public static IntervalType valueOf(Descriptors.EnumValueDescriptor desc) {
    return values()[desc.getIndex()];
  }
    }

    @Override
    public final Parser<LastModifiedConfig> getParserForType() {
      return PARSER;
    }

    /**
     * Cached result: 1 means true, 0 false, -1 not yet computed. This type has no required fields,
     * so the answer is always true and 0 is never stored.
     */
    @Override
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      memoizedIsInitialized = 1;
      return true;
    }
    private byte memoizedIsInitialized = -1;
    @Override
    public final void writeTo(CodedOutputStream output)
                        throws IOException {
      // Computes and caches the size before writing. The returned value is not used here.
      getSerializedSize();
      unknownFields.writeTo(output);
    }

    /**
     * -1 means not computed. Caching is only valid because the message is immutable after
     * construction.
     */
    private int memoizedSerializedSize = -1;
    @Override
    public final int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      // The size comes only from unknown fields. Example: an input holding one unknown varint
      // field with tag 8 and value 1 gives 2 bytes.
      size = 0;
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    private static final long serialVersionUID = 0L;


    @Override
    public final Object writeReplace()
            throws ObjectStreamException {
      return super.writeReplace();
    }

    @Override
    public final Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
      Builder builder = new Builder(parent, (byte) 0);
      return builder;
    }

    @Override
    public final Builder newBuilderForType() { return Builder.create(); }

    @Override
    public final Builder toBuilder() { return Builder.create().mergeFrom(this); }

    @Override
    public final LastModifiedConfig getDefaultInstanceForType() {
      return defaultInstance;
    }

    LastModifiedConfig(CodedInputStream input, ExtensionRegistryLite extensionRegistry, byte ignored)
        throws InvalidProtocolBufferException {
      this(input, extensionRegistry);
    }

    /**
     * Always false, so the builders never create nested field builders up front.
     */
    static boolean alwaysUseFieldBuilders() {
      return false;
    }


    static {
      // Shared empty instance, returned by getDefaultInstance and compared by reference in
      // mergeFrom.
      defaultInstance = new LastModifiedConfig();
    }
  }

  public interface MirrorSettingsOrBuilder extends com.google.protobuf.MessageOrBuilder {}
  /**
   * Immutable message with eighteen optional fields. Each field has one presence bit in bitField0,
   * in declaration order from 0x1 (name) to 0x20000 (dirUnequal).
   */
  public static final class MirrorSettings extends GeneratedMessage implements
      MirrorSettingsOrBuilder {
    /**
     * Mutable builder. bitField uses the same bit layout as the message's bitField0, so masks must
     * stay in step between the setters, buildPartial() and mergeFrom.
     */
    public static final class Builder extends GeneratedMessage.Builder
        implements MirrorSettingsOrBuilder {
      private int bitField;
      private Object nameBuilder = "";
      private Object pathBuilder = "";
      private boolean enabled;
      private boolean followSymlinks;
      private boolean caseSensitive;
      /**
       * Value reported when mirrorMode's bit is clear. buildPartial() copies it into the message even when it
       * was never set.
       */
      private MirrorOptions.MirrorDirection mirrorModeBuilder = MirrorOptions.MirrorDirection.MIRROR_BI_DIR;
      private boolean deleteUnnecessary;
      private boolean compressed;
      private boolean archived;
      private boolean deleteExtra;
      private boolean dryRun;
      private int retryCount;
      /**
       * Value reported when intervalUnit's bit is clear. It is the enum constant whose number is
       * 0.
       */
      private LastModifiedConfig.IntervalType intervalUnitBuilder = LastModifiedConfig.IntervalType.LAST_MODIFIED_INTERVAL_DAY;
      private boolean localFxp;
      private boolean deleted;
      private boolean checksum;
      private boolean dirEqual;
      private boolean dirUnequal;
      @Override
      public final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
        return accessorTable5
            .ensureFieldAccessorsInitialized(MirrorSettings.class, Builder.class);
      }


      private Builder() {
        // The flag is only read; there are no nested field builders to set up
        if (alwaysUseFieldBuilders) { }
      }

      private Builder(GeneratedMessage.BuilderParent parent) {
        super(parent);
        if (alwaysUseFieldBuilders) { }
      }

      /**
       * Copies by building a snapshot and merging it into a fresh builder. Only fields whose bits
       * are set are copied, and that is enough, because clear fields still hold their defaults.
       */
      public Builder clone() {
        return new Builder().mergeFrom(buildPartial());
      }

      @Override
      public final Descriptors.Descriptor getDescriptorForType() {
        return messageDescriptor13;
      }

      /**
       * Same as buildPartial() but adds a check on the result. buildPartial() returns the result without checking it.
       */
      public final MirrorSettings build() {
        MirrorSettings result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Builds without checks. Every value is copied whether or not its bit is set, and only the
       * set bits are carried over. Example: a fresh builder with only setLastModifiedIntervalCount(3) gives
       * bitField0 0x800, retryCount 3 and mirrorMode MIRROR_BI_DIR.
       */
      @Override
      public final MirrorSettings buildPartial() {
        MirrorSettings result = new MirrorSettings(this);
        int from_bitField = bitField;
        int to_bitField = 0;
        if (((from_bitField & 0x00000001) == 0x00000001)) {
          to_bitField |= 0x00000001;
        }
        // Copied outside the if so that unset fields still carry the builder's default into the
        // message.
        result.name = nameBuilder;
        if (((from_bitField & 0x00000002) == 0x00000002)) {
          to_bitField |= 0x00000002;
        }
        result.excludeMask = pathBuilder;
        if (((from_bitField & 0x00000004) == 0x00000004)) {
          to_bitField |= 0x00000004;
        }
        result.enabled = enabled;
        if (((from_bitField & 0x00000008) == 0x00000008)) {
          to_bitField |= 0x00000008;
        }
        result.followSymlinks = followSymlinks;
        if (((from_bitField & 0x00000010) == 0x00000010)) {
          to_bitField |= 0x00000010;
        }
        result.caseSensitive = caseSensitive;
        if (((from_bitField & 0x00000020) == 0x00000020)) {
          to_bitField |= 0x00000020;
        }
        result.mirrorMode = mirrorModeBuilder;
        if (((from_bitField & 0x00000040) == 0x00000040)) {
          to_bitField |= 0x00000040;
        }
        result.deleteUnnecessary = deleteUnnecessary;
        if (((from_bitField & 0x00000080) == 0x00000080)) {
          to_bitField |= 0x00000080;
        }
        result.compressed = compressed;
        if (((from_bitField & 0x00000100) == 0x00000100)) {
          to_bitField |= 0x00000100;
        }
        result.archived = archived;
        if (((from_bitField & 0x00000200) == 0x00000200)) {
          to_bitField |= 0x00000200;
        }
        result.deleteExtra = deleteExtra;
        if (((from_bitField & 0x00000400) == 0x00000400)) {
          to_bitField |= 0x00000400;
        }
        result.dryRun = dryRun;
        if (((from_bitField & 0x00000800) == 0x00000800)) {
          to_bitField |= 0x00000800;
        }
        result.retryCount = retryCount;
        if (((from_bitField & 0x00001000) == 0x00001000)) {
          to_bitField |= 0x00001000;
        }
        result.intervalUnit = intervalUnitBuilder;
        if (((from_bitField & 0x00002000) == 0x00002000)) {
          to_bitField |= 0x00002000;
        }
        result.localFxp = localFxp;
        if (((from_bitField & 0x00004000) == 0x00004000)) {
          to_bitField |= 0x00004000;
        }
        result.deleted = deleted;
        if (((from_bitField & 0x00008000) == 0x00008000)) {
          to_bitField |= 0x00008000;
        }
        result.checksum = checksum;
        if (((from_bitField & 0x00010000) == 0x00010000)) {
          to_bitField |= 0x00010000;
        }
        result.dirEqual = dirEqual;
        if (((from_bitField & 0x00020000) == 0x00020000)) {
          to_bitField |= 0x00020000;
        }
        result.dirUnequal = dirUnequal;
        // Written after all values, so bitField0 holds exactly the bits that were set on this
        // builder.
        result.bitField0 = to_bitField;
        onBuilt();
        return result;
      }

      /**
       * Messages of this exact type take the field-by-field path. Any other Message goes to the
       * superclass merge.
       */
      public Builder mergeFrom(Message other) {
        if (other instanceof MirrorSettings) {
          return mergeFrom((MirrorSettings)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      public final Builder mergeFrom(MirrorSettings other) {
        // Reference check. Merging the shared default instance is a no-op, but an equal copy that
        // is a different object still goes through the checks below.
        if (other == MirrorSettings.getDefaultInstance()) return this;
        if (other.hasIncludeMask()) {
          // name and excludeMask are assigned directly instead of through setName and setPath.
          // This skips the null check and keeps whatever object the other message holds.
          bitField |= 0x00000001;
          nameBuilder = other.name;
          onChanged();
        }
        if (other.hasExcludeMask()) {
          bitField |= 0x00000002;
          pathBuilder = other.excludeMask;
          onChanged();
        }
        // Fields whose presence check fails in the other message leave this builder's value and
        // bit unchanged. Fields that pass overwrite it; they are not combined.
        if (other.hasIncludeSubDirs()) {
          setIncludeSubDirs(other.enabled);
        }
        if (other.hasFollowSymlinks()) {
          setFollowSymlinks(other.followSymlinks);
        }
        if (other.hasCaseSensitive()) {
          setCaseSensitive(other.caseSensitive);
        }
        if (other.hasMirrorDirection()) {
          setMirrorDirection(other.mirrorMode);
        }
        if (other.hasDeleteUnnecessary()) {
          setDeleteUnnecessary(other.deleteUnnecessary);
        }
        if (other.hasIgnoreDate()) {
          setIgnoreDate(other.compressed);
        }
        if (other.hasCompareContent()) {
          setCompareContent(other.archived);
        }
        if (other.hasOverwriteWhenMirror()) {
          setOverwriteWhenMirror(other.deleteExtra);
        }
        if (other.hasFilterLastModified()) {
          setFilterLastModified(other.dryRun);
        }
        if (other.hasLastModifiedIntervalCount()) {
          setLastModifiedIntervalCount(other.retryCount);
        }
        if (other.hasLastModifiedIntervalType()) {
          setLastModifiedIntervalType(other.intervalUnit);
        }
        if (other.hasLocalFxp()) {
          setLocalFxp(other.localFxp);
        }
        if (other.hasDirLeft()) {
          setDirLeft(other.deleted);
        }
        if (other.hasDirRight()) {
          setDirRight(other.checksum);
        }
        if (other.hasDirEqual()) {
          setDirEqual(other.dirEqual);
        }
        if (other.hasDirUnequal()) {
          setDirUnequal(other.dirUnequal);
        }
        // Unknown fields of the other message are merged in after the known fields.
        mergeUnknownFields(other.unknownFields);
        return this;
      }

      @Override
      public final boolean isInitialized() {
        return true;
      }

      /**
       * Parses the stream into a new message and merges it into this builder.
       */
      public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        MirrorSettings parsedMessage = null;try {
          parsedMessage = MirrorSettings.PARSER.parsePartialFrom(input,  extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          // On a parse error the exception carries the partly read message. The finally block
          // merges it before the exception propagates, so fields read before the error stay in
          // this builder.
          parsedMessage = (MirrorSettings) e.getUnfinishedMessage();
          throw e;
        } finally {
          // Null when the parser neither returned nor attached a message. In that case nothing is
          // merged.
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }

      /**
       * Null is rejected before the bit is set, so a failed call leaves the builder unchanged. The
       * same holds for setPath, setMirrorMode and setIntervalUnit.
       */
      public final Builder setIncludeMask(String value) {
        if (value == null) {
  throw new NullPointerException();
}
bitField |= 0x00000001;
        nameBuilder = value;
        onChanged();
        return this;
      }

      public final Builder setExcludeMask(String value) {
        if (value == null) {
  throw new NullPointerException();
}
bitField |= 0x00000002;
        pathBuilder = value;
        onChanged();
        return this;
      }

      /**
       * Primitive setters accept any value, including false and 0. The bit is still set, so an
       * explicit false counts as present.
       */
      public final Builder setIncludeSubDirs(boolean value) {
        bitField |= 0x00000004;
        enabled = value;
        onChanged();
        return this;
      }

      public final Builder setFollowSymlinks(boolean value) {
        bitField |= 0x00000008;
        followSymlinks = value;
        onChanged();
        return this;
      }

      public final Builder setCaseSensitive(boolean value) {
        bitField |= 0x00000010;
        caseSensitive = value;
        onChanged();
        return this;
      }

      public final Builder setMirrorDirection(MirrorOptions.MirrorDirection value) {
        if (value == null) {
  throw new NullPointerException();
}
bitField |= 0x00000020;
        mirrorModeBuilder = value;
        onChanged();
        return this;
      }

      public final Builder setDeleteUnnecessary(boolean value) {
        bitField |= 0x00000040;
        deleteUnnecessary = value;
        onChanged();
        return this;
      }

      public final Builder setIgnoreDate(boolean value) {
        bitField |= 0x00000080;
        compressed = value;
        onChanged();
        return this;
      }

      public final Builder setCompareContent(boolean value) {
        bitField |= 0x00000100;
        archived = value;
        onChanged();
        return this;
      }

      public final Builder setOverwriteWhenMirror(boolean value) {
        bitField |= 0x00000200;
        deleteExtra = value;
        onChanged();
        return this;
      }

      public final Builder setFilterLastModified(boolean value) {
        bitField |= 0x00000400;
        dryRun = value;
        onChanged();
        return this;
      }

      /**
       * Any int is stored as given. The range is not checked.
       */
      public final Builder setLastModifiedIntervalCount(int value) {
        bitField |= 0x00000800;
        retryCount = value;
        onChanged();
        return this;
      }

      public final Builder setLastModifiedIntervalType(LastModifiedConfig.IntervalType value) {
        if (value == null) {
  throw new NullPointerException();
}
bitField |= 0x00001000;
        intervalUnitBuilder = value;
        onChanged();
        return this;
      }

      public final Builder setLocalFxp(boolean value) {
        bitField |= 0x00002000;
        localFxp = value;
        onChanged();
        return this;
      }

      public final Builder setDirLeft(boolean value) {
        bitField |= 0x00004000;
        deleted = value;
        onChanged();
        return this;
      }

      public final Builder setDirRight(boolean value) {
        bitField |= 0x00008000;
        checksum = value;
        onChanged();
        return this;
      }

      public final Builder setDirEqual(boolean value) {
        bitField |= 0x00010000;
        dirEqual = value;
        onChanged();
        return this;
      }

      public final Builder setDirUnequal(boolean value) {
        bitField |= 0x00020000;
        dirUnequal = value;
        onChanged();
        return this;
      }









      @Override
      public final MirrorSettings getDefaultInstanceForType() {
        return MirrorSettings.getDefaultInstance();
      }




      static Builder create() {
        return new Builder();
      }

      /**
       * The byte only gives this package-visible constructor a separate signature. It is not read.
       */
      Builder(GeneratedMessage.BuilderParent parent, byte ignored) {
        this(parent);
      }
      public final String getIncludeMask() { Object ref = nameBuilder; return ref instanceof String ? (String) ref : ((ByteString) ref).toStringUtf8(); }
      public final boolean hasIncludeMask() { return (bitField & 0x00000001) == 0x00000001; }
      public final Builder clearIncludeMask() { bitField &= ~0x00000001; nameBuilder = getDefaultInstance().getIncludeMask(); onChanged(); return this; }
      public final String getExcludeMask() { Object ref = pathBuilder; return ref instanceof String ? (String) ref : ((ByteString) ref).toStringUtf8(); }
      public final boolean hasExcludeMask() { return (bitField & 0x00000002) == 0x00000002; }
      public final Builder clearExcludeMask() { bitField &= ~0x00000002; pathBuilder = getDefaultInstance().getExcludeMask(); onChanged(); return this; }
      public final boolean getIncludeSubDirs() { return enabled; }
      public final boolean hasIncludeSubDirs() { return (bitField & 0x00000004) == 0x00000004; }
      public final Builder clearIncludeSubDirs() { bitField &= ~0x00000004; enabled = getDefaultInstance().getIncludeSubDirs(); onChanged(); return this; }
      public final boolean getFollowSymlinks() { return followSymlinks; }
      public final boolean hasFollowSymlinks() { return (bitField & 0x00000008) == 0x00000008; }
      public final Builder clearFollowSymlinks() { bitField &= ~0x00000008; followSymlinks = getDefaultInstance().getFollowSymlinks(); onChanged(); return this; }
      public final boolean getCaseSensitive() { return caseSensitive; }
      public final boolean hasCaseSensitive() { return (bitField & 0x00000010) == 0x00000010; }
      public final Builder clearCaseSensitive() { bitField &= ~0x00000010; caseSensitive = getDefaultInstance().getCaseSensitive(); onChanged(); return this; }
      public final MirrorOptions.MirrorDirection getMirrorDirection() { return mirrorModeBuilder; }
      public final boolean hasMirrorDirection() { return (bitField & 0x00000020) == 0x00000020; }
      public final Builder clearMirrorDirection() { bitField &= ~0x00000020; mirrorModeBuilder = getDefaultInstance().getMirrorDirection(); onChanged(); return this; }
      public final boolean getDeleteUnnecessary() { return deleteUnnecessary; }
      public final boolean hasDeleteUnnecessary() { return (bitField & 0x00000040) == 0x00000040; }
      public final Builder clearDeleteUnnecessary() { bitField &= ~0x00000040; deleteUnnecessary = getDefaultInstance().getDeleteUnnecessary(); onChanged(); return this; }
      public final boolean getIgnoreDate() { return compressed; }
      public final boolean hasIgnoreDate() { return (bitField & 0x00000080) == 0x00000080; }
      public final Builder clearIgnoreDate() { bitField &= ~0x00000080; compressed = getDefaultInstance().getIgnoreDate(); onChanged(); return this; }
      public final boolean getCompareContent() { return archived; }
      public final boolean hasCompareContent() { return (bitField & 0x00000100) == 0x00000100; }
      public final Builder clearCompareContent() { bitField &= ~0x00000100; archived = getDefaultInstance().getCompareContent(); onChanged(); return this; }
      public final boolean getOverwriteWhenMirror() { return deleteExtra; }
      public final boolean hasOverwriteWhenMirror() { return (bitField & 0x00000200) == 0x00000200; }
      public final Builder clearOverwriteWhenMirror() { bitField &= ~0x00000200; deleteExtra = getDefaultInstance().getOverwriteWhenMirror(); onChanged(); return this; }
      public final boolean getFilterLastModified() { return dryRun; }
      public final boolean hasFilterLastModified() { return (bitField & 0x00000400) == 0x00000400; }
      public final Builder clearFilterLastModified() { bitField &= ~0x00000400; dryRun = getDefaultInstance().getFilterLastModified(); onChanged(); return this; }
      public final int getLastModifiedIntervalCount() { return retryCount; }
      public final boolean hasLastModifiedIntervalCount() { return (bitField & 0x00000800) == 0x00000800; }
      public final Builder clearLastModifiedIntervalCount() { bitField &= ~0x00000800; retryCount = getDefaultInstance().getLastModifiedIntervalCount(); onChanged(); return this; }
      public final LastModifiedConfig.IntervalType getLastModifiedIntervalType() { return intervalUnitBuilder; }
      public final boolean hasLastModifiedIntervalType() { return (bitField & 0x00001000) == 0x00001000; }
      public final Builder clearLastModifiedIntervalType() { bitField &= ~0x00001000; intervalUnitBuilder = getDefaultInstance().getLastModifiedIntervalType(); onChanged(); return this; }
      public final boolean getLocalFxp() { return localFxp; }
      public final boolean hasLocalFxp() { return (bitField & 0x00002000) == 0x00002000; }
      public final Builder clearLocalFxp() { bitField &= ~0x00002000; localFxp = getDefaultInstance().getLocalFxp(); onChanged(); return this; }
      public final boolean getDirLeft() { return deleted; }
      public final boolean hasDirLeft() { return (bitField & 0x00004000) == 0x00004000; }
      public final Builder clearDirLeft() { bitField &= ~0x00004000; deleted = getDefaultInstance().getDirLeft(); onChanged(); return this; }
      public final boolean getDirRight() { return checksum; }
      public final boolean hasDirRight() { return (bitField & 0x00008000) == 0x00008000; }
      public final Builder clearDirRight() { bitField &= ~0x00008000; checksum = getDefaultInstance().getDirRight(); onChanged(); return this; }
      public final boolean getDirEqual() { return dirEqual; }
      public final boolean hasDirEqual() { return (bitField & 0x00010000) == 0x00010000; }
      public final Builder clearDirEqual() { bitField &= ~0x00010000; dirEqual = getDefaultInstance().getDirEqual(); onChanged(); return this; }
      public final boolean getDirUnequal() { return dirUnequal; }
      public final boolean hasDirUnequal() { return (bitField & 0x00020000) == 0x00020000; }
      public final Builder clearDirUnequal() { bitField &= ~0x00020000; dirUnequal = getDefaultInstance().getDirUnequal(); onChanged(); return this; }
    }
        /**
         * Every parse goes through the parsing constructor. The byte argument only selects that
         * overload.
         */
        public static Parser<MirrorSettings> PARSER = new AbstractParser() {
            @Override
            public final MessageLite parsePartialFrom(CodedInputStream input,
                                                   ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new MirrorSettings(input, extensionRegistry, (byte) 0);
            }
        };

        private static final MirrorSettings defaultInstance;
        /**
         * -1 means not yet computed, and 1 means initialized.
         */
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;
        /**
         * Fields with unrecognized tags or enum numbers. writeTo appends them after the known
         * fields, so they survive a round trip.
         */
        final UnknownFieldSet unknownFields;
        // Presence bits of the optional fields, one per field number
        private int bitField0;
        /**
         * Holds either a String or a ByteString. The getters below switch between the two forms
         * lazily.
         */
        private Object name;
        /**
         * Backs field 2, read through getExcludeMask and hasExcludeMask.
         */
        private Object excludeMask;
        public boolean enabled;
        public boolean followSymlinks;
        public boolean caseSensitive;
        public MirrorOptions.MirrorDirection mirrorMode;
        public boolean deleteUnnecessary;
        public boolean compressed;
        public boolean archived;
        public boolean deleteExtra;
        public boolean dryRun;
        public int retryCount;
        public LastModifiedConfig.IntervalType intervalUnit;
        public boolean localFxp;
        public boolean deleted;
        public boolean checksum;
        public boolean dirEqual;
        public boolean dirUnequal;

        private MirrorSettings(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            // Defaults are set before reading, so any field absent from the input keeps its
            // initFields value.
            initFields();
            UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();

            try {
                boolean done = false;
                while (!done) {
                    int tag;
                    // A tag is (field number << 3) | wire type. For example, 10 = field 1 as
                    // length-delimited (1 << 3 | 2), 24 = field 3 as varint (3 << 3 | 0), and 144
                    // = field 18 as varint.
                    switch (tag = input.readTag()) {
                        // Tag 0 marks the end of input.
                        case 0:
                            done = true;
                            continue;
                        case 10:
                            ByteString nameBytes = input.readBytes();
                            this.bitField0 |= 1;
                            this.name = nameBytes;
                            break;
                        case 18:
                            ByteString labelBytes = input.readBytes();
                            this.bitField0 |= 2;
                            this.excludeMask = labelBytes;
                            break;
                        case 24:
                            this.bitField0 |= 4;
                            this.enabled = input.readBool();
                            break;
                        case 32:
                            this.bitField0 |= 8;
                            this.followSymlinks = input.readBool();
                            break;
                        case 40:
                            this.bitField0 |= 16;
                            this.caseSensitive = input.readBool();
                            break;
                        case 48:
                            int rawMode;
                            MirrorOptions.MirrorDirection mode;
                            // Unrecognized enum numbers are kept as unknown fields
                            if ((mode = MirrorOptions.MirrorDirection.forNumber(rawMode = input.readInt32())) == null) {
                                // Field number 6 matches tag 48 >> 3. The presence bit stays
                                // clear, so hasMirrorDirection() is false and mirrorMode keeps its
                                // default from initFields.
                                unknownFieldsBuilder.mergeVarintField(6, rawMode);
                                break;
                            }

                            this.bitField0 |= 32;
                            this.mirrorMode = mode;
                            break;
                        case 56:
                            this.bitField0 |= 64;
                            this.deleteUnnecessary = input.readBool();
                            break;
                        case 64:
                            this.bitField0 |= 128;
                            this.compressed = input.readBool();
                            break;
                        case 72:
                            this.bitField0 |= 256;
                            this.archived = input.readBool();
                            break;
                        case 80:
                            this.bitField0 |= 512;
                            this.deleteExtra = input.readBool();
                            break;
                        case 88:
                            this.bitField0 |= 1024;
                            this.dryRun = input.readBool();
                            break;
                        case 96:
                            this.bitField0 |= 2048;
                            this.retryCount = input.readInt32();
                            break;
                        case 104:
                            int rawInterval;
                            LastModifiedConfig.IntervalType interval;
                            // Unrecognized interval numbers go to the unknown fields under field
                            // 13 (tag 104 >> 3). intervalUnit keeps its default and bit 4096 stays
                            // clear.
                            if ((interval = LastModifiedConfig.IntervalType.forNumber(rawInterval = input.readInt32())) == null) {
                                unknownFieldsBuilder.mergeVarintField(13, rawInterval);
                                break;
                            }

                            this.bitField0 |= 4096;
                            this.intervalUnit = interval;
                            break;
                        case 112:
                            this.bitField0 |= 8192;
                            this.localFxp = input.readBool();
                            break;
                        case 120:
                            this.bitField0 |= 16384;
                            this.deleted = input.readBool();
                            break;
                        case 128:
                            this.bitField0 |= 32768;
                            this.checksum = input.readBool();
                            break;
                        case 136:
                            this.bitField0 |= 65536;
                            this.dirEqual = input.readBool();
                            break;
                        case 144:
                            this.bitField0 |= 131072;
                            this.dirUnequal = input.readBool();
                            break;
                        default:
                            // A false result ends the loop the same way tag 0 does. Any other
                            // unmatched tag is kept in unknownFieldsBuilder.
                            if (this.parseUnknownField(input, unknownFieldsBuilder, extensionRegistry, tag))
                                break;

                            done = true;
                            continue;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Attaches the partially read message so a caller can inspect the fields read
                // before the failure.
                e.setUnfinishedMessage(this);
                throw e;
            } catch (IOException e) {
                // Other I/O failures are rethrown as InvalidProtocolBufferException with the same
                // message, so callers handle one exception type.
                InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e.getMessage());
                wrapped.setUnfinishedMessage(this);
                throw wrapped;
            } finally {
                // Runs on failure too, so the partial message attached to the exception also
                // carries the unknown fields read so far.
                this.unknownFields = unknownFieldsBuilder.build();
                this.makeExtensionsImmutable();
            }
        }

        @Override
        public final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
            // Reflection accessors are set up on first use and then reused.
            return accessorTable5.ensureFieldAccessorsInitialized(MirrorSettings.class, MirrorSettings.Builder.class);
        }

        @Override
        public final Parser<MirrorSettings> getParserForType() {
            return PARSER;
        }

        public final boolean hasIncludeMask() {
            return (this.bitField0 & 1) == 1;
        }

        /**
         * Decodes the bytes on every call until they prove valid UTF-8. Only a valid decode
         * replaces the stored ByteString, so invalid bytes are kept raw and written back
         * unchanged.
         */
        public final String getIncludeMask() {
            Object ref;
            if ((ref = this.name) instanceof String) {
                return (String) ref;
            } else {
                ByteString bytes;
                String value = (bytes = (ByteString) ref).toStringUtf8();
                if (bytes.isValidUtf8()) {
                    this.name = value;
                }

                return value;
            }
        }

        /**
         * Replaces a cached String with its UTF-8 encoding so later size and write calls reuse the
         * same bytes. The next getName call then decodes it again.
         */
        private ByteString getIncludeMaskBytes() {
            Object ref;
            if ((ref = this.name) instanceof String) {
                ByteString bytes = ByteString.copyFromUtf8((String) ref);
                this.name = bytes;
                return bytes;
            } else {
                return (ByteString) ref;
            }
        }

        public final boolean hasExcludeMask() {
            return (this.bitField0 & 2) == 2;
        }

        public final String getExcludeMask() {
            Object ref;
            if ((ref = this.excludeMask) instanceof String) {
                return (String) ref;
            } else {
                ByteString bytes;
                String value = (bytes = (ByteString) ref).toStringUtf8();
                if (bytes.isValidUtf8()) {
                    this.excludeMask = value;
                }

                return value;
            }
        }

        private ByteString getExcludeMaskBytes() {
            Object ref;
            if ((ref = this.excludeMask) instanceof String) {
                ByteString bytes = ByteString.copyFromUtf8((String) ref);
                this.excludeMask = bytes;
                return bytes;
            } else {
                return (ByteString) ref;
            }
        }

        public final boolean hasIncludeSubDirs() {
            return (this.bitField0 & 4) == 4;
        }

        /**
         * Presence of field 4, whose value is held in followSymlinks.
         */
        public final boolean hasFollowSymlinks() {
            return (this.bitField0 & 8) == 8;
        }

        public final boolean hasCaseSensitive() {
            return (this.bitField0 & 16) == 16;
        }

        public final boolean hasMirrorDirection() {
            return (this.bitField0 & 32) == 32;
        }

        public final boolean hasDeleteUnnecessary() {
            return (this.bitField0 & 64) == 64;
        }

        public final boolean hasIgnoreDate() {
            return (this.bitField0 & 128) == 128;
        }

        public final boolean hasCompareContent() {
            return (this.bitField0 & 256) == 256;
        }

        /**
         * Presence of field 10, whose value is held in deleteExtra.
         */
        public final boolean hasOverwriteWhenMirror() {
            return (this.bitField0 & 512) == 512;
        }

        public final boolean hasFilterLastModified() {
            return (this.bitField0 & 1024) == 1024;
        }

        public final boolean hasLastModifiedIntervalCount() {
            return (this.bitField0 & 2048) == 2048;
        }

        public final boolean hasLastModifiedIntervalType() {
            return (this.bitField0 & 4096) == 4096;
        }

        public final boolean hasLocalFxp() {
            return (this.bitField0 & 8192) == 8192;
        }

        public final boolean hasDirLeft() {
            return (this.bitField0 & 16384) == 16384;
        }

        public final boolean hasDirRight() {
            return (this.bitField0 & '耀') == '耀';
        }

        public final boolean hasDirEqual() {
            return (this.bitField0 & 65536) == 65536;
        }

        /**
         * Presence of field 18, whose value is held in dirUnequal.
         */
        public final boolean hasDirUnequal() {
            return (this.bitField0 & 131072) == 131072;
        }

        /**
         * Values seen by getters and public fields when a field is absent. Strings start as "" and
         * enums as their listed constants.
         */
        private void initFields() {
            this.name = "";
            this.excludeMask = "";
            this.enabled = false;
            this.followSymlinks = false;
            this.caseSensitive = false;
            this.mirrorMode = MirrorOptions.MirrorDirection.MIRROR_BI_DIR;
            this.deleteUnnecessary = false;
            this.compressed = false;
            this.archived = false;
            this.deleteExtra = false;
            this.dryRun = false;
            this.retryCount = 0;
            this.intervalUnit = LastModifiedConfig.IntervalType.LAST_MODIFIED_INTERVAL_DAY;
            this.localFxp = false;
            this.deleted = false;
            this.checksum = false;
            this.dirEqual = false;
            this.dirUnequal = false;
        }

        @Override
        public final boolean isInitialized() {
            byte initialized;
            if ((initialized = this.memoizedIsInitialized) == 1) {
                return true;
            } else if (initialized == 0) {
                return false;
            } else {
                this.memoizedIsInitialized = (byte) 1;
                return true;
            }
        }

        @Override
        public final void writeTo(CodedOutputStream output) throws IOException {
            // Computes and caches the size first. The same call turns name and label into cached
            // ByteStrings that the writes below reuse.
            this.getSerializedSize();
            // Fields are written in ascending field number and only when their presence bit is
            // set. Unknown fields follow last.
            if ((this.bitField0 & 1) == 1) {
                output.writeBytes(1, this.getIncludeMaskBytes());
            }

            if ((this.bitField0 & 2) == 2) {
                output.writeBytes(2, this.getExcludeMaskBytes());
            }

            if ((this.bitField0 & 4) == 4) {
                output.writeBool(3, this.enabled);
            }

            if ((this.bitField0 & 8) == 8) {
                output.writeBool(4, this.followSymlinks);
            }

            if ((this.bitField0 & 16) == 16) {
                output.writeBool(5, this.caseSensitive);
            }

            if ((this.bitField0 & 32) == 32) {
                MirrorOptions.MirrorDirection mode = this.mirrorMode;
                // Writes the enum's number, not its ordinal.
                output.writeEnum(6, mode.value);
            }

            if ((this.bitField0 & 64) == 64) {
                output.writeBool(7, this.deleteUnnecessary);
            }

            if ((this.bitField0 & 128) == 128) {
                output.writeBool(8, this.compressed);
            }

            if ((this.bitField0 & 256) == 256) {
                output.writeBool(9, this.archived);
            }

            if ((this.bitField0 & 512) == 512) {
                output.writeBool(10, this.deleteExtra);
            }

            if ((this.bitField0 & 1024) == 1024) {
                output.writeBool(11, this.dryRun);
            }

            if ((this.bitField0 & 2048) == 2048) {
                output.writeInt32(12, this.retryCount);
            }

            if ((this.bitField0 & 4096) == 4096) {
                LastModifiedConfig.IntervalType interval = this.intervalUnit;
                output.writeEnum(13, interval.value);
            }

            if ((this.bitField0 & 8192) == 8192) {
                output.writeBool(14, this.localFxp);
            }

            if ((this.bitField0 & 16384) == 16384) {
                output.writeBool(15, this.deleted);
            }

            if ((this.bitField0 & '耀') == '耀') {
                output.writeBool(16, this.checksum);
            }

            if ((this.bitField0 & 65536) == 65536) {
                output.writeBool(17, this.dirEqual);
            }

            if ((this.bitField0 & 131072) == 131072) {
                output.writeBool(18, this.dirUnequal);
            }

            this.unknownFields.writeTo(output);
        }

        @Override
        public final int getSerializedSize() {
            int size;
            // -1 means not yet computed. Once cached, the size is returned unchanged, so fields
            // must not change after the first call or writeTo and this size would disagree.
            if ((size = this.memoizedSerializedSize) != -1) {
                return size;
            } else {
                size = 0;
                if ((this.bitField0 & 1) == 1) {
                    // Tag byte, length varint, then the bytes. For example, a name of "ab" adds 1
                    // + 1 + 2 = 4.
                    size += CodedOutputStream.computeBytesSize(1, this.getIncludeMaskBytes());
                }

                if ((this.bitField0 & 2) == 2) {
                    size += CodedOutputStream.computeBytesSize(2, this.getExcludeMaskBytes());
                }

                if ((this.bitField0 & 4) == 4) {
                    size += CodedOutputStream.computeBoolSize(3, this.enabled);
                }

                if ((this.bitField0 & 8) == 8) {
                    size += CodedOutputStream.computeBoolSize(4, this.followSymlinks);
                }

                if ((this.bitField0 & 16) == 16) {
                    size += CodedOutputStream.computeBoolSize(5, this.caseSensitive);
                }

                if ((this.bitField0 & 32) == 32) {
                    MirrorOptions.MirrorDirection mode = this.mirrorMode;
                    size += CodedOutputStream.computeEnumSize(6, mode.value);
                }

                if ((this.bitField0 & 64) == 64) {
                    size += CodedOutputStream.computeBoolSize(7, this.deleteUnnecessary);
                }

                if ((this.bitField0 & 128) == 128) {
                    size += CodedOutputStream.computeBoolSize(8, this.compressed);
                }

                if ((this.bitField0 & 256) == 256) {
                    size += CodedOutputStream.computeBoolSize(9, this.archived);
                }

                if ((this.bitField0 & 512) == 512) {
                    size += CodedOutputStream.computeBoolSize(10, this.deleteExtra);
                }

                if ((this.bitField0 & 1024) == 1024) {
                    size += CodedOutputStream.computeBoolSize(11, this.dryRun);
                }

                if ((this.bitField0 & 2048) == 2048) {
                    // A negative retryCount is sign-extended to a 10-byte varint. For example, -1
                    // here costs 1 tag byte + 10 = 11 bytes.
                    size += CodedOutputStream.computeInt32Size(12, this.retryCount);
                }

                if ((this.bitField0 & 4096) == 4096) {
                    LastModifiedConfig.IntervalType interval = this.intervalUnit;
                    size += CodedOutputStream.computeEnumSize(13, interval.value);
                }

                if ((this.bitField0 & 8192) == 8192) {
                    size += CodedOutputStream.computeBoolSize(14, this.localFxp);
                }

                if ((this.bitField0 & 16384) == 16384) {
                    size += CodedOutputStream.computeBoolSize(15, this.deleted);
                }

                if ((this.bitField0 & '耀') == '耀') {
                    // Fields 16 to 18 have tags of 128 or more, which take two varint bytes. Each
                    // of these bools therefore costs 3 bytes instead of the 2 of fields 3 to 15.
                    size += CodedOutputStream.computeBoolSize(16, this.checksum);
                }

                if ((this.bitField0 & 65536) == 65536) {
                    size += CodedOutputStream.computeBoolSize(17, this.dirEqual);
                }

                if ((this.bitField0 & 131072) == 131072) {
                    size += CodedOutputStream.computeBoolSize(18, this.dirUnequal);
                }

                // Included so the cached size matches what writeTo emits, including fields kept
                // from parsing.
                size += this.unknownFields.getSerializedSize();
                this.memoizedSerializedSize = size;
                return size;
            }
        }

        @Override
        public final Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        public static Builder newBuilder() {
            return MirrorSettings.Builder.create();
        }

        public static MirrorSettings.Builder newBuilder(MirrorSettings prototype) {
            // Starts from an empty builder and merges in the prototype's set fields.
            return MirrorSettings.Builder.create().mergeFrom(prototype);
        }

        public final MirrorSettings.Builder toBuilder() {
            return MirrorSettings.Builder.create().mergeFrom(this);
        }

        @Override
        public final Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
            return new MirrorSettings.Builder(parent);
        }

        @Override
        public final AbstractMessage.Builder newBuilderForType() {
            return MirrorSettings.Builder.create();
        }


        @Override
        public final AbstractMessage getDefaultInstanceForType() {
            return defaultInstance;
        }

        /**
         * The byte argument only distinguishes this overload from the private one it delegates to.
         */
        MirrorSettings(CodedInputStream input, ExtensionRegistryLite extensionRegistry, byte unused) throws InvalidProtocolBufferException {
            this(input, extensionRegistry);
        }

        /**
         * Field numbers 1 to 18 below identify each setting on the wire. Changing a number breaks
         * reading data written with the old one.
         */
        public static final int INCLUDE_MASK_FIELD_NUMBER = 1;
        public static final int EXCLUDE_MASK_FIELD_NUMBER = 2;
        public static final int INCLUDE_SUB_DIRS_FIELD_NUMBER = 3;
        public static final int FOLLOW_SYMLINKS_FIELD_NUMBER = 4;
        public static final int CASE_SENSITIVE_FIELD_NUMBER = 5;
        public static final int MIRROR_DIRECTION_FIELD_NUMBER = 6;
        public static final int DELETE_UNNECESSARY_FIELD_NUMBER = 7;
        public static final int IGNORE_DATE_FIELD_NUMBER = 8;
        public static final int COMPARE_CONTENT_FIELD_NUMBER = 9;
        public static final int OVERWRITE_WHEN_MIRROR_FIELD_NUMBER = 10;
        public static final int FILTER_LAST_MODIFIED_FIELD_NUMBER = 11;
        public static final int LAST_MODIFIED_INTERVAL_COUNT_FIELD_NUMBER = 12;
        public static final int LAST_MODIFIED_INTERVAL_TYPE_FIELD_NUMBER = 13;
        public static final int LOCAL_FXP_FIELD_NUMBER = 14;
        public static final int DIR_LEFT_FIELD_NUMBER = 15;
        public static final int DIR_RIGHT_FIELD_NUMBER = 16;
        public static final int DIR_EQUAL_FIELD_NUMBER = 17;
        public static final int DIR_UNEQUAL_FIELD_NUMBER = 18;
        private static final long serialVersionUID = 0L;

        static {
            (defaultInstance = new MirrorSettings()).initFields();
        }

        private MirrorSettings(final GeneratedMessage.Builder<?> builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }

        private MirrorSettings() {
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        public static MirrorSettings getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }
    public final boolean getIncludeSubDirs() { return enabled; }
    public final boolean getFollowSymlinks() { return followSymlinks; }
    public final boolean getCaseSensitive() { return caseSensitive; }
    public final MirrorOptions.MirrorDirection getMirrorDirection() { return mirrorMode; }
    public final boolean getDeleteUnnecessary() { return deleteUnnecessary; }
    public final boolean getIgnoreDate() { return compressed; }
    public final boolean getCompareContent() { return archived; }
    public final boolean getOverwriteWhenMirror() { return deleteExtra; }
    public final boolean getFilterLastModified() { return dryRun; }
    public final int getLastModifiedIntervalCount() { return retryCount; }
    public final LastModifiedConfig.IntervalType getLastModifiedIntervalType() { return intervalUnit; }
    public final boolean getLocalFxp() { return localFxp; }
    public final boolean getDirLeft() { return deleted; }
    public final boolean getDirRight() { return checksum; }
    public final boolean getDirEqual() { return dirEqual; }
    public final boolean getDirUnequal() { return dirUnequal; }
  }

  public interface PrincipalOrBuilder extends com.google.protobuf.MessageOrBuilder {}
    public static final class Principal extends GeneratedMessage implements PrincipalOrBuilder {
        private static final Principal defaultInstance;
        public static Parser<Principal> PARSER;
        final UnknownFieldSet unknownFields;
        private int bitField;
        private Object id;
        private Object displayName;
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;
        private static final long serialVersionUID = 0L;
        public static final int ID_FIELD_NUMBER = 1;
        public static final int DISPLAY_NAME_FIELD_NUMBER = 2;

        private Principal(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            // Fields start as "" so a message without tag 10 or 18 returns "" from the getters
            // rather than null.
            this.initFields();
            final UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();

            try {
                boolean done = false;

                while (!done) {
                    final int tag = input.readTag();
                    switch (tag) {
                        // readTag returns 0 at end of input, which ends the message normally.
                        case 0:
                            done = true;
                            break;
                        // Tag is the field number shifted left by 3, ORed with wire type 2
                        // (length-delimited); field 1 gives 1*8+2 = 10.
                        case 10: {
                            // Stored as raw bytes; UTF-8 decoding waits until getId is first
                            // called, so parsing never fails on malformed text.
                            final ByteString bytes = input.readBytes();
                            this.bitField |= 1;
                            this.id = bytes;
                            break;
                        }
                        // Field 2 as length-delimited: 2*8+2 = 18. Changing
                        // DISPLAY_NAME_FIELD_NUMBER without this tag would route the bytes to
                        // unknownFields.
                        case 18: {
                            final ByteString bytes = input.readBytes();
                            this.bitField |= 2;
                            this.displayName = bytes;
                            break;
                        }
                        default:
                            // A false return ends the loop, for example on an end-group tag,
                            // leaving the rest of the input unread.
                            if (!parseUnknownField(input, unknownFieldsBuilder, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException exception) {
                exception.setUnfinishedMessage(this);
                throw exception;
            } catch (IOException exception) {
                InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(exception.getMessage());
                wrapped.setUnfinishedMessage(this);
                throw wrapped;
            } finally {
                this.unknownFields = unknownFieldsBuilder.build();
                this.makeExtensionsImmutable();
            }
        }

        private Principal(final GeneratedMessage.Builder<?> builder) {
            super(builder);
            // Only unknown fields are set here; buildPartial copies id, displayName and the
            // presence bits afterwards.
            this.unknownFields = builder.getUnknownFields();
        }

        private Principal() {
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        public static Principal getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        @Override
        public GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
            return messageAccessors14.ensureFieldAccessorsInitialized(Principal.class, Builder.class);
        }

        @Override
        public Parser<Principal> getParserForType() {
            return PARSER;
        }

        /**
         * Bit 1 tracks presence of id and bit 2 of displayName, independent of the value. A field
         * set to "" is still present and is still written.
         */
        public boolean hasId() {
            return (this.bitField & 1) == 1;
        }

        public String getId() {
            final Object ref;
            if ((ref = this.id) instanceof String) {
                return (String)ref;
            } else {
                final ByteString bytes;
                // Decodes on every call until the bytes prove valid UTF-8; only then is the String
                // cached. Invalid bytes stay as the ByteString, so getIdBytes and writeTo
                // reproduce the exact input bytes.
                final String text = (bytes = (ByteString)ref).toStringUtf8();
                if (bytes.isValidUtf8()) {
                    this.id = text;
                }

                return text;
            }
        }

        private ByteString getIdBytes() {
            final Object ref;
            if ((ref = this.id) instanceof String) {
                final ByteString bytes;
                // Swaps the cached String for its UTF-8 bytes, so id holds either form and later
                // writes or size checks do not encode again.
                this.id = bytes = ByteString.copyFromUtf8((String)ref);
                return bytes;
            } else {
                return (ByteString)ref;
            }
        }

        public boolean hasDisplayName() {
            return (this.bitField & 2) == 2;
        }

        public String getDisplayName() {
            final Object ref;
            if ((ref = this.displayName) instanceof String) {
                return (String)ref;
            } else {
                final ByteString bytes;
                // Same caching rule as getId: the decoded String replaces the bytes only when they
                // are valid UTF-8.
                final String text = (bytes = (ByteString)ref).toStringUtf8();
                if (bytes.isValidUtf8()) {
                    this.displayName = text;
                }

                return text;
            }
        }

        private ByteString getDisplayNameBytes() {
            final Object ref;
            if ((ref = this.displayName) instanceof String) {
                final ByteString bytes;
                // Caches the encoded form in place of the String, as getIdBytes does.
                this.displayName = bytes = ByteString.copyFromUtf8((String)ref);
                return bytes;
            } else {
                return (ByteString)ref;
            }
        }

        private void initFields() {
            this.id = "";
            this.displayName = "";
        }

        @Override
        public boolean isInitialized() {
            // -1 means unchecked, 0 false, 1 true. With no required fields the first check always
            // stores 1.
            final byte initialized;
            if ((initialized = this.memoizedIsInitialized) == 1) {
                return true;
            } else if (initialized == 0) {
                return false;
            } else {
                this.memoizedIsInitialized = 1;
                return true;
            }
        }

        @Override
        public void writeTo(final CodedOutputStream output) throws IOException {
            // Result unused here. The call only fills memoizedSerializedSize before any bytes are
            // written.
            this.getSerializedSize();
            // Fields go out in ascending field-number order, then unknown fields, matching the
            // order getSerializedSize sums them.
            if ((this.bitField & 1) == 1) {
                output.writeBytes(1, this.getIdBytes());
            }

            if ((this.bitField & 2) == 2) {
                output.writeBytes(2, this.getDisplayNameBytes());
            }

            this.unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            final int cached;
            if ((cached = this.memoizedSerializedSize) != -1) {
                return cached;
            } else {
                // Each present field adds tag, varint length and payload. Example: id "ab" adds 1
                // + 1 + 2 = 4 bytes. -1 means not yet computed; the cache is never cleared.
                int size = 0;
                if ((this.bitField & 1) == 1) {
                    size = 0 + CodedOutputStream.computeBytesSize(1, this.getIdBytes());
                }

                if ((this.bitField & 2) == 2) {
                    size += CodedOutputStream.computeBytesSize(2, this.getDisplayNameBytes());
                }

                final int total;
                // Unknown fields are counted so that parsed but unrecognised data is preserved in
                // the size and in writeTo.
                total = size + this.unknownFields.getSerializedSize();
                this.memoizedSerializedSize = total;
                return total;
            }
        }

        @Override
        public Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        @Override
        public Builder newBuilderForType(final GeneratedMessage.BuilderParent parent) {
            return new Principal.Builder(parent);
        }

        @Override
        public Principal.Builder newBuilderForType() {
            return new Principal.Builder();
        }

        public static GlacierProtos.Principal.Builder newBuilder() {
            return new GlacierProtos.Principal.Builder();
        }

        public static Builder newBuilder(final Principal prototype) {
            return new Builder().mergeFrom(prototype);
        }

        @Override
        public Builder toBuilder() {
            return new Builder().mergeFrom(this);
        }

        @Override
        public Principal getDefaultInstanceForType() {
            return defaultInstance;
        }

        static {
            PARSER =  new com.google.protobuf.AbstractParser<Principal>() {
                @Override
                public Principal parsePartialFrom(final CodedInputStream input,
                                                  final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                    return new Principal(input, extensionRegistry);
                }
            };
            (defaultInstance = new Principal()).initFields();
        }

        public static final class Builder extends GeneratedMessage.Builder<Principal.Builder> implements PrincipalOrBuilder {
            private int bitField;
            private Object id = "";
            private Object displayName = "";

            @Override
            public GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
                return GlacierProtos.messageAccessors14.ensureFieldAccessorsInitialized(GlacierProtos.Principal.class, GlacierProtos.Principal.Builder.class);
            }

            private Builder() {
            }

            private Builder(final com.google.protobuf.GeneratedMessage.BuilderParent parent) {
                super(parent);
            }

            /**
             * Copy through buildPartial then mergeFrom: only fields with presence bits set are
             * carried to the clone.
             */
            private Builder copyBuilder() {
                return new Principal.Builder().mergeFrom(this.buildPartial());
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return GlacierProtos.messageDescriptor14;
            }

            @Override
            public GlacierProtos.Principal build() {
                final GlacierProtos.Principal result;
                // isInitialized is always true here, so build never throws and behaves like
                // buildPartial.
                if (!(result = this.buildPartial()).isInitialized()) {
                    throw newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            @Override
            public GlacierProtos.Principal buildPartial() {
                final GlacierProtos.Principal result = new GlacierProtos.Principal(this);
                final int fromBitField = this.bitField;
                int toBitField = 0;
                if ((fromBitField & 1) == 1) {
                    toBitField = 1;
                }

                // Values are copied even when their presence bit is clear. With the builder's ""
                // defaults, the getters then return "" and hasId stays false.
                result.id = this.id;
                if ((fromBitField & 2) == 2) {
                    toBitField |= 2;
                }

                result.displayName = this.displayName;
                // Only the bits set in the builder carry over, so presence survives the build
                // exactly.
                result.bitField = toBitField;
                this.onBuilt();
                return result;
            }

            @Override
            public Principal.Builder mergeFrom(final Message other) {
                // Other message types fall back to the library's descriptor-based merge.
                if (other instanceof GlacierProtos.Principal) {
                    return this.mergeFrom((GlacierProtos.Principal) other);
                }
                super.mergeFrom(other);
                return this;
            }

            public Principal.Builder mergeFrom(final GlacierProtos.Principal other) {
                // Merging the shared default instance is a no-op. Otherwise only fields present in
                // other overwrite this builder's values.
                if (other == GlacierProtos.Principal.getDefaultInstance()) {
                    return this;
                } else {
                    if (other.hasId()) {
                        this.bitField |= 1;
                        // Takes the stored object as it is, whether String or ByteString, without
                        // converting it.
                        this.id = other.id;
                        this.onChanged();
                    }

                    if (other.hasDisplayName()) {
                        this.bitField |= 2;
                        this.displayName = other.displayName;
                        this.onChanged();
                    }

                    // Unknown fields from other are merged into, not substituted for, those
                    // already held.
                    this.mergeUnknownFields(other.unknownFields);
                    return this;
                }
            }

            @Override
            public boolean isInitialized() {
                return true;
            }

            @Override
            public GlacierProtos.Principal.Builder mergeFrom(
                    final com.google.protobuf.CodedInputStream input,
                    final com.google.protobuf.ExtensionRegistryLite extensionRegistry
            )
                    throws IOException {
                // On a parse error the partially read message is still merged in the finally block
                // before the exception propagates. The builder then keeps every field read up to
                // the failure.
                GlacierProtos.Principal parsed = null;
                try {
                    parsed = GlacierProtos.Principal.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException exception) {
                    parsed = (GlacierProtos.Principal) exception.getUnfinishedMessage();
                    throw exception;
                } finally {
                    if (parsed != null) {
                        this.mergeFrom(parsed);
                    }
                }

                return this;
            }

            public Principal.Builder setId(final String value) {
                // Rejects null so id never holds null, which getId, getIdBytes and writeTo would
                // fail on.
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField |= 1;
                    this.id = value;
                    this.onChanged();
                    return this;
                }
            }

            public Principal.Builder setDisplayName(final String value) {
                // Same null rule as setId, for displayName.
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField |= 2;
                    this.displayName = value;
                    this.onChanged();
                    return this;
                }
            }

            @Override
            public GlacierProtos.Principal getDefaultInstanceForType() {
                return GlacierProtos.Principal.getDefaultInstance();
            }

            @Override
            public Principal.Builder clone() {
                return this.copyBuilder();
            }
          public final String getId() { Object ref = id; return ref instanceof String ? (String) ref : ((ByteString) ref).toStringUtf8(); }
          public final boolean hasId() { return (bitField & 1) == 1; }
          public final Builder clearId() { bitField &= ~1; id = getDefaultInstance().getId(); onChanged(); return this; }
          public final String getDisplayName() { Object ref = displayName; return ref instanceof String ? (String) ref : ((ByteString) ref).toStringUtf8(); }
          public final boolean hasDisplayName() { return (bitField & 2) == 2; }
          public final Builder clearDisplayName() { bitField &= ~2; displayName = getDefaultInstance().getDisplayName(); onChanged(); return this; }
        }
    }

  public interface PermissionInfoOrBuilder extends com.google.protobuf.MessageOrBuilder {}
    /**
     * Declares no fields of its own: every parsed field lands in unknownFields and is written back
     * unchanged by writeTo.
     */
    public static final class PermissionInfo extends GeneratedMessage implements PermissionInfoOrBuilder {
        private static final PermissionInfo defaultInstance;
        final UnknownFieldSet unknownFields;
        public static Parser<PermissionInfo> PARSER;
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;
        private static final long serialVersionUID = 0L;

        static {
            // PARSER is assigned before the default instance, so both exist once the class has
            // loaded.
            PARSER = new AbstractParser<PermissionInfo>() {
                @Override
                public PermissionInfo parsePartialFrom(final CodedInputStream input,
                                                       final ExtensionRegistryLite extensionRegistry)
                        throws InvalidProtocolBufferException {
                    return new PermissionInfo(input, extensionRegistry);
                }
            };
            defaultInstance = new PermissionInfo();
        }

        public enum PermissionInheritance implements ProtocolMessageEnum {
            PERMISSION_INHERITANCE_UNKNOWN(0, 0),
            PERMISSION_INHERITANCE_NONE(1, 1),
            PERMISSION_INHERITANCE_PARENT(2, 2),
            PERMISSION_INHERITANCE_SOURCE(3, 3),
            PERMISSION_INHERITANCE_USE_DEFAULT(4, 4),
            PERMISSION_INHERITANCE_USE_SPECIFIC(5, 5);

            public static final int PERMISSION_INHERITANCE_UNKNOWN_VALUE = 0;
            public static final int PERMISSION_INHERITANCE_NONE_VALUE = 1;
            public static final int PERMISSION_INHERITANCE_PARENT_VALUE = 2;
            public static final int PERMISSION_INHERITANCE_SOURCE_VALUE = 3;
            public static final int PERMISSION_INHERITANCE_USE_DEFAULT_VALUE = 4;
            public static final int PERMISSION_INHERITANCE_USE_SPECIFIC_VALUE = 5;
            private final int index;
            final int value;

            static {
                new Object() {};
                values();
            }

            @Override
            public final int getNumber() {
                return this.value;
            }

            /**
             * Returns null for any number outside 0..5; callers must handle null, for example when
             * the input carries a number this enum lacks.
             */
            public static PermissionInheritance forNumber(final int number) {
                return switch (number) {
                    case PERMISSION_INHERITANCE_UNKNOWN_VALUE -> PERMISSION_INHERITANCE_UNKNOWN;
                    case PERMISSION_INHERITANCE_NONE_VALUE -> PERMISSION_INHERITANCE_NONE;
                    case PERMISSION_INHERITANCE_PARENT_VALUE -> PERMISSION_INHERITANCE_PARENT;
                    case PERMISSION_INHERITANCE_SOURCE_VALUE -> PERMISSION_INHERITANCE_SOURCE;
                    case PERMISSION_INHERITANCE_USE_DEFAULT_VALUE -> PERMISSION_INHERITANCE_USE_DEFAULT;
                    case PERMISSION_INHERITANCE_USE_SPECIFIC_VALUE -> PERMISSION_INHERITANCE_USE_SPECIFIC;
                    default -> null;
                };
            }

            /**
             * Index and wire value are equal for every constant, so getNumber and the ordinal
             * match here.
             */
            PermissionInheritance(final int index, final int value) {
                this.index = index;
                this.value = value;
            }
  public final Descriptors.EnumValueDescriptor getValueDescriptor() {
    return getDescriptorForType().getValues().get(index);
  }
  public final Descriptors.EnumDescriptor getDescriptorForType() {
    return messageDescriptor15.getEnumTypes().get(0);
  }
  public static PermissionInheritance valueOf(Descriptors.EnumValueDescriptor desc) {
    return values()[desc.getIndex()];
  }
        }

        public static final class Builder extends GeneratedMessage.Builder<GlacierProtos.PermissionInfo.Builder> implements PermissionInfoOrBuilder {
            @Override
            public GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
                return messageAccessors15.ensureFieldAccessorsInitialized(GlacierProtos.PermissionInfo.class, GlacierProtos.PermissionInfo.Builder.class);
            }

            private Builder() {
            }

            private Builder(final GeneratedMessage.BuilderParent parent) {
                super(parent);
            }

            /**
             * Copies via a partial build, so the clone is independent of this builder and skips
             * the initialization check.
             */
            private GlacierProtos.PermissionInfo.Builder copyBuilder() {
                return new GlacierProtos.PermissionInfo.Builder().mergeFrom(buildPartial());
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return messageDescriptor15;
            }

            @Override
            public GlacierProtos.PermissionInfo build() {
                final GlacierProtos.PermissionInfo result;
                if (!(result = this.buildPartial()).isInitialized()) {
                    throw newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            @Override
            public GlacierProtos.PermissionInfo buildPartial() {
                final GlacierProtos.PermissionInfo result = new GlacierProtos.PermissionInfo(this);

                this.onBuilt();
                return result;
            }

            @Override
            public GlacierProtos.PermissionInfo.Builder mergeFrom(final Message other) {
                if (other instanceof GlacierProtos.PermissionInfo) {
                    return mergeFrom((GlacierProtos.PermissionInfo) other);
                }
                super.mergeFrom(other);
                return this;
            }

            public GlacierProtos.PermissionInfo.Builder mergeFrom(final GlacierProtos.PermissionInfo other) {
                if (other == GlacierProtos.PermissionInfo.getDefaultInstance()) {
                    return this;
                }
                // Only unknown fields can differ between instances, so they are all that is
                // merged.
                this.mergeUnknownFields(other.unknownFields);
                return this;
            }

            @Override
            public boolean isInitialized() {
                return true;
            }

            @Override
            public GlacierProtos.PermissionInfo.Builder mergeFrom(
                    final CodedInputStream input,
                    final ExtensionRegistryLite extensionRegistry
            )
                    throws IOException {
                // Same partial-merge rule as Principal: fields read before a parse error stay in
                // this builder.
                GlacierProtos.PermissionInfo parsed = null;
                try {
                    parsed = GlacierProtos.PermissionInfo.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException exception) {
                    parsed = (GlacierProtos.PermissionInfo) exception.getUnfinishedMessage();
                    throw exception;
                } finally {
                    if (parsed != null) {
                        this.mergeFrom(parsed);
                    }
                }

                return this;
            }

            @Override
            public GlacierProtos.PermissionInfo getDefaultInstanceForType() {
                return GlacierProtos.PermissionInfo.getDefaultInstance();
            }

            @Override
            public GlacierProtos.PermissionInfo.Builder clone() {
                return copyBuilder();
            }
        }

        private PermissionInfo(final GeneratedMessage.Builder<?> builder) {
            super(builder);
            // The message shares the builder's UnknownFieldSet; buildPartial adds nothing else
            // since there are no declared fields.
            this.unknownFields = builder.getUnknownFields();
        }

        private PermissionInfo() {
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        public static PermissionInfo getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private PermissionInfo(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            final UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();

            try {
                boolean done = false;

                while (!done) {
                    final int tag = input.readTag();
                    // Any non-zero tag is unknown to this message and is kept in unknownFields.
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default:
                            if (!parseUnknownField(input, unknownFieldsBuilder, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException exception) {
                exception.setUnfinishedMessage(this);
                throw exception;
            } catch (IOException exception) {
                InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(exception.getMessage());
                wrapped.setUnfinishedMessage(this);
                throw wrapped;
            } finally {
                this.unknownFields = unknownFieldsBuilder.build();
                this.makeExtensionsImmutable();
            }
        }

        @Override
        public GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
            return messageAccessors15.ensureFieldAccessorsInitialized(GlacierProtos.PermissionInfo.class, GlacierProtos.PermissionInfo.Builder.class);
        }

        @Override
        public Parser<GlacierProtos.PermissionInfo> getParserForType() {
            return PARSER;
        }

        @Override
        public boolean isInitialized() {
            final byte initialized;
            if ((initialized = this.memoizedIsInitialized) == 1) {
                return true;
            } else if (initialized == 0) {
                return false;
            } else {
                // No fields to check, so the first call always caches true.
                this.memoizedIsInitialized = 1;
                return true;
            }
        }

        @Override
        public void writeTo(final CodedOutputStream output) throws IOException {
            // Result unused here. The call only fills memoizedSerializedSize.
            this.getSerializedSize();
            this.unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            final int cached;
            if ((cached = this.memoizedSerializedSize) != -1) {
                return cached;
            } else {
                final int size;
                // Size is exactly that of the preserved unknown fields; an empty message is 0
                // bytes.
                size = 0 + this.unknownFields.getSerializedSize();
                this.memoizedSerializedSize = size;
                return size;
            }
        }

        @Override
        public Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        @Override
        public Builder newBuilderForType(final GeneratedMessage.BuilderParent parent) {
            return new GlacierProtos.PermissionInfo.Builder(parent);
        }

        @Override
        public GlacierProtos.PermissionInfo.Builder newBuilderForType() {
            return new GlacierProtos.PermissionInfo.Builder();
        }

        @Override
        public GlacierProtos.PermissionInfo.Builder toBuilder() {
            return new GlacierProtos.PermissionInfo.Builder().mergeFrom(this);
        }

        @Override
        public GlacierProtos.PermissionInfo getDefaultInstanceForType() {
            return defaultInstance;
        }
    }

  public interface ChmodCommandOrBuilder extends com.google.protobuf.MessageOrBuilder {}
	public static final class ChmodCommand extends GeneratedMessage implements
			ChmodCommandOrBuilder {
		
		private static final ChmodCommand defaultInstance;
		
		final UnknownFieldSet unknownFields;

		public static Parser<ChmodCommand> PARSER;

		/**
		 * Presence flags, one bit per field: 1 chmodMask, 2 s3PermissionMask, 4 gsPermissionMask,
		 * 8 jcloudPermissionMask, 16 owner, 32 recursive, 64 permissionInheritance. Only these
		 * bits decide what is written. Unset fields still hold their defaults.
		 */
		private int bitField;
		public static final int CHMOD_MASK_FIELD_NUMBER = 1;
		private Object chmodMask;
		public final boolean hasChmodMask() {
			if ((bitField & 1) == 1) {
				return true;
			}
			return false;
		}

		public final String getChmodMask() {
			Object ref;
			// The field holds either a String or the raw ByteString read from the wire. The
			// decoded String is cached only when the bytes are valid UTF-8. Otherwise the original
			// bytes stay in place, so writing the message back out reproduces them exactly, even
			// though the getter returns a lossy decoding.
			if ((ref = chmodMask) instanceof String) {
				return (String) ref;
			}
			ByteString string;
			String string2 = (string = (ByteString) ref).toStringUtf8();
			if (string.isValidUtf8()) {
				chmodMask = string2;
			}
			return string2;
		}

		/**
		 * This is the reverse of the getter: a String is encoded once and the ByteString replaces
		 * it in the field. Serialization calls this twice, once for the size and once for the
		 * write, and the second call reuses the cached bytes.
		 */
		private ByteString getChmodMaskBytes() {
			Object ref;
			if ((ref = chmodMask) instanceof String) {
				ByteString string = ByteString.copyFromUtf8((String) ref);
				chmodMask = string;
				return string;
			}
			return (ByteString) ref;
		}

		// optional string s3_permission_mask = 2;
		public static final int S3_PERMISSION_MASK_FIELD_NUMBER = 2;
		private Object s3PermissionMask;
		public final boolean hasS3PermissionMask() {
			if ((bitField & 2) == 2) {
				return true;
			}
			return false;
		}

		public final String getS3PermissionMask() {
			Object ref;
			if ((ref = s3PermissionMask) instanceof String) {
				return (String) ref;
			}
			ByteString string;
			String string2 = (string = (ByteString) ref).toStringUtf8();
			if (string.isValidUtf8()) {
				s3PermissionMask = string2;
			}
			return string2;
		}

		private ByteString getS3PermissionMaskBytes() {
			Object ref;
			if ((ref = s3PermissionMask) instanceof String) {
				ByteString string = ByteString.copyFromUtf8((String) ref);
				s3PermissionMask = string;
				return string;
			}
			return (ByteString) ref;
		}

		public static final int GS_PERMISSION_MASK_FIELD_NUMBER = 3;
		private Object gsPermissionMask;
		public final boolean hasGsPermissionMask() {
			if ((bitField & 4) == 4) {
				return true;
			}
			return false;
		}

		public final String getGsPermissionMask() {
			Object ref;
			if ((ref = gsPermissionMask) instanceof String) {
				return (String) ref;
			}
			ByteString string;
			String string2 = (string = (ByteString) ref).toStringUtf8();
			if (string.isValidUtf8()) {
				gsPermissionMask = string2;
			}
			return string2;
		}

		private ByteString getGsPermissionMaskBytes() {
			Object ref;
			if ((ref = gsPermissionMask) instanceof String) {
				ByteString string = ByteString.copyFromUtf8((String) ref);
				gsPermissionMask = string;
				return string;
			}
			return (ByteString) ref;
		}

		public static final int JCLOUD_PERMISSION_MASK_FIELD_NUMBER = 4;
		private Object jcloudPermissionMask;
		public final boolean hasJcloudPermissionMask() {
			if ((bitField & 8) == 8) {
				return true;
			}
			return false;
		}

		public final String getJcloudPermissionMask() {
			Object ref;
			if ((ref = jcloudPermissionMask) instanceof String) {
				return (String) ref;
			}
			ByteString string;
			String string2 = (string = (ByteString) ref).toStringUtf8();
			if (string.isValidUtf8()) {
				jcloudPermissionMask = string2;
			}
			return string2;
		}

		private ByteString getJcloudPermissionMaskBytes() {
			Object ref;
			if ((ref = jcloudPermissionMask) instanceof String) {
				ByteString string = ByteString.copyFromUtf8((String) ref);
				jcloudPermissionMask = string;
				return string;
			}
			return (ByteString) ref;
		}

		public static final int OWNER_FIELD_NUMBER = 5;
		public Principal owner;
		public final boolean hasOwner() {
			if ((bitField & 0x10) == 16) {
				return true;
			}
			return false;
		}

		public static final int RECURSIVE_FIELD_NUMBER = 6;
		public boolean recursive;
		public final boolean hasRecursive() {
			if ((bitField & 0x20) == 32) {
				return true;
			}
			return false;
		}

		public static final int PERMISSION_INHERITANCE_FIELD_NUMBER = 7;
		public PermissionInfo.PermissionInheritance permissionInheritance;
		public final boolean hasPermissionInheritance() {
			if ((bitField & 0x40) == 64) {
				return true;
			}
			return false;
		}

		/**
		 * These defaults must match the ones set in both builder constructors, or a built message
		 * and a parsed message would differ for unset fields.
		 */
		private void initFields() {
			chmodMask = "";
			s3PermissionMask = "";
			gsPermissionMask = "";
			jcloudPermissionMask = "";
			owner = Principal.getDefaultInstance();
			recursive = false;
			permissionInheritance = PermissionInfo.PermissionInheritance.PERMISSION_INHERITANCE_USE_SPECIFIC;
		}

		private byte memoizedIsInitialized;
		private int memoizedSerializedSize;
		private static final long serialVersionUID = 0L;

		private ChmodCommand(
				GeneratedMessage.Builder<?> builder) {

			super(builder);
			GeneratedMessage.Builder builder1 = builder;
			// -1 marks both memoized values as not yet computed.
			memoizedIsInitialized = -1;
			memoizedSerializedSize = -1;
			unknownFields = builder.getUnknownFields();
		}

		private ChmodCommand() {
			memoizedIsInitialized = -1;
			memoizedSerializedSize = -1;
			unknownFields = UnknownFieldSet.getDefaultInstance();
		}

		public static ChmodCommand getDefaultInstance() {
			return defaultInstance;
		}

		@Override
		public final UnknownFieldSet getUnknownFields() {
			return unknownFields;
		}

		/**
		 * Parsing constructor. It starts from the defaults and sets a field's flag only when that
		 * field's tag is seen. A field repeated in the input overwrites the earlier value, except
		 * for owner, which is merged.
		 */
		private ChmodCommand(CodedInputStream codedInputStream,
				ExtensionRegistryLite extensionRegistryLite)
				throws InvalidProtocolBufferException {
			memoizedIsInitialized = -1;
			memoizedSerializedSize = -1;
			initFields();
			UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet
					.newBuilder();
			try {
				for (boolean done = false; !done;) {
					int tag;
					// A tag is the field number shifted left by 3, ORed with the wire type. For
					// example, 10 = (1 << 3) | 2 is field 1 length-delimited, and 48 = (6 << 3) |
					// 0 is field 6 varint. readTag returns 0 at the end of input, which ends the
					// loop.
					switch (tag = codedInputStream.readTag()) {
					case 0:
						done = true;
						break;
						
					case 10: {
						ByteString value = codedInputStream.readBytes();
						bitField |= 1;
						chmodMask = value;
						break;
					}

					case 18: {
						ByteString value = codedInputStream.readBytes();
						bitField |= 2;
						s3PermissionMask = value;
						break;
					}

					case 26: {
						ByteString value = codedInputStream.readBytes();
						bitField |= 4;
						gsPermissionMask = value;
						break;
					}

					case 34: {
						ByteString value = codedInputStream.readBytes();
						bitField |= 8;
						jcloudPermissionMask = value;
						break;
					}

					case 42: {
						// An owner read earlier is merged with the new one
						Principal.Builder subBuilder = null;
						if ((bitField & 16) == 16) {
							subBuilder = Principal.newBuilder(owner);
						}

						owner = codedInputStream.readMessage(
								Principal.PARSER,
								extensionRegistryLite);
						if (subBuilder != null) {
							subBuilder.mergeFrom(owner);
							owner = subBuilder.buildPartial();
						}
						bitField |= 16;
						break;
					}
						
					case 48:
						bitField |= 32;

						recursive = codedInputStream.readBool();
						break;

					case 56: {
						int int2 = codedInputStream.readEnum();
						PermissionInfo.PermissionInheritance inheritance;
						// An enum number with no matching constant is kept as an unknown varint
						// under field 7 and is re-emitted by unknownFields.writeTo. Bit 64 stays
						// clear, so the getter keeps returning the default constant.
						if ((inheritance = PermissionInfo.PermissionInheritance
								.forNumber(int2)) == null) {
							unknownFieldsBuilder.mergeVarintField(7, int2);
						} else {
							bitField |= 64;

							permissionInheritance = inheritance;
						}

						break;
					}

					default:
						// Unrecognised fields are kept in unknownFields. The loop stops when
						// parseUnknownField returns false.
						boolean flag = parseUnknownField(codedInputStream,
								unknownFieldsBuilder, extensionRegistryLite, tag);
						if (!flag) {
							done = true;
						}
					}
				}
			} catch (InvalidProtocolBufferException invalidProtocolBufferException) {
				// The partially filled message is attached so that mergeFrom can still merge
				// what was parsed before it rethrows.
				invalidProtocolBufferException.setUnfinishedMessage(this);
				throw invalidProtocolBufferException;
			} catch (IOException io) {
				InvalidProtocolBufferException invalidProtocolBufferException = new InvalidProtocolBufferException(
						io.getMessage());
				invalidProtocolBufferException.setUnfinishedMessage(this);
				throw invalidProtocolBufferException;
			} finally {
				// This runs on failure too. The partially parsed message attached to the exception
				// then carries whatever unknown fields had been read so far.
				unknownFields = unknownFieldsBuilder.build();
				makeExtensionsImmutable();
			}
		}

		@Override
		public final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
			return messageAccessors16.ensureFieldAccessorsInitialized(
					ChmodCommand.class,
					Builder.class);
		}

		@Override
		public final Parser<ChmodCommand> getParserForType() {
			return PARSER;
		}

		/**
		 * Nothing here ever stores 0, so after the first call this always returns true.
		 */
		@Override
		public final boolean isInitialized() {
			byte isInit;
			if ((isInit = memoizedIsInitialized) == 1) {
				return true;
			}
			if (isInit == 0) {
				return false;
			}
			memoizedIsInitialized = 1;
			return true;
		}

		@Override
		public final void writeTo(
				CodedOutputStream codedOutputStream) throws IOException {
			// Computes the serialized size first, then writes every field whose flag is set
			getSerializedSize();
			if ((bitField & 1) == 1) {
				codedOutputStream.writeBytes(1, this.getChmodMaskBytes());
			}
			if ((bitField & 2) == 2) {
				codedOutputStream.writeBytes(2, getS3PermissionMaskBytes());
			}
			if ((bitField & 4) == 4) {
				codedOutputStream.writeBytes(3, getGsPermissionMaskBytes());
			}
			if ((bitField & 8) == 8) {
				codedOutputStream.writeBytes(4, getJcloudPermissionMaskBytes());
			}
			if ((bitField & 16) == 16) {
				codedOutputStream.writeMessage(5, this.owner);
			}
			if ((bitField & 32) == 32) {
				codedOutputStream.writeBool(6, this.recursive);
			}
			if ((bitField & 64) == 64) {
				// The enum is written by its number, taken from the value field.
				codedOutputStream.writeEnum(7, permissionInheritance.value);
			}
			unknownFields.writeTo(codedOutputStream);
		}

		@Override
		public final int getSerializedSize() {
			int size;

			// -1 means not yet computed. The cached size is valid only because a built message's
			// fields are not changed afterwards. A string field of 3 bytes under field 1 adds 1
			// tag byte + 1 length byte + 3 = 5.
			if ((size = memoizedSerializedSize) != -1) {
				return size;
			}
			size = 0;
			if ((bitField & 1) == 1) {
				size = 0 + CodedOutputStream.computeBytesSize(1,
						getChmodMaskBytes());
			}
			if ((bitField & 2) == 2) {
				size += CodedOutputStream.computeBytesSize(2,
						getS3PermissionMaskBytes());
			}
			if ((bitField & 4) == 4)
			{
				size += CodedOutputStream.computeBytesSize(3,
						getGsPermissionMaskBytes());
			}
			if ((bitField & 8) == 8)
			{
				size += CodedOutputStream.computeBytesSize(4,
						getJcloudPermissionMaskBytes());
			}
			if ((bitField & 16) == 16)
			{
				size += CodedOutputStream.computeMessageSize(5,
						owner);
			}
			if ((bitField & 32) == 32)
			{
				// A bool under field 6 always adds 2 bytes: one tag byte and one value byte.
				size += CodedOutputStream.computeBoolSize(6,
						recursive);
			}
			if ((bitField & 64) == 64)
			{
				size += CodedOutputStream.computeEnumSize(
						7,
						permissionInheritance.value);
			}
			size += unknownFields.getSerializedSize();
			return memoizedSerializedSize = size;
		}

		@Override
		public final Object writeReplace() throws ObjectStreamException {
			return super.writeReplace();
		}

		public static Builder newBuilder() {
			return new Builder();
		}

		public static Builder newBuilder(
				ChmodCommand otherData) {
			return new Builder().mergeFrom(otherData);
		}

		public final Builder toBuilderTyped() {
			return new Builder().mergeFrom(this);
		}

		@Override
		public final Builder newBuilderForType(
				GeneratedMessage.BuilderParent builderParent) {
			Builder builder2;
			return builder2 = new Builder(builderParent);
		}

		@Override
		public final AbstractMessage.Builder newBuilderForType() {
			return new Builder();
		}

		@Override
		public final Builder toBuilder() {
			return this.toBuilderTyped();
		}

		@Override
		public final AbstractMessage getDefaultInstanceForType() {
			return defaultInstance;
		}

		static {
			PARSER = (Parser<ChmodCommand>) new AbstractParser() {

				@Override
				public final MessageLite parsePartialFrom(
						CodedInputStream codedInputStream,
						ExtensionRegistryLite extensionRegistryLite)
						throws InvalidProtocolBufferException {
					return new ChmodCommand(codedInputStream,
							extensionRegistryLite);
				}
			};
			// The no-argument constructor leaves the fields unset, so the defaults are filled in
			// here. PARSER is assigned first. Parsing creates new instances and does not depend on
			// defaultInstance.
			defaultInstance = new ChmodCommand();
			defaultInstance.initFields();
		}

		public static final class Builder extends
				GeneratedMessage.Builder
				implements ChmodCommandOrBuilder {

			private int bitField;
			private Object chmodMask;
			private Object s3PermissionMask;
			// optional string gs_permission_mask = 3;
			private Object gsPermissionMask;
			// optional string jcloud_permission_mask = 4;
			private Object jcloudPermissionMask;
			// optional Principal owner = 5;
			private Principal owner;
			private SingleFieldBuilder<Principal, Principal.Builder, PrincipalOrBuilder> ownerBuilder;
			private boolean recursive;
			private PermissionInfo.PermissionInheritance permissionInheritance;

			@Override
			public final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
				return messageAccessors16.ensureFieldAccessorsInitialized(
						ChmodCommand.class,
						Builder.class);
			}

			private Builder() {
				chmodMask = "";
				s3PermissionMask = "";
				gsPermissionMask = "";
				jcloudPermissionMask = "";
				owner = Principal.getDefaultInstance();
				recursive = false;
				permissionInheritance = PermissionInfo.PermissionInheritance.PERMISSION_INHERITANCE_USE_SPECIFIC;
				maybeForceBuilderInitialization();
			}

			private Builder(
					GeneratedMessage.BuilderParent builderParent) {
				super(builderParent);
				chmodMask = "";
				s3PermissionMask = "";
				gsPermissionMask = "";
				jcloudPermissionMask = "";
				owner = Principal.getDefaultInstance();
				recursive = false;
				permissionInheritance = PermissionInfo.PermissionInheritance.PERMISSION_INHERITANCE_USE_SPECIFIC;
				maybeForceBuilderInitialization();
			}

			// The owner field builder is only created on demand
			@SuppressWarnings("unused")
			private void maybeForceBuilderInitialization() {
				if (false) {
					getOwnerFieldBuilder();
				}
			}

			public Builder clone() {
				return new Builder().mergeFrom(buildPartial());
			}

			@Override
			public final Descriptors.Descriptor getDescriptorForType() {
				return GlacierProtos.messageDescriptor16;
			}

			/**
			 * Unlike buildPartial, this throws when the result reports itself as not initialized.
			 */
			public final ChmodCommand build() {
				ChmodCommand result;
				if (!(result = buildPartial()).isInitialized()) {
					throw newUninitializedMessageException(result);
				}
				return result;
			}

			@Override
			public final ChmodCommand buildPartial() {
				// Field values are copied whether or not their flag is set, so defaults travel
				// along. Only the copied flag bits decide presence in the result.
				ChmodCommand result = new ChmodCommand(this);
				int from_bitField = bitField;
				int to_bitField = 0;

				if ((from_bitField & 1) == 1) {
				    to_bitField = 1;
				}
				result.chmodMask = chmodMask;

				if ((from_bitField & 2) == 2) {
				    to_bitField |= 2;
				}
				result.s3PermissionMask = s3PermissionMask;

				if ((from_bitField & 4) == 4) {
				    to_bitField |= 4;
				}
				result.gsPermissionMask = gsPermissionMask;

				if ((from_bitField & 8) == 8) {
				    to_bitField |= 8;
				}
				result.jcloudPermissionMask = jcloudPermissionMask;
				
				if ((from_bitField & 16) == 16) {
					to_bitField |= 16;
				}
				// Once getOwnerFieldBuilder has run, the nested builder holds the current owner
				// and the plain field is null, so the built value must come from the builder.
				if (ownerBuilder == null) {
					result.owner = owner;
				} else {
					result.owner = ownerBuilder.build();
				}
				if ((from_bitField & 32) == 32) {
					to_bitField |= 32;
				}
				result.recursive = recursive;
				if ((from_bitField & 64) == 64) {
					to_bitField |= 64;
				}
				result.permissionInheritance = permissionInheritance;
				result.bitField = to_bitField;
				onBuilt();
				return result;
			}

			public Builder mergeFrom(Message message) {
				if (message instanceof ChmodCommand) {
					return mergeFrom((ChmodCommand) message);
				}
				super.mergeFrom(message);
				return this;
			}

			public final Builder mergeFrom(
					ChmodCommand otherData) {
				// Identity check against the shared default instance: it has no flags set, so
				// merging it would change nothing.
				if (otherData == ChmodCommand
						.getDefaultInstance()) {
					return this;
				}
				if (otherData.hasChmodMask()) {
					bitField |= 1;
					chmodMask = otherData.chmodMask;
					onChanged();
				}
				if (otherData.hasS3PermissionMask()) {
					bitField |= 2;
					s3PermissionMask = otherData.s3PermissionMask;
					onChanged();
				}
				if (otherData.hasGsPermissionMask()) {
					bitField |= 4;
					gsPermissionMask = otherData.gsPermissionMask;
					onChanged();
				}
				if (otherData.hasJcloudPermissionMask()) {
					bitField |= 8;
					jcloudPermissionMask = otherData.jcloudPermissionMask;
					onChanged();
				}
				// An owner is merged field by field into any owner already present rather than
				// overwriting it. Scalars and the enum are overwritten.
				if (otherData.hasOwner()) {
					mergeOwner(otherData.owner);
				}
				if (otherData.hasRecursive()) {
					setRecursive(otherData.recursive);
				}
				if (otherData.hasPermissionInheritance()) {
					setPermissionInheritance(otherData.permissionInheritance);
				}
				// Unknown fields from the other message, including unrecognised enum numbers, are
				// carried over.
				mergeUnknownFields(otherData.unknownFields);
				return this;
			}

			@Override
			public final boolean isInitialized() {
				return true;
			}

			public Builder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
				ChmodCommand chmodCommand = null;
				try {
					chmodCommand = ChmodCommand.PARSER.parsePartialFrom(codedInputStream, extensionRegistryLite);
				} catch (InvalidProtocolBufferException invalidData) {
					chmodCommand = (ChmodCommand) invalidData.getUnfinishedMessage();
					throw invalidData;
				} finally {
					// Whatever was parsed before a failure is still merged into this builder
					// before the exception propagates.
					if (chmodCommand != null) {
						this.mergeFrom(chmodCommand);
					}
				}
				return this;
			}

			/**
			 * Null is rejected so that the field always holds a String or a ByteString. Every
			 * setter sets its presence bit and notifies listeners through onChanged.
			 */
			public final Builder setChmodMask(String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField |= 1;
				chmodMask = value;
				onChanged();
				return this;
			}

			public final Builder setS3PermissionMask(
					String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField |= 2;
				s3PermissionMask = value;
				onChanged();
				return this;
			}

			public final Builder setGsPermissionMask(String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField |= 4;
				gsPermissionMask = value;
				onChanged();
				return this;
			}

			public final Builder setJcloudPermissionMask(String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField |= 8;
				jcloudPermissionMask = value;
				onChanged();
				return this;
			}

			/**
			 * Reads from the nested builder when one exists, because the plain field is null from
			 * then on.
			 */
			public final Principal getOwner() {
				if (ownerBuilder == null) {
					return owner;
				}
				return ownerBuilder.getMessage();
			}

			/**
			 * The null check applies only while no nested builder exists. With a nested builder,
			 * the value is handed to it unchecked here.
			 */
			public final Builder setOwner(Principal value) {
				if (ownerBuilder == null) {
					if (value == null) {
						throw new NullPointerException();
					}
					owner = value;
					onChanged();
				}
				else {
					ownerBuilder.setMessage(value);
				}
				bitField |= 0x10;
				return this;
			}

			private Builder mergeOwner(
					Principal value) {
				if (ownerBuilder == null) {
					// Merging happens only into an owner that was explicitly set and is not the
					// shared default instance. In every other case the incoming value simply
					// replaces it.
					if ((bitField & 16) == 16
							&& owner != Principal
									.getDefaultInstance()) {
						owner = Principal
								.newBuilder(owner).mergeFrom(
								value).buildPartial();
					} else {
						owner = value;
					}
					onChanged();
				} else {
					ownerBuilder.mergeFrom(value);
				}
				bitField |= 16;
				return this;
			}

			private SingleFieldBuilder<Principal, Principal.Builder, PrincipalOrBuilder> getOwnerFieldBuilder() {
				// Creating the nested builder moves ownership of the value into it. The plain
				// field is cleared so that getOwner and buildPartial read from a single place.
				if (ownerBuilder == null) {
					ownerBuilder = new SingleFieldBuilder<Principal, Principal.Builder, PrincipalOrBuilder>(
							this.getOwner(), this.getParentForChildren(),
							this.isClean());
					owner = null;
				}
				return ownerBuilder;
			}

			public final Builder setRecursive(
					boolean value) {
				bitField |= 32;
				recursive = value;
				onChanged();
				return this;
			}

			public final Builder setPermissionInheritance(
					PermissionInfo.PermissionInheritance value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField |= 64;
				permissionInheritance = value;
				onChanged();
				return this;
			}









			@Override
			public final AbstractMessage getDefaultInstanceForType() {
				return ChmodCommand.getDefaultInstance();
			}



			public final String getChmodMask() { Object ref = chmodMask; return ref instanceof String ? (String) ref : ((ByteString) ref).toStringUtf8(); }
			public final boolean hasChmodMask() { return (bitField & 1) == 1; }
			public final Builder clearChmodMask() { bitField &= ~1; chmodMask = getDefaultInstance().getChmodMask(); onChanged(); return this; }
			public final String getS3PermissionMask() { Object ref = s3PermissionMask; return ref instanceof String ? (String) ref : ((ByteString) ref).toStringUtf8(); }
			public final boolean hasS3PermissionMask() { return (bitField & 2) == 2; }
			public final Builder clearS3PermissionMask() { bitField &= ~2; s3PermissionMask = getDefaultInstance().getS3PermissionMask(); onChanged(); return this; }
			public final String getGsPermissionMask() { Object ref = gsPermissionMask; return ref instanceof String ? (String) ref : ((ByteString) ref).toStringUtf8(); }
			public final boolean hasGsPermissionMask() { return (bitField & 4) == 4; }
			public final Builder clearGsPermissionMask() { bitField &= ~4; gsPermissionMask = getDefaultInstance().getGsPermissionMask(); onChanged(); return this; }
			public final String getJcloudPermissionMask() { Object ref = jcloudPermissionMask; return ref instanceof String ? (String) ref : ((ByteString) ref).toStringUtf8(); }
			public final boolean hasJcloudPermissionMask() { return (bitField & 8) == 8; }
			public final Builder clearJcloudPermissionMask() { bitField &= ~8; jcloudPermissionMask = getDefaultInstance().getJcloudPermissionMask(); onChanged(); return this; }
			public final boolean getRecursive() { return recursive; }
			public final boolean hasRecursive() { return (bitField & 32) == 32; }
			public final Builder clearRecursive() { bitField &= ~32; recursive = getDefaultInstance().getRecursive(); onChanged(); return this; }
			public final PermissionInfo.PermissionInheritance getPermissionInheritance() { return permissionInheritance; }
			public final boolean hasPermissionInheritance() { return (bitField & 64) == 64; }
			public final Builder clearPermissionInheritance() { bitField &= ~64; permissionInheritance = getDefaultInstance().getPermissionInheritance(); onChanged(); return this; }
			public final boolean hasOwner() { return (bitField & 0x10) == 0x10; }
			public final Builder clearOwner() { if (ownerBuilder == null) { owner = Principal.getDefaultInstance(); onChanged(); } else { ownerBuilder.clear(); } bitField &= ~0x10; return this; }
			public final Principal.Builder getOwnerBuilder() { bitField |= 0x10; onChanged(); return getOwnerFieldBuilder().getBuilder(); }
		}

		public final boolean getRecursive() { return recursive; }
		public final PermissionInfo.PermissionInheritance getPermissionInheritance() { return permissionInheritance; }
		public final Principal getOwner() { return owner; }
	}

  public interface KeyValueOrBuilder extends com.google.protobuf.MessageOrBuilder {}
    public static final class KeyValue extends
            GeneratedMessage implements
            KeyValueOrBuilder {
        private static final KeyValue defaultInstance;
        final UnknownFieldSet unknownFields;

        // Use KeyValue.newBuilder() to construct.
        private KeyValue(GeneratedMessage.Builder<?> builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }
        private KeyValue() {
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        public static KeyValue getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }
        private KeyValue(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            initFields();
            UnknownFieldSet.Builder unknownFields =
                    UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    // Tag is (field number << 3) | wire type. Tag 10 is field 1 and tag 18 is
                    // field 2, both length-delimited. Tag 0 marks end of input.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default: {
                            // Any other tag goes to the unknown-field set. A false return ends the
                            // loop, as if the input had ended there.
                            if (!parseUnknownField(input, unknownFields,
                                    extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                        case 10: {
                            ByteString bs = input.readBytes();
                            bitField0_ |= 0x00000001;
                            key_ = bs;
                            break;
                        }
                        case 18: {
                            ByteString bs = input.readBytes();
                            bitField0_ |= 0x00000002;
                            value_ = bs;
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // The partly read message travels with the exception, so Builder.mergeFrom can
                // still merge the fields read before the failure.
                e.setUnfinishedMessage(this);
                throw e;
            } catch (java.io.IOException e) {
                InvalidProtocolBufferException wrapped =
                        new InvalidProtocolBufferException(e.getMessage());
                wrapped.setUnfinishedMessage(this);
                throw wrapped;
            } finally {
                // This runs on failure too, so the message attached to a thrown exception always
                // has its unknown fields set.
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        @Override
        public final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
            return GlacierProtos.keyValueAccessors
                    .ensureFieldAccessorsInitialized(
                            KeyValue.class, Builder.class);
        }

        /**
         * The same parser instance is returned by getParserForType() and used by Builder.mergeFrom.
         */
        public static Parser<KeyValue> PARSER =
                new AbstractParser() {
                    @Override
                    public final MessageLite parsePartialFrom(
                            CodedInputStream input,
                            ExtensionRegistryLite extensionRegistry)
                            throws InvalidProtocolBufferException {
                        // The byte argument only picks the package-private constructor. Parsing
                        // itself happens in the private one.
                        return new KeyValue(input, extensionRegistry, (byte) 0);
                    }
                };

        @Override
        public final Parser<KeyValue> getParserForType() {
            return PARSER;
        }

        private int bitField0_;
        // string key = 1;
        public static final int KEY_FIELD_NUMBER = 1;
        private Object key_;
        /**
         * {@code string key = 1;}
         */
        public final boolean hasKey() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }
        /**
         * {@code string key = 1;}
         */
        public final String getKey() {
            // key_ always holds either a String or a ByteString, and never null. initFields and
            // setKey store Strings, and the parser stores ByteStrings.
            Object ref = key_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                // The decoded String replaces the bytes only when bs.isValidUtf8() is true. Otherwise
                // every call decodes the bytes again.
                if (bs.isValidUtf8()) {
                    key_ = s;
                }
                return s;
            }
        }
        /**
         * {@code string key = 1;}
         */
        private ByteString getKeyBytes() {
            // This is the reverse cache. The String is encoded once, and the bytes are kept for
            // later size and write calls.
            Object ref = key_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8((String) ref);
                key_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        // string value = 2;
        public static final int VALUE_FIELD_NUMBER = 2;
        private Object value_;
        /**
         * {@code string value = 2;}
         */
        public final boolean hasValue() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }
        /**
         * {@code string value = 2;}
         */
        public final String getValue() {
            // The rules here are the same as in getKey: value_ is a String or a ByteString, and
            // the String is cached only when isValidUtf8() is true.
            Object ref = value_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    value_ = s;
                }
                return s;
            }
        }
        /**
         * {@code string value = 2;}
         */
        private ByteString getValueBytes() {
            Object ref = value_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8((String) ref);
                value_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        private void initFields() {
            key_ = "";
            value_ = "";
        }
        private byte memoizedIsInitialized = -1;
        @Override
        public final boolean isInitialized() {
            // The cache uses -1 for unknown, 1 for true and 0 for false. This message has no
            // required fields, so the check always settles on true.
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public final void writeTo(CodedOutputStream output)
                throws java.io.IOException {
            // The size is computed and memoized before any bytes are written. Fields go out in
            // number order, with unknown fields last.
            getSerializedSize();
            // An unset field is skipped even though its value holds "". Presence depends only on
            // the bit, not on the content.
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeBytes(1, getKeyBytes());
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                output.writeBytes(2, getValueBytes());
            }
            unknownFields.writeTo(output);
        }

        private int memoizedSerializedSize = -1;
        @Override
        public final int getSerializedSize() {
            int size = memoizedSerializedSize;
            // -1 means not computed yet. Once a size is cached, a later field change is not
            // reflected, so fields must not change after the first call.
            if (size != -1) return size;

            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                // Example: key "ab" costs 1 tag byte, 1 length byte and 2 data bytes, so 4 bytes.
                size += CodedOutputStream
                        .computeBytesSize(1, getKeyBytes());
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                size += CodedOutputStream
                        .computeBytesSize(2, getValueBytes());
            }
            size += unknownFields.getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        private static final long serialVersionUID = 0L;
        @Override
        public final Object writeReplace()
                throws java.io.ObjectStreamException {
            return super.writeReplace();
        }

        public static Builder newBuilder() { return Builder.create(); }

        @Override
        public final Builder newBuilderForType(
                GeneratedMessage.BuilderParent parent) {
            return new Builder(parent, (byte) 0);
        }

        @Override
        public final Builder newBuilderForType() { return Builder.create(); }

        @Override
        public final Builder toBuilder() { return Builder.create().mergeFrom(this); }

        @Override
        public final KeyValue getDefaultInstanceForType() {
            return defaultInstance;
        }

        // The extra byte only selects this constructor.
        KeyValue(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry,
                byte marker)
                throws InvalidProtocolBufferException {
            this(input, extensionRegistry);
        }

        // Field builders are never forced; always false.
        static boolean alwaysUseFieldBuilders() {
            return false;
        }

        /**
         * Only buildPartial uses this constructor. It copies the builder's unknown fields.
         */

        public static final class Builder extends
                GeneratedMessage.Builder
                implements
                KeyValueOrBuilder {
            private int bitField0_;

            // string key = 1;
            private Object key_ = "";

            // string value = 2;
            private Object value_ = "";

            @Override
            public final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
                return GlacierProtos.keyValueAccessors
                        .ensureFieldAccessorsInitialized(
                                KeyValue.class, Builder.class);
            }

            // Construct using GlacierProtos.KeyValue.newBuilder()
            private Builder() {
                KeyValue.alwaysUseFieldBuilders();
            }

            private Builder(
                    GeneratedMessage.BuilderParent parent) {
                super(parent);
                KeyValue.alwaysUseFieldBuilders();
            }

            public Builder clone() {
                // Round-tripping through buildPartial copies the fields and their presence bits.
                // mergeFrom copies only fields whose bit is set.
                return new Builder().mergeFrom(buildPartial());
            }

            @Override
            public final Descriptors.Descriptor
            getDescriptorForType() {
                return GlacierProtos.keyValueDescriptor;
            }

            public final KeyValue build() {
                KeyValue result = buildPartial();
                // The check can never fail here, because isInitialized() always returns true for this
                // message. It stays in place for the same build contract as other messages.
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            public KeyValue buildPartial() {
                KeyValue result = new KeyValue(this);
                // Fields are copied whether or not they are set. An unset field carries its ""
                // default with its bit clear, so hasKey and hasValue report false.
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;
                if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                    to_bitField0_ |= 0x00000001;
                }
                result.key_ = key_;
                if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
                    to_bitField0_ |= 0x00000002;
                }
                result.value_ = value_;
                result.bitField0_ = to_bitField0_;
                onBuilt();
                return result;
            }

            public Builder mergeFrom(Message other) {
                if (other instanceof KeyValue) {
                    return mergeFrom((KeyValue) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public final Builder mergeFrom(KeyValue other) {
                // This is an identity check. An equal but distinct empty message still runs
                // through the merge below, which changes nothing.
                if (other == KeyValue.getDefaultInstance()) return this;
                // Only fields set on other overwrite this builder. Unset fields in other leave
                // current values alone.
                if (other.hasKey()) {
                    bitField0_ |= 0x00000001;
                    // The raw reference is shared, and it may be a String or a ByteString. No
                    // decoding happens here.
                    key_ = other.key_;
                    onChanged();
                }
                if (other.hasValue()) {
                    bitField0_ |= 0x00000002;
                    value_ = other.value_;
                    onChanged();
                }
                // Unknown fields from other are merged in after the known fields.
                this.mergeUnknownFields(other.unknownFields);
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            public Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws java.io.IOException {
                KeyValue parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    // On a parse failure this takes the partial message that the parsing
                    // constructor attached to the exception. The finally block merges it before
                    // the exception propagates.
                    parsedMessage = (KeyValue) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    // The merge happens even when parsing throws, so the builder keeps every field
                    // read before the error.
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            /**
             * {@code string key = 1;}
             */
            public final Builder setKey(
                    String value) {
                // Null is rejected up front. This keeps the rule that key_ is never null, which
                // getKey and the size code depend on.
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000001;
                key_ = value;
                onChanged();
                return this;
            }

            /**
             * {@code string value = 2;}
             */
            public final Builder setValue(
                    String value) {
                // Null is rejected for the same reason as in setKey.
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000002;
                value_ = value;
                onChanged();
                return this;
            }










            @Override
            public final KeyValue getDefaultInstanceForType() {
                return KeyValue.getDefaultInstance();
            }




            static Builder create() {
                return new Builder();
            }

            // The extra byte only selects this constructor.
            Builder(GeneratedMessage.BuilderParent parent, byte marker) {
                this(parent);
            }
          public final String getKey() { Object ref = key_; return ref instanceof String ? (String) ref : ((ByteString) ref).toStringUtf8(); }
          public final boolean hasKey() { return (bitField0_ & 0x00000001) == 0x00000001; }
          public final Builder clearKey() { bitField0_ &= ~0x00000001; key_ = getDefaultInstance().getKey(); onChanged(); return this; }
          public final String getValue() { Object ref = value_; return ref instanceof String ? (String) ref : ((ByteString) ref).toStringUtf8(); }
          public final boolean hasValue() { return (bitField0_ & 0x00000002) == 0x00000002; }
          public final Builder clearValue() { bitField0_ &= ~0x00000002; value_ = getDefaultInstance().getValue(); onChanged(); return this; }
        }

        static {
            // The default instance has both fields "" and no presence bits set. mergeFrom
            // short-circuits on this exact object.
            defaultInstance = new KeyValue();
            defaultInstance.initFields();
        }
    }

  public interface MetadataCommandOrBuilder extends com.google.protobuf.MessageOrBuilder {}
    public static final class MetadataCommand extends GeneratedMessage implements MetadataCommandOrBuilder {
        private static final MetadataCommand defaultInstance;
        private List<KeyValue> addOrUpdate;
        public static final int ADD_OR_UPDATE_FIELD_NUMBER = 1;
        /**
         * Both lists are never null: empty lists by default, read-only once parsed or built.
         */
        public final int getAddOrUpdateCount() { return addOrUpdate.size(); }
        /**
         * An index outside 0..count-1 throws from List.get.
         */
        public final KeyValue getAddOrUpdate(int index) {
            return addOrUpdate.get(index);
        }

        private List<KeyValue> remove;
        public static final int REMOVE_FIELD_NUMBER = 2;
        public final int getRemoveCount() { return remove.size(); }
        public final KeyValue getRemove(int index) {
            return remove.get(index);
        }
        public boolean recursive;
        public static final int RECURSIVE_FIELD_NUMBER = 3;

        /**
         * Bit 1 of the message bits: true only when recursive was read or set, even if its value
         * is false.
         */
        public final boolean hasRecursive() {
            return ((bitField0 & 1) == 1);
        }

        public static com.google.protobuf.Parser<MetadataCommand> PARSER =
                new com.google.protobuf.AbstractParser<MetadataCommand>() {
                    @Override
                    public final MetadataCommand parsePartialFrom(
                            com.google.protobuf.CodedInputStream input,
                            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                            throws com.google.protobuf.InvalidProtocolBufferException {
                        return new MetadataCommand(input, extensionRegistry);
                    }
                };
        final com.google.protobuf.UnknownFieldSet unknownFields;
        private int bitField0;
        private MetadataCommand(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            // Must run before parsing, so a list with no elements on the wire is an empty list
            // rather than null.
            initFields();
            int mutable_bitField0_ = 0;
            com.google.protobuf.UnknownFieldSet.Builder unknownFields =
                    com.google.protobuf.UnknownFieldSet.newBuilder();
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
                        case 10: {
                            // The list is made on the first element only. mutable_bitField0_
                            // records which lists were replaced, so the finally block wraps just
                            // those. Absent lists stay the empty lists set by initFields.
                            if (!((mutable_bitField0_ & 1) == 1)) {
                                addOrUpdate = new ArrayList<KeyValue>();
                                mutable_bitField0_ |= 1;
                            }
                            addOrUpdate.add(input.readMessage(KeyValue.PARSER, extensionRegistry));
                            break;
                        }
                        // 18 = (2 << 3) | 2: field 2, a length-delimited KeyValue.
                        case 18: {
                            if (!((mutable_bitField0_ & 2) == 2)) {
                                remove = new ArrayList<KeyValue>();
                                mutable_bitField0_ |= 2;
                            }
                            remove.add(input.readMessage(KeyValue.PARSER, extensionRegistry));
                            break;
                        }
                        // 24 = (3 << 3) | 0: field 3 as a varint. Bit 1 lets hasRecursive tell an
                        // explicit false from an absent field.
                        case 24: {
                            bitField0 |= 1;
                            recursive = input.readBool();
                            break;
                        }
                    }
                }
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                e.setUnfinishedMessage(this);
                throw e;
            } catch (java.io.IOException e) {
                com.google.protobuf.InvalidProtocolBufferException wrapped =
                        new com.google.protobuf.InvalidProtocolBufferException(e.getMessage());
                wrapped.setUnfinishedMessage(this);
                throw wrapped;
            } finally {
                // Wraps in the finally block so even a partial message from a failed parse exposes
                // read-only lists.
                if (((mutable_bitField0_ & 1) == 1)) {
                    addOrUpdate = Collections.unmodifiableList(addOrUpdate);
                }
                if (((mutable_bitField0_ & 2) == 2)) {
                    remove = Collections.unmodifiableList(remove);
                }
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        @Override
        public final com.google.protobuf.GeneratedMessage.FieldAccessorTable
        internalGetFieldAccessorTable() {
            return messageAccessors18
                    .ensureFieldAccessorsInitialized(MetadataCommand.class, Builder.class);
        }

        public static MetadataCommand getDefaultInstance() {
            return defaultInstance;
        }

        public final MetadataCommand getDefaultInstanceForType() {
            return defaultInstance;
        }

        public final com.google.protobuf.UnknownFieldSet
        getUnknownFields() {
            return this.unknownFields;
        }
        @Override
        public final com.google.protobuf.Parser<MetadataCommand> getParserForType() {
            return PARSER;
        }
        private void initFields() {
            addOrUpdate = Collections.emptyList();
            remove = Collections.emptyList();
            recursive = false;
        }
        private byte memoizedIsInitialized = -1;
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public final void writeTo(com.google.protobuf.CodedOutputStream output)
                throws java.io.IOException {
            // Computes sizes first so each KeyValue length prefix is known before it is written.
            getSerializedSize();
            // Field order on the wire is 1, 2, 3 and then unknown fields. Repeated elements go out
            // in list order, one tagged record each.
            for (int i = 0; i < addOrUpdate.size(); i++) {
                output.writeMessage(1, addOrUpdate.get(i));
            }
            for (int i = 0; i < remove.size(); i++) {
                output.writeMessage(2, remove.get(i));
            }
            if (((bitField0 & 1) == 1)) {
                output.writeBool(3, recursive);
            }
            unknownFields.writeTo(output);
        }

        private int memoizedSerializedSize = -1;
        @Override
        public final int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            for (int i = 0; i < addOrUpdate.size(); i++) {
                size += com.google.protobuf.CodedOutputStream
                        .computeMessageSize(1, addOrUpdate.get(i));
            }
            for (int i = 0; i < remove.size(); i++) {
                size += com.google.protobuf.CodedOutputStream
                        .computeMessageSize(2, remove.get(i));
            }
            if (((bitField0 & 1) == 1)) {
                // Field 3 as a varint bool: 1 tag byte (24) + 1 value byte = 2 bytes.
                size += com.google.protobuf.CodedOutputStream
                        .computeBoolSize(3, recursive);
            }
            size += unknownFields.getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        private static final long serialVersionUID = 0L;
        @Override
        public final Object writeReplace()
                throws java.io.ObjectStreamException {
            return super.writeReplace();
        }

        public static Builder newBuilder() {
            return new Builder();
        }
        public static Builder newBuilder(MetadataCommand prototype) {
            return new Builder().mergeFrom(prototype);
        }
        public final Builder toBuilder() {
            return new Builder().mergeFrom(this);
        }

        @Override
        public final Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        @Override
        public final com.google.protobuf.AbstractMessage.Builder newBuilderForType() {
            return new Builder();
        }

        public static final class Builder
                extends GeneratedMessage.Builder
                implements MetadataCommandOrBuilder {
            private int bitField0;

            @Override
            public final FieldAccessorTable
            internalGetFieldAccessorTable() {
                return messageAccessors18
                        .ensureFieldAccessorsInitialized(MetadataCommand.class, Builder.class);
            }
            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(
                    BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }
            private void maybeForceBuilderInitialization() {
                // When alwaysUseFieldBuilders is set, both lists switch to field-builder mode at
                // construction, so the list branches of add and merge are skipped.
                if (com.google.protobuf.GeneratedMessage.alwaysUseFieldBuilders) {
                    getAddOrUpdateFieldBuilder();
                    getRemoveFieldBuilder();
                }
            }
            private Builder cloneBuilder() {
                Builder b = new Builder().mergeFrom(buildPartial());
                return b;
            }

            @Override
            public final Builder clone() {
                return cloneBuilder();
            }

            private List<KeyValue> addOrUpdate = Collections.emptyList();
            private void ensureAddOrUpdateIsMutable() {
                // Copy-on-write. Bit 1 set means addOrUpdate is this builder's own ArrayList. When
                // clear, the list may be shared with a built message or another message, so it is
                // copied before the first change.
                if (!((bitField0 & 1) == 1)) {
                    addOrUpdate = new ArrayList<KeyValue>(addOrUpdate);
                    bitField0 |= 1;
                }
            }

            private com.google.protobuf.RepeatedFieldBuilder<
                    KeyValue, KeyValue.Builder, KeyValueOrBuilder> addOrUpdateBuilder;

            public final Builder addAddOrUpdate(KeyValue value) {
                if (addOrUpdateBuilder == null) {
                    // In list mode null is rejected here, before the list is copied or changed.
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureAddOrUpdateIsMutable();
                    addOrUpdate.add(value);
                    onChanged();
                } else {
                    addOrUpdateBuilder.addMessage(value);
                }
                return this;
            }
            private com.google.protobuf.RepeatedFieldBuilder<
                    KeyValue, KeyValue.Builder, KeyValueOrBuilder>
            getAddOrUpdateFieldBuilder() {
                if (addOrUpdateBuilder == null) {
                    addOrUpdateBuilder = new com.google.protobuf.RepeatedFieldBuilder<
                            KeyValue, KeyValue.Builder, KeyValueOrBuilder>(
                            addOrUpdate,
                            ((bitField0 & 1) == 1),
                            getParentForChildren(),
                            isClean());
                    // From here on the field builder owns the elements and the plain list is
                    // unused. The ownership flag passed in tells it whether it may change that
                    // list in place.
                    addOrUpdate = null;
                }
                return addOrUpdateBuilder;
            }

            private List<KeyValue> remove = Collections.emptyList();
            private void ensureRemoveIsMutable() {
                // Same copy-on-write rule as addOrUpdate, using bit 2 for remove.
                if (!((bitField0 & 2) == 2)) {
                    remove = new ArrayList<KeyValue>(remove);
                    bitField0 |= 2;
                }
            }

            private com.google.protobuf.RepeatedFieldBuilder<
                    KeyValue, KeyValue.Builder, KeyValueOrBuilder> removeBuilder;

            public final Builder addRemove(KeyValue value) {
                if (removeBuilder == null) {
                    // Null is rejected before the list is copied or changed.
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureRemoveIsMutable();
                    remove.add(value);
                    onChanged();
                } else {
                    removeBuilder.addMessage(value);
                }
                return this;
            }
            private com.google.protobuf.RepeatedFieldBuilder<
                    KeyValue, KeyValue.Builder, KeyValueOrBuilder>
            getRemoveFieldBuilder() {
                if (removeBuilder == null) {
                    removeBuilder = new com.google.protobuf.RepeatedFieldBuilder<
                            KeyValue, KeyValue.Builder, KeyValueOrBuilder>(
                            remove,
                            ((bitField0 & 2) == 2),
                            getParentForChildren(),
                            isClean());
                    // Same hand-over as addOrUpdate: after this, remove is null and only
                    // removeBuilder is used.
                    remove = null;
                }
                return removeBuilder;
            }

            private boolean recursive ;

            public final Builder setRecursive(boolean value) {
                // The builder uses bit 4 for recursive because bits 1 and 2 mark list ownership.
                // buildPartial maps builder bit 4 to message bit 1. For example, builder bits 4|1
                // = 5 give message bits 1.
                bitField0 |= 4;
                recursive = value;
                onChanged();
                return this;
            }

            @Override
            public final com.google.protobuf.Descriptors.Descriptor
            getDescriptorForType() {
                return messageDescriptor18;
            }

            public final MetadataCommand getDefaultInstanceForType() {
                return MetadataCommand.getDefaultInstance();
            }

            public final MetadataCommand build() {
                MetadataCommand result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException((AbstractMessage)result);
                }
                return result;
            }

            @Override
            public final MetadataCommand buildPartial() {
                MetadataCommand result = new MetadataCommand(this);
                int from_bitField0_ = bitField0;
                int to_bitField0_ = 0;
                if (addOrUpdateBuilder == null) {
                    if (((bitField0 & 1) == 1)) {
                        // Hands the list to the result read-only and clears the ownership bit. A
                        // later add on this builder copies first, so the built message never sees
                        // the change.
                        addOrUpdate = Collections.unmodifiableList(addOrUpdate);
                        bitField0 = (bitField0 & ~1);
                    }
                    result.addOrUpdate = addOrUpdate;
                } else {
                    // In field-builder mode the field builder supplies the list for the result.
                    result.addOrUpdate = addOrUpdateBuilder.build();
                }
                if (removeBuilder == null) {
                    if (((bitField0 & 2) == 2)) {
                        remove = Collections.unmodifiableList(remove);
                        bitField0 = (bitField0 & ~2);
                    }
                    result.remove = remove;
                } else {
                    result.remove = removeBuilder.build();
                }
                if (((from_bitField0_ & 4) == 4)) {
                    to_bitField0_ |= 1;
                }
                result.recursive = recursive;
                result.bitField0 = to_bitField0_;
                onBuilt();
                return result;
            }

            public Builder mergeFrom(com.google.protobuf.Message other) {
                if (other instanceof MetadataCommand) {
                    return mergeFrom((MetadataCommand)other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public final Builder mergeFrom(MetadataCommand other) {
                if (other == MetadataCommand.getDefaultInstance()) return this;
                if (addOrUpdateBuilder == null) {
                    if (!other.addOrUpdate.isEmpty()) {
                        if (addOrUpdate.isEmpty()) {
                            // With nothing of its own, the builder shares the other message's
                            // read-only list without copying. Clearing bit 1 makes the next add
                            // copy it first.
                            addOrUpdate = other.addOrUpdate;
                            bitField0 = (bitField0 & ~1);
                        } else {
                            ensureAddOrUpdateIsMutable();
                            // Elements are appended after the existing ones in order. Duplicates
                            // are kept.
                            addOrUpdate.addAll(other.addOrUpdate);
                        }
                        onChanged();
                    }
                } else {
                    if (!other.addOrUpdate.isEmpty()) {
                        if (addOrUpdateBuilder.isEmpty()) {
                            // Detaches the empty field builder and adopts the other list directly.
                            // A new field builder is made only when alwaysUseFieldBuilders is set.
                            addOrUpdateBuilder.dispose();
                            addOrUpdateBuilder = null;
                            addOrUpdate = other.addOrUpdate;
                            bitField0 = (bitField0 & ~1);
                            addOrUpdateBuilder =
                                    com.google.protobuf.GeneratedMessage.alwaysUseFieldBuilders ?
                                            getAddOrUpdateFieldBuilder() : null;
                        } else {
                            addOrUpdateBuilder.addAllMessages(other.addOrUpdate);
                        }
                    }
                }
                if (removeBuilder == null) {
                    if (!other.remove.isEmpty()) {
                        if (remove.isEmpty()) {
                            remove = other.remove;
                            bitField0 = (bitField0 & ~2);
                        } else {
                            ensureRemoveIsMutable();
                            remove.addAll(other.remove);
                        }
                        onChanged();
                    }
                } else {
                    if (!other.remove.isEmpty()) {
                        if (removeBuilder.isEmpty()) {
                            // Same as for addOrUpdate: the empty removeBuilder is dropped and the
                            // other list is shared.
                            removeBuilder.dispose();
                            removeBuilder = null;
                            remove = other.remove;
                            bitField0 = (bitField0 & ~2);
                            removeBuilder =
                                    com.google.protobuf.GeneratedMessage.alwaysUseFieldBuilders ?
                                            getRemoveFieldBuilder() : null;
                        } else {
                            removeBuilder.addAllMessages(other.remove);
                        }
                    }
                }
                // Copies recursive only when the other message has it set, so an explicit false
                // overrides, while an unset value leaves this builder's value alone.
                if (other.hasRecursive()) {
                    setRecursive(other.recursive);
                }
                this.mergeUnknownFields(other.unknownFields);
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            public Builder mergeFrom(
                    com.google.protobuf.CodedInputStream input,
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws java.io.IOException {
                MetadataCommand parsedMessage = null;
                try {
                    parsedMessage = MetadataCommand.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                    parsedMessage = (MetadataCommand) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }
          public final boolean getRecursive() { return recursive; }
          public final boolean hasRecursive() { return (bitField0 & 4) == 4; }
          public final Builder clearRecursive() { bitField0 &= ~4; recursive = getDefaultInstance().getRecursive(); onChanged(); return this; }
          public final java.util.List<KeyValue> getAddOrUpdateList() { return addOrUpdateBuilder == null ? java.util.Collections.unmodifiableList(addOrUpdate) : addOrUpdateBuilder.getMessageList(); }
          public final int getAddOrUpdateCount() { return addOrUpdateBuilder == null ? addOrUpdate.size() : addOrUpdateBuilder.getCount(); }
          public final KeyValue getAddOrUpdate(int index) { return addOrUpdateBuilder == null ? addOrUpdate.get(index) : addOrUpdateBuilder.getMessage(index); }
          public final Builder setAddOrUpdate(int index, KeyValue value) { if (addOrUpdateBuilder == null) { if (value == null) { throw new NullPointerException(); } ensureAddOrUpdateIsMutable(); addOrUpdate.set(index, value); onChanged(); } else { addOrUpdateBuilder.setMessage(index, value); } return this; }
          public final Builder clearAddOrUpdate() { if (addOrUpdateBuilder == null) { addOrUpdate = java.util.Collections.emptyList(); bitField0 &= ~1; onChanged(); } else { addOrUpdateBuilder.clear(); } return this; }
          public final java.util.List<KeyValue> getRemoveList() { return removeBuilder == null ? java.util.Collections.unmodifiableList(remove) : removeBuilder.getMessageList(); }
          public final int getRemoveCount() { return removeBuilder == null ? remove.size() : removeBuilder.getCount(); }
          public final KeyValue getRemove(int index) { return removeBuilder == null ? remove.get(index) : removeBuilder.getMessage(index); }
          public final Builder setRemove(int index, KeyValue value) { if (removeBuilder == null) { if (value == null) { throw new NullPointerException(); } ensureRemoveIsMutable(); remove.set(index, value); onChanged(); } else { removeBuilder.setMessage(index, value); } return this; }
          public final Builder clearRemove() { if (removeBuilder == null) { remove = java.util.Collections.emptyList(); bitField0 &= ~2; onChanged(); } else { removeBuilder.clear(); } return this; }
        }
        /**
         * Used only for the default instance; its fields come from initFields in the static block.
         */
        private MetadataCommand() {
            super();
            this.unknownFields = com.google.protobuf.UnknownFieldSet.getDefaultInstance();
        }

        private MetadataCommand(GeneratedMessage.Builder<?> builder) {
            super();
            this.unknownFields = builder.getUnknownFields();
        }
        static {
            // initFields gives the default instance empty lists, so the count and index getters
            // work on it without null checks.
            defaultInstance = new MetadataCommand();
            defaultInstance.initFields();
        }
      public final boolean getRecursive() { return recursive; }
      public final java.util.List<KeyValue> getAddOrUpdateList() { return addOrUpdate; }
      public final java.util.List<KeyValue> getRemoveList() { return remove; }
    }

  public interface SendCommandOrBuilder extends com.google.protobuf.MessageOrBuilder {}
    public static final class SendCommand extends GeneratedMessage implements SendCommandOrBuilder {
        private static final SendCommand defaultInstance;

        private Object command;
        public static final int COMMAND_FIELD_NUMBER = 1;
        public final boolean hasCommand() {
            return ((bitField0 & 1) == 1);
        }
        public final String getCommand() {
            Object ref = command;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;

                String s = bs.toStringUtf8();
                // Caches the decoded String only when the bytes are valid UTF-8. Invalid bytes
                // stay as the ByteString, so re-serializing writes the original bytes and not a
                // lossy re-encoding with replacement characters.
                if (bs.isValidUtf8()) {
                    command = s;
                }
                return s;
            }
        }
        private ByteString getCommandBytes() {
            Object ref = command;
            if (ref instanceof String) {
                // Keeps the encoded form in place of the String, so writeTo and getSerializedSize
                // encode the text only once; getCommand decodes it back on demand.
                ByteString b =
                        ByteString.copyFromUtf8((String) ref);
                command = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public static com.google.protobuf.Parser<SendCommand> PARSER =
                new com.google.protobuf.AbstractParser<SendCommand>() {
                    @Override
                    public final SendCommand parsePartialFrom(
                            com.google.protobuf.CodedInputStream input,
                            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                            throws com.google.protobuf.InvalidProtocolBufferException {
                        return new SendCommand(input, extensionRegistry);
                    }
                };
        final com.google.protobuf.UnknownFieldSet unknownFields;
        private int bitField0;

        //
        // Parser constructor
        //

        private SendCommand(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            command = "";
            com.google.protobuf.UnknownFieldSet.Builder unknownFields =
                    com.google.protobuf.UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    // A tag is (field number << 3) | wire type, and 0 marks the end of input.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default: {
                            // Fields this class does not know are kept in unknownFields. A false
                            // return ends the loop, as on an end-group tag.
                            if (!parseUnknownField(input, unknownFields,
                                    extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                        // 10 = (1 << 3) | 2: field 1, length-delimited. The bytes are kept
                        // undecoded until getCommand is called.
                        case 10: {
                            ByteString bs = input.readBytes();
                            bitField0 |= 1;
                            command = bs;
                            break;
                        }
                    }
                }
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                // Attaches the partly filled message, so a builder's mergeFrom can keep the fields
                // read before the failure and still rethrow.
                e.setUnfinishedMessage(this);
                throw e;
            } catch (java.io.IOException e) {
                // Any other IOException is rethrown as InvalidProtocolBufferException, so callers
                // see one exception type, with the partial message attached as above.
                com.google.protobuf.InvalidProtocolBufferException wrapped =
                        new com.google.protobuf.InvalidProtocolBufferException(e.getMessage());
                wrapped.setUnfinishedMessage(this);
                throw wrapped;
            } finally {
                // Runs on failure too, so an unfinished message handed out through the exception
                // still has a non-null unknown-field set.
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        @Override
        public final com.google.protobuf.GeneratedMessage.FieldAccessorTable
        internalGetFieldAccessorTable() {
            return commandAccessors
                    .ensureFieldAccessorsInitialized(SendCommand.class, Builder.class);
        }

        public static SendCommand getDefaultInstance() {
            return defaultInstance;
        }

        public final SendCommand getDefaultInstanceForType() {
            return defaultInstance;
        }

        public final com.google.protobuf.UnknownFieldSet
        getUnknownFields() {
            return this.unknownFields;
        }
        @Override
        public final com.google.protobuf.Parser<SendCommand> getParserForType() {
            return PARSER;
        }

        /**
         * -1 unknown, 0 false, 1 true. There are no required fields, so the first call always
         * stores 1.
         */
        private byte memoizedIsInitialized = -1;
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public final void writeTo(com.google.protobuf.CodedOutputStream output)
                throws java.io.IOException {
            // Fills the memoized size before writing. For MetadataCommand this also sizes each
            // nested KeyValue, whose length prefix is written ahead of its bytes.
            getSerializedSize();
            if (((bitField0 & 1) == 1)) {
                output.writeBytes(1, getCommandBytes());
            }
            unknownFields.writeTo(output);
        }

        private int memoizedSerializedSize = -1;
        @Override
        public final int getSerializedSize() {
            int size = memoizedSerializedSize;
            // -1 means not yet computed; any other value is returned as is on later calls.
            if (size != -1) return size;

            size = 0;
            if (((bitField0 & 1) == 1)) {
                // A length-delimited field is tag, length and bytes. For command "ls": 1 tag byte
                // + 1 length byte + 2 = 4 bytes.
                size += com.google.protobuf.CodedOutputStream
                        .computeBytesSize(1, getCommandBytes());
            }
            size += unknownFields.getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        private static final long serialVersionUID = 0L;
        @Override
        public final Object writeReplace()
                throws java.io.ObjectStreamException {
            return super.writeReplace();
        }
        public static Builder newBuilder() {
            return new Builder();
        }
        public static Builder newBuilder(SendCommand prototype) {
            return new Builder().mergeFrom(prototype);
        }
        public final Builder toBuilder() {
            return new Builder().mergeFrom(this);
        }

        @Override
        public final Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        @Override
        public final com.google.protobuf.AbstractMessage.Builder newBuilderForType() {
            return new Builder();
        }

        public static final class Builder
                extends GeneratedMessage.Builder
                implements SendCommandOrBuilder {
            @Override
            public final FieldAccessorTable
            internalGetFieldAccessorTable() {
                return commandAccessors
                        .ensureFieldAccessorsInitialized(SendCommand.class,
                        Builder.class);
            }
            private Builder() {
            }

            private Builder(
                    BuilderParent parent) {
                super(parent);
            }
            private Builder cloneBuilder() {
                // Clones by building a partial message and merging it into a fresh builder. For
                // MetadataCommand this clears the ownership bits, so both builders copy before
                // their next change.
                Builder b = new Builder().mergeFrom(buildPartial());
                return b;
            }

            @Override
            public final Builder clone() {
                return cloneBuilder();
            }

            private int bitField0;
            private Object command = "";
            public final Builder setCommand(
                    String value) {
                // Null is rejected; an empty string is accepted and marks the field as present.
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0 |= 1;
                command = value;
                onChanged();
                return this;
            }

            @Override
            public final com.google.protobuf.Descriptors.Descriptor
            getDescriptorForType() {
                return commandDescriptor;
            }

            public final SendCommand getDefaultInstanceForType() {
                return SendCommand.getDefaultInstance();
            }

            public final SendCommand build() {
                SendCommand result = buildPartial();
                // Never throws with these fields, since isInitialized always returns true.
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException((AbstractMessage)result);
                }
                return result;
            }

            @Override
            public final SendCommand buildPartial() {
                SendCommand result = new SendCommand(this);
                // Only bit 1 exists, so it is copied straight from builder bits to message bits.
                int from_bitField0_ = bitField0;
                int to_bitField0_ = 0;
                if (((from_bitField0_ & 1) == 1)) {
                    to_bitField0_ |= 1;
                }
                // The result shares the same String or ByteString object; both are immutable.
                result.command = command;
                result.bitField0 = to_bitField0_;
                onBuilt();
                return result;
            }

            public Builder mergeFrom(com.google.protobuf.Message other) {
                if (other instanceof SendCommand) {
                    return mergeFrom((SendCommand)other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public final Builder mergeFrom(SendCommand other) {
                // The shared default instance has nothing to merge and is skipped by identity.
                if (other == SendCommand.getDefaultInstance()) return this;
                if (other.hasCommand()) {
                    bitField0 |= 1;
                    // Copies the stored object as is, String or ByteString, without decoding.
                    command = other.command;
                    onChanged();
                }
                this.mergeUnknownFields(other.unknownFields);
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            public Builder mergeFrom(
                    com.google.protobuf.CodedInputStream input,
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws java.io.IOException {
                SendCommand parsedMessage = null;
                try {
                    parsedMessage = SendCommand.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                    // On a parse error the partial message is taken from the exception, and the
                    // finally block merges it before the exception leaves. Fields read before the
                    // error are kept in this builder.
                    parsedMessage = (SendCommand) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }
          public final String getCommand() { Object ref = command; return ref instanceof String ? (String) ref : ((ByteString) ref).toStringUtf8(); }
          public final boolean hasCommand() { return (bitField0 & 1) == 1; }
          public final Builder clearCommand() { bitField0 &= ~1; command = getDefaultInstance().getCommand(); onChanged(); return this; }
        }

        private SendCommand() {
            super();
            this.unknownFields = com.google.protobuf.UnknownFieldSet.getDefaultInstance();
        }

        /**
         * Takes only the unknown fields from the builder; buildPartial sets the other fields after
         * this call.
         */
        private SendCommand(GeneratedMessage.Builder<?> builder) {
            super();
            this.unknownFields = builder.getUnknownFields();
        }
        static {
            // The default instance has an empty command and no presence bit, so hasCommand is
            // false on it.
            defaultInstance = new SendCommand();
            defaultInstance.command = "";
        }
    }

  public interface FileLastModifiedOrBuilder extends com.google.protobuf.MessageOrBuilder {}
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
      super(builder);
      this.unknownFields = builder.getUnknownFields();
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
              lastModifiedMs = input.readInt64();
              break;
            }
          }
        }
      }
      catch (InvalidProtocolBufferException e) {
        e.setUnfinishedMessage(this);
        throw e;
      }
      catch (java.io.IOException e) {
        InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e.getMessage());
        wrapped.setUnfinishedMessage(this);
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
        output.writeInt64(1, lastModifiedMs);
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
        size += CodedOutputStream.computeInt64Size(1, lastModifiedMs);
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
    public final Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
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
          parsedMessage = (FileLastModified) e.getUnfinishedMessage();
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
      public final long getLastModifiedMs() { return lastModifiedMs_; }
      public final boolean hasLastModifiedMs() { return (bitField0_ & 1) == 1; }
      public final Builder clearLastModifiedMs() { bitField0_ &= ~1; lastModifiedMs_ = getDefaultInstance().getLastModifiedMs(); onChanged(); return this; }
    }

    static {
      // The default instance has no presence bit set. It reads lastModifiedMs as 0 and serializes
      // to zero bytes when it has no unknown fields.
      DEFAULT_INSTANCE = new FileLastModified();
      DEFAULT_INSTANCE.lastModifiedMs = 0L;
    }
    public final long getLastModifiedMs() { return lastModifiedMs; }
  }

  public interface MultiUploadRequestOrBuilder extends com.google.protobuf.MessageOrBuilder {}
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
      super(builder);
      this.unknownFields = builder.getUnknownFields();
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
        e.setUnfinishedMessage(this);
        throw e;
      }
      catch (java.io.IOException e) {
        InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e.getMessage());
        wrapped.setUnfinishedMessage(this);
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
      return GlacierProtos.markerAccessors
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
    public final Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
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
        return GlacierProtos.markerAccessors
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
        return GlacierProtos.markerDescriptor;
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
          parsedMessage = (MultiUploadRequest) e.getUnfinishedMessage();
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

  public final Descriptors.EnumValueDescriptor getValueDescriptor() {
    return getDescriptorForType().getValues().get(index);
  }
  public final Descriptors.EnumDescriptor getDescriptorForType() {
    return markerDescriptor.getEnumTypes().get(0);
  }
  public static MultiUploadStep valueOf(Descriptors.EnumValueDescriptor desc) {
    return values()[desc.getIndex()];
  }
    }

  }

  public interface MultiUploadParentCommandOrBuilder extends com.google.protobuf.MessageOrBuilder {}
    /**
     * Has-bits in bitField0_: 0x1 partSizeBytes, 0x2 fileLengthBytes, 0x4 uploadStep, 0x8
     * uploadId. The repeated field has no has-bit. An empty list means no entries.
     */
    public static final class MultiUploadParentCommand extends com.google.protobuf.GeneratedMessage
            implements MultiUploadParentCommandOrBuilder {
        private MultiUploadParentCommand(GeneratedMessage.Builder<?> builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }
        private MultiUploadParentCommand() { this.unknownFields = UnknownFieldSet.getDefaultInstance(); }

        private static final MultiUploadParentCommand defaultInstance;
        public static MultiUploadParentCommand getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public final MultiUploadParentCommand getDefaultInstanceForType() {
            return defaultInstance;
        }

        final UnknownFieldSet unknownFields;
        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }
        private MultiUploadParentCommand( com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            initFields();
            int mutable_bitField0_ = 0;
            com.google.protobuf.UnknownFieldSet.Builder unknownFields2 = com.google.protobuf.UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    // Case order does not affect matching, and every branch ends in break, so none
                    // falls through.
                    switch(tag) {
                        // A tag of 0 is never a valid field key, so it ends the loop.
                        case 0:
                            done = true;
                            break;
                        default:
                        {
                            // When this call returns false, parsing stops even though input may
                            // remain.
                            if (!parseUnknownField(input, unknownFields2, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                        // A tag is the field number × 8 plus the wire type. So 8 and 16 are fields
                        // 1 and 2 as varints.
                        case 8:
                        {
                            bitField0_ |= 0x00000001;
                            partSizeBytes_ = input.readInt64();
                            break;
                        }
                        case 16:
                        {
                            bitField0_ |= 0x00000002;
                            fileLengthBytes_ = input.readInt64();
                            break;
                        }
                        // Tag 24 = 3×8+0, field 3 as a varint. A number with no matching
                        // MultiUploadStep is kept under field 3 in the unknown fields, and
                        // hasUploadStep stays false. That value is written out again with the
                        // unknown fields at line 261.
                        case 24:
                        {
                            int rawValue = input.readEnum();
                            MultiUploadRequest.MultiUploadStep value = MultiUploadRequest.MultiUploadStep.forNumber(rawValue);
                            if (value == null) {
                                unknownFields2.mergeVarintField(3, rawValue);
                            } else {
                                bitField0_ |= 0x00000004;
                                uploadStep_ = value;
                            }
                            break;
                        }
                        // Tag 34 = 4×8+2, field 4 length-delimited. The bytes are stored
                        // undecoded, and a String is produced only when getUploadId is called.
                        case 34:
                        {
                            com.google.protobuf.ByteString bs = input.readBytes();
                            bitField0_ |= 0x00000008;
                            uploadId_ = bs;
                            break;
                        }
                        // Tag 42 = 5×8+2. Each occurrence adds one entry. The list is created on
                        // the first entry only, tracked by mutable bit 0x10, so later entries
                        // append to the same list.
                        case 42:
                        {
                            com.google.protobuf.ByteString bs = input.readBytes();
                            if (!((mutable_bitField0_ & 0x00000010) == 0x00000010)) {
                                partChecksumList_ = new com.google.protobuf.LazyStringArrayList();
                                mutable_bitField0_ |= 0x00000010;
                            }
                            partChecksumList_.add(bs);
                            break;
                        }
                    }
                }
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                // The partly parsed message travels with the exception. The builder's stream
                // mergeFrom reads it back and merges it before rethrowing.
                e.setUnfinishedMessage(this);
                throw e;
            } catch (java.io.IOException e) {
                com.google.protobuf.InvalidProtocolBufferException wrapped =
                        new com.google.protobuf.InvalidProtocolBufferException(e.getMessage());
                wrapped.setUnfinishedMessage(this);
                throw wrapped;
            } finally {
                if (((mutable_bitField0_ & 0x00000010) == 0x00000010)) {
                    partChecksumList_ = partChecksumList_.getUnmodifiableView();
                }
                this.unknownFields = unknownFields2.build();
                makeExtensionsImmutable();
            }
        }
        @Override
        public final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
            return GlacierProtos.messageAccessors22
                    .ensureFieldAccessorsInitialized(MultiUploadParentCommand.class, Builder.class);
        }

        public static com.google.protobuf.Parser<MultiUploadParentCommand> PARSER =
                new com.google.protobuf.AbstractParser<MultiUploadParentCommand>() {
                    public MultiUploadParentCommand parsePartialFrom(
                            com.google.protobuf.CodedInputStream input,
                            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                            throws com.google.protobuf.InvalidProtocolBufferException {
                        return new MultiUploadParentCommand(input, extensionRegistry, (byte) 0);
                    }
                };

        static {
            // The default instance has all defaults and no has-bits. Its list is the shared EMPTY
            // list.
            defaultInstance = new MultiUploadParentCommand();
            defaultInstance.initFields();
        }

        @Override
        public final com.google.protobuf.Parser<MultiUploadParentCommand> getParserForType() {
            return PARSER;
        }

        private int bitField0_;
        public static final int PART_SIZE_BYTES_FIELD_NUMBER = 1;
        public long partSizeBytes_;
        public final boolean hasPartSizeBytes() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }

        public static final int FILE_LENGTH_BYTES_FIELD_NUMBER = 2;
        public long fileLengthBytes_;
        public final boolean hasFileLengthBytes() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }

        public static final int UPLOAD_STEP_FIELD_NUMBER = 3;
        public MultiUploadRequest.MultiUploadStep uploadStep_;
        public final boolean hasUploadStep() {
            return ((bitField0_ & 0x00000004) == 0x00000004);
        }

        public static final int UPLOAD_ID_FIELD_NUMBER = 4;
        /**
         * Holds either a String or the ByteString read from the wire. Both getters may swap one
         * form for the other, and both forms stand for the same value.
         */
        private Object uploadId_;
        public final boolean hasUploadId() {
            return ((bitField0_ & 0x00000008) == 0x00000008);
        }
        /**
         * Returns "" when field 4 was never set, because initFields stores "".
         */
        public final String getUploadId() {
            Object ref = uploadId_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.google.protobuf.ByteString bs =
                        (com.google.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                // The decoded String is cached only when this check on bs passes. Otherwise
                // decoding repeats on every call.
                if (bs.isValidUtf8()) {
                    uploadId_ = s;
                }
                return s;
            }
        }
        /**
         * Caches the encoded form in place of the String, so repeated size and write calls encode
         * it only once.
         */
        private com.google.protobuf.ByteString getUploadIdBytes() {
            Object ref = uploadId_;
            if (ref instanceof String) {
                com.google.protobuf.ByteString b =
                        com.google.protobuf.ByteString.copyFromUtf8((String) ref);
                uploadId_ = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
            }
        }

        public static final int PART_CHECKSUM_FIELD_NUMBER = 5;
        private com.google.protobuf.LazyStringList partChecksumList_;

        /**
         * Returns 0 when no entries were parsed or added.
         */
        public final int getPartChecksumCount() {
            return partChecksumList_.size();
        }

        /**
         * An index outside 0..count-1 throws IndexOutOfBoundsException, as List.get does.
         */
        public final String getPartChecksum(int index) {
            return partChecksumList_.get(index);
        }

        /**
         * Defaults for every field. partChecksumList_ starts as the shared EMPTY list, which is
         * never written to here. Builders copy it before adding.
         */
        private void initFields() {
            partSizeBytes_ = 0L;
            fileLengthBytes_ = 0L;
            uploadStep_ = MultiUploadRequest.MultiUploadStep.MULTI_UPLOAD_STEP_START;
            uploadId_ = "";
            partChecksumList_ = com.google.protobuf.LazyStringArrayList.EMPTY;
        }

        private byte memoizedIsInitialized = -1;

        /**
         * This message has nothing that can fail the check. The first call stores 1, and every
         * call returns true.
         */
        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public final void writeTo(com.google.protobuf.CodedOutputStream output)
                throws IOException {
            // The size is computed before writing, so the cached size is in place for this
            // message.
            getSerializedSize();
            // Only fields whose has-bit is set are written. An explicitly set 0 or "" is still
            // written.
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeInt64(1, partSizeBytes_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                output.writeInt64(2, fileLengthBytes_);
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                output.writeEnum(3, uploadStep_.value);
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                output.writeBytes(4, getUploadIdBytes());
            }
            // Each entry is written in list order with its own tag. Empty strings are written too.
            for (int i = 0; i < partChecksumList_.size(); i++) {
                output.writeBytes(5, partChecksumList_.getByteString(i));
            }
            unknownFields.writeTo(output);
        }

        /**
         * -1 means not yet computed. After the first call, the stored sum is returned.
         */
        private int memoizedSerializedSize = -1;
        @Override
        public final int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += com.google.protobuf.CodedOutputStream
                        .computeInt64Size(1, partSizeBytes_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                size += com.google.protobuf.CodedOutputStream
                        .computeInt64Size(2, fileLengthBytes_);
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                size += com.google.protobuf.CodedOutputStream
                        .computeEnumSize(3, uploadStep_.value);
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                size += com.google.protobuf.CodedOutputStream
                        .computeBytesSize(4, getUploadIdBytes());
            }
            {
                // Tag 42 is below 128, so its varint takes one byte. Two entries of 3 and 5
                // characters add (1+3)+(1+5) = 10 bytes.
                int dataSize = 0;
                for (int i = 0; i < partChecksumList_.size(); i++) {
                    dataSize += com.google.protobuf.CodedOutputStream
                            .computeBytesSizeNoTag(partChecksumList_.getByteString(i));
                }
                size += dataSize;
                // one tag byte per repeated entry
                size += 1 * partChecksumList_.size();
            }
            size += unknownFields.getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        private static final long serialVersionUID = 0L;
        @Override
        public final Object writeReplace()
                throws java.io.ObjectStreamException {
            return super.writeReplace();
        }

        public static Builder newBuilder() { return Builder.create(); }
        @Override
        public final Builder newBuilderForType() { return Builder.create(); }
        public static Builder newBuilder(MultiUploadParentCommand prototype) {
            return Builder.create().mergeFrom(prototype);
        }
        public final Builder toBuilder() { return Builder.create().mergeFrom(this); }


        @Override
        public final Builder newBuilderForType(
                GeneratedMessage.BuilderParent parent) {
            Builder builder = new Builder(parent, (byte) 0);
            return builder;
        }

        MultiUploadParentCommand(CodedInputStream input, ExtensionRegistryLite extensionRegistry, byte unused)
                throws InvalidProtocolBufferException {
            this(input, extensionRegistry);
        }

        static boolean alwaysUseFieldBuilders() {
            return false;
        }


        /**
         * The builder uses the same four has-bits. Bit 0x10 instead marks that partChecksumList_
         * is a private list this builder may write to.
         */
        public static final class Builder extends com.google.protobuf.GeneratedMessage.Builder
                implements MultiUploadParentCommandOrBuilder {

            @Override
            public final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
                return GlacierProtos.messageAccessors22
                        .ensureFieldAccessorsInitialized(MultiUploadParentCommand.class , Builder.class);
            }

            private Builder() {
                MultiUploadParentCommand.alwaysUseFieldBuilders();
            }

            private Builder(
                    GeneratedMessage.BuilderParent parent) {
                super(parent);
                MultiUploadParentCommand.alwaysUseFieldBuilders();
            }
            static Builder create() {
                return new Builder();
            }

            public Builder clone() {
                return new Builder().mergeFrom(buildPartial());
            }

            @Override
            public final com.google.protobuf.Descriptors.Descriptor
            getDescriptorForType() {
                return GlacierProtos.messageDescriptor22;
            }

            /**
             * The check on the result always passes for this message, so build never throws here.
             */
            public final MultiUploadParentCommand build() {
                MultiUploadParentCommand result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public final MultiUploadParentCommand buildPartial() {
                MultiUploadParentCommand result = new MultiUploadParentCommand(this);
                // Only fields set on the builder get has-bits in the result. Values are copied
                // regardless, and unset ones still hold the defaults that match initFields.
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;
                if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                    to_bitField0_ |= 0x00000001;
                }
                result.partSizeBytes_ = partSizeBytes_;
                if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
                    to_bitField0_ |= 0x00000002;
                }
                result.fileLengthBytes_ = fileLengthBytes_;
                if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
                    to_bitField0_ |= 0x00000004;
                }
                result.uploadStep_ = uploadStep_;
                if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
                    to_bitField0_ |= 0x00000008;
                }
                result.uploadId_ = uploadId_;
                // Freezes the list the builder owns and clears bit 0x10 before handing it to the
                // result, so a later addPartChecksum copies it first instead of changing a message
                // already built. Keep this step ahead of line 407.
                if (((bitField0_ & 0x00000010) == 0x00000010)) {
                    partChecksumList_ = partChecksumList_.getUnmodifiableView();
                    bitField0_ = (bitField0_ & ~0x00000010);
                }
                result.partChecksumList_ = partChecksumList_;
                result.bitField0_ = to_bitField0_;
                onBuilt();
                return result;
            }

            public Builder mergeFrom(com.google.protobuf.Message other) {
                if (other instanceof MultiUploadParentCommand) {
                    return mergeFrom((MultiUploadParentCommand)other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public final Builder mergeFrom(MultiUploadParentCommand other) {
                // The default instance has no has-bits set and an empty list, so merging it
                // returns at once.
                if (other == MultiUploadParentCommand.getDefaultInstance()) return this;
                if (other.hasPartSizeBytes()) {
                    setPartSizeBytes(other.partSizeBytes_);
                }
                if (other.hasFileLengthBytes()) {
                    setFileLengthBytes(other.fileLengthBytes_);
                }
                if (other.hasUploadStep()) {
                    setUploadStep(other.uploadStep_);
                }
                if (other.hasUploadId()) {
                    bitField0_ |= 0x00000008;
                    // Copies the stored object as is, whether String or ByteString, without
                    // decoding it.
                    uploadId_ = other.uploadId_;
                    onChanged();
                }
                // Repeated entries from other are appended, while the singular fields above are
                // overwritten only when set in other.
                if (!other.partChecksumList_.isEmpty()) {
                    // When this builder holds no entries, it shares other's list and clears bit
                    // 0x10, so the first later add copies the list before writing to it.
                    if (partChecksumList_.isEmpty()) {
                        partChecksumList_ = other.partChecksumList_;
                        bitField0_ = (bitField0_ & ~0x00000010);
                    } else {
                        ensurePartChecksumListIsMutable();
                        partChecksumList_.addAll(other.partChecksumList_);
                    }
                    onChanged();
                }
                this.mergeUnknownFields(other.unknownFields);
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            public Builder mergeFrom(
                    com.google.protobuf.CodedInputStream input,
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                MultiUploadParentCommand parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                    parsedMessage = (MultiUploadParentCommand) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            private int bitField0_;

            private long partSizeBytes_ ;

            /**
             * Any long is accepted, including 0 and negatives. Setting it marks the field as set.
             */
            public final Builder setPartSizeBytes(long value) {
                bitField0_ |= 0x00000001;
                partSizeBytes_ = value;
                onChanged();
                return this;
            }

            private long fileLengthBytes_ ;

            public final Builder setFileLengthBytes(long value) {
                bitField0_ |= 0x00000002;
                fileLengthBytes_ = value;
                onChanged();
                return this;
            }

            private MultiUploadRequest.MultiUploadStep uploadStep_ = MultiUploadRequest.MultiUploadStep.MULTI_UPLOAD_STEP_START;

            /**
             * A null step is rejected. Every non-null value sets bit 0x4, including
             * MULTI_UPLOAD_STEP_START.
             */
            public final Builder setUploadStep(MultiUploadRequest.MultiUploadStep value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000004;
                uploadStep_ = value;
                onChanged();
                return this;
            }

            private Object uploadId_ = "";

            /**
             * A null id is rejected. An empty string is accepted and marks the field as set.
             */
            public final Builder setUploadId(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000008;
                uploadId_ = value;
                onChanged();
                return this;
            }

            private com.google.protobuf.LazyStringList partChecksumList_ = com.google.protobuf.LazyStringArrayList.EMPTY;

            /**
             * Copies the current list (the shared EMPTY list or one taken from another message)
             * once per ownership period. After that the bit stays set and adds go straight in,
             * until buildPartial() clears it.
             */
            private void ensurePartChecksumListIsMutable() {
                if (!((bitField0_ & 0x00000010) == 0x00000010)) {
                    partChecksumList_ = new com.google.protobuf.LazyStringArrayList(partChecksumList_);
                    bitField0_ |= 0x00000010;
                }
            }

            /**
             * Null entries are rejected. Duplicates are kept, in the order they are added.
             */
            public final Builder addPartChecksum(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensurePartChecksumListIsMutable();
                partChecksumList_.add(value);
                onChanged();
                return this;
            }









            @Override
            public final MultiUploadParentCommand getDefaultInstanceForType() {
                return MultiUploadParentCommand.getDefaultInstance();
            }




            Builder(GeneratedMessage.BuilderParent parent, byte unused) {
                this(parent);
            }
          public final long getPartSizeBytes() { return partSizeBytes_; }
          public final boolean hasPartSizeBytes() { return (bitField0_ & 0x00000001) == 0x00000001; }
          public final Builder clearPartSizeBytes() { bitField0_ &= ~0x00000001; partSizeBytes_ = getDefaultInstance().getPartSizeBytes(); onChanged(); return this; }
          public final long getFileLengthBytes() { return fileLengthBytes_; }
          public final boolean hasFileLengthBytes() { return (bitField0_ & 0x00000002) == 0x00000002; }
          public final Builder clearFileLengthBytes() { bitField0_ &= ~0x00000002; fileLengthBytes_ = getDefaultInstance().getFileLengthBytes(); onChanged(); return this; }
          public final MultiUploadRequest.MultiUploadStep getUploadStep() { return uploadStep_; }
          public final boolean hasUploadStep() { return (bitField0_ & 0x00000004) == 0x00000004; }
          public final Builder clearUploadStep() { bitField0_ &= ~0x00000004; uploadStep_ = getDefaultInstance().getUploadStep(); onChanged(); return this; }
          public final String getUploadId() { Object ref = uploadId_; return ref instanceof String ? (String) ref : ((ByteString) ref).toStringUtf8(); }
          public final boolean hasUploadId() { return (bitField0_ & 0x00000008) == 0x00000008; }
          public final Builder clearUploadId() { bitField0_ &= ~0x00000008; uploadId_ = getDefaultInstance().getUploadId(); onChanged(); return this; }
          public final java.util.List<String> getPartChecksumList() { return partChecksumList_.getUnmodifiableView(); }
          public final int getPartChecksumCount() { return partChecksumList_.size(); }
          public final String getPartChecksum(int index) { return partChecksumList_.get(index); }
          public final Builder setPartChecksum(int index, String value) { if (value == null) { throw new NullPointerException(); } ensurePartChecksumListIsMutable(); partChecksumList_.set(index, value); onChanged(); return this; }
          public final Builder clearPartChecksum() { partChecksumList_ = com.google.protobuf.LazyStringArrayList.EMPTY; bitField0_ &= ~0x00000010; onChanged(); return this; }
        }

      public final long getPartSizeBytes() { return partSizeBytes_; }
      public final long getFileLengthBytes() { return fileLengthBytes_; }
      public final MultiUploadRequest.MultiUploadStep getUploadStep() { return uploadStep_; }
      public final java.util.List<String> getPartChecksumList() { return partChecksumList_; }
    }

  public interface MultiUploadChildCommandOrBuilder extends com.google.protobuf.MessageOrBuilder {}
  public static final class MultiUploadChildCommand extends GeneratedMessage implements MultiUploadChildCommandOrBuilder {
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
      super(builder);
      this.memoizedIsInitialized = -1;
      this.memoizedSerializedSize = -1;
      this.unknownFields = builder.getUnknownFields();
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
        ex.setUnfinishedMessage(this);
        throw ex;
      }
      catch (IOException copy) {
        final InvalidProtocolBufferException ex2 = new InvalidProtocolBufferException(copy.getMessage());
        ex2.setUnfinishedMessage(this);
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
    public final Builder newBuilderForType(final GeneratedMessage.BuilderParent singleFieldBuilder) {
      final Builder builder;
      return builder = new Builder(singleFieldBuilder, (byte) 0);
    }

    @Override
    public final AbstractMessage.Builder newBuilderForType() {
      return Builder.create();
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


    public static final class Builder extends GeneratedMessage.Builder implements MultiUploadChildCommandOrBuilder {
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

      public Builder clone() {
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

      public Builder mergeFrom(final Message message) {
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

      public Builder mergeFrom(final CodedInputStream codedInputStream, final ExtensionRegistryLite extensionRegistryLite) throws IOException {
        MultiUploadChildCommand parsePartialFrom = null;
        try {
          parsePartialFrom = MultiUploadChildCommand.PARSER.parsePartialFrom(codedInputStream, extensionRegistryLite);
        }
        catch (InvalidProtocolBufferException ex) {
          parsePartialFrom = (MultiUploadChildCommand) ex.getUnfinishedMessage();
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
      public final AbstractMessage getDefaultInstanceForType() {
        return MultiUploadChildCommand.getDefaultInstance();
      }




      static Builder create() {
        return new Builder();
      }

      Builder(final BuilderParent builderParent, final byte b) {
        this(builderParent);
      }
      public final int getPartIndex() { return partIndex; }
      public final boolean hasPartIndex() { return (bitField0 & 0x1) == 0x1; }
      public final Builder clearPartIndex() { bitField0 &= ~0x1; partIndex = getDefaultInstance().getPartIndex(); onChanged(); return this; }
    }
    public final int getPartIndex() { return partIndex; }
  }

  public interface FileSplitInfoOrBuilder extends com.google.protobuf.MessageOrBuilder {}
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
      super(builder);
      this.memoizedIsInitialized = -1;
      this.memoizedSerializedSize = -1;
      this.unknownFields = builder.getUnknownFields();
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
        ex.setUnfinishedMessage(this);
        throw ex;
      }
      catch (IOException copy) {
        final InvalidProtocolBufferException ex2 = new InvalidProtocolBufferException(copy.getMessage());
        ex2.setUnfinishedMessage(this);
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
    public final Builder newBuilderForType(final GeneratedMessage.BuilderParent singleFieldBuilder) {
      final Builder builder;
      return builder = new Builder(singleFieldBuilder, (byte) 0);
    }

    @Override
    public final AbstractMessage.Builder newBuilderForType() {
      return Builder.create();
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

      public Builder clone() {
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

      public Builder mergeFrom(final Message message) {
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

      public Builder mergeFrom(final CodedInputStream codedInputStream, final ExtensionRegistryLite extensionRegistryLite) throws IOException {
        FileSplitInfo parsePartialFrom = null;
        try {
          parsePartialFrom = FileSplitInfo.PARSER.parsePartialFrom(codedInputStream, extensionRegistryLite);
        }
        catch (InvalidProtocolBufferException ex) {
          parsePartialFrom = (FileSplitInfo) ex.getUnfinishedMessage();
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
      public final AbstractMessage getDefaultInstanceForType() {
        return FileSplitInfo.getDefaultInstance();
      }




      static Builder create() {
        return new Builder();
      }

      Builder(final BuilderParent builderParent, final byte b) {
        this(builderParent);
      }
      public final long getPartSizeBytes() { return partSizeBytes; }
      public final boolean hasPartSizeBytes() { return (bitField0 & 0x1) == 0x1; }
      public final Builder clearPartSizeBytes() { bitField0 &= ~0x1; partSizeBytes = getDefaultInstance().getPartSizeBytes(); onChanged(); return this; }
      public final long getFileLengthBytes() { return fileLengthBytes; }
      public final boolean hasFileLengthBytes() { return (bitField0 & 0x2) == 0x2; }
      public final Builder clearFileLengthBytes() { bitField0 &= ~0x2; fileLengthBytes = getDefaultInstance().getFileLengthBytes(); onChanged(); return this; }
    }
    public final long getPartSizeBytes() { return partSizeBytes; }
    public final long getFileLengthBytes() { return fileLengthBytes; }
  }

  public interface GlacierJobStatusMessageOrBuilder extends com.google.protobuf.MessageOrBuilder {}
	/**
	 * Message with no declared fields. Everything it reads is kept as unknown fields and written
	 * back byte for byte, and it also hosts the GlacierJobStatus enum.
	 */
	public static final class GlacierJobStatusMessage extends GeneratedMessage implements GlacierJobStatusMessageOrBuilder {
		private static final GlacierJobStatusMessage defaultInstance;
		final UnknownFieldSet unknownFields;
		private byte memoizedIsInitialized;
		private int memoizedSize;
		private static final long serialVersionUID = 0L;
		private GlacierJobStatusMessage(final GeneratedMessage.Builder<?> builder) {
			super(builder);
			this.memoizedIsInitialized = -1;
			this.memoizedSize = -1;
			this.unknownFields = builder.getUnknownFields();
		}
		private GlacierJobStatusMessage() {
			this.memoizedIsInitialized = -1;
			this.memoizedSize = -1;
			this.unknownFields = UnknownFieldSet.getDefaultInstance();
		}
		public static GlacierJobStatusMessage getDefaultInstance() {
			return GlacierJobStatusMessage.defaultInstance;
		}
		@Override
		public final UnknownFieldSet getUnknownFields() {
			return this.unknownFields;
		}
		private GlacierJobStatusMessage(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
			this.memoizedIsInitialized = -1;
			this.memoizedSize = -1;
			final UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
			boolean done = false;
			try {
				while (!done) {
					final int tag = input.readTag();
					switch (tag) {
						case 0: {
							done = true;
							break;
						}
						default: {
							if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
								done = true;
								break;
							}
							break;
						}
					}
				}
			} catch (InvalidProtocolBufferException e) {
				e.setUnfinishedMessage(this);
				throw e;
			} catch (IOException e2) {
				final InvalidProtocolBufferException e3 = new InvalidProtocolBufferException(e2.getMessage());
				e3.setUnfinishedMessage(this);
				throw e3;
			} finally {
				this.unknownFields = unknownFields.build();
				makeExtensionsImmutable();
			}
		}
		@Override
		public final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
			return GlacierProtos.doneAccessors.ensureFieldAccessorsInitialized(GlacierJobStatusMessage.class, GlacierJobStatusMessage.Builder.class);
		}
		public static Parser<GlacierJobStatusMessage> PARSER = new AbstractParser() {
			@Override
			public final MessageLite parsePartialFrom(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
				return new GlacierJobStatusMessage(input, extensionRegistry, (byte) 0);
			}
		};
		@Override
		public final Parser<GlacierJobStatusMessage> getParserForType() {
			return GlacierJobStatusMessage.PARSER;
		}
		@Override
		public final boolean isInitialized() {
			final byte isInitialized = this.memoizedIsInitialized;
			if (isInitialized == 1) {
				return true;
			}
			if (isInitialized == 0) {
				return false;
			}
			this.memoizedIsInitialized = 1;
			return true;
		}
		@Override
		public final void writeTo(final CodedOutputStream output) throws IOException {
			this.getSerializedSize();
			this.unknownFields.writeTo(output);
		}
		@Override
		public final int getSerializedSize() {
			int size = this.memoizedSize;
			if (size != -1) {
				return size;
			}
			// With no declared fields, the size is just that of the unknown fields; an empty input
			// gives 0.
			size = 0 + this.unknownFields.getSerializedSize();
			return this.memoizedSize = size;
		}
		@Override
		public final Object writeReplace() throws ObjectStreamException {
			return super.writeReplace();
		}
		@Override
		public final Builder newBuilderForType(final GeneratedMessage.BuilderParent builder) {
			return new Builder(builder, (byte) 0);
		}
		@Override
		public final AbstractMessage.Builder newBuilderForType() {
			return Builder.create();
		}
		@Override
		public final Builder toBuilder() {
			return Builder.create().mergeFrom(this);
		}
		@Override
		public final AbstractMessage getDefaultInstanceForType() {
			return GlacierJobStatusMessage.defaultInstance;
		}
		GlacierJobStatusMessage(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry, final byte unused) throws InvalidProtocolBufferException {
			this(input, extensionRegistry);
		}
		// Nested field builders are never created eagerly for this message.
		static boolean useFieldBuilders() {
			return false;
		}
		static {
			defaultInstance = new GlacierJobStatusMessage();
		}
		public static final class Builder extends GeneratedMessage.Builder implements GlacierJobStatusMessageOrBuilder {
			@Override
			public final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
				return GlacierProtos.doneAccessors.ensureFieldAccessorsInitialized(GlacierJobStatusMessage.class, Builder.class);
			}
			private Builder() {
				GlacierJobStatusMessage.useFieldBuilders();
			}
			private Builder(final GeneratedMessage.BuilderParent parent) {
				super(parent);
				GlacierJobStatusMessage.useFieldBuilders();
			}
			public Builder clone() {
				return new Builder().mergeFrom(this.buildPartial());
			}
			@Override
			public final Descriptors.Descriptor getDescriptorForType() {
				return GlacierProtos.doneDescriptor;
			}
			public GlacierJobStatusMessage build() {
				final GlacierJobStatusMessage result = this.buildPartial();
				if (!result.isInitialized()) {
					throw newUninitializedMessageException(result);
				}
				return result;
			}
			/**
			 * Builds without any initialization check; build() adds that check on top.
			 */
			public GlacierJobStatusMessage buildPartial() {
				final GlacierJobStatusMessage result = new GlacierJobStatusMessage(this);
				this.onBuilt();
				return result;
			}
			public Builder mergeFrom(final Message other) {
				if (other instanceof GlacierJobStatusMessage) {
					return this.mergeFrom((GlacierJobStatusMessage)other);
				}
				super.mergeFrom(other);
				return this;
			}
			/**
			 * Only unknown fields exist to merge, since this message declares none.
			 */
			public final Builder mergeFrom(final GlacierJobStatusMessage other) {
				if (other == GlacierJobStatusMessage.getDefaultInstance()) {
					return this;
				}
				this.mergeUnknownFields(other.unknownFields);
				return this;
			}
			@Override
			public final boolean isInitialized() {
				return true;
			}
			public Builder mergeFrom(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry) throws IOException {
				GlacierJobStatusMessage parsedMessage = null;
				try {
					parsedMessage = GlacierJobStatusMessage.PARSER.parsePartialFrom(input, extensionRegistry);
				} catch (InvalidProtocolBufferException e) {
					parsedMessage = (GlacierJobStatusMessage)e.getUnfinishedMessage();
					throw e;
				} finally {
					if (parsedMessage != null) {
						this.mergeFrom(parsedMessage);
					}
				}
				return this;
			}
			@Override
			public final AbstractMessage getDefaultInstanceForType() {
				return GlacierJobStatusMessage.getDefaultInstance();
			}
			static Builder create() {
				return new Builder();
			}
			Builder(final GeneratedMessage.BuilderParent parent, final byte unused) {
				this(parent);
			}
		}
		/**
		 * For every constant the index equals the wire value. The wire format uses value, returned
		 * by getNumber, so constants must keep their numbers even if they are reordered.
		 */
		public enum GlacierJobStatus implements ProtocolMessageEnum {
			GLACIER_JOB_STATUS_UNKNOWN(0, 0),
			GLACIER_JOB_STATUS_NOT_STARTED(1, 1),
			GLACIER_JOB_STATUS_IN_PROGRESS(2, 2),
			GLACIER_JOB_STATUS_SUCCEEDED(3, 3),
			GLACIER_JOB_STATUS_FAILED(4, 4),
			GLACIER_JOB_STATUS_POOLING(5, 5);		
			public static final int GLACIER_JOB_STATUS_UNKNOWN_VALUE = 0;
			public static final int GLACIER_JOB_STATUS_NOT_STARTED_VALUE = 1;
			public static final int GLACIER_JOB_STATUS_IN_PROGRESS_VALUE = 2;
			public static final int GLACIER_JOB_STATUS_SUCCEEDED_VALUE = 3;
			public static final int GLACIER_JOB_STATUS_FAILED_VALUE = 4;
			public static final int GLACIER_JOB_STATUS_POOLING_VALUE = 5;
			private final int index;
			final int value;
			
			static {
				new Object() {};
				values();
			}
			@Override
			public final int getNumber() {
				return this.value;
			}
			/**
			 * Returns null for any number outside 0..5. The parser relies on this null to route
			 * the value into the unknown fields, so new constants must be added both here and in
			 * the enum list.
			 */
			public static GlacierJobStatus forNumber(final int value) {
				switch (value) {
					case 0: {
						return GlacierJobStatus.GLACIER_JOB_STATUS_UNKNOWN;
					}
					case 1: {
						return GlacierJobStatus.GLACIER_JOB_STATUS_NOT_STARTED;
					}
					case 2: {
						return GlacierJobStatus.GLACIER_JOB_STATUS_IN_PROGRESS;
					}
					case 3: {
						return GlacierJobStatus.GLACIER_JOB_STATUS_SUCCEEDED;
					}
					case 4: {
						return GlacierJobStatus.GLACIER_JOB_STATUS_FAILED;
					}
					case 5: {
						return GlacierJobStatus.GLACIER_JOB_STATUS_POOLING;
					}
					default: {
						return null;
					}
				}
			}
			private GlacierJobStatus(final int index, final int value) {
				this.index = index;
				this.value = value;
			}
		public final Descriptors.EnumValueDescriptor getValueDescriptor() {
		  return getDescriptorForType().getValues().get(index);
		}
		public final Descriptors.EnumDescriptor getDescriptorForType() {
		  return doneDescriptor.getEnumTypes().get(0);
		}
		public static GlacierJobStatus valueOf(Descriptors.EnumValueDescriptor desc) {
		  return values()[desc.getIndex()];
		}
		}
	}

  public interface GlacierDownloadCommandOrBuilder extends com.google.protobuf.MessageOrBuilder {}
	/**
	 * Message with five optional scalar fields (numbers 1 to 5), each tracked by one bit in
	 * bitField0. It is read and written through the glacierJobInfo descriptor and accessor table.
	 */
	public static final class GlacierDownloadCommand extends GeneratedMessage implements GlacierDownloadCommandOrBuilder {
		private static final GlacierDownloadCommand defaultInstance;
		// Presence bits: 0x1 status code, 0x2 creation date, 0x4 inventory retrieval, 0x8 last check date, 0x10 retrieval tier
		private int bitField0;
		public static final int GLACIER_STATUS_CODE_FIELD_NUMBER = 1;
		public GlacierJobStatusMessage.GlacierJobStatus statusCode;
		public static final int JOB_CREATION_DATE_MS_FIELD_NUMBER = 2;
		public long jobCreationDateMs;
		public static final int INVENTORY_RETRIEVAL_FIELD_NUMBER = 3;
		public boolean inventoryRetrieval;
		public static final int LAST_CHECK_DATE_MS_FIELD_NUMBER = 4;
		public long lastCheckDateMs;
		public static final int RETRIEVAL_TIER_FIELD_NUMBER = 5;
		public GlacierRetrievalRequest.RetrievalTier retrievalTier;
		final UnknownFieldSet unknownFields;
		/**
		 * Uses the same -1 "not computed" marker as memoizedSize.
		 */
		private byte memoizedIsInitialized = -1;
		private int memoizedSize = -1;
		private static final long serialVersionUID = 0L;
		private GlacierDownloadCommand(GeneratedMessage.Builder<?> builder) {
			super(builder);
			this.unknownFields = builder.getUnknownFields();
		}
		private GlacierDownloadCommand() {
			this.unknownFields = UnknownFieldSet.getDefaultInstance();
		}
		public static GlacierDownloadCommand getDefaultInstance() {
			return defaultInstance;
		}
		@Override
		public final UnknownFieldSet getUnknownFields() {
			return unknownFields;
		}
		private GlacierDownloadCommand(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
			// Defaults must be in place before the loop, because absent fields are never assigned
			// by it. The status default is NOT_STARTED, not the zero-valued UNKNOWN.
			initFields();
			final UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
			boolean done = false;
			try {
				while (!done) {
					final int tag = input.readTag();
					switch (tag) {
						case 0: {
							done = true;
							break;
						}
						// Tags with no case here are kept in the unknown field set. If
						// parseUnknownField returns false, the loop ends as it would at end of
						// input.
						default: {
							if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
								done = true;
							}
							break;
						}
						// Each tag is the field number shifted left by three, ORed with the wire
						// type, so varint fields 1 through 5 arrive as 8, 16, 24, 32 and 40 (for
						// example 5 << 3 | 0 = 40). Changing a field number means changing its
						// case label too.
						case 8: {
							final int rawValue = input.readEnum();
							final GlacierJobStatusMessage.GlacierJobStatus value = GlacierJobStatusMessage.GlacierJobStatus.forNumber(rawValue);
							// Numbers that valueOf does not know are kept as an unknown varint
							// under field 1, not dropped, so they are written back out unchanged.
							// The presence bit stays clear and statusCode keeps its initFields
							// default.
							if (value == null) {
								unknownFields.mergeVarintField(1, rawValue);
								break;
							}
							this.bitField0 |= 0x1;
							this.statusCode = value;
							break;
						}
						case 16: {
							this.bitField0 |= 0x2;
							this.jobCreationDateMs = input.readInt64();
							break;
						}
						case 24: {
							this.bitField0 |= 0x4;
							this.inventoryRetrieval = input.readBool();
							break;
						}
						case 32: {
							this.bitField0 |= 0x8;
							this.lastCheckDateMs = input.readInt64();
							break;
						}
						case 40: {
							final int rawValue = input.readEnum();
							final GlacierRetrievalRequest.RetrievalTier value2 = GlacierRetrievalRequest.RetrievalTier.forNumber(rawValue);
							// Same rule as field 1: an unrecognised tier number goes into the
							// unknown fields under field 5, and hasRetrievalTier() stays false.
							if (value2 == null) {
								unknownFields.mergeVarintField(5, rawValue);
								break;
							}
							this.bitField0 |= 0x10;
							this.retrievalTier = value2;
							break;
						}
					}
				}
			} catch (InvalidProtocolBufferException e) {
				// The half-built message rides on the exception, so a caller such as
				// parsePartialFrom can still merge the fields read before the failure.
				e.setUnfinishedMessage(this);
				throw e;
			} catch (IOException e2) {
				final InvalidProtocolBufferException e3 = new InvalidProtocolBufferException(e2.getMessage());
				e3.setUnfinishedMessage(this);
				throw e3;
			} finally {
				this.unknownFields = unknownFields.build();
				makeExtensionsImmutable();
			}
		}
		@Override
		public final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
			return GlacierProtos.glacierJobInfoFieldAccessorTable.ensureFieldAccessorsInitialized(GlacierDownloadCommand.class, GlacierDownloadCommand.Builder.class);
		}
		public static Parser<GlacierDownloadCommand> PARSER = new AbstractParser() {
			@Override
			public final MessageLite parsePartialFrom(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
				return new GlacierDownloadCommand(input, extensionRegistry, (byte) 0);
			}
		};
		@Override
		public final Parser<GlacierDownloadCommand> getParserForType() {
			return GlacierDownloadCommand.PARSER;
		}
		public final boolean hasGlacierStatusCode() {
			return (this.bitField0 & 0x1) == 0x1;
		}
		public final boolean hasJobCreationDateMs() {
			return (this.bitField0 & 0x2) == 0x2;
		}
		public final boolean hasInventoryRetrieval() {
			return (this.bitField0 & 0x4) == 0x4;
		}
		public final boolean hasLastCheckDateMs() {
			return (this.bitField0 & 0x8) == 0x8;
		}
		public final boolean hasRetrievalTier() {
			return (this.bitField0 & 0x10) == 0x10;
		}
		private void initFields() {
			this.statusCode = GlacierJobStatusMessage.GlacierJobStatus.GLACIER_JOB_STATUS_NOT_STARTED;
			this.jobCreationDateMs = 0L;
			this.inventoryRetrieval = false;
			this.lastCheckDateMs = 0L;
			this.retrievalTier = GlacierRetrievalRequest.RetrievalTier.GLACIER_RETRIEVAL_TIER_STANDARD;
		}
		@Override
		public final boolean isInitialized() {
			// -1 means not yet checked, 0 false and 1 true. Nothing here is required and nothing
			// ever stores 0, so the result is always true.
			final byte isInitialized = this.memoizedIsInitialized;
			if (isInitialized == 1) {
				return true;
			}
			if (isInitialized == 0) {
				return false;
			}
			this.memoizedIsInitialized = 1;
			return true;
		}
		@Override
		public final void writeTo(final CodedOutputStream output) throws IOException {
			// Size is computed and cached before any bytes are written; the return value itself is
			// not needed here.
			this.getSerializedSize();
			if ((this.bitField0 & 0x1) == 0x1) {
				output.writeEnum(1, this.statusCode.value);
			}
			if ((this.bitField0 & 0x2) == 0x2) {
				output.writeInt64(2, this.jobCreationDateMs);
			}
			if ((this.bitField0 & 0x4) == 0x4) {
				output.writeBool(3, this.inventoryRetrieval);
			}
			if ((this.bitField0 & 0x8) == 0x8) {
				output.writeInt64(4, this.lastCheckDateMs);
			}
			if ((this.bitField0 & 0x10) == 0x10) {
				output.writeEnum(5, this.retrievalTier.value);
			}
			// Unknown fields are written after all known fields. A message with mixed fields can
			// therefore come out in a different field order than it was read.
			this.unknownFields.writeTo(output);
		}
		@Override
		public final int getSerializedSize() {
			// -1 marks a size not yet computed. Any other value is returned as is, without looking
			// at the fields.
			int size = this.memoizedSize;
			if (size != -1) {
				return size;
			}
			size = 0;
			if ((this.bitField0 & 0x1) == 0x1) {
				size += CodedOutputStream.computeEnumSize(1, this.statusCode.value);
			}
			if ((this.bitField0 & 0x2) == 0x2) {
				size += CodedOutputStream.computeInt64Size(2, this.jobCreationDateMs);
			}
			if ((this.bitField0 & 0x4) == 0x4) {
				size += CodedOutputStream.computeBoolSize(3, this.inventoryRetrieval);
			}
			if ((this.bitField0 & 0x8) == 0x8) {
				size += CodedOutputStream.computeInt64Size(4, this.lastCheckDateMs);
			}
			if ((this.bitField0 & 0x10) == 0x10) {
				size += CodedOutputStream.computeEnumSize(5, this.retrievalTier.value);
			}
			// The unknown fields count toward the size so that it matches what writeTo emits.
			size += this.unknownFields.getSerializedSize();
			return this.memoizedSize = size;
		}
		@Override
		public final Object writeReplace() throws ObjectStreamException {
			return super.writeReplace();
		}
		public static Builder newBuilder() {
			return Builder.create();
		}
		public final Builder toBuilder2() {
			return Builder.create().mergeFrom(this);
		}
		public static Builder newBuilder(final GlacierDownloadCommand prototype) {
			return Builder.create().mergeFrom(prototype);
		}
		@Override
		public final Builder newBuilderForType(final GeneratedMessage.BuilderParent builder) {
			return new Builder(builder, (byte) 0);
		}
		@Override
		public final AbstractMessage.Builder newBuilderForType() {
			return Builder.create();
		}
		@Override
		public final Builder toBuilder() {
			return this.toBuilder2();
		}
		@Override
		public final AbstractMessage getDefaultInstanceForType() {
			return GlacierDownloadCommand.defaultInstance;
		}
		/**
		 * The extra byte only tells this overload apart from the private one, so PARSER can reach
		 * the parsing constructor.
		 */
		GlacierDownloadCommand(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry, final byte unused) throws InvalidProtocolBufferException {
			this(input, extensionRegistry);
		}
		// Nested field builders are never created eagerly for this message.
		static boolean useFieldBuilders() {
			return false;
		}
		static {
			(defaultInstance = new GlacierDownloadCommand()).initFields();
		}
		/**
		 * Builder defaults match initFields, so an unset field reads the same on a builder and on
		 * a built or parsed message.
		 */
		public static final class Builder extends GeneratedMessage.Builder implements GlacierDownloadCommandOrBuilder {
			private int bitField0;
			private GlacierJobStatusMessage.GlacierJobStatus statusCode = GlacierJobStatusMessage.GlacierJobStatus.GLACIER_JOB_STATUS_NOT_STARTED;
			private long jobCreationDateMs;
			private boolean inventoryRetrieval;
			private long lastCheckDateMs;
			private GlacierRetrievalRequest.RetrievalTier retrievalTier = GlacierRetrievalRequest.RetrievalTier.GLACIER_RETRIEVAL_TIER_STANDARD;
			@Override
			public final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
				return GlacierProtos.glacierJobInfoFieldAccessorTable.ensureFieldAccessorsInitialized(GlacierDownloadCommand.class, Builder.class);
			}
			private Builder() {
				GlacierDownloadCommand.useFieldBuilders();
			}
			private Builder(final GeneratedMessage.BuilderParent parent) {
				super(parent);
				GlacierDownloadCommand.useFieldBuilders();
			}
			/**
			 * The copy is made by building a message and merging it into a fresh builder. The copy
			 * therefore has only the presence bits that are set, plus the unknown fields.
			 */
			public Builder clone() {
				return new Builder().mergeFrom(this.buildPartial());
			}
			@Override
			public final Descriptors.Descriptor getDescriptorForType() {
				return GlacierProtos.glacierJobInfoDescriptor;
			}
			/**
			 * Never throws for this type, since isInitialized always returns true; the check only
			 * matters for message types with required fields.
			 */
			public final GlacierDownloadCommand build() {
				final GlacierDownloadCommand result = this.buildPartial();
				if (!result.isInitialized()) {
					throw newUninitializedMessageException(result);
				}
				return result;
			}
			@Override
			public final GlacierDownloadCommand buildPartial() {
				// Values are copied for every field, but a presence bit is copied only if it is
				// set. An unset field thus reads as the builder's default while its has-method
				// returns false.
				final GlacierDownloadCommand result = new GlacierDownloadCommand(this);
				int to_bitField0_ = 0;
				final int from_bitField0_ = this.bitField0;
				if ((from_bitField0_ & 0x1) == 0x1) {
					to_bitField0_ |= 0x1;
				}
				result.statusCode = this.statusCode;
				if ((from_bitField0_ & 0x2) == 0x2) {
					to_bitField0_ |= 0x2;
				}
				result.jobCreationDateMs = this.jobCreationDateMs;
				if ((from_bitField0_ & 0x4) == 0x4) {
					to_bitField0_ |= 0x4;
				}
				result.inventoryRetrieval = this.inventoryRetrieval;
				if ((from_bitField0_ & 0x8) == 0x8) {
					to_bitField0_ |= 0x8;
				}
				result.lastCheckDateMs = this.lastCheckDateMs;
				if ((from_bitField0_ & 0x10) == 0x10) {
					to_bitField0_ |= 0x10;
				}
				result.retrievalTier = this.retrievalTier;
				result.bitField0 = to_bitField0_;
				this.onBuilt();
				return result;
			}
			public Builder mergeFrom(final Message other) {
				if (other instanceof GlacierDownloadCommand) {
					return this.mergeFrom((GlacierDownloadCommand)other);
				}
				super.mergeFrom(other);
				return this;
			}
			public final Builder mergeFrom(final GlacierDownloadCommand other) {
				// Merging the shared default instance changes nothing, so it returns early. The
				// test is by identity: an equal but separate empty message still goes through the
				// checks below.
				if (other == GlacierDownloadCommand.getDefaultInstance()) {
					return this;
				}
				// Only fields whose presence bit is set in other overwrite this builder. Unset
				// fields leave the current values alone, and the unknown fields of other are
				// merged as well.
				if (other.hasGlacierStatusCode()) {
					this.setGlacierStatusCode(other.statusCode);
				}
				if (other.hasJobCreationDateMs()) {
					this.setJobCreationDateMs(other.jobCreationDateMs);
				}
				if (other.hasInventoryRetrieval()) {
					this.setInventoryRetrieval(other.inventoryRetrieval);
				}
				if (other.hasLastCheckDateMs()) {
					this.setLastCheckDateMs(other.lastCheckDateMs);
				}
				if (other.hasRetrievalTier()) {
					this.setRetrievalTier(other.retrievalTier);
				}
				this.mergeUnknownFields(other.unknownFields);
				return this;
			}
			@Override
			public final boolean isInitialized() {
				return true;
			}
			public Builder mergeFrom(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry) throws IOException {
				GlacierDownloadCommand parsedMessage = null;
				try {
					parsedMessage = GlacierDownloadCommand.PARSER.parsePartialFrom(input, extensionRegistry);
				} catch (InvalidProtocolBufferException e) {
					// On failure the partial message is taken from the exception, and the finally
					// block merges it before the exception propagates. The builder therefore keeps
					// every field parsed up to the error.
					parsedMessage = (GlacierDownloadCommand)e.getUnfinishedMessage();
					throw e;
				} finally {
					if (parsedMessage != null) {
						this.mergeFrom(parsedMessage);
					}
				}
				return this;
			}
			public final Builder setGlacierStatusCode(final GlacierJobStatusMessage.GlacierJobStatus value) {
				// Enum fields reject null. writeTo reads the enum's value and would otherwise fail
				// later, away from the call that caused it.
				if (value == null) {
					throw new NullPointerException();
				}
				this.bitField0 |= 0x1;
				this.statusCode = value;
				onChanged();
				return this;
			}
			public final Builder setJobCreationDateMs(final long value) {
				this.bitField0 |= 0x2;
				this.jobCreationDateMs = value;
				onChanged();
				return this;
			}
			public final Builder setInventoryRetrieval(final boolean value) {
				this.bitField0 |= 0x4;
				this.inventoryRetrieval = value;
				onChanged();
				return this;
			}
			public final Builder setLastCheckDateMs(final long value) {
				this.bitField0 |= 0x8;
				this.lastCheckDateMs = value;
				onChanged();
				return this;
			}
			public final Builder setRetrievalTier(final GlacierRetrievalRequest.RetrievalTier value) {
				// Same null rule as setGlacierStatusCode.
				if (value == null) {
					throw new NullPointerException();
				}
				this.bitField0 |= 0x10;
				this.retrievalTier = value;
				onChanged();
				return this;
			}
			@Override
			public final AbstractMessage getDefaultInstanceForType() {
				return GlacierDownloadCommand.getDefaultInstance();
			}
			static Builder create() {
				return new Builder();
			}
			Builder(final GeneratedMessage.BuilderParent parent, final byte unused) {
				this(parent);
			}
			public final GlacierJobStatusMessage.GlacierJobStatus getGlacierStatusCode() { return statusCode; }
			public final boolean hasGlacierStatusCode() { return (bitField0 & 0x1) == 0x1; }
			public final Builder clearGlacierStatusCode() { bitField0 &= ~0x1; statusCode = getDefaultInstance().getGlacierStatusCode(); onChanged(); return this; }
			public final long getJobCreationDateMs() { return jobCreationDateMs; }
			public final boolean hasJobCreationDateMs() { return (bitField0 & 0x2) == 0x2; }
			public final Builder clearJobCreationDateMs() { bitField0 &= ~0x2; jobCreationDateMs = getDefaultInstance().getJobCreationDateMs(); onChanged(); return this; }
			public final boolean getInventoryRetrieval() { return inventoryRetrieval; }
			public final boolean hasInventoryRetrieval() { return (bitField0 & 0x4) == 0x4; }
			public final Builder clearInventoryRetrieval() { bitField0 &= ~0x4; inventoryRetrieval = getDefaultInstance().getInventoryRetrieval(); onChanged(); return this; }
			public final long getLastCheckDateMs() { return lastCheckDateMs; }
			public final boolean hasLastCheckDateMs() { return (bitField0 & 0x8) == 0x8; }
			public final Builder clearLastCheckDateMs() { bitField0 &= ~0x8; lastCheckDateMs = getDefaultInstance().getLastCheckDateMs(); onChanged(); return this; }
			public final GlacierRetrievalRequest.RetrievalTier getRetrievalTier() { return retrievalTier; }
			public final boolean hasRetrievalTier() { return (bitField0 & 0x10) == 0x10; }
			public final Builder clearRetrievalTier() { bitField0 &= ~0x10; retrievalTier = getDefaultInstance().getRetrievalTier(); onChanged(); return this; }
		}
		public final GlacierJobStatusMessage.GlacierJobStatus getGlacierStatusCode() { return statusCode; }
		public final long getJobCreationDateMs() { return jobCreationDateMs; }
		public final boolean getInventoryRetrieval() { return inventoryRetrieval; }
		public final long getLastCheckDateMs() { return lastCheckDateMs; }
		public final GlacierRetrievalRequest.RetrievalTier getRetrievalTier() { return retrievalTier; }
	}

  public interface RestoreObjectCommandOrBuilder extends com.google.protobuf.MessageOrBuilder {}
    /**
     * Message with nine optional fields numbered 1 to 9. It has no required fields, so any
     * combination of set fields is a complete message. Bit n-1 of bitField tracks field n: 0x1 is
     * the status code and 0x100 is localFxp.
     */
    public static final class RestoreObjectCommand extends GeneratedMessage
        implements RestoreObjectCommandOrBuilder
    {

        public final void writeTo(CodedOutputStream codedoutputstream) throws IOException
        {
            // Called first so memoizedSerializedSize is filled before any bytes go out. The field
            // order and bit tests below must match getSerializedSize exactly, or the cached size
            // will disagree with the bytes written.
            getSerializedSize();
            if((1 & bitField) == 1)
                codedoutputstream.writeEnum(1, glacierStatusCode.value);
            if((2 & bitField) == 2)
                codedoutputstream.writeInt64(2, jobCreationDateMs);
            if((4 & bitField) == 4)
                codedoutputstream.writeInt64(3, lastCheckDateMs);
            if((8 & bitField) == 8)
                codedoutputstream.writeBytes(4, getStorageClassBytes());
            if((16 & bitField) == 16)
                codedoutputstream.writeEnum(5, retrievalTier.value);
            if((32 & bitField) == 32)
                codedoutputstream.writeInt32(6, restoreDays);
            if((64 & bitField) == 64)
                codedoutputstream.writeBytes(7, getGlacierJobIdBytes());
            if((128 & bitField) == 128)
                codedoutputstream.writeBool(8, inventoryRetrieval);
            if((256 & bitField) == 256)
                codedoutputstream.writeBool(9, localFxp);
            // Unknown fields go last. This includes enum numbers this build did not recognise, so
            // they reach the output again instead of being lost.
            unknownFields.writeTo(codedoutputstream);
        }

        public final int getSerializedSize()
        {
            // -1 means not yet computed. The cache is never cleared, which is sound only because
            // the message does not change after it is built.
            int i = memoizedSerializedSize;
            if(i != -1)
                return i;
            i = 0;
            if((1 & bitField) == 1)
                i += CodedOutputStream.computeEnumSize(1, glacierStatusCode.value);
            if((2 & bitField) == 2)
                i += CodedOutputStream.computeInt64Size(2, jobCreationDateMs);
            if((4 & bitField) == 4)
                i += CodedOutputStream.computeInt64Size(3, lastCheckDateMs);
            if((8 & bitField) == 8)
                i += CodedOutputStream.computeBytesSize(4, getStorageClassBytes());
            if((16 & bitField) == 16)
                i += CodedOutputStream.computeEnumSize(5, retrievalTier.value);
            // For example, restoreDays = 30 costs 2 bytes: one for tag 48 and one for the varint
            // 30. A negative int32 is sign-extended to ten varint bytes, making 11 in all.
            if((32 & bitField) == 32)
                i += CodedOutputStream.computeInt32Size(6, restoreDays);
            if((64 & bitField) == 64)
                i += CodedOutputStream.computeBytesSize(7, getGlacierJobIdBytes());
            // A bool always costs 2 bytes here: a one-byte tag plus a one-byte value.
            if((128 & bitField) == 128)
                i += CodedOutputStream.computeBoolSize(8, inventoryRetrieval);
            if((256 & bitField) == 256)
                i += CodedOutputStream.computeBoolSize(9, localFxp);
            i += unknownFields.getSerializedSize();
            memoizedSerializedSize = i;
            return i;
        }

        public final java.lang.Object writeReplace()
            throws ObjectStreamException
        {
            return super.writeReplace();
        }

        public static Builder newBuilder()
        {
            return Builder.create();
        }

        public static Builder newBuilder(RestoreObjectCommand restoreobjectcommand)
        {
            return Builder.create().mergeFrom(restoreobjectcommand);
        }

        public final Builder toBuilder()
        {
            return Builder.create().mergeFrom(this);
        }

        public final GeneratedMessage.Builder newBuilderForType(GeneratedMessage.BuilderParent builderparent)
        {
            Builder restoreobjectcommandbuilder = new Builder(builderparent, (byte)0);
            return restoreobjectcommandbuilder;
        }

        public final AbstractMessage.Builder newBuilderForType()
        {
            return Builder.create();
        }

        public final AbstractMessage getDefaultInstanceForType()
        {
            return defaultInstance;
        }

        /**
         * The byte argument is ignored. It only gives PARSER a non-private way to reach the
         * private parsing constructor.
         */
        RestoreObjectCommand(CodedInputStream codedinputstream, ExtensionRegistryLite extensionregistrylite, byte byte0)
            throws InvalidProtocolBufferException
        {
            this(codedinputstream, extensionregistrylite);
        }

        private RestoreObjectCommand(CodedInputStream codedinputstream, ExtensionRegistryLite extensionregistrylite)
            throws InvalidProtocolBufferException
        {
            // Caches start as "unknown", and initFields sets defaults, before any tag is read.
            // Every field absent from the input therefore keeps its default with its has-bit
            // clear.
            memoizedIsInitialized = -1;
            memoizedSerializedSize = -1;
            initFields();
            UnknownFieldSet.Builder builder = UnknownFieldSet.newBuilder();
            try
            {
                boolean flag = false;
                while(!flag) 
                {
                    // A tag is (field number << 3) | wire type. For example, 34 = 4 << 3 | 2 is
                    // field 4 as length-delimited bytes, and 72 = 9 << 3 | 0 is field 9 as a
                    // varint.
                    int i = codedinputstream.readTag();
                    switch(i)
                    {
                    default:
                        // parseUnknownField returns false on an end-group tag, which ends this
                        // message. Any other unrecognised tag is kept in the unknown-field set.
                        if(!parseUnknownField(codedinputstream, builder, extensionregistrylite, i))
                        {
                            flag = true;
                        }
                        break;

                    // Tag 0 means the input is exhausted.
                    case 0: // '\0'
                        flag = true;
                        break;

                    case 8: // '\b'
                        int j = codedinputstream.readInt32();
                        GlacierJobStatusMessage.GlacierJobStatus glacierjobstatus = GlacierJobStatusMessage.GlacierJobStatus.forNumber(j);
                        // An unrecognised enum number leaves the has-bit clear and the default in
                        // place. The raw number is stored as an unknown varint under field 1, so
                        // re-serialising keeps it.
                        if(glacierjobstatus == null)
                        {
                            builder.mergeVarintField(1, j);
                        } else
                        {
                            bitField |= 1;
                            glacierStatusCode = glacierjobstatus;
                        }
                        break;

                    case 16: // '\020'
                        bitField |= 2;
                        jobCreationDateMs = codedinputstream.readInt64();
                        break;

                    case 24: // '\030'
                        bitField |= 4;
                        lastCheckDateMs = codedinputstream.readInt64();
                        break;

                    case 34: // '"'
                        ByteString bytestring = codedinputstream.readBytes();
                        bitField |= 8;
                        storageClass = bytestring;
                        break;

                    case 40: // '('
                        int k = codedinputstream.readInt32();
                        GlacierRetrievalRequest.RetrievalTier retrievaltier = GlacierRetrievalRequest.RetrievalTier.forNumber(k);
                        if(retrievaltier == null)
                        {
                            // Same treatment as field 1: an unknown tier number is preserved under
                            // field 5 rather than dropped.
                            builder.mergeVarintField(5, k);
                        } else
                        {
                            bitField |= 0x10;
                            retrievalTier = retrievaltier;
                        }
                        break;

                    case 48: // '0'
                        bitField |= 0x20;
                        restoreDays = codedinputstream.readInt32();
                        break;

                    case 58: // ':'
                        ByteString bytestring1 = codedinputstream.readBytes();
                        bitField |= 0x40;
                        glacierJobId = bytestring1;
                        break;

                    case 64: // '@'
                        bitField |= 0x80;
                        inventoryRetrieval = codedinputstream.readBool();
                        break;

                    case 72: // 'H'
                        bitField |= 0x100;
                        localFxp = codedinputstream.readBool();
                        break;
                    }
                }
            }
            catch(InvalidProtocolBufferException invalidprotocolbufferexception)
            {
                // The partly read message rides on the exception, so mergeFrom can still
                // merge whatever fields were read before the failure.
                invalidprotocolbufferexception.setUnfinishedMessage(this);
                throw invalidprotocolbufferexception;
            }
            catch(IOException ioexception)
            {
                // Other I/O failures are rewrapped so callers see a single exception type, again
                // carrying the partial message.
                InvalidProtocolBufferException invalidprotocolbufferexception1 = new InvalidProtocolBufferException(ioexception.getMessage());
                invalidprotocolbufferexception1.setUnfinishedMessage(this);
                throw invalidprotocolbufferexception1;
            }
            finally
            {
                // Runs on success and on failure alike, so the partial message attached to an
                // exception still has a usable unknown-field set.
                unknownFields = builder.build();
                makeExtensionsImmutable();
            }
        }

        public final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
        {
            return glacierRestoreAccessors.ensureFieldAccessorsInitialized(RestoreObjectCommand.class, Builder.class);
        }

        public final Parser<RestoreObjectCommand> getParserForType()
        {
            return PARSER;
        }

        public final boolean hasGlacierStatusCode()
        {
            return (1 & bitField) == 1;
        }

        public final boolean hasJobCreationDateMs()
        {
            return (2 & bitField) == 2;
        }

        public final boolean hasLastCheckDateMs()
        {
            return (4 & bitField) == 4;
        }

        public final boolean hasStorageClass()
        {
            return (8 & bitField) == 8;
        }

        /**
         * storageClass holds either a String or the raw ByteString from the wire. The decoded
         * String replaces the bytes only when they are valid UTF-8. Invalid bytes stay as they
         * were, so serialising writes back the original bytes, not a lossy decode.
         */
        public final String getStorageClass()
        {
            java.lang.Object obj = storageClass;
            if(obj instanceof String)
                return (String)obj;
            com.google.protobuf.ByteString bytestring = (com.google.protobuf.ByteString)obj;
            String s = bytestring.toStringUtf8();

            if(bytestring.isValidUtf8())
                storageClass = s;
            return s;
        }

        /**
         * The reverse conversion, cached so repeated writes and size computations encode the
         * String only once.
         */
        private com.google.protobuf.ByteString getStorageClassBytes()
        {
            java.lang.Object obj = storageClass;
            if(obj instanceof String)
            {
                com.google.protobuf.ByteString bytestring = com.google.protobuf.ByteString.copyFromUtf8((String)obj);
                storageClass = bytestring;
                return bytestring;
            } else
            {
                return (com.google.protobuf.ByteString)obj;
            }
        }

        public final boolean hasRetrievalTier()
        {
            return (0x10 & bitField) == 16;
        }

        public final boolean hasRestoreDays()
        {
            return (0x20 & bitField) == 32;
        }

        public final boolean hasGlacierJobId()
        {
            return (0x40 & bitField) == 64;
        }

        /**
         * Same lazy String/ByteString handling as getStorageClass.
         */
        public final String getGlacierJobId()
        {
            java.lang.Object obj = glacierJobId;
            if(obj instanceof String)
                return (String)obj;
            com.google.protobuf.ByteString bytestring = (com.google.protobuf.ByteString)obj;
            String s = bytestring.toStringUtf8();
            if(bytestring.isValidUtf8())
                glacierJobId = s;
            return s;
        }

        private com.google.protobuf.ByteString getGlacierJobIdBytes()
        {
            java.lang.Object obj = glacierJobId;
            if(obj instanceof String)
            {
                com.google.protobuf.ByteString bytestring = com.google.protobuf.ByteString.copyFromUtf8((String)obj);
                glacierJobId = bytestring;
                return bytestring;
            } else
            {
                return (com.google.protobuf.ByteString)obj;
            }
        }

        public final boolean hasInventoryRetrieval()
        {
            return (0x80 & bitField) == 128;
        }

        public final boolean hasLocalFxp()
        {
            return (0x100 & bitField) == 256;
        }

        /**
         * These defaults must match the ones the builder constructors assign, or an unset field
         * would read differently on a message and on its builder.
         */
        private void initFields()
        {
            glacierStatusCode = GlacierJobStatusMessage.GlacierJobStatus.GLACIER_JOB_STATUS_NOT_STARTED;
            jobCreationDateMs = 0L;
            lastCheckDateMs = 0L;
            storageClass = "";
            retrievalTier = GlacierRetrievalRequest.RetrievalTier.GLACIER_RETRIEVAL_TIER_STANDARD;
            restoreDays = 0;
            glacierJobId = "";
            inventoryRetrieval = false;
            localFxp = false;
        }

        /**
         * No field is required, so the first call resolves to true and caches it. The shown code
         * only ever stores 1, which makes the false branch unreachable.
         */
        public final boolean isInitialized()
        {
            byte byte0 = memoizedIsInitialized;
            if(byte0 == 1)
                return true;
            if(byte0 == 0)
            {
                return false;
            } else
            {
                memoizedIsInitialized = 1;
                return true;
            }
        }

        /**
         * Field values and bits are copied in by buildPartial after this runs. Only the caches and
         * unknown fields are set here.
         */
        private RestoreObjectCommand(GeneratedMessage.Builder<?> builder)
        {
            super(builder);
            memoizedIsInitialized = -1;
            memoizedSerializedSize = -1;
            unknownFields = builder.getUnknownFields();
        }

        private RestoreObjectCommand()
        {
            memoizedIsInitialized = -1;
            memoizedSerializedSize = -1;
            unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        public final UnknownFieldSet getUnknownFields()
        {
            return unknownFields;
        }

        public static RestoreObjectCommand getDefaultInstance()
        {
            return defaultInstance;
        }

        private static final long serialVersionUID = 0L;
        private static final RestoreObjectCommand defaultInstance;
        /**
         * Parsing goes through the stream constructor, which attaches partial results to any
         * exception it throws.
         */
        public static Parser<RestoreObjectCommand> PARSER = new AbstractParser() {

            public final MessageLite parsePartialFrom(CodedInputStream codedinputstream, ExtensionRegistryLite extensionregistrylite)
                throws InvalidProtocolBufferException
            {
                return new RestoreObjectCommand(codedinputstream, extensionregistrylite, (byte)0);
            }

        }
;
        final UnknownFieldSet unknownFields;
        // One bit per optional field, set when that field is present.
        private int bitField;
        /**
         * Each FIELD_NUMBER below is the wire field number: the tag's value shifted right by 3.
         */
        public static final int GLACIER_STATUS_CODE_FIELD_NUMBER = 1;
        public GlacierJobStatusMessage.GlacierJobStatus glacierStatusCode;
        public static final int JOB_CREATION_DATE_MS_FIELD_NUMBER = 2;
        public long jobCreationDateMs;
        public static final int LAST_CHECK_DATE_MS_FIELD_NUMBER = 3;
        public long lastCheckDateMs;
        public static final int STORAGE_CLASS_FIELD_NUMBER = 4;
        private java.lang.Object storageClass;
        public static final int RETRIEVAL_TIER_FIELD_NUMBER = 5;
        public GlacierRetrievalRequest.RetrievalTier retrievalTier;
        public static final int RESTORE_DAYS_FIELD_NUMBER = 6;
        public int restoreDays;
        public static final int GLACIER_JOB_ID_FIELD_NUMBER = 7;
        private java.lang.Object glacierJobId;
        public static final int INVENTORY_RETRIEVAL_FIELD_NUMBER = 8;
        public boolean inventoryRetrieval;
        public static final int LOCAL_FXP_FIELD_NUMBER = 9;
        public boolean localFxp;
        private byte memoizedIsInitialized;
        private int memoizedSerializedSize;

        /**
         * The default instance is built with the no-arg constructor and then initFields. mergeFrom
         * detects it by identity, not by content.
         */
        static 
        {
            defaultInstance = new RestoreObjectCommand();
            defaultInstance.initFields();
        }
		public static final class Builder extends GeneratedMessage.Builder
	        implements RestoreObjectCommandOrBuilder
	    {

	        public final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
	        {
	            return glacierRestoreAccessors.ensureFieldAccessorsInitialized(RestoreObjectCommand.class, Builder.class);
	        }

	        /**
	         * Defaults mirror initFields. Fields not listed keep Java's zero and false, which
	         * equal the message defaults.
	         */
	        private Builder()
	        {
	            glacierStatusCode = GlacierJobStatusMessage.GlacierJobStatus.GLACIER_JOB_STATUS_NOT_STARTED;
	            storageClass = "";
	            retrievalTier = GlacierRetrievalRequest.RetrievalTier.GLACIER_RETRIEVAL_TIER_STANDARD;
	            glacierJobId = "";
	        }

	        private Builder(GeneratedMessage.BuilderParent builderparent)
	        {
	            super(builderparent);
	            glacierStatusCode = GlacierJobStatusMessage.GlacierJobStatus.GLACIER_JOB_STATUS_NOT_STARTED;
	            storageClass = "";
	            retrievalTier = GlacierRetrievalRequest.RetrievalTier.GLACIER_RETRIEVAL_TIER_STANDARD;
	            glacierJobId = "";
	        }

	        /**
	         * Cloning goes through a partial build. Only fields whose has-bit is set are copied
	         * into the new builder, along with unknown fields.
	         */
	        private Builder copyBuilder()
	        {
	            return (new Builder()).mergeFrom(buildPartial());
	        }

	        public final Descriptors.Descriptor getDescriptorForType()
	        {
	            return glacierRestoreDescriptor;
	        }

	        /**
	         * Never throws in practice, since isInitialized is always true for this type.
	         */
	        public final RestoreObjectCommand build()
	        {
	            RestoreObjectCommand restoreobjectcommand = buildPartial();
	            if(!restoreobjectcommand.isInitialized())
	                throw newUninitializedMessageException(restoreobjectcommand);
	            else
	                return restoreobjectcommand;
	        }

	        /**
	         * Every value is copied whether or not its bit is set, but only the set bits are
	         * carried over. An unset field therefore reads as the builder's default while
	         * reporting has* as false.
	         */
	        public final RestoreObjectCommand buildPartial()
	        {
	            RestoreObjectCommand restoreobjectcommand = new RestoreObjectCommand(this);
	            int i = bitField;
	            int j = 0;
	            if((i & 1) == 1)
	                j = 1;
	            restoreobjectcommand.glacierStatusCode = glacierStatusCode;
	            if((i & 2) == 2)
	                j |= 2;
	            restoreobjectcommand.jobCreationDateMs = jobCreationDateMs;
	            if((i & 4) == 4)
	                j |= 4;
	            restoreobjectcommand.lastCheckDateMs = lastCheckDateMs;
	            if((i & 8) == 8)
	                j |= 8;
	            // The raw object is shared, either a String or a ByteString, so the built message
	            // decodes lazily the same way.
	            restoreobjectcommand.storageClass = storageClass;
	            if((i & 0x10) == 16)
	                j |= 0x10;
	            restoreobjectcommand.retrievalTier = retrievalTier;
	            if((i & 0x20) == 32)
	                j |= 0x20;
	            restoreobjectcommand.restoreDays = restoreDays;
	            if((i & 0x40) == 64)
	                j |= 0x40;
	            restoreobjectcommand.glacierJobId = glacierJobId;
	            if((i & 0x80) == 128)
	                j |= 0x80;
	            restoreobjectcommand.inventoryRetrieval = inventoryRetrieval;
	            if((i & 0x100) == 256)
	                j |= 0x100;
	            restoreobjectcommand.localFxp = localFxp;
	            restoreobjectcommand.bitField = j;
	            onBuilt();
	            return restoreobjectcommand;
	        }

	        /**
	         * Messages of another type fall back to the generic descriptor-based merge.
	         */
	        private Builder mergeFromMessage(Message message)
	        {
	            if(message instanceof RestoreObjectCommand)
	                return mergeFrom((RestoreObjectCommand)message);
	            super.mergeFrom(message);
	            return this;
	        }

	        public final Builder mergeFrom(RestoreObjectCommand restoreobjectcommand)
	        {
	            // Merging the default instance is a no-op. It is caught by identity so no field
	            // copying happens.
	            if(restoreobjectcommand == RestoreObjectCommand.getDefaultInstance())
	                return this;
	            if(restoreobjectcommand.hasGlacierStatusCode())
	                setGlacierStatusCode(restoreobjectcommand.glacierStatusCode);
	            if(restoreobjectcommand.hasJobCreationDateMs())
	                setJobCreationDateMs(restoreobjectcommand.jobCreationDateMs);
	            if(restoreobjectcommand.hasLastCheckDateMs())
	                setLastCheckDateMs(restoreobjectcommand.lastCheckDateMs);
	            // The raw object is copied directly instead of via setStorageClass. This skips the
	            // null check, which a present field cannot fail, and keeps any undecoded bytes as
	            // they are.
	            if(restoreobjectcommand.hasStorageClass())
	            {
	                bitField = 8 | bitField;
	                storageClass = restoreobjectcommand.storageClass;
	                onChanged();
	            }
	            if(restoreobjectcommand.hasRetrievalTier())
	                setRetrievalTier(restoreobjectcommand.retrievalTier);
	            if(restoreobjectcommand.hasRestoreDays())
	                setRestoreDays(restoreobjectcommand.restoreDays);
	            if(restoreobjectcommand.hasGlacierJobId())
	            {
	                bitField = 0x40 | bitField;
	                glacierJobId = restoreobjectcommand.glacierJobId;
	                onChanged();
	            }
	            if(restoreobjectcommand.hasInventoryRetrieval())
	                setInventoryRetrieval(restoreobjectcommand.inventoryRetrieval);
	            if(restoreobjectcommand.hasLocalFxp())
	                setLocalFxp(restoreobjectcommand.localFxp);
	            // Unknown fields from the source, including unrecognised enum numbers, are merged,
	            // not replaced.
	            mergeUnknownFields(restoreobjectcommand.unknownFields);
	            return this;
	        }

	        public final boolean isInitialized()
	        {
	            return true;
	        }

	        /**
	         * Parse failures still merge what was read, because the finally block runs before the
	         * exception leaves this method.
	         */
	        private Builder mergeFromStream(CodedInputStream codedinputstream, ExtensionRegistryLite extensionregistrylite)
	            throws IOException
	        {
	            RestoreObjectCommand restoreobjectcommand = null;
	            try
	            {
	                restoreobjectcommand = RestoreObjectCommand.PARSER.parsePartialFrom(codedinputstream, extensionregistrylite);
	            }
	            catch(InvalidProtocolBufferException invalidprotocolbufferexception)
	            {
	                restoreobjectcommand = (RestoreObjectCommand)invalidprotocolbufferexception.getUnfinishedMessage();
	                throw invalidprotocolbufferexception;
	            }
	            finally
	            {
	                if(restoreobjectcommand != null)
	                    mergeFrom(restoreobjectcommand);
	            }
	            return this;
	        }

	        /**
	         * Each setter sets its has-bit, so a field set to its default value is still present
	         * and still written by writeTo.
	         */
	        public final Builder setGlacierStatusCode(GlacierJobStatusMessage.GlacierJobStatus glacierjobstatus)
	        {
	            // null is rejected. An absent value is expressed by leaving the field unset.
	            if(glacierjobstatus == null)
	            {
	                throw new NullPointerException();
	            } else
	            {
	                bitField = 1 | bitField;
	                glacierStatusCode = glacierjobstatus;
	                onChanged();
	                return this;
	            }
	        }

	        public final Builder setJobCreationDateMs(long l)
	        {
	            bitField = 2 | bitField;
	            jobCreationDateMs = l;
	            onChanged();
	            return this;
	        }

	        public final Builder setLastCheckDateMs(long l)
	        {
	            bitField = 4 | bitField;
	            lastCheckDateMs = l;
	            onChanged();
	            return this;
	        }

	        public final Builder setStorageClass(String s)
	        {
	            if(s == null)
	            {
	                throw new NullPointerException();
	            } else
	            {
	                bitField = 8 | bitField;
	                storageClass = s;
	                onChanged();
	                return this;
	            }
	        }

	        public final Builder setRetrievalTier(GlacierRetrievalRequest.RetrievalTier retrievaltier)
	        {
	            if(retrievaltier == null)
	            {
	                throw new NullPointerException();
	            } else
	            {
	                bitField = 0x10 | bitField;
	                retrievalTier = retrievaltier;
	                onChanged();
	                return this;
	            }
	        }

	        public final Builder setRestoreDays(int i)
	        {
	            bitField = 0x20 | bitField;
	            restoreDays = i;
	            onChanged();
	            return this;
	        }

	        public final Builder setGlacierJobId(String s)
	        {
	            if(s == null)
	            {
	                throw new NullPointerException();
	            } else
	            {
	                bitField = 0x40 | bitField;
	                glacierJobId = s;
	                onChanged();
	                return this;
	            }
	        }

	        public final Builder setInventoryRetrieval(boolean flag)
	        {
	            bitField = 0x80 | bitField;
	            inventoryRetrieval = flag;
	            onChanged();
	            return this;
	        }

	        public final Builder setLocalFxp(boolean flag)
	        {
	            bitField = 0x100 | bitField;
	            localFxp = flag;
	            onChanged();
	            return this;
	        }

	        /**
	         * A clone is an independent builder. Changing it does not affect this one.
	         */
	        public final GeneratedMessage.Builder clone()
	        {
	            return copyBuilder();
	        }

	        public final AbstractMessage.Builder mergeFrom(CodedInputStream codedinputstream, ExtensionRegistryLite extensionregistrylite)
	            throws IOException
	        {
	            return mergeFromStream(codedinputstream, extensionregistrylite);
	        }

	        public final AbstractMessage.Builder mergeFrom(Message message)
	        {
	            return mergeFromMessage(message);
	        }

	        public final AbstractMessage getDefaultInstanceForType()
	        {
	            return RestoreObjectCommand.getDefaultInstance();
	        }

	        /**
	         * A builder made here has no parent, so onChanged has nobody to notify.
	         */
	        static Builder create()
	        {
	            return new Builder();
	        }

	        /**
	         * The byte argument is ignored. It exposes the parent-taking private constructor to
	         * newBuilderForType.
	         */
	        Builder(GeneratedMessage.BuilderParent builderparent, byte byte0)
	        {
	            this(builderparent);
	        }

	        /**
	         * Same bit layout as the message's bitField: 0x1 for field 1 through 0x100 for field
	         * 9.
	         */
	        private int bitField;
	        private GlacierJobStatusMessage.GlacierJobStatus glacierStatusCode;
	        private long jobCreationDateMs;
	        private long lastCheckDateMs;
	        private java.lang.Object storageClass;
	        private GlacierRetrievalRequest.RetrievalTier retrievalTier;
	        private int restoreDays;
	        private java.lang.Object glacierJobId;
	        private boolean inventoryRetrieval;
	        private boolean localFxp;
			public final GlacierJobStatusMessage.GlacierJobStatus getGlacierStatusCode() { return glacierStatusCode; }
			public final boolean hasGlacierStatusCode() { return (bitField & 1) == 1; }
			public final Builder clearGlacierStatusCode() { bitField &= ~1; glacierStatusCode = getDefaultInstance().getGlacierStatusCode(); onChanged(); return this; }
			public final long getJobCreationDateMs() { return jobCreationDateMs; }
			public final boolean hasJobCreationDateMs() { return (bitField & 2) == 2; }
			public final Builder clearJobCreationDateMs() { bitField &= ~2; jobCreationDateMs = getDefaultInstance().getJobCreationDateMs(); onChanged(); return this; }
			public final long getLastCheckDateMs() { return lastCheckDateMs; }
			public final boolean hasLastCheckDateMs() { return (bitField & 4) == 4; }
			public final Builder clearLastCheckDateMs() { bitField &= ~4; lastCheckDateMs = getDefaultInstance().getLastCheckDateMs(); onChanged(); return this; }
			public final String getStorageClass() { Object ref = storageClass; return ref instanceof String ? (String) ref : ((ByteString) ref).toStringUtf8(); }
			public final boolean hasStorageClass() { return (bitField & 8) == 8; }
			public final Builder clearStorageClass() { bitField &= ~8; storageClass = getDefaultInstance().getStorageClass(); onChanged(); return this; }
			public final GlacierRetrievalRequest.RetrievalTier getRetrievalTier() { return retrievalTier; }
			public final boolean hasRetrievalTier() { return (bitField & 0x10) == 0x10; }
			public final Builder clearRetrievalTier() { bitField &= ~0x10; retrievalTier = getDefaultInstance().getRetrievalTier(); onChanged(); return this; }
			public final int getRestoreDays() { return restoreDays; }
			public final boolean hasRestoreDays() { return (bitField & 0x20) == 0x20; }
			public final Builder clearRestoreDays() { bitField &= ~0x20; restoreDays = getDefaultInstance().getRestoreDays(); onChanged(); return this; }
			public final String getGlacierJobId() { Object ref = glacierJobId; return ref instanceof String ? (String) ref : ((ByteString) ref).toStringUtf8(); }
			public final boolean hasGlacierJobId() { return (bitField & 0x40) == 0x40; }
			public final Builder clearGlacierJobId() { bitField &= ~0x40; glacierJobId = getDefaultInstance().getGlacierJobId(); onChanged(); return this; }
			public final boolean getInventoryRetrieval() { return inventoryRetrieval; }
			public final boolean hasInventoryRetrieval() { return (bitField & 0x80) == 0x80; }
			public final Builder clearInventoryRetrieval() { bitField &= ~0x80; inventoryRetrieval = getDefaultInstance().getInventoryRetrieval(); onChanged(); return this; }
			public final boolean getLocalFxp() { return localFxp; }
			public final boolean hasLocalFxp() { return (bitField & 0x100) == 0x100; }
			public final Builder clearLocalFxp() { bitField &= ~0x100; localFxp = getDefaultInstance().getLocalFxp(); onChanged(); return this; }
	    }

      public final GlacierJobStatusMessage.GlacierJobStatus getGlacierStatusCode() { return glacierStatusCode; }
      public final long getJobCreationDateMs() { return jobCreationDateMs; }
      public final long getLastCheckDateMs() { return lastCheckDateMs; }
      public final GlacierRetrievalRequest.RetrievalTier getRetrievalTier() { return retrievalTier; }
      public final int getRestoreDays() { return restoreDays; }
      public final boolean getInventoryRetrieval() { return inventoryRetrieval; }
      public final boolean getLocalFxp() { return localFxp; }
    }

  public interface LocalFxpCommandOrBuilder extends com.google.protobuf.MessageOrBuilder {}
	public static final class LocalFxpCommand extends GeneratedMessage implements LocalFxpCommandOrBuilder
	{
		private static final long serialVersionUID = 0L;

		public static final class Builder extends GeneratedMessage.Builder implements LocalFxpCommandOrBuilder
		{
			// Builds without checking initialization
			@Override
			public final LocalFxpCommand buildPartial()
			{
				final LocalFxpCommand result = new LocalFxpCommand(this);
				int from_bitField0 = this.bitField0;
				int to_bitField0 = 0;
				if ((from_bitField0 & 0x00000001) == 0x00000001)
				{
					to_bitField0 |= 0x00000001;
				}
				// The tier is copied even when the bit is clear, so an unset field still reads as
				// the builder's default tier.
				result.retrievalTier = this.retrievalTier;
				result.bitField0 = to_bitField0;
				this.onBuilt();
				return result;
			}

			@Override
			public final FieldAccessorTable internalGetFieldAccessorTable()
			{
				return messageAccessors28.ensureFieldAccessorsInitialized(LocalFxpCommand.class,
						Builder.class);
			}


			@Override
			public final boolean isInitialized()
			{
				return true;
			}


			public final Builder setRetrievalTier(final GlacierRetrievalRequest.RetrievalTier value)
			{
				if (value == null)
				{
					throw new NullPointerException();
				}
				this.bitField0 |= 0x00000001;
				this.retrievalTier = value;
				this.onChanged();
				return this;
			}

			public final LocalFxpCommand build()
			{
				final LocalFxpCommand result = this.buildPartial();
				if (!result.isInitialized())
				{
					throw newUninitializedMessageException(result);
				}
				return result;
			}

			public Builder mergeFrom(final CodedInputStream input,
					final ExtensionRegistryLite extensionRegistry) throws IOException
			{
				LocalFxpCommand parsedMessage = null;
				try
				{
					parsedMessage = LocalFxpCommand.PARSER.parsePartialFrom(input, extensionRegistry);
				}
				catch (final InvalidProtocolBufferException e)
				{
					parsedMessage = (LocalFxpCommand) e.getUnfinishedMessage();
					throw e;
				}
				finally
				{
					if (parsedMessage != null)
					{
						this.mergeFrom(parsedMessage);
					}
				}
				return this;
			}


			public Builder clone()
			{
				return Builder.create().mergeFrom(this.buildPartial());
			}

			public Builder mergeFrom(final Message other)
			{
				if (other instanceof LocalFxpCommand)
				{
					return this.mergeFrom((LocalFxpCommand) other);
				}
				else
				{
					super.mergeFrom(other);
					return this;
				}
			}


			static Builder create()
			{
				return new Builder();
			}

			public final Builder mergeFrom(final LocalFxpCommand other)
			{
				if (other == LocalFxpCommand.getDefaultInstance())
				{
					return this;
				}
				if (other.hasRetrievalTier())
				{
					// This goes through the setter, so the merge also marks the builder changed.
					this.setRetrievalTier(other.retrievalTier);
				}
				this.mergeUnknownFields(other.unknownFields);
				return this;
			}

			private int bitField0;

			@Override
			public final Descriptors.Descriptor getDescriptorForType()
			{
				return messageDescriptor28;
			}

			@Override
			public final LocalFxpCommand getDefaultInstanceForType()
			{
				return LocalFxpCommand.getDefaultInstance();
			}

			private GlacierRetrievalRequest.RetrievalTier retrievalTier;

			private Builder()
			{
				// Both builder constructors start from the same default tier as parsed messages
				// and the default instance.
				this.retrievalTier = GlacierRetrievalRequest.RetrievalTier.GLACIER_RETRIEVAL_TIER_STANDARD;
			}

			private Builder(final GeneratedMessage.BuilderParent parent)
			{
				super(parent);
				this.retrievalTier = GlacierRetrievalRequest.RetrievalTier.GLACIER_RETRIEVAL_TIER_STANDARD;
			}







			public final GlacierRetrievalRequest.RetrievalTier getRetrievalTier() { return retrievalTier; }
			public final boolean hasRetrievalTier() { return (bitField0 & 0x00000001) == 0x00000001; }
			public final Builder clearRetrievalTier() { bitField0 &= ~0x00000001; retrievalTier = getDefaultInstance().getRetrievalTier(); onChanged(); return this; }
		}

		public static Builder builder()
		{
			return Builder.create();
		}

		@Override
		public final boolean isInitialized()
		{
			final byte isInitialized = this.memoizedIsInitialized;
			if (isInitialized == 1)
			{
				return true;
			}
			if (isInitialized == 0)
			{
				return false;
			}

			this.memoizedIsInitialized = 1;
			return true;
		}

		private LocalFxpCommand(final CodedInputStream input,
				final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException
		{
			super();
			// This is set before parsing, so a message without field 1 reads as
			// GLACIER_RETRIEVAL_TIER_STANDARD.
			this.retrievalTier = GlacierRetrievalRequest.RetrievalTier.GLACIER_RETRIEVAL_TIER_STANDARD;
			final UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
			try
			{
				boolean done = false;
				while (!done)
				{
					final int tag = input.readTag();
					switch (tag)
					{
					case 0:
						done = true;
						break;
					default:
						if (!parseUnknownField(input, unknownFields, extensionRegistry, tag))
						{
							done = true;
						}
						break;
					// Tag 8 is field 1 with the varint wire type (1 << 3 | 0).
					case 8:
						final int rawValue = input.readEnum();
						final GlacierRetrievalRequest.RetrievalTier value = GlacierRetrievalRequest.RetrievalTier.forNumber(rawValue);
						// Unrecognized enum numbers are kept as unknown fields
						if (value == null)
						{
							// The raw number is kept under field 1 so it is written back out.
							// hasRetrievalTier stays false and retrievalTier keeps the STANDARD
							// default.
							unknownFields.mergeVarintField(1, rawValue);
						}
						else
						{
							this.bitField0 |= 0x00000001;
							this.retrievalTier = value;
						}
						break;
					}
				}
			}
			catch (final InvalidProtocolBufferException e)
			{
				e.setUnfinishedMessage(this);
				throw e;
			}
			catch (final IOException e)
			{
				final InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e.getMessage());
				wrapped.setUnfinishedMessage(this);
				throw wrapped;
			}
			finally
			{
				this.unknownFields = unknownFields.build();
				this.makeExtensionsImmutable();
			}
		}

		public static Parser<LocalFxpCommand> PARSER = new AbstractParser<LocalFxpCommand>()
		{
			@Override
			public final LocalFxpCommand parsePartialFrom(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry)
					throws InvalidProtocolBufferException
			{
				return new LocalFxpCommand(input, extensionRegistry);
			}
		};

		private byte memoizedIsInitialized = -1;

		@Override
		public final Parser<LocalFxpCommand> getParserForType()
		{
			return LocalFxpCommand.PARSER;
		}

		@Override
		public final int getSerializedSize()
		{
			int size = this.memoizedSerializedSize;
			if (size != -1)
			{
				return size;
			}

			size = 0;
			if ((this.bitField0 & 0x00000001) == 0x00000001)
			{
				// An enum costs one tag byte plus its number as a varint, so a number below 128
				// gives 2 bytes in all.
				size += CodedOutputStream.computeEnumSize(1, this.retrievalTier.value);
			}
			size += this.unknownFields.getSerializedSize();
			this.memoizedSerializedSize = size;
			return size;
		}

		@Override
		public final Object writeReplace() throws ObjectStreamException
		{
			return super.writeReplace();
		}

		private static final LocalFxpCommand defaultInstance;

		static
		{
			defaultInstance = new LocalFxpCommand();
			defaultInstance.retrievalTier = GlacierRetrievalRequest.RetrievalTier.GLACIER_RETRIEVAL_TIER_STANDARD;
		}

		public static LocalFxpCommand getDefaultInstance()
		{
			return LocalFxpCommand.defaultInstance;
		}

		@Override
		public final FieldAccessorTable internalGetFieldAccessorTable()
		{
			return messageAccessors28.ensureFieldAccessorsInitialized(LocalFxpCommand.class,
					Builder.class);
		}

		// Builder attached to a parent builder
		@Override
		public final Builder newBuilderForType(final GeneratedMessage.BuilderParent parent)
		{
			return new Builder(parent);
		}

		public static Builder newBuilder(final LocalFxpCommand prototype)
		{
			return Builder.create().mergeFrom(prototype);
		}

		public final Builder toBuilder()
		{
			return Builder.create().mergeFrom(this);
		}

		@Override
		public final Builder newBuilderForType()
		{
			return Builder.create();
		}


		private int memoizedSerializedSize = -1;

		final UnknownFieldSet unknownFields;

		@Override
		public final UnknownFieldSet getUnknownFields()
		{
			return this.unknownFields;
		}

		private LocalFxpCommand(final GeneratedMessage.Builder<?> builder)
		{
			super(builder);
			this.unknownFields = builder.getUnknownFields();
		}

		private LocalFxpCommand()
		{
			this.unknownFields = UnknownFieldSet.getDefaultInstance();
		}

		public static final int RETRIEVAL_TIER_FIELD_NUMBER = 1;

		private int bitField0;

		public GlacierRetrievalRequest.RetrievalTier retrievalTier;

		public final boolean hasRetrievalTier()
		{
			return (this.bitField0 & 0x00000001) == 0x00000001;
		}

		@Override
		public final void writeTo(final CodedOutputStream output) throws IOException
		{
			this.getSerializedSize();
			if ((this.bitField0 & 0x00000001) == 0x00000001)
			{
				output.writeEnum(1, this.retrievalTier.value);
			}
			this.unknownFields.writeTo(output);
		}

		@Override
		public final LocalFxpCommand getDefaultInstanceForType()
		{
			return LocalFxpCommand.defaultInstance;
		}
		public final GlacierRetrievalRequest.RetrievalTier getRetrievalTier() { return retrievalTier; }
		public static Builder newBuilder() { return Builder.create(); }
	}

  public interface SitesBackupCommandOrBuilder extends com.google.protobuf.MessageOrBuilder {}
	public static final class SitesBackupCommand extends GeneratedMessage implements SitesBackupCommandOrBuilder
	{
		private static final long serialVersionUID = 0L;

		private static final SitesBackupCommand defaultInstance;

		static
		{
			defaultInstance = new SitesBackupCommand();
			// The no-argument constructor leaves category null, and getCategory would cast that
			// null to ByteString and fail. The shared default instance therefore needs the empty
			// string here.
			defaultInstance.category = "";
		}

		private SitesBackupCommand(final GeneratedMessage.Builder<?> builder)
		{
			super(builder);
			this.unknownFields = builder.getUnknownFields();
		}

		private SitesBackupCommand()
		{
			this.unknownFields = UnknownFieldSet.getDefaultInstance();
		}

		/**
		 * <code>string category = 1;</code>
		 */
		public static final int CATEGORY_FIELD_NUMBER = 1;

		public static SitesBackupCommand getDefaultInstance()
		{
			return SitesBackupCommand.defaultInstance;
		}

		@Override
		public final Parser<SitesBackupCommand> getParserForType()
		{
			return SitesBackupCommand.PARSER;
		}

		public final String getCategory()
		{
			final Object ref = this.category;
			if (ref instanceof String)
			{
				return (String) ref;
			}
			else
			{
				final ByteString bs = (ByteString) ref;
				final String s = bs.toStringUtf8();
				// Only a valid UTF-8 decoding replaces the stored bytes. Otherwise the raw bytes
				// are kept, so serializing writes them back unchanged and each call decodes them
				// again.
				if (bs.isValidUtf8())
				{
					this.category = s;
				}
				return s;
			}
		}

		private ByteString getCategoryBytes()
		{
			final Object ref = this.category;
			if (ref instanceof String)
			{
				// The field holds either a String or a ByteString. Encoding once and storing the
				// bytes lets later size and write calls reuse them; for "abc" this stores 3 bytes.
				final ByteString b = ByteString.copyFromUtf8((String) ref);
				this.category = b;
				return b;
			}
			else
			{
				return (ByteString) ref;
			}
		}

		@Override
		public final boolean isInitialized()
		{
			// -1 means not yet checked and 1 means checked and true. No field is required, so the
			// first call always settles on true.
			final byte isInitialized = this.memoizedIsInitialized;
			if (isInitialized == 1)
			{
				return true;
			}
			if (isInitialized == 0)
			{
				return false;
			}

			this.memoizedIsInitialized = 1;
			return true;
		}

		@Override
		public final void writeTo(final CodedOutputStream output) throws IOException
		{
			// Computing the size first memoizes it before any bytes are written. The fields
			// written below are the same ones counted there.
			this.getSerializedSize();
			if ((this.bitField0 & 0x00000001) == 0x00000001)
			{
				output.writeBytes(1, this.getCategoryBytes());
			}
			this.unknownFields.writeTo(output);
		}

		@Override
		public final int getSerializedSize()
		{
			int size = this.memoizedSerializedSize;
			if (size != -1)
			{
				return size;
			}

			// A size of -1 means not yet computed. The message does not change after construction,
			// so the cached value stays valid. For category "abc" the total is one tag byte (10),
			// one length byte (3) and 3 data bytes, 5 in all. An empty category that is set still
			// costs 2 bytes.
			size = 0;
			if ((this.bitField0 & 0x00000001) == 0x00000001)
			{
				size += CodedOutputStream.computeBytesSize(1, this.getCategoryBytes());
			}
			size += this.unknownFields.getSerializedSize();
			this.memoizedSerializedSize = size;
			return size;
		}

		@Override
		public final Object writeReplace() throws ObjectStreamException
		{
			return super.writeReplace();
		}

		public static Builder newBuilder()
		{
			return Builder.create();
		}

		public static Builder newBuilder(final SitesBackupCommand prototype)
		{
			return Builder.create().mergeFrom(prototype);
		}

		public final Builder toBuilder()
		{
			return newBuilder(this);
		}

		// Builder attached to a parent builder
		@Override
		public final Builder newBuilderForType(final GeneratedMessage.BuilderParent parent)
		{
			final Builder builder = new Builder(parent);
			return builder;
		}

		@Override
		public final Builder newBuilderForType()
		{
			return Builder.create();
		}


		private int bitField0;

		private byte memoizedIsInitialized = -1;

		private Object category;

		private int memoizedSerializedSize = -1;

		@Override
		public final SitesBackupCommand getDefaultInstanceForType()
		{
			return SitesBackupCommand.defaultInstance;
		}

		public static final class Builder extends GeneratedMessage.Builder implements SitesBackupCommandOrBuilder
		{
			static Builder create()
			{
				return new Builder();
			}

			private Builder()
			{
			}

			private Builder(final GeneratedMessage.BuilderParent parent)
			{
				super(parent);
			}

			@Override
			public final FieldAccessorTable internalGetFieldAccessorTable()
			{
				// Reflection accessors for this message and builder pair are set up on first use.
				return categoryAccessors.ensureFieldAccessorsInitialized(SitesBackupCommand.class,
						Builder.class);
			}

			public final Builder setCategory(final String value)
			{
				// Null is rejected. An empty string is accepted and marks the field present.
				if (value == null)
				{
					throw new NullPointerException();
				}
				this.bitField0 |= 0x00000001;
				this.category = value;
				this.onChanged();
				return this;
			}

			public Builder mergeFrom(final Message other)
			{
				if (other instanceof SitesBackupCommand)
				{
					return this.mergeFrom((SitesBackupCommand) other);
				}
				else
				{
					super.mergeFrom(other);
					return this;
				}
			}

			public Builder mergeFrom(final CodedInputStream input,
					final ExtensionRegistryLite extensionRegistry) throws IOException
			{
				SitesBackupCommand parsedMessage = null;
				try
				{
					parsedMessage = SitesBackupCommand.PARSER.parsePartialFrom(input, extensionRegistry);
				}
				catch (final InvalidProtocolBufferException e)
				{
					parsedMessage = (SitesBackupCommand) e.getUnfinishedMessage();
					throw e;
				}
				finally
				{
					// This runs even when the parse throws. Fields read before the error are
					// merged into this builder, and the exception still propagates.
					if (parsedMessage != null)
					{
						this.mergeFrom(parsedMessage);
					}
				}
				return this;
			}

			@Override
			public final boolean isInitialized()
			{
				return true;
			}


			public Builder clone()
			{
				// buildPartial() builds a separate message first, so the copy does not follow later changes
				// to this builder.
				return new Builder().mergeFrom(this.buildPartial());
			}

			private int bitField0;

			private Object category = "";

			@Override
			public final Descriptors.Descriptor getDescriptorForType()
			{
				return categoryDescriptor;
			}

			@Override
			public final SitesBackupCommand getDefaultInstanceForType()
			{
				return SitesBackupCommand.getDefaultInstance();
			}

			public final SitesBackupCommand build()
			{
				final SitesBackupCommand result = this.buildPartial();
				// isInitialized on a built message always returns true, so this check never throws
				// here.
				if (!result.isInitialized())
				{
					throw newUninitializedMessageException(result);
				}
				return result;
			}

			public final Builder mergeFrom(final SitesBackupCommand other)
			{
				// Merging the default instance adds nothing, so it returns at once. Only fields
				// whose bit is set overwrite this builder's values.
				if (other == SitesBackupCommand.getDefaultInstance())
				{
					return this;
				}
				if (other.hasCategory())
				{
					this.bitField0 |= 0x00000001;
					// The stored String or ByteString is shared as is, without decoding or
					// re-encoding.
					this.category = other.category;
					this.onChanged();
				}
				this.mergeUnknownFields(other.unknownFields);
				return this;
			}

			// Builds without checking initialization
			@Override
			public final SitesBackupCommand buildPartial()
			{
				final SitesBackupCommand result = new SitesBackupCommand(this);
				int from_bitField0 = this.bitField0;
				int to_bitField0 = 0;
				if ((from_bitField0 & 0x00000001) == 0x00000001)
				{
					to_bitField0 |= 0x00000001;
				}
				// Category is copied whether or not its bit is set, so an unset field carries the
				// builder's empty-string default. The bit alone decides whether the field is
				// written.
				result.category = this.category;
				result.bitField0 = to_bitField0;
				this.onBuilt();
				return result;
			}










			public final String getCategory() { Object ref = category; return ref instanceof String ? (String) ref : ((ByteString) ref).toStringUtf8(); }
			public final boolean hasCategory() { return (bitField0 & 0x00000001) == 0x00000001; }
			public final Builder clearCategory() { bitField0 &= ~0x00000001; category = getDefaultInstance().getCategory(); onChanged(); return this; }
		}

		final UnknownFieldSet unknownFields;

		@Override
		public final UnknownFieldSet getUnknownFields()
		{
			return this.unknownFields;
		}

		private SitesBackupCommand(final CodedInputStream input,
				final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException
		{
			super();
			this.category = "";
			final UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
			try
			{
				boolean done = false;
				while (!done)
				{
					final int tag = input.readTag();
					switch (tag)
					{
					// Tag 0 means the input is exhausted. Tag 10 below is field 1 with the
					// length-delimited wire type (1 << 3 | 2). Any other tag is kept as an unknown
					// field, and a false return from parseUnknownField also stops the loop.
					case 0:
						done = true;
						break;
					default:
						if (!parseUnknownField(input, unknownFields, extensionRegistry, tag))
						{
							done = true;
						}
						break;
					case 10:
						final ByteString category = input.readBytes();
						this.bitField0 |= 0x00000001;
						this.category = category;
						break;
					}
				}
			}
			catch (final InvalidProtocolBufferException e)
			{
				// The partly read message travels with the exception, so mergeFrom can still
				// merge the fields read before the error. Other I/O failures are wrapped and carry
				// it the same way.
				e.setUnfinishedMessage(this);
				throw e;
			}
			catch (final IOException e)
			{
				final InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e.getMessage());
				wrapped.setUnfinishedMessage(this);
				throw wrapped;
			}
			finally
			{
				// This runs on success and failure alike, so even an unfinished message has its
				// unknown fields set.
				this.unknownFields = unknownFields.build();
				this.makeExtensionsImmutable();
			}
		}

		@Override
		public final FieldAccessorTable internalGetFieldAccessorTable()
		{
			return categoryAccessors.ensureFieldAccessorsInitialized(SitesBackupCommand.class,
					Builder.class);
		}

		public static Parser<SitesBackupCommand> PARSER = new AbstractParser<SitesBackupCommand>()
		{
			@Override
			public final SitesBackupCommand parsePartialFrom(final CodedInputStream input,
					final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException
			{
				return new SitesBackupCommand(input, extensionRegistry);
			}
		};

		public final boolean hasCategory()
		{
			return (this.bitField0 & 0x00000001) == 0x00000001;
		}
	}

  public interface CommandOrBuilder extends com.google.protobuf.MessageOrBuilder {}
    /**
     * Message with two singular submessages, common and task, whose presence is tracked in
     * bitField. It also holds a oneof of twelve message types numbered 10 to 21, kept in value,
     * with kind naming which one is held.
     */
    public static final class Command extends GeneratedMessage implements CommandOrBuilder {
        final UnknownFieldSet unknownFields;
        /**
         * Parses a Command from the stream without checking that it is initialized.
         */
        public static Parser<Command> PARSER = new AbstractParser() {
            @Override
            public final MessageLite parsePartialFrom(CodedInputStream stream, ExtensionRegistryLite lite)
                    throws InvalidProtocolBufferException {
                return new Command(stream, lite);
            }
        };
        /**
         * Bit 1 marks common present and bit 2 marks task present.
         */
        private int bitField;
        // Field number of the message held in value, 0 when none is set
        public int kind = 0;
        private Object value;
        public Common common;
        public CommandOptions task;
        /**
         * A value of -1 marks a result not yet computed.
         */
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;

        public static final class Builder extends GeneratedMessage.Builder implements CommandOrBuilder {
            // Field number of the message held in value, 0 when none is set
            private int kind = 0;
            private GeneratedMessage value;
            private int bitField;
            private Common common = Common.getDefaultInstance();
            private SingleFieldBuilder<Common, Common.Builder, CommonOrBuilder> commonBuilder;
            private CommandOptions task = CommandOptions.getDefaultInstance();
            private SingleFieldBuilder<CommandOptions, CommandOptions.Builder, CommandOptionsOrBuilder> taskBuilder;
            private SingleFieldBuilder<MirrorSettings, MirrorSettings.Builder, MirrorSettingsOrBuilder> mirrorSettingsBuilder;
            private SingleFieldBuilder<ChmodCommand, ChmodCommand.Builder, ChmodCommandOrBuilder> settingsBuilder;
            private SingleFieldBuilder<MetadataCommand, MetadataCommand.Builder, MetadataCommandOrBuilder> metadataCommandBuilder;
            private SingleFieldBuilder<SendCommand, SendCommand.Builder, SendCommandOrBuilder> sendCommandBuilder;
            private SingleFieldBuilder<FileLastModified, FileLastModified.Builder, FileLastModifiedOrBuilder> fileLastModifiedBuilder;
            private SingleFieldBuilder<MultiUploadParentCommand, MultiUploadParentCommand.Builder, MultiUploadParentCommandOrBuilder> multiUploadParentCommandBuilder;
            private SingleFieldBuilder<MultiUploadChildCommand, MultiUploadChildCommand.Builder, MultiUploadChildCommandOrBuilder> multiUploadChildCommandBuilder;
            private SingleFieldBuilder<FileSplitInfo, FileSplitInfo.Builder, FileSplitInfoOrBuilder> fileSplitInfoBuilder;
            private SingleFieldBuilder<GlacierDownloadCommand, GlacierDownloadCommand.Builder, GlacierDownloadCommandOrBuilder> glacierDownloadCommandBuilder;
            private SingleFieldBuilder<RestoreObjectCommand, RestoreObjectCommand.Builder, RestoreObjectCommandOrBuilder> restoreObjectCommandBuilder;
            private SingleFieldBuilder<LocalFxpCommand, LocalFxpCommand.Builder, LocalFxpCommandOrBuilder> localFxpCommandBuilder;
            private SingleFieldBuilder<SitesBackupCommand, SitesBackupCommand.Builder, SitesBackupCommandOrBuilder> categoryOptionsBuilder;

            @Override
            public final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
                // The accessor table binds descriptor fields to this class and its builder.
                // ensureFieldAccessorsInitialized does that binding on first use.
                return messageAccessors30.ensureFieldAccessorsInitialized(Command.class, Builder.class);
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessage.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            /**
             * When the library forces field builders, the builders for common and task are created
             * up front and own those values from the start. The oneof members are kept as plain
             * messages in value either way.
             */
            private void maybeForceBuilderInitialization() {
                if (GeneratedMessage.alwaysUseFieldBuilders) {
                    getCommonFieldBuilder();
                    getTaskFieldBuilder();
                }
            }

            /**
             * Copying goes through buildPartial, so a builder whose content would fail build still
             * copies without throwing.
             */
            public Builder clone() {
                return new Builder().mergeFrom(buildPartial());
            }

            @Override
            public final Descriptors.Descriptor getDescriptorForType() {
                return messageDescriptor30;
            }

            /**
             * Unlike buildPartial, this throws when the built message reports itself not
             * initialized.
             */
            public final Command build() {
                Command result;
                if (!(result = buildPartial()).isInitialized()) {
                    throw newUninitializedMessageException((AbstractMessage) result);
                }
                return result;
            }

            @Override
            public final Command buildPartial() {
                Command result = new Command(this);
                // Presence of common and task is tracked in bit 1 and bit 2, and only these two
                // bits are carried into the built message. With both set, bitField is 3 and the
                // result gets 3. With only task set, the result gets 2.
                int fromBitField = this.bitField;
                int toBitField = 0;
                if ((fromBitField & 1) == 1) {
                    toBitField = 1;
                }
                // Once a field builder exists it owns the current value and the plain field has
                // been cleared to null, so the result must be taken from the builder.
                if (commonBuilder == null) {
                    result.common = common;
                } else {
                    result.common = commonBuilder.build();
                }
                if ((fromBitField & 2) == 2) {
                    toBitField |= 2;
                }
                if (taskBuilder == null) {
                    result.task = task;
                } else {
                    result.task = taskBuilder.build();
                }
                // The oneof value is copied only under the kind that matches it, so with kind 0
                // the result's value stays unset. Kind is copied afterwards, so the message reads
                // value under the same number.
                if (kind == 10) {
                    SingleFieldBuilder builder = mirrorSettingsBuilder;
                    result.value = builder == null ? value : builder.build();
                }
                if (kind == 11) {
                    SingleFieldBuilder builder = settingsBuilder;
                    result.value = builder == null ? value : builder.build();
                }
                if (kind == 12) {
                    SingleFieldBuilder builder = metadataCommandBuilder;
                    result.value = builder == null ? value : builder.build();
                }
                if (kind == 13) {
                    SingleFieldBuilder builder = sendCommandBuilder;
                    result.value = builder == null ? value : builder.build();
                }
                if (kind == 14) {
                    SingleFieldBuilder builder = fileLastModifiedBuilder;
                    result.value = builder == null ? value : builder.build();
                }
                if (kind == 15) {
                    SingleFieldBuilder builder = multiUploadParentCommandBuilder;
                    result.value = builder == null ? value : builder.build();
                }
                if (kind == 16) {
                    SingleFieldBuilder builder = multiUploadChildCommandBuilder;
                    result.value = builder == null ? value : builder.build();
                }
                if (kind == 17) {
                    SingleFieldBuilder builder = fileSplitInfoBuilder;
                    result.value = builder == null ? value : builder.build();
                }
                if (kind == 18) {
                    SingleFieldBuilder builder = glacierDownloadCommandBuilder;
                    result.value = builder == null ? value : builder.build();
                }
                if (kind == 19) {
                    SingleFieldBuilder builder = restoreObjectCommandBuilder;
                    result.value = builder == null ? value : builder.build();
                }
                if (kind == 20) {
                    SingleFieldBuilder builder = localFxpCommandBuilder;
                    result.value = builder == null ? value : builder.build();
                }
                if (kind == 21) {
                    SingleFieldBuilder builder = categoryOptionsBuilder;
                    result.value = builder == null ? value : builder.build();
                }
                result.bitField = toBitField;
                result.kind = kind;
                onBuilt();
                return result;
            }

            /**
             * A Command is merged field by field through mergeFrom, and any other message type
             * goes to the inherited a(Message).
             */
            public Builder mergeFrom(Message message) {
                if (message instanceof Command) {
                    return mergeFrom((Command) message);
                }
                super.mergeFrom(message);
                return this;
            }

            public final Builder mergeFrom(Command other) {
                // Merging the default instance adds nothing, so it returns early. The check is by
                // identity, so an equal but distinct empty message still goes through the full
                // merge.
                if (other == Command.getDefaultInstance()) {
                    return this;
                }
                // Common and task are merged only when the source marks them present, so an absent
                // field never overwrites a value already in this builder.
                if (other.hasCommon()) {
                    mergeCommon(other.common);
                }
                if (other.hasTask()) {
                    mergeTask(other.task);
                }
                // forNumber throws IllegalArgumentException for any kind other than 0 or 10 to 21,
                // so the source must carry a known kind. Kind 0 maps to EXTENSION_NOT_SET and
                // falls into the default branch, which leaves this builder's oneof untouched.
                switch (ExtensionCase.forNumber(other.kind)) {
                    case SYNC:
                        {
                            mergeSync(other.getSync());
                            break;
                        }
                    case CHMOD:
                        {
                            mergeChmod(other.getChmod());
                            break;
                        }
                    case METADATA:
                        {
                            mergeMetadata(other.getMetadata());
                            break;
                        }
                    case SEND_COMMAND:
                        {
                            mergeSendCommand(other.getSendCommand());
                            break;
                        }
                    case MFMT:
                        {
                            mergeMfmt(other.getMfmt());
                            break;
                        }
                    case MULTI_UPLOAD_PARENT:
                        {
                            mergeMultiUploadParent(other.getMultiUploadParent());
                            break;
                        }
                    case MULTI_UPLOAD_CHILD:
                        {
                            mergeMultiUploadChild(other.getMultiUploadChild());
                            break;
                        }
                    case MULTI_DOWNLOAD_PARENT:
                        {
                            mergeMultiDownloadParent(other.getMultiDownloadParent());
                            break;
                        }
                    case GLACIER_DOWNLOAD:
                        {
                            mergeGlacierDownload(other.getGlacierDownload());
                            break;
                        }
                    case RESTORE_OBJECT:
                        {
                            mergeRestoreObject(other.getRestoreObject());
                            break;
                        }
                    case LOCAL_FXP:
                        {
                            mergeLocalFxp(other.getLocalFxp());
                            break;
                        }
                    case SITES_BACKUP:
                        {
                            mergeSitesBackup(other.getSitesBackup());
                            break;
                        }
                    default:
                        break;
                }
                // Unknown fields from the source are merged last, after all known fields.
                mergeUnknownFields(other.unknownFields);
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            public Builder mergeFrom(CodedInputStream stream, ExtensionRegistryLite lite) throws IOException {
                Command parsed = null;
                try {
                    parsed = Command.PARSER.parsePartialFrom(stream, lite);
                } catch (InvalidProtocolBufferException e) {
                    // On a malformed stream the parser still returns whatever it read before
                    // failing. That partial message is kept here so the finally block can merge it
                    // into this builder before the exception propagates. The builder then holds
                    // the fields decoded up to the error.
                    parsed = (Command) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    // If parsing failed without producing even a partial message, nothing is
                    // merged.
                    if (parsed != null) {
                        mergeFrom(parsed);
                    }
                }
                return this;
            }

            public final Common getCommon() {
                if (commonBuilder == null) {
                    return common;
                }
                return commonBuilder.getMessage();
            }

            /**
             * Setting marks common present through bit 1 even when the value is the default
             * instance. A null value is rejected before any state changes.
             */
            public final Builder setCommon(Common common) {
                if (commonBuilder == null) {
                    if (common == null) {
                        throw new NullPointerException();
                    }
                    this.common = common;
                    onChanged();
                } else {
                    commonBuilder.setMessage(common);
                }
                bitField |= 1;
                return this;
            }

            private Builder mergeCommon(Common common) {
                if (commonBuilder == null) {
                    // Merging into the shared default instance would give the same result as
                    // taking the incoming value. So an unset or default common is simply replaced,
                    // and otherwise the two are merged field by field into a new message.
                    if ((bitField & 1) == 1 && this.common != Common.getDefaultInstance()) {
                        this.common = Common.newBuilder(this.common).mergeFrom(common).buildPartial();
                    } else {
                        this.common = common;
                    }
                    onChanged();
                } else {
                    commonBuilder.mergeFrom(common);
                }
                bitField |= 1;
                return this;
            }

            private SingleFieldBuilder<Common, Common.Builder, CommonOrBuilder> getCommonFieldBuilder() {
                if (commonBuilder == null) {
                    // The field builder starts from the current value and becomes its sole owner.
                    // Common is nulled so no stale copy is read afterwards, which is why reads go
                    // through currentCommon.
                    commonBuilder = new SingleFieldBuilder<>(getCommon(), getParentForChildren(), isClean());
                    common = null;
                }
                return commonBuilder;
            }

            public final CommandOptions getTask() {
                if (taskBuilder == null) {
                    return task;
                }
                return taskBuilder.getMessage();
            }

            /**
             * Same rule as setCommon, using bit 2 for task.
             */
            public final Builder setTask(CommandOptions task) {
                if (taskBuilder == null) {
                    if (task == null) {
                        throw new NullPointerException();
                    }
                    this.task = task;
                    onChanged();
                } else {
                    taskBuilder.setMessage(task);
                }
                bitField |= 2;
                return this;
            }

            /**
             * Same merge rule as mergeCommon, using bit 2 for task.
             */
            private Builder mergeTask(CommandOptions task) {
                if (taskBuilder == null) {
                    if ((bitField & 2) == 2 && this.task != CommandOptions.getDefaultInstance()) {
                        this.task = CommandOptions.newBuilder(this.task).mergeFrom(task).buildPartial();
                    } else {
                        this.task = task;
                    }
                    onChanged();
                } else {
                    taskBuilder.mergeFrom(task);
                }
                bitField |= 2;
                return this;
            }

            private SingleFieldBuilder<CommandOptions, CommandOptions.Builder, CommandOptionsOrBuilder> getTaskFieldBuilder() {
                if (taskBuilder == null) {
                    // Same ownership hand-off as getCommonFieldBuilder, so task is nulled once the
                    // builder holds it.
                    taskBuilder = new SingleFieldBuilder<>(getTask(), getParentForChildren(), isClean());
                    task = null;
                }
                return taskBuilder;
            }

            public final Builder setSync(MirrorSettings value) {
                mirrorSettingsBuilder = null;
                if (value == null) {
                    throw new NullPointerException();
                }
                // All twelve oneof members share the single value slot, so setting one discards
                // whichever member was held before. Kind records which type value now has, and
                // buildPartial and the merge methods read value according to it.
                this.value = value;
                onChanged();
                kind = 10;
                return this;
            }

            private Builder mergeSync(MirrorSettings value) {
                if (mirrorSettingsBuilder != null) { if (kind == 10) { this.value = mirrorSettingsBuilder.build(); } mirrorSettingsBuilder = null; }
                // Merging field by field happens only when this builder already holds a
                // MirrorSettings that is not the shared default instance. Otherwise the incoming
                // message replaces the held value outright. For example, with kind 13 held,
                // merging a MirrorSettings discards the SendCommand and kind becomes 10.
                if (kind == 10 && this.value != MirrorSettings.getDefaultInstance()) {
                    this.value = MirrorSettings.newBuilder((MirrorSettings) this.value).mergeFrom(value).buildPartial();
                } else {
                    this.value = value;
                }
                onChanged();
                kind = 10;
                return this;
            }

            /**
             * Each set and merge pair from here on follows the same rules as the MirrorSettings
             * pair, each with its own kind from 11 to 21.
             */
            public final Builder setChmod(ChmodCommand value) {
                settingsBuilder = null;
                if (value == null) {
                    throw new NullPointerException();
                }
                this.value = value;
                onChanged();
                kind = 11;
                return this;
            }

            private Builder mergeChmod(ChmodCommand value) {
                if (settingsBuilder != null) { if (kind == 11) { this.value = settingsBuilder.build(); } settingsBuilder = null; }
                if (kind == 11 && this.value != ChmodCommand.getDefaultInstance()) {
                    this.value = ChmodCommand.newBuilder((ChmodCommand) this.value).mergeFrom(value).buildPartial();
                } else {
                    this.value = value;
                }
                onChanged();
                kind = 11;
                return this;
            }

            public final Builder setMetadata(MetadataCommand value) {
                metadataCommandBuilder = null;
                if (value == null) {
                    throw new NullPointerException();
                }
                this.value = value;
                onChanged();
                kind = 12;
                return this;
            }

            private Builder mergeMetadata(MetadataCommand value) {
                if (metadataCommandBuilder != null) { if (kind == 12) { this.value = metadataCommandBuilder.build(); } metadataCommandBuilder = null; }
                if (kind == 12 && this.value != MetadataCommand.getDefaultInstance()) {
                    this.value = MetadataCommand.newBuilder((MetadataCommand) this.value).mergeFrom(value).buildPartial();
                } else {
                    this.value = value;
                }
                onChanged();
                kind = 12;
                return this;
            }

            public final Builder setSendCommand(SendCommand value) {
                sendCommandBuilder = null;
                if (value == null) {
                    throw new NullPointerException();
                }
                this.value = value;
                onChanged();
                kind = 13;
                return this;
            }

            private Builder mergeSendCommand(SendCommand value) {
                if (sendCommandBuilder != null) { if (kind == 13) { this.value = sendCommandBuilder.build(); } sendCommandBuilder = null; }
                if (kind == 13 && this.value != SendCommand.getDefaultInstance()) {
                    this.value = SendCommand.newBuilder((SendCommand) this.value).mergeFrom(value).buildPartial();
                } else {
                    this.value = value;
                }
                onChanged();
                kind = 13;
                return this;
            }

            public final Builder setMfmt(FileLastModified value) {
                fileLastModifiedBuilder = null;
                if (value == null) {
                    throw new NullPointerException();
                }
                this.value = value;
                onChanged();
                kind = 14;
                return this;
            }

            private Builder mergeMfmt(FileLastModified value) {
                if (fileLastModifiedBuilder != null) { if (kind == 14) { this.value = fileLastModifiedBuilder.build(); } fileLastModifiedBuilder = null; }
                if (kind == 14 && this.value != FileLastModified.getDefaultInstance()) {
                    this.value = FileLastModified.newBuilder((FileLastModified) this.value).mergeFrom(value).buildPartial();
                } else {
                    this.value = value;
                }
                onChanged();
                kind = 14;
                return this;
            }

            public final Builder setMultiUploadParent(MultiUploadParentCommand value) {
                multiUploadParentCommandBuilder = null;
                if (value == null) {
                    throw new NullPointerException();
                }
                this.value = value;
                onChanged();
                kind = 15;
                return this;
            }

            private Builder mergeMultiUploadParent(MultiUploadParentCommand value) {
                if (multiUploadParentCommandBuilder != null) { if (kind == 15) { this.value = multiUploadParentCommandBuilder.build(); } multiUploadParentCommandBuilder = null; }
                if (kind == 15 && this.value != MultiUploadParentCommand.getDefaultInstance()) {
                    this.value = MultiUploadParentCommand.newBuilder((MultiUploadParentCommand) this.value).mergeFrom(value).buildPartial();
                } else {
                    this.value = value;
                }
                onChanged();
                kind = 15;
                return this;
            }

            public final Builder setMultiUploadChild(MultiUploadChildCommand value) {
                multiUploadChildCommandBuilder = null;
                if (value == null) {
                    throw new NullPointerException();
                }
                this.value = value;
                onChanged();
                kind = 16;
                return this;
            }

            private Builder mergeMultiUploadChild(MultiUploadChildCommand value) {
                if (multiUploadChildCommandBuilder != null) { if (kind == 16) { this.value = multiUploadChildCommandBuilder.build(); } multiUploadChildCommandBuilder = null; }
                if (kind == 16 && this.value != MultiUploadChildCommand.getDefaultInstance()) {
                    this.value = MultiUploadChildCommand.newBuilder((MultiUploadChildCommand) this.value).mergeFrom(value).buildPartial();
                } else {
                    this.value = value;
                }
                onChanged();
                kind = 16;
                return this;
            }

            public final Builder setMultiDownloadParent(FileSplitInfo value) {
                fileSplitInfoBuilder = null;
                if (value == null) {
                    throw new NullPointerException();
                }
                this.value = value;
                onChanged();
                kind = 17;
                return this;
            }

            private Builder mergeMultiDownloadParent(FileSplitInfo value) {
                if (fileSplitInfoBuilder != null) { if (kind == 17) { this.value = fileSplitInfoBuilder.build(); } fileSplitInfoBuilder = null; }
                if (kind == 17 && this.value != FileSplitInfo.getDefaultInstance()) {
                    this.value = FileSplitInfo.newBuilder((FileSplitInfo) this.value).mergeFrom(value).buildPartial();
                } else {
                    this.value = value;
                }
                onChanged();
                kind = 17;
                return this;
            }

            public final Builder setGlacierDownload(GlacierDownloadCommand value) {
                glacierDownloadCommandBuilder = null;
                if (value == null) {
                    throw new NullPointerException();
                }
                this.value = value;
                onChanged();
                kind = 18;
                return this;
            }

            private Builder mergeGlacierDownload(GlacierDownloadCommand value) {
                if (glacierDownloadCommandBuilder != null) { if (kind == 18) { this.value = glacierDownloadCommandBuilder.build(); } glacierDownloadCommandBuilder = null; }
                if (kind == 18 && this.value != GlacierDownloadCommand.getDefaultInstance()) {
                    this.value = GlacierDownloadCommand.newBuilder((GlacierDownloadCommand) this.value).mergeFrom(value).buildPartial();
                } else {
                    this.value = value;
                }
                onChanged();
                kind = 18;
                return this;
            }

            public final Builder setRestoreObject(RestoreObjectCommand value) {
                restoreObjectCommandBuilder = null;
                if (value == null) {
                    throw new NullPointerException();
                }
                this.value = value;
                onChanged();
                kind = 19;
                return this;
            }

            private Builder mergeRestoreObject(RestoreObjectCommand value) {
                if (restoreObjectCommandBuilder != null) { if (kind == 19) { this.value = restoreObjectCommandBuilder.build(); } restoreObjectCommandBuilder = null; }
                if (kind == 19 && this.value != RestoreObjectCommand.getDefaultInstance()) {
                    this.value = RestoreObjectCommand.newBuilder((RestoreObjectCommand) this.value).mergeFrom(value).buildPartial();
                } else {
                    this.value = value;
                }
                onChanged();
                kind = 19;
                return this;
            }

            public final Builder setLocalFxp(LocalFxpCommand value) {
                localFxpCommandBuilder = null;
                if (value == null) {
                    throw new NullPointerException();
                }
                this.value = value;
                onChanged();
                kind = 20;
                return this;
            }

            private Builder mergeLocalFxp(LocalFxpCommand value) {
                if (localFxpCommandBuilder != null) { if (kind == 20) { this.value = localFxpCommandBuilder.build(); } localFxpCommandBuilder = null; }
                if (kind == 20 && this.value != LocalFxpCommand.getDefaultInstance()) {
                    this.value = LocalFxpCommand.newBuilder((LocalFxpCommand) this.value).mergeFrom(value).buildPartial();
                } else {
                    this.value = value;
                }
                onChanged();
                kind = 20;
                return this;
            }

            public final Builder setSitesBackup(SitesBackupCommand value) {
                categoryOptionsBuilder = null;
                if (value == null) {
                    throw new NullPointerException();
                }
                this.value = value;
                onChanged();
                kind = 21;
                return this;
            }

            private Builder mergeSitesBackup(SitesBackupCommand value) {
                if (categoryOptionsBuilder != null) { if (kind == 21) { this.value = categoryOptionsBuilder.build(); } categoryOptionsBuilder = null; }
                if (kind == 21 && this.value != SitesBackupCommand.getDefaultInstance()) {
                    this.value = SitesBackupCommand.newBuilder((SitesBackupCommand) this.value).mergeFrom(value).buildPartial();
                } else {
                    this.value = value;
                }
                onChanged();
                kind = 21;
                return this;
            }

            @Override
            public final AbstractMessage getDefaultInstanceForType() {
                return Command.getDefaultInstance();
            }



          public final boolean hasCommon() { return (bitField & 1) == 1; }
          public final Builder clearCommon() { if (commonBuilder == null) { common = Common.getDefaultInstance(); onChanged(); } else { commonBuilder.clear(); } bitField &= ~1; return this; }
          public final Common.Builder getCommonBuilder() { bitField |= 1; onChanged(); return getCommonFieldBuilder().getBuilder(); }
          public final boolean hasTask() { return (bitField & 2) == 2; }
          public final Builder clearTask() { if (taskBuilder == null) { task = CommandOptions.getDefaultInstance(); onChanged(); } else { taskBuilder.clear(); } bitField &= ~2; return this; }
          public final CommandOptions.Builder getTaskBuilder() { bitField |= 2; onChanged(); return getTaskFieldBuilder().getBuilder(); }
          public final ExtensionCase getExtensionCase() { return ExtensionCase.forNumber(kind); }
          public final Builder clearExtension() { kind = 0; value = null; onChanged(); return this; }
          public final boolean hasSync() { return kind == 10; }
          public final MirrorSettings getSync() { return kind != 10 ? MirrorSettings.getDefaultInstance() : mirrorSettingsBuilder != null ? mirrorSettingsBuilder.getMessage() : (MirrorSettings) value; }
          public final Builder clearSync() { if (kind == 10) { kind = 0; value = null; mirrorSettingsBuilder = null; onChanged(); } return this; }
          public final MirrorSettings.Builder getSyncBuilder() { if (kind != 10 || mirrorSettingsBuilder == null) { mirrorSettingsBuilder = new SingleFieldBuilder<>(getSync(), getParentForChildren(), isClean()); kind = 10; onChanged(); } return mirrorSettingsBuilder.getBuilder(); }
          public final boolean hasChmod() { return kind == 11; }
          public final ChmodCommand getChmod() { return kind != 11 ? ChmodCommand.getDefaultInstance() : settingsBuilder != null ? settingsBuilder.getMessage() : (ChmodCommand) value; }
          public final Builder clearChmod() { if (kind == 11) { kind = 0; value = null; settingsBuilder = null; onChanged(); } return this; }
          public final ChmodCommand.Builder getChmodBuilder() { if (kind != 11 || settingsBuilder == null) { settingsBuilder = new SingleFieldBuilder<>(getChmod(), getParentForChildren(), isClean()); kind = 11; onChanged(); } return settingsBuilder.getBuilder(); }
          public final boolean hasMetadata() { return kind == 12; }
          public final MetadataCommand getMetadata() { return kind != 12 ? MetadataCommand.getDefaultInstance() : metadataCommandBuilder != null ? metadataCommandBuilder.getMessage() : (MetadataCommand) value; }
          public final Builder clearMetadata() { if (kind == 12) { kind = 0; value = null; metadataCommandBuilder = null; onChanged(); } return this; }
          public final MetadataCommand.Builder getMetadataBuilder() { if (kind != 12 || metadataCommandBuilder == null) { metadataCommandBuilder = new SingleFieldBuilder<>(getMetadata(), getParentForChildren(), isClean()); kind = 12; onChanged(); } return metadataCommandBuilder.getBuilder(); }
          public final boolean hasSendCommand() { return kind == 13; }
          public final SendCommand getSendCommand() { return kind != 13 ? SendCommand.getDefaultInstance() : sendCommandBuilder != null ? sendCommandBuilder.getMessage() : (SendCommand) value; }
          public final Builder clearSendCommand() { if (kind == 13) { kind = 0; value = null; sendCommandBuilder = null; onChanged(); } return this; }
          public final SendCommand.Builder getSendCommandBuilder() { if (kind != 13 || sendCommandBuilder == null) { sendCommandBuilder = new SingleFieldBuilder<>(getSendCommand(), getParentForChildren(), isClean()); kind = 13; onChanged(); } return sendCommandBuilder.getBuilder(); }
          public final boolean hasMfmt() { return kind == 14; }
          public final FileLastModified getMfmt() { return kind != 14 ? FileLastModified.getDefaultInstance() : fileLastModifiedBuilder != null ? fileLastModifiedBuilder.getMessage() : (FileLastModified) value; }
          public final Builder clearMfmt() { if (kind == 14) { kind = 0; value = null; fileLastModifiedBuilder = null; onChanged(); } return this; }
          public final FileLastModified.Builder getMfmtBuilder() { if (kind != 14 || fileLastModifiedBuilder == null) { fileLastModifiedBuilder = new SingleFieldBuilder<>(getMfmt(), getParentForChildren(), isClean()); kind = 14; onChanged(); } return fileLastModifiedBuilder.getBuilder(); }
          public final boolean hasMultiUploadParent() { return kind == 15; }
          public final MultiUploadParentCommand getMultiUploadParent() { return kind != 15 ? MultiUploadParentCommand.getDefaultInstance() : multiUploadParentCommandBuilder != null ? multiUploadParentCommandBuilder.getMessage() : (MultiUploadParentCommand) value; }
          public final Builder clearMultiUploadParent() { if (kind == 15) { kind = 0; value = null; multiUploadParentCommandBuilder = null; onChanged(); } return this; }
          public final MultiUploadParentCommand.Builder getMultiUploadParentBuilder() { if (kind != 15 || multiUploadParentCommandBuilder == null) { multiUploadParentCommandBuilder = new SingleFieldBuilder<>(getMultiUploadParent(), getParentForChildren(), isClean()); kind = 15; onChanged(); } return multiUploadParentCommandBuilder.getBuilder(); }
          public final boolean hasMultiUploadChild() { return kind == 16; }
          public final MultiUploadChildCommand getMultiUploadChild() { return kind != 16 ? MultiUploadChildCommand.getDefaultInstance() : multiUploadChildCommandBuilder != null ? multiUploadChildCommandBuilder.getMessage() : (MultiUploadChildCommand) value; }
          public final Builder clearMultiUploadChild() { if (kind == 16) { kind = 0; value = null; multiUploadChildCommandBuilder = null; onChanged(); } return this; }
          public final MultiUploadChildCommand.Builder getMultiUploadChildBuilder() { if (kind != 16 || multiUploadChildCommandBuilder == null) { multiUploadChildCommandBuilder = new SingleFieldBuilder<>(getMultiUploadChild(), getParentForChildren(), isClean()); kind = 16; onChanged(); } return multiUploadChildCommandBuilder.getBuilder(); }
          public final boolean hasMultiDownloadParent() { return kind == 17; }
          public final FileSplitInfo getMultiDownloadParent() { return kind != 17 ? FileSplitInfo.getDefaultInstance() : fileSplitInfoBuilder != null ? fileSplitInfoBuilder.getMessage() : (FileSplitInfo) value; }
          public final Builder clearMultiDownloadParent() { if (kind == 17) { kind = 0; value = null; fileSplitInfoBuilder = null; onChanged(); } return this; }
          public final FileSplitInfo.Builder getMultiDownloadParentBuilder() { if (kind != 17 || fileSplitInfoBuilder == null) { fileSplitInfoBuilder = new SingleFieldBuilder<>(getMultiDownloadParent(), getParentForChildren(), isClean()); kind = 17; onChanged(); } return fileSplitInfoBuilder.getBuilder(); }
          public final boolean hasGlacierDownload() { return kind == 18; }
          public final GlacierDownloadCommand getGlacierDownload() { return kind != 18 ? GlacierDownloadCommand.getDefaultInstance() : glacierDownloadCommandBuilder != null ? glacierDownloadCommandBuilder.getMessage() : (GlacierDownloadCommand) value; }
          public final Builder clearGlacierDownload() { if (kind == 18) { kind = 0; value = null; glacierDownloadCommandBuilder = null; onChanged(); } return this; }
          public final GlacierDownloadCommand.Builder getGlacierDownloadBuilder() { if (kind != 18 || glacierDownloadCommandBuilder == null) { glacierDownloadCommandBuilder = new SingleFieldBuilder<>(getGlacierDownload(), getParentForChildren(), isClean()); kind = 18; onChanged(); } return glacierDownloadCommandBuilder.getBuilder(); }
          public final boolean hasRestoreObject() { return kind == 19; }
          public final RestoreObjectCommand getRestoreObject() { return kind != 19 ? RestoreObjectCommand.getDefaultInstance() : restoreObjectCommandBuilder != null ? restoreObjectCommandBuilder.getMessage() : (RestoreObjectCommand) value; }
          public final Builder clearRestoreObject() { if (kind == 19) { kind = 0; value = null; restoreObjectCommandBuilder = null; onChanged(); } return this; }
          public final RestoreObjectCommand.Builder getRestoreObjectBuilder() { if (kind != 19 || restoreObjectCommandBuilder == null) { restoreObjectCommandBuilder = new SingleFieldBuilder<>(getRestoreObject(), getParentForChildren(), isClean()); kind = 19; onChanged(); } return restoreObjectCommandBuilder.getBuilder(); }
          public final boolean hasLocalFxp() { return kind == 20; }
          public final LocalFxpCommand getLocalFxp() { return kind != 20 ? LocalFxpCommand.getDefaultInstance() : localFxpCommandBuilder != null ? localFxpCommandBuilder.getMessage() : (LocalFxpCommand) value; }
          public final Builder clearLocalFxp() { if (kind == 20) { kind = 0; value = null; localFxpCommandBuilder = null; onChanged(); } return this; }
          public final LocalFxpCommand.Builder getLocalFxpBuilder() { if (kind != 20 || localFxpCommandBuilder == null) { localFxpCommandBuilder = new SingleFieldBuilder<>(getLocalFxp(), getParentForChildren(), isClean()); kind = 20; onChanged(); } return localFxpCommandBuilder.getBuilder(); }
          public final boolean hasSitesBackup() { return kind == 21; }
          public final SitesBackupCommand getSitesBackup() { return kind != 21 ? SitesBackupCommand.getDefaultInstance() : categoryOptionsBuilder != null ? categoryOptionsBuilder.getMessage() : (SitesBackupCommand) value; }
          public final Builder clearSitesBackup() { if (kind == 21) { kind = 0; value = null; categoryOptionsBuilder = null; onChanged(); } return this; }
          public final SitesBackupCommand.Builder getSitesBackupBuilder() { if (kind != 21 || categoryOptionsBuilder == null) { categoryOptionsBuilder = new SingleFieldBuilder<>(getSitesBackup(), getParentForChildren(), isClean()); kind = 21; onChanged(); } return categoryOptionsBuilder.getBuilder(); }
        }

        /**
         * Names each oneof member by its field number. EXTENSION_NOT_SET, numbered 0, stands for
         * no member held and matches kind 0.
         */
        public enum ExtensionCase implements Internal.EnumLite {
            SYNC(10),
            CHMOD(11),
            METADATA(12),
            SEND_COMMAND(13),
            MFMT(14),
            MULTI_UPLOAD_PARENT(15),
            MULTI_UPLOAD_CHILD(16),
            MULTI_DOWNLOAD_PARENT(17),
            GLACIER_DOWNLOAD(18),
            RESTORE_OBJECT(19),
            LOCAL_FXP(20),
            SITES_BACKUP(21),
            EXTENSION_NOT_SET(0);

            private int value = 0;

            ExtensionCase(int value) {
                this.value = value;
            }

            /**
             * Only 0 and 10 through 21 are valid. Any other number throws rather than mapping to
             * EXTENSION_NOT_SET.
             */
            public static ExtensionCase forNumber(int number) {
                switch (number) {
                    case 0:
                        return EXTENSION_NOT_SET;
                    case 10:
                        return SYNC;
                    case 11:
                        return CHMOD;
                    case 12:
                        return METADATA;
                    case 13:
                        return SEND_COMMAND;
                    case 14:
                        return MFMT;
                    case 15:
                        return MULTI_UPLOAD_PARENT;
                    case 16:
                        return MULTI_UPLOAD_CHILD;
                    case 17:
                        return MULTI_DOWNLOAD_PARENT;
                    case 18:
                        return GLACIER_DOWNLOAD;
                    case 19:
                        return RESTORE_OBJECT;
                    case 20:
                        return LOCAL_FXP;
                    case 21:
                        return SITES_BACKUP;
                    default:
                        throw new IllegalArgumentException("Value is undefined for this oneof enum.");
                }
            }

            @Override
            public final int getNumber() {
                return value;
            }
        }
        private Command(com.google.protobuf.GeneratedMessage.Builder<?> builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }

        private Command() {
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        private static final Command defaultInstance;

        public static Command getDefaultInstance() {
            return defaultInstance;
        }


        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        /**
         * Field numbers identify fields on the wire. Changing any of them breaks reading existing
         * data.
         */
        public static final int COMMON_FIELD_NUMBER = 1;
        public static final int TASK_FIELD_NUMBER = 2;
        public static final int SYNC_FIELD_NUMBER = 10;
        public static final int CHMOD_FIELD_NUMBER = 11;
        public static final int METADATA_FIELD_NUMBER = 12;
        public static final int SEND_COMMAND_FIELD_NUMBER = 13;
        public static final int MFMT_FIELD_NUMBER = 14;
        public static final int MULTI_UPLOAD_PARENT_FIELD_NUMBER = 15;
        public static final int MULTI_UPLOAD_CHILD_FIELD_NUMBER = 16;
        public static final int MULTI_DOWNLOAD_PARENT_FIELD_NUMBER = 17;
        public static final int GLACIER_DOWNLOAD_FIELD_NUMBER = 18;
        public static final int RESTORE_OBJECT_FIELD_NUMBER = 19;
        public static final int LOCAL_FXP_FIELD_NUMBER = 20;
        public static final int SITES_BACKUP_FIELD_NUMBER = 21;
        private static final long serialVersionUID = 0L;

        static {
            defaultInstance = new Command();
            defaultInstance.initFields();
        }

		/**
		 * Reads fields until tag 0 or until parseUnknownField returns false. Each tag is the field
		 * number times 8 plus wire type 2, so 10 is field 1 and 82 is field 10 (10*8+2).
		 */
		private Command(CodedInputStream stream, ExtensionRegistryLite lite) throws InvalidProtocolBufferException {
			// Defaults come first so that common and task are never null, even when the input
			// lacks them.
			initFields();
			UnknownFieldSet.Builder builder = UnknownFieldSet.newBuilder();
			try {
				int done = 0;
				while (done == 0) {
					int tag;
					switch (tag = stream.readTag()) {
						case 0:
							done = 1;
							continue;
						case 10:
							{
								Common.Builder subBuilder = null;
								// A repeated common field merges into the one already read rather
								// than replacing it.
								if ((bitField & 1) == 1) {
									subBuilder = common.toBuilder();
								}
								common = stream.readMessage(Common.PARSER, lite);
								if (subBuilder != null) {
									subBuilder.mergeFrom(common);
									common = subBuilder.buildPartial();
								}
								bitField |= 1;
								continue;
							}
						case 18:
							{
								CommandOptions.Builder subBuilder = null;
								if ((bitField & 2) == 2) {
									CommandOptions task;
									subBuilder = CommandOptions.newBuilder(task = this.task);
								}
								this.task = stream.readMessage(CommandOptions.PARSER, lite);
								if (subBuilder != null) {
									subBuilder.mergeFrom(this.task);
									this.task = subBuilder.buildPartial();
								}
								bitField |= 2;
								continue;
							}
						case 82:
							{
								MirrorSettings.Builder subBuilder = null;
								// A value alternative merges only into an earlier occurrence of the
								// same alternative. Any other alternative is dropped and replaced,
								// so the last value on the wire wins.
								if (kind == 10) {
									MirrorSettings value;
									subBuilder = MirrorSettings.newBuilder(value = (MirrorSettings) this.value);
								}
								this.value = stream.readMessage(MirrorSettings.PARSER, lite);
								if (subBuilder != null) {
									subBuilder.mergeFrom((MirrorSettings) this.value);
									this.value = subBuilder.buildPartial();
								}
								kind = 10;
								continue;
							}
						case 90:
							{
								ChmodCommand.Builder subBuilder = null;
								if (kind == 11) {
									subBuilder = ((ChmodCommand) this.value).toBuilder();
								}
								this.value = stream.readMessage(ChmodCommand.PARSER, lite);
								if (subBuilder != null) {
									subBuilder.mergeFrom((ChmodCommand) this.value);
									this.value = subBuilder.buildPartial();
								}
								kind = 11;
								continue;
							}
						case 98:
							{
								MetadataCommand.Builder subBuilder = null;
								if (kind == 12) {
									subBuilder = ((MetadataCommand) this.value).toBuilder();
								}
								this.value = stream.readMessage(MetadataCommand.PARSER, lite);
								if (subBuilder != null) {
									subBuilder.mergeFrom((MetadataCommand) this.value);
									this.value = subBuilder.buildPartial();
								}
								kind = 12;
								continue;
							}
						case 106:
							{
								SendCommand.Builder subBuilder = null;
								if (kind == 13) {
									SendCommand value;
									subBuilder = SendCommand.newBuilder(value = (SendCommand) this.value);
								}
								this.value = stream.readMessage(SendCommand.PARSER, lite);
								if (subBuilder != null) {
									subBuilder.mergeFrom((SendCommand) this.value);
									this.value = subBuilder.buildPartial();
								}
								kind = 13;
								continue;
							}
						case 114:
							{
								FileLastModified.Builder subBuilder = null;
								if (kind == 14) {
									subBuilder = ((FileLastModified) this.value).toBuilder();
								}
								this.value = stream.readMessage(FileLastModified.PARSER, lite);
								if (subBuilder != null) {
									subBuilder.mergeFrom((FileLastModified) this.value);
									this.value = subBuilder.buildPartial();
								}
								kind = 14;
								continue;
							}
						case 122:
							{
								MultiUploadParentCommand.Builder subBuilder = null;
								if (kind == 15) {
									subBuilder = ((MultiUploadParentCommand) this.value).toBuilder();
								}
								this.value = stream.readMessage(MultiUploadParentCommand.PARSER, lite);
								if (subBuilder != null) {
									subBuilder.mergeFrom((MultiUploadParentCommand) this.value);
									this.value = subBuilder.buildPartial();
								}
								kind = 15;
								continue;
							}
						case 130:
							{
								MultiUploadChildCommand.Builder subBuilder = null;
								if (kind == 16) {
									subBuilder = ((MultiUploadChildCommand) this.value).toBuilder();
								}
								this.value = stream.readMessage(MultiUploadChildCommand.PARSER, lite);
								if (subBuilder != null) {
									subBuilder.mergeFrom((MultiUploadChildCommand) this.value);
									this.value = subBuilder.buildPartial();
								}
								kind = 16;
								continue;
							}
						case 138:
							{
								FileSplitInfo.Builder subBuilder = null;
								if (kind == 17) {
									subBuilder = ((FileSplitInfo) this.value).toBuilder();
								}
								this.value = stream.readMessage(FileSplitInfo.PARSER, lite);
								if (subBuilder != null) {
									subBuilder.mergeFrom((FileSplitInfo) this.value);
									this.value = subBuilder.buildPartial();
								}
								kind = 17;
								continue;
							}
						case 146:
							{
								GlacierDownloadCommand.Builder subBuilder = null;
								if (kind == 18) {
									subBuilder = ((GlacierDownloadCommand) this.value).toBuilder();
								}
								this.value = stream.readMessage(GlacierDownloadCommand.PARSER, lite);
								if (subBuilder != null) {
									subBuilder.mergeFrom((GlacierDownloadCommand) this.value);
									this.value = subBuilder.buildPartial();
								}
								kind = 18;
								continue;
							}
						case 154:
							{
								RestoreObjectCommand.Builder subBuilder = null;
								if (kind == 19) {
									subBuilder = ((RestoreObjectCommand) this.value).toBuilder();
								}
								this.value = stream.readMessage(RestoreObjectCommand.PARSER, lite);
								if (subBuilder != null) {
									subBuilder.mergeFrom((RestoreObjectCommand) this.value);
									this.value = subBuilder.buildPartial();
								}
								kind = 19;
								continue;
							}
						case 162:
							{
								LocalFxpCommand.Builder subBuilder = null;
								if (kind == 20) {
									subBuilder = ((LocalFxpCommand) this.value).toBuilder();
								}
								this.value = stream.readMessage(LocalFxpCommand.PARSER, lite);
								if (subBuilder != null) {
									subBuilder.mergeFrom((LocalFxpCommand) this.value);
									this.value = subBuilder.buildPartial();
								}
								kind = 20;
								continue;
							}
						case 170:
							{
								SitesBackupCommand.Builder subBuilder = null;
								if (kind == 21) {
									SitesBackupCommand value;
									subBuilder = SitesBackupCommand.newBuilder(value = (SitesBackupCommand) this.value);
								}
								this.value = stream.readMessage(SitesBackupCommand.PARSER, lite);
								if (subBuilder != null) {
									subBuilder.mergeFrom((SitesBackupCommand) this.value);
									this.value = subBuilder.buildPartial();
								}
								kind = 21;
								continue;
							}
						default:
							// Unrecognised fields are kept in the builder so they are written back
							// out unchanged.
							if (!parseUnknownField(stream, builder, lite, tag)) {
								done = 1;
							}
							continue;
					}
				}
			} catch (InvalidProtocolBufferException e) {
				InvalidProtocolBufferException original = e;
				Command envelope = this;
				InvalidProtocolBufferException thrown = e;
				// The partly parsed message rides on the exception so callers can inspect what was
				// read before the failure.
				e.setUnfinishedMessage(envelope);
				throw thrown;
			} catch (IOException e) {
				// Other I/O failures are rethrown as a protocol buffer exception, carrying the
				// same partial message.
				InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e.getMessage());
				Command envelope = this;
				InvalidProtocolBufferException thrown = wrapped;
				wrapped.setUnfinishedMessage(envelope);
				throw thrown;
			} finally {
				// This runs on both success and failure, so the final unknownFields is assigned
				// before any partial message escapes.
				unknownFields = builder.build();
				makeExtensionsImmutable();
			}
		}

		@Override
		public final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
			return GlacierProtos.messageAccessors30.ensureFieldAccessorsInitialized(Command.class, Builder.class);
		}

		@Override
		public final Parser<Command> getParserForType() {
			return PARSER;
		}

		public final boolean hasCommon() {
			if ((bitField & 1) == 1) {
				return true;
			}
			return false;
		}

		public final boolean hasTask() {
			if ((bitField & 2) == 2) {
				return true;
			}
			return false;
		}

		/**
		 * Each value getter returns the default instance when a different alternative, or none, is
		 * set. It never returns null.
		 */
		public final MirrorSettings getSync() {
			if (kind == 10) {
				return (MirrorSettings) value;
			}
			return MirrorSettings.getDefaultInstance();
		}

		public final ChmodCommand getChmod() {
			if (kind == 11) {
				return (ChmodCommand) value;
			}
			return ChmodCommand.getDefaultInstance();
		}

		public final MetadataCommand getMetadata() {
			if (kind == 12) {
				return (MetadataCommand) value;
			}
			return MetadataCommand.getDefaultInstance();
		}

		public final SendCommand getSendCommand() {
			if (kind == 13) {
				return (SendCommand) value;
			}
			return SendCommand.getDefaultInstance();
		}

		public final FileLastModified getMfmt() {
			if (kind == 14) {
				return (FileLastModified) value;
			}
			return FileLastModified.getDefaultInstance();
		}

		public final MultiUploadParentCommand getMultiUploadParent() {
			if (kind == 15) {
				return (MultiUploadParentCommand) value;
			}
			return MultiUploadParentCommand.getDefaultInstance();
		}

		public final MultiUploadChildCommand getMultiUploadChild() {
			if (kind == 16) {
				return (MultiUploadChildCommand) value;
			}
			return MultiUploadChildCommand.getDefaultInstance();
		}

		public final FileSplitInfo getMultiDownloadParent() {
			if (kind == 17) {
				return (FileSplitInfo) value;
			}
			return FileSplitInfo.getDefaultInstance();
		}

		public final GlacierDownloadCommand getGlacierDownload() {
			if (kind == 18) {
				return (GlacierDownloadCommand) value;
			}
			return GlacierDownloadCommand.getDefaultInstance();
		}

		public final RestoreObjectCommand getRestoreObject() {
			if (kind == 19) {
				return (RestoreObjectCommand) value;
			}
			return RestoreObjectCommand.getDefaultInstance();
		}

		public final LocalFxpCommand getLocalFxp() {
			if (kind == 20) {
				return (LocalFxpCommand) value;
			}
			return LocalFxpCommand.getDefaultInstance();
		}

		public final SitesBackupCommand getSitesBackup() {
			if (kind == 21) {
				return (SitesBackupCommand) value;
			}
			return SitesBackupCommand.getDefaultInstance();
		}

		private void initFields() {
			common = Common.getDefaultInstance();
			task = CommandOptions.getDefaultInstance();
		}

		/**
		 * There are no required fields to check. Nothing here sets the memo to 0, so this always
		 * returns true.
		 */
		@Override
		public final boolean isInitialized() {
			byte isInitialized;
			if ((isInitialized = this.memoizedIsInitialized) == 1) {
				return true;
			}
			if (isInitialized == 0) {
				return false;
			}
			this.memoizedIsInitialized = 1;
			return true;
		}

		@Override
		public final void writeTo(CodedOutputStream stream) throws IOException {
			// The size is computed and cached before any bytes are written. Nested messages are
			// written with a length prefix, so their sizes have to be known first.
			getSerializedSize();
			// Fields go out in ascending field-number order, the same order getSerializedSize
			// counts them.
			if ((bitField & 1) == 1) {
				stream.writeMessage(1, common);
			}
			if ((bitField & 2) == 2) {
				stream.writeMessage(2, task);
			}
			// At most one of these branches runs, since kind holds a single value.
			if (kind == 10) {
				stream.writeMessage(10, (MirrorSettings) value);
			}
			if (kind == 11) {
				stream.writeMessage(11, (ChmodCommand) value);
			}
			if (kind == 12) {
				stream.writeMessage(12, (MetadataCommand) value);
			}
			if (kind == 13) {
				stream.writeMessage(13, (SendCommand) value);
			}
			if (kind == 14) {
				stream.writeMessage(14, (FileLastModified) value);
			}
			if (kind == 15) {
				stream.writeMessage(15, (MultiUploadParentCommand) value);
			}
			if (kind == 16) {
				stream.writeMessage(16, (MultiUploadChildCommand) value);
			}
			if (kind == 17) {
				stream.writeMessage(17, (FileSplitInfo) value);
			}
			if (kind == 18) {
				stream.writeMessage(18, (GlacierDownloadCommand) value);
			}
			if (kind == 19) {
				stream.writeMessage(19, (RestoreObjectCommand) value);
			}
			if (kind == 20) {
				stream.writeMessage(20, (LocalFxpCommand) value);
			}
			if (kind == 21) {
				stream.writeMessage(21, (SitesBackupCommand) value);
			}
			Command envelope = this;
			// Retained unknown fields are written last.
			unknownFields.writeTo(stream);
		}

		@Override
		public final int getSerializedSize() {
			int size;
			if ((size = memoizedSerializedSize) != -1) {
				return size;
			}
			int total = 0;
			if ((bitField & 1) == 1) {
				total = 0 + CodedOutputStream.computeMessageSize(1, common);
			}
			if ((bitField & 2) == 2) {
				total += CodedOutputStream.computeMessageSize(2, task);
			}
			if (kind == 10) {
				total += CodedOutputStream.computeMessageSize(10, (MirrorSettings) value);
			}
			if (kind == 11) {
				total += CodedOutputStream.computeMessageSize(11, (ChmodCommand) value);
			}
			if (kind == 12) {
				total += CodedOutputStream.computeMessageSize(12, (MetadataCommand) value);
			}
			if (kind == 13) {
				total += CodedOutputStream.computeMessageSize(13, (SendCommand) value);
			}
			if (kind == 14) {
				total += CodedOutputStream.computeMessageSize(14, (FileLastModified) value);
			}
			if (kind == 15) {
				total += CodedOutputStream.computeMessageSize(15, (MultiUploadParentCommand) value);
			}
			if (kind == 16) {
				total += CodedOutputStream.computeMessageSize(16, (MultiUploadChildCommand) value);
			}
			if (kind == 17) {
				total += CodedOutputStream.computeMessageSize(17, (FileSplitInfo) value);
			}
			if (kind == 18) {
				total += CodedOutputStream.computeMessageSize(18, (GlacierDownloadCommand) value);
			}
			if (kind == 19) {
				total += CodedOutputStream.computeMessageSize(19, (RestoreObjectCommand) value);
			}
			if (kind == 20) {
				total += CodedOutputStream.computeMessageSize(20, (LocalFxpCommand) value);
			}
			if (kind == 21) {
				total += CodedOutputStream.computeMessageSize(21, (SitesBackupCommand) value);
			}
			Command envelope = this;
			// The cached size includes the retained unknown fields, so writeTo and this count the
			// same bytes.
			int result = total + unknownFields.getSerializedSize();
			memoizedSerializedSize = result;
			return result;
		}

		@Override
		public final Object writeReplace() throws ObjectStreamException {
			return super.writeReplace();
		}

		public static Builder newBuilder() {
			return new Builder();
		}

		/**
		 * Starts a fresh builder and copies the prototype's set fields into it, including its value
		 * alternative.
		 */
		public static Builder newBuilder(Command prototype) {
			return new Builder().mergeFrom(prototype);
		}

		public final Builder toBuilder() {
			return new Builder().mergeFrom(this);
		}

		@Override
		public final Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
			Builder builder;
			return builder = new Builder(parent);
		}

		@Override
		public final Builder newBuilderForType() {
			return new Builder();
		}


		@Override
		public final Command getDefaultInstanceForType() {
			return defaultInstance;
		}

		Command(CodedInputStream stream, ExtensionRegistryLite lite, byte marker) throws InvalidProtocolBufferException {
			this(stream, lite);
		}

      public final Common getCommon() { return common; }
      public final CommandOptions getTask() { return task; }
      public final ExtensionCase getExtensionCase() { return ExtensionCase.forNumber(kind); }
      public final boolean hasSync() { return kind == 10; }
      public final boolean hasChmod() { return kind == 11; }
      public final boolean hasMetadata() { return kind == 12; }
      public final boolean hasSendCommand() { return kind == 13; }
      public final boolean hasMfmt() { return kind == 14; }
      public final boolean hasMultiUploadParent() { return kind == 15; }
      public final boolean hasMultiUploadChild() { return kind == 16; }
      public final boolean hasMultiDownloadParent() { return kind == 17; }
      public final boolean hasGlacierDownload() { return kind == 18; }
      public final boolean hasRestoreObject() { return kind == 19; }
      public final boolean hasLocalFxp() { return kind == 20; }
      public final boolean hasSitesBackup() { return kind == 21; }
    }

  public interface JobProgressOrBuilder extends com.google.protobuf.MessageOrBuilder {}
    /**
     * Progress report for one job: status, source and target endpoints, bytes finished and the
     * command options. Every field is optional, and its presence is tracked in bitField0_.
     */
    public final static class JobProgress extends
            GeneratedMessage implements JobProgressOrBuilder {
        // Use JobProgress.newBuilder() to construct.
        private JobProgress(com.google.protobuf.GeneratedMessage.Builder<?> builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }

        private JobProgress() {
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        private static final JobProgress defaultInstance;

        /**
         * Shared instance holding all defaults. mergeFrom and mergeSource recognise it by
         * identity.
         */
        public static JobProgress getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public final AbstractMessage getDefaultInstanceForType() {
            return defaultInstance;
        }

        final UnknownFieldSet unknownFields;

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private JobProgress(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Starts from defaults, so fields absent from the input read as defaults, never null.
            initFields();
            UnknownFieldSet.Builder unknownFields =
                    UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    // Case labels are tags, (field number << 3) | wire type: 8 = field 1 varint,
                    // 18 = field 2 length-delimited, 26 = field 3 length-delimited, 32 = field 4
                    // varint, 42 = field 5 length-delimited. Where default sits among the cases
                    // does not change matching.
                    switch (tag) {
                        // Tag 0 means the input is exhausted.
                        case 0:
                            done = true;
                            break;
                        default: {
                            // A false return stops the loop and ends this message without an
                            // error.
                            if (!parseUnknownField(input, unknownFields,
                                    extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                        case 8: {
                            int rawValue = input.readEnum();
                            TransferMessage.TransferStatus value = TransferMessage.TransferStatus.forNumber(rawValue);
                            // A number with no JobStatus constant leaves jobStatus_ and its bit
                            // alone, so hasJobStatus() stays false. The raw number goes to the
                            // unknown-field set under field 1 instead. A later valid occurrence
                            // still overwrites.
                            if (value == null) {
                                unknownFields.mergeVarintField(1, rawValue);
                            } else {
                                bitField0_ |= 0x00000001;
                                jobStatus_ = value;
                            }
                            break;
                        }
                        case 18: {
                            PathEntry.Builder subBuilder = null;
                            // The source bit is already set only if field 2 appeared earlier in
                            // this same stream. The later occurrence is then merged onto the
                            // earlier one instead of replacing it, as protobuf requires for
                            // message fields.
                            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                                subBuilder = source_.toBuilder();
                            }
                            source_ = input.readMessage(PathEntry.PARSER, extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(source_);
                                source_ = subBuilder.buildPartial();
                            }
                            bitField0_ |= 0x00000002;
                            break;
                        }
                        case 26: {
                            PathEntry.Builder subBuilder = null;
                            // Same rule as for field 2: a repeated field 3 merges into the target
                            // read earlier.
                            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                                subBuilder = target_.toBuilder();
                            }
                            target_ = input.readMessage(PathEntry.PARSER, extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(target_);
                                target_ = subBuilder.buildPartial();
                            }
                            bitField0_ |= 0x00000004;
                            break;
                        }
                        case 32: {
                            bitField0_ |= 0x00000008;
                            bytesFinishedBytes_ = input.readInt64();
                            break;
                        }
                        case 42: {
                            Command.Builder subBuilder = null;
                            // Same rule for field 5: the options value read earlier seeds the
                            // builder.
                            if (((bitField0_ & 0x00000010) == 0x00000010)) {
                                subBuilder = Command.newBuilder(options_);
                            }
                            options_ = input.readMessage(Command.PARSER, extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(options_);
                                options_ = subBuilder.buildPartial();
                            }
                            bitField0_ |= 0x00000010;
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // The exception carries this partly read message.
                // Builder.mergeFrom(CodedInputStream, ...) takes it back out and merges whatever
                // was read before the failure.
                e.setUnfinishedMessage(this);
                throw e;
            } catch (IOException e) {
                // Any other I/O error is rewrapped, so callers only ever see
                // InvalidProtocolBufferException. The original message text is kept, and the
                // partial message is attached the same way.
                InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(
                        e.getMessage());
                wrapped.setUnfinishedMessage(this);
                throw wrapped;
            } finally {
                // Runs on success and on failure alike, so the message handed out through the
                // exception still has the unknown fields read up to the error.
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        @Override
        public final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
            // Same expression as in the Builder, so message and builder reflect through one table.
            return GlacierProtos.jobAccessors
                    .ensureFieldAccessorsInitialized(JobProgress.class, Builder.class);
        }

        public static Parser<JobProgress> PARSER =
                new AbstractParser() {
                    @Override
                    public final MessageLite parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                        return new JobProgress(input, extensionRegistry);
                    }
                };

        @Override
        public final Parser<JobProgress> getParserForType() {
            return PARSER;
        }

        /**
         * Presence bits: 0x01 job status, 0x02 source, 0x04 target, 0x08 bytes finished, 0x10
         * options.
         */
        private int bitField0_;
        /**
         * Field numbers are the wire identifiers. Renumbering breaks reading data written with the
         * old numbers.
         */
        public static final int JOB_STATUS_FIELD_NUMBER = 1;
        public TransferMessage.TransferStatus jobStatus_;

        public final boolean hasJobStatus() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }

        public static final int SOURCE_FIELD_NUMBER = 2;
        public PathEntry source_;

        public final boolean hasSource() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }

        public static final int TARGET_FIELD_NUMBER = 3;
        public PathEntry target_;

        public final boolean hasTarget() {
            return ((bitField0_ & 0x00000004) == 0x00000004);
        }

        public static final int BYTES_FINISHED_BYTES_FIELD_NUMBER = 4;
        public long bytesFinishedBytes_;

        public final boolean hasBytesFinishedBytes() {
            return ((bitField0_ & 0x00000008) == 0x00000008);
        }

        public static final int OPTIONS_FIELD_NUMBER = 5;
        public Command options_;

        public final boolean hasOptions() {
            return ((bitField0_ & 0x00000010) == 0x00000010);
        }

        /**
         * Defaults for absent fields: status UNKNOWN, default PathEntry for source and target, 0
         * bytes, default Command.
         */
        private void initFields() {
            jobStatus_ = TransferMessage.TransferStatus.UNKNOWN;
            source_ = PathEntry.getDefaultInstance();
            target_ = PathEntry.getDefaultInstance();
            bytesFinishedBytes_ = 0L;
            options_ = Command.getDefaultInstance();
        }

        /**
         * -1 unknown, 0 false, 1 true. No field here is required, so the check only ever stores 1.
         */
        private byte memoizedIsInitialized = -1;

        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public final void writeTo(CodedOutputStream output)
                throws IOException {
            // Fills memoizedSerializedSize before any field is written; the returned value is not
            // needed here.
            getSerializedSize();
            // Presence comes from the bit, not the value. A bytesFinishedBytes_ set explicitly to
            // 0 is still written, and an unset field is skipped whatever it holds.
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeEnum(1, jobStatus_.value);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                output.writeMessage(2, source_);
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                output.writeMessage(3, target_);
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                output.writeInt64(4, bytesFinishedBytes_);
            }
            if (((bitField0_ & 0x00000010) == 0x00000010)) {
                output.writeMessage(5, options_);
            }
            getUnknownFields().writeTo(output);
        }

        private int memoizedSerializedSize = -1;

        @Override
        public final int getSerializedSize() {
            // -1 means not computed yet. After the first call the result is cached for good, so
            // fields must not change once the size has been asked for.
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream.computeEnumSize(1, jobStatus_.value);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                size += CodedOutputStream.computeMessageSize(2, source_);
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                size += CodedOutputStream.computeMessageSize(3, target_);
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                size += CodedOutputStream.computeInt64Size(4, bytesFinishedBytes_);
            }
            if (((bitField0_ & 0x00000010) == 0x00000010)) {
                size += CodedOutputStream.computeMessageSize(5, options_);
            }
            size += getUnknownFields().getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        private static final long serialVersionUID = 0L;

        @Override
        public final Object writeReplace()
                throws ObjectStreamException {
            return super.writeReplace();
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        @Override
        public final AbstractMessage.Builder newBuilderForType() {
            return newBuilder();
        }

        @Override
        public final Builder toBuilder() {
            return newBuilder().mergeFrom(this);
        }

        @Override
        public final Builder newBuilderForType(
                GeneratedMessage.BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        // Field builders are never created eagerly.
        static boolean useFieldBuilders() {
            return false;
        }

        public final static class Builder extends
                GeneratedMessage.Builder
                implements JobProgressOrBuilder {
            @Override
            public final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
                return GlacierProtos.jobAccessors
                        .ensureFieldAccessorsInitialized(JobProgress.class, Builder.class);
            }

            // Construct using JobProgress.newBuilder()
            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(
                    BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                // useFieldBuilders() always returns false, so nothing is created here. Field
                // builders appear only when getSourceFieldBuilder, getTargetFieldBuilder or
                // getOptionsFieldBuilder is called.
                if (JobProgress.useFieldBuilders()) {
                    getSourceFieldBuilder();
                    getTargetFieldBuilder();
                    getOptionsFieldBuilder();
                }
            }

            public Builder clone() {
                // The copy goes through buildPartial, so it holds exactly the values and presence
                // bits a built message would.
                return new Builder().mergeFrom(buildPartial());
            }

            @Override
            public final Descriptors
                    .Descriptor getDescriptorForType() {
                return GlacierProtos.jobDescriptor;
            }

            @Override
            public final AbstractMessage getDefaultInstanceForType() {
                return JobProgress.getDefaultInstance();
            }

            public final JobProgress build() {
                JobProgress result = buildPartial();
                // JobProgress.isInitialized() always returns true, so this never throws for this
                // type.
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            public JobProgress buildPartial() {
                JobProgress result = new JobProgress(this);
                // Presence bits are copied one by one, but every value is copied whatever its bit
                // says. An unset field passes the builder's default along with a clear bit.
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;
                if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                    to_bitField0_ |= 0x00000001;
                }
                result.jobStatus_ = jobStatus_;
                if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
                    to_bitField0_ |= 0x00000002;
                }
                // Once a field builder exists source_ is null, so the value must come from
                // sourceBuilder_.
                if (sourceBuilder_ == null) {
                    result.source_ = source_;
                } else {
                    result.source_ = sourceBuilder_.build();
                }
                if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
                    to_bitField0_ |= 0x00000004;
                }
                if (targetBuilder_ == null) {
                    result.target_ = target_;
                } else {
                    result.target_ = targetBuilder_.build();
                }
                if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
                    to_bitField0_ |= 0x00000008;
                }
                result.bytesFinishedBytes_ = bytesFinishedBytes_;
                if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
                    to_bitField0_ |= 0x00000010;
                }
                if (optionsBuilder_ == null) {
                    result.options_ = options_;
                } else {
                    result.options_ = optionsBuilder_.build();
                }
                // Bits are stored after all values, so the result reports presence exactly as the
                // builder had it.
                result.bitField0_ = to_bitField0_;
                onBuilt();
                return result;
            }

            public Builder mergeFrom(Message other) {
                // A JobProgress takes the typed path; any other Message goes to the generic merge
                // in the superclass.
                if (other instanceof JobProgress) {
                    return mergeFrom((JobProgress) other);
                }
                super.mergeFrom(other);
                return this;
            }

            public final Builder mergeFrom(JobProgress other) {
                // The default instance has no presence bits, so merging it would change nothing.
                // It is recognised by identity.
                if (other == JobProgress.getDefaultInstance())
                    return this;
                // Only fields marked present in other are taken. The enum and the long overwrite;
                // the message fields merge into what is already here.
                if (other.hasJobStatus()) {
                    setJobStatus(other.jobStatus_);
                }
                if (other.hasSource()) {
                    mergeSource(other.source_);
                }
                if (other.hasTarget()) {
                    mergeTarget(other.target_);
                }
                if (other.hasBytesFinishedBytes()) {
                    setBytesFinishedBytes(other.bytesFinishedBytes_);
                }
                if (other.hasOptions()) {
                    mergeOptions(other.options_);
                }
                // Unknown fields of other are carried over too.
                mergeUnknownFields(other.unknownFields);
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            public Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                JobProgress parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    // On a parse error the partial message is taken from the exception. The
                    // finally block merges it before the exception propagates, so the builder
                    // keeps every field read before the bad bytes.
                    parsedMessage = (JobProgress) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            private int bitField0_;

            private TransferMessage.TransferStatus jobStatus_ = TransferMessage.TransferStatus.UNKNOWN;

            public final Builder setJobStatus(TransferMessage.TransferStatus value) {
                // Null is refused up front, so jobStatus_ is never null.
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000001;
                jobStatus_ = value;
                onChanged();
                return this;
            }

            private PathEntry source_ = PathEntry.getDefaultInstance();
            private SingleFieldBuilder<PathEntry, PathEntry.Builder, PathEntryOrBuilder> sourceBuilder_;

            public final PathEntry getSource() {
                if (sourceBuilder_ == null) {
                    return source_;
                } else {
                    return sourceBuilder_.getMessage();
                }
            }

            public final Builder setSource(PathEntry value) {
                if (sourceBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    source_ = value;
                    onChanged();
                } else {
                    sourceBuilder_.setMessage(value);
                }
                // The bit is set even when the value equals the default, so it is still written.
                bitField0_ |= 0x00000002;
                return this;
            }

            private Builder mergeSource(PathEntry value) {
                if (sourceBuilder_ == null) {
                    // Merges field by field only when a non-default value is already present;
                    // otherwise the incoming value simply replaces it. The default-instance check
                    // is by identity.
                    if (((bitField0_ & 0x00000002) == 0x00000002) &&
                            source_ != PathEntry.getDefaultInstance()) {
                        source_ =
                                PathEntry.newBuilder(source_).mergeFrom(value)
                                        .buildPartial();
                    } else {
                        source_ = value;
                    }
                    onChanged();
                } else {
                    sourceBuilder_.mergeFrom(value);
                }
                bitField0_ |= 0x00000002;
                return this;
            }

            private SingleFieldBuilder<PathEntry, PathEntry.Builder, PathEntryOrBuilder> getSourceFieldBuilder() {
                if (sourceBuilder_ == null) {
                    sourceBuilder_ = new SingleFieldBuilder<PathEntry, PathEntry.Builder, PathEntryOrBuilder>(
                            getSource(),
                            getParentForChildren(),
                            isClean());
                    // From here on sourceBuilder_ holds the value and source_ stays null. Every
                    // read must go through getSource() or the builder branch, as buildPartial
                    // does.
                    source_ = null;
                }
                return sourceBuilder_;
            }

            private PathEntry target_ = PathEntry.getDefaultInstance();
            private SingleFieldBuilder<PathEntry, PathEntry.Builder, PathEntryOrBuilder> targetBuilder_;

            public final PathEntry getTarget() {
                if (targetBuilder_ == null) {
                    return target_;
                } else {
                    return targetBuilder_.getMessage();
                }
            }

            public final Builder setTarget(PathEntry value) {
                if (targetBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    target_ = value;
                    onChanged();
                } else {
                    targetBuilder_.setMessage(value);
                }
                bitField0_ |= 0x00000004;
                return this;
            }

            private Builder mergeTarget(PathEntry value) {
                if (targetBuilder_ == null) {
                    if (((bitField0_ & 0x00000004) == 0x00000004) &&
                            target_ != PathEntry.getDefaultInstance()) {
                        target_ =
                                PathEntry.newBuilder(target_).mergeFrom(value)
                                        .buildPartial();
                    } else {
                        target_ = value;
                    }
                    onChanged();
                } else {
                    targetBuilder_.mergeFrom(value);
                }
                bitField0_ |= 0x00000004;
                return this;
            }

            private SingleFieldBuilder<PathEntry, PathEntry.Builder, PathEntryOrBuilder> getTargetFieldBuilder() {
                if (targetBuilder_ == null) {
                    targetBuilder_ = new SingleFieldBuilder<PathEntry, PathEntry.Builder, PathEntryOrBuilder>(
                            getTarget(),
                            getParentForChildren(),
                            isClean());
                    // Same hand-over as for source: target_ stays null while targetBuilder_
                    // exists.
                    target_ = null;
                }
                return targetBuilder_;
            }

            private long bytesFinishedBytes_;

            /**
             * Any long is accepted, negatives included; 0 still counts as present.
             */
            public final Builder setBytesFinishedBytes(long value) {
                bitField0_ |= 0x00000008;
                bytesFinishedBytes_ = value;
                onChanged();
                return this;
            }

            private Command options_ = Command.getDefaultInstance();
            private SingleFieldBuilder<Command, Command.Builder, CommandOrBuilder> optionsBuilder_;

            public final Command getOptions() {
                if (optionsBuilder_ == null) {
                    return options_;
                } else {
                    return optionsBuilder_.getMessage();
                }
            }

            public final Builder setOptions(Command value) {
                if (optionsBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    options_ = value;
                    onChanged();
                } else {
                    optionsBuilder_.setMessage(value);
                }
                bitField0_ |= 0x00000010;
                return this;
            }

            private Builder mergeOptions(Command value) {
                if (optionsBuilder_ == null) {
                    if (((bitField0_ & 0x00000010) == 0x00000010) &&
                            options_ != Command.getDefaultInstance()) {
                        options_ =
                                Command.newBuilder(options_).mergeFrom(value)
                                        .buildPartial();
                    } else {
                        options_ = value;
                    }
                    onChanged();
                } else {
                    optionsBuilder_.mergeFrom(value);
                }
                bitField0_ |= 0x00000010;
                return this;
            }

            private SingleFieldBuilder<Command, Command.Builder, CommandOrBuilder> getOptionsFieldBuilder() {
                if (optionsBuilder_ == null) {
                    optionsBuilder_ = new SingleFieldBuilder<Command, Command.Builder, CommandOrBuilder>(
                            getOptions(),
                            getParentForChildren(),
                            isClean());
                    // Same hand-over: options_ stays null while optionsBuilder_ exists.
                    options_ = null;
                }
                return optionsBuilder_;
            }

            /**
             * These overrides route the base-class entry points: copies to clone(), partial and
             * full builds to buildPartial() and build(), and merges to mergeFrom.
             */











          public final TransferMessage.TransferStatus getJobStatus() { return jobStatus_; }
          public final boolean hasJobStatus() { return (bitField0_ & 0x00000001) == 0x00000001; }
          public final Builder clearJobStatus() { bitField0_ &= ~0x00000001; jobStatus_ = getDefaultInstance().getJobStatus(); onChanged(); return this; }
          public final long getBytesFinishedBytes() { return bytesFinishedBytes_; }
          public final boolean hasBytesFinishedBytes() { return (bitField0_ & 0x00000008) == 0x00000008; }
          public final Builder clearBytesFinishedBytes() { bitField0_ &= ~0x00000008; bytesFinishedBytes_ = getDefaultInstance().getBytesFinishedBytes(); onChanged(); return this; }
          public final boolean hasSource() { return (bitField0_ & 0x00000002) == 0x00000002; }
          public final Builder clearSource() { if (sourceBuilder_ == null) { source_ = PathEntry.getDefaultInstance(); onChanged(); } else { sourceBuilder_.clear(); } bitField0_ &= ~0x00000002; return this; }
          public final PathEntry.Builder getSourceBuilder() { bitField0_ |= 0x00000002; onChanged(); return getSourceFieldBuilder().getBuilder(); }
          public final boolean hasTarget() { return (bitField0_ & 0x00000004) == 0x00000004; }
          public final Builder clearTarget() { if (targetBuilder_ == null) { target_ = PathEntry.getDefaultInstance(); onChanged(); } else { targetBuilder_.clear(); } bitField0_ &= ~0x00000004; return this; }
          public final PathEntry.Builder getTargetBuilder() { bitField0_ |= 0x00000004; onChanged(); return getTargetFieldBuilder().getBuilder(); }
          public final boolean hasOptions() { return (bitField0_ & 0x00000010) == 0x00000010; }
          public final Builder clearOptions() { if (optionsBuilder_ == null) { options_ = Command.getDefaultInstance(); onChanged(); } else { optionsBuilder_.clear(); } bitField0_ &= ~0x00000010; return this; }
          public final Command.Builder getOptionsBuilder() { bitField0_ |= 0x00000010; onChanged(); return getOptionsFieldBuilder().getBuilder(); }
        }

        static {
            // The no-argument constructor leaves the fields null, so initFields must run before
            // the default instance is handed out. Building it here also loads the PathEntry and
            // Command default instances while this class initializes.
            defaultInstance = new JobProgress();
            defaultInstance.initFields();
        }
      public final TransferMessage.TransferStatus getJobStatus() { return jobStatus_; }
      public final long getBytesFinishedBytes() { return bytesFinishedBytes_; }
      public final PathEntry getSource() { return source_; }
      public final PathEntry getTarget() { return target_; }
      public final Command getOptions() { return options_; }
    }

  public interface BundleOrBuilder extends com.google.protobuf.MessageOrBuilder {}
  /**
   * Message with an optional int formatVersion (field 1, default 1) and two repeated JobProgress
   * fields: tasks (field 2) and items (field 3). Once built, its lists are unmodifiable.
   */
  public static final class Bundle extends
      GeneratedMessage implements BundleOrBuilder {

    private static final Bundle defaultInstance;

    static {
      // initFields gives the default instance formatVersion 1, empty lists and no presence bits.
      defaultInstance = new Bundle();
      defaultInstance.initFields();
    }

    private int bitField0;
    int formatVersion;

    public static final int TASKS_FIELD_NUMBER = 2;
    public List<JobProgress> tasks;
    public static final int ITEMS_FIELD_NUMBER = 3;
    public List<JobProgress> items;

    private byte memoizedIsInitialized = -1;
    private int memoizedSerializedSize = -1;

    private static final long serialVersionUID = 0L;

    private Bundle(GeneratedMessage.Builder<?> builder) {
      super(builder);
      this.unknownFields = builder.getUnknownFields();
    }

    private Bundle() {
      this.unknownFields = UnknownFieldSet.getDefaultInstance();
    }

    final UnknownFieldSet unknownFields;

    public static Bundle getDefaultInstance() {
      return defaultInstance;
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
      return this.unknownFields;
    }

    private Bundle(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      initFields();
      // Bits 0x2 and 0x4 record that tasks or items was replaced by a fresh ArrayList in this
      // parse. They say nothing about field presence.
      int mutable_bitField0 = 0;
      UnknownFieldSet.Builder unknownFields =
          UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          // Tags combine field number and wire type as (number << 3) | type. 8 is field 1 as a
          // varint, 18 is field 2 length-delimited (2 << 3 | 2), and 26 is field 3. Tag 0 ends the
          // input.
          switch (tag) {
            case 0:
              done = true;
              break;
            default: {
              // Any other tag goes through this call. A false return ends the loop.
              if (!parseUnknownField(input, unknownFields,
                  extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
            case 8: {
              // Presence bit for formatVersion. If field 1 appears more than once, the last value
              // wins.
              bitField0 |= 0x00000001;
              formatVersion = input.readInt32();
              break;
            }
            case 18: {
              // The first element replaces the immutable empty list from initFields. Later
              // elements append to the same list.
              if ((mutable_bitField0 & 0x00000002) != 0x00000002) {
                tasks = new ArrayList<JobProgress>();
                mutable_bitField0 |= 0x00000002;
              }
              tasks.add(input.readMessage(JobProgress.PARSER, extensionRegistry));
              break;
            }
            case 26: {
              if ((mutable_bitField0 & 0x00000004) != 0x00000004) {
                items = new ArrayList<JobProgress>();
                mutable_bitField0 |= 0x00000004;
              }
              items.add(input.readMessage(JobProgress.PARSER, extensionRegistry));
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // The message built so far is stored on the exception, so a caller can still reach the
        // partial data. The builder's stream mergeFrom reads it back from there and merges it
        // before rethrowing.
        e.setUnfinishedMessage(this);
        throw e;
      } catch (java.io.IOException e) {
        InvalidProtocolBufferException wrapped =
            new InvalidProtocolBufferException(e.getMessage());
        wrapped.setUnfinishedMessage(this);
        throw wrapped;
      } finally {
        // Only lists created during this parse are wrapped. A field that never appeared keeps the
        // shared empty list from initFields.
        if ((mutable_bitField0 & 0x00000002) == 0x00000002) {
          tasks = Collections.unmodifiableList(tasks);
        }
        if ((mutable_bitField0 & 0x00000004) == 0x00000004) {
          items = Collections.unmodifiableList(items);
        }
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }

    @Override
    public final FieldAccessorTable
    internalGetFieldAccessorTable() {
      return bundleFieldAccessors.ensureFieldAccessorsInitialized(
          Bundle.class, Builder.class);
    }

    public static Parser<Bundle> PARSER =
        new AbstractParser() {
          @Override
          public final MessageLite parsePartialFrom(
              CodedInputStream input,
              ExtensionRegistryLite extensionRegistry)
              throws InvalidProtocolBufferException {
            return new Bundle(input, extensionRegistry, (byte) 0);
          }
        };

    @Override
    public final Parser<Bundle> getParserForType() {
      return PARSER;
    }

    public static final int FORMAT_VERSION_FIELD_NUMBER = 1;

    public final boolean hasFormatVersion() {
      return ((bitField0 & 0x00000001) == 0x00000001);
    }

    private void initFields() {
      // formatVersion reads as 1 when field 1 was never set, but hasFormatVersion stays false.
      formatVersion = 1;
      tasks = Collections.emptyList();
      items = Collections.emptyList();
    }

    @Override
    public final boolean isInitialized() {
      // -1 means not yet checked, 1 means initialized and 0 means not. Bundle checks no fields, so
      // the first call caches 1.
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) {
        return true;
      }
      if (isInitialized == 0) {
        return false;
      }

      memoizedIsInitialized = 1;
      return true;
    }

    @Override
    public final void writeTo(CodedOutputStream output)
        throws java.io.IOException {
      // Computing the size first fills memoizedSerializedSize before any bytes are written.
      getSerializedSize();
      if ((bitField0 & 0x00000001) == 0x00000001) {
        // Written only when explicitly set. A parsed message without field 1 re-serializes without
        // it, even though formatVersion reads 1.
        output.writeInt32(1, formatVersion);
      }
      for (int i = 0; i < tasks.size(); i++) {
        output.writeMessage(2, tasks.get(i));
      }
      for (int i = 0; i < items.size(); i++) {
        output.writeMessage(3, items.get(i));
      }
      unknownFields.writeTo(output);
    }

    @Override
    public final int getSerializedSize() {
      // -1 means the size has not been computed. Caching is valid because the message and its
      // lists are not changed after construction.
      int size = memoizedSerializedSize;
      if (size != -1) {
        return size;
      }

      size = 0;
      if ((bitField0 & 0x00000001) == 0x00000001) {
        // In the standard encoding, formatVersion 1 takes 2 bytes: tag byte 8 plus one varint
        // byte.
        size += CodedOutputStream
          .computeInt32Size(1, formatVersion);
      }
      for (int i = 0; i < tasks.size(); i++) {
        size += CodedOutputStream
          .computeMessageSize(2, tasks.get(i));
      }
      for (int i = 0; i < items.size(); i++) {
        size += CodedOutputStream
          .computeMessageSize(3, items.get(i));
      }
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    @Override
    public final Object writeReplace()
        throws java.io.ObjectStreamException {
      return super.writeReplace();
    }

    public static Bundle parseFrom(
        java.io.InputStream input)
        throws java.io.IOException {
      return PARSER.parseFrom(input);
    }

    public static Builder newBuilder() { return Builder.create(); }

    @Override
    public final Builder newBuilderForType() { return Builder.create(); }
    @Override
    public final Builder toBuilder() { return Builder.create().mergeFrom(this); }

    @Override
    public final Bundle getDefaultInstanceForType() {
      return defaultInstance;
    }

    @Override
    public final Builder newBuilderForType(
        GeneratedMessage.BuilderParent parent) {
      Builder builder = new Builder(parent, (byte) 0);
      return builder;
    }

    // Whether field builders are created eagerly instead of on demand.
    static boolean alwaysUseFieldBuilders() {
      return false;
    }

    static boolean alwaysUseTasksFieldBuilder() {
      return false;
    }

    static boolean alwaysUseItemsFieldBuilder() {
      return false;
    }

    public static final class Builder extends
        GeneratedMessage.Builder
        implements BundleOrBuilder {
      @Override
      public final FieldAccessorTable
          internalGetFieldAccessorTable() {
        return bundleFieldAccessors.ensureFieldAccessorsInitialized(
            Bundle.class, Builder.class);
      }

      private int bitField0;
      private int formatVersion = 1;
      private List<JobProgress> tasks =
        Collections.emptyList();
      private RepeatedFieldBuilder<
              JobProgress, JobProgress.Builder, JobProgressOrBuilder> tasksBuilder;
      private List<JobProgress> items =
        Collections.emptyList();
      private RepeatedFieldBuilder<
              JobProgress, JobProgress.Builder, JobProgressOrBuilder> itemsBuilder;

      private Builder() {
        maybeForceBuilderInitialization();
      }
      private Builder(
          BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      Builder(BuilderParent parent, byte unused) {
        this(parent);
      }
      /**
       * alwaysUseFieldBuilders returns false, so the nested field builders are created only when
       * getTasksFieldBuilder or getItemsFieldBuilder is called.
       */
      private void maybeForceBuilderInitialization() {
        if (Bundle.alwaysUseFieldBuilders()) {
          getTasksFieldBuilder();
          getItemsFieldBuilder();
        }
      }
      static Builder create() {
        return new Builder();
      }

      public Builder clone() {
        // buildPartial freezes the lists first, so the clone and this builder share them until
        // either one writes.
        return new Builder().mergeFrom(buildPartial());
      }

      @Override
      public final Descriptors.Descriptor
      getDescriptorForType() {
        return bundleDescriptor;
      }

      public final Bundle build() {
        Bundle result = buildPartial();
        // With Bundle's isInitialized as written, this check never fails.
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      public Bundle buildPartial() {
        Bundle result =
            new Bundle(this);
        // Only presence bit 0x1 carries over. In the builder, 0x2 and 0x4 mean "list is privately
        // owned and mutable", which has no meaning in the message.
        int from_bitField0 = bitField0;
        int to_bitField0 = 0;
        if (((from_bitField0 & 0x00000001) ==
            0x00000001)) {
          to_bitField0 |= 0x00000001;
        }
        result.formatVersion = formatVersion;
        if (tasksBuilder == null) {
          if (((bitField0 & 0x00000002) ==
              0x00000002)) {
            // Before the list is handed to the message, it is frozen and its mutable bit is
            // cleared. A later add on this builder then copies the list instead of changing the
            // one the built message holds.
            tasks = Collections.unmodifiableList(tasks);
            bitField0 = (bitField0 & ~0x00000002);
          }
          result.tasks = tasks;
        } else {
          result.tasks = tasksBuilder.build();
        }
        if (itemsBuilder == null) {
          if (((bitField0 & 0x00000004) ==
              0x00000004)) {
            items = Collections.unmodifiableList(items);
            bitField0 = (bitField0 & ~0x00000004);
          }
          result.items = items;
        } else {
          result.items = itemsBuilder.build();
        }
        result.bitField0 = to_bitField0;
        onBuilt();
        return result;
      }

      public Builder mergeFrom(Message other) {
        if (other instanceof Bundle) {
          return mergeFrom((Bundle)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      public final Builder mergeFrom(Bundle other) {
        // Identity check. Merging the default instance changes nothing.
        if (other == Bundle.getDefaultInstance()) {
          return this;
        }
        if (other.hasFormatVersion()) {
          setFormatVersion(other.formatVersion);
        }
        if (tasksBuilder == null) {
          if (!other.tasks.isEmpty()) {
            // When this builder has nothing yet, it shares the other message's immutable list
            // without copying. The mutable bit is cleared so the next add copies the list first.
            if (tasks.isEmpty()) {
              tasks = other.tasks;
              bitField0 = (bitField0 & ~0x00000002);
            } else {
              ensureTasksIsMutable();
              tasks.addAll(other.tasks);
            }
            onChanged();
          }
        } else {
          if (!other.tasks.isEmpty()) {
            // When this returns true, the field builder is detached and dropped, and the other
            // list is shared directly. alwaysUseTasksFieldBuilder returns false, so tasksBuilder
            // stays null afterwards.
            if (tasksBuilder.isEmpty()) {
              tasksBuilder.dispose();
              tasksBuilder = null;
              tasks = other.tasks;
              bitField0 = (bitField0 & ~0x00000002);
              tasksBuilder =
                Bundle.alwaysUseTasksFieldBuilder() ?
                  getTasksFieldBuilder() : null;
            } else {
              tasksBuilder.addAllMessages(other.tasks);
            }
          }
        }
        if (itemsBuilder == null) {
          if (!other.items.isEmpty()) {
            if (items.isEmpty()) {
              items = other.items;
              bitField0 = (bitField0 & ~0x00000004);
            } else {
              ensureItemsIsMutable();
              items.addAll(other.items);
            }
            onChanged();
          }
        } else {
          if (!other.items.isEmpty()) {
            if (itemsBuilder.isEmpty()) {
              itemsBuilder.dispose();
              itemsBuilder = null;
              items = other.items;
              bitField0 = (bitField0 & ~0x00000004);
              itemsBuilder =
                Bundle.alwaysUseItemsFieldBuilder() ?
                  getItemsFieldBuilder() : null;
            } else {
              itemsBuilder.addAllMessages(other.items);
            }
          }
        }
        mergeUnknownFields(other.unknownFields);
        return this;
      }

      @Override
      public final boolean isInitialized() {
        return true;
      }

      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        Bundle parsedMessage = null;
        try {
          parsedMessage = Bundle.PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (Bundle) e.getUnfinishedMessage();
          throw e;
        } finally {
          // Whatever was parsed is merged even when parsing failed. On failure the message comes
          // from the exception, and nothing is merged if that is null.
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }

      public final Builder setFormatVersion(int value) {
        bitField0 |= 0x00000001;
        formatVersion = value;
        onChanged();
        return this;
      }

      /**
       * Copy-on-first-write: tasks may be the shared empty list, another message's list or a
       * frozen list, and none of those may be modified.
       */
      private void ensureTasksIsMutable() {
        if (!((bitField0 & 0x00000002) ==
            0x00000002)) {
          tasks = new ArrayList<JobProgress>(tasks);
          bitField0 |= 0x00000002;
        }
      }

      public final Builder addTasks(JobProgress value) {
        if (tasksBuilder == null) {
          // Null elements are rejected here when no field builder is in use.
          if (value == null) {
            throw new NullPointerException();
          }
          ensureTasksIsMutable();
          tasks.add(value);
          onChanged();
        } else {
          tasksBuilder.addMessage(value);
        }
        return this;
      }

      private RepeatedFieldBuilder<
              JobProgress, JobProgress.Builder, JobProgressOrBuilder>
        getTasksFieldBuilder() {
        // Creating the field builder hands the list over, together with whether it is already
        // private, and nulls tasks. From then on, all access must go through tasksBuilder.
        if (tasksBuilder == null) {
          tasksBuilder = new RepeatedFieldBuilder<
                  JobProgress, JobProgress.Builder, JobProgressOrBuilder>(
                      tasks,
                      ((bitField0 & 0x00000002) ==
                          0x00000002),
                      getParentForChildren(),
                      isClean());
          tasks = null;
        }
        return tasksBuilder;
      }

      private void ensureItemsIsMutable() {
        if (!((bitField0 & 0x00000004) ==
            0x00000004)) {
          items = new ArrayList<JobProgress>(items);
          bitField0 |= 0x00000004;
        }
      }

      public final Builder addItems(JobProgress value) {
        if (itemsBuilder == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureItemsIsMutable();
          items.add(value);
          onChanged();
        } else {
          itemsBuilder.addMessage(value);
        }
        return this;
      }

      private RepeatedFieldBuilder<
              JobProgress, JobProgress.Builder, JobProgressOrBuilder>
        getItemsFieldBuilder() {
        if (itemsBuilder == null) {
          itemsBuilder = new RepeatedFieldBuilder<
                  JobProgress, JobProgress.Builder, JobProgressOrBuilder>(
                      items,
                      ((bitField0 & 0x00000004) ==
                          0x00000004),
                      getParentForChildren(),
                      isClean());
          items = null;
        }
        return itemsBuilder;
      }










      @Override
      public final Bundle getDefaultInstanceForType() {
        return Bundle.getDefaultInstance();
      }



      public final int getFormatVersion() { return formatVersion; }
      public final boolean hasFormatVersion() { return (bitField0 & 0x00000001) == 0x00000001; }
      public final Builder clearFormatVersion() { bitField0 &= ~0x00000001; formatVersion = getDefaultInstance().getFormatVersion(); onChanged(); return this; }
      public final java.util.List<JobProgress> getTasksList() { return tasksBuilder == null ? java.util.Collections.unmodifiableList(tasks) : tasksBuilder.getMessageList(); }
      public final int getTasksCount() { return tasksBuilder == null ? tasks.size() : tasksBuilder.getCount(); }
      public final JobProgress getTasks(int index) { return tasksBuilder == null ? tasks.get(index) : tasksBuilder.getMessage(index); }
      public final Builder setTasks(int index, JobProgress value) { if (tasksBuilder == null) { if (value == null) { throw new NullPointerException(); } ensureTasksIsMutable(); tasks.set(index, value); onChanged(); } else { tasksBuilder.setMessage(index, value); } return this; }
      public final Builder clearTasks() { if (tasksBuilder == null) { tasks = java.util.Collections.emptyList(); bitField0 &= ~0x00000002; onChanged(); } else { tasksBuilder.clear(); } return this; }
      public final java.util.List<JobProgress> getItemsList() { return itemsBuilder == null ? java.util.Collections.unmodifiableList(items) : itemsBuilder.getMessageList(); }
      public final int getItemsCount() { return itemsBuilder == null ? items.size() : itemsBuilder.getCount(); }
      public final JobProgress getItems(int index) { return itemsBuilder == null ? items.get(index) : itemsBuilder.getMessage(index); }
      public final Builder setItems(int index, JobProgress value) { if (itemsBuilder == null) { if (value == null) { throw new NullPointerException(); } ensureItemsIsMutable(); items.set(index, value); onChanged(); } else { itemsBuilder.setMessage(index, value); } return this; }
      public final Builder clearItems() { if (itemsBuilder == null) { items = java.util.Collections.emptyList(); bitField0 &= ~0x00000004; onChanged(); } else { itemsBuilder.clear(); } return this; }
    }

    /**
     * The byte argument is ignored. The call only forwards to the parsing constructor.
     */
    Bundle(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry,
        byte unused)
        throws InvalidProtocolBufferException {
      this(input, extensionRegistry);
    }
    public final int getFormatVersion() { return formatVersion; }
    public final java.util.List<JobProgress> getTasksList() { return tasks; }
    public final int getTasksCount() { return tasks.size(); }
    public final JobProgress getTasks(int index) { return tasks.get(index); }
    public final java.util.List<JobProgress> getItemsList() { return items; }
    public final int getItemsCount() { return items.size(); }
    public final JobProgress getItems(int index) { return items.get(index); }
  }

	static {
		String[] descriptorData = { "\n\023glacier_queue.proto\"\232\001\n\017TransferMessag" +
				"e\"\206\001\n\016TransferStatus\022\013\n\007UNKNOWN\020\000\022\026\n\022STA" +
				"TUS_TRANSFERING\020\001\022\022\n\016STATUS_QUEUING\020\002\022\026\n" +
				"\016STATUS_SUSPEND\020\003\032\002\010\001\022\017\n\013STATUS_FAIL\020\004\022\022" +
				"\n\016STATUS_SUCCESS\020\006\"\322\001\n\016OverwriteRules\"\277\001" +
				"\n\rOverwriteRule\022\036\n\032OVERWRITE_RULE_USE_DE" +
				"FAULT\020\000\022\034\n\030OVERWRITE_RULE_OVERWRITE\020\001\022\027\n" +
				"\023OVERWRITE_RULE_SKIP\020\002\022\031\n\025OVERWRITE_RULE" +
				"_RESUME\020\003\022\031\n\025OVERWRITE_RULE_RENAME\020\004\022!\n\035" +
				"OVERWRITE_RULE_OVERWRITE_ONCE\020\005\"\205\001\n\014FtpF",
				"ileTypes\"u\n\013FtpFileType\022\031\n\025FTP_FILE_TYPE" +
				"_UNKNOWN\020\000\022\026\n\022FTP_FILE_TYPE_FILE\020\001\022\033\n\027FT" +
				"P_FILE_TYPE_DIRECTORY\020\002\022\026\n\022FTP_FILE_TYPE" +
				"_LINK\020\003\"\226\001\n\027GlacierRetrievalRequest\"{\n\rR" +
				"etrievalTier\022#\n\037GLACIER_RETRIEVAL_TIER_S" +
				"TANDARD\020\000\022$\n GLACIER_RETRIEVAL_TIER_EXPE" +
				"DITED\020\001\022\037\n\033GLACIER_RETRIEVAL_TIER_BULK\020\002" +
				"\"p\n\tPathEntry\022\017\n\007site_id\030\001 \001(\t\022\014\n\004path\030\002" +
				" \001(\t\022\022\n\nsize_bytes\030\003 \001(\003\0220\n\rftp_file_typ" +
				"e\030\004 \001(\0162\031.FtpFileTypes.FtpFileType\"\315\004\n\016E",
				"xtensionTypes\"\272\004\n\rExtensionType\022\032\n\026EXTEN" +
				"SION_TYPE_UNKNOWN\020\000\022\022\n\016EXTENSION_SYNC\020\001\022" +
				"\031\n\025EXTENSION_TYPE_DELETE\020\002\022\027\n\023EXTENSION_" +
				"TYPE_VIEW\020\003\022\027\n\023EXTENSION_TYPE_EDIT\020\004\022\032\n\026" +
				"EXTENSION_SITES_BACKUP\020\005\022\027\n\023EXTENSION_TY" +
				"PE_DIFF\020\006\022\030\n\024EXTENSION_TYPE_CHMOD\020\007\022\032\n\026E" +
				"XTENSION_TYPE_MOVE_TO\020\010\022\026\n\022EXTENSION_MET" +
				"ADATA\020\t\022\032\n\026EXTENSION_SEND_COMMAND\020\n\022\022\n\016E" +
				"XTENSION_MFMT\020\013\022 \n\034EXTENSION_MULTI_UPLOA" +
				"D_CHILD\020\014\022!\n\035EXTENSION_MULTI_UPLOAD_PARE",
				"NT\020\r\022\036\n\032EXTENSION_GLACIER_DOWNLOAD\020\016\022\036\n\032" +
				"EXTENSION_COMPUTE_CHECKSUM\020\017\022\027\n\023EXTENSIO" +
				"N_LOCAL_FXP\020\020\022#\n\037EXTENSION_MULTI_DOWNLOA" +
				"D_PARENT\020\021\022\030\n\024EXTENSION_TYPE_MKDIR\020\022\022\034\n\030" +
				"EXTENSION_RESTORE_OBJECT\020\023\"B\n\014PartialRan" +
				"ge\022\031\n\021range_start_bytes\030\001 \001(\003\022\027\n\017range_e" +
				"nd_bytes\030\002 \001(\003\"\263\002\n\006Common\0225\n\016extension_t" +
				"ype\030\001 \001(\0162\035.ExtensionTypes.ExtensionType" +
				"\022\021\n\tlink_name\030\002 \001(\t\022\026\n\016temp_file_path\030\003 " +
				"\001(\t\0225\n\016overwrite_rule\030\004 \001(\0162\035.OverwriteR",
				"ules.OverwriteRule\022\026\n\016glacier_job_id\030\005 \001" +
				"(\t\022\033\n\010schedule\030\006 \001(\0132\t.Schedule\022\027\n\017origi" +
				"n_file_md5\030\007 \001(\t\022\017\n\007to_move\030\010 \001(\010\022\023\n\013ref" +
				"_task_id\030\t \001(\005\022\034\n\005range\030\n \001(\0132\r.PartialR" +
				"ange\"\326\001\n\021ScheduleIntervals\"\300\001\n\024ScheduleI" +
				"ntervalType\022\034\n\030SCHEDULE_INTERVAL_MINUTE\020" +
				"\000\022\032\n\026SCHEDULE_INTERVAL_HOUR\020\001\022\031\n\025SCHEDUL" +
				"E_INTERVAL_DAY\020\002\022\032\n\026SCHEDULE_INTERVAL_WE" +
				"EK\020\003\022\033\n\027SCHEDULE_INTERVAL_MONTH\020\004\022\032\n\026SCH" +
				"EDULE_INTERVAL_YEAR\020\005\"\277\001\n\010Schedule\022\017\n\007en",
				"abled\030\001 \001(\010\022\030\n\020schedule_time_ms\030\002 \001(\003\022\031\n" +
				"\021schedule_interval\030\003 \001(\005\022\026\n\016repeat_enabl" +
				"ed\030\004 \001(\010\022U\n\rinterval_type\030\005 \001(\0162\'.Schedu" +
				"leIntervals.ScheduleIntervalType:\025SCHEDU" +
				"LE_INTERVAL_DAY\"\215\001\n\016CommandOptions\022\017\n\007ta" +
				"sk_id\030\001 \001(\005\022\031\n\021total_item_number\030\002 \001(\005\022\037" +
				"\n\027total_child_item_number\030\003 \001(\005\022\031\n\021stron" +
				"g_dependency\030\004 \001(\010\022\023\n\013sub_task_id\030\005 \003(\005\"" +
				"i\n\rMirrorOptions\"X\n\017MirrorDirection\022\021\n\rM" +
				"IRROR_BI_DIR\020\000\022\030\n\024MIRROR_RIGHT_TO_LEFT\020\001",
				"\022\030\n\024MIRROR_LEFT_TO_RIGHT\020\002\"\210\001\n\022LastModif" +
				"iedConfig\"r\n\014IntervalType\022\036\n\032LAST_MODIFI" +
				"ED_INTERVAL_DAY\020\000\022\037\n\033LAST_MODIFIED_INTER" +
				"VAL_HOUR\020\001\022!\n\035LAST_MODIFIED_INTERVAL_MIN" +
				"UTE\020\002\"\225\004\n\016MirrorSettings\022\024\n\014include_mask" +
				"\030\001 \001(\t\022\024\n\014exclude_mask\030\002 \001(\t\022\030\n\020include_" +
				"sub_dirs\030\003 \001(\010\022\027\n\017follow_symlinks\030\004 \001(\010\022" +
				"\026\n\016case_sensitive\030\005 \001(\010\0228\n\020mirror_direct" +
				"ion\030\006 \001(\0162\036.MirrorOptions.MirrorDirectio" +
				"n\022\032\n\022delete_unnecessary\030\007 \001(\010\022\023\n\013ignore_",
				"date\030\010 \001(\010\022\027\n\017compare_content\030\t \001(\010\022\035\n\025o" +
				"verwrite_when_mirror\030\n \001(\010\022\034\n\024filter_las" +
				"t_modified\030\013 \001(\010\022$\n\034last_modified_interv" +
				"al_count\030\014 \001(\005\022E\n\033last_modified_interval" +
				"_type\030\r \001(\0162 .LastModifiedConfig.Interva" +
				"lType\022\021\n\tlocal_fxp\030\016 \001(\010\022\020\n\010dir_left\030\017 \001" +
				"(\010\022\021\n\tdir_right\030\020 \001(\010\022\021\n\tdir_equal\030\021 \001(\010" +
				"\022\023\n\013dir_unequal\030\022 \001(\010\"-\n\tPrincipal\022\n\n\002id" +
				"\030\001 \001(\t\022\024\n\014display_name\030\002 \001(\t\"\206\002\n\016Permiss" +
				"ionInfo\"\363\001\n\025PermissionInheritance\022\"\n\036PER",
				"MISSION_INHERITANCE_UNKNOWN\020\000\022\037\n\033PERMISS" +
				"ION_INHERITANCE_NONE\020\001\022!\n\035PERMISSION_INH" +
				"ERITANCE_PARENT\020\002\022!\n\035PERMISSION_INHERITA" +
				"NCE_SOURCE\020\003\022&\n\"PERMISSION_INHERITANCE_U" +
				"SE_DEFAULT\020\004\022\'\n#PERMISSION_INHERITANCE_U" +
				"SE_SPECIFIC\020\005\"\224\002\n\014ChmodCommand\022\022\n\nchmod_" +
				"mask\030\001 \001(\t\022\032\n\022s3_permission_mask\030\002 \001(\t\022\032" +
				"\n\022gs_permission_mask\030\003 \001(\t\022\036\n\026jcloud_per" +
				"mission_mask\030\004 \001(\t\022\031\n\005owner\030\005 \001(\0132\n.Prin" +
				"cipal\022\021\n\trecursive\030\006 \001(\010\022j\n\026permission_i",
				"nheritance\030\007 \001(\0162%.PermissionInfo.Permis" +
				"sionInheritance:#PERMISSION_INHERITANCE_" +
				"USE_SPECIFIC\"&\n\010KeyValue\022\013\n\003key\030\001 \001(\t\022\r\n" +
				"\005value\030\002 \001(\t\"a\n\017MetadataCommand\022 \n\radd_o" +
				"r_update\030\001 \003(\0132\t.KeyValue\022\031\n\006remove\030\002 \003(" +
				"\0132\t.KeyValue\022\021\n\trecursive\030\003 \001(\010\"\036\n\013SendC" +
				"ommand\022\017\n\007command\030\001 \001(\t\",\n\020FileLastModif" +
				"ied\022\030\n\020last_modified_ms\030\001 \001(\003\"\246\001\n\022MultiU" +
				"ploadRequest\"\217\001\n\017MultiUploadStep\022\033\n\027MULT" +
				"I_UPLOAD_STEP_START\020\000\022\"\n\036MULTI_UPLOAD_ST",
				"EP_UPLOAD_PARTS\020\001\022\036\n\032MULTI_UPLOAD_STEP_C" +
				"OMPLETE\020\002\022\033\n\027MULTI_UPLOAD_STEP_ABORT\020\003\"\262" +
				"\001\n\030MultiUploadParentCommand\022\027\n\017part_size" +
				"_bytes\030\001 \001(\003\022\031\n\021file_length_bytes\030\002 \001(\003\022" +
				"8\n\013upload_step\030\003 \001(\0162#.MultiUploadReques" +
				"t.MultiUploadStep\022\021\n\tupload_id\030\004 \001(\t\022\025\n\r" +
				"part_checksum\030\005 \003(\t\"-\n\027MultiUploadChildC" +
				"ommand\022\022\n\npart_index\030\001 \001(\005\"C\n\rFileSplitI" +
				"nfo\022\027\n\017part_size_bytes\030\001 \001(\003\022\031\n\021file_len" +
				"gth_bytes\030\002 \001(\003\"\367\001\n\027GlacierJobStatusMess",
				"age\"\333\001\n\020GlacierJobStatus\022\036\n\032GLACIER_JOB_" +
				"STATUS_UNKNOWN\020\000\022\"\n\036GLACIER_JOB_STATUS_N" +
				"OT_STARTED\020\001\022\"\n\036GLACIER_JOB_STATUS_IN_PR" +
				"OGRESS\020\002\022 \n\034GLACIER_JOB_STATUS_SUCCEEDED" +
				"\020\003\022\035\n\031GLACIER_JOB_STATUS_FAILED\020\004\022\036\n\032GLA" +
				"CIER_JOB_STATUS_POOLING\020\005\"\227\002\n\026GlacierDow" +
				"nloadCommand\022f\n\023glacier_status_code\030\001 \001(" +
				"\0162).GlacierJobStatusMessage.GlacierJobSt" +
				"atus:\036GLACIER_JOB_STATUS_NOT_STARTED\022\034\n\024" +
				"job_creation_date_ms\030\002 \001(\003\022\033\n\023inventory_",
				"retrieval\030\003 \001(\010\022\032\n\022last_check_date_ms\030\004 " +
				"\001(\003\022>\n\016retrieval_tier\030\005 \001(\0162&.GlacierRet" +
				"rievalRequest.RetrievalTier\"\355\002\n\024RestoreO" +
				"bjectCommand\022f\n\023glacier_status_code\030\001 \001(" +
				"\0162).GlacierJobStatusMessage.GlacierJobSt" +
				"atus:\036GLACIER_JOB_STATUS_NOT_STARTED\022\034\n\024" +
				"job_creation_date_ms\030\002 \001(\003\022\032\n\022last_check" +
				"_date_ms\030\003 \001(\003\022\025\n\rstorage_class\030\004 \001(\t\022>\n" +
				"\016retrieval_tier\030\005 \001(\0162&.GlacierRetrieval" +
				"Request.RetrievalTier\022\024\n\014restore_days\030\006 ",
				"\001(\005\022\026\n\016glacier_job_id\030\007 \001(\t\022\033\n\023inventory" +
				"_retrieval\030\010 \001(\010\022\021\n\tlocal_fxp\030\t \001(\010\"Q\n\017L" +
				"ocalFxpCommand\022>\n\016retrieval_tier\030\001 \001(\0162&" +
				".GlacierRetrievalRequest.RetrievalTier\"&" +
				"\n\022SitesBackupCommand\022\020\n\010category\030\001 \001(\t\"\333" +
				"\004\n\007Command\022\027\n\006common\030\001 \001(\0132\007.Common\022\035\n\004t" +
				"ask\030\002 \001(\0132\017.CommandOptions\022\037\n\004sync\030\n \001(\013" +
				"2\017.MirrorSettingsH\000\022\036\n\005chmod\030\013 \001(\0132\r.Chm" +
				"odCommandH\000\022$\n\010metadata\030\014 \001(\0132\020.Metadata" +
				"CommandH\000\022$\n\014send_command\030\r \001(\0132\014.SendCo",
				"mmandH\000\022!\n\004mfmt\030\016 \001(\0132\021.FileLastModified" +
				"H\000\0228\n\023multi_upload_parent\030\017 \001(\0132\031.MultiU" +
				"ploadParentCommandH\000\0226\n\022multi_upload_chi" +
				"ld\030\020 \001(\0132\030.MultiUploadChildCommandH\000\022/\n\025" +
				"multi_download_parent\030\021 \001(\0132\016.FileSplitI" +
				"nfoH\000\0223\n\020glacier_download\030\022 \001(\0132\027.Glacie" +
				"rDownloadCommandH\000\022/\n\016restore_object\030\023 \001" +
				"(\0132\025.RestoreObjectCommandH\000\022%\n\tlocal_fxp" +
				"\030\024 \001(\0132\020.LocalFxpCommandH\000\022+\n\014sites_back" +
				"up\030\025 \001(\0132\023.SitesBackupCommandH\000B\013\n\texten",
				"sion\"\263\001\n\013JobProgress\0223\n\njob_status\030\001 \001(\016" +
				"2\037.TransferMessage.TransferStatus\022\032\n\006sou" +
				"rce\030\002 \001(\0132\n.PathEntry\022\032\n\006target\030\003 \001(\0132\n." +
				"PathEntry\022\034\n\024bytes_finished_bytes\030\004 \001(\003\022" +
				"\031\n\007options\030\005 \001(\0132\010.Command\"]\n\006Bundle\022\031\n\016" +
				"format_version\030\001 \001(\005:\0011\022\033\n\005tasks\030\002 \003(\0132\014" +
				".JobProgress\022\033\n\005items\030\003 \003(\0132\014.JobProgres" +
				"sB\030\n\007unnamedB\rGlacierProtos" };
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
		messageDescriptor0 = fileDescriptor.getMessageTypes().get(0);
		messageAccessors0 = new GeneratedMessage.FieldAccessorTable(
				messageDescriptor0, new String[] {});
		messageDescriptor1 = fileDescriptor.getMessageTypes().get(1);
		accessorTable2 = new GeneratedMessage.FieldAccessorTable(messageDescriptor1,
				new String[] {});
		messageDescriptor2 = fileDescriptor.getMessageTypes().get(2);
		accessorTable3 = new GeneratedMessage.FieldAccessorTable(messageDescriptor2,
				new String[] {});
		entryDescriptor = fileDescriptor.getMessageTypes().get(3);
		accessorTable4 = new GeneratedMessage.FieldAccessorTable(
				entryDescriptor, new String[] {});
		fileEntryDescriptor = fileDescriptor.getMessageTypes().get(
				4);
		fileEntryAccessors = new GeneratedMessage.FieldAccessorTable(
				fileEntryDescriptor, new String[] { "SiteId", "Path",
						"SizeBytes", "FtpFileType", });
		extensionTypesDescriptor = fileDescriptor
				.getMessageTypes().get(5);
		extensionTypesAccessors = new GeneratedMessage.FieldAccessorTable(
				extensionTypesDescriptor, new String[] {});
		byteRangeDescriptor = fileDescriptor.getMessageTypes().get(6);
		byteRangeAccessors = new GeneratedMessage.FieldAccessorTable(
				byteRangeDescriptor, new String[] { "RangeStartBytes",
						"RangeEndBytes", });
		taskExtrasDescriptor = fileDescriptor.getMessageTypes().get(7);
		taskExtrasAccessors = new GeneratedMessage.FieldAccessorTable(
				taskExtrasDescriptor, new String[] { "ExtensionType", "LinkName",
						"TempFilePath", "OverwriteRule", "GlacierJobId",
						"Schedule", "OriginFileMd5", "ToMove", "RefTaskId",
						"Range", });
		ackDescriptor = fileDescriptor.getMessageTypes().get(8);
		ackAccessors = new GeneratedMessage.FieldAccessorTable(ackDescriptor,
				new String[] {});
		descriptor2 = fileDescriptor.getMessageTypes().get(9);
		messageAccessors9 = new GeneratedMessage.FieldAccessorTable(
				descriptor2, new String[] { "Enabled", "ScheduleTimeMs",
						"ScheduleInterval", "RepeatEnabled", "IntervalType",
						});
		messageDescriptor10 = fileDescriptor.getMessageTypes().get(
				10);
		messageAccessors10 = new GeneratedMessage.FieldAccessorTable(
				messageDescriptor10, new String[] { "TaskId",
						"TotalItemNumber", "TotalChildItemNumber",
						"StrongDependency", "SubTaskId", });
		heartbeatDescriptor = fileDescriptor.getMessageTypes().get(
				11);
		heartbeatAccessors = new GeneratedMessage.FieldAccessorTable(
				heartbeatDescriptor, new String[] {});
		lastModifiedConfigDescriptor = fileDescriptor
				.getMessageTypes().get(12);
		lastModifiedConfigTable = new GeneratedMessage.FieldAccessorTable(
				lastModifiedConfigDescriptor, new String[] {});
		messageDescriptor13 = fileDescriptor.getMessageTypes().get(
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
		messageDescriptor14 = fileDescriptor.getMessageTypes().get(
				14);
		messageAccessors14 = new GeneratedMessage.FieldAccessorTable(
				messageDescriptor14, new String[] { "Id", "DisplayName", });
		messageDescriptor15 = fileDescriptor.getMessageTypes().get(
				15);
		messageAccessors15 = new GeneratedMessage.FieldAccessorTable(
				messageDescriptor15, new String[] {});
		messageDescriptor16 = fileDescriptor.getMessageTypes().get(
				16);
		messageAccessors16 = new GeneratedMessage.FieldAccessorTable(
				messageDescriptor16, new String[] { "ChmodMask",
						"S3PermissionMask", "GsPermissionMask",
						"JcloudPermissionMask", "Owner", "Recursive",
						"PermissionInheritance", });
		keyValueDescriptor = fileDescriptor.getMessageTypes().get(17);
		keyValueAccessors = new GeneratedMessage.FieldAccessorTable(
				keyValueDescriptor, new String[] { "Key", "Value" });
		messageDescriptor18 = fileDescriptor.getMessageTypes().get(
				18);
		messageAccessors18 = new GeneratedMessage.FieldAccessorTable(
				messageDescriptor18, new String[] { "AddOrUpdate", "Remove",
						"Recursive", });
		commandDescriptor = fileDescriptor.getMessageTypes().get(19);
		commandAccessors = new GeneratedMessage.FieldAccessorTable(
				commandDescriptor, new String[] { "Command" });
		lastModifiedDescriptor = fileDescriptor.getMessageTypes().get(
				20);
		lastModifiedAccessorTable = new GeneratedMessage.FieldAccessorTable(
				lastModifiedDescriptor, new String[] { "LastModifiedMs" });
		markerDescriptor = fileDescriptor.getMessageTypes().get(21);
		markerAccessors = new GeneratedMessage.FieldAccessorTable(
				markerDescriptor, new String[] {});
		messageDescriptor22 = fileDescriptor.getMessageTypes().get(
				22);
		messageAccessors22 = new GeneratedMessage.FieldAccessorTable(
				messageDescriptor22, new String[] { "PartSizeBytes",
						"FileLengthBytes", "UploadStep", "UploadId",
						"PartChecksum", });
		partIndexDescriptor = fileDescriptor.getMessageTypes().get(
				23);
		partIndexAccessors = new GeneratedMessage.FieldAccessorTable(
				partIndexDescriptor, new String[] { "PartIndex" });
		fileSplitInfoDescriptor = fileDescriptor.getMessageTypes().get(
				24);
		fileSplitInfoAccessors = new GeneratedMessage.FieldAccessorTable(
				fileSplitInfoDescriptor, new String[] { "PartSizeBytes",
						"FileLengthBytes" });
		doneDescriptor = fileDescriptor.getMessageTypes().get(25);
		doneAccessors = new GeneratedMessage.FieldAccessorTable(
				doneDescriptor, new String[] {});
		glacierJobInfoDescriptor = fileDescriptor
				.getMessageTypes().get(26);
		glacierJobInfoFieldAccessorTable = new GeneratedMessage.FieldAccessorTable(
				glacierJobInfoDescriptor, new String[] {
						"GlacierStatusCode", "JobCreationDateMs",
						"InventoryRetrieval", "LastCheckDateMs",
						"RetrievalTier", });
		glacierRestoreDescriptor = fileDescriptor.getMessageTypes()
				.get(27);
		glacierRestoreAccessors = new GeneratedMessage.FieldAccessorTable(
				glacierRestoreDescriptor, new String[] {
						"GlacierStatusCode", "JobCreationDateMs",
						"LastCheckDateMs", "StorageClass", "RetrievalTier",
						"RestoreDays", "GlacierJobId",
						"InventoryRetrieval", "LocalFxp" });
		messageDescriptor28 = fileDescriptor.getMessageTypes().get(
				28);
		messageAccessors28 = new GeneratedMessage.FieldAccessorTable(
				messageDescriptor28, new String[] { "RetrievalTier", });
		categoryDescriptor = fileDescriptor.getMessageTypes().get(29);
		categoryAccessors = new GeneratedMessage.FieldAccessorTable(
				categoryDescriptor, new String[] { "Category" });
		messageDescriptor30 = fileDescriptor.getMessageTypes().get(
				30);
		messageAccessors30 = new GeneratedMessage.FieldAccessorTable(
				messageDescriptor30, new String[] { "Common", "Task", "Sync",
						"Chmod", "Metadata", "SendCommand", "Mfmt",
						"MultiUploadParent", "MultiUploadChild",
						"MultiDownloadParent", "GlacierDownload",
						"RestoreObject", "LocalFxp", "SitesBackup",
						"Extension", });
		jobDescriptor = fileDescriptor.getMessageTypes().get(31);
		jobAccessors = new GeneratedMessage.FieldAccessorTable(jobDescriptor,
				new String[] { "JobStatus", "Source", "Target",
						"BytesFinishedBytes", "Options" });
		bundleDescriptor = fileDescriptor.getMessageTypes().get(32);
		bundleFieldAccessors = new GeneratedMessage.FieldAccessorTable(
				bundleDescriptor, new String[] { "FormatVersion", "Tasks",
						"Items" });
	}
}
