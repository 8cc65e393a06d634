/*
 * Builds the parameter map for a paged list request from page, size, a, c and uid, and returns it
 * typed as a HashMap.
 */
package com.welbetec.box.http.entity;

import java.util.HashMap;

public class MyOrdersListRq extends BaseRequest{
	public String page;
	public String size;
	public String a;
	public String c;
	public String uid;

	public HashMap<String, String> getMap() {
		// A new HashMap is made on every call, which means no entries from earlier calls carry
		// over and the cast on return is always valid.
		map = new HashMap<String, String>();
		try {
			map.put("page", page);
			map.put("size", size);
			map.put("a", a);
			map.put("c", c);
			map.put("uid", uid);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return (HashMap<String, String>) map;
	}
}
