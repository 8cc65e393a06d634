/*
 * Describes one image linked to a comment, with thumbnail and original URLs, dimensions, size and
 * sort value all held as strings, and makes it Parcelable.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class InfoImgRsEntity extends BaseRequest implements Parcelable{

	public String commentID;
	public String thumbImg;
	public String originalImg;
	/**
	 * Width, height and imgSize are strings, so any arithmetic on them needs parsing first; a null
	 * or non-numeric value will not parse.
	 */
	public String width;
	public String height;
	public String imgSize;
	public String sort;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(commentID);
		dest.writeString(thumbImg);
		dest.writeString(originalImg);
		dest.writeString(width);
		dest.writeString(height);
		dest.writeString(imgSize);
		dest.writeString(sort);
	}

	public static final Creator<InfoImgRsEntity> CREATOR = new Creator<InfoImgRsEntity>() {
		@Override
		public InfoImgRsEntity[] newArray(int size) {
			return new InfoImgRsEntity[size];
		}

		@Override
		public InfoImgRsEntity createFromParcel(Parcel source) {
			InfoImgRsEntity p = new InfoImgRsEntity();
			p.commentID = source.readString();
			p.thumbImg = source.readString();
			p.originalImg = source.readString();
			p.width = source.readString();
			p.height = source.readString();
			p.imgSize = source.readString();
			p.sort = source.readString();
			return p;
		}
	};
}
