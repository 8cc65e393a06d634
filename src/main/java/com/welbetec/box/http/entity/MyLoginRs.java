/*
 * Login response carrying code, msg and a MyLoginTokenRsEntity that holds the token. Only code and
 * msg are parcelled, code first and then msg, so a copy rebuilt from a Parcel leaves data null.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class MyLoginRs extends BaseRequest implements Parcelable{
	public String code;
	public String msg;
	public MyLoginTokenRsEntity data ;
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(code);
		dest.writeString(msg);
	}
	public static final Parcelable.Creator<MyLoginRs> CREATOR
	= new Parcelable.Creator<MyLoginRs>() {
		public MyLoginRs createFromParcel(Parcel in) {
			MyLoginRs mMyLoginRs = new MyLoginRs();
			mMyLoginRs.code        	= in.readString();
			mMyLoginRs.msg            		= in.readString();
			return mMyLoginRs;
		}
		public MyLoginRs[] newArray(int size) {
			return new MyLoginRs[size];
		}
	};

}
