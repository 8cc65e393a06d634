/*
 * Response wrapper with a code, a message and a list of MyJiYouRsEntity items. Only code and msg
 * are written to a Parcel and read back, in that order, so a rebuilt copy leaves data at its
 * default null.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class MyJiYouRs extends BaseRequest implements Parcelable{
	public String code;
	public String msg;
	public ArrayList<MyJiYouRsEntity> data;
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(code);
		dest.writeString(msg);
	}
	public static final Parcelable.Creator<MyJiYouRs> CREATOR
	= new Parcelable.Creator<MyJiYouRs>() {
		public MyJiYouRs createFromParcel(Parcel in) {
			MyJiYouRs mMyJiYouRs = new MyJiYouRs();
			mMyJiYouRs.code        	= in.readString();
			mMyJiYouRs.msg            		= in.readString();
			return mMyJiYouRs;
		}
		public MyJiYouRs[] newArray(int size) {
			return new MyJiYouRs[size];
		}
	};


}
