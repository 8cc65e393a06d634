/*
 * Login payload with a single token String: writeToParcel writes it and createFromParcel reads it
 * into a new instance. Because writeString and readString handle null, a null token comes back as
 * null.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class MyLoginTokenRsEntity extends BaseRequest implements Parcelable{
	public String token;
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(token);
	}
	public static final Parcelable.Creator<MyLoginTokenRsEntity> CREATOR
	= new Parcelable.Creator<MyLoginTokenRsEntity>() {
		public MyLoginTokenRsEntity createFromParcel(Parcel in) {
			MyLoginTokenRsEntity mMyLoginTokenRsEntity = new MyLoginTokenRsEntity();
			mMyLoginTokenRsEntity.token        	= in.readString();
			return mMyLoginTokenRsEntity;
		}
		public MyLoginTokenRsEntity[] newArray(int size) {
			return new MyLoginTokenRsEntity[size];
		}
	};

}
