/*
 * Builds the push registration parameters. It puts clientid, device_token and market into the
 * inherited map under their own names and returns the map.
 */
package com.welbetec.box.http.entity;

import java.util.Map;

public class GeTuiUserMessageRq extends BaseRequest{
	
	public String clientid;
	public String device_token;
	public String market;     
    
	@Override
	public Map<String, String> getMap() {
		try {
			map.put("clientid", clientid);
			map.put("device_token", device_token);
			map.put("market", market);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}
}
