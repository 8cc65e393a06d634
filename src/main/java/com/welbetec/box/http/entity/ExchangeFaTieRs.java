/*
 * Response with only code and msg, both written to and read from a Parcel in that order.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ExchangeFaTieRs extends BaseRequest implements Parcelable{
	public String code;
	public String msg;

	public int describeContents() {
		return 0;
	}

	/**
	 * createFromParcel reads code then msg; changing the order here without changing it there
	 * would swap the two values.
	 */
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeString(code);
		parcel.writeString(msg);
	}
	
	public static final android.os.Parcelable.Creator<ExchangeFaTieRs> CREATOR = new android.os.Parcelable.Creator<ExchangeFaTieRs>() {

		public ExchangeFaTieRs createFromParcel(Parcel p) {
			ExchangeFaTieRs para = new ExchangeFaTieRs();
			para.code = p.readString();
			para.msg = p.readString();
			return para;
		}

		public ExchangeFaTieRs[] newArray(int size) {
			return new ExchangeFaTieRs[size];
		}

	};
}
