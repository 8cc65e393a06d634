/*
 * Encrypts and decrypts text with AES in CBC mode with PKCS5 padding, using a caller-supplied key
 * and a fixed class-level IV, and carries the ciphertext as Android Base64 text. encrypt and
 * decrypt build their cipher the same way, so a string from encrypt decrypts with the same key.
 */
package com.welbetec.box.http.util;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class ExplainAES {
	private static byte[] ivBytes = { 0x06, 0x07, 0x08, 0x09, 0x0a, 0x0b, 0x0c,
			0x0b, 0x06, 0x07, 0x08, 0x09, 0x0a, 0x0b, 0x0c, 0x0b };

	public static String encrypt(String key, String clearContent)
			throws Exception {

		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

		// The key string's default-charset bytes must be 16, 24 or 32 long, or init throws.
		SecretKeySpec keySpce = new SecretKeySpec(key.getBytes(), "AES");

		IvParameterSpec ivSpec = new IvParameterSpec(ivBytes);

		cipher.init(Cipher.ENCRYPT_MODE, keySpce, ivSpec);

		String baseText = android.util.Base64.encodeToString(
				cipher.doFinal(clearContent.getBytes()), android.util.Base64.DEFAULT);
		return baseText;
	}

	public static String decrypt(String key, String cipherContent)
			throws Exception {

		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

		SecretKeySpec keySpce = new SecretKeySpec(key.getBytes(), "AES");

		IvParameterSpec ivSpec = new IvParameterSpec(ivBytes);

		cipher.init(Cipher.DECRYPT_MODE, keySpce, ivSpec);
		byte[] baseDecodeText = android.util.Base64
				.decode(cipherContent, android.util.Base64.DEFAULT);
		byte[] plainText = cipher.doFinal(baseDecodeText);
		return new String(plainText);

	}
}
