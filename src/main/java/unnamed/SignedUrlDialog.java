/*
 * Builds links for a list of file entries and shows them one per line in a modal dialog. The first
 * entry's site decides which protocol radios appear and what fills the domain combos. For storage
 * sites, a ConfigLoader thread fetches distribution configs, then populateDomains and loadPolicies
 * run on the event thread. Each radio change goes through updateControls, which shows the matching
 * widgets and then calls updateOutput. updateOutput turns every entry into a plain path, a server
 * URL, a storage link (plain, presigned, BitTorrent or CloudFront-signed), an RTMP link or a
 * filled HTML template. Key bytes and templates are cached in fields between calls.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SpinnerDateModel;

import org.jets3t.service.CloudFrontService;
import org.jets3t.service.CloudFrontServiceException;
import org.jets3t.service.utils.ServiceUtils;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Modal dialog that stays open while the user switches protocols, domains and options and
 * regenerates the output as often as needed.
 */
public class SignedUrlDialog extends JDialog {
	private static Log log = LogFactory.getLog(SignedUrlDialog.class);
	/**
	 * Protocol codes with the same values updateOutput assigns from the selected radio, from 0 for
	 * FTP up to 5 for the plain path. The switch statements in this class compare against the
	 * literal values.
	 */
	public static final int FTP = 0;
	public static final int HTTP = 1;
	public static final int HTTPS = 2;
	public static final int RTMP = 3;
	public static final int HTML = 4;
	public static final int PATH = 5;
	/**
	 * Display prefixes put in front of combo entries to mark their kind. stripPrefix removes the
	 * whole prefix, including the trailing space on the first two. hasPrivateDomain tests for
	 * PRIVATE_DOMAIN_NAME to decide whether the signing controls appear.
	 */
	public static String DOMAIN_NAME = "<Domain Name> ";
	public static String ORIGIN = "<Origin> ";
	public static String PRIVATE_DOMAIN_NAME = "<Private Domain>";
	/**
	 * The entries to link, in output order. The constructor reads get(0), so the list must be
	 * non-empty. The first entry alone decides the site, the session and the visible controls.
	 */
	private List items;
	/**
	 * Distributions cached on the site for the first entry's bucket host. It stays null when the
	 * first entry has no storage site or no bucket. ConfigLoader stores fetched configs into these
	 * same objects before populateDomains reads them.
	 */
	private List domainList;
	/**
	 * Policy rows. loadPolicies replaces its store and rebuilds policyCombo from it, so a combo
	 * index is also an index into store.getPolicies().
	 */
	private RecordTableModel policyTable = new RecordTableModel();
	/**
	 * Private key bytes keyed by file path. Only successful reads are stored, so a failing path is
	 * read again, and reported again, on each signing attempt.
	 */
	private Hashtable<String, byte[]> keyCache = new Hashtable<String, byte[]>();
	/**
	 * User template read lazily from the configured template file. It stays null until a read
	 * opens the file. The template editor button overwrites it.
	 */
	private String htmlTemplate = null;
	/**
	 * Bundled template. It is set to a string before the resource is opened, so it is read at most
	 * once, even when reading fails.
	 */
	private String defaultHtmlTemplate = null;
	private ButtonGroup protocolGroup;
	private JButton configureButton;
	private JButton copyButton;
	private JButton generateButton;
	private JButton openLinkButton;
	private JButton configHtmlButton;
	private JCheckBox bitTorrentCheckBox;
	private JCheckBox passwordCheckBox;
	private JCheckBox expirationCheckBox;
	private JCheckBox userNameCheckBox;
	private JComboBox cnameCombo;
	private JComboBox originCombo;
	private JComboBox streamCombo;
	private JComboBox policyCombo;
	private JLabel cnameLabel;
	private JLabel generatedLabel;
	private JLabel signingPolicyLabel;
	private JLabel policyNeededLabel;
	private JLabel rootDirectoryLabel;
	private JLabel urlLabel;
	private JPanel generatedPanel;
	private JPanel buttonPanel;
	private JPanel outputPanel;
	private JPanel optionsPanel;
	private JPanel protocolPanel;
	private JRadioButton ftpRadio;
	private JRadioButton htmlRadio;
	private JRadioButton httpRadio;
	private JRadioButton httpsRadio;
	private JRadioButton pathRadio;
	private JRadioButton rtmpRadio;
	private JScrollPane outputScrollPane;
	private JSpinner expirationSpinner;
	private JTextArea outputArea;
	private JTextField rootDirectoryField;

	/**
	 * Sets up the widgets and picks the visible protocols and starting domain entries from the
	 * first entry's site. Storage sites start ConfigLoader, which fills the domains later. The
	 * constructor ends by running updateControls, so output is shown right away.
	 */
	public SignedUrlDialog(Frame frame, List fileEntries) {
		super(frame, Messages.get("URL"), true);

		items = fileEntries;
		// The distribution cache key is the bucket plus the storage host. For example, bucket
		// "media" is looked up as "media.s3.amazonaws.com".
		FileEntry firstEntry = (FileEntry) fileEntries.get(0);
		if (firstEntry.hasSite()) {
			AwsContext site = firstEntry.getSite();
			if ((site != null) && (site.isAwsSite())) {
				String bucket = S3StorageService.getBucketName(firstEntry.getPath());
				if (bucket != null) {
					domainList = site.domainCache.get(bucket + ".s3.amazonaws.com");
				}
			}
		}
		// Creates every widget this constructor touches below, so it must run before any of the
		// setVisible calls.
		initComponents();
		// Only the path radio stays visible here. The switch below reveals FTP/HTTP/HTTPS for
		// known site types, and populateDomains reveals RTMP and HTML once it meets a streaming
		// distribution.
		this.httpRadio.setVisible(false);
		this.httpsRadio.setVisible(false);
		this.htmlRadio.setVisible(false);
		this.rtmpRadio.setVisible(false);
		this.ftpRadio.setVisible(false);

		this.configHtmlButton.setVisible(false);
		// Signing controls start hidden. updateControls and the combo listeners show them when a
		// private domain entry is selected.
		setSigningVisible(false);
		// default expiration: two weeks from now
		long expirationMillis = System.currentTimeMillis() + 1209600000L;
		// 14 days × 24 × 3600 × 1000 = 1,209,600,000 ms past the current time.
		Date expirationDate = new Date(expirationMillis);
		this.expirationSpinner.setValue(expirationDate);


		FileEntry entry = (FileEntry) fileEntries.get(0);
		if (entry.hasSite()) {
			AwsContext site = entry.getSite();
			switch (site.protocolType) {
				case 1:
				case 2:
				case 3:
				case 4:
				case 5:
				case 6:
				case 7:
					this.ftpRadio.setVisible(true);
					this.httpRadio.setVisible(true);
					this.httpsRadio.setVisible(true);
					if ((site.remotePath != null) && (!site.remotePath.trim().equals(""))) {
						this.rootDirectoryField.setText(site.remotePath.trim());
					}
					break;
				case 8:
				case 9:
					this.ftpRadio.setVisible(true);
					this.httpRadio.setVisible(true);
					this.httpsRadio.setVisible(true);
					// The thread ends by scheduling populateDomains with invokeLater, so the
					// origin and distribution entries appear in the combos after this constructor
					// has returned.
					ConfigLoader configLoader = new ConfigLoader();
					configLoader.start();
					break;
				default:
					break;
			}
			String host = site.getHost();
			if ((host != null) && (!host.equals(""))) {
				host = host.toLowerCase();
				if (host.startsWith("ftp.")) {
					host = "www." + host.substring(4);
				}
				int rootIndex = host.indexOf(site.getRootPath());
				if (rootIndex >= 0) {
					host = host.substring(0, rootIndex);
				}
				this.originCombo.addItem(ORIGIN + host);
			}
			// The site's own CNAME goes into all three combos. On storage sites it sits ahead of
			// the origin entry that populateDomains adds later.
			if ((site.cname != null) && (!site.cname.equals(""))) {
				String domainItem = DOMAIN_NAME + site.cname;
				this.originCombo.addItem(domainItem);
				this.cnameCombo.addItem(domainItem);
				this.streamCombo.addItem(domainItem);
			}
		} else {
			// Entries without a site can only show their path. This replaces the HTTP selection
			// made in initComponents.
			this.pathRadio.setSelected(true);
		}
		// Sets visibility for the selected radio and produces the first output.
		updateControls();
		// Applied after pack in initComponents, so this fixed size wins over the packed size.
		setSize(560, 500);
	}

