/*
 * Adds the comment id cid and the type code to the inherited parameter map and returns that map.
 */
package com.welbetec.box.http.entity;

import java.util.Map;

/**
 * 评论点赞 / 取消点赞 (type: 3)
 */
public class ExchangeAndInfoCommentsUpRq extends BaseRequest {
	public String cid;
	public String type;

	@Override
	public Map<String, String> getMap() {
		try {
			map.put("cid", cid);
			map.put("type", type);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}
}
