/*
 * Follow-list response with code, msg and a list of MyMainPageGuanZhuRsEntity items. Only code and
 * msg are parcelled, code before msg, and the reader must keep that order; the list is left out,
 * so data comes back null.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class MyMainPageGuanZhuRs extends BaseRequest implements Parcelable{
	public String code;
	public String msg;
	public ArrayList<MyMainPageGuanZhuRsEntity> data;
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(code);
		dest.writeString(msg);
	}
	public static final Parcelable.Creator<MyMainPageGuanZhuRs> CREATOR
	= new Parcelable.Creator<MyMainPageGuanZhuRs>() {
		public MyMainPageGuanZhuRs createFromParcel(Parcel in) {
			MyMainPageGuanZhuRs mMyMainPageGuanZhuRs = new MyMainPageGuanZhuRs();
			mMyMainPageGuanZhuRs.code        	= in.readString();
			mMyMainPageGuanZhuRs.msg            		= in.readString();
			return mMyMainPageGuanZhuRs;
		}
		public MyMainPageGuanZhuRs[] newArray(int size) {
			return new MyMainPageGuanZhuRs[size];
		}
	};


}
