/*
 * One user's id, nickname, avatar and level, all strings, parcelled in that order.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 环信信息列表响应功能
 * 
 */
public class EasemobUserInfoRsEntity extends BaseRequest implements Parcelable {
	public String user_id;// "用户id",
	public String nickname;// "用户昵称",
	public String avatar;// "用户头像",
	public String user_level;// "用户等级",

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Four strings go out as user_id, nickname, avatar, user_level; createFromParcel must read
		// them back in exactly this order.
		dest.writeString(this.user_id);
		dest.writeString(this.nickname);
		dest.writeString(this.avatar);
		dest.writeString(this.user_level);
	}

	public static final Parcelable.Creator<EasemobUserInfoRsEntity> CREATOR = new Parcelable.Creator<EasemobUserInfoRsEntity>() {
		@Override
		public EasemobUserInfoRsEntity createFromParcel(Parcel source) {
			// Built through the no-argument constructor, so the copy's map holds only the
			// BaseRequest defaults.
			EasemobUserInfoRsEntity page = new EasemobUserInfoRsEntity();
			page.user_id = source.readString();
			page.nickname = source.readString();
			page.avatar = source.readString();
			page.user_level = source.readString();
			return page;
		}

		// Returns an array of the given length with null slots for the caller to fill.
		@Override
		public EasemobUserInfoRsEntity[] newArray(int size) {
			return new EasemobUserInfoRsEntity[size];
		}
	};

}
