/*
 * Maps a handful of bucket location ids to readable names from a fixed table filled once when the
 * class loads, and looks them up case-insensitively.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Display names of Google Cloud Storage bucket locations (ids are case-insensitive).
 */
public final class GoogleRegions {
    private static final Map<String, String> NAMES = new HashMap<>();

    static {
        // Id and name alternate in this array, so its length must stay even or the loop below
        // reads past the end.
        String[] pairs = {"US", "United States (multi-region)", "EU", "European Union (multi-region)",
            "ASIA", "Asia (multi-region)", "US-CENTRAL1", "Iowa", "US-EAST1", "South Carolina",
            "US-WEST1", "Oregon", "EUROPE-WEST1", "Belgium", "ASIA-EAST1", "Taiwan"};
        for (int i = 0; i < pairs.length; i += 2) {
            NAMES.put(pairs[i], pairs[i + 1]);
        }
    }

    /** The name of a location id, or null for an unknown one. */
    public static String locationName(String location) {
        // Keys are stored upper-case, so "us-east1" is upper-cased and finds "South Carolina".
        return location == null ? null : NAMES.get(location.toUpperCase());
    }
}
