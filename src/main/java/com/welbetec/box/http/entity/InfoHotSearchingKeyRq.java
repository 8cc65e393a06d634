/*
 * Turns the hot-search request fields into a parameter map keyed a, c and size.
 */
package com.welbetec.box.http.entity;

import java.util.HashMap;

public class InfoHotSearchingKeyRq extends BaseRequest {

	public String a;
	public String c;
	public String size;
	
	@Override
	public HashMap<String, String> getMap() {
		// A new map on each call means no entries carry over from an earlier call; a null field is
		// stored as a null value.
		map = new HashMap<String, String>();
		try {
			map.put("a", a);
			map.put("c", c);
			map.put("size", size);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return (HashMap<String, String>) map;
	}

}
