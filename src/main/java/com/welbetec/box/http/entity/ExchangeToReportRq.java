/*
 * Builds the report request parameters. It puts cateid, content and pid into the inherited map
 * under keys of the same names, then returns the map.
 */
package com.welbetec.box.http.entity;

import java.util.Map;

public class ExchangeToReportRq extends BaseRequest{
	
	public String cateid;
	public String content;
	public String pid;
    
	@Override
	public Map<String, String> getMap() {
		try {
			map.put("cateid", this.cateid);
			map.put("content", this.content);
			map.put("pid", this.pid);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}
}
