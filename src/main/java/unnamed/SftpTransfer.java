/*
 * Runs file operations over SFTP with the JSch library and reports each step to an optional
 * activity listener. A caller sets the account with setAccount and then calls connect, which
 * builds a JSch session from that account (known hosts, key, ciphers, compression, proxy) and
 * opens one SFTP channel. The other operations check the connected state first, then run on that
 * channel or open exec channels on the session. Errors go through handleError, which logs and
 * throws. The cancelled flag carries the resume choice into transfers, one shared ProgressMonitor
 * takes progress and cancel requests, and the inner UserInfoPrompt answers JSch's login prompts
 * from stored credentials or Swing dialogs.
 */
package unnamed;

import com.jcraft.jsch.Channel;
import com.jcraft.jsch.ChannelExec;
import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.ProxyHTTP;
import com.jcraft.jsch.ProxySOCKS4;
import com.jcraft.jsch.ProxySOCKS5;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.SftpATTRS;
import com.jcraft.jsch.SftpException;
import com.jcraft.jsch.SftpProgressMonitor;
import com.jcraft.jsch.UIKeyboardInteractive;
import com.jcraft.jsch.UserInfo;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A session implementation whose connected state is simply whether session is non-null; channel is
 * opened together with it in connect and used by every file operation.
 */
public class SftpTransfer implements DavSession {
    private final JSch jsch;
    /**
     * Non-null only between a successful connect and disconnect; isConnected and checkState rely
     * on this alone.
     */
    private Session session;
    /**
     * The single SFTP channel that all file operations share; it is set only after the session
     * connects.
     */
    private ChannelSftp channel;
    /**
     * Stored in milliseconds; setTimeout also pushes it to a live session.
     */
    private long timeout;
    private static final Log log = LogFactory.getLog(SftpTransfer.class);
    private String configPath;
    /**
     * Acts as the resume flag: enableResume sets it, disableResume clears it, isResume returns it,
     * and upload and download read it to choose between resuming and overwriting.
     */
    private boolean cancelled;
    private String newline;

    private AwsContext connectionInfo;

    /**
     * May be null; every use except in executeCommand is guarded by a null check.
     */
    private ActivityListener listener;
    /**
     * Created once and shared by all transfers, so a progress listener or cancel request set on it
     * applies to whichever transfer is running.
     */
    private ProgressMonitor progress;

    public SftpTransfer(){
        jsch = new JSch();
        session = null;
        channel = null;
        // 60 * 1000 gives a default of 60000 milliseconds, one minute.
        timeout = 60 * 1000;
        cancelled = false;
        newline = "\n";
        connectionInfo = null;
        listener = null;
        progress = new ProgressMonitor();
    }

    /**
     * Logs the exception and then throws in every branch, so callers never continue past it.
     * ClientException and IOException are rethrown unchanged; every other type, JSch and SFTP
     * errors included, is wrapped in a ClientException carrying the text from
     * TextUtils.getErrorMessage.
     */
    private static void handleError(final Exception ex) throws ClientException, IOException {
        log.error(ex.getMessage(), ex);
        String message = TextUtils.getErrorMessage(ex);
        if(ex instanceof JSchException){
            throw new ClientException(message, ex);
        }
        else if(ex instanceof ClientException) {
            throw (ClientException)ex;
        }
        else if(ex instanceof IOException){
            throw (IOException)ex;
        }
        else if(ex instanceof SftpException) {
            throw new ClientException(message, ex);
        }
        else{
            throw new ClientException(message, ex);
        }
    }


    @Override
    public final int getTimeout() {
        // The cast is lossless because the value only ever comes from an int in setTimeout or the
        // constructor.
        return (int)this.timeout;
    }


    @Override
    public final void setTimeout(int milliseconds) throws IOException, ClientException {
        try{
            // The value is kept even with no session, so the field is always updated first; only a
            // live session is changed as well.
            this.timeout = (long)milliseconds;
            if (this.session != null) {
                this.session.setTimeout(milliseconds);
            }
        }
        catch(JSchException ex){
            // A JSchException from the session is wrapped and then rethrown through handleError.
            handleError(new ClientException("Failed to set the timeout", ex));
        }
    }


    @Override
    public final void setProgressListener(ProgressListener listener, long length) {
        // Both overloads set the same listener on the shared monitor; the length is not stored.
        this.progress.listener = listener;
    }


    @Override
    public final void setProgressListener(ProgressListener listener) {
        this.progress.listener = listener;
    }

