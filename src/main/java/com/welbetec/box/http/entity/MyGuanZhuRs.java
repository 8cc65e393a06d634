/*
 * Following-list response with a code, a msg and a list of MyMainPageGuanZhuRsEntity items as
 * data, made Parcelable for Android Parcels. writeToParcel writes code then msg, and CREATOR reads
 * them in the same order. The list is not written, so data is null after a round trip.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 点击关注   拿到数据
 */
public class MyGuanZhuRs extends BaseRequest implements Parcelable {

    public String code; // 返回码
    public String msg; //信息
    public ArrayList<MyMainPageGuanZhuRsEntity> data;


    public static final Creator<MyGuanZhuRs> CREATOR = new Creator<MyGuanZhuRs>() {
        @Override
        public MyGuanZhuRs createFromParcel(Parcel source) {
            MyGuanZhuRs myStartBox = new MyGuanZhuRs();
            myStartBox.code = source.readString();
            myStartBox.msg = source.readString();
            return myStartBox;
        }

        @Override
        public MyGuanZhuRs[] newArray(int size) {
            return new MyGuanZhuRs[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(msg);
    }
}
