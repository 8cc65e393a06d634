/*
 * Builds the parameter map for a search request keyed a, c and keywords.
 */
package com.welbetec.box.http.entity;

import java.util.HashMap;

public class InfoSearchResultRq extends BaseRequest {

	public String a;
	public String c;
	public String keywords;
	
	@Override
	public HashMap<String, String> getMap() {
		// A fresh HashMap per call; a null keywords field is stored as a null value.
		map = new HashMap<String, String>();
		try {
			map.put("a", a);
			map.put("c", c);
			map.put("keywords", keywords);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return (HashMap<String, String>) map;
	}

}
