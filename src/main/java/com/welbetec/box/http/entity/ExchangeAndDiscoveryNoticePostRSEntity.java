/*
 * Notice-post entity holding one string, news, which is the only value written to and read back
 * from a Parcel.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ExchangeAndDiscoveryNoticePostRSEntity extends BaseRequest implements Parcelable{
	public String news;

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
	public void writeToParcel(Parcel p1 , int p2) {
		p1.writeString(news);
	}
	/**
	 * createFromParcel reads the single string that writeToParcel wrote; adding a field means
	 * adding a matching write and read at the same position.
	 */
	public static final Creator<ExchangeAndDiscoveryNoticePostRSEntity> CREATOR = new Creator<ExchangeAndDiscoveryNoticePostRSEntity>() {
		public ExchangeAndDiscoveryNoticePostRSEntity createFromParcel(Parcel source) {
			ExchangeAndDiscoveryNoticePostRSEntity p = new ExchangeAndDiscoveryNoticePostRSEntity();
			p.news = source.readString();
			return p;
		}

		public ExchangeAndDiscoveryNoticePostRSEntity[] newArray(int size) {
			return new ExchangeAndDiscoveryNoticePostRSEntity[size];
		}
	};
}
