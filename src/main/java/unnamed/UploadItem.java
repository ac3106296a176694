/*
 * Child entry of a multi-part upload that records which part it carries, persisted as the mupi
 * option; -1 means no part index.
 */
package unnamed;

import java.util.HashMap;

public final class UploadItem extends Transfer {
    int partIndex = -1;

    public UploadItem() {
        super.setType(EXTENSION_MULTI_UPLOAD_CHILD);
    }

    public final int getPartIndex() {
        return this.partIndex;
    }

    public final void setPartIndex(int partIndex) {
        this.partIndex = partIndex;
    }

    @Override
    protected final void applyOptions(HashMap options) {
        super.applyOptions(options);
        if (options.containsKey("mupi")) {
            // A missing key leaves -1, and -1 is also passed as the default for an unparsable
            // value.
            int partIndex = LongParser.parseInt((String)options.get("mupi"), -1);
            this.partIndex = partIndex;
        }

    }

    @Override
    public final String toOptionString() {
        String options;
        // mupi is written every time, even while the index is still -1.
        if ((options = "" + super.toOptionString()).length() > 0) {
            options = options + ",";
        }

        options = options + "mupi=";
        options = options + String.valueOf(this.partIndex);
        return options;
    }
}
