/*
 * User record with an id, nickname, avatar address, sex and uLevel, all strings, made Parcelable
 * for Android Parcels.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 点击关注   拿到 数据信息(点击进去主页的)
 */
public class MyGuanZhuRsEntity extends BaseRequest implements Parcelable {

    public String userID; //用户本身的id

    public String userName; //用户昵称

    public  String userHeader; // 头像地址

    public String sex; // 性别

    public String uLevel;

    /**
     * CREATOR reads userID, userName, userHeader, sex and uLevel in the order writeToParcel writes
     * them. Parcel strings carry no field names, so moving one call on either side shifts every
     * later value into the wrong field.
     */
    public static final Creator<MyGuanZhuRsEntity> CREATOR = new Creator<MyGuanZhuRsEntity>() {
        @Override
        public MyGuanZhuRsEntity createFromParcel(Parcel source) {
            MyGuanZhuRsEntity entit = new MyGuanZhuRsEntity();

            entit.userID = source.readString();
            entit.userName = source.readString();
            entit.userHeader = source.readString();
            entit.sex = source.readString();
            entit.uLevel = source.readString();

            return entit;
        }

        @Override
        public MyGuanZhuRsEntity[] newArray(int size) {
            return new MyGuanZhuRsEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userID);
        dest.writeString(userName);
        dest.writeString(userHeader);
        dest.writeString(sex);
        dest.writeString(uLevel);
    }
}
