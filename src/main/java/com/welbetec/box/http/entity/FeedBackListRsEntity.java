/*
 * One feedback conversation entry, parcelable as a mix of strings and ints. Strings and ints are
 * written with different calls. Each read must therefore use the matching kind at the same
 * position, or every later value comes back wrong.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class FeedBackListRsEntity extends BaseRequest implements Parcelable{

	/**
	 * Three distinct int codes: 0, 1 and 2. A new instance's type field starts at 0, the same
	 * value as RIGHT_CONTENT.
	 */
	public static final int RIGHT_CONTENT = 0x00;
	public static final int RIGHT_IMAGE = 0x01;
	public static final int LEFT_CONTENT = 0x02;
	
	public String contact_log_id;
	public String content;     //内容
	public String create_time; //时间戳
	public int reply_user;     //回复用户
	public int type;

	public String attachment; //存储的图片地址

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(contact_log_id);
		dest.writeString(content);
		dest.writeString(create_time);
		// The two ints sit between create_time and attachment. createFromParcel uses readInt for
		// exactly these two slots.
		dest.writeInt(reply_user);
		dest.writeInt(type);
		dest.writeString(attachment);
	}
	
	public final static Parcelable.Creator<FeedBackListRsEntity> CREATOR = new Creator<FeedBackListRsEntity>() {
		
		@Override
		public FeedBackListRsEntity[] newArray(int size) {
			return new FeedBackListRsEntity[size];
		}
		
		@Override
		public FeedBackListRsEntity createFromParcel(Parcel source) {
			FeedBackListRsEntity parcel = new FeedBackListRsEntity();
			parcel.contact_log_id = source.readString();
			parcel.content = source.readString();
			parcel.create_time = source.readString();
			parcel.reply_user = source.readInt();
			parcel.type = source.readInt();
			parcel.attachment = source.readString();
			return parcel;
		}
	};
}