	/**
	 * Returns the text after the first prefix that matches, testing DOMAIN_NAME, then ORIGIN, then
	 * PRIVATE_DOMAIN_NAME. It returns null when none matches, and callers treat that as "use the
	 * text as typed" or substitute a placeholder. For example, "<Origin> media.s3.amazonaws.com"
	 * gives "media.s3.amazonaws.com".
	 */
	private static String stripPrefix(String item) {
		String stripped = null;
		if (item.startsWith(DOMAIN_NAME)) {
			stripped = item.substring(DOMAIN_NAME.length());
		} else if (item.startsWith(ORIGIN)) {
			stripped = item.substring(ORIGIN.length());
		} else if (item.startsWith(PRIVATE_DOMAIN_NAME)) {
			stripped = item.substring(PRIVATE_DOMAIN_NAME.length());
		}
		return stripped;
	}

	/**
	 * Serves the key from keyCache when present. Otherwise it reads the file through FileEntry and
	 * caches the bytes. On a read failure it shows the message and returns null, which signUrl
	 * takes as "do not sign".
	 */
	private byte[] loadKeyBytes(String path) {
		byte[] keyBytes = null;
		if ((keyBytes = keyCache.get(path)) != null) {
			return keyBytes;
		}
		try {
			FileEntry keyEntry = FileEntry.fromPath(path);
			InputStream keyStream = keyEntry.openInputStream();
			keyBytes = ServiceUtils.readInputStreamToBytes(keyStream);
			keyCache.put(path, keyBytes);
		} catch (FileNotFoundException e) {
			DialogHelper.showMessageDialog(this, e.getMessage(), Messages.get("Error"), 0);
		} catch (IOException e) {
			DialogHelper.showMessageDialog(this, e.getMessage(), Messages.get("Error"), 0);
		}
		return keyBytes;
	}

	private String buildUrl(int protocol, FileEntry entry, String domainItem) {
		String url = null;
		String domain = stripPrefix(domainItem);
		// Text with none of the three prefixes, such as a domain typed by hand, is replaced by
		// this placeholder rather than used.
		if (domain == null) {
			domain = "domain.name";
		}
		String key = S3StorageService.getObjectKey(entry.getPath());
		// A path with no object key still yields a URL ending in "/".
		if (key == null) {
			key = "";
		}
		switch (protocol) {
			case 1:
				url = "http://" + domain + "/" + key;
				break;
			case 2:
				url = "https://" + domain + "/" + key;
				break;
			case 3:
				url = "rtmp://" + domain + "/cfx/st/" + key;
				break;
			default:
				break;
		}
		return url;
	}

	/**
	 * Canned policies sign with the expiration alone. Custom policies build a policy text from the
	 * policy's own resource path, the expiration and an optional IP range. Without an expiration
	 * the spinner is marked; on any other failure an error is shown. Either way null is returned.
	 */
	private String signUrl(String url, Policy policy, Date expiration) {
		String signed = null;
		byte[] keyBytes;
		if (expiration == null) {
			this.expirationSpinner.setBackground(AppContext.warningColor);
			return null;
		}
		// Resets the warning set on an earlier attempt, using the CNAME combo's background as the
		// neutral colour.
		this.expirationSpinner.setBackground(this.cnameCombo.getBackground());
		// Policy types are matched as exact strings. Any other value, including null, falls to the
		// final error branch.
		if ("Canned Policy".equals(policy.getType())) {
			if ((keyBytes = loadKeyBytes(policy.getPrivateKeyFile())) != null) {
				try {
					signed = CloudFrontService.signUrlCanned(url, policy.getKeyPairId().trim(), keyBytes, expiration);
				} catch (CloudFrontServiceException e) {
					DialogHelper.showMessageDialog(this, e.getMessage(), Messages.get("Error"), 0);
				}
			}
		} else if ("Custom Policy".equals(policy.getType())) {
			if ((keyBytes = loadKeyBytes(policy.getPrivateKeyFile())) != null) {
				try {
					String ipRange = null;
					// A blank CIDR is treated like none, so the policy gets no IP condition.
					if (((ipRange = policy.getLimitToIpAddressCIDR()) != null) && (ipRange.trim().equals(""))) {
						ipRange = null;
					}
					String policyText = CloudFrontService.buildPolicyForSignedUrl(policy.getResourcePath(), expiration, ipRange, null);
					// The key pair id is trimmed so stray whitespace from the policy editor does
					// not reach the signature.
					signed = CloudFrontService.signUrl(url, policy.getKeyPairId().trim(), keyBytes, policyText);
				} catch (CloudFrontServiceException e) {
					DialogHelper.showMessageDialog(this, e.getMessage(), Messages.get("Error"), 0);
				}
			}
		} else {
			DialogHelper.showMessageDialog(this, Messages.get("Unknown policy type"), Messages.get("Error"), 0);
		}
		return signed;
	}

