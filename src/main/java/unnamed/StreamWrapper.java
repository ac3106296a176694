/*
 * Supplies a secret, followed by a newline, as UTF-8 bytes for a command that reads it from
 * standard input.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

/** Standard input for a remote command: one line holding the given secret. */
public final class StreamWrapper extends ByteArrayInputStream {
    public StreamWrapper(String secret) {
        // A null secret becomes an empty line, so the reader still receives one newline.
        super(((secret == null ? "" : secret) + "\n").getBytes(StandardCharsets.UTF_8));
    }
}
