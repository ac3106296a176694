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
	/**
	 * The glacierJobInfo descriptor and accessor table belong to GlacierDownloadCommand, and the
	 * done descriptor and accessors belong to GlacierJobStatusMessage. The tables are fetched
	 * through ensureFieldAccessorsInitialized rather than read directly.
	 */
	private static GeneratedMessage.FieldAccessorTable firstMessageFieldAccessorTable;
	private static final Descriptors.Descriptor secondMessageDescriptor;
	private static GeneratedMessage.FieldAccessorTable secondMessageFieldAccessorTable;
	private static final Descriptors.Descriptor doneDescriptor;
	private static GeneratedMessage.FieldAccessorTable doneAccessors;
	private static final Descriptors.Descriptor glacierJobInfoDescriptor;
	private static GeneratedMessage.FieldAccessorTable glacierJobInfoFieldAccessorTable;
	private static Descriptors.FileDescriptor fileDescriptor;
	
	/**
	 * Message with five optional scalar fields (numbers 1 to 5), each tracked by one bit in
	 * bitField0. It is read and written through the glacierJobInfo descriptor and accessor table.
	 */
	public static final class GlacierDownloadCommand extends GeneratedMessage implements GlacierJobInfoOrBuilder {
		private static final GlacierDownloadCommand defaultInstance;
		// Presence bits: 0x1 status code, 0x2 creation date, 0x4 inventory retrieval, 0x8 last check date, 0x10 retrieval tier
		private int bitField0;
		public static final int GLACIER_STATUS_CODE_FIELD_NUMBER = 1;
		public GlacierJobStatusMessage.GlacierJobStatus statusCode;
		public static final int JOB_CREATION_DATE_MS_FIELD_NUMBER = 2;
		public long jobCreationDateMs;
		public static final int INVENTORY_RETRIEVAL_FIELD_NUMBER = 3;
		public boolean inventoryRetrieval;
		public static final int LAST_CHECK_DATE_MS_FIELD_NUMBER = 4;
		public long lastCheckDateMs;
		public static final int RETRIEVAL_TIER_FIELD_NUMBER = 5;
		public GlacierRetrievalRequest.RetrievalTier retrievalTier;
		final UnknownFieldSet unknownFields;
		/**
		 * Uses the same -1 "not computed" marker as memoizedSize.
		 */
		private byte memoizedIsInitialized = -1;
		private int memoizedSize = -1;
		private static final long serialVersionUID = 0L;
		private GlacierDownloadCommand(GeneratedMessage.Builder<?> builder) {
			super((byte) 0);
			this.unknownFields = builder.unknownFields;
		}
		private GlacierDownloadCommand() {
			this.unknownFields = UnknownFieldSet.getDefaultInstance();
		}
		public static GlacierDownloadCommand getDefaultInstance() {
			return defaultInstance;
		}
		@Override
		public final UnknownFieldSet getUnknownFields() {
			return unknownFields;
		}
		private GlacierDownloadCommand(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
			// Defaults must be in place before the loop, because absent fields are never assigned
			// by it. The status default is NOT_STARTED, not the zero-valued UNKNOWN.
			initFields();
			final UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
			boolean done = false;
			try {
				while (!done) {
					final int tag = input.readTag();
					switch (tag) {
						case 0: {
							done = true;
							break;
						}
						// Tags with no case here are kept in the unknown field set. If
						// parseUnknownField returns false, the loop ends as it would at end of
						// input.
						default: {
							if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
								done = true;
							}
							break;
						}
						// Each tag is the field number shifted left by three, ORed with the wire
						// type, so varint fields 1 through 5 arrive as 8, 16, 24, 32 and 40 (for
						// example 5 << 3 | 0 = 40). Changing a field number means changing its
						// case label too.
						case 8: {
							final int rawValue = input.c();
							final GlacierJobStatusMessage.GlacierJobStatus value = GlacierJobStatusMessage.GlacierJobStatus.valueOf(rawValue);
							// Numbers that valueOf does not know are kept as an unknown varint
							// under field 1, not dropped, so they are written back out unchanged.
							// The presence bit stays clear and statusCode keeps its initFields
							// default.
							if (value == null) {
								unknownFields.mergeVarintField(1, rawValue);
								break;
							}
							this.bitField0 |= 0x1;
							this.statusCode = value;
							break;
						}
						case 16: {
							this.bitField0 |= 0x2;
							this.jobCreationDateMs = input.a_6();
							break;
						}
						case 24: {
							this.bitField0 |= 0x4;
							this.inventoryRetrieval = input.readBool();
							break;
						}
						case 32: {
							this.bitField0 |= 0x8;
							this.lastCheckDateMs = input.a_6();
							break;
						}
						case 40: {
							final int rawValue = input.c();
							final GlacierRetrievalRequest.RetrievalTier value2 = GlacierRetrievalRequest.RetrievalTier.valueOf(rawValue);
							// Same rule as field 1: an unrecognised tier number goes into the
							// unknown fields under field 5, and hasRetrievalTier() stays false.
							if (value2 == null) {
								unknownFields.mergeVarintField(5, rawValue);
								break;
							}
							this.bitField0 |= 0x10;
							this.retrievalTier = value2;
							break;
						}
					}
				}
			} catch (InvalidProtocolBufferException e) {
				// The half-built message rides on the exception, so a caller such as
				// parsePartialFrom can still merge the fields read before the failure.
				e.unfinishedMessage = this;
				throw e;
			} catch (IOException e2) {
				final InvalidProtocolBufferException e3 = new InvalidProtocolBufferException(e2.getMessage());
				e3.unfinishedMessage = this;
				throw e3;
			} finally {
				this.unknownFields = unknownFields.a();
				a_17();
			}
		}
		@Override
		public final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
			return GlacierProtos.glacierJobInfoFieldAccessorTable.ensureFieldAccessorsInitialized(GlacierDownloadCommand.class, GlacierDownloadCommand.GlacierJobInfoBuilder.class);
		}
		public static Parser<GlacierDownloadCommand> PARSER = new AbstractParser() {
			@Override
			public final MessageLite a(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
				return new GlacierDownloadCommand(input, extensionRegistry, (byte) 0);
			}
		};
		@Override
		public final Parser<GlacierDownloadCommand> getParserForType() {
			return GlacierDownloadCommand.PARSER;
		}
		public final boolean hasStatusCode() {
			return (this.bitField0 & 0x1) == 0x1;
		}
		public final boolean hasJobCreationDateMs() {
			return (this.bitField0 & 0x2) == 0x2;
		}
		public final boolean hasInventoryRetrieval() {
			return (this.bitField0 & 0x4) == 0x4;
		}
		public final boolean hasLastCheckDateMs() {
			return (this.bitField0 & 0x8) == 0x8;
		}
		public final boolean hasRetrievalTier() {
			return (this.bitField0 & 0x10) == 0x10;
		}
		private void initFields() {
			this.statusCode = GlacierJobStatusMessage.GlacierJobStatus.GLACIER_JOB_STATUS_NOT_STARTED;
			this.jobCreationDateMs = 0L;
			this.inventoryRetrieval = false;
			this.lastCheckDateMs = 0L;
			this.retrievalTier = GlacierRetrievalRequest.RetrievalTier.GLACIER_RETRIEVAL_TIER_STANDARD;
		}
		@Override
		public final boolean isInitialized() {
			// -1 means not yet checked, 0 false and 1 true. Nothing here is required and nothing
			// ever stores 0, so the result is always true.
			final byte isInitialized = this.memoizedIsInitialized;
			if (isInitialized == 1) {
				return true;
			}
			if (isInitialized == 0) {
				return false;
			}
			this.memoizedIsInitialized = 1;
			return true;
		}
		@Override
		public final void writeTo(final CodedOutputStream output) throws IOException {
			// Size is computed and cached before any bytes are written; the return value itself is
			// not needed here.
			this.getSerializedSize();
			if ((this.bitField0 & 0x1) == 0x1) {
				output.b(1, this.statusCode.value);
			}
			if ((this.bitField0 & 0x2) == 0x2) {
				output.b(2, this.jobCreationDateMs);
			}
			if ((this.bitField0 & 0x4) == 0x4) {
				output.writeBool(3, this.inventoryRetrieval);
			}
			if ((this.bitField0 & 0x8) == 0x8) {
				output.b(4, this.lastCheckDateMs);
			}
			if ((this.bitField0 & 0x10) == 0x10) {
				output.b(5, this.retrievalTier.value);
			}
			// Unknown fields are written after all known fields. A message with mixed fields can
			// therefore come out in a different field order than it was read.
			this.unknownFields.a(output);
		}
		@Override
		public final int getSerializedSize() {
			// -1 marks a size not yet computed. Any other value is returned as is, without looking
			// at the fields.
			int size = this.memoizedSize;
			if (size != -1) {
				return size;
			}
			size = 0;
			if ((this.bitField0 & 0x1) == 0x1) {
				size += CodedOutputStream.c(1, this.statusCode.value);
			}
			if ((this.bitField0 & 0x2) == 0x2) {
				size += CodedOutputStream.b_2(2, this.jobCreationDateMs);
			}
			if ((this.bitField0 & 0x4) == 0x4) {
				size += CodedOutputStream.computeBoolSize(3, this.inventoryRetrieval);
			}
			if ((this.bitField0 & 0x8) == 0x8) {
				size += CodedOutputStream.b_2(4, this.lastCheckDateMs);
			}
			if ((this.bitField0 & 0x10) == 0x10) {
				size += CodedOutputStream.c(5, this.retrievalTier.value);
			}
			// The unknown fields count toward the size so that it matches what writeTo emits.
			size += this.unknownFields.a_8();
			return this.memoizedSize = size;
		}
		@Override
		public final Object writeReplace() throws ObjectStreamException {
			return super.writeReplace();
		}
		public static GlacierJobInfoBuilder newBuilder() {
			return GlacierJobInfoBuilder.create();
		}
		public final GlacierJobInfoBuilder toBuilder2() {
			return GlacierJobInfoBuilder.create().mergeFrom(this);
		}
		public static GlacierJobInfoBuilder newBuilder(final GlacierDownloadCommand prototype) {
			return GlacierJobInfoBuilder.create().mergeFrom(prototype);
		}
		@Override
		public final GeneratedMessage.Builder a(final SingleFieldBuilder builder) {
			return new GlacierJobInfoBuilder(builder, (byte) 0);
		}
		@Override
		public final AbstractMessage.Builder newBuilderForType() {
			return GlacierJobInfoBuilder.create();
		}
		@Override
		public final MessageLite.Builder toBuilder() {
			return this.toBuilder2();
		}
		@Override
		public final AbstractMessage getDefaultInstanceForType() {
			return GlacierDownloadCommand.defaultInstance;
		}
		/**
		 * The extra byte only tells this overload apart from the private one, so PARSER can reach
		 * the parsing constructor.
		 */
		GlacierDownloadCommand(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry, final byte unused) throws InvalidProtocolBufferException {
			this(input, extensionRegistry);
		}
		// Nested field builders are never created eagerly for this message.
		static boolean useFieldBuilders() {
			return false;
		}
		GlacierDownloadCommand(final GlacierJobInfoBuilder builder) {
			this((GeneratedMessage.Builder) builder);
		}
		static {
			(defaultInstance = new GlacierDownloadCommand()).initFields();
		}
		/**
		 * Builder defaults match initFields, so an unset field reads the same on a builder and on
		 * a built or parsed message.
		 */
		public static final class GlacierJobInfoBuilder extends GeneratedMessage.Builder implements GlacierJobInfoOrBuilder {
			private int bitField0;
			private GlacierJobStatusMessage.GlacierJobStatus statusCode = GlacierJobStatusMessage.GlacierJobStatus.GLACIER_JOB_STATUS_NOT_STARTED;
			private long jobCreationDateMs;
			private boolean inventoryRetrieval;
			private long lastCheckDateMs;
			private GlacierRetrievalRequest.RetrievalTier retrievalTier = GlacierRetrievalRequest.RetrievalTier.GLACIER_RETRIEVAL_TIER_STANDARD;
			@Override
			public final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
				return GlacierProtos.glacierJobInfoFieldAccessorTable.ensureFieldAccessorsInitialized(GlacierDownloadCommand.class, GlacierJobInfoBuilder.class);
			}
			private GlacierJobInfoBuilder() {
				GlacierDownloadCommand.useFieldBuilders();
			}
			private GlacierJobInfoBuilder(final GeneratedMessage.BuilderParent parent) {
				super(parent);
				GlacierDownloadCommand.useFieldBuilders();
			}
			/**
			 * The copy is made by building a message and merging it into a fresh builder. The copy
			 * therefore has only the presence bits that are set, plus the unknown fields.
			 */
			private GlacierJobInfoBuilder buildCopy() {
				return new GlacierJobInfoBuilder().mergeFrom(this.b());
			}
			@Override
			public final Descriptors.Descriptor getDescriptorForType() {
				return GlacierProtos.glacierJobInfoDescriptor;
			}
			/**
			 * Never throws for this type, since isInitialized always returns true; the check only
			 * matters for message types with required fields.
			 */
			public final GlacierDownloadCommand build() {
				final GlacierDownloadCommand result = this.b();
				if (!result.isInitialized()) {
					throw a((AbstractMessage)result);
				}
				return result;
			}
			@Override
			public final GlacierDownloadCommand b() {
				// Values are copied for every field, but a presence bit is copied only if it is
				// set. An unset field thus reads as the builder's default while its has-method
				// returns false.
				final GlacierDownloadCommand result = new GlacierDownloadCommand(this);
				int to_bitField0_ = 0;
				final int from_bitField0_ = this.bitField0;
				if ((from_bitField0_ & 0x1) == 0x1) {
					to_bitField0_ |= 0x1;
				}
				result.statusCode = this.statusCode;
				if ((from_bitField0_ & 0x2) == 0x2) {
					to_bitField0_ |= 0x2;
				}
				result.jobCreationDateMs = this.jobCreationDateMs;
				if ((from_bitField0_ & 0x4) == 0x4) {
					to_bitField0_ |= 0x4;
				}
				result.inventoryRetrieval = this.inventoryRetrieval;
				if ((from_bitField0_ & 0x8) == 0x8) {
					to_bitField0_ |= 0x8;
				}
				result.lastCheckDateMs = this.lastCheckDateMs;
				if ((from_bitField0_ & 0x10) == 0x10) {
					to_bitField0_ |= 0x10;
				}
				result.retrievalTier = this.retrievalTier;
				result.bitField0 = to_bitField0_;
				this.a_5();
				return result;
			}
			private GlacierJobInfoBuilder mergeFrom(final Message other) {
				if (other instanceof GlacierDownloadCommand) {
					return this.mergeFrom((GlacierDownloadCommand)other);
				}
				super.a(other);
				return this;
			}
			public final GlacierJobInfoBuilder mergeFrom(final GlacierDownloadCommand other) {
				// Merging the shared default instance changes nothing, so it returns early. The
				// test is by identity: an equal but separate empty message still goes through the
				// checks below.
				if (other == GlacierDownloadCommand.getDefaultInstance()) {
					return this;
				}
				// Only fields whose presence bit is set in other overwrite this builder. Unset
				// fields leave the current values alone, and the unknown fields of other are
				// merged as well.
				if (other.hasStatusCode()) {
					this.setStatusCode(other.statusCode);
				}
				if (other.hasJobCreationDateMs()) {
					this.setJobCreationDateMs(other.jobCreationDateMs);
				}
				if (other.hasInventoryRetrieval()) {
					this.setInventoryRetrieval(other.inventoryRetrieval);
				}
				if (other.hasLastCheckDateMs()) {
					this.setLastCheckDateMs(other.lastCheckDateMs);
				}
				if (other.hasRetrievalTier()) {
					this.setRetrievalTier(other.retrievalTier);
				}
				this.a(other.unknownFields);
				return this;
			}
			@Override
			public final boolean isInitialized() {
				return true;
			}
			private GlacierJobInfoBuilder parsePartialFrom(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry) throws IOException {
				GlacierDownloadCommand parsedMessage = null;
				try {
					parsedMessage = GlacierDownloadCommand.PARSER.a(input, extensionRegistry);
				} catch (InvalidProtocolBufferException e) {
					// On failure the partial message is taken from the exception, and the finally
					// block merges it before the exception propagates. The builder therefore keeps
					// every field parsed up to the error.
					parsedMessage = (GlacierDownloadCommand)e.unfinishedMessage;
					throw e;
				} finally {
					if (parsedMessage != null) {
						this.mergeFrom(parsedMessage);
					}
				}
				return this;
			}
			public final GlacierJobInfoBuilder setStatusCode(final GlacierJobStatusMessage.GlacierJobStatus value) {
				// Enum fields reject null. writeTo reads the enum's value and would otherwise fail
				// later, away from the call that caused it.
				if (value == null) {
					throw new NullPointerException();
				}
				this.bitField0 |= 0x1;
				this.statusCode = value;
				b_8();
				return this;
			}
			public final GlacierJobInfoBuilder setJobCreationDateMs(final long value) {
				this.bitField0 |= 0x2;
				this.jobCreationDateMs = value;
				b_8();
				return this;
			}
			public final GlacierJobInfoBuilder setInventoryRetrieval(final boolean value) {
				this.bitField0 |= 0x4;
				this.inventoryRetrieval = value;
				b_8();
				return this;
			}
			public final GlacierJobInfoBuilder setLastCheckDateMs(final long value) {
				this.bitField0 |= 0x8;
				this.lastCheckDateMs = value;
				b_8();
				return this;
			}
			public final GlacierJobInfoBuilder setRetrievalTier(final GlacierRetrievalRequest.RetrievalTier value) {
				// Same null rule as setStatusCode.
				if (value == null) {
					throw new NullPointerException();
				}
				this.bitField0 |= 0x10;
				this.retrievalTier = value;
				b_8();
				return this;
			}
			@Override
			public final GeneratedMessage.Builder a_9() {
				return buildCopy();
			}
			@Override
			public final AbstractMessage.Builder a(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry) throws IOException {
				return this.parsePartialFrom(input, extensionRegistry);
			}
			@Override
			public final AbstractMessage.Builder a(final Message other) {
				return this.mergeFrom(other);
			}
			@Override
			public final AbstractMessage.Builder a_10() {
				return buildCopy();
			}
			@Override
			public final AbstractMessage c() {
				return build();
			}
			@Override
			public final AbstractMessage.Builder b(final Message other) {
				return this.mergeFrom(other);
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
			public final AbstractMessage getDefaultInstanceForType() {
				return GlacierDownloadCommand.getDefaultInstance();
			}
			@Override
			public final AbstractMessage.Builder b(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry) throws IOException {
				return this.parsePartialFrom(input, extensionRegistry);
			}
			@Override
			public final AbstractMessage.Builder b_5() {
				return buildCopy();
			}
			@Override
			public final Object clone() throws CloneNotSupportedException {
				return buildCopy();
			}
			static GlacierJobInfoBuilder create() {
				return new GlacierJobInfoBuilder();
			}
			GlacierJobInfoBuilder(final GeneratedMessage.BuilderParent parent, final byte unused) {
				this(parent);
			}
		}
	}
	/**
	 * Message with no declared fields. Everything it reads is kept as unknown fields and written
	 * back byte for byte, and it also hosts the GlacierJobStatus enum.
	 */
	public static final class GlacierJobStatusMessage extends GeneratedMessage implements GlacierJobStatusMessageOrBuilder {
		private static final GlacierJobStatusMessage defaultInstance;
		final UnknownFieldSet unknownFields;
		private byte memoizedIsInitialized;
		private int memoizedSize;
		private static final long serialVersionUID = 0L;
		private GlacierJobStatusMessage(final GeneratedMessage.Builder<?> builder) {
			super((byte) 0);
			this.memoizedIsInitialized = -1;
			this.memoizedSize = -1;
			this.unknownFields = builder.unknownFields;
		}
		private GlacierJobStatusMessage() {
			this.memoizedIsInitialized = -1;
			this.memoizedSize = -1;
			this.unknownFields = UnknownFieldSet.getDefaultInstance();
		}
		public static GlacierJobStatusMessage getDefaultInstance() {
			return GlacierJobStatusMessage.defaultInstance;
		}
		@Override
		public final UnknownFieldSet getUnknownFields() {
			return this.unknownFields;
		}
		private GlacierJobStatusMessage(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
			this.memoizedIsInitialized = -1;
			this.memoizedSize = -1;
			final UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
			boolean done = false;
			try {
				while (!done) {
					final int tag = input.readTag();
					switch (tag) {
						case 0: {
							done = true;
							break;
						}
						default: {
							if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
								done = true;
								break;
							}
							break;
						}
					}
				}
			} catch (InvalidProtocolBufferException e) {
				e.unfinishedMessage = this;
				throw e;
			} catch (IOException e2) {
				final InvalidProtocolBufferException e3 = new InvalidProtocolBufferException(e2.getMessage());
				e3.unfinishedMessage = this;
				throw e3;
			} finally {
				this.unknownFields = unknownFields.a();
				a_17();
			}
		}
		@Override
		public final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
			return GlacierProtos.doneAccessors.ensureFieldAccessorsInitialized(GlacierJobStatusMessage.class, GlacierJobStatusMessage.GlacierJobStatusMessageBuilder.class);
		}
		public static Parser<GlacierJobStatusMessage> PARSER = new AbstractParser() {
			@Override
			public final MessageLite a(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
				return new GlacierJobStatusMessage(input, extensionRegistry, (byte) 0);
			}
		};
		@Override
		public final Parser<GlacierJobStatusMessage> getParserForType() {
			return GlacierJobStatusMessage.PARSER;
		}
		@Override
		public final boolean isInitialized() {
			final byte isInitialized = this.memoizedIsInitialized;
			if (isInitialized == 1) {
				return true;
			}
			if (isInitialized == 0) {
				return false;
			}
			this.memoizedIsInitialized = 1;
			return true;
		}
		@Override
		public final void writeTo(final CodedOutputStream output) throws IOException {
			this.getSerializedSize();
			this.unknownFields.a(output);
		}
		@Override
		public final int getSerializedSize() {
			int size = this.memoizedSize;
			if (size != -1) {
				return size;
			}
			// With no declared fields, the size is just that of the unknown fields; an empty input
			// gives 0.
			size = 0 + this.unknownFields.a_8();
			return this.memoizedSize = size;
		}
		@Override
		public final Object writeReplace() throws ObjectStreamException {
			return super.writeReplace();
		}
		@Override
		public final GeneratedMessage.Builder a(final SingleFieldBuilder builder) {
			return new GlacierJobStatusMessageBuilder(builder, (byte) 0);
		}
		@Override
		public final AbstractMessage.Builder newBuilderForType() {
			return GlacierJobStatusMessageBuilder.create();
		}
		@Override
		public final MessageLite.Builder toBuilder() {
			return GlacierJobStatusMessageBuilder.create().mergeFrom(this);
		}
		@Override
		public final AbstractMessage getDefaultInstanceForType() {
			return GlacierJobStatusMessage.defaultInstance;
		}
		GlacierJobStatusMessage(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry, final byte unused) throws InvalidProtocolBufferException {
			this(input, extensionRegistry);
		}
		// Nested field builders are never created eagerly for this message.
		static boolean useFieldBuilders() {
			return false;
		}
		GlacierJobStatusMessage(final GlacierJobStatusMessageBuilder builder) {
			this((GeneratedMessage.Builder) builder);
		}
		static {
			defaultInstance = new GlacierJobStatusMessage();
		}
		public static final class GlacierJobStatusMessageBuilder extends GeneratedMessage.Builder implements GlacierJobStatusMessageOrBuilder {
			@Override
			public final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
				return GlacierProtos.doneAccessors.ensureFieldAccessorsInitialized(GlacierJobStatusMessage.class, GlacierJobStatusMessageBuilder.class);
			}
			private GlacierJobStatusMessageBuilder() {
				GlacierJobStatusMessage.useFieldBuilders();
			}
			private GlacierJobStatusMessageBuilder(final GeneratedMessage.BuilderParent parent) {
				super(parent);
				GlacierJobStatusMessage.useFieldBuilders();
			}
			private GlacierJobStatusMessageBuilder buildCopy() {
				return new GlacierJobStatusMessageBuilder().mergeFrom(this.buildPartial3());
			}
			@Override
			public final Descriptors.Descriptor getDescriptorForType() {
				return GlacierProtos.doneDescriptor;
			}
			private GlacierJobStatusMessage build() {
				final GlacierJobStatusMessage result = this.buildPartial3();
				if (!result.isInitialized()) {
					throw a((AbstractMessage)result);
				}
				return result;
			}
			/**
			 * Builds without any initialization check; build() adds that check on top.
			 */
			private GlacierJobStatusMessage buildPartial3() {
				final GlacierJobStatusMessage result = new GlacierJobStatusMessage(this);
				this.a_5();
				return result;
			}
			private GlacierJobStatusMessageBuilder mergeFrom(final Message other) {
				if (other instanceof GlacierJobStatusMessage) {
					return this.mergeFrom((GlacierJobStatusMessage)other);
				}
				super.a(other);
				return this;
			}
			/**
			 * Only unknown fields exist to merge, since this message declares none.
			 */
			public final GlacierJobStatusMessageBuilder mergeFrom(final GlacierJobStatusMessage other) {
				if (other == GlacierJobStatusMessage.getDefaultInstance()) {
					return this;
				}
				this.a(other.unknownFields);
				return this;
			}
			@Override
			public final boolean isInitialized() {
				return true;
			}
			private GlacierJobStatusMessageBuilder parsePartialFrom(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry) throws IOException {
				GlacierJobStatusMessage parsedMessage = null;
				try {
					parsedMessage = GlacierJobStatusMessage.PARSER.a(input, extensionRegistry);
				} catch (InvalidProtocolBufferException e) {
					parsedMessage = (GlacierJobStatusMessage)e.unfinishedMessage;
					throw e;
				} finally {
					if (parsedMessage != null) {
						this.mergeFrom(parsedMessage);
					}
				}
				return this;
			}
			@Override
			public final GeneratedMessage.Builder a_9() {
				return buildCopy();
			}
			@Override
			public final AbstractMessage.Builder a(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry) throws IOException {
				return this.parsePartialFrom(input, extensionRegistry);
			}
			@Override
			public final AbstractMessage.Builder a(final Message other) {
				return this.mergeFrom(other);
			}
			@Override
			public final AbstractMessage.Builder a_10() {
				return buildCopy();
			}
			@Override
			public final AbstractMessage b() {
				return buildPartial3();
			}
			@Override
			public final AbstractMessage c() {
				return build();
			}
			@Override
			public final AbstractMessage.Builder b(final Message other) {
				return this.mergeFrom(other);
			}
			@Override
			public final MessageLite a_8() {
				return buildPartial3();
			}
			@Override
			public final MessageLite b_2() {
				return build();
			}
			@Override
			public final AbstractMessage getDefaultInstanceForType() {
				return GlacierJobStatusMessage.getDefaultInstance();
			}
			@Override
			public final AbstractMessage.Builder b(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry) throws IOException {
				return this.parsePartialFrom(input, extensionRegistry);
			}
			@Override
			public final AbstractMessage.Builder b_5() {
				return buildCopy();
			}
			@Override
			public final Object clone() throws CloneNotSupportedException {
				return buildCopy();
			}
			static GlacierJobStatusMessageBuilder create() {
				return new GlacierJobStatusMessageBuilder();
			}
			GlacierJobStatusMessageBuilder(final GeneratedMessage.BuilderParent parent, final byte unused) {
				this(parent);
			}
		}
		/**
		 * For every constant the index equals the wire value. The wire format uses value, returned
		 * by getNumber, so constants must keep their numbers even if they are reordered.
		 */
		public enum GlacierJobStatus implements ProtocolMessageEnum {
			GLACIER_JOB_STATUS_UNKNOWN(0, 0),
			GLACIER_JOB_STATUS_NOT_STARTED(1, 1),
			GLACIER_JOB_STATUS_IN_PROGRESS(2, 2),
			GLACIER_JOB_STATUS_SUCCEEDED(3, 3),
			GLACIER_JOB_STATUS_FAILED(4, 4),
			GLACIER_JOB_STATUS_POOLING(5, 5);		
			public static final int GLACIER_JOB_STATUS_UNKNOWN_VALUE = 0;
			public static final int GLACIER_JOB_STATUS_NOT_STARTED_VALUE = 1;
			public static final int GLACIER_JOB_STATUS_IN_PROGRESS_VALUE = 2;
			public static final int GLACIER_JOB_STATUS_SUCCEEDED_VALUE = 3;
			public static final int GLACIER_JOB_STATUS_FAILED_VALUE = 4;
			public static final int GLACIER_JOB_STATUS_POOLING_VALUE = 5;
			private final int index;
			final int value;
			
			static {
				new Object() {};
				values();
			}
			@Override
			public final int getNumber() {
				return this.value;
			}
			/**
			 * Returns null for any number outside 0..5. The parser relies on this null to route
			 * the value into the unknown fields, so new constants must be added both here and in
			 * the enum list.
			 */
			public static GlacierJobStatus valueOf(final int value) {
				switch (value) {
					case 0: {
						return GlacierJobStatus.GLACIER_JOB_STATUS_UNKNOWN;
					}
					case 1: {
						return GlacierJobStatus.GLACIER_JOB_STATUS_NOT_STARTED;
					}
					case 2: {
						return GlacierJobStatus.GLACIER_JOB_STATUS_IN_PROGRESS;
					}
					case 3: {
						return GlacierJobStatus.GLACIER_JOB_STATUS_SUCCEEDED;
					}
					case 4: {
						return GlacierJobStatus.GLACIER_JOB_STATUS_FAILED;
					}
					case 5: {
						return GlacierJobStatus.GLACIER_JOB_STATUS_POOLING;
					}
					default: {
						return null;
					}
				}
			}
			private GlacierJobStatus(final int index, final int value) {
				this.index = index;
				this.value = value;
			}
		}
	}
}
