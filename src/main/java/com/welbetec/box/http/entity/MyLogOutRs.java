/*
 * Logout response holding code, msg and a MyLogOutRsEntity payload. Parceling covers only code and
 * msg, which are written and read in that order; data is not part of the parcel, so it stays null
 * after unparcelling.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class MyLogOutRs extends BaseRequest implements Parcelable{
	public String code;
	public String msg;
	public MyLogOutRsEntity data;
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(code);
		dest.writeString(msg);
	}
	public static final Parcelable.Creator<MyLogOutRs> CREATOR
	= new Parcelable.Creator<MyLogOutRs>() {
		public MyLogOutRs createFromParcel(Parcel in) {
			MyLogOutRs mMyLogOutRs = new MyLogOutRs();
			mMyLogOutRs.code        	= in.readString();
			mMyLogOutRs.msg            		= in.readString();
			return mMyLogOutRs;
		}
		public MyLogOutRs[] newArray(int size) {
			return new MyLogOutRs[size];
		}
	};



}
