/*
 * Request carrying a, c and userid, which getMap turns into a string-keyed parameter map.
 */
package com.welbetec.box.http.entity;

import java.util.HashMap;

public class ExchangeAndDiscoveryNoticePointRq extends BaseRequest{
	public String a;
	public String c;
	public String userid;

	/* (non-Javadoc)
	 * @see com.welbetec.box.http.entity.BaseRequest#getMap()
	 */
	@Override
	public HashMap<String, String> getMap() {
		// A new map on each call keeps keys from an earlier use of the inherited field out of the
		// result, and for the same reason the cast on return always succeeds.
		map = new HashMap<String, String>();
		try {
			map.put("a", a);
			map.put("c", c);
			map.put("userid", userid);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return (HashMap<String, String>) map;
	}
}
