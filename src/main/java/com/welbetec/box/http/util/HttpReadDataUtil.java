/*
 * Stream helpers: read a whole stream into bytes, close one quietly, and render bytes as lowercase
 * hex.
 */
package com.welbetec.box.http.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class HttpReadDataUtil {

	public static byte[] readDataFromIS(InputStream is) throws IOException {
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		byte[] data = new byte[1024];
		int size;
		// Reads 1024-byte chunks until read reports no bytes; the stream is left open for the
		// caller.
		while ((size = is.read(data)) > 0) {
			os.write(data, 0, size);
		}
		return os.toByteArray();
	}

	/** Null-safe; errors are ignored. */
	public static void close(InputStream is) {
		if (is != null) {
			try {
				is.close();
			} catch (Exception e) {
			}
		}
	}

	public static String getHexString(byte[] data) {
		return data == null ? "" : MD5.toHex(data);
	}
}
