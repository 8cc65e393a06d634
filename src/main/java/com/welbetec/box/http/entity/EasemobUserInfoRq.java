/*
 * User-info request sending userids as one map parameter; each getMap call overwrites the earlier
 * value.
 */
package com.welbetec.box.http.entity;

import java.util.Map;

/**
 * 环信信息请求
 * 
 */
public class EasemobUserInfoRq extends BaseRequest {
	public String userids;// 用，拼接

	@Override
	public Map<String, String> getMap() {
		try {
			map.put("userids", userids);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}
}
