/*
 * Mutable box around one String, read and replaced through value.
 */
package unnamed;

public final class StringHolder {
	public String value;

	public StringHolder(String value) {
		this.value = value;
	}
}
