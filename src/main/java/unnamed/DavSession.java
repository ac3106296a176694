/*
 * Declares the operations that every remote-site connection offers to the rest of the program.
 * They cover configuration (account, timeout, transfer mode, encoding, listeners), the connection
 * lifecycle, resume control, transfers, listing and file management, and metadata. download takes
 * a local path beside the remote one. Almost every call declares both IOException and
 * ClientException, so callers must handle both kinds of failure.
 */
package unnamed;

import java.io.IOException;
import java.text.ParseException;
import java.util.Date;

/**
 * A connection to one remote site, whatever its protocol. Paths are absolute remote paths.
 */
public interface DavSession {

    int getTimeout();

    void setTimeout(int millis) throws IOException, ClientException;

    void setProgressListener(ProgressListener listener, long length);

    void setProgressListener(ProgressListener listener);

    void setKeepAlive(boolean enable);

    void setAccount(AwsContext site) throws IOException, ClientException;

    AwsContext getAccount();

    void setActivityListener(ActivityListener listener);

    void setTransferMode(TransferMode mode) throws IOException, ClientException;

    void setEncoding(String encoding) throws ClientException;

    void setLineSeparator(String lineSeparator);

    void connect() throws IOException, ClientException;

    boolean isConnected();

    /** Cancels a running transfer and disconnects. */
    void close() throws IOException, ClientException;

    /**
     * This is one of three ways to end a session, beside close and release.
     */
    void disconnect() throws IOException, ClientException;

    /** Drops the connection without cancelling anything first. */
    void release() throws IOException, ClientException;

    void refresh() throws IOException, ClientException;

    void cancel();

    /** The next upload or download continues a partial file. */
    void enableResume() throws ClientException;

    /**
     * isResume pairs with enableResume and disableResume.
     */
    boolean isResume();

    void disableResume();

    long getFileSize(String path) throws IOException, ClientException;

    /**
     * append together with resume control decides whether the upload adds to an existing remote
     * file.
     */
    StringValue upload(FileEntry source, String remotePath, boolean append, CacheRequest request) throws IOException, ClientException;

    DownloadResult download(String localPath, String remotePath, DownloadListener listener) throws IOException, ClientException;

    /**
     * ParseException is declared only here, so a listing that cannot be parsed surfaces as a
     * ParseException rather than an I/O error.
     */
    AccountConfig[] list(String path) throws IOException, ClientException, ParseException;

    String[] listNames(String path, boolean flag) throws IOException, ClientException;

    void deleteFile(String path) throws IOException, ClientException;

    void rename(String from, String to) throws IOException, ClientException;

    void makeDirectory(String path, DirectoryAttributes attributes) throws IOException, ClientException;

    void removeDirectory(String path) throws IOException, ClientException;

    void changeDirectory(String path) throws IOException, ClientException;

    String getCurrentPath() throws IOException, ClientException;

    String executeCommand(String command) throws ClientException, IOException;

    /** Server-side copy (or copy between two sessions of one kind). */
    void transferFile(String sourcePath, DavSession target, String targetPath, boolean flag, long size, RemotePermission permissions) throws IOException, ClientException;

    void setModifiedTime(String path, Date date) throws IOException, ClientException;

    void setPermissions(String path, RemotePermission permissions) throws IOException, ClientException;

    RemotePermission getPermissions(String path) throws IOException, ClientException;

    String[] getAllowedMethods() throws IOException, ClientException;
}
