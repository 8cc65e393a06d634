/*
 * Order-list response with code, msg and a list of MyOrdersListRsEntity items. Only code and msg
 * pass through the Parcel, code first and then msg, so a copy rebuilt from a Parcel has data null.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class MyOrdersListRs extends BaseRequest implements Parcelable{
	public String code;
	public String msg;
	public ArrayList<MyOrdersListRsEntity> data;

	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(code);
		dest.writeString(msg);
	}
	public static final Parcelable.Creator<MyOrdersListRs> CREATOR
	= new Parcelable.Creator<MyOrdersListRs>() {
		public MyOrdersListRs createFromParcel(Parcel in) {
			MyOrdersListRs mMyOrdersListRs = new MyOrdersListRs();
			mMyOrdersListRs.code        	= in.readString();
			mMyOrdersListRs.msg            		= in.readString();
			return mMyOrdersListRs;
		}
		public MyOrdersListRs[] newArray(int size) {
			return new MyOrdersListRs[size];
		}
	};

}
