/*
 * Runs moto's server as a python3 child process on a loopback port: assumeAvailable skips a test
 * when the module is missing, the constructor starts the server and waits for connections, and
 * stop ends it.
 */
package unnamed;

import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Assume;

/** moto's server (S3, Glacier, SNS, SQS, CloudFront) on a free loopback port, for the tests. */
final class MotoServer {
    final int port;
    private final Process process;

    /** Skips the calling test where python3 has no moto. */
    static void assumeAvailable() throws Exception {
        Process check = new ProcessBuilder("python3", "-c", "import moto.server").start();
        Assume.assumeTrue("moto server not available", check.waitFor() == 0);
    }

    /** Starts the server and waits (10 s at most) until it takes connections. */
    MotoServer() throws Exception {
        // Port 0 lets the system pick a free port; the socket is closed again so the server can
        // bind it.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        // All output is discarded, so an unread pipe never stalls the child.
        process = new ProcessBuilder("python3", "-m", "moto.server", "-H", "127.0.0.1", "-p", String.valueOf(port))
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        // 100 tries 100 ms apart give about 10 s; after that the constructor returns anyway.
        for (int i = 0; i < 100; i++) {
            try (Socket s = new Socket("127.0.0.1", port)) {
                return;
            } catch (Exception notYet) {
                Thread.sleep(100);
            }
        }
    }

    void stop() throws InterruptedException {
        // waitFor makes stop return only once the child has ended.
        process.destroy();
        process.waitFor();
    }
}
