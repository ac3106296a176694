/*
 * Each encrypt draws a fresh random IV, so the same password encrypts to different text every
 * time. decrypt reads that IV back from the first 16 decoded bytes. Any failure in decoding or in
 * the cipher surfaces as CipherException.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the site passwords of the bookmarks store with the master password: AES-128/CBC with a
 * key from SHA-256 of the master password and a random IV, written as Base64(IV + ciphertext).
 */
public final class PasswordCipher {

	public static final class CipherException extends Exception {
		public CipherException(String message, Throwable cause) {
			super(message, cause);
		}
	}

	private static final SecureRandom random = new SecureRandom();
	private final SecretKeySpec key;

	private PasswordCipher(String masterKey) {
		try {
			byte[] digest = MessageDigest.getInstance("SHA-256").digest(
					(masterKey == null ? "" : masterKey).getBytes(StandardCharsets.UTF_8));
			// Only the first 16 of SHA-256's 32 bytes are used, which gives an AES-128 key.
			key = new SecretKeySpec(digest, 0, 16, "AES");
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public static PasswordCipher of(String masterKey) {
		return new PasswordCipher(masterKey);
	}

	public String encrypt(String plain) throws CipherException {
		try {
			byte[] iv = new byte[16];
			random.nextBytes(iv);
			Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
			c.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
			// A null plain throws inside the try, and the exception is wrapped as CipherException
			// like any other failure.
			byte[] enc = c.doFinal(plain.getBytes(StandardCharsets.UTF_8));
			// A 5-byte password pads to one 16-byte block, so out is 32 bytes and its Base64 form
			// is 44 characters.
			byte[] out = new byte[iv.length + enc.length];
			System.arraycopy(iv, 0, out, 0, iv.length);
			System.arraycopy(enc, 0, out, iv.length, enc.length);
			return Base64.getEncoder().encodeToString(out);
		} catch (Exception e) {
			throw new CipherException("encryption failed", e);
		}
	}

	public String decrypt(String encrypted) throws CipherException {
		try {
			byte[] in = Base64.getDecoder().decode(encrypted);
			Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
			// Input shorter than 16 decoded bytes is rejected here by IvParameterSpec and ends as
			// CipherException.
			c.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(in, 0, 16));
			return new String(c.doFinal(in, 16, in.length - 16), StandardCharsets.UTF_8);
		} catch (Exception e) {
			throw new CipherException("decryption failed (wrong master password?)", e);
		}
	}
}
