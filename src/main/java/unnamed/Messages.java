/*
 * Looks up display texts by key in a ResourceBundle loaded once at class initialisation. If
 * loading fails, bundle stays null and get returns the key itself. The same happens for a null or
 * unknown key. The varargs get formats the found text with MessageFormat.
 */
package unnamed;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The program's texts from the bundle resources/bundle/strings. A key missing there is shown as
 * it is.
 */
public final class Messages {
    public static final String PRO_PREFIX = "[Pro] ";
    private static final ResourceBundle bundle = load();

    private static ResourceBundle load() {
        try {
            return ResourceBundle.getBundle("resources/bundle/strings");
        } catch (MissingResourceException e) {
            return null;
        }
    }

    public static String get(String key) {
        if (key == null || bundle == null)
            return key;
        try {
            return bundle.getString(key);
        } catch (MissingResourceException e) {
            return key;
        }
    }

    public static String get(String key, Object... args) {
        return MessageFormat.format(get(key), args);
    }
}
