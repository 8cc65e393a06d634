/*
 * Holds a lazily created single pool that owns the EventCenter and the HTTP service. init builds
 * the event center before the service because the service's constructor reads it from this pool,
 * then registers the service for connection-error events and starts it.
 */
package com.welbetec.box.http.service;

import android.content.Context;

import com.welbetec.box.http.mapinfo.L;
import com.welbetec.box.http.util.LogManager;

public class ServicePool {
	protected static ServicePool instance = null;

	protected ServicePool() {
		httpIntf = null;
		this.eventCenter = null;
	}

	protected HttpServiceIntf httpIntf;
	protected EventCenter eventCenter;

	/**
	 * Creates the pool on the first call; its services stay null until init has run.
	 */
	public static ServicePool getinstance() {
		if (instance == null) {
			instance = new ServicePool();
		}
		L.d("uuu", "instance:" + (instance == null));
		return instance;
	}

	public void stop() {
		httpIntf.stop();
	}

	/**
	 * True only after init has stored both the event center and the service.
	 */
	public boolean isInitReady() {
		return eventCenter != null && httpIntf != null;
	}

	public void init(Context ctx) throws Exception {
		LogManager.manager.init(ctx);
		this.eventCenter = new EventCenter();
		HttpServiceImpl hsi = new HttpServiceImpl();
		hsi.init(ctx);
		this.eventCenter.registerListener(hsi,
				"com.newsmartapp.http.ConnectionError");
		hsi.start();
		this.httpIntf = hsi;
	}

	public HttpServiceIntf getHttpService() {
		L.d("uuu", "httpIntf:" + (httpIntf == null));
		return this.httpIntf;
	}

	public EventCenter getEventCenter() {
		return this.eventCenter;
	}

	public void logout() {
		this.httpIntf.logout();
	}

}
