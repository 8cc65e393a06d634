/*
 * Avatar image record holding an address in uri and an id, both strings, and Parcelable for use in
 * Android Parcels. writeToParcel writes uri then id, and CREATOR reads them in that order, so any
 * new field must be added at the same position on both sides.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 我的   修改头像   属性 (封装拿到   图片地址和图片id)
 */
public class MyChangeTouChildRsEntity extends BaseRequest implements Parcelable {
    public String uri; //图片地址

    public  String id; //图片id

    public static final Creator<MyChangeTouChildRsEntity> CREATOR = new Creator<MyChangeTouChildRsEntity>() {
        @Override
        public MyChangeTouChildRsEntity createFromParcel(Parcel source) {
            MyChangeTouChildRsEntity myContent = new MyChangeTouChildRsEntity();

            myContent.uri = source.readString();
            myContent.id = source.readString();

            return myContent;
        }

        @Override
        public MyChangeTouChildRsEntity[] newArray(int size) {
            return new MyChangeTouChildRsEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uri);
        dest.writeString(id);

    }
}
