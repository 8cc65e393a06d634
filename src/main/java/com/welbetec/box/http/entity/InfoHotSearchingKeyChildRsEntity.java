/*
 * Holds one hot-search entry of three strings and makes it Parcelable; writeToParcel writes sid,
 * title and heroID, and createFromParcel reads them back in that order.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class InfoHotSearchingKeyChildRsEntity extends BaseRequest implements Parcelable {

	public String sid;
	public String title;
	public String heroID;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(sid);
		dest.writeString(title);
		dest.writeString(heroID);
	}

	public static final Creator<InfoHotSearchingKeyChildRsEntity> CREATOR = new Creator<InfoHotSearchingKeyChildRsEntity>() {
		@Override
		public InfoHotSearchingKeyChildRsEntity[] newArray(int size) {
			return new InfoHotSearchingKeyChildRsEntity[size];
		}

		@Override
		public InfoHotSearchingKeyChildRsEntity createFromParcel(Parcel source) {
			InfoHotSearchingKeyChildRsEntity p = new InfoHotSearchingKeyChildRsEntity();
			p.sid = source.readString();
			p.title = source.readString();
			p.heroID = source.readString();
			return p;
		}
	};
}
