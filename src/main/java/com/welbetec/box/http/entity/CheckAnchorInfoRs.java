/*
 * Anchor-check response envelope with code, msg and a CheckAnchorInfoEntity in data.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 检查主播信息响应
 * 
 */
public class CheckAnchorInfoRs extends BaseRequest implements Parcelable {
	public String code;
	public String msg;
	public CheckAnchorInfoEntity data;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Only code and msg are written; the data payload is not parcelled and comes back null.
		dest.writeString(this.code);
		dest.writeString(this.msg);
	}

	/**
	 * Android finds this static CREATOR to rebuild the object from a parcel.
	 */
	public static final Parcelable.Creator<CheckAnchorInfoRs> CREATOR = new Parcelable.Creator<CheckAnchorInfoRs>() {
		@Override
		public CheckAnchorInfoRs createFromParcel(Parcel source) {
			CheckAnchorInfoRs page = new CheckAnchorInfoRs();
			page.code = source.readString();
			page.msg = source.readString();
			return page;
		}

		@Override
		public CheckAnchorInfoRs[] newArray(int size) {
			return new CheckAnchorInfoRs[size];
		}
	};
}
