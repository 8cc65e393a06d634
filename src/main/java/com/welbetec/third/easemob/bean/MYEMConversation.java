/*
 * Wraps one EaseMob conversation with a nickname and an avatar URL that are set later. Both stay
 * null until set; the list adapter then falls back to the conversation's user name and a default
 * avatar.
 */
package com.welbetec.third.easemob.bean;

import com.easemob.chat.EMConversation;

/**
 * 会话列表项: 环信会话加上对方的昵称和头像 (由用户信息接口补充)
 */
public class MYEMConversation {

	private EMConversation eMConversation;
	private String username;
	private String userheader;

	public MYEMConversation(EMConversation eMConversation) {
		this.eMConversation = eMConversation;
	}

	public EMConversation geteMConversation() {
		return eMConversation;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getUserheader() {
		return userheader;
	}

	public void setUserheader(String userheader) {
		this.userheader = userheader;
	}
}
