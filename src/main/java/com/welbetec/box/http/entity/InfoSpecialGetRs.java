/*
 * List response holding a code, a msg and a list of InfoListRsEntity items, made Parcelable so an
 * instance can go into an Android Parcel. writeToParcel writes code then msg, and CREATOR reads
 * them back in that order into a new instance. The list is not written, so after a round trip data
 * is null.
 */
package com.welbetec.box.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 拿到  资讯专区列表
 */
public class InfoSpecialGetRs extends BaseRequest implements Parcelable {

    public String code;
    public String msg;

    //拿到  资讯专区列表
    public ArrayList<InfoListRsEntity> data;


    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<InfoSpecialGetRs> CREATOR = new Creator<InfoSpecialGetRs>() {
        @Override
        public InfoSpecialGetRs createFromParcel(Parcel source) {
            InfoSpecialGetRs myStartGame = new InfoSpecialGetRs();
            myStartGame.code = source.readString();
            myStartGame.msg = source.readString();
            return myStartGame;
        }

        @Override
        public InfoSpecialGetRs[] newArray(int size) {
            return new InfoSpecialGetRs[size];
        }
    };
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(msg);
    }

}
