/*
 * Holds one article's detail as fourteen string fields and makes it Parcelable so Android can pass
 * it between components. writeToParcel writes the fields in a fixed order, and
 * CREATOR.createFromParcel reads them back in that same order into a new instance, so the two
 * lists must always change together.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class InfoDetailRsEntity extends BaseRequest implements Parcelable {

	public String artId;
	public String title;
	public String author;
	public String iContent;
	public String url;
	public String iType;
	public String cTime;
	public String imgUrl;
	public String openVideo;
	public String localVideo;
	public String playLength;
	public String commentCount;
	public String goodCount;
	public String weixinUrl;
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(artId);
		dest.writeString(title);
		dest.writeString(author);
		dest.writeString(iContent);
		dest.writeString(url);
		dest.writeString(iType);
		dest.writeString(cTime);
		dest.writeString(imgUrl);
		dest.writeString(openVideo);
		dest.writeString(localVideo);
		dest.writeString(playLength);
		dest.writeString(commentCount);
		dest.writeString(goodCount);
		dest.writeString(weixinUrl);
	}

	public static final Creator<InfoDetailRsEntity> CREATOR = new Creator<InfoDetailRsEntity>() {
		@Override
		public InfoDetailRsEntity[] newArray(int size) {
			return new InfoDetailRsEntity[size];
		}

		@Override
		public InfoDetailRsEntity createFromParcel(Parcel source) {
			InfoDetailRsEntity p = new InfoDetailRsEntity();
			p.artId = source.readString();
			p.title = source.readString();
			p.author = source.readString();
			p.iContent= source.readString();
			p.url= source.readString();
			p.iType= source.readString();
			p.cTime= source.readString();
			p.imgUrl= source.readString();
			p.openVideo= source.readString();
			p.localVideo= source.readString();
			p.playLength= source.readString();
			p.commentCount= source.readString();
			p.goodCount= source.readString();
			p.weixinUrl= source.readString();
			return p;
		}
	};
}
