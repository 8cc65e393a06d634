/*
 * Builds the gift detail request parameters by putting pid into the inherited map under "pid" and
 * returning the map.
 */
package com.welbetec.box.http.entity;

import java.util.Map;

public class GiftDetailRq extends BaseRequest{

	public String pid;
	
	@Override
	public Map<String, String> getMap() {
		try {
			map.put("pid", this.pid);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}
}
