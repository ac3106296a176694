package unnamed;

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
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.SingleFieldBuilder;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.ObjectStreamException;

public final class GlacierProtos {
    private static GeneratedMessage.FieldAccessorTable messageAccessors0;
    private static GeneratedMessage.FieldAccessorTable messageAccessors1;
    private static GeneratedMessage.FieldAccessorTable messageAccessors2;
    private static final Descriptors.Descriptor messageDescriptor14;
    private static GeneratedMessage.FieldAccessorTable messageAccessors14;
    private static final Descriptors.Descriptor messageDescriptor15;
    private static GeneratedMessage.FieldAccessorTable messageAccessors15;
    private static Descriptors.FileDescriptor fileDescriptor;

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
        }

        public static final class PermissionInfoBuilder extends GeneratedMessage.Builder<GlacierProtos.PermissionInfo.PermissionInfoBuilder> implements PermissionInfoOrBuilder {
            @Override
            public GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
                return messageAccessors15.ensureFieldAccessorsInitialized(GlacierProtos.PermissionInfo.class, GlacierProtos.PermissionInfo.PermissionInfoBuilder.class);
            }

            private PermissionInfoBuilder() {
            }

            private PermissionInfoBuilder(final GeneratedMessage.BuilderParent parent) {
                super(parent);
            }

            /**
             * Copies via a partial build, so the clone is independent of this builder and skips
             * the initialization check.
             */
            private GlacierProtos.PermissionInfo.PermissionInfoBuilder copyBuilder() {
                return new GlacierProtos.PermissionInfo.PermissionInfoBuilder().mergeFrom(buildPartial());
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
            public GlacierProtos.PermissionInfo.PermissionInfoBuilder mergeFrom(final Message other) {
                if (other instanceof GlacierProtos.PermissionInfo) {
                    return mergeFrom((GlacierProtos.PermissionInfo) other);
                }
                super.mergeFrom(other);
                return this;
            }

            public GlacierProtos.PermissionInfo.PermissionInfoBuilder mergeFrom(final GlacierProtos.PermissionInfo other) {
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
            public GlacierProtos.PermissionInfo.PermissionInfoBuilder mergeFrom(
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
                    parsed = (GlacierProtos.PermissionInfo) exception.unfinishedMessage;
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
            public GlacierProtos.PermissionInfo.PermissionInfoBuilder clone() {
                return copyBuilder();
            }
        }

        private PermissionInfo(final GeneratedMessage.Builder<?> builder) {
            super((byte) 0);
            // The message shares the builder's UnknownFieldSet; buildPartial adds nothing else
            // since there are no declared fields.
            this.unknownFields = builder.unknownFields;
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
                exception.unfinishedMessage = this;
                throw exception;
            } catch (IOException exception) {
                InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(exception.getMessage());
                wrapped.unfinishedMessage = this;
                throw wrapped;
            } finally {
                this.unknownFields = unknownFieldsBuilder.build();
                this.makeExtensionsImmutable();
            }
        }

        @Override
        public GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
            return messageAccessors15.ensureFieldAccessorsInitialized(GlacierProtos.PermissionInfo.class, GlacierProtos.PermissionInfo.PermissionInfoBuilder.class);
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
        public GeneratedMessage.Builder a(final SingleFieldBuilder parent) {
            return new GlacierProtos.PermissionInfo.PermissionInfoBuilder(parent);
        }

        @Override
        public GlacierProtos.PermissionInfo.PermissionInfoBuilder newBuilderForType() {
            return new GlacierProtos.PermissionInfo.PermissionInfoBuilder();
        }

        @Override
        public GlacierProtos.PermissionInfo.PermissionInfoBuilder toBuilder() {
            return new GlacierProtos.PermissionInfo.PermissionInfoBuilder().mergeFrom(this);
        }

        @Override
        public GlacierProtos.PermissionInfo getDefaultInstanceForType() {
            return defaultInstance;
        }
    }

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
                exception.unfinishedMessage = this;
                throw exception;
            } catch (IOException exception) {
                InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(exception.getMessage());
                wrapped.unfinishedMessage = this;
                throw wrapped;
            } finally {
                this.unknownFields = unknownFieldsBuilder.build();
                this.makeExtensionsImmutable();
            }
        }

        private Principal(final GeneratedMessage.Builder<?> builder) {
            super((byte) 0);
            // Only unknown fields are set here; buildPartial copies id, displayName and the
            // presence bits afterwards.
            this.unknownFields = builder.unknownFields;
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
            return messageAccessors14.ensureFieldAccessorsInitialized(Principal.class, PrincipalBuilder.class);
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
                final LiteralByteString bytes;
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
                final LiteralByteString bytes;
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
        public GeneratedMessage.Builder a(final SingleFieldBuilder parent) {
            return new Principal.PrincipalBuilder(parent);
        }

        @Override
        public Principal.PrincipalBuilder newBuilderForType() {
            return new Principal.PrincipalBuilder();
        }

        public static GlacierProtos.Principal.PrincipalBuilder newBuilder() {
            return new GlacierProtos.Principal.PrincipalBuilder();
        }

        public static PrincipalBuilder newBuilder(final Principal prototype) {
            return new PrincipalBuilder().mergeFrom(prototype);
        }

        @Override
        public PrincipalBuilder toBuilder() {
            return new PrincipalBuilder().mergeFrom(this);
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

        public static final class PrincipalBuilder extends GeneratedMessage.Builder<Principal.PrincipalBuilder> implements PrincipalOrBuilder {
            private int bitField;
            private Object id = "";
            private Object displayName = "";

            @Override
            public GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
                return GlacierProtos.messageAccessors14.ensureFieldAccessorsInitialized(GlacierProtos.Principal.class, GlacierProtos.Principal.PrincipalBuilder.class);
            }

            private PrincipalBuilder() {
            }

            private PrincipalBuilder(final com.google.protobuf.GeneratedMessage.BuilderParent parent) {
                super(parent);
            }

            /**
             * Copy through buildPartial then mergeFrom: only fields with presence bits set are
             * carried to the clone.
             */
            private PrincipalBuilder copyBuilder() {
                return new Principal.PrincipalBuilder().mergeFrom(this.buildPartial());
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
            public Principal.PrincipalBuilder mergeFrom(final Message other) {
                // Other message types fall back to the library's descriptor-based merge.
                if (other instanceof GlacierProtos.Principal) {
                    return this.mergeFrom((GlacierProtos.Principal) other);
                }
                super.mergeFrom(other);
                return this;
            }

            public Principal.PrincipalBuilder mergeFrom(final GlacierProtos.Principal other) {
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
            public GlacierProtos.Principal.PrincipalBuilder mergeFrom(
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
                    parsed = (GlacierProtos.Principal) exception.unfinishedMessage;
                    throw exception;
                } finally {
                    if (parsed != null) {
                        this.mergeFrom(parsed);
                    }
                }

                return this;
            }

            public Principal.PrincipalBuilder setId(final String value) {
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

            public Principal.PrincipalBuilder setDisplayName(final String value) {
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
            public Principal.PrincipalBuilder clone() {
                return this.copyBuilder();
            }
        }
    }

    public static final class SyncSettings extends GeneratedMessage implements SyncSettingsOrBuilder {
        private static final SyncSettings defaultInstance;
        final UnknownFieldSet unknownFields;
        /**
         * Field numbers 1 to 18 below identify each setting on the wire. Changing a number breaks
         * reading data written with the old one.
         */
        public static Parser<SyncSettings> PARSER = new AbstractParser<SyncSettings>() {
            @Override
            public SyncSettings parsePartialFrom(final CodedInputStream input,
                                                 final ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new SyncSettings(input, extensionRegistry);
            }
        };
        private int bitField;
        public static final int INCLUDE_MASK_FIELD_NUMBER = 1;
        private Object includeMask;
        public static final int EXCLUDE_MASK_FIELD_NUMBER = 2;
        private Object excludeMask;
        public static final int INCLUDE_SUB_DIRS_FIELD_NUMBER = 3;
        public boolean includeSubDirs;
        public static final int FOLLOW_SYMLINKS_FIELD_NUMBER = 4;
        public boolean followSymlinks;
        public static final int CASE_SENSITIVE_FIELD_NUMBER = 5;
        public boolean caseSensitive;
        public static final int MIRROR_DIRECTION_FIELD_NUMBER = 6;
        public MirrorSettings.MirrorDirection mirrorDirection;
        public static final int DELETE_UNNECESSARY_FIELD_NUMBER = 7;
        public boolean deleteUnnecessary;
        public static final int IGNORE_DATE_FIELD_NUMBER = 8;
        public boolean ignoreDate;
        public static final int COMPARE_CONTENT_FIELD_NUMBER = 9;
        public boolean compareContent;
        public static final int OVERWRITE_WHEN_MIRROR_FIELD_NUMBER = 10;
        public boolean overwriteWhenMirror;
        public static final int FILTER_LAST_MODIFIED_FIELD_NUMBER = 11;
        public boolean filterLastModified;
        public static final int LAST_MODIFIED_INTERVAL_COUNT_FIELD_NUMBER = 12;
        public int lastModifiedIntervalCount;
        public static final int LAST_MODIFIED_INTERVAL_TYPE_FIELD_NUMBER = 13;
        public TimeInterval.IntervalType lastModifiedIntervalType;
        public static final int LOCAL_FXP_FIELD_NUMBER = 14;
        public boolean localFxp;
        public static final int DIR_LEFT_FIELD_NUMBER = 15;
        public boolean dirLeft;
        public static final int DIR_RIGHT_FIELD_NUMBER = 16;
        public boolean dirRight;
        public static final int DIR_EQUAL_FIELD_NUMBER = 17;
        public boolean dirEqual;
        public static final int DIR_UNEQUAL_FIELD_NUMBER = 18;
        public boolean dirUnequal;
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;
        private static final long serialVersionUID = 0L;

        static {
            (defaultInstance = new SyncSettings()).initFields();
        }

        private SyncSettings(final GeneratedMessage.Builder<?> builder) {
            super((byte) 0);
            this.unknownFields = builder.unknownFields;
        }

        private SyncSettings() {
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        public static SyncSettings getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }
    }
}
