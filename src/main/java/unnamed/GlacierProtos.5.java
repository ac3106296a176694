/*
 * Holds one protocol buffer message type, Envelope, which carries two optional sub-messages,
 * header and common, plus at most one body chosen from twelve command or settings messages. The
 * body is kept in a single Object slot, and bodyCase records which of the twelve classes it holds.
 * Presence of header and common is tracked in bitField0. Parsing goes through PARSER into the
 * stream constructor. That constructor loops over incoming tags, merges repeated sub-messages into
 * earlier ones and collects anything unrecognised into unknownFields. Serialising calls
 * getSerializedSize first, which caches the total, and then writeTo emits fields in ascending
 * field-number order.
 */
package unnamed;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;
import com.google.protobuf.Parser;
import com.google.protobuf.SingleFieldBuilder;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.ObjectStreamException;

public final class GlacierProtos {
	private static GeneratedMessage.FieldAccessorTable accessorTable;
	private static GeneratedMessage.FieldAccessorTable accessorTable2;
	/**
	 * Read by Envelope.internalGetFieldAccessorTable, so it must be assigned before any reflective
	 * field access on an Envelope, or that call dereferences null.
	 */
	private static GeneratedMessage.FieldAccessorTable envelopeAccessorTable;
	private static Descriptors.FileDescriptor fileDescriptor;

	/**
	 * An immutable-after-parse message whose body getters each test bodyCase before casting body,
	 * so the cast can only succeed for the class that was actually stored.
	 */
	public static final class Envelope extends GeneratedMessage implements EnvelopeOrBuilder {
		private static final Envelope defaultInstance;
		final UnknownFieldSet unknownFields;

		static {
			// Built through the flag constructor and then given default header and common, so the
			// shared default never exposes null sub-messages; a_13 returns this same instance.
			defaultInstance = new Envelope(true);
			defaultInstance.initFields();
		}

		/**
		 * The flag is not read; this constructor only gives the instance an empty unknown-field
		 * set and, in this class, is used only for defaultInstance.
		 */
		private Envelope(boolean noInit) {
			unknownFields = UnknownFieldSet.newBuilder().a();
		}
		/**
		 * Every parse funnels into the three-argument constructor; the trailing byte only selects
		 * that signature and carries no data.
		 */
		public static Parser<Envelope> PARSER = new AbstractParser() {
			@Override
			public final MessageLite parsePartialFrom(CodedInputStream stream, ExtensionRegistryLite lite)
					throws InvalidProtocolBufferException {
				return new Envelope(stream, lite, (byte) 0);
			}
		};
		/**
		 * Bit 1 is set once header has been read and bit 2 once common has been read; hasHeader,
		 * hasCommon, writeTo and getSerializedSize all test these bits.
		 */
		private int bitField0;
		// Field number of the body alternative that is set, 0 when none is
		public int bodyCase = 0;
		/**
		 * Holds an instance of exactly the class matching bodyCase (10 SendCommand through 21
		 * MultiUploadRequest), or nothing when bodyCase is 0; the two fields must always change
		 * together.
		 */
		private Object body;
		public Header header;
		public Common common;
		/**
		 * Cache of isInitialized: -1 not yet computed, 1 true, 0 false.
		 */
		private byte memoizedIsInitialized = -1;
		/**
		 * Cache of getSerializedSize; -1 means not yet computed.
		 */
		private int memoizedSize = -1;

