package com.welbetec.box.http.entity;

import java.util.Map;

/**
 * 修改个人资料; getMap() also feeds UploadUtil.getparam for the avatar upload after register.
 */
public class SubmitPersonalSettingRq extends BaseRequest {
	public String nickname;
	public String sex;

	@Override
	public Map<String, String> getMap() {
		try {
			map.put("nickname", nickname);
			map.put("sex", sex);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}
}
