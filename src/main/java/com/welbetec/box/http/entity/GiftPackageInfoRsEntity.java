/*
 * Describes one gift package (its title, text, logo, time window, stock figures, claim state and
 * channel children) and round-trips its string fields through an Android Parcel. Parcel strings
 * carry no names, so the write sequence in writeToParcel and the read sequence in CREATOR must
 * stay in step, field for field.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class GiftPackageInfoRsEntity extends BaseRequest implements Parcelable {
	public String master_id;// 大礼包ID

	public String title;
	public String content;
	public String intro;
	public String package_logo;
	/**
	 * begin_time and end_time are plain strings, and nothing here parses them or checks that one
	 * comes before the other.
	 */
	public String begin_time;
	public String end_time;
	public String stock;//库存
	public String revice;//领取
	public String total;//总数
	public ArrayList<PackageInfoChannelRsEntity> child;
	
	public String is_revice;
	public String package_code;
	public String weixin_url;
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Thirteen strings go out, master_id first and weixin_url last, with is_revice,
		// package_code and weixin_url placed after total.
		dest.writeString(master_id);
		dest.writeString(title);
		dest.writeString(content);
		dest.writeString(intro);
		dest.writeString(package_logo);
		dest.writeString(begin_time);
		dest.writeString(end_time);
		dest.writeString(stock);
		dest.writeString(revice);
		dest.writeString(total);
		dest.writeString(is_revice);
		dest.writeString(package_code);
		dest.writeString(weixin_url);
	}
	public static final Parcelable.Creator<GiftPackageInfoRsEntity> CREATOR = new Parcelable.Creator<GiftPackageInfoRsEntity>() {

		@Override
		public GiftPackageInfoRsEntity createFromParcel(Parcel source) {
			GiftPackageInfoRsEntity giftPackageInfoRsEntity=new GiftPackageInfoRsEntity();
			// Reads the same thirteen strings in the same order. For example, if writeToParcel
			// added a field after master_id but this side did not, title would receive the new
			// value and every later field would shift by one.
			giftPackageInfoRsEntity.master_id = source.readString();
			giftPackageInfoRsEntity.title = source.readString();
			giftPackageInfoRsEntity.content = source.readString();
			giftPackageInfoRsEntity.intro = source.readString();
			giftPackageInfoRsEntity.package_logo = source.readString();
			giftPackageInfoRsEntity.begin_time = source.readString();
			giftPackageInfoRsEntity.end_time = source.readString();
			giftPackageInfoRsEntity.stock = source.readString();
			giftPackageInfoRsEntity.revice = source.readString();
			giftPackageInfoRsEntity.total = source.readString();
			giftPackageInfoRsEntity.is_revice = source.readString();
			giftPackageInfoRsEntity.package_code = source.readString();
			giftPackageInfoRsEntity.weixin_url = source.readString();
			return giftPackageInfoRsEntity;
		}

		@Override
		public GiftPackageInfoRsEntity[] newArray(int size) {
			return new GiftPackageInfoRsEntity[size];
		}
	};
}
