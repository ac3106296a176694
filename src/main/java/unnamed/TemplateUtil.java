/*
 * Converts bytes to lowercase hex and back, and splits comma-separated key=value headers whose
 * quoted values may themselves contain commas.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Text forms: binary values such as licence keys and digests as two hex digits per byte (letters
 * and digits only), and "key=value, key=value" header values.
 */
public final class TemplateUtil {
    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    public static String encode(byte[] data) {
        char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            // Masking with 0xF undoes the sign extension of >>, so byte -1 gives f then f, and
            // 0x3C gives 3 then c.
            out[2 * i] = DIGITS[(data[i] >> 4) & 0xF];
            out[2 * i + 1] = DIGITS[data[i] & 0xF];
        }
        return new String(out);
    }

    public static byte[] decode(String text) {
        if (text.length() % 2 != 0)
            throw new IllegalArgumentException("Odd length");
        byte[] out = new byte[text.length() / 2];
        for (int i = 0; i < out.length; i++) {
            // Character.digit accepts both upper and lower case, so AB and ab both decode to -85;
            // an empty string gives an empty array.
            int hi = Character.digit(text.charAt(2 * i), 16), lo = Character.digit(text.charAt(2 * i + 1), 16);
            if (hi < 0 || lo < 0)
                throw new IllegalArgumentException("Not a hex digit at " + 2 * i);
            out[i] = (byte) (hi << 4 | lo);
        }
        return out;
    }

    /**
     * Splits a header such as x-amz-restore, ongoing-request="false", expiry-date="Fri, 23 Dec
     * 2012 00:00:00 GMT", at the commas outside quotes into a map; values keep their quotes.
     */
    public static Map<String, String> parseRestoreHeader(String header) {
        Map<String, String> map = new HashMap<String, String>();
        boolean quoted = false;
        int start = 0;
        // The loop runs one step past the end so the last pair is flushed at i == length, where
        // short-circuiting keeps charAt from being called.
        for (int i = 0; i <= header.length(); i++) {
            if (i < header.length() && header.charAt(i) == '"')
                quoted = !quoted;
            if (i == header.length() || (header.charAt(i) == ',' && !quoted)) {
                String pair = header.substring(start, i);
                int eq = pair.indexOf('=');
                // Pairs with no = or with = in first place are dropped, and a repeated key keeps
                // its later value.
                if (eq > 0)
                    map.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
                start = i + 1;
            }
        }
        return map;
    }
}
