/*
 * Response wrapper with a status code, a message and a ScoreRsEntity as data; only code and msg go
 * through the Parcel, so data is null after unparceling.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ExchangeAndInfoCommentsUpRs extends BaseRequest implements android.os.Parcelable{
	public String code;
	public String msg;
	public ScoreRsEntity data;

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
		arg0.writeString(code);
		arg0.writeString(msg);
		
	}

	/**
	 * Reads code then msg, mirroring the write order in writeToParcel; Parcel strings carry no
	 * names, so position alone pairs each value with its field.
	 */
	public static final android.os.Parcelable.Creator<ExchangeAndInfoCommentsUpRs> CREATOR = new android.os.Parcelable.Creator<ExchangeAndInfoCommentsUpRs>(){

		public ExchangeAndInfoCommentsUpRs createFromParcel(Parcel p) {
			ExchangeAndInfoCommentsUpRs para = new ExchangeAndInfoCommentsUpRs();
			para.code = p.readString();
			para.msg = p.readString();
			return para;
		}

		public ExchangeAndInfoCommentsUpRs[] newArray(int size) {
			return new ExchangeAndInfoCommentsUpRs[size];
		}

	};
}
