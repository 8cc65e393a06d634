/*
 * Holds two lists, news of TieRsEntity and special of InfoListRsEntity. It is Parcelable, but
 * neither list is written, and createFromParcel returns an instance with both lists null.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ExchangeExcellentTieRsEntity extends BaseRequest implements Parcelable {
	public ArrayList<TieRsEntity> news;
	public ArrayList<InfoListRsEntity> special;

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
	public static final Creator<ExchangeExcellentTieRsEntity> CREATOR = new Creator<ExchangeExcellentTieRsEntity>() {

		// Reads nothing from p, so the parcel position is unchanged and both lists stay null on
		// the result.
		public ExchangeExcellentTieRsEntity createFromParcel(Parcel p) {
			ExchangeExcellentTieRsEntity para = new ExchangeExcellentTieRsEntity();
			return para;
		}

		public ExchangeExcellentTieRsEntity[] newArray(int size) {
			return new ExchangeExcellentTieRsEntity[size];
		}

	};
}
