/*
 * Computes MD5 digests and renders bytes as lowercase hexadecimal text.
 */
package com.welbetec.box.http.util;

import java.security.MessageDigest;

public class MD5 {

	/** Hex MD5 of the UTF-8 bytes of s. */
	public static String md5(String s) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			return toHex(md.digest(s.getBytes("UTF-8")));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	static String toHex(byte[] data) {
		StringBuilder sb = new StringBuilder(data.length * 2);
		for (byte b : data) {
			// Two digits per byte, high nibble first; the masks undo sign extension, so byte -85
			// (0xAB) gives "ab".
			sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
		}
		return sb.toString();
	}
}
