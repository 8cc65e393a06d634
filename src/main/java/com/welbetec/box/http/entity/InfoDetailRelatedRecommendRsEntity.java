/*
 * Holds one related article (its id, title, author, body, link, type, time, image, video fields,
 * and comment and like counts, all as strings) and passes it through an Android Parcel. Thirteen
 * strings are written in declaration order and read back in that same order, so the two lists must
 * change together.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class InfoDetailRelatedRecommendRsEntity extends BaseRequest implements Parcelable {
	public String artId; // 资讯id
	public String title; // 标题
	public String author; // 作者
	public String iContent; // 内容
	public String url; // 链接
	public String iType; // 类型
	public String cTime; // 创建时间
	public String imgUrl; // 图片链接
	public String openVideo; // 视频
	public String localVideo; // 附件视频
	/**
	 * The length and the counts are strings, so nothing here parses them or does arithmetic on
	 * them.
	 */
	public String playLength; // 附件视频时长
	public String commentCount; // 评论数
	public String goodCount; // 点赞数

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// artId goes first and goodCount last. A Parcel matches values only by position, so the
		// write list here must mirror the read list in createFromParcel.
		dest.writeString(artId);
		dest.writeString(title);
		dest.writeString(author);
		dest.writeString(iContent);
		dest.writeString(url);
		dest.writeString(iType);
		dest.writeString(cTime);
		dest.writeString(imgUrl);
		dest.writeString(openVideo);
		dest.writeString(localVideo);
		dest.writeString(playLength);
		dest.writeString(commentCount);
		dest.writeString(goodCount);
	}

	public static final Parcelable.Creator<InfoDetailRelatedRecommendRsEntity> CREATOR = new Parcelable.Creator<InfoDetailRelatedRecommendRsEntity>() {

		@Override
		public InfoDetailRelatedRecommendRsEntity createFromParcel(Parcel source) {
			// Reads the thirteen strings back in order. Dropping one read, say author, would shift
			// each later value up one field, so iContent would land in author.
			InfoDetailRelatedRecommendRsEntity infoDetailRelatedRecommendRsEntity = new InfoDetailRelatedRecommendRsEntity();
			infoDetailRelatedRecommendRsEntity.artId = source.readString();
			infoDetailRelatedRecommendRsEntity.title = source.readString();
			infoDetailRelatedRecommendRsEntity.author = source.readString();
			infoDetailRelatedRecommendRsEntity.iContent = source.readString();
			infoDetailRelatedRecommendRsEntity.url = source.readString();
			infoDetailRelatedRecommendRsEntity.iType = source.readString();
			infoDetailRelatedRecommendRsEntity.cTime = source.readString();
			infoDetailRelatedRecommendRsEntity.imgUrl = source.readString();
			infoDetailRelatedRecommendRsEntity.openVideo = source.readString();
			infoDetailRelatedRecommendRsEntity.localVideo = source.readString();
			infoDetailRelatedRecommendRsEntity.playLength = source.readString();
			infoDetailRelatedRecommendRsEntity.commentCount = source.readString();
			infoDetailRelatedRecommendRsEntity.goodCount = source.readString();
			return infoDetailRelatedRecommendRsEntity;
		}

		@Override
		public InfoDetailRelatedRecommendRsEntity[] newArray(int size) {
			return new InfoDetailRelatedRecommendRsEntity[size];
		}
	};
}
