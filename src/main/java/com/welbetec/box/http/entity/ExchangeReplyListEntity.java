/*
 * Holds one reply as five strings and makes it parcelable. writeToParcel and
 * CREATOR.createFromParcel must use the same field order, because a parcel stores values by
 * position and not by name.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ExchangeReplyListEntity extends BaseRequest implements Parcelable{

	public String id;
	public String commentID;
	public String userID;
	public String userName;
	public String cContent;
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This write order is the parcel layout. createFromParcel reads the fields back in exactly
		// this sequence.
		dest.writeString(id);
		dest.writeString(commentID);
		dest.writeString(userID);
		dest.writeString(userName);
		dest.writeString(cContent);
	}
	
	public final static Parcelable.Creator<ExchangeReplyListEntity> CREATOR = new Creator<ExchangeReplyListEntity>() {
		
		@Override
		public ExchangeReplyListEntity[] newArray(int size) {
			return new ExchangeReplyListEntity[size];
		}
		
		@Override
		public ExchangeReplyListEntity createFromParcel(Parcel source) {
			ExchangeReplyListEntity parcel = new ExchangeReplyListEntity();
			parcel.id =  source.readString();
			parcel.commentID =  source.readString();
			parcel.userID =  source.readString();
			parcel.userName =  source.readString();
			parcel.cContent =  source.readString();
			return parcel;
		}
	};
}
