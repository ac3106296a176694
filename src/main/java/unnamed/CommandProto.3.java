package unnamed;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.SingleFieldBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CommandProto {
    public static final class SendCommand extends GeneratedMessage implements CommandOrBuilder {
        private static final SendCommand defaultInstance;

        private Object command;
        public static final int COMMAND_FIELD_NUMBER = 1;
        public final boolean hasCommand() {
            return ((bitField0 & 1) == 1);
        }
        public final String getCommand() {
            Object ref = command;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;

                String s = bs.toStringUtf8();
                // Caches the decoded String only when the bytes are valid UTF-8. Invalid bytes
                // stay as the ByteString, so re-serializing writes the original bytes and not a
                // lossy re-encoding with replacement characters.
                if (bs.isValidUtf8()) {
                    command = s;
                }
                return s;
            }
        }
        private ByteString getCommandBytes() {
            Object ref = command;
            if (ref instanceof String) {
                // Keeps the encoded form in place of the String, so writeTo and getSerializedSize
                // encode the text only once; getCommand decodes it back on demand.
                ByteString b =
                        ByteString.copyFromUtf8((String) ref);
                command = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public static com.google.protobuf.Parser<SendCommand> PARSER =
                new com.google.protobuf.AbstractParser<SendCommand>() {
                    @Override
                    public final SendCommand parsePartialFrom(
                            com.google.protobuf.CodedInputStream input,
                            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                            throws com.google.protobuf.InvalidProtocolBufferException {
                        return new SendCommand(input, extensionRegistry);
                    }
                };
        final com.google.protobuf.UnknownFieldSet unknownFields;
        private int bitField0;

        //
        // Parser constructor
        //

        private SendCommand(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            command = "";
            com.google.protobuf.UnknownFieldSet.Builder unknownFields =
                    com.google.protobuf.UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    // A tag is (field number << 3) | wire type, and 0 marks the end of input.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default: {
                            // Fields this class does not know are kept in unknownFields. A false
                            // return ends the loop, as on an end-group tag.
                            if (!parseUnknownField(input, unknownFields,
                                    extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                        // 10 = (1 << 3) | 2: field 1, length-delimited. The bytes are kept
                        // undecoded until getCommand is called.
                        case 10: {
                            ByteString bs = input.readBytes();
                            bitField0 |= 1;
                            command = bs;
                            break;
                        }
                    }
                }
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                // Attaches the partly filled message, so a builder's mergeFrom can keep the fields
                // read before the failure and still rethrow.
                e.unfinishedMessage = this;
                throw e;
            } catch (java.io.IOException e) {
                // Any other IOException is rethrown as InvalidProtocolBufferException, so callers
                // see one exception type, with the partial message attached as above.
                com.google.protobuf.InvalidProtocolBufferException wrapped =
                        new com.google.protobuf.InvalidProtocolBufferException(e.getMessage());
                wrapped.unfinishedMessage = this;
                throw wrapped;
            } finally {
                // Runs on failure too, so an unfinished message handed out through the exception
                // still has a non-null unknown-field set.
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        @Override
        public final com.google.protobuf.GeneratedMessage.FieldAccessorTable
        internalGetFieldAccessorTable() {
            return commandAccessors
                    .ensureFieldAccessorsInitialized(SendCommand.class, SendCommandBuilder.class);
        }

        public static SendCommand getDefaultInstance() {
            return defaultInstance;
        }

        public final SendCommand getDefaultInstanceForType() {
            return defaultInstance;
        }

        public final com.google.protobuf.UnknownFieldSet
        getUnknownFields() {
            return this.unknownFields;
        }
        @Override
        public final com.google.protobuf.Parser<SendCommand> getParserForType() {
            return PARSER;
        }

        /**
         * -1 unknown, 0 false, 1 true. There are no required fields, so the first call always
         * stores 1.
         */
        private byte memoizedIsInitialized = -1;
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public final void writeTo(com.google.protobuf.CodedOutputStream output)
                throws java.io.IOException {
            // Fills the memoized size before writing. For MetadataCommand this also sizes each
            // nested KeyValue, whose length prefix is written ahead of its bytes.
            getSerializedSize();
            if (((bitField0 & 1) == 1)) {
                output.writeBytes(1, getCommandBytes());
            }
            unknownFields.writeTo(output);
        }

        private int memoizedSerializedSize = -1;
        @Override
        public final int getSerializedSize() {
            int size = memoizedSerializedSize;
            // -1 means not yet computed; any other value is returned as is on later calls.
            if (size != -1) return size;

            size = 0;
            if (((bitField0 & 1) == 1)) {
                // A length-delimited field is tag, length and bytes. For command "ls": 1 tag byte
                // + 1 length byte + 2 = 4 bytes.
                size += com.google.protobuf.CodedOutputStream
                        .computeBytesSize(1, getCommandBytes());
            }
            size += unknownFields.getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        private static final long serialVersionUID = 0L;
        @Override
        public final Object writeReplace()
                throws java.io.ObjectStreamException {
            return super.writeReplace();
        }
        public static SendCommandBuilder newBuilder() {
            return new SendCommandBuilder();
        }
        public static SendCommandBuilder newBuilder(SendCommand prototype) {
            return new SendCommandBuilder().mergeFrom(prototype);
        }
        public final SendCommandBuilder toBuilder() {
            return new SendCommandBuilder().mergeFrom(this);
        }

        @Override
        public final GeneratedMessage.Builder<?> newBuilderForType(SingleFieldBuilder parent) {
            SendCommandBuilder builder = new SendCommandBuilder(parent);
            return builder;
        }

        @Override
        public final com.google.protobuf.AbstractMessage.Builder newBuilderForType() {
            return new SendCommandBuilder();
        }

        public static final class SendCommandBuilder
                extends GeneratedMessage.Builder
                implements CommandOrBuilder {
            @Override
            public final FieldAccessorTable
            internalGetFieldAccessorTable() {
                return CommandProto.commandAccessors
                        .ensureFieldAccessorsInitialized(SendCommand.class,
                        SendCommandBuilder.class);
            }
            private SendCommandBuilder() {
            }

            private SendCommandBuilder(
                    BuilderParent parent) {
                super(parent);
            }
            private SendCommandBuilder cloneBuilder() {
                // Clones by building a partial message and merging it into a fresh builder. For
                // MetadataCommand this clears the ownership bits, so both builders copy before
                // their next change.
                SendCommandBuilder b = new SendCommandBuilder().mergeFrom(buildPartial());
                return b;
            }

            @Override
            public final SendCommandBuilder clone() {
                return cloneBuilder();
            }

            private int bitField0;
            private Object command = "";
            public final SendCommandBuilder setCommand(
                    String value) {
                // Null is rejected; an empty string is accepted and marks the field as present.
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0 |= 1;
                command = value;
                onChanged();
                return this;
            }

            @Override
            public final com.google.protobuf.Descriptors.Descriptor
            getDescriptorForType() {
                return CommandProto.commandDescriptor;
            }

            public final SendCommand getDefaultInstanceForType() {
                return SendCommand.getDefaultInstance();
            }

            public final SendCommand build() {
                SendCommand result = buildPartial();
                // Never throws with these fields, since isInitialized always returns true.
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException((AbstractMessage)result);
                }
                return result;
            }

            @Override
            public final SendCommand buildPartial() {
                SendCommand result = new SendCommand(this);
                // Only bit 1 exists, so it is copied straight from builder bits to message bits.
                int from_bitField0_ = bitField0;
                int to_bitField0_ = 0;
                if (((from_bitField0_ & 1) == 1)) {
                    to_bitField0_ |= 1;
                }
                // The result shares the same String or ByteString object; both are immutable.
                result.command = command;
                result.bitField0 = to_bitField0_;
                onBuilt();
                return result;
            }

            public SendCommandBuilder mergeFrom(com.google.protobuf.Message other) {
                if (other instanceof SendCommand) {
                    return mergeFrom((SendCommand)other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public final SendCommandBuilder mergeFrom(SendCommand other) {
                // The shared default instance has nothing to merge and is skipped by identity.
                if (other == SendCommand.getDefaultInstance()) return this;
                if (other.hasCommand()) {
                    bitField0 |= 1;
                    // Copies the stored object as is, String or ByteString, without decoding.
                    command = other.command;
                    onChanged();
                }
                this.mergeUnknownFields(other.unknownFields);
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            public SendCommandBuilder mergeFrom(
                    com.google.protobuf.CodedInputStream input,
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws java.io.IOException {
                SendCommand parsedMessage = null;
                try {
                    parsedMessage = SendCommand.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                    // On a parse error the partial message is taken from the exception, and the
                    // finally block merges it before the exception leaves. Fields read before the
                    // error are kept in this builder.
                    parsedMessage = (SendCommand) e.unfinishedMessage;
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }
        }

        private SendCommand() {
            super();
            this.unknownFields = com.google.protobuf.UnknownFieldSet.getDefaultInstance();
        }

        /**
         * Takes only the unknown fields from the builder; buildPartial sets the other fields after
         * this call.
         */
        private SendCommand(GeneratedMessage.Builder<?> builder) {
            super();
            this.unknownFields = builder.unknownFields;
        }
        static {
            // The default instance has an empty command and no presence bit, so hasCommand is
            // false on it.
            defaultInstance = new SendCommand();
            defaultInstance.command = "";
        }
    }

    public static final class MetadataCommand extends GeneratedMessage implements ModifyRequestOrBuilder {
        private static final MetadataCommand defaultInstance;
        private List<KeyValue> addOrUpdate;
        public static final int ADD_OR_UPDATE_FIELD_NUMBER = 1;
        /**
         * Both lists are never null: empty lists by default, read-only once parsed or built.
         */
        public final int getAddOrUpdateCount() { return addOrUpdate.size(); }
        /**
         * An index outside 0..count-1 throws from List.get.
         */
        public final KeyValue getAddOrUpdate(int index) {
            return addOrUpdate.get(index);
        }

        private List<KeyValue> remove;
        public static final int REMOVE_FIELD_NUMBER = 2;
        public final int getRemoveCount() { return remove.size(); }
        public final KeyValue getRemove(int index) {
            return remove.get(index);
        }
        public boolean recursive;
        public static final int RECURSIVE_FIELD_NUMBER = 3;

        /**
         * Bit 1 of the message bits: true only when recursive was read or set, even if its value
         * is false.
         */
        public final boolean hasRecursive() {
            return ((bitField0 & 1) == 1);
        }

        public static com.google.protobuf.Parser<MetadataCommand> PARSER =
                new com.google.protobuf.AbstractParser<MetadataCommand>() {
                    @Override
                    public final MetadataCommand parsePartialFrom(
                            com.google.protobuf.CodedInputStream input,
                            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                            throws com.google.protobuf.InvalidProtocolBufferException {
                        return new MetadataCommand(input, extensionRegistry);
                    }
                };
        final com.google.protobuf.UnknownFieldSet unknownFields;
        private int bitField0;
        private MetadataCommand(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            // Must run before parsing, so a list with no elements on the wire is an empty list
            // rather than null.
            initFields();
            int mutable_bitField0_ = 0;
            com.google.protobuf.UnknownFieldSet.Builder unknownFields =
                    com.google.protobuf.UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default: {
                            if (!parseUnknownField(input, unknownFields,
                                    extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                        case 10: {
                            // The list is made on the first element only. mutable_bitField0_
                            // records which lists were replaced, so the finally block wraps just
                            // those. Absent lists stay the empty lists set by initFields.
                            if (!((mutable_bitField0_ & 1) == 1)) {
                                addOrUpdate = new ArrayList<KeyValue>();
                                mutable_bitField0_ |= 1;
                            }
                            addOrUpdate.add(input.readMessage(KeyValue.PARSER, extensionRegistry));
                            break;
                        }
                        // 18 = (2 << 3) | 2: field 2, a length-delimited KeyValue.
                        case 18: {
                            if (!((mutable_bitField0_ & 2) == 2)) {
                                remove = new ArrayList<KeyValue>();
                                mutable_bitField0_ |= 2;
                            }
                            remove.add(input.readMessage(KeyValue.PARSER, extensionRegistry));
                            break;
                        }
                        // 24 = (3 << 3) | 0: field 3 as a varint. Bit 1 lets hasRecursive tell an
                        // explicit false from an absent field.
                        case 24: {
                            bitField0 |= 1;
                            recursive = input.readBool();
                            break;
                        }
                    }
                }
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                e.unfinishedMessage = this;
                throw e;
            } catch (java.io.IOException e) {
                com.google.protobuf.InvalidProtocolBufferException wrapped =
                        new com.google.protobuf.InvalidProtocolBufferException(e.getMessage());
                wrapped.unfinishedMessage = this;
                throw wrapped;
            } finally {
                // Wraps in the finally block so even a partial message from a failed parse exposes
                // read-only lists.
                if (((mutable_bitField0_ & 1) == 1)) {
                    addOrUpdate = Collections.unmodifiableList(addOrUpdate);
                }
                if (((mutable_bitField0_ & 2) == 2)) {
                    remove = Collections.unmodifiableList(remove);
                }
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        @Override
        public final com.google.protobuf.GeneratedMessage.FieldAccessorTable
        internalGetFieldAccessorTable() {
            return messageAccessors18
                    .ensureFieldAccessorsInitialized(MetadataCommand.class, MetadataCommandBuilder.class);
        }

        public static MetadataCommand getDefaultInstance() {
            return defaultInstance;
        }

        public final MetadataCommand getDefaultInstanceForType() {
            return defaultInstance;
        }

        public final com.google.protobuf.UnknownFieldSet
        getUnknownFields() {
            return this.unknownFields;
        }
        @Override
        public final com.google.protobuf.Parser<MetadataCommand> getParserForType() {
            return PARSER;
        }
        private void initFields() {
            addOrUpdate = Collections.emptyList();
            remove = Collections.emptyList();
            recursive = false;
        }
        private byte memoizedIsInitialized = -1;
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public final void writeTo(com.google.protobuf.CodedOutputStream output)
                throws java.io.IOException {
            // Computes sizes first so each KeyValue length prefix is known before it is written.
            getSerializedSize();
            // Field order on the wire is 1, 2, 3 and then unknown fields. Repeated elements go out
            // in list order, one tagged record each.
            for (int i = 0; i < addOrUpdate.size(); i++) {
                output.writeMessage(1, addOrUpdate.get(i));
            }
            for (int i = 0; i < remove.size(); i++) {
                output.writeMessage(2, remove.get(i));
            }
            if (((bitField0 & 1) == 1)) {
                output.writeBool(3, recursive);
            }
            unknownFields.writeTo(output);
        }

        private int memoizedSerializedSize = -1;
        @Override
        public final int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            for (int i = 0; i < addOrUpdate.size(); i++) {
                size += com.google.protobuf.CodedOutputStream
                        .computeMessageSize(1, addOrUpdate.get(i));
            }
            for (int i = 0; i < remove.size(); i++) {
                size += com.google.protobuf.CodedOutputStream
                        .computeMessageSize(2, remove.get(i));
            }
            if (((bitField0 & 1) == 1)) {
                // Field 3 as a varint bool: 1 tag byte (24) + 1 value byte = 2 bytes.
                size += com.google.protobuf.CodedOutputStream
                        .computeBoolSize(3, recursive);
            }
            size += unknownFields.getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        private static final long serialVersionUID = 0L;
        @Override
        public final Object writeReplace()
                throws java.io.ObjectStreamException {
            return super.writeReplace();
        }

        public static MetadataCommandBuilder newBuilder() {
            return new MetadataCommandBuilder();
        }
        public static MetadataCommandBuilder newBuilder(MetadataCommand prototype) {
            return new MetadataCommandBuilder().mergeFrom(prototype);
        }
        public final MetadataCommandBuilder toBuilder() {
            return new MetadataCommandBuilder().mergeFrom(this);
        }

        @Override
        public final GeneratedMessage.Builder<?> newBuilderForType(SingleFieldBuilder parent) {
            MetadataCommandBuilder builder = new MetadataCommandBuilder(parent);
            return builder;
        }

        @Override
        public final com.google.protobuf.AbstractMessage.Builder newBuilderForType() {
            return new MetadataCommandBuilder();
        }

        public static final class MetadataCommandBuilder
                extends GeneratedMessage.Builder
                implements ModifyRequestOrBuilder {
            private int bitField0;

            @Override
            public final FieldAccessorTable
            internalGetFieldAccessorTable() {
                return CommandProto.messageAccessors18
                        .ensureFieldAccessorsInitialized(MetadataCommand.class, MetadataCommandBuilder.class);
            }
            private MetadataCommandBuilder() {
                maybeForceBuilderInitialization();
            }

            private MetadataCommandBuilder(
                    BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }
            private void maybeForceBuilderInitialization() {
                // When alwaysUseFieldBuilders is set, both lists switch to field-builder mode at
                // construction, so the list branches of add and merge are skipped.
                if (com.google.protobuf.GeneratedMessage.alwaysUseFieldBuilders) {
                    getAddOrUpdateFieldBuilder();
                    getRemoveFieldBuilder();
                }
            }
            private MetadataCommandBuilder cloneBuilder() {
                MetadataCommandBuilder b = new MetadataCommandBuilder().mergeFrom(buildPartial());
                return b;
            }

            @Override
            public final MetadataCommandBuilder clone() {
                return cloneBuilder();
            }

            private List<KeyValue> addOrUpdate = Collections.emptyList();
            private void ensureAddOrUpdateIsMutable() {
                // Copy-on-write. Bit 1 set means addOrUpdate is this builder's own ArrayList. When
                // clear, the list may be shared with a built message or another message, so it is
                // copied before the first change.
                if (!((bitField0 & 1) == 1)) {
                    addOrUpdate = new ArrayList<KeyValue>(addOrUpdate);
                    bitField0 |= 1;
                }
            }

            private com.google.protobuf.RepeatedFieldBuilder<
                    KeyValue, KeyValue.Builder, KeyValueOrBuilder> addOrUpdateBuilder;

            public final MetadataCommandBuilder addAddOrUpdate(KeyValue value) {
                if (addOrUpdateBuilder == null) {
                    // In list mode null is rejected here, before the list is copied or changed.
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureAddOrUpdateIsMutable();
                    addOrUpdate.add(value);
                    onChanged();
                } else {
                    addOrUpdateBuilder.addMessage(value);
                }
                return this;
            }
            private com.google.protobuf.RepeatedFieldBuilder<
                    KeyValue, KeyValue.Builder, KeyValueOrBuilder>
            getAddOrUpdateFieldBuilder() {
                if (addOrUpdateBuilder == null) {
                    addOrUpdateBuilder = new com.google.protobuf.RepeatedFieldBuilder<
                            KeyValue, KeyValue.Builder, KeyValueOrBuilder>(
                            addOrUpdate,
                            ((bitField0 & 1) == 1),
                            getParentForChildren(),
                            isClean());
                    // From here on the field builder owns the elements and the plain list is
                    // unused. The ownership flag passed in tells it whether it may change that
                    // list in place.
                    addOrUpdate = null;
                }
                return addOrUpdateBuilder;
            }

            private List<KeyValue> remove = Collections.emptyList();
            private void ensureRemoveIsMutable() {
                // Same copy-on-write rule as addOrUpdate, using bit 2 for remove.
                if (!((bitField0 & 2) == 2)) {
                    remove = new ArrayList<KeyValue>(remove);
                    bitField0 |= 2;
                }
            }

            private com.google.protobuf.RepeatedFieldBuilder<
                    KeyValue, KeyValue.Builder, KeyValueOrBuilder> removeBuilder;

            public final MetadataCommandBuilder addRemove(KeyValue value) {
                if (removeBuilder == null) {
                    // Null is rejected before the list is copied or changed.
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureRemoveIsMutable();
                    remove.add(value);
                    onChanged();
                } else {
                    removeBuilder.addMessage(value);
                }
                return this;
            }
            private com.google.protobuf.RepeatedFieldBuilder<
                    KeyValue, KeyValue.Builder, KeyValueOrBuilder>
            getRemoveFieldBuilder() {
                if (removeBuilder == null) {
                    removeBuilder = new com.google.protobuf.RepeatedFieldBuilder<
                            KeyValue, KeyValue.Builder, KeyValueOrBuilder>(
                            remove,
                            ((bitField0 & 2) == 2),
                            getParentForChildren(),
                            isClean());
                    // Same hand-over as addOrUpdate: after this, remove is null and only
                    // removeBuilder is used.
                    remove = null;
                }
                return removeBuilder;
            }

            private boolean recursive ;

            public final MetadataCommandBuilder setRecursive(boolean value) {
                // The builder uses bit 4 for recursive because bits 1 and 2 mark list ownership.
                // buildPartial maps builder bit 4 to message bit 1. For example, builder bits 4|1
                // = 5 give message bits 1.
                bitField0 |= 4;
                recursive = value;
                onChanged();
                return this;
            }

            @Override
            public final com.google.protobuf.Descriptors.Descriptor
            getDescriptorForType() {
                return CommandProto.messageDescriptor18;
            }

            public final MetadataCommand getDefaultInstanceForType() {
                return MetadataCommand.getDefaultInstance();
            }

            public final MetadataCommand build() {
                MetadataCommand result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException((AbstractMessage)result);
                }
                return result;
            }

            @Override
            public final MetadataCommand buildPartial() {
                MetadataCommand result = new MetadataCommand(this);
                int from_bitField0_ = bitField0;
                int to_bitField0_ = 0;
                if (addOrUpdateBuilder == null) {
                    if (((bitField0 & 1) == 1)) {
                        // Hands the list to the result read-only and clears the ownership bit. A
                        // later add on this builder copies first, so the built message never sees
                        // the change.
                        addOrUpdate = Collections.unmodifiableList(addOrUpdate);
                        bitField0 = (bitField0 & ~1);
                    }
                    result.addOrUpdate = addOrUpdate;
                } else {
                    // In field-builder mode the field builder supplies the list for the result.
                    result.addOrUpdate = addOrUpdateBuilder.build();
                }
                if (removeBuilder == null) {
                    if (((bitField0 & 2) == 2)) {
                        remove = Collections.unmodifiableList(remove);
                        bitField0 = (bitField0 & ~2);
                    }
                    result.remove = remove;
                } else {
                    result.remove = removeBuilder.build();
                }
                if (((from_bitField0_ & 4) == 4)) {
                    to_bitField0_ |= 1;
                }
                result.recursive = recursive;
                result.bitField0 = to_bitField0_;
                onBuilt();
                return result;
            }

            public MetadataCommandBuilder mergeFrom(com.google.protobuf.Message other) {
                if (other instanceof MetadataCommand) {
                    return mergeFrom((MetadataCommand)other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public final MetadataCommandBuilder mergeFrom(MetadataCommand other) {
                if (other == MetadataCommand.getDefaultInstance()) return this;
                if (addOrUpdateBuilder == null) {
                    if (!other.addOrUpdate.isEmpty()) {
                        if (addOrUpdate.isEmpty()) {
                            // With nothing of its own, the builder shares the other message's
                            // read-only list without copying. Clearing bit 1 makes the next add
                            // copy it first.
                            addOrUpdate = other.addOrUpdate;
                            bitField0 = (bitField0 & ~1);
                        } else {
                            ensureAddOrUpdateIsMutable();
                            // Elements are appended after the existing ones in order. Duplicates
                            // are kept.
                            addOrUpdate.addAll(other.addOrUpdate);
                        }
                        onChanged();
                    }
                } else {
                    if (!other.addOrUpdate.isEmpty()) {
                        if (addOrUpdateBuilder.isEmpty()) {
                            // Detaches the empty field builder and adopts the other list directly.
                            // A new field builder is made only when alwaysUseFieldBuilders is set.
                            addOrUpdateBuilder.parent = null;
                            addOrUpdateBuilder = null;
                            addOrUpdate = other.addOrUpdate;
                            bitField0 = (bitField0 & ~1);
                            addOrUpdateBuilder =
                                    com.google.protobuf.GeneratedMessage.alwaysUseFieldBuilders ?
                                            getAddOrUpdateFieldBuilder() : null;
                        } else {
                            addOrUpdateBuilder.addAllMessages(other.addOrUpdate);
                        }
                    }
                }
                if (removeBuilder == null) {
                    if (!other.remove.isEmpty()) {
                        if (remove.isEmpty()) {
                            remove = other.remove;
                            bitField0 = (bitField0 & ~2);
                        } else {
                            ensureRemoveIsMutable();
                            remove.addAll(other.remove);
                        }
                        onChanged();
                    }
                } else {
                    if (!other.remove.isEmpty()) {
                        if (removeBuilder.isEmpty()) {
                            // Same as for addOrUpdate: the empty removeBuilder is dropped and the
                            // other list is shared.
                            removeBuilder.parent = null;
                            removeBuilder = null;
                            remove = other.remove;
                            bitField0 = (bitField0 & ~2);
                            removeBuilder =
                                    com.google.protobuf.GeneratedMessage.alwaysUseFieldBuilders ?
                                            getRemoveFieldBuilder() : null;
                        } else {
                            removeBuilder.addAllMessages(other.remove);
                        }
                    }
                }
                // Copies recursive only when the other message has it set, so an explicit false
                // overrides, while an unset value leaves this builder's value alone.
                if (other.hasRecursive()) {
                    setRecursive(other.recursive);
                }
                this.mergeUnknownFields(other.unknownFields);
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            public MetadataCommandBuilder mergeFrom(
                    com.google.protobuf.CodedInputStream input,
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws java.io.IOException {
                MetadataCommand parsedMessage = null;
                try {
                    parsedMessage = MetadataCommand.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                    parsedMessage = (MetadataCommand) e.unfinishedMessage;
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }
        }
        /**
         * Used only for the default instance; its fields come from initFields in the static block.
         */
        private MetadataCommand() {
            super();
            this.unknownFields = com.google.protobuf.UnknownFieldSet.getDefaultInstance();
        }

        private MetadataCommand(GeneratedMessage.Builder<?> builder) {
            super();
            this.unknownFields = builder.unknownFields;
        }
        static {
            // initFields gives the default instance empty lists, so the count and index getters
            // work on it without null checks.
            defaultInstance = new MetadataCommand();
            defaultInstance.initFields();
        }
    }

    private static com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_Command_fieldAccessorTable;
    private static com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_ModifyRequest_fieldAccessorTable;
    private static com.google.protobuf.GeneratedMessage.FieldAccessorTable internal_static_KeyValue_fieldAccessorTable;
    private static final com.google.protobuf.Descriptors.Descriptor commandDescriptor;
    private static com.google.protobuf.GeneratedMessage.FieldAccessorTable commandAccessors;
    private static com.google.protobuf.Descriptors.FileDescriptor
            fileDescriptor;
    private static final com.google.protobuf.Descriptors.Descriptor messageDescriptor18;
    private static com.google.protobuf.GeneratedMessage.FieldAccessorTable messageAccessors18;
}
