/*
 * Builds a request string from an interface number and a JSON object, framed by a header and a
 * random suffix from randomString.
 */
package com.welbetec.box.http.util;

import java.util.Random;

import org.json.JSONObject;

/**
 * 获取http报文
 * 
 */
public class HttpPostContentUtil {

	/**
	 * 返回HttpPostContentUtil实例
	 * 
	 * @return HttpPostContentUtil
	 */
	public static HttpPostContentUtil getInstance() {
		return new HttpPostContentUtil();

	}

	/**
	 * 生成http请求报文
	 * 
	 * @param interfaceNum：接口号
	 * @param jsonobject：发送给服务器的数据对象
	 * @return 生成的http报文
	 */
	public String sendJSONData(String interfaceNum, JSONObject jsonobject) {
		String result = "";
		// 安全码
		String randomStr = randomString();
		if (jsonobject.toString().length() > 0) {
			byte[] contentBytes = Base64Util.encode(jsonobject.toString()
					.getBytes());
			// The header is interfaceNum, "HB", the suffix length (one digit, 1 to 8) and the
			// encoded body length padded to five digits; "1001" with a 3-char suffix and 12
			// encoded bytes gives "1001HB300012", then the body, then the suffix.
			result += interfaceNum + "HB" + randomStr.length()
					+ KOStringUtil.getInstance().KONumFormat(contentBytes.length, 5);
			result += new String(contentBytes);
			result += randomStr;
		}
		return result;
	}
	/**
	 * @方法说明:生成随机字符串
	 */
	public String randomString() {
		int length = new Random().nextInt(8) + 1;
		if (length < 1)
			return null;
		Random randGen = new Random();
		// Digits appear twice in the alphabet, so each digit is twice as likely as each letter.
		char[] numbersAndLetters = "0123456789abcdefghijklmnopqrstuvwxyz0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ"
				.toCharArray();
		char[] randBuffer = new char[length];
		for (int i = 0; i < randBuffer.length; i++) {
			randBuffer[i] = numbersAndLetters[randGen.nextInt(numbersAndLetters.length)];
		}
		return new String(randBuffer);
	}


}
