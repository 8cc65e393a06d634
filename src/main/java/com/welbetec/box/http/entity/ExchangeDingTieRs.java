/*
 * Response wrapper with code, msg and a ScoreRsEntity as data; parceling keeps code and msg only.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ExchangeDingTieRs extends BaseRequest implements android.os.Parcelable{
	public String code;
	public String msg;
	public ScoreRsEntity data;

	/* (non-Javadoc)
	 * @see android.os.Parcelable#describeContents()
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/* (non-Javadoc)
	 * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
	 */
	@Override
	public void writeToParcel(Parcel arg0, int arg1) {
		arg0.writeString(code);
		arg0.writeString(msg);
		
	}

	public static final android.os.Parcelable.Creator<ExchangeDingTieRs> CREATOR = new android.os.Parcelable.Creator<ExchangeDingTieRs>(){

		// Builds a fresh instance and fills code then msg from the parcel in write order; data
		// stays null because nothing for it was written.
		public ExchangeDingTieRs createFromParcel(Parcel p) {
			ExchangeDingTieRs para = new ExchangeDingTieRs();
			para.code = p.readString();
			para.msg = p.readString();
			return para;
		}

		public ExchangeDingTieRs[] newArray(int size) {
			return new ExchangeDingTieRs[size];
		}

	};
}
