/*
 * Records whether a site's data is compressed or encrypted and builds the cipher stream for it.
 * The one-argument constructor takes both flags from the site, and the three-argument one takes
 * them from a download's metadata. needsConversion is true when either flag is set.
 */
package unnamed;

/**
 * How a site stores file contents: gzip-compressed and/or encrypted with the site's password
 * (the JetS3t formats), so a temp file must be converted on the way up or down.
 */
public final class TransferOptions {
	private final AwsContext site;
	private final boolean compressed;
	private final boolean encrypted;

	/** The site's own settings, for an upload. */
	public TransferOptions(AwsContext site) {
		this(site, site.isGzip(), site.isEncryptionEnabled());
	}

	/** What a downloaded object's metadata says was applied. */
	public TransferOptions(AwsContext site, boolean compressed, boolean encrypted) {
		this.site = site;
		this.compressed = compressed;
		this.encrypted = encrypted;
	}

	public boolean needsConversion() {
		return compressed || encrypted;
	}

	public boolean isCompressed() {
		return compressed;
	}

	public boolean isEncrypted() {
		return encrypted;
	}

	public CipherStream getCipher() {
		return new CipherStream(new CipherKey(site));
	}
}
