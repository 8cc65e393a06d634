/*
 * Holds one post: its author, texts, counters, like, collect and hot flags as strings, share
 * fields and its picture list. It implements Parcelable so a post can be passed whole through a
 * Parcel. writeToParcel and createFromParcel must stay in lockstep, which is the main thing to
 * keep when adding a field.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 帖子 (post lists, post detail). Every field is parceled, the pictures included.
 */
public class TieRsEntity extends BaseRequest implements Parcelable {
	public String post_id;       // 帖子id
	public String user_id;       // 用户id
	public String nickname;      // 用户昵称
	public String avatar;        // 用户头像
	public String user_level;    // 用户等级
	public int is_admin;         // 管理员
	/**
	 * Seconds since the epoch as text, e.g. 1461245064.
	 */
	public String create_time;   // 发布时间 str 1461245064
	public String post_title;    // 标题
	public String post_content;  // 内容
	public ArrayList<ExchangeImgListEntity> post_attachments; // 图片
	public String comment_count; // 回复数
	public String view_count;    // 浏览数
	public String favor_count;   // 点赞数
	public String is_favor;      // 是否点赞 "true"/"false"
	public String is_collection; // 是否收藏 "true"/"false"
	public String is_hot;        // "1" 热帖
	public String weixin_url;    // 分享链接
	public String img_url;       // 分享图片
	public String NULL_TIE_TAG;

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Strings in declaration order, then is_admin, then the picture list; createFromParcel reads
	 * the same order.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(post_id);
		dest.writeString(user_id);
		dest.writeString(nickname);
		dest.writeString(avatar);
		dest.writeString(user_level);
		dest.writeString(create_time);
		dest.writeString(post_title);
		dest.writeString(post_content);
		dest.writeString(comment_count);
		dest.writeString(view_count);
		dest.writeString(favor_count);
		dest.writeString(is_favor);
		dest.writeString(is_collection);
		dest.writeString(is_hot);
		dest.writeString(weixin_url);
		dest.writeString(img_url);
		dest.writeString(NULL_TIE_TAG);
		// The int goes after all seventeen strings, not in its declared place, and
		// createFromParcel reads it at the same point.
		dest.writeInt(is_admin);
		// A null list is written as a -1 length and read back as null, so a post without pictures
		// keeps null rather than getting an empty list.
		dest.writeTypedList(post_attachments);
	}

	public static final Parcelable.Creator<TieRsEntity> CREATOR = new Parcelable.Creator<TieRsEntity>() {
		@Override
		public TieRsEntity createFromParcel(Parcel source) {
			// Starts blank, and BaseRequest state is not restored.
			TieRsEntity p = new TieRsEntity();
			p.post_id = source.readString();
			p.user_id = source.readString();
			p.nickname = source.readString();
			p.avatar = source.readString();
			p.user_level = source.readString();
			p.create_time = source.readString();
			p.post_title = source.readString();
			p.post_content = source.readString();
			p.comment_count = source.readString();
			p.view_count = source.readString();
			p.favor_count = source.readString();
			p.is_favor = source.readString();
			p.is_collection = source.readString();
			p.is_hot = source.readString();
			p.weixin_url = source.readString();
			p.img_url = source.readString();
			p.NULL_TIE_TAG = source.readString();
			p.is_admin = source.readInt();
			// Each picture is rebuilt with ExchangeImgListEntity.CREATOR, so that class's own
			// parcel order governs this tail.
			p.post_attachments = source.createTypedArrayList(ExchangeImgListEntity.CREATOR);
			return p;
		}

		@Override
		public TieRsEntity[] newArray(int size) {
			return new TieRsEntity[size];
		}
	};
}
