/*
 * Message entry describing a comment event: who commented, the comment and the comment it answers,
 * when it happened and on which post. It is parcelable as twelve strings. mid is declared first
 * but written and read last. The order of writes and reads is what counts, so both methods keep
 * mid at the end.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ExchangeXiaoXiRsEntity extends BaseRequest implements Parcelable{

	public String mid;
	public String user_id             ;//用户id    
	public String username            ;//用户名     
	public String nickname            ;//昵称      
	public String avatar              ;//用户头像    
	public String user_level          ;//用户等级    
	public String comment             ;//评论内容    
	public String src_comment         ;//原评论     
	public String src_type            ;//类型     
	public String comment_time        ;//评论时间    
	public String comment_id          ;//评论id    
	public String post_id             ;//关联帖子id 
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(user_id);
		dest.writeString(username);
		dest.writeString(nickname);
		dest.writeString(avatar);
		dest.writeString(user_level);
		dest.writeString(comment);
		dest.writeString(src_comment);
		dest.writeString(src_type);
		dest.writeString(comment_time);
		dest.writeString(comment_id);
		dest.writeString(post_id);
		// Written last to match the final readString in createFromParcel. Moving it to the top
		// here alone would shift every value by one field.
		dest.writeString(mid);
	}
	
	public final static Parcelable.Creator<ExchangeXiaoXiRsEntity> CREATOR = new Creator<ExchangeXiaoXiRsEntity>() {
		
		@Override
		public ExchangeXiaoXiRsEntity[] newArray(int size) {
			return new ExchangeXiaoXiRsEntity[size];
		}
		
		@Override
		public ExchangeXiaoXiRsEntity createFromParcel(Parcel source) {
			// Reads follow the write sequence, not the declaration sequence. For example, the
			// first string read goes to user_id, not to mid.
			ExchangeXiaoXiRsEntity parcel = new ExchangeXiaoXiRsEntity();
			parcel.user_id =  		source.readString();
			parcel.username =  		source.readString();
			parcel.nickname =  		source.readString();
			parcel.avatar =  		source.readString();
			parcel.user_level =  	source.readString();
			parcel.comment =  		source.readString();
			parcel.src_comment =  	source.readString();
			parcel.src_type =  		source.readString();
			parcel.comment_time =  	source.readString();
			parcel.comment_id =  	source.readString();
			parcel.post_id =  		source.readString();
			parcel.mid =  	    	source.readString();
			return parcel;
		}
	};
}
