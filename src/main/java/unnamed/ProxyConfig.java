/*
 * Holds the settings for one proxy connection: proxy type, host and port, user and proxy
 * credentials, an extra account field and a timeout. The getters for host and credentials turn a
 * null field into an empty string and store it, so callers never get null from them. The proxy
 * type is an int code, either set directly or parsed from a name. clone copies only some of the
 * fields.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.LogFactory;

/**
* Utility class to get and set proxy configuration.
*/
public class ProxyConfig implements java.io.Serializable
{
    /**
     * Proxy type codes stored in proxyType; USE_STANDARD_SOCKET is the default and the fallback
     * for unknown names.
     */
    public static final int USE_STANDARD_SOCKET = 1;
    public static final int USE_HTTP_PROXY = 2;
    public static final int USE_SOCKS4_PROXY = 3;
    public static final int USE_SOCKS5_PROXY = 4;
    public static final int USE_FTP_OPEN_PROXY = 5;
    public static final int USE_FTP_SITE_PROXY = 6;
    
    static {
        LogFactory.getLog(ProxyConfig.class);
    }

    private String name = null;
    /**
     * The port defaults to 22 until setPort is called.
     */
    private int port = 22;
    private int proxyType = USE_STANDARD_SOCKET;
    private String host = null;
    private String loginName = null;
    private Map options = new HashMap();
    private Map extraOptions = new HashMap();
    private boolean enabled = false;
    private String userName = null;
    private String password = null;
    private String proxyUser = null;
    private String proxyPassword = null;
    private String extra = null;
    private int timeout;

    /**
    * Clones this object.
    *
    * @return A copy of this, without the host and proxy password.
    */
    public Object clone() {
        // Only loginName, port, extra, userName, proxyUser, password, timeout and proxyType are
        // copied. name, host, proxyPassword, options and enabled keep their defaults in the copy,
        // and the strings are shared references.
        ProxyConfig cloned = new ProxyConfig();
        cloned.loginName = loginName;
        cloned.port = port;
        cloned.extra = extra;
        cloned.userName = userName;
        cloned.proxyUser = proxyUser;
        cloned.password = password;
        cloned.timeout = timeout;
        cloned.proxyType = proxyType;
        return cloned;
    }

    /**
    * Gets the name the proxy is listed and chosen by.
    */
    public final String getName() {
        // With no name set, the host serves as the name, and getHost turns a missing host into an
        // empty string.
        return this.name == null ? getHost() : this.name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    /**
    * Gets the host name.
    *
    * @return The host, or an empty string if none is set.
    */
	
    public final String getHost() {
        // The first call on an unset host stores the empty string, so later calls return that same
        // value.
        if (this.host == null) {
            this.host = "";
        }
        return this.host;
    }
	
    public final void setHost(String host) {
        this.host = host;
    }
	
	public final void setLoginName(String name) {
	    this.loginName = name;
    }
	
    public final String getLoginName() {
        return this.loginName;
    }
	
    public final void setPort(int port) {
        this.port = port;
    }
	
    public final int getPort() {
        return this.port;
    }

	public final int getProxyType() {
        return proxyType;
    }
	
	/**
	 * Matching ignores case; for example "SOCKS5" gives USE_SOCKS5_PROXY. Null or any other name
	 * gives USE_STANDARD_SOCKET, so an earlier type is always replaced.
	 */
	public final void setProxyTypeByName(String str) {
		if (str != null) {
		    if (str.equalsIgnoreCase("http")) {
			    proxyType = USE_HTTP_PROXY;
		    } else if (str.equalsIgnoreCase("socks4")) {
			    proxyType = USE_SOCKS4_PROXY;
		    } else if (str.equalsIgnoreCase("socks5")) {
			    proxyType = USE_SOCKS5_PROXY;
		    } else if (str.equalsIgnoreCase("ftp_open")) {
			    proxyType = USE_FTP_OPEN_PROXY;
		    } else if (str.equalsIgnoreCase("ftp_site")) {
			    proxyType = USE_FTP_SITE_PROXY;
		    } else {
			    proxyType = USE_STANDARD_SOCKET;
		    }
	    } else {
	    	proxyType = USE_STANDARD_SOCKET;
	    }
	}
	
    /**
    * Gets the <code>user</code> name.
    *
    * @return The user name to use to connect to the proxy.
    */
	
	public final String getUserName() {
        if (this.userName == null) {
            this.userName = "";
        }
        return this.userName;
    }
	
    /**
     * Gets the <code>timeout</code>.
     *
     * @return The timeout to use while connecting to the proxy.
     */
    public final int getTimeout() {
        return this.timeout;
    }
	
    public final String getPassword() {
        if (this.password == null) {
            this.password = "";
        }
        return this.password;
    }
	
    public final String getProxyUser() {
        if (this.proxyUser == null) {
            this.proxyUser = "";
        }
        return this.proxyUser;
    }
	
    /**
    * Sets the <code>password</code> to use while authenticating with the proxy.
    *
    * @param proxyPassword The password to access the proxy.
    */
	
	public final void setProxyPassword(String proxyPassword) {
        this.proxyPassword = proxyPassword;
    }
	
	public final String getProxyPassword() {
        if (this.proxyPassword == null) {
            this.proxyPassword = "";
        }
        return this.proxyPassword;
    }
	
	public final void setProxyType(int ptype) {
        this.proxyType = ptype;
    }

    /**
    * Sets the user name  to use while authenticating with the proxy.
    *
    * @param userName The user name to access the proxy
    */

    public final void setUserName(String userName) {
        this.userName = userName;
    }

    /**
    * Sets the timeout  to use while connecting to the proxy.
    *
    * @param timeout The timeout setting on the socket to the proxy.
    */

    public final void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    /**
    * Sets the <i>password</i>.
    *
    * @param password the password
    */
	
    public final void setPassword(String password) {
        this.password = password;
    }
	
    /**
    * Sets the <i>proxy user</i>
    *
    * @param proxyUser The proxy user name.
    */
	
    public final void setExtra(String proxyUser) {
	    // The value is stored in proxyUser, which getProxyUser returns; the extra field is
	    // untouched.
	    this.proxyUser = proxyUser;
    }

    /**
    * Set extra field(optional)
    *
    * @param account     The extra field.
    */

    public final void setAccount(String account) {
        // The value is stored in extra; it is carried over by clone.
        this.extra = account;
    }
}
