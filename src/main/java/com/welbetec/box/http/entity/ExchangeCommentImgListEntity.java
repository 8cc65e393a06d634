/*
 * Image record attached to a comment: sort, imgSize, height, width, originalImg, thumbImg and the
 * owning commentID, all strings carried through a Parcel.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ExchangeCommentImgListEntity extends BaseRequest implements Parcelable{
	public String sort;
	public String height;
	public String width;
	public String originalImg;
	public String thumbImg;
	public String imgSize;
	public String commentID;

	/* (non-Javadoc)
	 * @see android.os.Parcelable#describeContents()
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/* (non-Javadoc)
	 * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
	 */
	@Override
	public void writeToParcel(Parcel arg0, int arg1) {
		// Write order is commentID, thumbImg, originalImg, width, height, imgSize, sort;
		// createFromParcel reads the same seven strings in the same order.
		arg0.writeString(commentID);
		arg0.writeString(thumbImg);
		arg0.writeString(originalImg);
		arg0.writeString(width);
		arg0.writeString(height);
		arg0.writeString(imgSize);
		arg0.writeString(sort);

	}
	public static final Creator<ExchangeCommentImgListEntity> CREATOR = new Creator<ExchangeCommentImgListEntity>() {

		public ExchangeCommentImgListEntity createFromParcel(Parcel source) {
			ExchangeCommentImgListEntity p = new ExchangeCommentImgListEntity();
			// Each read takes the next string in sequence: the first goes to commentID and the
			// seventh to sort, so inserting a field anywhere shifts every later one unless both
			// methods change together.
			p.commentID = source.readString();
			p.thumbImg = source.readString();
			p.originalImg = source.readString();
			p.width = source.readString();
			p.height = source.readString();
			p.imgSize = source.readString();
			p.sort =source.readString();
			return p;
		}

		public ExchangeCommentImgListEntity[] newArray(int size) {
			return new ExchangeCommentImgListEntity[size];
		}
	};
}
