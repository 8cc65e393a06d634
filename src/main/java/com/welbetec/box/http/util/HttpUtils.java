package com.welbetec.box.http.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class HttpUtils {

	public static boolean isNetwork(Context ctx) {
		ConnectivityManager cm = (ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm == null ? null : cm.getActiveNetworkInfo();
		return ni != null && ni.isConnected();
	}

	public static HttpURLConnection openConnection(Context ctx, URL url)
			throws IOException {
		// Callers store the request's key after queueing it, in the same UI task: let that task
		// end before the request goes out, so that a fast reply finds its key.
		if (Looper.myLooper() != Looper.getMainLooper()) {
			CountDownLatch uiDone = new CountDownLatch(1);
			new Handler(Looper.getMainLooper()).post(uiDone::countDown);
			try {
				uiDone.await(2, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		return (HttpURLConnection) url.openConnection();
	}
}
