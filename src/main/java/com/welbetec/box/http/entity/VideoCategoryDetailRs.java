/*
 * Holds the code and msg strings of a reply and moves them between Android components as a
 * Parcelable. writeToParcel and CREATOR must handle the fields in the same order, code then msg;
 * describeContents reports no special contents such as file descriptors.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Registered for id 8002, never requested; code and msg only.
 */
public class VideoCategoryDetailRs extends BaseRequest implements Parcelable {
	public String code;
	public String msg;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order must match createFromParcel; swapping the two writes would exchange code and
		// msg on the other side.
		dest.writeString(code);
		dest.writeString(msg);
	}

	public static final Parcelable.Creator<VideoCategoryDetailRs> CREATOR = new Parcelable.Creator<VideoCategoryDetailRs>() {
		@Override
		public VideoCategoryDetailRs createFromParcel(Parcel source) {
			VideoCategoryDetailRs rs = new VideoCategoryDetailRs();
			rs.code = source.readString();
			rs.msg = source.readString();
			return rs;
		}

		@Override
		public VideoCategoryDetailRs[] newArray(int size) {
			return new VideoCategoryDetailRs[size];
		}
	};
}
