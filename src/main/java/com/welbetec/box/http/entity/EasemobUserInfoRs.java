/*
 * User-info response envelope with code, msg and a list of EasemobUserInfoRsEntity records in
 * data.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 环信信息响应
 * 
 */
public class EasemobUserInfoRs extends BaseRequest implements Parcelable {
	public String code;
	public String msg;
	public ArrayList<EasemobUserInfoRsEntity> data;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Only code and msg are written; the data list is not parcelled, so a copy from CREATOR
		// has data null rather than an empty list.
		dest.writeString(this.code);
		dest.writeString(this.msg);
	}

	public static final Parcelable.Creator<EasemobUserInfoRs> CREATOR = new Parcelable.Creator<EasemobUserInfoRs>() {
		@Override
		public EasemobUserInfoRs createFromParcel(Parcel source) {
			EasemobUserInfoRs page = new EasemobUserInfoRs();
			// Reads follow write order.
			page.code = source.readString();
			page.msg = source.readString();
			return page;
		}

		@Override
		public EasemobUserInfoRs[] newArray(int size) {
			return new EasemobUserInfoRs[size];
		}
	};
}
