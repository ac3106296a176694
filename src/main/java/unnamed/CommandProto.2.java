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

public final class CommandProto
{
	public static final class CategoryOptions extends GeneratedMessage implements CategoryOptionsOrBuilder
	{
		private static final long serialVersionUID = 0L;

		private static final CategoryOptions defaultInstance;

		static
		{
			defaultInstance = new CategoryOptions();
			// The no-argument constructor leaves category null, and getCategory would cast that
			// null to ByteString and fail. The shared default instance therefore needs the empty
			// string here.
			defaultInstance.category = "";
		}

		private CategoryOptions(final GeneratedMessage.Builder<?> builder)
		{
			super((byte) 0);
			this.unknownFields = builder.unknownFields;
		}

		private CategoryOptions()
		{
			this.unknownFields = UnknownFieldSet.getDefaultInstance();
		}

		/**
		 * <code>string category = 1;</code>
		 */
		public static final int CATEGORY_FIELD_NUMBER = 1;

		public static CategoryOptions getDefaultInstance()
		{
			return CategoryOptions.defaultInstance;
		}

		@Override
		public final Parser<CategoryOptions> getParserForType()
		{
			return CategoryOptions.PARSER;
		}

		public final String getCategory()
		{
			final Object ref = this.category;
			if (ref instanceof String)
			{
				return (String) ref;
			}
			else
			{
				final ByteString bs = (ByteString) ref;
				final String s = bs.toStringUtf8();
				// Only a valid UTF-8 decoding replaces the stored bytes. Otherwise the raw bytes
				// are kept, so serializing writes them back unchanged and each call decodes them
				// again.
				if (bs.isValidUtf8())
				{
					this.category = s;
				}
				return s;
			}
		}

		private ByteString getCategoryBytes()
		{
			final Object ref = this.category;
			if (ref instanceof String)
			{
				// The field holds either a String or a ByteString. Encoding once and storing the
				// bytes lets later size and write calls reuse them; for "abc" this stores 3 bytes.
				final ByteString b = ByteString.copyFromUtf8((String) ref);
				this.category = b;
				return b;
			}
			else
			{
				return (ByteString) ref;
			}
		}

		@Override
		public final boolean isInitialized()
		{
			// -1 means not yet checked and 1 means checked and true. No field is required, so the
			// first call always settles on true.
			final byte isInitialized = this.memoizedIsInitialized;
			if (isInitialized == 1)
			{
				return true;
			}
			if (isInitialized == 0)
			{
				return false;
			}

			this.memoizedIsInitialized = 1;
			return true;
		}

		@Override
		public final void writeTo(final CodedOutputStream output) throws IOException
		{
			// Computing the size first memoizes it before any bytes are written. The fields
			// written below are the same ones counted there.
			this.getSerializedSize();
			if ((this.bitField0 & 0x00000001) == 0x00000001)
			{
				output.writeBytes(1, this.getCategoryBytes());
			}
			this.unknownFields.writeTo(output);
		}

		@Override
		public final int getSerializedSize()
		{
			int size = this.memoizedSerializedSize;
			if (size != -1)
			{
				return size;
			}

			// A size of -1 means not yet computed. The message does not change after construction,
			// so the cached value stays valid. For category "abc" the total is one tag byte (10),
			// one length byte (3) and 3 data bytes, 5 in all. An empty category that is set still
			// costs 2 bytes.
			size = 0;
			if ((this.bitField0 & 0x00000001) == 0x00000001)
			{
				size += CodedOutputStream.computeBytesSize(1, this.getCategoryBytes());
			}
			size += this.unknownFields.getSerializedSize();
			this.memoizedSerializedSize = size;
			return size;
		}

		@Override
		public final Object writeReplace() throws ObjectStreamException
		{
			return super.writeReplace();
		}

		public static CategoryOptionsBuilder newBuilder()
		{
			return CategoryOptionsBuilder.create();
		}

		public static CategoryOptionsBuilder newBuilder(final CategoryOptions prototype)
		{
			return CategoryOptionsBuilder.create().mergeFrom(prototype);
		}

