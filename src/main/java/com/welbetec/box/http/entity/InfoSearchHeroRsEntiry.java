/*
 * Describes one hero hit in a search result, with id, name, URL and thumbnail header URL as
 * strings, and makes it Parcelable.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class InfoSearchHeroRsEntiry extends BaseRequest implements Parcelable {

	public String heroid;
	public String hName;
	public String url;
	public String thumbHeaderUrl;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(heroid);
		dest.writeString(hName);
		dest.writeString(url);
		dest.writeString(thumbHeaderUrl);
	}

	public static final Creator<InfoSearchHeroRsEntiry> CREATOR = new Creator<InfoSearchHeroRsEntiry>() {
		@Override
		public InfoSearchHeroRsEntiry[] newArray(int size) {
			return new InfoSearchHeroRsEntiry[size];
		}

		@Override
		public InfoSearchHeroRsEntiry createFromParcel(Parcel source) {
			InfoSearchHeroRsEntiry p = new InfoSearchHeroRsEntiry();
			p.heroid = source.readString();
			p.hName = source.readString();
			p.url = source.readString();
			p.thumbHeaderUrl = source.readString();
			return p;
		}
	};
}
