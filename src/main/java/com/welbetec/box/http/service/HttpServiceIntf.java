/*
 * Contract for queueing an HTTP request with a callback, stopping the service, and logging out.
 */
package com.welbetec.box.http.service;

import java.io.InputStream;

public interface HttpServiceIntf {

	Object addPost(HttpRequesterIntf callback, String[] req, InputStream is,
			String httpType, String reqType, String svrType);

	void stop();

	void logout();
}
