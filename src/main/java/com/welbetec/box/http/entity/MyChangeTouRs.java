/*
 * Response to the avatar change with a code, a msg and a MyChangeTouRsEntity as data, made
 * Parcelable for Android Parcels. Only code and msg are written, code first, and CREATOR reads
 * them in that order. Data is not parceled and is null in a rebuilt copy.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 修改头像 拿到返回数据
 */
public class MyChangeTouRs extends BaseRequest implements Parcelable {


    public String code;
    public String msg;
    public MyChangeTouRsEntity data;

    public static final Creator<MyChangeTouRs> CREATOR = new Creator<MyChangeTouRs>() {
        @Override
        public MyChangeTouRs createFromParcel(Parcel source) {
            MyChangeTouRs hdr = new MyChangeTouRs();
            hdr.code = source.readString();
            hdr.msg = source.readString();
            return hdr;
        }

        @Override
        public MyChangeTouRs[] newArray(int size) {
            return new MyChangeTouRs[size];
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
