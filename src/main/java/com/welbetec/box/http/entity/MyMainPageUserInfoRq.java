/*
 * Request carrying only userid: getMap adds it to the inherited map under the key "userid" and
 * returns that map.
 */
package com.welbetec.box.http.entity;

import java.util.Map;

public class MyMainPageUserInfoRq extends BaseRequest{
	public String userid;
	public Map<String, String> getMap() {
		try {
			map.put("userid", userid);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}
	
}
