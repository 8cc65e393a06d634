/*
 * Response wrapper with a status code, a message and a notice-point entity as data. Only code and
 * msg travel through a Parcel; data is neither written nor read, so a copy rebuilt from a parcel
 * has data null.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ExchangeAndDiscoveryNoticePointRs  extends BaseRequest implements Parcelable {
	public String code;
	public String msg;
	public ExchangeAndDiscoveryNoticePointRSEntity data;

	public int describeContents() {
		return 0;
	}

	/**
	 * code is written before msg; createFromParcel reads them in the same order, and reversing
	 * only one side would swap the two values.
	 */
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeString(code);
		parcel.writeString(msg);
	}

	public static final android.os.Parcelable.Creator<ExchangeAndDiscoveryNoticePointRs> CREATOR = new android.os.Parcelable.Creator<ExchangeAndDiscoveryNoticePointRs>() {

		public ExchangeAndDiscoveryNoticePointRs createFromParcel(Parcel p) {
			ExchangeAndDiscoveryNoticePointRs para = new ExchangeAndDiscoveryNoticePointRs();
			para.code = p.readString();
			para.msg = p.readString();
			return para;
		}

		public ExchangeAndDiscoveryNoticePointRs[] newArray(int size) {
			return new ExchangeAndDiscoveryNoticePointRs[size];
		}

	};
}
