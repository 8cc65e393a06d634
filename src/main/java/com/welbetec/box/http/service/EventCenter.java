/*
 * Routes named events to listeners: registerListener files each listener under a type string at
 * most once, and fireEvent calls every listener of that type with the source. Both share the
 * listeners map, guarded by this object's monitor.
 */
package com.welbetec.box.http.service;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Hands events to the listeners registered for their type. */
public class EventCenter {

	protected final Map<String, List<EventListener>> listeners = new HashMap<String, List<EventListener>>();

	public synchronized void registerListener(EventListener l, String type) {
		List<EventListener> list = listeners.get(type);
		if (list == null) {
			list = new ArrayList<EventListener>();
			listeners.put(type, list);
		}
		if (!list.contains(l)) {
			list.add(l);
		}
	}

	public void fireEvent(Object source, String type) {
		List<EventListener> list;
		synchronized (this) {
			list = listeners.get(type);
			if (list == null) {
				return;
			}
			// Listeners run on this copy outside the lock, so one may register others without
			// disturbing the loop.
			list = new ArrayList<EventListener>(list);
		}
		for (EventListener l : list) {
			l.onEvent(source, type);
		}
	}
}
