package unnamed;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * File format detector.
 */
public final class FormatDetector {

  /** Unknown format. */
  public static final int FORMAT_UNKNOWN = 0;

  /** Legacy text format. */
  public static final int FORMAT_V1_TEXT = 1;

  /** Binary format starting with the CFQ magic. */
  public static final int FORMAT_V2_PROTO = 2;

  /** Magic bytes: 'C', 'F', 'Q', 0x01. */
  public static final byte[] MAGIC = {
      'C', 'F', 'Q', 0x01
  };

  /**
   * Returns whether the given bytes start with the CFQ magic.
   */
  public static boolean hasMagic(final byte[] magic) {
    // Shorter arrays are rejected before indexing. Bytes past the magic are ignored.
    if (magic.length < MAGIC.length) {
      return false;
    }
    for (int i = 0; i < MAGIC.length; i++) {
      if (magic[i] != MAGIC[i]) {
        return false;
      }
    }
    return true;
  }

  /**
   * Detects the format from the first bytes of the stream.
   */
  public static int detectFormat(final InputStream in) throws IOException {
    InputStream input = in;
    if (!input.markSupported()) {
      // mark/reset needs mark support. The wrapper reads ahead from the given stream, so only a
      // mark-supporting stream is still at its start afterwards.
      input = new BufferedInputStream(input);
    }
    input.mark(MAGIC.length);
    byte[] buf = new byte[MAGIC.length];
    // A single read may return fewer than 4 bytes. An empty stream returns -1 and yields
    // FORMAT_UNKNOWN.
    int read = input.read(buf);
    input.reset();

    if (read >= MAGIC.length && hasMagic(buf)) {
      return FORMAT_V2_PROTO;
    }
    // Legacy text starts with a digit or a minus sign.
    if (read > 0) {
      // Negative bytes map to high chars and never match a digit or '-'.
      char first = (char) buf[0];
      if ((first >= '0' && first <= '9') || first == '-') {
        return FORMAT_V1_TEXT;
      }
    }
    return FORMAT_UNKNOWN;
  }
}
