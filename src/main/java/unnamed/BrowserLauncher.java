/*
 * Answers platform questions from the os.name property, the sandbox environment variable and the
 * headless flag, and opens URLs. openUrl tries the desktop browse action first. Without it,
 * openUrl runs the platform's own opener through exec, which builds the argument list for
 * ProcessBuilder. A single static flag, set with setMacAppStore, decides the evaluation-prompt and
 * license-menu answers.
 */
package unnamed;

import java.awt.Desktop;
import java.awt.GraphicsEnvironment;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

/**
 * Platform helper: opens a URL in the browser, runs a command, and answers platform questions.
 */
public final class BrowserLauncher {
    public static final String SYSTEM_LINE_SEPARATOR = System.getProperty("line.separator");
    /**
     * Lower-cased once; a missing property gives an empty string, so both isMac and isWindows then
     * answer false.
     */
    private static final String OS = System.getProperty("os.name", "").toLowerCase();
    private static boolean macAppStore = false;

    public static boolean isMac() {
        return OS.startsWith("mac");
    }

    public static boolean isWindows() {
        return OS.startsWith("windows");
    }

    public static String getHomeDir() {
        return System.getProperty("user.home");
    }

    /** The home of a sandboxed Mac application (its container), else null. */
    public static String getSandboxHome() {
        // Reports the HOME variable only when the container variable is present.
        return System.getenv("APP_SANDBOX_CONTAINER_ID") != null ? System.getenv("HOME") : null;
    }

    public static boolean isSandboxed() {
        return getSandboxHome() != null;
    }

    public static void setMacAppStore(boolean b) {
        macAppStore = b;
    }

    public static boolean skipsEvalPrompt() {
        return macAppStore;
    }

    public static boolean hidesLicenseMenus() {
        return macAppStore;
    }

    public static boolean hidesExitMenu() {
        return isMac();
    }

    /** No display: no browser, sounds or dialogs. */
    public static boolean isDisabled() {
        return GraphicsEnvironment.isHeadless();
    }

    public static boolean needsAlwaysOnTop() {
        return isMac();
    }

    public static boolean isAvailable() {
        return !isDisabled() && Desktop.isDesktopSupported();
    }

    public static boolean isBrowseSupported() {
        return isAvailable() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE);
    }

    public static boolean isOpenSupported() {
        return isAvailable() && Desktop.getDesktop().isSupported(Desktop.Action.OPEN);
    }

    public static boolean isLeftClick(MouseEvent e) {
        // On a Mac a control-click opens the popup menu, so it is not counted as a left click.
        return SwingUtilities.isLeftMouseButton(e) && !(isMac() && e.isControlDown());
    }

    public static boolean isPopupTrigger(MouseEvent e) {
        return e.isPopupTrigger() || SwingUtilities.isRightMouseButton(e);
    }

    public static boolean openUrl(String url) {
        try {
            if (isBrowseSupported()) {
                Desktop.getDesktop().browse(new URI(url));
                return true;
            }
            // Fallback when the browse action is missing: "open", "explorer" or "xdg-open" with
            // the URL as argument. Any failure, including an invalid URI, returns false.
            exec(isMac() ? "open" : isWindows() ? "explorer" : "xdg-open", url, null, null);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Runs the command with the space-separated arguments and the files' paths, in dir. */
    public static Process exec(String command, String arguments, File dir, File[] files) throws IOException {
        List<String> cmd = new ArrayList<String>();
        cmd.add(command);
        // Arguments are split on runs of whitespace, so "-a  -b" gives two arguments and no single
        // argument can hold a space.
        if (arguments != null && !arguments.trim().isEmpty())
            for (String a : arguments.trim().split("\\s+"))
                cmd.add(a);
        if (files != null)
            for (File f : files)
                cmd.add(f.getAbsolutePath());
        // With a null dir the process runs in the current directory of this program.
        return new ProcessBuilder(cmd).directory(dir).start();
    }
}
