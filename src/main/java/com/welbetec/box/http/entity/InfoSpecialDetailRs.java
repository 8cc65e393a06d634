/*
 * Response carrying a code, a msg and one InfoSpecialRsEntity as data, made Parcelable for passing
 * between Android components. The parcel holds code followed by msg, which CREATOR reads back in
 * the same order. Data is left out, so an unparceled copy has data null.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 拿到  资讯专区数据   响应
 */
public class InfoSpecialDetailRs extends BaseRequest implements Parcelable {
    public String code;
    public String msg;

    public InfoSpecialRsEntity data;


    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<InfoSpecialDetailRs> CREATOR = new Creator<InfoSpecialDetailRs>() {
        @Override
        public InfoSpecialDetailRs createFromParcel(Parcel source) {
            InfoSpecialDetailRs hdr = new InfoSpecialDetailRs();
            hdr.code = source.readString();
            hdr.msg = source.readString();
            return hdr;
        }

        @Override
        public InfoSpecialDetailRs[] newArray(int size) {
            return new InfoSpecialDetailRs[size];
        }
    };
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(msg);
    }

}
