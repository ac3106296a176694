/*
 * Carries one checksum a site reported for a file, as immutable fields.
 */
package unnamed;

/**
 * A checksum a site gave for a file: algorithm, value, its format and what it covers.
 */
public final class ChecksumInfo {
	public final AwsContext site;
	public final String algorithm;
	public final String value;
	public final String format;
	public final String scope;

	public ChecksumInfo(AwsContext site, String algorithm, String value, String format, String scope) {
		this.site = site;
		this.algorithm = algorithm;
		this.value = value;
		this.format = format;
		this.scope = scope;
	}

	public boolean isEnabled() {
		// Both algorithm and value must be present; format and scope may be null.
		return algorithm != null && value != null;
	}
}
