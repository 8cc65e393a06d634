/*
 * Bind-anchor request adding invite_code to the inherited parameters; each getMap call replaces
 * the earlier value under that key.
 */
package com.welbetec.box.http.entity;

import java.util.Map;

/**
 * 绑定主播信息请求
 * 
 */
public class BindAnchorInfoRq extends BaseRequest {
	public String invite_code;

	@Override
	public Map<String, String> getMap() {
		try {
			map.put("invite_code", invite_code);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}
}