		private Envelope(CodedInputStream stream, ExtensionRegistryLite lite) throws InvalidProtocolBufferException {
			// Runs before the loop so that a header or common absent from the input reads as its
			// default instance instead of null.
			initFields();
			// Gathers fields this message does not recognise; it is turned into unknownFields in
			// the finally block, so even a failed parse keeps what was collected.
			UnknownFieldSet.Builder builder = UnknownFieldSet.newBuilder();
			try {
				int done = 0;
				while (done == 0) {
					int tag;
					// Each case label is a field number times 8 plus wire type 2, the
					// length-delimited type: 10 is field 1 and 18 is field 2. A value of 0 ends
					// the loop.
					switch (tag = stream.a()) {
						case 0:
							done = 1;
							continue;
						case 10:
							{
								Header.Builder subBuilder = null;
								// If header already arrived earlier in the same input, the new
								// copy is merged into the old one rather than replacing it. For
								// example, a first header with only one field set followed by a
								// second with another field yields a header with both.
								if ((bitField0 & 1) == 1) {
									subBuilder = header.toBuilder();
								}
								header = stream.readMessage(Header.PARSER, lite);
								if (subBuilder != null) {
									subBuilder.mergeFrom(header);
									header = subBuilder.buildPartial();
								}
								bitField0 |= 1;
								continue;
							}
						case 18:
							{
								Common.Builder subBuilder = null;
								if ((bitField0 & 2) == 2) {
									Common common;
									subBuilder = Common.newBuilder(common = this.common);
								}
								this.common = stream.readMessage(Common.PARSER, lite);
								if (subBuilder != null) {
									subBuilder.mergeFrom(this.common);
									this.common = subBuilder.buildPartial();
								}
								bitField0 |= 2;
								continue;
							}
						case 82:
							{
								SendCommand.Builder subBuilder = null;
								// Merging happens only when the body already holds the same
								// alternative. If a different one was stored, for example a
								// SendCommand at tag 82 followed by tag 90, the MetadataCommand
								// simply replaces it and bodyCase becomes 11.
								if (bodyCase == 10) {
									SendCommand body;
									subBuilder = SendCommand.newBuilder(body = (SendCommand) this.body);
								}
								this.body = stream.readMessage(SendCommand.PARSER, lite);
								if (subBuilder != null) {
									subBuilder.mergeFrom((SendCommand) this.body);
									this.body = subBuilder.buildPartial();
								}
								bodyCase = 10;
								continue;
							}
						case 90:
							{
								MetadataCommand.Builder subBuilder = null;
								if (bodyCase == 11) {
									subBuilder = ((MetadataCommand) this.body).toBuilder();
								}
								this.body = stream.readMessage(MetadataCommand.PARSER, lite);
								if (subBuilder != null) {
									subBuilder.mergeFrom((MetadataCommand) this.body);
									this.body = subBuilder.buildPartial();
								}
								bodyCase = 11;
								continue;
							}
						case 98:
							{
								ChmodCommand.Builder subBuilder = null;
								if (bodyCase == 12) {
									subBuilder = ((ChmodCommand) this.body).toBuilder();
								}
								this.body = stream.readMessage(ChmodCommand.PARSER, lite);
								if (subBuilder != null) {
									subBuilder.mergeFrom((ChmodCommand) this.body);
									this.body = subBuilder.buildPartial();
								}
								bodyCase = 12;
								continue;
							}
						case 106:
							{
								FileLastModified.Builder subBuilder = null;
								if (bodyCase == 13) {
									FileLastModified body;
									subBuilder = FileLastModified.newBuilder(body = (FileLastModified) this.body);
								}
								this.body = stream.readMessage(FileLastModified.PARSER, lite);
								if (subBuilder != null) {
									subBuilder.mergeFrom((FileLastModified) this.body);
									this.body = subBuilder.buildPartial();
								}
								bodyCase = 13;
								continue;
							}
						case 114:
							{
								MultiUploadParentCommand.Builder subBuilder = null;
								if (bodyCase == 14) {
									subBuilder = ((MultiUploadParentCommand) this.body).toBuilder();
								}
								this.body = stream.readMessage(MultiUploadParentCommand.PARSER, lite);
								if (subBuilder != null) {
									subBuilder.mergeFrom((MultiUploadParentCommand) this.body);
									this.body = subBuilder.buildPartial();
								}
								bodyCase = 14;
								continue;
							}
						case 122:
							{
								MultiUploadChildCommand.Builder subBuilder = null;
								if (bodyCase == 15) {
									subBuilder = ((MultiUploadChildCommand) this.body).toBuilder();
								}
								this.body = stream.readMessage(MultiUploadChildCommand.PARSER, lite);
								if (subBuilder != null) {
									subBuilder.mergeFrom((MultiUploadChildCommand) this.body);
									this.body = subBuilder.buildPartial();
								}
								bodyCase = 15;
								continue;
							}
						// Field numbers from 16 up need a two-byte tag, so 16 * 8 + 2 = 130 rather
						// than a single byte.
						case 130:
							{
								FileSplitInfo.Builder subBuilder = null;
								if (bodyCase == 16) {
									subBuilder = ((FileSplitInfo) this.body).toBuilder();
								}
								this.body = stream.readMessage(FileSplitInfo.PARSER, lite);
								if (subBuilder != null) {
									subBuilder.mergeFrom((FileSplitInfo) this.body);
									this.body = subBuilder.buildPartial();
								}
								bodyCase = 16;
								continue;
							}
						case 138:
							{
								GlacierDownloadCommand.Builder subBuilder = null;
								if (bodyCase == 17) {
									subBuilder = ((GlacierDownloadCommand) this.body).toBuilder();
								}
								this.body = stream.readMessage(GlacierDownloadCommand.PARSER, lite);
								if (subBuilder != null) {
									subBuilder.mergeFrom((GlacierDownloadCommand) this.body);
									this.body = subBuilder.buildPartial();
								}
								bodyCase = 17;
								continue;
							}
						case 146:
							{
								RestoreObjectCommand.Builder subBuilder = null;
								if (bodyCase == 18) {
									subBuilder = ((RestoreObjectCommand) this.body).toBuilder();
								}
								this.body = stream.readMessage(RestoreObjectCommand.PARSER, lite);
								if (subBuilder != null) {
									subBuilder.mergeFrom((RestoreObjectCommand) this.body);
									this.body = subBuilder.buildPartial();
								}
								bodyCase = 18;
								continue;
							}
						case 154:
							{
								LocalFxpCommand.Builder subBuilder = null;
								if (bodyCase == 19) {
									subBuilder = ((LocalFxpCommand) this.body).toBuilder();
								}
								this.body = stream.readMessage(LocalFxpCommand.PARSER, lite);
								if (subBuilder != null) {
									subBuilder.mergeFrom((LocalFxpCommand) this.body);
									this.body = subBuilder.buildPartial();
								}
								bodyCase = 19;
								continue;
							}
						case 162:
							{
								MirrorSettings.Builder subBuilder = null;
								if (bodyCase == 20) {
									subBuilder = ((MirrorSettings) this.body).toBuilder();
								}
								this.body = stream.readMessage(MirrorSettings.PARSER, lite);
								if (subBuilder != null) {
									subBuilder.mergeFrom((MirrorSettings) this.body);
									this.body = subBuilder.buildPartial();
								}
								bodyCase = 20;
								continue;
							}
						case 170:
							{
								MultiUploadRequest.Builder subBuilder = null;
								if (bodyCase == 21) {
									MultiUploadRequest body;
									subBuilder = MultiUploadRequest.newBuilder(body = (MultiUploadRequest) this.body);
								}
								this.body = stream.readMessage(MultiUploadRequest.PARSER, lite);
								if (subBuilder != null) {
									subBuilder.mergeFrom((MultiUploadRequest) this.body);
									this.body = subBuilder.buildPartial();
								}
								bodyCase = 21;
								continue;
							}
						default:
							// Any tag not listed above goes to parseUnknownField; a false result
							// stops the loop as if input had ended.
							if (!parseUnknownField(stream, builder, lite, tag)) {
								done = 1;
							}
							continue;
					}
				}
			} catch (InvalidProtocolBufferException e) {
				InvalidProtocolBufferException original = e;
				Envelope envelope = this;
				InvalidProtocolBufferException thrown = e;
				// Attaches this partly filled envelope to the exception so a caller can inspect
				// whatever was decoded before the failure.
				e.unfinishedMessage = envelope;
				throw thrown;
			} catch (IOException e) {
				// Other I/O failures are rethrown as InvalidProtocolBufferException with the same
				// message, so callers of PARSER only need to handle one exception type.
				InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e.getMessage());
				Envelope envelope = this;
				InvalidProtocolBufferException thrown = wrapped;
				wrapped.unfinishedMessage = envelope;
				throw thrown;
			} finally {
				// Runs on success and on both failure paths, so unknownFields is set even on an
				// instance carried by a thrown exception.
				unknownFields = builder.a();
				makeExtensionsImmutable();
			}
		}

