package unnamed;

import java.awt.Color;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import javax.swing.Icon;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jets3t.service.model.S3Bucket;
import org.jets3t.service.model.S3Owner;

/**
 * The live site: one stored site (SiteProperties in sites.xml) with its connection settings,
 * decrypted password and run-time state. Protocol types: 1 FTP, 2 FTPS implicit, 3 FTPS SSL,
 * 4 FTPS TLS, 5 SFTP, 6/7 WebDAV HTTP/HTTPS, 8/9 S3 HTTP/HTTPS, 10/11 GCS HTTP/HTTPS,
 * 12/13 Glacier HTTP/HTTPS, 14 Azure, 15 Swift, 16 Atmos.
 */
public class AwsContext {

	private static final Log log = LogFactory.getLog(AwsContext.class);

	static final String[] SCHEMES = { "ftp", "ftps", "ftps-ssl", "ftpes", "sftp", "http", "https", "s3", "s3s", "gs",
			"gss", "glacier", "glaciers", "azure", "swift", "atmos" };
	static final int[] DEFAULT_PORTS = { 21, 990, 21, 21, 22, 80, 443, 80, 443, 80, 443, 80, 443, 443, 443, 443 };
	static final String[] DEFAULT_HOSTS = { null, null, null, null, null, null, null, "s3.amazonaws.com",
			"s3.amazonaws.com", "storage.googleapis.com", "storage.googleapis.com", "glacier.us-east-1.amazonaws.com",
			"glacier.us-east-1.amazonaws.com", null, null, null };

	private static long lastId = 0;

	private String id;
	public String name = "";
	public String address = "";
	private int port = 0;
	private String userName = "";
	public String password = "";
	public int protocolType = 1;
	public boolean anonymous = false;
	public String remotePath = "";
	public String path = "";
	public String localPath = "";
	public String comments = "";
	public String properties = "";
	public String cname = "";
	public String account = "";
	public String postLoginCommands = "";
	public String proxyName = null;
	public Integer color = null;

	public int retryDelay = -1;
	public int retryCount = -1;
	public int timeZoneHours = 0;
	public int timeZoneMinutes = 0;
	public boolean keepDate = false;
	public int downloadCase = 0;
	public int uploadCase = 0;
	public boolean cacheDirectories = true;
	public boolean antiIdle = false;
	public boolean dataCompression = false;
	public int maxLogins = 0;
	public short permissionInheritance = 0;
	public RemotePermission permission = null;
	public short useSkiplist = 0;
	public boolean overwriteGlobal = true;
	private int[] overwriteRules = new int[13];

	public String serverType = "AUTO";
	public int connectionMode = 0;
	public int passiveMode = 0;
	public int transferMode = 0;
	public String serverEncoding = "";
	public int endOfLine = 0;
	public boolean substitutePasvIp = false;
	public boolean resolveLinks = false;
	public boolean sendListAl = false;
	public boolean useRelativePath = false;

	public boolean secureTransfers = true;
	public boolean secureList = true;
	public boolean sslFxp = false;
	public boolean useCcc = false;

	public String privateKeyFile = "";
	private String keyPassphrase = "";
	public boolean encryptionEnabled = false;
	private String encryptionPassword = "";
	public boolean send100Continue = true;
	public boolean overwrite = true;

	public boolean useDevPay = false;
	public String devPayUserToken = "";
	public String devPayProductToken = "";
	public boolean serverSideEncryption = false;
	public boolean requesterPays = false;
	public String storageClass = "STANDARD";
	public boolean reducedRedundancy = false;
	public boolean useDefaultMetadata = false;
	public Map<String, String> metadata = new HashMap<String, String>();
	public short multipart = 0;
	public boolean apiCompatible = false;
	public boolean virtualHosting = true;
	public boolean apiExtended = false;
	public String apiEndpoint = "";

