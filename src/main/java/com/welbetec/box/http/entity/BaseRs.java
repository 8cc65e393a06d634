/*
 * Generic response with a result string and an untyped resultVo, made Parcelable so it can pass
 * between Android components.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 信息响应基类
 * 
 */
public class BaseRs implements Parcelable {

	public String result;
	public Object resultVo;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Only result is written, so a copy rebuilt by CREATOR has resultVo null.
		dest.writeString(this.result);
	}

	public static final Parcelable.Creator<BaseRs> CREATOR = new Parcelable.Creator<BaseRs>() {
		@Override
		public BaseRs createFromParcel(Parcel source) {
			BaseRs page = new BaseRs();
			page.result = source.readString();

			return page;
		}

		@Override
		public BaseRs[] newArray(int size) {
			return new BaseRs[size];
		}
	};
}
