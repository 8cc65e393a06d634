/*
 * Models a category-list response (code and msg plus a list of category entries) and makes it
 * Parcelable through two ordered strings.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class InfoCategoryRs extends BaseRequest implements Parcelable {
	public String code;
	public String msg;
	public ArrayList<InfoCategoryRsEntity> data;

	@Override
	public int describeContents() {
		// Zero means that nothing in the flattened form is a file descriptor.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(code);
		dest.writeString(msg);
	}

	public static final Parcelable.Creator<InfoCategoryRs> CREATOR = new Parcelable.Creator<InfoCategoryRs>() {

		@Override
		public InfoCategoryRs createFromParcel(Parcel source) {
			// Rebuilds code then msg from the Parcel, in the order writeToParcel wrote them.
			InfoCategoryRs giftPackageInfoRsEntity = new InfoCategoryRs();
			giftPackageInfoRsEntity.code = source.readString();
			giftPackageInfoRsEntity.msg = source.readString();
			return giftPackageInfoRsEntity;
		}

		@Override
		public InfoCategoryRs[] newArray(int size) {
			return new InfoCategoryRs[size];
		}
	};
}
