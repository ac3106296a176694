/*
 * Gathers, in one singleton plus static fields, what windows and panels share. It holds web
 * addresses read from system properties, icons loaded once at class load, cursors, colours and
 * queue column settings, and the main frame, panes, queue and site map that other classes assign
 * to the public fields. It also routes log text to panes: getLogCollector gives each pane its own
 * collector over the main log pane, and appendText writes styled lines on the Swing event thread.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.XMLReader;

import dalrinex.ui.MainContainer;
import resources.images.ImageLoader;

/**
 * The application's shared state: the main frame and container, the file panes, the queue, the
 * log panes, the site map, icons, cursors, colours and the web addresses (settings
 * "app.url.NAME", else "app.url", so a run can point them at this machine).
 */
public final class AppContext {
    /**
     * Eagerly created, so getInstance never returns null.
     */
    private static final AppContext instance = new AppContext();

    /**
     * These addresses are read once when the class loads; properties set later have no effect.
     */
    public static String HOME_PAGE = url("home");
    public static String HELP_URL = url("help");
    public static String BUY_URL = url("buy");
    public static String FORUM_URL = url("forum");
    public static String WHATNEW_URL = url("whatnew");
    public static String GET_EVAL_LICENSE = url("geteval");
    public static String VERSION_URL = url("version");
    public static String DONWLOAD_URL = url("download");

    /**
     * Each icon loads "name.png" through ImageLoader, so a missing file gives a blank icon instead
     * of an error.
     */
    public static ImageIcon logoIcon = icon("logo"), siteManagerIcon = icon("siteManager"),
            serverLogoIcon = icon("serverLogo"), proIcon = icon("pro"), javaIcon = icon("java"),
            connectIcon = icon("connect"), bookmarksGenericIcon = icon("bookmarksGeneric"),
            bookmarksQuickIcon = icon("bookmarksQuick"), closeHooveredIcon = icon("closeHoovered"),
            closePressedIcon = icon("closePressed"), expandLessIcon = icon("expandLess"),
            expandMoreIcon = icon("expandMore"), directoryIcon = icon("directory"),
            upFolderIcon = icon("upFolder"), archiveIcon = icon("archive"), searchIcon = icon("search"),
            startIcon = icon("start"), pauseIcon = icon("pause"), abortIcon = icon("abort"),
            chmodIcon = icon("chmod"), dirDeleteIcon = icon("dirDelete"), arrowUpIcon = icon("arrowUp"),
            arrowDownIcon = icon("arrowDown"), arrowLocalIcon = icon("arrowLocal"),
            arrowFxpIcon = icon("arrowFxp"), arrowSyncIcon = icon("arrowSync"),
            arrowMoveFgIcon = icon("arrowMoveFg"), arrowUpChildIcon = icon("arrowUpChild"),
            arrowDownChildIcon = icon("arrowDownChild"), statusScheduledIcon = icon("statusScheduled"),
            statusFailIcon = icon("statusFail"), statusTransferringIcon = icon("statusTransferring"),
            statusQueuingIcon = icon("statusQueuing"), dirEqualIcon = icon("dirEqual"),
            dirUnequalIcon = icon("dirUnequal"), dirLeftIcon = icon("dirLeft"),
            dirRightIcon = icon("dirRight"), bucketDownloadDistIcon = icon("bucketDownloadDist"),
            bucketStreamingDistIcon = icon("bucketStreamingDist"), protocolFTP = icon("protocolFTP"),
            protocolSFTP = icon("protocolSFTP"), protocolWebDav = icon("protocolWebDav"),
            protocolS3 = icon("protocolS3"), protocolGS = icon("protocolGS"),
            protocolGlacier = icon("protocolGlacier");

