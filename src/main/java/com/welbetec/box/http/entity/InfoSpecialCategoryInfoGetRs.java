/*
 * Response for a category query holding a result code, a msg and a list of InfoListRsEntity items,
 * made Parcelable so it can travel in an Android Parcel. writeToParcel writes code then msg, and
 * CREATOR reads them back in that same order into a new instance, so the two sides must change
 * together. The data list is not written, so a copy rebuilt from a parcel has data null.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 资讯专区分类详情   响应
 */
public class InfoSpecialCategoryInfoGetRs extends BaseRequest implements Parcelable {

    public String code;
    public String msg;

    public ArrayList<InfoListRsEntity> data;


    @Override
    public int describeContents() {
        return 0;
    }
    public static final Creator<InfoSpecialCategoryInfoGetRs> CREATOR = new Creator<InfoSpecialCategoryInfoGetRs>() {
        @Override
        public InfoSpecialCategoryInfoGetRs createFromParcel(Parcel source) {
            InfoSpecialCategoryInfoGetRs hdr = new InfoSpecialCategoryInfoGetRs();
            hdr.code = source.readString();
            hdr.msg = source.readString();
            return hdr;
        }

        @Override
        public InfoSpecialCategoryInfoGetRs[] newArray(int size) {
            return new InfoSpecialCategoryInfoGetRs[size];
        }
    };
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(msg);
    }

}
