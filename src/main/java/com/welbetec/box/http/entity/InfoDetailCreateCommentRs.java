/*
 * Models the reply to posting a comment (code and msg plus a result payload) and makes it
 * Parcelable by writing two strings in a fixed order.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class InfoDetailCreateCommentRs extends BaseRequest implements Parcelable {
	public String code;
	public String msg;
	public InfoDetailCreateCommentRsEntity data;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(code);
		dest.writeString(msg);
	}

	public static final Parcelable.Creator<InfoDetailCreateCommentRs> CREATOR = new Parcelable.Creator<InfoDetailCreateCommentRs>() {

		@Override
		public InfoDetailCreateCommentRs createFromParcel(Parcel source) {
			// Starts from a blank instance and reads code then msg, matching writeToParcel.
			// Reversing the order on either side would swap the two values.
			InfoDetailCreateCommentRs giftPackageInfoRsEntity = new InfoDetailCreateCommentRs();
			giftPackageInfoRsEntity.code = source.readString();
			giftPackageInfoRsEntity.msg = source.readString();
			return giftPackageInfoRsEntity;
		}

		@Override
		public InfoDetailCreateCommentRs[] newArray(int size) {
			return new InfoDetailCreateCommentRs[size];
		}
	};
}
