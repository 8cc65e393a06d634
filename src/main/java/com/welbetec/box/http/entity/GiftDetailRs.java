/*
 * Models a gift-detail response (code and msg text plus a package payload) and lets it pass
 * between Android components as a Parcel.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class GiftDetailRs extends BaseRequest implements Parcelable{
	public String code;
	public String msg;
	public GiftPackageInfoRsEntity data;
	
	
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Strings go out as code then msg, and createFromParcel reads them in that order, because
		// a Parcel matches values by position, not by name.
		dest.writeString(code);
		dest.writeString(msg);
		
	}
	public static final Parcelable.Creator<GiftDetailRs> CREATOR = new Parcelable.Creator<GiftDetailRs>() {

		@Override
		public GiftDetailRs createFromParcel(Parcel source) {
			GiftDetailRs giftPackageInfoRsEntity=new GiftDetailRs();
			giftPackageInfoRsEntity.code = source.readString();
			giftPackageInfoRsEntity.msg = source.readString();
			return giftPackageInfoRsEntity;
		}

		@Override
		public GiftDetailRs[] newArray(int size) {
			return new GiftDetailRs[size];
		}
	};
}
