/*
 * Implements DavSession on commons-net's FTPClient. setAccount supplies the site, and connect
 * builds the matching client (plain, FTPS, or behind an HTTP, SOCKS or FTP proxy), logs in and
 * applies data mode and file type. Every later call runs on that single client until disconnect or
 * release clears it. Transfers stream through copy, which feeds the shared ProgressMonitor. The
 * pending counter tracks transfers whose closing reply is still owed, so isConnected and the error
 * paths know whether the control channel is free. Timeout and transfer mode take effect at once
 * when connected, otherwise at the next connect.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.commons.net.ProtocolCommandEvent;
import org.apache.commons.net.ProtocolCommandListener;
import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPHTTPClient;
import org.apache.commons.net.ftp.FTPReply;
import org.apache.commons.net.ftp.FTPSClient;

/**
 * The FTP and FTPS session (protocol 1 FTP, 2 FTPS implicit, 3 FTPS explicit SSL, 4 FTPS explicit
 * TLS) on commons-net.
 */
public class FtpSession implements DavSession {
    private static Log log = LogFactory.getLog(FtpSession.class);

    private final int protocol;
    private FTPClient client;
    /**
     * Written by the command listener on every reply and read by isConnected, which skips its NOOP
     * probe within 2000 ms of the last reply.
     */
    private volatile long lastReply;
    private AwsContext site;
    private ActivityListener listener;
    /**
     * cancel() reaches the transfer in progress through this monitor; upload and download reset
     * and start it for each transfer.
     */
    private final ProgressMonitor progress = new ProgressMonitor();
    /**
     * In milliseconds; at connect it becomes the connect, default and socket timeout.
     */
    private int timeout = 30000;
    private boolean keepAlive;
    private boolean resume;
    private TransferMode transferMode = TransferMode.BINARY;
    /**
     * A non-empty server encoding from the site overrides this at connect.
     */
    private String encoding = "UTF-8";
    /** Transfers whose closing reply has not been read yet. */
    private int pending;
    /** The server certificates accepted once while the program runs. */
    private static final Set<X509Certificate> ACCEPTED = new HashSet<X509Certificate>();

    public FtpSession(int protocol) {
        this.protocol = protocol;
    }

    @Override
    public int getTimeout() {
        return timeout;
    }

    @Override
    public void setTimeout(int millis) throws IOException, ClientException {
        // A live connection gets the new timeout at once; otherwise it applies at the next
        // connect.
        this.timeout = millis;
        if (client != null && client.isConnected()) {
            client.setSoTimeout(millis);
        }
    }

    @Override
    public void setProgressListener(ProgressListener listener, long length) {
        progress.listener = listener;
    }

    @Override
    public void setProgressListener(ProgressListener listener) {
        progress.listener = listener;
    }

    @Override
    public void setKeepAlive(boolean enable) {
        this.keepAlive = enable;
    }

    @Override
    public void setAccount(AwsContext site) throws IOException, ClientException {
        this.site = site;
    }

    @Override
    public AwsContext getAccount() {
        return site;
    }

    @Override
    public void setActivityListener(ActivityListener listener) {
        this.listener = listener;
    }

    @Override
    public void setTransferMode(TransferMode mode) throws IOException, ClientException {
        this.transferMode = mode;
        if (isConnected()) {
            client.setFileType(mode == TransferMode.ASCII ? FTP.ASCII_FILE_TYPE : FTP.BINARY_FILE_TYPE);
        }
    }

    @Override
    public void setEncoding(String encoding) throws ClientException {
        // The control encoding is fixed when connect creates the client, so changing it on a live
        // connection is refused.
        if (isConnected()) {
            throw new ClientException("Already connected");
        }
        this.encoding = encoding;
    }

    @Override
    public void setLineSeparator(String lineSeparator) {
    }

