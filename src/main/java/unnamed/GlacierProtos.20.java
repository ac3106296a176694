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

public final class GlacierProtos {
    private static GeneratedMessage.FieldAccessorTable fieldAccessorTable;
    private static Descriptors.Descriptor ftpFileInfoDescriptor;
    private static GeneratedMessage.FieldAccessorTable ftpFileInfoAccessorTable;
    private static Descriptors.Descriptor glacierRetrievalRequestDescriptor;
    private static GeneratedMessage.FieldAccessorTable glacierRetrievalRequestAccessorTable;
    private static Descriptors.FileDescriptor fileDescriptor;

    /**
     * This is a message type whose parse, size and write paths handle only unknown fields. It
     * nests its builder and the RetrievalTier enum.
     */
    public static final class GlacierRetrievalRequest extends GeneratedMessage implements GlacierRetrievalRequestOrBuilder {
        private static final GlacierRetrievalRequest defaultInstance;
        final UnknownFieldSet unknownFields;
        public static Parser<GlacierRetrievalRequest> PARSER = new AbstractParser() {
            @Override
            public final MessageLite a(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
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
            super((byte) 0);
            GeneratedMessage.Builder builder2 = builder;
            // The message keeps the builder's unknown-field set as its own.
            unknownFields = builder.a_5;
        }

        private GlacierRetrievalRequest() {
            this.unknownFields = UnknownFieldSet.a_4();
        }

        public static GlacierRetrievalRequest getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public final UnknownFieldSet a_7() {
            return unknownFields;
        }

        private GlacierRetrievalRequest(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.a();
            try {
                boolean z = false;
                while (!z) {
                    int tag;
                    // The switch has no case for any field number, so every nonzero tag takes the
                    // unknown-field path. A tag of 0 ends the loop.
                    switch (tag = codedInputStream.a()) {
                        case 0:
                            z = true;
                            break;
                        default:
                            // stop once an unknown field cannot be parsed
                            if (!a(codedInputStream, unknownFields, extensionRegistryLite, tag)) {
                                z = true;
                            }
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                InvalidProtocolBufferException invalidProtocolBufferException = e;
                GlacierRetrievalRequest unfinishedMessage = this;
                // Attaching the unfinished message to the exception lets mergeFromStream keep the
                // fields read so far. The finally block below still runs first, so unknownFields
                // is already set on the message the caller receives.
                invalidProtocolBufferException.a = unfinishedMessage;
                throw invalidProtocolBufferException;
            } catch (IOException e2) {
                IOException iOException = e2;
                // Any other I/O failure is rewrapped with the same message text and carries the
                // partial message the same way, so callers of the parser only deal with
                // InvalidProtocolBufferException.
                InvalidProtocolBufferException invalidProtocolBufferException3 = new InvalidProtocolBufferException(iOException.getMessage());
                InvalidProtocolBufferException invalidProtocolBufferException = invalidProtocolBufferException3;
                invalidProtocolBufferException3.a = this;
                throw invalidProtocolBufferException;
            } finally {
                // This runs on success and on both failure paths. unknownFields is final, so it
                // must be assigned exactly once on every path, including the one where the object
                // escapes through an exception.
                this.unknownFields = unknownFields.a();
                a_17();
            }
        }

        @Override
        public final GeneratedMessage.FieldAccessorTable a_19() {
            // The builder's a_11 passes the same accessor table and class pair, so keep the two
            // calls in step.
            return glacierRetrievalRequestAccessorTable.a(GlacierRetrievalRequest.class, GlacierRetrievalRequestBuilder.class);
        }

        @Override
        public final Parser<GlacierRetrievalRequest> a_9() {
            return PARSER;
        }

        @Override
        public final boolean a_3() {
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
        public final void a(CodedOutputStream codedOutputStream) throws IOException {
            // The size is computed and cached before writing. The bytes written come only from the
            // unknown fields.
            a_8();
            GlacierRetrievalRequest glacierRetrievalRequest = this;
            unknownFields.a(codedOutputStream);
        }

        @Override
        public final int a_8() {
            // -1 means not yet computed. The size is just the unknown fields' size; for example, 7
            // bytes of unknown fields gives 7. unknownFields is final, so this class cannot make
            // the cached value stale.
            int i = memoizedSize;
            if (i != -1) {
                return i;
            }
            GlacierRetrievalRequest glacierRetrievalRequest = this;
            i = 0 + unknownFields.a_8();
            memoizedSize = i;
            return i;
        }

        @Override
        public final Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        @Override
        public final GeneratedMessage.Builder a(SingleFieldBuilder singleFieldBuilder) {
            GlacierRetrievalRequestBuilder glacierRetrievalRequestBuilder;
            return glacierRetrievalRequestBuilder = new GlacierRetrievalRequestBuilder(singleFieldBuilder, (byte) 0);
        }

        @Override
        public final AbstractMessage.Builder a_10() {
            return new GlacierRetrievalRequestBuilder();
        }

        @Override
        public final MessageLite.Builder a_11() {
            GlacierRetrievalRequest glacierRetrievalRequest = this;
            // A new builder is seeded from this message, so edits to the builder go to that new
            // object.
            return new GlacierRetrievalRequestBuilder().mergeFromRequest(this);
        }

        @Override
        public final AbstractMessage a_13() {
            return defaultInstance;
        }

        /**
         * The byte parameter is never read. It only gives this overload a signature distinct from
         * the private constructor it forwards to.
         */
        GlacierRetrievalRequest(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite, byte b) throws InvalidProtocolBufferException {
            this(codedInputStream, extensionRegistryLite);
        }

        GlacierRetrievalRequest(GlacierRetrievalRequestBuilder glacierRetrievalRequestBuilder) {
            this((GeneratedMessage.Builder) glacierRetrievalRequestBuilder);
        }

        public static final class GlacierRetrievalRequestBuilder extends GeneratedMessage.Builder implements GlacierRetrievalRequestOrBuilder {
            @Override
            public final GeneratedMessage.FieldAccessorTable a_11() {
                return glacierRetrievalRequestAccessorTable.a(GlacierRetrievalRequest.class, GlacierRetrievalRequestBuilder.class);
            }

            private GlacierRetrievalRequestBuilder() {
            }

            private GlacierRetrievalRequestBuilder(GeneratedMessage.BuilderParent builderParent) {
                super(builderParent);
            }

            private GlacierRetrievalRequestBuilder copyBuilder() {
                // The copy goes through a partial build and a merge into a new builder, so the
                // result is a separate builder object. clone, a_9, a_10 and b_5 all return it.
                return new GlacierRetrievalRequestBuilder().mergeFromRequest(buildPartialMessage());
            }

            @Override
            public final Descriptors.Descriptor a_4() {
                return glacierRetrievalRequestDescriptor;
            }

            private GlacierRetrievalRequest buildChecked() {
                GlacierRetrievalRequest buildPartial = buildPartialMessage();
                // The partial message is returned when a_3 reports it initialized. Otherwise the
                // result of a(...) is thrown.
                if (buildPartial.a_3()) {
                    return buildPartial;
                }
                throw a((AbstractMessage) buildPartial);
            }

            private GlacierRetrievalRequest buildPartialMessage() {
                // The message is made from this builder before a_5() runs, so it takes the
                // builder's unknown-field set as it stands at that point.
                GlacierRetrievalRequest glacierRetrievalRequest = new GlacierRetrievalRequest(this);
                a_5();
                return glacierRetrievalRequest;
            }

            private GlacierRetrievalRequestBuilder mergeFromMessage(Message message) {
                // Messages of this type take the direct path. Any other Message goes to the
                // superclass's generic merge.
                if (message instanceof GlacierRetrievalRequest) {
                    return mergeFromRequest((GlacierRetrievalRequest) message);
                }
                super.a(message);
                return this;
            }

            public final GlacierRetrievalRequestBuilder mergeFromRequest(GlacierRetrievalRequest glacierRetrievalRequest) {
                // This is a reference check. Merging the shared default instance returns early
                // with no change, while an empty message that is a different object still goes
                // through the merge call.
                if (glacierRetrievalRequest == GlacierRetrievalRequest.getDefaultInstance()) {
                    return this;
                }
                GlacierRetrievalRequest glacierRetrievalRequest2 = glacierRetrievalRequest;
                a(glacierRetrievalRequest.unknownFields);
                return this;
            }

            @Override
            public final boolean a_3() {
                // The builder has nothing to check and always reports true.
                return true;
            }

            private GlacierRetrievalRequestBuilder mergeFromStream(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
                // This stays null when the exception carried no message, and then nothing is
                // merged.
                GlacierRetrievalRequest glacierRetrievalRequest = null;
                try {
                    glacierRetrievalRequest = GlacierRetrievalRequest.PARSER.a(codedInputStream, extensionRegistryLite);
                } catch (InvalidProtocolBufferException e) {
                    InvalidProtocolBufferException invalidProtocolBufferException = e;
                    // The parse constructor stores the half-built message in e.a before
                    // rethrowing, so this cast gets it back, and the finally block merges whatever
                    // was read before the exception leaves this method.
                    glacierRetrievalRequest = (GlacierRetrievalRequest) e.a;
                    throw invalidProtocolBufferException;
                } finally {
                    if (glacierRetrievalRequest != null) {
                        mergeFromRequest(glacierRetrievalRequest);
                    }
                }
                return this;
            }

            @Override
            public final GeneratedMessage.Builder a_9() {
                return copyBuilder();
            }

            @Override
            public final AbstractMessage.Builder a(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
                return mergeFromStream(codedInputStream, extensionRegistryLite);
            }

            @Override
            public final AbstractMessage.Builder a(Message message) {
                return mergeFromMessage(message);
            }

            @Override
            public final AbstractMessage.Builder a_10() {
                return copyBuilder();
            }

            @Override
            public final AbstractMessage b() {
                return buildPartialMessage();
            }

            @Override
            public final AbstractMessage c() {
                return buildChecked();
            }

            @Override
            public final AbstractMessage.Builder b(Message message) {
                return mergeFromMessage(message);
            }

            @Override
            public final MessageLite a_8() {
                return buildPartialMessage();
            }

            @Override
            public final MessageLite b_2() {
                return buildChecked();
            }

            @Override
            public final AbstractMessage a_13() {
                return GlacierRetrievalRequest.getDefaultInstance();
            }

            @Override
            public final AbstractMessage.Builder b(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
                return mergeFromStream(codedInputStream, extensionRegistryLite);
            }

            @Override
            public final AbstractMessage.Builder b_5() {
                return copyBuilder();
            }

            @Override
            public final Object clone() throws CloneNotSupportedException {
                return copyBuilder();
            }

            /**
             * The byte parameter is never read. It only separates this overload from the private
             * constructor.
             */
            GlacierRetrievalRequestBuilder(GeneratedMessage.BuilderParent builderParent, byte b) {
                this(builderParent);
            }
        }

        public enum RetrievalTier implements ProtocolMessageEnum {
            /**
             * The first argument is the declaration index and the second is the number returned by
             * a(). Both must match the ordinal, the *_VALUE constant and the forNumber case, or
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
             * This is the number a() reports. Unlike index, it is package-visible.
             */
            final int value;

            static {
                new Object() {
                };
                values();
            }

            @Override
            public final int a() {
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
        }
    }

    /**
     * This is structured like GlacierRetrievalRequest: parsing, sizing and writing touch only
     * unknown fields. It nests its builder and the FtpFileType enum.
     */
    public static final class FtpFileInfo extends GeneratedMessage implements FtpFileInfoOrBuilder {
        private static final FtpFileInfo defaultInstance;
        final UnknownFieldSet unknownFields;
        public static Parser<FtpFileInfo> PARSER = new AbstractParser() {
            @Override
            public final MessageLite a(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                // The byte argument only picks the package-private overload that forwards to the
                // private parse constructor.
                return new FtpFileInfo(input, extensionRegistry, (byte) 0);
            }
        };
        private byte memoizedIsInitialized = -1;
        private int memoizedSize = -1;
        private static final long serialVersionUID = 0L;

        static {
            // Single shared instance. mergeFromFileInfo relies on identity with it.
            defaultInstance = new FtpFileInfo();
        }

        private FtpFileInfo(GeneratedMessage.Builder<?> builder) {
            super((byte) 0);
            GeneratedMessage.Builder builder2 = builder;
            // The builder's unknown-field set becomes this message's unknownFields.
            unknownFields = builder.a_5;
        }

        private FtpFileInfo() {
            this.unknownFields = UnknownFieldSet.a_4();
        }

        public static FtpFileInfo getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public final UnknownFieldSet a_7() {
            return unknownFields;
        }

        private FtpFileInfo(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.a();
            try {
                boolean z = false;
                while (!z) {
                    int tag;
                    // No field number has its own case, so all nonzero tags go to the
                    // unknown-field set, and tag 0 stops the loop.
                    switch (tag = codedInputStream.a()) {
                        case 0:
                            z = true;
                            break;
                        default:
                            // stop once an unknown field cannot be parsed
                            if (!a(codedInputStream, unknownFields, extensionRegistryLite, tag)) {
                                z = true;
                            }
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                InvalidProtocolBufferException invalidProtocolBufferException = e;
                FtpFileInfo unfinishedMessage = this;
                // The unfinished message rides on the exception so mergeFromStream can merge it.
                // The finally block below has already set its unknown fields.
                invalidProtocolBufferException.a = unfinishedMessage;
                throw invalidProtocolBufferException;
            } catch (IOException e2) {
                IOException iOException = e2;
                InvalidProtocolBufferException invalidProtocolBufferException3 = new InvalidProtocolBufferException(iOException.getMessage());
                InvalidProtocolBufferException invalidProtocolBufferException = invalidProtocolBufferException3;
                invalidProtocolBufferException3.a = this;
                throw invalidProtocolBufferException;
            } finally {
                // This runs on every path, so the final unknownFields field is assigned even when
                // parsing fails.
                this.unknownFields = unknownFields.a();
                a_17();
            }
        }

        @Override
        public final GeneratedMessage.FieldAccessorTable a_19() {
            // This must match FtpFileInfoBuilder.a_11, which uses the same table and classes.
            return ftpFileInfoAccessorTable.a(FtpFileInfo.class, FtpFileInfoBuilder.class);
        }

        @Override
        public final Parser<FtpFileInfo> a_9() {
            return PARSER;
        }

        @Override
        public final boolean a_3() {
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
        public final void a(CodedOutputStream codedOutputStream) throws IOException {
            a_8();
            FtpFileInfo ftpFileInfo = this;
            unknownFields.a(codedOutputStream);
        }

        @Override
        public final int a_8() {
            // The size is the unknown fields' size alone, cached after the first call with -1 as
            // the "not computed" mark.
            int i = memoizedSize;
            if (i != -1) {
                return i;
            }
            FtpFileInfo ftpFileInfo = this;
            i = 0 + unknownFields.a_8();
            memoizedSize = i;
            return i;
        }

        @Override
        public final Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        @Override
        public final GeneratedMessage.Builder a(SingleFieldBuilder singleFieldBuilder) {
            FtpFileInfoBuilder ftpFileInfoBuilder;
            return ftpFileInfoBuilder = new FtpFileInfoBuilder(singleFieldBuilder, (byte) 0);
        }

        @Override
        public final AbstractMessage.Builder a_10() {
            return new FtpFileInfoBuilder();
        }

        @Override
        public final MessageLite.Builder a_11() {
            FtpFileInfo ftpFileInfo = this;
            return new FtpFileInfoBuilder().mergeFromFileInfo(this);
        }

        @Override
        public final AbstractMessage a_13() {
            return defaultInstance;
        }

        FtpFileInfo(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite, byte b) throws InvalidProtocolBufferException {
            this(codedInputStream, extensionRegistryLite);
        }

        FtpFileInfo(FtpFileInfoBuilder ftpFileInfoBuilder) {
            this((GeneratedMessage.Builder) ftpFileInfoBuilder);
        }

        public static final class FtpFileInfoBuilder extends GeneratedMessage.Builder implements FtpFileInfoOrBuilder {
            @Override
            public final GeneratedMessage.FieldAccessorTable a_11() {
                return ftpFileInfoAccessorTable.a(FtpFileInfo.class, FtpFileInfoBuilder.class);
            }

            private FtpFileInfoBuilder() {
            }

            private FtpFileInfoBuilder(GeneratedMessage.BuilderParent builderParent) {
                super(builderParent);
            }

            private FtpFileInfoBuilder copyBuilder() {
                // Same round trip as GlacierRetrievalRequestBuilder.copyBuilder. Every copy method
                // and clone end up here.
                return new FtpFileInfoBuilder().mergeFromFileInfo(buildPartialMessage());
            }

            @Override
            public final Descriptors.Descriptor a_4() {
                return ftpFileInfoDescriptor;
            }

            private FtpFileInfo buildChecked() {
                FtpFileInfo buildPartial = buildPartialMessage();
                if (buildPartial.a_3()) {
                    return buildPartial;
                }
                throw a((AbstractMessage) buildPartial);
            }

            private FtpFileInfo buildPartialMessage() {
                FtpFileInfo ftpFileInfo = new FtpFileInfo(this);
                a_5();
                return ftpFileInfo;
            }

            private FtpFileInfoBuilder mergeFromMessage(Message message) {
                if (message instanceof FtpFileInfo) {
                    return mergeFromFileInfo((FtpFileInfo) message);
                }
                super.a(message);
                return this;
            }

            public final FtpFileInfoBuilder mergeFromFileInfo(FtpFileInfo ftpFileInfo) {
                // This is an identity check against the shared default instance, as in
                // mergeFromRequest. Equal but distinct empty messages are still merged.
                if (ftpFileInfo == FtpFileInfo.getDefaultInstance()) {
                    return this;
                }
                FtpFileInfo ftpFileInfo2 = ftpFileInfo;
                a(ftpFileInfo.unknownFields);
                return this;
            }

            @Override
            public final boolean a_3() {
                return true;
            }

            private FtpFileInfoBuilder mergeFromStream(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
                FtpFileInfo ftpFileInfo = null;
                try {
                    ftpFileInfo = FtpFileInfo.PARSER.a(codedInputStream, extensionRegistryLite);
                } catch (InvalidProtocolBufferException e) {
                    InvalidProtocolBufferException invalidProtocolBufferException = e;
                    // The partial message attached in the parse constructor is recovered here and
                    // merged in the finally block before the exception propagates, the same as in
                    // GlacierRetrievalRequestBuilder.
                    ftpFileInfo = (FtpFileInfo) e.a;
                    throw invalidProtocolBufferException;
                } finally {
                    if (ftpFileInfo != null) {
                        mergeFromFileInfo(ftpFileInfo);
                    }
                }
                return this;
            }

            @Override
            public final GeneratedMessage.Builder a_9() {
                return copyBuilder();
            }

            @Override
            public final AbstractMessage.Builder a(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
                return mergeFromStream(codedInputStream, extensionRegistryLite);
            }

            @Override
            public final AbstractMessage.Builder a(Message message) {
                return mergeFromMessage(message);
            }

            @Override
            public final AbstractMessage.Builder a_10() {
                return copyBuilder();
            }

            @Override
            public final AbstractMessage b() {
                return buildPartialMessage();
            }

            @Override
            public final AbstractMessage c() {
                return buildChecked();
            }

            @Override
            public final AbstractMessage.Builder b(Message message) {
                return mergeFromMessage(message);
            }

            @Override
            public final MessageLite a_8() {
                return buildPartialMessage();
            }

            @Override
            public final MessageLite b_2() {
                return buildChecked();
            }

            @Override
            public final AbstractMessage a_13() {
                return FtpFileInfo.getDefaultInstance();
            }

            @Override
            public final AbstractMessage.Builder b(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
                return mergeFromStream(codedInputStream, extensionRegistryLite);
            }

            @Override
            public final AbstractMessage.Builder b_5() {
                return copyBuilder();
            }

            @Override
            public final Object clone() throws CloneNotSupportedException {
                return copyBuilder();
            }

            FtpFileInfoBuilder(GeneratedMessage.BuilderParent builderParent, byte b) {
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
            public final int a() {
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
        }
    }
}
