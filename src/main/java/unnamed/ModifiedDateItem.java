/*
 * Transfer variant that carries one modification time and persists it as the mfmt option, in epoch
 * milliseconds.
 */
package unnamed;

import java.util.Date;
import java.util.HashMap;

public final class ModifiedDateItem extends Transfer {
    public Date modifiedDate = null;

    public ModifiedDateItem() {
        super.setType(EXTENSION_MFMT);
    }

    @Override
    protected final void applyOptions(HashMap options) {
        super.applyOptions(options);
        if (options.containsKey("mfmt")) {
            Date date = new Date();
            // The current time is passed as the default for an unparsable mfmt value.
            Long timestamp = LongParser.parseLong((String) options.get("mfmt"), date.getTime());
            date = new Date(timestamp.longValue());
            this.modifiedDate = date;
        }

    }

    @Override
    public final String toOptionString() {
        String options = "" + super.toOptionString();
        // Nothing is written while no date is set, so a null date stays null after a round trip.
        if (this.modifiedDate != null) {
            String date = Long.toString(this.modifiedDate.getTime());
            if (options.length() > 0) {
                options = options + ",";
            }

            options = options + "mfmt=" + date;
        }

        return options;
    }
}
