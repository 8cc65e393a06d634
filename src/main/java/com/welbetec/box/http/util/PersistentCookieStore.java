/*
 * Keeps HTTP cookies both in a memory map and in SharedPreferences, each stored as a JSON string
 * under the key name@domain. The constructor reloads every saved entry and drops the expired ones;
 * addCookie, clearExpired and clear change memory and preferences together under this object's
 * lock, committing each change synchronously.
 */
package com.welbetec.box.http.util;

import android.content.Context;
import android.content.SharedPreferences;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Cookie store kept in SharedPreferences "CookiePrefsFile", one JSON entry per cookie. */
public class PersistentCookieStore implements CookieStore {

	private final SharedPreferences prefs;
	private final Map<String, Cookie> cookies = new LinkedHashMap<String, Cookie>();

	public PersistentCookieStore(Context context) {
		prefs = context.getSharedPreferences("CookiePrefsFile", Context.MODE_PRIVATE);
		for (Map.Entry<String, ?> e : prefs.getAll().entrySet()) {
			try {
				// An entry that is not a String or lacks a name throws and is skipped by the empty
				// catch.
				JSONObject o = new JSONObject((String) e.getValue());
				BasicClientCookie c = new BasicClientCookie(o.getString("name"), o.optString("value"));
				c.setDomain(o.optString("domain", null));
				c.setPath(o.optString("path", null));
				// A cookie saved without expiry keeps a null date, which isExpired treats as never
				// expired.
				if (o.has("expiry")) {
					c.setExpiryDate(new Date(o.getLong("expiry")));
				}
				cookies.put(e.getKey(), c);
			} catch (Exception ex) {
			}
		}
		clearExpired(new Date());
	}

	@Override
	public synchronized void addCookie(Cookie cookie) {
		// A null domain still builds a key, for example "sid@null".
		String key = cookie.getName() + "@" + cookie.getDomain();
		// An already expired cookie deletes any stored copy instead of being saved.
		if (cookie.isExpired(new Date())) {
			cookies.remove(key);
			prefs.edit().remove(key).commit();
			return;
		}
		cookies.put(key, cookie);
		try {
			// putOpt leaves out a null domain or path, which the constructor reads back as null;
			// if building the JSON throws, the cookie stays in memory only.
			JSONObject o = new JSONObject().put("name", cookie.getName()).put("value", cookie.getValue())
					.putOpt("domain", cookie.getDomain()).putOpt("path", cookie.getPath());
			if (cookie.getExpiryDate() != null) {
				o.put("expiry", cookie.getExpiryDate().getTime());
			}
			prefs.edit().putString(key, o.toString()).commit();
		} catch (Exception e) {
		}
	}

	@Override
	public synchronized List<Cookie> getCookies() {
		// Returns a copy, so callers can iterate while cookies change.
		return new ArrayList<Cookie>(cookies.values());
	}

	@Override
	public synchronized boolean clearExpired(Date date) {
		boolean removed = false;
		// All expired keys are removed through one editor and a single commit.
		SharedPreferences.Editor ed = prefs.edit();
		Iterator<Map.Entry<String, Cookie>> it = cookies.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<String, Cookie> e = it.next();
			if (e.getValue().isExpired(date)) {
				ed.remove(e.getKey());
				it.remove();
				removed = true;
			}
		}
		ed.commit();
		return removed;
	}

	@Override
	public synchronized void clear() {
		cookies.clear();
		prefs.edit().clear().commit();
	}
}
