/*
 * Anchor-binding payload of two int flags and a live URL, parcelled field by field.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 绑定主播响应参数事件
 * 
 */
public class BindAnchorInfoEntity extends BaseRequest implements Parcelable {
	public int is_anchor;
	public int is_live;
	public String live_url;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Order is is_anchor, is_live, live_url; createFromParcel must read the same order or
		// values land in the wrong fields.
		dest.writeInt(this.is_anchor);
		dest.writeInt(this.is_live);
		dest.writeString(this.live_url);
	}

	public static final Parcelable.Creator<BindAnchorInfoEntity> CREATOR = new Parcelable.Creator<BindAnchorInfoEntity>() {
		@Override
		public BindAnchorInfoEntity createFromParcel(Parcel source) {
			// The no-argument constructor runs, so the copy also carries the four default
			// BaseRequest map entries.
			BindAnchorInfoEntity page = new BindAnchorInfoEntity();
			page.is_anchor = source.readInt();
			page.is_live = source.readInt();
			page.live_url = source.readString();
			return page;
		}

		@Override
		public BindAnchorInfoEntity[] newArray(int size) {
			return new BindAnchorInfoEntity[size];
		}
	};
}
