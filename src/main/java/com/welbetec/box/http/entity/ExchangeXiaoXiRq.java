/*
 * Builds the parameters for a paged message query. It puts page, size and mtype into the inherited
 * map under keys of the same names and returns the map.
 */
package com.welbetec.box.http.entity;

import java.util.Map;

public class ExchangeXiaoXiRq extends BaseRequest{

	public String page;
	public String size;
	public String mtype;
	
	@Override
	public Map<String, String> getMap() {
		try {
			map.put("page", this.page);
			map.put("size", this.size);
			map.put("mtype", this.mtype);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}
}
