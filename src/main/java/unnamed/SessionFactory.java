/*
 * Chooses the DavSession implementation from the site's protocol number and gives the site to it
 * with setAccount before returning it. An unknown number fails with ClientException, so a session
 * is never returned without its site. defaultPort only forwards to AwsContext with 0 as the second
 * argument.
 */
package unnamed;

import java.io.IOException;

/**
 * Makes the back-end session for a site's protocol: 1-4 FTP and FTPS, 5 SFTP, 6-7 WebDAV,
 * 8-11 S3 and Google Storage, 12-13 Glacier, 14 Azure, 15 Swift, 16 Atmos. The session reads
 * host, port (the protocol's default when unset), user, password and proxy from the site.
 */
public final class SessionFactory {
    /**
     * Indexed by protocol - 14: 14 gives azureblob, 15 openstack-swift and 16 atmos.
     */
    private static final String[] JCLOUDS_PROVIDERS = {"azureblob", "openstack-swift", "atmos"};

    private SessionFactory() {
    }

    public static DavSession create(AwsContext site) throws IOException, ClientException {
        DavSession session;
        int protocol = site.getProtocol();
        switch (protocol) {
            case 1:
            case 2:
            case 3:
            case 4:
                // Only the FTP case passes the protocol number on to the session it makes.
                session = new FtpSession(protocol);
                break;
            case 5:
                session = new SftpTransfer();
                break;
            case 6:
            case 7:
                session = new DavSessionImpl();
                break;
            case 8:
            case 9:
            case 10:
            case 11:
                session = new S3StorageService();
                break;
            case 12:
            case 13:
                session = new GlacierBlobStore();
                break;
            case 14:
            case 15:
            case 16:
                // -Djclouds.transient=true points these sites at jclouds' in-process store.
                session = new JcloudsFileSystem(Boolean.getBoolean("jclouds.transient") ? "transient"
                        : JCLOUDS_PROVIDERS[protocol - 14]);
                break;
            default:
                throw new ClientException("Unknown protocol: " + protocol);
        }
        // Reached by every known protocol, so a caller always gets a session already bound to the
        // site.
        session.setAccount(site);
        return session;
    }

    public static int defaultPort(int protocol) {
        return AwsContext.defaultPort(protocol, 0);
    }
}
