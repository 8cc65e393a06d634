/*
 * Post detail model passed between Android components by parcel, together with its nested image
 * and like entries. writeToParcel writes one flat sequence and createFromParcel consumes it by
 * position, so the two methods are coupled field by field. Adding a field to one method and not
 * the other shifts every later value into the wrong field. The two lists use typed-list calls,
 * which rely on each element's own writeToParcel when writing and on the element class's CREATOR
 * when rebuilding.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Post detail carried as a Parcelable. Its 21 string fields go through the parcel in declaration
 * order, then the image list and the like list.
 */
public class ExchangeTopTieRsEntity extends BaseRequest implements Parcelable{

	public String postID;      //帖子id
	public String userID;      //用户id
	public String userName;    //用户名字
	public String userHeader;  //用户头像
	public String sex;         //用户性别
	public String uType;
	public String uLevel;      //用户等级
	public String isAnonymity; //	是否匿名
	public String postType;    //	帖子类型
	public String postStatus;  //	帖子状态
	public String title;       //	标题
	public String content;     //	文章内容
	public String imageUrl;    //	头部图片路径
	public String pTime;       //	发布时间
	public String rTime;       //	修改时间
	public String forwardCount;//	转发量
	public String commentCount;//	评论量
	public String favorCount;  //	收藏量
	public String goodCount;   //	点赞量
	public String weixinUrl;   //	微信分享连接
	public String address;     //	地址

	public ArrayList<ExchangeImgListEntity> imgList;
	public ArrayList<ExchangeGoodListEntity> goodList;
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(postID);
		dest.writeString(userID);
		dest.writeString(userName);
		dest.writeString(userHeader);
		dest.writeString(sex);
		dest.writeString(uType);
		dest.writeString(uLevel);
		dest.writeString(isAnonymity);
		dest.writeString(postType);
		dest.writeString(postStatus);
		dest.writeString(title);
		dest.writeString(content);
		dest.writeString(imageUrl);
		dest.writeString(pTime);
		dest.writeString(rTime);
		dest.writeString(forwardCount);
		dest.writeString(commentCount);
		dest.writeString(favorCount);
		dest.writeString(goodCount);
		dest.writeString(weixinUrl);
		dest.writeString(address);
		// writeTypedList records the list size, or -1 for a null list, and then writes each
		// element with its own writeToParcel. A null element is written as a 0 marker.
		dest.writeTypedList(imgList);
		dest.writeTypedList(goodList);
	}
	
	public final static Parcelable.Creator<ExchangeTopTieRsEntity> CREATOR = new Creator<ExchangeTopTieRsEntity>() {
		
		@Override
		public ExchangeTopTieRsEntity[] newArray(int size) {
			return new ExchangeTopTieRsEntity[size];
		}
		
		@Override
		public ExchangeTopTieRsEntity createFromParcel(Parcel source) {
			// The no-argument constructor leaves every field null. Each readString below then
			// restores one value, including nulls that were written for null fields.
			ExchangeTopTieRsEntity parcel = new ExchangeTopTieRsEntity();
			parcel.postID =  		source.readString();
			parcel.userID =  		source.readString();
			parcel.userName =  		source.readString();
			parcel.userHeader =  	source.readString();
			parcel.sex =  			source.readString();
			parcel.uType =  		source.readString();
			parcel.uLevel =  		source.readString();
			parcel.isAnonymity =  	source.readString();
			parcel.postType =  		source.readString();
			parcel.postStatus =  	source.readString();
			parcel.title =  		source.readString();
			parcel.content =  		source.readString();
			parcel.imageUrl =  		source.readString();
			parcel.pTime =  		source.readString();
			parcel.rTime =  		source.readString();
			parcel.forwardCount =  	source.readString();
			parcel.commentCount =  	source.readString();
			parcel.favorCount =  	source.readString();
			parcel.goodCount =  	source.readString();
			parcel.weixinUrl =  	source.readString();
			parcel.address =  		source.readString();
			// createTypedArrayList returns null when -1 was written, so a null imgList on the
			// sending side stays null here instead of becoming an empty list.
			parcel.imgList =  		source.createTypedArrayList(ExchangeImgListEntity.CREATOR);
			// Read last to match the write order. The CREATOR passed here must belong to the same
			// element class that was written for goodList.
			parcel.goodList =  		source.createTypedArrayList(ExchangeGoodListEntity.CREATOR);
			return parcel;
		}
	};
}
