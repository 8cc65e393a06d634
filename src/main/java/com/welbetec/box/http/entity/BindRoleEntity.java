/*
 * Role-binding payload whose one field, is_bind, is a string.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 绑定角色响应参数事件
 * 
 */
public class BindRoleEntity extends BaseRequest implements Parcelable {
	public String is_bind;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The parcel carries just this string; a null is written and read back as null.
		dest.writeString(this.is_bind);
	}

	/**
	 * CREATOR is the static factory Android looks up to rebuild instances.
	 */
	public static final Parcelable.Creator<BindRoleEntity> CREATOR = new Parcelable.Creator<BindRoleEntity>() {
		@Override
		public BindRoleEntity createFromParcel(Parcel source) {
			BindRoleEntity page = new BindRoleEntity();
			page.is_bind = source.readString();
			return page;
		}

		@Override
		public BindRoleEntity[] newArray(int size) {
			return new BindRoleEntity[size];
		}
	};
}
