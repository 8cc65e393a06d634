/*
 * Puts the post id pid and the type code into the inherited parameter map and returns that same
 * map.
 */
package com.welbetec.box.http.entity;

import java.util.Map;

/**
 * 帖子点赞 / 取消点赞 / 浏览 / 收藏 (type: 1 浏览, 3 点赞)
 */
public class ExchangeDingTieRq extends BaseRequest {
	public String pid;
	public String type;

	@Override
	public Map<String, String> getMap() {
		try {
			map.put("pid", pid);
			map.put("type", type);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}
}
