/*
 * Page of message items plus the next_page token used to request the following page. Only
 * next_page is written to and read from the Parcel, so page_data is null after unparcelling.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class MyMsgDataRs extends BaseRequest implements Parcelable{
	public ArrayList<ExchangeXiaoXiRsEntity> page_data;
	public String next_page;//<string>下一页的标识符
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(next_page);
	}
	public static final Parcelable.Creator<MyMsgDataRs> CREATOR
	= new Parcelable.Creator<MyMsgDataRs>() {
		public MyMsgDataRs createFromParcel(Parcel in) {
			MyMsgDataRs mMyMsgDataRs = new MyMsgDataRs();
			mMyMsgDataRs.next_page        	= in.readString();
			return mMyMsgDataRs;
		}
		public MyMsgDataRs[] newArray(int size) {
			return new MyMsgDataRs[size];
		}
	};
}
