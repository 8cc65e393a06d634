/*
 * Response wrapper for the article list: code, msg and a page of data, made Parcelable over code
 * and msg.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class InfoListRs extends BaseRequest implements Parcelable{
	public String code;
	public String msg;
	public InfoListData data;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(code);
		dest.writeString(msg);
	}

	public static final Creator<InfoListRs> CREATOR = new Creator<InfoListRs>() {
		@Override
		public InfoListRs[] newArray(int size) {
			return new InfoListRs[size];
		}

		@Override
		public InfoListRs createFromParcel(Parcel source) {
			InfoListRs p = new InfoListRs();
			p.code = source.readString();
			p.msg = source.readString();
			return p;
		}
	};

}
