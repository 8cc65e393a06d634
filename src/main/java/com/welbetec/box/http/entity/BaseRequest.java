/*
 * Base for the request and response types here: the constructor seeds a name-sorted TreeMap with
 * four defaults that subclasses extend in getMap.
 */
package com.welbetec.box.http.entity;

import com.welbetec.box.http.mapinfo.HttpConstantUtil;

import java.util.Map;
import java.util.TreeMap;

/**
 * 基础请求接口
 * 
 */
public abstract class BaseRequest {
	public String str_interface;
	public Map<String, String> map = new TreeMap<String, String>();

	public BaseRequest() {
		map.put("gameid", "10000");
		map.put("client", "android");
		map.put("ver", "1.0.1");
		map.put("token", HttpConstantUtil.HTTP_TOKEN);
	}

	public Map<String, String> getMap() {
		return map;
	}
}
