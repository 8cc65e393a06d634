/*
 * Carries a user's extended profile as thirty string fields and copies them through a Parcel.
 * writeToParcel writes every field in declaration order, and the Parcel constructor, reached
 * through CREATOR, reads them back in that same order. Position, not name, links a write to its
 * read, so adding or moving a field means changing both lists together.
 */
package com.welbetec.box.http.message;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * gaea_user_ext
 */

public class GaeaUserExtEntity implements Parcelable {
	public String guid; //用户id
	public String nickname; //昵称
	public String sex; //性别 0女 1男
	public String age; //年龄
	public String birthday; //生日
	public String constellation; //星座
	public String province; //户籍地
	public String city; //户籍市
	/**
	 * The value is stored as text, so a code such as "5" has to be parsed before any numeric
	 * comparison.
	 */
	public String qualification; //学历 1:小学 2:初中 3:高中 4:专科 5:本科 6:研究生 7:博士以上
	public String industry; //所在行业
	public String career; //职务类型
	public String income; //月收入
	public String avatar; //头像
	public String score;
	public String level;
	public String is_vip;
	public String real_name;
	public String identity_card; //身份证号
	public String identity_pic; //身份证正面照
	public String is_confirm_real; //是否实名认证 0.未认证；1.已认证
	public String is_safe;
	public String safe_question;
	public String safe_answer;
	public String register_channel; //注册渠道
	public String register_time; //注册时间
	public String mobile; //手机号
	public String email; //邮件
	public String is_mobile; //管理状态：0无管理 1:已绑定 2:已解绑
	public String is_email;
	public String status;

	/**
	 * Returns 0 because no field holds a file descriptor.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeString accepts null as well as text, so a field that is absent comes back as null
		// after the round trip.
		dest.writeString(this.guid);
		dest.writeString(this.nickname);
		dest.writeString(this.sex);
		dest.writeString(this.age);
		dest.writeString(this.birthday);
		dest.writeString(this.constellation);
		dest.writeString(this.province);
		dest.writeString(this.city);
		dest.writeString(this.qualification);
		dest.writeString(this.industry);
		dest.writeString(this.career);
		dest.writeString(this.income);
		dest.writeString(this.avatar);
		dest.writeString(this.score);
		dest.writeString(this.level);
		dest.writeString(this.is_vip);
		dest.writeString(this.real_name);
		dest.writeString(this.identity_card);
		dest.writeString(this.identity_pic);
		dest.writeString(this.is_confirm_real);
		dest.writeString(this.is_safe);
		dest.writeString(this.safe_question);
		dest.writeString(this.safe_answer);
		dest.writeString(this.register_channel);
		dest.writeString(this.register_time);
		dest.writeString(this.mobile);
		dest.writeString(this.email);
		dest.writeString(this.is_mobile);
		dest.writeString(this.is_email);
		dest.writeString(this.status);
	}

	public GaeaUserExtEntity() {
	}

	protected GaeaUserExtEntity(Parcel in) {
		// The read order must match writeToParcel exactly. One skipped or swapped read shifts
		// every later field; for example, dropping the nickname read would put the sex value into
		// nickname and every later value one field too early.
		this.guid = in.readString();
		this.nickname = in.readString();
		this.sex = in.readString();
		this.age = in.readString();
		this.birthday = in.readString();
		this.constellation = in.readString();
		this.province = in.readString();
		this.city = in.readString();
		this.qualification = in.readString();
		this.industry = in.readString();
		this.career = in.readString();
		this.income = in.readString();
		this.avatar = in.readString();
		this.score = in.readString();
		this.level = in.readString();
		this.is_vip = in.readString();
		this.real_name = in.readString();
		this.identity_card = in.readString();
		this.identity_pic = in.readString();
		this.is_confirm_real = in.readString();
		this.is_safe = in.readString();
		this.safe_question = in.readString();
		this.safe_answer = in.readString();
		this.register_channel = in.readString();
		this.register_time = in.readString();
		this.mobile = in.readString();
		this.email = in.readString();
		this.is_mobile = in.readString();
		this.is_email = in.readString();
		this.status = in.readString();
	}

	/**
	 * CREATOR is the static field Android looks up by name to rebuild this class from a Parcel,
	 * including when it is nested inside GaeaUserEntity.
	 */
	public static final Creator<GaeaUserExtEntity> CREATOR = new Creator<GaeaUserExtEntity>() {
		@Override
		public GaeaUserExtEntity createFromParcel(Parcel source) {
			return new GaeaUserExtEntity(source);
		}

		@Override
		public GaeaUserExtEntity[] newArray(int size) {
			// newArray only sizes the array, and its slots start as null.
			return new GaeaUserExtEntity[size];
		}
	};
}
