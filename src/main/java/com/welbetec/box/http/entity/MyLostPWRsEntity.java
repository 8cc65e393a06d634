/*
 * Password-recovery payload with one token String: it is written with writeString and read back
 * with readString into a fresh instance, so a null token is preserved as null.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class MyLostPWRsEntity extends BaseRequest implements Parcelable{
	public String token;
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(token);
	}
	public static final Parcelable.Creator<MyLostPWRsEntity> CREATOR
	= new Parcelable.Creator<MyLostPWRsEntity>() {
		public MyLostPWRsEntity createFromParcel(Parcel in) {
			MyLostPWRsEntity mMyLostPWRsEntity = new MyLostPWRsEntity();
			mMyLostPWRsEntity.token        	= in.readString();
			return mMyLostPWRsEntity;
		}
		public MyLostPWRsEntity[] newArray(int size) {
			return new MyLostPWRsEntity[size];
		}
	};

}
