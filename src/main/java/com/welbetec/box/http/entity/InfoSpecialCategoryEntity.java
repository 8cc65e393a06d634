/*
 * Parcels as an empty object: writeToParcel writes nothing and createFromParcel reads nothing, so
 * any state inherited from BaseRequest is lost when it crosses a Parcel.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 专区分类 (InfoSpecialRsEntity.name). Nothing reads its fields, so it declares none.
 */
public class InfoSpecialCategoryEntity extends BaseRequest implements Parcelable {

	@Override
	public int describeContents() {
		// No file descriptors are involved, so the contents flags are 0.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}

	public static final Parcelable.Creator<InfoSpecialCategoryEntity> CREATOR = new Parcelable.Creator<InfoSpecialCategoryEntity>() {
		@Override
		public InfoSpecialCategoryEntity createFromParcel(Parcel source) {
			return new InfoSpecialCategoryEntity();
		}

		@Override
		public InfoSpecialCategoryEntity[] newArray(int size) {
			return new InfoSpecialCategoryEntity[size];
		}
	};
}
