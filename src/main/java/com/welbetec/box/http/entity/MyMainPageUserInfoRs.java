/*
 * User-info response with code, msg and a UserInfoRsEntity as data. writeToParcel and
 * createFromParcel move only code and msg, in matching order, so a copy rebuilt from a Parcel
 * leaves data null.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class MyMainPageUserInfoRs extends BaseRequest implements Parcelable{
	public String code;
	public String msg;
	public UserInfoRsEntity data;
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(code);
		dest.writeString(msg);
	}
	public static final Parcelable.Creator<MyMainPageUserInfoRs> CREATOR
	= new Parcelable.Creator<MyMainPageUserInfoRs>() {
		public MyMainPageUserInfoRs createFromParcel(Parcel in) {
			MyMainPageUserInfoRs mMyMainPageUserInfoRs = new MyMainPageUserInfoRs();
			mMyMainPageUserInfoRs.code        	= in.readString();
			mMyMainPageUserInfoRs.msg            		= in.readString();
			return mMyMainPageUserInfoRs;
		}
		public MyMainPageUserInfoRs[] newArray(int size) {
			return new MyMainPageUserInfoRs[size];
		}
	};
}
