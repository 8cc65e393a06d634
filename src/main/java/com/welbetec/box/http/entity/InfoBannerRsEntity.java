/*
 * Holds one banner article (its id, title, image and links plus collection and like state) and
 * moves it through a Parcel as eight strings in declaration order.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class InfoBannerRsEntity extends BaseRequest implements Parcelable {
	public String article_id; // 文章编号
	public String article_title; // 文章标题
	public String img_url; // 图片
	public String detail_url; // 文章的WAP版url
	public String weixin_url; // 微信URL
	/**
	 * Both flags stay as text, so a "0" or "1" is never turned into a boolean here.
	 */
	public String is_collection; // 0未收藏，1已收藏
	public String is_favor; // 0未点赞否，1已点赞
	public String favor_count; // 点赞数

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The eight writes must line up with the eight reads in createFromParcel. Swapping img_url
		// and detail_url on one side only would put the article link into the image field.
		dest.writeString(article_id);
		dest.writeString(article_title);
		dest.writeString(img_url);
		dest.writeString(detail_url);
		dest.writeString(weixin_url);
		dest.writeString(is_collection);
		dest.writeString(is_favor);
		dest.writeString(favor_count);
	}

	public static final Parcelable.Creator<InfoBannerRsEntity> CREATOR = new Parcelable.Creator<InfoBannerRsEntity>() {

		@Override
		public InfoBannerRsEntity createFromParcel(Parcel source) {
			InfoBannerRsEntity infoBannerRsEntity = new InfoBannerRsEntity();
			infoBannerRsEntity.article_id = source.readString();
			infoBannerRsEntity.article_title = source.readString();
			infoBannerRsEntity.img_url = source.readString();
			infoBannerRsEntity.detail_url = source.readString();
			infoBannerRsEntity.weixin_url = source.readString();
			infoBannerRsEntity.is_collection = source.readString();
			infoBannerRsEntity.is_favor = source.readString();
			infoBannerRsEntity.favor_count = source.readString();
			return infoBannerRsEntity;
		}

		@Override
		public InfoBannerRsEntity[] newArray(int size) {
			return new InfoBannerRsEntity[size];
		}
	};
}
