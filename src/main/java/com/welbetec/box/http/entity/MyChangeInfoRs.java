/*
 * Response to the nickname change, holding a code and a msg, and Parcelable so it can be passed in
 * an Android Parcel. writeToParcel writes code then msg, and CREATOR reads them back in that same
 * order into a new instance.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 点击修改昵称 拿到返回信息
 */
public class MyChangeInfoRs extends BaseRequest implements Parcelable {

    public String code;
    public String msg;

    public static final Creator<MyChangeInfoRs> CREATOR = new Creator<MyChangeInfoRs>() {
        @Override
        public MyChangeInfoRs createFromParcel(Parcel source) {
            MyChangeInfoRs hdr = new MyChangeInfoRs();
            hdr.code = source.readString();
            hdr.msg = source.readString();
            return hdr;
        }

        @Override
        public MyChangeInfoRs[] newArray(int size) {
            return new MyChangeInfoRs[size];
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
