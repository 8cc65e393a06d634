/*
 * Response wrapper with code, msg and an ExchangeAllTieList as data; parceling writes and reads
 * only code and msg, in that order.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ExchangeNewTopicTieRs extends BaseRequest implements Parcelable{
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
	
	public static final Creator<ExchangeNewTopicTieRs> CREATOR = new Creator<ExchangeNewTopicTieRs>() {
		
		// The two reads follow writeToParcel; data is not restored and stays null.
		public ExchangeNewTopicTieRs createFromParcel(Parcel p) {
			ExchangeNewTopicTieRs para = new ExchangeNewTopicTieRs();
			para.code = p.readString();
			para.msg = p.readString();
			return para;
		}
		
		public ExchangeNewTopicTieRs[] newArray(int size) {
			return new ExchangeNewTopicTieRs[size];
		}
		
	};
}
