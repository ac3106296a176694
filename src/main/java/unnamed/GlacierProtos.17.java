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
 * Holds the generated message classes together with their descriptors and field accessor tables,
 * which the message and builder methods below look up.
 */
public final class GlacierProtos {
    private static GeneratedMessage.FieldAccessorTable accessorTable2;
    private static final Descriptors.Descriptor descriptor2;
    private static GeneratedMessage.FieldAccessorTable messageAccessors9;
    private static final Descriptors.Descriptor bDescriptor;
    private static GeneratedMessage.FieldAccessorTable aFieldAccessorTable;
    private static final Descriptors.Descriptor ackDescriptor;
    private static GeneratedMessage.FieldAccessorTable ackAccessors;
    private static Descriptors.FileDescriptor fileDescriptor;

    /**
     * Message with five optional fields. Each has a presence bit in bitField: 1 enabled, 2
     * scheduleTimeMs, 4 scheduleInterval, 8 repeatEnabled, 0x10 intervalType. Only fields whose
     * bit is set are reported by the has methods or written out.
     */
    public static final class Schedule extends GeneratedMessage implements ScheduleSettingsOrBuilder {
        /**
         * Builder for Schedule. Its bitField uses the same bit layout as the message, so b()
         * copies the bits one to one.
         */
        public static final class ScheduleSettingsBuilder extends GeneratedMessage.Builder implements ScheduleSettingsOrBuilder {
            // one bit per field that has been set
            private int bitField;
            private boolean enabled;
            private long scheduleTimeMs;
            private int scheduleInterval;
            private boolean repeatEnabled;
            /**
             * Starts at DAY to match initFields, so an unset interval type reads the same in a
             * builder and in a built message.
             */
            private ScheduleIntervals.ScheduleIntervalType intervalType = ScheduleIntervals.ScheduleIntervalType.SCHEDULE_INTERVAL_DAY;

            @Override
            public final GeneratedMessage.FieldAccessorTable a_11() {
                return ackAccessors.a(Schedule.class, ScheduleSettingsBuilder.class);
            }

            private ScheduleSettingsBuilder() {
            }

            private ScheduleSettingsBuilder(GeneratedMessage.BuilderParent builderParent) {
                super(builderParent);
            }

            /**
             * Copies through b(), so the copy gets the current values, presence bits and unknown
             * fields without the check done by build().
             */
            private ScheduleSettingsBuilder copyBuilder() {
                return new ScheduleSettingsBuilder().mergeFrom(this.b());
            }

            @Override
            public final Descriptors.Descriptor a_4() {
                return ackDescriptor;
            }

            /**
             * Throws when a_3() reports the result uninitialized. Schedule's a_3() always returns
             * true, so this never throws for unset fields.
             */
            public final Schedule build() {
                Schedule result;
                if (!(result = this.b()).a_3()) {
                    throw a((AbstractMessage) result);
                } else {
                    return result;
                }
            }

            @Override
            public final Schedule b() {
                Schedule result = new Schedule(this);
                // Builder bits are mapped onto message bits one at a time. All five keep the same
                // position here, so builder bits 0b10101 give message bits 0b10101.
                int fromBitField = bitField;
                int toBitField = 0;
                if ((fromBitField & 1) == 1) {
                    toBitField = 1;
                }

                // Values are copied whether or not their bit is set. The bits alone decide what
                // counts as present and what gets serialized.
                result.enabled = enabled;
                if ((fromBitField & 2) == 2) {
                    toBitField |= 2;
                }

                result.scheduleTimeMs = scheduleTimeMs;
                if ((fromBitField & 4) == 4) {
                    toBitField |= 4;
                }

                result.scheduleInterval = scheduleInterval;
                if ((fromBitField & 8) == 8) {
                    toBitField |= 8;
                }

                result.repeatEnabled = repeatEnabled;
                if ((fromBitField & 0x10) == 16) {
                    toBitField |= 0x10;
                }

                result.intervalType = intervalType;
                result.bitField = toBitField;
                a_5();
                return result;
            }

            private ScheduleSettingsBuilder mergeFromMessage(Message message) {
                if (message instanceof Schedule) {
                    return mergeFrom((Schedule) message);
                } else {
                    super.a(message);
                    return this;
                }
            }

