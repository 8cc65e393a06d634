/*
 * Notice flag holder with one news string, parcelled as a single value.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 交易和发现通知礼包响应
 * 
 */
public class ExchangeAndDiscoveryNoticePackagesRSEntity extends BaseRequest implements Parcelable {
	public String news;//消息：0有消息 1 没有消息

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// news is written as a string, not an int, so a value such as "0" crosses the parcel
		// unchanged as text.
		dest.writeString(this.news);
	}

	public static final Parcelable.Creator<ExchangeAndDiscoveryNoticePackagesRSEntity> CREATOR = new Parcelable.Creator<ExchangeAndDiscoveryNoticePackagesRSEntity>() {
		@Override
		public ExchangeAndDiscoveryNoticePackagesRSEntity createFromParcel(Parcel source) {
			ExchangeAndDiscoveryNoticePackagesRSEntity page = new ExchangeAndDiscoveryNoticePackagesRSEntity();
			// Read back with readString to match the write; a null news stays null.
			page.news = source.readString();

			return page;
		}

		@Override
		public ExchangeAndDiscoveryNoticePackagesRSEntity[] newArray(int size) {
			return new ExchangeAndDiscoveryNoticePackagesRSEntity[size];
		}
	};
}
