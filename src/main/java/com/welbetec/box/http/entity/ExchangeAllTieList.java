/*
 * Page of exchange posts: a next_page marker, pinned topic lists and page_data entries. Only
 * next_page crosses a parcel.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * <pre>
 *   个人交易-我的求购-帖子
 * </pre>
 * 
 */
public class ExchangeAllTieList extends BaseRequest implements Parcelable {
	public String next_page;
	public ArrayList<ExchangeTopicsRsEntity> topTopicList;// 置顶帖子
	public ArrayList<TieRsEntity> tops;// 置顶帖子
	public ArrayList<TieRsEntity> page_data;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// next_page is the only value written; topTopicList, tops and page_data come back null in
		// a copy from CREATOR.
		dest.writeString(this.next_page);
	}

	public static final Parcelable.Creator<ExchangeAllTieList> CREATOR = new Parcelable.Creator<ExchangeAllTieList>() {
		@Override
		public ExchangeAllTieList createFromParcel(Parcel source) {
			ExchangeAllTieList page = new ExchangeAllTieList();
			// Reads the single string from the same position it was written.
			page.next_page = source.readString();
			return page;
		}

		@Override
		public ExchangeAllTieList[] newArray(int size) {
			return new ExchangeAllTieList[size];
		}
	};

}