            public final ScheduleSettingsBuilder mergeFrom(Schedule scheduleSettings) {
                // Merging the shared default instance changes nothing, so it is skipped by an
                // identity check.
                if (scheduleSettings == Schedule.getDefaultInstance()) {
                    return this;
                } else {
                    // Only fields present in the source overwrite this builder. Absent source
                    // fields leave the builder's values and bits untouched.
                    if (scheduleSettings.hasEnabled()) {
                        this.setEnabled(scheduleSettings.enabled);
                    }

                    if (scheduleSettings.hasScheduleTimeMs()) {
                        this.setScheduleTimeMs(scheduleSettings.scheduleTimeMs);
                    }

                    if (scheduleSettings.hasScheduleInterval()) {
                        this.setScheduleInterval(scheduleSettings.scheduleInterval);
                    }

                    if (scheduleSettings.hasRepeatEnabled()) {
                        this.setRepeatEnabled(scheduleSettings.repeatEnabled);
                    }

                    if (scheduleSettings.hasIntervalType()) {
                        this.setIntervalType(scheduleSettings.intervalType);
                    }

                    // Unknown fields of the source are merged too, including unrecognized interval
                    // type numbers, so they survive a round trip.
                    a(scheduleSettings.unknownFields);
                    return this;
                }
            }

            @Override
            public final boolean a_3() {
                // There are no required fields, so a builder is always complete.
                return true;
            }

            private ScheduleSettingsBuilder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
                Schedule protoMessage = null;

                try {
                    // On a parse error the exception carries the partly read message. The finally
                    // block merges it before the exception propagates, so the builder keeps every
                    // field read before the failure.
                    protoMessage = Schedule.PARSER.a(codedInputStream, extensionRegistryLite);
                } catch (InvalidProtocolBufferException invalidProtocolBufferException) {
                    protoMessage = (Schedule) invalidProtocolBufferException.a;
                    throw invalidProtocolBufferException;
                } finally {
                    if (protoMessage != null) {
                        this.mergeFrom(protoMessage);
                    }
                }

                return this;
            }

            public final ScheduleSettingsBuilder setEnabled(boolean value) {
                bitField |= 1;
                enabled = value;
                b_8();
                return this;
            }

            public final ScheduleSettingsBuilder setScheduleTimeMs(long value) {
                bitField |= 2;
                scheduleTimeMs = value;
                b_8();
                return this;
            }

            public final ScheduleSettingsBuilder setScheduleInterval(int value) {
                bitField |= 4;
                scheduleInterval = value;
                b_8();
                return this;
            }

            public final ScheduleSettingsBuilder setRepeatEnabled(boolean value) {
                bitField |= 8;
                repeatEnabled = value;
                b_8();
                return this;
            }

            public final ScheduleSettingsBuilder setIntervalType(ScheduleIntervals.ScheduleIntervalType value) {
                // Null is rejected before the bit is set, so a failed call leaves the builder
                // unchanged.
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField |= 0x10;
                intervalType = value;
                b_8();
                return this;
            }

            @Override
            public final GeneratedMessage.Builder a_9() {
                return copyBuilder();
            }

            @Override
            public final AbstractMessage.Builder a(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
                return this.mergeFrom(codedInputStream, extensionRegistryLite);
            }

            @Override
            public final AbstractMessage.Builder a(Message message) {
                return this.mergeFromMessage(message);
            }

            @Override
            public final AbstractMessage.Builder a_10() {
                return copyBuilder();
            }

            @Override
            public final AbstractMessage c() {
                return build();
            }

            @Override
            public final AbstractMessage.Builder b(Message message) {
                return this.mergeFromMessage(message);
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
                return Schedule.getDefaultInstance();
            }

            @Override
            public final AbstractMessage.Builder b(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
                return this.mergeFrom(codedInputStream, extensionRegistryLite);
            }

            @Override
            public final AbstractMessage.Builder b_5() {
                return copyBuilder();
            }

            @Override
            public final Object clone() throws CloneNotSupportedException {
                return copyBuilder();
            }
        }