    @Override
    public final void setKeepAlive(boolean enable) {
        //NO IMPL
    }

    @Override
    public final void connect() throws IOException, ClientException {
        // connect is only allowed while disconnected; a second call throws before anything is
        // built.
        this.checkState(false);

        String hostName = this.connectionInfo.getHost();
        if (TextUtils.isEmpty(hostName)) {
            // handleError throws, so an empty host stops connect here before any JSch object is
            // touched.
            handleError(new ClientException("Hostname is empty."));
        }

        String userName = this.connectionInfo.getUserName();
        // A port of zero or less falls back to the value from AwsContext.defaultPort.
        int port = this.connectionInfo.getPort() > 0 ? this.connectionInfo.getPort() : AwsContext.defaultPort(5, 0);
        if (TextUtils.isEmpty(userName)) {
            handleError(new ClientException("username is empty"));
        }

        try{
            // Host keys are checked against the application's known hosts file; an unknown or
            // changed key is handed to UserInfoPrompt.promptYesNo by JSch.
            this.jsch.setKnownHosts(ConfigPaths.getKnownHostsFile().getAbsolutePath());

            String privateKey = this.connectionInfo.privateKeyFile;
            if (privateKey != null && !TextUtils.isEmpty(privateKey)) {
                // The key is loaded with the site's key passphrase. A null or empty path means no
                // key is added.
                this.jsch.addIdentity(privateKey, this.connectionInfo.getPassphrase());
            }

            // getSession only creates the session object; nothing goes over the network until
            // session.connect below, so all configuration must come before that call.
            this.session = this.jsch.getSession(userName, hostName, port);

            // Supplies stored password and passphrase and falls back to dialogs, see
            // UserInfoPrompt.
            this.session.setUserInfo(new UserInfoPrompt(this.connectionInfo));

            if (Preferences.getInstance().useCustomCiphers) {
                // The preferred cipher names are joined into one comma-separated list and used for
                // both directions.
                String ciphers = TextUtils.join(",", Preferences.getInstance().ciphers);
                this.session.setConfig("cipher.s2c", ciphers);
                this.session.setConfig("cipher.c2s", ciphers);
            }

            if (this.connectionInfo.isCompressionEnabled()) {
                // Offers the OpenSSH delayed zlib first, then plain zlib, then none, so the server
                // can still pick none if it supports no compression.
                this.session.setConfig("compression.s2c", "zlib@openssh.com,zlib,none");
                this.session.setConfig("compression.c2s", "zlib@openssh.com,zlib,none");
                // Level 9 is the highest zlib compression level.
                this.session.setConfig("compression_level", "9");
            }

            ProxyConfig proxyConfig = this.connectionInfo.getProxyConfig();
            if (proxyConfig == null) {
                // the site uses no proxy
            }
            else if (proxyConfig.getProxyType() == 2) {
                ProxyHTTP proxy = new ProxyHTTP(proxyConfig.getHost(), proxyConfig.getPort());
                if (!TextUtils.isEmpty(proxyConfig.getUserName())) {
                    proxy.setUserPasswd(proxyConfig.getUserName(), proxyConfig.getPassword());
                }

                this.session.setProxy(proxy);
            }
            else if(proxyConfig.getProxyType() == 4){
                ProxySOCKS5 proxy = new ProxySOCKS5(proxyConfig.getHost(), proxyConfig.getPort());
                if(!TextUtils.isEmpty(proxyConfig.getUserName())){
                    proxy.setUserPasswd(proxyConfig.getUserName(), proxyConfig.getPassword());
                }
                this.session.setProxy(proxy);
            }
            else if(proxyConfig.getProxyType() == 3) {
                ProxySOCKS4 proxy = new ProxySOCKS4(proxyConfig.getHost(), proxyConfig.getPort());
                if(!TextUtils.isEmpty(proxyConfig.getUserName())){
                    proxy.setUserPasswd(proxyConfig.getUserName(), proxyConfig.getPassword());
                }
                this.session.setProxy(proxy);
            }

            // Opens the TCP connection, exchanges keys and authenticates; prompts from
            // UserInfoPrompt happen during this call.
            this.session.connect();
            this.channel = (ChannelSftp)this.session.openChannel("sftp");
            // A connect timeout of 0 lets JSch wait for the channel without its own limit.
            this.channel.connect(0);

        }catch(Exception ex){
            // On any failure the half-built session is torn down and both fields cleared, so
            // isConnected returns false and connect can be called again.
            if (this.session != null) {
                this.session.disconnect();
                this.session = null;
            }
            this.channel = null;
            handleError(ex);
        }
    }

