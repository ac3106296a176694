/*
 * Keeps every user setting in one Serializable object whose public fields the program reads and
 * writes directly; the getters are plain reads. getInstance loads it once, lazily, from the config
 * folder with Java serialization and falls back to defaults when the file is missing or
 * unreadable. It then runs the licence check on the loaded key. Changes live only in memory until
 * save writes the whole object back. Renaming, removing or retyping a field can make an older file
 * unreadable, which resets every setting to defaults with only a log line.
 */
package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The program's preferences, saved to and read from the file "preferences" in the config
 * folder. Loading also checks the stored licence key.
 */
public final class Preferences implements Serializable {
    /**
     * Kept fixed so an older file still reads after compatible field changes; incompatible ones
     * make load fall back to defaults.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Static, so it is not written with the object.
     */
    private static Log log = LogFactory.getLog(Preferences.class);
    public static final String FILE_NAME = "preferences";
    /**
     * The single shared object, set on the first getInstance call.
     */
    private static Preferences instance;

    // window and panels
    public boolean showLocalPanel = true, showSidebar = true, showMenuBar = true, showToolbar = true,
            showQuickConnectBar = true, showCommandLine = false, showLogPanel = true, showQueuePanel = true,
            restoreTabsOnStart = true, syncPanels = false, showHiddenFiles = false, idleRepaint = false;
    public int queuePosition = 0, queueSide = 0, tabPlacement = 1, tabTitleMode = 0;
    public boolean threadSplit = true, threadSplitVisible = true;
    public int doubleClickMode = 0, doubleClickAction = 0;
    public String encoding = "UTF-8";
    /**
     * Raw lists of history entries. Their elements must themselves be serializable, or save fails
     * and only logs it.
     */
    public List searchHistory = new ArrayList(), searchInHistory = new ArrayList(), findTextHistory = new ArrayList(),
            searchForHistory = new ArrayList();
    public int threadCount = 2;
    public String dateFormat = "yyyy-MM-dd HH:mm:ss";
    public Font font = new Font("Dialog", Font.PLAIN, 12);
    public Font tableFont = new Font("Dialog", Font.PLAIN, 12);
    public Color backgroundColor = Color.WHITE, highlightColor = new Color(0, 0, 160),
            alternateRowColor = new Color(240, 240, 248);
    /**
     * getThreadColor and getRowColor cycle through these six colours by index.
     */
    public Color[] threadColors = { new Color(0, 160, 0), new Color(0, 0, 220), new Color(200, 120, 0),
            new Color(160, 0, 160), new Color(0, 150, 150), new Color(200, 0, 0) };

    // transfers
    public int timeoutSeconds = 30, maxRetryCount = 3, reconnectDelay = 10;
    public boolean primaryEnabled = true, multipartUpload = true, multiDownloadEnabled = true;
    /**
     * Part size 5 MiB and multi-download threshold 20 MiB.
     */
    public long partSize = 5L << 20, multiDownloadSize = 20L << 20;
    public boolean downloadLimited = false, uploadLimited = false;
    public int downloadLimit = 0, uploadLimit = 0;
    public boolean quotaEnabled = false;
    public int quotaMb = 0;
    /**
     * Read from the system property when the object is created. A deserialized object keeps the
     * value stored in the file, not the current property.
     */
    public String downloadPath = System.getProperty("user.home");
    public String tempDirectory = System.getProperty("java.io.tmpdir");
    public boolean useCustomCiphers = false;
    public List<String> ciphers = new ArrayList<String>();
    public List<String> tlsProtocols = new ArrayList<String>(), filters = new ArrayList<String>(),
            extraHostnames = new ArrayList<String>();
    public String shellCommand = "", shellArguments = "";
    public int permissionInheritance = 0;
    public boolean allowListAl = false, checksumEnabled = false;
    /** Folder bookmarks of each site, by site key. */
    public Map<String, List> bookmarks = new HashMap<String, List>();
    public String syncSiteId = "", syncPath = "", syncFilter = "*";
    public boolean syncAutoRun = false;

    // queue
    public long lastQueueDate = 0;
    public boolean showCrashedQueues = true, showOnStartup = true;
    public boolean soundEnabled = false, browserEnabled = false, externalOpener = false, runCommands = false;
    /** Queue-finished actions: rows sound, command, file; column 1 the value. */
    public String[][] values = { { "sound", "" }, { "command", "" }, { "file", "" } };
    public String[][] entries = { { "", "", "", "" }, { "", "", "", "" }, { "", "", "", "" } };
    public String[][] commands = { { "", "", "", "" } };

    // connections, keys, sites
    public List<ProxyConfig> proxies = new ArrayList<ProxyConfig>();
    public String selectedProxyId = "";
    public String keyStorePath = "", keyStorePassword = "", clientKeyPassword = "";
    public String userName = "", masterPassword = "";
    public boolean recoveryDisabled = false;
    public EmailSettings emailSettings = new EmailSettings();
    public boolean identEnabled = false;
    public int identPort = 113;
    /**
     * Like downloadPath, captured at creation and afterwards kept from the file.
     */
    public String userId = System.getProperty("user.name"), system = "UNIX";

    // licence and updates
    public String licenseText = "", licenseVersion = "";
    public long lastEvalCheck = 0;
    public boolean evalLicensePrompted = false, checkUpdate = true;

