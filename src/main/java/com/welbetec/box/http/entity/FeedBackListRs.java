/*
 * Feedback-list response with a code, a message and a list of feedback entries, made parcelable.
 * code and msg are what writeToParcel writes and createFromParcel reads, in that order.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class FeedBackListRs extends BaseRequest implements Parcelable{

	public String code;
	public String msg;
	public ArrayList<FeedBackListRsEntity> data;
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(code);
		dest.writeString(msg);
	}
	
	public final static Parcelable.Creator<FeedBackListRs> CREATOR = new Creator<FeedBackListRs>() {
		
		@Override
		public FeedBackListRs[] newArray(int size) {
			return new FeedBackListRs[size];
		}
		
		@Override
		public FeedBackListRs createFromParcel(Parcel source) {
			FeedBackListRs parcel = new FeedBackListRs();
			parcel.code = source.readString();
			parcel.msg = source.readString();
			return parcel;
		}
	};
	
}