    private FTPClient createClient() throws IOException {
        ProxyConfig proxy = site.getProxyConfig();
        // An HTTP proxy takes precedence over every other setting. It allows only plain FTP,
        // because FTPHTTPClient is a plain FTPClient subclass.
        if (proxy != null && proxy.getProxyType() == ProxyConfig.USE_HTTP_PROXY) {
            if (protocol == 2 || protocol == 3 || protocol == 4) {
                throw new IOException("FTPS cannot be used through an HTTP proxy");
            }
            return new FTPHTTPClient(proxy.getHost(), proxy.getPort(), proxy.getUserName(), proxy.getPassword());
        }
        FTPClient c;
        // Protocol 2 gets implicit SSL (second argument true), 3 and 4 get explicit AUTH with SSL
        // or TLS, and any other number gets plain FTP.
        switch (protocol) {
            case 2:
                c = new FTPSClient("SSL", true);
                break;
            case 3:
                c = new FTPSClient("SSL", false);
                break;
            case 4:
                c = new FTPSClient("TLS", false);
                break;
            default:
                c = new FTPClient();
        }
        if (c instanceof FTPSClient) {
            List<String> protocols = Preferences.getInstance().tlsProtocols;
            // An empty protocol list keeps the JSSE defaults. Custom cipher suites apply only when
            // they are switched on and the list is not empty.
            if (!protocols.isEmpty()) {
                ((FTPSClient) c).setEnabledProtocols(protocols.toArray(new String[protocols.size()]));
            }
            if (Preferences.getInstance().useCustomCiphers && !Preferences.getInstance().ciphers.isEmpty()) {
                List<String> ciphers = Preferences.getInstance().ciphers;
                ((FTPSClient) c).setEnabledCipherSuites(ciphers.toArray(new String[ciphers.size()]));
            }
            secure((FTPSClient) c);
        }
        // A SOCKS proxy is set on whichever client was built, plain or FTPS.
        if (proxy != null && (proxy.getProxyType() == ProxyConfig.USE_SOCKS4_PROXY
                || proxy.getProxyType() == ProxyConfig.USE_SOCKS5_PROXY)) {
            c.setProxy(new Proxy(Proxy.Type.SOCKS, new InetSocketAddress(proxy.getHost(), proxy.getPort())));
        }
        return c;
    }

