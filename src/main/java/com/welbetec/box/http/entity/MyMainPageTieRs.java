/*
 * Response with code, msg and a single MyTieDataRs object as data. Parceling writes and reads only
 * code and msg, in matching order, so an unparcelled instance has data null.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class MyMainPageTieRs extends BaseRequest implements Parcelable{
	public String code;
	public String msg;
	public MyTieDataRs data;
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(code);
		dest.writeString(msg);
	}
	public static final Parcelable.Creator<MyMainPageTieRs> CREATOR
	= new Parcelable.Creator<MyMainPageTieRs>() {
		public MyMainPageTieRs createFromParcel(Parcel in) {
			MyMainPageTieRs mMyMainPageTieRs = new MyMainPageTieRs();
			mMyMainPageTieRs.code        	= in.readString();
			mMyMainPageTieRs.msg            		= in.readString();
			return mMyMainPageTieRs;
		}
		public MyMainPageTieRs[] newArray(int size) {
			return new MyMainPageTieRs[size];
		}
	};




}