	/**
	 * Reads the selected radio into a protocol code, opens one session for storage sites, builds
	 * one URL per entry and joins them with newlines. The output area is replaced only when at
	 * least one URL came out. Early returns, such as a failed session or a missing expiration,
	 * leave the previous output in place. The session is always closed in the finally block.
	 */
	private void updateOutput() {
		// Stays 0 (FTP) if no radio is selected.
		int protocol = 0;
		Date expiration = null;
		boolean torrent = false;
		boolean signWithExpiration = false;

		torrent = this.bitTorrentCheckBox.isSelected();
		signWithExpiration = this.expirationCheckBox.isSelected();
		StringBuffer output = new StringBuffer();
		if (this.ftpRadio.isSelected()) {
			protocol = 0;
		} else if (this.httpRadio.isSelected()) {
			protocol = 1;
		} else if (this.httpsRadio.isSelected()) {
			protocol = 2;
		} else if (this.rtmpRadio.isSelected()) {
			protocol = 3;
		} else if (this.htmlRadio.isSelected()) {
			protocol = 4;
		} else if (this.pathRadio.isSelected()) {
			protocol = 5;
		}
		String url;

		// The expiration is read only when the checkbox is ticked. Otherwise it stays null, and
		// signUrl treats null as missing.
		if (this.expirationCheckBox.isSelected()) {
			expiration = (Date) this.expirationSpinner.getValue();
		}
		SessionHolder client = null;
		S3StorageService storageService = null;
		FileEntry firstEntry = (FileEntry) this.items.get(0);
		// The session is opened once for all entries, based on the first entry. That entry must
		// then be an AccountConfig, or the cast fails.
		if ((firstEntry.hasSite()) && (firstEntry.getSite().isAwsSite())) {

			if ((client = SessionHolder
					.open((AccountConfig) firstEntry, null)) == null) {
				// Without a session nothing is generated, and the old output stays.
				return;
			}
			storageService = client.getStorageService();
		}
		try {
			// Each entry that yields a null URL is skipped without a line. The loop still
			// continues with the next entry.
			for (int j = 0; j < this.items.size(); j++) {
				FileEntry entry = (FileEntry) this.items.get(j);
				url = null;
				AwsContext site;
				if (entry.hasSite()) {
					site = entry.getSite();
					if (site.isAwsSite()) {
						switch (protocol) {
							case 0:
								// Uses the site's own server scheme, the same as for non-storage
								// sites.
								url = buildServerUrl(site, entry);
								break;
							case 1:
							case 2: {
								// Uses the editor text, so a domain typed by hand counts, prefix
								// and all.
								String domain = this.cnameCombo.getEditor().getItem().toString();
								// Signing with an expiration takes precedence. The BitTorrent
								// option applies only when the expiration box is unticked.
								if (signWithExpiration) {
									Color background = this.cnameCombo.getBackground();
									if (expiration == null) {
										this.expirationSpinner.setBackground(AppContext.warningColor);
										// Returning here skips every remaining entry and keeps the
										// old output. The finally block still closes the session.
										return;
									}
									this.expirationSpinner.setBackground(background);
									// storageService is null when the first entry is not a storage
									// entry, and then these entries produce no URL.
									if (storageService != null) {
										if (hasPrivateDomain()) {
											// The selected index must point inside the loaded
											// policy rows. Otherwise the user is asked for a
											// policy and the entry is skipped, and this repeats
											// for each entry.
											if ((this.policyCombo.getSelectedIndex() < 0)
													|| (this.policyTable.getRowCount() <= this.policyCombo.getSelectedIndex())) {
												DialogHelper.showMessageDialog(this, Messages.get("Please specify a policy first"), Messages.get("Policy"), 0);
												break;
											}
											Policy policy = (Policy) this.policyTable.store.getPolicies().get(this.policyCombo.getSelectedIndex());
											if ((url = signUrl(buildUrl(protocol, entry, domain), policy, expiration)) == null) {
												break;
											}
										} else if (domain.startsWith(ORIGIN)) {
											url = storageService.getSignedUrl(S3StorageService.getBucketName(entry.getPath()),
													S3StorageService.getObjectKey(entry.getPath()), expiration, false);
										} else {
											// Any other entry passes its stripped domain text, or
											// the raw text when no prefix matches, in the bucket
											// position, with the flag set to true.
											url = storageService.getSignedUrl(stripPrefix(domain) != null ? stripPrefix(domain) : domain,
													S3StorageService.getObjectKey(entry.getPath()), expiration, true);
										}
									}
								} else if (torrent) {
									if (storageService != null) {
										FileEntry torrentEntry = (AccountConfig) entry;
										String torrentUrl = null;
										String path;
										String bucket = S3StorageService.getBucketName(path = torrentEntry.getPath());
										String key = S3StorageService.getObjectKey(path);
										// A torrent link is requested only when both the bucket
										// and the key can be parsed from the path.
										if ((bucket != null) && (key != null)) {
											torrentUrl = storageService.s3Service.createTorrentUrl(bucket, key);
										}
										url = torrentUrl;
									}
								} else {
									url = buildUrl(protocol, entry, domain);
								}
								if ((protocol == 2) && (url != null) && (url.startsWith("http://"))) {
									url = "https://" + url.substring(7);
								}
								break;
							}
							case 3: {
								// RTMP reads the streaming combo instead of the CNAME combo.
								String domain = this.streamCombo.getEditor().getItem().toString();
								// Unlike HTTP, this path signs without checking the expiration
								// checkbox. When the box is unticked, expiration is null, so
								// signUrl marks the spinner and the entry is skipped.
								if (hasPrivateDomain()) {
									if ((this.policyCombo.getSelectedIndex() < 0)
											|| (this.policyTable.getRowCount() <= this.policyCombo.getSelectedIndex())) {
										DialogHelper.showMessageDialog(this, Messages.get("Please specify a policy first"), Messages.get("Policy"), 0);
									} else {
										Policy policy = (Policy) this.policyTable.store.getPolicies().get(this.policyCombo.getSelectedIndex());
										if ((url = signUrl(buildUrl(protocol, entry, domain), policy, expiration)) == null) {
											break;
										}
									}
								} else {
									url = buildUrl(protocol, entry, domain);
								}
								break;
							}
							case 4: {
								// The HTML embed page is filled from the streaming domain and the
								// object key. The user template is used when present, otherwise
								// the bundled one.
								String domain = this.streamCombo.getEditor().getItem().toString();
								String cname = stripPrefix(domain) != null ? stripPrefix(domain) : domain;
								String template = loadTemplateFile();
								if (template == null) {
									template = loadDefaultTemplate();
								}
								if (hasPrivateDomain()) {
									if ((this.policyCombo.getSelectedIndex() < 0)
											|| (this.policyTable.getRowCount() <= this.policyCombo.getSelectedIndex())) {
										DialogHelper.showMessageDialog(this, Messages.get("Please specify a policy first"), Messages.get("Policy"), 0);
										break;
									}
									Policy policy = (Policy) this.policyTable.store.getPolicies().get(this.policyCombo.getSelectedIndex());
									// For a private distribution, the bare object key is signed
									// rather than a full URL, since the template supplies the host
									// through {$cname}.
									if ((url = signUrl(S3StorageService.getObjectKey(entry.getPath()), policy, expiration)) == null) {
										break;
									}
								} else {
									url = S3StorageService.getObjectKey(entry.getPath());
								}
								// Escapes spaces, then "=", then "?", so signed query text
								// survives inside the page. For example, "clip one.flv?Policy=x"
								// becomes "clip%20one.flv%3FPolicy%3Dx".
								String page = template.replace("{$filename}", url.replaceAll(" ", "%20").replaceAll("=", "%3D").replaceAll("\\?", "%3F"));
								url = page.replace("{$cname}", cname.replaceAll(" ", "%20").replaceAll("=", "%3D").replaceAll("\\?", "%3F"));
								break;
							}
							case 5:
								// The path choice outputs the entry's stored path unchanged.
								url = entry.getPath();
								break;
							default:
								break;
						}

					} else {
						// Non-storage sites offer only the server URL, HTTP/HTTPS through the
						// origin combo, and the path. Codes 3 and 4 produce nothing here.
						switch (protocol) {
							case 0:
								url = buildServerUrl(site, entry);
								break;
							case 1:
							case 2: {
								String scheme = "http://";
								if (protocol == 2) {
									scheme = "https://";
								}
								// The user name is added only when asked for, when the site is not
								// anonymous, and when the name is not blank. The password is never
								// placed in these links.
								if ((this.userNameCheckBox.isSelected()) && (!site.anonymous)
										&& (site.getUserName() != null) && (!site.getUserName().trim().equals(""))) {
									scheme = scheme + site.getUserName().trim() + "@";
								}
								// The origin text has its prefix removed when it carries
								// DOMAIN_NAME or ORIGIN. Other text is used as typed.
								String domain = this.originCombo.getEditor().getItem().toString();
								if (domain.startsWith(DOMAIN_NAME)) {
									domain = domain.substring(DOMAIN_NAME.length());
								} else if (domain.startsWith(ORIGIN)) {
									domain = domain.substring(ORIGIN.length());
								}
								String base = scheme + domain;
								String rootDirectory = this.rootDirectoryField.getText().trim();
								String path = entry.getPath();
								// Maps the server path to a web path. The typed root directory is
								// removed first, then a leading site root path, and the site root
								// path is then put back in front. For example, with root directory
								// "/public_html" and root path "/", "/public_html/img/a.png"
								// becomes "/img/a.png".
								if (path.startsWith(rootDirectory)) {
									path = path.substring(rootDirectory.length());
									if (path.startsWith(site.getRootPath())) {
										path = path.substring(site.getRootPath().length());
									}
								}
								String relativePath = site.getRootPath() + path;
								url = base + relativePath;
								break;
							}
							case 5:
								url = entry.getPath();
								break;
							default:
								break;
						}

					}
				} else {
					url = entry.getPath();
				}
				if (url != null) {
					if (output.length() > 0) {
						output.append("\n");
					}
					// Entries without a site, HTML pages and plain paths go out unchanged. Every
					// other URL has its spaces encoded as %20.
					if ((!entry.hasSite()) || (protocol == 4) || (protocol == 5)) {
					} else {
						url = url.replaceAll(" ", "%20");
					}
					output.append(url);
				}
			}
		} finally {
			if (client != null) {
				client.close();
			}
		}
		// Replaces the text only when something was produced, so a run where every entry failed
		// keeps the earlier output.
		if (output.length() > 0) {
			this.outputArea.setText(output.toString());
			// Scrolls back to the first line after the text is replaced.
			this.outputArea.setCaretPosition(0);
		}
	}

