/*
 * Models a banner-list response (code and msg plus a list of banner entries) and makes it
 * Parcelable.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class InfoBannerRs extends BaseRequest implements Parcelable {
	public String code;
	public String msg;
	public ArrayList<InfoBannerRsEntity> data;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// code goes before msg, matching the read order in createFromParcel, which fills a new
		// blank instance.
		dest.writeString(code);
		dest.writeString(msg);
	}

	public static final Parcelable.Creator<InfoBannerRs> CREATOR = new Parcelable.Creator<InfoBannerRs>() {

		@Override
		public InfoBannerRs createFromParcel(Parcel source) {
			InfoBannerRs infoBannerRsEntity = new InfoBannerRs();
			infoBannerRsEntity.code = source.readString();
			infoBannerRsEntity.msg = source.readString();
			return infoBannerRsEntity;
		}

		@Override
		public InfoBannerRs[] newArray(int size) {
			// Lets Parcel allocate typed arrays, and every slot starts as null.
			return new InfoBannerRs[size];
		}
	};

}