    /**
     * Passing true requires a connected client, false requires a disconnected one; the wrong state
     * throws a ClientException with an explanatory message.
     */
    private void checkState(boolean shouldBeConnected) throws ClientException {
        if (shouldBeConnected && !this.isConnected()) {
            throw new ClientException("The SFTP client has not yet connected to the server.  The requested action cannot be performed until after a connection has been established.");
        } else if (!shouldBeConnected && this.isConnected()) {
            throw new ClientException("The SFTP client has already been connected to the server.  The requested action must be performed before a connection is established.");
        }
    }

    @Override
    public final long getFileSize(String remoteFile) throws IOException, ClientException {
        this.checkState(true);
        try{
            logMessage("STAT " + remoteFile, true);
            // stat follows symbolic links, so a link reports the size of its target.
            SftpATTRS attr = this.channel.stat(remoteFile);
            logMessage("Succeeded", false);
            return attr.getSize();
        }catch(SftpException ex){
            handleError(ex);
            // Never reached because handleError always throws; it only satisfies the compiler.
            return -1;
        }
    }

    @Override
    public final void setTransferMode(TransferMode mode) throws IOException, ClientException {
        //NO IMPL
    }

    @Override
    public final void setAccount(AwsContext settings) throws IOException, ClientException {
        // Read by connect, so it must be set before connecting; later changes do not affect an
        // open session.
        this.connectionInfo = settings;
    }

    @Override
    public final AwsContext getAccount() {
        return this.connectionInfo;
    }

    @Override
    public final void enableResume() throws ClientException {
        // Sets the shared resume flag; upload clears it again when it finishes, download leaves it
        // set.
        this.cancelled = true;
    }

    @Override
    public final void cancel(){
        SftpTransfer.log.debug("cancel Transfer performed");
        // Cancellation goes through the shared ProgressMonitor; the adapter's count() turns a
        // CancelledException from it into a stop.
        this.progress.cancel();
    }

