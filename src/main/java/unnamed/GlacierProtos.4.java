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
import com.google.protobuf.SingleFieldBuilder;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.ObjectStreamException;

public final class GlacierProtos {
    private static GeneratedMessage.FieldAccessorTable aFieldAccessorTable;
    private static final Descriptors.Descriptor bDescriptor;
    private static GeneratedMessage.FieldAccessorTable accessorTable2;
    private static GeneratedMessage.FieldAccessorTable accessorTable3;
    private static final Descriptors.Descriptor jobDescriptor;
    private static GeneratedMessage.FieldAccessorTable jobAccessors;
    private static Descriptors.FileDescriptor fileDescriptor;

    /**
     * Progress report for one job: status, source and target endpoints, bytes finished and the
     * command options. Every field is optional, and its presence is tracked in bitField0_.
     */
    public final static class JobProgress extends
            GeneratedMessage implements JobProgressOrBuilder {
        // Use JobProgress.newBuilder() to construct.
        private JobProgress(com.google.protobuf.GeneratedMessage.Builder<?> builder) {
            super((byte) 0);
            this.unknownFields = builder.a_5;
        }

        private JobProgress() {
            this.unknownFields = UnknownFieldSet.a_4();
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
                    UnknownFieldSet.a();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.a();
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
                            int rawValue = input.c();
                            Job.JobStatus value = Job.JobStatus.forNumber(rawValue);
                            // A number with no JobStatus constant leaves jobStatus_ and its bit
                            // alone, so hasJobStatus() stays false. The raw number goes to the
                            // unknown-field set under field 1 instead. A later valid occurrence
                            // still overwrites.
                            if (value == null) {
                                unknownFields.a(1, rawValue);
                            } else {
                                bitField0_ |= 0x00000001;
                                jobStatus_ = value;
                            }
                            break;
                        }
                        case 18: {
                            Endpoint.Builder subBuilder = null;
                            // The source bit is already set only if field 2 appeared earlier in
                            // this same stream. The later occurrence is then merged onto the
                            // earlier one instead of replacing it, as protobuf requires for
                            // message fields.
                            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                                subBuilder = source_.toBuilder();
                            }
                            source_ = input.a(Endpoint.PARSER, extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(source_);
                                source_ = subBuilder.b();
                            }
                            bitField0_ |= 0x00000002;
                            break;
                        }
                        case 26: {
                            Endpoint.Builder subBuilder = null;
                            // Same rule as for field 2: a repeated field 3 merges into the target
                            // read earlier.
                            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                                subBuilder = target_.toBuilder();
                            }
                            target_ = input.a(Endpoint.PARSER, extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(target_);
                                target_ = subBuilder.b();
                            }
                            bitField0_ |= 0x00000004;
                            break;
                        }
                        case 32: {
                            bitField0_ |= 0x00000008;
                            bytesFinishedBytes_ = input.a_6();
                            break;
                        }
                        case 42: {
                            Command.CommandBuilder subBuilder = null;
                            // Same rule for field 5: the options value read earlier seeds the
                            // builder.
                            if (((bitField0_ & 0x00000010) == 0x00000010)) {
                                subBuilder = Command.newBuilder(options_);
                            }
                            options_ = input.a(Command.PARSER, extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(options_);
                                options_ = subBuilder.b();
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
                e.a = this;
                throw e;
            } catch (IOException e) {
                // Any other I/O error is rewrapped, so callers only ever see
                // InvalidProtocolBufferException. The original message text is kept, and the
                // partial message is attached the same way.
                InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(
                        e.getMessage());
                wrapped.a = this;
                throw wrapped;
            } finally {
                // Runs on success and on failure alike, so the message handed out through the
                // exception still has the unknown fields read up to the error.
                this.unknownFields = unknownFields.a();
                makeExtensionsImmutable();
            }
        }

        @Override
        public final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
            // Same expression as in the Builder, so message and builder reflect through one table.
            return GlacierProtos.jobAccessors
                    .a(JobProgress.class, Builder.class);
        }

        public static Parser<JobProgress> PARSER =
                new AbstractParser() {
                    @Override
                    public final MessageLite a(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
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
        public Job.JobStatus jobStatus_;

        public final boolean hasJobStatus() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }

        public static final int SOURCE_FIELD_NUMBER = 2;
        public Endpoint source_;

        public final boolean hasSource() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }

        public static final int TARGET_FIELD_NUMBER = 3;
        public Endpoint target_;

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
         * Defaults for absent fields: status UNKNOWN, default Endpoint for source and target, 0
         * bytes, default Command.
         */
        private void initFields() {
            jobStatus_ = Job.JobStatus.UNKNOWN;
            source_ = Endpoint.getDefaultInstance();
            target_ = Endpoint.getDefaultInstance();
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
                output.b(1, jobStatus_.value);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                output.b(2, source_);
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                output.b(3, target_);
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                output.b(4, bytesFinishedBytes_);
            }
            if (((bitField0_ & 0x00000010) == 0x00000010)) {
                output.b(5, options_);
            }
            getUnknownFields().a(output);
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
                size += CodedOutputStream.c(1, jobStatus_.value);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                size += CodedOutputStream.a_8(2, source_);
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                size += CodedOutputStream.a_8(3, target_);
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                size += CodedOutputStream.b_2(4, bytesFinishedBytes_);
            }
            if (((bitField0_ & 0x00000010) == 0x00000010)) {
                size += CodedOutputStream.a_8(5, options_);
            }
            size += getUnknownFields().a_8();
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
        public final MessageLite.Builder toBuilder() {
            return newBuilder().mergeFrom(this);
        }

        @Override
        public final GeneratedMessage.Builder a(
                SingleFieldBuilder parent) {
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
                        .a(JobProgress.class, Builder.class);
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

            private Builder copy() {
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
                    throw a((AbstractMessage) result);
                }
                return result;
            }

            private JobProgress buildPartial() {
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
                    result.source_ = sourceBuilder_.b();
                }
                if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
                    to_bitField0_ |= 0x00000004;
                }
                if (targetBuilder_ == null) {
                    result.target_ = target_;
                } else {
                    result.target_ = targetBuilder_.b();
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
                    result.options_ = optionsBuilder_.b();
                }
                // Bits are stored after all values, so the result reports presence exactly as the
                // builder had it.
                result.bitField0_ = to_bitField0_;
                a_5();
                return result;
            }

            private Builder mergeFrom(Message other) {
                // A JobProgress takes the typed path; any other Message goes to the generic merge
                // in the superclass.
                if (other instanceof JobProgress) {
                    return mergeFrom((JobProgress) other);
                }
                super.a(other);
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
                a(other.unknownFields);
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            private Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                JobProgress parsedMessage = null;
                try {
                    parsedMessage = PARSER.a(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    // On a parse error the partial message is taken from the exception. The
                    // finally block merges it before the exception propagates, so the builder
                    // keeps every field read before the bad bytes.
                    parsedMessage = (JobProgress) e.a;
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            private int bitField0_;

            private Job.JobStatus jobStatus_ = Job.JobStatus.UNKNOWN;

            public final Builder setJobStatus(Job.JobStatus value) {
                // Null is refused up front, so jobStatus_ is never null.
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000001;
                jobStatus_ = value;
                b_8();
                return this;
            }

            private Endpoint source_ = Endpoint.getDefaultInstance();
            private SingleFieldBuilder<Endpoint, Endpoint.Builder, EndpointOrBuilder> sourceBuilder_;

            private Endpoint getSource() {
                if (sourceBuilder_ == null) {
                    return source_;
                } else {
                    return sourceBuilder_.a_3();
                }
            }

            public final Builder setSource(Endpoint value) {
                if (sourceBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    source_ = value;
                    b_8();
                } else {
                    sourceBuilder_.a(value);
                }
                // The bit is set even when the value equals the default, so it is still written.
                bitField0_ |= 0x00000002;
                return this;
            }

            private Builder mergeSource(Endpoint value) {
                if (sourceBuilder_ == null) {
                    // Merges field by field only when a non-default value is already present;
                    // otherwise the incoming value simply replaces it. The default-instance check
                    // is by identity.
                    if (((bitField0_ & 0x00000002) == 0x00000002) &&
                            source_ != Endpoint.getDefaultInstance()) {
                        source_ =
                                Endpoint.newBuilder(source_).mergeFrom(value)
                                        .b();
                    } else {
                        source_ = value;
                    }
                    b_8();
                } else {
                    sourceBuilder_.b(value);
                }
                bitField0_ |= 0x00000002;
                return this;
            }

            private SingleFieldBuilder<Endpoint, Endpoint.Builder, EndpointOrBuilder> getSourceFieldBuilder() {
                if (sourceBuilder_ == null) {
                    sourceBuilder_ = new SingleFieldBuilder<Endpoint, Endpoint.Builder, EndpointOrBuilder>(
                            getSource(),
                            a_16(),
                            b_4());
                    // From here on sourceBuilder_ holds the value and source_ stays null. Every
                    // read must go through getSource() or the builder branch, as buildPartial
                    // does.
                    source_ = null;
                }
                return sourceBuilder_;
            }

            private Endpoint target_ = Endpoint.getDefaultInstance();
            private SingleFieldBuilder<Endpoint, Endpoint.Builder, EndpointOrBuilder> targetBuilder_;

            private Endpoint getTarget() {
                if (targetBuilder_ == null) {
                    return target_;
                } else {
                    return targetBuilder_.a_3();
                }
            }

            public final Builder setTarget(Endpoint value) {
                if (targetBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    target_ = value;
                    b_8();
                } else {
                    targetBuilder_.a(value);
                }
                bitField0_ |= 0x00000004;
                return this;
            }

            private Builder mergeTarget(Endpoint value) {
                if (targetBuilder_ == null) {
                    if (((bitField0_ & 0x00000004) == 0x00000004) &&
                            target_ != Endpoint.getDefaultInstance()) {
                        target_ =
                                Endpoint.newBuilder(target_).mergeFrom(value)
                                        .b();
                    } else {
                        target_ = value;
                    }
                    b_8();
                } else {
                    targetBuilder_.b(value);
                }
                bitField0_ |= 0x00000004;
                return this;
            }

            private SingleFieldBuilder<Endpoint, Endpoint.Builder, EndpointOrBuilder> getTargetFieldBuilder() {
                if (targetBuilder_ == null) {
                    targetBuilder_ = new SingleFieldBuilder<Endpoint, Endpoint.Builder, EndpointOrBuilder>(
                            getTarget(),
                            a_16(),
                            b_4());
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
                b_8();
                return this;
            }

            private Command options_ = Command.getDefaultInstance();
            private SingleFieldBuilder<Command, Command.CommandBuilder, TaskRequestOrBuilder> optionsBuilder_;

            private Command getOptions() {
                if (optionsBuilder_ == null) {
                    return options_;
                } else {
                    return optionsBuilder_.a_3();
                }
            }

            public final Builder setOptions(Command value) {
                if (optionsBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    options_ = value;
                    b_8();
                } else {
                    optionsBuilder_.a(value);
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
                                        .b();
                    } else {
                        options_ = value;
                    }
                    b_8();
                } else {
                    optionsBuilder_.b(value);
                }
                bitField0_ |= 0x00000010;
                return this;
            }

            private SingleFieldBuilder<Command, Command.CommandBuilder, TaskRequestOrBuilder> getOptionsFieldBuilder() {
                if (optionsBuilder_ == null) {
                    optionsBuilder_ = new SingleFieldBuilder<Command, Command.CommandBuilder, TaskRequestOrBuilder>(
                            getOptions(),
                            a_16(),
                            b_4());
                    // Same hand-over: options_ stays null while optionsBuilder_ exists.
                    options_ = null;
                }
                return optionsBuilder_;
            }

            /**
             * These overrides route the base-class entry points: copies to copy(), partial and
             * full builds to buildPartial() and build(), and merges to mergeFrom.
             */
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
            // The no-argument constructor leaves the fields null, so initFields must run before
            // the default instance is handed out. Building it here also loads the Endpoint and
            // Command default instances while this class initializes.
            defaultInstance = new JobProgress();
            defaultInstance.initFields();
        }
    }

    public final static class Command extends
            GeneratedMessage implements TaskRequestOrBuilder {
        private Command(com.google.protobuf.GeneratedMessage.Builder<?> builder) {
            super((byte) 0);
            this.unknownFields = builder.a_5;
        }

        private Command() {
            this.unknownFields = UnknownFieldSet.a_4();
        }

        private static final Command defaultInstance;

        public static Command getDefaultInstance() {
            return defaultInstance;
        }

        final UnknownFieldSet unknownFields;

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        public static Parser<Command> PARSER =
                new AbstractParser() {
                    @Override
                    public final MessageLite a(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                        return new Command(input, extensionRegistry);
                    }
                };

        private int bitField0_;
        public int kind_ = 0;
        private Object value_;
        /**
         * Field numbers identify fields on the wire. Changing any of them breaks reading existing
         * data.
         */
        public static final int COMMON_FIELD_NUMBER = 1;
        public Common common_;
        public static final int TASK_FIELD_NUMBER = 2;
        public Task task_;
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
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;
        private static final long serialVersionUID = 0L;

        static {
            defaultInstance = new Command();
            defaultInstance.initFields();
        }
    }
}