	// run-time state, not stored
	public PeriodStatistics periodStats = new PeriodStatistics();
	public int state = 0;
	private long lastUsed = 0;
	private boolean connected = false;
	private boolean verified = false;
	public FileEntry currentEntry = null;
	public boolean reauthRequired = false;
	public boolean logging = true;
	public boolean acl = true;
	public boolean fetchMetadata = true;
	public boolean loadDistributions = true;
	public Map<String, List> metadataMap = new HashMap<String, List>();
	public Map<String, List> domainCache = new HashMap<String, List>();
	public Map<String, Object> originIdentities = new HashMap<String, Object>();
	public Map<String, OriginIdentity> identities = new HashMap<String, OriginIdentity>();
	public S3Owner owner = null;
	public boolean retryBucketCheck = true;
	private Hashtable<String, S3Bucket> customBuckets = new Hashtable<String, S3Bucket>();

	public AwsContext() {
	}

	public static AwsContext create() {
		AwsContext site = new AwsContext();
		site.assignNewId();
		return site;
	}

	/** A new site for the site manager: an id and the FTP defaults. */
	public static AwsContext createNew() {
		AwsContext site = create();
		site.port = 21;
		return site;
	}

	/** A new site for the launch options: an id and an empty store entry to copy into. */
	public static AwsContext createDefault() {
		return createNew();
	}

	/** The live site of a stored entry, password decrypted with the master password. */
	public static AwsContext wrap(SiteProperties entry) {
		AwsContext site = new AwsContext();
		site.copyFrom(entry);
		return site;
	}

	public final String getId() {
		return id;
	}

	public final void setId(String id) {
		this.id = id;
	}

	public final String getSiteId() {
		return id;
	}

	/** Gives the site an id that no registered site uses. */
	public final void assignNewId() {
		synchronized (AwsContext.class) {
			long next = Math.max(System.currentTimeMillis(), lastId + 1);
			Map sites = AppContext.getInstance() == null ? null : AppContext.getInstance().siteMap;
			while (sites != null && sites.get(String.valueOf(next)) != null) {
				next++;
			}
			lastId = next;
			id = String.valueOf(next);
		}
	}

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getLabel() {
		return name;
	}

	public final void setLabel(String label) {
		this.name = label;
	}

	/** The one-letter site kind of the transfer log's direction column ("a": Glacier). */
	public final String getSiteName() {
		return String.valueOf("lffffsww33ggaazoe".charAt(Math.max(0, Math.min(protocolType, 16))));
	}

	public final String getDisplayName() {
		return (name == null || name.equals("")) ? getHost() : name;
	}

	/** The protocol's name as the site form lists it. */
	public final String getProtocolName() {
		return protocolType >= 1 && protocolType <= SiteSettingsPanel.PROTOCOL_CHOICES.length
				? SiteSettingsPanel.PROTOCOL_CHOICES[protocolType - 1] : Messages.get("Local");
	}

	/** The protocol's icon, as the site form's protocol list shows it. */
	public final Icon getIcon() {
		switch (protocolType) {
		case 2: case 3: case 4: case 5:
			return AppContext.protocolSFTP;
		case 6: case 7:
			return AppContext.protocolWebDav;
		case 8: case 9:
			return AppContext.protocolS3;
		case 10: case 11:
			return AppContext.protocolGS;
		case 12: case 13:
			return AppContext.protocolGlacier;
		default:
			return AppContext.protocolFTP;
		}
	}

	public final String getKey() {
		return id;
	}

	public final String getHost() {
		return address;
	}

	public final void setHost(String host) {
		this.address = host;
	}

	public final int getPort() {
		return port;
	}

	public final void setPort(int port) {
		this.port = port;
	}

	public final String getUserName() {
		return userName;
	}

	public final void setUserName(String userName) {
		this.userName = userName;
	}

	public final void setUser(String userName) {
		setUserName(userName);
	}

	public final String getPassword() {
		return password;
	}

	public final void setPassword(String password) {
		this.password = password;
	}

	/** The NT domain of a "DOMAIN\\user" login, else "". */
	public final String getDomain() {
		int i = userName == null ? -1 : userName.indexOf('\\');
		return i < 0 ? "" : userName.substring(0, i);
	}

	public final String getLoginId() {
		return userName;
	}

	public final String getAccessKey() {
		return userName;
	}

	public final String getSecretKey() {
		return password;
	}

	public final String getKeyPassphrase() {
		return keyPassphrase;
	}

	public final void setKeyPassphrase(String keyPassphrase) {
		this.keyPassphrase = keyPassphrase;
	}

	public final String getEncryptionPassword() {
		return encryptionPassword;
	}

