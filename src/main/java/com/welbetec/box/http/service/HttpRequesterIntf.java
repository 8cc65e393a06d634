package com.welbetec.box.http.service;

import java.io.IOException;
import java.io.InputStream;

/** Receives replies of requests queued through HttpServiceImpl; id is the queue key. */
public interface HttpRequesterIntf {

	void onReponse(Object id, InputStream data) throws IOException;

	void onFileDownloaded(Object id, InputStream data) throws IOException;

	void onError(Object id, String error);
}
