/*
 * Transfer variant that carries two ordered string maps and a recursive flag, and round-trips them
 * through the option string. toOptionString appends numbered mk/mv pairs for metadata, then
 * mrk/mrv pairs for repeatMetadata, then rec=T, all after the base options. applyOptions lets the
 * base class consume its options first, then rebuilds both maps and the flag from those same keys.
 * LinkedHashMap keeps insertion order, so the index numbers written follow the order in which
 * entries were added.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Map.Entry;

public final class MetadataItem extends Transfer {
    public static final int MAX_METADATA_SIZE = 99;
    public Map<String, String> metadata = new LinkedHashMap<>();
    public Map<String, String> repeatMetadata = new LinkedHashMap<>();
    public boolean recursive = false;

    public MetadataItem() {
        super.setType(EXTENSION_METADATA);
    }

    @Override
    public final void applyOptions(HashMap options) {
        super.applyOptions(options);
        // The loop bound depends on which probe key is present: mk0 gives 9, mk00 gives 99 and
        // mk000 gives 999. When none of them is present, no metadata is read.
        int metadataSize = 0;
        if(options.containsKey("mk0")) {
            metadataSize = 9;
        } else if (options.containsKey("mk00")) {
            metadataSize = 99;
        } else  if (options.containsKey("mk000")) {
            metadataSize = 999;
        }

        String key;
        String value;
        // Reading stops at the first index whose key or value is missing, so entries after a gap
        // are dropped.
        for(int i = 0; i < metadataSize; ++i) {
            String suffix = AppUtils.padNumber(i, metadataSize);
            if ((key = (String)options.get("mk" + suffix)) == null) {
                break;
            }

            if ((value = (String)options.get("mv" + suffix)) == null) {
                break;
            }

            this.metadata.put(key, value);
        }

        metadataSize = 0;
        if (options.containsKey("mrk0")) {
            metadataSize = 9;
        } else if (options.containsKey("mrk00")) {
            metadataSize = 99;
        } else if (options.containsKey("mrk000")) {
            metadataSize = 999;
        }

        for(int i = 0; i < metadataSize; ++i) {
            String suffix = AppUtils.padNumber(i, metadataSize);
            if ((key = (String)options.get("mrk" + suffix)) == null) {
                break;
            }

            // Unlike the metadata loop, a missing repeat value only skips that index; only a
            // missing key ends the loop.
            if ((value = (String)options.get("mrv" + suffix)) != null) {
                this.repeatMetadata.put(key, value);
            }
        }

        if (options.containsKey("rec")) {
            // false is passed as the default for an unparsable rec value.
            boolean record = LongParser.parseBoolean((String)options.get("rec"), false);
            this.recursive = record;
        }

    }

    @Override
    public final String toOptionString() {
        String options = "" + super.toOptionString();
        // Each entry becomes two options, mk and mv, sharing one index suffix from padNumber(i,
        // entry count); keys and values both pass through LongParser.escape.
        int metadataSize = this.metadata.size();
        int i = 0;

        String value;
        for(Iterator metadataIterator = this.metadata.entrySet().iterator(); metadataIterator.hasNext(); ++i) {
            Entry<String, String> entry = (Entry<String, String>)metadataIterator.next();
            // A comma is added only when something precedes it, so no leading separator appears
            // when the base options are empty.
            if (options.length() > 0) {
                options = options + ",";
            }

            value = AppUtils.padNumber(i, metadataSize);
            options = options + "mk" + value + "=" + LongParser.escape(entry.getKey());
            options = options + ",";
            options = options + "mv" + value + "=" + LongParser.escape(entry.getValue());
        }

        int repeatMetadataSize = this.repeatMetadata.size();
        int j = 0;

        String key;
        for(Iterator repeatIterator = this.repeatMetadata.entrySet().iterator(); repeatIterator.hasNext(); ++j) {
            Entry<String, String> entry = (Entry<String, String>)repeatIterator.next();
            if (options.length() > 0) {
                options = options + ",";
            }

            key = AppUtils.padNumber(j, repeatMetadataSize);
            options = options + "mrk" + key + "=" + LongParser.escape(entry.getKey());
            options = options + ",";
            options = options + "mrv" + key + "=" + LongParser.escape(entry.getValue());
        }

        if (this.recursive) {
            if (options.length() > 0) {
                options = options + ",";
            }

            // The flag is written only when true; on reading, an absent rec leaves recursive at
            // false.
            options = options + "rec=T";
        }

        return options;
    }
}
