/*
 * Request for a page of posts in a section; getMap sends lastid, limit and section_id, and page
 * only when it is set.
 */
package com.welbetec.box.http.entity;

import java.util.Map;

public class ExchangeNewTieRq extends BaseRequest{
	public String lastid;
	public String limit;
	public String section_id;
	public String page;

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.welbetec.box.http.entity.BaseRequest#getMap()
	 */
	@Override
	public Map<String, String> getMap() {
		try {
			map.put("lastid", lastid);
			map.put("limit", limit);
			map.put("section_id", section_id);
			// page null or "" is left out of the map, while "2" is sent as page=2; the other three
			// keys go in even when null.
			if (page != null && !page.contentEquals("")) {
				map.put("page", page);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}
}
