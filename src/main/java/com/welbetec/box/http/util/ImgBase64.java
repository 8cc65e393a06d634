/*
 * Converts between Base64 image strings and Android Bitmaps; both methods print and swallow any
 * exception and return null on failure.
 */
package com.welbetec.box.http.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class ImgBase64 {
	/**
	 * 将base64编码的图片字符串转成Bitmap
	 * 
	 * @param imgBase64Str
	 *            base64编码字符串
	 * @return bitmap
	 */
	public static Bitmap getBitmap(String imgBase64Str) {
		Bitmap bitmap = null;
		try {
			byte[] bitmapArray;
			bitmapArray = Base64.decode(imgBase64Str, 0);
			// decodeByteArray returns null when the bytes are not a decodable image, so invalid
			// images also yield null.
			bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0,
					bitmapArray.length);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * 将bitmap转成base64字符串
	 * 
	 * @param bitmap
	 * @return
	 */
	public static String getBitmapStrBase64(Bitmap bitmap) {
		String result = null;
		ByteArrayOutputStream baos = null;
		try {
			baos = new ByteArrayOutputStream();
			// PNG is lossless, so the quality value 100 is ignored; a null bitmap throws here and
			// the method returns null.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);

			byte[] byttes = baos.toByteArray();
			result = Base64.encodeToString(byttes, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
