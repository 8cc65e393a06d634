/*
 * User entry in a follower list, parcelable, holding five strings and an int follow flag. The
 * strings are written first and is_follow last as an int. createFromParcel mirrors that order and
 * uses readInt for the last slot.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class FenRsEntity extends BaseRequest implements Parcelable{
	
	public String avatar; 
	public String follow_id; 
	public String my_status; 
	public String nickname; 
	public String user_id; 
	public int is_follow; //返回列表用户是否关注你的状态
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(avatar);
		dest.writeString(follow_id);
		dest.writeString(my_status);
		dest.writeString(nickname);
		dest.writeString(user_id);
		dest.writeInt(is_follow);
	}
	
	public final static Parcelable.Creator<FenRsEntity> CREATOR = new Creator<FenRsEntity>() {
		
		@Override
		public FenRsEntity[] newArray(int size) {
			return new FenRsEntity[size];
		}
		
		@Override
		public FenRsEntity createFromParcel(Parcel source) {
			// is_follow stays 0 until the readInt at the end sets it.
			FenRsEntity parcel = new FenRsEntity();
			parcel.avatar = source.readString();
			parcel.follow_id = source.readString();
			parcel.my_status = source.readString();
			parcel.nickname = source.readString();
			parcel.user_id = source.readString();
			parcel.is_follow = source.readInt();
			return parcel;
		}
	};
	
}
