/*
 * Response for a single post: code, msg and a TieRsEntity as data. Only code and msg pass through
 * a Parcel, so the post itself is null after unparceling.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ExchangeOnePostRs extends BaseRequest implements android.os.Parcelable{
	public String code;
	public String msg;
	public TieRsEntity data;

	/* (non-Javadoc)
	 * @see android.os.Parcelable#describeContents()
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/* (non-Javadoc)
	 * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
	 */
	@Override
	public void writeToParcel(Parcel arg0, int arg1) {
		// code then msg; createFromParcel reads these two strings in this order.
		arg0.writeString(code);
		arg0.writeString(msg);
		
	}

	public static final android.os.Parcelable.Creator<ExchangeOnePostRs> CREATOR = new android.os.Parcelable.Creator<ExchangeOnePostRs>(){

		public ExchangeOnePostRs createFromParcel(Parcel p) {
			ExchangeOnePostRs para = new ExchangeOnePostRs();
			para.code = p.readString();
			para.msg = p.readString();
			return para;
		}

		public ExchangeOnePostRs[] newArray(int size) {
			return new ExchangeOnePostRs[size];
		}

	};
}
