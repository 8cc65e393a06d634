/*
 * Password-recovery response with code, msg and a MyLostPWRsEntity payload. Only code and msg go
 * through the Parcel, written and read in that order, so data is null after unparcelling.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class MyLostPWRs extends BaseRequest implements Parcelable{
	public String code;
	public String msg;
	public MyLostPWRsEntity data;
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(code);
		dest.writeString(msg);
	}
	public static final Parcelable.Creator<MyLostPWRs> CREATOR
	= new Parcelable.Creator<MyLostPWRs>() {
		public MyLostPWRs createFromParcel(Parcel in) {
			MyLostPWRs mMyLostPWRs = new MyLostPWRs();
			mMyLostPWRs.code        	= in.readString();
			mMyLostPWRs.msg            		= in.readString();
			return mMyLostPWRs;
		}
		public MyLostPWRs[] newArray(int size) {
			return new MyLostPWRs[size];
		}
	};



}
