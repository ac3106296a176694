/*
 * Recomputes a file's digest with the site's algorithm and format and compares it with the value
 * the site gave.
 */
package unnamed;

import java.io.IOException;

/**
 * Checks a file against the checksum its site gave.
 */
public final class ChecksumVerifier {
	private final ChecksumInfo info;

	public ChecksumVerifier(ChecksumInfo info) {
		this.info = info;
	}

	public void verify(FileEntry file) throws IOException {
		Checksum checksum = new Checksum(info.algorithm);
		if (info.format != null) {
			checksum.setFormat(info.format);
		}
		checksum.update(file, true);
		// Case is ignored, so "hex" and "hexup" values match either way; a mismatch raises
		// IOException naming the file.
		if (!info.value.equalsIgnoreCase(checksum.hexDigest())) {
			throw new IOException("Checksum error for " + file.getName());
		}
	}
}
