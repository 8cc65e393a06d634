/*
 * Request for a page of child comments: getMap puts pid, lastid and limit into the inherited
 * parameter map.
 */
package com.welbetec.box.http.entity;

import java.util.Map;

public class ExchangeChildCommentListRq extends BaseRequest{
	public String limit;
	public String lastid;
	public String pid;

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.welbetec.box.http.entity.BaseRequest#getMap()
	 */
	@Override
	public Map<String, String> getMap() {
		// Unlike the requests that build a new map, this writes into the map field as it stands,
		// so repeated calls overwrite the same three keys.
		try {
			map.put("pid", pid);
			map.put("lastid", lastid);
			map.put("limit", limit);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}
}
