/*
 * Paging request that uses a page number rather than a last id: getMap puts limit, page and userid
 * into the inherited map and returns it.
 */
package com.welbetec.box.http.entity;

import java.util.Map;

public class MyMainPageTieRq extends BaseRequest{
	public String limit;
	public String page;
	public String userid;
	public Map<String, String> getMap() {
		try {
			map.put("limit", limit);
			map.put("page", page);
			map.put("userid", userid);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}
	
}
