package unnamed;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageLite;
import com.google.protobuf.Parser;
import com.google.protobuf.SingleFieldBuilder;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;

public final class CommandProto {
    private static GeneratedMessage.FieldAccessorTable sharedAccessorTable;
    private static final Descriptors.Descriptor baseDescriptor;
    private static GeneratedMessage.FieldAccessorTable nestedAccessorTable;
    private static GeneratedMessage.FieldAccessorTable childAccessorTable;
    private static final Descriptors.Descriptor nestedDescriptor;
    private static final Descriptors.Descriptor childDescriptor;
    private static final Descriptors.Descriptor innerDescriptor;
    private static final Descriptors.Descriptor partDescriptor;
    private static final Descriptors.Descriptor commandDescriptor;
    private static GeneratedMessage.FieldAccessorTable commandAccessorTable;
    private static Descriptors.FileDescriptor fileDescriptor;

    /**
     * Message with two singular submessages, common and task, whose presence is tracked in
     * bitField. It also holds a oneof of twelve message types numbered 10 to 21, kept in value,
     * with kind naming which one is held.
     */
    public static final class Command extends GeneratedMessage implements CommandOrBuilder {
        private static final Command mDefaultInstance;
        final UnknownFieldSet unknownFields;
        /**
         * Parses a Command from the stream without checking that it is initialized.
         */
        public static Parser<Command> PARSER = new AbstractParser() {
            @Override
            public final MessageLite parsePartialFrom(CodedInputStream stream, ExtensionRegistryLite lite)
                    throws InvalidProtocolBufferException {
                return new Command(stream, lite);
            }
        };
        /**
         * Bit 1 marks common present and bit 2 marks task present.
         */
        private int bitField;
        // Field number of the message held in value, 0 when none is set
        public int kind = 0;
        private Object value;
        public Mode common;
        public CommandOptions task;
        /**
         * A value of -1 marks a result not yet computed.
         */
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;

        public static final class CommandBuilder extends GeneratedMessage.Builder implements CommandOrBuilder {
            // Field number of the message held in value, 0 when none is set
            private int kind = 0;
            private GeneratedMessage value;
            private int bitField;
            private Mode common = Mode.getDefaultInstance();
            private SingleFieldBuilder<Mode, Mode.ModeBuilder, ModeOrBuilder> commonBuilder;
            private CommandOptions task = CommandOptions.getDefaultInstance();
            private SingleFieldBuilder<CommandOptions, CommandOptions.CommandOptionsBuilder, CommandOptionsOrBuilder> taskBuilder;
            private SingleFieldBuilder<MirrorSettings, MirrorSettings.MirrorSettingsBuilder, MirrorSettingsOrBuilder> mirrorSettingsBuilder;
            private SingleFieldBuilder<Settings, Settings.SettingsBuilder, SettingsOrBuilder> settingsBuilder;
            private SingleFieldBuilder<MetadataCommand, MetadataCommand.MetadataCommandBuilder, MetadataCommandOrBuilder> metadataCommandBuilder;
            private SingleFieldBuilder<SendCommand, SendCommand.SendCommandBuilder, SendCommandOrBuilder> sendCommandBuilder;
            private SingleFieldBuilder<FileLastModified, FileLastModified.FileLastModifiedBuilder, FileLastModifiedOrBuilder> fileLastModifiedBuilder;
            private SingleFieldBuilder<MultiUploadParentCommand, MultiUploadParentCommand.MultiUploadParentCommandBuilder, MultiUploadParentCommandOrBuilder> multiUploadParentCommandBuilder;
            private SingleFieldBuilder<MultiUploadChildCommand, MultiUploadChildCommand.MultiUploadChildCommandBuilder, MultiUploadChildCommandOrBuilder> multiUploadChildCommandBuilder;
            private SingleFieldBuilder<FileSplitInfo, FileSplitInfo.FileSplitInfoBuilder, FileSplitInfoOrBuilder> fileSplitInfoBuilder;
            private SingleFieldBuilder<GlacierDownloadCommand, GlacierDownloadCommand.GlacierDownloadCommandBuilder, GlacierDownloadCommandOrBuilder> glacierDownloadCommandBuilder;
            private SingleFieldBuilder<RestoreObjectCommand, RestoreObjectCommand.RestoreObjectCommandBuilder, RestoreObjectCommandOrBuilder> restoreObjectCommandBuilder;
            private SingleFieldBuilder<LocalFxpCommand, LocalFxpCommand.LocalFxpCommandBuilder, LocalFxpCommandOrBuilder> localFxpCommandBuilder;
            private SingleFieldBuilder<CategoryOptions, CategoryOptions.CategoryOptionsBuilder, CategoryOptionsOrBuilder> categoryOptionsBuilder;

