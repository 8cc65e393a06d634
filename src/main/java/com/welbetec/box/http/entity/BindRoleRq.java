/*
 * Role-binding request that writes server_id, server_name and role_id into the inherited map on
 * every getMap call, replacing earlier values.
 */
package com.welbetec.box.http.entity;

import java.util.Map;

/**
 * 绑定角色信息请求
 * 
 */
public class BindRoleRq extends BaseRequest {
	public String server_id;
	public String server_name;
	public String role_id;
	

	@Override
	public Map<String, String> getMap() {
		try {
			map.put("server_id", server_id);
			map.put("server_name", server_name);
			map.put("role_id", role_id);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}
}
