/*
 * Login-check response envelope holding code, msg and a CheckLoginRsEntity in data.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 登录响应功能信息
 * 
 */
public class CheckLoginRs extends BaseRequest implements Parcelable {
	public String code;
	public String msg;
	public CheckLoginRsEntity data;

	@Override
	public int describeContents() {
		// Zero means the parcel holds no file descriptors or other special objects.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// code and msg are the only parcelled fields; data is not written and reads back as null.
		dest.writeString(this.code);
		dest.writeString(this.msg);
	}

	public static final Parcelable.Creator<CheckLoginRs> CREATOR = new Parcelable.Creator<CheckLoginRs>() {
		@Override
		public CheckLoginRs createFromParcel(Parcel source) {
			CheckLoginRs page = new CheckLoginRs();
			page.code = source.readString();
			page.msg = source.readString();
			return page;
		}

		@Override
		public CheckLoginRs[] newArray(int size) {
			return new CheckLoginRs[size];
		}
	};
}
