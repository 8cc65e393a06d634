/*
 * A single topic entry with an id, a name and a post count, all strings. It is parcelable so it
 * can sit inside the list in ExchangeTopicListRs.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ExchangeTopicsRsEntity extends BaseRequest implements Parcelable{
	
	public String topic_id;
	public String topic_name;
	public String post_count;
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The three values are written and read back in the order id, name, count. Changing that
		// order on one side only would swap the values between fields.
		dest.writeString(topic_id);
		dest.writeString(topic_name);
		dest.writeString(post_count);
	}
	
	public final static Parcelable.Creator<ExchangeTopicsRsEntity> CREATOR = new Creator<ExchangeTopicsRsEntity>() {
		
		@Override
		public ExchangeTopicsRsEntity[] newArray(int size) {
			return new ExchangeTopicsRsEntity[size];
		}
		
		@Override
		public ExchangeTopicsRsEntity createFromParcel(Parcel source) {
			ExchangeTopicsRsEntity parcel = new ExchangeTopicsRsEntity();
			parcel.topic_id 		= source.readString();
			parcel.topic_name 		= source.readString();
			parcel.post_count 		= source.readString();
			return parcel;
		}
	};

}
