/*
 * Builds related-recommendation parameters for one article, putting aid, a and c into a new
 * HashMap.
 */
package com.welbetec.box.http.entity;

import java.util.HashMap;

/**微资讯相关推荐
 *
 */
public class InfoDetailRelatedRecommendRq extends BaseRequest {
	public String a;
	public String c;
	public String aid;//相似资讯的资讯id

	@Override
	public HashMap<String, String> getMap() {
		map = new HashMap<String, String>();
		try {
			map.put("aid", aid);
			map.put("a", a);
			map.put("c", c);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The cast always succeeds because map was set to a HashMap above.
		return (HashMap<String, String>) map;
	}
}
