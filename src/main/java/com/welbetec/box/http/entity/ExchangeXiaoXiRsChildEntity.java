/*
 * Comment notification entry that links a comment, its author, the post it belongs to and the
 * parent comment it answers. It is parcelable as twelve strings. writeToParcel and
 * createFromParcel both walk the fields in declaration order. A parcel holds values by position
 * only, so the two sequences must stay identical.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ExchangeXiaoXiRsChildEntity extends BaseRequest implements Parcelable{
	
	public String Content;//评论内容
	public String CommentID;//评论ID
	public String CommentUserName;//评论人的昵称
	public String CommentUserHeader;//评论人的头像
	public String PostID;//帖子id

	public String UserID;//原评论人的Id
	public String UserName;//昵称
	public String UserHeader;//头像


	public String wid;//父评论ID
	public String Name;//父评论用户名
	public String Header;//父评论用户头像
	public String theadUrl;//帖子头部图片url
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(Content);
		dest.writeString(CommentID);
		dest.writeString(CommentUserName);
		dest.writeString(CommentUserHeader);
		dest.writeString(PostID);
		dest.writeString(UserID);
		dest.writeString(UserName);
		dest.writeString(UserHeader);
		// The parent-comment fields come after the original-commenter fields. createFromParcel
		// must read them at the same position.
		dest.writeString(wid);
		dest.writeString(Name);
		dest.writeString(Header);
		dest.writeString(theadUrl);
	}
	
	public final static Parcelable.Creator<ExchangeXiaoXiRsChildEntity> CREATOR = new Creator<ExchangeXiaoXiRsChildEntity>() {
		
		@Override
		public ExchangeXiaoXiRsChildEntity[] newArray(int size) {
			return new ExchangeXiaoXiRsChildEntity[size];
		}
		
		@Override
		public ExchangeXiaoXiRsChildEntity createFromParcel(Parcel source) {
			// Every field starts null and every one is then overwritten by a read, so an instance
			// rebuilt from a parcel keeps none of the constructor defaults.
			ExchangeXiaoXiRsChildEntity parcel = new ExchangeXiaoXiRsChildEntity();
			parcel.Content =  		source.readString();
			parcel.CommentID =  	source.readString();
			parcel.CommentUserName=	source.readString();
			parcel.CommentUserHeader=source.readString();
			parcel.PostID =  		source.readString();
			parcel.UserID =  		source.readString();
			parcel.UserName =  		source.readString();
			parcel.UserHeader =  	source.readString();
			parcel.wid =  			source.readString();
			parcel.Name =  			source.readString();
			parcel.Header =  		source.readString();
			parcel.theadUrl =  		source.readString();
			return parcel;
		}
	};
}