		public final CategoryOptionsBuilder toBuilder()
		{
			return newBuilder(this);
		}

		// Builder attached to a parent builder
		@Override
		public final GeneratedMessage.Builder a(final SingleFieldBuilder parent)
		{
			final CategoryOptionsBuilder builder = new CategoryOptionsBuilder(parent);
			return builder;
		}

		@Override
		public final AbstractMessage.Builder a_10()
		{
			return CategoryOptionsBuilder.create();
		}

		@Override
		public final MessageLite.Builder a_11()
		{
			return this.toBuilder();
		}

		private int bitField0;

		private byte memoizedIsInitialized = -1;

		private Object category;

		private int memoizedSerializedSize = -1;

		@Override
		public final AbstractMessage a_13()
		{
			return CategoryOptions.defaultInstance;
		}

		public static final class CategoryOptionsBuilder extends GeneratedMessage.Builder implements CategoryOptionsOrBuilder
		{
			static CategoryOptionsBuilder create()
			{
				return new CategoryOptionsBuilder();
			}

			private CategoryOptionsBuilder()
			{
			}

			private CategoryOptionsBuilder(final GeneratedMessage.BuilderParent parent)
			{
				super(parent);
			}

			@Override
			public final FieldAccessorTable internalGetFieldAccessorTable()
			{
				// Reflection accessors for this message and builder pair are set up on first use.
				return CommandProto.categoryAccessors.ensureFieldAccessorsInitialized(CategoryOptions.class,
						CategoryOptionsBuilder.class);
			}

			public final CategoryOptionsBuilder setCategory(final String value)
			{
				// Null is rejected. An empty string is accepted and marks the field present.
				if (value == null)
				{
					throw new NullPointerException();
				}
				this.bitField0 |= 0x00000001;
				this.category = value;
				this.onChanged();
				return this;
			}

			private CategoryOptionsBuilder mergeFromMessage(final Message other)
			{
				if (other instanceof CategoryOptions)
				{
					return this.mergeFrom((CategoryOptions) other);
				}
				else
				{
					super.a(other);
					return this;
				}
			}

			private CategoryOptionsBuilder mergeFromStream(final CodedInputStream input,
					final ExtensionRegistryLite extensionRegistry) throws IOException
			{
				CategoryOptions parsedMessage = null;
				try
				{
					parsedMessage = CategoryOptions.PARSER.parsePartialFrom(input, extensionRegistry);
				}
				catch (final InvalidProtocolBufferException e)
				{
					parsedMessage = (CategoryOptions) e.unfinishedMessage;
					throw e;
				}
				finally
				{
					// This runs even when the parse throws. Fields read before the error are
					// merged into this builder, and the exception still propagates.
					if (parsedMessage != null)
					{
						this.mergeFrom(parsedMessage);
					}
				}
				return this;
			}

			@Override
			public final boolean isInitialized()
			{
				return true;
			}

			@Override
			public final Object clone() throws CloneNotSupportedException
			{
				return this.copyBuilder();
			}

			private CategoryOptionsBuilder copyBuilder()
			{
				// b() builds a separate message first, so the copy does not follow later changes
				// to this builder.
				return new CategoryOptionsBuilder().mergeFrom(this.b());
			}

			private int bitField0;

			private Object category = "";

			@Override
			public final Descriptors.Descriptor getDescriptorForType()
			{
				return CommandProto.categoryDescriptor;
			}

			@Override
			public final AbstractMessage a_13()
			{
				return CategoryOptions.getDefaultInstance();
			}

			public final CategoryOptions build()
			{
				final CategoryOptions result = this.b();
				// isInitialized on a built message always returns true, so this check never throws
				// here.
				if (!result.isInitialized())
				{
					throw a(result);
				}
				return result;
			}

			public final CategoryOptionsBuilder mergeFrom(final CategoryOptions other)
			{
				// Merging the default instance adds nothing, so it returns at once. Only fields
				// whose bit is set overwrite this builder's values.
				if (other == CategoryOptions.getDefaultInstance())
				{
					return this;
				}
				if (other.hasCategory())
				{
					this.bitField0 |= 0x00000001;
					// The stored String or ByteString is shared as is, without decoding or
					// re-encoding.
					this.category = other.category;
					this.onChanged();
				}
				this.mergeUnknownFields(other.unknownFields);
				return this;
			}

