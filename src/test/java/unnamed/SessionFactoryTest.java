/*
 * Checks SessionFactory's map from protocol number to session class for numbers 1 to 16, and that
 * each session keeps the AwsContext it was built from. It also checks a few default ports, and
 * that an unknown number is refused with ClientException.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class SessionFactoryTest {
    /**
     * Only the protocol type is set. assertSame requires the very same site object, not an equal
     * copy.
     */
    private static DavSession create(int protocol) throws Exception {
        AwsContext site = new AwsContext();
        site.protocolType = protocol;
        DavSession s = SessionFactory.create(site);
        assertSame(site, s.getAccount());
        return s;
    }

    @Test
    public void mapsEachProtocolToItsSession() throws Exception {
        for (int p = 1; p <= 4; p++) {
            assertTrue(create(p) instanceof FtpSession);
        }
        assertTrue(create(5) instanceof SftpTransfer);
        assertTrue(create(6) instanceof DavSessionImpl);
        assertTrue(create(7) instanceof DavSessionImpl);
        for (int p = 8; p <= 11; p++) {
            assertTrue(create(p) instanceof S3StorageService);
        }
        assertTrue(create(12) instanceof GlacierBlobStore);
        assertTrue(create(13) instanceof GlacierBlobStore);
        for (int p = 14; p <= 16; p++) {
            assertTrue(create(p) instanceof BlobStoreFileSystem);
        }
        // These match the well-known ports for FTP (21), implicit FTPS (990), SSH (22) and HTTPS
        // (443).
        assertEquals(21, SessionFactory.defaultPort(1));
        assertEquals(990, SessionFactory.defaultPort(2));
        assertEquals(22, SessionFactory.defaultPort(5));
        assertEquals(443, SessionFactory.defaultPort(7));
    }

    @Test(expected = ClientException.class)
    public void refusesAnUnknownProtocol() throws Exception {
        // 17 is the first number past the mapped range.
        create(17);
    }
}
