/*
 * Push-setting response wrapping a code, a message and an ExchangeXiaoXiSetRsEntity, made
 * parcelable.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ExchangeXiaoXiSetRs extends BaseRequest implements Parcelable{

	public String code;
	public String msg;
	public ExchangeXiaoXiSetRsEntity data;
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(code);
		dest.writeString(msg);
		// writeValue stores the Parcelable entity together with its class name and its own fields,
		// or a null marker when data is null.
		dest.writeValue(data);
	}
	
	public final static Parcelable.Creator<ExchangeXiaoXiSetRs> CREATOR = new Creator<ExchangeXiaoXiSetRs>() {
		
		@Override
		public ExchangeXiaoXiSetRs[] newArray(int size) {
			return new ExchangeXiaoXiSetRs[size];
		}
		
		@Override
		public ExchangeXiaoXiSetRs createFromParcel(Parcel source) {
			ExchangeXiaoXiSetRs parcel = new ExchangeXiaoXiSetRs();
			parcel.code =  source.readString();
			parcel.msg =  source.readString();
			// readValue uses the entity's class loader to locate its CREATOR. The cast matches the
			// type written above.
			parcel.data = (ExchangeXiaoXiSetRsEntity) source.readValue(ExchangeXiaoXiSetRsEntity.class.getClassLoader());
			return parcel;
		}
	};
}
