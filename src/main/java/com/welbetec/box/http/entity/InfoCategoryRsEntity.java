/*
 * Holds one news category (an id, a name and a type flag) and passes it through a Parcel as three
 * strings in declaration order.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**（微资讯接口）返回分类信息
 *
 */
public class InfoCategoryRsEntity extends BaseRequest implements Parcelable {
	public String category_id; // 分类编号
	public String category_name; // 分类名称
	public String category_type; // 分类类型0推荐1自定义
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The type is parcelled as text, so "0" or "1" comes back unchanged. createFromParcel must
		// read id, name and type in this same order.
		dest.writeString(category_id);
		dest.writeString(category_name);
		dest.writeString(category_type);
	}

	public static final Parcelable.Creator<InfoCategoryRsEntity> CREATOR = new Parcelable.Creator<InfoCategoryRsEntity>() {

		@Override
		public InfoCategoryRsEntity createFromParcel(Parcel source) {
			InfoCategoryRsEntity giftPackageInfoRsEntity=new InfoCategoryRsEntity();
			giftPackageInfoRsEntity.category_id = source.readString();
			giftPackageInfoRsEntity.category_name = source.readString();
			giftPackageInfoRsEntity.category_type = source.readString();
			return giftPackageInfoRsEntity;
		}

		@Override
		public InfoCategoryRsEntity[] newArray(int size) {
			return new InfoCategoryRsEntity[size];
		}
	};
}