    public static synchronized Preferences getInstance() {
        if (instance == null) {
            instance = load();
            // Runs once per process, on the first call, with whatever key the file held; its
            // boolean result is not used here.
            LicenseValidator.checkLicense(instance.licenseText);
        }
        return instance;
    }

    private static File getFile() {
        return new File(ConfigPaths.getConfigDir(), FILE_NAME);
    }

    static Preferences load() {
        File file = getFile();
        if (file.exists()) {
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                // readObject restores the fields without running the initializers above, so a
                // field absent from an older file reads as null, 0 or false rather than its
                // default here. A file holding another type fails the cast, which the catch turns
                // into defaults.
                return (Preferences) in.readObject();
            } catch (Exception e) {
                // Any failure, including a class mismatch, is logged and falls through to a fresh
                // object. The unreadable file stays until the next save replaces it.
                log.error("Failed to read the preferences: " + e.getMessage());
            }
        }
        return new Preferences();
    }

    public synchronized void save() {
        // Serializes the whole object, so every field and every element of its lists and maps must
        // be serializable. A NotSerializableException is an IOException and is only logged.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(getFile()))) {
            out.writeObject(this);
        } catch (IOException e) {
            log.error("Failed to save the preferences: " + e.getMessage());
        }
    }

    /** Stores the key and saves when it passes the licence check. */
    public boolean register(String code) {
        // A rejected code leaves licenseText unchanged, and the stored key is checked again before
        // false is returned.
        if (!LicenseValidator.checkLicense(code)) {
            LicenseValidator.checkLicense(licenseText);
            return false;
        }
        // Only an accepted code is stored, and it is saved at once.
        licenseText = code;
        save();
        return true;
    }

    public String getLicenseKey() {
        return licenseText;
    }

    public Font getFont() {
        return font;
    }

    public Font getTableFont() {
        return tableFont;
    }

    public Color getBackgroundColor() {
        return backgroundColor;
    }

    public Color getHighlightColor() {
        return highlightColor;
    }

    public Color getAlternateRowColor() {
        return alternateRowColor;
    }

    public Color getThreadColor(int index) {
        // Math.abs keeps negative ids in range: with six colours, -7 gives index 1 and 13 gives
        // index 1.
        return threadColors[Math.abs(index) % threadColors.length];
    }

    /** A light tint of the thread's colour for its queue rows. */
    public Color getRowColor(int threadId) {
        Color c = getThreadColor(threadId);
        // Moves each channel seven eighths of the way toward 255, using integer division, so the
        // green (0,160,0) becomes (224,244,224).
        return new Color(255 - (255 - c.getRed()) / 8, 255 - (255 - c.getGreen()) / 8, 255 - (255 - c.getBlue()) / 8);
    }

    public int getRowColorCount() {
        return threadColors.length;
    }

    public DateFormat getDateFormat() {
        // A new formatter on every call. An invalid pattern in dateFormat throws
        // IllegalArgumentException here.
        return new SimpleDateFormat(dateFormat);
    }

    public int getThreadCount() {
        return threadCount;
    }

    public int getTimeoutSeconds() {
        return timeoutSeconds;
    }

    public int getMaxRetryCount() {
        return maxRetryCount;
    }

    public int getReconnectDelay() {
        return reconnectDelay;
    }

    public long getPartSize() {
        return partSize;
    }

    public long getMultiDownloadSize() {
        return multiDownloadSize;
    }

    /** Rounds a part size up to whole MiB. */
    public static long roundPartSize(long size) {
        long mb = 1L << 20;
        // Adds one byte less than a MiB and truncates, so 5,000,000 becomes 5,242,880, an exact
        // multiple stays unchanged and 0 stays 0.
        return (size + mb - 1) / mb * mb;
    }

    public boolean isChecksumEnabled() {
        return checksumEnabled;
    }

    public boolean isSyncAutoRun() {
        return syncAutoRun;
    }

    public synchronized List getBookmarks(String siteKey) {
        // On first request this creates and stores an empty list. A caller can add to the returned
        // list, and the additions are kept in the map and written on the next save.
        List list = bookmarks.get(siteKey);
        if (list == null) {
            list = new ArrayList();
            bookmarks.put(siteKey, list);
        }
        return list;
    }

    public boolean isDownloadLimited() {
        return downloadLimited;
    }

    public boolean isUploadLimited() {
        return uploadLimited;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public String getTempDirectory() {
        return tempDirectory;
    }

    public String getShellCommand() {
        return shellCommand;
    }

    public String getShellArguments() {
        return shellArguments;
    }

    public String getMasterPassword() {
        return masterPassword;
    }

    public String getName() {
        return userName;
    }

    public String getSelectedProxyId() {
        return selectedProxyId;
    }

    /** The proxy whose name is the id, or null. */
    public ProxyConfig getProxy(String id) {
        // Returns the first proxy whose name equals id; a null id matches nothing.
        for (ProxyConfig p : proxies)
            if (id != null && id.equals(p.getName()))
                return p;
        return null;
    }

    public String getClientKeyPassword() {
        return clientKeyPassword;
    }

    public String getUserId() {
        return userId;
    }

    public String getSystem() {
        return system;
    }
}
