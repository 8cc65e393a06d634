/*
 * Request to create a post: title, content, anonym, coords, address, a and c are sent as one
 * string map built by getMap.
 */
package com.welbetec.box.http.entity;

import java.util.HashMap;

public class ExchangeFaTieRq extends BaseRequest {
	public String title;
	public String content;
	public String anonym;
	public String coords;
	public String address;
	public String a;
	public String c;

	@Override
	public HashMap<String, String> getMap() {
		// Each call starts from a new HashMap, so all seven keys are present, with null values for
		// unset fields, and the cast on return always succeeds.
		map = new HashMap<String, String>();
		try {
			map.put("title", title);
			map.put("content", content);
			map.put("anonym", anonym);
			map.put("coords", coords);
			map.put("address", address);
			map.put("a", a);
			map.put("c", c);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return (HashMap<String, String>) map;
	}
}
