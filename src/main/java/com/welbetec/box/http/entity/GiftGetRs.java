/*
 * Models the reply to a gift claim (code and msg plus a GiftGetRsEntity payload) and makes it
 * Parcelable.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class GiftGetRs extends BaseRequest implements Parcelable{
	public String code;
	public String msg;
	public GiftGetRsEntity data;
	
	
	@Override
	public int describeContents() {
		// Zero tells Android that the flattened form holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(code);
		dest.writeString(msg);
	}
	public static final Parcelable.Creator<GiftGetRs> CREATOR = new Parcelable.Creator<GiftGetRs>() {

		@Override
		public GiftGetRs createFromParcel(Parcel source) {
			// Fills a blank instance with code then msg, the order that writeToParcel used.
			GiftGetRs giftPackageInfoRsEntity=new GiftGetRs();
			giftPackageInfoRsEntity.code = source.readString();
			giftPackageInfoRsEntity.msg = source.readString();
			return giftPackageInfoRsEntity;
		}

		@Override
		public GiftGetRs[] newArray(int size) {
			return new GiftGetRs[size];
		}
	};
}
