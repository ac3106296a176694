/*
 * A null guard that hands encoding to DateUtil.toHex.
 */
package unnamed;

/** Lower-case hex of a byte array (null stays null). */
public final class HexUtil {
    private HexUtil() {
    }

    public static String encode(byte[] bytes) {
        return bytes == null ? null : DateUtil.toHex(bytes);
    }
}
