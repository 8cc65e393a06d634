/*
 * Empty payload type: writeToParcel writes nothing and createFromParcel reads nothing before
 * returning a new instance, so the two sides stay consistent because neither does anything.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class MyLogOutRsEntity extends BaseRequest implements Parcelable{

	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}
	public static final Parcelable.Creator<MyLogOutRsEntity> CREATOR
	= new Parcelable.Creator<MyLogOutRsEntity>() {
		public MyLogOutRsEntity createFromParcel(Parcel in) {
			MyLogOutRsEntity mMyLogOutRsEntity = new MyLogOutRsEntity();
			return mMyLogOutRsEntity;
		}
		public MyLogOutRsEntity[] newArray(int size) {
			return new MyLogOutRsEntity[size];
		}
	};
}
