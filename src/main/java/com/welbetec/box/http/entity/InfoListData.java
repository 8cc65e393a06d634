/*
 * One page of the article list: a next_page marker string plus the page's entries, made Parcelable
 * over next_page.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class InfoListData extends BaseRequest implements Parcelable{

	public String next_page;
	public ArrayList<InfoListRsEntity> page_data;
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(next_page);
	}
	
	public static final Creator<InfoListData> CREATOR = new Creator<InfoListData>() {
		@Override
		public InfoListData[] newArray(int size) {
			return new InfoListData[size];
		}

		@Override
		public InfoListData createFromParcel(Parcel source) {
			InfoListData p = new InfoListData();
			p.next_page = source.readString();
			return p;
		}
	};

}
