/*
 * Delete request for messages: getMap always puts mtype, and adds mid only when it is set and
 * non-empty.
 */
package com.welbetec.box.http.entity;

import java.util.Map;

public class MyMsgDelRq extends BaseRequest{
	public String mtype;
	public String cid;
	public String mid;
	public Map<String, String> getMap() {
		try {
			map.put("mtype", mtype);
			// A null or empty mid means the key is never written by this call, so the request then
			// carries mtype alone.
			if(mid != null && !mid.contentEquals("")){
				map.put("mid", mid);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}
	
}
