/*
 * Image attachment with height, width, originalImg and thumbImg, all kept as strings and passed
 * through a Parcel.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ExchangeAttachmentRsEntity extends BaseRequest implements Parcelable{
	public String height;
	public String width;
	public String originalImg;
	public String thumbImg;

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
		// The parcel order is height, originalImg, thumbImg, width, not the declaration order;
		// createFromParcel repeats exactly this sequence.
		arg0.writeString(height);
		arg0.writeString(originalImg);
		arg0.writeString(thumbImg);
		arg0.writeString(width);
	}
	public static final Creator<ExchangeAttachmentRsEntity> CREATOR = new Creator<ExchangeAttachmentRsEntity>() {
		public ExchangeAttachmentRsEntity createFromParcel(Parcel source) {
			ExchangeAttachmentRsEntity p = new ExchangeAttachmentRsEntity();
			// Example: writing height "100" and width "200" puts "100" in the first slot and "200"
			// in the fourth, so reading width from the first slot would give "100".
			p.height = source.readString();
			p.originalImg = source.readString();
			p.thumbImg = source.readString();
			p.width = source.readString();
			return p;
		}
		
		public ExchangeAttachmentRsEntity[] newArray(int size) {
			return new ExchangeAttachmentRsEntity[size];
		}
	};
}
