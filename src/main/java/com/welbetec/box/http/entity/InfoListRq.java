/*
 * Builds the parameter map for an article-list request from six string fields.
 */
package com.welbetec.box.http.entity;

import java.util.Map;

public class InfoListRq extends BaseRequest {
	
	public String cateid;
	public String lastid;
	public String limit;
	public String orderfield;
	public String ordertype;
	public String page;
	
	@Override
	public Map<String, String> getMap() {
		
		try {
			map.put("cateid", cateid);
			map.put("lastid", lastid);
			map.put("limit", limit);
			map.put("orderfield", orderfield);
			map.put("ordertype", ordertype);
			// page is sent only when it is set. For example, page "2" adds page=2, while null or
			// "" leaves the key out.
			if (page!=null&&!page.contentEquals("")) {
				map.put("page", page);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return map;
	}

}
