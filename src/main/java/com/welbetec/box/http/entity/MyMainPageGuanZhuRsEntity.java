/*
 * One follow-list entry: user id, follow id, avatar, status, nickname and an int follow flag, all
 * moved through a Parcel. writeToParcel writes the five Strings in declaration order and then the
 * int, and createFromParcel reads them in that same sequence.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class MyMainPageGuanZhuRsEntity extends BaseRequest implements Parcelable{
	public String user_id;//<string>关注列表ID
	public String follow_id;//<string>关注ID（若未关注过，则该字段为空）
	public String avatar;//<string>今游列表的头像
	public String my_status;
	public String nickname;
	public int is_follow;//是否关注过（1-关注过，0-未关注）
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(user_id);
		dest.writeString(follow_id);
		dest.writeString(avatar);
		dest.writeString(my_status);
		dest.writeString(nickname);
		// is_follow goes last here but third in MyJiYouRsEntity, so the two parcel layouts are not
		// interchangeable even though the fields match.
		dest.writeInt(is_follow);
	}
	public static final Parcelable.Creator<MyMainPageGuanZhuRsEntity> CREATOR
	= new Parcelable.Creator<MyMainPageGuanZhuRsEntity>() {
		public MyMainPageGuanZhuRsEntity createFromParcel(Parcel in) {
			MyMainPageGuanZhuRsEntity mMyMainPageGuanZhuRsEntity = new MyMainPageGuanZhuRsEntity();
			mMyMainPageGuanZhuRsEntity.user_id        	= in.readString();
			mMyMainPageGuanZhuRsEntity.follow_id        	= in.readString();
			mMyMainPageGuanZhuRsEntity.avatar        	= in.readString();
			mMyMainPageGuanZhuRsEntity.my_status        	= in.readString();
			mMyMainPageGuanZhuRsEntity.nickname            		= in.readString();
			mMyMainPageGuanZhuRsEntity.is_follow            		= in.readInt();
			return mMyMainPageGuanZhuRsEntity;
		}
		public MyMainPageGuanZhuRsEntity[] newArray(int size) {
			return new MyMainPageGuanZhuRsEntity[size];
		}
	};
}
