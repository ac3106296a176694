/*
 * Holds a parsed policies document: it lists and adds Policy entries and writes the whole document
 * to a stream.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

/** A parsed policies document: its policies, and writing it back. */
public interface ParseResult {
    List getPolicies();

    void addPolicy(Policy policy);

    void write(OutputStream out) throws IOException;
}
