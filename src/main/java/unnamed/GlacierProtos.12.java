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

	private static GeneratedMessage.FieldAccessorTable aFieldAccessorTable;
	private static final Descriptors.Descriptor messageDescriptor18;
	private static GeneratedMessage.FieldAccessorTable accessorTable2;
	private static GeneratedMessage.FieldAccessorTable accessorTable3;
	private static GeneratedMessage.FieldAccessorTable accessorTable4;
	private static GeneratedMessage.FieldAccessorTable fAccessorTable;
	private static final Descriptors.Descriptor messageDescriptor16;
	private static GeneratedMessage.FieldAccessorTable messageAccessors16;
	private static Descriptors.FileDescriptor fileDescriptor;

	public static final class ChmodCommand extends GeneratedMessage implements
			UploadPartOrBuilder {
		
		private static final ChmodCommand defaultInstance;
		
		final UnknownFieldSet unknownFields;

		public static Parser<ChmodCommand> PARSER;

		/**
		 * Presence flags, one bit per field: 1 chmodMask, 2 s3PermissionMask, 4 gsPermissionMask,
		 * 8 jcloudPermissionMask, 16 owner, 32 recursive, 64 permissionInheritance. Only these
		 * bits decide what is written. Unset fields still hold their defaults.
		 */
		private int bitField;
		public static final int CHMOD_MASK_FIELD_NUMBER = 1;
		private Object chmodMask;
		public final boolean hasChmodMask() {
			if ((bitField & 1) == 1) {
				return true;
			}
			return false;
		}

		public final String getChmodMask() {
			Object ref;
			// The field holds either a String or the raw ByteString read from the wire. The
			// decoded String is cached only when the bytes are valid UTF-8. Otherwise the original
			// bytes stay in place, so writing the message back out reproduces them exactly, even
			// though the getter returns a lossy decoding.
			if ((ref = chmodMask) instanceof String) {
				return (String) ref;
			}
			ByteString string;
			String string2 = (string = (ByteString) ref).toStringUtf8();
			if (string.isValidUtf8()) {
				chmodMask = string2;
			}
			return string2;
		}

		/**
		 * This is the reverse of the getter: a String is encoded once and the ByteString replaces
		 * it in the field. Serialization calls this twice, once for the size and once for the
		 * write, and the second call reuses the cached bytes.
		 */
		private ByteString getChmodMaskBytes() {
			Object ref;
			if ((ref = chmodMask) instanceof String) {
				ByteString string = ByteString.copyFromUtf8((String) ref);
				chmodMask = string;
				return string;
			}
			return (ByteString) ref;
		}

		// optional string s3_permission_mask = 2;
		public static final int S3_PERMISSION_MASK_FIELD_NUMBER = 2;
		private Object s3PermissionMask;
		public final boolean hasS3PermissionMask() {
			if ((bitField & 2) == 2) {
				return true;
			}
			return false;
		}

		public final String getS3PermissionMask() {
			Object ref;
			if ((ref = s3PermissionMask) instanceof String) {
				return (String) ref;
			}
			ByteString string;
			String string2 = (string = (ByteString) ref).toStringUtf8();
			if (string.isValidUtf8()) {
				s3PermissionMask = string2;
			}
			return string2;
		}

		private ByteString getS3PermissionMaskBytes() {
			Object ref;
			if ((ref = s3PermissionMask) instanceof String) {
				ByteString string = ByteString.copyFromUtf8((String) ref);
				s3PermissionMask = string;
				return string;
			}
			return (ByteString) ref;
		}

		public static final int GS_PERMISSION_MASK_FIELD_NUMBER = 3;
		private Object gsPermissionMask;
		public final boolean hasGsPermissionMask() {
			if ((bitField & 4) == 4) {
				return true;
			}
			return false;
		}

		public final String getGsPermissionMask() {
			Object ref;
			if ((ref = gsPermissionMask) instanceof String) {
				return (String) ref;
			}
			ByteString string;
			String string2 = (string = (ByteString) ref).toStringUtf8();
			if (string.isValidUtf8()) {
				gsPermissionMask = string2;
			}
			return string2;
		}

		private ByteString getGsPermissionMaskBytes() {
			Object ref;
			if ((ref = gsPermissionMask) instanceof String) {
				ByteString string = ByteString.copyFromUtf8((String) ref);
				gsPermissionMask = string;
				return string;
			}
			return (ByteString) ref;
		}

		public static final int JCLOUD_PERMISSION_MASK_FIELD_NUMBER = 4;
		private Object jcloudPermissionMask;
		public final boolean hasJcloudPermissionMask() {
			if ((bitField & 8) == 8) {
				return true;
			}
			return false;
		}

		public final String getJcloudPermissionMask() {
			Object ref;
			if ((ref = jcloudPermissionMask) instanceof String) {
				return (String) ref;
			}
			ByteString string;
			String string2 = (string = (ByteString) ref).toStringUtf8();
			if (string.isValidUtf8()) {
				jcloudPermissionMask = string2;
			}
			return string2;
		}

		private ByteString getJcloudPermissionMaskBytes() {
			Object ref;
			if ((ref = jcloudPermissionMask) instanceof String) {
				ByteString string = ByteString.copyFromUtf8((String) ref);
				jcloudPermissionMask = string;
				return string;
			}
			return (ByteString) ref;
		}

		public static final int OWNER_FIELD_NUMBER = 5;
		public Principal owner;
		public final boolean hasOwner() {
			if ((bitField & 0x10) == 16) {
				return true;
			}
			return false;
		}

		public static final int RECURSIVE_FIELD_NUMBER = 6;
		public boolean recursive;
		public final boolean hasRecursive() {
			if ((bitField & 0x20) == 32) {
				return true;
			}
			return false;
		}

		public static final int PERMISSION_INHERITANCE_FIELD_NUMBER = 7;
		public PermissionInfo.PermissionInheritance permissionInheritance;
		public final boolean hasPermissionInheritance() {
			if ((bitField & 0x40) == 64) {
				return true;
			}
			return false;
		}

		/**
		 * These defaults must match the ones set in both builder constructors, or a built message
		 * and a parsed message would differ for unset fields.
		 */
		private void initFields() {
			chmodMask = "";
			s3PermissionMask = "";
			gsPermissionMask = "";
			jcloudPermissionMask = "";
			owner = Principal.getDefaultInstance();
			recursive = false;
			permissionInheritance = PermissionInfo.PermissionInheritance.PERMISSION_INHERITANCE_USE_SPECIFIC;
		}

		private byte memoizedIsInitialized;
		private int memoizedSerializedSize;
		private static final long serialVersionUID = 0L;

		private ChmodCommand(
				GeneratedMessage.Builder<?> builder) {

			super((byte) 0);
			GeneratedMessage.Builder builder1 = builder;
			// -1 marks both memoized values as not yet computed.
			memoizedIsInitialized = -1;
			memoizedSerializedSize = -1;
			unknownFields = builder.unknownFields;
		}

		private ChmodCommand() {
			memoizedIsInitialized = -1;
			memoizedSerializedSize = -1;
			unknownFields = UnknownFieldSet.getDefaultInstance();
		}

		public static ChmodCommand getDefaultInstance() {
			return defaultInstance;
		}

		@Override
		public final UnknownFieldSet getUnknownFields() {
			return unknownFields;
		}

		/**
		 * Parsing constructor. It starts from the defaults and sets a field's flag only when that
		 * field's tag is seen. A field repeated in the input overwrites the earlier value, except
		 * for owner, which is merged.
		 */
		private ChmodCommand(CodedInputStream codedInputStream,
				ExtensionRegistryLite extensionRegistryLite)
				throws InvalidProtocolBufferException {
			memoizedIsInitialized = -1;
			memoizedSerializedSize = -1;
			initFields();
			UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet
					.newBuilder();
			try {
				for (boolean done = false; !done;) {
					int tag;
					// A tag is the field number shifted left by 3, ORed with the wire type. For
					// example, 10 = (1 << 3) | 2 is field 1 length-delimited, and 48 = (6 << 3) |
					// 0 is field 6 varint. readTag returns 0 at the end of input, which ends the
					// loop.
					switch (tag = codedInputStream.readTag()) {
					case 0:
						done = true;
						break;
						
					case 10: {
						ByteString value = codedInputStream.readBytes();
						bitField |= 1;
						chmodMask = value;
						break;
					}

					case 18: {
						ByteString value = codedInputStream.readBytes();
						bitField |= 2;
						s3PermissionMask = value;
						break;
					}

					case 26: {
						ByteString value = codedInputStream.readBytes();
						bitField |= 4;
						gsPermissionMask = value;
						break;
					}

					case 34: {
						ByteString value = codedInputStream.readBytes();
						bitField |= 8;
						jcloudPermissionMask = value;
						break;
					}

					case 42: {
						// An owner read earlier is merged with the new one
						Principal.PrincipalBuilder subBuilder = null;
						if ((bitField & 16) == 16) {
							subBuilder = Principal.newBuilder(owner);
						}

						owner = codedInputStream.readMessage(
								Principal.PARSER,
								extensionRegistryLite);
						if (subBuilder != null) {
							subBuilder.mergeFrom(owner);
							owner = subBuilder.buildPartial();
						}
						bitField |= 16;
						break;
					}
						
					case 48:
						bitField |= 32;

						recursive = codedInputStream.readBool();
						break;

					case 56: {
						int int2 = codedInputStream.readEnum();
						PermissionInfo.PermissionInheritance inheritance;
						// An enum number with no matching constant is kept as an unknown varint
						// under field 7 and is re-emitted by unknownFields.writeTo. Bit 64 stays
						// clear, so the getter keeps returning the default constant.
						if ((inheritance = PermissionInfo.PermissionInheritance
								.forNumber(int2)) == null) {
							unknownFieldsBuilder.mergeVarintField(7, int2);
						} else {
							bitField |= 64;

							permissionInheritance = inheritance;
						}

						break;
					}

					default:
						// Unrecognised fields are kept in unknownFields. The loop stops when
						// parseUnknownField returns false.
						boolean flag = parseUnknownField(codedInputStream,
								unknownFieldsBuilder, extensionRegistryLite, tag);
						if (!flag) {
							done = true;
						}
					}
				}
			} catch (InvalidProtocolBufferException invalidProtocolBufferException) {
				// The partially filled message is attached so that mergeFromStream can still merge
				// what was parsed before it rethrows.
				invalidProtocolBufferException.unfinishedMessage = this;
				throw invalidProtocolBufferException;
			} catch (IOException io) {
				InvalidProtocolBufferException invalidProtocolBufferException = new InvalidProtocolBufferException(
						io.getMessage());
				invalidProtocolBufferException.unfinishedMessage = this;
				throw invalidProtocolBufferException;
			} finally {
				// This runs on failure too. The partially parsed message attached to the exception
				// then carries whatever unknown fields had been read so far.
				unknownFields = unknownFieldsBuilder.build();
				makeExtensionsImmutable();
			}
		}

		@Override
		public final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
			return messageAccessors16.ensureFieldAccessorsInitialized(
					ChmodCommand.class,
					ChmodCommandBuilder.class);
		}

		@Override
		public final Parser<ChmodCommand> getParserForType() {
			return PARSER;
		}

		/**
		 * Nothing here ever stores 0, so after the first call this always returns true.
		 */
		@Override
		public final boolean isInitialized() {
			byte isInit;
			if ((isInit = memoizedIsInitialized) == 1) {
				return true;
			}
			if (isInit == 0) {
				return false;
			}
			memoizedIsInitialized = 1;
			return true;
		}

		@Override
		public final void writeTo(
				CodedOutputStream codedOutputStream) throws IOException {
			// Computes the serialized size first, then writes every field whose flag is set
			getSerializedSize();
			if ((bitField & 1) == 1) {
				codedOutputStream.writeBytes(1, this.getChmodMaskBytes());
			}
			if ((bitField & 2) == 2) {
				codedOutputStream.writeBytes(2, getS3PermissionMaskBytes());
			}
			if ((bitField & 4) == 4) {
				codedOutputStream.writeBytes(3, getGsPermissionMaskBytes());
			}
			if ((bitField & 8) == 8) {
				codedOutputStream.writeBytes(4, getJcloudPermissionMaskBytes());
			}
			if ((bitField & 16) == 16) {
				codedOutputStream.writeMessage(5, this.owner);
			}
			if ((bitField & 32) == 32) {
				codedOutputStream.writeBool(6, this.recursive);
			}
			if ((bitField & 64) == 64) {
				// The enum is written by its number, taken from the value field.
				codedOutputStream.writeEnum(7, permissionInheritance.value);
			}
			unknownFields.writeTo(codedOutputStream);
		}

		@Override
		public final int getSerializedSize() {
			int size;

			// -1 means not yet computed. The cached size is valid only because a built message's
			// fields are not changed afterwards. A string field of 3 bytes under field 1 adds 1
			// tag byte + 1 length byte + 3 = 5.
			if ((size = memoizedSerializedSize) != -1) {
				return size;
			}
			size = 0;
			if ((bitField & 1) == 1) {
				size = 0 + CodedOutputStream.computeBytesSize(1,
						getChmodMaskBytes());
			}
			if ((bitField & 2) == 2) {
				size += CodedOutputStream.computeBytesSize(2,
						getS3PermissionMaskBytes());
			}
			if ((bitField & 4) == 4)
			{
				size += CodedOutputStream.computeBytesSize(3,
						getGsPermissionMaskBytes());
			}
			if ((bitField & 8) == 8)
			{
				size += CodedOutputStream.computeBytesSize(4,
						getJcloudPermissionMaskBytes());
			}
			if ((bitField & 16) == 16)
			{
				size += CodedOutputStream.computeMessageSize(5,
						owner);
			}
			if ((bitField & 32) == 32)
			{
				// A bool under field 6 always adds 2 bytes: one tag byte and one value byte.
				size += CodedOutputStream.computeBoolSize(6,
						recursive);
			}
			if ((bitField & 64) == 64)
			{
				size += CodedOutputStream.computeEnumSize(
						7,
						permissionInheritance.value);
			}
			size += unknownFields.getSerializedSize();
			return memoizedSerializedSize = size;
		}

		@Override
		public final Object writeReplace() throws ObjectStreamException {
			return super.writeReplace();
		}

		public static ChmodCommandBuilder newBuilder() {
			return new ChmodCommandBuilder();
		}

		public static ChmodCommandBuilder newBuilder(
				ChmodCommand otherData) {
			return new ChmodCommandBuilder().mergeFrom(otherData);
		}

		public final ChmodCommandBuilder toBuilderTyped() {
			return new ChmodCommandBuilder().mergeFrom(this);
		}

		@Override
		public final GeneratedMessage.Builder a(
				SingleFieldBuilder builderParent) {
			ChmodCommandBuilder builder2;
			return builder2 = new ChmodCommandBuilder(builderParent);
		}

		@Override
		public final AbstractMessage.Builder newBuilderForType() {
			return new ChmodCommandBuilder();
		}

		@Override
		public final MessageLite.Builder toBuilder() {
			return this.toBuilderTyped();
		}

		@Override
		public final AbstractMessage getDefaultInstanceForType() {
			return defaultInstance;
		}

		static {
			PARSER = (Parser<ChmodCommand>) new AbstractParser() {

				@Override
				public final MessageLite parsePartialFrom(
						CodedInputStream codedInputStream,
						ExtensionRegistryLite extensionRegistryLite)
						throws InvalidProtocolBufferException {
					return new ChmodCommand(codedInputStream,
							extensionRegistryLite);
				}
			};
			// The no-argument constructor leaves the fields unset, so the defaults are filled in
			// here. PARSER is assigned first. Parsing creates new instances and does not depend on
			// defaultInstance.
			defaultInstance = new ChmodCommand();
			defaultInstance.initFields();
		}

		public static final class ChmodCommandBuilder extends
				GeneratedMessage.Builder
				implements UploadPartOrBuilder {

			private int bitField;
			private Object chmodMask;
			private Object s3PermissionMask;
			// optional string gs_permission_mask = 3;
			private Object gsPermissionMask;
			// optional string jcloud_permission_mask = 4;
			private Object jcloudPermissionMask;
			// optional Principal owner = 5;
			private Principal owner;
			private SingleFieldBuilder<Principal, Principal.PrincipalBuilder, PrincipalOrBuilder> ownerBuilder;
			private boolean recursive;
			private PermissionInfo.PermissionInheritance permissionInheritance;

			@Override
			public final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
				return messageAccessors16.ensureFieldAccessorsInitialized(
						ChmodCommand.class,
						ChmodCommandBuilder.class);
			}

			private ChmodCommandBuilder() {
				chmodMask = "";
				s3PermissionMask = "";
				gsPermissionMask = "";
				jcloudPermissionMask = "";
				owner = Principal.getDefaultInstance();
				recursive = false;
				permissionInheritance = PermissionInfo.PermissionInheritance.PERMISSION_INHERITANCE_USE_SPECIFIC;
				maybeForceBuilderInitialization();
			}

			private ChmodCommandBuilder(
					GeneratedMessage.BuilderParent builderParent) {
				super(builderParent);
				chmodMask = "";
				s3PermissionMask = "";
				gsPermissionMask = "";
				jcloudPermissionMask = "";
				owner = Principal.getDefaultInstance();
				recursive = false;
				permissionInheritance = PermissionInfo.PermissionInheritance.PERMISSION_INHERITANCE_USE_SPECIFIC;
				maybeForceBuilderInitialization();
			}

			// The owner field builder is only created on demand
			@SuppressWarnings("unused")
			private void maybeForceBuilderInitialization() {
				if (false) {
					getOwnerFieldBuilder();
				}
			}

			private ChmodCommandBuilder cloneBuilder() {
				return new ChmodCommandBuilder().mergeFrom(buildPartial());
			}

			@Override
			public final Descriptors.Descriptor getDescriptorForType() {
				return GlacierProtos.messageDescriptor16;
			}

			/**
			 * Unlike buildPartial, this throws when the result reports itself as not initialized.
			 */
			public final ChmodCommand build() {
				ChmodCommand result;
				if (!(result = buildPartial()).isInitialized()) {
					throw a((AbstractMessage) result);
				}
				return result;
			}

			@Override
			public final ChmodCommand buildPartial() {
				// Field values are copied whether or not their flag is set, so defaults travel
				// along. Only the copied flag bits decide presence in the result.
				ChmodCommand result = new ChmodCommand(this);
				int from_bitField = bitField;
				int to_bitField = 0;

				if ((from_bitField & 1) == 1) {
				    to_bitField = 1;
				}
				result.chmodMask = chmodMask;

				if ((from_bitField & 2) == 2) {
				    to_bitField |= 2;
				}
				result.s3PermissionMask = s3PermissionMask;

				if ((from_bitField & 4) == 4) {
				    to_bitField |= 4;
				}
				result.gsPermissionMask = gsPermissionMask;

				if ((from_bitField & 8) == 8) {
				    to_bitField |= 8;
				}
				result.jcloudPermissionMask = jcloudPermissionMask;
				
				if ((from_bitField & 16) == 16) {
					to_bitField |= 16;
				}
				// Once getOwnerFieldBuilder has run, the nested builder holds the current owner
				// and the plain field is null, so the built value must come from the builder.
				if (ownerBuilder == null) {
					result.owner = owner;
				} else {
					result.owner = ownerBuilder.build();
				}
				if ((from_bitField & 32) == 32) {
					to_bitField |= 32;
				}
				result.recursive = recursive;
				if ((from_bitField & 64) == 64) {
					to_bitField |= 64;
				}
				result.permissionInheritance = permissionInheritance;
				result.bitField = to_bitField;
				onBuilt();
				return result;
			}

			private ChmodCommandBuilder mergeFrom(Message message) {
				if (message instanceof ChmodCommand) {
					return mergeFrom((ChmodCommand) message);
				}
				super.a(message);
				return this;
			}

			public final ChmodCommandBuilder mergeFrom(
					ChmodCommand otherData) {
				// Identity check against the shared default instance: it has no flags set, so
				// merging it would change nothing.
				if (otherData == ChmodCommand
						.getDefaultInstance()) {
					return this;
				}
				if (otherData.hasChmodMask()) {
					bitField |= 1;
					chmodMask = otherData.chmodMask;
					onChanged();
				}
				if (otherData.hasS3PermissionMask()) {
					bitField |= 2;
					s3PermissionMask = otherData.s3PermissionMask;
					onChanged();
				}
				if (otherData.hasGsPermissionMask()) {
					bitField |= 4;
					gsPermissionMask = otherData.gsPermissionMask;
					onChanged();
				}
				if (otherData.hasJcloudPermissionMask()) {
					bitField |= 8;
					jcloudPermissionMask = otherData.jcloudPermissionMask;
					onChanged();
				}
				// An owner is merged field by field into any owner already present rather than
				// overwriting it. Scalars and the enum are overwritten.
				if (otherData.hasOwner()) {
					mergeOwner(otherData.owner);
				}
				if (otherData.hasRecursive()) {
					setRecursive(otherData.recursive);
				}
				if (otherData.hasPermissionInheritance()) {
					setPermissionInheritance(otherData.permissionInheritance);
				}
				// Unknown fields from the other message, including unrecognised enum numbers, are
				// carried over.
				mergeUnknownFields(otherData.unknownFields);
				return this;
			}

			@Override
			public final boolean isInitialized() {
				return true;
			}

			private ChmodCommandBuilder mergeFromStream(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
				ChmodCommand chmodCommand = null;
				try {
					chmodCommand = ChmodCommand.PARSER.parsePartialFrom(codedInputStream, extensionRegistryLite);
				} catch (InvalidProtocolBufferException invalidData) {
					chmodCommand = (ChmodCommand) invalidData.unfinishedMessage;
					throw invalidData;
				} finally {
					// Whatever was parsed before a failure is still merged into this builder
					// before the exception propagates.
					if (chmodCommand != null) {
						this.mergeFrom(chmodCommand);
					}
				}
				return this;
			}

			/**
			 * Null is rejected so that the field always holds a String or a ByteString. Every
			 * setter sets its presence bit and notifies listeners through onChanged.
			 */
			public final ChmodCommandBuilder setChmodMask(String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField |= 1;
				chmodMask = value;
				onChanged();
				return this;
			}

			public final ChmodCommandBuilder setS3PermissionMask(
					String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField |= 2;
				s3PermissionMask = value;
				onChanged();
				return this;
			}

			public final ChmodCommandBuilder setGsPermissionMask(String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField |= 4;
				gsPermissionMask = value;
				onChanged();
				return this;
			}

			public final ChmodCommandBuilder setJcloudPermissionMask(String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField |= 8;
				jcloudPermissionMask = value;
				onChanged();
				return this;
			}

			/**
			 * Reads from the nested builder when one exists, because the plain field is null from
			 * then on.
			 */
			private Principal getOwner() {
				if (ownerBuilder == null) {
					return owner;
				}
				return ownerBuilder.getMessage();
			}

			/**
			 * The null check applies only while no nested builder exists. With a nested builder,
			 * the value is handed to it unchecked here.
			 */
			public final ChmodCommandBuilder setOwner(Principal value) {
				if (ownerBuilder == null) {
					if (value == null) {
						throw new NullPointerException();
					}
					owner = value;
					onChanged();
				}
				else {
					ownerBuilder.setMessage(value);
				}
				bitField |= 0x10;
				return this;
			}

			private ChmodCommandBuilder mergeOwner(
					Principal value) {
				if (ownerBuilder == null) {
					// Merging happens only into an owner that was explicitly set and is not the
					// shared default instance. In every other case the incoming value simply
					// replaces it.
					if ((bitField & 16) == 16
							&& owner != Principal
									.getDefaultInstance()) {
						owner = Principal
								.newBuilder(owner).mergeFrom(
								value).buildPartial();
					} else {
						owner = value;
					}
					onChanged();
				} else {
					ownerBuilder.mergeFrom(value);
				}
				bitField |= 16;
				return this;
			}

			private SingleFieldBuilder<Principal, Principal.PrincipalBuilder, PrincipalOrBuilder> getOwnerFieldBuilder() {
				// Creating the nested builder moves ownership of the value into it. The plain
				// field is cleared so that getOwner and buildPartial read from a single place.
				if (ownerBuilder == null) {
					ownerBuilder = new SingleFieldBuilder<Principal, Principal.PrincipalBuilder, PrincipalOrBuilder>(
							this.getOwner(), this.getParentForChildren(),
							this.isClean());
					owner = null;
				}
				return ownerBuilder;
			}

			public final ChmodCommandBuilder setRecursive(
					boolean value) {
				bitField |= 32;
				recursive = value;
				onChanged();
				return this;
			}

			public final ChmodCommandBuilder setPermissionInheritance(
					PermissionInfo.PermissionInheritance value) {
				if (value == null) {
					throw new NullPointerException();
				}
				bitField |= 64;
				permissionInheritance = value;
				onChanged();
				return this;
			}

			@Override
			public final GeneratedMessage.Builder a_9() {
				return cloneBuilder();
			}

			@Override
			public final AbstractMessage.Builder a(
					CodedInputStream codedInputStream,
					ExtensionRegistryLite extensionRegistryLite)
					throws IOException {
				return this.mergeFromStream(codedInputStream,
						extensionRegistryLite);
			}

			@Override
			public final AbstractMessage.Builder a(Message message) {
				return this.mergeFrom(message);
			}

			@Override
			public final AbstractMessage.Builder a_10() {
				return cloneBuilder();
			}

			@Override
			public final AbstractMessage c() {
				return build();
			}

			@Override
			public final AbstractMessage.Builder b(Message message) {
				return this.mergeFrom(message);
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
			public final AbstractMessage getDefaultInstanceForType() {
				return ChmodCommand.getDefaultInstance();
			}

			@Override
			public final AbstractMessage.Builder b(
					CodedInputStream codedInputStream,
					ExtensionRegistryLite extensionRegistryLite)
					throws IOException {
				return this.mergeFromStream(codedInputStream,
						extensionRegistryLite);
			}

			@Override
			public final AbstractMessage.Builder b_5() {
				return cloneBuilder();
			}

			@Override
			public final Object clone() throws CloneNotSupportedException {
				return cloneBuilder();
			}
		}

	}
}
