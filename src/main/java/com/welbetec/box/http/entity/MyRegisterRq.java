/*
 * Adds the username, the verification code and the password to the inherited parameter map and
 * returns that map for registration.
 */
package com.welbetec.box.http.entity;

import java.util.Map;

/**
 * 注册
 */
public class MyRegisterRq extends BaseRequest {
	public String username;
	public String verify;
	public String password;

	@Override
	public Map<String, String> getMap() {
		try {
			map.put("username", username);
			map.put("verify", verify);
			map.put("password", password);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}
}
