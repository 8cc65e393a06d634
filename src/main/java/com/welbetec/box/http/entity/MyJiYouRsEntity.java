/*
 * One entry of a user list, with avatar, follow state, status, nickname and user id, parcelled
 * field by field. writeToParcel and createFromParcel mirror each other: five Strings and one int
 * go in the same sequence, with is_follow written as an int in third place.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class MyJiYouRsEntity extends BaseRequest implements Parcelable{
	public String avatar;
	public String follow_id;
	public int is_follow;
	public String my_status;
	public String nickname;
	public String user_id;
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// <string>今游列表的头像
		dest.writeString(avatar);
		// <string>关注ID（若未关注过，则该字段为空）
		dest.writeString(follow_id);
		// 是否关注过（1-关注过，0-未关注）
		dest.writeInt(is_follow);
		// Parcel values carry no names, so these three Strings must be read back in exactly this
		// order; swapping any pair here or in createFromParcel would silently move one field's
		// value into another.
		dest.writeString(my_status);
		dest.writeString(nickname);
		dest.writeString(user_id);
	}
	public static final Parcelable.Creator<MyJiYouRsEntity> CREATOR
	= new Parcelable.Creator<MyJiYouRsEntity>() {
		public MyJiYouRsEntity createFromParcel(Parcel in) {
			MyJiYouRsEntity mMyJiYouRsEntity = new MyJiYouRsEntity();
			// <string>今游列表的头像
			mMyJiYouRsEntity.avatar        	= in.readString();
			// <string>关注ID（若未关注过，则该字段为空）
			mMyJiYouRsEntity.follow_id            		= in.readString();
			// 是否关注过（1-关注过，0-未关注）
			mMyJiYouRsEntity.is_follow            		= in.readInt();
			mMyJiYouRsEntity.my_status            		= in.readString();
			mMyJiYouRsEntity.nickname            		= in.readString();
			mMyJiYouRsEntity.user_id            		= in.readString();
			
			return mMyJiYouRsEntity;
		}
		public MyJiYouRsEntity[] newArray(int size) {
			return new MyJiYouRsEntity[size];
		}
	};

}