            @Override
            public final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
                // The accessor table binds descriptor fields to this class and its builder.
                // ensureFieldAccessorsInitialized does that binding on first use.
                return CommandProto.commandAccessorTable.ensureFieldAccessorsInitialized(Command.class, CommandBuilder.class);
            }

            private CommandBuilder() {
                maybeForceBuilderInitialization();
            }

            private CommandBuilder(GeneratedMessage.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            /**
             * When the library forces field builders, the builders for common and task are created
             * up front and own those values from the start. The oneof members are kept as plain
             * messages in value either way.
             */
            private void maybeForceBuilderInitialization() {
                if (GeneratedMessage.alwaysUseFieldBuilders) {
                    getCommonFieldBuilder();
                    getTaskFieldBuilder();
                }
            }

            /**
             * Copying goes through buildPartial, so a builder whose content would fail build still
             * copies without throwing.
             */
            private CommandBuilder copy() {
                return new CommandBuilder().mergeFrom(buildPartial());
            }

            @Override
            public final Descriptors.Descriptor getDescriptorForType() {
                return CommandProto.commandDescriptor;
            }

            /**
             * Unlike buildPartial, this throws when the built message reports itself not
             * initialized.
             */
            public final Command build() {
                Command result;
                if (!(result = buildPartial()).isInitialized()) {
                    throw newUninitializedMessageException((AbstractMessage) result);
                }
                return result;
            }

            @Override
            public final Command buildPartial() {
                Command result = new Command(this);
                // Presence of common and task is tracked in bit 1 and bit 2, and only these two
                // bits are carried into the built message. With both set, bitField is 3 and the
                // result gets 3. With only task set, the result gets 2.
                int fromBitField = this.bitField;
                int toBitField = 0;
                if ((fromBitField & 1) == 1) {
                    toBitField = 1;
                }
                // Once a field builder exists it owns the current value and the plain field has
                // been cleared to null, so the result must be taken from the builder.
                if (commonBuilder == null) {
                    result.common = common;
                } else {
                    result.common = commonBuilder.build();
                }
                if ((fromBitField & 2) == 2) {
                    toBitField |= 2;
                }
                if (taskBuilder == null) {
                    result.task = task;
                } else {
                    result.task = taskBuilder.build();
                }
                // The oneof value is copied only under the kind that matches it, so with kind 0
                // the result's value stays unset. Kind is copied afterwards, so the message reads
                // value under the same number.
                if (kind == 10) {
                    SingleFieldBuilder builder = mirrorSettingsBuilder;
                    result.value = value;
                }
                if (kind == 11) {
                    SingleFieldBuilder builder = settingsBuilder;
                    result.value = value;
                }
                if (kind == 12) {
                    SingleFieldBuilder builder = metadataCommandBuilder;
                    result.value = value;
                }
                if (kind == 13) {
                    SingleFieldBuilder builder = sendCommandBuilder;
                    result.value = value;
                }
                if (kind == 14) {
                    SingleFieldBuilder builder = fileLastModifiedBuilder;
                    result.value = value;
                }
                if (kind == 15) {
                    SingleFieldBuilder builder = multiUploadParentCommandBuilder;
                    result.value = value;
                }
                if (kind == 16) {
                    SingleFieldBuilder builder = multiUploadChildCommandBuilder;
                    result.value = value;
                }
                if (kind == 17) {
                    SingleFieldBuilder builder = fileSplitInfoBuilder;
                    result.value = value;
                }
                if (kind == 18) {
                    SingleFieldBuilder builder = glacierDownloadCommandBuilder;
                    result.value = value;
                }
                if (kind == 19) {
                    SingleFieldBuilder builder = restoreObjectCommandBuilder;
                    result.value = value;
                }
                if (kind == 20) {
                    SingleFieldBuilder builder = localFxpCommandBuilder;
                    result.value = value;
                }
                if (kind == 21) {
                    SingleFieldBuilder builder = categoryOptionsBuilder;
                    result.value = value;
                }
                result.bitField = toBitField;
                result.kind = kind;
                onBuilt();
                return result;
            }

            /**
             * A Command is merged field by field through mergeFrom, and any other message type
             * goes to the inherited a(Message).
             */
            private CommandBuilder mergeFromMessage(Message message) {
                if (message instanceof Command) {
                    return mergeFrom((Command) message);
                }
                super.a(message);
                return this;
            }

            public final CommandBuilder mergeFrom(Command other) {
                // Merging the default instance adds nothing, so it returns early. The check is by
                // identity, so an equal but distinct empty message still goes through the full
                // merge.
                if (other == Command.getDefaultInstance()) {
                    return this;
                }
                // Common and task are merged only when the source marks them present, so an absent
                // field never overwrites a value already in this builder.
                if (other.hasCommon()) {
                    mergeCommon(other.common);
                }
                if (other.hasTask()) {
                    mergeTask(other.task);
                }
                // forNumber throws IllegalArgumentException for any kind other than 0 or 10 to 21,
                // so the source must carry a known kind. Kind 0 maps to EXTENSION_NOT_SET and
                // falls into the default branch, which leaves this builder's oneof untouched.
                switch (ExtensionCase.forNumber(other.kind)) {
                    case SYNC:
                        {
                            mergeMirrorSettings(other.getMirrorSettings());
                            break;
                        }
                    case CHMOD:
                        {
                            mergeSettings(other.getSettings());
                            break;
                        }
                    case METADATA:
                        {
                            mergeMetadataCommand(other.getMetadataCommand());
                            break;
                        }
                    case SEND_COMMAND:
                        {
                            mergeSendCommand(other.getSendCommand());
                            break;
                        }
                    case MFMT:
                        {
                            mergeFileLastModified(other.getFileLastModified());
                            break;
                        }
                    case MULTI_UPLOAD_PARENT:
                        {
                            mergeMultiUploadParentCommand(other.getMultiUploadParentCommand());
                            break;
                        }
                    case MULTI_UPLOAD_CHILD:
                        {
                            mergeMultiUploadChildCommand(other.getMultiUploadChildCommand());
                            break;
                        }
                    case MULTI_DOWNLOAD_PARENT:
                        {
                            mergeFileSplitInfo(other.getFileSplitInfo());
                            break;
                        }
                    case GLACIER_DOWNLOAD:
                        {
                            mergeGlacierDownloadCommand(other.getGlacierDownloadCommand());
                            break;
                        }
                    case RESTORE_OBJECT:
                        {
                            mergeRestoreObjectCommand(other.getRestoreObjectCommand());
                            break;
                        }
                    case LOCAL_FXP:
                        {
                            mergeLocalFxpCommand(other.getLocalFxpCommand());
                            break;
                        }
                    case SITES_BACKUP:
                        {
                            mergeCategoryOptions(other.getCategoryOptions());
                            break;
                        }
                    default:
                        break;
                }
                // Unknown fields from the source are merged last, after all known fields.
                a(other.unknownFields);
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            private CommandBuilder mergeFromStream(CodedInputStream stream, ExtensionRegistryLite lite) throws IOException {
                Command parsed = null;
                try {
                    parsed = Command.PARSER.parsePartialFrom(stream, lite);
                } catch (InvalidProtocolBufferException e) {
                    // On a malformed stream the parser still returns whatever it read before
                    // failing. That partial message is kept here so the finally block can merge it
                    // into this builder before the exception propagates. The builder then holds
                    // the fields decoded up to the error.
                    parsed = (Command) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    // If parsing failed without producing even a partial message, nothing is
                    // merged.
                    if (parsed != null) {
                        mergeFrom(parsed);
                    }
                }
                return this;
            }

            private Mode currentCommon() {
                if (commonBuilder == null) {
                    return common;
                }
                return commonBuilder.getMessage();
            }

            /**
             * Setting marks common present through bit 1 even when the value is the default
             * instance. A null value is rejected before any state changes.
             */
            public final CommandBuilder setCommon(Mode common) {
                if (commonBuilder == null) {
                    if (common == null) {
                        throw new NullPointerException();
                    }
                    this.common = common;
                    onChanged();
                } else {
                    commonBuilder.setMessage(common);
                }
                bitField |= 1;
                return this;
            }

            private CommandBuilder mergeCommon(Mode common) {
                if (commonBuilder == null) {
                    // Merging into the shared default instance would give the same result as
                    // taking the incoming value. So an unset or default common is simply replaced,
                    // and otherwise the two are merged field by field into a new message.
                    if ((bitField & 1) == 1 && this.common != Mode.getDefaultInstance()) {
                        this.common = Mode.newBuilder(this.common).mergeFrom(common).buildPartial();
                    } else {
                        this.common = common;
                    }
                    onChanged();
                } else {
                    commonBuilder.mergeFrom(common);
                }
                bitField |= 1;
                return this;
            }

            private SingleFieldBuilder<Mode, Mode.ModeBuilder, ModeOrBuilder> getCommonFieldBuilder() {
                if (commonBuilder == null) {
                    // The field builder starts from the current value and becomes its sole owner.
                    // Common is nulled so no stale copy is read afterwards, which is why reads go
                    // through currentCommon.
                    commonBuilder = new SingleFieldBuilder<>(currentCommon(), getParentForChildren(), isClean());
                    common = null;
                }
                return commonBuilder;
            }

            private CommandOptions currentTask() {
                if (taskBuilder == null) {
                    return task;
                }
                return taskBuilder.getMessage();
            }

            /**
             * Same rule as setCommon, using bit 2 for task.
             */
            public final CommandBuilder setTask(CommandOptions task) {
                if (taskBuilder == null) {
                    if (task == null) {
                        throw new NullPointerException();
                    }
                    this.task = task;
                    onChanged();
                } else {
                    taskBuilder.setMessage(task);
                }
                bitField |= 2;
                return this;
            }

            /**
             * Same merge rule as mergeCommon, using bit 2 for task.
             */
            private CommandBuilder mergeTask(CommandOptions task) {
                if (taskBuilder == null) {
                    if ((bitField & 2) == 2 && this.task != CommandOptions.getDefaultInstance()) {
                        this.task = CommandOptions.newBuilder(this.task).mergeFrom(task).buildPartial();
                    } else {
                        this.task = task;
                    }
                    onChanged();
                } else {
                    taskBuilder.mergeFrom(task);
                }
                bitField |= 2;
                return this;
            }

            private SingleFieldBuilder<CommandOptions, CommandOptions.CommandOptionsBuilder, CommandOptionsOrBuilder> getTaskFieldBuilder() {
                if (taskBuilder == null) {
                    // Same ownership hand-off as getCommonFieldBuilder, so task is nulled once the
                    // builder holds it.
                    taskBuilder = new SingleFieldBuilder<>(currentTask(), getParentForChildren(), isClean());
                    task = null;
                }
                return taskBuilder;
            }

            public final CommandBuilder setMirrorSettings(MirrorSettings value) {
                SingleFieldBuilder builder = mirrorSettingsBuilder;
                if (value == null) {
                    throw new NullPointerException();
                }
                // All twelve oneof members share the single value slot, so setting one discards
                // whichever member was held before. Kind records which type value now has, and
                // buildPartial and the merge methods read value according to it.
                this.value = value;
                onChanged();
                kind = 10;
                return this;
            }

            private CommandBuilder mergeMirrorSettings(MirrorSettings value) {
                SingleFieldBuilder builder = mirrorSettingsBuilder;
                // Merging field by field happens only when this builder already holds a
                // MirrorSettings that is not the shared default instance. Otherwise the incoming
                // message replaces the held value outright. For example, with kind 13 held,
                // merging a MirrorSettings discards the SendCommand and kind becomes 10.
                if (kind == 10 && this.value != MirrorSettings.getDefaultInstance()) {
                    this.value = MirrorSettings.newBuilder((MirrorSettings) this.value).mergeFrom(value).buildPartial();
                } else {
                    this.value = value;
                }
                onChanged();
                kind = 10;
                return this;
            }

            /**
             * Each set and merge pair from here on follows the same rules as the MirrorSettings
             * pair, each with its own kind from 11 to 21.
             */
            public final CommandBuilder setSettings(Settings value) {
                SingleFieldBuilder builder = settingsBuilder;
                if (value == null) {
                    throw new NullPointerException();
                }
                this.value = value;
                onChanged();
                kind = 11;
                return this;
            }

            private CommandBuilder mergeSettings(Settings value) {
                SingleFieldBuilder builder = settingsBuilder;
                if (kind == 11 && this.value != Settings.getDefaultInstance()) {
                    this.value = Settings.newBuilder((Settings) this.value).mergeFrom(value).buildPartial();
                } else {
                    this.value = value;
                }
                onChanged();
                kind = 11;
                return this;
            }

            public final CommandBuilder setMetadataCommand(MetadataCommand value) {
                SingleFieldBuilder builder = metadataCommandBuilder;
                if (value == null) {
                    throw new NullPointerException();
                }
                this.value = value;
                onChanged();
                kind = 12;
                return this;
            }

            private CommandBuilder mergeMetadataCommand(MetadataCommand value) {
                SingleFieldBuilder builder = metadataCommandBuilder;
                if (kind == 12 && this.value != MetadataCommand.getDefaultInstance()) {
                    this.value = MetadataCommand.newBuilder((MetadataCommand) this.value).mergeFrom(value).buildPartial();
                } else {
                    this.value = value;
                }
                onChanged();
                kind = 12;
                return this;
            }

            public final CommandBuilder setSendCommand(SendCommand value) {
                SingleFieldBuilder builder = sendCommandBuilder;
                if (value == null) {
                    throw new NullPointerException();
                }
                this.value = value;
                onChanged();
                kind = 13;
                return this;
            }

            private CommandBuilder mergeSendCommand(SendCommand value) {
                SingleFieldBuilder builder = sendCommandBuilder;
                if (kind == 13 && this.value != SendCommand.getDefaultInstance()) {
                    this.value = SendCommand.newBuilder((SendCommand) this.value).mergeFrom(value).buildPartial();
                } else {
                    this.value = value;
                }
                onChanged();
                kind = 13;
                return this;
            }

            public final CommandBuilder setFileLastModified(FileLastModified value) {
                SingleFieldBuilder builder = fileLastModifiedBuilder;
                if (value == null) {
                    throw new NullPointerException();
                }
                this.value = value;
                onChanged();
                kind = 14;
                return this;
            }

            private CommandBuilder mergeFileLastModified(FileLastModified value) {
                SingleFieldBuilder builder = fileLastModifiedBuilder;
                if (kind == 14 && this.value != FileLastModified.getDefaultInstance()) {
                    this.value = FileLastModified.newBuilder((FileLastModified) this.value).mergeFrom(value).buildPartial();
                } else {
                    this.value = value;
                }
                onChanged();
                kind = 14;
                return this;
            }

            public final CommandBuilder setMultiUploadParentCommand(MultiUploadParentCommand value) {
                SingleFieldBuilder builder = multiUploadParentCommandBuilder;
                if (value == null) {
                    throw new NullPointerException();
                }
                this.value = value;
                onChanged();
                kind = 15;
                return this;
            }

            private CommandBuilder mergeMultiUploadParentCommand(MultiUploadParentCommand value) {
                SingleFieldBuilder builder = multiUploadParentCommandBuilder;
                if (kind == 15 && this.value != MultiUploadParentCommand.getDefaultInstance()) {
                    this.value = MultiUploadParentCommand.newBuilder((MultiUploadParentCommand) this.value).mergeFrom(value).buildPartial();
                } else {
                    this.value = value;
                }
                onChanged();
                kind = 15;
                return this;
            }

            public final CommandBuilder setMultiUploadChildCommand(MultiUploadChildCommand value) {
                SingleFieldBuilder builder = multiUploadChildCommandBuilder;
                if (value == null) {
                    throw new NullPointerException();
                }
                this.value = value;
                onChanged();
                kind = 16;
                return this;
            }

            private CommandBuilder mergeMultiUploadChildCommand(MultiUploadChildCommand value) {
                SingleFieldBuilder builder = multiUploadChildCommandBuilder;
                if (kind == 16 && this.value != MultiUploadChildCommand.getDefaultInstance()) {
                    this.value = MultiUploadChildCommand.newBuilder((MultiUploadChildCommand) this.value).mergeFrom(value).buildPartial();
                } else {
                    this.value = value;
                }
                onChanged();
                kind = 16;
                return this;
            }

            public final CommandBuilder setFileSplitInfo(FileSplitInfo value) {
                SingleFieldBuilder builder = fileSplitInfoBuilder;
                if (value == null) {
                    throw new NullPointerException();
                }
                this.value = value;
                onChanged();
                kind = 17;
                return this;
            }

            private CommandBuilder mergeFileSplitInfo(FileSplitInfo value) {
                SingleFieldBuilder builder = fileSplitInfoBuilder;
                if (kind == 17 && this.value != FileSplitInfo.getDefaultInstance()) {
                    this.value = FileSplitInfo.newBuilder((FileSplitInfo) this.value).mergeFrom(value).buildPartial();
                } else {
                    this.value = value;
                }
                onChanged();
                kind = 17;
                return this;
            }

            public final CommandBuilder setGlacierDownloadCommand(GlacierDownloadCommand value) {
                SingleFieldBuilder builder = glacierDownloadCommandBuilder;
                if (value == null) {
                    throw new NullPointerException();
                }
                this.value = value;
                onChanged();
                kind = 18;
                return this;
            }

            private CommandBuilder mergeGlacierDownloadCommand(GlacierDownloadCommand value) {
                SingleFieldBuilder builder = glacierDownloadCommandBuilder;
                if (kind == 18 && this.value != GlacierDownloadCommand.getDefaultInstance()) {
                    this.value = GlacierDownloadCommand.newBuilder((GlacierDownloadCommand) this.value).mergeFrom(value).buildPartial();
                } else {
                    this.value = value;
                }
                onChanged();
                kind = 18;
                return this;
            }

            public final CommandBuilder setRestoreObjectCommand(RestoreObjectCommand value) {
                SingleFieldBuilder builder = restoreObjectCommandBuilder;
                if (value == null) {
                    throw new NullPointerException();
                }
                this.value = value;
                onChanged();
                kind = 19;
                return this;
            }

            private CommandBuilder mergeRestoreObjectCommand(RestoreObjectCommand value) {
                SingleFieldBuilder builder = restoreObjectCommandBuilder;
                if (kind == 19 && this.value != RestoreObjectCommand.getDefaultInstance()) {
                    this.value = RestoreObjectCommand.newBuilder((RestoreObjectCommand) this.value).mergeFrom(value).buildPartial();
                } else {
                    this.value = value;
                }
                onChanged();
                kind = 19;
                return this;
            }

            public final CommandBuilder setLocalFxpCommand(LocalFxpCommand value) {
                SingleFieldBuilder builder = localFxpCommandBuilder;
                if (value == null) {
                    throw new NullPointerException();
                }
                this.value = value;
                onChanged();
                kind = 20;
                return this;
            }

            private CommandBuilder mergeLocalFxpCommand(LocalFxpCommand value) {
                SingleFieldBuilder builder = localFxpCommandBuilder;
                if (kind == 20 && this.value != LocalFxpCommand.getDefaultInstance()) {
                    this.value = LocalFxpCommand.newBuilder((LocalFxpCommand) this.value).mergeFrom(value).buildPartial();
                } else {
                    this.value = value;
                }
                onChanged();
                kind = 20;
                return this;
            }

            public final CommandBuilder setCategoryOptions(CategoryOptions value) {
                SingleFieldBuilder builder = categoryOptionsBuilder;
                if (value == null) {
                    throw new NullPointerException();
                }
                this.value = value;
                onChanged();
                kind = 21;
                return this;
            }

            private CommandBuilder mergeCategoryOptions(CategoryOptions value) {
                SingleFieldBuilder builder = categoryOptionsBuilder;
                if (kind == 21 && this.value != CategoryOptions.getDefaultInstance()) {
                    this.value = CategoryOptions.newBuilder((CategoryOptions) this.value).mergeFrom(value).buildPartial();
                } else {
                    this.value = value;
                }
                onChanged();
                kind = 21;
                return this;
            }

            /**
             * This and the other copy-returning overrides below each give an independent builder
             * made through copy.
             */
            @Override
            public final GeneratedMessage.Builder a_9() {
                return copy();
            }

            /**
             * The stream and message overloads below all delegate to mergeFromStream or
             * mergeFromMessage.
             */
            @Override
            public final AbstractMessage.Builder a(CodedInputStream stream, ExtensionRegistryLite lite)
                    throws IOException {
                return mergeFromStream(stream, lite);
            }

            @Override
            public final AbstractMessage.Builder a(Message message) {
                return mergeFromMessage(message);
            }

            @Override
            public final AbstractMessage.Builder a_10() {
                return copy();
            }

            /**
             * Builds with the initialization check, like build.
             */
            @Override
            public final AbstractMessage c() {
                return build();
            }

            @Override
            public final AbstractMessage.Builder b(Message message) {
                return mergeFromMessage(message);
            }

            /**
             * Builds without the initialization check, like buildPartial.
             */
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
                return Command.getDefaultInstance();
            }

            @Override
            public final AbstractMessage.Builder b(CodedInputStream stream, ExtensionRegistryLite lite)
                    throws IOException {
                return mergeFromStream(stream, lite);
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

        /**
         * Names each oneof member by its field number. EXTENSION_NOT_SET, numbered 0, stands for
         * no member held and matches kind 0.
         */
        public enum ExtensionCase implements Internal.EnumLite {
            SYNC(10),
            CHMOD(11),
            METADATA(12),
            SEND_COMMAND(13),
            MFMT(14),
            MULTI_UPLOAD_PARENT(15),
            MULTI_UPLOAD_CHILD(16),
            MULTI_DOWNLOAD_PARENT(17),
            GLACIER_DOWNLOAD(18),
            RESTORE_OBJECT(19),
            LOCAL_FXP(20),
            SITES_BACKUP(21),
            EXTENSION_NOT_SET(0);

            private int value = 0;

            ExtensionCase(int value) {
                this.value = value;
            }

            /**
             * Only 0 and 10 through 21 are valid. Any other number throws rather than mapping to
             * EXTENSION_NOT_SET.
             */
            public static ExtensionCase forNumber(int number) {
                switch (number) {
                    case 0:
                        return EXTENSION_NOT_SET;
                    case 10:
                        return SYNC;
                    case 11:
                        return CHMOD;
                    case 12:
                        return METADATA;
                    case 13:
                        return SEND_COMMAND;
                    case 14:
                        return MFMT;
                    case 15:
                        return MULTI_UPLOAD_PARENT;
                    case 16:
                        return MULTI_UPLOAD_CHILD;
                    case 17:
                        return MULTI_DOWNLOAD_PARENT;
                    case 18:
                        return GLACIER_DOWNLOAD;
                    case 19:
                        return RESTORE_OBJECT;
                    case 20:
                        return LOCAL_FXP;
                    case 21:
                        return SITES_BACKUP;
                    default:
                        throw new IllegalArgumentException("Value is undefined for this oneof enum.");
                }
            }

            @Override
            public final int getNumber() {
                return value;
            }
        }
    }
}
