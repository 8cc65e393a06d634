/*
 * Request for a page of posts filtered by tid; getMap puts page, limit and tid into the inherited
 * map.
 */
package com.welbetec.box.http.entity;

import java.util.Map;

public class ExchangeNewTopicTieRq extends BaseRequest{
	public String page;
	public String limit;
	public String tid;

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.welbetec.box.http.entity.BaseRequest#getMap()
	 */
	@Override
	public Map<String, String> getMap() {
		// All three keys are put unconditionally, null values included, into the map field as it
		// stands.
		try {
			map.put("page", page);
			map.put("limit", limit);
			map.put("tid", tid);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}
}
