/*
 * Image entry with height, width, originalImg and thumbImg as strings, passed through a Parcel.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ExchangeImgListEntity extends BaseRequest implements Parcelable{
	public String height;
	public String width;
	public String originalImg;
	public String thumbImg;

	public static final Creator<ExchangeImgListEntity> CREATOR = new Creator<ExchangeImgListEntity>() {

		// Reads thumbImg, originalImg, width, height, the same order writeToParcel below uses,
		// which differs from the field declaration order.
		public ExchangeImgListEntity createFromParcel(Parcel source) {
			ExchangeImgListEntity p = new ExchangeImgListEntity();
			p.thumbImg = source.readString();
			p.originalImg = source.readString();
			p.width = source.readString();
			p.height = source.readString();
			return p;
		}

		public ExchangeImgListEntity[] newArray(int size) {
			return new ExchangeImgListEntity[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Keep this sequence in step with createFromParcel above; Parcel strings are positional,
		// so the fourth write must be read as height.
		dest.writeString(thumbImg);
		dest.writeString(originalImg);
		dest.writeString(width);
		dest.writeString(height);
	}
}
