/*
 * Response wrapper whose data is a list of InfoListRsEntity entries returned by an article search,
 * made Parcelable over code and msg.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class InfoSearchInfoResultRs extends BaseRequest implements Parcelable{

	public String code;
	public String msg;
	public ArrayList<InfoListRsEntity> data;
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(code);
		dest.writeString(msg);
	}

	public static final Creator<InfoSearchInfoResultRs> CREATOR = new Creator<InfoSearchInfoResultRs>() {
		@Override
		public InfoSearchInfoResultRs[] newArray(int size) {
			return new InfoSearchInfoResultRs[size];
		}

		@Override
		public InfoSearchInfoResultRs createFromParcel(Parcel source) {
			InfoSearchInfoResultRs p = new InfoSearchInfoResultRs();
			p.code = source.readString();
			p.msg = source.readString();
			return p;
		}
	};
}
