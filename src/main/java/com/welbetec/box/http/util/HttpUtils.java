/*
 * Network helpers: an availability check handed to BaseUtil, and opening a connection for a URL.
 */
package com.welbetec.box.http.util;

import android.content.Context;

import com.welbetec.box.utils.BaseUtil;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {

	public static boolean isNetwork(Context ctx) {
		return BaseUtil.isNetworkAvailable(ctx);
	}

	public static HttpURLConnection openConnection(Context ctx, URL url)
			throws IOException {
		// The cast expects an http or https URL.
		return (HttpURLConnection) url.openConnection();
	}
}
