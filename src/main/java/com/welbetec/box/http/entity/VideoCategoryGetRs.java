/*
 * Carries a reply's code and msg strings across Android components as a Parcelable. writeToParcel
 * writes code then msg, and CREATOR reads them back in that same order; describeContents declares
 * no file descriptors.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Registered for id 8001, never requested; code and msg only.
 */
public class VideoCategoryGetRs extends BaseRequest implements Parcelable {
	public String code;
	public String msg;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Order must stay in step with createFromParcel, or the two strings trade places.
		dest.writeString(code);
		dest.writeString(msg);
	}

	public static final Parcelable.Creator<VideoCategoryGetRs> CREATOR = new Parcelable.Creator<VideoCategoryGetRs>() {
		@Override
		public VideoCategoryGetRs createFromParcel(Parcel source) {
			VideoCategoryGetRs rs = new VideoCategoryGetRs();
			rs.code = source.readString();
			rs.msg = source.readString();
			return rs;
		}

		@Override
		public VideoCategoryGetRs[] newArray(int size) {
			return new VideoCategoryGetRs[size];
		}
	};
}
