/*
 * Sends one request through the shared ServicePool. It initialises the pool if needed and returns
 * null without sending when HttpUtils reports no network. Otherwise it queues a post carrying the
 * URL and body, and returns whatever addPost returns.
 */
package com.welbetec.box.http.message;

import android.content.Context;

import com.welbetec.box.http.service.HttpRequesterIntf;
import com.welbetec.box.http.service.ServicePool;
import com.welbetec.box.http.util.HttpUtils;

import java.io.InputStream;

public class HttpMessageUtil {

	public static HttpMessageUtil getinstance() {
		if (httpMessage == null) {
			httpMessage = new HttpMessageUtil();
		}
		return httpMessage;
	}

	public Object result(Context context, int rq, String urls,
						 String strpostparams, String HttpPostType,
						 HttpRequesterIntf httpRequesterIntf) {
		Object obj = null;
		try {
			// Initialisation runs only while the pool reports not ready, so repeated requests do
			// not re-initialise it.
			if (!ServicePool.getinstance().isInitReady())
				ServicePool.getinstance().init(context);
		} catch (Exception e) {
		}
		boolean net = HttpUtils.isNetwork(context);
		if (!net)
			return obj;
		obj = ServicePool
				.getinstance()
				.getHttpService()
				.addPost(httpRequesterIntf,
						new String[] { urls, strpostparams }, mPostInputStream,
						HttpPostType, "REQUEST_TYPE_DATA", "SERVER_TYPE_NORMAL");
		return obj;
	}

	private InputStream mPostInputStream = null;

	public static HttpMessageUtil httpMessage = null;
}
