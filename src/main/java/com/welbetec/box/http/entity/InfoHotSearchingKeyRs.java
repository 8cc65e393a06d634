/*
 * Response wrapper with a code, a message and a nested hot-search payload, made Parcelable over
 * its code and msg strings.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class InfoHotSearchingKeyRs extends BaseRequest implements Parcelable{
	public String code;
	public String msg;
	
	public InfoHotSearchingKeyRsEntity data;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(code);
		dest.writeString(msg);
	}

	public static final Creator<InfoHotSearchingKeyRs> CREATOR = new Creator<InfoHotSearchingKeyRs>() {
		@Override
		public InfoHotSearchingKeyRs[] newArray(int size) {
			return new InfoHotSearchingKeyRs[size];
		}

		@Override
		public InfoHotSearchingKeyRs createFromParcel(Parcel source) {
			InfoHotSearchingKeyRs p = new InfoHotSearchingKeyRs();
			p.code = source.readString();
			p.msg = source.readString();
			return p;
		}
	};

}
