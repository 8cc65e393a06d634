/*
 * Carries a claim flag and a package code, and round-trips both through a Parcel as strings in
 * declaration order.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class GiftGetRsEntity extends BaseRequest implements Parcelable {
	public String is_revice;//是否可领取  0可领取  1不可领取
	public String package_code;
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The flag stays text, so "0" or "1" arrives unchanged, and a null field is written and
		// read back as null.
		dest.writeString(is_revice);
		dest.writeString(package_code);
	}
	public static final Parcelable.Creator<GiftGetRsEntity> CREATOR = new Parcelable.Creator<GiftGetRsEntity>() {

		@Override
		public GiftGetRsEntity createFromParcel(Parcel source) {
			GiftGetRsEntity giftPackageInfoRsEntity=new GiftGetRsEntity();
			giftPackageInfoRsEntity.is_revice = source.readString();
			giftPackageInfoRsEntity.package_code = source.readString();
			return giftPackageInfoRsEntity;
		}

		@Override
		public GiftGetRsEntity[] newArray(int size) {
			// Lets Parcel build typed arrays, and each slot starts as null.
			return new GiftGetRsEntity[size];
		}
	};
}
