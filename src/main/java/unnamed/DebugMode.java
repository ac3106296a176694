/*
 * Holds one global debug switch, read from a system property when the class loads.
 */
package unnamed;

/** Whether debug output goes to the log; set with -Ddalrinex.debug=true. */
public final class DebugMode {
	public static boolean enabled = Boolean.getBoolean("dalrinex.debug");
}
