/*
 * Forwards tagged messages to android.util.Log at info, debug, error and warning level, each gated
 * by the constant flag. With flag false, as set here, every method does nothing and nothing is
 * logged.
 */
package com.welbetec.box.http.mapinfo;

import android.util.Log;

public class L {
	/**
	 * Setting this compile-time constant to true turns on all eight wrappers at once. While it is
	 * false, callers still build their message strings before each call.
	 */
	public static final boolean flag = false;
	public static final boolean LFlag = false;

	public static void i(String tag, String msg) {
		if (flag) {
			Log.i(tag, msg);
		}
	}

	public static void i(String tag, String msg, Object o) {
		if (flag) {
			// The third argument is cast to Throwable and passed as the exception whose stack
			// trace Log appends.
			Log.i(tag, msg, (Throwable) o);
		}
	}

	public static void d(String tag, String msg) {
		if (flag) {
			Log.d(tag, msg);
		}
	}

	public static void d(String tag, String msg, Object o) {
		if (flag) {
			Log.d(tag, msg, (Throwable) o);
		}
	}

	public static void e(String tag, String msg) {
		if (flag) {
			Log.e(tag, msg);
		}
	}

	public static void e(String tag, String msg, Object o) {
		if (flag) {
			Log.e(tag, msg, (Throwable) o);
		}
	}

	public static void w(String tag, String msg) {
		if (flag) {
			Log.w(tag, msg);
		}
	}

	public static void w(String tag, String msg, Object o) {
		if (flag) {
			Log.w(tag, msg, (Throwable) o);
		}
	}
}
