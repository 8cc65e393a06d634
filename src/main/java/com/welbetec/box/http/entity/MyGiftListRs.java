/*
 * Gift list response with a code, a msg and a MyGiftListDataEntity as data, made Parcelable for
 * Android Parcels. writeToParcel writes code then msg, and CREATOR reads them in that order. Data
 * is not written, so it is null after a round trip.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 我的礼包
 */
public class MyGiftListRs extends BaseRequest implements Parcelable {
    public static final Creator<MyGiftListRs> CREATOR = new Creator<MyGiftListRs>() {
        @Override
        public MyGiftListRs createFromParcel(Parcel source) {
            MyGiftListRs myStartBox = new MyGiftListRs();
            myStartBox.code = source.readString();
            myStartBox.msg = source.readString();
            return myStartBox;
        }

        @Override
        public MyGiftListRs[] newArray(int size) {
            return new MyGiftListRs[size];
        }
    };
    public String code; // 返回码
    public String msg; //信息

    public MyGiftListDataEntity data;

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
