/*
 * Collects a new comment or reply into a fresh parameter map for posting.
 */
package com.welbetec.box.http.entity;

import java.util.HashMap;

/**发表评论接口
 *
 */
public class InfoDetailCreateCommentRq extends BaseRequest {
	public String a;
	public String c;
	public String aid;//咨询id
	public String cid;	//如果此评论是回复，需要传评论id，否则传0
	public String pid;//回复的父评论id  0为资讯评论，1为回复评论
	public String content;//评论内容
	public String image;//评论图像(图片)
	
	@Override
	public HashMap<String, String> getMap() {
		// A new HashMap on each call drops any earlier entries. HashMap accepts null values, so
		// unset fields go in as null.
		map = new HashMap<String, String>();
		try {
			map.put("aid", aid);
			map.put("cid", cid);
			map.put("pid", pid);
			map.put("content", content);
			map.put("image", image);
			map.put("a", a);
			map.put("c", c);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return (HashMap<String, String>) map;
	}
}
