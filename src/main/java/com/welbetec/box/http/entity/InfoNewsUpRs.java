/*
 * Minimal response carrying only a code and a message, made Parcelable over both.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class InfoNewsUpRs extends BaseRequest implements Parcelable {
	public String code;
	public String msg;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(code);
		dest.writeString(msg);
	}

	public static final Creator<InfoNewsUpRs> CREATOR = new Creator<InfoNewsUpRs>() {
		@Override
		public InfoNewsUpRs[] newArray(int size) {
			return new InfoNewsUpRs[size];
		}

		@Override
		public InfoNewsUpRs createFromParcel(Parcel source) {
			InfoNewsUpRs p = new InfoNewsUpRs();
			p.code = source.readString();
			p.msg = source.readString();
			return p;
		}
	};

}
