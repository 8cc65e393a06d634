/*
 * Holds one image record, made of an id, two image URLs, dimensions, a byte size and a sort value,
 * and moves it through an Android Parcel. writeToParcel writes the seven String fields in a fixed
 * order. CREATOR.createFromParcel reads them back in that same order into a new instance, so both
 * lists must always be changed together.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class MyImgListEntity extends BaseRequest implements Parcelable{
	/**
	 * All numeric server values are kept as Strings, so parceling uses writeString and readString
	 * throughout and never parses a number.
	 */
	public String PostID;			//<uint64>创建的ID
	public String thumbImg;		//<string>缩略图URL
	public String originalImg;		//<string>原图片URL
	public String width;			//<uint32>图片宽度
	public String height;			//<uint32>图片高度
	public String imgSize;			//<uint32>图片大小（单位Byte）
	public String sort;				//<uint32>排序值
	
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(PostID);
		dest.writeString(thumbImg);
		dest.writeString(originalImg);
		dest.writeString(width);
		dest.writeString(height);
		dest.writeString(imgSize);
		dest.writeString(sort);
	}
	public static final Parcelable.Creator<MyImgListEntity> CREATOR
	= new Parcelable.Creator<MyImgListEntity>() {
		public MyImgListEntity createFromParcel(Parcel in) {
			MyImgListEntity mMyImgListEntity = new MyImgListEntity();
			mMyImgListEntity.PostID        	= in.readString();
			mMyImgListEntity.thumbImg            		= in.readString();
			mMyImgListEntity.originalImg            		= in.readString();
			mMyImgListEntity.width            		= in.readString();
			mMyImgListEntity.height            		= in.readString();
			mMyImgListEntity.imgSize            		= in.readString();
			mMyImgListEntity.sort            		= in.readString();
			return mMyImgListEntity;
		}
		public MyImgListEntity[] newArray(int size) {
			return new MyImgListEntity[size];
		}
	};

}
