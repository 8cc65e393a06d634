/*
 * One entry in an article list, holding ids, title, author, time, image and link URLs, counters
 * and flags as strings, plus a banner list. It is Parcelable over twenty-two of its string fields,
 * written by writeToParcel and read by createFromParcel in one shared order.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class InfoListRsEntity extends BaseRequest implements Parcelable {

	public String article_id;
	public String article_title;
	public String author;
	public String create_time;
	public String img_url;
	/**
	 * A separate field from thumb_img_url below; each has its own slot in the parcel.
	 */
	public String thumbImgUrl;
	public String iType;
	public String detail_url;
	public String weixin_url;
	/**
	 * Counts are held as strings, so any arithmetic needs parsing first.
	 */
	public String comment_count;
	public String forward_count;
	public String view_count;
	
	public String maxImgUrl;
	public String packid;
	public String disfavor_count;
	public String favor_count;
	public String follow_count;
	/**
	 * Flags such as is_collection and is_favor are strings too, so any test compares string
	 * values.
	 */
	public String is_collection;

	public String id;
	
	public String source;
	public String is_favor;
	public String thumb_img_url;

	/**
	 * Banner entries held alongside the article fields.
	 */
	public ArrayList<InfoBannerRsEntity> mBannerDataList;
	
	public String NULL_TAG;
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(article_id);
		dest.writeString(article_title);
		dest.writeString(author);
		dest.writeString(create_time);
		dest.writeString(img_url);
		dest.writeString(thumbImgUrl);
		dest.writeString(detail_url);
		dest.writeString(iType);
		dest.writeString(weixin_url);
		dest.writeString(comment_count);
		dest.writeString(forward_count);
		dest.writeString(view_count);
		
		dest.writeString(maxImgUrl);
		dest.writeString(packid);
		dest.writeString(disfavor_count);
		dest.writeString(favor_count);
		dest.writeString(follow_count);
		dest.writeString(is_collection);
		
		dest.writeString(thumb_img_url);
		dest.writeString(is_favor);
		dest.writeString(source);
		dest.writeString(NULL_TAG);
	}

	public static final Creator<InfoListRsEntity> CREATOR = new Creator<InfoListRsEntity>() {
		@Override
		public InfoListRsEntity[] newArray(int size) {
			return new InfoListRsEntity[size];
		}

		@Override
		public InfoListRsEntity createFromParcel(Parcel source) {
			InfoListRsEntity p = new InfoListRsEntity();
			p.article_id = source.readString();
			p.article_title = source.readString();
			p.author = source.readString();
			p.create_time= source.readString();
			p.img_url = source.readString();
			p.thumbImgUrl  = source.readString();
			p.detail_url= source.readString();
			p.iType  = source.readString();
			p.weixin_url= source.readString();
			p.comment_count= source.readString();
			p.forward_count= source.readString();
			p.view_count= source.readString();
			
			p.maxImgUrl= source.readString();
			p.packid= source.readString();
			p.disfavor_count= source.readString();
			p.favor_count= source.readString();
			p.follow_count= source.readString();
			p.is_collection= source.readString();
			
			p.thumb_img_url   = source.readString();
			p.is_favor= source.readString();
			p.source= source.readString();
			// NULL_TAG is the last value written, so it is read last.
			p.NULL_TAG= source.readString();
			return p;
		}
	};
}
