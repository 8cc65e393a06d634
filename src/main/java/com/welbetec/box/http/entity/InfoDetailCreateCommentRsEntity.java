/*
 * Holds the outcome of posting a comment (exe and msg strings alongside a UserInfoRsEntity) and
 * parcels the two strings as exe then msg.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class InfoDetailCreateCommentRsEntity extends BaseRequest implements Parcelable {
	public String exe;
	public String msg;
	public UserInfoRsEntity userInfo;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order here, exe then msg, is the order in which createFromParcel reads them back
		// into a new instance.
		dest.writeString(exe);
		dest.writeString(msg);
	}

	public static final Parcelable.Creator<InfoDetailCreateCommentRsEntity> CREATOR = new Parcelable.Creator<InfoDetailCreateCommentRsEntity>() {

		@Override
		public InfoDetailCreateCommentRsEntity createFromParcel(Parcel source) {
			InfoDetailCreateCommentRsEntity infoDetailCreateCommentRsEntity = new InfoDetailCreateCommentRsEntity();
			infoDetailCreateCommentRsEntity.exe = source.readString();
			infoDetailCreateCommentRsEntity.msg = source.readString();
			return infoDetailCreateCommentRsEntity;
		}

		@Override
		public InfoDetailCreateCommentRsEntity[] newArray(int size) {
			// Lets Parcel allocate typed arrays whose slots start as null.
			return new InfoDetailCreateCommentRsEntity[size];
		}
	};
}
