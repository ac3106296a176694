package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Ident responder (RFC 1413): answers each "port , port" query with the configured user id and
 * system, "port , port : USERID : system : user", until stopped.
 */
public final class IdentServer implements Runnable {
    private static Log log = LogFactory.getLog(IdentServer.class);
    private final String userId;
    private final String system;
    private ServerSocket server;
    private Thread thread;

    public IdentServer(String userId, int port, String system) {
        this.userId = userId;
        this.system = system;
        try {
            server = new ServerSocket(port);
            thread = new Thread(this, "Ident Server");
            thread.setDaemon(true);
            thread.start();
        } catch (IOException e) {
            log.error("Failed to start the ident server on port " + port + ": " + e.getMessage());
        }
    }

    public void run() {
        while (server != null && !server.isClosed()) {
            try (Socket s = server.accept()) {
                s.setSoTimeout(30000);
                String query = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.US_ASCII)).readLine();
                OutputStream out = s.getOutputStream();
                out.write((answer(query) + "\r\n").getBytes(StandardCharsets.US_ASCII));
                out.flush();
            } catch (IOException e) {
                if (!server.isClosed())
                    log.debug(e.getMessage());
            }
        }
    }

    private String answer(String query) {
        String[] ports = query == null ? new String[0] : query.split(",");
        try {
            if (ports.length == 2) {
                int local = Integer.parseInt(ports[0].trim()), remote = Integer.parseInt(ports[1].trim());
                return local + ", " + remote + " : USERID : " + system + " : " + userId;
            }
        } catch (NumberFormatException e) {
        }
        return (query == null ? "" : query.trim()) + " : ERROR : INVALID-PORT";
    }

    /** Closes the port and waits for the responder to end. */
    public void stop() {
        try {
            if (server != null)
                server.close();
            if (thread != null)
                thread.join(5000);
        } catch (IOException | InterruptedException e) {
        }
    }
}
