package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Sign-in result payload holding a user-info object and a check-in total. It is parcelable, and
 * CheckinTotal is the single value that goes through the parcel.
 */
public class ExchangeSignInRsEntity extends BaseRequest implements Parcelable{

	public UserInfoRsEntity UserInfo;

	/**
	 * Kept as the String that was received. Nothing here parses it as a number.
	 */
	public String CheckinTotal;
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(CheckinTotal);
	}

	public final static Parcelable.Creator<ExchangeSignInRsEntity> CREATOR = new Creator<ExchangeSignInRsEntity>() {
		
		@Override
		public ExchangeSignInRsEntity[] newArray(int size) {
			return new ExchangeSignInRsEntity[size];
		}
		
		@Override
		public ExchangeSignInRsEntity createFromParcel(Parcel source) {
			ExchangeSignInRsEntity parcel = new ExchangeSignInRsEntity();
			parcel.CheckinTotal =  source.readString();
			return parcel;
		}
	};
}
