/*
 * Response to the verification-code request with only a code and a msg, made Parcelable for
 * Android Parcels. writeToParcel writes code then msg, and CREATOR reads them in that same order
 * into a new instance.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 请求验证码
 */
public class MyCodeRs extends BaseRequest implements Parcelable{
    public static final Creator<MyCodeRs> CREATOR = new Creator<MyCodeRs>() {
        @Override
        public MyCodeRs createFromParcel(Parcel source) {
            MyCodeRs myStartBox = new MyCodeRs();
            myStartBox.code = source.readString();
            myStartBox.msg = source.readString();
            return myStartBox;
        }

        @Override
        public MyCodeRs[] newArray(int size) {
            return new MyCodeRs[size];
        }
    };
    public String code; // 返回码
    public String msg; //信息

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
