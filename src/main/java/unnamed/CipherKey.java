/*
 * Holds a site's encryption password for CipherStream; a null password from the site is kept as an
 * empty string.
 */
package unnamed;

/**
 * The password a site's files are encrypted with.
 */
public final class CipherKey {
	final String password;

	public CipherKey(AwsContext site) {
		this(site.getEncryptionPassword());
	}

	private CipherKey(String password) {
		this.password = password == null ? "" : password;
	}

	/** The key of a site without a password. */
	public static CipherKey get() {
		return new CipherKey("");
	}
}
