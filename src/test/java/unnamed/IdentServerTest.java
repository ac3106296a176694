/*
 * Starts the ident responder through Preferences and restartIdentServer, then queries it over a
 * fresh socket for each CRLF-terminated line. The test checks a good reply, an error reply, and
 * that the port stops accepting connections once ident is disabled and the server restarted.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ConnectException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;

import org.junit.Test;

public class IdentServerTest {
    /**
     * Opens one connection per query and returns the first reply line, or null if the server
     * closes without answering.
     */
    private static String query(int port, String line) throws Exception {
        try (Socket s = new Socket("127.0.0.1", port)) {
            s.getOutputStream().write((line + "\r\n").getBytes("US-ASCII"));
            return new BufferedReader(new InputStreamReader(s.getInputStream(), "US-ASCII")).readLine();
        }
    }

    @Test
    public void identServerAnswersOnTheConfiguredPortUntilDisabled() throws Exception {
        // The config directory is a fresh temporary folder, so the preferences set here live
        // outside the user's own config.
        ConfigPaths.setConfigDir(Files.createTempDirectory("ident").toString());
        int port;
        // Binding to port 0 picks a free port. Closing the socket frees it for the ident server,
        // though another process could take it in between.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        Preferences prefs = Preferences.getInstance();
        prefs.identEnabled = true;
        prefs.identPort = port;
        prefs.userId = "alice";
        IdentServerDialog.restartIdentServer();

        // The spaces around the comma are normalised in the reply, while a request that is not a
        // port pair gets INVALID-PORT.
        assertEquals("6193, 23 : USERID : UNIX : alice", query(port, "6193 , 23"));
        assertEquals("junk : ERROR : INVALID-PORT", query(port, "junk"));

        prefs.identEnabled = false;
        IdentServerDialog.restartIdentServer();
        // Once disabled, the connect has to be refused; any answer fails the test.
        try {
            query(port, "6193, 23");
            org.junit.Assert.fail("still answering");
        } catch (ConnectException expected) {
        }
    }
}
