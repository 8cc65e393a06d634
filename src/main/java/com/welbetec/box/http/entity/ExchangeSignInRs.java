/*
 * Sign-in response holding a code, a message and a data object, made parcelable so it can be
 * passed between Android components. Only code and msg go through the parcel, written and read in
 * that order.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ExchangeSignInRs extends BaseRequest implements Parcelable{
	
	public String code;
	public String msg;
	public ExchangeSignInRsEntity data;
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(code);
		dest.writeString(msg);
	}
	
	public final static Parcelable.Creator<ExchangeSignInRs> CREATOR = new Creator<ExchangeSignInRs>() {
		
		@Override
		public ExchangeSignInRs[] newArray(int size) {
			return new ExchangeSignInRs[size];
		}
		
		@Override
		public ExchangeSignInRs createFromParcel(Parcel source) {
			ExchangeSignInRs parcel = new ExchangeSignInRs();
			parcel.code =  source.readString();
			parcel.msg =  source.readString();
			return parcel;
		}
	};
}
