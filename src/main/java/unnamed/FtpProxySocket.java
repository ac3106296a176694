/*
 * Opens a plain TCP socket to an FTP proxy and then drives an FTP client over it to log in to the
 * proxy and ask it to reach a remote host. The constructor is private, so openFtpProxy is the only
 * way to get an instance. It connects the socket, wraps it in an FtpClient, sends the login and
 * routing commands for the chosen style, and returns the socket still connected to the proxy.
 * Proxy and remote endpoints are kept in fields.
 */
package unnamed;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

/**
 *  FTP Proxy Navigation.
 *  Access a remote site through FTP Proxies.
 *  Toolset for authenticating using proxy login.
 */

public final class FtpProxySocket extends Socket implements ProxyConnection
{
	// constants
	public static int STYLE_SITE_COMMAND = 0;
	public static int STYLE_OPEN_COMMAND = 1;
	
	private String proxyHost;
	private int proxyPort;
	private String remoteHost;
	private int remotePort;
	private int commandStyle = STYLE_SITE_COMMAND;
	
	/**
	 * The super call connects to the proxy at once, so a failed lookup or connect throws from here
	 * before any field is set.
	 */
	private FtpProxySocket(String host, int port, String remoteHost, int remotePort) throws IOException, UnknownHostException {
		super (host, port);
		proxyHost = host;
		proxyPort = port;
		this.remoteHost = remoteHost;
		this.remotePort = remotePort;
	}
	
	 /*
    * Describes the proxy and remote endpoints.
    */
  public final String toString () {
	// Proxy address and port come from the connected socket itself, not from the stored proxyHost
	// and proxyPort fields; remote host and port come from the fields.
	StringBuilder sb = new StringBuilder();

	sb.append ("FTPProxySocket [");
	sb.append ("Proxy IP=");
	sb.append (getInetAddress());
	sb.append (",Proxy Port=");
	sb.append (getPort());
	sb.append (",localport=");
	sb.append (getLocalPort());
	sb.append ("Remote Host=");
	sb.append (remoteHost);
	sb.append ("Remote Port=");
	sb.append (String.valueOf(remotePort));
	sb.append ("]");
	
	return sb.toString();
  }
	
  /**
  * Authenticate against an ftp proxy and utilize the ftp site or open command.
  *
  * @param remoteHost the remote host to connect to
  * @param remotePort the remote port to connect to
  * @param proxyHost the ftp proxy host
  * @param proxyPort the ftp proxy port
  * @param localLoginName the proxy login name
  * @param localPassword the proxy password, also sent as account
  * @param commandStyle STYLE_SITE_COMMAND or STYLE_OPEN_COMMAND
  * @param closeCircuitTime passed on to the ftp client
  */
	
  public static FtpProxySocket openFtpProxy(String remoteHost, int remotePort, String proxyHost, int proxyPort, String localLoginName, String localPassword, int commandStyle, int closeCircuitTime)
    throws IOException, UnknownHostException, ClientException
  {
    // Proxy Authentication
	FtpProxySocket proxySocket = new FtpProxySocket(proxyHost, proxyPort, remoteHost, remotePort);

    // The client talks over the already connected proxy socket, and the remote host is resolved
    // locally here, so an unknown remote name throws before any command goes out.
    FtpClient ftpClient = new FtpClient(InetAddress.getByName(remoteHost), proxySocket, closeCircuitTime, "UTF-8", null);

    // A commandStyle matching neither constant sends no command and returns the socket after the
    // client is built.
    if (commandStyle == FtpProxySocket.STYLE_SITE_COMMAND) {
      // (site/ftp) Connect and then try logging in to the proxy
      FtpReply rep2 = ftpClient.validateReply(ftpClient.sendCommand("USER " + localLoginName), new String[]{"230", "331"});
      // Reply 230 means the proxy accepted the user without a password; 331 asks for one, so PASS
      // is sent only then.
      if (!rep2.replyCode.equals("230")) {
        FtpReply rep3 = ftpClient.validateReply(ftpClient.sendCommand("PASS " + localPassword), new String[]{"230", "202", "332"});
        // Reply 332 means the proxy also wants an account, and the same password is sent again as
        // the ACCT value.
        if (rep3.replyCode.equals("332")) {
          ftpClient.validateReply(ftpClient.sendCommand("ACCT " + localPassword), new String[]{"230", "202"});
        }
      }
      // The target goes out as host:port, for example SITE host:21, once login is finished.
      ftpClient.sendCommand("SITE " + remoteHost + ":" + remotePort);
    } else if (commandStyle == FtpProxySocket.STYLE_OPEN_COMMAND) {
      // (ftp/open)
      ftpClient.sendCommand("OPEN " + remoteHost + ":" + remotePort);
    }
    return proxySocket;
  }
}
