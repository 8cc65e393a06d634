/*
 * Unfollow response with only a code and a msg, made Parcelable for Android Parcels. writeToParcel
 * writes code then msg, and CREATOR reads them back in the same order into a new instance, so the
 * two lists of calls must change together.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用户取消关注别人
 */
public class MyGuanNoRs extends BaseRequest implements Parcelable {
    public static final Creator<MyGuanNoRs> CREATOR = new Creator<MyGuanNoRs>() {
        @Override
        public MyGuanNoRs createFromParcel(Parcel source) {
            MyGuanNoRs myStartBox = new MyGuanNoRs();
            myStartBox.code = source.readString();
            myStartBox.msg = source.readString();
            return myStartBox;
        }

        @Override
        public MyGuanNoRs[] newArray(int size) {
            return new MyGuanNoRs[size];
        }
    };
    public String code; // 返回码
    public String msg; //信息

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(msg);
    }
    @Override
    public int describeContents() {
        return 0;
    }
}
