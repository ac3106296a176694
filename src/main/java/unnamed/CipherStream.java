/*
 * Wraps streams so bytes pass through JetS3t's EncryptionUtil, keyed by the CipherKey's password:
 * reading a wrapped input yields ciphertext, and writing ciphertext to a wrapped output yields
 * plaintext. Each wrap builds a new EncryptionUtil.
 */
package unnamed;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;

import org.jets3t.service.security.EncryptionUtil;

/**
 * Encrypts and decrypts streams with a CipherKey in JetS3t's password-based format.
 */
public final class CipherStream {
	private final CipherKey key;

	public CipherStream(CipherKey key) {
		this.key = key;
	}

	/** Reading gives the encrypted bytes of in. */
	public InputStream wrapInput(InputStream in) throws GeneralSecurityException {
		return new EncryptionUtil(key.password).encrypt(in);
	}

	/** Encrypted bytes written are decrypted into out. */
	public OutputStream wrapOutput(OutputStream out) throws GeneralSecurityException {
		return new EncryptionUtil(key.password).decrypt(out);
	}
}
