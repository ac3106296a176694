/*
 * Maps folder-synchronization settings to and from the comma-separated option string, on top of
 * the parent Transfer keys. applyOptions always builds a new FolderSync from the map and replaces
 * settings with it, so nothing from an earlier call survives. toOptionString writes only keys
 * whose values differ from the defaults used on reading, with booleans written as T. settings
 * stays null until applyOptions runs, and while it is null both getExtra and the serialized string
 * carry no sync settings.
 */
package unnamed;

import java.util.HashMap;

/** Notification transfer options */
public final class NotificationOptions extends Transfer {

    /** Folder sync settings */
    public FolderSync settings = null;

    public NotificationOptions() {
        setType(EXTENSION_SYNC);
    }

    /**
     * Get nested Folder Sync settings.
     *
     * @return Folder Sync settings.
     */
    public final FolderSync getExtra() {
        return settings;
    }

    /**
     * Deserialize options.
     *
     * @param map Options map.
     */
    @Override
    public final void applyOptions(final HashMap map) {
        super.applyOptions(map);

        FolderSync settings = new FolderSync();

        // isd, fsl, ics, du, id, cc, owm and ifl are read without containsKey, so a missing key
        // passes the null from HashMap.get to parseBoolean, with false as its fallback.
        settings.recurseDirs = LongParser.parseBoolean((String) map.get("isd"), false);
        settings.followLinks = LongParser.parseBoolean((String) map.get("fsl"), false);
        settings.setCaseSensitive(LongParser.parseBoolean((String) map.get("ics"), false));

        // am=T only sets mode 2; an md key read afterwards overrides it, so the order of these two
        // blocks matters.
        if (map.containsKey("am")) {
            if (LongParser.parseBoolean((String) map.get("am"), false)) {
                settings.setMode(2);
            }
        }
        if (map.containsKey("md")) {
            settings.setMode(LongParser.parseInt((String) map.get("md"), 0));
        }

        settings.deleteUnmatched = LongParser.parseBoolean((String) map.get("du"), false);
        settings.ignoreDate = LongParser.parseBoolean((String) map.get("id"), false);
        settings.checkHashes = LongParser.parseBoolean((String) map.get("cc"), false);
        settings.overwriteWhenMirror = LongParser.parseBoolean((String) map.get("owm"), false);
        if (map.containsKey("im")) {
            settings.setIncludeMask(LongParser.parseString((String) map.get("im"), ""));
        }
        if (map.containsKey("em")) {
            settings.setExcludeMask(LongParser.parseString((String) map.get("em"), ""));
        }

        settings.limitByTime = LongParser.parseBoolean((String) map.get("ifl"), false);

        if (map.containsKey("lic")) {
            // lic and lit are kept even when ifl is false, but toOptionString writes them only
            // together with ifl=T.
            settings.timeAmount = LongParser.parseInt((String) map.get("lic"), 1);
        }
        if (map.containsKey("lit")) {
            settings.timeUnit = LongParser.parseInt((String) map.get("lit"), 0);
        }
        // Same lfxp key as GlacierRestoreOptions.expiresLocal, here mapped to localFxp.
        if (map.containsKey("lfxp")) {
            settings.localFxp = LongParser.parseBoolean((String) map.get("lfxp"), false);
        }

        // The new object replaces settings only once it is fully built.
        this.settings = settings;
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

        if (this.settings != null) {
            FolderSync settings = this.settings;

            // The comma is added before params is known; params starts empty and puts commas only
            // between its own entries.
            if (value.length() > 0) {
                value += ",";
            }
            String params = "";

            String escaped = null;

            // Each mask is normalized first and skipped when the result is empty; only the masks
            // are escaped, since the other values are T or numbers.
            String normalized = FolderSync.normalize(settings.includeMask);
            if (!normalized.equals("")) {
                escaped = LongParser.escape(normalized);
                params += "im=" + escaped;
            }
            String normalized1 = FolderSync.normalize(settings.excludeMask);
            if (!normalized1.equals("")) {
                escaped = LongParser.escape(normalized1);
                if (params.length() > 0) {
                    params += ",";
                }
                params += "em=" + escaped;
            }
            if (settings.recurseDirs) {
                if (params.length() > 0) {
                    params += ",";
                }
                params += "isd=T";
            }
            if (settings.followLinks) {
                if (params.length() > 0) {
                    params += ",";
                }
                params += "fsl=T";
            }
            if (settings.isCaseSensitive()) {
                if (params.length() > 0) {
                    params += ",";
                }
                params += "ics=T";
            }
            // md is written only for direction 1 or 2, so any other direction writes no md key.
            if (settings.direction == 1 || settings.direction == 2) {
                if (params.length() > 0) {
                    params += ",";
                }
                params += "md=";
                params += settings.direction;
            }
            if (settings.deleteUnmatched) {
                if (params.length() > 0) {
                    params += ",";
                }
                params += "du=T";
            }
            if (settings.ignoreDate) {
                if (params.length() > 0) {
                    params += ",";
                }
                params += "id=T";
            }
            if (settings.checkHashes) {
                if (params.length() > 0) {
                    params += ",";
                }
                params += "cc=T";
            }
            if (settings.overwriteWhenMirror) {
                if (params.length() > 0) {
                    params += ",";
                }
                params += "owm=T";
            }
            // ifl=T, lic and lit are written together, and the commas before lic and lit need no
            // test because ifl=T has just been appended.
            if (settings.limitByTime) {
                if (params.length() > 0) {
                    params += ",";
                }
                params += "ifl=T";

                params += ",";
                params += "lic=";
                params += settings.timeAmount;

                params += ",";
                params += "lit=";
                params += settings.timeUnit;
            }
            if (settings.localFxp) {
                if (params.length() > 0) {
                    params += ",";
                }
                params += "lfxp=T";
            }

            value += params;
        }
        return value;
    }

}
