/*
 * Response wrapper for a comment list: code, msg and an ArrayList of CommentRsEntity. The Parcel
 * carries only code and msg, so a rebuilt copy has data null even when the original held comments.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ExchangeCommentListRs extends BaseRequest implements android.os.Parcelable{
	public ArrayList<CommentRsEntity> data;
	public String code;
	public String msg;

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
		// code goes first and msg second; createFromParcel reads them back in that order.
		arg0.writeString(code);
		arg0.writeString(msg);
		
	}

	public static final android.os.Parcelable.Creator<ExchangeCommentListRs> CREATOR = new android.os.Parcelable.Creator<ExchangeCommentListRs>(){

		public ExchangeCommentListRs createFromParcel(Parcel p) {
			ExchangeCommentListRs para = new ExchangeCommentListRs();
			para.code = p.readString();
			para.msg = p.readString();
			return para;
		}

		public ExchangeCommentListRs[] newArray(int size) {
			return new ExchangeCommentListRs[size];
		}

	};
}
