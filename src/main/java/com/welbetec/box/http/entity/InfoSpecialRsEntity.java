/*
 * Holds one zone's image address, thumbnail address, title, id and a list of
 * InfoSpecialCategoryEntity items under name, and is Parcelable so it can be placed in an Android
 * Parcel.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 拿到  资讯专区列表  具体信息 属性
 */
public class InfoSpecialRsEntity extends BaseRequest implements Parcelable {

    public  String imgUrl;  //图片地址

    public  String thumbImgUrl; //缩略图地址

    public  String title;   //标题

    public String id;   // 专区id

    public ArrayList<InfoSpecialCategoryEntity> name;

    /**
     * CREATOR reads imgUrl, thumbImgUrl, title and id in exactly the order writeToParcel writes
     * them; reordering one side without the other swaps values between fields. The name list is
     * not parceled and comes back null.
     */
    public static final Creator<InfoSpecialRsEntity> CREATOR = new Creator<InfoSpecialRsEntity>() {
        @Override
        public InfoSpecialRsEntity createFromParcel(Parcel source) {
            InfoSpecialRsEntity rs = new InfoSpecialRsEntity();
            rs.imgUrl = source.readString();
            rs.thumbImgUrl = source.readString();
            rs.title = source.readString();
            rs.id = source.readString();
            return rs;
        }

        @Override
        public InfoSpecialRsEntity[] newArray(int size) {
            return new InfoSpecialRsEntity[size];
        }
    };
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imgUrl);
        dest.writeString(thumbImgUrl);
        dest.writeString(title);
        dest.writeString(id);
    }
    @Override
    public int describeContents() {
        return 0;
    }
}
