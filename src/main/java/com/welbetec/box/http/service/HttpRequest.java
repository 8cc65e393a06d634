package com.welbetec.box.http.service;

import java.io.InputStream;
import java.util.concurrent.CountDownLatch;

public class HttpRequest {
	/** req[0] = url, req[1] = body or null */
	public String[] req;
	public InputStream is;
	public String reqType;
	public String svrType;
	public boolean forcePost;
	/** Counted down once the UI task that queued the request has ended; null when queued off the UI thread. */
	public CountDownLatch callerDone;
}
