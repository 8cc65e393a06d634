/*
 * Response wrapper whose data is an ExchangeAllTieList; only code and msg go through a Parcel.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ExchangeExcellentTieRs extends BaseRequest implements Parcelable {
	public String code;
	public String msg;
	public ExchangeAllTieList data;

	public int describeContents() {
		return 0;
	}

	/**
	 * The write order code, msg must match the two reads in createFromParcel.
	 */
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeString(code);
		parcel.writeString(msg);
	}

	public static final android.os.Parcelable.Creator<ExchangeExcellentTieRs> CREATOR = new android.os.Parcelable.Creator<ExchangeExcellentTieRs>() {

		public ExchangeExcellentTieRs createFromParcel(Parcel p) {
			ExchangeExcellentTieRs para = new ExchangeExcellentTieRs();
			para.code = p.readString();
			para.msg = p.readString();
			return para;
		}

		public ExchangeExcellentTieRs[] newArray(int size) {
			return new ExchangeExcellentTieRs[size];
		}

	};
}
