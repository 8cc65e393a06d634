/*
 * Paging request for a user's list: getMap puts limit, lastid and userid into the inherited map
 * and returns it. Any exception is printed and swallowed.
 */
package com.welbetec.box.http.entity;

import java.util.Map;

public class MyMainPageFenRq extends BaseRequest{
	public String limit;
	public String lastid;
	public String userid;
	public Map<String, String> getMap() {
		try {
			map.put("limit", limit);
			map.put("lastid", lastid);
			map.put("userid", userid);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}
	
}
