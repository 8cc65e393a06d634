/*
 * Anchor-check payload with is_anchor and is_live ints and a live_url string, in the same layout
 * as BindAnchorInfoEntity.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 检查主播信息响应参数事件
 * 
 */
public class CheckAnchorInfoEntity extends BaseRequest implements Parcelable {
	public int is_anchor;
	public int is_live;
	public String live_url;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Two ints then one string; createFromParcel reads them back in this exact sequence.
		dest.writeInt(this.is_anchor);
		dest.writeInt(this.is_live);
		dest.writeString(this.live_url);
	}

	public static final Parcelable.Creator<CheckAnchorInfoEntity> CREATOR = new Parcelable.Creator<CheckAnchorInfoEntity>() {
		@Override
		public CheckAnchorInfoEntity createFromParcel(Parcel source) {
			// A fresh instance is filled field by field, so its map holds only the BaseRequest
			// defaults.
			CheckAnchorInfoEntity page = new CheckAnchorInfoEntity();
			page.is_anchor = source.readInt();
			page.is_live = source.readInt();
			page.live_url = source.readString();
			return page;
		}

		@Override
		public CheckAnchorInfoEntity[] newArray(int size) {
			return new CheckAnchorInfoEntity[size];
		}
	};
}
