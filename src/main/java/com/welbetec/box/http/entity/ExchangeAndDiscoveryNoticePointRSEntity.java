/*
 * Holds the payload of a notice-point response: a post part and a packages part, both entities
 * from this package. It can pass through an Android Parcel, but the parcel carries none of its
 * fields.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ExchangeAndDiscoveryNoticePointRSEntity extends BaseRequest implements Parcelable{
	public ExchangeAndDiscoveryNoticePostRSEntity post;
	public ExchangeAndDiscoveryNoticePackagesRSEntity packages;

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
		
	}
	/**
	 * Rebuilding reads nothing from the parcel, matching writeToParcel, which writes nothing, so
	 * post and packages are null on the copy.
	 */
	public static final Creator<ExchangeAndDiscoveryNoticePointRSEntity> CREATOR = new Creator<ExchangeAndDiscoveryNoticePointRSEntity>() {
		public ExchangeAndDiscoveryNoticePointRSEntity createFromParcel(Parcel source) {
			ExchangeAndDiscoveryNoticePointRSEntity p = new ExchangeAndDiscoveryNoticePointRSEntity();
			return p;
		}

		public ExchangeAndDiscoveryNoticePointRSEntity[] newArray(int size) {
			return new ExchangeAndDiscoveryNoticePointRSEntity[size];
		}
	};
}
