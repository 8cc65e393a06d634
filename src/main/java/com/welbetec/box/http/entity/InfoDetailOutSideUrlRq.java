/*
 * Builds parameters for a video address, putting openvideo, a and c into a new HashMap.
 */
package com.welbetec.box.http.entity;

import java.util.HashMap;

public class InfoDetailOutSideUrlRq extends BaseRequest {
	public String a;
	public String c;
	public String openvideo;//视频的地址

	@Override
	public HashMap<String, String> getMap() {
		map = new HashMap<String, String>();
		try {
			map.put("openvideo", openvideo);
			map.put("a", a);
			map.put("c", c);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The cast cannot fail, since map was just assigned a HashMap.
		return (HashMap<String, String>) map;
	}
}
