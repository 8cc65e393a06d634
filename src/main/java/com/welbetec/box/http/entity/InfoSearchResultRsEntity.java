/*
 * Groups one search's results: the keywords, an optional hero hit, two InfoListRsEntity lists and
 * a TieRsEntity list. Its Parcelable form is built on the keywords string.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class InfoSearchResultRsEntity extends BaseRequest implements Parcelable {

	public String keywords;
	public InfoSearchHeroRsEntiry hero;
	/**
	 * infos and videos share the InfoListRsEntity type, so the field, not the item type, tells the
	 * two lists apart.
	 */
	public ArrayList<InfoListRsEntity> infos;
	public ArrayList<InfoListRsEntity> videos;
	public ArrayList<TieRsEntity> posts;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(keywords);
	}

	public static final Creator<InfoSearchResultRsEntity> CREATOR = new Creator<InfoSearchResultRsEntity>() {
		@Override
		public InfoSearchResultRsEntity[] newArray(int size) {
			return new InfoSearchResultRsEntity[size];
		}

		@Override
		public InfoSearchResultRsEntity createFromParcel(Parcel source) {
			InfoSearchResultRsEntity p = new InfoSearchResultRsEntity();
			p.keywords = source.readString();
			return p;
		}
	};
}
