/*
 * Gathers string helpers for server replies and message framing: decoding reply bytes, fixed-width
 * numbers, literal splitting and substring extraction, replacement, chunking, UTF-8
 * percent-encoding, date formatting and an emptiness test. Split is the base for getSubString,
 * getFrontSub, replace and replaceAll, and getJADInfo builds on getSubString and replaceAll.
 * getInstance returns a new object each call and the class keeps no state.
 */
package com.welbetec.box.http.util;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

public class KOStringUtil {
	
	/**
	 * 返回KOStringUtil实例
	 * 
	 * @return KOStringUtil
	 */
	public static KOStringUtil getInstance() {
		return new KOStringUtil();
	}

	/**
	 * 功能：取得服务端传回的值
	 * 
	 * @param inputbyte
	 *            输入值
	 * @return 生成的字符串
	 */
	public String getClientString(byte[] inputbyte) {
		String res = "";
		String[] tmpcode = new String[] { "utf-8", "ISO-8859-1", "gbk", "gb2312" };
		boolean tmpt = false;
		try {
			// Decodes with the platform default charset; the charset loop below runs only if this
			// throws, trying each name in lower then upper case.
			res = new String(inputbyte, 0, inputbyte.length);
			tmpt = true;
		} catch (Error e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (!tmpt) {
			for (int i = 0, j = tmpcode.length; i < j; i++) {
				tmpt = false;
				try {
					try {
						res = new String(inputbyte, 0, inputbyte.length,
								tmpcode[i].toLowerCase());
						tmpt = true;
					} catch (Error e) {
					} catch (Exception e) {
					}
					if (!tmpt) {
						res = new String(inputbyte, 0, inputbyte.length,
								tmpcode[i].toUpperCase());
						tmpt = true;
					}
				} catch (Error e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (tmpt)
					break;
			}
		}
		try {
			// Encodes spaces and removes each "amp;", so "a&amp;b c" becomes "a&b%20c"; replaceAll
			// also trims the result.
			res = this.replaceAll(res, " ", "%20");
			res = this.replaceAll(res, "amp;", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}
	/**
	 * 功能：将正整数转换为String类型，长度定长
	 * 
	 * @param inum
	 *            待转换的整数
	 * @param lth
	 *            制定的长度
	 * @return 定长的字符串
	 */
	public String KONumFormat(int inum, int lth) {
		// Builds a pattern of lth zeros, so KONumFormat(42, 5) gives "00042"; longer numbers are
		// not cut, and 123456 gives "123456".
		String res = "";
		for (int i = 0; i < lth; i++)
			res += "0";
		int tmpc = inum;
		try {
			DecimalFormat df1 = new DecimalFormat(res);
			res = df1.format(tmpc);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * 功能：按照定义符号对字符串进行切割
	 * 
	 * @param original
	 *            待切割字符串
	 * @param regex
	 *            切割符号
	 * @return String[]
	 */
	public String[] Split(String original, String regex) {
		Vector v = new Vector();
		int startindex;
		int index = 0;
		// Splits on the literal text, not a regex, and always returns at least one element; "a,b,"
		// with "," gives "a" and "b", then the empty tail after index 4.
		startindex = original.indexOf(regex);
		while (startindex < original.length() && startindex != -1) {
			String temp = original.substring(index, startindex);
			v.addElement(temp);
			index = startindex + regex.length();
			startindex = original.indexOf(regex, regex.length() + startindex);

		}
		v.addElement(original.substring(index));
		String[] str = new String[v.size()];
		for (int i = 0, j = str.length; i < j; i++)
			str[i] = (String) v.elementAt(i);
		return str;
	}


	/**
	 * 功能：取切割后的字符串
	 * 
	 * @param tsrcstr
	 *            待切割字符串
	 * @param tsub1
	 *            前边界字符串
	 * @param tsub2
	 *            后边界字符串
	 * @return 切割后的字符串
	 */
	public String getSubString(String tsrcstr, String tsub1, String tsub2) {
		String res = "";
		String srcstr = tsrcstr, sub1 = tsub1;
		try {
			String sub2 = tsub2;
			// Split(...)[1] is only the text between the first and second sub1, so "a=b=c" with
			// "=" gives "b"; when sub1 is absent the index throws, is caught and "" is returned.
			if (sub1.equals(""))
				res = srcstr;
			else
				res = Split(srcstr, sub1)[1];
			if (!sub2.equals("")) {
				res = Split(res, sub2)[0];
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res.trim();
	}

	/**
	 * 功能：取URL拼接的地址用
	 * 
	 * @param tsrcstr
	 *            待切割字符串
	 * @param tsub1
	 *            前边界字符串
	 * @param tsub2
	 *            后边界字符串
	 * @return 切割后的字符串
	 */
	public String getFrontSub(String tsrcstr, String tsub1, String tsub2) {
		String res = "";
		String srcstr = tsrcstr, sub1 = tsub1;
		try {
			String sub2 = tsub2;
			if (sub1.equals(""))
				res = srcstr;
			else
				res = Split(srcstr, sub1)[0];
			if (!sub2.equals("")) {
				res = res.substring(res.lastIndexOf(tsub2) + 1, res.length());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res.trim();
	}

	/**
	 * 功能：替换字符串
	 * 
	 * @param src
	 *            原始字符串
	 * @param key
	 *            待删除字符串
	 * @return 替换后的字符串
	 */
	public String replace(String src, String key) {
		String res = "";
		try {
			String[] tmpary = Split(src, key);
			for (int i = 0, j = tmpary.length; i < j; i++) {
				res += tmpary[i];
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res.trim();
	}

	/**
	 * 功能：替换字符串
	 * 
	 * @param src
	 *            原始字符串
	 * @param key
	 *            待删除字符串
	 * @return 替换后的字符串
	 */
	public String replaceAll(String src, String key, String key1) {
		String res = "";
		try {
			String[] tmpary = Split(src, key);
			// Rejoins the pieces with key1 between them, so each key becomes key1, then trims the
			// ends.
			res = tmpary[0];
			for (int i = 1, j = tmpary.length; i < j; i++) {
				res += key1 + tmpary[i];
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res.trim();
	}

	/**
	 * 功能：分析JAD信息
	 * 
	 * @param jadinfo
	 *            JAD信息
	 * @return 取得jad信息
	 */
	public String[] getJADInfo(String jadinfo) {
		String[] res = null;
		try {
			res = new String[3];
			// Spaces are dropped first, then each value runs from its attribute name to the next
			// newline, with "%20" removed; a missing attribute yields "", and any throw makes the
			// whole result null.
			String s = getInstance().replaceAll(jadinfo, " ", "");
			res[0] = getInstance().getSubString(s.trim(),
					"MIDlet-Jar-URL:", "\n");
			res[0] = this.replaceAll(res[0], "%20", "");
			res[1] = getInstance().getSubString(s.trim(),
					"MIDlet-Install-Notify:", "\n");
			res[1] = this.replaceAll(res[1], "%20", "");
			res[2] = getInstance().getSubString(s.trim(),
					"MIDlet-Jar-Size:", "\n");
			res[2] = this.replaceAll(res[2], "%20", "");
		} catch (Error e) {
			res = null;
			e.printStackTrace();
		} catch (Exception e) {
			res = null;
			e.printStackTrace();
		}
		return res;
	}
	/**
	 * <p>功能描述：控制报文</p>
	 * @param message	报文字节流
	 * @param len	报文长度
	 * @return			控制后的报文字节流
	 */
	public ArrayList<byte[]> controlChar(byte[] message, int len) {
		int count = message.length / len;
		ArrayList<byte[]> result = new ArrayList<byte[]>();
		// For 10 bytes and len 4, count is 2: chunks [0,4) and [4,8), then the tail [8,10); an
		// empty tail is skipped, and a message no longer than len is returned as the same array.
		if (message.length > len) {
			for (int i = 0; i < count; i++) {
				byte[] bytes = KOBytesUtil.getInstance().subBytes(message, len * i,
						(i + 1) * len);
				result.add(bytes);
			}
			byte[] bytes = KOBytesUtil.getInstance().subBytes(message, len * count,
					message.length);
			if (bytes.length > 0) {
				result.add(bytes);
			}
		} else {
			result.add(message);
		}
		return result;
	}
	/**
	 * <p>功能描述：控制报文</p>
	 * @param message	字符串
	 * @param len		长度
	 * @return			控制后的字符串数组
	 */
	public String[] controlStr(String message, int len) {
		int count = message.length() / len;
		String[] result = new String[count + 1];
		// The array has count + 1 slots: when the length is an exact multiple of len the last slot
		// is "", and when it equals len only the first slot is filled and the second stays null.
		if (message.length() > len) {
			for (int i = 0; i < count; i++) {
				result[i] = message.substring(len * i, (i + 1) * len);
			}
			result[count] = message.substring(len * count, message.length());
		} else {
			result[0] = message;
		}
		return result;
	}
	public String Utf8URLencode(String text) {
		StringBuffer result = new StringBuffer();
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			// ASCII chars pass unchanged, spaces and reserved chars included; others become one
			// %XX per UTF-8 byte, so 'é' gives "%C3%A9", two hex digits each since every such byte
			// is at least 0x80.
			if (c >= 0 && c <= 127) {
				result.append(c);
			} else {
				byte[] b = new byte[0];
				try {
					b = Character.toString(c).getBytes("UTF-8");
				} catch (Exception ex) {
				}
				for (int j = 0; j < b.length; j++) {
					int k = b[j];
					if (k < 0)
						k += 256;
					result.append("%"
							+ Integer.toHexString(k).toUpperCase());
				}
			}
		}
		return result.toString();
	}
	
	public String fotmatDate(Date myDate){
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String strDate = formatter.format(myDate);
		return strDate;
	}
	public boolean isNull(String result){
		boolean res=true;
		// Counts the literal text "null" as empty too.
		if(result!=null&&!"".equals(result)&&!"null".equals(result)){
			res=false;
		}
		return res;
	}
}
