package com.welbetec.box.http.util;

/**
 * byte类型的工具类
 * 
 * 
 */
public class KOBytesUtil {

	/**
	 * 返回KOBytesUtil实例
	 * 
	 * @return KOBytesUtil
	 */
	public static KOBytesUtil getInstance() {
		return new KOBytesUtil();

	}

	// 合并byte数组
	public byte[] addBytes(byte[] src1, byte[] src2) {
		return addNetBytes(src1, src2);
	}

	/**
	 * 功能：将两个byte数组依次合并成一个byte数组,并添加一个结束符(0)
	 * 
	 * @param src1
	 *            byte1数组
	 * @param src2
	 *            byte2数组
	 * @return 合并后的byte数组
	 */
	public byte[] addAgentBytes(byte[] src1, byte[] src2) {
		byte[] dest = new byte[src1.length + src2.length + 1];
		System.arraycopy(src1, 0, dest, 0, src1.length);
		System.arraycopy(src2, 0, dest, src1.length, src2.length);
		dest[src1.length + src2.length] = (byte) 0x00;
		return dest;
	}

	/**
	 * 功能：将两个byte数组依次合并成一个byte数组
	 * 
	 * @param src1
	 *            byte1数组
	 * @param src2
	 *            byte2数组
	 * @return 合并后的byte数组
	 */
	public byte[] addNetBytes(byte[] src1, byte[] src2) {
		byte[] dest = new byte[src1.length + src2.length];
		System.arraycopy(src1, 0, dest, 0, src1.length);
		System.arraycopy(src2, 0, dest, src1.length, src2.length);
		return dest;
	}

	/**
	 * @方法说明: 功能：将多个byte数组依次合并成一个byte数组,并去掉其中的结束符(0)
	 * 
	 * @param maxlength
	 *            合并缓冲区长度
	 * @param src
	 *            待合并的byte数组
	 * @return 合并后的byte数组
	 */
	public byte[] addBytes(int maxlength, byte[]... src) {
		byte[] dest = new byte[maxlength];
		int index = 0;
		int length;
		for (int i = 0; i < src.length; i++) {
			length = src[i].length;
			System.arraycopy(src[i], 0, dest, index, length);
			index += length;
		}
		int j = 0;
		for (int i = 0; i < dest.length; i++) {
			if (dest[i] == 0x00)
				j++;
		}
		byte[] result = new byte[dest.length - j];
		int k = 0;
		for (int i = 0; i < dest.length; i++) {
			if (dest[i] != 0x00) {
				result[k] = dest[i];
				k++;
			}
		}
		return result;
	}

	/**
	 * 功能：将byte数组分割
	 * 
	 * @param src1
	 *            byte1数组
	 * @param start
	 *            分割初始位置
	 * @param end
	 *            分割结束位置
	 * @return 分割后的byte数组
	 */
	public byte[] subBytes(byte[] src1, int start, int end) {
		byte[] dest = new byte[end - start];
		System.arraycopy(src1, start, dest, 0, end - start);
		return dest;
	}
}
