package unnamed;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.LiteralByteString;
import com.google.protobuf.Message;
import com.google.protobuf.MessageLite;
import com.google.protobuf.Parser;
import com.google.protobuf.SingleFieldBuilder;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.ObjectStreamException;

public final class GlacierProtos {
  private static GeneratedMessage.FieldAccessorTable overwriteSettingsFieldAccessorTable;
  private static final Descriptors.Descriptor glacierSettingsDescriptor;
  private static GeneratedMessage.FieldAccessorTable glacierSettingsFieldAccessorTable;
  private static final Descriptors.Descriptor fileSettingsDescriptor;
  private static GeneratedMessage.FieldAccessorTable fileSettingsFieldAccessorTable;
  private static GeneratedMessage.FieldAccessorTable downloadSettingsFieldAccessorTable;
  private static GeneratedMessage.FieldAccessorTable scheduleFieldAccessorTable;
  private static final Descriptors.Descriptor ruleDescriptor;
  private static GeneratedMessage.FieldAccessorTable ruleFieldAccessorTable;
  private static Descriptors.FileDescriptor descriptor;

  /**
   * Message with ten fields numbered 1 to 10. Each field has a presence bit in bitField, so a
   * field set to its default value still counts as present and is still serialized.
   */
  public static final class Rule extends GeneratedMessage implements RuleOrBuilder {
    private static final Rule defaultInstance;
    final UnknownFieldSet unknownFields;
    /**
     * Parses without checking initialization, and attaches partial results to any
     * InvalidProtocolBufferException.
     */
    public static Parser<Rule> PARSER = new AbstractParser() {
      @Override
      public final MessageLite parsePartialFrom(CodedInputStream input,
                                                ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        // Each parse builds a new immutable message.
        return new Rule(input, extensionRegistry);
      }
    };
    /**
     * Presence bits: 1 type, 2 name, 4 path, 8 overwriteRule, 0x10 value, 0x20 schedule, 0x40
     * description, 0x80 enabled, 0x100 priority, 0x200 retry.
     */
    private int bitField;
    public Extension.ExtensionType type;
    private Object name;
    private Object path;
    public Overwrite.OverwriteRule overwriteRule;
    private Object value;
    public Schedule schedule;
    private Object description;
    public boolean enabled;
    public int priority;
    public ByteRange retry;
    /**
     * -1 marks a value that has not been computed yet. Both fields are filled lazily on first use.
     */
    private byte memoizedIsInitialized = -1;
    private int memoizedSerializedSize = -1;

    /**
     * Used only for the shared default instance, which has no fields present and no unknown
     * fields.
     */
    private Rule() {
      unknownFields = UnknownFieldSet.getDefaultInstance();
    }

    public static Rule getDefaultInstance() {
      return defaultInstance;
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
      return unknownFields;
    }

    private Rule(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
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
              int rawValue = input.c();
              Extension.ExtensionType typeValue = Extension.ExtensionType.forNumber(rawValue);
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
              int rawValue = input.c();
              Overwrite.OverwriteRule ruleValue = Overwrite.OverwriteRule.forNumber(rawValue);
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
                schedule = subBuilder.b();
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
              priority = input.c();
              break;
            case 82: {
              ByteRange.Builder subBuilder = null;
              if ((bitField & 0x200) == 512) {
                subBuilder = ByteRange.newBuilder(retry);
              }
              retry = input.readMessage(ByteRange.PARSER, extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(retry);
                retry = subBuilder.b();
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
        // mergeFromStream can still use the fields read before the failure.
        e.unfinishedMessage = this;
        throw e;
      } catch (IOException e) {
        InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e.getMessage());
        wrapped.unfinishedMessage = this;
        throw wrapped;
      } finally {
        // This runs on failure too, so even an unfinished message has a usable unknown-field set.
        unknownFields = unknownFieldsBuilder.build();
        makeExtensionsImmutable();
      }
    }

    @Override
    public final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
      return GlacierProtos.ruleFieldAccessorTable.ensureFieldAccessorsInitialized(Rule.class, Builder.class);
    }

    @Override
    public final Parser<Rule> getParserForType() {
      return PARSER;
    }

