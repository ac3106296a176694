/*
 * Carries one category value for a transfer type, on top of the parent Transfer options:
 * applyOptions reads the cat key after the parent's keys, and toOptionString appends an escaped
 * cat entry after the parent's output.
 */
package unnamed;

import java.util.HashMap;

/** Categories transfer option */
public final class CategoryOptions extends Transfer {

    /** Category value */
    public String category = null;

    public CategoryOptions() {
        setType(EXTENSION_SITES_BACKUP);
    }

    /**
     * Deserialize options.
     *
     * @param map Options map.
     */
    @Override
    public final void applyOptions(final HashMap map) {
        super.applyOptions(map);

        if (map.containsKey("cat")) {
            this.category = LongParser.parseString((String) map.get("cat"), "0");
        }
    }

    /**
     * Serialize options.
     *
     * @return Serialized options.
     */
    @Override
    public final String toOptionString() {
        String value = "";

        value += super.toOptionString();

        // A null category adds nothing, so the parent's string comes back unchanged; the comma
        // goes in only when the parent wrote something.
        if (this.category != null) {
            if (value.length() > 0) {
                value += ",";
            }
            String escaped = LongParser.escape(this.category);
            value += "cat=" + escaped;
        }
        return value;
    }
}
