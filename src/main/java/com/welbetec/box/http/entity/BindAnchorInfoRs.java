/*
 * Anchor-binding response envelope: code and msg strings with a BindAnchorInfoEntity payload in
 * data.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 绑定主播信息响应
 * 
 */
public class BindAnchorInfoRs extends BaseRequest implements Parcelable {
	public String code;
	public String msg;
	public BindAnchorInfoEntity data;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Only code and msg are parcelled; data is left out, so a copy rebuilt by CREATOR has data
		// null.
		dest.writeString(this.code);
		dest.writeString(this.msg);
	}

	public static final Parcelable.Creator<BindAnchorInfoRs> CREATOR = new Parcelable.Creator<BindAnchorInfoRs>() {
		@Override
		public BindAnchorInfoRs createFromParcel(Parcel source) {
			BindAnchorInfoRs page = new BindAnchorInfoRs();
			// Reads follow the write order, code then msg.
			page.code = source.readString();
			page.msg = source.readString();
			return page;
		}

		@Override
		public BindAnchorInfoRs[] newArray(int size) {
			return new BindAnchorInfoRs[size];
		}
	};
}