		@Override
		public final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
			// Binds the reflective accessor table to this class and its Builder on first use;
			// later calls reuse the bound table.
			return GlacierProtos.envelopeAccessorTable.ensureFieldAccessorsInitialized(Envelope.class, Builder.class);
		}

		@Override
		public final Parser<Envelope> getParserForType() {
			return PARSER;
		}

		/**
		 * Tests presence bit 1, which the stream constructor sets on any header tag, even an empty
		 * one.
		 */
		public final boolean hasHeader() {
			if ((bitField0 & 1) == 1) {
				return true;
			}
			return false;
		}

		public final boolean hasCommon() {
			if ((bitField0 & 2) == 2) {
				return true;
			}
			return false;
		}

		/**
		 * Each body getter returns the stored body only when bodyCase matches. Otherwise it
		 * returns that type's default instance, so a caller never sees null or a failed cast. For
		 * example, with bodyCase 11, getSendCommand returns an empty SendCommand.
		 */
		public final SendCommand getSendCommand() {
			if (bodyCase == 10) {
				return (SendCommand) body;
			}
			return SendCommand.getDefaultInstance();
		}

		public final MetadataCommand getMetadataCommand() {
			if (bodyCase == 11) {
				return (MetadataCommand) body;
			}
			return MetadataCommand.getDefaultInstance();
		}

		public final ChmodCommand getChmodCommand() {
			if (bodyCase == 12) {
				return (ChmodCommand) body;
			}
			return ChmodCommand.getDefaultInstance();
		}

		public final FileLastModified getFileLastModified() {
			if (bodyCase == 13) {
				return (FileLastModified) body;
			}
			return FileLastModified.getDefaultInstance();
		}

		public final MultiUploadParentCommand getMultiUploadParentCommand() {
			if (bodyCase == 14) {
				return (MultiUploadParentCommand) body;
			}
			return MultiUploadParentCommand.getDefaultInstance();
		}

		public final MultiUploadChildCommand getMultiUploadChildCommand() {
			if (bodyCase == 15) {
				return (MultiUploadChildCommand) body;
			}
			return MultiUploadChildCommand.getDefaultInstance();
		}

		public final FileSplitInfo getFileSplitInfo() {
			if (bodyCase == 16) {
				return (FileSplitInfo) body;
			}
			return FileSplitInfo.getDefaultInstance();
		}

		public final GlacierDownloadCommand getGlacierDownloadCommand() {
			if (bodyCase == 17) {
				return (GlacierDownloadCommand) body;
			}
			return GlacierDownloadCommand.getDefaultInstance();
		}

		public final RestoreObjectCommand getRestoreObjectCommand() {
			if (bodyCase == 18) {
				return (RestoreObjectCommand) body;
			}
			return RestoreObjectCommand.getDefaultInstance();
		}

		public final LocalFxpCommand getLocalFxpCommand() {
			if (bodyCase == 19) {
				return (LocalFxpCommand) body;
			}
			return LocalFxpCommand.getDefaultInstance();
		}

		public final MirrorSettings getMirrorSettings() {
			if (bodyCase == 20) {
				return (MirrorSettings) body;
			}
			return MirrorSettings.getDefaultInstance();
		}

		public final MultiUploadRequest getMultiUploadRequest() {
			if (bodyCase == 21) {
				return (MultiUploadRequest) body;
			}
			return MultiUploadRequest.getDefaultInstance();
		}

		/**
		 * Called by the stream constructor and by the default-instance setup so header and common
		 * start as default instances.
		 */
		private void initFields() {
			header = Header.getDefaultInstance();
			common = Common.getDefaultInstance();
		}

		@Override
		public final boolean isInitialized() {
			byte isInitialized;
			// Returns the cached answer when one exists; on the first call it records 1 and
			// reports true without examining any field.
			if ((isInitialized = this.memoizedIsInitialized) == 1) {
				return true;
			}
			if (isInitialized == 0) {
				return false;
			}
			this.memoizedIsInitialized = 1;
			return true;
		}

		@Override
		public final void writeTo(CodedOutputStream stream) throws IOException {
			// Fills memoizedSize before any bytes are written, so the size work is done once, up
			// front.
			getSerializedSize();
			// Output order is field 1, field 2, then the single body alternative, then unknown
			// fields. Because bodyCase holds one value, at most one of the body branches below
			// fires.
			if ((bitField0 & 1) == 1) {
				stream.b(1, header);
			}
			if ((bitField0 & 2) == 2) {
				stream.b(2, common);
			}
			if (bodyCase == 10) {
				stream.b(10, (SendCommand) body);
			}
			if (bodyCase == 11) {
				stream.b(11, (MetadataCommand) body);
			}
			if (bodyCase == 12) {
				stream.b(12, (ChmodCommand) body);
			}
			if (bodyCase == 13) {
				stream.b(13, (FileLastModified) body);
			}
			if (bodyCase == 14) {
				stream.b(14, (MultiUploadParentCommand) body);
			}
			if (bodyCase == 15) {
				stream.b(15, (MultiUploadChildCommand) body);
			}
			if (bodyCase == 16) {
				stream.b(16, (FileSplitInfo) body);
			}
			if (bodyCase == 17) {
				stream.b(17, (GlacierDownloadCommand) body);
			}
			if (bodyCase == 18) {
				stream.b(18, (RestoreObjectCommand) body);
			}
			if (bodyCase == 19) {
				stream.b(19, (LocalFxpCommand) body);
			}
			if (bodyCase == 20) {
				stream.b(20, (MirrorSettings) body);
			}
			if (bodyCase == 21) {
				stream.b(21, (MultiUploadRequest) body);
			}
			Envelope envelope = this;
			unknownFields.a(stream);
		}

		@Override
		public final int getSerializedSize() {
			int size;
			// Once computed, the same total is returned on every later call without looking at the
			// fields again.
			if ((size = memoizedSize) != -1) {
				return size;
			}
			int total = 0;
			if ((bitField0 & 1) == 1) {
				// The first term starts the running total; every later present field is added to
				// it.
				total = 0 + CodedOutputStream.a_8(1, header);
			}
			if ((bitField0 & 2) == 2) {
				total += CodedOutputStream.a_8(2, common);
			}
			if (bodyCase == 10) {
				total += CodedOutputStream.a_8(10, (SendCommand) body);
			}
			if (bodyCase == 11) {
				total += CodedOutputStream.a_8(11, (MetadataCommand) body);
			}
			if (bodyCase == 12) {
				total += CodedOutputStream.a_8(12, (ChmodCommand) body);
			}
			if (bodyCase == 13) {
				total += CodedOutputStream.a_8(13, (FileLastModified) body);
			}
			if (bodyCase == 14) {
				total += CodedOutputStream.a_8(14, (MultiUploadParentCommand) body);
			}
			if (bodyCase == 15) {
				total += CodedOutputStream.a_8(15, (MultiUploadChildCommand) body);
			}
			if (bodyCase == 16) {
				total += CodedOutputStream.a_8(16, (FileSplitInfo) body);
			}
			if (bodyCase == 17) {
				total += CodedOutputStream.a_8(17, (GlacierDownloadCommand) body);
			}
			if (bodyCase == 18) {
				total += CodedOutputStream.a_8(18, (RestoreObjectCommand) body);
			}
			if (bodyCase == 19) {
				total += CodedOutputStream.a_8(19, (LocalFxpCommand) body);
			}
			if (bodyCase == 20) {
				total += CodedOutputStream.a_8(20, (MirrorSettings) body);
			}
			if (bodyCase == 21) {
				total += CodedOutputStream.a_8(21, (MultiUploadRequest) body);
			}
			Envelope envelope = this;
			// Unrecognised fields kept from parsing are counted last, matching their position at
			// the end of writeTo.
			int result = total + unknownFields.a_8();
			memoizedSize = result;
			return result;
		}

		@Override
		public final Object writeReplace() throws ObjectStreamException {
			return super.writeReplace();
		}

		public static Builder newBuilder() {
			return Builder.create();
		}

		/**
		 * Starts from an empty builder and merges the prototype in, so the builder's fields start
		 * equal to the prototype's.
		 */
		public static Builder newBuilder(Envelope prototype) {
			return Builder.create().mergeFrom(prototype);
		}

		/**
		 * Same as newBuilder(this): a fresh builder pre-filled from this message.
		 */
		public final Builder toBuilder() {
			return Builder.create().mergeFrom(this);
		}

		@Override
		public final GeneratedMessage.Builder a(SingleFieldBuilder parent) {
			Builder builder;
			return builder = new Builder(parent, (byte) 0);
		}

		@Override
		public final AbstractMessage.Builder a_10() {
			// Returns a new empty builder, not one pre-filled from this message.
			return Builder.create();
		}

		@Override
		public final MessageLite.Builder a_11() {
			return toBuilder();
		}

		@Override
		public final AbstractMessage a_13() {
			return defaultInstance;
		}

		/**
		 * Entry point used by PARSER; the marker byte is ignored and all work happens in the
		 * two-argument constructor.
		 */
		Envelope(CodedInputStream stream, ExtensionRegistryLite lite, byte marker) throws InvalidProtocolBufferException {
			this(stream, lite);
		}

		/**
		 * Builds a message from a Builder; the unknown fields come from the builder rather than
		 * from a parse.
		 */
		Envelope(Builder builder) {
			super(builder);
			unknownFields = builder.getUnknownFields();
		}
	}
}
