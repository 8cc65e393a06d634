/*
 * Anchor-check request that sends its int debug as a string parameter.
 */
package com.welbetec.box.http.entity;

import java.util.Map;

/**
 * 检查主播信息请求
 * 
 */
public class CheckAnchorInfoRq extends BaseRequest {
	public int debug;

	@Override
	public Map<String, String> getMap() {
		try {
			// String concatenation turns 1 into "1".
			map.put("debug", "" + debug);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}
}
