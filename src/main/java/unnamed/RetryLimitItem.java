package unnamed;

import java.util.HashMap;

/**
 * Transfer of type 16 that also carries a retry limit in its option string.
 */
public final class RetryLimitItem extends Transfer {
    short retryLimit = 0;

    public RetryLimitItem() {
        super.setType(EXTENSION_LOCAL_FXP);
    }

    @Override
    protected final void applyOptions(HashMap options) {
        super.applyOptions(options);
        if (options.containsKey("grt")) {
            // A value that cannot be parsed gives 0.
            short retryLimit = LongParser.parseShort((String)options.get("grt"), (short)0);
            this.retryLimit = retryLimit;
        }

    }

    @Override
    public final String toOptionString() {
        String options = "" + super.toOptionString();
        // A limit of 0 is not written, so it reads back as an absent option.
        if (this.retryLimit != 0) {
            if (options.length() > 0) {
                options = options + ",";
            }

            options = options + "grt=" + this.retryLimit;
        }

        return options;
    }
}