			// Builds without checking initialization
			@Override
			public final CategoryOptions b()
			{
				final CategoryOptions result = new CategoryOptions(this);
				int from_bitField0 = this.bitField0;
				int to_bitField0 = 0;
				if ((from_bitField0 & 0x00000001) == 0x00000001)
				{
					to_bitField0 |= 0x00000001;
				}
				// Category is copied whether or not its bit is set, so an unset field carries the
				// builder's empty-string default. The bit alone decides whether the field is
				// written.
				result.category = this.category;
				result.bitField0 = to_bitField0;
				this.onBuilt();
				return result;
			}

			@Override
			public final GeneratedMessage.Builder a_9()
			{
				return this.copyBuilder();
			}

			@Override
			public final AbstractMessage.Builder a(final CodedInputStream input,
					final ExtensionRegistryLite extensionRegistry) throws IOException
			{
				return this.mergeFromStream(input, extensionRegistry);
			}

			@Override
			public final AbstractMessage.Builder a(final Message other)
			{
				return this.mergeFromMessage(other);
			}

			@Override
			public final AbstractMessage.Builder a_10()
			{
				return this.copyBuilder();
			}

			@Override
			public final AbstractMessage c()
			{
				return this.build();
			}

			@Override
			public final AbstractMessage.Builder b(final Message other)
			{
				return this.mergeFromMessage(other);
			}

			@Override
			public final MessageLite a_8()
			{
				return this.b();
			}

			@Override
			public final MessageLite b_2()
			{
				return this.build();
			}

			@Override
			public final AbstractMessage.Builder b(final CodedInputStream input,
					final ExtensionRegistryLite extensionRegistry) throws IOException
			{
				return this.mergeFromStream(input, extensionRegistry);
			}

			@Override
			public final AbstractMessage.Builder b_5()
			{
				return this.copyBuilder();
			}
		}

		final UnknownFieldSet unknownFields;

		@Override
		public final UnknownFieldSet getUnknownFields()
		{
			return this.unknownFields;
		}

		private CategoryOptions(final CodedInputStream input,
				final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException
		{
			super();
			this.category = "";
			final UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
			try
			{
				boolean done = false;
				while (!done)
				{
					final int tag = input.readTag();
					switch (tag)
					{
					// Tag 0 means the input is exhausted. Tag 10 below is field 1 with the
					// length-delimited wire type (1 << 3 | 2). Any other tag is kept as an unknown
					// field, and a false return from parseUnknownField also stops the loop.
					case 0:
						done = true;
						break;
					default:
						if (!parseUnknownField(input, unknownFields, extensionRegistry, tag))
						{
							done = true;
						}
						break;
					case 10:
						final ByteString category = input.readBytes();
						this.bitField0 |= 0x00000001;
						this.category = category;
						break;
					}
				}
			}
			catch (final InvalidProtocolBufferException e)
			{
				// The partly read message travels with the exception, so mergeFromStream can still
				// merge the fields read before the error. Other I/O failures are wrapped and carry
				// it the same way.
				e.unfinishedMessage = this;
				throw e;
			}
			catch (final IOException e)
			{
				final InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e.getMessage());
				wrapped.unfinishedMessage = this;
				throw wrapped;
			}
			finally
			{
				// This runs on success and failure alike, so even an unfinished message has its
				// unknown fields set.
				this.unknownFields = unknownFields.build();
				this.makeExtensionsImmutable();
			}
		}

		@Override
		public final FieldAccessorTable internalGetFieldAccessorTable()
		{
			return CommandProto.categoryAccessors.ensureFieldAccessorsInitialized(CategoryOptions.class,
					CategoryOptionsBuilder.class);
		}

		public static Parser<CategoryOptions> PARSER = new AbstractParser<CategoryOptions>()
		{
			@Override
			public final CategoryOptions parsePartialFrom(final CodedInputStream input,
					final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException
			{
				return new CategoryOptions(input, extensionRegistry);
			}
		};

		public final boolean hasCategory()
		{
			return (this.bitField0 & 0x00000001) == 0x00000001;
		}
	}

