/*
 * Models an article-detail response (code and msg plus an InfoListRsEntity payload) and makes it
 * Parcelable through two ordered strings.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class InfoDetailRs extends BaseRequest implements Parcelable {
	public String code;
	public String msg;
	public InfoListRsEntity data;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// code comes before msg here and in createFromParcel, and the two must match because a
		// Parcel reads by position.
		dest.writeString(code);
		dest.writeString(msg);
	}

	public static final Parcelable.Creator<InfoDetailRs> CREATOR = new Parcelable.Creator<InfoDetailRs>() {

		@Override
		public InfoDetailRs createFromParcel(Parcel source) {
			InfoDetailRs infoListRs = new InfoDetailRs();
			infoListRs.code = source.readString();
			infoListRs.msg = source.readString();
			return infoListRs;
		}

		@Override
		public InfoDetailRs[] newArray(int size) {
			return new InfoDetailRs[size];
		}
	};
}