        /**
         * Shared instance whose fields hold the initFields defaults and whose bitField is 0, so
         * every has method on it returns false.
         */
        private static final Schedule defaultInstance;
        final UnknownFieldSet unknownFields;
        /**
         * Each call parses into a new Schedule through the stream constructor.
         */
        public static Parser<Schedule> PARSER = new AbstractParser() {
            @Override
            public final MessageLite a(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
                return new Schedule(codedInputStream, extensionRegistryLite);
            }
        };
        // one bit per field that has been set
        private int bitField;
        public static final int ENABLED_FIELD_NUMBER = 1;
        boolean enabled;
        public static final int SCHEDULE_TIME_MS_FIELD_NUMBER = 2;
        public long scheduleTimeMs;
        public static final int SCHEDULE_INTERVAL_FIELD_NUMBER = 3;
        public int scheduleInterval;
        public static final int REPEAT_ENABLED_FIELD_NUMBER = 4;
        public boolean repeatEnabled;
        public static final int INTERVAL_TYPE_FIELD_NUMBER = 5;
        public ScheduleIntervals.ScheduleIntervalType intervalType;
        private byte memoizedIsInitialized;
        private int memoizedSerializedSize;
        private static final long serialVersionUID = 0L;

        static {
            (defaultInstance = new Schedule()).initFields();
        }

        private Schedule(GeneratedMessage.Builder<?> builder) {
            super((byte) 0);
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            this.unknownFields = builder.a_5;
        }

        /**
         * Used only for the default instance. Field defaults are applied afterwards by initFields
         * in the static block.
         */
        private Schedule() {
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            this.unknownFields = UnknownFieldSet.a_4();
        }

        public static Schedule getDefaultInstance() {
            return Schedule.defaultInstance;
        }

        @Override
        public final UnknownFieldSet a_7() {
            return this.unknownFields;
        }

        private Schedule(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            // Defaults are set before reading, so fields absent from the input keep them and
            // intervalType is never null.
            this.initFields();
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.a();

            try {
                boolean done = false;
                while (!done) {
                    int code;
                    // Each tag is the field number shifted left by 3 plus the wire type. All five
                    // fields use wire type 0 (varint), so for example 40 = 5 << 3 | 0 for the
                    // interval type. Tag 0 signals the end of input.
                    switch (code = codedInputStream.a()) {
                        case 0:
                            done = true;
                            continue;
                        case 8:
                            this.bitField = 1 | this.bitField;
                            this.enabled = codedInputStream.a_4();
                            continue;
                        case 16:
                            this.bitField = 2 | this.bitField;
                            this.scheduleTimeMs = codedInputStream.a_6();
                            continue;
                        case 24:
                            this.bitField = 4 | this.bitField;
                            this.scheduleInterval = codedInputStream.c();
                            continue;
                        case 32:
                            this.bitField = 8 | this.bitField;
                            this.repeatEnabled = codedInputStream.a_4();
                            continue;
                        case 40:
                            int code1 = codedInputStream.c();
                            ScheduleIntervals.ScheduleIntervalType intervalType;
                            // unknown enum numbers are kept as unknown fields
                            if ((intervalType = ScheduleIntervals.ScheduleIntervalType.forNumber(code1)) == null) {
                                // Stored under field 5 with the raw number, so it is written back
                                // on serialization. Bit 0x10 stays clear and intervalType keeps
                                // its DAY default.
                                unknownFields.a(5, code1);
                            } else {
                                this.bitField = 0x10 | this.bitField;
                                this.intervalType = intervalType;
                            }
                            continue;
                        default:
                            // Any other tag goes to unknown-field handling. Parsing stops when
                            // that call returns false.
                            if (!this.a(codedInputStream, unknownFields, extensionRegistryLite, code)) {
                                done = true;
                            }
                            continue;
                    }
                }
            } catch (InvalidProtocolBufferException parseException) {
                // The partly built message travels with the exception so a builder can merge what
                // was read.
                parseException.a = this;
                throw parseException;
            } catch (IOException ioException) {
                // Other I/O failures are rethrown as InvalidProtocolBufferException with the same
                // message, also carrying the partial message.
                InvalidProtocolBufferException parseException = new InvalidProtocolBufferException(ioException.getMessage());
                parseException.a = this;
                throw parseException;
            } finally {
                // Runs on success and on failure alike, so even a partial message has its unknown
                // fields set.
                this.unknownFields = unknownFields.a();
                this.a_17();
            }
        }

