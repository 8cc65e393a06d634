/*
 * Builds the parameters for one article's detail, putting aid, a and c into a fresh HashMap.
 */
package com.welbetec.box.http.entity;

import java.util.HashMap;

/**微资讯详情
 *
 */
public class InfoDetailRq extends BaseRequest {
	public String a;
	public String c;
	public String aid;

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
		return (HashMap<String, String>) map;
	}
}
