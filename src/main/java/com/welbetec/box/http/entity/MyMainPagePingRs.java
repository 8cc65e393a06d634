/*
 * Comment-list response with code, msg and a list of CommentRsEntity items. Only code and msg are
 * written to a Parcel and read back, in that order, so a copy rebuilt from a Parcel has data null.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class MyMainPagePingRs extends BaseRequest implements Parcelable{
	public String code;
	public String msg;
	public ArrayList<CommentRsEntity> data;
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(code);
		dest.writeString(msg);
	}
	public static final Parcelable.Creator<MyMainPagePingRs> CREATOR
	= new Parcelable.Creator<MyMainPagePingRs>() {
		public MyMainPagePingRs createFromParcel(Parcel in) {
			MyMainPagePingRs mMyMainPagePingRs = new MyMainPagePingRs();
			mMyMainPagePingRs.code        	= in.readString();
			mMyMainPagePingRs.msg            		= in.readString();
			return mMyMainPagePingRs;
		}
		public MyMainPagePingRs[] newArray(int size) {
			return new MyMainPagePingRs[size];
		}
	};
}
