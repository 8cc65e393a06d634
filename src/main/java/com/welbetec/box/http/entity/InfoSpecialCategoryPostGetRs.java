/*
 * Response holding a result code, a msg and a list of TieRsEntity items, made Parcelable so it can
 * travel in an Android Parcel. writeToParcel writes code then msg, and CREATOR reads them back in
 * that same order into a new instance, so the two sides must change together. The data list is not
 * written, so a copy rebuilt from a parcel has data null.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 *  拿到帖子页详情  返回信息
 */
public class InfoSpecialCategoryPostGetRs extends BaseRequest implements Parcelable {
    public String code;
    public String msg;

    public ArrayList<TieRsEntity> data;


    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<InfoSpecialCategoryPostGetRs> CREATOR = new Creator<InfoSpecialCategoryPostGetRs>() {
        @Override
        public InfoSpecialCategoryPostGetRs createFromParcel(Parcel source) {
            InfoSpecialCategoryPostGetRs hdr = new InfoSpecialCategoryPostGetRs();
            hdr.code = source.readString();
            hdr.msg = source.readString();
            return hdr;
        }

        @Override
        public InfoSpecialCategoryPostGetRs[] newArray(int size) {
            return new InfoSpecialCategoryPostGetRs[size];
        }
    };
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(msg);
    }

}