    @Override
    public final StringValue upload(FileEntry source, String remoteFile, boolean append, CacheRequest settings) throws IOException, ClientException {
        this.checkState(true);
        if (TextUtils.isEmpty(remoteFile)) {
            throw new ClientException("Remote file path should not be empty");
        }

        logMessage("PUT to " + remoteFile + ", MODE:" + TransferMode.BINARY.getName(), true);
        InputStream in = null;
        try{
            // JSch put modes: 0 overwrites, 1 resumes from the remote file's current size, 2
            // appends.
            int resumeMode = 0;
            in = source.openInputStream();
            // appending is only allowed as a resume (1); a plain append (2) is rejected
            if(append) {
                // With append and the resume flag set the mode becomes 1; with append alone it
                // stays 2 and the next check throws. Without append the mode stays 0 and the
                // remote file is overwritten.
                resumeMode = 2;
                if(this.cancelled) {
                    resumeMode = 1;
                }

                if (resumeMode == 2) {
                    throw new ClientException("Invalid append mode for put");
                }
            }

            // A fresh adapter resets the shared monitor before each upload, so progress counts
            // start at zero.
            this.channel.put(in, remoteFile, new SftpTransfer.ProgressMonitorAdapter(this.progress), resumeMode);
            logMessage("Succeeded", false);
        }catch (Exception ex) {
            handleError(ex);
        }finally {
            // The resume flag is cleared whether the upload succeeded or failed, so it covers at
            // most one upload.
            this.cancelled = false;
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ex) {
                    //ignore
                }
            }
        }

        // The result is always null, on success as well.
        return null;
    }

    @Override
    public final DownloadResult download(String localFile, String remoteFile, DownloadListener downloadListener)
            throws IOException, ClientException {
        this.checkState(true);

        File file = new File(localFile);
        // A directory is rejected before any remote call or log message.
        if(file.isDirectory()) {
            throw new IOException("Local file cannot be a directory");
        }
        else {
            logMessage("GET " + remoteFile + ", MODE:" + TransferMode.BINARY.getName(), true);

            InputStream in = null;
            OutputStream out = null;

            try {
                // The local file is prepared according to the resume flag, and the returned offset
                // is the number of bytes already present locally.
                long offset = TransferUtils.prepareLocalFile(file, this.cancelled, downloadListener);

                in = this.channel.get(remoteFile, null, offset);
                // Opened with the same resume flag so that the stream appends after the offset
                // instead of truncating.
                out = TransferUtils.openOutputStream(file, this.cancelled);

                if(this.progress != null){
                    // The monitor starts from the offset, so a resumed download reports, for
                    // example, 4096 of 10000 bytes before any new data arrives.
                    this.progress.start(downloadListener.totalSize, offset);
                }

                TransferUtils.copy(in, out, this.progress);
                logMessage("Succeeded", false);
            }catch(Exception ex){
                handleError(ex);
            }
            finally{
                // Both streams are closed independently, and close errors are swallowed so they
                // cannot hide an error already thrown.
                if(in != null){
                    try{
                        in.close();
                    }catch(Exception ex){
                        //ignore
                    }
                }
                if(out != null) {
                    try{
                        out.close();
                    }
                    catch (Exception ex ){
                        //ignore
                    }
                }
            }
            return null;
        }
    }

    @Override
    public final AccountConfig[] list(String directory) throws IOException, ClientException, ParseException {
        this.checkState(true);
        // listEntries throws on failure, so files is always a complete listing here.
        List files = this.listEntries(directory);
        List list = new ArrayList();

        for(int i = 0; i < files.size(); ++i) {
            ChannelSftp.LsEntry entry = (ChannelSftp.LsEntry)files.get(i);
            String fileName = entry.getFilename();
            // The entries "." and ".." are dropped; listNames keeps them.
            if(!fileName.equals(".") && !fileName.equals("..")) {
                SftpATTRS attributes = entry.getAttrs();
                int type = 0;

                // MTime is in seconds; multiplying by the long 1000L converts to milliseconds
                // without int overflow, e.g. 1000000000 s becomes 1000000000000 ms.
                Date modifiedDate = new Date(attributes.getMTime() * 1000L);
                // Type codes are 1 for a regular file, 2 for a directory, 3 for a link, and 0 for
                // anything else; the checks run in that order, so the first match decides.
                if(attributes.isReg()) {
                    type = 1;
                } else if(attributes.isDir()) {
                    type = 2;
                } else if(attributes.isLink()) {
                    type = 3;
                }

                // Entries carry their folder, so the link below is read at its own path.
                String path = (directory.endsWith("/") ? directory : directory + "/") + fileName;
                AccountConfig info = AccountConfig.create((short) type, entry.getLongname(), path, attributes.getSize(), modifiedDate);
                // Group and owner are the numeric ids as text, not names.
                info.setGroup(String.valueOf(attributes.getGId()));
                info.setOwner(String.valueOf(attributes.getUId()));
                if(type == 3) {
                    try {
                        // A link whose target cannot be read is still listed; only a warning is
                        // logged and passed to the listener.
                        info.setLinkName(this.channel.readlink(path));
                    } catch (SftpException ex) {
                        String msg = "Failed to parse the link for file " + info.getName();
                        log.warn(msg, ex);
                        if (this.listener != null) {
                            this.listener.warning(msg);
                        }
                    }
                }

                info.setPermissions(attributes.getPermissionsString());
                list.add(info);
            }
        }

        AccountConfig[] result = new AccountConfig[list.size()];
        list.toArray(result);
        return result;
    }

    @Override
    public final String[] listNames(String directory, boolean includeAttributes) throws IOException, ClientException {
        this.checkState(true);
        List files = this.listEntries(directory);
        // Each entry is turned into its server-supplied long name, in listing order, with "." and
        // ".." included as returned.
        String[] result = new String[files.size()];

        for(int i = 0; i < files.size(); ++i) {
            ChannelSftp.LsEntry entry = (ChannelSftp.LsEntry)files.get(i);
            result[i] = entry.getLongname();
        }

        return result;
    }

    private List listEntries(String directory) throws IOException, ClientException {
        logMessage("List " + directory, true);
        List list = new ArrayList();

        try{
            // The library's result is copied into a new list so callers get a plain List of
            // LsEntry objects.
            list.addAll(this.channel.ls(directory));
            logMessage("Succeeded", false);
        }catch(SftpException ex){
            // handleError throws, so the empty list is never returned on failure.
            handleError(ex);
        }

        return list;
    }


    @Override
    public final void deleteFile(String path) throws IOException, ClientException {
        this.checkState(true);
        try{
            logMessage("DELETE " + path, true);
            // rm deletes files; directories go through removeDirectory.
            this.channel.rm(path);
            logMessage("Succeeded", false);
        }catch(Exception ex){
            handleError(ex);
        }
    }


    @Override
    public final void rename(String oldName, String newNameAbsolutePath) throws IOException, ClientException {
        this.checkState(true);

        try{
            logMessage("RENAME " + oldName + " to " + newNameAbsolutePath, true);
            this.channel.rename(oldName, newNameAbsolutePath);
            logMessage("Succeeded", false);
        }catch(Exception ex) {
            handleError(ex);
        }
    }


    @Override
    public final void removeDirectory(String path) throws IOException, ClientException {
        this.checkState(true);
        try{
            logMessage("RMDIR " + path, true);
            // rmdir is used, so the directory must already be empty for the server to accept it.
            this.channel.rmdir(path);
            logMessage("Succeeded", false);
        }catch(Exception ex) {
            handleError(ex);
        }
    }


    @Override
    public final void makeDirectory(String path, DirectoryAttributes directoryOptions) throws IOException, ClientException {
        this.checkState(true);
        try{
          logMessage("MKDIR " + path, true);
          // Creates one level only; a missing parent makes the server report an error, which
          // handleError rethrows.
          this.channel.mkdir(path);
          logMessage("Succeeded", false);
        }catch(Exception ex) {
            handleError(ex);
        }
    }


    @Override
    public final void changeDirectory(String path) throws IOException, ClientException {
        this.checkState(true);
        try{
            logMessage("CD " + path, true);
            // Changes the channel's working directory, so later relative paths resolve against it.
            this.channel.cd(path);
            logMessage("Succeeded", false);
        }catch(Exception ex){
            handleError(ex);
        }
    }


    @Override
    public final String getCurrentPath() throws IOException, ClientException {
        this.checkState(true);
        try{
            logMessage("PWD", true);
            String dir = this.channel.pwd();
            // The directory is reported as a success message rather than a command.
            logMessage(dir, false);
            return dir;
        }catch(Exception ex){
            handleError(ex);
        }

        return null;
    }


    @Override
    public final void disconnect() throws IOException, ClientException {
        // Throws if not connected, so calling disconnect twice fails on the second call.
        this.checkState(true);
        this.session.disconnect();
        // Clearing session makes isConnected return false and allows a new connect.
        this.session = null;
    }


    @Override
    public final void refresh() throws IOException, ClientException {
        this.checkState(true);
        try{
            // A pwd round trip checks that the channel still responds; its result is discarded.
            this.channel.pwd();
        }catch(Exception ex){
            handleError(ex);
        }
    }


    @Override
    public final void setActivityListener(ActivityListener reporter) {
        this.listener = reporter;
    }


    @Override
    public final void close() throws IOException, ClientException {
        // Cancels any running transfer before the connection is torn down; disconnect throws if
        // the client is not connected.
        this.cancel();
        this.disconnect();
    }


    @Override
    public final String executeCommand(String command) throws ClientException, IOException {
        this.checkState(true);
        Channel shell = null;
        BufferedReader input = null;
        BufferedReader error = null;
        try{
            // Each command uses its own exec channel on the existing session, separate from the
            // SFTP channel.
            shell = this.session.openChannel("exec");
            // No standard input is given to the remote command.
            shell.setInputStream(null);

            // The readers are set up before connect so no early output is missed.
            StreamDrainer dra_in = new StreamDrainer(shell.getInputStream());
            StreamDrainer dra_err = new StreamDrainer(((ChannelExec)shell).getErrStream());
            input = new BufferedReader(new InputStreamReader(dra_in));
            error = new BufferedReader(new InputStreamReader(dra_err));

            // The listener is called here and below without a null check, so one must be set with
            // setActivityListener before use.
            this.listener.message(command);
            ((ChannelExec)shell).setCommand(command);
            shell.connect(0);

            String line;
            // Standard output is read to its end before standard error is read, and each line goes
            // to the listener as success or error.
            while((line = input.readLine()) != null) {
                this.listener.success(line);
            }
            while((line = error.readLine()) != null) {
                this.listener.error(line);
            }

            this.listener.message("Finished execute command: " + command);
            // The returned text is fixed and does not depend on the command's exit status.
            return "Succeeded";
        } catch (Exception ex) {
           handleError(ex);
        }finally{
            // Shell and readers are released in finally so a failed command still frees its
            // channel.
            if(shell != null) {
                shell.disconnect();
            }
            if(input != null) {
                try{
                    input.close();
                }catch(Exception ex){
                  //ignore
                }
            }
            if(error != null) {
                try{
                    error.close();
                }catch(Exception ex){
                    //ignore
                }
            }
        }
        return null;
    }

    @Override
    public final void transferFile(String remoteSourceAbsolutePath, DavSession destinationSession, String destinationAbsolutePath, boolean overwriteConfirmed, long size, RemotePermission options) throws IOException, ClientException {

        // Only another SFTP session is accepted as a destination; a null destination is rejected
        // by the same check.
        if(destinationSession == null || !(destinationSession instanceof SftpTransfer)) {
            throw new ClientException("Operation not supported.");
        }

        logMessage("COPY " + remoteSourceAbsolutePath + " to " + destinationAbsolutePath, true);
        Channel shell = null;
        BufferedReader input = null;
        BufferedReader error = null;

        AwsContext destination = destinationSession.getAccount();
        // The copy runs as scp on the source server, pushing straight to the destination host;
        // both paths are quoted so spaces or quotes in them stay one argument.
        String command = "scp -p " + shellQuote(remoteSourceAbsolutePath) + " " + destination.getUserName() + "@" + destination.getHost() + ":" + shellQuote(destinationAbsolutePath);
        try{
            shell = this.session.openChannel("exec");
            // The destination's credentials are supplied as the remote scp command's standard
            // input.
            shell.setInputStream(new StreamWrapper(destination.getCredentials()));

            StreamDrainer dra_in = new StreamDrainer(shell.getInputStream());
            StreamDrainer dra_err = new StreamDrainer(((ChannelExec)shell).getErrStream());
            input = new BufferedReader(new InputStreamReader(dra_in));
            error = new BufferedReader(new InputStreamReader(dra_err));

            logMessage(command, true);
            ((ChannelExec)shell).setCommand(command);
            shell.connect(0);

            String line;
            while((line = input.readLine()) != null) {
                // Output lines are reported as successes, error lines below as listener errors
                // when a listener is set.
                logMessage(line, false);
            }
            while((line = error.readLine()) != null) {
                log.warn(line);
                if(this.listener != null){
                    this.listener.error(line);
                }
            }

        }catch (Exception ex) {
            handleError(ex);
        }finally{
            if(shell != null) {
                shell.disconnect();
            }
            if(input != null) {
                try{
                    input.close();
                }catch(Exception ex){
                    //ignore
                }
            }
            if(error != null) {
                try{
                    error.close();
                }catch(Exception ex){
                    //ignore
                }
            }
        }
    }

    /** Wraps a path in single quotes so the shell takes it as one literal argument. */
    private static String shellQuote(String path) {
        // Each embedded quote is closed, escaped and reopened: a'b becomes 'a'\''b'. A null path
        // becomes the literal text null in quotes.
        return "'" + String.valueOf(path).replace("'", "'\\''") + "'";
    }


    @Override
    public final boolean isResume() {
        // Returns the resume flag set by enableResume.
        return this.cancelled;
    }

    @Override
    public final void disableResume() {
        this.cancelled = false;
    }


    @Override
    public final boolean isConnected() {
        // Only the session is checked, not whether the channel is still open.
        return this.session != null;
    }

    @Override
    public final void release() throws IOException, ClientException {
        // Same as disconnect, including the exception when not connected.
        this.disconnect();
    }


    @Override
    public final String[] getAllowedMethods() throws IOException, ClientException {
        //NO IMPL
        return null;
    }


    @Override
    public final void setModifiedTime(String file, Date timestamp) throws IOException, ClientException {
        this.checkState(true);
        try{
            // Milliseconds are turned into whole seconds, as SFTP stores them: 1500 ms becomes 1
            // s, and the sub-second part is dropped.
            this.channel.setMtime(file, (int)(timestamp.getTime() / 1000L));
        }catch(Exception ex) {
            handleError(ex);
        }
    }

    /**
     * The options are expected to be a ChpPermission holding the mode bits to apply.
     */
    @Override
    public final void setPermissions(String file, RemotePermission options) throws IOException, ClientException {
        this.checkState(true);
        try{
            // Any other option type fails this cast, and the general catch reports it through
            // handleError.
            ChpPermission permissions = (ChpPermission)options;
            logMessage("CHMOD " + permissions.getModeString() + " " + file, true);
            this.channel.chmod(permissions.getMode(), file);
            logMessage("Succeeded", false);
        }catch(NumberFormatException ex){
            // A NumberFormatException from this block is reported with a message about the
            // expected octal format.
            handleError(new ClientException("Permission must be digit octal number e.g. 0022", ex));
        }catch(Exception ex) {
            handleError(ex);
        }
    }

    @Override
    public final RemotePermission getPermissions(String file) throws IOException, ClientException {
        this.checkState(true);
        ChpPermission permissons = null;
        try{
            logMessage("STAT " + file, true);
            SftpATTRS attr = this.channel.stat(file);
            // Built from the permissions string reported by stat, which follows symbolic links.
            permissons =  new ChpPermission(attr.getPermissionsString());
            logMessage("Succeeded", false);
        }catch(Exception ex){
          handleError(ex);
        }

        // handleError throws on failure, so the returned value is non-null when reached.
        return permissons;
    }


    @Override
    public final void setEncoding(String path) throws ClientException {
        // Only allowed before connecting; once connected it throws.
        this.checkState(false);
        this.configPath = path;
    }

    /**
     * Always logs at info; with a listener, showInGui true sends the text as a message and false
     * sends it as a success.
     */
    private void logMessage(String message, boolean showInGui){
        log.info(message);
        if (this.listener != null) {
            if (showInGui) {
                this.listener.message(message);
            } else {
                this.listener.success(message);
            }
        }
    }

    @Override
    public final void setLineSeparator(String newline) {
        this.newline = newline;
    }

    /**
     * Bridges JSch's SftpProgressMonitor to the shared ProgressMonitor, passing the running byte
     * total and turning cancellation into a stop.
     */
    public final class ProgressMonitorAdapter implements SftpProgressMonitor {
        private final ProgressMonitor progress;
        /**
         * The running total for this one transfer; each adapter starts at zero.
         */
        private long transferred;

        public ProgressMonitorAdapter(ProgressMonitor progress) {
            this.transferred = 0L;
            this.progress = progress;
            if (progress != null) {
                // Resetting here makes each new transfer start with clean progress state.
                progress.reset();
            }
        }

        // called before a transfer starts; the total size is not taken from here
        @Override
        public final void init(int op, String src, String dest, long max) {
            if(this.progress != null){
                // The total is set to Long.MAX_VALUE whatever size JSch passes as max.
                this.progress.total = Long.MAX_VALUE;
            }
        }

        @Override
        public final boolean count(long count) {
            // Counts add up: chunks of 32768 and 32768 bytes report 65536 after the second call.
            this.transferred += count;
            if(this.progress != null){
                try{
                    this.progress.update(this.transferred);
                }catch(CancelledException ex) {
                    log.info("User canceled");
                    // Returning false asks JSch to stop the transfer.
                    return false;
                }
            }

            return true;
        }

        // called when the transfer is done; count() has already reported every byte
        @Override
        public final void end() {
        }
    }

    /**
     * Answers JSch's authentication callbacks: stored password and passphrase are used first, and
     * Swing dialogs on the application frame are shown only when they are empty or a prompt needs
     * more.
     */
    public final class UserInfoPrompt implements UIKeyboardInteractive, UserInfo {
        private String passphrase;
        private final JTextField passphraseField;
        private String password;
        private final JTextField passwordField;
        /**
         * Counts automatic keyboard-interactive answers; it limits the stored password to the
         * first round.
         */
        private int attempts;
        /**
         * Shared by all keyboard-interactive dialogs; each field set below is changed in place
         * between rows.
         */
        private GridBagConstraints layoutConstraints;
        private Container panel;

        public UserInfoPrompt(AwsContext connectionInfo){
            this.attempts = 0;
            this.passphraseField = new JPasswordField(20);
            this.passwordField = new JPasswordField(20);
            this.layoutConstraints = new GridBagConstraints(0, 0, 1, 1, 1.0D, 1.0D, 18, 0, new Insets(0, 0, 0, 0), 0, 0);

            // Both values are copied from the account once, when the prompt is built.
            this.passphrase = connectionInfo.getPassphrase();
            this.password = connectionInfo.getPassword();
        }

        private static Component getParentComponent() {
            // Dialogs use the application's main frame as parent, so they stay on top of it.
            return AppContext.getInstance().parentFrame;
        }


        @Override
        public final String getPassphrase() {
            return this.passphrase;
        }


        @Override
        public final boolean promptYesNo(String str) {
            Object[] options = new Object[]{ Messages.get("Yes"), Messages.get("No") };
            int choice = DialogHelper.showFullOptionDialog(getParentComponent(),
                    str,
                    "Warning",
                    -1,
                    JOptionPane.WARNING_MESSAGE,
                    null, options, options[0]);

            // Option 0 is the first button, Yes; closing the dialog or choosing No returns false.
            return choice == 0;
        }

        @Override
        public final String getPassword() {
            return this.password;
        }


        @Override
        public final boolean promptPassword(String message) {

            // A stored password is accepted without a dialog, and JSch then reads it through
            // getPassword.
            if(!TextUtils.isEmpty(this.password)){
                return true;
            }

            Object[] ob = {this.passwordField};
            int result = DialogHelper.showOptionDialog(getParentComponent(),
                        ob,
                        message,
                        JOptionPane.OK_CANCEL_OPTION);

            // 0 is the OK button; on OK the typed text replaces the password so getPassword
            // returns it.
            if(result == 0){
                this.password = this.passwordField.getText();
                return true;
            }

            return false;
        }


        @Override
        public final boolean promptPassphrase(String message) {
            // A stored passphrase skips the dialog; an empty one is asked for once per prompt.
            if(!TextUtils.isEmpty(this.passphrase)){
                return true;
            }

            Object[] ob = {this.passphraseField};
            int result = DialogHelper.showOptionDialog(getParentComponent(),
                    ob,
                    message,
                    JOptionPane.OK_CANCEL_OPTION);

            if(result == JOptionPane.OK_OPTION){
                this.passphrase = this.passphraseField.getText();
                return true;
            }
            else{
                return false;
            }
        }

        @Override
        public final void showMessage(String message) {
            // Banner and server messages go to the activity listener when one is set; otherwise
            // they are not shown.
            if(SftpTransfer.this.listener != null) {
                SftpTransfer.this.listener.message(message);
            }
        }

        @Override
        public final String[] promptKeyboardInteractive(String destination, String name, String instruction, String[] prompt, boolean[] echo) {
            // the first single-prompt round is answered with the stored password
            if(this.attempts == 0 && prompt.length == 1){
                // The counter is bumped even when no password is stored, so the automatic answer
                // happens at most once and every later round shows the dialog.
                ++this.attempts;
                if(!TextUtils.isEmpty(this.password)){
                    String[] responses2 = new String[prompt.length];
                    responses2[0] = this.password;
                    return responses2;
                }
            }

            // A new panel is built each time; the instruction spans the full row (gridwidth 0 is
            // REMAINDER) before the prompts.
            this.panel = new JPanel();
            this.panel.setLayout(new GridBagLayout());
            this.layoutConstraints.weightx = 1.0D;
            this.layoutConstraints.gridwidth = 0;
            this.layoutConstraints.gridx = 0;
            this.panel.add(new JLabel(instruction), this.layoutConstraints);
            ++this.layoutConstraints.gridy;
            // A gridwidth of -1 (RELATIVE) lays each label and its field out side by side.
            this.layoutConstraints.gridwidth = -1;

            final JTextField[] texts = new JTextField[prompt.length];
            for(int i = 0; i < prompt.length; ++i) {
                // For each prompt, the label goes in column 0 without fill and the field in column
                // 1 filled horizontally, and gridy then moves to the next row.
                this.layoutConstraints.fill = 0;
                this.layoutConstraints.gridx = 0;
                this.layoutConstraints.weightx = 1.0D;
                this.panel.add(new JLabel(prompt[i]), this.layoutConstraints);
                this.layoutConstraints.gridx = 1;
                this.layoutConstraints.fill = 2;
                this.layoutConstraints.weighty = 1.0D;
                // Prompts the server marks for echo get a plain text field; the others get a
                // masked password field.
                if(echo[i]) {
                    texts[i] = new JTextField(20);
                } else {
                    texts[i] = new JPasswordField(20);
                }

                this.panel.add(texts[i], this.layoutConstraints);
                ++this.layoutConstraints.gridy;
            }

            int result = DialogHelper.showOptionDialogWithType(getParentComponent(),
                    this.panel,
                    (destination + ": " + name),
                    JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
            // On OK the answers are returned in prompt order; returning null on cancel tells JSch
            // the user gave up on this method.
            if(result == 0) {
                String[] responses = new String[prompt.length];
                for(int i = 0; i < prompt.length; ++i) {
                    responses[i] = texts[i].getText();
                }

                return responses;
            } else {
                return null;
            }
        }
    }
}