    public final boolean hasType() {
      return (bitField & 1) == 1;
    }

    public final boolean hasName() {
      return (bitField & 2) == 2;
    }

    public final String getName() {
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

    private ByteString getNameBytes() {
      Object ref = name;
      if (ref instanceof String) {
        // The encoded form replaces the String, so later serialization does not encode it again.
        // The field switches between String and ByteString, and callers must not rely on either
        // type.
        LiteralByteString bytes = ByteString.copyFromUtf8((String) ref);
        name = bytes;
        return bytes;
      }
      return (ByteString) ref;
    }

    public final boolean hasPath() {
      return (bitField & 4) == 4;
    }

    public final String getPath() {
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

    private ByteString getPathBytes() {
      Object ref = path;
      if (ref instanceof String) {
        LiteralByteString bytes = ByteString.copyFromUtf8((String) ref);
        path = bytes;
        return bytes;
      }
      return (ByteString) ref;
    }

    public final boolean hasOverwriteRule() {
      return (bitField & 8) == 8;
    }

    public final boolean hasValue() {
      return (bitField & 0x10) == 16;
    }

    public final String getValue() {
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

    private ByteString getValueBytes() {
      Object ref = value;
      if (ref instanceof String) {
        LiteralByteString bytes = ByteString.copyFromUtf8((String) ref);
        value = bytes;
        return bytes;
      }
      return (ByteString) ref;
    }

    public final boolean hasSchedule() {
      return (bitField & 0x20) == 32;
    }

    public final boolean hasDescription() {
      return (bitField & 0x40) == 64;
    }

    public final String getDescription() {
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

    private ByteString getDescriptionBytes() {
      Object ref = description;
      if (ref instanceof String) {
        LiteralByteString bytes = ByteString.copyFromUtf8((String) ref);
        description = bytes;
        return bytes;
      }
      return (ByteString) ref;
    }

    public final boolean hasEnabled() {
      return (bitField & 0x80) == 128;
    }

    public final boolean hasPriority() {
      return (bitField & 0x100) == 256;
    }

    public final boolean hasRetry() {
      return (bitField & 0x200) == 512;
    }

    /**
     * Defaults for absent fields: empty strings, zero, false, the zero-named enum constants, and
     * the shared default instances of the nested messages.
     */
    private void initFields() {
      type = Extension.ExtensionType.EXTENSION_TYPE_UNKNOWN;
      name = "";
      path = "";
      overwriteRule = Overwrite.OverwriteRule.OVERWRITE_RULE_USE_DEFAULT;
      value = "";
      schedule = Schedule.getDefaultInstance();
      description = "";
      enabled = false;
      priority = 0;
      retry = ByteRange.getDefaultInstance();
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
        output.writeBytes(2, getNameBytes());
      }
      if ((bitField & 4) == 4) {
        output.writeBytes(3, getPathBytes());
      }
      if ((bitField & 8) == 8) {
        output.writeEnum(4, overwriteRule.value);
      }
      if ((bitField & 0x10) == 16) {
        output.writeBytes(5, getValueBytes());
      }
      if ((bitField & 0x20) == 32) {
        output.writeMessage(6, schedule);
      }
      if ((bitField & 0x40) == 64) {
        output.writeBytes(7, getDescriptionBytes());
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
        size += CodedOutputStream.computeBytesSize(2, getNameBytes());
      }
      if ((bitField & 4) == 4) {
        size += CodedOutputStream.computeBytesSize(3, getPathBytes());
      }
      if ((bitField & 8) == 8) {
        size += CodedOutputStream.computeEnumSize(4, overwriteRule.value);
      }
      if ((bitField & 0x10) == 16) {
        size += CodedOutputStream.computeBytesSize(5, getValueBytes());
      }
      if ((bitField & 0x20) == 32) {
        size += CodedOutputStream.computeMessageSize(6, schedule);
      }
      if ((bitField & 0x40) == 64) {
        size += CodedOutputStream.computeBytesSize(7, getDescriptionBytes());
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

    public static Builder newBuilder(Rule prototype) {
      return Builder.create().mergeFrom(prototype);
    }

    public final Builder toBuilder() {
      return Builder.create().mergeFrom(this);
    }

    @Override
    public final GeneratedMessage.Builder a(SingleFieldBuilder parent) {
      return new Builder(parent);
    }

    @Override
    public final AbstractMessage.Builder newBuilderForType() {
      return Builder.create();
    }

    @Override
    public final MessageLite.Builder a_11() {
      return toBuilder();
    }

    @Override
    public final AbstractMessage getDefaultInstanceForType() {
      return defaultInstance;
    }

    // nested field builders are only created on demand
    static boolean useFieldBuilders() {
      return false;
    }

    Rule(Builder builder) {
      this((GeneratedMessage.Builder) builder);
    }

    /**
     * Mutable counterpart of Rule. Setters reject null and set the presence bit, and getters never
     * expose the builder's raw state as a built message.
     */
    public static final class Builder extends GeneratedMessage.Builder implements RuleOrBuilder {
      private int bitField;
      private Extension.ExtensionType type = Extension.ExtensionType.EXTENSION_TYPE_UNKNOWN;
      private Object name = "";
      private Object path = "";
      private Overwrite.OverwriteRule overwriteRule = Overwrite.OverwriteRule.OVERWRITE_RULE_USE_DEFAULT;
      private Object value = "";
      private Schedule schedule = Schedule.getDefaultInstance();
      private SingleFieldBuilder<Schedule, Schedule.Builder, ScheduleOrBuilder> scheduleBuilder;
      private Object description = "";
      private boolean enabled;
      private int priority;
      private ByteRange retry = ByteRange.getDefaultInstance();
      private SingleFieldBuilder<ByteRange, ByteRange.Builder, ByteRangeOrBuilder> retryBuilder;

      @Override
      public final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
        return GlacierProtos.ruleFieldAccessorTable.ensureFieldAccessorsInitialized(Rule.class, Builder.class);
      }

      private Builder() {
        maybeForceBuilderInitialization();
      }

      private Builder(GeneratedMessage.BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }

      private void maybeForceBuilderInitialization() {
        if (Rule.useFieldBuilders()) {
          getScheduleFieldBuilder();
          getRetryFieldBuilder();
        }
      }

      private Builder copy() {
        // Copies by snapshotting the current state into a message and merging that message into a
        // fresh builder.
        return new Builder().mergeFrom(b());
      }

      @Override
      public final Descriptors.Descriptor getDescriptorForType() {
        return GlacierProtos.ruleDescriptor;
      }

      public final Rule build() {
        Rule result = b();
        // Rule.isInitialized never returns false, so this check does not throw.
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      @Override
      public final Rule b() {
        Rule result = new Rule(this);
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

      private Builder mergeFromMessage(Message other) {
        if (other instanceof Rule) {
          return mergeFrom((Rule) other);
        }
        super.a(other);
        return this;
      }

      public final Builder mergeFrom(Rule other) {
        // Identity check only. An equal but distinct empty message goes through the full merge,
        // which changes nothing.
        if (other == Rule.getDefaultInstance()) {
          return this;
        }
        if (other.hasType()) {
          setType(other.type);
        }
        if (other.hasName()) {
          // The stored representation, String or ByteString, is shared as it is, with no decoding
          // or encoding.
          bitField |= 2;
          name = other.name;
          onChanged();
        }
        if (other.hasPath()) {
          bitField |= 4;
          path = other.path;
          onChanged();
        }
        if (other.hasOverwriteRule()) {
          setOverwriteRule(other.overwriteRule);
        }
        if (other.hasValue()) {
          bitField |= 0x10;
          value = other.value;
          onChanged();
        }
        if (other.hasSchedule()) {
          mergeSchedule(other.schedule);
        }
        if (other.hasDescription()) {
          bitField |= 0x40;
          description = other.description;
          onChanged();
        }
        if (other.hasEnabled()) {
          setEnabled(other.enabled);
        }
        if (other.hasPriority()) {
          setPriority(other.priority);
        }
        if (other.hasRetry()) {
          // Message fields merge recursively, while scalar and string fields are overwritten.
          mergeRetry(other.retry);
        }
        // Unknown fields from other are combined with this builder's own unknown fields.
        mergeUnknownFields(other.unknownFields);
        return this;
      }

      @Override
      public final boolean isInitialized() {
        return true;
      }

      private Builder mergeFromStream(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
          throws IOException {
        Rule parsedMessage = null;
        try {
          // On a parse error the partial message is still merged in the finally block before the
          // exception propagates. The builder then keeps every field read before the failure.
          parsedMessage = Rule.PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (Rule) e.unfinishedMessage;
          throw e;
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }

      public final Builder setType(Extension.ExtensionType value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField |= 1;
        type = value;
        onChanged();
        return this;
      }

      public final Builder setName(String name) {
        if (name == null) {
          throw new NullPointerException();
        }
        bitField |= 2;
        this.name = name;
        onChanged();
        return this;
      }

      public final Builder setPath(String path) {
        if (path == null) {
          throw new NullPointerException();
        }
        bitField |= 4;
        this.path = path;
        onChanged();
        return this;
      }

      public final Builder setOverwriteRule(Overwrite.OverwriteRule overwriteRule) {
        if (overwriteRule == null) {
          throw new NullPointerException();
        }
        bitField |= 8;
        this.overwriteRule = overwriteRule;
        onChanged();
        return this;
      }

      public final Builder setValue(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField |= 0x10;
        this.value = value;
        onChanged();
        return this;
      }

      private Schedule getSchedule() {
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
            this.schedule = Schedule.newBuilder(this.schedule).mergeFrom(schedule).b();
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

      public final Builder setDescription(String description) {
        if (description == null) {
          throw new NullPointerException();
        }
        bitField |= 0x40;
        this.description = description;
        onChanged();
        return this;
      }

      public final Builder setEnabled(boolean enabled) {
        // The bit is set even for false, so an explicit false is serialized. The same holds for
        // priority = 0 in setPriority.
        bitField |= 0x80;
        this.enabled = enabled;
        onChanged();
        return this;
      }

      public final Builder setPriority(int priority) {
        bitField |= 0x100;
        this.priority = priority;
        onChanged();
        return this;
      }

      private ByteRange getRetry() {
        if (retryBuilder == null) {
          return retry;
        }
        return retryBuilder.getMessage();
      }

      public final Builder setRetry(ByteRange retry) {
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

      private Builder mergeRetry(ByteRange retry) {
        if (retryBuilder == null) {
          if ((bitField & 0x200) == 512 && this.retry != ByteRange.getDefaultInstance()) {
            // Unlike the parse path, a builder that already holds a non-default retry merges the
            // new one into it.
            this.retry = ByteRange.newBuilder(this.retry).mergeFrom(retry).b();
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

      private SingleFieldBuilder<ByteRange, ByteRange.Builder, ByteRangeOrBuilder> getRetryFieldBuilder() {
        if (retryBuilder == null) {
          retryBuilder = new SingleFieldBuilder<>(getRetry(), getParentForChildren(), isClean());
          retry = null;
        }
        return retryBuilder;
      }

      @Override
      public final GeneratedMessage.Builder a_9() {
        return copy();
      }

      @Override
      public final AbstractMessage.Builder a(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
          throws IOException {
        return mergeFromStream(input, extensionRegistry);
      }

      @Override
      public final AbstractMessage.Builder a(Message other) {
        return mergeFromMessage(other);
      }

      @Override
      public final AbstractMessage.Builder a_10() {
        return copy();
      }

      @Override
      public final AbstractMessage c() {
        return build();
      }

      @Override
      public final AbstractMessage.Builder b(Message other) {
        return mergeFromMessage(other);
      }

      @Override
      public final MessageLite a_8() {
        return b();
      }

      @Override
      public final MessageLite b_2() {
        return build();
      }

      @Override
      public final AbstractMessage getDefaultInstanceForType() {
        return Rule.getDefaultInstance();
      }

      @Override
      public final AbstractMessage.Builder b(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
          throws IOException {
        return mergeFromStream(input, extensionRegistry);
      }

      @Override
      public final AbstractMessage.Builder b_5() {
        return copy();
      }

      @Override
      public final Object clone() throws CloneNotSupportedException {
        return copy();
      }

      static Builder create() {
        return new Builder();
      }
    }
  }
}
