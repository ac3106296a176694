/*
 * Copies file content between FileEntry objects, and also joins part files into one destination.
 * Copies go channel to channel with transferTo for ordinary files, or through buffered streams for
 * archive entries. Shared mutable flags tie the methods together. The canceled flag is cleared
 * when copyFile or copyStream starts and is checked between chunks, so cancel stops a copy already
 * running. The resuming flag is set by copyFile just before it calls copyStream, and copyStream
 * clears it when it ends. computeChecksums runs the checksum pass over each part of a multi-part
 * upload and records progress on the item.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Generic java file copier class.
 */
public class FileCopier {

    private static Log log = LogFactory.getLog(FileCopier.class);
    /**
     * Upper bound in bytes for one transferTo call in copyFile and concatFiles, so the loops check
     * the cancel flag and notify listeners between calls of at most 1 MiB each.
     */
    public static final int maxCount = 1048576;
    /**
     * Size of the read buffer in copyStream; each read moves at most this many bytes.
     */
    public static final int transferBufferSize = 65536;
    /**
     * When true, copyStream skips the first length bytes of input before writing; copyStream
     * clears it in its finally block, so it applies to one call only.
     */
    public boolean resuming = false;
    ProgressListener progressListener = null;
    /**
     * Bytes that must build up past this amount before copyStream reports progress: with full
     * 65536-byte reads, four reads reach exactly 262144, which is not greater, so the report comes
     * on the fifth read at 327680.
     */
    private long progressStep = 262144L;
    /**
     * Checked between chunks by all three copy loops and by the checksum listener.
     */
    public boolean canceled = false;
    /**
     * onTransfer is called before each chunk, and in concatFiles setStatus is called after each
     * finished part.
     */
    public TransferListener fileListener = null;

    /**
     * Interrupts any on-going copy operation.
     */
    public final void cancel() {
        canceled = true;
        log.warn("Transfer canceled");
    }

    /**
     * Clears both flags so the next copy starts with no pending cancel and no skip.
     */
    public final void reset() {
        canceled = false;
        resuming = false;
    }

    /**
     * Copies the contents of one file to another. With truncate set, copying resumes at the current length of dst.
     *
     * @param dst
     * @param src
     * @throws java.io.FileNotFoundException
     * @throws java.io.IOException
     */
    public final void copyFile(FileEntry dst, FileEntry src, boolean truncate) throws FileNotFoundException, IOException, TransferException {
        // Clearing here means a cancel made before this call is dropped.
        canceled = false;
        if (src.isArchive()) {
            // An archive entry has no file channel: it is copied by stream. The entry is opened
            // before the target, and a failed copy leaves no empty target.
            InputStream in = src.openInputStream();
            // copyStream skips dst's current size in the source when resuming, so the stream path
            // resumes the same way as the channel path.
            resuming = truncate;
            try {
                copyStream(dst.openOutputStream(truncate), in, dst.getSize());
            } catch (IOException e) {
                in.close();
                // Only a still-empty target is removed; a partly written one from a resumed copy
                // is kept.
                if (dst.getSize() == 0) {
                    dst.delete();
                }
                throw e;
            }
            return;
        }
        FileChannel rwChannel = dst.openChannel("rw");
        FileChannel roChannel = null;
        try {
            roChannel = src.openChannel("r");
            if (truncate) {
                // Both channels start at the target's length: with 1000 bytes already in dst and a
                // 5000-byte source, copying begins at source offset 1000 and appends the remaining
                // 4000 bytes.
                long truncatePos = rwChannel.size();
                roChannel = roChannel.position(truncatePos);
                rwChannel = rwChannel.position(truncatePos);
            }
            long position = roChannel.position(), size;
            size = roChannel.size();

            while (position < size) { //while the current position is under the total size;
                if (canceled) {
                    break;
                }
                if (fileListener != null) {
                    fileListener.onTransfer(src);
                }
                // transferTo reads from the absolute source position and writes at the target
                // channel's own position, so the loop advances by the returned count, which may be
                // less than maxCount.
                position += roChannel.transferTo(position, maxCount, rwChannel);
                if (progressListener != null) {
                    progressListener.onProgress(position);
                }
            }
        } finally {
            // The nested finally closes the write channel even when closing the read channel
            // throws.
            try {
                if (roChannel != null) {
                    roChannel.close();
                }
            } finally {
                if (rwChannel != null) {
                    rwChannel.close();
                }
            }
        }
    }

    /**
     * Do all the read, skip, and write operations.
     */
    public final void copyStream(OutputStream output, InputStream input, long length) throws IOException {
        BufferedOutputStream out = new BufferedOutputStream(output);
        BufferedInputStream in = null;

        long bytes = 0;
        long progress = 0;
        byte[] buf = new byte[transferBufferSize];
        canceled = false;

        IOException ioex = null;

        try {
            in = new BufferedInputStream(new DataInputStream(input));
            // Here length is the target's current size as passed by copyFile; skipping that many
            // input bytes lines the stream up with what the target already holds.
            if (resuming) {
                TransferUtils.skipFully(in, length);
            }

            int i;
            // read returns -1 at end of stream, ending the loop.
            while ((i = in.read(buf, 0, transferBufferSize)) >= 0) {
                if (canceled) {
                    break;
                }

                out.write(buf, 0, i);

                if (progressListener != null) {
                    // The counters only advance when a listener is present, so without one the
                    // byte count in the closing debug log is 0.
                    bytes += i;
                    progress += i;
                    if (progress > progressStep) {
                        progressListener.onProgress(bytes);
                        progress = 0;
                    }

                }
            }
        } catch (IOException e) {
            log.info(e.getMessage());
            // The error is kept rather than thrown so both streams still get closed; a later close
            // failure replaces it.
            ioex = e;
        } finally {
            resuming = false;
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    log.info(e.getMessage());
                    ioex = e;
                }
            }
            try {
                out.close();
            } catch (IOException e) {
                log.info(e.getMessage());
                ioex = e;
            }

