/*
 * Response to creating a comment: code, msg and an InfoDetailCreateCommentRsEntity. The Parcel
 * keeps code and msg only, so data is null on a copy rebuilt from it.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ExchangePostDetailCreateCommentRs extends BaseRequest implements android.os.Parcelable{
	public String code;
	public String msg;
	public InfoDetailCreateCommentRsEntity data;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel arg0, int arg1) {
		arg0.writeString(code);
		arg0.writeString(msg);
		
	}

	public static final android.os.Parcelable.Creator<ExchangePostDetailCreateCommentRs> CREATOR = new android.os.Parcelable.Creator<ExchangePostDetailCreateCommentRs>(){

		// Reads code then msg, matching the write order in writeToParcel.
		public ExchangePostDetailCreateCommentRs createFromParcel(Parcel p) {
			ExchangePostDetailCreateCommentRs para = new ExchangePostDetailCreateCommentRs();
			para.code = p.readString();
			para.msg = p.readString();
			return para;
		}

		public ExchangePostDetailCreateCommentRs[] newArray(int size) {
			return new ExchangePostDetailCreateCommentRs[size];
		}

	};
}