	private boolean isHttpSelected() {
		if ((!this.httpRadio.isSelected()) && (!this.httpsRadio.isSelected())) {
			return false;
		}
		return true;
	}

	private boolean isStreamSelected() {
		if ((!this.rtmpRadio.isSelected()) && (!this.htmlRadio.isSelected())) {
			return false;
		}
		return true;
	}

	/**
	 * True when the combo that belongs to the active protocol group holds text starting with the
	 * private prefix. Because the editor text is read, a typed entry with that prefix counts as
	 * well.
	 */
	private boolean hasPrivateDomain() {
		if (((isHttpSelected()) && (this.cnameCombo.getEditor().getItem().toString().startsWith(PRIVATE_DOMAIN_NAME)))
				|| ((isStreamSelected()) && (this.streamCombo.getEditor().getItem().toString().startsWith(PRIVATE_DOMAIN_NAME)))) {
			return true;
		}
		return false;
	}

	/**
	 * Replaces the store with a fresh one loaded from the policy file, then rebuilds the combo
	 * from column 0 in row order. That order lets updateOutput use the combo index as the policy
	 * index. The combo is made non-editable so only listed policies can be chosen.
	 */
	private void loadPolicies() {
		this.policyTable.store = PolicyDocument.newInstance();
		this.policyTable.load(FileEntry.fromFile(ConfigPaths.getPolicyFile()));
		this.policyCombo.removeAllItems();
		this.policyCombo.setEditable(false);
		for (int i = 0; i < this.policyTable.getRowCount(); i++) {
			this.policyCombo.addItem(this.policyTable.getValueAt(i, 0));
		}
	}

	private String buildServerUrl(AwsContext site, FileEntry entry) {
		String url = "";
		switch (site.protocolType) {
			case 1:
				url = "ftp://";
				break;
			case 2:
			case 3:
			case 4:
				url = "ftps://";
				break;
			case 5:
				url = "sftp://";
				break;
			case 6:
				url = "http://";
				break;
			case 7:
				url = "https://";
				break;
			case 8:
			case 9:
				url = "s3://";
				break;
			default:
				url = "ftp://";
		}
		boolean hasUser = false;
		if (this.userNameCheckBox.isSelected()) {
			if (site.anonymous) {
				url = url + "anonymous";
				hasUser = true;
			} else if ((site.getUserName() != null) && (!site.getUserName().trim().equals(""))) {
				url = url + site.getUserName().trim();
				hasUser = true;
			}
		}
		if (this.passwordCheckBox.isSelected()) {
			String password = site.getPassword();
			if ((hasUser == true) && (password != null) && (!password.trim().equals(""))) {
				url = url + ":" + password;
			}
		}
		if (hasUser == true) {
			url = url + "@";
		}
		url = url + site.getHost();
		url = url + entry.getPath();
		return url;
	}

	/**
	 * Reads the configured template file once, keeping it once htmlTemplate is non-null. Each line
	 * gets the system line separator appended. It returns null when no file is configured or the
	 * file cannot be opened, and the HTML case then uses the bundled template.
	 */
	private String loadTemplateFile() {
		File templateFile;
		if ((this.htmlTemplate == null) && ((templateFile = ConfigPaths.getHtmlTemplateFile()) != null)) {
			BufferedReader reader = null;
			try {
				FileEntry templateEntry = FileEntry.fromFile(templateFile);
				InputStream templateStream = templateEntry.openInputStream();
				reader = new BufferedReader(new InputStreamReader(templateStream));
				String line;
				// Set only after the stream opened, so a failed open leaves the field null and the
				// next call tries again.
				this.htmlTemplate = "";
				while ((line = reader.readLine()) != null) {
					this.htmlTemplate += line;
					this.htmlTemplate += BrowserLauncher.SYSTEM_LINE_SEPARATOR;
				}
			} catch (IOException e) {
			} finally {
				if (reader != null) {
					try {
						reader.close();
					} catch (IOException e) {
					}
				}
			}
		}
		return this.htmlTemplate;
	}

	/**
	 * Reads the bundled "resources/html.template" from the class path, line by line with the
	 * system separator. The result is kept for the life of the dialog.
	 */
	private String loadDefaultTemplate() {
		String line;
		if (this.defaultHtmlTemplate == null) {
			InputStream templateStream = null;
			this.defaultHtmlTemplate = "";
			try {
				templateStream = getClass().getClassLoader().getResourceAsStream("resources/html.template");
				BufferedReader reader = new BufferedReader(new InputStreamReader(templateStream));

				while ((line = reader.readLine()) != null) {
					this.defaultHtmlTemplate += line;
					this.defaultHtmlTemplate += BrowserLauncher.SYSTEM_LINE_SEPARATOR;
				}
			} catch (IOException e) {
			} finally {
				if (templateStream != null) {
					try {
						templateStream.close();
					} catch (IOException e) {
					}
				}
			}
		}
		return this.defaultHtmlTemplate;
	}

	/**
	 * The four policy controls always appear and disappear together.
	 */
	private void setSigningVisible(boolean visible) {
		this.policyNeededLabel.setVisible(visible);
		this.signingPolicyLabel.setVisible(visible);
		this.policyCombo.setVisible(visible);
		this.configureButton.setVisible(visible);
	}

