/*
 * Request to add a comment: postid, cid, pid, content, image, a and c go into a string map built
 * by getMap.
 */
package com.welbetec.box.http.entity;

import java.util.HashMap;

public class ExchangePostDetailCreateCommentRq extends BaseRequest{
	public String postid;
	public String cid;
	public String pid;
	public String content;
	public String image;
	public String a;
	public String c;

	@Override
	public HashMap<String, String> getMap() {
		// A new HashMap on every call means the result holds exactly these seven keys, null where
		// a field is unset, and the cast on return always succeeds.
		map = new HashMap<String, String>();
		try {
			map.put("postid", postid);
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