	public final void setEncryptionPassword(String encryptionPassword) {
		this.encryptionPassword = encryptionPassword;
	}

	public final int getProtocol() {
		return protocolType;
	}

	public final boolean isS3() {
		return protocolType == 8 || protocolType == 9;
	}

	public final boolean isS3Compatible() {
		return isS3() || protocolType == 10 || protocolType == 11;
	}

	public final boolean isGlacier() {
		return protocolType == 12 || protocolType == 13;
	}

	public final boolean isAwsSite() {
		return isS3() || isGlacier();
	}

	public final boolean isSecure() {
		return (protocolType >= 2 && protocolType <= 5) || protocolType >= 14
				|| (protocolType >= 7 && protocolType % 2 == 1);
	}

	/** Sites whose root lists buckets, vaults or containers. */
	public final boolean isBucketRoot() {
		return protocolType >= 8;
	}

	public final boolean isRemote() {
		return protocolType != 0;
	}

	public final boolean isLocal() {
		return protocolType == 0;
	}

	public final boolean isGoogle() {
		return protocolType == 10 || protocolType == 11;
	}

	/** FTP-family sites, between which FXP links run. */
	public final boolean isLink() {
		return protocolType >= 1 && protocolType <= 4;
	}

	public final boolean isInternal() {
		return protocolType == 0;
	}

	/** S3 sites, whose archived objects are restored in place (a Glacier vault retrieves them through jobs). */
	public final boolean isRestorable() {
		return isS3();
	}

	public final boolean supportsMultipart() {
		return isS3Compatible() || isGlacier() || protocolType >= 14;
	}

	/** FTP (MFMT) and SFTP can set a file's modification time. */
	public final boolean supportsDates() {
		return protocolType >= 0 && protocolType <= 5;
	}

	/** S3 and GCS give an MD5 for each object to compare checksums with. */
	public final boolean supportsChecksum(String checksum) {
		return checksum != null && isS3Compatible();
	}

	public final boolean handlesRename() {
		return !isGlacier();
	}

	/** A relayed site is reached through a proxy, so streams to it go through the source client. */
	public final boolean isRelayed() {
		return getProxyConfig() != null;
	}

	/** Glacier takes no direct stream from another server. */
	public final boolean isIndirect() {
		return isGlacier();
	}

	public final boolean hasHome() {
		return remotePath != null && !remotePath.equals("") && !remotePath.equals(getRootPath());
	}

	public final String getHomePath() {
		return getDefaultPath();
	}

	/** The first path element of the remote path: the bucket of a bucket-based site. */
	public final String getBucketName() {
		String p = remotePath == null ? "" : remotePath;
		while (p.startsWith("/")) {
			p = p.substring(1);
		}
		int i = p.indexOf('/');
		return i < 0 ? p : p.substring(0, i);
	}

	public final boolean isEnabled() {
		return !reauthRequired;
	}

	public final boolean isVerified() {
		return verified;
	}

	public final String getRootPath() {
		return "/";
	}

	public final String getPathSeparator() {
		return "/";
	}

	public final String getSeparator() {
		return protocolType == 0 ? File.separator : "/";
	}

	public final String getDefaultPath() {
		return (remotePath == null || remotePath.equals("")) ? getRootPath() : remotePath;
	}

	/** The address (host or URL) the site's services are reached at. */
	public final String getEndpoint() {
		return address;
	}

	/** The AWS region named in the address (glacier.eu-west-1.amazonaws.com: eu-west-1), else us-east-1. */
	public final String getRegion() {
		java.util.regex.Matcher m = java.util.regex.Pattern
				.compile("[.-]([a-z]{2}(-gov)?-[a-z]+-\\d)\\.amazonaws\\.com").matcher(address == null ? "" : address);
		return m.find() ? m.group(1) : "us-east-1";
	}

	/** The AWS account id: the account field, else "-" (the credentials' own account). */
	public final String getAccountId() {
		return (account == null || account.equals("")) ? "-" : account;
	}

	public final boolean isGzip() {
		return dataCompression;
	}

	public final boolean isUseDefaultMetadata() {
		return useDefaultMetadata;
	}

	public final boolean hasUserMetadata() {
		return useDefaultMetadata && !metadata.isEmpty();
	}

