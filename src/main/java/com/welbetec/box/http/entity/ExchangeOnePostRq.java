/*
 * Request naming one post by pid; getMap puts it into the inherited map.
 */
package com.welbetec.box.http.entity;

import java.util.Map;

public class ExchangeOnePostRq extends BaseRequest{
	public String pid;
	@Override
	public Map<String, String> getMap() {
		try {
			map.put("pid", pid);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

}
