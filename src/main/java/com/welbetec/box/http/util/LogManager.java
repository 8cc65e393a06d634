/*
 * Holds the single logging switch that every Log checks.
 */
package com.welbetec.box.http.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class LogManager {

	public static final LogManager manager = new LogManager();

	/** On for debuggable builds only. */
	public boolean enabled = false;

	/**
	 * Until this runs, enabled stays false and Log writes nothing.
	 */
	public void init(Context ctx) {
		enabled = (ctx.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}
}
