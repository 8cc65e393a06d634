/*
 * Builds the sign-in request parameters by putting days into the inherited map under the key
 * "days" and returning that map.
 */
package com.welbetec.box.http.entity;

import java.util.Map;

public class ExchangeSignInRq extends BaseRequest{

	public String days;
	
	@Override
	public Map<String, String> getMap() {
		try {
			map.put("days", this.days);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}
}
