package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Response wrapper whose data is a list of InfoListRsEntity entries returned by a video search,
 * made Parcelable over code and msg.
 */
public class InfoSearchVideoResultRs extends BaseRequest implements Parcelable{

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

	public static final Creator<InfoSearchVideoResultRs> CREATOR = new Creator<InfoSearchVideoResultRs>() {
		@Override
		public InfoSearchVideoResultRs[] newArray(int size) {
			return new InfoSearchVideoResultRs[size];
		}

		@Override
		public InfoSearchVideoResultRs createFromParcel(Parcel source) {
			InfoSearchVideoResultRs p = new InfoSearchVideoResultRs();
			p.code = source.readString();
			p.msg = source.readString();
			return p;
		}
	};

}
