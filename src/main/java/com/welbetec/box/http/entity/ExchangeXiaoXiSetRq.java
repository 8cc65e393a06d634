/*
 * Adds the push-settings action type and the push_set value to the inherited parameter map, and
 * getMap returns that same map object.
 */
package com.welbetec.box.http.entity;

import java.util.Map;

/**
 * 消息推送设置 (type: "get" / "set"; push_set: 十进制位掩码)
 */
public class ExchangeXiaoXiSetRq extends BaseRequest {
	public String type;
	public String push_set;

	@Override
	public Map<String, String> getMap() {
		try {
			map.put("type", type);
			map.put("push_set", push_set);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}
}
