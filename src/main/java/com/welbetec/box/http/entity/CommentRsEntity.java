/*
 * A comment record with author details, counts and text, plus image and child-comment lists for
 * nesting. Parcelling copies the flat fields, seventeen strings followed by the is_admin int, and
 * leaves both lists out. writeToParcel and createFromParcel must keep one field order; a new field
 * has to go at the same position in both.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 评论响应功能
 * 
 */
public class CommentRsEntity extends BaseRequest implements Parcelable {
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
	public String post_id;// "帖子ID",
	public String is_favor;// "是否点赞 0否1是",
	public String post_title;// "帖子名称",
	/**
	 * Not parcelled; null in any copy rebuilt by CREATOR.
	 */
	public ArrayList<ExchangeImgListEntity> comment_imgs;
	public String NULL_TIE_TAG;
	public String VIEW_TYPE;
	public String parent_id;
	public int is_admin;
	/**
	 * Nested replies use this same type; they too are left out of the parcel, so a rebuilt comment
	 * has child null.
	 */
	public ArrayList<CommentRsEntity> child;//": "子评论"

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Sequence: ids and profile, counts and content, post fields, then NULL_TIE_TAG,
		// VIEW_TYPE, parent_id, and is_admin last.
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
		dest.writeString(this.post_id);
		dest.writeString(this.is_favor);
		dest.writeString(this.post_title);
		dest.writeString(this.NULL_TIE_TAG);
		dest.writeString(this.VIEW_TYPE);
		dest.writeString(this.parent_id);
		// The only int in the layout; it must be read with readInt at the same final position.
		dest.writeInt(this.is_admin);
	}

	public static final Parcelable.Creator<CommentRsEntity> CREATOR = new Parcelable.Creator<CommentRsEntity>() {
		@Override
		public CommentRsEntity createFromParcel(Parcel source) {
			CommentRsEntity page = new CommentRsEntity();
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
			page.post_id = source.readString();
			page.is_favor = source.readString();
			page.post_title = source.readString();
			page.NULL_TIE_TAG = source.readString();
			page.VIEW_TYPE = source.readString();
			page.parent_id = source.readString();
			// Reading is_admin last matches its final place in writeToParcel.
			page.is_admin = source.readInt();
			return page;
		}

		@Override
		public CommentRsEntity[] newArray(int size) {
			return new CommentRsEntity[size];
		}
	};

}
