/*
 * Adds the article id aid and the type code to the inherited parameter map, then returns that map.
 */
package com.welbetec.box.http.entity;

import java.util.Map;

/**
 * 资讯收藏 / 点赞 / 分享计数 (type: 1 分享, 3 点赞)
 */
public class InfoResendCountRq extends BaseRequest {
	public String aid;
	public String type;

	@Override
	public Map<String, String> getMap() {
		try {
			map.put("aid", aid);
			map.put("type", type);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}
}
