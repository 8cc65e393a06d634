/*
 * Response with code, msg and a list of FenRsEntity items. writeToParcel and createFromParcel
 * handle code and msg in matching order, and the list does not travel through the Parcel, so a
 * rebuilt copy has data null.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class MyMainPageFenRs extends BaseRequest implements Parcelable{
	public String code;
	public String msg;
	public ArrayList<FenRsEntity> data;
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(code);
		dest.writeString(msg);
	}
	public static final Parcelable.Creator<MyMainPageFenRs> CREATOR
	= new Parcelable.Creator<MyMainPageFenRs>() {
		public MyMainPageFenRs createFromParcel(Parcel in) {
			MyMainPageFenRs mMyMainPageFenRs = new MyMainPageFenRs();
			mMyMainPageFenRs.code        	= in.readString();
			mMyMainPageFenRs.msg            		= in.readString();
			return mMyMainPageFenRs;
		}
		public MyMainPageFenRs[] newArray(int size) {
			return new MyMainPageFenRs[size];
		}
	};
}
