/*
 * Maps S3 location ids to display names. LOCATIONS keeps the offered pairs in display order, and
 * the static block copies every pair into NAMES, so locationName answers for each listed id.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * S3 bucket locations: id and display name, the ones a new bucket can be created in first; "US"
 * (an empty location) is the US Standard region.
 */
public final class S3Regions {
    public static final String LOCATION_US_STANDARD = "US";

    public static final String[][] LOCATIONS = {{"US", "US Standard"}, {"us-east-2", "US East (Ohio)"},
        {"us-west-1", "US West (N. California)"}, {"us-west-2", "US West (Oregon)"}, {"ca-central-1", "Canada (Central)"},
        {"EU", "EU (Ireland)"}, {"eu-west-2", "EU (London)"}, {"eu-west-3", "EU (Paris)"},
        {"eu-central-1", "EU (Frankfurt)"}, {"eu-north-1", "EU (Stockholm)"}, {"ap-south-1", "Asia Pacific (Mumbai)"},
        {"ap-northeast-1", "Asia Pacific (Tokyo)"}, {"ap-northeast-2", "Asia Pacific (Seoul)"},
        {"ap-southeast-1", "Asia Pacific (Singapore)"}, {"ap-southeast-2", "Asia Pacific (Sydney)"},
        {"sa-east-1", "South America (Sao Paulo)"}};

    private static final Map<String, String> NAMES = new HashMap<>();

    static {
        for (String[] l : LOCATIONS) {
            NAMES.put(l[0], l[1]);
        }
        // These two ids get names for lookup but are not in LOCATIONS, so they are never offered
        // as choices.
        NAMES.put("us-east-1", "US East (N. Virginia)");
        NAMES.put("eu-west-1", "EU (Ireland)");
    }

    /** The name of a location id, or null for an unknown one. */
    public static String locationName(String location) {
        // An id that is neither listed nor added above gives null.
        return NAMES.get(location);
    }
}
