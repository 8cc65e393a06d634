/*
 * Response wrapper whose data is a list of TieRsEntity entries returned by a search, made
 * Parcelable over code and msg.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class InfoSearchPostResultRs extends BaseRequest implements Parcelable{

	public String code;
	public String msg;
	public ArrayList<TieRsEntity> data;
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(code);
		dest.writeString(msg);
	}

	public static final Creator<InfoSearchPostResultRs> CREATOR = new Creator<InfoSearchPostResultRs>() {
		@Override
		public InfoSearchPostResultRs[] newArray(int size) {
			return new InfoSearchPostResultRs[size];
		}

		@Override
		public InfoSearchPostResultRs createFromParcel(Parcel source) {
			InfoSearchPostResultRs p = new InfoSearchPostResultRs();
			p.code = source.readString();
			p.msg = source.readString();
			return p;
		}
	};
}
