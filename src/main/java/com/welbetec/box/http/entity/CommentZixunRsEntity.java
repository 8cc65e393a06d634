/*
 * A comment record on an article, with author details, counts and content plus the article's
 * category, image and link fields. Parcelling copies twenty-two strings in one fixed order and
 * skips the comment_imgs and child lists. Both methods must list fields in the same order, since a
 * parcel carries no field names and a shift would put each value under the wrong field.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 咨询评论响应功能
 * 
 */
public class CommentZixunRsEntity extends BaseRequest implements Parcelable {
	public String comment_id;// "评论id",
	public String user_id;// "用户id",
	public String nickname;// "用户昵称",
	public String avatar;// "用户头像",
	public String user_level;// "用户等级",
	public String sex;// "性别 0女1男 默认0",
	public String disfavor_count;// "反对数量",
	public String comment_content;// "评论内容",
	public String create_time;// "回复时间 str 1461245064",
	public String favor_count;// "点赞数量",
	public String comment_count;// "回复总数",
	public String article_id;// "帖子ID",
	public String is_favor;// "是否点赞 0否1是",
	public String article_title;// "帖子名称",
	/**
	 * Left out of the parcel, so null after CREATOR rebuilds the object.
	 */
	public ArrayList<ExchangeImgListEntity> comment_imgs;
	public String NULL_TIE_TAG;
	public String parent_id;
	public String category_id;// "文章属性,0:首发文章,1:补固文章,2:调整文章,3:活动文章",
	public String category_name;// "文章分类名称",
	public String img_url;// "首页图url",
	public String weixin_url;// "微信url",
	public String detail_url;// "详细url",
	public String is_collection;// "是否收藏,0:未收藏,1:收藏",
	/**
	 * Child replies share this type but are not parcelled; a rebuilt copy has child null and loses
	 * any nesting.
	 */
	public ArrayList<CommentZixunRsEntity> child;// "子评论"

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Order: comment and author fields, counts, article_id and title, NULL_TIE_TAG, parent_id,
		// then the six article fields ending with is_collection.
		dest.writeString(this.comment_id);
		dest.writeString(this.user_id);
		dest.writeString(this.nickname);
		dest.writeString(this.avatar);
		dest.writeString(this.user_level);
		dest.writeString(this.sex);
		dest.writeString(this.disfavor_count);
		dest.writeString(this.comment_content);
		dest.writeString(this.create_time);
		dest.writeString(this.favor_count);
		dest.writeString(this.comment_count);
		dest.writeString(this.article_id);
		dest.writeString(this.is_favor);
		dest.writeString(this.article_title);
		// Unlike CommentRsEntity, no VIEW_TYPE or is_admin follows this tag.
		dest.writeString(this.NULL_TIE_TAG);
		dest.writeString(this.parent_id);
		dest.writeString(this.category_id);
		dest.writeString(this.category_name);
		dest.writeString(this.img_url);
		dest.writeString(this.weixin_url);
		dest.writeString(this.detail_url);
		dest.writeString(this.is_collection);
	}

	public static final Parcelable.Creator<CommentZixunRsEntity> CREATOR = new Parcelable.Creator<CommentZixunRsEntity>() {
		@Override
		public CommentZixunRsEntity createFromParcel(Parcel source) {
			// Every value is read with readString, matching the all-string write layout.
			CommentZixunRsEntity page = new CommentZixunRsEntity();
			page.comment_id = source.readString();
			page.user_id = source.readString();
			page.nickname = source.readString();
			page.avatar = source.readString();
			page.user_level = source.readString();
			page.sex = source.readString();
			page.disfavor_count = source.readString();
			page.comment_content = source.readString();
			page.create_time = source.readString();
			page.favor_count = source.readString();
			page.comment_count = source.readString();
			page.article_id = source.readString();
			page.is_favor = source.readString();
			page.article_title = source.readString();
			page.NULL_TIE_TAG = source.readString();
			page.parent_id = source.readString();
			page.category_id = source.readString();
			page.category_name = source.readString();
			page.img_url = source.readString();
			page.weixin_url = source.readString();
			page.detail_url = source.readString();
			// is_collection is the last value, matching the end of writeToParcel.
			page.is_collection = source.readString();
			return page;
		}

		@Override
		public CommentZixunRsEntity[] newArray(int size) {
			return new CommentZixunRsEntity[size];
		}
	};

}
