/*
 * Checks that LicenseValidator.checkLicense rejects malformed text and a well-formed key with a
 * wrong checksum, and that LicenseInfo stays marked not valid after each.
 */
package unnamed;

import static org.junit.Assert.assertFalse;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class LicenseValidatorTest {
    @Test
    public void malformedKeyIsRejected() {
        // The three strings are malformed keys, and each must be rejected.
        assertFalse(LicenseValidator.checkLicense("ab+/cd=="));
        assertFalse(LicenseValidator.checkLicense("0123456789abcdef"));
        assertFalse(LicenseValidator.checkLicense("xyz"));
        assertFalse(LicenseInfo.getInstance().valid);
    }

    @Test
    public void keyWithWrongChecksumIsRejected() {
        // This key has the expected length and is built by hand with a multi-user flag and a bad
        // checksum, then encoded with TemplateUtil.encode as key text would be, so only the
        // checksum check can reject it.
        byte[] key = new byte[88];
        byte[] name = "Bob|bob@example.com".getBytes(StandardCharsets.UTF_8);
        System.arraycopy(name, 0, key, 0, name.length);
        key[63] = LicenseInfo.LICENSE_MULTI_USER;
        for (int i = 64; i < 72; i++)
            key[i] = (byte) (i == 64 ? 0x7f : 0xff);
        key[80] = 1;
        assertFalse(LicenseValidator.checkLicense(TemplateUtil.encode(key)));
        assertFalse(LicenseInfo.getInstance().valid);
    }
}
