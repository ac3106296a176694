/*
 * Mutable box holding one String that callers may read or replace.
 */
package unnamed;

public final class StringValue {
	public String value;

	public StringValue(String value) {
		this.value = value;
	}
}
