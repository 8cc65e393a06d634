/*
 * Models a gift-list response (code and msg plus a list of package entries) and makes it
 * Parcelable through two ordered string fields.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class GiftListRs extends BaseRequest implements Parcelable {
	public String code;
	public String msg;
	public ArrayList<GiftPackageInfoRsEntity> data;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// createFromParcel reads code then msg, so writing them in another order here would swap
		// the two values on the receiving side.
		dest.writeString(code);
		dest.writeString(msg);
	}

	public static final Parcelable.Creator<GiftListRs> CREATOR = new Parcelable.Creator<GiftListRs>() {

		@Override
		public GiftListRs createFromParcel(Parcel source) {
			GiftListRs giftPackageInfoRsEntity = new GiftListRs();
			giftPackageInfoRsEntity.code = source.readString();
			giftPackageInfoRsEntity.msg = source.readString();
			return giftPackageInfoRsEntity;
		}

		@Override
		public GiftListRs[] newArray(int size) {
			return new GiftListRs[size];
		}
	};
}
