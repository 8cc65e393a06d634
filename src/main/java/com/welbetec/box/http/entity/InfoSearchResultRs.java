/*
 * Response wrapper whose data is a combined search result, made Parcelable over code and msg.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class InfoSearchResultRs extends BaseRequest implements Parcelable{
	public String code;
	public String msg;
	public InfoSearchResultRsEntity data;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(code);
		dest.writeString(msg);
	}

	public static final Creator<InfoSearchResultRs> CREATOR = new Creator<InfoSearchResultRs>() {
		@Override
		public InfoSearchResultRs[] newArray(int size) {
			return new InfoSearchResultRs[size];
		}

		@Override
		public InfoSearchResultRs createFromParcel(Parcel source) {
			InfoSearchResultRs p = new InfoSearchResultRs();
			p.code = source.readString();
			p.msg = source.readString();
			return p;
		}
	};

}
