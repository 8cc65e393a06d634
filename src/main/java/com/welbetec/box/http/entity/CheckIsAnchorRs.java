/*
 * Is-anchor response envelope: code and msg strings plus a CheckIsAnchorEntity payload.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 检查是否是主播响应
 * 
 */
public class CheckIsAnchorRs extends BaseRequest implements Parcelable {
	public String code;
	public String msg;
	public CheckIsAnchorEntity data;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The parcel holds code then msg only, so data is null in a copy made by CREATOR.
		dest.writeString(this.code);
		dest.writeString(this.msg);
	}

	public static final Parcelable.Creator<CheckIsAnchorRs> CREATOR = new Parcelable.Creator<CheckIsAnchorRs>() {
		@Override
		public CheckIsAnchorRs createFromParcel(Parcel source) {
			CheckIsAnchorRs page = new CheckIsAnchorRs();
			page.code = source.readString();
			page.msg = source.readString();
			return page;
		}

		// Returns an array of the given size with every slot null, for the Parcelable machinery to
		// fill.
		@Override
		public CheckIsAnchorRs[] newArray(int size) {
			return new CheckIsAnchorRs[size];
		}
	};
}
