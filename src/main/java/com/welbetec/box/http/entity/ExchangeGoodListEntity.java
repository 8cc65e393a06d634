/*
 * Record of PostID, UserID, UserName, UserHeader and CTime, all strings carried through a Parcel.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ExchangeGoodListEntity extends BaseRequest implements Parcelable{
	public String PostID;
	public String UserID;
	public String UserName;
	public String UserHeader;
	public String CTime;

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
		// Writes the five strings in declaration order; createFromParcel reads them back in the
		// same order.
		arg0.writeString(PostID);
		arg0.writeString(UserID);
		arg0.writeString(UserName);
		arg0.writeString(UserHeader);
		arg0.writeString(CTime);

	}

	public static final Creator<ExchangeGoodListEntity> CREATOR = new Creator<ExchangeGoodListEntity>() {

		public ExchangeGoodListEntity createFromParcel(Parcel source) {
			ExchangeGoodListEntity p = new ExchangeGoodListEntity();
			// Example: with PostID "7", a parcel from writeToParcel yields "7" on this first read,
			// and CTime comes from the fifth read.
			p.PostID = source.readString();
			p.UserID = source.readString();
			p.UserName = source.readString();
			p.UserHeader = source.readString();
			p.CTime = source.readString();
			return p;
		}

		public ExchangeGoodListEntity[] newArray(int size) {
			return new ExchangeGoodListEntity[size];
		}
	};
}
