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
import com.google.protobuf.RepeatedFieldBuilder;
import com.google.protobuf.SingleFieldBuilder;
import com.google.protobuf.UnknownFieldSet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GlacierProtos {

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
      super((byte) 0);
      this.unknownFields = builder.a_5;
    }

    private Bundle() {
      this.unknownFields = UnknownFieldSet.a_4();
    }

    final UnknownFieldSet unknownFields;

    public static Bundle getDefaultInstance() {
      return defaultInstance;
    }

    @Override
    public final UnknownFieldSet a_7() {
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
          UnknownFieldSet.a();
      try {
        boolean done = false;
        while (!done) {
          int tag = input.a();
          // Tags combine field number and wire type as (number << 3) | type. 8 is field 1 as a
          // varint, 18 is field 2 length-delimited (2 << 3 | 2), and 26 is field 3. Tag 0 ends the
          // input.
          switch (tag) {
            case 0:
              done = true;
              break;
            default: {
              // Any other tag goes through this call. A false return ends the loop.
              if (!a(input, unknownFields,
                  extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
            case 8: {
              // Presence bit for formatVersion. If field 1 appears more than once, the last value
              // wins.
              bitField0 |= 0x00000001;
              formatVersion = input.c();
              break;
            }
            case 18: {
              // The first element replaces the immutable empty list from initFields. Later
              // elements append to the same list.
              if ((mutable_bitField0 & 0x00000002) != 0x00000002) {
                tasks = new ArrayList<JobProgress>();
                mutable_bitField0 |= 0x00000002;
              }
              tasks.add(input.a(JobProgress.PARSER, extensionRegistry));
              break;
            }
            case 26: {
              if ((mutable_bitField0 & 0x00000004) != 0x00000004) {
                items = new ArrayList<JobProgress>();
                mutable_bitField0 |= 0x00000004;
              }
              items.add(input.a(JobProgress.PARSER, extensionRegistry));
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // The message built so far is stored on the exception, so a caller can still reach the
        // partial data. The builder's stream mergeFrom reads it back from there and merges it
        // before rethrowing.
        e.a = this;
        throw e;
      } catch (java.io.IOException e) {
        InvalidProtocolBufferException wrapped =
            new InvalidProtocolBufferException(e.getMessage());
        wrapped.a = this;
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
        this.unknownFields = unknownFields.a();
        a_17();
      }
    }

    @Override
    public final FieldAccessorTable
    a_19() {
      return bundleFieldAccessors.a(
          Bundle.class, BundleBuilder.class);
    }

    public static Parser<Bundle> PARSER =
        new AbstractParser() {
          @Override
          public final MessageLite a(
              CodedInputStream input,
              ExtensionRegistryLite extensionRegistry)
              throws InvalidProtocolBufferException {
            return new Bundle(input, extensionRegistry, (byte) 0);
          }
        };

    @Override
    public final Parser<Bundle> a_9() {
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
    public final boolean a_3() {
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
    public final void a(CodedOutputStream output)
        throws java.io.IOException {
      // Computing the size first fills memoizedSerializedSize before any bytes are written.
      a_8();
      if ((bitField0 & 0x00000001) == 0x00000001) {
        // Written only when explicitly set. A parsed message without field 1 re-serializes without
        // it, even though formatVersion reads 1.
        output.a(1, formatVersion);
      }
      for (int i = 0; i < tasks.size(); i++) {
        output.b(2, tasks.get(i));
      }
      for (int i = 0; i < items.size(); i++) {
        output.b(3, items.get(i));
      }
      unknownFields.a(output);
    }

    @Override
    public final int a_8() {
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
          .a_6(1, formatVersion);
      }
      for (int i = 0; i < tasks.size(); i++) {
        size += CodedOutputStream
          .a_8(2, tasks.get(i));
      }
      for (int i = 0; i < items.size(); i++) {
        size += CodedOutputStream
          .a_8(3, items.get(i));
      }
      size += unknownFields.a_8();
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
      return PARSER.a(input);
    }

    public static BundleBuilder newBuilder() { return BundleBuilder.create(); }

    @Override
    public final AbstractMessage.Builder a_10() { return BundleBuilder.create(); }
    @Override
    public final MessageLite.Builder a_11() { return BundleBuilder.create().mergeFrom(this); }

    @Override
    public final AbstractMessage a_13() {
      return defaultInstance;
    }

    @Override
    public final GeneratedMessage.Builder a(
        SingleFieldBuilder parent) {
      BundleBuilder builder = new BundleBuilder(parent, (byte) 0);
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

    public static final class BundleBuilder extends
        GeneratedMessage.Builder
        implements BundleOrBuilder {
      @Override
      public final FieldAccessorTable
          a_11() {
        return bundleFieldAccessors.a(
            Bundle.class, BundleBuilder.class);
      }

      private int bitField0;
      private int formatVersion = 1;
      private List<JobProgress> tasks =
        Collections.emptyList();
      private RepeatedFieldBuilder<
              JobProgress, JobProgress.JobProgressBuilder, JobProgressOrBuilder> tasksBuilder;
      private List<JobProgress> items =
        Collections.emptyList();
      private RepeatedFieldBuilder<
              JobProgress, JobProgress.JobProgressBuilder, JobProgressOrBuilder> itemsBuilder;

      private BundleBuilder() {
        maybeForceBuilderInitialization();
      }
      private BundleBuilder(
          BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      BundleBuilder(BuilderParent parent, byte unused) {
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
      static BundleBuilder create() {
        return new BundleBuilder();
      }

      private BundleBuilder cloneBuilder() {
        // buildPartial freezes the lists first, so the clone and this builder share them until
        // either one writes.
        return new BundleBuilder().mergeFrom(buildPartial());
      }

      @Override
      public final Descriptors.Descriptor
      a_4() {
        return bundleDescriptor;
      }

      public final Bundle build() {
        Bundle result = buildPartial();
        // With Bundle's a_3 as written, this check never fails.
        if (!result.a_3()) {
          throw a((AbstractMessage) result);
        }
        return result;
      }

      private Bundle buildPartial() {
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
          result.tasks = tasksBuilder.a_5();
        }
        if (itemsBuilder == null) {
          if (((bitField0 & 0x00000004) ==
              0x00000004)) {
            items = Collections.unmodifiableList(items);
            bitField0 = (bitField0 & ~0x00000004);
          }
          result.items = items;
        } else {
          result.items = itemsBuilder.a_5();
        }
        result.bitField0 = to_bitField0;
        a_5();
        return result;
      }

      private BundleBuilder mergeFrom(Message other) {
        if (other instanceof Bundle) {
          return mergeFrom((Bundle)other);
        } else {
          super.a(other);
          return this;
        }
      }

      public final BundleBuilder mergeFrom(Bundle other) {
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
            b_8();
          }
        } else {
          if (!other.tasks.isEmpty()) {
            // When this returns true, the field builder is detached and dropped, and the other
            // list is shared directly. alwaysUseTasksFieldBuilder returns false, so tasksBuilder
            // stays null afterwards.
            if (tasksBuilder.a_4()) {
              tasksBuilder.a = null;
              tasksBuilder = null;
              tasks = other.tasks;
              bitField0 = (bitField0 & ~0x00000002);
              tasksBuilder =
                Bundle.alwaysUseTasksFieldBuilder() ?
                  getTasksFieldBuilder() : null;
            } else {
              tasksBuilder.a(other.tasks);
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
            b_8();
          }
        } else {
          if (!other.items.isEmpty()) {
            if (itemsBuilder.a_4()) {
              itemsBuilder.a = null;
              itemsBuilder = null;
              items = other.items;
              bitField0 = (bitField0 & ~0x00000004);
              itemsBuilder =
                Bundle.alwaysUseItemsFieldBuilder() ?
                  getItemsFieldBuilder() : null;
            } else {
              itemsBuilder.a(other.items);
            }
          }
        }
        a(other.unknownFields);
        return this;
      }

      @Override
      public final boolean a_3() {
        return true;
      }

      private BundleBuilder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        Bundle parsedMessage = null;
        try {
          parsedMessage = Bundle.PARSER.a(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (Bundle) e.a;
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

      public final BundleBuilder setFormatVersion(int value) {
        bitField0 |= 0x00000001;
        formatVersion = value;
        b_8();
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

      public final BundleBuilder addTasks(JobProgress value) {
        if (tasksBuilder == null) {
          // Null elements are rejected here when no field builder is in use.
          if (value == null) {
            throw new NullPointerException();
          }
          ensureTasksIsMutable();
          tasks.add(value);
          b_8();
        } else {
          tasksBuilder.a(value);
        }
        return this;
      }

      private RepeatedFieldBuilder<
              JobProgress, JobProgress.JobProgressBuilder, JobProgressOrBuilder>
        getTasksFieldBuilder() {
        // Creating the field builder hands the list over, together with whether it is already
        // private, and nulls tasks. From then on, all access must go through tasksBuilder.
        if (tasksBuilder == null) {
          tasksBuilder = new RepeatedFieldBuilder<
                  JobProgress, JobProgress.JobProgressBuilder, JobProgressOrBuilder>(
                      tasks,
                      ((bitField0 & 0x00000002) ==
                          0x00000002),
                      a_16(),
                      b_4());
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

      public final BundleBuilder addItems(JobProgress value) {
        if (itemsBuilder == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureItemsIsMutable();
          items.add(value);
          b_8();
        } else {
          itemsBuilder.a(value);
        }
        return this;
      }

      private RepeatedFieldBuilder<
              JobProgress, JobProgress.JobProgressBuilder, JobProgressOrBuilder>
        getItemsFieldBuilder() {
        if (itemsBuilder == null) {
          itemsBuilder = new RepeatedFieldBuilder<
                  JobProgress, JobProgress.JobProgressBuilder, JobProgressOrBuilder>(
                      items,
                      ((bitField0 & 0x00000004) ==
                          0x00000004),
                      a_16(),
                      b_4());
          items = null;
        }
        return itemsBuilder;
      }

      @Override
      public final GeneratedMessage.Builder a_9() {
        return cloneBuilder();
      }

      @Override
      public final AbstractMessage.Builder a(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        return mergeFrom(input, extensionRegistry);
      }

      @Override
      public final AbstractMessage.Builder a(Message other) {
        return mergeFrom(other);
      }

      @Override
      public final AbstractMessage.Builder a_10() {
        return cloneBuilder();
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
        return Bundle.getDefaultInstance();
      }

      @Override
      public final AbstractMessage.Builder b(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        return mergeFrom(input, extensionRegistry);
      }

      @Override
      public final AbstractMessage.Builder b_5() {
        return cloneBuilder();
      }

      @Override
      public final Object clone() throws CloneNotSupportedException {
        return cloneBuilder();
      }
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
    Bundle(BundleBuilder parentBuilder) {
      this((GeneratedMessage.Builder<?>) parentBuilder);
    }
  }

  private static final Descriptors.Descriptor
    bundleDescriptor;
  private static
      GeneratedMessage.FieldAccessorTable
    bundleFieldAccessors;

  private static Descriptors.FileDescriptor fileDescriptor;
  private static
      GeneratedMessage.FieldAccessorTable
    firstAccessorTable;
  private static
      GeneratedMessage.FieldAccessorTable
    secondAccessorTable;
  private static
      GeneratedMessage.FieldAccessorTable
    thirdAccessorTable;
}