            // The final progress call and log line run only when no step failed.
            if (ioex != null) {
                throw ioex;
            }

            if (progressListener != null) {
                progressListener.onProgress(bytes);
            }
            log.debug("Transferred " + bytes + " bytes on file client.");
        }
    }

    /**
     * Concatenate and copy downloaded parts one by one into the destination.
     *
     * @param sources a list containing all the source parts
     * @param dst destination file
     * @param truncate append to the existing destination instead of truncating it
     * @param zap delete the sources afterwards
     * @throws java.io.FileNotFoundException
     * @throws java.io.IOException
     * @throws TransferException
     */
    public final void concatFiles(List<FileEntry> sources, FileEntry dst, boolean truncate, boolean zap) throws FileNotFoundException, IOException, TransferException {
        // Without truncate, an existing destination is emptied first; with it, the parts are
        // appended after the existing content.
        if (!truncate && dst.exists()) {
            dst.truncate((SessionHolder) null);
        }
        FileChannel rwChannel = dst.openChannel("rw");
        try {
            if (truncate) {
                long truncatePos = rwChannel.size();
                rwChannel = rwChannel.position(truncatePos);
            }
            for (int i = 0; i < sources.size(); i++) {
                // Each part is read from its start, whatever position the destination channel has
                // reached.
                FileChannel roChannel = sources.get(i).openChannel("r");
                try {
                    long position = 0, size;
                    size = roChannel.size();
                    while (position < size) {
                        // A cancel stops the whole concatenation; the sources are kept.
                        if (canceled) {
                            return;
                        }
                        if (fileListener != null) {
                            fileListener.onTransfer(sources.get(i));
                        }
                        position += roChannel.transferTo(position, maxCount, rwChannel);
                    }
                } finally {
                    if (roChannel != null) {
                        roChannel.close();
                    }
                }
                if (fileListener != null) {
                    fileListener.setStatus(Messages.get("ok") + ":" + sources.get(i).getPath());
                }
            }
            // Sources are deleted only after every part has been copied.
            if (zap) {
                for (int i = 0; i < sources.size(); i++) {
                    sources.get(i).delete();
                }
            }
        } finally {
            if (rwChannel != null) {
                rwChannel.close();
            }
        }
    }

    /**
     * Computes the part checksums of the multi-part upload the item's task belongs to, updating the item's ratio.
     *
     * @param item
     * @param tasks
     * @param length
     */
    public final void computeChecksums(Transfer item, TaskTableModel tasks, long length) throws IOException, ClientException {
        // Only acts for a task group whose task is a MultiUploadItem with a source.
        if (item.taskId != null) {
            TaskGroup group = tasks.getTaskById(item.taskId);
            if (group != null && group.task != null && (group.task instanceof MultiUploadItem)) {
                if (group.task.source != null) {
                    try {
                        MultiUploadItem upload;
                        upload = (MultiUploadItem) group.task;
                        if (upload == null) {
                            throw new IOException("Parent Item is null");
                        }

                        // The part size is raised to at least 268435456 bytes (256 MiB). For
                        // example, a 600 MiB file with a 100 MiB part size uses 256 MiB parts,
                        // countParts gives 3, and the loop runs for i = 2, 1, 0.
                        long partSize = Math.max(upload.partSize, 268435456L);
                        int parts = PartFileManager.countParts(upload.fileLength, partSize);
                        // Parts are processed from the last one to the first.
                        for (int i = parts - 1; i >= 0; i--) {
                            upload.computeChecksums(i, partSize, false, new TransferListener() {
                                @Override
                                public void onStart(final FileEntry file) {
                                    throw new UnsupportedOperationException("Not supported yet.");
                                }

                                @Override
                                public void onTransfer(final FileEntry file) throws TransferException {
                                    // This is the only callback that acts: a cancel raises
                                    // TransferException inside the checksum work, and the catch
                                    // below rethrows it unchanged.
                                    if (canceled) {
                                        throw new TransferException();
                                    }
                                }

                                @Override
                                public void setStatus(String s) {
                                    throw new UnsupportedOperationException("Not supported yet.");
                                }

                                @Override
                                public void setBusy(boolean b) {
                                    throw new UnsupportedOperationException("Not supported yet.");
                                }

                                @Override
                                public void onError(final FileEntry file, final Exception e) {
                                    throw new UnsupportedOperationException("Not supported yet.");
                                }
                            });

                            if (parts > 0) { //avoid division by zero
                                // With 3 parts the ratio goes 1/3, 2/3, then 1 as i reaches 0.
                                item.ratio = (double) (parts - i) / parts;
                                System.out.println("Checksum process: " + ((double) (parts - i) / parts));
                            }
                        }
                    } catch (TransferException e) {
                        throw e;
                    } catch (IOException e) {
                        throw e;
                    } catch (NoSuchAlgorithmException e) {
                        // A missing digest algorithm is reported as a ClientException carrying
                        // the original message.
                        throw new ClientException("NoSuchAlgorithmException: " + e.getMessage());
                    }
                }
            }
        }
    }
}
