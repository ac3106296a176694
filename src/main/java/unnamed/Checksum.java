/*
 * Wraps a MessageDigest: update streams a file's bytes into the digest in 64 KiB blocks, and
 * hexDigest finishes it and formats the result. Finishing a MessageDigest resets it, so each
 * hexDigest starts a fresh sum. update with restart false adds to the bytes given since the last
 * hexDigest or restart.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import com.amazonaws.util.BinaryUtils;

/**
 * A digest of file contents (MD5 unless named), given as "hex", "hexup" (upper case) or "base64".
 */
public final class Checksum {
	private final MessageDigest digest;
	private String format = "hex";

	public Checksum() {
		this("MD5");
	}

	public Checksum(String algorithm) {
		try {
			digest = MessageDigest.getInstance(algorithm);
		} catch (NoSuchAlgorithmException e) {
			// An unknown algorithm name fails at construction with IllegalArgumentException.
			throw new IllegalArgumentException(e.getMessage(), e);
		}
	}

	public void setFormat(String format) {
		this.format = format;
	}

	/** Adds the file's bytes; restart first drops what was added before. */
	public void update(FileEntry file, boolean restart) throws IOException {
		if (restart) {
			digest.reset();
		}
		InputStream in = file.openInputStream();
		try {
			byte[] buf = new byte[65536];
			int n;
			while ((n = in.read(buf)) >= 0) {
				digest.update(buf, 0, n);
			}
		} finally {
			in.close();
		}
	}

	public String hexDigest() {
		byte[] d = digest.digest();
		if ("base64".equals(format)) {
			return BinaryUtils.toBase64(d);
		}
		String hex = BinaryUtils.toHex(d);
		// Any format other than "base64" and "hexup" gives lower-case hex.
		return "hexup".equals(format) ? hex.toUpperCase() : hex;
	}
}
