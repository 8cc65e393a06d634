/*
 * Result of a message delete, with just code and msg. Both are written to and read from the Parcel
 * in the same order, so the type survives the round trip in full.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class MyMsgDelRs extends BaseRequest implements Parcelable{
	public String code;
	public String msg;
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(code);
		dest.writeString(msg);
	}
	public static final Parcelable.Creator<MyMsgDelRs> CREATOR
	= new Parcelable.Creator<MyMsgDelRs>() {
		public MyMsgDelRs createFromParcel(Parcel in) {
			MyMsgDelRs mMyMsgDelRs = new MyMsgDelRs();
			mMyMsgDelRs.code        	= in.readString();
			mMyMsgDelRs.msg            		= in.readString();
			return mMyMsgDelRs;
		}
		public MyMsgDelRs[] newArray(int size) {
			return new MyMsgDelRs[size];
		}
	};

}