        @Override
        public final GeneratedMessage.FieldAccessorTable a_19() {
            return ackAccessors.a(Schedule.class, ScheduleSettingsBuilder.class);
        }

        @Override
        public final Parser<Schedule> a_9() {
            return PARSER;
        }

        public final boolean hasEnabled() {
            return (bitField & 1) == 1;
        }

        public final boolean hasScheduleTimeMs() {
            return (bitField & 2) == 2;
        }

        public final boolean hasScheduleInterval() {
            return (bitField & 4) == 4;
        }

        public final boolean hasRepeatEnabled() {
            return (bitField & 8) == 8;
        }

        public final boolean hasIntervalType() {
            return (bitField & 0x10) == 16;
        }

        private void initFields() {
            enabled = false;
            scheduleTimeMs = 0L;
            scheduleInterval = 0;
            repeatEnabled = false;
            // The default is DAY (number 2), not MINUTE, whose number is 0. An unset interval type
            // therefore reads as DAY.
            intervalType = ScheduleIntervals.ScheduleIntervalType.SCHEDULE_INTERVAL_DAY;
        }

        /**
         * memoizedIsInitialized is -1 when not yet checked, 1 for true and 0 for false. With no
         * required fields, the first call always stores 1.
         */
        @Override
        public final boolean a_3() {
            byte result;
            if ((result = this.memoizedIsInitialized) == 1) {
                return true;
            } else if (result == 0) {
                return false;
            } else {
                this.memoizedIsInitialized = 1;
                return true;
            }
        }

        @Override
        public final void a(CodedOutputStream output) throws IOException {
            // The size is computed first so it is cached before any bytes are written.
            a_8();
            // A set field is written even if it holds its default value. An unset field is never
            // written.
            if ((bitField & 0x00000001) == 0x00000001) {
                output.a(1, enabled);
            }
            if ((bitField & 0x00000002) == 0x00000002) {
                output.b(2, scheduleTimeMs);
            }
            if ((bitField & 0x00000004) == 0x00000004) {
                output.a(3, scheduleInterval);
            }
            if ((bitField & 0x00000008) == 0x00000008) {
                output.a(4, repeatEnabled);
            }
            if ((bitField & 0x00000010) == 0x00000010) {
                // The enum is written by its wire number value, not its declaration index.
                output.b(5, intervalType.value);
            }
            this.unknownFields.a(output);
        }

        @Override
        public final int a_8() {
            int size;
            // -1 means not yet computed. After that the cached size is reused, so it matches only
            // the field values present when it was first computed.
            if ((size = this.memoizedSerializedSize) != -1)
                return size;

            size = 0;
            if ((this.bitField & 0x00000001) == 0x00000001) {
                size += CodedOutputStream.a_7(1, enabled);
            }
            if ((this.bitField & 0x00000002) == 0x00000002) {
                size += CodedOutputStream.b_2(2, scheduleTimeMs);
            }
            if ((this.bitField & 0x00000004) == 0x00000004) {
                size += CodedOutputStream.a_6(3, scheduleInterval);
            }
            if ((this.bitField & 0x00000008) == 0x00000008) {
                size += CodedOutputStream.a_7(4, repeatEnabled);
            }
            if ((this.bitField & 0x00000010) == 0x00000010) {
                size += CodedOutputStream.c(5, intervalType.value);
            }
            size += this.unknownFields.a_8();
            memoizedSerializedSize = size;
            return size;
        }

        @Override
        public final Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        public static ScheduleSettingsBuilder newBuilder() {
            return new ScheduleSettingsBuilder();
        }

        /**
         * Copies only the fields present in the prototype, plus its unknown fields.
         */
        public static ScheduleSettingsBuilder newBuilder(Schedule scheduleSettings) {
            return new ScheduleSettingsBuilder().mergeFrom(scheduleSettings);
        }

        @Override
        public final AbstractMessage.Builder a_10() {
            return new ScheduleSettingsBuilder();
        }

