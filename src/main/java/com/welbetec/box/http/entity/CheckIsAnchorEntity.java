/*
 * Payload that reports a single is_anchor int for the is-anchor check.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 检查是否是主播响应参数事件
 * 
 */
public class CheckIsAnchorEntity extends BaseRequest implements Parcelable {
	public int is_anchor;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The lone int written here is the only value read back in createFromParcel.
		dest.writeInt(this.is_anchor);
	}

	public static final Parcelable.Creator<CheckIsAnchorEntity> CREATOR = new Parcelable.Creator<CheckIsAnchorEntity>() {
		@Override
		public CheckIsAnchorEntity createFromParcel(Parcel source) {
			// A rebuilt copy keeps the BaseRequest default map entries from the constructor, not
			// the sender's map.
			CheckIsAnchorEntity page = new CheckIsAnchorEntity();
			page.is_anchor = source.readInt();

			return page;
		}

		@Override
		public CheckIsAnchorEntity[] newArray(int size) {
			return new CheckIsAnchorEntity[size];
		}
	};
}