	/**
	 * Shows and enables the widgets for the selected radio, toggles the signing controls, then
	 * regenerates the output. Path shows the origin row disabled. FTP enables the user name and
	 * enables the password only when the user name is ticked. HTTP/HTTPS shows expiration, torrent
	 * and the CNAME combo for storage sites, or the origin, root directory and user name for
	 * servers. RTMP/HTML shows the streaming combo with the torrent option disabled.
	 */
	private void updateControls() {
		FileEntry firstEntry = (FileEntry) this.items.get(0);
		AwsContext site = null;
		if (firstEntry.hasSite()) {
			site = firstEntry.getSite();
		}
		if (this.pathRadio.isSelected()) {
			this.expirationCheckBox.setVisible(false);
			this.expirationSpinner.setVisible(false);
			this.bitTorrentCheckBox.setVisible(false);
			this.cnameCombo.setVisible(false);
			this.streamCombo.setVisible(false);
			this.rootDirectoryLabel.setVisible(false);
			this.rootDirectoryField.setVisible(false);

			this.cnameLabel.setVisible(true);
			this.originCombo.setVisible(true);
			this.originCombo.setEnabled(false);
			this.userNameCheckBox.setVisible(true);
			this.userNameCheckBox.setEnabled(false);
			this.passwordCheckBox.setVisible(true);
			this.passwordCheckBox.setEnabled(false);
			this.openLinkButton.setEnabled(false);
		} else if (this.ftpRadio.isSelected()) {
			this.expirationCheckBox.setVisible(false);
			this.expirationSpinner.setVisible(false);
			this.bitTorrentCheckBox.setVisible(false);
			this.cnameCombo.setVisible(false);
			this.streamCombo.setVisible(false);
			this.rootDirectoryLabel.setVisible(false);
			this.rootDirectoryField.setVisible(false);

			this.cnameLabel.setVisible(true);
			this.originCombo.setVisible(true);
			this.originCombo.setEnabled(false);
			this.userNameCheckBox.setVisible(true);
			this.userNameCheckBox.setEnabled(true);
			this.passwordCheckBox.setVisible(true);
			this.passwordCheckBox.setEnabled(this.userNameCheckBox.isSelected());
			this.openLinkButton.setEnabled(false);
		} else if ((this.httpRadio.isSelected()) || (this.httpsRadio.isSelected())) {
			// The choice depends on the first entry only. Other entries are assumed to be of the
			// same kind.
			if ((site != null) && (site.isAwsSite())) {
				this.expirationCheckBox.setVisible(true);
				this.expirationCheckBox.setEnabled(true);
				this.expirationSpinner.setVisible(true);
				this.expirationSpinner.setEnabled(true);
				this.bitTorrentCheckBox.setVisible(true);
				this.bitTorrentCheckBox.setEnabled(true);

				this.rootDirectoryLabel.setVisible(false);
				this.rootDirectoryField.setVisible(false);
				this.userNameCheckBox.setVisible(false);
				this.passwordCheckBox.setVisible(false);
				this.originCombo.setVisible(false);
				this.streamCombo.setVisible(false);
				this.cnameCombo.setVisible(true);
			} else {
				this.expirationCheckBox.setVisible(false);
				this.expirationSpinner.setVisible(false);
				this.bitTorrentCheckBox.setVisible(false);

				this.rootDirectoryLabel.setVisible(true);
				this.rootDirectoryField.setVisible(true);
				this.userNameCheckBox.setVisible(true);
				this.userNameCheckBox.setEnabled(true);
				this.passwordCheckBox.setVisible(false);
				this.originCombo.setVisible(true);
				this.originCombo.setEnabled(true);
				this.streamCombo.setVisible(false);
				this.cnameCombo.setVisible(false);
			}
			this.cnameLabel.setVisible(true);
			this.openLinkButton.setEnabled(true);
		} else if ((this.rtmpRadio.isSelected()) || (this.htmlRadio.isSelected())) {
			this.expirationCheckBox.setVisible(true);
			this.expirationCheckBox.setEnabled(true);
			this.expirationSpinner.setVisible(true);
			this.expirationSpinner.setEnabled(true);
			this.bitTorrentCheckBox.setVisible(true);
			this.bitTorrentCheckBox.setEnabled(false);

			this.originCombo.setVisible(false);
			this.cnameCombo.setVisible(false);
			this.streamCombo.setVisible(true);
			this.cnameLabel.setVisible(true);
			this.rootDirectoryLabel.setVisible(false);
			this.rootDirectoryField.setVisible(false);
			this.userNameCheckBox.setVisible(false);
			this.passwordCheckBox.setVisible(false);

			this.openLinkButton.setEnabled(false);
		}
		setSigningVisible(hasPrivateDomain());

		updateOutput();
	}

	// fills the CNAME and streaming combos from the origin host and the loaded distributions
	private void populateDomains(AccountConfig account) {
		// Runs on the event thread, since it changes combos and radio visibility. ConfigLoader
		// schedules it with invokeLater.
		FileEntry entry = account;
		AwsContext site = entry.getSite();
		String host = site.getHost();
		String bucket = S3StorageService.getBucketName(entry.getPath());
		// A port other than the protocol's default is part of the origin.
		if ((site.getPort() > 0) && (site.getPort() != AwsContext.defaultPort(site.protocolType, 0))) {
			host = host + ":" + site.getPort();
		}
		// When the bucket differs from the site root path, the origin becomes "bucket.host", e.g.
		// "media" and "s3.amazonaws.com" give "media.s3.amazonaws.com".
		// Without virtual hosting it is "host/bucket".
		if ((bucket != null) && (!bucket.equals(site.getRootPath()))) {
			host = site.virtualHosting ? bucket + "." + host : host + "/" + bucket;
		}
		// The origin entry follows any site CNAME entry the constructor added earlier.
		this.cnameCombo.addItem(ORIGIN + host);
		// Non-streaming distributions fill the CNAME combo and streaming ones fill the streaming
		// combo. Each distribution's config must already be set. A private non-streaming
		// distribution adds only its domain name, because the continue skips its CNAMEs. A private
		// streaming distribution adds its domain and every CNAME with the private prefix.
		if ((this.domainList != null) && (this.domainList.size() > 0)) {
			for (Distribution distribution : (List<Distribution>) this.domainList) {
				if (!(distribution instanceof StreamingDistributionEntry)) {
					if (distribution.config.isPrivate()) {
						this.cnameCombo.addItem(PRIVATE_DOMAIN_NAME + distribution.domainName);
						continue;
					}
					this.cnameCombo.addItem(DOMAIN_NAME + distribution.domainName);
					String[] cnames = distribution.config.cnames;
					for (int i = 0; i < cnames.length; i++) {
						if (distribution.config.isPrivate()) {
							this.cnameCombo.addItem(PRIVATE_DOMAIN_NAME + cnames[i]);
						} else {
							this.cnameCombo.addItem(DOMAIN_NAME + cnames[i]);
						}
					}
					continue;
				}
				// Meeting a streaming distribution is what reveals the RTMP and HTML radios and
				// the template button.
				this.rtmpRadio.setVisible(true);
				this.htmlRadio.setVisible(true);
				this.configHtmlButton.setVisible(true);
				if (distribution.config.isPrivate()) {
					this.streamCombo.addItem(PRIVATE_DOMAIN_NAME + distribution.domainName);
				} else {
					this.streamCombo.addItem(DOMAIN_NAME + distribution.domainName);
				}
				String[] cnames = distribution.config.cnames;
				for (int i = 0; i < cnames.length; i++) {
					if (distribution.config.isPrivate()) {
						this.streamCombo.addItem(PRIVATE_DOMAIN_NAME + cnames[i]);
					} else {
						this.streamCombo.addItem(DOMAIN_NAME + cnames[i]);
					}
				}
			}
		}
		// The output shown before the domains were loaded is built again from them.
		javax.swing.SwingUtilities.invokeLater(this::updateOutput);
	}

