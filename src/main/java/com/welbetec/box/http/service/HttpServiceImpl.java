/*
 * Runs a single background worker thread that takes queued HTTP requests one at a time, sends each
 * as GET or POST, and hands the response stream to the requester registered with that request.
 * Callers add requests through addPost or addRequest, which put them in the shared queue and wake
 * the worker by notifying on the HttpTask object, and the worker idles with wait on that same
 * object when the queue is empty. init must run before start, because the connection code reads
 * the cookie from the preferences that init opens. After five failed attempts in a row the queue
 * is either cleared, with a connection-error event fired through the EventCenter, or a null stream
 * is delivered, depending on notFireConnError.
 */
package com.welbetec.box.http.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.welbetec.box.http.mapinfo.HttpConstantUtil;
import com.welbetec.box.http.mapinfo.L;
import com.welbetec.box.http.util.HttpReadDataUtil;
import com.welbetec.box.http.util.HttpUtils;
import com.welbetec.box.http.util.Log;
import com.welbetec.box.http.util.LogFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Calendar;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class HttpServiceImpl implements HttpServiceIntf, EventListener {

	public static final String GET = "GET";
	public static final String POST = "POST";

	protected Log log;
	protected Context ctx;
	protected HttpRequestQueue queue;
	protected HttpTask ht;
	protected UUID lastReqId;
	/**
	 * Reset to 0 by clear.
	 */
	protected int lastLoginCode = 0;
	/**
	 * Session cookie taken from a set-cookie header containing "od="; also saved under "mCookie"
	 * so it is sent on later connections.
	 */
	public String sCookie;
	protected EventCenter eventCenter;

	/**
	 * Not read anywhere in this class.
	 */
	protected final String boundary = "--------boundary";

	protected String param;

	protected SharedPreferences.Editor editor;

	/**
	 * Set only while onConnectionError clears the queue, so requests added during the clear are
	 * not wiped with the rest.
	 */
	protected boolean refuseRequest = false;

	public HttpServiceImpl() {
		lastReqId = null;
		log = LogFactory.getLog(HttpServiceImpl.class);
		queue = new HttpRequestQueue();
		ht = null;
		// The event center is read from the pool here, so the pool must already have created its
		// EventCenter before this constructor runs.
		eventCenter = ServicePool.getinstance().getEventCenter();
	}

	/**
	 * default: false
	 */
	public boolean notFireConnError = false;

	public void init(Context ctx) throws Exception {
		this.ctx = ctx;
		// The preferences go into a static holder, and getConnection reads the cookie from it, so
		// no request may be sent before this runs.
		HttpConstantUtil.sp = ctx.getSharedPreferences("http_config",
				Context.MODE_PRIVATE);
		editor = HttpConstantUtil.sp.edit();
	}

	/**
	 * Guards start and stop so that repeated calls do not start a second worker or stop twice.
	 */
	protected volatile boolean isStart = false;

	public void start() {
		if (!isStart) {
			isStart = true;
			startService();
		}
	}

	/**
	 * Creates a worker only when none exists; stopService sets ht back to null, so a later start
	 * creates a fresh thread.
	 */
	protected synchronized void startService() {
		if (ht == null) {
			ht = new HttpTask();
			Thread t = new Thread(ht);
			t.start();
		}
	}

	protected void notifyListener(Object target) {
		synchronized (target) {
			target.notifyAll();
		}
	}

	public void stop() {
		if (isStart) {
			isStart = false;
			stopService();
		}
	}

	/**
	 * Sets the stop flag first and then wakes the worker if it is waiting, so it sees the flag and
	 * returns; the queue is cleared as well.
	 */
	protected void stopService() {
		if (ht != null) {
			ht.stop();
			notifyListener(ht);
			clear();
			ht = null;
		}
	}

	class HttpTask implements Runnable {

		protected boolean stop = false;

		public void stop() {
			stop = true;
		}

		HttpURLConnection conn = null;

		InputStream is = null;

		@Override
		public void run() {
			UUID reqID;
			// Counts attempts since the last success; it rises on each try and is reset to 0 when
			// a response has been delivered.
			int errCound = 0;
			while (true) {
				reqID = getNextRequestID();
				if (stop) {
					log.debug("exit http task on 'stop'");
					return;
				}
				StringBuilder sb = null;
				try {
					if (reqID == null) {
						synchronized (this) {
							// Checks again while holding the lock that adders notify on, so a
							// request added between the first check and wait cannot be missed.
							if (getNextRequestID() == null) { // a request added since the look above has notified already
								this.wait();
							}
						}
					} else {
						errCound++;
						HttpRequest hr = null;
						synchronized (queue) {
							hr = queue.getRequest(reqID);
						}
						sb = new StringBuilder();
						sb.append(hr.req[0]);
						String reqData = hr.req[1];
						if (reqData != null && !hr.forcePost) {
							sb.append("?").append(reqData);
						}
						String url = sb.toString();
						URL uri = new URL(url);

						conn = doConnection(uri, hr.req[1], hr.is, hr.forcePost);
						is = conn.getInputStream();

						String cookie = conn.getHeaderField("set-cookie");
						if (cookie != null && cookie.length() > 0) {
							if (cookie != null && cookie.length() > 0
									&& cookie.contains("od=")) {
								sCookie = cookie;
								editor.putString("mCookie", sCookie);
								editor.commit();
							}
						}

						// A response that arrives after stop was requested is dropped instead of
						// being delivered.
						if (!stop) {
							onResponse(is);
						}
						sb.setLength(0);
						sb.append("read finished from URL: ").append(uri.toString())
								.append("; at: ")
								.append(Calendar.getInstance().getTime().toGMTString());
						log.debug(sb.toString());
						errCound = 0;
					}
				} catch (InterruptedException e) {
					StringBuilder tmp = new StringBuilder();
					tmp.append("waiting was breaked while waiting for new request: ");
					if (sb != null) {
						tmp.append(sb);
					}
					L.d("", "http5", e);
					log.error(tmp.toString(), e);
				} catch (MalformedURLException e) {
					L.d("", "http6", e);
					log.error("error on build url request: " + sb.toString(), e);
				} catch (IOException e) {
					StringBuilder tmp = new StringBuilder();
					tmp.append("error on using received data: ");
					if (sb != null) {
						tmp.append(sb);
					}
					L.d("http6", tmp.toString(), e);
					log.error(tmp.toString(), e);
				} catch (Exception e) {
					StringBuilder ss = new StringBuilder();
					ss.append("error when connecting to server:");
					if (sb != null) {
						ss.append(sb);
					}
					L.d("http7", ss.toString(), e);
					log.error(ss.toString(), e);
				} finally {
					HttpReadDataUtil.close(is);
					close(conn);
				}
				// A failed request is not removed here, so the loop picks up the next queued
				// request again; five failures in a row without a success lead to the error
				// handling below.
				if (errCound == 5) {
					errCound = 0;
					if (notFireConnError) {
						try {
							// Passes a null stream to the requester of the current request, and
							// the request is removed once delivery completes.
							onResponse(null);
						} catch (IOException e) {
							L.d("http8", "", e);
						}
					} else {
						synchronized (queue) {
							// Only fires the error event if the next queued request is still the
							// same id object that just failed.
							onConnectionError(getNextRequestID() == reqID);
						}
					}
				}
			}
		}
	}

	/**
	 * Accepts the three request type names regardless of case; any other value throws.
	 */
	protected void checkReqType(String reqType) {
		if (reqType.equalsIgnoreCase("REQUEST_TYPE_DATA")
				|| reqType.equalsIgnoreCase("REQUEST_TYPE_DIRECT")
				|| reqType.equalsIgnoreCase("REQUEST_TYPE_RESIZED_IMAGE")) {
			return;
		}
		throw new RuntimeException("request type not recognized");
	}

	/**
	 * Turns an empty query or body string into null, so the worker appends no "?" and sends no
	 * POST body.
	 */
	protected String checkStr(String str) {
		if (str == null || str.length() == 0) {
			return null;
		}
		return str;
	}

	/**
	 * Unlike addRequest, this accepts a body stream and an explicit method, and it does not check
	 * the started state or the request type.
	 */
	public Object addPost(HttpRequesterIntf callback, String[] req,
			InputStream is, String httpType, String reqType, String svrType) {
		Object result = null;
		if (refuseRequest) { // 连接出错时，不可添加新请求
			return null;
		}
		HttpRequest hr = new HttpRequest();
		hr.req = req;
		hr.is = is;
		hr.reqType = reqType;
		hr.svrType = svrType;
		param = hr.req[1];

		// Any value other than exactly "POST" leaves the request as a GET, unless a body stream is
		// given, in which case doConnection still uses POST.
		if (httpType.equals(POST)) {
			hr.forcePost = true;
		} else {
			hr.forcePost = false;
		}
		L.d("forcePost", hr.forcePost + "");
		// Only a call made on the main thread gets the latch; calls from other threads are
		// delivered without waiting.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			// The screens store the returned key in the UI task that queues the request: its reply waits for that task.
			hr.callerDone = new CountDownLatch(1);
			// The countdown is posted behind the UI task that is currently running, so it fires
			// only after that task has stored the returned key.
			new Handler(Looper.getMainLooper()).post(hr.callerDone::countDown);
		}
		synchronized (queue) {
			result = queue.addRequest(callback, hr);
		}
		synchronized (ht) {
			ht.notifyAll();
		}
		return result;
	}

	public Object addRequest(HttpRequesterIntf callback, String[] req,
			String reqType, String svrType) {

		// Returns null while the queue is being cleared, and also when the worker is missing.
		if (refuseRequest) { // 连接出错时，不可添加新请求
			return null;
		}
		if (!isStart) {
			throw new RuntimeException("HTTP service has not been started.");
		}
		if (ht == null) {
			return null;
		}
		checkReqType(reqType);

		HttpRequest hr = new HttpRequest();
		hr.req = req;
		// This writes into the caller's array, because hr.req is the same array object that was
		// passed in.
		hr.req[1] = checkStr(hr.req[1]);
		hr.reqType = reqType;
		hr.svrType = svrType;
		Object result;
		synchronized (queue) {
			result = queue.addRequest(callback, hr);
		}
		synchronized (ht) {
			ht.notifyAll();
		}
		return result;

	}

	public void removeRequestBySender(HttpRequesterIntf sender) {
		synchronized (queue) {
			queue.removeRequestBySender(sender);
		}
	}

	public void removeRequestByID(Object reqID) {
		synchronized (queue) {
			queue.removeRequestByID((UUID) reqID);
		}
	}

	/**
	 * Also records the id in lastReqId, which onResponse and the response helpers use to find the
	 * request and its requester.
	 */
	protected UUID getNextRequestID() {
		synchronized (queue) {
			lastReqId = queue.getNextRequest();
			return lastReqId;
		}
	}

	public boolean hasRequestInPending(Object reqID) {
		throw new RuntimeException("not been implemented");
	}

	public void clear() {
		synchronized (queue) {
			queue.clear();
		}
		lastReqId = null;
		lastLoginCode = 0;
	}

	/**
	 * Reads in 50-byte chunks until read returns 0 or -1, for example 120 bytes arrive as 50, 50
	 * and 20.
	 */
	protected byte[] readDataFromIS(InputStream is) throws IOException {
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		byte[] data = new byte[50];
		int size;
		while ((size = is.read(data)) > 0) {
			os.write(data, 0, size);
		}
		return os.toByteArray();
	}

	/**
	 * Buffers the whole body in memory before calling the requester, so the requester receives a
	 * byte-array stream that stays readable after the worker closes the connection.
	 */
	protected void onDataResponse(InputStream is) throws IOException {
		HttpRequesterIntf reqer = null;
		boolean debug = false;
		byte[] data = null;
		try {
			data = readDataFromIS(is);
		} catch (IOException e) {
			L.d("", "http2", e);
			throw e;
		} catch (Exception e) {
			StringBuilder sb = new StringBuilder();
			sb.append("the response which expected as String is format error: ");
			if (debug) {
				sb.append(HttpReadDataUtil.getHexString(data));
			}
			L.d("http3", sb.toString(), e);
			log.error(sb.toString(), e);
			throw new IOException(sb.toString(), e);
		}
		synchronized (queue) {
			reqer = queue.getRequester(lastReqId);
		}
		if (reqer != null) {
			InputStream dataIs = new ByteArrayInputStream(data);
			reqer.onReponse(lastReqId, dataIs);
		}
	}

	/**
	 * Hands over the live connection stream, which the worker closes right after this returns, so
	 * the requester must consume it during the callback.
	 */
	protected void onFileResponse(InputStream is) throws IOException {
		HttpRequesterIntf reqer = null;
		synchronized (queue) {
			reqer = queue.getRequester(lastReqId);
		}
		if (reqer != null) {
			reqer.onReponse(lastReqId, is);
		}
	}

	/**
	 * Does nothing if the request has already been removed, for example by removeRequestByID or
	 * clear, so a cancelled request gets no callback.
	 */
	protected synchronized void onResponse(InputStream is) throws IOException {
		HttpRequest hr = null;
		synchronized (queue) {
			hr = queue.getRequest(lastReqId);
		}
		if (hr != null) {
			if (hr.callerDone != null) {
				try {
					// Waits at most 2 seconds for the UI task that queued the request; if the wait
					// is interrupted, the interrupt flag is set again and delivery continues.
					hr.callerDone.await(2, TimeUnit.SECONDS);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}
			// A null type, "REQUEST_TYPE_DIRECT" or "REQUEST_TYPE_RESIZED_IMAGE" gets the raw
			// stream; any other type gets the buffered data path.
			if (hr.reqType == null
					|| hr.reqType.equalsIgnoreCase("REQUEST_TYPE_DIRECT")
					|| hr.reqType.equalsIgnoreCase("REQUEST_TYPE_RESIZED_IMAGE")) {
				this.onFileResponse(is);
			} else {
				this.onDataResponse(is);
			}
			synchronized (queue) {
				queue.removeRequestByID(lastReqId);
			}
		}
	}

	protected void close(HttpURLConnection conn) {
		if (conn != null) {
			try {
				conn.disconnect();
			} catch (Exception e) {
				L.d("", "http4", e);
			}
		}
	}

	public int getLastLoginErrorCode() {
		return 0;
	}

	protected void fireConnectionError() {
		eventCenter.fireEvent(this, "com.newsmartapp.http.ConnectionError");
	}

	public static volatile boolean someOneNotifiedNetworkError = false;

	/**
	 * Called with true from the worker after repeated failures, and with false from onEvent when
	 * the error event arrives, so handling that event does not fire it again.
	 */
	protected void onConnectionError(boolean fireConn) {
		refuseRequest = true; // 在真正清除请求之前禁止添加
		// While one thread is firing the event, another thread arriving here skips firing; the
		// flag is reset afterwards so a later error fires again.
		if (fireConn && someOneNotifiedNetworkError == false) {// 只对第一个请求提示错误信息
			synchronized (HttpServiceImpl.class) {
				if (someOneNotifiedNetworkError == false) {
					someOneNotifiedNetworkError = true;
					fireConnectionError();
					someOneNotifiedNetworkError = false;
				}
			}
		}
		synchronized (queue) {
			queue.clear();
		}
		refuseRequest = false;// 解除禁止添加请求
	}

	/**
	 * Reads the stored cookie with sCookie as the default, so the in-memory cookie is used when
	 * nothing has been saved yet.
	 */
	protected HttpURLConnection getConnection(URL url, boolean isPost)
			throws IOException {
		String hostName = url.getHost();

		HttpURLConnection httpConn = HttpUtils.openConnection(ctx, url);

		httpConn.setRequestProperty("Host", hostName);
		// Read timeout is 10 seconds and connect timeout 5 seconds, so one failed attempt can take
		// up to about 15 seconds.
		httpConn.setReadTimeout(10000);
		httpConn.setConnectTimeout(5000);
		httpConn.setDoInput(true);
		httpConn.setUseCaches(false);

		httpConn.setRequestProperty("Connection", "Keep-Alive");
		httpConn.setRequestProperty("Charset", "UTF-8");

		if (HttpConstantUtil.sp.getString("mCookie", sCookie) != null
				&& HttpConstantUtil.sp.getString("mCookie", sCookie).length() > 0) {
			httpConn.setRequestProperty("Cookie",
					HttpConstantUtil.sp.getString("mCookie", sCookie));
		}

		L.d("post", isPost + "");
		if (isPost) {
			httpConn.setDoOutput(true);
			httpConn.setRequestProperty("content-Type",
					"application/x-www-form-urlencoded");
		} else {
			httpConn.setRequestProperty("content-Type",
					"application/x-www-form-urlencoded");
		}

		return httpConn;
	}

	protected void postData(HttpURLConnection conn, String postData)
			throws IOException {
		OutputStream os = conn.getOutputStream();
		os.write(postData.getBytes("utf-8"));
		os.flush();
		os.close();
	}

	/**
	 * Shared copy buffer for body streams; it is used from the worker thread only.
	 */
	protected byte[] data = new byte[512];

	protected void postData(HttpURLConnection conn, InputStream is)
			throws IOException {
		OutputStream os = conn.getOutputStream();
		int size;
		while ((size = is.read(data)) != -1) {
			os.write(data, 0, size);
		}
		os.flush();
		os.close();
	}

	/**
	 * Makes at most two attempts; each failure closes that connection and shows a toast on the
	 * main thread, and the second failure's exception is thrown to the worker.
	 */
	protected HttpURLConnection doConnection(URL url, String postData,
			InputStream is, boolean forcePost) throws IOException {
		// on connection error, re-create the connection
		HttpURLConnection httpConn = null;
		IOException exp = null;
		StringBuilder sb;
		boolean successful;
		for (int i = 0; i != 2; i++) {
			exp = null;
			try {
				httpConn = getConnection(url, forcePost);
				// GET is used only when there is neither a body stream nor a forced POST.
				if ((is == null) && (!forcePost)) {
					httpConn.setRequestMethod(GET);
				} else {
					httpConn.setRequestMethod(POST);
				}
				sb = new StringBuilder();
				sb.append("connect to URL: ").append(url.toString())
						.append("; at: ");
				sb.append(Calendar.getInstance().getTime().toGMTString());
				log.debug(sb.toString());
				L.d("url", sb.toString());
				httpConn.connect();

				sb.setLength(0);
				sb.append("connected to URL: ").append(url.toString())
						.append("; at: ");
				sb.append(Calendar.getInstance().getTime().toGMTString());
				log.debug(sb.toString());

				// A body stream is written first, and the form string is written only for forced
				// POSTs that have data.
				if (is != null) {
					postData(httpConn, is);
				}
				if (forcePost) {
					if (postData != null) {
						postData(httpConn, postData);
						log.debug("post:" + postData);
					}
				}
			} catch (IOException e) {
				exp = e;
				close(httpConn);
				new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(ctx, "无法连接服务器，请检查网络并重新启动软件", Toast.LENGTH_SHORT)
						.show());
				L.d("", "http:", e);
			}
			successful = (exp == null);
			if (successful) {
				return httpConn;
			}
		}
		// throw the last exception
		throw exp;
	}

	protected StringBuilder sbServer;

	protected StringBuilder getServerPrifix() {
		if (sbServer == null) {
			sbServer = new StringBuilder();
			if (basicURL == null) {
				throw new RuntimeException(
						"HttpServiceImpl.basicURL has not been set.");
			}
			sbServer.append("http://").append(basicURL).append("/");
		}
		return new StringBuilder(sbServer);
	}

	public int getConnectionCount() {
		return 1;
	}

	public String basicURL;

	protected NetworkInfo getActiveNetInfo() {
		ConnectivityManager cm = (ConnectivityManager) ctx
				.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		return ni;
	}

	protected boolean isWIFIActive() {
		// Matches the network type name against "WIFI".
		return this.getActiveNetInfo().getTypeName().contains("WIFI");
	}

	protected boolean isNetConnActive = true;
	protected String NETWORK_CONNECTION_ON = "com.v100.service.NetStatusWatcher.NETWORK_CONNECTION_ON";

	protected String NETWORK_CONNECTION_OFF = "com.v100.service.NetStatusWatcher.NETWORK_CONNECTION_OFF";

	/**
	 * Network on and off events only set the flag that checkSendThreadOnNetStatus reads; the
	 * connection-error event clears the queue without firing the event again.
	 */
	public void onEvent(Object source, String type) {
		if (type.equals(NETWORK_CONNECTION_ON)) {
			isNetConnActive = true;
		} else if (type.equals(NETWORK_CONNECTION_OFF)) {
			isNetConnActive = false;
		} else if (type.equals("com.newsmartapp.http.ConnectionError")) {
			onConnectionError(false);
		}
	}

	/**
	 * Starts the worker when the network is up and the service has been started, and stops it
	 * otherwise; stopping this way keeps isStart true, so a later call can restart the worker.
	 */
	protected void checkSendThreadOnNetStatus() {
		if (isNetConnActive) {
			if (isStart) {
				startService();
			}
		} else {
			this.stopService();
		}
	}

	public void logout() {

	}

	public String getToken() {
		return null;
	}

	public byte[] login(String username, String password) throws Exception {
		return null;
	}

	public int getPendingReqCount() {
		synchronized (queue) {
			return queue.getPendingCount();
		}
	}
}