	public static final class LocalFxpCommand extends GeneratedMessage implements LocalFxpCommandOrBuilder
	{
		private static final long serialVersionUID = 0L;

		public static final class RetrievalTierOptionsBuilder extends GeneratedMessage.Builder implements LocalFxpCommandOrBuilder
		{
			// Builds without checking initialization
			@Override
			public final LocalFxpCommand b()
			{
				final LocalFxpCommand result = new LocalFxpCommand(this);
				int from_bitField0 = this.bitField0;
				int to_bitField0 = 0;
				if ((from_bitField0 & 0x00000001) == 0x00000001)
				{
					to_bitField0 |= 0x00000001;
				}
				// The tier is copied even when the bit is clear, so an unset field still reads as
				// the builder's default tier.
				result.retrievalTier = this.retrievalTier;
				result.bitField0 = to_bitField0;
				this.onBuilt();
				return result;
			}

			@Override
			public final FieldAccessorTable internalGetFieldAccessorTable()
			{
				return CommandProto.messageAccessors28.ensureFieldAccessorsInitialized(LocalFxpCommand.class,
						RetrievalTierOptionsBuilder.class);
			}

			@Override
			public final AbstractMessage.Builder a(final CodedInputStream input,
					final ExtensionRegistryLite extensionRegistry) throws IOException
			{
				return this.mergeFromStream(input, extensionRegistry);
			}

			@Override
			public final boolean isInitialized()
			{
				return true;
			}

			@Override
			public final AbstractMessage.Builder a(final Message other)
			{
				return this.mergeFromMessage(other);
			}

			public final RetrievalTierOptionsBuilder setRetrievalTier(final GlacierRetrievalRequest.RetrievalTier value)
			{
				if (value == null)
				{
					throw new NullPointerException();
				}
				this.bitField0 |= 0x00000001;
				this.retrievalTier = value;
				this.onChanged();
				return this;
			}

			public final LocalFxpCommand build()
			{
				final LocalFxpCommand result = this.b();
				if (!result.isInitialized())
				{
					throw a(result);
				}
				return result;
			}

			private RetrievalTierOptionsBuilder mergeFromStream(final CodedInputStream input,
					final ExtensionRegistryLite extensionRegistry) throws IOException
			{
				LocalFxpCommand parsedMessage = null;
				try
				{
					parsedMessage = LocalFxpCommand.PARSER.parsePartialFrom(input, extensionRegistry);
				}
				catch (final InvalidProtocolBufferException e)
				{
					parsedMessage = (LocalFxpCommand) e.unfinishedMessage;
					throw e;
				}
				finally
				{
					if (parsedMessage != null)
					{
						this.mergeFrom(parsedMessage);
					}
				}
				return this;
			}

			@Override
			public final GeneratedMessage.Builder a_9()
			{
				return this.copyBuilder();
			}

			private RetrievalTierOptionsBuilder copyBuilder()
			{
				return RetrievalTierOptionsBuilder.create().mergeFrom(this.b());
			}

			private RetrievalTierOptionsBuilder mergeFromMessage(final Message other)
			{
				if (other instanceof LocalFxpCommand)
				{
					return this.mergeFrom((LocalFxpCommand) other);
				}
				else
				{
					super.a(other);
					return this;
				}
			}

			@Override
			public final Object clone() throws CloneNotSupportedException
			{
				return this.copyBuilder();
			}

			static RetrievalTierOptionsBuilder create()
			{
				return new RetrievalTierOptionsBuilder();
			}

			public final RetrievalTierOptionsBuilder mergeFrom(final LocalFxpCommand other)
			{
				if (other == LocalFxpCommand.getDefaultInstance())
				{
					return this;
				}
				if (other.hasRetrievalTier())
				{
					// This goes through the setter, so the merge also marks the builder changed.
					this.setRetrievalTier(other.retrievalTier);
				}
				this.mergeUnknownFields(other.unknownFields);
				return this;
			}

