/*
 * Topic list response with a code, a message and a list of topic entries, made parcelable. The
 * list goes through the parcel as a generic value list, so each entry is stored with its type and
 * rebuilt through ExchangeTopicsRsEntity's CREATOR.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ExchangeTopicListRs extends BaseRequest  implements Parcelable{

	public String code;    
	public String msg;     
	public ArrayList<ExchangeTopicsRsEntity> data;
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(code);
		dest.writeString(msg);
		dest.writeList(data);
	}
	
	public final static Parcelable.Creator<ExchangeTopicListRs> CREATOR = new Creator<ExchangeTopicListRs>() {
		
		@Override
		public ExchangeTopicListRs[] newArray(int size) {
			return new  ExchangeTopicListRs[size];
		}
		
		@Override
		public  ExchangeTopicListRs createFromParcel(Parcel source) {
			ExchangeTopicListRs parcel = new  ExchangeTopicListRs();
			parcel.code = source.readString();
			parcel.msg = source.readString();
			// The class loader lets the parcel find ExchangeTopicsRsEntity. The result is an
			// untyped ArrayList assigned to the typed field.
			parcel.data = source.readArrayList(ExchangeTopicsRsEntity.class.getClassLoader());
			return parcel;
		}
	};
}