	public final boolean isReducedRedundancy() {
		return reducedRedundancy || "REDUCED_REDUNDANCY".equals(storageClass);
	}

	public final Hashtable<String, S3Bucket> getCustomBuckets() {
		return customBuckets;
	}

	public final boolean isSslFxp() {
		return sslFxp;
	}

	public final boolean isEncryptionEnabled() {
		return encryptionEnabled;
	}

	public final boolean isEncrypted() {
		return encryptionEnabled;
	}

	public final String getServerEncoding() {
		return serverEncoding == null ? "" : serverEncoding;
	}

	public final boolean isCacheDirectories() {
		return cacheDirectories;
	}

	/** Glacier listings come from the local catalogue, so the directory cache is not used. */
	public final boolean disablesDirectoryCache() {
		return isGlacier();
	}

	public final boolean usesCache() {
		return cacheDirectories && !disablesDirectoryCache();
	}

	/** Anonymous sites: their listings and hashes need no login. */
	public final boolean isPublic() {
		return anonymous;
	}

	public final boolean isDataCompression() {
		return dataCompression;
	}

	public final RemotePermission getPermission() {
		return permission;
	}

	/** The folder bookmarks of this site, kept in the preferences. */
	public final List getBookmarks() {
		return Preferences.getInstance().getBookmarks(getKey());
	}

	public final ProxyConfig getProxyConfig() {
		if (proxyName == null || proxyName.equals("")) {
			return null;
		}
		List proxies = Preferences.getInstance().proxies;
		for (int i = 0; i < proxies.size(); i++) {
			ProxyConfig cfg = (ProxyConfig) proxies.get(i);
			if (proxyName.equals(cfg.getName())) {
				return cfg;
			}
		}
		return null;
	}

	public final int getRetries() {
		return retryCount >= 0 ? retryCount : Preferences.getInstance().getMaxRetryCount();
	}

	public final int getWaitSeconds() {
		return retryDelay >= 0 ? retryDelay : Preferences.getInstance().getReconnectDelay();
	}

	public final long getLastUsed() {
		return lastUsed;
	}

	public final void touch(long now) {
		lastUsed = now;
	}

	public final void setCurrentEntry(FileEntry entry) {
		currentEntry = entry;
	}

	public final boolean isConnected() {
		return connected;
	}

	public final void setConnected(boolean connected) {
		this.connected = connected;
		verified |= connected;
	}

	public final void setColor(Color c) {
		color = c == null ? null : Integer.valueOf(c.getRGB() & 0xffffff);
	}

	public final Color getColor() {
		return color == null ? null : new Color(color.intValue());
	}

	// overwrite rules: 0 ask, 1 overwrite, 2 skip, 3 resume, 4 rename; per direction and size order

	public final int getOverwriteRule() {
		return overwriteRules[12];
	}

	public final void choose(int action) {
		overwriteRules[12] = action;
	}

	public final int getResult() {
		return overwriteRules[12];
	}

	public final void applyChoice(int order, int direction, int action) {
		overwriteRules[ruleIndex(order, direction)] = action;
	}

	public final int resolve(int order, int direction) {
		int action = overwriteRules[ruleIndex(order, direction)];
		return action != 0 ? action : overwriteRules[12];
	}

	public final void clear() {
		overwriteRules = new int[13];
	}

	public final void setState(int state) {
		this.state = state;
	}

	private static int ruleIndex(int order, int direction) {
		return (Math.max(0, Math.min(direction, 3))) * 3 + (order < 0 ? 0 : order == 0 ? 1 : 2);
	}

