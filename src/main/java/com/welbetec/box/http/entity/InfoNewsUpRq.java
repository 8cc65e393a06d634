/*
 * Builds the parameter map for an article vote request from the a, c, type and aid fields.
 */
package com.welbetec.box.http.entity;

import java.util.HashMap;

public class InfoNewsUpRq extends BaseRequest {

	public String a;
	public String c;
	public String type;
	public String aid;
	
	@Override
	public HashMap<String, String> getMap() {
		// A fresh HashMap per call; put order does not matter, since HashMap keeps no order.
		map = new HashMap<String, String>();
		try {
			map.put("a", a);
			map.put("c", c);
			map.put("aid", aid);
			map.put("type", type);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return (HashMap<String, String>) map;
	}

}