    /**
     * Offers the key of clientcerts, trusts the certificates of cacerts and asks about any other
     * (CertificatePrompt); the server's name must match its certificate unless it is an extra
     * allowed host name.
     */
    private void secure(FTPSClient c) throws IOException {
        // One keystore file serves both as the store checked against and as the place where
        // "always" answers are saved. The client key comes from a second getKeystoreFile call.
        // keyPass opens that store and also unlocks its key, and only the first key manager is
        // used.
        Preferences prefs = Preferences.getInstance();
        char[] pass = prefs.keyStorePassword.toCharArray();
        char[] keyPass = prefs.getClientKeyPassword().toCharArray();
        File file = ConfigPaths.getKeystoreFile(true, false, prefs.keyStorePath, prefs.keyStorePassword);
        KeyStore trusted;
        try {
            trusted = load(file, pass);
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(load(ConfigPaths.getKeystoreFile(false, !prefs.keyStorePath.isEmpty(), prefs.keyStorePath,
                    prefs.keyStorePassword), keyPass), keyPass);
            c.setKeyManager(keys.getKeyManagers()[0]);
        } catch (GeneralSecurityException e) {
            throw new IOException(e.getMessage(), e);
        }
        // Host name checking is off only for hosts listed in extraHostnames, the list
        // FilterListDialog kind 1 edits.
        c.setEndpointCheckingEnabled(!prefs.extraHostnames.contains(site.getHost()));
        c.setTrustManager(new X509TrustManager() {
            public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                try {
                    // trusted is the store as loaded when this client was built. A certificate
                    // saved later in the run is found through ACCEPTED until the next connect
                    // reloads the file.
                    TrustManagerFactory f = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                    f.init(trusted);
                    ((X509TrustManager) f.getTrustManagers()[0]).checkServerTrusted(chain, authType);
                    return;
                } catch (GeneralSecurityException | RuntimeException e) {
                    // not trusted (an empty store fails with a RuntimeException): the user decides
                }
                // one question at a time; a certificate accepted once holds until the program ends
                synchronized (ACCEPTED) {
                    // Only the leaf chain[0] is compared and stored; X509Certificate equality
                    // compares the encoded form.
                    if (ACCEPTED.contains(chain[0])) {
                        return;
                    }
                    // The prompt runs while ACCEPTED is locked, so a second connection waiting on
                    // the same certificate then finds it already accepted.
                    int answer = new CertificatePrompt(AppContext.getInstance().parentFrame).prompt(site.getHost(), chain[0]);
                    if (answer == CertificatePrompt.REJECT) {
                        throw new CertificateException(Messages.get("The server certificate was rejected"));
                    }
                    ACCEPTED.add(chain[0]);
                    if (answer == CertificatePrompt.ACCEPT_ALWAYS) {
                        try {
                            // The file is reloaded rather than reusing trusted, so the entry is
                            // added to its current contents. The host name is the alias, which
                            // replaces an earlier certificate entry for the same host.
                            KeyStore all = load(file, pass);
                            all.setCertificateEntry(site.getHost(), chain[0]);
                            try (FileOutputStream out = new FileOutputStream(file)) {
                                all.store(out, pass);
                            }
                        } catch (IOException | GeneralSecurityException e) {
                            throw new CertificateException(e.getMessage(), e);
                        }
                    }
                }
            }

            public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                throw new CertificateException("Not a server");
            }

            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
        });
    }

    private static KeyStore load(File file, char[] pass) throws IOException, GeneralSecurityException {
        // A missing file gives an empty store, because KeyStore.load accepts a null stream and
        // try-with-resources skips closing a null resource.
        try (FileInputStream in = file.exists() ? new FileInputStream(file) : null) {
            KeyStore store = KeyStore.getInstance(ConfigPaths.KEYSTORE_TYPE);
            store.load(in, pass);
            return store;
        }
    }

    @Override
    public void connect() throws IOException, ClientException {
        if (isConnected()) {
            throw new ClientException("Already connected");
        }
        if (site == null) {
            throw new ClientException("No site to connect to");
        }
        // A port of 0 or less falls back to AwsContext.defaultPort for this protocol.
        int port = site.getPort() > 0 ? site.getPort() : AwsContext.defaultPort(protocol, 0);
        FTPClient c = createClient();
        // The site's server encoding replaces the session's encoding and stays after disconnect.
        if (site.getServerEncoding() != null && site.getServerEncoding().length() > 0) {
            encoding = site.getServerEncoding();
        }
        c.setControlEncoding(encoding);
        c.setConnectTimeout(timeout);
        c.setDefaultTimeout(timeout);
        // The listener masks PASS and ACCT arguments before logging and stamps lastReply on every
        // reply, which isConnected relies on.
        c.addProtocolCommandListener(new ProtocolCommandListener() {
            public void protocolCommandSent(ProtocolCommandEvent event) {
                String m = event.getMessage().trim();
                logMessage(m.startsWith("PASS ") ? "PASS ****" : m.startsWith("ACCT ") ? "ACCT ****" : m, true);
            }

            public void protocolReplyReceived(ProtocolCommandEvent event) {
                lastReply = System.currentTimeMillis();
                logMessage(event.getMessage().trim(), false);
            }
        });
        try {
            ProxyConfig proxy = site.getProxyConfig();
            int style = proxy == null ? 0 : proxy.getProxyType();
            if (style == ProxyConfig.USE_FTP_SITE_PROXY || style == ProxyConfig.USE_FTP_OPEN_PROXY) {
                // the FTP proxy is logged in to (SITE style) and then told which server to open
                logMessage("Connecting to proxy " + proxy.getHost() + ":" + proxy.getPort(), true);
                c.connect(proxy.getHost(), proxy.getPort());
                if (style == ProxyConfig.USE_FTP_SITE_PROXY) {
                    int code = c.user(proxy.getUserName());
                    // 331 asks for a password and 332 for an account; the proxy's password is also
                    // sent as the account.
                    if (code == 331) {
                        code = c.pass(proxy.getPassword());
                        if (code == 332) {
                            code = c.acct(proxy.getPassword());
                        }
                    }
                    if (!FTPReply.isPositiveCompletion(code)) {
                        throw new ClientException("Proxy login failed: " + c.getReplyString());
                    }
                    // Once the proxy login succeeds, the target is named as SITE host:port. In the
                    // open style it is named with OPEN, and there is no login to the proxy. The
                    // reply code checked below is then the reply to SITE or OPEN, not the
                    // greeting.
                    c.sendCommand("SITE", site.getHost() + ":" + port);
                } else {
                    c.sendCommand("OPEN", site.getHost() + ":" + port);
                }
            } else {
                logMessage("Connecting to " + site.getHost() + ":" + port, true);
                c.connect(site.getHost(), port);
            }
            if (!FTPReply.isPositiveCompletion(c.getReplyCode())) {
                throw new ClientException("Connection refused: " + c.getReplyString());
            }
            // An anonymous site, or a null or empty user name, logs in as "anonymous" with the
            // site's password.
            String user = site.anonymous || site.getUserName() == null || site.getUserName().isEmpty() ? "anonymous" : site.getUserName();
            if (!c.login(user, site.getPassword())) {
                throw new ClientException("Login failed: " + c.getReplyString());
            }
            if (c instanceof FTPSClient) {
                FTPSClient s = (FTPSClient) c;
                // PBSZ 0 must come before PROT. P encrypts data connections and C leaves them
                // clear, following site.secureTransfers.
                s.execPBSZ(0);
                s.execPROT(site.secureTransfers ? "P" : "C");
            }
            c.setSoTimeout(timeout);
            // connectionMode 1 means active mode and any other value means passive; transferFile
            // later restores the same choice.
            if (site.connectionMode == 1) {
                c.enterLocalActiveMode();
            } else {
                c.enterLocalPassiveMode();
            }
            c.setFileType(transferMode == TransferMode.ASCII ? FTP.ASCII_FILE_TYPE : FTP.BINARY_FILE_TYPE);
            if (keepAlive) {
                c.setControlKeepAliveTimeout(java.time.Duration.ofSeconds(60));
            }
            // client is set only after every step has succeeded, so a failed connect leaves
            // isConnected false. pending restarts at zero for the new control connection.
            client = c;
            pending = 0;
        } catch (IOException | ClientException e) {
            // On failure the half-open client is disconnected before the exception is rethrown.
            if (c.isConnected()) {
                try {
                    c.disconnect();
                } catch (IOException ignore) {
                }
            }
            throw e;
        }
    }

    @Override
    public boolean isConnected() {
        if (client == null || !client.isConnected()) {
            return false;
        }
        // after a pause the server may have closed an idle connection: a NOOP tells, and a dead
        // connection is dropped so that the next connect() opens a new one
        if (pending == 0 && System.currentTimeMillis() - lastReply > 2000) {
            try {
                client.sendNoOp();
            } catch (IOException e) {
                try {
                    release();
                } catch (Exception ignore) {
                }
                return false;
            }
        }
        return true;
    }

    private void checkConnected() throws ClientException {
        // Every command goes through here, so after 2 s of quiet each command is preceded by a
        // NOOP probe.
        if (!isConnected()) {
            throw new ClientException("Not connected");
        }
    }

    @Override
    public void close() throws IOException, ClientException {
        // cancel comes first so a running copy stops before logout. disconnect throws if the
        // connection is already gone.
        cancel();
        disconnect();
    }

    @Override
    public void disconnect() throws IOException, ClientException {
        // A missing or dead connection makes disconnect throw, while release works in any state.
        checkConnected();
        try {
            client.logout();
        } catch (IOException ignore) {
        } finally {
            release();
        }
    }

    @Override
    public void release() throws IOException, ClientException {
        FTPClient c = client;
        // The field is cleared before disconnecting, so the session counts as unconnected even if
        // disconnect throws.
        client = null;
        if (c != null && c.isConnected()) {
            c.disconnect();
        }
    }

    /** Sends NOOP so an idle connection stays open. */
    @Override
    public void refresh() throws IOException, ClientException {
        checkConnected();
        client.sendNoOp();
    }

    @Override
    public void cancel() {
        progress.cancel();
    }

    @Override
    public void enableResume() throws ClientException {
        resume = true;
    }

    @Override
    public boolean isResume() {
        return resume;
    }

    @Override
    public void disableResume() {
        resume = false;
    }

    @Override
    public long getFileSize(String path) throws IOException, ClientException {
        checkConnected();
        String reply = null;
        // SIZE replies "213 <size>", so "213 1024" gives 1024; non-numeric text throws
        // NumberFormatException. When SIZE is refused, MLST supplies the size, and without it the
        // file counts as missing.
        if (FTPReply.isPositiveCompletion(client.sendCommand("SIZE", path))) {
            reply = client.getReplyString().trim();
            return Long.parseLong(reply.substring(4).trim());
        }
        FTPFile f = client.mlistFile(path);
        if (f == null) {
            throw new ClientException("File not found: " + path);
        }
        return f.getSize();
    }

    @Override
    public StringValue upload(FileEntry source, String remotePath, boolean append, CacheRequest request) throws IOException, ClientException {
        checkConnected();
        long offset = 0;
        try {
            // With resume on, the remote size becomes the restart point. An unknown size restarts
            // from 0, but an IOException from SIZE still ends the upload through the catch below.
            if (resume) {
                try {
                    offset = getFileSize(remotePath);
                } catch (ClientException | NumberFormatException e) {
                    offset = 0;
                }
            }
            progress.reset();
            InputStream in = source.openInputStream();
            try {
                OutputStream out;
                if (offset > 0) {
                    // The local stream skips the bytes already on the server, and REST sends the
                    // same offset: 4096 bytes skipped, then REST 4096 and STOR.
                    if (!TransferUtils.skipFully(in, offset)) {
                        throw new IOException("Local file is shorter than the remote one");
                    }
                    client.setRestartOffset(offset);
                    out = client.storeFileStream(remotePath);
                } else if (append) {
                    out = client.appendFileStream(remotePath);
                } else {
                    out = client.storeFileStream(remotePath);
                }
                if (out == null) {
                    throw new ClientException(client.getReplyString().trim());
                }
                // pending counts from the opening of the data connection until its closing reply
                // is read, which keeps isConnected from sending a NOOP mid-transfer.
                pending++;
                progress.start(source.getSize(), offset);
                try {
                    copy(in, out);
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
            // Lowered before reading the closing reply, so a throw there is not counted again by
            // abortTransfer.
            pending--;
            if (!client.completePendingCommand()) {
                throw new ClientException(client.getReplyString().trim());
            }
        } catch (IOException e) {
            // a cancel or a broken data connection: the transfer's closing reply is read now
            abortTransfer();
            throw e;
        } finally {
            // Resume covers one transfer only and is switched off after every upload or download,
            // whether it worked or not.
            resume = false;
        }
        return null;
    }

    @Override
    public DownloadResult download(String localPath, String remotePath, DownloadListener listener) throws IOException, ClientException {
        checkConnected();
        File file = new File(localPath);
        if (file.isDirectory()) {
            throw new IOException("Local file cannot be a directory");
        }
        // A resumed download appends after the bytes already in the local file.
        long have = resume && file.exists() ? file.length() : 0;
        long start = listener != null && listener.metadata != null ? listener.metadata.start : 0;
        Long end = listener == null ? null : listener.getRangeEnd();
        // With range start 100, end 199 and 50 bytes on disk, REST is 150 and limit is
        // 199-100-50+1 = 50. With no end the copy runs to end of stream.
        long limit = end == null ? Long.MAX_VALUE : end - start - have + 1;
        try {
            progress.reset();
            client.setRestartOffset(start + have);
            InputStream in = client.retrieveFileStream(remotePath);
            if (in == null) {
                throw new ClientException(client.getReplyString().trim());
            }
            pending++;
            boolean complete;
            try {
                // The file is opened for appending only when resuming; otherwise it is truncated.
                OutputStream out = new java.io.FileOutputStream(file, have > 0);
                try {
                    progress.start(listener == null ? -1 : listener.totalSize, have);
                    long copied = copy(in, out, limit);
                    // The copy counts as complete when there is no end, or when the limit was
                    // reached before the server's stream ended.
                    complete = end == null || copied >= limit;
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
            // closing the data connection early ends a range with a 426 reply, which is expected
            pending--;
            // Only a full download fails on a bad closing reply; a ranged one ignores it.
            if (!client.completePendingCommand() && end == null) {
                throw new ClientException(client.getReplyString().trim());
            }
            // A ranged copy that hit end of stream before its limit throws and leaves the partial
            // bytes in the file.
            if (!complete) {
                throw new ClientException("Transfer incomplete");
            }
        } catch (IOException e) {
            // a cancel or a broken data connection: the transfer's closing reply is read now
            abortTransfer();
            throw e;
        } finally {
            resume = false;
        }
        return null;
    }

    /** Reads the reply of a transfer whose data connection was closed early. */
    private void abortTransfer() {
        try {
            // reset(0) reads every owed reply. An IOException there is dropped so that the
            // original exception reaches the caller.
            reset(0);
        } catch (IOException ignore) {
        }
    }


    /** Reads the closing replies of unfinished transfers until only left remain. */
    private void reset(int left) throws IOException {
        // pending is lowered before each read, so a throw does not leave a reply counted that will
        // never arrive.
        while (pending > left) {
            pending--;
            client.completePendingCommand();
        }
    }

    private long copy(InputStream in, OutputStream out) throws IOException {
        return copy(in, out, Long.MAX_VALUE);
    }

    /**
     * Reads in 32 KiB blocks without passing limit; a limit of 50 reads at most 50 bytes in one
     * call. The cast to int is exact because the minimum never exceeds the buffer length. progress
     * gets only the bytes copied here, since the starting offset went to progress.start.
     */
    private long copy(InputStream in, OutputStream out, long limit) throws IOException {
        byte[] buf = new byte[32768];
        long count = 0;
        while (count < limit) {
            int n = in.read(buf, 0, (int) Math.min(buf.length, limit - count));
            if (n < 0) {
                break;
            }
            out.write(buf, 0, n);
            count += n;
            progress.update(count);
        }
        return count;
    }

    @Override
    public AccountConfig[] list(String path) throws IOException, ClientException, ParseException {
        checkConnected();
        // A null path lists the working directory, whose name is needed to build full paths.
        String dir = path == null ? client.printWorkingDirectory() : path;
        FTPFile[] files = client.listFiles(path);
        // A null array or a reply code outside 2xx throws with the server's reply text.
        if (files == null || !FTPReply.isPositiveCompletion(client.getReplyCode())) {
            throw new ClientException(client.getReplyString().trim());
        }
        List<AccountConfig> result = new ArrayList<AccountConfig>();
        for (FTPFile f : files) {
            // Entries commons-net could not parse come back null and are skipped, as are "." and
            // "..".
            if (f == null || ".".equals(f.getName()) || "..".equals(f.getName())) {
                continue;
            }
            // Type codes are 1 for a file, 2 for a directory, 3 for a symbolic link and 0 for
            // anything else.
            short type = (short) (f.isFile() ? 1 : f.isDirectory() ? 2 : f.isSymbolicLink() ? 3 : 0);
            String name = f.getName();
            // Absolute names are kept. Others join the directory with exactly one slash, so "/pub"
            // and "a.txt" give "/pub/a.txt".
            String full = name.startsWith("/") ? name : (dir.endsWith("/") ? dir : dir + "/") + name;
            AccountConfig e = AccountConfig.create(type, f.getRawListing(), full, f.getSize(),
                    f.getTimestamp() == null ? null : f.getTimestamp().getTime());
            e.setOwner(f.getUser());
            e.setGroup(f.getGroup());
            e.setLinkName(f.getLink());
            e.setPermissions(permissionString(f));
            result.add(e);
        }
        return result.toArray(new AccountConfig[result.size()]);
    }

    /**
     * Builds an ls-style mode such as "drwxr-xr-x" from the parsed flags. An entry commons-net
     * marked invalid gives null, which getPermissions turns into an error.
     */
    private static String permissionString(FTPFile f) {
        if (!f.isValid()) {
            return null;
        }
        StringBuilder sb = new StringBuilder(10);
        sb.append(f.isDirectory() ? 'd' : f.isSymbolicLink() ? 'l' : '-');
        int[] access = {FTPFile.USER_ACCESS, FTPFile.GROUP_ACCESS, FTPFile.WORLD_ACCESS};
        for (int a : access) {
            sb.append(f.hasPermission(a, FTPFile.READ_PERMISSION) ? 'r' : '-');
            sb.append(f.hasPermission(a, FTPFile.WRITE_PERMISSION) ? 'w' : '-');
            sb.append(f.hasPermission(a, FTPFile.EXECUTE_PERMISSION) ? 'x' : '-');
        }
        return sb.toString();
    }

    @Override
    public String[] listNames(String path, boolean flag) throws IOException, ClientException {
        checkConnected();
        String[] names = client.listNames(path);
        // A null result means the server refused NLST, and its reply text becomes the exception.
        if (names == null) {
            throw new ClientException(client.getReplyString().trim());
        }
        return names;
    }

    /**
     * Turns a false from commons-net into a ClientException carrying the last reply text, so
     * callers see the server's reason.
     */
    private void check(boolean ok) throws ClientException {
        if (!ok) {
            throw new ClientException(client.getReplyString().trim());
        }
    }

    @Override
    public void deleteFile(String path) throws IOException, ClientException {
        checkConnected();
        check(client.deleteFile(path));
    }

    @Override
    public void rename(String from, String to) throws IOException, ClientException {
        checkConnected();
        check(client.rename(from, to));
    }

    @Override
    public void makeDirectory(String path, DirectoryAttributes attributes) throws IOException, ClientException {
        checkConnected();
        check(client.makeDirectory(path));
        // Only a Unix mode (ChpPermission) is applied, through SITE CHMOD after MKD.
        if (attributes != null && attributes.permission instanceof ChpPermission) {
            setPermissions(path, attributes.permission);
        }
    }

    @Override
    public void removeDirectory(String path) throws IOException, ClientException {
        checkConnected();
        check(client.removeDirectory(path));
    }

    @Override
    public void changeDirectory(String path) throws IOException, ClientException {
        checkConnected();
        check(client.changeWorkingDirectory(path));
    }

    @Override
    public String getCurrentPath() throws IOException, ClientException {
        checkConnected();
        String dir = client.printWorkingDirectory();
        if (dir == null) {
            throw new ClientException(client.getReplyString().trim());
        }
        return dir;
    }

    /** Sends a raw command line and returns the server's reply. */
    @Override
    public String executeCommand(String command) throws ClientException, IOException {
        checkConnected();
        // The first word is the command and the rest its argument: "SITE CHMOD 755 f" sends SITE
        // with "CHMOD 755 f". The reply is returned whatever its code.
        int sp = command.indexOf(' ');
        if (sp < 0) {
            client.sendCommand(command);
        } else {
            client.sendCommand(command.substring(0, sp), command.substring(sp + 1));
        }
        return client.getReplyString();
    }

    /** FXP: the target server listens (PASV), this one sends to it (PORT). */
    @Override
    public void transferFile(String sourcePath, DavSession target, String targetPath, boolean append, long size, RemotePermission permissions) throws IOException, ClientException {
        checkConnected();
        // Both ends must be FtpSessions, because the target's FTPClient is used directly.
        if (!(target instanceof FtpSession) || !target.isConnected()) {
            throw new ClientException("Server to server copy needs a connected FTP target");
        }
        FTPClient dest = ((FtpSession) target).client;
        check(dest.enterRemotePassiveMode());
        try {
            // The target's PASV reply gives the host and port it listens on, and PORT on this
            // server points there. The target's STOR or APPE goes out before RETR here, so the
            // receiver is waiting when the sender connects. The sender's closing reply is read
            // first, then the target's.
            check(client.enterRemoteActiveMode(java.net.InetAddress.getByName(dest.getPassiveHost()), dest.getPassivePort()));
            ((FtpSession) target).check(append ? dest.remoteAppend(targetPath) : dest.remoteStore(targetPath));
            check(client.remoteRetrieve(sourcePath));
            check(client.completePendingCommand());
            ((FtpSession) target).check(dest.completePendingCommand());
        } finally {
            // Whatever the outcome, the target returns to passive and this client to the site's
            // active or passive choice.
            dest.enterLocalPassiveMode();
            if (site.connectionMode == 1) {
                client.enterLocalActiveMode();
            } else {
                client.enterLocalPassiveMode();
            }
        }
        // Permissions are applied after the copy through the target's own setPermissions, so they
        // need a Unix mode there.
        if (permissions != null) {
            target.setPermissions(targetPath, permissions);
        }
    }

    /** MFMT, with the time in UTC. */
    @Override
    public void setModifiedTime(String path, Date date) throws IOException, ClientException {
        checkConnected();
        // Always formats 14 digits in UTC whatever the local zone. A new formatter per call means
        // none is shared between threads.
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHHmmss");
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        check(client.setModificationTime(path, f.format(date)));
    }

    /** SITE CHMOD with the octal mode. */
    @Override
    public void setPermissions(String path, RemotePermission permissions) throws IOException, ClientException {
        checkConnected();
        if (!(permissions instanceof ChpPermission)) {
            throw new ClientException("Permission must be a Unix mode");
        }
        // For an octal mode of 755 this sends SITE CHMOD 755 followed by the path.
        check(client.sendSiteCommand("CHMOD " + ((ChpPermission) permissions).getModeString() + " " + path));
    }

    @Override
    public RemotePermission getPermissions(String path) throws IOException, ClientException {
        checkConnected();
        // MLST comes first. Without it, a LIST of the path is used only when it returns exactly
        // one entry.
        FTPFile f = client.mlistFile(path);
        if (f == null) {
            FTPFile[] l = client.listFiles(path);
            f = l != null && l.length == 1 ? l[0] : null;
        }
        if (f == null || permissionString(f) == null) {
            throw new ClientException("Cannot read the permissions of " + path);
        }
        return new ChpPermission(permissionString(f));
    }

    @Override
    public String[] getAllowedMethods() throws IOException, ClientException {
        checkConnected();
        // A refused FEAT returns null rather than throwing.
        if (!client.features()) {
            return null;
        }
        String[] lines = client.getReplyStrings();
        List<String> features = new ArrayList<String>();
        // The first and last lines are the 211 header and trailer. "211-Features", " MDTM", "211
        // End" gives just "MDTM".
        for (int i = 1; i < lines.length - 1; i++) {
            features.add(lines[i].trim());
        }
        return features.toArray(new String[features.size()]);
    }

    /**
     * Commands go to listener.message and replies to listener.success, the same split FtpClient
     * uses for its listener.
     */
    private void logMessage(String msg, boolean command) {
        log.debug(msg);
        if (listener != null) {
            if (command) {
                listener.message(msg);
            } else {
                listener.success(msg);
            }
        }
    }
}
