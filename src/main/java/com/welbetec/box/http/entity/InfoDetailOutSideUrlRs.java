/*
 * Models the response for an outside video link (code and msg plus a payload entity) and makes it
 * Parcelable through two ordered strings.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class InfoDetailOutSideUrlRs extends BaseRequest implements Parcelable {
	public String code;
	public String msg;
	public InfoDetailOutSideUrlRsEntity data;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// code is written before msg, and createFromParcel reads them back in that order into a
		// blank instance.
		dest.writeString(code);
		dest.writeString(msg);
	}

	public static final Parcelable.Creator<InfoDetailOutSideUrlRs> CREATOR = new Parcelable.Creator<InfoDetailOutSideUrlRs>() {

		@Override
		public InfoDetailOutSideUrlRs createFromParcel(Parcel source) {
			InfoDetailOutSideUrlRs giftPackageInfoRsEntity = new InfoDetailOutSideUrlRs();
			giftPackageInfoRsEntity.code = source.readString();
			giftPackageInfoRsEntity.msg = source.readString();
			return giftPackageInfoRsEntity;
		}

		@Override
		public InfoDetailOutSideUrlRs[] newArray(int size) {
			// Parcel calls this to build typed arrays, and the slots start as null.
			return new InfoDetailOutSideUrlRs[size];
		}
	};
}
