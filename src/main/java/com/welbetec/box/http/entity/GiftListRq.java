/*
 * Builds paged gift-list parameters, sending limit under the key size and lastid under lastid.
 */
package com.welbetec.box.http.entity;

import java.util.Map;

public class GiftListRq extends BaseRequest {
	public String limit;
	public String lastid;
	
	@Override
	public Map<String, String> getMap() {
		try {
			map.put("size", limit);
			map.put("lastid", lastid);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}
}
