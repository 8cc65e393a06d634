/*
 * Response wrapper with code, msg and an ExchangeAllTieList; a Parcel carries code and msg only,
 * leaving data null on the rebuilt object.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ExchangeNewTieRs extends BaseRequest implements Parcelable{
	public String code;
	public String msg;
	public ExchangeAllTieList data;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel arg0, int arg1) {
		arg0.writeString(code);
		arg0.writeString(msg);
	}

	public static final Creator<ExchangeNewTieRs> CREATOR = new Creator<ExchangeNewTieRs>() {

		// Reads code then msg in the order writeToParcel wrote them.
		public ExchangeNewTieRs createFromParcel(Parcel p) {
			ExchangeNewTieRs para = new ExchangeNewTieRs();
			para.code = p.readString();
			para.msg = p.readString();
			return para;
		}

		public ExchangeNewTieRs[] newArray(int size) {
			return new ExchangeNewTieRs[size];
		}

	};
}
