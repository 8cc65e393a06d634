/*
 * Request for a comment list; getMap puts aid, pid, lastid, cid and limit into the inherited map
 * and adds ordertype only when it has text.
 */
package com.welbetec.box.http.entity;

import java.util.Map;

public class ExchangeCommentListRq extends BaseRequest{
	public String limit;
	public String lastid;
	public String pid;
	public String cid;
	public String aid;
	public String ordertype;

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.welbetec.box.http.entity.BaseRequest#getMap()
	 */
	@Override
	public Map<String, String> getMap() {
		try {
			map.put("aid", aid);
			map.put("pid", pid);
			map.put("lastid", lastid);
			map.put("cid", cid);
			map.put("limit", limit);
			// ordertype null or "" leaves the key out entirely, while "1" adds ordertype=1; the
			// other five keys are put even when their values are null.
			if (ordertype != null && !ordertype.contentEquals("")) {
				map.put("ordertype", ordertype);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}
}