        @Override
        public final GeneratedMessage.Builder a(SingleFieldBuilder parent) {
            return new ScheduleSettingsBuilder(parent);
        }

        public final ScheduleSettingsBuilder toBuilder() {
            return new ScheduleSettingsBuilder().mergeFrom(this);
        }

        @Override
        public final MessageLite.Builder a_11() {
            return toBuilder();
        }

        @Override
        public final AbstractMessage a_13() {
            return defaultInstance;
        }
    }

    public static final class ScheduleIntervals extends GeneratedMessage implements ScheduleIntervalsOrBuilder {
        /**
         * index is the declaration position and value is the wire number. They coincide here, but
         * parsing and writing use value.
         */
        public enum ScheduleIntervalType implements ProtocolMessageEnum {
            SCHEDULE_INTERVAL_MINUTE(0, 0),
            SCHEDULE_INTERVAL_HOUR(1, 1),
            SCHEDULE_INTERVAL_DAY(2, 2),
            SCHEDULE_INTERVAL_WEEK(3, 3),
            SCHEDULE_INTERVAL_MONTH(4, 4),
            SCHEDULE_INTERVAL_YEAR(5, 5);
            /**
             * <p>TYPE OF INTERVAL MINUTE</p>
             * <code>SCHEDULE_INTERVAL_MINUTE = 0;</code>
             */
            public static final int SCHEDULE_INTERVAL_MINUTE_VALUE = 0;
            /**
             * <p>TYPE OF INTERVAL HOUR</p>
             * <code>SCHEDULE_INTERVAL_HOUR = 1;</code>
             */
            public static final int SCHEDULE_INTERVAL_HOUR_VALUE = 1;
            /**
             * <p>TYPE OF INTERVAL DAY</p>
             * <code>SCHEDULE_INTERVAL_DAY = 2;</code>
             */
            public static final int SCHEDULE_INTERVAL_DAY_VALUE = 2;
            /**
             * <p>TYPE OF INTERVAL WEEK</p>
             * <code>SCHEDULE_INTERVAL_WEEK = 3;</code>
             */
            public static final int SCHEDULE_INTERVAL_WEEK_VALUE = 3;
            /**
             * <p>TYPE OF INTERVAL MONTH</p>
             * <code>SCHEDULE_INTERVAL_MONTH = 4;</code>
             */
            public static final int SCHEDULE_INTERVAL_MONTH_VALUE = 4;
            /**
             * <p>TYPE OF INTERVAL YEAR</p>
             * <code>SCHEDULE_INTERVAL_YEAR = 5;</code>
             */
            public static final int SCHEDULE_INTERVAL_YEAR_VALUE = 5;
            private final int index;
            final int value;

            static {
                // neither result is kept
                new Object() {};
                values();
            }

            ScheduleIntervalType(int index, int value) {
                this.index = index;
                this.value = value;
            }

            @Override
            public final int a() {
                return this.value;
            }

            /**
             * Returns null for any number outside 0 to 5. The parser then keeps that number as an
             * unknown field.
             */
            public static ScheduleIntervalType forNumber(int value) {
                switch (value) {
                    case 0:
                        return SCHEDULE_INTERVAL_MINUTE;
                    case 1:
                        return SCHEDULE_INTERVAL_HOUR;
                    case 2:
                        return SCHEDULE_INTERVAL_DAY;
                    case 3:
                        return SCHEDULE_INTERVAL_WEEK;
                    case 4:
                        return SCHEDULE_INTERVAL_MONTH;
                    case 5:
                        return SCHEDULE_INTERVAL_YEAR;
                    default:
                        return null;
                }
            }
        }

        /**
         * Builder for a message with no declared fields. Only unknown fields pass through it.
         */
        public static final class ScheduleIntervalsBuilder extends GeneratedMessage.Builder implements ScheduleIntervalsOrBuilder {
            @Override
            public final Descriptors.Descriptor a_4() {
                return bDescriptor;
            }

            @Override
            public final GeneratedMessage.FieldAccessorTable a_11() {
                return aFieldAccessorTable.a(ScheduleIntervals.class, ScheduleIntervalsBuilder.class);
            }

            private ScheduleIntervalsBuilder() {
            }

            private ScheduleIntervalsBuilder(GeneratedMessage.BuilderParent builderParent) {
                super(builderParent);
            }

            @Override
            public final AbstractMessage a_13() {
                return ScheduleIntervals.getDefaultInstance();
            }

            /**
             * a_3() always returns true here, so build never throws.
             */
            private ScheduleIntervals build() {
                ScheduleIntervals result;
                if (!(result = this.buildPartial()).a_3()) {
                    throw a((AbstractMessage) result);
                } else {
                    return result;
                }
            }

            private ScheduleIntervals buildPartial() {
                ScheduleIntervals resultMessage = new ScheduleIntervals(this);
                a_5();
                return resultMessage;
            }

            private ScheduleIntervalsBuilder copyBuilder() {
                return new ScheduleIntervalsBuilder().mergeFrom(this.buildPartial());
            }

            /**
             * Only unknown fields can be merged, since the message declares no fields.
             */
            public final ScheduleIntervalsBuilder mergeFrom(ScheduleIntervals scheduleIntervals) {
                if (scheduleIntervals == ScheduleIntervals.getDefaultInstance()) {
                    return this;
                }
                this.a(scheduleIntervals.unknownFields);
                return this;
            }

            @Override
            public final boolean a_3() {
                return true;
            }

            @Override
            public final GeneratedMessage.Builder a_9() {
                return copyBuilder();
            }

            private ScheduleIntervalsBuilder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
                ScheduleIntervals scheduleIntervals = null;

                try {
                    scheduleIntervals = ScheduleIntervals.PARSER.a(codedInputStream, extensionRegistryLite);
                } catch (InvalidProtocolBufferException invalidProtocolBufferException) {
                    scheduleIntervals = (ScheduleIntervals) invalidProtocolBufferException.a;
                    throw invalidProtocolBufferException;
                } finally {
                    if (scheduleIntervals != null) {
                        this.mergeFrom(scheduleIntervals);
                    }
                }

                return this;
            }

            @Override
            public final AbstractMessage.Builder a(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
                return this.mergeFrom(codedInputStream, extensionRegistryLite);
            }

            private ScheduleIntervalsBuilder mergeFromMessage(Message message) {
                if (message instanceof ScheduleIntervals) {
                    return this.mergeFrom((ScheduleIntervals) message);
                } else {
                    super.a(message);
                    return this;
                }
            }

            @Override
            public final AbstractMessage.Builder a(Message message) {
                return this.mergeFromMessage(message);
            }

            @Override
            public final AbstractMessage.Builder a_10() {
                return copyBuilder();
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
            public final AbstractMessage.Builder b(Message message) {
                return this.mergeFromMessage(message);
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
            public final AbstractMessage.Builder b(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
                return this.mergeFrom(codedInputStream, extensionRegistryLite);
            }

            @Override
            public final AbstractMessage.Builder b_5() {
                return copyBuilder();
            }

            @Override
            public final Object clone() throws CloneNotSupportedException {
                return copyBuilder();
            }
        }

        private static final ScheduleIntervals defaultInstance;
        final UnknownFieldSet unknownFields;
        public static Parser<ScheduleIntervals> PARSER = new AbstractParser() {
            @Override
            public final MessageLite a(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
                return new ScheduleIntervals(codedInputStream, extensionRegistryLite);
            }
        };
        private byte memoizedIsInitialized;
        private int memoizedSerializedSize;
        private static final long serialVersionUID = 0L;

        static {
            // There is no initFields call because the message has no fields to default.
            defaultInstance = new ScheduleIntervals();
        }

        private ScheduleIntervals(GeneratedMessage.Builder<?> builder) {
            super((byte) 0);
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            this.unknownFields = builder.a_5;
        }

        private ScheduleIntervals() {
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            this.unknownFields = UnknownFieldSet.a_4();
        }

        public static ScheduleIntervals getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public final UnknownFieldSet a_7() {
            return this.unknownFields;
        }

        private ScheduleIntervals(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            UnknownFieldSet.Builder builder = UnknownFieldSet.a();

            try {
                boolean done = false;
                while (!done) {
                    int flag;
                    // Every nonzero tag is unknown to this message and is kept through
                    // unknown-field handling.
                    switch (flag = codedInputStream.a()) {
                        case 0:
                            done = true;
                            break;

                        default:
                            if (!this.a(codedInputStream, builder, extensionRegistryLite, flag)) {
                                done = true;
                            }
                    }
                }
            } catch (InvalidProtocolBufferException ex) {
                ex.a = this;
                throw ex;
            } catch (IOException ex) {
                InvalidProtocolBufferException parseException = new InvalidProtocolBufferException(ex.getMessage());
                parseException.a = this;
                throw parseException;
            } finally {
                this.unknownFields = builder.a();
                this.a_17();
            }
        }

        @Override
        public final GeneratedMessage.FieldAccessorTable a_19() {
            return aFieldAccessorTable.a(ScheduleIntervals.class, ScheduleIntervalsBuilder.class);
        }

        @Override
        public final Parser<ScheduleIntervals> a_9() {
            return PARSER;
        }

        @Override
        public final boolean a_3() {
            byte isInitialized;
            if ((isInitialized = this.memoizedIsInitialized) == 1) {
                return true;
            } else if (isInitialized == 0) {
                return false;
            } else {
                this.memoizedIsInitialized = 1;
                return true;
            }
        }

        @Override
        public final void a(CodedOutputStream output) throws IOException {
            a_8();
            this.unknownFields.a(output);
        }

        @Override
        public final int a_8() {
            int size;
            if ((size = this.memoizedSerializedSize) != -1) {
                return size;
            } else {
                size = 0;
                size += this.unknownFields.a_8();
                this.memoizedSerializedSize = size;
                return size;
            }
        }

        @Override
        public final Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        @Override
        public final AbstractMessage.Builder a_10() {
            return new ScheduleIntervalsBuilder();
        }

        @Override
        public final GeneratedMessage.Builder a(SingleFieldBuilder builderScopeImpl) {
            return new ScheduleIntervalsBuilder(builderScopeImpl);
        }

        @Override
        public final MessageLite.Builder a_11() {
            return new ScheduleIntervalsBuilder().mergeFrom(this);
        }

        @Override
        public final AbstractMessage a_13() {
            return defaultInstance;
        }
    }

    /**
     * Ten optional fields. Their numbers are the FIELD_NUMBER constants, each declared just above
     * the member that holds it.
     */
    public static final class Common extends GeneratedMessage implements FileTransferTaskOrBuilder {
        private static final Common defaultInstance;
        final UnknownFieldSet unknownFields;
        public static Parser<Common> PARSER = new AbstractParser() {
            @Override
            public final MessageLite a(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
                return new Common(codedInputStream, extensionRegistryLite, (byte) 0);
            }
        };
        // one bit per field that has been set
        private int bitField;
        public static final int EXTENSION_TYPE_FIELD_NUMBER = 1;
        public ExtensionTypes.ExtensionType extensionType;
        public static final int LINK_NAME_FIELD_NUMBER = 2;
        private Object linkName;
        public static final int TEMP_FILE_PATH_FIELD_NUMBER = 3;
        private Object path;
        public static final int OVERWRITE_RULE_FIELD_NUMBER = 4;
        public OverwriteSettings.OverwriteRule overwriteRule;
        public static final int GLACIER_JOB_ID_FIELD_NUMBER = 5;
        private Object glacierJobId;
        public static final int SCHEDULE_FIELD_NUMBER = 6;
        public Schedule schedule;
        public static final int ORIGIN_FILE_MD5_FIELD_NUMBER = 7;
        private Object description;
        public static final int TO_MOVE_FIELD_NUMBER = 8;
        public boolean enabled;
        public static final int REF_TASK_ID_FIELD_NUMBER = 9;
        public int priority;
        public static final int RANGE_FIELD_NUMBER = 10;
        public ByteRange range;
        /**
         * Same memoization sentinels as in Schedule: -1 means not yet computed.
         */
        private byte initialized = -1;
        private int memoizedSerializedSize = -1;
        private static final long serialVersionUID = 0L;

        static {
            (defaultInstance = new Common()).initFields();
        }

        private Common(GeneratedMessage.Builder<?> builder) {
            super((byte) 0);
            this.unknownFields = builder.a_5;
        }
    }
}