			private int bitField0;

			@Override
			public final Descriptors.Descriptor getDescriptorForType()
			{
				return CommandProto.messageDescriptor28;
			}

			@Override
			public final AbstractMessage a_13()
			{
				return LocalFxpCommand.getDefaultInstance();
			}

			private GlacierRetrievalRequest.RetrievalTier retrievalTier;

			private RetrievalTierOptionsBuilder()
			{
				// Both builder constructors start from the same default tier as parsed messages
				// and the default instance.
				this.retrievalTier = GlacierRetrievalRequest.RetrievalTier.GLACIER_RETRIEVAL_TIER_STANDARD;
			}

			private RetrievalTierOptionsBuilder(final GeneratedMessage.BuilderParent parent)
			{
				super(parent);
				this.retrievalTier = GlacierRetrievalRequest.RetrievalTier.GLACIER_RETRIEVAL_TIER_STANDARD;
			}

			@Override
			public final AbstractMessage.Builder a_10()
			{
				return this.copyBuilder();
			}

			@Override
			public final AbstractMessage c()
			{
				return this.build();
			}

			@Override
			public final AbstractMessage.Builder b(final Message other)
			{
				return this.mergeFromMessage(other);
			}

			@Override
			public final MessageLite a_8()
			{
				return this.b();
			}

			@Override
			public final MessageLite b_2()
			{
				return this.build();
			}

			@Override
			public final AbstractMessage.Builder b(final CodedInputStream input,
					final ExtensionRegistryLite extensionRegistry) throws IOException
			{
				return this.mergeFromStream(input, extensionRegistry);
			}

			@Override
			public final AbstractMessage.Builder b_5()
			{
				return this.copyBuilder();
			}
		}

		public static RetrievalTierOptionsBuilder builder()
		{
			return RetrievalTierOptionsBuilder.create();
		}

		@Override
		public final boolean isInitialized()
		{
			final byte isInitialized = this.memoizedIsInitialized;
			if (isInitialized == 1)
			{
				return true;
			}
			if (isInitialized == 0)
			{
				return false;
			}

			this.memoizedIsInitialized = 1;
			return true;
		}

		private LocalFxpCommand(final CodedInputStream input,
				final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException
		{
			super();
			// This is set before parsing, so a message without field 1 reads as
			// GLACIER_RETRIEVAL_TIER_STANDARD.
			this.retrievalTier = GlacierRetrievalRequest.RetrievalTier.GLACIER_RETRIEVAL_TIER_STANDARD;
			final UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
			try
			{
				boolean done = false;
				while (!done)
				{
					final int tag = input.readTag();
					switch (tag)
					{
					case 0:
						done = true;
						break;
					default:
						if (!parseUnknownField(input, unknownFields, extensionRegistry, tag))
						{
							done = true;
						}
						break;
					// Tag 8 is field 1 with the varint wire type (1 << 3 | 0).
					case 8:
						final int rawValue = input.readEnum();
						final GlacierRetrievalRequest.RetrievalTier value = GlacierRetrievalRequest.RetrievalTier.forNumber(rawValue);
						// Unrecognized enum numbers are kept as unknown fields
						if (value == null)
						{
							// The raw number is kept under field 1 so it is written back out.
							// hasRetrievalTier stays false and retrievalTier keeps the STANDARD
							// default.
							unknownFields.mergeVarintField(1, rawValue);
						}
						else
						{
							this.bitField0 |= 0x00000001;
							this.retrievalTier = value;
						}
						break;
					}
				}
			}
			catch (final InvalidProtocolBufferException e)
			{
				e.unfinishedMessage = this;
				throw e;
			}
			catch (final IOException e)
			{
				final InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e.getMessage());
				wrapped.unfinishedMessage = this;
				throw wrapped;
			}
			finally
			{
				this.unknownFields = unknownFields.build();
				this.makeExtensionsImmutable();
			}
		}

		public static Parser<LocalFxpCommand> PARSER = new AbstractParser<LocalFxpCommand>()
		{
			@Override
			public final LocalFxpCommand parsePartialFrom(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry)
					throws InvalidProtocolBufferException
			{
				return new LocalFxpCommand(input, extensionRegistry);
			}
		};

