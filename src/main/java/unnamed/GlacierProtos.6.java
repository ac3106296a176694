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
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.ObjectStreamException;

public final class GlacierProtos
{
    /**
     * Message with nine optional fields numbered 1 to 9. It has no required fields, so any
     * combination of set fields is a complete message. Bit n-1 of bitField tracks field n: 0x1 is
     * the status code and 0x100 is localFxp.
     */
    public static final class RestoreObjectCommand extends GeneratedMessage
        implements RestoreObjectCommandOrBuilder
    {

        public final void writeTo(CodedOutputStream codedoutputstream) throws IOException
        {
            // Called first so memoizedSerializedSize is filled before any bytes go out. The field
            // order and bit tests below must match getSerializedSize exactly, or the cached size
            // will disagree with the bytes written.
            getSerializedSize();
            if((1 & bitField) == 1)
                codedoutputstream.writeEnum(1, glacierStatusCode.value);
            if((2 & bitField) == 2)
                codedoutputstream.writeInt64(2, jobCreationDateMs);
            if((4 & bitField) == 4)
                codedoutputstream.writeInt64(3, lastCheckDateMs);
            if((8 & bitField) == 8)
                codedoutputstream.writeBytes(4, getStorageClassBytes());
            if((16 & bitField) == 16)
                codedoutputstream.writeEnum(5, retrievalTier.value);
            if((32 & bitField) == 32)
                codedoutputstream.writeInt32(6, restoreDays);
            if((64 & bitField) == 64)
                codedoutputstream.writeBytes(7, getGlacierJobIdBytes());
            if((128 & bitField) == 128)
                codedoutputstream.writeBool(8, inventoryRetrieval);
            if((256 & bitField) == 256)
                codedoutputstream.writeBool(9, localFxp);
            // Unknown fields go last. This includes enum numbers this build did not recognise, so
            // they reach the output again instead of being lost.
            unknownFields.writeTo(codedoutputstream);
        }

        public final int getSerializedSize()
        {
            // -1 means not yet computed. The cache is never cleared, which is sound only because
            // the message does not change after it is built.
            int i = memoizedSerializedSize;
            if(i != -1)
                return i;
            i = 0;
            if((1 & bitField) == 1)
                i += CodedOutputStream.computeEnumSize(1, glacierStatusCode.value);
            if((2 & bitField) == 2)
                i += CodedOutputStream.computeInt64Size(2, jobCreationDateMs);
            if((4 & bitField) == 4)
                i += CodedOutputStream.computeInt64Size(3, lastCheckDateMs);
            if((8 & bitField) == 8)
                i += CodedOutputStream.computeBytesSize(4, getStorageClassBytes());
            if((16 & bitField) == 16)
                i += CodedOutputStream.computeEnumSize(5, retrievalTier.value);
            // For example, restoreDays = 30 costs 2 bytes: one for tag 48 and one for the varint
            // 30. A negative int32 is sign-extended to ten varint bytes, making 11 in all.
            if((32 & bitField) == 32)
                i += CodedOutputStream.computeInt32Size(6, restoreDays);
            if((64 & bitField) == 64)
                i += CodedOutputStream.computeBytesSize(7, getGlacierJobIdBytes());
            // A bool always costs 2 bytes here: a one-byte tag plus a one-byte value.
            if((128 & bitField) == 128)
                i += CodedOutputStream.computeBoolSize(8, inventoryRetrieval);
            if((256 & bitField) == 256)
                i += CodedOutputStream.computeBoolSize(9, localFxp);
            i += unknownFields.getSerializedSize();
            memoizedSerializedSize = i;
            return i;
        }

        public final java.lang.Object writeReplace()
            throws ObjectStreamException
        {
            return super.writeReplace();
        }

        public static RestoreObjectCommandBuilder newBuilder()
        {
            return RestoreObjectCommandBuilder.create();
        }

        public static RestoreObjectCommandBuilder newBuilder(RestoreObjectCommand restoreobjectcommand)
        {
            return RestoreObjectCommandBuilder.create().mergeFrom(restoreobjectcommand);
        }

        public final RestoreObjectCommandBuilder toBuilder()
        {
            return RestoreObjectCommandBuilder.create().mergeFrom(this);
        }

        public final GeneratedMessage.Builder newBuilderForType(GeneratedMessage.BuilderParent builderparent)
        {
            RestoreObjectCommandBuilder restoreobjectcommandbuilder = new RestoreObjectCommandBuilder(builderparent, (byte)0);
            return restoreobjectcommandbuilder;
        }

        public final AbstractMessage.Builder newBuilderForType()
        {
            return RestoreObjectCommandBuilder.create();
        }

        public final AbstractMessage getDefaultInstanceForType()
        {
            return defaultInstance;
        }

        /**
         * The byte argument is ignored. It only gives PARSER a non-private way to reach the
         * private parsing constructor.
         */
        RestoreObjectCommand(CodedInputStream codedinputstream, ExtensionRegistryLite extensionregistrylite, byte byte0)
            throws InvalidProtocolBufferException
        {
            this(codedinputstream, extensionregistrylite);
        }

        private RestoreObjectCommand(CodedInputStream codedinputstream, ExtensionRegistryLite extensionregistrylite)
            throws InvalidProtocolBufferException
        {
            // Caches start as "unknown", and initFields sets defaults, before any tag is read.
            // Every field absent from the input therefore keeps its default with its has-bit
            // clear.
            memoizedIsInitialized = -1;
            memoizedSerializedSize = -1;
            initFields();
            UnknownFieldSet.Builder builder = UnknownFieldSet.newBuilder();
            try
            {
                boolean flag = false;
                while(!flag) 
                {
                    // A tag is (field number << 3) | wire type. For example, 34 = 4 << 3 | 2 is
                    // field 4 as length-delimited bytes, and 72 = 9 << 3 | 0 is field 9 as a
                    // varint.
                    int i = codedinputstream.readTag();
                    switch(i)
                    {
                    default:
                        // parseUnknownField returns false on an end-group tag, which ends this
                        // message. Any other unrecognised tag is kept in the unknown-field set.
                        if(!parseUnknownField(codedinputstream, builder, extensionregistrylite, i))
                        {
                            flag = true;
                        }
                        break;

                    // Tag 0 means the input is exhausted.
                    case 0: // '\0'
                        flag = true;
                        break;

                    case 8: // '\b'
                        int j = codedinputstream.c();
                        GlacierJobStatusMessage.GlacierJobStatus glacierjobstatus = GlacierJobStatusMessage.GlacierJobStatus.valueOf(j);
                        // An unrecognised enum number leaves the has-bit clear and the default in
                        // place. The raw number is stored as an unknown varint under field 1, so
                        // re-serialising keeps it.
                        if(glacierjobstatus == null)
                        {
                            builder.mergeVarintField(1, j);
                        } else
                        {
                            bitField |= 1;
                            glacierStatusCode = glacierjobstatus;
                        }
                        break;

                    case 16: // '\020'
                        bitField |= 2;
                        jobCreationDateMs = codedinputstream.readInt64();
                        break;

                    case 24: // '\030'
                        bitField |= 4;
                        lastCheckDateMs = codedinputstream.readInt64();
                        break;

                    case 34: // '"'
                        ByteString bytestring = codedinputstream.readBytes();
                        bitField |= 8;
                        storageClass = bytestring;
                        break;

                    case 40: // '('
                        int k = codedinputstream.c();
                        GlacierRetrievalRequest.RetrievalTier retrievaltier = GlacierRetrievalRequest.RetrievalTier.valueOf(k);
                        if(retrievaltier == null)
                        {
                            // Same treatment as field 1: an unknown tier number is preserved under
                            // field 5 rather than dropped.
                            builder.mergeVarintField(5, k);
                        } else
                        {
                            bitField |= 0x10;
                            retrievalTier = retrievaltier;
                        }
                        break;

                    case 48: // '0'
                        bitField |= 0x20;
                        restoreDays = codedinputstream.c();
                        break;

                    case 58: // ':'
                        ByteString bytestring1 = codedinputstream.readBytes();
                        bitField |= 0x40;
                        glacierJobId = bytestring1;
                        break;

                    case 64: // '@'
                        bitField |= 0x80;
                        inventoryRetrieval = codedinputstream.readBool();
                        break;

                    case 72: // 'H'
                        bitField |= 0x100;
                        localFxp = codedinputstream.readBool();
                        break;
                    }
                }
            }
            catch(InvalidProtocolBufferException invalidprotocolbufferexception)
            {
                // The partly read message rides on the exception, so mergeFromStream can still
                // merge whatever fields were read before the failure.
                invalidprotocolbufferexception.unfinishedMessage = this;
                throw invalidprotocolbufferexception;
            }
            catch(IOException ioexception)
            {
                // Other I/O failures are rewrapped so callers see a single exception type, again
                // carrying the partial message.
                InvalidProtocolBufferException invalidprotocolbufferexception1 = new InvalidProtocolBufferException(ioexception.getMessage());
                invalidprotocolbufferexception1.unfinishedMessage = this;
                throw invalidprotocolbufferexception1;
            }
            finally
            {
                // Runs on success and on failure alike, so the partial message attached to an
                // exception still has a usable unknown-field set.
                unknownFields = builder.build();
                makeExtensionsImmutable();
            }
        }

        public final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
        {
            return glacierRestoreAccessors.ensureFieldAccessorsInitialized(RestoreObjectCommand.class, RestoreObjectCommandBuilder.class);
        }

        public final Parser<RestoreObjectCommand> getParserForType()
        {
            return PARSER;
        }

        public final boolean hasGlacierStatusCode()
        {
            return (1 & bitField) == 1;
        }

        public final boolean hasJobCreationDateMs()
        {
            return (2 & bitField) == 2;
        }

        public final boolean hasLastCheckDateMs()
        {
            return (4 & bitField) == 4;
        }

        public final boolean hasStorageClass()
        {
            return (8 & bitField) == 8;
        }

        /**
         * storageClass holds either a String or the raw ByteString from the wire. The decoded
         * String replaces the bytes only when they are valid UTF-8. Invalid bytes stay as they
         * were, so serialising writes back the original bytes, not a lossy decode.
         */
        public final String getStorageClass()
        {
            java.lang.Object obj = storageClass;
            if(obj instanceof String)
                return (String)obj;
            com.google.protobuf.ByteString bytestring = (com.google.protobuf.ByteString)obj;
            String s = bytestring.toStringUtf8();

            if(bytestring.isValidUtf8())
                storageClass = s;
            return s;
        }

        /**
         * The reverse conversion, cached so repeated writes and size computations encode the
         * String only once.
         */
        private com.google.protobuf.ByteString getStorageClassBytes()
        {
            java.lang.Object obj = storageClass;
            if(obj instanceof String)
            {
                com.google.protobuf.ByteString bytestring = com.google.protobuf.ByteString.copyFromUtf8((String)obj);
                storageClass = bytestring;
                return bytestring;
            } else
            {
                return (com.google.protobuf.ByteString)obj;
            }
        }

        public final boolean hasRetrievalTier()
        {
            return (0x10 & bitField) == 16;
        }

        public final boolean hasRestoreDays()
        {
            return (0x20 & bitField) == 32;
        }

        public final boolean hasGlacierJobId()
        {
            return (0x40 & bitField) == 64;
        }

        /**
         * Same lazy String/ByteString handling as getStorageClass.
         */
        public final String getGlacierJobId()
        {
            java.lang.Object obj = glacierJobId;
            if(obj instanceof String)
                return (String)obj;
            com.google.protobuf.ByteString bytestring = (com.google.protobuf.ByteString)obj;
            String s = bytestring.toStringUtf8();
            if(bytestring.isValidUtf8())
                glacierJobId = s;
            return s;
        }

        private com.google.protobuf.ByteString getGlacierJobIdBytes()
        {
            java.lang.Object obj = glacierJobId;
            if(obj instanceof String)
            {
                com.google.protobuf.ByteString bytestring = com.google.protobuf.ByteString.copyFromUtf8((String)obj);
                glacierJobId = bytestring;
                return bytestring;
            } else
            {
                return (com.google.protobuf.ByteString)obj;
            }
        }

        public final boolean hasInventoryRetrieval()
        {
            return (0x80 & bitField) == 128;
        }

        public final boolean hasLocalFxp()
        {
            return (0x100 & bitField) == 256;
        }

        /**
         * These defaults must match the ones the builder constructors assign, or an unset field
         * would read differently on a message and on its builder.
         */
        private void initFields()
        {
            glacierStatusCode = GlacierJobStatusMessage.GlacierJobStatus.GLACIER_JOB_STATUS_NOT_STARTED;
            jobCreationDateMs = 0L;
            lastCheckDateMs = 0L;
            storageClass = "";
            retrievalTier = GlacierRetrievalRequest.RetrievalTier.GLACIER_RETRIEVAL_TIER_STANDARD;
            restoreDays = 0;
            glacierJobId = "";
            inventoryRetrieval = false;
            localFxp = false;
        }

        /**
         * No field is required, so the first call resolves to true and caches it. The shown code
         * only ever stores 1, which makes the false branch unreachable.
         */
        public final boolean isInitialized()
        {
            byte byte0 = memoizedIsInitialized;
            if(byte0 == 1)
                return true;
            if(byte0 == 0)
            {
                return false;
            } else
            {
                memoizedIsInitialized = 1;
                return true;
            }
        }

        /**
         * Field values and bits are copied in by buildPartial after this runs. Only the caches and
         * unknown fields are set here.
         */
        private RestoreObjectCommand(GeneratedMessage.Builder<?> builder)
        {
            super(builder);
            memoizedIsInitialized = -1;
            memoizedSerializedSize = -1;
            unknownFields = builder.unknownFields;
        }

        private RestoreObjectCommand()
        {
            memoizedIsInitialized = -1;
            memoizedSerializedSize = -1;
            unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        public final UnknownFieldSet getUnknownFields()
        {
            return unknownFields;
        }

        public static RestoreObjectCommand getDefaultInstance()
        {
            return defaultInstance;
        }

        private static final long serialVersionUID = 0L;
        private static final RestoreObjectCommand defaultInstance;
        /**
         * Parsing goes through the stream constructor, which attaches partial results to any
         * exception it throws.
         */
        public static Parser<RestoreObjectCommand> PARSER = new AbstractParser() {

            public final MessageLite parsePartialFrom(CodedInputStream codedinputstream, ExtensionRegistryLite extensionregistrylite)
                throws InvalidProtocolBufferException
            {
                return new RestoreObjectCommand(codedinputstream, extensionregistrylite, (byte)0);
            }

        }
;
        final UnknownFieldSet unknownFields;
        // One bit per optional field, set when that field is present.
        private int bitField;
        /**
         * Each FIELD_NUMBER below is the wire field number: the tag's value shifted right by 3.
         */
        public static final int GLACIER_STATUS_CODE_FIELD_NUMBER = 1;
        public GlacierJobStatusMessage.GlacierJobStatus glacierStatusCode;
        public static final int JOB_CREATION_DATE_MS_FIELD_NUMBER = 2;
        public long jobCreationDateMs;
        public static final int LAST_CHECK_DATE_MS_FIELD_NUMBER = 3;
        public long lastCheckDateMs;
        public static final int STORAGE_CLASS_FIELD_NUMBER = 4;
        private java.lang.Object storageClass;
        public static final int RETRIEVAL_TIER_FIELD_NUMBER = 5;
        public GlacierRetrievalRequest.RetrievalTier retrievalTier;
        public static final int RESTORE_DAYS_FIELD_NUMBER = 6;
        public int restoreDays;
        public static final int GLACIER_JOB_ID_FIELD_NUMBER = 7;
        private java.lang.Object glacierJobId;
        public static final int INVENTORY_RETRIEVAL_FIELD_NUMBER = 8;
        public boolean inventoryRetrieval;
        public static final int LOCAL_FXP_FIELD_NUMBER = 9;
        public boolean localFxp;
        private byte memoizedIsInitialized;
        private int memoizedSerializedSize;

        /**
         * The default instance is built with the no-arg constructor and then initFields. mergeFrom
         * detects it by identity, not by content.
         */
        static 
        {
            defaultInstance = new RestoreObjectCommand();
            defaultInstance.initFields();
        }
		public static final class RestoreObjectCommandBuilder extends GeneratedMessage.Builder
	        implements RestoreObjectCommandOrBuilder
	    {

	        public final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
	        {
	            return glacierRestoreAccessors.ensureFieldAccessorsInitialized(RestoreObjectCommand.class, RestoreObjectCommandBuilder.class);
	        }

	        /**
	         * Defaults mirror initFields. Fields not listed keep Java's zero and false, which
	         * equal the message defaults.
	         */
	        private RestoreObjectCommandBuilder()
	        {
	            glacierStatusCode = GlacierJobStatusMessage.GlacierJobStatus.GLACIER_JOB_STATUS_NOT_STARTED;
	            storageClass = "";
	            retrievalTier = GlacierRetrievalRequest.RetrievalTier.GLACIER_RETRIEVAL_TIER_STANDARD;
	            glacierJobId = "";
	        }

	        private RestoreObjectCommandBuilder(GeneratedMessage.BuilderParent builderparent)
	        {
	            super(builderparent);
	            glacierStatusCode = GlacierJobStatusMessage.GlacierJobStatus.GLACIER_JOB_STATUS_NOT_STARTED;
	            storageClass = "";
	            retrievalTier = GlacierRetrievalRequest.RetrievalTier.GLACIER_RETRIEVAL_TIER_STANDARD;
	            glacierJobId = "";
	        }

	        /**
	         * Cloning goes through a partial build. Only fields whose has-bit is set are copied
	         * into the new builder, along with unknown fields.
	         */
	        private RestoreObjectCommandBuilder copyBuilder()
	        {
	            return (new RestoreObjectCommandBuilder()).mergeFrom(buildPartial());
	        }

	        public final Descriptors.Descriptor getDescriptorForType()
	        {
	            return glacierRestoreDescriptor;
	        }

	        /**
	         * Never throws in practice, since isInitialized is always true for this type.
	         */
	        public final RestoreObjectCommand build()
	        {
	            RestoreObjectCommand restoreobjectcommand = buildPartial();
	            if(!restoreobjectcommand.isInitialized())
	                throw newUninitializedMessageException(restoreobjectcommand);
	            else
	                return restoreobjectcommand;
	        }

	        /**
	         * Every value is copied whether or not its bit is set, but only the set bits are
	         * carried over. An unset field therefore reads as the builder's default while
	         * reporting has* as false.
	         */
	        public final RestoreObjectCommand buildPartial()
	        {
	            RestoreObjectCommand restoreobjectcommand = new RestoreObjectCommand(this);
	            int i = bitField;
	            int j = 0;
	            if((i & 1) == 1)
	                j = 1;
	            restoreobjectcommand.glacierStatusCode = glacierStatusCode;
	            if((i & 2) == 2)
	                j |= 2;
	            restoreobjectcommand.jobCreationDateMs = jobCreationDateMs;
	            if((i & 4) == 4)
	                j |= 4;
	            restoreobjectcommand.lastCheckDateMs = lastCheckDateMs;
	            if((i & 8) == 8)
	                j |= 8;
	            // The raw object is shared, either a String or a ByteString, so the built message
	            // decodes lazily the same way.
	            restoreobjectcommand.storageClass = storageClass;
	            if((i & 0x10) == 16)
	                j |= 0x10;
	            restoreobjectcommand.retrievalTier = retrievalTier;
	            if((i & 0x20) == 32)
	                j |= 0x20;
	            restoreobjectcommand.restoreDays = restoreDays;
	            if((i & 0x40) == 64)
	                j |= 0x40;
	            restoreobjectcommand.glacierJobId = glacierJobId;
	            if((i & 0x80) == 128)
	                j |= 0x80;
	            restoreobjectcommand.inventoryRetrieval = inventoryRetrieval;
	            if((i & 0x100) == 256)
	                j |= 0x100;
	            restoreobjectcommand.localFxp = localFxp;
	            restoreobjectcommand.bitField = j;
	            onBuilt();
	            return restoreobjectcommand;
	        }

	        /**
	         * Messages of another type fall back to the generic descriptor-based merge.
	         */
	        private RestoreObjectCommandBuilder mergeFromMessage(Message message)
	        {
	            if(message instanceof RestoreObjectCommand)
	                return mergeFrom((RestoreObjectCommand)message);
	            super.mergeFrom(message);
	            return this;
	        }

	        public final RestoreObjectCommandBuilder mergeFrom(RestoreObjectCommand restoreobjectcommand)
	        {
	            // Merging the default instance is a no-op. It is caught by identity so no field
	            // copying happens.
	            if(restoreobjectcommand == RestoreObjectCommand.getDefaultInstance())
	                return this;
	            if(restoreobjectcommand.hasGlacierStatusCode())
	                setGlacierStatusCode(restoreobjectcommand.glacierStatusCode);
	            if(restoreobjectcommand.hasJobCreationDateMs())
	                setJobCreationDateMs(restoreobjectcommand.jobCreationDateMs);
	            if(restoreobjectcommand.hasLastCheckDateMs())
	                setLastCheckDateMs(restoreobjectcommand.lastCheckDateMs);
	            // The raw object is copied directly instead of via setStorageClass. This skips the
	            // null check, which a present field cannot fail, and keeps any undecoded bytes as
	            // they are.
	            if(restoreobjectcommand.hasStorageClass())
	            {
	                bitField = 8 | bitField;
	                storageClass = restoreobjectcommand.storageClass;
	                onChanged();
	            }
	            if(restoreobjectcommand.hasRetrievalTier())
	                setRetrievalTier(restoreobjectcommand.retrievalTier);
	            if(restoreobjectcommand.hasRestoreDays())
	                setRestoreDays(restoreobjectcommand.restoreDays);
	            if(restoreobjectcommand.hasGlacierJobId())
	            {
	                bitField = 0x40 | bitField;
	                glacierJobId = restoreobjectcommand.glacierJobId;
	                onChanged();
	            }
	            if(restoreobjectcommand.hasInventoryRetrieval())
	                setInventoryRetrieval(restoreobjectcommand.inventoryRetrieval);
	            if(restoreobjectcommand.hasLocalFxp())
	                setLocalFxp(restoreobjectcommand.localFxp);
	            // Unknown fields from the source, including unrecognised enum numbers, are merged,
	            // not replaced.
	            mergeUnknownFields(restoreobjectcommand.unknownFields);
	            return this;
	        }

	        public final boolean isInitialized()
	        {
	            return true;
	        }

	        /**
	         * Parse failures still merge what was read, because the finally block runs before the
	         * exception leaves this method.
	         */
	        private RestoreObjectCommandBuilder mergeFromStream(CodedInputStream codedinputstream, ExtensionRegistryLite extensionregistrylite)
	            throws IOException
	        {
	            RestoreObjectCommand restoreobjectcommand = null;
	            try
	            {
	                restoreobjectcommand = RestoreObjectCommand.PARSER.parsePartialFrom(codedinputstream, extensionregistrylite);
	            }
	            catch(InvalidProtocolBufferException invalidprotocolbufferexception)
	            {
	                restoreobjectcommand = (RestoreObjectCommand)invalidprotocolbufferexception.unfinishedMessage;
	                throw invalidprotocolbufferexception;
	            }
	            finally
	            {
	                if(restoreobjectcommand != null)
	                    mergeFrom(restoreobjectcommand);
	            }
	            return this;
	        }

	        /**
	         * Each setter sets its has-bit, so a field set to its default value is still present
	         * and still written by writeTo.
	         */
	        public final RestoreObjectCommandBuilder setGlacierStatusCode(GlacierJobStatusMessage.GlacierJobStatus glacierjobstatus)
	        {
	            // null is rejected. An absent value is expressed by leaving the field unset.
	            if(glacierjobstatus == null)
	            {
	                throw new NullPointerException();
	            } else
	            {
	                bitField = 1 | bitField;
	                glacierStatusCode = glacierjobstatus;
	                onChanged();
	                return this;
	            }
	        }

	        public final RestoreObjectCommandBuilder setJobCreationDateMs(long l)
	        {
	            bitField = 2 | bitField;
	            jobCreationDateMs = l;
	            onChanged();
	            return this;
	        }

	        public final RestoreObjectCommandBuilder setLastCheckDateMs(long l)
	        {
	            bitField = 4 | bitField;
	            lastCheckDateMs = l;
	            onChanged();
	            return this;
	        }

	        public final RestoreObjectCommandBuilder setStorageClass(String s)
	        {
	            if(s == null)
	            {
	                throw new NullPointerException();
	            } else
	            {
	                bitField = 8 | bitField;
	                storageClass = s;
	                onChanged();
	                return this;
	            }
	        }

	        public final RestoreObjectCommandBuilder setRetrievalTier(GlacierRetrievalRequest.RetrievalTier retrievaltier)
	        {
	            if(retrievaltier == null)
	            {
	                throw new NullPointerException();
	            } else
	            {
	                bitField = 0x10 | bitField;
	                retrievalTier = retrievaltier;
	                onChanged();
	                return this;
	            }
	        }

	        public final RestoreObjectCommandBuilder setRestoreDays(int i)
	        {
	            bitField = 0x20 | bitField;
	            restoreDays = i;
	            onChanged();
	            return this;
	        }

	        public final RestoreObjectCommandBuilder setGlacierJobId(String s)
	        {
	            if(s == null)
	            {
	                throw new NullPointerException();
	            } else
	            {
	                bitField = 0x40 | bitField;
	                glacierJobId = s;
	                onChanged();
	                return this;
	            }
	        }

	        public final RestoreObjectCommandBuilder setInventoryRetrieval(boolean flag)
	        {
	            bitField = 0x80 | bitField;
	            inventoryRetrieval = flag;
	            onChanged();
	            return this;
	        }

	        public final RestoreObjectCommandBuilder setLocalFxp(boolean flag)
	        {
	            bitField = 0x100 | bitField;
	            localFxp = flag;
	            onChanged();
	            return this;
	        }

	        /**
	         * A clone is an independent builder. Changing it does not affect this one.
	         */
	        public final GeneratedMessage.Builder clone()
	        {
	            return copyBuilder();
	        }

	        public final AbstractMessage.Builder mergeFrom(CodedInputStream codedinputstream, ExtensionRegistryLite extensionregistrylite)
	            throws IOException
	        {
	            return mergeFromStream(codedinputstream, extensionregistrylite);
	        }

	        public final AbstractMessage.Builder mergeFrom(Message message)
	        {
	            return mergeFromMessage(message);
	        }

	        public final AbstractMessage getDefaultInstanceForType()
	        {
	            return RestoreObjectCommand.getDefaultInstance();
	        }

	        /**
	         * A builder made here has no parent, so onChanged has nobody to notify.
	         */
	        static RestoreObjectCommandBuilder create()
	        {
	            return new RestoreObjectCommandBuilder();
	        }

	        /**
	         * The byte argument is ignored. It exposes the parent-taking private constructor to
	         * newBuilderForType.
	         */
	        RestoreObjectCommandBuilder(GeneratedMessage.BuilderParent builderparent, byte byte0)
	        {
	            this(builderparent);
	        }

	        /**
	         * Same bit layout as the message's bitField: 0x1 for field 1 through 0x100 for field
	         * 9.
	         */
	        private int bitField;
	        private GlacierJobStatusMessage.GlacierJobStatus glacierStatusCode;
	        private long jobCreationDateMs;
	        private long lastCheckDateMs;
	        private java.lang.Object storageClass;
	        private GlacierRetrievalRequest.RetrievalTier retrievalTier;
	        private int restoreDays;
	        private java.lang.Object glacierJobId;
	        private boolean inventoryRetrieval;
	        private boolean localFxp;
	    }

    }

    private static GeneratedMessage.FieldAccessorTable aFieldAccessorTable;
    private static final Descriptors.Descriptor bDescriptor;
    private static GeneratedMessage.FieldAccessorTable accessorTable2;
    private static GeneratedMessage.FieldAccessorTable accessorTable3;
    /**
     * Descriptor and accessor table used by both the message and its builder for reflective field
     * access.
     */
    private static final Descriptors.Descriptor glacierRestoreDescriptor;
    private static GeneratedMessage.FieldAccessorTable glacierRestoreAccessors;
    private static Descriptors.FileDescriptor fileDescriptor;

}
