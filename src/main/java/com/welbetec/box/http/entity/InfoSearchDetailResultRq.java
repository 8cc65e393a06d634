/*
 * Builds the parameter map for a paged search request from the a, c, keywords, page and size
 * fields.
 */
package com.welbetec.box.http.entity;

import java.util.HashMap;

public class InfoSearchDetailResultRq extends BaseRequest {

	public String keywords;
	public String a;
	public String c;
	public String page;
	public String size;

	@Override
	public HashMap<String, String> getMap() {
		// A new map on each call, so keys from earlier calls never linger; unlike InfoListRq, page
		// is always put, even when null.
		map = new HashMap<String, String>();
		try {
			map.put("a", a);
			map.put("c", c);
			map.put("keywords", keywords);
			map.put("page", page);
			map.put("size", size);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return (HashMap<String, String>) map;
	}

}
