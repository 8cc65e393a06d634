package com.welbetec.box.http.util;

/** Logger of the HTTP layer; writes through android.util.Log while LogManager is enabled. */
public class Log {

	protected final String tag;

	public Log(String tag) {
		this.tag = tag;
	}

	public void debug(String msg) {
		if (LogManager.manager.enabled) {
			android.util.Log.d(tag, msg);
		}
	}

	public void error(String msg, Throwable t) {
		if (LogManager.manager.enabled) {
			android.util.Log.e(tag, msg, t);
		}
	}
}
