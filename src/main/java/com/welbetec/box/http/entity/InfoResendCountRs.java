/*
 * Response wrapper with a code, a message and a ScoreRsEntity payload, made Parcelable over code
 * and msg.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class InfoResendCountRs extends BaseRequest implements Parcelable {

	public String code;
	public String msg;

	public ScoreRsEntity data;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(code);
		dest.writeString(msg);
	}

	public static final Creator<InfoResendCountRs> CREATOR = new Creator<InfoResendCountRs>() {
		@Override
		public InfoResendCountRs[] newArray(int size) {
			return new InfoResendCountRs[size];
		}

		@Override
		public InfoResendCountRs createFromParcel(Parcel source) {
			InfoResendCountRs p = new InfoResendCountRs();
			p.code = source.readString();
			p.msg = source.readString();
			return p;
		}
	};

}
