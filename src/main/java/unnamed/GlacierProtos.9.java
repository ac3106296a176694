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
import com.google.protobuf.LazyStringArrayList;
import com.google.protobuf.LazyStringList;
import com.google.protobuf.Message;
import com.google.protobuf.MessageLite;
import com.google.protobuf.Parser;
import com.google.protobuf.SingleFieldBuilder;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.ObjectStreamException;

public final class GlacierProtos {
    private static GeneratedMessage.FieldAccessorTable firstAccessorTable;
    private static final Descriptors.Descriptor firstMessageDescriptor;
    private static GeneratedMessage.FieldAccessorTable secondAccessorTable;
    private static GeneratedMessage.FieldAccessorTable thirdAccessorTable;
    private static final Descriptors.Descriptor messageDescriptor22;
    private static GeneratedMessage.FieldAccessorTable accessorTable2;
    private static Descriptors.FileDescriptor fileDescriptor;

    /**
     * Has-bits in bitField0_: 0x1 partSizeBytes, 0x2 fileLengthBytes, 0x4 uploadStep, 0x8
     * uploadId. The repeated field has no has-bit. An empty list means no entries.
     */
    public static final class MultiUploadParentCommand extends com.google.protobuf.GeneratedMessage
            implements MultiUploadRequestOrBuilder {
        private MultiUploadParentCommand(GeneratedMessage.Builder<?> builder) {
            super((byte) 0);
            this.unknownFields = builder.a_5;
        }
        private MultiUploadParentCommand() { this.unknownFields = UnknownFieldSet.a_4(); }

        private static final MultiUploadParentCommand defaultInstance;
        public static MultiUploadParentCommand getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public final AbstractMessage a_13() {
            return defaultInstance;
        }

        final UnknownFieldSet unknownFields;
        @Override
        public final UnknownFieldSet a_7() {
            return this.unknownFields;
        }
        private MultiUploadParentCommand( com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            initFields();
            int mutable_bitField0_ = 0;
            com.google.protobuf.UnknownFieldSet.Builder unknownFields2 = com.google.protobuf.UnknownFieldSet.a();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.a();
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
                            if (!a(input, unknownFields2, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                        // A tag is the field number × 8 plus the wire type. So 8 and 16 are fields
                        // 1 and 2 as varints.
                        case 8:
                        {
                            bitField0_ |= 0x00000001;
                            partSizeBytes_ = input.a_6();
                            break;
                        }
                        case 16:
                        {
                            bitField0_ |= 0x00000002;
                            fileLengthBytes_ = input.a_6();
                            break;
                        }
                        // Tag 24 = 3×8+0, field 3 as a varint. A number with no matching
                        // MultiUploadStep is kept under field 3 in the unknown fields, and
                        // hasUploadStep stays false. That value is written out again with the
                        // unknown fields at line 261.
                        case 24:
                        {
                            int rawValue = input.c();
                            UploadStepMessage.MultiUploadStep value = UploadStepMessage.MultiUploadStep.valueOf(rawValue);
                            if (value == null) {
                                unknownFields2.a(3, rawValue);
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
                            com.google.protobuf.ByteString bs = input.a_5();
                            bitField0_ |= 0x00000008;
                            uploadId_ = bs;
                            break;
                        }
                        // Tag 42 = 5×8+2. Each occurrence adds one entry. The list is created on
                        // the first entry only, tracked by mutable bit 0x10, so later entries
                        // append to the same list.
                        case 42:
                        {
                            com.google.protobuf.ByteString bs = input.a_5();
                            if (!((mutable_bitField0_ & 0x00000010) == 0x00000010)) {
                                partChecksumList_ = new com.google.protobuf.LazyStringArrayList();
                                mutable_bitField0_ |= 0x00000010;
                            }
                            partChecksumList_.a(bs);
                            break;
                        }
                    }
                }
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                // The partly parsed message travels with the exception. The builder's stream
                // mergeFrom reads it back and merges it before rethrowing.
                e.a = this;
                throw e;
            } catch (java.io.IOException e) {
                com.google.protobuf.InvalidProtocolBufferException wrapped =
                        new com.google.protobuf.InvalidProtocolBufferException(e.getMessage());
                wrapped.a = this;
                throw wrapped;
            } finally {
                if (((mutable_bitField0_ & 0x00000010) == 0x00000010)) {
                    partChecksumList_ = partChecksumList_.a();
                }
                this.unknownFields = unknownFields2.a();
                a_17();
            }
        }
        @Override
        public final GeneratedMessage.FieldAccessorTable a_19() {
            return GlacierProtos.accessorTable2
                    .a(MultiUploadParentCommand.class, MultiUploadRequestBuilder.class);
        }

        public static com.google.protobuf.Parser<MultiUploadParentCommand> PARSER =
                new com.google.protobuf.AbstractParser<MultiUploadParentCommand>() {
                    public MultiUploadParentCommand a(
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
        public final com.google.protobuf.Parser<MultiUploadParentCommand> a_9() {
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
        public UploadStepMessage.MultiUploadStep uploadStep_;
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
                String s = bs.a_6();
                // The decoded String is cached only when this check on bs passes. Otherwise
                // decoding repeats on every call.
                if (bs.a_7()) {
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
                        com.google.protobuf.ByteString.a((String) ref);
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
            uploadStep_ = UploadStepMessage.MultiUploadStep.MULTI_UPLOAD_STEP_START;
            uploadId_ = "";
            partChecksumList_ = com.google.protobuf.LazyStringArrayList.EMPTY;
        }

        private byte memoizedIsInitialized = -1;

        /**
         * This message has nothing that can fail the check. The first call stores 1, and every
         * call returns true.
         */
        @Override
        public final boolean a_3() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public final void a(com.google.protobuf.CodedOutputStream output)
                throws IOException {
            // The size is computed before writing, so the cached size is in place for this
            // message.
            a_8();
            // Only fields whose has-bit is set are written. An explicitly set 0 or "" is still
            // written.
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.b(1, partSizeBytes_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                output.b(2, fileLengthBytes_);
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                output.b(3, uploadStep_.value);
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                output.a(4, getUploadIdBytes());
            }
            // Each entry is written in list order with its own tag. Empty strings are written too.
            for (int i = 0; i < partChecksumList_.size(); i++) {
                output.a(5, partChecksumList_.a(i));
            }
            unknownFields.a(output);
        }

        /**
         * -1 means not yet computed. After the first call, the stored sum is returned.
         */
        private int memoizedSerializedSize = -1;
        @Override
        public final int a_8() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += com.google.protobuf.CodedOutputStream
                        .b_2(1, partSizeBytes_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                size += com.google.protobuf.CodedOutputStream
                        .b_2(2, fileLengthBytes_);
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                size += com.google.protobuf.CodedOutputStream
                        .c(3, uploadStep_.value);
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                size += com.google.protobuf.CodedOutputStream
                        .a_9(4, getUploadIdBytes());
            }
            {
                // Tag 42 is below 128, so its varint takes one byte. Two entries of 3 and 5
                // characters add (1+3)+(1+5) = 10 bytes.
                int dataSize = 0;
                for (int i = 0; i < partChecksumList_.size(); i++) {
                    dataSize += com.google.protobuf.CodedOutputStream
                            .a_14(partChecksumList_.a(i));
                }
                size += dataSize;
                // one tag byte per repeated entry
                size += 1 * partChecksumList_.size();
            }
            size += unknownFields.a_8();
            memoizedSerializedSize = size;
            return size;
        }

        private static final long serialVersionUID = 0L;
        @Override
        public final Object writeReplace()
                throws java.io.ObjectStreamException {
            return super.writeReplace();
        }

        public static MultiUploadRequestBuilder newBuilder() { return MultiUploadRequestBuilder.create(); }
        @Override
        public final AbstractMessage.Builder a_10() { return MultiUploadRequestBuilder.create(); }
        public static MultiUploadRequestBuilder newBuilder(MultiUploadParentCommand prototype) {
            return MultiUploadRequestBuilder.create().mergeFrom(prototype);
        }
        public final MultiUploadRequestBuilder toBuilder() { return MultiUploadRequestBuilder.create().mergeFrom(this); }

        @Override
        public final MessageLite.Builder a_11() {
            return toBuilder();
        }

        @Override
        public final GeneratedMessage.Builder a(
                SingleFieldBuilder parent) {
            MultiUploadRequestBuilder builder = new MultiUploadRequestBuilder(parent, (byte) 0);
            return builder;
        }

        MultiUploadParentCommand(CodedInputStream input, ExtensionRegistryLite extensionRegistry, byte unused)
                throws InvalidProtocolBufferException {
            this(input, extensionRegistry);
        }

        static boolean alwaysUseFieldBuilders() {
            return false;
        }

        MultiUploadParentCommand(MultiUploadRequestBuilder builder) {
            this((GeneratedMessage.Builder) builder);
        }

        /**
         * The builder uses the same four has-bits. Bit 0x10 instead marks that partChecksumList_
         * is a private list this builder may write to.
         */
        public static final class MultiUploadRequestBuilder extends com.google.protobuf.GeneratedMessage.Builder
                implements MultiUploadRequestOrBuilder {

            @Override
            public final GeneratedMessage.FieldAccessorTable a_11() {
                return GlacierProtos.accessorTable2
                        .a(MultiUploadParentCommand.class , MultiUploadRequestBuilder.class);
            }

            private MultiUploadRequestBuilder() {
                MultiUploadParentCommand.alwaysUseFieldBuilders();
            }

            private MultiUploadRequestBuilder(
                    GeneratedMessage.BuilderParent parent) {
                super(parent);
                MultiUploadParentCommand.alwaysUseFieldBuilders();
            }
            static MultiUploadRequestBuilder create() {
                return new MultiUploadRequestBuilder();
            }

            private MultiUploadRequestBuilder duplicate() {
                return new MultiUploadRequestBuilder().mergeFrom(b());
            }

            @Override
            public final com.google.protobuf.Descriptors.Descriptor
            a_4() {
                return GlacierProtos.messageDescriptor22;
            }

            /**
             * The check on the result always passes for this message, so build never throws here.
             */
            public final MultiUploadParentCommand build() {
                MultiUploadParentCommand result = b();
                if (!result.a_3()) {
                    throw a((AbstractMessage) result);
                }
                return result;
            }

            @Override
            public final MultiUploadParentCommand b() {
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
                    partChecksumList_ = partChecksumList_.a();
                    bitField0_ = (bitField0_ & ~0x00000010);
                }
                result.partChecksumList_ = partChecksumList_;
                result.bitField0_ = to_bitField0_;
                a_5();
                return result;
            }

            private MultiUploadRequestBuilder mergeFrom(com.google.protobuf.Message other) {
                if (other instanceof MultiUploadParentCommand) {
                    return mergeFrom((MultiUploadParentCommand)other);
                } else {
                    super.a(other);
                    return this;
                }
            }

            public final MultiUploadRequestBuilder mergeFrom(MultiUploadParentCommand other) {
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
                    b_8();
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
                    b_8();
                }
                this.a(other.unknownFields);
                return this;
            }

            @Override
            public final boolean a_3() {
                return true;
            }

            private MultiUploadRequestBuilder mergeFrom(
                    com.google.protobuf.CodedInputStream input,
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                MultiUploadParentCommand parsedMessage = null;
                try {
                    parsedMessage = PARSER.a(input, extensionRegistry);
                } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                    parsedMessage = (MultiUploadParentCommand) e.a;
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
            public final MultiUploadRequestBuilder setPartSizeBytes(long value) {
                bitField0_ |= 0x00000001;
                partSizeBytes_ = value;
                b_8();
                return this;
            }

            private long fileLengthBytes_ ;

            public final MultiUploadRequestBuilder setFileLengthBytes(long value) {
                bitField0_ |= 0x00000002;
                fileLengthBytes_ = value;
                b_8();
                return this;
            }

            private UploadStepMessage.MultiUploadStep uploadStep_ = UploadStepMessage.MultiUploadStep.MULTI_UPLOAD_STEP_START;

            /**
             * A null step is rejected. Every non-null value sets bit 0x4, including
             * MULTI_UPLOAD_STEP_START.
             */
            public final MultiUploadRequestBuilder setUploadStep(UploadStepMessage.MultiUploadStep value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000004;
                uploadStep_ = value;
                b_8();
                return this;
            }

            private Object uploadId_ = "";

            /**
             * A null id is rejected. An empty string is accepted and marks the field as set.
             */
            public final MultiUploadRequestBuilder setUploadId(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000008;
                uploadId_ = value;
                b_8();
                return this;
            }

            private com.google.protobuf.LazyStringList partChecksumList_ = com.google.protobuf.LazyStringArrayList.EMPTY;

            /**
             * Copies the current list (the shared EMPTY list or one taken from another message)
             * once per ownership period. After that the bit stays set and adds go straight in,
             * until b() clears it.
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
            public final MultiUploadRequestBuilder addPartChecksum(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensurePartChecksumListIsMutable();
                partChecksumList_.add(value);
                b_8();
                return this;
            }

            @Override
            public final GeneratedMessage.Builder a_9() {
                return duplicate();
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
                return duplicate();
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
                return b();
            }

            @Override
            public final MessageLite b_2() {
                return build();
            }

            @Override
            public final AbstractMessage a_13() {
                return MultiUploadParentCommand.getDefaultInstance();
            }

            @Override
            public final AbstractMessage.Builder b(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                return mergeFrom(input, extensionRegistry);
            }

            @Override
            public final AbstractMessage.Builder b_5() {
                return duplicate();
            }

            @Override
            public final Object clone() throws CloneNotSupportedException {
                return duplicate();
            }

            MultiUploadRequestBuilder(GeneratedMessage.BuilderParent parent, byte unused) {
                this(parent);
            }
        }

    }
}
