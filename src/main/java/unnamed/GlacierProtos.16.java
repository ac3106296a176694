package unnamed;

public final class GlacierProtos {
  public static final class MirrorOptions extends
      com.google.protobuf.GeneratedMessage
      implements MirrorOptionsOrBuilder {
    private MirrorOptions(com.google.protobuf.GeneratedMessage.Builder<?> builder) {
      super((byte) 0);
      this.unknownFields = builder.a_5;
    }
    private MirrorOptions() { this.unknownFields = com.google.protobuf.UnknownFieldSet.a_4(); }

    private static final MirrorOptions defaultInstance;
    public static MirrorOptions getDefaultInstance() {
      return defaultInstance;
    }

    @Override
    public final com.google.protobuf.AbstractMessage a_13() {
      return defaultInstance;
    }

    final com.google.protobuf.UnknownFieldSet unknownFields;
    @Override
    public final com.google.protobuf.UnknownFieldSet
        a_7() {
      return this.unknownFields;
    }
    private MirrorOptions(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      com.google.protobuf.UnknownFieldSet.Builder unknownFields =
          com.google.protobuf.UnknownFieldSet.a();
      try {
        boolean done = false;
        while (!done) {
          int tag = input.a();
          switch (tag) {
            // tag 0 marks the end of the input
            case 0:
              done = true;
              break;
            // Every nonzero tag lands here, as this message lists no fields; a false result from
            // a(...) ends parsing like tag 0.
            default: {
              if (!a(input, unknownFields,
                                     extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
          }
        }
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        e.a = this;
        throw e;
      } catch (java.io.IOException e) {
        com.google.protobuf.InvalidProtocolBufferException wrapped =
            new com.google.protobuf.InvalidProtocolBufferException(e.getMessage());
        wrapped.a = this;
        throw wrapped;
      } finally {
        // Runs on failure too, so the partial message attached to the exception holds the unknown
        // fields read before the error.
        this.unknownFields = unknownFields.a();
        a_17();
      }
    }

    @Override
    public final com.google.protobuf.GeneratedMessage.FieldAccessorTable
    a_19() {
      return heartbeatAccessors
          .a(
              MirrorOptions.class, MirrorOptionsBuilder.class);
    }

    public static com.google.protobuf.Parser<MirrorOptions> PARSER =
        new com.google.protobuf.AbstractParser() {
      @Override
      public final com.google.protobuf.MessageLite a(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return new MirrorOptions(input, extensionRegistry);
      }
    };

    @Override
    public final com.google.protobuf.Parser<MirrorOptions> a_9() {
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
      public final int a() { return value; }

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
    }

    private byte memoizedIsInitialized = -1;
    @Override
    public final boolean a_3() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      // No fields are required, so this always caches 1 and returns true.
      memoizedIsInitialized = 1;
      return true;
    }

    @Override
    public final void a(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      a_8();
      a_7().a(output);
    }

    private int memoizedSerializedSize = -1;
    @Override
    public final int a_8() {
      int size = memoizedSerializedSize;
      // -1 marks the size as not yet computed; after the first call the cached value is returned.
      if (size != -1) return size;

      size = 0;
      size += a_7().a_8();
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
    public final com.google.protobuf.GeneratedMessage.Builder a(
        com.google.protobuf.SingleFieldBuilder builder) {
      return new MirrorOptionsBuilder(builder);
    }

    @Override
    public final com.google.protobuf.AbstractMessage.Builder a_10() {
      return new MirrorOptionsBuilder();
    }

    @Override
    public final com.google.protobuf.MessageLite.Builder a_11() {
      return new MirrorOptionsBuilder().mergeFrom(this);
    }

    public static final class MirrorOptionsBuilder extends
        com.google.protobuf.GeneratedMessage.Builder
         implements MirrorOptionsOrBuilder {
      @Override
      public final com.google.protobuf.GeneratedMessage.FieldAccessorTable
          a_11() {
        return heartbeatAccessors
            .a(
                MirrorOptions.class, MirrorOptionsBuilder.class);
      }

      private MirrorOptionsBuilder() {
        super();
      }

      private MirrorOptionsBuilder(BuilderParent parent) {
        super(parent);

      }

      private MirrorOptions.MirrorOptionsBuilder copy() {
        return new MirrorOptions.MirrorOptionsBuilder().mergeFrom(buildPartial());
      }

      @Override
      public final com.google.protobuf.Descriptors.Descriptor
          a_4() {
        return heartbeatDescriptor;
      }

      private MirrorOptions build() {
        MirrorOptions result = buildPartial();
        if (!result.a_3()) {
          throw a((com.google.protobuf.AbstractMessage) result);
        }
        return result;
      }

      private MirrorOptions buildPartial() {
        MirrorOptions result = new MirrorOptions(this);
        a_5();
        return result;
      }

      private MirrorOptions.MirrorOptionsBuilder mergeFrom(com.google.protobuf.Message other) {
        if (other instanceof MirrorOptions) {
          return mergeFrom((MirrorOptions)other);
        } else {
          super.a(other);
          return this;
        }
      }

      public final MirrorOptions.MirrorOptionsBuilder mergeFrom(MirrorOptions other) {
        // Merging the default instance changes nothing. Otherwise only unknown fields are carried
        // over, since the parser keeps every tag as unknown.
        if (other == MirrorOptions.getDefaultInstance()) return this;
        this.a(other.unknownFields);
        return this;
      }

      @Override
      public final boolean a_3() {
        return true;
      }

      private MirrorOptions.MirrorOptionsBuilder mergeFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        MirrorOptions parsedMessage = null;
        try {
          parsedMessage = MirrorOptions.PARSER.a(input, extensionRegistry);
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
          // As in CommandOptions, a failed parse still merges the partial message before the
          // exception propagates.
          parsedMessage = (MirrorOptions) e.a;
          throw e;
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }

      @Override
      public final com.google.protobuf.GeneratedMessage.Builder a_9() {
        return copy();
      }

      @Override
      public final com.google.protobuf.AbstractMessage.Builder a(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        return mergeFrom(input, extensionRegistry);
      }

      @Override
      public final com.google.protobuf.AbstractMessage.Builder a(com.google.protobuf.Message other) {
        return mergeFrom(other);
      }

      @Override
      public final com.google.protobuf.AbstractMessage.Builder a_10() {
        return copy();
      }

      @Override
      public final com.google.protobuf.AbstractMessage b() {
        return buildPartial();
      }

      @Override
      public final com.google.protobuf.AbstractMessage c() {
        return build();
      }

      @Override
      public final com.google.protobuf.AbstractMessage.Builder b(com.google.protobuf.Message other) {
        return mergeFrom(other);
      }

      @Override
      public final com.google.protobuf.MessageLite a_8() {
        return buildPartial();
      }

      @Override
      public final com.google.protobuf.MessageLite b_2() {
        return build();
      }

      @Override
      public final com.google.protobuf.AbstractMessage a_13() {
        return MirrorOptions.getDefaultInstance();
      }

      @Override
      public final com.google.protobuf.AbstractMessage.Builder b(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        return mergeFrom(input, extensionRegistry);
      }

      @Override
      public final com.google.protobuf.AbstractMessage.Builder b_5() {
        return copy();
      }

      @Override
      public final java.lang.Object clone() throws CloneNotSupportedException {
        return copy();
      }
    }

    static {
      defaultInstance = new MirrorOptions();
    }
  }

  public static final class CommandOptions extends
      com.google.protobuf.GeneratedMessage
      implements CommandOptionsOrBuilder {
    private CommandOptions(com.google.protobuf.GeneratedMessage.Builder<?> builder) {
      super((byte) 0);
      this.unknownFields = builder.a_5;
    }
    private CommandOptions() { this.unknownFields = com.google.protobuf.UnknownFieldSet.a_4(); }

    private static final CommandOptions defaultInstance;
    public static CommandOptions getDefaultInstance() {
      return defaultInstance;
    }

    @Override
    public final com.google.protobuf.AbstractMessage a_13() {
      return defaultInstance;
    }

    final com.google.protobuf.UnknownFieldSet unknownFields;
    @Override
    public final com.google.protobuf.UnknownFieldSet
        a_7() {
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
          com.google.protobuf.UnknownFieldSet.a();
      try {
        boolean done = false;
        while (!done) {
          int tag = input.a();
          switch (tag) {
            // tag 0 marks the end of the input
            case 0:
              done = true;
              break;
            // The position of default among the cases does not matter in a Java switch. Any tag
            // not listed goes to a(...), and a false result stops the loop just as tag 0 does.
            default: {
              if (!a(input, unknownFields,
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
              taskId_ = input.c();
              break;
            }
            case 16: {
              bitField0_ |= 0x00000002;
              totalItemNumber_ = input.c();
              break;
            }
            case 24: {
              bitField0_ |= 0x00000004;
              totalChildItemNumber_ = input.c();
              break;
            }
            case 32: {
              bitField0_ |= 0x00000008;
              strongDependency_ = input.a_4();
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
              subTaskId_.add(input.c());
              break;
            }
            // packed encoding of field 5
            case 42: {
              int length = input.a_7(input.c());
              // The packed form and the one-per-tag form (case 40) append to the same list, so
              // input that mixes them keeps every value in arrival order. The list is created here
              // only when the loop below will add to it, so an empty packed run leaves the empty
              // list in place.
              if (!((mutable_bitField0_ & 0x00000010) == 0x00000010) && input.e() > 0) {
                subTaskId_ = new java.util.ArrayList<Integer>();
                mutable_bitField0_ |= 0x00000010;
              }
              while (input.e() > 0) {
                subTaskId_.add(input.c());
              }
              input.b(length);
              break;
            }
          }
        }
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        // The partial message is attached so the builder's mergeFrom can keep the fields read
        // before the failure.
        e.a = this;
        throw e;
      } catch (java.io.IOException e) {
        com.google.protobuf.InvalidProtocolBufferException wrapped =
            new com.google.protobuf.InvalidProtocolBufferException(e.getMessage());
        wrapped.a = this;
        throw wrapped;
      } finally {
        // Runs even when parsing fails, so the partial message attached to the exception holds a
        // read-only list and a built unknown-field set, never a half-filled ArrayList.
        if (((mutable_bitField0_ & 0x00000010) == 0x00000010)) {
          subTaskId_ = java.util.Collections.unmodifiableList(subTaskId_);
        }
        this.unknownFields = unknownFields.a();
        a_17();
      }
    }

    @Override
    public final com.google.protobuf.GeneratedMessage.FieldAccessorTable
    a_19() {
      return accessorTable3
          .a(
              CommandOptions.class, CommandOptionsBuilder.class);
    }

    public static com.google.protobuf.Parser<CommandOptions> PARSER =
        new com.google.protobuf.AbstractParser() {
      @Override
      public final com.google.protobuf.MessageLite a(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return new CommandOptions(input, extensionRegistry);
      }
    };

    @Override
    public final com.google.protobuf.Parser<CommandOptions> a_9() {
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
    public final boolean a_3() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      // There are no required fields, so the check always ends true and caches 1;
      // memoizedIsInitialized is never set to 0.
      memoizedIsInitialized = 1;
      return true;
    }

    @Override
    public final void a(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      // Fills memoizedSerializedSize before any bytes are written; the returned value is not used
      // here.
      a_8();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.a(1, taskId_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.a(2, totalItemNumber_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.a(3, totalChildItemNumber_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        output.a(4, strongDependency_);
      }
      // Elements are always written one tag each (unpacked), even if they were read in packed
      // form; a_8 counts them the same way.
      for (int i = 0; i < subTaskId_.size(); i++) {
        output.a(5, subTaskId_.get(i));
      }
      a_7().a(output);
    }

    private int memoizedSerializedSize = -1;
    @Override
    public final int a_8() {
      int size = memoizedSerializedSize;
      // -1 marks the size as not yet computed; after the first call the cached value is returned
      // without recounting.
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += com.google.protobuf.CodedOutputStream
                     .a_6(1, taskId_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += com.google.protobuf.CodedOutputStream
                     .a_6(2, totalItemNumber_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += com.google.protobuf.CodedOutputStream
                     .a_6(3, totalChildItemNumber_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        size += com.google.protobuf.CodedOutputStream
                     .a_7(4, strongDependency_);
      }
      {
        int dataSize = 0;
        for (int i = 0; i < subTaskId_.size(); i++) {
          dataSize += com.google.protobuf.CodedOutputStream
            .b_7(subTaskId_.get(i));
        }
        size += dataSize;
        // one tag byte per element
        size += 1 * subTaskId_.size();
      }
      size += a_7().a_8();
      memoizedSerializedSize = size;
      return size;
    }

    private static final long serialVersionUID = 0L;
    @Override
    public final java.lang.Object writeReplace()
        throws java.io.ObjectStreamException {
      return super.writeReplace();
    }

    public static CommandOptions.CommandOptionsBuilder newBuilder() {
      return new CommandOptions.CommandOptionsBuilder();
    }

    public static CommandOptions.CommandOptionsBuilder newBuilder(CommandOptions prototype) {
      return new CommandOptions.CommandOptionsBuilder().mergeFrom(prototype);
    }

    public final CommandOptions.CommandOptionsBuilder toBuilder() {
      return newBuilder().mergeFrom(this);
    }

    @Override
    public final com.google.protobuf.GeneratedMessage.Builder a(
        com.google.protobuf.SingleFieldBuilder builder) {
      return new CommandOptions.CommandOptionsBuilder(builder);
    }

    @Override
    public final com.google.protobuf.AbstractMessage.Builder a_10() {
      return new CommandOptions.CommandOptionsBuilder();
    }

    @Override
    public final com.google.protobuf.MessageLite.Builder a_11() {
      return toBuilder();
    }

    public static final class CommandOptionsBuilder extends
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
          a_11() {
        return accessorTable3
            .a(
                CommandOptions.class, CommandOptionsBuilder.class);
      }

      private CommandOptionsBuilder() {
        super();
      }

      private CommandOptionsBuilder(BuilderParent parent) {
        super(parent);

      }

      private CommandOptions.CommandOptionsBuilder copy() {
        // The copy is taken through b(), which freezes the list, so both builders share it until
        // either one adds, which copies it first.
        return new CommandOptions.CommandOptionsBuilder().mergeFrom(b());
      }

      @Override
      public final com.google.protobuf.Descriptors.Descriptor
          a_4() {
        return messageDescriptor10;
      }

      public final CommandOptions build() {
        CommandOptions result = b();
        // result.a_3() always returns true, so build() never throws from this check.
        if (!result.a_3()) {
          throw a((com.google.protobuf.AbstractMessage) result);
        }
        return result;
      }

      @Override
      public final CommandOptions b() {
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
        a_5();
        return result;
      }

      private CommandOptions.CommandOptionsBuilder mergeFrom(com.google.protobuf.Message other) {
        if (other instanceof CommandOptions) {
          return mergeFrom((CommandOptions)other);
        } else {
          super.a(other);
          return this;
        }
      }

      public final CommandOptions.CommandOptionsBuilder mergeFrom(CommandOptions other) {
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
          b_8();
        }
        this.a(other.unknownFields);
        return this;
      }

      @Override
      public final boolean a_3() {
        return true;
      }

      private CommandOptions.CommandOptionsBuilder mergeFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        CommandOptions parsedMessage = null;
        try {
          parsedMessage = CommandOptions.PARSER.a(input, extensionRegistry);
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
          // On a parse failure the partial message carried by the exception is still merged in the
          // finally block before the exception propagates, so the builder keeps the fields read so
          // far.
          parsedMessage = (CommandOptions) e.a;
          throw e;
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }

      public final CommandOptionsBuilder setTaskId(int value) {
        bitField0_ |= 0x00000001;
        taskId_ = value;
        b_8();
        return this;
      }

      public final CommandOptionsBuilder setTotalItemNumber(int value) {
        bitField0_ |= 0x00000002;
        totalItemNumber_ = value;
        b_8();
        return this;
      }

      public final CommandOptionsBuilder setTotalChildItemNumber(int value) {
        bitField0_ |= 0x00000004;
        totalChildItemNumber_ = value;
        b_8();
        return this;
      }

      public final CommandOptionsBuilder setStrongDependency(boolean value) {
        bitField0_ |= 0x00000008;
        strongDependency_ = value;
        b_8();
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

      public final CommandOptionsBuilder addSubTaskId(int value) {
        ensureSubTaskIdIsMutable();
        subTaskId_.add(value);
        b_8();
        return this;
      }

      @Override
      public final com.google.protobuf.GeneratedMessage.Builder a_9() {
        return copy();
      }

      @Override
      public final com.google.protobuf.AbstractMessage.Builder a(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        return mergeFrom(input, extensionRegistry);
      }

      @Override
      public final com.google.protobuf.AbstractMessage.Builder a(com.google.protobuf.Message other) {
        return mergeFrom(other);
      }

      @Override
      public final com.google.protobuf.AbstractMessage.Builder a_10() {
        return copy();
      }

      @Override
      public final com.google.protobuf.AbstractMessage c() {
        return build();
      }

      @Override
      public final com.google.protobuf.AbstractMessage.Builder b(com.google.protobuf.Message other) {
        return mergeFrom(other);
      }

      @Override
      public final com.google.protobuf.MessageLite a_8() {
        return b();
      }

      @Override
      public final com.google.protobuf.MessageLite b_2() {
        return build();
      }

      @Override
      public final com.google.protobuf.AbstractMessage a_13() {
        return CommandOptions.getDefaultInstance();
      }

      @Override
      public final com.google.protobuf.AbstractMessage.Builder b(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        return mergeFrom(input, extensionRegistry);
      }

      @Override
      public final com.google.protobuf.AbstractMessage.Builder b_5() {
        return copy();
      }

      @Override
      public final java.lang.Object clone() throws CloneNotSupportedException {
        return copy();
      }
    }

    static {
      defaultInstance = new CommandOptions();
      // The private constructor leaves subTaskId_ null; without initFields, getSubTaskIdCount on
      // the default instance would throw NullPointerException.
      defaultInstance.initFields();
    }
  }


  private static
      com.google.protobuf.GeneratedMessage.FieldAccessorTable
        firstAccessorTable;
  private static
      com.google.protobuf.GeneratedMessage.FieldAccessorTable
        secondAccessorTable;
  private static
      com.google.protobuf.GeneratedMessage.FieldAccessorTable
        thirdAccessorTable;
  private static final com.google.protobuf.Descriptors.Descriptor
    heartbeatDescriptor;
  private static
      com.google.protobuf.GeneratedMessage.FieldAccessorTable
        heartbeatAccessors;
  private static final com.google.protobuf.Descriptors.Descriptor
    messageDescriptor10;
  private static
      com.google.protobuf.GeneratedMessage.FieldAccessorTable
        accessorTable3;

  private static  com.google.protobuf.Descriptors.FileDescriptor
      fileDescriptor;
}
