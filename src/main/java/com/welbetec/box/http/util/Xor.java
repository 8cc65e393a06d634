/*
 * Applies XOR byte transforms keyed by the class constant key: compose XORs each char with the key
 * repeated to the text's length, and parse XORs every ASCII byte with the key's last char only.
 */
package com.welbetec.box.http.util;

import java.io.UnsupportedEncodingException;
import java.util.Timer;

/**
 * 异或加密解密类
 * 
 */
public class Xor {
	private static final String key = "XOR_KEY_PLACEHOLDER";
	Timer timer = new Timer();

	/**
	 * 功能：异或运算
	 * 
	 * @param mask
	 *            异或因子
	 * @param text
	 *            待运算的字符串
	 * @return 异或后的字节流
	 */
	private static byte[] pass(byte mask, String text) {
		byte[] encoded = null;

		try {
			// Chars outside ASCII encode as '?' before the XOR.
			encoded = text.getBytes("ASCII");
			for (int i = 0; i < encoded.length; i++) {
				encoded[i] ^= mask;// 异或运算
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return encoded;
	}

	/**
	 * 功能：异或加密
	 * 
	 * @param code
	 *            明文
	 */
	public static byte[] compose(String code) {
		int strlen = code.length();// 明文长度
		int keylen = key.length();// 密钥长度
		// With a 4-char key and a 10-char text, keyt is the key twice plus its first 2 chars, one
		// key char per text char.
		int remainder = strlen % keylen;// 取余
		int fullRepeats = strlen / keylen;// 整除
		String keyt = "";
		for (int i = 0; i < fullRepeats; i++)
			keyt += key;
		keyt += key.substring(0, remainder);
		byte[] encoded = new byte[code.length()];// 字节流
		for (int i = 0; i < code.length(); i++) {
			byte keyByte = (byte) keyt.charAt(i);
			// Both casts keep only each char's low 8 bits.
			byte codeByte = (byte) code.charAt(i);
			encoded[i] = (byte) (keyByte ^ codeByte);// 异或运算
		}
		return encoded;
	}

	/**
	 * 功能：异或解密
	 * 
	 * @param code
	 * 
	 * @return 解密后的字节流
	 */
	public static byte[] parse(String code) {
		byte[] bs = null;
		String tcode = code;
		int i = key.length();
		if (i > 0) {
			byte keyByte = (byte) key.charAt(i - 1);
			bs = pass(keyByte, tcode);
		}
		return bs;
	}

}
