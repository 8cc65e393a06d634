/*
 * Holds one verification code string in VerifyCode and is Parcelable. writeToParcel writes that
 * single string and CREATOR reads it back, so adding a field means writing and reading it at the
 * same position on both sides.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 重设密码   二级列表   验证码
 */
public class MyCodeRsEntity extends BaseRequest implements Parcelable {

    public  String VerifyCode;  //验证码


    public static final Creator<MyCodeRsEntity> CREATOR = new Creator<MyCodeRsEntity>() {
        @Override
        public MyCodeRsEntity createFromParcel(Parcel source) {
            MyCodeRsEntity hdr = new MyCodeRsEntity();
            hdr.VerifyCode = source.readString();
            return hdr;
        }

        @Override
        public MyCodeRsEntity[] newArray(int size) {
            return new MyCodeRsEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(VerifyCode);
    }
}
