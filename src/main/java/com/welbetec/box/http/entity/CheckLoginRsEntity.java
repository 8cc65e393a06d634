/*
 * Login-check payload carrying one online int.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 检查登录信息
 * 
 */
public class CheckLoginRsEntity extends BaseRequest implements Parcelable {
	public int online;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// online is written as an int and read back with readInt, keeping both sides in step.
		dest.writeInt(this.online);
	}

	public static final Parcelable.Creator<CheckLoginRsEntity> CREATOR = new Parcelable.Creator<CheckLoginRsEntity>() {
		@Override
		public CheckLoginRsEntity createFromParcel(Parcel source) {
			// Each rebuilt instance starts with the four default BaseRequest parameters from the
			// constructor.
			CheckLoginRsEntity page = new CheckLoginRsEntity();
			page.online = source.readInt();

			return page;
		}

		@Override
		public CheckLoginRsEntity[] newArray(int size) {
			return new CheckLoginRsEntity[size];
		}
	};
}
