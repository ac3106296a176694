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
import com.google.protobuf.MessageLite;
import com.google.protobuf.Parser;
import com.google.protobuf.SingleFieldBuilder;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.ObjectStreamException;

public final class GlacierProtos {
    private static GeneratedMessage.FieldAccessorTable accessorTable1;
    private static GeneratedMessage.FieldAccessorTable accessorTable2;
    private static GeneratedMessage.FieldAccessorTable accessorTable3;
    private static GeneratedMessage.FieldAccessorTable accessorTable4;
    private static final Descriptors.Descriptor descriptor2;
    private static GeneratedMessage.FieldAccessorTable accessorTable5;
    private static Descriptors.FileDescriptor fileDescriptor;

    /**
     * Message with 18 optional fields. Presence is tracked per field in bitField0, so a field set
     * to its default differs from one never set.
     */
    public static final class MirrorSettings extends GeneratedMessage implements SettingsOrBuilder {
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
         * Backs field 2, read through getLabel and hasLabel.
         */
        private Object excludeMask;
        public boolean enabled;
        public boolean followSymlinks;
        public boolean caseSensitive;
        public MirrorProto.MirrorMode mirrorMode;
        public boolean deleteUnnecessary;
        public boolean compressed;
        public boolean archived;
        public boolean deleteExtra;
        public boolean dryRun;
        public int retryCount;
        public RefreshProto.RefreshInterval intervalUnit;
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
                            MirrorProto.MirrorMode mode;
                            // Unrecognized enum numbers are kept as unknown fields
                            if ((mode = MirrorProto.MirrorMode.valueOf(rawMode = input.c())) == null) {
                                // Field number 6 matches tag 48 >> 3. The presence bit stays
                                // clear, so hasMirrorMode() is false and mirrorMode keeps its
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
                            this.retryCount = input.c();
                            break;
                        case 104:
                            int rawInterval;
                            RefreshProto.RefreshInterval interval;
                            // Unrecognized interval numbers go to the unknown fields under field
                            // 13 (tag 104 >> 3). intervalUnit keeps its default and bit 4096 stays
                            // clear.
                            if ((interval = RefreshProto.RefreshInterval.valueOf(rawInterval = input.c())) == null) {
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
                e.unfinishedMessage = this;
                throw e;
            } catch (IOException e) {
                // Other I/O failures are rethrown as InvalidProtocolBufferException with the same
                // message, so callers handle one exception type.
                InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e.getMessage());
                wrapped.unfinishedMessage = this;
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

        public final boolean hasName() {
            return (this.bitField0 & 1) == 1;
        }

        /**
         * Decodes the bytes on every call until they prove valid UTF-8. Only a valid decode
         * replaces the stored ByteString, so invalid bytes are kept raw and written back
         * unchanged.
         */
        public final String getName() {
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
        private ByteString getNameBytes() {
            Object ref;
            if ((ref = this.name) instanceof String) {
                ByteString bytes = ByteString.copyFromUtf8((String) ref);
                this.name = bytes;
                return bytes;
            } else {
                return (ByteString) ref;
            }
        }

        public final boolean hasLabel() {
            return (this.bitField0 & 2) == 2;
        }

        public final String getLabel() {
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

        private ByteString getLabelBytes() {
            Object ref;
            if ((ref = this.excludeMask) instanceof String) {
                ByteString bytes = ByteString.copyFromUtf8((String) ref);
                this.excludeMask = bytes;
                return bytes;
            } else {
                return (ByteString) ref;
            }
        }

        public final boolean hasEnabled() {
            return (this.bitField0 & 4) == 4;
        }

        /**
         * Presence of field 4, whose value is held in followSymlinks.
         */
        public final boolean hasHidden() {
            return (this.bitField0 & 8) == 8;
        }

        public final boolean hasPinned() {
            return (this.bitField0 & 16) == 16;
        }

        public final boolean hasMirrorMode() {
            return (this.bitField0 & 32) == 32;
        }

        public final boolean hasVerbose() {
            return (this.bitField0 & 64) == 64;
        }

        public final boolean hasCompressed() {
            return (this.bitField0 & 128) == 128;
        }

        public final boolean hasArchived() {
            return (this.bitField0 & 256) == 256;
        }

        /**
         * Presence of field 10, whose value is held in deleteExtra.
         */
        public final boolean hasReadOnly() {
            return (this.bitField0 & 512) == 512;
        }

        public final boolean hasLocked() {
            return (this.bitField0 & 1024) == 1024;
        }

        public final boolean hasRetryCount() {
            return (this.bitField0 & 2048) == 2048;
        }

        public final boolean hasRefreshInterval() {
            return (this.bitField0 & 4096) == 4096;
        }

        public final boolean hasSynced() {
            return (this.bitField0 & 8192) == 8192;
        }

        public final boolean hasDeleted() {
            return (this.bitField0 & 16384) == 16384;
        }

        public final boolean hasStarred() {
            return (this.bitField0 & '耀') == '耀';
        }

        public final boolean hasShared() {
            return (this.bitField0 & 65536) == 65536;
        }

        /**
         * Presence of field 18, whose value is held in dirUnequal.
         */
        public final boolean hasHiddenFromRecent() {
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
            this.mirrorMode = MirrorProto.MirrorMode.MIRROR_BI_DIR;
            this.deleteUnnecessary = false;
            this.compressed = false;
            this.archived = false;
            this.deleteExtra = false;
            this.dryRun = false;
            this.retryCount = 0;
            this.intervalUnit = RefreshProto.RefreshInterval.LAST_MODIFIED_INTERVAL_DAY;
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
                output.writeBytes(1, this.getNameBytes());
            }

            if ((this.bitField0 & 2) == 2) {
                output.writeBytes(2, this.getLabelBytes());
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
                MirrorProto.MirrorMode mode = this.mirrorMode;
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
                RefreshProto.RefreshInterval interval = this.intervalUnit;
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
                    size += CodedOutputStream.computeBytesSize(1, this.getNameBytes());
                }

                if ((this.bitField0 & 2) == 2) {
                    size += CodedOutputStream.computeBytesSize(2, this.getLabelBytes());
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
                    MirrorProto.MirrorMode mode = this.mirrorMode;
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
                    RefreshProto.RefreshInterval interval = this.intervalUnit;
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

        public final MirrorSettings.Builder toBuilder2() {
            return MirrorSettings.Builder.create().mergeFrom(this);
        }

        @Override
        public final GeneratedMessage.Builder newBuilderForType(SingleFieldBuilder parent) {
            return new MirrorSettings.Builder(parent);
        }

        @Override
        public final AbstractMessage.Builder newBuilderForType() {
            return MirrorSettings.Builder.create();
        }

        @Override
        public final MessageLite.Builder toBuilder() {
            return this.toBuilder2();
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

        MirrorSettings(MirrorSettings.Builder builder) {
            this((GeneratedMessage.Builder<?>) builder);
        }
    }
}
