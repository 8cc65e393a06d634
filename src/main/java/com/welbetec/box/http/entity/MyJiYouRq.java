/*
 * Request parameters for a paged user list: getMap copies lastid, userid and limit into the
 * inherited map and returns that map.
 */
package com.welbetec.box.http.entity;

import java.util.Map;

public class MyJiYouRq extends BaseRequest{
	public String lastid;
	public String userid;
	public String limit;

	public Map<String, String> getMap() {
		try {
			map.put("lastid", lastid);
			map.put("userid", userid);
			map.put("limit", limit);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}
	
}
