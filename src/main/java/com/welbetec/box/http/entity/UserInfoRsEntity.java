/*
 * Holds a user's profile: ids, login name, nickname, sex code, avatar, token, level and
 * experience, counters and several status flags, all as strings except the int is_admin. It
 * implements Parcelable field by field, so writeToParcel and createFromParcel must list the same
 * fields in the same order.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用户信息 (my-info, user/info, the logged-in row of my_userinfo). It travels in Intents
 * (USERINFO, User_Info_msg), so every field is parceled.
 */
public class UserInfoRsEntity extends BaseRequest implements Parcelable {
	public String user_id; // 用户id
	public String username; // 登录名
	public String nickname; // 昵称
	public String sex; // 性别 0女1男
	public String avatar; // 头像
	/**
	 * The login token travels with the rest, so it is written into any Parcel made from this
	 * object.
	 */
	public String token;
	public String user_level; // 等级
	public String level_point; // 经验
	public String max_point; // 升级所需经验
	public String birthday; // 生日
	public String comment_count; // 评论数
	public String post_count; // 帖子数
	public String fans_count; // 粉丝数
	public String follow_count; // 关注数
	public String collection_count; // 收藏数
	public String is_bind_role;
	public String is_confirm;
	public String my_status;
	public String today_sign; // 今日是否签到 "true"/"false"
	public int is_admin; // 管理员

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Strings in declaration order, then is_admin; createFromParcel reads the same order.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(user_id);
		dest.writeString(username);
		dest.writeString(nickname);
		dest.writeString(sex);
		dest.writeString(avatar);
		// token sits sixth; a reader that skips or reorders it shifts every later field.
		dest.writeString(token);
		dest.writeString(user_level);
		dest.writeString(level_point);
		dest.writeString(max_point);
		dest.writeString(birthday);
		dest.writeString(comment_count);
		dest.writeString(post_count);
		dest.writeString(fans_count);
		dest.writeString(follow_count);
		dest.writeString(collection_count);
		dest.writeString(is_bind_role);
		dest.writeString(is_confirm);
		dest.writeString(my_status);
		dest.writeString(today_sign);
		// is_admin follows all nineteen strings, matching the point where createFromParcel calls
		// readInt.
		dest.writeInt(is_admin);
	}

	public static final Parcelable.Creator<UserInfoRsEntity> CREATOR = new Parcelable.Creator<UserInfoRsEntity>() {
		@Override
		public UserInfoRsEntity createFromParcel(Parcel source) {
			// Adding a field means adding it to both methods at the same position; a mismatch
			// shifts values, e.g. skipping the sex read would put the avatar text into sex.
			UserInfoRsEntity p = new UserInfoRsEntity();
			p.user_id = source.readString();
			p.username = source.readString();
			p.nickname = source.readString();
			p.sex = source.readString();
			p.avatar = source.readString();
			p.token = source.readString();
			p.user_level = source.readString();
			p.level_point = source.readString();
			p.max_point = source.readString();
			p.birthday = source.readString();
			p.comment_count = source.readString();
			p.post_count = source.readString();
			p.fans_count = source.readString();
			p.follow_count = source.readString();
			p.collection_count = source.readString();
			p.is_bind_role = source.readString();
			p.is_confirm = source.readString();
			p.my_status = source.readString();
			p.today_sign = source.readString();
			p.is_admin = source.readInt();
			return p;
		}

		@Override
		public UserInfoRsEntity[] newArray(int size) {
			return new UserInfoRsEntity[size];
		}
	};
}
