package com.welbetec.box.http;

import android.app.Application;
import android.content.Context;

/** Holds the application context for the HTTP layer. */
public class HttpApplication extends Application {

	protected static Context appContext;

	@Override
	public void onCreate() {
		super.onCreate();
		appContext = this;
	}

	public static Context getAppContext() {
		return appContext;
	}
}
