/*
 * Holds the details returned for an outside link (img, title, url, swf and object) and passes them
 * through a Parcel as five strings.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class InfoDetailOutSideUrlRsEntity extends BaseRequest implements Parcelable {
	public String img;
	public String title;
	public String url;
	public String swf;
	public String object;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes and reads both follow img, title, url, swf, object. If one side moved url ahead
		// of title, the page address would land in title and the title in url.
		dest.writeString(img);
		dest.writeString(title);
		dest.writeString(url);
		dest.writeString(swf);
		dest.writeString(object);
	}

	public static final Parcelable.Creator<InfoDetailOutSideUrlRsEntity> CREATOR = new Parcelable.Creator<InfoDetailOutSideUrlRsEntity>() {

		@Override
		public InfoDetailOutSideUrlRsEntity createFromParcel(Parcel source) {
			InfoDetailOutSideUrlRsEntity infoListRsEntity = new InfoDetailOutSideUrlRsEntity();
			infoListRsEntity.img = source.readString();
			infoListRsEntity.title = source.readString();
			infoListRsEntity.url = source.readString();
			infoListRsEntity.swf = source.readString();
			infoListRsEntity.object = source.readString();
			return infoListRsEntity;
		}

		@Override
		public InfoDetailOutSideUrlRsEntity[] newArray(int size) {
			return new InfoDetailOutSideUrlRsEntity[size];
		}
	};
}