	/**
	 * Creates and lays out every widget. The options grid has rows 0 protocols, 1 domain, 2
	 * torrent, 3 expiration, 4–5 policy, 6 root directory, 7 user name, 8 password and 10 the
	 * Generate button. The three domain combos share the same cell at column 1, row 1, and
	 * updateControls keeps only one of them visible. The output area fills the centre and the
	 * action buttons sit at the bottom.
	 */
	private void initComponents() {
		this.protocolGroup = new ButtonGroup();

		this.optionsPanel = new JPanel();
		this.policyNeededLabel = new JLabel();
		this.signingPolicyLabel = new JLabel();
		this.configureButton = new JButton();
		this.policyCombo = new JComboBox();
		this.passwordCheckBox = new JCheckBox();
		this.userNameCheckBox = new JCheckBox();
		this.rootDirectoryLabel = new JLabel();
		this.rootDirectoryField = new JTextField();
		this.expirationSpinner = new JSpinner();
		this.expirationCheckBox = new JCheckBox();
		this.bitTorrentCheckBox = new JCheckBox();
		this.cnameLabel = new JLabel();
		this.cnameCombo = new JComboBox();
		this.protocolPanel = new JPanel();
		this.httpRadio = new JRadioButton();
		this.httpsRadio = new JRadioButton();
		this.rtmpRadio = new JRadioButton();
		this.htmlRadio = new JRadioButton();
		this.ftpRadio = new JRadioButton();
		this.pathRadio = new JRadioButton();
		this.urlLabel = new JLabel();
		this.streamCombo = new JComboBox();
		this.originCombo = new JComboBox();
		this.generateButton = new JButton();
		this.outputPanel = new JPanel();
		this.outputScrollPane = new JScrollPane();
		this.outputArea = new JTextArea();
		this.generatedPanel = new JPanel();
		this.generatedLabel = new JLabel();
		this.buttonPanel = new JPanel();
		this.copyButton = new JButton();
		this.openLinkButton = new JButton();
		this.configHtmlButton = new JButton();

		setDefaultCloseOperation(2);

		this.optionsPanel.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
		this.optionsPanel.setLayout(new GridBagLayout());

		// All visible texts come from this bundle, so each key used below must exist in it, or
		// getString throws.
		ResourceBundle bundle = ResourceBundle.getBundle("resources/bundle/strings");
		this.policyNeededLabel.setText(bundle.getString("Policy_is_needed_to_sign_URL_for_private_distribution"));
		GridBagConstraints policyNeededConstraints = new GridBagConstraints();
		policyNeededConstraints.gridx = 0;
		policyNeededConstraints.gridy = 4;
		policyNeededConstraints.gridwidth = 4;
		policyNeededConstraints.anchor = 17;
		policyNeededConstraints.insets = new Insets(3, 3, 3, 3);
		this.optionsPanel.add(this.policyNeededLabel, policyNeededConstraints);

		this.signingPolicyLabel.setText(bundle.getString("Signing_policy"));
		GridBagConstraints signingPolicyConstraints = new GridBagConstraints();
		signingPolicyConstraints.gridx = 0;
		signingPolicyConstraints.gridy = 5;
		signingPolicyConstraints.anchor = 17;
		signingPolicyConstraints.insets = new Insets(3, 3, 3, 3);
		this.optionsPanel.add(this.signingPolicyLabel, signingPolicyConstraints);

		this.configureButton.setText(bundle.getString("Configure"));
		// Opens the policy editor, then reloads the policies so edits show up in the combo once
		// the dialog call returns.
		this.configureButton.addActionListener(new ActionListener() {
			@Override
			public final void actionPerformed(ActionEvent event) {
				PoliciesDialog settingsDialog = new PoliciesDialog(SignedUrlDialog.this);
				DialogHelper.showDialog((JDialog) settingsDialog, (Component) SignedUrlDialog.this);
				SignedUrlDialog.this.loadPolicies();
			}
		});
		GridBagConstraints configureConstraints = new GridBagConstraints();
		configureConstraints.gridx = 3;
		configureConstraints.gridy = 5;
		this.optionsPanel.add(this.configureButton, configureConstraints);

		GridBagConstraints policyComboConstraints = new GridBagConstraints();
		policyComboConstraints.gridx = 1;
		policyComboConstraints.gridy = 5;
		policyComboConstraints.gridwidth = 2;
		policyComboConstraints.fill = 2;
		policyComboConstraints.insets = new Insets(3, 3, 3, 3);
		this.optionsPanel.add(this.policyCombo, policyComboConstraints);

		this.passwordCheckBox.setText(bundle.getString("Password"));
		this.passwordCheckBox.setEnabled(false);
		this.passwordCheckBox.addActionListener(new ActionListener() {
			@Override
			public final void actionPerformed(ActionEvent event) {
				SignedUrlDialog.this.updateOutput();
			}
		});
		GridBagConstraints passwordConstraints = new GridBagConstraints();
		passwordConstraints.gridx = 0;
		passwordConstraints.gridy = 8;
		passwordConstraints.anchor = 17;
		passwordConstraints.insets = new Insets(3, 3, 3, 3);
		this.optionsPanel.add(this.passwordCheckBox, passwordConstraints);

		this.userNameCheckBox.setText(bundle.getString("User_Name"));
		// Unticking the user name also unticks and disables the password, since buildServerUrl
		// adds a password only after a user.
		this.userNameCheckBox.addActionListener(new ActionListener() {
			@Override
			public final void actionPerformed(ActionEvent event) {
				if (SignedUrlDialog.this.userNameCheckBox.isSelected()) {
					SignedUrlDialog.this.passwordCheckBox.setEnabled(true);
				} else {
					SignedUrlDialog.this.passwordCheckBox.setEnabled(false);
					SignedUrlDialog.this.passwordCheckBox.setSelected(false);
				}
				SignedUrlDialog.this.updateOutput();
			}
		});
		GridBagConstraints userNameConstraints = new GridBagConstraints();
		userNameConstraints.gridx = 0;
		userNameConstraints.gridy = 7;
		userNameConstraints.anchor = 17;
		userNameConstraints.insets = new Insets(3, 3, 3, 3);
		this.optionsPanel.add(this.userNameCheckBox, userNameConstraints);

		this.rootDirectoryLabel.setText(bundle.getString("Root_directory"));
		GridBagConstraints rootDirectoryLabelConstraints = new GridBagConstraints();
		rootDirectoryLabelConstraints.gridx = 0;
		rootDirectoryLabelConstraints.gridy = 6;
		rootDirectoryLabelConstraints.anchor = 17;
		rootDirectoryLabelConstraints.insets = new Insets(3, 3, 3, 3);
		this.optionsPanel.add(this.rootDirectoryLabel, rootDirectoryLabelConstraints);

		this.rootDirectoryField.setPreferredSize(new Dimension(100, 22));
		GridBagConstraints rootDirectoryFieldConstraints = new GridBagConstraints();
		rootDirectoryFieldConstraints.gridx = 1;
		rootDirectoryFieldConstraints.gridy = 6;
		rootDirectoryFieldConstraints.gridwidth = 4;
		rootDirectoryFieldConstraints.fill = 2;
		rootDirectoryFieldConstraints.anchor = 17;
		rootDirectoryFieldConstraints.insets = new Insets(3, 3, 3, 3);
		this.optionsPanel.add(this.rootDirectoryField, rootDirectoryFieldConstraints);

		// Starts at the current date with no bounds. The constructor then moves the value to the
		// two-week default.
		this.expirationSpinner.setModel(new SpinnerDateModel(new Date(), null, null, 6));
		GridBagConstraints spinnerConstraints = new GridBagConstraints();
		spinnerConstraints.gridx = 2;
		spinnerConstraints.gridy = 3;
		spinnerConstraints.anchor = 17;
		spinnerConstraints.insets = new Insets(3, 3, 3, 3);
		this.optionsPanel.add(this.expirationSpinner, spinnerConstraints);

		this.expirationCheckBox.setText(bundle.getString("Sign_URL_with_expiration_date"));
		GridBagConstraints expirationConstraints = new GridBagConstraints();
		expirationConstraints.gridx = 0;
		expirationConstraints.gridy = 3;
		expirationConstraints.gridwidth = 2;
		expirationConstraints.anchor = 17;
		expirationConstraints.insets = new Insets(3, 3, 3, 3);
		this.optionsPanel.add(this.expirationCheckBox, expirationConstraints);

		this.bitTorrentCheckBox.setText(bundle.getString("Generate_BitTorrent_URL"));
		GridBagConstraints bitTorrentConstraints = new GridBagConstraints();
		bitTorrentConstraints.gridx = 0;
		bitTorrentConstraints.gridy = 2;
		bitTorrentConstraints.gridwidth = 3;
		bitTorrentConstraints.anchor = 17;
		bitTorrentConstraints.insets = new Insets(6, 3, 3, 3);
		this.optionsPanel.add(this.bitTorrentCheckBox, bitTorrentConstraints);

		this.cnameLabel.setText("CNAME");
		GridBagConstraints cnameLabelConstraints = new GridBagConstraints();
		cnameLabelConstraints.gridx = 0;
		cnameLabelConstraints.gridy = 1;
		cnameLabelConstraints.anchor = 17;
		cnameLabelConstraints.insets = new Insets(3, 3, 3, 3);
		this.optionsPanel.add(this.cnameLabel, cnameLabelConstraints);

		// The combos are editable so a domain can be typed. updateOutput and hasPrivateDomain read
		// the editor text, not the selected item.
		this.cnameCombo.setEditable(true);
		this.cnameCombo.setPreferredSize(new Dimension(400, 22));
		// Selecting a CNAME only toggles the signing controls. The output changes after Generate
		// or a radio change.
		this.cnameCombo.addActionListener(new ActionListener() {
			@Override
			public final void actionPerformed(ActionEvent event) {
				if (SignedUrlDialog.this.hasPrivateDomain()) {
					SignedUrlDialog.this.setSigningVisible(true);
				} else {
					SignedUrlDialog.this.setSigningVisible(false);
				}
			}
		});
		GridBagConstraints cnameComboConstraints = new GridBagConstraints();
		cnameComboConstraints.gridx = 1;
		cnameComboConstraints.gridy = 1;
		cnameComboConstraints.gridwidth = 4;
		cnameComboConstraints.fill = 2;
		cnameComboConstraints.insets = new Insets(3, 3, 3, 3);
		this.optionsPanel.add(this.cnameCombo, cnameComboConstraints);

		this.protocolPanel.setLayout(new FlowLayout(3));

		// All six radios share one group, so exactly one is selected at a time. HTTP starts
		// selected, and each radio routes through updateControls.
		this.protocolGroup.add(this.httpRadio);
		this.httpRadio.setSelected(true);
		this.httpRadio.setText("HTTP");
		this.httpRadio.addActionListener(new ActionListener() {
			@Override
			public final void actionPerformed(ActionEvent event) {
				SignedUrlDialog.this.updateControls();
			}
		});
		this.protocolPanel.add(this.httpRadio);

		this.protocolGroup.add(this.httpsRadio);
		this.httpsRadio.setText("HTTPS");
		this.httpsRadio.addActionListener(new ActionListener() {
			@Override
			public final void actionPerformed(ActionEvent event) {
				SignedUrlDialog.this.updateControls();
			}
		});
		this.protocolPanel.add(this.httpsRadio);

		this.protocolGroup.add(this.rtmpRadio);
		this.rtmpRadio.setText("RTMP");
		this.rtmpRadio.addActionListener(new ActionListener() {
			@Override
			public final void actionPerformed(ActionEvent event) {
				SignedUrlDialog.this.updateControls();
			}
		});
		this.protocolPanel.add(this.rtmpRadio);

		this.protocolGroup.add(this.htmlRadio);
		this.htmlRadio.setText("HTML");
		this.htmlRadio.addActionListener(new ActionListener() {
			@Override
			public final void actionPerformed(ActionEvent event) {
				SignedUrlDialog.this.updateControls();
			}
		});
		this.protocolPanel.add(this.htmlRadio);

		this.protocolGroup.add(this.ftpRadio);
		this.ftpRadio.setText("FTP");
		this.ftpRadio.addActionListener(new ActionListener() {
			@Override
			public final void actionPerformed(ActionEvent event) {
				SignedUrlDialog.this.updateControls();
			}
		});
		this.protocolPanel.add(this.ftpRadio);

		this.protocolGroup.add(this.pathRadio);
		this.pathRadio.setText(bundle.getString("Path"));
		this.pathRadio.addActionListener(new ActionListener() {
			@Override
			public final void actionPerformed(ActionEvent event) {
				SignedUrlDialog.this.updateControls();
			}
		});
		this.protocolPanel.add(this.pathRadio);

		GridBagConstraints protocolConstraints = new GridBagConstraints();
		protocolConstraints.gridx = 1;
		protocolConstraints.gridy = 0;
		protocolConstraints.gridwidth = 3;
		protocolConstraints.anchor = 17;
		this.optionsPanel.add(this.protocolPanel, protocolConstraints);

		this.urlLabel.setText("URL");
		GridBagConstraints urlLabelConstraints = new GridBagConstraints();
		urlLabelConstraints.gridx = 0;
		urlLabelConstraints.gridy = 0;
		urlLabelConstraints.anchor = 17;
		urlLabelConstraints.insets = new Insets(3, 3, 3, 3);
		this.optionsPanel.add(this.urlLabel, urlLabelConstraints);

		this.streamCombo.setEditable(true);
		this.streamCombo.setPreferredSize(new Dimension(400, 22));
		// Same signing toggle as the CNAME combo, for the streaming domains.
		this.streamCombo.addActionListener(new ActionListener() {
			@Override
			public final void actionPerformed(ActionEvent event) {
				if (SignedUrlDialog.this.hasPrivateDomain()) {
					SignedUrlDialog.this.setSigningVisible(true);
				} else {
					SignedUrlDialog.this.setSigningVisible(false);
				}
			}
		});
		GridBagConstraints streamComboConstraints = new GridBagConstraints();
		streamComboConstraints.gridx = 1;
		streamComboConstraints.gridy = 1;
		streamComboConstraints.gridwidth = 4;
		streamComboConstraints.fill = 2;
		streamComboConstraints.insets = new Insets(3, 3, 3, 3);
		this.optionsPanel.add(this.streamCombo, streamComboConstraints);

		this.originCombo.setEditable(true);
		this.originCombo.setPreferredSize(new Dimension(400, 22));
		GridBagConstraints originComboConstraints = new GridBagConstraints();
		originComboConstraints.gridx = 1;
		originComboConstraints.gridy = 1;
		originComboConstraints.gridwidth = 4;
		originComboConstraints.fill = 2;
		originComboConstraints.insets = new Insets(3, 3, 3, 3);
		// The origin combo has no listener. Its text is read only when output is generated.
		this.optionsPanel.add(this.originCombo, originComboConstraints);

		this.generateButton.setText(bundle.getString("Generate"));
		// Regenerates the output from the current choices, for example after a domain or the
		// expiration has been edited.
		this.generateButton.addActionListener(new ActionListener() {
			@Override
			public final void actionPerformed(ActionEvent event) {
				SignedUrlDialog.this.updateOutput();
			}
		});
		GridBagConstraints generateConstraints = new GridBagConstraints();
		generateConstraints.gridx = 0;
		generateConstraints.gridy = 10;
		generateConstraints.anchor = 17;
		generateConstraints.insets = new Insets(20, 3, 3, 3);
		this.optionsPanel.add(this.generateButton, generateConstraints);

		getContentPane().add(this.optionsPanel, "North");

		this.outputPanel.setBorder(BorderFactory.createEmptyBorder(6, 12, 6, 12));
		this.outputPanel.setLayout(new BorderLayout());

		this.outputScrollPane.setPreferredSize(new Dimension(500, 100));

		this.outputArea.setColumns(20);
		this.outputArea.setRows(5);
		this.outputScrollPane.setViewportView(this.outputArea);

		this.outputPanel.add(this.outputScrollPane, "Center");

		this.generatedPanel.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
		this.generatedPanel.setLayout(new BorderLayout());

		this.generatedLabel.setText(bundle.getString("Generated_content"));
		this.generatedPanel.add(this.generatedLabel, "North");

		this.outputPanel.add(this.generatedPanel, "North");

		getContentPane().add(this.outputPanel, "Center");

		this.buttonPanel.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));

		this.copyButton.setText(bundle.getString("Copy_to_Clipboard"));
		this.copyButton.addActionListener(new ActionListener() {
			@Override
			public final void actionPerformed(ActionEvent event) {
				// Copies the whole output, every line included.
				ClipboardUtil clipboard = new ClipboardUtil();
				clipboard.copy(SignedUrlDialog.this.outputArea.getText());
			}
		});
		this.buttonPanel.add(this.copyButton);

		this.openLinkButton.setText(bundle.getString("Open_link"));
		this.openLinkButton.addActionListener(new ActionListener() {
			@Override
			public final void actionPerformed(ActionEvent event) {
				// Only the first line is opened, because the output holds one line per entry.
				String text = SignedUrlDialog.this.outputArea.getText();
				BufferedReader reader = new BufferedReader(new StringReader(text));
				try {
					String firstLine = reader.readLine();
					if (firstLine != null) {
						BrowserLauncher.openUrl(firstLine);
					}
				} catch (IOException e) {
				}
			}
		});
		this.buttonPanel.add(this.openLinkButton);

		this.configHtmlButton.setText(bundle.getString("Config_HTML_Template"));
		this.configHtmlButton.addActionListener(new ActionListener() {
			@Override
			public final void actionPerformed(ActionEvent event) {
				// Edits the current template, with the bundled one offered for restoring. A
				// changed text replaces the field at once and is written to the template file.
				// Write errors are ignored, so the new template still applies in this dialog even
				// if it was not saved.
				HtmlTemplateDialog templateDialog = new HtmlTemplateDialog(SignedUrlDialog.this, Messages.get("Config HTML Template"), SignedUrlDialog.this.loadTemplateFile(),
						SignedUrlDialog.this.loadDefaultTemplate(), Messages.get("Restore Default (JW Player)"));
				DialogHelper.showDialog((JDialog) templateDialog, (Component) SignedUrlDialog.this);
				if ((templateDialog.templateText != null) && (!templateDialog.templateText.equals(SignedUrlDialog.this.loadTemplateFile()))) {
					String template = templateDialog.templateText;
					SignedUrlDialog.this.htmlTemplate = template;
					File templateFile;
					if ((templateFile = ConfigPaths.getHtmlTemplateFile()) != null) {
						BufferedWriter writer = null;
						try {
							FileEntry templateEntry = FileEntry.fromFile(templateFile);
							OutputStream templateStream = templateEntry.openOutputStream();
							writer = new BufferedWriter(new OutputStreamWriter(templateStream));
							writer.write(template);
						} catch (IOException e) {
						} finally {
							if (writer != null) {
								try {
									writer.close();
								} catch (IOException e) {
								}
							}
						}
					}
				}
			}
		});
		this.buttonPanel.add(this.configHtmlButton);

		getContentPane().add(this.buttonPanel, "South");

		// Sizes the dialog to its contents. The constructor then overrides this with a fixed size.
		pack();
	}

	// loads the distribution configs in the background, then fills the domain combos
	final class ConfigLoader extends Thread {
		/**
		 * Same instance as SignedUrlDialog.this, kept in a field for use inside run.
		 */
		private SignedUrlDialog dialog;

		ConfigLoader() {
			this.dialog = SignedUrlDialog.this;
		}

		@Override
		public final void run() {
			AccountConfig account = (AccountConfig) this.dialog.items.get(0);
			AwsContext site = account.getSite();
			if ((site.loadDistributions) && (this.dialog.domainList != null) && (!this.dialog.domainList.isEmpty())) {
				ProgressDialog progressDialog = new ProgressDialog(this.dialog, Messages.get("Get distribution config"), Messages.get("Get distribution config"));
				progressDialog.setExpanded(false, true);
				progressDialog.setVisible(true);

				this.dialog.setCursor(AppContext.hourglassCursor);
				SessionHolder client;
				if ((client = SessionHolder.open(account, null)) == null) {
					String message = "Failed to get a session connection to get distribution config";
					AppContext.getInstance().getLogCollector(null).error(message);
					log.warn(message);
					this.dialog.setCursor(AppContext.normalCursor);
					return;
				}
				try {
					Distribution distribution;
					for (int i = 0; (i < this.dialog.domainList.size()) && (i < this.dialog.domainList.size()); i++) {
						distribution = (Distribution) this.dialog.domainList.get(i);
						// The streaming flag selects which kind of config is fetched. The result
						// is stored into the shared distribution object, where populateDomains
						// reads it.
						DistributionSpec spec = client.getDistributionConfig(distribution instanceof StreamingDistributionEntry, distribution.id);
						distribution.config = spec;

						progressDialog.setStatus(Messages.get("ok") + " " + distribution.toString());
						progressDialog.onTransfer(account);
					}
					// The progress dialog is closed only after every config arrived. On an error
					// it stays open with its busy state cleared, and the message goes to the log
					// collector.
					progressDialog.dispose();
				} catch (CancelledException e) {
					AppContext.getInstance().getLogCollector(null).error(e.getMessage());
					progressDialog.setBusy(false);
				} catch (IOException e) {
					AppContext.getInstance().getLogCollector(null).error(e.getMessage());
					progressDialog.setBusy(false);
				} catch (ClientException e) {
					AppContext.getInstance().getLogCollector(null).error(e.getMessage());
					progressDialog.setBusy(false);
				} finally {
					client.close();
					this.dialog.setCursor(AppContext.normalCursor);
					javax.swing.SwingUtilities.invokeLater(() -> {
						this.dialog.populateDomains(account);
						this.dialog.loadPolicies();
					});
				}
			} else {
				// No configs to fetch: the combos are filled from the configs the distributions
				// already hold.
				javax.swing.SwingUtilities.invokeLater(() -> this.dialog.populateDomains(account));
			}
		}
	}
}
