/*
 * Role-binding response envelope pairing code and msg strings with a BindRoleEntity in data.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 绑定角色信息响应
 * 
 */
public class BindRoleRs extends BaseRequest implements Parcelable {
	public String code;
	public String msg;
	public BindRoleEntity data;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Just code and msg go into the parcel; data is not written, so it is null after CREATOR
		// rebuilds the object.
		dest.writeString(this.code);
		dest.writeString(this.msg);
	}

	public static final Parcelable.Creator<BindRoleRs> CREATOR = new Parcelable.Creator<BindRoleRs>() {
		@Override
		public BindRoleRs createFromParcel(Parcel source) {
			BindRoleRs page = new BindRoleRs();
			// Reads must stay in write order.
			page.code = source.readString();
			page.msg = source.readString();
			return page;
		}

		@Override
		public BindRoleRs[] newArray(int size) {
			return new BindRoleRs[size];
		}
	};
}
