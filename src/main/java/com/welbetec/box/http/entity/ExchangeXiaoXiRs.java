/*
 * Message-list response wrapping a code, a message and a MyMsgDataRs object, made parcelable.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ExchangeXiaoXiRs extends BaseRequest implements Parcelable{
	
	public String code;
	public String msg;
	public MyMsgDataRs data;
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(code);
		dest.writeString(msg);
		// writeValue tags the value with its type before writing it, so a null data is recorded as
		// null and read back as null.
		dest.writeValue(data);
	}
	
	public final static Parcelable.Creator<ExchangeXiaoXiRs> CREATOR = new Creator<ExchangeXiaoXiRs>() {
		
		@Override
		public ExchangeXiaoXiRs[] newArray(int size) {
			return new ExchangeXiaoXiRs[size];
		}
		
		@Override
		public ExchangeXiaoXiRs createFromParcel(Parcel source) {
			ExchangeXiaoXiRs parcel = new ExchangeXiaoXiRs();
			parcel.code =  source.readString();
			parcel.msg =  source.readString();
			// readValue returns an Object. The cast expects that the value written for data is a
			// MyMsgDataRs.
			parcel.data =  (MyMsgDataRs) source.readValue(MyMsgDataRs.class.getClassLoader());
			return parcel;
		}
	};
}
