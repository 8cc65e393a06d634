/*
 * Report response holding the server's code and message, made parcelable so it can be passed
 * between Android components.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ExchangeToReportRs extends BaseRequest implements Parcelable{
	
	public String code;
	public String msg;
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order must match the read order in createFromParcel, where code is read first
		// and msg second.
		dest.writeString(code);
		dest.writeString(msg);
	}
	
	public final static Parcelable.Creator<ExchangeToReportRs> CREATOR = new Creator<ExchangeToReportRs>() {
		
		@Override
		public ExchangeToReportRs[] newArray(int size) {
			return new ExchangeToReportRs[size];
		}
		
		@Override
		public ExchangeToReportRs createFromParcel(Parcel source) {
			ExchangeToReportRs parcel = new ExchangeToReportRs();
			parcel.code =  source.readString();
			parcel.msg =  source.readString();
			return parcel;
		}
	};
}
