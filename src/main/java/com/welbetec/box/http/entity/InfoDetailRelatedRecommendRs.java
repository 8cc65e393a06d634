/*
 * Models a related-recommendations response (code and msg plus a list of article entries) and
 * makes it Parcelable through two ordered strings.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class InfoDetailRelatedRecommendRs extends BaseRequest implements Parcelable {
	public String code;
	public String msg;
	public ArrayList<InfoDetailRsEntity> data;

	@Override
	public int describeContents() {
		// Zero means that the flattened form carries no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(code);
		dest.writeString(msg);
	}

	public static final Parcelable.Creator<InfoDetailRelatedRecommendRs> CREATOR = new Parcelable.Creator<InfoDetailRelatedRecommendRs>() {

		@Override
		public InfoDetailRelatedRecommendRs createFromParcel(Parcel source) {
			// Fills a new instance with code then msg, the same order writeToParcel uses, since
			// Parcel values have no names.
			InfoDetailRelatedRecommendRs infoListRs = new InfoDetailRelatedRecommendRs();
			infoListRs.code = source.readString();
			infoListRs.msg = source.readString();
			return infoListRs;
		}

		@Override
		public InfoDetailRelatedRecommendRs[] newArray(int size) {
			return new InfoDetailRelatedRecommendRs[size];
		}
	};
}
