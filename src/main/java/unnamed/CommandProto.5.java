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
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.SingleFieldBuilder;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.ObjectStreamException;

/**
 * Holds the descriptor and field accessor tables shared by TransferMessage and its Builder, which
 * look them up through these static fields.
 */
public final class CommandProto {
    private static com.google.protobuf.Descriptors.Descriptor
            descriptor;
  private static com.google.protobuf.GeneratedMessage.FieldAccessorTable
    internal_static_unnamed_TransferMessage_fieldAccessorTable;
  private static GeneratedMessage.FieldAccessorTable
    secondaryFieldAccessorTable;
  private static  com.google.protobuf.Descriptors.FileDescriptor
      fileDescriptor;
  /**
   * Declares no fields of its own, so everything it reads or writes travels in unknownFields.
   */
  public static final class TransferMessage extends
      com.google.protobuf.GeneratedMessage
      implements TransferMessageOrBuilder {
    private TransferMessage(com.google.protobuf.GeneratedMessage.Builder<?> builder) {
      super((byte) 0);
      this.unknownFields = builder.a_5;
    }
    private TransferMessage() { this.unknownFields = com.google.protobuf.UnknownFieldSet.a_4(); }

    /**
     * Set once when the class initialises; Builder.mergeFrom compares against this exact instance
     * by identity.
     */
    private static final TransferMessage defaultInstance;
    public static TransferMessage getDefaultInstance() {
      return defaultInstance;
    }

    @Override
    public final UnknownFieldSet a_7() {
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
          com.google.protobuf.UnknownFieldSet.a();
      try {
        boolean done = false;
        while (!done) {
          int tag = input.a();
          switch (tag) {
            // Tag 0 means the input is exhausted and ends the loop.
            case 0:
              done = true;
              break;
            default: {
              // Any other tag goes to a(...), and a false result also stops reading.
              if (!a(input, unknownFields,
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
        e.a = this;
        throw e;
      } catch (java.io.IOException e) {
        // Plain IOExceptions are rethrown as InvalidProtocolBufferException with the same message,
        // so callers handle one exception type.
        InvalidProtocolBufferException wrapped =
            new InvalidProtocolBufferException(e.getMessage());
        wrapped.a = this;
        throw wrapped;
      } finally {
        // Runs on success and on failure alike, so the message attached to a thrown exception
        // holds every field read up to that point.
        this.unknownFields = unknownFields.a();
        a_17();
      }
    }

    @Override
    public final GeneratedMessage.FieldAccessorTable a_19() {
      return CommandProto.internal_static_unnamed_TransferMessage_fieldAccessorTable
          .a(
              TransferMessage.class, Builder.class);
    }

    /**
     * Each parse creates a new TransferMessage straight from the stream.
     */
    public static com.google.protobuf.Parser<TransferMessage> PARSER =
        new AbstractParser() {
      @Override
      public final MessageLite a(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return new TransferMessage(input, extensionRegistry);
      }
    };

    @Override
    public final Parser<TransferMessage> a_9() {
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
      public final int a() { return value; }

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

    }

    /**
     * -1 means not yet computed.
     */
    private byte memoizedIsInitialized = -1;
    @Override
    public final boolean a_3() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      memoizedIsInitialized = 1;
      return true;
    }

    @Override
    public final void a(CodedOutputStream output)
                        throws IOException {
      // Computing the size first fills memoizedSerializedSize before the bytes are written.
      a_8();
      unknownFields.a(output);
    }

    /**
     * -1 means not yet computed; once set it is reused, since unknownFields is final.
     */
    private int memoizedSerializedSize = -1;
    @Override
    public final int a_8() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      size += unknownFields.a_8();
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
    public final GeneratedMessage.Builder a(
        SingleFieldBuilder parent) {
      com.google.protobuf.GeneratedMessage.Builder builder = new Builder(parent);
      return builder;
    }
    @Override
    public final AbstractMessage.Builder a_10() { return new Builder(); }
    @Override
    public final MessageLite.Builder a_11() { return new Builder().mergeFrom(this); }
    @Override
    public final AbstractMessage a_13() { return defaultInstance; }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessage.Builder
       implements TransferMessageOrBuilder {
      @Override
      public final GeneratedMessage.FieldAccessorTable a_11() {
        return CommandProto.internal_static_unnamed_TransferMessage_fieldAccessorTable
            .a(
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
      private Builder copy() {
        return new Builder().mergeFrom(buildPartial());
      }

      @Override
      public final Descriptors.Descriptor a_4() {
        return CommandProto.descriptor;
      }

      private TransferMessage build() {
        TransferMessage result = buildPartial();
        if (!result.a_3()) {
          throw a((AbstractMessage) result);
        }
        return result;
      }

      private TransferMessage buildPartial() {
        TransferMessage result = new TransferMessage(this);
        a_5();
        return result;
      }

      private Builder mergeFrom(com.google.protobuf.Message other) {
        if (other instanceof TransferMessage) {
          return mergeFrom((TransferMessage)other);
        } else {
          // Messages of any other type go to the generic merge.
          super.a(other);
          return this;
        }
      }

      public final Builder mergeFrom(TransferMessage other) {
        // Merging the default instance adds nothing, so it returns at once.
        if (other == TransferMessage.getDefaultInstance()) return this;
        this.a(other.unknownFields);
        return this;
      }

      @Override
      public final boolean a_3() {
        return true;
      }

      private Builder mergeFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        TransferMessage parsedMessage = null;
        try {
          parsedMessage = PARSER.a(input, extensionRegistry);
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
          // On failure the partly parsed message is taken from the exception and still merged in
          // the finally block before the exception propagates.
          parsedMessage = (TransferMessage) e.a;
          throw e;
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }

      @Override
      public final GeneratedMessage.Builder a_9() {
        return copy();
      }

      @Override
      public final AbstractMessage.Builder a(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
          throws IOException {
        return mergeFrom(input, extensionRegistry);
      }

      @Override
      public final AbstractMessage.Builder a(Message other) {
        return mergeFrom(other);
      }

      @Override
      public final AbstractMessage.Builder a_10() {
        return copy();
      }

      @Override
      public final AbstractMessage b() {
        return buildPartial();
      }

      @Override
      public final AbstractMessage c() {
        return build();
      }

      @Override
      public final AbstractMessage.Builder b(Message other) {
        return mergeFrom(other);
      }

      @Override
      public final MessageLite a_8() {
        return buildPartial();
      }

      @Override
      public final MessageLite b_2() {
        return build();
      }

      @Override
      public final AbstractMessage a_13() {
        return TransferMessage.getDefaultInstance();
      }

      @Override
      public final AbstractMessage.Builder b(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
          throws IOException {
        return mergeFrom(input, extensionRegistry);
      }

      @Override
      public final AbstractMessage.Builder b_5() {
        return copy();
      }

      @Override
      public final Object clone() throws CloneNotSupportedException {
        return copy();
      }
    }

    static {
      defaultInstance = new TransferMessage();
    }
  }
}
