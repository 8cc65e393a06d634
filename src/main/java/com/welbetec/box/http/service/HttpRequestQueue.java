/*
 * Holds pending HTTP requests, each with the requester to call back, keyed by random UUIDs in a
 * LinkedHashMap so iteration follows insertion order. addRequest returns the key, getNextRequest
 * peeks at the oldest key, and getRequest and getRequester look entries up by it until the entry
 * is removed.
 */
package com.welbetec.box.http.service;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/** Pending requests in arrival order; callers synchronize on the queue. */
public class HttpRequestQueue {

	protected static class Entry {
		HttpRequesterIntf requester;
		HttpRequest request;
	}

	protected final LinkedHashMap<UUID, Entry> entries = new LinkedHashMap<UUID, Entry>();

	public Object addRequest(HttpRequesterIntf requester, HttpRequest hr) {
		UUID id = UUID.randomUUID();
		Entry e = new Entry();
		e.requester = requester;
		e.request = hr;
		entries.put(id, e);
		// Returned as Object; callers pass it back as a UUID to the lookup and removal methods.
		return id;
	}

	public HttpRequest getRequest(UUID id) {
		Entry e = entries.get(id);
		return e == null ? null : e.request;
	}

	public HttpRequesterIntf getRequester(UUID id) {
		Entry e = entries.get(id);
		return e == null ? null : e.requester;
	}

	/** The oldest pending request; it stays queued until removed. */
	public UUID getNextRequest() {
		Iterator<UUID> it = entries.keySet().iterator();
		return it.hasNext() ? it.next() : null;
	}

	public void removeRequestByID(UUID id) {
		entries.remove(id);
	}

	public void removeRequestBySender(HttpRequesterIntf sender) {
		Iterator<Map.Entry<UUID, Entry>> it = entries.entrySet().iterator();
		while (it.hasNext()) {
			// Matches by identity, so every entry queued by this exact requester object is
			// dropped.
			if (it.next().getValue().requester == sender) {
				it.remove();
			}
		}
	}

	public void clear() {
		entries.clear();
	}

	public int getPendingCount() {
		return entries.size();
	}
}
