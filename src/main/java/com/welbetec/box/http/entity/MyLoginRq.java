/*
 * Puts username and password into the inherited parameter map and returns that map for the login
 * request.
 */
package com.welbetec.box.http.entity;

import java.util.Map;

/**
 * 登录
 */
public class MyLoginRq extends BaseRequest {
	public String username;
	public String password;

	@Override
	public Map<String, String> getMap() {
		try {
			map.put("username", username);
			map.put("password", password);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}
}
