/*
 * Models a comment-list response (code and msg plus a list of comment entries) and makes it
 * Parcelable through two ordered strings.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class InfoCommentListRs extends BaseRequest implements Parcelable {
	public String code;
	public String msg;
	public ArrayList<CommentRsEntity> data;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// createFromParcel reads in this order, code then msg, because a Parcel matches values by
		// position rather than by name.
		dest.writeString(code);
		dest.writeString(msg);
	}

	public static final Parcelable.Creator<InfoCommentListRs> CREATOR = new Parcelable.Creator<InfoCommentListRs>() {

		@Override
		public InfoCommentListRs createFromParcel(Parcel source) {
			InfoCommentListRs giftPackageInfoRsEntity = new InfoCommentListRs();
			giftPackageInfoRsEntity.code = source.readString();
			giftPackageInfoRsEntity.msg = source.readString();
			return giftPackageInfoRsEntity;
		}

		@Override
		public InfoCommentListRs[] newArray(int size) {
			// Parcel uses this to make typed arrays, and the slots start as null.
			return new InfoCommentListRs[size];
		}
	};
}
