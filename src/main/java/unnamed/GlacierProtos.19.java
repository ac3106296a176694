package unnamed;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.ObjectStreamException;

public final class GlacierProtos
{
	/**
	 * Message holding a byte range given by a start and an end offset.
	 */
	public static final class ByteRange extends
		GeneratedMessage
		implements ByteRangeOrBuilder
	{
		// Use ByteRange.newBuilder() to construct.
		private ByteRange(GeneratedMessage.Builder<?> builder)
		{
			super(builder);
			// The unknown fields are taken from the builder, so fields the builder didn't
			// recognize survive build().
			this.unknownFields = builder.getUnknownFields();
		}

		private ByteRange()
		{
			this.unknownFields = UnknownFieldSet.getDefaultInstance();
		}

		private static final ByteRange defaultInstance;

		static
		{
			// The default instance has both values at 0 and no has-bits set. mergeFrom compares
			// against it by identity.
			defaultInstance = new ByteRange();
			defaultInstance.initFields();
		}

		public static ByteRange getDefaultInstance()
		{
			return defaultInstance;
		}

		@Override
		public final ByteRange getDefaultInstanceForType()
		{
			return defaultInstance;
		}

		final UnknownFieldSet unknownFields;

		@Override
		public final UnknownFieldSet getUnknownFields()
		{
			return this.unknownFields;
		}

		public static Parser<ByteRange> PARSER = new AbstractParser<ByteRange>()
		{
			@Override
			public final ByteRange parsePartialFrom(
					CodedInputStream input,
					ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException
			{
				return new ByteRange(input, extensionRegistry);
			}
		};

		private ByteRange(
				CodedInputStream input,
				ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException
		{
			// Fields start at 0 before the loop, so a field absent from the input reads as 0 and
			// its has-bit stays clear.
			initFields();
			UnknownFieldSet.Builder unknownFields =
					UnknownFieldSet.newBuilder();
			try
			{
				boolean done = false;
				while (!done)
				{
					int tag = input.readTag();
					switch (tag)
					{
					// Tag 0 means the input has ended, so the loop stops. An empty input gives a
					// message with both has-bits clear and both values 0.
					case 0:
						done = true;
						break;
					default:
					{
						// A false result ends parsing at an end-group tag. Anything else not
						// matched above is kept in unknownFields, so writeTo sends it back
						// unchanged.
						if (!parseUnknownField(input, unknownFields,
							extensionRegistry, tag))
						{
							done = true;
						}
						break;
					}
					// Tag 8 is field 1 with wire type 0 (varint): (1 << 3) | 0 = 8. If field 1
					// appears more than once, the last value read wins.
					case 8:
					{
						bitField0_ |= 0x00000001;
						rangeStartBytes = input.readInt64();
						break;
					}
					// Tag 16 is field 2 as a varint: (2 << 3) | 0 = 16. Renumbering the field in
					// the schema would need this case to change too.
					case 16:
					{
						bitField0_ |= 0x00000002;
						rangeEndBytes = input.readInt64();
						break;
					}
					}
				}
			}
			catch (InvalidProtocolBufferException e1)
			{
				// The finally block below still runs, so the unfinished message attached here
				// carries every field and unknown field read before the failure.
				throw e1.setUnfinishedMessage(this);
			}
			catch (IOException e)
			{
				InvalidProtocolBufferException e1 = 
						new InvalidProtocolBufferException(e.getMessage());
				throw e1.setUnfinishedMessage(this);
			}
			finally
			{
				// This runs on both success and failure. Without it, a partly parsed message would
				// keep the empty unknown-field set from the field initializer.
				this.unknownFields = unknownFields.build();
				makeExtensionsImmutable();
			}
		}

		@Override
		public final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
		{
			return GlacierProtos.byteRangeAccessors.ensureFieldAccessorsInitialized(
					ByteRange.class,
					ByteRange.Builder.class);
		}

		@Override
		public final Parser<ByteRange> getParserForType()
		{
			return PARSER;
		}

		private int bitField0_;
		// range_start_bytes = 1
		public static final int RANGE_START_BYTES_FIELD_NUMBER = 1;

		public long rangeStartBytes;

		public final boolean hasRangeStartBytes()
		{
			// This tells an explicit 0 apart from an absent field. rangeStartBytes reads 0 in both
			// cases.
			return (this.bitField0_ & 0x00000001) == 0x00000001;
		}

		// range_end_bytes = 2
		public static final int RANGE_END_BYTES_FIELD_NUMBER = 2;

		public long rangeEndBytes;

		public final boolean hasRangeEndBytes()
		{
			return (this.bitField0_ & 0x00000002) == 0x00000002;
		}

		private void initFields()
		{
			rangeStartBytes = 0L;
			rangeEndBytes = 0L;
		}

		private byte memoizedIsInitialized = -1;

		@Override
		public final boolean isInitialized()
		{
			byte isInitialized = this.memoizedIsInitialized;
			if (isInitialized == 1)
				return true;
			if (isInitialized == 0)
				return false;

			// With no required fields, the first call stores 1 and later calls return true at
			// once.
			this.memoizedIsInitialized = 1;
			return true;
		}

		@Override
		public final void writeTo(CodedOutputStream out)
				throws IOException
		{
			// Computing the size first fills the cached value before any bytes are written. Fields
			// go out in field-number order, then the unknown fields.
			getSerializedSize();
			if ((this.bitField0_ & 0x00000001) == 0x00000001)
				out.writeInt64(1, this.rangeStartBytes);

			if ((this.bitField0_ & 0x00000002) == 0x00000002)
				out.writeInt64(2, this.rangeEndBytes);

			getUnknownFields().writeTo(out);
		}

		private int memoizedSerializedSize = -1;

		@Override
		public final int getSerializedSize()
		{
			// The size is cached after the first call. It stays valid only while the fields keep
			// the values they had at that point.
			int size = this.memoizedSerializedSize;
			if (size != -1)
				return size;

			size = 0;
			if ((this.bitField0_ & 0x00000001) == 0x00000001)
				size += CodedOutputStream.computeInt64Size(1, this.rangeStartBytes);

			if ((this.bitField0_ & 0x00000002) == 0x00000002)
				size += CodedOutputStream.computeInt64Size(2, this.rangeEndBytes);

			size += getUnknownFields().getSerializedSize();
			this.memoizedSerializedSize = size;
			return size;
		}

		private static final long serialVersionUID = 0L;

		@Override
		public final Object writeReplace()
				throws ObjectStreamException
		{
			return super.writeReplace();
		}

		public static Builder newBuilder()
		{
			return new Builder();
		}

		@Override
		public final Builder newBuilderForType()
		{
			return newBuilder();
		}

		public static Builder newBuilder(ByteRange prototype)
		{
			return newBuilder().mergeFrom(prototype);
		}

		@Override
		public final Builder toBuilder()
		{
			return newBuilder(this);
		}

		@Override
		public final Builder newBuilderForType(GeneratedMessage.BuilderParent parent)
		{
			Builder builder = new Builder(parent);
			return builder;
		}

		/**
		 * Builder for {@link ByteRange}.
		 */
		public static final class Builder extends
				GeneratedMessage.Builder<Builder>
				implements ByteRangeOrBuilder
		{
			@Override
			public final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
			{
				return GlacierProtos.byteRangeAccessors.ensureFieldAccessorsInitialized(
						ByteRange.class,
						ByteRange.Builder.class);
			}

			private Builder()
			{
			}

			private Builder(GeneratedMessage.BuilderParent parent)
			{
				super(parent);
			}

			@Override
			public final Builder clone()
			{
				// Cloning goes through buildPartial and mergeFrom, so only fields whose has-bit is
				// set carry over to the copy.
				return new Builder().mergeFrom(buildPartial());
			}

			@Override
			public final Descriptors.Descriptor getDescriptorForType()
			{
				return GlacierProtos.byteRangeDescriptor;
			}

			@Override
			public final ByteRange getDefaultInstanceForType()
			{
				return ByteRange.getDefaultInstance();
			}

			@Override
			public final ByteRange build()
			{
				// The message has no required fields, so isInitialized is always true and this
				// never throws.
				ByteRange result = buildPartial();
				if (result.isInitialized())
				{
					return result;
				}
				throw newUninitializedMessageException(result);
			}

			@Override
			public final ByteRange buildPartial()
			{
				ByteRange result = new ByteRange(this);
				// Only has-bits that were set are carried over. The values are copied either way,
				// so an unset field brings the builder's 0.
				int from_bitField0_ = this.bitField0_;
				int to_bitField0_ = 0;
				if ((from_bitField0_ & 0x00000001) == 0x00000001)
					to_bitField0_ |= 0x00000001;

				result.rangeStartBytes = this.rangeStartBytes;
				if ((from_bitField0_ & 0x00000002) == 0x00000002)
					to_bitField0_ |= 0x00000002;

				result.rangeEndBytes = this.rangeEndBytes;
				result.bitField0_ = to_bitField0_;
				onBuilt();
				return result;
			}

			@Override
			public final Builder mergeFrom(Message other)
			{
				if ((other instanceof ByteRange))
				{
					return mergeFrom((ByteRange) other);
				}
				super.mergeFrom(other);
				return this;
			}

			public final Builder mergeFrom(ByteRange other)
			{
				// The default instance has no fields set, so merging it would change nothing. The
				// identity check skips that work.
				if (other == ByteRange.getDefaultInstance())
					return this;

				// Only fields the other message has set are copied. An unset field there never
				// clears a value already set in this builder.
				if (other.hasRangeStartBytes())
					setRangeStartBytes(other.rangeStartBytes);

				if (other.hasRangeEndBytes())
					setRangeEndBytes(other.rangeEndBytes);

				// Unknown fields are merged as well, so data from fields this class doesn't know
				// is kept across merges.
				mergeUnknownFields(other.getUnknownFields());
				return this;
			}

			@Override
			public final boolean isInitialized()
			{
				return true;
			}

			@Override
			public final Builder mergeFrom(
					CodedInputStream input,
					ExtensionRegistryLite extensionRegistry)
				throws IOException
			{
				ByteRange parsedMessage = null;
				try
				{
					parsedMessage = ByteRange.PARSER.parsePartialFrom(input, extensionRegistry);
				}
				catch (InvalidProtocolBufferException e)
				{
					// A failed parse still merges whatever was read before the exception is
					// rethrown, so this builder keeps those partial values.
					parsedMessage = (ByteRange) e.getUnfinishedMessage();
					throw e;
				}
				finally
				{
					if (parsedMessage != null)
					{
						mergeFrom(parsedMessage);
					}
				}
				return this;
			}

			private int bitField0_;
			private long rangeStartBytes;

			/**
			 * Setting a value also sets its has-bit, so even an explicit 0 is written by writeTo
			 * and kept by mergeFrom.
			 */
			public final Builder setRangeStartBytes(long value)
			{
				this.bitField0_ = (this.bitField0_ | 0x00000001);
				this.rangeStartBytes = value;
				onChanged();
				return this;
			}

			private long rangeEndBytes;

			/**
			 * Setting a value also sets its has-bit, so even an explicit 0 is written by writeTo
			 * and kept by mergeFrom.
			 */
			public final Builder setRangeEndBytes(long value)
			{
				this.bitField0_ = (this.bitField0_ | 0x00000002);
				this.rangeEndBytes = value;
				onChanged();
				return this;
			}
		}
	}

	/**
	 * Message without fields that holds the {@link ExtensionType} enum.
	 */
	public static final class ExtensionTypes extends
		GeneratedMessage
		implements ExtensionTypesOrBuilder
	{
		private ExtensionTypes(GeneratedMessage.Builder<?> builder)
		{
			super(builder);
			this.unknownFields = builder.getUnknownFields();
		}

		private ExtensionTypes()
		{
			this.unknownFields = UnknownFieldSet.getDefaultInstance();
		}

		private static final ExtensionTypes defaultInstance;

		static
		{
			// The default instance has no fields and an empty unknown-field set.
			defaultInstance = new ExtensionTypes();
		}

		public static ExtensionTypes getDefaultInstance()
		{
			return defaultInstance;
		}

		@Override
		public final ExtensionTypes getDefaultInstanceForType()
		{
			return defaultInstance;
		}

		final UnknownFieldSet unknownFields;

		@Override
		public final UnknownFieldSet getUnknownFields()
		{
			return this.unknownFields;
		}

		public static Parser<ExtensionTypes> PARSER = new AbstractParser<ExtensionTypes>()
		{
			@Override
			public final ExtensionTypes parsePartialFrom(
					CodedInputStream input,
					ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException
			{
				return new ExtensionTypes(input, extensionRegistry);
			}
		};

		/**
		 * The message declares no fields, so every tag other than 0 goes into unknownFields.
		 * Writing the message back gives the same bytes.
		 */
		private ExtensionTypes(
				CodedInputStream input,
				ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException
		{
			UnknownFieldSet.Builder unknownFields =
					UnknownFieldSet.newBuilder();
			try
			{
				boolean done = false;
				while (!done)
				{
					int tag = input.readTag();
					switch (tag)
					{
					case 0:
						done = true;
						break;
					default:
					{
						if (!parseUnknownField(input, unknownFields,
							extensionRegistry, tag))
						{
							done = true;
						}
						break;
					}
					}
				}
			}
			catch (InvalidProtocolBufferException e1)
			{
				// As with ByteRange, the finally block below sets unknownFields even when parsing
				// fails.
				throw e1.setUnfinishedMessage(this);
			}
			catch (IOException e)
			{
				InvalidProtocolBufferException e1 = 
						new InvalidProtocolBufferException(e.getMessage());
				throw e1.setUnfinishedMessage(this);
			}
			finally
			{
				this.unknownFields = unknownFields.build();
				makeExtensionsImmutable();
			}
		}

		@Override
		public final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
		{
			return GlacierProtos.extensionTypesAccessors.ensureFieldAccessorsInitialized(
					ExtensionTypes.class,
					ExtensionTypes.Builder.class);
		}

		@Override
		public final Parser<ExtensionTypes> getParserForType()
		{
			return PARSER;
		}

		public static enum ExtensionType
			implements ProtocolMessageEnum
		{
			/**
			 * <code>EXTENSION_TYPE_UNKNOWN = 0;</code>
			 */
			EXTENSION_TYPE_UNKNOWN(0, 0),
			/**
			 * <code>EXTENSION_SYNC = 1;</code>
			 */
			EXTENSION_SYNC(1, 1),
			/**
			 * <code>EXTENSION_TYPE_DELETE = 2;</code>
			 */
			EXTENSION_TYPE_DELETE(2, 2),
			/**
			 * <code>EXTENSION_TYPE_VIEW = 3;</code>
			 */
			EXTENSION_TYPE_VIEW(3, 3),
			/**
			 * <code>EXTENSION_TYPE_EDIT = 4;</code>
			 */
			EXTENSION_TYPE_EDIT(4, 4),
			/**
			 * <code>EXTENSION_SITES_BACKUP = 5;</code>
			 */
			EXTENSION_SITES_BACKUP(5, 5),
			/**
			 * <code>EXTENSION_TYPE_DIFF = 6;</code>
			 */
			EXTENSION_TYPE_DIFF(6, 6),
			/**
			 * <code>EXTENSION_TYPE_CHMOD = 7;</code>
			 */
			EXTENSION_TYPE_CHMOD(7, 7),
			/**
			 * <code>EXTENSION_TYPE_MOVE_TO = 8;</code>
			 */
			EXTENSION_TYPE_MOVE_TO(8, 8),
			/**
			 * <code>EXTENSION_METADATA = 9;</code>
			 */
			EXTENSION_METADATA(9, 9),
			/**
			 * <code>EXTENSION_SEND_COMMAND = 10;</code>
			 */
			EXTENSION_SEND_COMMAND(10, 10),
			/**
			 * <code>EXTENSION_MFMT = 11;</code>
			 */
			EXTENSION_MFMT(11, 11),
			/**
			 * <code>EXTENSION_MULTI_UPLOAD_CHILD = 12;</code>
			 */
			EXTENSION_MULTI_UPLOAD_CHILD(12, 12),
			/**
			 * <code>EXTENSION_MULTI_UPLOAD_PARENT = 13;</code>
			 */
			EXTENSION_MULTI_UPLOAD_PARENT(13, 13),
			/**
			 * <code>EXTENSION_GLACIER_DOWNLOAD = 14;</code>
			 */
			EXTENSION_GLACIER_DOWNLOAD(14, 14),
			/**
			 * <code>EXTENSION_COMPUTE_CHECKSUM = 15;</code>
			 */
			EXTENSION_COMPUTE_CHECKSUM(15, 15),
			/**
			 * <code>EXTENSION_LOCAL_FXP = 16;</code>
			 */
			EXTENSION_LOCAL_FXP(16, 16),
			/**
			 * <code>EXTENSION_MULTI_DOWNLOAD_PARENT = 17;</code>
			 */
			EXTENSION_MULTI_DOWNLOAD_PARENT(17, 17),
			/**
			 * <code>EXTENSION_TYPE_MKDIR = 18;</code>
			 */
			EXTENSION_TYPE_MKDIR(18, 18),
			/**
			 * <code>EXTENSION_RESTORE_OBJECT = 19;</code>
			 */
			EXTENSION_RESTORE_OBJECT(19, 19);

			/**
			 * <code>EXTENSION_TYPE_UNKNOWN = 0;</code>
			 */
			public static final int EXTENSION_TYPE_UNKNOWN_VALUE = 0;
			/**
			 * <code>EXTENSION_SYNC = 1;</code>
			 */
			public static final int EXTENSION_SYNC_VALUE = 1;
			/**
			 * <code>EXTENSION_TYPE_DELETE = 2;</code>
			 */
			public static final int EXTENSION_TYPE_DELETE_VALUE = 2;
			/**
			 * <code>EXTENSION_TYPE_VIEW = 3;</code>
			 */
			public static final int EXTENSION_TYPE_VIEW_VALUE = 3;
			/**
			 * <code>EXTENSION_TYPE_EDIT = 4;</code>
			 */
			public static final int EXTENSION_TYPE_EDIT_VALUE = 4;
			/**
			 * <code>EXTENSION_SITES_BACKUP = 5;</code>
			 */
			public static final int EXTENSION_SITES_BACKUP_VALUE = 5;
			/**
			 * <code>EXTENSION_TYPE_DIFF = 6;</code>
			 */
			public static final int EXTENSION_TYPE_DIFF_VALUE = 6;
			/**
			 * <code>EXTENSION_TYPE_CHMOD = 7;</code>
			 */
			public static final int EXTENSION_TYPE_CHMOD_VALUE = 7;
			/**
			 * <code>EXTENSION_TYPE_MOVE_TO = 8;</code>
			 */
			public static final int EXTENSION_TYPE_MOVE_TO_VALUE = 8;
			/**
			 * <code>EXTENSION_METADATA = 9;</code>
			 */
			public static final int EXTENSION_METADATA_VALUE = 9;
			/**
			 * <code>EXTENSION_SEND_COMMAND = 10;</code>
			 */
			public static final int EXTENSION_SEND_COMMAND_VALUE = 10;
			/**
			 * <code>EXTENSION_MFMT = 11;</code>
			 */
			public static final int EXTENSION_MFMT_VALUE = 11;
			/**
			 * <code>EXTENSION_MULTI_UPLOAD_CHILD = 12;</code>
			 */
			public static final int EXTENSION_MULTI_UPLOAD_CHILD_VALUE = 12;
			/**
			 * <code>EXTENSION_MULTI_UPLOAD_PARENT = 13;</code>
			 */
			public static final int EXTENSION_MULTI_UPLOAD_PARENT_VALUE = 13;
			/**
			 * <code>EXTENSION_GLACIER_DOWNLOAD = 14;</code>
			 */
			public static final int EXTENSION_GLACIER_DOWNLOAD_VALUE = 14;
			/**
			 * <code>EXTENSION_COMPUTE_CHECKSUM = 15;</code>
			 */
			public static final int EXTENSION_COMPUTE_CHECKSUM_VALUE = 15;
			/**
			 * <code>EXTENSION_LOCAL_FXP = 16;</code>
			 */
			public static final int EXTENSION_LOCAL_FXP_VALUE = 16;
			/**
			 * <code>EXTENSION_MULTI_DOWNLOAD_PARENT = 17;</code>
			 */
			public static final int EXTENSION_MULTI_DOWNLOAD_PARENT_VALUE = 17;
			/**
			 * <code>EXTENSION_TYPE_MKDIR = 18;</code>
			 */
			public static final int EXTENSION_TYPE_MKDIR_VALUE = 18;
			/**
			 * <code>EXTENSION_RESTORE_OBJECT = 19;</code>
			 */
			public static final int EXTENSION_RESTORE_OBJECT_VALUE = 19;

			static
			{
				new Object() {};
				values();
			}

			@Override
			public final int getNumber()
			{
				// This is the number written on the wire and used by valueOf.
				return value;
			}

			/**
			 * Maps a wire number to its constant. Each case must match the number given to the
			 * constant above.
			 */
			public static ExtensionType valueOf(int value)
			{
				switch (value)
				{
				case 0:
					return EXTENSION_TYPE_UNKNOWN;
				case 1:
					return EXTENSION_SYNC;
				case 2:
					return EXTENSION_TYPE_DELETE;
				case 3:
					return EXTENSION_TYPE_VIEW;
				case 4:
					return EXTENSION_TYPE_EDIT;
				case 5:
					return EXTENSION_SITES_BACKUP;
				case 6:
					return EXTENSION_TYPE_DIFF;
				case 7:
					return EXTENSION_TYPE_CHMOD;
				case 8:
					return EXTENSION_TYPE_MOVE_TO;
				case 9:
					return EXTENSION_METADATA;
				case 10:
					return EXTENSION_SEND_COMMAND;
				case 11:
					return EXTENSION_MFMT;
				case 12:
					return EXTENSION_MULTI_UPLOAD_CHILD;
				case 13:
					return EXTENSION_MULTI_UPLOAD_PARENT;
				case 14:
					return EXTENSION_GLACIER_DOWNLOAD;
				case 15:
					return EXTENSION_COMPUTE_CHECKSUM;
				case 16:
					return EXTENSION_LOCAL_FXP;
				case 17:
					return EXTENSION_MULTI_DOWNLOAD_PARENT;
				case 18:
					return EXTENSION_TYPE_MKDIR;
				case 19:
					return EXTENSION_RESTORE_OBJECT;
				}
				// Any number outside 0 to 19, such as one from a newer schema, gives null. Callers
				// have to handle that case.
				return null;
			}

			private final int index;

			/**
			 * Every constant passes the same number as index and value, for example
			 * EXTENSION_TYPE_MKDIR(18, 18).
			 */
			private ExtensionType(int index, int value)
			{
				this.index = index;
				this.value = value;
			}

			final int value;
		}

		private byte memoizedIsInitialized = -1;

		@Override
		public final boolean isInitialized()
		{
			byte isInitialized = this.memoizedIsInitialized;
			if (isInitialized == 1)
				return true;
			if (isInitialized == 0)
				return false;

			this.memoizedIsInitialized = 1;
			return true;
		}

		@Override
		public final void writeTo(CodedOutputStream out)
				throws IOException
		{
			getSerializedSize();
			getUnknownFields().writeTo(out);
		}

		private int memoizedSerializedSize = -1;

		@Override
		public final int getSerializedSize()
		{
			int size = this.memoizedSerializedSize;
			if (size != -1)
				return size;

			size = 0;
			// With no fields of its own, the size is just the size of the unknown fields. An empty
			// input gives 0.
			size += getUnknownFields().getSerializedSize();
			this.memoizedSerializedSize = size;
			return size;
		}

		private static final long serialVersionUID = 0L;

		@Override
		public final Object writeReplace()
				throws ObjectStreamException
		{
			return super.writeReplace();
		}

		@Override
		public final Builder newBuilderForType()
		{
			return new Builder();
		}

		@Override
		public final Builder toBuilder()
		{
			return new Builder().mergeFrom(this);
		}

		@Override
		public final Builder newBuilderForType(GeneratedMessage.BuilderParent parent)
		{
			Builder builder = new Builder(parent);
			return builder;
		}

		/**
		 * Builder for {@link ExtensionTypes}.
		 */
		public static final class Builder extends
				GeneratedMessage.Builder<Builder>
				implements ExtensionTypesOrBuilder
		{
			@Override
			public final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
			{
				return GlacierProtos.extensionTypesAccessors.ensureFieldAccessorsInitialized(
						ExtensionTypes.class,
						ExtensionTypes.Builder.class);
			}

			private Builder()
			{
			}

			private Builder(GeneratedMessage.BuilderParent parent)
			{
				super(parent);
			}

			@Override
			public final Builder clone()
			{
				return new Builder().mergeFrom(buildPartial());
			}

			@Override
			public final Descriptors.Descriptor getDescriptorForType()
			{
				return GlacierProtos.extensionTypesDescriptor;
			}

			@Override
			public final ExtensionTypes getDefaultInstanceForType()
			{
				return ExtensionTypes.getDefaultInstance();
			}

			@Override
			public final ExtensionTypes build()
			{
				ExtensionTypes result = buildPartial();
				if (result.isInitialized())
				{
					return result;
				}
				throw newUninitializedMessageException(result);
			}

			@Override
			public final ExtensionTypes buildPartial()
			{
				ExtensionTypes result = new ExtensionTypes(this);
				onBuilt();
				return result;
			}

			@Override
			public final Builder mergeFrom(Message other)
			{
				if ((other instanceof ExtensionTypes))
				{
					return mergeFrom((ExtensionTypes) other);
				}
				super.mergeFrom(other);
				return this;
			}

			public final Builder mergeFrom(ExtensionTypes other)
			{
				if (other == ExtensionTypes.getDefaultInstance())
					return this;

				// Merging only adds unknown fields, since this message has nothing else to copy.
				mergeUnknownFields(other.getUnknownFields());
				return this;
			}

			@Override
			public final boolean isInitialized()
			{
				return true;
			}

			@Override
			public final Builder mergeFrom(
					CodedInputStream input,
					ExtensionRegistryLite extensionRegistry)
				throws IOException
			{
				ExtensionTypes parsedMessage = null;
				try
				{
					parsedMessage = ExtensionTypes.PARSER.parsePartialFrom(input, extensionRegistry);
				}
				catch (InvalidProtocolBufferException e)
				{
					// Whatever was parsed before the error is merged into this builder before the
					// exception is rethrown.
					parsedMessage = (ExtensionTypes) e.getUnfinishedMessage();
					throw e;
				}
				finally
				{
					if (parsedMessage != null)
					{
						mergeFrom(parsedMessage);
					}
				}
				return this;
			}
		}
	}

	private static GeneratedMessage.FieldAccessorTable firstMessageAccessors;
	private static GeneratedMessage.FieldAccessorTable secondMessageAccessors;
	private static Descriptors.Descriptor extensionTypesDescriptor;
	private static GeneratedMessage.FieldAccessorTable extensionTypesAccessors;
	private static Descriptors.Descriptor byteRangeDescriptor;
	private static GeneratedMessage.FieldAccessorTable byteRangeAccessors;
	private static Descriptors.FileDescriptor fileDescriptor;
}
