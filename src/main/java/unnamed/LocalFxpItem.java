/*
 * Creates a transfer item that, besides the base options, keeps a short retrievalTier, read from
 * and written to the "grt" option.
 */
package unnamed;

import java.util.HashMap;

/**
 * Site-local-site transfer (type 16) that also carries a Glacier retrieval tier in its option string.
 */
public final class LocalFxpItem extends Transfer {
    short retrievalTier = 0;

    public LocalFxpItem() {
        super.setType(EXTENSION_LOCAL_FXP);
    }

    @Override
    protected final void applyOptions(HashMap options) {
        super.applyOptions(options);
        // Without a grt key the tier keeps its current value.
        if (options.containsKey("grt")) {
            // A value that cannot be parsed gives 0.
            this.retrievalTier = LongParser.parseShort((String)options.get("grt"), (short)0);
        }

    }

    @Override
    public final String toOptionString() {
        // E.g. base options a=1 with tier 2 give a=1,grt=2, and no base options give just grt=2.
        String options = "" + super.toOptionString();
        // A limit of 0 is not written, so it reads back as an absent option.
        if (this.retrievalTier != 0) {
            if (options.length() > 0) {
                options = options + ",";
            }

            options = options + "grt=" + this.retrievalTier;
        }

        return options;
    }
}
