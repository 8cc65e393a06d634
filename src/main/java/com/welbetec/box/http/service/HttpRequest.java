package com.welbetec.box.http.service;

import java.io.InputStream;

public class HttpRequest {
	/** req[0] = url, req[1] = body or null */
	public String[] req;
	public InputStream is;
	public String reqType;
	public String svrType;
	public boolean forcePost;
}
