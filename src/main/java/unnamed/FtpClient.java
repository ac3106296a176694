/*
 * Speaks the FTP control protocol by hand over a socket that is already connected. The constructor
 * applies the read timeout, wraps the streams in the given encoding and consumes the greeting
 * reply. After that, each sendCommand writes one CRLF-ended line and blocks until the whole reply
 * is read. validateReply turns an unexpected reply code into a ClientException. Commands and
 * replies are echoed to the optional ActivityListener.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.Socket;

/**
 * A bare FTP control connection on an open socket: sends a command and reads its reply (a
 * multi-line reply "123-..." runs to the line "123 ..."). Used to log in to an FTP proxy.
 */
public final class FtpClient {
    private final InetAddress remoteHost;
    private final BufferedReader in;
    private final Writer out;
    private final ActivityListener listener;

    public FtpClient(InetAddress remoteHost, Socket socket, int timeout, String encoding, ActivityListener listener) throws IOException {
        this.remoteHost = remoteHost;
        this.listener = listener;
        // A timeout of 0 or less leaves the socket's setting as it is.
        if (timeout > 0) {
            socket.setSoTimeout(timeout);
        }
        this.in = new BufferedReader(new InputStreamReader(socket.getInputStream(), encoding));
        this.out = new OutputStreamWriter(socket.getOutputStream(), encoding);
        readReply();
    }

    public InetAddress getRemoteHost() {
        return remoteHost;
    }

    /** Sends one command line and returns its reply. */
    public FtpReply sendCommand(String command) throws IOException {
        if (listener != null) {
            // The arguments of PASS and ACCT are masked in the log, so "PASS x" shows as "PASS
            // ****".
            listener.message(command.startsWith("PASS ") || command.startsWith("ACCT ") ? command.substring(0, 5) + "****" : command);
        }
        out.write(command + "\r\n");
        out.flush();
        return readReply();
    }

    /** Returns the reply when its code is one of expected, else throws. */
    public FtpReply validateReply(FtpReply reply, String[] expected) throws ClientException {
        for (String code : expected) {
            if (code.equals(reply.replyCode)) {
                return reply;
            }
        }
        throw new ClientException(reply.replyText);
    }

    private FtpReply readReply() throws IOException {
        String line = in.readLine();
        // End of stream (null) and lines too short to hold a code are both treated as a closed
        // connection.
        if (line == null || line.length() < 3) {
            throw new IOException("Connection closed by the server");
        }
        String code = line.substring(0, 3);
        StringBuilder text = new StringBuilder(line);
        // A '-' after the code opens a multi-line reply. Lines are read until one starts with the
        // same code and a space ("230-Hi" through "230 Done"), and all of them are joined with
        // newlines.
        if (line.length() > 3 && line.charAt(3) == '-') {
            String next;
            do {
                next = in.readLine();
                if (next == null) {
                    throw new IOException("Connection closed by the server");
                }
                text.append('\n').append(next);
            } while (!(next.startsWith(code) && next.length() > 3 && next.charAt(3) == ' '));
        }
        if (listener != null) {
            listener.success(text.toString());
        }
        return new FtpReply(code, text.toString());
    }
}
