/*
 * Holds the hot-search payload: a hot string plus a list of child entries, with a Parcelable form
 * built on the hot string.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class InfoHotSearchingKeyRsEntity extends BaseRequest implements Parcelable  {

	public String hot;
	public ArrayList<InfoHotSearchingKeyChildRsEntity> list;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(hot);
	}
	
	public static final Creator<InfoHotSearchingKeyRsEntity> CREATOR = new Creator<InfoHotSearchingKeyRsEntity>() {
		@Override
		public InfoHotSearchingKeyRsEntity[] newArray(int size) {
			return new InfoHotSearchingKeyRsEntity[size];
		}

		@Override
		public InfoHotSearchingKeyRsEntity createFromParcel(Parcel source) {
			InfoHotSearchingKeyRsEntity p = new InfoHotSearchingKeyRsEntity();
			p.hot = source.readString();
			return p;
		}
	};
}
