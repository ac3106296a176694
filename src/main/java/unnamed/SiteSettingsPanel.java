/*
 * Swing panel that edits one stored site. loadSite copies a site object's fields into the controls
 * of seven tabs, isModified compares those controls with the site field by field, and saveSite
 * writes them back; applyBookmarks writes only the bookmark list into another node. The protocol
 * combo drives the layout: its handler fills in a default port and host, points the help links at
 * a protocol anchor, and calls applyProtocol, which rebuilds the protocol tabs and shows, hides,
 * enables or relabels controls for the chosen type. Edits made in sub-dialogs (permissions,
 * metadata, overwrite rules, API set) are held in fields of the panel and reach the site only in
 * saveSite. isModified sets hostChanged as a side effect, and saveSite reads it, so calling
 * isModified before saveSite is what lets saveSite react to a changed server encoding.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.border.Border;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SiteSettingsPanel extends JPanel
{
  /**
   * Keys that name the tabs. Each key maps to its tab panel in tabComponents and to a title in
   * tabTitles, so tabs can be found and re-added after removals have shifted their indexes.
   */
  public static final String TAB_GENERAL = "TAB_GENERAL";
  public static final String TAB_ACTIONS = "TAB_ACTIONS";
  public static final String TAB_SECURITY = "TAB_SECURITY";
  public static final String TAB_FTP = "TAB_FTP";
  public static final String TAB_WEBDAV = "TAB_WEBDAV";
  public static final String TAB_S3 = "TAB_S3";
  public static final String TAB_BOOKMARKS = "TAB_BOOKMARKS";
  /**
   * Same order in which initComponents adds the tabs. The constructor pairs ALL_TABS[i] with the
   * component at tab index i, so this array and the addTab calls must stay in the same order.
   */
  private static final String[] ALL_TABS =
  { TAB_GENERAL, TAB_ACTIONS, TAB_SECURITY, TAB_FTP, TAB_WEBDAV, TAB_S3, TAB_BOOKMARKS };
  /**
   * Tabs that rebuildTabs removes and then appends again, in this order, after General, Actions
   * and Security. Those three are never removed, so they keep indexes 0 to 2.
   */
  private static final String[] PROTOCOL_TABS =
  { TAB_FTP, TAB_WEBDAV, TAB_S3, TAB_BOOKMARKS };
  private static Log log = LogFactory.getLog(SiteSettingsPanel.class);
  /**
   * First entry of the max-logins, connection-mode, transfer-mode and encoding combos;
   * getMaxLogins treats editor text equal to it as the global setting.
   */
  public static final String strUseGlobalSetting = Messages.get("Use_Global_Setting");
  /**
   * The selected index, 0 to 4, is stored as site.uploadCase; loadSite resets values outside that
   * range to 0 because the array has five entries.
   */
  public static final String[] UPLOAD_CASE_CHOICES =
  {  Messages.get("Use Global Setting"), Messages.get("Dont_convert"),  Messages.get("Lowercase"),  Messages.get("Uppercase"),  Messages.get("First Letter Uppercase")};
  /**
   * Same index range as the upload choices, stored as site.downloadCase.
   */
  public static final String[] DOWNLOAD_CASE_CHOICES =
  {  Messages.get("Use Global Setting"),  Messages.get("Dont_convert"),  Messages.get("Lowercase"),  Messages.get("Uppercase"),  Messages.get("First Letter Uppercase")};
  /**
   * Shown in an editable combo, so users can type other numbers; getMaxLogins maps entry 0 to 0
   * and parses any other text.
   */
  public static final String[] MAX_LOGINS_CHOICES =
  {  strUseGlobalSetting, "1", "2", "3", "4"};
  /**
   * The selected index is stored as it is in site.useSkiplist and site.multipart, so entry 0 is
   * the global setting for both.
   */
  public static final String[] YES_NO_USE_GLOBAL_SETTINGS =
  {  Messages.get("Use Global Setting"),  Messages.get("Yes"),  Messages.get("No")};
  /**
   * Entry i stands for protocol type i + 1 everywhere in this panel: index 0 is type 1, index 10
   * is type 11, and the last of the 16 entries is type 16. Reordering or inserting entries changes
   * which type every stored site maps to.
   */
  public static final String[] PROTOCOL_CHOICES =
  { Messages.get("FTP"),  Messages.get("FTPS_Implicit"), Messages.get("FTPS_SSL"), Messages.get("FTPS_TLS"), Messages.get("SFTP_SSH"), Messages.get("WebDav"), Messages.get("WebDav_HTTPS"), Messages.get("S3"), Messages.get("S3_HTTPS"), Messages.get("Google Cloud Storage"), Messages.get("Google Cloud Storage_HTTPS"), Messages.get("Amazon Glacier"), Messages.get("Amazon Glacier_HTTPS"), Messages.get("Microsoft Azure HTTPS"), Messages.get("OpenStack Swift HTTPS"), Messages.get("EMC Atmos HTTPS") };
  /**
   * The selected index is stored as site.endOfLine and restored by index in loadSite.
   */
  public static final String[] END_OF_LINE_CHOICES =
  {  Messages.get("Same_as_Server_Type"), "Unix (LF)", "Window (CR+LF)"};
  /**
   * Index 0 to 2 is stored as site.connectionMode; loadSite resets any other stored value to 0 and
   * logs a warning.
   */
  public static final String[] CONNECTION_MODE_CHOICES =
  {  strUseGlobalSetting, "PASV", "PORT"};
  /**
   * Index 0 to 3 is stored as site.transferMode; loadSite resets any other stored value to 0.
   */
  public static final String[] TRANSFER_MODE_CHOICES =
  {  strUseGlobalSetting,  Messages.get("Auto_Detect"),  Messages.get("Binary"),  Messages.get("ASCII") };
  /**
   * Index stored as site.permissionInheritance. Index 4, or index 0 while the global preference is
   * 4, enables the permissions button.
   */
  public static final String[] PERMISSION_INHERITANCE_CHOICES =
  { Messages.get("Use Global Setting"), Messages.get("No Inheritance"), Messages.get("from Parent"), Messages.get("from Source") + " (FXP)", Messages.get("Default Permission") };
  /**
   * Entry 0 corresponds to the stored value AUTO; every other entry is stored and matched by its
   * text.
   */
  public static final String[] SERVER_TYPE_CHOICES =
  { Messages.get("Auto_Detect"), "UNIX", "WINDOWS", "VMS", "OS/2", "OS/400", "AS/400", "MVS", "NETWARE" };
  /**
   * Frame or Dialog owning this panel; every dialog opener casts it to one of those two types, so
   * any other parent type fails.
   */
  private Component parentComponent = null;
  /**
   * Site last passed to loadSite; the overwrite-rules dialog and the credential lookup for types
   * 10 and 11 in applyProtocol read it.
   */
  private AwsContext currentSite = null;
  /**
   * Overwrite-rules dialog from the last button press, or null. loadSite clears it, and saveSite
   * and isModified consult it only when it is non-null.
   */
  private OverwriteRulesDialog proxyDialog = null;
  /**
   * API-set dialog created once in the constructor and reused for every site. loadSite and
   * hostFieldKeyReleased load values into it; saveSite copies its checkboxes and endpoint into the
   * site when hasChanges reports a difference.
   */
  private ApiSetDialog sitePanel = null;
  /**
   * Result of the last hasBookmarkChanges call made by isModified, saveSite or applyBookmarks; the
   * stored list is rewritten only while it is true.
   */
  private boolean bookmarksChanged = false;
  /**
   * Entries for the proxy combo, built in the constructor with a global entry first and an add
   * entry last.
   */
  private String[] proxyChoices = null;
  /**
   * Working copy of site.metadata: filled by loadSite, replaced by the metadata dialog, compared
   * in isModified and copied back in saveSite. The linked map keeps the order in which entries
   * were put.
   */
  private Map<String, String> bookmarkOverrides = new LinkedHashMap();
  /**
   * Working copy of the site permission, or null when the site has none. The permissions dialog
   * replaces it and saveSite assigns it to the site.
   */
  private RemotePermission customPermission = null;
  /**
   * Titles that rebuildTabs uses when it re-adds tabs; setTabTitle updates both this map and any
   * tab currently shown.
   */
  private Map<String, String> tabTitles = null;
  /**
   * Tab key to its panel, captured once in the constructor so indexOfTab can find a tab by
   * identity wherever it currently sits.
   */
  private Map<String, Component> tabComponents = null;
  /**
   * Set by isModified when the server encoding differs from the site; saveSite then resets
   * sessions for the host, shows a reconnect notice and clears the flag.
   */
  private boolean hostChanged = false;
  /**
   * Help-link handlers attached to the user-name and password labels; protocolComboActionPerformed
   * replaces their url on every protocol change.
   */
  private HelpLinkListener ftpHelpLink = null;
  private HelpLinkListener webHelpLink = null;
  /**
   * Host text seen at the previous key release. hostFieldKeyReleased compares lengths with it to
   * tell a paste from typing, and loadSite sets it to the stored host.
   */
  private String lastHost = "";
  private JButton deleteBookmarkButton;
  private JButton editBookmarkButton;
  private JButton newBookmarkButton;
  private JButton browseLocalButton;
  private JButton browseKeyButton;
  private JButton metadataButton;
  private JButton permissionsButton;
  private JButton verifyButton;
  private JButton siteOverwriteButton;
  private JButton apiSetButton;
  private JCheckBox anonymousCheckBox;
  private JCheckBox antiIdleCheckBox;
  private JCheckBox cacheDirectoriesCheckBox;
  private JCheckBox serverSideEncryptionCheckBox;
  private JCheckBox keepDateCheckBox;
  private JCheckBox sendListCheckBox;
  private JCheckBox enableEncryptionCheckBox;
  private JCheckBox resolveLinksCheckBox;
  private JCheckBox clearCommandChannelCheckBox;
  private JCheckBox sslFxpCheckBox;
  private JCheckBox secureFileListCheckBox;
  private JCheckBox secureFileTransfersCheckBox;
  private JCheckBox substitutePasvCheckBox;
  private JCheckBox useDefaultMetadataCheckBox;
  private JCheckBox useDevPayCheckBox;
  private JCheckBox send100ContinueCheckBox;
  private JCheckBox useRelativePathCheckBox;
  private JCheckBox requesterPaysCheckBox;
  private JCheckBox dataCompressionCheckBox;
  private JComboBox connectionModeCombo;
  private JComboBox downloadCaseCombo;
  private JComboBox encryptionAlgorithmCombo;
  private JComboBox maxLoginsCombo;
  private JComboBox multipartCombo;
  private JComboBox permissionInheritanceCombo;
  private JComboBox protocolCombo;
  private JComboBox proxyCombo;
  private JComboBox serverEncodingCombo;
  private JComboBox endOfLineCombo;
  private JComboBox serverTypeCombo;
  private JComboBox<String> storageClassCombo;
  private JComboBox transferModeCombo;
  private JComboBox uploadCaseCombo;
  private JComboBox useSkiplistCombo;
  private JLabel accountLabel;
  private JLabel serverTimeZoneLabel;
  private JLabel commentsLabel;
  private JLabel connectionModeLabel;
  private JLabel commandsLabel;
  private JLabel devPayProductTokenLabel;
  private JLabel devPayUserTokenLabel;
  private JLabel downloadLabel;
  private JLabel hostLabel;
  private JLabel hoursLabel;
  private JLabel labelLabel;
  private JLabel algorithmLabel;
  private JLabel encryptionPasswordLabel;
  private JLabel localPathLabel;
  private JLabel maxLoginsLabel;
  private JLabel minutesLabel;
  private JLabel multipartLabel;
  private JLabel passwordLabel;
  private JLabel defaultPermissionLabel;
  private JLabel portLabel;
  private JLabel propertyLabel;
  private JLabel protocolLabel;
  private JLabel proxyLabel;
  private JLabel remotePathLabel;
  private JLabel retryCountLabel;
  private JLabel retryDelaysLabel;
  private JLabel apiSetLabel;
  private JLabel privateKeyPassphraseLabel;
  private JLabel privateKeyLabel;
  private JLabel serverEncodingLabel;
  private JLabel serverEndOfLineLabel;
  private JLabel serverTypeLabel;
  private JLabel siteOverwriteRulesLabel;
  private JLabel defaultStorageClassLabel;
  private JLabel transferModeLabel;
  private JLabel uploadLabel;
  private JLabel useSkiplistLabel;
  private JLabel userNameLabel;
  private JLabel cnameLabel;
  /**
   * Message placed in the Center region in place of the tabs when setPlaceholderVisible(false) is
   * called.
   */
  private JLabel placeholderLabel = new JLabel(new StringBuilder("  ").append(Messages.get("Please choose a site")).append(" \"").append(Messages.get("New Site")).append("\" ").append(Messages.get("button")).toString());
  /**
   * Public list whose model is a DefaultListModel of bookmark strings; the bookmark handlers,
   * loadSite, saveSite and applyBookmarks all cast the model to that type.
   */
  public JList bookmarkList;
  private JScrollPane bookmarkScroll;
  private JPanel generalPanel;
  private JPanel actionsPanel;
  private JPanel generalFormPanel;
  private JPanel togglesPanel;
  private JPanel actionsCenterPanel;
  private JPanel caseRetryPanel;
  private JPanel caseConversionPanel;
  private JPanel retryPanel;
  private JPanel optionsPanel;
  private JPanel securityPanel;
  private JPanel ftpSecurePanel;
  private JPanel sftpPanel;
  private JPanel encryptionPanel;
  private JPanel ftpPanel;
  private JPanel ftpSettingsPanel;
  private JPanel protocolOptionsPanel;
  private JPanel ftpTogglesPanel;
  private JPanel webDavPanel;
  private JPanel webDavFormPanel;
  private JPanel s3Panel;
  private JPanel s3SouthPanel;
  private JPanel devPayPanel;
  private JPanel s3OptionsPanel;
  private JPanel bookmarksPanel;
  private JPanel bookmarkButtonsPanel;
  private JPasswordField encryptionPasswordField;
  private JPasswordField privateKeyPassphraseField;
  private JScrollPane commentsScroll;
  private JScrollPane commandsScroll;
  private JScrollPane propertyScroll;
  private JSpinner hoursSpinner;
  private JSpinner minutesSpinner;
  /**
   * Public. Indexes 0 to 2 always hold General, Actions and Security, because rebuildTabs and
   * removeTabsExcept touch only the later tabs; applyBookmarks relies on this when it enables
   * those indexes.
   */
  public JTabbedPane tabbedPane;
  private JTextArea commentsArea;
  private JTextArea commandsArea;
  private JTextArea propertyArea;
  private JTextField accountField;
  JTextField hostField;
  private JTextField devPayProductTokenField;
  private JTextField devPayUserTokenField;
  private JTextField localPathField;
  private JTextField portField;
  private JPasswordField passwordField;
  private JTextField remotePathField;
  private JTextField retryCountField;
  private JTextField retryDelaysField;
  private JTextField privateKeyFileField;
  JTextField nameField;
  private JTextField userNameField;
  private JTextField cnameField;

  /**
   * Builds the proxy choices, creates and lays out every control, applies license restrictions and
   * installs popup and help handlers. The tab-to-panel map is recorded at the end, while all seven
   * tabs are still present.
   */
  public SiteSettingsPanel(Component parent)
  {
    this.parentComponent = parent;
    if ((this.parentComponent instanceof Frame)) {
      this.sitePanel = new ApiSetDialog((Frame)this.parentComponent);
    } else {
      this.sitePanel = new ApiSetDialog((Dialog)this.parentComponent);
    }
    // Proxies are read from the shared preferences once here; proxies added later through the add
    // entry are inserted into the combo directly.
    Preferences settings = Preferences.getInstance();
    List proxies = settings.proxies;
    // Two extra slots: slot 0 is "Use Global Setting", slot 1 is "no proxy" and the last slot is
    // the add entry. The slots between hold proxy descriptions shown as name (host:port).
    this.proxyChoices = new String[proxies.size() + 2];
    this.proxyChoices[0] = Messages.get("Use Global Setting");
    this.proxyChoices[1] = Messages.get("None_No_Proxy_Needed");
    // Slot i + 1 receives proxy i, starting from proxy 1. With three proxies the array has five
    // slots: 0 global, 1 no proxy, 2 and 3 for proxies 1 and 2, and 4 the add entry. With no
    // proxies the array has two slots and the add entry below overwrites slot 1.
    for (int i = 1; i < proxies.size(); i++) {
      ProxyConfig config = (ProxyConfig)proxies.get(i);
      this.proxyChoices[(i + 1)] = new StringBuilder().append(config.getName()).append(" (").append(config.getHost()).append(":").append(config.getPort()).append(")").toString();
    }
    // Written last so it occupies the final slot whatever the loop filled;
    // proxyComboActionPerformed and saveSite treat the final index as the add request.
    this.proxyChoices[(this.proxyChoices.length - 1)] = (Messages.get("Add Proxy Server") + "...");
    // Must run before the code below, which configures the controls created there.
    initComponents();
    LicenseInfo license = LicenseInfo.getInstance();
    // Without a valid license the listed controls are disabled and their label text gains the
    // PRO_PREFIX marker; with a valid license they keep their plain text and state.
    if (!license.valid) {
      this.dataCompressionCheckBox.setEnabled(false);
      this.dataCompressionCheckBox.setText(new StringBuilder().append(Messages.PRO_PREFIX).append(this.dataCompressionCheckBox.getText()).toString());
      this.enableEncryptionCheckBox.setEnabled(false);
      this.enableEncryptionCheckBox.setText(new StringBuilder().append(Messages.PRO_PREFIX).append(this.enableEncryptionCheckBox.getText()).toString());
      this.accountField.setEnabled(false);
      this.accountLabel.setText(new StringBuilder().append(Messages.PRO_PREFIX).append(this.accountLabel.getText()).toString());
      this.commandsArea.setEnabled(false);
      this.commandsLabel.setText(new StringBuilder().append(Messages.PRO_PREFIX).append(this.commandsLabel.getText()).toString());
      this.useDefaultMetadataCheckBox.setEnabled(false);
      this.useDefaultMetadataCheckBox.setText(new StringBuilder().append(Messages.PRO_PREFIX).append(this.useDefaultMetadataCheckBox.getText()).toString());
      this.serverSideEncryptionCheckBox.setEnabled(false);
      this.serverSideEncryptionCheckBox.setText(new StringBuilder().append(Messages.PRO_PREFIX).append(this.serverSideEncryptionCheckBox.getText()).toString());
    }

    // The renderer shows each protocol label with an icon chosen through protocolIndex.
    ProxyCellRenderer renderer = new ProxyCellRenderer();
    this.protocolCombo.setRenderer(renderer);

    // Each editable text field and area gets its own TextPopupHandler mouse listener.
    this.nameField.addMouseListener(new unnamed.TextPopupHandler(this.nameField));
    this.hostField.addMouseListener(new unnamed.TextPopupHandler(this.hostField));
    this.localPathField.addMouseListener(new unnamed.TextPopupHandler(this.localPathField));
    this.remotePathField.addMouseListener(new unnamed.TextPopupHandler(this.remotePathField));
    this.userNameField.addMouseListener(new unnamed.TextPopupHandler(this.userNameField));
    this.passwordField.addMouseListener(new unnamed.TextPopupHandler(this.passwordField));
    this.portField.addMouseListener(new unnamed.TextPopupHandler(unnamed.SiteSettingsPanel.this.portField));
    this.commentsArea.addMouseListener(new unnamed.TextPopupHandler(this.commentsArea));
    this.accountField.addMouseListener(new unnamed.TextPopupHandler(this.accountField));
    this.commandsArea.addMouseListener(new unnamed.TextPopupHandler(this.commandsArea));

    // Both labels start with the same knowledge-base url; the protocol handler later points them
    // at a protocol-specific help anchor.
    String helpUrl = AppContext.HOME_PAGE + "kb/entry/48/";
    this.ftpHelpLink = new HelpLinkListener(this.userNameLabel, 1, helpUrl);
    this.webHelpLink = new HelpLinkListener(this.passwordLabel, 1, helpUrl);
    this.userNameLabel.addMouseListener(this.ftpHelpLink);
    this.passwordLabel.addMouseListener(this.webHelpLink);

    // These titles, not the ones passed to addTab in initComponents, are shown once rebuildTabs
    // has re-added the protocol tabs.
    this.tabTitles = new HashMap();
    this.tabTitles.put(TAB_GENERAL, Messages.get("General"));
    this.tabTitles.put(TAB_ACTIONS, Messages.get("Actions"));
    this.tabTitles.put(TAB_SECURITY, Messages.get("Security"));
    this.tabTitles.put(TAB_FTP, "FTP");
    this.tabTitles.put(TAB_WEBDAV, "WebDav");
    this.tabTitles.put(TAB_S3, "S3");
    this.tabTitles.put(TAB_BOOKMARKS, Messages.get("Bookmarks"));

    // Index i holds ALL_TABS[i] only at this point, before applyProtocol removes any tab; all
    // later lookups go through indexOfTab.
    this.tabComponents = new HashMap();
    for (int i = 0; i < ALL_TABS.length; i++) {
      this.tabComponents.put(ALL_TABS[i], this.tabbedPane.getComponentAt(i));
    }

    setPreferredSize(new Dimension(530, 550));
  }

  /**
   * Selects the tab for a key; a key whose tab is currently removed is ignored.
   */
  public final void selectTab(String key)
  {
    int idx = indexOfTab(key);
    if (idx >= 0) {
      this.tabbedPane.setSelectedIndex(idx);
    }
  }

  /**
   * Compares tab components by identity rather than trusting a fixed index, because removing tabs
   * shifts the positions of later ones. Returns -1 for an unknown key or a tab not currently
   * shown.
   */
  private int indexOfTab(String key) {
    Component comp = this.tabComponents.get(key);
    if (comp == null) return -1;
    for (int i = 0; i < this.tabbedPane.getTabCount(); i++) {
      if (this.tabbedPane.getComponentAt(i) == comp) {
        return i;
      }
    }
    return -1;
  }

  /**
   * Does nothing when the tab is absent, so callers can remove tabs that are already gone.
   */
  private void removeTab(String key) {
    int idx = indexOfTab(key);
    if (idx >= 0)
      this.tabbedPane.removeTabAt(idx);
  }

  /**
   * The title is stored even when the tab is absent, so rebuildTabs shows it when the tab comes
   * back.
   */
  private void setTabTitle(String key, String title) {
    this.tabTitles.put(key, title);
    int idx = indexOfTab(key);
    if (idx >= 0)
      this.tabbedPane.setTitleAt(idx, title);
  }

  /**
   * Creates every control, then builds the seven tabs in ALL_TABS order and places the tabbed pane
   * at the top of this panel. Label texts come from the strings resource bundle and combo models
   * from the choice arrays.
   */
  private void initComponents()
  {
    this.tabbedPane = new JTabbedPane();
    this.generalPanel = new JPanel();
    this.generalFormPanel = new JPanel();
    this.labelLabel = new JLabel();
    this.nameField = new JTextField();
    this.hostLabel = new JLabel();
    this.hostField = new JTextField();
    this.portLabel = new JLabel();
    this.portField = new JTextField();
    this.anonymousCheckBox = new JCheckBox();
    this.userNameLabel = new JLabel();
    this.userNameField = new JTextField();
    this.passwordLabel = new JLabel();
    this.passwordField = new JPasswordField();
    this.remotePathLabel = new JLabel();
    this.remotePathField = new JTextField();
    this.localPathLabel = new JLabel();
    this.localPathField = new JTextField();
    this.browseLocalButton = new JButton();
    this.commentsLabel = new JLabel();
    this.protocolCombo = new JComboBox();
    this.proxyCombo = new JComboBox();
    this.proxyLabel = new JLabel();
    this.commentsScroll = new JScrollPane();
    this.commentsArea = new JTextArea();
    this.cnameLabel = new JLabel();
    this.cnameField = new JTextField();
    this.protocolLabel = new JLabel();
    this.propertyLabel = new JLabel();
    this.propertyScroll = new JScrollPane();
    this.propertyArea = new JTextArea();
    this.actionsPanel = new JPanel();
    this.togglesPanel = new JPanel();
    this.dataCompressionCheckBox = new JCheckBox();
    this.cacheDirectoriesCheckBox = new JCheckBox();
    this.antiIdleCheckBox = new JCheckBox();
    this.keepDateCheckBox = new JCheckBox();
    this.actionsCenterPanel = new JPanel();
    this.caseRetryPanel = new JPanel();
    this.caseConversionPanel = new JPanel();
    this.uploadLabel = new JLabel();
    this.uploadCaseCombo = new JComboBox();
    this.downloadLabel = new JLabel();
    this.downloadCaseCombo = new JComboBox();
    this.retryPanel = new JPanel();
    this.retryDelaysLabel = new JLabel();
    this.retryDelaysField = new JTextField();
    this.retryCountLabel = new JLabel();
    this.retryCountField = new JTextField();
    this.optionsPanel = new JPanel();
    this.serverTimeZoneLabel = new JLabel();
    this.hoursSpinner = new JSpinner();
    this.hoursLabel = new JLabel();
    this.minutesSpinner = new JSpinner();
    this.minutesLabel = new JLabel();
    this.defaultPermissionLabel = new JLabel();
    this.permissionInheritanceCombo = new JComboBox();
    this.maxLoginsCombo = new JComboBox();
    this.maxLoginsLabel = new JLabel();
    this.permissionsButton = new JButton();
    this.siteOverwriteButton = new JButton();
    this.siteOverwriteRulesLabel = new JLabel();
    this.useSkiplistLabel = new JLabel();
    this.useSkiplistCombo = new JComboBox();
    this.multipartCombo = new JComboBox();
    this.multipartLabel = new JLabel();
    this.securityPanel = new JPanel();
    this.ftpSecurePanel = new JPanel();
    this.secureFileListCheckBox = new JCheckBox();
    this.secureFileTransfersCheckBox = new JCheckBox();
    this.sslFxpCheckBox = new JCheckBox();
    this.clearCommandChannelCheckBox = new JCheckBox();
    this.sftpPanel = new JPanel();
    this.privateKeyLabel = new JLabel();
    this.privateKeyFileField = new JTextField();
    this.browseKeyButton = new JButton();
    this.privateKeyPassphraseLabel = new JLabel();
    this.privateKeyPassphraseField = new JPasswordField();
    this.encryptionPanel = new JPanel();
    this.enableEncryptionCheckBox = new JCheckBox();
    this.encryptionAlgorithmCombo = new JComboBox();
    this.algorithmLabel = new JLabel();
    this.encryptionPasswordLabel = new JLabel();
    this.encryptionPasswordField = new JPasswordField();
    this.verifyButton = new JButton();
    this.ftpPanel = new JPanel();
    this.ftpSettingsPanel = new JPanel();
    this.serverTypeLabel = new JLabel();
    this.serverTypeCombo = new JComboBox();
    this.connectionModeLabel = new JLabel();
    this.connectionModeCombo = new JComboBox();
    this.transferModeLabel = new JLabel();
    this.transferModeCombo = new JComboBox();
    this.serverEncodingLabel = new JLabel();
    this.serverEncodingCombo = new JComboBox();
    this.serverEndOfLineLabel = new JLabel();
    this.endOfLineCombo = new JComboBox();
    this.protocolOptionsPanel = new JPanel();
    this.commandsLabel = new JLabel();
    this.commandsArea = new JTextArea();
    this.commandsScroll = new JScrollPane();
    this.accountLabel = new JLabel();
    this.accountField = new JTextField();
    this.ftpTogglesPanel = new JPanel();
    this.substitutePasvCheckBox = new JCheckBox();
    this.resolveLinksCheckBox = new JCheckBox();
    this.sendListCheckBox = new JCheckBox();
    this.useRelativePathCheckBox = new JCheckBox();
    this.webDavPanel = new JPanel();
    this.webDavFormPanel = new JPanel();
    this.send100ContinueCheckBox = new JCheckBox();
    this.s3Panel = new JPanel();
    this.s3SouthPanel = new JPanel();
    this.devPayPanel = new JPanel();
    this.useDevPayCheckBox = new JCheckBox();
    this.devPayUserTokenLabel = new JLabel();
    this.devPayProductTokenLabel = new JLabel();
    this.devPayUserTokenField = new JTextField();
    this.devPayProductTokenField = new JTextField();
    this.s3OptionsPanel = new JPanel();
    this.useDefaultMetadataCheckBox = new JCheckBox();
    this.metadataButton = new JButton();
    this.serverSideEncryptionCheckBox = new JCheckBox();
    this.requesterPaysCheckBox = new JCheckBox();
    this.storageClassCombo = new JComboBox();
    this.defaultStorageClassLabel = new JLabel();
    this.apiSetLabel = new JLabel();
    this.apiSetButton = new JButton();
    this.bookmarksPanel = new JPanel();
    this.bookmarkScroll = new JScrollPane();
    this.bookmarkList = new JList();
    this.bookmarkButtonsPanel = new JPanel();
    this.newBookmarkButton = new JButton();
    this.editBookmarkButton = new JButton();
    this.deleteBookmarkButton = new JButton();

    // Charset names are cached in a shared static, so only the first panel scans the available
    // charsets.
    if (AppContext.charsetKeys == null) {
      AppContext.charsetKeys = Charset.availableCharsets().keySet();
    }

    Iterator keys = AppContext.charsetKeys.iterator();
    // Slot 0 is the global entry: loadSite selects it for an empty encoding and saveSite stores an
    // empty string for it. When the keys are filled here they come from availableCharsets, whose
    // map is sorted, so the names appear in sorted order.
    String[] cbChoice = new String[AppContext.charsetKeys.size() + 1];
    cbChoice[0] = strUseGlobalSetting;
    int i = 1;
    while (keys.hasNext()) {
      String cur = (String)keys.next();
      cbChoice[(i++)] = cur;
    }

    // The tabbed pane is later added at the top region and the placeholder label at the center
    // region of this layout.
    setLayout(new BorderLayout());

    this.tabbedPane.setPreferredSize(new Dimension(500, 440));

    this.generalPanel.setLayout(new BorderLayout());

    this.generalFormPanel.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
    this.generalFormPanel.setLayout(new GridBagLayout());

    // Supplies the label texts below; ResourceBundle.getString throws MissingResourceException
    // when a key is absent.
    ResourceBundle bundle = ResourceBundle.getBundle("resources/bundle/strings");

    // General form grid: row 0 protocol, 1 label, 2 host, 3 port and anonymous, 4 user name and
    // password, 5 property, 6 proxy, 7 remote path, 8 local path, 9 CNAME, 10 comments; column 0
    // holds the labels.
    this.labelLabel.setText(bundle.getString("Label"));
    GridBagConstraints labelLabelConsts = new GridBagConstraints();
    labelLabelConsts.gridx = 0;
    labelLabelConsts.gridy = 1;
    // Anchor 13 is GridBagConstraints.EAST, which right-aligns each label against its field; fill
    // 2 in the field constraints is HORIZONTAL.
    labelLabelConsts.anchor = 13;
    labelLabelConsts.insets = new Insets(3, 3, 3, 3);
    this.generalFormPanel.add(this.labelLabel, labelLabelConsts);

    // Style 1 is Font.BOLD, making the site label stand out from the other fields.
    this.nameField.setFont(new Font("Dialog", 1, 12));
    this.nameField.setPreferredSize(new Dimension(240, 22));
    GridBagConstraints nameFieldConsts = new GridBagConstraints();
    nameFieldConsts.gridx = 1;
    nameFieldConsts.gridy = 1;
    nameFieldConsts.gridwidth = 3;
    nameFieldConsts.fill = 2;
    nameFieldConsts.insets = new Insets(3, 3, 3, 3);
    this.generalFormPanel.add(this.nameField, nameFieldConsts);

    this.hostLabel.setForeground(Color.blue);
    this.hostLabel.setText(bundle.getString("Host"));
    GridBagConstraints hostLabelConsts = new GridBagConstraints();
    hostLabelConsts.gridx = 0;
    hostLabelConsts.gridy = 2;
    hostLabelConsts.anchor = 13;
    hostLabelConsts.insets = new Insets(3, 3, 3, 3);
    this.generalFormPanel.add(this.hostLabel, hostLabelConsts);

    this.hostField.setPreferredSize(new Dimension(240, 22));
    // Every key release runs hostFieldKeyReleased, which mirrors the host into the label and
    // parses pasted addresses.
    this.hostField.addKeyListener(new KeyAdapter()
    {
      public final void keyReleased(KeyEvent evt) {
        unnamed.SiteSettingsPanel.this.hostFieldKeyReleased(evt);
      }
    });
    GridBagConstraints hostFieldConsts = new GridBagConstraints();
    hostFieldConsts.gridx = 1;
    hostFieldConsts.gridy = 2;
    hostFieldConsts.gridwidth = 3;
    hostFieldConsts.fill = 2;
    hostFieldConsts.insets = new Insets(3, 3, 3, 3);
    this.generalFormPanel.add(this.hostField, hostFieldConsts);

    this.portLabel.setForeground(Color.blue);
    this.portLabel.setText(bundle.getString("Port"));
    GridBagConstraints portLabelConsts = new GridBagConstraints();
    portLabelConsts.gridx = 0;
    portLabelConsts.gridy = 3;
    portLabelConsts.anchor = 13;
    portLabelConsts.insets = new Insets(3, 3, 3, 3);
    this.generalFormPanel.add(this.portLabel, portLabelConsts);

    this.portField.setPreferredSize(new Dimension(80, 22));
    GridBagConstraints portFieldConsts = new GridBagConstraints();
    portFieldConsts.gridx = 1;
    portFieldConsts.gridy = 3;
    portFieldConsts.fill = 2;
    portFieldConsts.insets = new Insets(3, 3, 3, 3);
    this.generalFormPanel.add(this.portField, portFieldConsts);

    // The anonymous box is also ticked and cleared automatically by the user-name and password key
    // listeners.
    this.anonymousCheckBox.setText(bundle.getString("anonymous"));
    this.anonymousCheckBox.setMargin(new Insets(0, 0, 0, 0));
    GridBagConstraints anonymousConts = new GridBagConstraints();
    anonymousConts.gridx = 2;
    anonymousConts.gridy = 3;
    anonymousConts.gridwidth = 2;
    anonymousConts.fill = 2;
    anonymousConts.insets = new Insets(3, 3, 3, 3);
    this.generalFormPanel.add(this.anonymousCheckBox, anonymousConts);

    this.userNameLabel.setForeground(Color.blue);
    this.userNameLabel.setText(bundle.getString("User_Name"));
    GridBagConstraints userNameLabelConsts = new GridBagConstraints();
    userNameLabelConsts.gridx = 0;
    userNameLabelConsts.gridy = 4;
    userNameLabelConsts.anchor = 13;
    userNameLabelConsts.insets = new Insets(3, 3, 3, 3);
    this.generalFormPanel.add(this.userNameLabel, userNameLabelConsts);

    this.userNameField.setPreferredSize(new Dimension(100, 22));
    // On each release the anonymous box is ticked exactly when both the user name and the password
    // are blank after trimming, and cleared otherwise.
    this.userNameField.addKeyListener(new KeyAdapter()
    {
      public final void keyReleased(KeyEvent evt) {
        unnamed.SiteSettingsPanel.this.anonymousCheckBox.setSelected((SiteSettingsPanel.this.userNameField.getText().trim().equals("")) && (String.valueOf(SiteSettingsPanel.this.passwordField.getPassword()).trim().equals("")));

        if (evt.getSource() == SiteSettingsPanel.this.userNameField) {
          // Protocol type 11 is the eleventh PROTOCOL_CHOICES entry; for it the password row is
          // hidden while lookupCredentials finds an entry for the trimmed user name, and shown
          // again when it does not.
          int protocolType = SiteSettingsPanel.this.protocolCombo.getSelectedIndex() + 1;
          if (protocolType == 11) {
            if (AwsContext.lookupCredentials(SiteSettingsPanel.this.userNameField.getText().trim()) != null) {
              SiteSettingsPanel.this.passwordField.setVisible(false);
              SiteSettingsPanel.this.passwordLabel.setVisible(false);
            } else {
              SiteSettingsPanel.this.passwordField.setVisible(true);
              SiteSettingsPanel.this.passwordLabel.setVisible(true);
            }
          }
        }
      }
    });
    GridBagConstraints userNameFieldConsts = new GridBagConstraints();
    userNameFieldConsts.gridx = 1;
    userNameFieldConsts.gridy = 4;
    userNameFieldConsts.fill = 2;
    userNameFieldConsts.insets = new Insets(3, 3, 3, 3);
    this.generalFormPanel.add(this.userNameField, userNameFieldConsts);

    this.passwordLabel.setForeground(Color.blue);
    this.passwordLabel.setText(bundle.getString("Password"));
    GridBagConstraints passwordLabelConsts = new GridBagConstraints();
    passwordLabelConsts.gridx = 2;
    passwordLabelConsts.gridy = 4;
    passwordLabelConsts.anchor = 13;
    // The 20-pixel left inset separates the password pair from the user-name field sharing row 4.
    passwordLabelConsts.insets = new Insets(0, 20, 0, 0);
    this.generalFormPanel.add(this.passwordLabel, passwordLabelConsts);

    this.passwordField.setPreferredSize(new Dimension(100, 22));
    // Applies the same anonymous rule as the user-name listener, so typing in either field keeps
    // the box in step.
    this.passwordField.addKeyListener(new KeyAdapter()
    {
      public final void keyReleased(KeyEvent evt) {
        unnamed.SiteSettingsPanel.this.anonymousCheckBox.setSelected((SiteSettingsPanel.this.userNameField.getText().trim().equals("")) && (String.valueOf(SiteSettingsPanel.this.passwordField.getPassword()).trim().equals("")));

        if (evt.getSource() == SiteSettingsPanel.this.userNameField) {
          int protocolType = SiteSettingsPanel.this.protocolCombo.getSelectedIndex() + 1;
          if (protocolType == 11) {
            if (AwsContext.lookupCredentials(SiteSettingsPanel.this.userNameField.getText().trim()) != null) {
              SiteSettingsPanel.this.passwordField.setVisible(false);
              SiteSettingsPanel.this.passwordLabel.setVisible(false);
            } else {
              SiteSettingsPanel.this.passwordField.setVisible(true);
              SiteSettingsPanel.this.passwordLabel.setVisible(true);
            }
          }
        }
      }
    });
    GridBagConstraints passwordFieldConsts = new GridBagConstraints();
    passwordFieldConsts.gridx = 3;
    passwordFieldConsts.gridy = 4;
    passwordFieldConsts.anchor = 13;
    passwordFieldConsts.insets = new Insets(3, 3, 3, 3);
    this.generalFormPanel.add(this.passwordField, passwordFieldConsts);

    this.remotePathLabel.setText(bundle.getString("Remote_Path"));
    GridBagConstraints remotePathLabelConsts = new GridBagConstraints();
    remotePathLabelConsts.gridx = 0;
    remotePathLabelConsts.gridy = 7;
    remotePathLabelConsts.anchor = 13;
    remotePathLabelConsts.insets = new Insets(3, 3, 3, 3);
    this.generalFormPanel.add(this.remotePathLabel, remotePathLabelConsts);

    this.remotePathField.setPreferredSize(new Dimension(240, 22));
    GridBagConstraints remotePathFieldConsts = new GridBagConstraints();
    remotePathFieldConsts.gridx = 1;
    remotePathFieldConsts.gridy = 7;
    remotePathFieldConsts.gridwidth = 3;
    remotePathFieldConsts.fill = 2;
    remotePathFieldConsts.insets = new Insets(3, 3, 3, 3);
    this.generalFormPanel.add(this.remotePathField, remotePathFieldConsts);

    this.localPathLabel.setText(bundle.getString("Local_Path"));
    GridBagConstraints localPathLabelConsts = new GridBagConstraints();
    localPathLabelConsts.gridx = 0;
    localPathLabelConsts.gridy = 8;
    localPathLabelConsts.anchor = 13;
    localPathLabelConsts.insets = new Insets(3, 3, 3, 3);
    this.generalFormPanel.add(this.localPathLabel, localPathLabelConsts);

    this.localPathField.setPreferredSize(new Dimension(240, 22));
    GridBagConstraints localPathFieldConsts = new GridBagConstraints();
    localPathFieldConsts.gridx = 1;
    localPathFieldConsts.gridy = 8;
    localPathFieldConsts.gridwidth = 3;
    localPathFieldConsts.fill = 2;
    localPathFieldConsts.insets = new Insets(3, 3, 3, 3);
    this.generalFormPanel.add(this.localPathField, localPathFieldConsts);

    this.browseLocalButton.setText("...");
    // Opens a chooser and copies the canonical path of the selection into the local path field.
    this.browseLocalButton.addActionListener(new ActionListener()
    {
      public final void actionPerformed(ActionEvent evt) {
        unnamed.SiteSettingsPanel.this.browseLocalButtonActionPerformed(evt);
      }
    });
    GridBagConstraints browseLocalConsts = new GridBagConstraints();
    browseLocalConsts.gridx = 4;
    browseLocalConsts.gridy = 8;
    browseLocalConsts.insets = new Insets(3, 3, 3, 3);
    this.generalFormPanel.add(this.browseLocalButton, browseLocalConsts);

    this.commentsLabel.setText(bundle.getString("Comments"));
    GridBagConstraints commenstLabelConsts = new GridBagConstraints();
    commenstLabelConsts.gridx = 0;
    commenstLabelConsts.gridy = 10;
    commenstLabelConsts.anchor = 13;
    commenstLabelConsts.insets = new Insets(3, 3, 3, 3);
    this.generalFormPanel.add(this.commentsLabel, commenstLabelConsts);

    // Model is PROTOCOL_CHOICES, so the selected index plus one is the protocol type used
    // throughout this panel.
    this.protocolCombo.setModel(new DefaultComboBoxModel(PROTOCOL_CHOICES));
    this.protocolCombo.setPreferredSize(new Dimension(260, 22));
    // JComboBox fires an action event on every setSelectedIndex or setSelectedItem call, not only
    // on user picks, so loadSite also triggers this handler.
    this.protocolCombo.addActionListener(new ActionListener()
    {
      public final void actionPerformed(ActionEvent evt) {
        unnamed.SiteSettingsPanel.this.protocolComboActionPerformed(evt);
      }
    });
    GridBagConstraints protocalConsts = new GridBagConstraints();
    protocalConsts.gridx = 1;
    protocalConsts.gridy = 0;
    protocalConsts.gridwidth = 3;
    protocalConsts.fill = 2;
    protocalConsts.insets = new Insets(3, 3, 3, 3);
    this.generalFormPanel.add(this.protocolCombo, protocalConsts);

    // The last entry is the add-proxy request handled by proxyComboActionPerformed.
    this.proxyCombo.setModel(new DefaultComboBoxModel(this.proxyChoices));
    this.proxyCombo.addActionListener(new ActionListener()
    {
      public final void actionPerformed(ActionEvent evt) {
        unnamed.SiteSettingsPanel.this.proxyComboActionPerformed(evt);
      }
    });
    GridBagConstraints proxyComboConsts = new GridBagConstraints();
    proxyComboConsts.gridx = 1;
    proxyComboConsts.gridy = 6;
    proxyComboConsts.gridwidth = 3;
    proxyComboConsts.fill = 2;
    proxyComboConsts.insets = new Insets(3, 3, 3, 3);
    this.generalFormPanel.add(this.proxyCombo, proxyComboConsts);

    this.proxyLabel.setText(bundle.getString("Proxy_Firewall"));
    GridBagConstraints proxyLabelConsts = new GridBagConstraints();
    proxyLabelConsts.gridx = 0;
    proxyLabelConsts.gridy = 6;
    proxyLabelConsts.anchor = 13;
    proxyLabelConsts.insets = new Insets(3, 3, 3, 3);
    this.generalFormPanel.add(this.proxyLabel, proxyLabelConsts);

    this.commentsScroll.setPreferredSize(new Dimension(162, 50));

    this.commentsArea.setColumns(20);
    this.commentsArea.setRows(2);
    this.commentsScroll.setViewportView(this.commentsArea);

    GridBagConstraints commentsScrollConsts = new GridBagConstraints();
    commentsScrollConsts.gridx = 1;
    commentsScrollConsts.gridy = 10;
    commentsScrollConsts.gridwidth = 3;
    commentsScrollConsts.fill = 2;
    commentsScrollConsts.insets = new Insets(3, 3, 3, 3);
    this.generalFormPanel.add(this.commentsScroll, commentsScrollConsts);

    this.cnameLabel.setText("CNAME");
    GridBagConstraints cnameLabelConsts = new GridBagConstraints();
    cnameLabelConsts.gridx = 0;
    cnameLabelConsts.gridy = 9;
    cnameLabelConsts.anchor = 13;
    cnameLabelConsts.insets = new Insets(3, 3, 3, 3);
    this.generalFormPanel.add(this.cnameLabel, cnameLabelConsts);

    // The small preferred width does not limit the field, because fill 2 stretches it across its
    // three grid columns.
    this.cnameField.setPreferredSize(new Dimension(11, 22));
    GridBagConstraints cnameFieldConsts = new GridBagConstraints();
    cnameFieldConsts.gridx = 1;
    cnameFieldConsts.gridy = 9;
    cnameFieldConsts.gridwidth = 3;
    cnameFieldConsts.fill = 2;
    cnameFieldConsts.insets = new Insets(3, 3, 3, 3);
    this.generalFormPanel.add(this.cnameField, cnameFieldConsts);

    this.protocolLabel.setText(bundle.getString("Protocol"));
    GridBagConstraints protocolLabelConsts = new GridBagConstraints();
    protocolLabelConsts.gridx = 0;
    protocolLabelConsts.gridy = 0;
    protocolLabelConsts.anchor = 13;
    protocolLabelConsts.insets = new Insets(3, 3, 3, 3);
    this.generalFormPanel.add(this.protocolLabel, protocolLabelConsts);

    // resetFieldVisibility hides this row and applyProtocol shows it again only for protocol type
    // 15.
    this.propertyLabel.setText("Property");
    GridBagConstraints propertyLabelConsts = new GridBagConstraints();
    propertyLabelConsts.gridx = 0;
    propertyLabelConsts.gridy = 5;
    propertyLabelConsts.anchor = 13;
    this.generalFormPanel.add(this.propertyLabel, propertyLabelConsts);

    this.propertyArea.setColumns(20);
    this.propertyArea.setRows(5);
    this.propertyScroll.setViewportView(this.propertyArea);

    GridBagConstraints propertyScrollConsts = new GridBagConstraints();
    propertyScrollConsts.gridx = 1;
    propertyScrollConsts.gridy = 5;
    propertyScrollConsts.gridwidth = 3;
    propertyScrollConsts.fill = 2;
    propertyScrollConsts.insets = new Insets(3, 3, 3, 3);
    this.generalFormPanel.add(this.propertyScroll, propertyScrollConsts);

    // North keeps the form at its preferred height at the top of the General tab.
    this.generalPanel.add(this.generalFormPanel, "North");

    // Tab index 0, TAB_GENERAL.
    this.tabbedPane.addTab(bundle.getString("General"), this.generalPanel);

    this.actionsPanel.setLayout(new BorderLayout());

    this.togglesPanel.setBorder(BorderFactory.createTitledBorder(bundle.getString("Toggles")));
    this.togglesPanel.setLayout(new GridBagLayout());

    this.dataCompressionCheckBox.setText(bundle.getString("Data_Compression"));
    this.dataCompressionCheckBox.setMargin(new Insets(0, 0, 0, 0));
    // Empty listener; the checkbox state is read only by saveSite and isModified.
    this.dataCompressionCheckBox.addActionListener(new ActionListener()
    {
      public final void actionPerformed(ActionEvent evt) {
      }
    });
    GridBagConstraints dataCompressionCheckBoxConsts = new GridBagConstraints();
    dataCompressionCheckBoxConsts.gridx = 0;
    dataCompressionCheckBoxConsts.gridy = 1;
    // Anchor 17 is GridBagConstraints.WEST, left-aligning the toggles in their cells.
    dataCompressionCheckBoxConsts.anchor = 17;
    dataCompressionCheckBoxConsts.insets = new Insets(3, 3, 3, 3);
    this.togglesPanel.add(this.dataCompressionCheckBox, dataCompressionCheckBoxConsts);

    // Starts ticked; loadSite replaces the state with the site's value.
    this.cacheDirectoriesCheckBox.setSelected(true);
    this.cacheDirectoriesCheckBox.setText(bundle.getString("Cache_Directories"));
    this.cacheDirectoriesCheckBox.setMargin(new Insets(0, 0, 0, 0));
    GridBagConstraints caccheDirectoriesCheckBoxConsts = new GridBagConstraints();
    caccheDirectoriesCheckBoxConsts.gridx = 0;
    caccheDirectoriesCheckBoxConsts.gridy = 0;
    caccheDirectoriesCheckBoxConsts.anchor = 17;
    caccheDirectoriesCheckBoxConsts.insets = new Insets(3, 3, 3, 3);
    this.togglesPanel.add(this.cacheDirectoriesCheckBox, caccheDirectoriesCheckBoxConsts);

    this.antiIdleCheckBox.setSelected(true);
    this.antiIdleCheckBox.setText(bundle.getString("Send_Anti_Idle"));
    this.antiIdleCheckBox.setMargin(new Insets(0, 0, 0, 0));
    GridBagConstraints antiIdleCheckBoxConsts = new GridBagConstraints();
    antiIdleCheckBoxConsts.gridx = 1;
    antiIdleCheckBoxConsts.gridy = 0;
    antiIdleCheckBoxConsts.anchor = 17;
    antiIdleCheckBoxConsts.insets = new Insets(3, 3, 3, 3);
    this.togglesPanel.add(this.antiIdleCheckBox, antiIdleCheckBoxConsts);

    this.keepDateCheckBox.setText(bundle.getString("Keep_date"));
    GridBagConstraints keepDateConsts = new GridBagConstraints();
    keepDateConsts.gridx = 1;
    keepDateConsts.gridy = 1;
    keepDateConsts.anchor = 17;
    keepDateConsts.insets = new Insets(3, 3, 3, 3);
    this.togglesPanel.add(this.keepDateCheckBox, keepDateConsts);

    // Toggles sit across the top of the Actions tab, the options grid fills the centre and the
    // case and retry panels sit along its bottom.
    this.actionsPanel.add(this.togglesPanel, "North");

    this.actionsCenterPanel.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
    this.actionsCenterPanel.setLayout(new BorderLayout());

    this.caseRetryPanel.setLayout(new BorderLayout());

    this.caseConversionPanel.setBorder(BorderFactory.createTitledBorder(bundle.getString("Name_Case_Conversion")));
    this.caseConversionPanel.setLayout(new GridBagLayout());

    this.uploadLabel.setText(bundle.getString("Upload"));
    GridBagConstraints uploadLabelConsts = new GridBagConstraints();
    uploadLabelConsts.anchor = 13;
    uploadLabelConsts.insets = new Insets(3, 3, 3, 3);
    this.caseConversionPanel.add(this.uploadLabel, uploadLabelConsts);

    this.uploadCaseCombo.setModel(new DefaultComboBoxModel(UPLOAD_CASE_CHOICES));
    GridBagConstraints uploadCaseConsts = new GridBagConstraints();
    uploadCaseConsts.gridx = 1;
    uploadCaseConsts.gridy = 0;
    uploadCaseConsts.fill = 2;
    uploadCaseConsts.anchor = 17;
    uploadCaseConsts.insets = new Insets(3, 3, 3, 3);
    this.caseConversionPanel.add(this.uploadCaseCombo, uploadCaseConsts);

    this.downloadLabel.setText(bundle.getString("Download"));
    GridBagConstraints downloadLableConsts = new GridBagConstraints();
    downloadLableConsts.gridx = 0;
    downloadLableConsts.gridy = 1;
    downloadLableConsts.anchor = 13;
    downloadLableConsts.insets = new Insets(3, 3, 3, 3);
    this.caseConversionPanel.add(this.downloadLabel, downloadLableConsts);

    this.downloadCaseCombo.setModel(new DefaultComboBoxModel(DOWNLOAD_CASE_CHOICES));
    GridBagConstraints downloadCaseConsts = new GridBagConstraints();
    downloadCaseConsts.gridx = 1;
    downloadCaseConsts.gridy = 1;
    downloadCaseConsts.fill = 2;
    downloadCaseConsts.anchor = 17;
    downloadCaseConsts.insets = new Insets(3, 3, 3, 3);
    this.caseConversionPanel.add(this.downloadCaseCombo, downloadCaseConsts);

    this.caseRetryPanel.add(this.caseConversionPanel, "West");

    this.retryPanel.setBorder(BorderFactory.createTitledBorder(bundle.getString("Retry_Options")));
    this.retryPanel.setLayout(new GridBagLayout());

    this.retryDelaysLabel.setText(bundle.getString("Retry_Delays"));
    GridBagConstraints retryDelaysLabelConsts = new GridBagConstraints();
    retryDelaysLabelConsts.anchor = 13;
    retryDelaysLabelConsts.insets = new Insets(3, 3, 3, 3);
    this.retryPanel.add(this.retryDelaysLabel, retryDelaysLabelConsts);

    this.retryDelaysField.setPreferredSize(new Dimension(50, 22));
    GridBagConstraints retryDelaysConsts = new GridBagConstraints();
    retryDelaysConsts.gridx = 1;
    retryDelaysConsts.gridy = 0;
    retryDelaysConsts.fill = 2;
    retryDelaysConsts.anchor = 17;
    retryDelaysConsts.insets = new Insets(3, 3, 3, 3);
    this.retryPanel.add(this.retryDelaysField, retryDelaysConsts);

    this.retryCountLabel.setText(bundle.getString("Retry_Count"));
    GridBagConstraints retryCountLabelConsts = new GridBagConstraints();
    retryCountLabelConsts.gridx = 0;
    retryCountLabelConsts.gridy = 1;
    retryCountLabelConsts.anchor = 13;
    retryCountLabelConsts.insets = new Insets(3, 3, 3, 3);
    this.retryPanel.add(this.retryCountLabel, retryCountLabelConsts);

    this.retryCountField.setPreferredSize(new Dimension(50, 22));
    GridBagConstraints retryCountFieldConsts = new GridBagConstraints();
    retryCountFieldConsts.gridx = 1;
    retryCountFieldConsts.gridy = 1;
    retryCountFieldConsts.fill = 2;
    retryCountFieldConsts.anchor = 17;
    retryCountFieldConsts.insets = new Insets(3, 3, 3, 3);
    this.retryPanel.add(this.retryCountField, retryCountFieldConsts);

    this.caseRetryPanel.add(this.retryPanel, "Center");

    this.actionsCenterPanel.add(this.caseRetryPanel, "South");

    // Options grid rows: 0 overwrite rules, 1 default permission, 2 max logins, 3 skiplist, 4
    // multipart download and 6 server time-zone offset; row 5 holds nothing.
    this.optionsPanel.setBorder(BorderFactory.createTitledBorder(bundle.getString("Options")));
    this.optionsPanel.setLayout(new GridBagLayout());

    this.serverTimeZoneLabel.setText(bundle.getString("Server_Time_Zone_Offset"));
    GridBagConstraints serverTimeZoneLabelConsts = new GridBagConstraints();
    serverTimeZoneLabelConsts.gridx = 0;
    serverTimeZoneLabelConsts.gridy = 6;
    serverTimeZoneLabelConsts.anchor = 13;
    serverTimeZoneLabelConsts.insets = new Insets(3, 3, 3, 3);
    this.optionsPanel.add(this.serverTimeZoneLabel, serverTimeZoneLabelConsts);

    // A JSpinner built without a model uses a number model starting at Integer 0, which is why
    // saveSite and isModified cast getValue to Integer.
    this.hoursSpinner.setPreferredSize(new Dimension(50, 22));
    GridBagConstraints hoursSpinnerConsts = new GridBagConstraints();
    hoursSpinnerConsts.gridx = 1;
    hoursSpinnerConsts.gridy = 6;
    hoursSpinnerConsts.fill = 2;
    hoursSpinnerConsts.insets = new Insets(3, 3, 3, 3);
    this.optionsPanel.add(this.hoursSpinner, hoursSpinnerConsts);

    this.hoursLabel.setText(bundle.getString("Hours"));
    GridBagConstraints hoursLabelConsts = new GridBagConstraints();
    hoursLabelConsts.gridx = 2;
    hoursLabelConsts.gridy = 6;
    hoursLabelConsts.anchor = 17;
    hoursLabelConsts.insets = new Insets(3, 3, 3, 3);
    this.optionsPanel.add(this.hoursLabel, hoursLabelConsts);

    this.minutesSpinner.setPreferredSize(new Dimension(50, 22));
    GridBagConstraints minutesSpinnerConsts = new GridBagConstraints();
    minutesSpinnerConsts.gridx = 3;
    minutesSpinnerConsts.gridy = 6;
    minutesSpinnerConsts.fill = 2;
    minutesSpinnerConsts.insets = new Insets(3, 3, 3, 3);
    this.optionsPanel.add(this.minutesSpinner, minutesSpinnerConsts);

    this.minutesLabel.setText(bundle.getString("Minutes"));
    GridBagConstraints minutesLabelConsts = new GridBagConstraints();
    minutesLabelConsts.gridx = 4;
    minutesLabelConsts.gridy = 6;
    minutesLabelConsts.insets = new Insets(3, 3, 3, 3);
    this.optionsPanel.add(this.minutesLabel, minutesLabelConsts);

    this.defaultPermissionLabel.setText(bundle.getString("Default_Permission"));
    GridBagConstraints defaultPermissionConsts = new GridBagConstraints();
    defaultPermissionConsts.gridx = 0;
    defaultPermissionConsts.gridy = 1;
    defaultPermissionConsts.anchor = 13;
    defaultPermissionConsts.insets = new Insets(3, 3, 3, 3);
    this.optionsPanel.add(this.defaultPermissionLabel, defaultPermissionConsts);

    this.permissionInheritanceCombo.setModel(new DefaultComboBoxModel(PERMISSION_INHERITANCE_CHOICES));
    this.permissionInheritanceCombo.setPreferredSize(new Dimension(122, 22));
    // Runs permissionInheritanceComboActionPerformed, which enables the permissions button only
    // for the default-permission choice.
    this.permissionInheritanceCombo.addActionListener(new ActionListener()
    {
      public final void actionPerformed(ActionEvent evt) {
        unnamed.SiteSettingsPanel.this.permissionInheritanceComboActionPerformed(evt);
      }
    });
    GridBagConstraints permissionInheritanceConsts = new GridBagConstraints();
    permissionInheritanceConsts.gridx = 1;
    permissionInheritanceConsts.gridy = 1;
    permissionInheritanceConsts.gridwidth = 4;
    permissionInheritanceConsts.fill = 2;
    permissionInheritanceConsts.anchor = 17;
    permissionInheritanceConsts.insets = new Insets(3, 3, 3, 3);
    this.optionsPanel.add(this.permissionInheritanceCombo, permissionInheritanceConsts);

    // Editable, so the value is read from the editor text rather than from the selected index;
    // getMaxLogins parses it.
    this.maxLoginsCombo.setEditable(true);
    this.maxLoginsCombo.setModel(new DefaultComboBoxModel(MAX_LOGINS_CHOICES));
    GridBagConstraints maxLoginsConsts = new GridBagConstraints();
    maxLoginsConsts.gridx = 1;
    maxLoginsConsts.gridy = 2;
    maxLoginsConsts.gridwidth = 4;
    maxLoginsConsts.fill = 2;
    maxLoginsConsts.insets = new Insets(3, 3, 3, 3);
    this.optionsPanel.add(this.maxLoginsCombo, maxLoginsConsts);

    this.maxLoginsLabel.setText(bundle.getString("Max_Logins"));
    GridBagConstraints maxLoginsLabelConsts = new GridBagConstraints();
    maxLoginsLabelConsts.gridx = 0;
    maxLoginsLabelConsts.gridy = 2;
    maxLoginsLabelConsts.anchor = 13;
    maxLoginsLabelConsts.insets = new Insets(3, 3, 3, 3);
    this.optionsPanel.add(this.maxLoginsLabel, maxLoginsLabelConsts);

    this.permissionsButton.setText("...");
    this.permissionsButton.addActionListener(new ActionListener()
    {
      public final void actionPerformed(ActionEvent evt) {
        unnamed.SiteSettingsPanel.this.permissionsButtonActionPerformed(evt);
      }
    });
    GridBagConstraints permissionButtonsConsts = new GridBagConstraints();
    permissionButtonsConsts.gridx = 5;
    permissionButtonsConsts.gridy = 1;
    // Column 5 of row 1, just after the permission combo that spans columns 1 to 4.
    this.optionsPanel.add(this.permissionsButton, permissionButtonsConsts);

    this.siteOverwriteButton.setText(Messages.get("Site Overwrite Rules") + " ...");
    this.siteOverwriteButton.addActionListener(new ActionListener()
    {
      public final void actionPerformed(ActionEvent evt) {
        unnamed.SiteSettingsPanel.this.siteOverwriteButtonActionPerformed(evt);
      }
    });
    GridBagConstraints siteOverwriteButtonsConsts = new GridBagConstraints();
    siteOverwriteButtonsConsts.gridx = 2;
    siteOverwriteButtonsConsts.gridy = 0;
    siteOverwriteButtonsConsts.gridwidth = 4;
    siteOverwriteButtonsConsts.fill = 2;
    siteOverwriteButtonsConsts.anchor = 17;
    siteOverwriteButtonsConsts.insets = new Insets(3, 3, 3, 3);
    this.optionsPanel.add(this.siteOverwriteButton, siteOverwriteButtonsConsts);

    this.siteOverwriteRulesLabel.setText(bundle.getString("Site_Overwrite_Rules"));
    GridBagConstraints siteOverwriteLabelConsts = new GridBagConstraints();
    siteOverwriteLabelConsts.gridx = 0;
    siteOverwriteLabelConsts.gridy = 0;
    siteOverwriteLabelConsts.anchor = 13;
    siteOverwriteLabelConsts.insets = new Insets(3, 3, 3, 3);
    this.optionsPanel.add(this.siteOverwriteRulesLabel, siteOverwriteLabelConsts);

    this.useSkiplistLabel.setText(bundle.getString("Use_Skiplist"));
    GridBagConstraints useSkiplistLabelConsts = new GridBagConstraints();
    useSkiplistLabelConsts.gridx = 0;
    useSkiplistLabelConsts.gridy = 3;
    useSkiplistLabelConsts.anchor = 13;
    useSkiplistLabelConsts.insets = new Insets(3, 3, 3, 3);
    this.optionsPanel.add(this.useSkiplistLabel, useSkiplistLabelConsts);

    this.useSkiplistCombo.setModel(new DefaultComboBoxModel(YES_NO_USE_GLOBAL_SETTINGS));
    GridBagConstraints useSkiplistConsts = new GridBagConstraints();
    useSkiplistConsts.gridx = 1;
    useSkiplistConsts.gridy = 3;
    useSkiplistConsts.gridwidth = 4;
    useSkiplistConsts.fill = 2;
    useSkiplistConsts.insets = new Insets(3, 3, 3, 3);
    this.optionsPanel.add(this.useSkiplistCombo, useSkiplistConsts);

    this.multipartCombo.setModel(new DefaultComboBoxModel(YES_NO_USE_GLOBAL_SETTINGS));
    GridBagConstraints multiplartConsts = new GridBagConstraints();
    multiplartConsts.gridx = 1;
    multiplartConsts.gridy = 4;
    // gridwidth -1 is GridBagConstraints.RELATIVE: the combo ends next to the last component in
    // its row.
    multiplartConsts.gridwidth = -1;
    multiplartConsts.fill = 2;
    multiplartConsts.insets = new Insets(3, 3, 3, 3);
    this.optionsPanel.add(this.multipartCombo, multiplartConsts);

    this.multipartLabel.setText(bundle.getString("Multipart_Download"));
    GridBagConstraints multipartLabelConsts = new GridBagConstraints();
    multipartLabelConsts.gridx = 0;
    multipartLabelConsts.gridy = 4;
    multipartLabelConsts.anchor = 13;
    multipartLabelConsts.insets = new Insets(3, 3, 3, 3);
    this.optionsPanel.add(this.multipartLabel, multipartLabelConsts);

    this.actionsCenterPanel.add(this.optionsPanel, "Center");

    this.actionsPanel.add(this.actionsCenterPanel, "Center");

    // Tab index 1, TAB_ACTIONS.
    this.tabbedPane.addTab(bundle.getString("Actions"), this.actionsPanel);

    this.securityPanel.setLayout(new BorderLayout());

    this.ftpSecurePanel.setBorder(BorderFactory.createTitledBorder(bundle.getString("Secure_Options_for_FTPS")));
    this.ftpSecurePanel.setLayout(new GridBagLayout());

    // The four FTPS boxes start disabled. applyProtocol enables them only for protocol types 2 to
    // 4, and resetFieldVisibility disables them again on each protocol change.
    this.secureFileListCheckBox.setText(bundle.getString("Secure_File_List"));
    this.secureFileListCheckBox.setEnabled(false);
    this.secureFileListCheckBox.setMargin(new Insets(0, 0, 0, 0));
    GridBagConstraints secureFileListCheckBoxConsts = new GridBagConstraints();
    secureFileListCheckBoxConsts.gridx = 0;
    secureFileListCheckBoxConsts.gridy = 0;
    secureFileListCheckBoxConsts.anchor = 17;
    secureFileListCheckBoxConsts.insets = new Insets(3, 3, 3, 3);
    this.ftpSecurePanel.add(this.secureFileListCheckBox, secureFileListCheckBoxConsts);

    this.secureFileTransfersCheckBox.setText(bundle.getString("Secure_File_Transfers"));
    this.secureFileTransfersCheckBox.setEnabled(false);
    this.secureFileTransfersCheckBox.setMargin(new Insets(0, 0, 0, 0));
    GridBagConstraints secureFileTransferCheckBoxConsts = new GridBagConstraints();
    secureFileTransferCheckBoxConsts.gridx = 0;
    secureFileTransferCheckBoxConsts.gridy = 1;
    secureFileTransferCheckBoxConsts.anchor = 17;
    secureFileTransferCheckBoxConsts.insets = new Insets(3, 3, 3, 3);
    this.ftpSecurePanel.add(this.secureFileTransfersCheckBox, secureFileTransferCheckBoxConsts);

    this.sslFxpCheckBox.setText(bundle.getString("SSL_FXP"));
    this.sslFxpCheckBox.setEnabled(false);
    this.sslFxpCheckBox.setMargin(new Insets(0, 0, 0, 0));
    GridBagConstraints sslFxpCheckBoxConsts = new GridBagConstraints();
    sslFxpCheckBoxConsts.gridx = 0;
    sslFxpCheckBoxConsts.gridy = 2;
    sslFxpCheckBoxConsts.anchor = 17;
    sslFxpCheckBoxConsts.insets = new Insets(3, 3, 3, 3);
    this.ftpSecurePanel.add(this.sslFxpCheckBox, sslFxpCheckBoxConsts);

    this.clearCommandChannelCheckBox.setText(bundle.getString("Use_Clear_Command_Channel_(CCC)_after_Login"));
    this.clearCommandChannelCheckBox.setEnabled(false);
    GridBagConstraints clearCommandCheckBoxConsts = new GridBagConstraints();
    clearCommandCheckBoxConsts.gridx = 0;
    clearCommandCheckBoxConsts.gridy = 3;
    clearCommandCheckBoxConsts.anchor = 17;
    clearCommandCheckBoxConsts.insets = new Insets(3, 3, 3, 3);
    this.ftpSecurePanel.add(this.clearCommandChannelCheckBox, clearCommandCheckBoxConsts);

    this.securityPanel.add(this.ftpSecurePanel, "North");

    // Key file and passphrase controls are enabled only for protocol type 5 and disabled again by
    // resetFieldVisibility.
    this.sftpPanel.setBorder(BorderFactory.createTitledBorder(bundle.getString("Secure_Options_for_SFTP")));
    this.sftpPanel.setLayout(new GridBagLayout());

    this.privateKeyLabel.setText(bundle.getString("Private_Key_File"));
    GridBagConstraints privateKeyLabelConsts = new GridBagConstraints();
    privateKeyLabelConsts.anchor = 13;
    privateKeyLabelConsts.insets = new Insets(3, 3, 3, 3);
    this.sftpPanel.add(this.privateKeyLabel, privateKeyLabelConsts);

    this.privateKeyFileField.setColumns(15);
    GridBagConstraints privateKeyFileConsts = new GridBagConstraints();
    privateKeyFileConsts.fill = 2;
    privateKeyFileConsts.insets = new Insets(3, 3, 3, 3);
    this.sftpPanel.add(this.privateKeyFileField, privateKeyFileConsts);

    this.browseKeyButton.setText("...");
    this.browseKeyButton.addActionListener(new ActionListener()
    {
      public final void actionPerformed(ActionEvent evt) {
        unnamed.SiteSettingsPanel.this.browseKeyButtonActionPerformed(evt);
      }
    });
    GridBagConstraints browseKeyConsts = new GridBagConstraints();
    browseKeyConsts.insets = new Insets(3, 3, 3, 3);
    this.sftpPanel.add(this.browseKeyButton, browseKeyConsts);

    this.privateKeyPassphraseLabel.setText(bundle.getString("Private_Key_Passphrase"));
    GridBagConstraints privateKeyPassphraseLabelConsts = new GridBagConstraints();
    privateKeyPassphraseLabelConsts.gridx = 0;
    privateKeyPassphraseLabelConsts.gridy = 1;
    privateKeyPassphraseLabelConsts.anchor = 13;
    privateKeyPassphraseLabelConsts.insets = new Insets(3, 3, 3, 3);
    this.sftpPanel.add(this.privateKeyPassphraseLabel, privateKeyPassphraseLabelConsts);

    this.privateKeyPassphraseField.setColumns(15);
    GridBagConstraints privateKeyPassphraseConsts = new GridBagConstraints();
    privateKeyPassphraseConsts.gridx = 1;
    privateKeyPassphraseConsts.gridy = 1;
    privateKeyPassphraseConsts.fill = 2;
    privateKeyPassphraseConsts.insets = new Insets(3, 3, 3, 3);
    this.sftpPanel.add(this.privateKeyPassphraseField, privateKeyPassphraseConsts);

    this.securityPanel.add(this.sftpPanel, "South");

    this.encryptionPanel.setBorder(BorderFactory.createTitledBorder(bundle.getString("Local_Encryption_for_File_Transfer")));
    this.encryptionPanel.setLayout(new GridBagLayout());

    this.enableEncryptionCheckBox.setText(bundle.getString("Enable_encryption"));
    // Keeps the encryption password field and Verify button enabled exactly while the box is
    // ticked. setSelected fires no action event, so loadSite calls updateEncryptionFields itself
    // after restoring the box.
    this.enableEncryptionCheckBox.addActionListener(new ActionListener()
    {
      public final void actionPerformed(ActionEvent evt) {
        unnamed.SiteSettingsPanel.this.updateEncryptionFields();
      }
    });
    GridBagConstraints enalbeEncryptionconsts = new GridBagConstraints();
    enalbeEncryptionconsts.anchor = 17;
    enalbeEncryptionconsts.insets = new Insets(3, 3, 3, 3);
    this.encryptionPanel.add(this.enableEncryptionCheckBox, enalbeEncryptionconsts);

    // Single fixed entry and kept disabled; saveSite and isModified never read this combo.
    this.encryptionAlgorithmCombo.setModel(new DefaultComboBoxModel(new String[]{ "AES 256" }));
    this.encryptionAlgorithmCombo.setEnabled(false);
    GridBagConstraints encryptionAlgorithmConsts = new GridBagConstraints();
    encryptionAlgorithmConsts.gridx = 1;
    encryptionAlgorithmConsts.gridy = 1;
    encryptionAlgorithmConsts.fill = 2;
    encryptionAlgorithmConsts.insets = new Insets(3, 3, 3, 3);
    this.encryptionPanel.add(this.encryptionAlgorithmCombo, encryptionAlgorithmConsts);

    this.algorithmLabel.setText(bundle.getString("Algorithm"));
    GridBagConstraints algorithmLabelConsts = new GridBagConstraints();
    algorithmLabelConsts.gridx = 0;
    algorithmLabelConsts.gridy = 1;
    algorithmLabelConsts.fill = 2;
    algorithmLabelConsts.anchor = 17;
    algorithmLabelConsts.insets = new Insets(3, 3, 3, 3);
    this.encryptionPanel.add(this.algorithmLabel, algorithmLabelConsts);

    this.encryptionPasswordLabel.setText(bundle.getString("Encryption_password"));
    GridBagConstraints encryptionPasswordLabelConsts = new GridBagConstraints();
    encryptionPasswordLabelConsts.gridx = 0;
    encryptionPasswordLabelConsts.gridy = 2;
    encryptionPasswordLabelConsts.fill = 2;
    encryptionPasswordLabelConsts.anchor = 17;
    encryptionPasswordLabelConsts.insets = new Insets(3, 3, 3, 3);
    this.encryptionPanel.add(this.encryptionPasswordLabel, encryptionPasswordLabelConsts);

    this.encryptionPasswordField.setColumns(12);
    GridBagConstraints encryptionPasswordConsts = new GridBagConstraints();
    encryptionPasswordConsts.gridx = 1;
    encryptionPasswordConsts.gridy = 2;
    encryptionPasswordConsts.insets = new Insets(3, 3, 3, 3);
    this.encryptionPanel.add(this.encryptionPasswordField, encryptionPasswordConsts);

    this.verifyButton.setText(bundle.getString("Verify"));
    this.verifyButton.addActionListener(new ActionListener()
    {
      public final void actionPerformed(ActionEvent evt) {
        unnamed.SiteSettingsPanel.this.verifyButtonActionPerformed(evt);
      }
    });
    GridBagConstraints verifyButtonConsts = new GridBagConstraints();
    verifyButtonConsts.gridx = 2;
    verifyButtonConsts.gridy = 2;
    verifyButtonConsts.insets = new Insets(3, 3, 3, 3);
    this.encryptionPanel.add(this.verifyButton, verifyButtonConsts);

    this.securityPanel.add(this.encryptionPanel, "Center");

    // Tab index 2, TAB_SECURITY.
    this.tabbedPane.addTab(bundle.getString("Security"), this.securityPanel);

    this.ftpPanel.setLayout(new BorderLayout());

    this.ftpSettingsPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
    this.ftpSettingsPanel.setLayout(new GridBagLayout());

    // FTP grid rows: 0 server type, 1 transfer mode, 2 server encoding, 3 connection mode, 4 end
    // of line.
    this.serverTypeLabel.setText(bundle.getString("Server_Type"));
    GridBagConstraints serverTypeLabelConsts = new GridBagConstraints();
    serverTypeLabelConsts.gridx = 0;
    serverTypeLabelConsts.gridy = 0;
    serverTypeLabelConsts.anchor = 13;
    serverTypeLabelConsts.insets = new Insets(3, 2, 3, 2);
    this.ftpSettingsPanel.add(this.serverTypeLabel, serverTypeLabelConsts);

    this.serverTypeCombo.setModel(new DefaultComboBoxModel(SERVER_TYPE_CHOICES));
    this.serverTypeCombo.setPreferredSize(new Dimension(130, 22));
    GridBagConstraints serverTypeComboConsts = new GridBagConstraints();
    serverTypeComboConsts.gridx = 1;
    serverTypeComboConsts.gridy = 0;
    serverTypeComboConsts.fill = 2;
    serverTypeComboConsts.anchor = 17;
    serverTypeComboConsts.insets = new Insets(3, 2, 3, 2);
    this.ftpSettingsPanel.add(this.serverTypeCombo, serverTypeComboConsts);

    this.connectionModeLabel.setText(bundle.getString("Connection_Mode"));
    GridBagConstraints connectionModeLabelConsts = new GridBagConstraints();
    connectionModeLabelConsts.gridx = 0;
    connectionModeLabelConsts.gridy = 3;
    connectionModeLabelConsts.anchor = 13;
    connectionModeLabelConsts.insets = new Insets(3, 2, 3, 2);
    this.ftpSettingsPanel.add(this.connectionModeLabel, connectionModeLabelConsts);

    this.connectionModeCombo.setModel(new DefaultComboBoxModel(CONNECTION_MODE_CHOICES));
    this.connectionModeCombo.setPreferredSize(new Dimension(130, 22));
    GridBagConstraints connectionModeComboConst = new GridBagConstraints();
    connectionModeComboConst.gridx = 1;
    connectionModeComboConst.gridy = 3;
    connectionModeComboConst.fill = 2;
    connectionModeComboConst.anchor = 17;
    connectionModeComboConst.insets = new Insets(3, 2, 3, 2);
    this.ftpSettingsPanel.add(this.connectionModeCombo, connectionModeComboConst);

    this.transferModeLabel.setText(bundle.getString("Transfer_Mode"));
    GridBagConstraints transferModeLabelConsts = new GridBagConstraints();
    transferModeLabelConsts.gridx = 0;
    transferModeLabelConsts.gridy = 1;
    transferModeLabelConsts.anchor = 13;
    transferModeLabelConsts.insets = new Insets(3, 2, 3, 2);
    this.ftpSettingsPanel.add(this.transferModeLabel, transferModeLabelConsts);

    this.transferModeCombo.setModel(new DefaultComboBoxModel(TRANSFER_MODE_CHOICES));
    this.transferModeCombo.setPreferredSize(new Dimension(130, 22));
    GridBagConstraints transferModeComboConsts = new GridBagConstraints();
    transferModeComboConsts.gridx = 1;
    transferModeComboConsts.gridy = 1;
    transferModeComboConsts.fill = 2;
    transferModeComboConsts.anchor = 17;
    transferModeComboConsts.insets = new Insets(3, 2, 3, 2);
    this.ftpSettingsPanel.add(this.transferModeCombo, transferModeComboConsts);

    this.serverEncodingLabel.setText(bundle.getString("Server_Encoding"));
    GridBagConstraints serverEncodingLabelConsts = new GridBagConstraints();
    serverEncodingLabelConsts.gridx = 0;
    serverEncodingLabelConsts.gridy = 2;
    serverEncodingLabelConsts.anchor = 13;
    serverEncodingLabelConsts.insets = new Insets(3, 2, 3, 2);
    this.ftpSettingsPanel.add(this.serverEncodingLabel, serverEncodingLabelConsts);

    // Uses the charset list built at the start of this method, with the global entry at index 0.
    this.serverEncodingCombo.setModel(new DefaultComboBoxModel(cbChoice));
    this.serverEncodingCombo.setPreferredSize(new Dimension(130, 22));
    GridBagConstraints serverEncodingComboConsts = new GridBagConstraints();
    serverEncodingComboConsts.gridx = 1;
    serverEncodingComboConsts.gridy = 2;
    serverEncodingComboConsts.fill = 2;
    serverEncodingComboConsts.anchor = 17;
    serverEncodingComboConsts.insets = new Insets(3, 2, 3, 2);
    this.ftpSettingsPanel.add(this.serverEncodingCombo, serverEncodingComboConsts);

    this.serverEndOfLineLabel.setText(bundle.getString("Server_End-of-Line"));
    GridBagConstraints serverEndOfLineLabelConsts = new GridBagConstraints();
    serverEndOfLineLabelConsts.gridx = 0;
    serverEndOfLineLabelConsts.gridy = 4;
    serverEndOfLineLabelConsts.anchor = 13;
    serverEndOfLineLabelConsts.insets = new Insets(3, 3, 3, 3);
    this.ftpSettingsPanel.add(this.serverEndOfLineLabel, serverEndOfLineLabelConsts);

    this.endOfLineCombo.setModel(new DefaultComboBoxModel(END_OF_LINE_CHOICES));
    GridBagConstraints endOfLineComboConsts = new GridBagConstraints();
    endOfLineComboConsts.gridx = 1;
    endOfLineComboConsts.gridy = 4;
    endOfLineComboConsts.fill = 2;
    endOfLineComboConsts.insets = new Insets(3, 2, 3, 2);
    this.ftpSettingsPanel.add(this.endOfLineCombo, endOfLineComboConsts);

    this.ftpPanel.add(this.ftpSettingsPanel, "North");

    this.protocolOptionsPanel.setBorder(BorderFactory.createTitledBorder(bundle.getString("Protocol_Options")));
    this.protocolOptionsPanel.setLayout(new GridBagLayout());

    this.commandsLabel.setText(bundle.getString("Commands_after_login"));
    GridBagConstraints commandsLabelConsts = new GridBagConstraints();
    commandsLabelConsts.gridx = 0;
    commandsLabelConsts.gridy = 1;
    commandsLabelConsts.fill = 2;
    // Anchor 12 is GridBagConstraints.NORTHEAST, keeping the label at the top right of the taller
    // commands row.
    commandsLabelConsts.anchor = 12;
    commandsLabelConsts.insets = new Insets(3, 3, 3, 3);
    this.protocolOptionsPanel.add(this.commandsLabel, commandsLabelConsts);

    this.commandsArea.setColumns(20);
    this.commandsArea.setRows(2);
    this.commandsScroll.setViewportView(this.commandsArea);

    GridBagConstraints commandsScrollConsts = new GridBagConstraints();
    commandsScrollConsts.gridx = 1;
    commandsScrollConsts.gridy = 1;
    commandsScrollConsts.fill = 2;
    commandsScrollConsts.insets = new Insets(3, 3, 3, 3);
    this.protocolOptionsPanel.add(this.commandsScroll, commandsScrollConsts);

    this.accountLabel.setText(bundle.getString("Account"));
    GridBagConstraints accountLabelConsts = new GridBagConstraints();
    accountLabelConsts.gridx = 0;
    accountLabelConsts.gridy = 0;
    accountLabelConsts.anchor = 13;
    accountLabelConsts.insets = new Insets(3, 3, 3, 3);
    this.protocolOptionsPanel.add(this.accountLabel, accountLabelConsts);

    this.accountField.setPreferredSize(new Dimension(11, 22));
    GridBagConstraints accountFieldConsts = new GridBagConstraints();
    accountFieldConsts.gridx = 1;
    accountFieldConsts.gridy = 0;
    accountFieldConsts.fill = 2;
    accountFieldConsts.insets = new Insets(3, 3, 3, 3);
    this.protocolOptionsPanel.add(this.accountField, accountFieldConsts);

    this.ftpPanel.add(this.protocolOptionsPanel, "South");

    this.ftpTogglesPanel.setBorder(BorderFactory.createTitledBorder(bundle.getString("Toggles")));
    this.ftpTogglesPanel.setLayout(new GridBagLayout());

    this.substitutePasvCheckBox.setText(bundle.getString("Substitute_PASV_IP_with_Server_IP"));
    this.substitutePasvCheckBox.setMargin(new Insets(0, 0, 0, 0));
    GridBagConstraints substitutePasvConsts = new GridBagConstraints();
    substitutePasvConsts.gridx = 1;
    substitutePasvConsts.gridy = 1;
    substitutePasvConsts.anchor = 17;
    substitutePasvConsts.insets = new Insets(3, 3, 3, 3);
    this.ftpTogglesPanel.add(this.substitutePasvCheckBox, substitutePasvConsts);

    this.resolveLinksCheckBox.setText(bundle.getString("Attemp_to_Resolve_Link_Files"));
    this.resolveLinksCheckBox.setMargin(new Insets(0, 0, 0, 0));
    GridBagConstraints resolveLinksConsts = new GridBagConstraints();
    resolveLinksConsts.gridx = 1;
    resolveLinksConsts.gridy = 0;
    resolveLinksConsts.anchor = 17;
    resolveLinksConsts.insets = new Insets(3, 3, 3, 3);
    this.ftpTogglesPanel.add(this.resolveLinksCheckBox, resolveLinksConsts);

    // Starts ticked; loadSite replaces it with the site's value and disables it when the global
    // preferences disallow the option.
    this.sendListCheckBox.setSelected(true);
    this.sendListCheckBox.setText(bundle.getString("Send_LIST_al"));
    this.sendListCheckBox.setMargin(new Insets(0, 0, 0, 0));
    GridBagConstraints sendListConsts = new GridBagConstraints();
    sendListConsts.gridx = 0;
    sendListConsts.gridy = 0;
    sendListConsts.anchor = 17;
    sendListConsts.insets = new Insets(3, 3, 3, 3);
    this.ftpTogglesPanel.add(this.sendListCheckBox, sendListConsts);

    this.useRelativePathCheckBox.setText(bundle.getString("Use_Relative_Path"));
    this.useRelativePathCheckBox.setMargin(new Insets(0, 0, 0, 0));
    GridBagConstraints relativePathConsts = new GridBagConstraints();
    relativePathConsts.gridx = 0;
    relativePathConsts.gridy = 1;
    relativePathConsts.anchor = 17;
    relativePathConsts.insets = new Insets(3, 3, 3, 3);
    this.ftpTogglesPanel.add(this.useRelativePathCheckBox, relativePathConsts);

    this.ftpPanel.add(this.ftpTogglesPanel, "Center");

    // Tab index 3, TAB_FTP.
    this.tabbedPane.addTab("FTP", this.ftpPanel);

    this.webDavPanel.setLayout(new BorderLayout());

    this.webDavFormPanel.setLayout(new GridBagLayout());

    this.send100ContinueCheckBox.setSelected(true);
    this.send100ContinueCheckBox.setText(bundle.getString("Send_100-Continue_HTTP_Header"));
    GridBagConstraints send100ContinueConsts = new GridBagConstraints();
    send100ContinueConsts.insets = new Insets(3, 3, 3, 3);
    this.webDavFormPanel.add(this.send100ContinueCheckBox, send100ContinueConsts);

    this.webDavPanel.add(this.webDavFormPanel, "Center");

    // Tab index 4, TAB_WEBDAV.
    this.tabbedPane.addTab("WebDAV", this.webDavPanel);

    this.s3Panel.setLayout(new BorderLayout());

    this.s3SouthPanel.setLayout(new GridBagLayout());

    // BorderLayout tracks one component per region, so devPayPanel, added to South below, takes
    // that slot over from s3SouthPanel.
    this.s3Panel.add(this.s3SouthPanel, "South");

    this.devPayPanel.setBorder(BorderFactory.createTitledBorder(bundle.getString("DevPay")));
    this.devPayPanel.setLayout(new GridBagLayout());

    this.useDevPayCheckBox.setText(bundle.getString("Use_DevPay"));
    // Makes both token fields editable only while the box is ticked; setSelected in loadSite fires
    // no action event, so this runs only on user clicks.
    this.useDevPayCheckBox.addActionListener(new ActionListener()
    {
      public final void actionPerformed(ActionEvent evt) {
        unnamed.SiteSettingsPanel.this.useDevPayCheckBoxActionPerformed(evt);
      }
    });
    GridBagConstraints useDevPayCheckBoxConsts = new GridBagConstraints();
    useDevPayCheckBoxConsts.gridx = 0;
    useDevPayCheckBoxConsts.gridy = 0;
    useDevPayCheckBoxConsts.anchor = 17;
    useDevPayCheckBoxConsts.insets = new Insets(6, 3, 3, 3);
    this.devPayPanel.add(this.useDevPayCheckBox, useDevPayCheckBoxConsts);

    this.devPayUserTokenLabel.setText(bundle.getString("DevPay_User_Token"));
    GridBagConstraints devPayUserLabelConsts = new GridBagConstraints();
    devPayUserLabelConsts.gridx = 0;
    devPayUserLabelConsts.gridy = 1;
    devPayUserLabelConsts.anchor = 17;
    devPayUserLabelConsts.insets = new Insets(3, 3, 3, 3);
    this.devPayPanel.add(this.devPayUserTokenLabel, devPayUserLabelConsts);

    this.devPayProductTokenLabel.setText(bundle.getString("DevPay_Product_Token"));
    GridBagConstraints devPayProductTokenLabelConsts = new GridBagConstraints();
    devPayProductTokenLabelConsts.gridx = 0;
    devPayProductTokenLabelConsts.gridy = 2;
    devPayProductTokenLabelConsts.anchor = 17;
    devPayProductTokenLabelConsts.insets = new Insets(3, 3, 6, 3);
    this.devPayPanel.add(this.devPayProductTokenLabel, devPayProductTokenLabelConsts);

    this.devPayUserTokenField.setColumns(20);
    GridBagConstraints devPayUserTokenConsts = new GridBagConstraints();
    devPayUserTokenConsts.gridx = 1;
    devPayUserTokenConsts.gridy = 1;
    devPayUserTokenConsts.fill = 2;
    devPayUserTokenConsts.insets = new Insets(3, 3, 3, 3);
    this.devPayPanel.add(this.devPayUserTokenField, devPayUserTokenConsts);

    this.devPayProductTokenField.setPreferredSize(new Dimension(100, 22));
    GridBagConstraints devPayProductTokenConsts = new GridBagConstraints();
    devPayProductTokenConsts.gridx = 1;
    devPayProductTokenConsts.gridy = 2;
    devPayProductTokenConsts.fill = 2;
    devPayProductTokenConsts.insets = new Insets(3, 3, 6, 3);
    this.devPayPanel.add(this.devPayProductTokenField, devPayProductTokenConsts);

    this.s3Panel.add(this.devPayPanel, "South");

    this.s3OptionsPanel.setBorder(BorderFactory.createTitledBorder(bundle.getString("Options")));
    this.s3OptionsPanel.setLayout(new GridBagLayout());

    this.useDefaultMetadataCheckBox.setText(bundle.getString("Use_default_metadata"));
    GridBagConstraints useDefaultMetadataConsts = new GridBagConstraints();
    useDefaultMetadataConsts.gridx = 0;
    useDefaultMetadataConsts.gridy = 1;
    useDefaultMetadataConsts.gridwidth = 2;
    useDefaultMetadataConsts.anchor = 17;
    useDefaultMetadataConsts.insets = new Insets(3, 3, 3, 3);
    this.s3OptionsPanel.add(this.useDefaultMetadataCheckBox, useDefaultMetadataConsts);

    this.metadataButton.setLabel("...");
    // Opens the metadata dialog over the working map bookmarkOverrides. saveSite later copies the
    // map into site.metadata, so nothing reaches the site before then.
    this.metadataButton.addActionListener(new ActionListener()
    {
      public final void actionPerformed(ActionEvent evt) {
        MetadataDialog metadataDialog;
        if ((unnamed.SiteSettingsPanel.this.parentComponent instanceof Frame))
          metadataDialog = new MetadataDialog((Frame)unnamed.SiteSettingsPanel.this.parentComponent, unnamed.SiteSettingsPanel.this.bookmarkOverrides, new HashMap(), false);
        else {
          metadataDialog = new MetadataDialog((Dialog)unnamed.SiteSettingsPanel.this.parentComponent, unnamed.SiteSettingsPanel.this.bookmarkOverrides, new HashMap(), false);
        }

        // Table editing is switched on and the dialog's flag checkbox hidden before the dialog is
        // shown.
        metadataDialog.tableModel.editable = true;

        metadataDialog.flagCheckBox.setVisible(false);
        DialogHelper.showDialog(metadataDialog, unnamed.SiteSettingsPanel.this);

        // Only a confirmed dialog replaces the map's contents with headersToAdd; cancelling leaves
        // the working map unchanged.
        if (metadataDialog.confirmed) {
          unnamed.SiteSettingsPanel.this.bookmarkOverrides.clear();
          unnamed.SiteSettingsPanel.this.bookmarkOverrides.putAll(metadataDialog.tableModel.headersToAdd);
        }
      }
    });
    GridBagConstraints metadataButtonConsts = new GridBagConstraints();
    metadataButtonConsts.gridx = 1;
    metadataButtonConsts.gridy = 1;
    // Anchor 21 is GridBagConstraints.LINE_START.
    metadataButtonConsts.anchor = 21;
    metadataButtonConsts.insets = new Insets(3, 3, 3, 3);
    this.s3OptionsPanel.add(this.metadataButton, metadataButtonConsts);

    this.serverSideEncryptionCheckBox.setText(bundle.getString("Enable_server_side_encription"));
    GridBagConstraints serverSideEncryptionCheckBoxConsts = new GridBagConstraints();
    serverSideEncryptionCheckBoxConsts.gridx = 0;
    serverSideEncryptionCheckBoxConsts.gridy = 2;
    serverSideEncryptionCheckBoxConsts.anchor = 17;
    serverSideEncryptionCheckBoxConsts.insets = new Insets(3, 3, 3, 3);
    this.s3OptionsPanel.add(this.serverSideEncryptionCheckBox, serverSideEncryptionCheckBoxConsts);

    this.requesterPaysCheckBox.setText(bundle.getString("Requester_Pay"));
    GridBagConstraints requesterPaysCheckBoxConsts = new GridBagConstraints();
    requesterPaysCheckBoxConsts.gridx = 0;
    requesterPaysCheckBoxConsts.gridy = 3;
    requesterPaysCheckBoxConsts.gridwidth = 2;
    requesterPaysCheckBoxConsts.anchor = 17;
    requesterPaysCheckBoxConsts.insets = new Insets(3, 3, 3, 3);
    this.s3OptionsPanel.add(this.requesterPaysCheckBox, requesterPaysCheckBoxConsts);

    // Entries are storage-class descriptions: loadSite selects one with describeStorageClass and
    // saveSite converts the selection back with toStorageClass.
    this.storageClassCombo.setModel(new DefaultComboBoxModel(S3StorageService.getStorageClassDescriptions()));
    GridBagConstraints storageClassComboConsts = new GridBagConstraints();
    storageClassComboConsts.gridx = 1;
    storageClassComboConsts.gridy = 0;
    storageClassComboConsts.fill = 2;
    storageClassComboConsts.insets = new Insets(3, 3, 3, 3);
    this.s3OptionsPanel.add(this.storageClassCombo, storageClassComboConsts);

    this.defaultStorageClassLabel.setText(bundle.getString("Default_Storage_Class"));
    GridBagConstraints defaultStorageClassLabelConsts = new GridBagConstraints();
    defaultStorageClassLabelConsts.gridx = 0;
    defaultStorageClassLabelConsts.gridy = 0;
    defaultStorageClassLabelConsts.anchor = 17;
    defaultStorageClassLabelConsts.insets = new Insets(0, 6, 0, 0);
    this.s3OptionsPanel.add(this.defaultStorageClassLabel, defaultStorageClassLabelConsts);

    this.apiSetLabel.setText(bundle.getString("API_Set"));
    GridBagConstraints apiSetLabelConsts = new GridBagConstraints();
    apiSetLabelConsts.gridx = 0;
    apiSetLabelConsts.gridy = 4;
    apiSetLabelConsts.gridwidth = 2;
    apiSetLabelConsts.anchor = 17;
    apiSetLabelConsts.insets = new Insets(3, 3, 3, 3);
    this.s3OptionsPanel.add(this.apiSetLabel, apiSetLabelConsts);

    this.apiSetButton.setText("...");
    this.apiSetButton.addActionListener(new ActionListener()
    {
      public final void actionPerformed(ActionEvent evt) {
        unnamed.SiteSettingsPanel.this.apiSetButtonActionPerformed(evt);
      }
    });
    GridBagConstraints apiSetButtonConsts = new GridBagConstraints();
    apiSetButtonConsts.gridx = 1;
    apiSetButtonConsts.gridy = 4;
    apiSetButtonConsts.anchor = 21;
    apiSetButtonConsts.insets = new Insets(3, 3, 3, 3);
    this.s3OptionsPanel.add(this.apiSetButton, apiSetButtonConsts);

    this.s3Panel.add(this.s3OptionsPanel, "Center");

    // Tab index 5, TAB_S3.
    this.tabbedPane.addTab("S3", this.s3Panel);

    this.bookmarksPanel.setLayout(new BorderLayout());

    this.bookmarkScroll.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));

    // The DefaultListModel set here is the type every bookmark handler and loadSite cast the model
    // to.
    this.bookmarkList.setModel(new DefaultListModel());
    this.bookmarkScroll.setViewportView(this.bookmarkList);

    this.bookmarksPanel.add(this.bookmarkScroll, "Center");

    this.newBookmarkButton.setText(bundle.getString("New"));
    this.newBookmarkButton.addActionListener(new ActionListener()
    {
      public final void actionPerformed(ActionEvent evt) {
        unnamed.SiteSettingsPanel.this.newBookmarkButtonActionPerformed(evt);
      }
    });
    this.bookmarkButtonsPanel.add(this.newBookmarkButton);

    this.editBookmarkButton.setText(bundle.getString("Edit"));
    this.editBookmarkButton.addActionListener(new ActionListener()
    {
      public final void actionPerformed(ActionEvent evt) {
        unnamed.SiteSettingsPanel.this.editBookmarkButtonActionPerformed(evt);
      }
    });
    this.bookmarkButtonsPanel.add(this.editBookmarkButton);

    this.deleteBookmarkButton.setText(bundle.getString("Delete"));
    this.deleteBookmarkButton.addActionListener(new ActionListener()
    {
      public final void actionPerformed(ActionEvent evt) {
        unnamed.SiteSettingsPanel.this.deleteBookmarkButtonActionPerformed(evt);
      }
    });
    this.bookmarkButtonsPanel.add(this.deleteBookmarkButton);

    this.bookmarksPanel.add(this.bookmarkButtonsPanel, "North");

    // Tab index 6, TAB_BOOKMARKS; this must remain the last addTab so the tab order matches
    // ALL_TABS.
    this.tabbedPane.addTab(bundle.getString("Bookmarks"), this.bookmarksPanel);

    // "First" is BorderLayout.PAGE_START; the Center region stays free for the placeholder label.
    add(this.tabbedPane, "First");
  }

  /**
   * Opens a FileChooser, built with the byte-argument constructor when the parent is a Frame, and
   * writes the canonical path of the selected entry into the local path field.
   */
  private void browseLocalButtonActionPerformed(ActionEvent evt)
  {
    FileChooser chooser = null;
    if ((this.parentComponent instanceof Frame)) {
      chooser = new FileChooser((byte) 0);
    } else {
      chooser = new FileChooser();
    }
    chooser.setFileSelectionMode(1);
    int action = chooser.showDialog(this);
    // Only result 0 copies a path. An IOException while resolving the canonical path is logged and
    // the field keeps its old text.
    if (action == 0) {
      File localFile = chooser.getSelectedFile();
      try {
        this.localPathField.setText(localFile.getCanonicalPath());
      } catch (IOException err) {
        log.error(err);
      }

    }

  }

  /**
   * Same flow as browseLocalButtonActionPerformed with a different selection mode; the chosen path
   * fills the private key file field.
   */
  private void browseKeyButtonActionPerformed(ActionEvent evt)
  {
    FileChooser chooser = null;
    if ((this.parentComponent instanceof Frame)) {
      chooser = new FileChooser((byte) 0);
    } else {
      chooser = new FileChooser();
    }
    chooser.setFileSelectionMode(0);
    int action = chooser.showDialog(this);
    if (action == 0) {
      File localFile = chooser.getSelectedFile();
      try {
        this.privateKeyFileField.setText(localFile.getCanonicalPath());
      } catch (IOException err) {
        log.error(err);
      }

    }

  }

  /**
   * Asks for the password a second time in a message dialog that holds a fresh password field,
   * then compares that entry with encryptionPasswordField and reports match or mismatch. Nothing
   * is stored; an empty second entry matches only an empty password.
   */
  private void verifyButtonActionPerformed(ActionEvent evt)
  {
    JPasswordField pwd = new JPasswordField();
    // The dialog blocks until closed, so pwd holds the second entry when the comparison below
    // runs.
    DialogHelper.showMessageDialog(this.parentComponent, new JComponent[] { new JLabel(Messages.get("Input Password")), pwd }, Messages.get("Verify"), -1);
    String password = new String(this.encryptionPasswordField.getPassword());
    String confirmed = new String(pwd.getPassword());
    if (password.equals(confirmed))
      DialogHelper.showMessageDialog(this.parentComponent, Messages.get("Passwords match"), Messages.get("Message"), 1);
    else
      DialogHelper.showMessageDialog(this.parentComponent, Messages.get("Passwords not match"), Messages.get("Error"), 0);
  }

  /**
   * Keeps the label in step with the host while it is typed, and splits a pasted address into
   * host, port, credentials and remote path through a scratch site object.
   */
  private void hostFieldKeyReleased(KeyEvent evt)
  {
    String host = this.hostField.getText();
    // Mirroring happens only for letter or digit keys and only while the host still contains the
    // label text. indexOf with an empty string returns 0, so a blank label always picks up the
    // host; once the label is edited to something else it stops following.
    if (((Character.isDigit(evt.getKeyChar())) || (Character.isLetter(evt.getKeyChar()))) && (host.indexOf(this.nameField.getText()) >= 0)) {
      this.nameField.setText(host);
    }

    // a large change in the host text is treated as a pasted URL and parsed
    if ((this.lastHost != null) && (host != null) && (!host.trim().equals("")) && (Math.abs(this.lastHost.length() - host.length()) > 2)) {
      // Typing one key changes the length by 1, so only changes of 3 or more characters reach this
      // point. With lastHost blank, pasting a 30-character address gives a difference of 30 and is
      // parsed; the scratch site receives only the parsed parts.
      AwsContext site = new AwsContext();
      try {
        site.parseUrl(host);
      } catch (MalformedURLException err) {
        // Text that fails to parse still becomes lastHost, so the next single keystroke is
        // compared with this text and not with the older, shorter one.
        this.lastHost = host;
        return;
      }
      // A missing, empty or anonymous user name ticks the anonymous box only if the form has no
      // user name yet; otherwise the parsed credentials replace the typed ones and the box is
      // cleared.
      if ((site.getUserName() == null) || (site.getUserName().equals("anonymous")) || (site.getUserName().equals(""))) {
        if (this.userNameField.getText().equals("")) {
          this.anonymousCheckBox.setSelected(true);
        }
      } else {
        this.userNameField.setText(site.getUserName());
        this.passwordField.setText(site.getPassword());
        this.anonymousCheckBox.setSelected(false);
      }

      // Replaces the pasted address with just its host part, which also changes the length that
      // the next key release compares against.
      this.hostField.setText(site.getHost());

      // The port field changes only when the address carried a port. defaultPort is asked first
      // about the parsed port and a positive answer is shown. Otherwise it is asked about the
      // current field value (21 when unparsable), and a positive answer lets the parsed port be
      // written.
      if (site.getPort() > 0) {
        int sitePort = AwsContext.defaultPort(site.protocolType, site.getPort());
        if (sitePort > 0) {
          this.portField.setText(String.valueOf(sitePort));
        } else {
          int existingPort = LongParser.parseInt(this.portField.getText(), 21);
          int customPort = AwsContext.defaultPort(site.protocolType, existingPort);
          if (customPort > 0) {
            this.portField.setText(String.valueOf(site.getPort()));
          }
        }
      }

      // Remote path is copied only when it differs from the site's root path, so a bare root does
      // not overwrite a typed path.
      if ((site.remotePath != null) && (!site.remotePath.equals(site.getRootPath()))) {
        this.remotePathField.setText(site.remotePath);
      }

      // A label starting with "Quick " is replaced by the parsed host.
      if (this.nameField.getText().trim().startsWith("Quick "))
      {
        this.nameField.setText(site.getHost());
      }
      // Recorded after the host field was rewritten, so the next comparison uses the shortened
      // text.
      this.lastHost = this.hostField.getText();

      // The scratch site takes the protocol type from the combo before the S3 check below.
      int protocolType = this.protocolCombo.getSelectedIndex() + 1;
      site.protocolType = protocolType;

      // Only for S3 sites on a host other than the JetS3t default S3 host. Virtual hosting is
      // switched off and the values are loaded into the API-set dialog, where saveSite picks them
      // up if hasChanges reports a difference.
      if ((site.isS3()) && (!org.jets3t.service.Constants.S3_DEFAULT_HOSTNAME.equals(site.getHost()))) {
        site.virtualHosting = false;
        this.sitePanel.load(site);
      }
      return;
    }
    // Blank text is not recorded, so after the field is cleared the next paste is still measured
    // against the previous host.
    if (!host.trim().equals(""))
      this.lastHost = host;
  }

  /**
   * Runs on every protocolCombo action event, both user picks and setSelectedIndex calls from
   * loadSite. It may replace the port and host fields with protocol defaults, re-enables every
   * tab, retargets the help links and finally calls applyProtocol.
   */
  private void protocolComboActionPerformed(ActionEvent evt)
  {
    String portStr = this.portField.getText();
    // Unparsable port text is passed as 21. A positive result from defaultPort replaces the field;
    // zero or less keeps the typed port.
    int port = LongParser.parseInt(portStr, 21);
    int defPort = AwsContext.defaultPort(this.protocolCombo.getSelectedIndex() + 1, port);
    if (defPort > 0) {
      this.portField.setText(String.valueOf(defPort));
    }

    // A null result from defaultHost keeps the typed host.
    String host = AwsContext.defaultHost(this.protocolCombo.getSelectedIndex() + 1, this.hostField.getText().trim());
    if (host != null) {
      this.hostField.setText(host);
    }

    resetFieldVisibility();

    // Re-enables every tab that applyBookmarks or other callers may have disabled; applyProtocol
    // then decides which tabs exist.
    for (int i = 0; i < this.tabbedPane.getTabCount(); i++) {
      this.tabbedPane.setEnabledAt(i, true);
    }

    String urlSuffix = "";

    // Help anchors follow the same grouping as applyProtocol. Type 16, the last entry, matches no
    // case and leaves the suffix empty, so both links point at HELP_URL alone.
    switch (this.protocolCombo.getSelectedIndex() + 1) {
    case 1:
    case 2:
    case 3:
    case 4:
      urlSuffix = "#protocol_ftp";
      break;
    case 5:
      urlSuffix = "#protocol_sftp";
      break;
    case 6:
    case 7:
      urlSuffix = "#protocol_webdav";
      break;
    case 8:
    case 9:
      urlSuffix = "#protocol_s3";
      break;
    case 10:
    case 11:
      urlSuffix = "#protocol_gcs";
      break;
    case 12:
    case 13:
      urlSuffix = "#protocol_glacier";
      break;
    case 14:
      urlSuffix = "#protocol_azure"; break;
    case 15:
      urlSuffix = "#protocol_swift";
      break;
    default:
      break;
    }

    // Both handlers share one url object string; neither is null after the constructor, but the
    // checks keep a call before construction finishes from failing.
    urlSuffix = AppContext.HELP_URL + urlSuffix;
    if (this.ftpHelpLink != null) {
      this.ftpHelpLink.url = urlSuffix;
    }
    if (this.webHelpLink != null) {
      this.webHelpLink.url = urlSuffix;
    }

    int protocolType = this.protocolCombo.getSelectedIndex() + 1;
    applyProtocol(protocolType);
  }

  /**
   * Returns shared controls to a neutral state before applyProtocol adjusts them: general-form
   * rows shown and editable, property row hidden, S3 options shown, FTPS and SFTP controls
   * disabled. Controls not listed, such as the FTP tab's server type and encoding rows, keep
   * whatever the previous protocol set unless the new case sets them.
   */
  private void resetFieldVisibility()
  {
    this.hostLabel.setVisible(true);
    this.hostField.setVisible(true);
    this.hostField.setEditable(true);
    this.portLabel.setVisible(true);
    this.portField.setVisible(true);
    this.portField.setEditable(true);
    this.proxyLabel.setVisible(true);
    this.proxyCombo.setVisible(true);
    this.anonymousCheckBox.setVisible(true);
    this.passwordLabel.setVisible(true);
    this.passwordField.setVisible(true);
    this.propertyLabel.setVisible(false);
    this.propertyScroll.setVisible(false);

    // Undoes the Domain label that the WebDAV case sets.
    this.accountLabel.setText(Messages.get("Account"));

    this.devPayPanel.setVisible(true);
    this.defaultStorageClassLabel.setVisible(true);
    this.storageClassCombo.setVisible(true);
    this.serverSideEncryptionCheckBox.setVisible(true);
    this.requesterPaysCheckBox.setVisible(true);
    this.apiSetLabel.setVisible(true);
    this.apiSetButton.setVisible(true);

    this.secureFileListCheckBox.setEnabled(false);
    this.secureFileTransfersCheckBox.setEnabled(false);
    this.sslFxpCheckBox.setEnabled(false);
    this.clearCommandChannelCheckBox.setEnabled(false);

    this.privateKeyLabel.setEnabled(false);
    this.privateKeyFileField.setEnabled(false);
    this.browseKeyButton.setEnabled(false);
    this.privateKeyPassphraseLabel.setEnabled(false);
    this.privateKeyPassphraseField.setEnabled(false);
  }

  /**
   * Rearranges the panel for one protocol type. Types 1 to 15 each have a case; any other value,
   * 16 included, gets only the reset and the tab rebuild, leaving all protocol tabs shown. Called
   * from the combo handler and from loadSite with the site's stored type.
   */
  private void applyProtocol(int protocolType)
  {
    resetFieldVisibility();
    // After the rebuild the tabs run General, Actions, Security, FTP, WebDAV, S3, Bookmarks; each
    // case then removes the protocol tabs it does not use.
    rebuildTabs();
    switch (protocolType) {
    case 1:
      // Plain FTP keeps the FTP tab, hides both secure-option panels on the Security tab and shows
      // the full set of FTP controls.
      removeTabsExcept(TAB_FTP);

      this.ftpSecurePanel.setVisible(false);

      this.sftpPanel.setVisible(false);

      this.userNameLabel.setText(Messages.get("User Name"));
      this.passwordLabel.setText(Messages.get("Password"));
      this.keepDateCheckBox.setVisible(true);
      this.connectionModeLabel.setVisible(true);
      this.connectionModeCombo.setVisible(true);
      this.serverTypeLabel.setVisible(true);
      this.serverTypeCombo.setVisible(true);

      this.serverEndOfLineLabel.setVisible(true);
      this.endOfLineCombo.setVisible(true);
      this.serverEncodingLabel.setVisible(true);
      this.serverEncodingCombo.setVisible(true);
      this.resolveLinksCheckBox.setVisible(true);
      this.sendListCheckBox.setVisible(true);
      this.substitutePasvCheckBox.setVisible(true);
      break;
    case 2:
    case 3:
    case 4:
      // FTPS types 2 to 4 share the FTP tab and additionally enable the four secure-option
      // checkboxes.
      removeTabsExcept(TAB_FTP);

      this.ftpSecurePanel.setVisible(true);

      this.sftpPanel.setVisible(true);

      this.userNameLabel.setText(Messages.get("User Name"));
      this.passwordLabel.setText(Messages.get("Password"));
      this.keepDateCheckBox.setVisible(true);

      this.secureFileListCheckBox.setEnabled(true);
      this.secureFileTransfersCheckBox.setEnabled(true);
      this.sslFxpCheckBox.setEnabled(true);
      this.clearCommandChannelCheckBox.setEnabled(true);

      this.connectionModeLabel.setVisible(true);
      this.connectionModeCombo.setVisible(true);
      this.serverTypeLabel.setVisible(true);
      this.serverTypeCombo.setVisible(true);

      this.serverEndOfLineLabel.setVisible(true);
      this.endOfLineCombo.setVisible(true);
      this.serverEncodingLabel.setVisible(true);
      this.serverEncodingCombo.setVisible(true);
      this.resolveLinksCheckBox.setVisible(true);
      this.sendListCheckBox.setVisible(true);
      this.substitutePasvCheckBox.setVisible(true);
      break;
    case 5:
      // SFTP keeps no protocol tab; only the key file and passphrase controls are enabled on the
      // Security tab, and the PASV substitution box is hidden.
      removeTabsExcept(null);

      this.ftpSecurePanel.setVisible(false);

      this.sftpPanel.setVisible(true);

      this.userNameLabel.setText(Messages.get("User Name"));
      this.passwordLabel.setText(Messages.get("Password"));
      this.keepDateCheckBox.setVisible(true);

      this.privateKeyLabel.setEnabled(true);
      this.privateKeyFileField.setEnabled(true);
      this.browseKeyButton.setEnabled(true);
      this.privateKeyPassphraseLabel.setEnabled(true);
      this.privateKeyPassphraseField.setEnabled(true);

      this.connectionModeLabel.setVisible(false);
      this.connectionModeCombo.setVisible(false);
      this.serverTypeLabel.setVisible(false);
      this.serverTypeCombo.setVisible(false);

      this.serverEndOfLineLabel.setVisible(true);
      this.endOfLineCombo.setVisible(true);
      this.serverEncodingLabel.setVisible(true);
      this.serverEncodingCombo.setVisible(true);
      this.resolveLinksCheckBox.setVisible(true);
      this.sendListCheckBox.setVisible(true);
      this.substitutePasvCheckBox.setVisible(false);
      break;
    case 6:
    case 7:
      removeTabsExcept(TAB_WEBDAV);

      this.ftpSecurePanel.setVisible(false);

      this.sftpPanel.setVisible(false);

      this.userNameLabel.setText(Messages.get("User Name"));
      this.passwordLabel.setText(Messages.get("Password"));
      // resetFieldVisibility restores the Account text on the next protocol change.
      this.accountLabel.setText(Messages.get("Domain"));
      this.keepDateCheckBox.setVisible(true);

      this.connectionModeLabel.setVisible(false);
      this.connectionModeCombo.setVisible(false);
      this.serverTypeLabel.setVisible(false);
      this.serverTypeCombo.setVisible(false);

      this.serverEndOfLineLabel.setVisible(true);
      this.endOfLineCombo.setVisible(true);
      this.serverEncodingLabel.setVisible(false);
      this.serverEncodingCombo.setVisible(false);
      this.resolveLinksCheckBox.setVisible(false);
      this.sendListCheckBox.setVisible(false);
      this.substitutePasvCheckBox.setVisible(false);
      break;
    case 8:
    case 9:
      // The title is set before the tab is kept, so the shared S3 tab reads S3 here and other
      // names for types 10, 11, 14 and 15.
      setTabTitle(TAB_S3, Messages.get("S3"));

      removeTabsExcept(TAB_S3);

      this.keepDateCheckBox.setVisible(true);

      this.ftpSecurePanel.setVisible(false);

      this.sftpPanel.setVisible(false);

      this.userNameLabel.setText(Messages.get("Access Key"));
      this.passwordLabel.setText(Messages.get("Secret"));
      // S3 types relabel the credentials as access key and secret and hide the anonymous box.
      this.anonymousCheckBox.setVisible(false);
      break;
    case 10:
    case 11:
      setTabTitle(TAB_S3, Messages.get("Google Cloud Storage"));

      removeTabsExcept(TAB_S3);

      this.keepDateCheckBox.setVisible(true);

      this.ftpSecurePanel.setVisible(false);

      this.sftpPanel.setVisible(false);

      this.anonymousCheckBox.setVisible(false);
      this.userNameLabel.setText(Messages.get("Access Key"));
      this.passwordLabel.setText(Messages.get("Secret"));

      // Type 11 widens the user label to a project number plus access key.
      if (protocolType == 11) {
        this.userNameLabel.setText(Messages.get("Project No.") + "/" + Messages.get("Access Key"));
      }

      // Reads currentSite, so this case relies on loadSite having set it. The password row is
      // hidden while lookupCredentials finds an entry for the site's login id.
      if (AwsContext.lookupCredentials(this.currentSite.getLoginId()) != null) {
        this.passwordField.setVisible(false);
        this.passwordLabel.setVisible(false);
      } else {
        this.passwordField.setVisible(true);
        this.passwordLabel.setVisible(true);
      }
      break;
    case 12:
    case 13:
      // Types 12 and 13 keep no protocol tab and use access key and secret labels.
      removeTabsExcept(null);

      this.keepDateCheckBox.setVisible(true);

      this.ftpSecurePanel.setVisible(false);

      this.sftpPanel.setVisible(false);

      this.anonymousCheckBox.setVisible(false);
      this.userNameLabel.setText(Messages.get("Access Key"));
      this.passwordLabel.setText(Messages.get("Secret"));
      break;
    case 14:
      // Type 14 reuses the S3 tab with the S3-only options and DevPay hidden, and hides the host,
      // port and proxy rows of the General tab.
      setTabTitle(TAB_S3, Messages.get("Microsoft Azure/HTTPS"));

      removeTabsExcept(TAB_S3);

      hideS3Fields();

      this.ftpSecurePanel.setVisible(false);

      this.sftpPanel.setVisible(false);

      this.devPayPanel.setVisible(false);

      this.hostLabel.setVisible(false);
      this.hostField.setVisible(false);
      this.portLabel.setVisible(false);
      this.portField.setVisible(false);
      this.proxyLabel.setVisible(false);
      this.proxyCombo.setVisible(false);

      this.anonymousCheckBox.setVisible(false);
      this.userNameLabel.setText(Messages.get("Account Name"));
      this.passwordLabel.setText(Messages.get("Access Key"));
      break;
    case 15:
      // Type 15 is laid out like type 14 but relabels the credentials and shows the multi-line
      // property row.
      setTabTitle(TAB_S3, Messages.get("OpenStack Swift/HTTPS"));

      removeTabsExcept(TAB_S3);

      hideS3Fields();

      this.ftpSecurePanel.setVisible(false);

      this.sftpPanel.setVisible(false);

      this.devPayPanel.setVisible(false);

      this.hostLabel.setVisible(false);
      this.hostField.setVisible(false);
      this.portLabel.setVisible(false);
      this.portField.setVisible(false);
      this.proxyLabel.setVisible(false);
      this.proxyCombo.setVisible(false);

      this.anonymousCheckBox.setVisible(false);
      this.userNameLabel.setText(Messages.get("User Name"));
      this.passwordLabel.setText(Messages.get("API Key"));
      this.propertyLabel.setVisible(true);
      this.propertyScroll.setVisible(true);
      break;
    default:
      break;
    }
  }

  /**
   * Removes whichever protocol tabs are present, walking PROTOCOL_TABS backwards, then appends all
   * four in order with titles from tabTitles. General, Actions and Security are never touched, so
   * they stay at indexes 0 to 2.
   */
  private void rebuildTabs()
  {
    for (int i = PROTOCOL_TABS.length - 1; i >= 0; i--) {
      removeTab(PROTOCOL_TABS[i]);
    }

    for (String key : PROTOCOL_TABS) {
      this.tabbedPane.addTab(this.tabTitles.get(key), this.tabComponents.get(key));
    }
  }

  /**
   * Removes the FTP, WebDAV and S3 tabs other than keepKey; null removes all three. For example,
   * keepKey TAB_WEBDAV leaves General, Actions, Security, WebDAV and Bookmarks.
   */
  private void removeTabsExcept(String keepKey)
  {
    for (int i = ALL_TABS.length - 1; i >= 0; i--) {
      String key = ALL_TABS[i];
      // General, Actions, Security and Bookmarks are never removed
      if ((key.equals(TAB_GENERAL)) || (key.equals(TAB_ACTIONS)) || (key.equals(TAB_SECURITY)) || (key.equals(TAB_BOOKMARKS))) {
        continue;
      }
      // removeTab ignores tabs that are already absent, so calling this twice is harmless.
      if ((keepKey == null) || (!keepKey.equals(key)))
        removeTab(key);
    }
  }

  /**
   * Hides the S3-only options that types 14 and 15 do not use while keeping the keep-date box
   * visible.
   */
  private void hideS3Fields() {
    this.keepDateCheckBox.setVisible(true);
    this.defaultStorageClassLabel.setVisible(false);
    this.storageClassCombo.setVisible(false);
    this.serverSideEncryptionCheckBox.setVisible(false);
    this.requesterPaysCheckBox.setVisible(false);
    this.apiSetLabel.setVisible(false);
    this.apiSetButton.setVisible(false);
  }

  /**
   * Acts only when the last entry, the add request, is chosen. A confirmed dialog appends the new
   * proxy to the preferences list and saves it, then inserts its name just before the add entry
   * and selects it; that inserted item shows the bare name, not the name (host:port) form built in
   * the constructor.
   */
  private void proxyComboActionPerformed(ActionEvent evt)
  {
    if (this.proxyCombo.getSelectedIndex() == this.proxyCombo.getItemCount() - 1) {
      AppContext context = AppContext.getInstance();
      Preferences settings = Preferences.getInstance();
      ProxyEditDialog dialog = new ProxyEditDialog(context.parentFrame, true, settings.proxies, null);
      DialogHelper.showDialog(dialog, this);
      // A cancelled dialog leaves the add entry selected, which saveSite stores as no proxy name.
      if (dialog.confirmed) {
        ProxyConfig newProxy = dialog.proxy;
        Preferences.getInstance().proxies.add(newProxy);
        Preferences.getInstance().save();
        // Inserting at itemCount - 1 keeps the add entry last. Selecting the new name fires this
        // handler again, which then does nothing because the add entry is no longer selected.
        this.proxyCombo.insertItemAt(newProxy.getName(), this.proxyCombo.getItemCount() - 1);
        this.proxyCombo.setSelectedItem(newProxy.getName());
      }
    }
  }

  /**
   * Keeps the password field and Verify button enabled exactly while encryption is ticked.
   */
  private void updateEncryptionFields()
  {
    this.encryptionPasswordField.setEnabled(this.enableEncryptionCheckBox.isSelected());
    this.verifyButton.setEnabled(this.enableEncryptionCheckBox.isSelected());
  }

  /**
   * Creates a new overwrite-rules dialog for currentSite on each press and keeps it in
   * proxyDialog, where saveSite and isModified look for changes.
   */
  private void siteOverwriteButtonActionPerformed(ActionEvent evt)
  {
    if ((this.parentComponent instanceof Frame)) {
      this.proxyDialog = new OverwriteRulesDialog((Frame)this.parentComponent, true, this.currentSite);
      DialogHelper.positionWindow((Frame)this.parentComponent, this.proxyDialog);
    } else {
      this.proxyDialog = new OverwriteRulesDialog((Dialog)this.parentComponent, true, this.currentSite);
      DialogHelper.positionWindow((Dialog)this.parentComponent, this.proxyDialog);
    }
    DialogHelper.showDialog(this.proxyDialog, this);
  }

  /**
   * Enables the permissions button for index 4, or for index 0 while the global
   * permissionInheritance preference is 4. For example, index 0 with a global value of 2 disables
   * it.
   */
  private void permissionInheritanceComboActionPerformed(ActionEvent evt)
  {
    Preferences settings;
    if (((this.permissionInheritanceCombo.getSelectedIndex() == 0) && ((settings = Preferences.getInstance()).permissionInheritance == 4)) || (this.permissionInheritanceCombo.getSelectedIndex() == 4)) {
      this.permissionsButton.setEnabled(true);
    }
    else
      this.permissionsButton.setEnabled(false);
  }

  /**
   * Both token fields follow the checkbox's state; loadSite does not call this, so their
   * editability comes from the last click.
   */
  private void useDevPayCheckBoxActionPerformed(ActionEvent evt)
  {
    this.devPayUserTokenField.setEditable(this.useDevPayCheckBox.isSelected());
    this.devPayProductTokenField.setEditable(this.useDevPayCheckBox.isSelected());
  }

  /**
   * Shows the shared API-set dialog; its values stay in the dialog until saveSite reads them.
   */
  private void apiSetButtonActionPerformed(ActionEvent evt)
  {
    DialogHelper.showDialog(this.sitePanel, this);
  }

  /**
   * Edits the working permission: customPermission when set, otherwise the default for the
   * selected protocol; nothing opens when both are null. A confirmed dialog replaces
   * customPermission, which reaches the site only in saveSite.
   */
  private void permissionsButtonActionPerformed(ActionEvent evt)
  {
    RemotePermission perm = this.customPermission;
    if (perm == null) {
      perm = AwsContext.defaultPermission(this.protocolCombo.getSelectedIndex() + 1);
    }
    if (perm == null) {
      return;
    }
    PermissionDialog dialog = null;
    if ((this.parentComponent instanceof Frame)) {
      dialog = new PermissionDialog((Frame)this.parentComponent, perm, false);
    } else {
      dialog = new PermissionDialog((Dialog)this.parentComponent, perm, false);
    }
    dialog.recursiveCheckBox.setVisible(false);
    DialogHelper.showDialog(dialog, this);
    if (dialog.confirmed) {
      this.customPermission = dialog.getPermission();
    }
  }

  /**
   * A null result adds nothing; any other string, even empty or already listed, is appended. The
   * list reaches storage only through saveSite or applyBookmarks.
   */
  private void newBookmarkButtonActionPerformed(ActionEvent evt)
  {
    String value = DialogHelper.showInputDialogWithType(this, Messages.get("Please input the bookmark"), Messages.get("Bookmark manager"), 3);
    if (value != null) {
      ((DefaultListModel)this.bookmarkList.getModel()).addElement(value);
    }
  }

  /**
   * Passes the selected bookmark to the input dialog and replaces it in place with the answer; no
   * selection or a null answer leaves the list unchanged.
   */
  private void editBookmarkButtonActionPerformed(ActionEvent evt)
  {
    if (this.bookmarkList.getSelectedIndex() < 0) {
      return;
    }

    String property = DialogHelper.showInputDialogWithType(this, this.bookmarkList.getModel().getElementAt(this.bookmarkList.getSelectedIndex()), Messages.get("Edit Bookmark"), 3);
    if (property != null)
      ((DefaultListModel)this.bookmarkList.getModel()).setElementAt(property, this.bookmarkList.getSelectedIndex());
  }

  /**
   * Removes the selected bookmark only when the option dialog returns 0; without a selection no
   * dialog is shown.
   */
  private void deleteBookmarkButtonActionPerformed(ActionEvent evt)
  {
    if (this.bookmarkList.getSelectedIndex() < 0) {
      return;
    }

    int sel = DialogHelper.showOptionDialogWithType(this, "Are you sure to delete the bookmark?", "Bookmark manager", 0, 2);

    if (sel == 0) {
      String propName = (String)((DefaultListModel)this.bookmarkList.getModel()).remove(this.bookmarkList.getSelectedIndex());
    }
  }

  /**
   * Copies every setting of the site into the controls and resets the working copies for proxy
   * dialog, permission and metadata. Any exception is logged and the fields after the failing step
   * keep their previous values, so a partly loaded form is possible.
   */
  public final void loadSite(AwsContext site)
  {
    try
    {
      this.currentSite = site;
      // Dropping the previous overwrite-rules dialog keeps its changes from being compared with or
      // saved into this site.
      this.proxyDialog = null;
      // Loads this site into the shared API-set dialog before the form fields.
      this.sitePanel.load(site);
      this.nameField.setText(site.getLabel());
      this.hostField.setText(site.getHost());
      // lastHost starts at the stored host, so the first keystroke is not mistaken for a paste.
      this.lastHost = site.getHost();
      if (site.anonymous)
        this.anonymousCheckBox.setSelected(true);
      else {
        this.anonymousCheckBox.setSelected(false);
      }
      this.userNameField.setText(site.getUserName());
      this.passwordField.setText(site.getPassword());
      // Ports of 0 or less show as blank; saveSite fills a blank port from the site or the
      // protocol default.
      this.portField.setText(site.getPort() > 0 ? Integer.toString(site.getPort()) : "");

      int protocolType = site.protocolType;
      int comboIndex = protocolType - 1;
      // Types 1 to 16 select combo index type - 1; anything else selects FTP in the combo.
      // Selecting fires protocolComboActionPerformed, which may replace the port and host just
      // filled above with protocol defaults.
      if ((protocolType > 0) && (protocolType < 17) && (comboIndex >= 0) && (comboIndex < PROTOCOL_CHOICES.length)) {
        this.protocolCombo.setSelectedIndex(comboIndex);
      } else {
        // The warning can appear only if PROTOCOL_CHOICES has fewer than 16 entries.
        if ((protocolType > 0) && (protocolType < 17) && (comboIndex >= PROTOCOL_CHOICES.length))
        {
          log.warn("Protocol type " + protocolType + " has no combo entry; defaulting to FTP.");
        }
        this.protocolCombo.setSelectedIndex(0);
      }

      // Uses site.protocolType as stored, so a type without a case only resets the layout and
      // rebuilds the tabs.
      applyProtocol(site.protocolType);

      this.commentsArea.setText(site.comments);
      this.propertyArea.setText(site.properties);
      this.remotePathField.setText(site.remotePath);
      this.localPathField.setText(site.localPath);
      this.cnameField.setText(site.cname);
      // Retry values of 0 or less show as blank; saveSite turns a blank back into -1.
      this.retryDelaysField.setText(site.retryDelay > 0 ? Integer.toString(site.retryDelay) : "");

      this.retryCountField.setText(site.retryCount > 0 ? Integer.toString(site.retryCount) : "");

      // Integer values match the spinners' default number model.
      this.hoursSpinner.setValue(new Integer(site.timeZoneHours));
      this.minutesSpinner.setValue(new Integer(site.timeZoneMinutes));

      this.keepDateCheckBox.setSelected(site.keepDate);

      if (site.getPermission() != null) {
        boolean isS3 = site.getPermission() instanceof S3Permission;
        // The panel keeps the result of clone(). Permission edits go to customPermission and reach the
        // site only in saveSite.
        this.customPermission = site.getPermission().clone();
      } else {
        this.customPermission = null;
      }

      // A value outside the five case choices is corrected to 0 on the site object itself and
      // logged.
      if ((site.downloadCase < 0) || (site.downloadCase > 4)) {
        site.downloadCase = 0;
        this.downloadCaseCombo.setSelectedIndex(site.downloadCase);
        log.warn("Dowmload Case conversion option wrong.");
      } else {
        this.downloadCaseCombo.setSelectedIndex(site.downloadCase);
      }

      if ((site.uploadCase < 0) || (site.uploadCase > 4)) {
        site.uploadCase = 0;
        this.uploadCaseCombo.setSelectedIndex(site.uploadCase);
        log.warn("Upload Case conversion option wrong.");
      } else {
        this.uploadCaseCombo.setSelectedIndex(site.uploadCase);
      }

      this.accountField.setText(site.account);
      this.commandsArea.setText(site.postLoginCommands);
      this.send100ContinueCheckBox.setSelected(site.send100Continue);
      this.useDevPayCheckBox.setSelected(site.useDevPay);
      this.devPayUserTokenField.setText(site.devPayUserToken);
      this.devPayProductTokenField.setText(site.devPayProductToken);
      this.useDefaultMetadataCheckBox.setSelected(site.isUseDefaultMetadata());
      // Metadata is copied into the working map, so dialog edits leave site.metadata alone until
      // saveSite.
      this.bookmarkOverrides.clear();
      this.bookmarkOverrides.putAll(site.metadata);
      this.serverSideEncryptionCheckBox.setSelected(site.serverSideEncryption);
      this.requesterPaysCheckBox.setSelected(site.requesterPays);

      // A null or blank stored class selects the STANDARD description.
      if ((site.storageClass != null) && (!site.storageClass.equals(""))) {
        this.storageClassCombo.setSelectedItem(S3StorageService.describeStorageClass(site.storageClass));
      }
      else {
        this.storageClassCombo.setSelectedItem(S3StorageService.describeStorageClass("STANDARD"));
      }

      this.secureFileTransfersCheckBox.setSelected(site.secureTransfers);
      this.secureFileListCheckBox.setSelected(site.secureList);
      this.sslFxpCheckBox.setSelected(site.isSslFxp());

      this.clearCommandChannelCheckBox.setSelected(site.useCcc);
      this.privateKeyFileField.setText(site.privateKeyFile);
      this.privateKeyPassphraseField.setText(site.getKeyPassphrase());
      this.enableEncryptionCheckBox.setSelected(site.isEncryptionEnabled());
      // setSelected fires no action event, so the enabled state of the encryption fields is
      // refreshed here directly.
      updateEncryptionFields();
      this.encryptionPasswordField.setText(site.getEncryptionPassword());

      // A null type or AUTO selects entry 0; other names are selected by text.
      if ((site.serverType != null) && (!site.serverType.equals("AUTO")))
        this.serverTypeCombo.setSelectedItem(site.serverType);
      else {
        this.serverTypeCombo.setSelectedIndex(0);
      }

      // An empty encoding selects slot 0, the global entry. A non-editable JComboBox ignores
      // setSelectedItem for a value not in its list, so an unknown name keeps the current
      // selection.
      if (site.getServerEncoding().equals(""))
        this.serverEncodingCombo.setSelectedIndex(0);
      else {
        this.serverEncodingCombo.setSelectedItem(site.getServerEncoding());
      }

      // These four indexes are used without range checks; setSelectedIndex throws
      // IllegalArgumentException for an index outside the list, which the outer catch logs,
      // skipping every later field.
      this.useSkiplistCombo.setSelectedIndex(site.useSkiplist);
      this.multipartCombo.setSelectedIndex(site.multipart);
      // Selecting fires permissionInheritanceComboActionPerformed, which sets the permissions
      // button's enabled state for this site.
      this.permissionInheritanceCombo.setSelectedIndex(site.permissionInheritance);
      this.endOfLineCombo.setSelectedIndex(site.endOfLine);

      // Values outside 0 to 2 are reset to 0 on the site and logged.
      if ((site.connectionMode > 2) || (site.connectionMode < 0)) {
        this.connectionModeCombo.setSelectedIndex(0);
        site.connectionMode = 0;
        log.warn("Connection mode not know!");
      } else {
        this.connectionModeCombo.setSelectedIndex(site.connectionMode);
      }

      if ((site.transferMode > 3) || (site.transferMode < 0)) {
        this.transferModeCombo.setSelectedIndex(0);
        site.transferMode = 0;
        log.warn("Transfer mode not know!");
      } else {
        this.transferModeCombo.setSelectedIndex(site.transferMode);
      }

      // Starts from the global entry; a stored proxy name moves the selection below. This also
      // fires proxyComboActionPerformed, which ignores every index except the add entry.
      this.proxyCombo.setSelectedIndex(0);

      if ((site.proxyName != null) && (!site.proxyName.equals(""))) {
        Preferences settings = Preferences.getInstance();
        List proxies = settings.proxies;

        int i = 0;
        // The proxy at list position i is shown at combo index i + 1, the inverse of saveSite's
        // index - 1 lookup. i + 1 is at most the list size, one below the add entry at size + 1,
        // so the add dialog cannot open from here.
        for (i = 0; i < proxies.size(); i++) {
          ProxyConfig cfg = (ProxyConfig)proxies.get(i);
          if (site.proxyName.equals(cfg.getName())) {
            this.proxyCombo.setSelectedIndex(i + 1);
            break;
          }
        }
        // A non-empty list without a matching name ends the loop with i equal to the list size and
        // shows an error; with an empty list i stays 0 and no error appears.
        if ((i > 0) && (i >= proxies.size())) {
          AppContext context = AppContext.getInstance();
          DialogHelper.showMessageDialog(context.parentFrame, Messages.get("Proxy not found"), Messages.get("Error"), 0);
        }

      }

      this.antiIdleCheckBox.setSelected(site.antiIdle);
      this.cacheDirectoriesCheckBox.setSelected(site.isCacheDirectories());
      this.substitutePasvCheckBox.setSelected(site.substitutePasvIp);
      this.resolveLinksCheckBox.setSelected(site.resolveLinks);
      this.dataCompressionCheckBox.setSelected(site.isDataCompression());
      this.sendListCheckBox.setSelected(site.sendListAl);
      Preferences settings = Preferences.getInstance();
      // When the global preference disallows the LIST -al option the box is disabled; this panel
      // has no call that enables it again.
      if (!settings.allowListAl) {
        this.sendListCheckBox.setEnabled(false);
      }
      this.useRelativePathCheckBox.setSelected(site.useRelativePath);

      // Integer.MAX_VALUE and values of 0 or less show the global-setting text; a stored 3 shows
      // as 3.
      int logons = site.maxLogins;
      if ((logons != Integer.MAX_VALUE) && (site.maxLogins > 0)) {
        this.maxLoginsCombo.getEditor().setItem(String.valueOf(site.maxLogins));
      } else {
        this.maxLoginsCombo.getEditor().setItem(MAX_LOGINS_CHOICES[0]);
      }
      this.maxLoginsCombo.setEnabled(true);

      // Bookmarks come from preferences by site key, while hasBookmarkChanges later compares the
      // model against site.getBookmarks().
      List list = Preferences.getInstance().getBookmarks(site.getKey());
      DefaultListModel model = (DefaultListModel)this.bookmarkList.getModel();
      model.clear();
      // Bookmarks enter the list model in the stored order, which saveSite writes back.
      for (int i = 0; i < list.size(); i++) {
        model.addElement(list.get(i));
      }

      return;
    }
    catch (Exception err) {
      log.error(err);
    }
  }

  /**
   * Writes the bookmark list model into the parent node's bookmark list and saves preferences, but
   * only when hasBookmarkChanges sees a difference.
   */
  public final void applyBookmarks(RootNode parent)
  {
    // Indexes 0 to 2 are always the fixed General, Actions and Security tabs.
    this.tabbedPane.setEnabledAt(0, true);
    this.tabbedPane.setEnabledAt(1, true);
    this.tabbedPane.setEnabledAt(2, true);

    this.bookmarksChanged = hasBookmarkChanges(parent.getBookmarks());

    List list = parent.getBookmarks();

    if (this.bookmarksChanged) {
      // Clearing and refilling keeps the caller's list object, so every holder of that list sees
      // the new contents.
      list.clear();
      for (int i = 0; i < this.bookmarkList.getModel().getSize(); i++) {
        list.add(this.bookmarkList.getModel().getElementAt(i));
      }
      Preferences.getInstance().save();
    }
  }

  /**
   * Copies every control back into the site object. Sub-dialog results are applied first and only
   * when they report changes; bookmarks are rewritten and preferences saved only when the list
   * differs. Exceptions are logged and leave the site partly updated.
   */
  public final void saveSite(AwsContext site)
  {
    try
    {
      // Computed before any field is written, against the site's current bookmark list.
      this.bookmarksChanged = hasBookmarkChanges(site.getBookmarks());

      // The overwrite-rules dialog exists only if its button was pressed since the last loadSite.
      if ((this.proxyDialog != null) && (this.proxyDialog.hasChanges(site))) {
        this.proxyDialog.save(site);
      }
      // Only a reported change copies the API-set values, so an untouched dialog leaves the site's
      // API settings as they are.
      if ((this.sitePanel != null) && (this.sitePanel.hasChanges(site))) {
        site.apiCompatible = this.sitePanel.compatibleCheckBox.isSelected();
        site.virtualHosting = this.sitePanel.virtualHostingCheckBox.isSelected();
        site.apiExtended = this.sitePanel.extendedCheckBox.isSelected();
        site.apiEndpoint = this.sitePanel.endpointField.getText().trim();
      }

      site.setLabel(this.nameField.getText());
      site.address = this.hostField.getText();
      if (this.anonymousCheckBox.isSelected())
        site.anonymous = true;
      else
        site.anonymous = false;
      site.setUserName(this.userNameField.getText());
      site.setPassword(new String(this.passwordField.getPassword()));

      // Non-blank text is parsed, falling back to the site's port or 21. Blank text keeps a
      // positive site port, else uses defaultPort for the selected protocol, else 21. For example,
      // blank text with site port 0 and a non-positive defaultPort answer stores 21.
      String portStr = this.portField.getText().trim();
      int curPort;
      if (!portStr.equals("")) {
        int fallbackPort = site.getPort() > 0 ? site.getPort() : 21;
        curPort = LongParser.parseInt(portStr, fallbackPort);
      } else {
        curPort = site.getPort();
        if (curPort <= 0) {
          int protocolType;
          if (this.protocolCombo.getSelectedIndex() >= 0)
            protocolType = this.protocolCombo.getSelectedIndex() + 1;
          else {
            protocolType = site.protocolType;
          }
          curPort = AwsContext.defaultPort(protocolType, 21);

          if (curPort <= 0) {
            curPort = 21;
          }
        }
      }
      site.setPort(curPort);

      // getSelectedIndex is -1 only when nothing is selected; that case stores type 1.
      if (this.protocolCombo.getSelectedIndex() >= 0) {
        site.protocolType = (this.protocolCombo.getSelectedIndex() + 1);
      } else {
        site.protocolType = 1;
      }
      site.comments = this.commentsArea.getText();
      site.properties = this.propertyArea.getText();
      site.remotePath = this.remotePathField.getText();
      site.localPath = this.localPathField.getText();
      site.cname = this.cnameField.getText();
      // Blank or unparsable retry fields become -1, which isModified treats as matching a blank
      // field.
      site.retryCount = LongParser.parseInt(this.retryCountField.getText().trim(), -1);
      site.retryDelay = LongParser.parseInt(this.retryDelaysField.getText().trim(), -1);
      site.uploadCase = this.uploadCaseCombo.getSelectedIndex();
      site.downloadCase = this.downloadCaseCombo.getSelectedIndex();
      site.timeZoneHours = ((Integer)this.hoursSpinner.getValue()).intValue();
      site.timeZoneMinutes = ((Integer)this.minutesSpinner.getValue()).intValue();
      site.keepDate = this.keepDateCheckBox.isSelected();
      site.multipart = ((short)this.multipartCombo.getSelectedIndex());
      site.account = this.accountField.getText();
      site.postLoginCommands = this.commandsArea.getText();

      // Assigns the working permission object itself, so later dialog edits replace
      // customPermission rather than changing the site's object.
      site.permission = this.customPermission;
      site.send100Continue = this.send100ContinueCheckBox.isSelected();

      // A missing selection stores STANDARD, the class loadSite shows for a blank value.
      if (this.storageClassCombo.getSelectedIndex() >= 0)
        site.storageClass = S3StorageService.toStorageClass((String)this.storageClassCombo.getSelectedItem());
      else {
        site.storageClass = "STANDARD";
      }
      site.useDevPay = this.useDevPayCheckBox.isSelected();
      site.devPayUserToken = this.devPayUserTokenField.getText();
      site.devPayProductToken = this.devPayProductTokenField.getText();
      site.useDefaultMetadata = this.useDefaultMetadataCheckBox.isSelected();
      // Cleared and refilled so the site keeps its own map instance.
      site.metadata.clear();
      site.metadata.putAll(this.bookmarkOverrides);
      site.serverSideEncryption = this.serverSideEncryptionCheckBox.isSelected();
      site.requesterPays = this.requesterPaysCheckBox.isSelected();
      site.secureTransfers = this.secureFileTransfersCheckBox.isSelected();
      site.secureList = this.secureFileListCheckBox.isSelected();
      site.sslFxp = this.sslFxpCheckBox.isSelected();
      site.useCcc = this.clearCommandChannelCheckBox.isSelected();
      site.privateKeyFile = this.privateKeyFileField.getText();
      site.setKeyPassphrase(new String(this.privateKeyPassphraseField.getPassword()));
      site.encryptionEnabled = this.enableEncryptionCheckBox.isSelected();
      site.setEncryptionPassword(new String(this.encryptionPasswordField.getPassword()));

      // Entry 0 and no selection both store AUTO, matching how loadSite maps AUTO back to entry 0.
      if ((this.serverTypeCombo.getSelectedItem() != null) && (this.serverTypeCombo.getSelectedIndex() != 0))
        site.serverType = ((String)this.serverTypeCombo.getSelectedItem());
      else {
        site.serverType = "AUTO";
      }
      // Slot 0 stores an empty string, which loadSite maps back to slot 0.
      if (this.serverEncodingCombo.getSelectedIndex() == 0)
        site.serverEncoding = "";
      else {
        site.serverEncoding = this.serverEncodingCombo.getSelectedItem().toString();
      }
      // hostChanged is set only by isModified when the encoding differs, so this block runs only
      // after such a call. It resets sessions for the host, clears the flag and tells the user to
      // reconnect.
      if (this.hostChanged) {
        SessionHolder.reset(site.getHost());
        this.hostChanged = false;
        DialogHelper.showMessageDialog(this, Messages.get("Please reconnect the site to take effect"), Messages.get("Server Encoding"), 1);
      }

      if (this.endOfLineCombo.getSelectedIndex() >= 0)
        site.endOfLine = this.endOfLineCombo.getSelectedIndex();
      else {
        site.endOfLine = 0;
      }

      // Combo index 0 and the trailing add entry both store no proxy; any other index n maps to
      // proxies.get(n - 1).
      if (this.proxyCombo.getSelectedIndex() == 0) {
        site.proxyName = null;
      } else if (this.proxyCombo.getSelectedIndex() == this.proxyCombo.getItemCount() - 1) {
        site.proxyName = null;
      } else if (this.proxyCombo.getSelectedIndex() > 0) {
        Preferences settings = Preferences.getInstance();
        List proxies = settings.proxies;
        ProxyConfig cfg = (ProxyConfig)proxies.get(this.proxyCombo.getSelectedIndex() - 1);
        if (cfg != null) {
          site.proxyName = cfg.getName();
        }
      }
      if (this.permissionInheritanceCombo.getSelectedIndex() >= 0)
        site.permissionInheritance = ((short)this.permissionInheritanceCombo.getSelectedIndex());
      else {
        site.permissionInheritance = 0;
      }
      site.connectionMode = this.connectionModeCombo.getSelectedIndex();
      site.transferMode = this.transferModeCombo.getSelectedIndex();
      site.antiIdle = this.antiIdleCheckBox.isSelected();
      site.cacheDirectories = this.cacheDirectoriesCheckBox.isSelected();

      // Some sites force directory caching off; the checkbox is cleared too so the form shows what
      // was stored.
      if (site.disablesDirectoryCache()) {
        site.cacheDirectories = false;
        this.cacheDirectoriesCheckBox.setSelected(false);
      }

      site.useSkiplist = ((short)this.useSkiplistCombo.getSelectedIndex());
      site.substitutePasvIp = this.substitutePasvCheckBox.isSelected();
      site.resolveLinks = this.resolveLinksCheckBox.isSelected();
      site.dataCompression = this.dataCompressionCheckBox.isSelected();
      site.sendListAl = this.sendListCheckBox.isSelected();
      site.useRelativePath = this.useRelativePathCheckBox.isSelected();

      // 0 stands for the global setting.
      site.maxLogins = getMaxLogins();

      // Uses the bookmarksChanged value computed at the start of this method.
      List list = site.getBookmarks();

      if (this.bookmarksChanged) {
        list.clear();
        for (int i = 0; i < this.bookmarkList.getModel().getSize(); i++) {
          list.add(this.bookmarkList.getModel().getElementAt(i));
        }
        Preferences.getInstance().save();
      }

      return;
    } catch (Exception err) {
      log.error(err);
    }
  }

  /**
   * Reads the editable combo's text: the global-setting text gives 0, a number gives its value and
   * anything unparsable gives 0. For example, "4" gives 4 and "abc" gives 0.
   */
  private int getMaxLogins()
  {
    String maxLogins = this.maxLoginsCombo.getEditor().getItem().toString().trim();

    if ((maxLogins.equals(strUseGlobalSetting)) || (maxLogins.equals(MAX_LOGINS_CHOICES[0]))) {
      return 0;
    }

    return LongParser.parseInt(maxLogins, 0);
  }

  /**
   * Treats null and the empty string as equal, so a blank field matches a null site value; callers
   * pass a text component's text first. ("", null) and (null, "") are equal; ("a", null) is not.
   */
  private static boolean stringsEqual(String str1, String str2)
  {
    if ((str1 == null) && ((str2 == null) || (str2.equals(""))))
      return true;
    if ((str2 == null) && (str1.equals(""))) {
      return true;
    }
    return str1.equals(str2);
  }

  /**
   * Reports a change when the model and the stored list differ in size or the model holds an entry
   * missing from the list. Order is ignored: [a, b] against [b, a] counts as unchanged. A null
   * list counts as changed only when the model is non-empty.
   */
  private boolean hasBookmarkChanges(List oldList) {
    if (oldList == null) {
      if (this.bookmarkList.getModel().getSize() > 0) {
        return true;
      }
      return false;
    }

    int bookmarkSize = this.bookmarkList.getModel().getSize();
    if (bookmarkSize != oldList.size()) {
      return true;
    }
    for (int i = 0; i < bookmarkSize; i++) {
      if (!oldList.contains(this.bookmarkList.getModel().getElementAt(i))) {
        return true;
      }
    }
    return false;
  }

  /**
   * Compares controls with the site field by field and returns at the first difference, so later
   * checks and their side effects are skipped. hostChanged is set only when the encoding differs
   * and every earlier field matched; bookmarksChanged is updated only when every other field
   * matches.
   */
  public final boolean isModified(AwsContext site)
  {
    // A proxyDialog that recorded any change counts as modified without comparing it to this site.
    if ((this.proxyDialog != null) && (this.proxyDialog.changed))
      return true;
    if ((this.sitePanel != null) && (this.sitePanel.hasChanges(site)))
      return true;
    if (!stringsEqual(this.nameField.getText(), site.getLabel())) {
      return true;
    }
    if (!stringsEqual(this.hostField.getText(), site.getHost())) {
      return true;
    }

    if (!stringsEqual(this.userNameField.getText(), site.getUserName())) {
      return true;
    }

    if (!stringsEqual(new String(this.passwordField.getPassword()), site.getPassword())) {
      return true;
    }

    if (this.anonymousCheckBox.isSelected() != site.anonymous) {
      return true;
    }
    // A blank port counts as unchanged only when the site port is 0 or less; unparsable text
    // becomes -1 and so differs from any positive port.
    String portStr = this.portField.getText().trim();
    int portDiff;
    if (portStr.equals("")) {
      portDiff = site.getPort() > 0 ? 1 : 0;
    } else {
      portDiff = LongParser.parseInt(portStr, -1) == site.getPort() ? 0 : 1;
    }
    if (portDiff != 0) {
      return true;
    }

    if (!stringsEqual(this.commentsArea.getText(), site.comments)) {
      return true;
    }
    if (!stringsEqual(this.propertyArea.getText(), site.properties)) {
      return true;
    }
    if (!stringsEqual(this.remotePathField.getText(), site.remotePath)) {
      return true;
    }
    if (!stringsEqual(this.localPathField.getText(), site.localPath)) {
      return true;
    }
    if (!stringsEqual(this.cnameField.getText(), site.cname)) {
      return true;
    }
    // A blank retry field matches only -1, the value saveSite stores for blank.
    if (this.retryCountField.getText().trim().equals("")) {
      if (site.retryCount != -1) {
        return true;
      }
    }
    else if (!stringsEqual(this.retryCountField.getText().trim(), String.valueOf(site.retryCount)))
    {
      return true;
    }
    if (this.retryDelaysField.getText().trim().equals("")) {
      if (site.retryDelay != -1) {
        return true;
      }
    }
    else if (!stringsEqual(this.retryDelaysField.getText().trim(), String.valueOf(site.retryDelay)))
    {
      return true;
    }
    if (this.uploadCaseCombo.getSelectedIndex() != site.uploadCase) {
      return true;
    }
    if (this.downloadCaseCombo.getSelectedIndex() != site.downloadCase) {
      return true;
    }
    if (((Integer)this.hoursSpinner.getValue()).intValue() != site.timeZoneHours) {
      return true;
    }
    if (((Integer)this.minutesSpinner.getValue()).intValue() != site.timeZoneMinutes) {
      return true;
    }
    if (this.keepDateCheckBox.isSelected() != site.keepDate) {
      return true;
    }
    if (this.multipartCombo.getSelectedIndex() != site.multipart) {
      return true;
    }

    // A null working copy matches only a null site permission; otherwise the permission's equals
    // method decides.
    if (((this.customPermission == null) && (site.getPermission() != null)) || ((this.customPermission != null) && (!this.customPermission.equals(site.getPermission()))))
    {
      return true;
    }
    if (this.send100ContinueCheckBox.isSelected() != site.send100Continue) {
      return true;
    }
    if (this.useDevPayCheckBox.isSelected() != site.useDevPay) {
      return true;
    }
    if (!stringsEqual(this.devPayUserTokenField.getText(), site.devPayUserToken)) {
      return true;
    }
    if (!stringsEqual(this.devPayProductTokenField.getText(), site.devPayProductToken)) {
      return true;
    }
    if (this.useDefaultMetadataCheckBox.isSelected() != site.isUseDefaultMetadata()) {
      return true;
    }
    if (!this.bookmarkOverrides.equals(site.metadata)) {
      return true;
    }
    // Converts the shown description back to a class name and compares it with the site's class
    // after normalizeStorageClass; with no selection only STANDARD matches.
    String newStorageClass;
    if (this.storageClassCombo.getSelectedIndex() >= 0) {
      if (!(newStorageClass = S3StorageService.toStorageClass(this.storageClassCombo.getSelectedItem().toString())).equals(S3StorageService.normalizeStorageClass(site.storageClass)))
      {
        return true; } 
    } else {
      if (!"STANDARD".equals(site.storageClass))
      {
        return true;
      }
    }
    if (this.serverSideEncryptionCheckBox.isSelected() != site.serverSideEncryption) {
      return true;
    }
    if (this.requesterPaysCheckBox.isSelected() != site.requesterPays) {
      return true;
    }
    if (this.protocolCombo.getSelectedIndex() + 1 != site.protocolType)
    {
      return true;
    }
    if (this.secureFileTransfersCheckBox.isSelected() != site.secureTransfers) {
      return true;
    }
    if (this.secureFileListCheckBox.isSelected() != site.secureList) {
      return true;
    }
    if (this.sslFxpCheckBox.isSelected() != site.isSslFxp()) {
      return true;
    }
    if (this.clearCommandChannelCheckBox.isSelected() != site.useCcc) {
      return true;
    }
    if (!stringsEqual(this.privateKeyFileField.getText(), site.privateKeyFile)) {
      return true;
    }
    if (!stringsEqual(new String(this.privateKeyPassphraseField.getPassword()), site.getKeyPassphrase()))
    {
      return true;
    }
    if (this.enableEncryptionCheckBox.isSelected() != site.isEncryptionEnabled()) {
      return true;
    }
    if (!stringsEqual(new String(this.encryptionPasswordField.getPassword()), site.getEncryptionPassword())) {
      return true;
    }
    if (!stringsEqual(this.accountField.getText(), site.account)) {
      return true;
    }
    if (!stringsEqual(this.commandsArea.getText(), site.postLoginCommands))
    {
      return true;
    }

    if ((this.serverTypeCombo.getSelectedIndex() == 0) && (!"AUTO".equals(site.serverType)))
    {
      return true;
    }

    if ((this.serverTypeCombo.getSelectedIndex() != 0) && (this.serverTypeCombo.getSelectedItem() != null) && (!this.serverTypeCombo.getSelectedItem().equals(site.serverType)))
    {
      return true;
    }

    if (this.connectionModeCombo.getSelectedIndex() != site.connectionMode) {
      return true;
    }
    if (this.permissionInheritanceCombo.getSelectedIndex() != site.permissionInheritance) {
      return true;
    }
    // Encoding differences also set hostChanged, which saveSite acts on.
    if (this.serverEncodingCombo.getSelectedIndex() == 0) {
      if (!site.getServerEncoding().equals("")) {
        this.hostChanged = true;
        return true; } 
    } else {
      if (!this.serverEncodingCombo.getSelectedItem().toString().equals(site.getServerEncoding())) {
        this.hostChanged = true;
        return true;
      }
    }
    if (this.transferModeCombo.getSelectedIndex() != site.transferMode) {
      return true;
    }
    if (this.endOfLineCombo.getSelectedIndex() != site.endOfLine) {
      return true;
    }
    if (this.useSkiplistCombo.getSelectedIndex() != site.useSkiplist)
    {
      return true; }
    // Index 0 matches a null or empty stored proxy; index n compares proxies.get(n - 1) by name.
    // The trailing add entry indexes past the list and is not compared.
    if (this.proxyCombo.getSelectedIndex() == 0) {
      if ((site.proxyName != null) && (!site.proxyName.equals("")))
      {
        return true; } 
    }
    else if (this.proxyCombo.getSelectedIndex() > 0) {
      Preferences settings = Preferences.getInstance();
      List proxies = settings.proxies;
      int idx = this.proxyCombo.getSelectedIndex() - 1;
      if ((proxies.size() > idx) && (!((ProxyConfig)proxies.get(idx)).getName().equals(site.proxyName)))
      {
        return true;
      }

    }

    if (this.antiIdleCheckBox.isSelected() != site.antiIdle) {
      return true;
    }
    if (this.cacheDirectoriesCheckBox.isSelected() != site.isCacheDirectories()) {
      return true;
    }
    if (this.substitutePasvCheckBox.isSelected() != site.substitutePasvIp) {
      return true;
    }
    if (this.resolveLinksCheckBox.isSelected() != site.resolveLinks) {
      return true;
    }

    // A stored Integer.MAX_VALUE is compared as 0, matching the global-setting text loadSite shows
    // for it.
    if (getMaxLogins() != (site.maxLogins != Integer.MAX_VALUE ? site.maxLogins : 0)) {
      return true;
    }

    if (this.dataCompressionCheckBox.isSelected() != site.isDataCompression()) {
      return true;
    }
    if (this.sendListCheckBox.isSelected() != site.sendListAl) {
      return true;
    }
    if (this.useRelativePathCheckBox.isSelected() != site.useRelativePath) {
      return true;
    }

    // Reached only when no other field differs.
    this.bookmarksChanged = hasBookmarkChanges(site.getBookmarks());

    return this.bookmarksChanged;
  }

  public final JTextField getNameField()
  {
    return this.nameField;
  }

  /**
   * true removes the placeholder label and shows the tabs; false adds the label to the Center
   * region and hides the tabs.
   */
  public final void setPlaceholderVisible(boolean visible)
  {
    if (visible)
      remove(this.placeholderLabel);
    else {
      add(this.placeholderLabel, "Center");
    }

    this.tabbedPane.setVisible(visible);
  }

  /**
   * Maps a protocol label to its protocol type, the 1-based position in PROTOCOL_CHOICES; null or
   * an unknown label gives -1.
   */
  protected static int protocolIndex(String protocol)
  {
    if (protocol == null) return -1;
    for (int i = 0; i < PROTOCOL_CHOICES.length; i++) {
      if (protocol.equals(PROTOCOL_CHOICES[i])) {
        return i + 1;
      }
    }
    return -1;
  }

  /**
   * Renderer installed on protocolCombo: a single label, reused for every row, that shows the
   * protocol text with an icon chosen by its type.
   */
  final class ProxyCellRenderer extends JLabel
    implements ListCellRenderer
  {
    private Border border;

    public ProxyCellRenderer()
    {
      setOpaque(true);
      // 2 is SwingConstants.LEFT and 0 is SwingConstants.CENTER.
      setHorizontalAlignment(2);
      setVerticalAlignment(0);
      // Three pixels of padding on the top, left and bottom, none on the right.
      this.border = BorderFactory.createEmptyBorder(3, 3, 3, 0);
    }

    /**
     * isSelected and cellHasFocus are not read, so every row is drawn with this label's own
     * colours.
     */
    public final Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
    {
      setBorder(this.border);
      String protocol = (String)value;
      int idx = SiteSettingsPanel.protocolIndex(protocol);
      // Types 2 to 5 share one icon, and types 14 and above, 16 included, use the type 1 icon. A
      // label that maps to -1 skips setIcon, so the reused label keeps the icon from the previous
      // row.
      if (idx == 1) {
        setIcon(AppContext.protocolFTP);
      } else if ((idx == 2) || (idx == 3) || (idx == 4) || (idx == 5))
      {
        setIcon(AppContext.protocolSFTP);
      } else if ((idx == 6) || (idx == 7)) {
        setIcon(AppContext.protocolWebDav);
      } else if ((idx == 8) || (idx == 9)) {
        setIcon(AppContext.protocolS3);
      } else if ((idx == 10) || (idx == 11)) {
        setIcon(AppContext.protocolGS);
      } else if ((idx == 12) || (idx == 13)) {
        setIcon(AppContext.protocolGlacier);
      } else if (idx == 14) {
        setIcon(AppContext.protocolFTP);
      } else if (idx >= 15) {
        setIcon(AppContext.protocolFTP);
      }

      setText(protocol);
      return this;
    }
  }
}