	private String rulesToString() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < overwriteRules.length; i++) {
			sb.append(i == 0 ? "" : ",").append(overwriteRules[i]);
		}
		return sb.toString();
	}

	private void rulesFromString(String s) {
		overwriteRules = new int[13];
		if (s == null || s.equals("")) {
			return;
		}
		String[] parts = s.split(",");
		for (int i = 0; i < parts.length && i < overwriteRules.length; i++) {
			overwriteRules[i] = LongParser.parseInt(parts[i].trim(), 0);
		}
	}

	/** The site's own rule overwrites existing files (name: the file concerned). */
	public final boolean matchesOverwriteRule(String name) {
		return !overwriteGlobal && getOverwriteRule() == 1;
	}

	/** An existing target at path is overwritten without asking under the site's own rule. */
	public final boolean isPending(String path) {
		return matchesOverwriteRule(path);
	}

	/** Remote files that can be read in parallel ranges (all but Glacier archives). */
	public final boolean supportsMultiDownload() {
		return protocolType >= 1 && !isGlacier();
	}

	/** Same server and, if withUser, same login. */
	public final boolean matches(AwsContext other, boolean withUser) {
		if (other == null) {
			return false;
		}
		if (other == this) {
			return true;
		}
		return protocolType == other.protocolType && port == other.port && address != null
				&& address.equalsIgnoreCase(other.address)
				&& (!withUser || (userName == null ? other.userName == null : userName.equals(other.userName)));
	}

	/** The default port of a protocol while the current port is a default one, else -1. */
	public static int defaultPort(int protocolType, int port) {
		if (protocolType < 1 || protocolType > DEFAULT_PORTS.length) {
			return -1;
		}
		if (port > 0) {
			boolean isDefault = false;
			for (int p : DEFAULT_PORTS) {
				isDefault |= p == port;
			}
			if (!isDefault) {
				return -1;
			}
		}
		return DEFAULT_PORTS[protocolType - 1];
	}

	/**
	 * The host a protocol needs when the current one is blank or another protocol's default host:
	 * the protocol's own default host, or "" when it has none. Null keeps the current host.
	 */
	public static String defaultHost(int protocolType, String host) {
		String def = (protocolType < 1 || protocolType > DEFAULT_HOSTS.length) ? null : DEFAULT_HOSTS[protocolType - 1];
		boolean replaceable = host == null || host.equals("");
		for (String h : DEFAULT_HOSTS) {
			replaceable |= h != null && h.equalsIgnoreCase(host);
		}
		if (!replaceable || (def == null ? host == null || host.equals("") : def.equalsIgnoreCase(host))) {
			return null;
		}
		return def == null ? "" : def;
	}

	public static RemotePermission defaultPermission(int protocolType) {
		if (protocolType >= 1 && protocolType <= 5) {
			return ChpPermission.create();
		} else if (protocolType == 8 || protocolType == 9) {
			return S3Permission.create();
		} else if (protocolType == 10 || protocolType == 11 || protocolType >= 14) {
			return JcpPermission.create();
		}
		return null;
	}

	/** No credential store is kept for cloud logins, so the password is always asked for. */
	public static Object lookupCredentials(String loginId) {
		return null;
	}

	/** Reads scheme://user:password@host:port/path into the site. */
	public final void parseUrl(String url) throws MalformedURLException {
		String s = url.trim();
		int i = s.indexOf("://");
		if (i <= 0) {
			throw new MalformedURLException(Messages.get("Invalid URL") + ": " + url);
		}
		String scheme = s.substring(0, i).toLowerCase();
		int type = -1;
		for (int t = 0; t < SCHEMES.length && type < 0; t++) {
			if (SCHEMES[t].equals(scheme)) {
				type = t + 1;
			}
		}
		if (scheme.equals("webdav")) {
			type = 6;
		} else if (scheme.equals("webdavs")) {
			type = 7;
		}
		if (type < 0) {
			throw new MalformedURLException(Messages.get("Unknown protocol") + ": " + scheme);
		}
		s = s.substring(i + 3);
		int slash = s.indexOf('/');
		String p = slash < 0 ? "/" : s.substring(slash);
		String auth = slash < 0 ? s : s.substring(0, slash);
		int at = auth.lastIndexOf('@');
		String user = null;
		String pass = null;
		if (at >= 0) {
			String cred = auth.substring(0, at);
			auth = auth.substring(at + 1);
			int colon = cred.indexOf(':');
			user = decode(colon < 0 ? cred : cred.substring(0, colon));
			pass = colon < 0 ? "" : decode(cred.substring(colon + 1));
		}
		int colon = auth.lastIndexOf(':');
		int newPort = -1;
		if (colon >= 0 && auth.indexOf(']') < colon) {
			try {
				newPort = Integer.parseInt(auth.substring(colon + 1));
			} catch (NumberFormatException e) {
				throw new MalformedURLException(Messages.get("Invalid port") + ": " + auth.substring(colon + 1));
			}
			auth = auth.substring(0, colon);
		}
		if (auth.equals("")) {
			throw new MalformedURLException(Messages.get("Invalid URL") + ": " + url);
		}
		protocolType = type;
		address = auth;
		port = newPort > 0 ? newPort : DEFAULT_PORTS[type - 1];
		anonymous = user == null || user.equals("") || user.equals("anonymous");
		userName = user;
		password = pass;
		remotePath = decode(p);
		path = remotePath;
	}

	/** The site URL, with the login if withUser and the password too if withPassword. */
	public final String getUrl(boolean withPassword, boolean withUser) {
		StringBuilder sb = new StringBuilder();
		sb.append(protocolType >= 1 && protocolType <= SCHEMES.length ? SCHEMES[protocolType - 1] : "ftp").append("://");
		if ((withUser || withPassword) && !anonymous && userName != null && !userName.equals("")) {
			sb.append(encode(userName));
			if (withPassword && password != null && !password.equals("")) {
				sb.append(':').append(encode(password));
			}
			sb.append('@');
		}
		sb.append(address);
		if (port > 0 && protocolType >= 1 && protocolType <= DEFAULT_PORTS.length && port != DEFAULT_PORTS[protocolType - 1]) {
			sb.append(':').append(port);
		}
		String p = (remotePath == null || remotePath.equals("")) ? "/" : remotePath;
		sb.append(p.startsWith("/") ? "" : "/").append(p);
		return sb.toString();
	}

	public final String toUrl(boolean withPassword, boolean withUser) {
		return getUrl(withPassword, withUser);
	}

	public final String getUrl() {
		return getUrl(false, true);
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s.replace("+", "%2B"), "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}

	private static String encode(String s) {
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}

	/** Reads a stored entry into this site (entry → live); the password is decrypted. */
	public final void copyFrom(SiteProperties e) {
		id = e.getId();
		name = str(e.getName());
		address = str(e.getHName());
		port = LongParser.parseInt(e.getPort(), 0);
		userName = str(e.getUn());
		password = decrypt(e.getPw());
		anonymous = bool(e.getAnon(), false);
		protocolType = LongParser.parseInt(e.getFtpPType(), 1);
		comments = str(e.getComm());
		properties = str(e.getProp());
		localPath = str(e.getLPath());
		remotePath = str(e.getRPath());
		path = str(e.getPath());
		account = str(e.getAcct());
		proxyName = e.getProxy();
		color = e.getIClr() == null || e.getIClr().equals("") ? null : Integer.valueOf(LongParser.parseInt(e.getIClr(), 0));
		postLoginCommands = str(e.getCust());
		cname = str(e.getWUrl());
		downloadCase = LongParser.parseInt(e.getDcConv(), 0);
		uploadCase = LongParser.parseInt(e.getUcConv(), 0);
		retryDelay = LongParser.parseInt(e.getRDelay(), -1);
		retryCount = LongParser.parseInt(e.getRCount(), -1);
		timeZoneHours = LongParser.parseInt(e.getHOffset(), 0);
		timeZoneMinutes = LongParser.parseInt(e.getMOffset(), 0);
		keepDate = bool(e.getKDate(), false);
		cacheDirectories = bool(e.getCDir(), true);
		antiIdle = bool(e.getSaIdle(), false);
		dataCompression = bool(e.getZMode(), false);
		maxLogins = LongParser.parseInt(e.getMCon(), 0);
		permissionInheritance = (short) LongParser.parseInt(e.getPInhe(), 0);
		permission = e.getDPerm() == null ? null : defaultPermission(protocolType);
		if (permission != null) {
			permission.setValue(e.getDPerm());
		}
		useSkiplist = (short) LongParser.parseInt(e.getUsList(), 0);
		overwriteGlobal = bool(e.getFEGlobal(), true);
		rulesFromString(e.getFEOp());
		serverType = e.getSType() == null ? "AUTO" : e.getSType();
		connectionMode = LongParser.parseInt(e.getCMode(), 0);
		transferMode = LongParser.parseInt(e.getTMode(), 0);
		serverEncoding = str(e.getSEnc());
		endOfLine = LongParser.parseInt(e.getSEol(), 0);
		substitutePasvIp = bool(e.getSuIp(), false);
		resolveLinks = bool(e.getRLink(), false);
		sendListAl = bool(e.getListAl(), false);
		secureTransfers = bool(e.getSft(), true);
		secureList = bool(e.getSfl(), true);
		sslFxp = bool(e.getSfxp(), false);
		useCcc = bool(e.getSccc(), false);
		privateKeyFile = str(e.getSshK());
		keyPassphrase = str(e.getSshP());
		encryptionEnabled = bool(e.getLe(), false);
		encryptionPassword = str(e.getLepa());
		send100Continue = bool(e.getExpH(), true);
		useDevPay = bool(e.getDevP(), false);
		devPayUserToken = str(e.getDevPUser());
		devPayProductToken = str(e.getDevPProd());
		serverSideEncryption = bool(e.getEsse(), false);
		requesterPays = bool(e.getURpb(), false);
		storageClass = e.getStorageCls() == null || e.getStorageCls().equals("") ? "STANDARD" : e.getStorageCls();
		reducedRedundancy = bool(e.getRrs(), false);
		useDefaultMetadata = bool(e.getUdmd(), false);
		metadata = parseMap(e.getDmd());
		multipart = (short) LongParser.parseInt(e.getEmd(), 0);
		apiCompatible = bool(e.getSpCfd(), false);
		apiExtended = bool(e.getSpDp(), false);
		virtualHosting = bool(e.getSpVp(), true);
		apiEndpoint = str(e.getSpBl());
	}

	/**
	 * Writes this site into a stored entry (live → entry). The password is stored encrypted with
	 * the master password, or left out when withPassword is false.
	 */
	public final void copyTo(SiteProperties e, boolean withPassword) {
		if (id == null) {
			assignNewId();
		}
		e.setId(id);
		e.setName(name);
		e.setHName(address);
		e.setPort(String.valueOf(port));
		e.setUn(userName);
		e.setPw(withPassword ? encrypt(password) : null);
		e.setAnon(String.valueOf(anonymous));
		e.setFtpPType(String.valueOf(protocolType));
		e.setComm(comments);
		e.setProp(properties);
		e.setLPath(localPath);
		e.setRPath(remotePath);
		e.setPath(path);
		e.setAcct(account);
		e.setProxy(proxyName);
		e.setIClr(color == null ? null : String.valueOf(color));
		e.setCust(postLoginCommands);
		e.setWUrl(cname);
		e.setDcConv(String.valueOf(downloadCase));
		e.setUcConv(String.valueOf(uploadCase));
		e.setRDelay(String.valueOf(retryDelay));
		e.setRCount(String.valueOf(retryCount));
		e.setHOffset(String.valueOf(timeZoneHours));
		e.setMOffset(String.valueOf(timeZoneMinutes));
		e.setKDate(String.valueOf(keepDate));
		e.setCDir(String.valueOf(cacheDirectories));
		e.setSaIdle(String.valueOf(antiIdle));
		e.setZMode(String.valueOf(dataCompression));
		e.setMCon(String.valueOf(maxLogins));
		e.setPInhe(String.valueOf(permissionInheritance));
		e.setDPerm(permission == null ? null : permission.getValue());
		e.setUsList(String.valueOf(useSkiplist));
		e.setFEGlobal(String.valueOf(overwriteGlobal));
		e.setFEOp(rulesToString());
		e.setSType(serverType);
		e.setCMode(String.valueOf(connectionMode));
		e.setTMode(String.valueOf(transferMode));
		e.setSEnc(serverEncoding);
		e.setSEol(String.valueOf(endOfLine));
		e.setSuIp(String.valueOf(substitutePasvIp));
		e.setRLink(String.valueOf(resolveLinks));
		e.setListAl(String.valueOf(sendListAl));
		e.setSft(String.valueOf(secureTransfers));
		e.setSfl(String.valueOf(secureList));
		e.setSfxp(String.valueOf(sslFxp));
		e.setSccc(String.valueOf(useCcc));
		e.setSshK(privateKeyFile);
		e.setSshP(withPassword ? keyPassphrase : null);
		e.setLe(String.valueOf(encryptionEnabled));
		e.setLepa(withPassword ? encryptionPassword : null);
		e.setExpH(String.valueOf(send100Continue));
		e.setDevP(String.valueOf(useDevPay));
		e.setDevPUser(devPayUserToken);
		e.setDevPProd(devPayProductToken);
		e.setEsse(String.valueOf(serverSideEncryption));
		e.setURpb(String.valueOf(requesterPays));
		e.setStorageCls(storageClass);
		e.setRrs(String.valueOf(reducedRedundancy));
		e.setUdmd(String.valueOf(useDefaultMetadata));
		e.setDmd(formatMap(metadata));
		e.setEmd(String.valueOf(multipart));
		e.setSpCfd(String.valueOf(apiCompatible));
		e.setSpDp(String.valueOf(apiExtended));
		e.setSpVp(String.valueOf(virtualHosting));
		e.setSpBl(apiEndpoint);
	}

	private static String str(String s) {
		return s == null ? "" : s;
	}

	private static boolean bool(String s, boolean def) {
		return (s == null || s.equals("")) ? def : s.equalsIgnoreCase("true");
	}

	private static String masterKey() {
		return BookmarkTreeModel.getInstance().masterPassword;
	}

	private static String decrypt(String s) {
		if (s == null || s.equals("")) {
			return "";
		}
		try {
			return PasswordCipher.of(masterKey()).decrypt(s);
		} catch (PasswordCipher.CipherException ex) {
			log.error("Failed to decrypt a site password: " + ex.getMessage());
			return "";
		}
	}

	private static String encrypt(String s) {
		if (s == null || s.equals("")) {
			return s;
		}
		try {
			return PasswordCipher.of(masterKey()).encrypt(s);
		} catch (PasswordCipher.CipherException ex) {
			log.error("Failed to encrypt a site password: " + ex.getMessage());
			return null;
		}
	}

	/** "key=value" lines, backslash-escaped. */
	private static String formatMap(Map<String, String> map) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> en : map.entrySet()) {
			sb.append(esc(en.getKey())).append('=').append(esc(en.getValue())).append('\n');
		}
		return sb.toString();
	}

	private static Map<String, String> parseMap(String s) {
		Map<String, String> map = new HashMap<String, String>();
		if (s == null) {
			return map;
		}
		for (String line : s.split("\n")) {
			int i = line.indexOf('=');
			while (i > 0 && line.charAt(i - 1) == '\\') {
				i = line.indexOf('=', i + 1);
			}
			if (i > 0) {
				map.put(unesc(line.substring(0, i)), unesc(line.substring(i + 1)));
			}
		}
		return map;
	}

	private static String esc(String s) {
		return s == null ? "" : s.replace("\\", "\\\\").replace("=", "\\=").replace("\n", "\\n");
	}

	private static String unesc(String s) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '\\' && i + 1 < s.length()) {
				c = s.charAt(++i);
				sb.append(c == 'n' ? '\n' : c);
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	// Other names callers use for the members above.

	public static AwsContext getDefault() {
		return RootNode.getInstance();
	}

	public final void setSite(SiteProperties entry) {
		copyFrom(entry);
	}

	public final void parse(String url) throws MalformedURLException {
		parseUrl(url);
	}

	public final String describe(boolean withPassword, boolean withUser) {
		return getUrl(withPassword, withUser);
	}

	public final String getValue() {
		return getUrl();
	}

	public final long getStartTime() {
		return getLastUsed();
	}

	public final int getTimeoutSeconds() {
		return getWaitSeconds();
	}

	public final int getLimit() {
		return getRetries();
	}

	public final int getRetryLimit() {
		return getRetries();
	}

	public final int getMaxRetries() {
		return getRetries();
	}

	public final String getUsername() {
		return getUserName();
	}

	public final String getIdentity() {
		return getAccessKey();
	}

	public final String getCredential() {
		return getSecretKey();
	}

	public final String getCredentials() {
		return getPassword();
	}

	public final String getPassphrase() {
		return getKeyPassphrase();
	}

	public final boolean isCompressionEnabled() {
		return isGzip();
	}

	public final boolean isVault() {
		return isGlacier();
	}

	public final String getDefaultBucket() {
		return getBucketName();
	}

	public final String getLocalPath() {
		return localPath;
	}

	@Override
	public String toString() {
		return getDisplayName();
	}
}