		private byte memoizedIsInitialized = -1;

		@Override
		public final Parser<LocalFxpCommand> getParserForType()
		{
			return LocalFxpCommand.PARSER;
		}

		@Override
		public final int getSerializedSize()
		{
			int size = this.memoizedSerializedSize;
			if (size != -1)
			{
				return size;
			}

			size = 0;
			if ((this.bitField0 & 0x00000001) == 0x00000001)
			{
				// An enum costs one tag byte plus its number as a varint, so a number below 128
				// gives 2 bytes in all.
				size += CodedOutputStream.computeEnumSize(1, this.retrievalTier.value);
			}
			size += this.unknownFields.getSerializedSize();
			this.memoizedSerializedSize = size;
			return size;
		}

		@Override
		public final Object writeReplace() throws ObjectStreamException
		{
			return super.writeReplace();
		}

		private static final LocalFxpCommand defaultInstance;

		static
		{
			defaultInstance = new LocalFxpCommand();
			defaultInstance.retrievalTier = GlacierRetrievalRequest.RetrievalTier.GLACIER_RETRIEVAL_TIER_STANDARD;
		}

		public static LocalFxpCommand getDefaultInstance()
		{
			return LocalFxpCommand.defaultInstance;
		}

		@Override
		public final FieldAccessorTable internalGetFieldAccessorTable()
		{
			return CommandProto.messageAccessors28.ensureFieldAccessorsInitialized(LocalFxpCommand.class,
					RetrievalTierOptionsBuilder.class);
		}

		// Builder attached to a parent builder
		@Override
		public final GeneratedMessage.Builder a(final SingleFieldBuilder parent)
		{
			return new RetrievalTierOptionsBuilder(parent);
		}

		public static RetrievalTierOptionsBuilder newBuilder(final LocalFxpCommand prototype)
		{
			return RetrievalTierOptionsBuilder.create().mergeFrom(prototype);
		}

		public final RetrievalTierOptionsBuilder toBuilder()
		{
			return RetrievalTierOptionsBuilder.create().mergeFrom(this);
		}

		@Override
		public final AbstractMessage.Builder a_10()
		{
			return RetrievalTierOptionsBuilder.create();
		}

		@Override
		public final MessageLite.Builder a_11()
		{
			return this.toBuilder();
		}

		private int memoizedSerializedSize = -1;

		final UnknownFieldSet unknownFields;

		@Override
		public final UnknownFieldSet getUnknownFields()
		{
			return this.unknownFields;
		}

		private LocalFxpCommand(final GeneratedMessage.Builder<?> builder)
		{
			super((byte) 0);
			this.unknownFields = builder.unknownFields;
		}

		private LocalFxpCommand()
		{
			this.unknownFields = UnknownFieldSet.getDefaultInstance();
		}

		public static final int RETRIEVAL_TIER_FIELD_NUMBER = 1;

		private int bitField0;

		public GlacierRetrievalRequest.RetrievalTier retrievalTier;

		public final boolean hasRetrievalTier()
		{
			return (this.bitField0 & 0x00000001) == 0x00000001;
		}

		@Override
		public final void writeTo(final CodedOutputStream output) throws IOException
		{
			this.getSerializedSize();
			if ((this.bitField0 & 0x00000001) == 0x00000001)
			{
				output.writeEnum(1, this.retrievalTier.value);
			}
			this.unknownFields.writeTo(output);
		}

		@Override
		public final AbstractMessage a_13()
		{
			return LocalFxpCommand.defaultInstance;
		}
	}

	private static GeneratedMessage.FieldAccessorTable fieldAccessorTable;

	private static GeneratedMessage.FieldAccessorTable accessorTable2;

	private static final Descriptors.Descriptor messageDescriptor28;

	private static GeneratedMessage.FieldAccessorTable messageAccessors28;

	private static final Descriptors.Descriptor categoryDescriptor;

	private static GeneratedMessage.FieldAccessorTable categoryAccessors;

	private static Descriptors.FileDescriptor fileDescriptor;

}
