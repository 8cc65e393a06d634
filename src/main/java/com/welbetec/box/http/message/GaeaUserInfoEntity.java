/*
 * Carries a user's id, names and login account type, and copies these four strings through a
 * Parcel. Unlike the sibling entities, CREATOR rebuilds the object itself by calling the empty
 * constructor and then reading the fields in the order writeToParcel writes them.
 */
package com.welbetec.box.http.message;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * gaea_user_info
 */

public class GaeaUserInfoEntity implements Parcelable {
	public String guid;
	public String username; //用户名称
	public String quick_username; // 快速注册账号名
	public String account_type; // 账号类型登录.1.手机登录.2.邮箱登录.3.快速登录

	public GaeaUserInfoEntity () {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.guid);
		dest.writeString(this.username);
		dest.writeString(this.quick_username);
		dest.writeString(this.account_type);
	}


	public static final Creator<GaeaUserInfoEntity> CREATOR = new Creator<GaeaUserInfoEntity>() {
		@Override
		public GaeaUserInfoEntity createFromParcel(Parcel source) {
			// The four reads must stay aligned with the four writes above, because the fields are
			// matched by position.
			GaeaUserInfoEntity p = new GaeaUserInfoEntity();
			p.guid = source.readString();
			p.username = source.readString();
			p.quick_username = source.readString();
			p.account_type = source.readString();
			return p;
		}

		@Override
		public GaeaUserInfoEntity[] newArray(int size) {
			return new GaeaUserInfoEntity[size];
		}
	};
}
