/*
 * User push setting that pairs a user id with a push_set string. It is parcelable so it can travel
 * inside ExchangeXiaoXiSetRs.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ExchangeXiaoXiSetRsEntity extends BaseRequest implements Parcelable{

	public String user_id;
	public String push_set;
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// user_id is written before push_set, and createFromParcel reads them back in that same
		// order.
		dest.writeString(user_id);
		dest.writeString(push_set);
	}
	
	public final static Parcelable.Creator<ExchangeXiaoXiSetRsEntity> CREATOR = new Creator<ExchangeXiaoXiSetRsEntity>() {
		
		@Override
		public ExchangeXiaoXiSetRsEntity[] newArray(int size) {
			return new ExchangeXiaoXiSetRsEntity[size];
		}
		
		@Override
		public ExchangeXiaoXiSetRsEntity createFromParcel(Parcel source) {
			ExchangeXiaoXiSetRsEntity parcel = new ExchangeXiaoXiSetRsEntity();
			parcel.user_id =  source.readString();
			parcel.push_set =  source.readString();
			return parcel;
		}
	};
}
