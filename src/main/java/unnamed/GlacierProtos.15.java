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
 * Holds the descriptors and field accessor tables for the messages in this file. MirrorSettings
 * and LastModifiedConfig are nested in it.
 */
public final class GlacierProtos {

  private static GeneratedMessage.FieldAccessorTable accessorTable1;
  private static final Descriptors.Descriptor descriptor1;
  private static GeneratedMessage.FieldAccessorTable accessorTable2;
  private static GeneratedMessage.FieldAccessorTable accessorTable3;
  private static final Descriptors.Descriptor descriptor2;
  private static final Descriptors.Descriptor lastModifiedConfigDescriptor;
  private static GeneratedMessage.FieldAccessorTable lastModifiedConfigTable;
  private static final Descriptors.Descriptor mirrorSettingsDescriptor;
  private static GeneratedMessage.FieldAccessorTable mirrorSettingsAccessorTable;
  private static Descriptors.FileDescriptor fileDescriptor;

  /**
   * Immutable message with eighteen optional fields. Each field has one presence bit in bitField0,
   * in declaration order from 0x1 (name) to 0x20000 (dirUnequal).
   */
  public static final class MirrorSettings extends GeneratedMessage implements
      SettingsOrBuilder {
    final UnknownFieldSet unknownFields;
    /**
     * Shared parser. The byte argument only selects the package-visible stream constructor and is
     * never read.
     */
    public static Parser<MirrorSettings> PARSER = new AbstractParser() {
      @Override
      public final MessageLite a(CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return new MirrorSettings(input, extensionRegistry, (byte) 0);
      }
    };
    private static final MirrorSettings defaultInstance;
    /**
     * Presence bits. A field's value can differ from its builder default only when its bit is set,
     * because the builder changes values only through setters and merges, and those always set the
     * bit.
     */
    private int bitField0;
    private Object name;
    private Object excludeMask;
    public boolean enabled;
    public boolean followSymlinks;
    public boolean caseSensitive;
    public MirrorOptions.MirrorMode mirrorMode;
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
    /**
     * Cache for a_3(). -1 means not yet computed.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * Mutable builder. bitField uses the same bit layout as the message's bitField0, so masks must
     * stay in step between the setters, b() and mergeFrom.
     */
    public static final class Builder extends GeneratedMessage.Builder
        implements SettingsOrBuilder {
      private int bitField;
      private Object nameBuilder = "";
      private Object pathBuilder = "";
      private boolean enabled;
      private boolean followSymlinks;
      private boolean caseSensitive;
      /**
       * Value reported when mirrorMode's bit is clear. b() copies it into the message even when it
       * was never set.
       */
      private MirrorOptions.MirrorMode mirrorModeBuilder = MirrorOptions.MirrorMode.MIRROR_BI_DIR;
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
      public final GeneratedMessage.FieldAccessorTable a_11() {
        return mirrorSettingsAccessorTable
            .a(MirrorSettings.class, Builder.class);
      }


      private Builder() {
        // The flag is only read; there are no nested field builders to set up
        MirrorSettings.alwaysUseFieldBuilders();
      }

      private Builder(GeneratedMessage.BuilderParent parent) {
        super(parent);
        MirrorSettings.alwaysUseFieldBuilders();
      }

      /**
       * Copies by building a snapshot and merging it into a fresh builder. Only fields whose bits
       * are set are copied, and that is enough, because clear fields still hold their defaults.
       */
      private Builder clonePrivate() {
        return new Builder().mergeFrom(b());
      }

      @Override
      public final Descriptors.Descriptor a_4() {
        return mirrorSettingsDescriptor;
      }

      /**
       * Same as b() but adds a check on the result. b() returns the result without checking it.
       */
      public final MirrorSettings build() {
        MirrorSettings result = b();
        if (!result.a_3()) {
          throw a((AbstractMessage) result);
        }
        return result;
      }

      /**
       * Builds without checks. Every value is copied whether or not its bit is set, and only the
       * set bits are carried over. Example: a fresh builder with only setRetryCount(3) gives
       * bitField0 0x800, retryCount 3 and mirrorMode MIRROR_BI_DIR.
       */
      @Override
      public final MirrorSettings b() {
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
        a_5();
        return result;
      }

      /**
       * Messages of this exact type take the field-by-field path. Any other Message goes to the
       * superclass merge.
       */
      private Builder mergeFromMessage(Message other) {
        if (other instanceof MirrorSettings) {
          return mergeFrom((MirrorSettings)other);
        } else {
          super.a(other);
          return this;
        }
      }

      public final Builder mergeFrom(MirrorSettings other) {
        // Reference check. Merging the shared default instance is a no-op, but an equal copy that
        // is a different object still goes through the checks below.
        if (other == MirrorSettings.getDefaultInstance()) return this;
        if (other.hasName()) {
          // name and excludeMask are assigned directly instead of through setName and setPath.
          // This skips the null check and keeps whatever object the other message holds.
          bitField |= 0x00000001;
          nameBuilder = other.name;
          b_8();
        }
        if (other.hasLabel()) {
          bitField |= 0x00000002;
          pathBuilder = other.excludeMask;
          b_8();
        }
        // Fields whose presence check fails in the other message leave this builder's value and
        // bit unchanged. Fields that pass overwrite it; they are not combined.
        if (other.hasEnabled()) {
          setEnabled(other.enabled);
        }
        if (other.hasHidden()) {
          setFollowSymlinks(other.followSymlinks);
        }
        if (other.hasPinned()) {
          setCaseSensitive(other.caseSensitive);
        }
        if (other.hasMirrorMode()) {
          setMirrorMode(other.mirrorMode);
        }
        if (other.hasVerbose()) {
          setDeleteUnnecessary(other.deleteUnnecessary);
        }
        if (other.hasCompressed()) {
          setCompressed(other.compressed);
        }
        if (other.hasArchived()) {
          setArchived(other.archived);
        }
        if (other.hasReadOnly()) {
          setDeleteExtra(other.deleteExtra);
        }
        if (other.hasLocked()) {
          setDryRun(other.dryRun);
        }
        if (other.hasRetryCount()) {
          setRetryCount(other.retryCount);
        }
        if (other.hasRefreshInterval()) {
          setIntervalUnit(other.intervalUnit);
        }
        if (other.hasSynced()) {
          setLocalFxp(other.localFxp);
        }
        if (other.hasDeleted()) {
          setDeleted(other.deleted);
        }
        if (other.hasStarred()) {
          setChecksum(other.checksum);
        }
        if (other.hasShared()) {
          setDirEqual(other.dirEqual);
        }
        if (other.hasHiddenFromRecent()) {
          setDirUnequal(other.dirUnequal);
        }
        // Unknown fields of the other message are merged in after the known fields.
        a(other.unknownFields);
        return this;
      }

      @Override
      public final boolean a_3() {
        return true;
      }

      /**
       * Parses the stream into a new message and merges it into this builder.
       */
      private Builder mergeFromStream(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        MirrorSettings parsedMessage = null;try {
          parsedMessage = MirrorSettings.PARSER.a(input,  extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          // On a parse error the exception carries the partly read message. The finally block
          // merges it before the exception propagates, so fields read before the error stay in
          // this builder.
          parsedMessage = (MirrorSettings) e.a;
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
      public final Builder setName(String value) {
        if (value == null) {
  throw new NullPointerException();
}
bitField |= 0x00000001;
        nameBuilder = value;
        b_8();
        return this;
      }

      public final Builder setPath(String value) {
        if (value == null) {
  throw new NullPointerException();
}
bitField |= 0x00000002;
        pathBuilder = value;
        b_8();
        return this;
      }

      /**
       * Primitive setters accept any value, including false and 0. The bit is still set, so an
       * explicit false counts as present.
       */
      public final Builder setEnabled(boolean value) {
        bitField |= 0x00000004;
        enabled = value;
        b_8();
        return this;
      }

      public final Builder setFollowSymlinks(boolean value) {
        bitField |= 0x00000008;
        followSymlinks = value;
        b_8();
        return this;
      }

      public final Builder setCaseSensitive(boolean value) {
        bitField |= 0x00000010;
        caseSensitive = value;
        b_8();
        return this;
      }

      public final Builder setMirrorMode(MirrorOptions.MirrorMode value) {
        if (value == null) {
  throw new NullPointerException();
}
bitField |= 0x00000020;
        mirrorModeBuilder = value;
        b_8();
        return this;
      }

      public final Builder setDeleteUnnecessary(boolean value) {
        bitField |= 0x00000040;
        deleteUnnecessary = value;
        b_8();
        return this;
      }

      public final Builder setCompressed(boolean value) {
        bitField |= 0x00000080;
        compressed = value;
        b_8();
        return this;
      }

      public final Builder setArchived(boolean value) {
        bitField |= 0x00000100;
        archived = value;
        b_8();
        return this;
      }

      public final Builder setDeleteExtra(boolean value) {
        bitField |= 0x00000200;
        deleteExtra = value;
        b_8();
        return this;
      }

      public final Builder setDryRun(boolean value) {
        bitField |= 0x00000400;
        dryRun = value;
        b_8();
        return this;
      }

      /**
       * Any int is stored as given. The range is not checked.
       */
      public final Builder setRetryCount(int value) {
        bitField |= 0x00000800;
        retryCount = value;
        b_8();
        return this;
      }

      public final Builder setIntervalUnit(LastModifiedConfig.IntervalType value) {
        if (value == null) {
  throw new NullPointerException();
}
bitField |= 0x00001000;
        intervalUnitBuilder = value;
        b_8();
        return this;
      }

      public final Builder setLocalFxp(boolean value) {
        bitField |= 0x00002000;
        localFxp = value;
        b_8();
        return this;
      }

      public final Builder setDeleted(boolean value) {
        bitField |= 0x00004000;
        deleted = value;
        b_8();
        return this;
      }

      public final Builder setChecksum(boolean value) {
        bitField |= 0x00008000;
        checksum = value;
        b_8();
        return this;
      }

      public final Builder setDirEqual(boolean value) {
        bitField |= 0x00010000;
        dirEqual = value;
        b_8();
        return this;
      }

      public final Builder setDirUnequal(boolean value) {
        bitField |= 0x00020000;
        dirUnequal = value;
        b_8();
        return this;
      }

      @Override
      public final GeneratedMessage.Builder a_9() {
        return clonePrivate();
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
        return clonePrivate();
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
      public final AbstractMessage a_13() {
        return MirrorSettings.getDefaultInstance();
      }

      @Override
      public final AbstractMessage.Builder b(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
          throws IOException {
        return mergeFromStream(input, extensionRegistry);
      }

      @Override
      public final AbstractMessage.Builder b_5() {
        return clonePrivate();
      }

      @Override
      public final Object clone() throws CloneNotSupportedException {
        return clonePrivate();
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
    }
  }

  /**
   * Message with no declared fields. All of its content is kept in unknownFields, and this type
   * round-trips it.
   */
  public static final class LastModifiedConfig extends GeneratedMessage implements LastModifiedConfigOrBuilder {
    final UnknownFieldSet unknownFields;
    public static Parser<LastModifiedConfig> PARSER = new AbstractParser() {
      @Override
      public final MessageLite a(CodedInputStream input,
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
      super((byte) 0);this.unknownFields = builder.a_5;
    }

    private LastModifiedConfig() {      this.unknownFields = UnknownFieldSet.a_4();
    }

    public static LastModifiedConfig getDefaultInstance() {
      return defaultInstance;
    }

    @Override
    public final UnknownFieldSet a_7() {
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
          UnknownFieldSet.a();
      try {
        boolean done = false;
        while (!done) {
          int tag = input.a();
          switch (tag) {
            case 0: {
              done = true;
              break;
            }
            default: {
              // A false result stops the loop at that tag and does not raise an error.
              if (!a(input, unknownFields, extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // Attaches this partly built message so callers can recover what was read.
        e.a = this;
        throw e;
      } catch (IOException e) {
        // Any other I/O failure is rethrown as InvalidProtocolBufferException, with this message
        // attached in the same way.
        InvalidProtocolBufferException ex = new InvalidProtocolBufferException(e.getMessage());ex.a = this;
        throw ex;
      } finally {
        // Runs on success and on failure. This ensures the attached partial message always has its
        // unknownFields assigned.
        this.unknownFields = unknownFields.a();
        a_17();
      }
    }

    @Override
    public final GeneratedMessage.FieldAccessorTable a_19() {
      return lastModifiedConfigTable
          .a(LastModifiedConfig.class, Builder.class);
    }

    public static final class Builder extends GeneratedMessage.Builder
       implements LastModifiedConfigOrBuilder {
      @Override
      public final GeneratedMessage.FieldAccessorTable a_11() {
        return lastModifiedConfigTable
            .a(LastModifiedConfig.class, Builder.class);
      }


      private Builder() {
        // The flag is only read; there are no nested field builders to set up
        LastModifiedConfig.alwaysUseFieldBuilders();
      }

      private Builder(GeneratedMessage.BuilderParent parent) {
        super(parent);
        LastModifiedConfig.alwaysUseFieldBuilders();
      }

      private Builder clonePrivate() {
        return new Builder().mergeFrom(buildPartial());
      }

      @Override
      public final Descriptors.Descriptor a_4() {
        return lastModifiedConfigDescriptor;
      }

      private LastModifiedConfig build() {
        LastModifiedConfig result = buildPartial();
        if (!result.a_3()) {
          throw a((AbstractMessage) result);
        }
        return result;
      }

      private LastModifiedConfig buildPartial() {
        LastModifiedConfig result = new LastModifiedConfig(this);
        a_5();
        return result;
      }

      private Builder mergeFromMessage(Message other) {
        if (other instanceof LastModifiedConfig) {
          return mergeFrom((LastModifiedConfig)other);
        } else {
          super.a(other);
          return this;
        }
      }

      /**
       * Only unknown fields can be merged. Passing the default instance returns at once.
       */
      public final Builder mergeFrom(LastModifiedConfig other) {
        if (other == LastModifiedConfig.getDefaultInstance()) return this;
        a(other.unknownFields);
        return this;
      }

      @Override
      public final boolean a_3() {
        return true;
      }

      private Builder mergeFromStream(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        LastModifiedConfig parsedMessage = null;try {
          parsedMessage = LastModifiedConfig.PARSER.a(input,  extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (LastModifiedConfig) e.a;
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
        return clonePrivate();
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
        return clonePrivate();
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
        return mergeFromMessage(other);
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
        return LastModifiedConfig.getDefaultInstance();
      }

      @Override
      public final AbstractMessage.Builder b(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
          throws IOException {
        return mergeFromStream(input, extensionRegistry);
      }

      @Override
      public final AbstractMessage.Builder b_5() {
        return clonePrivate();
      }

      @Override
      public final Object clone() throws CloneNotSupportedException {
        return clonePrivate();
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
      public final int a() { return value; }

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
    }

    @Override
    public final Parser<LastModifiedConfig> a_9() {
      return PARSER;
    }

    /**
     * Cached result: 1 means true, 0 false, -1 not yet computed. This type has no required fields,
     * so the answer is always true and 0 is never stored.
     */
    @Override
    public final boolean a_3() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      memoizedIsInitialized = 1;
      return true;
    }
    private byte memoizedIsInitialized = -1;
    @Override
    public final void a(CodedOutputStream output)
                        throws IOException {
      // Computes and caches the size before writing. The returned value is not used here.
      a_8();
      unknownFields.a(output);
    }

    /**
     * -1 means not computed. Caching is only valid because the message is immutable after
     * construction.
     */
    private int memoizedSerializedSize = -1;
    @Override
    public final int a_8() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      // The size comes only from unknown fields. Example: an input holding one unknown varint
      // field with tag 8 and value 1 gives 2 bytes.
      size = 0;
      size += unknownFields.a_8();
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
    public final GeneratedMessage.Builder a(SingleFieldBuilder parent) {
      Builder builder = new Builder(parent, (byte) 0);
      return builder;
    }

    @Override
    public final AbstractMessage.Builder a_10() { return Builder.create(); }

    @Override
    public final MessageLite.Builder a_11() { return Builder.create().mergeFrom(this); }

    @Override
    public final AbstractMessage a_13() {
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

    LastModifiedConfig(Builder builder) {
      this((GeneratedMessage.Builder) builder);
    }

    static {
      // Shared empty instance, returned by getDefaultInstance and compared by reference in
      // mergeFrom.
      defaultInstance = new LastModifiedConfig();
    }
  }
}
