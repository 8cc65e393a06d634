/*
 * Carries the online settings (update URL, version name and code, the force-update flag and the
 * start-image list) and can travel in a Parcel.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 在线参数 (system/set)
 */
public class SystemParamRsEntity extends BaseRequest implements Parcelable {
	public String update_url;        // 新版下载地址
	public String game_version;      // 新版版本名
	public String force_update;      // "1" 强制更新
	public String game_version_code; // 新版版本号
	public String start_pic;         // 启动图地址, 逗号分隔

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The five strings are written in declaration order; createFromParcel must read them back
		// in exactly this order, or values land in the wrong fields.
		dest.writeString(update_url);
		dest.writeString(game_version);
		dest.writeString(force_update);
		dest.writeString(game_version_code);
		dest.writeString(start_pic);
	}

	public static final Parcelable.Creator<SystemParamRsEntity> CREATOR = new Parcelable.Creator<SystemParamRsEntity>() {
		@Override
		public SystemParamRsEntity createFromParcel(Parcel source) {
			// Nothing from BaseRequest is restored, only these five fields.
			SystemParamRsEntity p = new SystemParamRsEntity();
			p.update_url = source.readString();
			p.game_version = source.readString();
			p.force_update = source.readString();
			p.game_version_code = source.readString();
			p.start_pic = source.readString();
			return p;
		}

		@Override
		public SystemParamRsEntity[] newArray(int size) {
			return new SystemParamRsEntity[size];
		}
	};
}
