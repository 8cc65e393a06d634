/*
 * One reply to a comment, made of its own id, the comment id, the user's id and name, and the
 * text, all as strings, and made Parcelable.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class InfoReplyRsEntity extends BaseRequest implements Parcelable{

	public String id;
	public String commentID;
	public String userID;
	public String userName;
	public String cContent;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(commentID);
		dest.writeString(userID);
		dest.writeString(userName);
		dest.writeString(cContent);
	}
	
	public static final Creator<InfoReplyRsEntity> CREATOR = new Creator<InfoReplyRsEntity>() {
		@Override
		public InfoReplyRsEntity[] newArray(int size) {
			return new InfoReplyRsEntity[size];
		}

		@Override
		public InfoReplyRsEntity createFromParcel(Parcel source) {
			InfoReplyRsEntity p = new InfoReplyRsEntity();
			p.id = source.readString();
			p.commentID = source.readString();
			p.userID = source.readString();
			p.userName = source.readString();
			p.cContent = source.readString();
			return p;
		}
	};
}