    public static Cursor hourglassCursor = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
    public static Cursor normalCursor = Cursor.getDefaultCursor();
    public static Cursor handCursor = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);

    public static Color warningColor = new Color(255, 200, 200);
    public static Color tableRowUnfocusedColor = new Color(220, 220, 220);
    public static Color disconnectedColor = Color.GRAY;

    public static String[] queueColumnNames = { Messages.get("Status"), Messages.get("Direction"),
            Messages.get("Source"), Messages.get("Size"), Messages.get("Progress"), Messages.get("Speed"),
            Messages.get("Remaining"), Messages.get("Elapsed"), Messages.get("Retries"),
            Messages.get("Destination"), Messages.get("Description") };
    /**
     * Widths pair with queueColumnNames by index; both have 11 entries.
     */
    public static int[] QUEUE_COLUMN_WIDTHS = { 40, 30, 250, 80, 100, 80, 70, 70, 40, 250, 150 };

    /**
     * Left null here.
     */
    public static String[] FILE_EXIST_STRINGS;
    public static String FILE_EXIST_STRING_USE_SITE;
    public static String newFolderErrorText = Messages.get("Failed to create the folder");
    public static String newFolderErrorSeparator = ": ";
    public static Set<String> charsetKeys;
    public static boolean useShellFolder = true;
    /**
     * Namespace-aware; null when no SAX parser could be created.
     */
    public static XMLReader xmlReader = createXmlReader();

    public JFrame parentFrame;
    public MainContainer mainContainer;
    /**
     * The window title comes from the licence's product name.
     */
    public String appName = LicenseInfo.getInstance().product;
    public String clientJnlpUrl = url("client");
    public String serverJnlpUrl = url("server");
    public boolean running = true;
    public boolean archiveSupport = true;

    /**
     * activeTab is expected to be leftTab or rightTab; getOtherTab relies on this.
     */
    public BaseFileBrowser activeTab, leftTab, rightTab;
    public Map<String, AwsContext> siteMap = new HashMap<String, AwsContext>();
    /**
     * Raw map; its key and value types are not fixed here.
     */
    public Map categoryTable = new HashMap();

    public ThreadTabPanel threadPanel;
    public ThreadLinePanel rowLabels;
    public QueuePanel queuePanel;
    public QueueTableModel queueModel;
    public JobStatusPoller poller;
    public Component statusBar;

    public JTextPane logTextPane, activePane;
    public TextPaneLogCollector logCollector;
    /**
     * One collector per pane, created on first request and reused.
     */
    private final Map<StatusSink, TextPaneLogCollector> collectors = new HashMap<StatusSink, TextPaneLogCollector>();
    private JFileChooser fileChooser;
    private FileIconProvider iconProvider;

    public static AppContext getInstance() {
        return instance;
    }

    private static String url(String name) {
        return System.getProperty("app.url." + name, System.getProperty("app.url", "http://localhost/"));
    }

    private static ImageIcon icon(String name) {
        return ImageLoader.installIcon(name + ".png");
    }

    private static XMLReader createXmlReader() {
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            factory.setNamespaceAware(true);
            return factory.newSAXParser().getXMLReader();
        } catch (Exception e) {
            // Any failure gives a null reader instead of stopping class loading.
            return null;
        }
    }

    /** 0 when a is smaller than b, 1 when they are equal, 2 when a is larger. */
    public static int compareSizes(long a, long b) {
        // For example, sizes 10 and 20 give 0, 20 and 20 give 1, and 30 and 20 give 2.
        return a < b ? 0 : a == b ? 1 : 2;
    }

    /** Resume (action 3) needs a source larger than the target; the other actions are allowed. */
    public static boolean isActionAllowed(int limit, int direction, int order, int action) {
        // Only action and order decide the result: action 3 with order 1 (equal sizes) is refused,
        // while any other action passes.
        return action != 3 || order == 2;
    }

    public static void clearPane(JTextPane pane, boolean editable) {
        // Clearing the text first, then setting editability.
        pane.setText("");
        pane.setEditable(editable);
    }

    public String getTitle() {
        return appName;
    }

    public void setActiveTab(BaseFileBrowser tab) {
        activeTab = tab;
        // the command line's prompt shows the folder of the pane its commands now run in
        if (tab instanceof FileBrowserPanel && mainContainer != null && mainContainer.commandBar != null)
            mainContainer.commandBar.setActivePanel((FileBrowserPanel) tab);
    }

    public BaseFileBrowser getOtherTab() {
        // When activeTab is neither side, the left tab is returned.
        return activeTab == leftTab ? rightTab : leftTab;
    }

    public AwsContext getSite(String id) {
        // A null id gives null without a map lookup.
        return id == null ? null : siteMap.get(id);
    }

    public JFileChooser getFileSystem() {
        // Created on first use and reused afterwards, so the chooser keeps its last folder.
        if (fileChooser == null)
            fileChooser = new JFileChooser();
        return fileChooser;
    }

    public FileIconProvider getIconProvider() {
        if (iconProvider == null)
            iconProvider = new FileIconProvider();
        return iconProvider;
    }

    /**
     * The log of a pane: the main log collector for null, else a collector on the main log pane,
     * labelled with the pane when it is a file pane.
     */
    public synchronized TextPaneLogCollector getLogCollector(StatusSink pane) {
        // With no pane, or before the log pane exists, the main collector is returned and nothing
        // is cached.
        if (pane == null || logTextPane == null)
            return logCollector;
        TextPaneLogCollector c = collectors.get(pane);
        if (c == null) {
            c = new TextPaneLogCollector(logTextPane);
            // Only file panes get a source and a left/right label; other sinks get plain
            // collectors on the same log pane.
            if (pane instanceof BaseFileBrowser) {
                c.source = pane;
                c.setSourcePanel(((BaseFileBrowser) pane).isLeft(), true);
            }
            collectors.put(pane, c);
        }
        return c;
    }

    public void configurePane(JTextPane pane, boolean readOnly) {
        pane.setEditable(!readOnly);
        // The font comes from the preferences each time, so a pane set up later picks up a changed
        // font.
        pane.setFont(Preferences.getInstance().getFont());
    }

    /**
     * Appends a line "label text" to the pane. Styles: 1 message, 2 warning, 3 error, 5 success.
     */
    public void appendText(final JTextPane pane, final String text, final int style, int panel, final String label) {
        // A null pane or text is ignored.
        if (pane == null || text == null)
            return;
        Runnable append = new Runnable() {
            public void run() {
                SimpleAttributeSet attrs = new SimpleAttributeSet();
                // Style 2 is orange, 3 red, 5 green; 1 and any other value are black.
                StyleConstants.setForeground(attrs, style == 2 ? new Color(200, 120, 0)
                        : style == 3 ? Color.RED : style == 5 ? new Color(0, 128, 0) : Color.BLACK);
                StyledDocument doc = pane.getStyledDocument();
                try {
                    // A null or empty label adds no prefix; otherwise label and text are separated
                    // by one space.
                    doc.insertString(doc.getLength(), (label == null || label.isEmpty() ? "" : label + " ") + text + "\n", attrs);
                } catch (BadLocationException e) {
                }
                // Moving the caret to the end keeps the newest line in view.
                pane.setCaretPosition(doc.getLength());
            }
        };
        // The document is changed only on the event thread: directly when already on it, otherwise
        // queued.
        if (SwingUtilities.isEventDispatchThread())
            append.run();
        else
            SwingUtilities.invokeLater(append);
    }
}
