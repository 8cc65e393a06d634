/*
 * Response to the push registration call holding the server's code and message. It is parcelable
 * so it can be passed between Android components.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class GeTuiUserMessageRs extends BaseRequest implements Parcelable{
	
	public String code;
    public String msg;
    
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// code is written first and msg second. createFromParcel must read them in this same
		// order.
		dest.writeString(code);
		dest.writeString(msg);
	}
	
	public final static Parcelable.Creator<GeTuiUserMessageRs> CREATOR = new Creator<GeTuiUserMessageRs>() {
		
		@Override
		public GeTuiUserMessageRs[] newArray(int size) {
			return new GeTuiUserMessageRs[size];
		}
		
		@Override
		public GeTuiUserMessageRs createFromParcel(Parcel source) {
			GeTuiUserMessageRs parcel = new GeTuiUserMessageRs();
			parcel.code = source.readString();
			parcel.msg = source.readString();
			return parcel;
		}
	};
}
