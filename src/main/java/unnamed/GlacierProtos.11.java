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
import com.google.protobuf.Message;
import com.google.protobuf.MessageLite;
import com.google.protobuf.Parser;
import com.google.protobuf.SingleFieldBuilder;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.ObjectStreamException;

public final class GlacierProtos {

    public static final class KeyValue extends
            GeneratedMessage implements
            KeyValueOrBuilder {
        private static final KeyValue defaultInstance;
        final UnknownFieldSet unknownFields;

        // Use KeyValue.newBuilder() to construct.
        private KeyValue(GeneratedMessage.Builder<?> builder) {
            super((byte) 0);
            this.unknownFields = builder.a_5;
        }
        private KeyValue() {
            this.unknownFields = UnknownFieldSet.a_4();
        }

        public static KeyValue getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public final UnknownFieldSet a_7() {
            return this.unknownFields;
        }
        private KeyValue(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            initFields();
            UnknownFieldSet.Builder unknownFields =
                    UnknownFieldSet.a();
            try {
                boolean done = false;
                while (!done) {
                    // Tag is (field number << 3) | wire type. Tag 10 is field 1 and tag 18 is
                    // field 2, both length-delimited. Tag 0 marks end of input.
                    int tag = input.a();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default: {
                            // Any other tag goes to the unknown-field set. A false return ends the
                            // loop, as if the input had ended there.
                            if (!a(input, unknownFields,
                                    extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                        case 10: {
                            ByteString bs = input.a_5();
                            bitField0_ |= 0x00000001;
                            key_ = bs;
                            break;
                        }
                        case 18: {
                            ByteString bs = input.a_5();
                            bitField0_ |= 0x00000002;
                            value_ = bs;
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // The partly read message travels with the exception, so Builder.mergeFrom can
                // still merge the fields read before the failure.
                e.a = this;
                throw e;
            } catch (java.io.IOException e) {
                InvalidProtocolBufferException wrapped =
                        new InvalidProtocolBufferException(e.getMessage());
                wrapped.a = this;
                throw wrapped;
            } finally {
                // This runs on failure too, so the message attached to a thrown exception always
                // has its unknown fields set.
                this.unknownFields = unknownFields.a();
                a_17();
            }
        }

        @Override
        public final GeneratedMessage.FieldAccessorTable a_19() {
            return GlacierProtos.keyValueAccessors
                    .a(
                            KeyValue.class, Builder.class);
        }

        /**
         * The same parser instance is returned by a_9() and used by Builder.mergeFrom.
         */
        public static Parser<KeyValue> PARSER =
                new AbstractParser() {
                    @Override
                    public final MessageLite a(
                            CodedInputStream input,
                            ExtensionRegistryLite extensionRegistry)
                            throws InvalidProtocolBufferException {
                        // The byte argument only picks the package-private constructor. Parsing
                        // itself happens in the private one.
                        return new KeyValue(input, extensionRegistry, (byte) 0);
                    }
                };

        @Override
        public final Parser<KeyValue> a_9() {
            return PARSER;
        }

        private int bitField0_;
        // string key = 1;
        public static final int KEY_FIELD_NUMBER = 1;
        private Object key_;
        /**
         * {@code string key = 1;}
         */
        public final boolean hasKey() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }
        /**
         * {@code string key = 1;}
         */
        public final String getKey() {
            // key_ always holds either a String or a ByteString, and never null. initFields and
            // setKey store Strings, and the parser stores ByteStrings.
            Object ref = key_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.a_6();
                // The decoded String replaces the bytes only when bs.a_7() is true. Otherwise
                // every call decodes the bytes again.
                if (bs.a_7()) {
                    key_ = s;
                }
                return s;
            }
        }
        /**
         * {@code string key = 1;}
         */
        private ByteString getKeyBytes() {
            // This is the reverse cache. The String is encoded once, and the bytes are kept for
            // later size and write calls.
            Object ref = key_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.a((String) ref);
                key_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        // string value = 2;
        public static final int VALUE_FIELD_NUMBER = 2;
        private Object value_;
        /**
         * {@code string value = 2;}
         */
        public final boolean hasValue() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }
        /**
         * {@code string value = 2;}
         */
        public final String getValue() {
            // The rules here are the same as in getKey: value_ is a String or a ByteString, and
            // the String is cached only when a_7() is true.
            Object ref = value_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.a_6();
                if (bs.a_7()) {
                    value_ = s;
                }
                return s;
            }
        }
        /**
         * {@code string value = 2;}
         */
        private ByteString getValueBytes() {
            Object ref = value_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.a((String) ref);
                value_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        private void initFields() {
            key_ = "";
            value_ = "";
        }
        private byte memoizedIsInitialized = -1;
        @Override
        public final boolean a_3() {
            // The cache uses -1 for unknown, 1 for true and 0 for false. This message has no
            // required fields, so the check always settles on true.
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public final void a(CodedOutputStream output)
                throws java.io.IOException {
            // The size is computed and memoized before any bytes are written. Fields go out in
            // number order, with unknown fields last.
            a_8();
            // An unset field is skipped even though its value holds "". Presence depends only on
            // the bit, not on the content.
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.a(1, getKeyBytes());
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                output.a(2, getValueBytes());
            }
            unknownFields.a(output);
        }

        private int memoizedSerializedSize = -1;
        @Override
        public final int a_8() {
            int size = memoizedSerializedSize;
            // -1 means not computed yet. Once a size is cached, a later field change is not
            // reflected, so fields must not change after the first call.
            if (size != -1) return size;

            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                // Example: key "ab" costs 1 tag byte, 1 length byte and 2 data bytes, so 4 bytes.
                size += CodedOutputStream
                        .a_9(1, getKeyBytes());
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                size += CodedOutputStream
                        .a_9(2, getValueBytes());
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

        public static Builder newBuilder() { return Builder.create(); }

        @Override
        public final GeneratedMessage.Builder a(
                SingleFieldBuilder parent) {
            return new Builder(parent, (byte) 0);
        }

        @Override
        public final AbstractMessage.Builder a_10() { return Builder.create(); }

        @Override
        public final MessageLite.Builder a_11() { return Builder.create().mergeFrom(this); }

        @Override
        public final AbstractMessage a_13() {
            return defaultInstance;
        }

        // The extra byte only selects this constructor.
        KeyValue(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry,
                byte marker)
                throws InvalidProtocolBufferException {
            this(input, extensionRegistry);
        }

        // Field builders are never forced; always false.
        static boolean alwaysUseFieldBuilders() {
            return false;
        }

        /**
         * Only buildPartial uses this constructor. It copies the builder's unknown fields.
         */
        KeyValue(Builder builder) {
            this((GeneratedMessage.Builder) builder);
        }

        public static final class Builder extends
                GeneratedMessage.Builder
                implements
                KeyValueOrBuilder {
            private int bitField0_;

            // string key = 1;
            private Object key_ = "";

            // string value = 2;
            private Object value_ = "";

            @Override
            public final GeneratedMessage.FieldAccessorTable a_11() {
                return GlacierProtos.keyValueAccessors
                        .a(
                                KeyValue.class, Builder.class);
            }

            // Construct using GlacierProtos.KeyValue.newBuilder()
            private Builder() {
                KeyValue.alwaysUseFieldBuilders();
            }

            private Builder(
                    GeneratedMessage.BuilderParent parent) {
                super(parent);
                KeyValue.alwaysUseFieldBuilders();
            }

            private Builder cloneBuilder() {
                // Round-tripping through buildPartial copies the fields and their presence bits.
                // mergeFrom copies only fields whose bit is set.
                return new Builder().mergeFrom(buildPartial());
            }

            @Override
            public final Descriptors.Descriptor
            a_4() {
                return GlacierProtos.keyValueDescriptor;
            }

            public final KeyValue build() {
                KeyValue result = buildPartial();
                // The check can never fail here, because a_3() always returns true for this
                // message. It stays in place for the same build contract as other messages.
                if (!result.a_3()) {
                    throw a((AbstractMessage) result);
                }
                return result;
            }

            private KeyValue buildPartial() {
                KeyValue result = new KeyValue(this);
                // Fields are copied whether or not they are set. An unset field carries its ""
                // default with its bit clear, so hasKey and hasValue report false.
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;
                if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                    to_bitField0_ |= 0x00000001;
                }
                result.key_ = key_;
                if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
                    to_bitField0_ |= 0x00000002;
                }
                result.value_ = value_;
                result.bitField0_ = to_bitField0_;
                a_5();
                return result;
            }

            private Builder mergeFrom(Message other) {
                if (other instanceof KeyValue) {
                    return mergeFrom((KeyValue) other);
                } else {
                    super.a(other);
                    return this;
                }
            }

            public final Builder mergeFrom(KeyValue other) {
                // This is an identity check. An equal but distinct empty message still runs
                // through the merge below, which changes nothing.
                if (other == KeyValue.getDefaultInstance()) return this;
                // Only fields set on other overwrite this builder. Unset fields in other leave
                // current values alone.
                if (other.hasKey()) {
                    bitField0_ |= 0x00000001;
                    // The raw reference is shared, and it may be a String or a ByteString. No
                    // decoding happens here.
                    key_ = other.key_;
                    b_8();
                }
                if (other.hasValue()) {
                    bitField0_ |= 0x00000002;
                    value_ = other.value_;
                    b_8();
                }
                // Unknown fields from other are merged in after the known fields.
                this.a(other.unknownFields);
                return this;
            }

            @Override
            public final boolean a_3() {
                return true;
            }

            private Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws java.io.IOException {
                KeyValue parsedMessage = null;
                try {
                    parsedMessage = PARSER.a(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    // On a parse failure this takes the partial message that the parsing
                    // constructor attached to the exception. The finally block merges it before
                    // the exception propagates.
                    parsedMessage = (KeyValue) e.a;
                    throw e;
                } finally {
                    // The merge happens even when parsing throws, so the builder keeps every field
                    // read before the error.
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            /**
             * {@code string key = 1;}
             */
            public final Builder setKey(
                    String value) {
                // Null is rejected up front. This keeps the rule that key_ is never null, which
                // getKey and the size code depend on.
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000001;
                key_ = value;
                b_8();
                return this;
            }

            /**
             * {@code string value = 2;}
             */
            public final Builder setValue(
                    String value) {
                // Null is rejected for the same reason as in setKey.
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000002;
                value_ = value;
                b_8();
                return this;
            }

            @Override
            public final GeneratedMessage.Builder a_9() {
                return cloneBuilder();
            }

            @Override
            public final AbstractMessage.Builder a(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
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
                return KeyValue.getDefaultInstance();
            }

            @Override
            public final AbstractMessage.Builder b(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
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

            static Builder create() {
                return new Builder();
            }

            // The extra byte only selects this constructor.
            Builder(GeneratedMessage.BuilderParent parent, byte marker) {
                this(parent);
            }
        }

        static {
            // The default instance has both fields "" and no presence bits set. mergeFrom
            // short-circuits on this exact object.
            defaultInstance = new KeyValue();
            defaultInstance.initFields();
        }
    }

    private static final com.google.protobuf.Descriptors.Descriptor
            keyValueDescriptor;
    private static GeneratedMessage.FieldAccessorTable
            keyValueAccessors;
    private static GeneratedMessage.FieldAccessorTable secondMessageAccessorTable;
    private static GeneratedMessage.FieldAccessorTable thirdMessageAccessorTable;
    private static GeneratedMessage.FieldAccessorTable firstMessageAccessorTable;
    private static Descriptors.FileDescriptor fileDescriptor;
}
